/*
 * Composes a rich-text post with attached photos, voice recordings and picked files, and queues it
 * in the local database for later upload. onCreate reads the signed-in user's session values and
 * the launching intent's KEY extra. That extra sets Flag, the recipient strings user1, user2 or
 * user3 and CourseClassID, and some of these are filled later by Volley callbacks. Attachments are
 * held in counter-keyed maps whose keys double as preview view ids, and getpictureNames and
 * getpictureNames1 flatten them into delimited name lists. Submitting calls storeNotificationInDB,
 * which writes a job row and a details row sharing one timestamp EntityID; with a network it then
 * starts PendingTaskSynchronisation, and in both cases the screen finishes.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import io.github.mthli.knife.KnifeText;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All compose state sits in instance fields shared by the click handlers built in onCreate, the
 * Volley callbacks, onActivityResult and storeNotificationInDB, which is why the fetch, store and
 * name-list helpers take no arguments and read the fields directly.
 */
public class SendNotificatoion extends Activity
{

    /**
     * Rich-text body editor. storeNotificationInDB saves its toHtml() output as the message, while
     * the submit check for an empty body uses its plain text.
     */
    private KnifeText knife;
    ImageButton Clear, bold, underline, Italic, strikethrough, bullet, Qoute, Link;
    private static final String BOLD = "<b>Bold</b><br><br>";
    private static final String UNDERLINE = "<u>Underline</u><br><br>";
    private static final String ITALIT = "<i>Italic</i><br><br>";
    private static final String STRIKETHROUGH = "<s>Strikethrough</s><br><br>";
    private static final String BULLET = "<ul><li>asdfg</li></ul>";
    private static final String QUOTE = "<blockquote>Quote</blockquote>";
    private static final String LINK = "<a href=\"https://github.com/mthli/Knife\">Link</a><br><br>";
    /**
     * Concatenation of the seven sample fragments above, in bold, italic, underline,
     * strikethrough, bullet, quote, link order.
     */
    private static final String EXAMPLE = BOLD + ITALIT + UNDERLINE + STRIKETHROUGH + BULLET + QUOTE + LINK;
    /**
     * Set to true unconditionally in onCreate, so the submit handler and storeNotificationInDB
     * each overwrite scopeval with CourseClassID and scoprtype with "IIndividual".
     */
    boolean comefromTimetable = false;
    /**
     * Directories relative to the external storage root: recordings go under the audio one, camera
     * photos under the photo one and their thumbnails under its Thumb subfolder; each is created
     * with mkdirs when first needed.
     */
    String notificationAudioPath;
    String notificationPhotoPath;
    String notificationPhotothumbnilPath;
    int file_count;
    EditText sendNotificationDescriptionEdittext, sendNotificationTitleEdittext;
    TextView sendNotificationDescriptionTextview, sendNotificationTitleTextview;
    CheckBox sendNotificationCircularIsAcknowlwdgeble;
    ImageView sendNotification_micImageView, sendNotification_addPhotoImageView, sendNotification_videoImageView;
    TextView sendNotification_SendingNotificationTO_Textview ,AsiisgmentTitile;

    /**
     * Recipient lists. user1 is a comma-joined id list from the intent's student, father or mother
     * ids or from GetAllParticent; user2 is GetClassTeacherFlag's "$"-joined teacher ids; user3 is
     * GetAllStudentList's comma-joined list. storeNotificationInDB picks which one to store by
     * Flag.
     */
    String UesrId = "", user1 = "", user2 = "", user3 = "";
    boolean recordPressed = false;
    String isAcknowledgeble = "";
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Copied from SessionManagement's user map in onCreate; InstituteId and UserId go into every
     * request body and database row built here.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "";
    /**
     * Class whose id goes into both database rows; filled from the intent rows or the
     * DiscussionSubject extra, and copied into scopeval on submit.
     */
    String CourseClassID = "";
    String scopeval = "";
    String scoprtype = "";
    /**
     * Lower-case flag is only compared with "Circular" in storeNotificationInDB to decide whether
     * the acknowledgeable checkbox counts; it is a different field from Flag.
     */
    String flag = "";
    String SyllabusText = "";
    String MainTopic = "";
    String TeacherId = "";
    String MainTeacherId = "";
    SQLiteDatabase db;
    MenuItem submit;
    Button submitbtn;
    boolean photoTaken;
    String strTempClassName;
    ProgressDialog dialog;
    /**
     * hasNetwork gates each server lookup started in onCreate and decides between the offline and
     * online submit paths.
     */
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    ProgressDialog progressDialog;
    LinearLayout sendnotification_audiofileLiearlayout;
    Button sendNotification_Attach_Manual_File;
    LinearLayout Notification_Linear_Layout_Image_file_preview, Notification_Linear_Layout_Image_file_preview1;
    String title, message;
    /**
     * Static, so the counts outlive this activity instance; storeNotificationInDB resets the first
     * two to 0 and 2000. Each counter value becomes both a map key and a preview view id, and the
     * distinct starting points keep recordings (0, 1, ...), camera photos (2000, 2001, ...) and
     * picked files (3000, ...) apart, e.g. the first photo is key "2000" and the first picked file
     * key "3000".
     */
    static int Record_filename_count = 0, filename_count = 2000, selectFile_count = 3000;
    LinearLayout sendNotification_Linear_Layout_Image_file_preview;
    String format;
    JSONObject jsonResponse;
    /**
     * Set by getpictureNames: true when the attachment list holds no picked files, that is only
     * camera photos and recordings or nothing at all. It becomes the CaptureStatus column and, in
     * uploadMedia, forces a single upload pass.
     */
    boolean isOnlyCameraOrAudio = false;
    String assignmentPhotoFileExtension = ".jpg", assignmentAudioFileExtension = ".amr";
    /**
     * fileNames collects the photo and recording names uploadMedia sends; TempfileNames is a copy
     * that setProgessImage shrinks as each upload reports back, so its size tracks what is still
     * pending.
     */
    ArrayList<String> fileNames = new ArrayList<String>();
    ArrayList<String> TempfileNames = new ArrayList<String>();
    /**
     * Attachment maps keyed by the string form of a counter from Record_filename_count,
     * filename_count or selectFile_count. Image and audio values are bare file names;
     * SelectedFileHashMAp values are paths relative to the external storage root. The combined
     * size of the image, audio and selected maps is what the ten-file limit counts.
     */
    HashMap<String, String> ImageFileNameshashMap = new HashMap<String, String>();
    HashMap<String, String> ImageThumbnilFileNameshashMap = new HashMap<String, String>();
    HashMap<String, String> AudioFileNameshashMap = new HashMap<String, String>();
    HashMap<String, String> VideoFileNameshashMap = new HashMap<String, String>();
    /**
     * Supported extensions from commonCode; a picked file is accepted only when its last four
     * characters equal one of the values.
     */
    HashMap<String, String> SuportedFile = new HashMap<>();
    HashMap<String, String> SelectedFileHashMAp = new HashMap<>();
    ArrayList<String> SelectedFile = new ArrayList<>();
    ArrayList<String> SelectedFiles = new ArrayList<>();
    /**
     * Comma-separated picked-file list handed to uploadMedia by the sendNotification task; the
     * submit handler sets it to the empty string.
     */
    String selectFilestr = "";
    String Status = "";
    /**
     * Row lists from the intent for students, fathers and mothers; onCreate takes CourseClassID
     * from them. arrSub rows use the key CourseClassId, the father and mother rows CourseClassid.
     */
    ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    ArrayList<String> ClassTeacher = new ArrayList<String>();
    ArrayList<String> ClassTeacher1 = new ArrayList<String>();
    ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrSub2 = new ArrayList<HashMap<String, String>>();
    final ArrayList<HashMap<String, String>> arrSub3 = new ArrayList<HashMap<String, String>>();
    ArrayList<String> alist1 = new ArrayList<String>();
    ArrayList<String> alist2 = new ArrayList<String>();
    ArrayList<String> alist3 = new ArrayList<String>();
    ArrayList<String> alist4 = new ArrayList<String>();
    /**
     * Single timer shared by the recording dialog's handlers and gettimertime; each stop path
     * cancels it and sets it to null so a later start creates a fresh one.
     */
    Timer timer;
    /**
     * Mode chosen from the intent KEY: empty for Student, Father and Mother, "True" for
     * Discussion, "Assignement" and "DiscussionSubject". It picks the EntityType, the columns of
     * the details row and the confirmation text.
     */
    String Flag = "";
    /**
     * For assignments these become the details row's ScopeType and ScopeValue instead of a
     * recipient scope.
     */
    String AssignemntTitle = "";
    String AssignemntId = "";


    /**
     * Replaced in onCreate by the helper commonCode returns, before db is opened from it.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(this);
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base URL; each request appends a method name such as GetCurrentClassStudentList or
     * PostNotification_V2.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    String GroupId = "";
    /**
     * Upload progress: increamentProgress is the per-file step and removeCount the running
     * percentage that setProgessImage pushes into progressDialog.
     */
    int removeCount = 0;
    int increamentProgress = 0;
    ArrayList<String> ParcepentId = new ArrayList<>();


