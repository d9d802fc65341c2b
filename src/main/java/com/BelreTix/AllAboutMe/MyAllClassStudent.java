/*
 * Lets a teacher pick one of today's timetabled classes and then one of that class's subjects or
 * lectures, then loads that class's students from the web service into a RecyclerView. The class
 * spinner is filled from the local timetable in onCreateView. Choosing a class runs
 * GetSubjectList, which fills the subject spinner. Choosing a subject starts Attendance_type,
 * whose onPostExecute starts getAllStudents, which refills temparrmap and rebuilds the adapter.
 * The listeners and both tasks share many fields (CourseClassID, ActivityType, CourseClassBatchId,
 * StartTime, Flag, activity, dialog), and the static refreshFlag lets onResume rerun the same
 * load.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/* This Fragment Class Is Used For Teacher Side Student List Of A Class For Notification And Message */

public class MyAllClassStudent extends Fragment{
    RecyclerView Studentlist;
    StudentRecyclerViewofAdapter Adpter;
    Spinner classlist,subjectlist;
    Button navigate;
    ProgressDialog dialog;
    Calendar mcurrentDate;
    ArrayList<HashMap<String, String>> arrMap;
    HashMap<String,String> map;
    FloatingActionButton sendnoti;
    FloatingActionButton sendmessg;
    FloatingActionButton vaccination;
    /**
     * formatedDate holds today's date in dd-MMM-yyyy form for the student request. overdata stays
     * empty and is passed to both timetable queries.
     */
    String formatedDate,overdata="";

    /**
     * Static, so it is shared by every instance. When it is 1 at onResume, the student list is
     * reloaded and the flag is set back to 0.
     */
    static public int refreshFlag = 0;

    SQLiteDatabase db;
    /**
     * alist1 and alist2 are the labels of the class and subject spinners. Index 0 of each is the
     * "--Select--" placeholder, so spinner position p matches row p-1 of arrSub7 or arrSub1.
     */
    ArrayList<String> alist1 = new ArrayList<String>();
    ArrayList<String> alist2 = new ArrayList<String>();

    IsConnectivity connectivity;
    LinearLayout toggle; // in layout one linear layout used for hide and unhide
    CheckBox check;
    String UserId = "",InstituteId= "" ,struserType = "", DisplayName = "";
    String strDesignation="",strYear="",SessionId = "",strIME="";
    SessionManagement sessionManagement;
    String ClassTeacherflagforCheckUser="";
    JSONObject jsonResponse;  // JSONObject used for response pass
    Context context = getActivity();
    String CurrentDate = "";
    int mYear, mMonth, mDay;
    int pointer;
    String  StartTime="",selectedDayOfWeak="";
    TextView textView;
    /**
     * Student rows from the latest getAllStudents run. This same list instance is handed to every
     * adapter built here, and it is cleared and refilled on each load.
     */
    ArrayList<HashMap<String, String>> temparrmap = new ArrayList<HashMap<String, String>>();
    HashMap<String,String> user = new HashMap<String,String>();
    /**
     * Replaced in onCreateView by the helper returned from commonCode.getdbhelper.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    HashMap<String,String> map5 = new HashMap<String,String>();
    HashMap<String,String> map6 = new HashMap<String,String>();
    /**
     * Class, CourseClassID and the class-teacher flag come from the class spinner. AttendanceType
     * comes from the CheckAttendanceType response.
     */
    String VerifierURLverifer, CourseClassID = "", Class = "", strClass = "", AttendanceType = "";
    String CourseClassBatchId = "", CourseClassBatchId1="",strCourseClassId1="";
    /**
     * Flag picks the adapter mode: "Noti", "Msg", "Check" or "UnCheck". activity keeps the last
     * "Noti" or "Msg", so checkbox toggles keep that mode. Both stay empty until a floating button
     * is pressed.
     */
    String ActivityType = "", Flag = "",CourseClasssubjectID="",activity = "";
    String CourseSubjectPlanActivityId = "";

    CommonCode commonCode = new CommonCode();
    FloatingActionMenu floatingActionButton;
    MainActivity mainActivity = new MainActivity();
    String classteacherflag = "";
    /**
     * One map per timetable class row, in the same order as the class spinner labels after the
     * placeholder.
     */
    ArrayList<HashMap<String, String>> arrSub7 = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    /**
     * Subject rows kept by GetSubjectList, aligned with alist2 minus its placeholder.
     */
    ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrTempMap = new ArrayList<HashMap<String, String>>();
    MenuItem refresh;
    ActionBar actionbar;
    /**
     * checkboxStatus sets this to "yes" just before unchecking the box, so the checkbox listener
     * skips rebuilding the adapter. The listener clears it after every change.
     */
    String isAdapter = "";
    URLLinks url = new URLLinks();
    View v,rootView;
    Date todayDate = null;

