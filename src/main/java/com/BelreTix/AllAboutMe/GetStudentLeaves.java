/*
 * Fetches one applied leave by its id and caches the returned records in the student_appliedleaves
 * table. The constructor takes the session, institute and device details from SessionManagement
 * and opens a writable database. Execute must be given one string whose part after ':' is the
 * leave id. doInBackground posts the request, and onPostExecute parses the "d" array on the UI
 * thread, inserting one row per leave.
 */
package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStudentLeaves extends AsyncTask<String, String, String> {
	JSONObject jsonResponse;
	/**
	 * Request body held as a field; an AsyncTask instance runs only once, so it is filled once.
	 */
	JSONObject localJSONObject = new JSONObject();
	String UserId = "";
	String DisplayName = null;
	String strIME = "";
	String InstituteId = "";
	String sessionId = "";

	CommonCode commonCode = new CommonCode();

	URLLinks url = new URLLinks();
	String URLallAboutme = url.URLallAboutme;

	String VerifierURLverifer = url.URLverifyweb;
	SessionManagement sessionManagement;

	Context context;
	DBHelperTimeTableDetails dbhelper;

	public GetStudentLeaves(Context c) {
		this.context = c;
		dbhelper = new DBHelperTimeTableDetails(c);
		sessionManagement = new SessionManagement(c);
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		DisplayName = user.get("DISPLAYNAME");
		sessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		connectivity = new IsConnectivity(c);
		// Replaces the helper built above with the one from commonCode.getdbhelper, which supplies
		// the database used for the inserts.
		dbhelper = commonCode.getdbhelper(context);
		db = dbhelper.getWritableDatabase();
	}

	HashMap<String, String> user;
	IsConnectivity connectivity;
	SQLiteDatabase db;

	@Override
	protected String doInBackground(String... params) {

		String response = "";
	 
		String leave = params[0];
		try {
			// the leave id follows the ':' in the argument
			String leaveId = leave.split(":")[1];
			localJSONObject.put("LeavesId", leaveId);
			localJSONObject.put("SessionId", sessionId);
			localJSONObject.put("InstituteId", InstituteId);
			localJSONObject.put("IMEI", strIME);
			 response = commonCode.makeHTTPRequest(VerifierURLverifer+"Getstudent_appliedleavesByID_V1", localJSONObject.toString());
			   
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// When the request fails before a response arrives, the result is an empty string, which
		// fails at JSON parsing and is only printed, so nothing is stored.
		if(result!=null)
		{
		try {
			jsonResponse = new JSONObject(result);
			String strtemp = jsonResponse
					.getString("d");
			JSONArray jsonMainNode = new JSONArray(strtemp);
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject leave = jsonMainNode.getJSONObject(i);
				ContentValues dbvalues = new ContentValues();

				dbvalues.put("StudentAppliedLeaveId",leave.getString("StudentAppliedLeaveId"));
				dbvalues.put("StudentId",leave.getString("StudentId"));
				dbvalues.put("InstituteId",leave.getString("InstituteId"));
				// The server's *_New date fields are stored under the plain LeaveFrom, LeaveTo and
				// DateApplied columns.
				dbvalues.put("LeaveFrom",leave.getString("LeaveFrom_New"));
				dbvalues.put("LeaveTo",leave.getString("LeaveTo_New"));
				dbvalues.put("NumDays",leave.getString("NumDays"));
				dbvalues.put("DateApplied",leave.getString("DateApplied_New"));
				dbvalues.put("LeaveType",leave.getString("LeaveType"));
				dbvalues.put("LeaveReason",leave.getString("LeaveReason"));
				dbvalues.put("DocumentName",leave.getString("DocumentName"));
				dbvalues.put("studentName",leave.getString("studentName"));
				dbvalues.put("CourseClassId",leave.getString("CourseClassId"));
				dbvalues.put("ClassName",leave.getString("ClassName"));
				dbvalues.put("Division",leave.getString("Division"));
				dbvalues.put("RollNo",leave.getString("RollNo"));
				
				try
				{
					// Each leave is inserted separately, so one failing insert does not stop the
					// rest.
					db.insert("student_appliedleaves", null, dbvalues);
				}catch (Exception e) {
					 
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

}
