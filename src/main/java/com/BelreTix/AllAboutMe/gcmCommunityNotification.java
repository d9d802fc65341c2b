/*
 * Polls the server in the background for one-to-one discussion threads changed since the stored
 * last poll time. It merges those threads into the local community table and raises one status-bar
 * notification for threads stored for the first time. The constructor opens the writable database
 * and reads the session's user, institute and session ids. doInBackground builds a select request
 * from them and posts it. onPostExecute parses the returned rows, updates known threads or inserts
 * new ones, and collects the inserted rows into a shared list that notifyNotification reads. The
 * database helper is closed at the end of onPostExecute.
 */
package com.BelreTix.AllAboutMe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gcmCommunityNotification extends AsyncTask<String, String, String> {

	/**
	 * Used both as the notification id and as the PendingIntent request code, so a new community
	 * notification replaces the previous one rather than adding another.
	 */
	private static final int COMMUNITY_NOTIFY_ME_ID = 1222;
	JSONObject localJSONObject = new JSONObject();
	String UserId = "", DisplayName = null, InstituteId = "", sessionId = "";
	/**
	 * Replaced with the stored threads each time a response is parsed; incoming rows are matched
	 * against it by DiscussionThreadId.
	 */
	ArrayList<HashMap<String, String>> OldcommunityArr = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map;
	JSONObject jsonResponse;
	SQLiteDatabase CommunityDb;
	DBHelperCommunityDetails Communitydbhelper;
	Context context;
	HashMap<String, String> user, notifiactionArrMap;
	SessionManagement sessionManagement;
	IsConnectivity connectivity;
	NotificationManager mgr;
	String URLallAboutme, VerifierURLverifer;
	
	CommonCode commonCode=new CommonCode();

	URLLinks url = new URLLinks();
	{

		// Copied from URLLinks when the instance is created; only VerifierURLverifer is used
		// below, to form the request address.
		URLallAboutme = url.URLallAboutme;
		VerifierURLverifer = url.VerifierURLverifer;

	}
	/**
	 * Holds only the rows inserted during onPostExecute; its size decides which notification text
	 * is shown.
	 */
	ArrayList<HashMap<String, String>> newMessageNotificationArrmap = new ArrayList<HashMap<String, String>>();

	/**
	 * The session must already hold USERID, INSTITUTE, DISPLAYNAME and SESSIONID; they are copied
	 * into fields once, so later session changes do not reach this task.
	 */
	public gcmCommunityNotification(Context context) {

		this.context = context;
		Communitydbhelper = new DBHelperCommunityDetails(context,
				"DBCommunityProject", null, 1);
		CommunityDb = Communitydbhelper.getWritableDatabase();
		sessionManagement = new SessionManagement(context);
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		DisplayName = user.get("DISPLAYNAME");
		sessionId = user.get("SESSIONID");
		connectivity = new IsConnectivity(context);
	}
	@Override
	protected String doInBackground(String... params) {
		
		// Runs off the main thread and returns the raw response text; a null result makes
		// onPostExecute skip all parsing and database work.
		String strLastPollTime = Communitydbhelper
				.getcommunityThreadLasPollTime(UserId); // get last
														// poll time

		commonCode.writeToFile("Notification service", "getdiscussion from notification " + strLastPollTime);

		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("instituteid", InstituteId);
			localJSONObject
					.put("creatordossiereid", UserId);
			localJSONObject.put("entityId", "");
			localJSONObject.put("entitytype", "OneToOne");
			localJSONObject.put("discussionthreadid", "0");
			localJSONObject.put("Operation", "select");
			localJSONObject.put("message", "");
			
			// lastPollTime is the time stored after the previous parsed response, read from the
			// helper for this user.
			localJSONObject.put("lastPollTime", strLastPollTime);
			localJSONObject.put("sessionid", sessionId);

		} catch (JSONException e) {
			
			commonCode.writeToFile("Notificationservice", e.getMessage());

		}
		// If any put failed, the exception is only logged and the partly filled object is still
		// sent.
		String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer
				+ "DiscussionThreads",
				localJSONObject.toString());
		return ResponceData;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		if (result != null) {
			commonCode.writeToFile("Notification service",
							"getdiscussion from notification1 " + result);
			// Captured once, so every inserted or updated row and the stored poll time share the
			// same timestamp.
			String strcurruntDateTime = commonCode.getDateTime()
					.toString();

			try {
				jsonResponse = new JSONObject(result);
				// Each element of "d" is read as one delimited string row, not as a JSON object.
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				OldcommunityArr.clear();
				OldcommunityArr = Communitydbhelper
						.getOldCommunities(UserId);
				ArrayList<HashMap<String, String>> newCommunitiesinboxList = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < jsonMainNode.length(); i++) {
					String strExam = jsonMainNode.get(i).toString();

					// Rows that contain three empty fields in a row are skipped entirely.
					if (!strExam.contains("newcolnewcolnewcol")) {
						// Fields are joined by "newcol", e.g. "12newcolHinewcol..." gives Token[0]
						// = "12". A row must split into at least nine fields; the limit -1 keeps
						// trailing empty ones.
						String[] Token = strExam.split("newcol", -1);
						map = new HashMap<String, String>();
						map.put("DiscussionThreadId", Token[0]);
						map.put("Comment", Token[1]);
						map.put("CreatorDossiereId", Token[2]);
						map.put("EntityType", Token[3]);
						map.put("EntityId", Token[4]);
						map.put("LastUpdated", Token[5]);
						map.put("InstituteId", Token[6]);
						map.put("displayUserDisplayName", Token[7]);
						map.put("ReadUnread", Token[8]);
						newCommunitiesinboxList.add(map);
					}
				}
				for (int i = 0; i < newCommunitiesinboxList.size(); i++) {
					String newCommunitiesinboxListDiscussionThreadId = newCommunitiesinboxList
							.get(i).get("DiscussionThreadId");
					String Myflag = "Insert";
					// Defaults to Insert; any stored thread with the same id switches it to
					// Update, and later matches change nothing. For example, a new id "12" checked
					// against stored ids "7" and "12" ends as Update.
					for (int j = 0; j < OldcommunityArr.size(); j++) {
						
						String OldOldcommunityArrDiscussionThreadId = OldcommunityArr
								.get(j).get("DiscussionThreadId");
						if (OldOldcommunityArrDiscussionThreadId
								.equals(newCommunitiesinboxListDiscussionThreadId)) {
							Myflag = "Update";
						}
					}
					if (Myflag.equals("Update")) {
						String strDiscussionThreadId = newCommunitiesinboxList
								.get(i).get("DiscussionThreadId");
						String strLastUpdated = newCommunitiesinboxList.get(i)
								.get("LastUpdated");
						String strReadUnread = newCommunitiesinboxList.get(i)
								.get("ReadUnread");
						String strInstituteId = newCommunitiesinboxList
								.get(i).get("InstituteId");
						String strComment = newCommunitiesinboxList
								.get(i).get("Comment");
						// Updated threads are not added to the notification list, so only threads
						// never stored before raise an alert.
						Communitydbhelper.updateOldCommunity(
								strDiscussionThreadId, strLastUpdated,
								strReadUnread, UserId, strInstituteId,
								strComment, strcurruntDateTime);
					} else if (Myflag.equals("Insert")) {
						ContentValues dbvalues = new ContentValues();
						dbvalues.put(
								"DiscussionThreadId",
								newCommunitiesinboxList.get(i).get(
										"DiscussionThreadId"));
						dbvalues.put(
								"CreatorDossiereId",
								newCommunitiesinboxList.get(i).get(
										"CreatorDossiereId"));
						dbvalues.put(
								"LastUpdated",
								newCommunitiesinboxList.get(i).get("LastUpdated"));
						dbvalues.put(
								"EntityType",
								newCommunitiesinboxList.get(i).get("EntityType"));
						dbvalues.put(
								"EntityId",
								newCommunitiesinboxList.get(i).get("EntityId"));
						dbvalues.put("Comment",
								newCommunitiesinboxList.get(i).get("Comment"));
						dbvalues.put(
								"InstituteId",
								newCommunitiesinboxList.get(i)
										.get("InstituteId"));
						dbvalues.put(
								"displayUserDisplayName",
								newCommunitiesinboxList.get(i).get(
										"displayUserDisplayName"));
						dbvalues.put(
								"ReadUnread",
								newCommunitiesinboxList.get(i)
										.get("ReadUnread"));
						dbvalues.put("UserId",
								UserId);
						dbvalues.put("UserId",
								UserId);
						dbvalues.put(
								"LastPollTime",
								strcurruntDateTime);
						// SQLiteDatabase.insert returns -1 on failure, so only a row that was
						// actually stored is queued for notification.
						long rownum = CommunityDb
								.insert("CommunityTable",
										null, dbvalues);
						if (rownum > 0) {
							if (rownum > 0) {
								newMessageNotificationArrmap
										.add(newCommunitiesinboxList.get(i));
							}
						}
					}
				}
				// Runs after every row of this response is merged, so the count covers the whole
				// response.
				notifyNotification();
				// The poll time advances only after a parsed response.
				Communitydbhelper.updateCommunityThreadLastPollTIme(UserId,
						strcurruntDateTime);
			} catch (JSONException e) {
				
				commonCode.writeToFile("Notificationservice", e.getMessage());

			}

		}
		// Runs even when result is null or parsing threw, so the helper is closed on every path
		// through this method.
		Communitydbhelper.close();

	}

	/**
	 * Does nothing when the list is empty; it depends on onPostExecute having filled the list
	 * first.
	 */
	public void notifyNotification() {
		mgr = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (newMessageNotificationArrmap.size() > 0) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this.context).setSmallIcon(R.drawable.verifer_noti_logo)
					.setWhen(System.currentTimeMillis());

			Intent myintent = new Intent(context, MainActivity.class);
			myintent.putExtra("KeyFragment", "Community");
			// FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the same
			// request code; tapping opens MainActivity with KeyFragment set to "Community".
			PendingIntent i = PendingIntent.getActivity(context, COMMUNITY_NOTIFY_ME_ID, myintent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// For example, three inserted rows give "you have 3 new messages", while exactly one
			// gives that row's displayUserDisplayName followed by " message you".
			if (newMessageNotificationArrmap.size() > 1) {
				mBuilder.setContentTitle("Verifer Notification")
						.setContentText(
								"you have "
										+ String.valueOf(newMessageNotificationArrmap
												.size()) + " new messages")
						.setSound(
								Settings.System.DEFAULT_NOTIFICATION_URI)
						.setAutoCancel(true).setContentIntent(i);
			} else {

				mBuilder.setContentTitle("Verifer Notification")
						.setContentText(
								newMessageNotificationArrmap.get(0).get(
										"displayUserDisplayName")
										+ " message you")
						.setSound(
								Settings.System.DEFAULT_NOTIFICATION_URI)
						.setAutoCancel(true).setContentIntent(i);
			}
			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			// DEFAULT_ALL turns on the default sound, vibration and lights for this notification.
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			// Posting under the same id replaces any earlier community notification instead of
			// stacking a new one.
			mgr.notify(COMMUNITY_NOTIFY_ME_ID, mBuilder.build());
		}
	}

}
