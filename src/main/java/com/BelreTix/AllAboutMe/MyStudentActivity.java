/*
 * Shows the students of one class or lecture in a list and lets the user pick some of them for a
 * notification or message. On view creation it reads session values and fragment arguments, then,
 * when a network is present, runs two web requests in a chain: Attendance_type gets the attendance
 * type, and its completion starts getAllStudents, which fills temparrmap and installs a
 * StudentRecyclerView adapter. Later actions (the two floating buttons, the select-all checkbox,
 * checkboxStatus, onResume) rebuild the adapter from the same temparrmap, choosing its mode
 * through the shared Flag and activity strings.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * Fields are shared by the view listeners and both AsyncTask inner classes, which read and write
 * them on the main thread in onPreExecute and onPostExecute and read them in doInBackground.
 */
public class MyStudentActivity extends Fragment {

    View v;
    RecyclerView Studentlist;
    JSONObject jsonResponse;
    /**
     * Refilled with a new map for each row in getAllStudents, so after a load it holds the last
     * student parsed; the navigate handler copies it into a local.
     */
    HashMap<String, String> map;
    /**
     * Today's date in the dd-MMM-yyyy pattern, set once in onCreateView and converted again before
     * each student request.
     */
    String formatedDate;
    URLLinks url = new URLLinks();
    String VerifierURLverifer = "https://school-service.example/androidwebservice.asmx/";
    Button navigate;
    CommonCode commonCode = new CommonCode();
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    SQLiteDatabase db;
    /**
     * Flag is the adapter mode: "Simple" after the attendance type loads, "Noti" or "Msg" from the
     * floating buttons, "Check" or "UnCheck" from the checkbox; activity keeps the Noti or Msg
     * choice while Flag changes, and isAdapter is a one-shot "yes" marker read by the checkbox
     * listener.
     */
    String Flag = "", activity = "", isAdapter = "";
    DBHelperTimeTableDetails DbHelper;
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    String UserId = "", Status = "", InstituteId = "", SessionId = "", IMEI = "", struserType = "";
    IsConnectivity connectivity;
    FloatingActionMenu floatingActionButton;
    CheckBox check;
    StudentRecyclerView Adpter;
    ActionBar actionbar;
    FloatingActionButton sendnoti, sendmessg;
    TextView textView;
    /**
     * Request parameters filled from fragment arguments in onCreateView, except AttendanceType,
     * which comes from the first web response.
     */
    String CourseClassBatchId = "", strCourseClassID = "", strYear = "", DayOfWeek = "", AttendanceType = "", StartTime = "", ActivityType = "", CourseSubjectPlanActivityId = "", strdate = "";
    /**
     * One map per student; each adapter gets this same list reference, and getAllStudents clears
     * and refills it in place.
     */
    ArrayList<HashMap<String, String>> temparrmap = new ArrayList<>();
    ArrayList<String> arrMap = new ArrayList<String>();
    ArrayList<String> allit = new ArrayList<String>();
    ArrayList<String> allit1 = new ArrayList<String>();
    ArrayList<String> allit2 = new ArrayList<String>();
    ArrayList<String> allit3 = new ArrayList<String>();
    String classteacherflag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so the host activity calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getActivity().setTheme(android.R.style.Theme_Black);
        View rootView = inflater.inflate(R.layout.my_student_list_layout, container, false);
        actionbar.setDisplayShowTitleEnabled(false);
        // Custom action bar view with the select-all checkbox and the navigate button; both stay
        // hidden until a floating button picks Noti or Msg mode.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.selectdata, null);
        actionbar.setTitle("");
        check = (CheckBox) v.findViewById(R.id.allsele);
        navigate = (Button) v.findViewById(R.id.navigate);
        navigate.setVisibility(View.GONE);
        check.setVisibility(View.GONE);
        actionbar.setCustomView(v);
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        // The session map supplies the user, institute, user type, session, year and IMEI values
        // that the requests send.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        SessionId = user.get("SESSIONID");
        strYear = user.get("YEAR");
        IMEI = user.get("IMEI");
        new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase sqLiteDatabase, SQLiteCursorDriver sqLiteCursorDriver, String s, SQLiteQuery sqLiteQuery) {
                return null;
            }
        };
        Studentlist = (RecyclerView) rootView.findViewById(R.id.Studentlist);
        Studentlist.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        Studentlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        Studentlist.setNestedScrollingEnabled(false);
        Studentlist.setHasFixedSize(true);
        floatingActionButton = (FloatingActionMenu) rootView.findViewById(R.id.floatingMenu);
        sendnoti = (FloatingActionButton) rootView.findViewById(R.id.sendnoti);
        sendmessg = (FloatingActionButton) rootView.findViewById(R.id.sendmessg);
        Calendar mcurrentDate = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date mdate = mcurrentDate.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        formatedDate = sdf.format(mdate);
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        Bundle arg = getArguments();
        // With arguments present, every key read below must be in the bundle, because toString is
        // called on each result.
        if (arg != null) {
            CourseClassBatchId = arg.getString("BATCH").toString();
            strCourseClassID = arg.getString("COURSECLASSID").toString();
            DayOfWeek = arg.getString("DayOfWeek").toString();
            ActivityType = arg.getString("AttendanceType").toString();
            CourseSubjectPlanActivityId = arg.getString("CourseSubjectPlanActivityId").toString();
            StartTime = arg.getString("StartTime").toString();
            classteacherflag = arg.getString("ClassTeacherflag").toString();
            Log.d("TAG", "onCreateView: ClassTeacherflag MustudentActivity - " + classteacherflag);
        }
        // Without a network neither request runs and the list keeps no adapter.
        if (connectivity.hasNetwork()) {
            new Attendance_type().execute();
        }
        // Switches the list into notification selection: shows the checkbox and navigate button
        // and rebuilds the adapter with Flag and activity set to "Noti".
        sendnoti.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                floatingActionButton.close(true);
                Flag = "Noti";
                activity = "Noti";
                // If the box was checked, unchecking it here runs the checkbox listener at once,
                // with isAdapter empty, so it sets Flag to "UnCheck" and installs an adapter
                // before the one built below replaces it.
                if (check.isChecked()) {
                    check.setChecked(false);
                }
                navigate.setVisibility(View.VISIBLE);
                check.setVisibility(View.VISIBLE);
                Adpter = new StudentRecyclerView(getActivity(),classteacherflag, temparrmap, Flag, navigate, MyStudentActivity.this, activity);
                Studentlist.setAdapter(Adpter);
                Adpter.notifyDataSetChanged();
            }
        });

        // Same as the notification button but for "Msg"; the same listener side effect on Flag
        // applies when the box was checked.
        sendmessg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                floatingActionButton.close(true);
                navigate.setVisibility(View.VISIBLE);
                check.setVisibility(View.VISIBLE);
                Flag = "Msg";
                activity = "Msg";
                if (check.isChecked()) {
                    check.setChecked(false);
                }
                Adpter = new StudentRecyclerView(getActivity(),classteacherflag, temparrmap, Flag, navigate, MyStudentActivity.this, activity);
                Studentlist.setAdapter(Adpter);
                Adpter.notifyDataSetChanged();
            }
        });


        // Checking installs a "Check" adapter over all rows; unchecking installs an "UnCheck"
        // adapter, except when checkboxStatus set isAdapter to "yes" just before, in which case
        // the current adapter and its selections stay.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Flag = "Check";
                    Adpter = new StudentRecyclerView(getActivity(), classteacherflag,temparrmap, Flag, navigate, MyStudentActivity.this, activity);
                    Studentlist.setAdapter(Adpter);
                    Adpter.notifyDataSetChanged();
                } else {
                    // an unchecked state set from checkboxStatus keeps the current adapter
                    if (!isAdapter.equals("yes")) {
                        Flag = "UnCheck";
                        Adpter = new StudentRecyclerView(getActivity(),classteacherflag, temparrmap, Flag, navigate, MyStudentActivity.this, activity);
                        Studentlist.setAdapter(Adpter);
                        Adpter.notifyDataSetChanged();
                    }
                }
                // Clears the one-shot marker, so only the single uncheck that checkboxStatus
                // triggers skips the rebuild.
                isAdapter = "";
            }
        });
        // Opens a three-choice dialog; each choice starts SMS_Country_Template with a plain intent
        // carrying no extras, and Cancel just closes the dialog.
        navigate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyStudentActivity.this.map;
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(MyStudentActivity.this.getActivity(), R.style.alert);
                builderSingle.setTitle("");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MyStudentActivity.this.getActivity(), R.layout.select_choice);
                arrayAdapter.add("Message to Student");
                arrayAdapter.add("Message to Father");
                arrayAdapter.add("Message to Mother");
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        String selectedValue = arrayAdapter.getItem(pos);
                        if (selectedValue.equals("Message to Student")) {
                            Intent intent = new Intent(MyStudentActivity.this.getActivity(), SMS_Country_Template.class);
                            startActivity(intent);
                        } else if (selectedValue.equals("Message to Father")) {
                            Intent intent = new Intent(MyStudentActivity.this.getActivity(), SMS_Country_Template.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyStudentActivity.this.getActivity(), SMS_Country_Template.class);
                            startActivity(intent);
                        }
                    }
                });
                builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builderSingle.show();
            }
        });
        return rootView;
    }

    /**
     * MyAllClassStudent.refreshFlag is a static int; when it is 1 the whole load chain reruns and
     * the flag goes back to 0, so the reload happens once per setting.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG", "onResume: method executed - " + MyAllClassStudent.refreshFlag);
        if (MyAllClassStudent.refreshFlag == 1) {
            RefreshMethod();
            MyAllClassStudent.refreshFlag = 0;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflator) {
        super.onCreateOptionsMenu(menu, menuInflator);
        menuInflator.inflate(R.menu.attendance_type, menu);
        // Hides the menu items at positions 1, 2 and 3, so the attendance_type menu must hold at
        // least four items or getItem throws.
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
    }

    /**
     * First request of the load chain; its completion always starts getAllStudents, also after a
     * failed parse, which then runs with whatever AttendanceType held before.
     */
    public class Attendance_type extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // A failure while filling the JSON is only logged, and the request is still sent with
            // the fields added so far.
            JSONObject localJSONObject = new JSONObject();

            try {
                localJSONObject.put("InstituteId", InstituteId);
                localJSONObject.put("strCourseClassId", strCourseClassID);
                localJSONObject.put("strYear", strYear);
                localJSONObject.put("strDayOfWeek", DayOfWeek);
            } catch (Exception ex) {

                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            String response = commonCode.makeHTTPRequest(VerifierURLverifer + "CheckAttendanceType", localJSONObject.toString());
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            try {
                jsonResponse = new JSONObject(result);
                // The response's "d" array holds one string; its text before the first "newcol"
                // separator becomes AttendanceType, and Flag resets to "Simple" for the next
                // adapter.
                String[] Token = jsonResponse.getJSONArray("d").getString(0).toString().split("newcol");
                AttendanceType = Token[0].toString();
                Flag = "Simple";
            } catch (Exception ex) {

                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            try {
                getAllStudents mytask = new getAllStudents();
                // Runs on the thread-pool executor rather than the default serial one.
                mytask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Second request of the chain: sends the class, date, lecture and attendance type, then parses
     * the student rows and installs a new adapter.
     */
    public class getAllStudents extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {

            // A dialog exists whenever this runs after Attendance_type, which created one, so in
            // that chain no second loading dialog is shown.
            if (dialog == null) {
                dialog = new ProgressDialog(getActivity(), R.style.alert);
                dialog.setIndeterminate(false);
                dialog.setMessage("Loading");
                dialog.show();
                dialog.setCancelable(true);
                super.onPreExecute();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject localjsonobject = new JSONObject();
            // The dd-MMM-yyyy date goes through commonCode's converter before being sent as
            // strDate.
            String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(formatedDate);
            try {
                // A non-CLASS activity whose batch id is "N/A" sends an empty batch id; the field
                // itself is overwritten, so later refreshes also send it empty.
                if (!ActivityType.equalsIgnoreCase("CLASS") && CourseClassBatchId.equalsIgnoreCase("N/A")) {
                    CourseClassBatchId = "";
                }
                // Drops one leading zero from the start time, so "09:30" is sent as "9:30"; the
                // stripped value is stored back in StartTime.
                if (StartTime.startsWith("0")) {
                    StartTime = StartTime.substring(1, StartTime.length());

                }

                localjsonobject.put("strUserId", UserId);
                localjsonobject.put("strInstituteId", InstituteId);
                localjsonobject.put("strCourseClassId", strCourseClassID);
                localjsonobject.put("strDate", strAssignmentDueDate);
                localjsonobject.put("strLecture", CourseSubjectPlanActivityId);
                localjsonobject.put("strAttendanceType", AttendanceType);
                localjsonobject.put("strCourseClassBatchId", CourseClassBatchId);
                localjsonobject.put("strActivityType", ActivityType);
                localjsonobject.put("StartTime_Lecture", StartTime);

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", ex.getMessage().toString());
            }
            String response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetStudents_Attendance_V1", localjsonobject.toString());
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Here "d" is a string that itself holds a JSON array, so it is read as a string
                // and parsed a second time.
                jsonResponse = new JSONObject(result);
                // Clearing first means a later failure leaves only the rows parsed before it, or
                // none if the response itself does not parse.
                temparrmap.clear();
                String json = jsonResponse.getString("d");
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
                    map = new HashMap<String, String>();
                    // Each row maps the service field names onto the keys the adapter reads;
                    // getString throws when a field is missing, which ends the loop at that row.
                    map.put("StudentId", jsonlocalObject.getString("UserId"));
                    map.put("Gender", jsonlocalObject.getString("Gender"));
                    map.put("Status", jsonlocalObject.getString("Status"));
                    map.put("imgurl", jsonlocalObject.getString("strStudePhotoUrl"));
                    map.put("abscent_count", jsonlocalObject.getString("strAbsentNotiCount"));
                    map.put("FisrtName", jsonlocalObject.getString("FirstName"));
                    map.put("LastName", jsonlocalObject.getString("LastName"));
                    map.put("rollnumber", jsonlocalObject.getString("RollNo"));
                    map.put("mobileNumber", jsonlocalObject.getString("MobileNo"));
                    map.put("Father_mobileNumber", jsonlocalObject.getString("FathersCellNo"));
                    map.put("mother_mobileNumber", jsonlocalObject.getString("MothersCellNo"));
                    map.put("Student_email", jsonlocalObject.getString("StudentEmail"));
                    map.put("MotherId", jsonlocalObject.getString("MothersUserId"));
                    map.put("FatherId", jsonlocalObject.getString("FathersUserId"));
                    map.put("ClassCourseId", jsonlocalObject.getString("CourseClassId"));
                    map.put("DateOfBirth", jsonlocalObject.getString("StudentbirthDate"));
                    map.put("Address", jsonlocalObject.getString("LocalAdd"));
                    temparrmap.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", e.getMessage());
                if (getActivity() != null) {
                    // The toast is only shown while the fragment is still attached, because Toast
                    // needs a context.
                    Toast.makeText(getActivity(), "Could not load the complete student list", Toast.LENGTH_LONG).show();
                }
            }
            // The adapter is rebuilt after both success and failure, using the current Flag and
            // activity, so a partial or empty list is still shown.
            Adpter = new StudentRecyclerView(getActivity(),classteacherflag, temparrmap, Flag, navigate, MyStudentActivity.this, activity);
            Studentlist.setAdapter(Adpter);
            Adpter.notifyDataSetChanged();
        }
    }

    /**
     * Lets code holding this fragment drive the select-all box: "true" checks it and the listener
     * builds a "Check" adapter; any other value marks isAdapter first, so the uncheck keeps the
     * current adapter; if the box is already unchecked no listener runs and the marker stays until
     * the next change.
     */
    public void checkboxStatus(String status) {
        Log.d("TAG", "checkboxStatus: hello everybody welcome to fragment method " + status);
        if (status.equals("true")) {
            check.setChecked(true);
        }
        else {
            isAdapter = "yes";
            check.setChecked(false);
        }
    }

    /**
     * Restarts the full chain from the attendance-type request, using the current field values.
     */
    public void RefreshMethod() {
        Log.d("TAG", "RefreshMethod: method execute !! - " + MyAllClassStudent.refreshFlag);
        new Attendance_type().execute();
    }
}
