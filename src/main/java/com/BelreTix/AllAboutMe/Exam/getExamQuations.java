/*
 * Downloads the questions of one online exam and stores them in the local ExamQuestions table. The
 * constructor reads the user and session ids from the saved session and opens a writable database,
 * which the task keeps until onPostExecute closes it. doInBackground skips the request when the
 * exam's questions are already stored. Otherwise it posts a JSON body to the exam web service and
 * returns the raw reply. onPostExecute parses the reply's "d" array and inserts one row per item
 * in a single transaction, keeping the service order for some exams and shuffling it for others.
 */
package com.BelreTix.AllAboutMe.Exam;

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
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs once per instance: params[0] is the exam id, and the String result is the service reply, or
 * empty when nothing was requested.
 */
public class getExamQuations extends AsyncTask<String, String, String>{

	JSONObject jsonResponse;
	URLLinks url=new URLLinks();
	/**
	 * StudentId and sessionId come from the session map and InstituteId from the constructor;
	 * customFields is filled in doInBackground before the request body is built.
	 */
	String resourceName, StudentId, sessionId, customFields,InstituteId;
	HashMap<String, String> user = new HashMap<String, String>();

	SessionManagement sessionManagement;
	DBHelperExamDetails dbhelper;
	SQLiteDatabase db;
	CommonCode commoncode;
	IsConnectivity connectivity;
	com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();
	/**
	 * Base address for the GetListData call made in doInBackground.
	 */
	String AllAboutMeURLverifer = "https://exam-service.example/populateExamWebservice.asmx/";
	String VerifierURLverifer = "https://records-service.example/androidwebservice.asmx/";


