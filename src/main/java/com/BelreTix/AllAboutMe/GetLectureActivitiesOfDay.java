/*
 * Shows the lectures recorded for one day and class, and caches them for offline use. onCreateView
 * reads the session user and the date and class arguments and builds the slash-separated Date. It
 * then starts LongOperationofGetLectureActivitiesOfDay when a network is present, or goes straight
 * to showTimeSlotFromDB. The task posts the request, stores each marked activity as a
 * StudentAttendanceDetails row holding its raw JSON, fetches its attachment, and then calls
 * showTimeSlotFromDB. That method rebuilds the shared arraymap from those rows and sets the list
 * adapter, and tapping a row passes its arraymap entry through getattadata1 to a Today_Topic
 * fragment.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLectureActivitiesOfDay  extends Fragment{
	ListView ListViewOfTodayslecture;
	IsConnectivity connectivity ; 
	Adapter_for_get_Activty_Details objAdapter_for_get_Activty_Details;
	/**
	 * Backing list for the adapter; the click listener indexes it by list position, so it must
	 * hold the same maps, in the same order, that the current adapter shows.
	 */
	ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();
	
	String totalData ; 
	int pos=0 ; 
	CommonCode commonCode = new CommonCode();
	
	URLLinks  url=new URLLinks () ; 
	String VerifierURLverifer=url.URLverifyweb;
	
	JSONObject jsonResponse;
	ProgressDialog dialog;
	HashMap<String, String> user= new HashMap<String, String>();
	/**
	 * Request and filter keys; Date is built in onCreateView as Year/Month/day and stays empty
	 * when no arguments were given.
	 */
	String Year="",Month="",SessionId="",InstituteId="",strIME="",CourseClassId="",CoursePlanActivityId="",Date="";
	String StudentId="";
	SessionManagement sessionManagement;
	public int lastPosition=-1; 
	TextView tv ; 
	SQLiteDatabase db;
	/**
	 * Constructed before the fragment is attached; onCreateView replaces it with the helper from
	 * commonCode.getdbhelper before any query runs.
	 */
	DBHelperTimeTableDetails dbhelper=new DBHelperTimeTableDetails(getActivity());
	String downloadpath="";
	String classsubid="";
	String Attendance_type ="";
	
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =inflater.inflate(R.layout.activity_get_lecture_activities_of_day, container, false);
        getActivity().setTheme(android.R.style.Theme_Holo_Light);
        setHasOptionsMenu(true);
        ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
		 actionbar.setDisplayShowTitleEnabled(false);
		 // Replaces the action bar title with a custom view reading "Attendance".
		 View v  = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
			TextView titlefor = (TextView) v.findViewById(R.id.titlefor);
			titlefor.setText("Attendance");
		   actionbar.setTitle("");
		   actionbar.setCustomView(v);
		   actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		   dbhelper=commonCode.getdbhelper(getActivity());
			// This writable handle is the one the fetch task inserts through.
			db=dbhelper.getWritableDatabase();
      
        ListViewOfTodayslecture = (ListView)rootView.findViewById(R.id.ListViewOfTodayslecture);
        // A lecture row opens what was taught in it.
        ListViewOfTodayslecture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nextFragment(arraymap.get(position));
            }
        });
        tv=(TextView)rootView.findViewById(R.id.todays_lectures);
       
        connectivity =new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        StudentId = user.get("USERID");
    	strIME = user.get("IMEI") ; 
    	Bundle args = getArguments();
        if (args != null) {
            InstituteId = args.getString("InstituteId");
        	CourseClassId = args.getString("CourseClassId");
        	CoursePlanActivityId = args.getString("CourseplanActivityId");
        	Month = args.getString("Month");
        	classsubid=args.getString("classsubid");
        	Attendance_type=args.getString("Attendance_type");
            Year = args.getString("Year");
            String mydate = args.getString("mydate");
            
            // Month and mydate must be numeric strings; values below 10 get a leading zero, so
            // Month "3" and mydate "7" give Date = Year + "/03/07" and a heading ending in
            // "07/03/" + Year.
            int intmonth = Integer.parseInt(Month);
			if (intmonth < 10)
				Month = "0" + Month;
			int intdate = Integer.parseInt(mydate);
			if (intdate < 10)
				mydate = "0" + mydate;
            Date = Year + "/" + Month + "/" + mydate; 
            tv.setText("Details of Lecture(s) conducted on: " + mydate + "/" + Month + "/" + Year);
        }
      
        
        // Online, the list is shown only after the fetch has stored its rows; offline, only rows
        // already cached for this date are shown.
        if (connectivity.hasNetwork()) {
    		new LongOperationofGetLectureActivitiesOfDay().execute();
    	} else {
    		showTimeSlotFromDB();
    	}

      	
				
        return rootView;
}
/**
 * Opens Today_Topic in frame_container for the tapped lecture; todayTopic was just created, so
 * isAdded() is false and the transaction always goes on the back stack, letting Back return to
 * this list.
 */
