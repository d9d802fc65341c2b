/*
 * Shows an institute's social-media links and a list of "Social" posts that are cached in a local
 * SQLite table. onCreateView reads the user's session values. When a network is available,
 * GetInstituteSocialSiteList fetches the five links and reveals one button per usable link. Its
 * onPostExecute then starts NotificationThread, which stores each post from the list service in
 * the Notification table and redraws the list through showCirculars. Offline, showCirculars draws
 * the cached rows directly. The steps share state through fields such as inbox, todayarr,
 * gallerytodaycheck, selectedDossierID and targetUserID, so a field must be written by an earlier
 * step before a later step reads it.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns both the post list and a detail panel in one layout, switching between them
 * by toggling the visibility of homefragment_Notitfication_ and hoemfragment_circulardetails.
 */
public class Social_fragment extends Fragment {
    LinearLayout subscribeermesssage, NoRecordlay, homefragment_Notitfication_, hoemfragment_circulardetails, hoemfragment_circulardetails_main, homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout;
    ImageButton facebook, twiter, insta, linkedin, blog;
    Button hoemfragment_circularAcknowledge;
    social_adapter_code adapter;
    /**
     * Holds the last reply parsed by NotificationThread; it is replaced on each run.
     */
    JSONObject jsonResponse;
    Context context;
    /**
     * Shared helper that this fragment uses for HTTP posts, dialogs, logging, parameter parsing
     * and fragment switching.
     */
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address of the web service; the method name ("GetInstituteSocialSiteList" or
     * "InsertCircularAcknowledgement") is appended to it for each call.
     */
    String VerifierURLverifer = "https://www.edu-portal.example/androidwebservice.asmx/";

    /**
     * Base address of the list service; NotificationThread appends "GetListData" to it.
     */
    String URLallAboutme = "https://www.lists-portal.example/PopulateListsWebservice.asmx/";
    TextView subcriTest, subcriTestSecond, subscribeNow, hoemfragmentPostedDateTextview, hoemfragmentDatePostedValueTextview, hoemfragment_circularTitle, hoemfragment_circularLongDescription;
    /**
     * Session map filled in onCreateView; its values are copied into the string fields below.
     */
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * gallerytodaycheck is the list mode passed to showCirculars; in this class it is either "" or
     * "Todaygallery". custumField is computed once in onCreateView and sent with every list
     * request.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIMEI = "",
            gallerytodaycheck = "", custumField;
    SessionManagement sessionManagement;
    SQLiteDatabase db;
    /**
     * This early value is replaced in onCreateView by commonCode.getdbhelper, and all later reads
     * and writes go through that replacement.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    HashMap<String, String> todaymap = new HashMap<String, String>();
    /**
     * Rows most recently read for the list; showCirculars and NotificationThread both clear it
     * before refilling it.
     */
    ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
    /**
     * When circularID is non-empty, the site-list step opens that single item instead of fetching
     * the list. circularIDfortoday is passed as the id filter to showCirculars.
     */
    String circularID = "", circularIDfortoday = "";
    /**
     * Ids taken from the fragment arguments under the key "circularId".
     */
    ArrayList<String> TodaysCircular = new ArrayList<String>();
    ProgressDialog dialog;
    IsConnectivity connectivity;
    /**
     * Set by showSinglecirculardetails and read by InsertCircularAcknowledgement, so the detail
     * panel must be filled before the acknowledge task runs.
     */
    String selectedDossierID = "";
    ImageView homeFragment_gobackCircular;
    /**
     * Prefix for gallery image addresses built in the list's item-click handler.
     */
    String link1 = "https://www.edu-portal.example/";
    ListView notificationListView;
    /**
     * Ids from the arguments that NotificationThread and showCirculars pass to the database query.
     */
    ArrayList<String> todayarr;
    /**
     * Target user of the item shown in the detail panel; it is sent with the acknowledgement.
     */
    String targetUserID = "";
    /**
     * Module name passed to the subscription check for students and parents.
     */
    String ModuleName = "Communication";

