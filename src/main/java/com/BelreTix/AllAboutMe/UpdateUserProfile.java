/*
 * Lets a signed-in user change their mobile number, email and local address, gated by a one-time
 * code sent by SMS. The form is filled from intent extras and the session store. The update button
 * validates the edits, then opens a code dialog; on its first showing this builds a five-digit
 * code, sends it by loading an SMS gateway URL in a WebView inside a dialog, and starts a
 * once-a-second timer. A matching code posts the new details as JSON through Volley, and a success
 * reply spoils the code, stops the timer and opens the profile screen. OTP, ResendOtp and count
 * are shared by the code dialog, the timer and the network callback.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UpdateUserProfile extends Activity {
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Session identity values copied from the session store in onCreate and sent with every update
     * request.
     */
    String SessionId = "", UserId = "", InstituteId = "", IMEI = "", Usertype = "";
    String contactNumber = "", currentAddress = "", emailId = "";
    IsConnectivity connectivity;
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    CommonCode commonCode = new CommonCode();
    /**
     * Values read from the edit boxes when the button passes its first check; these are what the
     * SMS and the update request use.
     */
    String FinalMobNo = "", FinalEmailId = "", FinalLocalAdd = "";
    TextView mobNoTextView, emailIdTextView, localAddressTextView;
    EditText mobNoEditText, emailIdEditText, localAddressEditText;
    Button UpdateDetails;
    /**
     * The extras the screen opened with, kept so a click with nothing edited can be rejected.
     */
    String LocalAdd, MobileNo, Email;
    EditText commentbox1;
    int abc = 0;
    /**
     * 0 means no live code, so the next dialog makes and sends a new one; 1 means a code is live
     * and the dialog reuses it.
     */
    int ResendOtp = 0;
    /**
     * The code the user must type; it starts empty and is overwritten with a literal once the
     * timer expires or the update succeeds.
     */
    String OTP = "";
    /**
     * Seconds counted by the expiry timer; setting it to 200 from elsewhere makes the next tick
     * expire the code.
     */
    int count;
    Runnable run;
    String BirthDates,PlaceOfBirth,Gender;
    String strUrl ;

    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE =1;
    ProgressBar progress;
    ProgressDialog dialog;
    WebView webView ;
    private ValueCallback<Uri> mUploadMessage;
    Dialog dialog1 = null;
    /**
     * Created on first use in UpdateUserDetails and reused for later requests, then stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_user_profile);

        // Status bar colouring uses window calls that exist only from Lollipop on, so older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
        }
        connectivity = new IsConnectivity(this);
        sessionManagement = new SessionManagement(this);
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        IMEI = user.get("IMEI");
        Usertype = user.get("USERTYPE");

        mobNoTextView = (TextView) findViewById(R.id.mobNoTextView);
        emailIdTextView = (TextView) findViewById(R.id.emailIdTextView);
        localAddressTextView = (TextView) findViewById(R.id.localAddressTextView);

        mobNoEditText = (EditText) findViewById(R.id.mobNoEditText);
        emailIdEditText = (EditText) findViewById(R.id.emailIdEditText);
        localAddressEditText = (EditText) findViewById(R.id.localAddressEditText);
        UpdateDetails = (Button) findViewById(R.id.updateDetails);

        // getExtras and each getString are dereferenced at once, so the caller must supply
        // MobileNo, Email and LocalAdd; a missing extra throws here.
        Bundle bundle = getIntent().getExtras();
        mobNoEditText.setText(bundle.getString("MobileNo").toString());
        emailIdEditText.setText(bundle.getString("Email").toString());
        localAddressEditText.setText(bundle.getString("LocalAdd").toString());
        LocalAdd = bundle.getString("LocalAdd");
        MobileNo = bundle.getString("MobileNo");
        Email = bundle.getString("Email");

        UpdateDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit counts as unchanged only when all three fields still equal the extras;
                // changing any one of them lets the flow go on.
                if (MobileNo.equals(mobNoEditText.getText().toString()) && Email.equals(emailIdEditText.getText().toString()) && LocalAdd.equals(localAddressEditText.getText().toString()))
                {
                    commonCode.showAlertDialog(UpdateUserProfile.this, "Alert", "First change details then click on UpdateDetails button.");
                }
                else
                {
                    FinalMobNo = mobNoEditText.getText().toString();
                    FinalEmailId = emailIdEditText.getText().toString();
                    FinalLocalAdd = localAddressEditText.getText().toString();
                    if (FinalMobNo.equals("") || FinalEmailId.equals("") || FinalLocalAdd.equals(""))
                    {
                        commonCode.showAlertDialog(UpdateUserProfile.this, "Alert", "Please fill all the details. ");
                    }
                    else
                    {
                        // Only the length is checked, so any 10 characters pass; for example
                        // "98765 4321" is accepted while an 11-digit number is not.
                        if (FinalMobNo.length() == 10 == true)
                        {
                            if (isValidEmail(FinalEmailId) == true)
                            {
                                OTPDilogBox();
                            }
                            else
                            {
                                commonCode.showAlertDialog(UpdateUserProfile.this, "Alert", "Please enter valid Email ID. ");
                            }
                        }
                        else
                        {
                            commonCode.showAlertDialog(UpdateUserProfile.this, "Alert", "Please enter valid mobile number. ");
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the code entry dialog and, unless a code is already live, creates and sends a new one.
     * The dialog is built and shown before the code exists, but the user cannot submit until they
     * have the SMS. Reopening the dialog while the timer runs reuses the same code and the same
     * countdown.
     */
    public void OTPDilogBox()
    {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(UpdateUserProfile.this, R.style.alert);
        alertDialog.setTitle("OTP Verification");
        alertDialog.setMessage("Please enter the 5 digit OTP sent on your registered mobile number.");
        final FrameLayout container = new FrameLayout(UpdateUserProfile.this);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The two views share a FrameLayout, so the larger top margin on params1 is what puts the
        // warning text below the input box rather than over it.
        params.setMargins(45, 50, 50, 5);
        params1.setMargins(45, 160, 50, 5);
        alertDialog.setCancelable(false);
        commentbox1 = new EditText(getBaseContext());
        commentbox1.setHint("Enter OTP....");
        commentbox1.setTextSize(17);
        commentbox1.setLayoutParams(params);
        commentbox1.setTextColor(Color.parseColor("#000000"));
        TextView wornig = new TextView(getApplication());
        wornig.setText("This OTP will be automatically discarded after 5 Minutes.");
        wornig.setTextColor(Color.parseColor("#FF0000"));
        wornig.setLayoutParams(params1);
        container.addView(commentbox1);
        container.addView(wornig);
        alertDialog.setView(container);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(Html.fromHtml("Ok"), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String otpenterd = commentbox1.getText().toString();
                // A wrong or empty entry only shows an alert; the code stays live, so the user can
                // reopen the dialog from the update button and try again before it expires.
                if (OTP.equals(otpenterd))
                {
                        UpdateUserDetails();
                }
                else
                {
                    android.app.AlertDialog.Builder alertDialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new android.app.AlertDialog.Builder(UpdateUserProfile.this, R.style.alert);
                    }else{
                        alertDialog = new android.app.AlertDialog.Builder(UpdateUserProfile.this);
                    }
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("OTP doesn't match. Please try again.");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create();
                    alertDialog.show();
                }

            }
        });
        alertDialog.setNeutralButton(Html.fromHtml("Cancel"), new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create();
        alertDialog.show();

        if (ResendOtp == 0)
        {   OTP = "";
            Random r = new SecureRandom();
            // nextInt(2) gives 0 or 1, so the leading part is 10000 or 20000, and nextInt(10000)
            // adds 0 to 9999. The result always has five digits, from 10000 to 29999; for example
            // 1 and 345 give 2 * 10000 + 345 = 20345.
            int otp = ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
            OTP = String.valueOf(otp);
            SendOTPMessage(FinalMobNo, OTP);
            // Marking the code live before the timer starts makes a second press of the button
            // skip this block instead of sending another SMS.
            ResendOtp = 1;
            final Handler hand = new Handler();
            // Ticks once a second; after 200 ticks the OTP is replaced so it can no longer match
            run = new Runnable()
            {
                @Override
                public void run()
                {
                    // The first tick runs one second after posting and each tick adds one, so
                    // count reaches 200 about 200 seconds in and the expiry runs on the tick after
                    // that. Expiry does not post again, which ends the chain, and it clears
                    // ResendOtp so the next dialog sends a fresh code.
                    if  (count==200)
                    {
                        OTP = "";
                        OTP = "aaqqrrttlkjchdkjfhfefv";
                        ResendOtp =0;
                        count =0;
                    }
                    else
                    {
                        count++;
                        hand.postDelayed(run, 1000);
                    }
                }
            };
            hand.postDelayed(run, 1000);
        }
        else
        {
            // While a code is live only the elapsed seconds are copied; no new code is sent and
            // the timer is left running.
            abc =   count;
        }
    }

    private boolean isValidEmail(String email)
    {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Sends the validated details with the session identity to the server and reports the outcome.
     * It is called only after the typed code matches OTP. The request runs on Volley's queue, so
     * this method returns at once and the outcome arrives in one of the two listeners on the main
     * thread.
     */
    public void UpdateUserDetails()
    {
        // Left null if building or showing the dialog throws; the error listener checks for null
        // before dismissing it.
        ProgressDialog dialog = null;
        try
        {
            dialog = new ProgressDialog(UpdateUserProfile.this);
            dialog.setMessage("In Progress...Please Wait.");
            dialog.setProgressStyle(dialog.getMax());
            dialog.setCancelable(true);
            dialog.setMax(100);
            dialog.setProgress(0);
            dialog.show();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("IMEI", IMEI);
            jsonobject.put("strSessionId", SessionId);
            jsonobject.put("userId", UserId);
            jsonobject.put("instituteId", InstituteId);
            jsonobject.put("userType", Usertype);
            jsonobject.put("contactNumber", FinalMobNo);
            jsonobject.put("currentAddress", FinalLocalAdd);
            jsonobject.put("emailId", FinalEmailId);

            VerifierURLverifer = url.VerifierURLverifer;
            // The endpoint is the shared base URL from URLLinks with the method name added.
            String URLl = VerifierURLverifer + "UpdateUserProfile";
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(UpdateUserProfile.this);
            // The listeners are anonymous classes and can only capture a final local, so the
            // progress dialog is copied here.
            final ProgressDialog finalProgressDialog = dialog;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, URLl, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            ArrayList<String> values = new ArrayList<String>();
                            try {
                                // Success is decided only by the "d" field exactly matching this
                                // text; any other reply, including a missing field, goes to the
                                // failure alert.
                                if (response.optString("d").equals("Record Updated successfully")) {
                                    // Setting count to 200 makes the next timer tick reset OTP,
                                    // ResendOtp and count, which stops the timer; OTP is also
                                    // overwritten at once so the same code cannot submit again
                                    // meanwhile.
                                    count = 200;
                                    OTP = "";
                                    OTP = "kdsjfdifhiuencdjnijfi";

                                    android.app.AlertDialog.Builder alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new android.app.AlertDialog.Builder(UpdateUserProfile.this, R.style.alert);
                                    }else{
                                        alertDialog = new android.app.AlertDialog.Builder(UpdateUserProfile.this);
                                    }
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Record Updated successfully.");
                                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The activity is finished before the profile screen
                                            // starts, so Back from that screen does not return to
                                            // this form.
                                            finish();
                                            Intent intent = new Intent(UpdateUserProfile.this, user_profile2.class);
                                            startActivity(intent);
                                        }
                                    });
                                    alertDialog.create();
                                    alertDialog.show();
                                }
                                else
                                {
                                    android.app.AlertDialog.Builder alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new android.app.AlertDialog.Builder(UpdateUserProfile.this, R.style.alert);
                                    }else{
                                        alertDialog = new android.app.AlertDialog.Builder(UpdateUserProfile.this);
                                    }
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Something went wrong details not updated.");
                                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.create();
                                    alertDialog.show();
                                }
                                finalProgressDialog.dismiss();

                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP errors land here rather than in onResponse, so the
                            // progress dialog has to be dismissed on this path as well.
                            if (finalProgressDialog != null) finalProgressDialog.dismiss();
                            commonCode.showAlertDialog(UpdateUserProfile.this, "Alert", "Something went wrong details not updated.");
                        }
                    });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a GET URL for the SMS gateway, with the mobile number after a +91 prefix and the
     * message text joined to it by "^" in one query parameter. The SMS is sent by the page load
     * itself; nothing in the reply is read.
     */
    public void SendOTPMessage(String finalMobNo, String OTPs)
    {
        try
        {
            String SendSMSUrl= "https://api.smscountry.com/SMSCWebservice_MultiMessages.asp?User=YOUR_SMS_USER&passwd=YOUR_SMS_PASSWORD&mno_msg=+91"+finalMobNo+"^"+ OTPs +" is One Time Password (OTP) to edit your Scholaris profile details and will be valid for 5 mins only. Never share your OTP with anyone.&sid=YOUR_SENDER_ID&mtype=N&DR=Y";
            SendSMSWebViewDilog(UpdateUserProfile.this,SendSMSUrl);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a dialog holding a WebView that loads the given URL. The dialog dismisses itself when
     * the page finishes loading. The WebView, progress bar and dialog are kept in fields because
     * the client classes below and the key listener reach them there.
     */
    private void SendSMSWebViewDilog(Context context , String sendSMSUrl)
    {
        class Controller {
            static final int FILE_SELECTED = 4;

            UpdateUserProfile getActivity() {
                return UpdateUserProfile.this;
            }
        }
        dialog1 = new Dialog(context);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.send_otp_web_veiw);
        try
        {
           strUrl = sendSMSUrl;
            // progress must be set before the Chrome client is attached, since setValue and both
            // WebViewClient callbacks write to this field.
            progress = (ProgressBar) dialog1.findViewById(R.id.progressBar);
            progress.setMax(100);
            webView = (WebView) dialog1.findViewById(R.id.playMyTopic_webview);
            webView.setInitialScale(1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollbarFadingEnabled(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            new WebChromeClient();
            webView.setWebViewClient(new MyWebViewClient1());
            webView.setWebChromeClient(new MyWebViewClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

            });

            webView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning false leaves the Back key to the default handling, and the dialog
                    // is closed only when the WebView has a page to go back to.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (webView.canGoBack()) {
                            dialog1.dismiss();
                        }
                    }
                    return false;
                }
            });

            webView.loadUrl(strUrl);
            progress.setProgress(0);

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // Shown after loading starts; if setup throws, the dialog still appears, holding whatever
        // views were set up before the failure.
        dialog1.show();
    }

    /**
     * Called from the Chrome client on each load update with a value from 0 to 100, which matches
     * the bar's max set in SendSMSWebViewDilog.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue stops further requests from being dispatched after this activity has
        // gone.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }


    /**
     * Handles the result of a file chooser started with FILECHOOSER_RESULTCODE by passing the
     * picked Uri, or null on cancel or no data, to mUploadMessage. The callback is cleared after
     * use so it fires only once; if none is waiting the result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {

            if (null == this.mUploadMessage)
                return;

            Uri result = null;

            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

            webView.getOriginalUrl();

        }
    }

    /**
     * Drives the progress bar from page start to page finish and closes the SMS dialog when a page
     * has loaded.
     */
    private class MyWebViewClient1 extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(0);
            super.onPageStarted(view, url, favicon);

             }

        @Override
        public boolean shouldOverrideUrlLoading(
                WebView view, String url)
                {
            // Returning true stops the WebView from loading any URL that contains this portal
            // path; every other URL loads in place.
            if (url.contains("https://www.school-portal.example/portal/UploadDownload")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any finished page closes the dialog, so a redirect from the gateway also ends it
            // once its page has loaded.
            progress.setVisibility(View.GONE);
            progress.setProgress(100);
            super.onPageFinished(view, url);
            webView.getUrl();
            dialog1.dismiss();
        }
    }

    /**
     * Passes load progress on to setValue so the dialog's bar tracks the page load.
     */
    private class MyWebViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setValue(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }


}
