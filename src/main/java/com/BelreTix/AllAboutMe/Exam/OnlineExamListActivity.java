/*
 * Shows the logged-in user's online exams in three tabs (Past, Today, Future), backed by the local
 * SQLite table "ExamListData". On creation it reads the session details and builds the tabs. It
 * then starts GetAllExam to fetch the list from the server, unless the launching intent's "flag"
 * extra is true or there is no network. GetAllExam posts the institute and user ids, splits each
 * returned row on "newcol", converts the rows through ExamListService, inserts or updates them in
 * the table, and queues question downloads for unfinished exams. It then rebuilds the tabs so
 * their activities reread the stored list; the refresh button runs the same fetch.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.MainActivity;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class OnlineExamListActivity extends TabActivity {

	Button onlineExamLogout;
	ImageButton onlineExamRefreshOnlineExamListImageView;
	ProgressBar OnlineExamRefreshProgressBar;
	DBHelperExamDetails dbHelper;
	SQLiteDatabase db;
	DBHelperExamDetails dbHelperExamDetails;
	Intent intent;
	TabHost.TabSpec spec;
	TabHost tabHost;

	TabActivity parent = (TabActivity) this.getParent();
	TextView onlineUser_tv;
	ArrayList<HashMap<String, String>> arrayhashmapInstitute;

	ImageView userProfilePic;

	String UserId = "";
	/* Get user logged in details from session management */
	HashMap<String, String> user;
	String DisplayName = null;
	String InstituteId = "";
	String sessionId = "";
	CommonCode commonCode = new CommonCode();
	com.BelreTix.AllAboutMe.CommonCode commonCodeVeri = new com.BelreTix.AllAboutMe.CommonCode();

	URLLinks url = new URLLinks();
	String VerifierURLverifer = url.VerifierURL;

	SessionManagement sessionManagement;
	IsConnectivity connectivity;

	String code = url.code;

	JSONParser jsonParser = new JSONParser();
	JSONObject jsonResponse;
	ArrayList<HashMap<String, String>> inboxList;
	Context context;
	JSONArray inbox = null;
	/**
	 * Becomes "true" after the first setTabActivitys call; it is compared with equals, so the
	 * initial "False" never matches.
	 */
	String flagTab = "False";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.online_exam_list_layout);

		/* Session Manager */
		sessionManagement = new SessionManagement(this);

		onlineExamLogout = (Button) findViewById(R.id.onlineExamLogout);
		onlineExamRefreshOnlineExamListImageView = (ImageButton) findViewById(R.id.onlineExamRefreshOnlineExamListImageView);
		OnlineExamRefreshProgressBar = (ProgressBar) findViewById(R.id.OnlineExamRefreshProgressBar);
		userProfilePic = (ImageView) findViewById(R.id.userProfilePic);

		dbHelperExamDetails = new DBHelperExamDetails(OnlineExamListActivity.this);

		onlineUser_tv = (TextView) findViewById(R.id.onlineExamListOnlineUserName);

		user = new HashMap<String, String>();

		// Get user details sharedpreferences
		user = sessionManagement.getUserDetails();
		// Each of these four keys must be in the session map, because calling toString on a
		// missing value throws and aborts onCreate.
		UserId = user.get("USERID").toString();
		InstituteId = user.get("INSTITUTE").toString();
		DisplayName = user.get("DISPLAYNAME").toString();
		sessionId = user.get("SESSIONID").toString();
		// USERTYPE is kept without toString, so a null here only makes the subscription check
		// below throw, and that exception is caught.
		struserType = user.get("USERTYPE");
		onlineUser_tv.setText("Hi " + DisplayName.toString() + ", ");

		onlineExamLogout.setText("Home");
		
		commonCode
				.ShowPicture(UserId + ".jpg", userProfilePic);

		// Without extras, examflag stays false and the server fetch is attempted.
		try {
			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {
				examflag = bundle.getBoolean("flag");
			}
		} catch (Exception e) {

		}

		connectivity = new IsConnectivity(this);

		// This helper's database is the one GetAllExam writes to; onDestroy closes it.
		dbHelper = new DBHelperExamDetails(getApplicationContext(), "DB_project", null, 2);
		db = dbHelper.getWritableDatabase();
		setTabActivitys();

		// With the flag set, the tabs are built only from what is already stored, and no request
		// is made.
		if (examflag) {
			setTabActivitys();
		} else {
			if (connectivity.hasNetwork()) {
				new SQLiteDatabase.CursorFactory() {

					@Override
					public Cursor newCursor(SQLiteDatabase arg0,
							SQLiteCursorDriver arg1, String arg2,
							SQLiteQuery arg3) {
						return null;
					}

				};
				// The request runs off the main thread, and the tabs are rebuilt in onPostExecute
				// once the reply has been stored.
				new GetAllExam().execute();

			} else {
				setTabActivitys();
			}
		}

		/* Home button click */
		onlineExamLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 comcode.writeToFile("OnlineExamListActivity", "Home button clicked");

				// Finishing after the start removes this screen from the back stack, so Back from
				// MainActivity does not return here.
				Intent intent = new Intent(OnlineExamListActivity.this,
						MainActivity.class);
				startActivity(intent);
				OnlineExamListActivity.this.finish();
			}
		});

		onlineExamRefreshOnlineExamListImageView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							boolean isNetworkAvailabel;

							isNetworkAvailabel = connectivity.hasNetwork();

							if (isNetworkAvailabel) {

								/* Sync on refresh */
								OnlineExamRefreshProgressBar.setProgress(0);

								// The table is emptied once the reply is parsed, so the list is
								// rebuilt only from the server response.
								GetAllExam getAllExam = new GetAllExam();
								getAllExam.clearExamList = true;
								getAllExam.execute();

								// The tags tab1, tab2 and tab3 are the ones setTabActivitys gives
								// the tabs. These calls run at once on the currently stored list,
								// while the fetch is still in progress; the tabs are rebuilt again
								// when it finishes.
								Previous_list_Activity activityPrevious = (Previous_list_Activity) getLocalActivityManager()
										.getActivity("tab1");
								activityPrevious.refreshContent();

								Today_list_Activity activityToday = (Today_list_Activity) getLocalActivityManager()
										.getActivity("tab2");
								activityToday.refreshContent();

								Next_list_Activity activityNext = (Next_list_Activity) getLocalActivityManager()
										.getActivity("tab3");
								activityNext.refreshContent();

							} else // no network
							{

								// The OK button has an empty listener, so tapping it only
								// dismisses the dialog.
								AlertDialog alertDialog = new AlertDialog.Builder(
										OnlineExamListActivity.this).create();

								// Setting Dialog Title
								alertDialog.setTitle("NO Network");

								// Setting Dialog Message
								alertDialog
										.setMessage("Please check your network connection");

								// Setting OK Button
								alertDialog.setButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								// Showing Alert Message
								alertDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		/* Subscription popup for students and parents */
		try {
			
			subscribeermesssage = (LinearLayout) findViewById(R.id.Exam_Subscribeermesssage);
			subcriTest = (TextView) findViewById(R.id.Exam_subcriTest);
			subcriTestSecond = (TextView) findViewById(R.id.Exam_subcriTestSecond);
			subscribeNow = (TextView) findViewById(R.id.Exam_SubscribeNow);
			
			// Only Student and Parent users get the subscription prompt; any other user type skips
			// it.
			if (struserType.equals("Student") || struserType.equals("Parent")) {
				
				context = this;
				commonCodeVeri.AllowSubcription(context,
						subscribeermesssage, subcriTest, subcriTestSecond,
						subscribeNow, connectivity,ModuleName,struserType);

			}
		} catch (Exception ex) {
		}
	}

	LinearLayout subscribeermesssage;
	TextView subcriTest; 
	TextView subcriTestSecond;
	TextView subscribeNow;
	String struserType = "";
	boolean examflag = false;
	com.BelreTix.AllAboutMe.CommonCode comcode =new com.BelreTix.AllAboutMe.CommonCode();
	
	/**
	 * Adds three tabs in order, tab1 Past, tab2 Today and tab3 Future, each starting its own list
	 * activity, and then selects Today.
	 */
	public void setTabActivitys() {
		// tabHost is still null on the first call, so clearing is only done once a previous call
		// has filled it. The tabs' activities go with their tabs, so that the rebuilt tabs start
		// them again on the stored list (the manager would hand back the old ones, as they were).
		if (flagTab.equals("true")) {
			tabHost.clearAllTabs();
			getLocalActivityManager().removeAllActivities();
		} else {
			flagTab = "true";
		}

		tabHost = getTabHost();

		intent = new Intent().setClass(this, Previous_list_Activity.class);
		spec = tabHost.newTabSpec("tab1").setIndicator("Past")
				.setContent(intent);

		tabHost.addTab(spec);

		intent = new Intent().setClass(this, Today_list_Activity.class);
		spec = tabHost.newTabSpec("tab2").setIndicator("Today")
				.setContent(intent);

		tabHost.addTab(spec);

		intent = new Intent().setClass(this, Next_list_Activity.class);
		spec = tabHost.newTabSpec("tab3").setIndicator("Future")
				.setContent(intent);

		tabHost.addTab(spec);

		// Index 1 is the second tab added, "Today".
		tabHost.setCurrentTab(1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this close, GetAllExam's onPostExecute sees db.isOpen() as false and writes
		// nothing.
		dbHelper.close();
	}

	/**
	 * Passed to AllowSubcription as the module name for the subscription prompt.
	 */
	String ModuleName = "My Exam";

	/**
	 * Carries no input parameters; it publishes Integer progress and yields the raw reply body as
	 * a String.
	 */
	class GetAllExam extends AsyncTask<android.R.integer, Integer, String> {

		int myProgress = 0;
		/**
		 * Set by the refresh button before execute, so the stored table is emptied before the
		 * reply is written.
		 */
		boolean clearExamList = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Hiding the refresh button while the task runs keeps it from starting a second fetch;
			// onPostExecute shows it again.
			onlineExamRefreshOnlineExamListImageView.setVisibility(View.GONE);
			OnlineExamRefreshProgressBar.setVisibility(View.VISIBLE);
		}


		@Override
		protected String doInBackground(android.R.integer... params) {
			// The bar steps through 30, 60, 90 and 120, which is four steps with 100 ms between
			// them. The last value exceeds a maximum of 100, and ProgressBar clamps it.
			while (myProgress < 100) {
				myProgress = myProgress + 30;
				publishProgress(myProgress);
				SystemClock.sleep(100);
			}

			JSONObject localJSONObject = new JSONObject();
			try {
				// If a put fails, the error is only printed and the body is sent with whatever
				// fields were added.
				localJSONObject.put("strInstituteId", InstituteId);
				localJSONObject.put("strUserId", UserId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A null reply skips parsing, but onPostExecute still restores the button and rebuilds
			// the tabs.
			String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer
					+ "GetOnlineExams_Students", localJSONObject.toString());

			return ResponceData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The database is closed once the activity is destroyed.
			if (!db.isOpen()) {
				return;
			}
			if (result != null) {
				try {

					ExamListService service = new ExamListService();

					jsonResponse = new JSONObject(result);

					// Getting JSON Array
					JSONArray jsonMainNode = jsonResponse.getJSONArray("d");

					for (int i = 0; i < jsonMainNode.length(); i++) {

						String strExam = jsonMainNode.get(i).toString();
						// Rows containing three empty fields in a row are skipped. Other rows are
						// split into fields, e.g. "12newcolMathsnewcolPending" gives ["12",
						// "Maths", "Pending"].
						if (!strExam.contains("newcolnewcolnewcol")) {
							String[] Token = strExam.split("newcol");
							service.Convertdata(Token);
						}

					}

					ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();

					inboxList = service.getExamList();
					// Clearing only after the reply parsed means a malformed reply, which throws
					// JSONException earlier, leaves the old rows in place.
					if (clearExamList) {
						dbHelperExamDetails.clearExamList("ExamListData");
					}

					// A single ContentValues is reused for every exam, so each put replaces the
					// previous exam's value for that key.
					ContentValues dbvalues = new ContentValues();

					for (HashMap<String, String> map : inboxList) {
						for (Map.Entry<String, String> mapEntry : map.entrySet()) {

							String strkey = mapEntry.getKey().toString();
							String strvalue = mapEntry.getValue().toString();

							// For exams that are neither Evaluated nor Completed, the questions
							// are fetched in the background by OnlineExamId, but only when they
							// are not already stored.
							if (strkey.equals("Status")) {
								if (!strvalue.equals("Evaluated")
										&& !strvalue.equals("Completed")) {

									boolean check = dbHelper
											.checkquetionsForExamIsdownloaded(map
													.get("OnlineExamId"));
									if (!check) {
										new getExamQuations(
												OnlineExamListActivity.this,
												InstituteId)
												.execute(map
														.get("OnlineExamId"));
									}

								}
								dbvalues.put(strkey, strvalue);
							} else if (strkey.equals("ScheduleDate")) {
								// ScheduleDate is stored as returned by getDatein_dd_mm_yyyy, not
								// as the server sent it.
								String tempdate = comcode
										.getDatein_dd_mm_yyyy(strvalue);
								dbvalues.put(strkey, tempdate);
							} else {
								dbvalues.put(strkey, strvalue);
							}
						}

						// Tags each row with the current user, and the update below uses the same
						// id.
						dbvalues.put("UserId", UserId);
						// SQLiteDatabase.insert returns -1 on failure, such as a row that already
						// exists. In that case only the existing row's Status and FLAG are
						// updated.
						long inserted = db.insert("ExamListData", null, dbvalues);
						if (inserted<=0) {
							dbHelper.updateExamFlag_and_Status(map
									.get("OnlineExamId"),map.get("Status"),map.get("FLAG"),UserId);
						} 
					}


				} catch (JSONException e) {
				}
			}
			// Runs whether or not a reply arrived, so the refresh button always comes back.
			onlineExamRefreshOnlineExamListImageView
					.setVisibility(View.VISIBLE);
			OnlineExamRefreshProgressBar.setVisibility(View.GONE);
			// If rebuilding the tabs throws, the existing tab activities are refreshed in place
			// instead.
			try {
				setTabActivitys();
			} catch (Exception e) {
				Previous_list_Activity activityPrevious = (Previous_list_Activity) getLocalActivityManager()
						.getActivity("tab1");
				activityPrevious.refreshContent();

				Today_list_Activity activityToday = (Today_list_Activity) getLocalActivityManager()
						.getActivity("tab2");
				activityToday.refreshContent();

				Next_list_Activity activityNext = (Next_list_Activity) getLocalActivityManager()
						.getActivity("tab3");
				activityNext.refreshContent();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values[0] is the latest step published by doInBackground.
			OnlineExamRefreshProgressBar.setProgress(values[0]);
		}

	}
}
