/*
 * Shows a web-based registration form for the signed-in user in a WebView, then returns to
 * Edit_TableActitvity. onCreate reads the user's identity from SessionManagement and a set of
 * timetable extras from the launching Intent. It builds the form URL from the session values and
 * configures and loads the WebView. MyWebViewClient drives the progress bar and calls NextFragment
 * once a finished page's URL carries "flag=True". NextFragment and onBackPressed both send the
 * same stored extras back to Edit_TableActitvity, plus a "FromVisting" marker.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class VistingFaclty  extends Activity {
	WebView  webView;
	WebView   result1;
	ProgressBar progDailog;
	CommonCode commonCode=new CommonCode();
	String color1;
	URLLinks  url=new URLLinks();
	String allaboutmelink="https://www.campus-portal.example/";
	HashMap<String, String> user = new HashMap<String,String>();
	IsConnectivity connectivity;
	String dayOfWeek,STARTTIME1="",ENDTIME1="";
	TextView subcriTest,subscribeNow,textView,subcriTestSecond;
	SessionManagement sessionManagement;
	String resourceid="",EVENTID="";
	String strUrl="";
	LinearLayout subscribeermesssage;
	String UserId="";
	String InstituteId="";
	String struserType="";
	String DisplayName="";
	String strDesignation="";
	String strYear="";
	String SessionId="";
	String strCourseClassId="";
	String strResource="";
	String strIME="";
	String Periodseq="",Coursesubjcetid="";
	String MARGESLOT="",TEACHERID="",DaySelectionId="",CourseClassSubjectCode="",SubjectName="",
			ACTIVITYTYPE="",starttime="",endtime="";
	String teachername="",class1="",subjectname="",EventClassId="",COURSEUNITSUBJECTID="";
 String courseclassid="";
Context context;
	String DroppedEventId="",overridenevent="",EventType="",Location="",TimeData="",DayOfWeek1="",BatchId1="",PeriodSequence="",
			OverrideStratDate="",OverrideEndDate="";
	/**
	 * Base address of the registration form; onCreate appends the page name and query string to
	 * it.
	 */
	String AllaboutmeURLverifer="https://www.staff-registry.example/";
	String ModuleName="Visting";
	ArrayList<HashMap<String, String>> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visting_layout);
		// Styling is wrapped so that a theme without an action bar, where getActionBar returns
		// null, only logs the exception and the rest of onCreate still runs.
		try{
			ActionBar mActionBar = getActionBar();
			mActionBar.setBackgroundDrawable(new ColorDrawable(0xff00ACC1));
			mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));
			// setStatusBarColor and the system-bar flags exist only from API 21, so older devices
			// keep their default status bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.primarydark21));

			}
		}catch (Exception e){
			e.printStackTrace();
		}
		sessionManagement = new SessionManagement(VistingFaclty.this);
		user = sessionManagement.getUserDetails();

		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName=user.get("DISPLAYNAME");
		strDesignation=user.get("DESIGNATION");
		strYear=user.get("YEAR");
		SessionId=user.get("SESSIONID");
		Intent intent = getIntent();
		// Each extra read with toString must be present in the launching Intent; a missing one
		// makes getStringExtra return null and the call throw, which aborts onCreate.
		courseclassid=intent.getStringExtra("CourseClassId").toString();
		Periodseq=intent.getStringExtra("PERIODSEQ").toString();
		Coursesubjcetid=intent.getStringExtra("COURSECLASSSUBJECTID").toString();
		ACTIVITYTYPE=intent.getStringExtra("ACTIVITYTYPE").toString();
		class1=intent.getStringExtra("CLASS").toString();
		teachername=intent.getStringExtra("TEACHFULLNAME").toString();
		starttime=intent.getStringExtra("STARTTIME").toString();
		endtime=intent.getStringExtra("ENDTIME").toString();
		subjectname=intent.getStringExtra("SUBJECTFULLNAME").toString();
		DroppedEventId=intent.getStringExtra("EVENTID").toString();
		dayOfWeek=intent.getStringExtra("DAYOFWEEK").toString();
		ENDTIME1=intent.getStringExtra("ENDTIME1").toString();
		STARTTIME1=intent.getStringExtra("STARTTIME1").toString();

		OverrideStratDate=intent.getStringExtra("OverrideStratDate").toString();
		OverrideEndDate=intent.getStringExtra("OverrideEndDate").toString();
		// This list is only passed on to the next activity; it stays null if the launcher did not
		// supply "arramap".
		list=(ArrayList<HashMap<String, String>>)intent.getSerializableExtra("arramap");

		TEACHERID=intent.getStringExtra("TEACHERID").toString();
		MARGESLOT=intent.getStringExtra("MARGESLOT").toString();
		COURSEUNITSUBJECTID=intent.getStringExtra("COURSEUNITSUBJECTID").toString();
		color1=intent.getStringExtra("Color").toString();
		// Session values are concatenated without URL encoding; for example InstituteId "5",
		// UserId "12" and USERTYPE "S" give
		// "...VisitingEmployeeRegistrationForm.aspx?InstituteId=5&SelectedUserId=12&USERTYPE=S&FromPage=AllAboutMe".
		strUrl=AllaboutmeURLverifer+"VisitingEmployeeRegistrationForm.aspx?InstituteId="+InstituteId+"&SelectedUserId="+UserId+"&USERTYPE="+struserType+"&FromPage=AllAboutMe";

		progDailog = (ProgressBar) findViewById(R.id.progressBar3);
		progDailog.setProgress(0);
		progDailog.setMax(100);
		progDailog.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF4081"), PorterDuff.Mode.MULTIPLY);
		webView = (WebView) findViewById(R.id.visting);
		// The smallest initial scale, together with overview mode and a wide viewport, makes the
		// page open zoomed out to the screen width.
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
		// Returning false never consumes a key, so the WebView keeps its default key handling and
		// Back still reaches onBackPressed.
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		webView.loadUrl(strUrl);
		progDailog.setProgress(0);
	}
	/**
	 * Shows the progress bar for each page load, including redirects, and watches finished pages
	 * for the completion flag.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progDailog.setVisibility(View.VISIBLE);
			progDailog.setProgress(0);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Keeps the default behaviour, so links and redirects load inside this WebView and are
			// not handed to an external browser.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The bar is hidden before the completion check, so it is gone even when the activity
			// is about to close.
			progDailog.setVisibility(View.GONE);
			progDailog.setProgress(100);
			// The registration page signals completion through the URL
			if(webView.getUrl().contains("flag=True")){
				// Runs on every finished page whose URL contains the flag, so a page that reloads
				// with the flag would start the next activity again.
				NextFragment();
			}

		}

	}

	/**
	 * Calling finish first only schedules this activity's destruction, so startActivity below
	 * still launches the next screen. The extras must stay identical to those in onBackPressed so
	 * the target sees the same state either way.
	 */
	private void NextFragment() {
		finish();
		Intent intent = new Intent(VistingFaclty.this,Edit_TableActitvity.class);
		intent.putExtra("CourseClassId",courseclassid);
		intent.putExtra("PERIODSEQ",Periodseq);
		intent.putExtra("COURSECLASSSUBJECTID",Coursesubjcetid);
		intent.putExtra("ACTIVITYTYPE",ACTIVITYTYPE);
		intent.putExtra("SUBJECTFULLNAME",subjectname);
		intent.putExtra("CLASS",class1);
		intent.putExtra("STARTTIME",starttime);
		intent.putExtra("ENDTIME",endtime);
		intent.putExtra("TEACHFULLNAME",teachername);
		intent.putExtra("EVENTID",DroppedEventId);
		intent.putExtra("DAYOFWEEK",dayOfWeek);
		intent.putExtra("ENDTIME1",ENDTIME1);
		intent.putExtra("STARTTIME1",STARTTIME1);
		intent.putExtra("OverrideStratDate",OverrideStratDate);
		intent.putExtra("OverrideEndDate",OverrideEndDate);
		// The constant value lets Edit_TableActitvity tell that it was reopened from this screen.
		intent.putExtra("FromVisting","FromVisting");
		intent.putExtra("arramap",list);
		intent.putExtra("TEACHERID", TEACHERID);
		intent.putExtra("MARGESLOT", MARGESLOT);
		intent.putExtra("COURSEUNITSUBJECTID", COURSEUNITSUBJECTID);
		intent.putExtra("Color",color1);

		startActivity(intent);

	}
	/**
	 * Backing out forwards the same extras as NextFragment, so a change to either list of keys has
	 * to be made in both.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

		Intent intent = new Intent(VistingFaclty.this,Edit_TableActitvity.class);
		intent.putExtra("CourseClassId",courseclassid);
		intent.putExtra("PERIODSEQ",Periodseq);
		intent.putExtra("COURSECLASSSUBJECTID",Coursesubjcetid);
		intent.putExtra("ACTIVITYTYPE",ACTIVITYTYPE);
		intent.putExtra("SUBJECTFULLNAME",subjectname);
		intent.putExtra("CLASS",class1);
		intent.putExtra("STARTTIME",starttime);
		intent.putExtra("ENDTIME",endtime);
		intent.putExtra("TEACHFULLNAME",teachername);
		intent.putExtra("EVENTID",DroppedEventId);
		intent.putExtra("DAYOFWEEK",dayOfWeek);
		intent.putExtra("ENDTIME1",ENDTIME1);
		intent.putExtra("STARTTIME1",STARTTIME1);
		intent.putExtra("OverrideStratDate",OverrideStratDate);
		intent.putExtra("OverrideEndDate",OverrideEndDate);
		intent.putExtra("FromVisting","FromVisting");
		intent.putExtra("arramap",list);
		intent.putExtra("TEACHERID", TEACHERID);
		intent.putExtra("MARGESLOT", MARGESLOT);
		intent.putExtra("COURSEUNITSUBJECTID", COURSEUNITSUBJECTID);
		intent.putExtra("Color",color1);
		startActivity(intent);
	}

}
