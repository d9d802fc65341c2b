/*
 * Runs a change-password screen gated by a one-time code sent by SMS. A button click checks the
 * three password fields, then opens a code dialog; the first open makes a five-digit code, sends
 * it by loading a gateway URL in a WebView dialog, and starts a once-per-second Handler countdown
 * that later replaces the code so it stops matching. A correct code posts the session values and
 * both passwords with Volley, and the reply text decides which alert is shown. Fields such as OTP,
 * count and ResendOtp are shared by the click handlers, the countdown Runnable and the network
 * callback.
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
import android.view.ViewGroup;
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

import org.json.JSONObject;

public class ChangePassword extends Activity {

	/**
	 * Code input box, built fresh each time the code dialog opens and read by its Ok handler.
	 */
	EditText commentbox1;
	String MobileNo="",Email="";
	ProgressDialog dialog;
	/**
	 * Countdown ticks since the current code was sent; the Runnable resets it at 200, and a
	 * successful update forces it to 200.
	 */
	int count;
	/* ##############   Creating Object of the Class  ############ */
	IsConnectivity connectivity;
	SessionManagement sessionManagement;
	CommonCode commonCode=new CommonCode();
	URLLinks url=new URLLinks();
	String VerifierURLverifer=url.VerifierURLverifer;
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Filled from the session map in onCreate and sent with the password update request.
	 */
	String SessionId="",UserId="",InstituteId="",IMEI="",Usertype="";
	/* #############################  End ############################### */

	EditText Old_PasswordEditText, New_PasswordEditText,Re_enter_PasswordEditText;
	TextView Old_PasswordTextView,New_PasswordTextView,Re_enter_PasswordTextView;
	Button ChangePassword;
	/**
	 * The three password strings are captured on the button click and read later by
	 * ChangePasswordDetails, after the code is confirmed.
	 */
	String FinalOld_Password="",FinalNew_Password="",FinalRe_enter_Password="",contactNumber="",currentAddress="",emailId="",
			PlaceOfBirth,Gender,BirthDates,LocalAdd;
	WebView webView;
	String strUrl;
	ProgressBar progress;
	/**
	 * Holds the tick count seen when the dialog is reopened while a code is still live.
	 */
	int abc=0;
	Runnable run;
	/**
	 * 0 means the next dialog opening makes and sends a new code; 1 means a code is live and
	 * reopening reuses it.
	 */
	int ResendOtp=0;
	/**
	 * The code expected in the dialog; overwritten with a fixed non-numeric string on expiry or
	 * success, so no five-digit entry matches afterwards.
	 */
	String OTP="";
	/**
	 * The WebView dialog that sends the SMS; the page-finished callback and the back-key listener
	 * dismiss it.
	 */
	Dialog dialog1=null; 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//  clear translucent status bar
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//  set color
			window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
		}

		connectivity=new IsConnectivity(ChangePassword.this);
		/* ########################  Get User Sesssion Info ############################ */
		sessionManagement = new SessionManagement(ChangePassword.this);
		// get user data from session
		user = sessionManagement.getUserDetails();
		// SESSIONID
		SessionId = user.get("SESSIONID");
		// USERID
		UserId = user.get("USERID");
		// INSTITUTE_ID
		InstituteId = user.get("INSTITUTE");
		// IMEI_NO
		IMEI = user.get("IMEI");
		// Usertype_ID
		Usertype = user.get("USERTYPE");

		/* ########################  Find ChangePasswors Controls id's ############################ */
		Old_PasswordTextView = (TextView)findViewById(R.id.Old_PasswordTextView);
		New_PasswordTextView = (TextView)findViewById(R.id.New_PasswordTextView);
		Re_enter_PasswordTextView = (TextView)findViewById(R.id.Re_enter_PasswordTextView);
		Old_PasswordEditText = (EditText)findViewById(R.id.Old_PasswordEditText);
		New_PasswordEditText = (EditText)findViewById(R.id.New_PasswordEditText);
		Re_enter_PasswordEditText = (EditText)findViewById(R.id.Re_enter_PasswordEditText); 
		ChangePassword = (Button)findViewById(R.id.ChangePassword);

		Bundle bundle = getIntent().getExtras();

		// The launching intent must carry a MobileNo extra; the replace calls below dereference
		// it.
		MobileNo = bundle.getString("MobileNo");
		Email = bundle.getString("Email");
		// Strips the country prefix, dashes and spaces, e.g. "+91 98765-43210" becomes
		// "9876543210"; the SMS URL adds "+91" back.
		MobileNo = MobileNo.replace("+91", "");
		MobileNo = MobileNo.replace("-", "");
		MobileNo = MobileNo.replace(" ", "");

		ChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				FinalOld_Password = Old_PasswordEditText.getText().toString();
				FinalNew_Password = New_PasswordEditText.getText().toString();
				FinalRe_enter_Password = Re_enter_PasswordEditText.getText().toString();


				// All three boxes must be non-empty; the old password is checked only by the
				// server.
				if (!FinalOld_Password.equals("")&& !FinalNew_Password.equals("")&& !FinalRe_enter_Password.equals("")) {

					if (FinalNew_Password.equals(FinalRe_enter_Password)) 
					{	
						// The code dialog comes before any network call, so the password is
						// changed only after the code matches.
						OTPDilogBox();
					}
					else
					{
						commonCode.showAlertDialog(ChangePassword.this, "Alert", "Password not matched. ");

					}
				}
				else
				{
					commonCode.showAlertDialog(ChangePassword.this, "Alert", "Please fill all the details. ");

				}

			}
		});

	}

	public void OTPDilogBox()
	{


		// The dialog can't be dismissed by tapping outside; only Ok or Cancel close it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChangePassword.this,R.style.alert);
		alertDialog.setTitle("OTP Verification");

		alertDialog.setMessage("Please enter the 5 digit OTP sent on your registered mobile number.");
		FrameLayout container = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The FrameLayout stacks its children, so the top margins (50 vs 160 pixels) put the
		// warning text below the input box.
		params.setMargins(45, 50, 50, 5);
		params1.setMargins(45, 160, 50, 5);

		alertDialog.setCancelable(false);

		commentbox1 = new EditText(getBaseContext());
		commentbox1.setHint("Enter OTP....");
		commentbox1.setTextSize(17);
		commentbox1.setLayoutParams(params);
		commentbox1.setTextColor(Color.parseColor("#000000"));

		final TextView wornig = new TextView(getApplication());	
		wornig.setText("This OTP will be automatically discarded after 5 Minutes.");
		wornig.setTextColor(Color.parseColor("#FF0000"));
		wornig.setLayoutParams(params1);

		container.addView(commentbox1);
		container.addView(wornig);

		alertDialog.setView(container);



		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(Html.fromHtml("Ok"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) 
			{
				String otpenterd =commentbox1.getText().toString();

				// Exact string match, so an entry with spaces or extra characters fails.
				if(OTP.equals(otpenterd))
				{
					ChangePasswordDetails();	
				}
				else
				{

					android.app.AlertDialog.Builder alertDialog = null;	
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
					{
						alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this,R.style.alert);

					}
					else
					{
						alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this);
					}

					alertDialog.setTitle("Alert");
					alertDialog.setMessage("OTP doesn't match. Please try again.");
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.create();
					alertDialog.show();
				}
				}


		});

		alertDialog.setNeutralButton(Html.fromHtml("Cancel"),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		});
		alertDialog.create();
		alertDialog.show();


		// The code dialog is already shown above; this block only makes and sends a code when none
		// is live.
		if(ResendOtp==0)
		{
			OTP = "";
			SecureRandom r = new SecureRandom();
			// nextInt(2) gives 0 or 1, so the lead digit is 1 or 2, e.g. 1 and 345 give
			// 2*10000+345=20345; the range is 10000 to 29999, always five digits.
			int otp= (1 + r.nextInt(2)) * 10000 + r.nextInt(10000);

			OTP = String.valueOf(otp);
			SendOTPMessage(MobileNo, OTP, Email);

			// Set after sending so that reopening the dialog before expiry does not send a second
			// SMS or start a second countdown.
			ResendOtp = 1;

			// Tick once per second; after 200 ticks the OTP is replaced so it can no longer match
			@SuppressWarnings("deprecation")
			final Handler hand = new Handler();
			run = new Runnable() {
				public void run() {
					// Each tick reposts itself after 1000 ms; on the tick that finds 200 it
					// expires the code, clears ResendOtp and count, and stops reposting.
					if(count==200) {

						OTP= "";
						OTP= "aaqqrrttlkjchdkjfhfefv";
						ResendOtp=0;
						count=0;
					}
					else{
						count++;
						hand.postDelayed(run, 1000);
					}
				}

			};

			hand.postDelayed(run, 1000);
		}
		else
		{
			// A live code is reused; only the elapsed tick count is copied.
			abc =count;
		}

	}

	public void ChangePasswordDetails()
	{
		// This local ProgressDialog shadows the ProgressBar field of the same name used by the
		// WebView dialog.
		ProgressDialog progress=null;
		try
		{
			progress = new ProgressDialog(ChangePassword.this);
			progress.setMessage("In Progress...Please Wait.");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setCancelable(true);
			progress.setMax(100);
			progress.setProgress(0);
			progress.show();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Copied into a final local so the anonymous Volley listeners can dismiss it.
			final ProgressDialog finalProgressDialog = progress;
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("IMEI", IMEI);
			jsonobject.put("strSessionId", SessionId);
			jsonobject.put("userId", UserId);
			jsonobject.put("instituteId", InstituteId);
			jsonobject.put("oldPassword", FinalOld_Password);
			jsonobject.put("newPassword", FinalNew_Password);



			String URL = url.VerifierURLverifer;

			// The endpoint is the configured base URL with the method name appended.
			String URLl = URL+"UpdateUserPassword";


			// Each call builds its own queue, and both listeners stop it once the single request
			// finishes.
			final RequestQueue requestQueue = Volley.newRequestQueue(ChangePassword.this);
			final JsonObjectRequest jsObjRequest1 = new JsonObjectRequest(
					Request.Method.POST, URLl, jsonobject,
					new Response.Listener<JSONObject>()
					{

						@Override
						public void onResponse(JSONObject response) {
							requestQueue.stop();

							android.app.AlertDialog.Builder alertDialog = null;
							String strJsonobject;
							ArrayList<String> AllDetails = new ArrayList<String>();
							try {
								// The server's reply text is in field "d"; optString yields an
								// empty string if it is missing, which falls to the generic
								// failure branch.
								strJsonobject = response.optString("d");
								if(strJsonobject.equals("Your password updated successfully."))
								{
									// Forcing count to 200 makes the next countdown tick expire
									// the code and clear ResendOtp, and the code is replaced now
									// so it can't be reused meanwhile.
									count=200;
									OTP="";
									OTP= "kdsjfdifhiuencdjnijfi";
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
									{
										alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this,R.style.alert);

									}
									else
									{
										alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this);
									}

									alertDialog.setTitle("Alert");
									alertDialog.setMessage("Password updated successfully.");
									alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// The screen is closed and the profile screen opened
											// only when the user acknowledges the success alert.
											finish(); 
											Intent intent=new Intent(ChangePassword.this, user_profile2.class);
											startActivity(intent);

										}
									});
									alertDialog.create();
									alertDialog.show();

								}
								else
								{
									// Only this exact server text gives the old-password message;
									// any other reply gets the generic failure alert.
									if(strJsonobject.equals("Your entry does not match the old password."))
									{
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
										{
											alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this,R.style.alert);

										}
										else
										{
											alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this);
										}

										alertDialog.setTitle("Alert");
										alertDialog.setMessage("Old password does not match.");
										alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										alertDialog.create();
										alertDialog.show();

									}
									else
									{
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
										{
											alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this,R.style.alert);

										}
										else
										{
											alertDialog = new android.app.AlertDialog.Builder(ChangePassword.this);
										}

										alertDialog.setTitle("Alert");
										alertDialog.setMessage("Something went wrong Password not updated.");
										alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();	
											}
										});
										alertDialog.create();
										alertDialog.show();

									}

								}

								// Runs after whichever alert was shown, so the spinner closes on
								// every parsed reply.
								finalProgressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					},
					new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error)
						{
							// A network or HTTP failure also stops the queue and shows the same
							// generic failure text as an unrecognised reply.
							requestQueue.stop();
							if (finalProgressDialog != null) {
								finalProgressDialog.dismiss();
							}
							commonCode.showAlertDialog(ChangePassword.this, "Alert", "Something went wrong Password not updated.");
						}
					});
			requestQueue.add(jsObjRequest1);


		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void SendOTPMessage(final String finalMobNo,final String OTP,String email)
	{
		String SendSMSUrl="";
		// A missing email only shows a warning and does not stop the SMS; the email is used for
		// nothing else here.
		if(email == null || email.equals(""))
		{
			commonCode.showAlertDialog(ChangePassword.this, "Alert", "Your email id is not registered! We unable to send OTP (One Time Password) on your email id.");
		}
		// With no mobile number no SMS request is made, yet the caller still sets ResendOtp and
		// starts the countdown.
		if(finalMobNo == null || finalMobNo.equals(""))
		{
			commonCode.showAlertDialog(ChangePassword.this, "Alert", "Your mobile no is not registered! We unable to send OTP (One Time Password) on your mobile number.");
		}
		else
		{ 
			try{
				// The number and message go in the mno_msg parameter, with "^" between the
				// "+91"-prefixed number and the text that carries the code.
				SendSMSUrl="https://api.smscountry.com/SMSCWebservice_MultiMessages.asp?User=YOUR_SMS_USER&passwd=YOUR_SMS_PASSWORD&mno_msg=+91"+finalMobNo+"^"+OTP+" is One Time Password(OTP) to change your Verifer password and will be valid for 5 mins only. Never share your OTP with anyone.&sid=YOUR_SENDER_ID&mtype=N&DR=Y";

				// The SMS is sent by loading this URL in a WebView dialog rather than by a
				// background HTTP call.
				SendSMSWebViewDilog(this,SendSMSUrl);

			}
			catch(Exception ex1)
			{
				ex1.printStackTrace();
			}
		}
	}

	private void SendSMSWebViewDilog(Context context,String sendSMSUrl)
	{
		class Controller {
			static final int FILE_SELECTED = 4;

			ChangePassword getActivity() {
				return ChangePassword.this;
			}
		}
		// The dialog is stored in a field so the page-finished callback and back-key listener can
		// dismiss it.
		dialog1=new Dialog(context);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.send_otp_web_veiw);

		try {
			strUrl= sendSMSUrl;
			progress = (ProgressBar) dialog1.findViewById(R.id.progressBar);
			progress.setMax(100);

			webView = (WebView) dialog1.findViewById(R.id.playMyTopic_webview);
			// Scale 1 with overview mode and wide viewport makes the WebView fit the whole page to
			// its width.
			webView.setInitialScale(1);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.setScrollbarFadingEnabled(false);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setAllowContentAccess(true);
			webView.getSettings().setDomStorageEnabled(true);

			WebChromeClient wvcc = new WebChromeClient();
			// The view client shows and hides the progress bar and closes the dialog; the chrome
			// client below feeds load progress to the same bar.
			webView.setWebViewClient(new MyWebViewClient1());

			webView.setWebChromeClient(new MyWebViewClient() {
				@Override
				public boolean onJsAlert(WebView view, String url,
										 String message, final JsResult result)
				{
					return super.onJsAlert(view, url, message, result);
				}
				@Override
				public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
					return super.onJsPrompt(view, url, message, defaultValue, result);

				}
			});
			webView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					// Dismisses only when the WebView has history; returning false lets normal key
					// handling continue either way.
					if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
					{
						dialog1.dismiss();
					}
					return false;
				}
			});

			webView.loadUrl(strUrl);
			progress.setProgress(0);
		}catch (Exception e) {
			e.printStackTrace();
		}	

		dialog1.show();	
	}

	private class MyWebViewClient1 extends WebViewClient {


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Uses the ProgressBar field set when the dialog was built, so that must happen before
			// loading starts.
			progress.setVisibility(View.VISIBLE);
			progress.setProgress(0);
			super.onPageStarted(view, url, favicon);
		}

		// block loading of upload/download links inside the WebView
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView itself load any URL that doesn't contain the
			// blocked address.
			boolean result = false;
			if (url.contains("https://www.portal.example/app/UploadDownload")) {
				result = true;
			}
			return result;
		}

		// once the page has loaded, hide the progress bar
		@Override
		public void onPageFinished(WebView view, String url) {
			progress.setVisibility(View.GONE);
			progress.setProgress(100);
			super.onPageFinished(view, url);

			String finalURL = webView.getUrl();
			// The dialog closes as soon as the gateway page finishes loading, whatever the page
			// says.
			dialog1.dismiss();
		}

	}

	private class MyWebViewClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100, matching the bar's max set when the dialog was
			// built.
			setValue(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}

	public void setValue(int progress) {
		this.progress.setProgress(progress);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode==FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) return;
			// A cancelled pick or missing intent passes null to the callback, so the waiting file
			// request still completes.
			Uri result = intent == null || resultCode != RESULT_OK ? null: intent.getData();
			mUploadMessage.onReceiveValue(result);
			// Cleared after one delivery so a later result with the same code returns early at the
			// null check.
			mUploadMessage = null;

			String finalURL = webView.getOriginalUrl();
		}
	}
	private final static int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri> mUploadMessage;
	public static final int REQUEST_SELECT_FILE = 100;
	public ValueCallback<Uri[]> uploadMessage;




}
