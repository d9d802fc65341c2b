/*
 * Runs the sign-in and sign-up screen and the first sync after a successful login. onCreate sends
 * a user who already has a session straight to MainActivity; otherwise it wires the views and
 * reads a device id. The login button starts AuthenticateUserIdAndPassword, which posts the
 * credentials. On success its onPostExecute writes the session, starts getMyModules,
 * getuserInstituteifo and the subscription and coordinator requests, and getuserInstituteifo
 * finally opens MainActivity. Sign-up takes two steps, Getuserdetails then
 * getnewuserPasswordDetails, which build strUserDetails for RegisterNewUser; that task then logs
 * in with the "New User" key. The tasks pass data to each other only through shared fields such as
 * username, password, strInstituteId, strSessionId, connectivity and db, so the order in which
 * they run matters.
 */
package com.BelreTix.AllAboutMe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The permission callbacks from PermissionResultCallback are all empty, so a grant or denial
 * changes nothing here. Later code checks READ_PHONE_STATE directly instead of waiting for a
 * callback.
 */
public class LoginActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionResultCallback{
	
	
	public static String json = "";
	
	Button btnLogin;
	Button RagisterNew_user_signUp,forget_password_submit_button,RagisterNew_user_nextToPassword,RagisterNew_user_BackToDetails;
	public static String CourseStartDate="",CourseEndDate="";
	ImageView slideHandleTextView;
	ProgressDialog dialog;
	SlidingDrawer slidingDrawer;
	AlertDialog alert;
	Intent intent;
	/**
	 * Static, so other screens can read it. DeviceId is set only where the IMEI or legacy device
	 * id is read in onCreate. TokenId is refreshed from the Firebase token each time the login
	 * button runs with a network.
	 */
	public static String TokanIDFlag = "";
	public static String DeviceId = "";
	AsyncTask<Void, Void, Void> mRegisterTask;
	public static String TokenId = "";
	TextView quotesTextView,forgetpassword_login,RagisterNew_user_promocode;
	TextView editText_userid;
	String strInstituteId ;
	TextView editText_password;
	SessionManagement sessionManagement;
	/**
	 * These fields are filled from newcol-separated fields 2 to 7 of a successful login reply.
	 * getMyModules, getuserInstituteifo and createLoginSession read them later. doInBackground
	 * clears them at the start of each attempt.
	 */
	String  struserType,strDisplayName,strDesignation,strYear,strSessionId,CourseClassId;
	String  strUserStatus;
	String strpleaseUpadteNewApps,strVirsoin;
	String strProfileIMgURL;
	private ArrayList<String> permissions=new ArrayList<String>();
	TextView welcome_textview,ForgetPass_textview,forgetpassword_DossierID_Textview;
	TextView RagisterNew_user_user_firstName,RagisterNew_user_user_lastName,RagisterNew_user_user_MobileNo,RagisterNew_user_user_Emailid;
	TextView RagisterNew_user_user_Password,RagisterNew_user_user_dob,RagisterNew_user_user_repassword,RagisterNew_user_alreadyMember_button;
	/**
	 * strUserDetails is reset and filled by step one of sign-up (Getuserdetails), extended by step
	 * two (getnewuserPasswordDetails), and sent as-is by RegisterNewUser.
	 */
	String strUserDetails,strPromoCode;
	RadioGroup rg;
	CheckBox mobile,Email;
	LinearLayout HandleNewRagister_layout,RagisterNew_user_UserPasswordDetails,RagisterNew_user_UserDetailsLayout,forgetpassword_layout;
	ScrollView RagisterNew_user_ScrollView;
	String StartD="",EndD="";
	String StudentDossearId="";
	LinearLayout content;
	String device_id; 
	URLLinks link =new URLLinks();
	/**
	 * Result code of the last login attempt. doInBackground sets it to "fail", "true" or "Error",
	 * and onPostExecute branches on the field rather than on its own argument. "123" is only the
	 * starting value; if a timeout reply leaves it unchanged, it falls into the
	 * invalid-credentials branch.
	 */
	String loginFlag = "123";
	Context mContext;
	int versionCode;
	String msg,timestamp;
	String myDossierID="";
	Boolean connectFlag=false;
	String username,password;
	private PermissionUtils permissionUtils;
	SharedPreferences.Editor editor;
	DBHelperTimeTableDetails dbhelper;
	DBHelperCommunityDetails dbhelpermsg;
	CommonCode commonCode = new  CommonCode();
	URLLinks url=new URLLinks();
	/**
	 * Base address of the web service. Each request appends a method name, for example
	 * "AuthenticateUserIdAndPassword_V3" or "RegisterNewUser".
	 */
	String VerifierURLverifer="https://www.portal.example/androidwebservice.asmx/";
	SQLiteDatabase db;
	int mDay,mYear,mMonth;
	SharedPreferences pref;
	String strUnknown;
	/**
	 * Sent as "SecureCode" with every login request in AuthenticateUserIdAndPassword.
	 */
	String code="SECURE_CODE_PLACEHOLDER";
	String VerifierURLveriferForProvider="https://www.portal.example/WebServiceProvider.asmx/";
	IsConnectivity connectivity;
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Holds query parameters taken from a deep-link launch, or a promo code restored from the
	 * "PromoDetails" preferences. It is passed to MainActivity as the "Promocode" extra whenever
	 * it is non-null.
	 */
	HashMap<String, String> promocodeMap;
	JSONObject jsonResponse;
	String str1InstituteData="";


	/**
	 * Both helpers built here are replaced at the end of onCreate: dbhelper by
	 * commonCode.getdbhelper and dbhelpermsg by the four-argument constructor. Code that runs
	 * before then sees these first instances.
	 */
	public LoginActivity(){
		dbhelper=new DBHelperTimeTableDetails(this);
		dbhelpermsg=new DBHelperCommunityDetails(this);
	}

	/**
	 * Sets up the screen in a fixed order: the window feature, then permissions, then the layout,
	 * then the view lookups. After that it handles launch extras, checks for an existing session,
	 * reads a device id, attaches all listeners and opens the writable database that the tasks
	 * below share.
	 */
	@SuppressLint("WrongThread") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; the platform throws if a feature is
		// requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		SharedPreferences prefs = this.getSharedPreferences("gettingStatus",Context.MODE_PRIVATE);
		String restoredText = prefs.getString("name", null);
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			// versionCode is sent with every login request. The server can answer "Error" with a
			// required version, which leads to upGradeVersionDialog.
			info = manager.getPackageInfo(this.getPackageName(), 0);

