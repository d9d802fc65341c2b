/*
 * Lets a student mark attendance by entering a code into a pin view before a countdown of about
 * thirty seconds runs out. onCreate reads the logged-in user's details from the session, styles
 * the action bar and status bar, opens the local database, sets up the pin view listener and
 * starts a one-second timer. Finishing the pin entry writes one row with student, institute, class
 * and current time to StudentAttendanceOTP, sets HomeFragment.MainFlag, stops the timer and closes
 * the screen. Reaching zero first sets the flag to a different value and closes without writing.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.goodiebag.pinview.Pinview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class StudentAttendnaceOTPBaseActivity extends Activity {
	SQLiteDatabase db;
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(this);
	Pinview pinview;
	TextView textView;
	Timer timer;
	SessionManagement sessionManagement;
	HashMap<String, String> user = new HashMap<String, String>();
	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String CourseClassId = "";
	String strResource = "";
	String strIME = "";
	String SubjectName = "";
	String ACTIVITYTYPE = "";
	URLLinks url = new URLLinks();
	CommonCode commonCode = new CommonCode();
	IsConnectivity connectivity;

	/**
	 * Countdown state shared by the timer ticks; starting at 0 minutes and 30 seconds gives about
	 * thirty one-second ticks before time runs out.
	 */
	int minutes = 0;
	int seconds = 30;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_attendnace_otpbase);
		sessionManagement = new SessionManagement(this);
		user = sessionManagement.getUserDetails();
	     // A key absent from the session map leaves its field null rather than the empty default.
	     UserId = user.get("USERID"); InstituteId = user.get("INSTITUTE");
		  struserType= user.get("USERTYPE");
		  DisplayName = user.get("DISPLAYNAME");
		  strDesignation = user.get("DESIGNATION");
		  strYear = user.get("YEAR");
		  SessionId = user.get("SESSIONID");
		  strIME = user.get("IMEI");
		 CourseClassId = user.get("COURSECLASSID");
		 strResource = UserId;
		 
		 
		 
		 
		 // Styling failures, such as getActionBar() returning null under a theme without an action
		 // bar, are only printed so the screen still opens.
		 try
			{
				getActionBar().setBackgroundDrawable(
						new ColorDrawable(0xFF00ACC1));
				getActionBar().setTitle(
						Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = this.getWindow();

					// clear FLAG_TRANSLUCENT_STATUS flag:
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

					// finally change the color
					window.setStatusBarColor(this.getResources().getColor(R.color.primarydark21));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}	
		 
		 
		 
		 try{
			  final SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() 
				{
					@Override
					public Cursor newCursor(SQLiteDatabase db,SQLiteCursorDriver masterQuery, 
							String editTable,SQLiteQuery query) {
						return null;
					}
				};  
				// The writable database taken from this helper is the one StoreDataInDatabase
				// inserts into.
				dbhelper=commonCode.getdbhelper(this);
		      db = dbhelper.getWritableDatabase();
		 
		 }
		 catch(Exception e)
			{
			e.printStackTrace();
			}
		
		 pinview = (Pinview) findViewById(R.id.pinview);
		   textView=(TextView) findViewById(R.id.timerforstudent);
		   
		  
		   pinview.setPinViewEventListener(new Pinview.PinViewEventListener(){   
		 
		        @Override    
		        public void onDataEntered(Pinview pinview, boolean fromUser){    
		            // Runs once the pin view reports that entry is complete.
		            Toast.makeText(StudentAttendnaceOTPBaseActivity.this, "Attednace marked sucessfully", Toast.LENGTH_LONG).show();
		            HomeFragment.MainFlag="True";
		        	// Current date and time as a formatted string
		            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			        String currentDateandTime = sdf.format(new Date());
			       StoreDataInDatabase(currentDateandTime);
			       // The timer is assigned after this listener is registered, but this callback
			       // only runs after onCreate returns, so timer is set by then. Cancelling it
			       // keeps the countdown from later showing the timeout message or finishing
			       // again.
			       timer.cancel();
			       
			       finish();
		        }    
		    });    

		    
		   timer = new Timer();
		   // The first run is immediate and then every 1000 ms. Each tick is posted to the UI
		   // thread, so the text view and the minutes and seconds counters are only changed there.
		   timer.scheduleAtFixedRate(new TimerTask(){
		        @Override    
		        public void run(){    
		           runOnUiThread(new Runnable() {    
		                @Override    
		                public void run(){
		                	// The value shown is the one before the decrement. The first tick
		                	// shows 0:30, and the thirtieth shows 0:1 and drops seconds to 0.
		                	textView.setText(String.valueOf(minutes)+":"+String.valueOf(seconds));
		                	seconds=seconds-1;

		                	 if(seconds==0){

		                		 // At 0 minutes and 0 seconds the countdown is over: it shows 0:0,
		                		 // warns the user, stops the timer and closes without storing
		                		 // attendance.
		                		 if(minutes==0)
		                		 {
		                			  textView.setText(String.valueOf(minutes)+":"+String.valueOf(seconds));
		                			  seconds=0;
		                			  minutes=0;
		                			
		                			  Toast.makeText(StudentAttendnaceOTPBaseActivity.this, "Time is over!!", Toast.LENGTH_LONG).show();
		                			  HomeFragment.MainFlag="Flase";
		                			 timer.cancel();
		                			finish();
		                			 
		                		 }
		                		 // While minutes is above zero, the count rolls over to the next
		                		 // lower minute with 60 seconds.
		                		 seconds=60;
		                		 
		                		 minutes=minutes-1;
		                	 }

		                    }
		                	 
		                });   
		            }
		        }, 0, 1000);  
		      
		 
	}
	/**
	 * Inserts one attendance row built from the session fields. The row id returned by insert,
	 * which is -1 on failure, is not checked.
	 */
	private void StoreDataInDatabase(String CurrentDateTime)
	{
		ContentValues dbvalues=new ContentValues();
    	dbvalues.put("StudentId", UserId);
    	dbvalues.put("InstituteID", InstituteId);
    	dbvalues.put("CurrentDateTime", CurrentDateTime);
    	dbvalues.put("CourseCLassID", CourseClassId);

    	
    	db.insert("StudentAttendanceOTP",null ,dbvalues);
		
	}

}
