/*
 * Shows one teacher's subject as three swipeable pages with matching action-bar tabs, and also
 * fetches the current month's attendance report in the background and caches it in local SQLite.
 * onCreateView reads the session and the fragment arguments, works out the current month, starts
 * getstudentattendanceReportbyYearAndMonth when a network is available, then wires the pager
 * adapter, DepthPageTransformer and two listeners that keep pager and tabs in step. The task posts
 * a JSON body and parses the "d" array from the reply. It inserts one row keyed by institute, user
 * and month, and updates that row if the insert fails. A session-expired reply shows a timeout
 * dialog instead.
 */
package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Course_Teacher_Subject extends Fragment {
    TabPageAdapterForTeacher TabAdapter;
    ViewPager Tab;
    ActionBar actionBar;
    SessionManagement sessionManagement;
    /**
     * Filled from the fragment arguments in onCreateView; the three course ids go to the pager
     * adapter.
     */
    String strUserId,strTeacherId,strInstituteId,strCourseUnitSubjectId,strTeacherName,strTeacherPhoto,ComeForm,strCourseUnitId,strCourseClassId;
    CommonCode commonCode = new CommonCode();
    HashMap<String, String> user = new HashMap<String, String>();
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String strIME = "";
    URLLinks url = new URLLinks();
    String AllaboutmeURL = "";
    /**
     * Base address of the web service; the method name is appended to it in doInBackground.
     */
    String AllaboutmeURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
    DBHelperTimeTableDetails dbhelper ;
    SQLiteDatabase db;
    /**
     * Set from the current date in onCreateView; mYear and strMont are sent with the report
     * request.
     */
    int mYear,mMonth,mDay;
    IsConnectivity connectivity;
    String strMont,strSubjectName;
    public Course_Teacher_Subject() {
        AllaboutmeURL = "https://www.student-app.example/";
        dbhelper = new DBHelperTimeTableDetails(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_course__teacher__subject, container, false);
        FragmentManager FManegar = getActivity().getSupportFragmentManager();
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
        strIME= user.get("IMEI");
        Calendar mcurrentDate = Calendar.getInstance();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so March gives 2 and strMont becomes "3"; the server
        // body and the local reportId both use this 1-based text.
        strMont = String.valueOf(mMonth+1);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // Replaces the helper built in the constructor; the writable db opened here is the one
        // onPostExecute inserts into.
        dbhelper=commonCode.getdbhelper(getActivity());
        db=dbhelper.getWritableDatabase();
        connectivity = new IsConnectivity(getActivity());
        Bundle args = getArguments();
        // Without a bundle, every argument field stays null and the adapter receives null ids.
        if (args != null) {
            strUserId = args.getString("UserId");
            strInstituteId = args.getString("InstituteId").toString();
            strTeacherId = args.getString("TeacherId").toString();
            strCourseUnitSubjectId = args.getString("CourseUnitSubjectId").toString();
            strTeacherName = args.getString("TeacherName").toString();
            strCourseUnitId = args.getString("CourseUnitId").toString();
            strCourseClassId = args.getString("CourseClassId").toString();
            strSubjectName = args.getString("SubjectName").toString();
            strTeacherPhoto = args.getString("TeacherPhoto").toString();
        }
        // The report is requested only when a network is present, and nothing retries it later.
        if (connectivity.hasNetwork()) {
            new getstudentattendanceReportbyYearAndMonth().execute();
        }
        String Role = "Teacher";
        TabAdapter = new TabPageAdapterForTeacher(getActivity(),FManegar, strCourseUnitSubjectId,strCourseUnitId,strCourseClassId, Role);
        // Initilization
        Tab = (ViewPager) rootView.findViewById(R.id.pager);
        Tab.setPageTransformer(true, new DepthPageTransformer());
        // A swipe selects the matching action-bar tab, and the tab listener below moves the pager,
        // so both directions keep them aligned.
        Tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });
        Tab.setAdapter(TabAdapter);

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // Tab positions 0, 1 and 2 follow the order of the addTab calls below and map
                // straight to pager pages.
                Tab.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };
        // Clears tabs left by an earlier screen; addTab appends, so without this each new view
        // would add another three.
        actionBar.removeAllTabs();
        // Add 3 tabs, specifying the tab's text and TabListener
        actionBar.addTab(actionBar.newTab().setText("Session Plan").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Attendance").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Assignment").setTabListener(tabListener));
       
        return rootView;
    }
    public class getstudentattendanceReportbyYearAndMonth extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Month is the 1-based strMont and Year is mYear as text.
            JSONObject jsonobject = new JSONObject();

            try {

                // Add your data

                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("SessionID", SessionId);
                jsonobject.put("Month", strMont);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("Year", String.valueOf(mYear));


            } catch (Exception ex) {
                // A JSON error is only logged; the request still goes out with whatever fields
                // were added.
                ex.printStackTrace();

            }
            // The raw reply text is returned unparsed and handled in onPostExecute.
            String response = commonCode.makeHTTPRequest(AllaboutmeURLverifer + "getstudentattendanceReportbyYearAndMonth_V1", jsonobject.toString());

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Parsing comes before the session check, so a reply that is not JSON lands in the
                // catch and is only logged.
                JSONObject jsonLocalResponse = new JSONObject(result);
                if (!result.contains("Invalid Session")) {
                    // "d" holds a JSON array as text: the whole text is stored as Report, and its
                    // first element supplies CourseUnitSubjectId. An empty array throws at
                    // getJSONObject(0), so nothing is stored.
                    String notes = jsonLocalResponse.getString("d");
                    JSONArray Array1 = new JSONArray(notes);
                    JSONObject jsonLocal = Array1.getJSONObject(0);
                    ContentValues dbvalues = new ContentValues();
                    // For institute "7", user "42" and month "3" this gives "7_42_3". The year is
                    // not part of the key, so the same month of another year maps to the same id.
                    String repoetid = InstituteId + "_" + UserId + "_" + strMont;
                    dbvalues.put("reportId", repoetid);
                    dbvalues.put("UserId", UserId);
                    dbvalues.put("Report", notes);
                    dbvalues.put("Month", strMont);
                    dbvalues.put("InstituteId", InstituteId);
                    dbvalues.put("CourseUnitSubjectId", jsonLocal.getString("CourseUnitSubjectId"));
                    // db.insert returns -1 when the row is rejected, for example by a table
                    // constraint, and the same values then go to UpdateStudentAttendanceReport.
                    long rownum = db.insert("studentAttendanceReport", null, dbvalues);
                    if (rownum < 0) {
                        //update
                        dbhelper.UpdateStudentAttendanceReport(dbvalues);
                    }
                } else {
                    commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                }
            } catch (Exception e) {
                e.printStackTrace();
                commonCode.writeToFile("AllAboutProductFragment", e.getMessage());
            }
        }
    }
    /**
     * position is the page's offset from the centred page: -1 is fully left, 0 is centred, 1 is
     * fully right.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets translation and scale so a page that was shrunk while on the right side
                // comes back at full size.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // At position 0.5 the factor is 0.75 + 0.25 × 0.5 = 0.875, shrinking linearly to
                // MIN_SCALE at position 1.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }

    }
}
