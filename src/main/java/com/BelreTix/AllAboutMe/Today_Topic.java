/*
 * Shows one timetable slot's lecture activity: the fragment reads the slot from its arguments,
 * asks the server for matching activity records when the selected date is not in the future,
 * stores them in the local StudentAttendanceDetails table, and then draws from that table, so the
 * same drawing code serves online and offline use. GetLectureActivity runs the request off the
 * main thread and calls showTopicsFromDB from onPostExecute; with no network, onCreateView calls
 * showTopicsFromDB directly. The slot values and downloadpath set in onCreateView feed both the
 * request and the drawing, and the refresh menu item captured in onCreateOptionsMenu is reset when
 * the task ends.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds view references, session values and the per-slot strings as fields because the async task,
 * the click listeners and the menu handlers read them after onCreateView has returned.
 */
public class Today_Topic extends Fragment {
    TextView todaysTopicClassname, todaysTopicSubjectName, todaysTopicDate, todaysTopicTime, todaysTopic_ActivityLebal, todaysTopic_Activity, CountTextview;
    LinearLayout todaysTopic_Activity_syllabusLinearLayout,mainGallaryLayout,videolayout,todaysTopic_Image_file_preview_linear_layout;
    CardView cardView;
    RelativeLayout imgview2Relativelayout;
    IsConnectivity connectivity;
    SQLiteDatabase db;
    View mainGallaryLayout1;

    /**
     * Built at field initialisation, before the fragment is attached; onCreateView replaces it
     * with the helper from commonCode.getdbhelper before any query runs.
     */
    DBHelperTimeTableDetails dbhelper =new DBHelperTimeTableDetails(getActivity());
    ProgressDialog dialog;
    CommonCode commonCode= new CommonCode();
    URLLinks url=new URLLinks();
    /**
     * link1 is the base prefixed to every attachment link in showTopicsFromDB, and
     * VerifierURLverifer is the base the request name is appended to in GetLectureActivity.
     */
    String downloadpath,link1=url.serverPath,VerifierURLverifer=url.VerifierURLverifer,URLverifer=url.serverPath;
    JSONObject jsonResponse;
    ImageView imageView1st,imageView2nd, imageView3rd, imageView4th, imageView5th;
    /**
     * Both lists are refilled on each showTopicsFromDB call, and the gallery click listener reads
     * imagelist when tapped, so it always sees the latest images.
     */
    ArrayList<String> imagelist=new ArrayList<>();
    ArrayList<String> AudioList=new ArrayList<>();
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<>();

    /**
     * Date keeps the raw SelectedDate argument and is part of both the local row key and the
     * database lookup, so it must match the value used when rows were inserted.
     */
    String TemplateDetailsId="",UserId = "",InstituteId = "",struserType = "",DisplayName = "",strDesignation = "",strYear = "",SessionId = "",strIME = "",StartTime="",Date="";
    String EndTime="",Filename="",ActualActivity="",CourseSubjectPlanActivityId="",ActivityType="",CourseClasssubjectID="",CourseClassID="",CourseClassBatchId = "",DownloadFolderTime,DownlodFolderdate;
    String strCourseUnitId="",DayOfWeek="", strTempSubjectName = "", strTempClassName = "",strSelectedDate="";
    /**
     * Default used only when no arguments arrive; otherwise it is overwritten from the
     * TimeTableType argument.
     */
    String TimeTableType = "regular";

    /**
     * Views for the audio strip are kept as fields so that the next showTopicsFromDB call can find
     * and remove the previous strip before building a new one.
     */
    LinearLayout.LayoutParams par;
    LinearLayout[] layout1;
    LinearLayout layout;
    HorizontalScrollView horizontalScrollView;
    /**
     * Set in onCreateOptionsMenu, so it stays null until the menu has been created; onPostExecute
     * wraps its use in a try for that reason.
     */
    private MenuItem refresh;

