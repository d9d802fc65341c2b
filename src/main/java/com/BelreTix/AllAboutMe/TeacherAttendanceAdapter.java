/*
 * Backs a list of students for taking attendance. Each row shows a name, a roll number, an
 * optional photo from app storage and a status, and taps or long presses change that status. The
 * constructor copies each student's status and leave reason into two maps keyed by StudentID. Row
 * taps, the option dialog and the comment prompt all edit those maps and the caller's countMap of
 * per-status totals, and they write new totals into the summary TextViews from textViewMap. A long
 * press on the roll number opens a details dialog whose two AsyncTask requests fill an attendance
 * gauge, a speedometer and, on tapping that, a pie-chart dialog; the shared LongPressListener
 * string blocks row taps while a long-press flow is open.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.util.GaugeView;
import com.cardiomood.android.controls.gauge.BatteryIndicatorGauge;
import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-row state is not kept in the views. Each handler reads and writes the shared fields below,
 * so studStatus, the row map's "status" key and countMap must be kept in step by hand whenever a
 * transition is added or changed.
 */
public class TeacherAttendanceAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * Replaced in the constructor by the caller's list of HashMap<String,String> rows. getView
     * needs StudentID, name, rollnumber and status in each row, and the details dialog also reads
     * ClassCourseId, Gender, abscent_count and the phone and email keys.
     */
    private ArrayList data = new ArrayList();
    float threshold = 75;
    String Name = "";
    int Marks = 0;
    /**
     * Set from the StudentAverage of the last record in the assessment response and parsed as a
     * double by SpeedMeter, so it stays empty until that request has parsed at least one record.
     */
    String StudentALLAverage = "";
    GaugeView mGaugeView1;
    GaugeView mGaugeView2;
    private Runnable mTimer1;
    private Runnable mTimer2;
    /**
     * Lecture totals summed over all terms by the term-wise report task and read by showReport.
     * The roll-number long press zeroes both before the dialog opens, so they do not carry over
     * the previous student's numbers.
     */
    Float FinalTotlaTakenLecture = 0f;
    Float FinalTotlaAttendedLecture = 0f;

    EditText comment;

    IsConnectivity connectivity;
    LinearLayout Liner;
    float sumtaotaltakenavg = 0;
    boolean flag;
    boolean atttendnaceflag;
    private BatteryIndicatorGauge batteryindicator;
    TextView presenttext, absenttext, latetext, halfday;
    /**
     * Details of the lecture or class being marked, copied into the message screen's Bundle by
     * GetBundleValues.
     */
    HashMap<String, String> MdataVal;
    /**
     * Taken from the last record of the term-wise report. showReport parses it as the gauge
     * threshold and falls back to its local 65 when the parse throws.
     */
    String ClassAttendenceThreshold = "";
    /**
     * Scratch copies of countMap, reloaded at the start of each handler before the totals are
     * adjusted.
     */
    int abscnt, halfcnt, latecnt, prescnt;
    float sumtaotalattenedeavg = 0;

    /**
     * Returns a uniform value in [0.5, 3.0): Math.random() gives [0, 1), which is scaled by 2.5
     * and then shifted by 0.5.
     */
    private double getRandom() {
        return 0.5 + Math.random() * (3 - 0.5);
    }
    /**
     * A no-argument Handler is bound to the looper of the thread that builds the adapter.
     */
    private final Handler mHandler = new Handler();
    @Override
    public int getCount() {
        // One row per entry in data, so the count follows the caller's list as it stands.
        return data.size();
    }

    /**
     * Returns the position itself rather than the student map, and getItemId does the same, so
     * callers that need the student must index data directly.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    // Defining Class Variables
    URLLinks url = new URLLinks();
    /**
     * The two AsyncTasks build their request URLs by appending a method name to
     * AllaboutmeURLverifer.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    String AllaboutmeURLverifer = url.AllaboutmeURLverifer;
    String AttendnaceFlag = "";
    /**
     * A "True"/"False" string shared by every row. A row long press sets it to "True", and row
     * taps are ignored until a dialog button or a cancel sets it back to "False".
     */
    String LongPressListener = "False";
    /**
     * Working totals for Present, Absent, Late and Half Day. Every handler reloads them from
     * countMap before changing them and writes them back, so countMap stays the source of truth
     * between taps.
     */
    int prs=0,abs=0,late=0,half =0;

    CommonCode commonCode = new CommonCode();
    /**
     * One map per record of the assessment response. Each map holds JSON-array text, or the text
     * "null", under Subject, HighPerformanceSubject and LowPerformanceSubject, and graphview
     * parses it later.
     */
    ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    private SpeedometerGauge speedometer;
    private int lastPosition = -1;
    // map of students with their attendance status
    HashMap<String, String> studStatus = new HashMap<String, String>();
    /**
     * Reason text keyed by StudentID. The constructor stores an empty string for students without
     * an applied leave, so getView and showPromtComment can call toString on the entry for every
     * row it seeded.
     */
    HashMap<String, String> studLeaveReason = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> attArray = new ArrayList<HashMap<String, String>>();
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "";
    String StruserId = "";
    String courseclassID = "";
    String AttendnaceType = "";
    /**
     * The caller's map of totals, stored as decimal strings under Present, Absent, Late and
     * HalfDay. Handlers read them with Integer.parseInt, so all four keys must be present and
     * numeric before any tap or marking.
     */
    HashMap<String, String> countMap = new HashMap<String, String>();
    /**
     * The caller's summary views, keyed like countMap. getView copies them into presenttext,
     * absenttext, latetext and halfday, so those fields are set only after at least one row has
     * been bound.
     */
    HashMap<String, TextView> textViewMap = new HashMap<String, TextView>();

    ProgressDialog dialog;
    // Session Manager Class
    SessionManagement sessionManagement;

    ArrayList<HashMap<String, Integer>> arrSub = new ArrayList<HashMap<String, Integer>>();

    HashMap<String, String> map = new HashMap<String, String>();
    HashMap<String, String> user = new HashMap<String, String>();
    String Attendance_Message = "";
    TextView AttendanceTopicText;
    Button Attendance_Activity_Submit_Button;
    LinearLayout Linear_Layout_attendance_Video_preview;
    LinearLayout Linear_Layout_Attendance_Audio_preview;
    LinearLayout attendance_Image_file_preview_title;
    LinearLayout Attendance_Attachments_Date_SelectionLinearLayout;
    ImageView attendance_micImageView;
    ImageView attendance_videoImageView;
    ImageView attendance_addPhotoImageView;
    TextView Attendance__Attachments_Title;
    TextView AttendanceTopicTextView;
    Gallery Attendance_gallary;
    LinearLayout lLayout = null;
    LinearLayout rollNumberLinearLayout;
    LinearLayout gauessview;
    TextView leave_reson_comment_show;

    // Constructor Implementation
    public TeacherAttendanceAdapter(Context context, ArrayList arraylist, HashMap<String, String> dataval, HashMap<String, String> valuearray, HashMap<String, TextView> textViewDesArr, String flag,String attendanceflag) {
        // Stores the caller's list and maps by reference, not as copies, so status, row and count
        // changes made here are visible to the code that created the adapter.
        mcontext = context;
        data = arraylist;
        MdataVal = dataval;
        countMap = valuearray;
        textViewMap = textViewDesArr;
        AttendnaceType = flag;
        AttendnaceFlag = attendanceflag;
        // Session class instance
        sessionManagement = new SessionManagement(mcontext);
        // get user data from session
        user = sessionManagement.getUserDetails();

        // Session values from SessionManagement. Both AsyncTasks send SessionId, InstituteId and
        // strIME with every request.
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        strIME = user.get("IMEI");

        // Seeds the two per-student maps from each row. The two try blocks are separate, so a row
        // with no Leave key still has its status recorded. A row that throws is only logged, and
        // the loop carries on with the next one.
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, String> hashmap = (HashMap<String, String>) data.get(i);
            try {
                studStatus.put(hashmap.get("StudentID").toString(), hashmap.get("status").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Only a Leave value equal to "Applied" stores the row's LeaveReason; any other
                // value stores an empty string. For example, Leave "Applied" with LeaveReason
                // "Fever" maps that StudentID to "Fever". A row with no Leave key throws here and
                // gets no entry.
                if (hashmap.get("Leave").equals("Applied")) {
                    studLeaveReason.put(hashmap.get("StudentID").toString(), hashmap.get("LeaveReason").toString());
                } else {
                    studLeaveReason.put(hashmap.get("StudentID").toString(), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live map, not a copy, so the caller sees every later tap and dialog change when
     * it reads the statuses to submit.
     */
    public HashMap<String, String> getAttendance() {
        return studStatus;
    }

    /**
     * Returns the live reason map that showPromtComment updates when a comment is entered.
     */
    public HashMap<String, String> getLeaveReasons() {
        return studLeaveReason;
    }

    /**
     * Binds one student to a row: it fills the name, roll number and photo, colours the row by its
     * current status, and installs fresh click and long-click listeners that capture this
     * position's map, so a recycled row always acts on the student it now shows.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        // Get Context and declare variable
        LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is, so every view below is looked up again and every
        // visibility is set again on each bind.
        View mview = view;
        // Check Condition
        if (view == null) {
            mview = mInflater.inflate(R.layout.teacher_attendace_list_row, null);  // Set row layout
        }
        // Define and initialize the variable
        final TextView StudentName = (TextView) mview.findViewById(R.id.studentNameTextView);
        final TextView studentstatus = (TextView) mview.findViewById(R.id.student_status);
        TextView Rollno = (TextView) mview.findViewById(R.id.rollNumberTextView);
        TextView studentRollNo = (TextView) mview.findViewById(R.id.studentRollNumberTextView);
        final TextView studentLeaveTextView = (TextView) mview.findViewById(R.id.studentLeaveTextView);
        Button button = (Button) mview.findViewById(R.id.comment);
        TextView view1 = (TextView) mview.findViewById(R.id.leave_reson_comment_show);
        ImageView StudentImage = (ImageView) mview.findViewById(R.id.StudentImage);
        final TextView view2 = (TextView) mview.findViewById(R.id.leave_reson_comment_show);

        final LinearLayout layout = (LinearLayout) mview.findViewById(R.id.TeacherAttendanceStudentRowLayout);
        final LinearLayout rollNumberLinearLayout = (LinearLayout) mview.findViewById(R.id.rollNumberLinearLayout);
        final LinearLayout StudentDetailsLinearLayout = (LinearLayout) mview.findViewById(R.id.StudentDetailsLinearLayout);

        // Get map value and set in textview
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // This is the same map object held in data, so the status writes in the click handler also
        // change the caller's list.
        hashmap = (HashMap<String, String>) data.get(position);
        StudentName.setText(hashmap.get("name"));
        Rollno.setText(hashmap.get("rollnumber"));
        studentRollNo.setText(hashmap.get("rollnumber"));
        // A row without a Leave key throws a NullPointerException, which the empty catch swallows
        // and leaves the label as it was. The status branch below then sets the label's visibility
        // in every case.
        try {
            if (hashmap.get("Leave").equals("Applied")) {
                studentLeaveTextView.setText("* Leave Applied, Reason:" + hashmap.get("LeaveReason").toString());
                studentLeaveTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        // An empty name means no matching photo was found, so the roll-number text stands in for
        // the image.
        String fileName = getFileNameByStudentId(hashmap.get("StudentID").toString());
        if (fileName.length() > 0) {
            StudentImage.setVisibility(View.VISIBLE);
            studentRollNo.setVisibility(View.VISIBLE);
            Rollno.setVisibility(View.GONE);
            showstudentPicture(fileName, StudentImage, Rollno);
        } else {
            Rollno.setVisibility(View.VISIBLE);
            StudentImage.setVisibility(View.GONE);

        }

        // The status is read from studStatus rather than from the row map, because the Late, Half
        // Day and prompt transitions update only studStatus.
        final String mstudStatus = studStatus.get(hashmap.get("StudentID").toString());
        // Check present and absent status of student

        if (mstudStatus.equalsIgnoreCase("Present")) {
            studentstatus.setText(studStatus.get(hashmap.get("StudentID").toString()));
            StudentDetailsLinearLayout.setBackgroundResource(R.drawable.attendance_student_list_shape_present);
            studentLeaveTextView.setVisibility(View.GONE);
        } else if (mstudStatus.equalsIgnoreCase("Absent")) {
            studentstatus.setText(studStatus.get(hashmap.get("StudentID").toString()));
            studentLeaveTextView.setVisibility(View.VISIBLE);
            studentLeaveTextView.setVisibility(View.GONE);
            StudentDetailsLinearLayout.setBackgroundResource(R.drawable.attendance_student_list_shape_absent);
        } else if (mstudStatus.equalsIgnoreCase("Late")) {
            studentstatus.setText(studStatus.get(hashmap.get("StudentID").toString()));
            studentLeaveTextView.setVisibility(View.VISIBLE);
            StudentDetailsLinearLayout.setBackgroundResource(R.drawable.attendance_late_studentlist);
            studentLeaveTextView.setVisibility(View.VISIBLE);
            studentLeaveTextView.setText(studLeaveReason.get(hashmap.get("StudentID").toString()).toString());
        } else {
            // Any status other than Present, Absent or Late lands here and gets the half-day
            // background, with the stored leave reason shown under it.
            studentstatus.setText(studStatus.get(hashmap.get("StudentID").toString()));
            studentLeaveTextView.setVisibility(View.VISIBLE);
            StudentDetailsLinearLayout.setBackgroundResource(R.drawable.attendance_halfday_studentlist);
            studentLeaveTextView.setText(studLeaveReason.get(hashmap.get("StudentID").toString()).toString());
        }
        // Caches the summary views for the handlers below. HashMap.get returns null for a missing
        // key rather than throwing, so the catch only covers a null textViewMap.
        try {
            presenttext = textViewMap.get("Present");
            absenttext = textViewMap.get("Absent");
            latetext = textViewMap.get("Late");
            halfday = textViewMap.get("HalfDay");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both names refer to the same map; the anonymous listeners below need effectively final
        // locals.
        final HashMap<String, String> finalHashmap = hashmap;
        final HashMap<String, String> finalHashmap3 = hashmap;
        // Sets the shared flag first and then opens the option dialog. Returning false leaves the
        // event unconsumed, so Android may still deliver a click when the finger lifts, but by
        // then the flag is "True" and the click handler ignores it.
        StudentDetailsLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LongPressListener = "True";
                showCustomDialogForSelectOpration(mcontext, finalHashmap3, StudentDetailsLinearLayout, studentstatus, studentLeaveTextView);
                return false;
            }
        });


        StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LongPressListener is shared by the whole adapter, so while it is "True" taps on
                // every row are ignored. It goes back to "False" when the option dialog is
                // cancelled or through the buttons of the comment prompt.
                if (LongPressListener.equals("False")) {
                    // Reloads all four totals so that changes made by other rows or by the dialog
                    // flow are counted before this tap adjusts them.
                    prescnt = Integer.parseInt(countMap.get("Present"));
                    abscnt = Integer.parseInt(countMap.get("Absent"));
                    int halfday1 = Integer.parseInt(countMap.get("HalfDay"));
                    int lete = Integer.parseInt(countMap.get("Late"));
                    prs = prescnt;
                    abs = abscnt;
                    late = lete;
                    half = halfday1;
                    // Captures the status before any change; the branches below use it to choose
                    // the transition.
                    String statusflag1 = studStatus.get(finalHashmap.get("StudentID").toString());
                    // Refreshes the label and hides the leave note before the toggle. The label is
                    // set again from studStatus after the toggle.
                    if (finalHashmap.get("status").equals("Present")) {
                        studentstatus.setText(finalHashmap.get("status").toString());
                        studentLeaveTextView.setVisibility(View.GONE);
                    } else {
                        studentstatus.setText(studStatus.get(finalHashmap.get("StudentID").toString()));
                        studentLeaveTextView.setVisibility(View.GONE);
                    }
                    // Tap cycle: Present becomes Absent, and Absent, Late or Half Day becomes
                    // Present. Each branch moves one count from the old total to the new one; for
                    // example, Present 20 and Absent 5 become 19 and 6 when a present student is
                    // tapped. Only the Present and Absent branches also rewrite the row map's
                    // "status" key.
                    if (statusflag1.equalsIgnoreCase("Present")) {
                        studStatus.put(finalHashmap.get("StudentID").toString(), "Absent");
                        finalHashmap.put("status", "Absent");
                        prs = prs - 1;
                        countMap.put("Present", String.valueOf(prs));
                        presenttext.setText(String.valueOf(prs));

                        abs = abs + 1;
                        countMap.put("Absent", String.valueOf(abs));
                        absenttext.setText(String.valueOf(abs));

                        // Starts the first half of a flip on the tapped view. The new background
                        // is applied at the midpoint by DisplayNextView and SwapViews.
                        applyRotation(-1, 0, 180, v, "Absent", StudentDetailsLinearLayout);
                    } else if (statusflag1.equalsIgnoreCase("Absent")) {
                        studStatus.put(finalHashmap.get("StudentID").toString(), "Present");
                        finalHashmap.put("status", "Present");
                        abs = abs - 1;
                        countMap.put("Absent", String.valueOf(abs));
                        absenttext.setText(String.valueOf(abs));

                        prs = prs + 1;
                        countMap.put("Present", String.valueOf(prs));
                        presenttext.setText(String.valueOf(prs));

                        applyRotation(position, 0, 180, v, "Present", StudentDetailsLinearLayout);
                    } else if (statusflag1.equalsIgnoreCase("Late")) {
                        studStatus.put(finalHashmap.get("StudentID").toString(), "Present");
                        late = late - 1;
                        countMap.put("Late", String.valueOf(late));
                        latetext.setText(String.valueOf(late));

                        prs = prs + 1;
                        countMap.put("Present", String.valueOf(prs));
                        presenttext.setText(String.valueOf(prs));

                        applyRotation(position, 0, 180, v, "Present", StudentDetailsLinearLayout);
                    } else if (statusflag1.equalsIgnoreCase("Half Day")) {
                        studStatus.put(finalHashmap.get("StudentID").toString(), "Present");
                        half = half - 1;
                        countMap.put("HalfDay", String.valueOf(half));
                        halfday.setText(String.valueOf(half));

                        prs = prs + 1;
                        countMap.put("Present", String.valueOf(prs));
                        presenttext.setText(String.valueOf(prs));
                        applyRotation(position, 0, 180, v, "Present", StudentDetailsLinearLayout);
                    }

                    // Reports the status now stored in studStatus, which is the value the caller
                    // will read through getAttendance.
                    Toast.makeText(mcontext, finalHashmap.get("name") + " is " + studStatus.get(finalHashmap.get("StudentID").toString()), Toast.LENGTH_SHORT).show();
                    studentstatus.setText(studStatus.get(finalHashmap.get("StudentID").toString()));
                }
            }
        });
        // A long press on the roll-number area opens the student details dialog. Returning true
        // consumes the event, so no click follows it.
        rollNumberLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    FinalTotlaTakenLecture = 0f;
                    FinalTotlaAttendedLecture = 0f;
                    showCustomDialogForviewStudentInfo(mcontext, finalHashmap3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


        return mview;
    }

    /**
     * Loads the named photo from the app's private files under Verifer/Attendance/Student. If the
     * file does not exist, nothing changes. If it cannot be opened, the name is logged and the
     * method returns. If it opens but does not decode, a blank 2x2 bitmap is set, the image is
     * hidden and the roll number is shown instead.
     */
    public void showstudentPicture(String fileName, ImageView pic, TextView RollNo) {

        int w = 2;
        int h = 2;
        FileInputStream is;
        File f = new File(mcontext.getFilesDir()
                + "/Verifer/Attendance/Student/", fileName);
        if (f.exists()) {
            try {
                is = new FileInputStream(f);
            } catch (FileNotFoundException e1) {
                Log.d("error: ", String.format(
                        "ShowPicture.java file[%s]Not Found", fileName));
                return;
            }

            // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
            // selects the fallback branch below.
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {

                pic.setImageBitmap(bitmap);

            } else {

                // Here Set Default Image

                Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                Bitmap bmp = Bitmap.createBitmap(w, h, conf);
                pic.setImageBitmap(bmp);
                pic.setVisibility(View.GONE);
                RollNo.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Lists the photo folder and returns the first file whose name, once reduced by imageName,
     * equals studentId exactly. For example, 12_S100.jpg matches "S100". It returns an empty
     * string when nothing matches or when listing throws, because the catch swallows every
     * exception.
     */
    public String getFileNameByStudentId(String studentId) {
        String fileName = "";

        try {

            List<File> files = commonCode.getFileListFromPath(new File(mcontext.getFilesDir() + "/Verifer/Attendance/Student/"));

            for (int k = 0; k < files.size(); k++) {
                String SeconfFile = imageName(files.get(k).getName());

                // compare student id with filename by student
                if (studentId.equals(SeconfFile)) {
                    fileName = files.get(k).getName();
                    return fileName;
                }
            }

        } catch (Exception e) {
        }
        return fileName;
    }

    /**
     * Drops the text up to the first underscore, rejoins the rest with underscores, and cuts at
     * the extension. For example, X_S_100.jpg becomes "S_100". A name with no underscore yields an
     * empty string. split treats ".jpg" as a regular expression, so its dot matches any character.
     */
    public String imageName(String fileName) {

        String[] temp = fileName.split("_");
        String strstudentIdfileName = "";
        for (int n = 1; n < temp.length; n++) {
            if (n == 1) {
                strstudentIdfileName = strstudentIdfileName + temp[n];
            } else {
                strstudentIdfileName = strstudentIdfileName + "_" + temp[n];
            }
        }
        return strstudentIdfileName.split(".jpg")[0];
    }

    /**
     * Runs the first half of a status flip: a Rotate3dAnimation from start to end, given the
     * view's centre coordinates from its current width and height, a depth value of 310 and true.
     */
    private void applyRotation(int position, float start, float end, View view, String flag, LinearLayout linearLayout) {
        // Find the center of the container
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        // The animation lasts 500 ms and keeps its end state, so the view stays at the 180
        // position until SwapViews starts the second half.
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // When this half ends, the listener posts a SwapViews that changes the background and
        // plays the second half.
        rotation.setAnimationListener(new DisplayNextView(view, flag, linearLayout));

        view.startAnimation(rotation);
    }

    /**
     * Hands off from the first half of the flip to the second. Posting to the view's queue runs
     * the swap after the animation-end callback has returned, rather than inside it.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final View mview;
        private final View nview;
        private final String flag;
        private final LinearLayout linearlayout;

        private DisplayNextView(View view, String flag, LinearLayout linearLayout) {
            this.mview = view;
            this.nview = view;
            this.flag = flag;
            this.linearlayout = linearLayout;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // mview and nview are the same view, so the post and the swap both target the view
            // that was animated.
            mview.post(new SwapViews(nview, flag, linearlayout));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Sets the row background for the new status and then plays a 180-to-360 rotation for 500 ms
     * with a decelerating interpolator and fill-after, so the whole flip takes about one second.
     */
    private final class SwapViews implements Runnable {

        private final View mPosition;
        private final String flag;
        String flag1;
        String name;
        private final LinearLayout linearlayout;

        public SwapViews(View view, String flag, LinearLayout linearLayout) {
            name = flag1;
            mPosition = view;
            this.flag = flag;
            flag1 = flag;
            this.linearlayout = linearLayout;
        }

        public void run() {
            final float centerX = mPosition.getWidth() / 2.0f;
            final float centerY = mPosition.getHeight() / 2.0f;
            Rotate3dAnimation rotation = null;
            mPosition.requestFocus();
            // flag must be one of these four strings. rotation is assigned only in these branches,
            // and setDuration is then called on it.
            if (flag.equals("Absent")) {
                linearlayout.setBackgroundResource(R.drawable.attendance_student_list_shape_absent);
                rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);
            } else if (flag.equals("Late")) {
                linearlayout.setBackgroundResource(R.drawable.attendance_late_studentlist);
                rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);
            } else if (flag.equals("Half Day")) {
                linearlayout.setBackgroundResource(R.drawable.attendance_halfday_studentlist);
                rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);
            } else if (flag.equals("Present")) {
                linearlayout.setBackgroundResource(R.drawable.attendance_student_list_shape_present);
                rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);
            }

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            mPosition.startAnimation(rotation);

        }

    }

    /**
     * Replaces the content of frame_container with the given fragment and adds the transaction to
     * the back stack under the fragment's class name, so Back returns to this screen. mcontext
     * must be an AppCompatActivity with an action bar, and MainActivity.fragManager must already
     * be set.
     */
    public void GotoNextFragment(Bundle bundle, Fragment NewFragment) {
        MainActivity mainActivity = new MainActivity();
        Bundle myBundle = bundle;
        Fragment fragment2 = NewFragment;
        fragment2.setArguments(myBundle);
        ((AppCompatActivity) mcontext).getSupportActionBar().setTitle("New Message");
        FragmentTransaction fragmentTransition = MainActivity.fragManager.beginTransaction();
        fragmentTransition.replace(R.id.frame_container, fragment2, "");
        fragmentTransition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransition.addToBackStack(fragment2.getClass().getName());
        // Commit a transaction
        fragmentTransition.commit();
    }

    public void SelectOprationType(Context mcontext, HashMap<String, String> hashMap, String selectedVal, LinearLayout linearLayout, TextView status, TextView leave) {
        // Loads the four totals before any prompt opens, because the prompt's OK handler works on
        // prs, abs, late and half and does not reread countMap.
        latecnt = Integer.parseInt(countMap.get("Late"));
        halfcnt = Integer.parseInt(countMap.get("HalfDay"));
        prescnt = Integer.parseInt(countMap.get("Present"));
        abscnt = Integer.parseInt(countMap.get("Absent"));
        prs = prescnt;
        abs = abscnt;
        late = latecnt;
        half = halfcnt;


        String TempVal = selectedVal;
        String strTempReciverId = "";
        String strStudentName = "";
        String Messageto = "";
        String statusflag = "";


        statusflag = studStatus.get(hashMap.get("StudentID").toString());
        // Both marking choices go through the same comment prompt. The prompt decides the
        // transition from the student's current status and the chosen option.
        if (TempVal.equals("Mark as Late")) {
            showPromtComment(hashMap, leave, linearLayout, status, TempVal);

        } else if (TempVal.equals("Mark as Half Day")) {
            showPromtComment(hashMap, leave, linearLayout, status, TempVal);

        }

        // Opens the message screen with empty selection, receiver and name strings, plus the
        // lecture details from MdataVal.
        if (TempVal.equals("Message to Student") || TempVal.equals("Message to Parents"))
        {
            Fragment fragment = new Create_new_Community_Fragment();
            GotoNextFragment(GetBundleValues(Messageto, strTempReciverId, strStudentName, MdataVal), fragment);

        }
    }

    /**
     * Fills a details dialog from the row map and starts the two report requests. Every key read
     * with toString must be present; otherwise a NullPointerException ends the method before the
     * dialog shows, and the long-press handler only logs it.
     */
    protected void showCustomDialogForviewStudentInfo(Context context, HashMap<String, String> hashMap) {
        // get dailog instnce
        final Dialog dialog = new Dialog(context);
        // add title

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set the custom dialog component

        dialog.setContentView(R.layout.attendance_student_details);

        Liner = (LinearLayout) dialog.findViewById(R.id.abc);
        ImageView close_dialog = (ImageView) dialog.findViewById(R.id.close_dialog);
        speedometer = (SpeedometerGauge) dialog.findViewById(R.id.speedometer);

        ImageView StudentImage = (ImageView) dialog.findViewById(R.id.StudentImage);
        TextView attendance_student_name = (TextView) dialog.findViewById(R.id.attendance_student_name);
        TextView attendance_student_gender = (TextView) dialog.findViewById(R.id.attendance_student_gender);
        TextView attendance_student_rollnomber = (TextView) dialog.findViewById(R.id.attendance_student_rollnomber);
        TextView attendance_student_Absent_Count = (TextView) dialog.findViewById(R.id.attendance_student_Absent_Count);
        TextView attendance_student_mobnomber = (TextView) dialog.findViewById(R.id.attendance_student_mobnomber);
        TextView attendance_student_father_mobNum = (TextView) dialog.findViewById(R.id.attendance_student_father_mobNum);
        TextView attendance_student_mother_mobNum = (TextView) dialog.findViewById(R.id.attendance_student_mother_mobNum);
        TextView attendance_student_email = (TextView) dialog.findViewById(R.id.attendance_student_email);
        gauessview = (LinearLayout) dialog.findViewById(R.id.gauessview);
        // Kept in fields rather than locals, because both AsyncTasks read them in doInBackground
        // after this method returns.
        StruserId = hashMap.get("StudentID").toString();
        courseclassID = hashMap.get("ClassCourseId").toString();


        attendance_student_name.setText(hashMap.get("name").toString());
        attendance_student_gender.setText(hashMap.get("Gender").toString());
        attendance_student_rollnomber.setText(hashMap.get("rollnumber").toString());
        attendance_student_Absent_Count.setText(hashMap.get("abscent_count").toString());
        attendance_student_mobnomber.setText(hashMap.get("mobileNumber").toString().toString());
        attendance_student_father_mobNum.setText(hashMap.get("Father_mobileNumber").toString());
        attendance_student_mother_mobNum.setText(hashMap.get("mother_mobileNumber").toString());
        attendance_student_email.setText(hashMap.get("Student_email").toString());

        String fileName = getFileNameByStudentId(hashMap.get("StudentID").toString());
        showstudentPicture(fileName, StudentImage);

        // Both requests start on every dialog open. Their onPostExecute methods run after show()
        // and fill the views stored in Liner, speedometer and gauessview.
        new getstudentattendanceReportby_TermWise().execute();
        new GetAssesmentGraphStudent().execute();

        // if button is clicked, close the custom dialog
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Configures the speedometer to display the student's average. The value must parse as a
     * double; otherwise parseDouble throws into the calling task's catch after the gauge is
     * already visible. Tapping the gauge opens the pie-chart dialog.
     */
    private void SpeedMeter() {
        speedometer.setVisibility(View.VISIBLE);
        speedometer.setLabelConverter(new SpeedometerGauge.LabelConverter() {
            @Override
            public String getLabelFor(double progress, double maxProgress) {
                // Rounds each tick value to a whole number for its label; for example, 70.0 shows
                // as "70".
                return String.valueOf((int) Math.round(progress));
            }

        });
        // configure value range and ticks
        speedometer.setMaxSpeed(100);
        // Sets a 0 to 100 range with major ticks every 10 and 5 minor ticks between them, coloured
        // red below 70, yellow from 70 to 90 and green from 90.
        speedometer.setMajorTickStep(10);
        speedometer.setLabelTextSize(19);
        speedometer.setMinorTicks(5);
        // Configure value range colors
        speedometer.addColoredRange(0, 70, Color.RED);
        speedometer.addColoredRange(70, 90, Color.YELLOW);
        speedometer.addColoredRange(90, 100, Color.GREEN);
        // The second argument asks the gauge to animate towards the value rather than jump to it.
        speedometer.setSpeed(Double.parseDouble(StudentALLAverage), true);
        speedometer.setTop(40);

        speedometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graphview(mcontext);
            }
        });
    }

    /**
     * Builds the overall-attendance card in code: a title, the attended and conducted totals, and
     * a GaugeView given the rounded-up percentage and the class threshold. The card is appended to
     * gauessview in the open details dialog.
     */
    private void showReport() {
        map.clear();
        // This local default of 65 hides the field of the same name, and it is what the gauge
        // receives when ClassAttendenceThreshold does not parse.
        float threshold = 65;
        float thr = 0f;
        LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        try {
            // Rounds the percentage up; for example, 37 attended of 45 taken gives 82.22, which
            // becomes 83. With zero lectures taken, float division gives NaN or Infinity, and the
            // int cast turns these into 0 or Integer.MAX_VALUE.
            int percent = (int) Math.ceil((FinalTotlaAttendedLecture / FinalTotlaTakenLecture) * 100);


            lLayout = new LinearLayout(mcontext);
            myLayoutParams.leftMargin = 10;
            myLayoutParams.rightMargin = 10;
            lLayout.setLayoutParams(myLayoutParams);
            lLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 500);
            LinearLayout.LayoutParams TVParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            LinearLayout linearLayout = new LinearLayout(mcontext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundResource(R.drawable.studentattandanceview);
            LinearLayout.LayoutParams totalatt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tvtotalattandelecture = new TextView(mcontext);
            // The pattern ##.## prints whole sums without a decimal point, so 37.0 shows as 37.
            tvtotalattandelecture.setText("Total No Of Session Attended : " + new DecimalFormat("##.##").format(FinalTotlaAttendedLecture));
            tvtotalattandelecture.setTextColor(mcontext.getResources().getColor(android.R.color.holo_blue_dark));
            tvtotalattandelecture.setLayoutParams(totalatt);
            tvtotalattandelecture.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvtotalattandelecture.setGravity(Gravity.CENTER);
            tvtotalattandelecture.setTextSize(14);

            TextView tvtotaltekenlecture = new TextView(mcontext);
            tvtotaltekenlecture.setText("Total No Of Session Conducted: " + new DecimalFormat("##.##").format(FinalTotlaTakenLecture));
            tvtotaltekenlecture.setTextColor(mcontext.getResources().getColor(android.R.color.holo_blue_dark));
            tvtotaltekenlecture.setLayoutParams(totalatt);
            tvtotaltekenlecture.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvtotaltekenlecture.setGravity(Gravity.CENTER);
            tvtotaltekenlecture.setTextSize(14);
            totalatt.setMargins(5, 5, 5, 5);
            TVParams.setMargins(5, 5, 5, 5);
            TextView tv1 = new TextView(mcontext);
            tv1.setText("Overall Attendance");
            tv1.setTextColor(Color.parseColor("#795548"));
            tv1.setLayoutParams(TVParams);
            tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv1.setGravity(Gravity.CENTER);
            tv1.setTextSize(16);
            linearLayout.addView(tv1);

            linearLayout.addView(tvtotalattandelecture);
            linearLayout.addView(tvtotaltekenlecture);
            GaugeView gv = new GaugeView(mcontext);
            try {

                // Float.parseFloat throws on empty or non-numeric text, which keeps the 65
                // default.
                threshold = Float.parseFloat(ClassAttendenceThreshold);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gv.setTargetValue(percent, threshold);
            gv.setLayoutParams(Params);
            // A tap on the card disables it, and the card's view stays in place.
            lLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    lLayout.setEnabled(false);
                }
            });


            linearLayout.addView(gv);
            lLayout.addView(linearLayout);
            // Each call appends a new card. The details dialog is created fresh on every long
            // press, so its gauessview starts empty.
            gauessview.addView(lLayout);
            gauessview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the pie-chart dialog from arrSub1. Each record with a Subject value other than "null"
     * replaces the chart data set by the record before it, so the last such record is the one
     * drawn. Low-performing subjects become name and mark rows in main, and high-performing ones
     * in main1. With no records, a No Records alert appears and the empty dialog is still shown.
     */
    private void graphview(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.graphview);
        LinearLayout main = (LinearLayout) dialog.findViewById(R.id.main);

        LinearLayout main1 = (LinearLayout) dialog.findViewById(R.id.main1);
        PieChart mChart = (PieChart) dialog.findViewById(R.id.chart);

        // Hide the legend
        Legend l = mChart.getLegend();
        // The legend is turned off, so slices are identified only by the labels drawn from XVals1.
        l.setEnabled(false);

        if (arrSub1.size() > 0) {
            for (int k = 0; k < arrSub1.size(); k++) {

                // org.json's getString returns a JSON null as the text "null", so these checks
                // skip records whose field was null.
                if (!arrSub1.get(k).get("Subject").equals("null")) {
                    String strSubjects = arrSub1.get(k).get("Subject");

                    try {
                        JSONArray subjectsJsonArray = new JSONArray(strSubjects);

                        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

                        ArrayList<String> XVals1 = new ArrayList<String>();
                        for (int j = 0; j < subjectsJsonArray.length(); j++) {
                            map = new HashMap<String, String>();
                            JSONObject jObjectlocal = subjectsJsonArray.getJSONObject(j);
                            String names = jObjectlocal.getString("Name");
                            int marks = jObjectlocal.getInt("Marks");

                            // Each subject's marks become one slice, whose x-index j pairs it with
                            // the label at the same index in XVals1.
                            yVals1.add(new Entry(jObjectlocal.getInt("Marks"), j));
                            XVals1.add(jObjectlocal.getString("Name"));
                        }

                        PieDataSet dataSet = new PieDataSet(yVals1, "");
                        mChart.setRotationEnabled(true);
                        mChart.setCenterText("Exam Data");
                        dataSet.setSliceSpace(3f);
                        mChart.setDescription("");
                        dataSet.setSelectionShift(6f);
                        PieData data = new PieData(XVals1, dataSet);
                        data.setValueTextSize(8);
                        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        mChart.setData(data);
                        // The slices animate in along the Y axis over 5000 ms.
                        mChart.animateY(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            for (int i = 0; i < arrSub1.size(); i++) {


                // A malformed array in one record is logged and skipped, and the remaining records
                // are still listed.
                if (!arrSub1.get(i).get("LowPerformanceSubject").equals("null")) {
                    String strLowPerformanceSubjects = arrSub1.get(i).get("LowPerformanceSubject");
                    try {
                        JSONArray lowPerformanceJsonArray = new JSONArray(strLowPerformanceSubjects);
                        for (int j = 0; j < lowPerformanceJsonArray.length(); j++) {
                            map = new HashMap<String, String>();
                            JSONObject jObjectlocal = lowPerformanceJsonArray.getJSONObject(j);

                            LinearLayout layout = new LinearLayout(context);
                            LinearLayout.LayoutParams layoutptm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            layout.setLayoutParams(layoutptm);
                            layout.setPadding(5, 7, 50, 0);

                            String names = jObjectlocal.getString("Name");
                            String marks = jObjectlocal.getString("Marks");

                            TextView name = new TextView(context);
                            LinearLayout.LayoutParams layoutptm1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            name.setPadding(3, 7, 0, 0);
                            name.setTextColor(Color.BLACK);
                            name.setLayoutParams(layoutptm1);
                            name.setTypeface(Typeface.SANS_SERIF);
                            name.setText(names);
                            layout.addView(name);
                            TextView mark = new TextView(context);
                            mark.setGravity(Gravity.CENTER);
                            mark.setPadding(30, 0, 0, 0);
                            mark.setText(marks);
                            mark.setTypeface(Typeface.SANS_SERIF);
                            mark.setTextColor(Color.BLACK);
                            layout.addView(mark);
                            main.addView(layout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            for (int i = 0; i < arrSub1.size(); i++) {

                // Same layout as the low-performance rows, except that these rows carry no layout
                // weight and go into main1.
                if (!arrSub1.get(i).get("HighPerformanceSubject").equals("null")) {
                    String strHighPerformanceSubjects = arrSub1.get(i).get("HighPerformanceSubject");
                    try {
                        JSONArray highPerformanceJsonArray = new JSONArray(strHighPerformanceSubjects);
                        for (int j = 0; j < highPerformanceJsonArray.length(); j++) {
                            map = new HashMap<String, String>();
                            JSONObject jObjectlocal = highPerformanceJsonArray.getJSONObject(j);

                            LinearLayout layout = new LinearLayout(context);
                            LinearLayout.LayoutParams layoutptm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layout.setLayoutParams(layoutptm);
                            layout.setPadding(5, 7, 50, 0);

                            String names = jObjectlocal.getString("Name");
                            String marks = jObjectlocal.getString("Marks");

                            TextView name = new TextView(context);
                            LinearLayout.LayoutParams layoutptm1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            name.setLayoutParams(layoutptm1);
                            name.setTypeface(Typeface.SANS_SERIF);
                            name.setTextColor(Color.BLACK);
                            name.setText(names);
                            layout.addView(name);
                            LinearLayout.LayoutParams layoutptm2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            TextView mark = new TextView(context);
                            mark.setLayoutParams(layoutptm2);
                            mark.setGravity(Gravity.CENTER);
                            mark.setTypeface(Typeface.SANS_SERIF);
                            mark.setTextColor(Color.BLACK);
                            mark.setPadding(30, 0, 0, 0);
                            mark.setText(marks);
                            layout.addView(mark);
                            main1.addView(layout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The alert uses mcontext, while the chart dialog uses the context passed in;
            // SpeedMeter passes mcontext, so both have the same parent.
            commonCode.showAlertDialog(mcontext, "No Records", "No Data Found");
        }
        dialog.show();

    }

    /**
     * Loads a photo in the same way as the three-argument form. On a decode failure it only sets
     * the blank 2x2 bitmap and leaves visibility unchanged.
     */
    public void showstudentPicture(String fileName, ImageView pic) {
        FileInputStream is;
        int w = 2;
        int h = 2;
        File f = new File(mcontext.getFilesDir()
                + "/Verifer/Attendance/Student/", fileName);
        if (f.exists()) {
            try {
                is = new FileInputStream(f);
            } catch (FileNotFoundException e1) {
                Log.d("error: ", String.format(
                        "ShowPicture.java file[%s]Not Found", fileName));
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                pic.setImageBitmap(bitmap);
            } else {
                Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                Bitmap bmp = Bitmap.createBitmap(w, h, conf);
                pic.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Lists marking choices by AttendnaceType: "Lecture" offers only Mark as Late, while "Class"
     * and any other value offer Late and Half Day. A pick passes to SelectOprationType with
     * LongPressListener still "True", and the comment prompt resets it later.
     */
    public void showCustomDialogForSelectOpration(final Context context, final HashMap<String, String> myMap, final LinearLayout linearLayout, final TextView status, final TextView leave) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(context, R.style.alert);
        builderSingle.setTitle("");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.select_choice);
        if (AttendnaceType.equals("Class")) {
            arrayAdapter.add("Mark as Late");
            arrayAdapter.add("Mark as Half Day");
        } else if (AttendnaceType.equals("Lecture")) {
            arrayAdapter.add("Mark as Late");
        } else {
            arrayAdapter.add("Mark as Late");
            arrayAdapter.add("Mark as Half Day");
        }
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        String selectedValue = arrayAdapter.getItem(pos);
                        SelectOprationType(mcontext, myMap, selectedValue, linearLayout, status, leave);
                    }
                });
        // The cancel button calls cancel(), which also runs the cancel listener below, so both
        // paths reset LongPressListener.
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LongPressListener = "False";
                dialog.cancel();
            }
        });
        // Covers dismissal by Back or by a touch outside the dialog, where no button runs.
        builderSingle.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LongPressListener = "False";
            }
        });
        builderSingle.show();
    }


    /**
     * Packs the sender, the receiver and the lecture details from DataVal for the message screen,
     * and tags parentFragment as AttendanceFragment. A key missing from DataVal is stored as null.
     */
    public Bundle GetBundleValues(String myselection, String strReciver, String strStudentName, HashMap<String, String> DataVal) {
        Bundle bundle = new Bundle();
        bundle.putString("parentFragment", "AttendanceFragment");
        bundle.putString("selection", myselection);
        bundle.putString("ReciverId", strReciver);
        bundle.putString("SenderId", UserId);
        bundle.putString("StartTime", DataVal.get("StartTime"));
        bundle.putString("EndTime", DataVal.get("EndTime"));
        bundle.putString("ActivityType", DataVal.get("ActivityType"));
        bundle.putString("CourseClassBatchId", DataVal.get("CourseClassBatchId"));
        bundle.putString("CourseSubjectPlanActivityId", DataVal.get("CourseSubjectPlanActivityId"));
        bundle.putString("COURSECLASSID", DataVal.get("COURSECLASSID"));
        bundle.putString("TemplateDetailsId", DataVal.get("TemplateDetailsId"));
        bundle.putString("DayOfWeek", DataVal.get("DayOfWeek"));
        bundle.putString("TimeTableType", DataVal.get("TimeTableType"));
        bundle.putString("SUBJECTFULLNAME", DataVal.get("SUBJECTFULLNAME"));
        bundle.putString("BATCH", DataVal.get("BATCH"));
        bundle.putString("From", DataVal.get("From"));
        bundle.putString("ClassTeacherflag", DataVal.get("ClassTeacherflag"));
        bundle.putString("COURSECLASSSUBJECTID", DataVal.get("COURSECLASSSUBJECTID"));
        bundle.putString("CourseUnitSubjectId", DataVal.get("CourseUnitSubjectId"));
        bundle.putString("SelectedDate", DataVal.get("SelectedDate"));
        bundle.putString("CLASS", DataVal.get("CLASS"));
        bundle.putString("SUBJECTTYPE", DataVal.get("SUBJECTTYPE"));
        bundle.putString("CourseUnitId", DataVal.get("CourseUnitId"));
        bundle.putString("TEACH", strStudentName);


        return bundle;
    }


    /**
     * Shows a prompt with the student's name, current status and roll number, and an editable
     * reason prefilled from studLeaveReason. OK applies the chosen mark using the totals loaded by
     * SelectOprationType, updates countMap and the summary views, flips the row and may store the
     * comment. setCancelable(false) leaves the buttons as the only way out, and each button
     * handler resets LongPressListener.
     */
    public void showPromtComment(final HashMap<String, String> hashmap, final TextView leave, final LinearLayout linearLayout, final TextView status, final String tempVal) {
        LayoutInflater li = LayoutInflater.from(mcontext);
        View promptsView = li.inflate(R.layout.comment_promt_attendanc, null);

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                mcontext, R.style.alert);

        // set prompt view to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        TextView name = (TextView) promptsView.findViewById(R.id.studentNameTextView1);
        TextView status1 = (TextView) promptsView.findViewById(R.id.student_status1);
        TextView rolno = (TextView) promptsView.findViewById(R.id.studentRollNumberTextView1);

        name.setText(hashmap.get("name").toString());
        status1.setText(studStatus.get(hashmap.get("StudentID").toString()));
        rolno.setText(hashmap.get("rollnumber").toString());

        // Captured when the prompt opens, so OK compares against the status as it was at that
        // moment.
        final String statusflag = studStatus.get(hashmap.get("StudentID").toString());
        final EditText comment = (EditText) promptsView.findViewById(R.id.leave_reson_comment);
        // Requires a reason entry for the student; the constructor creates one for every row that
        // has a Leave key.
        comment.setText(studLeaveReason.get(hashmap.get("StudentID").toString()).toString());
        comment.setVisibility(View.VISIBLE);
        flag = false;
        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Only a student already marked Late is refused, whatever option
                                // was picked, and the toast text follows the option. For example,
                                // choosing Half Day for a Late student shows "You have already
                                // marked as Half Day." and changes nothing. A Half Day student can
                                // be re-marked.
                                if (statusflag.equals("Late") && !statusflag.equals("Half Day")) {
                                    if (tempVal.equals("Mark as Late")) {
                                        LongPressListener = "False";
                                        Toast.makeText(mcontext, "You have already marked as Late.", Toast.LENGTH_LONG).show();
                                    } else {
                                        LongPressListener = "False";
                                        Toast.makeText(mcontext, "You have already marked as Half Day.", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    flag = true;
                                    // Moves one count from the old status to Late; for example,
                                    // Present 20 and Late 2 become 19 and 3. The row flips and its
                                    // label reads Late.
                                    if (tempVal.equals("Mark as Late")) {
                                        studStatus.put(hashmap.get("StudentID").toString(), "Late");
                                        if (statusflag.equals("Present")) {
                                            prs = prs - 1;
                                            countMap.put("Present", String.valueOf(prs));
                                            presenttext.setText(String.valueOf(prs));
                                        } else if (statusflag.equals("Half Day")) {
                                            half = half - 1;
                                            countMap.put("HalfDay", String.valueOf(half));
                                            halfday.setText(String.valueOf(half));
                                        } else if (statusflag.equals("Absent")) {
                                            abs = abs - 1;
                                            countMap.put("Absent", String.valueOf(abs));
                                            absenttext.setText(String.valueOf(abs));
                                        }
                                        late = late + 1;
                                        countMap.put("Late", String.valueOf(late));
                                        latetext.setText(String.valueOf(late));

                                        applyRotation(0, 0, 180, linearLayout, "Late", linearLayout);
                                        status.setText("Late");
                                        leave.setVisibility(View.GONE);
                                        LongPressListener = "False";
                                    } else if (tempVal.equals("Mark as Half Day")) {
                                        studStatus.put(hashmap.get("StudentID").toString(), "Half Day");
                                        if (statusflag.equals("Present")) {
                                            prs = prs - 1;
                                            countMap.put("Present", String.valueOf(prs));
                                            presenttext.setText(String.valueOf(prs));
                                        } else if (statusflag.equals("Half Day")) {
                                            half = half - 1;
                                            countMap.put("HalfDay", String.valueOf(half));
                                            halfday.setText(String.valueOf(half));
                                        } else if (statusflag.equals("Late")) {
                                            late = late + 1;
                                            countMap.put("Late", String.valueOf(late));
                                            latetext.setText(String.valueOf(late));
                                        } else if (statusflag.equals("Absent")) {
                                            abs = abs - 1;
                                            countMap.put("Absent", String.valueOf(abs));
                                            absenttext.setText(String.valueOf(abs));
                                        }
                                        half = half + 1;
                                        countMap.put("HalfDay", String.valueOf(half));
                                        halfday.setText(String.valueOf(half));
                                        applyRotation(0, 0, 180, linearLayout, "Half Day", linearLayout);
                                        status.setText("Half Day");
                                        LongPressListener = "False";
                                    }

                                    // A non-empty comment becomes the student's reason in
                                    // studLeaveReason and is shown under the row. An empty one
                                    // hides the label but keeps the earlier stored reason.
                                    if (comment.length() > 0) {
                                        leave.setVisibility(View.VISIBLE);
                                        leave.setText(comment.getText());
                                        studLeaveReason.put(hashmap.get("StudentID").toString(), comment.getText().toString());
                                    } else {
                                        leave.setVisibility(View.GONE);
                                    }

                                }
                            }

                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                LongPressListener = "False";
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        android.app.AlertDialog alertD = alertDialogBuilder.create();

        // show it
        alertD.show();
    }


    // webservice call for getstudentattendanceReportby_TermWise
    private class getstudentattendanceReportby_TermWise extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It sends the selected student's id under the UserId key,
         * together with the institute, session and IMEI values, as a JSON body, and hands the
         * response string unchanged to onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {

            // Create JSONObject to attach with request
            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("UserId", StruserId);
                jsonobject.put("SessionID", SessionId);
                jsonobject.put("IMEI", strIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Method to connect to webservice with url and parameter
            return commonCode.makeHTTPRequest(AllaboutmeURLverifer + "getstudentattendanceReportby_TermWise", jsonobject.toString());

        }

        /**
         * Runs on the main thread. It expects a JSON object whose d field holds either "No records
         * found" or a JSON array of term records as text. Sums taken and attended lectures over
         * all terms and then draws the card; a response that does not parse is logged and nothing
         * is drawn.
         */
        @Override
        protected void onPostExecute(String s) {
            int totalcnt = 0;
            try {
                JSONObject jsonObject = new JSONObject(s);

                // Any response containing "Invalid Session" skips the report, and the card area
                // stays hidden.
                if (!s.contains("Invalid Session")) {
                    String notes = jsonObject.getString("d");   // Get value of d
                    if (!notes.equals("No records found")) {
                        JSONArray jsonlocalMainNode = new JSONArray(notes);
                        int sumtotaltaken = 0;
                        int sumtotalattended = 0;

                        for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                            totalcnt++;
                            JSONObject jsonLocal = jsonlocalMainNode.getJSONObject(i);
                            String TotalLectureTaken = jsonLocal.getString("TotalLectureTaken");
                            String TotalLectureAttendant = jsonLocal.getString("TotalLectureAttendant");
                            ClassAttendenceThreshold = jsonLocal.getString("ClassAttendenceThreshold");

                            // Each count must be an integer string, because one bad record aborts
                            // the whole report. For example, terms of 20 taken with 18 attended
                            // and 25 taken with 19 attended give 45 and 37.
                            sumtotaltaken = sumtotaltaken + Integer.parseInt(TotalLectureTaken);
                            sumtotalattended = sumtotalattended + Integer.parseInt(TotalLectureAttendant);
                        }
                        FinalTotlaTakenLecture = (float) sumtotaltaken;
                        FinalTotlaAttendedLecture = (float) sumtotalattended;
                        // Holds a ratio that is then stored as a percentage; for example, 37/45
                        // gives 0.822 and then 82.2. showReport computes its own rounded-up figure
                        // from the two totals.
                        Float avg = FinalTotlaAttendedLecture / FinalTotlaTakenLecture;
                        sumtaotaltakenavg = avg * 100;
                        showReport();

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches assessment results for the student and class. It fills arrSub1 and StudentALLAverage
     * and then sets up the speedometer, or hides the speedometer and Liner when d is "[null]".
     */
    private class GetAssesmentGraphStudent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends the student, class, institute, session and IMEI values; the key spelling here
         * differs from the term-wise request, with SessionId and StudentId.
         */
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("StudentId", StruserId);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("CourseClassId", courseclassID);
                jsonobject.put("IMEI", strIME);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Method to connect to webservice with url and parameter
            return commonCode.makeHTTPRequest(AllaboutmeURLverifer + "GetAssesmentGraphStudent", jsonobject.toString());

        }

        /**
         * Runs on the main thread, after the details dialog has been shown.
         */
        @Override
        protected void onPostExecute(String s) {

            try {
                // Any response that contains "[]" anywhere shows a No Record Found alert, but
                // parsing still continues afterwards.
                if (s.contains("[]")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mcontext);
                    builder1.setMessage("No Record Found");
                    builder1.setCancelable(true);

                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    final AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
                // Cleared before parsing so that the chart does not include records from the
                // previously viewed student.
                arrSub1.clear(); //  to get new records
                JSONObject jsonObject = new JSONObject(s);
                String strJsonobject = jsonObject.getString("d");
                // A d value of exactly "[null]" means no assessment data, which takes the hiding
                // branch.
                if (!strJsonobject.equals("[null]")) {

                    JSONArray jsonArray = new JSONArray(strJsonobject);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        map = new HashMap<String, String>();
                        JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
                        // Overwritten for each record, so the speedometer shows the average from
                        // the last record.
                        StudentALLAverage = jsonlocalObject.getString("StudentAverage");
                        map.put("Subject", jsonlocalObject.getString("Subject"));
                        map.put("HighPerformanceSubject", jsonlocalObject.getString("HighPerformanceSubject"));
                        map.put("LowPerformanceSubject", jsonlocalObject.getString("LowPerformanceSubject"));

                        arrSub1.add(map);
                    }
                    // Runs after every record is stored, so a tap on the speedometer charts the
                    // full arrSub1.
                    SpeedMeter();
                } else {
                    // Liner and speedometer are the views from the most recently opened details
                    // dialog.
                    Liner.setVisibility(View.GONE);
                    speedometer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(s);
        }
    }


}
