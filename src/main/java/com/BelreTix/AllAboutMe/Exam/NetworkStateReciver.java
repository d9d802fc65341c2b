/*
 * Reacts to connectivity broadcasts by uploading exams the user finished while offline. On a
 * CONNECTED state, onReceive collects the ids and names of the user's "Not Submitted" exams into
 * two parallel field lists and starts FinishExam. Its background step sends each exam's answers to
 * the FinishExam endpoint and marks accepted exams Submitted and Evaluated. Its completion step
 * deletes submitted rows and raises one notification. The lists are shared with the inner task, so
 * they must be filled before execute is called.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.BelreTix.AllAboutMe.NotificationView;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkStateReciver extends BroadcastReceiver {

	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String InstInstituteId = "";
	String InstName = "";
	String InstAddress = "";
	String InstDesignation = "";
	String MSG;
	HashMap<String, String> user = new HashMap<String, String>();
	CommonCode commoncode = new CommonCode();
	URLLinks url = new URLLinks();
	String AllAboutMeURLverifer = url.AllAboutMeURLverifer;
	String OnlineExamID = "";
	SessionManagement sessionManagement;
	DBHelperExamDetails dbHelperExamDetails;
	PExamQuestions[] pExamQuestions;
	com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();
	/**
	 * FinishExam reads OnlineExamId and ExamName together by index, so position k of each must
	 * describe the same exam; a row lacking one of the two keys would shift the pairing.
	 */
	ArrayList<String> OnlineExamId = new ArrayList<String>();
	ArrayList<String> ExamName = new ArrayList<String>();

	@Override
	public void onReceive(Context context, Intent intent) {
		dbHelperExamDetails = new DBHelperExamDetails(context);
		sessionManagement = new SessionManagement(context);
		user = sessionManagement.getUserDetails();
		// get user data from session
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();
		// Only a CONNECTED network state triggers an upload; other states fall through without
		// work.
		if (intent.getExtras() != null) {
			NetworkInfo ni = (NetworkInfo) intent.getExtras().get(
					ConnectivityManager.EXTRA_NETWORK_INFO);
			if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
				code.writeToFile("NetworkState changed", ni.getState()
						.toString());
				try {
					inboxList = dbHelperExamDetails.getNonSubmittedExam(UserId,
							"Not Submitted");
					if (inboxList.size() > 0) {
						for (HashMap<String, String> map : inboxList) {
							for (Map.Entry<String, String> mapEntry : map
									.entrySet()) {
								String strkey = mapEntry.getKey().toString();
								String strvalue = mapEntry.getValue()
										.toString();
								if (strkey.equals("OnlineExamId")) {
									OnlineExamId.add(strvalue);
								} else if (strkey
										.equals("ExamName")) {
									ExamName.add(strvalue);

								}

							}
						}
						// The task starts only when at least one unsubmitted exam exists. It
						// receives the context it later uses for the notification.
						FinishExam FinishExam = new FinishExam();
						FinishExam.execute(context);
					}
				} catch (Exception e) {
					// Errors while reading exams or starting the upload are printed and otherwise
					// ignored.
					e.printStackTrace();
				}

			}
		}
		// EXTRA_NO_CONNECTIVITY is read with false as the default when the extra is absent.
		boolean noConnectivity = intent.getExtras().getBoolean(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE);
		if (noConnectivity) {

		}

	}

	/**
	 * Builds an auto-cancelling notification whose tap opens NotificationView with the title and
	 * message as extras. Request code 0 with FLAG_UPDATE_CURRENT updates an existing pending
	 * intent's extras, and notify id 0 replaces any earlier notification posted with that id.
	 */
	public void Notification(Context context, String message) {
		String strtitle = context.getString(R.string.notificationtitle);

		Intent intent = new Intent(context, NotificationView.class);

		intent.putExtra("title", strtitle);
		intent.putExtra("text", message);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)

		.setSmallIcon(R.drawable.verifer_noti_logo)
				.setContentTitle(context.getString(R.string.notificationtitle))
				.setContentText(message).setContentIntent(pIntent)
				.setAutoCancel(true);
		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationmanager.notify(0, builder.build());

	}

	// To Submit exams to server when network connectivity is available.
	class FinishExam extends AsyncTask<Context, Context, Context> {
		/**
		 * Holds only the last exam processed.
		 */
		String Exam_name;
		/**
		 * Set only when the server accepts an exam, so after the loop it names the last accepted
		 * exam, or stays null if none was accepted.
		 */
		String Submitted_name;

		@Override
		protected Context doInBackground(Context... params) {
			Context context1 = params[0];

			for (int k = 0; k < OnlineExamId.size(); k++) {
				OnlineExamID = OnlineExamId.get(k);
				Exam_name = ExamName.get(k);
				// Each exam's questions are loaded from the local database and sent as one JSON
				// array; e.g. 3 questions give a three-element array posted once at i = 2.
				pExamQuestions = dbHelperExamDetails
						.getOnlineExamQuestions(OnlineExamID);

				// With zero questions the inner loop never reaches the request, so that exam is
				// neither sent nor marked Submitted.
				int count = pExamQuestions.length;
				JSONArray jsonArray = new JSONArray();
				// The request is sent once, when the last question has been added to the array.
				for (int i = 0; i < count; i++) {

					JSONObject jsonQuestion = new JSONObject();
					try {
						// Each question carries its id, the stored last answer, the exam id and
						// the fixed values "1" and "Lock" in the server's Param fields.
						jsonQuestion.put("ListResourceId",
								pExamQuestions[i].QuestionId);
						jsonQuestion.put("Param10", pExamQuestions[i].LastAnswer);
						jsonQuestion.put("Param11", "1");
						jsonQuestion.put("Param15", OnlineExamID);
						jsonQuestion.put("Param16", "Lock");
						jsonArray.put(jsonQuestion);
						if (i < count - 1) {
							continue;
						}

						JSONObject jsonRequest = new JSONObject();
						jsonRequest.put("userid", UserId);
						jsonRequest.put("sessionid", SessionId);
						jsonRequest.put("eventName", "UserDirtyQuestions");
						jsonRequest.put("ExamId", OnlineExamID);
						jsonRequest.put("InstituteId", InstituteId);
						// customfield holds the question array as a JSON string, not as a nested
						// array.
						jsonRequest.put("customfield", jsonArray.toString());

						String responce = commoncode.makeHTTPRequest(
								AllAboutMeURLverifer + "FinishExam", jsonRequest.toString());
						// Acceptance is judged by the substring "success" anywhere in the
						// response, and only then are the two local status updates made.
						if (responce.contains("success")) {
							dbHelperExamDetails.updateNonSubmittedExam(
									OnlineExamID, UserId, "Submitted");
							dbHelperExamDetails.updateExamtatus(OnlineExamID,
									"Evaluated", UserId);
							Submitted_name = Exam_name;

						}
					} catch (Exception e) {
					}
				}

			}
			return context1;

		}

		@Override
		protected void onPostExecute(Context result) {

			// Runs on the main thread after every exam has been tried. Each collected id is passed
			// with status "Submitted" whether or not that exam was accepted.
			for (int k = 0; k < OnlineExamId.size(); k++) {
				OnlineExamID = OnlineExamId.get(k);
				dbHelperExamDetails.DeleteRowsSubmittedExam(OnlineExamID,
						UserId, "Submitted");
			}
			// Shown after the loop only when an exam was accepted.
			if (Submitted_name != null) {
				Notification(result, Submitted_name + " is Submitted to server");
			}

			super.onPostExecute(result);
		}

	}

}