    /**
     * Android recreates fragments through a public no-argument constructor, so slot data must come
     * through getArguments rather than constructor parameters.
     */
    public Today_Topic(){
    }
    /**
     * Reads the session and slot, binds the header texts, works out the attachment folder and then
     * picks among a future-date message, a server fetch and a local read. Without arguments
     * nothing is bound or loaded and the inflated layout is returned as inflated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_my_today_learn_layout, container, false);
        setHasOptionsMenu(true);
        getActivity().getActionBar();
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        UserId=user.get("USERID");
        InstituteId=user.get("INSTITUTE");
        struserType=user.get("USERTYPE");
        DisplayName=user.get("DISPLAYNAME");
        strDesignation=user.get("DESIGNATION");
        strYear=user.get("YEAR");
        SessionId=user.get("SESSIONID");
        strIME=user.get("IMEI");

        // Records "Activity" under the key "Attandance" in the activity's private preferences;
        // commit writes synchronously before the method goes on.
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString("Attandance","Activity");
        edt.commit();

        /////////// DB  Connection Initialization ///////////////
        dbhelper = commonCode.getdbhelper(getActivity());
        // The writable handle is kept in db and used later by onPostExecute to insert downloaded
        // records.
        db = dbhelper.getWritableDatabase();


        Bundle args = this.getArguments();
        if (args != null) {

            // Each argument is read with toString(), so a missing key throws a
            // NullPointerException here and the rest of the view is not bound.
            EndTime=args.get("EndTime").toString();
            Date=args.getString("SelectedDate").toString();


            StartTime = args.get("StartTime").toString();
            // Drop a leading zero from the hour
            if(StartTime.startsWith("0")){
                // Only one leading zero is removed, so "07:15" becomes "7:15" and "00:30" becomes
                // "0:30"; this trimmed value is what the request sends and what the local lookup
                // matches on.
                StartTime =StartTime.substring(1,StartTime.length());
            }

            ActivityType=args.get("ActivityType").toString();
            CourseClassBatchId=args.get("CourseClassBatchId").toString();
            CourseSubjectPlanActivityId=args.get("CourseSubjectPlanActivityId").toString();
            CourseClassID=args.get("COURSECLASSID").toString();
            DayOfWeek = args.get("DayOfWeek").toString();
            TimeTableType = args.getString("TimeTableType").toString();

            strTempClassName = args.get("CLASS").toString();
            strTempSubjectName = args.get("SUBJECTFULLNAME").toString();
            strSelectedDate = args.get("SelectedDate").toString();

            strCourseUnitId= args.get("CourseUnitId").toString();

            // FileName and ActualActivity are read only for this caller; for any other value of
            // From they keep their empty defaults.
            if( args.get("From").toString().equals("GetLectureActivityOfDay")) {
                Filename=args.getString("FileName").toString();
                ActualActivity=args.getString("ActualActivity").toString();
            }



            todaysTopicClassname = (TextView) rootView.findViewById(R.id.todaysTopicClassname);
            todaysTopicSubjectName = (TextView) rootView.findViewById(R.id.todaysTopicSubjectName);
            todaysTopic_ActivityLebal = (TextView) rootView.findViewById(R.id.todaysTopic_ActivityLebal);
            todaysTopic_Activity = (TextView) rootView.findViewById(R.id.todaysTopic_Activity);
            todaysTopic_Activity_syllabusLinearLayout = (LinearLayout) rootView.findViewById(R.id.todaysTopic_Activity_syllabusLinearLayout);
            todaysTopicDate = (TextView) rootView.findViewById(R.id.todaysTopicDate);
            todaysTopicTime = (TextView) rootView.findViewById(R.id.todaysTopicTime);
            cardView=(CardView)rootView. findViewById(R.id.cardview);
            cardView.setVisibility(View.VISIBLE);
            videolayout=(LinearLayout)rootView.findViewById(R.id.videolayout);
            CountTextview=(TextView)rootView.findViewById(R.id.CountTextview);
            imgview2Relativelayout=(RelativeLayout)rootView.findViewById(R.id.imgview2Relativelayout);
            mainGallaryLayout=(LinearLayout)rootView. findViewById(R.id.mainGallaryLayout);
            mainGallaryLayout1=rootView. findViewById(R.id.mainGallaryLayout1);
            imageView1st=(ImageView) rootView.findViewById(R.id.Image1st);
            imageView2nd = (ImageView) rootView.findViewById(R.id.Image2nd);
            imageView3rd = (ImageView) rootView.findViewById(R.id.Image3rd);
            imageView4th = (ImageView) rootView.findViewById(R.id.Image4th);
            imageView5th = (ImageView) rootView.findViewById(R.id.Image5th);

            // The gallery, the count badge and all five image slots start hidden and are shown
            // only when showTopicsFromDB finds image files.
            mainGallaryLayout.setVisibility(View.GONE);
            mainGallaryLayout1.setVisibility(View.GONE);
            CountTextview.setVisibility(View.GONE);
            imgview2Relativelayout.setVisibility(View.GONE);
            imageView1st.setVisibility(View.GONE);
            imageView2nd.setVisibility(View.GONE);
            imageView3rd.setVisibility(View.GONE);
            imageView4th.setVisibility(View.GONE);
            imageView5th.setVisibility(View.GONE);


            todaysTopicDate.setText(strSelectedDate);
            todaysTopicTime.setText(StartTime + " TO " + EndTime);
            todaysTopicClassname.setText(Html.fromHtml(strTempClassName));
            todaysTopicSubjectName.setText(Html.fromHtml(strTempSubjectName));

            String dateFormatyyyy_mm_dd = commonCode.getDateFormatyyyy_mm_dd(strSelectedDate);

            // Any exception in this block, such as a date string that cannot be parsed, is
            // swallowed, and then neither the fetch nor the local read happens, so the card shows
            // only its header texts.
            try {

                String up = dateFormatyyyy_mm_dd;

                // Slashes become underscores so the date can serve as a folder name, for example
                // yyyy/MM/dd turns into yyyy_MM_dd, giving
                // /AttendanceArtifact/<institute>/<class>/yyyy_MM_dd/.
                up = up.replaceAll("\\/", "_");

                DownlodFolderdate = up;
                downloadpath= "/AttendanceArtifact/" + InstituteId + "/" + CourseClassID + "/" + up + "/";

                String today =commonCode. getDateTime();
                today=today.replaceAll("-","_");
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd");
                // SimpleDateFormat.parse reads from the start of the string and ignores any text
                // after the yyyy_MM_dd part, so only the calendar day of each value is compared.
                Date DateToday=timeStampFormat.parse(today);
                Date Dateselect=timeStampFormat.parse(up);

                // Only the result "Next" blocks loading; any other result from compareTwoDate goes
                // on to the network or local branch.
                if(commonCode.compareTwoDate(DateToday,Dateselect).equals("Next"))
                {
                    commonCode.showAlertDialog(getActivity(),"Can't show future Activity","you can not view future activity.");
                    todaysTopic_Activity.setText("You can't see future activity..!");
                }
                else {


                    // The network is checked once here; if the request later fails, onPostExecute
                    // still falls back to whatever rows are already stored.
                    if (connectivity.hasNetwork()) {
                        new GetLectureActivity().execute();

                    }


                    else {
                        showTopicsFromDB();
                    }
                }
            } catch (Exception e) {}

        }


        return rootView;
    }



    /**
     * Fetches the slot's activity records from the server, copies each one into the local table,
     * starts its attachment downloads and then redraws from the table. It writes the shared dialog
     * field and relies on db, downloadpath and the slot fields being set beforehand.
     */
    public class GetLectureActivity extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // The dialog is cancelable, so the user can dismiss it while the request is still
            // running; onPostExecute then dismisses it again inside a try.
            dialog=new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            // The request body holds the selected date, institute, class, batch, activity id and
            // the trimmed start time; a failure while building it is printed and a partly filled
            // object is still sent.
            JSONObject requestJson=new JSONObject();
            String response= null;