			String packageName = info.packageName;
			versionCode = info.versionCode;
			String versionName = info.versionName;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Requests the whole permission list up front. Whether READ_PHONE_STATE is granted decides
		// below whether a hardware id or ANDROID_ID is used.
		CheckPermision();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.i("debug", "all About me started");
		Log.v("LoginTrace", "all About me started");
		try {
			// createFileOnDevice prepares the log file that every later writeToFile call in this
			// class appends to.
			commonCode.createFileOnDevice(true);
			commonCode.writeToFile("LoginActivity ", "All AboutMe started");
		} catch (IOException e1) {
			commonCode.writeToFile("LoginActivity", e1.getMessage().toString());
		}
		setContentView(R.layout.login);
		commonCode.writeToFile("LoginActivity ", "set view Layout Success");
		welcome_textview = (TextView)findViewById(R.id.welcome_textview);
		slideHandleTextView = (ImageView)findViewById(R.id.handle);
		editText_password = (TextView)findViewById(R.id.etPassword);
		editText_userid = (TextView) findViewById(R.id.etUserId);
		slidingDrawer = (SlidingDrawer)findViewById(R.id.slidingDrawer1);
		this.quotesTextView = (TextView)findViewById(R.id.quotes_textview);
		btnLogin = (Button)findViewById(R.id.footer);
		RagisterNew_user_signUp= (Button)findViewById(R.id.RagisterNew_user_signUp);
		forget_password_submit_button = (Button)findViewById(R.id.forget_password_submit_button1);
		RagisterNew_user_nextToPassword=(Button)findViewById(R.id.RagisterNew_user_nextToPassword);
		RagisterNew_user_BackToDetails=(Button)findViewById(R.id.RagisterNew_user_BackToDetails);
		RagisterNew_user_promocode=(EditText)findViewById(R.id.RagisterNew_user_promocode);
		content=(LinearLayout)findViewById(R.id.content);
		RagisterNew_user_alreadyMember_button=(TextView)findViewById(R.id.RagisterNew_user_alreadyMember_button);
		RagisterNew_user_user_firstName=(TextView)findViewById(R.id.RagisterNew_user_user_firstName);
		RagisterNew_user_user_lastName=(TextView)findViewById(R.id.RagisterNew_user_user_lastName);
		RagisterNew_user_user_dob=(TextView)findViewById(R.id.RagisterNew_user_user_dob);
		RagisterNew_user_user_MobileNo=(TextView)findViewById(R.id.RagisterNew_user_user_MobileNo);
		RagisterNew_user_user_Emailid=(TextView)findViewById(R.id.RagisterNew_user_user_Emailid);
		RagisterNew_user_user_Password=(TextView)findViewById(R.id.RagisterNew_user_user_Password);
		RagisterNew_user_user_repassword=(TextView)findViewById(R.id.RagisterNew_user_user_repassword);
		forgetpassword_login=(TextView)findViewById(R.id.forgetpassword_login);
		ForgetPass_textview = (TextView)findViewById(R.id.ForgetPass_textview);
		forgetpassword_DossierID_Textview = (TextView)findViewById(R.id.forgetpassword_DossierID_Textview);
		rg=(RadioGroup)findViewById(R.id.RagisterNew_user_gendergroup);
		mobile =(CheckBox)findViewById(R.id.RagisterNew_user_logindetails_onMob);
		Email=(CheckBox)findViewById(R.id.RagisterNew_user_logindetails_onMail);
		HandleNewRagister_layout=(LinearLayout)findViewById(R.id.HandleNewRagister_layout);
		RagisterNew_user_UserPasswordDetails=(LinearLayout)findViewById(R.id.RagisterNew_user_UserPasswordDetails);
		RagisterNew_user_UserDetailsLayout=(LinearLayout)findViewById(R.id.RagisterNew_user_UserDetailsLayout);
		forgetpassword_layout=(LinearLayout)findViewById(R.id.forgetpassword_layout);
		// The Firebase service object is created locally and onTokenRefresh is called on it
		// directly, outside any service lifecycle.
		MyFirebaseInstanceIDService MyFirebaseInstanceIDService =new MyFirebaseInstanceIDService();
		MyFirebaseInstanceIDService.onTokenRefresh();
		// Both delivery boxes start checked, so the "mobile or Email" rule in
		// getnewuserPasswordDetails fails only if the user clears both.
		mobile.setChecked(true);
		Email.setChecked(true);
		commonCode.writeToFile("LoginActivity ", "views find success");
		try
		{
			// A launch with the "IsLogedOut" extra equal to "true" only shows the signed-out
			// alert. A launch with other extras and a data URI has its query string parsed into
			// promocodeMap. If the launch carries no extras at all, the URI is not read.
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				if(bundle.containsKey("IsLogedOut"))
				{
					String logoutFlag =bundle.getString("IsLogedOut");
					if(logoutFlag.equals("true"))
					{
						commonCode.writeToFile("LoginActivity ", "logout success");
						commonCode.showAlertDialog(LoginActivity.this, "Verifer ", "You have successfully signed out from Verifer");
					}
				}
				else
				{
					Uri m = getIntent().getData();
					if(m!=null)
					{
						String urlString = m.toString();
						try {
							// Every query parameter becomes one map entry; for example
							// "?PromoCode=X1&ref=a" gives {PromoCode=X1, ref=a}. A repeated name
							// keeps its last value, because put overwrites.
							List<NameValuePair> params = URLEncodedUtils.parse(new URI(urlString), "UTF-8");
							promocodeMap = new HashMap<String, String>();
							for (NameValuePair para :params){
								promocodeMap.put(para.getName(),para.getValue() );
								Log.v("Link params",para.getName() +"," + para.getValue());
							}

						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Today's date becomes the starting selection of the date-of-birth picker.
		final Calendar mcurrentDate = Calendar.getInstance();
		mYear = mcurrentDate.get(Calendar.YEAR);
		mMonth = mcurrentDate.get(Calendar.MONTH);
		mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		commonCode.writeToFile("LoginActivity ", "Before getting session");
		sessionManagement = new SessionManagement(LoginActivity.this);
		// An existing session skips the login form and forwards any deep-link parameters. finish()
		// does not return from onCreate, so the rest of the setup below still runs on this closing
		// instance.
		if(sessionManagement.isLoggedIn())
		{
			Log.i("debug", "all About me Already Login");
			commonCode.writeToFile("LoginActivity ", "all About me Already Login");
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			if (promocodeMap != null){
				intent.putExtra("Promocode",promocodeMap);
			}
			startActivity(intent);
			finish();
		}
		else
		{
			commonCode.writeToFile("LoginActivity ", "No Login");
		}
		TelephonyManager telephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			// Without READ_PHONE_STATE neither id is read. device_id stays null and the ANDROID_ID
			// fallback below applies. On API 26 and up getImei is used; older releases use
			// getDeviceId.
			if (ActivityCompat.checkSelfPermission(this,  Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
						if (telephonyMgr != null) {
							try {
								device_id = telephonyMgr.getImei();
								DeviceId = device_id;
							} catch (Exception ex) {
								ex.printStackTrace();
								device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
								DeviceId = device_id;
							}
						}
					} else {
						ActivityCompat.requestPermissions(LoginActivity.this,new String[] {Manifest.permission.READ_PHONE_STATE},1010);
					}
					device_id = telephonyMgr.getImei();
					DeviceId = device_id;
				} else {
					device_id = telephonyMgr.getDeviceId();
					DeviceId = device_id;
				}
			}
		}catch (Exception ex) {
			commonCode.writeToFile("LoginActivity", "Device id not Receive");
			ex.printStackTrace();
		}
		// This covers a missing permission, a null or empty id, and the outer catch. It sets only
		// device_id, and the static DeviceId keeps whatever it held before.
		if(device_id==null  || device_id.length()==0){
			device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		btnLogin.setClickable(false);
		btnLogin.setEnabled(false);
		btnLogin.setClickable(true);
		btnLogin.setEnabled(true);
		btnLogin.setText("Login");
		btnLogin.setTypeface(Typeface.DEFAULT_BOLD);
		slidingDrawer.setAlpha(Float.parseFloat("9"));
		// Opening the drawer hides its handle and the registration prompt layout; the close
		// listener below shows them again together with the welcome text.
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
		{
			public void onDrawerOpened() 
			{
				slideHandleTextView.setVisibility(View.INVISIBLE);
				HandleNewRagister_layout.setVisibility(View.GONE);
				slidingDrawer.getHandle().setVisibility(View.GONE);
			}
		});
		editText_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters just inserted, so typing re-enables the Login
				// button, but deleting text does not change it.
				if(count >0)
				{
					btnLogin.setClickable(true);
					btnLogin.setEnabled(true);
					btnLogin.setText("Login");
					btnLogin.setTypeface(Typeface.DEFAULT_BOLD);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editText_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Action id 5 is EditorInfo.IME_ACTION_NEXT. Returning false lets the keyboard's
				// default handling still run after the check.
				if(actionId == 5) {
					if (editText_password.getText().toString().trim().equalsIgnoreCase(""))
						editText_password.setError("Please enter some thing!!!");
					else
						Toast.makeText(getApplicationContext(), "Notnull", Toast.LENGTH_SHORT).show();

				}

				return false;

			}

		});

		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {

				slideHandleTextView.setVisibility(View.VISIBLE);
				welcome_textview.setVisibility(View.VISIBLE);
				HandleNewRagister_layout.setVisibility(View.VISIBLE);
			}
		});
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				username = editText_userid.getText().toString();
				password = editText_password.getText().toString();
				connectivity = new IsConnectivity(LoginActivity.this);
				commonCode.writeToFile("LoginActivity ", "LOgin button onclick :" + username);

				if(connectivity.hasNetwork())
				{
					MyFirebaseInstanceIDService MyFirebaseInstanceIDService =new MyFirebaseInstanceIDService();
					LoginActivity.TokenId= FirebaseInstanceId.getInstance().getToken();
					// An empty key marks a normal login. The thread-pool executor lets the request
					// run beside any other AsyncTask that is queued.
					new AuthenticateUserIdAndPassword("").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					AlertDialog.Builder alertDialog;
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						alertDialog = new AlertDialog.Builder(LoginActivity.this,R.style.alert);
					}
					else
					{
						alertDialog = new AlertDialog.Builder(LoginActivity.this);
					}
					alertDialog.setTitle("NO internet");
					alertDialog.setMessage("Please check your internet connection");
					alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.create();
					alertDialog.show();
				}
			}
		});
		welcome_textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				content.setVisibility(View.VISIBLE);
				welcome_textview.setVisibility(View.GONE);

			}
		});

		RagisterNew_user_alreadyMember_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				content.setVisibility(View.VISIBLE);
				slidingDrawer.animateClose();
			}
		});

		RagisterNew_user_user_dob.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picked date is checked against today. Today or any later day is rejected
				// with a toast, and only earlier dates are written to the field in day, short
				// month, four-digit year form.
				DatePickerDialog mDatePicker=new DatePickerDialog(LoginActivity.this,R.style.alert,new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker datepicker, int selectedyear,int selectedmonth, int selectedday) {
						Calendar cal = Calendar.getInstance();
						// Clearing the calendar first zeroes the time-of-day fields, so set()
						// yields midnight of the chosen day. The format and parse round trip below
						// then gives the same value.
						cal.setTimeInMillis(0);
						cal.set(selectedyear, selectedmonth,selectedday);
						Date date = cal.getTime();
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
						SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
						String tempdt=sdf.format(date);
						Date selecteddate = null;
						Date curruntDate = null;

						try {
							selecteddate = sdf.parse(tempdt);
							curruntDate= yyyymmddformat.parse(commonCode.getDateTime());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// compareTwoDate is expected to answer "Next" or "Today" for dates that
						// are not in the past. Any other answer accepts the date.
						String checkFlag= commonCode.compareTwoDate(curruntDate,selecteddate);
						if(checkFlag.equals("Next") || checkFlag.equals("Today"))
						{
							Toast.makeText(LoginActivity.this, "you can't select future birth date", Toast.LENGTH_SHORT).show();
						}
						else
						{
							String formatedDate = sdf.format(date);
							RagisterNew_user_user_dob.setText(formatedDate);
						}
					}
				}, mYear, mMonth, mDay);
				mDatePicker.setTitle("Select Date");
				mDatePicker.show();

			}
		});
		RagisterNew_user_signUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Next filled strUserDetails with the personal part; the password part is
				// appended to it before RegisterNewUser starts.
				getnewuserPasswordDetails();
			}
		});
		commonCode.writeToFile("LoginActivity ", "Before Cursor factory");
		// The forgot-password flow moves to ForgotUsernamePassword when a network is available.
		// Without one, the same "NO internet" alert as the login button is shown.
		ForgetPass_textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				connectivity = new IsConnectivity(LoginActivity.this);
				if(connectivity.hasNetwork())
				{
					Intent intent = new Intent(getApplication(), ForgotUsernamePassword.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in, R.anim.fadeout);
				}
				else
				{
					AlertDialog.Builder alertDialog;
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						alertDialog = new AlertDialog.Builder(LoginActivity.this,R.style.alert);
					}
					else
					{
						alertDialog = new AlertDialog.Builder(LoginActivity.this);
					}
					alertDialog.setTitle("NO internet");
					alertDialog.setMessage("Please check your internet connection");
					alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.create();
					alertDialog.show();
				}
			}
		});

		forgetpassword_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns from the in-place forgot-password panel to the login form and the
				// drawer.
				forgetpassword_layout.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				slidingDrawer.setVisibility(View.VISIBLE);
			}
		});
		forget_password_submit_button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try
				{
					myDossierID="";
					myDossierID =  forgetpassword_DossierID_Textview.getText().toString();
					// An empty dossier id never reaches the server. ForgetMyPassword reads
					// myDossierID from the field set just above.
					if(myDossierID.length()>0){
						new ForgetMyPassword().execute();
					}else{
						showAlertDialog(getApplicationContext(), "Enter DossierId", "Please Enter your DossierID.");
					}	
				}catch(Exception e){
				}
			}
		});
		RagisterNew_user_nextToPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Step one of sign-up. Getuserdetails returns "" whenever validation fails, so
				// strUserDetails is empty until every personal field passes.
				strUserDetails="";
				strUserDetails=Getuserdetails();

			}
		});
		// Goes back from the password step to the personal-details step without clearing any
		// input.
		RagisterNew_user_BackToDetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				RagisterNew_user_UserDetailsLayout.setVisibility(View.VISIBLE);
				RagisterNew_user_UserPasswordDetails.setVisibility(View.GONE);
			}
		});

		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
				return null;
			}

		};
		commonCode.writeToFile("LoginActivity ", "After Cursor factory");
		// The replacement helpers and the writable db opened here are the ones that every login
		// task and Volley listener uses later. Tasks start only from clicks, so db is already open
		// by then.
		dbhelper = commonCode.getdbhelper(this);
		dbhelpermsg = new DBHelperCommunityDetails(this, "DBCommunityProject",null, 1);
		db = dbhelper.getWritableDatabase();
	}
	@Override
	public void permissionGranted(int request_code) {

	}
	@Override
	public void partialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {

	}
	@Override
	public void permissionDenied(int request_code) {

	}
	@Override
	public void neverAskAgain(int request_code) {

	}
	/**
	 * Fetches the URL on the calling thread and decodes the body into a Bitmap. Any exception
	 * yields null. A body that is not a decodable image also yields null and is logged with its
	 * URL.
	 */
	private Bitmap download_Image(String url) {
		Bitmap bmp =null;
		try{
			URL url1 = new URL(url);
			HttpURLConnection connection = (HttpURLConnection)url1.openConnection();
			InputStream inputStream = connection.getInputStream();
			bmp = BitmapFactory.decodeStream(inputStream);
			if(bmp == null)
			{
				commonCode.writeToFile("LoginActivity ", " download_Image() "+url);
			}
		}catch(Exception ex){
		}
		return bmp;
	}
	/**
	 * Downloads one image off the main thread and saves it as a JPEG named after username. An
	 * input of "Not Image" skips the download and produces null, so nothing is written.
	 */
	public class DownloadImagesTask extends AsyncTask<String, Integer, Bitmap>
	{
		@Override
		protected Bitmap doInBackground(String... urls)
		{
			Bitmap bmp = null;
			String url= urls[0].toString();
			if(!url.equals("Not Image"))
			{
				bmp=download_Image(url);
			}
			return bmp;
		}

		@SuppressLint("WrongThread") 
		@Override
		protected void onPostExecute(Bitmap result)
		{

			if(result!=null)
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Quality 100 is the highest JPEG quality, and compression happens on the main
				// thread inside onPostExecute.
				result.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				File baseDir = new File(Environment.getExternalStorageDirectory() + "/Verifer/");
				File file = new File(Environment.getExternalStorageDirectory() + "/Verifer/"+File.separator + username + ".jpg");
				try {
					String basePath = baseDir.getCanonicalPath() + File.separator;
					// The file is written only when its resolved path stays inside the Verifer
					// folder. For example, a username of "../x" resolves outside the folder and is
					// skipped. If the folder does not exist, createNewFile throws an IOException
					// that is caught here, and nothing is written.
					if (file.getCanonicalPath().startsWith(basePath)) {
						file.createNewFile();
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(bytes.toByteArray());
						fos.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			}
			super.onPostExecute(result);

		}
	}
	/**
	 * Posts the login and turns the reply into loginFlag. CheckUserKey is "" for a normal login
	 * and "New User" after a registration. It is handed to getuserInstituteifo, which picks its
	 * path from it.
	 */
	public class AuthenticateUserIdAndPassword extends AsyncTask<Void, Void, String>{
		String CheckUserKey="";
		public AuthenticateUserIdAndPassword(String checkUserWay)
		{
			CheckUserKey = checkUserWay;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog goes into the shared dialog field. The failure and "Error"
			// branches of onPostExecute dismiss it.
			dialog = new ProgressDialog(LoginActivity.this,R.style.alert);
			dialog.setMessage("Loading");
			dialog.setCancelable(true);
			dialog.show();
			commonCode.writeToFile("LoginActivity ", " PreExecute() ");
		}
		@Override
		protected String doInBackground(Void... arg0){
			try{
				commonCode.writeToFile("LoginActivity ", " doInBackground() ");
				JSONObject requestJson = new JSONObject();	
				requestJson.put("userName", username);
				requestJson.put("strPassword",password);
				requestJson.put("SecureCode",code);
				requestJson.put("versionCode",versionCode);
				requestJson.put("IMEI",device_id);
				requestJson.put("AppName","verifer");
				String response=commonCode.makeHTTPRequest(VerifierURLverifer+"AuthenticateUserIdAndPassword_V3", requestJson.toString());
				commonCode.writeToFile("LoginActivity ", "authonticating :" + username);
				if(response!=null) {
					// A timeout reply does not change loginFlag, so onPostExecute sees the
					// previous value; on a first attempt that is "123", which takes the
					// invalid-credentials branch.
					if (response.contains("TimeOut Exception")) {
						commonCode.showAlertDialog(LoginActivity.this, "Time Out", "Server Connection timeout");
					}
					else {
						// All user fields are cleared before parsing, so a failed attempt never
						// carries values over from an earlier user.
						strUserStatus = "";
						strInstituteId = "";
						struserType = "";
						strDisplayName = "";
						strDesignation = "";
						strYear = "";
						strSessionId = "";
						strProfileIMgURL = "";
						// strip the {"d":"..."} wrapper around the "newcol"-separated fields
						String data = response.substring(7, response.length() - 3);
						// data is split on "newcol". Field 0 is the status. On "true", fields 1 to
						// 6 are, in order, institute id, user type, display name, designation,
						// year and session id. A reply with fewer fields throws and ends in the
						// catch as "fail".
						String SessionTrip = data.split("newcol")[0];
						strUserStatus = data.split("newcol")[0];
						// Only a status of "true" (in any case) or exactly "Error" changes this
						// default. Every other status is treated as bad credentials.
						loginFlag = "fail";
						if (strUserStatus.equalsIgnoreCase("true")) {

							Log.d("debug", "all About me Login Successfull");
							commonCode.writeToFile("LoginActivity ", "all About me Login Successfull");
							strInstituteId = data.split("newcol")[1];
							struserType = data.split("newcol")[2];
							strDisplayName = data.split("newcol")[3];
							// getPreferences is private to this activity, so "DefaultUserName" can
							// be read only through LoginActivity's own preference file.
							SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putString("DefaultUserName", strDisplayName);
							editor.commit();
							strDesignation = data.split("newcol")[4];
							strYear = data.split("newcol")[5];
							strSessionId = data.split("newcol")[6];
							loginFlag = "true";
						} else if (strUserStatus.equals("Error")) {
							// An "Error" status carries a message in field 1 and the required app
							// version in field 2. onPostExecute shows that version in the upgrade
							// dialog.
							strpleaseUpadteNewApps = data.split("newcol")[1];
							strVirsoin = data.split("newcol")[2];
							loginFlag = "Error";
						}
					}
				}else
				{
					commonCode.showAlertDialog(LoginActivity.this, "Time Out", "Server Connection timeout");
				}
			}catch(Exception exception){
				// The flag is set twice and the last write wins, so any exception while building
				// or parsing ends as "fail" and shows the invalid-credentials message.
				commonCode.writeToFile("LoginActivity", exception.getMessage().toString());
				loginFlag = "exception";
				exception.printStackTrace();
				loginFlag = "fail";

			}
			return loginFlag;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Of the values that doInBackground sets, only "true" enters this branch.
			if(loginFlag.endsWith("true"))
			{
				if(loginFlag.equals("true"))
				{
					// An empty image URL is recorded as "NOT Image" and no download starts.
					// Otherwise DownloadImagesTask saves the picture under the username.
					if(strProfileIMgURL == null || strProfileIMgURL.equals(""))
					{
						strProfileIMgURL="NOT Image";
					}
					else
					{
						commonCode.writeToFile("LoginActivity ", "DownloadImagesTask :" + strProfileIMgURL);
						new DownloadImagesTask().execute(strProfileIMgURL);
					}
				}
				try
				{
					// "LoggedUserDetails" remembers which user last signed in on this device. The
					// first login only records the id. A login by a different id deletes the old
					// user's database rows and clears every shared preferences file before the new
					// session is written.
					SharedPreferences sharedPrefs = getSharedPreferences("LoggedUserDetails", Context.MODE_PRIVATE);
					if (!sharedPrefs.contains("UserID")) {
						SharedPreferences.Editor ed = sharedPrefs.edit();
						ed.putString("UserID", username);
						ed.commit();
					}else{
						String pastUserID=sharedPrefs.getString("UserID", "NOTEXIST");
						if(!pastUserID.equals(username))
						{
							dbhelper.DeleteOldUserData();
							dbhelpermsg.DeleteOldUserData();
							File prefsdir = new File(LoginActivity.this.getApplicationInfo().dataDir, "shared_prefs");
							if(prefsdir.exists() && prefsdir.isDirectory()){
								String[] list = prefsdir.list();
								for ( int i=0; i< list.length; ++i )
								{
									try
									{
										// Drops the four-character ".xml" ending to get the name
										// that getSharedPreferences expects; for example
										// "LoggedUserDetails.xml" becomes "LoggedUserDetails".
										String filname=list[i].substring(0,list[i].length()-4);
										SharedPreferences prefs =getSharedPreferences(filname,Context.MODE_PRIVATE);
										prefs.edit().clear().commit();
									}catch (Exception e)
									{
										e.printStackTrace();
									}
								}
								// The loop above also cleared "LoggedUserDetails", so the new
								// UserID is written again afterwards. This happens only when the
								// shared_prefs folder exists.
								SharedPreferences.Editor ed = sharedPrefs.edit();
								ed.putString("UserID", username);
								ed.commit();
							}
						}
					}
				}catch (Exception e){
					

				}
				// This runs after the preference wipe above, so the new session survives it. The
				// display name fills both the first and the fifth argument.
				sessionManagement.createLoginSession(strDisplayName, username, strInstituteId, struserType, strDisplayName, strDesignation, strYear, strSessionId,device_id,"");
				try
				{
					// GCM registration failures are ignored so that they never block the rest of
					// the login.
					registertoGcm();
				}catch (Exception e)
				{
					
				}
				commonCode.writeToFile("LoginActivity", "getuserInstituteifo and getMyModules get called");

				// connectivity was assigned by the login button or by CallingNewUserLogin before
				// this task started.
				if(connectivity.hasNetwork()) {
					// getMyModules runs on the serial executor and getuserInstituteifo on the
					// thread pool, so the two can overlap. Each one's onPostExecute runs on the
					// main thread in whatever order they finish.
					new getMyModules().execute();
					if (CheckUserKey.equals("")) {
						new getuserInstituteifo("").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new getuserInstituteifo(CheckUserKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
				if(connectivity.hasNetwork())
				{
					CheckTimetableCoordinater1();
				}
				// For Student and Parent users, the probe query checks that GetAppSubscriptionInfo
				// exists. On a "no such table" error it creates the table from dbhelper's SQL
				// before GetAppSubscriptionInfo fills it.
				if(struserType.equals("Student") || struserType.equals("Parent"))
				{
					try
					{
						String selectQuery="select * from GetAppSubscriptionInfo";
						Cursor cursor = db.rawQuery(selectQuery, null);
						int recount = cursor.getCount();
						cursor.close();

					}catch (Exception ex){
						ex.printStackTrace();
						if(ex.getMessage().contains("no such table: GetAppSubscriptionInfo"))
						{
							db.execSQL(dbhelper.GetAppSubscriptionInfo);
						}
					}
					if(connectivity.hasNetwork())
					{
						CheckTimetableCoordinater1();
						GetAppSubscriptionInfo(username,strInstituteId);
					}
				}
			}
			else if(loginFlag.equals("Error"))
			{
				if(dialog!=null)
				{
					dialog.dismiss();
				}
				upGradeVersionDialog(strVirsoin);
			}
			else
			{
				if(dialog!=null)
				{
					dialog.dismiss();
				}

				// Covers "fail" and the untouched "123": both fields are emptied, and the error is
				// shown on the password field.
				editText_userid.setText("");
				editText_password.setText("");

				btnLogin.setClickable(true);
				btnLogin.setEnabled(true);
				commonCode.setErrorMsg("Invalid UserId or Password", editText_password);

			}
			super.onPostExecute(result);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		try{
			if(keyCode ==	KeyEvent.KEYCODE_BACK )
			{

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					AlertDialog.Builder alertDialog =new AlertDialog.Builder(this,R.style.alert);
					alertDialog.setIcon(R.drawable.alert1);
					alertDialog.setTitle("Confirmation");
					alertDialog.setMessage("Do you want to exit?");
					alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
					alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.create();
					alertDialog.show();
				}
				else
				{
					new AlertDialog.Builder(LoginActivity.this)
							.setIcon(R.drawable.alert1)
							.setTitle("Confirmation")
							.setMessage("Do you want to exit?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent =  new Intent(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_HOME);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										}

									}).setNegativeButton("No", null).show();
				}
			}
		}
		catch(Exception ex)
		{

		}
		// Back is consumed here; every other key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Step one of sign-up. The checks run in a fixed order and only the first failing rule shows
	 * an alert, after which "" is returned. On success the panel switches to the password step and
	 * the joined string is returned.
	 */
	public String Getuserdetails()
	{
		String struserDetails="";
		try
		{
			String strfName= RagisterNew_user_user_firstName.getText().toString();
			String strLName=RagisterNew_user_user_lastName.getText().toString();
			String strGnder=getGender();
			// The picked date is converted to year-month-day form. If the result is empty, the
			// date-of-birth check below rejects it.
			String strdob1=commonCode.getDateFormatyyyy_mm_dd(RagisterNew_user_user_dob.getText().toString());
			String strdob =strdob1;
			String strmob=RagisterNew_user_user_MobileNo.getText().toString();
			String strEmail=RagisterNew_user_user_Emailid.getText().toString();
			if(strfName.length()<=0)
			{
				showAlertDialog(this, "Fill all fields", "Please Enter First Name");
			}
			else if(strLName.length()<=0)
			{
				showAlertDialog(this, "Fill all fields", "Please Enter Last Name");
			}
			else if(strGnder.length()<=0)
			{
				showAlertDialog(this, "Fill all fields", "Please select gender");
			}
			else if(strdob.length()<=0)
			{
				showAlertDialog(this, "Fill all fields", "Please select date of birth");
			}
			else if(strmob.length()<=0 &&  strmob.length() <= 10)
			{
				showAlertDialog(this, "Fill all fields", "Please Enter Mobile no.");
			}
			else if(!Patterns.PHONE.matcher(strmob).matches())
			{
				showAlertDialog(this, "Fill all fields", "Please Enter valid mobile number");
			}
			else if(strEmail.length()<=0)
			{
				showAlertDialog(this, "Fill all fields", "Please Enter EmailID");
			}
			else if(!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches())
			{
				showAlertDialog(this, "Fill all fields", "Please Enter valid email address.");
			}

			else
			{
				// For example, first name F, last name L, Male, mobile M, email E and dob D give
				// "FnewcolLnewcol_newcolMalenewcol_newcolMnewcolEnewcolD". The password step then
				// appends "newcol<password>newcol".
				struserDetails=strfName+"newcol"+strLName+"newcol_newcol"+strGnder+"newcol_newcol"+strmob+"newcol"+strEmail+"newcol"+strdob;
				RagisterNew_user_UserDetailsLayout.setVisibility(View.GONE);
				RagisterNew_user_UserPasswordDetails.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return struserDetails;
	}

	/**
	 * Validates the second sign-up step. On success it saves the promo code, appends the
	 * password part to strUserDetails, starts RegisterNewUser and returns that part; otherwise
	 * it returns "".
	 */
	public String getnewuserPasswordDetails()
	{
		String strPasswordDetails="";
		try
		{
			String strpassword= RagisterNew_user_user_Password.getText().toString();
			String strRe_password=RagisterNew_user_user_repassword.getText().toString();
			// The promo code goes into the field, and RegisterNewUser later saves it to
			// "PromoDetails".
			strPromoCode=RagisterNew_user_promocode.getText().toString();
			String  strmailOnmob = "";
			if(mobile.isChecked())
			{
				strmailOnmob="Yes";
			}
			else
			{
				strmailOnmob="No";
			}
			String strmainlonEmail = "";
			if(Email.isChecked())
			{
				strmainlonEmail="Yes";
			}
			else
			{
				strmainlonEmail="No";
			}
			if(strpassword.length()<=0)
			{
				showAlertDialog(this, "Fill all fields", "Please Enter password");
			}
			else if(strRe_password.length()<=0)
			{
				showAlertDialog(this, "Fill all fields", "Please Enter password");
			}
			else if(strpassword.equals(strRe_password)==false)
			{
				showAlertDialog(this, "Wrong password", "Please password is not match");
			}
			else if(strmailOnmob.equals("No") && strmainlonEmail.equals("No"))
			{
				showAlertDialog(this, "Fill all fields", "Please select mobile or Email Id to recive Account Details.");
			}
			else if(strPromoCode==null || strPromoCode.length()<=0)
			{
				showAlertDialog(this, "Promocode is Compelsury", "Please Enter Promocode");
			}

			else
			{
				// Appends to whatever step one left in strUserDetails. If step one was never
				// completed, only this password part is sent.
				strPasswordDetails="newcol"+strpassword+"newcol";
				strUserDetails+=strPasswordDetails;
				// This copy goes to the activity's own preference file under "Pramocode".
				// getuserInstituteifo reads the "PromoCode" key in "PromoDetails", which
				// RegisterNewUser writes.
				SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
				SharedPreferences.Editor edt = pref.edit();
				edt.putString("Pramocode", strPromoCode);
				edt.commit();
				// Resets the form to step one before the request, so a failed registration reopens
				// on the personal-details panel.
				RagisterNew_user_UserDetailsLayout.setVisibility(View.VISIBLE);
				RagisterNew_user_UserPasswordDetails.setVisibility(View.GONE);
				new RegisterNewUser().execute();
			}
		}
		catch(Exception ex)
		{

		}
		return strPasswordDetails;
	}

	/**
	 * Posts strUserDetails to the server. Its reply, in "d", is two comma-separated name=value
	 * pairs: the first gives the new username, the second the password. The activity then logs in
	 * with them.
	 */
	public class RegisterNewUser extends AsyncTask<android.R.integer,String, String> {
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(LoginActivity.this,R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(android.R.integer... params) {
			try{
				JSONObject requestJson = new JSONObject();	
				requestJson.put("sUserDetails", strUserDetails);
				String response=commonCode.makeHTTPRequest(VerifierURLverifer+"RegisterNewUser", requestJson.toString());
				commonCode.writeToFile("LoginActivity ", " LoginActivity New User Ragistration called");
				return response;
			}catch(Exception exception){
				commonCode.writeToFile("LoginActivity New User Ragistration", exception.getMessage().toString());
				exception.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result){
			super.onPostExecute(result);
			// The dialog closes before parsing. A null or malformed reply throws inside the try
			// and shows the failure toast, and the form is left untouched.
			dialog.dismiss();
			try
			{
				String strjsondata;
				JSONObject json=new JSONObject(result);
				strjsondata=json.getString("d");
				String data2;
				String[] split = strjsondata.split(",");
				String data1=split[0];
				data2=split[1];
				String[] UserName=data1.split("=");
				String[] Passworddata=data2.split("=");
				username=UserName[1];
				// split drops trailing empty strings, so a second pair with nothing after "=" (for
				// example "p=") gives a one-element array. The password typed in the form is then
				// used instead.
				if(Passworddata.length<2)
				{
					password=RagisterNew_user_user_Password.getText().toString();
				}
				else
				{
					password=Passworddata[1];
				}
				String CheckUserWay="New User";
				// "New User" makes getuserInstituteifo skip the institute fetch and open
				// MainActivity with the registration extras.
				CallingNewUserLogin(CheckUserWay);
				Toast.makeText(getApplicationContext(), "Welecome to Verifer", Toast.LENGTH_SHORT).show();
				SharedPreferences pref=getSharedPreferences("PromoDetails",Context.MODE_PRIVATE);
				SharedPreferences.Editor edt=pref.edit();
				edt.putString("PromoCode", strPromoCode);
				edt.commit();
				RagisterNew_user_user_firstName.setText("");
				RagisterNew_user_user_lastName.setText("");
				RagisterNew_user_user_dob.setText("");
				RagisterNew_user_user_MobileNo.setText("");
				RagisterNew_user_user_Emailid.setText("");
				RagisterNew_user_user_Password.setText("");
				RagisterNew_user_user_repassword.setText("");
				RagisterNew_user_promocode.setText("");
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Toast.makeText(getApplicationContext(), "Registration failed. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void CallingNewUserLogin(String CheckUserWay)
	{
		// Plain execute() uses the serial executor, unlike the login button, which uses the thread
		// pool. The login that follows reads connectivity, which only the buttons set otherwise.
		connectivity = new IsConnectivity(LoginActivity.this);
		new AuthenticateUserIdAndPassword(CheckUserWay).execute();
	}

	/**
	 * Builds a dialog that has only an Ok button, using the alert theme on Lollipop and later. It
	 * always returns true, and the return value carries no information.
	 */
	public boolean showAlertDialog(Context context, String Title, String msg) {

		AlertDialog.Builder alertDialog ;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			alertDialog = new AlertDialog.Builder(context,R.style.alert);
		}
		else
		{
			alertDialog = new AlertDialog.Builder(context);

		}
		alertDialog.setTitle(Title);
		alertDialog.setMessage(msg);
		alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.create();
		alertDialog.show();	
		return true;
	}


	/**
	 * Maps the checked radio id to "Male" or "Female". With nothing checked it returns "", which
	 * Getuserdetails rejects.
	 */
	public String getGender() {
		String gen ="";
		int selectedId = rg.getCheckedRadioButtonId();
		if(selectedId==R.id.RagisterNew_user_male)
		{
			gen = "Male";
		}
		else if(selectedId==R.id.RagisterNew_user_female)
		{
			gen= "Female";
		}
		return gen;
	}
	
	/**
	 * Throws NullPointerException with the error_config string formatted with the given name
	 * whenever reference is null.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config, name));
		}
	}

	/**
	 * Registers with GCM only when GCMRegistrar has no stored registration id; an existing id is
	 * kept. Exceptions are printed and not rethrown.
	 */
	public void registertoGcm()
	{
		String regId = GCMRegistrar.getRegistrationId(this);
		try
		{
			if (regId.equals(""))
			{
				try
				{
					commonCode.writeToFile("LoginActivity ", "GCMRegistrar " );
					GCMRegistrar.register(this, "GCM_SENDER_ID_PLACEHOLDER");
					connectivity.hasNetwork();
				
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Posts the device, institute, user and session ids, then stores each returned module in
	 * MyModules, tagged with the current username. Any failure, including an empty reply that
	 * cannot be parsed, is ignored and leaves the table unchanged.
	 */
	public class getMyModules extends AsyncTask<android.R.integer,String, String>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(android.R.integer... params)
		{	String result="";
			JSONObject requestJson = new JSONObject();	
			try {
				commonCode.writeToFile("LoginActivity ", "getMyModules : doInBackground() ");
				requestJson.put("IMEI", device_id);
				requestJson.put("InstituteId", strInstituteId);
				requestJson.put("UserId", username);
				requestJson.put("SessionId", strSessionId);

				String result1 = commonCode.makeHTTPRequest(VerifierURLverifer+"getMyMobileModules", requestJson.toString());
				result= result1;
			} catch (Exception e) {
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			commonCode.writeToFile("LoginActivity", "getMyMobileModules Completed");
			try{
				JSONObject json=new JSONObject(result);
				String strjsondata=json.getString("d");
				JSONArray jsonArray = new JSONArray(strjsondata);
				HashMap<String, String> userDetailsMap = dbhelper.getUserDetailsByRoleAndInstituteId(strInstituteId,struserType);
				String accessProductId= userDetailsMap.get("AccessProductID");
				String accessSubscriptionId= userDetailsMap.get("AccessSubscriptionID");
				if(jsonArray.length()>0)
				{	
					for (int i =0; i<jsonArray.length(); i++)
					{
						JSONObject jsonlocalObject = jsonArray.getJSONObject(i);

						ContentValues dbvalues=new ContentValues();
						dbvalues.put("ModuleName", jsonlocalObject.getString("ModuleName"));
						dbvalues.put("InstituteId", jsonlocalObject.getString("InstituteId"));
						dbvalues.put("ModuleId", jsonlocalObject.getString("ModuleId"));
						dbvalues.put("Catagory", jsonlocalObject.getString("Catagory"));
						dbvalues.put("Role", jsonlocalObject.getString("Role"));
						// Server keys and column names differ here: "Accessibilty" goes to
						// Accessible, Param1 and Param2 go to Params1 and Params2, and Sequence
						// goes to sequence.
						dbvalues.put("Accessible", jsonlocalObject.getString("Accessibilty"));
						dbvalues.put("Params1", jsonlocalObject.getString("Param1"));
						dbvalues.put("Params2", jsonlocalObject.getString("Param2"));
						dbvalues.put("sequence", jsonlocalObject.getString("Sequence"));
						dbvalues.put("UserId", username);
						db.insert("MyModules", null, dbvalues);
					}
				}
			}catch(Exception ex){
			}
		}
	}

	/**
	 * A single Volley queue shared by every instance. It is created lazily on the application
	 * context, so it is not tied to any one activity's lifetime.
	 */
	private static RequestQueue sharedRequestQueue;

	private RequestQueue getSharedRequestQueue()
	{
		if (sharedRequestQueue == null) {
			sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return sharedRequestQueue;
	}

	/**
	 * Posts the username and institute id with the group name "Time Table co-ordinator" on the
	 * shared Volley queue. The listener reads "d", and network errors reach the error listener.
	 */
	private void CheckTimetableCoordinater1()
	{
		try
		{
			JSONObject requestJson = new JSONObject();
			requestJson.put("ParticipentId", username);
			requestJson.put("InstituteId", strInstituteId);
			requestJson.put("GroupName", "Time Table co-ordinator");
			String URL=VerifierURLverifer+"CheckTimetableCoordinater";
			RequestQueue requestQueue = getSharedRequestQueue();
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, requestJson,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String strJsonobject = null;
							try {
								strJsonobject = response.getString("d");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if(strJsonobject.contains("[]"))
							{

							}
							else
							{
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			requestQueue.add(jsObjRequest);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Fetches the server time into timestamp and returns "123" when any reply arrives, or null
	 * when none does. It shows a progress dialog, and its onPostExecute does nothing further.
	 */
	public class getTimeThread extends AsyncTask<android.R.integer,String, String>
	{
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(LoginActivity.this,R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();

		}
		@Override
		protected String doInBackground(android.R.integer... params)
		{
			String getdate=null;
			String result=null;
			try {
				getdate = commonCode.makeHTTPURLconnection(VerifierURLverifer+"GetServerDateTime");
				if(getdate!=null)
				{
					timestamp=getdate;
					commonCode.writeToFile("LoginActivity ", timestamp);
					result="123";
				}
			} catch (Exception exception) {
				commonCode.writeToFile("LoginActivity", exception.getMessage().toString());
				exception.printStackTrace();}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	/**
	 * Posts myDossierID and shows the reply's "d" text as a toast, then returns to the login form.
	 * If the reply cannot be parsed, msg keeps whatever it last held, so the toast shows that
	 * older text.
	 */
	public class ForgetMyPassword extends AsyncTask <android.R.integer,String,String>
	{
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(LoginActivity.this,R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
			
		}
		@Override
		protected String doInBackground(android.R.integer... params)
		{

			String responce= "";
			try
			{
				JSONObject requestJson = new JSONObject();	
				requestJson.put("sDossId", myDossierID);
				responce=commonCode.makeHTTPRequest(VerifierURLverifer+"ForgetMyPassword", requestJson.toString());
			}
			catch(Exception exception)
			{
				commonCode.writeToFile("LoginActivity", exception.getMessage().toString());
				exception.printStackTrace();
			}
			return responce;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				JSONObject object = new JSONObject(result);
				msg = object.get("d").toString();
				
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			dialog.dismiss();
			Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG).show();
			forgetpassword_layout.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			slidingDrawer.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Tells the user which version to install. Ok opens this package's store page in a browser or
	 * store app, and the catch block repeats the same intent.
	 */
	public void upGradeVersionDialog(String verson) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this,R.style.alert);
			alertDialog.setIcon(R.drawable.alert1);
			alertDialog.setTitle("Version Problem");
			alertDialog.setMessage("Please Upgrade your Verifer App to version "+ verson);
			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					getPackageName();
					try {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en")));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en")));
					}
				}
			});
			alertDialog.create();
			alertDialog.show();
		}
		else
		{
			new AlertDialog.Builder(LoginActivity.this)
					.setIcon(R.drawable.alert1)
					.setTitle("Version Problem")
					.setMessage(
							"Please Upgrade your Verifer App to version "+ verson)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									getPackageName();
									try {
										startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en")));
									} catch (ActivityNotFoundException anfe) {
										startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en")));
									}
								}
							}).
			
							show();
		}

	}
	/**
	 * Reacts only by printing the received action, with an extra line when the action is package
	 * removal.
	 */
	public class CustomBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("Hello from CustomBroadcastReceiver");
			if (intent != null) {
				String action = intent.getAction();
				System.out.println("L1123 : "+action);
				if(action.equals("android.intent.action.PACKAGE_REMOVED")){
					System.out.println("Hello from CustomBroadcastReceiverhrfhfjgjg ");
				}
			}
		}
	}
	/**
	 * Puts eight permissions into the permissions field and passes them to PermissionUtils with
	 * request code 1. It returns check_permission's answer, or false if anything throws. The list
	 * is appended to rather than rebuilt, so it is meant to run once per instance, as onCreate
	 * does.
	 */
	private boolean CheckPermision()
	{
		try{
			permissionUtils=new PermissionUtils(this);
			String readStorage=Manifest.permission.READ_EXTERNAL_STORAGE;
			permissions.add(readStorage);
			String writeStorage=Manifest.permission.WRITE_EXTERNAL_STORAGE;
			permissions.add(writeStorage);
			String camera=Manifest.permission.CAMERA;
			permissions.add(camera);
			String Phonecall=Manifest.permission.CALL_PHONE;
			permissions.add(Phonecall);
			String Record=Manifest.permission.RECORD_AUDIO;
			permissions.add(Record);
			String readPhoneState=Manifest.permission.READ_PHONE_STATE;
			permissions.add(readPhoneState);
			String Advanceseting=Manifest.permission.WRITE_SETTINGS;
			permissions.add(Advanceseting);
			String ForeGroundservices=Manifest.permission.INSTANT_APP_FOREGROUND_SERVICE;
			permissions.add(ForeGroundservices);

			if(permissionUtils.check_permission(permissions,"In order to use this app, you need to enable all the permissions ",1))
			{
				return true;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
/**
 * Shows a cancelable progress dialog and posts the dossier and institute ids. The success listener
 * replaces the local GetAppSubscriptionInfo rows with the reply's list. The error listener only
 * prints, so after a failure the dialog remains until the user cancels it.
 */
public void GetAppSubscriptionInfo(String username,String InstituteId) {
	ProgressDialog progressDialog = null;
	try {
		try{
			 progressDialog = new ProgressDialog(LoginActivity.this);
			progressDialog.setMessage("In Progress...Please Wait.");
			progressDialog.setProgressStyle(progressDialog.getMax());
			progressDialog.setCancelable(true);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			progressDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
		final ProgressDialog finalProgressDialog = progressDialog;
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("dossierId", username);
		jsonobject.put("instituteId", InstituteId);
		String URLl1 = VerifierURLverifer + "GetAppSubscriptionInfo";
		RequestQueue requestQueue = getSharedRequestQueue();

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl1, jsonobject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ArrayList<String> instiListName = new ArrayList<String>();
						try {
							ContentValues dbvalue = new ContentValues();
							try {
								// Old rows are deleted before the reply is read, so a reply
								// without "d" still leaves the table empty rather than stale.
								db.delete("GetAppSubscriptionInfo",null,null);
							}catch (Exception e){
								e.printStackTrace();
							}
							String strJsonobject = response.optString("d");
							// optString returns "" when "d" is missing, and that case skips the
							// insert loop.
							if (!strJsonobject.equals("")) {
								JSONArray jsonArray = new JSONArray(strJsonobject);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject subObj = jsonArray.getJSONObject(i);
									// One ContentValues is reused across iterations. Every column
									// is set again on each pass, so no value leaks from the
									// previous entry.
									dbvalue.put("AppsubscriptionsetupId",subObj.getString("AppsubscriptionsetupId"));
									dbvalue.put("SubscriptionStatus",subObj.getString("SubscriptionStatus"));
									dbvalue.put("ModuleId", subObj.getString("ModuleId"));
									dbvalue.put("ModuleName", subObj.getString("ModuleName"));
									dbvalue.put("SubscriptionStartDate",subObj.getString("SubscriptionStartDate"));
									dbvalue.put("SubscriptionEndDate",subObj.getString("SubscriptionEndDate"));
									dbvalue.put("UserId",username);
									dbvalue.put("EmailId",subObj.getString("EmailId"));
									try{
										// insert returns -1 when the row cannot be inserted. In
										// that case the same values are passed to
										// updateGetAppSubscriptionInfo instead.
										long inserted = db.insert("GetAppSubscriptionInfo", null, dbvalue);
										if(inserted <0)
										{
											dbhelper.updateGetAppSubscriptionInfo(dbvalue);
										}
									}catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							}
							// Once this screen has finished, its windows go with it; a later
							// dismiss would throw.
							if (!isFinishing()) {
								// Reached only after a reply that parses. A JSONException skips
								// this dismiss.
								finalProgressDialog.dismiss();
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		});

		requestQueue.add(jsObjRequest);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

	/**
	 * Gets the user's institutes and roles, saves them in UserInstituteDetails and then opens
	 * MainActivity. For "New User" it starts MainActivity from doInBackground with the
	 * registration extras and returns "" without contacting the server.
	 */
	public class getuserInstituteifo extends AsyncTask<Void,Void,String>{
		String CheckUser = "",str1="";
		public getuserInstituteifo(String checkUserKey)
		{
			CheckUser =  checkUserKey;
		}
		@Override
		protected String doInBackground(Void... arg0) {
			if(CheckUser.equals("New User"))
			{
				Intent intent = new Intent(LoginActivity.this,MainActivity.class);
				intent.putExtra("NewUserPromocode",strPromoCode);
				intent.putExtra("NewUser","NewUser");
				startActivity(intent);
			}
			else
			{
				JSONObject requestJson = new JSONObject();
				try
				{	
					commonCode.writeToFile("LoginActivity ","getuserInstituteifo : doInBackground() " );
					requestJson.put("UserId",username);
					requestJson.put("strSessionId",strSessionId);
					requestJson.put("strInstituteId",strInstituteId);
					requestJson.put("IMEI",device_id);
				} 
				catch (JSONException e) 
				{	
					commonCode.writeToFile("LoginActivity", e.getMessage().toString());
					e.printStackTrace();
				}
				commonCode.writeToFile("LoginActivity", "GetUserInstitutes_V2: " + requestJson);
				// The reply's "d" holds a JSON array of institute objects, and onPostExecute
				// parses it.
				str1=commonCode.makeHTTPRequest(VerifierURLverifer+"GetUserInstitutes_V2", requestJson.toString());
				commonCode.writeToFile("LoginActivity", "GetUserInstitutes_V2:"+str1);

				JSONObject provider = new JSONObject();
				try
				{
					provider.put("StudentDossierId", username);
				}
				catch (JSONException e)
				{	
					commonCode.writeToFile("LoginActivity", e.getMessage().toString());
					e.printStackTrace();
				}
			}

			return str1;
		}

		@Override
		protected void onPostExecute(String result)
		{
			commonCode.writeToFile("LoginActivity", "GetUserInstitutes_V2:getuserInstituteifo Postexecute()  "+result);
			// "New User" fetched nothing and already opened MainActivity with its extras; a
			// second, plain start would replace that screen.
			if(CheckUser.equals("New User"))
			{
				finish();
				return;
			}
			try
			{
				commonCode.writeToFile("LoginActivity", "getuserInstituteifo Completed");
				// Parsing happens before anything is written. Any failure in this block, including
				// a missing field, drops to the catch, which still opens MainActivity.
				jsonResponse = new JSONObject(result);
				String notes = jsonResponse.getString("d");
				JSONArray jsonMainNode=new JSONArray(notes);
				// Runs after parsing, so a response that fails to parse keeps the stored rows.
				dbhelper.clearInstituteDetails(username);
				for(int i = 0 ; i < jsonMainNode.length() ; i++)
				{	
					JSONObject obj1 = (JSONObject) jsonMainNode.get(i);
					ContentValues dbvalues = new ContentValues();
					// The key joins the user, institute, role and child ids with "_"; for example
					// U1, I9, Student and an empty child id give "U1_I9_Student_".
					dbvalues.put("DossierInstituteId",username+"_"+obj1.getString("instituteid")+"_"+obj1.getString("Description")+"_"+obj1.getString("ChildId"));
					obj1.getString("instituteid");  
					dbvalues.put("InstituteId",obj1.getString("instituteid"));
					dbvalues.put("institutename",obj1.getString("InstituteName"));
					String tempphoto=obj1.getString("Logo");
					String temp="";
					if(tempphoto!=null) {
						if (tempphoto.length() > 1) {
							// The logo value is split on "~" and the part after the first "~"
							// becomes the stored relative path and the download argument; for
							// example "a~/img/l.png" gives "/img/l.png". A value longer than one
							// character with no "~" has no second part, so it throws and ends in
							// the outer catch.
							String[] separated = tempphoto.split("~");
							temp = separated[1];
							String logoUrl = "https://www.portal.example/" + temp;
							new downloadMediaFile("Institute", "", LoginActivity.this).execute(separated[1]);
						}
					}
						 dbvalues.put("instituteLogo",temp);
						dbvalues.put("RoleName",obj1.getString("Description"));
					dbvalues.put("UserID",username);
					dbvalues.put("AccessProductID",obj1.getString("AccessProductID"));
					dbvalues.put("AccessSubscriptionID",obj1.getString("AccessSubscriptionID"));
					dbvalues.put("AccessExpiryDate",obj1.getString("AccessExpiryDate"));
					String temp1 = "";
					// Only the columns of the matching role are filled from the reply. All the
					// others are set to "", so every row has the same set of columns.
					if(obj1.getString("Description").equals("Student"))
					{
					dbvalues.put("ChildId","");
					dbvalues.put("ChildName","");
					dbvalues.put("ChildPhoto","");
					dbvalues.put("EmployeePhoto","");
					obj1.getString("Studentname");
					dbvalues.put("StudentName",obj1.getString("Studentname"));
					tempphoto=obj1.getString("studentPhoto");
					if(tempphoto!=null) {
						if (tempphoto.length() > 1) {
							String[] separated = tempphoto.split("~");
							temp1 = separated[1];
							String photoUrl = "https://www.portal.example/" + temp1;
							new downloadMediaFile("Institute", "", LoginActivity.this).execute(separated[1]);
						}
					}
						dbvalues.put("StudentPhoto",temp1);
					}
					else if(obj1.getString("Description").equals("Employee"))
					{
					dbvalues.put("ChildId","");
					dbvalues.put("ChildName","");
					dbvalues.put("ChildPhoto","");
					tempphoto=obj1.getString("employeePhoto");
					if(tempphoto!=null) {
						try {
							if (tempphoto.length() > 1) {
								String[] separated1 = tempphoto.split("~");
								// The employee photo keeps its full path for the download, but the
								// stored value drops its first character; "~/e/p.jpg" stores
								// "e/p.jpg". This branch has its own try, so a malformed value
								// leaves "" stored instead of aborting the sync.
								temp1 = separated1[1].substring(1, separated1[1].length());
								String photoUrl = "https://www.portal.example/" + temp1;
								new downloadMediaFile("Institute", "", LoginActivity.this).execute(separated1[1]);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
							dbvalues.put("EmployeePhoto",temp1);
						dbvalues.put("StudentName","");
						dbvalues.put("StudentPhoto","");
					}
					else if(obj1.getString("Description").equals("Parent"))
					{
						dbvalues.put("ChildId",obj1.getString("ChildId"));
						dbvalues.put("ChildName",obj1.getString("childname"));
						tempphoto= obj1.getString("childPhoto");
						if(tempphoto!=null) {
							if (tempphoto.length() > 1) {
								String[] separated = tempphoto.split("~");
								temp1 = separated[1];
								String photoUrl = "https://www.portal.example/" + temp1;
								new downloadMediaFile("Institute", "", LoginActivity.this).execute(separated[1]);
							}
						}
						dbvalues.put("ChildPhoto",temp1);
						dbvalues.put("EmployeePhoto","");
						dbvalues.put("StudentName","");
						dbvalues.put("StudentPhoto","");
					}
					else 
					{
						dbvalues.put("ChildId","");
						dbvalues.put("ChildName","");
						dbvalues.put("ChildPhoto","");
						dbvalues.put("EmployeePhoto","");
						dbvalues.put("StudentName","");
						dbvalues.put("StudentPhoto","");
					}
					db.insert("UserInstituteDetails", null, dbvalues);
					commonCode.writeToFile("LoginActivity", "GetUserInstitutes_V2:getuserInstituteifo Postexecute()  "+dbvalues);
				}
                // After the server's rows, one fixed Student row for the institute id given here
                // is added for every user, with the same set of columns.
                ContentValues dbvalues2 = new ContentValues();
				dbvalues2.put("DossierInstituteId",username+"_21-MH-0000-7_Student");
				dbvalues2.put("InstituteId","21-MH-0000-7");
				dbvalues2.put("institutename","All@Me- All About Managed Education");
				dbvalues2.put("RoleName","Student");
				dbvalues2.put("UserID",username);
				dbvalues2.put("ChildId","");
				dbvalues2.put("ChildName","");
				dbvalues2.put("ChildPhoto","");
				dbvalues2.put("EmployeePhoto","");
				dbvalues2.put("StudentName","");
				dbvalues2.put("StudentPhoto","");
				db.insert("UserInstituteDetails", null, dbvalues2);
				commonCode.writeToFile("LoginActivity", "GetUserInstitutes_V2:getuserInstituteifo Postexecute()  "+dbvalues2);
				// Reads the first array element as text. An empty array throws here, and the catch
				// then opens MainActivity without promo extras.
				String tempdata = jsonMainNode.getString(0);
				if(tempdata.contains("Invalid Session"))
				{
					// On an invalid session the rows inserted above remain, and the user stays on
					// this screen to log in again.
					commonCode.showAlertDialog(LoginActivity.this,"Session Timeout", "Invalid session please login again");
				}
				else
				{
					String[] strtoken=tempdata.split(",");
					int i=0;
					for (i=0; i<strtoken.length;i++)
					{
						String[] strdata=strtoken[0].split("newcol");
					}
					SharedPreferences PromoPref = getSharedPreferences("PromoDetails",Context.MODE_PRIVATE);
					// A stored promo code replaces promocodeMap entirely, so any deep-link
					// parameters collected in onCreate are dropped in that case.
					if(PromoPref.contains("PromoCode")||!PromoPref.getString("PromoCode", "Noval").equals("Noval"))
					{
						promocodeMap =new HashMap<>();
						promocodeMap.put ("PromoCode", PromoPref.getString("PromoCode", "Noval"));
					}
					Intent intent = new Intent(LoginActivity.this,MainActivity.class);
					if (promocodeMap != null){
						intent.putExtra("Promocode",promocodeMap);
					}
					startActivity(intent);
					finish();
				}
			}
			catch(Exception e)
			{
				commonCode.writeToFile("LoginActivity", e.getMessage().toString());
				e.printStackTrace();
				Intent intent = new Intent(LoginActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
			super.onPostExecute(result);
		}
	}

	}
