/*
 * Opens one online exam, reading the exam id, institute and launch origin from the starting
 * intent, and sends the user to a screen chosen by the exam's status in the local exam table: the
 * result screen in review mode, a details fragment, or the exam-taking fragment. When the network
 * is up, two background tasks refresh that table from a web service. Each writes the returned
 * exams into the local database and then calls whereTOGo again with a tag that stops a second
 * fetch. Exam options from the stored row are copied into a CommonCode instance and, through
 * setflags, into the "ExamType" preferences. Back presses go to the exam-taking fragment while it
 * is visible.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * main Class for Exams
 *
 */
public class OnlineExamMainFragment extends Activity implements GestureDetector.OnGestureListener  {
	
	
	/**
	 * Launch origin read from the intent; whereTOGo consults the local exam row only when it is
	 * "ExamList" or "Notification", and otherwise opens the exam-taking fragment directly.
	 */
	String CameFrom;
	
	String resourceName = "ExamPaper";
	String ExamStatus;
	SharedPreferences pref; // 0 - for private mode
	SharedPreferences.Editor editor;
	String ExamInstitute = "";
	SQLiteDatabase db;
	/**
	 * onCreate opens db from this helper and then replaces dbhelper with a helper for
	 * "DB_project", version 2, which serves the later lookups and status updates.
	 */
	DBHelperExamDetails dbhelper = new DBHelperExamDetails(this);
	HashMap<String, String> user = new HashMap<String, String>();
	SessionManagement sessionManagement; 
	com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();
	IsConnectivity connectivity ;
	boolean allaboutMeFlag = false;
	String  StudentId;
	String OnlineExamId;
	GestureDetectorCompat mDetector;
	 HashMap<String, String> sessionfromAllaboutme;
	ProgressDialog dialog;
	 SharedPreferences prefExam;
	 SharedPreferences.Editor editorExam;
	 URLLinks url = new URLLinks();
	 String AllAboutMeURLverifer = "https://www.exam-portal.example/populateExamWebservice.asmx/";  	
		String VerifierURLverifer = "https://www.student-records.example/androidwebservice.asmx/"; 
		String customFields;
		String sessionId;
		JSONObject jsonResponse; 
		CommonCode commoncode ;
		/**
		 * Mode that setflags writes into the "ExamType" preferences, set to "Review" or "Start"
		 * here; it must be assigned before setflags runs.
		 */
		String examFlag ;
		String examTime;
		PExamQuestions[] pExamQuestions;
		/**
		 * Stored row of the current exam, read by position: index 3 is the status and indexes 8 to
		 * 12 are the exam options. It is empty when the exam is not in the local table.
		 */
		ArrayList<String> ExamDetails=new ArrayList<String>();
		ArrayList<String> ExamQuestions=new ArrayList<String>();
		 @Override
			protected void onCreate(Bundle savedInstanceState) {
							
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED); // lock to the current orientation
				setContentView(R.layout.online_exam_main_fragment);
				// Taken before dbhelper is reassigned below, so the background tasks insert
				// through this handle, not the later helper.
				db = dbhelper.getWritableDatabase();
				commoncode =new CommonCode();
				connectivity = new IsConnectivity(this);
				sessionManagement = new SessionManagement(this);
				    dbhelper =new DBHelperExamDetails(getApplicationContext(),"DB_project",null,2);
				    SQLiteDatabase.CursorFactory fac=new SQLiteDatabase.CursorFactory(){
						@Override
						public Cursor newCursor(SQLiteDatabase database,
								SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
							return null;
						}
						
					};
				 // getStringExtra yields null for a missing extra rather than throwing, so a
				 // missing extra leaves the matching field null.
				 try
				 {
					 mDetector = new GestureDetectorCompat(this,this);
					Intent intent = getIntent();
					OnlineExamId = intent.getStringExtra("OnlineExamId");
					ExamInstitute = intent.getStringExtra("ExamInstituteId");
					CameFrom=intent.getStringExtra("CameFrom");
				 }catch(Exception ex)
				 {
					 
				 }
				 // Saves the institute id under EXAMINSTITUTE in the "UserDetails" preferences;
				 // commit writes it synchronously.
				 prefExam = getSharedPreferences("UserDetails", MODE_PRIVATE); 
					editorExam = prefExam.edit();
					editorExam.putString("EXAMINSTITUTE",ExamInstitute);	
					editorExam.commit();
				 
