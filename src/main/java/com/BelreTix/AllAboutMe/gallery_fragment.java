/*
 * Shows gallery notifications for the signed-in user, read from a local SQLite "Notification"
 * table and refreshed from a list web service. onCreateView reads the session, opens the database
 * and, when online, starts NotificationThread. That task posts a JSON request, inserts or updates
 * each returned record, then calls showCirculars, which rebuilds the list from the database
 * whether or not the fetch worked. Tapping a list entry whose Param2 holds "School" paths opens
 * gallerylist with full image URLs. showSinglecirculardetails fills a detail panel and stores the
 * ids that InsertCircularAcknowledgement later reads when the acknowledge button is tapped.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class gallery_fragment extends Fragment {
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base paths of the two web services. Method names such as GetListData and
     * InsertCircularAcknowledgement are appended by plain concatenation, so each must end with a
     * slash.
     */
    String VerifierURLverifer = "https://www.edu-service.example/androidwebservice.asmx/", URLallAboutme = "https://www.lists-service.example/PopulateListsWebservice.asmx/";

    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Session values are copied from SessionManagement in onCreateView. gallerytodaycheck stays ""
     * unless the fragment arguments carry ids, when it becomes "Todaygallery"; it is passed on to
     * showCirculars and the gallery query.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIMEI = "", gallerytodaycheck = "";
    /**
     * onCreateView replaces this helper with the one from commonCode.getdbhelper, and every later
     * query and update goes through that one.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    HashMap<String, String> todaymap = new HashMap<String, String>();
    /**
     * Rows read back from the database, each a column-name-to-value map. showCirculars clears and
     * reassigns it on every call.
     */
    ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    IsConnectivity connectivity;
    JSONObject jsonResponse;
    SQLiteDatabase db;
    ListView notificationListView;
    LinearLayout homefragment_Notitfication_;
    /**
     * A non-empty circularID makes onCreateView open that single circular from the database
     * instead of the list. circularIDfortoday is passed to showCirculars as the id filter.
     */
    String circularID = "", circularIDfortoday = "";
    /**
     * Ids copied from the "circularId" argument and handed to getNotificationGallery on every
     * query.
     */
    ArrayList<String> todayarr;
    ArrayList<String> TodaysCircular = new ArrayList<String>();
    Context context;
    TextView subcriTest, subcriTestSecond, subscribeNow;
    LinearLayout subscribeermesssage;
    /**
     * Module name passed to AllowSubcription, which runs only for Student and Parent users.
     */
    String ModuleName = "Communication";
    /**
     * Rebuilt on each showCirculars call. showSinglecirculardetails creates one with no rows only
     * to use its text, date and attachment helpers.
     */
    galleryadapter adapter;

     /**
      * Adds the attendance_type menu. The fragment gets this callback only because onCreateView
      * calls setHasOptionsMenu(true).
      */
     @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
         inflater.inflate(R.menu.attendance_type, menu);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The list and the single-circular detail panel both live in this layout, and the code
        // switches between them by changing their visibility.
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        setHasOptionsMenu(true);
        notificationListView = (ListView) rootView.findViewById(R.id.notificationListView);
        homefragment_Notitfication_ = (LinearLayout) rootView.findViewById(R.id.homefragment_Notitfication_);

        hoemfragment_circulardetails = (LinearLayout) rootView.findViewById(R.id.hoemfragment_circulardetails);
        hoemfragment_circulardetails_main = (LinearLayout) rootView.findViewById(R.id.hoemfragment_circulardetails_main);
        homefragment_circular_attachments_fileOthers = (LinearLayout) rootView.findViewById(R.id.homefragment_circular_attachments_fileOthers);
        Homefragment_commentsAndDiscussionsLayout = (LinearLayout) rootView.findViewById(R.id.Homefragment_commentsAndDiscussionsLayout);
        hoemfragmentPostedDateTextview = (TextView) rootView.findViewById(R.id.hoemfragmentPostedDateTextview);
        hoemfragmentDatePostedValueTextview = (TextView) rootView.findViewById(R.id.hoemfragmentDatePostedValueTextview);
        hoemfragment_circularTitle = (TextView) rootView.findViewById(R.id.hoemfragment_circularTitle);
        hoemfragment_circularAcknowledge = (Button) rootView.findViewById(R.id.hoemfragment_circularAcknowledge);
        hoemfragment_circularLongDescription = (TextView) rootView.findViewById(R.id.hoemfragment_circularLongDescription);
        homeFragment_gobackCircular = (ImageView) rootView.findViewById(R.id.homeFragment_gobackCircular);
        NoRecordlay = (LinearLayout) rootView.findViewById(R.id.NoRecord);
        // Stays hidden until showCirculars finds zero rows.
        NoRecordlay.setVisibility(View.GONE);
        connectivity = new IsConnectivity(getActivity());
        todayarr = new ArrayList<String>();
        sessionManagement = new SessionManagement(getActivity());
        // A missing key leaves its field null. The struserType checks below sit inside try blocks,
        // so a null user type only skips the action-bar setup and the subscription step.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIMEI = user.get("IMEI");
        try {
            // Only non-Admin users get the custom title view. Admin users keep the action bar as
            // the activity set it.
            if (!this.struserType.equals("Admin")) {
                ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                actionbar.setDisplayShowHomeEnabled(true);
                actionbar.setDisplayShowTitleEnabled(false);
                LayoutInflater inflator = LayoutInflater.from(getActivity());
                View v = inflator.inflate(R.layout.title, null);
                TextView textView = (TextView) v.findViewById(R.id.titlefor);
                textView.setText("EduApp");
                actionbar.setTitle("");
                actionbar.setCustomView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return null;

            }

        };
        // The writable database is kept in db because NotificationThread inserts into it directly,
        // while the update paths go through dbhelper.
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        // The resulting string is sent unchanged as "customfield" in the GetListData request.
        custumField = commonCode.GetCustomField("No", "", UserId, "0", "10", "function", "", "");
        try {
            Bundle args = getArguments();
            // If the key is absent, getSerializable returns null and the equals call throws. The
            // catch absorbs it, so todayarr stays empty and gallerytodaycheck stays "".
            if (args != null && !args.getSerializable("circularId").equals("null") && args != null) {
                TodaysCircular = (ArrayList<String>) args.getSerializable("circularId");
                // Each pass starts its own NotificationThread when online. An argument list of
                // three ids therefore launches three fetches, plus the one started below, since
                // circularID is still "".
                for (int i = 0; i < TodaysCircular.size(); i++) {
                    todayarr.add(TodaysCircular.get(i));
                    gallerytodaycheck = "Todaygallery";
                    if (connectivity.hasNetwork()) {
                        new NotificationThread().execute();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {

            // Online, the list is fetched first and drawn by the task. Offline, it is drawn
            // straight from the stored rows.
            if (!circularID.equals("")) {
                PcircularDetails temppcircularDetails = new PcircularDetails();
                temppcircularDetails = dbhelper.getcircularbyid(circularID, UserId);
                showSinglecirculardetails(temppcircularDetails);
            } else {
                if (connectivity.hasNetwork()) {
                    new NotificationThread().execute();
                } else {
                    if (gallerytodaycheck.equals("Todaygallery")) {
                        showCirculars(circularIDfortoday, "", gallerytodaycheck);
                    } else {
                        showCirculars(circularIDfortoday, "", gallerytodaycheck);

                    }

                }
            }
            // Only entries whose Param2 is non-empty, not "null" and contains "School" open
            // anything. Other taps do nothing.
            notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    ArrayList<String> imagelist1 = new ArrayList<String>();
                    Object o = notificationListView.getItemAtPosition(position);
                    PcircularDetails pcircularDetails = (PcircularDetails) o;
                    if (pcircularDetails.Param2 != null && !pcircularDetails.Param2.equals("") && !pcircularDetails.Param2.equals("null")) {
                        String str1 = pcircularDetails.Param2;
                        if (str1.contains("School")) {
                            // For Param2 "[School]/events/#a b.jpg#c.jpg", the split gives
                            // "[School]/events/", "a b.jpg" and "c.jpg". str1 becomes "events/",
                            // and the URLs become link1 + "events/a%20b.jpg" and link1 +
                            // "events/c.jpg".
                            String[] str1Arry = str1.split("#");
                            String strt = str1Arry[0];
                            // the first entry holds the folder path, the rest are image names
                            str1 = strt.replace("[School]/", "");
                            for (String value : str1Arry) {
                                System.out.println(value);
                                // Any later entry equal to the first one is skipped too. Spaces
                                // are the only characters encoded.
                                if (!value.equals(strt)) {
                                    value = value.replace(" ", "%20");
                                    value = link1 + str1 + value;
                                    imagelist1.add(value);
                                }
                            }
                            Fragment fragment = null;
                            fragment = new gallerylist();
                            Bundle bundle = new Bundle();
                            // gallerylist reads the URLs under the key "list".
                            bundle.putStringArrayList("list", imagelist1);
                            commonCode.switchFragment(getContext(), bundle, fragment, "");
                        }
                    }
                }
            });

            // Returns from the detail panel to the list and reloads it from the database, so
            // acknowledgements stored meanwhile show up.
            homeFragment_gobackCircular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homefragment_Notitfication_.setVisibility(View.VISIBLE);
                    hoemfragment_circulardetails.setVisibility(View.GONE);
                    showCirculars(circularIDfortoday, "", gallerytodaycheck);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Any failure in this block is ignored, so the view is still returned. Users who are
            // not Student or Parent leave these views as the layout defines them.
            subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Notification_Subscribeermesssage);
            subcriTest = (TextView) rootView.findViewById(R.id.Notification_subcriTest);
            subcriTestSecond = (TextView) rootView.findViewById(R.id.Notification_subcriTestSecond);
            subscribeNow = (TextView) rootView.findViewById(R.id.Notification_SubscribeNow);
            if (struserType.equals("Student") || struserType.equals("Parent")) {
                context = getActivity();
                commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName, struserType);
            }
        } catch (Exception ex) {

        }
        return rootView;
    }

    String custumField;
    LinearLayout hoemfragment_circulardetails, hoemfragment_circulardetails_main, homefragment_circular_attachments_fileOthers,
            Homefragment_commentsAndDiscussionsLayout;

    TextView hoemfragmentPostedDateTextview, hoemfragmentDatePostedValueTextview, hoemfragment_circularTitle, hoemfragment_circularLongDescription;
    Button hoemfragment_circularAcknowledge;
    ImageView homeFragment_gobackCircular;
    /**
     * selectedDossierID and targetUserID are set by showSinglecirculardetails and read by
     * InsertCircularAcknowledgement, so the detail panel must be shown before an acknowledgement
     * is sent. link1 is the prefix for gallery image URLs.
     */
    String selectedDossierID = "", link1 = "https://www.edu-service.example/", targetUserID = "";
    LinearLayout NoRecordlay;

    /**
     * Reads gallery rows for the user from the database and shows them through a new
     * galleryadapter. Any exception is swallowed and leaves the previous adapter in place.
     */
    public void showCirculars(String whichcircularId, String circular, String gallerytodaycheck) {
        try {
            inbox.clear();
            inbox.clear();

            // With "Todaycircular" the query passes an empty id and relies on todayarr. It repeats
            // once per entry with identical arguments, so only the last result is kept, and an
            // empty todayarr leaves inbox cleared. Any other flag filters by whichcircularId.
            if (gallerytodaycheck.equals("Todaycircular")) {
                for (int i = 0; i < todayarr.size(); i++) {
                    String thirdDate = todayarr.get(i);
                    inbox = dbhelper.getNotificationGallery(UserId, "Gallery", "", todayarr, gallerytodaycheck);
                }
            } else {
                inbox = dbhelper.getNotificationGallery(UserId, "Gallery", whichcircularId, todayarr, gallerytodaycheck);
            }
            // With zero rows the array is empty, the NoRecord panel appears and the list gets an
            // empty adapter.
            PcircularDetails[] details = new PcircularDetails[inbox.size()];
            if (inbox.size() == 0) {
                NoRecordlay.setVisibility(View.VISIBLE);
            } else {
                NoRecordlay.setVisibility(View.GONE);
            }


            // Copies each column into a PcircularDetails field by name. A key absent from the map
            // leaves that field null.
            for (int i = 0; i < inbox.size(); i++) {
                details[i] = new PcircularDetails();
                HashMap<String, String> map = new HashMap<String, String>();
                map = inbox.get(i);
                details[i].ListNotificationId = map.get("ListNotificationId");
                details[i].CurrentYear = map.get("CurrentYear");
                details[i].PublisherDossierId = map.get("PublisherDossierId");
                details[i].UserId = map.get("UserId");
                details[i].NotificationEvent = map.get("NotificationEvent");
                details[i].InstituteId = map.get("InstituteId");
                details[i].DatePosted = map.get("DatePosted");
                details[i].TimeToLive = map.get("TimeToLive");
                details[i].EventStartDate = map.get("EventStartDate");
                details[i].EventEndDate = map.get("EventEndDate");
                details[i].Saved_Date = map.get("Saved_Date");
                details[i].IsImportant = map.get("IsImportant");
                details[i].AlertModule_Type = map.get("AlertModule_Type");
                details[i].Importance = map.get("Importance");
                details[i].LinkUrl = map.get("LinkUrl");
                details[i].LinkUrlPostParameters = map.get("LinkUrlPostParameters");
                details[i].NotificationTextShortDesc = map.get("NotificationTextShortDesc");
                details[i].NotificationTextLongDesc = map.get("NotificationTextLongDesc");
                details[i].Status = map.get("Status");
                details[i].NotificationScope = map.get("NotificationScope");
                details[i].ApproveId = map.get("ApproveId");
                details[i].ApprovedDate = map.get("ApprovedDate");
                details[i].Param1 = map.get("Param1");
                details[i].Param2 = map.get("Param2");
                details[i].Param3 = map.get("Param3");
                details[i].Param4 = map.get("Param4");
                details[i].Param5 = map.get("Param5");
                details[i].Param6 = map.get("Param6");
                details[i].Likes = map.get("Likes");
                details[i].Dislikes = map.get("Dislikes");
                details[i].Processed = map.get("Processed");
                details[i].Offensive = map.get("Offensive");
                details[i].NotificationScopeDetails = map.get("NotificationScopeDetails");
                details[i].Param7 = map.get("Param7");
                details[i].ApprovePostScope = map.get("ApprovePostScope");
                details[i].ApproveScopeDesc = map.get("ApproveScopeDesc");
                details[i].SubstitutionParams = map.get("SubstitutionParams");
                details[i].PublisherNameNew = map.get("PublisherNameNew");
                details[i].TotalRecords = map.get("TotalRecords");
                details[i].IsAcknowledgeble = map.get("IsAcknowledgeble");
                details[i].TargetUserId = map.get("TargetUserId");
            }

            adapter = new galleryadapter(getContext(), details);
            adapter.notifyDataSetChanged();
            notificationListView.setAdapter(adapter);
        } catch (Exception ex) {
        }
    }

    /**
     * Hides the list and fills the detail panel for one circular. Attachment and comment
     * containers are emptied first, so views from a previously opened circular do not pile up.
     */
    public void showSinglecirculardetails(PcircularDetails pcircularDetails) {

        adapter = new galleryadapter(getContext());

        try {
            homefragment_circular_attachments_fileOthers.removeAllViews();
            Homefragment_commentsAndDiscussionsLayout.removeAllViews();
            homefragment_Notitfication_.setVisibility(View.GONE);
            hoemfragment_circulardetails.setVisibility(View.VISIBLE);
            String sortdescription, longdescription;
            selectedDossierID = pcircularDetails.ListNotificationId;
            targetUserID = pcircularDetails.TargetUserId;
            // The separators are passed as regular expressions, hence the escaped pipe and caret.
            // The adapter replaces placeholders in both texts with the parsed values before the
            // HTML is rendered.
            if (!pcircularDetails.SubstitutionParams.equals("")) {
                HashMap<String, String> substitutionparams = commonCode.GetParameters(pcircularDetails.SubstitutionParams, "\\|", "\\^");
                sortdescription = adapter.getmodifiedText(pcircularDetails.NotificationTextShortDesc, substitutionparams);
                longdescription = adapter.getmodifiedText(pcircularDetails.NotificationTextLongDesc, substitutionparams);

            } else {
                sortdescription = pcircularDetails.NotificationTextShortDesc;
                longdescription = pcircularDetails.NotificationTextLongDesc;

            }
            hoemfragment_circularTitle.setText(Html.fromHtml(sortdescription));
            hoemfragment_circularLongDescription.setText(Html.fromHtml(longdescription));
            // Button state depends only on IsAcknowledgeble. A value not starting with "Y", or
            // null, hides it. Up to three comma parts show it as already acknowledged, and more
            // than three leave it clickable.
            if (pcircularDetails.IsAcknowledgeble != null) {
                if (pcircularDetails.IsAcknowledgeble.startsWith("Y")) {
                    // The acknowledgement task stores "Y,<date>,<UserId>", which splits into three
                    // parts, so reopening that circular takes the acknowledged branch.
                    String[] ackflags = pcircularDetails.IsAcknowledgeble.split(",");
                    if (ackflags.length > 3) {
                        hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
                        hoemfragment_circularAcknowledge.setClickable(true);
                    } else {
                        hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
                        hoemfragment_circularAcknowledge.setText("Acknowledged");
                        hoemfragment_circularAcknowledge.setClickable(false);
                    }
                } else
                    hoemfragment_circularAcknowledge.setVisibility(View.GONE);
            } else
                hoemfragment_circularAcknowledge.setVisibility(View.GONE);

            try {
                // A null PublisherNameNew makes length throw, and the catch leaves the posted line
                // unchanged.
                String strDateposted = adapter.getPostedDate(pcircularDetails.DatePosted);
                String strPostedby = pcircularDetails.PublisherNameNew;
                if (strPostedby.length() > 0) {
                    hoemfragmentDatePostedValueTextview.setText("Posted By: " + pcircularDetails.PublisherNameNew + ", " + "On: " + strDateposted);
                } else {
                    hoemfragmentDatePostedValueTextview.setText("Posted On: " + strDateposted);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Param2, Param3 and Param4 are each split into names by getfilenames. Each name goes
            // to getimage with its index and a fixed number (10, 100 or 1000) that differs per
            // field. getimage adds the resulting views to the two containers.
            if (pcircularDetails.Param2 != null) {
                try {
                    String[] fileImagename = adapter.getfilenames(pcircularDetails.Param2);
                    if (fileImagename.length > 0) {
                        for (int i = 0; i < fileImagename.length; i++) {
                            adapter.getimage(fileImagename[i], pcircularDetails, 0, i, 10, homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout);

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (pcircularDetails.Param3 != null) {
                try {
                    String[] fileAudioname = adapter.getfilenames(pcircularDetails.Param3);
                    if (fileAudioname.length > 0) {
                        for (int i = 0; i < fileAudioname.length; i++) {
                            adapter.getimage(fileAudioname[i], pcircularDetails, 0, i, 100, homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout);
                        }
                    }
                } catch (Exception ex) {
                }
            }
            if (pcircularDetails.Param4 != null) {
                try {
                    String[] fileNames = adapter.getfilenames(pcircularDetails.Param4);
                    if (fileNames.length > 0) {
                        for (int i = 0; i < fileNames.length; i++) {
                            adapter.getimage(fileNames[i], pcircularDetails, 0, i, 1000, homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout);
                        }
                    }
                } catch (Exception ex) {
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // setOnClickListener makes a view clickable, so the state set above is saved and restored.
        // Without this, an already acknowledged button would become tappable again.
        boolean ackClickable = hoemfragment_circularAcknowledge.isClickable();
        hoemfragment_circularAcknowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while offline do nothing.
                if (connectivity.hasNetwork()) {
                    new InsertCircularAcknowledgement().execute();
                }
            }
        });
        hoemfragment_circularAcknowledge.setClickable(ackClickable);
    }

    /**
     * Fetches the user's notification records from the list service, mirrors them into the local
     * table, then redraws the list from that table.
     */
    class NotificationThread extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        public NotificationThread() {
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonResult = "";
            try {
                String lastPollTime = dbhelper.getLastPolTimeNotification(UserId);
                JSONArray attachment_items = new JSONArray();
                JSONObject json = new JSONObject();
                // Request body for GetListData. If anything here throws, the message goes to
                // commonCode.writeToFile and an empty string is returned.
                json.put("userid", UserId);
                json.put("sessionid", SessionId);
                json.put("resourcename", "Notifications");
                json.put("customfield", custumField);
                jsonResult = commonCode.makeHTTPRequest(URLallAboutme + "GetListData", json.toString());
            } catch (Exception ex) {
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }
            return jsonResult;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                // The poll time is stored once the response has been parsed. An empty or
                // unreadable response leaves it.
                String strcurruntDateTime = commonCode.getDateTime().toString();

                // An empty or non-JSON result, or one without a "d" array, throws here or below.
                // The catch skips storing, but the list is still redrawn from the database
                // afterwards.
                dialog.dismiss();
                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);
                if (jsonResponse.getJSONArray("d").length() == 0) {

                }
                inbox.clear();
                PcircularDetails[] details = new PcircularDetails[jsonMainNode.length()];
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    // push it Database

                    ContentValues dbvalues = new ContentValues();
                    // Concatenates the notification id with the user id, so the same notification
                    // stored for two users yields different values. For example, "45" and "9" give
                    // "459".
                    dbvalues.put("MYListNotificationId", jsonChildNode.getString("ListNotificationId") + jsonChildNode.getString("UserId"));
                    dbvalues.put("ListNotificationId", jsonChildNode.getString("ListNotificationId"));
                    // getString throws when a key is missing. The loop then stops at that record,
                    // and rows already written stay.
                    dbvalues.put("CurrentYear", jsonChildNode.getString("CurrentYear"));
                    dbvalues.put("PublisherDossierId", jsonChildNode.getString("PublisherDossierId"));
                    dbvalues.put("UserId", jsonChildNode.getString("UserId"));
                    dbvalues.put("NotificationEvent", jsonChildNode.getString("NotificationEvent"));
                    dbvalues.put("InstituteId", jsonChildNode.getString("InstituteId"));
                    dbvalues.put("DatePosted", jsonChildNode.getString("DatePosted"));
                    dbvalues.put("TimeToLive", jsonChildNode.getString("TimeToLive"));
                    dbvalues.put("EventStartDate", jsonChildNode.getString("EventStartDate"));
                    dbvalues.put("EventEndDate", jsonChildNode.getString("EventEndDate"));
                    dbvalues.put("Saved_Date", jsonChildNode.getString("Saved_Date"));
                    dbvalues.put("IsImportant", jsonChildNode.getString("IsImportant"));
                    dbvalues.put("AlertModule_Type", jsonChildNode.getString("AlertModule_Type"));
                    dbvalues.put("Importance", jsonChildNode.getString("Importance"));
                    dbvalues.put("LinkUrl", jsonChildNode.getString("LinkUrl"));
                    dbvalues.put("LinkUrlPostParameters", jsonChildNode.getString("LinkUrlPostParameters"));

                    dbvalues.put("NotificationTextShortDesc", jsonChildNode.getString("NotificationTextShortDesc"));
                    dbvalues.put("NotificationTextLongDesc", jsonChildNode.getString("NotificationTextLongDesc"));
                    dbvalues.put("Status", jsonChildNode.getString("Status"));
                    dbvalues.put("NotificationScope", jsonChildNode.getString("NotificationScope"));
                    dbvalues.put("ApproveId", jsonChildNode.getString("ApproveId"));
                    dbvalues.put("ApprovedDate", jsonChildNode.getString("ApprovedDate"));
                    dbvalues.put("Param1", jsonChildNode.getString("Param1"));
                    dbvalues.put("Param2", jsonChildNode.getString("Param2"));
                    dbvalues.put("Param3", jsonChildNode.getString("Param3"));
                    dbvalues.put("Param4", jsonChildNode.getString("Param4"));
                    dbvalues.put("Param5", jsonChildNode.getString("Param5"));
                    dbvalues.put("Param6", jsonChildNode.getString("Param6"));
                    dbvalues.put("Likes", jsonChildNode.getString("Likes"));
                    dbvalues.put("Dislikes", jsonChildNode.getString("Dislikes"));
                    dbvalues.put("Processed", jsonChildNode.getString("Processed"));
                    dbvalues.put("Offensive", jsonChildNode.getString("Offensive"));
                    dbvalues.put("NotificationScopeDetails", jsonChildNode.getString("NotificationScopeDetails"));
                    dbvalues.put("Param7", jsonChildNode.getString("Param7"));
                    dbvalues.put("ApprovePostScope", jsonChildNode.getString("ApprovePostScope"));
                    dbvalues.put("ApproveScopeDesc", jsonChildNode.getString("ApproveScopeDesc"));
                    dbvalues.put("SubstitutionParams", jsonChildNode.getString("SubstitutionParams"));
                    dbvalues.put("PublisherNameNew", jsonChildNode.getString("PublisherNameNew"));
                    dbvalues.put("TotalRecords", jsonChildNode.getString("TotalRecords"));
                    // Every row from one fetch gets the same timestamp that was stored as the
                    // user's last poll time.
                    dbvalues.put("LastPollTime", strcurruntDateTime);
                    dbvalues.put("IsAcknowledgeble", jsonChildNode.getString("IsAcknowledgeble"));
                    dbvalues.put("TargetUserId", jsonChildNode.getString("TargetUserId"));

                    long rownum = 0;

                    // SQLiteDatabase.insert returns -1 when the row cannot be inserted, so any
                    // non-positive result takes the update path.
                    rownum = db.insert("Notification", null, dbvalues);
                    if (rownum <= 0) {
                        // the row already exists, update it instead
                        dbhelper.updateNoytificatiuonByNotificationId(dbvalues);

                    } else if (rownum > 0) {
                        if (dbvalues.get("Param2") != null) {
                        }
                        if (dbvalues.get("Param3") != null) {

                        }
                        if (dbvalues.get("Param4") != null) {

                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The flag chooses only the second argument. The database query in showCirculars uses
            // gallerytodaycheck and the id filter.
            if (gallerytodaycheck.equals("")) {
                showCirculars(circularIDfortoday, "", gallerytodaycheck);
            } else {
                showCirculars(circularIDfortoday, "Circular", gallerytodaycheck);
            }

        }
    }


    /**
     * Sends an acknowledgement for the circular in the detail panel and, on success or a repeat,
     * marks it acknowledged both on screen and in the local table.
     */
    public class InsertCircularAcknowledgement extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        public InsertCircularAcknowledgement() {
        }

        @Override
        protected void onPreExecute() {
            // The dialog is cancelable, so the user can dismiss it while the request runs.
            // onPostExecute also dismisses it.
            dialog = new ProgressDialog(getActivity(), R.style.TransparentProgressDialog);
            dialog.setMessage("Loading");
            dialog.show();

            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonResult = "";
            try {

                JSONObject json = new JSONObject();
                // The id sent is the part after the first underscore. "A_77" and "A_77_3" both
                // send "77", and an id with no underscore is sent whole.
                String[] strselectedDossierIDarr = selectedDossierID.split("_");
                String strdossierId = null;
                if (strselectedDossierIDarr.length > 1) {
                    strdossierId = strselectedDossierIDarr[1];
                } else {
                    strdossierId = strselectedDossierIDarr[0];
                }

                json.put("UserId", UserId);
                json.put("SessionId", SessionId);
                json.put("InstituteId", InstituteId);
                json.put("DossierAlertId", strdossierId);
                json.put("TargetUserID", targetUserID);
                json.put("IMEI", strIMEI);
                // Returns the raw response text, or "" if building or sending the request throws.
                jsonResult = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertCircularAcknowledgement", json.toString());

            } catch (Exception ex) {
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }
            return jsonResult;
        }


        @Override
        protected void onPostExecute(String result) {
            try {

                // The stored value "Y,<date>,<UserId>" is what showSinglecirculardetails later
                // reads as acknowledged.
                String strDate = String.valueOf(commonCode.getDateTime());
                ContentValues cv = new ContentValues();
                cv.put("ListNotificationId", selectedDossierID);
                cv.put("UserId", UserId); // updateCircularByNotificationId matches the row by UserId too
                cv.put("IsAcknowledgeble", "Y" + "," + strDate + "," + UserId);
                dialog.dismiss();
                // Responses are matched by substring. Both the success text and the
                // already-acknowledged text lock the button and update the local row. Any other
                // response, including "", only dismisses the dialog.
                if (result.contains("Acknowledged Successfuly")) {
                    commonCode.showAlertDialog(getActivity(), "Success", "Successfully Acknowledge");
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                    dbhelper.updateCircularByNotificationId(cv);
                } else if (result.contains("you already acknowledged this circular.")) {
                    commonCode.showAlertDialog(getActivity(), "Already Acknowledge", "Already Acknowledge");
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                    dbhelper.updateCircularByNotificationId(cv);

                } else if (result.contains("Invalid session!")) {
                    // An expired session shows the timeout dialog and leaves the button and the
                    // stored row unchanged.
                    commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                }

            } catch (Exception ex) {
            }
        }
    }

}
