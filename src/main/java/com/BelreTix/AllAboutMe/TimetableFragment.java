/*
 * Shows the signed-in user's timetable one day at a time, from SQLite tables that are refilled
 * from a web service. formatedDate holds the shown day and pointer holds its weekday (0 for Sunday
 * to 6 for Saturday). The arrows and the date picker move both; today and earlier days are then
 * drawn from an attendance-backed cache fetched in seven-day windows, and later days from the
 * weekly timetable. A fetch that returns rows replaces the cached rows, writes assignment rows
 * parsed from their description strings and redraws. Employees then get student and session-plan
 * downloads, and Admins choose department, class and resource through chained requests.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
 * Most methods read and write the fields below directly, so one field can be changed by a click
 * listener, a Volley callback and an AsyncTask's onPostExecute. All of these run on the main
 * thread. The doInBackground methods of getAllStudents and getSessionPlanDetails, however, also
 * write to db, and the latter writes strCourseUnitId, from worker threads.
 */
public class TimetableFragment extends Fragment {
    /**
     * Only saved into and restored from the instance-state bundle.
     */
    String strActitvityTitle = "";
    /**
     * The shown day in the form that commonCode.getDateFormatyyyy_mm_dd returns. Every draw
     * refreshes it and hands it to TimeTableAdapter as the selected date.
     */
    String strSelectedDate = "";
    String strSelectedDate1 = "";
    /**
     * Filled by GetAcdamicStartDateAndEndDate with the ClassStartDate and ClassEndDate text of the
     * array elements it reads, so the last element read decides the value.
     */
    String StartD = "";
    String EndD = "";
    /**
     * The last shown day as dd-MMM-yyyy text. setDate parses it back to measure how far a picked
     * date jumps from it.
     */
    String DateForCal = "";
    String strCourseUnitId = "";
    /**
     * Set true by the date picker. The next and previous arrows then restart mcurrentDate from
     * formatedDate, because the picked day is held only in formatedDate, and they clear the flag
     * again after that one step.
     */
    boolean CheckFlag;
    boolean editflag = true;
    String edittimetable = "";
    String edittimetable1 = "";
    String EditFlag = "";
    /**
     * Weekday index of the day shown at start. When navigation brings pointer back to this value,
     * TimetableFlag is set and the next draw reloads. For example, when starting on a Tuesday (2),
     * seven taps on next bring pointer round to 2 again.
     */
    int Flagfortimetable;
    /**
     * Static, so it outlives this instance. onSaveInstanceState sets it to true only while MyMenu
     * is visible, and nothing here sets it back to false.
     */
    static Boolean menuVisible=false;
    /**
     * Static counter that is written to the saved state and read back from it. A restore that
     * finds no key falls back to 200, not to this starting value of 2000.
     */
    static int filename_count = 2000;
    /**
     * Reload flag passed to both Show methods. When it is true they fetch instead of drawing from
     * the cache. They clear it as soon as they start a fetch, so the redraw that follows the
     * answer does not fetch again.
     */
    boolean TimetableFlag;
    /**
     * Weekday index of today, taken once at creation in the same 0-6 numbering as pointer.
     */
    int TodayFlag;
    MainActivity mainActivity1 = new MainActivity();
    /*
    * These Variable used
    * for the navigation of
    * the TimeTable
    * */
    RecyclerView timeTableListView;
    LinearLayout timeTableListViewLinearLayout;
    TextView timeTableDayTextView;
    TextView timeTablePreviousDateTextView;
    TextView timeTableNextDateTextView;
    RelativeLayout timeTableHeaderRelativeLayout;
    RelativeLayout Timetable_mainRelativeLayout;
    FloatingActionButton floatingActionButton, floatingActionButton2;
    /**
     * Today's day of month, year and zero-based month, as Calendar reports them. They are used to
     * rebuild mcurrentDate as a pure date.
     */
    int mDay;
    int mYear;
    int mMonth;
    /**
     * False until a date has been picked. Once it is true, weekly fetches draw selecteddate
     * instead of formatedDate. Local String variables named dateflag in several methods shadow
     * this field.
     */
    boolean dateflag;
    String ModuleName = "Time Table";
    /*
    * These Variable used
    * initialize the DataBase of
    * the TimeTable
    * */
    SQLiteDatabase db;
    TextView custom_Action_bar_change_selction;
    /**
     * Created here, before the fragment is attached. onCreateView replaces it with the helper from
     * commonCode.getdbhelper, and every query, delete and update below goes through that
     * replacement.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    /*
    * Action bar number of items
    * used here
    * */
    MenuItem assigment, Awaited, MyAssignment, MyMenu, edit, Submit_attendance, refresh, sendMessage;
    String COURSESUBJECTCODE = "";
    Context context;
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    /*
    * Dialog
    * for the MSG of
    * the Progressbar
    * */
    ProgressDialog dialog;
    private AlertDialog progressDialog1;
    /**************************Common Code Object********************************/
    CommonCode commonCode = new CommonCode();
    /**
     * Weekday index of the shown day, from 0 for Sunday up to 6 for Saturday (Calendar.DAY_OF_WEEK
     * minus one). It must move in step with formatedDate: the arrows wrap it at both ends and the
     * date picker recomputes it from the picked day.
     */
    int pointer = 0;
    int dayofweek1;
    String CurrentDate = "";
    /**
     * Rebuilt on every draw. When the coordinator answer arrives after a draw,
     * CheckTimetableCoordinater1 updates this adapter's Rightflag in place.
     */
    TimeTableAdapter timetableAdapter;
    FragmentManager fragmentManager;
    URLLinks url = new URLLinks();
    /**
     * Base address of the web service. Every request below appends an endpoint name to it, such as
     * GetTimetable_V1 or getSessionPlanDetails.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    static GestureDetectorCompat mDetector;
    /**
     * The picked day, formatted to dd-MMM-yyyy and parsed back so that it falls at midnight.
     * Weekly fetches draw this date once dateflag is true.
     */
    Date selecteddate=null;
    /**
     * Filled from the d field of the TimeTableEditRights answer and passed to
     * EditTimetableFragment under the key Right. It stays empty until that answer arrives.
     */
    String strJsonobject="";//Coordinater or not
    /**********************************Sqlite***********************************/
    ArrayList<HashMap<String, String>> arrMap;
    ArrayList<HashMap<String, String>> arrMapforAttendance;
    /**
     * Holds the last row visited by a draw loop. onSaveInstanceState also stores it under
     * ImageFileNameshashMap.
     */
    HashMap<String, String> map;
    HashMap<String, String> mapforAttendance;
    HashMap<String,String> map1 = new HashMap<>();
    /**
     * The rows of arrMap that belong to the shown weekday, in table order. The adapter shows this
     * list and checkforNextLecture walks it by position. Each Show method clears it first, and the
     * same list object is handed to every new adapter.
     */
    ArrayList<HashMap<String, String>> arrTempMap = new ArrayList<>();
    Toolbar toolbar;
    /**************************User details************************************/
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Copied from the session map in onCreateView. Most request bodies send UserId, InstituteId,
     * SessionId and strIME from here.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "",
            strYear = "", SessionId = "", strIME = "";
    String showDialogFlag = "False";
    /*****************************Time Table Details*****************************/
    String strDepartment = "", strCourseClassId = "", strResource = "";
    String strCourseClassName = "", strResourceName = "";
    Button button;
    /**
     * Calendar that the arrows step by one day. Its time of day is the epoch's time in the local
     * zone, the same as for picked dates, so dates reached either way compare equal for the same
     * day.
     */
    Calendar mcurrentDate;
    /**
     * Scratch calendar shared by every seven-day window computation. Each user sets it from
     * formatedDate before subtracting six days.
     */
    Calendar currentDT;
    View naveheder1;
    LinearLayout subscribeermesssage;
    TextView subcriTest;
    TextView subcriTestSecond;
    TextView subscribeNow;
    String strCourseClassId1 = "";
    JSONObject jsonResponse;
    Spinner spinner_Department, spinner_class, spinner_resorce;
    timeTable_spinner_custom_adapter adapterClass;
    timeTable_spinner_custom_adapter adapterResource;
    timeTable_spinner_custom_adapter adapterDepartment;
    /**
     * Parallel lists: entry i of a name list belongs to entry i of the matching id list. A spinner
     * position indexes both lists.
     */
    ArrayList<String> timeTableCourseIDArrayList = new ArrayList<>();
    ArrayList<String> timeTableCourseNameArrayList = new ArrayList<>();
    ArrayList<String> timeTableResourceIDArrayList = new ArrayList<>();
    ArrayList<String> timeTableResourceNameArrayList = new ArrayList<>();
    ArrayList<String> timeTableDepartmentIDArrayList = new ArrayList<>();
    ArrayList<String> timeTableDepartmentNameArrayList = new ArrayList<>();
    /**
     * sdf writes days as dd-MMM-yyyy for the header text and for DateForCal.
     */
    SimpleDateFormat sdf, sdf1;
    /**
     * The shown day. The arrows, the picker and the fetch callbacks all read it, and every
     * seven-day window ends on it.
     */
    Date formatedDate = null;
    Date formatedDate1 = null;
    /**
     * Today with the epoch's time of day, fixed at creation. compareTwoDate measures the shown day
     * against it, so a fragment left open past midnight keeps using the earlier today.
     */
    Date todayDate = null;
    /**
     * Last day of the seven-day window most recently requested for the attendance cache. It stays
     * null until such a request is made.
     */
    Date cacheToDate = null;
    /** One request queue for this fragment. It is stopped in onDestroy. */
    RequestQueue volleyQueue;

    public TimetableFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view and starts the first load. The order matters: the session details must be
     * read before any user-type check or request, the database must be open before a Show method
     * runs, and the list and header views must be found before the final ShowPreviousDateTimeTable
     * call draws the starting day.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Switches the activity to the black theme while this screen is shown. onDestroyView and
        // onDestroy set AppTheme again.
        getActivity().setTheme(android.R.style.Theme_Black);
        View rootView = inflater.inflate(R.layout.fragment_timtable, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);

        connectivity = new IsConnectivity(getActivity());
        this.setHasOptionsMenu(true);
        user = new HashMap<String, String>();
        sessionManagement = new SessionManagement(getActivity());
        // getUserDetails must provide USERTYPE, because struserType.equals is called on it here
        // and in most methods that follow.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

        strResource = UserId;
        // Non-Admin users get the title layout in place of the default title. Admins get the
        // Change Selection view from setActionBarStyle instead.
        if (!struserType.equals("Admin")) {
            actionbar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = LayoutInflater.from(getActivity());
            View v = inflator.inflate(R.layout.title, null);
            TextView textView = (TextView) v.findViewById(R.id.titlefor);
            textView.setText("Verifer");
            actionbar.setTitle("");
            actionbar.setCustomView(v);
        }

