/*
 * Lets the user type a one-to-one message to a student, a parent or a teacher and send it through
 * the DiscussionThreads web service, then returns to the screen that opened it. onCreateView sets
 * up the action bar and reads the session data plus a long list of arguments. The send menu item
 * starts InsertThreadMessages: it captures the text in onPreExecute, posts JSON in the background,
 * and on success clears the text and calls gotopriviousFragment. gotopriviousFragment rebuilds a
 * bundle from the stored arguments and replaces the frame container with the fragment named by
 * parentFragment. onClick can also store the typed text as a local TemplateDetails row.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Create_new_Community_Fragment  extends Fragment implements View.OnClickListener {
    TextView create_newCommunity_Heading,create_newCommunity_message_text;
    SessionManagement sessionManagement;
    IsConnectivity connectivity;
    String Teachername;
    /**
     * mySelection comes from the "selection" argument and picks the heading text in onCreateView.
     */
    String mySelection=null,ClassTeacherflag;
    /**
     * Copied from the text view on the UI thread in onPreExecute, so doInBackground reads a plain
     * string rather than touching the view.
     */
    String message;
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    SQLiteDatabase db;
    CommonCode commonCode =new CommonCode();
     URLLinks  url =new URLLinks();
    /**
     * Base address of the web service; "DiscussionThreads" is appended when sending.
     */
    String VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Every field starts as an empty string, and TimeTableType starts as "regular".
     * TemplateDetailsId is never set from the arguments, so gotopriviousFragment passes it back
     * empty.
     */
    String UserId = "",InstituteId = "",struserType = "",DisplayName = "",strDesignation = "",strYear = "",SessionId = "",ReciverId="",SenderId="",parentFragment="",EndTime="",StartTime="",CourseClassBatchId="",ActivityType="",CourseClassID="",
            CourseSubjectPlanActivityId="",teacherDisplayName="",teacherUserId="",subjectName="",TemplateDetailsId="",DayOfWeek="",
            strclassteacherflag="",batch="",selecteddate1="",from1="",TimeTableType="regular",ClassName="",SubjectName="",strCourseUnitSubjectId="",strCourseUnitId="",selectedtSUBJECTTYPE="";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.create_new_community_layout_fragment, container, false);
        setHasOptionsMenu(true);

        setHasOptionsMenu(true);
        // A custom title view replaces the text title, and standard navigation mode drops any tab
        // navigation an earlier screen turned on.
        android.support.v7.app.ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(R.layout.title, null);
        TextView title = (TextView) v.findViewById(R.id.titlefor);
        title.setText("Campus Portal");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        create_newCommunity_Heading = (TextView) rootView.findViewById(R.id.create_newCommunity_Heading);
        create_newCommunity_message_text = (TextView) rootView.findViewById(R.id.create_newCommunity_message_text);

        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        // get user data from session
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };
        // The writable db opened here is what InsertNewTamlate writes to.
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        Bundle args = getArguments();
        // Each key read through get(...).toString() must be present in the bundle: a missing key
        // yields null, and toString then throws NullPointerException.
        if (args != null) {
            parentFragment = args.getString("parentFragment");
            mySelection = args.getString("selection");
            ReciverId = args.get("ReciverId").toString();
            SenderId = args.get("SenderId").toString();
            strclassteacherflag = args.get("ClassTeacherflag").toString();
            EndTime = args.get("EndTime").toString();
            StartTime = args.get("StartTime").toString();
            ActivityType  = args.get("ActivityType").toString();
            CourseClassBatchId = args.get("CourseClassBatchId").toString();
            CourseSubjectPlanActivityId = args.get("CourseSubjectPlanActivityId").toString();
            CourseClassID = args.get("COURSECLASSID").toString();
            DayOfWeek = args.get("DayOfWeek").toString();
            TimeTableType = args.getString("TimeTableType").toString();
            ClassName = args.get("CLASS").toString();
            SubjectName = args.get("SUBJECTFULLNAME").toString();
            Teachername = args.get("TEACH").toString();
            batch = args.get("BATCH").toString();
            selecteddate1 = args.get("SelectedDate").toString();
            from1 = args.get("From").toString();
            strCourseUnitSubjectId = args.get("CourseUnitSubjectId").toString();
            strCourseUnitId = args.get("CourseUnitId").toString();
            selectedtSUBJECTTYPE = args.getString("SUBJECTTYPE").toString();
            // The name from the "TEACH" argument is used for all four choices; "Father" gives
            // "Message to Father of <name>". Any other selection leaves the layout's own heading.
            if(mySelection.equals("Student")){
                create_newCommunity_Heading.setText("Message to " + Teachername);
            }else if(mySelection.equals("Father")){
                create_newCommunity_Heading.setText("Message to Father of " + Teachername);
            }else if(mySelection.equals("Mother")){
                create_newCommunity_Heading.setText("Message to Mother of " + Teachername);
            }else if(mySelection.equals("Teacher")){
                create_newCommunity_Heading.setText("Message to " + Teachername);
            }

        }

        return rootView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The submit id is matched but does nothing; only the template row id stores text.
            case R.id.Attendance_Activity_Dialog_Submit:
                break;
             case R.id.TopicSelectionLinearLayout_one_Teplate:
                 InsertNewTamlate(create_newCommunity_message_text.getText().toString());
                break;

            default:
                break;
        }
    }

    public void InsertNewTamlate(String tamplateString){
        ContentValues dbvalues = new ContentValues();
        // The current time in milliseconds, as text, becomes the template id, so each insert gets
        // a new id unless two happen in the same millisecond.
        dbvalues.put("TemplateID", Long.valueOf(System.currentTimeMillis()).toString());
        dbvalues.put("TEMPLATE",tamplateString );
        dbvalues.put("UserId", UserId);
        db.insert("TemplateDetails", null, dbvalues);
    }

    public void gotopriviousFragment(){
        // This local copies the field, so the target receives the timetable type that was passed
        // in.
        String TimeTableType = this.TimeTableType;
        Fragment nextFragment = null;

        // Carries back the same keys this fragment received so the target screen can rebuild its
        // state. The receiver, sender, selection and teacher name are not passed on.
        Bundle bundle = new Bundle();
        bundle.putString("CourseUnitId",strCourseUnitId);
        bundle.putString("SUBJECTTYPE",selectedtSUBJECTTYPE);
        bundle.putString("CourseUnitSubjectId",strCourseUnitSubjectId);

        bundle.putString("StartTime", StartTime);
        bundle.putString("EndTime", EndTime);
        bundle.putString("ActivityType", ActivityType);
        bundle.putString("CourseClassBatchId", CourseClassBatchId);
        bundle.putString("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
        bundle.putString("COURSECLASSID", CourseClassID);
        bundle.putString("TemplateDetailsId", TemplateDetailsId);
        bundle.putString("DayOfWeek", DayOfWeek);
        bundle.putString("TimeTableType", TimeTableType);
        bundle.putString("SUBJECTFULLNAME", SubjectName);
        bundle.putString("CLASS", ClassName);
        bundle.putString("SelectedDate", selecteddate1);
        bundle.putString("From", from1);
        bundle.putString("BATCH", batch);
        bundle.putString("ClassTeacherflag", strclassteacherflag);

         // "AttendanceFragment" opens AttendanceFragment and "TimeTableFragment" opens
         // TimetableFragment.
         if(parentFragment.equals("AttendanceFragment")){
            nextFragment = new AttendanceFragment();
        }else if(parentFragment.equals("TimeTableFragment")){
             nextFragment = new TimetableFragment();
         }else if(parentFragment.equals("AttendanceFragment")){
             nextFragment = new AttendanceFragment();
         }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Attendance");
        nextFragment.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        nextFragment.setArguments(bundle);
        ft.replace(R.id.frame_container, nextFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back-stack entry is named after the target class, so back navigation returns here.
        ft.addToBackStack(nextFragment.getClass().getName());
        ft.commit();

    }


    /**
     * The back key always returns to the parent screen. The method reports true for every key,
     * including keys it does not handle.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotopriviousFragment();
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        // Hides the items at indexes 0, 1, 3 and 4 of attendance_type, leaving index 2 and any
        // items after index 4 visible.
        menuinflater.inflate(R.menu.attendance_type, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.sendMessage) {
            // Empty text only shows a toast, and no request is made.
            if (create_newCommunity_message_text.getText().toString().length() <= 0) {

                Toast.makeText(getActivity(), "Please type message first", Toast.LENGTH_SHORT).show();
            }else{
            if (connectivity.hasNetwork()) {
                // The user is told the outcome once the server has answered.
                new InsertThreadMessages().execute(ReciverId.toString());
            } else {
                // The offline dialog uses the alert style on Lollipop and later, and the default
                // style on older versions.
                AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("NO internet");
                alertDialog.setMessage("NO internet connection, please check internet connection and try again..!");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create();
                alertDialog.show();
            }
        }

        return true;
        }
        // Every menu item is reported as handled, whether or not it is the send item.
        return true;
    }

    class InsertThreadMessages extends AsyncTask<String, String, String> {
        int myProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = create_newCommunity_message_text.getText().toString();
        }

        @Override
        protected String doInBackground(String... params) {
            // Keeps only the part before the first "~", so "15~Student" becomes "15". The field
            // itself is overwritten, so a later send reuses the trimmed id.
            ReciverId = ReciverId.split("~")[0];
            JSONObject localJSONObject = new JSONObject();
            try {

                localJSONObject.put("instituteid", InstituteId);
                localJSONObject.put("creatordossiereid", UserId);
                localJSONObject.put("entityId", ReciverId);
                // Fixed values for a new one-to-one post: thread id "0", operation "insert" and an
                // empty lastPollTime.
                localJSONObject.put("entitytype", "OneToOne");
                localJSONObject.put("discussionthreadid", "0");
                localJSONObject.put("Operation", "insert");
                localJSONObject.put("message", message);
                localJSONObject.put("lastPollTime", "");
                localJSONObject.put("sessionid", SessionId);

            } catch (JSONException e) {
                // A JSON error is only logged, and the request is still sent with the fields added
                // so far.
                commonCode.writeToFile("Create new CommunityFragment", e.getMessage().toString());
                e.printStackTrace();
            }
            // The raw reply goes to onPostExecute, which decides between success and failure.
            String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer + "DiscussionThreads", localJSONObject.toString());
            return ResponceData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // A failed request (null or a time-out text) or an error reply ("Invalid Session",
                // "No records found") throws here, so the user is told and the typed message stays
                // on the screen.
                String reply = new JSONObject(result).getString("d");
                if (reply.contains("Invalid Session") || reply.contains("No records found"))
                    throw new JSONException(reply);
                Toast.makeText(getActivity(), "Message sent Successfully", Toast.LENGTH_SHORT).show();
                create_newCommunity_message_text.setText("");
                CommunityPropertyService CommunityData = new CommunityPropertyService();
                 // On success the user is taken back to the screen named by parentFragment.
                 gotopriviousFragment();
            } catch (Exception e) {
                commonCode.writeToFile("Create new CommunityFragment", e.getMessage());
                e.printStackTrace();
                // The reply can arrive after the fragment has left its activity, so the failure
                // toast is shown only while it is still attached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Message not sent, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