	public getExamQuations(Context cntx,String ExamInstitute)
	{
		this.resourceName = "ExamPaper";
		this.commoncode = new CommonCode();
		this.connectivity = new IsConnectivity(cntx);
		this.sessionManagement = new SessionManagement(cntx);

		dbhelper=new DBHelperExamDetails(cntx);
		// Opened here and closed in the finally block of onPostExecute, so each instance owns one
		// connection for its whole run.
		db = dbhelper.getWritableDatabase();
		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};
		user = sessionManagement.getUserDetails();
		// The session map must hold USERID and SESSIONID; a missing key makes toString throw here,
		// in the constructor.
		StudentId = user.get("USERID").toString();
		InstituteId=ExamInstitute.toString();
		sessionId = user.get("SESSIONID").toString();
	}

	@Override
	protected String doInBackground(String... params) {

		// Stays empty when the questions are already stored, which onPostExecute treats as nothing
		// to insert.
		String data = "";
		String OnlineExamId = params[0];
		if(dbhelper.checkquetionsForExamIsdownloaded(OnlineExamId)==false){
			// Built from the exam, institute and student ids and sent as the customfield value.
			customFields = commoncode.GetCustomField(OnlineExamId, InstituteId, StudentId);
			code.writeToFile("GetExamQuestions","Getting Exam Questions in backgeround ExamID:"+OnlineExamId+"InstituteId:"+InstituteId+"UserID:"+StudentId);

			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("userid", StudentId);
				localJSONObject.put("sessionid", sessionId);
				localJSONObject.put("resourcename", resourceName);
				localJSONObject.put("customfield", customFields);
			}
			catch (JSONException localJSONException)
			{
			}
			
			// Posts the four-key JSON body to the GetListData method; the reply text goes
			// unchanged to onPostExecute.
			data = commoncode.makeHTTPRequest(AllAboutMeURLverifer+"GetListData",localJSONObject.toString());
		}
		return data;

	
	}

	/**
	 * Runs after doInBackground on the main thread, so the parsing and every insert happen there.
	 */
	@Override
	protected void onPostExecute(String result) {

		try{
			// An empty reply, including the already-downloaded case, skips parsing but still
			// reaches the finally block that closes the database.
			if(result != ""){
				jsonResponse = new JSONObject(result);
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				if(jsonMainNode.length()>0){
					// One transaction wraps every insert, so a failure part way leaves none of
					// this exam's new rows.
					db.beginTransaction();
					code.writeToFile("GetExamQuestions"," Exam Questions in backgeround "+jsonMainNode.toString());
					//Check if Question Order has to be * (Random)
					JSONObject c = jsonMainNode.getJSONObject(0);
					// Only the first item decides the order for the whole exam.
					String tempMArkassmentcriteria=c.getString("Param25").toString();
					String tempExamCatagory=c.getString("Param18").toString();

					java.util.Random r = new java.util.Random();
					// HM marking or a PracticeExam category keeps the service order; any other
					// pair of values leads to the shuffled branch.
					if(tempMArkassmentcriteria.equals("HM") || tempExamCatagory.equals("PracticeExam"))
					{
						for (int i = 0; i< jsonMainNode.length(); i++) {
							c = jsonMainNode.getJSONObject(i);

							ContentValues dbvalues = new ContentValues(); 
							dbvalues.put("QuestionId", c.getString("ListResourceId"));
							dbvalues.put("ResourceCategory", c.getString("ListResourceCategory"));
							dbvalues.put("ResourceType", c.getString("ListResourceType"));
							dbvalues.put("logoLocation", c.getString("LogoLocation"));
							dbvalues.put("level", c.getString("Param1"));
							dbvalues.put("CUSQueType", c.getString("Param2"));
							dbvalues.put("MaxMarks", c.getString("Param3"));
							dbvalues.put("QuestionText", c.getString("ShortDescription"));
							dbvalues.put("Answer", c.getString("Param4"));
							dbvalues.put("Option1", c.getString("Param5"));
							dbvalues.put("Option2", c.getString("Param6"));
							dbvalues.put("Option3 ", c.getString("Param7"));
							dbvalues.put("Option4", c.getString("Param8"));
							dbvalues.put("Option5 ", c.getString("Param9"));
							dbvalues.put("LastAnswer", c.getString("Param10"));
							dbvalues.put("NumAttempts", c.getString("Param11"));
							dbvalues.put("SectionName", c.getString("Param13"));
							dbvalues.put("QuestionSequence ", c.getString("Param14"));
							dbvalues.put("OnlineExamId", c.getString("Param15"));
							dbvalues.put("Status", c.getString("Param16"));
							dbvalues.put("ExamType ", c.getString("Param17"));
							dbvalues.put("ExamCategory ", c.getString("Param18"));				
							dbvalues.put("QuestionTimeNew", c.getString("Param24"));
							dbvalues.put("CourseUnitSubjectId", c.getString("CourseUnitSubjectId"));
							dbvalues.put("CourseUnitSubjectQuestionBankId", c.getString("CourseUnitSubjectQuestionBankId"));
							dbvalues.put("MarkAssesmentCriteria", c.getString("Param25"));
							dbvalues.put("QuestionGroup", c.getString("QuestionGroup"));
							dbvalues.put("GroupText", c.getString("GroupText"));
							dbvalues.put("GroupSeq", c.getString("GroupSeq"));
							// Joins question id and exam id as strings; for example, 45 and 7 give
							// 457.
							dbvalues.put("MyQuestionId", c.getString("ListResourceId")+c.getString("Param15"));
							dbvalues.put("ModelAnswer", c.getString("ModalSUBAnswer"));
							// insert returns the new row id, or -1 when SQLite rejects the row;
							// the loop continues either way.
							long temp_id = db.insert("ExamQuestions", null, dbvalues);
							if(temp_id>0){

							}
							else{

							}
						}

					}
					else
					{
						// Holds the indices 0 to n-1 as strings, so shuffling them gives a random
						// insert order without moving the JSON items. For 3 items, [0,1,2] may
						// become [2,0,1], and item 2 is then inserted first.
						ArrayList<String> temp = new ArrayList<String>();

						for (int k = 0; k< jsonMainNode.length(); k++) {
							temp.add(String.valueOf(k));  
						}
						Collections.shuffle(temp);

						for (int i = 0; i< jsonMainNode.length(); i++) {
							// The i-th insert reads the item at the i-th shuffled index.
							c = jsonMainNode.getJSONObject(Integer.parseInt(temp.get(i)));

							ContentValues dbvalues = new ContentValues(); 
							dbvalues.put("QuestionId", c.getString("ListResourceId"));
							dbvalues.put("ResourceCategory", c.getString("ListResourceCategory"));
							dbvalues.put("ResourceType", c.getString("ListResourceType"));
							dbvalues.put("logoLocation", c.getString("LogoLocation"));
							dbvalues.put("level", c.getString("Param1"));
							dbvalues.put("CUSQueType", c.getString("Param2"));
							dbvalues.put("MaxMarks", c.getString("Param3"));
							dbvalues.put("QuestionText", c.getString("ShortDescription"));
							dbvalues.put("Answer", c.getString("Param4"));
							dbvalues.put("Option1", c.getString("Param5"));
							dbvalues.put("Option2", c.getString("Param6"));
							dbvalues.put("Option3 ", c.getString("Param7"));
							dbvalues.put("Option4", c.getString("Param8"));
							dbvalues.put("Option5 ", c.getString("Param9"));
							dbvalues.put("LastAnswer", c.getString("Param10"));
							dbvalues.put("NumAttempts", c.getString("Param11"));
							dbvalues.put("SectionName", c.getString("Param13"));
							dbvalues.put("QuestionSequence ", c.getString("Param14"));
							dbvalues.put("OnlineExamId", c.getString("Param15"));
							dbvalues.put("Status", c.getString("Param16"));
							dbvalues.put("ExamType ", c.getString("Param17"));
							dbvalues.put("ExamCategory ", c.getString("Param18"));
							dbvalues.put("QuestionTimeNew", c.getString("Param24"));
							dbvalues.put("CourseUnitSubjectId", c.getString("CourseUnitSubjectId"));
							dbvalues.put("CourseUnitSubjectQuestionBankId", c.getString("CourseUnitSubjectQuestionBankId"));
							dbvalues.put("MarkAssesmentCriteria", c.getString("Param25"));
							dbvalues.put("QuestionGroup", c.getString("QuestionGroup"));				
							dbvalues.put("GroupText", c.getString("GroupText"));		
							dbvalues.put("GroupSeq", c.getString("GroupSeq"));
							dbvalues.put("MyQuestionId", c.getString("ListResourceId")+c.getString("Param15"));
							dbvalues.put("ModelAnswer", c.getString("ModalSUBAnswer"));
							long temp_id = db.insert("ExamQuestions", null, dbvalues);
							if(temp_id>0){

							}
							else{

							}
						}
					}
					// Marked only after every item is inserted; endTransaction below commits only
					// when this ran.
					db.setTransactionSuccessful();
				}
			}
		}
		catch (Exception e) {

			// A missing key in any item throws here and stops the remaining inserts, and rows
			// already inserted are rolled back.
			e.printStackTrace();
		}
		finally {
			// Guards endTransaction because the transaction is begun only for a non-empty array.
			if(db.inTransaction()){
				db.endTransaction();
			}
			// Closes the shared connection on every path, so this instance's database cannot be
			// used after this point.
			db.close();
		}

	}


}