        // Any failure while setting up the subscription banner is swallowed, so the timetable
        // still loads.
        try {
            subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Timetable_Subscribeermesssage);
            subcriTest = (TextView) rootView.findViewById(R.id.Timetable_subcriTest);
            subcriTestSecond = (TextView) rootView.findViewById(R.id.Timetable_subcriTestSecond);
            subscribeNow = (TextView) rootView.findViewById(R.id.Timetable_SubscribeNow);
            // Only Students and Parents go through the subscription check, with this screen's
            // module name.
            if (struserType.equals("Student") || struserType.equals("Parent")) {
                context = getActivity();
                commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName, struserType);
            }
        } catch (Exception e) {
        }

        try {
            /*Initialize the database for Employee and Student*/
            SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                                        SQLiteQuery query) {
                    return null;
                }
            };
            // The helper comes from commonCode. A failure here is only printed and leaves db null
            // for the inserts that follow.
            dbhelper = commonCode.getdbhelper(getActivity());
            db = dbhelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a network, the coordinator check (Volley) and the edit-scope check (AsyncTask)
        // start here and answer later. Without one neither runs, and the edit button follows
        // whatever LoginActivity.json already holds.
        if (connectivity.hasNetwork()) {
            CheckTimetableCoordinater1();
            new TimeTableEditRights().execute();
        } else {
            commonCode.showAlertDialog(getActivity(), "Alert", "Please check your internet Connection");
        }

        timeTableDayTextView = (TextView) rootView.findViewById(R.id.timeTableDayTextView);
        timeTablePreviousDateTextView = (TextView) rootView.findViewById(R.id.timeTablePreviousDateTextView);
        timeTableNextDateTextView = (TextView) rootView.findViewById(R.id.timeTableNextDateTextView);
        timeTableListView = (RecyclerView) rootView.findViewById(R.id.timeTableListView);
        // Descendants get focus before the list itself, so views inside the rows can take input.
        timeTableListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        timeTableListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        timeTableListView.setNestedScrollingEnabled(true);
        // A fixed size lets the RecyclerView skip a relayout of itself when the adapter contents
        // change.
        timeTableListView.setHasFixedSize(true);
        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.floating_action_button_fab_with_listview);
        Timetable_mainRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.Timetable_mainRelativeLayout);
        Calendar c = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one gives
        // pointer 0 for a Sunday and 6 for a Saturday.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        dayofweek1 = c.get(Calendar.DAY_OF_WEEK);
        pointer = (dayOfWeek) - 1;
        TodayFlag = pointer;
        /*Get the Current Date*/
        setActionBarStyle();
        mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // Resetting to the epoch before setting year, month and day gives the epoch's local time
        // of day. setDate uses the same reset, so dates built either way compare equal for the
        // same day.
        mcurrentDate.setTimeInMillis(0);
        mcurrentDate.set(mYear, mMonth, mDay);
        currentDT = Calendar.getInstance();
        currentDT.setTimeInMillis(0);
        /**
         * Assinging todays date to the formatted date
         * */
        todayDate = mcurrentDate.getTime();
        sdf = new SimpleDateFormat("dd-MMM-yyyy");
        sdf1 = new SimpleDateFormat("dd-mm-yyyy");
        formatedDate = todayDate;
        try {
            // Prepares commonCode's log file. A failure is written through writeToFile instead of
            // stopping the view.
            commonCode.createFileOnDevice(true);
        } catch (Exception ex) {
            commonCode.writeToFile("TimetableFragment", ex.getMessage().toString());
        }
        /*
        * When user clicks on the floting button it calls
        * EditTimetableFragment Fragment
        * */
        if (LoginActivity.json.equals("True")) {
            // This reads LoginActivity.json before the coordinator check started above has
            // answered. It reflects the value from an earlier check; the answer then updates it.
            floatingActionButton.show();
        } else {
            floatingActionButton.hide();
        }
       /*
        * When the user clicks on the textview named timeTableDayTextView it calls setDate method
        * Here selecting the currentDate from the Date Picker Dialog
        * */
        timeTableDayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the header text as it was before the picker opens.
                CurrentDate = timeTableDayTextView.getText().toString();
                setDate(timeTableDayTextView, "Date", pointer);
            }
        });

        // Moves one day forward. After the step, compareTwoDate picks the source: Today and Before
        // draw the attendance-backed cache, Next draws the weekly timetable, and any other answer
        // draws nothing.
        timeTableNextDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a pick, mcurrentDate still holds an older day, so it is reset to the
                // picked formatedDate before the step.
                if (CheckFlag == true) {
                    mcurrentDate.setTime(formatedDate);
                    mcurrentDate.add(Calendar.DAY_OF_MONTH, 1);

                } else {
                    mcurrentDate.add(Calendar.DAY_OF_MONTH, +1);
                }
                CheckFlag = false;
                formatedDate = mcurrentDate.getTime();
                String strDate = sdf.format(formatedDate.getTime());
                // The three answers acted on below are Today, Before and Next. This local variable
                // shadows the boolean field of the same name.
                String dateflag = commonCode.compareTwoDate(todayDate, formatedDate);
                strSelectedDate = commonCode.getDateFormatyyyy_mm_dd(strDate);
                // Wraps Saturday (6) round to Sunday (0). For example, pointer 6 becomes 0 while
                // formatedDate moves on to the Sunday.
                if (pointer < 6) {
                    pointer = pointer + 1;
                } else if (pointer >= 6) {
                    pointer = 0;
                }
                // Returning to the starting weekday forces a reload. Any other weekday clears the
                // flag.
                if (Flagfortimetable == pointer) {
                    TimetableFlag = true;
                } else {
                    TimetableFlag = false;
                }
                if (dateflag.equals("Today")) {
                    ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                } else if (dateflag.equals("Before")) {
                    ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                } else if (dateflag.equals("Next")) {
                    ShowTimeTable(pointer, formatedDate, TimetableFlag);
                }
            }
        });
        currentDT.setTime(formatedDate);
        Date ToDate = currentDT.getTime();
        currentDT.add(Calendar.DAY_OF_MONTH, -6);
        Date FromDate = currentDT.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String FD = dateFormat.format(FromDate);
        String TD = dateFormat.format(ToDate);
        mcurrentDate.add(Calendar.DAY_OF_MONTH, 0);
        formatedDate = mcurrentDate.getTime();
        String strDate1 = sdf.format(formatedDate.getTime());
        String dateflag = commonCode.compareTwoDate(todayDate, formatedDate);
        strSelectedDate1 = commonCode.getDateFormatyyyy_mm_dd(strDate1);
        DateForCal = strDate1;
        // For today the header shows Today and the date; on any other day it shows the weekday
        // name from getDayofWeek(pointer) and the date.
        if (dateflag.equals("Today")) {
            timeTableDayTextView.setText("Today " + strDate1);
        } else {
            timeTableDayTextView.setText(commonCode.getDayofWeek(pointer).toString() + " " + strDate1);
        }
        // Records the starting weekday so that later navigation can tell when it has come round a
        // full week.
        Flagfortimetable = pointer;
        // First draw. TimetableFlag is still false, so cached rows are used when they exist and
        // cover the day; otherwise a window fetch starts, with a progress dialog only if
        // MainActivity.showLoadingDialog is already set.
        ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);

        /*Previous button set Event */
        timeTablePreviousDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as for the next arrow: a picked day must be loaded into mcurrentDate
                // before stepping back from it.
                if (CheckFlag == true) {
                    mcurrentDate.setTime(formatedDate);
                    mcurrentDate.add(Calendar.DAY_OF_MONTH, -1);
                } else {
                    mcurrentDate.add(Calendar.DAY_OF_MONTH, -1);
                }
                CheckFlag = false;
                formatedDate = mcurrentDate.getTime();
                String strDate = sdf.format(formatedDate.getTime());
                String dateflag = commonCode.compareTwoDate(todayDate, formatedDate);
                strSelectedDate = commonCode.getDateFormatyyyy_mm_dd(strDate);
                // Wraps Sunday (0) back round to Saturday (6), the mirror image of the next arrow.
                if (pointer > 0) {
                    pointer = pointer - 1;
                } else if (pointer == 0) {
                    pointer = 6;
                }
                if (Flagfortimetable == pointer) {
                    TimetableFlag = true;
                } else {
                    TimetableFlag = false;
                }
                if (dateflag.equals("Today")) {
                    ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                } else if (dateflag.equals("Before")) {
                    ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                } else if (dateflag.equals("Next")) {
                    ShowTimeTable(pointer, formatedDate, TimetableFlag);
                }
            }
        });
        // Opens EditTimetableFragment through MainActivity.FragmentNavigationOnNextPage, passing
        // the edit-scope answer under Right. If TimeTableEditRights has not answered yet, Right is
        // empty.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment f;
                f = new EditTimetableFragment();
                Bundle data = new Bundle();
                data.putString("Right", strJsonobject);
                mainActivity1.FragmentNavigationOnNextPage(f, "EditTimetable", data);
            }
        });
        return rootView;
    }

    /*Shows a date picker and loads the timetable
    * of the chosen date
    * */
    private void setDate(final TextView timeTableDayTextView, final String date1, final int pont) {
        final Calendar calendar = Calendar.getInstance();
        final Calendar c = Calendar.getInstance();
        // Current Date
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), R.style.alert, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                Calendar cal = Calendar.getInstance();
                // Same epoch reset as in onCreateView, so the picked date compares equal to the
                // same day reached with the arrows.
                cal.setTimeInMillis(0);
                // DatePickerDialog reports months from zero, which is what Calendar.set expects.
                cal.set(selectedyear, selectedmonth, selectedday);
                Date date = cal.getTime();
                cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat timeFormatsql = new SimpleDateFormat("hhmmss");
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat sdfstring = new SimpleDateFormat("dd/MM/yyyy");
                dateflag = true;
                String tempdt = sdf.format(date);
                // Turns DAY_OF_WEEK into the 0-6 index. The round trip through getDayofWeek and
                // GetDayOfWeek then gives pointer.
                int dat = cal.get(Calendar.DAY_OF_WEEK) - 1;
                String day = commonCode.getDayofWeek(dat);
                pointer = commonCode.GetDayOfWeek(day);
                Date curruntDate = null;
                try {
                    // Formatting to dd-MMM-yyyy and parsing back drops the time of day, so
                    // selecteddate is midnight of the picked day.
                    selecteddate = sdf.parse(tempdt);
                    // Today comes from commonCode.getDateTime parsed as yyyy-MM-dd. If either
                    // parse fails, the exception is printed and that date stays null.
                    curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                formatedDate = date;
                CheckFlag = true;
                String checkFlag = "";
                checkFlag = commonCode.compareTwoDate(curruntDate, selecteddate);
                MainActivity.showLoadingDialog = true;
                Date date1 = null;
                try {
                    // DateForCal holds the last shown day as text. If it cannot be parsed, date1
                    // stays null.
                    date1 = sdf1.parse(DateForCal);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The number of days between the last shown day and the pick, as
                // commonCode.getDaysDifference counts them.
                int nodays = commonCode.getDaysDifference(date1, date);
                if (checkFlag.equals("Today")) {
                    // A jump of more than six days either way is longer than one seven-day window,
                    // so it forces a reload. For example, a jump of 9 days sets TimetableFlag,
                    // while a jump of 3 leaves the flag as it was.
                    if (nodays > 6 || nodays < -6) {
                        TimetableFlag = true;
                    }
                    ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                } else if (checkFlag.equals("Before")) {
                    if (nodays > 6 || nodays < -6) {
                        TimetableFlag = true;
                    }
                    ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                } else if (checkFlag.equals("Next")) {
                    if (nodays > 6 || nodays < -6) {
                        TimetableFlag = true;
                    }
                    ShowTimeTable(pointer, formatedDate, TimetableFlag);
                }
            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.show();
    }


    /*Triggered when the view for the fragment is detached*/
    @Override
    public void onDestroyView() {
        getActivity().setTheme(R.style.AppTheme);
        super.onDestroyView();
    }

    /*Destroy all fragment state*/
    @Override
    public void onDestroy() {
        getActivity().setTheme(R.style.AppTheme);
        // Stopping the shared queue halts its dispatchers, so requests still waiting in it are not
        // processed. The queues that GetTimetable and GetAcdamicStartDateAndEndDate build with
        // Volley.newRequestQueue are separate and are not stopped here.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Creates the queue on first use from the application context, so the queue does not refer to
     * the activity. Later calls reuse it until onDestroy sets it back to null.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Tells whether a day lies outside the seven days that end on cacheToDate. Example: if
     * cacheToDate is a Friday, the window runs from the Saturday before through that Friday. The
     * following Saturday is after it and gives true; the first Saturday gives false.
     */
    private boolean outsideCachedWindow(Date day) {
        // With no window requested yet, the cache is accepted as it is.
        if (cacheToDate == null) {
            return false;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(cacheToDate);
        from.add(Calendar.DAY_OF_MONTH, -6);
        // after and before are strict, so both end days of the window count as inside.
        return day.after(cacheToDate) || day.before(from.getTime());
    }

    /**
     * Volley form of the seven-day attendance fetch, which the refresh item uses for past days.
     * When rows come back it replaces the cached rows, writes the attendance rows and redraws
     * through ShowPreviousDateTimeTable. An empty answer falls back to the weekly timetable, and
     * an invalid session opens the timeout dialog.
     */
    private void GetTT_CourseClassAttendances_Details(String fromDate, String Todate) {
        try {
            // The progress dialog appears only after MainActivity.showLoadingDialog has been set by the
            // date picker or by changePage.
            if (MainActivity.showLoadingDialog) {
                dialog = new ProgressDialog(getActivity(), R.style.alert);
                dialog.setMessage("Please Wait.");
                dialog.setCancelable(true);
                dialog.setMax(100);
                dialog.setProgress(0);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // fromDate and Todate are yyyy-MM-dd text. The class and resource come from the
            // current selection, and strResource is UserId for non-Admin users.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strCourseClassId", strCourseClassId);
                jsonobject.put("strUserId", UserId);
                jsonobject.put("selectedResource", strResource);
                jsonobject.put("strtodate", Todate);
                jsonobject.put("strfromdate", fromDate);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String URL = VerifierURLverifer + "GetTT_CourseClassAttendances_Details";
            // Uses the fragment's shared queue, so onDestroy stops it together with the others.
            RequestQueue requestQueue = getVolleyQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // This local variable shadows the field strJsonobject, which keeps the
                            // edit-scope answer.
                            String strJsonobject = String.valueOf(response);
                            if (refresh != null) {
                                refresh.setActionView(null);
                            }
                            if (!strJsonobject.contains("Invalid Session")) {
                                // The test looks at the whole serialized response, so an empty
                                // array anywhere in it sends the answer down the fallback branch.
                                if (!strJsonobject.contains("[]")) {
                                    try {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        strJsonobject = response.optString("d");
                                        // The d field carries the row array as a JSON string, so
                                        // it is parsed a second time.
                                        JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                        // deleteOldTimeTable runs once, after the answer is known
                                        // to be non-empty and before the first row of it is
                                        // inserted.
                                        dbhelper.deleteOldTimeTable(UserId, InstituteId);
                                        if (jsonMainNode.length() > 0) {
                                            for (int i = 0; i < jsonMainNode.length(); i++) {
                                                JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                                                ContentValues dbvalues = new ContentValues();
                                                // Each description is a list of fields separated by
                                                // |, and each field has parts separated by $; values
                                                // are read by position. Positions up to 35 are read,
                                                // so a description must split into at least 36
                                                // fields.
                                                String[] Attendance = jsonObject.getString("description").split("\\|");
                                                String[] AttendancesubjectTeacher = jsonObject.getString("description2").split("\\|");
                                                String[] Status = Attendance[17].split("\\$");
                                                String[] Start = Attendance[8].split("\\$");
                                                String[] End = Attendance[9].split("\\$");
                                                String[] COURSEPLANACTIVITYID = Attendance[12].split("\\$");
                                                String[] STARTTIME24 = Attendance[10].split("\\$");
                                                String[] CURRENTDATE = Attendance[7].split("\\$");
                                                // The row id joins the second parts of the fields at
                                                // positions 8, 9 and 12 with no separator. For
                                                // example, parts A, B and C give ABC.
                                                dbvalues.put("id", Start[1] + "" + End[1] + "" + COURSEPLANACTIVITYID[1]);
                                                dbvalues.put("title", jsonObject.getString("dtitle").toString());
                                                dbvalues.put("start", jsonObject.getString("start").toString());
                                                dbvalues.put("end", jsonObject.getString("end").toString());
                                                // split drops trailing empty strings, so a field
                                                // written as KEY$ gives a one-element array, and the
                                                // status is stored empty.
                                                dbvalues.put("AttendanceStatus", Status.length < 2 ? "" : Status[1].toString());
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
                                                dbvalues.put("description6", jsonObject.getString("description6").toString());
                                                dbvalues.put("description7", jsonObject.getString("description7").toString());
                                                dbvalues.put("description8", jsonObject.getString("description8").toString());
                                                dbvalues.put("description9", jsonObject.getString("description9").toString());
                                                dbvalues.put("description10", jsonObject.getString("description10").toString());
                                                dbvalues.put("description11", jsonObject.getString("description11").toString());
                                                dbvalues.put("UserId", UserId);
                                                // Each answer row becomes one
                                                // PreviousDateTimeTableDetails row that carries all
                                                // eleven description strings.
                                                db.insert("PreviousDateTimeTableDetails", null, dbvalues);
                                                // All eleven descriptions also feed the class and
                                                // subject assignment tables. Those shorter than five
                                                // characters, such as the text null, are skipped
                                                // inside.
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description2"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description3"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description4"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description5"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description6"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description7"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description8"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description9"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description10"));
                                                saveclassAndSUbjectOfTecher(jsonObject.getString("description11"));
                                                String[] Start1 = new String[0];
                                                String[] End1 = new String[0];
                                                String[] COURSEPLANACTIVITYID1 = new String[0];
                                                String[] CURRENTDATE1 = new String[0];
                                                String[] ActivityTopic = new String[0];
                                                String[] ActivityFile = new String[0];
                                                String[] SyllabuscovredID = new String[0];
                                                String[] ClassCourseId = new String[0];
                                                String[] StudentList = new String[0];
                                                String KeyForChecking = "";
                                                String secondKeySubjectDescryption = "NO";
                                                // String.split always returns at least one element
                                                // here, so KeyForChecking becomes NO for every row
                                                // and the second attendance row below is built each
                                                // time.
                                                if (Attendance.length > 0) {
                                                    KeyForChecking = "NO";
                                                    Start1 = Attendance[8].split("\\$");
                                                    End1 = Attendance[9].split("\\$");
                                                    COURSEPLANACTIVITYID1 = Attendance[12].split("\\$");
                                                    CURRENTDATE1 = Attendance[7].split("\\$");
                                                    ActivityTopic = Attendance[27].split("\\$");
                                                    ActivityFile = Attendance[22].split("\\$");
                                                    SyllabuscovredID = Attendance[26].split("\\$");
                                                    ClassCourseId = Attendance[35].split("\\$");
                                                    StudentList = Attendance[6].split("\\$");
                                                }
                                                // When description2 has more than one field, its
                                                // positional values replace the ones just read from
                                                // description.
                                                if (AttendancesubjectTeacher.length > 1) {
                                                    secondKeySubjectDescryption = "Yes";
                                                    Start1 = AttendancesubjectTeacher[8].split("\\$");
                                                    End1 = AttendancesubjectTeacher[9].split("\\$");
                                                    COURSEPLANACTIVITYID1 = AttendancesubjectTeacher[12].split("\\$");
                                                    CURRENTDATE1 = AttendancesubjectTeacher[7].split("\\$");
                                                    ActivityTopic = AttendancesubjectTeacher[27].split("\\$");
                                                    ActivityFile = AttendancesubjectTeacher[22].split("\\$");
                                                    SyllabuscovredID = AttendancesubjectTeacher[26].split("\\$");
                                                    ClassCourseId = AttendancesubjectTeacher[35].split("\\$");
                                                    StudentList = AttendancesubjectTeacher[6].split("\\$");
                                                }
                                                ContentValues dbValues = new ContentValues();
                                                String[] CourseUnitSubjectId;
                                                // A row from description2 is written only when
                                                // description2 had more than one field.
                                                if (secondKeySubjectDescryption.equals("Yes")) {
                                                    CourseUnitSubjectId = AttendancesubjectTeacher[5].split("\\$");
                                                    // The value at position 34 replaces the value at
                                                    // position 5 that was read just before it.
                                                    CourseUnitSubjectId = AttendancesubjectTeacher[34].split("\\$");
                                                    String format2 = "";
                                                    SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                                                    SimpleDateFormat rdt = new SimpleDateFormat("yyyy/MM/dd");
                                                    // dateconver starts as the current moment, so a date
                                                    // that does not parse turns into today's date in
                                                    // format2.
                                                    Date dateconver=new Date();
                                                    try {
                                                        dateconver=dt.parse(CURRENTDATE1[1].toString());
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Rewrites the dashed date from position 7 with
                                                    // slashes; for example, a yyyy-MM-dd value becomes
                                                    // yyyy/MM/dd.
                                                    format2=rdt.format(dateconver);
                                                    // AttendanceEntityID joins the activity id, UserId
                                                    // and the slashed date. EntityID puts InstituteId
                                                    // and the class course id in front of those, all
                                                    // without separators.
                                                    String AttendanceEntityID = COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                                    String EntityID = InstituteId + "" + ClassCourseId[1].toString() + "" + COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                                    dbValues.put("AttendanceEntityID", AttendanceEntityID);
                                                    int length = ActivityTopic.length;
                                                    // A topic, file, student list, syllabus or unit
                                                    // subject without a value is stored as an empty
                                                    // string. Class, start, end, activity and date
                                                    // fields must carry a value, or the row throws.
                                                    if (ActivityTopic.length < 2) {
                                                        dbValues.put("ActualActivity", "");
                                                    } else {
                                                        dbValues.put("ActualActivity", ActivityTopic[1].toString());
                                                    }
                                                    if (ActivityFile.length < 2) {
                                                        dbValues.put("filename", "");
                                                    } else {
                                                        dbValues.put("filename", ActivityFile[1].toString());
                                                    }
                                                    dbValues.put("EntityID", EntityID);
                                                    dbValues.put("UserId", UserId);
                                                    if (StudentList.length < 2) {
                                                        dbValues.put("Attendance", "");
                                                    } else {
                                                        dbValues.put("Attendance", StudentList[1].toString());
                                                    }
                                                    dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                                                    dbValues.put("Date", format2);
                                                    dbValues.put("STARTTIME", Start1[1].toString());
                                                    dbValues.put("ENDTIME", End1[1].toString());
                                                    dbValues.put("SyllabusCovered", SyllabuscovredID.length < 2 ? "" : SyllabuscovredID[1].toString());
                                                    if (CourseUnitSubjectId.length < 2) {
                                                        dbValues.put("CourseUnitSubjectId", "");
                                                    } else {
                                                        dbValues.put("CourseUnitSubjectId", CourseUnitSubjectId[1].toString());
                                                    }
                                                    // The same values are inserted into
                                                    // Teacher_Attendance_status and then passed to
                                                    // dbhelper.ActivityUpdate.
                                                    db.insert("Teacher_Attendance_status", null, dbValues);
                                                    dbhelper.ActivityUpdate(dbValues);
                                                }
                                                // Builds a second attendance row from description,
                                                // reading its positional values again, because the
                                                // description2 override replaced them.
                                                if (KeyForChecking.equals("NO")) {
                                                    Start1 = Attendance[8].split("\\$");
                                                    End1 = Attendance[9].split("\\$");
                                                    COURSEPLANACTIVITYID1 = Attendance[12].split("\\$");
                                                    CURRENTDATE1 = Attendance[7].split("\\$");
                                                    ActivityTopic = Attendance[27].split("\\$");
                                                    ActivityFile = Attendance[22].split("\\$");
                                                    SyllabuscovredID = Attendance[26].split("\\$");
                                                    ClassCourseId = Attendance[35].split("\\$");
                                                    StudentList = Attendance[6].split("\\$");
                                                    CourseUnitSubjectId = Attendance[5].split("\\$");
                                                    CourseUnitSubjectId = Attendance[34].split("\\$");
                                                    String format2 = "";
                                                    SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                                                    SimpleDateFormat rdt = new SimpleDateFormat("yyyy/MM/dd");
                                                    Date dateconver=new Date();
                                                    try {
                                                        dateconver=dt.parse(CURRENTDATE1[1].toString());
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    format2=rdt.format(dateconver);
                                                    String AttendanceEntityID = COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                                    String EntityID = InstituteId + "" + ClassCourseId[1].toString() + "" + COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                                    // dbValues is the object already used for the
                                                    // description2 row, so each put here replaces that
                                                    // row's value before the second insert.
                                                    dbValues.put("AttendanceEntityID", AttendanceEntityID);
                                                    int length = ActivityTopic.length;
                                                    if (ActivityTopic.length < 2) {
                                                        dbValues.put("ActualActivity", "");
                                                    } else {
                                                        dbValues.put("ActualActivity", ActivityTopic[1].toString());
                                                    }
                                                    if (ActivityFile.length < 2) {
                                                        dbValues.put("filename", "");
                                                    } else {
                                                        dbValues.put("filename", ActivityFile[1].toString());
                                                    }
                                                    dbValues.put("EntityID", EntityID);
                                                    dbValues.put("UserId", UserId);
                                                    if (StudentList.length < 2) {
                                                        dbValues.put("Attendance", "");
                                                    } else {
                                                        dbValues.put("Attendance", StudentList[1].toString());
                                                    }
                                                    dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                                                    dbValues.put("Date", format2);
                                                    dbValues.put("STARTTIME", Start1[1].toString());
                                                    dbValues.put("ENDTIME", End1[1].toString());
                                                    dbValues.put("SyllabusCovered", SyllabuscovredID.length < 2 ? "" : SyllabuscovredID[1].toString());
                                                    if (CourseUnitSubjectId.length < 2) {
                                                        dbValues.put("CourseUnitSubjectId", "");
                                                    } else {
                                                        dbValues.put("CourseUnitSubjectId", CourseUnitSubjectId[1].toString());
                                                    }
                                                    db.insert("Teacher_Attendance_status", null, dbValues);
                                                    dbhelper.ActivityUpdate(dbValues);
                                                }
                                            }
                                            // Dismisses the dialog and redraws from the rows just
                                            // inserted, provided TimetableFlag is false and the
                                            // shown day lies inside cacheToDate's window.
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                                        } else {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            if (connectivity.hasNetwork()) {
                                                if (!struserType.equals("Admin")) {
                                                    new GetTimetable().execute();
                                                }
                                            } else {
                                                ShowTimeTable(pointer, formatedDate, TimetableFlag);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (connectivity.hasNetwork()) {
                                        if (!struserType.equals("Admin")) {
                                            new GetTimetable().execute();
                                        }
                                    } else {
                                        ShowTimeTable(pointer, formatedDate, TimetableFlag);
                                    }
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Invalid Session anywhere in the answer opens the session timeout
                                // dialog, and nothing is stored.
                                commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // An error only removes the progress views; the list keeps whatever it
                            // showed before.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (refresh != null) {
                                refresh.setActionView(null);
                            }
                        }
                    });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Volley form of the weekly timetable fetch, with the same body and endpoint as the
     * GetTimetable task. Rows go into TimeTableDetails with five description strings, CURRENTDATE
     * taken from position 9 of description, and the table is drawn for formatedDate or, after a
     * pick, for selecteddate. Each call builds a new request queue rather than using the shared
     * one.
     */
    private void GetTimetable() {
        try {
            // Unlike the task form, this shows the progress dialog whatever
            // MainActivity.showLoadingDialog holds.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Please Wait.");
            dialog.setCancelable(true);
            dialog.setMax(100);
            dialog.setProgress(0);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            JSONObject jsonobject = new JSONObject();
            try {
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
            String URL = VerifierURLverifer + "GetTimetable_V1";
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String strJsonobject = String.valueOf(response);
                            try {
                                // refresh is null until the options menu exists; that case is
                                // caught and printed.
                                refresh.setActionView(null);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dialog.dismiss();
                            // An empty array anywhere in the answer skips storing and drawing; the
                            // dialog has already been dismissed above.
                            boolean contains = strJsonobject.contains("[]");
                            try {
                                if (!contains) {
                                    dialog.dismiss();
                                    strJsonobject = response.optString("d");
                                    JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                    String s = UserId;
                                    /*
                                    * To delete the Record from the Database if the
                                    * UserId is same*/
                                    dbhelper.deleteOldTimeTable(UserId, InstituteId);
                                    int count = jsonMainNode.length();
                                    for (int i = 0; i < jsonMainNode.length(); i++) {
                                        JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                                        ContentValues dbvalues = new ContentValues();
                                        // CURRENTDATE is the second part of field 9 of description
                                        // here, while attendance rows take it from field 7.
                                        String[] CURRENTDATE = jsonObject.getString("description").split("\\|")[9].split("\\$");
                                        dbvalues.put("id", jsonObject.getString("id"));
                                        dbvalues.put("title", jsonObject.getString("dtitle"));
                                        dbvalues.put("start", jsonObject.getString("start"));
                                        dbvalues.put("end", jsonObject.getString("end"));
                                        dbvalues.put("url", jsonObject.getString("url"));
                                        dbvalues.put("CURRENTDATE", CURRENTDATE[1].toString());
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
                                        db.insert("TimeTableDetails", null, dbvalues);
                                        saveclassAndSUbjectOfTecher(jsonObject.getString("description"));
                                        saveclassAndSUbjectOfTecher(jsonObject.getString("description2"));
                                        saveclassAndSUbjectOfTecher(jsonObject.getString("description3"));
                                        saveclassAndSUbjectOfTecher(jsonObject.getString("description4"));
                                        saveclassAndSUbjectOfTecher(jsonObject.getString("description5"));
                                    }
                                    // dateflag is the boolean field here, which stays false until
                                    // the date picker has been used.
                                    if (dateflag == false) {
                                        ShowTimeTable(pointer, formatedDate, TimetableFlag);
                                    } else {
                                        ShowTimeTable(pointer, selecteddate, TimetableFlag);
                                    }
                                    dialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                        }
                    });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Task form of the seven-day attendance fetch, started by ShowPreviousDateTimeTable and by the
     * refresh item for today. It sends the same body through a blocking commonCode.makeHTTPRequest
     * in the background and parses the answer on the main thread. A date that does not parse ends
     * the loop and skips the redraw. Whatever the outcome, Employees then go on to
     * getattendanceStudent.
     */
    public class GetTT_CourseClassAttendances_Details extends AsyncTask<Void, Void, String> {
        /**
         * Window bounds as yyyy-MM-dd text, fixed when the task is built.
         */
        String FrmDt, ToDt;

        public GetTT_CourseClassAttendances_Details(String FromDate, String ToDate) {
            FrmDt = FromDate;
            ToDt = ToDate;
        }

        @Override
        protected void onPreExecute() {
            // Shows a dialog only after showLoadingDialog has been set, so the silent first load stays
            // without one.
            if(MainActivity.showLoadingDialog)
           {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Please Wait...");
            dialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strCourseClassId", strCourseClassId);
                jsonobject.put("strUserId", UserId);
                jsonobject.put("selectedResource", strResource);
                jsonobject.put("strtodate", ToDt);
                jsonobject.put("strfromdate", FrmDt);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs off the main thread; only the returned text reaches onPostExecute.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetTT_CourseClassAttendances_Details", jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // refresh is null before the menu exists; that case is caught.
                refresh.setActionView(null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // A reply that is not JSON lands in the catch below, which only dismisses the
                // dialog.
                JSONObject jsonLocalObject = new JSONObject(s);
                if (!s.contains("Invalid Session")) {
                    String notes = jsonLocalObject.getString("d");
                    JSONArray jsonlocalMainNode = new JSONArray(notes);
                    String s1 = UserId;
                    // This runs before the length check, so an empty array still clears the old
                    // rows before the fallback below.
                    dbhelper.deleteOldTimeTable(UserId, InstituteId);
                    if (jsonlocalMainNode.length() > 0) {
                        for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                            JSONObject jsonObject = jsonlocalMainNode.getJSONObject(i);
                            ContentValues dbvalues = new ContentValues();
                            String[] Attendance = jsonObject.getString("description").split("\\|");
                            String[] AttendancesubjectTeacher = jsonObject.getString("description2").split("\\|");
                            String[] Status = Attendance[17].split("\\$");
                            String[] Start = Attendance[8].split("\\$");
                            String[] End = Attendance[9].split("\\$");
                            String[] COURSEPLANACTIVITYID = Attendance[12].split("\\$");
                            String[] STARTTIME24 = Attendance[10].split("\\$");
                            String[] CURRENTDATE = Attendance[7].split("\\$");
                            // Same id scheme as the Volley method: the second parts of fields 8, 9
                            // and 12 joined without separators.
                            dbvalues.put("id", Start[1] + "" +End[1] + "" + COURSEPLANACTIVITYID[1]);
                            dbvalues.put("title", jsonObject.getString("dtitle").toString());
                            dbvalues.put("start", jsonObject.getString("start").toString());
                            dbvalues.put("end", jsonObject.getString("end").toString());
                            // A status field with nothing after $ splits into one part and is
                            // stored as an empty status.
                            dbvalues.put("AttendanceStatus", Status.length < 2 ? "" : Status[1].toString());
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
                            dbvalues.put("description6", jsonObject.getString("description6").toString());
                            dbvalues.put("description7", jsonObject.getString("description7").toString());
                            dbvalues.put("description8", jsonObject.getString("description8").toString());
                            dbvalues.put("description9", jsonObject.getString("description9").toString());
                            dbvalues.put("description10", jsonObject.getString("description10").toString());
                            dbvalues.put("description11", jsonObject.getString("description11").toString());
                            db.insert("PreviousDateTimeTableDetails", null, dbvalues);
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description2"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description3"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description4"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description5"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description6"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description7"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description8"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description9"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description10"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description11"));
                            String[] Start1 = new String[0];
                            String[] End1 = new String[0];
                            String[] COURSEPLANACTIVITYID1 = new String[0];
                            String[] CURRENTDATE1 = new String[0];
                            String[] ActivityTopic = new String[0];
                            String[] ActivityFile = new String[0];
                            String[] SyllabuscovredID = new String[0];
                            String[] ClassCourseId = new String[0];
                            String[] StudentList = new String[0];
                            String KeyForChecking = "";
                            String secondKeySubjectDescryption = "NO";
                            // split never returns an empty array here, so this branch runs for
                            // every row and KeyForChecking is always NO.
                            if (Attendance.length > 0) {
                                KeyForChecking = "NO";
                                Start1 = Attendance[8].split("\\$");
                                End1 = Attendance[9].split("\\$");
                                COURSEPLANACTIVITYID1 = Attendance[12].split("\\$");
                                CURRENTDATE1 = Attendance[7].split("\\$");
                                ActivityTopic = Attendance[27].split("\\$");
                                ActivityFile = Attendance[22].split("\\$");
                                SyllabuscovredID = Attendance[26].split("\\$");
                                ClassCourseId = Attendance[35].split("\\$");
                                StudentList = Attendance[6].split("\\$");
                            }
                            if (AttendancesubjectTeacher.length > 1) {
                                secondKeySubjectDescryption = "Yes";
                                Start1 = AttendancesubjectTeacher[8].split("\\$");
                                End1 = AttendancesubjectTeacher[9].split("\\$");
                                COURSEPLANACTIVITYID1 = AttendancesubjectTeacher[12].split("\\$");
                                CURRENTDATE1 = AttendancesubjectTeacher[7].split("\\$");
                                ActivityTopic = AttendancesubjectTeacher[27].split("\\$");
                                ActivityFile = AttendancesubjectTeacher[22].split("\\$");
                                SyllabuscovredID = AttendancesubjectTeacher[26].split("\\$");
                                ClassCourseId = AttendancesubjectTeacher[35].split("\\$");
                                StudentList = AttendancesubjectTeacher[6].split("\\$");
                            }
                            ContentValues dbValues = new ContentValues();
                            String[] CourseUnitSubjectId;
                            if (secondKeySubjectDescryption.equals("Yes")) {
                                CourseUnitSubjectId = AttendancesubjectTeacher[5].split("\\$");
                                CourseUnitSubjectId = AttendancesubjectTeacher[34].split("\\$");
                                String format2 = "";
                                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat rdt = new SimpleDateFormat("yyyy/MM/dd");
                                Date dateconver=new Date();
                                // There is no try here: a date that does not parse throws out of
                                // the loop. Rows stored before it stay, later rows are skipped,
                                // and the catch only dismisses the dialog.
                                dateconver=dt.parse(CURRENTDATE1[1].toString());
                                format2=rdt.format(dateconver);
                                String AttendanceEntityID = COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                String EntityID = InstituteId + "" + ClassCourseId[1].toString() + "" + COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                dbValues.put("AttendanceEntityID", AttendanceEntityID);
                                int length = ActivityTopic.length;
                                if (ActivityTopic.length < 2) {
                                    dbValues.put("ActualActivity", "");
                                } else {
                                    dbValues.put("ActualActivity", ActivityTopic[1].toString());
                                }
                                if (ActivityFile.length < 2) {
                                    dbValues.put("filename", "");
                                } else {
                                    dbValues.put("filename", ActivityFile[1].toString());
                                }
                                dbValues.put("EntityID", EntityID);
                                dbValues.put("UserId", UserId);
                                if (StudentList.length < 2) {
                                    dbValues.put("Attendance", "");
                                } else {
                                    dbValues.put("Attendance", StudentList[1].toString());
                                }
                                dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                                dbValues.put("Date", format2);
                                dbValues.put("STARTTIME", Start1[1].toString());
                                dbValues.put("ENDTIME", End1[1].toString());
                                dbValues.put("SyllabusCovered", SyllabuscovredID.length < 2 ? "" : SyllabuscovredID[1].toString());
                                if (CourseUnitSubjectId.length < 2) {
                                    dbValues.put("CourseUnitSubjectId", "");
                                } else {
                                    dbValues.put("CourseUnitSubjectId", CourseUnitSubjectId[1].toString());
                                }
                                db.insert("Teacher_Attendance_status", null, dbValues);
                                dbhelper.ActivityUpdate(dbValues);

                            }
                            // Builds a second row from description's own fields into the same
                            // dbValues object, replacing every key that the description2 row set.
                            if (KeyForChecking.equals("NO")) {
                                Start1 = Attendance[8].split("\\$");
                                End1 = Attendance[9].split("\\$");
                                COURSEPLANACTIVITYID1 = Attendance[12].split("\\$");
                                CURRENTDATE1 = Attendance[7].split("\\$");
                                ActivityTopic = Attendance[27].split("\\$");
                                ActivityFile = Attendance[22].split("\\$");
                                SyllabuscovredID = Attendance[26].split("\\$");
                                ClassCourseId = Attendance[35].split("\\$");
                                StudentList = Attendance[6].split("\\$");
                                CourseUnitSubjectId = Attendance[5].split("\\$");
                                CourseUnitSubjectId = Attendance[34].split("\\$");
                                String format2 = "";
                                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat rdt = new SimpleDateFormat("yyyy/MM/dd");
                                Date dateconver=new Date();
                                dateconver=dt.parse(CURRENTDATE1[1].toString());
                                format2=rdt.format(dateconver);
                                String AttendanceEntityID = COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                String EntityID = InstituteId + "" + ClassCourseId[1].toString() + "" + COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                                dbValues.put("AttendanceEntityID", AttendanceEntityID);
                                int length = ActivityTopic.length;
                                if (ActivityTopic.length < 2) {
                                    dbValues.put("ActualActivity", "");
                                } else {
                                    dbValues.put("ActualActivity", ActivityTopic[1].toString());
                                }
                                if (ActivityFile.length < 2) {
                                    dbValues.put("filename", "");
                                } else {
                                    dbValues.put("filename", ActivityFile[1].toString());
                                }
                                dbValues.put("EntityID", EntityID);
                                dbValues.put("UserId", UserId);
                                if (StudentList.length < 2) {
                                    dbValues.put("Attendance", "");
                                } else {
                                    dbValues.put("Attendance", StudentList[1].toString());
                                }
                                dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                                dbValues.put("Date", format2);
                                dbValues.put("STARTTIME", Start1[1].toString());
                                dbValues.put("ENDTIME", End1[1].toString());
                                dbValues.put("SyllabusCovered", SyllabuscovredID.length < 2 ? "" : SyllabuscovredID[1].toString());
                                if (CourseUnitSubjectId.length < 2) {
                                    dbValues.put("CourseUnitSubjectId", "");
                                } else {
                                    dbValues.put("CourseUnitSubjectId", CourseUnitSubjectId[1].toString());
                                }
                                db.insert("Teacher_Attendance_status", null, dbValues);
                                dbhelper.ActivityUpdate(dbValues);
                            }
                        }
                        if (dialog != null){
                            dialog.dismiss();}
                        // Redraws from the rows just stored.
                        ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
                    } else {
                        if (dialog != null)
                        {  dialog.dismiss();}

                        // An empty array switches to the weekly timetable: it is fetched for
                        // non-Admin users when online, or drawn from its table when offline.
                        if (connectivity.hasNetwork()) {
                            if (!struserType.equals("Admin")) {
                                new GetTimetable().execute();
                            }
                        } else {
                            ShowTimeTable(pointer, formatedDate, TimetableFlag);
                        }
                    }
                } else {
                    // An Invalid Session reply shows the timeout dialog. The old rows stay,
                    // because deleteOldTimeTable is reached only for valid replies.
                    commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            // Runs after every reply, whether or not anything was stored, and only for Employees.
            if (struserType.equals("Employee")) {
                getattendanceStudent();
            }
        }
    }

    /*
    * Retrieving Time Table From web service
    * and storing into the DataBase and passing to
    * the Adapter
    * */
    public class GetTimetable extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
          // Progress is shown only after showLoadingDialog is set. The Admin OK button and the fallbacks
          // otherwise reload without a dialog.
          if(MainActivity.showLoadingDialog)
           {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
              dialog.setMessage("Please Wait...");
              dialog.setCancelable(true);
              dialog.show();
          }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // strCourseClassId stays empty unless the Admin dialog has set it.
            JSONObject jsonobject = new JSONObject();
            try {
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
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetTimetable_V1", jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                refresh.setActionView(null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                JSONObject jsonLocalResponse = new JSONObject(s);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // d is read as text because the weekly rows arrive as a JSON array inside a
                // string.
                String tempDataCheck = jsonLocalResponse.getString("d");
                // An empty string or an empty array only dismisses the dialog, and the list shown
                // is left as it was.
                if (!tempDataCheck.equals("") && !tempDataCheck.equals("[]") && !tempDataCheck.equals(null)) {
                    // Only a non-empty reply reaches the session check; an Invalid Session reply
                    // stores nothing and shows the timeout dialog.
                    if (!s.contains("Invalid Session")) {
                        String notes = jsonLocalResponse.getString("d");
                        JSONArray jsonlocalMainNode = new JSONArray(notes);
                        String s1 = UserId;
                        /*
                        * To delete the Record from the Database if the
                        * UserId is same*/
                        dbhelper.deleteOldTimeTable(UserId, InstituteId);
                        int count = jsonlocalMainNode.length();
                        for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                            JSONObject jsonObject = jsonlocalMainNode.getJSONObject(i);
                            ContentValues dbvalues = new ContentValues();
                            // CURRENTDATE is the second part of field 9, so description must have
                            // at least ten fields.
                            String[] CURRENTDATE = jsonObject.getString("description").split("\\|");
                            dbvalues.put("id", jsonObject.getString("id"));
                            dbvalues.put("title", jsonObject.getString("dtitle"));
                            dbvalues.put("start", jsonObject.getString("start"));
                            dbvalues.put("end", jsonObject.getString("end"));
                            dbvalues.put("url", jsonObject.getString("url"));
                            dbvalues.put("CURRENTDATE", CURRENTDATE[9].split("\\$")[1].toString());
                            dbvalues.put("description1", jsonObject.getString("description"));
                            dbvalues.put("description2", jsonObject.getString("description2"));
                            dbvalues.put("description3", jsonObject.getString("description3"));
                            dbvalues.put("description4", jsonObject.getString("description4"));
                            dbvalues.put("description5", jsonObject.getString("description5"));
                            dbvalues.put("description6", jsonObject.getString("description6"));
                            dbvalues.put("description7", jsonObject.getString("description7"));
                            dbvalues.put("description8", jsonObject.getString("description8"));
                            dbvalues.put("description9", jsonObject.getString("description9"));
                            dbvalues.put("description10", jsonObject.getString("description10"));
                            dbvalues.put("description11", jsonObject.getString("description11"));
                            dbvalues.put("className", jsonObject.getString("className"));
                            dbvalues.put("color", jsonObject.getString("color"));
                            dbvalues.put("fontColor", jsonObject.getString("fontColor"));
                            dbvalues.put("width", jsonObject.getString("width"));
                            dbvalues.put("UserId", UserId);
                            db.insert("TimeTableDetails", null, dbvalues);
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description2"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description3"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description4"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description5"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description6"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description7"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description8"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description9"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description10"));
                            saveclassAndSUbjectOfTecher(jsonObject.getString("description11"));
                        }
                        // Draws the picked day after a pick and formatedDate otherwise; pointer
                        // already matches either day.
                        if (dateflag == false) {
                            ShowTimeTable(pointer, formatedDate, TimetableFlag);
                        } else {
                            ShowTimeTable(pointer, selecteddate, TimetableFlag);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                    }
                } else if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Employees load students and session plans after every weekly fetch as well.
            if (struserType.equals("Employee")) {
                getattendanceStudent();
            }
        }
    }

    /**
     * Reads the weekly rows for UserId. When there are none, it starts a weekly fetch if online or
     * shows a no-internet alert if offline. The rows read here are not drawn.
     */
    public void getDbTimeTable(String UserId) {
        arrMap = new ArrayList<HashMap<String, String>>();
        map = new HashMap<String, String>();
        arrMap = dbhelper.getDbTimeTableByUserId(UserId);
        if (arrMap.size() <= 0) {
            if (connectivity.hasNetwork()) {
                new GetTimetable().execute();
            } else {
                AlertDialog.Builder alertDialog;
                // From Lollipop on the alert uses the app's alert style; earlier versions get the
                // default style.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("NO internet");
                alertDialog.setMessage("NO internet connection");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Draws the attendance-backed rows for the weekday in pointer. It starts a fetch of the seven
     * days ending on formatedDate when the cache is empty, timetableFlag is true or the day lies
     * outside the window last requested.
     */
    public void ShowPreviousDateTimeTable(int pointer, Date currentDate, boolean timetableFlag) {
        arrTempMap.clear();
        arrMap = new ArrayList<HashMap<String, String>>();
        // Reads every cached attendance-backed row of the user, for all days of the window; the
        // weekday filter is applied in the loop.
        arrMap = dbhelper.getDbPreviousDateTimeTableByUserId(UserId);
        // The window is built from the field formatedDate, not from the currentDate argument. For
        // example, if formatedDate is a Wednesday, FD is the Thursday before it and TD is that
        // Wednesday.
        currentDT.setTime(formatedDate);
        Date ToDate = currentDT.getTime();
        currentDT.add(Calendar.DAY_OF_MONTH, -6);
        Date FromDate = currentDT.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String FD = dateFormat.format(FromDate);
        String TD = dateFormat.format(ToDate);
        // Cached rows are used only when the reload flag is not set and the day lies inside the
        // window last requested.
        if (arrMap.size() > 0 && timetableFlag != true && !outsideCachedWindow(currentDate)) {
            for (int i = 0; i < arrMap.size(); i++) {
                map = new HashMap<String, String>();
                map = arrMap.get(i);
                // The header, strSelectedDate and DateForCal do not depend on the row, so each
                // pass sets them to the same values.
                String strDate = sdf.format(currentDate);
                String dateflag = commonCode.compareTwoDate(todayDate, currentDate);
                strSelectedDate = commonCode.getDateFormatyyyy_mm_dd(strDate);
                DateForCal = strDate;
                if (dateflag.equals("Today")) {
                    String currentDate1 = map.get("CURRENTDATE").toString();
                    timeTableDayTextView.setText("Today " + strDate);
                } else {
                    timeTableDayTextView.setText(commonCode.getDayofWeek(pointer).toString() + " " + strDate);
                }
                String description = "";
                if (map.get("description") != "") {
                    description = map.get("description1").toString();
                } else {
                    description = map.get("description2").toString();
                }
                // GetParameters turns the description, separated by | and $, into a map from key
                // to value.
                HashMap<String, String> tempMap = commonCode.GetParameters(description, "\\|", "\\$");
                strCourseClassId1 = tempMap.get("COURSECLASSID").toString();
                ArrayList<String> arrayLDAY = new ArrayList<>();
                // DAYOFWEEK must parse as an integer. It is compared against pointer's 0-6
                // numbering, and 7 is handled on the Sunday check.
                int dayofweek = Integer.parseInt(tempMap.get("DAYOFWEEK").toString());
                if (dayofweek == pointer) {
                    arrTempMap.add(map);
                }
                // On a Sunday (pointer 0), rows coded 7 (drawn on every day by the adapter) are
                // listed too.
                if (pointer == 0 && dayofweek == 7) {
                    arrTempMap.add(map);
                }
            }
            // No row matches this weekday: a weekly fetch starts for non-Admin users when online,
            // or an alert shows when offline. The empty list is still drawn below.
            if (arrTempMap.size() <= 0) {
                if (connectivity.hasNetwork()) {
                    if (!struserType.equals("Admin")) {
                        new GetTimetable().execute();
                    }
                } else {
                    AlertDialog.Builder alertDialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                    } else {
                        alertDialog = new AlertDialog.Builder(getActivity());
                    }
                    alertDialog.setTitle("NO internet");
                    alertDialog.setMessage("NO internet connection");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.create();
                    alertDialog.show();
                }
            }
            // The adapter receives the filtered rows, the weekday, the last class id read, the
            // selected date and the coordinator answer.
            timetableAdapter = new TimeTableAdapter(getActivity(), arrTempMap, pointer, strCourseClassId1, strSelectedDate,LoginActivity.json);
            timetableAdapter.notifyDataSetChanged();
            timeTableListView.setAdapter(timetableAdapter);
        } else {
            // Empty cache, a reload request or a day outside the window: a seven-day fetch that
            // ends on formatedDate starts, and nothing is drawn until it answers.
            if (connectivity.hasNetwork()) {
                TimetableFlag = false;
                // Admin users start no fetch here; their rows come through the dialog's OK button.
                if (!struserType.equals("Admin")) {
                    // cacheToDate is recorded before the request is sent, so the window counts as
                    // requested even if the fetch brings nothing.
                    cacheToDate = ToDate;
                    new GetTT_CourseClassAttendances_Details(FD, TD).execute();
                }
            } else {
                commonCode.showAlertDialog(getActivity(), "No internet Connection", "Check Your Internet Connection");
            }
        }
    }

    /**
     * Draws the weekly timetable rows for the weekday in pointer, with the header for currentDate.
     * When there are no rows or timetableFlag is true, it first starts a weekly fetch (non-Admin
     * users, online) and still draws what the table holds now; the fetch redraws when it answers.
     */
    public void ShowTimeTable(int pointer, Date currentDate, boolean timetableFlag) {
        arrTempMap.clear();
        arrMap = new ArrayList<HashMap<String, String>>();
        arrMap = dbhelper.getDbTimeTableByUserId(UserId);
        currentDT.setTime(formatedDate);
        Date ToDate = currentDT.getTime();
        currentDT.add(Calendar.DAY_OF_MONTH, -6);
        Date FromDate = currentDT.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String FD = dateFormat.format(FromDate);
        String TD = dateFormat.format(ToDate);
        // Fetches when no weekly rows are cached or when a reload has been asked for.
        if (arrMap.size() <= 0 || timetableFlag == true) {
            if (connectivity.hasNetwork()) {
                TimetableFlag = false;
                if (!struserType.equals("Admin")) {
                    new GetTimetable().execute();
                }
            } else {
                commonCode.showAlertDialog(getActivity(), "Alert", "Please check your internet connection");
            }
        }
        // The header always follows the currentDate argument, while the window above comes from
        // formatedDate.
        String strDate = sdf.format(currentDate);
        String dateflag = commonCode.compareTwoDate(todayDate, currentDate);
        strSelectedDate = commonCode.getDateFormatyyyy_mm_dd(strDate);
        DateForCal = strDate;
        if (dateflag.equals("Today")) {
            timeTableDayTextView.setText("Today " + strDate);
        } else {
            timeTableDayTextView.setText(commonCode.getDayofWeek(pointer).toString() + " " + strDate);
        }
        for (int i = 0; i < arrMap.size(); i++) {
            map = new HashMap<String, String>();
            map = arrMap.get(i);
            String description = map.get("description1").toString();
            String descriptionnext = "";
            // A description stored from a JSON null reads back as the text null, since getString
            // turns null into that word. DAYOFWEEK then comes from description2.
            if (description.equals("null")) {
                if (map.get("description3").toString().equals("null")) {
                    description = map.get("description2").toString();
                } else {
                    description = map.get("description2").toString();
                    descriptionnext = map.get("description3").toString();
                }
            }
            HashMap<String, String> tempMap;
            HashMap<String, String> tempMapNext;
            if (!descriptionnext.equals("null") && !descriptionnext.equals("")) {
                tempMap = commonCode.GetParameters(description, "\\|", "\\$");
                tempMapNext = commonCode.GetParameters(descriptionnext, "\\|", "\\$");
            } else {
                tempMap = commonCode.GetParameters(description, "\\|", "\\$");
            }
            int dayofweek = Integer.parseInt(tempMap.get("DAYOFWEEK").toString());
            if (dayofweek == pointer) {
                arrTempMap.add(map);
            }
            // On a Sunday (pointer 0), rows coded 7 (drawn on every day by the adapter) are listed
            // too.
            if (pointer == 0 && dayofweek == 7) {
                arrTempMap.add(map);
            }

        }
        timetableAdapter = new TimeTableAdapter(getActivity(), arrTempMap, pointer, strCourseClassId1, strSelectedDate,LoginActivity.json);
        timetableAdapter.notifyDataSetChanged();
        timeTableListView.setAdapter(timetableAdapter);
    }

    /**
     * Saves the header texts, the list visibility, filename_count and the last row map. Any
     * failure is written to the log file under AssignmentFragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            try {
                outState.putString("strActitvityTitle", strActitvityTitle);
                outState.putString("strSelectedDate", strSelectedDate);
                outState.putString("Day", timeTableDayTextView.getText().toString());
                outState.putString("timeTablePreviousDateTextView", timeTablePreviousDateTextView.getText().toString());
                outState.putString("timeTableNextDateTextView", timeTableNextDateTextView.getText().toString());
                outState.putString("timeTableNextDateTextView", timeTableNextDateTextView.getText().toString());
                if (timeTableHeaderRelativeLayout != null) {
                    outState.putInt("timeTableHeaderRelativeLayout", timeTableHeaderRelativeLayout.getVisibility());
                }
                outState.putInt("timeTableListView", timeTableListView.getVisibility());
                outState.putInt("filename_count", filename_count);
                Bundle extras = new Bundle();
                // map is a HashMap and therefore Serializable; a null map is stored as null.
                extras.putSerializable("ImageFileNameshashMap", map);
                outState.putBundle("filenames", extras);
                // Only a visible MyMenu updates the static flag.
                if (MyMenu != null && MyMenu.isVisible()) {
                    menuVisible = MyMenu.isVisible();
                }

            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment",ex.getMessage());
            }
        }
    }
    /**
     * Restores what onSaveInstanceState saved. It runs after onCreateView, so the views exist, and
     * the restored header text replaces the one onCreateView wrote.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                strActitvityTitle = savedInstanceState.getString("strActitvityTitle", "");
                strSelectedDate = savedInstanceState.getString("strSelectedDate", "");
                timeTableDayTextView.setText(savedInstanceState.getString("Day", ""));
                timeTablePreviousDateTextView.setText(savedInstanceState.getString("timeTablePreviousDateTextView", ""));
                timeTableNextDateTextView.setText(savedInstanceState.getString("timeTableNextDateTextView", ""));
                if (timeTableHeaderRelativeLayout != null) {
                    // Visibility 0 is View.VISIBLE. Any other saved value, INVISIBLE included,
                    // comes back as GONE.
                    if (savedInstanceState.getInt("timeTableHeaderRelativeLayout") == 0) {
                        timeTableHeaderRelativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        timeTableHeaderRelativeLayout.setVisibility(View.GONE);
                    }
                }
                if (savedInstanceState.getInt("timeTableListView") == 0) {
                    timeTableListView.setVisibility(View.VISIBLE);
                } else {
                    timeTableListView.setVisibility(View.GONE);
                }
                // A missing key falls back to 200.
                filename_count = savedInstanceState.getInt("filename_count", 200);
                Bundle extra = savedInstanceState.getBundle("filenames");
                if (extra != null) {
                    // The saved map comes back through an unchecked cast to HashMap<String,
                    // String>.
                    map = (HashMap<String, String>) extra.getSerializable("ImageFileNameshashMap");
                }
            }
        } catch (Exception ex) {
           commonCode.writeToFile("AssignmentFragment",ex.getMessage());
        }
    }
    /*
    * Custom Action Bar
    * to change the selection
    * from Action Bar
    * */
    public ActionBar setActionBarStyle() {
        View mCustomView;
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        if (struserType.equals("Admin")) {
            mCustomView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_actionbar, null);
            custom_Action_bar_change_selction = (TextView) mCustomView.findViewById(R.id.custom_Action_bar_change_selction);
            custom_Action_bar_change_selction.setVisibility(View.VISIBLE);
            custom_Action_bar_change_selction.setText("Change Selection");
            custom_Action_bar_change_selction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (struserType.equals("Admin")) {
                        showCustomDialog(getActivity());
                    }
                }
            });
            actionbar.setCustomView(mCustomView);
        }
        return actionbar;
    }

    /*Method show custom dialog
    open change selection dialog on actionbar*/
    protected void showCustomDialog(Context context) {
        // This local dialog shadows the progress dialog field, which the department task uses for
        // its loading message.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_selection_time_table);
        spinner_Department = (Spinner) dialog.findViewById(R.id.change_timetable_selection_Department);
        spinner_class = (Spinner) dialog.findViewById(R.id.change_timetable_selection_Class);
        spinner_resorce = (Spinner) dialog.findViewById(R.id.change_timetable_selection_Resorce);
        Button button = (Button) dialog.findViewById(R.id.change_timetable_selection_button_ok);

        new GetDepartmentTimeTable().execute();
        spinner_Department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Position i indexes the id list. With no departments loaded, an empty department
                // is sent.
                if (timeTableDepartmentIDArrayList.size() > 0) {
                    strDepartment = timeTableDepartmentIDArrayList.get(i);
                } else {
                    strDepartment = "";
                }
                new GetClassesTimeTable().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
                // Without class ids the class stays empty and no resource request is made.
                if (timeTableCourseIDArrayList.size() > 0) {
                    strCourseClassId = timeTableCourseIDArrayList.get(i);
                    strCourseClassName = timeTableCourseIDArrayList.get(i);
                    new GetResourcesTimeTable().execute();
                } else {
                    strCourseClassId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner_resorce.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
                if (timeTableResourceIDArrayList.size() > 0) {
                    strResource = timeTableResourceIDArrayList.get(i);
                    strResourceName = timeTableResourceIDArrayList.get(i);
                } else {
                    strResource = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // OK dismisses the dialog right after starting the fetch; the table is redrawn when
        // GetTimetable answers.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetTimetable().execute();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads the departments for the Admin dialog. The d array of the answer holds strings of the
     * form NAMEnewcolID, which are split into the name list and the id list. Only Admin users get
     * a spinner adapter.
     */
    public class GetDepartmentTimeTable extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("strUserId", UserId);
                localJSONObject.put("strInstituteId", InstituteId);
                localJSONObject.put("strUserType", struserType);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetDepartment_TimeTable", localJSONObject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the loading dialog whatever the answer is.
            dialog.dismiss();
            try {
                jsonResponse = new JSONObject(s);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int lengthJsonArr = jsonMainNode.length();
                String[] asarr;
                timeTableDepartmentNameArrayList.clear();
                timeTableDepartmentIDArrayList.clear();
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    // For example, NAMEnewcolID splits into NAME and ID.
                    asarr = jsonMainNode.getString(i).split("newcol");
                    // An entry that is only newcol splits into no parts. That case clears the
                    // department and asks for classes directly.
                    if (asarr.length > 0) {
                        timeTableDepartmentNameArrayList.add((asarr[0]));
                        timeTableDepartmentIDArrayList.add((asarr[1]));
                    } else {
                        strDepartment = "";
                        new GetClassesTimeTable().execute();
                    }
                }
                if (timeTableDepartmentNameArrayList.size() > 0) {
                    if (struserType.equals("Admin")) {
                        @SuppressWarnings("deprecation")
                        ArrayAdapter<String> departmentSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, timeTableDepartmentNameArrayList);
                        spinner_Department.setAdapter(departmentSpinnerAdapter);

                    } else {
                        strDepartment = "";
                    }
                    adapterDepartment.notifyDataSetChanged();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the classes of strDepartment for the user's year. A first entry of exactly newcol
     * means none were found: a toast asks for another department, and the lists keep their
     * previous entries.
     */
    public class GetClassesTimeTable extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("strUserId", UserId);
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strUserType", struserType);
                jsonobject.put("strDepartment", strDepartment);
                jsonobject.put("strYear", strYear);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetClasses_TimeTable", jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismisses whatever progress dialog the field holds; this task shows none of its own.
            dialog.dismiss();
            try {
                jsonResponse = new JSONObject(s);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int lengthJsonArr = jsonMainNode.length();
                String[] asarr;
                if (jsonMainNode.getString(0).equals("newcol")) {
                    Toast.makeText(getActivity(), "No classes found for this department Please select another department", Toast.LENGTH_SHORT).show();
                } else {
                    timeTableCourseIDArrayList.clear();
                    timeTableCourseNameArrayList.clear();
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        asarr = jsonMainNode.getString(i).split("newcol");
                        timeTableCourseNameArrayList.add((asarr[0].toString()));
                        timeTableCourseIDArrayList.add((asarr[1].toString()));
                    }
                    @SuppressWarnings("deprecation")
                    ArrayAdapter<String> classSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, timeTableCourseNameArrayList);
                    spinner_class.setAdapter(classSpinnerAdapter);
                    adapterClass.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /*To get the Resource*/
    public class GetResourcesTimeTable extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("strUserType", struserType);
                jsonobject.put("strCourseClassId", strCourseClassId);
                jsonobject.put("strInstituteId", InstituteId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetResources_TimeTable", jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            dialog.dismiss();
            super.onPostExecute(s);
            try {
                jsonResponse = new JSONObject(s);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int lengthJsonArr = jsonMainNode.length();
                String[] asarr;

                if (jsonMainNode.getString(0).equals("newcol")) {
                    Toast.makeText(getActivity(), "No TimeTable assing for this class please select another class", Toast.LENGTH_SHORT).show();
                } else {
                    timeTableResourceIDArrayList.clear();
                    timeTableResourceNameArrayList.clear();
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        asarr = jsonMainNode.getString(i).split("newcol");
                        timeTableResourceNameArrayList.add((asarr[0]));
                        timeTableResourceIDArrayList.add((asarr[1]));
                    }
                    @SuppressWarnings("deprecation")
                    ArrayAdapter<String> resourceSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, timeTableResourceNameArrayList);
                    spinner_resorce.setAdapter(resourceSpinnerAdapter);
                    adapterResource.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /*Hides every menu item except item 3 and the refresh item*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.attendance_type, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(3).setVisible(true);
         refresh=menu.findItem(R.id.refresh_option_item);
        refresh.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if(item.getItemId()==R.id.refresh_option_item){
            if (connectivity.hasNetwork()) {
                // The indeterminate view stays until a fetch clears it with setActionView(null).
                refresh.setActionView(R.layout.actionbar_indeterminate_progress);
                String strDate = sdf.format(formatedDate.getTime());
                String dateflag = commonCode.compareTwoDate(todayDate, formatedDate);
                currentDT.setTime(formatedDate);
                Date ToDate = currentDT.getTime();
                currentDT.add(Calendar.DAY_OF_MONTH, -6);
                Date FromDate = currentDT.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String FD = dateFormat.format(FromDate);
                String TD = dateFormat.format(ToDate);
                if (!struserType.equals("Admin")) {
                    if (dateflag.equals("Today")) {
                        // Records the end of the window before fetching, so later draws treat this
                        // window as cached.
                        cacheToDate = ToDate;
                        new GetTT_CourseClassAttendances_Details(FD, TD).execute();
                    } else if (dateflag.equals("Before")) {
                        cacheToDate = ToDate;
                        GetTT_CourseClassAttendances_Details(FD, TD);
                    } else if (dateflag.equals("Next")) {
                        new GetTimetable().execute();
                    }
                }
            } else {
                AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("NO internet");
                alertDialog.setMessage("NO internet connection");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog.create();
                alertDialog.show();
            }
        }

        return true;
    }

    /**
     * Runs the first half of a flip: a 500 ms accelerating Rotate3dAnimation from start to end
     * about the view's centre, held at its end state. DisplayNextView then starts the second half.
     */
    private void applyRotation(int position, float start, float end,View view,boolean flag) {
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
                centerX, centerY, 0.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(view,flag));
        view.startAnimation(rotation);
    }

    /**
     * When the first half ends, this listener queues SwapViews for the same view; mview and nview
     * both refer to the one view passed in.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final View mview,nview;
        private final boolean flag;
        private DisplayNextView(View mview,boolean  flag) {
           this.mview=mview;
            nview=mview;
           this.flag=flag;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting puts the second half on the view's message queue, after the finishing
            // animation has been handled.
            mview.post(new SwapViews(nview,flag));
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Second half of the flip. Whatever flag holds, it rotates from 20 to 0 over 500 ms with
     * deceleration, about the view's centre.
     */
    private final class SwapViews implements Runnable {
        private final  View mPosition;
        private final boolean flag;
        public SwapViews(View position,boolean flag) {
            mPosition = position;
            this.flag=flag;
        }

        @Override
        public void run() {
            final float centerX  = mPosition.getWidth()  / 2.0f;
            final float centerY  = mPosition.getHeight() / 2.0f;
            Rotate3dAnimation rotation;
            mPosition.requestFocus();
            if (flag) {
                rotation = new Rotate3dAnimation(20, 0, centerX, centerY, 0.0f, false);
            } else {
                rotation = new Rotate3dAnimation(20, 0, centerX, centerY, 0.0f, false);
            }
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            mPosition.startAnimation(rotation);
        }
    }

    /**
     * Parses one description string into key-value pairs and inserts a TeacherClassesAssignment
     * row and a TeacherSubjectAssignment row from them. Strings shorter than five characters are
     * ignored, such as the four-character text null stored for a JSON null. A field with no value
     * maps to an empty string, and a key the description lacks is put as null.
     */
    public void saveclassAndSUbjectOfTecher(String Tempdescription) {
        if (Tempdescription.length() >= 5) {
            String description = Tempdescription;
            String [] disp=description.split("\\|");
            HashMap<String,String> tempMap=new HashMap<String, String>();
            for(String strField : disp){
                String [] strKeyVal=strField.split("\\$");
                if(strKeyVal.length<2)
                    tempMap.put(strKeyVal[0],"");
                else
                    tempMap.put(strKeyVal[0],strKeyVal[1]);
            }
            // The nanosecond clock serves as the temporary id for both rows, so rows written
            // within one millisecond keep ids of their own.
            Long tsLong = System.nanoTime();
            ContentValues dbvaluesClasses = new ContentValues();
            // The same nanoTime value goes into TempCLassID and TempSubjectID, which ties the
            // class row to its subject row.
            dbvaluesClasses.put("TempCLassID",tsLong.toString());
            dbvaluesClasses.put("COURSECLASSID",tempMap.get("COURSECLASSID"));
            dbvaluesClasses.put("CLASS", tempMap.get("CLASS"));
            dbvaluesClasses.put("InstituteId", InstituteId);
            dbvaluesClasses.put("UserId", UserId);
            dbvaluesClasses.put("SUBJECTTYPE", tempMap.get("SUBJECTTYPE"));
            dbvaluesClasses.put("DAYOFWEEK",tempMap.get("DAYOFWEEK"));
            ContentValues dbvaluesSubjects = new ContentValues();
            dbvaluesSubjects.put("TempSubjectID", tsLong.toString());
            dbvaluesSubjects.put("COURSECLASSID", tempMap.get("COURSECLASSID"));
            dbvaluesSubjects.put("CLASS", tempMap.get("CLASS"));
            dbvaluesSubjects.put("COURSECLASSSUBJECTID", tempMap.get("COURSECLASSSUBJECTID"));
            dbvaluesSubjects.put("SUBJECTFULLNAME", tempMap.get("SUBJECTFULLNAME"));
            dbvaluesSubjects.put("CourseSubjectPlanActivityId", tempMap.get("COURSEPLANACTIVITYID"));
            dbvaluesSubjects.put("STARTTIME", tempMap.get("STARTTIME"));
            dbvaluesSubjects.put("ENDTIME", tempMap.get("ENDTIME"));
            dbvaluesSubjects.put("DAYOFWEEK", tempMap.get("DAYOFWEEK"));
            dbvaluesSubjects.put("classteacherflag", tempMap.get("classteacherflag"));
            dbvaluesSubjects.put("ACTIVITYTYPE", tempMap.get("ACTIVITYTYPE"));
            dbvaluesSubjects.put("BATCH",tempMap.get("BATCH"));
            dbvaluesSubjects.put("COURSEPLANACTIVITYID", tempMap.get("COURSEPLANACTIVITYID"));
            dbvaluesSubjects.put("InstituteId", InstituteId);
            dbvaluesSubjects.put("UserId", UserId);
            dbvaluesSubjects.put("CourseUnitSubjectId",tempMap.get("CourseUnitSubjectId"));
            dbvaluesSubjects.put("CourseUnitId",tempMap.get("COURSEUNITID"));
            dbvaluesSubjects.put("SUBJECTTYPE", tempMap.get("SUBJECTTYPE"));

            // Exemption is 0 when the description has no ATTENDANCEEXEMPTION key.
            if(tempMap.containsKey("ATTENDANCEEXEMPTION"))
                dbvaluesSubjects.put("Examption",tempMap.get("ATTENDANCEEXEMPTION"));
            else
                dbvaluesSubjects.put("Examption","0");
            dbvaluesSubjects.put("TeacherId",tempMap.get("TEACHID"));
            // insert returns the new row id, or -1 when SQLite rejects the row.
            long i = db.insert("TeacherClassesAssignment", null, dbvaluesClasses);
            if (i <= 0) {

            }
            long j = db.insert("TeacherSubjectAssignment", null, dbvaluesSubjects);
            if (j <= 0) {

            }
            }
        }
    /**
     * Finds where a run of back-to-back rows in arrTempMap for the same lecture ends. A row
     * continues the lecture if one of its description1 to description5 (longer than five
     * characters) has the same activity, class and subject, a STARTTIME24 that the current
     * ENDTIME24 ends with, and the same batch or none on both; the search then recurses from that
     * row. Example: rows 0, 1 and 2 form one lecture, so a call at 0 recurses to 1 and then to 2,
     * and row 2's ENDTIME comes back.
     */
    public String checkforNextLecture(HashMap<String,String>cuuruntDescription, int position) {
        String EndTime12 = "";
        if (arrTempMap.size() > (position + 1)) {
            HashMap<String, String> nxthashmap = arrTempMap.get(position + 1);
            String crntTwoCourseClassId = cuuruntDescription.get("COURSECLASSID");
            String crntTwoCourseClassSubjectID = cuuruntDescription.get("COURSECLASSSUBJECTID");
            String crntCOURSEPLANACTIVITYID = cuuruntDescription.get("COURSEPLANACTIVITYID");
            // If several descriptions of the next row match, the result of the last match is kept.
            for (int l = 1; l <= 5; l++) {
                HashMap<String,String> nxttempMap = null;
                String description = nxthashmap.get("description" + l).toString();
                if (description.length() > 5) {
                    nxttempMap = commonCode.GetParameters(description, "\\|", "\\$");
                    String nxtTwoCourseClassId = nxttempMap.get("COURSECLASSID");
                    String nxtTwoCourseClassSubjectID = nxttempMap.get("COURSECLASSSUBJECTID");
                    String nxtCOURSEPLANACTIVITYID = nxttempMap.get("COURSEPLANACTIVITYID");
                    if (crntCOURSEPLANACTIVITYID.equals(nxtCOURSEPLANACTIVITYID)
                            && crntTwoCourseClassId.equals(nxtTwoCourseClassId)
                            && crntTwoCourseClassSubjectID.equals(nxtTwoCourseClassSubjectID)
                            && cuuruntDescription.get("ENDTIME24").endsWith(nxttempMap.get("STARTTIME24"))) {

                        if (cuuruntDescription.get("BATCH") == null) {
                            if (nxttempMap.get("BATCH") == null) {
                                EndTime12 = checkforNextLecture(nxttempMap,position + 1);
                            }
                        } else {
                            if (nxttempMap.get("BATCH") != null
                                    && cuuruntDescription.get("BATCH").equals(nxttempMap.get("BATCH"))) {
                                EndTime12 = checkforNextLecture(nxttempMap,position + 1);
                            }
                        }
                    }
                }
            }
        }
        // When no continuation is found, EndTime12 is still empty and the current ENDTIME is
        // returned.
        if (EndTime12.length() <= 0) {
            EndTime12 = cuuruntDescription.get("ENDTIME");
        }
        return EndTime12;
    }

    /**
     * Returns false when the row before position in LocalarrTempMap has, in any of description1 to
     * description5, the same activity, class and subject ending exactly when the current lecture
     * starts (ENDTIME24 equals STARTTIME24), with a batch on both or on neither. Otherwise it
     * returns true, which includes position 0 and a list of one row.
     */
    public boolean checkforpreviouLecture(HashMap<String,String>cuuruntDescription, int position,ArrayList<HashMap<String,String>>LocalarrTempMap) {
        boolean flag = true;
        if ((position == 0)==false && LocalarrTempMap.size()>1) {
            HashMap<String, String> previousMap = LocalarrTempMap.get(position - 1);
            String crntTwoCourseClassId = cuuruntDescription.get("COURSECLASSID");
            String crntTwoCourseClassSubjectID = cuuruntDescription.get("COURSECLASSSUBJECTID");
            String crntCOURSEPLANACTIVITYID = cuuruntDescription.get("COURSEPLANACTIVITYID");
            for (int l = 1; l <= 5; l++) {
                HashMap<String, String> previousArrMapTwo = null;
                String description = previousMap.get("description" + l).toString();
                // Unlike checkforNextLecture, every description is parsed here, whatever its
                // length.
                previousArrMapTwo = commonCode.GetParameters(description, "\\|", "\\$");
                String preTwoCourseClassId = previousArrMapTwo.get("COURSECLASSID");
                String preTwoCourseClassSubjectID = previousArrMapTwo.get("COURSECLASSSUBJECTID");
                String preTwoCOURSEPLANACTIVITYID = previousArrMapTwo.get("COURSEPLANACTIVITYID");
                if (crntCOURSEPLANACTIVITYID.equals(preTwoCOURSEPLANACTIVITYID)
                        && crntTwoCourseClassId.equals(preTwoCourseClassId)
                        && crntTwoCourseClassSubjectID.equals(preTwoCourseClassSubjectID)
                        && previousArrMapTwo.get("ENDTIME24").equals(cuuruntDescription.get("STARTTIME24"))) {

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
        return flag;
    }

    /**
     * Runs for Employees after a fetch. For each class from getClassesOfTecherDayOfWeakWise it
     * loads the class's compulsory student list and the session plans of the subjects fetched with
     * the Optional argument. It then loads student lists for every optional subject. Each task
     * starts on its own, and a failure is swallowed so that one class or subject does not stop the
     * rest.
     */
    public void getattendanceStudent() {
        try {
            ArrayList<HashMap<String, String>> arrayMapClasses = dbhelper.getClassesOfTecherDayOfWeakWise(UserId, InstituteId, "", "override");
            for (int i = 0; i < arrayMapClasses.size(); i++) {
                try {
                    HashMap<String, String> map = arrayMapClasses.get(i);
                    // A compulsory request sends an empty subject id, so the students of the whole
                    // class are fetched.
                    new getAllStudents().execute("Compulsory", "", map.get("COURSECLASSID"));
                    ArrayList<HashMap<String, String>> arrayMapSubjects = dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(UserId, InstituteId, "", map.get("COURSECLASSID"), "Optional");
                    for (int k = 0; k < arrayMapSubjects.size(); k++) {
                        try {
                            new getSessionPlanDetails().execute(arrayMapSubjects.get(k).get("CourseUnitSubjectId"), arrayMapSubjects.get(k).get("CourseUnitId"), arrayMapSubjects.get(k).get("COURSECLASSID"));
                        } catch (Exception ex) {

                        }
                    }
                } catch (Exception exx) {

                }
            }
            // With empty day and class arguments, the same helper used per class above returns
            // optional subjects across all classes.
            ArrayList<HashMap<String, String>> arrayMapOptional = dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(UserId, InstituteId, "", "", "Optional");
            for (int j = 0; j < arrayMapOptional.size(); j++) {
                HashMap<String, String> map = arrayMapOptional.get(j);
                try {
                    new getAllStudents().execute("Optional", map.get("COURSECLASSSUBJECTID"), map.get("COURSECLASSID"));
                } catch (Exception ex) {

                }
            }
        } catch (Exception exx1) {

        }
    }

    /**
     * Copies the database file named DB_TimeTable from the app's database directory to the root of
     * external storage under the same name. It does so only when that storage is writable and the
     * file exists. Every exception is swallowed.
     */
    public void exportDatabse()
    {

        try
        {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            File path = getActivity().getDatabasePath("DB_TimeTable");

            String currentDBPath = path.getAbsolutePath();

            Log.i("Path:",currentDBPath);

            if (sd.canWrite())
            {
                String backupDBPath = "DB_TimeTable";
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists())
                {
                    // transferFrom copies src.size() bytes, starting at position 0 of the
                    // destination.
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        }
        catch (Exception e)
        {

        }
    }

     /**
      * Downloads the students of one class, and for Optional requests of one subject, on a worker
      * thread. Each student goes into StudentDetailsTimeTable, and optional requests also write
      * StudentOptionalSubjects. The arguments are IsOptional, CourseClassSubjectId and
      * CourseClassId, in that order. There is no onPostExecute, so the raw reply is only returned.
      */
     public class getAllStudents extends AsyncTask<String, String, String> {
        /**
         * Per-task copies of the arguments; strCourseClassId here shadows the fragment field of
         * the same name.
         */
        String strIsOptional = "", strCourseClassSubjectId = "", strCourseClassId = "";
        @Override
        protected String doInBackground(String... params) {
            JSONObject localjsonobject = new JSONObject();
            try {
                // With fewer than three arguments, the ones missing stay empty.
                strIsOptional = params[0];
                strCourseClassSubjectId = params[1];
                strCourseClassId = params[2];
            } catch (Exception exx) {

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
                commonCode.writeToFile("GetTimeTable_On_Login", ex.getMessage().toString());
            }
            // A blocking request on this worker thread; the d field of the reply holds the student
            // array as a string.
            String str = commonCode.makeHTTPRequest(VerifierURLverifer + "getstudentForAttendanceOnAppLoginTime", localjsonobject.toString());
            JSONObject jsonResponse;
            try {
                jsonResponse = new JSONObject(str);
                JSONArray jsonMainNode;
                String localSubObject = jsonResponse.get("d").toString();
                jsonMainNode = new JSONArray(localSubObject);
                String[] ss = new String[jsonMainNode.length()];
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject localObject = jsonMainNode.getJSONObject(i);
                    ContentValues dbvalues = new ContentValues();
                    // Each student's whole JSON object is stored as StudentInfo, next to its ids.
                    dbvalues.put("StudentID", localObject.getString("UserId"));
                    dbvalues.put("InstituteId", InstituteId);
                    dbvalues.put("CourseClassID", strCourseClassId);
                    dbvalues.put("CourseClassBatchId", localObject.getString("CourseClassBatchId"));
                    dbvalues.put("StudentInfo", localObject.toString());
                    db.insert("StudentDetailsTimeTable", null, dbvalues);
                    if (strIsOptional.equals("Optional")){
                        ContentValues cvalues = new ContentValues();
                        cvalues.put("StudentID", localObject.getString("UserId"));
                        cvalues.put("InstituteId", InstituteId);
                        cvalues.put("CourseClassId", strCourseClassId);
                        cvalues.put("CourseClassBatchId", localObject.getString("CourseClassBatchId"));
                        cvalues.put("OptionalCourseClassSubjectId",localObject.getString("OptionalCourseClassSubjectId"));
                        db.insert("StudentOptionalSubjects", null, cvalues);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("GetTimeTable_On_Login", ex.getMessage());
            }
            return str;
        }
    }

    /*Attendance methods*/
    public class getSessionPlanDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String  CourseUnitSubjectId = "", CourseClassID = "";
            String[] arrdata = params;
            CourseUnitSubjectId = arrdata[0];
            // Writes the fragment field strCourseUnitId from the worker thread, so each task of
            // this kind overwrites it in turn.
            strCourseUnitId = arrdata[1];
            CourseClassID = arrdata[2];
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("SessionId", SessionId);
                localJSONObject.put("IMEI", strIME);
                localJSONObject.put("InstituteId", InstituteId);
                localJSONObject.put("CourseUnitSubjectId", CourseUnitSubjectId);
                localJSONObject.put("CourseUnitId", strCourseUnitId);
                localJSONObject.put("CourseClassId", CourseClassID);
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            String str = commonCode.makeHTTPRequest(VerifierURLverifer + "getSessionPlanDetails", localJSONObject.toString());
            try {
                if (!str.equals("TimeOut Exception") || !str.equals("null")) {
                    JSONObject json1 = new JSONObject(str);
                    String jsonstring = json1.getString("d");
                    // A reply whose d text contains No records found stores nothing.
                    if (!jsonstring.contains("No records found")) {
                        JSONObject obj = new JSONObject(str);
                        if (!str.contains("Invalid Session!") || str.equals("null")) {
                            String notes = obj.getString("d");
                            JSONArray jsonlocalMainNode = new JSONArray(notes);
                            int count = jsonlocalMainNode.length();
                            JSONObject obj1;
                            for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                                try {
                                    obj1 = (JSONObject) jsonlocalMainNode.get(i);
                                    ContentValues dbvalues = new ContentValues();
                                    // The key joins four values with underscores; for example, A,
                                    // B, C and D give A_B_C_D.
                                    String syllabusId = obj1.getString("CourseUnitSubjectTeachingPlanDetailId") + "_" +
                                            obj1.getString("SubjectTeachingPlanId") + "_" + obj1.getString("CourseUnitSubjectId") + "_" +
                                            obj1.getString("UnitAndSequenceNo");
                                    dbvalues.put("syllabusId", syllabusId);
                                    dbvalues.put("UnitAndSequenceNo", obj1.getString("UnitAndSequenceNo"));
                                    dbvalues.put("NoOfSession", obj1.getString("NoOfSession"));
                                    dbvalues.put("CourseUnitSubjectTeachingPlanDetailId", obj1.getString("CourseUnitSubjectTeachingPlanDetailId"));
                                    dbvalues.put("InstituteId", obj1.getString("InstituteId"));
                                    dbvalues.put("SubjectTeachingPlanId", obj1.getString("SubjectTeachingPlanId"));
                                    dbvalues.put("SubjectTopicName", obj1.getString("SubjectTopicName"));
                                    dbvalues.put("SubjectSubTopicName", obj1.getString("SubjectSubTopicName"));
                                    dbvalues.put("CourseUnitSubjectID", obj1.getString("CourseUnitSubjectId"));
                                    dbvalues.put("LessonID", obj1.getString("LessionId"));
                                    dbvalues.put("SequenceNo", obj1.getString("SequenceNo"));
                                    dbvalues.put("Description", obj1.getString("Description"));
                                    dbvalues.put("UnitNo", obj1.getString("UnitNo"));
                                    dbvalues.put("SyllabusCoverdID", obj1.getString("SyllabusCoveredId"));
                                    dbvalues.put("CourseClassId", CourseClassID);
                                    long k = db.insert("CourseUnitSubjectTeachingPlanDetails", null, dbvalues);
                                    // SQLiteDatabase.insert returns -1 when the row is rejected,
                                    // for example by a key conflict, and the same values then go
                                    // through the update instead.
                                    if (k <= 0) {
                                        dbhelper.UpdateCourseUnitSubjectTeachingPlanDetails(dbvalues);

                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                    }
                }
            } catch (Exception ex) {

            }
            return str;
        }
    }
    /**
     * Asks the server whether this user is in the timetable co-ordinator group. The answer ("" for
     * "[]") is stored in LoginActivity.json, which decides the edit button and is passed to the adapter.
     */
    private void CheckTimetableCoordinater1() {
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("ParticipentId", UserId);
            localJSONObject.put("InstituteId", InstituteId);
            localJSONObject.put("GroupName", "Time Table co-ordinator");
            String VerifierURLverifer = url.VerifierURLverifer;
            String URL = VerifierURLverifer + "CheckTimetableCoordinater";
            // Sent on the shared queue that onDestroy stops.
            RequestQueue requestQueue = getVolleyQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, localJSONObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String strJsonobject = null;
                            try {
                                strJsonobject = response.getString("d");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // "[]": not a co-ordinator, also when an earlier user of this process was one.
                            LoginActivity.json = strJsonobject.contains("[]") ? "" : strJsonobject;
                            // The button and the adapter shown before this answer follow it.
                            if (LoginActivity.json.equals("True")) {
                                floatingActionButton.show();
                            } else {
                                floatingActionButton.hide();
                            }
                            // An adapter drawn before the answer receives the new right here; it
                            // is not asked to redraw.
                            if (timetableAdapter != null) {
                                timetableAdapter.Rightflag = LoginActivity.json;
                            }
                        }
                    }, new Response.ErrorListener() {
                        // On a network error, LoginActivity.json and the button keep their earlier
                        // state.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the academic start and end dates of the user's class and stores the ClassStartDate
     * and ClassEndDate text of the array elements in StartD and EndD; the last element read wins.
     * An answer that contains an empty array changes nothing.
     */
    private void GetAcdamicStartDateAndEndDate() {
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("InstituteId", InstituteId);
            localJSONObject.put("UserId", UserId);
            localJSONObject.put("UserType", struserType);
            String VerifierURLverifer = url.VerifierURLverifer;
            String URL = VerifierURLverifer + "GetAcdamicStartDateAndEndDate";
            // Builds its own request queue rather than using the shared one.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, localJSONObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String strJsonobject = response.getString("d");

                                if (strJsonobject.contains("[]"))
                                {
                                } else {
                                    JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                    int count = jsonMainNode.length();
                                    JSONObject jsonObject;
                                    for (int i = 0; i <= jsonMainNode.length(); i++) {
                                        jsonObject = jsonMainNode.getJSONObject(i);
                                        StartD = jsonObject.getString("ClassStartDate").toString();
                                        EndD = jsonObject.getString("ClassEndDate").toString();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the user's timetable-coordinator scope in the background and keeps the d text of the
     * reply in strJsonobject for the edit button. A reply that does not parse leaves the previous
     * value.
     */
    private class TimeTableEditRights extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("ParticipentId", UserId);
                localJSONObject.put("InstituteId", InstituteId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return commonCode.makeHTTPRequest(VerifierURLverifer + "CheckTimetableCoordinaterScope", localJSONObject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(s);
                strJsonobject = json.getString("d");
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Public entry point that redraws the shown day with loading dialogs turned on. A cache hit
     * draws without any dialog; a fetch shows one from onPreExecute.
     */
    public void changePage()
    {
        MainActivity.showLoadingDialog=true;
        ShowPreviousDateTimeTable(pointer, formatedDate, TimetableFlag);
    }
}
