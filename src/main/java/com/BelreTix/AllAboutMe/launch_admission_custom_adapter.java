/*
 * Shows a list of institute admission entries as rows with a name, an "Applied" badge and an
 * optional picture read from external storage, and wires two actions on each row. The share icon
 * opens a dialog of four channels; each one checks the network and starts getUrl, which asks the
 * server for an admission link and promo code, composes a message and hands it to share(), which
 * builds the channel's Intent (ShareIntentData fills the subject and text). The help icon starts
 * getTopicId, which asks the server for a topic id and builds a play-topic page URL for a
 * PlayMyTopic fragment. Session values are read once in the constructor, while instiName, Chosser
 * and allaboutmeurl1 are adapter fields set just before the code that reads them. Both tasks share
 * one static progress dialog.
 */
package com.BelreTix.AllAboutMe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter over a list of string maps; each row's click handlers capture that row's map, and
 * the network tasks write results back into adapter fields before share() runs.
 */
public class launch_admission_custom_adapter extends BaseAdapter {
    Context mContext;
    String fileName;
    Intent shareApp;

    /**
     * Replaced by the constructor argument. Each map must hold InstituteId, InstituteName,
     * IsApplied and NewInstituteDecId, because getView and the click handlers call toString() on
     * those values and a missing key throws NullPointerException.
     */
    ArrayList<HashMap<String, String>> arrListINstInfo=new ArrayList<HashMap<String,String>>();
    ImageView WhatsApp, EmailShare, Moredetails,FaceBook;
    String UserId = "",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="";
    String strIME = "";

    HashMap<String, String> user = new HashMap<String, String>();

    // Session Manager Class
    SessionManagement sessionManagement;
    JSONObject jsonResponse;
    URLLinks url = new URLLinks();
    /**
     * Static and shared by getTopicId and getUrl; each onPreExecute replaces it, so an
     * onPostExecute dismisses whichever dialog was shown last.
     */
    static ProgressDialog dialog;
    CommonCode commonCode;
    IsConnectivity connectivity;
    /**
     * Verifer is the base for both server endpoints and AllaboutmeURLverifer the base for the
     * play-topic page. instiName and Chosser are filled by getUrl.onPostExecute, and
     * allaboutmeurl1 by share().
     */
    String VerifierURLverifer= url.VerifierURLverifer,AllaboutmeURLverifer=url.AllaboutmeURL,Verifer=url.Verifer,message,instiName="",Chosser="",allaboutmeurl1;
   FacebookActivity facebook;
    private static String APP_ID="YOUR_FACEBOOK_APP_ID";
    private CallbackManager callbackManager;
    ShareButton shareButton;
    LoginButton loginbtn;
    protected LoginButton loginButton;
    Dialog dialog1;
    private TextView info;
    /**
     * Static and overwritten each time a row is bound, so it holds the name of the row bound last;
     * the link-share titles read it instead of the clicked row's name.
     */
    static   String instName="";