public void nextFragment(
			HashMap<String, String> data) {
				
				Bundle b = getattadata1(data);
				Fragment todayTopic = new Today_Topic();
				
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				todayTopic.setArguments(b);
				ft.replace(R.id.frame_container, todayTopic, "Notifications");
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				if (!todayTopic.isAdded()) {
					ft.addToBackStack(null);
				}
				ft.commit();
				
			}
   /**
    * Returns to the previous screen by popping the back stack; showTimeSlotFromDB calls it for a
    * single cached lecture when the stored "Attandance" preference is not "Attendance".
    */
   public void gotoPriviousActivity() {
	   
		getFragmentManager().popBackStack();
	}
/**
 * Maps a row built by showTimeSlotFromDB onto the argument keys Today_Topic reads; several keys
 * are renamed, e.g. ClassName becomes CLASS and SubjectName becomes SUBJECTFULLNAME, and
 * CourseUnitId, TemplateDetailsId and TimeTableType are sent empty.
 */
public Bundle getattadata1(
			HashMap<String, String> data) {
				Bundle b = new Bundle();

				b.putString("CourseUnitId","");
				b.putString("ActivityType",
						data.get("ActivityType"));
				b.putString("StartTime",
						data.get("StartTime"));
				b.putString("EndTime",
						data.get("EndTime"));
				b.putString("FileName",
						data.get("FileName"));
				b.putString("ActualActivity",
						data.get("ActualActivity"));
				b.putString("CourseClassBatchId",
						data.get("CourseClassBatchId"));
				// SelectedDate is the fragment's requested Date, not a value from the row.
				b.putString("SelectedDate", Date);
				b.putString("CourseSubjectPlanActivityId",
						data.get("CourseSubjectPlanActivityId"));
				b.putString("COURSECLASSID",
						data.get("COURSECLASSID"));
				b.putString("TemplateDetailsId","");
				b.putString("DayOfWeek",
						data.get("DayOfWeek"));
				b.putString("TimeTableType","");
				b.putString("UserID", StudentId);
				b.putString("CLASS", data.get("ClassName"));
				b.putString("SUBJECTFULLNAME", data.get("SubjectName"));
				b.putString("From", "GetLectureActivityOfDay");
				
				return b;
			}
	 // get live time slot from net 
		
		private class LongOperationofGetLectureActivitiesOfDay extends AsyncTask<String, String, String>
		{

			@Override
			protected void onPreExecute() {
				
				// Shown before the request and dismissed in onPostExecute; being cancelable lets
				// the user close it without stopping the task.
				dialog = new ProgressDialog(getActivity(), R.style.alert);
				dialog.setMessage("Loading");
				dialog.show();
				dialog.setCancelable(true);

				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				// Request body: session and device identifiers plus the class, plan activity and
				// date chosen for this screen.
				JSONObject jsonObject= new JSONObject() ; 
				String jsonResponse = null;
				try 
				{
					jsonObject.put("SessionId",SessionId);
					jsonObject.put("InstituteId",InstituteId);
					jsonObject.put("CourseClassId", CourseClassId);
					jsonObject.put("CourseSubjectPlanActivityId", CoursePlanActivityId);
					jsonObject.put("Date",  Date);
					jsonObject.put("IMEI", strIME);
					
					// Any failure while building or sending the request leaves the response null.
					jsonResponse = commonCode.makeHTTPRequest(VerifierURLverifer+"GetLectureActivitiesOfDay", jsonObject.toString());
				    
				    }
				    catch(Exception e)
				    {
				         e.printStackTrace();
				    }
				return jsonResponse;
			}
			
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				if(dialog != null)
					dialog.dismiss();
				try
				{
					// A null result makes this call throw; the empty catch below absorbs it and
					// the list is still filled from stored rows, while a response containing
					// "Invalid Session" only shows the timeout dialog.
					if (!result.contains("Invalid Session"))
					{
						 // The "d" member carries either the text "No records found" or a JSON
						 // array encoded as a string, so it is parsed a second time.
						 String jsonstring=new JSONObject(result).getString("d");
						 if(!jsonstring.equals("No records found"))
							{
								 JSONArray jsonMainNode = new JSONArray(jsonstring);
								 for(int i=0 ; i < jsonMainNode.length(); i++)
								 {
									 try
									 
									 {
										 // activities that were not marked are not stored in the db
										 JSONObject obj1=(JSONObject) jsonMainNode.get(i);
										 
										 if (!obj1.getString("MarkedBy").equals("")) {
									
											 ContentValues dbvalues = new ContentValues();

												// Row key joins date, start time, student and the
												// two plan ids with underscores, giving one key per
												// lecture slot for this student.
												String repoetid = Date + "_"
														+ obj1.getString("StartTime") + "_"
														+ StudentId + "_"
														+ obj1.getString("CourseSubjectPlanActivityId") + "_"
														+ obj1.getString("CourseUnitSubjectTeachingPlanDetailId");
												dbvalues.put("ReprtId", repoetid);
												dbvalues.put("userId", StudentId);
												dbvalues.put("InstituteId", InstituteId);
												// The whole activity object is kept as JSON;
												// showTimeSlotFromDB reads its fields back from this
												// column rather than from the separate columns.
												dbvalues.put("Attandance", obj1.toString());
												dbvalues.put("Attend_date", Date);
												dbvalues.put("allEmployeeDisplayName", obj1.getString("allEmployeeDisplayName"));
												dbvalues.put("MarkedByname", obj1.getString("MarkedByname"));
												dbvalues.put("ActualActivity", obj1.getString("ActualActivity"));
												dbvalues.put("StartTime", obj1.getString("StartTime"));
												dbvalues.put("CourseUnitSubjectTeachingPlanDetailId", obj1.getString("CourseUnitSubjectTeachingPlanDetailId"));
												dbvalues.put("CourseSubjectPlanActivityId", obj1.getString("CourseSubjectPlanActivityId"));
												dbvalues.put("CourseClassId",obj1.getString("CourseClassId"));

												// SQLiteDatabase.insert returns -1 instead of
												// throwing when a row cannot be added, so the
												// remaining activities are still processed.
												db.insert("StudentAttendanceDetails", null, dbvalues);
												// Slashes in Date become underscores for the folder
												// name, so Year/03/07 gives Year_03_07 under
												// /AttendanceArtifact/InstituteId/CourseClassId/.
												String StrDate = Date.replaceAll("\\/", "_");
												downloadpath = "/AttendanceArtifact/" + InstituteId + "/"
														+ obj1.getString("CourseClassId") + "/" + StrDate + "/";
												commonCode.todayTopicDownloadAttachments(
														getActivity(), obj1.getString("FileName"), downloadpath);
												
												
									 		 }
									 	
										 
									 }
									 catch(Exception ex)
									 {
										 // A bad activity is logged and skipped; the others are
										 // still stored.
										 commonCode.writeToFile("AllAboutProductFragment",ex.getMessage());
									 }
									 
								 }
							}
					}
					else
					{
						 commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
					}
					
				}
				catch (Exception e)
				{
					
				} 
				
				// This runs whether the request succeeded, failed or hit an invalid session, so
				// stored rows are shown whenever the fragment is still attached.
				if (isAdded())
				showTimeSlotFromDB();	 
				super.onPostExecute(result);
				
			}
			
		}
		/**
		 * Rebuilds arraymap from the rows stored for this student, institute and Date by parsing
		 * each row's saved JSON, then sets a new adapter; with no rows the list ends up empty.
		 */
		public void showTimeSlotFromDB() {
			ArrayList<HashMap<String, String>> oflinearraymap = new ArrayList<HashMap<String, String>>();
			oflinearraymap = dbhelper.getStudentAttendanceReportDetails(StudentId, InstituteId, Date, "GetLectureActivitiesOfDay", ""); 
				int	size = oflinearraymap.size();
			// Cleared because this runs after every fetch as well as on an offline open; without
			// it, rows would repeat.
			arraymap.clear();

			for (int i = 0; i < oflinearraymap.size(); i++) {
				// A row whose JSON lacks any key read here is skipped, so it is left out of
				// arraymap and therefore out of both the list and the click positions.
				try {
					JSONObject obj1 = new JSONObject(
							oflinearraymap.get(i).get("Attandance"));

					HashMap<String, String> map = new HashMap<String, String>();

					map.put("StartTime",
							obj1.getString("StartTime"));
					map.put("COURSECLASSID",
							obj1.getString("CourseClassId"));

					map.put("ActivityType",
							obj1.getString("ActivityType"));
					map.put("DayOfWeek",
							obj1.getString("DayOfWeek"));
					map.put("CourseSubjectPlanActivityId",
							obj1.getString("CourseSubjectPlanActivityId"));
					map.put("allEmployeeDisplayName",
							obj1.getString("allEmployeeDisplayName"));
					map.put("MarkedByname",
							obj1.getString("MarkedByname"));
					// The adapter falls back on MarkedBy when MarkedByname is empty.
					map.put("MarkedBy", obj1.getString("MarkedBy"));

					map.put("ActualActivity", obj1.getString("ActualActivity"));
					map.put("EndTime", obj1.getString("EndTime"));
					map.put("CourseClassBatchId",
							obj1.getString("CourseClassBatchId"));
					map.put("FileName",
							obj1.getString("FileName"));
					  map.put("ActualActivity",obj1.getString("ActualActivity"));
					map.put("Exemption", obj1.getString("Exemption"));
					map.put("Selected", "False");

					map.put("ClassName", obj1.getString("ClassName"));
					map.put("SubjectName",
							obj1.getString("SubjectName"));
					map.put("InstituteId",
							obj1.getString("InstituteId"));
					map.put("CourseClassId",
							obj1.getString("CourseClassId"));
					map.put("Attend_date",
							obj1.getString("Date"));

					arraymap.add(map);
				} catch (Exception ex) {
					ex.printStackTrace();

				}

				// With exactly one stored row, this check runs once: if the "Attandance"
				// preference is "Attendance" the adapter is set, otherwise the fragment pops
				// itself off the back stack.
				SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE); 
	           
			    String strAttandance=prefs.getString("Attandance", "");
			    if(size==1)
			       {
						if(strAttandance.equals("Attendance"))
						{
							objAdapter_for_get_Activty_Details = new Adapter_for_get_Activty_Details(getActivity(), arraymap,classsubid,Attendance_type);
					        ListViewOfTodayslecture.setAdapter(objAdapter_for_get_Activty_Details);
						}else{
							gotoPriviousActivity();
						}
			      }
		
				
			}
			// Always reached, so the list gets a fresh adapter over arraymap, even after the
			// single-row branch.
			objAdapter_for_get_Activty_Details = new Adapter_for_get_Activty_Details(getActivity(), arraymap,classsubid,Attendance_type);
	        ListViewOfTodayslecture.setAdapter(objAdapter_for_get_Activty_Details);
	        
	        
	        
		}
		
}
