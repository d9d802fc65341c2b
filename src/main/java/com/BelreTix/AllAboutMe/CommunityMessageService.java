/*
 * Polls the server for the signed-in user's discussion threads and mirrors them into a local
 * SQLite table, raising a notification for threads it had not stored before. onCreate reads the
 * session user, opens the database and, when the user id is non-empty, starts
 * GetMyDiscussionThreads. That task's onPostExecute splits each returned row into fields and
 * matches it by DiscussionThreadId against the stored rows. It updates the matches, inserts the
 * rest and queues them in newMessageNotificationArrmap. onStart and notifyNotification both post
 * from that shared list under NOTIFY_ME_ID, so a later post replaces an earlier one.
 */
package com.BelreTix.AllAboutMe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityMessageService extends Service {

	SQLiteDatabase CommunityDb;
	DBHelperCommunityDetails Communitydbhelper;
	SessionManagement sessionManagement;
	HashMap<String, String> user;
	/**
	 * Replaced on each poll by the rows stored for UserId, which new threads are matched against.
	 */
	ArrayList<HashMap<String, String>> OldcommunityArr = new ArrayList<HashMap<String, String>>();
	/**
	 * Only onPostExecute adds to this list, and only for threads not yet stored. onStart and
	 * notifyNotification read its size, and nothing here removes entries.
	 */
	ArrayList<HashMap<String, String>> newMessageNotificationArrmap = new ArrayList<HashMap<String, String>>();

	CommonCode commonCode = new CommonCode();
	IsConnectivity connectivity;
	JSONObject jsonResponse;

	/**
	 * One id for every post, so each notify replaces the notification shown before.
	 */
	private static final int NOTIFY_ME_ID = 1222;
	NotificationManager mgr;

	URLLinks url = new URLLinks();
	String URLallAboutme = url.URLallAboutme;
	String UserId = "";
	String DisplayName = null;
	String InstituteId = "";
	String sessionId = "";
	String VerifierURLverifer = url.VerifierURLverifer;
	String code = url.code;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// If this block throws before sessionManagement is set, the exception is logged and
		// getUserDetails below throws NullPointerException.
		try {
			Communitydbhelper = new DBHelperCommunityDetails(this);
			sessionManagement = new SessionManagement(this);
			connectivity = new IsConnectivity(this);
		} catch (Exception e) {
			commonCode.writeToFile("CommunityMessageService", e.getMessage());
		}

		user = new HashMap<String, String>();
		user = sessionManagement.getUserDetails();
		// The session map must hold all four keys, or toString on the missing value throws.
		UserId = user.get("USERID").toString();
		InstituteId = user.get("INSTITUTE").toString();
		DisplayName = user.get("DISPLAYNAME").toString();
		sessionId = user.get("SESSIONID").toString();

		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};
		// Replaces the helper built above with one naming the database "DBCommunityProject" at
		// version 1, with no cursor factory.
		Communitydbhelper = new DBHelperCommunityDetails(this,
				"DBCommunityProject", null, 1);
		// The task inserts new threads through this handle, so it must be open before the task
		// starts.
		CommunityDb = Communitydbhelper.getWritableDatabase();

		// The poll runs only for a non-empty user id, so with no signed-in user nothing is fetched
		// or shown.
		if (UserId.equals("") || UserId.equals(null)) {

		} else {
			new GetMyDiscussionThreads().execute();
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {
		mgr = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts nothing while no new thread has been queued.
		if (newMessageNotificationArrmap.size() > 0) {
			String notificationText;
			if (newMessageNotificationArrmap.size() > 1) {
				// For example, three queued threads give "you have 3 New messages", while one
				// gives its sender's display name.
				notificationText = "you have "
						+ String.valueOf(newMessageNotificationArrmap.size())
						+ " New messages";
			} else {
				notificationText = newMessageNotificationArrmap.get(0).get(
						"displayUserDisplayName")
						+ " message you";
			}

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(R.drawable.verifer_noti_logo)
					.setContentTitle("All@me Notification!")
					.setContentText(notificationText);
			mBuilder.setAutoCancel(true);
			PendingIntent i = PendingIntent.getActivity(this, 0, new Intent(
					this, MainActivity.class), 0);
			mBuilder.setContentIntent(i);
			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			// Clears every notification this app has posted before showing the new one.
			mgr.cancelAll();
			mgr.notify(NOTIFY_ME_ID, mBuilder.build());
		}
	}

	/**
	 * Posts the count of queued threads from one builder under NOTIFY_ME_ID, then reposts it
	 * under the same id with default sound, vibration and lights. Both branches build the same text.
	 */
	public void notifyNotification() {
		mgr = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (newMessageNotificationArrmap.size() > 0) {

			// With request code 0 and flags 0, getActivity returns any existing matching
			// PendingIntent unchanged, because extras do not count toward the match.
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			intent.putExtra("msg", "hello");

			/***** PendingIntent is a wraper of intent class ******/
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					intent, 0);

			/**** Below code is used to create a notification *****/
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(R.drawable.verifer_noti_logo)
					.setWhen(System.currentTimeMillis());

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, MainActivity.class), 0);
			if (newMessageNotificationArrmap.size() > 1) {

				NotificationCompat.Builder builder = mBuilder
						.setContentTitle("Verifer Notification")
						.setContentText(
								"you have "
										+ newMessageNotificationArrmap.size()
										+ " new Message")
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
						.setAutoCancel(true)
						.setContentIntent(pendingIntent);
				mgr.notify(NOTIFY_ME_ID, builder.build());
			} else {
				NotificationCompat.Builder builder = mBuilder
						.setContentTitle("Verifer Notification")
						.setContentText(
								"you have "
										+ newMessageNotificationArrmap.size()
										+ " new Message")
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
						.setAutoCancel(true)
						.setContentIntent(pendingIntent);
				mgr.notify(NOTIFY_ME_ID, builder.build());
			}

			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			mgr.notify(NOTIFY_ME_ID, mBuilder.build());
		}
	}

	/**
	 * Sends one select request for the user's threads off the main thread, then merges the reply
	 * into CommunityTable on the main thread.
	 */
	class GetMyDiscussionThreads extends AsyncTask<android.R.integer, Integer, String> {

		int myProgress;

		@Override
		protected String doInBackground(android.R.integer... params) {
			// Only the institute and user ids vary. The other fields are fixed, and
			// discussionthreadid "0" with an empty lastPollTime go out on every request.
			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("instituteid", InstituteId);
				localJSONObject.put("creatordossiereid", UserId);
				localJSONObject.put("entityId", "");
				localJSONObject.put("entitytype", "Student");
				localJSONObject.put("discussionthreadid", "0");
				localJSONObject.put("Operation", "select");
				localJSONObject.put("message", "");
				localJSONObject.put("lastPollTime", "");
			} catch (JSONException e) {
				commonCode.writeToFile("CommunityMessageService", e.getMessage());
				e.printStackTrace();
			}

			// May yield null; onPostExecute then skips parsing and leaves the poll time as it was.
			String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer
					+ "GetMyDiscussionThreads", localJSONObject.toString());
			return ResponceData;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Taken once, so the updated rows and the stored poll time carry the same timestamp.
			String strcurruntDateTime = commonCode.getDateTime().toString();

			try {
				// Used only as a row accumulator: each Convertdata call appends to the list read
				// back below.
				CommunityPropertyService commservice = new CommunityPropertyService();
				if (result == null) {

				} else {
					jsonResponse = new JSONObject(result);
					// The rows arrive as strings in the array under key "d", with fields joined by
					// "newcol".
					JSONArray jsonMainNode = jsonResponse.getJSONArray("d");

					for (int i = 0; i < jsonMainNode.length(); i++) {
						String strExam = jsonMainNode.get(i).toString();
						// Skips rows with two or more adjacent empty fields. For example,
						// "7newcolnewcolnewcolx" holds the delimiter three times in a row.
						if (strExam.contains("newcolnewcolnewcol")) {
						} else {
							// The limit -1 keeps trailing empty fields, as Convertdata reads
							// indices 0 to 8.
							String[] Token = strExam.split("newcol", -1);
							commservice.Convertdata(Token);
						}
					}
					ArrayList<HashMap<String, String>> newCommunitiesinboxList = new ArrayList<HashMap<String, String>>();
					newCommunitiesinboxList = commservice
							.getCommSrviceDiscussionThreadsList();
					OldcommunityArr.clear();
					// Reads the stored threads once per poll. Each new thread is then compared
					// against all of them, so the cost is new rows times stored rows.
					OldcommunityArr = Communitydbhelper
							.getOldCommunities(UserId);
					for (int i = 0; i < newCommunitiesinboxList.size(); i++) {

						String newCommunitiesinboxListDiscussionThreadId = newCommunitiesinboxList
								.get(i).get("DiscussionThreadId");
						// A thread defaults to insertion unless some stored row has the same
						// DiscussionThreadId.
						String Myflag = "Insert";
						for (int j = 0; j < OldcommunityArr.size(); j++) {
							String OldOldcommunityArrDiscussionThreadId = OldcommunityArr
									.get(j).get("DiscussionThreadId");

							if (OldOldcommunityArrDiscussionThreadId
									.equals(newCommunitiesinboxListDiscussionThreadId)) {
								Myflag = "Update";
							}
						}

						// For example, with stored ids 5 and 7 and a reply of 7 and 9, thread 7 is
						// updated and thread 9 is inserted and queued.
						if (Myflag.equals("Update")) {
							String strDiscussionThreadId = newCommunitiesinboxList
									.get(i).get("DiscussionThreadId");
							String strLastUpdated = newCommunitiesinboxList
									.get(i).get("LastUpdated");
							String strReadUnread = newCommunitiesinboxList
									.get(i).get("ReadUnread");
							String strInstituteId = newCommunitiesinboxList
									.get(i).get("InstituteId");
							String strComment = newCommunitiesinboxList
									.get(i).get("Comment");
							// Refreshes the stored row with the server's LastUpdated, ReadUnread,
							// InstituteId and Comment values, plus this poll's timestamp.
							Communitydbhelper.updateOldCommunity(
									strDiscussionThreadId, strLastUpdated,
									strReadUnread, UserId, strInstituteId,
									strComment, strcurruntDateTime);
						} else if (Myflag.equals("Insert")) {

							// Only inserted threads count toward the notification, so updates to
							// known threads never notify.
							newMessageNotificationArrmap
									.add(newCommunitiesinboxList.get(i));
							ContentValues dbvalues = new ContentValues();
							dbvalues.put("DiscussionThreadId",
									newCommunitiesinboxList.get(i).get(
											"DiscussionThreadId"));
							dbvalues.put("CreatorDossiereId",
									newCommunitiesinboxList.get(i).get(
											"CreatorDossiereId"));
							dbvalues.put("LastUpdated",
									newCommunitiesinboxList.get(i).get(
											"LastUpdated"));
							dbvalues.put("EntityType",
									newCommunitiesinboxList.get(i).get(
											"EntityType"));
							dbvalues.put("EntityId",
									newCommunitiesinboxList.get(i).get(
											"EntityId"));
							dbvalues.put("Comment",
									newCommunitiesinboxList.get(i).get(
											"Comment"));
							dbvalues.put("InstituteId",
									newCommunitiesinboxList.get(i).get(
											"InstituteId"));
							dbvalues.put(
									"displayUserDisplayName",
									newCommunitiesinboxList.get(i).get(
											"displayUserDisplayName"));
							dbvalues.put("ReadUnread", newCommunitiesinboxList
									.get(i).get("ReadUnread"));
							// The owner comes from the session rather than the reply, which ties
							// the row to the user getOldCommunities is queried with.
							dbvalues.put("UserId", UserId);
							// SQLiteDatabase.insert returns -1 on failure instead of throwing, so
							// a failed row goes unnoticed, yet it stays queued for the
							// notification.
							CommunityDb.insert("CommunityTable", null, dbvalues);
						}
					}
					// Runs after the whole batch, so one notification covers every thread queued
					// so far.
					notifyNotification();
					// The poll time advances only after a parsed response.
					Communitydbhelper.updateCommunityThreadLastPollTIme(UserId,
							strcurruntDateTime);
				}
			} catch (JSONException e) {
				// A parse error partway through leaves the rows already written in place and skips
				// the poll-time update.
				commonCode.writeToFile("CommunityMessageService", e.getMessage());
				e.printStackTrace();
			}
		}
	}

}
