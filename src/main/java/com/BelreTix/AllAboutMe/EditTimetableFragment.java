/*
 * Runs a screen where a timetable coordinator narrows the timetable to one class and one day, then
 * views it. It reads the signed-in user from the session store and asks the server for the user's
 * coordinator scope. It then fills up to three spinners (course, course unit, class) in turn; each
 * spinner's listener reads the picked row's id map and starts the request for the next level, so
 * Course, Course1 and Course2 are filled as the user moves down. The timetable reply for Course2
 * and FromDate2 is parsed into arrSub5, copied into arrTempMap by ShowTimeTable and given to
 * EditTimeTableAdapter. Other tasks cache a full timetable, teacher class and subject rows,
 * students and teaching-plan rows in a local SQLite database. Volley callbacks, AsyncTask
 * callbacks and spinner listeners all share the instance fields, and all of them run on the main
 * thread except each task's doInBackground.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppressions cover the many SimpleDateFormat patterns built without an explicit Locale,
 * and the deprecated ProgressDialog and AsyncTask classes used throughout.
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("deprecation")
public class EditTimetableFragment extends Fragment {
    /**
     * Name of the private SharedPreferences file opened in onCreateView. Keys written to it in
     * this class are FromDate, FirstSpineer, SecondSpinner, ThirdSpinner and Course2, and nothing
     * here reads them back.
     */
    public static final String mypreference = "mypref";
    static GestureDetectorCompat mDetector;
    /**
     * Static, so one value is shared by every instance and outlives the fragment.
     * onSaveInstanceState sets it to true when MyMenu is visible and never sets it back to false.
     */
    static Boolean menuVisible = false;
    /**
     * Static counter that goes through the instance state bundle. onActivityCreated falls back to
     * 200 when no count was saved.
     */
    static int filename_count = 2000;
    /**
     * Passed unchanged to ShowTimeTable, ShowPreviousDateTimeTable and EditTimeTableAdapter.
     * Nothing in this class changes it from 0.
     */
    int pointer = 0;
    /**
     * Text of the spinner item at position 0, read right after each adapter is set, which is the
     * "--Select--" placeholder. Each is stored in the preferences under its own field name.
     */
    String FirstSpineer;
    String SecondSpinner;
    String ThirdSpinner;
    String FromDate1 = "";
    String ToDate1 = "";
    /**
     * todayDate is today's date as built in onCreateView. formatedDate is the day whose seven-day
     * window ShowTimeTable and the refresh handler compute.
     */
    Date formatedDate = null, todayDate = null;
    /**
     * FromDate2 is the single day, as yyyy-MM-dd, sent as both FromDate and ToDate in the
     * EditTimetable request. Course holds the picked course id, Course1 the picked course unit id,
     * and Course2 the class id sent for the timetable. selectedCourseId mirrors Course2 when
     * classes come straight from the rights reply.
     */
    String format, FromDate2 = "", ToDate = "", StartDate = "", EndDate = "", lastCourseName = "", Course = "",
            Course1 = "", Course2 = "", da, selectedCourseId = "";

    /**
     * strCourseUnitId is sent as CourseUnitId by the rights request. Each getSessionPlanDetails
     * task overwrites it from its background thread. strCourseClassId1 is passed to the list
     * adapter and stays empty in this class.
     */
    String showDialogFlag, strCourseUnitId, strCourseClassId1;
    Calendar mcurrentDate;
    int mYear, mMonth, mDay, TodayFlag, dayOfWeek;
    Calendar currentDT;

    /**
     * Progress dialog for GetTimetable and GetTT_CourseClassAttendances_Details. Each task creates
     * a new one in onPreExecute and dismisses it in onPostExecute.
     */
    private AlertDialog progressDialog1;
    /**
     * Built lazily by getRequestQueue and stopped in onDestroy. Only the GetCourseUnit and
     * GetCourseClass Volley methods use it. The rights request and the Volley EditTimeTable method
     * each build a queue of their own.
     */
    private RequestQueue sharedRequestQueue;
    IsConnectivity connectivity;
    CardView right;
    /**
     * Writable database opened in onCreateView. getAllStudents and getSessionPlanDetails insert
     * into it from background threads; GetTimetable and GetTT_CourseClassAttendances_Details
     * insert from the main thread.
     */
    SQLiteDatabase db;
    RelativeLayout Timetable_mainRelativeLayout;
    SimpleDateFormat sdf;
    /**
     * Replaced in onCreateView by the helper returned from commonCode.getdbhelper, the same helper
     * that opens db.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    ImageView view, view2;
    EditText editText;
    /**
     * dialog is the progress dialog of the department, class and resource tasks. dialog1 is
     * reassigned by every rights, course unit, course class and EditTimetable request, so after
     * several requests it refers to the latest one.
     */
    ProgressDialog dialog, dialog1;
    CommonCode commonCode;
    /**
     * map is reused as the row being copied in ShowTimeTable. It is also what onSaveInstanceState
     * stores under ImageFileNameshashMap.
     */
    HashMap<String, String> map, mapforAttendance, user;
    HashMap<String, String> map2 = new HashMap<String, String>();

    LinearLayout forthlayout, rights, secondlayout, thirdlayout;
    /**
     * arrTempMap holds the rows given to EditTimeTableAdapter, and checkforNextLecture reads it by
     * position. arrMap receives the cached rows read by getDbTimeTable.
     */
    ArrayList<HashMap<String, String>> arrMap, arrTempMap, arrMapforAttendance;

    TextView timeTableDayTextView, timeTablePreviousDateTextView,
            timeTableNextDateTextView, alert, alert1, datefirst, rightname,
            viewMarkedAttendanceFragement_FromDate2,
            viewMarkedAttendanceFragement_ToDate1;
    /**
     * strSelectedDate is the displayed day, converted by getDateFormatyyyy_mm_dd in ShowTimeTable
     * and passed on by GetBundleValues. strResource starts as the user id. It, strCourseClassId
     * and strDepartment are replaced by picks in the custom dialog.
     */
    String strActitvityTitle = "", strSelectedDate = "", InstituteId,
            strIME, strResource, DisplayName, UserId, strYear, strDesignation,
            struserType, SessionId, strDepartment, strCourseClassId, strCourseClassName,
            strResourceName;
    MainActivity mainActivity;
    LinearLayout timeTableListViewLinearLayout;
    URLLinks url;
    RelativeLayout timeTableHeaderRelativeLayout;
    RecyclerView timeTableListView;
    EditTimeTableAdapter timetableAdapter;
    Button button;
    HashMap<String, String> map6 = null;
    String COURSESUBJECTCODE;
    HashMap<String, String> map1 = new HashMap<String, String>();
    /**
     * Raw timetable rows from an EditTimetable reply, one map per entry. The keys are id, title,
     * start, end, description1 to description5, className, color, fontColor, width and UserId.
     */
    ArrayList<HashMap<String, String>> arrSub5 = new ArrayList<HashMap<String, String>>();
    TextView textFromDate1, textToDate1;
    HashMap<String, String> map5 = new HashMap<String, String>();
    /**
     * Rows of the rights reply outside ICU scope: course maps with CourseId and CourseClassId, or
     * class maps. showCourse and showtimetable read it by spinner position.
     */
    ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    /**
     * Course unit maps holding only CourseUnitId, taken from the rights reply in ICU scope.
     * showCourseClass reads it at spinner row minus one.
     */
    ArrayList<HashMap<String, String>> arrSub7 = new ArrayList<HashMap<String, String>>();
    /**
     * Course unit maps filled by GetCourseUnit. showCourseClass reads them outside ICU scope.
     */
    ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    /**
     * selectright, selectright1 and selectright2 are the course, course unit and class spinners of
     * the main layout. The other three spinners live in the dialog built by showCustomDialog.
     */
    Spinner selectright, selectright1, selectright2, spinner_resorce, spinner_class, spinner_Department;
    timeTable_spinner_custom_adapter adapterClass, adapterResource, adapterDepartment;
    private ViewGroup footer;
    private ViewGroup header;
    MenuItem MyMenu;
    JSONObject jsonResponse;
    boolean flag2, flag;
    TextView first, second, third;

    String rightname1 = "Gobal";

    private MenuItem refresh, assigment, MyAssignment, Submit_attendance,
            sendMessage, edit, Awaited;
    /**
     * Class maps (CourseUnitId, CourseClassId) filled by GetCourseClass. Each reply clears the
     * list before it is checked.
     */
    ArrayList<HashMap<String, String>> arrSub2 = new ArrayList<HashMap<String, String>>();
    /**
     * Scope string taken from the "Right" argument. "ICourse", "ICU" and "IClass" decide which
     * spinners show and how the rights reply is read, and the value is sent as Scope to the rights
     * service.
     */
    String rights1 = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SessionManagement sessionManagement;

    /**
     * The name and ID lists work in pairs with the same length and order: index i of a name list
     * is the display text for index i of its ID list. The dialog spinners show the name lists, and
     * their listeners read the ID list at the picked index.
     */
    ArrayList<String> timeTableCourseIDArrayList = new ArrayList<String>();
    ArrayList<String> timeTableCourseNameArrayList = new ArrayList<String>();
    ArrayList<String> timeTableResourceIDArrayList = new ArrayList<String>();
    ArrayList<String> timeTableResourceNameArrayList = new ArrayList<String>();
    ArrayList<String> timeTableDepartmentIDArrayList = new ArrayList<String>();
    ArrayList<String> timeTableDepartmentNameArrayList = new ArrayList<String>();

    /**
     * Only plain objects are built here, since the fragment has no activity before it is attached;
     * anything needing a Context is made in onCreateView. Strings start empty, so a request built
     * before the session or a pick fills them sends empty values.
     */
    public EditTimetableFragment() {
        url = new URLLinks();
        commonCode = new CommonCode();
        // Base address of the web service. Each request appends a method name to it, such as
        // EditTimetable or GetCourseClass.
        VerifierURLverifer = url.VerifierURLverifer;

        mainActivity = new MainActivity();
        user = new HashMap<String, String>();
        UserId = "";
        InstituteId = "";
        struserType = "";
        DisplayName = "";
        strDesignation = "";
        strYear = "";
        SessionId = "";
        strIME = "";
        strDepartment = "";
        strCourseClassId = "";
        strResource = "";
        strCourseClassName = "";
        strResourceName = "";
        COURSESUBJECTCODE = "";
        strCourseClassId1 = "";
        arrTempMap = new ArrayList<HashMap<String, String>>();
        showDialogFlag = "False";
        FirstSpineer = "";
        SecondSpinner = "";
        ThirdSpinner = "";
        formatedDate = null;
        todayDate = null;
        da = "07/09/2017";
        strCourseUnitId = "";
    }

    String VerifierURLverifer;

    /**
     * Builds the view, then runs these steps in order: set up the custom action bar title, load
     * session values, open the database, compute today's date strings, bind views, fix todayDate,
     * read the Right argument, wire the date field, start the rights request when online, and set
     * spinner visibility for the scope. The rights request is asynchronous, so
     * ShowPreviousDateTimeTable runs before its reply arrives.
     */
    @SuppressLint({"SimpleDateFormat", "HandlerLeak"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.edit_timetable_fargemnt,
                container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);

        // The stock title is turned off, and a custom view inflated from R.layout.title carries
        // the screen's text instead.
        final ActionBar abar = ((AppCompatActivity) getActivity())
                .getSupportActionBar();
        abar.setDisplayShowHomeEnabled(true);
        connectivity = new IsConnectivity(getActivity());

        setHasOptionsMenu(true);
        abar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(getActivity());
        View v = inflator.inflate(R.layout.title, null);

        TextView t1 = (TextView) v.findViewById(R.id.titlefor);
        t1.setText("Verifer");
        abar.setTitle("");

        abar.setCustomView(v);

        setHasOptionsMenu(true);

        new HashMap<String, String>();
        // The spinner picks and FromDate are kept in this "mypref" file.
        pref = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // One editor is kept for the fragment's life. Puts made anywhere in the class are saved
        // together at the next commit on it.
        editor = pref.edit();

        // get user data from session

        sessionManagement = new SessionManagement(getActivity());

        // getUserDetails returns the stored session as a map. A key absent from it leaves the
        // matching field null, because HashMap.get returns null.
        user = this.sessionManagement.getUserDetails();

        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");

        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        // The user's own id is the default resource until the custom dialog picks another one.
        strResource = UserId;

        try {
            SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory() {

                @Override
                public Cursor newCursor(SQLiteDatabase db,
                                        SQLiteCursorDriver masterQuery, String editTable,
                                        SQLiteQuery query) {
                    return null;
                }
            };
            // A failure here is only printed and leaves db null.
            dbhelper = commonCode.getdbhelper(getActivity());
            db = dbhelper.getWritableDatabase();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // format is today's date as shown on the date field. StartDate is 14 days after today and
        // EndDate is today, both as yyyy/MM/dd.
        try {
            format = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
            StartDate = new SimpleDateFormat("yyyy/MM/dd")
                    .format(getDateBeforeTwoWeeks(new Date()));
            EndDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            SimpleDateFormat ddmmyyformat = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
            // FromDate2 starts as today in yyyy-MM-dd, the form the EditTimetable request sends. A
            // timetable request made before any date is picked therefore asks for today.
            FromDate2 = yyyymmddformat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        first = (TextView) rootView.findViewById(R.id.first);
        second = (TextView) rootView.findViewById(R.id.second);
        third = (TextView) rootView.findViewById(R.id.third);
        right = (CardView) rootView.findViewById(R.id.rights1);
        viewMarkedAttendanceFragement_FromDate2 = (TextView) rootView.findViewById(R.id.viewMarkedAttendanceFragement_FromDate2);
        alert = (TextView) rootView.findViewById(R.id.alert);
        alert1 = (TextView) rootView.findViewById(R.id.alert2);

        timeTableDayTextView = (TextView) rootView.findViewById(R.id.timeTableDayTextView);
        timeTablePreviousDateTextView = (TextView) rootView
                .findViewById(R.id.timeTablePreviousDateTextView);
        timeTableNextDateTextView = (TextView) rootView
                .findViewById(R.id.timeTableNextDateTextView);
        timeTableListView = (RecyclerView) rootView
                .findViewById(R.id.timeTableListView);
        // Blocking descendant focus stops focusable views inside list rows from taking focus away
        // from the list.
        timeTableListView.setDescendantFocusability(android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        timeTableListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Timetable_mainRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.Timetable_mainRelativeLayout);
        rights = (LinearLayout) rootView.findViewById(R.id.rights);
        selectright = (Spinner) rootView.findViewById(R.id.selectright);
        selectright1 = (Spinner) rootView.findViewById(R.id.selectright1);
        selectright2 = (Spinner) rootView.findViewById(R.id.selectright2);
        datefirst = (TextView) rootView.findViewById(R.id.Datefirst);
        secondlayout = (LinearLayout) rootView.findViewById(R.id.secondlayout);
        thirdlayout = (LinearLayout) rootView.findViewById(R.id.thirdlayout);
        forthlayout = (LinearLayout) rootView
                .findViewById(R.id.linearLayout1);

        // Calendar numbers the days from 1 for Sunday to 7 for Saturday.
        Calendar c = Calendar.getInstance();
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        // TodayFlag copies pointer, which is 0 at this point.
        TodayFlag = pointer;

        mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR); // Get current year
        mMonth = mcurrentDate.get(Calendar.MONTH); // Get current month
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH); // Get current day of
        // month
        mcurrentDate.setTimeInMillis(0);
        mcurrentDate.set(mYear, mMonth, mDay);

        currentDT = Calendar.getInstance();
        // currentDT is set again from formatedDate every time a window is computed, so this
        // starting value does not matter.
        currentDT.setTimeInMillis(0);

        todayDate = mcurrentDate.getTime();

        sdf = new SimpleDateFormat("dd-MMM-yyyy");
        // formatedDate refers to the same Date object as todayDate. Neither is changed in place in
        // this class, so the two stay equal.
        formatedDate = todayDate;

        try {
            // A failure to create the log file is written through writeToFile under the tag
            // TimetableFragment.
            commonCode.createFileOnDevice(true);
        } catch (Exception ex) {
            commonCode.writeToFile("TimetableFragment", ex.getMessage()
                    .toString());
        }

        // The date field shows today as dd-MMM-yyyy, matching FromDate2 until a date is picked.
        viewMarkedAttendanceFragement_FromDate2.setText(format);
        // The caller passes the coordinator scope under "Right". With no arguments, rights1 stays
        // empty, the rights request sends an empty Scope, and ShowPreviousDateTimeTable changes no
        // visibility.
        Bundle arg = getArguments();
        if (arg != null) {
            rights1 = arg.getString("Right").toString();

        }

        // Tapping the date field opens the picker, and an accepted pick reloads the timetable for
        // that day.
        viewMarkedAttendanceFragement_FromDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(viewMarkedAttendanceFragement_FromDate2, "Date");
            }
        });

        // When online, the rights request starts the spinner chain. When offline, commonCode shows
        // its no-connection message and the spinners stay empty.
        if (connectivity.hasNetwork()) {
            GetTimetableCoordinaterRights();
        } else {
            commonCode.NoInternetConnctionCheck(getActivity());
        }

        // The rights request has only been queued at this point, so spinner visibility is set from
        // rights1 while its reply is still pending.
        ShowPreviousDateTimeTable(pointer, formatedDate);

        return rootView;
    }

    /**
     * Adds 14 calendar days to the given date through Calendar, which rolls the month and year
     * over as needed. A date late in a month therefore yields a day in the next month.
     */
    private Date getDateBeforeTwoWeeks(Date firstDate) {

        Calendar c = Calendar.getInstance();
        c.setTime(firstDate);
        c.add(Calendar.DATE, 14);
        return c.getTime();
    }

    /**
     * Builds the queue once, on first use, from the application context, so the queue is not tied
     * to the activity instance. After onDestroy stops it and drops the reference, a later call
     * would build a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Opens a date picker that starts on today. It accepts the picked day according to
     * commonCode.compareTwoDate and, for the "Date" flag, stores the day and reloads the
     * timetable.
     */
    @SuppressWarnings("deprecation")
    private void setDate(View v, final String flag) {
        final TextView DateTextview = (TextView) v;

        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR); // Get current year
        int mMonth = mcurrentDate.get(Calendar.MONTH); // Get current month
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH); // Get current day of
        // month

        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),
                R.style.alert, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {

                // Clearing the calendar first gives the picked date the same time-of-day fields as
                // todayDate, so comparisons depend only on the day.
                Calendar mycal = Calendar.getInstance();
                mycal.setTimeInMillis(0);
                // Create date
                mycal.set(selectedyear, selectedmonth, selectedday);
                Date dateSelected = mycal.getTime();

                mycal.getTime();

                final SimpleDateFormat sdf1 = new SimpleDateFormat(
                        "dd-MMM-yyyy");
                SimpleDateFormat yyyymmddformat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                SimpleDateFormat dateformat = new SimpleDateFormat("hhmmss");
                SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
                // Formatting and parsing back with dd-MMM-yyyy gives seldate as midnight of the
                // picked day, and curruntDate is parsed with yyyy-MM-dd. A ParseException leaves
                // the date null and is only printed.
                final String tempdt = sdf1.format(dateSelected);
                Date seldate = null;
                Date curruntDate = null;
                try {
                    seldate = sdf1.parse(tempdt);
                    curruntDate = yyyymmddformat.parse(commonCode
                            .getDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // compareTwoDate returns a text flag. "Next", "Today" and "Before" accept the
                // pick; any other flag shows the toast and changes nothing.
                String checkFlag = commonCode.compareTwoDate(curruntDate,
                        seldate);
                if (checkFlag.equals("Next") || checkFlag.equals("Today")
                        || checkFlag.equals("Before")) {
                    String datetime = sdf1.format(dateSelected);
                    DateTextview.setText(datetime);
                    // send date in format is yyyy-MM-dd
                    if (flag.endsWith("Date")) {
                        FromDate2 = yyyymmddformat.format(dateSelected);
                        editor.putString("FromDate", FromDate2);
                        editor.commit();
                        if (connectivity.hasNetwork()) {
                            new EditTimeTable().execute();
                        }
                    }

                } else {
                    Toast.makeText(getActivity(),
                            "you can't select previous date", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }, mYear, mMonth, mDay);

        mDatePicker.setTitle("Select Date");
        mDatePicker.show();

    }

    /**
     * The activity theme is set back to AppTheme when this view goes away, and again in onDestroy.
     */
    @Override
    public void onDestroyView() {
        getActivity().setTheme(R.style.AppTheme);
        super.onDestroyView();
    }

    /**
     * Stopping the shared queue halts its dispatchers, so queued GetCourseUnit or GetCourseClass
     * requests are not delivered to a destroyed fragment. Nulling the field lets getRequestQueue
     * build a fresh queue if it is called again.
     */
    @Override
    public void onDestroy() {
        getActivity().setTheme(R.style.AppTheme);
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Loads this user's cached timetable rows into arrMap and reacts only when there are none.
     * Offline with no rows, it shows a "NO internet" alert. In every other case nothing more
     * happens here.
     */
    public void getDbTimeTable(String userId) {
        arrMap = new ArrayList<HashMap<String, String>>();
        map = new HashMap<String, String>();
        arrMap = dbhelper.getDbTimeTableByUserId(userId);
        if (arrMap.size() > 0) {
        } else {
            if (!connectivity.hasNetwork()) {
                AlertDialog.Builder alertDialog = null;
                // The themed builder constructor is used from Lollipop on, and the plain one on
                // older releases. The same split appears in the refresh handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("NO internet");
                alertDialog.setMessage("NO internet connection");

                // Setting OK Button
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                // Showing Alert Message
                alertDialog.create();
                alertDialog.show();

            }

        }
    }


    /**
     * Clears arrTempMap, replaces arrMap with an empty list, and sets which scope views show from
     * rights1. "ICourse" shows the card and all three spinners. "ICU" hides the course label and
     * spinner. "IClass" hides the course and course unit labels and spinners, leaving only the
     * class spinner. Any other value, including an empty one, changes nothing.
     */
    @SuppressLint("SimpleDateFormat")
    public void ShowPreviousDateTimeTable(int pointer, final Date currentDate) {
        arrTempMap.clear();

        arrMap = new ArrayList<HashMap<String, String>>();
        currentDT.setTime(formatedDate);

        Date ToDate = currentDT.getTime();

        // The window is formatedDate plus the six days before it, seven days in all. currentDT is
        // moved back in place, which is why it is reset from formatedDate first.
        currentDT.add(Calendar.DATE, (-6));
        Date FromDate = currentDT.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.format(FromDate);
        format.format(ToDate);

        if (rights1.equals("ICourse")) {

            right.setVisibility(View.VISIBLE);
            selectright.setVisibility(View.VISIBLE);
            selectright1.setVisibility(View.VISIBLE);
            selectright2.setVisibility(View.VISIBLE);
        } else {
            if (rights1.equals("ICU")) {
                right.setVisibility(View.VISIBLE);
                first.setVisibility(View.GONE);
                selectright.setVisibility(View.GONE);
                selectright1.setVisibility(View.VISIBLE);
                selectright2.setVisibility(View.VISIBLE);
            } else {
                if (rights1.equals("IClass")) {
                    right.setVisibility(View.VISIBLE);
                    selectright.setVisibility(View.GONE);
                    first.setVisibility(View.GONE);
                    selectright1.setVisibility(View.GONE);
                    second.setVisibility(View.GONE);
                    selectright2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Copies each parsed row from arrSub5 into arrTempMap, sets strSelectedDate for the shown day
     * and rebuilds the list adapter. Callers clear arrTempMap first, as both EditTimetable reply
     * handlers do; otherwise rows from an earlier load would stay ahead of the new ones.
     */
    public void ShowTimeTable(int pointer, final Date currentDate) {
        // currentDT moves back six days in place, so it is reset from formatedDate first. If
        // formatedDate is the 10th of a month, FromDate is the 4th and ToDate the 10th, and f1 and
        // f2 hold them as yyyy-MM-dd.
        currentDT.setTime(formatedDate);
        Date ToDate = currentDT.getTime();
        currentDT.add(Calendar.DATE, -6);
        Date FromDate = currentDT.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String f1 = format.format(FromDate);
        String f2 = format.format(ToDate);

        // strDate is currentDate as dd-MMM-yyyy, which is the input getDateFormatyyyy_mm_dd
        // converts into strSelectedDate.
        String strDate = sdf.format(currentDate);

        String datelFlag = commonCode.compareTwoDate(todayDate, currentDate);

        strSelectedDate = commonCode.getDateFormatyyyy_mm_dd(strDate);
        for (int i = 0; i < arrSub5.size(); i++) {
            map = new HashMap<String, String>();
            map = arrSub5.get(i);

            // An empty first slot arrives as the text "null", because JSONObject.getString renders
            // a JSON null that way. The row then uses description2, and description3 becomes a
            // second string when it too is not "null". All five keys are present in every row the
            // EditTimetable parsers build.
            String description = map.get("description" + 1).toString();

            String d2 = "";

            if (description.equals("null")) {
                if (map.get("description" + 3).toString().equals("null")) {
                    description = map.get("description" + 2).toString();
                } else {
                    description = map.get("description" + 2).toString();

                    d2 = map.get("description" + 3).toString();

                }

            }

            // GetParameters is called with the same '|' and '$' separators that
            // saveclassAndSUbjectOfTecher uses to split KEY$VALUE parts. d2 is parsed only when
            // the fallback found a description3.
            if (d2.equals("null") || d2.equals("")) {
                commonCode.GetParameters(description, "\\|", "\\$");
            } else {
                commonCode.GetParameters(description, "\\|", "\\$");
                commonCode.GetParameters(d2, "\\|", "\\$");

            }

            // The same map object from arrSub5 is added, so both lists hold the same row maps.
            // Clearing one list leaves the maps in the other untouched.
            arrTempMap.add(map);
        }
        if (arrTempMap.size() < 0) {
            right.setVisibility(View.VISIBLE);
        } else {
            // The adapter gets the rows together with pointer, strCourseClassId1, the class id
            // Course2 and the day FromDate2, so it works with the same class and day the request
            // asked for.
            timetableAdapter = new EditTimeTableAdapter(getActivity(), arrTempMap, pointer, strCourseClassId1, Course2, FromDate2);
            timeTableListView.setAdapter(timetableAdapter);
            timetableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes screen text, visibility flags, filename_count and the current map into outState. An
     * exception thrown part-way is caught and logged under AssignmentFragment, and the keys after
     * the failing put are not written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            try {
                outState.putString("strActitvityTitle", strActitvityTitle);
                outState.putString("strSelectedDate", strSelectedDate);
                outState.putString("Day", timeTableDayTextView.getText()
                        .toString());
                outState.putString("timeTablePreviousDateTextView",
                        timeTablePreviousDateTextView.getText().toString());
                outState.putString("timeTableNextDateTextView",
                        timeTableNextDateTextView.getText().toString());
                outState.putString("timeTableNextDateTextView",
                        timeTableNextDateTextView.getText().toString());
                // The header's visibility is saved only when the header view exists.
                if (timeTableHeaderRelativeLayout != null) {
                    outState.putInt("timeTableHeaderRelativeLayout",
                            timeTableHeaderRelativeLayout.getVisibility());
                }
                outState.putInt("timeTableListView",
                        timeTableListView.getVisibility());
                outState.putInt("filename_count", filename_count);

                // HashMap is Serializable, so the map can go into a nested bundle, and
                // onActivityCreated casts it back.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ImageFileNameshashMap", map);
                outState.putBundle("filenames", bundle);
                if (MyMenu.isVisible()) {
                    menuVisible = MyMenu.isVisible();
                }

            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment", ex.getMessage());
            }
        }
    }

    /**
     * Restores what onSaveInstanceState wrote when the fragment is recreated; without saved state
     * it does nothing. An exception is caught and logged under AssignmentFragment, and the fields
     * after the failing step keep their current values.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            if (savedInstanceState != null) {
                strActitvityTitle = savedInstanceState.getString(
                        "strActitvityTitle", "");
                strSelectedDate = savedInstanceState
                        .getString("strSelectedDate", "");

                String selectedDay = savedInstanceState.getString(
                        "Day",
                        "");
                timeTableDayTextView.setText(selectedDay);

                timeTablePreviousDateTextView.setText(savedInstanceState
                        .getString("timeTablePreviousDateTextView", ""));
                timeTableNextDateTextView.setText(savedInstanceState.getString(
                        "timeTableNextDateTextView", ""));
                // getInt returns 0 both for View.VISIBLE and for a missing key, so a header whose
                // visibility was not saved comes back visible.
                if (savedInstanceState.getInt("timeTableHeaderRelativeLayout") == 0) {
                    timeTableHeaderRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    timeTableHeaderRelativeLayout.setVisibility(View.GONE);
                }
                if (savedInstanceState
                        .getInt("timeTableListViewLinearLayout") == 0) {
                    timeTableListViewLinearLayout.setVisibility(View.GONE);
                } else {
                    timeTableListViewLinearLayout.setVisibility(View.VISIBLE);
                }

                // 200 is used only when no count was saved.
                filename_count = savedInstanceState.getInt("filename_count",
                        200);

                // The cast is unchecked. When the nested bundle is absent, map keeps its current
                // value.
                Bundle bundle2 = savedInstanceState.getBundle("filenames");
                if (bundle2 != null)
                    map = (HashMap<String, String>) bundle2
                            .getSerializable("ImageFileNameshashMap");

            }

        } catch (Exception ex) {
            commonCode.writeToFile("AssignmentFragment", ex.getMessage());
        }
    }

    /**
     * Shows a title-less dialog with department, class and resource spinners over the shared name
     * lists. Picking a department refetches classes, and picking a class refetches resources, so
     * each pick narrows the next spinner. Picking a resource only records strResource and
     * strResourceName. The OK button just closes the dialog and leaves the picked ids in the
     * fields.
     */
    protected void showCustomDialog(Context context) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_selection_time_table);

        spinner_Department = (Spinner) dialog.findViewById(R.id.change_timetable_selection_Department);
        spinner_class = (Spinner) dialog.findViewById(R.id.change_timetable_selection_Class);
        spinner_resorce = (Spinner) dialog.findViewById(R.id.change_timetable_selection_Resorce);
        Button button = (Button) dialog.findViewById(R.id.change_timetable_selection_button_ok);

        // The adapters are kept in fields because GetClassesTimeTable, GetResourcesTimeTable and
        // GetDepartmentTimeTable refill these same lists and then call notifyDataSetChanged on
        // them.
        adapterDepartment = new timeTable_spinner_custom_adapter(getActivity(), timeTableDepartmentNameArrayList);
        spinner_Department.setAdapter(adapterDepartment);
        adapterDepartment.notifyDataSetChanged();

        adapterClass = new timeTable_spinner_custom_adapter(context, timeTableCourseNameArrayList);
        spinner_class.setAdapter(adapterClass);
        adapterClass.notifyDataSetChanged();

        adapterResource = new timeTable_spinner_custom_adapter(context, timeTableResourceNameArrayList);
        adapterResource.notifyDataSetChanged();
        spinner_resorce.setAdapter(adapterResource);
        spinner_Department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(
                    AdapterView<?> arg0,
                    View arg1,
                    int which,
                    long arg3
            ) {
                // With an empty ID list the department becomes "", and classes are still requested
                // with that empty department.
                if (timeTableDepartmentIDArrayList.size() > 0) {
                    strDepartment = timeTableDepartmentIDArrayList.get(which);
                } else {
                    strDepartment = "";
                }
                new GetClassesTimeTable().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spinner_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(
                    AdapterView<?> arg0,
                    View arg1,
                    int which,
                    long arg3
            ) {

                // Row `which` of the name list pairs with row `which` of the ID list. An empty
                // list clears strCourseClassId and starts no resource request.
                if (timeTableCourseIDArrayList.size() > 0) {
                    strCourseClassId = timeTableCourseIDArrayList.get(which);
                    strCourseClassName = timeTableCourseNameArrayList.get(which);
                    new GetResourcesTimeTable().execute();
                } else {
                    strCourseClassId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spinner_resorce.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(
                    AdapterView<?> arg0,
                    View arg1,
                    int which,
                    long arg3
            ) {
                // When the list is empty only strResource is cleared; strResourceName keeps its
                // earlier value.
                if (timeTableResourceIDArrayList.size() > 0) {
                    strResource = timeTableResourceIDArrayList.get(which);
                    strResourceName = timeTableResourceNameArrayList.get(which);
                } else {
                    strResource = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Packs one timetable entry's values into a Bundle for the next screen. "Message" adds the
     * parent, selection, receiver (TEACHID) and sender. "Send_Circular" and "Send_Notification"
     * set Flag. Any other SelectionType adds nothing extra. Everything else is copied key by key,
     * TimeTableType is fixed to "regular", and SelectedDate comes from strSelectedDate.
     */
    public Bundle GetBundleValues(HashMap<String, String> getValMap, String SelectionType) {

        Bundle bundle = new Bundle();
        String TimeTableType = "regular";

        new HashMap<String, String>();

        if (SelectionType.equals("Message")) {
            bundle.putString("parentFragment", "TimeTableFragment");
            bundle.putString("selection", "Teacher");
            bundle.putString("ReciverId", getValMap.get("TEACHID"));
            bundle.putString("SenderId", UserId);

        } else if (SelectionType.equals("Send_Circular")) {
            bundle.putString("Flag", "Circular");
        } else if (SelectionType.equals("Send_Notification")) {
            bundle.putString("Flag", "Notification");

        }

        // A classteacherflag of "2" becomes "True"; any other value becomes "false". The map must
        // carry this key, since equals is called on its value.
        if (getValMap.get("classteacherflag").equals("2")) {
            bundle.putString("ClassTeacherflag", "True");
        } else {
            bundle.putString("ClassTeacherflag", "false");
        }
        // When the map carries nextLABEndTime12, that value goes out as EndTime instead of
        // ENDTIME. BATCH is written under both CourseClassBatchId and BATCH.
        if (getValMap.containsKey("nextLABEndTime12")) {
            bundle.putString("EndTime",
                    getValMap.get("nextLABEndTime12"));
        } else {
            bundle.putString("EndTime", getValMap.get("ENDTIME"));
        }

        bundle.putString("StartTime", getValMap.get("STARTTIME"));
        bundle.putString("ActivityType", getValMap.get("ACTIVITYTYPE"));
        bundle.putString("CourseClassBatchId", getValMap.get("BATCH"));
        bundle.putString("CourseSubjectPlanActivityId",
                getValMap.get("COURSEPLANACTIVITYID"));
        bundle.putString("COURSECLASSID", getValMap.get("COURSECLASSID"));
        bundle.putString("DayOfWeek", getValMap.get("DAYOFWEEK"));
        bundle.putString("SUBJECTFULLNAME",
                getValMap.get("SUBJECTFULLNAME"));
        bundle.putString("CLASS", getValMap.get("CLASS"));
        bundle.putString("TimeTableType", TimeTableType);

        bundle.putString("COURSECLASSSUBJECTID", getValMap.get("COURSECLASSSUBJECTID"));
        bundle.putString("BATCH", getValMap.get("BATCH"));
        bundle.putString("SelectedDate", strSelectedDate);
        bundle.putString("CourseUnitSubjectId", getValMap.get("CourseUnitSubjectId"));
        bundle.putString("CourseUnitId", getValMap.get("COURSEUNITID"));
        bundle.putString("TEACH", getValMap.get("TEACHFULLNAME"));
        bundle.putString("From", "TimeTable");
        bundle.putString("SUBJECTTYPE", getValMap.get("SUBJECTTYPE"));

        return bundle;
    }

    /**
     * Parses one timetable description into a key map and writes one row to
     * TeacherClassesAssignment and one to TeacherSubjectAssignment, both tagged with the signed-in
     * user and institute. Strings shorter than 5 characters are skipped; "null" has 4 characters,
     * so empty slots store nothing.
     */
    public void saveclassAndSUbjectOfTecher(String Tempdescription) {
        if (Tempdescription.length() >= 5) {
            String description = Tempdescription;

            // description is a '|'-separated list of KEY$VALUE pairs
            String[] disp = description.split("\\|");
            HashMap<String, String> tempMap = new HashMap<String, String>();

            int dispLen = disp.length;
            for (int k = 0; k < dispLen; k++) {
                String[] strKeyVal = disp[k].split("\\$");
                // A part with no value is stored with "" rather than dropped. For example,
                // "CLASS$A1|BATCH" gives CLASS=A1 and BATCH="". "BATCH$" also gives BATCH="",
                // because split drops trailing empty strings. A part such as "K$a$b" keeps only
                // "a".
                if (strKeyVal.length < 2) {
                    tempMap.put(strKeyVal[0], "");
                } else {
                    tempMap.put(strKeyVal[0], strKeyVal[1]);
                }
            }
            // The class row and the subject row written in one call share this nanosecond
            // timestamp as their temporary id, so two calls within one millisecond get ids of their
            // own.
            Long tsLong = System.nanoTime();

            // Keys absent from the description become null values in ContentValues, which SQLite
            // stores as NULL.
            ContentValues dbvaluesClasses = new ContentValues();
            dbvaluesClasses.put("TempCLassID", tsLong.toString());
            dbvaluesClasses.put("COURSECLASSID",
                    tempMap.get("COURSECLASSID"));
            dbvaluesClasses.put("CLASS", tempMap.get("CLASS"));
            dbvaluesClasses.put("InstituteId", InstituteId);
            dbvaluesClasses.put("UserId", UserId);
            dbvaluesClasses.put("SUBJECTTYPE", tempMap.get("SUBJECTTYPE"));

            ContentValues dbvaluesSubjects = new ContentValues();
            dbvaluesSubjects.put("TempSubjectID", tsLong.toString());
            dbvaluesSubjects.put("COURSECLASSID",
                    tempMap.get("COURSECLASSID"));
            dbvaluesSubjects.put("CLASS", tempMap.get("CLASS"));
            dbvaluesSubjects.put("COURSECLASSSUBJECTID",
                    tempMap.get("COURSECLASSSUBJECTID"));
            dbvaluesSubjects.put("SUBJECTFULLNAME",
                    tempMap.get("SUBJECTFULLNAME"));
            dbvaluesSubjects.put("CourseSubjectPlanActivityId",
                    tempMap.get("COURSEPLANACTIVITYID"));
            dbvaluesSubjects.put("STARTTIME", tempMap.get("STARTTIME"));
            dbvaluesSubjects.put("ENDTIME", tempMap.get("ENDTIME"));
            dbvaluesSubjects.put("DAYOFWEEK", tempMap.get("DAYOFWEEK"));
            dbvaluesSubjects.put("classteacherflag",
                    tempMap.get("classteacherflag"));
            dbvaluesSubjects
                    .put("ACTIVITYTYPE", tempMap.get("ACTIVITYTYPE"));
            dbvaluesSubjects.put("BATCH", tempMap.get("BATCH"));
            dbvaluesSubjects.put("COURSEPLANACTIVITYID",
                    tempMap.get("COURSEPLANACTIVITYID"));
            dbvaluesSubjects.put("InstituteId", InstituteId);
            dbvaluesSubjects.put("UserId", UserId);
            dbvaluesSubjects.put("CourseUnitSubjectId",
                    tempMap.get("CourseUnitSubjectId"));
            dbvaluesSubjects.put("CourseUnitId", tempMap.get("COURSEUNITID"));
            dbvaluesSubjects.put("SUBJECTTYPE", tempMap.get("SUBJECTTYPE"));

            // SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be written,
            // for instance on a constraint conflict, so a failed class insert still lets the
            // subject insert run.
            long id = db.insert("TeacherClassesAssignment", null,
                    dbvaluesClasses);
            if (id <= 0) {
            }

            id = db.insert("TeacherSubjectAssignment", null, dbvaluesSubjects);
            if (id <= 0) {
            }

        }

    }

    /**
     * Inflates the shared attendance_type menu and hides the first six items by position, plus
     * three more by id, so the menu must have at least six items. The refresh item is kept in a
     * field so a request can put a progress view on it and later clear it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.attendance_type, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(5).setVisible(false);
        refresh = menu.findItem(R.id.refresh_option_item);
        MyAssignment = menu.findItem(R.id.MyAssignment);
        Submit_attendance = menu.findItem(R.id.Submit_attendance);
        sendMessage = menu.findItem(R.id.sendMessage);
        sendMessage.setVisible(false);
        MyAssignment.setVisible(false);
        Submit_attendance.setVisible(false);
    }

    /**
     * Handles only the refresh item. Online, it puts a progress view on the item and computes the
     * seven-day window ending at formatedDate and its flag against today. Offline, it shows a "NO
     * internet" alert. It returns true for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.refresh_option_item) {
            if (connectivity.hasNetwork()) {
                // In this class only GetTimetable and GetTT_CourseClassAttendances_Details set the
                // action view back to null.
                refresh.setActionView(R.layout.actionbar_indeterminate_progress);
                final String strDate = sdf.format(formatedDate.getTime());
                String dateflag = commonCode.compareTwoDate(todayDate,
                        formatedDate);

                currentDT.setTime(formatedDate);

                final Date ToDate = currentDT.getTime();
                currentDT.add(Calendar.DATE, -6);
                final Date FromDate = currentDT.getTime();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                format.format(FromDate);
                format.format(ToDate);


                if (dateflag.equals("Today") || dateflag.equals("Before")) {
                } else {
                    if (dateflag.equals("Next")) {

                    }
                }

            } else {
                AlertDialog.Builder alertDialog = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(),
                            R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("NO internet");
                alertDialog.setMessage("NO internet connection");

                // Setting OK Button
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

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
     * Finds where a run of back-to-back periods of the same activity ends, starting at row pos of
     * arrTempMap. A slot of row pos + 1 continues the run when it matches the current
     * COURSEPLANACTIVITYID, COURSECLASSID and COURSECLASSSUBJECTID and its STARTTIME24 ends the
     * current ENDTIME24; the method then calls itself for that slot. For example, rows 2, 3 and 4
     * with the same activity ending and starting at the same times chain, so a call for row 2
     * returns row 4's ENDTIME.
     */
    public String checkforNextLecture(HashMap<String, String> cuuruntDescription,
                                      int pos) {
        String EndTime12 = "";

        // Row pos + 1 must exist. For the last row the search is skipped and the current row's
        // ENDTIME is returned.
        if (arrTempMap.size() > pos + 1) {
            HashMap nxthashmap = arrTempMap.get(pos + 1);

            String crntTwoCourseClassId = cuuruntDescription.get("COURSECLASSID");
            String crntTwoCourseClassSubjectID = cuuruntDescription.get("COURSECLASSSUBJECTID");
            String crntCOURSEPLANACTIVITYID = cuuruntDescription.get("COURSEPLANACTIVITYID");

            for (int k = 1; k <= 5; k++) {
                HashMap<String, String> nxttempMap;
                new HashMap<String, String>();
                String nxtTwoCourseClassId;
                String nxtTwoCourseClassSubjectID;
                String nxtCOURSEPLANACTIVITYID;
                String description = "";
                // Each row must hold all five description keys, which the EditTimetable parsers
                // always put; a missing key would throw here.
                description = nxthashmap.get("description" + k).toString();
                // The length test skips empty slots such as "null" before parsing.
                if (description.length() > 5) {
                    nxttempMap = commonCode.GetParameters(description, "\\|",
                            "\\$");
                    nxtTwoCourseClassId = nxttempMap.get("COURSECLASSID");
                    nxtTwoCourseClassSubjectID = nxttempMap.get("COURSECLASSSUBJECTID");
                    nxtCOURSEPLANACTIVITYID = nxttempMap
                            .get("COURSEPLANACTIVITYID");

                    // When more than one slot of the next row continues the run, the last matching
                    // slot sets EndTime12.
                    if (crntCOURSEPLANACTIVITYID.equals(nxtCOURSEPLANACTIVITYID)) {

                        if (crntTwoCourseClassId.equals(nxtTwoCourseClassId)) {

                            if (crntTwoCourseClassSubjectID.equals(nxtTwoCourseClassSubjectID)) {

                                // endsWith matches when the start time is a suffix of the end
                                // time; equal strings always match.
                                if (cuuruntDescription.get("ENDTIME24")
                                        .endsWith(
                                                nxttempMap.get("STARTTIME24"))) {
                                    // A current row without BATCH chains only into a next row
                                    // without one, as in checkforpreviouLecture. A current row
                                    // with BATCH chains only into a next row with an equal BATCH.
                                    if (cuuruntDescription.get("BATCH") == null) {
                                        if (nxttempMap.get("BATCH") == null) {
                                            EndTime12 = checkforNextLecture(
                                                    nxttempMap, pos + 1);
                                        }
                                    } else {
                                        if (nxttempMap.get("BATCH") != null) {
                                            if (cuuruntDescription.get("BATCH")
                                                    .equals(nxttempMap
                                                            .get("BATCH"))) {
                                                EndTime12 = checkforNextLecture(
                                                        nxttempMap, pos + 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }

        // An empty result means no slot of the next row continued the run, so the current row's
        // own ENDTIME is the answer.
        if (EndTime12.length() <= 0) {
            EndTime12 = cuuruntDescription.get("ENDTIME");
        }

        return EndTime12;
    }

    /**
     * Tells whether a period starts a new run. It returns false when row previousPos - 1 of the
     * list has a slot with the same activity, class and class-subject ids whose ENDTIME24 equals
     * the current STARTTIME24; otherwise it returns true. Position 0, and lists with one row or
     * none, always give true. For BATCH only presence is compared: both rows without one, or both
     * with one, count as a continuation.
     */
    public boolean checkforpreviouLecture(HashMap<String, String> cuuruntDescription,
                                          int previousPos, ArrayList<HashMap<String, String>> LocalarrTempMap) {
        boolean flag = true;
        if (previousPos != 0) {
            if (LocalarrTempMap.size() > 1) {
                HashMap<String, String> previousMap = LocalarrTempMap
                        .get(previousPos - 1);

                String crntTwoCourseClassId = cuuruntDescription
                        .get("COURSECLASSID");
                String crntTwoCourseClassSubjectID = cuuruntDescription
                        .get("COURSECLASSSUBJECTID");
                String crntCOURSEPLANACTIVITYID = cuuruntDescription
                        .get("COURSEPLANACTIVITYID");

                for (int k = 1; k <= 5; k++) {
                    HashMap<String, String> previousArrMapTwo;
                    new HashMap<String, String>();
                    String preTwoCourseClassId;
                    String preTwoCourseClassSubjectID;
                    String preTwoCOURSEPLANACTIVITYID;
                    String description = "";
                    // Unlike checkforNextLecture, every slot here is parsed, with no length test
                    // first.
                    description = previousMap.get("description" + k)
                            .toString();
                    previousArrMapTwo = commonCode.GetParameters(description,
                            "\\|", "\\$");
                    preTwoCourseClassId = previousArrMapTwo
                            .get("COURSECLASSID");
                    preTwoCourseClassSubjectID = previousArrMapTwo
                            .get("COURSECLASSSUBJECTID");
                    preTwoCOURSEPLANACTIVITYID = previousArrMapTwo
                            .get("COURSEPLANACTIVITYID");

                    if (crntCOURSEPLANACTIVITYID
                            .equals(preTwoCOURSEPLANACTIVITYID)) {

                        if (crntTwoCourseClassId.equals(preTwoCourseClassId)) {

                            if (crntTwoCourseClassSubjectID
                                    .equals(preTwoCourseClassSubjectID)) {

                                // The times must be exactly equal here, not just a suffix match as
                                // in checkforNextLecture.
                                if (previousArrMapTwo.get("ENDTIME24")
                                        .equals(cuuruntDescription
                                                .get("STARTTIME24"))) {
                                    if (previousArrMapTwo.get("BATCH") == null) {
                                        if (cuuruntDescription.get("BATCH") == null) {

                                            flag = false;
                                        }
                                    } else {
                                        if (cuuruntDescription.get("BATCH") != null) {
                                            flag = false;
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }
        return flag;
    }

    /**
     * Starts the downloads that fill the offline attendance tables for every class the teacher has
     * in the local database. For each class it starts a compulsory student list and a session plan
     * for each optional subject of that class; afterwards it starts an optional-subject student
     * list for each optional subject. Tasks are started and not awaited, and under AsyncTask's
     * default serial executor they run one after another in start order. Failures are swallowed
     * item by item, so one bad row does not stop the rest.
     */
    public void getattendanceStudent() {

        try {
            ArrayList<HashMap<String, String>> arrayMapClasses = dbhelper.getClassesOfTecherDayOfWeakWise(UserId, InstituteId, "", "override");

            for (int k = 0; k < arrayMapClasses.size(); k++) {
                try {
                    HashMap<String, String> map = arrayMapClasses.get(k);
                    // Arguments follow getAllStudents' order: IsOptional, CourseClassSubjectId,
                    // CourseClassId. A compulsory list passes an empty subject id.
                    new getAllStudents().execute("Compulsory", "", map.get("COURSECLASSID"));

                    ArrayList<HashMap<String, String>> arrayMapSubjects = dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(UserId, InstituteId, "", map.get("COURSECLASSID"), "Optional");

                    for (int k1 = 0; k1 < arrayMapSubjects.size(); k1++) {
                        try {
                            // Arguments follow getSessionPlanDetails' order: CourseUnitSubjectId,
                            // CourseUnitId, CourseClassId.
                            new getSessionPlanDetails().execute(arrayMapSubjects.get(k1).get("CourseUnitSubjectId"), arrayMapSubjects.get(k1).get("CourseUnitId"), arrayMapSubjects.get(k1).get("COURSECLASSID"));
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }

            // This pass starts only after the per-class tasks above have all been started, and it
            // queries with an empty class id.
            ArrayList<HashMap<String, String>> arrayMapSubjects = dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(UserId, InstituteId, "", "", "Optional");
            for (int k = 0; k < arrayMapSubjects.size(); k++) {
                HashMap<String, String> map = arrayMapSubjects.get(k);
                try {
                    new getAllStudents().execute("Optional", map.get("COURSECLASSSUBJECTID"), map.get("COURSECLASSID"));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Copies the DB_TimeTable database file byte for byte to a file of the same name at the root
     * of external storage, overwriting any earlier copy there. Nothing is copied when external
     * storage is not writable or the database file does not exist, and an I/O failure is only
     * printed.
     */
    public void exportDatabse() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            File path = getActivity().getDatabasePath("DB_TimeTable");
            String db_path = path.getAbsolutePath();
            Log.i("Path:", db_path);

            if (sd.canWrite()) {
                String currentDBPath = db_path;
                String backupDBPath = "DB_TimeTable";
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB)
                            .getChannel();
                    FileChannel dst = new FileOutputStream(backupDB)
                            .getChannel();
                    // transferFrom gets the whole source size, starting at position 0 of the new
                    // destination file.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the user's scope request and builds the first spinner of the chain from the reply. The
     * reply's "d" string is parsed again as a JSON array, and each non-null entry carries
     * EntityScopeDetails rows. In ICU scope the rows are course units for arrSub7 and
     * selectright1. Otherwise each row is a course for arrSub and selectright, or a class, shown
     * in selectright2, when CourseName is "null". The matching listener is then attached so that
     * the user's pick starts the next request.
     */
    private void GetTimetableCoordinaterRights() {

        try {
            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Lodding...");
            dialog1.show();

            // Add your data
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("ParticipentId", UserId);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("Scope", rights1);
            jsonobject.put("GroupName", "Time Table co-ordinator");
            jsonobject.put("CourseUnitId", strCourseUnitId);

            final String URL = VerifierURLverifer
                    + "GetTimetableCoordinaterRights";

            // This request gets a new queue of its own rather than the shared one, so onDestroy
            // does not stop it.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            // initialize a POST method request with the URL,
            // BODY(jsonobject)
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            String strJsonobject = String.valueOf(response);

                            ArrayList<String> alist = new ArrayList<String>();
                            dialog1.dismiss();

                            ArrayList<String> alist1 = new ArrayList<String>();

                            // The whole reply is tested as text: any "[]" in it, such as an empty
                            // "d" array, counts as no records and shows the alert instead of
                            // parsing.
                            if (!strJsonobject.contains("[]")) {
                                try {
                                    strJsonobject = response
                                            .getString("d");

                                    JSONArray jsonArray = new JSONArray(
                                            strJsonobject);

                                    for (int p = 0; p < jsonArray
                                            .length(); p++) {
                                        String strEntry = String
                                                .valueOf(jsonArray
                                                        .getString(p));
                                        if (!strEntry.equals("null")) {
                                            JSONArray jsonarrayROW = jsonArray
                                                    .getJSONObject(
                                                            p)
                                                    .getJSONArray(
                                                            "EntityScopeDetails");

                                            // The placeholder goes in before the rows, so spinner
                                            // position p maps to list index p - 1.
                                            alist.add("--Select--");
                                            alist1.add("--Select--");
                                            for (int k = 0; k < jsonarrayROW
                                                    .length(); k++) {

                                                JSONObject jsonnewtwo = jsonarrayROW
                                                        .getJSONObject(k);

                                                // In ICU scope only CourseUnitId and CourseUnitName
                                                // are read; the other branch reads the course and
                                                // class fields.
                                                if (rights1.equals("ICU")) {
                                                    map1 = new HashMap<String, String>();
                                                    map1.put(
                                                            "CourseUnitId",
                                                            jsonnewtwo
                                                                    .getString("CourseUnitId"));
                                                    alist1.add(jsonnewtwo
                                                            .getString("CourseUnitName"));
                                                    arrSub7.add(map1);
                                                } else {
                                                    // lastCourseName keeps the CourseName of the last detail row
                                                    // processed. The branch after the loop uses it to
                                                    // decide whether the list holds courses or classes.
                                                    lastCourseName = jsonnewtwo.getString("CourseName");

                                                    if (!lastCourseName.equals("null")) {
                                                        map1 = new HashMap<String, String>();

                                                        map1.put("CourseId", jsonnewtwo.getString("CourseId"));
                                                        map1.put("CourseClassId", jsonnewtwo.getString("CourseClassId"));
                                                        alist.add(jsonnewtwo.getString("CourseName"));
                                                        arrSub.add(map1);


                                                    } else {
                                                        map1 = new HashMap<String, String>();

                                                        map1.put("CourseId", jsonnewtwo.getString("CourseId"));
                                                        map1.put("CourseId", jsonnewtwo.getString("CourseClassId"));
                                                        alist.add(jsonnewtwo.getString("CourseClassName"));
                                                        arrSub.add(map1);
                                                    }

                                                }

                                            }
                                        }
                                    }
                                    if (rights1.equals("ICU")) {
                                        ArrayAdapter<String> gameKindArray = new ArrayAdapter<String>(
                                                getActivity(),
                                                R.layout.custom_spinner,
                                                alist1);

                                        secondlayout
                                                .setVisibility(View.VISIBLE);
                                        selectright1.setAdapter(gameKindArray);
                                        // getSelectedItem right after setAdapter returns the item
                                        // at position 0, the placeholder, and that is what is
                                        // stored under SecondSpinner.
                                        SecondSpinner = selectright1
                                                .getSelectedItem()
                                                .toString();
                                        editor.putString(
                                                "SecondSpinner",
                                                SecondSpinner);

                                        // showCourseClass only attaches a listener, so the class
                                        // request waits for the user to pick a course unit.
                                        showCourseClass();
                                    } else {

                                        if (!lastCourseName.equals("null")) {
                                            ArrayAdapter<String> gameKindArray = new ArrayAdapter<String>(
                                                    getActivity(),
                                                    R.layout.custom_spinner,
                                                    alist);
                                            selectright
                                                    .setAdapter(gameKindArray);

                                            FirstSpineer = selectright
                                                    .getSelectedItem()
                                                    .toString();
                                            editor.putString(
                                                    "FirstSpineer",
                                                    FirstSpineer);

                                            // showCourse likewise waits for a course pick before
                                            // GetCourseUnit runs.
                                            showCourse();
                                        } else {

                                            ArrayAdapter<String> gameKindArray = new ArrayAdapter<String>(
                                                    getActivity(),
                                                    R.layout.custom_spinner,
                                                    alist);

                                            thirdlayout
                                                    .setVisibility(View.VISIBLE);
                                            selectright2
                                                    .setAdapter(gameKindArray);
                                            ThirdSpinner = selectright2
                                                    .getSelectedItem()
                                                    .toString();
                                            editor.putString(
                                                    "ThirdSpinner",
                                                    ThirdSpinner);
                                            // Classes listed directly go straight to the class
                                            // spinner, skipping the course and course unit levels.
                                            showtimetable();

                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                commonCode
                                        .showAlertDialog(
                                                getActivity(),
                                                "Alert",
                                                "No Record Found.");

                                return;

                            }

                        }
                    }, new Response.ErrorListener() {
                // A failed request only closes the progress dialog; the spinners stay as they were
                // and no message is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog1.dismiss();

                }
            });

            // add the request object to the queue to be executed
            requestQueue.add(jsObjRequest);
            requestQueue.getCache().clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Attaches the course spinner's listener. Row 0 is the placeholder and does nothing. Row p
     * reads arrSub at p - 1, puts its CourseId into Course and, when online, requests that
     * course's units. For example, the third row (p = 2) uses arrSub.get(1).
     */
    private void showCourse() {

        selectright
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {
                        if (pos != 0) {

                            HashMap<String, String> hashmap = arrSub.get(pos - 1);
                            Course = hashmap.get("CourseId")
                                    .toString();

                            if (connectivity.hasNetwork()) {
                                GetCourseUnit();
                            } else {
                                commonCode.showAlertDialog(
                                        getActivity(),
                                        "No internet Connection",
                                        "Check Your Internet Connection");
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

    }

    /**
     * Requests the course units of Course, sent under the CourseUnitId key, then fills arrSub1 and
     * selectright1 with UnitDesc names and attaches the course unit listener. arrSub1 is cleared
     * before the "[]" test, so a reply containing "[]" shows "No Record Found." and leaves arrSub1
     * empty.
     */
    private void GetCourseUnit() {

        try {
            // The dialog is built and hidden at once, so this request shows no progress indicator.
            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Lodding...");
            dialog1.hide();

            String URL = "";
            // Add your data
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("CourseUnitId", Course);

            URL = VerifierURLverifer + "GetCourseUnit";

            // Uses the shared queue, so onDestroy stops this request if it is still waiting.
            RequestQueue requestQueue = getRequestQueue();

            // initialize a POST method request with the URL,
            // BODY(jsonobject)
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            String strJsonobject = String.valueOf(response);

                            arrSub1.clear();
                            dialog1.hide();

                            if (!strJsonobject.contains("[]")) {
                                try {
                                    ArrayList<String> alist1 = new ArrayList<String>();
                                    strJsonobject = response.getString("d");
                                    JSONArray jsonArray = new JSONArray(strJsonobject);

                                    alist1.add("--Select--");
                                    for (int k1 = 0; k1 < jsonArray
                                            .length(); k1++) {

                                        map1 = new HashMap<String, String>();

                                        JSONObject jsonlocalObject = jsonArray
                                                .getJSONObject(k1);

                                        map1.put("CourseUnitId",
                                                jsonlocalObject.getString("CourseUnitId"));
                                        alist1.add(jsonlocalObject
                                                .getString("UnitDesc"));

                                        arrSub1.add(map1);

                                    }
                                    secondlayout
                                            .setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> gameKindArray1 = new ArrayAdapter<String>(
                                            getActivity(),
                                            R.layout.custom_spinner,
                                            alist1);
                                    selectright1
                                            .setAdapter(gameKindArray1);

                                    SecondSpinner = selectright1
                                            .getSelectedItem()
                                            .toString();
                                    editor.putString("SecondSpinner",
                                            SecondSpinner);

                                    showCourseClass();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                commonCode.showAlertDialog(
                                        getActivity(),
                                        "Alert",
                                        "No Record Found.");
                                return;

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    dialog1.hide();
                }

            });

            // add the request object to the queue to be executed
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Attaches the course unit spinner's listener. In ICU scope the picked row indexes arrSub7,
     * otherwise arrSub1, in both cases at p - 1 past the placeholder. The chosen CourseUnitId goes
     * into Course1 and, when online, GetCourseClass fetches its classes. Row 0 does nothing.
     */
    private void showCourseClass() {

        selectright1
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {
                        if (rights1.equals("ICU")) {
                            if (pos != 0) {

                                HashMap<String, String> hashmap = arrSub7.get(pos - 1);
                                Course1 = "";
                                Course1 = hashmap.get("CourseUnitId").toString();

                                if (connectivity.hasNetwork()) {
                                    GetCourseClass();
                                } else {
                                    commonCode.showAlertDialog(
                                            getActivity(),
                                            "No internet Connection",
                                            "Check Your Internet Connection");
                                }

                            }
                        } else {
                            if (pos != 0) {

                                HashMap<String, String> hashmap = arrSub1.get(pos - 1);
                                Course1 = "";
                                Course1 = hashmap.get("CourseUnitId")
                                        .toString();

                                if (connectivity.hasNetwork()) {
                                    GetCourseClass();
                                } else {
                                    commonCode.showAlertDialog(
                                            getActivity(),
                                            "No internet Connection",
                                            "Check Your Internet Connection");
                                }

                            }

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

    }

    /**
     * Requests the classes of course unit Course1. A reply without "No Data Found" fills arrSub2
     * and selectright2 with Division names, shows the list area and attaches the class listener. A
     * reply with that text hides the class spinner and list, shows alert1 and still attaches the
     * listener. A reply containing "[]" only shows the no-record alert.
     */
    @SuppressWarnings("deprecation")
    private void GetCourseClass() {
        try {
            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Lodding...");
            dialog1.hide();

            String URL1 = "";
            JSONObject localJSONObject;
            // Add your data
            localJSONObject = new JSONObject();
            localJSONObject.put("InstituteId", InstituteId);
            localJSONObject.put("CourseUnitId", Course1);
            URL1 = VerifierURLverifer + "GetCourseClass";

            RequestQueue requestQueue = getRequestQueue();

            // initialize a POST method request with the URL,
            // BODY(jsonobject)
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, URL1, localJSONObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            String strJsonobject = String.valueOf(response);

                            // arrSub2 is cleared before the checks, so it stays empty after a "[]"
                            // or "No Data Found" reply.
                            arrSub2.clear();
                            dialog1.hide();
                            ArrayList<String> alist1 = new ArrayList<String>();
                            if (!strJsonobject.contains("[]")) {
                                try {
                                    // Only the reply text is tested: any occurrence of "No Data
                                    // Found" sends the reply to the empty branch.
                                    if (!strJsonobject.contains("No Data Found")) {

                                        selectright2
                                                .setVisibility(View.VISIBLE);

                                        strJsonobject = response
                                                .getString("d");
                                        JSONArray jsonArray = new JSONArray(strJsonobject);

                                        alist1.add("--Select--");
                                        for (int k1 = 0; k1 < jsonArray
                                                .length(); k1++) {

                                            map2 = new HashMap<String, String>();

                                            JSONObject jsonlocalObject = jsonArray
                                                    .getJSONObject(k1);

                                            map2.put("CourseUnitId",
                                                    jsonlocalObject.getString("CourseUnitId"));
                                            map2.put("CourseClassId",
                                                    jsonlocalObject.getString("CourseClassId"));
                                            // Course2 is overwritten on every row, so after the
                                            // loop it holds the last class's id, even before a
                                            // class is picked.
                                            Course2 = jsonlocalObject.getString("CourseClassId").toString();
                                            alist1.add(jsonlocalObject.getString("Division"));

                                            arrSub2.add(map2);

                                        }
                                        thirdlayout.setVisibility(View.VISIBLE);
                                        ArrayAdapter<String> gameKindArray1 = new ArrayAdapter<String>(
                                                getActivity(),
                                                R.layout.custom_spinner,
                                                alist1);
                                        selectright2
                                                .setAdapter(gameKindArray1);

                                        ThirdSpinner = selectright2
                                                .getSelectedItem().toString();
                                        editor.putString("ThirdSpinner",
                                                ThirdSpinner);
                                        // commit saves ThirdSpinner together with any earlier
                                        // pending puts on the same editor, such as SecondSpinner.
                                        editor.commit();
                                        third.setVisibility(View.VISIBLE);
                                        alert1.setVisibility(View.GONE);
                                        timeTableListView
                                                .setVisibility(View.VISIBLE);
                                        showtimetable();

                                    } else {
                                        // With no classes, alert1 takes the place of the list, and
                                        // the class spinner and its label are hidden.
                                        forthlayout.setVisibility(View.VISIBLE);
                                        alert1.setVisibility(View.VISIBLE);
                                        alert.setVisibility(View.GONE);
                                        timeTableListView
                                                .setVisibility(View.GONE);
                                        selectright2.setVisibility(View.GONE);
                                        third.setVisibility(View.GONE);
                                        showtimetable();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                commonCode
                                        .showAlertDialog(
                                                getActivity(),
                                                "Alert",
                                                "No Record Found.");

                                return;

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    dialog1.dismiss();

                }
            });

            // add the request object to the queue to be executed
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the class spinner's listener, which turns a pick into Course2 and, when online,
     * starts the EditTimeTable task for that class on the day held in FromDate2. When offline, a
     * no-connection alert is shown instead, but Course2 has already changed.
     */
    private void showtimetable() {

        selectright2
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        // lastCourseName is "null" when the rights reply listed classes directly. Rows then
                        // come from arrSub, with the class id stored under "CourseId"; otherwise
                        // they come from arrSub2, built by GetCourseClass.
                        if (lastCourseName.equals("null")) {
                            forthlayout.setVisibility(View.VISIBLE);

                            arrSub5.clear();
                            if (pos == 0) {
                                forthlayout.setVisibility(View.VISIBLE);

                                HashMap<String, String> hashmap = arrSub.get(pos);
                                Course2 = "";
                                selectedCourseId = hashmap.get("CourseId").toString();
                                Course2 = hashmap.get("CourseId")
                                        .toString();
                                editor.putString("Course2", Course2);

                                if (connectivity.hasNetwork()) {

                                    new EditTimeTable().execute();

                                } else {
                                    commonCode.showAlertDialog(
                                            getActivity(),
                                            "No internet Connection",
                                            "Check Your Internet Connection");
                                }
                            } else {
                                forthlayout.setVisibility(View.VISIBLE);

                                // Row p maps to arrSub.get(p - 1), and selectedCourseId keeps the
                                // same id as Course2.
                                HashMap<String, String> hashmap = arrSub.get(pos - 1);
                                Course2 = "";
                                selectedCourseId = hashmap.get("CourseId").toString();
                                Course2 = hashmap.get("CourseId")
                                        .toString();
                                editor.putString("Course2", Course2);

                                if (connectivity.hasNetwork()) {

                                    new EditTimeTable().execute();
                                } else {
                                    commonCode.showAlertDialog(
                                            getActivity(),
                                            "No internet Connection",
                                            "Check Your Internet Connection");
                                }
                            }
                        } else {
                            if (pos == 0) {

                                HashMap<String, String> hashmap = arrSub2.get(pos);
                                Course2 = "";
                                Course2 = hashmap.get("CourseClassId")
                                        .toString();
                                editor.putString("Course2", Course2);

                                forthlayout.setVisibility(View.VISIBLE);

                                alert.setVisibility(View.VISIBLE);
                                timeTableListView
                                        .setVisibility(View.GONE);

                                if (connectivity.hasNetwork()) {
                                    new EditTimeTable().execute();

                                } else {
                                    commonCode.showAlertDialog(
                                            getActivity(),
                                            "No internet Connection",
                                            "Check Your Internet Connection");
                                }

                            } else {

                                // Rows here map to arrSub2 at p - 1. The list is hidden and alert
                                // shown until the reply handler shows the list again.
                                HashMap<String, String> hashmap = arrSub2.get(pos - 1);
                                Course2 = "";
                                alert.setVisibility(View.VISIBLE);
                                timeTableListView
                                        .setVisibility(View.GONE);

                                Course2 = hashmap.get("CourseClassId")
                                        .toString();
                                editor.putString("Course2", Course2);

                                forthlayout.setVisibility(View.VISIBLE);

                                // commit also saves Course2 and any other pending edits.
                                editor.commit();

                                if (connectivity.hasNetwork()) {

                                    new EditTimeTable().execute();
                                } else {
                                    commonCode.showAlertDialog(
                                            getActivity(),
                                            "No internet Connection",
                                            "Check Your Internet Connection");
                                }

                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

    }

    /**
     * Volley form of the timetable request. It posts the user, institute, class Course2, session
     * and device id, with FromDate2 as both FromDate and ToDate, so a single day is requested. In
     * the reply, "Invalid Session" opens the session timeout dialog and any "[]" hides the list
     * and shows alert. Otherwise each entry becomes a map in arrSub5 and ShowTimeTable rebuilds
     * the list. A network error hides the progress and alert1 and shows alert.
     */
    @SuppressWarnings("deprecation")
    private void EditTimeTable() {

        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("strUserId", UserId);
            jsonobject.put("strInstituteId", InstituteId);
            jsonobject.put("strCourseClassId", Course2);
            jsonobject.put("selectedResource", "");
            jsonobject.put("SessionId", SessionId);
            // ToDate and FromDate both carry FromDate2, so the requested range starts and ends on
            // the same day.
            jsonobject.put("ToDate", FromDate2);
            jsonobject.put("FromDate", FromDate2);
            jsonobject.put("strMyTimeTbale", "");
            jsonobject.put("IMEI", strIME);

            String VerifierURLverifer = url.VerifierURLverifer;
            final String VerifierURL = VerifierURLverifer + "EditTimetable";

            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Please wait...");
            dialog1.show();
            RequestQueue requestQueue = Volley
                    .newRequestQueue(getActivity());
            arrSub5.clear();
            // initialize a POST method request with the URL,
            // BODY(jsonobject)
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, VerifierURL, jsonobject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            dialog1.hide();
                            String strJsonobject;
                            ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();

                            strJsonobject = String.valueOf(response);
                            try {
                                // If "d" is missing, strJsonobject keeps the whole reply text, and
                                // the session and "[]" tests run on that text instead.
                                strJsonobject = response.getString("d");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!strJsonobject.contains("Invalid Session")) {
                                if (!strJsonobject.contains("[]")) {

                                    try {
                                        arrSub5.clear();
                                        arrTempMap.clear();

                                        // A JSONException on any entry, such as a missing
                                        // description5 key, stops parsing. The rows read so far
                                        // stay in arrSub5, and ShowTimeTable is not called.
                                        strJsonobject = response.optString("d");
                                        JSONArray jsonMainNode = new JSONArray(
                                                strJsonobject);
                                        for (int k1 = 0; k1 < jsonMainNode
                                                .length(); k1++) {

                                            map5 = new HashMap<String, String>();

                                            JSONObject jsonObject = jsonMainNode
                                                    .getJSONObject(k1);
                                            map5.put(
                                                    "id",
                                                    jsonObject
                                                            .getString("id"));
                                            map5.put(
                                                    "title",
                                                    jsonObject
                                                            .getString("title"));
                                            map5.put(
                                                    "start",
                                                    jsonObject
                                                            .getString("start"));
                                            map5.put(
                                                    "end",
                                                    jsonObject
                                                            .getString("end"));

                                            map5.put(
                                                    "description"
                                                            + 1,
                                                    jsonObject
                                                            .getString("description"));

                                            map5.put(
                                                    "description"
                                                            + 2,
                                                    jsonObject
                                                            .getString("description2"));

                                            map5.put(
                                                    "description"
                                                            + 3,
                                                    jsonObject
                                                            .getString("description3"));

                                            map5.put(
                                                    "description"
                                                            + 4,
                                                    jsonObject
                                                            .getString("description4"));

                                            map5.put(
                                                    "description"
                                                            + 5,
                                                    jsonObject
                                                            .getString("description5"));

                                            map5.put(
                                                    "className",
                                                    jsonObject
                                                            .getString("className"));
                                            map5.put(
                                                    "color",
                                                    jsonObject
                                                            .getString("color"));
                                            map5.put(
                                                    "fontColor",
                                                    jsonObject
                                                            .getString("fontColor"));
                                            map5.put(
                                                    "width",
                                                    jsonObject
                                                            .getString("width"));

                                            map5.put("UserId",
                                                    UserId);

                                            arrSub5.add(map5);

                                        }

                                        timeTableListView.setVisibility(View.VISIBLE);
                                        alert.setVisibility(View.GONE);
                                        ShowTimeTable(pointer, formatedDate);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    timeTableListView.setVisibility(View.GONE);
                                    alert.setVisibility(View.VISIBLE);

                                }
                            } else {
                                commonCode
                                        .showSessionTimeoutDialog(
                                                getActivity(),
                                                sessionManagement);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Display Alert message for Connection
                    // failure
                    dialog1.hide();
                    alert1.setVisibility(View.GONE);
                    alert.setVisibility(View.VISIBLE);

                }
            });

            // add the request object to the queue to be
            // executed
            requestQueue.add(jsObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Background form of the EditTimetable request, started by setDate and by the class spinner.
     * The body is built in doInBackground from the field values at that point, and makeHTTPRequest
     * returns the reply there for onPostExecute to parse.
     */
    private class EditTimeTable extends AsyncTask<String, String, String> {
        private ProgressDialog taskDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Please wait...");
            dialog1.show();
            // Keeping its own reference lets onPostExecute close this task's dialog even if
            // another request has replaced dialog1 in the meantime.
            taskDialog = dialog1;

        }

        protected String doInBackground(String... arg0) {
            JSONObject jsonobject = new JSONObject();
            String s = null;
            try {
                jsonobject.put("strUserId", UserId);
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strCourseClassId", Course2);
                jsonobject.put("selectedResource", "");
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("ToDate", FromDate2);
                jsonobject.put("FromDate", FromDate2);
                jsonobject.put("strMyTimeTbale", "");
                jsonobject.put("IMEI", strIME);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // makeHTTPRequest returns the reply text synchronously, so it runs here on the
            // background thread rather than on the main thread.
            s = commonCode
                    .makeHTTPRequest(
                            VerifierURLverifer
                                    + "EditTimetable",
                            jsonobject.toString());
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            taskDialog.dismiss();
            JSONObject jsonlocalResponse = null;
            // Both lists are cleared before parsing, so a reply that fails to parse leaves arrSub5
            // and arrTempMap empty rather than holding the previous day's rows.
            arrSub5.clear();
            arrTempMap.clear();
            String notes = "";
            ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();

            try {
                String data = result;
                // A null or non-JSON result throws here and is only printed.
                jsonlocalResponse = new JSONObject(data);
                notes = jsonlocalResponse.getString("d");

                int k1 = 0;
                if (!notes.contains("Invalid Session")) {
                    // As in the Volley handler, any "[]" in the data means no entries, so the list
                    // is hidden and alert shown.
                    if (!notes.contains("[]")) {

                        try {
                            JSONArray jsonlocalMainNode = new JSONArray(notes);
                            for (k1 = 0; k1 < jsonlocalMainNode.length(); k1++) {

                                map5 = new HashMap<String, String>();

                                JSONObject jsonObject = jsonlocalMainNode
                                        .getJSONObject(k1);
                                map5.put("id", jsonObject.getString("id"));
                                map5.put("title",
                                        jsonObject.getString("title"));
                                map5.put("start",
                                        jsonObject.getString("start"));
                                map5.put("end",
                                        jsonObject.getString("end"));

                                map5.put(
                                        "description"
                                                + 1,
                                        jsonObject.getString("description"));

                                map5.put(
                                        "description"
                                                + 2,
                                        jsonObject
                                                .getString("description2"));

                                map5.put(
                                        "description"
                                                + 3,
                                        jsonObject
                                                .getString("description3"));

                                map5.put(
                                        "description"
                                                + 4,
                                        jsonObject
                                                .getString("description4"));

                                map5.put(
                                        "description"
                                                + 5,
                                        jsonObject
                                                .getString("description5"));

                                map5.put(
                                        "className",
                                        jsonObject
                                                .getString("className"));
                                map5.put("color",
                                        jsonObject.getString("color"));
                                map5.put(
                                        "fontColor",
                                        jsonObject
                                                .getString("fontColor"));
                                map5.put("width",
                                        jsonObject.getString("width"));

                                map5.put("UserId", UserId);

                                arrSub5.add(map5);

                            }

                            timeTableListView.setVisibility(View.VISIBLE);
                            alert.setVisibility(View.GONE);
                            ShowTimeTable(pointer, formatedDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {

                        timeTableListView.setVisibility(View.GONE);
                        alert.setVisibility(View.VISIBLE);

                    }
                } else {
                    commonCode.showSessionTimeoutDialog(getActivity(),
                            sessionManagement);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Background form of the GetCourseClass request with the same reply handling, except that "[]"
     * gets no special test. An empty array leaves only the placeholder in selectright2.
     */
    private class GetCourseClass extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Lodding...");
            dialog1.hide();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = null;
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("InstituteId", InstituteId);
                localJSONObject.put("CourseUnitId", Course1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer
                            + "GetCourseClass",
                    localJSONObject.toString());
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            arrSub2.clear();
            dialog1.hide();
            String strResult = null;
            ArrayList<String> alist1 = new ArrayList<String>();
            try {

                // A null result throws here; the exception is caught and printed after arrSub2 has
                // already been cleared.
                if (!result.contains("No Data Found")) {

                    selectright2.setVisibility(View.VISIBLE);

                    strResult = new JSONObject(result).getString("d");

                    JSONArray jsonArray = new JSONArray(strResult);

                    alist1.add("--Select--");
                    for (int k1 = 0; k1 < jsonArray.length(); k1++) {

                        map2 = new HashMap<String, String>();

                        JSONObject jsonlocalObject = jsonArray
                                .getJSONObject(k1);

                        map2.put("CourseUnitId",
                                jsonlocalObject.getString("CourseUnitId"));
                        map2.put("CourseClassId",
                                jsonlocalObject.getString("CourseClassId"));
                        Course2 = jsonlocalObject.getString(
                                "CourseClassId").toString();

                        alist1.add(jsonlocalObject.getString("Division"));
                        arrSub2.add(map2);

                    }
                    thirdlayout.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> gameKindArray1 = new ArrayAdapter<String>(
                            getActivity(),
                            R.layout.custom_spinner,
                            alist1);
                    selectright2.setAdapter(gameKindArray1);
                    ThirdSpinner = selectright2
                            .getSelectedItem().toString();
                    editor.putString("ThirdSpinner",
                            ThirdSpinner);
                    editor.commit();
                    third.setVisibility(View.VISIBLE);
                    alert1.setVisibility(View.GONE);
                    timeTableListView
                            .setVisibility(View.VISIBLE);
                    showtimetable();

                } else {
                    forthlayout.setVisibility(View.VISIBLE);
                    alert1.setVisibility(View.VISIBLE);
                    alert.setVisibility(View.GONE);
                    timeTableListView
                            .setVisibility(View.GONE);
                    selectright2.setVisibility(View.GONE);
                    third.setVisibility(View.GONE);
                    showtimetable();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Background form of GetCourseUnit. Every reply is parsed, with no "[]" or "No Data Found"
     * test.
     */
    private class GetCourseUnit extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Lodding...");
            dialog1.hide();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = null;
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("InstituteId", InstituteId);
                localJSONObject.put("CourseUnitId", Course);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer
                            + "GetCourseUnit",
                    localJSONObject.toString());
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String strResult1 = "";
            arrSub1.clear();
            dialog1.hide();
            ArrayList<String> alist1 = new ArrayList<String>();
            try {

                // A result without "d" throws at once and is only printed, leaving arrSub1
                // cleared.
                strResult1 = new JSONObject(result).getString("d");
                JSONArray jsonArray = new JSONArray(strResult1);

                alist1.add("--Select--");
                for (int k1 = 0; k1 < jsonArray.length(); k1++) {

                    map1 = new HashMap<String, String>();

                    JSONObject jsonlocalObject = jsonArray.getJSONObject(k1);

                    map1.put("CourseUnitId",
                            jsonlocalObject.getString("CourseUnitId"));
                    alist1.add(jsonlocalObject.getString("UnitDesc"));

                    arrSub1.add(map1);

                }
                secondlayout.setVisibility(View.VISIBLE);
                ArrayAdapter<String> gameKindArray1 = new ArrayAdapter<String>(
                        getActivity(),
                        R.layout.custom_spinner,
                        alist1);
                selectright1.setAdapter(gameKindArray1);

                SecondSpinner = selectright1
                        .getSelectedItem()
                        .toString();
                editor.putString("SecondSpinner", SecondSpinner);
                showCourseClass();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Background form of the rights request, with the same parsing as the Volley method. It also
     * clears arrMap first, and a reply with no rows gets no "No Record Found." alert.
     */
    @SuppressWarnings("deprecation")
    private class GetTimetableCoordinaterRights extends
            AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialog1 = new ProgressDialog(getActivity(), R.style.alert);
            dialog1.setMessage("Lodding...");
            dialog1.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = null;
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("ParticipentId", UserId);
                localJSONObject.put("InstituteId", InstituteId);
                localJSONObject.put("Scope", rights1);
                localJSONObject.put("GroupName", "Time Table co-ordinator");
                localJSONObject.put("CourseUnitId", strCourseUnitId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer
                            + "GetTimetableCoordinaterRights",
                    localJSONObject.toString());
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // arrMap is non-null here once onCreateView has run ShowPreviousDateTimeTable, which
            // assigns it.
            arrMap.clear();
            dialog1.hide();
            String strResult = null;
            ArrayList<String> alist = new ArrayList<String>();
            ArrayList<String> alist1 = new ArrayList<String>();
            try {
                strResult = new JSONObject(result).getString("d");
                JSONArray jsonArray = new JSONArray(strResult);

                for (int p = 0; p < jsonArray.length(); p++) {
                    String strEntry = String.valueOf(jsonArray.getString(p));
                    if (!strEntry.equals("null")) {
                        JSONArray jsonarrayROW = jsonArray.getJSONObject(p)
                                .getJSONArray("EntityScopeDetails");

                        alist.add("--Select--");
                        alist1.add("--Select--");
                        for (int k = 0; k < jsonarrayROW.length(); k++) {

                            JSONObject jsonnewtwo = jsonarrayROW
                                    .getJSONObject(k);

                            if (rights1.equals("ICU")) {
                                map1 = new HashMap<String, String>();
                                map1.put("CourseUnitId", jsonnewtwo
                                        .getString("CourseUnitId"));
                                alist1.add(jsonnewtwo
                                        .getString("CourseUnitName"));
                                arrSub7.add(map1);
                            } else {
                                lastCourseName = jsonnewtwo.getString("CourseName");
                                if (!lastCourseName.equals("null")) {
                                    map1 = new HashMap<String, String>();

                                    map1.put("CourseId",
                                            jsonnewtwo.getString("CourseId"));
                                    map1.put(
                                            "CourseClassId",
                                            jsonnewtwo
                                                    .getString("CourseClassId"));
                                    alist.add(jsonnewtwo
                                            .getString("CourseName"));
                                    arrSub.add(map1);

                                } else {
                                    map1 = new HashMap<String, String>();

                                    map1.put("CourseId",
                                            jsonnewtwo.getString("CourseId"));
                                    map1.put(
                                            "CourseId",
                                            jsonnewtwo
                                                    .getString("CourseClassId"));
                                    alist.add(jsonnewtwo
                                            .getString("CourseClassName"));
                                    arrSub.add(map1);
                                }

                            }
                        }
                    }
                }

                if (rights1.equals("ICU")) {
                    ArrayAdapter<String> gameKindArray = new ArrayAdapter<String>(
                            getActivity(),
                            R.layout.custom_spinner,
                            alist1);

                    secondlayout.setVisibility(View.VISIBLE);
                    selectright1.setAdapter(gameKindArray);
                    SecondSpinner = selectright1.getSelectedItem()
                            .toString();
                    editor.putString("SecondSpinner", SecondSpinner);

                    showCourseClass();
                } else {

                    if (!lastCourseName.equals("null")) {
                        ArrayAdapter<String> gameKindArray = new ArrayAdapter<String>(
                                getActivity(),
                                R.layout.custom_spinner,
                                alist);
                        selectright.setAdapter(gameKindArray);

                        FirstSpineer = selectright.getSelectedItem()
                                .toString();
                        editor.putString("FirstSpineer", FirstSpineer);

                        showCourse();
                    } else {

                        ArrayAdapter<String> gameKindArray = new ArrayAdapter<String>(
                                getActivity(),
                                R.layout.custom_spinner,
                                alist);

                        thirdlayout.setVisibility(View.VISIBLE);
                        selectright2.setAdapter(gameKindArray);
                        ThirdSpinner = selectright2.getSelectedItem()
                                .toString();
                        editor.putString("ThirdSpinner", ThirdSpinner);
                        showtimetable();

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Downloads the teaching-plan rows of one subject for one class and stores each in
     * CourseUnitSubjectTeachingPlanDetails, all inside doInBackground. A "d" text containing "No
     * records found" stores nothing.
     */
    public class getSessionPlanDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            String strCourseUnitSubjectId = arg0[0];
            // The CourseUnitId argument also overwrites the shared strCourseUnitId, which the
            // rights request sends.
            strCourseUnitId = arg0[1];
            String CourseClassID = arg0[2];

            String strResult = "";

            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("CourseUnitSubjectId", strCourseUnitSubjectId);
                jsonobject.put("CourseUnitId", strCourseUnitId);
                jsonobject.put("CourseClassId", CourseClassID);

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment",
                        ex.getMessage());
            }

            strResult = commonCode.makeHTTPRequest(VerifierURLverifer
                            + "getSessionPlanDetails",
                    jsonobject.toString());

            try {

                if (!strResult.equals("TimeOut Exception")
                        || !strResult.equals("null")) {
                    JSONObject json1 = new JSONObject(strResult);
                    String jsonstring = json1.getString("d");

                    if (!jsonstring.contains("No records found")) {

                        JSONObject obj = new JSONObject(strResult);

                        if (!strResult.contains("Invalid Session!")
                                || strResult.equals("null")) {

                            String notes = obj.getString("d");

                            JSONArray jsonlocalMainNode = new JSONArray(notes);
                            int localJSONMainNodeSize = jsonlocalMainNode
                                    .length();
                            for (int k1 = 0; k1 < jsonlocalMainNode.length(); k1++) {
                                // Each row has its own try, so a row missing a field is skipped
                                // and the rows after it are still stored.
                                try {
                                    JSONObject obj1 = (JSONObject) jsonlocalMainNode
                                            .get(k1);
                                    ContentValues dbvalues = new ContentValues();
                                    // syllabusId joins four values with '_'. For example, detail
                                    // 11, plan 7, subject 3 and unit-sequence "U1" give
                                    // "11_7_3_U1".
                                    String syllabusId = obj1
                                            .getString("CourseUnitSubjectTeachingPlanDetailId")
                                            + "_"
                                            + obj1.getString("SubjectTeachingPlanId")
                                            + "_"
                                            + obj1.getString("CourseUnitSubjectId")
                                            + "_"
                                            + obj1.getString("UnitAndSequenceNo");

                                    dbvalues.put("syllabusId", syllabusId);
                                    dbvalues.put("UnitAndSequenceNo",
                                            obj1.getString("UnitAndSequenceNo"));
                                    dbvalues.put("NoOfSession",
                                            obj1.getString("NoOfSession"));
                                    dbvalues.put("CourseUnitSubjectTeachingPlanDetailId",
                                            obj1.getString("CourseUnitSubjectTeachingPlanDetailId"));
                                    dbvalues.put("InstituteId",
                                            obj1.getString("InstituteId"));
                                    dbvalues.put("SubjectTeachingPlanId",
                                            obj1.getString("SubjectTeachingPlanId"));
                                    dbvalues.put("SubjectTopicName",
                                            obj1.getString("SubjectTopicName"));
                                    dbvalues.put("SubjectSubTopicName",
                                            obj1.getString("SubjectSubTopicName"));
                                    dbvalues.put("CourseUnitSubjectID",
                                            obj1.getString("CourseUnitSubjectId"));
                                    dbvalues.put("LessonID",
                                            obj1.getString("LessionId"));
                                    dbvalues.put("SequenceNo",
                                            obj1.getString("SequenceNo"));
                                    dbvalues.put("Description",
                                            obj1.getString("Description"));
                                    dbvalues.put("UnitNo",
                                            obj1.getString("UnitNo"));
                                    dbvalues.put("SyllabusCoverdID",
                                            obj1.getString("SyllabusCoveredId"));
                                    // CourseClassId comes from the task argument, not from the
                                    // reply row.
                                    dbvalues.put("CourseClassId", CourseClassID);

                                    long ExistingResult = db.insert(
                                            "CourseUnitSubjectTeachingPlanDetails",
                                            null, dbvalues);

                                    // row already present: update it instead
                                    if (ExistingResult <= 0) {
                                        dbhelper.UpdateCourseUnitSubjectTeachingPlanDetails(dbvalues);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            return strResult;

        }
    }

    /**
     * Downloads the students of one class, or of one optional subject, and stores them for offline
     * attendance. The arguments are IsOptional, CourseClassSubjectId and CourseClassId.
     */
    public class getAllStudents extends AsyncTask<String, String, String> {
        String strIsOptional = "";
        String strCourseClassSubjectId = "";
        String strCourseClassId = "";

        @Override
        protected String doInBackground(String... arg0) {
            JSONObject localjsonobject = new JSONObject();

            try {
                // With fewer arguments the index error is swallowed, and the fields after the
                // missing one stay "". For example, execute("Compulsory") sets only strIsOptional.
                strIsOptional = arg0[0];
                strCourseClassSubjectId = arg0[1];
                strCourseClassId = arg0[2];
            } catch (Exception e) {
            }

            try {

                localjsonobject.put("IsOptional", strIsOptional);
                localjsonobject.put("CourseClassId", strCourseClassId);
                localjsonobject.put("CourseClassSubjectId", strCourseClassSubjectId);
                localjsonobject.put("SessionId", SessionId);
                localjsonobject.put("IMEI", strIME);
                localjsonobject.put("InstituteId", InstituteId);

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("GetTimeTable_On_Login", ex
                        .getMessage().toString());
            }
            String str3 = commonCode.makeHTTPRequest(VerifierURLverifer
                            + "getstudentForAttendanceOnAppLoginTime",
                    localjsonobject.toString());

            try {

                JSONObject jsonResponse = new JSONObject(str3);
                String localSubObject = jsonResponse.get("d").toString();

                JSONArray jsonMainNode = new JSONArray(localSubObject);

                String[] ss = new String[jsonMainNode.length()];
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject localObject = jsonMainNode.getJSONObject(i);

                    ContentValues dbvalues = new ContentValues();
                    // StudentInfo keeps the whole student JSON object as text, so fields not
                    // copied into columns are still stored.
                    dbvalues.put("StudentID", localObject.getString("UserId"));
                    dbvalues.put("InstituteId", InstituteId);
                    dbvalues.put("CourseClassID", strCourseClassId);
                    dbvalues.put("CourseClassBatchId", localObject.getString("CourseClassBatchId"));
                    dbvalues.put("StudentInfo", localObject.toString());

                    // Every student goes into StudentDetailsTimeTable. For an "Optional" request
                    // each is also linked to its OptionalCourseClassSubjectId in
                    // StudentOptionalSubjects. A JSON error on any student ends the loop, keeping
                    // the rows already inserted.
                    long ExistingResult = db.insert("StudentDetailsTimeTable",
                            null, dbvalues);
                    if (strIsOptional.equals("Optional")) {
                        ContentValues cvalues = new ContentValues();

                        cvalues.put("StudentID", localObject.getString("UserId"));
                        cvalues.put("InstituteId", InstituteId);
                        cvalues.put("CourseClassId", strCourseClassId);
                        cvalues.put("CourseClassBatchId", localObject.getString("CourseClassBatchId"));
                        cvalues.put("OptionalCourseClassSubjectId", localObject.getString("OptionalCourseClassSubjectId"));

                        ExistingResult = db.insert("StudentOptionalSubjects",
                                null, cvalues);


                    }


                }

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("GetTimeTable_On_Login", ex.getMessage());
            }

            return str3;
        }

    }

    /**
     * Runnable that starts a 500 ms Rotate3dAnimation on the given view, pivoting on the view's
     * centre, with deceleration. fillAfter keeps the view at the animation's final transform.
     */
    private final class SwapViews implements Runnable {

        private final View mPosition;
        private final boolean flag;

        public SwapViews(View Position, boolean flag) {
            mPosition = Position;
            this.flag = flag;

        }

        public void run() {
            // Width and height are read when run() executes, so the view must already be laid out;
            // otherwise both are 0 and the pivot sits at the top-left corner.
            final float centerX = mPosition.getWidth() / 2.0f;
            final float centerY = mPosition.getHeight() / 2.0f;
            mPosition.requestFocus();
            Rotate3dAnimation rotation = null;
            if (this.flag)
                rotation = new Rotate3dAnimation(20, +0, centerX, centerY, 0.0f, false);

            else
                rotation = new Rotate3dAnimation(20, 0, centerX, centerY, 0.0f, false);

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            mPosition.startAnimation(rotation);

        }
    }

    /**
     * Animation listener that holds a view and a flag; all three callbacks have empty bodies.
     */
    private final class DisplayNextView implements Animation.AnimationListener {

        private final View mview;
        private final View nview;

        private final boolean flag;

        private DisplayNextView(View position, boolean flag) {
            mview = position;
            nview = position;

            this.flag = flag;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }


        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Downloads the user's full timetable for the class and resource in strCourseClassId and
     * strResource, replaces the cached timetable in the database and redraws the list. Each entry
     * goes into TimeTableDetails, and each of its five description slots is passed to
     * saveclassAndSUbjectOfTecher. For employees, getattendanceStudent then runs whatever the
     * outcome.
     */
    public class GetTimetable extends AsyncTask<Void, Void, String> {

    	@Override
    	protected void onPreExecute() {
    		// SpotsDialog is an AlertDialog subclass, which is why it fits the progressDialog1
    		// field.
    		progressDialog1 = new SpotsDialog(getActivity(), R.style.Custom);
    		progressDialog1.show();
            super.onPreExecute();
    	}

    	@Override
    	protected String doInBackground(Void... arg0) {

    		JSONObject jsonobject = new JSONObject();
    		try {
    			// Unlike the EditTimetable body, this one has no date keys; it sends "My Time
    			// Table" under strMyTimeTbale and the picked resource under selectedResource.
    			jsonobject.put("strUserId", UserId);
    			jsonobject.put("strInstituteId", InstituteId);
    			jsonobject.put("strCourseClassId", strCourseClassId);
    			jsonobject.put("selectedResource", strResource);
    			jsonobject.put("SessionId", SessionId);
    			jsonobject.put("strMyTimeTbale", "My Time Table");
    			jsonobject.put("IMEI", strIME);
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}

    		String s = commonCode
    				.makeHTTPRequest(VerifierURLverifer
    						+ "GetTimetable_V1",
    						jsonobject.toString());

    		return s;

    	}

    	@Override
    	protected void onPostExecute(String result) {
    		progressDialog1.dismiss();
    		super.onPostExecute(result);
    		JSONObject jsonLocalResponse = null;
    		// Clears the progress view that the refresh menu item shows.
    		refresh.setActionView(null);

    		try {
    			jsonLocalResponse = new JSONObject(result);
    			// The session test runs on the raw reply text, and a reply mentioning "Invalid
    			// Session" skips all writes.
    			if (!result.contains("Invalid Session")) {
    				String notes = jsonLocalResponse.getString("d");
    				JSONArray jsonlocalMainNode = new JSONArray(notes);

    				String s = "";
    				s = UserId;
    				// Old rows are deleted before the inserts and no transaction wraps them, so if
    				// parsing fails part-way the cache keeps only the entries inserted so far.
    				dbhelper.deleteOldTimeTable(UserId, InstituteId);

    				for (int k1 = 0; k1 < jsonlocalMainNode.length(); k1++) {

    					JSONObject jsonObject = jsonlocalMainNode.getJSONObject(k1);
    					ContentValues dbvalues = new ContentValues();
    					dbvalues.put("id", jsonObject.getString("id"));
    					dbvalues.put("title", jsonObject.getString("title"));
    					dbvalues.put("start", jsonObject.getString("start").toString());
    					dbvalues.put("end", jsonObject.getString("end"));
    					dbvalues.put("url", jsonObject.getString("url"));
    					dbvalues.put("description1", jsonObject.getString("description"));
    					dbvalues.put("description2", jsonObject.getString("description2"));
    					dbvalues.put("description3", jsonObject.getString("description3"));
    					dbvalues.put("description4", jsonObject.getString("description4"));
    					dbvalues.put("description5", jsonObject.getString("description5"));
    					dbvalues.put("className", jsonObject.getString("className"));
    					dbvalues.put("color", jsonObject.getString("color"));
    					dbvalues.put("fontColor", jsonObject.getString("fontColor"));
    					dbvalues.put("width", jsonObject.getString("width"));
    					dbvalues.put("UserId", UserId);
    					long id = db.insert("TimeTableDetails", null, dbvalues);

    					// All five slots are offered; slots shorter than 5 characters, such as
    					// "null", write nothing.
    					saveclassAndSUbjectOfTecher(jsonObject
    							.getString("description"));
    					saveclassAndSUbjectOfTecher(jsonObject
    							.getString("description2"));
    					saveclassAndSUbjectOfTecher(jsonObject
    							.getString("description3"));
    					saveclassAndSUbjectOfTecher(jsonObject
    							.getString("description4"));
    					saveclassAndSUbjectOfTecher(jsonObject
    							.getString("description5"));

    				}
    				ShowTimeTable(pointer, formatedDate);
    				dialog.dismiss();
    			} else {
    				commonCode.showSessionTimeoutDialog(getActivity(),
    						sessionManagement);
    			}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		// This runs after the try, so it also runs after a session timeout or a parse failure.
    		if (struserType.equals("Employee")) {
    			getattendanceStudent();
    		}

    	}
    }

    /**
     * Downloads attendance details of the timetable between FrmDt and ToDt and stores each entry
     * in PreviousDateTimeTableDetails, with fields cut out of its description. It then saves class
     * and subject rows as GetTimetable does. With no entries, the list is redrawn from current
     * data only when the device is offline.
     */
    public class GetTT_CourseClassAttendances_Details extends AsyncTask<Void, Void, String> {
    	String FrmDt, ToDt;

    	public GetTT_CourseClassAttendances_Details(String FromDate, String ToDate) {
    		FrmDt = FromDate;
    		ToDt = ToDate;
    	}

    	@Override
    	protected void onPreExecute() {
    		progressDialog1 = new SpotsDialog(getActivity(), R.style.Custom);
    		progressDialog1.show();
            super.onPreExecute();

    	}

    	@Override
    	protected String doInBackground(Void... arg0) {

    		JSONObject jsonobject = new JSONObject();
    		try {

    			jsonobject.put("strInstituteId", InstituteId);
    			jsonobject.put("strCourseClassId", strCourseClassId);
    			jsonobject.put("strUserId", UserId);
    			jsonobject.put("selectedResource", strResource);
    			// The window limits come from the constructor arguments, not from FromDate2.
    			jsonobject.put("strtodate", ToDt);
    			jsonobject.put("strfromdate", FrmDt);
    			jsonobject.put("SessionId", SessionId);
    			jsonobject.put("IMEI", strIME);

    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}

    		String s = commonCode.makeHTTPRequest(VerifierURLverifer
    						+ "GetTT_CourseClassAttendances_Details",
    						jsonobject.toString());

    		return s;

    	}

    	@Override
    	protected void onPostExecute(String s) {
    		progressDialog1.dismiss();
    		super.onPostExecute(s);
    		refresh.setActionView(null);
    		JSONObject jsonLocalObject = null;

    		try {
    			jsonLocalObject = new JSONObject(s);

    			if (!s.contains("Invalid Session")) {
    				String notes = jsonLocalObject.getString("d");
    				JSONArray jsonlocalMainNode = new JSONArray(notes);
    				String s1 = "";
    				s1 = UserId;
    				dbhelper.deleteOldTimeTable(UserId, InstituteId);
    				int count = jsonlocalMainNode.length();
    				if (count > 0) {
    					for (int k1 = 0; k1 < jsonlocalMainNode.length(); k1++) {

    						JSONObject jsonObject = jsonlocalMainNode.getJSONObject(k1);
    						ContentValues dbvalues = new ContentValues();

    						// The description is split on '|' into KEY$VALUE parts read by fixed
    						// position: part 7 is stored as CURRENTDATE, part 10 as STARTTIME and
    						// part 17 as AttendanceStatus, each taking index 1 after splitting on
    						// '$'. A description with fewer than 18 parts throws and stops the
    						// loop.
    						String[] Attendance = jsonObject.getString("description").split("\\|");
    						String[] Status = Attendance[17].split("\\$");
    						String[] Start = Attendance[8].split("\\$");
    						String[] End = Attendance[9].split("\\$");
    						String[] PlanActivity = Attendance[12].split("\\$");
    						String[] STARTTIME24 = Attendance[10].split("\\$");
    						String[] CURRENTDATE = Attendance[7].split("\\$");
    						// The id joins the values of parts 8, 9 and 12 with no separator; for
    						// values "0900", "1000" and "45" it is "0900100045".
    						dbvalues.put("id", Start[1] + "" + End[1] + "" + PlanActivity[1]);
    						dbvalues.put("title", jsonObject.getString("title").toString());
    						dbvalues.put("start", jsonObject.getString("start").toString());
    						dbvalues.put("end", jsonObject.getString("end").toString());
    						dbvalues.put("AttendanceStatus", Status[1].toString());
    						dbvalues.put("url", jsonObject.getString("url").toString());
    						dbvalues.put("description1", jsonObject.getString("description").toString());
    						dbvalues.put("description2", jsonObject.getString("description2").toString());
    						dbvalues.put("description3", jsonObject.getString("description3").toString());
    						dbvalues.put("description4", jsonObject.getString("description4").toString());
    						dbvalues.put("description5", jsonObject.getString("description5").toString());
    						dbvalues.put("CURRENTDATE", CURRENTDATE[1].toString());
    						dbvalues.put("STARTTIME", STARTTIME24[1].toString());
    						dbvalues.put("className", jsonObject.getString("className").toString());
    						dbvalues.put("color", jsonObject.getString("color").toString());
    						dbvalues.put("fontColor", jsonObject.getString("fontColor").toString());
    						dbvalues.put("width", jsonObject.getString("width").toString());
    						dbvalues.put("UserId", UserId);
    						long id = db.insert("PreviousDateTimeTableDetails", null, dbvalues);

    						saveclassAndSUbjectOfTecher(jsonObject.getString("description"));
    						saveclassAndSUbjectOfTecher(jsonObject.getString("description2"));
    						saveclassAndSUbjectOfTecher(jsonObject.getString("description3"));
    						saveclassAndSUbjectOfTecher(jsonObject.getString("description4"));
    						saveclassAndSUbjectOfTecher(jsonObject.getString("description5"));

    					}
    					ShowPreviousDateTimeTable(pointer, formatedDate);
    					dialog.dismiss();
    				} else {
    					// An empty reply is redrawn only when offline; when online, nothing on
    					// screen changes.
    					if (!connectivity.hasNetwork()) {
    						ShowTimeTable(pointer, formatedDate);
    					}
    				}
    			} else {
    				commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
    			}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		if (struserType.equals("Employee")) {
    			getattendanceStudent();
    		}

    	}
    }

    /**
     * Fetches the resources of class strCourseClassId for the dialog's resource spinner, sending
     * the user type and institute with it.
     */
    public class GetResourcesTimeTable extends
            AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonobject = new JSONObject();
            String s = null;
            try {

                jsonobject.put("strUserType", struserType);
                jsonobject.put("strCourseClassId", strCourseClassId);
                jsonobject.put("strInstituteId", InstituteId);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            s = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "GetResources_TimeTable", jsonobject.toString());
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {

                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int len = jsonMainNode.length();
                // A first entry of exactly "newcol" means no resources: a toast shows and the
                // lists keep their old content. An empty array throws on getString(0), and that is
                // caught, also keeping the old lists.
                if (jsonMainNode.getString(0).equals("newcol")) {
                    Toast.makeText(
                            getActivity(),
                            "No TimeTable assing for this class please select another class",
                            Toast.LENGTH_SHORT).show();
                } else {
                    timeTableResourceIDArrayList.clear();
                    timeTableResourceNameArrayList.clear();

                    // each entry is "name" + "newcol" + "id"
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        // For example, "Room 1newcol42" splits into the name "Room 1" and the id
                        // "42". An entry without "newcol" throws on asarr[1] and ends the refill,
                        // keeping only the entries before it.
                        final String[] asarr = jsonMainNode.getString(i).split("newcol");
                        timeTableResourceNameArrayList.add(asarr[0]);
                        timeTableResourceIDArrayList.add(asarr[1]);
                    }
                    adapterResource.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the classes of strDepartment for this user, year and user type. It refills the
     * dialog's class name and ID lists from the same "name, newcol, id" entries, with the same
     * "newcol" empty marker as GetResourcesTimeTable.
     */
    public class GetClassesTimeTable extends
            AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonobject = new JSONObject();
            String s = null;
            try {

                jsonobject.put("strUserId", UserId);
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strUserType", struserType);
                jsonobject.put("strDepartment", strDepartment);
                jsonobject.put("strYear", strYear);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            s = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "GetClasses_TimeTable", jsonobject.toString());
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {

                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int len = jsonMainNode.length();
                // As with resources, a lone "newcol" first entry shows a toast and leaves the
                // class lists unchanged.
                if (jsonMainNode.getString(0).equals("newcol")) {
                    Toast.makeText(
                            getActivity(),
                            "No classes found for this department Please select another department",
                            Toast.LENGTH_SHORT).show();
                } else {
                    timeTableCourseIDArrayList.clear();
                    timeTableCourseNameArrayList.clear();

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        final String[] asarr = jsonMainNode.getString(i).split(
                                "newcol");
                        timeTableCourseNameArrayList.add(asarr[0].toString());
                        timeTableCourseIDArrayList.add(asarr[1].toString());
                    }

                    adapterClass.notifyDataSetChanged();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the departments this user can see and fills the department lists. An Admin then gets
     * the selection dialog; any other user type has strDepartment set to "" without it.
     */
    public class GetDepartmentTimeTable extends
            AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonobject = new JSONObject();
            String s = null;
            try {
                jsonobject.put("strUserId", UserId);
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strUserType", struserType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            s = commonCode.makeHTTPRequest(VerifierURLverifer + "GetDepartment_TimeTable", jsonobject.toString());

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {

                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");

                int len = jsonMainNode.length();

                timeTableDepartmentNameArrayList.clear();
                timeTableDepartmentIDArrayList.clear();

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    final String[] asarr = jsonMainNode.getString(i).split("newcol");
                    // An entry of exactly "newcol" splits into an empty array, because
                    // String.split drops trailing empty strings. That entry adds nothing and
                    // instead clears strDepartment and requests classes with an empty department.
                    if (asarr.length > 0) {
                        timeTableDepartmentNameArrayList.add(asarr[0]);
                        timeTableDepartmentIDArrayList.add(asarr[1]);
                    } else {
                        strDepartment = "";
                        new GetClassesTimeTable().execute();
                    }
                }

                // The dialog opens only after the lists are filled, so its department spinner
                // starts with the whole list.
                if (timeTableDepartmentNameArrayList.size() > 0) {

                    if (struserType.equals("Admin")) {
                        showCustomDialog(getActivity());
                    } else {
                        strDepartment = "";
                    }
                    adapterDepartment.notifyDataSetChanged();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