    /**
     * Inflates the layout, puts a custom "Social" title in the action bar, binds the views and
     * loads the session values. It then starts the online or offline load and wires the list tap,
     * the back button and the subscription banner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.social_main, container,
                false);
        setHasOptionsMenu(true);
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // The title comes from a separate inflated view, and the action bar's own title is blanked
        // so that only the custom text shows.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        TextView textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Social");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        notificationListView = (ListView) rootView.findViewById(R.id.notificationListView);
        facebook = (ImageButton) rootView.findViewById(R.id.facebook);
        twiter = (ImageButton) rootView.findViewById(R.id.twiter);
        insta = (ImageButton) rootView.findViewById(R.id.insta);
        linkedin = (ImageButton) rootView.findViewById(R.id.linkedin);
        blog = (ImageButton) rootView.findViewById(R.id.blog);
        NoRecordlay = (LinearLayout) rootView.findViewById(R.id.NoRecord);
        // The "no record" panel starts hidden; GetInstituteSocialSiteList decides whether to show
        // it once the links arrive.
        NoRecordlay.setVisibility(View.GONE);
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
        connectivity = new IsConnectivity(getActivity());
        todayarr = new ArrayList<String>();
        sessionManagement = new SessionManagement(getActivity());
        // Every later request body and database query reads these values, so they must be loaded
        // before either task starts.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIMEI = user.get("IMEI");
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return null;
            }
        };
        // Replaces the dbhelper created at field initialisation; db opened from it is the handle
        // NotificationThread inserts through.
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        // Computed once here, before any task runs, because NotificationThread sends it as
        // "customfield" in every request.
        custumField = commonCode.GetCustomField("No", "", UserId, "0", "10",
                "function", "", "Social");
        // When online, loading of the notification list is chained from this task's onPostExecute,
        // so it starts only after the site-list request returns. Offline, cached rows are drawn.
        if (connectivity.hasNetwork()) {
            new Social_fragment.GetInstituteSocialSiteList()
                    .execute();
        } else {
            // Offline, circularIDfortoday and gallerytodaycheck are still "" at this point, so the
            // query runs with empty filters.
            showCirculars(circularIDfortoday, "", gallerytodaycheck);
        }

        try {
            // A tap reacts only when the row's Param2 is non-null, not empty, not the text "null",
            // and contains "School"; other rows do nothing.
            notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    ArrayList<String> imagelist1 = new ArrayList<>();
                    PcircularDetails data = (PcircularDetails) parent
                            .getItemAtPosition(position);
                    if (data.Param2 != null && !data.Param2.equals("") && !data.Param2.equals("null")
                    ) {
                        if (data.Param2.contains("School")) {
                            String strt = data.Param2;
                            // Param2 holds a folder path and then file names, separated by "#".
                            // For "[School]/pics/#a b.jpg#c.jpg", the folder becomes "pics/" and
                            // the images become link1+"pics/a%20b.jpg" and link1+"pics/c.jpg".
                            String[] array = strt.split("#");
                            String strtstring = array[0];
                            // the first element is the folder path, not an image
                            String strturl = strtstring.replace("[School]/", "");
                            for (String imglist : array) {
                                System.out.println(imglist);
                                // Skips any element equal to the folder part, which drops the
                                // first entry from the image list.
                                if (!imglist.equals(strtstring)) {
                                    // Only spaces are escaped; other characters in file names go
                                    // into the address unchanged.
                                    String imgname = imglist.replace(" ", "%20");
                                    String linkimg = link1 + strturl + imgname;
                                    imagelist1.add(linkimg);
                                }
                            }
                            Fragment fragment = new gallerylist();
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("list", imagelist1);
                            // Opens gallerylist with the built addresses under the bundle key
                            // "list".
                            commonCode.switchFragment(getContext(), bundle, fragment, "");
                        }
                    }

                }
            });

            // Returns from the detail panel to the list and redraws it from the database, so an
            // acknowledgement saved while the panel was open shows in the list.
            homeFragment_gobackCircular
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homefragment_Notitfication_
                                    .setVisibility(View.VISIBLE);
                            hoemfragment_circulardetails
                                    .setVisibility(View.GONE);
                            showCirculars(circularIDfortoday, "", gallerytodaycheck);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The subscription banner is bound for every user, but AllowSubcription runs only for
            // students and parents.
            subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Social_Subscribeermesssage);
            subcriTest = (TextView) rootView.findViewById(R.id.Social_subcriTest);
            subcriTestSecond = (TextView) rootView.findViewById(R.id.Social_subcriTestSecond);
            subscribeNow = (TextView) rootView.findViewById(R.id.Social_SubscribeNow);
            // A null user type throws here, and the empty catch skips the subscription setup
            // without affecting the rest of the view.
            if (struserType.equals("Student") || struserType.equals("Parent")) {

                context = getActivity();
                commonCode.AllowSubcription(context, subscribeermesssage, subcriTest,
                        subcriTestSecond, subscribeNow, connectivity, ModuleName, struserType);
            }
        } catch (Exception ex) {
        }
        // Returns the view at once; the list fills in later, when the background tasks finish.
        return rootView;


    }

    /**
     * Rebuilds the list adapter from the database. It reads Social rows for the current user
     * through getNotificationSocial, turns each row map into a PcircularDetails, and sets a new
     * social_adapter_code on the list view.
     */
    public void showCirculars(String circularIDfortoday, String circular, String circulartodaycheck) {
        try {
            // Cleared first so that a failed query leaves no rows from an earlier read.
            inbox.clear();

            // Only the exact text "Todaycircular" takes this branch. Every other mode, including
            // "" and "Todaygallery", goes to the else branch with the id filter and todayarr.
            if (circulartodaycheck.equals("Todaycircular")) {
                // When todayarr is empty the loop body never runs, and inbox stays empty, so the
                // list shows no rows.
                for (int a = 0; a < todayarr.size(); a++) {
                    inbox = dbhelper.getNotificationSocial(UserId, "Social", "", todayarr, circulartodaycheck);
                }
            } else {
                inbox = dbhelper.getNotificationSocial(UserId, "Social", circularIDfortoday, todayarr, circulartodaycheck);
            }
            // The array is sized from inbox, so an empty read gives an adapter with no items.
            PcircularDetails circularDetails[] = new PcircularDetails[inbox.size()];
            if (inbox.size() == 0) {
            }
            // Copies each column by the same key into the matching field; a key missing from the
            // map leaves that field null.
            for (int i = 0; i < inbox.size(); i++) {
                circularDetails[i] = new PcircularDetails();
                HashMap<String, String> temp = new HashMap<String, String>();
                temp = inbox.get(i);
                circularDetails[i].ListNotificationId = temp.get("ListNotificationId");
                circularDetails[i].CurrentYear = temp.get("CurrentYear");
                circularDetails[i].PublisherDossierId = temp.get("PublisherDossierId");
                circularDetails[i].UserId = temp.get("UserId");
                circularDetails[i].NotificationEvent = temp.get("NotificationEvent");
                circularDetails[i].InstituteId = temp.get("InstituteId");
                circularDetails[i].DatePosted = temp.get("DatePosted");
                circularDetails[i].TimeToLive = temp.get("TimeToLive");
                circularDetails[i].EventStartDate = temp.get("EventStartDate");
                circularDetails[i].EventEndDate = temp.get("EventEndDate");
                circularDetails[i].Saved_Date = temp.get("Saved_Date");
                circularDetails[i].IsImportant = temp.get("IsImportant");
                circularDetails[i].AlertModule_Type = temp.get("AlertModule_Type");
                circularDetails[i].Importance = temp.get("Importance");
                circularDetails[i].LinkUrl = temp.get("LinkUrl");
                circularDetails[i].LinkUrlPostParameters = temp.get("LinkUrlPostParameters");
                circularDetails[i].NotificationTextShortDesc = temp.get("NotificationTextShortDesc");
                circularDetails[i].NotificationTextLongDesc = temp.get("NotificationTextLongDesc");
                circularDetails[i].Status = temp.get("Status");
                circularDetails[i].NotificationScope = temp.get("NotificationScope");
                circularDetails[i].ApproveId = temp.get("ApproveId");
                circularDetails[i].ApprovedDate = temp.get("ApprovedDate");
                circularDetails[i].Param1 = temp.get("Param1");
                circularDetails[i].Param2 = temp.get("Param2");
                circularDetails[i].Param3 = temp.get("Param3");
                circularDetails[i].Param4 = temp.get("Param4");
                circularDetails[i].Param5 = temp.get("Param5");
                circularDetails[i].Param6 = temp.get("Param6");
                circularDetails[i].Likes = temp.get("Likes");
                circularDetails[i].Dislikes = temp.get("Dislikes");
                circularDetails[i].Processed = temp.get("Processed");
                circularDetails[i].Offensive = temp.get("Offensive");
                circularDetails[i].NotificationScopeDetails = temp.get("NotificationScopeDetails");
                circularDetails[i].Param7 = temp.get("Param7");
                circularDetails[i].ApprovePostScope = temp.get("ApprovePostScope");
                circularDetails[i].ApproveScopeDesc = temp.get("ApproveScopeDesc");
                circularDetails[i].SubstitutionParams = temp.get("SubstitutionParams");
                circularDetails[i].PublisherNameNew = temp.get("PublisherNameNew");
                circularDetails[i].TotalRecords = temp.get("TotalRecords");
                circularDetails[i].IsAcknowledgeble = temp.get("IsAcknowledgeble");
                circularDetails[i].TargetUserId = temp.get("TargetUserId");
            }
            // A fresh adapter is built on each redraw; if anything above throws, the catch leaves
            // the previous adapter in place.
            adapter = new social_adapter_code(getContext(), circularDetails);
            adapter.notifyDataSetChanged();
            notificationListView.setAdapter(adapter);

        } catch (Exception ex) {
        }
    }

