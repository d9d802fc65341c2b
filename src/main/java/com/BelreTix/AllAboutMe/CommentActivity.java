/*
 * Shows the comment thread of one notification and posts the user's new comments to it. onCreate
 * reads the signed-in user from SessionManagement and the notification from the intent extras,
 * builds the CustomFiled filter, and starts a timer. Every five seconds that timer's TimeDisplay
 * task, on the main thread, calls GetAllComment to redraw the thread through SetData and
 * GetEndDiscusionFlag to refresh Param6. The submit button sends text through SubmitComment or,
 * for a birthday, through SendBirthdayNotification followed by SubmitCommentForBirthday; a sent
 * comment also leaves rows in local SQLite tables and starts PendingTaskSynchronisation. Many
 * String fields, such as ReciverUserId, Param2, Param6 and CustomFiled, are shared by these
 * methods and rewritten by server callbacks, so the values a request uses depend on which replies
 * have already arrived.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley replies and the posted TimeDisplay work both run on the main thread, so the fields below
 * are written from that thread; the timer thread itself only posts to mHandler.
 */
public class CommentActivity extends Activity  {
	//declaration of varaibles
	LinearLayout MainL;
	RelativeLayout Maillayout;

	EmojIconActions emojIcon;
	TextView Titledescrption;
	LinearLayout messageRelativeLayout;
	private boolean stop = false;
	EmojiconEditText emojiconEditText;
	ImageView emojiImageView,SubmitButton,submitButton;
	RecyclerView recyclerView;
	View rootView;
	ScrollView scrollView;
	ProgressDialog progressDialog;
	/**
	 * Built while the activity is constructed on the main thread, so it posts onto the main
	 * looper; TimeDisplay uses it to leave the timer thread before touching views.
	 */
	private Handler mHandler = new Handler();
	Context context;
	MenuItem menuItem;
	SQLiteDatabase db;
	TextView EndedFlag;
	/**
	 * UserId becomes StudentId before each send and goes into the push batch row. ReciverUserId
	 * equal to "True" routes sending to the Notification_<Param2> entity. EncoededMsg holds the
	 * URL-encoded text that getCustom and getCustom1 embed.
	 */
	String UserId ="",ReciverUserId="",EncoededMsg="";

	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(this);
	URLLinks url = new URLLinks();
	String VerifierURLverifer = "https://www.portal.example/PopulateListsWebservice.asmx/",VerifierURLverifer1 = "https://www.service.example/androidwebservice.asmx/";
	String MessageURL = "https://www.portal.example/eVidyaEventHandlerWebservice.asmx/";
	String VerifierServiceProviderURL = "https://www.service.example/WebServiceProvider.asmx/";
	CommonCode commonCode = new CommonCode();
	HashMap<String, String> user = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
	/**
	 * BdayFlag and Param6 are compared with "True": BdayFlag selects the birthday filter and
	 * sending path, and Param6 marks an ended discussion. Param5 is a $-separated list of user ids
	 * checked by onCreateOptionsMenu. Message keeps the raw, unencoded text written into the push
	 * row.
	 */
	String CustomFiled = "",NotificationId ="",Message="",MessageCustom ="",Param3="",BdayFlag ="",Param2="",Param5 ="",Param6 ="",NotificationEvent ="",ShortDiscription ="",LongDiscritpion = "",StudentId = "",Status = "",InstituteId ="",SessionId = "",IMEI = "",struserType="",Param1 = "",DisplayName = "",Message1 = "";
	String DateTime = "";
	IsConnectivity connectivity ;
	String PersonName = "";
	String DuplicateUserId = "";
	SessionManagement sessionManagement;
	private Timer mTimer = null ;
	private RequestQueue commentQueue = null;
	/**
	 * String form of the last comment reply that was drawn; GetAllComment skips a reply equal to
	 * it, so an unchanged thread is not redrawn every five seconds.
	 */
	private String lastCommentsResponse = null;
	/**
	 * GetAllComment replaces map with a new HashMap for every entry, so after a poll it holds the
	 * reply's last comment.
	 */
	HashMap<String, String> map = new HashMap<String, String>() ;
	HashMap<String, String> map1 = new HashMap<String, String>();
	public static final int notify = 5000;  //interval in milliseconds between two refreshes of the comments

