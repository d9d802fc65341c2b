/*
 * Shows one student's profile, taken from the launching intent's extras, on a screen with a
 * collapsing toolbar, and sends edits through UpdateStudentProfileActivity. onCreate reads session
 * values and the extras, fills the list through SetData, then binds views and the student photo in
 * bindActivity. Scrolling the app bar calls onOffsetChanged, which fades the large title block and
 * the toolbar title; two boolean fields track what is visible so each fade starts only when a
 * threshold is crossed. When the update screen returns result code 1, onActivityResult copies each
 * non-empty returned value into the fields, refreshes the name, photo and list, and passes result
 * 1 back to its own caller.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EditStudentProfileActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Collapse fraction at or above which the toolbar title fades in. With a scroll range of 400
     * px, an offset of -360 gives 0.9 and shows it.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    /**
     * Collapse fraction at or above which the expanded title block fades out. With a 400 px range
     * this happens from 120 px of scroll.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Length in milliseconds of every fade started from the scroll handlers.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 200;

    private TextView UserName1;
    private Toolbar mToolbar;
    private TextView mTitle;
    private LinearLayout mTitleContainer;
    private AppBarLayout mAppBarLayout;
    ImageView UserImage,InstitueImg;
    /**
     * Starts false to match the zero-length hide of mTitle in onCreate, so the first crossing of
     * 0.9 fades the title in.
     */
    private boolean mIsTheTitleVisible = false;
    TableLayout MiddleLayout;
    RecyclerView recyclerView;
    Menu menu,mergePro;
    ProgressDialog dialog;
    String imageFilePath;
    /**
     * Starts true because the title block is shown while the bar is fully expanded.
     */
    private boolean mIsTheTitleContainerVisible = true;

    String attendanceMediaPath1;
    Uri picUri;
    TextView textView;
    static final int CAMERA_CAPTURE = 1;

    JSONObject jsonResponse;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    String SessionId = "", UserId = "", InstituteId = "", IMEI = "", Usertype = "";
    CommonCode commonCode = new CommonCode();
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    private TextView UpdateProfile;

    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    HashMap<String, String> user = new HashMap();
    /**
     * The single map handed to the list adapter. SetData overwrites the same eight keys on each
     * call, so the number of entries stays at eight.
     */
    HashMap<String,String> mapValue = new HashMap<>();

    static int filename_count = 2000;
    String attendancePhotoFileExtension = ".jpg";
    Bitmap finalimg = null;
    final int PIC_CROP = 3, PICK_IMAGE_REQUEST = 2;

    /**
     * Every one of these is replaced in onCreate by getStringExtra, which yields null for any
     * extra the caller did not supply.
     */
    String UserName = "", UserImg = "",StudentId1 = "",
            StudentName1 = "", StudentMobileNo = "",StudentEmail="",Gender="",MotherMobileNo="",FatherMobileNo="",RollNo="",StudentImage="",
            Address="",DateOfBirth="",LastName = "",classteacherflag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_edit_profile_layout);

        MyAllClassStudent.refreshFlag = 1;

        connectivity = new IsConnectivity(this);
        sessionManagement = new SessionManagement(this);
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        IMEI = user.get("IMEI");
        Usertype = user.get("USERTYPE");

        // setStatusBarColor exists only from API 21. It takes effect only when the window draws
        // system bar backgrounds and the status bar is not translucent, hence the two flag changes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
        }

        // The list must be set up before SetData runs, because SetData attaches its adapter to
        // this RecyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mlayoutManager);

        Intent i = getIntent();
        StudentId1 = i.getStringExtra("StudentId");
        StudentName1 = i.getStringExtra("StudentName");
        LastName = i.getStringExtra("LastName");
        StudentEmail = i.getStringExtra("StudentGmail");
        StudentImage = i.getStringExtra("StudentImage");
        StudentMobileNo = i.getStringExtra("StudentMobileNo");
        RollNo = i.getStringExtra("RollNo");
        FatherMobileNo = i.getStringExtra("FatherMobileNo");
        MotherMobileNo = i.getStringExtra("MotherMobileNo");
        Gender = i.getStringExtra("Gender");
        Address = i.getStringExtra("Address");
        DateOfBirth = i.getStringExtra("DateOfBirth");

        // Only the values "1" or "2" in this flag let the toolbar menu item open the update
        // screen.
        try {
            classteacherflag = i.getStringExtra("classteacherflag");

            Log.d("TAG", "onCreate: classteacherflag edit profile - "+classteacherflag);

        } catch (Exception e) {

        }

        // Runs after the extras are read so the list shows the passed values. bindActivity also
        // needs StudentImage from the extras, so it comes after them as well.
        SetData();

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.maincollapsing);

        bindActivity();
        // From here on, each change in the app bar's vertical offset calls onOffsetChanged.
        mAppBarLayout.addOnOffsetChangedListener(this);

        mToolbar.inflateMenu(R.menu.student_update);
        // A zero-length fade to INVISIBLE hides the toolbar title at once, and fill-after keeps it
        // at alpha 0, matching mIsTheTitleVisible == false.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Builds the same extras as the EditProfile text view's click handler. Request
                // code 0 is what onActivityResult checks for.
                if (item.getItemId() == R.id.EditProfile) {

                    if (classteacherflag.equals("1") || classteacherflag.equals("2")){
                        Intent in = new Intent(EditStudentProfileActivity.this,UpdateStudentProfileActivity.class);
                        in.putExtra("RollNo",RollNo);
                        in.putExtra("Gender",Gender);
                        in.putExtra("StudentEmail",StudentEmail);
                        in.putExtra("StudentMobileNo",StudentMobileNo);
                        in.putExtra("MotherMobileNo",MotherMobileNo);
                        in.putExtra("FatherMobileNo",FatherMobileNo);
                        in.putExtra("Address",Address);
                        in.putExtra("DateOfBirth",DateOfBirth);
                        in.putExtra("StudentImage",StudentImage);
                        in.putExtra("StudentName1",StudentName1);
                        in.putExtra("LastName",LastName);
                        in.putExtra("StudentId1",StudentId1);
                        startActivityForResult(in, 0);
                    }
                    else {
                        Toast.makeText(EditStudentProfileActivity.this,"Only class teacher update student profile",Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false means the click is not reported as consumed.
                return false;
            }
        });

    }

    /**
     * Looks up the header views, shows the photo and full name, and wires the edit text view. It
     * must run after StudentImage is set from the extras, because it splits and tests that string.
     */
    private void bindActivity() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.maintextviewtitle);
        mTitleContainer = (LinearLayout) findViewById(R.id.linearlayouttitle);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        UserName1 = (TextView) findViewById(R.id.UserName);
        UserImage = (ImageView) findViewById(R.id.UserImage);
        InstitueImg = (ImageView) findViewById(R.id.InstitueImg);

        UpdateProfile = (TextView)findViewById(R.id.EditProfile);

        /*For Set User Image*/
        String split[] = StudentImage.split("/");
        // Paths naming one of the three blank-photo files, or an empty value, show the bundled
        // person drawable instead. contains is used, so full paths ending in those names also
        // match.
        if (StudentImage.contains("BlankPhoto.jpg") || StudentImage.contains("BlankIMage_Female.png") || StudentImage.contains("BlankImage_Male.png") || StudentImage.equals("")){
            Picasso.with(this).load(R.drawable.personimg).into(UserImage);
        }
        else {
            // Paths with this folder segment are read as local files through commonCode. Anything
            // else is passed to Picasso to load.
            if (StudentImage.contains("Verifer/Other/Photo")){
                commonCode.setImageToCircleImageView(UserImage, Environment.getExternalStorageDirectory() + "//Verifer/Other/Photo/"+split[split.length - 1]);
            }
            else {
                Picasso.with(this).load(StudentImage).into(UserImage);
            }

        }

        mTitle.setText(StudentName1+" "+LastName);

        UserName1.setText(StudentName1+" "+LastName);

        // Unlike the toolbar menu item, this view opens the update screen without checking
        // classteacherflag.
        UpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent in = new Intent(EditStudentProfileActivity.this,UpdateStudentProfileActivity.class);
                in.putExtra("RollNo",RollNo);
                in.putExtra("Gender",Gender);
                in.putExtra("StudentEmail",StudentEmail);
                in.putExtra("StudentMobileNo",StudentMobileNo);
                in.putExtra("MotherMobileNo",MotherMobileNo);
                in.putExtra("FatherMobileNo",FatherMobileNo);
                in.putExtra("Address",Address);
                in.putExtra("DateOfBirth",DateOfBirth);
                in.putExtra("StudentImage",StudentImage);
                in.putExtra("StudentName1",StudentName1);
                in.putExtra("LastName",LastName);
                in.putExtra("StudentId1",StudentId1);
                startActivityForResult(in, 0);
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when fully expanded and reaches -totalScrollRange when fully collapsed,
        // so percentage runs from 0 to 1. With a range of 500, an offset of -150 gives 0.3, which
        // hides the title block, and -450 gives 0.9, which shows the toolbar title.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 for request 0, the update screen, is handled. Any other result leaves
        // the fields and views as they were.
        if (requestCode == 0 && resultCode == 1){
            String Fname = "",Lname = "";
            // Each field is replaced only when the returned extra is non-null and non-empty, so a
            // blank return keeps the current value.
            if (data.getStringExtra("Fname") != null && !data.getStringExtra("Fname").equals("")){
                Fname = data.getStringExtra("Fname");
                StudentName1 = Fname;
            }
            if (data.getStringExtra("Lname") != null && !data.getStringExtra("Lname").equals("")){
                Lname = data.getStringExtra("Lname");
                LastName = Lname;
            }


            // The header text changes only when both names came back non-empty. If only one did,
            // its field is updated but the displayed name stays as before.
            if (!Fname.equals("") && !Lname.equals("")){
                mTitle.setText(Fname+" "+Lname);
                UserName1.setText(Fname+" "+Lname);
            }


            if (data.getStringExtra("mobileno") != null && !data.getStringExtra("mobileno").equals("")){
                StudentMobileNo = data.getStringExtra("mobileno");
            }
            if (data.getStringExtra("motherMobile") != null && !data.getStringExtra("motherMobile").equals("")){
                MotherMobileNo = data.getStringExtra("motherMobile");
            }
            if (data.getStringExtra("FatherMobile") != null && !data.getStringExtra("FatherMobile").equals("")){
                FatherMobileNo = data.getStringExtra("FatherMobile");
            }
            if (data.getStringExtra("email") != null && !data.getStringExtra("email").equals("")){
                StudentEmail = data.getStringExtra("email");
            }
            if (data.getStringExtra("BirthDate") != null && !data.getStringExtra("BirthDate").equals("")){
               DateOfBirth = data.getStringExtra("BirthDate");
            }
            if (data.getStringExtra("add") != null && !data.getStringExtra("add").equals("")){
                Address = data.getStringExtra("add");
            }
            if (data.getStringExtra("Gender") != null && !data.getStringExtra("Gender").equals("")){
                Gender = data.getStringExtra("Gender");
            }
            if (data.getStringExtra("Roll") != null && !data.getStringExtra("Roll").equals("")){
                RollNo = data.getStringExtra("Roll");
            }

            String imageName = data.getStringExtra("StudentImage");
            if (data.getStringExtra("StudentImage") != null && !data.getStringExtra("StudentImage").equals("")){
                StudentImage = imageName;
                /*set profile image*/
                if (StudentImage.contains("BlankPhoto.jpg") || StudentImage.contains("BlankIMage_Female.png") || StudentImage.contains("BlankImage_Male.png") || StudentImage.equals("")){
                    Picasso.with(this).load(R.drawable.personimg).into(UserImage);
                }
                else {
                    if (StudentImage.contains("Verifer/Other/Photo")){
                        // Here the full returned path is used as is, while bindActivity rebuilds
                        // the path from the external storage root and the file name.
                        commonCode.setImageToCircleImageView(UserImage,StudentImage);
                    }
                    else {
                        Picasso.with(this).load(StudentImage).into(UserImage);
                    }

                }
            }

            // Rewrites the map with the updated fields and attaches a new adapter so the list
            // shows them.
            SetData();

            // Reports result 1 to whoever started this screen, whether or not any value actually
            // changed.
            setResult(1);
            Log.d("TAG", "onActivityResult: successfully return");
        }
    }

    /**
     * Fades the toolbar title in at 90% collapse or more and out below that. The flag ensures an
     * animation starts only when the state changes, not on every scroll callback.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Hides the title block from 30% collapse. Between 0.3 and 0.9 neither the block nor the
     * toolbar title is shown.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Fades from transparent to opaque for VISIBLE and the reverse for any other value. Fill-after
     * holds the end alpha, but the view's visibility property itself is never changed.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Copies the eight display fields into the shared map, overwriting earlier values under the
     * same keys, then replaces the list's adapter with a new one built on that map.
     */
    private void SetData(){
        mapValue.put("RollNo",RollNo);
        mapValue.put("Gender",Gender);
        mapValue.put("E-Mail",StudentEmail);
        mapValue.put("Mobile-No",StudentMobileNo);
        mapValue.put("MotherMobile",MotherMobileNo);
        mapValue.put("FatherMobileNo",FatherMobileNo);
        mapValue.put("Address",Address);
        mapValue.put("DateOfBirth",DateOfBirth);

        RecyclerView.Adapter mAdapter = new SutdentEditProfileAdpater(mapValue);
        recyclerView.setAdapter(mAdapter);
    }

}
