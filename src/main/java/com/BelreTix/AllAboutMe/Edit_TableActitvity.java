/*
 * Edits or unbooks a single timetable event. The launching screen passes the event's class,
 * period, subject, teacher, times, dates, a colour code and the day's slot list as intent extras,
 * and onCreate copies them into fields. onCreate then sends four Volley POST requests that fill
 * the subject, teacher, activity-type and batch dropdowns, each keeping a display list and a
 * parallel list of value maps in step. Picking a row stores that row's value map in a field. The
 * update button checks the selections, the network and the slot count, builds a comma-separated
 * key=value string in GetEventData, and hands it to SetEventData, which posts it and closes the
 * screen on a recognised success reply.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields shared by onCreate, the Volley callbacks, the dropdown
 * listeners and the background task. The callbacks and listeners run on the main thread, and
 * SetEventData reads EventData on its worker thread only after the click handler has written it.
 */
public class Edit_TableActitvity extends Activity {
    Calendar mcurrentDate;
    int mYear;
    Spinner materialBetterSpinner1, materialBetterSpinner;
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    URLLinks url = new URLLinks();
    /**
     * Set to "YES" when the checkbox is checked and "No" when it is unchecked, and empty until the
     * box first changes; GetEventData treats anything other than "YES" as the EditSame case.
     */
    String TemporaryEvent = "";
    String Parmenat = "";
    EditText solts;
    ProgressBar progress;
    String struserType, DisplayName, strDesignation, strYear, SessionId, strResource, strIME, starttime, endtime, TEACHERID, MARGESLOT, COURSEUNITSUBJECTID;
    String class1, subjectname, teachername, ACTIVITYTYPE;
    TextView timeTableSectionTimeTextView, timeTabledescriptionClassRoomTextView, enddate, startdate, timeTabledescriptionTeacherNameTextView;
    /**
     * Parsed from the PERIODSEQ extra; it keeps the default 0 when that extra is empty.
     */
    int per;
    ProgressDialog dialog;
    String STARTTIME1, ENDTIME1, From;
    String OverrideStratDate, OverrideEndDate, color1;
    Spinner spinner, spinner2;
    Button updatetimetable;
    /**
     * Parsed from MARGESLOT together with per. The click handler submits only when the entered
     * slot count is at least this value, and it stays 0, so any count passes, when PERIODSEQ is
     * empty.
     */
    int slotcheck;
    /**
     * Location keeps its empty initial value, so GetEventData sends "Location=" with nothing after
     * it; TimeData is filled in onCreate.
     */
    String DroppedEventId = "", overridenevent = "", EventType = "", Location = "", TimeData = "", DayOfWeek1 = "", BatchId1 = "", PeriodSequence = "";
    EditText editText;
    Handler handler = new Handler();
    CheckBox checkBox;
    /**
     * SubjectName, DaySelectionId and CourseClassSubjectCode still hold their empty initial values
     * when onCreate passes them to getdata, so those keys go out empty in the subject filter.
     */
    String Coursesubjcetid = "", Periodseq = "", courseclassid = "", dayOfWeek, DaySelectionId = "", CourseClassSubjectCode = "", SubjectName = "", EVENTID = "", Periodseq1 = "", resourceid = "", aarydata1 = "", aarydata = "";
    HashMap<String, String> mapforsubject, mapfortecher, mapforactivity;
    String SubjectCourseID, TeachercourseId, ActivityID, BatchId;
    /**
     * arrSub holds teacher value maps, arrSub1 activity-type maps and arrSub2 subject maps. Each
     * is index-aligned with the display list of the same dropdown (alist2, alist3, alist1), so a
     * spinner position can be used directly as an index into it.
     */
    final ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    final ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    final ArrayList<HashMap<String, String>> arrSub2 = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> user;
    String UserId, InstituteId, EventData, aarydata2;
    TextView faclty;
    String EventClassId;
    LinearLayout visting;
    /**
     * The day's slot list from the "arramap" extra. This class reads only its size, as the number
     * of slots still available, and forwards it unchanged to VistingFaclty.
     */
    ArrayList<HashMap<String, String>> list;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Reads the session user, styles the action bar, copies the extras into fields, fires the
     * dropdown requests and wires the listeners. The requests are queued before the listeners are
     * attached, but their responses are delivered on the main thread and so run only after
     * onCreate has returned.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_timetablefarg);
        Intent i = getIntent();
        mapforsubject = new HashMap<String, String>();
        mapfortecher = new HashMap<String, String>();
        mapforactivity = new HashMap<String, String>();
        // SessionManagement returns the stored login as a map. InstituteId read here goes into all
        // five request bodies, and UserId goes only into the update call.
        sessionManagement = new SessionManagement(this);
        connectivity = new IsConnectivity(this);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        // getActionBar returns null when the theme has no action bar. The try keeps that case from
        // stopping onCreate, and the status-bar colour is then skipped as well.
        try {
            ActionBar mActionBar = getActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp " + "CampusDesk" + "</b></font>"));
            // setStatusBarColor exists only from Lollipop on. The colour shows only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent-status flag cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primarydark21));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Replaces the instance made earlier in onCreate; the network check in the update click
        // handler uses this one, built from the base context.
        connectivity = new IsConnectivity(getBaseContext());

        // current year from the calendar
        mcurrentDate = Calendar.getInstance();
        // The year is sent twice: as mYear in the teacher dropdown filter and as sYear at the end
        // of the event data.
        mYear = mcurrentDate.get(Calendar.YEAR);
        updatetimetable = (Button) findViewById(R.id.UpdateTimeTable);
        materialBetterSpinner = (Spinner) findViewById(R.id.material_spinner1);
        materialBetterSpinner1 = (Spinner) findViewById(R.id.material_spinner2);
        startdate = (TextView) findViewById(R.id.leaveApplicationStartDate1);
        enddate = (TextView) findViewById(R.id.leaveApplicationEndDate1);
        spinner2 = (Spinner) findViewById(R.id.lab2);
        spinner = (Spinner) findViewById(R.id.lab);
        checkBox = (CheckBox) findViewById(R.id.check);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setMax(100);
        progress.setVisibility(View.GONE);

        timeTabledescriptionClassRoomTextView = (TextView) findViewById(R.id.timeTabledescriptionClassRoomTextView1);
        timeTabledescriptionTeacherNameTextView = (TextView) findViewById(R.id.timeTabledescriptionSubjectNameTextView1);
        timeTableSectionTimeTextView = (TextView) findViewById(R.id.timeTableSectionTimeTextView1);
        visting = (LinearLayout) findViewById(R.id.faclty1);
        solts = (EditText) findViewById(R.id.slots);
        // Each extra below is dereferenced with toString, so the launching screen must supply
        // every one of them; an empty FromVisting selects the first branch.
        From = i.getStringExtra("FromVisting").toString();
        // The two branches differ only in the override dates. Here both come from the single Date
        // extra, so start and end are the same day. The other branch reads separate
        // OverrideStratDate and OverrideEndDate extras, the names the VistingFaclty launch below
        // uses.
        if (From.equals("")) {

            courseclassid = i.getStringExtra("CourseClassId").toString();
            Periodseq = i.getStringExtra("PERIODSEQ").toString();
            Coursesubjcetid = i.getStringExtra("COURSECLASSSUBJECTID").toString();
            ACTIVITYTYPE = i.getStringExtra("ACTIVITYTYPE").toString();
            class1 = i.getStringExtra("CLASS").toString();
            teachername = i.getStringExtra("TEACHFULLNAME").toString();
            starttime = i.getStringExtra("STARTTIME").toString();
            endtime = i.getStringExtra("ENDTIME").toString();
            subjectname = i.getStringExtra("SUBJECTFULLNAME").toString();
            DroppedEventId = i.getStringExtra("EVENTID").toString();
            dayOfWeek = i.getStringExtra("DAYOFWEEK").toString();
            ENDTIME1 = i.getStringExtra("ENDTIME1").toString();
            STARTTIME1 = i.getStringExtra("STARTTIME1").toString();
            OverrideStratDate = i.getStringExtra("Date").toString();
            OverrideEndDate = i.getStringExtra("Date").toString();
            // The cast is unchecked, so the "arramap" extra must really be a list of string maps
            // or a later size call fails.
            list = (ArrayList<HashMap<String, String>>) i.getSerializableExtra("arramap");
            TEACHERID = i.getStringExtra("TEACHERID").toString();
            MARGESLOT = i.getStringExtra("MARGESLOT").toString();
            COURSEUNITSUBJECTID = i.getStringExtra("COURSEUNITSUBJECTID").toString();
            color1 = i.getStringExtra("Color").toString();

        } else {
            courseclassid = i.getStringExtra("CourseClassId").toString();
            Periodseq = i.getStringExtra("PERIODSEQ").toString();
            Coursesubjcetid = i.getStringExtra("COURSECLASSSUBJECTID").toString();
            ACTIVITYTYPE = i.getStringExtra("ACTIVITYTYPE").toString();
            class1 = i.getStringExtra("CLASS").toString();
            teachername = i.getStringExtra("TEACHFULLNAME").toString();
            starttime = i.getStringExtra("STARTTIME").toString();
            endtime = i.getStringExtra("ENDTIME").toString();
            subjectname = i.getStringExtra("SUBJECTFULLNAME").toString();
            DroppedEventId = i.getStringExtra("EVENTID").toString();
            dayOfWeek = i.getStringExtra("DAYOFWEEK").toString();
            ENDTIME1 = i.getStringExtra("ENDTIME1").toString();
            STARTTIME1 = i.getStringExtra("STARTTIME1").toString();
            OverrideStratDate = i.getStringExtra("OverrideStratDate").toString();
            OverrideEndDate = i.getStringExtra("OverrideEndDate").toString();
            list = (ArrayList<HashMap<String, String>>) i.getSerializableExtra("arramap");
            TEACHERID = i.getStringExtra("TEACHERID").toString();
            MARGESLOT = i.getStringExtra("MARGESLOT").toString();
            COURSEUNITSUBJECTID = i.getStringExtra("COURSEUNITSUBJECTID").toString();
            color1 = i.getStringExtra("Color").toString();
        }
        // per and slotcheck are parsed only when PERIODSEQ was passed, and MARGESLOT must then
        // hold an integer; for example, PERIODSEQ "3" and MARGESLOT "2" give per 3 and slotcheck
        // 2.
        if (!Periodseq.equals("")) {
            per = Integer.parseInt(Periodseq);

            slotcheck = Integer.parseInt(MARGESLOT);
        }

        // With an empty Coursesubjcetid the checkbox is hidden, so TemporaryEvent stays empty and
        // the update is built as EditSame.
        if (Coursesubjcetid.equals("")) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }

        list.size();
        // The three filter strings must be set before the requests below, since each request reads
        // its field when it builds its body. The four requests then run independently and may
        // answer in any order, each filling only its own dropdown.
        aarydata = getdata(SubjectName, courseclassid, Periodseq, Coursesubjcetid, DaySelectionId, CourseClassSubjectCode);
        aarydata1 = getdata1(courseclassid, mYear);
        aarydata2 = getdata2(ACTIVITYTYPE);
        GetSubjectAndSubject();
        GetSubjectAndTeacher();
        GetSubjectAndActivy();
        GetBatch();
        // TimeData joins the raw times with a dollar sign, so start "09:00" and end "10:00" give
        // "09:00$10:00"; the display pair STARTTIME1/ENDTIME1 fills the label instead.
        TimeData = starttime + "$" + endtime;
        timeTableSectionTimeTextView.setText(STARTTIME1 + "To" + ENDTIME1);
        timeTabledescriptionClassRoomTextView.setText(subjectname);
        timeTabledescriptionTeacherNameTextView.setText(class1);
        // The slot field starts at the MARGESLOT count. The user may raise it, but the click
        // handler refuses any value below slotcheck.
        solts.setText(MARGESLOT);

        // Checks run in a fixed order and stop at the first failure: subject, teacher, activity
        // type, network, slot field, then the two slot-count limits. Only when all of them pass is
        // the event data built and sent.
        updatetimetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dropdown's row 0 is "--Select--" only when no current value was passed in,
                // so a preset subject or teacher passes this check unchanged. A dropdown whose list
                // did not load has no selected item and asks for a selection too.
                if (materialBetterSpinner.getSelectedItem() == null || materialBetterSpinner.getSelectedItem().equals("--Select--") || materialBetterSpinner.getSelectedItem().equals("")) {
                    commonCode.showAlertDialog(Edit_TableActitvity.this, "Subject", "Please select subject");
                } else if (materialBetterSpinner1.getSelectedItem() == null || materialBetterSpinner1.getSelectedItem().equals("--Select--") || materialBetterSpinner1.getSelectedItem().equals("")) {
                    commonCode.showAlertDialog(Edit_TableActitvity.this, "Teacher", "Please select teacher");
                } else if (spinner.getSelectedItem() == null || spinner.getSelectedItem().equals("--Select--")) {
                    commonCode.showAlertDialog(Edit_TableActitvity.this, "Activity type", "Please select activity type");
                } else {
                    if (connectivity.hasNetwork()) {
                        // An empty MARGESLOT also blocks submission here, even when the user typed
                        // a count.
                        if (solts.getText().toString().equals("") || MARGESLOT.equals("")) {
                            commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "Please enter no. of slots.");
                        } else {
                            // Example with eight slots left in the list and slotcheck 2: entering
                            // 2 or 3 passes both tests. Entering 1 fails the slotcheck test and
                            // asks the user to unbook first. Entering 8 fails list.size() > slot,
                            // because the count must be strictly below the list size.
                            int slot = Integer.parseInt(solts.getText().toString());
                            if (list.size() > slot) {
                                if (per <= slot) {
                                }
                                if (slotcheck <= slot) {
                                    // GetEventData runs here on the main thread so it can read the
                                    // widgets and the stored row maps; the task then only sends
                                    // the prepared string.
                                    EventData = GetEventData();
                                    new SetEventData().execute();
                                } else {
                                    commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "Please unbook event first and then re-create the slot.");
                                }
                            } else {
                                commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "No. of slots remaining for the day is less than the no. you have selected.");
                            }
                        }
                    } else {
                        commonCode.showAlertDialog(Edit_TableActitvity.this, "No network", "No Internet connection, please try again");


                    }
                }
            }
        });
        // The checkbox decides the EventType that GetEventData writes: checked gives
        // UnbookResource, unchecked gives EditSame.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TemporaryEvent = "YES";

                } else {
                    TemporaryEvent = "No";
                }
            }
        });
        // Stores the activity-type value map at the chosen position, row 0 included. GetEventData
        // sends the spinner's display text as ActivityType rather than reading map1.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    map1 = arrSub1.get(position);
                } else {
                    map1 = arrSub1.get(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the subject value map at the chosen position, row 0 included, so an untouched
        // preset subject still yields COURSEUNITSUBJECTID when GetEventData reads map3.
        materialBetterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    map3 = arrSub2.get(position);
                } else {
                    map3 = arrSub2.get(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the teacher value map. Row 0 carries TEACHERID whether it shows a name or the
        // placeholder, so map4 gives the passed-in teacher unless another row is picked.
        materialBetterSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    map4 = arrSub.get(position);
                } else {
                    map4 = arrSub.get(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner2.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Opens VistingFaclty with the current event under the same extra names onCreate reads,
        // using the OverrideStratDate and OverrideEndDate keys; it does not set FromVisting.
        visting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VistingFaclty.class);
                i.putExtra("CourseClassId", courseclassid);
                i.putExtra("PERIODSEQ", Periodseq);
                i.putExtra("COURSECLASSSUBJECTID", Coursesubjcetid);
                i.putExtra("ACTIVITYTYPE", ACTIVITYTYPE);
                i.putExtra("SUBJECTFULLNAME", subjectname);
                i.putExtra("CLASS", class1);
                i.putExtra("STARTTIME", starttime);
                i.putExtra("ENDTIME", endtime);
                i.putExtra("TEACHFULLNAME", teachername);
                i.putExtra("EVENTID", DroppedEventId);
                i.putExtra("DAYOFWEEK", dayOfWeek);
                i.putExtra("ENDTIME1", ENDTIME1);
                i.putExtra("STARTTIME1", STARTTIME1);
                i.putExtra("OverrideStratDate", OverrideStratDate);
                i.putExtra("OverrideEndDate", OverrideEndDate);
                i.putExtra("arramap", list);
                i.putExtra("TEACHERID", TEACHERID);
                i.putExtra("MARGESLOT", MARGESLOT);
                i.putExtra("COURSEUNITSUBJECTID", COURSEUNITSUBJECTID);
                i.putExtra("Color", color1);
                startActivity(i);


            }
        });

    }


    /**
     * Value maps of the last selected activity, subject and teacher rows. Each stays null until
     * its dropdown reports a selection, which first needs a response to have set the adapter.
     */
    HashMap<String, String> map1 = null;
    HashMap<String, String> map3 = null, map4 = null;

    // Builds the comma separated event data sent to the override service
    private String GetEventData() {
        String editdata = "";
        // These take the Value of the rows last stored by the subject and teacher listeners, so a
        // changed dropdown sends the newly chosen id and overwrites the fields filled from the
        // extras.
        COURSEUNITSUBJECTID = map3.get("Value").toString();
        TEACHERID = map4.get("Value").toString();
        // A class without batches leaves the batch dropdown empty; BatchId then goes out empty.
        BatchId = spinner2.getSelectedItem() == null ? "" : spinner2.getSelectedItem().toString();
        // In the "YES" branch only red, Orange, Blue and black produce a string. Any other colour
        // leaves editdata empty, so the task sends an empty eventdata.
        if (TemporaryEvent.equals("YES")) {
            if (color1.equals("red")) {
                // Red sends overridenevent=N with both dates; the string ends with the
                // PeriodSequence, BatchId and sYear pairs, e.g.
                // ",PeriodSequence=3,BatchId=A,sYear=" plus the current year.
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=N" + "," + "EventType=UnbookResource" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            } else if (color1.equals("Orange")) {
                // Orange is the only "YES" colour that sends overridenevent=Y.
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=Y" + "," + "EventType=UnbookResource" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            } else if (color1.equals("Blue")) {
                // Blue is the one case without the OverrideStratDate and OverrideEndDate pairs, so
                // its string starts at SubjectId.
                editdata = "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=N" + "," + "EventType=UnbookResource" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            } else if (color1.equals("black")) {
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=N" + "," + "EventType=UnbookResource" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            }
        } else {
            // In the EditSame branch only red sends overridenevent=N, and it also writes a tilde
            // straight after the teacher id. Every other colour sends overridenevent=Y with both
            // dates.
            if (color1.equals("red")) {
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "~" + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=N" + "," + "EventType=EditSame" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            } else if (color1.equals("Orange")) {
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=Y" + "," + "EventType=EditSame" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            } else if (color1.equals("Blue")) {
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=Y" + "," + "EventType=EditSame" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            } else if (color1.equals("black")) {
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=Y" + "," + "EventType=EditSame" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            } else {
                // This fallback means a colour outside the four names still produces a full
                // EditSame string here, unlike in the "YES" branch.
                editdata = "OverrideStratDate=" + OverrideStratDate + "," + "OverrideEndDate=" + OverrideEndDate + "," + "SubjectId=" + COURSEUNITSUBJECTID + "," + "TeacherId=" + TEACHERID + "," + "EventClassId=" + courseclassid + "," + "ActivityType=" + spinner.getSelectedItem().toString() + "," + "MargeSlot=" + solts.getText() + "," + "DroppedEventId=" + DroppedEventId + "," + "Location=" + Location + "," + "overridenevent=Y" + "," + "EventType=EditSame" + "," + "TimeData=" + TimeData + "," + "DayOfWeek=" + dayOfWeek + "," + "PeriodSequence=" + Periodseq + "," + "BatchId=" + BatchId + "," + "sYear=" + mYear + "";

            }
        }
        return editdata;
    }

    /**
     * Builds the filter for the subject dropdown. With Coursesubjcetid 12, period 3, class 7 and
     * the other three arguments empty, it returns
     * "CourseClassSubjectId=12,PeriodSeqId=3,DaySelectionId=,CourseClassSubjectCode=,SubjectName=,ClassId=7".
     */
    private String getdata(String SubjectName, String courseclassid, String periodseq, String coursesubjcetid, String daySelectionId, String courseClassSubjectCode) {
        String data = "CourseClassSubjectId=" + coursesubjcetid + "," + "PeriodSeqId=" + periodseq + "," +
                "DaySelectionId=" + daySelectionId + "," + "CourseClassSubjectCode=" + courseClassSubjectCode + ","
                + "SubjectName=" + SubjectName + "," + "ClassId=" + courseclassid;
        return data;
    }

    /**
     * Filter for the teacher dropdown, year first and class second; class 7 gives "mYear="
     * followed by the current year and then ",ClassId=7".
     */
    private String getdata1(String courseclassid, Integer mYear) {
        return "mYear=" + mYear + "," + "ClassId=" + courseclassid;
    }

    /**
     * Filter for the activity-type dropdown, carrying the activity type passed in the extras, e.g.
     * "ActivityTypeValue=Lecture".
     */
    private String getdata2(String ACTIVITYTYPE) {
        return "ActivityTypeValue=" + ACTIVITYTYPE;
    }

    /**
     * Asks the dropdown service for EventClassSubject rows filtered by aarydata and fills the
     * subject spinner. The reply's d field holds a JSON array as a string, each element with Value
     * and Display. Display texts go to alist1 and Value maps to arrSub2 in the same order.
     */
    private void GetSubjectAndSubject() {

        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("instituteid", InstituteId);
            jsonobject.put("elementid", "EventClassSubject");
            jsonobject.put("customfield1", aarydata);


            String VerifierURLverifer = "", URL = "";
            VerifierURLverifer = "https://www.campusdesk.example/PopulateDDLsWebservice.asmx/";
            URL = VerifierURLverifer + "GetDdlData";


            // A new Volley queue is created for each request. The response and error listeners run
            // on the main thread, so they can touch the views directly.
            RequestQueue requestQueue = Volley.newRequestQueue(Edit_TableActitvity.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // The whole reply is turned into text and searched for "[]", so an
                            // empty array anywhere in it counts as no records and the dropdown
                            // gets no adapter.
                            if (!String.valueOf(response).contains("[]")) {
                                try {
                                    String strJsonobject = response.optString("d");
                                    JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                    HashMap<String, String> Subject1 = new HashMap<String, String>();
                                    // Row 0 is added before the server rows. It holds either the
                                    // passed-in subject with its COURSEUNITSUBJECTID, or, when no
                                    // subject name was passed, a "--Select--" placeholder with
                                    // value -1.
                                    if (!subjectname.equals("")) {
                                        alist1.add(subjectname);
                                        Subject1.put("Value", COURSEUNITSUBJECTID);
                                        arrSub2.add(Subject1);
                                    } else {
                                        alist1.add("--Select--");
                                        Subject1.put("Value", "-1");
                                        arrSub2.add(Subject1);
                                    }
                                    for (int i = 0; i < jsonMainNode.length(); i++) {

                                        JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                                        HashMap<String, String> Subject = new HashMap<String, String>();

                                        String value = jsonObject.getString("Value");
                                        String Display = jsonObject.getString("Display");
                                        // Server rows that are themselves placeholders (value -1,
                                        // "--Select--" or "-()") are skipped in both lists, which
                                        // keeps them aligned. For example, four server rows
                                        // including one -1 row give a spinner of four entries: row
                                        // 0 plus three.
                                        if (!value.equals("-1") && !Display.equals("--Select--") && !Display.equals("-()")) {
                                            Subject.put("Value", jsonObject.getString("Value"));
                                            alist1.add(jsonObject.getString("Display"));
                                            arrSub2.add(Subject);
                                        }

                                    }


                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_spinner, alist1);
                                    materialBetterSpinner.setAdapter(adapter);


                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }


                            } else {
                                commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "No Record Found.");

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
    boolean flag = true;
    /**
     * Same request shape as the subject dropdown, with EventStaffPopup and the year-and-class
     * filter; teacher display texts go to alist2 and value maps to arrSub.
     */
    private void GetSubjectAndTeacher() {
        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("instituteid", InstituteId);
            jsonobject.put("elementid", "EventStaffPopup");
            jsonobject.put("customfield1", aarydata1);


            String VerifierURLverifer = "", URL = "";
            VerifierURLverifer = "https://www.campusdesk.example/PopulateDDLsWebservice.asmx/";
            URL = VerifierURLverifer + "GetDdlData";


            RequestQueue requestQueue = Volley.newRequestQueue(Edit_TableActitvity.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (!String.valueOf(response).contains("[]")) {
                                flag = false;
                                try {
                                    String strJsonobject = response.optString("d");
                                    JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                    HashMap<String, String> Teacher1 = new HashMap<String, String>();

                                    // Row 0 is the passed-in teacher name or "--Select--", and
                                    // both carry TEACHERID, unlike the subject placeholder's -1.
                                    // The click handler rejects the placeholder text before that
                                    // value could be sent.
                                    if (!teachername.equals("")) {
                                        alist2.add(teachername);
                                        Teacher1.put("Value", TEACHERID);
                                        arrSub.add(Teacher1);
                                    } else {
                                        alist2.add("--Select--");
                                        Teacher1.put("Value", TEACHERID);
                                        arrSub.add(Teacher1);
                                    }
                                    for (int i = 0; i < jsonMainNode.length(); i++) {

                                        JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                                        HashMap<String, String> Teacher = new HashMap<String, String>();

                                        String value = jsonObject.getString("Value");
                                        String Display = jsonObject.getString("Display");
                                        // Same placeholder filter as the subject list, keeping
                                        // alist2 and arrSub index-aligned.
                                        if (!value.equals("-1") && !Display.equals("--Select--") && !Display.equals("-()")) {
                                            Teacher.put("Value", jsonObject.getString("Value"));
                                            alist2.add(jsonObject.getString("Display"));
                                            arrSub.add(Teacher);
                                        }


                                    }


                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_spinner, alist2);
                                    materialBetterSpinner1.setAdapter(adapter);


                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }


                            } else {
                                commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "No Record Found.");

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
     * Loads EventActivityTypePopup rows filtered by aarydata2 into the activity spinner, with
     * alist3 for display texts and arrSub1 for value maps.
     */
    private void GetSubjectAndActivy() {
        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("instituteid", InstituteId);
            jsonobject.put("elementid", "EventActivityTypePopup");
            jsonobject.put("customfield1", aarydata2);


            String VerifierURLverifer = "", URL = "";
            VerifierURLverifer = "https://www.campusdesk.example/PopulateDDLsWebservice.asmx/";
            URL = VerifierURLverifer + "GetDdlData";


            RequestQueue requestQueue = Volley.newRequestQueue(Edit_TableActitvity.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (!String.valueOf(response).contains("[]")) {
                                try {
                                    String strJsonobject = response.optString("d");
                                    JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                    HashMap<String, String> Activity1 = new HashMap<String, String>();
                                    // Row 0 shows the passed-in activity type, using the same text
                                    // as its value, or a "--Select--" placeholder with value -1.
                                    if (!ACTIVITYTYPE.equals("")) {
                                        alist3.add(ACTIVITYTYPE);
                                        Activity1.put("Value", ACTIVITYTYPE);
                                        arrSub1.add(Activity1);
                                    } else {
                                        alist3.add("--Select--");
                                        Activity1.put("Value", "-1");
                                        arrSub1.add(Activity1);
                                    }

                                    // Unlike the subject and teacher lists, every returned row is
                                    // added here without the placeholder filter. A server
                                    // "--Select--" row therefore also appears, and the click
                                    // handler rejects it if chosen.
                                    for (int i = 0; i < jsonMainNode.length(); i++) {

                                        HashMap<String, String> Activity = new HashMap<String, String>();

                                        JSONObject jsonObject = jsonMainNode.getJSONObject(i);

                                        Activity.put("Value", jsonObject.getString("Value"));
                                        alist3.add(jsonObject.getString("Display"));
                                        arrSub1.add(Activity);

                                    }


                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_spinner, alist3);
                                    spinner.setAdapter(adapter);


                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }


                            } else {
                                commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "No Record Found.");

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
     * Display texts for the subject, teacher and activity dropdowns. They are fields so the Volley
     * callbacks can append to them, and their order must match arrSub2, arrSub and arrSub1.
     */
    ArrayList<String> alist1 = new ArrayList<>();
    ArrayList<String> alist2 = new ArrayList<>();
    ArrayList<String> alist3 = new ArrayList<>();


    /**
     * Loads the batches for courseclassid from the batch service, sending a fixed
     * CourseUnitSubjectId of "0" and IsCourseClassSubjectId "Y"; only the Display text of each row
     * is kept.
     */
    private void GetBatch() {
        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("CourseclassId", courseclassid);
            jsonobject.put("CourseUnitSubjectId", "0");
            jsonobject.put("IsCourseClassSubjectId", "Y");


            String VerifierURLverifer = "", URL = "";
            VerifierURLverifer = "https://www.campusdesk.example/SubjectClassBatchesWebService.asmx/";
            URL = VerifierURLverifer + "GetBatchesByClassSubjectid";


            RequestQueue requestQueue = Volley.newRequestQueue(Edit_TableActitvity.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (!String.valueOf(response).contains("[]")) {
                                try {
                                    // The list is local, so each reply builds the batch spinner
                                    // from scratch. There is no placeholder row and no value list,
                                    // so the spinner starts on the first batch, and that text is
                                    // what GetEventData sends as BatchId.
                                    final ArrayList<String> alist4 = new ArrayList<>();
                                    String strJsonobject = response.optString("d");
                                    JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                    for (int i = 0; i < jsonMainNode.length(); i++) {

                                        JSONObject jsonObject = jsonMainNode.getJSONObject(i);

                                        alist4.add(jsonObject.getString("Display"));


                                    }


                                    ArrayAdapter<String> gameKindArray1 = new ArrayAdapter<String>(Edit_TableActitvity.this.getApplicationContext(), R.layout.custom_spinner, alist4);
                                    spinner2.setAdapter(gameKindArray1);


                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }


                            } else {
                                // An empty reply shows the same alert as the other dropdowns and
                                // leaves the batch spinner without an adapter, so BatchId goes out
                                // empty.
                                commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "No Record Found.");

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
     * These fields are set by the instance initializer blocks, which run before the constructor
     * body, so the base addresses are in place before onCreate.
     */
    String VerifierURLverifer = "";
    String VerifierURLverifer1 = "";

    {
        VerifierURLverifer = "https://www.campusdesk.example/androidwebservice.asmx/";
        VerifierURLverifer1 = "https://www.campusdesk.example/HandleEventsWebservice.asmx/";
    }

    String VerifierURLverifer2;
    CommonCode commonCode;

    {
        // SetEventData appends its method name to VerifierURLverifer2. commonCode is created here
        // so its alert and HTTP helpers are ready before onCreate uses them.
        VerifierURLverifer2 = "https://www.campusdesk.example/HandleEventsWebservice.asmx/";
        commonCode = new CommonCode();
    }

    /**
     * Posts the prepared EventData to the HandleCalenderOverRideData method and reports the
     * outcome. It must be started after EventData is set. The progress dialog shown before the
     * request is hidden when the reply arrives.
     */
    private class SetEventData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the dialog field so onPostExecute can hide it after the worker thread
            // returns.
            dialog = new ProgressDialog(Edit_TableActitvity.this, R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("instituteid", InstituteId);
                jsonobject.put("userid", UserId);
                // The body always names the event EditSame; the actual choice between EditSame and
                // UnbookResource travels inside eventdata as EventType.
                jsonobject.put("eventName", "EditSame");
                // EventData is computed in the click handler once the checks have passed, right
                // before this task starts.
                jsonobject.put("eventdata", EventData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // makeHTTPRequest runs here on the worker thread, and the string it returns is handed
            // to onPostExecute on the main thread.
            return commonCode.makeHTTPRequest(VerifierURLverifer2 + "HandleCalenderOverRideData", jsonobject.toString());

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog is hidden before the reply is examined, whatever the reply contains.
            dialog.hide();
            String notes = "";
            try {

                // If the reply is null, is not JSON or lacks d, the exception is caught and notes
                // stays empty, which falls through to the retry alert at the end.
                JSONObject obj = new JSONObject(s);
                notes = obj.getString("d");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Six exact reply texts count as success and are reduced to three user messages:
            // override, update and unbook. Matching is exact, so any other wording, spacing or
            // case gives "Please try again.". Each success dialog finishes the activity when OK is
            // pressed.
            if (notes.equals("Event Override Successfully")) {

                AlertDialog.Builder builder1;

            // From Lollipop on the dialog uses the alert style; on older versions it uses the
            // default theme.
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                builder1 = new AlertDialog.Builder(Edit_TableActitvity.this, R.style.alert);
            }
            else{
                builder1 = new AlertDialog.Builder(Edit_TableActitvity.this);
            }
                builder1.setMessage("Event Override Successfully. ");
                // Because the dialog is cancelable, Back closes it without finishing the screen;
                // only the OK button calls finish.
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // finish returns to the screen that launched this one, without
                                    // setting a result for it.
                                    Edit_TableActitvity.this.finish();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else if (notes.equals("Event Update Override Event Successfully")) {
                AlertDialog.Builder builder1;

                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this, R.style.alert);
                }
                else{
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this);
                }
                builder1.setMessage("Event updated Successfully. ");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Edit_TableActitvity.this.finish();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();

            } else if (notes.equals("Event Unbook Override Event Successfully")) {
                final AlertDialog.Builder builder1;

                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this, R.style.alert);
                }
                else{
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this);
                }
                builder1.setMessage("Event Unbook Successfully. ");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Edit_TableActitvity.this.finish();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else if (notes.equals("Event Unbooked Successfully")) {
                AlertDialog.Builder builder1;

                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this, R.style.alert);
                }
                else{
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this);
                }
                builder1.setMessage("Event Unbook Successfully. ");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Edit_TableActitvity.this.finish();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else if (notes.equals("Override Event Update Successfully")) {
                AlertDialog.Builder builder1;

                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this, R.style.alert);
                }
                else{
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this);
                }
                builder1.setMessage("Event updated Successfully. ");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Edit_TableActitvity.this.finish();



                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();

            } else if (notes.equals("Override Event Unbook Successfully")) {

                AlertDialog.Builder builder1;

                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this, R.style.alert);
                }
                else{
                    builder1 = new AlertDialog.Builder(Edit_TableActitvity.this);
                }
                builder1.setMessage("Event Unbook Successfully. ");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Edit_TableActitvity.this.finish();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {
                // Covers both an unrecognised reply and a failed request. The screen stays open,
                // so the user can press update again with the same selections.
                commonCode.showAlertDialog(Edit_TableActitvity.this, "Alert", "Please try again.");
            }

        }
    }


}
