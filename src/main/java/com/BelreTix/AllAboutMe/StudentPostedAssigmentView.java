/*
 * Shows one student's submitted assignment to the person grading it: the title, the answer text,
 * the current mark and a row of tappable attachment thumbnails. onCreate fills the screen from
 * intent extras and session values, then hands the '$'-separated file list to SetFile, which
 * builds one ImageView per file. A tap opens, plays or offers to download the file, and a long
 * press asks whether to download it. Submitting a non-empty mark writes it into the static adapter
 * array at the passed position and finishes, so the mark goes back through that shared static
 * state rather than a result intent. GetAssignemntFile fetches the submission from the server and
 * passes the reply through the same SetFile path.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for reading one submission and entering its mark; all of its state is loaded in onCreate
 * before any listener can run.
 */
public class StudentPostedAssigmentView extends Activity {
    TextView Title,Answer;
    EditText EnterMark;
    LinearLayout ImageAndFilePrivew;
    TableLayout answerlayout;
    Button SubmitMark;
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
    /**
     * Session map from SessionManagement, read once in onCreate to fill the string fields below.
     */
    HashMap<String, String> user = new HashMap<String, String>();
    SessionManagement sessionManagement;
   ProgressBar progress;
    SharedPreferences.Editor editor;
    IsConnectivity connectivity;
    /**
     * These empty defaults are overwritten in onCreate by the session map values, which are null
     * for any key the map lacks.
     */
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String strCourseClassId = "";
    String strResource = "";
    String strIME = "";
    String Periodseq = "";
    String Coursesubjcetid = "";
    String Periodseq1 = "";
    String DaySelectionId = "";
    String CourseClassSubjectCode = "";
    String SubjectName = "";
    String ACTIVITYTYPE = "";
    URLLinks url = new URLLinks();
    /**
     * Base address that GetAssignemntFile appends its endpoint name to.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    String VerifierURLverifer1 = url.VerifierURLverifer1;
    CommonCode commonCode=new CommonCode();
    /**
     * Submission fields, filled from intent extras in onCreate and used by SetFile and
     * GetAssignemntFile.
     */
    String AssignemntId="";
    String AssigmentTitle="";
    String StudentId="";
    String AssignmentFile="";
    String AssignemntMarks="";
    String AssigenmnetAnswer="";
    JSONObject jsonResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_assignemntlayout_view);
        Intent intent = getIntent();
        sessionManagement = new SessionManagement(StudentPostedAssigmentView.this);
        connectivity = new IsConnectivity(StudentPostedAssigmentView.this);
        // Session values are read before any view work, so the later URL building in SetFile
        // already has InstituteId.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        // Wrapped in try because getActionBar() returns null when the theme has no action bar; a
        // failure here only skips the styling and the screen still loads.
        try {
            ActionBar mActionBar = getActionBar();
            // 0xff00acc1 is an ARGB value whose leading ff makes the colour fully opaque.
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xff00acc1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));
            // setStatusBarColor exists only from API 21, so older devices keep the default status
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The window must draw its own system bar backgrounds, with translucency cleared,
                // or the status bar colour set next has no effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Title = (TextView) findViewById(R.id.viewTeacher_assignment_Titleforteacher);
        Answer=(TextView)findViewById(R.id.viewassignentasw);
        EnterMark=(EditText)findViewById(R.id.entermark);
        answerlayout=(TableLayout)findViewById(R.id.answerlayout);
        SubmitMark=(Button)findViewById(R.id.submitbtnstudent);
        ImageAndFilePrivew = (LinearLayout) findViewById(R.id.Notification_Linear_Layout_Image_file_preview_teacher);
        // The extra keys, including the spelling "Makrs", must match exactly what the launching
        // screen puts in the intent, or the fields come back null.
        Intent intent2=getIntent();
        AssigmentTitle=intent2.getStringExtra("AssignmentTitle");
        AssignemntId=intent2.getStringExtra("AssignmentId");
        AssigenmnetAnswer=intent2.getStringExtra("AssignmentAnswer");
        AssignemntMarks=intent2.getStringExtra("Makrs");
        AssignmentFile=intent2.getStringExtra("AssignmentFile");
        StudentId=intent2.getStringExtra("StudentId");
        // Index of this student's row in the adapter's static array; a missing extra defaults to
        // 0, so the mark would be written to the first row.
        final int position=intent2.getIntExtra("position",0);
        connectivity=new IsConnectivity(getBaseContext());
        Title.setText(AssigmentTitle);
        // The field is pre-filled with the existing mark so the grader can edit it rather than
        // retype it.
        EnterMark.setText(AssignemntMarks);
        // The answer is treated as HTML; an empty answer hides the whole answer table instead of
        // showing an empty row.
        if(!AssigenmnetAnswer.equals(""))
        {
            Answer.setText(Html.fromHtml(AssigenmnetAnswer));
        }
        else{
            answerlayout.setVisibility(View.GONE);
        }
        // Builds the attachment thumbnails from the file list passed in the intent.
        SetFile(AssignmentFile);
        SubmitMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; any other text the field holds is stored as the mark.
                String MArks=EnterMark.getText().toString();
                if(!MArks.equals(""))
                {
                    // The mark is first stored in the adapter's static field and then copied into
                    // the row at position, so the list keeps it after this activity finishes.
                    Assignment_Students_CustomAdapter.AssignmnetMark=MArks;
                    Assignment_Students_CustomAdapter.pStudentsForAssignment[position].AssignemntMarks=Assignment_Students_CustomAdapter.AssignmnetMark;
                    // Finishes without setResult; the caller gets the mark only through the static
                    // array updated above.
                    finish();
                }else{
                    Toast.makeText(StudentPostedAssigmentView.this, "Please Enter Mark!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Posts AssignmentId, InstituteId and the student's id as UserId to the
     * GetAssignmentUploededFile endpoint, then refreshes the mark, the answer and the thumbnails
     * from the reply.
     */
    private void GetAssignemntFile() {
        try {
            JSONObject localjsonobject = new JSONObject();
            localjsonobject.put("AssignmentId", AssignemntId);
            localjsonobject.put("InstituteId", InstituteId);
            localjsonobject.put("UserId", StudentId);
            String URL = VerifierURLverifer + "GetAssignmentUploededFile";
            // A new Volley queue is created on every call rather than shared across calls.
            RequestQueue requestQueue = Volley.newRequestQueue(StudentPostedAssigmentView.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, localjsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String Respont = String.valueOf(response);
                            try {
                                // The reply carries the rows as a JSON string under "d"; if "d" is
                                // missing, optString gives "", the JSONArray constructor throws
                                // and the catch below leaves the screen unchanged.
                                String strJsonobject = response.optString("d");
                                JSONArray jsonMainNode = new JSONArray(strJsonobject);
                                String Artifact = "";
                                String Answer1="";
                                String Marks="";
                                // Each row overwrites the three values, so only the last row is
                                // shown; an empty array leaves them "" and SetFile("") adds no
                                // views.
                                for (int i = 0; i < jsonMainNode.length(); i++) {
                                    JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);
                                    Artifact = jsonlocalObject.getString("Student_Assignment_file");
                                    Answer1 = jsonlocalObject.getString("StudentAssignmentText");
                                    Marks = jsonlocalObject.getString("AssignmentMarks");
                                }
                                EnterMark.setText(Marks);
                                // Here the answer is set as plain text, while onCreate renders the
                                // answer from the intent as HTML.
                                Answer.setText(Answer1);
                                SetFile(Artifact);
                            } catch (Exception e) {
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
     * Turns a '$'-separated list of file names into thumbnails appended to ImageAndFilePrivew,
     * each with its own tap and long-press handlers.
     */
    private void SetFile(String Artifact) {
        String strimage = Artifact;
        // File names are separated by '$'
        String[] Array = strimage.split("\\$");
        // Server folder holding student uploads for this institute; it is placed between the base
        // address and the file name.
        String DestinationpictureNotification = "AssignmentBank/" + InstituteId + "/" + "Student";
        for (int i = 0; i < Array.length; i++) {
            final String Image;
            Bitmap image = null;
            Image = Array[i];
            if (!Image.equals("")) {
                // Checks run in order on substrings, so "clip.3gpp" matches ".3gp" in this first
                // branch before the audio branch is reached.
                if (Image.contains(".mp4") || Image.contains(".3gp")) {
                      image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                           R.drawable.mp4_file_icon);
                }
                else if (Image.contains(".3gpp") || Image.contains(".mp3") || Image.contains(".3gpp")
                        || Image.contains(".mp3") || Image.contains(".amr")
                        ) {
                    image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                            R.drawable.mp3_file_icon);
                } else {
                    if (Image.contains(".jpg") || Image.contains(".JPG")) {
                        image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                                R.drawable.png_file_icon);
                    } else {
                        if (Image.contains(".jpg")) {
                            image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                                    R.drawable.png_file_icon);
                        } else if(Image.contains(".pdf"))
                        {
                            image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                                    R.drawable.pdf_file_icon);
                        }
                        else if(Image.contains(".docx")||Image.contains(".doc"))
                        {
                            image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                                    R.drawable.docx_file_icon);
                        }
                        else if(Image.contains(".xls"))
                        {
                            image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                                    R.drawable.xls_file_icon);
                        }
                        else {
                            image = BitmapFactory.decodeResource(StudentPostedAssigmentView.this.getResources(),
                                    R.drawable.png_file_icon);
                        }
                    }
                }
                url.getClass();
                // For InstituteId "12" and file "a.jpg", this gives the base address followed by
                // "AssignmentBank/12/Student/a.jpg".
                String URl = "https://www.school-portal.example/" + DestinationpictureNotification + "/" + Image;
                try {
                    LinearLayout.LayoutParams lp1 = null;
                    // Final copies let the anonymous click listeners below capture the index and
                    // the URL.
                    final int number = i;
                    final String fullUrl = URl;
                    if (Image.contains(".mp4") || Image.contains(".3gp") || Image.contains(".3gpp")
                            || Image.contains(".mp3") || Image.contains(".amr") || Image.contains(".docx") || Image.contains(".doc") ||
                            Image.contains(".pdf") || Image.contains(".xls"))
                    {
                        lp1 = new LinearLayout.LayoutParams(150, 150, 1);
                    } else {
                        lp1 = new LinearLayout.LayoutParams(150, 150, 1);
                    }
                    // Each thumbnail is a fixed 150x150 cell with equal weight and a small left
                    // margin.
                    lp1.setMargins(10, 1, 2, 1);
                    final ImageView displayimage = new ImageView(StudentPostedAssigmentView.this);
                    displayimage.setLayoutParams(lp1);
                    // The tag keeps the file name and the id is the file's index in the split
                    // list.
                    displayimage.setTag(Image);
                    displayimage.setId(number);
                    // Views are only ever appended, so each call to SetFile adds to the thumbnails
                    // already shown.
                    ImageAndFilePrivew.addView(displayimage);
                    ImageAndFilePrivew.setVisibility(View.VISIBLE);
                    // Image files are fetched with Picasso, which shows the file icon while
                    // loading and the error drawable on failure; resize(150, 150) plus centerCrop
                    // matches the cell size.
                    if (Image.contains(".jpg") || Image.contains(".png") || Image.contains(".jpeg")
                            || Image.contains(".JPG") || Image.contains(".PNG")
                            ) {
                        displayimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Picasso.with(StudentPostedAssigmentView.this).load(URl).
                                placeholder(R.drawable.png_file_icon).
                                error(R.drawable.error).
                                resize(150, 150).
                                centerCrop().
                                into(displayimage);
                    }
                    else
                    {
                        // Every non-image file shows the icon that CommonCode picks for its name.
                        displayimage.setImageResource(commonCode.getIcon(Image));
                    }

                    // A tap is routed by the name's substrings: images, then audio, then
                    // documents, then video; a name matching none, such as "notes.pptx", does
                    // nothing.
                    displayimage.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (Image.contains(".jpg") || Image.contains(".png") || Image.contains("GIF") || Image.contains("JPEG") || Image.contains(".jpeg") || Image.contains("TIFF")
                                                                    || Image.contains("JPG") || Image.contains(".PNG")
                                                                    ) {
                                                                // Images open from a local copy under
                                                                // Verifer/Download/Images when one exists; otherwise
                                                                // the user is offered a download of the remote URL.
                                                                File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Images/" + Image);
                                                                if (file.exists()) {
                                                                    String path = String.valueOf(file);
                                                                    commonCode.openAllTypefile(StudentPostedAssigmentView.this,Image,fullUrl);
                                                                } else {
                                                                    commonCode.DownloadAlertMsg_Assignemnt(StudentPostedAssigmentView.this, fullUrl, Image);
                                                                }
                                                            } else if (Image.contains(".mp3") || Image.contains(".amr") || Image.contains(".wav") || Image.contains("raw")) {
                                                                // Audio plays from the local path under
                                                                // Verifer/Download/Audio when present; otherwise a
                                                                // download is offered, as for images.
                                                                File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/" + Image);
                                                                if (file.exists()) {
                                                                    String path = String.valueOf(file);
                                                                    commonCode.ShowRecording(StudentPostedAssigmentView.this, path, Image);
                                                                } else {
                                                                    commonCode.DownloadAlertMsg_Assignemnt(StudentPostedAssigmentView.this, fullUrl, Image);
                                                                }
                                                            } else if (Image.contains("pdf") || Image.contains(".docx") ||Image.contains(".doc")|| Image.contains("docx")|| Image.contains(".xls")
                                                                    || Image.contains(".csv") || Image.contains(".txt") || Image.contains(".TXT")) {
                                                                // Documents skip the local check and pass the remote
                                                                // URL straight to PDFViewForAll.
                                                                Intent intent = new Intent(StudentPostedAssigmentView.this, PDFViewForAll.class);
                                                                intent.putExtra("URL", fullUrl);
                                                                startActivity(intent);
                                                            } else if (Image.contains(".3gp") || Image.contains(".mp4") ||
                                                                    Image.contains("AVI") || Image.contains("FLV") || Image.contains("WMV")) {
                                                                // Video is streamed by VidePlayerActivity, which
                                                                // gets both the file name and the full URL.
                                                                Intent intent = new Intent(StudentPostedAssigmentView.this, VidePlayerActivity.class);
                                                                intent.putExtra("FileName", Image);
                                                                intent.putExtra("FullURL", fullUrl);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }
                    );
                    // A long press asks for confirmation before starting the same download that
                    // taps use when no local copy exists.
                    displayimage.setOnLongClickListener(new View.OnLongClickListener() {
                                                            @Override
                                                            public boolean onLongClick(View v) {
                                                                AlertDialog.Builder alertDialog;
                                                                // The custom dialog style is applied only on API 21
                                                                // and later; older versions use the default builder.
                                                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                                    alertDialog = new AlertDialog.Builder(StudentPostedAssigmentView.this, R.style.alert);
                                                                }else
                                                                {
                                                                    alertDialog = new AlertDialog.Builder(StudentPostedAssigmentView.this);
                                                                }
                                                                // Setting Dialog Title
                                                                alertDialog.setTitle("Alert");
                                                                // Setting Dialog Message
                                                                alertDialog.setMessage("Do you want to download file?");
                                                                // on pressing cancel button
                                                                alertDialog.setNegativeButton("No",
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                alertDialog.setPositiveButton("Yes",
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                commonCode.DownloadAlertMsg_Assignemnt(StudentPostedAssigmentView.this,fullUrl,Image);

                                                                            }
                                                                        });
                                                                alertDialog.create();
                                                                // Showing Alert Message
                                                                alertDialog.show();
                                                                // Returning true consumes the long press, so the
                                                                // tap handler does not also run when the finger
                                                                // lifts.
                                                                return true;
                                                            }
                                                        }
                    );


                } catch (Exception e) {
                    // The try sits inside the loop, so an error on one file skips only that
                    // thumbnail and the rest are still built.
                    e.printStackTrace();
                }
            }
        }

    }
    public void ViewFullPicasoImage(String Imag_url,String filename)
    {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(Imag_url), "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ;
        }
    }

}
