/*
 * Finishes one exam in the background. The constructor captures the exam id and the session user
 * and logs the start, and onPreExecute shows a spinner. doInBackground then reads the exam's
 * questions from the local database, builds one request holding every question's id and last
 * answer, and posts it to the FinishExam endpoint. onPostExecute hides the spinner. Construct and
 * execute the task on the UI thread, because it creates and shows a dialog.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Submit_Exam extends AsyncTask<R.integer, String, String> {

	/*
	 * Locks all questions of the exam, sends the answers to the server
	 * and marks the exam as submitted on success.
	 */
	
	PExamQuestions[] pExamQuestions;
	
	DBHelperExamDetails dbHelperExamDetails;
	
	
	
	String  OnlineExamID,MSG;

	
	HashMap<String, String> user;


	/**
	 * These are two different CommonCode classes: the fully qualified one writes the log file, and
	 * the unqualified one from this package makes the HTTP request.
	 */
	com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();
	CommonCode commoncode = new CommonCode();
	URLLinks url = new URLLinks();
	String AllAboutMeURLverifer = url.AllAboutMeURLverifer;

	ProgressDialog dialog;
	
	String UserId = "",ExamInstitute = "",struserType = "",DisplayName = "",strDesignation = "",strYear = "",SessionId="",
	InstInstituteId = "",InstName = "",InstAddress = "",InstDesignation = "";
	SessionManagement sessionManagement;


	public Submit_Exam(Context context, String exam_ID) {

		OnlineExamID = exam_ID;

		dbHelperExamDetails = new DBHelperExamDetails(context);
		
		sessionManagement = new SessionManagement(context);
		user = new HashMap<String, String>();
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		// Only this key is converted with toString, so a missing EXAMINSTITUTE throws here while
		// any other missing key just leaves a null.
		ExamInstitute = user.get("EXAMINSTITUTE").toString();
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");

		// The dialog uses the caller's context, which must be an Activity so that show has a
		// window to attach to.
		dialog = new ProgressDialog(context,com.BelreTix.AllAboutMe.R.style.alert);
		code.writeToFile("Submit_Exam", "Submiting Exam in background Exam ID"+ OnlineExamID+"Institute iD:" + ExamInstitute);	
		
	}

	@Override
	protected void onPreExecute() {
	dialog.setCancelable(true);
	dialog.setTitle("Please wait..");
	dialog.setMessage("Submitting last evaluated Exam..");
	// This later call overrides setCancelable(true) above, so the user cannot dismiss the spinner.
	dialog.setCancelable(false);
	dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	dialog.show();
	}

	@Override
	protected String doInBackground(R.integer... params) {

		int count = 0;	    

        pExamQuestions = dbHelperExamDetails.getOnlineExamQuestions(OnlineExamID);

		count = pExamQuestions.length;

		JSONObject mainobject = null;


		JSONArray customfield = new JSONArray();
		// Each pass appends one question and rebuilds mainobject around the whole array so far, so
		// after the last pass it carries every question; with three questions, the customfield
		// string holds three entries. The array goes in as a JSON string, not as a nested array.
		for(int m = 0;m<count;m++){
			JSONObject object2 = new JSONObject();
			try {
				object2.put("ListResourceId", pExamQuestions[m].QuestionId);
				object2.put("Param10",pExamQuestions[m].LastAnswer);
				object2.put("Param11","1");
				object2.put("Param15",OnlineExamID);
				object2.put("Param16","Lock");
				customfield.put(object2);

				// The local lock is written before the server call, so questions stay locked even
				// if the request fails.
				dbHelperExamDetails.updateExamQuestionstatus(pExamQuestions[m].QuestionId, "Lock", OnlineExamID);

				mainobject = new JSONObject(); 

				mainobject.put("userid", UserId);
				mainobject.put("sessionid", SessionId);
				mainobject.put("eventName","UserDirtyQuestions");
				mainobject.put("ExamId", OnlineExamID);
				mainobject.put("InstituteId",ExamInstitute);
				mainobject.put("customfield",customfield.toString());
			}catch (Exception e) {
				
			}
		}
		
		try{
		
			Log.d("TAG", "doInBackground: ExamId - "+OnlineExamID);
			// With no questions the loop never runs and mainobject stays null, so toString throws
			// into the catch below; nothing is sent and the exam is not marked.
			String Lastexam  = commoncode.makeHTTPRequest(AllAboutMeURLverifer+"FinishExam", mainobject.toString());
			// This is a plain substring test: any reply text containing "success" counts as
			// accepted.
			if(Lastexam.contains("success")){
		
				dbHelperExamDetails.updateNonSubmittedExam(OnlineExamID, UserId, "Submitted");
						
				}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		
		

		
		// The result is a fixed string, and onPostExecute ignores it.
		return "123";
	}

	@Override
	protected void onPostExecute(String result) {
		// The caller finishes its activity at once. Once that activity is destroyed, the dialog's
		// window has gone with it and dismiss throws.
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}
	}
}
