/*
 * Shows the user's course subjects with their teachers and keeps a local copy in
 * Course_Resource_Data. On creation it sets a custom action bar title and reads the session
 * values. It then either runs getMyTeacher when online or fills the list from the cache through
 * getresorce. getMyTeacher upserts each returned subject, starts a download for each teacher photo
 * name, and reloads the list from the database. When online, it also fetches this month's
 * attendance report into studentAttendanceReport, which this fragment does not display. The
 * refresh menu item reruns getMyTeacher, while a swipe only rereads the cache.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Course_Teacher_Fragement extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ListView listViewforTeacher;
    AdapterForTeacher TeacherAdpater;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    IsConnectivity connectivity;
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    SQLiteDatabase db;
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * ModuleName is passed to AllowSubcription as the module whose subscription state is shown to
     * students and parents.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "",strIME="",ModuleName="Library";
    AdapterForTeacher adapter;
    private MenuItem refresh;
    SwipeRefreshLayout swipeLayout;
    /**
     * mMonth is the zero-based Calendar month, while strMont holds the one-based month sent to the
     * attendance service.
     */
    int mYear, mMonth, mDay;
    String strMont;
    String mMonthforatt;
    TextView norecordfound,subcriTest,subcriTestSecond,subscribeNow;
    LinearLayout subscribeermesssage;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        // Needed so the framework calls onCreateOptionsMenu and routes menu clicks to this
        // fragment.
        setHasOptionsMenu(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(R.layout.title, null);
        TextView textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Course Information");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_course__teacher__fragement, container, false);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        final Calendar mcurrentDate = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("MMMM");
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);

        // Calendar.MONTH counts from zero, so March (2) becomes "3" here.
        strMont = String.valueOf(mMonth + 1);
        mDay = mcurrentDate.get(Calendar.DATE);
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return null;
            }
        };
        // Replaces the helper created at field initialisation with the one from CommonCode before
        // the database is opened.
        dbhelper=commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        connectivity = new IsConnectivity(getActivity());

        listViewforTeacher = (ListView) rootView.findViewById(R.id.listViewforTeacher);
        listViewforTeacher.setVisibility(View.VISIBLE);
        norecordfound = (TextView) rootView.findViewById(R.id.norecordfoundcource);
        // The list starts visible and the empty message hidden; getresorce switches them once it
        // knows the row count.
        norecordfound.setVisibility(View.GONE);

        // Online, the list is filled only after the fetch finishes, either by the reload after a
        // non-empty reply or by the cache fallback on a parse failure. Offline, it comes straight
        // from the cache.
        if (connectivity.hasNetwork()) {
            new getMyTeacher().execute();
        } else {
            getresorce();

        }
        // Runs independently of getMyTeacher and only stores report rows; nothing on screen
        // depends on it.
        if (connectivity.hasNetwork()) {
            new getstudentattendanceReportbyYearAndMonth().execute();
        }
        try
        {
            subscribeermesssage=(LinearLayout)rootView.findViewById(R.id.course_Subscribeermesssage);
            subcriTest=(TextView)rootView.findViewById(R.id.course_subcriTest);
            subcriTestSecond=(TextView)rootView.findViewById(R.id.course_subcriTestSecond);
            subscribeNow=(TextView)rootView.findViewById(R.id.course_SubscribeNow);
            // The subscription banner is set up only for Student and Parent users. Any exception
            // here is ignored, so the view is still returned.
            if(struserType.equals("Student") || struserType.equals("Parent"))
            {
                context =getActivity();
                commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName, struserType);
            }

        }catch (Exception ex)
        {

        }
        return rootView;
    }

    /**
     * Reads the cached rows for the current institute and user and shows either the list or the
     * no-record text. It is called offline, after a non-empty fetch, when a fetch cannot be
     * parsed, and on swipe refresh.
     */
    public void getresorce() {


        ArrayList<HashMap<String, String>> alist = dbhelper.GetMyCourseResourcesFromDB(InstituteId, UserId);
        if(alist.size() > 0)
        {
            adapter = new AdapterForTeacher(getActivity(), alist);
            listViewforTeacher.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listViewforTeacher.setVisibility(View.VISIBLE);
            norecordfound.setVisibility(View.GONE);
        }
        else
        {
            listViewforTeacher.setVisibility(View.GONE);
            norecordfound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.attendance_type, menu);
        // Items are hidden by position, so attendance_type must keep at least five items in this
        // order, with the refresh item at position 3.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(3).setVisible(true);
        refresh = menu.findItem(R.id.refresh_option_item);
        // Returning true consumes the selection, so onOptionsItemSelected does not handle
        // refresh_option_item a second time.
        refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (connectivity.hasNetwork()) {

                    // A progress action view replaces the refresh icon while the fetch runs.
                    // onPostExecute clears it.
                    refresh.setActionView(R.layout.actionbar_indeterminate_progress);

                    new getMyTeacher().execute();

                } else {
                    AlertDialog.Builder alertDialog;
                    // The themed builder is used only from Lollipop on; older versions get the
                    // default dialog style.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                    } else {
                        alertDialog = new AlertDialog.Builder(getActivity());
                    }
                    // Setting Dialog Title
                    alertDialog.setTitle("NO internet");
                    // Setting Dialog Message
                    alertDialog.setMessage("NO internet connection");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // Showing Alert Message
                    alertDialog.create();
                    alertDialog.show();
                }

                return true;
            }
        });
    }

    /**
     * Calls super first and returns true for every item. The refresh branch mirrors the click
     * listener set in onCreateOptionsMenu.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemid = item.getItemId();
        if (itemid == R.id.refresh_option_item) {
            if (connectivity.hasNetwork()) {
                refresh.setActionView(R.layout.actionbar_indeterminate_progress);

                new getMyTeacher().execute();


            } else {
                AlertDialog.Builder alertDialog;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                // Setting Dialog Title
                alertDialog.setTitle("NO internet");
                // Setting Dialog Message
                alertDialog.setMessage("NO internet connection");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // Showing Alert Message
                alertDialog.create();
                alertDialog.show();
            }
        }

        return true;
    }

    /**
     * Fetches the subject list, upserts it into Course_Resource_Data, and starts the teacher photo
     * downloads. It also reloads the list, from the database on a non-empty reply or from the
     * cache on a parse failure. It is started from onCreateView and both refresh paths.
     */
    public class getMyTeacher extends AsyncTask<android.R.integer, String, String> {
        @Override
        protected void onPreExecute() {
            // Each run replaces the shared dialog field, so overlapping runs can only dismiss the
            // most recent dialog.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.setCancelable(true);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(android.R.integer... params) {
            String result = "";
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("IMEI", strIME);
                localJSONObject.put("InstituteId", InstituteId);
                // The same user id is sent as both strUserId and SelectedUserId.
                localJSONObject.put("strUserId", UserId);
                localJSONObject.put("SessionId", SessionId);
                localJSONObject.put("SelectedUserId", UserId);
                // On failure result is null or not JSON. Parsing it later throws, and the catch
                // reloads cached rows and shows a message.
                result =commonCode.makeHTTPRequest(VerifierURLverifer+"GetMyCourseSubjects",localJSONObject.toString());
            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (refresh != null) {
                refresh.setActionView(null);
            }
            try {
                // The list is reloaded when a non-empty array arrives, or from the cache when the
                // response is missing or cannot be read. The dialog is dismissed in every case.
                JSONObject jsoMainNode = new JSONObject(result);
                String strjsondata = jsoMainNode.getString("d");
                JSONArray jsonArray = new JSONArray(strjsondata);
                // An empty array writes nothing and does not reload the list; the dialog is still
                // dismissed below.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
                        ContentValues dbvalues = new ContentValues();
                        // Each row is tagged with the current user and institute, the same keys
                        // getresorce filters on.
                        dbvalues.put("UserId", UserId);
                        dbvalues.put("InstituteId", InstituteId);
                        dbvalues.put("TeacherId", jsonlocalObject.getString("TeacherId"));
                        dbvalues.put("CourseUnitSubjectId", jsonlocalObject.getString("CourseUnitSubjectId"));
                        dbvalues.put("SubjectName", jsonlocalObject.getString("SubjectName"));
                        dbvalues.put("CourseUnitId", jsonlocalObject.getString("CourseUnitId"));
                        dbvalues.put("CourseClassId", jsonlocalObject.getString("CourseClassId"));
                        dbvalues.put("TeacherName", jsonlocalObject.getString("TeacherName"));
                        dbvalues.put("TeacherPhoto", jsonlocalObject.getString("TeacherPhoto"));
                        dbvalues.put("MobileNo", jsonlocalObject.getString("MobileNo"));

                        // insert returns -1 when it cannot add the row. That case falls through to
                        // UpdateTeacher with the same values.
                        long l = db.insert("Course_Resource_Data", null, dbvalues);

                        if (l <= 0) {
                            dbhelper.UpdateTeacher(dbvalues);
                        }
                        String tempphoto = jsonlocalObject.getString("TeacherPhoto");
                        if (tempphoto != null) {
                            if (tempphoto.length() > 1 && tempphoto.contains("~")) {
                                // The photo value must contain "~"; the part after the first
                                // "~" is the file name. For example, "x~p.jpg" gives "p.jpg".
                                // A value without "~" is skipped.
                                String temp = tempphoto.split("~")[1];
                                String path=url.ImageURL+temp;
                                // Each photo download runs as its own task. getresorce below does
                                // not wait for it.
                                new downloadMediaFile("","",getActivity()).execute(temp);
                            }
                        }
                    }
                    getresorce();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            } catch (Exception ex) {
                // Any parse or field error shows the cached rows and a short message instead of
                // leaving the list empty.
                getresorce();
                Toast.makeText(getActivity(), "Unable to load course information", Toast.LENGTH_SHORT).show();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Waits 5000 ms, then rereads only the cache without contacting the server, and stops the
        // swipe spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                getresorce();
                swipeLayout.setRefreshing(false);
            }
        }, 5000);
    }

    /**
     * Stores the current month's attendance report rows for this user. It is started with no
     * parameters and shows no progress dialog.
     */
    public class getstudentattendanceReportbyYearAndMonth extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("SessionID", SessionId);
                jsonobject.put("Month", strMont);
                jsonobject.put("IMEI", strIME);
                // Month is the one-based strMont and Year is the calendar year, both taken when
                // the view was created.
                jsonobject.put("Year", String.valueOf(mYear));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The request is sent even if a put above threw, using whatever fields were added
            // before the failure.
            return commonCode.makeHTTPRequest(VerifierURLverifer+"getstudentattendanceReportbyYearAndMonth_V1", jsonobject.toString());

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            try {

                JSONObject jsonLocalResponse = new JSONObject(result);

                // The raw text is checked for an invalid session before d is read. A timed-out
                // session shows the timeout dialog and stores nothing.
                if (!result.contains("Invalid Session")) {
                    String notes = jsonLocalResponse.getString("d");

                    // The server signals an empty report with this text in d instead of an empty
                    // array.
                    if (!notes.equals("No records found")) {

                        JSONArray jsonlocalMainNode = new JSONArray(notes);
                        for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                            JSONObject jsonLocal = jsonlocalMainNode.getJSONObject(i);
                            ContentValues dbvalues = new ContentValues();
                            String id = InstituteId + "_" + UserId + "_" + strMont + jsonLocal.getString("CourseUnitSubjectId");

                            // Both reportId and Report hold the full JSON text of the report item.
                            dbvalues.put("reportId", jsonLocal.toString());
                            dbvalues.put("UserId", UserId);
                            dbvalues.put("Report", jsonLocal.toString());
                            dbvalues.put("Month", strMont);
                            dbvalues.put("InstituteId", InstituteId);
                            dbvalues.put("CourseUnitSubjectId", jsonLocal.getString("CourseUnitSubjectId"));
                            long rownum = db.insert("studentAttendanceReport", null, dbvalues);
                            // insert returns -1 when it cannot add the row, and the same values
                            // are then applied through UpdateStudentAttendanceReport.
                            if (rownum < 0) {
                                dbhelper.UpdateStudentAttendanceReport(dbvalues);
                            }

                        }
                    }

                } else {
                    commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Parse and database errors are printed and also written through writeToFile under
                // this tag; nothing is shown to the user.
                commonCode.writeToFile("AllAboutProductFragment", ex.getMessage());
            }
        }
    }

}
