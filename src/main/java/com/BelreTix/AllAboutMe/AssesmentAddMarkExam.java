/*
 * Shows the exams of one class subject so a teacher can pick one to enter marks for. onCreateView
 * reads the session user and the class ids from the fragment arguments, then either starts
 * GetExamsforAssesmentAddMarkExam when a network is present or goes straight to
 * showOfflineDetails. The background task posts the ids to the web service, stores each returned
 * exam as a row of the local AssesmentAddMarkExam table and then calls showOfflineDetails, so the
 * list is only ever filled from the local table and not from the parsed response. Tapping a row
 * passes that row's map to nextFragment, which bundles it for the marks-entry fragment.
 */
package com.BelreTix.AllAboutMe;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssesmentAddMarkExam extends Fragment {

	View v;
	TextView textView;
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	public int lastPosition = -1;
	String CourseClassBatchId;
	String CourseSubjectPlanActivityId;
	String CourseClassID;
	String CourseClassSubjectID;
	ListView assesmentExamListView;
	AdapterofAssismentExamFragment adapterofAssismentExamFragment;
	String examID;
	String VerifierURLverifer;
	/**
	 * Cleared and refilled with display fields on each server reply; the list view itself is fed
	 * from the database instead.
	 */
	ArrayList<HashMap<String, String>> arraymap;
	HashMap<String, String> user ;
	ProgressDialog dialog;
	String UserId,InstituteId,struserType,DisplayName,strDesignation,strYear,SessionId,iMEI;

	SessionManagement sessionManagement;
	IsConnectivity connectivity;
	SQLiteDatabase db;
	DBHelperTimeTableDetails dbhelper;
	/**
	 * Fields get empty defaults here; the real session values are read in onCreateView, where
	 * dbhelper is also replaced by the one CommonCode returns.
	 */
	public AssesmentAddMarkExam() {
		VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
		arraymap = new ArrayList<HashMap<String, String>>();
		user = new HashMap<>();
		UserId = "";InstituteId = "";struserType = "";DisplayName = "";strDesignation = "";strYear = "";SessionId = "";
		dbhelper = new DBHelperTimeTableDetails(getActivity());

		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.activity_assisment_exam_fragment, container, false);

		// The title is shown through a custom view inflated from R.layout.title, so the built-in
		// title is switched off and blanked.
		ActionBar actionBar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = LayoutInflater.from(getActivity());
		v = inflator.inflate(R.layout.title, null);

		textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("Add Marks");

		actionBar.setTitle("");
		actionBar.setCustomView(v);

		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		// Session values are looked up by fixed keys; a key absent from the map leaves its field
		// null, and that null then goes into the request JSON.
		user = sessionManagement.getUserDetails();

		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		iMEI = user.get("IMEI");
		assesmentExamListView = (ListView) rootView.findViewById(R.id.assesmentExamListView);


		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

			@Override
			public Cursor newCursor(SQLiteDatabase db,
									SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
				return null;
			}
		};
		dbhelper = commonCode.getdbhelper(getActivity());
		// One writable handle is kept for the fragment's life and used later by the background
		// task to insert exam rows.
		db = dbhelper.getWritableDatabase();

		Bundle args = getArguments();

		// All four ids are read inside one try, so if an earlier key is missing, toString throws,
		// the later ids stay null and the exception is swallowed.
		if (args != null) {
			try {
				CourseClassBatchId = args.get("CourseClassBatchId").toString();
				CourseSubjectPlanActivityId = args.get("CourseSubjectPlanActivityId").toString();
				CourseClassID = args.get("COURSECLASSID").toString();
				CourseClassSubjectID = args.get("COURSECLASSSUBJECTID").toString();
				
			} catch (Exception ex) {

			}
		}
		// Without a network the screen falls back to exams stored by an earlier online load.
		if(connectivity.hasNetwork()){
			new GetExamsforAssesmentAddMarkExam().execute();
		}else{
			showOfflineDetails(CourseClassID,CourseClassSubjectID,InstituteId);
		}


		// The clicked row is fetched from the current adapter, which exists only after
		// showOfflineDetails has found at least one row.
		assesmentExamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			HashMap<String,String> temp = new HashMap<String, String>();
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				temp = (HashMap<String, String>) adapterofAssismentExamFragment.getItem(position);
				nextFragment(temp);

			}
		});

		return rootView;
 
	}
	/**
	 * Runs the web service call off the UI thread and handles the reply on it; the progress dialog
	 * is shared through the outer dialog field so onPostExecute can dismiss it.
	 */
	private class GetExamsforAssesmentAddMarkExam extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		/**
		 * Returns the raw response text, or null if building the request or the call throws;
		 * onPostExecute treats null like a time-out.
		 */
		protected String doInBackground(String... arg0) {
			String response = null;
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("IMEI", iMEI);
				jsonObject.put("SessionId", SessionId);
				jsonObject.put("InstituteId",InstituteId);
				jsonObject.put("CourseClassId",CourseClassID);
				jsonObject.put("COurseClassSubjectId",CourseClassSubjectID);

				// The endpoint name is appended to the base service URL and the JSON body is
				// posted as a string.
				response = commonCode.makeHTTPRequest(VerifierURLverifer+"GetTeacherExamForAssesment",jsonObject.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			String jsonstring = null;
			super.onPostExecute(result);
			if (dialog != null) { 
				dialog.dismiss(); 
			}
			arraymap.clear();

			// Only a non-null reply other than the literal timeout text is parsed; anything else
			// shows the time-out toast.
			if(result != null && !result.equals("TimeOut Exception"))
			{
				JSONObject json1;
				try {
					json1 = new JSONObject(result);
					// The service wraps its payload in a d field; if the reply is not JSON or
					// lacks d, jsonstring stays null and the array parse below is still tried.
					jsonstring = json1.getString("d");
				} catch (JSONException e1) {
					e1.printStackTrace(); 
				}
				// Example: a reply whose d is the text No Records Found skips this block and gets
				// the alert below; any other d is expected to be a JSON array string of exams.
				if (!"No Records Found".equals(jsonstring)) {
					try {
						JSONObject obj = new JSONObject(result);
						JSONArray jsonlocalMainNode = null;
						// A reply containing Invalid Session anywhere in its text opens the
						// session timeout dialog instead of being parsed.
						if (!result.contains("Invalid Session")) {
							String notes = obj.getString("d");
							jsonlocalMainNode = new JSONArray(notes);
							int jsonlocalMainNodelenght = jsonlocalMainNode.length();
							for (int i = 0; i < jsonlocalMainNode.length(); i++) {
								try {
									// Each exam is handled in its own try, so one element missing
									// a field is skipped while the rest are still inserted.
									JSONObject obj1 = (JSONObject) jsonlocalMainNode.get(i);
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("ExamShortName", obj1.getString("ExamShortName"));
									map.put("ScheduleDate", obj1.getString("ScheduleDate"));
									map.put("ClassName", obj1.getString("ClassName"));
									map.put("SubjectName", obj1.getString("SubjectName"));
									map.put("Selected", "False");

									// After the loop examID holds the id of the last exam parsed.
									examID = obj1.getString("ExamID");
									arraymap.add(map);

									ContentValues dbvalues = new ContentValues();

									dbvalues.put("ExamID", obj1.getString("ExamID"));
									dbvalues.put("InstituteId", obj1.getString("InstituteId"));
									dbvalues.put("CourseClassSubjectId", obj1.getString("CourseClassSubjectId"));
									dbvalues.put("CourseUnitAssesmentUnitId", obj1.getString("CourseUnitAssesmentUnitId"));
									dbvalues.put("CourseUnitAssesmentSubUnitsId", obj1.getString("CourseUnitAssesmentSubUnitsId"));
									dbvalues.put("ExamShortName", obj1.getString("ExamShortName"));
									dbvalues.put("ExamLongName", obj1.getString("ExamLongName"));
									dbvalues.put("ExamDesc", obj1.getString("ExamDesc"));
									dbvalues.put("QualitativeOrQuantitative", obj1.getString("QualitativeOrQuantitative"));
									dbvalues.put("QuantitativeHighestLevel", obj1.getString("QuantitativeHighestLevel"));
									dbvalues.put("QuantitativePassLevel", obj1.getString("QuantitativePassLevel"));
									dbvalues.put("ScheduleDate", obj1.getString("ScheduleDate"));
									dbvalues.put("CriteriaGroupId", obj1.getString("CriteriaGroupId"));
									dbvalues.put("GradeCriteriaId", obj1.getString("GradeCriteriaId"));
									dbvalues.put("ExamTemplateId", obj1.getString("ExamTemplateId"));
									dbvalues.put("ExamCode", obj1.getString("ExamCode"));
									dbvalues.put("ExamType", obj1.getString("ExamType"));
									dbvalues.put("MaxAllowedAttempts", obj1.getString("MaxAllowedAttempts"));
									dbvalues.put("PreviousExamId", obj1.getString("PreviousExamId"));
									dbvalues.put("ReExamStatus", obj1.getString("ReExamStatus"));
									dbvalues.put("CourseUnitId", obj1.getString("CourseUnitId"));
									dbvalues.put("Supervisor1", obj1.getString("Supervisor1"));
									dbvalues.put("Supervisor1_LockDate", obj1.getString("Supervisor1_LockDate"));
									dbvalues.put("Supervisor2", obj1.getString("Supervisor2"));
									dbvalues.put("Supervisor2_LockDate", obj1.getString("Supervisor2_LockDate"));
									dbvalues.put("UserId", obj1.getString("UserId"));
									dbvalues.put("CreatedOn", obj1.getString("CreatedOn"));
									dbvalues.put("Updatedon", obj1.getString("Updatedon"));
									dbvalues.put("StartTime", obj1.getString("StartTime"));
									dbvalues.put("EndTime", obj1.getString("EndTime"));
									dbvalues.put("MandatoryPassing", obj1.getString("MandatoryPassing"));
									dbvalues.put("ReportSequence", obj1.getString("ReportSequence"));
									dbvalues.put("EnrolledExamId", obj1.getString("EnrolledExamId"));
									dbvalues.put("IgnoreExam", obj1.getString("IgnoreExam"));
									dbvalues.put("SubjectName", obj1.getString("SubjectName"));
									dbvalues.put("ClassName", obj1.getString("ClassName"));
									dbvalues.put("CourseClassId", obj1.getString("CourseClassId"));


								
									// SQLiteDatabase.insert returns -1 instead of throwing when a
									// row is rejected, so such a row does not reach the catch
									// below.
									db.insert("AssesmentAddMarkExam", null, dbvalues);


								} catch (Exception ex) {
									ex.printStackTrace();

								}

							}
							// Called once after the loop so the list is rebuilt from the table,
							// including rows stored by earlier loads.
							showOfflineDetails(CourseClassID,CourseClassSubjectID,InstituteId);
						}else{
							commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
						}

					}catch(Exception ex){
						ex.printStackTrace();
						// Parse failures are written to a file through CommonCode as well as
						// printed as a stack trace.
						commonCode.writeToFile("AllAboutProductFragment",ex.getMessage());
					}
					
				}
				// Checked apart from the branch above, so the alert shows only when d equals this
				// text exactly.
				if ("No Records Found".equals(jsonstring)) {
					commonCode.showAlertDialog(getActivity(), "Report", "No Record Found");
				}
			}else
			{
				Toast.makeText(getActivity(), "Connection Time out", Toast.LENGTH_LONG).show(); 
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads stored exams through dbhelper with the three ids in this order and binds them to the
	 * list; both callers pass CourseClassSubjectID as the second argument.
	 */
	public void showOfflineDetails(String strcourseclassid,String strCourseSubjectPlanActivityId,String strinstitudeid){
		ArrayList<HashMap<String,String>> oflinearraymap = new ArrayList<HashMap<String, String>>();

		oflinearraymap= dbhelper.getAssesmentReportDetails(strcourseclassid,strCourseSubjectPlanActivityId,strinstitudeid);
		// An empty result leaves whatever adapter the list had before and only shows a toast.
		if(oflinearraymap.size()>0)
		{

			adapterofAssismentExamFragment = new AdapterofAssismentExamFragment(
					getActivity(), oflinearraymap);
			assesmentExamListView.setAdapter(adapterofAssismentExamFragment);
			adapterofAssismentExamFragment.notifyDataSetChanged();
		}else{
			Toast.makeText(getActivity(), "No Exam Found:",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the arguments from the tapped row and hands an AddStudentsExamMarks fragment to
	 * MainActivity's navigation under the tag AddMarks.
	 */
	public void nextFragment(HashMap<String,String> data)
    {
        Bundle b =getattadata1(data);
        Fragment AddStudentsExamMarks1 = new AddStudentsExamMarks();
        new MainActivity().FragmentNavigationOnNextPage(AddStudentsExamMarks1,"AddMarks",b);
    }
	/**
	 * Returns to the previous screen by popping the activity's platform FragmentManager back stack
	 * immediately.
	 */
	public void gotoPriviousActivity() {
		FragmentManager fm = getActivity().getFragmentManager();
		fm.popBackStackImmediate();
	}

	/**
	 * Only ExamID comes from the row map; the class and subject ids are this fragment's fields, so
	 * a row map without an ExamID key puts null in the bundle.
	 */
	public Bundle getattadata1(HashMap<String,String> data) {
		Bundle b = new Bundle();
		b.putString("ExamID", data.get("ExamID"));
		b.putString("CourseClassID",CourseClassID);
		b.putString("CourseClassSubjectId",CourseClassSubjectID);

		return b;

	}

}