    /**
     * Session values are copied once here and stay fixed for the adapter's life; a key missing
     * from the session map leaves that field null.
     */
    public launch_admission_custom_adapter(Context context,ArrayList<HashMap<String, String>> ArraListINstituteinfo)
    {
        arrListINstInfo=ArraListINstituteinfo;
        mContext=context;
        // User Session Manager
        sessionManagement = new SessionManagement(mContext);
        // Get user data from session
        user = sessionManagement.getUserDetails();

        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
    }
    @Override
    public int getCount() {
        return arrListINstInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return arrListINstInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list changes order.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View mview;
        FacebookSdk.sdkInitialize(mContext.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        getFbKeyHash("com.BelreTix.AllAboutMe");
        commonCode = new CommonCode();
        connectivity=new IsConnectivity(mContext);
        shareApp = new Intent(Intent.ACTION_SEND);
        shareApp.clone();
        LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row only when there is no recycled view to reuse; otherwise the recycled
        // view is filled again.
        if(convertView==null)
        {
            View rView=new View(mContext);
            mview = mInflater.inflate(R.layout.launch_admission_adapte, parent, false);
        }
        else
        {
            mview=convertView;
        }
        facebook=new FacebookActivity();
        // The Holder is not stored on the view, so findViewById runs on every bind.
        final Holder holder=new Holder();
        FacebookSdk.sdkInitialize(mContext);
        callbackManager = CallbackManager.Factory.create();
        holder.img=(ImageView)mview.findViewById(R.id.launch_admission_Institute_Imageview);
        holder.tv=(TextView)mview.findViewById(R.id.launch_admission_Institute_Name);
        holder.shareimg=(ImageView)mview.findViewById(R.id.launch_admission_Institute_share);
        holder.moreimg=(ImageView)mview.findViewById(R.id.launch_admission_Institute_moreHelp);
        holder.AppliedImg=(ImageView)mview.findViewById(R.id.launch_admission_Institute_Applied);
        final HashMap map=arrListINstInfo.get(position);
        // Empty when no stored picture matches this institute id, which hides the image view
        // below.
        fileName=getFileNameByInstituteId(map.get("InstituteId").toString());
        instName=map.get("InstituteName").toString();
        holder.tv.setText(map.get("InstituteName").toString());
        holder.tv.setVisibility(View.VISIBLE);
        // The badge shows for "Applied" in any letter case; any other value hides it.
        if(map.get("IsApplied").toString().equalsIgnoreCase("Applied"))
        {
            holder.AppliedImg.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.AppliedImg.setVisibility(View.GONE);
        }
        if(fileName.length()>0)
        {
            holder.img.setVisibility(View.VISIBLE);
            showInstitutePicture(fileName,holder.img);
        }
        else
        {
            holder.img.setVisibility(View.GONE);
        }

        holder.shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Untitled dialog with a transparent background, holding the four channel icons;
                // each icon's listener is set after show() and captures this row's map.
                final Dialog CustomDialog = new Dialog(mContext);
                CustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                CustomDialog.setContentView(R.layout.sharebuttonstheame);
                CustomDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                WhatsApp = (ImageView) CustomDialog.findViewById(R.id.WhatsApp);
                EmailShare = (ImageView) CustomDialog.findViewById(R.id.Email);
                Moredetails = (ImageView) CustomDialog.findViewById(R.id.Moredetails);
                FaceBook=(ImageView)CustomDialog.findViewById(R.id.facebook);
                CustomDialog.show();

                EmailShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String Chosser = "Mail";
                        // The flag is true when hasNetwork() returns false, so the true branch
                        // shows the no-network alert and the else branch starts the request.
                        boolean isInternetPresent = !connectivity.hasNetwork();
                        if (isInternetPresent == true) {
                            commonCode.showAlertDialog(mContext,
                                    "No Network",
                                    "Please Check the Network Connection");
                        } else {
                            // getUrl takes its arguments in the order admission entity id,
                            // institute name, channel name; the channel name decides the branch
                            // share() takes later.
                            new getUrl().execute(map.get("NewInstituteDecId").toString(), map.get("InstituteName").toString(), Chosser);
                        }
                    }
                });

                FaceBook.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This icon sends the "Message" channel, which share() routes to the
                        // default SMS app and not to the link-share dialog.
                        String Chosser = "Message";
                        boolean isInternetPresent = !connectivity.hasNetwork();
                        if (isInternetPresent == true) {
                            commonCode.showAlertDialog(mContext,
                                    "No Network",
                                    "Please Check the Network Connection");
                        } else {
                            new getUrl().execute(map.get("NewInstituteDecId").toString(), map.get("InstituteName").toString(), Chosser);
                        }


                    }

                });


                Moredetails.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // "More" leads share() to a system chooser over every app that accepts
                        // plain text.
                        String Chosser = "More";
                        boolean isInternetPresent = !connectivity.hasNetwork();
                        if (isInternetPresent == true) {
                            commonCode.showAlertDialog(mContext,
                                    "No Network",
                                    "Please Check the Network Connection");
                        } else {
                            new getUrl().execute(map.get("NewInstituteDecId").toString(), map.get("InstituteName").toString(), Chosser);
                        }

                    }
                });
                WhatsApp.setOnClickListener(new       View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // "WhatsApp" leads share() to an Intent pinned to the com.whatsapp
                        // package.
                        String Chosser = "WhatsApp";
                        boolean isInternetPresent = !connectivity.hasNetwork();
                        if (isInternetPresent == true) {
                            commonCode.showAlertDialog(mContext,
                                    "No Network",
                                    "Please Check the Network Connection");
                        } else {
                            new getUrl().execute(map.get("NewInstituteDecId").toString(), map.get("InstituteName").toString(), Chosser);

                        }
                    }
                });
            }
        });




        // Unlike the share channels, this action makes no network check before starting the task.
        holder.moreimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try catches exceptions thrown while the arguments are built, such as a null
                // map value, so the click then does nothing.
                try {
                    new getTopicId().execute(map.get("InstituteId").toString(),
                            map.get("InstituteName").toString());
                } catch (Exception e) {

                }

            }
        });

        return mview;

    }
    /**
     * Holds the view lookups for one row during a single bind.
     */
    public class Holder
    {
        ImageView img,shareimg,moreimg,AppliedImg;
        TextView tv;
    }

    /**
     * Reads the file from the Verifer/Admission folder of external storage. A missing file is
     * logged and the view is left unchanged, and a file BitmapFactory cannot decode gives a null
     * bitmap, which clears the image.
     */
    public void showInstitutePicture( String fileName,ImageView pic) {
        File f = new File(
                          (Environment.getExternalStorageDirectory()+"/Verifer/Admission/"),
                fileName);

        FileInputStream is;
        try {
            is = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            Log.d("error: ",
                    String.format("ShowPicture.java file[%s]Not Found", fileName));
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
        try {
            // The stream is closed before the bitmap is set, since decodeStream has already read
            // it fully.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            pic.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Scans the admission folder and returns the full name of the first file whose id part, as
     * extracted by imageName, equals the id, or an empty string if none match.
     */
    public String getFileNameByInstituteId(String InstituteId)
    {
        String fileName="";
        List<File> files = commonCode. getFileListFromPath(new File((Environment.getExternalStorageDirectory()+"/Verifer/Admission/")));
        for(int k=0;k<files.size();k++)
        {
            String SeconfFile=imageName(files.get(k).getName());
            if(InstituteId.equals(SeconfFile))
            {
                fileName=files.get(k).getName();
                break;
            }
        }
        return fileName;
    }
    /**
     * Drops everything before the first underscore, joins the remaining parts back with
     * underscores, then cuts at ".jpg". For "12_345.jpg" the parts are ["12","345.jpg"], the join
     * gives "345.jpg" and the result is "345"; "7_a_b.jpg" gives "a_b"; a name with no underscore
     * gives "".
     */
    public String imageName(String fileName) {
        String[] temp = fileName.split("_");
        String fileNameWithoutExension = "";
        // Starting at index 1 skips the prefix; only later parts get a leading underscore so the
        // original separators come back.
        for (int n = 1; n < temp.length; n++) {
            if (n == 1) {
                fileNameWithoutExension = fileNameWithoutExension + temp[n];
            } else {
                fileNameWithoutExension = fileNameWithoutExension + "_" + temp[n];
            }
        }
        String tempp = fileNameWithoutExension;
        String[] temppConvertIdtoName = tempp.split(".jpg");
        return temppConvertIdtoName[0];
    }
    /**
     * Looks up a topic id for an institute on the server and opens the matching play-topic page in
     * a fragment; params are institute id, then institute name.
     */
    public class getTopicId extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(mContext,
                    R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Back can dismiss the dialog, but the request keeps running and onPostExecute still
            // runs.
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                String AdmisionInstituteId = param[0];
                String instituteName = param[1];
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("SessionId", SessionId);
                    jsonObject.put("EntityId", AdmisionInstituteId);
                    jsonObject.put("EntityType", "Institute");
                    jsonObject.put("IMEI", strIME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any exception from building or sending the request leaves the response null.
                response = commonCode.makeHTTPRequest(Verifer
                        + "GetPlayTopicIdAndroid_V1", jsonObject.toString());
            } catch (Exception e) {
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first so it closes even when parsing fails below.
            dialog.dismiss();
            try {
                // A null response makes the JSONObject constructor throw; the catch prints the
                // trace and nothing is shown to the user.
                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                String strUrl = jsonMainNode.getString(0);
                // The server signals an expired session through the text of the first "d" entry
                // and not through a status code.
                if (!strUrl.contains("Invalid Session")) {

                    // The logged-in user's id is sent both as SelectedUserId and as UserId, and
                    // InstituteId comes from the session, not from the clicked row.
                    String strPlayTopicUrl = AllaboutmeURLverifer
                            + "m_evidya_PlayTopic.aspx?TopicId=" + strUrl
                            + "&SelectedUserId=" + UserId
                            + "&InstituteId=" + InstituteId
                            + "&UserId=" + UserId;
                    Bundle myBundle = new Bundle();
                    myBundle.putString("StrUrl", strPlayTopicUrl);
                    Fragment fragment = new PlayMyTopic();
                    // The transaction is built on whatever getFragmentManager() returns, inside
                    // the same try block as the parsing.
                    FragmentManager fragmentManager = getFragmentManager();
                    fragment.setArguments(myBundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).commit();

                } else {
                    Toast.makeText(mContext, strUrl+"please logout and login again..!",
                            Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
    public FragmentManager getFragmentManager() {
        return null;
    }

    /**
     * Opens a full-screen dialog whose share button carries a link post for allaboutmeurl. Login
     * callbacks that show a toast on success are registered with the current callbackManager
     * before a new one replaces it. Pressing the share button runs share() with "FaceBookBrwoser",
     * which falls into share()'s final branch.
     */
    protected void showCustomDialogForviewGivingSuggession(final String allaboutmeurl,String msg) {
        dialog1 = new Dialog(mContext, android.R.style.Theme_Black);
        dialog1.setContentView(R.layout.facebook_xml);
        shareButton = (ShareButton) dialog1.findViewById(R.id.share_btn);
        loginbtn = (LoginButton) dialog1.findViewById(R.id.login_button);
        // Only the share button is shown; the login button stays hidden but still gets a callback.
        loginbtn.setVisibility(View.GONE);
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Toast.makeText(mContext, "Login Successfull", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }

                });

        loginbtn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Toast.makeText(mContext, "Login Successfull", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle("Admission Opening in"+instName)
                .setContentDescription(
                        instName)
                .setContentUrl(Uri.parse(allaboutmeurl)).build();
        shareButton.setShareContent(content);
        callbackManager = CallbackManager.Factory.create();
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                String Chosser="FaceBookBrwoser";
                share(allaboutmeurl,Chosser);
            }
        });
        dialog1.show();
    }
    /**
     * Stores the first argument in allaboutmeurl1, because ShareIntentData and the WhatsApp branch
     * read that field for the message body; getUrl passes the whole composed message here, while
     * the share dialog passes a plain URL. Chosser picks the branch, and any unmatched value uses
     * the link-share API.
     */
    public void share(String allaboutmeurl,String Chosser)
    {
        allaboutmeurl1=allaboutmeurl;
        if (Chosser.equals("Mail")) {
            Intent mailintent = new Intent(android.content.Intent.ACTION_SEND);
            // "mail" is a marker that ShareIntentData replaces with text/plain, so the app query
            // below matches plain-text handlers.
            mailintent.setType("mail");
            mailintent = ShareIntentData(mailintent);
            List<ResolveInfo> matches = mContext.getPackageManager()
                    .queryIntentActivities(mailintent, 0);
            ResolveInfo best = null;
            // No break, so the last match wins when several look like a mail client: a package
            // ending in ".gm" or an activity name containing "gmail" in any case. With no match
            // the Intent stays implicit.
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                mailintent.setClassName(best.activityInfo.packageName,
                        best.activityInfo.name);
            mContext.startActivity(mailintent);
        }
        else if (Chosser.equals("More")) {
            Intent moreintent = new Intent(android.content.Intent.ACTION_SEND);
            moreintent.setType("text/plain");
            moreintent = ShareIntentData(moreintent);
            mContext.startActivity(Intent.createChooser(moreintent, "Share link!"));
        }
        else if (Chosser.equals("Message")) {
            final Intent Messageintent = new Intent(android.content.Intent.ACTION_SEND);
            // Null when the device has no default SMS app, in which case the Intent is not pinned
            // to a package.
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(mContext);
            // "Message" is a marker that ShareIntentData turns into the SMS/MMS type and flags.
            Messageintent.setType("Message");
            Intent dataforsms = ShareIntentData(Messageintent);
            if (defaultSmsPackageName != null) {
                dataforsms.setPackage(defaultSmsPackageName);
            }

            mContext.startActivity(dataforsms);
        }
        else if (Chosser.equals("WhatsApp")) {
            shareApp.setType("WhatsApp");
            Intent whatsappint = new Intent(Intent.ACTION_SEND);
            whatsappint.setType("text/plain");
            // If no activity in that package handles the Intent, startActivity throws
            // ActivityNotFoundException; from getUrl this lands in the catch of onPostExecute.
            whatsappint.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            whatsappint.putExtra(Intent.EXTRA_SUBJECT, "Admissions Open in " +
                    " " + instiName + "Please download the app for that:::");
            whatsappint.putExtra(Intent.EXTRA_TEXT, "All@Me Click on Download..........." + " " + allaboutmeurl1);
            whatsappint.setPackage("com.whatsapp");
            mContext.startActivity(whatsappint);
        }
        else
        {

            // Reached for "FaceBookBrwoser" and any other unmatched channel; allaboutmeurl1 must
            // then parse as a link, so this branch suits the dialog path, which passes a URL.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle("Admissions Open in "+" "+instName+"Please download the app for that:::")
                    .setContentUrl(Uri.parse(allaboutmeurl1)).build();

            ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    // On success the dialog's share button is given fresh content built from
                    // instName and the same link.
                    ShareLinkContent content1 = new ShareLinkContent.Builder()
                            .setContentTitle("Admission Opening in"+instName)
                            .setContentDescription(
                                    instName)
                            .setContentUrl(Uri.parse(allaboutmeurl1)).build();
                    shareButton.setShareContent(content1);

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {

                }
            });


        }
    }
    /**
     * Requires a type already set on the Intent, since getType() is dereferenced; every caller
     * sets one. All three branches add the same subject and body, with the text in allaboutmeurl1
     * after a fixed prefix. With instiName "ABC" the subject is "Admissions Open in  ABCPlease
     * download the app for that:::" (two spaces, none before "Please").
     */
    public Intent ShareIntentData(Intent smsIntent)
    {
        if(smsIntent.getType().equals("Message"))
        {
            // Swaps the "Message" marker for the SMS/MMS type.
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            smsIntent.putExtra(Intent.EXTRA_SUBJECT, "Admissions Open in "+" "+instiName+"Please download the app for that:::");
            smsIntent.putExtra(Intent.EXTRA_TEXT, "All@Me Click on Download..........."+" "+ allaboutmeurl1);
        }
        else if(smsIntent.getType().equals("mail"))
        {
            // Swaps the "mail" marker for plain text so mail and messaging apps can receive it.
            smsIntent.setType("text/plain");

            smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            smsIntent.putExtra(Intent.EXTRA_SUBJECT, "Admissions Open in "+" "+instiName+"Please download the app for that:::");
            smsIntent.putExtra(Intent.EXTRA_TEXT, "All@Me Click on Download..........."+" "+ allaboutmeurl1);
        }
        else
        {
            smsIntent.setType("text/plain");

            smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            smsIntent.putExtra(Intent.EXTRA_SUBJECT, "Admissions Open in " +" "+instiName+"Please download the app for that:::");
            smsIntent.putExtra(Intent.EXTRA_TEXT, "All@Me Click on Download..........."+" "+ allaboutmeurl1);
        }
        return smsIntent;

    }
    /**
     * Fetches the admission link and promo code for one entry, then builds the share message and
     * passes it on; params are entity id, institute name and channel name.
     */
    public class getUrl extends AsyncTask<String, Void, String> {
        String taskInstiName, taskChosser;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(mContext,
                    R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            String response = null;
            String NewInstituteDecId = param[0];
           // These are kept per task and copied to the adapter fields in onPostExecute.
           // share() and ShareIntentData then use instiName for the subject line.
           taskInstiName = param[1];
            taskChosser=param[2];
            JSONObject jsonObject = new JSONObject();
            try {
                // Entity type "InstituteAdmissions" and the empty MetaData1 separate this request
                // from the topic lookup, which uses "Institute".
                jsonObject.put("SessionId", SessionId);
                jsonObject.put("EntityId", NewInstituteDecId);
                jsonObject.put("EntityType", "InstituteAdmissions");
                jsonObject.put("IMEI", strIME);
                jsonObject.put("MetaData1", "");
            } catch (JSONException e) {

                e.printStackTrace();
            }

            // Unlike getTopicId, this call has no try around it, so an exception thrown here ends
            // the task with an error instead of returning null.
            response = commonCode.makeHTTPRequest(Verifer
                    + "GetUrlForAndroid_V2", jsonObject.toString());

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // Must run before share() below, because share() and ShareIntentData read these
            // adapter fields and not the task's own copies.
            instiName = taskInstiName;
            Chosser = taskChosser;
            try {
                // The "d" array must hold the link at index 0 and the promo code at index 1; with
                // fewer entries getString throws, the catch prints the trace, and even the
                // invalid-session toast is skipped.
                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                // Fixed store listing link shown as the app download link; the server link goes in
                // as the browser alternative.
                String Urlforapp = "https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en";
                String strUrl = jsonMainNode.getString(0);
                String strUrlPromoCode = jsonMainNode.getString(1);

                if (!strUrl.contains("Invalid Session")) {
                    String URlOfPostId = strUrl.split("SC=")[0];

                    // Html.fromHtml turns the <br> tags into line breaks and drops the bold
                    // markup, so toString() leaves plain text with the promo code and both links.
                    String message = Html.fromHtml(" Hi there,<br>I have downloaded this incredible Verifer app and applied for an admission with "+instiName+" institute. Now, you can do it too! Simply download this app, register and apply to your institute online using this <b>"+strUrlPromoCode+"</b> . This is awesomely easy, convenient, and on-the-go stuff,  you can explore many options while applying for an admissions. Get acquainted with an institute, its people, programs, and amenities and many more?..<BR>Verifer is your starter pack to your great career ahead and all it takes is a click!<BR>Just download this awesome app here- "+Urlforapp+" <BR>Downloading the app and keeping abreast with the admission process is awesome! But if you want to apply using good old browser then you can click here- "+ strUrl).toString();

                    // "FaceBook" opens the link-share dialog with the bare server link; every
                    // other channel gets the full message text.
                    if (Chosser.equals("FaceBook"))
                    {
                        showCustomDialogForviewGivingSuggession(strUrl,message);
                    }
                    else {
                        share(message,Chosser);
                    }


                } else {
                    Toast.makeText(mContext, strUrl+"please logout and login again..!",
                            Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
    /**
     * For each signing certificate of the given package, logs the Base64 of its SHA digest (SHA-1
     * in the standard providers) to logcat and stdout. A missing package or algorithm ends the
     * method silently.
     */
    public  void getFbKeyHash(String packageName) {
        PackageInfo packageInfo;
        try {
            //Retriving package info
            packageInfo = mContext.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                // digest() resets the digest, so the hash is computed once
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                // Base64.DEFAULT ends the encoded string with a newline, so the logged hash
                // carries a trailing line break.
                Log.d("YourKeyHash :", keyHash);
                System.out.println("YourKeyHash: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }
}
