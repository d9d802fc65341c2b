/*
 * Shows a teacher the assignments they have given, fetched from a web service, and lets them open
 * one, see its attachments, load its students for marking and send the marks back.
 * GetTeachersAssignments fills pteacherAssignments and the list adapter. A list tap runs
 * showSelectedAssignment, which stores the position as the submit button's tag.
 * GetStudentsForAssignment copies that tag into the static assignpos and shows the Submit and Back
 * menu items. SubmitStudentsAssignment sends rows from getAssignmentSubmittedStudent, so students
 * must be loaded before any submit.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwaitedAssignmentsFragment extends Fragment{
    /**
     * Filled by GetStudentsForAssignment with one entry per student in the response, in response
     * order; it is replaced on every load and handed to the student list adapter.
     */
    PStudentsForAssignment[] pStudentsForAssignments;
    ListView awaited_assignments_list,awaited_assignments_Student_list;
    /**
     * One entry per assignment in the GetTeachersAssignments response, at the response's index.
     * Positions stored in the button tags index into this array, so it must be loaded before any
     * detail, update or student action runs.
     */
    PteacherAssignment[] pteacherAssignments;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    private Animation Taranslate,Taranslateaaaa;
    LinearLayout awaited_Ass__raw_Assignment_Files_Layout;
    TextView awaited_assignment_dueDate,awaited_assignment_AssDate,awaited_assignment_ClaasName,
            awaited_assignment_Title,awaited_assignment_Subject,Attachfilename,
            awaited_assignment_Descriiiption,awaited_assignment_HighestMarks,
            awaited_assignment_AssignmentText1,awaited_assignment_backKey,
            awaitedAssignment_selected_tilte,awaited_assignment_AssignmentText1_Label,awaited_assignment_DueDate,awaited_assignment_Date;
    SQLiteDatabase db;
    private static int pos;
    /**
     * Index into pteacherAssignments of the assignment whose students are being marked. It is set
     * in GetStudentsForAssignment.onPreExecute and read later by that task's background and result
     * steps and by getAssignmentSubmittedStudent. Because it is static, every instance of this
     * fragment shares it.
     */
    private static int assignpos;
    /**
     * Student list adapter; getAssignmentSubmittedStudent reads the student records back from it
     * through getstudentsubmittedAssignments.
     */
    Assignment_Students_CustomAdapter assignment_Students_CustomAdapter;
    String SessionId,strIME;
    JSONArray strTempJSONArray;
    CardView awaitedAssignment_selectedAssingment_layout;
    Button awaited_Ass_back_Button,awaited_Ass_submit_student_Button,awaited_Ass_update_student_Button;
     /**
      * Progress dialog shared by the three background tasks. Each task's onPreExecute replaces it,
      * and each onPostExecute dismisses whichever dialog the field holds at that moment.
      */
     ProgressDialog dialog;
    JSONObject jsonResponse;
    IsConnectivity connectivity;
    /**
     * Base address of the web service. Each request appends a method name such as
     * GetTeachersAssignments to it.
     */
    String VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
    View v;
    TextView textView;
    SlidingDrawer mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    ActionBar actionbar;
    String selecetdClassName,selecetdSubjectName;
    MenuItem MyMenuBack,MyMenuSubmit;
    int selecetdSubjectPosition ,selecetdClassPosition;
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    ArrayAdapter<String> adapterSubject;
    ArrayAdapter<String> adapterClasses;

    String selectedSubjectId,selectedCourseUnitSubjectId,CourseClassID="";
    MainActivity mainActivity = new MainActivity();
    ArrayList<HashMap<String, String>> assignmentClassArrayList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> assignmentSubjectArrayList = new ArrayList<HashMap<String, String>>();
    ArrayList<String> arraylistClassesName = new ArrayList();
    ArrayList<String> arraylistSubject = new ArrayList();

    HashMap<String, String> user = new HashMap();
    /**
     * Session values copied from SessionManagement in onCreateView. InstituteId and UserId go into
     * the requests and the attachment paths, and SessionId and strIME go into the submit request.
     */
    String UserId="",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",AssignmentId,
            CourseClassId,CourseClassSubjectId,AssignmentDescription,AssignmentDate,DueDate,AssignmentFile,ClassName,SubjectName,
    AssignmentShortName,AssignmentText1,shortDesc;
    SessionManagement  sessionManagement;
    String AssignmentNotificationID;
    /**
     * Row data for the assignment list adapter, one map per shown assignment, keyed with the same
     * names as the JSON record fields.
     */
    ArrayList<HashMap<String, String>> assignmentList = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> hashmap,hashMap2 = new HashMap<String, String>();
    viewTeacherAssignments_adapter adapter;
    public static String SubmitFlag = "";
    /**
     * Decides whether onCreateOptionsMenu starts the Submit and Back items visible. While it is
     * false they stay hidden until a student list has loaded.
     */
    boolean menuflag = false;
    /**
     * Stays empty unless the arguments carry a From value. A non-empty value switches
     * GetTeachersAssignments to showing only the assignment named by AssignmentNotificationID.
     */
    String comefromNotification = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragments_awaited_assignments, container, false);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // The title comes from a custom view inflated here rather than from the action bar's own
        // title, which is blanked below.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Given Assignment");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        awaited_assignments_list   =  (ListView)rootView.findViewById(R.id.awaited_assignments_list);
        awaited_assignments_Student_list   =  (ListView)rootView.findViewById(R.id.awaited_assignments_Student_list);

        awaited_assignment_dueDate  =(TextView)rootView.findViewById(R.id.awaited_assignment_dueDate);
        awaited_assignment_AssDate  =(TextView)rootView.findViewById(R.id.awaited_assignment_AssDate);
        awaited_assignment_ClaasName =(TextView)rootView.findViewById(R.id.awaited_assignment_ClaasName);
        awaited_assignment_Subject=(TextView)rootView.findViewById(R.id.awaited_assignment_Subject);
        awaited_assignment_Descriiiption=(TextView)rootView.findViewById(R.id.awaited_assignment_Descriiiption);
        awaited_assignment_HighestMarks=(TextView)rootView.findViewById(R.id.awaited_assignment_HighestMarks);
        awaited_assignment_AssignmentText1_Label=(TextView)rootView.findViewById(R.id.awaited_assignment_AssignmentText1_Label);
        awaited_assignment_AssignmentText1=(TextView)rootView.findViewById(R.id.awaited_assignment_AssignmentText1);
        awaitedAssignment_selected_tilte=(TextView)rootView.findViewById(R.id.awaitedAssignment_selected_tilte);
        awaitedAssignment_selectedAssingment_layout=(CardView)rootView.findViewById(R.id.awaitedAssignment_selectedAssingment_layout);
        awaited_Ass__raw_Assignment_Files_Layout=(LinearLayout) rootView.findViewById(R.id.awaited_Ass__raw_Assignment_Files_Layout);
        Attachfilename=(TextView)rootView.findViewById(R.id.Attachfilename);
        awaited_Ass_back_Button=(Button)rootView.findViewById(R.id.awaited_Ass_back_Button);
        awaited_Ass_submit_student_Button=(Button)rootView.findViewById(R.id.awaited_Ass_submit_student_Button);
        awaited_Ass_update_student_Button=(Button)rootView.findViewById(R.id.awaited_Ass_update_student_Button);

        connectivity = new IsConnectivity(getActivity());
        Bundle args = getArguments();

        // Both values are read in one try. A missing AssignmentId makes get return null and
        // toString throw, so neither field changes. A missing From alone still sets
        // AssignmentNotificationID, but comefromNotification stays empty and the normal full list
        // is shown.
        if (args != null) {
            try {
                AssignmentNotificationID = args.get("AssignmentId").toString();
                comefromNotification = args.get("From").toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        sessionManagement   = new SessionManagement(getActivity());
        // User details saved in the session are read back by key; a key the map lacks leaves that
        // field null.
        user               = sessionManagement.getUserDetails();
        UserId             = user.get("USERID");
        InstituteId        = user.get("INSTITUTE");
        struserType        = user.get("USERTYPE");
        DisplayName        = user.get("DISPLAYNAME");
        strDesignation     = user.get("DESIGNATION");
        strYear            = user.get("YEAR");
        SessionId          = user.get("SESSIONID");
        strIME             = user.get("IMEI");

        new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {

                return null;
            }
        };
        // The helper returned by commonCode replaces the one built at field initialisation, and
        // the writable database is opened from it.
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        // The assignment list is fetched once for each view creation, and only when a network is
        // present. Without one, the alert is shown and the list stays empty.
        if (connectivity.hasNetwork()) {
            new GetTeachersAssignments().execute();
        }
        else {
            commonCode.showAlertDialog(getActivity(),"No Network", "No internet connection please try again after some time.");
        }

        // A tap opens the detail card for that row. The position is stored twice:
        // showSelectedAssignment puts it on the submit button as an Integer, and here it goes on
        // the update button as a String, which the update handler parses back.
        awaited_assignments_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    showSelectedAssignment(position);
                    awaited_assignments_list.setVisibility(View.GONE);
                    awaited_Ass_update_student_Button.setTag(""+position);
                }
                catch (Exception ex){}
            }
        });

        //back button for return back from Assignment File Selected Layout
        awaited_Ass_back_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view change waits 500 ms, the length of the animation, so the animation
                // plays before the card is hidden. Clearing the submit button's tag drops the
                // selected position, and GetStudentsForAssignment needs an Integer tag, so a list
                // tap must set a position again.
                Taranslate = AnimationUtils.loadAnimation(getActivity(), R.anim.teacher_awited_assignment_back_button_animation);
                Taranslate.setDuration(500);
                awaited_Ass_back_Button.startAnimation(Taranslate);
                awaited_Ass_back_Button.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        awaited_Ass_submit_student_Button.setTag("");
                        awaitedAssignment_selectedAssingment_layout.setVisibility(View.GONE);
                        awaited_assignments_list.setVisibility(View.VISIBLE);
                    }
                },500);
            }
        });

        // loads the students of the selected assignment for marking
        awaited_Ass_submit_student_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                markStudentAssgnments();
            }
        });

        awaited_Ass_update_student_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the 500 ms animation, the handler first queues a download of every
                // attached file and then opens AssingmentFragment for editing 300 ms later. The
                // two steps sit in separate try blocks so a failure while queuing downloads does
                // not stop the navigation.
                Taranslate = AnimationUtils.loadAnimation(getActivity(), R.anim.teacher_awited_assignment_edit_button_animation);
                Taranslate.setDuration(500);
                awaited_Ass_update_student_Button.startAnimation(Taranslate);
                awaited_Ass_update_student_Button.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            int pos = Integer.parseInt(awaited_Ass_update_student_Button.getTag().toString());
                            String strfiles = pteacherAssignments[pos].AssignmentFile;
                            // Example: an AssignmentFile of "a.jpg,b.pdf" starts two
                            // downloadMediaFile tasks, one for
                            // "/Assignment/<InstituteId>/<CourseClassId>/Teacher/a.jpg" and one
                            // for b.pdf in the same folder. An empty string splits into a single
                            // empty name, so one task starts with only the folder path.
                            String strArray[] = strfiles.split(",");

                            for(int f = 0; f < strArray.length; f++)
                            {
                                String sourcepath=  "/Assignment/" + InstituteId +"/"+ pteacherAssignments[pos].CourseClassId + "/Teacher/";
                                new downloadMediaFile("assignment","",getActivity()).execute(sourcepath+strArray[f]);
                            }
                        }
                        catch (Exception ex ){
                        }
                        try{
                            int pos = Integer.parseInt(awaited_Ass_update_student_Button.getTag().toString());
                            // Every field of the selected assignment is passed by key so the
                            // receiving fragment can prefill its form, and From names this
                            // fragment as the caller.
                            Fragment fragment = new AssingmentFragment();
                            Bundle b = new Bundle();
                            b.putString("AssignmentId",pteacherAssignments[pos].AssignmentId);
                            b.putString("AssignmentDescription",pteacherAssignments[pos].AssignmentDescription);
                            b.putString("CourseClassId",pteacherAssignments[pos].CourseClassId);
                            b.putString("CourseClassSubjectId",pteacherAssignments[pos].CourseClassSubjectId);
                            b.putString("AssignmentDate",pteacherAssignments[pos].AssignmentDate);
                            b.putString("DueDate",pteacherAssignments[pos].DueDate);
                            b.putString("ClassName",pteacherAssignments[pos].ClassName);
                            b.putString("AssignmentFile",pteacherAssignments[pos].AssignmentFile);
                            b.putString("AssignmentShortName",pteacherAssignments[pos].AssignmentShortName);
                            b.putString("AssignmentText1",pteacherAssignments[pos].AssignmentText1);
                            b.putString("HighestMarks",pteacherAssignments[pos].HighestMarks);
                            b.putString("SubjectName",pteacherAssignments[pos].SubjectName);
                            b.putString("From","AwaitedAssignmentsFragment");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.FragmentNavigationOnNextPage(fragment, "Update Assignment", b);
                                }
                            }, 300);
                        }
                        catch (Exception ex ){
                            // Failures are written to a log file through commonCode instead of
                            // being shown to the user.
                            commonCode.writeToFile("AssignmentFragment","Assignmentbank Click "+ex.getMessage());
                        }
                    }
                },500);
            }
        });

        return  rootView;
    }

    /**
     * Fills the detail card from pteacherAssignments[pos]. pos must be a valid index, or the reads
     * outside the date try throw to the caller, and the list click handler ignores the exception.
     * Fields and thumbnails from the previous selection are cleared first so none of them remain
     * when the new record has fewer files or a failed date.
     */
    public void showSelectedAssignment(int pos)
    {
        awaited_assignment_dueDate.setText("");
        awaited_assignment_AssDate.setText("");
        awaited_assignment_ClaasName.setText("");
        awaited_assignment_Subject.setText("");
        awaited_assignment_Descriiiption.setText("");
        awaitedAssignment_selected_tilte.setText("");
        awaited_assignment_AssignmentText1.setText("");
        awaited_Ass__raw_Assignment_Files_Layout.removeAllViews();
        awaited_Ass__raw_Assignment_Files_Layout.setVisibility(View.GONE);
        Attachfilename.setVisibility(View.GONE);

        try
        {

            // Both dates are parsed through the commonCode helper with an MM/dd/yyyy read format,
            // and any literal "12:00:00 AM" text in the result is removed so a midnight time is
            // not shown. A failure here leaves both date fields blank, but the rest of the card
            // still fills.
            String dateStr = pteacherAssignments[pos].getDueDate();
            SimpleDateFormat readFormat = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = commonCode.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(dateStr,readFormat,"");
            String duedatereplaced = formattedDate.replace("12:00:00 AM","");
            awaited_assignment_dueDate.setText(duedatereplaced);

            String AssiDate = pteacherAssignments[pos].getAssignmentDate();
            String formattedDate1 = commonCode.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(AssiDate,readFormat,"");
            String assDateReplesed = formattedDate1.replace("12:00:00 AM","");
            awaited_assignment_AssDate.setText(assDateReplesed);

        } catch (Exception e) {
            e.printStackTrace();
        }
        awaited_assignment_ClaasName.setText(pteacherAssignments[pos].getClassName());
        awaited_assignment_Subject.setText(pteacherAssignments[pos].getSubjectName());
        awaited_assignment_Descriiiption.setText(pteacherAssignments[pos].getAssignmentDescription());
        awaited_assignment_AssignmentText1.setText(pteacherAssignments[pos].getAssignmentText1());
        awaited_assignment_HighestMarks.setText(pteacherAssignments[pos].getHighestMarks());

        String CourseClassId = pteacherAssignments[pos].getCourseClassId();

        // Attachments are read from the portal base address plus
        // "Assignment/<InstituteId>/<CourseClassId>/Teacher/" and the file name. For example,
        // "notes.pdf" for class 12 of institute 3 ends in "Assignment/3/12/Teacher/notes.pdf".
        String sourcepath = "Assignment/" + InstituteId +"/"+ CourseClassId + "/Teacher" + "/";
        String Urlpath= "https://www.school-portal.example/"  + sourcepath;

        awaitedAssignment_selected_tilte.setText(pteacherAssignments[pos].getAssignmentShortName());
        // Stored as an Integer because GetStudentsForAssignment casts the tag back with (Integer).
        awaited_Ass_submit_student_Button.setTag(pos);
        String strfiles = pteacherAssignments[pos].getAssignmentFile();
        // AssignmentFile is a comma-separated list of names. An empty string means no attachments,
        // and the files row and its label stay hidden.
        if (strfiles.length()>0) {
            String strfilenamearray[] = strfiles.split(",");
            // One shared layout spec: each thumbnail is 150 by 150 pixels with weight 1, so the
            // row splits its width among the files.
            LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(150, 150, 1);
            imageviewparam.setMargins(10, 1, 2, 1);

            for (int i = 0; i < strfilenamearray.length; i++) {

                try {
                    final String TempName = strfilenamearray[i];
                    final String finalImagpath = Urlpath + TempName;
                    ImageView imageview = new ImageView(getActivity());
                    imageview.setLayoutParams(imageviewparam);
                    // category file name is set by checking if file name contains ".jpg" or ".png"
                        if (TempName.contains(".jpg") || TempName.contains(".png")) {
                        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Picasso.with(getContext()).load(finalImagpath)
                                .placeholder(R.drawable.png_file_icon)   // optional
                                .error(R.drawable.error)      // optional
                                .resize(150, 150)                        // optional
                                .centerCrop()                        // optional
                                .into(imageview);
                    } else {
                        imageview.setImageResource(commonCode.getIcon(TempName));

                    }
                    imageview.setId(i);
                    // The tag holds the file name with spaces turned into underscores; the click
                    // handlers use TempName, not this tag.
                    imageview.setTag(strfilenamearray[i].replaceAll(" ", "_"));
                    imageview.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The checks run in order and the first match wins. Image names open
                            // the full-size viewer, document names open PDFViewForAll with the
                            // file's URL, and audio names play or offer a download. A name that
                            // matches none, such as "clip.mp4", does nothing on tap but can still
                            // be downloaded with a long press.
                            if (TempName.contains(".jpg") || TempName.contains(".png") || TempName.contains("GIF") || TempName.contains("JPEG") || TempName.contains(".jpeg") || TempName.contains("TIFF")) {
                                commonCode.ViewFullPicasoImage(finalImagpath,getActivity(),TempName);
                            } else if (TempName.contains("pdf") || TempName.contains(".docx") || TempName.contains(".doc") || TempName.contains("docx") || TempName.contains(".xls") || TempName.contains(".csv") || TempName.contains(".xlsx")) {
                                Intent intent = new Intent(getActivity(), PDFViewForAll.class);
                                intent.putExtra("URL", finalImagpath);
                                startActivity(intent);
                            } else if (TempName.contains(".mp3") || TempName.contains(".amr") || TempName.contains(".wav") || TempName.contains("raw")){
                                // The audio copy is looked up by its plain file name in the
                                // download folder on external storage, so a file fetched earlier
                                // plays without a new download.
                                File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/"+TempName);
                                if(file.exists()) {
                                    String FilePath = String.valueOf(file);

                                    commonCode.ShowRecording(getActivity(),FilePath,TempName);
                                } else{
                                    commonCode.DownloadAlertMsg(getActivity(),finalImagpath,TempName);
                                }

                            }
                        }
                    });
                    imageview.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            commonCode.DownloadAlertMsg(getActivity(),finalImagpath,TempName);
                            // Returning true consumes the long press. On release, the tap handler
                            // above does not also run.
                            return true;
                        }
                    });
                    // The row and its label become visible only after a thumbnail is added, so if
                    // every file throws they stay hidden.
                    awaited_Ass__raw_Assignment_Files_Layout.addView(imageview);
                    awaited_Ass__raw_Assignment_Files_Layout.setVisibility(View.VISIBLE);
                    Attachfilename.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The card is shown whatever happened above; the list itself is hidden by the click
        // handler.
        awaitedAssignment_selectedAssingment_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Decodes into a Bitmap the drawable whose resource id commonCode.getattachedfileIcon returns
     * for the name.
     */
    public  Bitmap getbitmap(String filename)
    {
        return BitmapFactory.decodeResource(getActivity().getResources(), commonCode.getattachedfileIcon(filename));
    }

   /**
    * Maps a file name to a storage subfolder using substring tests tried in order. ".3gpp" is
    * tested before ".3gp", so "talk.3gpp" goes to Audio while "clip.3gp" goes to Video. Names with
    * ".jpg" or ".png" go to Photo, and every other name, including pdf, doc and xls files, falls
    * to Documents.
    */
   public String getFile_path(String TempName)
   {
       String strfilepath;
       if(TempName.contains(".3gpp") || TempName.contains(".mp3") || TempName.contains(".amr"))
       {
           strfilepath="/Verifer/Assignment/Audio/";
       }
       else if (TempName.contains(".mp4") || TempName.contains(".3gp"))
       {
           strfilepath="/Verifer/Assignment/Video/";
       }
       else if (TempName.contains(".jpg") || TempName.contains(".png"))
       {
           strfilepath="/Verifer/Assignment/Photo/";
       }
       else if (TempName.contains(".pdf"))
       {
           strfilepath="/Verifer/Assignment/Documents/";
       }
       else if (TempName.contains(".docx") || TempName.contains(".doc"))
       {
           strfilepath="/Verifer/Assignment/Documents/";
       }
       else if (TempName.contains(".xls"))
       {
           strfilepath="/Verifer/Assignment/Documents/";
       }
       else
       {
           strfilepath="/Verifer/Assignment/Documents/";

       }

       return strfilepath;
   }

    /**
     * Loads the students of the currently selected assignment. executeOnExecutor with the thread
     * pool lets this task run alongside other AsyncTasks instead of waiting in the default serial
     * queue. onPreExecute runs inside this call, so an exception from it, such as a bad position
     * tag, is caught and printed here.
     */
    public void markStudentAssgnments()
    {
       try{
           if (connectivity.hasNetwork()) {
               new GetStudentsForAssignment().executeOnExecutor
                       (AsyncTask.THREAD_POOL_EXECUTOR);
           } else {
               commonCode.showAlertDialog(getActivity(),"No Network", "No internet connection please try again after some time.");
           }
       }
       catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }
    /**
     * Builds the attendance_type menu and repurposes its items by position: item 0 is Submit, item
     * 1 is relabelled Back, and items 2 to 4 are hidden. The menu resource must hold at least five
     * items or getItem throws. References to the two items are kept so the background tasks can
     * show and hide them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(R.menu.attendance_type, menu);
        menu.getItem(1).setVisible(true);
        menu.getItem(1).setTitle("Back");

        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);

        //Getting Back & Submit menu items id
        MyMenuSubmit = menu.getItem(0);//Submit
        MyMenuBack = menu.getItem(1);//Back

        //Also Set Menu's visible
        if(menuflag)
        {
            MyMenuSubmit.setVisible(true);
            MyMenuBack.setVisible(true);
        }
        else
        {
            MyMenuSubmit.setVisible(false);
            MyMenuBack.setVisible(false);
        }

        //Setting Back & Submit menu items Click Events
        MyMenuSubmit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(),R.style.alert);
                }
                else
                {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("Do you want submit?");
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            if (connectivity.hasNetwork()) {
                                new SubmitStudentsAssignment().execute();
                            } else {
                                commonCode.NoInternetConnctionCheck(getActivity());
                            }
                        }
                        catch (Exception ex){

                        }
                    }
                });
                alertDialog.create();
                alertDialog.show();
                // Returning true marks the click handled, so onOptionsItemSelected does not ask a
                // second time.
                return true;
            }
        });

        // Back asks the same question as Submit. Yes submits the marks, while No returns to the
        // assignment list and hides the student list, the detail card and both menu items.
        MyMenuBack.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(),R.style.alert);
                }
                else
                {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("Do you want submit?");
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            awaitedAssignment_selectedAssingment_layout.setVisibility(View.GONE);
                            awaited_assignments_Student_list.setVisibility(View.GONE);
                            awaited_assignments_list.setVisibility(View.VISIBLE);

                            MyMenuSubmit.setVisible(false);
                            MyMenuBack.setVisible(false);
                            dialog.dismiss();
                        }
                        catch (Exception ex){}
                    }
                });
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            if (connectivity.hasNetwork()) {
                                new SubmitStudentsAssignment().execute();
                            } else {
                                commonCode.NoInternetConnctionCheck(getActivity());
                            }
                        }
                        catch (Exception ex){

                        }
                    }
                });
                alertDialog.create();
                alertDialog.show();
                // Returning false leaves the click unconsumed, so the framework also passes this
                // item on to onOptionsItemSelected.
                return false;
            }
        });
    }

    /**
     * Handles the same actions by item id: Submit_attendance asks to submit, and MyAssignment
     * returns to the assignment list. It returns true for every item, including ids that neither
     * case matches.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.Submit_attendance:
                AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(),R.style.alert);
                }
                else
                {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("Do you want submit?");
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            if (connectivity.hasNetwork()) {
                                new SubmitStudentsAssignment().execute();
                            } else {
                                commonCode.NoInternetConnctionCheck(getActivity());
                            }
                        }
                        catch (Exception ex){

                        }
                    }
                });
                alertDialog.create();
                alertDialog.show();

                break;
            // Returns to the assignment list without asking. MyMenuSubmit and MyMenuBack are null
            // until the menu has been built, and the catch absorbs that case.
            case R.id.MyAssignment:

                try
                {
                    awaitedAssignment_selectedAssingment_layout.setVisibility(View.GONE);
                    awaited_assignments_Student_list.setVisibility(View.GONE);
                    awaited_assignments_list.setVisibility(View.VISIBLE);
                    MyMenuSubmit.setVisible(false);
                    MyMenuBack.setVisible(false);
                }
                catch (Exception ex){}

                break;
        }
        return true;
    }

    /**
     * Holds one student's record for an assignment, with every value kept as a string from the
     * GetStudentAssignments response. getTitle, getMarks and getFile read AssignemntTitle,
     * AssignemntMarks and AssignmentFile, and setFiles writes AssignmentFile.
     */
    public class PStudentsForAssignment
    {
        String DateSubmitted,AssessedDate,Assignment_Id,InstituteId,StudentId,Status,LateSubmission,MaxQuantitativeScore,StudentName,AssignemntTitle,AssignemntMarks,Answer,AssignmentFile;

        public String getDateSubmitted() {
            return DateSubmitted;
        }

        public void setDateSubmitted(String dateSubmitted) {
            DateSubmitted = dateSubmitted;
        }

        public String getAssessedDate() {
            return AssessedDate;
        }

        public void setAssessedDate(String assessedDate) {
            AssessedDate = assessedDate;
        }

        public String getAssignment_Id() {
            return Assignment_Id;
        }

        public void setAssignment_Id(String assignment_Id) {
            Assignment_Id = assignment_Id;
        }

        public String getInstituteId() {
            return InstituteId;
        }

        public void setInstituteId(String instituteId) {
            InstituteId = instituteId;
        }

        public String getStudentId() {
            return StudentId;
        }

        public void setStudentId(String studentId) {
            StudentId = studentId;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getLateSubmission() {
            return LateSubmission;
        }

        public void setLateSubmission(String lateSubmission) {
            LateSubmission = lateSubmission;
        }

        public String getMaxQuantitativeScore() {
            return MaxQuantitativeScore;
        }

        public void setMaxQuantitativeScore(String maxQuantitativeScore) {
            MaxQuantitativeScore = maxQuantitativeScore;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public String getTitle() {
            return AssignemntTitle;
        }

        public void setTitle(String title) {
            AssignemntTitle = title;
        }

        public String getMarks() {
            return AssignemntMarks;
        }

        public void setMarks(String marks) {
            AssignemntMarks = marks;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }

        public String getFile() {
            return AssignmentFile;
        }

        public void setFiles(String files) {
            AssignmentFile = files;
        }
    }

    /**
     * Fetches every assignment of the signed-in teacher, then fills pteacherAssignments,
     * assignmentList and the list adapter on the main thread.
     */
    class GetTeachersAssignments extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            // The user can cancel the dialog, which dismisses it without stopping the request.
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {

            // The request body names the institute and uses the signed-in user's id as TeacherId.
            // A put failure is only printed, and the body is sent with whatever keys were added.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("InstituteId" , InstituteId);
                jsonobject.put("TeacherId" , UserId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs on the background thread; the response text returned here reaches onPostExecute
            // as result.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetTeachersAssignments", jsonobject.toString());

        }


        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog
            if (dialog != null) {
                dialog.dismiss();
            }
            try {

                // The service wraps its answer: the top-level object's "d" field holds the
                // assignment array as a JSON string, so it is parsed a second time. A null or
                // malformed result throws, and the outer catch prints it, leaving the list without
                // an adapter.
                jsonResponse = new JSONObject(result);
                String jsonString = jsonResponse.getString("d");
                JSONArray jsonMainNode = new JSONArray(jsonString);
                // In both branches the array is sized to hold every record, so its indexes follow
                // the response order.
                pteacherAssignments = new PteacherAssignment[jsonMainNode.length()];

                for(int i = 0; i < jsonMainNode.length(); i++){
                    // When opened from a notification, every record is stored in
                    // pteacherAssignments. Only the one whose AssignmentId equals
                    // AssignmentNotificationID is added to assignmentList and shown directly in
                    // the detail card. If no id matches, the list has no rows and the card stays
                    // hidden.
                    if(comefromNotification != ""){
                        pteacherAssignments[i] = new PteacherAssignment();
                        JSONObject jsonLocalobject = new JSONObject(jsonMainNode.getString(i));
                        pteacherAssignments[i].AssignmentDate = jsonLocalobject.getString("AssignmentDate");
                        pteacherAssignments[i].AssignmentDescription = jsonLocalobject.getString("AssignmentDescription");
                        pteacherAssignments[i].SubjectName = jsonLocalobject.getString("SubjectName");
                        pteacherAssignments[i].AssignmentId = jsonLocalobject.getString("AssignmentId");
                        pteacherAssignments[i].CourseClassId = jsonLocalobject.getString("CourseClassId");
                        pteacherAssignments[i].CourseClassSubjectId = jsonLocalobject.getString("CourseClassSubjectId");
                        pteacherAssignments[i].DueDate = jsonLocalobject.getString("DueDate");
                        pteacherAssignments[i].AssignmentFile = jsonLocalobject.getString("AssignmentFile");
                        pteacherAssignments[i].ClassName = jsonLocalobject.getString("ClassName");
                        pteacherAssignments[i].AssignmentShortName = jsonLocalobject.getString("AssignmentShortName");
                        pteacherAssignments[i].AssignmentText1 = jsonLocalobject.getString("AssignmentText1");
                        pteacherAssignments[i].HighestMarks = jsonLocalobject.getString("HighestMarks");

                        if ( AssignmentNotificationID.equals(pteacherAssignments[i].AssignmentId))
                        {
                            HashMap<String, String> assMap = new HashMap<String, String>();

                            assMap.put("AssignmentDescription",jsonLocalobject.getString("AssignmentDescription"));
                            assMap.put("AssignmentDate",jsonLocalobject.getString("AssignmentDate"));
                            assMap.put("SubjectName",jsonLocalobject.getString("SubjectName"));
                            assMap.put("AssignmentId",jsonLocalobject.getString("AssignmentId"));
                            assMap.put("CourseClassId",jsonLocalobject.getString("CourseClassId"));
                            assMap.put("CourseClassSubjectId",jsonLocalobject.getString("CourseClassSubjectId"));
                            assMap.put("DueDate",jsonLocalobject.getString("DueDate"));
                            assMap.put("ClassName",jsonLocalobject.getString("ClassName"));
                            assMap.put("AssignmentFile",jsonLocalobject.getString("AssignmentFile"));
                            assMap.put("AssignmentShortName",jsonLocalobject.getString("AssignmentShortName"));
                            assMap.put("AssignmentText1",jsonLocalobject.getString("AssignmentText1"));
                            assMap.put("HighestMarks",jsonLocalobject.getString("HighestMarks"));
                            assignmentList.add(assMap);

                            try
                            {
                                String strfilenamearray[] = jsonLocalobject.getString("AssignmentFile").toString().split(",");
                            }
                            catch(Exception ex)
                            {

                            }

                            awaitedAssignment_selected_tilte.setText(jsonLocalobject.getString("AssignmentShortName"));

                            try {
                                String dateStr = jsonLocalobject.getString("DueDate");
                                String AssignmentDate = jsonLocalobject.getString("AssignmentDate");
                                SimpleDateFormat readFormat = new SimpleDateFormat("MM/dd/yyyy");
                                // Unlike in showSelectedAssignment, the helper's formatted dates
                                // are shown here without removing a "12:00:00 AM" time.
                                String formattedDate = commonCode.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(dateStr,readFormat,"");
                                String assignmentdate = commonCode.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(AssignmentDate,readFormat,"");
                                awaited_assignment_dueDate.setText(formattedDate);
                                awaited_assignment_AssDate.setText(assignmentdate);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            awaited_assignment_ClaasName.setText(jsonLocalobject.getString("ClassName"));
                            awaited_assignment_Subject.setText(jsonLocalobject.getString("SubjectName"));
                            awaited_assignment_Descriiiption.setText(jsonLocalobject.getString("AssignmentDescription"));
                            awaited_assignment_HighestMarks.setText(jsonLocalobject.getString("HighestMarks"));
                            String mHtmlString = jsonLocalobject.getString("AssignmentText1");
                            // AssignmentText1 is rendered as HTML here, whereas
                            // showSelectedAssignment sets the same field as plain text.
                            awaited_assignment_AssignmentText1.setText(Html.fromHtml(mHtmlString));

                            String CourseClassId = jsonLocalobject.getString("CourseClassId");

                            // Same attachment folder layout as in showSelectedAssignment:
                            // institute, then class, then the Teacher folder.
                            String sourcepath = "Assignment/" + InstituteId +"/"+ CourseClassId + "/Teacher" + "/";
                            String Urlpath = "https://www.school-portal.example/" + sourcepath;
                            ArrayList<String> Assingmnetfiles = new ArrayList();

                            String strfiles = jsonLocalobject.getString("AssignmentFile");
                            if (strfiles.length()>0) {
                                String strfilenamearray[] = strfiles.split(",");
                                LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(150, 150, 1);
                                imageviewparam.setMargins(10, 1, 2, 1);
                                for (int j = 0; j < strfilenamearray.length; j++) {
                                    try {
                                        final String TempName = strfilenamearray[j];
                                        final String finalImagpath = Urlpath + TempName;
                                        ImageView imageview = new ImageView(getActivity());
                                        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageview.setLayoutParams(imageviewparam);

                                        // category file name is set by checking if file name contains ".jpg" or ".png"
                                        if (TempName.contains(".jpg") || TempName.contains(".png") || TempName.contains(".jpeg")|| TempName.contains("JPG") || TempName.contains(".PNG")) {
                                            Picasso.with(getContext()).load(finalImagpath)
                                                    .placeholder(R.drawable.png_file_icon)   // optional
                                                    .error(R.drawable.error)      // optional
                                                    .resize(150, 150)                        // optional
                                                    .centerCrop()                        // optional
                                                    .into(imageview);
                                        } else {
                                            imageview.setImageResource(commonCode.getIcon(TempName));

                                        }

                                        imageview.setId(j);
                                        imageview.setTag(strfilenamearray[j].replaceAll(" ", "_"));
                                        imageview.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {

                                                if (TempName.contains(".jpg") || TempName.contains(".png") || TempName.contains("GIF") || TempName.contains("JPEG") || TempName.contains("TIFF") || TempName.contains("jpeg")) {
                                                    commonCode.ViewFullPicasoImage(finalImagpath,getActivity(),TempName);
                                                } else if (TempName.contains("pdf") || TempName.contains(".docx") || TempName.contains(".doc") || TempName.contains("docx") || TempName.contains(".xls") || TempName.contains(".csv") || TempName.contains(".xlsx") || TempName.contains(".ppt")|| TempName.contains(".pptx")) {
                                                    Intent intent = new Intent(getActivity(), PDFViewForAll.class);
                                                    intent.putExtra("URL", finalImagpath);
                                                    startActivity(intent);
                                                } else if (TempName.contains(".mp3") || TempName.contains(".amr") || TempName.contains(".wav") || TempName.contains("raw")){

                                                    File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/"+TempName);
                                                    if(file.exists()) {
                                                        String FilePath = String.valueOf(file);

                                                        commonCode.ShowRecording(getActivity(),FilePath,TempName);
                                                    } else{
                                                        commonCode.DownloadAlertMsg(getActivity(),finalImagpath,TempName);
                                                    }
                                                }


                                            }
                                        });

                                        imageview.setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View view) {
                                                commonCode.DownloadAlertMsg(getActivity(),finalImagpath,TempName);
                                                return true;
                                            }
                                        });
                                        awaited_Ass__raw_Assignment_Files_Layout.addView(imageview);
                                        awaited_Ass__raw_Assignment_Files_Layout.setVisibility(View.VISIBLE);
                                        Attachfilename.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                awaited_Ass__raw_Assignment_Files_Layout.setVisibility(View.GONE);
                                Attachfilename.setVisibility(View.GONE);
                            }

                            // Notification view: only the detail card is shown. Both lists and the
                            // card's back, students and update buttons are hidden, so none of
                            // those actions is offered for this assignment.
                            awaitedAssignment_selectedAssingment_layout.setVisibility(View.VISIBLE);
                            awaited_assignments_list.setVisibility(View.GONE);
                            awaited_assignments_Student_list.setVisibility(View.GONE);
                            awaitedAssignment_selectedAssingment_layout.setVisibility(View.VISIBLE);
                            awaited_assignment_dueDate.setVisibility(View.VISIBLE);
                            awaited_assignment_AssDate.setVisibility(View.VISIBLE);
                            awaited_assignment_ClaasName.setVisibility(View.VISIBLE);
                            awaited_assignment_Subject.setVisibility(View.VISIBLE);
                            awaited_assignment_Descriiiption.setVisibility(View.VISIBLE);
                            awaited_assignment_AssignmentText1_Label.setVisibility(View.VISIBLE);
                            awaitedAssignment_selected_tilte.setVisibility(View.VISIBLE);
                            awaitedAssignment_selectedAssingment_layout.setVisibility(View.VISIBLE);
                            awaited_Ass_back_Button.setVisibility(View.GONE);
                            awaited_Ass_submit_student_Button.setVisibility(View.GONE);
                            awaited_Ass_update_student_Button.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // Normal load: each record goes into pteacherAssignments and into
                        // assignmentList at the same index, so a list row's position is also its
                        // index in the array.
                        pteacherAssignments[i] = new PteacherAssignment();
                        JSONObject jsonLocalobject = new JSONObject(jsonMainNode.getString(i));
                        pteacherAssignments[i].AssignmentDate = jsonLocalobject.getString("AssignmentDate");
                        pteacherAssignments[i].AssignmentDescription = jsonLocalobject.getString("AssignmentDescription");
                        pteacherAssignments[i].SubjectName = jsonLocalobject.getString("SubjectName");
                        pteacherAssignments[i].AssignmentId = jsonLocalobject.getString("AssignmentId");
                        pteacherAssignments[i].CourseClassId = jsonLocalobject.getString("CourseClassId");
                        pteacherAssignments[i].CourseClassSubjectId = jsonLocalobject.getString("CourseClassSubjectId");
                        pteacherAssignments[i].DueDate = jsonLocalobject.getString("DueDate");
                        pteacherAssignments[i].AssignmentFile = jsonLocalobject.getString("AssignmentFile");
                        pteacherAssignments[i].ClassName = jsonLocalobject.getString("ClassName");
                        pteacherAssignments[i].AssignmentShortName = jsonLocalobject.getString("AssignmentShortName");
                        pteacherAssignments[i].AssignmentText1 = jsonLocalobject.getString("AssignmentText1");
                        pteacherAssignments[i].HighestMarks = jsonLocalobject.getString("HighestMarks");

                        HashMap<String, String> assMap = new HashMap<String, String>();

                        assMap.put("AssignmentDescription", jsonLocalobject.getString("AssignmentDescription"));
                        assMap.put("AssignmentDate", jsonLocalobject.getString("AssignmentDate"));
                        assMap.put("SubjectName", jsonLocalobject.getString("SubjectName"));
                        assMap.put("AssignmentId", jsonLocalobject.getString("AssignmentId"));
                        assMap.put("CourseClassId", jsonLocalobject.getString("CourseClassId"));
                        assMap.put("CourseClassSubjectId", jsonLocalobject.getString("CourseClassSubjectId"));
                        assMap.put("DueDate", jsonLocalobject.getString("DueDate"));
                        assMap.put("ClassName", jsonLocalobject.getString("ClassName"));
                        assMap.put("AssignmentFile", jsonLocalobject.getString("AssignmentFile"));
                        assMap.put("AssignmentShortName", jsonLocalobject.getString("AssignmentShortName"));
                        assMap.put("AssignmentText1", jsonLocalobject.getString("AssignmentText1"));
                        assMap.put("HighestMarks", jsonLocalobject.getString("HighestMarks"));
                        assignmentList.add(assMap);

                        try {
                            String strfilenamearray[] = jsonLocalobject.getString("AssignmentFile").toString().split(",");
                        } catch (Exception ex) {

                        }
                    }
                }

                // The adapter is attached once, after the loop. An exception in any record skips
                // the remaining records and this step, leaving the list without an adapter.
                adapter = new viewTeacherAssignments_adapter(getActivity(), assignmentList);
                awaited_assignments_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the students of the assignment at the selected position, then swaps the view from
     * the detail card to the student list.
     */
    class GetStudentsForAssignment extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            // The position must be the Integer tag set by showSelectedAssignment. Any other tag,
            // such as the empty string set by the card's back button, makes this cast throw here,
            // inside executeOnExecutor.
            assignpos= ((Integer)awaited_Ass_submit_student_Button.getTag());
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            try
            {
                // Every request field comes from the selected assignment. assignpos was set on the
                // main thread before this background step runs.
                jsonobject.put("InstituteId" ,InstituteId);
                jsonobject.put("AssignmentId" ,pteacherAssignments[assignpos].AssignmentId);
                jsonobject.put("CourseClassId" ,pteacherAssignments[assignpos].CourseClassId);
                jsonobject.put("CourseClassSubjectId" ,pteacherAssignments[assignpos].CourseClassSubjectId);
            }

            catch(Exception ex){
                ex.printStackTrace();
            }

            // Sends the body to the GetStudentAssignments method and hands the response text to
            // onPostExecute.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetStudentAssignments",jsonobject.toString());

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // dismiss the dialog
            if (dialog != null) {
                dialog.dismiss();
            }
            try {

                jsonResponse = new JSONObject(result);
                String jsonString = jsonResponse.getString("d");
                // An empty "d" means the service found no students, so only an alert is shown and
                // the detail card stays up.
                if(!jsonString.equals(""))
                {
                    JSONArray jsonMainNode = new JSONArray(jsonString);
                    pStudentsForAssignments = new PStudentsForAssignment[jsonMainNode.length()];

                    for(int i = 0; i < jsonMainNode.length(); i++){
                        pStudentsForAssignments[i] = new PStudentsForAssignment();
                        JSONObject jsonLocalobject = new JSONObject(jsonMainNode.getString(i));
                        String DateSubmitted = jsonLocalobject.get("DateSubmitted").toString();

                        // For a student who has not submitted, the service sends either an empty
                        // value or the sentinel date in this check, and both become an empty
                        // DateSubmitted. Any other value is reformatted by the commonCode helper,
                        // and getAssignmentSubmittedStudent later parses the result.
                        if (DateSubmitted.equals("01/01/1900 00:00:00") || DateSubmitted.equals("")) {
                            DateSubmitted="";
                            pStudentsForAssignments[i].DateSubmitted = DateSubmitted;
                        }
                        else{
                            SimpleDateFormat readFormat = new SimpleDateFormat("MM/dd/yyyy");
                            String dsteSubmited = commonCode.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(jsonLocalobject.getString("DateSubmitted"),readFormat,"sumbitmarkassignemnt");
                            pStudentsForAssignments[i].DateSubmitted =dsteSubmited ;
                        }

                        pStudentsForAssignments[i].AssessedDate =jsonLocalobject.getString("AssessedDate");
                        pStudentsForAssignments[i].Assignment_Id=jsonLocalobject.getString("Assignment_Id");
                        pStudentsForAssignments[i].InstituteId=jsonLocalobject.getString("InstituteId");
                        pStudentsForAssignments[i].StudentId=jsonLocalobject.getString("StudentId");
                        pStudentsForAssignments[i].Status=jsonLocalobject.getString("Status");
                        pStudentsForAssignments[i].LateSubmission=jsonLocalobject.getString("LateSubmission");
                        pStudentsForAssignments[i].MaxQuantitativeScore=jsonLocalobject.getString("MaxQuantitativeScore");
                        pStudentsForAssignments[i].StudentName=jsonLocalobject.getString("StudentName");
                        // The title comes from the selected assignment, and the marks start as the
                        // student's MaxQuantitativeScore value. The answer and file come from the
                        // "answer" and "Artifact" keys.
                        pStudentsForAssignments[i].AssignemntTitle=pteacherAssignments[assignpos].AssignmentShortName;
                        pStudentsForAssignments[i].AssignemntMarks=jsonLocalobject.getString("MaxQuantitativeScore");
                        pStudentsForAssignments[i].Answer=jsonLocalobject.getString("answer");
                        pStudentsForAssignments[i].AssignmentFile=jsonLocalobject.getString("Artifact");

                        // A student with no status yet is shown as "Awaited".
                        if(pStudentsForAssignments[i].Status.equals(""))
                        {
                            pStudentsForAssignments[i].Status="Awaited";
                        }

                    }
                    // On success the detail card and the assignment list are hidden, the student
                    // list is shown, and Submit and Back appear in the menu.
                    awaitedAssignment_selectedAssingment_layout.setVisibility(View.GONE);
                    assignment_Students_CustomAdapter = new Assignment_Students_CustomAdapter(getActivity(), pStudentsForAssignments);
                    awaited_assignments_Student_list.setAdapter(assignment_Students_CustomAdapter);
                    assignment_Students_CustomAdapter.notifyDataSetChanged();
                    awaited_assignments_Student_list.setVisibility(View.VISIBLE);
                    awaited_assignments_list.setVisibility(View.GONE);
                    MyMenuSubmit.setVisible(true);
                    MyMenuBack.setVisible(true);
                }
                else
                {
                    commonCode.showCustomAlertDialog(getActivity(),"Alert","No Record Found");

                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Sends every student row from getAssignmentSubmittedStudent to the
     * SubmitStudentAssignments_V1 method, then reports the outcome.
     */
    public class SubmitStudentsAssignment extends AsyncTask<String, String, String>{
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);

            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params)
        {
            JSONObject jsonobject = new JSONObject();
            try
            {
                // The rows are built on the background thread and wrapped in a JSON array, and the
                // session id and IMEI from the session are sent with them.
                strTempJSONArray = new JSONArray(Arrays.asList(getAssignmentSubmittedStudent()));
                jsonobject.put("strStudentArray" ,strTempJSONArray);
                jsonobject.put("sessionid",SessionId);
                jsonobject.put("IMEI",strIME);
            }
            catch(Exception ex){
                ex.printStackTrace();
            }

            return commonCode.makeHTTPRequest(VerifierURLverifer + "SubmitStudentAssignments_V1",jsonobject.toString());

        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            try {
                jsonResponse = new JSONObject(result);
                String strResult=jsonResponse.get("d").toString();
                // An empty string or "0" in "d" is reported as failure. Any other value is
                // reported as success, after which the view returns to the assignment list with
                // the menu items hidden.
                if (strResult.equals("") || strResult.equals("0"))
                {
                    commonCode.showAlertDialog(getActivity(),"Assingmnet Submited Student","Marked Unsuccess....");
                }
                else
                {
                    commonCode.showAlertDialog(getActivity(),"Assingmnet Submited Student","Assignment Marked successfully....");
                    try
                    {
                        awaitedAssignment_selectedAssingment_layout.setVisibility(View.GONE);
                        awaited_assignments_Student_list.setVisibility(View.GONE);
                        awaited_assignments_list.setVisibility(View.VISIBLE);

                        MyMenuSubmit.setVisible(false);
                        MyMenuBack.setVisible(false);
                        dialog.dismiss();
                    }
                    catch (Exception ex){}
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Builds one delimited row per student returned by the student adapter's
     * getstudentsubmittedAssignments. Each row joins seven values with "newcol": InstituteId,
     * StudentId, Status, Assignment_Id, the late flag, the formatted submission date and the
     * marks, for example "3newcol42newcolAwaitednewcol7newcol0newcol<date>newcol10". The due date
     * comes from pteacherAssignments[assignpos], so assignpos must still name the assignment whose
     * students were loaded.
     */
    public String[] getAssignmentSubmittedStudent(){
        PStudentsForAssignment[] TempPStudentsForAssignment = assignment_Students_CustomAdapter.getstudentsubmittedAssignments();
        String[] studAttResult = new String[TempPStudentsForAssignment.length];
        for(int i = 0; i <TempPStudentsForAssignment.length ; i++) {
            try {
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strDueDate = pteacherAssignments[assignpos].DueDate;
                // The current date and time from commonCode are used as the submission date when
                // the student's DateSubmitted is empty.
                String strtodayDate = commonCode.getDateTime();
                // The due date must match "MM/dd/yyyy hh:mm:ss aa" and the student's submission
                // date (today's for a student not submitted) must start "yyyy-MM-dd HH:mm:ss". If
                // either parse throws, this student's slot in studAttResult stays null and the
                // array is still returned at full length.
                Date varDueDate = timeStampFormat.parse(strDueDate);
                Date varTodayDate = timeFormat.parse(TempPStudentsForAssignment[i].DateSubmitted.equals("") ? strtodayDate : TempPStudentsForAssignment[i].DateSubmitted);
                String strcmpre = "";
                String cmpre ="";

                // The flag compares the student's submission date with the due date: "1" (late)
                // when compareTwoDate reports "Before", "0" for any other answer.
                strcmpre = commonCode.compareTwoDate(varTodayDate, varDueDate);

                if(strcmpre.equalsIgnoreCase("Before") ) {

                    cmpre="1";
                }else{
                    cmpre="0";
                }
                String TempPStudentsForAssignmentformated = TempPStudentsForAssignment[i].DateSubmitted;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The stored submission date is reformatted through the helper with a yyyy-MM-dd
                // read format and the "await" mode, and the result becomes the date field of the
                // row.
                String strDate = commonCode.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(TempPStudentsForAssignmentformated,dateFormat,"await");
            studAttResult[i] = TempPStudentsForAssignment[i].InstituteId +"newcol" + TempPStudentsForAssignment[i].StudentId +"newcol"+
                    TempPStudentsForAssignment[i].Status + "newcol" + TempPStudentsForAssignment[i].Assignment_Id +  "newcol" + cmpre + "newcol" +strDate +  "newcol" + TempPStudentsForAssignment[i].AssignemntMarks;
        }
        catch (Exception e) {
                e.printStackTrace();
            }
        }

        return studAttResult;
    }
    /**
     * Turns a date-time string into day-first form, keeping the time text. The date is all but the
     * last 12 characters, and the time starts at index 11. A 22-character "MM/dd/yyyy hh:mm:ss aa"
     * value gives its first 10 characters as the date and its last 11 as the time, producing
     * "dd/MM/yyyy hh:mm:ss aa". Any failure, including a string shorter than 12 characters, which
     * makes substring throw, returns the empty string.
     */
    public  String dateFormat(String dateStr)
    {
        String DueDate =  "";
        SimpleDateFormat readFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat writeFormat = new SimpleDateFormat("dd/MM/yyyy");
        try{
            String datesplit = dateStr.substring(0, dateStr.length() - 12);
            String Timesplit = dateStr.substring(11, dateStr.length());
            Date date;
            date = readFormat.parse(datesplit);
            DueDate =  writeFormat.format(date);
            DueDate = DueDate  +" " + Timesplit;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return DueDate;
    }
}
