/*
 * Shows the signed-in user's profile in a collapsing app bar with four tabbed fragments, and lets
 * an employee replace the profile photo with a camera capture. onCreate reads the session values,
 * binds the header views, fills the tabs, and wires up the toolbar menu and the photo click; the
 * app bar offset callback fades the header block and the toolbar title as the bar scrolls. A
 * capture is written to a file whose name is kept in FinalImageName and checkFileExistOrNot, which
 * survives recreation through onSaveInstanceState. onActivityResult compresses and renames that
 * file, then starts UpdateEmployeeProfilePicture, which posts the new path to the server and, on
 * success, stores it in the local UserInstituteDetails table.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own app bar offset listener, so onOffsetChanged here drives both fades. It
 * is registered in onCreate only after bindActivity has assigned mAppBarLayout.
 */
public class user_profile2 extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    //Toolbar related
    private Toolbar mToolbar;
    private TextView mTitle;
    private LinearLayout mTitleContainer;
    private AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout = null;
    /**
     * These flags hold the current fade state of the title and the header block, so an animation
     * starts only when a threshold is crossed, not on every offset callback. They start as title
     * hidden and block shown, which matches the instant hide of mTitle in onCreate.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Each threshold is a fraction of the scroll range, from 0 when expanded to 1 when fully
     * collapsed. The toolbar title fades in at 0.9 or more, and the header block fades out
     * earlier, at 0.3 or more.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Fade length in milliseconds, passed to AlphaAnimation.setDuration.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    SQLiteDatabase db;
    /**
     * The relative photo path is built by the upload task on its background thread. It is written
     * to the local table in onPostExecute only after the server reports success.
     */
    String shoreL_in_localDB_Employee_pic_path = "";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    ImageView UserImage,InstitueImg;
    private TextView UserName1;
    Menu mergePro;
    SessionManagement sessionManagement;
    /**
     * These are replaced in onCreate with values from the session map. Usertype chooses the menu
     * and whether a photo change is offered. UserId names photo files and keys the local row
     * update. InstituteId forms the server and local photo paths.
     */
    String SessionId = "", UserId = "", InstituteId = "",IMEI = "", Usertype = "";
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * The base URL is read once at field initialisation; the upload task appends the method name
     * UpdateEmployeeProfilePicture to it.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    HashMap<String, String> user = new HashMap<>();
    HashMap<String, String> mapValue = new HashMap<>();
    Toolbar toolbar;
    Bitmap finalimg = null;
    DBHelperTimeTableDetails dbhelper;
    ProgressDialog dialog;
    /**
     * The target file of the current camera request. It is set just before the camera launches,
     * rebuilt from FinalImageName after recreation, and cleared once onActivityResult handles
     * request code 1.
     */
    File checkFileExistOrNot;
    /**
     * These are request codes: crop results come back with 2 and gallery picks with 20. The camera
     * launch passes a literal 1, and 1 is the only code onActivityResult acts on.
     */
    final int PIC_CROP = 2;
    final int BROWSE = 20;
    Uri imageurl,finalimageuplodCrop;
    /**
     * File names for the upload task. doInBackground adds one name and passes the list to
     * AttendanceUploadMediafiles; onPostExecute clears it after a confirmed update.
     */
    ArrayList<String> Imgfilenames = new ArrayList<>();
    JSONObject jsonResponse;
    String UserName = "";
    String UserImg = "";
    RecyclerView recyclerView;
    ActionBar actionBar;
    /**
     * Name of the pending capture: UserId, an underscore, a random number from 0 to 999, then .png
     * (for UserId 42, for example, 42_317.png). It is saved in the instance state so the result
     * can still be matched to its file.
     */
    String FinalImageName = "";
    IsConnectivity connectivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userprofile);
        // The camera app may be open long enough for this activity to be recreated. Restoring the
        // name and rebuilding the File here lets onActivityResult still find the capture.
        if (savedInstanceState != null) {
            FinalImageName = savedInstanceState.getString("FinalImageName", "");
            if (!FinalImageName.isEmpty()) {
                checkFileExistOrNot = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/", FinalImageName);
            }
        }
        connectivity = new IsConnectivity(this);
        sessionManagement = new SessionManagement(this);
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        IMEI = user.get("IMEI");
        Usertype = user.get("USERTYPE");
        UserName = user.get("NAME");
        // setStatusBarColor needs API 21. It takes effect only when the window draws the system
        // bar background and the translucent status flag is cleared, which is why both flags are
        // set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.primarydark21));

        }
        dbhelper = new DBHelperTimeTableDetails(this);
        // The helper returned by CommonCode replaces the one built on the line above. Its writable
        // database is kept in db for the photo path update in onPostExecute.
        dbhelper = commonCode.getdbhelper(this);
        db = dbhelper.getWritableDatabase();
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.maincollapsing);
        //Toolbar and activity related bind
        bindActivity();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // bindActivity must already have run, because it assigns mAppBarLayout. From here on, each
        // scroll of the app bar calls onOffsetChanged with the new offset.
        mAppBarLayout.addOnOffsetChangedListener(this);

        try
        {
            // The ImgUrl extra is a file name, later joined to the local photo folder to load the
            // thumbnail. Any exception here is only printed, and the screen carries on.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                UserImg = extras.getString("ImgUrl");
                //The key argument here must match that used in the other activity
            }
        }
        catch (Exception e)
        {e.printStackTrace();}
        // Only the exact value Student gets the student menu; every other user type gets the main
        // menu. The click handler below checks the same item ids for both.
        if(Usertype.equals("Student"))
        {
            mToolbar.inflateMenu(R.menu.menu_profile_student);
        }
        else
        {
            mToolbar.inflateMenu(R.menu.menu_main);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, because the tabs take their labels
        // from getPageTitle.
        setupViewPager(viewPager);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        try
        {
            // The thumbnail is loaded from shared storage using the ImgUrl name. Failures are only
            // printed, so a missing photo leaves the default image and does not stop the screen.
            commonCode.setimagethumbnilfromurl(UserImage,Environment.getExternalStorageDirectory() + "//Verifer/Other/Photo/"+UserImg);
        }
        catch (Exception e)
        {e.printStackTrace();}
        // The stored name is parsed as HTML so that entities render. The same text fills both the
        // expanded header and the collapsed toolbar title.
        UserName1.setText(Html.fromHtml(UserName));
        mTitle.setText(Html.fromHtml(UserName));
        // Each handled action opens another screen and then finishes this one, so pressing back
        // there does not return here. The listener returns false in every branch.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.EditProfile)
                {
                    Intent i = new Intent(getBaseContext(), UpdateUserProfile.class);
                    Bundle extras = new Bundle();
                    // Students and other users read the email from different keys of the ForEdit
                    // object: StudentEmail and Email. If a key is missing, the JSONException is
                    // printed and the edit screen opens with only the extras set before the
                    // failure.
                    if (Usertype.equals("Student")) {
                        try {
                            user_details user_details;
                            user_details = new user_details();
                            JSONObject Editdata = user_details.ForEdit();
                            // The number is normalised before it is passed on: the +91 prefix,
                            // dashes and spaces are removed. For example, "+91 98-765" becomes "
                            // 98-765", then " 98765", then "98765".
                            String mobno = Editdata.getString("MobileNo").replace("+91","").replace("-","").replace(" ","");
                            extras.putString("LocalAdd", Editdata.getString("LocalAdd"));
                            extras.putString("MobileNo", mobno);
                            extras.putString("Email", Editdata.getString("StudentEmail"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            user_details user_details;
                            user_details = new user_details();
                           JSONObject  Editdata = user_details.ForEdit();
                            String mobno = Editdata.getString("MobileNo").replace("+91","").replace("-","").replace(" ","");
                            extras.putString("LocalAdd",Editdata.getString("LocalAdd") );
                            extras.putString("MobileNo", mobno);
                            extras.putString("Email", Editdata.getString("Email"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    i.putExtras(extras);
                    startActivity(i);
                    finish();
                } else if(id == R.id.chenge_password){
                    Intent i = new Intent(getBaseContext(), ChangePassword.class);
                    Bundle extras = new Bundle();
                    if (Usertype.equals("Student")) {
                        try {
                            user_details user_details;
                            user_details = new user_details();
                            JSONObject Editdata = user_details.ForEdit();

                            // Unlike the edit branch, this passes the mobile number exactly as
                            // stored.
                            extras.putString("MobileNo", Editdata.getString("MobileNo"));
                            extras.putString("Email", Editdata.getString("StudentEmail"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            user_details user_details;
                            user_details = new user_details();
                            JSONObject  Editdata = user_details.ForEdit();

                            extras.putString("MobileNo", Editdata.getString("MobileNo"));
                            extras.putString("Email", Editdata.getString("Email"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    i.putExtras(extras);
                    startActivity(i);
                    finish();
                }else if(id == R.id.addPerson){
                    Intent i = new Intent(getBaseContext(), AddNewUserInMergeProfile.class);
                    startActivity(i);
                    finish();
                }
                return false;
            }
        });


        // A zero duration hides the toolbar title at once, to match mIsTheTitleVisible being
        // false. Fill-after keeps the title at zero alpha until the first scroll past 0.9.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);
        UserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Employee user type gets the photo dialog; a tap by any other type does
                // nothing.
                if(Usertype.equals("Employee"))
                {
                    final Dialog dialog = new Dialog(user_profile2.this);
                    dialog.setContentView(R.layout.user_profile_pic_chenge_file);
                    ImageView Camera = (ImageView) dialog.findViewById(R.id.profile_camera);
                    ImageView Browse = (ImageView) dialog.findViewById(R.id.profile_browse);
                    Camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            Random generator = new Random();
                            int n = 1000;
                            // nextInt(1000) gives 0 to 999, so two captures can get the same name.
                            // The existence check below covers that case.
                            n = generator.nextInt(n);
                            String FileName = UserId + "_" + n + ".png";
                            File file2 = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/" + FileName);
                            // A leftover file with the chosen name is deleted before the capture
                            // reuses it. The exception thrown straight afterwards is caught and
                            // only printed, so the capture still goes ahead.
                            if (file2.exists()) {
                            try {
                                file2.delete();
                                throw new IOException("File already exists!");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            }
                            FinalImageName = FileName;
                            // The camera count is checked first, so a device with no camera gets a
                            // toast instead of a launch attempt.
                            int numCameras = android.hardware.Camera.getNumberOfCameras();
                            if (numCameras > 0) {
                                try {
                                    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File photo,photo1;
                                    // From API 24, file URIs may not be passed to another app, so
                                    // the target is shared as a content URI through the
                                    // FileProvider authority; older versions pass the plain file
                                    // URI. Both branches create the folder first, so the camera
                                    // has somewhere to write.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photo = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/");
                                        if(!photo.exists()){
                                            photo.mkdirs();
                                        }
                                       photo1 =  new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/",FileName);
                                        // Kept so that onActivityResult can check whether the
                                        // camera actually wrote the file.
                                        checkFileExistOrNot = photo1;
                                        imageurl = FileProvider.getUriForFile(user_profile2.this, "com.BelreTix.AllAboutMe.fileprovider", photo1);

                                    }
                                    else
                                    {
                                        photo = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/");
                                        if(!photo.exists()){
                                            photo.mkdirs();
                                        }
                                        photo1 =  new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/",FileName);
                                        checkFileExistOrNot = photo1;
                                        imageurl = Uri.fromFile(photo1);
                                    }
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,imageurl);
                                    // Request code 1 is the value onActivityResult matches to run
                                    // the compress, rename and upload steps.
                                    startActivityForResult(intent, 1);
                                } catch (ActivityNotFoundException anfe) {
                                    Toast toast = Toast
                                            .makeText(user_profile2.this,
                                                    "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                                    toast.show();
                                } catch (Exception e) {
                                    // Any other failure is written through commonCode.writeToFile
                                    // under the tag shown, and no message is shown to the user.
                                    commonCode.writeToFile("LeaveApplicationFragment",e.toString());
                                }

                            } else {
                                Toast toast = Toast.makeText(user_profile2.this,
                                        "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    });
                    // The gallery path asks for any image type via GET_CONTENT and returns with
                    // request code BROWSE.
                    Browse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // Show only images, no videos or anything else
                            intent.setType("image/*");
                            intent.setAction("android.intent.action.GET_CONTENT");

                            intent.putExtra("return-data", true);

                            Intent intentchooser = Intent.createChooser(intent,"Choose a file");
                            // Always show the chooser (if there are multiple options available)
                            startActivityForResult(Intent.createChooser(intentchooser,"Complete action using"), BROWSE);

                        }
                    });
                    dialog.show();
                }
            }
        });

    }
    /**
     * Asks an external crop activity for a 1:1 square of picUri scaled to 256 by 256. The output
     * goes back to the same URI, with the bitmap also requested in the result. The URI is stored
     * in finalimageuplodCrop first, and the result comes back with request code PIC_CROP. A device
     * with no crop handler gets a short toast.
     */
    private void performCrop(Uri picUri) {
        try {
            finalimageuplodCrop = picUri;
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            cropIntent.putExtra("return-data", true);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            startActivityForResult(cropIntent, PIC_CROP);
        }

        catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "This device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }

    }
    /**
     * Looks up the header and toolbar views. It must run after setContentView and before onCreate
     * uses mToolbar, mTitle, UserImage or mAppBarLayout.
     */
    private void bindActivity() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.maintextviewtitle);
        mTitleContainer = (LinearLayout) findViewById(R.id.linearlayouttitle);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        UserName1 = (TextView) findViewById(R.id.UserName);
        UserImage = (ImageView)findViewById(R.id.UserImage);
        InstitueImg=(ImageView)findViewById(R.id.InstitueImg);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The first item of the inflated main menu is hidden in the options menu. The profile
        // actions are handled by the listener set on mToolbar in onCreate.
        menu.getItem(0).setVisible(false);

        return true;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The offset is 0 when expanded and negative when scrolled, so its absolute value over the
        // range gives a 0 to 1 fraction. For example, with a range of 400 and an offset of -360,
        // the fraction is 0.9, so the title shows and the block hides. With a range of 0 and an
        // offset of 0, the result is NaN, every comparison is false, and both handlers take their
        // else branch.
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }
    private void handleToolbarTitleVisibility(float percentage) {
        // The flag check means the fade-in runs once per crossing. Staying above 0.9 does not
        // restart the animation.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if(!mIsTheTitleVisible) {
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

    private void handleAlphaOnTitle(float percentage) {
        // The block fades out from 0.3 onwards and back in below it, for example hidden at 0.5 and
        // shown at 0.2.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if(mIsTheTitleContainerVisible) {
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
     * Fades from 0 to 1 for VISIBLE and from 1 to 0 for any other value. Fill-after holds the
     * final alpha, and the view's own visibility property is never changed, so a hidden view stays
     * laid out.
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
     * The order of the calls sets the tab positions 0 to 3: Details, Qualification, Certificate,
     * Health.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new user_details(), "Details");
        adapter.addFragment(new qualification_details_upload(), "Qualification");
        adapter.addFragment(new certificates_upload(), "Certificate");
        adapter.addFragment(new health_fragment(), "Health");
        viewPager.setAdapter(adapter);
    }

    /**
     * Two parallel lists indexed by page position. addFragment appends to both, so a fragment and
     * its title always share an index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending capture name, so that onCreate can rebuild checkFileExistOrNot if the
        // activity is recreated while the camera is open.
        outState.putString("FinalImageName", FinalImageName);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A capture is judged by whether its file now exists, not by resultCode. If the camera
        // wrote nothing, the result is only cleared.
        if(requestCode == 1) {
            if (checkFileExistOrNot != null && checkFileExistOrNot.exists()) {
                String MediaPath = "Verifer/Other/Photo";
                // The image is compressed in place, at the path under the home directory that
                // CommonCode returns for the photo folder.
                String destinationPath = commonCode.getFileHomeDirectoryFilePath("/"+MediaPath);

                String compressImgPath = destinationPath + "/"+FinalImageName;
                commonCode.CompressImage(compressImgPath);
                File file = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/"+FinalImageName);
                File file2 = commonCode.newProfilePhotoFile(UserId);
                String fname = file2.getName();
            // The compressed file is moved to the name from newProfilePhotoFile(UserId). The
            // upload then uses that new name, not the random capture name.
            boolean success = file.renameTo(file2);

            if (!success) {
                // File was not successfully renamed

                commonCode.showCustomAlertDialog(this,"Alert","Profile photo not updated!!!!");
                System.out.println("Couldn't rename file!");

            } else {
                System.out.println("File renamed successfully!");

                new UpdateEmployeeProfilePicture(fname).execute();
            }

                // Cleared after handling, so a later result cannot re-process the same file.
                checkFileExistOrNot = null;
        }
        else
        {
            checkFileExistOrNot = null;
        }
        }
    }


    /**
     * Writes the bitmap as a PNG with the same UserId_random naming scheme (PNG ignores the
     * quality value 90), then starts the upload with that name. The upload starts only if the
     * write and close succeed; any exception is printed.
     */
    public void SaveImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Verifer/Other/Photo");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        Random generator = new Random();
        int n = 1000;
        n = generator.nextInt(n);
        String fname = UserId + "_" + n + ".png";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            Uri.fromFile(file);
            FileOutputStream out = new FileOutputStream(file);
            // get the full bitmap
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            new UpdateEmployeeProfilePicture(fname).execute();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground posts the photo path
     * and reads the reply. onPostExecute, back on the UI thread, updates the local table and shows
     * the result.
     */
    class UpdateEmployeeProfilePicture extends AsyncTask<String, String, String> {
    String FileName = "";
    UpdateEmployeeProfilePicture(String FileName)
        {
            this.FileName = FileName;
        }
        @Override
        protected void onPreExecute() {
                // The dialog is stored in the activity field, and onPostExecute dismisses it
                // through that field.
                dialog = new ProgressDialog(user_profile2.this,R.style.alert);
                dialog.setMessage("Loading");
                dialog.show();
                dialog.setCancelable(true);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject = new JSONObject();
            String strjsonResponse = "";
            try {
                Imgfilenames.add(FileName);
                // For InstituteId 7 and file 42_317.png, the server gets "~/image/7/42_317.png",
                // and the local table later stores "image/7/42_317.png".
                String FinalFileName = "~/image/"+InstituteId+"/"+FileName;
                shoreL_in_localDB_Employee_pic_path = "image/"+InstituteId+"/"+FileName;
                jsonObject.put("strPhotoName", FinalFileName);
                jsonObject.put("strUserId", UserId);
                jsonObject.put("strInstituteId", InstituteId);

                // If the request throws, strjsonResponse stays empty. The parse below then fails
                // and msg stays empty, so nothing counts as a success.
                strjsonResponse = commonCode.makeHTTPRequest(VerifierURLverifer + "UpdateEmployeeProfilePicture", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }


            String msg = "";

            try {
                JSONObject jobj = new JSONObject(strjsonResponse);
                // Only the exact reply text Updated Successfully in the d field is treated as
                // success, both here and in onPostExecute.
                msg = jobj.getString("d");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (msg.equals("Updated Successfully")) {
                String destinationPath = "/image/" + InstituteId;
                // Runs only after the server confirms. It passes the queued names, the local photo
                // folder, the /image/InstituteId destination and the mode DELETE to
                // AttendanceUploadMediafiles.
                commonCode.AttendanceUploadMediafiles(Imgfilenames, null, null, "Verifer/Other/Photo", "", destinationPath, "DELETE");
            }
            return strjsonResponse;

        }

        @Override
        protected void onPostExecute(final String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            try {
                // The outer catch takes everything, including a missing dialog, and tells the user
                // the photo was not updated.
                dialog.dismiss();
                String msg = "";

                try {
                    JSONObject jobj = new JSONObject(strFromDoInBg);
                    msg = jobj.getString("d");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (msg.equals("Updated Successfully")) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put( "EmployeePhoto", shoreL_in_localDB_Employee_pic_path);
                    String TABLE_NAME = "UserInstituteDetails";
                    String Column = "UserID";
                    // Updates the EmployeePhoto column of every row whose UserID matches; the
                    // returned row count is not acted on.
                    if(db.update(TABLE_NAME,contentValues,Column + "= ?",new String[]{UserId}) > 0){

                    }

                    // Cleared after a success, so the next upload sends only its own file name.
                    Imgfilenames.clear();
                    AlertDialog.Builder alertDialog;
                    // The styled builder is used on API 21 and later; older versions get the
                    // default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new AlertDialog.Builder(user_profile2.this,R.style.alert);
                    } else {
                        alertDialog = new AlertDialog.Builder(user_profile2.this);
                    }
                    alertDialog.setTitle("Alert");
                    // The dialog cannot be cancelled, so the Ok button is the only way out, and it
                    // closes this activity.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Profile picture updated successfully.");
                    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    }).create();

                    alertDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                commonCode.showCustomAlertDialog(user_profile2.this,"Alert","Profile photo not updated!!!!");
            }
        }
    }
}
