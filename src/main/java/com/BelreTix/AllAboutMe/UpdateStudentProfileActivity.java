/*
 * Lets the signed-in user edit one student's profile details and photo, then hands the edited
 * values back to the launching screen. onCreate reads the current values from the launching intent
 * and the session ids from SessionManagement, fills the form and wires the handlers. The Update
 * button runs validateData, joins the fields with aarydata into one "$"-separated string and posts
 * it through UpdateStudentProfile. For the photo, an image tap (for Employee user types) opens a
 * camera-or-browse dialog, onActivityResult optionally crops the picture, and
 * UpdateStudentProfilePicture posts the new server path and passes the queued file names to
 * CommonCode for transfer. Both tasks reuse the dialog field and report through setResult(1,
 * intent), and profileEdit lets a later photo result also carry the saved details.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateStudentProfileActivity extends Activity {
    EditText sname,StudentNameL,Rollno;
    EditText smobileno,mmothermobileno,fmobileno,input_email,Address1;
    RadioButton fmale,male;
    CommonCode commonCode = new CommonCode();
    IsConnectivity connectivity;
    TextView dateofbirth;
    /**
     * Request codes CAMERA_CAPTURE (1), PICK_IMAGE_REQUEST (2), PIC_CROP (3) and BROWSE (20) let
     * onActivityResult tell which launched activity is returning, so they must stay distinct from
     * each other and from Crop.REQUEST_CROP.
     */
    static final int CAMERA_CAPTURE = 1;
    static int filename_count = 2000;
    /**
     * Set by SetImageUsingCamera and read by performCrop as the image to crop.
     */
    Uri picUri;
    Button Update;
    String Male="",Female="";
    private RadioGroup radioGroup;
    /**
     * Progress dialog shared by both AsyncTasks; each onPreExecute replaces it and the matching
     * onPostExecute dismisses whatever it holds at that moment.
     */
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<>();
    final int PICK_IMAGE_REQUEST = 2;
    /**
     * Placed in the eighth slot of the joined profile string built by aarydata.
     */
    String ServerImagePath="";
    final int PIC_CROP = 3;
    Date date=new Date();
    /**
     * GetData is rebuilt right before UpdateStudentProfile runs, and the task reads it from here
     * rather than from execute arguments.
     */
    String GetData="",imageName="",finalDate="";
    TextView BackButton;
    DBHelperTimeTableDetails dbhelper;
    SQLiteDatabase db;
    String StudentId1 = "", StudentName1 = "", StudentMobileNo = "", StudentEmail = "", Gender = "", MotherMobileNo = "", FatherMobileNo = "", RollNo = "", StudentImage = "", Address = "", DateOfBirth = "";
    String SessionId="",UserId="",InstituteId="",IMEI="",Usertype="",LastName="";
    URLLinks url=new URLLinks();
    /**
     * Base address read once when the activity is constructed; each task appends its own endpoint
     * name.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    JSONObject jsonResponse;
    /**
     * Name of the current camera capture inside the photo folder; read after the capture returns
     * and again when a crop result is uploaded.
     */
    String FinalImageName = "";
    /**
     * Names queued for transfer by UpdateStudentProfilePicture.
     */
    ArrayList<String> Imgfilenames = new ArrayList<>();
    String shoreL_in_localDB_Employee_pic_path = "";
    /**
     * 0 until a details save succeeds, then 1; UpdateStudentProfilePicture reads it to decide
     * whether its result repeats the form fields.
     */
    int profileEdit=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_student_profile);
        try {
            // getActionBar returns null when the theme has no action bar; any exception from this
            // styling block is caught so it does not stop the form from loading.
            ActionBar mActionBar = getActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));
            // setStatusBarColor exists only from Android 5.0, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connectivity = new IsConnectivity(this);
        sessionManagement = new SessionManagement(UpdateStudentProfileActivity.this);
        // Session values are read once here; the tasks send UserId, InstituteId, SessionId and
        // IMEI, and the image tap checks Usertype.
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        IMEI = user.get("IMEI");
        Usertype = user.get("USERTYPE");

        // The caller must supply StudentImage and Gender, because both are dereferenced below
        // without a null check.
        Intent intent = getIntent();
        StudentName1 = intent.getStringExtra("StudentName1");
        LastName = intent.getStringExtra("LastName");
        DateOfBirth = intent.getStringExtra("DateOfBirth");
        StudentMobileNo = intent.getStringExtra("StudentMobileNo");
        StudentEmail = intent.getStringExtra("StudentEmail");
        Gender = intent.getStringExtra("Gender");
        MotherMobileNo = intent.getStringExtra("MotherMobileNo");
        RollNo = intent.getStringExtra("RollNo");
        FatherMobileNo = intent.getStringExtra("FatherMobileNo");
        Address = intent.getStringExtra("Address");
        StudentImage = intent.getStringExtra("StudentImage");
        StudentId1 = intent.getStringExtra("StudentId1");
        // imageName starts as the incoming picture so a details-only save returns it unchanged; a
        // successful photo upload replaces it with the local file path.
        imageName = StudentImage;
        UserImage =findViewById(R.id.UserImage1);
        sname=findViewById(R.id.StudentName1);
        StudentNameL = findViewById(R.id.StudentNameL);
        Rollno=findViewById(R.id.StudentRollNo);
        mmothermobileno=findViewById(R.id.MotherMobileNo);
        fmobileno=findViewById(R.id.FatherMobile4);
        smobileno=findViewById(R.id.MobileNo);
        input_email=findViewById(R.id.input_email);
        fmale=findViewById(R.id.female);
        male=findViewById(R.id.male);
        Address1=findViewById(R.id.Address2);
        dateofbirth=findViewById(R.id.DateofBieth);
        radioGroup=findViewById(R.id.radioGroup);
        Update=findViewById(R.id.Update);
        input_layout_name = findViewById(R.id.input_layout_name);
        input_layout_nameL = findViewById(R.id.input_layout_nameL);
        input_layout_email = findViewById(R.id.input_layout_email);
        input_MobileNo = findViewById(R.id.input_MobileNo);
        AddressLayout = findViewById(R.id.AddressLayout);
        dbhelper = new DBHelperTimeTableDetails(UpdateStudentProfileActivity.this);
        dbhelper = commonCode.getdbhelper(UpdateStudentProfileActivity.this);
        db = dbhelper.getWritableDatabase();
        BackButton = findViewById(R.id.Backbutton);
        String[] picName = StudentImage.split("/");
        // An empty value, or one naming any of the three placeholder files, shows the bundled
        // person drawable instead; for example ".../BlankPhoto.jpg" takes the else branch.
        if (!StudentImage.contains("BlankPhoto.jpg") && !StudentImage.contains("BlankIMage_Female.png") && !StudentImage.contains("BlankImage_Male.png") && !StudentImage.equals(""))
        {
            // A path containing the local photo folder is treated as a file on this device: only
            // its last segment is kept and re-rooted under external storage, so
            // ".../Verifer/Other/Photo/42_537.png" loads from the device copy. Any other value
            // goes to Picasso as a remote address.
            if (StudentImage.contains("Verifer/Other/Photo")) {
                commonCode.setImageToCircleImageView(UserImage, Environment.getExternalStorageDirectory() + "//Verifer/Other/Photo/" + picName[picName.length - 1]);
            } else {
                Picasso.with(UpdateStudentProfileActivity.this).load(StudentImage).into(UserImage);
            }
        }
        else
        {
            Picasso.with(UpdateStudentProfileActivity.this).load(R.drawable.personimg).into(UserImage);
        }
        sname.setText(StudentName1);
        StudentNameL.setText(LastName);
        Rollno.setText(RollNo);
        mmothermobileno.setText(MotherMobileNo);
        fmobileno.setText(FatherMobileNo);
        smobileno.setText(StudentMobileNo);
        input_email.setText(StudentEmail);
        // The incoming date is read as year-month-day split on "-", so "2005-03-17" shows as
        // "17-Mar-2005", the day-month-year form that validateData, aarydata and the result
        // builders parse back. A one-digit month such as "3" has no entry in SetDatetoView and
        // would show as "17-null-2005".
        if (DateOfBirth != null && !DateOfBirth.equals("")) {
            String[] dateArray = DateOfBirth.split("-");
            String dd = dateArray[2];
            String mm = dateArray[1];
            String yy = dateArray[0];
            String s1 = dd + "-" + SetDatetoView(mm) + "-" + yy;
            dateofbirth.setText(dd + "-" + SetDatetoView(mm) + "-" + yy);
        }
        else
        {
            dateofbirth.setText("Select Date");
        }
        Address1.setText(Address);
        // Only the exact text "Female" checks the female button; anything else checks male. The
        // change listener is registered later, so this initial check does not rewrite Gender,
        // which keeps the incoming text until the user taps a button.
        if(Gender.equals("Female")){fmale.setChecked(true);}
        else {male.setChecked(true);}

        BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateStudentProfileActivity.this.finish();
            }
        });
        Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation must pass before GetData is rebuilt, so the task posts the form
                // exactly as it stood at the tap.
                boolean result = validateData();
                if (result) {
                    GetData = aarydata();
                    new UpdateStudentProfile().execute();
                }
            }
        });
        dateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v
            ) {
                setDate(dateofbirth, "Date");
            }
        });
        // This watcher and the four below clear their layout's error on every keystroke, undoing
        // the message validateData set for that field.
        sname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                input_layout_name.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        StudentNameL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                input_layout_nameL.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        input_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                input_layout_email.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });   smobileno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                input_MobileNo.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });   Address1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AddressLayout.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

       /*==========================Click on the image================================*/
        UserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo chooser opens only when the session user type is exactly "Employee";
                // for other types a tap does nothing.
                if (Usertype.equals("Employee")) {
                    final Dialog dialog = new Dialog(UpdateStudentProfileActivity.this);//Instantiate a Dialog object , set its View as the inflated layout file, and display the Dialog
                    dialog.setContentView(R.layout.user_profile_pic_chenge_file);
                    ImageView Camera = dialog.findViewById(R.id.profile_camera);
                    ImageView Browse = dialog.findViewById(R.id.profile_browse);
                    Camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();//Dismiss the dialog
                            // nextInt(1000) yields 0 to 999, so with UserId "42" and n 537 the
                            // capture target is "42_537.png"; the name is kept in FinalImageName
                            // for onActivityResult.
                            Random generator = new Random();
                            int n = 1000;
                            n = generator.nextInt(n);
                            String FileName = UserId + "_" + n + ".png";
                            File file2 = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/" + FileName);
                            // A leftover file of the same name is deleted first, so the existence
                            // check in onActivityResult reflects only what the camera writes; the
                            // IOException thrown here is caught at once and only printed.
                            if (file2.exists()) {
                                try {
                                    file2.delete();
                                    throw new IOException("File already exists!");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            FinalImageName = FileName;
                            // Devices reporting zero cameras get a toast instead of a capture
                            // intent.
                            int numCameras = android.hardware.Camera.getNumberOfCameras();
                            if (numCameras > 0) {
                                try {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The folder is created before the camera app is asked to
                                    // write into it.
                                    File file = new File(Environment.getExternalStorageDirectory(), "Verifer/Other/Photo/");
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                    File photo = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/", FileName);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    {
                                        photo = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/", FileName);
                                        checkFileExistOrNot = photo;
                                        imageurl = FileProvider.getUriForFile(UpdateStudentProfileActivity.this, "com.BelreTix.AllAboutMe.fileprovider", photo);
                                    } else {
                                        photo = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/", FileName);
                                        checkFileExistOrNot = photo;
                                        imageurl = Uri.fromFile(photo);
                                    }
                                    // EXTRA_OUTPUT asks the camera app to write the full-size
                                    // picture to imageurl rather than return a thumbnail in the
                                    // result.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageurl);
                                    startActivityForResult(intent, CAMERA_CAPTURE);
                                } catch (ActivityNotFoundException e) {
                                    Toast toast = Toast.makeText(UpdateStudentProfileActivity.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                                    toast.show();
                                } catch (Exception ex) {
                                    commonCode.writeToFile("LeaveApplicationFragment", ex.toString());
                                }
                            } else {
                                // no camera on this device
                                Toast toast = Toast.makeText(UpdateStudentProfileActivity.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    });
                    Browse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();//Dismiss the dialog
                            // The ACTION_GET_CONTENT intent is wrapped in a chooser twice; its
                            // result comes back under BROWSE.
                            Intent Intent = new Intent();
                            Intent.setType("image/*");
                            Intent.setAction(android.content.Intent.ACTION_GET_CONTENT);
                            Intent.putExtra("return-data", true);
                            Intent intent4 = android.content.Intent.createChooser(Intent, "Choose a file");
                            startActivityForResult(Intent.createChooser(intent4, "Complete action using"), BROWSE);
                        }
                    });
                    dialog.show();//Show the Dialog
                }
            }
        });
        final RadioGroup rg = findViewById(R.id.radioGroup);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i)
            {
                RadioButton rb = radioGroup.findViewById(i);
                // A cleared group reports id -1 and the lookup may find no button, so both are
                // checked before Gender takes the button's visible text.
                if (null != rb && i > -1)
                {
                    Gender = (String) rb.getText();
                    Toast.makeText(UpdateStudentProfileActivity.this, Gender, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Maps a two-digit month to its English abbreviation, for example "03" to "Mar"; any other
     * key, such as "3", yields null.
     */
    public String  SetDatetoView(String mm) {

        HashMap<String, String> DateHashMap = new HashMap<>();
        DateHashMap.put("01","Jan");
        DateHashMap.put("02","Feb");
        DateHashMap.put("03","Mar");
        DateHashMap.put("04","Apr");
        DateHashMap.put("05","May");
        DateHashMap.put("06","Jun");
        DateHashMap.put("07","Jul");
        DateHashMap.put("08","Aug");
        DateHashMap.put("09","Sep");
        DateHashMap.put("10","Oct");
        DateHashMap.put("11","Nov");
        DateHashMap.put("12","Dec");
        return DateHashMap.get(mm);
    }
    /**
     * Inverse of SetDatetoView, for example "Mar" to "03". The lookup is case-sensitive, so only
     * the exact abbreviations written by onCreate and setDate resolve, and anything else yields
     * null.
     */
    public String  SendDatetoServer(String mm) {

        HashMap<String, String> DateHashMap = new HashMap<>();
        DateHashMap.put("Jan","01");
        DateHashMap.put("Feb","02");
        DateHashMap.put("Mar","03");
        DateHashMap.put("Apr","04");
        DateHashMap.put("May","05");
        DateHashMap.put("Jun","06");
        DateHashMap.put("Jul","07");
        DateHashMap.put("Aug","08");
        DateHashMap.put("Sep","09");
        DateHashMap.put("Oct","10");
        DateHashMap.put("Nov","11");
        DateHashMap.put("Dec","12");
        return DateHashMap.get(mm);
    }

    /**
     * Checks one rule at a time in a fixed order and reports only the first failure: birth date,
     * first name, last name, email, gender, mobile number, address. Text-field failures show on
     * the field's TextInputLayout and the others as toasts. Returns true when no check fires.
     */
    public boolean validateData()
    {
        int errorFlag = 0;
        String Fname = sname.getText().toString();
        String Lname = StudentNameL.getText().toString();
        String mobileno=smobileno.getText().toString();
        String motherMobile=mmothermobileno.getText().toString();
        String FatherMobile=fmobileno.getText().toString();
        String email = input_email.getText().toString();
        String BirthDate = dateofbirth.getText().toString();
        String add = Address1.getText().toString();
        //=============================================< Validation >===================================
        if (BirthDate.length() < 2 || BirthDate.split("-").length < 3) {
            errorFlag = 1;
            Toast.makeText(UpdateStudentProfileActivity.this, "Select BirthDate", Toast.LENGTH_SHORT).show();
        } else if (Fname.length() < 2) {
            errorFlag = 1;
            input_layout_name.setError("Please enter first name");
        } else if (Lname.length() < 2) {
            errorFlag = 1;
            input_layout_nameL.setError("Please enter last name");
        } else if (email.length() < 2){
            errorFlag = 1;
            input_layout_email.setError("Please enter valid email");
        } else if (Gender.length() < 2) {
            errorFlag = 1;
            Toast.makeText(UpdateStudentProfileActivity.this, "Select gender", Toast.LENGTH_SHORT).show();
        } else if (mobileno.length() < 9 || mobileno.length() > 14) {
            // Student mobile lengths of 9 to 14 characters inclusive pass, so a 10-digit number is
            // accepted and 8 or 15 characters are rejected.
            errorFlag = 1;
            input_MobileNo.setError("Please enter valid mobile number");
        }
        else  if (add.length() < 2) {
            errorFlag = 1;
            AddressLayout.setError("Please enter address");

        }
        if (errorFlag == 0) {
            return true;
        }
        return false;
    }
    /**
     * Builds the GetProfileData value: twelve values joined by "$" in a fixed order: first name,
     * last name, roll number, student mobile, mother mobile, father mobile, email,
     * ServerImagePath, birth date, address, StudentId1 and Gender. Position is the only marker of
     * each value, so reordering changes which value lands in which slot.
     */
    private String aarydata() {
        if (ServerImagePath.equals("") && ServerImagePath.equals("null")) {
            ServerImagePath = "";
        }
        // The shown "17-Mar-2005" splits into day, month name and year and is sent as
        // "17/03/2005"; validateData has already ensured three parts.
        String[] dateArray = dateofbirth.getText().toString().split("-");
        String dd = dateArray[0];
        String mm = dateArray[1];
        String yy = dateArray[2];
        String BirthDate = dd +"/"+ SendDatetoServer(mm) +"/"+yy;

        String str = sname.getText().toString() + "$" + StudentNameL.getText().toString() + "$" + Rollno.getText().toString() + "$" + smobileno.getText().toString() + "$" + mmothermobileno.getText().toString() + "$" + fmobileno.getText().toString() + "$" + input_email.getText().toString() + "$" + ServerImagePath + "$" + BirthDate + "$" + Address1.getText().toString() + "$" + StudentId1 +"$"+ Gender;
        return str;
    }

    /**
     * Posts the joined profile string and, on the exact success reply, stores the edited values as
     * the activity result. It reads GetData, the session fields and VerifierURLverifer from the
     * activity, so these must be set before execute.
     */
    private class UpdateStudentProfile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(UpdateStudentProfileActivity.this,R.style.alert);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // If a put fails, the exception is logged and the request is still sent with whatever
            // keys were added. UserType is fixed to "Student" whatever the session's user type is.
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("userId", UserId);
                localJSONObject.put("instituteId", InstituteId);
                localJSONObject.put("UserType", "Student");
                localJSONObject.put("strSessionId", SessionId);
                localJSONObject.put("GetProfileData", GetData);
                localJSONObject.put("IMEI", IMEI);

            } catch (Exception ex) {
                Log.d("TAG", "doInBackground: Exception - "+ex.getMessage());
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            // The endpoint name is appended to the base URL, and the reply body goes to
            // onPostExecute.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "ClassTeacherUpdateStudentProfile", localJSONObject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The spinner is dismissed before parsing, so a bad reply still clears it.
            dialog.dismiss();

                try {
                    // A null or non-JSON reply, or one without "d", throws here and ends in the
                    // catch, which shows the retry alert.
                    jsonResponse = new JSONObject(s);

                    // The server's answer is the string under key "d"; only the exact text "Record
                    // Updated successfully" counts as success, and any other text shows the retry
                    // alert.
                    String JObject = jsonResponse.getString("d");
                    String myString = "Record Updated successfully";
                    if (myString.equals(JObject)) {
                        AlertDialog.Builder builder1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder1 = new AlertDialog.Builder(UpdateStudentProfileActivity.this, R.style.alert);
                        } else {
                            builder1 = new AlertDialog.Builder(UpdateStudentProfileActivity.this);
                        }
                        builder1.setMessage("Record updated successfully. ");
                        builder1.setCancelable(true);
                        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The result is built only when OK is tapped; since the alert is
                                // cancelable, dismissing it another way leaves no result set.
                                try {
                                    String Fname = sname.getText().toString();
                                    String Lname = StudentNameL.getText().toString();
                                    String mobileno=smobileno.getText().toString();
                                    String motherMobile=mmothermobileno.getText().toString();
                                    String FatherMobile=fmobileno.getText().toString();
                                    String email = input_email.getText().toString();
                                    String add = Address1.getText().toString();
                                    String Roll = Rollno.getText().toString();
                                    String[] dateArray = dateofbirth.getText().toString().split("-");
                                    String dd = dateArray[0];
                                    String mm = dateArray[1];
                                    String yy = dateArray[2];
                                    // The shown "17-Mar-2005" is returned as "2005-03-17", the
                                    // same year-month-day form onCreate accepts.
                                    String BirthDate = yy+"-"+ SendDatetoServer(mm) +"-"+dd;

                                    Intent intent = new Intent();
                                    intent.putExtra("Fname", Fname);
                                    intent.putExtra("Lname", Lname);
                                    intent.putExtra("mobileno", mobileno);
                                    intent.putExtra("motherMobile", motherMobile);
                                    intent.putExtra("FatherMobile", FatherMobile);
                                    intent.putExtra("email", email);
                                    intent.putExtra("BirthDate", BirthDate);
                                    intent.putExtra("add", add);
                                    intent.putExtra("Gender", Gender);
                                    intent.putExtra("Roll", Roll);
                                    intent.putExtra("StudentImage", imageName);
                                    // Marks the details as saved so a later picture upload on this
                                    // screen also returns these fields.
                                    profileEdit = 1;
                                    // The caller receives result code 1 with these extras when
                                    // this activity finishes, which this handler does not trigger
                                    // itself.
                                    setResult(1, intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else {
                        commonCode.showAlertDialog(UpdateStudentProfileActivity.this, "Alert", "Please try agin");
                    }
                } catch (Exception e)
                {
                    commonCode.showAlertDialog(UpdateStudentProfileActivity.this, "Alert", "Please try agin");
                }
        }
    }

    /**
     * Opens a date picker starting at today and writes the choice into the given TextView as
     * dd-MMM-yyyy. The second argument is a tag; only tags ending in "Date" also update
     * DateOfBirth.
     */
    private void setDate(final TextView cundacteddate, final String date1) {

        final TextView DateTextview = cundacteddate;
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(UpdateStudentProfileActivity.this,R.style.alert, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                Calendar cal = Calendar.getInstance();
                // Zeroing first means the hour, minute, second and millisecond come from the epoch
                // instant rather than the current time, so the result depends only on the picked
                // day.
                cal.setTimeInMillis(0);
                // The picker's month is zero-based like Calendar's, so March arrives as 2 and
                // passes through unchanged.
                cal.set(selectedyear, selectedmonth, selectedday);
                Date date = cal.getTime();
                // MMM uses English month names, because aarydata maps the month back through
                // SendDatetoServer, which knows only English abbreviations.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleformat = new SimpleDateFormat("hhmmss");
                SimpleDateFormat yyyymmdd = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat yyyymmddd = new SimpleDateFormat("yyyy-MM-dd");
                String tempdt = sdf.format(date);
                Date selecteddate = null, curruntDate = null;
                try {
                    selecteddate = sdf.parse(tempdt);

                    curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                boolean compairResult = commonCode.compareTwoDate(curruntDate, selecteddate).equals("Before");

                // Picking 17 March 2005 shows "17-Mar-2005".
                String formatedDate = sdf.format(date);
                DateTextview.setText(formatedDate);
                if (date1.endsWith("Date")) {
                    // DateOfBirth becomes day/month/year, for example "17/03/2005".
                    DateOfBirth = yyyymmdd.format(date);
                    Log.d("TAG", "onDateSet: DateOfBirth ddmmyyyyformat -"+DateOfBirth);
                }
            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.show();
    }

    ImageView UserImage;
    String attendanceMediaPath1;
    String imageFilePath;
    /**
     * Location the camera writes to; it is also both source and destination of the in-place crop.
     */
    Uri imageurl;
    /**
     * Target file of the current capture; set when the camera is launched and cleared in both
     * outcomes of the capture result.
     */
    File checkFileExistOrNot;
    TextInputLayout input_layout_name,input_layout_nameL,input_layout_email,input_MobileNo,AddressLayout;

    /**
     * Starts a chooser for any file type, returning under PICK_IMAGE_REQUEST, after setting the
     * media folder to the StudentProfilePic path.
     */
    private void setImageUsingGallery() {
        attendanceMediaPath1 = "Verifer/StudentProfilePic/";
        android.content.Intent Intent = new android.content.Intent();
        Intent.setType("*/*");
        Intent.setAction(Intent.ACTION_GET_CONTENT);
        Intent.putExtra("return-data", true);
        startActivityForResult(android.content.Intent.createChooser(android.content.Intent.createChooser(Intent, "Choose a file"), "Complete action using"), PICK_IMAGE_REQUEST);
    }

    /**
     * Alternative camera flow that names the file after StudentId1 through CommonCode.getFilename,
     * keeps its Uri in picUri for performCrop, and returns under CAMERA_CAPTURE.
     */
    private void SetImageUsingCamera() {
        attendanceMediaPath1 = "Verifer/StudentProfilePic/";
        String FileName = StudentId1;
        imageFilePath = commonCode.getFilename(attendanceMediaPath1, FileName);
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras > 0) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(imageFilePath);
                // An existing file is not overwritten: the user gets a toast and no camera is
                // started.
                if (!file.exists()) {
                    picUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    startActivityForResult(intent, CAMERA_CAPTURE);
                } else {
                    Toast toast = Toast.makeText(UpdateStudentProfileActivity.this, "File is already exists", Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (ActivityNotFoundException e) {
                // display an error message
                Toast toast = Toast.makeText(UpdateStudentProfileActivity.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // no camera on this device
            Toast toast = Toast.makeText(UpdateStudentProfileActivity.this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Copy of imageurl taken when the user opts to crop; the PIC_CROP branch reads its path.
     */
    Uri finalimageuplodCrop;
    final int BROWSE = 20;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Crop.REQUEST_CROP) {
            try {
                // The crop writes back to imageurl, which names FinalImageName, so the uploaded
                // file is the cropped capture under its capture name.
                new UpdateStudentProfilePicture(FinalImageName).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (requestCode == CAMERA_CAPTURE) {
            // The target exists only if the camera wrote it, so a cancelled capture skips the
            // dialog; checkFileExistOrNot is reset in both branches so a stale target is not
            // reused.
            if (checkFileExistOrNot != null && checkFileExistOrNot.exists()) {
                String MediaPath = "Verifer/Other/Photo";
                String destinationPath = commonCode.getFileHomeDirectoryFilePath("/" + MediaPath);
                String imgPath = destinationPath + "/" + FinalImageName;
                // CompressImage runs on the captured file's path before the user chooses whether
                // to crop.
                commonCode.CompressImage(imgPath);

                AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(UpdateStudentProfileActivity.this, R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(UpdateStudentProfileActivity.this);
                }
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Do you want to crop this image?");
                // Not cancelable, so the user must pick one of the two buttons.
                alertDialog.setCancelable(false);
                // Yes is wired as the negative button and No as the neutral one; only the labels
                // give them their meaning.
                alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finalimageuplodCrop = imageurl;
                        // Using the same Uri as input and output makes the square crop replace the
                        // capture; its result arrives under Crop.REQUEST_CROP.
                        Crop.of(imageurl, imageurl).asSquare().start(UpdateStudentProfileActivity.this);
                        dialog.dismiss();
                    }
                });
                alertDialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Without cropping, the capture is renamed to the file
                        // CommonCode.newProfilePhotoFile returns for UserId, and the upload uses
                        // that new name; if renameTo fails the user sees an alert and nothing is
                        // uploaded.
                        File f1 = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/" + FinalImageName);
                        File file2 = commonCode.newProfilePhotoFile(UserId);
                        String fname = file2.getName();
                        boolean success = f1.renameTo(file2);
                        if (!success) {
                            commonCode.showCustomAlertDialog(UpdateStudentProfileActivity.this, "Alert", "Profile photo not updated!!!!");
                            System.out.println("Couldn't rename file!");
                        } else {
                            System.out.println("File renamed successfully!");
                            new UpdateStudentProfilePicture(fname).execute();
                        }
                        dialog.dismiss();
                    }

                });
                alertDialog.create();
                alertDialog.show();
                checkFileExistOrNot = null;
            } else {
                checkFileExistOrNot = null;
            }
        }
        else if (requestCode == PIC_CROP) {
            try
            {
                // Reads the bitmap from the file behind finalimageuplodCrop; a null Uri or an
                // unreadable file lands in the catch and shows the toast.
                File file = new File(finalimageuplodCrop.getPath());
                SaveImage(commonCode.getbitmapFrompath(file));
            } catch (Exception ex) {
                Toast.makeText(UpdateStudentProfileActivity.this, "Something went wrong, Image not support to crop. Please try again!!", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        } else if (requestCode == BROWSE)
        {

            // filePath4 starts empty, so a cancelled pick, where data is null and the first try
            // throws, fails the extension check below and nothing happens.
            String filePath4 = "";
            Uri smapleuri4 = null;
            try
            {
                smapleuri4 = data.getData();
                filePath4 = CommonCode.getPathtemp(UpdateStudentProfileActivity.this, smapleuri4);
                // Runs after filePath4 is assigned, so a failure here does not lose the resolved
                // path.
                getPath(data.getData());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // The picked path must contain ".png", ".jpg" or ".jpeg"; the test is
                // case-sensitive and matches anywhere in the path, so "photo.JPG" is ignored.
                if (filePath4.contains(".png") || filePath4.contains(".jpg") || filePath4.contains(".jpeg"))
                {
                    String MediaPath = "Verifer/Other/Photo";
                    commonCode.BrowseImageCompressSupport(filePath4, MediaPath);
                    // The picked file's last path segment is looked up inside the local photo
                    // folder and renamed there, so the import succeeds only if
                    // BrowseImageCompressSupport left a file of that name in that folder.
                    String[] filepar = filePath4.split("/");
                    String picname = filepar[filepar.length - 1];
                        File f1 = new File(Environment.getExternalStorageDirectory()+"/Verifer/Other/Photo/"+picname);
                        File file2 = commonCode.newProfilePhotoFile(UserId);
                        String fname = file2.getName();
                        boolean success = f1.renameTo(file2);
                        if (!success)
                        {
                            commonCode.showCustomAlertDialog(UpdateStudentProfileActivity.this, "Alert", "Profile photo not updated!!!!");
                            System.out.println("Couldn't rename file!");
                        } else {
                            System.out.println("File renamed successfully!");
                            new UpdateStudentProfilePicture(fname).execute();
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*============Get image path=========*/
    public String getPath(Uri uri)
    {
        // Asks the content resolver for the DATA column of the given Uri and returns the first
        // row's value; a null cursor or an empty result throws, so callers must catch.
        String[] projection =
                {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Writes a bitmap as PNG under the photo folder with a fresh UserId_n.png name, for example
     * "42_537.png", replacing any file of that name, then uploads it. A write failure is printed
     * and no upload starts.
     */
    public void SaveImage(Bitmap finalBitmap)
    {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Verifer/Other/Photo");
        if (!myDir.exists())
            myDir.mkdirs();
        Random generator = new Random();
        int n = 1000;
        n = generator.nextInt(n);
        String fname = UserId+"_"+n+".png";
        File file = new File(myDir, fname);
        if (file.exists())
        {
            file.delete();
        }
        try
        {//Save the selected image to local folder
            Uri imageuri = Uri.fromFile(file);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // The upload starts only after the stream is closed, so the file is complete when its
            // name is sent.
            new UpdateStudentProfilePicture(fname).execute();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Launches the platform crop intent on picUri for a 1:1 crop scaled to 256 by 256 pixels,
     * returning under PIC_CROP.
     */
    private void performCrop() {
        try {
            //call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(UpdateStudentProfileActivity.this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Registers one uploaded photo: sends its server path for the student, and on success passes
     * the queued names to CommonCode.AttendanceUploadMediafiles, refreshes the image view and sets
     * the activity result. The request and file transfer run in doInBackground; only onPostExecute
     * touches views.
     */
    class UpdateStudentProfilePicture extends AsyncTask<String, String, String>
    {
        /**
         * Bare file name inside the local photo folder, for example "42_537.png".
         */
        String FileName = "";

        UpdateStudentProfilePicture(String FileName) {
            this.FileName = FileName;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(UpdateStudentProfileActivity.this, R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... str) {
            JSONObject jsonObject = new JSONObject();
            String GetJsonData = "";
            try {
                // Imgfilenames is shared across uploads; a name stays queued until onPostExecute
                // clears the list after a success, so a later upload after a failed one passes
                // both names.
                Imgfilenames.add(FileName);
                // With InstituteId "7" and FileName "42_537.png" the server path is
                // "~/image/7/42_537.png", and the copy kept in shoreL_in_localDB_Employee_pic_path
                // drops the leading "~/".
                String FinalFileName = "~/image/" + InstituteId + "/" + FileName;
                shoreL_in_localDB_Employee_pic_path = "image/" + InstituteId + "/" + FileName;

                jsonObject.put("FilePath", FinalFileName);
                jsonObject.put("strUserId", StudentId1);
                jsonObject.put("strInstituteId", InstituteId);
                jsonObject.put("Usertype", "Student");

                // A failed request leaves GetJsonData empty, so the parse below throws
                // JSONException, msg stays empty and no transfer happens.
                GetJsonData = commonCode.makeHTTPRequest(VerifierURLverifer + "UpdateStudentProfilePicture", jsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String msg = "";
            try {
                JSONObject jsonResponse = new JSONObject(GetJsonData);
                msg = jsonResponse.getString("d");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the exact reply "Updated Successfully" starts the transfer of the queued files
            // from the local photo folder to "/image/<InstituteId>", with the "DELETE" option
            // passed as given.
            if (msg.equals("Updated Successfully")) {
                String destinationPath = "/image/" + InstituteId;
                commonCode.AttendanceUploadMediafiles(Imgfilenames, null, null, "Verifer/Other/Photo", "", destinationPath, "DELETE");
            }
            return GetJsonData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog closes first; the whole method sits in a try whose catch is
                // empty, so any failure ends quietly without the success alert.
                dialog.dismiss();
                String msg = "";
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    msg = jsonResponse.getString("d");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success is re-derived from the reply doInBackground returned, using the same
                // exact text.
                if (msg.equals("Updated Successfully")) {
                    try {
                        // The view shows the local file, and imageName records that local path for
                        // the caller; onCreate treats a path containing the photo folder name as a
                        // device file if the screen is reopened with it.
                        commonCode.setImageToCircleImageView(UserImage, Environment.getExternalStorageDirectory() + "//Verifer/Other/Photo/" + FileName);
                        imageName = Environment.getExternalStorageDirectory() + "//Verifer/Other/Photo/" + FileName;
                        Intent intent = new Intent();
                        // After a saved details edit the result repeats those fields, because this
                        // setResult replaces the earlier one; otherwise it carries only
                        // StudentImage.
                        if(profileEdit == 1)
                        {
                            String Fname = sname.getText().toString();
                            String Lname = StudentNameL.getText().toString();
                            String mobileno=smobileno.getText().toString();
                            String motherMobile=mmothermobileno.getText().toString();
                            String FatherMobile=fmobileno.getText().toString();
                            String email = input_email.getText().toString();
                            String add = Address1.getText().toString();
                            String Roll = Rollno.getText().toString();
                            String[] dateArray = dateofbirth.getText().toString().split("-");
                            String dd = dateArray[0];
                            String mm = dateArray[1];
                            String yy = dateArray[2];
                            String BirthDate = yy+"-"+ SendDatetoServer(mm) +"-"+dd;

                            intent.putExtra("Fname", Fname);
                            intent.putExtra("Lname", Lname);
                            intent.putExtra("mobileno", mobileno);
                            intent.putExtra("motherMobile", motherMobile);
                            intent.putExtra("FatherMobile", FatherMobile);
                            intent.putExtra("email", email);
                            intent.putExtra("BirthDate", BirthDate);
                            intent.putExtra("add", add);
                            intent.putExtra("Gender", Gender);
                            intent.putExtra("Roll", Roll);
                        }

                        intent.putExtra("StudentImage", imageName);
                        setResult(1, intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clearing after success lets the next upload start with only its own file.
                    Imgfilenames.clear();
                    AlertDialog.Builder alertDialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new AlertDialog.Builder(UpdateStudentProfileActivity.this, R.style.alert);
                    } else {
                        alertDialog = new AlertDialog.Builder(UpdateStudentProfileActivity.this);
                    }
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Profile picture updated successfully.");
                    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create();
                    alertDialog.show();
                }
            } catch (Exception ex) {
            }
        }
    }
}
