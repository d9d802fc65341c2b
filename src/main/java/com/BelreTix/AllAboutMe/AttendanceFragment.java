/*
 * Lets a teacher pick a class, lecture, time slot and, for labs, a batch from a sliding drawer. It
 * then shows that lecture's students with per-status counters and saves the marked attendance
 * locally for a background service to upload. The current selection lives in instance fields that
 * listeners, server callbacks and database helpers all read and overwrite, so the order of calls
 * decides which lecture a load or a submit refers to. Students fetched from the server are cached
 * in the StudentDetails table, and the list is rebuilt from that table. Media attachments are
 * files in a per-lecture folder, tracked by counter-keyed maps.
 */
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
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.ContentValues;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import java.util.Locale;
import java.util.Arrays;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.widget.TableLayout;
import java.io.File;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout.LayoutParams;
import java.io.FileInputStream;
import java.util.List;
import java.util.TimerTask;
import java.util.Map;
import android.graphics.Typeface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.android.volley.Request;
import com.android.volley.Response;
import org.json.JSONException;

/**
 * Fragment that holds the state for taking attendance. The many string fields are all set in the
 * constructor so that none of them starts out null.
 *
 * Screen for marking a class's attendance. Without arguments it lists the classes for a day. With
 * arguments it opens one lecture, and the "From" key picks which set of bundle keys is read.
 *
 * Teacher attendance screen: it asks the server for the attendance type, then loads the students,
 * caches them in the StudentDetails table and rebuilds the list from that table.
 *
 * Attendance screen for one class session, with a searchable student list, per-status counters and
 * a submit action that can first ask about a missing topic. Each student row is a map read through
 * the "name" and "status" keys.
 *
 * Fragment that records the attendance topic for one lecture and collects photo, audio, video and
 * browsed-file attachments for it, stored under a folder named by date and lecture time.
 *
 * Shows previews of attendance media (images, audio recordings, videos and picked files) and lets
 * each preview be opened or removed. Removal deletes the file and its map entry.
 *
 * Teacher attendance screen. In the sliding drawer the teacher picks a class, then a subject, then
 * a time slot. backKey's text names the level to go back to.
 *
 * Fragment that holds the state of one lecture's attendance and syllabus coverage. Fields are
 * filled elsewhere and read by the helpers below.
 *
 * Attendance screen that loads a teacher's classes, the timetable lectures of one class and its
 * students, keeping the student list in the local StudentDetails table.
 */
public class AttendanceFragment extends Fragment implements ActionBar.OnNavigationListener {
    /**
     * Set by the photo button to the full path handed to the camera app. Being static, it is one
     * value shared by every instance of this fragment.
     */
    public static String imageFilePath;
    /**
     * These counters are static, so every instance of this fragment shares them and they only
     * reset when the process restarts. Each starts from its own fixed value: 2000, 0, 500 and
     * 1000.
     *
     * Each media type starts its counter at its own base: images at 2000, audio at 0, video at 500
     * and selected files at 1000. The current count is both the view id and the map key, so a
     * view's id leads back to its file name. The counters are static, so they keep climbing across
     * fragment instances.
     */
    static int filename_count = 2000;
    static int Record_filename_count = 0;
    static int video_filename_count = 500;
    static int selectFile_count = 1000;
    RadioButton Absentcheck;
    ImageView Addstudent;
    /**
     * Covered-topic choices keyed by CourseUnitSubjectTeachingPlanDetailId, each valued "selected"
     * or "Unselected". It stays null until showSyllabusTopics first opens. At submit, any entry at
     * all counts as a marked topic, but only "selected" entries become records in
     * getsyallabusCoveredTopics.
     */
    HashMap<String, String> ArrMpSyallabusCoveredList;
    /**
     * Teaching-plan rows for the current subject and class, loaded from the local table by
     * getSyllabusFromDB or showSyllabusTopics. getSessionPlanDetails also resets it to an empty
     * list on its background thread before refreshing that table.
     */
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
    /**
     * Range bounds read only on the viewmarkedattendence path. They are passed on as StartDate and
     * EndDate when the user confirms submitting without a topic.
     */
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
    /**
     * Rebuilt every time the list or the counters change: on load, on bulk Present or Absent, and
     * on search. At submit, its getAttendance and getLeaveReasons maps, keyed by StudentID, supply
     * each student's status and leave reason. It is null until a list has been shown.
     */
    TeacherAttendanceAdapter attendanceAdapter;
    /**
     * Media folder relative to external storage, "Verifer/Attendance/<date>/<start_to_end>", set
     * each time showDialog opens. Every capture, preview, removal and download resolves file names
     * against it, so it has to be set before any media handler runs.
     */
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
    /**
     * One progress dialog shared by every loader. Each loader that creates a new one replaces this
     * reference, so a later dismiss closes whichever dialog was created last.
     */
    ProgressDialog dialog;
    /**
     * Raised by showclassesFromChangeDate and cleared at the end of every spinner selection. While
     * it is raised, choosing "Regular" does not reload the lecture, so the selection event that
     * follows a class listing is passed over.
     */
    boolean flag1;
    /**
     * Timestamp in the pattern ddMMyyyyhhmmss (12-hour clock), taken once in onCreateView. Every
     * photo, recording and video named by this fragment instance shares the same 14-digit stamp,
     * and only the counter tells them apart.
     */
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
    /**
     * Timetable mode, "Regular" or "override", taken from the action-bar spinner, the arguments or
     * saved state. It picks the drawer flow (override adds time-slot and batch steps), is part of
     * the class and subject queries, and is field 12 of every attendance record.
     */
    String overdata = "";
    String CurrentDate = "";
    /**
     * Date text copied from dateTextView just before getAllStudents runs. That method converts it
     * to yyyy-MM-dd for the request and for the cache rows.
     */
    String strdate = "";
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base URL of the web service; each request appends a method name such as
     * "CheckAttendanceType" to it.
     */
    String VerifierURLverifer;
    /**
     * Used only for its FragmentNavigationOnNextPage call when a lecture's exemption is removed.
     */
    MainActivity mainActivity;
    String Flag;
    String drwerFlag;
    String EventStaus;
    /**
     * Used only to split a stored file-name string into its name part and its path part.
     */
    TakeAudioVIdeoImage takeAudioVIdeoImage;
    /**
     * Replaced in onCreateView by the helper from commonCode.getdbhelper; that replacement is the
     * one all queries and updates use.
     */
    DBHelperTimeTableDetails dbhelper;
    HashMap<String, String> user;
    String UserId;
    String InstituteId;
    String struserType;
    String DisplayName;
    String strDesignation;
    String strYear;
    String SessionId;
    /**
     * Device IMEI from the session, sent together with SessionId in most server requests.
     */
    String strIME;
    String ClassTeacherflagforCheckUser;
    /**
     * Filled from each student's ClassCourseId while records are built, so it ends up holding the
     * last row's value. It is part of EntityID, AttendanceId and the batch-job row written by
     * StoreAttendanceInDB.
     */
    String strTempClassCourseId;
    /**
     * Comma-joined attachment names built by getAttendedStudent, in the order videos, recordings,
     * images, then picked files. They are followed by "$" and the directories of the picked files,
     * and the whole string is stored with the lecture's attendance row.
     */
    String strTempfileNames;
    /**
     * For any activity type other than CLASS, the value "N/A" is turned into "" before requests
     * and queries, so a lab without a batch is sent with an empty batch id.
     */
    String CourseClassBatchId;
    String CourseClassBatchId1;
    String ActivityType;
    String CourseClassID;
    String strClass;
    String CourseClasssubjectID;
    String CourseSubjectPlanActivityId;
    String CourseSubjectPlanActivityId1;
    /**
     * A value of "2" means the chosen lecture was marked exempted. Picking it then offers to
     * remove the exemption instead of loading students.
     */
    String AttendnaceExamption;
    final ArrayList<HashMap<String, String>> employeemap;
    String teacherDisplayName;
    String teacherUserId;
    String subjectName;
    /**
     * Batch id copied from the arguments. getLectureTempData writes it under "CourseClassBatchId"
     * after CourseClassBatchId, so the adapter sees this copy.
     */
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
    /**
     * Holds "Lecture" until the CheckAttendanceType response replaces it with the first field of
     * its first row. It is sent with the student request and written into every record.
     */
    String AttendanceType;
    String numberofSubjectsOfTeacher;
    String lecture;
    String TemplateDetailsId;
    String fragmentFlag;
    String flag;
    /**
     * Holds "Notification", "viewmarkedattendence", or "" for other callers. It selects the date
     * format used to parse strSelectedDate, whether a notification is deleted after submit, and
     * whether submit opens ViewMarkedAttendanceFragement.
     */
    String comefrom;
    /**
     * Day of week as a string, counted from Sunday as 0: Calendar's DAY_OF_WEEK minus one, or
     * Date.getDay from the picker. A Monday gives "1". It is used to query the local timetable and
     * the time-slot service.
     */
    String selectedDayOfWeak;
    String selectedtSUBJECTTYPE;
    String ActualActivity;
    String ActivityFile;
    /**
     * Holds "Presnt" after the bulk Present button and "Absent" after bulk Absent. It is passed to
     * every TeacherAttendanceAdapter built afterwards.
     */
    String AttendnaceFlag;
    ArrayList<HashMap<String, String>> arrayClassesMap;
    ArrayList<HashMap<String, String>> arraySubjectsMap;
    ArrayList<HashMap<String, String>> arrayTimeMap;
    /**
     * The displayed student rows, one map per student with keys such as StudentID, name,
     * rollnumber and status. getAttendedStudent pairs row i with the adapter's maps by index, and
     * onActivityCreated restores this list from the saved state.
     */
    ArrayList<HashMap<String, String>> attArray;
    ArrayList<String> ImageFileNames;
    ArrayList<String> AudioFileNames;
    ArrayList<HashMap<String, String>> arrSub;
    HashMap<String, String> map;
    ArrayList<String> SelecteedImageFile;
    ArrayList<String> VideoFileNames;
    /**
     * Picked files keyed by selectFile_count. Each value is the path part after "/0/"; its last
     * segment becomes the attachment name and the rest its directory.
     */
    HashMap<String, String> SelectedFileForAcitivity;
    /**
     * Attachment names keyed by counter value, which is also the preview view's id, so a view id
     * leads back to its file. The three name maps are cleared on dialog Cancel and after a store.
     */
    HashMap<String, String> ImageFileNameshashMap;
    HashMap<String, String> AudioFileNameshashMap;
    HashMap<String, String> VideoFileNameshashMap;
    HashMap<String, String> ImageFileNameshashMapForComingImages;
    HashMap<String, String> AudioFileNameshashMapForComingAudio;
    String attendancePhotoFileExtension;
    String attendanceAudioFileExtension;
    ArrayList<Bitmap> bitArrayList;
    String displaydatavalue;
    /**
     * Working copy for the search box. It is refilled from attArray on each keystroke and then
     * narrowed to the matching names.
     */
    ArrayList<HashMap<String, String>> studentmap1;
    final ArrayList<HashMap<String, String>> studentmap;
    String className1;
    String batch2;
    ArrayList<HashMap<String, String>> arrTempMap;
    /**
     * Lecture topic typed in the media dialog. A non-empty value lets submit go ahead without the
     * missing-topic warning.
     */
    String Attendance_Topic;
    String strTempSubjectName;
    String strTempClassName;
    /**
     * Field 9 of each record uses VistingId instead of UserId when VistingType is "Visiting
     * Faculty" or the user type is "Student".
     */
    String VistingId;
    String VistingType;
    String strSelectedDate;
    String strCourseUnitSubjectId;
    String strCourseUnitId;
    String classteacherFlag;
    String strBatch;
    String batch;
    /**
     * Registered in onCreateView for "AttendanceSubmitted" and unregistered in onDestroy; those
     * two calls have to stay paired.
     */
    BroadcastReceiver broadCastAttendanceMessage;

