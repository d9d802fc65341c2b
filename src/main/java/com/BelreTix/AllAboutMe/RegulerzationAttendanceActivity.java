/*
 * Shows a web-hosted miss-punch application form inside a WebView and closes itself once the form
 * lands on a known result page. onCreate reads session values and the launching intent's extras,
 * builds one form URL and loads it. When the "Status" extra is "Notifcation", the URL opens an
 * existing application using the ids passed in. Otherwise it opens a new "Add" form for the
 * logged-in user. MyWebViewClient shows the progress bar while a page loads and checks each
 * finished page's address to decide whether to finish, and on the approval page it also clears the
 * stored notification and restarts MainActivity.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

public class RegulerzationAttendanceActivity extends Activity {
	EditText comment;
	Spinner spinner;
	Button Apply;
	WebView webView;
	TextView regulerz, reson, comment1;
	ProgressBar progDailog;
	DBHelperTimeTableDetails dbhelper;

	CommonCode commonCode = new CommonCode();

	URLLinks url = new URLLinks();
	/**
	 * Base address that every form URL built in onCreate starts with.
	 */
	String AllaboutmeURLverifer = "https://www.school-portal.example/";

	String strUrl = "";
	IsConnectivity connectivity;
	String UserId = "", InstituteId = "", struserType = "", DisplayName = "",
			strDesignation = "", strYear = "", SessionId = "";

	/**
	 * Which of these are filled depends on the "Status" extra: the notification branch sets the
	 * id, role and operation fields, and the other branch sets only Appliedname and
	 * AttendanceDate.
	 */
	String Appliedname = "", AttendanceDate = "", SupervissorId="",
			Appledmisspunchid = "", MainRole = "", Role1 = "", AuserId = "",
			finalAppliedMissPunchDate = "", ListNotificationId,Operation="";
	SessionManagement sessionManagement;
	HashMap<String, String> user = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.regulerzation_layout);
		sessionManagement = new SessionManagement(this);
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		dbhelper = commonCode.getdbhelper(RegulerzationAttendanceActivity.this);

		Intent intent = getIntent();
		String Status = intent.getStringExtra("Status");
		// The match is exact and case-sensitive, so any other Status value, including a
		// differently spelled one, takes the new-application branch.
		if (Status.equals("Notifcation")) {
			SupervissorId = intent.getStringExtra("SupervisorId");
			Appledmisspunchid = intent.getStringExtra("AppliedMissPunchId");
			MainRole = intent.getStringExtra("MainRole");
			Role1 = intent.getStringExtra("Role");
			AuserId = intent.getStringExtra("AUserId");
			finalAppliedMissPunchDate = intent.getStringExtra("finalAppliedMissPunchDate");
			Operation =intent.getStringExtra("Operation");
			ListNotificationId=intent.getStringExtra("ListNotificationId");
		} else {
			Appliedname = intent.getStringExtra("Name");
			AttendanceDate = intent.getStringExtra("Punchdate");
		}
		if(Status.equals("Notifcation")){
		// Any Operation other than "View" sends an empty Operation and adds SupervisorId. "View"
		// passes the operation through and leaves SupervisorId out.
		if(!Operation.equals("View")){
		strUrl = AllaboutmeURLverifer
				+ "MissPunchApplicationForm.aspx?Operation=&"+"AppliedMissPunchId="
				+ Appledmisspunchid + "&Role=" + Role1 + "&UserId="
				+ AuserId + "&MainRole=" + MainRole + "&InstituteId="
				+ InstituteId + "&FromPage=AllAboutMe"+"&SupervisorId="
				+ SupervissorId;
		}else{
			strUrl=  AllaboutmeURLverifer+ "MissPunchApplicationForm.aspx?Operation="+Operation+"&" + "AppliedMissPunchId="
					+ Appledmisspunchid + "&Role=" + Role1 + "&UserId="
					+ AuserId + "&MainRole=" + MainRole + "&InstituteId="
					+ InstituteId + "&FromPage=AllAboutMe";
		}}
		else {
			// Each value here goes through Uri.encode, so a name "A B" is sent as
			// AppliedUserName=A%20B. Role, MainRole and Operation are fixed to Applicant, Employee
			// and Add.
			strUrl = AllaboutmeURLverifer
					+ "MissPunchApplicationForm.aspx?AppliedUserId="
					+ Uri.encode(UserId)
					+ "&AppliedUserName="
					+ Uri.encode(Appliedname)
					+ "&"+"AttendanceDate="+Uri.encode(AttendanceDate)
					+"&UserType="+Uri.encode(struserType)+"&FromPage=Verifer"+"&Role=Applicant&"+"MainRole=Employee&Operation=Add&InstituteId="+Uri.encode(InstituteId);
		}

		progDailog = (ProgressBar) findViewById(R.id.progressBar3);
		progDailog.setProgress(0);
		progDailog.setMax(100);
		progDailog.getIndeterminateDrawable().setColorFilter(
				Color.parseColor("#FF4081"), PorterDuff.Mode.MULTIPLY);

		webView = (WebView) findViewById(R.id.Resultlayout1);
		// With overview mode and a wide viewport, a scale of 1 lets the page start zoomed out to
		// fit the screen width.
		webView.setInitialScale(1);
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		WebChromeClient cClient = new WebChromeClient();
		webView.setWebChromeClient(cClient);
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false leaves every key, including Back, to the WebView's default
				// handling.
				return false;
			}
		});

		// The client is attached before this load, so the first page also drives the progress bar
		// through onPageStarted and onPageFinished.
		webView.loadUrl(strUrl);
		progDailog.setProgress(0);
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progDailog.setVisibility(View.VISIBLE);
			progDailog.setProgress(0);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Defers to the default decision for each navigation, so redirects from the form stay
			// inside this WebView and reach onPageFinished.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progDailog.setVisibility(View.GONE);
			progDailog.setProgress(100);

			// Uses the WebView's current address rather than the url argument, so the check sees
			// the page actually shown.
			String currentUrl=	webView.getUrl().toString();

			String pageUrl = currentUrl;

			// the form redirects to one of these pages once it has been submitted
			if (pageUrl.contains("Employee_Attendance.aspx")) {
				// Finishing returns the user to whichever screen started this form.
				finish();
			}else if(pageUrl.contains("Leaves_ApprovalRequests.aspx")){
				try{
						// Removes the stored notification for this user and list id. A fresh
						// MainActivity is started, and the instance returned by getInstace is
						// closed.
						dbhelper.DeleteOldNotification(UserId, ListNotificationId);
						Intent intent = new Intent(RegulerzationAttendanceActivity.this,MainActivity.class);
						startActivity(intent);
						MainActivity.getInstace().finish();
					
				}catch(Exception e){
					// A failure is only printed, and the finish() below still closes this screen.
					e.printStackTrace();
				}
				finish();
			}
		}
		
	}
}
