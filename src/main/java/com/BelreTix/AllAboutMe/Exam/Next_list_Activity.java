/*
 * Shows the signed-in user's future exams from the local database as a list that can be viewed but
 * not opened. onCreate reads the session, then getContaintsofExam spreads the stored rows into
 * five parallel lists that back an ExamList_Custom_Adapter. Tapping any row only shows an
 * explanatory dialog. refreshContent clears the lists before reloading so rows are not doubled.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Next_list_Activity extends  Activity{
	ListView listView;
	ExamList_Custom_Adapter adapter;
	ArrayList<String> ExamName_arrayList = new ArrayList<String>();
	ArrayList<String> OnlineExamId_arrayList = new ArrayList<String>();
	ArrayList<String> MaxMarksNew_arrayList = new ArrayList<String>();
	ArrayList<String> ScheduleDate_arrayList = new ArrayList<String>();
	ArrayList<String> ExamStatus_arrayList = new ArrayList<String>();
	DBHelperExamDetails dbHelper;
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
		dbHelper = new DBHelperExamDetails(this);

		SessionManagement session = new SessionManagement(Next_list_Activity.this);
		user = new HashMap<String, String>();
		// get user data from session
		user = session.getUserDetails();
		// The session must contain USERID, INSTITUTE, DISPLAYNAME and SESSIONID; a missing key
		// makes toString throw and onCreate fail.
		UserId = user.get("USERID").toString();
		InstituteId = user.get("INSTITUTE").toString();
		DisplayName = user.get("DISPLAYNAME").toString();
		sessionId = user.get("SESSIONID").toString();
		
		// Loading must come after the session read, because the query is filtered by UserId and
		// InstituteId.
		getContaintsofExam();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				// Every row shows the same dialog; the clicked position is not used.
				AlertDialog alertDialog = new AlertDialog.Builder(Next_list_Activity.this).create();
				alertDialog.setMessage("Future exams are only for your information and can't be attempted right now, these exams are available only on scheduled date and time.");
				alertDialog.setButton("OK",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});
				alertDialog.show();

			}

		});

	}

	void refreshContent() {
		// Clearing first matters because getContaintsofExam appends, so without it each refresh
		// would list every exam twice.
		ExamName_arrayList.clear();
		ScheduleDate_arrayList.clear();
		OnlineExamId_arrayList.clear();
		MaxMarksNew_arrayList.clear();
		ExamStatus_arrayList.clear();
		getContaintsofExam();
	}
	
	public void getContaintsofExam() {

		ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();
		// "Future" selects which of this user's exams for this institute the helper returns.
		inboxList = dbHelper.getExamListData("Future", UserId, InstituteId);
		ContentValues dbvalues = new ContentValues();
		// Each map is one exam row, and each value goes to the list named for its key. The five
		// lists stay index-aligned only when every row has all five keys.
		for (HashMap<String, String> map : inboxList) {
			for (Map.Entry<String, String> mapEntry : map.entrySet()) {
				String strkey = mapEntry.getKey().toString();
				String strvalue = mapEntry.getValue().toString();

				if (strkey.equals("ExamName")) {
					ExamName_arrayList.add(strvalue);
				} else if (strkey.equals("ScheduleDate")) {
					ScheduleDate_arrayList.add(strvalue);
				} else if (strkey.equals("OnlineExamId")) {
					OnlineExamId_arrayList.add(strvalue);
				} else if (strkey.equals("MaxMarksNew")) {
					MaxMarksNew_arrayList.add(strvalue);
				} else if (strkey.equals("Status")) {
					ExamStatus_arrayList.add(strvalue);
				} 
			}
		}
		// A new adapter built with the application context is created on each load and replaces
		// the previous one on the list view.
		adapter = new ExamList_Custom_Adapter(getApplicationContext(),
				OnlineExamId_arrayList, ExamName_arrayList,
				ScheduleDate_arrayList, MaxMarksNew_arrayList, ExamStatus_arrayList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
