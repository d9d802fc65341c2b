/*
 * Shows the signed-in user's past exams from the local exam database and opens the one the user
 * picks. onCreate reads the session user and institute, then getContaintsofExam splits each
 * database row map into parallel lists, one per key, and binds them to a list adapter. A tap uses
 * its position to pick the exam id and institute id from those lists, starts
 * OnlineExamMainFragment with them and finishes this screen.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Previous_list_Activity extends Activity{
	
	/**
	 * Created in onCreate before the first load, because getContaintsofExam dereferences it.
	 */
	DBHelperExamDetails dbHelper;
	/**
	 * The lists are static, so they are shared by every instance and outlive it. That is why
	 * getContaintsofExam clears the lists before refilling them.
	 */
	ListView listView;
	ExamList_Custom_Adapter adapter;
	
	static ArrayList<String> ExamName_arrayList = new ArrayList<String>();
	static ArrayList<String> OnlineExamId_arrayList = new ArrayList<String>();
	static ArrayList<String> MaxMarksNew_arrayList = new ArrayList<String>();
	static ArrayList<String> ScheduleDate_arrayList = new ArrayList<String>();
	static ArrayList<String> ExamStatus_arrayList = new ArrayList<String>();
	static ArrayList<String> ExamExamInstitute_arrayList = new ArrayList<String>();


	HashMap<String, String> user;
	String UserId = "";
	String DisplayName = null;
	String InstituteId = "";
	String sessionId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.today_exam);

		listView = (ListView) findViewById(R.id.Examlist_lv);
		
		dbHelper = new DBHelperExamDetails(Previous_list_Activity.this);
		
		SessionManagement sessionManagement = new SessionManagement(Previous_list_Activity.this);
		user = new HashMap<String, String>();

		user = sessionManagement.getUserDetails();

		// All four of these session keys must be present: a missing key returns null and toString
		// throws, so the screen fails to open.
		UserId = user.get("USERID").toString();
		InstituteId = user.get("INSTITUTE").toString();
		DisplayName = user.get("DISPLAYNAME").toString();
		sessionId = user.get("SESSIONID").toString();

		// Runs only after listView, dbHelper, UserId and InstituteId are set, because the load
		// uses all of them.
		getContaintsofExam();


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int pos, long arg3) {

				// pos indexes the lists directly, which works only while every row supplied both
				// OnlineExamId and ExamInstituteId, keeping the lists aligned with the adapter's
				// rows.
				String selectedExamId = OnlineExamId_arrayList.get(pos);
				String selectedExamInstituteId = ExamExamInstitute_arrayList.get(pos);

				Intent intent = new Intent(Previous_list_Activity.this,
						OnlineExamMainFragment.class);

				intent.putExtra("OnlineExamId", selectedExamId);
				intent.putExtra("CameFrom", "ExamList");
				intent.putExtra("ExamInstituteId", selectedExamInstituteId);


				startActivity(intent);
				// Finishing removes this list from the back stack, so leaving the exam does not
				// return here.
				finish();

			}
		});

		
	}
	
	/**
	 * Reloads the lists; because getContaintsofExam also clears them, calling either one leaves
	 * only the latest rows.
	 */
	public void refreshContent() {

		ExamName_arrayList.clear();
		ScheduleDate_arrayList.clear();
		OnlineExamId_arrayList.clear();
		MaxMarksNew_arrayList.clear();
		ExamStatus_arrayList.clear();
		ExamExamInstitute_arrayList.clear();
		getContaintsofExam();
	}
	public void getContaintsofExam(){
		
		ExamName_arrayList.clear();
		ScheduleDate_arrayList.clear();
		OnlineExamId_arrayList.clear();
		MaxMarksNew_arrayList.clear();
		ExamStatus_arrayList.clear();
		ExamExamInstitute_arrayList.clear();
		
		ArrayList<HashMap<String,String>> 	valueswithKeys = new ArrayList<HashMap<String,String>>();
		ContentValues initialValues = new ContentValues();
		
		// Passing "Past" instead of "Today" is the only difference from the query in
		// Today_list_Activity.
		valueswithKeys = dbHelper.getExamListData("Past",UserId, InstituteId);
		
		
		// Each map is one row. Keys are routed by name, so HashMap iteration order does not
		// matter, and any other key is dropped; a null value makes toString throw.
		for (HashMap<String,String> map : valueswithKeys){
			for(Map.Entry<String, String> mapEntry : map.entrySet()) {

				String strkey = mapEntry.getKey().toString();
				String strvalue = mapEntry.getValue().toString();

				if(strkey.equals("ExamName")){
					ExamName_arrayList.add(strvalue);


				}
				else if(strkey.equals("ScheduleDate")){
					ScheduleDate_arrayList.add(strvalue);
					
				}else if(strkey.equals("OnlineExamId")){
					OnlineExamId_arrayList.add(strvalue);
				}
				else if(strkey.equals("MaxMarksNew")){
					MaxMarksNew_arrayList.add(strvalue);
				} else if(strkey.equals("Status")){
					ExamStatus_arrayList.add(strvalue);
				}else if(strkey.equals("ExamInstituteId")){
					ExamExamInstitute_arrayList.add(strvalue);
				}
			}

		}
		
		
		// The institute list is not passed to the adapter and serves only the click handler; each
		// load replaces the old adapter with a new one.
		adapter = new ExamList_Custom_Adapter(getApplicationContext(), OnlineExamId_arrayList, ExamName_arrayList, ScheduleDate_arrayList,MaxMarksNew_arrayList,ExamStatus_arrayList );
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	

}