    /**
     * Fills the detail panel for one item. It applies any substitution parameters to its texts,
     * sets the acknowledge button's state, writes the posted-by line, and adds attachment views
     * for Param2, Param3 and Param4. It also records the item's ids for the acknowledgement task.
     */
    public void showSinglecirculardetails(PcircularDetails circularDetails) {
        // This adapter has no data; it is used only for its text, date and attachment helpers.
        adapter = new social_adapter_code(getContext());
        try {
            // Clears the attachment and comment views of the previously shown item before adding
            // this one's.
            homefragment_circular_attachments_fileOthers.removeAllViews();
            Homefragment_commentsAndDiscussionsLayout.removeAllViews();
            homefragment_Notitfication_.setVisibility(View.GONE);
            hoemfragment_circulardetails.setVisibility(View.VISIBLE);
            selectedDossierID = circularDetails.ListNotificationId;
            targetUserID = circularDetails.TargetUserId;
            String Shortdesc, longdesc;
            // A null SubstitutionParams throws here, and the outer catch leaves the panel only
            // partly filled. Otherwise the text is split by GetParameters with the regex
            // separators \\| and \\^, and getmodifiedText applies the resulting map to both texts.
            if (!circularDetails.SubstitutionParams.equals("")) {
                HashMap<String, String> Myparams = commonCode
                        .GetParameters(circularDetails.SubstitutionParams, "\\|",
                                "\\^");
                Shortdesc = adapter.getmodifiedText(
                        circularDetails.NotificationTextShortDesc, Myparams);
                longdesc = adapter.getmodifiedText(
                        circularDetails.NotificationTextLongDesc, Myparams);

            } else {
                Shortdesc = circularDetails.NotificationTextShortDesc;
                longdesc = circularDetails.NotificationTextLongDesc;
            }
            // Both texts are rendered as HTML, so tags in the stored text format the title and
            // body.
            hoemfragment_circularTitle.setText(Html.fromHtml(Shortdesc));
            hoemfragment_circularLongDescription.setText(Html.fromHtml(longdesc));
            // Acknowledge
            if (circularDetails.IsAcknowledgeble != null
                    && circularDetails.IsAcknowledgeble.startsWith("Y")) {
                // More than three comma parts keeps the button active. "Y,a,b,c" has four parts
                // and stays clickable, while the "Y,<date>,<user>" value written after a
                // successful acknowledgement has three parts and shows "Acknowledged".
                String[] ackflags = circularDetails.IsAcknowledgeble
                        .split(",");
                if (ackflags.length > 3) {
                    hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
                    hoemfragment_circularAcknowledge.setClickable(true);
                } else {
                    hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                }
            } else {
                // Any value not starting with "Y", or a null value, hides the button.
                hoemfragment_circularAcknowledge.setVisibility(View.GONE);
            }
            try {
                String strDateposted = adapter.getPostedDate(circularDetails.DatePosted);
                String strPostedby = circularDetails.PublisherNameNew;
                // A null PublisherNameNew throws here; the inner catch leaves the date line
                // unchanged and the rest of the panel still fills.
                if (strPostedby.length() > 0) {
                    hoemfragmentDatePostedValueTextview.setText("Posted By: " + circularDetails.PublisherNameNew
                            + ", On: " + strDateposted);
                } else {
                    hoemfragmentDatePostedValueTextview.setText("Posted On: "
                            + strDateposted);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Read Param2 attachments
            if (circularDetails.Param2 != null) {
                try {
                    String[] fileImagename = adapter.getfilenames(circularDetails.Param2);
                    if (fileImagename.length > 0) {
                        for (int i = 0; i < fileImagename.length; i++) {
                            adapter.getimage(fileImagename[i],
                                    circularDetails, 0, i, 10,
                                    homefragment_circular_attachments_fileOthers,
                                    Homefragment_commentsAndDiscussionsLayout);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (circularDetails.Param3 != null) {
                try {
                    String[] fileAudioname = adapter.getfilenames(circularDetails.Param3);
                    if (fileAudioname.length > 0) {
                        for (int i = 0; i < fileAudioname.length; i++) {
                            adapter.getimage(fileAudioname[i],
                                    circularDetails, 0, i, 100,
                                    homefragment_circular_attachments_fileOthers,
                                    Homefragment_commentsAndDiscussionsLayout);
                        }
                    }
                } catch (Exception ex) {
                }
            }
            if (circularDetails.Param4 != null) {
                try {
                    String[] fileNames = adapter.getfilenames(circularDetails.Param4);
                    if (fileNames.length > 0) {
                        for (int i = 0; i < fileNames.length; i++) {
                            adapter.getimage(fileNames[i],
                                    circularDetails, 0, i, 1000,
                                    homefragment_circular_attachments_fileOthers,
                                    Homefragment_commentsAndDiscussionsLayout);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The clickable state is saved before the listener is set, because setOnClickListener
        // makes a view clickable. Without the restore at the end, an item already acknowledged
        // could be tapped again.
        boolean ackClickable = hoemfragment_circularAcknowledge.isClickable();
        hoemfragment_circularAcknowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Offline taps do nothing; no message is shown.
                if (connectivity.hasNetwork()) {
                    new InsertCircularAcknowledgement()
                            .execute();

                }
            }
        });
        hoemfragment_circularAcknowledge.setClickable(ackClickable);
    }


    /**
     * Sends the acknowledgement for the item in the detail panel to the web service. Both a
     * success reply and an "already acknowledged" reply mark the cached row locally.
     */
    public class InsertCircularAcknowledgement extends
            AsyncTask<String, String, String> {
        /**
         * This dialog belongs to the task and hides the fragment's field of the same name.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.TransparentProgressDialog);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String str = "";
            try {

                JSONObject localJSONObject = new JSONObject();
                String strCircularDossierId = selectedDossierID;
                String strdossierId;
                // Uses the part after the first "_" when there is one. "N_42" sends "42", while
                // "42" is sent as it is.
                String[] strselectedDossierIDarr = strCircularDossierId.split("_");
                if (strselectedDossierIDarr.length > 1) {
                    strdossierId = strselectedDossierIDarr[1];
                } else {
                    strdossierId = strselectedDossierIDarr[0];
                }
                String strUserId = UserId;
                String strsessionId = SessionId;
                String strInstituteId = InstituteId;
                String struserId = strUserId;
                localJSONObject.put("UserId", struserId);
                localJSONObject.put("SessionId", strsessionId);
                localJSONObject.put("InstituteId", strInstituteId);
                localJSONObject.put("DossierAlertId", strdossierId);
                localJSONObject.put("TargetUserID", targetUserID);
                localJSONObject.put("IMEI", strIMEI);
                // Any exception is written to the log file and the task returns "", which matches
                // none of the reply checks below.
                str = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertCircularAcknowledgement", localJSONObject.toString());
            } catch (Exception ex) {
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            // Builds the local update before checking the reply. It is applied only in the two
            // acknowledged branches.
            try {
                String strCurruntDatetime = String.valueOf(commonCode.getDateTime());
                ContentValues cv = new ContentValues();
                cv.put("ListNotificationId", selectedDossierID);
                cv.put("UserId", UserId); // updateCircularByNotificationId matches the row by UserId too
                String strDate = strCurruntDatetime;
                // This three-part value is what makes showSinglecirculardetails show
                // "Acknowledged" the next time this item is opened.
                cv.put("IsAcknowledgeble", "Y" + "," + strDate + "," + UserId);
                // The progress dialog is closed before any alert is shown, whatever the reply was.
                dialog.dismiss();
                // The replies are matched by substring, so a change in the service's wording sends
                // the reply past every branch and nothing is stored.
                if (result.contains("Acknowledged Successfuly")) {
                    commonCode.showAlertDialog(getActivity(),
                            "Success", "Successfully Acknowledge");
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                    dbhelper.updateCircularByNotificationId(cv);
                } else if (result
                        .contains("you already acknowledged this circular.")) {
                    commonCode.showAlertDialog(
                            getActivity(),
                            "Already Acknowledge",
                            "Already Acknowledge");
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                    dbhelper.updateCircularByNotificationId(cv);
                } else if (result.contains("Invalid session!")) {
                    commonCode.showSessionTimeoutDialog(getActivity(),
                            sessionManagement);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Fetches the institute's five social links, sets up a button for each usable link, and then
     * starts the post-list load or opens a single item.
     */
    class GetInstituteSocialSiteList extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String str = "";
            try {
                JSONArray localJSONArray = new JSONArray();
                JSONObject localJSONObject = new JSONObject();
                // The body carries only the institute, the session and the IMEI; the user id is
                // not sent.
                localJSONObject.put("strInstituteId", InstituteId);
                localJSONObject.put("strSessionId", SessionId);
                localJSONObject.put("IMEI", strIMEI);
                str = commonCode.makeHTTPRequest(VerifierURLverifer + "GetInstituteSocialSiteList", localJSONObject.toString());
            } catch (Exception ex) {
                // On failure the task returns "", which the JSON parse below rejects, so every
                // link stays empty.
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {

            // All five links start as "", so any failed parse leaves them empty and the "no
            // record" panel shows.
            String d, FaceBookLink = "", TwitterLink = "", InstagramLink = "", LinkedInLink = "", BloggerLink = "";
            if (!dialog.equals(null)) {
                dialog.dismiss();
            }
            try {
                // The reply wraps a JSON array inside the string field "d", so it is parsed twice.
                // Only the first element is read, and an empty array throws at getJSONObject(0);
                // the catch then leaves every link "".
                JSONObject Jsonobject = new JSONObject(result);
                d = Jsonobject.getString("d");
                JSONObject object;
                JSONArray array;
                if (!d.equals(null)) {
                    array = new JSONArray(d);
                    object = array.getJSONObject(0);
                    FaceBookLink = object.getString("FaceBookLink");
                    TwitterLink = object.getString("TwitterLink");
                    InstagramLink = object.getString("InstagramLink");
                    LinkedInLink = object.getString("LinkedInLink");
                    BloggerLink = object.getString("BloggerLink");
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
            // The "no record" panel shows only when each of the five links is empty or the text
            // "null". A JSON null read through getString arrives as that text.
            if (
                    (FaceBookLink.equals("") || FaceBookLink.equals("null")) && (TwitterLink.equals("") || TwitterLink.equals("null")) && (InstagramLink.equals("") || InstagramLink.equals("null")) && (LinkedInLink.equals("") || LinkedInLink.equals("null")) && (BloggerLink.equals("") || BloggerLink.equals("null"))
                    ) {
                NoRecordlay.setVisibility(View.VISIBLE);
            } else
            if (
                    FaceBookLink.equals("null") && TwitterLink.equals("null") && InstagramLink.equals("null") && LinkedInLink.equals("null") && BloggerLink.equals("null")
                    ) {
                NoRecordlay.setVisibility(View.VISIBLE);
            } else {
                NoRecordlay.setVisibility(View.GONE);
            }
            // Each link button is shown only when its text is neither "" nor "null".
            if (!FaceBookLink.equals("")) {
                if (!FaceBookLink.equals("null")) {
                    if (!FaceBookLink.equals(null)) {
                        String finalName = "";
                        String finalId = "";
                        try {
                            // "page/123" gives the name "page" and the id "123", which opens the
                            // app profile link. "page" alone opens the web page. "page/" splits to
                            // one element, throws at [1], and keeps name "page" with an empty id,
                            // so it also opens the web page.
                            if (FaceBookLink.contains("/")) {
                                String[] finalFaceBookLink1 = FaceBookLink.split("/");
                                finalName = finalFaceBookLink1[0];
                                finalId = finalFaceBookLink1[1];
                            } else
                                finalName = FaceBookLink;
                        } catch (Exception e) {

                        }
                        facebook.setVisibility(View.VISIBLE);
                        // Copied into final locals because the anonymous listener can capture only
                        // final values.
                        final String finalName1 = finalName;
                        final String finalId1 = finalId;
                        facebook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When no app handles the profile link, startActivity throws and
                                // the catch opens the web page instead.
                                try {

                                    if (!finalId1.equals("")) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + finalId1));
                                        getContext().startActivity(intent);
                                    } else {
                                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + finalName1)));
                                    }
                                } catch (Exception e) {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + finalName1)));
                                }
                            }
                        });

                    }
                }
            }
            if (!TwitterLink.equals("")) {
                if (!TwitterLink.equals("null")) {
                    if (!TwitterLink.equals(null)) {
                        twiter.setVisibility(View.VISIBLE);
                        final String finalTwitterLink = TwitterLink;
                        twiter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // getPackageInfo throws when the app is not installed, which
                                    // sends the tap to the web address in the catch.
                                    getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + finalTwitterLink)));
                                } catch (Exception e) {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + finalTwitterLink)));
                                }
                            }
                        });
                    }
                }
            }
            if (!InstagramLink.equals("")) {
                if (!InstagramLink.equals("null")) {
                    if (!InstagramLink.equals(null)) {
                        insta.setVisibility(View.VISIBLE);
                        final String finalInstagramLink = InstagramLink;
                        insta.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse("http://instagram.com/_u/" + finalInstagramLink);
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                // Restricting the intent to one package makes startActivity throw
                                // ActivityNotFoundException when that app is missing, which
                                // triggers the web fallback.
                                likeIng.setPackage("com.instagram.android");

                                try {
                                    getContext().startActivity(likeIng);
                                } catch (ActivityNotFoundException e) {

                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + finalInstagramLink)));
                                }
                            }
                        });
                    }
                }
            }
            if (!LinkedInLink.equals("")) {
                if (!LinkedInLink.equals("null")) {
                    if (!LinkedInLink.equals(null)) {
                        linkedin.setVisibility(View.VISIBLE);
                        final String finalLinkedInLink = LinkedInLink;
                        linkedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    getContext().getPackageManager().getPackageInfo("com.linkedin.android", 0);
                                    // With the app installed, only links containing "pvt" or
                                    // "company" open. Without it, only links containing "pvt" open
                                    // on the web. Any other link does nothing on tap.
                                    if (finalLinkedInLink.contains("pvt") || finalLinkedInLink.contains("company")) {
                                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/company/" + finalLinkedInLink)));

                                    }
                                } catch (Exception e) {
                                    if (finalLinkedInLink.contains("pvt")) {
                                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/" + finalLinkedInLink)));
                                    }
                                } finally {

                                }


                            }
                        });
                    }
                }

            }
            if (!BloggerLink.equals("")) {
                if (!BloggerLink.equals("null")) {
                    if (!BloggerLink.equals(null)) {
                        blog.setVisibility(View.VISIBLE);
                        final String finalBloggerLink = BloggerLink;
                        blog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The blog link is parsed as a full address, not as a name.
                                    // Launch errors are swallowed, so a bad link does nothing.
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalBloggerLink)));
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }
            }
            // Ids passed in the arguments under "circularId" are appended to todayarr and switch
            // the mode to "Todaygallery". Online, each id starts its own NotificationThread.
            // Arguments without that key throw a NullPointerException, which the catch logs.
            try {
                Bundle args = getArguments();
                if (args != null && !args.getSerializable("circularId")
                        .equals("null")) {
                    TodaysCircular = (ArrayList<String>) args
                            .getSerializable("circularId");
                    for (int i = 0; i < TodaysCircular.size(); i++) {
                        todayarr.add(TodaysCircular.get(i));
                        String s = TodaysCircular.get(i);
                        gallerytodaycheck = "Todaygallery";
                        if (connectivity.hasNetwork()) {
                            new Social_fragment.NotificationThread().execute();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // For Circular selected
            try {
                // A non-empty circularID loads that one item from the database and opens the
                // detail panel instead of the list.
                if (!circularID.equals("")) {
                    PcircularDetails temppcircularDetails = new PcircularDetails();
                    temppcircularDetails = dbhelper.getcircularbyid(circularID,
                            UserId);
                    showSinglecirculardetails(temppcircularDetails);
                } else {
                    // This task starts in addition to any started for argument ids, so with n ids
                    // online, n+1 NotificationThread tasks run.
                    if (connectivity.hasNetwork()) {
                        new Social_fragment.NotificationThread().execute();
                    } else {
                        if (gallerytodaycheck.equals("Todaygallery")) {
                            showCirculars(circularIDfortoday, "", gallerytodaycheck);
                        } else {
                            showCirculars(circularIDfortoday, "", gallerytodaycheck);
                        }
                    }
                }
            } catch (Exception ex) {
            }

        }

    }

    /**
     * Fetches the user's notification list from the list service and stores each row in the
     * Notification table, inserting it or updating it if the insert fails. It then redraws the
     * list from the database.
     */
    class NotificationThread extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(getActivity(), R.style.TransparentProgressDialog);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String str = "";
            try {
                dbhelper.getLastPolTimeNotification(UserId);

                JSONArray localJSONArray = new JSONArray();
                JSONObject localJSONObject = new JSONObject();
                // Request body for GetListData. "customfield" is the value built once in
                // onCreateView.
                localJSONObject.put("userid", UserId);
                localJSONObject.put("sessionid", SessionId);
                localJSONObject.put("resourcename", "Notifications");
                localJSONObject.put("customfield", custumField);

                str = commonCode.makeHTTPRequest(URLallAboutme + "GetListData", localJSONObject.toString());

            } catch (Exception ex) {
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {

            if (!dialog.equals(null)) {
                dialog.dismiss();
            }

            // Only a reply exactly equal to this doctype line is reported as a network error. Any
            // other text that is not JSON fails at the parse below and is only logged, and the
            // list is still redrawn.
            if (result
                    .equals("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\">")) {
                commonCode
                        .showAlertDialog(
                                getContext(),
                                "Attention",
                                "A network error has occured. Please try again after sometime.           ");
            } else {
                try {

                    // The poll time is saved once the reply has been parsed, so it stays if
                    // parsing fails.
                    String strcurruntDateTime = commonCode.getDateTime()
                            .toString();
                    jsonResponse = new JSONObject(result);
                    dialog.dismiss();
                    JSONObject c;
                    int RecordsTotal = 0;

                    // Here "d" is a JSON array itself, unlike the site-list reply, where "d" is a
                    // string holding an array.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                    dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);
                    // Zero rows is not an error: the loop does nothing and the redraw shows what
                    // is already cached.
                    RecordsTotal = jsonResponse.getJSONArray("d").length();
                    if (RecordsTotal == 0) {
                    }
                    ContentValues dbvalues;
                    inbox.clear();
                    PcircularDetails[] detailss = new PcircularDetails[jsonMainNode
                            .length()];
                    // getString throws on a missing key, which stops the loop at that row; rows
                    // stored before it stay in the database.
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        c = jsonMainNode.getJSONObject(i);

                        dbvalues = new ContentValues();
                        // The row key joins the notification id and the reply row's user id with
                        // no separator, so ListNotificationId "45" with UserId "7" gives "457".
                        dbvalues.put("MYListNotificationId", c.getString("ListNotificationId") + c.getString("UserId"));
                        dbvalues.put("ListNotificationId",
                                c.getString("ListNotificationId"));
                        dbvalues.put("CurrentYear",
                                c.getString("CurrentYear"));
                        dbvalues.put("PublisherDossierId", c.getString("PublisherDossierId"));
                        // The user id stored here comes from the reply row, not from the session,
                        // and showCirculars filters on it.
                        dbvalues.put("UserId", c.getString("UserId"));

                        dbvalues.put("NotificationEvent",
                                c.getString("NotificationEvent"));
                        dbvalues.put("InstituteId",
                                c.getString("InstituteId"));
                        dbvalues.put("DatePosted",
                                c.getString("DatePosted"));
                        dbvalues.put("TimeToLive",
                                c.getString("TimeToLive"));
                        dbvalues.put("EventStartDate",
                                c.getString("EventStartDate"));
                        dbvalues.put("EventEndDate",
                                c.getString("EventEndDate"));
                        dbvalues.put("Saved_Date",
                                c.getString("Saved_Date"));
                        dbvalues.put("IsImportant",
                                c.getString("IsImportant"));
                        dbvalues.put("AlertModule_Type",
                                c.getString("AlertModule_Type"));
                        dbvalues.put("Importance",
                                c.getString("Importance"));
                        dbvalues.put("LinkUrl",
                                c.getString("LinkUrl"));
                        dbvalues.put("LinkUrlPostParameters",
                                c.getString("LinkUrlPostParameters"));
                        dbvalues.put("NotificationTextShortDesc",
                                c.getString("NotificationTextShortDesc"));
                        dbvalues.put("NotificationTextLongDesc",
                                c.getString("NotificationTextLongDesc"));
                        dbvalues.put("Status",
                                c.getString("Status"));
                        dbvalues.put("NotificationScope",
                                c.getString("NotificationScope"));
                        dbvalues.put("ApproveId",
                                c.getString("ApproveId"));
                        dbvalues.put("ApprovedDate",
                                c.getString("ApprovedDate"));
                        dbvalues.put("Param1",
                                c.getString("Param1"));
                        dbvalues.put("Param2",
                                c.getString("Param2"));
                        dbvalues.put("Param3",
                                c.getString("Param3"));
                        dbvalues.put("Param4",
                                c.getString("Param4"));
                        dbvalues.put("Param5",
                                c.getString("Param5"));
                        dbvalues.put("Param6",
                                c.getString("Param6"));
                        dbvalues.put("Likes",
                                c.getString("Likes"));
                        dbvalues.put("Dislikes",
                                c.getString("Dislikes"));
                        dbvalues.put("Processed",
                                c.getString("Processed"));
                        dbvalues.put("Offensive",
                                c.getString("Offensive"));
                        dbvalues.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
                        dbvalues.put("Param7",
                                c.getString("Param7"));
                        dbvalues.put("ApprovePostScope",
                                c.getString("ApprovePostScope"));
                        dbvalues.put("ApproveScopeDesc",
                                c.getString("ApproveScopeDesc"));
                        dbvalues.put("SubstitutionParams",
                                c.getString("SubstitutionParams"));
                        dbvalues.put("PublisherNameNew",
                                c.getString("PublisherNameNew"));
                        dbvalues.put("TotalRecords",
                                c.getString("TotalRecords"));
                        // Every row from one reply gets the same poll time, taken just before
                        // parsing.
                        dbvalues.put("LastPollTime", strcurruntDateTime);
                        dbvalues.put("IsAcknowledgeble", c.getString("IsAcknowledgeble"));
                        dbvalues.put("TargetUserId", c.getString("TargetUserId"));


                        // insert returns -1 when the row cannot be added, for example on a key
                        // conflict, and the row is then updated instead. Attachment paths are
                        // processed only for newly inserted rows.
                        long rownum = db.insert("Notification", null, dbvalues);
                        if (rownum <= 0) {
                            dbhelper.updateNoytificatiuonByNotificationId(dbvalues);
                        } else {
                            if (rownum > 0) {
                                // Each of Param2, Param3 and Param4 that is present is passed with
                                // the notification id to getpathandfilnamesofNotification.
                                if (dbvalues.get("Param2") != null) {
                                    commonCode.getpathandfilnamesofNotification(dbvalues.get("Param2").toString(), dbvalues.get("ListNotificationId").toString(), getActivity());
                                }
                                if (dbvalues.get("Param3") != null) {
                                    commonCode.getpathandfilnamesofNotification(dbvalues.get("Param3").toString(), dbvalues.get("ListNotificationId").toString(), getActivity());
                                }
                                if (dbvalues.get("Param4") != null) {
                                    commonCode.getpathandfilnamesofNotification(dbvalues.get("Param4").toString(), dbvalues.get("ListNotificationId").toString(), getActivity());
                                }

                            }
                        }
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so the list always reflects the database
                // after a reply that is not the doctype error.
                if (gallerytodaycheck.equals("")) {
                    showCirculars(circularIDfortoday, "", gallerytodaycheck);
                } else {
                    showCirculars(circularIDfortoday, "Circular", gallerytodaycheck);
                }
            }
        }
    }

}
