/*
 * Shows the user's exam marks in a list. On view creation it reads the session details and the
 * optional course class and subject arguments, then opens the shared database. Only when a network
 * is present does it start GetMyExamMarks. That task posts the session fields to the server and
 * upserts each returned mark into Assisment_Details_Data, noting each mark's class and subject
 * pair. getAssisment then queries those rows and binds an AdapterForAssisment. Offline, or when
 * the reply is empty or cannot be parsed, no adapter is set.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists assessment marks for the course class and subject given in the arguments (without
 * arguments, of every subject). When online it
 * fetches marks from the server and caches them in Assisment_Details_Data. The list is always
 * filled from the database, never straight from the response.
 */
public class CourceAssismentFragment extends Fragment
{

	URLLinks url = new URLLinks();
	CommonCode commoncode = new CommonCode();
	ListView assismentlistViewfor;
	AdapterForAssisment assismentadapter;
	IsConnectivity connectivity;
	SessionManagement sessionManagement;
	String VerifierURLverifer = url.VerifierURLverifer;
	CommonCode commonCode = new CommonCode();
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	SQLiteDatabase db;
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Session values are copied in onCreateView. CourseClassId stays empty unless the arguments
	 * supply it, and getAssisment uses that empty value to choose the every-subject path.
	 */
	String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "",strIME=""
	,CourseClassId="",IMEI="";
	ProgressDialog dialog;
	/**
	 * Stays empty unless the fragment arguments supply it; it is passed with CourseClassId to the
	 * first database query.
	 */
	String strCourseUnitSubjectId = "";
	/**
	 * "CourseClassId|CourseUnitSubjectId" of each fetched mark, in the order the server sent them.
	 */
	java.util.LinkedHashSet<String> subjects = new java.util.LinkedHashSet<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_cource_assisment_fragment, container, false);
		assismentlistViewfor = (ListView) rootView.findViewById(R.id.assismentlistViewfor);
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId =user.get("INSTITUTE");
		struserType =user.get("USERTYPE");
		DisplayName =user.get("DISPLAYNAME");
		strDesignation =user.get("DESIGNATION");
		strYear =user.get("YEAR");
		SessionId =user.get("SESSIONID");
		IMEI=user.get("IMEI");
		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

			public Cursor newCursor(SQLiteDatabase db,
									SQLiteCursorDriver masterQuery, String editTable,
									SQLiteQuery query) {
				return null;
			}
		};
		dbhelper=commonCode.getdbhelper(getActivity());
		// The database is opened for writing because onPostExecute inserts and updates mark rows
		// through this handle.
		db = dbhelper.getWritableDatabase();
		connectivity = new IsConnectivity(getActivity());
		Bundle mBundle = this.getArguments();
		if(mBundle!=null) {
			// When arguments are present, they must hold both CourseClassId and
			// CourseUnitSubjectId, since each value is converted with toString.
			CourseClassId=mBundle.getString("CourseClassId").toString();
			strCourseUnitSubjectId=mBundle.getString("CourseUnitSubjectId").toString();
		}
		// Loading depends entirely on the network. Offline, no task runs and the list view gets no
		// adapter.
		if (connectivity.hasNetwork()) {

			new GetMyExamMarks().execute();
		}

		return rootView;
	}

	public void onCreateOptionsMenu(Menu menu){
	}

	private Object getMenuInflater() {
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Sends the request off the main thread, then does every database write and the list binding
	 * in onPostExecute on the main thread. It is started with no parameters.
	 */
	public class GetMyExamMarks extends AsyncTask<android.R.integer, String, String> {
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			// No cancel listener is set, so backing out of the dialog hides it without stopping
			// the task.
			dialog.setCancelable(true);
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(android.R.integer... params) {
			String str = "";
			JSONObject obj = new JSONObject();
			try {
				obj.put("UserId", UserId);
				obj.put("SessionId",SessionId);
				obj.put("InstituteId", InstituteId);
				obj.put("IMEI", IMEI);
				// Any exception while building or sending the request leaves str empty.
				// onPostExecute then fails to parse it and only logs the error.
				str = commoncode.makeHTTPRequest(VerifierURLverifer+"GetMyExamMarks", obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;

		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before parsing, so it closes even when the JSON below
			// throws.
			dialog.dismiss();
			super.onPostExecute(result);
			try {
				JSONObject jsoMainNode = new JSONObject(result);
				// The marks arrive as a JSON array encoded as text inside the d field, so that
				// text is parsed a second time.
				String strjsondata = jsoMainNode.getString("d");
				JSONArray jsonArray = new JSONArray(strjsondata);
				// An empty array writes nothing and skips getAssisment, so the list is left as it
				// was.
				if(jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
						ContentValues dbvalues = new ContentValues();
						dbvalues.put("StudentId", jsonlocalObject.getString("StudentId"));
						dbvalues.put("CourseClassId", jsonlocalObject.getString("CourseClassId"));
						dbvalues.put("QuantitativeHighestLevel", jsonlocalObject.getString("QuantitativeHighestLevel"));
						dbvalues.put("QuantitativePassLevel", jsonlocalObject.getString("QuantitativePassLevel"));
						dbvalues.put("ExamDate", jsonlocalObject.getString("ExamDate"));
						dbvalues.put("ExamShortName", jsonlocalObject.getString("ExamShortName"));
						dbvalues.put("CourseUnitSubjectId", jsonlocalObject.getString("CourseUnitSubjectId"));
						dbvalues.put("ExamID", jsonlocalObject.getString("ExamID"));
						dbvalues.put("QuantitativeScore", jsonlocalObject.getString("QuantitativeScore"));
						dbvalues.put("CourseClassSubjectId", jsonlocalObject.getString("CourseClassSubjectId"));
						// Built from the values just stored. For example, class "12" and subject
						// "7" give "12|7", and a repeat pair is kept once.
						subjects.add(dbvalues.getAsString("CourseClassId") + "|" + dbvalues.getAsString("CourseUnitSubjectId"));
						// insert returns -1 when it cannot add the row. Any result at or below
						// zero sends the same values to UpdateAssismentDetail instead.
						long l=db.insert("Assisment_Details_Data",null,dbvalues);
						if(l<=0)
						{
							dbhelper.UpdateAssismentDetail(dbvalues);
						}
					}
					// Called once, after the whole array is written, so the query sees every new
					// row.
					getAssisment();
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		private void getAssisment()
		{
			ArrayList<HashMap<String, String>> alist = dbhelper.GetMyCourseAssismentFromDB(CourseClassId,strCourseUnitSubjectId);
			// Opened with no subject (the drawer's My Marks): the marks of every subject fetched.
			for (String subject : subjects) {
				if (CourseClassId.equals("")) {
					// split takes a regular expression, so the pipe is escaped. For example,
					// "12|7" yields class "12" and subject "7" for this query.
					alist.addAll(dbhelper.GetMyCourseAssismentFromDB(subject.split("\\|")[0], subject.split("\\|")[1]));
				}
			}
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			// The adapter receives the fragment manager along with the rows. The list is rebuilt
			// with a new adapter each time this runs.
			assismentadapter = new AdapterForAssisment(getActivity(), alist,fragmentManager);
			assismentadapter.notifyDataSetChanged();
			assismentlistViewfor.setAdapter(assismentadapter);

		}
	}
}