	//method for on Create function
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comment_layout);


			//get user details from share pref
			sessionManagement=new SessionManagement(this);
			user=sessionManagement.getUserDetails();
			connectivity = new IsConnectivity(this);
			StudentId = user.get("USERID");
			InstituteId = user.get("INSTITUTE");
			SessionId = user.get("SESSIONID");
			DisplayName = user.get("DISPLAYNAME");
			IMEI = user.get("IMEI");
			struserType=user.get("USERTYPE");
			// Replaces the helper created in the field initialiser; db is the writable database
			// that SendPushNotification and storeNotificationInDB insert into.
			dbhelper = commonCode.getdbhelper(CommentActivity.this);
			db = dbhelper.getWritableDatabase();

			//change action bar
			try {
				// getActionBar returns null when the theme has no action bar; the
				// NullPointerException is caught below, and that also skips the status-bar
				// colouring in the same try.
				ActionBar mActionBar = getActionBar();
				mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
				mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));
			if (android.os.Build.VERSION. SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = this.getWindow();
					// clear FLAG_TRANSLUCENT_STATUS flag:
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					// setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
					// set and FLAG_TRANSLUCENT_STATUS cleared, so the two flag calls come first.
					window.setStatusBarColor(this.getResources().getColor(R.color.primarydark21));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			context=this;

			Bundle bundle = getIntent().getExtras();
		        if (bundle != null) {
			   // getString returns null for a missing key, and toString on null throws. The catch
			   // then leaves that field and every later one in this block at its "" default, so
			   // the order of these reads matters when an extra is absent.
			   try{
				//read passes parameters from one activity to another activity
				NotificationId = bundle.getString("strLIstnotificationID").toString();
				Param3 = bundle.getString("Param3").toString();
				Param5 = bundle.getString("Param5").toString();
				ReciverUserId = bundle.getString("Param1").toString();
				Param2 = bundle.getString("Param2").toString();
				Param6 = bundle.getString("Param6").toString();
				BdayFlag  = bundle.getString("BdayFlag").toString();
				ShortDiscription = bundle.getString("ShortDiscription").toString();
				LongDiscritpion = bundle.getString("LongDiscription").toString();
				NotificationEvent = bundle.getString("NotificationEvent").toString();
}catch(Exception e){
e.printStackTrace();
	}
        }


			// With no network at start no request is sent, but the timer is still scheduled, so
			// loading begins on the first tick that finds a network.
			try {
				//check network is connected or not
				if(connectivity.hasNetwork()){

					//check birthday flag for more details is related to birthday or not
					GetBirthdayFlag();
					// GetBirthdayFlag only queues a request, so this test and the filter built
					// next still use the intent's BdayFlag and Param2. The Param2 from its reply
					// reaches the filter at the next TimeDisplay tick, which rebuilds CustomFiled.
					if (BdayFlag.equals("True")) {
						//call GetCustomFiled1
						CustomFiled = GetCustomFiled1();
					} else {
						//call GetCustomFiled
						CustomFiled = GetCustomFiled();
					}
	   			    //call getallcomment webservice
					GetAllComment();

				}
				// mTimer is still null the first time onCreate runs, so a new Timer is made. Delay
				// 0 runs the first TimeDisplay tick at once, and later ticks follow every notify
				// (5000) ms.
				if (mTimer != null) {
					mTimer.cancel();
				} else {
					// recreate new
					mTimer = new Timer();
				}
				// schedule task
				mTimer.scheduleAtFixedRate(new TimeDisplay(), 0, notify);


			} catch (Exception e) {

				e.printStackTrace();
			}

			// Volley delivers replies on the main thread, which stays busy in onCreate until it
			// returns. A reply that draws into MainL or scrollView therefore cannot arrive before
			// these lookups, even though the first requests were queued above.
			scrollView = (ScrollView) findViewById(R.id.scrollView12);
			EndedFlag = (TextView) findViewById(R.id.endedflag);
			Maillayout = (RelativeLayout) findViewById(R.id.layout2);
			Titledescrption = (TextView) findViewById(R.id.titledesc);
			emojiImageView = (ImageView) findViewById(R.id.emoji_btn);
			MainL = (LinearLayout) findViewById(R.id.layout1);
			messageRelativeLayout = (LinearLayout) findViewById(R.id.messageRelativeLayout);
			SubmitButton = (ImageView) findViewById(R.id.button1);
			emojiconEditText = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
			// EmojIconActions ties the emoji popup to Maillayout as its root, to the edit text and
			// to the toggle icon; setIconsIds sets the keyboard and smiley images the toggle
			// switches between.
			emojIcon = new EmojIconActions(this, Maillayout, emojiconEditText, emojiImageView);
			emojIcon.ShowEmojIcon();
			emojIcon.setIconsIds(R.drawable.ic_action_keyboard, R.drawable.smiley);
			try {
				//when used as birthday details in detail view for birthday details
				String[] SplitDiscription = LongDiscritpion.split(" ");
				// For a birthday the title uses the first and third space-separated words of
				// LongDiscription: "w0 w1 w2 ..." gives "It's, w0 w2 birthday today.". Fewer than
				// three words throws, and the catch leaves the layout's own title text.
				if (NotificationEvent.equals("BirthdayAlert")) {

					Titledescrption.setText("It's, " + SplitDiscription[0] + " " + SplitDiscription[2] + " birthday today.");
				} else if (NotificationEvent.equals("Assignment")) {

					Titledescrption.setText("Discussion on an assignment "+ShortDiscription);
				} else {
					Titledescrption.setText("Discussion on "+ShortDiscription);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
				@Override
				public void onKeyboardOpen() {
					Log.e("GCMDemo", "Keyboard opened!");
				}

				@Override
				public void onKeyboardClose() {
					Log.e("GCMDemo", "Keyboard closed");
				}
			});

			// Param6 "True" marks an ended discussion: the banner is shown, and each direct child
			// of the message bar and the edit text are disabled. This runs once with the intent's
			// value; later values from GetEndDiscusionFlag are applied only in the submit handler
			// below.
			if(Param6.equals("True")){
				EndedFlag.setVisibility(View.VISIBLE);
				for(int i = 0;i<messageRelativeLayout.getChildCount();i++){
					View view = messageRelativeLayout.getChildAt(i);
					view.setEnabled(false);
				}
				emojiconEditText.setEnabled(false);



			}       //on submit button
			SubmitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					String mesgtext = emojiconEditText.getText().toString();


					// Checks run in this order: ended discussion, then empty text (whitespace-only
					// text passes). Then ReciverUserId "True" goes straight to SubmitComment;
					// otherwise BdayFlag "True" takes the birthday path, and anything else goes to
					// SubmitComment.
					if(!Param6.equals("True")){
							if(!mesgtext.equals("")){

								if(!ReciverUserId.equals("True")){

									if(BdayFlag.equals("True")){
										// The birthday path checks the network before sending. The
										// SubmitComment paths send without a check, and a failed
										// request is dropped by its empty error listener.
										if(connectivity.hasNetwork()){
											SendBirthdayNotification();
										}else{
											commonCode.NoInternetConnctionCheck(CommentActivity.this);
										}
									}else{
										// Both branches set UserId to StudentId, so the comparison
										// with Param3 does not change the value.
										if(StudentId.equals(Param3)){
											UserId = StudentId;}
										else {

											UserId = StudentId;
										}
										Message = emojiconEditText.getText().toString();
										// Message keeps the raw text for the push row and
										// EncoededMsg the encoded text that getCustom reads; both
										// must be set before getCustom and SubmitComment run.
										EncoededMsg = encodeEmoji(Message);
										MessageCustom = getCustom();
										SubmitComment();
									}
								}else{
									if(StudentId.equals(Param3)){
										UserId = StudentId;}
									else {

										UserId = StudentId;
									}
									Message = emojiconEditText.getText().toString();
									EncoededMsg = encodeEmoji(Message);
									MessageCustom = getCustom();
									SubmitComment();
								}

							}else{

								Toast.makeText(CommentActivity.this,"Please enter text",Toast.LENGTH_SHORT).show();
							}

					}else{

						// Reached when the latest Param6, possibly updated by a poll since
						// onCreate, is "True"; the same disabling as in onCreate is applied when
						// the user tries to send.
						if(Param6.equals("True")){

							EndedFlag.setVisibility(View.VISIBLE);
							for(int i = 0;i<messageRelativeLayout.getChildCount();i++){
								View view = messageRelativeLayout.getChildAt(i);
								view.setEnabled(false);
							}
							emojiconEditText.setEnabled(false);
						}

					}



				}
			});

	}

	/*To encode Emoji*/
	public static String encodeEmoji(String message) {
		// URLEncoder with UTF-8 turns a space into "+", an emoji into the percent-escaped bytes of
		// its UTF-8 form, and a comma or "=" into %2C or %3D, so "hi, you" becomes "hi%2C+you".
		// Java always supports UTF-8, so the catch returning the text unchanged does not run for
		// this charset.
		try {
			return URLEncoder.encode(message,
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			return message;
		}
	}

	/*To decode Emoji*/
	public static String decodeEmoji(String message){
		// Reverses encodeEmoji and turns "+" back into a space. A "%" not followed by two hex
		// digits makes URLDecoder throw IllegalArgumentException, which is not caught here and
		// reaches the caller.
		try {
			return URLDecoder.decode(message,
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			return message;
		}
	}

	/**
	 * Sends the part after the first "_" of NotificationId to GetNotificationIdFlag, so
	 * "INSI1_319" gives "319". The reply's "d" string is parsed as a JSON array and each entry
	 * overwrites ReciverUserId and Param2, so the last entry wins; the comments are then reloaded.
	 * A NotificationId without "_" throws before any request, and the catch skips it.
	 */
	private void GetBirthdayFlag() {

		try{

			String NotifiId = NotificationId.split("_")[1];
			JSONObject localjsonobject = new JSONObject();

			localjsonobject.put("NotificationId", NotifiId);
			String URL = VerifierURLverifer1 + "GetNotificationIdFlag";
			// A new queue is made for this one call, unlike the shared poll queue from
			// getCommentQueue.
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			JsonObjectRequest jsObjRequest =new JsonObjectRequest(Request.Method.POST, URL, localjsonobject
				, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					String food = String.valueOf(response);
					try {

						String strJsonobject = response.optString("d");
						JSONArray jsonMainNode = new JSONArray(strJsonobject);
						for (int i = 0; i < jsonMainNode.length(); i++) {
							map = new HashMap<String, String>();
							JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);
							ReciverUserId = jsonlocalObject.getString("Param1");
							Param2 = jsonlocalObject.getString("Param2");
						}
						GetAllComment();

					}catch(Exception e){e.printStackTrace();}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {


				}
			});
			requestQueue.add(jsObjRequest);
		}catch(Exception e){e.printStackTrace();}

	}

	//method for get end discussion flag from server
	private void GetEndDiscusionFlag() {

		// Runs on every tick. The Param6 of the reply's last entry becomes the ended flag read by
		// the submit handler; an empty array leaves Param6 as it was.
		try{

			JSONObject localjsonobject = new JSONObject();
			String NotifiId = NotificationId.split("_")[1];

			localjsonobject.put("NotificationId", NotifiId);
			String URL = VerifierURLverifer1 + "GetDiscussionEnededFlag";
			// Uses the shared queue, so the stop in onDestroy also covers these polls.
			RequestQueue requestQueue = getCommentQueue();
			JsonObjectRequest jsObjRequest =new JsonObjectRequest(Request.Method.POST, URL, localjsonobject
				, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					String food = String.valueOf(response);
					try {

						String strJsonobject = response.optString("d");
						JSONArray jsonMainNode = new JSONArray(strJsonobject);
						for (int i = 0; i < jsonMainNode.length(); i++) {

							JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);
							Param6 = jsonlocalObject.getString("Param6").toString();
						}
					}catch(Exception e){e.printStackTrace();}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});
			requestQueue.add(jsObjRequest);
		}catch(Exception e){e.printStackTrace();}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_item_enddiscussion, menu);
		//get details of enddiscusion where endiscussiom menu shown
		String[] DiscussionFlag = Param5.split("\\$");
		// Param5 is split on "$", which is escaped because split takes a regex and a bare "$"
		// matches the end of input. "12$45$78" with StudentId "45" makes menu item 0 visible, and
		// the loop stops at the first match. An empty Param5 yields one empty entry, which matches
		// only an empty StudentId.
		for (int i = 0; i < DiscussionFlag.length; i++) {
			String Flag = DiscussionFlag[i];

			if (Flag.equals(StudentId)) {
				menuItem = menu.getItem(0).setVisible(true);
			}
			if (Flag.equals(StudentId)) {
				break;
			}
		}
		return true;
	}
	//ask for confirmation before ending the discussion
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The end-discussion item opens a Yes/No dialog; any other item goes to the default
		// handling.
		boolean result = true;

		if (item.getItemId() == R.id.enddiscussion) {

			AlertDialog.Builder alertDialog;
			//alert dilog is set according to version
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				alertDialog = new AlertDialog.Builder(this,R.style.alert);
			}else{

				alertDialog = new AlertDialog.Builder(this);
			}

			alertDialog.setTitle("Alert");
			alertDialog.setMessage("Are you sure do you want end discussion.");
			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			// With no network, Yes closes the dialog without sending anything and without showing
			// a message.
			alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					//call EndDiscussion() method.
					if(connectivity.hasNetwork()){
						EndDiscussion();
					}

				}
			});
			alertDialog.create();
			alertDialog.show();
		} else {

			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	//method to end discussion of the current notification

	private void EndDiscussion() {
		// Sends the numeric part of NotificationId, the session id and the IMEI to EndDiscussion.
		// A "d" of "success" closes this screen and "Invalid Session" shows the session-timeout
		// dialog; any other reply or a failed request leaves the screen as it is.
		try{
			String NotifiId = NotificationId.split("_")[1];
			JSONObject localjsonobject = new JSONObject();

			localjsonobject.put("NotificationId", NotifiId);
			localjsonobject.put("sessionid", SessionId);
			localjsonobject.put("IMEI", IMEI);
			String URL = VerifierURLverifer1 + "EndDiscussion";
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			JsonObjectRequest jsObjRequest =new JsonObjectRequest(Request.Method.POST, URL, localjsonobject
				, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					String gifs = String.valueOf(response);
					try {
						String strJsonobject = response.optString("d");
						if(strJsonobject.equals("success")){
							finish();

						}else if(strJsonobject.equals("Invalid Session")){
							commonCode.showSessionTimeoutDialog(CommentActivity.this,sessionManagement);
						}

					}catch(Exception e){e.printStackTrace();}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});
			requestQueue.add(jsObjRequest);
		}catch(Exception e){e.printStackTrace();}

	}



	//method usef by webserice userid and variable userid value in which various usage of activity required
	public String getCustom() {
		// Builds the comma-separated key=value list sent as customfield to HandleEvent. Every
		// NotificationEvent branch yields the same text; only ReciverUserId "True" differs, using
		// Notification_<Param2>_Comment as EntityId. EncoededMsg "hi%2C+you" and NotificationId
		// "INSI1_319" give
		// "Comment=hi%2C+you,EntityType=Notification,EntityId=INSI1_319_Comment,InstituteId=...,PersonName=...",
		// and the encoding keeps typed commas and "=" from becoming separators.
		String Data;

		if(ReciverUserId.equals("True")){
			Data = "Comment=" + EncoededMsg + ",EntityType=Notification,EntityId=Notification_" + Param2 + "_Comment,InstituteId=" + InstituteId + ",PersonName=" + DisplayName;
		}else{
			if(NotificationEvent.equals("Assignment")){
				Data = "Comment=" + EncoededMsg + ",EntityType=Notification,EntityId=" + NotificationId + "_Comment,InstituteId=" + InstituteId + ",PersonName=" + DisplayName;

			}else if(NotificationEvent.equals("Discussions")){
				Data = "Comment=" + EncoededMsg + ",EntityType=Notification,EntityId=" + NotificationId + "_Comment,InstituteId=" + InstituteId + ",PersonName=" + DisplayName;

			}else if(NotificationEvent.equals("Circular")){
				Data = "Comment=" + EncoededMsg + ",EntityType=Notification,EntityId=" + NotificationId + "_Comment,InstituteId=" + InstituteId + ",PersonName=" + DisplayName;

			}else if(NotificationEvent.equals("GeneralDiscussion")){
				Data = "Comment=" + EncoededMsg + ",EntityType=Notification,EntityId=" + NotificationId + "_Comment,InstituteId=" + InstituteId + ",PersonName=" + DisplayName;

			}else {
				Data = "Comment=" + EncoededMsg + ",EntityType=Notification,EntityId=" + NotificationId + "_Comment,InstituteId=" + InstituteId + ",PersonName=" + DisplayName;
			}

		}

		return Data;
	}

	//method usef by webserice userid and variable key value custlm filed passed to server


	public String getCustom1(String strJsonobject) {

		// Builds the same list as the ReciverUserId case of getCustom, but the EntityId takes the
		// id returned by SendBirthdayNotification instead of Param2.
		return "Comment=" + EncoededMsg + ",EntityType=Notification,EntityId=Notification_" + strJsonobject + "_Comment,InstituteId=" + InstituteId + ",PersonName=" + DisplayName;
	}
	//method to pass to sener event custom and text of comment

	private void SubmitComment() {

		// Posts the comment event with MessageCustom, which the caller must set first. On
		// "success" the input is cleared and the thread reloaded; the new comment makes the reply
		// differ from lastCommentsResponse. Push rows are then written, and
		// PendingTaskSynchronisation starts only after they exist. Other replies and failures
		// leave the typed text in place.
		try{


			JSONObject localjsonobject = new JSONObject();
			localjsonobject.put("userid", StudentId);
			localjsonobject.put("sessionid", SessionId);
			localjsonobject.put("eventName", "EntityDiscussionComment");
			localjsonobject.put("customfield", MessageCustom);

			String URL = MessageURL + "HandleEvent";
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			JsonObjectRequest jsObjRequest =new JsonObjectRequest(Request.Method.POST, URL, localjsonobject
				, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					String gifs = String.valueOf(response);
					ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
					try {

						String strJsonobject = response.optString("d");

						if (strJsonobject.equals("success")) {


							emojiconEditText.getText().clear();
							GetAllComment();


								SendPushNotification();
								Intent MessageIntent = new Intent(CommentActivity.this, PendingTaskSynchronisation.class);
								startService(MessageIntent);
						}
					}catch(Exception e){e.printStackTrace();}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});
			requestQueue.add(jsObjRequest);
		}catch(Exception e){e.printStackTrace();}
	}

	//method to pass to sener event custom and text of birthday sent


	private void SubmitCommentForBirthday(String strJsonobject) {

		// Second step of a birthday wish: the text is read again from the edit text and encoded,
		// and the EntityId uses the id from the first step. On "success" push rows are written,
		// the service is started and the screen closes; otherwise the dialog is dismissed and the
		// screen stays with the text.
		try{
			String mesgtext = emojiconEditText.getText().toString();
			String NotifiId = NotificationId.split("_")[1];
			EncoededMsg = encodeEmoji(mesgtext);
			Message = mesgtext;
			UserId = StudentId;
			MessageCustom = getCustom1(strJsonobject);
			// progressDialog is a field shared with SendBirthdayNotification, whose dialog is
			// dismissed before this one is shown.
			progressDialog = new ProgressDialog(CommentActivity.this,R.style.alert);
			progressDialog.setMessage("Loadding");
			progressDialog.show();
			JSONObject localjsonobject = new JSONObject();
			localjsonobject.put("userid", StudentId);
			localjsonobject.put("sessionid", SessionId);
			localjsonobject.put("eventName", "EntityDiscussionComment");
			localjsonobject.put("customfield", MessageCustom);

			String URL = MessageURL + "HandleEvent";
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			JsonObjectRequest jsObjRequest =new JsonObjectRequest(Request.Method.POST, URL, localjsonobject
				, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					String gifs = String.valueOf(response);
					progressDialog.dismiss();
					ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
					try {
						String strJsonobject = response.optString("d");

						if(strJsonobject.equals("success")) {
							SendPushNotification();

							Intent MessageIntent = new Intent(CommentActivity.this, PendingTaskSynchronisation.class);
							startService(MessageIntent);
							finish();

						}
					}catch(Exception e){
						e.printStackTrace();
						progressDialog.dismiss();
					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					progressDialog.dismiss();

				}
			});
			requestQueue.add(jsObjRequest);
		}catch(Exception e){e.printStackTrace();}
	}

	//method to pass variables for getcustom field

	private String GetCustomFiled() {

		//Entity^Notification|EntityId^INSI1_319_Comment
		if(NotificationEvent.equals("Assignment")){
			// All branches yield the same filter for NotificationId. The method writes CustomFiled
			// as well as returning it, and callers assign the result to it again.
			CustomFiled = "Entity^Notification|EntityId^" + NotificationId + "_Comment";

		}else if(NotificationEvent.equals("Discussions")){
			CustomFiled = "Entity^Notification|EntityId^" + NotificationId + "_Comment";

		}else if(NotificationEvent.equals("Circular")){
			CustomFiled = "Entity^Notification|EntityId^" + NotificationId + "_Comment";

		}else if(NotificationEvent.equals("GeneralDiscussion")){
			CustomFiled = "Entity^Notification|EntityId^" + NotificationId + "_Comment";

		}else {
			CustomFiled = "Entity^Notification|EntityId^" + NotificationId + "_Comment";
		}

		return CustomFiled;
	}

	//method to pass variables for getcustom field
	private String GetCustomFiled1() {
		// Birthday filter: the entity is Notification_<Param2>_Comment, so it follows Param2 as
		// last set by the intent or by the reply to GetBirthdayFlag.
		CustomFiled = "Entity^Notification|EntityId^Notification_"+Param2+"_Comment";
		return CustomFiled;
	}

	// The one queue of the five-second polls (comments and the ended flag); stopped in onDestroy.
	private RequestQueue getCommentQueue() {
		// Built lazily on the application context, which does not hold this activity; later calls
		// reuse the same queue.
		if (commentQueue == null) {
			commentQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return commentQueue;
	}

	//method for get all comment by user entry to show in chat file format

	private void GetAllComment() {

		try{
			// Asks GetListData for the EntityDiscussionList resource, filtered by CustomFiled, for
			// the current user and session. Each reply entry carries the sender id in Param1, the
			// name in Person, the encoded text in Param3 and the date-time in Param2.
			JSONObject localjsonobject = new JSONObject();
			localjsonobject.put("userid", StudentId);
			localjsonobject.put("sessionid", SessionId);
			localjsonobject.put("resourcename", "EntityDiscussionList");
			localjsonobject.put("customfield", CustomFiled);

			String URL = VerifierURLverifer + "GetListData";
			RequestQueue requestQueue = getCommentQueue();
			JsonObjectRequest jsObjRequest =new JsonObjectRequest(Request.Method.POST, URL, localjsonobject
				, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					String food = String.valueOf(response);
					// Compares the whole reply text, so a change in any entry, or in their order,
					// triggers a full redraw.
					if (food.equals(lastCommentsResponse)) {
						return;
					}
					lastCommentsResponse = food;
					// The list and all rendered bubbles are cleared before parsing, and the whole
					// thread is rebuilt on every poll whose reply differs from the last one. If
					// parsing fails partway, only the comments
					// before the bad entry stay on screen.
					arrSub.clear();
					Param1 = "";
					PersonName = "";
					Message1 = "";
					DateTime ="";
					MainL.removeAllViews();

					try {

						String strJsonobject = response.optString("d");
						JSONArray jsonMainNode = new JSONArray(strJsonobject);
						for (int i = 0; i < jsonMainNode.length(); i++) {
							map = new HashMap<String, String>();
							JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);

							Param1 = jsonlocalObject.getString("Param1");
							PersonName = jsonlocalObject.getString("Person");
							Message1 = jsonlocalObject.getString("Param3");
							DateTime = jsonlocalObject.getString("Param2");
							map.put("Param1", jsonlocalObject.getString("Param1"));
							map.put("Param3", jsonlocalObject.getString("Param3"));
							map.put("Param2", jsonlocalObject.getString("Param2"));
							map.put("Param5", jsonlocalObject.getString("Param5"));
							map.put("Person", jsonlocalObject.getString("Person"));

							//call setdata method
							if (Param1.equals(StudentId)) {

								String Mesg = decodeEmoji(Message1);
								SetData("", Mesg,DateTime,1);

							}else {
								String Mesg = decodeEmoji(Message1);
								SetData(PersonName, Mesg,DateTime,2);


							}
							// arrSub keeps one map per drawn entry, in reply order, for
							// GetPersonData.
							arrSub.add(map);

						}
					}catch(Exception e){e.printStackTrace();}

				}
			}, new Response.ErrorListener() {
				// A failed poll leaves the thread as drawn; the next tick tries again.
				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});
			requestQueue.add(jsObjRequest);
		}catch(Exception e){e.printStackTrace();}
	}



	//method to get key from hash map
	public static <T, E> T getKeyByValue(Map<T, E> map, E value) {

		// Scans the entries in turn and returns the key of the first one whose value equals value,
		// or null if none does. With repeated values the key returned depends on the map's
		// iteration order, which a HashMap does not fix; a null value throws NullPointerException
		// on equals.
		for (Map.Entry<T, E> entry : map.entrySet()) {
			if (value.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	//method for send push notification on add comment with help of transaction table
	private void SendPushNotification() {

		try{

			// Queues a push notification locally as two rows linked by one random EntityID: a
			// Pending_Batctjobs row of type SendPushNotification and a SendFcmPushNotification row
			// with the comment. Without "_" in NotificationId nothing is written, and the
			// exception is only printed.
			String NotifiId = NotificationId.split("_")[1];

				SimpleDateFormat timeStampFormat = new SimpleDateFormat("ddMMyyyyhhmmss");
				String CurrentDate = timeStampFormat.format(new Date());
				String CourseSectionActivityId = "";
				// 24-hour date-time text stored in the Date column of the batch row.
				DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				Date date = new Date();
				String formatteddate = dateFormat.format(date);

				Random rand = new Random();
				// nextDouble() lies in [0, 1), so drand runs from 0 to 9999999999; 0.1234567891
				// gives 1234567891.
				long drand = (long) (rand.nextDouble() * 10000000000L);
				//now convert to string
				String ClassCourseId = "";
				String s = String.valueOf(drand);
				ContentValues dbvalues1 = new ContentValues();
				String ActivityString = "SendPushNotification";
				dbvalues1.put("EntityID", s);
				dbvalues1.put("EntityType", ActivityString);
				dbvalues1.put("ClassCourseId", ClassCourseId);
				dbvalues1.put("InstituteId", InstituteId);
				dbvalues1.put("Date", formatteddate);
				// UserId is the field set by the send path, which equals StudentId.
				dbvalues1.put("UserId", UserId);
				dbvalues1.put("CourseSubjectPlanActivityId", CourseSectionActivityId);
				dbvalues1.put("EventStatus", "Pending");
				dbvalues1.put("className", "");
				dbvalues1.put("subjectName", "");

				long rownum1 = db.insert("Pending_Batctjobs", null, dbvalues1);
				// insert returns -1 when the row cannot be written; the outcome is only logged.
				if (rownum1 <= 0) {
					Log.d("TAG", "storeNotificationInDB: insert data fail");
				} else if (rownum1 > 0) {
					Log.d("TAG", "storeNotificationInDB: insert data successfully");
				}
				ContentValues dbvalues2 = new ContentValues();
				dbvalues2.put("EntityID", s);
				dbvalues2.put("UserId", StudentId);
				dbvalues2.put("Comment", Message);

		 // For a BirthdayAlertComment event the row points to Param2; otherwise it points to the
		 // numeric part of NotificationId.
		 if (NotificationEvent.equals("BirthdayAlertComment")) {
			dbvalues2.put("NotificationId", Param2);
		}else{
			dbvalues2.put("NotificationId", NotifiId);
		}
				dbvalues2.put("PersonName", DisplayName);
				dbvalues2.put("AlertModuleType", "GeneralDiscussionEvent");


				long rownum2 = db.insert("SendFcmPushNotification", null, dbvalues2);
				if (rownum2 <= 0) {
					Log.d("TAG", "storeSendFcmPushNotification: insert data fail");
				} else if (rownum2 > 0) {
					Log.d("TAG", "storeSendFcmPushNotification: insert data successfully");
				}

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	//method get personal data from mainl zayout array

	private String[] GetPersonData() {
		ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();

		for (int z = 0; z < (arrSub.size()); z++) {
			String User = arrSub.get(z).get("Param1");
			String Person = arrSub.get(z).get("Person");
			if (!arrSub1.contains(arrSub.get(z).containsKey("Param1"))) {
				map.put("Param1", User);
				map.put("Person", Person);

				arrSub1.add(map1);
			}
		}


		// The result has one slot per entry of arrSub: "senderId|name" for other people's comments
		// and null for the user's own. Entries from "7" (name A), from StudentId, then from "7"
		// again give ["7|A", null, "7|A"], so a sender appears once per comment.
		int lenHasharr = arrSub.size();


		String[] studAttResult = new String[lenHasharr];
		for (int i = 0; i < lenHasharr; i++) {

			HashMap<String, String> map = arrSub.get(i);
			if (!StudentId.equals(map.get("Param1"))) {
				studAttResult[i] = map.get("Param1") + "|" + map.get("Person");
			}

		}
		return studAttResult;
	}

	//method for set layout dynamically


	private void SetData( String Person, String Message, String Datetime, int type) {

		// Builds one bubble and a time label and appends both to MainL. Datetime must split on
		// spaces into at least three parts, the second with at least two ':' parts, like
		// "MM/dd/yyyy h:mm:ss PM". A shorter value throws ArrayIndexOutOfBoundsException, which is
		// not caught here and ends the caller's redraw loop.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yy");
		// Math.random() * 16777215 gives 0 to 0xFFFFFE for the RGB bits, and OR with 0xFF << 24
		// sets full alpha. The colour is picked anew for each bubble, so a name's colour changes
		// on every redraw.
		int color = (int) (Math.random()*16777215) | (0xFF << 24);
		Calendar mcurrentDate = Calendar.getInstance();
		String SetDate="";
		String DateFlag="";
		Date formatedDate =mcurrentDate.getTime();
		EmojiconTextView textmsg = new EmojiconTextView(CommentActivity.this);
		TextView textname = new TextView(CommentActivity.this);
		TextView texttime = new TextView(CommentActivity.this);
		LinearLayout linearLayout = new LinearLayout(CommentActivity.this);
		String[] spiltdate = Datetime.split(" ");
		String GetDate = spiltdate[0].toString();
		String TimeSplit = spiltdate[1].toString();
		String[] SplitTime = TimeSplit.split(":");

		try{

			// The date part is read as MM/dd/yyyy and shown as dd MMM yy. On a parse failure
			// SetDate and DateFlag stay "", which falls to the last branch below and shows only
			// the spaces and the time.
			Date ToDate = sdf.parse(GetDate);
			SetDate =sdf1.format(ToDate);
			DateFlag = commonCode.compareTwoDate(formatedDate,ToDate);
		}catch(ParseException e1){e1.printStackTrace();}


		textname.setTextColor(color);
		textname.setText(Person);
		textname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


		textmsg.setText(Message);
	// Only "Today" drops the date; "Before" and every other flag show the date and then the time.
	// A time part "4:05:00" with "PM" shows as "4:05 PM".
	if(DateFlag.equals("Before")) {
			texttime.setText(SetDate+"   " + SplitTime[0] + ":" + SplitTime[1] + " " + spiltdate[2]);
		}else if(DateFlag.equals("Today")) {
			texttime.setText(SplitTime[0] + ":" + SplitTime[1] + " " + spiltdate[2]);
		}else{
			texttime.setText(SetDate+"   " + SplitTime[0] + ":" + SplitTime[1] + " " + spiltdate[2]);
		}
		textmsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		texttime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);


		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp3 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		linearLayout.setOrientation(LinearLayout.VERTICAL);
		lp2.weight=1;

		// Type 1 (own comment) sits on the right with text_in and no name; any other type sits on
		// the left with the name above the text and text_out.
		if(type == 1){

			lp1.gravity = Gravity.RIGHT;
			lp2.gravity = Gravity.RIGHT;
			lp3.gravity = Gravity.RIGHT;

			lp1.setMargins(0,0,8, 0);
			lp2.setMargins(0,5,5, 0);
			lp3.setMargins(0, 5, 10, 0);
			linearLayout.addView(textmsg);
			linearLayout.setBackgroundResource(R.drawable.text_in);

		}else {

			lp1.gravity = Gravity.LEFT;
			lp3.gravity = Gravity.LEFT;
			lp2.gravity = Gravity.LEFT;

			lp1.setMargins(10,8,0, 0);
			lp2.setMargins(7,5,0, 0);
			lp3.setMargins(16,5,0, 0);
			linearLayout.addView(textname);
			linearLayout.addView(textmsg);
			linearLayout.setBackgroundResource(R.drawable.text_out);
		}

		// The time label is added after its bubble, so each comment takes two children of MainL.
		linearLayout.setLayoutParams(lp1);
		texttime.setLayoutParams(lp3);
		MainL.addView(linearLayout);
		MainL.addView(texttime);
		// The immediate scroll uses the old layout. The posted one runs after the pending layout
		// pass, when the new views have their sizes, so the view ends at the newest comment.
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);

		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}

	//method for store notofication in db


	public void storeNotificationInDB() {

		// Writes a birthday wish as a pending batch job and its notification details. The
		// timestamp has one-second resolution, so two calls in the same second produce the same
		// EntityID. The message is encoded from the edit text into a local that hides the
		// EncoededMsg field.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
		String format2 = timeStampFormat.format(new Date());
		String picturnames = "",mediaNames="";
		String classCoursedId = "",classname = "";
		String title = "Birthday Wish";
		// The same "ddMMyyyyHHmmss" timestamp is the EntityID of both rows, which links the batch
		// job to its notification details.
		String notificationEntityID = format2;
		String EncoededMsg = encodeEmoji(emojiconEditText.getText().toString());
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		String formatteddate = dateFormat.format(date);
		System.out.println(dateFormat.format(date));
		ContentValues dbvalues = new ContentValues();
		String ActivityString="BirthdayNotification";
		dbvalues.put("EntityID",format2);
		dbvalues.put("EntityType", ActivityString);
		dbvalues.put("InstituteId", InstituteId);
		dbvalues.put("Date", formatteddate);
		dbvalues.put("UserId", StudentId);

		dbvalues.put("CourseSubjectPlanActivityId","");
		dbvalues.put("EventStatus","Pending");
		dbvalues.put("className",classname);
		dbvalues.put("subjectName", title);


		long rownum1 = db.insert("Pending_Batctjobs", null, dbvalues);
		if(rownum1 <= 0){
			Log.d("TAG","storeNotificationInDB: insert data fail");
		}else if (rownum1 > 0) {
			Log.d("TAG","storeNotificationInDB: insert data successfully");
		}
		//save message as notification details in DB
		String isAcknowledgeble ="N";
		// NotificationId must contain "_". Otherwise this throws after the first row is already
		// inserted, and with no catch in this method the exception reaches the caller.
		String NotifiId = NotificationId.split("_")[1];
		ContentValues dbvalues1 = new ContentValues();
		dbvalues1.put("NotificationEntityID","NotificationEntityID_"+notificationEntityID);
		dbvalues1.put("EntityID",format2);

		dbvalues1.put("ClassCourseId",classCoursedId);
		dbvalues1.put("Messege",EncoededMsg);
		dbvalues1.put("MediaNames", mediaNames);
		dbvalues1.put("UserId",StudentId );
		dbvalues1.put("Picturnames", picturnames);
		dbvalues1.put("ClassName",NotifiId );
		dbvalues1.put("title", title);
		dbvalues1.put("SelectedFiles", "");

		dbvalues1.put("isAcknowledgeble", isAcknowledgeble);
		// ScopeValue takes Param3 from the intent, and ClassName holds the numeric part of
		// NotificationId.
		dbvalues1.put("ScopeType","IIndividual" );
		dbvalues1.put("ScopeValue",Param3 );

		db.insert("TeacherPendingNotificationDetails", null, dbvalues1);
	}




	//call on finish method
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; the timer is cancelled here as well,
		// so no further tick runs while it closes.
		super.onBackPressed();
		if (mTimer != null) {
			mTimer.cancel();}

		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// cancel stops future timer ticks, and stop halts the shared poll queue; the queues made
		// per call by the other requests are not stopped here.
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (commentQueue != null) {
			commentQueue.stop();
		}
	}
	//stoping timer while getting on stop
	@Override
	protected void onStop() {
		// The timer is cancelled when the activity stops and scheduled again in onRestart when
		// the screen comes back.
		super.onStop();

		// A cancelled Timer cannot be scheduled again, which is why onRestart builds a new one.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		// Delay 0 refreshes at once on return, then every notify ms.
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimeDisplay(), 0, notify);
	}

	/**
	 * Runs on the Timer's own thread and only posts to mHandler, so request building, view changes
	 * and field writes happen on the main thread. CustomFiled is rebuilt on each tick, so changes
	 * to BdayFlag or Param2 take effect. Under scheduleAtFixedRate, ticks missed while the thread
	 * was delayed run in quick succession.
	 */
	class TimeDisplay extends TimerTask {
		@Override
		public void run() {
			try {
				// run on the main thread
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (BdayFlag.equals("True")) {
							CustomFiled = GetCustomFiled1();
						}else {
							CustomFiled = GetCustomFiled();
						}

						if(connectivity.hasNetwork()){
							GetAllComment();
							GetEndDiscusionFlag();
						}else{
							// Without a network this prompt comes up again on every tick, every
							// five seconds, while the timer runs.
							commonCode.NoInternetConnctionCheck(CommentActivity.this);
						}




					}

				});
			} catch (Exception e) {


				e.printStackTrace();
			}

		}
	};

	/**
	 * First step of a birthday wish: posts the encoded text with scope IIndividual, UserData
	 * Param3 and the numeric notification id to SendBirthdayWishNotification. A non-empty "d" is
	 * taken as the new notification's id and passed to SubmitCommentForBirthday; an empty one, a
	 * failed request or a parse error only dismisses the dialog.
	 */
	public void SendBirthdayNotification() {

		try{
			progressDialog = new ProgressDialog(CommentActivity.this,R.style.alert);
			progressDialog.setMessage("Loadding");
			progressDialog.show();

			String NotifiId = NotificationId.split("_")[1];
			String mediaNames = "";
			String title = "Birthday Wish";
			String EncoededMsg = encodeEmoji(emojiconEditText.getText().toString());

			JSONObject localjsonobject = new JSONObject();

			localjsonobject.put("ScopeType", "IIndividual");
			localjsonobject.put("ScopeValue", "");
			localjsonobject.put("Message", EncoededMsg);
			localjsonobject.put("Title", title);
			localjsonobject.put("attachedPictures", mediaNames);
			localjsonobject.put("attachedMedia", mediaNames);
			localjsonobject.put("InstituteId", InstituteId);
			localjsonobject.put("UserId", StudentId);
			localjsonobject.put("SessionId", SessionId);
			localjsonobject.put("IMEI", IMEI);
			localjsonobject.put("UserData", Param3);
			localjsonobject.put("NotificationId", NotifiId);

			String URL = VerifierURLverifer1 + "SendBirthdayWishNotification";

			RequestQueue requestQueue = Volley.newRequestQueue(this);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
				Request.Method.POST, URL, localjsonobject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String food = String.valueOf(response);
						ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
						try {

							String strJsonobject = response.optString("d");
							progressDialog.dismiss();

							// optString returns "" when "d" is absent, so a reply without an id
							// ends the flow here.
							if (strJsonobject != null && !strJsonobject.equals("")) {


								SubmitCommentForBirthday(strJsonobject);



							}
						} catch (Exception e) {
							e.printStackTrace();
							progressDialog.dismiss();
						}

					}
				}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					progressDialog.dismiss();
				}
			});
			requestQueue.add(jsObjRequest);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Posts NotificationId, UNotificationId and Flag to UpdateNotificationIdFlag. The reply is
	 * read, but no state here changes for any reply value or on failure.
	 */
	private void StoreBirthFlag(String notificationId, String id,String Flag) {

		try {

			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("NotificationId", notificationId);
			localJSONObject.put("UNotificationId", id);
			localJSONObject.put("Flag", Flag);

			String URL = VerifierURLverifer1 + "UpdateNotificationIdFlag";
			RequestQueue requestQueue = Volley.newRequestQueue(CommentActivity.this);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
				Request.Method.POST, URL, localJSONObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String food = String.valueOf(response);

						try {
							String strJsonobject = response.optString("d");
							if (strJsonobject.equals("Sucess")) {


							}
						} catch (Exception e) {
							e.printStackTrace();

						}

					}
				}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});

			requestQueue.add(jsObjRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
