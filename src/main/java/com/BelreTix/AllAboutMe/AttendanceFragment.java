package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that holds the state for taking attendance. The many string fields are all set in the
 * constructor so that none of them starts out null.
 */
public class AttendanceFragment extends Fragment implements ActionBar.OnNavigationListener {
    public static String imageFilePath;
    /**
     * These counters are static, so every instance of this fragment shares them and they only
     * reset when the process restarts. Each starts from its own fixed value: 2000, 0, 500 and
     * 1000.
     */
    static int filename_count = 2000;
    static int Record_filename_count = 0;
    static int video_filename_count = 500;
    static int selectFile_count = 1000;
    RadioButton Absentcheck;
    ImageView Addstudent;
    HashMap<String, String> ArrMpSyallabusCoveredList;
    ArrayList<HashMap<String, String>> ArrMpSyallabusList;
    TextView AttendanceTopicText;
    Button Attendance_Activity_Dialog_Cancel;
    Button Attendance_Activity_Submit_Button;
    ImageView Attendance_Add_Activity_imageview;
    TextView Attendance_Add_Activity_textview;
    LinearLayout Attendance_Attachments_Date_SelectionLinearLayout;
    Gallery Attendance_gallary;
    LinearLayout Attendance_informationLinearLayout;
    ImageView Attendance_syllabusCovered;
    ListView BatchListView;
    TextView BatchName;
    String Formdate;
    LinearLayout Linear_Layout_Attendance_Audio_preview;
    LinearLayout Linear_Layout_Image_file_preview_linear_layout;
    LinearLayout Linear_Layout_Image_file_set_linear_layout;
    LinearLayout Linear_Layout_attendance_Video_preview;
    RadioButton Presentcheck;
    Button Syllabus_topics_Cancel_Button;
    ImageView TeacherPhoto;
    String Todate;
    boolean absent;
    String act;
    teacher_classes_adapter adapter;
    teacher_classes_adapter adapter_Batches;
    teacher_classes_adapter adapter_TimingSlots;
    teacher_classes_adapter adapter_subjectAdapter;
    Animation animationLeft;
    ArrayList<HashMap<String, String>> arrMap;
    ArrayList<HashMap<String, String>> arrMap1;
    TeacherAttendanceAdapter attendanceAdapter;
    String attendanceMediaPath;
    LinearLayout attendance_Image_file_preview_layout_one;
    TextView attendance_Time;
    ImageView attendance_addPhotoImageView;
    ImageView attendance_micImageView;
    ImageView attendance_videoImageView;
    TextView backKey;
    Button browseactivityattendance;
    int bytesRead;
    TextView className;
    IsConnectivity connectivity;
    ListView content2_Select_subject;
    ListView content2_Select_subject2;
    ListView content3_Select_TimeSlot;
    TextView dateTextView;
    SQLiteDatabase db;
    ProgressDialog dialog;
    boolean flag1;
    String format;
    FragmentManager fragmentManager;
    ListView gridViewClasses;
    ListView gridViewClasses1;
    TextView halfday;
    JSONObject jsonResponse;
    TextView latetext;
    LinearLayout listLinearLayout;
    private Sensor mAccelerometer;
    int mDay;
    SlidingDrawer mDrawerLayout;
    int mMonth;
    private NotificationManager mNotificationManager;
    private SensorManager mSensorManager;
    private ShakeDetector mShakeDetector;
    int mYear;
    ArrayList<String> navSpinner;
    ArrayAdapter<String> navSpinnerAdapter;
    byte[] photoBytes;
    boolean photoTaken;
    Uri picUri;
    boolean present;
    TextView presenttext;
    private MenuItem refresh;
    SessionManagement sessionManagement;
    Spinner spin;
    Adapter spinneradapter;
    String strCourseUnitSubjectId1;
    String strListNotificationId;
    JSONArray strTempJSONArray;
    ListView studentListView;
    String subject1;
    TextView subjectNametv;
    private MenuItem submit;
    Button submit_Attendance;
    TextView subname;
    ImageView syallabus_Header_close_dialog;
    TextView syallabus_Topics_Conducted_Sessions;
    TextView syallabus_Topics_ExtraConducted_Sessions;
    TextView syallabus_Topics_Planned_Sessions;
    TextView syallabus_Topics_Remaining_Sessions;
    Button syllabud_Submit_Button;
    Button syllabud_topics_Submit_Button;
    LinearLayout syllabus_topic_linearLayout;
    TextView textView;
    Timer timer;
    TextView upsenttext;
    View v;
    String overdata = "";
    String CurrentDate = "";
    String strdate = "";
    /**
     * Created with the instance, so commonCode is available to the receiver below whenever it
     * shows its alert.
     */
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierURLverifer;
    MainActivity mainActivity;
    String Flag;
    String drwerFlag;
    String EventStaus;
    TakeAudioVIdeoImage takeAudioVIdeoImage;
    DBHelperTimeTableDetails dbhelper;
    HashMap<String, String> user;
    String UserId;
    String InstituteId;
    String struserType;
    String DisplayName;
    String strDesignation;
    String strYear;
    String SessionId;
    String strIME;
    String ClassTeacherflagforCheckUser;
    String strTempClassCourseId;
    String strTempfileNames;
    String CourseClassBatchId;
    String CourseClassBatchId1;
    String ActivityType;
    String CourseClassID;
    String strClass;
    String CourseClasssubjectID;
    String CourseSubjectPlanActivityId;
    String CourseSubjectPlanActivityId1;
    String AttendnaceExamption;
    /**
     * The reference is final and set exactly once in the constructor, so later code must clear and
     * refill this list instead of replacing it.
     */
    final ArrayList<HashMap<String, String>> employeemap;
    String teacherDisplayName;
    String teacherUserId;
    String subjectName;
    String courseclassbatchid1;
    String DateYYYYMMDD;
    String DayOfWeek;
    String EndTime;
    String StartTime;
    String CourseClassID1;
    String Starttime1;
    String formatedDate;
    String tempStartTime;
    String tempEndTime;
    String TimeTableType;
    String AttendanceType;
    String numberofSubjectsOfTeacher;
    String lecture;
    String TemplateDetailsId;
    String fragmentFlag;
    String flag;
    String comefrom;
    String selectedDayOfWeak;
    String selectedtSUBJECTTYPE;
    String ActualActivity;
    String ActivityFile;
    String AttendnaceFlag;
    ArrayList<HashMap<String, String>> arrayClassesMap;
    ArrayList<HashMap<String, String>> arraySubjectsMap;
    ArrayList<HashMap<String, String>> arrayTimeMap;
    ArrayList<HashMap<String, String>> attArray;
    ArrayList<String> ImageFileNames;
    ArrayList<String> AudioFileNames;
    ArrayList<HashMap<String, String>> arrSub;
    HashMap<String, String> map;
    ArrayList<String> SelecteedImageFile;
    ArrayList<String> VideoFileNames;
    HashMap<String, String> SelectedFileForAcitivity;
    HashMap<String, String> ImageFileNameshashMap;
    HashMap<String, String> AudioFileNameshashMap;
    HashMap<String, String> VideoFileNameshashMap;
    HashMap<String, String> ImageFileNameshashMapForComingImages;
    HashMap<String, String> AudioFileNameshashMapForComingAudio;
    String attendancePhotoFileExtension;
    String attendanceAudioFileExtension;
    ArrayList<Bitmap> bitArrayList;
    String displaydatavalue;
    ArrayList<HashMap<String, String>> studentmap1;
    /**
     * Final like employeemap, so student rows are changed in place and anything holding this list
     * sees the same object.
     */
    final ArrayList<HashMap<String, String>> studentmap;
    String className1;
    String batch2;
    ArrayList<HashMap<String, String>> arrTempMap;
    String Attendance_Topic;
    String strTempSubjectName;
    String strTempClassName;
    String VistingId;
    String VistingType;
    String strSelectedDate;
    String strCourseUnitSubjectId;
    String strCourseUnitId;
    String classteacherFlag;
    String strBatch;
    String batch;
    BroadcastReceiver broadCastAttendanceMessage;

