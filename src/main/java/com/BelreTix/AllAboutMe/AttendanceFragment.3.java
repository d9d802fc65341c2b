package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Teacher attendance screen: it asks the server for the attendance type, then loads the students,
 * caches them in the StudentDetails table and rebuilds the list from that table.
 */
public class AttendanceFragment extends Fragment implements
		ActionBar.OnNavigationListener {
	SQLiteDatabase db;
	ListView gridViewClasses, content2_Select_subject, content3_Select_TimeSlot, studentListView;
	ListView BatchListView;
	String strdate = "", comefrom;
	TextView className, backKey, subjectNametv, BatchName, dateTextView, attendance_Time;
	ProgressDialog dialog;
	teacher_classes_adapter adapter_Batches;
	TeacherAttendanceAdapter attendanceAdapter;
	String selectedtSUBJECTTYPE;
	private MenuItem refresh;

	private MenuItem submit;
	SlidingDrawer mDrawerLayout;
	ArrayList<String> ImageFileNames, AudioFileNames, VideoFileNames;
	ArrayList<HashMap<String, String>> attArray;
	ArrayList<HashMap<String, String>> arrSub;

	String strSelectedDate, strTempClassName, strTempSubjectName;

	String UserId, InstituteId, CourseClassID, DayOfWeek, EndTime,
			AttendanceType, StartTime, ActivityType, CourseSubjectPlanActivityId, strYear, CourseClassBatchId,
			VerifierURLverifer, Attendance_Topic, AttendnaceFlag;
	CommonCode commonCode = new CommonCode();

	String overdata = "";

	/**
	 * The whole block shares one try, so one failing put skips every put after it. The student
	 * rows and their statuses are stored only when they exist.
	 */
	public void onSaveInstanceState(Bundle outState) {

		if (outState != null) {
			try {
				outState.putString("From", comefrom);
				outState.putString("ENDTIME", EndTime);
				outState.putString("STARTTIME", StartTime);
				outState.putString("ACTIVITYTYPE", ActivityType);
				outState.putString("CourseClassBatchId", CourseClassBatchId);
				outState.putString("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
				outState.putString("COURSECLASSID", CourseClassID);
				outState.putString("DayOfTemplateDetailsIdWeek", DayOfWeek);
				outState.putString("CLASS", strTempClassName);
				outState.putString("SUBJECTFULLNAME", strTempSubjectName);
				outState.putString("Date", strSelectedDate);
				outState.putString("TimeTableType", overdata);
				outState.putInt("BatchName", BatchName.getVisibility());
				outState.putSerializable("ImageFileNames", ImageFileNames);
				outState.putSerializable("AudioFileNames", AudioFileNames);
				outState.putSerializable("VideoFileNames", VideoFileNames);
				outState.putString("BatchNameTV", BatchName.getText().toString());
				outState.putString("attendance_TimeTV", attendance_Time.getText().toString());
				outState.putString("selectedtSUBJECTTYPE", selectedtSUBJECTTYPE);
				if (attArray != null) {
					outState.putSerializable("StudentArrayMap", attArray);
				}

				if (attendanceAdapter != null) {
					outState.putSerializable("StudentAttendanceArrayMap",
							attendanceAdapter.getAttendance());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Restoring fills the fields first and rebuilds the adapter last, because the adapter needs
	 * the merged statuses and AttendanceType.
	 */
	@SuppressWarnings("unchecked")
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			try {

				comefrom = savedInstanceState.getString("From");
				EndTime = savedInstanceState.getString("ENDTIME");
				StartTime = savedInstanceState.getString("STARTTIME");
				ActivityType = savedInstanceState.getString("ACTIVITYTYPE");
				CourseClassBatchId = savedInstanceState
						.getString("CourseClassBatchId");
				CourseSubjectPlanActivityId = savedInstanceState
						.getString("CourseSubjectPlanActivityId");
				Attendance_Topic = savedInstanceState.getString("ActualActivity");
				CourseClassID = savedInstanceState.getString("COURSECLASSID");
				DayOfWeek = savedInstanceState.getString("DayOfWeek");
				strTempClassName = savedInstanceState.getString("CLASS");
				strTempSubjectName = savedInstanceState
						.getString("SUBJECTFULLNAME");
				strSelectedDate = savedInstanceState.getString("Date");
				overdata = savedInstanceState.getString("TimeTableType");
				selectedtSUBJECTTYPE = savedInstanceState.getString("selectedtSUBJECTTYPE");

				BatchName.setText(savedInstanceState.getString("BatchNameTV"));
				ImageFileNames = (ArrayList<String>) savedInstanceState
						.getSerializable("ImageFileNames");
				AudioFileNames = (ArrayList<String>) savedInstanceState
						.getSerializable("AudioFileNames");
				VideoFileNames = (ArrayList<String>) savedInstanceState
						.getSerializable("VideoFileNames");
				attArray.clear();
				attArray = (ArrayList<HashMap<String, String>>) savedInstanceState
						.getSerializable("StudentArrayMap");
				HashMap<String, String> tempstudeStatus = (HashMap<String, String>) savedInstanceState
						.getSerializable("StudentAttendanceArrayMap");
				if (savedInstanceState.getInt("BatchName", 0) == 0)
					BatchName.setVisibility(View.GONE);
				else
					BatchName.setVisibility(View.VISIBLE);
				attendance_Time.setText(savedInstanceState.getString("attendance_TimeTV"));
				className.setText(strTempClassName);
				subjectNametv.setText(strTempSubjectName);

				// Each restored student gets its saved status by StudentID. A student missing from
				// the saved map gets a null status.
				for (int i = 0; i < attArray.size(); i++) {
					attArray.get(i).put("status", tempstudeStatus.get(attArray.get(i).get("StudentID")));
				}
				// The adapter is rebuilt only when there is at least one student. An empty restore
				// leaves the list unchanged.
				if (attArray.size() > 0) {
					attendanceAdapter = new TeacherAttendanceAdapter(getActivity(), attArray, getLectureTempData(), null, null, AttendanceType, AttendnaceFlag);

					studentListView.setAdapter(attendanceAdapter);
					attendanceAdapter.notifyDataSetChanged();
					if (mDrawerLayout.isOpened())
						mDrawerLayout.animateClose();
				}
				if (mDrawerLayout.isOpened())
					mDrawerLayout.animateClose();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The restore above runs before the base call.
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Posts to CheckAttendanceType with the institute, class, year and weekday. On any failure
	 * only the dialog is dismissed.
	 */
	private void Attendance_type() {
		try
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setIndeterminate(false);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);

			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("InstituteId", InstituteId);
			localJSONObject.put("strCourseClassId", CourseClassID);
			localJSONObject.put("strYear", strYear);
			localJSONObject.put("strDayOfWeek", DayOfWeek);

			String URL = VerifierURLverifer + "CheckAttendanceType";
			RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL, localJSONObject, new com.android.volley.Response.Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject response)
				{
					String String_Response = String.valueOf(response);
					dialog.dismiss();
					try
					{

						// The "d" field holds a JSON array encoded as a string. If that array is
						// empty, getString(0) throws, the catch below handles it and no students
						// are loaded.
						String strJsonobject = response.optString("d");
						JSONArray jsonMainNode = new JSONArray(strJsonobject);
						String localSubObject = jsonMainNode.getString(0).toString();
						// columns of a row are separated by "newcol"
						String[] Token = localSubObject.split("newcol");
						// Only the first column of the first row is used as the attendance type.
						AttendanceType = Token[0].toString();
						// The date is read from the view at response time, not when the request
						// was started.
						strdate = dateTextView.getText().toString();

						try
						{
							// This request is chained here because getAllStudents sends
							// AttendanceType, which is only known once this response has arrived.
							getAllStudents();
						}
						catch (final RuntimeException e)
						{
							e.printStackTrace();
						}
					}
					catch (final Exception e)
					{
						e.printStackTrace();
						dialog.dismiss();
					}
				}
			}, new com.android.volley.Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					dialog.dismiss();
				}
			});
			requestQueue.add(jsObjRequest);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Replaces the dialog reference. The previous dialog was already dismissed before this call.
	 */
	private void getAllStudents() {
		try
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setIndeterminate(false);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);

			JSONObject localjsonobject = new JSONObject();

			final String strAssignmentDueDate = commonCode
					.getDateFormatyyyy_mm_dd(strdate);
			// For any activity other than CLASS, a batch id of "N/A" is sent as an empty string.
			// The same empty value then keys the cached rows.
			if (!ActivityType.equalsIgnoreCase("CLASS")
					&& CourseClassBatchId.equalsIgnoreCase("N/A")) {
				CourseClassBatchId = "";
			}

			// Only one leading zero is removed, e.g. "09:30" becomes "9:30" and "00:15" becomes
			// "0:15". The field itself is changed, so the request, the cached rows and the
			// read-back all use the shortened value.
			if (StartTime.startsWith("0")) {
				StartTime = StartTime.substring(1, StartTime.length());
			}
			localjsonobject.put("strUserId", UserId);
			localjsonobject.put("strInstituteId", InstituteId);
			localjsonobject.put("strCourseClassId", CourseClassID);
			localjsonobject.put("strDate", strAssignmentDueDate);
			localjsonobject.put("strAttendanceType", AttendanceType);
			localjsonobject.put("strLecture", CourseSubjectPlanActivityId);
			localjsonobject.put("strCourseClassBatchId", CourseClassBatchId);
			localjsonobject.put("strActivityType", ActivityType);
			localjsonobject.put("StartTime_Lecture", StartTime);

			String URL = VerifierURLverifer + "GetStudents_Attendance";
			RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL, localjsonobject, new com.android.volley.Response.Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject response)
				{
					String String_response = String.valueOf(response);
					dialog.dismiss();
					// This clears the progress view on the refresh item. It assumes the menu has
					// already been created.
					refresh.setActionView(null);
					try
					{
						String strJsonobject = response.optString("d");
						JSONArray jsonMainNode = new JSONArray(strJsonobject);

						// This runs before the inserts and uses the same institute, class and
						// batch values that key the new rows.
						DeleteOldStudentDetails(InstituteId, CourseClassID, CourseClassBatchId);

						for (int i = 0; i < jsonMainNode.length(); i++)
						{
							String localSubObject = jsonMainNode.getString(i).toString();
							String[] tokenTemp = localSubObject.split("newcol");
							HashMap<String, String> subHashMap = new HashMap<String, String>();
							ContentValues dbvalues = new ContentValues();
							// The first column is the student id. The whole raw row is kept in
							// StudentInfo.
							dbvalues.put("StudentID", tokenTemp[0]);
							dbvalues.put("InstituteId", InstituteId);
							dbvalues.put("CourseClassID", CourseClassID);
							dbvalues.put("CourseClassBatchId", CourseClassBatchId);
							dbvalues.put("StudentInfo", localSubObject.toString());
							dbvalues.put("StartTime", StartTime);
							dbvalues.put("Date", strAssignmentDueDate);
							dbvalues.put("ActivityType", ActivityType);
							dbvalues.put("AttendanceType", AttendanceType);
							dbvalues.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
							subHashMap = null;
							tokenTemp = null;
							// SQLiteDatabase.insert returns -1 on failure instead of throwing.
							// Rows that fail to insert are simply left out of the read-back.
							db.insert("StudentDetails", null, dbvalues);
						}
						if (mDrawerLayout.isOpened())
						{
							mDrawerLayout.animateClose();
						}
						if (!ActivityType.equalsIgnoreCase("CLASS")
								&& CourseClassBatchId.equalsIgnoreCase("N/A"))
							CourseClassBatchId = "";
						refresh.setVisible(false);
						submit.setVisible(true);
						// The read-back date is taken from the date view again, not from the date
						// that was sent in the request.
						String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
						// The read-back uses the same keys that were just written, so the list
						// shows exactly the cached rows.
						GetStudentFromDB(InstituteId, CourseClassID, CourseClassBatchId, "", StartTime, ActivityType, StrDate, CourseSubjectPlanActivityId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						dialog.dismiss();
					}
				}
			}, new com.android.volley.Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					dialog.dismiss();
				}
			});
			requestQueue.add(jsObjRequest);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the drawer with only the batch list visible, and sets the back key to return to the
	 * time slot step.
	 */
	private void showBatches(ArrayList<HashMap<String, String>> arrSub) {
		try {
			adapter_Batches = new teacher_classes_adapter(getActivity(), arrSub, "Batch");

			adapter_Batches.notifyDataSetChanged();
			BatchListView.setAdapter(adapter_Batches);
			if (!mDrawerLayout.isOpened())
				mDrawerLayout.animateOpen();

			gridViewClasses.setVisibility(View.GONE);
			content2_Select_subject.setVisibility(View.GONE);
			content3_Select_TimeSlot.setVisibility(View.GONE);
			BatchListView.setVisibility(View.VISIBLE);
			backKey.setVisibility(View.VISIBLE);
			backKey.setText("GO BACK TO TIMESLOT");
		} catch (Exception ex) {
			commonCode.writeToFile("AttendanceFragment",
					"show_Start_EndTime_for_OverirdeAttendance: "
							+ ex.getMessage().toString());
		}
	}
}