    /**
     * Reads session values, styles the action bar, binds views, then branches on the intent's KEY
     * extra to set the mode, recipients and class before wiring the attachment, submit and
     * formatting buttons. The session values must be read first, because the network lookups
     * started in the KEY branches build their request bodies from InstituteId, UserId and strYear.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_notification_fragment);
        submitbtn = (Button) findViewById(R.id.submitbtn);
        connectivity = new IsConnectivity(SendNotificatoion.this);
        sessionManagement = new SessionManagement(SendNotificatoion.this);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        // getActionBar returns null when the theme has no action bar; the catch turns the
        // resulting exception into a logged stack trace so the screen still opens.
        try
        {
            ActionBar mActionBar = getActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));
            mActionBar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);

            // setStatusBarColor exists only from API 21, hence the version check around the window
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();

                // draw the system bar background instead of a translucent status bar
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // finally change the color
                window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        dbhelper = commonCode.getdbhelper(SendNotificatoion.this);
        // One writable handle kept for the screen's lifetime; storeNotificationInDB inserts both
        // rows through it.
        db = dbhelper.getWritableDatabase();
        knife = (KnifeText) findViewById(R.id.knife);
        // Puts the cursor at the end of whatever text the editor already holds.
        knife.setSelection(knife.getEditableText().length());

        bold = (ImageButton) findViewById(R.id.bold);
        underline = (ImageButton) findViewById(R.id.underline);
        Italic = (ImageButton) findViewById(R.id.italic);
        strikethrough = (ImageButton) findViewById(R.id.strikethrough);
        bullet = (ImageButton) findViewById(R.id.bullet);
        Qoute = (ImageButton) findViewById(R.id.quote);
        Link = (ImageButton) findViewById(R.id.link);
        Clear = (ImageButton) findViewById(R.id.clear);
        sendnotification_audiofileLiearlayout = (LinearLayout) findViewById(R.id.sendnotification_audiofileLiearlayout);
        sendNotification_Linear_Layout_Image_file_preview = (LinearLayout) findViewById(R.id.sendNotification_Linear_Layout_Image_file_preview);
        sendNotificationTitleEdittext = (EditText) findViewById(R.id.sendNotificationTitleEdittext);
        sendNotificationDescriptionEdittext = (EditText) findViewById(R.id.sendNotificationDescriptionEdittext);
        sendNotification_micImageView = (ImageView) findViewById(R.id.sendNotification_micImageView);
        sendNotification_addPhotoImageView = (ImageView) findViewById(R.id.sendNotification_addPhotoImageView);
        sendNotificationCircularIsAcknowlwdgeble = (CheckBox) findViewById(R.id.sendNotificationCircularIsAcknowlwdgeble);
        notificationAudioPath = "Verifer/Notification/Audio";
        notificationPhotoPath = "Verifer/Notification/Photo";
        notificationPhotothumbnilPath = "Verifer/Notification/Photo/Thumb";
        sendNotification_SendingNotificationTO_Textview = (TextView) findViewById(R.id.sendNotification_SendingNotificationTO_Textview);
        sendNotification_Attach_Manual_File = (Button) findViewById(R.id.sendNotification_Attach_Manual_File);
        AsiisgmentTitile = (TextView) findViewById(R.id.Title1);

        Notification_Linear_Layout_Image_file_preview = (LinearLayout) findViewById(R.id.Notification_Linear_Layout_Image_file_preview);
        Notification_Linear_Layout_Image_file_preview = (LinearLayout) findViewById(R.id.Notification_Linear_Layout_Image_file_preview1);
        SuportedFile = commonCode.getSuportedFile();
        // Timestamp taken once when the screen opens, with a 12-hour hour and no AM/PM marker.
        // Every camera photo on this screen shares it, so photo names differ only by
        // filename_count: UserId, the 14 digits, then 2000 and .jpg for the first photo.
        format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());

        Intent intent = getIntent();
        comefromTimetable = true;
        try
        {
            // A missing KEY extra makes toString throw a NullPointerException, which the catch
            // below logs; Flag then stays empty and no recipient list is filled from the intent.
            String KEY = intent.getStringExtra("KEY").toString();


            // Student, Father and Mother only load an id list and its rows here; the loops after
            // the catch turn them into CourseClassID and user1.
            if (KEY.equals("Student"))
            {
                alist2 = intent.getStringArrayListExtra("arramap");
                arrSub = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("alist8");
            }
            else if (KEY.equals("Father"))
            {
                alist3 = intent.getStringArrayListExtra("FatherId");
                arrSub1 = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("FMobino");
            }
            else if (KEY.equals("Mother"))
            {
                alist4 = intent.getStringArrayListExtra("MotherID");
                arrSub2 = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("MMobino");
            }
            else if (KEY.equals("Discussion"))
            {

                // GroupId names the discussion group whose participants GetAllParticent fetches
                // into user1.
                GroupId = intent.getStringExtra("GroupId").toString();

                // Any user type other than Employee, with a network, asks for the class teachers,
                // which fill user2 for the discussion details row.
                if (!struserType.equals("Employee") || struserType.equals("Admin"))
                {
                    if (connectivity.hasNetwork())
                    {
                        GetClassTeacherFlag();
                    }
                }

                // Flag becomes "True" only when the network is up at this moment; offline it stays
                // empty, so storeNotificationInDB files the post as NotificationForUser rather
                // than GeneralDiscussion.
                if (connectivity.hasNetwork())
                {
                    Flag = "True";
                    GetAllParticent();

                }
            }
            else if (KEY.equals("Assignement"))
            {
                Flag = "Assignement";
                AsiisgmentTitile.setText("Assignment");
                submitbtn.setText("Upload Assignment");
                // The three assignment extras must all be present; a missing one throws from
                // toString and the catch skips the rest of this branch, leaving Flag as
                // "Assignement" but the title, hint and prefill unset.
                AssignemntId = intent.getStringExtra("AssignmentID").toString();
                AssignemntTitle = intent.getStringExtra("AssignemntName").toString();
                Status = intent.getStringExtra("status").toString();
                sendNotificationTitleEdittext.setText(AssignemntTitle);
                sendNotificationTitleEdittext.setEnabled(false);
                sendNotificationDescriptionEdittext.setHint("Enter Assignment Description");
                // Already Submitted or Assessed work cannot be uploaded again: the button is
                // hidden, though the fetched text and files are still shown.
                if (Status.equals("Assessed") || Status.equals("Submitted"))
                {
                    submitbtn.setVisibility(View.GONE);
                }

                if (connectivity.hasNetwork())
                {
                    // Prefills the editor and the preview strip with what this user uploaded
                    // before for the assignment.
                    GetAssignemntFile();
                }
            }
            else if (KEY.equals("DiscussionSubject"))
            {
                Flag = "DiscussionSubject";
                AsiisgmentTitile.setText("Discussion on syllabus");
                CourseClassID = intent.getStringExtra("CourseClassID").toString();
                SyllabusText = intent.getStringExtra("SubPoint").toString();
                MainTopic = intent.getStringExtra("MainTopic").toString();
                TeacherId = intent.getStringExtra("TeacherId").toString();
                sendNotificationTitleEdittext.setText(MainTopic);
                // The syllabus point arrives as plain text and seeds the editor, while the main
                // topic becomes the title.
                knife.setText(SyllabusText);
                sendNotificationDescriptionEdittext.setHint("Enter Description");

                // TeacherId carries "~"-separated parts and only the first is kept, e.g. "T7~X"
                // gives "T7"; GetAllStudentList puts it at the head of user3 and the details row
                // stores it as ClassName.
                MainTeacherId = TeacherId.split("~")[0];

                if (connectivity.hasNetwork())
                {
                    // Fills user3 with the recipients for the syllabus discussion; without a
                    // network the helper's no-connection notice is shown instead and user3 stays
                    // empty.
                    GetAllStudentList();
                }
                else
                {
                    commonCode.NoInternetConnctionCheck(SendNotificatoion.this);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // Each loop keeps overwriting CourseClassID, so the last row's class wins; user1 becomes
        // the comma-joined ids, e.g. ids S1 and S2 give "S1,S2". A later non-empty block replaces
        // the user1 set by an earlier one.
        if (arrSub.size() > 0)
        {
            for (int i = 0; i < arrSub.size(); i++)
            {
                CourseClassID = arrSub.get(i).get("CourseClassId").toString();


            }
            user1 = TextUtils.join(",", alist2);
        }

        if (arrSub1.size() > 0)
        {
            for (int i = 0; i < arrSub1.size(); i++)
            {
                CourseClassID = arrSub1.get(i).get("CourseClassid").toString();


            }
            user1 = TextUtils.join(",", alist3);
        }

        if (arrSub2.size() > 0)
        {
            for (int i = 0; i < arrSub2.size(); i++)
            {
                CourseClassID = arrSub2.get(i).get("CourseClassid").toString();


            }

            user1 = TextUtils.join(",", alist4);
        }

        // Opens a file chooser with request code 20, only while fewer than ten attachments of all
        // three kinds are held; onActivityResult checks the limit again for multi-selections.
        sendNotification_Attach_Manual_File.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int totalFile = 0;
                totalFile = ImageFileNameshashMap.size() + AudioFileNameshashMap.size() + SelectedFileHashMAp.size();
                if (totalFile < 10)
                {
                    Intent intent = new Intent();
                    //sets the select file to all types of files
                    intent.setType("*/*");
                    //allows to select data and return it
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Allows several picks, which come back in ClipData instead of getData.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.putExtra("return-data", true);
                    Intent chooserIntent = Intent.createChooser(intent, "Choose a file");
                    //starts new activity to select file and return data
                    startActivityForResult(Intent.createChooser(chooserIntent, "Complete action using"), 20);
                }
                else
                {
                    Toast.makeText(SendNotificatoion.this, "Maximum 10 files can be attached in one notification", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens a recording dialog whose single button steps through its label: Record starts
        // capture, Stop ends it, Play recording plays it back once, and Stop recording ends
        // playback early. Each dialog has one file name, built from UserId, a timestamp and
        // Record_filename_count, so one dialog yields at most one recording.
        sendNotification_micImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                int totalFile = ImageFileNameshashMap.size() + AudioFileNameshashMap.size() + SelectedFileHashMAp.size();
                if (totalFile < 10)
                {
                    // This stamp is taken when the dialog opens, so the recording's name is fixed
                    // before Record is pressed and Save adds exactly that file.
                    final SimpleDateFormat formatterCapturePicture = new SimpleDateFormat("ddMMyyyyhhmmss");
                    String datepicture = formatterCapturePicture.format(new Date());
                    final String recordFileName = "Record" + UserId + datepicture + String.valueOf(Record_filename_count);
                    final Dialog dialog = new Dialog(SendNotificatoion.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.assingment_record_dialog_layout);
                    // A fresh recorder and player per dialog; both are released when the dialog is
                    // cancelled or saved.
                    final MediaRecorder recorder = new MediaRecorder();
                    final MediaPlayer player = new MediaPlayer();
                    final ImageView assignment_imageview_record = (ImageView) dialog.findViewById(R.id.assignment_imageview_record);
                    final ImageView Assingment_recording_save = (ImageView) dialog.findViewById(R.id.Assingment_recording_save);
                    final ImageView Assingment_recording_cancel = (ImageView) dialog.findViewById(R.id.btncancel);
                    final Button Assingment_play_stop_record = (Button) dialog.findViewById(R.id.Assingment_play_stop_record);
                    final TextView assingment_record_timmer = (TextView) dialog.findViewById(R.id.assingment_record_timmer);
                    final TextView assingment_total_recorede_time = (TextView) dialog.findViewById(R.id.assingment_total_recorede_time);
                    Assingment_recording_cancel.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            // Stopping the timer first keeps its task from writing to the dialog's
                            // text view after dismissal; release errors are only logged.
                            if (timer != null)
                            {
                                timer.cancel();
                                timer = null;
                            }
                            try
                            {
                                recorder.release();
                                player.release();
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });

                    Assingment_play_stop_record.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {

                            try
                            {
                                // Any press of the record button arms recordPressed. Save checks it to
                                // refuse saving before a recording has been started.
                                recordPressed = true;

                                // Branching on the button text makes the label the dialog's only
                                // state; each branch sets the next label before the next press.
                                if (Assingment_play_stop_record.getText().toString().equals("Record"))
                                {
                                    final File file1 = new File(Environment.getExternalStorageDirectory() + "/" + notificationAudioPath + "/");

                                    if (!file1.exists())
                                    {
                                        file1.mkdirs();
                                    }
                                    // MediaRecorder needs source, output format, encoder and
                                    // output file set in this order before prepare and start; AMR
                                    // narrowband matches the .amr extension of the name.
                                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                    recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                                    recorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + notificationAudioPath + "/" + recordFileName + assignmentAudioFileExtension);
                                    recorder.prepare();
                                    recorder.start();
                                    Assingment_play_stop_record.setText("Stop");
                                    assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
                                    // Starts the elapsed-time counter shown while recording.
                                    gettimertime(assingment_record_timmer);
                                }
                                else if (Assingment_play_stop_record.getText().toString().equals("Stop"))
                                {
                                    // The elapsed time is copied into the total label before the
                                    // timer is dropped. After release this recorder cannot be
                                    // started again, and no branch sets the label back to Record.
                                    Assingment_play_stop_record.setText("Play recording");
                                    if (timer != null)
                                    {
                                        timer.cancel();
                                        timer = null;
                                        assingment_total_recorede_time.setText(assingment_record_timmer.getText().toString());
                                    }
                                    recorder.stop();
                                    recorder.release();

                                    assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_busy);
                                }
                                else if (Assingment_play_stop_record.getText().toString().equals("Play recording"))
                                {
                                    Assingment_play_stop_record.setText("Stop recording");
                                    // Plays the file the recorder wrote, using the same per-dialog
                                    // path; the counter restarts from zero for playback because
                                    // gettimertime builds a new task.
                                    player.setDataSource(Environment.getExternalStorageDirectory() + "/" + notificationAudioPath + "/" + recordFileName + assignmentAudioFileExtension);
                                    player.prepare();
                                    player.start();
                                    gettimertime(assingment_record_timmer);
                                    assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
                                    // When playback ends on its own the player is released and the
                                    // button is disabled and greyed, so the recording can be
                                    // played once per dialog.
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                                    {
                                        @Override
                                        public void onCompletion(MediaPlayer player)
                                        {
                                            try
                                            {
                                                player.release();
                                                Assingment_play_stop_record.setEnabled(false);
                                                Assingment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
                                                Assingment_play_stop_record.setText("Play recording");
                                                if (timer != null)
                                                {
                                                    timer.cancel();
                                                    timer = null;

                                                }
                                            }
                                            catch (IllegalStateException e)
                                            {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                }
                                else if (Assingment_play_stop_record.getText().toString().equals("Stop recording"))
                                {
                                    // Ending playback early disables the button the same way as
                                    // natural completion, but the player stays unreleased until
                                    // Save or cancel releases it.
                                    assignment_imageview_record.setImageResource(android.R.drawable.ic_btn_speak_now);
                                    Assingment_play_stop_record.setText("Play recording");
                                    if (player != null)
                                    {
                                        if (player.isPlaying())
                                        {
                                            player.stop();
                                        }
                                    }
                                    if (timer != null)
                                    {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    Assingment_play_stop_record.setEnabled(false);
                                    Assingment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                                Toast.makeText(SendNotificatoion.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                commonCode.writeToFile("AssignmentFragment", ex.toString());
                            }
                        }
                    });

                    Assingment_recording_save.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            // recordPressed is cleared on save, so the next dialog needs a fresh press
                            // before it can save.
                            if (recordPressed)
                            {
                                recordPressed = false;
                                LinearLayout.LayoutParams layoutParams =
                                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                layoutParams.setMargins(5, 10, 10, 20);
                                TextView recordTextViewPreviewforSave = new TextView(SendNotificatoion.this);
                                // The view id is the current Record_filename_count, the same value
                                // used as the map key below, which lets the long-press handler
                                // look the file name up from the view.
                                recordTextViewPreviewforSave.setId(Record_filename_count);
                                recordTextViewPreviewforSave.setLayoutParams(layoutParams);
                                recordTextViewPreviewforSave.setText(recordFileName + assignmentAudioFileExtension);
                                recordTextViewPreviewforSave.setTextColor(Color.BLACK);
                                sendnotification_audiofileLiearlayout.addView(recordTextViewPreviewforSave);
                                sendnotification_audiofileLiearlayout.setVisibility(View.VISIBLE);
                                // A long press offers removal: the map entry and the row go, and
                                // the recording file is deleted from the audio directory.
                                recordTextViewPreviewforSave.setOnLongClickListener(new View.OnLongClickListener()
                                {
                                    @Override
                                    public boolean onLongClick(View texview)
                                    {
                                        final View myview = texview;
                                        final int textviewId = texview.getId();
                                        AlertDialog alertDialog = new AlertDialog.Builder(SendNotificatoion.this).create();
                                        alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                dialog.dismiss();
                                                String sourcefile_path = Environment.getExternalStorageDirectory()
                                                        + "/"
                                                        + notificationAudioPath
                                                        + "/"
                                                        + AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
                                                File file = new File(sourcefile_path);
                                                AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                                sendnotification_audiofileLiearlayout.removeView(myview);
                                                file.delete();
                                                Toast.makeText(SendNotificatoion.this, "Recording Deleted", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        alertDialog.show();
                                        dialog.dismiss();
                                        return true;
                                    }
                                });

                                // Key first, then increment, so the next recording gets the next
                                // number; the player and recorder are released here because the
                                // dialog is finished with them.
                                AudioFileNameshashMap.put(String.valueOf(Record_filename_count), recordFileName + assignmentAudioFileExtension);
                                Record_filename_count++;
                                player.release();
                                recorder.release();
                                dialog.dismiss();
                            }
                            else
                            {
                                Toast.makeText(SendNotificatoion.this, "Please start recording first", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    dialog.show();
                }
                else
                {
                    Toast.makeText(SendNotificatoion.this, "Maximum 10 files can be attached in one notification", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Launches the camera with request code 1 once a camera exists and fewer than ten
        // attachments are held. The map entry for filename_count is reserved before launch;
        // onActivityResult rewrites it on success and removes it on cancel, and the counter
        // advances only on success.
        sendNotification_addPhotoImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                int totalFile = 0;
                totalFile = ImageFileNameshashMap.size() + AudioFileNameshashMap.size() + SelectedFileHashMAp.size();
                if (totalFile < 10)
                {
                    int numCameras = Camera.getNumberOfCameras();
                    if (numCameras > 0)
                    {
                        try
                        {
                            // The same name formula onActivityResult uses, so both sides agree as
                            // long as filename_count does not change between launch and result.
                            String FileName = UserId + format + String.valueOf(filename_count);
                            ImageFileNameshashMap.put(String.valueOf(filename_count), FileName + assignmentPhotoFileExtension);
                            ImageThumbnilFileNameshashMap.put(String.valueOf(filename_count), FileName + assignmentPhotoFileExtension);

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            File mediaStorageDirforPhoto = new File(Environment.getExternalStorageDirectory() + "/" + notificationPhotoPath + "/");
                            File mediaStorageDirforPhotoThumnil = new File(Environment.getExternalStorageDirectory() + "/" + notificationPhotothumbnilPath + "/");

                            if (!mediaStorageDirforPhoto.exists())
                                mediaStorageDirforPhoto.mkdirs();

                            if (!mediaStorageDirforPhotoThumnil.exists())
                                mediaStorageDirforPhotoThumnil.mkdirs();

                            // The camera app writes the full-size photo straight into this file
                            // through EXTRA_OUTPUT.
                            File file11 = new File(Environment.getExternalStorageDirectory() + "/" + notificationPhotoPath + "/", FileName + ".jpg");
                            Uri imageurl1;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                imageurl1 = FileProvider.getUriForFile(SendNotificatoion.this, "com.BelreTix.AllAboutMe.fileprovider", file11);
                            }
                            else
                            {
                                imageurl1 = Uri.fromFile(file11);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageurl1);
                            startActivityForResult(intent, 1);
                        }
                        catch (ActivityNotFoundException activitynotfoundexception)
                        {

                            // Raised when no app handles the capture intent; reported with the
                            // same toast as a device without cameras.
                            Toast.makeText(SendNotificatoion.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG).show();
                            commonCode.writeToFile("AssignmentFragment", activitynotfoundexception.toString());
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            commonCode.writeToFile("AssignmentFragment", ex.toString());
                        }
                    }
                    else
                    {
                        Toast.makeText(SendNotificatoion.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(SendNotificatoion.this, "Maximum 10 files can be attached in one notification", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Title and rich-text body must be non-empty. Without a network an alert is shown, and its
        // OK queues the post for the sync that the network's return starts, and closes the screen.
        submitbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stays empty, so selectFilestr below is always the empty string;
                // storeNotificationInDB builds its own picked-file list from SelectedFileHashMAp.
                String strselectedFiles = "";
                if (comefromTimetable)
                {
                    scopeval = CourseClassID;
                    scoprtype = "IIndividual";
                }
                // Title length comes from the title field and body length from the editor's plain
                // text, so a body with no characters counts as empty whatever formatting is
                // active.
                int titlelen = sendNotificationTitleEdittext.getText().toString().length();
                int discriplen = knife.getText().toString().length();

                if (titlelen <= 0)
                {
                    commonCode.showAlertDialog(SendNotificatoion.this, "Title not given", "You have to give the title for notification");
                }
                else if (discriplen <= 0)
                {
                    commonCode.showAlertDialog(SendNotificatoion.this, "Description not given", "You have to give the description about notification");
                }
                else if (!connectivity.hasNetwork())
                {
                    // From API 21 the builder uses the app's alert style; older devices get the
                    // default dialog.
                    AlertDialog.Builder alertDialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        alertDialog = new AlertDialog.Builder(SendNotificatoion.this, R.style.alert);
                    }
                    else
                    {
                        alertDialog = new AlertDialog.Builder(SendNotificatoion.this);
                    }
                    alertDialog.setTitle("NO internet");
                    alertDialog.setMessage("NO internet connection! Notification will be send when internet connection available");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The post is stored before finishing, so closing the screen does not
                            // lose it; no sync service is started on this offline path.
                            storeNotificationInDB();
                            finish();
                        }
                    });

                    alertDialog.create();
                    alertDialog.show();

                }
                else
                {
                    selectFilestr = strselectedFiles;
                    // The post is queued locally first, and the confirmation text then depends on
                    // Flag.
                    storeNotificationInDB();
                    if (Flag.equals("Assignement"))
                    {
                        commonCode.showAlertDialog(SendNotificatoion.this, "Assignement noted.", "Your Assignement has been noted, it will be uploaded shortly.");
                    }
                    else
                    {
                        // A discussion ("True" or "DiscussionSubject") shows the discussion text,
                        // an empty Flag (Student, Father or Mother) the notification text.
                        if (!Flag.equals(""))
                        {
                            commonCode.showAlertDialog(SendNotificatoion.this, "Discussion noted.", "Your Discussion has been noted, it will be uploaded shortly.");
                        }
                        else
                        {
                            commonCode.showAlertDialog(SendNotificatoion.this, "Notification noted.", "Your notification has been noted, it will be uploaded shortly.");
                        }
                    }

                    // The service is started after both rows are inserted, and then the screen
                    // closes.
                    Intent intent = new Intent(SendNotificatoion.this, PendingTaskSynchronisation.class);
                    startService(intent);
                    finish();
                }
            }
        });

        Clear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                knife.clearFormats();
            }
        });
        // Returning true consumes long presses here and on each formatting button below, so no
        // default long-press handling runs.
        Clear.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });

        Link.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        Link.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });
        // Each style button passes the opposite of whether the style is already present, so
        // pressing Quote inside quoted text removes it and elsewhere adds it; bullet,
        // strikethrough, underline, italic and bold follow the same toggle.
        Qoute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                knife.quote(!knife.contains(KnifeText.FORMAT_QUOTE));
            }
        });
        Qoute.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });
        bullet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                knife.bullet(!knife.contains(KnifeText.FORMAT_BULLET));
            }
        });
        bullet.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });
        strikethrough.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                knife.strikethrough(!knife.contains(KnifeText.FORMAT_STRIKETHROUGH));
            }
        });
        strikethrough.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });
        underline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                knife.underline(!knife.contains(KnifeText.FORMAT_UNDERLINED));
            }
        });
        underline.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });
        Italic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                knife.italic(!knife.contains(KnifeText.FORMAT_ITALIC));
            }
        });
        Italic.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });
        bold.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                knife.bold(!knife.contains(KnifeText.FORMAT_BOLD));
            }
        });
        bold.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                return true;
            }
        });
    }

    /**
     * POSTs InstituteId and CurrentCourseClassId and builds user3 from the reply. The reply's "d"
     * field holds a JSON array as a string, parsed into rows with UserId, FathersUserId and
     * MothersUserId. Network errors are ignored, leaving user3 as it was.
     */
    private void GetAllStudentList()
    {

        try
        {
            JSONObject localjsonobject = new JSONObject();
            localjsonobject.put("InstituteId", InstituteId);
            localjsonobject.put("CurrentCourseClassId", CourseClassID);
            String URL = VerifierURLverifer + "GetCurrentClassStudentList";
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    URL, localjsonobject, new Response.Listener<JSONObject>()
            {

                @Override
                public void onResponse(JSONObject response)
                {

                    String result = String.valueOf(response);
                    try
                    {
                        String strJsonobject = response.optString("d");
                        // The main teacher heads the list, ahead of any student row.
                        ClassTeacher1.add(MainTeacherId);
                        JSONArray jsonMainNode = new JSONArray(strJsonobject);
                        {
                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {
                                JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);

                                String StudentId = jsonlocalObject.getString("UserId");
                                String FatherId = jsonlocalObject.getString("FathersUserId");
                                String MotherId = jsonlocalObject.getString("MothersUserId");

                                // For a Parent user each row adds its two parent ids, for an
                                // Employee both parents and the student, for anyone else only the
                                // student; a row involving the current user is skipped. Example:
                                // Parent user, main teacher T7, rows (S1,F1,M1) and (S2,F2,M2)
                                // with F2 the user give user3 "T7,F1,M1".
                                if (struserType.equals("Parent"))
                                {
                                    String teatherid = FatherId + "," + MotherId;
                                    if (!FatherId.equals(UserId) && !MotherId.equals(UserId))
                                    {
                                        ClassTeacher1.add(teatherid);
                                    }
                                    // user3 is rejoined inside the loop, so an empty array leaves
                                    // it at its previous value rather than holding just the
                                    // teacher.
                                    user3 = TextUtils.join(",", ClassTeacher1);
                                }
                                else if (struserType.equals("Employee"))
                                {
                                    String teatherid = FatherId + "," + MotherId + "," + StudentId;
                                    if (!FatherId.equals(UserId) && !MotherId.equals(UserId) && !StudentId.equals(UserId))
                                    {
                                        ClassTeacher1.add(teatherid);
                                    }
                                    user3 = TextUtils.join(",", ClassTeacher1);
                                }
                                else
                                {
                                    if (!StudentId.equals(UserId))
                                    {
                                        ClassTeacher1.add(StudentId);
                                    }
                                    user3 = TextUtils.join(",", ClassTeacher1);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener()
            {

                @Override
                public void onErrorResponse(VolleyError error)
                {

                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the class teachers of the class held in
     * DiscussionForumFragment.CurrentCourseClassId and builds user2. The list starts with the
     * current user, then adds each row's four teacher ids, all joined with "$": one row (A,B,C,D)
     * for user U1 gives "U1$A$B$C$D". Network errors are ignored.
     */
    private void GetClassTeacherFlag()
    {

        try
        {
            JSONObject localjsonobject = new JSONObject();
            localjsonobject.put("CourseClassId", DiscussionForumFragment.CurrentCourseClassId);
            localjsonobject.put("InstituteId", InstituteId);
            String URL = VerifierURLverifer + "GetClassTeacherFlag";
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    URL, localjsonobject, new Response.Listener<JSONObject>()
            {

                @Override
                public void onResponse(JSONObject response)
                {

                    String result = String.valueOf(response);
                    try
                    {
                        String strJsonobject = response.optString("d");
                        ClassTeacher.add(UserId);
                        JSONArray jsonMainNode = new JSONArray(strJsonobject);
                        {
                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {
                                JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);

                                String TeacherId1 = jsonlocalObject.getString("ClassTeacherId1");
                                String TeacherId2 = jsonlocalObject.getString("ClassTeacherId2");
                                String TeacherId3 = jsonlocalObject.getString("ClassTeacherId3");
                                String TeacherId4 = jsonlocalObject.getString("ClassTeacherId4");

                                String teatherid = TeacherId1 + "$" + TeacherId2 + "$" + TeacherId3 + "$" + TeacherId4;
                                ClassTeacher.add(teatherid);
                                user2 = TextUtils.join("$", ClassTeacher);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener()
            {

                @Override
                public void onErrorResponse(VolleyError error)
                {

                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches this user's earlier upload for the assignment. If several rows come back, only the
     * last row's file list and text are used; the text is HTML rendered into the editor, and the
     * "$"-separated file list goes to SetFile.
     */
    private void GetAssignemntFile()
    {
        try
        {
            JSONObject localjsonobject = new JSONObject();
            localjsonobject.put("AssignmentId", AssignemntId);
            localjsonobject.put("InstituteId", InstituteId);
            localjsonobject.put("UserId", UserId);
            String URL = VerifierURLverifer + "GetAssignmentUploededFile";
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    URL, localjsonobject, new Response.Listener<JSONObject>()
            {

                @Override
                public void onResponse(JSONObject response)
                {

                    String result = String.valueOf(response);
                    String Artifact = "",
                            Title = "";
                    try
                    {
                        String strJsonobject = response.optString("d");

                        JSONArray jsonMainNode = new JSONArray(strJsonobject);
                        {
                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {
                                JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);

                                Artifact = jsonlocalObject.getString("Student_Assignment_file");
                                Title = jsonlocalObject.getString("StudentAssignmentText");
                            }
                        }
                        // Runs after the loop, so an empty array sets empty text and hands SetFile
                        // an empty string, which adds no previews.
                        knife.setText(Html.fromHtml(Title));
                        SetFile(Artifact);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener()
            {

                @Override
                public void onErrorResponse(VolleyError error)
                {

                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds one 150-pixel preview per "$"-separated server file name, skipping empty parts such
     * as those from a doubled "$". Each file's URL is the server folder for this institute's
     * student uploads plus the name; photos load through Picasso, other files show commonCode's
     * icon.
     */
    private void SetFile(String artifact)
    {
        String filename = "";
        String[] filearray = artifact.split("\\$");

        String DestinationpictureNotification = "AssignmentBank/" + InstituteId + "/Student";
        for (int i = 0; i < filearray.length; i++)
        {
            filename = filearray[i];
            if (!filename.equals(""))
            {
                Bitmap myBitmap = null;
                if (filename.contains(".mp4"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mp4_file_icon);
                else if (filename.contains(".3gp"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mp4_file_icon);
                else if (filename.contains(".3gpp"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mp4_file_icon);
                else if (filename.contains(".mp3"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mp3_file_icon);
                else if (filename.contains(".amr"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mp3_file_icon);
                else if (filename.contains(".jpg"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.png_file_icon);
                else if (filename.contains(".JPG"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.png_file_icon);
                else if (filename.contains(".png"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.png_file_icon);

                else if (filename.contains(".PNG"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.png_file_icon);
                else if (filename.contains(".pdf"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.pdf_file_icon);
                else if (filename.contains(".docx"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.docx_file_icon);
                else if (filename.contains(".doc"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.docx_file_icon);
                else if (filename.contains(".xls"))
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.xls_file_icon);
                else
                {
                    myBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.png_file_icon);
                }
                String URL = "https://www.school-portal.example/" + DestinationpictureNotification + "/" + filename;

                try
                {
                    LinearLayout.LayoutParams imageviewparam;
                    if (filename.contains(".mp4") || filename.contains(".3gp") || filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr") || filename.contains(".docx") || filename.contains(".doc") || filename.contains(".pdf") || filename.contains(".xls"))
                    {

                        imageviewparam = new LinearLayout.LayoutParams(150, 150, 1.0f);
                    }
                    else
                    {
                        imageviewparam = new LinearLayout.LayoutParams(150, 150, 1.0f);
                    }
                    imageviewparam.setMargins(10, 1, 2, 1);
                    final ImageView imageview = new ImageView(SendNotificatoion.this);
                    imageview.setLayoutParams(imageviewparam);

                    imageview.setTag(filename);
                    imageview.setId(i);
                    Notification_Linear_Layout_Image_file_preview.addView(imageview);
                    Notification_Linear_Layout_Image_file_preview.setVisibility(View.VISIBLE);
                    // Only these spellings are loaded as images; Picasso shows the file icon while
                    // loading and the error drawable if the download fails, cropped to 150 by 150.
                    if (filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg") || filename.contains(".JPG") || filename.contains(".PNG"))
                    {
                        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Picasso.with(SendNotificatoion.this).load(URL).placeholder(R.drawable.png_file_icon)
                                .error(R.drawable.error).resize(150, 150).centerCrop().into(imageview);
                    }
                    else
                    {
                        imageview.setImageResource(commonCode.getIcon(filename));
                    }

                    final String finalFilename1 = filename;
                    final String finalURL1 = URL;
                    imageview.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            // Click routing tests substrings in order: images and audio open a
                            // local copy from the Download folders if one exists, otherwise offer
                            // a download; documents open in PDFViewForAll and videos in
                            // VidePlayerActivity with the URL. A name matching none of the lists
                            // does nothing on click.
                            if (finalFilename1.contains(".jpg") || finalFilename1.contains(".png") || finalFilename1.contains("GIF") || finalFilename1.contains("JPEG") || finalFilename1.contains("TIFF") || finalFilename1.contains("JPG") || finalFilename1.contains(".jpeg"))
                            {
                                File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Images/" + finalFilename1);
                                if (file.exists())
                                {
                                    commonCode.openAllTypefile(SendNotificatoion.this, finalFilename1, finalURL1);
                                }
                                else
                                {
                                    commonCode.DownloadAlertMsg_Assignemnt(SendNotificatoion.this, finalURL1, finalFilename1);
                                }
                            }
                            else if (finalFilename1.contains(".mp3") || finalFilename1.contains(".amr") || finalFilename1.contains(".wav") || finalFilename1.contains("raw"))
                            {
                                File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/" + finalFilename1);
                                if (file.exists())
                                {
                                    String FilePath = String.valueOf(file);

                                    commonCode.ShowRecording(SendNotificatoion.this, FilePath, finalFilename1);
                                }
                                else
                                {
                                    commonCode.DownloadAlertMsg_Assignemnt(SendNotificatoion.this, finalURL1, finalFilename1);
                                }
                            }
                            else if (finalFilename1.contains("pdf") || finalFilename1.contains(".docx") || finalFilename1.contains(".doc") || finalFilename1.contains("docx") || finalFilename1.contains(".xls") || finalFilename1.contains(".csv") || finalFilename1.contains(".txt") || finalFilename1.contains(".PPT"))
                            {
                                Intent intent = new Intent(SendNotificatoion.this, PDFViewForAll.class);
                                intent.putExtra("URL", finalURL1);
                                startActivity(intent);
                            }
                            else if (finalFilename1.contains(".3gp"))
                            {
                                // A .3gpp name also contains .3gp and lands in this branch, which
                                // opens the same player as the .mp4 group.
                                Intent intent = new Intent(SendNotificatoion.this, VidePlayerActivity.class);
                                intent.putExtra("FileName", finalFilename1);
                                intent.putExtra("FullURL", finalURL1);
                                startActivity(intent);
                            }
                            else if (finalFilename1.contains(".mp4") || finalFilename1.contains("AVI") || finalFilename1.contains("FLV") || finalFilename1.contains("WMV"))
                            {
                                Intent intent = new Intent(SendNotificatoion.this, VidePlayerActivity.class);
                                intent.putExtra("FileName", finalFilename1);
                                intent.putExtra("FullURL", finalURL1);
                                startActivity(intent);
                            }
                        }
                    });
                    final String finalFilename = filename;
                    final String finalURL = URL;
                    imageview.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View v)
                        {
                            commonCode.DownloadAlertMsg(SendNotificatoion.this, finalURL, finalFilename);

                            // Returning true consumes the long press, so the click listener
                            // does not also run when the finger is lifted.
                            return true;
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hands the URL to any installed image viewer without keeping it in the back stack; when no
     * viewer exists the exception is swallowed and nothing happens.
     */
    public void ViewFullPicasoImage(String Imag_url)
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(Imag_url), "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
        catch (android.content.ActivityNotFoundException anfe)
        {
        }
    }

    /**
     * Opens the URL in an external audio player as a new task, without creating another instance
     * if one is already on top.
     */
    public void PlayAudioFile(String Url)
    {
        Uri a = Uri.parse(Url);
        Intent viewMediaIntent = new Intent();
        viewMediaIntent.setAction(android.content.Intent.ACTION_VIEW);
        viewMediaIntent.setDataAndType(a, "audio/*");
        viewMediaIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(viewMediaIntent);
    }

    /**
     * Fetches the participants of GroupId for the session year and sets user1 to their
     * comma-joined ids, e.g. P1 and P2 give "P1,P2". This replaces any user1 set from intent
     * lists; network errors leave user1 unchanged.
     */
    private void GetAllParticent()
    {

        try
        {
            JSONObject localjsonobject = new JSONObject();
            localjsonobject.put("GroupId", GroupId);
            localjsonobject.put("InstituteId", InstituteId);
            localjsonobject.put("Year", strYear);
            String URL = VerifierURLverifer + "GetGroupParticepent";
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    URL, localjsonobject, new Response.Listener<JSONObject>()
            {

                @Override
                public void onResponse(JSONObject response)
                {

                    String result = String.valueOf(response);
                    try
                    {
                        String strJsonobject = response.optString("d");


                        JSONArray jsonMainNode = new JSONArray(strJsonobject);
                        {
                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {
                                JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);

                                String ParticepentId = jsonlocalObject.getString("ParticipentId");
                                ParcepentId.add(ParticepentId);
                                user1 = TextUtils.join(",", ParcepentId);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener()
            {

                @Override
                public void onErrorResponse(VolleyError error)
                {

                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the post directly rather than queueing it: onPreExecute captures inputs on the UI
     * thread, doInBackground posts to PostNotification_V2 and uploads the media, onPostExecute
     * reports. Title and message are read from the plain text fields before the background step
     * because views may only be touched on the UI thread.
     */
    public class sendNotification extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(SendNotificatoion.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setTitle("File uploading");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            // Not cancellable, so the dialog cannot be dismissed while files are sent.
            progressDialog.setCancelable(false);

            title = sendNotificationTitleEdittext.getText().toString();
            message = sendNotificationDescriptionEdittext.getText().toString();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {

            JSONObject jsonobject = new JSONObject();
            try
            {

                // getpictureNames runs first and also sets isOnlyCameraOrAudio, which uploadMedia
                // reads later in this same call.
                String picturnames = getpictureNames();
                String mediaNames = getpictureNames1().toString();
                scopeval = CourseClassID;
                scoprtype = "IIndividual";
                jsonobject.put("ScopeType", scoprtype);
                jsonobject.put("ScopeValue", scopeval);
                jsonobject.put("Message", message);
                jsonobject.put("Title", title);
                jsonobject.put("attachedPictures", picturnames);
                jsonobject.put("attachedMedia", mediaNames);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("UserData", user1);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
            }
            catch (Exception ex)
            {
                commonCode.writeToFile("sendNotification", ex.getMessage());
            }

            // Stays null when the request or parsing fails; the reply's "d" field holds the new
            // notification id that uploadMedia attaches the files to.
            String notificationId = null;
            // makeHTTPRequest blocks until the reply arrives, which is why the post runs in
            // doInBackground.
            String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V2", jsonobject.toString());

            try
            {
                JSONObject myJson = new JSONObject(strResult);
                notificationId = myJson.getString("d");
                uploadMedia(selectFilestr, notificationId);
            }
            catch (Exception ex)
            {
                commonCode.writeToFile("sendNotification", ex.getMessage());
            }

            return notificationId;
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                // Either dismiss can throw, for example on a null dialog; the empty catch lets the
                // result check below still run.
                progressDialog.dismiss();
                dialog.dismiss();
            }
            catch (Exception ex)
            {

            }

            // Success is judged by the returned id being all digits; null or any non-numeric text
            // shows nothing.
            if (isNumericString(result))
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(SendNotificatoion.this, R.style.alert);
                builder1.setMessage("Submitted Sucessfully");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                                try
                                {
                                    // Resets counters, attachment maps, previews and fields so the
                                    // screen can start a new post; the static counters go back to
                                    // 0 and 2000.
                                    removeCount = 0;
                                    increamentProgress = 0;
                                    file_count = 0;
                                    TempfileNames.clear();
                                    fileNames.clear();
                                    ImageFileNameshashMap.clear();
                                    ImageThumbnilFileNameshashMap.clear();
                                    AudioFileNameshashMap.clear();
                                    SelectedFileHashMAp.clear();
                                    Record_filename_count = 0;
                                    filename_count = 2000;
                                    sendNotification_Linear_Layout_Image_file_preview.removeAllViews();
                                    sendnotification_audiofileLiearlayout.removeAllViews();
                                    sendNotificationTitleEdittext.setText("");
                                    sendNotificationDescriptionEdittext.setText("");
                                    sendNotificationCircularIsAcknowlwdgeble.setChecked(false);
                                }
                                catch (Exception ex)
                                {
                                    commonCode.writeToFile("sendNotification", ex.getMessage());
                                }
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Uploads the attachments under notificationId. Photo and recording names come from
     * getpictureNames split on "|", the separator it uses when Flag is not "Assignement"; picked
     * files come from strSelectedFiles split on commas. The "$"-split of getpictureNames1 gives
     * the name list first and then one directory per picked file.
     */
    public void uploadMedia(String strSelectedFiles, String notificationId)
    {
        String picturnames = getpictureNames();
        String mediaNames = getpictureNames1().toString();
        SelectedFiles.clear();
        // An empty string, as the sendNotification task passes, leaves SelectedFiles empty.
        if (strSelectedFiles.length() > 0)
        {
            String[] arraySelectedfils = strSelectedFiles.split(",");
            for (int r = 0; r < arraySelectedfils.length; r++)
            {
                SelectedFiles.add(arraySelectedfils[r]);
            }
        }
        ArrayList<String> arrRecordingNames = new ArrayList<String>();
        ArrayList<String> arrPictureNames = new ArrayList<String>();
        if (picturnames != null && picturnames.length() > 0)
        {
            String[] strarrPicture = picturnames.split("\\|");
            int i = 0;
            for (i = 0; i < strarrPicture.length; i++)
            {
                // getfileTypeFromName labels .amr and .3gpp names Recording and .mp4 names Audio,
                // and both go to the recording list; image names go to the picture list, and
                // anything else is left to the picked-file path.
                if (getfileTypeFromName(strarrPicture[i]).equals("Audio") || getfileTypeFromName(strarrPicture[i]).equals("Recording"))
                {
                    fileNames.add(strarrPicture[i]);
                    arrRecordingNames.add(strarrPicture[i]);
                }
                else if (getfileTypeFromName(strarrPicture[i]).equals("Image"))
                {
                    fileNames.add(strarrPicture[i]);
                    arrPictureNames.add(strarrPicture[i]);
                }
            }
        }
        // The progress step is 100 divided by the number of photo and recording files in integer
        // division, e.g. 3 files give 33; with none it stays 0 instead of dividing by zero.
        TempfileNames.addAll(fileNames);
        file_count = TempfileNames.size();
        increamentProgress = file_count > 0 ? 100 / file_count : 0;
        String[] filepathbrowse = null;

        // Element 0 is the joined name list, so uploads start from index 1, one per picked-file
        // directory.
        filepathbrowse = SplitedpathFileOrPath(mediaNames);
        int browseLength = filepathbrowse.length;
        // With only camera photos and recordings there are no directory segments, so browseLength
        // is forced to 2 to get one pass; index 1 then does not exist, the lookup throws into the
        // empty catch, and BrowsPathFile stays empty for that single upload.
        if (isOnlyCameraOrAudio)
        {
            browseLength = 2;
        }

        for (int i = 0; i < browseLength; i++)
        {
            String BrowsPath = "";
            if (browseLength > 0)
            {
                BrowsPath = filepathbrowse[0];
                if (browseLength > 1)
                {
                    if (i == 0)
                    {

                    }
                    else
                    {
                        String BrowsPathFile = "";
                        try
                        {
                            BrowsPathFile = filepathbrowse[i];
                        }
                        catch (Exception ex)
                        {

                        }

                        Log.d("TAG", "uploadMedia: notificationId - " + notificationId);
                        Log.d("TAG", "uploadMedia: arrPictureNames - " + arrPictureNames.size());
                        Log.d("TAG", "uploadMedia: arrRecordingNames - " + arrRecordingNames.size());
                        Log.d("TAG", "uploadMedia: SelectedFiles - " + SelectedFiles.size());
                        Log.d("TAG", "uploadMedia: BrowsPathFile - " + BrowsPathFile);
                        // Progress is set up for the photo and recording count before each upload
                        // call.
                        int item = arrPictureNames.size() + arrRecordingNames.size();
                        commonCode.setProgress(item, SendNotificatoion.this, "notification");
                        commonCode.UploadNotificationMediaFiles2(notificationId, arrPictureNames, arrRecordingNames, arrPictureNames, SelectedFiles, BrowsPathFile);
                    }
                }

            }
        }
    }

    /**
     * Called with a finished file name; a name still in TempfileNames is removed once, so a
     * repeated report does not advance the bar twice. removeCount grows by the step and is clamped
     * near the end: with 3 files and step 33, reports give 33, then 66, then 99 plus 3 exceeds 100
     * and the bar shows 100. Unknown names are only logged.
     */
    public void setProgessImage(String str, final String result)
    {
        if (TempfileNames.contains(str))
        {

            TempfileNames.remove(str);
            removeCount += increamentProgress;
            if (removeCount + file_count > 100)
            {
                removeCount = 100;
            }

            // The caller may be on a worker thread, and the progress dialog can only be updated on
            // the UI thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.d("TAG", "setProgessImage: ***********setProgessImage***************removeCount - " + removeCount);
                    progressDialog.setProgress(removeCount);
                }
            });
        }
        else
        {
            Log.d("TAG", "setProgessImage: after that - " + removeCount);
        }

    }

    /**
     * Queues the post in two tables: a Pending_Batctjobs row whose EntityType is chosen by Flag,
     * and a TeacherPendingNotificationDetails row holding the message, attachment lists and
     * recipients. Both carry the same timestamp EntityID. After the details insert it clears
     * attachments, counters and fields.
     */
    public void storeNotificationInDB()
    {
        // Picked-file paths joined with commas, e.g. Download/a.pdf and Docs/b.docx give
        // "Download/a.pdf,Docs/b.docx"; HashMap iteration means the order need not match the order
        // of picking.
        String strselectedFiles = "";
        SelectedFile.clear();
        Iterator filehsmapiterarator = SelectedFileHashMAp.entrySet().iterator();
        while (filehsmapiterarator.hasNext())
        {
            Map.Entry selectfile_pair = (Map.Entry) filehsmapiterarator.next();
            String selectfile_key = (String) selectfile_pair.getKey();
            String selectfile_value = (String) selectfile_pair.getValue();
            SelectedFile.add(selectfile_value);
        }

        if (SelectedFile != null)
        {
            if (SelectedFile.size() > 0)
            {
                for (int s = 0; s < SelectedFile.size(); s++)
                {
                    if (s == 0)
                    {
                        strselectedFiles = SelectedFile.get(s);
                    }
                    else
                    {
                        strselectedFiles = strselectedFiles + "," + SelectedFile.get(s);
                    }
                }
            }
        }
        if (comefromTimetable)
        {
            scopeval = CourseClassID;
            scoprtype = "IIndividual";

        }
        // EntityID is day, month, four-digit year, 24-hour hour, minute and second, 14 digits. It
        // links the job row to its details row through the "NotificationEntityID_" prefix.
        final SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
        final String datepicture = formatter.format(new Date());
        // getpictureNames must run before the CaptureStatus choice below because it sets
        // isOnlyCameraOrAudio. The editor's HTML, not the plain description field, is stored as
        // the message.
        String picturnames = getpictureNames();
        String mediaNames = getpictureNames1().toString();
        String title = sendNotificationTitleEdittext.getText().toString();
        String message = knife.toHtml().toString();

        // The Date column uses a 24-hour clock, as the EntityID stamp does.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        String formatteddate = dateFormat.format(date);

        System.out.println(dateFormat.format(date));

        ContentValues dbvalues1 = new ContentValues();
        // EntityType: "True" gives GeneralDiscussion, "Assignement" UploadAssignemnt,
        // "DiscussionSubject" DiscussionSubject, and anything else, including the empty Flag,
        // NotificationForUser.
        String ActivityString = "";
        if (Flag.equals("True"))
        {
            ActivityString = "GeneralDiscussion";
        }
        else
        {
            if (Flag.equals("Assignement"))
            {
                ActivityString = "UploadAssignemnt";
            }
            else
            {
                if (Flag.equals("DiscussionSubject"))
                {
                    ActivityString = "DiscussionSubject";
                }
                else
                {
                    ActivityString = "NotificationForUser";
                }
            }

        }

        dbvalues1.put("EntityID", datepicture);
        dbvalues1.put("EntityType", ActivityString);
        dbvalues1.put("ClassCourseId", CourseClassID);
        dbvalues1.put("InstituteId", InstituteId);
        dbvalues1.put("Date", formatteddate);
        dbvalues1.put("UserId", UserId);
        dbvalues1.put("CourseSubjectPlanActivityId", "");
        dbvalues1.put("EventStatus", "Pending");
        dbvalues1.put("className", strTempClassName);
        dbvalues1.put("subjectName", title);
        // insert returns the new row id, or -1 on failure; failure is only logged and the details
        // row is still written.
        long rownum1 = db.insert("Pending_Batctjobs", null, dbvalues1);
        if (rownum1 <= 0)
        {
            Log.d("TAG", "storeNotificationInDB: insert data fail");
        }
        else if (rownum1 > 0)
        {
            Log.d("TAG", "storeNotificationInDB: insert data successfully");
        }
        // Assignment rows store the assignment title as ScopeType and its id as ScopeValue, with
        // empty ClassCourseId, ClassName and acknowledgement fields.
        if (Flag.equals("Assignement"))
        {

            String CameraResult = "";
            if (isOnlyCameraOrAudio)
            {
                CameraResult = "true";
            }
            else
            {
                CameraResult = "false";
            }
            ContentValues dbvalues2 = new ContentValues();
            dbvalues2.put("NotificationEntityID", "NotificationEntityID_" + datepicture);
            dbvalues2.put("EntityID", datepicture);
            dbvalues2.put("ClassCourseId", "");
            dbvalues2.put("Messege", message);
            dbvalues2.put("MediaNames", mediaNames);
            dbvalues2.put("UserId", UserId);
            dbvalues2.put("Picturnames", picturnames);
            dbvalues2.put("ClassName", "");
            dbvalues2.put("title", title);
            dbvalues2.put("SelectedFiles", strselectedFiles);
            dbvalues2.put("isAcknowledgeble", "");
            dbvalues2.put("ScopeType", AssignemntTitle);
            dbvalues2.put("ScopeValue", AssignemntId);
            dbvalues2.put("CaptureStatus", CameraResult);
            db.insert("TeacherPendingNotificationDetails", null, dbvalues2);

            try
            {
                removeCount = 0;
                increamentProgress = 0;
                file_count = 0;
                TempfileNames.clear();
                fileNames.clear();
                ImageFileNameshashMap.clear();
                ImageThumbnilFileNameshashMap.clear();
                AudioFileNameshashMap.clear();
                SelectedFileHashMAp.clear();
                Record_filename_count = 0;
                filename_count = 2000;
                sendNotification_Linear_Layout_Image_file_preview.removeAllViews();
                sendnotification_audiofileLiearlayout.removeAllViews();
                sendNotificationTitleEdittext.setText("");
                sendNotificationDescriptionEdittext.setText("");
                sendNotificationCircularIsAcknowlwdgeble.setChecked(false);
            }
            catch (Exception ex)
            {
                commonCode.writeToFile("sendNotification", ex.getMessage());
            }
        }
        else
        {
            // General discussion rows store the teacher list user2 as ClassName and the
            // participants user1 as ScopeValue.
            if (Flag.equals("True"))
            {
                // "N" unless flag is "Circular" and the checkbox is ticked, which gives "Y"; the
                // two branches below decide it the same way.
                String isAcknowledgeble = "N";
                if (flag.equals("Circular"))
                {
                    if (sendNotificationCircularIsAcknowlwdgeble.isChecked())
                    {
                        isAcknowledgeble = "Y";
                    }
                    else
                    {
                        isAcknowledgeble = "N";
                    }
                }
                String CameraResult = "";
                if (isOnlyCameraOrAudio)
                {
                    CameraResult = "true";
                }
                else
                {
                    CameraResult = "false";
                }
                ContentValues dbvalues2 = new ContentValues();
                dbvalues2.put("NotificationEntityID", "NotificationEntityID_" + datepicture);
                dbvalues2.put("EntityID", datepicture);
                dbvalues2.put("ClassCourseId", CourseClassID);
                dbvalues2.put("Messege", message);
                dbvalues2.put("MediaNames", mediaNames);
                dbvalues2.put("UserId", UserId);
                dbvalues2.put("Picturnames", picturnames);
                dbvalues2.put("ClassName", user2);
                dbvalues2.put("title", title);
                dbvalues2.put("SelectedFiles", strselectedFiles);
                dbvalues2.put("isAcknowledgeble", isAcknowledgeble);
                dbvalues2.put("ScopeType", scoprtype);
                dbvalues2.put("ScopeValue", user1);
                dbvalues2.put("CaptureStatus", CameraResult);
                db.insert("TeacherPendingNotificationDetails", null, dbvalues2);
                try
                {
                    removeCount = 0;
                    increamentProgress = 0;
                    file_count = 0;
                    TempfileNames.clear();
                    fileNames.clear();
                    ImageFileNameshashMap.clear();
                    ImageThumbnilFileNameshashMap.clear();
                    AudioFileNameshashMap.clear();
                    SelectedFileHashMAp.clear();
                    Record_filename_count = 0;
                    filename_count = 2000;
                    sendNotification_Linear_Layout_Image_file_preview.removeAllViews();
                    sendnotification_audiofileLiearlayout.removeAllViews();
                    sendNotificationTitleEdittext.setText("");
                    sendNotificationDescriptionEdittext.setText("");
                    sendNotificationCircularIsAcknowlwdgeble.setChecked(false);
                }
                catch (Exception ex)
                {
                    commonCode.writeToFile("sendNotification", ex.getMessage());
                }
            }
            else
            {
                // Syllabus discussion rows store MainTeacherId as ClassName and the recipient list
                // user3 as ScopeValue.
                if (Flag.equals("DiscussionSubject"))
                {
                    String isAcknowledgeble = "N";
                    if (flag.equals("Circular"))
                    {
                        if (sendNotificationCircularIsAcknowlwdgeble.isChecked())
                        {
                            isAcknowledgeble = "Y";
                        }
                        else
                        {
                            isAcknowledgeble = "N";
                        }
                    }
                    String CameraResult = "";
                    if (isOnlyCameraOrAudio)
                    {
                        CameraResult = "true";
                    }
                    else
                    {
                        CameraResult = "false";
                    }
                    ContentValues dbvalues2 = new ContentValues();
                    dbvalues2.put("NotificationEntityID", "NotificationEntityID_" + datepicture);
                    dbvalues2.put("EntityID", datepicture);
                    dbvalues2.put("ClassCourseId", CourseClassID);
                    dbvalues2.put("Messege", message);
                    dbvalues2.put("MediaNames", mediaNames);
                    dbvalues2.put("UserId", UserId);
                    dbvalues2.put("Picturnames", picturnames);
                    dbvalues2.put("ClassName", MainTeacherId);
                    dbvalues2.put("title", title);
                    dbvalues2.put("SelectedFiles", strselectedFiles);
                    dbvalues2.put("isAcknowledgeble", isAcknowledgeble);
                    dbvalues2.put("ScopeType", scoprtype);
                    dbvalues2.put("ScopeValue", user3);
                    dbvalues2.put("CaptureStatus", CameraResult);
                    db.insert("TeacherPendingNotificationDetails", null, dbvalues2);
                    try
                    {
                        removeCount = 0;
                        increamentProgress = 0;
                        file_count = 0;
                        TempfileNames.clear();
                        fileNames.clear();
                        ImageFileNameshashMap.clear();
                        ImageThumbnilFileNameshashMap.clear();
                        AudioFileNameshashMap.clear();
                        SelectedFileHashMAp.clear();
                        Record_filename_count = 0;
                        filename_count = 2000;
                        sendNotification_Linear_Layout_Image_file_preview.removeAllViews();
                        sendnotification_audiofileLiearlayout.removeAllViews();
                        sendNotificationTitleEdittext.setText("");
                        sendNotificationDescriptionEdittext.setText("");
                        sendNotificationCircularIsAcknowlwdgeble.setChecked(false);
                    }
                    catch (Exception ex)
                    {
                        commonCode.writeToFile("sendNotification", ex.getMessage());
                    }
                }
                else
                {
                    // Plain notification rows store strTempClassName as ClassName and the
                    // intent-derived user1 as ScopeValue.
                    String isAcknowledgeble = "N";
                    if (flag.equals("Circular"))
                    {
                        if (sendNotificationCircularIsAcknowlwdgeble.isChecked())
                        {
                            isAcknowledgeble = "Y";
                        }
                        else
                        {
                            isAcknowledgeble = "N";
                        }
                    }
                    String CameraResult = "";
                    if (isOnlyCameraOrAudio)
                    {
                        CameraResult = "true";
                    }
                    else
                    {
                        CameraResult = "false";
                    }
                    ContentValues dbvalues2 = new ContentValues();
                    dbvalues2.put("NotificationEntityID", "NotificationEntityID_" + datepicture);
                    dbvalues2.put("EntityID", datepicture);
                    dbvalues2.put("ClassCourseId", CourseClassID);
                    dbvalues2.put("Messege", message);
                    dbvalues2.put("MediaNames", mediaNames);
                    dbvalues2.put("UserId", UserId);
                    dbvalues2.put("Picturnames", picturnames);
                    dbvalues2.put("ClassName", strTempClassName);
                    dbvalues2.put("title", title);
                    dbvalues2.put("SelectedFiles", strselectedFiles);
                    dbvalues2.put("isAcknowledgeble", isAcknowledgeble);
                    dbvalues2.put("ScopeType", scoprtype);
                    dbvalues2.put("ScopeValue", user1);
                    dbvalues2.put("CaptureStatus", CameraResult);
                    db.insert("TeacherPendingNotificationDetails", null, dbvalues2);

                    try
                    {
                        removeCount = 0;
                        increamentProgress = 0;
                        file_count = 0;
                        TempfileNames.clear();
                        fileNames.clear();
                        ImageFileNameshashMap.clear();
                        ImageThumbnilFileNameshashMap.clear();
                        AudioFileNameshashMap.clear();
                        SelectedFileHashMAp.clear();
                        Record_filename_count = 0;
                        filename_count = 2000;
                        sendNotification_Linear_Layout_Image_file_preview.removeAllViews();
                        sendnotification_audiofileLiearlayout.removeAllViews();
                        sendNotificationTitleEdittext.setText("");
                        sendNotificationDescriptionEdittext.setText("");
                        sendNotificationCircularIsAcknowlwdgeble.setChecked(false);
                    }
                    catch (Exception ex)
                    {
                        commonCode.writeToFile("sendNotification", ex.getMessage());
                    }
                }
            }
        }
    }

    String[] SplitedpathFileOrPath1(String str)
    {
        String fileName[] = new String[0];

        try
        {
            String[] splited = str.split("|");
            fileName = new String[splited.length];

            for (int i = 0; i < splited.length; i++)
            {
                fileName[i] = splited[i];
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return fileName;
        }
        return fileName;
    }

    /**
     * Splits on a literal "$", escaped because $ is a regex anchor; String.split drops trailing
     * empty parts, e.g. "a|b$Download/$Docs/" gives "a|b", "Download/" and "Docs/". A null input
     * makes split throw, and the empty array is returned.
     */
    String[] SplitedpathFileOrPath(String str)
    {
        String fileName[] = new String[0];

        try
        {
            String[] splited = str.split("\\$");
            fileName = new String[splited.length];

            for (int i = 0; i < splited.length; i++)
            {
                fileName[i] = splited[i];
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return fileName;
        }
        return fileName;
    }

    /**
     * Classifies by the extension MimeTypeMap extracts from the name: "amr" or "3gpp" gives
     * Recording, "mp4" Audio, the listed jpg, jpeg and png spellings Image, and anything else
     * Other, e.g. "n.pdf" gives Other. If extraction throws, the error is logged and the empty
     * string is returned.
     */
    public String getfileTypeFromName(String FileName)
    {

        String fileType = "";
        try
        {
            String tempName = MimeTypeMap.getFileExtensionFromUrl(FileName.toString());

            if (tempName.contains("3gpp") || tempName.contains("amr"))
                fileType = "Recording";
            else if (tempName.contains("mp4"))
                fileType = "Audio";
            else if (tempName.contains("jpg") || tempName.contains("JPG") || tempName.contains("jpeg") || tempName.contains("JPEG") || tempName.endsWith("PNG") || tempName.endsWith("png"))
                fileType = "Image";

            else
                fileType = "Other";
        }
        catch (Exception ex)
        {
            commonCode.writeToFile("PendingTaskSynchronisation ", " getPendingJob :  getfileTypeFromName() :" + FileName + " : " + ex.getMessage());
        }
        return fileType;
    }


    /**
     * Any other request code, and a cancelled chooser result, passes through every branch
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1 is the camera launched from the photo button and 20 is the file chooser.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            try
            {
                // Rebuilds the name from the unchanged filename_count and format, so it names the
                // file the camera just wrote; the two puts repeat the reservation made at launch.
                String FileName = UserId + format + String.valueOf(filename_count);
                ImageFileNameshashMap.put(String.valueOf(filename_count), FileName + assignmentPhotoFileExtension);
                ImageThumbnilFileNameshashMap.put(String.valueOf(filename_count), FileName + assignmentPhotoFileExtension);
                photoTaken = false;
                // A thumbnail is saved under the Thumb directory with the same base name.
                commonCode.createThumbnilandSave(Environment.getExternalStorageDirectory()
                        + "/" + notificationPhotoPath + "/" + FileName + assignmentPhotoFileExtension, notificationPhotothumbnilPath, FileName);
                LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(150, 150, 1.0f);
                imageviewparam.setMargins(5, 1, 2, 10);
                ImageView imageview = new ImageView(SendNotificatoion.this);

                commonCode.setimagethumbnilfromurl(imageview, Environment.getExternalStorageDirectory()
                        + "/" + notificationPhotoPath + "/" + FileName + assignmentPhotoFileExtension.toString());

                imageview.setLayoutParams(imageviewparam);
                // The view id equals filename_count, the map key, so the remove handler can find
                // both map entries and the file from the view.
                imageview.setId(filename_count * 1);
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                sendNotification_Linear_Layout_Image_file_preview.addView(imageview);
                sendNotification_Linear_Layout_Image_file_preview.setVisibility(View.VISIBLE);
                imageview.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View _view)
                    {
                        final View myview = _view;
                        AlertDialog alertDialog = new AlertDialog.Builder(SendNotificatoion.this).create();
                        alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                                // The id read from the view is the filename_count value this photo
                                // got, so the lookup finds its name; the file is deleted after the
                                // view is removed.
                                int imagefileID = myview.getId();

                                dialog.dismiss();
                                String sourcefile_path = Environment.getExternalStorageDirectory()
                                        + "/"
                                        + notificationPhotoPath
                                        + "/"
                                        + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                File file = new File(sourcefile_path);

                                ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                ImageThumbnilFileNameshashMap.remove(String.valueOf(imagefileID));
                                sendNotification_Linear_Layout_Image_file_preview.removeView(myview);
                                file.delete();
                                Toast.makeText(SendNotificatoion.this, "Image Deleted", Toast.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                // The counter advances only after a successful capture, so a cancelled capture's
                // number is reused by the next one.
                filename_count++;
            }
            catch (Exception ex)
            {

            }

        }
        else if (requestCode == 1)
        {
            // Cancelled or failed capture: drops the entries reserved at launch under the same
            // counter.
            ImageFileNameshashMap.remove(String.valueOf(filename_count));
            ImageThumbnilFileNameshashMap.remove(String.valueOf(filename_count));
        }
        else if (requestCode == 20 && resultCode == Activity.RESULT_OK)
        {
            try
            {
                ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                // A single pick arrives in getData and a multi-pick in ClipData. Here the limit
                // allows reaching ten: 7 held plus 3 picked is accepted, while 7 plus 4 rejects
                // the whole selection with a toast and adds nothing.
                if (data.getData() != null)
                {
                    Uri mImageUri = data.getData();
                    mArrayUri.add(mImageUri);
                }
                else if (data.getClipData() != null)
                {
                    ClipData mClipData = data.getClipData();
                    int totalFile = 0;
                    totalFile = ImageFileNameshashMap.size() + AudioFileNameshashMap.size() + SelectedFileHashMAp.size() + mClipData.getItemCount();
                    if (totalFile <= 10)
                    {
                        for (int i = 0; i < mClipData.getItemCount(); i++)
                        {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            mArrayUri.add(uri);
                        }
                    }
                    else
                    {
                        Toast.makeText(this, "Maximum 10 files can be attached in one notification", Toast.LENGTH_SHORT).show();
                    }
                    Log.d("TAG", "onActivityResult: mArrayUri - " + mArrayUri);
                }
                for (int i = 0; i < mArrayUri.size(); i++)
                {
                    Uri selectedImageUri = mArrayUri.get(i);
                    // commonCode resolves the content URI to a file path.
                    String fPath = commonCode.getPathtemp_V1(SendNotificatoion.this, selectedImageUri, data);
                    String temppath = fPath;
                    File file = new File(temppath);
                    // Size in whole KiB by integer division must not exceed 2048: 2,097,152 bytes
                    // gives 2048 and passes, 2,098,176 gives 2049 and is refused with a warning
                    // whose Yes button opens a compression page in the browser.
                    if (file.length() / 1024 > 2048)
                    {
                        AlertDialog.Builder alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            alertDialog = new AlertDialog.Builder(SendNotificatoion.this, R.style.alert);
                        }
                        else
                        {
                            alertDialog = new AlertDialog.Builder(SendNotificatoion.this);
                        }
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("The file you are trying to upload is exceeding the max. allowed size of 2 MB. You may try compressing this file by clicking Yes button or upload the file of smaller size.");
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ilovepdf.com/compress_pdf"));
                                startActivity(browserIntent);
                            }
                        });
                        alertDialog.create();
                        alertDialog.show();
                    }
                    else
                    {
                        if (fPath != null)
                        {
                            // The extension test takes the last four characters, so "notes.pdf"
                            // gives ".pdf" and "report.docx" gives "docx"; SuportedFile values
                            // must match that form. Paths of five characters or fewer are skipped
                            // silently.
                            if (fPath.length() > 5)
                            {
                                String filenameExtension = fPath.substring(fPath.length() - 4,
                                        fPath.length());
                                if (SuportedFile.containsValue(filenameExtension))
                                {
                                    String str = fPath;
                                    // Keeps the part after the last "/0/", e.g.
                                    // "/storage/emulated/0/Download/notes.pdf" gives
                                    // "Download/notes.pdf", a path relative to the external
                                    // storage root that AddAudiotoTextview prefixes again; without
                                    // "/0/" the whole path is kept.
                                    String[] strF = str.split("/0/");
                                    if (strF.length > 0)
                                    {
                                        // The key and the preview id are both selectFile_count,
                                        // which then advances for the next pick.
                                        SelectedFileHashMAp.put(String.valueOf(selectFile_count), strF[strF.length - 1]);
                                        String[] tempfilenameArray = strF[strF.length - 1].split("/");
                                        AddAudiotoTextview(tempfilenameArray[tempfilenameArray.length - 1], selectFile_count, strF[strF.length - 1]);
                                        selectFile_count++;
                                    }
                                }
                                else
                                {

                                    commonCode.showAlertDialog(SendNotificatoion.this, "File Not supported", "File format not supported please select supported file format.");
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a preview for a picked file. Image names get a 150-pixel thumbnail in the photo strip;
     * other files get a row with an icon and the name in the audio strip. The preview id is count,
     * the SelectedFileHashMAp key, so a long press can remove that entry and the view.
     */
    private void AddAudiotoTextview(final String filename, final int count, final String filepath)
    {
        try
        {
            /****************
             * This is layout for add text
             *********/
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(150, 150, 1.0f);
            layoutParams.setMargins(10, 10, 10, 20);
            // Only these exact suffix spellings take the image branch; any other name becomes an
            // icon row.
            if (filename.endsWith(".Jpeg") || filename.endsWith(".JPEG") || filename.endsWith("PNG") || filename.endsWith("png") || filename.endsWith(".JPG") || filename.endsWith(".jpg"))
            {
                ImageView imageview = new ImageView(SendNotificatoion.this);
                commonCode.setimagethumbnilfromurl(imageview, (Environment.getExternalStorageDirectory() + "/" + filepath));
                imageview.setLayoutParams(layoutParams);
                imageview.setId(count);
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageview.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View texview)
                    {
                        final View myview = texview;
                        final int textviewId = texview.getId();
                        AlertDialog alertDialog = new AlertDialog.Builder(SendNotificatoion.this).create();
                        alertDialog.setButton("Remove file", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                String sourcefile_path = Environment.getExternalStorageDirectory()
                                        + "/"
                                        + filepath;
                                SelectedFileHashMAp.remove(String.valueOf(textviewId));
                                sendNotification_Linear_Layout_Image_file_preview.removeView(myview);
                                Toast.makeText(SendNotificatoion.this, "File Removed", Toast.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                sendNotification_Linear_Layout_Image_file_preview.addView(imageview);
                sendNotification_Linear_Layout_Image_file_preview.setVisibility(View.VISIBLE);
            }
            else
            {
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(30, 30, 1.0f);
                layoutParams.setMargins(10, 10, 10, 10);
                LinearLayout CLL = new LinearLayout(SendNotificatoion.this);
                CLL.setId(count);
                CLL.setLayoutParams(layoutParams);
                CLL.setOrientation(LinearLayout.HORIZONTAL);
                ImageView imgIcon = new ImageView(this);
                // The icon and text ids are offset from count so they differ from the row's own
                // id, which is what the remove handler reads.
                imgIcon.setId(count + 20000);
                imgIcon.setLayoutParams(iconParams);
                Bitmap bMap = BitmapFactory.decodeResource(getResources(),
                        commonCode.getattachedfileIcon(filename));
                imgIcon.setImageBitmap(bMap);
                TextView recordTextViewPreview = new TextView(SendNotificatoion.this);
                recordTextViewPreview.setId(1000000 + count);
                recordTextViewPreview.setLayoutParams(layoutParams);
                recordTextViewPreview.setText(filename);
                recordTextViewPreview.setTextColor(Color.BLACK);
                CLL.addView(imgIcon);
                CLL.addView(recordTextViewPreview);
                sendnotification_audiofileLiearlayout.addView(CLL);
                sendnotification_audiofileLiearlayout.setVisibility(View.VISIBLE);
                CLL.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View texview)
                    {
                        final View myview = texview;
                        final int textviewId = texview.getId();
                        AlertDialog alertDialog = new AlertDialog.Builder(SendNotificatoion.this).create();
                        alertDialog.setButton("Remove file", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                commonCode.getFileHomeDirectoryFilePath("/" + filepath);
                                AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                SelectedFileHashMAp.remove(String.valueOf(textviewId));
                                sendnotification_audiofileLiearlayout.removeView(myview);
                                Toast.makeText(SendNotificatoion.this, "file removed", Toast.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });

            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Starts a fresh Timer that ticks once a second after a one-second delay and shows elapsed
     * time as minutes:seconds without padding, e.g. "0:5" after five ticks. The counters live in
     * the task, so each call starts from zero; callers stop it by cancelling and nulling the
     * shared timer field.
     */
    private void gettimertime(final TextView timerTextview)
    {
        timer = new Timer();

        TimerTask timertask = new TimerTask()
        {
            int seconds = 0;
            int minutes = 0;

            @Override
            public void run()
            {
                // The task runs on the timer's own thread, so the counting and the text update are
                // posted to the UI thread.
                SendNotificatoion.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (seconds == 60)
                        {
                            seconds = 1;
                            minutes++;
                        }
                        else
                        {
                            seconds++;
                        }
                        timerTextview.setText(String.valueOf(minutes + ":" + seconds));
                    }
                });
            }
        };
        timer.scheduleAtFixedRate(timertask, 1000, 1000);
    }

    /**
     * True only for a non-empty string of ASCII digits: "123" passes, while null, "", "-5" and
     * "12a" fail, the loop stopping at the first non-digit.
     */
    public static boolean isNumericString(String input)
    {
        boolean result = false;

        if (input != null && input.length() > 0)
        {
            char[] charArray = input.toCharArray();

            for (char c : charArray)
            {
                if (c >= '0' && c <= '9')
                {
                    // it is a digit
                    result = true;
                }
                else
                {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Flattens the attachments into one name list: camera photos, then recordings, then the last
     * path segment of each picked file, joined by "$" when Flag is "Assignement" and by "|"
     * otherwise. It sets isOnlyCameraOrAudio, true exactly when no picked files were added,
     * including when nothing is attached. Example with "|": a.jpg, r.amr and Download/n.pdf give
     * "a.jpg|r.amr|n.pdf" against the shorter "a.jpg|r.amr", so the flag is false. It also clears
     * and refills SelectedFile.
     */
    private String getpictureNames()
    {
        String strpicturenames = "";
        String cameraAndAudioString ="", cameraString = "", audioString = "";
        SelectedFile.clear();
        if (Flag.equals("Assignement"))
        {
            Iterator it = ImageFileNameshashMap.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry msg = (Map.Entry) it.next();
                String key = (String) msg.getKey();
                String value = (String) msg.getValue();
                if (strpicturenames.length() <= 0)
                {
                    strpicturenames = strpicturenames + value;
                }
                else
                {
                    strpicturenames = strpicturenames + "$" + value;
                }
                // cameraString ends as the photos alone, while audioString, copied from the
                // running list, ends as photos plus recordings; that is why the comparison below
                // uses audioString alone when both are present.
                cameraString = strpicturenames;
            }

            Iterator iteraudio = AudioFileNameshashMap.entrySet().iterator();
            while (iteraudio.hasNext())
            {
                Map.Entry msg = (Map.Entry) iteraudio.next();
                String key = (String) msg.getKey();
                String value = (String) msg.getValue();
                if (strpicturenames.length() <= 0)
                {
                    strpicturenames = strpicturenames + value;
                }
                else
                {
                    strpicturenames = strpicturenames + "$" + value;
                }
                audioString = strpicturenames;
            }
            Iterator filehsmapiterarator = SelectedFileHashMAp.entrySet().iterator();
            while (filehsmapiterarator.hasNext())
            {
                Map.Entry selectfile_pair = (Map.Entry) filehsmapiterarator.next();
                String selectfile_key = (String) selectfile_pair.getKey();
                String selectfile_value = (String) selectfile_pair.getValue();
                SelectedFile.add(selectfile_value);
            }

            for (int f = 0; f < SelectedFile.size(); f++)
            {
                String[] tempfilename = SelectedFile.get(f).split("/");
                if (strpicturenames.length() <= 0 && strpicturenames.equals(""))
                {
                    strpicturenames = strpicturenames + tempfilename[tempfilename.length - 1];
                }
                else
                {
                    strpicturenames = strpicturenames + "$" + tempfilename[tempfilename.length - 1];
                }
            }
            if(!cameraString.equals("") && !audioString.equals(""))
            {
                cameraAndAudioString = audioString;
            }
            else
            {
                cameraAndAudioString = cameraString + audioString;
            }
            Log.d("TAG", "getpictureNames: cameraAndAudioString - *" + cameraAndAudioString + "*");
            Log.d("TAG", "getpictureNames: strpicturenames - *" + strpicturenames + "*");
            if (cameraAndAudioString.equals(strpicturenames))
            {
                isOnlyCameraOrAudio = true;
            }
            else
            {
                isOnlyCameraOrAudio = false;
            }
        }
        else
        {
            Iterator it = ImageFileNameshashMap.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry msg = (Map.Entry) it.next();
                String key = (String) msg.getKey();
                String value = (String) msg.getValue();
                if (strpicturenames.length() <= 0)
                {
                    strpicturenames = strpicturenames + value;
                }
                else
                {
                    strpicturenames = strpicturenames + "|" + value;
                }
                cameraString = strpicturenames;
            }

            Iterator iteraudio = AudioFileNameshashMap.entrySet().iterator();
            while (iteraudio.hasNext())
            {
                Map.Entry msg = (Map.Entry) iteraudio.next();
                String key = (String) msg.getKey();
                String value = (String) msg.getValue();
                if (strpicturenames.length() <= 0)
                {
                    strpicturenames = strpicturenames + value;
                }
                else
                {
                    strpicturenames = strpicturenames + "|" + value;
                }
                audioString = strpicturenames;
            }
            Iterator filehsmapiterarator = SelectedFileHashMAp.entrySet().iterator();
            while (filehsmapiterarator.hasNext())
            {
                Map.Entry selectfile_pair = (Map.Entry) filehsmapiterarator.next();
                String selectfile_key = (String) selectfile_pair.getKey();
                String selectfile_value = (String) selectfile_pair.getValue();
                SelectedFile.add(selectfile_value);
            }

            for (int f = 0; f < SelectedFile.size(); f++)
            {
                String[] tempfilename = SelectedFile.get(f).split("/");
                if (strpicturenames.length() <= 0 && strpicturenames.equals(""))
                {
                    strpicturenames = strpicturenames + tempfilename[tempfilename.length - 1];
                }
                else
                {
                    strpicturenames = strpicturenames + "|" + tempfilename[tempfilename.length - 1];
                }
            }
            if(!cameraString.equals("") && !audioString.equals(""))
            {
                cameraAndAudioString = audioString;
            }
            else
            {
                cameraAndAudioString = cameraString + audioString;
            }
            Log.d("TAG", "getpictureNames: cameraAndAudioString - *" + cameraAndAudioString + "*");
            Log.d("TAG", "getpictureNames: strpicturenames - *" + strpicturenames + "*");
            if (cameraAndAudioString.equals(strpicturenames))
            {
                isOnlyCameraOrAudio = true;
            }
            else
            {
                isOnlyCameraOrAudio = false;
            }
        }
        return strpicturenames;
    }

    /**
     * Builds the same "|"-joined names as getpictureNames does outside assignments, then one "$"
     * segment per picked file holding its directory up to the last "/". Example: a.jpg, r.amr and
     * Download/n.pdf give "a.jpg|r.amr|n.pdf$Download/"; two files in one directory add that
     * directory twice. uploadMedia splits this on "$" and uploads once per segment.
     */
    @SuppressWarnings("rawtypes")
    public String getpictureNames1()
    {
        String strpicturenames = "";
        SelectedFile.clear();
        Iterator it = ImageFileNameshashMap.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry msg = (Map.Entry) it.next();
            String key = (String) msg.getKey();
            String value = (String) msg.getValue();
            if (strpicturenames.length() <= 0)
            {
                strpicturenames = strpicturenames + value;
            }
            else
            {
                strpicturenames = strpicturenames + "|" + value;
            }
        }

        Iterator iteraudio = AudioFileNameshashMap.entrySet().iterator();
        while (iteraudio.hasNext())
        {
            Map.Entry msg = (Map.Entry) iteraudio.next();
            String key = (String) msg.getKey();
            String value = (String) msg.getValue();
            if (strpicturenames.length() <= 0)
            {
                strpicturenames = strpicturenames + value;
            }
            else
            {
                strpicturenames = strpicturenames + "|" + value;
            }
        }

        Iterator filehsmapiterarator = SelectedFileHashMAp.entrySet().iterator();
        while (filehsmapiterarator.hasNext())
        {
            Map.Entry selectfile_pair = (Map.Entry) filehsmapiterarator.next();
            String selectfile_key = (String) selectfile_pair.getKey();
            String selectfile_value = (String) selectfile_pair.getValue();
            SelectedFile.add(selectfile_value);
        }

        for (int f = 0; f < SelectedFile.size(); f++)
        {
            String[] tempfilename = SelectedFile.get(f).split("/");
            if (strpicturenames.length() <= 0 && strpicturenames.equals(""))
            {
                strpicturenames = strpicturenames + tempfilename[tempfilename.length - 1];
            }
            else
            {
                strpicturenames = strpicturenames + "|" + tempfilename[tempfilename.length - 1];
            }
        }


        // Appends "$" and the directory of each picked file, in the same SelectedFile order used
        // for the names above.
        for (int i = 0; i < SelectedFile.size(); i++)
        {
            if (i == 0)
            {
                String PathFile = SelectedFile.get(i);
                String pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/") + 1);
                strpicturenames = strpicturenames + "$" + pathfileactual;
            }
            else
            {
                String PathFile = SelectedFile.get(i);
                String pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/") + 1);
                strpicturenames = strpicturenames + "$" + pathfileactual;
            }
        }
        return strpicturenames;
    }
}
