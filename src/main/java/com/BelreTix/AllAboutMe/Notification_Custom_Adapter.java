/*
 * Turns a list of notification records, each a map of string fields, into rows of a ListView and
 * sends taps on a row to the screen that fits the notification's type. The constructor reads the
 * logged-in user's session values, opens the local database, starts an online request for sharing
 * text and works out a subscription status, all before any row is drawn. getView then resets each
 * row, fills in $$Name$$ placeholders in the description, adds attachment thumbnails through
 * getfilenames and getimage, and wires handlers that build a Bundle or Intent from the row's
 * parameters. Deleting a row updates the local database, the server (through DeleteNotification)
 * and the shared inbox list. The share fields are filled only when GetShareData's response
 * arrives, so a share tap made before then sees empty strings.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.Exam.OnlineExamMainFragment;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.squareup.picasso.Picasso;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification_Custom_Adapter extends BaseAdapter {
    /**
     * Holds the long description of the row bound most recently; getView overwrites it on every
     * call, so it always reflects the last row drawn and not any particular row.
     */
    String longdesc = "";
    Context context;
    /**
     * After the constructor runs, this is the caller's own list and not a copy, so a delete
     * confirmed in a row (inbox.remove) also changes the list the caller holds.
     */
    ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
    CommonCode commonCode = new CommonCode();
    SessionManagement sessionManagement;
    HashMap<String, String> user;
    String UserId = "";
    String DisplayName = null;
    String InstituteId = "";
    String sessionId = "";
    String strDesignation = "";
    String struserType = "";
    String strIME = "";
    IsConnectivity connectivity;
    ProgressDialog dialog;
    /**
     * Set only when a Miss Punch row is tapped; it is read from inbox at tap time and passed on to
     * the regularization screen.
     */
    String Mispunch_ListNotificationId;
    TabLayout tabLayout;
    LinearLayout tabandviewpagerlayout;
    String AccessProductID = "";
    String AccessSubscriptionID = "";
    String AccessExpiryDate = "";
    String ExpiryDate = "";
    /**
     * An instance created directly with new and not one the system started; the Admission and
     * NEFTPayment taps call FragmentNavigationOnNextPage on it.
     */
    MainActivity mainActivity = new MainActivity();
    /**
     * Holds the "Yes" or "No" returned by SubscriptionCheck in the constructor; it stays null if
     * the constructor fails before that call.
     */
    String CheckSubscription;
    DBHelperTimeTableDetails dbhelper;
    SQLiteDatabase db;

    /**
     * A shared field overwritten with each row's short description as the row is bound; Leave and
     * Student Leave rows copy its value into their bundle as "SupervisorOrNot" at bind time.
     */
    String ShortdescforcheckSupervisorOrNot = "";
    /**
     * Base address for web-service methods: GetShareData appends "GetShareDataForPromotion" and
     * DeleteNotification appends "DeleteNotificationByDossierAlertId".
     */
    String VerifierURLverifer = "https://www.campus-app.example/androidwebservice.asmx/";
    /**
     * Base address for site pages and files: the sender image path from Param1 and the
     * Admi_Steps.aspx admission page are appended to it.
     */
    String VerifierURLverifer1 = "https://www.campus-app.example/";
    /**
     * This field and the sharing fields below start empty and are overwritten only by
     * GetShareData's success callback; the share button on Admissionpromotion rows reads them.
     */
    String ParentSharingText = "";
    String TeacherSharingText = "";
    String InstituteUrl = "";
    String FaceBookPageUrl = "";
    String LinkdinPageUrl = "";
    String BothSharingtext = "";
    String AdmissionProccesUrl = "";
    String StudentShareText = "";
    String PromotionalVideoLink = "";
    String FacebookPage = "";
    String LinkdinPage = "";
    String Appurl = "";
    String LinkPara = "";
    String AllData = "";
    String Para = "";
    /**
     * These admission fields are filled from LinkUrlPostParameters when an Admission row is tapped
     * and then concatenated into the admission page URL.
     */
    String SelectedUserId = "";
    String LaunchAdmissionProcessId = "";
    String AdmProcessId = "";
    String RL = "";
    String LoggedUserId = "";
    String LoggedUserRole = "";
    String FromPage = "";
    String MetaNotificationId = "";
    String strPageFrom = "";
    URLLinks url = new URLLinks();

    /**
     * Runs its steps in order: session values, database, optional share-data request, subscription
     * lookup, expiry parsing, then SubscriptionCheck. The whole body sits in one try, so any
     * exception skips the remaining steps and leaves their fields at their defaults; the only
     * trace is a line written through writeToFile.
     */
    public Notification_Custom_Adapter(Context context, ArrayList<HashMap<String, String>> inbox, FragmentManager fragmentManager, LinearLayout tabandviewpagerlayout) {
        try {
            this.context = context;
            this.inbox = inbox;
            this.MfragmentManager = fragmentManager;
            this.tabandviewpagerlayout = tabandviewpagerlayout;
            sessionManagement = new SessionManagement(context);
            user = new HashMap<String, String>();
            user = sessionManagement.getUserDetails();
            connectivity = new IsConnectivity(context);
            // The four values read with toString() must be present in the session map; a missing
            // one throws here, which jumps to the outer catch before the database is opened.
            UserId = user.get("USERID").toString();
            InstituteId = user.get("INSTITUTE").toString();
            DisplayName = user.get("DISPLAYNAME").toString();
            sessionId = user.get("SESSIONID").toString();
            // Designation, user type and IMEI are stored without toString(), so they may be null.
            // SubscriptionCheck and the click handlers later call equals on struserType.
            strDesignation = user.get("DESIGNATION");
            struserType = user.get("USERTYPE");
            strIME = user.get("IMEI");


            dbhelper = commonCode.getdbhelper(context);
            db = dbhelper.getWritableDatabase();

            // The share text is fetched only when the device reports a network; offline, the
            // sharing fields stay "" and the Admissionpromotion share message is built from empty
            // parts.
            if(connectivity.hasNetwork()) {
                GetShareData(context);
            }

            // Loads the access values stored locally for this institute and user type. The access
            // product, subscription id and expiry are read from this map in both branches below.
            HashMap<String,String> userDetailsMap = dbhelper.getUserDetailsByRoleAndInstituteId(InstituteId,struserType);

            // For this one institute id, a fixed expiry string replaces the stored
            // AccessExpiryDate; product and subscription ids still come from the database.
            if(InstituteId.equals("25-MH-020-5")){
                AccessProductID = userDetailsMap.get("AccessProductID");
                AccessSubscriptionID = userDetailsMap.get("AccessSubscriptionID");
                AccessExpiryDate = "15/01/2020";

            }else {

                 AccessProductID = userDetailsMap.get("AccessProductID");
                 AccessSubscriptionID = userDetailsMap.get("AccessSubscriptionID");
                 AccessExpiryDate = userDetailsMap.get("AccessExpiryDate");

            }

            // The expiry string must be in dd/MM/yyyy form. A failure here is only printed, so
            // convertedDateEnd keeps whatever it held before (null in a new adapter) when
            // SubscriptionCheck is called.
            try {

                SimpleDateFormat ConverDate = new SimpleDateFormat("dd/MM/yyyy");
                convertedDateEnd = commonCode.ConverStringDateIntoDate(ConverDate, AccessExpiryDate);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Passes the parsed expiry date and the stored ids; convertedDateEnd must be non-null
            // by now, because SubscriptionCheck calls methods on it.
            CheckSubscription = SubscriptionCheck(AccessProductID, AccessSubscriptionID, convertedDateEnd);

            // Writes the whole inbox list, converted to text, into the app's log file each time an
            // adapter is created.
            commonCode.writeToFile("Notification_custom_Adapter ", "Notification adpater call with parameters:" + inbox.toString());


        } catch (Exception ex) {
            commonCode.writeToFile("Notification_custom_Adapter ", "Error in Notification custom Adapter" + ex.getMessage());
        }
    }

    @Override
    public int getCount() {
        return inbox.size();
    }

    @Override
    public Object getItem(int pos) {

        return inbox.get(pos);
    }

    @Override
    public long getItemId(int pos) {

        return inbox.indexOf(pos);
    }

    /**
     * getView creates a new holder on every call and never stores it on the view with setTag, so
     * every view lookup runs again each time a row is bound.
     */
    static class ViewHolder {
        ReadMoreTextView readMoreTextView;
        TextView notificationTypeTextview;
        TextView notificationTitle, longdes, shortdesc;
        EmojiconTextView notificationLongDescription;
        LinearLayout notificationDescriptionLinearLayout, Notificationbutterflynews, Notification_Linear_Layout_Image_file_preview1, Notification_Linear_Layout_Image_file_preview;
        TextView notificationShortDescription, notificationDatePostedValueTextview;
        ImageButton notificationLikeButton, notificationCommentButton;
        Button notificationShareButton, CommentButton;
        Button notificationMoreImageButton;
        ImageView notificationImageView;
        ImageView notificationRemoveImageView;
        RelativeLayout notificationRemoveRelativeLayout;
        LinearLayout notificationTitleLinearLayout, notification_NotificationMainLAyout, notificationFooterLinearLayout;
        TextView paddingtextview;
        LinearLayout CommentLayout;
        TextView CommentTextView;
    }

    /**
     * Builds a relative folder path of the form Verifer/Notification/<ListNotificationId>/<kind>/
     * by checking the file name for extension substrings in order. The order matters: ".3gp" is
     * tested first, so "clip.3gpp" contains ".3gp" and lands in Video, not Audio. A map without
     * ListNotificationId throws inside the try, and the method then returns "".
     */
    public String getfilepath(HashMap<String, String> map, String filename) {
        String filepath = "";
        try {
            String notificationID = map.get("ListNotificationId").toString();

            if (filename.contains(".mp4") || filename.contains(".3gp")) {
                filepath = filepath + "Verifer/Notification/" + notificationID + "/Video/";
            } else if (filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr")) {
                filepath = filepath + "Verifer/Notification/" + notificationID + "/Audio/";
            } else if (filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg")) {
                filepath = filepath + "Verifer/Notification/" + notificationID + "/Photo/";
            } else {
                filepath = filepath + "Verifer/Notification/" + notificationID + "/Documents/";
            }
        } catch (Exception ex) {
        }
        return filepath;
    }

    /**
     * Adds one 150x150 thumbnail for an attachment to LayoutImgOne and makes that layout visible.
     * It attaches a tap handler that opens the file by type and a long-press handler that offers a
     * download. The file name with spaces turned into underscores drives every type test. The URL
     * keeps the original name, with spaces turned into %20.
     */
    public void getimage(String strfilename, HashMap<String, String> map, int pos, int i, int c, LinearLayout LayoutImgOne, LinearLayout LayoutImgTwo, String parm) {
        // Example: "my pic.jpg" becomes "my_pic.jpg" for the tag and type checks, while the URL
        // built below ends in "my%20pic.jpg".
        String filename = strfilename.replaceAll(" ", "_");
        try {
            Bitmap mBitmap = null;

            if (filename.contains(".mp4") || filename.contains(".3gp")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mp4_file_icon);
            } else if (filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mp3_file_icon);
            } else if (filename.contains(".jpg") || filename.contains(".JPG")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            } else if (filename.contains(".jpg")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            } else if (filename.contains(".pdf")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_file_icon);
            } else if (filename.contains(".docx") || filename.contains(".doc")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.docx_file_icon);
            } else if (filename.contains(".xls")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xls_file_icon);
            } else if (filename.contains(".jpeg")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            } else if (filename.contains(".JPEG")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            } else {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            }
            // The download base path comes from the attachment parameter string and the
            // notification id; strfilename is appended to it below.
            String DownloadPath = commonCode.getpathandfilnamesofNotificationPicaso(parm, map.get("ListNotificationId"), context);
            try {
                LinearLayout.LayoutParams imagevewparams = null;
                if (filename.contains(".mp4") || filename.contains(".3gp") || filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr") || filename.contains(".docx") || filename.contains(".doc") || filename.contains(".pdf") || filename.contains(".xls")) {
                    imagevewparams = new LinearLayout.LayoutParams(150, 150, 1.0f);
                } else {
                    imagevewparams = new LinearLayout.LayoutParams(150, 150, 1.0f);
                }

                // All thumbnails share the same size and weight of 1.0, so several attachments in
                // one row split the row width equally; the margins are in pixels, not dp.
                imagevewparams.setMargins(10, 1, 2, 1);
                final ImageView imageview = new ImageView(context);
                imageview.setLayoutParams(imagevewparams);
                imageview.setTag(filename);
                // The view id is the sum of row position, attachment index and a per-parameter
                // offset. Example: row 2, second Param2 file (i=1, c=10) gives 13; row 2, first
                // Param3 file (k=0, c=100) gives 102.
                imageview.setId(pos + i + c);
                LayoutImgOne.addView(imageview);
                LayoutImgOne.setVisibility(View.VISIBLE);

                // The space replacement applies to the whole URL, so a space in DownloadPath is
                // encoded too, not only in the file name.
                final String FullImagePath = (DownloadPath + strfilename).replace(" ", "%20");

                // Image extensions are loaded remotely by Picasso, which shows the generic image
                // icon while loading and an error drawable on failure. Every other type gets a
                // static icon from commonCode.getIcon and is never downloaded here.
                if (filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg") || filename.contains(".JPEG") || filename.contains(".JPG") || filename.contains(".PNG")) {
                    imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(context).
                            load(FullImagePath).
                            placeholder(R.drawable.png_file_icon).
                            error(R.drawable.error).
                            resize(150, 150).
                            centerCrop().into(imageview);
                } else {
                    imageview.setImageResource(commonCode.getIcon(filename));
                }

                //Give an filenamePath for image PreView and for downloading image
                imageview.setOnClickListener(new ImageView.OnClickListener() {
                    public void onClick(View v) {

                        // Tap dispatch runs in this order: images open full screen, audio, video,
                        // then documents. A name that matches none of the tests does nothing on
                        // tap. ".3gpp" matches no audio test, but it contains ".3gp", so it opens
                        // in the video player.
                        if (filename.contains(".jpg") || filename.contains(".png") || filename.contains("GIF") || filename.contains("JPEG") || filename.contains("TIFF") || filename.contains(".JPG") || filename.contains(".jpeg")) {
                            commonCode.ViewFullPicasoImage(FullImagePath, context, filename);
                        } else if (filename.contains(".mp3") || filename.contains(".amr") || filename.contains(".wav") || filename.contains("raw")) {
                            // Audio is played from the local download folder when it is already
                            // there; only when it is absent does the user get a prompt to download
                            // from FullImagePath.
                            File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/" + filename);
                            if (file.exists()) {
                                String FilePath = String.valueOf(file);
                                commonCode.ShowRecording(context, FilePath, filename);
                            } else {
                                commonCode.DownloadAlertMsg(context, FullImagePath, filename);
                            }
                        } else if (filename.contains(".3gp") || filename.contains(".mp4") || filename.contains("AVI") || filename.contains("FLV(flv)") || filename.contains("WMV(wmv, wma, asf*)")) {
                            Intent imageviewintent = new Intent(context, VidePlayerActivity.class);
                            imageviewintent.putExtra("FileName", filename);
                            imageviewintent.putExtra("FullURL", FullImagePath);
                            context.startActivity(imageviewintent);
                        } else if (filename.contains(".docx") || filename.contains(".doc") || filename.contains("pdf") || filename.contains(".xls") || filename.contains(".csv") || filename.contains(".xlsx")) {
                            Intent imageviewintent = new Intent(context, PDFViewForAll.class);
                            imageviewintent.putExtra("URL", FullImagePath);
                            context.startActivity(imageviewintent);
                        }
                    }

                });

                // Returning true consumes the long press, so on release the tap handler above
                // does not also run after the download prompt.
                imageview.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        commonCode.DownloadAlertMsg(context, FullImagePath, filename);
                        return true;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    FragmentManager MfragmentManager;

    /**
     * Splits on '#' and drops the first token, which is taken to be something other than a file
     * name. Example: "x#a.jpg#b.pdf" gives ["a.jpg", "b.pdf"]. A string with no '#' returns null,
     * and the caller's length check then throws inside its own try. Trailing empty tokens are
     * dropped by split, but middle ones are kept: "x##b.pdf" gives ["", "b.pdf"].
     */
    public String[] getfilenames(String param) {
        String[] fileNames = null;
        try {
            String[] str = param.split("#");
            int k = 0;
            if (str.length > 1) {
                fileNames = new String[str.length - 1];
                for (int i = 1; i < str.length; i++) {
                    fileNames[k] = str[i].toString();
                    k = k + 1;
                }
            }
        } catch (Exception ex) {
        }
        return fileNames;
    }

    /**
     * Asks a freshly created MainActivity to show the fragment with the given title and arguments.
     * Any exception is swallowed without a log, so a failed navigation leaves the user on the list
     * with no message.
     */
    public void switchFragment(Bundle bundle, Fragment objFragHome, String Title) {
        try {
            MainActivity mainActivity = new MainActivity();
            mainActivity.FragmentNavigationOnNextPage(objFragHome, Title, bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * Set in the constructor from the access expiry string and passed to SubscriptionCheck, which
     * compares it with convertedDateStart.
     */
    Date convertedDateEnd;
    /**
     * Written by SubscriptionCheck: today's date parsed back from dd/MM/yyyy, so its time of day
     * is midnight.
     */
    Date convertedDateStart;

    /**
     * Returns "Yes" or "No". While the expiry date is today or later, a user with a product or
     * subscription id, or any Employee or Admin, gets "Yes". After expiry, only Employee or Admin
     * users get "Yes". convertedDateEnd must not be null, and struserType must not be null when
     * the id test fails.
     */
    private String SubscriptionCheck(String AccessProductID, String AccessSubscriptionID, Date convertedDateEnd) {

        String Status = "";
        String TodayDate = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        // Today is formatted and then parsed back so that its time part drops out. The comparison
        // with the expiry date therefore works by whole day: an expiry equal to today counts as
        // not yet expired.
        TodayDate = simpleDateFormat.format(currentDate);
        SimpleDateFormat ConverDate = new SimpleDateFormat("dd/MM/yyyy");

        convertedDateStart = commonCode.ConverStringDateIntoDate(ConverDate, TodayDate);


        // A Date is never equal to a String, so the first test always holds and the branch is
        // chosen by compareTo alone. Example: expiry today gives 0, so this branch runs; expiry
        // yesterday gives a negative value, so the else branch runs.
        if (!convertedDateEnd.equals("") && convertedDateEnd.compareTo(convertedDateStart) >= 0) {

            // Both ids must be non-null and must not both be "-1". Example: ("-1", "7") passes,
            // and so does ("3", "-1"); ("-1", "-1") falls through to the role test.
            if (AccessProductID != null && AccessSubscriptionID != null
                    && (!AccessProductID.equals("-1") || !AccessSubscriptionID.equals("-1"))) {
                Status = "Yes";
            } else if (struserType.equals("Employee") || struserType.equals("Admin")) {
                Status = "Yes";
            } else {
                Status = "No";
            }
        } else {
            // flag is false when it is tested, so in this expired branch holders of a product or
            // subscription id get "No"; only the role test further down can give "Yes".
            Boolean flag = false;
            if (AccessProductID != null && AccessSubscriptionID != null
                    && (!AccessProductID.equals("-1") || !AccessSubscriptionID.equals("-1"))) {
                if (flag) {
                    Status = "Yes";
                } else {
                    Status = "No";
                }
            } else if (struserType.equals("Employee") || struserType.equals("Admin")) {
                Status = "Yes";
            } else {
                Status = "No";
            }
        }

        return Status;


    }


    /**
     * Builds one row in several steps. It reuses or inflates the layout, looks up every child
     * view, and resets visibility and thumbnails. It then picks the Artifact layout or the
     * standard layout, with type-specific text and bundle contents, and finally sets the handlers.
     * All listeners capture final copies of this row's values, so a tap uses the data from when
     * the row was bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int pos = position;
        final ViewHolder holder = new ViewHolder();
        // A layout is inflated only when the ListView passes no recycled view; a recycled view
        // still holds the previous row's visibility states and thumbnails, which is why the lines
        // below reset them.
        if (convertView == null) {
            try {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.custom_notification_row_layout, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.notificationImageView = (ImageView) convertView.findViewById(R.id.notificationImageView);
        holder.notificationRemoveImageView = (ImageView) convertView.findViewById(R.id.notificationRemoveImageView);
        holder.paddingtextview = (TextView) convertView.findViewById(R.id.paddingtextview);
        holder.notificationTitleLinearLayout = (LinearLayout) convertView.findViewById(R.id.notificationTitleLinearLayout);
        holder.notification_NotificationMainLAyout = (LinearLayout) convertView.findViewById(R.id.notification_NotificationMainLAyout);
        holder.notificationDescriptionLinearLayout = (LinearLayout) convertView.findViewById(R.id.notificationDescriptionLinearLayout);
        holder.Notification_Linear_Layout_Image_file_preview = (LinearLayout) convertView.findViewById(R.id.Notification_Linear_Layout_Image_file_preview);
        holder.notificationRemoveRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.notificationRemoveRelativeLayout);
        // The remove button's container is hidden on every row, so the delete handler set further
        // down can only be triggered if something else makes it visible.
        holder.notificationRemoveRelativeLayout.setVisibility(View.GONE);
        holder.Notification_Linear_Layout_Image_file_preview1 = (LinearLayout) convertView.findViewById(R.id.Notification_Linear_Layout_Image_file_preview1);
        holder.Notificationbutterflynews = (LinearLayout) convertView.findViewById(R.id.notificationbutterfly);
        holder.notificationFooterLinearLayout = (LinearLayout) convertView.findViewById(R.id.notificationFooterLinearLayout);
        holder.notificationDatePostedValueTextview = (TextView) convertView.findViewById(R.id.notificationDatePostedValueTextview);
        holder.notificationTypeTextview = (TextView) convertView.findViewById(R.id.notificationTypeTextview);
        holder.notificationTitle = (TextView) convertView.findViewById(R.id.notificationTitle);
        holder.notificationLongDescription = (EmojiconTextView) convertView.findViewById(R.id.notificationLongDescription);
        holder.longdes = (TextView) convertView.findViewById(R.id.longdes);
        holder.notificationShortDescription = (TextView) convertView.findViewById(R.id.notificationShortDescription);
        holder.shortdesc = (TextView) convertView.findViewById(R.id.shortdesc);
        holder.notificationLikeButton = (ImageButton) convertView.findViewById(R.id.notificationLikeButton);
        holder.notificationCommentButton = (ImageButton) convertView.findViewById(R.id.notificationCommentButton);
        holder.notificationShareButton = (Button) convertView.findViewById(R.id.notificationShareButton);
        holder.notificationMoreImageButton = (Button) convertView.findViewById(R.id.notificationMoreImageButton);
        holder.CommentLayout = (LinearLayout) convertView.findViewById(R.id.CommentLayout);
        holder.CommentTextView = (TextView) convertView.findViewById(R.id.commenttextview);
        holder.CommentButton = (Button) convertView.findViewById(R.id.notificationcommButton1);
        holder.notificationLongDescription.setVisibility(View.GONE);
        holder.longdes.setVisibility(View.GONE);
        holder.notificationShortDescription.setText("");
        holder.notificationShortDescription.setVisibility(View.GONE);
        holder.shortdesc.setVisibility(View.GONE);
        holder.notificationMoreImageButton.setVisibility(View.GONE);
        holder.CommentLayout.setVisibility(View.GONE);
        // getimage appends thumbnail views; without clearing both preview layouts here, a recycled
        // row would show the previous row's attachments next to the new ones.
        holder.Notification_Linear_Layout_Image_file_preview.removeAllViews();
        holder.Notification_Linear_Layout_Image_file_preview1.removeAllViews();

        // Every row map must contain AlertModule_Type, because equalsIgnoreCase is called on it
        // directly.
        final HashMap<String, String> MyMap = inbox.get(position);
        final String NotificationEvent = MyMap.get("AlertModule_Type");
        // Artifact rows hide the standard notification layout and show only a banner whose
        // background is an image already saved on the device.
        if (NotificationEvent.equalsIgnoreCase("Artifact")) {
            holder.notification_NotificationMainLAyout.setVisibility(View.GONE);
            String artifacturl = MyMap.get("ArtifcactURL");
            if (artifacturl != null && artifacturl.length() > 1) {
                for (int i = 0; i < MyMap.size(); i++) {

                    // Takes the part after the last '~', then its last '/' segment, as the file
                    // name in the local Artifact photo folder. Example: "a~img/x/pic.jpg" gives
                    // "pic.jpg". If the file is missing, decodeFile returns null and the banner
                    // gets a drawable with no bitmap.
                    String[] separated1 = artifacturl.split("~");
                    if (separated1.length > 0) {
                        String[] temppath = separated1[separated1.length - 1].split("/");
                        String temp1 = Environment.getExternalStorageDirectory() + "/Verifer/Artifact/Photo/" + temppath[temppath.length - 1];
                        Resources res = context.getResources();
                        Bitmap bitmap = BitmapFactory.decodeFile(temp1);
                        BitmapDrawable bd = new BitmapDrawable(res, bitmap);
                        holder.Notificationbutterflynews.setBackgroundDrawable(bd);
                        holder.paddingtextview.setVisibility(View.VISIBLE);
                        holder.Notificationbutterflynews.setVisibility(View.VISIBLE);

                    }
                }
            }

            // Tapping the banner opens the service provider details screen with the whole row map
            // passed as "ArtifactData".
            holder.Notificationbutterflynews.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new ServiceProviderDetails();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ArtifactData", MyMap);
                    switchFragment(bundle, fragment, "ServiceProvider");
                }
            });
        } else {

            holder.notification_NotificationMainLAyout.setVisibility(View.VISIBLE);
            holder.Notificationbutterflynews.setVisibility(View.GONE);
            String strPostedDate = "";
            java.util.Date notificationposteddate = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strTodayDate = "";
            // The current time, as a string from CommonCode, is parsed with the same yyyy-MM-dd
            // HH:mm:ss pattern as DatePosted. Both strings must match it, or the ParseException
            // branch runs.
            strTodayDate = commonCode.getDateTime();
            try {
                notificationposteddate = sdf.parse(MyMap.get("DatePosted").toString());
                strPostedDate = commonCode.getDateForDisplay_dd_MMM_yyyy(notificationposteddate);
                // When the post is from today, the displayed text keeps only the token after the
                // first space of the formatted date and prefixes it with "Today". A ParseException
                // is logged and leaves strPostedDate as "", so the footer then shows an empty
                // date.
                String compaireflag = commonCode.compareTwoDate(sdf.parse(strTodayDate), notificationposteddate);
                if (compaireflag.equals("Today")) {
                    String[] TempToken = strPostedDate.split(" ");
                    strPostedDate = "Today " + TempToken[1];
                }
            } catch (ParseException e) {
                try {
                    commonCode.writeToFile("NotificationCustomAdapter", e.getMessage());
                } catch (Exception ex1) {
                }
                e.printStackTrace();
            }

            holder.Notification_Linear_Layout_Image_file_preview.setVisibility(View.GONE);
            holder.Notification_Linear_Layout_Image_file_preview1.setVisibility(View.GONE);

            // The three attachment parameters are read in the same way. Param2 thumbnails use an
            // id offset of 10, and Param3 and Param4 both use 100, so a file in Param3 and a file
            // in Param4 at the same index get the same view id. An exception in one block is
            // caught there, so the remaining blocks still run.
            if (MyMap.get("Param2") != null) {
                try {
                    String fileImagename[] = getfilenames(MyMap.get("Param2"));
                    if (fileImagename.length > 0) {
                        for (int i = 0; i < fileImagename.length; i++) {
                            String Parm = MyMap.get("Param2");
                            getimage(fileImagename[i], MyMap, pos, i, 10, holder.Notification_Linear_Layout_Image_file_preview, holder.Notification_Linear_Layout_Image_file_preview1, Parm);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (MyMap.get("Param3") != null) {
                try {
                    String fileAudioname[] = getfilenames(MyMap.get("Param3"));
                    if (fileAudioname.length > 0) {
                        for (int k = 0; k < fileAudioname.length; k++) {

                            String Parm = MyMap.get("Param3");
                            getimage(fileAudioname[k], MyMap, pos, k, 100, holder.Notification_Linear_Layout_Image_file_preview, holder.Notification_Linear_Layout_Image_file_preview1, Parm);
                        }
                    }
                } catch (Exception ex) {
                }
            }

            if (MyMap.get("Param4") != null) {
                try {
                    String fileNames[] = getfilenames(MyMap.get("Param4"));
                    if (fileNames.length > 0) {
                        for (int k = 0; k < fileNames.length; k++) {

                            String Parm = MyMap.get("Param4");
                            getimage(fileNames[k], MyMap, pos, k, 100, holder.Notification_Linear_Layout_Image_file_preview, holder.Notification_Linear_Layout_Image_file_preview1, Parm);
                        }
                    }
                } catch (Exception ex) {
                }
            }

            // PublisherNameNew must be present; toString() on a missing value throws, and nothing
            // in getView catches it here.
            if (MyMap.get("PublisherNameNew").toString().length() > 0) {
                holder.notificationDatePostedValueTextview.setText("Posted By: " + MyMap.get("PublisherNameNew") + ", On: " + strPostedDate);
            } else {
                holder.notificationDatePostedValueTextview.setText("Posted On: " + strPostedDate);
            }

            // Get the parameter like fromdate,todate ,Desginationname ,like values
            HashMap<String, String> Myparams = commonCode.GetParameters(MyMap.get("SubstitutionParams"), "\\|", "\\^");

            //parse the like count of a particular alert
            final int MyLikes = Integer.parseInt(MyMap.get("Likes").toString());

            //get the short desc for a parrticular alert so that we can replace the parameter like fromdate,todate,desginationfropm the parrticular alert short desc
            String Shortdesc = MyMap.get("NotificationTextShortDesc");
            ShortdescforcheckSupervisorOrNot = MyMap.get("NotificationTextShortDesc");
            //get the longdescforc a particular alert so that we can replaceparameters from thr particular alert
            longdesc = MyMap.get("NotificationTextLongDesc");
            //if From dete filed than replace it with the value given in parameter
            if (Myparams.get("FromDate") != null) {
                // Each known parameter replaces its $$Name$$ token in both the short and the long
                // description. Example: "Class $$ClassName$$ test" with ClassName "7B" becomes
                // "Class 7B test". A token whose parameter is absent stays in the text as written.
                Shortdesc = Shortdesc.replace("$$FromDate$$", Myparams.get("FromDate"));
                longdesc = longdesc.replace("$$FromDate$$", Myparams.get("FromDate"));
            }
            //if username field then get id from parameter list and replace the value with longdesc amd with value fomr parameter list
            if (Myparams.get("UserName") != null) {
                Shortdesc = Shortdesc.replace("$$UserName$$", Myparams.get("UserName"));
                longdesc = longdesc.replace("$$UserName$$", Myparams.get("UserName"));
            }

            //if ToDate filed than replace it with the value given inthe parameter
            if (Myparams.get("ToDate") != null) {
                try {
                    Shortdesc = Shortdesc.replace("$$ToDate$$", Myparams.get("ToDate"));
                    longdesc = longdesc.replace("$$ToDate$$", Myparams.get("ToDate"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (Myparams.get("DesignationName") != null) {

                longdesc = longdesc.replace("$$DesignationName$$", Myparams.get("DesignationName"));
                Shortdesc = Shortdesc.replace("$$DesignationName$$", Myparams.get("DesignationName"));
            }

            // UserName is replaced a second time; this pass only changes text if a value
            // substituted earlier itself contained the $$UserName$$ token.
            if (Myparams.get("UserName") != null) {

                longdesc = longdesc.replace("$$UserName$$", Myparams.get("UserName"));
                Shortdesc = Shortdesc.replace("$$UserName$$", Myparams.get("UserName"));
            }

            if (Myparams.get("MissPunchDate") != null) {

                longdesc = longdesc.replace("$$MissPunchDate$$", Myparams.get("MissPunchDate"));
                Shortdesc = Shortdesc.replace("$$MissPunchDate$$", Myparams.get("MissPunchDate"));
            }

            if (Myparams.get("ClassDisplayName") != null) {

                // Staff see the value in brackets, while students and parents see it without the
                // brackets. Example: "Report ($$ClassDisplayName$$)" with "7B" gives "Report (7B)"
                // for an Employee, but "Report 7B" for a Student.
                if (!struserType.equals("Student") && !struserType.equals("Parent")) {
                    longdesc = longdesc.replace("$$ClassDisplayName$$", Myparams.get("ClassDisplayName"));
                    Shortdesc = Shortdesc.replace("$$ClassDisplayName$$", Myparams.get("ClassDisplayName"));
                } else {
                    longdesc = longdesc.replace("($$ClassDisplayName$$)", Myparams.get("ClassDisplayName"));
                    Shortdesc = Shortdesc.replace("($$ClassDisplayName$$)", Myparams.get("ClassDisplayName"));
                }
            }

            if (Myparams.get("Comment") != null) {

                longdesc = longdesc.replace("$$Comment$$", Myparams.get("Comment"));
                Shortdesc = Shortdesc.replace("$$Comment$$", Myparams.get("Comment"));
            }

            if (Myparams.get("ClassName") != null) {

                longdesc = longdesc.replace("$$ClassName$$", Myparams.get("ClassName"));
                Shortdesc = Shortdesc.replace("$$ClassName$$", Myparams.get("ClassName"));
            }


            // ";&#34" is replaced before "&#34;" so a sequence such as "a;&#34;b" becomes "a';b".
            // In the other order it would become "a;'b".
            String temp = longdesc.replace(";&#34", "'");
            longdesc = temp.replace("&#34;", "'");

            holder.notificationLongDescription.setText("");
            holder.notificationLongDescription.setVisibility(View.VISIBLE);
            holder.longdes.setVisibility(View.GONE);
            holder.notificationShortDescription.setVisibility(View.GONE);
            holder.shortdesc.setVisibility(View.GONE);

            String TempLongDescription = longdesc;
            String tempLongText = longdesc;

            // The length used for the 250-character rule of plain Notification rows is measured
            // after the placeholders are filled in and before URL-decoding.
            int totalCharstoFit = longdesc.length();

            // decodeEmoji URL-decodes the text, so '+' becomes a space. A malformed '%' escape
            // throws IllegalArgumentException, which decodeEmoji does not catch; the text is then
            // shown undecoded.
            String tempLongText1 = longdesc;
            try {
                tempLongText1 = decodeEmoji(longdesc);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
            String TempLongDescription1 = tempLongText1;

            String OlExamId = null;
            String strTempInstituteId = null;
            String strLeaveId = "";
            String AppliedMissPunchId = "";
            String AppliedMissPunchDate = "";
            String Operation = "";
            String Role = "";
            String AUserId = "";
            String SupervisorId = "";
            String MainRole = "";

            // These row values are copied into locals so that the comment and share handlers below
            // can capture them as they were at bind time.
            String strLIstnotificationID = MyMap.get("ListNotificationId");
            String Param3 = MyMap.get("Param3");
            String Param1 = MyMap.get("Param1");
            String Param2 = MyMap.get("Param2");
            String Param6 = MyMap.get("Param6");
            String Param4 = MyMap.get("Param4");
            String Param5 = MyMap.get("Param5");
            String CommentCount = MyMap.get("Offensive");
            final String NotificationTitle = MyMap.get("NotificationTextShortDesc");
            final String LongDiscription = MyMap.get("NotificationTextLongDesc");

            try {

                // Param1 holds the sender's image path. The "[School]" marker is removed and the
                // rest is appended to the site base address. A missing Param1 throws inside this
                // try, and the image view then keeps whatever it showed before.
                String UserImage = MyMap.get("Param1").toString();
                String replace = UserImage.replace("[School]", "");
                String URl = VerifierURLverifer1 + replace;

                SetUserImage(holder.notificationImageView, URl);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // One bundle per bound row. The type branches below fill it, and the title tap handler
            // passes it on, so its contents depend on the type branch that ran.
            final Bundle bundle = new Bundle();
            // OLExam is matched case-sensitively here and in the tap handler, unlike most other
            // types.
            if (NotificationEvent.equals("OLExam")) {

                holder.notificationTypeTextview.setText("OLExam");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);

                HashMap<String, String> tempMap;
                // LinkUrlPostParameters is split with "," between entries and "=" inside them; the
                // exam id and institute id are kept for the exam screen opened on tap.
                tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");
                OlExamId = tempMap.get("ExamId");
                strTempInstituteId = tempMap.get("InstituteId");
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

            } else if (NotificationEvent.equalsIgnoreCase("Leave")) {
                holder.notificationTypeTextview.setText("Leave");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);
                // LinkUrlPostParameters must be non-null here, because equals is called on it
                // directly. The LinkUrl fallback below runs when no AppliedLeavesId was found,
                // including when LinkUrlPostParameters is "".
                if (!MyMap.get("LinkUrlPostParameters").equals("")) {
                    HashMap<String, String> tempMap;
                    tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");
                    strLeaveId = tempMap.get("AppliedLeavesId");
                    bundle.putCharSequence("LeaveID", strLeaveId);
                    bundle.putCharSequence("NotificationId", MyMap.get("ListNotificationId"));
                    holder.notificationFooterLinearLayout.setVisibility(View.GONE);
                }
                // LinkUrl is split on "&" and "=", so the first key still carries the page name
                // before '?'. Example:
                // "[School]Leave_studentLeaveApplication.aspx?AppliedLeavesId=42&X=1" gives the
                // key "[School]Leave_studentLeaveApplication.aspx?AppliedLeavesId" with the value
                // "42". That is why a second lookup under that long key follows.
                if (!MyMap.get("LinkUrl").equals("")) {
                    HashMap<String, String> tempMap;
                    tempMap = commonCode.GetParameters(MyMap.get("LinkUrl"), "&", "=");
                    if (strLeaveId == null || strLeaveId.equals("")) {
                        strLeaveId = tempMap.get("AppliedLeavesId");
                        if (strLeaveId == null) {
                            try {
                                strLeaveId = tempMap.get("[School]Leave_studentLeaveApplication.aspx?AppliedLeavesId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The fallback id is written even if both lookups returned null. The tap
                        // handler navigates only when "LeaveID" is non-null.
                        bundle.putCharSequence("LeaveID", strLeaveId);
                        bundle.putCharSequence("SupervisorOrNot",ShortdescforcheckSupervisorOrNot);
                    }
                }

            } else if (NotificationEvent.equalsIgnoreCase("Activity")) {
                holder.notificationTypeTextview.setText("Activity");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

                // The count comes from the row's "Offensive" field and must be non-null. A count
                // of "0" leaves the comment summary hidden, as the reset at the top of getView set
                // it.
                if (!CommentCount.equals("0")) {
                    holder.CommentLayout.setVisibility(View.VISIBLE);
                    holder.CommentTextView.setText(CommentCount + " Wishes");
                }
            } else if (NotificationEvent.equalsIgnoreCase("Admission")) {
                holder.notificationTypeTextview.setText("Admission");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);


            } else if (NotificationEvent.equalsIgnoreCase("Student Leave")) {
                holder.notificationTypeTextview.setText("Leave");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);
                // Student Leave fills the bundle in the same way as Leave, with the same LinkUrl
                // fallback; only the target screen opened on tap differs.
                if (!MyMap.get("LinkUrlPostParameters").equals("")) {
                    HashMap<String, String> tempMap;
                    tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");
                    strLeaveId = tempMap.get("AppliedLeavesId");

                    bundle.putCharSequence("LeaveID", strLeaveId);
                    bundle.putCharSequence("NotificationId", MyMap.get("ListNotificationId"));
                    holder.notificationFooterLinearLayout.setVisibility(View.GONE);
                }
                if (!MyMap.get("LinkUrl").equals("")) {
                    HashMap<String, String> tempMap;
                    tempMap = commonCode.GetParameters(MyMap.get("LinkUrl"), "&", "=");
                    if (strLeaveId == null || strLeaveId.equals("")) {
                        strLeaveId = tempMap.get("AppliedLeavesId");
                        if (strLeaveId == null) {
                            try {
                                strLeaveId = tempMap.get("[School]Leave_studentLeaveApplication.aspx?AppliedLeavesId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        bundle.putCharSequence("LeaveID", strLeaveId);
                        bundle.putCharSequence("SupervisorOrNot",ShortdescforcheckSupervisorOrNot);
                    }
                }

            } else if (NotificationEvent.equalsIgnoreCase("Assignment")) {
                holder.notificationTypeTextview.setText("Assignment");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                // The Discuss button is made visible only in this branch. The bundle carries the
                // target user, the assignment id taken from LinkUrlPostParameters, and the source
                // tag read by the assignment screens.
                holder.CommentButton.setVisibility(View.VISIBLE);
                holder.CommentButton.setText("Discuss");
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
                //put parameter for assignment id, course id, class id to identify the assignment from all points to the alert is send and pass it to fragment
                HashMap<String, String> tempMap;
                tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");
                bundle.putCharSequence("TargetUserId", MyMap.get("TargetUserId"));
                bundle.putCharSequence("AssignmentId", tempMap.get("AssignmentId"));
                bundle.putString("From","Notification_Custom_Adapter");
            }

            // This if chain is not joined to the one above, so rows of the types handled there
            // (OLExam, Leave, Activity, Admission, Student Leave, Assignment) also reach the final
            // else of this chain. That else shows the long description, hides the footer (except on
            // Assignment rows) and hides the like and comment buttons, after the first chain has set them.
            if (NotificationEvent.equalsIgnoreCase("Admissionpromotion")) {
                holder.notificationTypeTextview.setText("Admission");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
            } else if (NotificationEvent.equalsIgnoreCase("Timetable")) {
                holder.notificationTypeTextview.setText("Timetable");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

            } else if (NotificationEvent.equalsIgnoreCase("Circular")) {
                holder.notificationTypeTextview.setText("Circular");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
                // The suffix is chosen by the number of characters, not the value. Any
                // one-character count such as "5" gets "Comment", while "12" gets "Comments". A
                // count of "0" hides the summary.
                if (!CommentCount.equals("0") || CommentCount.equals("")) {
                    holder.CommentLayout.setVisibility(View.VISIBLE);
                    if (CommentCount.length() == 1) {
                        holder.CommentTextView.setText(CommentCount + " Comment");
                    } else {
                        holder.CommentTextView.setText(CommentCount + " Comments");
                    }
                }
                // For circulars the notification's own ListNotificationId is passed as
                // "CircularID" to the circular details screen.
                String strLeaveId1 = MyMap.get("ListNotificationId");
                bundle.putCharSequence("CircularID", strLeaveId1);


            } else if (NotificationEvent.equalsIgnoreCase("Circular")) {
                holder.notificationTypeTextview.setText("Circular");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
                if (!CommentCount.equals("0") || CommentCount.equals("")) {
                    holder.CommentLayout.setVisibility(View.VISIBLE);
                    if (CommentCount.length() == 1) {
                        holder.CommentTextView.setText(CommentCount + " Comment");
                    } else {
                        holder.CommentTextView.setText(CommentCount + " Comments");
                    }
                }

            } else if (NotificationEvent.equalsIgnoreCase("VistorConfirmation")) {
                holder.notificationTypeTextview.setText("Visitor Alert");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

            } else if (NotificationEvent.equalsIgnoreCase("NEFTPayment")) {
                holder.notificationTypeTextview.setText("Fees");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

            } else if (NotificationEvent.equalsIgnoreCase("Discussions")) {
                // Discussion rows show Param4 in their type label, for example "Discussion on "
                // followed by the Param4 text, or "null" when Param4 is absent.
                holder.notificationTypeTextview.setText("Discussion on " + Param4);
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.CommentButton.setText("Discuss");
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
                if (!CommentCount.equals("0") || CommentCount.equals("")) {
                    holder.CommentLayout.setVisibility(View.VISIBLE);
                    if (CommentCount.length() == 1) {
                        holder.CommentTextView.setText(CommentCount + " Comment");
                    } else {
                        holder.CommentTextView.setText(CommentCount + " Comments");
                    }
                }
            } else if (NotificationEvent.equalsIgnoreCase("BirthdayAlertComment")) {
                holder.notificationTypeTextview.setText("Birthday Alert");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.CommentButton.setText("Comment");
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
                if (!CommentCount.equals("0") || CommentCount.equals("")) {
                    holder.CommentLayout.setVisibility(View.VISIBLE);
                    if (CommentCount.length() == 1) {
                        holder.CommentTextView.setText(CommentCount + " Comment");
                    } else {
                        holder.CommentTextView.setText(CommentCount + " Comments");
                    }
                }
            } else if (NotificationEvent.equalsIgnoreCase("GeneralDiscussion")) {
                holder.notificationTypeTextview.setText("General Discussion");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.CommentButton.setText("Discuss");
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
                if (!CommentCount.equals("0") || CommentCount.equals("")) {
                    holder.CommentLayout.setVisibility(View.VISIBLE);
                    if (CommentCount.length() == 1) {
                        holder.CommentTextView.setText(CommentCount + " Comment");
                    } else {
                        holder.CommentTextView.setText(CommentCount + " Comments");
                    }
                }

            } else if (NotificationEvent.equalsIgnoreCase("BirthdayAlert")) {
                holder.notificationTypeTextview.setText("Birthday Alert");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.CommentButton.setText("Wish");
                holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);

                // The same length rule applies, but two-character or longer counts read "Wishes":
                // "1" gives "1 Comment" and "15" gives "15 Wishes".
                if (!CommentCount.equals("0") || CommentCount.equals("")) {
                    holder.CommentLayout.setVisibility(View.VISIBLE);
                    if (CommentCount.length() == 1) {
                        holder.CommentTextView.setText(CommentCount + " Comment");
                    } else {
                        holder.CommentTextView.setText(CommentCount + " Wishes");
                    }
                }
            } else if (NotificationEvent.equalsIgnoreCase("Payroll")) {
                holder.notificationTypeTextview.setText("Payroll");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

                URLLinks url = new URLLinks();

                String AllaboutmeURLverifer = "https://www.campus-app.example/";
                final String s = MyMap.get("ListNotificationId");
                // The payroll page address carries the institute, the user and a fixed FromPage
                // value; it is stored under "StrUrl" for the page opened when an Employee taps the
                // row.
                String strPlayTopicUrl = AllaboutmeURLverifer + "EmployeePayrollProfile.aspx?" + "InstituteId=" + InstituteId + "&UserId=" + UserId + "&FromPage=" + "AllAboutMe";

                bundle.putString("StrUrl", strPlayTopicUrl);

                holder.notificationFooterLinearLayout.setVisibility(View.GONE);
            } else if (NotificationEvent.equalsIgnoreCase("Attendance")) {
                holder.notificationTypeTextview.setText("Attendance");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);

                HashMap<String, String> tempMap;
                //- Add On logic: Once you click on notification ,Depending on user and routed to Absent list Page or Attendance page
                tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");

                // Every entry parsed from LinkUrlPostParameters is copied into the bundle under
                // its own key. "From" and "ListNotificationId" are added afterwards. The tap
                // handler uses the bundle's size to decide whether enough parameters arrived.
                for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    bundle.putCharSequence(key, value);
                }

                bundle.putCharSequence("From", "Notification");
                bundle.putCharSequence("ListNotificationId", MyMap.get("ListNotificationId"));

                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

            } else if (NotificationEvent.equalsIgnoreCase("Miss Punch")) {

                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                holder.longdes.setVisibility(View.VISIBLE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

                holder.notificationLikeButton.setVisibility(View.GONE);
                holder.notificationCommentButton.setVisibility(View.GONE);
                holder.notificationTypeTextview.setText("Miss Punch");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                HashMap<String, String> tempMap, tempMap1;

                // Miss Punch values come from LinkUrl, split on "&" and "="; Operation is stored
                // under a key that still has the page name before '?'. The punch date instead
                // comes from SubstitutionParams. They are frozen into final copies below for the
                // tap handler.
                tempMap = commonCode.GetParameters(MyMap.get("LinkUrl"), "&", "=");
                tempMap1 = commonCode.GetParameters(MyMap.get("SubstitutionParams"), "\\|", "\\^");

                AppliedMissPunchId = tempMap.get("AppliedMissPunchId");
                AppliedMissPunchDate = tempMap1.get("MissPunchDate");
                Operation = tempMap.get("[School]MissPunchApplicationForm.aspx?Operation");
                Role = tempMap.get("Role");
                SupervisorId = tempMap.get("SupervisorId");
                AUserId = tempMap.get("UserId");
                MainRole = tempMap.get("MainRole");

            } else if (NotificationEvent.equalsIgnoreCase("FeedBack")) {
                holder.notificationTypeTextview.setText("FeedBack");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                HashMap<String, String> tempMap;

                // Feedback rows copy every post parameter into the bundle like Attendance rows do,
                // but they keep the long description hidden, so only the title and footer show.
                tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");

                for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    bundle.putCharSequence(key, value);
                }

                String strLeaveId1 = MyMap.get("ListNotificationId");
                bundle.putCharSequence("From", "Notification");
                bundle.putCharSequence("ListNotificationId", strLeaveId1);
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.GONE);
                holder.longdes.setVisibility(View.GONE);
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);
            } else if (NotificationEvent.equals("Notification")) {
                holder.notificationFooterLinearLayout.setVisibility(View.GONE);

                holder.notificationLikeButton.setVisibility(View.VISIBLE);
                holder.notificationCommentButton.setVisibility(View.GONE);
                holder.notificationTypeTextview.setText("Notification");
                holder.notificationTypeTextview.setVisibility(View.VISIBLE);
                holder.notificationLongDescription.setVisibility(View.GONE);
                holder.longdes.setVisibility(View.GONE);
                holder.notificationShortDescription.setVisibility(View.GONE);
                holder.shortdesc.setVisibility(View.GONE);

                if (totalCharstoFit > 250) {
                    try {
                        // The preview takes the first 250 characters of the not-yet-decoded text.
                        // The span then covers the appended marker: i1 = 250 and i2 = 250 + 12 =
                        // 262, the 12 characters of "[See more>>]".
                        tempLongText1 = longdesc.substring(0, 250);
                        int i1 = tempLongText1.length();
                        String s = "[See more>>]";
                        int i2 = i1 + s.length();
                        String seeMoreText = tempLongText1 + "[See more>>]";
                        // The text is set a second time with BufferType.SPANNABLE so that
                        // getText() returns a Spannable that can take a span; the first setText
                        // has no further effect.
                        holder.notificationShortDescription.setText(Html.fromHtml(seeMoreText));
                        holder.notificationShortDescription.setText(Html.fromHtml(seeMoreText), TextView.BufferType.SPANNABLE);
                        Spannable ss = (Spannable) holder.notificationShortDescription.getText();
                        holder.notificationShortDescription.setVisibility(View.VISIBLE);
                        holder.shortdesc.setVisibility(View.VISIBLE);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                                holder.longdes.setVisibility(View.VISIBLE);
                                holder.notificationShortDescription.setVisibility(View.GONE);
                                holder.shortdesc.setVisibility(View.GONE);
                            }
                        };

                        ss.setSpan(clickableSpan, i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.notificationShortDescription.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.notificationShortDescription.setHighlightColor(Color.BLUE);
                        // With long text of length L, i11 = L - 1, ij = 13 (the marker string
                        // below includes a leading space) and i22 = L + 11. The span runs from L
                        // to L + 12, which covers exactly "[See less>>]" as appended without a
                        // space. Example: L = 300 gives a span of 300 to 312.
                        int i11 = longdesc.length() - 1;
                        int ij = 0;
                        String tempText = " [See less>>]";
                        ij = tempText.length();
                        int i22 = (i11 + ij) - 1;
                        String seeLessText = longdesc.toString() + "[See less>>]";

                        holder.notificationLongDescription.setText(Html.fromHtml(seeLessText));
                        holder.notificationLongDescription.setText(Html.fromHtml(seeLessText), TextView.BufferType.SPANNABLE);
                        Spannable ss1 = (Spannable) holder.notificationLongDescription.getText();
                        holder.notificationLongDescription.setVisibility(View.GONE);
                        holder.longdes.setVisibility(View.GONE);

                        ClickableSpan clickableSpan1 = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                holder.notificationShortDescription.setVisibility(View.VISIBLE);
                                holder.shortdesc.setVisibility(View.VISIBLE);
                                holder.notificationLongDescription.setVisibility(View.GONE);
                                holder.longdes.setVisibility(View.GONE);
                            }
                        };
                        ss1.setSpan(clickableSpan1, i11 + 1, i22 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.notificationLongDescription.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.notificationLongDescription.setHighlightColor(Color.BLUE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Long plain notifications hide the like and comment buttons after the preview
                    // is set up, whether or not the try above succeeded.
                    holder.notificationLikeButton.setVisibility(View.GONE);
                    holder.notificationCommentButton.setVisibility(View.GONE);
                } else {
                    holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                    holder.notificationLongDescription.setVisibility(View.VISIBLE);
                    holder.longdes.setVisibility(View.VISIBLE);
                    holder.notificationFooterLinearLayout.setVisibility(View.GONE);
                    holder.notificationLikeButton.setVisibility(View.GONE);
                    holder.notificationCommentButton.setVisibility(View.GONE);
                }

            } else {
                holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                holder.notificationLongDescription.setVisibility(View.VISIBLE);
                if (!NotificationEvent.equalsIgnoreCase("Assignment")) {
                    holder.notificationFooterLinearLayout.setVisibility(View.GONE);
                }
                holder.notificationLikeButton.setVisibility(View.GONE);
                holder.notificationCommentButton.setVisibility(View.GONE);
            }
            final String TempOlExamId1 = OlExamId;
            final String TempOlExamInstituteId1 = strTempInstituteId;

            // The title shows the short description after placeholder substitution, rendered as
            // HTML but not URL-decoded, unlike the long description.
            holder.notificationTitle.setText(Html.fromHtml(Shortdesc));

            holder.notificationRemoveImageView.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog;
                    // From Lollipop onward the dialog uses the app's alert style. show() builds
                    // its own dialog from the builder, so buttons added after the create() call
                    // still appear.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new AlertDialog.Builder(context, R.style.alert);
                    } else {
                        alertDialog = new AlertDialog.Builder(context);
                    }
                    alertDialog.setTitle("Confirm Delete");
                    alertDialog.setMessage("Are you sure you want delete this notification?");
                    alertDialog.create();
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The local row is deleted first, then the server delete starts in the
                            // background, and then the list entry at the position captured at bind
                            // time is removed and the list is redrawn.
                            dbhelper.DeleteOldNotification(UserId, strLIstnotificationID);
                            new DeleteNotification().execute(strLIstnotificationID);
                            inbox.remove(position);
                            notifyDataSetChanged();
                        }
                    });

                    alertDialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();
                }
            });

            // Toggles the long description, flipping the button label between "-" (expanded) and
            // "+" (collapsed); it restores the decoded full text each time it expands.
            holder.notificationMoreImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int flag = holder.notificationLongDescription.getVisibility();
                    if (holder.notificationLongDescription.getVisibility() == View.GONE) {
                        holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                        holder.notificationLongDescription.setVisibility(View.VISIBLE);
                        holder.longdes.setVisibility(View.VISIBLE);
                        holder.notificationMoreImageButton.setText("-");

                    } else {
                        holder.notificationLongDescription.setVisibility(View.GONE);
                        holder.longdes.setVisibility(View.GONE);
                        holder.notificationMoreImageButton.setText("+");
                    }
                }
            });


            // Final copies of the Miss Punch values. They are empty strings for other row types,
            // because only the Miss Punch branch assigns them.
            final String finalAUserId = AUserId;
            final String finalMainRole = MainRole;
            final String finalSupervisorId = SupervisorId;
            final String finalAppliedMissPunchId = AppliedMissPunchId;
            final String finalRole = Role;
            final String finalAppliedMissPunchDate = AppliedMissPunchDate;
            final String finalOperation = Operation;

            // A title tap opens a different destination for each notification type. Types without
            // a destination fall to the last branch, which toggles between the long description
            // and the short preview.
            holder.notificationTitleLinearLayout.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NotificationEvent.equals("OLExam")) {

                        try {
                            HashMap<String, String> tempMap = new HashMap<String, String>();

                            Intent intent = new Intent(context, OnlineExamMainFragment.class);
                            intent.putExtra("ExamInstituteId", TempOlExamInstituteId1);
                            intent.putExtra("OnlineExamId", TempOlExamId1);
                            intent.putExtra("CameFrom", "Notification");
                            commonCode.writeToFile("Notification_custom_Adapter ", "clicked On exam notification Parameters:ExamID" + TempOlExamId1);
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            try {
                                commonCode.writeToFile("Notification_custom_adapeter ", ex.getMessage());
                            } catch (Exception ex1) {
                            }
                            ex.printStackTrace();
                        }
                    } else if (NotificationEvent.equalsIgnoreCase("Payroll")) {
                        // Only Employee users are navigated to the payroll page; for other user
                        // types the tap does nothing.
                        if (struserType.equals("Employee")) {

                            switchFragment(bundle, new PlayMyTopic(), "Payroll");

                            commonCode.writeToFile("Notification_custom_Adapter ", "clicked On  Payroll notification");
                        }
                    } else if (NotificationEvent.equalsIgnoreCase("VistorConfirmation")) {
                        if (struserType.equals("Employee")) {
                            Intent Intent;
                            Intent = new Intent(context, NotificationViewForVisitor.class);
                            HashMap<String, String> tempMap;
                            tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");
                            String NotifiactionId = tempMap.get("NotificationId");
                            Intent.putExtra("NotificationId", NotifiactionId);
                            context.startActivity(Intent);
                            commonCode.writeToFile("Notification_custom_Adapter ", "clicked On  Payroll notification");
                        }
                    } else if (NotificationEvent.equalsIgnoreCase("Assignment")) {

                        if (struserType.equals("Employee")) {
                            switchFragment(bundle, new AwaitedAssignmentsFragment(), "Assignment");
                            commonCode.writeToFile("Notification_custom_Adapter ", "clicked On  Assignment notification");
                        } else {
                            switchFragment(bundle, new ViewMyAssignment_fragment(), "Assignment");
                            commonCode.writeToFile("Notification_custom_Adapter ", "clicked On  Assignment notification");
                        }

                    } else if (NotificationEvent.equalsIgnoreCase("Timetable")) {

                        // The timetable screen is opened with no arguments, because nothing in
                        // this row's bundle applies to it.
                        switchFragment(null, new TimetableFragment(), "TimeTable");
                        commonCode.writeToFile("Notification_custom_Adapter ", "clicked On Time Table notification:ExamID");
                    } else if (NotificationEvent.equalsIgnoreCase("Leave")) {
                        try {
                            // Navigation happens only when a leave id was found while binding;
                            // otherwise the tap does nothing.
                            String Leavid = bundle.getString("LeaveID");
                            if (Leavid != null) {
                                HashMap<String, String> tempMap = commonCode.GetParameters(MyMap.get("LinkUrl"), "&", "=");
                                switchFragment(bundle, new ViewSingleLeaveDeatilsFromNotification(), "Leave Details");
                                commonCode.writeToFile("Notification_custom_Adapter ", "clicked Leave notification");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (NotificationEvent.equalsIgnoreCase("Student Leave")) {
                        try {
                            String Leavid = bundle.getString("LeaveID");
                            if (Leavid != null) {
                                HashMap<String, String> tempMap = commonCode.GetParameters(MyMap.get("LinkUrl"), "&", "=");
                                switchFragment(bundle, new viewStudentSingleLeaveNotificationDetails(), "Leave Details");

                                commonCode.writeToFile("Notification_custom_Adapter ", "clicked Leave notification");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (NotificationEvent.equalsIgnoreCase("Circular")) {
                        switchFragment(bundle, new CirclularFragment(), "Circular Details");
                        commonCode.writeToFile("Notification_custom_Adapter ", "clicked Circle notification");
                    } else if (NotificationEvent.equalsIgnoreCase("Attendance")) {
                        String classteacherflag = "";
                        ArrayList<HashMap<String, String>> strarraySubjectResultMap = dbhelper.getSubjectOf_ClassTeacher_Flag(UserId, InstituteId);
                        // If the database returns no rows, classteacherflag stays "". The check below then treats
                        // the user as a class teacher and goes to AttendanceFragment.
                        if (strarraySubjectResultMap.size() > 0) {
                            classteacherflag = strarraySubjectResultMap.get(0).get("classteacherflag").toString();
                        }
                        // Any flag other than "0" (including the "" left when no rows were found)
                        // counts as class teacher. The attendance screen then opens only if the
                        // bundle holds at least 6 entries, that is, at least 4 parsed parameters
                        // besides "From" and "ListNotificationId".
                        if (!classteacherflag.equals("0")) {
                            if (bundle.size() >= 6) {
                                switchFragment(bundle, new AttendanceFragment(), "Attendance");
                                commonCode.writeToFile("Notification_custom_Adapter ", "clicked Attendance notification");
                            }
                        } else {
                            switchFragment(bundle, new TakeAudioVIdeoImage(), "Attendance");

                        }

                    } else if (NotificationEvent.equalsIgnoreCase("Miss Punch")) {
                        // Reads the id from inbox at tap time by the bound position, so it refers
                        // to whichever row is at that index when the user taps.
                        Mispunch_ListNotificationId = inbox.get(pos).get("ListNotificationId");
                        Intent intent = new Intent(context, RegulerzationAttendanceActivity.class);
                        intent.putExtra("Role", finalRole);
                        intent.putExtra("AppliedMissPunchId", finalAppliedMissPunchId);
                        intent.putExtra("AUserId", finalAUserId);
                        intent.putExtra("MainRole", finalMainRole);
                        intent.putExtra("SupervisorId", finalSupervisorId);
                        intent.putExtra("finalAppliedMissPunchDate", finalAppliedMissPunchDate);
                        intent.putExtra("Operation", finalOperation);
                        intent.putExtra("Status", "Notifcation");
                        intent.putExtra("ListNotificationId", Mispunch_ListNotificationId);
                        context.startActivity(intent);
                    } else if (NotificationEvent.equalsIgnoreCase("Admission")) {
                        try {
                            HashMap<String, String> tempMap;
                            tempMap = commonCode.GetParameters(MyMap.get("LinkUrlPostParameters"), ",", "=");
                            String PageLink = MyMap.get("Param3");
                            PageLink.replace("~", "");
                            SelectedUserId = tempMap.get("SelectedUserId");
                            LaunchAdmissionProcessId = tempMap.get("LaunchAdmissionProcessId");
                            AdmProcessId = tempMap.get("AdmProcessId");
                            RL = tempMap.get("RL");
                            LoggedUserId = tempMap.get("LoggedUserId");
                            LoggedUserRole = tempMap.get("LoggedUserRole");
                            FromPage = tempMap.get("FromPage");
                            MetaNotificationId = tempMap.get("MetaNotificationId");
                            strPageFrom = tempMap.get("strPageFrom");

                            // Query values are joined by plain string concatenation with no URL
                            // encoding; a parameter missing from the map appears as the text
                            // "null" in the URL.
                            String URL = VerifierURLverifer1 + "Admi_Steps.aspx?InstituteId=" + InstituteId + "&UserId=" + UserId + "&SelectedUserId=" + SelectedUserId +
                                    "&LoggedUserId=" + LoggedUserId + "&AdmProcessId=" + AdmProcessId + "&LaunchAdmissionProcessId=" + LaunchAdmissionProcessId +
                                    "&FromPage=AllAtMe&RL=" + RL + "&LoggedUserRole=" + LoggedUserRole + "&strPageFrom=AllAtMe" + "&MetaNotificationId=" + MetaNotificationId;

                            // A new bundle is used here instead of the row's bundle, so only the
                            // redirect URL and the "Notification" marker reach the admission
                            // screen.
                            Bundle bundle = new Bundle();
                            AdmissionFromFragemnt admissionFromFragemnt = new AdmissionFromFragemnt();
                            bundle.putString("RedirectUrl", URL);
                            bundle.putString("Notification", "noti");
                            mainActivity.FragmentNavigationOnNextPage(admissionFromFragemnt, "", bundle);


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (NotificationEvent.equals("NEFTPayment")) {

                        // The fees screen opens with an empty bundle, and the row's data is not
                        // passed to it.
                        Bundle bundle = new Bundle();

                        StudentFeesDetails studentFeesDetails = new StudentFeesDetails();
                        mainActivity.FragmentNavigationOnNextPage(studentFeesDetails, "", bundle);

                    } else if (NotificationEvent.equalsIgnoreCase("FeedBack")) {
                        // Parents get a toast and stay on the list. Other users go to the feedback
                        // screen with the parameters copied while binding, and the tap is logged
                        // in both cases.
                        if (struserType.equals("Parent")) {
                            Toast.makeText(context, "You can not give feedback of your child", Toast.LENGTH_SHORT).show();
                        } else {
                            switchFragment(bundle, new FeedbackStudentFragment(), "Feedback");

                        }
                        commonCode.writeToFile("Notification_custom_Adapter ", "clicked feedback notification");
                    } else {
                        int flag = holder.notificationLongDescription.getVisibility();
                        if (holder.notificationLongDescription.getVisibility() == View.GONE) {
                            // Expanding puts back the decoded full text, which replaces any "[See
                            // less>>]" version set up while binding, and it hides the short
                            // preview.
                            holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription1));
                            holder.notificationLongDescription.setVisibility(View.VISIBLE);
                            holder.longdes.setVisibility(View.VISIBLE);
                            holder.notificationMoreImageButton.setText("-");
                            holder.notificationShortDescription.setVisibility(View.GONE);
                            holder.shortdesc.setVisibility(View.GONE);

                        } else {
                            holder.notificationLongDescription.setVisibility(View.GONE);
                            holder.longdes.setVisibility(View.GONE);
                            holder.notificationMoreImageButton.setText("+");
                            holder.notificationShortDescription.setVisibility(View.VISIBLE);
                            holder.shortdesc.setVisibility(View.GONE);
                        }
                    }
                }
            });

            holder.notificationShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String message = "";
                        String facebook = "";
                        String linkdin = "";
                        String promotional = "";
                        String instituteurl = "";
                        String appurl = "";
                        String adimssonprocessurl = "";

                        // Only Admissionpromotion rows use the sharing fields from GetShareData.
                        // Each optional part is a label followed by its value, or "" when the
                        // value is empty. Because the parts are always joined with "\n", empty
                        // parts leave blank lines. A user type other than Student, Parent or
                        // Employee shares an empty message.
                        if (NotificationEvent.equals("Admissionpromotion")) {

                            if (!FacebookPage.equals("")) {
                                facebook = "Here is the institute's facebook page-\n" + FacebookPage;
                            }
                            if (!LinkdinPage.equals("")) {
                                linkdin = "Here is the institute's linkdin page-\n" + LinkdinPage;
                            }
                            if (!PromotionalVideoLink.equals("")) {
                                promotional = "You can watch the informative video here-\n" + PromotionalVideoLink;
                            }
                            if (!InstituteUrl.equals("")) {
                                instituteurl = "Please check institute's website-\n" + InstituteUrl;
                            }
                            if (!Appurl.equals("")) {
                                appurl = "You can download the institute's admission app here-\n" + Appurl;
                            }
                            if (!AdmissionProccesUrl.equals("")) {
                                adimssonprocessurl = "The link for online admission portal is here\n" + AdmissionProccesUrl;
                            }


                            if (struserType.equals("Student")) {
                                message = StudentShareText + "\n" + appurl + "\n" + adimssonprocessurl + "\n" + promotional + "\n" + facebook + "\n" + linkdin + "\n" + instituteurl;
                            } else if (struserType.equals("Parent")) {
                                message = ParentSharingText + "\n" + appurl + "\n" + adimssonprocessurl + "\n" + promotional + "\n" + facebook + "\n" + linkdin + "\n" + instituteurl;
                            } else if (struserType.equals("Employee")) {
                                message = TeacherSharingText + "\n" + appurl + "\n" + adimssonprocessurl + "\n" + promotional + "\n" + facebook + "\n" + linkdin + "\n" + instituteurl;
                            }
                        } else if (NotificationEvent.equals("Discussions")) {
                            message = "Hi,There is discussion instited on " + NotificationTitle + " where following is being discussed please join this discussion here-" + "http://links.example/discussion";
                        } else if (NotificationEvent.equals("GeneralDiscussion")) {
                            message = "Hi,There is discussion instited on " + NotificationTitle + " where following is being discussed please join this discussion here-" + "http://links.example/discussion";
                        } else {
                            // Types other than Admissionpromotion, Discussions and
                            // GeneralDiscussion share the raw short and long descriptions, before
                            // any placeholder substitution or decoding.
                            message = NotificationTitle + "\n" + LongDiscription;
                        }


                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, message);
                        Intent receiver = new Intent(context, ApplicationSelectorReceiver.class);
                        // From API 22 the chooser gets the IntentSender of a broadcast
                        // PendingIntent, so ApplicationSelectorReceiver is called with the app the
                        // user picks. On older versions context must be an Activity, because it is
                        // cast to start the chooser for result with request code 20.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            Intent chooserIntent = Intent.createChooser(share, null, pendingIntent.getIntentSender());
                            context.startActivity(chooserIntent);
                        } else {
                            ((Activity) context).startActivityForResult(Intent.createChooser(share, "Title of the dialog the system will open"), 20);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            holder.CommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String BdayFlag = "False";

                    if (NotificationTitle.equals("Birthday Alert for classmate\u2019s bday")) {
                        BdayFlag = "True";
                    } else if (NotificationTitle.equals("Birthday alert for colleagues bday!")) {
                        BdayFlag = "True";
                    }

                    // The comment screen receives the row's id, its parameters, its raw
                    // descriptions and its type, as captured when the row was bound.
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("strLIstnotificationID", strLIstnotificationID);
                    intent.putExtra("Param3", Param3);
                    intent.putExtra("Param2", Param2);
                    intent.putExtra("Param1", Param1);
                    intent.putExtra("Param5", Param5);
                    intent.putExtra("Param6", Param6);
                    intent.putExtra("BdayFlag", BdayFlag);
                    intent.putExtra("LongDiscription", LongDiscription);
                    intent.putExtra("ShortDiscription", NotificationTitle);
                    intent.putExtra("NotificationEvent", NotificationEvent);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Example: "a+b%21" decodes to "a b!". UTF-8 is always supported, so the
     * UnsupportedEncodingException branch does not run in practice. A malformed escape throws
     * IllegalArgumentException to the caller instead.
     */
    public static String decodeEmoji(String message) {
        String decodedMessage = message;
        try {
            decodedMessage = URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return decodedMessage;
    }


    /**
     * POSTs the institute id, session id and IMEI as JSON to the share-data method. It expects the
     * reply's "d" field to hold a JSON array as text. Each array element overwrites all ten
     * sharing fields, so the last element wins. A new request queue is made for each call and is
     * stopped after either a success or an error.
     */
    private void GetShareData(final Context context) {
        try {

            JSONObject localjsonobject = new JSONObject();
            localjsonobject.put("InstituteId", InstituteId);
            localjsonobject.put("sessionId", sessionId);
            localjsonobject.put("IMEI", strIME);
            String URL = VerifierURLverifer + "GetShareDataForPromotion";

            final RequestQueue requestQueue = Volley.newRequestQueue(context);


            final JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    com.android.volley.Request.Method.POST, URL, localjsonobject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(org.json.JSONObject response) {

                    String strResponse = String.valueOf(response);

                    String strJsonobject = null;
                    try {
                        strJsonobject = response.optString("d");

                        JSONArray jsonMainNode = new JSONArray(strJsonobject);

                        for (int i = 0; i < jsonMainNode.length(); i++) {

                            JSONObject jsonObject = jsonMainNode.getJSONObject(i);

                            // getString throws a JSONException if a key is missing, and the catch
                            // below handles it. Fields assigned before the missing key keep their
                            // new values, while the rest keep their old ones.
                            TeacherSharingText = jsonObject.getString("TeacherSharingText").toString();
                            ParentSharingText = jsonObject.getString("ParentSharingText").toString();
                            BothSharingtext = jsonObject.getString("BothShareText").toString();
                            AdmissionProccesUrl = jsonObject.getString("AddmissionProcessUrl").toString();
                            InstituteUrl = jsonObject.getString("InstituteWebsiteUrl").toString();
                            StudentShareText = jsonObject.getString("StudentShareText").toString();
                            PromotionalVideoLink = jsonObject.getString("PromotionalVideos").toString();
                            FacebookPage = jsonObject.getString("FaceBookPageUrl").toString();
                            LinkdinPage = jsonObject.getString("LinkdinPage").toString();
                            Appurl = jsonObject.getString("AppUrl").toString();

                        }
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                    requestQueue.stop();

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                }
            });
            requestQueue.add(jsObjRequest);

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Loads the sender's image into the row with Picasso, showing the generic file icon while
     * loading and an unknown-user image if loading fails; the image is resized and center-cropped
     * to 150x150.
     */
    private void SetUserImage(ImageView notificationImageView, String uRl) {

        try {
            Picasso.with(context).
                    load(uRl).
                    placeholder(R.drawable.png_file_icon).
                    error(R.drawable.unknown_50).
                    resize(150, 150).
                    centerCrop().into(notificationImageView);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Deletes one notification on the server. It shows a spinner dialog before starting, runs the
     * HTTP call off the UI thread, and dismisses the dialog when done. The dialog is held in the
     * adapter's shared dialog field.
     */
    class DeleteNotification extends AsyncTask<String, String, String> {
        String str2 = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String strListnotificationID = params[0];
            JSONObject localJSONObject1 = new JSONObject();
            try {
                // The server id is the part after the last '_'. Example: "12_345" sends "345", and
                // an id with no '_' is sent whole.
                String[] stralertIds = strListnotificationID.split("_");
                strListnotificationID = stralertIds[stralertIds.length - 1];
                localJSONObject1.put("dossierAlertId", strListnotificationID);
                localJSONObject1.put("userId", UserId);
                localJSONObject1.put("SessionId", sessionId);
                localJSONObject1.put("IMEI", strIME);
                str2 = commonCode.makeHTTPRequest(VerifierURLverifer + "DeleteNotificationByDossierAlertId", localJSONObject1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str2;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The server's reply is not examined; the task only closes the spinner, and errors
                // from dismiss are ignored.
                dialog.dismiss();
            } catch (Exception ex) {
            }
            super.onPostExecute(result);

        }
    }


    /**
     * Asks for the same confirmation as the row's remove button and deletes the notification
     * locally and on the server, but it leaves inbox unchanged and does not redraw the list.
     */
    public void deleteNotificationById(final String strListnotificationId) {

        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(context, R.style.alert);
        } else {
            alertDialog = new AlertDialog.Builder(context);
        }
        alertDialog.setTitle("Confirm Delete");
        alertDialog.setMessage("Are you sure you want delete this notification?");
        alertDialog.create();
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dbhelper.DeleteOldNotification(UserId, strListnotificationId);
                new DeleteNotification().execute(strListnotificationId);

            }
        });

        alertDialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Checks whether a URL answers a HEAD request with HTTP 200 and shows a toast with the result.
     * Any exception counts as "does not exist".
     */
    private class MyTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean blnResponse;

            try {
                // setFollowRedirects is a static switch that affects every HttpURLConnection in
                // the process, not only this one. With it off, a redirect response is not 200 and
                // is reported as a missing file.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con = (HttpURLConnection) new URL(strings[0]).openConnection(); //url is position 0
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                blnResponse = con.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (Exception e) {
                e.printStackTrace();
                blnResponse = false;
            }
            return blnResponse;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(context, "File exists!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "File does not exist!", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