            try {
                requestJson.put("Date",  strSelectedDate);
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("CourseClassId", CourseClassID);
                requestJson.put("CourseClassBatchId", CourseClassBatchId);
                requestJson.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
                requestJson.put("StartTime", StartTime);

            }
            catch (Exception ex){ex.printStackTrace();}

            // The service name is appended directly to the verifier base URL, and the raw response
            // text is handed to onPostExecute, which parses it.
            response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetLectureActivity", requestJson.toString());

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissing the dialog and clearing the refresh spinner share one try, so if refresh
            // is still null the exception is swallowed and processing goes on.
            try {
                dialog.dismiss();
                refresh.setActionView(null);

            }
            catch (Exception e){}
            try {

                // The server wraps its payload in the "d" key; a null or malformed result throws
                // here, skips all inserts and still reaches showTopicsFromDB below.
                jsonResponse = new JSONObject(result);
                String jsonMainNode = jsonResponse.get("d").toString();

                // The literal "No Activity Found" stands for an empty result, and in that case no
                // rows are inserted.
                if (!jsonMainNode.equals("No Activity Found")) {

                    JSONArray jsonlocalMainNode = new JSONArray(jsonMainNode);


                    for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                        // Each element has its own try, so one record with a missing key is logged
                        // through writeToFile and skipped while the rest are still stored.
                        try {
                            JSONObject obj1 = (JSONObject) jsonlocalMainNode.get(i);


                            ContentValues dbvalues = new ContentValues();

                            // The row key joins Date, the record's start time, the user, the
                            // activity id and the teaching-plan detail id with underscores, for
                            // example Date + "_9:00_12_5_40" for start time 9:00, user 12,
                            // activity 5 and detail 40.
                            String repoetid = (Date + "_" + obj1.getString("StartTime") + "_" + UserId + "_" + obj1.getString("CourseSubjectPlanActivityId") + "_" + obj1.getString("CourseUnitSubjectTeachingPlanDetailId"));
                            dbvalues.put("ReprtId", repoetid);
                            dbvalues.put("userId", UserId);
                            dbvalues.put("InstituteId", InstituteId);
                            // The whole JSON record is stored as text in the Attandance column,
                            // and showTopicsFromDB later parses this text back into the fields it
                            // shows.
                            dbvalues.put("Attandance", obj1.toString());
                            dbvalues.put("Attend_date", Date);
                            dbvalues.put("StartTime", obj1.getString("StartTime"));
                            dbvalues.put("CourseUnitSubjectTeachingPlanDetailId", obj1.getString("CourseUnitSubjectTeachingPlanDetailId"));
                            dbvalues.put("CourseSubjectPlanActivityId", obj1.getString("CourseSubjectPlanActivityId"));
                            dbvalues.put("CourseClassId", obj1.getString("CourseClassId"));
                            // SQLiteDatabase.insert reports a failed insert by returning -1 rather
                            // than throwing, so the attachment download below still runs for that
                            // record.
                            db.insert("StudentAttendanceDetails", null, dbvalues);
                            String FileNames=obj1.getString("FileName");
                            // FileName may hold several comma-separated names; they are downloaded
                            // under the same downloadpath that showTopicsFromDB later uses to
                            // build links.
                            commonCode.todayTopicDownloadAttachments(getActivity(), FileNames, downloadpath);

                        }
                        catch (Exception ex){commonCode.writeToFile("Today_Topic", ex.getMessage());}
                    }



                }
            } catch (Exception e) {

            }



            // Runs after every response, success or failure, so the card always reflects the local
            // table.
            showTopicsFromDB();


        }





    }





    /**
     * Maps a file name to a storage folder by checking extensions in a fixed order with contains,
     * so the first match wins: "voice.amr" gives Verifer/Attendance/Audio, "notes.pdf" gives
     * Verifer/Attendance/Documents, and a name with no known extension also falls to Documents.
     * Because .mp4 is checked first, a name containing both ".mp4" and ".jpg" is filed as video.
     */
    public String getfilesourcepath(String filename){
        String fileSourcepath,assignmentAudioPath,assignmentPhotoPath,assignmentVideoPath, assignmentDocumentPath;
        assignmentAudioPath="Verifer/Attendance/Audio";
        assignmentPhotoPath="Verifer/Attendance/Photo";
        assignmentVideoPath="Verifer/Attendance/Video";
        assignmentDocumentPath="Verifer/Attendance/Documents";
        if (filename.contains(".mp4"))
        {
            fileSourcepath=assignmentVideoPath;
        }
        else if(filename.contains(".3gpp")||(filename.contains(".mp3")||(filename.contains(".amr")))){
            fileSourcepath=assignmentAudioPath;
        }
        else if(filename.contains(".jpg")||(filename.contains(".png"))){
            fileSourcepath=assignmentPhotoPath;
        }
        else if(filename.contains(".docx")||(filename.contains(".doc"))|| (filename.contains(".pdf")) ||
                (filename.contains(".xls"))){
            fileSourcepath=assignmentDocumentPath;
        }
        else{
            fileSourcepath=assignmentDocumentPath;
        }
        return fileSourcepath;
    }

    /**
     * Draws the slot from local rows keyed by user, institute, Date, the "Today_Topic" tag and
     * StartTime. The first row alone supplies the activity text and attachments; every row with a
     * teaching-plan detail id adds a topic block below. With no rows the activity text is left as
     * it was and the topic list is only cleared.
     */
    public void showTopicsFromDB(){

        ArrayList<HashMap<String, String>> oflinearraymap =new ArrayList<>();
        oflinearraymap =  dbhelper.getStudentAttendanceReportDetails(UserId,InstituteId,Date,"Today_Topic",StartTime);
        if(oflinearraymap.size()>0){
            try {
                JSONObject
                        obj1=new JSONObject(oflinearraymap.get(0).get("Attandance"));
                String tempfilenames = obj1.getString("FileName").toString();
                String tempActivity = obj1.getString("ActualActivity").toString();
                todaysTopic_Activity.setText(tempActivity);
                // When FileName is empty, the card shows the activity text alone.
                if(tempfilenames!=null && tempfilenames.length()>0) {
                    // Names are split on commas without trimming, and because matching uses
                    // contains, a name with a leading space still sorts correctly; names that are
                    // neither audio nor image, such as PDFs, are not shown here.
                    String[] tempnames = tempfilenames.split(",");
                    // Clearing first keeps a refresh from adding the same links twice.
                    imagelist.clear();
                    AudioList.clear();
                    for(int j=0;j<tempnames.length;j++){
                        if (tempnames[j].contains(".3gpp") || (tempnames[j].contains(".mp3") || (tempnames[j].contains(".amr")))) {
                            String link = link1 + downloadpath + tempnames[j];
                            AudioList.add(link);

                        }
                        else  if (tempnames[j].contains(".jpg") || ((tempnames[j].contains(".png")))) {
                            String link = link1 + downloadpath + tempnames[j];
                            imagelist.add(link);
                        }

                    }

                    if(imagelist.size()!=0) {
                        mainGallaryLayout.setVisibility(View.VISIBLE);
                        mainGallaryLayout1.setVisibility(View.VISIBLE);

                        for (int i = 0; i < imagelist.size(); i++) {
                            String UrlLink=imagelist.get(i);
                            // Only five image slots exist, so list entries past the fifth are not
                            // drawn on the card and stay reachable through the gallery screen.
                            if (i == 0) {
                                setImagesToPicaso(UrlLink,imageView1st);
                                imageView1st.setVisibility(View.VISIBLE);
                            } else if (i == 1) {
                                setImagesToPicaso(UrlLink,imageView2nd);
                                imageView2nd.setVisibility(View.VISIBLE);
                            } else if (i == 2) {
                                setImagesToPicaso(UrlLink,imageView3rd);
                                imageView3rd.setVisibility(View.VISIBLE);
                            } else if (i == 3) {
                                setImagesToPicaso(UrlLink,imageView4th);
                                imageView4th.setVisibility(View.VISIBLE);
                            } else if (i == 4) {
                                setImagesToPicaso(UrlLink,imageView5th);
                                imageView5th.setVisibility(View.VISIBLE);
                                imgview2Relativelayout.setVisibility(View.VISIBLE);
                                // The badge on the fifth tile counts the hidden images, so eight
                                // images show "+ 3".
                                if ( imagelist.size() > 5) {
                                    CountTextview.setVisibility(View.VISIBLE);
                                    CountTextview.setText("+ " + (imagelist.size() - 5));
                                }

                            }


                        }
                        if (imagelist.size() > 5) {



                        }

                    }
                    // Removing the previous strip keeps repeated refreshes from stacking duplicate
                    // rows of audio tiles.
                    if (horizontalScrollView != null) {
                        videolayout.removeView(horizontalScrollView);
                    }
                    if(AudioList.size()!=0) {
                        videolayout.setVisibility(View.VISIBLE);
                        horizontalScrollView = new HorizontalScrollView(getActivity());
                        layout = new LinearLayout(getActivity());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        par.setMargins(5, 5, 5, 5);
                        layout1 = new LinearLayout[AudioList.size()];
                        for(int i=0;i<AudioList.size();i++){
                            final String url=AudioList.get(i);
                            layout1[i] = new LinearLayout(getActivity());
                            GradientDrawable border = new GradientDrawable();
                            border.setColor(Color.WHITE); //white background
                            border.setStroke(1, Color.BLACK);
                            // setBackground exists only from API 16, so older devices fall back to
                            // setBackgroundDrawable with the same white, black-bordered shape.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                                layout1[i].setBackgroundDrawable(border);
                            else
                                layout1[i].setBackground(border);
                            layout1[i].setGravity(Gravity.CENTER_VERTICAL);
                            layout1[i].setLayoutParams(par);
                            layout1[i].setPadding(5, 5, 5, 5);
                            layout1[i].setOrientation(LinearLayout.HORIZONTAL);
                            ImageView imgyoutube = new ImageView(getActivity());
                            imgyoutube.setFocusable(false);
                            imgyoutube.setFocusableInTouchMode(false);
                            // Each tile is a 130 by 130 pixel icon picked by commonCode.getIcon
                            // from the file URL.
                            imgyoutube.setLayoutParams(new RecyclerView.LayoutParams(130,130));
                            imgyoutube.setFocusable(false);
                            imgyoutube.setImageResource(commonCode.getIcon(url));
                            imgyoutube.setFocusableInTouchMode(false);
                            layout1[i].setFocusable(false);
                            layout1[i].addView(imgyoutube);

                            layout1[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(android.content.Intent.ACTION_VIEW);

                                        // Connectivity is checked at tap time, not when the tile
                                        // was built, because the file is streamed from its server
                                        // link.
                                        if (connectivity.hasNetwork()) {
                                            // The MIME type is guessed from the file extension, so
                                            // an ".mp3" link is offered to audio players; if no
                                            // app can open it, startActivity throws and the
                                            // exception is swallowed.
                                            intent.setDataAndType(Uri.parse(url), URLConnection.guessContentTypeFromName(url.toString()));

                                            getActivity().startActivity(intent);
                                        } else {
                                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            });
                            layout.addView(layout1[i]);
                        }
                        horizontalScrollView.setFocusable(false);
                        horizontalScrollView.addView(layout);
                        videolayout.addView(horizontalScrollView);

                    }

                    // Opens the gallerylist fragment with the full image list under the key
                    // "list", including images past the fifth.
                    mainGallaryLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gallerylist no = new gallerylist();
                            Fragment no_frag = no;

                            Bundle extras = new Bundle();
                            extras.putStringArrayList("list", imagelist);
                            commonCode.switchFragment(getContext(), extras, no_frag, "");

                        }
                    });

                }

            }
            catch (Exception e){

            }
        }



        LinearLayout[] MLL;

        // Array slots stay null for rows skipped by the detail-id check below, since only
        // qualifying rows get a block.
        MLL = new LinearLayout[oflinearraymap.size()];

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(5, 5, 5, 2);

        // Clearing the container first makes each call redraw the topic list from scratch.
        todaysTopic_Activity_syllabusLinearLayout.removeAllViews();

        for (int i = 0; i < oflinearraymap.size(); i++) {

            // A row whose JSON lacks any of the read keys throws, has its stack trace printed and
            // is skipped; later rows are still drawn.
            try {


                JSONObject
                        obj1=new JSONObject(oflinearraymap.get(i).get("Attandance"));

                if(obj1.getString("CourseUnitSubjectTeachingPlanDetailId").toString()!=null && obj1.getString("CourseUnitSubjectTeachingPlanDetailId").toString().length()>0)
                {
                    LinearLayout[] CLL;

                    CLL = new LinearLayout[3];

                    LinearLayout.LayoutParams CLL1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // The weight of 1 lets the label and value in each line share the width rather
                    // than each taking only its own content width.
                    LinearLayout.LayoutParams CLL2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);

                    CLL2Param.setMargins(2, 2, 2, 2);

                    TextView txtTopicNameLebel = new TextView(getActivity());
                    // View ids are a per-field base plus the row index, so row 2's topic label
                    // gets 111002; the ranges are 1000 apart, so ids stay distinct while there are
                    // fewer than 1000 rows.
                    txtTopicNameLebel.setId(111000 + i);
                    txtTopicNameLebel.setText("Topic Name:");
                    txtTopicNameLebel.setLayoutParams(CLL2Param);
                    txtTopicNameLebel.setTextColor(getActivity().getResources().getColor(android.R.color.holo_blue_bright));
                    txtTopicNameLebel.setTypeface(Typeface.SANS_SERIF);

                    TextView txtTopicName = new TextView(getActivity());
                    txtTopicName.setId(112000 + i);
                    txtTopicName.setText(obj1.getString("SubjectTopicName").toString());
                    txtTopicName.setLayoutParams(CLL2Param);

                    CLL[0] = new LinearLayout(getActivity());
                    CLL[0].setId(117000 + i);
                    CLL[0].setLayoutParams(CLL1Param);
                    CLL[0].setOrientation(LinearLayout.HORIZONTAL);
                    CLL[0].setBackgroundColor(Color.WHITE);
                    CLL[0].addView(txtTopicNameLebel);
                    CLL[0].addView(txtTopicName);



                    TextView txtSubtopicNameLebel = new TextView(getActivity());
                    txtSubtopicNameLebel.setId(113000 + i);
                    txtSubtopicNameLebel.setText("Subtopic Name:");
                    txtSubtopicNameLebel.setLayoutParams(CLL2Param);
                    txtSubtopicNameLebel.setTextColor(getActivity().getResources().getColor(android.R.color.holo_blue_bright));
                    txtSubtopicNameLebel.setTypeface(Typeface.SANS_SERIF);

                    TextView txtSubjectSubTopicName = new TextView(getActivity());
                    txtSubjectSubTopicName.setId(114000 + i);
                    txtSubjectSubTopicName.setText(obj1.getString("SubjectSubTopicName").toString());
                    txtSubjectSubTopicName.setLayoutParams(CLL2Param);

                    CLL[1] = new LinearLayout(getActivity());
                    CLL[1].setId(118000 + i);
                    CLL[1].setLayoutParams(CLL1Param);
                    CLL[1].setOrientation(LinearLayout.HORIZONTAL);
                    CLL[1].setBackgroundColor(Color.WHITE);
                    CLL[1].addView(txtSubtopicNameLebel);
                    CLL[1].addView(txtSubjectSubTopicName);


                    TextView txtDescriptionLebel = new TextView(getActivity());
                    txtDescriptionLebel.setId(115000 + i);
                    txtDescriptionLebel.setText("Description:");
                    txtDescriptionLebel.setLayoutParams(CLL2Param);
                    txtDescriptionLebel.setTextColor(getActivity().getResources().getColor(android.R.color.holo_blue_bright));
                    txtDescriptionLebel.setTypeface(Typeface.SANS_SERIF);

                    TextView txtDescription = new TextView(getActivity());
                    txtDescription.setId(116000 + i);
                    txtDescription.setText(obj1.getString("Description").toString());
                    txtDescription.setLayoutParams(CLL2Param);

                    CLL[2] = new LinearLayout(getActivity());
                    CLL[2].setId(119000 + i);
                    CLL[2].setLayoutParams(CLL1Param);
                    CLL[2].setOrientation(LinearLayout.HORIZONTAL);
                    CLL[2].setBackgroundColor(Color.WHITE);
                    CLL[2].addView(txtDescriptionLebel);
                    CLL[2].addView(txtDescription);


                    // Each row becomes one vertical white block with three label and value lines:
                    // topic, subtopic and description.
                    MLL[i] = new LinearLayout(getActivity());
                    MLL[i].setId(121000 + i);
                    MLL[i].setLayoutParams(param);
                    MLL[i].setOrientation(LinearLayout.VERTICAL);
                    MLL[i].setBackgroundColor(Color.WHITE);
                    MLL[i].addView(CLL[0]);
                    MLL[i].addView(CLL[1]);
                    MLL[i].addView(CLL[2]);

                    todaysTopic_Activity_syllabusLinearLayout.addView(MLL[i]);
                    todaysTopic_Activity_syllabusLinearLayout.setVisibility(View.VISIBLE);
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }




    }

    /**
     * Picasso loads the image off the main thread, shows the file icon while loading and the error
     * drawable if loading fails.
     */
    private void setImagesToPicaso(String urlLink, ImageView imageView1st) {
        Picasso.with(getActivity())
                .load(urlLink)
                .placeholder(R.drawable.png_file_icon)
                .error(R.drawable.error)
                .into(imageView1st);
    }


    /**
     * Inflates the shared attendance_type menu and hides the items at positions 0, 1, 2 and 4, so
     * the menu must hold at least five items or getItem throws. The refresh item is kept in a
     * field so the task can stop its spinner later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu items for use in the action bar
        inflater .inflate(R.menu.attendance_type, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(4).setVisible(false);

        refresh = menu.findItem(R.id.refresh_option_item);

    }


    /**
     * Refresh swaps the menu item for a progress spinner and reruns GetLectureActivity, whose
     * onPostExecute removes the spinner and redraws; offline, it shows a dialog whose OK button
     * only closes it. True is returned for every item, so the selection is always treated as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.refresh_option_item:
                if (connectivity.hasNetwork()) {
                    refresh.setActionView(R.layout.actionbar_indeterminate_progress);

                    // That preview layout is cleared only when it has been assigned.
                    if (todaysTopic_Image_file_preview_linear_layout != null) {
                        todaysTopic_Image_file_preview_linear_layout.removeAllViews();
                    }

                    new GetLectureActivity().execute();

                } else {
                    AlertDialog.Builder alertDialog;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);

                    } else {
                        alertDialog = new AlertDialog.Builder(getActivity());
                    }

                    alertDialog.setTitle("NO internet");
                    alertDialog.setMessage("NO internet connection");
                    alertDialog.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });


                    alertDialog.create();
                    alertDialog.show();
                }

            default:
                break;
        }
        return true;
    }
}
