/*
 * Shows the signed-in user's discussion posts from a local SQLite Notification table that is kept
 * in step with a remote list service, and lets the user open and acknowledge a single post.
 * onCreateView reads the session, opens the database, then either opens one stored post named in
 * the arguments or starts NotificationThread. That task posts a list request, writes each returned
 * row into the table, and then calls showCirculars, which rebuilds the list from the database.
 * Tapping a row calls showSinglecirculardetails, which swaps the list panel for a detail panel and
 * wires its button to InsertCircularAcknowledgement. Fields such as inbox, adapter, todayarr,
 * circulartodaycheck, selectedDossierID and targetUserID carry state between these steps, and
 * GetCourseClassId fills two static ids on its own schedule.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One layout holds both a list panel and a detail panel; the methods switch between them by
 * toggling visibility rather than by replacing fragments.
 */
public class DiscussionForumFragment  extends Fragment {

    LinearLayout Homefragment_commentsAndDiscussionsLayout;
    LinearLayout homefragment_circular_attachments_fileOthers;
    FloatingActionButton floatingActionButton;
    LinearLayout hoemfragment_circulardetails;
    LinearLayout hoemfragment_circulardetails_main;
    ListView notificationListView;
    LinearLayout homefragment_Notitfication_;
    TextView hoemfragmentPostedDateTextview;
    TextView hoemfragmentDatePostedValueTextview;
    Button hoemfragment_circularAcknowledge;
    TextView hoemfragment_circularLongDescription;
    ImageView homeFragment_gobackCircular;
    TextView hoemfragment_circularTitle;


    /**
     * Views for the subscription prompt, which onCreateView hands to CommonCode.AllowSubcription
     * only for Student and Parent users.
     */
    TextView subscribeNow,subcriTest;
    LinearLayout subscribeermesssage;
    TextView subcriTestSecond;

    /**
     * Written by the GetCourseClassId response callback. Being static, the values are shared by
     * every instance and stay empty until a response arrives.
     */
    public static  String  CurrentCourseClassId="",CourseId="";

    SQLiteDatabase db;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    JSONObject jsonResponse;
    /**
     * Base addresses; endpoint names such as GetListData or InsertCircularAcknowledgement are
     * appended to them when building request URLs.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    String URLallAboutme = url.URLallAboutme;
    /**
     * Reassigned by both showCirculars and showSinglecirculardetails, and the list's item-click
     * handler reads rows from whichever adapter was assigned last.
     */
    DiscussionThreadAdapter adapter;
    ProgressDialog dialog;
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "";
    String SessionId = "", strIMEI="";
    /**
     * Either empty or "Todaycircular"; it picks the query mode in showCirculars and the category
     * NotificationThread passes to it.
     */
    String circulartodaycheck= "";
    Context context;
    /**
     * onCreateView replaces this instance with the helper returned by CommonCode.getdbhelper
     * before any query runs.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    HashMap<String, String> todaymap = new HashMap<String, String>();
    LinearLayout NoRecord;
    /**
     * Rows read from the database, each a map from column name to value, rebuilt by showCirculars.
     */
    ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
    /**
     * circularID comes from the "CircularID" argument. When it is non-empty, onCreateView opens
     * that single stored post instead of loading the list, and circularIDfortoday is passed to the
     * database query as an id filter.
     */
    String circularID = "", custumField, circularIDfortoday = "";
    ArrayList<String> TodaysCircular = new ArrayList<String>();
    /**
     * Ids copied from the "circularId" argument list and passed to every list query, in both
     * modes.
     */
    ArrayList<String> todayarr;
    /**
     * Set when a post is opened in the detail panel and read later by
     * InsertCircularAcknowledgement to build its request.
     */
    String selectedDossierID="",targetUserID="";
    String ModuleName="Discussion";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout supplies both the list panel and the detail panel looked up below.
        final View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        setHasOptionsMenu(true);

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // The stock title is cleared and a custom title view reading "Discussion" is placed in the
        // action bar.
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        View v = inflator.inflate(R.layout.title, null);
        TextView textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Discussion");
        ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle("");
        actionbar.setCustomView(v);