    /**
     * Sets the web service base address. Method names such as CheckAttendanceType are appended to
     * it when requests are made.
     */
    public MyAllClassStudent() {
        url.getClass();
        VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
    }

    // This Method is used for onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Reads the session values, binds the views, works out today's date values and fills the
        // class spinner from the local timetable. It then attaches the spinner, button and
        // checkbox listeners that drive the rest of the screen.
        getActivity().setTheme(android.R.style.Theme_Black);
        rootView = inflater.inflate(R.layout.my_all_class_student_layout, container, false);

        check = (CheckBox)rootView.findViewById(R.id.allsele);
        navigate = (Button)rootView.findViewById(R.id.navigate);
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        UserId=user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear=user.get("YEAR");
        SessionId=user.get("SESSIONID");
        strIME =user.get("IMEI");
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        floatingActionButton = (FloatingActionMenu)rootView.findViewById(R.id.floatingMenu1);
        sendnoti = (FloatingActionButton)rootView.findViewById(R.id.sendnoti1);
        sendmessg = (FloatingActionButton)rootView.findViewById(R.id.sendmessg1);
        vaccination = (FloatingActionButton)rootView.findViewById(R.id.vaccination);
        classlist = (Spinner)rootView.findViewById(R.id.Classlist);
        subjectlist = (Spinner)rootView.findViewById(R.id.subjectlist);
        toggle = (LinearLayout) rootView.findViewById(R.id.toggle);
        Studentlist = (RecyclerView) rootView.findViewById(R.id.Studentlist1);
        Studentlist.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        Studentlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        Studentlist.setNestedScrollingEnabled(false);
        Studentlist.setHasFixedSize(true);
        Calendar mcurrentDate = Calendar.getInstance();
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // CurrentDate is today in yyyy-MM-dd form.
        CurrentDate = df.format(mcurrentDate.getTime());
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives "0" to
        // "6". For example, a Wednesday gives 4 - 1 = "3". This key is used for both timetable
        // queries and the attendance-type request.
        selectedDayOfWeak = String.valueOf(mcurrentDate.get(Calendar.DAY_OF_WEEK)-1);
        SimpleDateFormat newstyle = new SimpleDateFormat("yyyy-MM-dd");
        Date mdate = mcurrentDate.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        // This dd-MMM-yyyy string is later turned into the strDate parameter by
        // commonCode.getDateFormatyyyy_mm_dd.
        formatedDate = sdf.format(mdate);
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The same 0-based weekday as selectedDayOfWeak, read from a second Calendar instance.
        pointer = dayOfWeek - 1;

        // Loads the classes this teacher has on today's weekday from the local timetable.
        arrSub=  dbhelper.getClassesOfTecherDayOfWeakWise(UserId,InstituteId,selectedDayOfWeak,overdata);

        alist1.clear();
        arrSub7.clear();
        alist1.add("--Select--");
        // Builds two parallel lists: the label goes into alist1 at i+1 and the map into arrSub7 at
        // i. Each key is read with toString, so a row that lacks CLASS, COURSECLASSID or
        // classteacherflag throws here.
        for (int i=0 ; i<arrSub.size() ;i++){

            map5 = new HashMap<String,String>();
            map5.put("Class",arrSub.get(i).get("CLASS").toString());
            map5.put("COURSECLASSID",arrSub.get(i).get("COURSECLASSID").toString());
            map5.put("classteacherflag", arrSub.get(i).get("classteacherflag").toString());

            String classteacher = arrSub.get(i).get("classteacherflag");
            Log.d("TAG", "onCreateView: classteacher - " + classteacher);

            alist1.add(arrSub.get(i).get("CLASS").toString());
           arrSub7.add(map5);

        }

        // With no classes today the spinner shows only "--Select--", and a toast tells the teacher
        // nothing can be sent.
        if (arrSub.size() == 0){
            Toast.makeText(getActivity(),"You can't send notification",Toast.LENGTH_SHORT).show();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, alist1);
        classlist.setAdapter(adapter);

        classlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and is ignored. Position p reads arrSub7 at p-1,
                // so picking the second class (position 2) reads arrSub7.get(1). Its class and
                // flag are stored before GetSubjectList refills the subject spinner for that
                // class.
                if (position != AdapterView.INVALID_POSITION && position != 0) {
                        HashMap<String, String> hashmap = arrSub7.get(position - 1);
                        Class = hashmap.get("Class").toString();
                        CourseClassID = hashmap.get("COURSECLASSID").toString();
                        classteacherflag = hashmap.get("classteacherflag").toString();
                        GetSubjectList();
                }
            }




            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        subjectlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,  int position, long id) {
                Log.d("TAG", "onItemSelected: position - "+position);
                // A real subject copies its activity type, batch, lecture id and start time into
                // the shared fields that getAllStudents sends. Selecting the placeholder only
                // hides the list; temparrmap keeps its old rows.
                if (position != AdapterView.INVALID_POSITION && position != 0) {

                    // arrSub1 holds the rows shown in the spinner, in the same order
                    ActivityType = arrSub1.get(position - 1).get("ACTIVITYTYPE");
                    CourseClassBatchId = arrSub1.get(position - 1).get("BATCH");
                    CourseSubjectPlanActivityId = arrSub1.get(position - 1).get("CourseSubjectPlanActivityId");
                    StartTime = arrSub1.get(position - 1).get("STARTTIME");

                    // The student request needs AttendanceType, so the load always starts with
                    // Attendance_type, which starts getAllStudents once it finishes.
                    new Attendance_type().execute();

                }else {
                    Studentlist.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Notification mode: closes the menu, shows the toggle row and rebuilds the adapter over
        // the current temparrmap. If the box was checked, setChecked(false) runs the checkbox
        // listener, which sets Flag to "UnCheck" before the adapter below is built. In that case
        // the adapter gets "UnCheck" with activity "Noti".
        sendnoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionButton.close(true);
                toggle.setVisibility(View.VISIBLE);
                Flag = "Noti";
                activity = "Noti";
                if (check.isChecked()){
                    check.setChecked(false);
                }
                Adpter = new StudentRecyclerViewofAdapter(getActivity(), classteacherflag, temparrmap, Flag, navigate,MyAllClassStudent.this,activity);
                Studentlist.setAdapter(Adpter);
                Adpter.notifyDataSetChanged();

            }
        });
        // Message mode, the same as the notification button but with "Msg". The same checkbox
        // interplay applies: an already checked box leaves Flag as "UnCheck" when the adapter is
        // built.
        sendmessg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionButton.close(true);
                toggle.setVisibility(View.VISIBLE);
                Flag = "Msg";
                activity = "Msg";
                if (check.isChecked()){
                   check.setChecked(false);
                }
                Adpter = new StudentRecyclerViewofAdapter(getActivity(), classteacherflag, temparrmap, Flag, navigate,MyAllClassStudent.this,activity);
                Studentlist.setAdapter(Adpter);
                Adpter.notifyDataSetChanged();

            }
        });


        // Opens the vaccination page in a HallTicaketDownlaod fragment. The page address is built
        // from the year, user type, user id and institute, and is passed in the bundle under
        // "RedirectUrl".
        vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Url = "https://www.school-portal.example/portal/UpdateVaccinationInformation.aspx?Year="
                            +strYear+"&Usertype="+struserType+"&USerId="+UserId+"&InstituteId="+InstituteId;
                Bundle bundle  = new Bundle();
                HallTicaketDownlaod hallTicaketDownlaod = new HallTicaketDownlaod();
                bundle.putString("RedirectUrl", Url);
                mainActivity.FragmentNavigationOnNextPage(hallTicaketDownlaod,"hallTicaketDownlaod",bundle);

            }
        });

        // Checking the box builds a "Check" adapter, and activity keeps the Noti/Msg mode.
        // Unchecking builds an "UnCheck" adapter unless checkboxStatus marked the change with
        // isAdapter "yes". In that case the current adapter is left as it is.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Flag = "Check";
                    Adpter = new StudentRecyclerViewofAdapter(getActivity(), classteacherflag, temparrmap, Flag, navigate,MyAllClassStudent.this,activity);
                    Studentlist.setAdapter(Adpter);
                    Adpter.notifyDataSetChanged();
                } else {
                    if (!isAdapter.equals("yes")){
                        Flag = "UnCheck";
                        Adpter = new StudentRecyclerViewofAdapter(getActivity(), classteacherflag, temparrmap, Flag, navigate,MyAllClassStudent.this,activity);
                        Studentlist.setAdapter(Adpter);
                        Adpter.notifyDataSetChanged();

                    }

                }

                // Clearing the marker after every change means it suppresses only one uncheck.
                isAdapter = "";


            }
        });



        return rootView;
    }

    // This is used for get all subject is visible on spnner it worked local database
    private void GetSubjectList() {
        // Loads the subject rows for this teacher, weekday and class, then rebuilds the subject
        // spinner labels and arrSub1. If the query returns null, both keep their previous
        // contents.
        strarraySubjectResultMap = dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(UserId, InstituteId,selectedDayOfWeak,CourseClassID,overdata);

        if (strarraySubjectResultMap != null) {

            alist2.clear();
            arrSub1.clear();
            alist2.add("--Select--");

            for (int i = 0; i < strarraySubjectResultMap.size(); i++) {

                // These shared fields are overwritten on every pass, so after the loop they hold
                // the last row's values until a subject is picked. The CourseClassBatchId set here
                // is the current row's batch used in the comparison below.
                ActivityType = strarraySubjectResultMap.get(i).get("ACTIVITYTYPE");
                CourseClassBatchId = strarraySubjectResultMap.get(i).get("BATCH");

                // batch and Subjectname are always read from row 0, so each later row is compared
                // only with the first row, not with its neighbours. For example, rows [Maths/N/A,
                // Maths/N/A, Physics/B1] give the labels "--Select--", "Maths", "Physics(BATCH)"
                // and keep rows 0 and 2.
                String batch = strarraySubjectResultMap.get(0).get("BATCH");

                CourseSubjectPlanActivityId = strarraySubjectResultMap.get(i).get("CourseSubjectPlanActivityId");
                StartTime = strarraySubjectResultMap.get(i).get("STARTTIME");
                String Subjectname = strarraySubjectResultMap.get(0).get("SUBJECTFULLNAME").toString();
                String Subjectname1 = strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString();


                // A fresh map per row, with ten keys copied by toString. A row missing any of them
                // throws and stops the spinner from being rebuilt.
                map6 = new HashMap<String, String>();
                map6.put("SUBJECTFULLNAME", strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString());
                map6.put("COURSECLASSID", strarraySubjectResultMap.get(i).get("COURSECLASSID").toString());
                map6.put("ACTIVITYTYPE", strarraySubjectResultMap.get(i).get("ACTIVITYTYPE").toString());
                map6.put("CourseSubjectPlanActivityId", strarraySubjectResultMap.get(i).get("CourseSubjectPlanActivityId").toString());
                map6.put("CourseUnitSubjectId", strarraySubjectResultMap.get(i).get("CourseUnitSubjectId").toString());
                map6.put("COURSECLASSSUBJECTID", strarraySubjectResultMap.get(i).get("COURSECLASSSUBJECTID").toString());
                map6.put("SUBJECTTYPE", strarraySubjectResultMap.get(i).get("SUBJECTTYPE").toString());
                map6.put("BATCH", strarraySubjectResultMap.get(i).get("BATCH").toString());
                map6.put("STARTTIME", strarraySubjectResultMap.get(i).get("STARTTIME").toString());
                map6.put("ENDTIME", strarraySubjectResultMap.get(i).get("ENDTIME").toString());

                Log.d("TAG", "GetSubjectList: BATCH -" + strarraySubjectResultMap.get(i).get("BATCH").toString());

                // The first row is always kept.
                if (i > 0 ) {

                    // rows equal to the first one in batch and subject are skipped
                    if (batch.equals(CourseClassBatchId) && Subjectname.equals(Subjectname1)) {

                    } else {
                        // A batch of "N/A" or empty shows the plain subject name. Any other batch
                        // adds the "(BATCH)" suffix.
                        if (strarraySubjectResultMap.get(i).get("BATCH").toString().equals("N/A") || strarraySubjectResultMap.get(i).get("BATCH").toString().equals("")) {
                            alist2.add(strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString());
                        } else {
                            alist2.add(strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString() + "(BATCH)");

                        }
                        arrSub1.add(map6);

                    }
                }else{

                    if (strarraySubjectResultMap.get(i).get("BATCH").toString().equals("N/A")|| strarraySubjectResultMap.get(i).get("BATCH").toString().equals("")){
                        alist2.add(strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString());
                    }else{
                        alist2.add(strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString() + "(BATCH)");

                    }
                    arrSub1.add(map6);
                }
            }

            Log.d("TAG", "GetSubjectList: arrsub1 -" + arrSub1.size());
            // Setting a new adapter resets the subject spinner to the placeholder list for the
            // chosen class.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, alist2);
            subjectlist.setAdapter(adapter);
        }
    }

    // This method is used for send checkbox true method to fragment
    public void checkboxStatus(String status) {
        // The student adapter calls this with the fragment passed to it. "true" checks the box, so
        // the listener builds a "Check" adapter. Any other value marks the change with isAdapter
        // before unchecking, so the listener leaves the adapter alone. If the box was already
        // unchecked, no change event fires, and isAdapter stays "yes" until the next toggle clears
        // it.
        Log.d("TAG", "checkboxStatus: hello everybody welcome to fragment method "+status);
        if (status.equals("true")){
            check.setChecked(true);
        }
        else{
            isAdapter = "yes";
            check.setChecked(false);
        }
    }

    // onResume Method reloads the student list when refreshFlag is set
    public void onResume(){
        // Any code can set refreshFlag because it is public and static. The reload reuses the
        // fields from the last selection, and the flag is reset right after the load starts.
        super.onResume();
        Log.d("TAG", "onResume: method executed - "+refreshFlag);
        if (refreshFlag==1){
            RefreshMethod();
            refreshFlag=0;
        }

    }

    /* This Class Used for Attendance_type with an Async Task Class return the AttendanceType For Throughout Fragment work  */

    public class Attendance_type extends AsyncTask<Void, Void, String> {

        /**
         * First step of the student load: asks the web service which attendance type applies to
         * the chosen class on this weekday.
         */
        @Override
        protected void onPreExecute() {
            // Each run creates a new dialog in the shared field. getAllStudents finds this field
            // non-null and does not show another one.
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // A failure while building the body is only logged, and the request is still sent with
            // whatever fields were put.
            JSONObject localJSONObject = new JSONObject();

            try {
                localJSONObject.put("InstituteId",InstituteId);
                localJSONObject.put("strCourseClassId",CourseClassID);
                localJSONObject.put("strYear",strYear);
                localJSONObject.put("strDayOfWeek",selectedDayOfWeak);

            } catch (Exception ex) {
                commonCode.writeToFile("AttendanceFragment",ex.getMessage());
            }
            String response = commonCode.makeHTTPRequest(VerifierURLverifer+"CheckAttendanceType", localJSONObject.toString());

            return  response;
        }

        protected void onPostExecute(String result) {
            // The user left the screen while the type loaded: its dialog went with it.
            if (getActivity() == null) return;
            // The dialog is dismissed before parsing, so it closes even when the response cannot
            // be read.
            dialog.dismiss();
            try {
                jsonResponse = new JSONObject(result);
                // The response's "d" array holds one string, which is split on the literal
                // "newcol". The first piece becomes AttendanceType, so "AnewcolB" gives "A". If
                // parsing fails, AttendanceType keeps its previous value ("" the first time) and
                // the student load still runs.
                String[] Token = jsonResponse.getJSONArray("d").getString(0).toString().split("newcol");
                AttendanceType = Token[0].toString();
            } catch (Exception ex) {
                commonCode.writeToFile("AttendanceFragment",ex.getMessage());
            }

            try {
                // THREAD_POOL_EXECUTOR runs the student task on the parallel pool instead of the
                // default serial executor. A RuntimeException from starting it is only printed.
                new getAllStudents().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }catch (RuntimeException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

    }


    /* This Class Used for Get All Student by Attendance_type CourseCLassID batch and lecture using asyncTask Class return a StudentList*/

    public class getAllStudents extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // After Attendance_type the dialog field is already set (and dismissed), so this
            // branch runs only when no dialog was ever made. As a result, no loading dialog is
            // shown while students load in the chained case.
            if (dialog == null){
                dialog = new ProgressDialog(getActivity(),R.style.alert);
                dialog.setIndeterminate(false);
                dialog.setMessage("Loading");
                dialog.show();
                dialog.setCancelable(true);
                super.onPreExecute();
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject localjsonobject = new JSONObject();
            // strDate is today's formatedDate passed through commonCode.getDateFormatyyyy_mm_dd.
            String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(formatedDate);
            try {

                // For any activity type other than "CLASS", a batch of "N/A" is sent as an empty
                // string. This rewrites the shared field itself.
                if (!ActivityType.equalsIgnoreCase("CLASS")) {
                    if (CourseClassBatchId.equalsIgnoreCase("N/A")) {
                        CourseClassBatchId = "";
                    }
                }

                // Removes one leading zero, so "09:30" becomes "9:30" and "00:15" becomes "0:15".
                // StartTime is a shared field, so a refresh sends the already-trimmed value.
                if (StartTime.startsWith("0")){
                    StartTime = StartTime.substring(1,StartTime.length());
                }

                localjsonobject.put("strUserId",UserId);
                localjsonobject.put("strInstituteId",InstituteId);
                localjsonobject.put("strCourseClassId",CourseClassID);
                localjsonobject.put("strDate",strAssignmentDueDate);
                localjsonobject.put("strAttendanceType",AttendanceType);
                localjsonobject.put("strLecture",CourseSubjectPlanActivityId);
                localjsonobject.put("strCourseClassBatchId",CourseClassBatchId);
                localjsonobject.put("strActivityType",ActivityType);
                localjsonobject.put("StartTime_Lecture",StartTime);



            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment",ex.getMessage().toString());
            }
            // Posts the JSON body to GetStudents_Attendance_V1. The raw response string goes to
            // onPostExecute.
            String response = commonCode.makeHTTPRequest(VerifierURLverifer+"GetStudents_Attendance_V1", localjsonobject.toString());

            return  response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() == null) return; // the user left the screen while the list loaded
            try {
                // The list is cleared before parsing. If parsing fails partway, only the rows read
                // so far remain, and a toast reports the incomplete list.
                temparrmap.clear();
                jsonResponse = new JSONObject(result);
                // "d" holds the student array as a JSON string, so it is parsed a second time.
                String json = jsonResponse.getString("d");

                JSONArray jsonArray = new JSONArray(json);

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonlocalObject = jsonArray.getJSONObject(i);

                    // Server fields are stored under these local keys, spellings included, and
                    // readers of temparrmap see only these keys.
                    map = new HashMap<String, String>();
                    map.put("StudentId",jsonlocalObject.getString("UserId"));
                    map.put("Gender",jsonlocalObject.getString("Gender"));
                    map.put("Status",jsonlocalObject.getString("Status"));
                    map.put("imgurl",jsonlocalObject.getString("strStudePhotoUrl"));
                    map.put("abscent_count",jsonlocalObject.getString("strAbsentNotiCount"));
                    map.put("FisrtName",jsonlocalObject.getString("FirstName"));
                    map.put("LastName",jsonlocalObject.getString("LastName"));
                    map.put("rollnumber",jsonlocalObject.getString("RollNo"));
                    map.put("mobileNumber",jsonlocalObject.getString("MobileNo"));
                    map.put("Father_mobileNumber",jsonlocalObject.getString("FathersCellNo"));
                    map.put("mother_mobileNumber",jsonlocalObject.getString("MothersCellNo"));
                    map.put("Student_email",jsonlocalObject.getString("StudentEmail"));
                    map.put("MotherId",jsonlocalObject.getString("MothersUserId"));
                    map.put("FatherId",jsonlocalObject.getString("FathersUserId"));
                    map.put("ClassCourseId",jsonlocalObject.getString("CourseClassId"));
                    map.put("DateOfBirth",jsonlocalObject.getString("StudentbirthDate"));
                    map.put("Address",jsonlocalObject.getString("LocalAdd"));
                    temparrmap.add(map);

                }

            } catch (Exception e) {
                e.printStackTrace();
                commonCode.writeToFile("AttendanceFragment",e.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not load the complete student list", Toast.LENGTH_LONG).show();
                }
            }

            // The adapter is rebuilt even after a parse failure, so the list shows whatever rows
            // were read. It uses the current Flag and activity, which are empty until a floating
            // button is pressed.
            Adpter = new StudentRecyclerViewofAdapter(getActivity(),classteacherflag,temparrmap,Flag,navigate,MyAllClassStudent.this,activity);
            Studentlist.setVisibility(View.VISIBLE);
            Studentlist.setAdapter(Adpter);
            Adpter.notifyDataSetChanged();
        }

    }

    /**
     * Reruns the full two-step load (attendance type, then students) with the fields left by the
     * last selection.
     */
    public void RefreshMethod(){
        Log.d("TAG", "RefreshMethod: method execute !! - "+refreshFlag);
        new Attendance_type().execute();

    }
}
