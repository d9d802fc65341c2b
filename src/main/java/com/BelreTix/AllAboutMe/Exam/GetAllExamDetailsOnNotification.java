/*
 * Downloads the signed-in user's online exams for one institute and stores them in the local
 * ExamListData table. The constructor reads the user from the session and opens a writable
 * database. doInBackground posts the institute and user ids as JSON to the GetOnlineExams_Students
 * endpoint and returns the raw response. onPostExecute parses that response, inserts one row per
 * exam through the same database handle, then closes it, so each download needs a new instance.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.R;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllExamDetailsOnNotification extends
		AsyncTask<R.integer, String, String> {

	String UserId = "";
	String ExamInstitute = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String InstInstituteId = "";
	String InstName = "";
	String InstAddress = "";
	String InstDesignation = "";
	HashMap<String, String> user = new HashMap<String, String>();
	DBHelperExamDetails dbHelperExamDetails;
	IsConnectivity connectivity;
	CommonCode commoncode;
	SQLiteDatabase db;
	JSONObject jsonResponse;
	com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();
	SessionManagement sessionManagement;
	URLLinks url = new URLLinks();
	String VerifierURLverifer = url.VerifierURLverifer;

	public GetAllExamDetailsOnNotification(Context context,
			String StrInstituteID) {
		try {
			dbHelperExamDetails = new DBHelperExamDetails(context);
			commoncode = new CommonCode();
			connectivity = new IsConnectivity(context);
			sessionManagement = new SessionManagement(context);
			// HashMap.get returns null for any key the session map lacks, and such nulls are
			// copied as they are into the request and the rows.
			user = sessionManagement.getUserDetails();
			// get user data from session
			UserId = user.get("USERID");
			ExamInstitute = StrInstituteID;
			struserType = user.get("USERTYPE");
			DisplayName = user.get("DISPLAYNAME");
			strDesignation = user.get("DESIGNATION");
			strYear = user.get("YEAR");
			SessionId = user.get("SESSIONID");
			
			// The writable handle is taken before the helper is replaced on the next line, so db
			// stays tied to the first helper; onPostExecute inserts through it and closes it.
			db = dbHelperExamDetails.getWritableDatabase();
			dbHelperExamDetails = new DBHelperExamDetails(context,
					"DB_project", null, 2);
			SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase arg0,
						SQLiteCursorDriver arg1, String arg2, SQLiteQuery arg3) {
					return null;
				}
			};

		} catch (Exception ex) {
			// Construction errors are only logged, which can leave db null; onPostExecute checks
			// db for null before closing it.
			code.writeToFile("GetAllExamDetailsOnNotification",
					"Error while Executing asyntask" + ex.toString());
		}

	}

	@Override
	protected String doInBackground(R.integer... params) {
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("strInstituteId", ExamInstitute);
			jsonObject.put("strUserId", UserId);

		} catch (JSONException e) {
			try {
				code.writeToFile("ExamDetails", e.getMessage());
			} catch (Exception ex) {

			}
			e.printStackTrace();
		}
		// The response body is returned unparsed and logged together with the request parameters.
		// A JSON error above leaves the request with only the fields set before the failure.
		String ResponceData = commoncode.makeHTTPRequest(VerifierURLverifer
				+ "GetOnlineExams_Students", jsonObject.toString());
		code.writeToFile("GetAllExamOnNotification",
				"getting Exam Details on Notification Parameters: "
						+ jsonObject.toString() + ",GetResult: "
						+ ResponceData);

		return ResponceData;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			ExamListService service = new ExamListService();
			jsonResponse = new JSONObject(result);
			// The server wraps results in an array under key "d". Each element is a string of
			// fields joined by "newcol", e.g. "12newcolMathsnewcol50" splits into
			// ["12","Maths","50"].
			JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
			String strExam;
			String[] Token;
			for (int i = 0; i < jsonMainNode.length(); i++) {
				strExam = jsonMainNode.get(i).toString();

				// An element with three separators in a row, meaning two adjacent empty fields, is
				// skipped instead of being converted.
				if (!strExam.contains("newcolnewcolnewcol")) {
					Token = strExam.split("newcol");
					service.Convertdata(Token);
				}

			}
			ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();
			inboxList = service.getExamList();
			// inserting data into examdetail table.
			ContentValues dbvalues = new ContentValues();
			// One ContentValues is reused for every exam, so each put overwrites the previous
			// row's value and a key missing from a later map keeps the earlier value.
			for (HashMap<String, String> map : inboxList) {
				for (Map.Entry<String, String> mapEntry : map.entrySet()) {
					String strkey = mapEntry.getKey().toString();
					String strvalue = mapEntry.getValue().toString();
					// The schedule is stored as the exam list stores it (dd-MMM-yyyy hh:mm a).
					dbvalues.put(strkey, strkey.equals("ScheduleDate") ? code.getDatein_dd_mm_yyyy(strvalue) : strvalue);
				}

				// Tags each inserted row with the session user id.
				dbvalues.put("UserId", UserId);

				long result1 = db.insert(
						"ExamListData", null, dbvalues);
				if (result1 <= 0) {

				}
			}

		}  catch (Exception ex) {
			// Any parse or insert failure is logged and ends the loop, so exams after the failing
			// one are not inserted.
			code.writeToFile("GetAllExamOnNotification",
					"Error While inserting ExamDetails" + ex.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}

}