				  // The student id comes from the saved login session. It is sent with each web
				  // request and stored as UserId on each inserted exam row.
				  user = sessionManagement.getUserDetails();
				  StudentId =user.get("USERID").toString();                
				  sessionId = user.get("SESSIONID").toString();
					customFields = commoncode.GetCustomField(OnlineExamId, ExamInstitute,StudentId);
					commoncode.OnlineExamId=OnlineExamId;
					ExamDetails = dbhelper.getExamDetails(OnlineExamId);
					code.writeToFile("Exam Details","Examdetails activity call for exam parametes Institute id:"+ ExamInstitute+" ExamID:"+OnlineExamId  );
					
					// The tag "oncreateMethod" is neither "checkStatus" nor "getallExam", so this
					// first pass may start a web refresh.
					whereTOGo("oncreateMethod");
			}
		 public boolean dispatchTouchEvent(MotionEvent ev) { 
		    return super.dispatchTouchEvent(ev);
		
		  }
		 
		/**
		 * Replaces the fragment in the exam frame with the given one and passes the flag, exam id
		 * and institute as arguments. The tag is what getRunningFragment searches for later. A
		 * null fragment changes nothing.
		 */
		public void ShowExamDetailsfragment( Fragment fragment, String FragmentTag,
				String flag) {			
			Bundle bundle = new Bundle();
			bundle.putString("flag", flag);
			bundle.putString("OnlineExamId", OnlineExamId);// OnlineExamId
			bundle.putString("ExamInstitute", ExamInstitute);	
			if (fragment != null) {
				FragmentManager fragmentManager =  getFragmentManager();
				
				fragment.setArguments(bundle);
				
				fragmentManager.beginTransaction()
				.replace(R.id.OnlineExam_frame_container,fragment, FragmentTag).commit();

			}
		} 
		 // go to where according the status in local database
		public void whereTOGo(
				String cameFrom) {
			// The cameFrom argument names the caller and prevents fetch loops: the background
			// tasks call back with "checkStatus" or "getallExam", and those calls never start
			// another task. Example: an exam stored as "Started" and opened online goes
			// oncreateMethod, then checkExamStatus, then whereTOGo("checkStatus"), which reads the
			// refreshed row and shows the details fragment with "Started".
			if (CameFrom.equals("ExamList") || CameFrom.equals("Notification")) {
					// Re-read on every call, because a background task may have just rewritten the
					// table.
					ExamDetails=dbhelper.getExamDetails(OnlineExamId);
					if(ExamDetails.size()>0){
						// Copies the exam options at positions 8 to 12 and the status at position
						// 3 into the CommonCode instance before any screen is chosen.
						commoncode.NavigationAllowed=ExamDetails.get(8).toString();
						commoncode.ReExamOnFailure=ExamDetails.get(9).toString();	
						commoncode.ReviewExamAfterEvaluate=ExamDetails.get(10).toString();
						commoncode.ShowResult=ExamDetails.get(11).toString();
						commoncode.Showfeedback=ExamDetails.get(12).toString();
						commoncode.OnlineExamStatus=ExamDetails.get(3).toString();
						// check for status
					if (ExamDetails.get(3).toString().equals("Evaluated")
							|| ExamDetails.get(3).toString()
									.equals("Completed"))
					{
						// Position 10 is the review-after-evaluation option; "Y" opens the result
						// screen in Review mode and closes this activity.
						if (ExamDetails.get(10).toString().equals("Y")) {
							code.writeToFile("Exam Details","Exam is already evaluated open in review mode"); 
							examFlag = "Review";
							setflags();
							Intent intentAnalysis = new Intent(this,OnlineExamResultFragment.class);
							startActivity(intentAnalysis);
							finish();
						} else {

							// show Details for reviewing
							ShowExamDetailsfragment(new ExamDetails(), "ExamDetails","AlreadyEvaluated");
						}

					} else if (ExamDetails.get(3).toString().equals("Started")) {
						// When online, the status is first refreshed from the server. After that
						// refresh, or when offline, the stored status is used and the exam opens
						// in Start mode.
						if (connectivity.hasNetwork()) {
							if (!cameFrom.equals("checkStatus")) {
								new checkExamStatus().execute();
							} else {
								examFlag = "Start";
								setflags();
								ShowExamDetailsfragment(new ExamDetails(), "ExamDetails","Started");
							}
						} else {
							examFlag = "Start";
							setflags();
							ShowExamDetailsfragment(new ExamDetails(), "ExamDetails","Started");
						}
					} // ENd for started
					else if (ExamDetails.get(3).toString().equals("Allocated")) {
						if (connectivity.hasNetwork()) {
							if (!cameFrom.equals("checkStatus")) {
								new checkExamStatus().execute();
							} else {
								examFlag = "Start";
								setflags();
								ShowExamDetailsfragment(new ExamDetails(), "ExamDetails","Started");
							}
						} else {
							examFlag = "Start";
							setflags();
							ShowExamDetailsfragment(new ExamDetails(), "ExamDetails","Alocated");
						}
					} // ENd for alocated
				} else {
						// No stored row: after either refresh it is reported as gone; otherwise
						// the full exam list is downloaded first. Each alert leads back to the
						// exam list.
						if (cameFrom.equals("checkStatus")) {
							show_aleart("Exam not found","Exam is no longer available...");
						} else if (cameFrom.equals("getallExam")) {
								show_aleart("Exam not found","Exam is no longer available...");
						} else {
						if (connectivity.hasNetwork()) {
							// load exams from web
							new GetAllExam().execute();
						} else {
							show_aleart("No Network found", "Please check your network and try again !");
						}
					}
				}

			} // End for exam list oe notification
			else {
				// Tagged "OnlineExamStart" so that onBackPressed can find this fragment.
				ShowExamDetailsfragment(new OnlineExamStart(),
						"OnlineExamStart", "Evaluated");
			}
		}
	
		/**
		 * Writes the exam options from dbhelper.getExamFlags into the "ExamType" preferences
		 * together with examFlag, and resets the attempted count to an empty string. commit writes
		 * synchronously, so a screen started right after sees the new values.
		 */
		public void setflags() {
			pref = getSharedPreferences("ExamType", MODE_PRIVATE);
			editor = pref.edit();
			HashMap<String, String> Map = dbhelper.getExamFlags(OnlineExamId);
			editor.putString("allocatedTime", Map.get("ALLOCATEDTIME"));
			editor.putString("examName", Map.get("ExamName"));
			editor.putString("examFlag", examFlag);
			editor.putString("navigationFlag", Map.get("NavigationAllowed"));
			editor.putString("ReviewExamAfterEvaluate", Map.get("ReviewAfterEvaluation"));
			editor.putString("ShowResult", Map.get("SHOWRESULT"));
			editor.putString("ReExamOnFailure", Map.get("ReExamOnFailure"));
			editor.putString("Showfeedback", Map.get("SHOWFEEDBACKFORM"));
			editor.putString("OnlineExamId", Map.get("OnlineExamId"));
			editor.putString("NoOfAttmpted", "");
			editor.commit();		
		}
		
		/**
		 * Shows a one-button alert whose OK opens the exam list activity and finishes this one.
		 */
		public void show_aleart(String Title, String message) {
			AlertDialog alertDialog = new AlertDialog.Builder(OnlineExamMainFragment.this).create();
			alertDialog.setTitle(Title);
			alertDialog.setMessage(message);
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intentAnalysis = new Intent(OnlineExamMainFragment.this, OnlineExamListActivity.class);
							startActivity(intentAnalysis);
							finish();
							dialog.dismiss();
						}
					});

			alertDialog.show();
		}
		
	/**
	 * All six gesture callbacks return false or do nothing, so no gesture is consumed here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	
	/**
	 * True only when a fragment tagged "OnlineExamStart" is found and visible; any exception
	 * yields false.
	 */
	public boolean getRunningFragment( )
	{
		boolean runfragment;
	try
	{	
	 Fragment myFragment = getFragmentManager().findFragmentByTag("OnlineExamStart");
	

	boolean chkThreadRuunung = myFragment != null && myFragment.isVisible();
	if (chkThreadRuunung == true) {
	 runfragment = true;
	} else {
	 runfragment = false;
	}	
	}catch(Exception ex){runfragment=false;}
	 return runfragment;
	}
	
	/**
	 * While the exam-taking fragment is visible, back goes to its OnBackPress and the default back
	 * action is skipped.
	 */
	public void onBackPressed(){
		if( getRunningFragment())
		{		
		OnlineExamStart fr =(OnlineExamStart) getFragmentManager().findFragmentByTag("OnlineExamStart");
		fr.OnBackPress();
	}
	else{
	    super.onBackPressed();
	}
	}
	
	/**
	 * Refreshes the stored exam list from the server for an exam already stored locally, then
	 * routes again with "checkStatus" whether or not the reply could be parsed.
	 */
	class checkExamStatus extends AsyncTask<android.R.integer, Integer, String>{
		
		 int myProgress;
		 
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
		    dialog = new ProgressDialog(OnlineExamMainFragment.this,R.style.alert);    	    
		    dialog.setMessage("Loading");
		    dialog.show();
		    dialog.setCancelable(true);
		    super.onPreExecute();
		    // Clears the shared row list; whereTOGo refills it from the database after the
		    // refresh.
		    ExamDetails.clear();
		    
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(android.R.integer... params) {
			
			// The request body is a JSON object with the institute and student ids, posted to the
			// GetOnlineExams_Students method.
			JSONObject localJSONObject = new JSONObject();						
			try {
				localJSONObject.put("strInstituteId", ExamInstitute);
				localJSONObject.put("strUserId", StudentId);				
			} catch (JSONException e) {
				code.writeToFile("ExamDetails",e.getMessage());
				e.printStackTrace();
			}
			
			String ResponceData ="";
			ResponceData =
					commoncode.makeHTTPRequest(
						VerifierURLverifer + "GetOnlineExams_Students", localJSONObject.toString()
									);					
			return ResponceData;
		}
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(Result)
		 */
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);
		    // Dismissed before parsing, so the dialog closes even when the reply cannot be parsed.
		    dialog.dismiss();
		    try
		    {
		    	ExamListService service = new ExamListService();
		    	jsonResponse = new JSONObject(result);
				// geting json array	
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				for(int i=0;i<jsonMainNode.length();i++)
				{
					// Each element of the "d" array is one exam with its columns joined by
					// "newcol". For example, "E1newcolMathsnewcolStarted" splits into E1, Maths
					// and Started. An element with three markers in a row is skipped.
					String strExam = jsonMainNode.get(i).toString();				
					if(strExam.contains("newcolnewcolnewcol"))
						{}//do nothing
					else
						{
							String[] Token = strExam.split("newcol");
							service.Convertdata(Token);					
						}	
				}	
				ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();
				inboxList = service.getExamList();						
				ContentValues dbvalues = new ContentValues();
				// Each parsed exam becomes one row with UserId added. SQLiteDatabase.insert
				// returns -1 on failure, and that case is treated as an existing row whose status
				// is then updated.
				for (HashMap<String, String> dt : inboxList) {
					for (Map.Entry<String, String> mapEntry : dt.entrySet()) {
						String strkey = mapEntry.getKey().toString();
						String strvalue = mapEntry.getValue().toString();
						dbvalues.put(strkey, strvalue);						
					}
					dbvalues.put("UserId", StudentId);
					long newRowId;
					newRowId = db.insert("ExamListData", null, dbvalues);
					if(newRowId>0)	{}// everything fine
					else
						{ // exam is already in database just update
							// Update status and updatetime
							dbhelper.updateExamtatus(dbvalues.get("OnlineExamId").toString(),dbvalues.get("Status").toString(),StudentId);	
						}
				}
		}catch(Exception je)
		{	
			// On a failed or malformed reply the stored status is used, as without a network.
			try{
			code.writeToFile("ExamDetails",je.getMessage());
		    }catch(Exception ex){}
			je.printStackTrace();		
		
		}		
		    //now check the status
		    whereTOGo("checkStatus");
		}

	}
	
	/**
	 * Downloads the exam list when the requested exam is not stored and inserts each exam as a new
	 * row without updating any existing row. It then routes again with "getallExam", which reports
	 * the exam as missing if it is still absent.
	 */
	class GetAllExam extends AsyncTask<android.R.integer, Integer, String>{
		
		 int myProgress;
		 
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
		    dialog = new ProgressDialog(OnlineExamMainFragment.this,R.style.alert);    	    
		    dialog.setMessage("Loading");
		    dialog.show();
		    dialog.setCancelable(true);
		    super.onPreExecute();		    
		    
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(android.R.integer... params) {
			
			JSONObject localJSONObject = new JSONObject();						
			try {
				localJSONObject.put("strInstituteId", ExamInstitute);
				localJSONObject.put("strUserId", StudentId);				
			} catch (JSONException e) {
				try{
				code.writeToFile("ExamDetails",e.getMessage());
			    }catch(Exception ex){}
				e.printStackTrace();
			}
			
			String ResponceData ="";
			ResponceData =
					commoncode.makeHTTPRequest(
						VerifierURLverifer + "GetOnlineExams_Students", localJSONObject.toString()
									);	
			// Logged once the request returns, whatever the reply.
			code.writeToFile("ExamDetails","Exam notFound getting all exams");
			return ResponceData;
		}
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(Result)
		 */
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);
		    dialog.dismiss();
		    try
		    {
		    	ExamListService service = new ExamListService();
		    	jsonResponse = new JSONObject(result);
				// geting json array	
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				for(int i=0;i<jsonMainNode.length();i++)
				{
					String strExam = jsonMainNode.get(i).toString();				
					if(strExam.contains("newcolnewcolnewcol"))
						{}//do nothing
					else
						{
							String[] Token = strExam.split("newcol");
							service.Convertdata(Token);					
						}	
				}	
				ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();
				inboxList = service.getExamList();						
				ContentValues dbvalues = new ContentValues();
				for (HashMap<String, String> dt : inboxList) {
					for (Map.Entry<String, String> mapEntry : dt.entrySet()) {
						String strkey = mapEntry.getKey().toString();
						String strvalue = mapEntry.getValue().toString();
						dbvalues.put(strkey, strvalue);						
					}
					dbvalues.put("UserId", StudentId);
					long newRowId;
					// A failed insert is passed over here, unlike in checkExamStatus, where it
					// becomes a status update.
					newRowId = db.insert("ExamListData", null, dbvalues);
					if(newRowId>0)	{}// everything fine
				}
		}catch(JSONException je)
		{	
			try{
			code.writeToFile("ExamDetails",je.toString());
		}catch(Exception ex){}
		}		
		    
		    //now check the status
		    whereTOGo("getallExam");
		    
		}

		/**
		 * Progress is never published in the code shown, so this only calls the base method.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values); 		
		}
	} // end for synch exam

}
