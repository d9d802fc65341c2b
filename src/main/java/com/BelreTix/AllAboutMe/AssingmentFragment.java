/*
 * Runs an assignment form: a class and subject are picked from the local database or passed in as
 * arguments, or an existing assignment is passed in for editing. The user then enters title,
 * description, text, marks and a due date and time, and attaches photos, recordings, videos and
 * picked files. Each kind of attachment keeps a map from a running counter key to a file name, and
 * that key is also the preview view's id, so long-press removal can find its entry. On submit,
 * getAssignmentDetails turns the form and maps into a "newcol"-joined record and a comma-joined
 * file list. storeAssignmentIbDB or updateAssignmentInDB then saves these to SQLite as pending
 * work, and clearAllData resets the form.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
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
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the whole form state in instance fields that the listeners, menu handlers and AsyncTasks
 * below all share. The four static counters outlive any one instance, so file names and map keys
 * keep rising across fragments created in the same process rather than starting again.
 */
public class AssingmentFragment extends Fragment {

    private static final int PICK_FROM_GALLERY = 101;
    /**
     * Running number for camera photos. It forms the tail of the photo file name, the key in
     * ImageFileNameshashMap and the thumbnail's view id. It is incremented only after a capture
     * returns RESULT_OK, so a cancelled capture reuses the number. Its start of 2000 keeps photo
     * keys apart from audio keys starting at 0, video keys at 500 and picked-file keys at 3000, as
     * long as no range grows into the next.
     */
    static int filename_count = 2000;
    /**
     * Running number for recordings. It names the .amr file, keys AudioFileNameshashMap and
     * becomes the preview row's id. Only the record dialog's save icon advances it.
     */
    static int Record_filename_count = 0;
    /**
     * Running number for camera videos. It keys VideoFileNameshashMap and is the video thumbnail's
     * view id. It rises by one after each video capture that returns RESULT_OK.
     */
    static int video_filename_count = 500;
    /**
     * Keys SelectedFileHashMAp and sets the preview id for each accepted picked file, rising by
     * one per file. The remove handlers in AddAudiotoTextview delete one key from the audio map
     * and from both selected-file maps at once. Keeping this range above the audio range stops one
     * removal from hitting an entry of another kind.
     */
    static int selectFile_count = 3000;// start value for selected file names
    View v;
    TextView textView;
    ActionBar actionbar;
    VideoView myVideo;
    ArrayAdapter<String> adapterSubject, adapterClasses;
    MenuItem Submit;
    Timer timer;
    TextView awaited_assignment_ClaasName_Label;
    Button assignment_Attach_Manual_File;
    RadioButton QuantitativeradioButton, QualitativeradioButton;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address to which the AsyncTasks append endpoint names such as "InsertAssignment_V1"
     * before posting.
     */
    String VerifierURLverifer = url.VerifierURL;
    /**
     * Gate read by both submit paths. Only the edit-mode due-date check changes it: it becomes
     * "no" after a past date and "yes" after a current or future one. In new-assignment mode it
     * keeps its initial "yes".
     */
    String flag = "yes";
    /**
     * A MainActivity built here with new rather than the hosting activity. Navigation to other
     * fragments goes through its FragmentNavigationOnNextPage.
     */
    MainActivity mainActivity = new MainActivity();
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Session values that onCreateView copies from SessionManagement. They feed the record fields,
     * the pending-row ids and the request bodies.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "",
            strDesignation = "", strYear = "", SessionId = "", strIME = "";
    /**
     * Raw list of maps holding "assignmentclassname" and "assignmentclassid". Position i matches
     * row i of the class list view, and showSubjectsFromDB relies on this when it reads the id at
     * selecetdClassPosition.
     */
    ArrayList assignmentClassArrayList = new ArrayList();
    /**
     * Subject rows kept in step with arraylistSubject. The subject click handler reads the ids of
     * the tapped position from here.
     */
    ArrayList<HashMap<String, String>> assignmentSubjectArrayList = new ArrayList<HashMap<String, String>>();
    /**
     * comefromAwaitedAssignmentFragment is "" for a new assignment and
     * "AwaitedAssignmentsFragment" in edit mode. Submit, getAssignmentDetails and the offline
     * dialog test it to choose update over insert. assignmentType goes unchanged into the seventh
     * record field.
     */
    String comefromAwaitedAssignmentFragment = "", CourseClassID = "", assignmentType = "Quantitative";
    SessionManagement sessionManagement;
    /**
     * Writable handle opened once in onCreateView. It serves the inserts into the pending tables.
     */
    SQLiteDatabase db;
    DatePickerDialog mDatePicker;
    /**
     * The date at view creation. The date picker opens on it, and its alert's Yes button resets
     * the picker to it.
     */
    int mYear, mMonth, mDay;
    TextView assignmentASSIGNMENTtEXT, assignmentHighestMarks,
            assignmentPreviouslayout, assignmentSelected_Class,
            assignmentDiscriptionText, assignmentTitleTextView,
            assignmentDueTimeTextView, assignmentDetails_gotAssignmentBankTextview,
            assignmentDueDateText, assignmentDiscriptionTextView, assignmentDueDateTextView,
            assignmentTitleEditText, assignmentSelected_Subject;
    CustomDateTimePicker datTimePicker;
    ListView assignmentSubjectNameListview, assignmentClassNameListview, assignmentAttachmentListView;
    RadioGroup assignmentRadioGroup;
    LinearLayout Linear_Layout_Image_file_preview_linear_layout,
            subjectSelectionLinearLayout,
            classSelectionLinearLayout, Linear_Layout_Preview,
            Linear_Layout_Audio_preview;
    Gallery Assingment_gallary;
    ScrollView Assignment_ScrollView;
    TextView Image_file_preview_title;
    ImageView addPhotoImageView, micImageView, videoImageView;
    ImageView attachment_preview;
    boolean photoTaken;
    byte[] photoBytes;
    Uri picUri;
    JSONObject jsonResponse;
    ProgressDialog dialog;// defined globally to used in all comunications
    // with server
    HashMap<String, String> hashmap;
    IsConnectivity connectivity;
    int bytesRead;
    MenuItem givenAssignment;
    ArrayList<String> arrayListCourseClassID;
    ArrayList<String> arrayListclassName;
    Assingments_custom_Adapter assingments_custom_Adapter;
    /**
     * Storage folders relative to the external storage root, set in onCreateView.
     * assignmentBrowsePath holds the comma-joined picked-file paths last built by
     * storeAssignmentIbDB and is passed on to the upload call.
     */
    String assignmentPhotoPath, assignmentAudioPath, assignmentVideoPath,
            assignmentBrowsePath, selecetdClassName, selecetdSubjectName, format;
    /**
     * Ids of the chosen subject. In the timetable path they come from the arguments; otherwise the
     * subject click handler copies them from assignmentSubjectArrayList.
     * CourseSubjectPlanActivityId stays "" unless passed in, and then adds nothing to the entity
     * ids.
     */
    String CourseSubjectPlanActivityId = "", selectedSubjectId,
            selectedCourseUnitSubjectId, selectedCourseUnitId;
    /**
     * List positions of the last tapped class and subject. selecetdClassPosition is set to -1 when
     * the class list is empty.
     */
    int selecetdClassPosition, selecetdSubjectPosition;
    /**
     * Picked files. The key is selectFile_count and the value is the path after the last "/0/"
     * segment, for example "Download/x.pdf". The spelling differs from SelectedFilehashMap below,
     * and the two maps are separate.
     */
    HashMap<String, String> SelectedFileHashMAp = new HashMap<String, String>();
    /**
     * Replaced in onCreateView by the helper from commonCode.getdbhelper before any query runs.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    ArrayList<String> strName = new ArrayList<String>();
    /**
     * Set by getpictureNames: it is true when the attachment list holds no picked-file names.
     * Stored as the CaptureFlag column.
     */
    boolean isOnlyCameraOrAudio = false;
    /**
     * Photo file extension used to assign
     */
    String assignmentPhotoFileExtension = ".jpg";
    /**
     * Audio file extension used to assign
     */
    String assignmentAudioFileExtension = ".amr";
    /**
     * photo thumbnil image bitmap
     */
    ArrayList<Bitmap> bitArrayList = new ArrayList<Bitmap>();
    /**
     * Name lists that getAssignmentDetails rebuilds from the three maps below and
     * AssignmentUploadMediafiles then reads. The upload call must therefore come after a
     * getAssignmentDetails call.
     */
    ArrayList<String> ImageFileNames =
            new ArrayList<String>();
    ArrayList<String> AudioFileNames =
            new ArrayList<String>();
    ArrayList<String> VideoFileNames =
            new ArrayList<String>();

    /**
     * Map each counter key to a file name for new photos, recordings and videos. The entry is
     * written when the capture or recording starts, so the name exists before the file does. The
     * photo entry is removed again if the capture does not return RESULT_OK.
     */
    HashMap<String, String> ImageFileNameshashMap = new HashMap<String, String>();
    HashMap<String, String> AudioFileNameshashMap = new HashMap<String, String>();
    HashMap<String, String> VideoFileNameshashMap = new HashMap<String, String>();
    /**
     * getAssignmentDetails and updateAssignmentInDB read this map; updateAssignmentInDB first
     * copies SelectedFileHashMAp above into it. The remove handlers clear both.
     */
    HashMap<String, String> SelectedFilehashMap = new HashMap<String, String>();
    /**
     * Scratch list that getpictureNames1, getpictureNames and getAssignmentDetails each clear and
     * refill. storeAssignmentIbDB and updateAssignmentInDB append to it without clearing it first.
     */
    ArrayList<String> SelectedFile = new ArrayList<String>();

    /**
     * Existing attachment names in edit mode. getAssignmentDetails fills them from the ForUpdate
     * maps and appends them after the new names in the file list.
     */
    ArrayList<String> ImageFileNamesForUpdate =
            new ArrayList<String>();
    ArrayList<String> AudioFileNamesForUpdate =
            new ArrayList<String>();
    ArrayList<String> VideoFileNamesForUpdate =
            new ArrayList<String>();

    /**
     * Existing file names keyed by their index, split by extension in onCreateView's edit branch.
     * clearAllData leaves them untouched.
     */
    HashMap<String, String> ImageFileNameshashMapForUpdate = new HashMap<String, String>();
    HashMap<String, String> AudioFileNameshashMapForUpdate = new HashMap<String, String>();
    HashMap<String, String> VideoFileNameshashMapForUpdate = new HashMap<String, String>();
    HashMap<String, String> SelectedFilehashMapForUpdate = new HashMap<String, String>();
    ArrayList<String> SelectedFileForUpdate = new ArrayList<String>();


    String strTempClassCourseId = "";
    String strSubjectName = "";
    /**
     * Values of the assignment being edited, copied from the arguments. In the edit record,
     * CourseClassIdforUpdate and CourseClassSubjectId take the place of CourseClassID and
     * selectedSubjectId.
     */
    String strClassName = "", AssignmentID = "", AssignmentDescription = "",
            CourseClassSubjectId = "", AssignmentDate = "", DueDate = "", ClassName = "",
            AssignmentFile = "", AssignmentShortName = "", AssignmentLable = "", SubjectName = "",
            CourseClassId = "", AssignmentText = "", CourseClassIdforUpdate = "",
            HighestMarks = "";

    /**
     * Display names kept in step with assignmentClassArrayList. The class click handler reads the
     * tapped name from here.
     */
    ArrayList<String> arraylistClassesName =
            new ArrayList<String>();
    ArrayList<String> arraylistSubject =
            new ArrayList<String>();
    /**
     * onCreateOptionsMenu reads submitMenuVisible. Arguments set it to true so that Submit shows
     * at once; without arguments, Submit appears only after a subject is tapped.
     */
    boolean submitMenuVisible = false, menuflag = false;

    /**
     * Supported extensions from commonCode. onActivityResult compares the last four characters of
     * a picked path against the values of this map.
     */
    HashMap<String, String> SuportedFile = new HashMap<String, String>();

    public AssingmentFragment() {
    }

    /**
     * Builds the custom title, loads session values, opens the database and binds the views before
     * it reads the arguments, since the edit branch writes into those views at once. It then picks
     * one of three starts. No arguments shows the class list; "From" equal to
     * "AwaitedAssignmentsFragment" fills the form for editing; any other arguments preset class
     * and subject from the timetable. Last, it installs the listeners for the lists, date, time
     * and each kind of attachment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu runs. Until it has, Submit is null, and the subject
        // click handler and onSaveInstanceState cannot use it.
        setHasOptionsMenu(true);
        actionbar = ((AppCompatActivity) getActivity())
                .getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);


        View rootView = inflater.inflate(R.layout.fragment_assignment_layout,
                container, false);
        //in this section we are creating custom titlebar
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        // The title view is kept in v and its TextView in textView because later handlers clear
        // the title text and set v as the custom view again.
        v = inflator.inflate(R.layout.title, null);
        textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Assignment");
// Change the title only

        actionbar.setTitle("");


        actionbar.setCustomView(v);
        //here we are getting the width and height of device
        int width = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();

        //declrasion of clasess
        connectivity = new IsConnectivity(getActivity());
        // The session map supplies the user, institute, user type, display name, designation,
        // year, session id and IMEI used throughout the form, the pending rows and the requests.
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
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };
        // The helper from commonCode replaces the one built by the field initialiser. The writable
        // database opened from it serves every insert in this class.
        dbhelper = commonCode.getdbhelper(getActivity());
        /**
         * Acitivity in which db must be writabale
         */
        db = dbhelper.getWritableDatabase();


        // Today's year, month and day are read once here and serve as the date picker's starting
        // and reset values.
        Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        