        notificationListView = (ListView) rootView.findViewById(R.id.notificationListView);
        homefragment_Notitfication_ = (LinearLayout) rootView.findViewById(R.id.homefragment_Notitfication_);
        hoemfragment_circulardetails=(LinearLayout)rootView.findViewById(R.id.hoemfragment_circulardetails);
        hoemfragment_circulardetails_main=(LinearLayout)rootView.findViewById(R.id.hoemfragment_circulardetails_main);
        homefragment_circular_attachments_fileOthers=(LinearLayout)rootView.findViewById(R.id.homefragment_circular_attachments_fileOthers);
        Homefragment_commentsAndDiscussionsLayout=(LinearLayout)rootView.findViewById(R.id.Homefragment_commentsAndDiscussionsLayout);
        hoemfragmentPostedDateTextview=(TextView)rootView.findViewById(R.id.hoemfragmentPostedDateTextview);
        hoemfragmentDatePostedValueTextview=(TextView)rootView.findViewById(R.id.hoemfragmentDatePostedValueTextview);
        hoemfragment_circularTitle=(TextView)rootView.findViewById(R.id.hoemfragment_circularTitle);
        hoemfragment_circularAcknowledge=(Button)rootView.findViewById(R.id.hoemfragment_circularAcknowledge);
        // The button's original label is kept in its tag so that showSinglecirculardetails can
        // restore it after an earlier post changed the text to "Acknowledged".
        hoemfragment_circularAcknowledge.setTag(hoemfragment_circularAcknowledge.getText());
        hoemfragment_circularLongDescription=(TextView)rootView.findViewById(R.id.hoemfragment_circularLongDescription);
        homeFragment_gobackCircular=(ImageView)rootView.findViewById(R.id.homeFragment_gobackCircular);
        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.add);
        floatingActionButton.setVisibility(View.VISIBLE);
        NoRecord = (LinearLayout) rootView.findViewById(R.id.NoRecord);
        // Hidden until showCirculars finds zero rows.
        NoRecord.setVisibility(View.GONE);

        connectivity = new IsConnectivity(getActivity());
        todayarr = new ArrayList<String>();
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();

        // Session values are read once here; a key missing from the session map gives null, not an
        // empty string.
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIMEI = user.get("IMEI");


        //Create Cutom Object
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                    String editTable, SQLiteQuery query) {
                return null;
            }
        };

        dbhelper = commonCode.getdbhelper(getActivity());
        // The writable handle is used directly by NotificationThread.onPostExecute for its
        // inserts.
        db = dbhelper.getWritableDatabase();
        // The result is sent as the "customfield" value of every list request made by
        // NotificationThread.
        custumField = commonCode.GetCustomField("No", "", UserId, "0", "50", "function", "", "");

        try {
            Bundle args = getArguments();
            if (args != null) {

                // The "circularId" argument is either a list of ids or the string "null". If the
                // key is absent, getSerializable returns null, the equals call throws, and the
                // catch below leaves circularID empty.
                if(!(args.getSerializable("circularId").equals("null"))){
                    // Each id is copied into todayarr and switches on today mode. When online, one
                    // NotificationThread starts per id, so three ids start three fetches.
                    TodaysCircular= (ArrayList<String>) args.getSerializable("circularId");
                    for(int i=0;i<TodaysCircular.size();i++) {
                        todayarr.add(TodaysCircular.get(i));
                        String a=TodaysCircular.get(i);
                        circulartodaycheck="Todaycircular";
                        if (connectivity.hasNetwork()) {
                            new NotificationThread().execute();
                        }
                    }
                }
                else {
                    // Reached only when the argument is the literal string "null"; the single post
                    // to open is then read from "CircularID".
                    circularID = args.getString("CircularID");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if(connectivity.hasNetwork())
        {
            // Runs as a fire-and-forget Volley request; nothing below waits for the static course
            // ids it sets.
            GetCourseClassId();
        }
        try {


            // A post named in the arguments is loaded from the database by id and user and shown
            // directly, without a list fetch.
            if (!circularID.equals("")) {
                PcircularDetails temppcircularDetails=new PcircularDetails();
                temppcircularDetails=dbhelper.getcircularbyid(circularID,UserId);
                showSinglecirculardetails(temppcircularDetails);

            }
            else {
                // When online, NotificationThread fetches and then redraws the list. When offline,
                // the list is drawn from whatever rows the table already holds.
                if (connectivity.hasNetwork()) {

                    new NotificationThread().execute();
                }
                else {
                    if (circulartodaycheck.equals("Todaycircular")) {
                        showCirculars(circularIDfortoday, "Discussions",circulartodaycheck);
                    }
                    else {
                        // Outside today mode, showCirculars ignores this category and always
                        // queries "GeneralDiscussion".
                        showCirculars(circularIDfortoday, "",circulartodaycheck);
                    }
                }
            }
            notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    try {
                        // The clicked position indexes the current adapter. Any exception, such as
                        // a position with no item, is swallowed, so the tap simply does nothing.
                        PcircularDetails temppcircularDetails = (PcircularDetails) adapter.getItem(arg2);
                        showSinglecirculardetails(temppcircularDetails);
                    } catch (Exception ex) {
                    }

                }
            });
            homeFragment_gobackCircular.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Going back restores the list panel and redraws it from the database only; no
                    // network fetch is made.
                    homefragment_Notitfication_.setVisibility(View.VISIBLE);
                    hoemfragment_circulardetails.setVisibility(View.GONE);
                    showCirculars(circularIDfortoday,"",circulartodaycheck);
                }
            });

            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The floating button opens GorupDiscussionForum, where a new discussion is
                    // started.
                    Intent intent = new Intent(getActivity(), GorupDiscussionForum.class);
                    startActivity(intent);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            subscribeermesssage=(LinearLayout)rootView.findViewById(R.id.Notification_Subscribeermesssage);
            subcriTest=(TextView) rootView.findViewById(R.id.Notification_subcriTest);
            subcriTestSecond=(TextView) rootView.findViewById(R.id.Notification_subcriTestSecond);
            subscribeNow=(TextView) rootView.findViewById(R.id.Notification_SubscribeNow);
            // If the session has no user type, equals throws on null and the empty catch skips the
            // subscription prompt.
            if(struserType.equals("Student") || struserType.equals("Parent"))
            {
                context=getActivity();
                commonCode.AllowSubcription(context,subscribeermesssage,subcriTest,subcriTestSecond,subscribeNow,connectivity,ModuleName,struserType);
            }



        }
        catch (Exception e) {

        }
        return rootView;
    }
    /**
     * Replaces the list from the database. The circular category is used only in today mode. Every
     * row map is copied into a PcircularDetails, and a fresh adapter is set on the ListView.
     * NoRecord is shown when no rows come back.
     */
    public void showCirculars(String circularIDfortoday,String circular,String circulartodaycheck) {
        try {

            // This clear matters when todayarr is empty: the loop below never runs, so inbox stays
            // empty and the NoRecord view appears instead of stale rows.
            inbox.clear();


            if(circulartodaycheck.equals("Todaycircular")){
                // Each pass runs the same query over the whole todayarr and replaces inbox, so
                // only the last result is kept; with two ids, the query runs twice.
                for (int a = 0; a < todayarr.size(); a++) {
                    inbox = dbhelper.getNotificationForAnnouncements_Discussion(UserId, circular, "", todayarr, circulartodaycheck);

                }
            } else {
                inbox = dbhelper.getNotificationForAnnouncements_Discussion(UserId, "GeneralDiscussion",circularIDfortoday,todayarr,circulartodaycheck);
            }

            // The array is sized to the row count, and each slot is filled by the loop below.
            PcircularDetails[] circularDetails = new PcircularDetails[inbox.size()];
            if(inbox.size()==0)
            {
                NoRecord.setVisibility(View.VISIBLE);
            }
            else
            {
                NoRecord.setVisibility(View.GONE);
            }
            // Every field is copied from the map entry with the same key name; a key missing from
            // a row leaves that field null.
            for (int i = 0; i < inbox.size(); i++) {
                circularDetails[i] = new PcircularDetails();
                HashMap<String, String> temphmc1=new HashMap<String, String>();
                temphmc1 = inbox.get(i);
                circularDetails[i].ListNotificationId = temphmc1.get("ListNotificationId");
                circularDetails[i].CurrentYear = temphmc1.get("CurrentYear");
                circularDetails[i].PublisherDossierId =temphmc1.get("PublisherDossierId");
                circularDetails[i].UserId = temphmc1.get("UserId");
                circularDetails[i].NotificationEvent = temphmc1.get("NotificationEvent");
                circularDetails[i].InstituteId = temphmc1.get("InstituteId");
                circularDetails[i].DatePosted = temphmc1.get("DatePosted");
                circularDetails[i].TimeToLive = temphmc1.get("TimeToLive");
                circularDetails[i].EventStartDate = temphmc1.get("EventStartDate");
                circularDetails[i].EventEndDate = temphmc1.get("EventEndDate");
                circularDetails[i].Saved_Date = temphmc1.get("Saved_Date");
                circularDetails[i].IsImportant = temphmc1.get("IsImportant");
                circularDetails[i].AlertModule_Type = temphmc1.get("AlertModule_Type");
                circularDetails[i].Importance = temphmc1.get("Importance");
                circularDetails[i].LinkUrl = temphmc1.get("LinkUrl");
                circularDetails[i].LinkUrlPostParameters = temphmc1.get("LinkUrlPostParameters");
                circularDetails[i].NotificationTextShortDesc = temphmc1.get("NotificationTextShortDesc");
                circularDetails[i].NotificationTextLongDesc = temphmc1.get("NotificationTextLongDesc");
                circularDetails[i].Status = temphmc1.get("Status");
                circularDetails[i].NotificationScope = temphmc1.get("NotificationScope");
                circularDetails[i].ApproveId = temphmc1.get("ApproveId");
                circularDetails[i].ApprovedDate = temphmc1.get("ApprovedDate");
                circularDetails[i].Param1 = temphmc1.get("Param1");
                circularDetails[i].Param2 = temphmc1.get("Param2");
                circularDetails[i].Param3 = temphmc1.get("Param3");
                circularDetails[i].Param4 = temphmc1.get("Param4");
                circularDetails[i].Param5 = temphmc1.get("Param5");
                circularDetails[i].Param6 = temphmc1.get("Param6");
                circularDetails[i].Likes = temphmc1.get("Likes");
                circularDetails[i].Dislikes = temphmc1.get("Dislikes");
                circularDetails[i].Processed = temphmc1.get("Processed");
                circularDetails[i].Offensive = temphmc1.get("Offensive");
                circularDetails[i].NotificationScopeDetails = temphmc1.get("NotificationScopeDetails");
                circularDetails[i].Param7 = temphmc1.get("Param7");
                circularDetails[i].ApprovePostScope = temphmc1.get("ApprovePostScope");
                circularDetails[i].ApproveScopeDesc = temphmc1.get("ApproveScopeDesc");
                circularDetails[i].SubstitutionParams = temphmc1.get("SubstitutionParams");
                circularDetails[i].PublisherNameNew = temphmc1.get("PublisherNameNew");
                circularDetails[i].TotalRecords = temphmc1.get("TotalRecords");
                circularDetails[i].IsAcknowledgeble = temphmc1.get("IsAcknowledgeble");
                circularDetails[i].TargetUserId = temphmc1.get("TargetUserId");


            }
            // A new adapter is built on each call, so earlier row objects are dropped; a failure
            // before setAdapter leaves the previous list on screen.
            adapter = new DiscussionThreadAdapter(getActivity(), circularDetails);
            adapter.notifyDataSetChanged();
            notificationListView.setAdapter(adapter);
        }
        catch (Exception ex)
        {
        }
    }
    /**
     * Fills the detail panel for one post. It applies substitution parameters to the title and
     * body, sets the acknowledge button from IsAcknowledgeble, writes the posted line, and adds
     * attachment views from Param2, Param3 and Param4. The post's id and target user are stored
     * for a later acknowledgement.
     */
    public void showSinglecirculardetails(PcircularDetails circularDetails) {
        // Built without items, this adapter serves only as a helper for text substitution, date
        // formatting and attachment views, and it replaces the adapter field.
        adapter = new DiscussionThreadAdapter(getActivity());

        try {

            // Both containers are emptied first; otherwise attachments and comments from a post
            // opened earlier would stay above the new ones.
            homefragment_circular_attachments_fileOthers.removeAllViews();
            Homefragment_commentsAndDiscussionsLayout.removeAllViews();


            homefragment_Notitfication_.setVisibility(View.GONE);
            hoemfragment_circulardetails.setVisibility(View.VISIBLE);


            selectedDossierID=circularDetails.ListNotificationId;
            targetUserID=circularDetails.TargetUserId;

            String Shortdesc="", longdesc="";

            // The pipe and caret delimiters are passed regex-escaped to GetParameters, and the
            // resulting map is applied to both texts. A null SubstitutionParams throws here and is
            // absorbed by the outer catch.
            if (!circularDetails.SubstitutionParams.equals("")) {
                HashMap<String, String> Myparams = commonCode.GetParameters(circularDetails.SubstitutionParams, "\\|", "\\^");
                Shortdesc = adapter.getmodifiedText(circularDetails.NotificationTextShortDesc, Myparams);
                longdesc = adapter.getmodifiedText(circularDetails.NotificationTextLongDesc, Myparams);
            } else {
                Shortdesc=circularDetails.NotificationTextShortDesc;
                longdesc=circularDetails.NotificationTextLongDesc;
            }

            // Both texts may contain HTML markup, which Html.fromHtml renders into styled text.
            hoemfragment_circularTitle.setText(Html.fromHtml(Shortdesc));
            hoemfragment_circularLongDescription.setText(Html.fromHtml(longdesc));

            // Only values starting with "Y" show the button. More than three comma parts restores
            // the original label as an active button. Three or fewer, as in "Y,strDate,42" written
            // after a successful acknowledgement, shows a disabled "Acknowledged".
            if(circularDetails.IsAcknowledgeble != null && circularDetails.IsAcknowledgeble.startsWith("Y")){
                String[] ackflags=circularDetails.IsAcknowledgeble.split(",");
                if(ackflags.length>3) {
                    hoemfragment_circularAcknowledge.setText((CharSequence) hoemfragment_circularAcknowledge.getTag());
                    hoemfragment_circularAcknowledge.setClickable(true);
                     hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
                }
                else {
                    hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                }

            }
            else{
                // A null IsAcknowledgeble, or one not starting with "Y", hides the button.
                hoemfragment_circularAcknowledge.setVisibility(View.GONE);
            }



            try{
                String strDateposted=adapter.getPostedDate(circularDetails.DatePosted);
                String strPostedby=circularDetails.PublisherNameNew;
                // An empty publisher name gives "Posted On: <date>". A null name throws, and the
                // catch leaves the earlier text in place.
                if(strPostedby.length()>0){
                    hoemfragmentDatePostedValueTextview.setText("Posted By: " + circularDetails.PublisherNameNew +", " + "On: " + strDateposted);
                }
                else {
                    hoemfragmentDatePostedValueTextview.setText("Posted On: "+ strDateposted);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }



            // Param2, Param3 and Param4 are each split into file names, and each name goes to
            // getimage with the same containers. The blocks differ only in their source field and
            // the numeric argument (10, 100, 1000).
            if(circularDetails.Param2!=null) {

                try {
                    String fileImagename[] = adapter.getfilenames(circularDetails.Param2);
                    if (fileImagename.length > 0) {
                        for (int i = 0; i < fileImagename.length; i++) {
                            String Parm=circularDetails.Param2 ;
                            adapter.getimage(fileImagename[i], circularDetails, 0, i, 10, homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if(circularDetails.Param3!=null){

                try {
                    String fileAudioname[] = adapter.getfilenames(circularDetails.Param3);
                    if (fileAudioname.length > 0) {
                        for (int i = 0; i < fileAudioname.length; i++) {
                            String Parm=circularDetails.Param3 ;
                            adapter.getimage(fileAudioname[i], circularDetails, 0, i, 100, homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
                        }

                    }
                } catch (Exception ex) {

                }
            }

            if(circularDetails.Param4!=null) {

                try {
                    String fileNames[] = adapter.getfilenames(circularDetails.Param4);
                    if (fileNames.length > 0) {
                        for (int i = 0; i < fileNames.length; i++) {
                            String Parm=circularDetails.Param4 ;
                            adapter.getimage(fileNames[i], circularDetails,0, i, 1000,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
                        }

                    }
                } catch (Exception ex) {

                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // setOnClickListener makes a view clickable, so the state chosen above is saved first and
        // restored afterwards. Without this, an acknowledged post's button would accept taps
        // again.
        boolean ackClickable = hoemfragment_circularAcknowledge.isClickable();
        hoemfragment_circularAcknowledge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // When offline, a tap does nothing.
                if (connectivity.hasNetwork()) {
                    new InsertCircularAcknowledgement().execute();
                }
            }
        });
        hoemfragment_circularAcknowledge.setClickable(ackClickable);


    }

    /**
     * Fetches the list from the remote service, writes each returned row into the Notification
     * table, and then redraws the list from the database, even when the fetch or parsing fails.
     */
    class NotificationThread extends AsyncTask<String, String, String> {
        /**
         * This dialog belongs to the task and hides the fragment's own dialog field.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Being cancelable, the dialog can be closed by the user while the request is still
            // running.
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                dbhelper.getLastPolTimeNotification(UserId);
                JSONArray dataf = new JSONArray();
                JSONObject nameValuePairsf = new JSONObject();
                // The body carries the user, session, resource name and custom field. Any
                // exception is logged to file and leaves the response as "".
                nameValuePairsf.put("userid", UserId);
                nameValuePairsf.put("sessionid", SessionId);
                nameValuePairsf.put("resourcename", "Notifications");
                nameValuePairsf.put("customfield", custumField);

                response = commonCode.makeHTTPRequest(URLallAboutme + "GetListData", nameValuePairsf.toString());

            } catch (Exception ex) {
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // The poll time is stored per user once the response has been parsed, so a
                // failed request leaves it. The same timestamp is also written into each row's
                // LastPollTime.
                String strcurruntDateTime = commonCode.getDateTime().toString();

                // The dialog closes before parsing, so an empty result, which makes new JSONObject
                // throw, still dismisses it.
                dialog.dismiss();
                jsonResponse = new JSONObject(result);
                // Rows arrive as an array under the key "d".
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);

                if (jsonResponse.getJSONArray("d").length() == 0) {
                }

                inbox.clear();

                PcircularDetails[] circularDetails=new PcircularDetails[jsonMainNode.length()];

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject c = jsonMainNode.getJSONObject(i);
                    //for Insert
                    ContentValues dbvalues=new ContentValues();
                    // The key joins ListNotificationId and UserId with no separator; ids "15" and
                    // "7" give "157". Each getString throws if a key is missing, which ends the
                    // loop while keeping the rows already written.
                    dbvalues.put("MYListNotificationId",c.getString("ListNotificationId")+c.getString("UserId"));
                    dbvalues.put("ListNotificationId",c.getString("ListNotificationId"));
                    dbvalues.put("CurrentYear",c.getString("CurrentYear"));
                    dbvalues.put("PublisherDossierId",c.getString("PublisherDossierId"));
                    dbvalues.put("UserId",c.getString("UserId"));
                    dbvalues.put("NotificationEvent",c.getString("NotificationEvent"));
                    dbvalues.put("InstituteId",c.getString("InstituteId"));
                    dbvalues.put("DatePosted",c.getString("DatePosted"));
                    dbvalues.put("TimeToLive",c.getString("TimeToLive"));
                    dbvalues.put("EventStartDate",c.getString("EventStartDate"));
                    dbvalues.put("EventEndDate",c.getString("EventEndDate"));
                    dbvalues.put("Saved_Date",c.getString("Saved_Date"));
                    dbvalues.put("IsImportant",c.getString("IsImportant"));
                    dbvalues.put("AlertModule_Type",c.getString("AlertModule_Type"));
                    dbvalues.put("Importance",c.getString("Importance"));
                    dbvalues.put("LinkUrl",c.getString("LinkUrl"));
                    dbvalues.put("LinkUrlPostParameters",c.getString("LinkUrlPostParameters"));
                    dbvalues.put("NotificationTextShortDesc",c.getString("NotificationTextShortDesc"));
                    dbvalues.put("NotificationTextLongDesc",c.getString("NotificationTextLongDesc"));
                    dbvalues.put("Status",c.getString("Status"));
                    dbvalues.put("NotificationScope",c.getString("NotificationScope"));
                    dbvalues.put("ApproveId",c.getString("ApproveId"));
                    dbvalues.put("ApprovedDate",c.getString("ApprovedDate"));
                    dbvalues.put("Param1",c.getString("Param1"));
                    dbvalues.put("Param2",c.getString("Param2"));
                    dbvalues.put("Param3",c.getString("Param3"));
                    dbvalues.put("Param4",c.getString("Param4"));
                    dbvalues.put("Param5",c.getString("Param5"));
                    dbvalues.put("Param6",c.getString("Param6"));
                    dbvalues.put("Likes",c.getString("Likes"));
                    dbvalues.put("Dislikes",c.getString("Dislikes"));
                    dbvalues.put("Processed",c.getString("Processed"));
                    dbvalues.put("Offensive",c.getString("Offensive"));
                    dbvalues.put("NotificationScopeDetails",c.getString("NotificationScopeDetails"));
                    dbvalues.put("Param7",c.getString("Param7"));
                    dbvalues.put("ApprovePostScope",c.getString("ApprovePostScope"));
                    dbvalues.put("ApproveScopeDesc",c.getString("ApproveScopeDesc"));
                    dbvalues.put("SubstitutionParams",c.getString("SubstitutionParams"));
                    dbvalues.put("PublisherNameNew",c.getString("PublisherNameNew"));
                    dbvalues.put("TotalRecords", c.getString("TotalRecords"));
                    // Every row from one response gets the same timestamp.
                    dbvalues.put("LastPollTime",strcurruntDateTime);
                    dbvalues.put("IsAcknowledgeble",c.getString("IsAcknowledgeble"));
                    dbvalues.put("TargetUserId",c.getString("TargetUserId"));

                    // an existing row is updated instead
                    long rownum=db.insert("Notification", null, dbvalues);
                    // SQLiteDatabase.insert reports failure as -1, so any failed insert, not only
                    // a duplicate, goes to the update call with the full set of values.
                    if(rownum<=0)
                    {
                        dbhelper.updateNoytificatiuonByNotificationId(dbvalues);
                    }
                    else
                    if (rownum > 0) {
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
            // This runs after the try block even when the request or parsing failed, so the list
            // is still redrawn from cached rows. Today mode asks for the "Discussions" category.
            if (circulartodaycheck.equals("")) {
                showCirculars(circularIDfortoday, "", circulartodaycheck);
            }

            else {
                showCirculars(circularIDfortoday, "Discussions", circulartodaycheck);
            }
        }
    }

    /**
     * Sends the open post's acknowledgement to the server. On success or an already-acknowledged
     * reply, it disables the button and marks the local row.
     */
    public class  InsertCircularAcknowledgement extends AsyncTask<String, String, String> {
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
            String response = "";
            try {
                JSONObject localJSONObject = new JSONObject();
                // The dossier id is the part after the first underscore when one exists: "N_123"
                // gives "123", "a_b_c" gives "b", and "123" is sent whole.
                String[] strselectedDossierIDarr=selectedDossierID.split("_");
                String strdossierId ="";

                if(strselectedDossierIDarr.length>1)
                {
                    strdossierId=strselectedDossierIDarr[1];
                }
                else
                {
                    strdossierId=strselectedDossierIDarr[0];
                }
                // The request uses the session identity along with the post and target user saved
                // by showSinglecirculardetails.
                localJSONObject.put("UserId", UserId);
                localJSONObject.put("SessionId", SessionId);
                localJSONObject.put("InstituteId", InstituteId);
                localJSONObject.put("DossierAlertId", strdossierId);
                localJSONObject.put("TargetUserID", targetUserID);
                localJSONObject.put("IMEI", strIMEI);
                response = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertCircularAcknowledgement", localJSONObject.toString());
            } catch (Exception ex) {
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }

            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                commonCode.getDateTime();
                ContentValues cv = new ContentValues();
                cv.put("ListNotificationId",selectedDossierID);
                cv.put("UserId", UserId); // updateCircularByNotificationId matches the row by UserId too
                // The stored value has three comma parts; with UserId "42" it is "Y,strDate,42",
                // which showSinglecirculardetails reads as already acknowledged.
                cv.put("IsAcknowledgeble", "Y,strDate," + UserId);
                dialog.dismiss();
                // Replies are matched by substring. Any other reply, including "" from a failed
                // request, only closes the dialog and leaves the button and the row unchanged.
                if(result.contains("Acknowledged Successfuly")){
                    commonCode.showAlertDialog(getActivity(),"Success","Successfully Acknowledge");
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                    dbhelper.updateCircularByNotificationId(cv);
                }
                else if(result.contains("you already acknowledged this circular.")){
                    commonCode.showAlertDialog(getActivity(),"Already Acknowledge","Already Acknowledge");
                    hoemfragment_circularAcknowledge.setText("Acknowledged");
                    hoemfragment_circularAcknowledge.setClickable(false);
                    dbhelper.updateCircularByNotificationId(cv);
                }
                else if (result.contains("Invalid session!"))
                {
                    // An expired session opens the timeout dialog instead of changing the button.
                    commonCode.showSessionTimeoutDialog(getActivity(),sessionManagement);
                }
            }
            catch (Exception ex)
            {

            }


        }


    }
    /**
     * Posts the user and institute to GetCurrentCourseClassId through a new Volley queue. The
     * reply is handled later in the callbacks, which store the ids in the static fields.
     */
    public void GetCourseClassId()
    {
        try {
            JSONObject localjsonobject=new JSONObject();
            localjsonobject.put("UserId",UserId);
            localjsonobject.put("InstituteId",InstituteId);
            final String URL=VerifierURLverifer + "GetCurrentCourseClassId";
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, URL, localjsonobject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            String.valueOf(response);
                            try {

                                // "d" holds the array as a JSON string. optString returns "" when
                                // the key is missing, and new JSONArray("") then throws, which the
                                // catch absorbs.
                                String strJsonobject= response.optString("d");
                                JSONObject jsonObject=null;
                                JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                for (int i = 0; i <jsonMainNode.length(); i++) {
                                    jsonObject =jsonMainNode.getJSONObject(i);
                                    // Each element overwrites both statics, so with several
                                    // elements the last one's values remain.
                                    CurrentCourseClassId=jsonObject.getString("CurrentCourseId");
                                    CourseId=jsonObject.getString("CourseId");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }

            });

            // Adding the request only queues it; Volley sends it in the background and delivers
            // the callbacks later.
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A fetch starts on every resume, regardless of connectivity. On first display this follows
     * onCreateView, whose online path has already started one. When offline, the request returns
     * "" and the list is redrawn from the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        new NotificationThread().execute();
    }

}