    /**
     * Every string and list field gets a value here, so later comparisons such as equals("") do
     * not meet null before onCreateView or the arguments fill them.
     */
    public AttendanceFragment() {

        VerifierURLverifer = url.verferurl;
        mainActivity = new MainActivity();
        Flag = "";
        drwerFlag = "";
        EventStaus = "Pending";
        takeAudioVIdeoImage = new TakeAudioVIdeoImage();
        // This helper is replaced in onCreateView; the one from commonCode is what the rest of the
        // class uses.
        dbhelper = new DBHelperTimeTableDetails(getActivity());
        user = new HashMap<>();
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
        TimeTableType = "Regular";
        // Default used for the student request if the attendance-type call has not answered yet.
        AttendanceType = "Lecture";
        numberofSubjectsOfTeacher = "";
        lecture = "";
        TemplateDetailsId = "";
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
        // Both extensions are used to name new files and to recognise existing ones when
        // setImageData lists the media folder.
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
        classteacherFlag = "false";
        strBatch = "";
        batch = "";
        // Shows an alert when the attendance message reports a failed submission
        broadCastAttendanceMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Cancels the notification with id 1 whenever a broadcast arrives, before its
                // content is looked at.
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Clear notification after it's appearance
                mNotificationManager.cancel(1);
                // The broadcast action string itself is used as the message text.
                String strMessage = intent.getAction().toString();
                String strstudentName = intent.getStringExtra("SubjectName") + ">>" + intent.getStringExtra("ClassName") + "...." + intent.getAction();
                // Only this exact text raises the alert; for any other action the receiver just
                // cancels the notification.
                if (strMessage.equals("Opps Sorry Attendance Not Submitted..........Please Logut in app And login again")) {
                    commonCode.showAlertDialog(getActivity(), "Student Attendance", strMessage);
                }

            }
        };

    }


	/**
	 * Inflates the screen, reads the session details and chooses how to start. With no arguments
	 * it lists the teacher's classes for today; with arguments it opens that lecture, loading
	 * students online or from the cache. It then sets the shown date, colours the panel by marking
	 * state, and wires every list, drawer, date, bulk-mark and spinner listener. The listeners
	 * read the fields set here, so moving this setup changes what later taps see.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{ 
		// The activity has to be an AppCompatActivity with a support action bar. The custom title
		// view inflated next carries the timetable-mode spinner.
		android.support.v7.app.ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		View rootView = inflater.inflate(R.layout.fragment_attendance, container,false); 
		getActivity().registerReceiver(broadCastAttendanceMessage, new IntentFilter("AttendanceSubmitted"));
		setHasOptionsMenu(true);

		actionbar.setDisplayShowTitleEnabled(false);  
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		// The title text and the spinner start hidden; the spinner becomes visible once a class or
		// lecture is chosen.
		v = inflator.inflate(R.layout.title, null);
		textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setVisibility(View.GONE);
		spin = (Spinner) v.findViewById(R.id.spin);
		spin.setVisibility(View.GONE);
		
		textView.setText("Attendance");
		actionbar.setTitle("");
		actionbar.setCustomView(v);
		
		final String[] dropdownValues = { "present"};
		// Needs spin to be found first, because it gives that spinner its adapter with the two
		// modes "Regular" and "override".
		setAttendanceTypeDropDown();
		
		mDrawerLayout = (SlidingDrawer)rootView.findViewById(R.id.slidingDrawer1);
		
		animationLeft = AnimationUtils.loadAnimation(getActivity(),R.anim.layout_left_animation);
		
		gridViewClasses = (ListView) rootView.findViewById(R.id.content1);
		
		content2_Select_subject=(ListView)rootView.findViewById(R.id.content2_Select_subject);
		
		BatchListView=(ListView)rootView.findViewById(R.id.content3_Select_Batch);
		
		content3_Select_TimeSlot= (ListView)rootView.findViewById(R.id.content3_Select_TimeSlot);
		Attendance_informationLinearLayout = (LinearLayout) rootView.findViewById(R.id.informationLinearLayout);
		className = (TextView) rootView.findViewById(R.id.className);
		dateTextView = (TextView) rootView.findViewById(R.id.date);
		subjectNametv = (TextView) rootView.findViewById(R.id.subjectName);
		BatchName = (TextView) rootView.findViewById(R.id.Attendance_LAB_BactchName);
		
		backKey = (TextView) rootView.findViewById(R.id.backKey);
		Attendance_Add_Activity_imageview = (ImageView) rootView.findViewById(R.id.Attendance_Add_Activity_imageview);
		Attendance_syllabusCovered = (ImageView) rootView.findViewById(R.id.Attendance_syllabusCovered);
		Addstudent=(ImageView)rootView.findViewById(R.id.AddStudent);
		presenttext = (TextView) rootView.findViewById(R.id.presenttext);
		upsenttext = (TextView) rootView.findViewById(R.id.upsenttext);
		latetext = (TextView) rootView.findViewById(R.id.latetext);
		halfday = (TextView) rootView.findViewById(R.id.halftext);
		attendance_Time=(TextView)rootView.findViewById(R.id.attendance_Time);
		studentListView = (ListView) rootView.findViewById(R.id.studentListView);
		listLinearLayout = (LinearLayout) rootView.findViewById(R.id.listLinearLayout);

		Presentcheck = (RadioButton)rootView.findViewById(R.id.presentcheck);
		Absentcheck = (RadioButton)rootView.findViewById(R.id.absentcheck);
		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		// These session values are read once here and then sent with the server calls in this
		// fragment.
		user = sessionManagement.getUserDetails();
		UserId= user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		
		try {
			commonCode.writeToFile("AttendanceFragment","Attendance fragment called : ");

		} catch (Exception e1) {
		e1.printStackTrace();
		}

		SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};

		dbhelper = commonCode.getdbhelper(getActivity());
		// All direct inserts in this fragment go through this writable handle from the helper.
		db = dbhelper.getWritableDatabase();

		
	
		// Today's date seeds the date picker (mYear, mMonth, mDay) and serves as the fallback
		// shown date.
		final Calendar mcurrentDate=Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");	
		CurrentDate = df.format(mcurrentDate.getTime());
		mYear=mcurrentDate.get(Calendar.YEAR);
		mMonth=mcurrentDate.get(Calendar.MONTH);
		mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);


		 // Example: on a Wednesday DAY_OF_WEEK is 4, so the stored day is "3".
		 selectedDayOfWeak=String.valueOf(mcurrentDate.get(Calendar.DAY_OF_WEEK)-1);

		 // The session check needs the network. Offline it is skipped here and tried again in
		 // onResume.
		 if(connectivity.hasNetwork())
		     {
			 CheckSessionOut();
		      }


		// hh is the 12-hour field. The stamp is combined with the per-type counters to keep file
		// names apart.
		format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());

		Bundle arg = getArguments();

		// No arguments: list the day's classes from the local timetable. The drawer opens only on
		// a fresh start, not after recreation.
		if (arg == null)
		{  
			if(savedInstanceState==null)
			{
				showclassesFromChangeDate(selectedDayOfWeak,true,CourseClassID);
			}
			else
			{
				showclassesFromChangeDate(selectedDayOfWeak,false,CourseClassID);
			}
		} 

		else 
		{
			try 
			{
				Attendance_informationLinearLayout.setVisibility(View.VISIBLE);	
			// The "From" value decides which key names are read, and each branch expects its own
			// set. A missing key makes toString throw; the outer catch absorbs it and the rest of
			// this block does not run.
			if (arg.get("From").toString().equals("Notification")) 
			{
				comefrom = arg.get("From").toString();
				strListNotificationId = arg.get("ListNotificationId").toString();
				EndTime = arg.get("ENDTIME").toString();					
				StartTime = arg.get("STARTTIME").toString();
				// A leading zero is dropped, so "09:30 AM" becomes "9:30 AM". The same trimming
				// happens before every request and key, and stored rows are matched on this form.
				if (StartTime.startsWith("0")) 
				{
					StartTime = StartTime.substring(1,StartTime.length());
				}
				// The topic is optional in a notification; without it Attendance_Topic stays "".
				if (arg.containsKey("ActualActivity")) 
				{
					Attendance_Topic = arg.get("ActualActivity").toString();
				} 
				ActivityType = arg.get("ACTIVITYTYPE").toString();
				CourseClassBatchId = arg.get("CourseClassBatchId").toString();
				CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
				CourseClassID = arg.get("COURSECLASSID").toString();
				DayOfWeek = arg.get("DayOfWeek").toString();
				strTempClassName = arg.get("CLASS").toString();
				strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
				strSelectedDate = arg.get("Date").toString();
				className1 = arg.get("CLASS").toString();
				batch2 = arg.get("BATCH").toString();
				subject1 = arg.get("SUBJECTFULLNAME").toString();
				className.setText(arg.get("CLASS").toString());
                
				strCourseUnitSubjectId=arg.get("CourseUnitSubjectId").toString();
				strCourseUnitId=arg.get("CourseUnitId").toString();
			} 
			else if(arg.get("From").toString().equals("viewmarkedattendence"))
			{
                      // This path carries either only COURSECLASSSUBJECTID, or the full lecture
                      // set with camel-case keys such as "StartTime" and "SelectedDate", plus
                      // FromDate and ToDate for returning to the marked-attendance view.
                      if(arg.containsKey("COURSECLASSSUBJECTID"))
                      {
                    	  	CourseClasssubjectID=arg.get("COURSECLASSSUBJECTID").toString();
                      }
                      else
                      {
                          CourseClassID=arg.get("COURSECLASSID").toString();
			              strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
					      strTempClassName = arg.get("CLASS").toString();
					      strBatch = arg.get("BATCH").toString();
					      strCourseUnitSubjectId=arg.get("CourseUnitSubjectId").toString();
						  comefrom = arg.get("From").toString();
						  EndTime = arg.get("EndTime").toString();					
						  StartTime = arg.get("StartTime").toString();
						  strBatch = arg.get("BATCH").toString();
						if (StartTime.startsWith("0")) 
						{
							StartTime = StartTime.substring(1,StartTime.length());
						}
						ActivityType = arg.get("ActivityType").toString();
						CourseClassBatchId = arg.get("CourseClassBatchId").toString();
						CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
						DayOfWeek = arg.get("DayOfWeek").toString();
						className.setText(arg.get("CLASS").toString());
						strSelectedDate = arg.get("SelectedDate").toString();
						Formdate = arg.get("FromDate").toString();
						Todate = arg.get("ToDate").toString();
						strCourseUnitId=arg.get("CourseUnitId").toString();
					    selectedtSUBJECTTYPE=arg.get("SUBJECTTYPE").toString();
                      }
				
			}
			else 
			{
				    // Default path, used when the lecture comes from the timetable. It also keeps
				    // second copies of the class, start time and lecture id, and reads the
				    // visiting-faculty id.
				    classteacherFlag = arg.get("ClassTeacherflag").toString();
				    EndTime = arg.get("EndTime").toString();					
					StartTime = arg.get("StartTime").toString();
					if (StartTime.startsWith("0")) 
					{
						StartTime = StartTime.substring(1,StartTime.length());
					}
					ActivityType = arg.get("ActivityType").toString();
					CourseClassBatchId = arg.get("CourseClassBatchId").toString();
					CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
					CourseClassID = arg.get("COURSECLASSID").toString();
					CourseClassID1 = arg.get("COURSECLASSID").toString();
					Starttime1 = arg.get("StartTime").toString();
					CourseSubjectPlanActivityId1 = arg.get("CourseSubjectPlanActivityId").toString();
					DayOfWeek = arg.get("DayOfWeek").toString();
					// Carries the mode chosen on the previous screen, so an "override" lecture
					// keeps the override drawer flow here.
					overdata = arg.getString("TimeTableType").toString();
					strTempClassName = arg.get("CLASS").toString();
					strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
					strSelectedDate = arg.get("SelectedDate").toString();
					strCourseUnitSubjectId=arg.get("CourseUnitSubjectId").toString();
					strCourseUnitId=arg.get("CourseUnitId").toString();
					selectedtSUBJECTTYPE=arg.get("SUBJECTTYPE").toString();
					VistingId = arg.getString("vistingId").toString();
					// A visiting type is read only for users of type "Student"; for everyone else
					// it is cleared. For non-student users, field 9 of each record is therefore
					// their own UserId.
					if(!struserType.equals("Student"))
					{
						VistingType = "";
					}
					else
					{
						VistingType = arg.getString("vistingtype").toString();
					}
					courseclassbatchid1 = CourseClassBatchId;  
					

				}

				// Runs after whichever branch was taken. The class and subject names may contain
				// HTML and are rendered through Html.fromHtml.
				className.setText(Html.fromHtml(arg.get("CLASS").toString()));
				// Only lab lectures show a batch label.
				if (ActivityType.equals("LAB"))
				{
					BatchName.setText(" Batch: "+ arg.get("BATCH").toString());
					BatchName.setVisibility(View.VISIBLE);
				}
				else
				{
					BatchName.setVisibility(View.GONE);
				}
				subjectNametv.setText(Html.fromHtml(arg.get("SUBJECTFULLNAME").toString()));

				fragmentFlag="true";
				attendance_Time.setText(StartTime+" to "+EndTime);
				// Initial loading happens only on a fresh start; after recreation
				// onActivityCreated restores the list from the saved bundle instead. Online, the
				// chain is Attendance_type, then getAllStudents, then GetStudentFromDB, with the
				// session plan fetched alongside. Offline, the cached students and syllabus are
				// used.
				if(savedInstanceState==null)
				{
					try
					{
						if (connectivity.hasNetwork()) 
						{
							try
							{
								spin.setVisibility(View.VISIBLE);
								Attendance_type();
								getSessionPlanDetails getSessionPlan = new getSessionPlanDetails();
								getSessionPlan.execute();

							}
							catch(RuntimeException e)
							{
								e.printStackTrace();
							}
						}

						else 
						{
							GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strSelectedDate,CourseSubjectPlanActivityId);
							getSyllabusFromDB();
						}

					}catch (RuntimeException e) 
					{
						e.printStackTrace();
					}
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
			
		// Starts from time 0 rather than now, so a date set below does not carry over the current
		// time of day.
		final Calendar mcurrentDate1=Calendar.getInstance();
		mcurrentDate1.setTimeInMillis(0);
		SimpleDateFormat selecteddateformat;
		try 
		{
			// The selected date arrives in a different format per source: dd/MM/yyyy from a
			// notification, dd-MM-yyyy from the marked-attendance view, and yyyy/MM/dd otherwise.
			if (comefrom.equals("Notification"))
			{
				selecteddateformat = new SimpleDateFormat("dd/MM/yyyy");
			}
		
			else if (comefrom.equals("viewmarkedattendence")) 
			{
				selecteddateformat = new SimpleDateFormat("dd-MM-yyyy");
		
			} 
			else 
			{
				selecteddateformat = new SimpleDateFormat("yyyy/MM/dd");
			}
				

		} catch (Exception e1) 
		{
			selecteddateformat = new SimpleDateFormat("yyyy/MM/dd");
		}  


		if (strSelectedDate == null || strSelectedDate.isEmpty()) 
		{
			mcurrentDate1.set(mYear,mMonth, mDay);
		} 
		else
		{
			try 
			{
				Date myselectedDate = null;
				// Parsed with the source's format. Text in another format throws and is only
				// logged.
				myselectedDate =   selecteddateformat.parse(strSelectedDate);				
				SimpleDateFormat yyyymmddformat = new SimpleDateFormat(	"yyyy-MM-dd");
				Date curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
				// A "Next" result is treated as a date after today: the screen keeps today's date
				// and warns that the attendance will count as today's.
				if(!(commonCode.compareTwoDate(curruntDate,myselectedDate).equals("Next")))
				{
					mcurrentDate1.setTime(myselectedDate);
				}
				else
				{
					mcurrentDate1.set(mYear, mMonth, mDay);

					commonCode.showAlertDialog(getActivity(), "future Attendance", "You can't mark future attendance. Even if you mark it ,It  will be marked as today's attendance.");
				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				commonCode.writeToFile("AssignmentFragment", e.getMessage());

			}
		}	
		Date mdate = mcurrentDate1.getTime();
		// This dd-MMM-yyyy text is the working date for the whole screen. getDateFormatyyyy_mm_dd
		// and ShowActivity parse it back, so its format cannot change without changing them too.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		String formatedDate = sdf.format(mdate);
		dateTextView.setText(formatedDate);

		// Colours the lecture panel from its AttendancePlan row and prunes old plan rows. With no
		// lecture chosen, it looks up a key built from empty fields.
		show_AttendanceISMark(CourseClassID,StartTime,CourseSubjectPlanActivityId);

		// The slide animation plays each time the drawer starts moving.
		mDrawerLayout.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener()
		{
		
			@Override
			public void onScrollEnded() 
			{
			}
			
			@Override
			public void onScrollStarted() 
			{
				mDrawerLayout.startAnimation(animationLeft);
			}
		});
		// Tapping either the class name or the subject name toggles the drawer; this is the only
		// way back to the selection lists once the drawer is closed.
		className.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}
				else
				{
					mDrawerLayout.animateOpen();
				}


			}
		});
		
		subjectNametv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}
				else
				{
					mDrawerLayout.animateOpen();
				}


			}
		});

		dateTextView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// The picked date replaces the shown date and reloads the classes for that
				// weekday. The counters go back to zero first, because the old list no longer
				// applies.
				DatePickerDialog mDatePicker= new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() 
				{
					public void onDateSet(DatePicker datepicker,int selectedyear, int selectedmonth,int selectedday)
					{
						Calendar cal = Calendar.getInstance();
						// Starting from time 0 keeps the time of day out of the comparison with
						// today.
						cal.setTimeInMillis(0);
						cal.set(selectedyear, selectedmonth,	selectedday);
						Date date = cal.getTime();
						upsenttext.setText("0");
						presenttext.setText("0");
						latetext.setText("0");
						halfday.setText("0");
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
						SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
						String tempdt=sdf.format(date);
						Date selecteddate = null;
						Date curruntDate = null;
						try
						{
							// Formatting and then parsing with the same pattern turns the picked
							// calendar into a plain date value.
							selecteddate = sdf.parse(tempdt);
							curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
						}
						catch (ParseException e) 
						{
							e.printStackTrace();
						}
						
						// A date judged to be after today is refused with a toast, and the
						// previous date stays.
						if(!(commonCode.compareTwoDate(curruntDate,selecteddate).equals("Next")))
						{
							String formatedDate = sdf.format(date);					
							dateTextView.setText(formatedDate);
							// Date.getDay counts Sunday as 0, the same numbering as
							// selectedDayOfWeak; a Friday gives "5".
							int selectedDayofweak = selecteddate.getDay();
							selectedDayOfWeak =String.valueOf(selectedDayofweak);
							showclassesFromChangeDate(selectedDayOfWeak,true,CourseClassID);
						}
						else
						{
							Toast.makeText(getActivity(), "you can't mark future attendance..!", Toast.LENGTH_LONG).show();

						}
					}


				},mYear,mMonth,mDay);
				mDatePicker.setTitle("Select Date");
				mDatePicker.show();

			}
		});



		// Opens the topic and media dialog for the current lecture.
		Attendance_Add_Activity_imageview.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				showDialog();

			}
		});
		
		Attendance_syllabusCovered.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				showSyllabusTopics();

			}
		});

	
	
		Addstudent.setOnClickListener(new View.OnClickListener() 
		{


			@Override
			public void onClick(View v) 
			{
				// Passes the current student rows so the next screen can add a student to a new
				// batch.
				Intent intent = new Intent(getActivity(), AddStudentInNewBatch.class);
				intent.putExtra("list",attArray);
				startActivity(intent);
			}
		});





		// Picking a class stores its id and name, fetches its batches from the server in the
		// background, and lists this teacher's subjects for that class and weekday from the local
		// timetable.
		gridViewClasses.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0,View view, int pos, long arg3) 
			{
				arrayClassesMap.get(pos).get("className");
				CourseClassID=arrayClassesMap.get(pos).get("CourseClassID"); 
				className.setText(Html.fromHtml(arrayClassesMap.get(pos).get("className")));
				strTempClassName=arrayClassesMap.get(pos).get("className"); 

				// The mode spinner shows once a class is chosen.
				spin.setVisibility(View.VISIBLE);
				// Runs in the background. Its result fills arrSub, which the time-slot step reads.
				new GetBatches().execute();
				show_subject_of_teacher_of_Class(CourseClassID);

			}
		});

		// Picking a subject copies the row's lecture details into the selection fields. refresh is
		// found in onCreateOptionsMenu, which has to have run before a subject can be tapped.
		content2_Select_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
				{
				 refresh.setVisible(false);
					HashMap<String, String> tempSubjectMap=new HashMap<String, String>();
					tempSubjectMap=arraySubjectsMap.get(arg2);
					CourseSubjectPlanActivityId=tempSubjectMap.get("CourseSubjectPlanActivityId");
					String classteacherflag=tempSubjectMap.get("classteacherflag");
					// Only "2" sets the flag to "True"; any other value leaves whatever value the
					// flag already had.
					if (classteacherflag.equals("2")) 
					{
						classteacherFlag="True";
					}
					ActivityType=tempSubjectMap.get("ACTIVITYTYPE");
					StartTime=tempSubjectMap.get("STARTTIME");
					EndTime=tempSubjectMap.get("ENDTIME");
					strCourseUnitSubjectId=tempSubjectMap.get("CourseUnitSubjectId");
					strCourseUnitId=tempSubjectMap.get("CourseUnitId");
					selectedtSUBJECTTYPE=tempSubjectMap.get("SUBJECTTYPE");
					AttendnaceExamption=tempSubjectMap.get("Examption");
					CourseClassBatchId=tempSubjectMap.get("BATCH").toString();
					String bacth=tempSubjectMap.get("BATCH").toString();
					String SubjectName=tempSubjectMap.get("SUBJECTFULLNAME").toString();
				 // An exempted lecture does not load students. The dialog can instead open the
				 // marked-attendance view for this subject, where the exemption can be removed.
				 if (AttendnaceExamption.equals("2")) 
				 {
					 AlertDialog.Builder alertDialog = null;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
						{
							alertDialog = new AlertDialog.Builder(getActivity(),R.style.alert);
						} 
						else 
						{
							alertDialog = new AlertDialog.Builder(getActivity());
						}
						alertDialog.setTitle("Lecture exempted");
						alertDialog.setMessage("This lecture has been marked as exempted previously.");
						alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which)
							{
								dialog.dismiss();
							}
						});
					  
						alertDialog.setPositiveButton("Remove exemption", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which)
							{
								// Carries the subject and class so the marked-attendance view
								// opens on this lecture, with an empty date range.
								Bundle bundle = new Bundle();
								bundle.putString("COURSECLASSID", CourseClassID);
								bundle.putString("SUBJECTFULLNAME",SubjectName);
								bundle.putString("CLASS", strTempClassName);
								bundle.putString("COURSECLASSSUBJECTID", CourseClasssubjectID);
								bundle.putString("BATCH",bacth);
								bundle.putString("StartDate","");
								bundle.putString("EndDate","");
								bundle.putString("CourseUnitSubjectId", strCourseUnitSubjectId);
								bundle.putString("SUBJECTTYPE", selectedtSUBJECTTYPE);
								bundle.putString("CourseUnitId", strCourseUnitId);
								bundle.putString("ClassTeacherflag",classteacherflag);
								bundle.putString("ActivityType", ActivityType);
								ViewMarkedAttendanceFragement viewMarkedAttendanceFragement= new ViewMarkedAttendanceFragement();	
								mainActivity.FragmentNavigationOnNextPage(viewMarkedAttendanceFragement,"ViewMarkedAttendanceFragement", bundle);
							}
						});
						
						alertDialog.create();
						alertDialog.show();
	           }
	         else
		     {
	
					// For labs, the batch column doubles as the batch id sent with the student
					// request.
					if(ActivityType.equals("LAB"))
					{
						// If Batch is available for lab
						BatchName.setText(" Batch: "+tempSubjectMap.get("BATCH"));
						CourseClassBatchId = tempSubjectMap.get("BATCH");
						BatchName.setVisibility(View.VISIBLE);
					}
					else
					{
						BatchName.setVisibility(View.GONE);
					}
					subjectNametv.setText(Html.fromHtml(tempSubjectMap.get("SUBJECTFULLNAME")));
					strTempSubjectName=Html.fromHtml(tempSubjectMap.get("SUBJECTFULLNAME")).toString();
					// if class teacher flag is 0 then that means this class is not own by teacher
					if(!(classteacherflag.equals("0")))
					{
							// A class-teacher flag other than "0" allows marking. In override mode
							// the next step is choosing a time slot (fetched online, read from the
							// cache offline); in Regular mode the students load straight away.
							Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
							if(overdata.equals("override"))
							{
								if (connectivity.hasNetwork())
								{

									try 
									{
										// The time slots go on the thread pool, so they can run at
										// the same time as the session-plan task, which uses the
										// default serial executor.
										GetAllTimeTableSlotsByCourseClassId actualActivity = new GetAllTimeTableSlotsByCourseClassId();
										actualActivity.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										getSessionPlanDetails getSessionPlan = new getSessionPlanDetails();
										getSessionPlan.execute();


									}
									catch (Throwable e)
									{
										e.printStackTrace();
									}


								}

								else
								{
									// Offline, the override flow falls back to the time slots
									// already stored in TimeTableTimeSlot.
									show_Start_EndTime_for_OverirdeAttendance();
									getSyllabusFromDB();

								}

							}
							else
							{

								// Online, the attendance-type request leads on to getAllStudents,
								// which fills and shows the list.
								if (connectivity.hasNetwork())
								{
									Attendance_type();
									getSessionPlanDetails getSessionPlan=new getSessionPlanDetails();
									getSessionPlan.execute();


								}


								else 
								{
									GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
									getSyllabusFromDB();
								}


								// The panel colour is refreshed for the newly chosen lecture.
								attendance_Time.setText(StartTime+" to "+EndTime);
								show_AttendanceISMark(CourseClassID,StartTime,CourseSubjectPlanActivityId);
							}
							
				}
					else
					{
	
						// Clears the shown students when the class is not the teacher's own.
						// attendanceAdapter may still be null here, in which case the catch takes
						// over.
						try
						{
	
							Toast.makeText(getActivity(), "You can't mark attendance of this class, you can add activity by clicking on time table slot", Toast.LENGTH_LONG).show();
							attArray.clear();
							studentListView.setAdapter(attendanceAdapter);
							attendanceAdapter.notifyDataSetChanged();
	
	
	
						} catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
		
			}
			}
		});




		// A batch row is tapped. In override mode the row's batch name becomes the batch id, and
		// the first row is "N/A". Otherwise the position indexes arrayTimeMap for the start and
		// end times.
		BatchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				
				refresh.setVisible(false);
				// Override mode sets only the batch here, because the time slot was chosen on the
				// previous step.
				if(overdata.equals("override"))
				{
					HashMap<String, String> tempSubjectMap=new HashMap<String, String>();
					tempSubjectMap=arrSub.get(position);
					// GetStudentFromDB and getAllStudents later turn "N/A" into "" for non-CLASS
					// activities.
					CourseClassBatchId = tempSubjectMap.get("BatchName");
					BatchName.setText(CourseClassBatchId);
					BatchName.setVisibility(View.VISIBLE);
					attendance_Time.setText(StartTime+" to "+EndTime);
					Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
					if (connectivity.hasNetwork())
					{
						Attendance_type();
					}

					else 
					{
						GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
					}
				
				}

				else
				{
					Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
					StartTime=arrayTimeMap.get(position).get("StartTime");
					EndTime=arrayTimeMap.get(position).get("EndTime");
					if (connectivity.hasNetwork())
					{
						Attendance_type();
					}

					else 
					{
						GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
					}

				}



			}
		});
		
		
		// After a time slot is picked, the batch list is shown next if batches were loaded for
		// this class; otherwise students load for that slot directly.
		content3_Select_TimeSlot.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				
				// GetBatches puts an "N/A" row before the server's rows, so any parsed batch
				// response leaves arrSub non-empty.
				if(arrSub.size()>0)
				{
				
				StartTime=arrayTimeMap.get(arg2).get("StartTime");
				EndTime=arrayTimeMap.get(arg2).get("EndTime");
				showBatches(arrSub);
				}
				else
				{
				
				// No batches: the slot's times apply directly and students load for them.
				Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
				StartTime=arrayTimeMap.get(arg2).get("StartTime");
				EndTime=arrayTimeMap.get(arg2).get("EndTime");
				if (connectivity.hasNetwork())
				{
					Attendance_type();
				}

				else 
				{
					GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
					
				}
				attendance_Time.setText(StartTime+" to "+EndTime);
				}
				
			}
		});




		backKey.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// In override mode back steps one level at a time: batches go back to time slots,
				// time slots go back to subjects, and subjects go back to classes. Otherwise it
				// returns straight to the classes list.
				if(overdata.equals("override"))
				{
					if(content2_Select_subject.getVisibility()==View.VISIBLE)
					{
						Attendance_informationLinearLayout.setVisibility(View.GONE);
						
						gridViewClasses.setVisibility(View.VISIBLE);
						content2_Select_subject.setVisibility(View.GONE);
						content3_Select_TimeSlot.setVisibility(View.GONE);
						BatchListView.setVisibility(View.GONE);
						backKey.setVisibility(View.GONE);
					}
					else if(BatchListView.getVisibility()==View.VISIBLE)
			         {
						Attendance_informationLinearLayout.setVisibility(View.GONE);
						gridViewClasses.setVisibility(View.GONE);
						content2_Select_subject.setVisibility(View.GONE);
						content3_Select_TimeSlot.setVisibility(View.VISIBLE);
						BatchListView.setVisibility(View.GONE);
						backKey.setVisibility(View.VISIBLE);
						backKey.setText("GO BACK TO BATCH");
			         }
					else if(content3_Select_TimeSlot.getVisibility()==View.VISIBLE)
			         {
						Attendance_informationLinearLayout.setVisibility(View.GONE);
						gridViewClasses.setVisibility(View.GONE);
						content2_Select_subject.setVisibility(View.VISIBLE);
						content3_Select_TimeSlot.setVisibility(View.GONE);
						BatchListView.setVisibility(View.GONE);
						backKey.setVisibility(View.VISIBLE);
						backKey.setText("GO BACK TO CLASSES");

			         }
					
				}

				else
				{
					Attendance_informationLinearLayout.setVisibility(View.GONE);
					gridViewClasses.setVisibility(View.VISIBLE);
					content2_Select_subject.setVisibility(View.GONE);
					backKey.setVisibility(View.GONE);
					backKey.setText("GO BACK TO CLASSES");
					

				}
			}
		});
		
		
		
		// Switching to "override" relists the classes for the same weekday under the override
		// timetable. Switching to "Regular" restores the lecture, either from the arguments or by
		// finding the current class and lecture in the local timetable, and then reloads its
		// students and syllabus.
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) 
			{
				// The spinner's text is the mode itself, so its two entries have to stay "Regular"
				// and "override".
				overdata = spin.getSelectedItem().toString();
				if (overdata.equals("override"))
				{
					
					attendance_Time.setText("");
					
					showclassesFromChangeDate(selectedDayOfWeak,true,CourseClassID);
				}
				else if (overdata.equals("Regular")) 
				{
					// Skipped while showclassesFromChangeDate has flag1 raised, so the selection
					// fired by listing classes does not reload a lecture.
					if(flag1==false)
					{
						if (connectivity.hasNetwork())
						{
							try
							{
								// Arguments take precedence over the current selection, so
								// returning to Regular reopens the lecture this screen was opened
								// for.
								Bundle arg = getArguments(); 
								if (arg!=null) 
								{
									CourseClassID = arg.get("COURSECLASSID").toString();
									CourseClassBatchId = arg.get("CourseClassBatchId").toString();
									StartTime = arg.get("StartTime").toString();
									strSelectedDate = arg.get("SelectedDate").toString();
									ActivityType = arg.get("ActivityType").toString();
									CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
									EndTime = arg.get("EndTime").toString();
									strTempClassName = arg.get("CLASS").toString();
									strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
									batch = arg.get("BATCH").toString();


								}
								else
								{
									// Searches today's Regular rows for the current class and
									// lecture id. When nothing matches, row stays -1 and the
									// current fields are kept. Example: class "12" with lecture
									// "88" found at index 3 refreshes the names and times from
									// that row.
									ArrayList<HashMap<String, String>> strarrayResultMap1 = new ArrayList<HashMap<String, String>>();
									strarrayResultMap1 = dbhelper.getClassesOfTecherDayOfWeakWise(UserId,InstituteId,selectedDayOfWeak,overdata);
									int row = -1;
									for (int r = 0; r < strarrayResultMap1.size(); r++)
									{
										if (CourseClassID.equals(strarrayResultMap1.get(r).get("COURSECLASSID")) && CourseSubjectPlanActivityId.equals(strarrayResultMap1.get(r).get("CourseSubjectPlanActivityId")))
										{
											row = r;
											break;
										}
									}
									if (row >= 0)
									{
										CourseClassID = strarrayResultMap1.get(row).get("COURSECLASSID").toString();
										strTempSubjectName = strarrayResultMap1.get(row).get("SUBJECTFULLNAME").toString();
										strTempClassName = strarrayResultMap1.get(row).get("CLASS").toString();
										StartTime = strarrayResultMap1.get(row).get("STARTTIME").toString();
										EndTime = strarrayResultMap1.get(row).get("ENDTIME").toString();
										CourseSubjectPlanActivityId = strarrayResultMap1.get(row).get("CourseSubjectPlanActivityId").toString();
									}
								}							
								// The cached students are shown immediately; then the
								// attendance-type request fetches fresh ones from the server.
								getSyllabusFromDB();
								GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strSelectedDate,CourseSubjectPlanActivityId);
								Attendance_type();
								attendance_Time.setText(StartTime+" to "+EndTime);
								className.setText(Html.fromHtml(strTempClassName).toString());

								if (ActivityType.equals("LAB")) 
								{
									BatchName.setText(batch);
									BatchName.setVisibility(View.VISIBLE);
								}
								else 
								{
									BatchName.setVisibility(View.GONE);
								}
								
								subjectNametv.setText(Html.fromHtml(strTempSubjectName).toString());
								getSessionPlanDetails getSessionPlan=new getSessionPlanDetails();
								getSessionPlan.execute();


							}catch (RuntimeException e)
							{
								e.printStackTrace();
							}
						} 
						else 
						{
							GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strSelectedDate,CourseSubjectPlanActivityId);
							getSyllabusFromDB();
						} 
					}
				}
				// Lowered after every selection, so the next "Regular" choice reloads.
				flag1 = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{

			}
		});



		// Marks every row Present. The count maps given to the adapter hold the row count for
		// present and 0 for absent, late and half day. Example: 30 rows with 3 Late and 2 Absent
		// end as 30 present and 0 of everything else.
		Presentcheck.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				HashMap<String, String> countMap = new HashMap<String, String>();
				HashMap<String, TextView> TextViewMap  = new HashMap<String, TextView>();
				int pres = 0, upsent = 0;
				AttendnaceFlag="Presnt";

				// With no rows, the count maps stay empty and the adapter is still rebuilt, over
				// an empty list.
				if (attArray.size() > 0) 
				{
					for (int i = 0; i < attArray.size(); i++)
					{
						HashMap<String, String> hashMap = attArray.get(i);
						if (attArray.get(i).get("status").equals("")) 
						{
							pres++;
							presenttext.setText(String.valueOf(pres));
							
						}
						else if (attArray.get(i).get("status").equals("Late")) 
						{
							int late = 0;
							pres++;
							presenttext.setText(String.valueOf(pres));
							latetext.setText(String.valueOf(late));
							
						}
						else if(attArray.get(i).get("status").equals("Half Day"))
						{
							int half = 0;
							pres++;
							presenttext.setText(String.valueOf(pres));
							halfday.setText(String.valueOf(half));
							
						}
						else if(attArray.get(i).get("status").equals("Present"))
						{
							pres++;
							presenttext.setText(String.valueOf(pres));
							
						}
						else
						{
							upsent = 0;
							pres++;
							presenttext.setText(String.valueOf(pres));
							upsenttext.setText(String.valueOf(upsent));
						}
						
						// The status is written into the same map objects the adapter reads, so
						// the new status shows as soon as the adapter is rebuilt.
						if(!attArray.get(i).get("status").equals("Present"))
						{
							hashMap.put("status", "Present");

						}
						
						
					}
					int late = 0;
					int half = 0;

					latetext.setText(String.valueOf(late));
					halfday.setText(String.valueOf(half));
					countMap.put("Present",String.valueOf(pres));
					countMap.put("Absent",String.valueOf(upsent));			
					countMap.put("Late",String.valueOf(late));
					countMap.put("HalfDay",String.valueOf(half));

					TextViewMap.put("Present",presenttext);
					TextViewMap.put("Absent",upsenttext);			
					TextViewMap.put("Late",latetext);
					TextViewMap.put("HalfDay",halfday);

					
				}

				// A new adapter is built rather than notifying the old one, so it picks up the new
				// count maps and the current flag.
				attendanceAdapter = new  TeacherAttendanceAdapter(getActivity(), attArray, getLectureTempData(), countMap, TextViewMap, AttendanceType,AttendnaceFlag);
				
				studentListView.setAdapter(attendanceAdapter);
				attendanceAdapter.notifyDataSetChanged();

				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}

			}
		});

		// Mirror of the Present button: every row becomes Absent, and the count maps hold the row
		// count for absent and 0 for the others. AttendnaceFlag changes only when there are rows.
		Absentcheck.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				HashMap<String, String> countMap = new HashMap<String, String>();
				HashMap<String, TextView> TextViewMap  = new HashMap<String, TextView>();
				int pres = 0, upsent = 0;
				if (attArray.size() > 0) 
				{
					AttendnaceFlag="Absent";
					for (int i = 0; i < attArray.size(); i++)
					{
						HashMap<String, String> hashMap = attArray.get(i);
						if (attArray.get(i).get("status").equals("")) 
						{
							pres = 0;
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							presenttext.setText(String.valueOf(pres));
							
						}
						else if (attArray.get(i).get("status").equals("Late")) 
						{
							int late = 0;
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							latetext.setText(String.valueOf(late));
							
						}
						else if(attArray.get(i).get("status").equals("Half Day"))
						{
							int half = 0;
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							halfday.setText(String.valueOf(half));
							
						}
						else if(attArray.get(i).get("status").equals("Present"))
						{
							pres = 0;
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							presenttext.setText(String.valueOf(pres));
							
						}
						else
						{
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							
						}
						

						if(!attArray.get(i).get("status").equals("Absent"))
						{
							hashMap.put("status", "Absent");

						}
					}
					int late = 0;
					int half = 0;
					latetext.setText(String.valueOf(late));
					halfday.setText(String.valueOf(half));
					countMap.put("Present",String.valueOf(pres));
					countMap.put("Absent",String.valueOf(upsent));			
					countMap.put("Late",String.valueOf(late));
					countMap.put("HalfDay",String.valueOf(half));

					TextViewMap.put("Present",presenttext);
					TextViewMap.put("Absent",upsenttext);			
					TextViewMap.put("Late",latetext);
					TextViewMap.put("HalfDay",halfday);

					
				}

				attendanceAdapter = new TeacherAttendanceAdapter(getActivity(), attArray, getLectureTempData(), countMap, TextViewMap, AttendanceType,AttendnaceFlag);
				studentListView.setAdapter(attendanceAdapter);
				attendanceAdapter.notifyDataSetChanged();



				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}

			}
		});

		return rootView;
	}

	/**
	 * Saves the lecture selection, the media name lists, the student rows and, separately, the
	 * adapter's status map keyed by StudentID, so onActivityCreated can rebuild the screen without
	 * a server call. Any failure while saving is logged, and the rest of the saving is skipped.
	 */
	public void onSaveInstanceState(Bundle outState) {

		if (outState != null) {
			try {
				outState.putString("From", comefrom);
				outState.putString("ENDTIME", EndTime);
				outState.putString("STARTTIME", StartTime);
				outState.putString("ACTIVITYTYPE", ActivityType);
				outState.putString("CourseClassBatchId", CourseClassBatchId);
				outState.putString("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
				outState.putString("COURSECLASSID", CourseClassID);
				outState.putString("DayOfWeek", DayOfWeek);
				outState.putString("ActualActivity", Attendance_Topic);
				outState.putString("CLASS", strTempClassName);
				outState.putString("SUBJECTFULLNAME", strTempSubjectName);
				outState.putString("Date", strSelectedDate);
				outState.putString("TimeTableType", overdata);
				// Stores the visibility constant rather than a boolean; the restore compares it
				// with View.VISIBLE.
				outState.putInt("BatchName", BatchName.getVisibility());
				outState.putSerializable("ImageFileNames", ImageFileNames);
				outState.putSerializable("AudioFileNames", AudioFileNames);
				outState.putSerializable("VideoFileNames", VideoFileNames);
				outState.putString("BatchNameTV", BatchName.getText().toString());
				outState.putString("attendance_TimeTV", attendance_Time.getText().toString());
				outState.putString("selectedtSUBJECTTYPE", selectedtSUBJECTTYPE);
				if (attArray != null) {
					outState.putSerializable("StudentArrayMap", attArray);
				}

				// The statuses are saved from the adapter's map; onActivityCreated reapplies them
				// to the restored rows by StudentID.
				if (attendanceAdapter != null) {
					outState.putSerializable("StudentAttendanceArrayMap",
							attendanceAdapter.getAttendance());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Restores what onSaveInstanceState wrote. It runs after onCreateView, which skipped its own
	 * loading when a saved state existed, so this is where the list comes back. Each row's status
	 * is reapplied from the saved map by StudentID, and a fresh adapter is built without count
	 * maps.
	 */
	@SuppressWarnings("unchecked")
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			try {

				comefrom = savedInstanceState.getString("From");
				EndTime = savedInstanceState.getString("ENDTIME");
				StartTime = savedInstanceState.getString("STARTTIME");
				ActivityType = savedInstanceState.getString("ACTIVITYTYPE");
				CourseClassBatchId = savedInstanceState
						.getString("CourseClassBatchId");
				CourseSubjectPlanActivityId = savedInstanceState
						.getString("CourseSubjectPlanActivityId");
				Attendance_Topic = savedInstanceState.getString("ActualActivity");
				CourseClassID = savedInstanceState.getString("COURSECLASSID");
				DayOfWeek = savedInstanceState.getString("DayOfWeek");
				strTempClassName = savedInstanceState.getString("CLASS");
				strTempSubjectName = savedInstanceState
						.getString("SUBJECTFULLNAME");
				strSelectedDate = savedInstanceState.getString("Date");
				overdata = savedInstanceState.getString("TimeTableType");
				selectedtSUBJECTTYPE = savedInstanceState.getString("selectedtSUBJECTTYPE");

				BatchName.setText(savedInstanceState.getString("BatchNameTV"));
				ImageFileNames = (ArrayList<String>) savedInstanceState
						.getSerializable("ImageFileNames");
				AudioFileNames = (ArrayList<String>) savedInstanceState
						.getSerializable("AudioFileNames");
				VideoFileNames = (ArrayList<String>) savedInstanceState
						.getSerializable("VideoFileNames");
				// The old list is cleared and then replaced by the deserialized one; the adapter
				// is rebuilt over the new list further down.
				attArray.clear();
				attArray = (ArrayList<HashMap<String, String>>) savedInstanceState
						.getSerializable("StudentArrayMap");
				HashMap<String, String> tempstudeStatus = (HashMap<String, String>) savedInstanceState
						.getSerializable("StudentAttendanceArrayMap");
				// Any saved value other than VISIBLE, including a missing key (which defaults to
				// GONE), hides the batch label.
				if (savedInstanceState.getInt("BatchName", View.GONE) != View.VISIBLE)
					BatchName.setVisibility(View.GONE);
				else
					BatchName.setVisibility(View.VISIBLE);
				attendance_Time.setText(savedInstanceState.getString("attendance_TimeTV"));
				className.setText(strTempClassName);
				subjectNametv.setText(strTempSubjectName);

				// Example: a row with StudentID "17" takes the saved status stored under "17". A
				// student missing from that map gets a null status.
				for (int i = 0; i < attArray.size(); i++) {
					attArray.get(i).put("status", tempstudeStatus.get(attArray.get(i).get("StudentID")));
				}
				if (attArray.size() > 0) {
					// The count maps are passed as null here, so the counters are not linked to
					// the adapter until the next rebuild.
					attendanceAdapter = new TeacherAttendanceAdapter(getActivity(), attArray, getLectureTempData(), null, null, AttendanceType, AttendnaceFlag);

					studentListView.setAdapter(attendanceAdapter);
					attendanceAdapter.notifyDataSetChanged();
					if (mDrawerLayout.isOpened())
						mDrawerLayout.animateClose();
				}
				if (mDrawerLayout.isOpened())
					mDrawerLayout.animateClose();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// super is called last, after the fields have been restored.
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Asks the CheckAttendanceType service for the class's attendance type through Volley. On
	 * success it copies the shown date into strdate and calls getAllStudents. On a network error
	 * it only closes the progress dialog, so no students load.
	 */
	private void Attendance_type() {
		try
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setIndeterminate(false);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);

			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("InstituteId", InstituteId);
			localJSONObject.put("strCourseClassId", CourseClassID);
			localJSONObject.put("strYear", strYear);
			localJSONObject.put("strDayOfWeek", DayOfWeek);

			// The method name is appended to the base URL; the body carries institute, class, year
			// and weekday.
			String URL = VerifierURLverifer + "CheckAttendanceType";
			RequestQueue requestQueue = getRequestQueue();
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL, localJSONObject, new com.android.volley.Response.Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject response)
				{
					String String_Response = String.valueOf(response);
					dialog.dismiss();
					try
					{

						// The service wraps its result in a "d" string that itself holds a JSON
						// array. The first element's first "newcol" field is the attendance type.
						String strJsonobject = response.optString("d");
						JSONArray jsonMainNode = new JSONArray(strJsonobject);
						// Only the first row of the array is read.
						String localSubObject = jsonMainNode.getString(0).toString();
						// columns of a row are separated by "newcol"
						String[] Token = localSubObject.split("newcol");
						AttendanceType = Token[0].toString();
						// getAllStudents reads strdate, so it has to be set before that call.
						strdate = dateTextView.getText().toString();

						try
						{
							getAllStudents();
						}
						catch (final RuntimeException e)
						{
							e.printStackTrace();
						}
					}
					catch (final Exception e)
					{
						e.printStackTrace();
						dialog.dismiss();
					}
				}
			}, new com.android.volley.Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					dialog.dismiss();
				}
			});
			requestQueue.add(jsObjRequest);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Posts the lecture keys to GetStudents_Attendance. On success it deletes the class's cached
	 * students, inserts one StudentDetails row per returned string (whose first "newcol" field is
	 * the StudentID), and then rebuilds the list from the table with GetStudentFromDB. Failures
	 * only close the progress dialog.
	 */
	private void getAllStudents() {
		try
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setIndeterminate(false);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);

			JSONObject localjsonobject = new JSONObject();

			// strdate is the dd-MMM-yyyy display text; the request and the cache rows use its
			// yyyy-MM-dd form.
			final String strAssignmentDueDate = commonCode
					.getDateFormatyyyy_mm_dd(strdate);
			// Non-CLASS activities with batch "N/A" are requested with an empty batch id, and the
			// cache rows carry that same empty value so later lookups match.
			if (!ActivityType.equalsIgnoreCase("CLASS")
					&& CourseClassBatchId.equalsIgnoreCase("N/A")) {
				CourseClassBatchId = "";
			}

			if (StartTime.startsWith("0")) {
				StartTime = StartTime.substring(1, StartTime.length());
			}
			localjsonobject.put("strUserId", UserId);
			localjsonobject.put("strInstituteId", InstituteId);
			localjsonobject.put("strCourseClassId", CourseClassID);
			localjsonobject.put("strDate", strAssignmentDueDate);
			localjsonobject.put("strAttendanceType", AttendanceType);
			localjsonobject.put("strLecture", CourseSubjectPlanActivityId);
			localjsonobject.put("strCourseClassBatchId", CourseClassBatchId);
			localjsonobject.put("strActivityType", ActivityType);
			localjsonobject.put("StartTime_Lecture", StartTime);

			// Same request body that the getAllStudents AsyncTask sends.
			String URL = VerifierURLverifer + "GetStudents_Attendance";
			RequestQueue requestQueue = getRequestQueue();
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL, localjsonobject, new com.android.volley.Response.Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject response)
				{
					String String_response = String.valueOf(response);
					dialog.dismiss();
					// Clears the spinner shown in the refresh menu item. refresh has to exist,
					// which it does once the options menu has been created.
					refresh.setActionView(null);
					try
					{
						String strJsonobject = response.optString("d");
						JSONArray jsonMainNode = new JSONArray(strJsonobject);

						// The delete passes only the institute and the class, so the cached
						// students of every batch of this class are replaced.
						DeleteOldStudentDetails(InstituteId, CourseClassID, CourseClassBatchId);

						// Each row keeps the full "newcol" string as StudentInfo; GetStudentFromDB
						// splits it again by position.
						for (int i = 0; i < jsonMainNode.length(); i++)
						{
							String localSubObject = jsonMainNode.getString(i).toString();
							String[] tokenTemp = localSubObject.split("newcol");
							HashMap<String, String> subHashMap = new HashMap<String, String>();
							ContentValues dbvalues = new ContentValues();
							dbvalues.put("StudentID", tokenTemp[0]);
							dbvalues.put("InstituteId", InstituteId);
							dbvalues.put("CourseClassID", CourseClassID);
							dbvalues.put("CourseClassBatchId", CourseClassBatchId);
							dbvalues.put("StudentInfo", localSubObject.toString());
							dbvalues.put("StartTime", StartTime);
							dbvalues.put("Date", strAssignmentDueDate);
							dbvalues.put("ActivityType", ActivityType);
							dbvalues.put("AttendanceType", AttendanceType);
							dbvalues.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
							subHashMap = null;
							tokenTemp = null;
							db.insert("StudentDetails", null, dbvalues);
						}
						if (mDrawerLayout.isOpened())
						{
							mDrawerLayout.animateClose();
						}
						if (!ActivityType.equalsIgnoreCase("CLASS")
								&& CourseClassBatchId.equalsIgnoreCase("N/A"))
							CourseClassBatchId = "";
						refresh.setVisible(false);
						submit.setVisible(true);
						// Converted again from the display text rather than reusing the request
						// date; both come from the same text.
						String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
						// The subject type is passed as "", the value used by the timetable
						// fallback query if the cache is empty.
						GetStudentFromDB(InstituteId, CourseClassID, CourseClassBatchId, "", StartTime, ActivityType, StrDate, CourseSubjectPlanActivityId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						dialog.dismiss();
					}
				}
			}, new com.android.volley.Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					dialog.dismiss();
				}
			});
			requestQueue.add(jsObjRequest);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the batch list and shows it as the only visible drawer list, opening the drawer if
	 * needed; back then leads to the time slots.
	 */
	private void showBatches(ArrayList<HashMap<String, String>> arrSub) {
		try {
			adapter_Batches = new teacher_classes_adapter(getActivity(), arrSub, "Batch");

			adapter_Batches.notifyDataSetChanged();
			BatchListView.setAdapter(adapter_Batches);
			if (!mDrawerLayout.isOpened())
				mDrawerLayout.animateOpen();

			gridViewClasses.setVisibility(View.GONE);
			content2_Select_subject.setVisibility(View.GONE);
			content3_Select_TimeSlot.setVisibility(View.GONE);
			BatchListView.setVisibility(View.VISIBLE);
			backKey.setVisibility(View.VISIBLE);
			backKey.setText("GO BACK TO TIMESLOT");
		} catch (Exception ex) {
			commonCode.writeToFile("AttendanceFragment",
					"show_Start_EndTime_for_OverirdeAttendance: "
							+ ex.getMessage().toString());
		}
	}

	/**
	 * Menu items are hidden or shown by index, so these positions depend on the order of the items
	 * in R.menu.attendance_type. Submit and refresh are kept as fields because other methods
	 * toggle them after loads. The search view filters students by name, and its open and close
	 * events hide and restore Submit.
	 */
	@Override
	public void onCreateOptionsMenu(final Menu menu,
			MenuInflater menuinflater) {
		super.onCreateOptionsMenu(menu, menuinflater);

		menuinflater.inflate(R.menu.attendance_type, menu);

		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(0).setVisible(false);
		submit = menu.findItem(R.id.Submit_attendance);
		refresh = menu.findItem(R.id.refresh_option_item);
		refresh.setVisible(false);
		menu.getItem(4).setVisible(false);
		menu.getItem(6).setVisible(true);

		MenuItem search_item = menu.findItem(R.id.mi_search);
		Log.d("TAG", "Search search_item: " + search_item.toString());

		// search_item has to carry a support SearchView as its action view.
		SearchView searchView = (SearchView) search_item.getActionView();

		searchView.setFocusable(false);

		searchView.setQueryHint("Search by Name");

		// Hide Submit Attendance Menu Item:
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menu != null) {
					menu.findItem(R.id.Submit_attendance).setVisible(false);
				}
			}
		});

		// Restore Submit Attendance Menu Item:
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				if (menu != null) {
					menu.findItem(R.id.Submit_attendance).setVisible(true);
				}
				return false;
			}
		});

		// Each keystroke filters by name, sorts the result by roll number, recounts the statuses
		// and builds a new adapter over the filtered rows.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			// Filtering is a case-insensitive substring match on the "name" key, and an empty
			// query shows every row. The counters are taken from the full attArray, not from the
			// filtered rows, so they keep describing the whole class. Example: the query "an"
			// keeps any name containing "an" in any case.
			@Override
			public boolean onQueryTextChange(String newText) {

				HashMap<String, String> countMap = new HashMap<String, String>();
				HashMap<String, TextView> TextViewMap = new HashMap<String, TextView>();

				int pres = 0, upsent = 0, late = 0, half = 0;

				studentmap1.clear();

				for (int i = 0; i < attArray.size(); i++) {
					studentmap1.add(attArray.get(i));
				}

				String charString = newText.toString();
				if (charString.isEmpty()) {
					studentmap1.clear();
					for (int i = 0; i < attArray.size(); i++) {
						studentmap1.add(attArray.get(i));
					}
				} else {
					ArrayList<HashMap<String, String>> filteredList = new ArrayList<HashMap<String, String>>();

					Log.d("TAG", "onTextChanged: charString - "+charString);
					for (int i = 0; i < attArray.size(); i++) {
						String temp = attArray.get(i).get("name")
								.toLowerCase(Locale.getDefault());

						if (temp.contains("r"))
						{
							Log.d("TAG","onTextChanged: found student");
						}

						if (attArray.get(i).get("name")
								.toLowerCase(Locale.getDefault())
								.contains(charString.toLowerCase())) {
							filteredList.add(attArray.get(i));
						}
					}
					studentmap1 = filteredList;
				}

				Log.d("TAG", "onTextChanged: after displaydatavalue - "+displaydatavalue);
				Log.d("TAG", "onTextChanged: after studentmap - "+studentmap1.size());
				// sortedList reorders studentmap1, a list separate from attArray, so attArray's
				// own order is untouched.
				ArrayList<HashMap<String, String>> tempArraylist = sortedList(studentmap1);

				// An empty status or "Present" counts as present; "Late" and "Half Day" have their
				// own counters; any other value counts as absent.
				for (int i = 0; i < attArray.size(); i++) {
					if (attArray.get(i).get("status").equals("")) {
						pres += 1;
						presenttext.setText(String.valueOf(pres));
					} else if (attArray.get(i).get("status").equals("Late")) {
						late += 1;
						latetext.setText(String.valueOf(late));
					} else if (attArray.get(i).get("status")
							.equals("Half Day")) {
						half += 1;
						halfday.setText(String.valueOf(half));
					} else if (attArray.get(i).get("status")
							.equals("Present")) {
						pres += 1;
						presenttext.setText(String.valueOf(pres));
					} else {
						upsent += 1;
						upsenttext.setText(String.valueOf(upsent));
					}
				}

				countMap.put("Present", String.valueOf(pres));
				countMap.put("Absent", String.valueOf(upsent));
				countMap.put("Late", String.valueOf(late));
				countMap.put("HalfDay", String.valueOf(half));

				TextViewMap.put("Present", presenttext);
				TextViewMap.put("Absent", upsenttext);
				TextViewMap.put("Late", latetext);
				TextViewMap.put("HalfDay", halfday);

				attendanceAdapter = new TeacherAttendanceAdapter(getActivity(),
						tempArraylist, getLectureTempData(), countMap,
						TextViewMap, AttendanceType, AttendnaceFlag);
				studentListView.setAdapter(attendanceAdapter);
				attendanceAdapter.notifyDataSetChanged();

				return false;
			}

		});

		// Submit needs at least one student. A covered-topic map with any entry, or a non-empty
		// topic, submits at once. Otherwise a warning offers "No", which reopens the topic dialog,
		// or "Yes", which submits without a topic. From the marked-attendance view, submitting
		// also switches back to that view.
		submit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (attArray.size() > 0) {
					try {

						// An entry left as "Unselected" still makes the map non-empty, so a topic
						// checked and then unchecked also skips the warning.
						if ((ArrMpSyallabusCoveredList != null && ArrMpSyallabusCoveredList
								.size() > 0)
								|| (Attendance_Topic != null && Attendance_Topic
										.length() > 0)) {

							if (comefrom.equals("viewmarkedattendence")) {
								Fragment fragment = new ViewMarkedAttendanceFragement();
								Bundle args = new Bundle();
								args.putString("COURSECLASSID", CourseClassID);
								args.putString("SUBJECTFULLNAME", strTempSubjectName);
								args.putString("CLASS", strTempClassName);
								args.putString("COURSECLASSSUBJECTID", "");
								args.putString("BATCH", strBatch);
								args.putString("CourseUnitSubjectId",
										strCourseUnitSubjectId);
								args.putString("SUBJECTTYPE", "");
								args.putString("CourseUnitId", strCourseUnitId);
								args.putString("ClassTeacherflag", "");
								args.putString("From", "viewmarkedattendence");

								// Submitting before the switch lets StoreAttendanceInDB read this
								// fragment's views while they still exist.
								submitStudentAttendance();
								commonCode.switchFragment(getActivity(), args,
										fragment, "Attendance Details");

							} else {
								submitStudentAttendance();
							}

						} else {

							AlertDialog.Builder alertDialog = null;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
								alertDialog = new AlertDialog.Builder(
										getActivity(), R.style.alert);
							else
								alertDialog = new AlertDialog.Builder(
										getActivity());
							alertDialog.setTitle("Warning");
							alertDialog
									.setMessage("Oops You have not marked a topic for today, would you like to submit attendance without topic?");
							// "No" reopens the topic dialog, so a topic can be entered before
							// submitting again.
							alertDialog.setNegativeButton("No",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											showDialog();
											dialog.dismiss();
										}
									});
							// "Yes" submits without a topic. From the marked-attendance view it
							// also returns there with the saved date range.
							alertDialog.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {

											if (comefrom
													.equals("viewmarkedattendence")) {
												Fragment fragment = new ViewMarkedAttendanceFragement();
												Bundle args = new Bundle();
												args.putString("COURSECLASSID",
														CourseClassID);
												args.putString("SUBJECTFULLNAME",
														strTempSubjectName);
												args.putString("CLASS", strTempClassName);
												args.putString("COURSECLASSSUBJECTID",
														"");
												args.putString("BATCH", strBatch);
												args.putString("StartDate", Formdate);
												args.putString("EndDate", Todate);
												args.putString("AttendanceType", AttendanceType);
												args.putString("CourseUnitSubjectId",
														strCourseUnitSubjectId);
												args.putString("SUBJECTTYPE", "");
												args.putString("CourseUnitId", strCourseUnitId);
												args.putString("ClassTeacherflag", "");

												submitStudentAttendance();
												commonCode.switchFragment(getActivity(),
														args, fragment, "Attendance Details");

											} else {
												submitStudentAttendance();
											}

										}
									});
							alertDialog.create();
							alertDialog.show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(getActivity(), "No students selected for attendance",
							Toast.LENGTH_SHORT).show();
				}

				return true;
			}
		});

		// Refresh needs a class, a lecture and a start time; the first empty one is reported and
		// nothing loads. Online it reloads the students and the session plan; offline it does
		// nothing.
		refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// The checks run in order, and the first empty field produces its alert.
				if (CourseClassID.equals("")) {
					commonCode.showAlertDialog(getActivity(),
							"Class not Selected",
							"Please select class to view student list");
				} else if (CourseSubjectPlanActivityId.equals("")) {
					commonCode.showAlertDialog(getActivity(),
							"Subject not Selected",
							"Please select subject to view student list");
				} else if (StartTime.equals("")) {
					commonCode.showAlertDialog(getActivity(), "Time not Selected",
							"Please select subject to view student list");
				} else {
					if (connectivity.hasNetwork()) {
						refresh.setActionView(R.layout.actionbar_indeterminate_progress);
						strdate = dateTextView.getText().toString();
						getAllStudents();
						new getSessionPlanDetails().execute();
					}

				}

				return true;
			}
		});

	}

	/**
	 * Same submit and refresh rules as the item listeners set in onCreateOptionsMenu. The menu
	 * framework calls this only when an item's own click listener does not consume the click.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		int itemId = item.getItemId();

		if (itemId == R.id.Submit_attendance) {
			if (attArray.size() > 0) {
				try {

					if ((ArrMpSyallabusCoveredList != null && ArrMpSyallabusCoveredList
							.size() > 0)
							|| (Attendance_Topic != null && Attendance_Topic
									.length() > 0)) {

						if (comefrom.equals("viewmarkedattendence")) {
							Fragment fragment = new ViewMarkedAttendanceFragement();
							Bundle args = new Bundle();
							args.putString("COURSECLASSID", CourseClassID);
							args.putString("SUBJECTFULLNAME", strTempSubjectName);
							args.putString("CLASS", strTempClassName);
							args.putString("COURSECLASSSUBJECTID", "");
							args.putString("BATCH", strBatch);
							args.putString("CourseUnitSubjectId",
									strCourseUnitSubjectId);
							args.putString("SUBJECTTYPE", "");
							args.putString("CourseUnitId", strCourseUnitId);
							args.putString("ClassTeacherflag", "");
							args.putString("From", "viewmarkedattendence");

							submitStudentAttendance();
							commonCode.switchFragment(getActivity(), args,
									fragment, "Attendance Details");

						} else {
							submitStudentAttendance();
						}

					} else {

						AlertDialog.Builder alertDialog = null;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
							alertDialog = new AlertDialog.Builder(
									getActivity(), R.style.alert);
						else
							alertDialog = new AlertDialog.Builder(
									getActivity());
						alertDialog.setTitle("Warning");
						alertDialog
								.setMessage("Oops You have not marked a topic for today, would you like to submit attendance without topic?");
						alertDialog.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										showDialog();
										dialog.dismiss();
									}
								});
						alertDialog.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										if (comefrom
												.equals("viewmarkedattendence")) {
											Fragment fragment = new ViewMarkedAttendanceFragement();
											Bundle args = new Bundle();
											args.putString("COURSECLASSID",
													CourseClassID);
											args.putString("SUBJECTFULLNAME",
													strTempSubjectName);
											args.putString("CLASS", strTempClassName);
											args.putString("COURSECLASSSUBJECTID",
													"");
											args.putString("BATCH", strBatch);
											args.putString("StartDate", Formdate);
											args.putString("EndDate", Todate);
											args.putString("CourseUnitSubjectId",
													strCourseUnitSubjectId);
											args.putString("SUBJECTTYPE", "");
											args.putString("CourseUnitId", strCourseUnitId);
											args.putString("ClassTeacherflag", "");

											submitStudentAttendance();
											commonCode.switchFragment(getActivity(),
													args, fragment, "Attendance Details");

										} else {
											submitStudentAttendance();
										}

									}
								});
						alertDialog.create();
						alertDialog.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(getActivity(), "No students selected for attendance",
						Toast.LENGTH_SHORT).show();
			}

		} else if (itemId == R.id.refresh_option_item) {

			if (CourseClassID.equals("")) {
				commonCode.showAlertDialog(getActivity(),
						"Class not Selected",
						"Please select class to view student list");
			} else if (CourseSubjectPlanActivityId.equals("")) {
				commonCode.showAlertDialog(getActivity(),
						"Subject not Selected",
						"Please select subject to view student list");
			} else if (StartTime.equals("")) {
				commonCode.showAlertDialog(getActivity(), "Time not Selected",
						"Please select subject to view student list");
			} else {
				if (connectivity.hasNetwork()) {
					refresh.setActionView(R.layout.actionbar_indeterminate_progress);
					strdate = dateTextView.getText().toString();
					getAllStudents();
					new getSessionPlanDetails().execute();
				}

			}
		}

		return true;
	}

	/**
	 * Fills the action-bar spinner with the two timetable modes and reattaches the custom view.
	 * spin and v have to be inflated already.
	 */
	public void setAttendanceTypeDropDown() {
		setHasOptionsMenu(true);
		android.support.v7.app.ActionBar actionbar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowTitleEnabled(true);
		navSpinner = new ArrayList<String>();
		navSpinner.add("Regular");
		navSpinner.add("override");
		navSpinnerAdapter = new ArrayAdapter<String>(
				getActivity(),R.layout.spinner_item_white, navSpinner);
		spin.setAdapter(navSpinnerAdapter);
		actionbar.setCustomView(v);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}


    /**
     * Saves one submission locally. It builds records with getAttendedStudent and
     * getAttendedStudent1, then writes four tables: the lecture row (records as JSON, topic, file
     * names, covered topics) to Teacher_Attendance_status, each student's updated info to
     * StudentDetails, a "Pending" job to Pending_Batctjobs, and a "Marked", unsynced row to
     * AttendancePlan. A failed insert falls back to a helper update. It then clears the media name
     * collections and, for a notification, deletes that notification. Any exception is logged and
     * ends the method.
     */
    public void StoreAttendanceInDB() {
        commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB method called : ");
        JSONArray mtempJsonArray = null;
        JSONArray mtempJsonArray1 = null;
        JSONArray SynlabusArray = null;

        JSONObject localjsonobject = new JSONObject();
        JSONObject localjsonobject1 = new JSONObject();
        JSONObject localjsonobjectSyllabus = new JSONObject();
        try {
            // Has to run first: it sets strTempClassCourseId and strTempfileNames, and both are
            // read further down.
            String[] studAttResult = getAttendedStudent();
            String[] studAttResult1 = getAttendedStudent1();
            mtempJsonArray = new JSONArray(Arrays.asList(studAttResult));
            mtempJsonArray1 = new JSONArray(Arrays.asList(studAttResult1));
            localjsonobject.put("strStudentArray", mtempJsonArray);
            localjsonobject.put("AttendanceType", AttendanceType);
            localjsonobject1.put("strStudentArray", mtempJsonArray1);

            // Covered topics are stored only when at least one entry exists; otherwise the column
            // holds an empty JSON object.
            if (ArrMpSyallabusCoveredList != null) {
                if (ArrMpSyallabusCoveredList.size() > 0) {
                    String[] SyllabusResult = getsyallabusCoveredTopics();
                    SynlabusArray = new JSONArray(Arrays.asList(SyllabusResult));
                    localjsonobjectSyllabus.put("strTeachingPlanData", SynlabusArray);
                }
            }


            // The display date becomes yyyy-MM-dd for every key and row below.
            String format2 = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
            // The keys are plain concatenations with no separator. Example: institute "5", class
            // course "12", lecture "88" and user "3" give "512883" followed by the yyyy-MM-dd date
            // for EntityID, and "883" plus the date for AttendanceEntityID.
            String EntityID = InstituteId + "" + strTempClassCourseId + "" + CourseSubjectPlanActivityId + "" + UserId + "" + format2;
            String AttendanceEntityID = CourseSubjectPlanActivityId + "" + UserId + "" + format2;
            String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("AttendanceEntityID", AttendanceEntityID);
            dbvalues.put("EntityID", EntityID);
            dbvalues.put("UserId", UserId);
            dbvalues.put("Attendance", localjsonobject.toString());
            dbvalues.put("ActualActivity", Attendance_Topic);
            dbvalues.put("filename", strTempfileNames);
            dbvalues.put("ClassCourseId", strTempClassCourseId);
            dbvalues.put("Date", StrDate);
            dbvalues.put("STARTTIME", StartTime.toString());
            dbvalues.put("ENDTIME", EndTime.toString());
            dbvalues.put("SyllabusCovered", localjsonobjectSyllabus.toString());
            dbvalues.put("CourseUnitSubjectId", strCourseUnitSubjectId);
            //Teacher_Attendance_status
            long rownum = db.insert("Teacher_Attendance_status", null, dbvalues);
            // insert failed (row already there): update the existing row instead
            if (rownum <= 0) {
                dbhelper.ActivityUpdate(dbvalues);
            }
            commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in Teacher_Attendance_status  dbvalues: " + dbvalues.toString());


            if (!localjsonobject1.get("strStudentArray").equals("null")) {
                String strStudentArray = String.valueOf(localjsonobject1.get("strStudentArray"));
                String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(StrDate);
                JSONArray studentJsonArray = new JSONArray(strStudentArray);
                // The updated student strings are written back to StudentDetails, so an offline
                // reload shows the statuses just marked.
                for (int k = 0; k < studentJsonArray.length(); k++) {
                    String studentInfo = studentJsonArray.getString(k);
                    // The StudentID is the first "newcol" field of each string built by
                    // getAttendedStudent1.
                    String studentId = studentInfo.split("newcol")[0];
                    ContentValues db1 = new ContentValues();
                    db1.put("StudentID", studentId);
                    db1.put("InstituteId", InstituteId);
                    db1.put("CourseClassID", CourseClassID);
                    db1.put("CourseClassBatchId", CourseClassBatchId);
                    db1.put("StudentInfo", studentInfo.toString());
                    db1.put("StartTime", StartTime);
                    db1.put("Date", strAssignmentDueDate);
                    db1.put("ActivityType", ActivityType);
                    db1.put("AttendanceType", AttendanceType);
                    db1.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
                    long rownum3 = db.insert("StudentDetails", null, db1);
                    if (rownum3 <= 0) {
                        dbhelper.UpdateStudentDetails(db1);
                    }

                    commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in StudentDetails  db1: " + db1.toString());
                }
            }


            // insert into batchjob

            ContentValues dbvalues1 = new ContentValues();
            // The pending job shares its EntityID with the Teacher_Attendance_status row written
            // above.
            dbvalues1.put("EntityID", EntityID);
            dbvalues1.put("EntityType", "Attendance");
            dbvalues1.put("ClassCourseId", strTempClassCourseId);
            dbvalues1.put("InstituteId", InstituteId);
            dbvalues1.put("Date", StrDate);
            dbvalues1.put("UserId", UserId);
            dbvalues1.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
            dbvalues1.put("EventStatus", "Pending");
            dbvalues1.put("className", className.getText().toString());
            dbvalues1.put("subjectName", subjectNametv.getText().toString());

            // A failed insert falls back to UpdatePendingJobAttendacne with the same values.
            long rownum1 = db.insert("Pending_Batctjobs", null, dbvalues1);
            if (rownum1 <= 0) {
                dbhelper.UpdatePendingJobAttendacne(dbvalues1);
            }
            commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in Pending_Batctjobs dbvalues1: " + dbvalues1.toString());


            // Same underscore-joined form that show_AttendanceISMark builds to look up a lecture's
            // plan row. Example: "12_88_<date>_9:30 AM".
            String AttendanceId = strTempClassCourseId + "_" + CourseSubjectPlanActivityId + "_" + StrDate + "_" + StartTime;

            ContentValues dbvalues2 = new ContentValues();
            dbvalues2.put("AttendanceId", AttendanceId);
            dbvalues2.put("CourseClassId", strTempClassCourseId);
            dbvalues2.put("Date", StrDate);
            dbvalues2.put("InstituteId", InstituteId);
            dbvalues2.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
            dbvalues2.put("IsMarked", "Marked");
            dbvalues2.put("StartTime", StartTime.toString());
            dbvalues2.put("EndTime", EndTime.toString());
            dbvalues2.put("Sync", "false");

            // AttendancePlan is the table show_AttendanceISMark reads for the panel colour.
            long rownum2 = db.insert("AttendancePlan", null, dbvalues2);
            if (rownum2 < 0) {
                dbhelper.UpdateAttendancePlan(dbvalues2);
            }

            commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in AttendancePlan  " + dbvalues2.toString());

            try {
                // Marks the panel as stored but not yet uploaded.
                Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_marked_unsync_layout_shape);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the next lecture does not reuse these attachments; the files themselves
            // stay in the media folder.
            ImageFileNames.clear();
            AudioFileNames.clear();
            VideoFileNames.clear();
            ImageFileNameshashMap.clear();
            AudioFileNameshashMap.clear();
            VideoFileNameshashMap.clear();

            commonCode.writeToFile("AttendanceFragment", "Recordes inserted in pendingattwndance batchjob" +

                    " InsertStudentAttendance_V1 " + ":Teacher_Attendance_status= " + rownum + " Pending_Batctjobs=: " + rownum1 + " AttendancePlan= " + rownum2);

            // A lecture opened from a notification removes that notification locally and on the
            // server once the attendance is stored.
            if (comefrom.equals("Notification")) {
                dbhelper.DeleteOldNotification(UserId, strListNotificationId);
                new DeleteNotification().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception ex) {
            commonCode.writeToFile("AttendanceFragment", "Error in inserting pendingattwndance batchjob" + " InsertStudentAttendance_V1 : " + ex.getMessage());
        }
    }

	/**
	 * Opens a full-screen dialog for the lecture topic and attachments. It sets the media folder
	 * from the shown date and lecture times, loads any stored topic and files through
	 * ShowActivity, downloads the listed files, builds previews from the folder, and wires the
	 * photo, recording, video and browse buttons. Submit keeps the topic text; Cancel forgets the
	 * name maps but leaves the files on disk.
	 */
	public void showDialog() {
		new SimpleDateFormat("ddMMyyyy").format(new Date());
		// Not cancelable, so only its Submit or Cancel button closes it.
		final Dialog mediafiledialog = new Dialog(getActivity(),android.R.style.Theme_Black);
		mediafiledialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mediafiledialog.setContentView(R.layout.fragment_activity);
		mediafiledialog.setCancelable(false);
		
		TeacherPhoto = (ImageView) mediafiledialog.findViewById(R.id.attendancePhoto);
		attendance_micImageView = (ImageView)mediafiledialog.findViewById(R.id.attendance_micImageView);
		attendance_addPhotoImageView = (ImageView)mediafiledialog.findViewById(R.id.attendance_addPhotoImageView);
		attendance_videoImageView = (ImageView)mediafiledialog.findViewById(R.id.attendance_videoImageView);
		browseactivityattendance = (Button)mediafiledialog.findViewById(R.id.browseactivityattendance);
		
		Linear_Layout_Attendance_Audio_preview = (LinearLayout)mediafiledialog.findViewById(R.id.Linear_Layout_Attendance_Audio_preview);
		Linear_Layout_attendance_Video_preview = (LinearLayout)mediafiledialog.findViewById(R.id.Linear_Layout_attendance_Video_preview);
		
		Attendance_Attachments_Date_SelectionLinearLayout = (LinearLayout)mediafiledialog.findViewById(R.id.Attendance_Attachments_Date_SelectionLinearLayout);
		attendance_Image_file_preview_layout_one = (LinearLayout) mediafiledialog.findViewById(R.id.attendance_Image_file_preview_layout_one);
		
		Linear_Layout_Image_file_preview_linear_layout = (LinearLayout)mediafiledialog.findViewById(R.id.AttendanceLinear_Layout_Image_file_preview_linear_layout);
		Attendance_gallary = (Gallery)mediafiledialog.findViewById(R.id.attendance_gallary);
		
		Attendance_Activity_Submit_Button= (Button) mediafiledialog.findViewById(R.id.Attendance_Activity_Dialog_Submit);
		Attendance_Activity_Dialog_Cancel = (Button)mediafiledialog.findViewById(R.id.Attendance_Activity_Dialog_Cancel);
		AttendanceTopicText = (TextView) mediafiledialog.findViewById(R.id.AttendanceTopicText);
		
		// The attachment date row is hidden, because the lecture date is fixed by the main screen.
		Attendance_Attachments_Date_SelectionLinearLayout.setVisibility(View.GONE);
		Attendance_Activity_Submit_Button.setVisibility(View.VISIBLE);
		Attendance_Activity_Dialog_Cancel.setVisibility(View.VISIBLE);
		
		// Slashes become underscores so the date forms a single folder name.
		String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
		strAttendanceDate = strAttendanceDate.replaceAll("\\/", "_");
		// Example: "9:30 AM" to "10:30 AM" becomes "9_30_AM_to_10_30_AM" once colons and spaces
		// are replaced.
		String strlecturTime = StartTime+" to "+EndTime;
		strlecturTime = strlecturTime.replaceAll(":", "_");
		strlecturTime = strlecturTime.replaceAll(" ", "_");

		browseactivityattendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//We will open file browser on click of browse button for activity
				Intent chooseFile = new Intent();
				// Any file type can be picked.
				chooseFile.setType("*/*");
				chooseFile.setAction("android.intent.action.GET_CONTENT");
				chooseFile.putExtra("return-data", true);
				Intent intent3 = Intent.createChooser(chooseFile, "Choose a file");
		        // Request code 20 is matched in onActivityResult for picked files; the chooser is
		        // wrapped in a second chooser.
		        startActivityForResult(Intent.createChooser(intent3, "Complete action using"), 20/*FileSelectCode*/);
			}	
		});
		
		// Example: "Verifer/Attendance/<date>/9_30_AM_to_10_30_AM".
		String s2 = "Verifer/Attendance/" + strAttendanceDate + "/" + strlecturTime;
		attendanceMediaPath = "" + s2;
		strSelectedDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
		// Old previews are removed because setImageData and the downloads rebuild them from the
		// folder each time the dialog opens.
		Linear_Layout_Attendance_Audio_preview.removeAllViews();
		Linear_Layout_Image_file_preview_linear_layout.removeAllViews();
		
		// next step get data value for view ACTIVITY TOPIC
		ArrayList<HashMap<String, String>> list = ShowActivity(StartTime,EndTime, strSelectedDate, CourseSubjectPlanActivityId,strCourseUnitSubjectId);
		// Each stored row refreshes the topic text and downloads its listed files into the media
		// folder before the previews are built.
		try {
			ArrayList<HashMap<String, String>> arrmap = list;
			for (int j = 0; j < arrmap.size(); j++) {
				HashMap<String, String> map = new HashMap<String, String>();
				act = arrmap.get(j).get("ActualActivity");
				AttendanceTopicText.setText(act);
				Attendance_Topic = AttendanceTopicText.getText().toString();
				String[]filenames = arrmap.get(j).get("filename").split(",");
				commonCode.getDateFormatyyyy_mm_dd(arrmap.get(j).get("Date"));
				String StrDatefilepath = arrmap.get(j).get("Date").replaceAll("\\/", "_");
				strTempfileNames = arrmap.get(j).get("filename");
				// The stored string is split into names and a path part; only the comma-separated
				// names in the first part are downloaded.
				String[] filearray = takeAudioVIdeoImage.SplitedpathFileOrPath(strTempfileNames);
				String[] arrimg = new String[]{};
				// If the first part is missing, arrimg stays empty and nothing downloads.
				try {
					 strTempfileNames = "";
					 strTempfileNames = filearray[0];
					 arrimg = strTempfileNames.split(",");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				for (int id = 0; id < arrimg.length; id++) {
					// Server-side path: institute, class course and the row's date with slashes
					// replaced, then the file name.
					String DeviceSourcePathAttendanceForDownload = "/AttendanceArtifact/" + InstituteId + "/" + arrmap.get(j).get("ClassCourseId") + "/" + StrDatefilepath + "/" + arrimg[id];
					new downloadMediaFile("attendanceTopic", attendanceMediaPath,getActivity()).execute(DeviceSourcePathAttendanceForDownload);
				}
				// The downloads are AsyncTasks started just before this call, so files still
				// arriving may not be listed yet.
				setImageData(attendanceMediaPath);
			}
		} catch (Exception e11) {
			e11.printStackTrace();
		}
		  
		attendance_addPhotoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		        // Example: UserId "42" with counter 2000 gives "42", then the 14-digit stamp, then
		        // "2000". The counter advances only when a capture returns in onActivityResult,
		        // which rebuilds this same name.
		        String FileName = UserId  + format + String.valueOf(filename_count);
				imageFilePath = commonCode.getFilename(attendanceMediaPath, FileName);
				// Devices without a camera get a toast instead of the capture intent.
				int numCameras = android.hardware.Camera.getNumberOfCameras();
				if (numCameras > 0) {
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File file = new File(imageFilePath);
						// The capture starts only when no file with this name exists yet.
						if (!file.exists()) {
							Uri imageurl1;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								imageurl1 = FileProvider.getUriForFile(getActivity(), "com.BelreTix.AllAboutMe.fileprovider", file);
							} else {
								imageurl1 = Uri.fromFile(file);
							}
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageurl1);
							// Request code 1 is the photo case in onActivityResult.
							startActivityForResult(intent, 1);
						}
					} catch (ActivityNotFoundException anfe) {
						Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
						toast.show();
					}catch(Exception e){
						e.printStackTrace();
					}
				} else {
					Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
					toast.show();
				}
			}
 		});
		
		// Opens a small recorder dialog with its own MediaRecorder and MediaPlayer; the
		// recording's name is fixed when the dialog opens.
		attendance_micImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

		        // Example: UserId "42", the stamp and counter 0 give "Record42<stamp>0", saved
		        // with the ".amr" extension.
		        final String recordFileName = "Record" + UserId  + format + String.valueOf(Record_filename_count);
				
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.assingment_record_dialog_layout);
				final MediaRecorder recorder = new MediaRecorder();
				final MediaPlayer player = new MediaPlayer();
				final ImageView assignment_imageview_record,Assingment_recording_save, Assingment_audio_cancel;
				final Button Assingment_play_stop_record;
				final TextView assingment_record_timmer, assingment_total_recorede_time;
				
				assignment_imageview_record = (ImageView) dialog.findViewById(R.id.assignment_imageview_record);
				Assingment_recording_save = (ImageView) dialog.findViewById(R.id.Assingment_recording_save);
				Assingment_audio_cancel = (ImageView) dialog.findViewById(R.id.btncancel);
				Assingment_play_stop_record = (Button) dialog.findViewById(R.id.Assingment_play_stop_record);
				assingment_record_timmer = (TextView) dialog.findViewById(R.id.assingment_record_timmer);
				assingment_total_recorede_time = (TextView) dialog.findViewById(R.id.assingment_total_recorede_time);
				
				// Cancel stops the timer and releases the recorder and player without adding the
				// recording to the name map. A file already recorded stays in the folder.
				Assingment_audio_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						player.release();
						recorder.release();
						dialog.dismiss();
					}
				});

				 // One button steps through states by its label. "Record" starts recording, "Stop"
				 // ends it and adds a preview, "Play recording" plays it back, and "Stop
				 // recording" stops playback. After playback ends or is stopped, the button is
				 // disabled and greyed.
				 Assingment_play_stop_record.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							if (Assingment_play_stop_record.getText().toString().equals("Record")) {
								// The media folder is created on first use, because the recorder's
								// output file needs its directory to exist.
								File file = new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/");
								if (!file.exists()) {
									file.mkdirs();
								}
								recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
								recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
								recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
								recorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + recordFileName + attendanceAudioFileExtension);
								recorder.prepare();
								recorder.start();
								Assingment_play_stop_record.setText("Stop");
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
								gettimertime(assingment_record_timmer);
							} else if (Assingment_play_stop_record.getText().toString().equals("Stop")) {
								Assingment_play_stop_record.setText("Play recording");
								if (timer != null) {
									timer.cancel();
									timer = null;
									assingment_total_recorede_time.setText(assingment_record_timmer.getText().toString());
								}
								// The recorder is released right after stopping; Save and Cancel
								// release it again.
								recorder.stop();
								recorder.release();
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_busy);

								// The preview is added when recording stops, before Save. Its id
								// is the counter that Save will use as the map key.
								TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT, 1);
								layoutParams.setMargins(10, 10, 10, 10);

								TextView RecordTextViewPreview = new TextView(getActivity());
								// The view id equals Record_filename_count, the key that save uses
								// in AudioFileNameshashMap. The long-click handler removes the
								// entry through that key.
								RecordTextViewPreview.setId(Record_filename_count);
								RecordTextViewPreview.setLayoutParams(layoutParams);
								RecordTextViewPreview.setText(recordFileName+ attendanceAudioFileExtension);
								RecordTextViewPreview.setTextColor(Color.WHITE);
								Linear_Layout_Attendance_Audio_preview.addView(RecordTextViewPreview);
								Linear_Layout_Attendance_Audio_preview.setVisibility(View.VISIBLE);
								
								// A long press asks before deleting the file and its map entry.
								RecordTextViewPreview.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(final View texview) {
									final View myview = texview;
									final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
									        alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {
									            @Override
									            public void onClick(DialogInterface dialog, int which) {
									        	int textviewId = myview.getId();
									        	dialog.dismiss();
									        	// Deletion uses this dialog's recording name rather
									        	// than a map lookup, then removes the map entry
									        	// under the view id.
									        	String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/"+ recordFileName + attendanceAudioFileExtension;
									        	File file = new File(sourcefile_path);
									        	AudioFileNameshashMap.remove(String.valueOf(textviewId));
									        	Linear_Layout_Attendance_Audio_preview.removeView(myview);
									        	file.delete();
									        	 Toast.makeText(getActivity(), "Recording Deleted",Toast.LENGTH_SHORT).show();
									            }
									        });
									        alertDialog.show();
										return true;
									}			
								});
								
								// A tap opens the recording through commonCode.
								RecordTextViewPreview.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										final View myview = v;
									        	int textviewId = myview.getId();
									        	String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/"+ recordFileName + attendanceAudioFileExtension;
									        	File file = new File(sourcefile_path);
									        	commonCode.openMediafileWithIntent(getActivity(),file);
									}
								});
								
							} else if (Assingment_play_stop_record.getText().toString().equals("Play recording")) {
								// Playback reuses the timer display, which counts up from 0 again.
								Assingment_play_stop_record.setText("Stop recording");
								player.setDataSource(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/"+ recordFileName + attendanceAudioFileExtension);
								player.prepare();
								player.start();
								gettimertime(assingment_record_timmer);
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
								
								// On completion the player is released and the button disabled, so
								// a recording plays only once per dialog.
								player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer player) {
										try {
											player.release();
											Assingment_play_stop_record.setEnabled(false);
											Assingment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
											Assingment_play_stop_record.setText("Play recording");
											if (timer != null) {
												timer.cancel();
												timer = null;
											}
										} catch (IllegalStateException e) {
											e.printStackTrace();
										}
									}
								});	

							} else if (Assingment_play_stop_record.getText().toString().equals("Stop recording")) {
								// Stopping playback early also disables the button, the same as
								// reaching the end.
								assignment_imageview_record.setImageResource(android.R.drawable.ic_btn_speak_now);
							    Assingment_play_stop_record.setText("Play recording");
								if (player != null && player.isPlaying()) {
									player.stop();
								}
								if (timer != null) {
									timer.cancel();
									timer = null;
								}
								Assingment_play_stop_record.setEnabled(false);
								Assingment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
						}
					}
				});

				 // Save records the name under the current counter, releases the recorder and
				 // player, and then advances the counter so the next recording gets a new name and
				 // view id.
				 Assingment_recording_save.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Rebuilt from the same counter as the name chosen when the dialog opened,
						// so it matches the recorded file.
						String recordFileName = "Record" + UserId
								+ format + String.valueOf(Record_filename_count);
						// Keyed by the counter that is also this recording's preview view id.
						AudioFileNameshashMap.put(String.valueOf(Record_filename_count),recordFileName+ attendanceAudioFileExtension);
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						player.release();
						recorder.release();
						// Advanced after releasing, so the next dialog builds a new name.
						Record_filename_count += 1;
						dialog.dismiss();
					}
				});
				// Closing the dialog by back or by an outside touch runs the same cleanup as
				// Cancel.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						Assingment_audio_cancel.performClick();
					}
				});
				 dialog.show();
			}
		});
		
		// The video name and its map entry are set before the capture starts. The counter advances
		// only after a successful result, so a cancelled capture leaves an entry that the next
		// attempt overwrites with the same name.
		attendance_videoImageView.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View arg0) {
					
					  // Example: UserId "42", the stamp and counter 500 give
					  // "Assignment_Video42<stamp>500.mp4".
					  String FileName = "Assignment_Video"
								+ UserId
								+ format + String.valueOf(video_filename_count)+".mp4";
					  // Stored under the video counter before the camera opens; onActivityResult
					  // reads it back under the same key.
					  VideoFileNameshashMap.put(String.valueOf(video_filename_count), FileName);
					  
					  int numCameras = android.hardware.Camera.getNumberOfCameras();
						if (numCameras > 0) {
							try {
								File file = new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/");
								if (!file.exists()) {
									file.mkdirs();
								}
								
							   File mediafile = new File(file,FileName);
							   Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
							   Uri Fileuri;
							   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								   Fileuri = FileProvider.getUriForFile(getActivity(), "com.BelreTix.AllAboutMe.fileprovider", mediafile);
							   } else {
								   Fileuri = Uri.fromFile(mediafile);
							   }
							   takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Fileuri);
							   // Quality 1 asks the camera app for high-quality video.
							   takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					           // Request code 200 is the video case in onActivityResult.
					           startActivityForResult(takeVideoIntent, 200);
 
							} catch (ActivityNotFoundException anfe) {
								Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
								toast.show();
							}catch(Exception e){
								e.printStackTrace();
							}
						} else {
							Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
							toast.show();
						}
			  }
			});
		
		Attendance_Activity_Submit_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				Attendance_Topic = AttendanceTopicText.getText().toString();
				// The confirmation toast appears only for a non-empty topic; either way the text
				// is kept and the dialog closes.
				if (!Attendance_Topic.equals("")) {
					Toast.makeText(getActivity(),"Activity Submitted Successfully.....please submit attendance",Toast.LENGTH_LONG).show();
				}

				mediafiledialog.dismiss();
			}
		});
		
		// Forgets the image, audio and video names; files already on disk are not deleted.
		Attendance_Activity_Dialog_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageFileNameshashMap.clear();
				AudioFileNameshashMap.clear();
				VideoFileNameshashMap.clear();
				mediafiledialog.dismiss();
			}
		});
		 
	mediafiledialog.show();
	}
    /**
     * Adds one preview for the file at temp1 plus its name, and only if that file exists. PDF and
     * Word names get an icon text view; anything else gets an image thumbnail. Each view keeps the
     * file name as its tag.
     */
    public void setImageonLayout(String splitedAttendenceFile,
            String temp1) {
          LayoutParams imageviewparam = new LinearLayout.LayoutParams(120, 200, 1);
          imageviewparam.setMargins(5, 1, 2, 1);
          ImageView image = new ImageView(getActivity());
          TextView txtfordocfiles = new TextView(getActivity());
          // Matching is on substrings, so ".docx" also counts as a document.
          if (splitedAttendenceFile.contains(".pdf")
                  || splitedAttendenceFile
                          .contains(".doc")) {
              // Fixed ids: 512 for document previews and 801 for image previews, so several
              // previews made here share one id.
              int txtfordocfilesid = 500 + 12;
              txtfordocfiles.setId(txtfordocfilesid);
              txtfordocfiles.setTag(splitedAttendenceFile);
              txtfordocfiles.setLayoutParams(imageviewparam);
              txtfordocfiles.setVisibility(View.VISIBLE);
              txtfordocfiles.setText(commonCode
                      .getattachedfileIcon(splitedAttendenceFile)
                      + splitedAttendenceFile);
              txtfordocfiles.setTextColor(Color.BLACK);
              txtfordocfiles.setBackgroundResource(commonCode
                      .getattachedfileIcon(splitedAttendenceFile));
              String path = temp1 + splitedAttendenceFile;
              File Dfile = new File(path);
              // Nothing is added when the file is missing.
              if (Dfile.exists()) {
                  Linear_Layout_Image_file_preview_linear_layout
                          .setVisibility(View.VISIBLE);
                  Linear_Layout_Image_file_preview_linear_layout
                          .addView(txtfordocfiles);
              }
          } else {
              int imgID = 789 + 12;
              image.setId(imgID);
              image.setTag(splitedAttendenceFile);
              image.setLayoutParams(imageviewparam);
              image.setVisibility(View.VISIBLE);
              String path = temp1 + splitedAttendenceFile;
              File Dfile = new File(path);
              if (Dfile.exists()) {
                  commonCode.setimagethumbnilfromurl(image, path);
                  Linear_Layout_Image_file_preview_linear_layout
                          .setVisibility(View.VISIBLE);
                  Linear_Layout_Image_file_preview_linear_layout
                          .addView(image);
              }
          }
      }
    
      /**
       * Lists the media folder and adds a preview for each recording (".amr") and each image
       * (".jpg" or ".png"); other files are left out. Each preview's id is the current counter,
       * which also becomes its name-map key, and the counter advances afterwards. A long press
       * removes a file and its entry; a tap opens it.
       */
      public void setImageData(String filePathimage) {

          File file2 = new File(Environment.getExternalStorageDirectory() + "/"
                  + filePathimage + "/");

          // The listing is taken before the directory is created, so on first use it is empty.
          List<File> filenames = commonCode.getFileListFromPath(file2);
          // Creating the folder here lets later captures and recordings find it.
          if (!file2.exists()) {
              file2.mkdirs();
          }
          
          if (filenames != null) {
              for (int i = 0; i < filenames.size(); i++) {
                  String strfileName = filenames.get(i).getName().toString();
                  
                  final File TempFile = filenames.get(i);
                  if (strfileName.endsWith(attendanceAudioFileExtension)) {
                      // A file listed at an earlier opening moves to the new key (its new preview's
                      // id), so it is named and uploaded once. Images below the same way.
                      AudioFileNameshashMap.values().remove(strfileName);
                      // Keyed by the new counter value, the same value given to the preview's id
                      // below.
                      AudioFileNameshashMap.put(
                              String.valueOf(Record_filename_count),
                              strfileName);

                      LayoutParams layoutParams;
                        layoutParams = new android.widget.TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT, 1.0f);
                        layoutParams.setMargins(10, 10, 10, 10);
                        TextView fileTextViewPreview = new TextView(this.getActivity());
                        fileTextViewPreview.setId(Record_filename_count);
                        fileTextViewPreview.setLayoutParams(layoutParams);
                        fileTextViewPreview.setText(strfileName);
                        fileTextViewPreview.setTextColor(Color.WHITE);
                        Linear_Layout_Attendance_Audio_preview.addView(fileTextViewPreview);
                        Linear_Layout_Attendance_Audio_preview.setVisibility(View.VISIBLE);
                        fileTextViewPreview.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(final View texview) {
                                final View myview = texview;
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The view id leads to the file name through the map, so
                                        // the right file is deleted even when several previews
                                        // exist.
                                        int textviewId = myview.getId();
                                        dialog.dismiss();
                                        String sourcefile_path = Environment.getExternalStorageDirectory() + "/"
                                                + attendanceMediaPath + "/"
                                                + AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
                                        File file = new File(sourcefile_path);
                                        AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                        Linear_Layout_Attendance_Audio_preview.removeView(myview);
                                        file.delete();
                                        Toast.makeText(getActivity(), "Recording Deleted", Toast.LENGTH_SHORT).show();

                                    }
                                });
                                alertDialog.show();
                                return true;
                            }
                        });
                        // A tap opens the listed file directly.
                        fileTextViewPreview.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                commonCode.openMediafileWithIntent(getActivity(),TempFile);
                            }
                        });

                        // Advancing after each preview keeps ids and keys unique across repeated
                        // openings of the dialog.
                        Record_filename_count++;
                  } else if (strfileName.endsWith(attendancePhotoFileExtension) || strfileName.endsWith(".png")) {
                      // Same re-keying as for recordings, this time under filename_count.
                      ImageFileNameshashMap.values().remove(TempFile.getName());
                      ImageFileNameshashMap.put(
                              String.valueOf(filename_count),
                              TempFile.getName());
                      
                      // The full bitmap is set first and then replaced by the thumbnail helper for
                      // the same file.
                      Bitmap bitmapPic = BitmapFactory.decodeFile(TempFile.getAbsolutePath());
                      
                      LayoutParams imageviewparam = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT, 1.0f);
                              imageviewparam.setMargins(5, 1, 2, 1);
                             ImageView imageview = new ImageView(getActivity());
                             imageview.setImageBitmap(bitmapPic);
                             commonCode.setimagethumbnilfromurl(imageview, TempFile.getAbsolutePath());
                            imageview.setLayoutParams(imageviewparam);
                            imageview.setId(filename_count);
                            Linear_Layout_Image_file_preview_linear_layout
                                      .addView(imageview);
                            attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                            Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);
                          imageview.setOnLongClickListener(new OnLongClickListener() {
                              @Override
                              public boolean onLongClick(final View v) {
                                  final View myview = v;
                                  AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                  alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int which) {
                                          int imagefileID = myview.getId();
                                          dialog.dismiss();
                                          String sourcefile_path = Environment.getExternalStorageDirectory() + "/"
                                                  + attendanceMediaPath + "/"
                                                  + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                          File file = new File(sourcefile_path);
                                          ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                          Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                          file.delete();
                                          Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
                                      }

                                  });
                                  alertDialog.show();

                                  // Returning true consumes the long press, so lifting the finger
                                  // does not also fire the click listener below.
                                  return true;
                              }
                          });
                          imageview.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                commonCode.openMediafileWithIntent(getActivity(),TempFile);
                            }
                        });

                            // Advanced so the next image gets a new id and key.
                            filename_count++;
                  }
              }
          }
      }
    /**
     * Handles the three capture and pick results: 1 for a photo, 200 for a video, 20 for a picked
     * file. Each adds a preview whose view id is the relevant counter, with long-press removal,
     * and advances that counter. Other codes and non-OK results only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("debug", "started");
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                // Rebuilt from the same counter as the name chosen in the photo button, since the
                // counter changed nowhere in between.
                String FileName = UserId + format
                        + String.valueOf(filename_count);
                String FileName1 = UserId + format
                        + String.valueOf(filename_count);
                String FileExtension = attendancePhotoFileExtension;
                // The name is recorded before checking that the file exists, so a failed capture
                // still leaves this entry under the counter.
                ImageFileNameshashMap.put(String.valueOf(filename_count),FileName1+FileExtension);
                photoTaken = false;
                // Fails with an exception when the captured photo was not written
                FileInputStream inputStream = new FileInputStream(
                        Environment.getExternalStorageDirectory() + "/"
                                + attendanceMediaPath + "/" + FileName
                                + FileExtension);
                // Opening and closing the stream only checks that the captured file exists.
                inputStream.close();
                LayoutParams imageviewparam = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, 1.0f);
                imageviewparam.setMargins(5, 1, 2, 1);
                ImageView imageview = new ImageView(getActivity());
                // The photo is compressed in place before its thumbnail is taken.
                commonCode.CompressImage(Environment.getExternalStorageDirectory()
                        + "/" + attendanceMediaPath + "/" + FileName
                        + FileExtension.toString());
                commonCode.setimagethumbnilfromurl(imageview, Environment.getExternalStorageDirectory()
                        + "/" + attendanceMediaPath + "/" + FileName
                        + FileExtension.toString());
                imageview.setLayoutParams(imageviewparam);
                // The id equals the map key, so the removal and click handlers can find the file
                // name.
                imageview.setId(filename_count * 1);
                Linear_Layout_Image_file_preview_linear_layout
                        .addView(imageview);
                attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);

                imageview.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View view) {
                        final View myview = view;
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int imagefileID = myview.getId();
                                dialog.dismiss();
                                String sourcefile_path = Environment.getExternalStorageDirectory()
                                    + "/" + attendanceMediaPath + "/"
                                    + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                File file = new File(sourcefile_path);
                                ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                file.delete();
                                Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_LONG).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                // A tap opens the photo through the map entry for this view's id.
                imageview.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        View myview = v;
                        int textviewId = myview.getId();
                        String sourcefile_path = Environment.getExternalStorageDirectory() + "/"
                            + attendanceMediaPath + "/"
                            + ImageFileNameshashMap.get(String.valueOf(textviewId)).toString();
                        File file = new File(sourcefile_path);
                        commonCode.openMediafileWithIntent(getActivity(),file);
                    }
                });
                // Advances only after the preview is set up; an exception earlier leaves the
                // counter unchanged.
                filename_count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            try {

                // The current video counter is still the key the video button stored, since it
                // advances only here.
                String filePath = Environment.getExternalStorageDirectory()
                        + "/" + attendanceMediaPath + "/"
                        + VideoFileNameshashMap.get(String.valueOf(video_filename_count)).toString();
                File file = new File(filePath);
                // A micro thumbnail taken from the recorded file serves as the preview.
                Bitmap imageBitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                        MediaStore.Video.Thumbnails.MICRO_KIND);
                LayoutParams VideoTHumbnil = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, 1.0f);
                ImageView videoThumbnil = new ImageView(getActivity());
                videoThumbnil.setImageBitmap(imageBitmap);
                videoThumbnil.setLayoutParams(VideoTHumbnil);
                // Removal looks up the video name under this id.
                videoThumbnil.setId(video_filename_count * 1);
                Linear_Layout_attendance_Video_preview
                        .addView(videoThumbnil);
                Linear_Layout_attendance_Video_preview.setVisibility(View.VISIBLE);

                videoThumbnil.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View view) {
                        final View myview = view;
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setButton("Remove Video ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int ThumbnileID = myview.getId();
                                String filePathTemp = Environment.getExternalStorageDirectory()
                                        + "/" + attendanceMediaPath + "/"
                                        + VideoFileNameshashMap.get(String.valueOf(ThumbnileID)).toString();
                                Linear_Layout_attendance_Video_preview.removeView(myview);
                                File file = new File(filePathTemp);
                                file.delete();
                                VideoFileNameshashMap.remove(String.valueOf(ThumbnileID));
                                Toast.makeText(getActivity(), "Video Deleted", Toast.LENGTH_LONG).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                // Advanced after the thumbnail is placed.
                video_filename_count++;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
                    try {
                        // The picker's content URI is turned into a file path by
                        // CommonCode.getPathtemp.
                        Uri uri = data.getData();
                        String filePath4 = CommonCode.getPathtemp(getActivity(), uri);
                        // The path is cut after "/0/". Example:
                        // "/storage/emulated/0/Download/notes.pdf" keeps "Download/notes.pdf"; its
                        // last segment becomes the attachment name and its directory is appended
                        // after "$".
                        String[] strF = filePath4.split("/0/");
                        if (strF.length > 0) {
                            // The last four characters serve as the extension, so ".jpg" and
                            // ".png" match here, while ".jpeg" is matched through endsWith.
                            String filenameExtension = filePath4.substring(filePath4
                                    .length() - 4, filePath4.length());
                            // Keyed by the picked-file counter; the value is the path below "/0/".
                            SelectedFileForAcitivity.put(String.valueOf(selectFile_count),
                                    strF[strF.length - 1]);
                            strF[strF.length - 1].split("/");
                            // Only image picks get a thumbnail preview; other picked files are
                            // recorded in the map without one.
                            if (filenameExtension.equals(".jpg")
                                    || filePath4.endsWith(".jpeg")
                                    || filenameExtension.equals(".png")
                                    || filePath4.endsWith(".Jpeg")) {
                                android.support.v7.app.ActionBar.LayoutParams imageviewparam = new android.support.v7.app.ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT, 1);
                                imageviewparam.setMargins(5, 1, 2, 1);
                                ImageView imageview = new ImageView(getActivity());
                                commonCode.setimagethumbnilfromurl(imageview, filePath4);
                                imageview.setLayoutParams(imageviewparam);
                                // The preview id uses filename_count, the photo counter.
                                imageview.setId(filename_count * 1);
                                Linear_Layout_Image_file_preview_linear_layout.addView(imageview);
                                attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                                Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);

                                imageview.setOnLongClickListener(new OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(final View texview) {
                                        final View myview = texview;
                                        final int textviewId = texview.getId();
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setButton("Remove file", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                ImageFileNameshashMap.remove(String.valueOf(textviewId));
                                                Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                                Toast.makeText(getActivity(), "File Removed", Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                        alertDialog.show();
                                        return true;
                                    }
                                });
                            }
                            // Advances for every picked file, image or not.
                            selectFile_count++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        // The superclass call comes after the handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a Timer that ticks once a second after a one-second delay and shows the elapsed time,
     * on the UI thread, as unpadded "minutes:seconds". Trace: tick 60 shows "0:60" and tick 61
     * shows "1:1". The timer is kept in the shared field so the recorder dialog can cancel it;
     * starting a new one replaces the reference.
     */
    public void gettimertime(View view) {

        final TextView timerTextview = (TextView) view;
        timer = new Timer();
        // scheduleAtFixedRate keeps the ticks one second apart on average, even if a run is late.
        timer.scheduleAtFixedRate(new TimerTask() {
            int seconds = 0,minutes  = 0;

            public void run() {

                try {
                    // getActivity() is null once the fragment is detached; the resulting exception
                    // is caught and logged.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (seconds == 60) {
                                seconds = 1;
                                minutes+=1;
                            } else {
                                seconds += 1;
                            }

                            timerTextview.setText(String.valueOf(minutes+":"+seconds));

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * Rebuilds the student list from local tables. Online it reads the class's cached students by
     * institute, class and batch; offline it also matches start time, activity type, date and
     * lecture. If that finds nothing, it falls back to a helper whose rows hold the student info
     * as JSON. Each source is mapped to the same keys and passed to showStudentAttendance, which
     * replaces the list and the adapter. The submit and refresh menu items have to exist.
     */
    public void GetStudentFromDB(
            String strInstituteId, String strCourseClassID,
            String CourseClassBatchId,
            String strselectedSubjectType,
            String startTime,String activityType,
            String strdate,String courseSubjectPlanActivityId) {

        // The spinner is shown whenever a list is rebuilt.
        spin.setVisibility(View.VISIBLE);
        try {
            ArrayList<HashMap<String, String>> temparrmap;

            // The check reads the ActivityType field, not the activityType parameter; only the
            // local batch value changes.
            if((!ActivityType.equalsIgnoreCase("CLASS"))
                    && (CourseClassBatchId.equalsIgnoreCase("N/A"))){
                CourseClassBatchId="";
            }

            temparrmap = new ArrayList<HashMap<String, String>>();
            ArrayList<HashMap<String, String>> temparrmap1 = new ArrayList<HashMap<String, String>>();
            // Online and offline use different helper queries; the offline one also matches the
            // lecture.
            if (connectivity.hasNetwork()) {
                temparrmap1 = dbhelper
                        .getDbStudentforAttendance(strInstituteId,
                                strCourseClassID,
                                CourseClassBatchId);
            } else {
                temparrmap1 = dbhelper.getDbStudentforAttendance1(strInstituteId,
                                strCourseClassID,
                                CourseClassBatchId,
                                startTime,activityType,strdate,courseSubjectPlanActivityId);
            }

            // Fallback: students stored with the timetable, filtered by subject type and the
            // current CourseUnitSubjectId field.
            if (temparrmap1.size() <= 0) {
                temparrmap1 = dbhelper
                        .getDbStudentforAttendanceFromStudentDetailsTimeTable(strInstituteId,
                                strCourseClassID,
                                CourseClassBatchId,
                                strselectedSubjectType,strCourseUnitSubjectId);
                // With no rows anywhere, the list is cleared but the adapter is not rebuilt here.
                if (temparrmap1.size() <= 0) {
                    try {
                        dialog.dismiss();
                        attArray.clear();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    // Fallback rows hold the student info as JSON
                    for (int s = 0; s < temparrmap1.size(); s++) {
                        HashMap<String, String> tempmap = temparrmap1.get(s);
                        HashMap<String, String> tempmap1 = new HashMap<String, String>();

                        // The info is parsed as JSON; a missing key throws, and the outer catch
                        // then drops the list.
                        JSONObject jsonObject = new JSONObject(tempmap
                                .get("StudentInfo"));
                        tempmap1.put("StudentInfo", tempmap.get("StudentInfo"));
                        tempmap1.put("StudentID",
                                jsonObject.getString("UserId"));
                        tempmap1.put("Gender",
                                jsonObject.getString("Gender"));
                        // Fallback rows have no stored status, so each student starts Present with
                        // no absences counted.
                        tempmap1.put("Status", "Present");
                        String imurl = "";
                        // A photo path has its first character dropped and is appended to a fixed
                        // service address. An empty path leaves the URL empty, which
                        // showStudentAttendance then treats as Present.
                        if (jsonObject.getString("Photo").length() > 0) {
                            imurl = "https://www.attendance-host.example/androidwebservice.asmx/"
                                    + jsonObject.getString("Photo").substring(
                                    1);
                        }
                        tempmap1.put("imgurl", imurl);
                        tempmap1.put("abscent_count", "0");
                        tempmap1.put("name",
                                jsonObject.getString("StudentName")
                        );
                        tempmap1.put("rollnumber",
                                jsonObject.getString("RollNoNew")
                        );

                        tempmap1.put("mobileNumber",
                                jsonObject.getString("MobileNo")
                        );
                        tempmap1.put("Father_mobileNumber",
                                jsonObject.getString("FathersCellNo")
                        );
                        tempmap1.put("mother_mobileNumber",
                                jsonObject.getString("MothersCellNo")
                        );
                        tempmap1.put("Student_email",
                                jsonObject.getString("StudentEmail")
                        );
                        tempmap1.put("MotherId",
                                jsonObject.getString("MothersUserId")
                        );
                        tempmap1.put("FatherId",
                                jsonObject.getString("FathersUserId")
                        );
                        // Fallback rows have no leave state, so "res" is "".
                        tempmap1.put("res", "");
                        tempmap1.put("ClassCourseId",
                                jsonObject.getString("CurrentCourseId")
                        );
                        tempmap1.put("BirthDate",
                                jsonObject.getString("BirthDate")
                        );

                        temparrmap.add(tempmap1);
                    }
                }
            } else {
                // Attendance rows hold the student info as "newcol"-separated fields
                for (int s = 0; s < temparrmap1.size(); s++) {
                    // Positions: 0 StudentID, 1 gender, 2 status, 3 image URL, 4 absence count, 5
                    // and 6 name parts joined by a space, 7 roll number, 8 to 11 phones and email,
                    // 12 and 13 mother and father ids, 14 leave state, 15 class course id. A
                    // string with fewer than 16 fields throws, and the outer catch then abandons
                    // the whole list.
                    HashMap<String, String> tempmap = temparrmap1.get(s);
                    HashMap<String, String> tempmap1 = new HashMap<String, String>();
                    String tempstudinfo = tempmap.get("StudentInfo");
                    String[] tokenTempStudInfo = tempstudinfo
                            .split("newcol");
                    tempmap1.put("StudentInfo", tempmap.get("StudentInfo"));
                    tempmap1.put("StudentID", tokenTempStudInfo[0]);
                    tempmap1.put("Gender", tokenTempStudInfo[1]);
                    tempmap1.put("Status", tokenTempStudInfo[2]);
                    tempmap1.put("imgurl",
                            tokenTempStudInfo[3]);
                    tempmap1.put("abscent_count", tokenTempStudInfo[4]);
                    tempmap1.put("name",
                            tokenTempStudInfo[5] + " "
                                    + tokenTempStudInfo[6]);
                    tempmap1.put("rollnumber",
                            tokenTempStudInfo[7]
                    );
                    tempmap1.put("mobileNumber",
                            tokenTempStudInfo[8]
                    );
                    tempmap1.put("Father_mobileNumber",
                            tokenTempStudInfo[9]
                    );
                    tempmap1.put("mother_mobileNumber",
                            tokenTempStudInfo[10]
                    );
                    tempmap1.put("Student_email",
                            tokenTempStudInfo[11]
                    );
                    tempmap1.put("MotherId",
                            tokenTempStudInfo[12]
                    );
                    tempmap1.put("FatherId",
                            tokenTempStudInfo[13]
                    );
                    tempmap1.put("ClassCourseId",
                            tokenTempStudInfo[15]
                    );
                    tempmap1.put("res",
                            tokenTempStudInfo[14]
                    );
                    temparrmap.add(tempmap1);
                }
            }

            // The list, refresh and submit change only when some student was parsed.
            if (temparrmap.size() > 0) {
                showStudentAttendance(temparrmap);
                refresh.setVisible(false);
                submit.setVisible(true);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces attArray with rows built from ArrMap and recounts the statuses. Whether the lecture
     * is already marked decides how leave states and stored statuses combine. It starts a photo
     * download per student, builds a new adapter with the counts and the TextViews they update,
     * and closes the drawer. The counters are shown as 0 first, so an empty list leaves them at
     * zero.
     */
    public void showStudentAttendance(
            ArrayList<HashMap<String, String>> ArrMap) {
        int pres = 0, upsent = 0, late = 0, half = 0;
        latetext.setText(String.valueOf(late));
        halfday.setText(String.valueOf(half));
        presenttext.setText(String.valueOf(pres));
        upsenttext.setText(String.valueOf(upsent));
        try {
            dialog.dismiss();
            attArray.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ArrayList<HashMap<String, String>> tempArrMap = new ArrayList<HashMap<String, String>>();
            tempArrMap = ArrMap;

            // Key fields for the already-marked check.
            HashMap<String, String> mpatt = new HashMap<String, String>();
            String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
            mpatt.put("CourseClassId", CourseClassID);
            mpatt.put("InstituteId", InstituteId);
            mpatt.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
            mpatt.put("Date", StrDate);
            mpatt.put("StartTime", StartTime.toString());
            // checkAttendanceMarked is asked with the class, institute, lecture, date and start
            // time of the current lecture.
            boolean ismarked = dbhelper.checkAttendanceMarked(mpatt);

            dbhelper.getAbsentStudnetInfoById(
                    CourseClassID, InstituteId);

            // Each output row copies the contact and id keys unchanged and derives only the status
            // and leave fields.
            for (int i = 0; i < tempArrMap.size(); i++) {

                HashMap<String, String> attmap = new HashMap<String, String>();

                HashMap<String, String> map = tempArrMap.get(i);

                attmap.put("StudentID", map.get("StudentID"));
                attmap.put("Gender", map.get("Gender"));
                attmap.put("imgurl", map.get("imgurl"));
                attmap.put("abscent_count", map.get("abscent_count"));
                attmap.put("name", map.get("name"));
                attmap.put("rollnumber", map.get("rollnumber"));

                attmap.put("mobileNumber", map.get("mobileNumber"));
                attmap.put("Father_mobileNumber", map.get("Father_mobileNumber"));
                attmap.put("mother_mobileNumber", map.get("mother_mobileNumber"));
                attmap.put("Student_email", map.get("Student_email"));
                attmap.put("MotherId", map.get("MotherId"));
                attmap.put("FatherId", map.get("FatherId"));
                attmap.put("res",map.get("res"));
                attmap.put("ClassCourseId", map.get("ClassCourseId"));

                // Not yet marked: approved leave makes the student Absent, and applied or
                // cancelled leave makes them Present. Otherwise the stored status is used, unless
                // it is empty or the student has no image URL, in which case Present. Example: res
                // "Approved" with status "Late" becomes Absent.
                if(!ismarked){
                    if (map.get("res").equals("Approved")) {
                        attmap.put("status", "Absent");
                    } else if (map.get("res").equals("Applied")) {
                        attmap.put("status", "Present");
                    } else if (map.get("res").equals("Cancelled")) {
                        attmap.put("status", "Present");
                    }
                    else  {
                        if ((map.get("Status").equals(""))
                                | (map.get("imgurl").length() == 0)) {
                            attmap.put("status", "Present");
                        } else {
                            attmap.put("status", map.get("Status"));
                        }
                    }

                }
                else {

                    // Already marked: the stored status is kept (Present when it is empty or there
                    // is no image URL), and a cancelled leave still turns it into Present.
                    if (((map.get("Status").equals("")))
                            | (map.get("imgurl").toString().length() == 0)) {
                        attmap.put("status", "Present");
                    } else {
                        attmap.put("status", map.get("Status"));
                    }

                    if (map.get("res").equals("Cancelled")) {
                        attmap.put("status", "Present");
                    }

                }

                // The leave fields go to the adapter. "Approved" and "Applied" carry a reason read
                // from the row under "LeaveReason".
                if (map.get("res").equals("Approved")) {
                    attmap.put("LeaveReason", map.get("LeaveReason"));
                    attmap.put("Leave", "Approved");
                } else if (map.get("res").equals("Applied")) {
                    attmap.put("LeaveReason", map.get("LeaveReason"));
                    attmap.put("Leave", "Applied");
                } else if (map.get("res").equals("Cancelled")) {
                    attmap.put("Leave", "NotApplied");
                }
                else {
                    attmap.put("LeaveReason", "");
                    attmap.put("Leave", "NotApplied");
                }

                attArray.add(attmap);

                try {
                    // A download task is started for each student with the full info string.
                    new Download_student_Image(getActivity(),"Attendance").execute(map
                            .get("StudentInfo"));
                } catch (Exception e) {

                    commonCode
                            .writeToFile(
                                    "Attendance",
                                    "Error in downloadImage of "
                                            + map.get("StudentInfo") + e.getMessage());

                }

            }
            HashMap<String,String> countMap=new HashMap<String,String>();
            HashMap<String,TextView> TextViewMap=new HashMap<String,TextView>();

            // Same counting rule as the search box: empty or "Present" is present, and unknown
            // values are absent.
            if(attArray.size()>0)
            {
                for (int i = 0; i < attArray.size(); i++) {
                    if ((attArray.get(i).get("status").equals(""))) {
                        pres++;
                        presenttext.setText(String.valueOf(pres));
                    } else if (attArray.get(i).get("status").equals("Late")) {
                        late++;
                        latetext.setText(String.valueOf(late));
                    } else if (attArray.get(i).get("status").equals("Half Day")) {
                        half++;
                        halfday.setText(String.valueOf(half));
                    } else if (attArray.get(i).get("status").equals("Present")) {
                        pres++;
                        presenttext.setText(String.valueOf(pres));
                    } else {
                        upsent++;
                        upsenttext.setText(String.valueOf(upsent));
                    }
                }
                countMap.put("Present",String.valueOf(pres));
                countMap.put("Absent",String.valueOf(upsent));
                countMap.put("Late",String.valueOf(late));
                countMap.put("HalfDay",String.valueOf(half));
                TextViewMap.put("Present",presenttext);
                TextViewMap.put("Absent",upsenttext);
                TextViewMap.put("Late",latetext);
                TextViewMap.put("HalfDay",halfday);
            }
            attendanceAdapter = new TeacherAttendanceAdapter(getActivity(),
                    attArray,getLectureTempData(),countMap,TextViewMap,AttendanceType,AttendnaceFlag);
            studentListView.setAdapter(attendanceAdapter);
            attendanceAdapter.notifyDataSetChanged();

            if(mDrawerLayout.isOpened())
            {
                mDrawerLayout.animateClose();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The batch argument is not passed on, so the cached students of the whole class are removed.
     */
    public void DeleteOldStudentDetails(String strInstituteId,
                                        String strCourseClassID,
                                        String strcourseClassBatchId) {

        dbhelper.deleteOldStudentforAttendance(strInstituteId, strCourseClassID);

    }

    /**
     * Builds one "newcol"-joined record per row for upload. The fields, in order, are: StudentID,
     * status from the adapter, class course id, institute, date yyyy-MM-dd, template id, end time,
     * start time, activity type, marker id, lecture id, leave reason, mode, batch, father id,
     * mother id, attendance type. The marker id is VistingId for visiting-faculty or student users
     * and UserId otherwise. The method also gathers attachment names into strTempfileNames.
     */
    public String[] getAttendedStudent() {
        HashMap<String, String> hashMaps = attendanceAdapter.getAttendance();
        HashMap<String, String> hashMapleaveReason = attendanceAdapter
                .getLeaveReasons();
        String[] studAttResult;
        // The count comes from the adapter's status map, and row i of attArray is paired with it
        // by index, so the map's size and the list's length are expected to match.
        int lenHasharr = hashMaps.size();
        String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());

        // Same leading-zero trim as elsewhere, so the record's start time matches the stored keys.
        if (StartTime.startsWith("0")) {
            StartTime = StartTime.substring(1, StartTime.length());
        }


        studAttResult = new String[lenHasharr];

        String[] ss = new String[lenHasharr];

        // One "newcol"-separated record per student
        if(VistingType.equals("Visiting Faculty")) {

            for (int i = 0; i < lenHasharr; i++) {
                HashMap<String, String> map = new HashMap<String, String>();

                map = attArray.get(i);
                studAttResult[i] = map.get("StudentID") + "newcol"
                        + hashMaps.get(map.get("StudentID")) + "newcol"
                        + map.get("ClassCourseId") + "newcol" + InstituteId
                        + "newcol" + strAttendanceDate + "newcol" + TemplateDetailsId
                        + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType
                        + "newcol" + VistingId + "newcol" + CourseSubjectPlanActivityId
                        + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol"+overdata
                        + "newcol" + CourseClassBatchId + "newcol"
                        + map.get("FatherId") + "newcol" + map.get("MotherId")
                        + "newcol" + AttendanceType;
                // Left holding the last row's class course id, which StoreAttendanceInDB uses in
                // its keys.
                strTempClassCourseId = map.get("ClassCourseId");

            }
        }
        else {
            // Student users put VistingId in field 9, just as visiting faculty do.
            if (struserType.equals("Student")) {
                for (int i = 0; i < lenHasharr; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map = attArray.get(i);
                    studAttResult[i] = map.get("StudentID") + "newcol"
                            + hashMaps.get(map.get("StudentID")) + "newcol"
                            + map.get("ClassCourseId") + "newcol" + InstituteId
                            + "newcol" + strAttendanceDate + "newcol" + TemplateDetailsId
                            + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType
                            + "newcol" + VistingId + "newcol" + CourseSubjectPlanActivityId
                            + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol"+overdata
                            + "newcol" + CourseClassBatchId + "newcol"
                            + map.get("FatherId") + "newcol" + map.get("MotherId")
                            + "newcol" + AttendanceType;
                    strTempClassCourseId = map.get("ClassCourseId");
                }

            } else {
                // Teachers and other non-student users put their own UserId in field 9.
                for (int i = 0; i < lenHasharr; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map = attArray.get(i);
                    studAttResult[i] = map.get("StudentID") + "newcol"
                            + hashMaps.get(map.get("StudentID")) + "newcol"
                            + map.get("ClassCourseId") + "newcol" + InstituteId
                            + "newcol" + strAttendanceDate + "newcol" + TemplateDetailsId
                            + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType
                            + "newcol" + UserId + "newcol" + CourseSubjectPlanActivityId
                            + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol"+overdata
                            + "newcol" + CourseClassBatchId + "newcol"
                            + map.get("FatherId") + "newcol" + map.get("MotherId")
                            + "newcol" + AttendanceType;
                    strTempClassCourseId = map.get("ClassCourseId");
                }
            }
        }

        strTempJSONArray = new JSONArray(Arrays.asList(studAttResult));

        // If AttendanceTopicText is still null because the dialog never opened, the exception ends
        // this block and the name lists stay empty.
        try {
            ImageFileNames.clear();
            AudioFileNames.clear();
            VideoFileNames.clear();
            SelecteedImageFile.clear();

            Attendance_Topic=AttendanceTopicText.getText().toString();
            // Collected from the maps that the previews and removals keep current, so removed
            // files are left out.
            for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
                ImageFileNames.add(ImageFileNameshashMap.get(entry.getKey()));

            }
            for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
                AudioFileNames.add(AudioFileNameshashMap.get(entry.getKey()));

            }
            for (Map.Entry<String, String> entry : VideoFileNameshashMap.entrySet()) {
                VideoFileNames.add(VideoFileNameshashMap.get(entry.getKey()));

            }

            for (Map.Entry<String, String> entry : SelectedFileForAcitivity.entrySet()) {
                SelecteedImageFile.add(SelectedFileForAcitivity.get(entry.getKey()));

            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

            // Joined in a fixed order: videos, recordings, images, then the last path segments of
            // picked files. Example: "v.mp4", "r.amr", "p.jpg" and "Download/a.pdf" give
            // "v.mp4,r.amr,p.jpg,a.pdf" before the directory part.
            strTempfileNames = "";
            int IMagecountfiles = ImageFileNames.size();
            int Audiocountfiles = AudioFileNames.size();
            int Videocountfiles = VideoFileNames.size();
            int selectFileCount=SelecteedImageFile.size();

            for(int k=0;k<Videocountfiles;k++) {
                // Both tests mean the string is still empty, so the first name gets no leading
                // comma.
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames+VideoFileNames.get(k);
                }
                else {
                    strTempfileNames = strTempfileNames+","+ VideoFileNames.get(k);
                }
            }

            for(int j=0;j<Audiocountfiles;j++) {
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames+AudioFileNames.get(j);
                }
                else {
                    strTempfileNames = strTempfileNames+","+ AudioFileNames.get(j);
                }
            }


            for(int i=0;i<IMagecountfiles;i++) {
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames+ImageFileNames.get(i);
                }
                else {
                    strTempfileNames = strTempfileNames+","+ ImageFileNames.get(i);
                }
            }
            String[] tempfilename;
            // A picked file contributes only its last path segment here; its directory goes after
            // the "$".
            for(int f=0;f<selectFileCount;f++) {
                tempfilename= SelecteedImageFile.get(f).split("/");
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames + tempfilename[tempfilename.length-1];
                }
                else {
                    strTempfileNames = strTempfileNames + "," + tempfilename[tempfilename.length-1];
                }
            }

            // Append the directories of the selected files after a "$"
            for (int k = 0; k < SelecteedImageFile.size(); k++) {

                // The directories of picked files follow a "$", separated by commas. Continuing
                // the example: "v.mp4,r.amr,p.jpg,a.pdf$Download/".
                String pathfileactual = "";

                if (k == 0) {
                    String PathFile = SelecteedImageFile.get(k);
                    // The substring runs up to and including the last "/", keeping the directory
                    // with its trailing slash.
                    pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/")+1);

                    strTempfileNames = strTempfileNames + "$" + pathfileactual;
                } else {
                    String PathFile = SelecteedImageFile.get(k);
                    pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/")+1);

                    strTempfileNames = strTempfileNames + ","
                            + pathfileactual;
                }
            }

        // The records go to StoreAttendanceInDB as the Attendance JSON.
        return studAttResult;
    }

    /**
     * Builds each student's new info string for StudentDetails, with the status from the adapter
     * in the third position and the lecture times included. Rows are paired with the adapter map
     * by index, as in getAttendedStudent. Field 6 is two spaces, and the string ends with
     * "newcol".
     */
    public String[] getAttendedStudent1() {
        HashMap<String, String> hashMapsArr = new HashMap<String, String>();
        HashMap<String, String> hashMapleaveReason = new HashMap<String, String>();
        hashMapsArr = attendanceAdapter.getAttendance();
        hashMapleaveReason = attendanceAdapter.getLeaveReasons();
        // The array length follows the adapter's status map.
        int lenHasharr = hashMapsArr.size();

        String strdate = dateTextView.getText().toString();
        commonCode.getDateFormatyyyy_mm_dd(strdate);
        if (StartTime.startsWith("0")) {
            StartTime = StartTime.substring(1, StartTime.length());
        }
        String[] studAttResult1;
        studAttResult1 = new String[lenHasharr];
        for (int count1 = 0; count1 < lenHasharr; count1++) {
            HashMap<String, String> map = attArray.get(count1);
            // Positions: 0 id, 1 gender, 2 status, 3 image URL, 4 absence count, 5 name, 6 spaces,
            // 7 roll number, 8 to 11 phones and email, 12 mother id, 13 father id, 14 end time, 15
            // class course id, 16 birth date, 17 start time, 18 leave reason.
            studAttResult1[count1] = map.get("StudentID") + "newcol" + map.get("Gender") + "newcol" + hashMapsArr.get(map.get("StudentID")) + "newcol" +
                    map.get("imgurl") + "newcol" + map.get("abscent_count") + "newcol" + map.get("name") + "newcol" + "  " + "newcol" + map.get("rollnumber") + "newcol" +
                    map.get("mobileNumber") + "newcol" + map.get("Father_mobileNumber") + "newcol" + map.get("mother_mobileNumber") + "newcol" + map.get("Student_email") + "newcol" +
                    map.get("MotherId") + "newcol" + map.get("FatherId") + "newcol" + EndTime + "newcol" + map.get("ClassCourseId") + "newcol" + map.get("BirthDate") + "newcol" +
                    StartTime + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol";

            strTempClassCourseId = map.get("ClassCourseId");

        }


        return (studAttResult1);
    }

    /**
     * Packs the current lecture and the chosen receiver into a bundle for a follow-up screen,
     * naming this fragment as the parent.
     */
    public Bundle GetBundleValues(String myselection, String strReciver, String strStudentName) {
        Bundle bundle = new Bundle();
        bundle.putString("parentFragment", "AttendanceFragment");
        bundle.putString("selection", myselection);
        bundle.putString("ReciverId", strReciver);
        bundle.putString("SenderId", this.UserId);
        bundle.putString("StartTime", this.StartTime);
        bundle.putString("EndTime", this.EndTime);
        bundle.putString("ActivityType", this.ActivityType);
        bundle.putString("CourseClassBatchId", this.CourseClassBatchId);
        bundle.putString("CourseSubjectPlanActivityId", this.CourseSubjectPlanActivityId);
        bundle.putString("COURSECLASSID", this.CourseClassID);
        bundle.putString("TemplateDetailsId", this.TemplateDetailsId);
        bundle.putString("DayOfWeek", this.DayOfWeek);

        bundle.putString("TimeTableType", this.overdata);

        bundle.putString("SUBJECTFULLNAME", this.strTempClassName);
        bundle.putString("CLASS", this.strTempSubjectName);
        bundle.putString("TEACH", strStudentName);

        return bundle;
    }

    /**
     * Lists the teacher's classes for a weekday from the local timetable in the current mode. With
     * rows, it shows them and opens the drawer when drwerFlag is true. With none, it may show a
     * not-a-class-teacher alert and then clears the class and student lists. It raises flag1 so
     * the spinner's next Regular selection does not reload a lecture. strCourseClassID is not
     * read.
     */
    public void showclassesFromChangeDate(
            String DayOfWaek,
            boolean drwerFlag,
            String strCourseClassID) {
        // A new list replaces the old one, so adapters built on the old list keep showing it until
        // they are rebuilt.
        arrayClassesMap = new ArrayList<HashMap<String, String>>();
        // Raised before the lists change, so the spinner event this may cause is passed over.
        flag1 = true;
        ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
        // Subject rows are read here only for their class-teacher flags when the day has no
        // classes.
        strarraySubjectResultMap = this.dbhelper.getSubjectOf_ClassTeacher_Flag(this.UserId, this.InstituteId);

        ArrayList<HashMap<String, String>> strarrayResultMap = new ArrayList<HashMap<String, String>>();

        strarrayResultMap = this.dbhelper.getClassesOfTecherDayOfWeakWise(this.UserId, this.InstituteId, DayOfWaek, overdata);
        // Each class row maps CLASS to "className" and COURSECLASSID to "CourseClassID", the keys
        // the class-list click reads.
        if (strarrayResultMap.size() > 0) {

            for (int i = 0; i < strarrayResultMap.size(); i++) {
                HashMap<String, String> templassMap = new HashMap<String, String>();
                templassMap.put("className", strarrayResultMap.get(i).get("CLASS").toString());
                templassMap.put("CourseClassID", strarrayResultMap.get(i).get("COURSECLASSID").toString());
                arrayClassesMap.add(templassMap);
            }
            showClasses_of_Teacher(arrayClassesMap, drwerFlag);
        } else {
            // lastClassteacherflag ends up with the classteacherflag of the last row. With no rows it stays "", and
            // no dialog is shown.
            String lastClassteacherflag = "";
            for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                lastClassteacherflag = strarraySubjectResultMap.get(i).get("classteacherflag");
            }
            // The alert's OK starts MainActivity; the alert cannot be dismissed any other way.
            if (lastClassteacherflag.equals("0")) {

                Attendance_informationLinearLayout.setVisibility(View.GONE);
                spin.setVisibility(View.GONE);

                AlertDialog.Builder alertDialog;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {

                    alertDialog = new AlertDialog.Builder(
                            getActivity());
                }

                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog
                        .setMessage("As per the current settings you are not assigned as a class teacher. If this is an error please contact the ERP co-ordinator.");

                // Setting Positive Button
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Intent intent = new Intent(AttendanceFragment.this.getActivity(), MainActivity.class);
                                AttendanceFragment.this.getActivity().startActivity(intent);
                            }
                        });
                alertDialog.create();
                alertDialog.show();
            }
            // The spinner stays visible so the teacher can switch modes even with no classes.
            spin.setVisibility(View.VISIBLE);
            gridViewClasses.setVisibility(View.VISIBLE);
            content2_Select_subject.setVisibility(View.GONE);

            backKey.setVisibility(View.GONE);

            if (attendanceAdapter != null) {
                attendanceAdapter.notifyDataSetChanged();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (arrayClassesMap != null) {
                arrayClassesMap.clear();
            }
            if (attArray != null) {
                attArray.clear();
            }
        }
    }

    /**
     * Shows the class list alone in the drawer, clears the student list, and refreshes any
     * existing adapter so the old students disappear.
     */
    public void showClasses_of_Teacher(final ArrayList<HashMap<String, String>> arrayClassesNames, boolean drwerFlag) {


        adapter = new teacher_classes_adapter(getActivity(), arrayClassesNames, "Class");

        adapter.notifyDataSetChanged();
        gridViewClasses.setAdapter(adapter);
        // On recreation the caller passes false, so the drawer stays as the user left it.
        if (drwerFlag) {
            if (!mDrawerLayout.isOpened()) {
                mDrawerLayout.animateOpen();
            }
        }
        gridViewClasses.setVisibility(View.VISIBLE);
        content2_Select_subject.setVisibility(View.GONE);

        backKey.setVisibility(View.GONE);

        // The student list is emptied because a class change makes it stale.
        attArray.clear();

        if (attendanceAdapter != null) {
            attendanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists this teacher's subjects for a class on the selected weekday. Consecutive timetable
     * rows of the same lecture are merged: a row that continues the previous one is skipped by
     * checkForPreviousLecture, and in Regular mode the first row's end time is stretched to the
     * end of the chain. Example: rows 9:00-10:00 and 10:00-11:00 of one lecture with batch "A"
     * show as one entry ending at 11:00. Rows with an empty subject name are left out.
     */
    public void show_subject_of_teacher_of_Class(String strCourseClassID) {

        arraySubjectsMap = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
        // Subjects come from the local timetable for this teacher, institute, weekday, class and
        // mode.
        strarraySubjectResultMap = this.dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(this.UserId, this.InstituteId, this.selectedDayOfWeak, strCourseClassID, overdata);

        if (strarraySubjectResultMap != null) {
            try {
                for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                    HashMap<String, String> strLocalSubjectDetails = new HashMap<String, String>();
                    boolean isNextSameLab = false;
                    String nextEndtime = "";
                    // Override mode leaves the end times as stored; only Regular mode stretches
                    // them.
                    if (overdata.equals("override")) {

                    } else {
                        isNextSameLab = true;
                        nextEndtime = checkforNextLectureIsSameSubject(i, strarraySubjectResultMap);
                    }
                    // Rows that continue the previous lecture are skipped, so each lecture appears
                    // once.
                    if (checkForPreviousLecture(i, strarraySubjectResultMap)) {

                        if (strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString().length() > 0) {
//To calculate Sub Section Time
                            if (isNextSameLab) {
                                // Regular mode uses the chain's last end time found above.
                                strLocalSubjectDetails.put("ENDTIME", nextEndtime);
                            } else {
                                strLocalSubjectDetails.put("ENDTIME", strarraySubjectResultMap.get(i).get("ENDTIME").toString());
                            }
                            strLocalSubjectDetails.put("CourseSubjectPlanActivityId", strarraySubjectResultMap.get(i).get("CourseSubjectPlanActivityId").toString());
                            strLocalSubjectDetails.put("Examption", strarraySubjectResultMap.get(i).get("Examption").toString());
                            strLocalSubjectDetails.put("ACTIVITYTYPE", strarraySubjectResultMap.get(i).get("ACTIVITYTYPE").toString());
                            strLocalSubjectDetails.put("SUBJECTFULLNAME", strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString());
                            strLocalSubjectDetails.put("BATCH", strarraySubjectResultMap.get(i).get("BATCH").toString());
                            strLocalSubjectDetails.put("STARTTIME", strarraySubjectResultMap.get(i).get("STARTTIME").toString());
                            strLocalSubjectDetails.put("CourseUnitSubjectId", strarraySubjectResultMap.get(i).get("CourseUnitSubjectId").toString());
                            strLocalSubjectDetails.put("CourseUnitId", strarraySubjectResultMap.get(i).get("CourseUnitId").toString());
                            strLocalSubjectDetails.put("classteacherflag", strarraySubjectResultMap.get(i).get("classteacherflag").toString());
                            strLocalSubjectDetails.put("SUBJECTTYPE", strarraySubjectResultMap.get(i).get("SUBJECTTYPE").toString());

                            load_subjectDetails_to_arraylist(strLocalSubjectDetails);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs even when the loop failed part-way, showing whatever rows were loaded.
            show_listview_of_subject();


        }
    }

    /**
     * Loads the class's time slots for the selected weekday from TimeTableTimeSlot and shows them
     * as the only drawer list. Each stored time is split on spaces and keeps its second and third
     * parts, so a value like "<date> 9:30 AM" becomes "9:30 AM". adapter_subjectAdapter has to
     * exist; if it is null, the exception is logged and the slots are not shown.
     */
    public void show_Start_EndTime_for_RegularAttendance() {

        try {
            arrayTimeMap = new ArrayList<HashMap<String, String>>();

            ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
            strarraySubjectResultMap = this.dbhelper.getTimeslots(this.InstituteId, CourseClassID, selectedDayOfWeak);

            if (strarraySubjectResultMap != null) {
                for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                    HashMap<String, String> tempTimeMap = new HashMap<String, String>();
                    // Times are stored with three space-separated parts; a value with fewer parts
                    // throws, and the slots are not shown.
                    String[] srtstrttm = strarraySubjectResultMap.get(i).get("StartTime").toString().split(" ");
                    String[] srtendtm = strarraySubjectResultMap.get(i).get("EndTime").toString().split(" ");

                    String StrStartTm = (srtstrttm[1] + " " + srtstrttm[2]);
                    String StrEndTm = srtendtm[1] + " " + srtendtm[2];
                    tempTimeMap.put("StartTime", StrStartTm);
                    tempTimeMap.put("EndTime", StrEndTm);
                    arrayTimeMap.add(tempTimeMap);

                }
            }

            adapter_TimingSlots = new teacher_classes_adapter(getActivity(), arrayTimeMap, "Time");

            // Refreshes the subject adapter before the slot list replaces it in the drawer.
            adapter_subjectAdapter.notifyDataSetChanged();

            this.content3_Select_TimeSlot.setAdapter(adapter_TimingSlots);
            /*-----Show drwer----*/

            if (!mDrawerLayout.isOpened()) {
                mDrawerLayout.animateOpen();
            }

            gridViewClasses.setVisibility(View.GONE);
            content2_Select_subject.setVisibility(View.GONE);
            this.BatchListView.setVisibility(View.GONE);
            this.content3_Select_TimeSlot.setVisibility(View.VISIBLE);

            backKey.setVisibility(View.VISIBLE);
            backKey.setText("GO BACK TO BATCH");

        } catch (Exception ex) {
            commonCode.writeToFile("AttendanceFragment", "show_Start_EndTime_for_OverirdeAttendance: " + ex.getMessage().toString());
        }

    }

    /**
     * Same slot loading as the Regular variant. This is the one the override flow uses, both after
     * the slot download and offline.
     */
    public void show_Start_EndTime_for_OverirdeAttendance() {
        try {

            arrayTimeMap = new ArrayList<HashMap<String, String>>();
            ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
            strarraySubjectResultMap = this.dbhelper.getTimeslots(this.InstituteId, CourseClassID, selectedDayOfWeak);
            if (strarraySubjectResultMap != null) {
                for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                    HashMap<String, String> tempTimeMap = new HashMap<String, String>();
                    String[] srtstrttm =
                            strarraySubjectResultMap.get(i).get("StartTime").toString().split(" ");
                    String[] srtendtm =
                            strarraySubjectResultMap.get(i).get("EndTime").toString().split(" ");
                    String StrStartTm = (srtstrttm[1] + " " + srtstrttm[2]);
                    String StrEndTm = srtendtm[1] + " " + srtendtm[2];
                    tempTimeMap.put("StartTime", StrStartTm);
                    tempTimeMap.put("EndTime", StrEndTm);
                    arrayTimeMap.add(tempTimeMap);
                }
            }

            adapter_TimingSlots = new teacher_classes_adapter(getActivity(), arrayTimeMap, "Time");


            adapter_subjectAdapter.notifyDataSetChanged();
            this.content3_Select_TimeSlot.setAdapter(adapter_TimingSlots);

            /*-----Show drwer----*/
            if (!mDrawerLayout.isOpened()) {
                mDrawerLayout.animateOpen();
            }

            gridViewClasses.setVisibility(View.GONE);
            content2_Select_subject.setVisibility(View.GONE);
            this.BatchListView.setVisibility(View.GONE);
            this.content3_Select_TimeSlot.setVisibility(View.VISIBLE);

            backKey.setVisibility(View.VISIBLE);
            backKey.setText("GO BACK TO BATCH");

        } catch (Exception ex) {
            commonCode.writeToFile("AttendanceFragment", "show_Start_EndTime_for_OverirdeAttendance: " + ex.getMessage().toString());
        }

    }

    /**
     * Copies the subject keys into a new row and adds a display label under "SubjectName". Rows
     * whose activity type is LAB get that type appended in brackets, and Regular mode indents the
     * label. Example: "Physics" with activity "LAB" in Regular mode gives "  Physics (LAB)". An
     * empty input map adds nothing.
     */
    public void load_subjectDetails_to_arraylist(
            HashMap<String, String> MyTempMap) {

        if (!MyTempMap.isEmpty()) {
            HashMap<String, String> tempsubjectMap = new HashMap<String, String>();

            // adding each child node to HashMap key => value
            tempsubjectMap.put("CourseSubjectPlanActivityId", MyTempMap.get("CourseSubjectPlanActivityId").toString());
            tempsubjectMap.put("Examption", MyTempMap.get("Examption").toString());
            tempsubjectMap.put("ACTIVITYTYPE", MyTempMap.get("ACTIVITYTYPE").toString());
            tempsubjectMap.put("SUBJECTFULLNAME", MyTempMap.get("SUBJECTFULLNAME").toString());
            tempsubjectMap.put("BATCH", MyTempMap.get("BATCH").toString());
            tempsubjectMap.put("STARTTIME", MyTempMap.get("STARTTIME").toString());
            tempsubjectMap.put("ENDTIME", MyTempMap.get("ENDTIME").toString());
            tempsubjectMap.put("CourseUnitSubjectId", MyTempMap.get("CourseUnitSubjectId").toString());
            tempsubjectMap.put("CourseUnitId", MyTempMap.get("CourseUnitId").toString());
            tempsubjectMap.put("classteacherflag", MyTempMap.get("classteacherflag").toString());
            tempsubjectMap.put("SUBJECTTYPE", MyTempMap.get("SUBJECTTYPE").toString());
            // Only the label changes here; the click handler reads the copied keys.
            if (MyTempMap.get("ACTIVITYTYPE").toString().equalsIgnoreCase("LAB")) {
                if (overdata.equals("override")) {
                    tempsubjectMap.put("SubjectName", MyTempMap.get("SUBJECTFULLNAME").toString() + " (" + MyTempMap.get("ACTIVITYTYPE").toString() + ")");
                } else {
                    tempsubjectMap.put("SubjectName", "  " + MyTempMap.get("SUBJECTFULLNAME").toString() + " (" + MyTempMap.get("ACTIVITYTYPE").toString() + ")");
                }
            } else {
                if (overdata.equals("override")) {
                    tempsubjectMap.put("SubjectName", MyTempMap.get("SUBJECTFULLNAME").toString());
                } else {
                    tempsubjectMap.put("SubjectName", " " + MyTempMap.get("SUBJECTFULLNAME").toString());
                }
            }
            arraySubjectsMap.add(tempsubjectMap);
        }
    }

    /**
     * Shows the subject list alone in the drawer, opening it if needed; back then returns to the
     * classes.
     */
    public void show_listview_of_subject() {

        adapter_subjectAdapter = new teacher_classes_adapter(getActivity(), arraySubjectsMap, "Subject");
        adapter_subjectAdapter.notifyDataSetChanged();
        this.content2_Select_subject.setAdapter(adapter_subjectAdapter);
        /*-----Show drwer----*/
        if (!mDrawerLayout.isOpened()) {
            mDrawerLayout.animateOpen();
        }

        gridViewClasses.setVisibility(View.GONE);
        content2_Select_subject.setVisibility(View.VISIBLE);

        backKey.setVisibility(View.VISIBLE);
        backKey.setText("GO BACK TO CLASSES");
    }

    /**
     * Colours the lecture panel as marked and synced, marked but not synced, or unmarked, from the
     * AttendancePlan row keyed by class, lecture, date and start time. It then prunes plan rows
     * whose dates are judged older than one week. The StartTime parameter is trimmed locally, and
     * the field is left untouched.
     */
    public void show_AttendanceISMark(String CourseClassId, String StartTime, String CourseSubjectPlanActivityId) {
        if (StartTime.startsWith("0")) {
            StartTime = StartTime.substring(1, StartTime.length());
        }
        String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
        // Example: class "12", lecture "88", the date and start "9:30 AM" give "12_88_<date>_9:30
        // AM".
        String AttendanceId = CourseClassId + "_" + CourseSubjectPlanActivityId + "_" + StrDate + "_" + StartTime;
        HashMap<String, String> map = dbhelper.getAttendancePlan(AttendanceId);
        // The helper reports a missing row with AttendanceId "-1".
        if (!map.get("AttendanceId").toString().equals("-1")) {
            if (map.get("IsMarked").toString().equals("Marked")) {
                if (map.get("Sync").toString().equals("true")) {
                    Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_marked_sync_layout_shape);
                } else {
                    Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_marked_unsync_layout_shape);
                }
            } else {
                Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_unmarked_layout_shape);
            }
        } else {
            Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_unmarked_layout_shape);
        }
        // Every stored plan date is checked each time this runs.
        ArrayList<HashMap<String, String>> arrayDates = dbhelper.getAllDatesOfAttendancePlan();
        String strToday = commonCode.getDateTime();
        // Plan dates are read as yyyy/MM/dd and today's stamp as yyyy-MM-dd HH:mm:ss; a plan date
        // in another form throws and stops the pruning loop.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat StampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date dttoday = StampFormat.parse(strToday);
            // attendance plans older than one week are deleted
            Date dtprevious = new Date(dttoday.getTime() - (1000 * 60 * 60 * 24) * 7);
            // The one-week offset, 1000*60*60*24*7 = 604,800,000 ms, fits in an int, so the
            // product does not overflow.
            if (arrayDates.size() > 0) {
                for (int d = 0; d < arrayDates.size(); d++) {
                    HashMap<String, String> dmap = arrayDates.get(d);
                    String strAttendanceDate = dmap.get("Date");
                    Date attendanceDate = timeStampFormat.parse(strAttendanceDate);
                    String isold = commonCode.compareTwoDate(dtprevious, attendanceDate);
                    // For any result other than "Next", that date is passed to
                    // DeleteAttendancePlan.
                    if (!isold.equals("Next")) {
                        dbhelper.DeleteAttendancePlan(strAttendanceDate);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reports whether a student has leave covering today. It scans the leave list for the
     * StudentID, and the first entry whose from and to dates (dd/MM/yyyy) contain today returns
     * "Applied" with its reason. Otherwise the result is "NotApplied" with an empty reason. An
     * entry that fails to parse is skipped.
     */
    public HashMap<String, String> checkStudentAppliedForLeave(String StudentID, ArrayList<HashMap<String, String>> LAStudents) {
        HashMap<String, String> applay = new HashMap<>();
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Calendar.getInstance();
            Date dtTempcurrunt = new Date();
            String strcurrunt = sdf.format(dtTempcurrunt);
            // Formatting and then parsing today drops the time, so the range test compares whole
            // days.
            Date dtcurrunt = sdf.parse(strcurrunt);
            if (LAStudents.size() > 0) {
                for (int absdnt = 0; absdnt < LAStudents.size(); absdnt++) {
                    try {
                        HashMap<String, String> absentstudent = new HashMap<String, String>();
                        absentstudent = LAStudents.get(absdnt);
                        // Matching compares the entry's "StudentId" key with the given id.
                        if (absentstudent.get("StudentId").equals(StudentID)) {
                            String strfromdate = absentstudent.get("LeaveFrom");
                            String strTOdate = absentstudent.get("LeaveTo");
                            Date dtfromdate = sdf.parse(strfromdate);
                            Date dtTodate = sdf.parse(strTOdate);
                            boolean btwn = commonCode.between(dtcurrunt, dtfromdate, dtTodate);
                            if (btwn == true) {
                                applay.put("Leave", "Applied");
                                String leaveReason = getLeaveReason(absentstudent.get("LeaveType"), absentstudent.get("LeaveReason"));
                                applay.put("LeaveReason", leaveReason);
                                // The first covering leave wins; later entries are not examined.
                                return applay;
                            } else {
                                applay.put("Leave", "NotApplied");
                                applay.put("LeaveReason", "");
                            }
                        } else {
                            applay.put("Leave", "NotApplied");
                            applay.put("LeaveReason", "");
                        }
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
                // When no entry covered today, the result is "NotApplied" with an empty reason.
                return applay;
            } else {
                applay.put("Leave", "NotApplied");
                applay.put("LeaveReason", "");
                return applay;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return applay;
    }

	/**
	 * Turns a leave type into the reason shown: three named types return their own name, "Other"
	 * returns the free-text reason, and any other type returns "".
	 */
	public String getLeaveReason(String leaveType,String leavereason) {
		String reason="";

		if (leaveType.equals("Medical")) {
			reason = "Medical";
		} else if (leaveType.equals("Casual")) {
			reason = "Casual";
		} else if (leaveType.equals("Collage Approved")) {
			reason = "Collage Approved";
		} else if (leaveType.equals("Other")) {
			reason = leavereason;
		}

		return reason;
	}

	/**
	 * Stops the Volley queue, so pending requests are dropped, and unregisters the broadcast
	 * receiver registered in onCreateView.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		// Only requests a garbage collection; the runtime may ignore it.
		System.gc();

		if (volleyQueue != null) {
			volleyQueue.stop();
			volleyQueue = null;
		}
		// Has to match the registration in onCreateView; unregistering a receiver that is not
		// registered throws.
		getActivity().unregisterReceiver(broadCastAttendanceMessage);

	}

	/**
	 * Follows a chain of back-to-back rows of the same lecture and returns the end time of the
	 * chain's last row. The next row joins when class, subject and lecture match and its start
	 * equals this row's end, and either this row has no BATCH while the next has one, or both have
	 * the same BATCH. Example: rows 9-10 and 10-11 of one lecture with batch "A" return the second
	 * row's end time.
	 */
	public String checkforNextLectureIsSameSubject(int pos, ArrayList<HashMap<String, String>> arrmap) {

		String NextLectureEndTime = "";

		// The last row has no successor, so it returns its own end time.
		if (pos < arrmap.size() - 1) {
			HashMap<String, String> curruntMap = arrmap.get(pos);

			HashMap<String, String> nxtMap = arrmap.get(pos + 1);

			// All four tests have to pass, and the times have to match exactly as strings, such as
			// an end of "10:00 AM" and a start of "10:00 AM".
			if (curruntMap.get("COURSECLASSID").equals(nxtMap.get("COURSECLASSID"))
					&& curruntMap.get("COURSECLASSSUBJECTID").equals(nxtMap.get("COURSECLASSSUBJECTID"))
					&& curruntMap.get("CourseSubjectPlanActivityId").equals(nxtMap.get("CourseSubjectPlanActivityId"))
					&& curruntMap.get("ENDTIME").equals(nxtMap.get("STARTTIME"))) {

				// A row without a batch continues only into a row that has one.
				if (curruntMap.get("BATCH") == null) {

					if (nxtMap.get("BATCH") != null) {

						NextLectureEndTime = checkforNextLectureIsSameSubject(pos + 1,
								arrmap);

					}
				} else {

					// A row with a batch continues only into a row with the same batch.
					if (nxtMap.get("BATCH") == null) {

					} else {

						if (curruntMap.get("BATCH").equals(nxtMap.get("BATCH"))) {

							NextLectureEndTime = checkforNextLectureIsSameSubject(pos + 1,
									arrmap);

						}

					}

				}

			}
		}

		// When no continuation was found, or the last row was reached, the row's own end time is
		// the answer.
		if (NextLectureEndTime.length() <= 0) {

			NextLectureEndTime = arrmap.get(pos)
					.get("ENDTIME");

		}

		return NextLectureEndTime;

	}

	/**
	 * Returns false when row pos continues the previous row (same class, subject and lecture, with
	 * the previous end equal to this start) and both rows have a BATCH or both lack one; such rows
	 * are left out of the subject list. Position 0 returns true.
	 */
	public boolean checkForPreviousLecture(int pos, ArrayList<HashMap<String, String>> arrMap) {

		boolean isPreviousSame = true;

		// The first row and single-row lists have no predecessor and stay visible.
		if (pos != 0 && arrMap.size() > 1) {

			HashMap<String, String> curruntMap = arrMap.get(pos);

			HashMap<String, String> preMap = arrMap.get(pos - 1);

			if (curruntMap.get("COURSECLASSID").equals(preMap.get("COURSECLASSID"))
					&& curruntMap.get("COURSECLASSSUBJECTID").equals(preMap.get("COURSECLASSSUBJECTID"))
					&& curruntMap.get("CourseSubjectPlanActivityId").equals(preMap.get("CourseSubjectPlanActivityId"))
					&& preMap.get("ENDTIME").equals(curruntMap.get("STARTTIME"))) {

				// Two rows without a batch, or two rows that both have a batch, count as one
				// continuing lecture.
				if (preMap.get("BATCH") == null) {

					if (curruntMap.get("BATCH") == null) {

						isPreviousSame = false;
					}
				} else {

					if (curruntMap.get("BATCH") == null) {

					} else {

						isPreviousSame = false;

					}

				}

			}
		}

		return isPreviousSame;

	}

	/**
	 * Builds the syllabus dialog: one row per sub-topic with a checkbox, unit number and name,
	 * grouped under topic headers that show the conducted percentage. Checkbox changes are written
	 * to ArrMpSyallabusCoveredList at once; the dialog's submit only closes it. Totals for
	 * planned, conducted, remaining and additional sessions come from the local teaching-plan
	 * tables. With no plan rows, it shows "Syllabus not found".
	 */
	public void showSyllabusTopics() {

		try {
			// Created here so checkbox changes have a map to write into.
			if (ArrMpSyallabusCoveredList == null) {

				ArrMpSyallabusCoveredList = new HashMap<String, String>();

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			// Theme_Black gives a full-screen dialog, and it is not cancelable, so only its close
			// icon or submit button ends it.
			final Dialog syllabusdialog = new Dialog(getActivity(),
					android.R.style.Theme_Black);
			syllabusdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			syllabusdialog
					.setContentView(R.layout.attendance_syllabus_dialoge_layout);
			syllabusdialog.setCancelable(false);

			// Loaded only when nothing is in memory yet, so a list from getSyllabusFromDB or the
			// session-plan refresh is reused.
			if (ArrMpSyallabusList == null || ArrMpSyallabusList.size() == 0) {

				ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(
						strCourseUnitSubjectId, CourseClassID);

			}

			ArrMpSyallabusCoveredList.get("");

			syallabus_Header_close_dialog = (ImageView) syllabusdialog
					.findViewById(R.id.close_dialog);
			syllabus_topic_linearLayout = (LinearLayout) syllabusdialog
					.findViewById(R.id.syllabus_topic_linearLayout);
			syllabud_topics_Submit_Button = (Button) syllabusdialog
					.findViewById(R.id.syllabud_topics_Submit_Button);
			syllabud_Submit_Button = (Button) syllabusdialog
					.findViewById(R.id.syllabud_Submit_Button);

			syallabus_Topics_Planned_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_Planned_Sessions);
			syallabus_Topics_Remaining_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_Remaining_Sessions);
			syallabus_Topics_Conducted_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_Conducted_Sessions);
			syallabus_Topics_ExtraConducted_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_ExtraConducted_Sessions);

			Syllabus_topics_Cancel_Button = (Button) syllabusdialog
					.findViewById(R.id.Syllabus_topics_Cancel_Button);

			// The separate topic submit and cancel buttons are hidden; the close icon and the
			// syllabus submit button end the dialog.
			syllabud_topics_Submit_Button.setVisibility(View.GONE);
			Syllabus_topics_Cancel_Button.setVisibility(View.GONE);

			subname = (TextView) syllabusdialog.findViewById(R.id.subname);
			syallabus_Header_close_dialog.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			final LinearLayout LL[] = new LinearLayout[ArrMpSyallabusList
					.size()];
			LayoutParams gvParam = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			LayoutParams gvParam1 = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			param.setMargins(2, 2, 2, 2);
			String TempTopic = "";

			int
			extraCunducted = 0;

			if (getArguments() == null) {
			}

			// The loop also reveals the submit button, which stays hidden when there are no rows.
			if (ArrMpSyallabusList != null && ArrMpSyallabusList.size() != 0) {
				for (int i = 0; i < ArrMpSyallabusList.size(); i++) {

					syllabud_Submit_Button.setVisibility(View.VISIBLE);

					HashMap<String, String> map = ArrMpSyallabusList.get(i);

					LL[i] = new LinearLayout(getActivity());
					// Per-row offsets keep the view ids apart: row 4 gets layout 300004, checkbox
					// 200004, unit 500004, name 100004 and header 600004.
					LL[i].setId(300000 + i);

					TextView TVSyllabus_topicHeader = new TextView(getActivity());
					TVSyllabus_topicHeader.setId(600000 + i);
					TVSyllabus_topicHeader.setTextColor(Color.rgb(135, 206, 250));
					TVSyllabus_topicHeader.setLayoutParams(gvParam1);
					TVSyllabus_topicHeader.setTypeface(null, Typeface.BOLD);


					TextView TVSyllabusUnitNo = new TextView(getActivity());
					TVSyllabusUnitNo.setId(500000 + i);
					TVSyllabusUnitNo.setText(ArrMpSyallabusList.get(i).get(
							"UnitAndSequenceNo"));
					TVSyllabusUnitNo.setLayoutParams(gvParam);

					TextView TVSyllabus = new TextView(getActivity());
					TVSyllabus.setId(100000 + i);
					TVSyllabus.setPadding(10, 0, 0, 0);
					TVSyllabus.setTextColor(Color.parseColor("#2F4F4F"));
					TVSyllabus.setText(ArrMpSyallabusList.get(i).get(
							"SubjectSubTopicName"));
					TVSyllabus.setLayoutParams(gvParam);

					final CheckBox syllabusCoveredChkBox = new CheckBox(
							getActivity());
					syllabusCoveredChkBox.setId(200000 + i);
					syllabusCoveredChkBox.setText("");
					syllabusCoveredChkBox.setLayoutParams(gvParam);

					/*
					 * Check selected synallabus Topic
					 */

					if (ArrMpSyallabusList.get(i).get("SyllabusCoverdID") != null
							&& ArrMpSyallabusList.get(i)
							.get("SyllabusCoverdID").length() != 0) {
						// A row with a coverage id is green; it turns orange while the planned
						// sessions exceed the conducted ones.
						LL[i].setBackgroundColor(Color.parseColor("#90EE90"));// GREEN

						// Example: 3 planned and 1 conducted leaves 2, so the row is orange.
						int cps = Integer.parseInt(ArrMpSyallabusList.get(i)
								.get("NoOfSession"));
						int ccs = Integer.parseInt(ArrMpSyallabusList.get(i)
								.get("ConductedSessions"));

						if (cps - ccs > 0) {

							LL[i].setBackgroundColor(getActivity()
									.getResources().getColor(
											android.R.color.holo_orange_dark));
							// PARTIAL SESSION DONE

						}

					}

					// Captured per row, so each checkbox listener reads its own plan row.
					final int pos = i;
					// A checkbox starts checked only when its plan-detail id is stored as
					// "selected".
					if (ArrMpSyallabusCoveredList
							.containsKey(ArrMpSyallabusList.get(pos).get(
									"CourseUnitSubjectTeachingPlanDetailId"))) {
						if (ArrMpSyallabusCoveredList.get(
								ArrMpSyallabusList.get(pos).get(
										"CourseUnitSubjectTeachingPlanDetailId"))
								.equals("selected")) {

							syllabusCoveredChkBox.setChecked(true);

						}
					}

					// Each change records "selected" or "Unselected" under the row's plan-detail
					// id; unchecking keeps the key.
					syllabusCoveredChkBox
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									if (isChecked) {

										ArrMpSyallabusCoveredList
												.put(
														ArrMpSyallabusList
																.get(pos)
																.get("CourseUnitSubjectTeachingPlanDetailId"),
														"selected");

									} else {

										ArrMpSyallabusCoveredList
												.put(
														ArrMpSyallabusList
																.get(pos)
																.get("CourseUnitSubjectTeachingPlanDetailId"),
														"Unselected");

									}

								}
							});

					LL[i].addView(syllabusCoveredChkBox);
					LL[i].addView(TVSyllabusUnitNo);
					LL[i].addView(TVSyllabus);
					LL[i].setOrientation(LinearLayout.HORIZONTAL);

					// A header is added whenever the topic name differs from the previous row's,
					// so rows are grouped under runs of equal topic names.
					if (TempTopic.equals("")
							|| !TempTopic.equals(ArrMpSyallabusList.get(i).get(
							"SubjectTopicName"))) {

						// Unit totals are read from the table once per topic header, not once per
						// row.
						ArrayList<HashMap<String, String>> arrmap = dbhelper
								.getsyllabusSyllabusTopicCovered(
										strCourseUnitSubjectId, CourseClassID,
										ArrMpSyallabusList.get(i)
												.get("UnitNo").toString());

						int CCount = 0;
						int Pcount = 0;
						int ECount = 0;
						// Sums the conducted, planned and extra sessions over the unit's rows.
						// Extras are taken out of the conducted count and added to the dialog-wide
						// extra total.
						for (int k = 0; k < arrmap.size(); k++) {

							CCount += Integer.parseInt(arrmap.get(k)
									.get("ConductedSessions").toString());

							Pcount += Integer.parseInt(arrmap.get(k)
									.get("NoOfSession").toString());

							// Only positive extra counts are added.
							if(Integer.parseInt(arrmap.get(k)
									.get("ExtraSessions").toString()) > 0){

								ECount += Integer.parseInt(arrmap.get(k)
										.get("ExtraSessions").toString());

							}

						}

						if(ECount > 0){
							CCount -= ECount;
							extraCunducted+=ECount;
						}


						// Example: 6 conducted with 2 extra and 8 planned gives 4/8, shown as
						// "50.0%". With 0 planned, the float division gives NaN or Infinity rather
						// than throwing.
						float percentage = ((float) CCount / (float) Pcount) * 100;

						// The header keeps this topic name, so the following rows with the same
						// name share it.
						TempTopic = ArrMpSyallabusList.get(i).get(
								"SubjectTopicName");
						TVSyllabus_topicHeader.setText(TempTopic + " ("
								+ String.valueOf(percentage) + "%)");

						syllabus_topic_linearLayout
								.addView(TVSyllabus_topicHeader);

					}

					syllabus_topic_linearLayout.addView(LL[i]);

				}

				// Class-wide totals from the helper, with an empty unit filter.
				HashMap<String, String> tempmap = dbhelper
						.getsyllabusTotalSyllabusCovered(strCourseUnitSubjectId,
								CourseClassID, "");

				// Example: 20 conducted overall with 3 extras and 25 planned gives 17 conducted
				// and 8 remaining.
				int totalCunducted = Integer.parseInt(tempmap
						.get("ConductedSessions"))-extraCunducted;
				int remaining = Integer.parseInt(tempmap.get("NoOfSession"))
						- totalCunducted;

				syallabus_Topics_Planned_Sessions.setText("Planned Sessions:"
						+ tempmap.get("NoOfSession") + "");

				syallabus_Topics_Remaining_Sessions.setText("Remaining Sessions:"
						+ String.valueOf(remaining));
				syallabus_Topics_Conducted_Sessions
						.setText("Conducted Sessions:"
								+ String.valueOf(totalCunducted));

				syallabus_Topics_ExtraConducted_Sessions
						.setText("Additional Sessions:"
								+ String.valueOf(extraCunducted));


			} else {

				// Without plan rows there is nothing to submit, so the submit button is hidden.
				syllabud_Submit_Button.setVisibility(View.GONE);

				TextView TVSyllabus_topicHeader = new TextView(getActivity());
				TVSyllabus_topicHeader.setId(600000);
				TVSyllabus_topicHeader
						.setText("Syllabus not found");
				TVSyllabus_topicHeader.setLayoutParams(gvParam1);
				TVSyllabus_topicHeader.setTypeface(null, Typeface.BOLD);
				syllabus_topic_linearLayout.addView(TVSyllabus_topicHeader);

			}

			syallabus_Header_close_dialog
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							syllabusdialog.dismiss();

						}

					});

			syllabud_Submit_Button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Refuses only when no checkbox was ever touched; otherwise it closes the
					// dialog and keeps the choices for submit.
					if (ArrMpSyallabusCoveredList.size() <= 0) {
						Toast.makeText(getActivity(),
								"Please Mark the Syllabus", Toast.LENGTH_LONG)
								.show();
					} else {

						syllabusdialog.dismiss();
						Toast.makeText(getActivity(),
								"Syllabus Submitted Successfully",
								Toast.LENGTH_LONG).show();

					}

				}
			});
			syllabusdialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Builds one "newcol" record per covered topic: date, institute, class, start time, user,
	 * lecture and plan-detail id. The array is sized to every entry but filled only for "selected"
	 * ones, so "Unselected" entries leave null slots at the end. Example: three entries with two
	 * selected give two records and one null.
	 */
	public String[] getsyallabusCoveredTopics() {

		String[] syllabusArray = new String[ArrMpSyallabusCoveredList.size()];
		int i = 0;

		String strkey;
		String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView
				.getText().toString());

		if (StartTime.startsWith("0")) {
			StartTime = StartTime.substring(1, StartTime.length());
		}

		for (Map.Entry<String, String> mapEntry : ArrMpSyallabusCoveredList
				.entrySet()) {

			strkey = mapEntry.getKey().toString();
			if (mapEntry.getValue().toString().equals("selected")) {

				// Example record: "<date>newcol5newcol12newcol9:30 AMnewcol3newcol88newcol7".
				syllabusArray[i] = strAttendanceDate + "newcol"
						+ InstituteId + "newcol" + CourseClassID + "newcol"
						+ StartTime + "newcol" + UserId + "newcol"
						+ CourseSubjectPlanActivityId + "newcol" + strkey;

				i++;
			}
		}

		return syllabusArray;

	}

	/**
	 * Reloads the plan rows for the current subject and class, and shows the syllabus button only
	 * when there are any.
	 */
	public void getSyllabusFromDB(){
		ArrMpSyallabusList = new ArrayList<HashMap<String, String>>();
		// Replaces the whole in-memory list; any earlier list from the server task is discarded.
		ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(
				strCourseUnitSubjectId, CourseClassID);

		if (ArrMpSyallabusList == null
				|| ArrMpSyallabusList.size() <= 0) {

			Attendance_syllabusCovered.setVisibility(View.GONE);

		} else {

			Attendance_syllabusCovered.setVisibility(View.VISIBLE);

		}


	}
	/**
	 * Drops everything before the first underscore and cuts at ".jpg". Example: "img_12_a.jpg"
	 * gives "12_a". A name without an underscore gives "".
	 */
	public String imageName(String fileName) {
		String strstudentIdfileName;
		String[] temp = fileName.split("_");

		strstudentIdfileName = "";
		// Starts at 1 to skip the part before the first underscore, and rejoins the rest with
		// underscores.
		for (int n = 1; n < temp.length; n++) {

			if (n == 1) {

				strstudentIdfileName = strstudentIdfileName + temp[n];

			} else {
				strstudentIdfileName = strstudentIdfileName + "_" + temp[n];

			}
		}

		// split takes a regular expression, so the dot matches any character before "jpg".
		strstudentIdfileName = strstudentIdfileName.split(".jpg")[0];
		return strstudentIdfileName;
	}

	/**
	 * Online, the attendance is stored at once, and the dialog's OK starts the
	 * PendingTaskSynchronisation service to upload it. Offline, it is stored when OK is pressed,
	 * and the pending job waits for a later sync.
	 */
	public void submitStudentAttendance (){

		if (connectivity.hasNetwork()) {

			StoreAttendanceInDB();

			AlertDialog.Builder alertDialog;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
			} else {
				alertDialog = new AlertDialog.Builder(getActivity());
			}
			alertDialog.setTitle("Attendance noted");
			alertDialog.setMessage("Your attendance has been noted, it will be uploaded shortly.");
			alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// The service is started after the pending job has been written by
					// StoreAttendanceInDB.
					Intent intent = new Intent(getActivity(),PendingTaskSynchronisation.class);
					getActivity().startService(intent);
					commonCode.writeToFile("AttendanceFragment"," onOptionsItemSelected :Dialogue shown, service started");

				}
			});
			alertDialog.create();
			alertDialog.show();

		} else {
			
			AlertDialog.Builder alertDialog;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
			} else {
				alertDialog = new AlertDialog.Builder(getActivity());
			}
			alertDialog.setTitle("NO internet");
			alertDialog
					.setMessage("NO internet connection, attendance will be submitted when internet connection connects");
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Store all data in local DB

							StoreAttendanceInDB();
							commonCode.writeToFile("AttendanceFragment",
									"Attendance stored in offline mode");

						}
					});
			alertDialog.create();
			alertDialog.show();

		}
	}
	/**
	 * Lecture details handed to the adapter. "CourseClassBatchId" is put twice, and the later
	 * courseclassbatchid1 value is the one kept.
	 */
	public HashMap<String,String> getLectureTempData(){


		HashMap<String, String> map = new HashMap<String, String>();

		map.put("StartTime",StartTime);
		map.put("From", comefrom);
		map.put("SelectedDate", strSelectedDate);
		map.put("CourseUnitSubjectId", strCourseUnitSubjectId);
		map.put("ClassTeacherflag", classteacherFlag);
		map.put("EndTime", EndTime);
		map.put("ActivityType", ActivityType);
		map.put("CourseClassBatchId",CourseClassBatchId);
		map.put("CourseSubjectPlanActivityId",CourseSubjectPlanActivityId);

		map.put("COURSECLASSID", CourseClassID);
		map.put("DayOfWeek", DayOfWeek);
		map.put("TimeTableType",overdata);
		map.put("SUBJECTFULLNAME", strTempClassName);
		map.put("COURSECLASSSUBJECTID",CourseClasssubjectID);
		map.put("BATCH",strBatch);

		map.put("CLASS", strTempSubjectName);
		map.put("CourseClassBatchId", courseclassbatchid1);
		map.put("SUBJECTTYPE",selectedtSUBJECTTYPE);
		map.put("CourseUnitId",strCourseUnitId);


        return  map;


	}

    /**
     * Finds stored topic rows for this lecture, user and date. If there are none, it imports the
     * teacher's previous-date timetable entries: each entry's description1 is split on "|", and
     * fields such as topic, file names, covered topics, class course id and student list are taken
     * from the part after "$" and written to Teacher_Attendance_status. Returns the found rows, or
     * an empty list after an import.
     */
    public ArrayList<HashMap<String, String>> ShowActivity(String StartTime, String EndTime, String CurrentDate,
                                                           String COURSEPLANACTIVITYID, String strCourseUnitSubjectId) {

        // Kept in a field as well as used for the lookup.
        strCourseUnitSubjectId1 = strCourseUnitSubjectId;
        ArrayList<HashMap<String, String>> arrmap = new ArrayList<>();
        ArrayList<HashMap<String, String>> Arrmap;
        try {
            SimpleDateFormat dt = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat rdt = new SimpleDateFormat("ddMMyyyy");
            Date date = new Date();
            Date dateconver = date;

            // The display text is parsed back with dd-MMM-yyyy and reformatted as ddMMyyyy for the
            // imported rows.
            dateconver = dt.parse(dateTextView.getText().toString());
            String displayFormatDate = rdt.format(dateconver);
            String format2 = displayFormatDate;

            String subjectcode = dateTextView.getText().toString().replaceAll("\\-", "_");
            // Same form that StoreAttendanceInDB writes: lecture id, user id and the yyyy-MM-dd
            // date with no separators, so a stored topic row is found.
            String AttendanceEntityID = CourseSubjectPlanActivityId + "" + UserId + "" + CurrentDate;

            arrmap = dbhelper.getTodaysActivity(AttendanceEntityID, strCourseUnitSubjectId1);
            if (arrmap.size() > 0) {
                for (int i = 0; i < arrmap.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    HashMap<String, String> tempmap = new HashMap<String, String>();
                    tempmap.put("AttendanceEntityID", map.get("AttendanceEntityID"));
                    tempmap.put("EntityID", map.get("EntityID"));
                    tempmap.put("UserId", map.get("UserId"));
                    tempmap.put("Attendance", map.get("Attendance"));
                    tempmap.put("ActualActivity", map.get("ActualActivity"));
                    tempmap.put("filename", map.get("filename"));
                    tempmap.put("ClassCourseId", map.get("ClassCourseId"));
                    tempmap.put("Date", map.get("Date"));
                    tempmap.put("STARTTIME", map.get("STARTTIME"));
                    tempmap.put("ENDTIME", map.get("ENDTIME"));
                    tempmap.put("SyllabusCovered", map.get("SyllabusCovered"));
                    tempmap.put("CourseUnitSubjectId", map.get("CourseUnitSubjectId"));
                }
            } else {
                ContentValues dbValues = new ContentValues();

                String strUserid = UserId;
                // Previous timetable entries of this user, each carrying a "|"-separated
                // description.
                Arrmap = dbhelper.getDbPreviousDateTimeTableByUserId(strUserid);

                if (Arrmap.size() > 0) {
                    for (int i = 0; i < Arrmap.size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        HashMap<String, String> tempmap = new HashMap<String, String>();
                        map = Arrmap.get(i);
                        String Attendance[],Status[],Start[],End[],PlanActivity[],ActivityTopic[],ActivityFile[],SyllabuscovredID[],ClassCourseId[],StudentList[];
                        Attendance = map.get("description1").split("\\|");

                        // Fixed positions in the "|" list; each chosen part is split on "$" and
                        // its second piece is used. An entry with fewer parts throws and ends the
                        // import.
                        Status = Attendance[17].split("\\$");
                        Start = Attendance[8].split("\\$");
                        End = Attendance[9].split("\\$");
                        PlanActivity = Attendance[12].split("\\$");
                        ActivityTopic = Attendance[27].split("\\$");
                        ActivityFile = Attendance[22].split("\\$");
                        SyllabuscovredID = Attendance[26].split("\\$");
                        ClassCourseId = Attendance[35].split("\\$");
                        StudentList = Attendance[6].split("\\$");

                        tempmap.put("id", Start + "" + End + "" + PlanActivity);
                        tempmap.put("title", map.get("title").toString());
                        tempmap.put("start", map.get("start").toString());
                        tempmap.put("end", map.get("end").toString());
                        tempmap.put("AttendanceStatus", Status[1].toString());
                        tempmap.put("description", map.get("description1").toString());
                        tempmap.put("description2", map.get("description2").toString());
                        tempmap.put("description3", map.get("description3").toString());
                        tempmap.put("description4", map.get("description4").toString());
                        tempmap.put("description5", map.get("description5").toString());
                        tempmap.put("className", map.get("className").toString());

                        String EntityID = InstituteId + "" + strTempClassCourseId + "" + CourseSubjectPlanActivityId + "" + UserId + "" + format2;

                        tempmap.put("UserId", UserId);

                        dbValues.put("AttendanceEntityID", AttendanceEntityID);
                        dbValues.put("ActualActivity", ActivityTopic[1].toString());
                        dbValues.put("filename", ActivityFile[1].toString());
                        dbValues.put("EntityID", EntityID);
                        dbValues.put("UserId", UserId);
                        dbValues.put("Attendance", StudentList[1].toString());
                        dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                        dbValues.put("Date", format2);
                        dbValues.put("STARTTIME", StartTime.toString());
                        dbValues.put("ENDTIME", EndTime.toString());
                        dbValues.put("SyllabusCovered", SyllabuscovredID[1].toString());
                        dbValues.put("CourseUnitSubjectId", strCourseUnitSubjectId);
                        // Each entry is written with insert and then with ActivityUpdate, so an
                        // existing row gets the imported values too.
                        db.insert("Teacher_Attendance_status", null, dbValues);
                        dbhelper.ActivityUpdate(dbValues);

                    }
                } else {
                    long DateTime = dateconver.getTime();
                    String strDate = String.valueOf(DateTime);
                    long LastDateTime = dateconver.getDate() - 6;
                    String strLastDate = String.valueOf(LastDateTime);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrmap;
    }

    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;

    /**
     * Builds one queue on the application context the first time it is needed and returns the same
     * queue afterwards.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Checks the session again whenever the screen returns while online.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connectivity.hasNetwork()) {
            CheckSessionOut();
        }
    }

    /**
     * Asks the server whether this device session is still valid; a "d" of "False" shows the
     * timeout dialog. Errors are ignored, and the queue's cache is cleared after queuing.
     */
    public void CheckSessionOut() {
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("IMEI", strIME);
            localJSONObject.put("SessionId", SessionId);

            // fixed service base URL, independent of the field of the same name
            String VerifierURLverifer = "https://www.schoolportal.example/androidwebservice.asmx/";
            String URL = VerifierURLverifer + "CheckSessionOutFlag";
            RequestQueue requestQueue = getRequestQueue();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, URL, localJSONObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Only the exact text "False" triggers the dialog; any other answer
                            // leaves the session alone.
                            if (response.optString("d").equals("False")) {
                                commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            requestQueue.add(jsonObjectRequest);
            // Cleared so a later session check is not answered from the cache.
            requestQueue.getCache().clear();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place by roll number parsed as an integer and returns the same list.
     * A pair that fails to parse is left as it is. Example: roll numbers 12, 3, 7 end as 3, 7, 12.
     * The nested loops compare every pair, so the time grows with the square of the list size.
     */
    public ArrayList<HashMap<String, String>> sortedList(ArrayList<HashMap<String, String>> tempArraylist) {
        //sorted by roll number
        Log.d("TAG", "sortedList: method()");

        for (int i1 = 0; i1 < tempArraylist.size(); i1++) {
            Log.d("tag", " RollNo before- " + tempArraylist.get(i1).get("rollnumber").toString());

        }

        for (int i1 = 0; i1 < tempArraylist.size(); i1++) {

            for (int j1 = (i1 + 1); j1 < tempArraylist.size(); j1++) {

                HashMap<String, String> t;
                try {
                    // Swaps when the later row's roll number is smaller, moving the smallest
                    // remaining value into position i1.
                    if (Integer.parseInt(tempArraylist.get(j1).get("rollnumber")) < Integer.parseInt(tempArraylist.get(i1).get("rollnumber"))) {
                        t = tempArraylist.get(i1);
                        tempArraylist.set(i1, tempArraylist.get(j1));
                        tempArraylist.set(j1, t);
                    } else {
                    }
                } catch (Exception e) {

                }
            }
        }

        for (int i1 = 0; i1 < tempArraylist.size(); i1++) {
            Log.d("tag", " RollNo after- " + tempArraylist.get(i1).get("rollnumber").toString());

        }

        return tempArraylist;
    }

   /**
    * Deletes the notification on the server by its full id, then removes the local copy using the
    * part after the last underscore. Example: "a_b_77" is removed locally as "77".
    */
   class DeleteNotification extends AsyncTask<String, String, String> {
        String str2 = "";
        String ListNotificationId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject requestJson = new JSONObject();
            try {
                // The last underscore-separated part is kept for the local delete.
                String stralertIds[] = strListNotificationId.split("_");
                ListNotificationId = stralertIds[stralertIds.length - 1];

                // The full id is sent as dossierAlertId together with the session credentials.
                requestJson.put("dossierAlertId", strListNotificationId);
                requestJson.put("userId", UserId);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

                str2 = commonCode.makeHTTPRequest(VerifierURLverifer + "DeleteNotificationByDossierAlertId", requestJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str2;
        }

        @Override
        protected void onPostExecute(String s) {
            // Any response, even an error text, counts as done; only null skips the local delete.
            if (s != null) {
                try {
                    dbhelper.DeleteOldNotification(UserId, ListNotificationId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Uploads the selected covered topics with the session credentials, and closes the shared
     * progress dialog on completion.
     */
    public class InsertSessionPlanDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            JSONObject jsonobject = new JSONObject();
            try {
                // Built from getsyallabusCoveredTopics, so unselected null slots are included too.
                JSONArray strsyllabusJSONArray = new JSONArray(Arrays.asList(getsyallabusCoveredTopics()));

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("strTeachingPlanData", strsyllabusJSONArray);
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment  getSessionPlanDetails", ex.getMessage());
            }
            // Runs even if building the body failed, sending whatever fields were set.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "InsertSessionPlanDetails", jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismisses the shared dialog, whichever loader created it last.
            dialog.dismiss();
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches the teaching plan for the current subject and class and upserts each row into
     * CourseUnitSubjectTeachingPlanDetails, keyed by a composite syllabusId. On completion it
     * reloads the plan into memory and toggles the syllabus button.
     */
    public class getSessionPlanDetails extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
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
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            // The response string is returned to onPostExecute whatever happens in the parsing.
            String s = commonCode.makeHTTPRequest(VerifierURLverifer + "getSessionPlanDetails", jsonobject.toString());

            try {
                // A response that is not JSON throws here and is caught below, leaving the table
                // unchanged.
                if (!s.equals("TimeOut Exception") || !s.equals("null")) {
                    JSONObject json1 = new JSONObject(s);
                    String jsonstring = json1.getString("d");
                    // "No records found" keeps the existing local plan as it is.
                    if (jsonstring.contains("No records found")) {
                    } else {
                        JSONObject obj = new JSONObject(s);
                        if (!s.contains("Invalid Session!") || s.equals("null")) {
                            String notes = obj.getString("d");
                            JSONArray jsonlocalMainNode = new JSONArray(notes);
                            int intlimit = jsonlocalMainNode.length();
                            // Reset on the background thread before the rows are stored; the main
                            // thread reloads it in onPostExecute.
                            ArrMpSyallabusList = new ArrayList<>();
                            for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                                try {
                                    JSONObject obj1 = (JSONObject) jsonlocalMainNode.get(i);
                                    ContentValues dbvalues = new ContentValues();

                                    // Example: detail 7, plan 3, subject 15 and sequence "1.2"
                                    // give "7_3_15_1.2".
                                    String syllabusId = obj1.getString("CourseUnitSubjectTeachingPlanDetailId") + "_" + obj1.getString("SubjectTeachingPlanId") +
                                            "_" + obj1.getString("CourseUnitSubjectId") + "_" + obj1.getString("UnitAndSequenceNo");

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
                                    dbvalues.put("ConductedSessions", obj1.getString("ConductedSessions"));

                                    // A failed insert is retried as an update with the same
                                    // values.
                                    long rownum = db.insert("CourseUnitSubjectTeachingPlanDetails", null, dbvalues);
                                    if (rownum <= 0) {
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
                e.printStackTrace();
            }
            return s;
        }

        protected void onPostExecute(String str) {
            // Runs on the main thread, where the syllabus button can be shown or hidden.
            getSyllabusFromDB();

            super.onPostExecute(str);
        }
    }

    /**
     * Loads the class's batches into arrSub for the batch list. After a parsed response, the first
     * entry is "N/A", followed by each "BatchName" from the response.
     */
    public class GetBatches extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("ClassCourseId", CourseClassID);
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body carries the class, the institute and the session credentials.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetBatechs", requestJson.toString());
        }

        @Override
        protected void onPostExecute(String str2) {
            // Cleared first, so a failed request leaves an empty list, and a time-slot tap then
            // loads students directly.
            arrSub.clear();
            map.clear();
            if (str2 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(str2);
                    JSONArray jsonarray = new JSONArray(jsonObject.get("d").toString());

                    // Placeholder for no batch. Tapping it makes "N/A" the batch id, which is
                    // later blanked for non-CLASS activities.
                    map.put("BatchName", "N/A");
                    arrSub.add(map);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonLocalObject = jsonarray.getJSONObject(i);

                        map = new HashMap<>();
                        map.put("BatchName", jsonLocalObject.getString("BatchName"));
                        arrSub.add(map);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            super.onPostExecute(str2);
        }
    }


    /**
     * Downloads the class's time slots for the selected weekday into TimeTableTimeSlot, keyed by
     * class, institute and start time, then shows the slots from the table. The slot list is shown
     * even after a failed request, using whatever is already stored.
     */
    public class GetAllTimeTableSlotsByCourseClassId extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // A fresh dialog is created each time, replacing the shared reference.
            dialog = new ProgressDialog
                    (getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("ClassCourseId", CourseClassID);
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("DayofWeak", selectedDayOfWeak);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The weekday sent is the screen's selected day, which may differ from today.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetAllTimeTableSlotsByCourseClassId_V1", requestJson.toString());
        }

        @Override
        protected void onPostExecute(String str2) {
            dialog.dismiss();
            if (str2 != null) {
                // An invalid session opens the timeout dialog instead of storing slots.
                if (str2.contains("Invalid Session")) {
                    commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        JSONArray jsonarray = new JSONArray(jsonObject.get("d").toString());
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonLocalObject = jsonarray.getJSONObject(i);

                            // Example: class "12", institute "5" and start "9:30 AM" give
                            // "12_5_9:30 AM".
                            String SlotId = jsonLocalObject.getString("CourseClassId") + "_" + jsonLocalObject.getString("InstituteId")
                                    + "_" + jsonLocalObject.getString("StartTime");
                            ContentValues dbvalues2 = new ContentValues();
                            dbvalues2.put("SlotId", SlotId);
                            dbvalues2.put("CourseClassId", jsonLocalObject.getString("CourseClassId"));
                            dbvalues2.put("InstituteId", jsonLocalObject.getString("InstituteId"));
                            dbvalues2.put("PeriodSeq", jsonLocalObject.getString("PeriodSeq"));
                            dbvalues2.put("DayOfWeek", jsonLocalObject.getString("DayOfWeek"));
                            dbvalues2.put("StartTime", jsonLocalObject.getString("StartTime"));
                            dbvalues2.put("EndTime", jsonLocalObject.getString("EndTime"));
                            dbvalues2.put("UserId", UserId);

                            // Existing slots are updated when the insert fails.
                            long rownum2 = db.insert("TimeTableTimeSlot", null, dbvalues2);
                            if (rownum2 <= 0) {
                                dbhelper.UpdateTimeTableSlots(dbvalues2);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Called whether or not the request succeeded.
            show_Start_EndTime_for_OverirdeAttendance();
            super.onPostExecute(str2);
        }
    }
	
	/**
	 * Background-thread form of getAllStudents. It sends the same request and writes the same
	 * cache rows, but reads the response's "d" directly as a JSON array. On completion it blanks
	 * the batch placeholder, shows submit and rebuilds the list from the table.
	 */
	public class getAllStudents extends AsyncTask<Void, Void, String> 
	{
		
		@Override
	    protected void onPreExecute() 
		{
			// A dialog is created only when none exists; an existing one is reused.
			if(dialog==null){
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
		protected String doInBackground(Void... params) 
		{
			JSONObject localjsonobject = new JSONObject();
			// strdate has to hold the display date before execute is called.
			String strAssignmentDueDate=commonCode.getDateFormatyyyy_mm_dd(strdate);

			try
			{
				if(!ActivityType.equalsIgnoreCase("CLASS"))
				{
					if(CourseClassBatchId.equalsIgnoreCase("N/A"))
					{
						CourseClassBatchId="";
					}
				}
				if(StartTime.startsWith("0")){
					StartTime=StartTime.substring(1, StartTime.length());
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
			}catch (Exception localJSONException1) 
			{
				localJSONException1.printStackTrace();
				commonCode.writeToFile("AttendanceFragment",localJSONException1.getMessage().toString());
			}
			String responseString=commonCode.makeHTTPRequest(VerifierURLverifer+"GetStudents_Attendance",localjsonobject.toString());
			try
			{
				// Parses into the shared jsonResponse field.
				jsonResponse=new JSONObject(responseString);
				JSONArray jsonMainNode =jsonResponse.getJSONArray("d");
				
				// The cache is cleared only after a parsable response, so a failed request keeps
				// the old students.
				DeleteOldStudentDetails(InstituteId,CourseClassID,CourseClassBatchId);

				for(int i=0;i<jsonMainNode.length();i++)
				{
					String localSubObject=jsonMainNode.getString(i).toString();	
					String[] tokenTemp=localSubObject.split("newcol");
					ContentValues dbvalues = new ContentValues();
					dbvalues.put("StudentID", tokenTemp[0]);
					dbvalues.put("InstituteId", InstituteId);
					dbvalues.put("CourseClassID", CourseClassID);
					dbvalues.put("CourseClassBatchId", CourseClassBatchId);
					dbvalues.put("StudentInfo", localSubObject.toString());
					dbvalues.put("StartTime",StartTime);
					dbvalues.put("Date",strAssignmentDueDate);
					dbvalues.put("ActivityType",ActivityType);
					dbvalues.put("AttendanceType",AttendanceType);
					dbvalues.put("CourseSubjectPlanActivityId",CourseSubjectPlanActivityId);
					
					db.insert("StudentDetails", null, dbvalues);
				}
				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				commonCode.writeToFile("AttendanceFragment",e.getMessage());
			}
			return responseString;
		}
		
		/**
		 * Runs on the main thread: it closes the dialog, hides refresh, shows submit and rebuilds
		 * the list from the table.
		 */
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			dialog.dismiss();
			refresh.setActionView(null);
			if(mDrawerLayout.isOpened()){
				mDrawerLayout.animateClose();
			}
			if(!ActivityType.equalsIgnoreCase("CLASS"))
			{
				if(CourseClassBatchId.equalsIgnoreCase("N/A"))
				{
					CourseClassBatchId="";
				}
			}
			refresh.setVisible(false);
			submit.setVisible(true);
			
			String StrDate=commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
			
			GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,"",StartTime,ActivityType,StrDate,CourseSubjectPlanActivityId);
		}
	}
	/**
	 * Asks the server which activity runs for the class and template on this weekday and mode. The
	 * response's "newcol" fields fill the activity type, lecture id, teacher name and id, subject
	 * and times, with an optional eighth batch field. Students load only when the returned teacher
	 * id is empty; otherwise marking is refused.
	 */
	public class CheckActivityType extends AsyncTask<Void, Void, String> 
	{
		@Override
	    protected void onPreExecute() 
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
	        dialog.setMessage("Loading...");
	        dialog.show();
	        dialog.setCancelable(true);

	        super.onPreExecute();
	    }
		
		@Override
		protected String doInBackground(Void... params) 
		{
			JSONObject jsonobject = new JSONObject();	
			
			try
			{
				jsonobject.put("strCourseClassId",CourseClassID);	
				jsonobject.put("strTemplateDetailsId",TemplateDetailsId);	
				jsonobject.put("strInstituteId",InstituteId);
				jsonobject.put("strDayOfWeek",DayOfWeek);
				jsonobject.put("strTimeTableType",overdata);

			}
			catch(Exception e)
			{
				commonCode.writeToFile("AttendanceFragment", e.getMessage());
			}
			// The response text is read by fixed positions in onPostExecute.
			String response=commonCode.makeHTTPRequest(VerifierURLverifer+"CheckActivityType",jsonobject.toString());
			return response;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			dialog.dismiss();
			String strResponse=result.toString();
			// A response made only of separators means no activity was found.
			if(!strResponse.contains("newcolnewcolnewcolnewcol"))
			{
				// strip the surrounding JSON wrapper to get the raw "newcol"-separated record
				String strResponsein = strResponse.substring(7, strResponse.length()-3);  
				// Fields 0 to 6 are read by position from the trimmed text; field 7 is optional.
				ActivityType=strResponsein.split("newcol")[0];
				CourseSubjectPlanActivityId=strResponsein.split("newcol")[1];
				teacherDisplayName=strResponsein.split("newcol")[2];
				teacherUserId=strResponsein.split("newcol")[3];
				subjectName=strResponsein.split("newcol")[4];
				StartTime=strResponsein.split("newcol")[5];
				EndTime=strResponsein.split("newcol")[6];
				
				// A missing eighth field leaves the batch as "N/A".
				try{String CourseClassBatchIdTemp=strResponsein.split("newcol")[7].toString();CourseClassBatchId=CourseClassBatchIdTemp.toString();}catch(ArrayIndexOutOfBoundsException e){CourseClassBatchId="N/A";}
				// An empty teacher id is the only case that loads students.
				if(teacherUserId.equals(""))
				{
					strdate=dateTextView.getText().toString();
					getAllStudents();
				}
				else
				{
					Toast.makeText(getActivity(), "Only Class Teacher can mark Attendance", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(getActivity(), "Activity not found", Toast.LENGTH_SHORT).show();
			}
			
			
			
		}

	}
	/**
	 * Fetches today's lectures for the class and shows them as the subject list. The first element
	 * of "d" is cut into rows at ",", and each row's "newcol" fields 1, 2, 6, 7 and 8 give the
	 * name, lecture id, template id and times. It also replaces the handlers of the subject list
	 * and the back button with simpler ones.
	 */
	public class getLectures extends AsyncTask<Void, Void, String> 
	{

		@Override
	    protected void onPreExecute() 
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
	        dialog.setMessage("Loading");
	        dialog.show();
	        dialog.setCancelable(true);
	        super.onPreExecute();
	    }
		
		@Override
		protected String doInBackground(Void... params) 
		{
			JSONObject jsonobject = new JSONObject();			
			try
			{
				// Same Sunday-as-0 numbering as selectedDayOfWeak.
				int dayOfWeekId=Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				
				// Also overwrites the DayOfWeek field with today's value.
				DayOfWeek=dayOfWeekId-1+"";

				jsonobject.put("strInstituteId",InstituteId);
				jsonobject.put("strCourseClassId",CourseClassID);
				jsonobject.put("strDayOfWeek",DayOfWeek);
				jsonobject.put("strUserType",struserType);
				jsonobject.put("strUserId",UserId);
				jsonobject.put("strTimeTableType",overdata);
			}catch (Exception localJSONException1) 
			{
				localJSONException1.printStackTrace();
				commonCode.writeToFile("AttendanceFragment",localJSONException1.getMessage());
			}
			String response=commonCode.makeHTTPRequest(VerifierURLverifer+"getLectures_ByTimetable",jsonobject.toString());
			return response;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			dialog.dismiss();

			try
			{
				final ArrayList<String> PeriodAndLecture=new ArrayList<String>();
				final ArrayList<String> strStartTime=new ArrayList<String>();
				
				jsonResponse=new JSONObject(result);
				JSONArray jsonMainNode =jsonResponse.getJSONArray("d");
				String StrSubNode=jsonMainNode.getString(0);

				String[] strobjtemp=null;
				// Only the text before the first "]" is used, cut into rows at each ",".
				strobjtemp=StrSubNode.split("]")[0].split(",");
				arraySubjectsMap = new ArrayList<HashMap<String, String>>();
				for(int i=0;i<strobjtemp.length;i++)
				{
					HashMap<String, String> tempSubjectMap = new HashMap<String, String>();
					
					// Brackets and quotes are stripped from each row before its fields are read;
					// the subject name is taken from the unstripped text.
					String TokenOne=strobjtemp[i].replace("[[\"", "");
					TokenOne=TokenOne.replace("[", "");
					String TokenTwo=TokenOne.replace("\"", "");
					
					// Fields by position: 1 subject name, 2 lecture id, 6 template id, 7 start, 8
					// end.
					tempSubjectMap.put("CourseSubjectPlanActivityId", TokenTwo.split("newcol")[2]);
					tempSubjectMap.put("SUBJECTFULLNAME", strobjtemp[i].split("newcol")[1]);
					tempSubjectMap.put("TamplateDetailID", TokenTwo.split("newcol")[6]);
					tempSubjectMap.put("STARTTIME", TokenTwo.split("newcol")[7]);
					tempSubjectMap.put("ENDTIME", TokenTwo.split("newcol")[8]);
					tempSubjectMap.put("SubjectName", strobjtemp[i].split("newcol")[1]+" "+TokenTwo.split("newcol")[7]+" "+TokenTwo.split("newcol")[8]);
					
					arraySubjectsMap.add(tempSubjectMap);
					
				}
				gridViewClasses.setVisibility(View.GONE);
				adapter_subjectAdapter=new teacher_classes_adapter(getActivity(), arraySubjectsMap, "Subject");
				adapter_subjectAdapter.notifyDataSetChanged();
				content2_Select_subject.setAdapter(adapter_subjectAdapter);
				content2_Select_subject.setVisibility(View.VISIBLE);


				// This handler replaces the one set in onCreateView for the subject list.
				content2_Select_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
											View paramAnonymousView, int pos, long paramAnonymousLong) {
						lecture=PeriodAndLecture.get(pos).toString();
						StartTime=strStartTime.get(pos);
						subjectNametv.setText(lecture);
						mDrawerLayout.animateClose();
					}
				});
				backKey.setVisibility(View.VISIBLE);
				// Back now only returns to the class list, replacing the multi-step handler.
				backKey.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						content2_Select_subject.setVisibility(View.GONE);
						gridViewClasses.setVisibility(View.VISIBLE);
						backKey.setVisibility(View.GONE);
					}
				});

				
			}catch (Exception ex) {
				commonCode.writeToFile("AttendanceFragment",ex.getMessage());
			}
			
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Background-thread form of the attendance-type request. It sets AttendanceType and strdate
	 * but does not load students.
	 */
	public class Attendance_type extends AsyncTask<Void, Void, String> 
	{
		
		@Override
	    protected void onPreExecute() 
		{
	        dialog = new ProgressDialog(getActivity(), R.style.alert);
	        dialog.setIndeterminate(false); 
	        dialog.setMessage("Loading");
	        dialog.show();
	        dialog.setCancelable(true);

	        super.onPreExecute();
	    }
		
		
		
		@Override
		protected String doInBackground(Void... params) 
		{
			JSONObject localJSONObject = new JSONObject();
			try
			{
				localJSONObject.put("InstituteId",InstituteId);
				localJSONObject.put("strCourseClassId",CourseClassID);
				localJSONObject.put("strYear",strYear);
				localJSONObject.put("strDayOfWeek",DayOfWeek);


			}catch (Exception localJSONException1) 
			{
				commonCode.writeToFile("AttendanceFragment", localJSONException1.getMessage());
			}
			// Same request as the Attendance_type method sends through Volley.
			String response=commonCode.makeHTTPRequest(VerifierURLverifer+"CheckAttendanceType",localJSONObject.toString());
			return response;
		}
		
		@Override
	    protected void onPostExecute(String result)
	    {			
	        try
	        {
	        	// A non-JSON or empty response keeps the previous AttendanceType.
	        	jsonResponse=new JSONObject(result);
				JSONArray jsonMainNode =jsonResponse.getJSONArray("d");
				String[] Token=jsonMainNode.getString(0).toString().split("newcol");
				AttendanceType=Token[0].toString();
				
				
			} 
	        catch (Exception localJSONException)
	        {
	        	commonCode.writeToFile("AttendanceFragment", localJSONException.getMessage());
				
			}
	        // Set even if parsing failed, so a later student load uses the shown date.
	        strdate=dateTextView.getText().toString();
	       
	        super.onPostExecute(result);
	    }
	}
	
	
	/**
	 * Fetches the teacher's classes and writes each row's "newcol" fields 2 and 3 into the
	 * existing arrayClassesMap entries by index, then shows them with the drawer open.
	 * arrayClassesMap has to hold at least as many entries as the response has rows.
	 */
	public class GetTeacherClasses extends AsyncTask<Void, Void, String>
	{
		
		@Override
		    protected void onPreExecute() 
			{
			
		        super.onPreExecute();
		    }
		@Override
		    protected String doInBackground(Void... arg0)
		    {
				JSONObject localJSONObject = new JSONObject();
				
				try{
					localJSONObject.put("strInstituteId", InstituteId);
					localJSONObject.put("strUserId", UserId);
					localJSONObject.put("strYear", strYear);
					localJSONObject.put("strUserType", struserType);
					localJSONObject.put("strTimeTableType", overdata);

				}catch(Exception e)
				{
					e.printStackTrace();
				}
				// Sends the mode, so the classes come from the matching timetable.
				String response=commonCode.makeHTTPRequest(VerifierURLverifer+"GetClassesOfTeacher_bytimetable_Attendance",localJSONObject.toString());
		        return response;
		    }

		@Override
		    protected void onPostExecute(String result)
			{
		        super.onPostExecute(result);
		        try{
		    		jsonResponse=new JSONObject(result);
		    		JSONArray jsonMainNode =jsonResponse.getJSONArray("d");

		    		for(int i=0;i<jsonMainNode.length();i++)
		    		{
						// Fields 2 and 3 of each row hold the class name and the class id.
						arrayClassesMap.get(i).put("className",jsonMainNode.get(i).toString().split("newcol")[2].toString());
		    			arrayClassesMap.get(i).put("CourseClassID",jsonMainNode.get(i).toString().split("newcol")[3].toString());
		    		}
					// Shows the list with the drawer opening.
					showClasses_of_Teacher(arrayClassesMap,true);
		        }
		        catch(Exception ex)
		        {
		        	commonCode.writeToFile("AttendanceFragment", ex.getMessage());
		        }
		    }
	}
}