        assignmentDueDateText = (TextView) rootView
                .findViewById(R.id.assignmentDueDateText);
        assignmentTitleTextView = (TextView) rootView
                .findViewById(R.id.assignmentTitleTextView);
        assignmentDiscriptionTextView = (TextView) rootView
                .findViewById(R.id.assignmentDiscriptionTextView);
        assignmentDetails_gotAssignmentBankTextview = (TextView) rootView
                .findViewById(R.id.assignmentDetails_gotAssignmentBankTextview);
        assignmentClassNameListview = (ListView) rootView
                .findViewById(R.id.assignmentClassNameListview);
        assignmentSubjectNameListview = (ListView) rootView
                .findViewById(R.id.assignmentSubjectNameListview);
        assignmentDueDateTextView = (TextView) rootView
                .findViewById(R.id.assignmentDueDateTextView);
        assignmentTitleEditText = (TextView) rootView
                .findViewById(R.id.assignmentTitleEditText);
        assignmentSelected_Subject = (TextView) rootView
                .findViewById(R.id.assignmentSelected_Subject);
        assignmentSelected_Class = (TextView) rootView
                .findViewById(R.id.assignmentSelected_Class);

        assignmentDiscriptionText = (TextView) rootView
                .findViewById(R.id.assignmentDiscriptionText);
        assignmentASSIGNMENTtEXT = (TextView) rootView
                .findViewById(R.id.assignmentASSIGNMENTtEXT);
        assignmentHighestMarks = (TextView) rootView
                .findViewById(R.id.assignmentHighestMarks);
        //Addphoto imageview will have listner to open camera activity
        addPhotoImageView = (ImageView) rootView
                .findViewById(R.id.addPhotoImageView);
        //micimageviwe will have listner to open mic activity
        micImageView = (ImageView) rootView.findViewById(R.id.micImageView);
        //video image view will have litner to open video activity
        videoImageView = (ImageView) rootView.findViewById(R.id.videoImageView);
        assignmentDueTimeTextView = (TextView) rootView
                .findViewById(R.id.assignmentDueTimeTextView);
        awaited_assignment_ClaasName_Label = (TextView) rootView
                .findViewById(R.id.awaited_assignment_ClaasName_Label);
        classSelectionLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.classSelectionLinearLayout);
        subjectSelectionLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.subjectSelectionLinearLayout);
        Assignment_ScrollView = (ScrollView) rootView
                .findViewById(R.id.Assignment_ScrollView);

        Linear_Layout_Audio_preview = (LinearLayout) rootView
                .findViewById(R.id.Linear_Layout_Audio_preview);
        Linear_Layout_Image_file_preview_linear_layout = (LinearLayout) rootView
                .findViewById(R.id.Linear_Layout_Assignment_Image_file_preview_linear_layout);
        assignment_Attach_Manual_File = (Button) rootView
                .findViewById(R.id.assignment_Attach_Manual_File);
        SuportedFile = commonCode.getSuportedFile();
        // The arguments decide the start mode. A null bundle falls through to the class list from
        // the database.
        Bundle args = getArguments();
        if (args != null) {
            try {
                if (args.get("From").equals("AwaitedAssignmentsFragment")) {
                    textView.setText("");
                    actionbar.setCustomView(v);
                    // Edit mode. Every value is read with toString, so a missing key throws, and
                    // the outer catch skips the rest of this branch.
                    AssignmentID = args.get("AssignmentId").toString();
                    AssignmentDescription = args.get("AssignmentDescription")
                            .toString();
                    CourseClassSubjectId = args.get("CourseClassSubjectId")
                            .toString();
                    AssignmentDate = args.get("AssignmentDate").toString();
                    DueDate = args.get("DueDate").toString();
                    // The due value is split on spaces into a date, a time and an AM/PM token. The
                    // time text is rebuilt from tokens 1 and 2, so with fewer than three tokens
                    // the index error jumps to the outer catch and the rest of the pre-fill,
                    // attachment previews included, is not done.
                    String[] splitedDueDate = DueDate.split(" ");
                    ClassName = args.get("ClassName").toString();
                    AssignmentFile = args.get("AssignmentFile").toString();
                    AssignmentShortName = args.get("AssignmentShortName")
                            .toString();
                    AssignmentLable = args.get("AssignmentShortName")
                            .toString();
                    AssignmentText = args.get("AssignmentText1").toString();
                    HighestMarks = args.get("HighestMarks").toString();
                    SubjectName = args.get("SubjectName").toString();
                    CourseClassIdforUpdate = args.get("CourseClassId")
                            .toString();

                    comefromAwaitedAssignmentFragment = args.get("From")
                            .toString();
                    if (comefromAwaitedAssignmentFragment
                            .equals("AwaitedAssignmentsFragment")) {

                        submitMenuVisible = true;
                        assignmentSelected_Class.setText("");
                        assignmentDueDateTextView.setText("");
                        assignmentDueTimeTextView.setText("");
                        assignmentDiscriptionText.setText("");
                        assignmentASSIGNMENTtEXT.setText("");
                        assignmentTitleEditText.setText("");
                        assignmentHighestMarks.setText("");
                        // Removing the children of both selection layouts keeps the class and
                        // subject lists out of edit mode, where the arguments fix class and
                        // subject.
                        classSelectionLinearLayout.removeAllViews();
                        subjectSelectionLinearLayout.removeAllViews();
                        Assignment_ScrollView.setVisibility(View.VISIBLE);

                        assignmentSelected_Class.setText(Html
                                .fromHtml(ClassName));
                        SimpleDateFormat duedateformated;
                        // The date token is read as MM/dd/yyyy and shown as dd-MMM-yyyy, the same
                        // pattern the submit check parses later. If parsing fails, the raw token
                        // is shown instead.
                        try {
                            String assduedate = splitedDueDate[0];
                            SimpleDateFormat duedate = new SimpleDateFormat(
                                    "MM/dd/yyyy");
                            duedateformated = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = duedate.parse(assduedate);
                            assignmentDueDateTextView.setText(duedateformated
                                    .format(date));
                        } catch (Exception ex) {
                            assignmentDueDateTextView.setText(Html
                                    .fromHtml(splitedDueDate[0]));
                            ex.printStackTrace();
                        }

                        assignmentDueTimeTextView
                                .setText(Html.fromHtml(splitedDueDate[1]+" "+splitedDueDate[2]));
                        assignmentDiscriptionText.setText(Html
                                .fromHtml(AssignmentDescription));
                        assignmentTitleEditText.setText(Html
                                .fromHtml(AssignmentLable));
                        assignmentSelected_Subject
                                .setText(Html.fromHtml(SubjectName));
                        assignmentHighestMarks.setText(Html
                                .fromHtml(HighestMarks));
                        assignmentASSIGNMENTtEXT.setText(Html
                                .fromHtml(AssignmentText));

                        // Each entry is keyed by its index, so every existing name is kept in the
                        // ForUpdate map of its type. Names that end in
                        // neither .jpg/.png nor .amr go to the video map.
                        String[] splitedAssignmentFile=AssignmentFile.split(",");
                        // For example, "a.jpg,b.amr,c.mp4" gives image key "0", audio key "1" and
                        // video key "2". An empty AssignmentFile still splits into one empty name,
                        // which lands in the video map under "0".
                        for(int i=0; i<splitedAssignmentFile.length; i++){
                            if(splitedAssignmentFile[i].endsWith(".jpg")||splitedAssignmentFile[i].endsWith(".png")){
                                ImageFileNameshashMapForUpdate.put(String.valueOf(i),splitedAssignmentFile[i]);
                            }else {
                                if(splitedAssignmentFile[i].endsWith(".amr")){
                                    AudioFileNameshashMapForUpdate.put(String.valueOf(i),splitedAssignmentFile[i]);
                                }else {
                                    VideoFileNameshashMapForUpdate.put(String.valueOf(i),splitedAssignmentFile[i]);
                                }
                            }
                        }
                        // Each existing attachment gets a preview. Tapping it opens the local copy
                        // in a viewer chosen by the file type.
                        if (AssignmentFile.length() > 0) {
                            String[] strfilenamearray = AssignmentFile.split(",");


                            LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            imageviewparam.setMargins(5, 1, 2, 1);// (left, top,
                            // right,
                            // bottom)

                            for (int i = 0; i < strfilenamearray.length; i++) {
                                try {
                                    ImageView imageview = new ImageView(
                                            getActivity());
                                    imageview.setLayoutParams(imageviewparam);
                                    // The ids here are the list indexes 0, 1, 2 and so on. These
                                    // previews get a click handler but no long-press handler.
                                    imageview.setId(i);
                                    imageview
                                            .setTag(strfilenamearray[i].replaceAll(" ", "_"));
                                    String strfilepath = getFile_path(strfilenamearray[i]);
                                    Bitmap bMap = getbitmap(strfilenamearray[i]);
                                    // When the thumbnail call reports false, the type icon from
                                    // getbitmap is shown instead.
                                    if (!commonCode.setimagethumbnilfromurl(imageview, Environment
                                            .getExternalStorageDirectory()
                                            + strfilepath
                                            + strfilenamearray[i])) {
                                        imageview.setImageBitmap(bMap);
                                    }

                                    imageview
                                            .setOnClickListener(new View.OnClickListener() {


                                                @Override
                                                public void onClick(View v) {
                                                    View MyView = v;
                                                    String TempName = (String) MyView.getTag();
                                                    String strfilepath = getFile_path(TempName);

                                                    // getFile_path supplies the folder, so the file must
                                                    // sit under Verifer/Assignment/<kind>/ on external
                                                    // storage. URLDecoder turns percent escapes back
                                                    // into characters, and also turns "+" into a space,
                                                    // before the existence check.
                                                    File file = new File(URLDecoder.decode(Environment
                                                            .getExternalStorageDirectory()
                                                            + strfilepath
                                                            + TempName));
                                                    if (file.exists()) {
                                                        Uri fileUri = Uri.fromFile(file);
                                                        try {
                                                            Intent intent = new Intent();
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.setAction(Intent.ACTION_VIEW);

                                                            // The MIME type is guessed from the extension in the
                                                            // file name. Any failure to start a viewer,
                                                            // including no matching app, ends in the toast.
                                                            intent.setDataAndType(fileUri,
                                                                    URLConnection
                                                                            .guessContentTypeFromName(fileUri
                                                                                    .toString()));
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            Toast.makeText(
                                                                    getActivity(),
                                                                    "No such application found to read this file..",
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    } else {
                                                        Toast.makeText(
                                                                getActivity(),
                                                                "This file does not exist or it has been removed from the server.",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }

                                                }
                                            });

                                    Linear_Layout_Image_file_preview_linear_layout
                                            .addView(imageview);
                                    Linear_Layout_Image_file_preview_linear_layout
                                            .setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                }else {


                    // Timetable path. Class and subject come preset, so both selection lists are
                    // hidden, and the form and the assignment-bank link show at once.
                    try {
                        submitMenuVisible = true;
                        selectedSubjectId = args.get("COURSECLASSSUBJECTID").toString();
                        CourseClassID = args.get("COURSECLASSID").toString();
                        selectedCourseUnitSubjectId = args.get("CourseUnitSubjectId").toString();
                        selectedCourseUnitId = args.get("CourseUnitId").toString();

                        classSelectionLinearLayout.setVisibility(View.GONE);
                        subjectSelectionLinearLayout.setVisibility(View.GONE);
                        Assignment_ScrollView.setVisibility(View.VISIBLE);
                        CourseSubjectPlanActivityId = args.get("CourseSubjectPlanActivityId").toString();
                        strClassName = args.get("CLASS").toString();
                        assignmentSelected_Class.setText(Html.fromHtml(strClassName));
                        strSubjectName =  args.get("SUBJECTFULLNAME").toString();
                        assignmentSelected_Subject.setText(Html.fromHtml(strSubjectName));
                        assignmentDetails_gotAssignmentBankTextview.setVisibility(View.VISIBLE);
                        menuflag = true;
                    }catch (Exception ex){
                        commonCode.writeToFile("Assignment frgment","Exception in getting parameters from TimeTable"+ex.toString());
                        showclassesFromDB();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Both branches load from the local database, so the class list does not depend on
            // connectivity.
            if (connectivity.hasNetwork()) {
                showclassesFromDB();
            } else {
                showclassesFromDB();
            }
        }
        // Folders under the external storage root. They must match the folders getFile_path
        // returns for existing attachments, or those previews will not find their files.
        assignmentAudioPath = "Verifer" + "/" + "Assignment" + "/" + "Audio";
        assignmentPhotoPath = "Verifer" + "/" + "Assignment" + "/" + "Photo";
        assignmentVideoPath = "Verifer" + "/" + "Assignment" + "/" + "Video";
        // One timestamp per view creation, with a 12-hour hour field. Every photo, recording and
        // video name made in this view shares it, so uniqueness within the view rests on the
        // counters: stamp S gives UserId+S+"2000", then UserId+S+"2001".
        format = new SimpleDateFormat("ddMMyyyyhhmmss")
                .format(new Date());

        // ---------------------------Set class listview
        AdapterView.OnItemClickListener classNameOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The tapped position is stored before showSubjectsFromDB runs, because that
                // method reads the class id at this position. The class list is then swapped for
                // the subject list.
                if (assignmentClassArrayList.size() > 0) {

                    selecetdClassPosition = position;
                    classSelectionLinearLayout.setVisibility(View.GONE);
                    subjectSelectionLinearLayout.setVisibility(View.VISIBLE);
                    strClassName = arraylistClassesName.get(position);
                    assignmentSelected_Class.setText(Html.fromHtml(strClassName));
                    if (connectivity.hasNetwork()) {
                        showSubjectsFromDB();
                    } else {
                        showSubjectsFromDB();
                    }
                } else {
                    selecetdClassPosition = -1;
                }
            }
        };
        assignmentClassNameListview.setOnItemClickListener(classNameOnItemClickListener);

        // ---------------------------Set subject listview
        AdapterView.OnItemClickListener subjectOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int j, long id) {


                // Copies the tapped subject's ids into the fields that the record and the
                // assignment-bank link use, then shows the form and Submit. Submit is assigned in
                // onCreateOptionsMenu, which must already have run.
                if (assignmentSubjectArrayList.size() > 0) {
                    selecetdSubjectName = assignmentSubjectArrayList.get(j).get(
                            "assignmentsubjectname");
                    selectedSubjectId = assignmentSubjectArrayList.get(j).get(
                            "courseclasssubjectid");
                    selectedCourseUnitSubjectId = assignmentSubjectArrayList.get(j).get(
                            "courseunitsubjectid");
                    selectedCourseUnitId = assignmentSubjectArrayList.get(j).get("CourseUnitId");
                    selecetdSubjectPosition = j;
                    subjectSelectionLinearLayout.setVisibility(View.GONE);
                    Assignment_ScrollView.setVisibility(View.VISIBLE);
                    strSubjectName = arraylistSubject.get(j);
                    assignmentSelected_Subject.setText(Html.fromHtml(strSubjectName));
                    assignmentDetails_gotAssignmentBankTextview.setVisibility(View.VISIBLE);

                    Submit.setVisible(true);
                    textView.setText("");
                    actionbar.setCustomView(v);
                }
            }
        };
        assignmentSubjectNameListview.setOnItemClickListener(subjectOnItemClickListener);

        // Setting onclick listener on date edittext to get date

        assignmentDueDateTextView.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View view) {
                                                             // The picked day is compared with today. A day
                                                             // before today brings up an alert; any other day is
                                                             // shown as dd-MMM-yyyy.
                                                             mDatePicker = new DatePickerDialog(
                                                                     getActivity(),
                                                                     R.style.alert,
                                                                     new DatePickerDialog.OnDateSetListener() {
                                                                         @Override
                                                                         public void onDateSet(
                                                                                 DatePicker datepicker,
                                                                                 int selectedyear,
                                                                                 int selectedmonth,
                                                                                 int selectedday) {
                                                                             Calendar cal = Calendar
                                                                                     .getInstance();
                                                                             cal.setTimeInMillis(0);
                                                                             cal.set(selectedyear,
                                                                                     selectedmonth,
                                                                                     selectedday);
                                                                             Date date = cal
                                                                                     .getTime();
                                                                             SimpleDateFormat sdf = new SimpleDateFormat(
                                                                                     "dd-MMM-yyyy");
                                                                             SimpleDateFormat yyyymmddformat = new SimpleDateFormat(
                                                                                     "yyyy-MM-dd");
                                                                             // Formatting and re-parsing through dd-MMM-yyyy
                                                                             // drops the time of day left over from epoch zero.
                                                                             // Today is parsed with yyyy-MM-dd from the start of
                                                                             // getDateTime's text, so both sides are compared at
                                                                             // midnight.
                                                                             String tempdt = sdf
                                                                                     .format(date);
                                                                             Date selecteddate = null;
                                                                             Date curruntDate = null;
                                                                             try {
                                                                                 selecteddate = sdf
                                                                                         .parse(tempdt);
                                                                                 curruntDate = yyyymmddformat
                                                                                         .parse(commonCode
                                                                                                 .getDateTime());
                                                                             } catch (ParseException e) {
                                                                                 e.printStackTrace();
                                                                             }
                                                                             String checkFlag = commonCode
                                                                                     .compareTwoDate(
                                                                                             curruntDate,
                                                                                             selecteddate);
                                                                             // A "Before" result from compareTwoDate brings up
                                                                             // the alert. Yes reopens this picker reset to the
                                                                             // view-creation date; No only clears the field.
                                                                             if (checkFlag
                                                                                     .equals("Before")) {
                                                                                 AlertDialog.Builder builder1;
                                                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                                                     builder1 = new AlertDialog.Builder(getActivity(), R.style.alert);
                                                                                 else
                                                                                     builder1 = new AlertDialog.Builder(getActivity());
                                                                                 builder1.setTitle("Alert Box");
                                                                                 builder1.setMessage(Html
                                                                                         .fromHtml("Please select current <br>  or future date."));
                                                                                 builder1.setCancelable(true);
                                                                                 builder1.setPositiveButton(
                                                                                         "Yes",
                                                                                         new DialogInterface.OnClickListener() {
                                                                                             @Override
                                                                                             public void onClick(
                                                                                                     DialogInterface dialog,
                                                                                                     int id) {
                                                                                                 assignmentDueDateTextView
                                                                                                         .setText("");
                                                                                                 mDatePicker
                                                                                                         .onDateChanged(
                                                                                                                 datepicker,
                                                                                                                 mYear,
                                                                                                                 mMonth,
                                                                                                                 mDay);
                                                                                                 mDatePicker
                                                                                                         .show();
                                                                                             }
                                                                                         });
                                                                                 builder1.setNegativeButton(
                                                                                         "No",
                                                                                         new DialogInterface.OnClickListener() {
                                                                                             @Override
                                                                                             public void onClick(
                                                                                                     DialogInterface dialog,
                                                                                                     int id) {
                                                                                                 assignmentDueDateTextView
                                                                                                         .setText("");
                                                                                                 dialog.cancel();
                                                                                             }
                                                                                         });
                                                                                 AlertDialog alert11 = builder1
                                                                                         .create();
                                                                                 alert11.show();

                                                                             } else {

                                                                                 String formatedDate = sdf
                                                                                         .format(date);
                                                                                 assignmentDueDateTextView
                                                                                         .setText(formatedDate);
                                                                             }
                                                                         }
                                                                     }, mYear, mMonth, mDay);
                                                             mDatePicker.setTitle("Select Date");
                                                             mDatePicker.show();
                                                         }
                                                     }

        );
        // The picker opens at the current time in 12-hour mode. getAssignmentDetails later parses
        // the text set by updateTime with "hh:mm:ss aa" or "hh:mm aa", so the time reaches the
        // record only if it is in one of those forms.
        assignmentDueTimeTextView

                .setOnClickListener(new View.OnClickListener()

                {

                    @Override
                    public void onClick(View view) {
                        Calendar mcurrentTime = Calendar.getInstance();
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);
                        

                        TimePickerDialog mTimePicker = new TimePickerDialog(
                                getActivity(),
                                R.style.alert,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker,
                                                          int selectedHour, int selectedMinute) {
                                        mcurrentDate
                                                .set(Calendar.HOUR_OF_DAY, selectedHour);
                                        mcurrentDate.set(Calendar.MINUTE, selectedMinute);
                                        
                                        assignmentDueTimeTextView.setText(commonCode.updateTime(
                                                selectedHour, selectedMinute));
                                    }
                                }, hour, minute, false);// 12 hour
                        // time
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();

                    }
                }

        );


        /**
         * Adding onclick listner to addPhotoImageView ImageView which
         * will start the camera activity and on asncresponce will add
         * thumnil to linearlayout
         */
        addPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is reserved before the camera opens, e.g. UserId "7", stamp S, count
                // 2000 gives "7" + S + "2000.jpg" under key "2000". A cancelled capture removes the
                // entry in onActivityResult; the count is not advanced.
                String FileName = UserId + format + String.valueOf(filename_count);
                ImageFileNameshashMap.put(String.valueOf(filename_count), FileName + assignmentPhotoFileExtension);
                int i = ImageFileNameshashMap.size() + AudioFileNameshashMap.size() + SelectedFileHashMAp.size();
                // With no camera, the capture is not started and a toast is shown.
                int numCameras = Camera.getNumberOfCameras();
                if (numCameras > 0) {
                    try {
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File photo = new File(Environment
                                .getExternalStorageDirectory()
                                + "/"
                                + assignmentPhotoPath
                                + "/");
                        // The photo folder is created on demand because the camera app writes
                        // straight into it.
                        if (!photo.exists())
                            photo.mkdirs();
                        File photo1 = new File(Environment
                                .getExternalStorageDirectory()
                                + "/"
                                + assignmentPhotoPath
                                + "/", FileName
                                + ".jpg");
                        Uri imageurl1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageurl1 = FileProvider.getUriForFile(getActivity(),
                                    "com.BelreTix.AllAboutMe.fileprovider",
                                    photo1);
                        } else imageurl1 = Uri.fromFile(photo1);
                        // The camera writes to this URI. Request code 1 is the value
                        // onActivityResult checks for photos, where the name is rebuilt from the
                        // same, still unchanged, counter.
                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageurl1);
                        // start the image capture Intent
                        startActivityForResult(intent1, 1);
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        Toast.makeText(
                                getActivity(),
                                "Whoops - your device doesn't support capturing images!",
                                Toast.LENGTH_LONG).show();
                        commonCode.writeToFile("AssignmentFragment", activitynotfoundexception.toString());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        commonCode.writeToFile("AssignmentFragment", ex.toString());
                    }
                } else {
                    Toast.makeText(
                            getActivity(),
                            "Whoops - your device doesn't support capturing images!",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        /**
         * Adding onclick listner to mic image view based on image view clicked
         * one dailog box will displayed over activity and user can record the
         * recording and recording will be played by the user by pressing the
         * playrecording in dialog and after that user can close the dialog or
         * save the file
         */
        micImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and map entry are reserved now under the current counter, before any
                // audio exists.
                final String recordFileName = "Record" + UserId + format + String.valueOf(Record_filename_count);
                AudioFileNameshashMap.put(String.valueOf(Record_filename_count), recordFileName + assignmentAudioFileExtension);
                int i = ImageFileNameshashMap.size() + AudioFileNameshashMap.size() + SelectedFileHashMAp.size();
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.assingment_record_dialog_layout);
                final MediaRecorder recorder = new MediaRecorder();
                final MediaPlayer player = new MediaPlayer();
                final ImageView assignment_imageview_record = (ImageView) dialog.findViewById(R.id.assignment_imageview_record);
                final ImageView Assingment_recording_save = (ImageView) dialog.findViewById(R.id.Assingment_recording_save);
                final ImageView Recording_Close = (ImageView) dialog.findViewById(R.id.btncancel);
                final Button assignment_play_stop_record = (Button) dialog.findViewById(R.id.Assingment_play_stop_record);
                final TextView assingment_record_timmer = (TextView) dialog.findViewById(R.id.assingment_record_timmer);
                final TextView assingment_total_recorede_time = (TextView) dialog.findViewById(R.id.assingment_total_recorede_time);
                // The dialog's single button moves through states held in its own text. Record
                // starts the recorder, Stop ends it and adds the preview, Play recording plays the
                // file, and Stop recording stops playback. After playback ends either way, the
                // button is disabled.
                assignment_play_stop_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            if (assignment_play_stop_record.getText().toString().equals("Record")) {
                                File file = new File(Environment.getExternalStorageDirectory() + "/" + assignmentAudioPath + "/");
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // MediaRecorder needs this order: source, output format, encoder
                                // and output file, then prepare and start. AMR narrowband matches
                                // the .amr extension used in the name.
                                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                                recorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + assignmentAudioPath + "/" + recordFileName + assignmentAudioFileExtension);
                                recorder.prepare();
                                recorder.start();
                                assignment_play_stop_record.setText("Stop");
                                assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
                                // gettimertime stores a new Timer in the shared field. The Stop
                                // branches, the save icon and the cancel listener cancel it.
                                gettimertime(assingment_record_timmer);
                            } else if (assignment_play_stop_record.getText().toString().equals("Stop")) {
                                assignment_play_stop_record.setText("Play recording");
                                // The elapsed text is copied to the total label before the timer
                                // is dropped.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                    assingment_total_recorede_time.setText(assingment_record_timmer.getText().toString());

                                }
                                recorder.stop();
                                recorder.release();
                                assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_busy);
                                // The preview row is keyed by Record_filename_count, the same key
                                // as the map entry, so its remove handler deletes the matching
                                // entry.
                                AddAudiotoTextview(recordFileName + assignmentAudioFileExtension, Record_filename_count, Environment.getExternalStorageDirectory() + "/" + assignmentAudioPath + "/" + recordFileName + assignmentAudioFileExtension);
                            } else if (assignment_play_stop_record.getText().toString().equals("Play recording")) {
                                assignment_play_stop_record.setText("Stop recording");
                                player.setDataSource(Environment.getExternalStorageDirectory() + "/" + assignmentAudioPath + "/" + recordFileName + assignmentAudioFileExtension);
                                player.prepare();
                                player.start();
                                gettimertime(assingment_record_timmer);
                                assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
                                // On completion the player is released and the button disabled, so
                                // one dialog plays its recording at most once.
                                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer player) {
                                        try {
                                            player.release();
                                            assignment_play_stop_record.setEnabled(false);
                                            assignment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
                                            assignment_play_stop_record.setText("Play recording");
                                            if (timer != null) {
                                                timer.cancel();
                                                timer = null;
                                            }
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if (assignment_play_stop_record.getText().toString().equals("Stop recording")) {
                                assignment_imageview_record.setImageResource(android.R.drawable.ic_btn_speak_now);
                                assignment_play_stop_record.setText("Play recording");
                                if (player != null && player.isPlaying()) {
                                    player.stop();

                                }
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                assignment_play_stop_record.setEnabled(false);
                                assignment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            commonCode.writeToFile("AssignmentFragment", ex.toString());
                        }
                    }


                });
                // Save finishes a recording that is still running (button text "Stop") and adds
                // its preview. It then releases the recorder and player, closes the dialog and
                // advances the counter, so the next dialog gets a new name and key.
                Assingment_recording_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (assignment_play_stop_record.getText().toString().equals("Stop")) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                recorder.stop();
                                recorder.release();
                                AddAudiotoTextview(recordFileName + assignmentAudioFileExtension, Record_filename_count, Environment.getExternalStorageDirectory() + "/" + assignmentAudioPath + "/" + recordFileName + assignmentAudioFileExtension);

                            }
                        }
                        player.release();
                        recorder.release();

                        dialog.dismiss();
                        Record_filename_count++;
                    }
                });
                dialog.show();
                Recording_Close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close cancels the dialog, which releases the recorder, player and timer.
                        // The counter stays, so the next dialog reuses the same name and map key
                        // and overwrites both the entry and the file.
                        dialog.cancel();
                    }
                });
                // Runs for any cancel of the dialog, the back key included. It frees what the
                // dialog created but leaves in place the map entry reserved under this counter.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        player.release();
                        recorder.release();
                    }
                });
            }

        });
        videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Video names carry ".mp4" in the map value itself, unlike photo and audio names,
                // whose extension comes from a field.
                final String FileName = "Assignment_Video" + UserId + format + String.valueOf(video_filename_count) + ".mp4";
                VideoFileNameshashMap.put(String.valueOf(video_filename_count), FileName);
                int numCameras = Camera.getNumberOfCameras();
                if (numCameras > 0) {
                    try {
                        File file = new File(Environment.getExternalStorageDirectory() + "/" + assignmentVideoPath + "/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File mediafile = new File(file, FileName);
                        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        Uri Fileuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(),
                                "com.BelreTix.AllAboutMe.fileprovider", mediafile) : Uri.fromFile(mediafile);
                        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Fileuri);
                        // EXTRA_VIDEO_QUALITY 1 asks the camera app for high quality. Request code
                        // 200 routes the result to the video branch of onActivityResult.
                        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(takeVideoIntent, 200);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                                getActivity(),
                                "Whoops - your device doesn't support capturing images!",
                                Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        commonCode.writeToFile("AssignmentFragment", ex.toString());
                    }
                } else {
                    Toast.makeText(
                            getActivity(),
                            "Whoops - your device doesn't support capturing images!",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens a chooser for any content type. Request code 20 sends the result to the
        // picked-file branch, which handles either a single Uri or several in ClipData.
        assignment_Attach_Manual_File.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    int f = ImageFileNameshashMap.size()
                            + AudioFileNameshashMap.size()
                            + SelectedFileHashMAp.size();
                    //  file browser
                    Intent intent = new Intent();

                    intent.setType("*/*");

                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.putExtra("return-data", true);
                    Intent intent2 = Intent.createChooser(intent,
                            "Choose a file");

                    startActivityForResult(
                            Intent.createChooser(intent2, "Complete action using"),
                            20);

                }


            }

        });

        // Handler for the combined date-time picker. The chosen moment is built from the
        // callback's fields and compared with now. An earlier moment gives a toast; otherwise the
        // date field gets dd-MMM-yyyy hh:mm:ss followed by AM_PM.
        datTimePicker = new CustomDateTimePicker(getActivity(),
                new CustomDateTimePicker.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date, String weekDayFullName,
                                      String weekDayShortName, int hour24, int hour12, int min,
                                      int sec, String AM_PM) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(0);
                        cal.set(year, monthNumber, calendarSelected.get(Calendar.DAY_OF_MONTH), hour12, min, sec);
                        Date selecteddate = cal.getTime();

                        Date curruntDate = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "dd-MMM-yyyy hh:mm:ss");

                        // Now is formatted and re-parsed with the same pattern, so both sides lose
                        // their milliseconds before compareTwoDate.
                        String strTempCurruntDate = sdf.format(curruntDate);
                        Date TempDate;
                        String checkFlag = null;
                        try {
                            TempDate = sdf.parse(strTempCurruntDate);
                            checkFlag = commonCode.compareTwoDate(TempDate,
                                    selecteddate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                            commonCode.writeToFile("AssignmentFragment", e.getMessage());
                        }
                        if (checkFlag.equals("Before")) {
                            Toast.makeText(getActivity(),
                                    "you can't select previous due date",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            String formatedDate = sdf.format(selecteddate);
                            assignmentDueDateTextView.setText(formatedDate+" "+AM_PM);

                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                });

        // 12-hour mode, which matches the AM_PM text appended in onSet.
        datTimePicker.set24HourFormat(false);


        /**
         * this click listener has been added to go to the assignmentbank
         * actiivty.
         */
        assignmentDetails_gotAssignmentBankTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    Fragment fragment = new AssignmentBankFragment();
                    // Passes the current class and subject selection to the assignment bank under
                    // the same key names that the timetable branch of onCreateView reads.
                    Bundle b = new Bundle();
                    b.putString("CourseUnitSubjectId", selectedCourseUnitSubjectId);
                    b.putString("COURSECLASSSUBJECTID", selectedSubjectId);
                    b.putString("COURSECLASSID", CourseClassID);
                    b.putString("CLASS", strClassName);
                    b.putString("SUBJECTFULLNAME", strSubjectName);
                    b.putString("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
                    mainActivity.FragmentNavigationOnNextPage(fragment, "Assignment Bank", b);
                } catch (Exception ex) {
                    commonCode.writeToFile("AssignmentFragment", "Assignmentbank Click "+ex.getMessage());
                }

            }
        });
        return rootView;

    }

    /**
     * Saves the selection ids, the visible texts, the visibility of four panels, the photo counter
     * and the three attachment maps; onActivityCreated reads the same keys back. The maps go into
     * a nested bundle as Serializable values, which HashMap supports.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            try {
                outState.putString("selectedSubjectId", selectedSubjectId);
                outState.putString("CourseClassID", CourseClassID);

                // The labels are saved as their displayed text, so any markup applied through
                // Html.fromHtml comes back as plain text.
                outState.putString("selectedSubject", assignmentSelected_Subject.getText().toString());
                outState.putString("CourseClass", assignmentSelected_Class.getText().toString());
                outState.putString("assignmentDiscriptionText", assignmentDiscriptionText.getText().toString());
                outState.putString("assignmentTitleEditText", assignmentTitleEditText.getText().toString());

                // Visibility values: View.VISIBLE is 0, INVISIBLE is 4 and GONE is 8. The restore
                // treats any non-zero value as GONE.
                outState.putInt("classSelectionLinearLayout", classSelectionLinearLayout.getVisibility());
                outState.putInt("subjectSelectionLinearLayout", subjectSelectionLinearLayout.getVisibility());

                outState.putInt("Assignment_ScrollView", Assignment_ScrollView.getVisibility());
                outState.putInt("Linear_Layout_Image_file_preview_linear_layout", Linear_Layout_Image_file_preview_linear_layout.getVisibility());

                outState.putString("assignmentDueDateTextView", assignmentDueDateTextView.getText().toString());
                outState.putString("assignmentDueTimeTextView", assignmentDueTimeTextView.getText().toString());
                // Saved because the next photo result rebuilds its name from this value. The other
                // three counters are not put in the bundle.
                outState.putInt("filename_count", filename_count);

                Bundle extras = new Bundle();
                extras.putSerializable("ImageFileNameshashMap", ImageFileNameshashMap);
                extras.putSerializable("AudioFileNameshashMap", AudioFileNameshashMap);
                extras.putSerializable("VideoFileNameshashMap", VideoFileNameshashMap);
                outState.putBundle("filenames", extras);
                // Submit is null until the menu is built. This is the last step, so the catch
                // loses none of the values above. submitMenuVisible is not put in outState.
                if (Submit.isVisible()) {
                    submitMenuVisible = Submit.isVisible();
                }
            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment", ex.getMessage());
            }
        }
    }

    /**
     * Restores the form state saved in onSaveInstanceState.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views exist. After the maps are restored, only the photo
        // previews are rebuilt, one per image entry, each with its numeric key as view id.
        if (savedInstanceState != null) {
            try {
                selectedSubjectId = savedInstanceState.getString("selectedSubjectId", "");
                CourseClassID = savedInstanceState.getString("CourseClassID", "");
                assignmentSelected_Subject.setText(savedInstanceState.getString("selectedSubject", ""));
                assignmentSelected_Class.setText(savedInstanceState.getString("CourseClass", ""));
                assignmentDiscriptionText.setText(savedInstanceState.getString("assignmentDiscriptionText", ""));
                assignmentTitleEditText.setText(savedInstanceState.getString("assignmentTitleEditText", ""));

                int valclassSelectionLinearLayout = savedInstanceState.getInt("classSelectionLinearLayout");
                // 0 is View.VISIBLE; any other saved value is restored as GONE.
                if (valclassSelectionLinearLayout != 0)
                    classSelectionLinearLayout.setVisibility(View.GONE);
                else
                    classSelectionLinearLayout.setVisibility(View.VISIBLE);

                int valsubjectSelectionLinearLayout = savedInstanceState.getInt("subjectSelectionLinearLayout");
                if (valsubjectSelectionLinearLayout != 0)
                    subjectSelectionLinearLayout.setVisibility(View.GONE);
                else
                    subjectSelectionLinearLayout.setVisibility(View.VISIBLE);

                int valAssignment_ScrollView = savedInstanceState.getInt("Assignment_ScrollView");
                if (valAssignment_ScrollView != 0)
                    Assignment_ScrollView.setVisibility(View.GONE);
                else
                    Assignment_ScrollView.setVisibility(View.VISIBLE);

                int valLinear_Layout_Image_file_preview_linear_layout = savedInstanceState.getInt("Linear_Layout_Image_file_preview_linear_layout");
                if (valLinear_Layout_Image_file_preview_linear_layout != 0)
                    Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.GONE);
                else
                    Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);

                assignmentDueDateTextView.setText(savedInstanceState.getString("assignmentDueDateTextView", ""));
                assignmentDueTimeTextView.setText(savedInstanceState.getString("assignmentDueTimeTextView", ""));
                // When the key is absent, the counter is set to 200 rather than its initial 2000.
                filename_count = savedInstanceState.getInt("filename_count", 200);

                Bundle extra = savedInstanceState.getBundle("filenames");
                if (extra != null) {
                    ImageFileNameshashMap = (HashMap<String, String>) extra.getSerializable("ImageFileNameshashMap");
                    AudioFileNameshashMap = (HashMap<String, String>) extra.getSerializable("AudioFileNameshashMap");
                    VideoFileNameshashMap = (HashMap<String, String>) extra.getSerializable("VideoFileNameshashMap");
                }

                // Keys are counter strings, so parseInt yields the id that the remove handler
                // later turns back into the map key.
                for (Map.Entry entry : ImageFileNameshashMap
                        .entrySet()) {
                    String keyup = entry.getValue().toString();// file name of photo
                    AddphotoThumbnil(keyup, Integer.parseInt(entry.getKey().toString()));
                }

            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment", ex.getMessage());
            }
        }

    }

    /**
     * called when the user has taken a photo or video or chosen files;
     * photo and video names are kept as key value pairs (hashmap)
     * keyed by their running count
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Photo success. The count has not moved since the click, so the rebuilt name matches the
        // reserved entry and the file the camera wrote. The count is advanced only after the
        // thumbnail is added.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                String FileName = UserId + format + String.valueOf(filename_count) + assignmentPhotoFileExtension.toString();
                AddphotoThumbnil(FileName, filename_count);
                filename_count++;
            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment", ex.getMessage());
            }
        }


        // Any other photo result drops the entry reserved at the click, and the count stays for
        // the next attempt.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            ImageFileNameshashMap.remove(String.valueOf(filename_count));
        }

        // Video success. The file name comes from the entry reserved at the click under the
        // unchanged count, and a thumbnail is made from the written file.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            try {


                String filePath = Environment.getExternalStorageDirectory() + "/" + assignmentVideoPath + "/" + VideoFileNameshashMap.get(String.valueOf(video_filename_count)).toString();


                File mediaFile = new File(filePath);
                Bitmap imageBitmap = ThumbnailUtils.createVideoThumbnail(filePath, 3);
                LinearLayout.LayoutParams VideoTHumbnilparam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                VideoTHumbnilparam.setMargins(5, 1, 2, 1);// (left, top, right, bottom)
                ImageView videoThumbnil = new ImageView(
                        getActivity());
                videoThumbnil.setImageBitmap(imageBitmap);
                videoThumbnil.setLayoutParams(VideoTHumbnilparam);
                videoThumbnil.setId(video_filename_count * 1);
                // Long-press removal looks up the name by the view id, deletes the file from
                // storage, drops the map entry and removes the thumbnail.
                videoThumbnil.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        final View myview = view;
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setButton("Remove Video ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                int ThumbnileID = myview.getId();

                                String filePathTemp = Environment.getExternalStorageDirectory() + "/" + assignmentVideoPath + "/" + VideoFileNameshashMap.get(String.valueOf(ThumbnileID)).toString();
                                File file = new File(filePathTemp);
                                file.delete();
                                VideoFileNameshashMap.remove(String.valueOf(ThumbnileID));
                                Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                Toast.makeText(getActivity(), "Video Deleted",
                                        Toast.LENGTH_SHORT).show();

                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                Linear_Layout_Image_file_preview_linear_layout.addView(videoThumbnil);
                Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);
                // The count is advanced only here, so after a failed capture the next video click
                // reuses the number and overwrites its map entry.
                video_filename_count++;

            } catch (Exception e) {
                commonCode.writeToFile("AssignmentFragment", e.getMessage());
            }

        }

        // Picked files. A single result arrives in getData, several arrive in ClipData.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            try {
                ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                Uri mImageUri = null;

                if(data.getData()!=null){
                    Uri mImageUri1=data.getData();
                    mArrayUri.add(mImageUri1);
                } else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        // The limit counts photo, recording and picked-file entries plus the new
                        // items: one photo, one recording and two picks make 4, which is over 3,
                        // so none of the batch is added. Video entries are not counted, and a
                        // single pick through getData skips this check.
                        int totalFile = ImageFileNameshashMap.size() + AudioFileNameshashMap.size() + SelectedFileHashMAp.size()+mClipData.getItemCount();

                         if(totalFile<= 3) {
                             for (int i = 0; i < mClipData.getItemCount(); i++) {

                                 ClipData.Item item = mClipData.getItemAt(i);
                                 mImageUri = item.getUri();
                                 mArrayUri.add(mImageUri);

                             }
                         }else {
                             Toast.makeText(getActivity(),"Maximum 3 files can be attached in one notification",Toast.LENGTH_SHORT).show();
                         }
                        Log.d("TAG", "onActivityResult: mArrayUri - "+mArrayUri);
                    }
                }

                for (int i = 0; i < mArrayUri.size(); i++) {

                    Uri uri = mArrayUri.get(i);
                    /**
                     * get the actual path of uri of file selected through image
                     */
                    String fPath = CommonCode.getPathtemp_V1(getActivity(), uri, data);
                    // Null paths, and paths of five characters or fewer, are skipped without a
                    // message.
                    if (fPath != null && fPath.length() > 5) {
                        // The extension is taken as the last four characters, so ".../a.pdf" gives
                        // ".pdf". A five-letter extension such as ".docx" gives "docx", so it
                        // matches only if SuportedFile holds a value in that form.
                        String filenameExtension = fPath.substring(fPath.length() - 4, fPath.length());
                        if (SuportedFile.containsValue(filenameExtension)) {
                            //  last sub string is equal to its value
                            String[] strF = fPath.split("/0/");
                            if (strF.length > 0) {
                                SelectedFileHashMAp.put(String.valueOf(selectFile_count), strF[strF.length - 1]);
                                String[] tempfilenameArray = strF[strF.length - 1].split("/");
                                AddAudiotoTextview(tempfilenameArray[tempfilenameArray.length - 1], selectFile_count, strF[strF.length - 1]);
                                selectFile_count = selectFile_count + 1;
                            }
                        } else {
                            // alert for not supported file
                            commonCode.showAlertDialog(getActivity(), "File Not supported", "File format not supported please select supported file format.");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Inflates the shared menu, hides items 1 to 3 by position, and keeps Submit and the
     * awaited-assignments item in fields with click listeners. Submit's visibility comes from
     * submitMenuVisible, which is set when arguments were supplied.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(R.menu.attendance_type, menu);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        Submit = menu.findItem(R.id.Submit_attendance);
        Submit.setVisible(false);// by default submit icon should be invisible

        if (submitMenuVisible) {
            Submit.setVisible(true);// When comes from pervious activity submit icon will visible
        } else {
            Submit.setVisible(false);

        }

        givenAssignment = menu.findItem(R.id.Awaited_assignments);

        try {
            // Returning true marks the click handled, so onOptionsItemSelected (the same submit
            // logic) does not run it a second time on the cleared form.
            Submit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    int duedatelen = assignmentDueDateTextView.getText()
                            .toString().length();
                    int titlelen = assignmentTitleEditText.getText()
                            .toString().length();
                    int discription = assignmentDiscriptionText.getText()
                            .toString().length();
                    // Edit mode only: the due date text must parse as dd-MMM-yyyy and not be
                    // before today. A past date sets flag to "no" and shows an alert whose buttons
                    // clear the field. An empty field shows a "set due date" alert. A valid date
                    // sets flag to "yes" and rewrites the text in the same pattern.
                    if (comefromAwaitedAssignmentFragment.equals("AwaitedAssignmentsFragment")) {
                        String seleDate = assignmentDueDateTextView.getText().toString();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        Date selectdate = null;
                        try {
                            selectdate = sdf.parse(seleDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                        Date curruntDate = null;
                        try {
                            curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!seleDate.equals("")) {


                            String checkFlag = commonCode.compareTwoDate(curruntDate, selectdate);
                            if (checkFlag.equals("Before")) {
                                flag = "";
                                flag = "no";
                                AlertDialog.Builder builder1;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    builder1 = new AlertDialog.Builder(getActivity(), R.style.alert);
                                else
                                    builder1 = new AlertDialog.Builder(getActivity());
                                builder1.setTitle("Alert Box");
                                builder1.setMessage(Html
                                        .fromHtml("Due Date can not be date in Past."));
                                builder1.setCancelable(true);
                                builder1.setPositiveButton(
                                        "Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                flag = "";
                                                flag = "no";
                                                assignmentDueDateTextView
                                                        .setText("");
                                                dialog.dismiss();
                                            }
                                        });

                                builder1.setNegativeButton(
                                        "No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                flag = "";
                                                flag = "no";
                                                assignmentDueDateTextView
                                                        .setText("");
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();

                            } else {
                                flag = "";
                                flag = "yes";
                                String formatedDate = sdf
                                        .format(selectdate);
                                assignmentDueDateTextView
                                        .setText(formatedDate);


                            }
                        } else {
                            AlertDialog.Builder builder1;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                builder1 = new AlertDialog.Builder(getActivity(), R.style.alert);
                            else
                                builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setTitle("Alert Box");
                            builder1.setMessage(Html
                                    .fromHtml("Please set due date."));
                            builder1.setCancelable(true);
                            builder1.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {


                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }

                    }
                    // Title, then due date, are required. With a network, the record is stored and
                    // PendingTaskSynchronisation is started at once. Without one, the store waits
                    // for the dialog's OK button, and no service is started here.
                    if (flag.equals("yes")) {

                        if (titlelen <= 0) {
                            commonCode.showAlertDialog(getActivity(), "Title not given", "Please Select Title for Assignment");

                        } else if (duedatelen <= 0) {
                            commonCode.showAlertDialog(getActivity(), "Due Date not Selected", "Please Select Assignment Due Date");
                        } else if (connectivity.hasNetwork()) {
                            if (comefromAwaitedAssignmentFragment.equals("AwaitedAssignmentsFragment")) {
                                updateAssignmentInDB();

                                commonCode.showAlertDialog(getActivity(), "Assignment updated.", "Your assignment has been updated.");
                                Intent intent = new Intent(getActivity(), PendingTaskSynchronisation.class);
                                getActivity().startService(intent);
                            } else {
                                storeAssignmentIbDB();
                                commonCode.showAlertDialog(getActivity(), "Assignment noted.", "Your assignment has been noted, it will be uploaded shortly.");
                                Intent intent = new Intent(getActivity(), PendingTaskSynchronisation.class);
                                getActivity().startService(intent);
                            }

                        } else {
                            AlertDialog.Builder alertDialog;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                            else
                                alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle("NO internet");
                            alertDialog.setMessage("NO internet connection Assignment will be submitted when internet connection connects");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (comefromAwaitedAssignmentFragment.equals("AwaitedAssignmentsFragment")) updateAssignmentInDB();
                                    else storeAssignmentIbDB();
                                }
                            });

                            alertDialog.create();
                            alertDialog.show();

                        }
                    }
                    return true;
                }
            });


            // The awaited-assignments item shows as text with no icon. Its listener returns false,
            // which leaves the event unconsumed, so onOptionsItemSelected also receives this item.
            givenAssignment.setVisible(true);
            givenAssignment.setIcon(null);
            givenAssignment.setIcon(0);
            givenAssignment.setTitle("Given Assignments");
            givenAssignment
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            Fragment fragment2 = new AwaitedAssignmentsFragment();
                            GotoNextfragent(fragment2);
                            return false;
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ------------------------- Method to handle the coice of the options
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same submit logic as the Submit listener, reached for Submit only when that listener
        // does not consume the click, plus navigation for the two assignment-list items. Returns
        // true for every item.
        super.onOptionsItemSelected(item);
        try {
            int selectedMenu = item.getItemId();
            if (selectedMenu == R.id.Submit_attendance) {

                int duedatelen = assignmentDueDateTextView.getText().toString().length();
                int titlelen = assignmentTitleEditText.getText().toString().length();
                int discription = assignmentDiscriptionText.getText().toString().length();
                if (comefromAwaitedAssignmentFragment
                        .equals("AwaitedAssignmentsFragment")) {
                    String seleDate = assignmentDueDateTextView.getText().toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    // In this copy the date is parsed without a local catch, so an empty or
                    // malformed date ends in the outer catch and nothing is stored.
                    Date selectdate = sdf.parse(seleDate);
                    SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                    Date curruntDate = null;
                    try {
                        curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String checkFlag = commonCode.compareTwoDate(curruntDate, selectdate);
                    if (checkFlag.equals("Before")) {
                        flag = "";
                        flag = "no";
                        AlertDialog.Builder builder1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            builder1 = new AlertDialog.Builder(getActivity(), R.style.alert);
                        else
                            builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setTitle("Alert Box");
                        builder1.setMessage(Html
                                .fromHtml("Due Date can not be date in Past."));
                        builder1.setCancelable(true);
                        builder1.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        flag = "";
                                        flag = "no";
                                        assignmentDueDateTextView
                                                .setText("");
                                        dialog.dismiss();
                                    }
                                });

                        builder1.setNegativeButton(
                                "No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        flag = "";
                                        flag = "no";
                                        assignmentDueDateTextView
                                                .setText("");
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                    } else {
                        flag = "";
                        flag = "yes";
                        String formatedDate = sdf.format(selectdate);
                        assignmentDueDateTextView.setText(formatedDate);

                    }
                }
                if (flag.equals("yes")) {

                    if (titlelen <= 0) {
                        commonCode.showAlertDialog(getActivity(), "Title not given", "Please Select Title for Assignment");

                    } else if (duedatelen <= 0) {
                        commonCode.showAlertDialog(getActivity(), "Due Date not Selected", "Please Select Assignment Due Date");
                    } else if (connectivity.hasNetwork()) {
                        if (comefromAwaitedAssignmentFragment.equals("AwaitedAssignmentsFragment")) {
                            updateAssignmentInDB();
                            commonCode.showAlertDialog(getActivity(), "Assignment updated.", "Your assignment has been updated.");
                            Intent intent = new Intent(getActivity(), PendingTaskSynchronisation.class);
                            getActivity().startService(intent);
                        } else {
                            storeAssignmentIbDB();
                            commonCode.showAlertDialog(getActivity(), "Assignment noted.", "Your assignment has been noted, it will be uploaded shortly.");
                            Intent intent = new Intent(getActivity(), PendingTaskSynchronisation.class);
                            getActivity().startService(intent);
                        }
                    } else {
                        AlertDialog.Builder alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                        else
                            alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle("NO internet");
                        alertDialog.setMessage("NO internet connection Assignment will be submitted when internet connection connects");
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (comefromAwaitedAssignmentFragment.equals("AwaitedAssignmentsFragment")) updateAssignmentInDB();
                                else storeAssignmentIbDB();
                            }
                        });

                        alertDialog.create();
                        alertDialog.show();

                    }
                }

            } else if (selectedMenu == R.id.MyAssignment) {

                Fragment fragment = new ViewMyAssignment_fragment();
                GotoNextfragent(fragment);

            } else if (selectedMenu == R.id.Awaited_assignments) {

                Fragment fragment2 = new AwaitedAssignmentsFragment();
                GotoNextfragent(fragment2);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return true;

    }

    /**
     * Passes the name lists last built by getAssignmentDetails, the local folders and two server
     * destination folders to commonCode, so it must follow a getAssignmentDetails call. With
     * institute 5, class 12, unit 3 and unit subject 9, the destinations are
     * "/Assignment/5/12/Teacher/" and "/AssignmentBank/5/3/9/".
     */
    public void AssignmentUploadMediafiles(String courseunitid) {
        int IMagecountfiles = ImageFileNames.size();
        int Audiocountfiles = AudioFileNames.size();
        int Videocountfiles = VideoFileNames.size();
        String DestinationPathAssingment = "/Assignment/" + InstituteId + "/" + CourseClassID + "/Teacher/";
        String DestinationPathAssignBank = "/AssignmentBank/" + InstituteId + "/" + selectedCourseUnitId + "/" + selectedCourseUnitSubjectId + "/";

        commonCode.AssignmentUploadMediafiles(ImageFileNames, AudioFileNames, VideoFileNames, assignmentPhotoPath, assignmentAudioPath, assignmentVideoPath, assignmentBrowsePath, DestinationPathAssingment, DestinationPathAssignBank, SelectedFile, "", "", null);
    }

    /**
     * Ticks once a second after a one-second delay on the Timer thread and posts each update to
     * the UI thread. Seconds count from 1 to 60 before wrapping, so ticks 59, 60 and 61 show
     * "0:59", "0:60" and "1:1", without zero padding. The new Timer replaces the field, so the
     * caller must cancel it.
     */
    public void gettimertime(final View view) {
        final TextView timerTextview = (TextView) view;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            int seconds = 0;
            int minutes = 0;

            @Override
            public void run() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (seconds == 60) {
                            seconds = 1;
                            minutes++;

                        } else {
                            seconds++;
                        }
                        timerTextview.setText(String.valueOf(minutes + ":"
                                + seconds));
                    }
                });

            }
        }, 1000, 1000);

    }

    /**
     * replace the current fragment with next fragment.
     */
    public void GotoNextfragent(Fragment NewFragment) {
        // Opens the given fragment through mainActivity with the fixed back-stack name
        // "GivenAssignment" and no arguments.
        Fragment fragment = NewFragment;
        String backStateName = "GivenAssignment";
        mainActivity.FragmentNavigationOnNextPage(fragment, backStateName, null);
    }

    /**
     * this function for setting the names of the media and the selecte file
     * added from the file manager.
     */
    public String getpictureNames1() {
        // Builds the Mediafile value: photo names, then recording names, then the base names of
        // picked files, all joined by "|", then "$" and the folder of each picked file. Photo
        // "a.jpg", recording "r.amr" and pick "Download/x.pdf" give "a.jpg|r.amr|x.pdf$Download/".
        // Video names are not included, and HashMap order sets the order within each kind.
        String strpicturenames = "";
        // Clearing first keeps names from an earlier build from being added twice.
        SelectedFile.clear();
        /**
         * to get names of cemera images and recorded audio.
         */
        String pathfileactual;
        for (Map.Entry<String, String> entry : ImageFileNameshashMap
                .entrySet()) {
            String key = entry.getKey().toString();// keyid of photos
            String value = entry.getValue();
            if (strpicturenames.length() <= 0) {

                strpicturenames = strpicturenames + value;
            } else {
                strpicturenames = strpicturenames + "|" + value;
            }

        }
        for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
            String key = entry.getKey().toString();
            String value = entry.getValue();
            if (strpicturenames.length() <= 0) {
                strpicturenames = strpicturenames + value;
            } else {
                strpicturenames = strpicturenames + "|" + value;
            }
        }

        // to get File names for selected file.
        for (Map.Entry<String, String> entry : SelectedFileHashMAp
                .entrySet()) {
            String key = entry.getKey().toString();// keyid of file
            String value = entry.getValue();// filename
            SelectedFile.add(value);
        }
        // The first name gets no leading "|"; every later one does.
        for (int f = 0; f < SelectedFile.size(); f++) {
            String pathFile = SelectedFile.get(f);
            //for split the file according to their names.
            String tempfilename[] = pathFile.split("/");
            if (strpicturenames.length() <= 0
                    && strpicturenames.equals("")) {
                strpicturenames = strpicturenames
                        + tempfilename[tempfilename.length - 1];

            } else {
                strpicturenames = strpicturenames
                        + "|" + tempfilename[tempfilename.length - 1];
            }
        }

        //separate the path and the files.
        for (int i = 0; i < SelectedFile.size(); i++) {

            // The folder part of each picked path is kept up to and including its last "/".
            if (i == 0) {

                String PathFile = SelectedFile.get(i);
                pathfileactual = PathFile.substring(0,
                        PathFile.lastIndexOf("/") + 1);
                strpicturenames = strpicturenames + "$" + pathfileactual;
            } else {
                String PathFile = SelectedFile.get(i);
                pathfileactual = PathFile.substring(0,
                        PathFile.lastIndexOf("/") + 1);
                strpicturenames = strpicturenames + "$" + pathfileactual;
            }
        }
        return strpicturenames;
    }

    /**
     * stores the assignment in the local database as a pending task
     */
    public void storeAssignmentIbDB() {
        // Saves a new assignment as pending work. One row goes into
        // TeacherPendingAssignmentdetails with the record, file list, media names and capture
        // flag, and one row into Pending_Batctjobs with status "Pending". Both rows carry the same
        // EntityID. The form is cleared afterwards.
        try {

            // A 24-hour stamp taken at store time, unlike the 12-hour stamp used in file names.
            String format = new SimpleDateFormat("ddMMyyyyHHmmss")
                    .format(new Date());

            for (Map.Entry<String, String> entry : SelectedFileHashMAp
                    .entrySet()) {
                String key = entry.getKey().toString();// keynames
                SelectedFile.add(SelectedFileHashMAp.get(key));
            }
            String strselectedFiles = "";

            ArrayList<String> datatoupdate = new ArrayList<String>();
            if (SelectedFile != null && SelectedFile.size() > 0) {
                for (int s = 0; s < SelectedFile.size(); s++) {
                    String datagetsepreate = SelectedFile.get(s);
                    if (s == 0) {
                        strselectedFiles = datagetsepreate;
                    } else {
                        strselectedFiles = strselectedFiles + "," + datagetsepreate;
                    }
                }
            }
            assignmentBrowsePath = strselectedFiles;

            String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(assignmentDueDateTextView.getText().toString());
            // EntityID joins institute, class, plan activity, user and stamp with no separators.
            // AssignmentEntityID leaves out institute and class.
            String EntityID = InstituteId + "" + CourseClassID + "" + CourseSubjectPlanActivityId + "" + UserId + "" + format;
            String AssignmentEntityID = CourseSubjectPlanActivityId + "" + UserId + "" + format;
            ArrayList<String> inboxdata = new ArrayList<String>();
            // Order matters. getAssignmentDetails builds the record and file list,
            // getpictureNames1 builds the media string, and getpictureNames sets
            // isOnlyCameraOrAudio, which CameraResult reads next.
            inboxdata = getAssignmentDetails();//1st get data
            String MediaData = getpictureNames1();//2nd get media filename
            String noofmediafiles = getpictureNames();
            String CameraResult;
            if (isOnlyCameraOrAudio) {
                CameraResult = "true";
            } else {
                CameraResult = "false";
            }
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("AssignmentEntityID", AssignmentEntityID);// subjectplanactivityid+userid+timestamp

            dbvalues.put("EntityID", EntityID);
            dbvalues.put("UserId", UserId);
            dbvalues.put("AssignmentDetails", inboxdata.get(0));
            dbvalues.put("filename", inboxdata.get(1));
            dbvalues.put("ClassCourseId", CourseClassID);
            dbvalues.put("Date", strAssignmentDueDate);
            dbvalues.put("CourseUnitSubjectId", selectedCourseUnitSubjectId);
            dbvalues.put("SelectedFiles", strselectedFiles);
            dbvalues.put("SelectedClassCourseId", selectedCourseUnitId);
            dbvalues.put("Mediafile", MediaData);
            dbvalues.put("CaptureFlag", CameraResult);

            // The detail row and the batch-job row below are linked only by EntityID.
            db.insert("TeacherPendingAssignmentdetails",
                    null, dbvalues);

            /**
             * records the pending batch job for the assignment
             */
            ContentValues dbvalues1 = new ContentValues();
            dbvalues1.put("EntityID", EntityID);
            dbvalues1.put("EntityType", "Assignment");
            dbvalues1.put("ClassCourseId", CourseClassID);
            dbvalues1.put("InstituteId", InstituteId);
            dbvalues1.put("Date", strAssignmentDueDate);
            dbvalues1.put("UserId", UserId);
            dbvalues1.put("CourseSubjectPlanActivityId",CourseSubjectPlanActivityId);
            dbvalues1.put("EventStatus", "Pending");
            dbvalues1.put("className", strClassName.toString());
            dbvalues1.put("subjectName", strSubjectName.toString());
            dbvalues.put("SelectedClassCourseId", selectedCourseUnitId);
            db.insert("Pending_Batctjobs", null,
                    dbvalues1);
            clearAllData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the same "|"-joined names as getpictureNames1, without the folder suffixes, and
     * records whether the list holds only photos and recordings. cameraString is the list after
     * the photo names, and audioString the list after the recording names, photos included. If
     * either is empty, their concatenation is the camera-and-audio part; otherwise audioString
     * already holds both.
     */
    private String getpictureNames() {
        String strpicturenames = "";
        String cameraString = "";
        String audioString = "";
        SelectedFile.clear();
        /**
         * to get names of cemera images and recorded audio.
         */

        //fetching the image names
        for (Map.Entry<String, String> entry : ImageFileNameshashMap
                .entrySet()) {
            String key = entry.getKey().toString();// keyid of photos
            String value = entry.getValue();
            if (strpicturenames.length() <= 0) {

                strpicturenames = strpicturenames + value;
            } else {
                strpicturenames = strpicturenames + "|" + value;
            }
            cameraString = strpicturenames;
        }
        //fetching the audio names

        for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
            String key = entry.getKey().toString();
            String value = entry.getValue();
            if (strpicturenames.length() <= 0) {
                strpicturenames = strpicturenames + value;
            } else {
                strpicturenames = strpicturenames + "|" + value;
            }
            audioString = strpicturenames;
        }
        // to get File names for selected file.
        for (Map.Entry<String, String> entry : SelectedFileHashMAp
                .entrySet()) {
            String key = entry.getKey().toString();// keyid of file
            String value = entry.getValue();// filename
            SelectedFile.add(value);
        }
        for (int f = 0; f < SelectedFile.size(); f++) {
            String pathFile = SelectedFile.get(f);
            String tempfilename[] = pathFile.split("/");
            if (strpicturenames.length() <= 0
                    && strpicturenames.equals("")) {
                strpicturenames = strpicturenames
                        + tempfilename[tempfilename.length - 1];

            } else {
                strpicturenames = strpicturenames + "|"
                        + tempfilename[tempfilename.length - 1];
            }
        }

        String cameraAndAudioString;
        if(cameraString.equals("") || audioString.equals("")){
            cameraAndAudioString = cameraString+audioString;
        }else {
            cameraAndAudioString = audioString;
        }
        Log.d("TAG", "getpictureNames: cameraAndAudioString - *"+cameraAndAudioString+"*");
        Log.d("TAG", "getpictureNames: strpicturenames - *"+strpicturenames+"*");

        // Equal strings mean no picked-file names were appended. "a.jpg|r.amr" against itself
        // gives true; "a.jpg|r.amr|x.pdf" gives false. With no attachments at all, both sides are
        // "" and the result is true.
        if(cameraAndAudioString.equals(strpicturenames)){
            isOnlyCameraOrAudio = true;
        }else {
            isOnlyCameraOrAudio = false;
        }

        return strpicturenames;
    }

    /**
     * stores the updated assignment in the local database as a pending task
     */
    public void updateAssignmentInDB() {
        // Saves an edit as one pending row in TeacherPendingAssignmentUpdatedetails, which carries
        // its own status and entity type; no batch-job row is written for updates. The picked
        // files are first merged into SelectedFilehashMap, so getAssignmentDetails includes their
        // names in the file list.
        try {

            String format = new SimpleDateFormat("ddMMyyyyHHmmss")
                    .format(new Date());

            SelectedFilehashMap.putAll(SelectedFileHashMAp);
            for (Map.Entry<String, String> entry : SelectedFilehashMap
                    .entrySet()) {
                String key = entry.getKey().toString();// keynames
                SelectedFile.add(SelectedFilehashMap.get(key));
            }

            String strselectedFiles = "";
            ArrayList<String> datatoupdate = new ArrayList<String>();
            // SelectedFiles here holds only folders, joined by commas: "Download/x.pdf" becomes
            // "Download/".
            if (SelectedFile != null && SelectedFile.size() > 0) {
                for (int s = 0; s < SelectedFile.size(); s++) {
                    String datagetsepreate = SelectedFile.get(s);
                    if (s == 0) {
                        strselectedFiles = datagetsepreate
                                .substring(
                                        0,
                                        datagetsepreate.lastIndexOf("/") + 1);
                    } else {
                        strselectedFiles = strselectedFiles + ","
                                + datagetsepreate
                                .substring(
                                        0,
                                        datagetsepreate.lastIndexOf("/") + 1);
                    }
                }
            }
            String strAssignmentDueDate ="";
            String Mydate = assignmentDueDateTextView.getText().toString();
            // The shown dd-MMM-yyyy date is stored as yyyy-MM-dd. Text that does not parse is
            // stored unchanged.
            SimpleDateFormat dateFormat; try{
                 dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat  sdf  = new SimpleDateFormat("yyyy-MM-dd");
                Date varDate = null;
                try {varDate = dateFormat.parse(Mydate);
                    strAssignmentDueDate=sdf.format(varDate);
                } catch (ParseException e) {
                    strAssignmentDueDate=Mydate;
                }
            }
            catch(Exception ex){
                 dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                 SimpleDateFormat   sdf  = new SimpleDateFormat("yyyy-MM-dd");
                Date varDate = null;
                try {varDate = dateFormat.parse(Mydate);
                    strAssignmentDueDate=sdf.format(varDate);
                } catch (ParseException e) {
                    strAssignmentDueDate=Mydate;
                }
                ex.printStackTrace();
                commonCode.writeToFile("AssignmentFragment","Dateformated incorrect for updating");
            }



            // Same layout as the insert path, but with the class id of the assignment being
            // edited.
            String EntityID = InstituteId + "" + CourseClassIdforUpdate + ""
                    + CourseSubjectPlanActivityId + "" + UserId + "" + format;
            String AssignmentEntityID = CourseSubjectPlanActivityId + ""
                    + UserId + "" + format;
            ArrayList<String> inboxdata = new ArrayList<String>();
            inboxdata = getAssignmentDetails();
            ContentValues dbvalues = new ContentValues();
            // AssignmentID ties the pending update row to the assignment being edited. It is also
            // the last field of the record that getAssignmentDetails builds.
            dbvalues.put("AssignmentID", AssignmentID);
            dbvalues.put("AssignmentEntityID", AssignmentEntityID);// subjectplanactivityid+userid+timestamp
            dbvalues.put("EntityID", EntityID);
            dbvalues.put("UserId", UserId);
            dbvalues.put("AssignmentDetails", inboxdata.get(0));
            dbvalues.put("filename", inboxdata.get(1));
            dbvalues.put("CourseClassIdforUpdate", CourseClassIdforUpdate);
            dbvalues.put("Date", strAssignmentDueDate);
            dbvalues.put("CourseUnitSubjectId", CourseClassSubjectId);
            dbvalues.put("SelectedFiles", strselectedFiles);
            dbvalues.put("EventStatus", "Pending");
            dbvalues.put("EntityType", "Assignment");
            dbvalues.put("className", ClassName);
            dbvalues.put("subjectName", SubjectName);
            db.insert("TeacherPendingAssignmentUpdatedetails", null,
                    dbvalues);
            clearAllData();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns two strings: element 0 is the record, with fields joined by "newcol", and element 1
     * is the comma-joined attachment names. It refills the name lists from the maps and orders the
     * names as videos, recordings, photos, then base names of SelectedFilehashMap entries. The
     * shown date and time are converted to "yyyy-MM-dd HH:mm:ss".
     */
    public ArrayList<String> getAssignmentDetails() {
        ArrayList<String> Data;
        Data = new ArrayList<String>();

        String fileNames = "";
        String fileNamesforUpdate= "";
         // The shared lists are cleared so that repeated calls do not pile up names.
         // AssignmentUploadMediafiles reads them after this.
         ImageFileNames.clear();
         AudioFileNames.clear();
         VideoFileNames.clear();
         SelectedFile.clear();
        /**
         * getting the hashmap in arraylist
         */
        try {
            for (Map.Entry<String, String> entry : ImageFileNameshashMap
                    .entrySet()) {
                ImageFileNames.add(ImageFileNameshashMap.get(entry.getKey()
                        .toString()));

            }
            for (Map.Entry<String, String> entry : AudioFileNameshashMap
                    .entrySet()) {
                AudioFileNames.add(AudioFileNameshashMap.get(entry.getKey()
                        .toString()));

            }
            for (Map.Entry<String, String> entry : VideoFileNameshashMap
                    .entrySet()) {
                VideoFileNames.add(VideoFileNameshashMap.get(entry.getKey()
                        .toString()));

            }
            for (Map.Entry<String, String> entry : SelectedFilehashMap.entrySet()) {
                SelectedFile.add(SelectedFilehashMap.get(entry.getKey()
                        .toString()));

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }



        int IMagecountfiles = ImageFileNames.size();
        int Audiocountfiles = AudioFileNames.size();
        int Videocountfiles = VideoFileNames.size();
        /**
         * for videofiles
         */
        for (int k = 0; k < Videocountfiles; k++) {
            if (fileNames.length() <= 0 && fileNames.equals("")) {

                fileNames = fileNames + VideoFileNames.get(k);
            } else {
                fileNames = fileNames + "," + VideoFileNames.get(k);
            }
        }
        /**
         * for audio name
         */
        for (int j = 0; j < Audiocountfiles; j++) {
            if (fileNames.length() <= 0 && fileNames.equals("")) {

                fileNames = fileNames + AudioFileNames.get(j);
            } else {
                fileNames = fileNames + "," + AudioFileNames.get(j);
            }
        }
        /**
         * for images name
         */
        for (int i = 0; i < IMagecountfiles; i++) {
            if (fileNames.length() <= 0) {

                fileNames = fileNames + ImageFileNames.get(i);
            } else {
                fileNames = fileNames + "," + ImageFileNames.get(i);
            }
        }

        /**
         *   for  the selected file array double array
         */
        for (int f = 0; f < SelectedFile.size(); f++) {
            String pathFile = SelectedFile.get(f);
            String tempfilename[] = pathFile.split("/");
            if (fileNames.length() <= 0 && fileNames.equals("")) {
                fileNames = fileNames + tempfilename[tempfilename.length - 1];
            } else {
                fileNames = fileNames
                        + "," + tempfilename[tempfilename.length - 1];
            }
        }

            // Text in dd-MMM-yyyy form becomes yyyy-MM-dd; text that does not parse is kept as it
            // is.
            String mydate = assignmentDueDateTextView.getText()
                    .toString();
            SimpleDateFormat dateFormat;try {
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd");
                Date varDate = null;
                try {varDate = dateFormat.parse(mydate);
                    mydate=sdf.format(varDate);
                } catch (ParseException e) {
                }
            }catch (Exception ex){
                 dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                 SimpleDateFormat sdf  = new SimpleDateFormat("yyyy/MM/dd");
                Date varDate = null;
                try {varDate = dateFormat.parse(mydate);
                    mydate=sdf.format(varDate);
                } catch (ParseException e) {
                }
                ex.printStackTrace();
                commonCode.writeToFile("AssignmentFragment","Dateformated incorrect for updating");
            }

            // The time text is tried as "hh:mm:ss aa", then as "hh:mm aa", and written as 24-hour
            // "HH:mm:ss": "02:30 PM" becomes "14:30:00". If neither form matches, the time is
            // empty and the date ends with a space. With no time text, the date stands alone.
            String str = assignmentDueTimeTextView.getText().toString();
            String duewtime = "";
            if ((str == null) | (str.length() == 0)) {
            } else {
                String strtime[] = str.split(" ");
                SimpleDateFormat parser = new SimpleDateFormat("hh:mm:ss aa");
                try {
                    Date date = parser.parse(str);
                    duewtime = new SimpleDateFormat("HH:mm:ss").format(date);
                } catch (Exception ex1) {
                    SimpleDateFormat parser2 = new SimpleDateFormat("hh:mm aa");
                    try {
                        Date date = parser2.parse(str);
                        duewtime = new SimpleDateFormat("HH:mm:ss").format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                   ex1.printStackTrace();
                }
                mydate = mydate + " " + duewtime;
            }

            try {
                // Edit record of 13 fields, with CourseClassSubjectId and CourseClassIdforUpdate
                // in the subject and class slots, followed by today's date and AssignmentID. Its
                // file list is the new names, a comma, then the existing names from the ForUpdate
                // maps; with no new names, only the existing ones are listed.
                if (comefromAwaitedAssignmentFragment
                        .equals("AwaitedAssignmentsFragment")) {


                    // The ForUpdate maps hold the existing file names, keyed by index (see
                    // onCreateView).
                    ImageFileNamesForUpdate.clear();
                    AudioFileNamesForUpdate.clear();
                    VideoFileNamesForUpdate.clear();
                    SelectedFileForUpdate.clear();
                    /**
                     * getting the hashmap in arraylist
                     */
                    try {
                        for (Map.Entry<String, String> entry : ImageFileNameshashMapForUpdate
                                .entrySet()) {
                            ImageFileNamesForUpdate.add(ImageFileNameshashMapForUpdate.get(entry.getKey()
                                    .toString()));

                        }
                        for (Map.Entry<String, String> entry : AudioFileNameshashMapForUpdate
                                .entrySet()) {
                            AudioFileNamesForUpdate.add(AudioFileNameshashMapForUpdate.get(entry.getKey()
                                    .toString()));

                        }
                        for (Map.Entry<String, String> entry : VideoFileNameshashMapForUpdate
                                .entrySet()) {
                            VideoFileNamesForUpdate.add(VideoFileNameshashMapForUpdate.get(entry.getKey()
                                    .toString()));

                        }
                        for (Map.Entry<String, String> entry : SelectedFilehashMapForUpdate.entrySet()) {
                            SelectedFileForUpdate.add(SelectedFilehashMapForUpdate.get(entry.getKey()
                                    .toString()));

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    int IMagecountfilesForUpdate = ImageFileNamesForUpdate.size();
                    int AudiocountfilesForUpdate = AudioFileNamesForUpdate.size();
                    int VideocountfilesForUpdate = VideoFileNamesForUpdate.size();
                    /**
                     * for videofiles
                     */
                    for (int k = 0; k < VideocountfilesForUpdate; k++) {
                        if (fileNamesforUpdate.length() <= 0 && fileNamesforUpdate.equals("")) {

                            fileNamesforUpdate = fileNamesforUpdate + VideoFileNamesForUpdate.get(k);
                        } else {
                            fileNamesforUpdate = fileNamesforUpdate + "," + VideoFileNamesForUpdate.get(k);
                        }
                    }
                    /**
                     * for audio name
                     */
                    for (int j = 0; j < AudiocountfilesForUpdate; j++) {
                        if (fileNamesforUpdate.length() <= 0 && fileNamesforUpdate.equals("")) {

                            fileNamesforUpdate = fileNamesforUpdate + AudioFileNamesForUpdate.get(j);
                        } else {
                            fileNamesforUpdate = fileNamesforUpdate + "," + AudioFileNamesForUpdate.get(j);
                        }
                    }
                    /**
                     * for images name
                     */
                    for (int i = 0; i < IMagecountfilesForUpdate; i++) {
                        if (fileNamesforUpdate.length() <= 0 && fileNamesforUpdate.equals("")) {

                            fileNamesforUpdate = fileNamesforUpdate + ImageFileNamesForUpdate.get(i);
                        } else {
                            fileNamesforUpdate = fileNamesforUpdate + "," + ImageFileNamesForUpdate.get(i);
                        }
                    }

                    /**
                     *   for  the selected file array double array
                     */
                    for (int f = 0; f < SelectedFileForUpdate.size(); f++) {
                        String pathFile = SelectedFileForUpdate.get(f);
                        String tempfilename[] = pathFile.split("/");
                        if (fileNamesforUpdate.length() <= 0 && fileNamesforUpdate.equals("")) {
                            fileNamesforUpdate = fileNamesforUpdate + tempfilename[tempfilename.length - 1];
                        } else {
                            fileNamesforUpdate = fileNamesforUpdate
                                    + "," + tempfilename[tempfilename.length - 1];
                        }
                    }

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateobj = new Date();
                    // Today's date in yyyy-MM-dd, taken when the record is built and sent as the
                    // twelfth field.
                    String assignmentUpdatedate = df.format(dateobj).toString();
                    String s = InstituteId + "newcol" + UserId + "newcol"
                            + strYear + "newcol" + mydate + "newcol"
                            + CourseClassSubjectId + "newcol"
                            + assignmentTitleEditText.getText().toString()
                            + "newcol" + assignmentType + "newcol" + CourseClassIdforUpdate
                            + "newcol"
                            + assignmentDiscriptionText.getText().toString()
                            + "newcol"
                            + assignmentASSIGNMENTtEXT.getText().toString()
                            + "newcol"
                            + assignmentHighestMarks.getText().toString() + "newcol"
                            + assignmentUpdatedate +"newcol"+ AssignmentID;

                    Data.add(s);
                    if (fileNames == ""){
                        Data.add(fileNamesforUpdate);
                    }
                    else{
                        Data.add(fileNames+","+fileNamesforUpdate);
                    }

                } else {
                    // New record of 12 fields: institute, user, year, due date-time, subject id,
                    // title, type, class id, description, text and highest marks, with a final
                    // "false" from the "newcolfalse" tail.
                    String s = InstituteId + "newcol" + UserId + "newcol"
                            + strYear + "newcol" + mydate + "newcol"
                            + selectedSubjectId + "newcol"
                            + assignmentTitleEditText.getText().toString()
                            + "newcol" + assignmentType + "newcol" + CourseClassID
                            + "newcol"
                            + assignmentDiscriptionText.getText().toString()
                            + "newcol"
                            + assignmentASSIGNMENTtEXT.getText().toString()
                            + "newcol"
                            + assignmentHighestMarks.getText().toString() + "newcolfalse";

                    Data.add(s);
                    Data.add(fileNames);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        return Data;
    }


    public void showclassesFromDB() {
        // Loads the user's classes from the local helper into the map list and the name list,
        // which stay in step. The map keeps the HTML-decoded name, while the list view shows the
        // raw CLASS text; the class click handler decodes it before showing it above the form.
        arraylistClassesName.clear();
        assignmentClassArrayList.clear();

        ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> Map = new HashMap<String, String>();
        arrMap = dbhelper.getTecherClassesAssignment(UserId, InstituteId);
        for (int c = 0; c < arrMap.size(); c++) {
            Map = new HashMap<String, String>();
            Map = arrMap.get(c);
            hashmap = new HashMap<String, String>();
            hashmap.put("assignmentclassname", Html.fromHtml(Map.get("CLASS")).toString());
            hashmap.put("assignmentclassid", Map.get("COURSECLASSID"));

            assignmentClassArrayList.add(hashmap);
            arraylistClassesName.add(Map.get("CLASS"));
            adapterClasses = new ArrayAdapter<String>(getActivity(), R.layout.assignment_custom_arrayadapter_text_view, arraylistClassesName);
            adapterClasses.notifyDataSetChanged();
            assignmentClassNameListview.setAdapter(adapterClasses);
        }
    }

    public void showSubjectsFromDB() {
        // Reads the class id at selecetdClassPosition into CourseClassID, so a class must have
        // been tapped first, then loads that class's subjects. Rows with an empty SUBJECTFULLNAME
        // are skipped in both lists together, which keeps list positions and map positions aligned
        // for the click handler. "assignmentsubjectid" is stored empty.
        arraylistSubject.clear();
        assignmentSubjectArrayList.clear();

        ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> Map = new HashMap<String, String>();
        CourseClassID = (String) ((HashMap) assignmentClassArrayList.get(selecetdClassPosition))
                .get("assignmentclassid");
        arrMap = dbhelper.getTeacherSubjectAssignment(UserId, InstituteId,
                CourseClassID);
        for (int s = 0; s < arrMap.size(); s++) {
            Map = new HashMap<String, String>();
            Map = arrMap.get(s);
            if (Map.get("SUBJECTFULLNAME").toString().length() != 0) {
                hashmap = new HashMap<String, String>();
                hashmap.put("assignmentsubjectname", Map.get("SUBJECTFULLNAME"));
                hashmap.put("assignmentsubjectid", "");
                hashmap.put("courseclasssubjectid", Map.get("COURSECLASSSUBJECTID"))

                ;
                hashmap.put("courseunitsubjectid", Map.get("CourseUnitSubjectId"))

                ;
                hashmap.put("CourseUnitId", Map.get("COURSEUNITID"))

                ;

                assignmentSubjectArrayList.add(hashmap);
                arraylistSubject.add(Html.fromHtml(Map.get("SUBJECTFULLNAME")).toString());
            }

        }
        adapterSubject = new ArrayAdapter<String>(getActivity(), R.layout.assignment_custom_arrayadapter_text_view, arraylistSubject);
        adapterSubject.notifyDataSetChanged();
        assignmentSubjectNameListview.setAdapter(adapterSubject);

    }


    /**
     * this method will help to set the image_thunbnil before assignemnt
     * submission, using the given id for the view.
     */
    public void AddphotoThumbnil(String fileName, int keyid) {
        // Passes the stored photo's path to commonCode's compression, shows its thumbnail with
        // keyid as the view id and adds a long-press remover. The remover reads the file name from
        // ImageFileNameshashMap by that id before removing the entry, because it builds the path
        // from the name, and then deletes the file from storage.
        LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        imageviewparam.setMargins(5, 1, 2, 10);// (left, top, right, bottom)
        final ImageView imageview = new ImageView(getActivity());
        commonCode.CompressImage(Environment.getExternalStorageDirectory()
                + "/" + assignmentPhotoPath + "/" + fileName);
        commonCode.setimagethumbnilfromurl(imageview, Environment
                .getExternalStorageDirectory()
                + "/"
                + assignmentPhotoPath
                + "/" + fileName);
        imageview.setLayoutParams(imageviewparam);
        imageview.setId(keyid);
        imageview.setBackgroundResource(R.drawable.attachment_selector_file);

        Linear_Layout_Image_file_preview_linear_layout
                .addView(imageview);
        Linear_Layout_Image_file_preview_linear_layout
                .setVisibility(View.VISIBLE);
        // on the basis of setLongClickListener user can delte the data form
        // imageview
        imageview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {


                final View myview = view;
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        int imagefileID = myview.getId();
                        dialog.dismiss();
                        final String sourcefile_path;
                        sourcefile_path = Environment.getExternalStorageDirectory()
                                + "/"
                                + assignmentPhotoPath
                                + "/"
                                + ImageFileNameshashMap.get(
                                String.valueOf(imagefileID)).toString();

                        File file = new File(sourcefile_path);
                        ImageFileNameshashMap.remove(String
                                .valueOf(imagefileID));
                        Linear_Layout_Image_file_preview_linear_layout
                                .removeView(myview);
                        file.delete();
                        Toast.makeText(getActivity(), "Image Deleted",
                                Toast.LENGTH_SHORT).show();

                    }
                });


                alertDialog.show();
                return true;
            }
        });
    }

    /**
     * Adds a preview for a recording or a picked file. Names ending in one of six image
     * extensions, matched case by case so ".jpeg" and ".Png" are not among them, become thumbnails
     * in the image row. Anything else becomes an icon-and-name row in the audio row. keyid is the
     * map key and view id that the remove handlers use.
     */
    public void AddAudiotoTextview(String fileName, int keyid, final String filepath) {
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.setMargins(5, 10, 10, 20);
            if (fileName.endsWith(".Jpeg")||fileName.endsWith(".JPEG")||fileName.endsWith(".JPG")||fileName.endsWith(".jpg")||fileName.endsWith(".png")||fileName.endsWith(".PNG") ) {
                ImageView imageview = new ImageView(getActivity());
                commonCode.setimagethumbnilfromurl(imageview,commonCode.getFileHomeDirectoryFilePath("/" + filepath));
                imageview.setLayoutParams(layoutParams);
                imageview.setId(keyid);
                imageview.setBackgroundResource(R.drawable.attachment_selector_file);
                imageview.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View texview) {
                        final View myview = texview;
                        final int textviewId = texview.getId();
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        // Removal drops the id from both selected-file maps and removes the
                        // preview; the file stays on storage.
                        alertDialog.setButton("Remove file", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String FilepathManualAttachmentfile = commonCode.getFileHomeDirectoryFilePath("/" + filepath);
                                SelectedFilehashMap.remove(String.valueOf(textviewId));
                                SelectedFileHashMAp.remove(String.valueOf(textviewId));
                                Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                Toast.makeText(getActivity(), "File Removed", Toast.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                Linear_Layout_Image_file_preview_linear_layout.addView(imageview);
                Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);

            } else {
                layoutParams.setMargins(10, 10, 10, 10);
                LinearLayout CLL = new LinearLayout(getActivity());
                CLL.setId(keyid);
                CLL.setLayoutParams(layoutParams);
                CLL.setOrientation(LinearLayout.HORIZONTAL);
                CLL.setBackgroundResource(R.drawable.attachment_selector_file);
                /**
                 * parameter for the imageview
                 */
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(30, 30, 1);
                ImageView imgIcon = new ImageView(getActivity());
                // The icon's id is offset by 20000 so it differs from the row's and text's id: key
                // 3000 gives 23000.
                imgIcon.setId(keyid + 20000);
                imgIcon.setLayoutParams(iconParams);
                Bitmap bMap = BitmapFactory.decodeResource(getActivity().getResources(), commonCode.getattachedfileIcon(fileName));
                imgIcon.setImageBitmap(bMap);
                final TextView recordTextViewPreview = new TextView(getActivity());
                recordTextViewPreview.setId(keyid);
                recordTextViewPreview.setLayoutParams(layoutParams);
                recordTextViewPreview.setText(fileName);
                recordTextViewPreview.setTextColor(Color.BLACK);
                CLL.addView(imgIcon);
                CLL.addView(recordTextViewPreview);
                Linear_Layout_Audio_preview.addView(CLL);
                Linear_Layout_Audio_preview.setVisibility(View.VISIBLE);
                CLL.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View texview) {
                        final View myview = texview;
                        final int textviewId = texview.getId();
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        // One handler serves both recordings and picked files, so it removes the
                        // id from the audio map and from both selected-file maps. The separate
                        // counter ranges keep this from hitting an entry of another kind. The file
                        // stays on storage.
                        alertDialog.setButton("Remove file", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String FilepathManualAttachmentfile = commonCode.getFileHomeDirectoryFilePath("/" + filepath);
                                AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                SelectedFilehashMap.remove(String.valueOf(textviewId));
                                SelectedFileHashMAp.remove(String.valueOf(textviewId));
                                Linear_Layout_Audio_preview.removeView(myview);
                                Toast.makeText(getActivity(), "File Removed", Toast.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    public void AddvideotoThumbnil(String fileName, int keyid) {

    }

    /**
     * this method will clear all the fields in the screen and then this method
     * will be called while after storing the assignments to DB for clearing all
     * the fields.
     */
    public void clearAllData() {
        // Runs after each local store. Counters, ForUpdate maps, flag and the class and subject
        // selection are left as they are, so another assignment for the same class and subject
        // gets fresh file names.
        try {
            assignmentTitleEditText.setText("");
            assignmentDueDateTextView.setText("");
            assignmentDiscriptionText.setText("");

            assignmentDueDateTextView.setText("");
            assignmentDueTimeTextView.setText("");

            assignmentASSIGNMENTtEXT.setText("");
            assignmentHighestMarks
                    .setText("");

            ImageFileNames.clear();
            AudioFileNames.clear();
            VideoFileNames.clear();

            ImageFileNameshashMap.clear();
            AudioFileNameshashMap.clear();
            VideoFileNameshashMap.clear();

            SelectedFilehashMap.clear();
            SelectedFileHashMAp.clear();
            SelectedFile.clear();
            Linear_Layout_Audio_preview.removeAllViews();
            Linear_Layout_Image_file_preview_linear_layout.removeAllViews();
            bitArrayList.clear();

        } catch (Exception ex) {

        }

    }

    /**
     * Both teardown callbacks set the app theme back on the host activity.
     */
    @Override
    public void onDestroy() {
        /**
         * return to the original theme of the application
         */
        getActivity().setTheme(R.style.AppTheme);
        // System.gc only asks the runtime to collect; it does not force a collection.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        /**
         * return to the original theme of the application
         */
        getActivity().setTheme(R.style.AppTheme);
        super.onDestroyView();
    }

    /**
     * Decodes the icon resource that commonCode picks for the file name. Used when no thumbnail
     * can be made from the file itself.
     */
    public Bitmap getbitmap(String filename) {
        return BitmapFactory.decodeResource(getActivity().getResources(), commonCode.getattachedfileIcon(filename));
    }

    /**
     * Chooses the storage folder of an existing attachment by testing audio, then video, then
     * photo extensions with contains, so the first match wins. "clip.3gpp" counts as audio even
     * though it also contains ".3gp". Anything unmatched, .pdf, .doc and .xls included, goes to
     * Documents. The result is relative to the external storage root and begins and ends with "/".
     */
    public String getFile_path(String TempName) {
        final String strfilepath;

        if (TempName.contains(".3gpp") || TempName.contains(".mp3") || TempName.contains(".amr")) {
            strfilepath = "/" + "Verifer" + "/" + "Assignment" + "/" + "Audio" + "/";
        } else if (TempName.contains(".mp4") || TempName.contains(".3gp")) {
            strfilepath = "/" + "Verifer" + "/" + "Assignment" + "/" + "Video" + "/";
        } else if (TempName.contains(".jpg") || TempName.contains(".png")) {
            strfilepath = "/" + "Verifer" + "/" + "Assignment" + "/" + "Photo" + "/";
        } else {
            if (TempName.contains(".pdf")) {
                strfilepath = "/" + "Verifer" + "/" + "Assignment" + "/" + "Documents" + "/";
            } else if (TempName.contains(".docx") || TempName.contains(".doc")) {
                strfilepath = "/" + "Verifer" + "/" + "Assignment" + "/" + "Documents" + "/";
            } else if (TempName.contains(".xls")) {
                strfilepath = "/" + "Verifer" + "/" + "Assignment" + "/" + "Documents" + "/";
            } else {
                strfilepath = "/" + "Verifer" + "/" + "Assignment" + "/" + "Documents" + "/";
            }
        }
        return strfilepath;
    }

    /*
     * This asynctask sends a new assignment to the server
     */
    public class InsertAssignment extends AsyncTask<String, String, String> {

        /**
         * Sends a new assignment in the background. onPreExecute shows the progress dialog,
         * doInBackground posts the record and file list with session id and IMEI, and
         * onPostExecute clears the form unless the "d" value mentions an invalid session, in which
         * case it shows the session-timeout dialog.
         */
        @Override
        protected void onPreExecute() {
            // Each task's onPreExecute replaces the shared dialog field, so overlapping tasks
            // dismiss whichever dialog was created last.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String strResult = "";
            JSONObject jsonobject = new JSONObject();
            ArrayList<String> inboxdata = new ArrayList<String>();
            inboxdata = getAssignmentDetails();

            try {
                jsonobject.put("strAssignmentInfo", inboxdata.get(0));
                jsonobject.put("strFiles", inboxdata.get(1));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment", ex.getMessage());
            }
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "InsertAssignment_V1", jsonobject.toString());
            // On success the reply is split on "newcol", and element 1 minus its last two
            // characters ("xyz12" gives "xyz") is passed to AssignmentUploadMediafiles. The upload
            // runs here on the background thread, before onPostExecute. A reply with fewer than
            // two parts throws, and only the log records it.
            if (strResult != null) {
                if(!strResult.contains("Invalid Session")){
                    try {
                        String[] courseunitid = strResult.split("newcol");
                        String strcourseunitid1 = courseunitid[1];
                        String strcourseunitid = strcourseunitid1.substring(0,strcourseunitid1.length()-2);
                        AssignmentUploadMediafiles(strcourseunitid);
                    }catch (Exception ex){
                        commonCode.writeToFile("AssignmentFragment", ex.getMessage());
                    }
                }
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // The reply must parse as a JSON object with a "d" entry. A null reply dismisses
                // the dialog and does nothing else.
                dialog.dismiss();
                if (result != null) {
                    jsonResponse = new JSONObject(result);
                    if(!jsonResponse.get("d").toString().contains("Invalid Session")){
                        clearAllData();
                        Toast.makeText(getActivity(),
                                "Assignment Assigned successfully",
                                Toast.LENGTH_SHORT).show();
                        super.onPostExecute(result);

                    }else
                        commonCode.showSessionTimeoutDialog(getActivity(),sessionManagement);
                }
            } catch (Exception ec) {
                commonCode.writeToFile("AssignmentFragment", ec.getMessage());
            }

        }
    }

    /*
     * This asynctask sends an updated assignment to the server
     */
    public class UpdateAssignment_V1 extends AsyncTask<String, String, String> {

        /**
         * Same flow as InsertAssignment, but posting to "UpdateAssignment_V1", with no media
         * upload after the request.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String strResult = "";
            JSONObject jsonobject = new JSONObject();
            ArrayList<String> updatedata = new ArrayList<String>();
            try {
                updatedata = getAssignmentDetails();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                jsonobject.put("strAssignmentInfo", updatedata.get(0));
                jsonobject.put("strFiles", updatedata.get(1));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment", ex.getMessage());
            }
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "UpdateAssignment_V1", jsonobject.toString());

            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            String format = new SimpleDateFormat("ddMMyyyyhhmmss")
                    .format(new Date());
            try {
                dialog.dismiss();
                if (result != null) {
                    jsonResponse = new JSONObject(result);
                    if (!jsonResponse.get("d").toString().contains("Invalid Session")) {

                        clearAllData();
                        Toast.makeText(getActivity(),
                                "Assignment Updated successfully",
                                Toast.LENGTH_SHORT).show();
                        super.onPostExecute(result);
                    } else
                        commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                }
            } catch (Exception ec) {
                commonCode.writeToFile("AssignmentFragment",ec.getMessage());
            }
        }
    }

    /* for getting the classes of teacher */

    class GetClassesOfTeacher_assignment extends AsyncTask<String, String, String> {

        /**
         * Fetches the classes from the server instead of the local database. Each element of the
         * "d" array is split on "newcol": index 2 is the class name and index 3 its id, so every
         * element needs at least four parts.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String str = "";
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strUserId", UserId);
                jsonobject.put("strYear", strYear);
                jsonobject.put("strUserType", struserType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            str = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "GetClassesOfTeacher_bytimetable_assignment", jsonobject
                    .toString());
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog != null) {

                dialog.dismiss();
            }
            arraylistClassesName.clear();

            try {

                jsonResponse = new JSONObject(result);

                // The reply must be a JSON object whose "d" value is an array. A null or different
                // reply throws into the catch, which logs it and leaves the cleared display list
                // empty.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int lengthJsonArr_Newly_released = jsonMainNode.length();

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    hashmap = new HashMap<String, String>();
                    hashmap.put("assignmentclassname",
                            jsonMainNode.get(i).toString().split("newcol")[2]
                                    .toString());
                    hashmap.put("assignmentclassid", jsonMainNode.get(i)
                            .toString().split("newcol")[3].toString());

                    assignmentClassArrayList.add(hashmap);
                    arraylistClassesName.add(jsonMainNode.get(i).toString()
                            .split("newcol")[2].toString());
                }
                adapterClasses = new ArrayAdapter<String>(getActivity(),
                        R.layout.assignment_custom_arrayadapter_text_view,
                        arraylistClassesName);
                adapterClasses.notifyDataSetChanged();
                assignmentClassNameListview.setAdapter(adapterClasses);

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AssignmentFragment",ex.getMessage());
            }

            super.onPostExecute(result);

        }
    }

    /* for getting the subject of teacher */

    class GetSubjects_bytimetable_assignment extends AsyncTask<String, String, String> {

        /**
         * Fetches subjects for the class at selecetdClassPosition. Parts 0 to 3 of each element
         * give the name, subject id, course-class-subject id and course-unit-subject id. Unlike
         * showSubjectsFromDB, it stores no CourseUnitId entry.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String str = "";
            JSONObject jsonobject = new JSONObject();

            // selecetdClassPosition is read on the background thread, so it must be set before the
            // task starts.
            CourseClassID = (String) ((HashMap) assignmentClassArrayList
                    .get(selecetdClassPosition)).get("assignmentclassid");
            try {
                jsonobject.put("strInstituteId", InstituteId);
                jsonobject.put("strUserId", UserId);
                jsonobject.put("strYear", strYear);
                jsonobject.put("strUserType", struserType);

                jsonobject.put("strCourseClassId", CourseClassID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            str = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "GetSubjects_bytimetable_assignment", jsonobject
                    .toString());

            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog != null) {

                dialog.dismiss();
            }
            arraylistSubject.clear();

            try {
                ArrayList<String> subjectListArray = new ArrayList<String>();
                jsonResponse = new JSONObject(result);

                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int lengthJsonArr_Newly_released = jsonMainNode.length();

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    hashmap = new HashMap<String, String>();
                    hashmap.put("assignmentsubjectname", jsonMainNode.get(i).toString().split("newcol")[0].toString());
                    hashmap.put("assignmentsubjectid", jsonMainNode.get(i).toString().split("newcol")[1].toString())

                    ;
                    hashmap.put("courseclasssubjectid", jsonMainNode.get(i).toString().split("newcol")[2].toString())

                    ;
                    hashmap.put("courseunitsubjectid", jsonMainNode.get(i).toString().split("newcol")[3].toString())

                    ;

                    assignmentSubjectArrayList.add(hashmap);
                    arraylistSubject.add(jsonMainNode.get(i).toString()
                            .split("newcol")[0].toString());
                }
                adapterSubject = new ArrayAdapter<String>(getActivity(),R.layout.assignment_custom_arrayadapter_text_view,arraylistSubject);
                adapterSubject.notifyDataSetChanged();
                assignmentSubjectNameListview.setAdapter(adapterSubject);

            } catch (Exception ex) {
                commonCode.writeToFile("AssignmentFragment",ex.getMessage());
            }

            super.onPostExecute(result);

        }
    }


}