    public AttendanceFragment() {

        // Field initializers run before the constructor body, so url is already built when
        // verferurl is read here.
        VerifierURLverifer = url.verferurl;
        mainActivity = new MainActivity();
        Flag = "";
        drwerFlag = "";
        // Every new instance starts with its event status set to "Pending".
        EventStaus = "Pending";
        takeAudioVIdeoImage = new TakeAudioVIdeoImage();
        dbhelper = new DBHelperTimeTableDetails(getActivity());
        user = new HashMap<>();
        // Strings start as empty rather than null, so equals calls and concatenation made before a
        // real value arrives see "" instead of null.
        UserId = "";
        InstituteId = "";
        struserType = "";
        DisplayName = "";
        strDesignation = "";
        strYear = "";
        SessionId = "";
        strIME = "";
        ClassTeacherflagforCheckUser = "";
        strTempClassCourseId = "";
        strTempfileNames = "";
        CourseClassBatchId = "";
        CourseClassBatchId1 = "";
        ActivityType = "";
        CourseClassID = "";
        strClass = "";
        CourseClasssubjectID = "";
        CourseSubjectPlanActivityId = "";
        CourseSubjectPlanActivityId1 = "";
        AttendnaceExamption = "";
        employeemap = new ArrayList<>();
        teacherDisplayName = "";
        teacherUserId = "";
        subjectName = "";
        courseclassbatchid1 = "";
        DateYYYYMMDD = "";
        DayOfWeek = "";
        EndTime = "";
        StartTime = "";
        CourseClassID1 = "";
        Starttime1 = "";
        formatedDate = "";
        tempStartTime = "";
        tempEndTime = "";
        // "Regular" and "Lecture" are the defaults until a timetable or attendance selection
        // replaces them.
        TimeTableType = "Regular";
        AttendanceType = "Lecture";
        numberofSubjectsOfTeacher = "";
        lecture = "";
        TemplateDetailsId = "";
        // This flag is kept as the string "false" rather than a boolean, so code reading it must
        // compare text, not test a boolean.
        fragmentFlag = "false";
        flag = "";
        comefrom = "";
        selectedDayOfWeak = "";
        selectedtSUBJECTTYPE = "";
        ActualActivity = "";
        ActivityFile = "";
        AttendnaceFlag = "";
        arrayClassesMap = new ArrayList<>();
        arraySubjectsMap = new ArrayList<>();
        arrayTimeMap = new ArrayList<>();
        attArray = new ArrayList<>();
        ImageFileNames = new ArrayList<>();
        AudioFileNames = new ArrayList<>();
        arrSub = new ArrayList<>();
        map = new HashMap<>();
        SelecteedImageFile = new ArrayList<>();
        VideoFileNames = new ArrayList<>();
        SelectedFileForAcitivity = new HashMap<>();
        ImageFileNameshashMap = new HashMap<>();
        AudioFileNameshashMap = new HashMap<>();
        VideoFileNameshashMap = new HashMap<>();
        ImageFileNameshashMapForComingImages = new HashMap<>();
        AudioFileNameshashMapForComingAudio = new HashMap<>();
        // The extensions include their leading dot, so they can be appended directly to a base
        // file name, for example name + ".jpg".
        attendancePhotoFileExtension = ".jpg";
        attendanceAudioFileExtension = ".amr";
        bitArrayList = new ArrayList<>();
        displaydatavalue = "";
        studentmap1 = new ArrayList<>();
        studentmap = new ArrayList<>();
        className1 = "";
        batch2 = "";
        arrTempMap = new ArrayList<>();
        Attendance_Topic = "";
        strTempSubjectName = "";
        strTempClassName = "";
        VistingId = "";
        VistingType = "";
        strSelectedDate = "";
        strCourseUnitSubjectId = "";
        strCourseUnitId = "";
        // As with fragmentFlag, this is the text "false", and any check has to use string
        // equality.
        classteacherFlag = "false";
        strBatch = "";
        batch = "";
        // Shows an alert when the attendance message reports a failed submission
        broadCastAttendanceMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The system service is looked up again on each broadcast rather than cached
                // beforehand, so the field is always set before cancel is called.
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Clear notification after it's appearance
                mNotificationManager.cancel(1);
                // The intent's action itself carries the message text, so every broadcast this
                // receiver gets is expected to have a non-null action.
                String strMessage = intent.getAction().toString();
                String strstudentName = intent.getStringExtra("SubjectName") + ">>" + intent.getStringExtra("ClassName") + "...." + intent.getAction();
                // The action string is compared character for character, including its spacing and
                // dots, so the sender must broadcast exactly this text. Any other action only
                // clears the notification and shows nothing.
                if (strMessage.equals("Opps Sorry Attendance Not Submitted..........Please Logut in app And login again")) {
                    // The dialog takes its context from getActivity(), so the fragment has to be
                    // attached when the broadcast arrives.
                    commonCode.showAlertDialog(getActivity(), "Student Attendance", strMessage);
                }

            }
        };

    }
}
