/*
 * Lets a teacher record what was done in one timetabled lecture: a topic text plus photos, audio
 * recordings, videos and browsed files, kept in a folder under external storage named after the
 * lecture date and times. onCreateView reads the lecture from the fragment arguments, builds that
 * folder path, shows any saved activity and its files, then either fetches the session plan and
 * attendance type from the server or reads the syllabus from the local database. Each attachment
 * goes into a name map keyed by a static counter, and that counter also becomes the preview view's
 * id, so a long press can find and delete the file. Submitting writes a local row and a pending
 * job; when online it also posts the activity, uploads the files and can post a notification.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAudioVIdeoImage extends Fragment {

    /**
     * Helper used here for HTTP requests, date conversion, folder listing, image compression and
     * uploads; every network call in this class goes through its makeHTTPRequest.
     */
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address string; each request appends an endpoint name to it, for example
     * "CheckAttendanceType" or "InsertStudentAttendance".
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * Next key for SelectedFileForAcitivity. The four counters are static, so they keep counting
     * across instances of this fragment for as long as the process lives, and each starts at its
     * own value so the ranges begin apart.
     */
    static int selectFile_count = 3000;
    /**
     * Next key for ImageFileNameshashMap and the id given to the matching image preview; it is
     * also part of the photo's file name. It is advanced only after a preview has been added.
     */
    static int filename_count = 2000;
    /**
     * Next key for AudioFileNameshashMap and the id of the recording's text preview. The mic
     * dialog advances it on save, or on cancel once a recording exists, and the reload methods
     * advance it once per audio file they add.
     */
    static int Record_filename_count = 0;
    /**
     * Next key for VideoFileNameshashMap and the thumbnail id. The video result reads the entry
     * stored under the current value, so it must stay unchanged between launching the camera and
     * the result arriving.
     */
    static int video_filename_count = 500;
    /**
     * Name fragment shared by the handlers: the mic handler sets a ddMMyyyyhhmmss timestamp, a
     * photo result sets SelectedDate with its slashes removed, and the video handler reads
     * whatever was set last.
     */
    String format;
    Uri picUri;
    boolean photoTaken;
    byte[] photoBytes;
    int bytesRead;
    IsConnectivity connectivity;


    /**
     * Teaching plan detail id mapped to "selected" or "Unselected", written by the syllabus
     * checkboxes. Unchecking keeps the key with "Unselected", so the map size counts every topic
     * ever touched, not just the checked ones.
     */
    HashMap<String, String> ArrMpSyallabusCoveredList;
    /**
     * Syllabus rows from the local database, one map per row with keys such as UnitAndSequenceNo,
     * SubjectSubTopicName, NoOfSession and ConductedSessions; showSyllabusTopics builds one dialog
     * row per entry.
     */
    ArrayList<HashMap<String, String>> ArrMpSyallabusList;


    /**
     * The one running clock for the record dialog. gettimertime replaces it without cancelling the
     * old one, so every path that stops recording or playback cancels it and sets it back to null.
     */
    Timer timer;
    /**
     * Today's year, month and day, read once in onCreateView and used as the date picker's
     * starting value.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Today's date as dd-MMM-yyyy; getAllStudents converts it and sends it as strDate, so the
     * student list is asked for today, not for the picked date.
     */
    String formatedDate1;


    SessionManagement sessionManagement;
    /**
     * Filled from SessionManagement in onCreateView; the string fields below are copied out of it
     * by key, and a missing key gives null.
     */
    HashMap<String, String> user = new HashMap<String, String>();//Shared Pref

    String UserId = "",
            InstituteId = "",
            struserType = "",
            DisplayName = "",
            strDesignation = "",
            strYear = "",
            SessionId = "",
            strIME = "";
    JSONArray strTempJSONArray;
    /**
     * Comma list built by getFileName; ShowActivityData also overwrites it with the name part of a
     * saved row.
     */
    String strTempfileNames = "";
    /**
     * Topic text captured when a submit is pressed; ActivityNotification sends it as the
     * notification message.
     */
    String strTempTopic = "";
    /**
     * Rebuilt from the name maps by each getFileName call; submitStudentAttendance then appends
     * browsed file names to it before uploading.
     */
    ArrayList<String> ImageFileNames = new ArrayList<String>();

    ArrayList<String> AudioFileNames = new ArrayList<String>();
    ArrayList<String> VideoFileNames = new ArrayList<String>();
    /**
     * Browsed file paths, refilled by getFileName and used to append the "$" folder parts.
     */
    ArrayList<String> SelectedFileForUpdate = new ArrayList<String>();
    /**
     * Browsed file paths refilled by getpictureNames and passed to the notification upload.
     */
    ArrayList<String> SelectedFile = new ArrayList<String>();
    /**
     * Photo file names by counter key. The key equals the id of the preview view showing that
     * photo, which is how long-press removal finds the name.
     */
    HashMap<String, String> ImageFileNameshashMap = new HashMap<String, String>();
    /**
     * Browsed files by selectFile_count key, each value being the path after the last "/0/" of the
     * resolved location, for example "Download/a.png".
     */
    HashMap<String, String> SelectedFileForAcitivity = new HashMap<String, String>();
    /**
     * Recording file names by counter key. The mic handler puts the name in before anything is
     * recorded, so a cancelled dialog has to take it out again.
     */
    HashMap<String, String> AudioFileNameshashMap = new HashMap<String, String>();
    /**
     * Video file names by counter key, filled before the camera starts so the result handler can
     * find the file the camera wrote.
     */
    HashMap<String, String> VideoFileNameshashMap = new HashMap<String, String>();
    String PictureName;
    /**
     * Folder relative to external storage where this lecture's media lives: a fixed root, then
     * Attendance, then the date with underscores, then <start>to<end> with colons and spaces
     * turned into underscores. Every capture, delete and reload handler reads it at the moment it
     * runs.
     */
    String attendanceMediaPath;
    String attendancePhotoFileExtension = ".jpg";
    String attendanceAudioFileExtension = ".amr";
    ArrayList<Bitmap> bitArrayList = new ArrayList<Bitmap>();
    String StrDate;
    /**
     * Lecture details copied from the fragment arguments; several are also sent to the server or
     * written to the local tables. TimeTableType keeps "regular" unless the arguments carry a
     * value.
     */
    String Attendance_Topic = "", CourseClassBatchId = "", StractivityDate, DayOfWeek = "", EndTime = "", StartTime = "", ActivityType = "", CourseClassID = "", ConductedSessions = "", tempStartTime = "", tempEndTime = "",
            TimeTableType = "regular", TemplateDetailsId = "", CourseSubjectPlanActivityId = "", strCourseUnitId = "", CourseClasssubjectID = "", ClassName = "", AttendanceType = "", AttendanceEntityID, EntityID;
    String CourseUnitSubjectId;
    HashMap<String, String> SelectedFileHashMAp = new HashMap<String, String>();
    String subjectName = "", subjectName1 = "", ClassName1 = "";
    /**
     * File list from the last submit, kept so ActivityNotification can split off the browsed-file
     * folder after submitStudentAttendance has finished.
     */
    String FileNamesForUpload = "";

    String act;

    LinearLayout Activity_Linear_Layout_Video_preview_addview_two;
    LinearLayout Linear_Layout_Image_file_preview_linear_layout1;
    //Add Activity
    ImageView Attendance_Add_Activity_imageview;
    galleryadapter adapter;
    Gallery Attendance_gallary;
    TextView AttendanceTopicText;
    Button Attendance_Activity_Dialog_Submit;
    TextView AddActivitydate, AddActivityTime;
    LinearLayout imageviewLayoutForAllImages;
    LinearLayout attendance_Image_file_preview_layout_one, Linear_Layout_Attendance_Audio_preview, Linear_Layout_attendance_Video_preview, Linear_Layout_attendance_submit_Button;
    ImageView attendance_addPhotoImageView, attendance_micImageView, attendance_videoImageView;
    Button buttonbrowseactivityattendance;


    /**
     * Last parsed response of Attendance_type or submitStudentAttendance; each overwrites it.
     */
    JSONObject jsonResponse;
    /**
     * Progress dialog shared by the tasks: getSessionPlanDetails and submitStudentAttendance each
     * replace it, and InsertSessionPlanDetails dismisses whichever one is held at that moment.
     */
    ProgressDialog dialog;
    /**
     * Replaced in onCreateView by the helper from commonCode before any query runs; at field
     * set-up getActivity() still returns null because the fragment is not yet attached.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    DBHelperTimeTableDetails dbHelperExamDetails;

    /**
     * Writable database opened once in onCreateView and shared by the inserts in
     * StoreAttendanceInDB and getSessionPlanDetails, including those running on background
     * threads.
     */
    SQLiteDatabase db;
    //syallabus_Topics Dialog
    LinearLayout syllabus_topics_Buttons_LinearLayout;
    ImageView syallabus_Header_close_dialog;
    Button syllabud_Submit_Button, syllabud_topics_Submit_Button, Syllabus_topics_Cancel_Button;
    LinearLayout syllabus_topic_linearLayout;
    TextView syallabus_Topics_Planned_Sessions;
    TextView syallabus_Topics_Remaining_Sessions;
    TextView syallabus_Topics_Conducted_Sessions;
    TextView syallabus_Topics_ExtraConducted_Sessions;


    /**
     * Lecture date as passed in. onCreateView parses it as yyyy/MM/dd first and dd-MM-yyyy as a
     * fallback, and it is part of AttendanceEntityID.
     */
    String SelectedDate = "";
    ImageView TakeAudioVideo_Todays_topic_syllabusCovered, Attendance_syllabusCovered;

    public TakeAudioVIdeoImage() {
        // Required empty public constructor
    }

    /**
     * Wires the whole screen. Apart from the action bar title, the view lookups and the session
     * values, everything depends on arguments: when getArguments() is null the media path,
     * listeners and downloads are never set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        connectivity = new IsConnectivity(getActivity());
        // Lets this fragment add the submit menu in onCreateOptionsMenu; without this call a
        // fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        connectivity = new IsConnectivity(getActivity());
        // The title is drawn by the inflated title layout instead of the built-in title, which is
        // why the built-in one is hidden and set empty.
        actionbar.setDisplayShowCustomEnabled(true);//enable it to display a
        //custom view in the action bar.
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        View v = inflator.inflate(R.layout.title, null);
        TextView textView = (TextView) v.findViewById(R.id.titlefor);

        textView.setText("Verifer");
        actionbar.setTitle("");
        actionbar.setCustomView(v);


        imageviewLayoutForAllImages = (LinearLayout) rootView.findViewById(R.id.AttendanceLinear_Layout_Image_file_preview_linear_layout);
        attendance_micImageView = (ImageView) rootView.findViewById(R.id.attendance_micImageView);
        attendance_addPhotoImageView = (ImageView) rootView.findViewById(R.id.attendance_addPhotoImageView);
        attendance_videoImageView = (ImageView) rootView.findViewById(R.id.attendance_videoImageView);
        Linear_Layout_Attendance_Audio_preview = (LinearLayout) rootView.findViewById(R.id.Linear_Layout_Attendance_Audio_preview);
        Linear_Layout_attendance_Video_preview = (LinearLayout) rootView.findViewById(R.id.Linear_Layout_attendance_Video_preview);
        Linear_Layout_attendance_submit_Button = (LinearLayout) rootView.findViewById(R.id.Linear_Layout_attendance_submit_Button);
        Activity_Linear_Layout_Video_preview_addview_two = (LinearLayout) rootView.findViewById(R.id.Activity_Linear_Layout_Video_preview_addview_two);
        attendance_Image_file_preview_layout_one = (LinearLayout) rootView.findViewById(R.id.attendance_Image_file_preview_layout_one);
        Attendance_gallary = (Gallery) rootView.findViewById(R.id.attendance_gallary);
        AttendanceTopicText = (TextView) rootView.findViewById(R.id.AttendanceTopicText);
        Attendance_Activity_Dialog_Submit = (Button) rootView.findViewById(R.id.Attendance_Activity_Dialog_Submit);
        AddActivitydate = (TextView) rootView.findViewById(R.id.AddActivitydate);
        AddActivityTime = (TextView) rootView.findViewById(R.id.AddActivityTime);
        buttonbrowseactivityattendance = (Button) rootView.findViewById(R.id.browseactivityattendance);

        TakeAudioVideo_Todays_topic_syllabusCovered = (ImageView) rootView.findViewById(R.id.TakeAudioVideo_Todays_topic_syllabusCovered);

        // Session values read by key; any key the session lacks leaves its field null, and these
        // fields go straight into request bodies and row keys.
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");   //Get Values from Shared pre
        InstituteId = user.get("INSTITUTE");//Get Values from Shared pre
        struserType = user.get("USERTYPE");//Get Values from Shared pre
        DisplayName = user.get("DISPLAYNAME");//Get Values from Shared pre
        strDesignation = user.get("DESIGNATION");//Get Values from Shared pre
        strYear = user.get("YEAR");//Get Values from Shared pre
        SessionId = user.get("SESSIONID");   //Get Values from Shared pre
        strIME = user.get("IMEI"); //Get Values from Shared Pre
        // Replaces the helper made at field set-up with one from commonCode, now that the activity
        // is attached, and opens the database every local read and write below uses.
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return null;
            }
        };
        // Start with empty preview rows; ShowActivityData, the reload methods and the capture
        // handlers add to them.
        imageviewLayoutForAllImages.removeAllViews();
        Linear_Layout_Attendance_Audio_preview.removeAllViews();
        final Bundle args = getArguments();
        if (args != null) {
            // Precondition: "From" and every key read with get(...).toString() below must be
            // present, otherwise a NullPointerException leaves onCreateView. The two branches read
            // different key names for the same data, such as ENDTIME against EndTime and Date
            // against SelectedDate.
            if (args.get("From").toString().equals("Notification")) {
                EndTime = args.get("ENDTIME").toString();
                StartTime = args.get("STARTTIME").toString();
                ActivityType = args.get("ACTIVITYTYPE").toString();
                CourseClassBatchId = args.get("CourseClassBatchId").toString();
                CourseSubjectPlanActivityId = args.get("CourseSubjectPlanActivityId").toString();
                SelectedDate = args.get("Date").toString();
                CourseClassID = args.get("COURSECLASSID").toString();
                DayOfWeek = args.get("DayOfWeek").toString();
                if (args.containsKey("TimeTableType")) {
                    TimeTableType = args.getString("TimeTableType").toString();
                }
                strCourseUnitId = args.get("CourseUnitId").toString();
                CourseClasssubjectID = args.get("CourseUnitSubjectId").toString();
                // Folder name for the lecture, for example StartTime "9:00 AM" and EndTime "10:00
                // AM" give "9:00 AMto10:00 AM" and then "9_00_AMto10_00_AM".
                String strlecturTime = StartTime + "to" + EndTime;
                strlecturTime = strlecturTime.replaceAll(":", "_");
                strlecturTime = strlecturTime.replaceAll(" ", "_");
                // Slashes would add folder levels, so they become underscores as well.
                String StrSelectedDate = SelectedDate.replaceAll("/", "_");

                attendanceMediaPath = "Verifer/Attendance/" + StrSelectedDate + "/" + strlecturTime;
            } else {
                EndTime = args.get("EndTime").toString();
                StartTime = args.get("StartTime").toString();
                // Drops one leading zero, so "09:30" becomes "9:30"; only this branch does so
                // here, which changes the folder name and the value later sent as StartTime.
                if (StartTime.startsWith("0")) {
                    StartTime = StartTime.substring(1, StartTime.length());
                }
                ActivityType = args.get("ActivityType").toString();
                CourseClassBatchId = args.get("CourseClassBatchId").toString();
                CourseSubjectPlanActivityId = args.get("CourseSubjectPlanActivityId").toString();
                SelectedDate = args.get("SelectedDate").toString();
                CourseClassID = args.get("COURSECLASSID").toString();
                DayOfWeek = args.get("DayOfWeek").toString();
                if (args.containsKey("TimeTableType")) {
                    TimeTableType = args.getString("TimeTableType").toString();
                }

                strCourseUnitId = args.get("CourseUnitId").toString();
                CourseClasssubjectID = args.get("CourseUnitSubjectId").toString();
                // Used for the pending-job row and the notification title; the notification branch
                // leaves both empty.
                subjectName1 = args.getString("SUBJECTFULLNAME").toString();
                ClassName1 = args.getString("CLASS").toString();
                String strlecturTime = StartTime + "to" + EndTime;
                strlecturTime = strlecturTime.replaceAll(":", "_");
                strlecturTime = strlecturTime.replaceAll(" ", "_");
                String StrSelectedDate = SelectedDate.replaceAll("/", "_");

                attendanceMediaPath = "Verifer/Attendance/" + StrSelectedDate + "/" + strlecturTime;
            }
            // parseDate comes from SelectedDate read as yyyy/MM/dd and written as ddMMyyyy. If
            // that parse throws, the fallback reads dd-MM-yyyy and writes yyyy/MM/dd instead.
            try {
                SimpleDateFormat datecurrent = new SimpleDateFormat("ddMMyyyy");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                Date Date = simpleDateFormat.parse(SelectedDate);
                parseDate = datecurrent.format(Date);
                // This key must match the one StoreAttendanceInDB writes (activity id + user id +
                // raw SelectedDate), because ShowActivityData looks rows up by it. The fallback
                // branch below uses the raw SelectedDate as well.
                AttendanceEntityID = CourseSubjectPlanActivityId + UserId + SelectedDate;
            } catch (Exception ex) {
                ex.printStackTrace();
                SimpleDateFormat datecurrent = new SimpleDateFormat("yyyy/MM/dd");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date Date = null;
                // If this second parse also fails, Date stays null and the format call below
                // throws out of the catch block.
                try {
                    Date = simpleDateFormat.parse(SelectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                parseDate = datecurrent.format(Date);
                AttendanceEntityID = CourseSubjectPlanActivityId + UserId + SelectedDate;
            }

            // Runs before the date field and media path are final: it fills the topic from a saved
            // row and queues downloads into the path built from the arguments above.
            ShowActivityData();
            AddActivityTime.setVisibility(View.VISIBLE);
            AddActivityTime.setText(StartTime + " To " + EndTime);
            //To give current
            Calendar mcurrentDate = Calendar.getInstance();
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            // Zeroing the instant first makes the set() call leave hour, minute, second and
            // millisecond at zero, so the date is today's midnight.
            mcurrentDate.setTimeInMillis(0);
            mcurrentDate.set(mYear, mMonth, mDay);
            Date mdate = mcurrentDate.getTime();
            Date mdate1 = mcurrentDate.getTime();

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
            formatedDate1 = sdf1.format(mdate1);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            sdf.format(mdate);
            // Shows SelectedDate as it came; later reads convert whatever text this field holds
            // with getDateFormatyyyy_mm_dd.
            AddActivitydate.setText(SelectedDate);

            try {
                // Online, two tasks start: the session plan download, whose result refreshes the
                // syllabus and saved activity, and the attendance-type check, which then fetches
                // the student list. Offline, only the locally stored syllabus is read.
                if (connectivity.hasNetwork()) {
                    new getSessionPlanDetails().execute();
                    new Attendance_type().execute();
                } else {
                    getSyllabusFromDB();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            AddActivitydate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // The picked date becomes midnight of that day and is compared with
                    // commonCode.getDateTime() read as yyyy-MM-dd. A result of "Next" is refused
                    // with the future-attendance toast; anything else is shown as dd-MMM-yyyy and
                    // the folder is scanned again.
                    final DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int selectedyear,
                                              int selectedmonth, int selectedday) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(0);
                            cal.set(selectedyear, selectedmonth, selectedday);
                            Date date = cal.getTime();

                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                            SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                            String tempdt = sdf.format(date);
                            Date selecteddate = null;
                            Date curruntDate = null;
                            try {

                                // If either parse fails, its date stays null and is still passed
                                // to compareTwoDate.
                                selecteddate = sdf.parse(tempdt);
                                curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                            } catch (android.net.ParseException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            String result = commonCode.compareTwoDate(curruntDate, selecteddate);
                            if (!result.equals("Next")) {
                                String formatedDate = sdf.format(date);
                                AddActivitydate.setText(formatedDate);
                                // Scans attendanceMediaPath as it currently stands; this handler
                                // changes only the date text, not the path.
                                reloadattachments1(attendanceMediaPath);
                            } else {
                                Toast.makeText(getActivity(), "you can't mark future attendance..!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, mYear, mMonth, mDay);
                    mDatePicker.setTitle("Select Date");

                    mDatePicker.show();
                }
            });

            // Replaces the path built from the arguments with one derived from the date field text
            // after conversion, with slashes turned into underscores. Every capture, record,
            // reload and upload after this point uses this value.
            String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(AddActivitydate.getText().toString());
            strAttendanceDate = strAttendanceDate.replaceAll("\\/", "_");
            String strlecturTime = StartTime + "to" + EndTime;
            strlecturTime = strlecturTime.replaceAll(":", "_");
            strlecturTime = strlecturTime.replaceAll(" ", "_");
            attendanceMediaPath = "Verifer/Attendance/" + strAttendanceDate + "/" + strlecturTime;
            attendance_addPhotoImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Asking for a capture without EXTRA_OUTPUT makes the camera return a small
                    // bitmap in the "data" extra, which the request-code-1 branch of
                    // onActivityResult saves into the media folder.
                    int numCameras = Camera.getNumberOfCameras();
                    if (numCameras > 0) {
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 1);
                        } catch (ActivityNotFoundException anfe) {

                            Toast toast = Toast
                                    .makeText(getActivity(), "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                            toast.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {

                        Toast toast = Toast
                                .makeText(getActivity(), "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                        toast.show();
                    }

                }
            });

            buttonbrowseactivityattendance.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Any file type may be picked; request code 20 sends the result to the
                    // browsed-file branch of onActivityResult, which leaves the file where it is
                    // and records only its path.
                    Intent chooseFile = new Intent();
                    chooseFile.setType("*/*");
                    chooseFile.setAction(Intent.ACTION_GET_CONTENT);
                    chooseFile.putExtra("return-data", true);
                    Intent intent = Intent.createChooser(chooseFile, "Choose a file");
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), 20);

                }
            });

            attendance_micImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 12-hour timestamp to the second; the file name also carries UserId and the
                    // counter, so two recordings in the same second still differ, e.g. by a
                    // trailing 0 and 1.
                    format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
                    final String recordFileName = "Record" + UserId + format + String.valueOf(Record_filename_count);
                    // The name is registered before recording starts; the cancel listener removes
                    // it when nothing was finished, and the save listener keeps it.
                    AudioFileNameshashMap.put(String.valueOf(Record_filename_count), recordFileName + attendanceAudioFileExtension);

                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.assingment_record_dialog_layout);
                    // One recorder and one player per dialog; both are released when the dialog is
                    // saved or cancelled, so another recording needs a new tap on the mic.
                    final MediaRecorder recorder = new MediaRecorder();
                    final MediaPlayer player = new MediaPlayer();

                    final ImageView assignment_imageview_record = (ImageView) dialog.findViewById(R.id.assignment_imageview_record);
                    final ImageView Assingment_recording_save = (ImageView) dialog.findViewById(R.id.Assingment_recording_save);
                    final Button Assingment_play_stop_record = (Button) dialog.findViewById(R.id.Assingment_play_stop_record);
                    final TextView assingment_record_timmer = (TextView) dialog.findViewById(R.id.assingment_record_timmer);
                    final TextView assingment_total_recorede_time = (TextView) dialog.findViewById(R.id.assingment_total_recorede_time);
                    // The button text is the state: Record, then Stop while recording, Play
                    // recording once stopped, Stop recording while playing, and finally a disabled
                    // Play recording after playback ends or is stopped.
                    Assingment_play_stop_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            try {
                                if (Assingment_play_stop_record.getText().toString().equals("Record")) {
                                    // Creates the lecture folder if needed, then sets up the
                                    // recorder in the order MediaRecorder requires: source, output
                                    // format, encoder, file, prepare, start. Setting them out of
                                    // order throws IllegalStateException, which lands in the catch
                                    // below.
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
                                    // Starts a fresh clock; each later state cancels it before
                                    // another one is started.
                                    gettimertime(assingment_record_timmer);

                                } else if (Assingment_play_stop_record.getText().toString().equals("Stop")) {
                                    // The text changes first, so even when stop() throws the next
                                    // tap goes to playback.
                                    Assingment_play_stop_record.setText("Play recording");
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                        // Copies the elapsed time shown by the clock into the
                                        // total-time label before the clock is dropped.
                                        assingment_total_recorede_time.setText(assingment_record_timmer.getText().toString());
                                    }
                                    recorder.stop();
                                    recorder.release();
                                    assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_busy);

                                    android.app.ActionBar.LayoutParams layoutParams = new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                    layoutParams.setMargins(10, 10, 10, 10);

                                    final TextView recordTextViewPreview = new TextView(getActivity());
                                    // The view id is the map key, so the long-press handler can
                                    // find this recording's name from the view alone.
                                    recordTextViewPreview.setId(Record_filename_count);

                                    recordTextViewPreview.setLayoutParams(layoutParams);
                                    recordTextViewPreview.setText(recordFileName + attendanceAudioFileExtension);
                                    recordTextViewPreview.setTextColor(Color.WHITE);

                                    Linear_Layout_Attendance_Audio_preview.addView(recordTextViewPreview);
                                    Linear_Layout_Attendance_Audio_preview.setVisibility(View.VISIBLE);


                                    recordTextViewPreview.setOnLongClickListener(new View.OnLongClickListener() {

                                        @Override
                                        public boolean onLongClick(View texview) {
                                            final View myview = texview;
                                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                            alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    int textviewId = myview.getId();
                                                    dialog.dismiss();
                                                    // Looks up the name by the view's id, then removes
                                                    // the map entry, the preview and the file, so the
                                                    // recording is neither listed nor uploaded
                                                    // afterwards.
                                                    String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
                                                    File files = new File(sourcefile_path);
                                                    AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                                    Linear_Layout_Attendance_Audio_preview.removeView(myview);
                                                    files.delete();
                                                    Toast.makeText(getActivity(), "Recording Deleted", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                            alertDialog.show();
                                            return true;
                                        }
                                    });

                                } else if (Assingment_play_stop_record.getText().toString().equals("Play recording")) {
                                    Assingment_play_stop_record.setText("Stop recording");
                                    // Plays the file just written; the path is the same one given
                                    // to setOutputFile.
                                    player.setDataSource(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + recordFileName + attendanceAudioFileExtension);
                                    player.prepare();
                                    player.start();
                                    gettimertime(assingment_record_timmer);
                                    assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
                                    // When playback ends the player is released and the button is
                                    // greyed out, so a recording can be played back once from this
                                    // dialog.
                                    player.setOnCompletionListener(new OnCompletionListener() {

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

                                            } catch (IllegalStateException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                } else if (Assingment_play_stop_record.getText().toString().equals("Stop recording")) {
                                    // Stopping playback also disables the button, matching the
                                    // end-of-playback state.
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
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                    Assingment_recording_save.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Saving keeps the map entry and moves the counter on, so the next
                            // recording gets a new key and view id. dismiss() does not fire the
                            // cancel listener, so the counter moves only once.
                            Record_filename_count++;
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            player.release();
                            recorder.release();
                            dialog.dismiss();
                        }
                    });
                    // Back or an outside tap cancels. If the dialog was still at Record or Stop,
                    // no finished recording exists and the pre-registered name is removed;
                    // otherwise the recording is kept and the counter moves on, as with save.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            player.release();
                            recorder.release();
                            String state = Assingment_play_stop_record.getText().toString();
                            if (state.equals("Record") || state.equals("Stop")) {
                                AudioFileNameshashMap.remove(String.valueOf(Record_filename_count));
                            } else {
                                Record_filename_count++;
                            }
                        }
                    });
                    dialog.show();
                }
            });

            attendance_videoImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Built from the shared format fragment and the video counter; the entry is
                    // stored before the camera check, under the counter value the result handler
                    // will read.
                    final String FileName = "Assignment_Video" + UserId + format + String.valueOf(video_filename_count) + ".mp4";
                    VideoFileNameshashMap.put(String.valueOf(video_filename_count), FileName);

                    int numCameras = Camera.getNumberOfCameras();
                    if (numCameras > 0) {
                        try {
                            File file = new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            File mediafile = new File(file, FileName);

                            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            Uri Fileuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(),
                                    "com.BelreTix.AllAboutMe.fileprovider", mediafile) : Uri.fromFile(mediafile);
                            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Fileuri);
                            // Quality 1 asks the camera for its high-quality setting; request code
                            // 200 routes the result to the video branch.
                            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(takeVideoIntent, 200);
                        } catch (ActivityNotFoundException anfe) {

                            Toast toast = Toast
                                    .makeText(getActivity(), "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                            toast.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {

                        Toast toast = Toast
                                .makeText(getActivity(), "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            });

            Attendance_Activity_Dialog_Submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    strTempTopic = AttendanceTopicText.getText().toString();
                    // An empty topic blocks submitting. With a network the whole submit task runs;
                    // without one the local row and pending job are written only after the user
                    // confirms the dialog.
                    if (!strTempTopic.equals("")) {
                        if (connectivity.hasNetwork()) {
                            new submitStudentAttendance().execute();


                        } else {
                            AlertDialog.Builder alertDialog;
                            // The app's alert theme is applied from Lollipop on; older versions
                            // use the default builder.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                alertDialog = new AlertDialog.Builder(getActivity(),
                                        R.style.alert);
                            } else {
                                alertDialog = new AlertDialog.Builder(getActivity());
                            }
                            alertDialog.setTitle("NO internet");
                            alertDialog.setMessage("NO internet connection, attendance will be submitted when internet connection connects");
                            alertDialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            StoreAttendanceInDB();
                                        }
                                    });

                            alertDialog.create();
                            alertDialog.show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Activity Added", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Opens the syllabus dialog where covered topics are ticked.
            TakeAudioVideo_Todays_topic_syllabusCovered.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showSyllabusTopics();
                }
            });


        }
        return rootView;

    }

    /**
     * Joins the attachment names with "|": photos first, then recordings, then the last path
     * segment of each browsed file; videos are left out. Order within each group follows HashMap
     * iteration, not capture order. Example: photo p.jpg, recording r.amr and browsed
     * Download/a.pdf give "p.jpg|r.amr|a.pdf". It also refills SelectedFile, which
     * ActivityNotification then passes to the upload.
     */
    private String getpictureNames() {

        String strpicturenames = "";

        // get selected images
        SelectedFile.clear();

        for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (strpicturenames.length() <= 0) {
                strpicturenames = strpicturenames + value;
            } else {
                strpicturenames = strpicturenames + "|" + value;
            }
        }
        //get audio file
        for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (strpicturenames.length() <= 0) {
                strpicturenames = strpicturenames + value;
            } else {
                strpicturenames = strpicturenames + "|" + value;
            }
        }

        //get all browse selected files
        for (Map.Entry<String, String> entry : SelectedFileForAcitivity.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            SelectedFile.add(value);
        }
        for (int f = 0; f < SelectedFile.size(); f++) {

            // Only the final path segment goes into the list; a value with no slash is used whole.
            String[] tempfilename = SelectedFile.get(f).split("/");


            // Both checks mean the same thing, an empty result so far, which decides whether a
            // separator is needed.
            if (strpicturenames.length() <= 0 && strpicturenames.equals("")) {
                strpicturenames = strpicturenames + tempfilename[tempfilename.length - 1];
            } else {
                strpicturenames = strpicturenames + "|" + tempfilename[tempfilename.length - 1];
            }
        }
        return strpicturenames;
    }

    /**
     * Starts the clock shown in the record dialog: one tick per second after a one-second delay,
     * each posted to the UI thread. Seconds are not zero-padded and roll over late: after 0:59 the
     * text shows 0:60, then 1:1. The new Timer replaces the field, so a caller must cancel any
     * running one first or it keeps ticking unseen.
     */
    public void gettimertime(final View view) {
        final TextView timerTextview = (TextView) view;

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            int seconds = 0;
            int minutes = 0;

            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, and views may only be changed on the
                // UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (seconds == 60) {
                            seconds = 1;
                            int i = minutes;
                            i++;
                            minutes = i;
                        } else {
                            int i = seconds;
                            i++;
                            seconds = i;
                        }
                        timerTextview.setText(String.valueOf((minutes + ":" + seconds)));
                    }
                });
            }
        }, 1000, 1000);

    }

    /**
     * Handles three request codes: 1 for a camera photo, 200 for a recorded video, 20 for a
     * browsed file. Only RESULT_OK results are used; a cancelled capture leaves the maps as they
     * were, apart from a video name stored before launch, which stays under the unchanged counter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Photo name is UserId, then SelectedDate without its slashes, then the
                    // counter, plus .jpg; with UserId 7 and counter 2000 it starts with 7 and ends
                    // with 2000.jpg.
                    format = SelectedDate.replaceAll("/", "");
                    final String FileName = UserId + format + String.valueOf(filename_count);
                    ImageFileNameshashMap.put(String.valueOf(filename_count), FileName + attendancePhotoFileExtension);
                    photoTaken = false;
                    picUri = data.getData();
                    final Bundle bundle = data.getExtras();
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Without EXTRA_OUTPUT the camera only returns this thumbnail-sized bitmap; a
                    // missing extra gives null and the compress call throws into the catch.
                    final Bitmap bitmap = (Bitmap) bundle.getParcelable("data");

                    FileOutputStream fileoutputstream1 = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + FileName + attendancePhotoFileExtension));

                    // The bytes are PNG-encoded even though the name ends in .jpg; PNG is lossless
                    // and ignores the quality value.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream1);
                    fileoutputstream1.close();

                    // Reads the saved file back to get the bitmap shown in the preview.
                    final FileInputStream fileInputStream = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + FileName + attendancePhotoFileExtension));
                    final Bitmap bitmapPic = BitmapFactory.decodeStream(fileInputStream, null, null);
                    fileInputStream.close();
                    commonCode.CompressImage(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + FileName + attendancePhotoFileExtension.toString());

                    android.app.ActionBar.LayoutParams imageviewparam = new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    imageviewparam.setMargins(5, 1, 2, 1);
                    final ImageView imageview = new ImageView(getActivity());


                    imageview.setImageBitmap(bitmapPic);
                    imageview.setLayoutParams(imageviewparam);
                    // Id equals the map key, which the long-press handler uses to find the file
                    // name.
                    imageview.setId(filename_count * 1);
                    imageviewLayoutForAllImages.addView(imageview);

                    attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                    imageviewLayoutForAllImages.setVisibility(View.VISIBLE);

                    final View myview = imageview;
                    imageview.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                            alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    int imagefileID = myview.getId();
                                    dialog.dismiss();
                                    // Resolves the name through the view's id, then drops the map
                                    // entry, the preview and the file itself.
                                    String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                    File files = new File(sourcefile_path);
                                    ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                    imageviewLayoutForAllImages.removeView(myview);
                                    files.delete();
                                    Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
                                }
                            });

                            alertDialog.show();
                            return true;
                        }
                    });

                    // Reached only when every step above succeeded; after an exception the entry
                    // put above stays under this key, and the next photo reuses the key and
                    // overwrites it.
                    filename_count++;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Looks up the name stored when the camera was launched; the counter has not
                    // moved since, because it only advances here.
                    String filePath = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + VideoFileNameshashMap.get(String.valueOf(video_filename_count)).toString();
                    File VideoFile = new File(filePath);
                    // MICRO_KIND asks for the smallest thumbnail size; if no frame can be decoded
                    // the bitmap is null and the preview shows nothing.
                    Bitmap imageBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                    android.app.ActionBar.LayoutParams VideoTHumbnil = new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    VideoTHumbnil.setMargins(5, 1, 2, 1);
                    final ImageView videoThumbnil = new ImageView(getActivity());
                    videoThumbnil.setImageBitmap(imageBitmap);
                    videoThumbnil.setLayoutParams(VideoTHumbnil);
                    videoThumbnil.setId(video_filename_count * 1);
                    Activity_Linear_Layout_Video_preview_addview_two.addView(videoThumbnil);

                    Linear_Layout_attendance_Video_preview.setVisibility(View.VISIBLE);
                    Activity_Linear_Layout_Video_preview_addview_two.setVisibility(View.VISIBLE);
                    final View myview = videoThumbnil;
                    videoThumbnil.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setButton("Remove Video ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    int ThumbnileID = myview.getId();
                                    String filePathTemp = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + VideoFileNameshashMap.get(String.valueOf(ThumbnileID)).toString();
                                    Activity_Linear_Layout_Video_preview_addview_two.removeView(myview);
                                    File file = new File(filePathTemp);
                                    file.delete();
                                    VideoFileNameshashMap.remove(String.valueOf(ThumbnileID));
                                    Toast.makeText(getActivity(), "Video Deleted", Toast.LENGTH_SHORT).show();
                                }
                            });
                            alertDialog.show();
                            return true;
                        }
                    });
                    // Advancing here, after the result, keeps the launch and the lookup on the
                    // same key.
                    video_filename_count++;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        // browsed file attachment
        else if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    final Uri uri = data.getData();
                    // Turns the picked content Uri into a file path, then keeps only the part
                    // after the last "/0/", e.g. "/storage/emulated/0/Download/a.png" becomes
                    // "Download/a.png". A path without "/0/" is kept whole.
                    final String filePath4 = commonCode.getPathtemp(getActivity(), uri);
                    String[] strF = filePath4.split("/0/");
                    if (strF.length > 0) {
                        // The last four characters serve as the extension; ".jpeg" has five, so it
                        // is tested with endsWith instead.
                        String filenameExtension = filePath4.substring(filePath4.length() - 4, filePath4.length());
                        // Every browsed file gets a map entry and so is listed and uploaded, but
                        // only images get a preview and a way to remove them.
                        SelectedFileForAcitivity.put(String.valueOf(selectFile_count), strF[strF.length - 1]);
                        String[] strtemp = strF[strF.length - 1].split("/");

                        if (filenameExtension.equals(".jpg") || filePath4.endsWith(".jpeg") || filenameExtension.equals(".png")) {

                            android.app.ActionBar.LayoutParams imageviewparam = new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            imageviewparam.setMargins(5, 1, 2, 1);
                            final ImageView imageview = new ImageView(getActivity());
                            final String selectedFileKey = String.valueOf(selectFile_count);

                            // Call to set imagethumbnil from url
                            commonCode.setimagethumbnilfromurl(imageview, filePath4);

                            imageview.setLayoutParams(imageviewparam);
                            // Removal goes through the captured selectedFileKey, so this id,
                            // borrowed from filename_count without advancing it, is not used to
                            // find the entry.
                            imageview.setId(filename_count * 1);
                            imageviewLayoutForAllImages.addView(imageview);

                            attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                            imageviewLayoutForAllImages.setVisibility(View.VISIBLE);

                            imageview.setOnLongClickListener(new OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View view) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    final View myview = view;
                                    alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            int imagefileID = myview.getId();
                                            dialog.dismiss();
                                            // Only the listing goes away; the picked file stays on
                                            // the device because it was never copied into the
                                            // media folder.
                                            SelectedFileForAcitivity.remove(selectedFileKey);
                                            imageviewLayoutForAllImages.removeView(myview);
                                            Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();

                                        }
                                    });

                                    alertDialog.show();
                                    return true;
                                }
                            });

                        }


                        // Advanced for every browsed file, image or not, so keys never repeat.
                        selectFile_count++;
                    }
                } catch (Exception ex) {

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Saves the activity locally: one row in Teacher_Attendance_status, inserted or else updated,
     * and one Pending row in Pending_Batctjobs for later syncing. It also sets the EntityID field
     * that submitStudentAttendance uses right after calling it. Errors are written to a log file
     * through writeToFile instead of being shown.
     */
    public void StoreAttendanceInDB() {
        try {

            JSONObject studentlist = new JSONObject();
            Attendance_Topic = AttendanceTopicText.getText().toString();
            // EntityID joins institute, class, activity and user with today's date in this
            // pattern, not the picked date.
            SimpleDateFormat uidDateFormat = new SimpleDateFormat("dd/MMyyy");
            String format2 = uidDateFormat.format(new Date());
            EntityID = InstituteId + "" + CourseClassID + "" + CourseSubjectPlanActivityId + "" + UserId + "" + format2;
            String AttendanceEntityID = CourseSubjectPlanActivityId + UserId + SelectedDate;

            String StrDate = commonCode.getDateFormatyyyy_mm_dd(AddActivitydate.getText().toString());

            String[] sdtudentarr = new String[1];

            // One "newcol"-separated row: two empty columns, then class, institute, date, template
            // detail, end time, start time, activity type, user and activity id, in that order.
            sdtudentarr[0] = "newcol" + "newcol" + CourseClassID + "newcol" + InstituteId + "newcol" + StrDate + "newcol" + TemplateDetailsId + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType + "newcol" + UserId + "newcol" + CourseSubjectPlanActivityId;
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("AttendanceEntityID", AttendanceEntityID);
            dbvalues.put("EntityID", EntityID);
            dbvalues.put("UserId", UserId);
            // Stored as the JSON text {"strStudentArray":[row]}, the same field name the server
            // request uses.
            dbvalues.put("Attendance", studentlist.put("strStudentArray", new JSONArray(Arrays.asList(sdtudentarr))).toString());
            dbvalues.put("ActualActivity", Attendance_Topic);
            // getFileName also rebuilds the name lists; the stored value keeps names and the
            // browsed-folder part after "$".
            dbvalues.put("filename", getFileName().toString());
            dbvalues.put("ClassCourseId", CourseClassID);
            dbvalues.put("Date", StrDate);
            dbvalues.put("STARTTIME", StartTime.toString());
            dbvalues.put("ENDTIME", EndTime.toString());
            dbvalues.put("CourseUnitSubjectId", CourseClasssubjectID.toString());
            // insert returns -1 when the row cannot be added, for example on a constraint
            // conflict, and the row is then updated with the same values.
            long rownum = db.insert("Teacher_Attendance_status", null, dbvalues);

            if (rownum < 0) {
                dbhelper.ActivityUpdate(dbvalues);
            }

            // Insert Data in Syncronisation Table
            ContentValues dbvalues1 = new ContentValues();
            dbvalues1.put("EntityID", EntityID);
            dbvalues1.put("EntityType", "Attendance");
            dbvalues1.put("ClassCourseId", CourseClassID);
            dbvalues1.put("InstituteId", InstituteId);
            dbvalues1.put("Date", StrDate);
            dbvalues1.put("UserId", UserId);
            dbvalues1.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
            dbvalues1.put("EventStatus", "Pending");
            dbvalues1.put("className", ClassName1);
            dbvalues1.put("subjectName", subjectName1);
            // A successful submit later calls updatePendingAttendance with this EntityID and
            // "Submitted".
            long rownum1 = db.insert("Pending_Batctjobs", null, dbvalues1);

            if (rownum1 <= 0) {
                Toast.makeText(getActivity(), "Recrord NOT inserted", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception ex) {


            commonCode.writeToFile("Pending_BatctjobsActualActivity", "Doesnot insert" + ex.getMessage());


        }
    }

    /**
     * Returns one string for all attachments: names joined with commas in the order videos,
     * recordings, photos, browsed files, then a "$" plus the folder part for each browsed file.
     * Example: v.mp4, r.amr, p.jpg and browsed Download/a.png give
     * "v.mp4,r.amr,p.jpg,a.png$Download/"; with no attachments it returns "". It also refills the
     * four name lists, which the upload code reads afterwards.
     */
    public String getFileName() {
        // Clearing first keeps repeated calls from piling up names from earlier submits.
        ImageFileNames.clear();
        AudioFileNames.clear();
        VideoFileNames.clear();
        SelectedFileForUpdate.clear();
        strTempfileNames = "";


        for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
            String key = entry.getKey();
            ImageFileNames.add(ImageFileNameshashMap.get(key));

        }
        for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
            String key = entry.getKey();
            AudioFileNames.add(AudioFileNameshashMap.get(key));
        }
        for (Map.Entry<String, String> entry : VideoFileNameshashMap.entrySet()) {
            String key = entry.getKey();
            VideoFileNames.add(VideoFileNameshashMap.get(key));
        }
        int IMagecountfiles = ImageFileNames.size();
        int Audiocountfiles = 0, Videocountfiles = 0;

        Audiocountfiles = AudioFileNames.size();
        Videocountfiles = VideoFileNames.size();

        for (int k = 0; k < Videocountfiles; k++) {
            if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                strTempfileNames = strTempfileNames + VideoFileNames.get(k);
            } else {
                strTempfileNames = strTempfileNames + "," + VideoFileNames.get(k);
            }
        }

        for (int j = 0; j < Audiocountfiles; j++) {
            if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                strTempfileNames = strTempfileNames + AudioFileNames.get(j);
            } else {
                strTempfileNames = strTempfileNames + "," + AudioFileNames.get(j);
            }
        }
        for (int i = 0; i < IMagecountfiles; i++) {
            if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {

                strTempfileNames = strTempfileNames + ImageFileNames.get(i);
            } else {

                strTempfileNames = strTempfileNames + "," + ImageFileNames.get(i);
            }
        }
        for (Map.Entry<String, String> entry : SelectedFileForAcitivity.entrySet()) {
            String key = entry.getKey();
            SelectedFileForUpdate.add(SelectedFileForAcitivity.get(key));
        }

        for (int f = 0; f < SelectedFileForUpdate.size(); f++) {
            String[] tempfilename = SelectedFileForUpdate.get(f).split("/");

            if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                strTempfileNames = strTempfileNames + tempfilename[tempfilename.length - 1];
            } else {
                strTempfileNames = strTempfileNames + "," + tempfilename[tempfilename.length - 1];
            }
        }
        // Each browsed file adds its own folder, so two files give two "$" parts, e.g.
        // "$Download/$Docs/"; the callers that split this string read only the first folder.
        for (int s = 0; s < SelectedFileForUpdate.size(); s++) {
            if (s == 0) {
                String PathFile = SelectedFileForUpdate.get(s);
                // Keeps everything up to and including the last slash; a value without a slash
                // gives an empty folder part.
                String pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/") + 1);
                strTempfileNames = strTempfileNames + "$" + pathfileactual;
            } else {
                String PathFile = SelectedFileForUpdate.get(s);
                String pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/") + 1);
                strTempfileNames = strTempfileNames + "$" + pathfileactual;
            }
        }

        return strTempfileNames;
    }


    /**
     * Items 1 to 4 are hidden by position, so the attendance_type menu must have at least five
     * items. Returning true from the listener consumes the click, so
     * onOptionsItemSelected does not also receive Submit_attendance.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.attendance_type, menu);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        Submit = menu.findItem(R.id.Submit_attendance);
        Submit.setVisible(true);
        Submit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Same rule as the on-screen submit button: an empty topic is refused, and the
                // network check chooses between the submit task and a confirm-then-store dialog.
                strTempTopic = AttendanceTopicText.getText().toString();
                int titlelen = strTempTopic.length();
                if (titlelen <= 0) {
                    Toast.makeText(getActivity(), "No Activity Added", Toast.LENGTH_SHORT).show();
                } else {
                    if (connectivity.hasNetwork()) {
                        new submitStudentAttendance().execute();


                    } else {
                        AlertDialog.Builder alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialog = new AlertDialog.Builder(getActivity(),
                                    R.style.alert);
                        } else {
                            alertDialog = new AlertDialog.Builder(getActivity());
                        }
                        alertDialog.setTitle("NO internet");
                        alertDialog.setMessage("NO internet connection, Activity will be submitted when internet connection connects");
                        alertDialog.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        StoreAttendanceInDB();
                                    }
                                });

                        alertDialog.create();
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Submit item found in onCreateOptionsMenu; when the menu is built again the field points at
     * the new item.
     */
    MenuItem Submit;

    /**
     * Returns true for every item. Submit_attendance's own click listener already returns true, so
     * the matching branch here only runs if that listener is absent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        try {
            if (itemId == R.id.Submit_attendance) {
                strTempTopic = AttendanceTopicText.getText().toString();
                int titlelen = strTempTopic.length();
                if (titlelen <= 0) {
                    Toast.makeText(getActivity(), "No Activity Added", Toast.LENGTH_SHORT).show();
                } else {
                    if (connectivity.hasNetwork()) {
                        new submitStudentAttendance().execute();


                    } else {
                        AlertDialog.Builder alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialog = new AlertDialog.Builder(getActivity(),
                                    R.style.alert);
                        } else {
                            alertDialog = new AlertDialog.Builder(getActivity());
                        }
                        alertDialog.setTitle("NO internet");
                        alertDialog.setMessage("NO internet connection, Activity will be submitted when internet connection connects");
                        alertDialog.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        StoreAttendanceInDB();
                                    }
                                });

                        alertDialog.create();
                        alertDialog.show();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Rebuilds attendanceMediaPath from the given date and times the same way onCreateView does,
     * creates the folder if needed, and adds a preview and map entry for every .amr, .jpg and .png
     * file in it. It does not check the maps first, so calling it twice lists each file twice
     * under new keys.
     */
    public void reloadattachments(String strDate, String strStartTime, String strEndTime) {
        String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(strDate);
        strAttendanceDate = strAttendanceDate.replaceAll("\\/", "_");
        String strlecturTime = strStartTime + "to" + strEndTime;
        strlecturTime = strlecturTime.replaceAll(":", "_");
        strlecturTime = strlecturTime.replaceAll(" ", "_");

        attendanceMediaPath = "Verifer/Attendance/" + strAttendanceDate + "/" + strlecturTime;

        // Creating the folder before listing means a new lecture gets an empty folder and an empty
        // list.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A null or empty listing adds nothing.
        List<File> filenames = commonCode.getFileListFromPath(file);
        if (filenames != null && !filenames.isEmpty()) {
            for (int i = 0; i < filenames.size(); i++) {
                final String strfileName = filenames.get(i).getName().toString();
                final File TempFile = filenames.get(i);

                if (strfileName.endsWith(attendanceAudioFileExtension)) {
                    // Takes the next recording key; the view id below is the same number so
                    // long-press removal can find it.
                    AudioFileNameshashMap.put(String.valueOf(Record_filename_count), strfileName);

                    android.app.ActionBar.LayoutParams layoutParams = new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    layoutParams.setMargins(10, 10, 10, 10);
                    final TextView fileTextViewPreview = new TextView(getActivity());
                    fileTextViewPreview.setId(Record_filename_count);
                    fileTextViewPreview.setLayoutParams(layoutParams);
                    fileTextViewPreview.setText(strfileName);
                    fileTextViewPreview.setTextColor(Color.WHITE);

                    Linear_Layout_Attendance_Audio_preview.addView(fileTextViewPreview);
                    Linear_Layout_Attendance_Audio_preview.setVisibility(View.VISIBLE);

                    fileTextViewPreview.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View texview) {
                            final View myview = texview;
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    int textviewId = myview.getId();
                                    dialog.dismiss();
                                    String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
                                    File files = new File(sourcefile_path);
                                    AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                    Linear_Layout_Attendance_Audio_preview.removeView(myview);
                                    files.delete();
                                    Toast.makeText(getActivity(), "Recording Deleted", Toast.LENGTH_SHORT).show();
                                }
                            });

                            alertDialog.show();
                            return true;
                        }
                    });

                    // A short tap opens the file through openMediafileWithIntent.
                    fileTextViewPreview.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            commonCode.openMediafileWithIntent(getActivity(), TempFile);
                        }
                    });

                    Record_filename_count++;

                } else if (strfileName.endsWith(attendancePhotoFileExtension) || strfileName.endsWith(".png")) {
                    try {
                        ImageFileNameshashMap.put(String.valueOf(filename_count), TempFile.getName());
                        // decodeFile returns null for a file it cannot read; the preview is then
                        // empty but still removable.
                        final Bitmap bitmapPic = BitmapFactory.decodeFile(TempFile.getAbsolutePath());
                        // Fixed 100 by 150 pixel previews, unlike the wrap-content previews of
                        // freshly taken photos.
                        android.app.ActionBar.LayoutParams imageviewparam = new android.app.ActionBar.LayoutParams(100, 150, 1);
                        imageviewparam.setMargins(5, 1, 2, 1);
                        final ImageView imageview = new ImageView(getActivity());
                        imageview.setImageBitmap(bitmapPic);
                        imageview.setLayoutParams(imageviewparam);
                        imageview.setId(filename_count);

                        attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                        imageviewLayoutForAllImages.setVisibility(View.VISIBLE);
                        imageviewLayoutForAllImages.addView(imageview);

                        final View myview = imageview;
                        imageview.setOnLongClickListener(new OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        int imagefileID = myview.getId();
                                        dialog.dismiss();
                                        String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                        // Create file to delete
                                        File files = new File(sourcefile_path);
                                        //Remove id from hash Map
                                        ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                        //Remove  View From Imageview
                                        imageviewLayoutForAllImages.removeView(myview);
                                        //delete the file
                                        files.delete();
                                        Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                alertDialog.show();
                                // Returning true consumes the long press, so lifting the finger
                                // does not also fire the click listener that opens the file.
                                return true;
                            }
                        });

                        imageview.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                commonCode.openMediafileWithIntent(getActivity(), TempFile);
                            }
                        });
                        // Advanced only after the preview is added; a failure leaves the map entry
                        // under a key the next image reuses.
                        filename_count++;
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            }
        }
    }

    /**
     * Adds previews and map entries for every .amr, .jpg and .png file in the folder. Existing
     * previews and entries are kept, and files already in a map are skipped.
     */
    public void reloadattachments1(String filePathimage) {
        // The folder is listed before it is created, so a missing folder yields whatever
        // getFileListFromPath returns for it and is only created afterwards.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + filePathimage + "/");
        List<File> filenames = commonCode.getFileListFromPath(file);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (filenames != null && !filenames.isEmpty()) {
            for (int i = 0; i < filenames.size(); i++) {
                final String strfileName = filenames.get(i).getName().toString();
                final File TempFile = filenames.get(i);
                // containsValue scans every entry, so the duplicate check matches by file name,
                // whatever key the name sits under.
                if (strfileName.endsWith(attendanceAudioFileExtension) && !AudioFileNameshashMap.containsValue(strfileName)) {
                    AudioFileNameshashMap.put(String.valueOf(Record_filename_count), strfileName);

                    android.app.ActionBar.LayoutParams layoutParams = new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    layoutParams.setMargins(10, 10, 10, 10);
                    final TextView fileTextViewPreview = new TextView(getActivity());
                    fileTextViewPreview.setId(Record_filename_count);
                    fileTextViewPreview.setLayoutParams(layoutParams);
                    fileTextViewPreview.setText(strfileName);
                    fileTextViewPreview.setTextColor(Color.WHITE);

                    Linear_Layout_Attendance_Audio_preview.addView(fileTextViewPreview);
                    Linear_Layout_Attendance_Audio_preview.setVisibility(View.VISIBLE);

                    fileTextViewPreview.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View texview) {
                            final View myview = texview;
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    int textviewId = myview.getId();
                                    dialog.dismiss();
                                    String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
                                    File files = new File(sourcefile_path);
                                    AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                    Linear_Layout_Attendance_Audio_preview.removeView(myview);
                                    files.delete();
                                    Toast.makeText(getActivity(), "Recording Deleted", Toast.LENGTH_SHORT).show();
                                }
                            });

                            alertDialog.show();
                            return true;
                        }
                    });

                    fileTextViewPreview.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            commonCode.openMediafileWithIntent(getActivity(), TempFile);
                        }
                    });
                    Record_filename_count++;
                } else if ((strfileName.endsWith(attendancePhotoFileExtension) || strfileName.endsWith(".png")) && !ImageFileNameshashMap.containsValue(strfileName)) {
                    try {
                        ImageFileNameshashMap.put(String.valueOf(filename_count), TempFile.getName());
                        final Bitmap bitmapPic = BitmapFactory.decodeFile(TempFile.getAbsolutePath());
                        android.app.ActionBar.LayoutParams imageviewparam = new android.app.ActionBar.LayoutParams(100, 150, 1);
                        imageviewparam.setMargins(5, 1, 2, 1);
                        final ImageView imageview = new ImageView(getActivity());
                        imageview.setImageBitmap(bitmapPic);
                        imageview.setLayoutParams(imageviewparam);
                        imageview.setId(filename_count);
                        attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                        imageviewLayoutForAllImages.setVisibility(View.VISIBLE);
                        imageviewLayoutForAllImages.addView(imageview);
                        final View myview = imageview;
                        imageview.setOnLongClickListener(new OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                                alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        int imagefileID = myview.getId();
                                        dialog.dismiss();
                                        String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                        File files = new File(sourcefile_path);
                                        ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                        imageviewLayoutForAllImages.removeView(myview);
                                        files.delete();
                                        Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                alertDialog.show();
                                return true;
                            }
                        });

                        imageview.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                commonCode.openMediafileWithIntent(getActivity(), TempFile);
                            }
                        });

                        filename_count++;
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            }
        }
    }

    //Show Syllabus Topic
    public void showSyllabusTopics() {
        // Builds a full-screen dialog listing each syllabus row with a checkbox, unit number and
        // subtopic, grouped under topic headers that show a coverage percentage, and ends with
        // totals for planned, conducted, remaining and extra sessions. Ticks are kept in
        // ArrMpSyallabusCoveredList; the dialog's own buttons only close it.
        try {

            // Created on first use so the checkbox listeners and getsyallabusCoveredTopics have a
            // map to work with; later openings keep the earlier ticks.
            if (ArrMpSyallabusCoveredList == null) {
                ArrMpSyallabusCoveredList = new HashMap<String, String>();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final Dialog syllabusdialog = new Dialog(getActivity(), android.R.style.Theme_Black);
            // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
            syllabusdialog.requestWindowFeature(1);
            syllabusdialog.setContentView(R.layout.attendance_syllabus_dialoge_layout);
            // Back does not close it; only the close icon or submit button dismiss it.
            syllabusdialog.setCancelable(false);
            // The database is read only when nothing is cached, so a list loaded by
            // getSyllabusFromDB is reused.
            if (ArrMpSyallabusList == null || ArrMpSyallabusList.size() == 0)
                ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(CourseClasssubjectID, CourseClassID);
            HashMap<String, String> map;
            String temp = ArrMpSyallabusCoveredList.get("");

            syallabus_Header_close_dialog = (ImageView) syllabusdialog.findViewById(R.id.close_dialog);
            syllabus_topic_linearLayout = (LinearLayout) syllabusdialog.findViewById(R.id.syllabus_topic_linearLayout);
            syllabud_topics_Submit_Button = (Button) syllabusdialog.findViewById(R.id.syllabud_topics_Submit_Button);
            syllabud_Submit_Button = (Button) syllabusdialog.findViewById(R.id.syllabud_Submit_Button);
            syallabus_Topics_Planned_Sessions = (TextView) syllabusdialog.findViewById(R.id.syallabus_Topics_Planned_Sessions);
            syallabus_Topics_Remaining_Sessions = (TextView) syllabusdialog.findViewById(R.id.syallabus_Topics_Remaining_Sessions);
            syallabus_Topics_Conducted_Sessions = (TextView) syllabusdialog.findViewById(R.id.syallabus_Topics_Conducted_Sessions);
            syallabus_Topics_ExtraConducted_Sessions = (TextView) syllabusdialog.findViewById(R.id.syallabus_Topics_ExtraConducted_Sessions);
            Syllabus_topics_Cancel_Button = (Button) syllabusdialog.findViewById(R.id.Syllabus_topics_Cancel_Button);


            syllabud_topics_Submit_Button.setVisibility(View.GONE);
            Syllabus_topics_Cancel_Button.setVisibility(View.GONE);
            // The topic submit and cancel buttons stay hidden, leaving the close icon and the
            // plain submit button.
            syallabus_Header_close_dialog.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout LL[] = new LinearLayout[ArrMpSyallabusList.size()];
            LinearLayout.LayoutParams gvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams gvParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            param.setMargins(2, 2, 2, 2);
            String TempTopic = "";
            int extraCunducted = 0, i;

            if (ArrMpSyallabusList != null && ArrMpSyallabusList.size() != 0) {
                for (i = 0; i < ArrMpSyallabusList.size(); i++) {
                    map = ArrMpSyallabusList.get(i);  // get full map at position i
                    LL[i] = new LinearLayout(getActivity());
                    // Each kind of view gets its own id base (100000 subtopic, 200000 checkbox,
                    // 300000 row, 500000 unit, 600000 header) plus the row index, keeping ids
                    // apart while there are fewer than 100000 rows.
                    LL[i].setId(300000 + i);

                    //TextView to Show Syllabus Topic Header
                    TextView TVSyllabus_topicHeader = new TextView(getActivity());
                    TVSyllabus_topicHeader.setId(600000 + i);
                    TVSyllabus_topicHeader.setLayoutParams(gvParam1);
                    TVSyllabus_topicHeader.setTypeface(null, Typeface.BOLD);

                    //Textview to show Sylabus Unit no.
                    TextView TVSyllabusUnitNo = new TextView(getActivity());
                    TVSyllabusUnitNo.setId(500000 + i);
                    TVSyllabusUnitNo.setText(map.get("UnitAndSequenceNo"));
                    TVSyllabusUnitNo.setLayoutParams(gvParam);


                    //TextView to Show Syllabus
                    TextView TVSyllabus = new TextView(getActivity());
                    TVSyllabus.setId(100000 + i);
                    TVSyllabus.setText(map.get("SubjectSubTopicName"));
                    TVSyllabus.setLayoutParams(gvParam);


                    //CheckBox to show Syllabus selected
                    CheckBox syllabusCoveredChkBox = new CheckBox(getActivity());
                    syllabusCoveredChkBox.setId(200000 + i);
                    syllabusCoveredChkBox.setText("");
                    syllabusCoveredChkBox.setLayoutParams(gvParam);

                    // Rows with a covered id turn green, and orange instead when planned sessions
                    // still exceed conducted ones, e.g. NoOfSession 4 and ConductedSessions 3
                    // leave 1, so orange.
                    if (map.get("SyllabusCoverdID") != null && map.get("SyllabusCoverdID").length() != 0) {
                        LL[i].setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_green_light));
                        int cps = Integer.parseInt(map.get("NoOfSession"));
                        int ccs = Integer.parseInt(map.get("ConductedSessions"));
                        if (cps - ccs > 0) {
                            LL[i].setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_orange_dark));
                        }
                    }

                    // Captured so the listener writes the key of its own row.
                    final int pos = i;
                    // The saved tick is restored before the listener is attached, so setChecked
                    // here does not write back into the map.
                    if (ArrMpSyallabusCoveredList.containsKey(map.get("CourseUnitSubjectTeachingPlanDetailId")) && ArrMpSyallabusCoveredList.get(map.get("CourseUnitSubjectTeachingPlanDetailId")).equals("selected")) {

                        syllabusCoveredChkBox.setChecked(true);
                    }

                    // Unchecking stores "Unselected" rather than removing the key;
                    // getsyallabusCoveredTopics then skips such entries.
                    syllabusCoveredChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                ArrMpSyallabusCoveredList.put(ArrMpSyallabusList.get(pos).get("CourseUnitSubjectTeachingPlanDetailId"), "selected");
                            } else {
                                ArrMpSyallabusCoveredList.put(ArrMpSyallabusList.get(pos).get("CourseUnitSubjectTeachingPlanDetailId"), "Unselected");
                            }
                        }
                    });

                    //To Create Horizontal Layout for Each syllabus row
                    LL[i].addView(syllabusCoveredChkBox);
                    LL[i].addView(TVSyllabusUnitNo);
                    LL[i].addView(TVSyllabus);
                    LL[i].setOrientation(LinearLayout.HORIZONTAL);


                    //To Show Topic Header of each syllabus Topic
                    if (TempTopic.equals("") || !TempTopic.equals(map.get("SubjectTopicName"))) {
                        ArrayList<HashMap<String, String>> arrmap = dbhelper.getsyllabusSyllabusTopicCovered(CourseClasssubjectID, CourseClassID, map.get("UnitNo").toString());
                        int CCount = 0, Pcount = 0, ECount = 0;
                        for (int k = 0; k < arrmap.size(); k++) {

                            CCount += Integer.parseInt(arrmap.get(k).get("ConductedSessions").toString());
                            Pcount += Integer.parseInt(arrmap.get(k).get("NoOfSession").toString());

                            if (Integer.parseInt(arrmap.get(k).get("ExtraSessions").toString()) > 0) {
                                ECount += Integer.parseInt(arrmap.get(k).get("ExtraSessions").toString());
                            }

                        }
                        // Extra sessions are taken out of the conducted count and added to the
                        // dialog-wide extra total. Example: conducted 6, planned 8, extra 2 gives
                        // 4 of 8, shown as 50.0%.
                        if (ECount > 0) {
                            CCount -= ECount;

                            extraCunducted += ECount;
                        }
                        // Float division: with no planned sessions it gives NaN or Infinity
                        // instead of throwing.
                        float percentage = (float) CCount / Pcount * 100;
                        TempTopic = map.get("SubjectTopicName");
                        TVSyllabus_topicHeader.setText(TempTopic + " (" + String.valueOf(percentage) + "%)");
                        syllabus_topic_linearLayout.addView(TVSyllabus_topicHeader);
                    }
                    syllabus_topic_linearLayout.addView(LL[i]);
                }

                HashMap<String, String> tempmap = dbhelper.getsyllabusTotalSyllabusCovered(CourseClasssubjectID, CourseClassID, "");
                // Totals use the subject-wide sums minus the extras gathered from the headers.
                // Example: planned 20, conducted 12, extras 2 gives conducted 10 and remaining 10.
                int totalCunducted = Integer.parseInt(tempmap.get("ConductedSessions")) - extraCunducted;
                int remaining = Integer.parseInt(tempmap.get("NoOfSession")) - totalCunducted;
                syallabus_Topics_Planned_Sessions.setText("Planned Sessions=" + tempmap.get("NoOfSession") + ",");
                syallabus_Topics_Remaining_Sessions.setText("Remaining Sessions=" + String.valueOf(remaining));
                syallabus_Topics_Conducted_Sessions.setText("Conducted Sessions=" + String.valueOf(totalCunducted) + ",");
                syallabus_Topics_ExtraConducted_Sessions.setText("Extra Sessions=" + String.valueOf(extraCunducted));
            } else {
                // With no rows only this message is shown and the session totals are not set.
                TextView TVSyllabus_topicHeader = new TextView(getActivity());
                TVSyllabus_topicHeader.setId(600000);
                TVSyllabus_topicHeader.setText("Syllabus not found");
                TVSyllabus_topicHeader.setLayoutParams(gvParam1);
                TVSyllabus_topicHeader.setTypeface(null, Typeface.BOLD);
                syllabus_topic_linearLayout.addView(TVSyllabus_topicHeader);

            }
            syallabus_Header_close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    syllabusdialog.dismiss();
                }
            });
            // Submitting sends nothing; the ticks stay in ArrMpSyallabusCoveredList for whatever
            // reads them later.
            syllabud_Submit_Button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    syllabusdialog.dismiss();
                    Toast.makeText(getActivity(), "Syllabus Submitted Successfully", Toast.LENGTH_LONG).show();
                }
            });
            syllabusdialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Returns one "newcol" row per ticked topic: date, institute, class, start time, user,
     * activity id and teaching plan detail id. The array is sized to the whole map, so unticked
     * entries leave null slots at the end, e.g. three entries with two ticked give two rows and
     * one null. It needs ArrMpSyallabusCoveredList, which only showSyllabusTopics creates, and it
     * strips a leading zero from the StartTime field for good.
     */
    public String[] getsyallabusCoveredTopics() {
        String[] syllabusArray = new String[ArrMpSyallabusCoveredList.size()];
        String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(AddActivitydate.getText().toString());


        if (StartTime.startsWith("0")) {
            StartTime = StartTime.substring(1, StartTime.length());
        }

        int i = 0;
        for (Map.Entry<String, String> mapEntry : ArrMpSyallabusCoveredList.entrySet()) {

            String strkey = mapEntry.getKey().toString();
            if (mapEntry.getValue().toString().equals("selected")) {
                syllabusArray[i] = strAttendanceDate + "newcol" + InstituteId + "newcol" + CourseClassID + "newcol" + StartTime + "newcol" + UserId + "newcol" + CourseSubjectPlanActivityId + "newcol" + strkey;
                i++;
            }
        }
        return syllabusArray;

    }

    /**
     * Replaces the cached syllabus with the database rows for this subject and class, and shows
     * the syllabus icon only when at least one row exists.
     */
    public void getSyllabusFromDB() {

        ArrMpSyallabusList = new ArrayList<HashMap<String, String>>();

        ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(CourseClasssubjectID, CourseClassID);


        if (ArrMpSyallabusList != null && ArrMpSyallabusList.size() > 0) {

            TakeAudioVideo_Todays_topic_syllabusCovered.setVisibility(View.VISIBLE);

        } else {
            TakeAudioVideo_Todays_topic_syllabusCovered.setVisibility(View.GONE);
        }


    }

    /**
     * Asks the server which attendance type applies for this class, year and weekday, then starts
     * getAllStudents. The type is the first "newcol" field of the first element of "d"; if the
     * reply cannot be parsed, AttendanceType keeps its earlier value and getAllStudents still
     * runs.
     */
    public class Attendance_type extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            JSONObject localJSONObject = new JSONObject();

            try {
                localJSONObject.put("InstituteId", InstituteId);

                localJSONObject.put("strCourseClassId", CourseClassID);
                localJSONObject.put("strYear", strYear);
                localJSONObject.put("strDayOfWeek", DayOfWeek);
            } catch (Exception ex) {
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }

            return commonCode.makeHTTPRequest(VerifierURLverifer + "CheckAttendanceType", localJSONObject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                jsonResponse = new JSONObject(result);
                String[] Token = jsonResponse.getJSONArray("d").getString(0).toString().split("newcol");
                AttendanceType = Token[0].toString();
            } catch (Exception ex) {
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            try {
                // THREAD_POOL_EXECUTOR lets this run alongside other tasks instead of waiting in
                // the serial queue that plain execute() uses.
                new getAllStudents().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Response of getAllStudents. ActivityNotification sends its "d" array as UserData, so a
     * notification built before that task finishes lacks the user data.
     */
    JSONObject jsonResponse1;


    //To get student list
    public class getAllStudents extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }


        /**
         * Requests the student list for today's date, keeps the parsed reply in jsonResponse1 for
         * ActivityNotification, and returns the raw reply.
         */
        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject localjsonobject = new JSONObject();
            String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(formatedDate1);
            try {
                // For any activity type other than CLASS, a batch of "N/A" is sent as an empty
                // string.
                if (!ActivityType.equalsIgnoreCase("CLASS")) {
                    if (CourseClassBatchId.equalsIgnoreCase("N/A")) {
                        CourseClassBatchId = "";
                    }
                }
                // Drops one leading zero from the shared StartTime, e.g. "09:30" to "9:30", which
                // every later use then sees.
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

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", ex.getMessage().toString());
            }

            String jsonString = commonCode.makeHTTPRequest(VerifierURLverifer + "GetStudents_Attendance", localjsonobject.toString());
            try {
                jsonResponse1 = new JSONObject(jsonString);
                JSONArray jsonMainNode = jsonResponse1.getJSONArray("d");
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    String[] Token = jsonMainNode.getString(i).toString().split("newcol");
                    HashMap<String, String> map = new HashMap<String, String>();

                }
            } catch (Exception e) {
                e.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", e.getMessage());
            }


            return jsonString;
        }

    }

    /**
     * Downloads the teaching plan for this subject, unit and class and stores each row in
     * CourseUnitSubjectTeachingPlanDetails, inserting or else updating. onPostExecute then reloads
     * the syllabus from the database and shows the saved activity again, so the dialog reads the
     * local table in both the online and offline cases.
     */
    public class getSessionPlanDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Assigned to the shared dialog field, which other tasks may replace.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Please Wait...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("CourseUnitSubjectId", CourseClasssubjectID);
                jsonobject.put("CourseUnitId", strCourseUnitId);
                jsonobject.put("CourseClassId", CourseClassID);
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }

            String s = commonCode.makeHTTPRequest(VerifierURLverifer + "getSessionPlanDetails", jsonobject.toString());

            try {
                // A reply equal to "TimeOut Exception" or "null" is not parsed and nothing is
                // stored.
                if (!s.equals("TimeOut Exception") && !s.equals("null")) {
                    JSONObject json1 = new JSONObject(s);
                    String jsonstring = json1.getString("d");
                    if (jsonstring.equals("No records Found")) {
                        // doInBackground is off the UI thread, so the toast is posted to it.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "No Activity found", Toast.LENGTH_LONG).show();
                            }
                        });


                    } else {
                        dialog.dismiss();

                        JSONObject obj = new JSONObject(s);

                        if (!s.contains("Invalid Session!") || s.equals("null")) {
                            String notes = obj.getString("d");
                            JSONArray jsonlocalMainNode = new JSONArray(notes);
                            int lengthJsonArr = jsonlocalMainNode.length();

                            ArrMpSyallabusList = new ArrayList<HashMap<String, String>>();
                            for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                                // Each row has its own try, so a row missing a field is skipped
                                // while the rest are stored.
                                try {
                                    JSONObject obj1 = (JSONObject) jsonlocalMainNode.get(i);
                                    ContentValues dbvalues = new ContentValues();
                                    // Row key joining four ids with underscores, e.g. detail 11,
                                    // plan 3, subject 5 and unit-sequence 1.2 give "11_3_5_1.2".
                                    // When the insert fails, the row is updated instead.
                                    String syllabusId = obj1.getString("CourseUnitSubjectTeachingPlanDetailId") + "_" + obj1.getString("SubjectTeachingPlanId") + "_" + obj1.getString("CourseUnitSubjectId") + "_" + obj1.getString("UnitAndSequenceNo");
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
                                    long rownum = db.insert("CourseUnitSubjectTeachingPlanDetails", null, dbvalues);

                                    if (rownum <= 0) {
                                        dbhelper.UpdateCourseUnitSubjectTeachingPlanDetails(dbvalues);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }

                    }
                }
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissing here also covers replies where the background path threw before its own
            // dismiss calls.
            dialog.dismiss();
            try {
                JSONObject jsonobject = new JSONObject(result);
                String jsonstring = jsonobject.getString("d");
                // Anything but "No records Found" refreshes from the database; a reply that is not
                // JSON throws and nothing is refreshed.
                if (!jsonstring.equals("No records Found")) {
                    getSyllabusFromDB();
                    ShowActivityData();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Online submit: saves the activity locally, posts it to InsertStudentAttendance, marks the
     * pending job submitted on success, uploads the attachment files, and finally offers to send a
     * notification.
     */
    public class submitStudentAttendance extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Please wait...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

            // These fields are read on the UI thread before the background work uses them.
            StrDate = commonCode.getDateFormatyyyy_mm_dd(AddActivitydate.getText().toString());
            Attendance_Topic = AttendanceTopicText.getText().toString();
            StractivityDate = commonCode.getDateFormatyyyy_mm_dd(AddActivitydate.getText().toString());
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject localjsonobject = new JSONObject();

            // Also refreshes the name lists that the upload below and ActivityNotification read.
            FileNamesForUpload = getFileName().toString();

            String[] sdtudentarr = new String[1];
            // Same column layout as the row stored by StoreAttendanceInDB, with two more empty
            // columns and a trailing separator.
            sdtudentarr[0] = "newcol" + "newcol" + CourseClassID + "newcol" + InstituteId + "newcol" + StrDate + "newcol" + TemplateDetailsId + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType + "newcol" + UserId + "newcol" + CourseSubjectPlanActivityId + "newcol" + "" + "newcol" + "" + "newcol";
            try {
                // The local copy is written before the network call, so the activity stays queued
                // in Pending_Batctjobs when the request fails; a success closes it below.
                StoreAttendanceInDB();
                JSONArray strTempJSONArray = new JSONArray(Arrays.asList(sdtudentarr));
                localjsonobject.put("strStudentArray", strTempJSONArray);
                localjsonobject.put("strActualActivity", Attendance_Topic);
                localjsonobject.put("strfilename", FileNamesForUpload);
                localjsonobject.put("sessionid", SessionId);
                localjsonobject.put("IMEI", strIME);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String str3 = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertStudentAttendance", localjsonobject.toString());
            String MystrResul = "";
            try {
                jsonResponse = new JSONObject(str3);
                String strResult = jsonResponse.get("d").toString();

                MystrResul = strResult;
                // Only a reply containing this text marks the pending job "Submitted"; EntityID is
                // the value StoreAttendanceInDB set just before.
                if (strResult.contains("Attendance Added Successfully !!")) {
                    dbhelper.updatePendingAttendance(EntityID, UserId, "Submitted");
                }
                // Uploads happen for every parsed reply except exactly "Invalid Session!", whether
                // or not the success text was present.
                if (!MystrResul.equals("Invalid Session!")) {
                    String StrDatefilepath = StrDate.replaceAll("/", "_");
                    String BrowsPathFile = "";
                    // Splits the saved list into names and the first browsed folder. Names not
                    // already in one of the three lists, which are the browsed files, are added to
                    // ImageFileNames so they upload with the photos. Example:
                    // "v.mp4,p.jpg,a.png$Download/" adds only a.png, with BrowsPathFile
                    // "Download/".
                    String[] filepathbrowse = SplitedpathFileOrPath(FileNamesForUpload);
                    HashMap<String, String> hashMapFile = new HashMap<String, String>();
                    if (filepathbrowse.length > 0) {
                        String FileNames = filepathbrowse[0];
                        if (filepathbrowse.length > 1) {
                            BrowsPathFile = filepathbrowse[1];
                        }

                        String[] arrmap = FileNames.split(",");
                        for (int i = 0; i < arrmap.length; i++) {

                            // Keys and values are the same name, so the map only removes
                            // duplicates.
                            hashMapFile.put(arrmap[i], arrmap[i]);


                        }
                        for (Map.Entry<String, String> entry : hashMapFile.entrySet()) {
                            String name = hashMapFile.get(entry.getKey());
                            // An empty list splits to one empty name, which this check skips.
                            if (!name.equals("") && !ImageFileNames.contains(name) && !AudioFileNames.contains(name) && !VideoFileNames.contains(name)) {
                                ImageFileNames.add(name);
                            }
                        }
                    }

                    // Server-side folder for the files: institute, class and the activity date
                    // with slashes as underscores.
                    String DeviceSourcePathAttendance = "/AttendanceArtifact/" + InstituteId + "/" + CourseClassID + "/" + StrDatefilepath + "/";
                    // Uploads only when at least one name exists; "NotDelete" is passed through to
                    // the helper as given.
                    if (ImageFileNames.size() + AudioFileNames.size() + VideoFileNames.size() > 0) {
                        commonCode.AttendanceUploadMediafiles(ImageFileNames, AudioFileNames, VideoFileNames, attendanceMediaPath, BrowsPathFile, DeviceSourcePathAttendance, "NotDelete");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return MystrResul;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // An expired session shows the time-out dialog; any other result, including a failed
            // request, shows the confirm dialog whose OK posts the notification.
            if (result.contains("Invalid Session!")) {
                commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);

            } else {
                AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(),
                            R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("Activity Submitted Shortly...");
                alertDialog.setMessage("Activity Submitted Shortly");
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ActivityNotification relies on the lists and FileNamesForUpload
                                // this task left behind, and this OK button is where it is
                                // started.
                                new ActivityNotification().execute();
                            }
                        });

                alertDialog.create();
                alertDialog.show();
            }
            Toast.makeText(getActivity(), "Activity Submitted", Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }
    }

    String parseDate;

    /**
     * Loads any saved activity row for AttendanceEntityID and subject, puts its topic into the
     * text field, and starts a download for each attached file name into attendanceMediaPath; with
     * several rows the last topic wins. A second later the folder is scanned, so files that finish
     * downloading after that only show up on a later scan.
     */
    public void ShowActivityData() {
        ArrayList<HashMap<String, String>> arrmap = dbhelper.getTodaysActivity(AttendanceEntityID, CourseClasssubjectID);
        if (arrmap.size() > 0) {
            try {
                for (int j = 0; j < arrmap.size(); j++) {
                    HashMap<String, String> maps = new HashMap<String, String>();

                    act = arrmap.get(j).get("ActualActivity");
                    AttendanceTopicText.setText(act);

                    String s1 = arrmap.get(j).get("filename");

                    String AssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(arrmap.get(j).get("Date"));
                    // Server folder date uses the row's Date with slashes turned into underscores,
                    // as the upload did.
                    String StrDatefilepath = arrmap.get(j).get("Date").replaceAll("\\/", "_");
                    String splitedAttendenceFile = arrmap.get(j).get("filename");
                    // Only the part before the first "$" holds names; folder parts of browsed
                    // files are not used here.
                    String[] splitTempFile = SplitedpathFileOrPath(splitedAttendenceFile);
                    // Split the String into String array to get seperate file i.e audio,image and video
                    String[] arrimg = new String[0];
                    // A null filename gives an empty split array, and reading element 0 throws
                    // into this catch, leaving no files to download.
                    try {
                        strTempfileNames = splitTempFile[0];

                        if (strTempfileNames.equals("")) {
                            // No file
                        } else {
                            arrimg = strTempfileNames.split(",");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (arrimg.length > 0) {
                        for (int id = 0; id < arrimg.length; id++) {


                            String DeviceSourcePathAttendanceForDownload = "/AttendanceArtifact/" + InstituteId + "/" + arrmap.get(j).get("ClassCourseId") + "/" + StrDatefilepath + "/" + arrimg[id];

                            // Each file downloads into the media path as it is at this call;
                            // during onCreateView that is still the path built from the arguments.
                            new downloadMediaFile("attendanceTopic", attendanceMediaPath, getActivity()).execute(DeviceSourcePathAttendanceForDownload);


                        }
                    }

                }
                // reload attachments after 1 sec
                Handler handler = new Handler();
                // The delayed scan reads attendanceMediaPath when it runs, which is after
                // onCreateView has rebuilt it from the date field, and reloadattachments1 skips
                // files already listed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadattachments1(attendanceMediaPath);
                    }
                }, 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts the ticked syllabus topics from getsyallabusCoveredTopics to InsertSessionPlanDetails;
     * the reply is only returned.
     */
    public class InsertSessionPlanDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonobject = new JSONObject();
            try {


                JSONArray strsyllabusJSONArray = new JSONArray(Arrays.asList(getsyallabusCoveredTopics()));

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("strTeachingPlanData", strsyllabusJSONArray);

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment  getSessionPlanDetails", ex.getMessage());
            }

            String s = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertSessionPlanDetails", jsonobject.toString());
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses whatever progress dialog the shared field holds; this task never creates
            // one itself.
            dialog.dismiss();
            super.onPostExecute(result);

        }
    }

    /**
     * Splits on a literal "$", escaped because split takes a regex: "a.jpg,b.png$Download/" gives
     * ["a.jpg,b.png", "Download/"], "" gives [""], and trailing empty parts are dropped. A null
     * argument is caught and gives an empty array, so callers must check the length before reading
     * element 0.
     */
    String[] SplitedpathFileOrPath(String str) {
        String[] fileName = new String[0];
        try {
            fileName = str.split("\\$");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileName;
    }

    /**
     * Posts a notification with the topic as message, class and subject as title, the "|"-joined
     * attachment names and the student data from getAllStudents, then uploads the media under the
     * returned notification id. It relies on state left by earlier tasks: FileNamesForUpload and
     * the name lists from submitStudentAttendance, and jsonResponse1 from getAllStudents.
     */
    public class ActivityNotification extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonobject = null;
            String mediaNames = null, BrowsPathFile = null;


            String[] filepathbrowse = SplitedpathFileOrPath(FileNamesForUpload);
            HashMap<String, String> hashMapFile = new HashMap<String, String>();
            if (filepathbrowse.length > 0) {
                String FileNames = filepathbrowse[0];
                // BrowsPathFile stays null when the saved list has no "$" part, that is, no
                // browsed files.
                if (filepathbrowse.length > 1) {
                    BrowsPathFile = filepathbrowse[1];
                }

            }

            // Class and subject joined by a hyphen; when onCreateView took the notification branch
            // both are empty, leaving just "-".
            String Titile = ClassName1 + "-" + subjectName1;

            try {

                // Also refills SelectedFile, which the upload at the end passes on.
                String PictureName = getpictureNames();

                mediaNames = "Subject";
                String scopeval = "";
                String scoprtype = "IIndividual";

                jsonobject = new JSONObject();
                jsonobject.put("ScopeType", scoprtype);
                jsonobject.put("ScopeValue", scopeval);
                jsonobject.put("Message", strTempTopic);
                jsonobject.put("Title", Titile);
                jsonobject.put("attachedPictures", PictureName);
                jsonobject.put("attachedMedia", mediaNames);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("UserId", UserId);
                // If getAllStudents has no reply yet this throws; the catch logs it and the
                // request still goes out with the fields put so far.
                jsonobject.put("UserData", jsonResponse1.getJSONArray("d"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);

            } catch (Exception ex) {

                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
            }
            String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V4", jsonobject.toString());
            try {
                JSONObject tempJsonObject = null;
                tempJsonObject = new JSONObject(strResult);

                // The "d" value is used as the notification id for the media upload.
                String notificationId = tempJsonObject.getString("d");


                // Passes the name lists as left by submitStudentAttendance, including browsed
                // names it added to ImageFileNames, and the browsed folder split off above.
                commonCode.UploadNotificationMediaFiles1(notificationId, ImageFileNames, AudioFileNames, ImageFileNames, SelectedFile, attendanceMediaPath, BrowsPathFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


}
