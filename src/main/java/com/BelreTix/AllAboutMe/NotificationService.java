/*
 * Polls a server for two kinds of news for the logged-in user, stores new rows in local SQLite and
 * raises system notifications for what was newly inserted. onCreate reads the session and starts
 * two AsyncTasks: NotificationThread fetches notification records and GetMyDiscussionThreads
 * fetches one-to-one discussion threads, each asking only for data newer than its own stored last
 * poll time. The rows each task inserts are collected in the NewNotification and
 * newMessageNotificationArrmap fields. notifyNotification and onStart turn those two lists into at
 * most two notifications. The session fields and database handles set in onCreate must exist
 * before either task runs, and each task calls stopSelf once its result has been handled.
 */
package com.BelreTix.AllAboutMe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;

import com.BelreTix.AllAboutMe.Exam.GetAllExamDetailsOnNotification;
import com.BelreTix.AllAboutMe.Exam.getExamQuations;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service with no binding. All result handling runs in onPostExecute on the main thread,
 * so the shared lists and database handles below are plain fields without locking.
 */
public class NotificationService extends Service {

	String TAG = "Service";

	Context mconContext;

	HashMap<String, String> map;

	JSONObject jsonResponse;
	/**
	 * Threads already stored for the user. It is reloaded from the community database on each
	 * discussion poll and used to choose between insert and update.
	 */
	ArrayList<HashMap<String, String>> OldcommunityArr = new ArrayList<HashMap<String, String>>();
	/**
	 * Discussion threads inserted during this run. Its size picks the text of the community
	 * notification.
	 */
	ArrayList<HashMap<String, String>> newMessageNotificationArrmap = new ArrayList<HashMap<String, String>>();
	/**
	 * Every stored notification for the user, read back after an insert pass so old ones can be
	 * pruned.
	 */
	ArrayList<HashMap<String, String>> OLDnotifiactionArr = new ArrayList<HashMap<String, String>>();
	/**
	 * Notification records whose insert returned a positive row id. Only these count as new for
	 * the notification text.
	 */
	ArrayList<HashMap<String, String>> NewNotification = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> notifiactionArrMap;
	SQLiteDatabase CommunityDb;
	IsConnectivity connectivity;
	URLLinks url = new URLLinks();
	String URLallAboutme = url.URLAllAboutMe;
	ArrayList<String> todayarr = new ArrayList<String>();
	DBHelperCommunityDetails Communitydbhelper;
	DBHelperTimeTableDetails dbhelper;
	/**
	 * Fixed ids keep the general and community notifications as separate entries. Posting again
	 * with the same id replaces the earlier one instead of adding another.
	 */
	private static final int NOTIFY_ME_ID = 1337;
	/**
	 * Also used as the PendingIntent request code for the community intent. Extras are not part of
	 * Intent equality, so the distinct code keeps this PendingIntent apart from the general one,
	 * which uses code 0.
	 */
	private static final int COMMUNITY_NOTIFY_ME_ID = 1222;
	SQLiteDatabase db;
	CommonCode commonCode = new CommonCode();
	SessionManagement sessionManagement;
	HashMap<String, String> user;
	String UserId;
	String DisplayName;
	String InstituteId;
	String sessionId;
	String VerifierURLverifer = url.VerifierURLverifer;
	NotificationManager mgr;

	/**
	 * Returns null, so clients cannot bind and the service runs only in started mode.
	 */
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	/**
	 * Request body for the notifications poll, filled in NotificationThread.doInBackground. put
	 * overwrites existing keys, so reusing it still sends the same four keys.
	 */
	JSONObject localJSONObject = new JSONObject();

	@Override
	public void onCreate() {
		commonCode.writeToFile("Notificationservice", "notification service call");
		UserId = "";
		DisplayName = null;
		InstituteId = "";
		sessionId = "";
		try {
			mconContext = this;
			dbhelper = new DBHelperTimeTableDetails(this);
			sessionManagement = new SessionManagement(this);
			connectivity = new IsConnectivity(this);
		} catch (Exception e) {
			try {
				commonCode.writeToFile("Notificationservice", e.toString());
			} catch (Exception e1) {

			}
		}
		// Clears every notification this app has posted before polling, so anything shown
		// afterwards comes from this run's lists.
		NotificationManager cancelmgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		cancelmgr.cancel(NOTIFY_ME_ID);
		cancelmgr.cancelAll();

		user = new HashMap<String, String>();
		// Nothing is fetched without a logged-in session; the four id fields then keep the empty
		// or null values set above.
		if (sessionManagement.isLoggedIn()) {

			user = sessionManagement.getUserDetails();
			commonCode.writeToFile("Notification service", "Notification service start");
			// Each session value is read by key and converted with toString; a missing key here
			// would throw before any task starts.
			UserId = user.get("USERID").toString();
			InstituteId = user.get("INSTITUTE").toString();
			DisplayName = user.get("DISPLAYNAME").toString();
			sessionId = user.get("SESSIONID").toString();
			// Replaces the helper built earlier with the one from CommonCode. The notification
			// task, the poll-time lookup and the pruning all use this replacement.
			dbhelper = commonCode.getdbhelper(mconContext);
			db = dbhelper.getWritableDatabase();
			Communitydbhelper = new DBHelperCommunityDetails(this, "DBCommunityProject", null, 1);
			CommunityDb = Communitydbhelper.getWritableDatabase();
			if (UserId.length() > 0) {
				// The two tasks run independently and either may finish first; each calls
				// notifyNotification and stopSelf on its own.
				new NotificationThread().execute();
				new GetMyDiscussionThreads().execute();

			}
		}
	}

	/**
	 * Fetches notification records newer than the stored poll time, inserts them, prunes old ones
	 * and raises a notification for the rows inserted.
	 */
	public class NotificationThread extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String str = "";
			try {
				// The last poll time is read per user, so the server is asked only for records
				// after it.
				String strLastPolTime = dbhelper.getLastPolTimeNotification(UserId);
				String custumField = commonCode.GetCustomField("No", "", UserId, "0", "100", "function",
						strLastPolTime);
				localJSONObject.put("userid", UserId);
				localJSONObject.put("sessionid", sessionId);
				localJSONObject.put("resourcename", "Notifications");
				localJSONObject.put("customfield", custumField);
				// Any exception above leaves str as "" rather than null. onPostExecute then passes
				// its null check, fails to parse "" as JSON, logs it and still calls
				// notifyNotification.
				str = commonCode.makeHTTPRequest(URLallAboutme + "GetListData", localJSONObject.toString());

			} catch (Exception ex) {
				commonCode.writeToFile("Notificationservice", ex.getMessage());
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					commonCode.writeToFile("Notification service", "Notifications " + result);
					// The poll time is taken before the body is parsed but stored only once the
					// record array has been read, so a failed or unparsable response leaves it.
					String strcurruntDateTime = commonCode.getDateTime().toString();
					jsonResponse = new JSONObject(result);
					// Records arrive as an array under key "d". A missing key throws here, before
					// the poll time is saved, so the next run asks for the same interval again.
					JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
					dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);
					// Every field is read with getString, which throws JSONException when a key is
					// absent. Outside the inner try, that ends this loop and also skips pruning
					// and the fragment refresh; the poll time has already been saved at that
					// point.
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);
						map = new HashMap<String, String>();

						map = new HashMap<String, String>();

						map.put("ListNotificationId", c.getString("ListNotificationId"));

						map.put("CurrentYear", c.getString("CurrentYear"));

						map.put("PublisherDossierId", c.getString("PublisherDossierId"));

						map.put("UserId", c.getString("UserId"));

						map.put("NotificationEvent", c.getString("NotificationEvent"));

						map.put("InstituteId", c.getString("InstituteId"));

						map.put("DatePosted", c.getString("DatePosted"));

						map.put("TimeToLive", c.getString("TimeToLive"));

						map.put("EventStartDate", c.getString("EventStartDate"));

						map.put("EventEndDate", c.getString("EventEndDate"));

						map.put("Saved_Date", c.getString("Saved_Date"));

						map.put("IsImportant", c.getString("IsImportant"));

						map.put("AlertModule_Type", c.getString("AlertModule_Type"));

						map.put("Importance", c.getString("Importance"));

						map.put("LinkUrl", c.getString("LinkUrl"));

						map.put("LinkUrlPostParameters", c.getString("LinkUrlPostParameters"));

						map.put("NotificationTextShortDesc", c.getString("NotificationTextShortDesc"));

						map.put("NotificationTextLongDesc", c.getString("NotificationTextLongDesc"));

						map.put("Status", c.getString("Status"));
						map.put("NotificationScope", c.getString("NotificationScope"));
						map.put("ApproveId", c.getString("ApproveId"));
						map.put("ApprovedDate", c.getString("ApprovedDate"));
						map.put("Param1", c.getString("Param1"));
						map.put("Param2", c.getString("Param2"));
						map.put("Param3", c.getString("Param3"));
						map.put("Param4", c.getString("Param4"));
						map.put("Param5", c.getString("Param5"));
						map.put("Param6", c.getString("Param6"));
						map.put("Likes", c.getString("Likes"));
						map.put("Dislikes", c.getString("Dislikes"));
						map.put("Processed", c.getString("Processed"));
						map.put("Offensive", c.getString("Offensive"));
						map.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
						map.put("Param7", c.getString("Param7"));
						map.put("ApprovePostScope", c.getString("ApprovePostScope"));
						map.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
						map.put("SubstitutionParams", c.getString("SubstitutionParams"));
						map.put("PublisherNameNew", c.getString("PublisherNameNew"));
						// The map is the display copy that notifyNotification reads; the
						// ContentValues below is the copy written to the table.
						map.put("TotalRecords", c.getString("TotalRecords"));

						ContentValues dbvalues = new ContentValues();
						// Composite key made by concatenating the record's notification id and
						// user id as strings, so id "42" with user "7" gives "427".
						dbvalues.put("MYListNotificationId", c.getString("ListNotificationId") + c.getString("UserId"));
						dbvalues.put("ListNotificationId", c.getString("ListNotificationId"));
						dbvalues.put("CurrentYear", c.getString("CurrentYear"));
						dbvalues.put("PublisherDossierId", c.getString("PublisherDossierId"));
						dbvalues.put("UserId", c.getString("UserId"));
						dbvalues.put("NotificationEvent", c.getString("NotificationEvent"));
						dbvalues.put("InstituteId", c.getString("InstituteId"));
						dbvalues.put("DatePosted", c.getString("DatePosted"));
						dbvalues.put("TimeToLive", c.getString("TimeToLive"));
						dbvalues.put("EventStartDate", c.getString("EventStartDate"));
						dbvalues.put("EventEndDate", c.getString("EventEndDate"));
						dbvalues.put("Saved_Date", c.getString("Saved_Date"));
						dbvalues.put("IsImportant", c.getString("IsImportant"));
						dbvalues.put("AlertModule_Type", c.getString("AlertModule_Type"));
						dbvalues.put("Importance", c.getString("Importance"));
						dbvalues.put("LinkUrl", c.getString("LinkUrl"));
						dbvalues.put("LinkUrlPostParameters", c.getString("LinkUrlPostParameters"));
						dbvalues.put("NotificationTextShortDesc", c.getString("NotificationTextShortDesc"));
						dbvalues.put("NotificationTextLongDesc", c.getString("NotificationTextLongDesc"));
						dbvalues.put("Status", c.getString("Status"));
						dbvalues.put("NotificationScope", c.getString("NotificationScope"));
						dbvalues.put("ApproveId", c.getString("ApproveId"));
						dbvalues.put("ApprovedDate", c.getString("ApprovedDate"));
						dbvalues.put("Param1", c.getString("Param1"));
						dbvalues.put("Param2", c.getString("Param2"));
						dbvalues.put("Param3", c.getString("Param3"));
						dbvalues.put("Param4", c.getString("Param4"));
						dbvalues.put("Param5", c.getString("Param5"));
						dbvalues.put("Param6", c.getString("Param6"));
						dbvalues.put("Likes", c.getString("Likes"));
						dbvalues.put("Dislikes", c.getString("Dislikes"));
						dbvalues.put("Processed", c.getString("Processed"));
						dbvalues.put("Offensive", c.getString("Offensive"));
						dbvalues.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
						dbvalues.put("Param7", c.getString("Param7"));
						dbvalues.put("ApprovePostScope", c.getString("ApprovePostScope"));
						dbvalues.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
						dbvalues.put("SubstitutionParams", c.getString("SubstitutionParams"));
						dbvalues.put("PublisherNameNew", c.getString("PublisherNameNew"));
						dbvalues.put("TotalRecords", c.getString("TotalRecords"));
						// Every row written in this pass is stamped with the same poll time taken
						// before parsing.
						dbvalues.put("LastPollTime", strcurruntDateTime);
						try {
							// SQLiteDatabase.insert returns -1 on failure, such as a row the
							// table's constraints reject. That row is logged and not added to
							// NewNotification, so it raises no notification.
							long rownum = db.insert("Notification", null, dbvalues);
							if (rownum <= 0) {
								commonCode.writeToFile("Notification Serice", "Notification is not inserted" + dbvalues);
							} else {
								if (rownum > 0) {
									NewNotification.add(map);
									// For online exam alerts, the exam and institute ids are taken
									// from LinkUrlPostParameters using ',' and '=' as separators.
									// Two download tasks are then started: one given the institute
									// id, the other also given the exam id.
									if (c.getString("AlertModule_Type").equals("OLExam")) {
										HashMap<String, String> tempMap = commonCode.GetParameters(
												c.getString("LinkUrlPostParameters"), ",", "=");
										String s = tempMap.get("ExamId");
										String s1 = tempMap.get("InstituteId");
										commonCode.writeToFile("Notification service",
												"Exam Questions Downloading on get notification Exam ID:"
														+ tempMap.get("ExamId") + "Institute ID:"
														+ tempMap.get("InstituteId"));
										new GetAllExamDetailsOnNotification(getApplicationContext(),
												tempMap.get("InstituteId")).execute();
										new getExamQuations(getApplicationContext(), tempMap.get("InstituteId"))
												.execute(tempMap.get("ExamId"));
									}
									if (map.get("Param2") != null) {

									}

									if (map.get("Param3") != null) {

									}
									if (map.get("Param4") != null) {

									}
								}
							}
						} catch (Exception ex) {
							commonCode.writeToFile("Notification service", ex.toString());
						}
					}
					// Once more than 400 notifications are stored, delete those posted a week or more ago
					OLDnotifiactionArr = dbhelper.getNotification(UserId, "", "", todayarr, "");
					// Pruning runs only once more than 400 rows are stored; below that count
					// nothing is deleted.
					if (OLDnotifiactionArr.size() > 400) {
						for (int k = 0; k < OLDnotifiactionArr.size(); k++) {
							String strnotificationdate = OLDnotifiactionArr.get(k).get("DatePosted");

							String strTodayDate = commonCode.getDateTime();
							// DatePosted must match this pattern. A value in another format makes
							// parse throw, and the outer catch then ends pruning and skips the
							// refresh below.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date notificationdate = sdf.parse(strnotificationdate);
							// 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week. A notification
							// posted at time t is compared against t plus seven days.
							Date afterweaknotificationdate = new Date(notificationdate.getTime() + 604800000L);
							Date Todaydate = sdf.parse(strTodayDate);
							String deleteflag = commonCode.compareTwoDate(Todaydate, afterweaknotificationdate);
							// Rows are deleted by id when compareTwoDate returns "Before" or
							// "Today" for the current time against that one-week mark.
							if (deleteflag.equals("Before") || deleteflag.equals("Today")) {
								String DBListNotificationId = OLDnotifiactionArr.get(k).get("ListNotificationId");
								dbhelper.DeleteOldNotification(UserId, DBListNotificationId);
							}
						}

					}

					// Refreshes the notification list in the UI only when something new was
					// inserted and the fragment tagged NotificationFragment is visible.
					if (NewNotification.size() > 0) {
						// getRunningFragment never returns null; it falls back to "" on any
						// exception, so the equals check below needs no null test.
						String mfragmrnt = getRunningFragment(mconContext).toString();
						if (mfragmrnt.equals("NotificationFragment")) {
							HomeFragment refreshNotification = new HomeFragment();
							refreshNotification.refreshNotification(UserId, getApplicationContext());
						}
					}
				} catch (Exception ex) {
					commonCode.writeToFile("Notificationservice", ex.toString());
				}
				// Runs even after a caught parse error, posting whatever records were inserted
				// before the failure.
				notifyNotification();
			}
			// Called whether or not a result arrived, so the service stops after this poll has
			// been handled.
			stopSelf();
			super.onPostExecute(result);
		}

	}

	/**
	 * Builds up to two notifications from the two shared lists. The lists accumulate on this
	 * instance, so whichever task finishes second reposts both under the same ids, replacing the
	 * earlier entries.
	 */
	public void notifyNotification() {

		mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (NewNotification.size() > 0) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.verifer_noti_logo).setWhen(System.currentTimeMillis());
			// Request code 0 with no extras opens MainActivity at its default screen.
			PendingIntent i = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
			// With several new rows only a count is shown; three rows give "you have 3 new
			// Notifications".
			if (NewNotification.size() > 1) {
				mBuilder.setContentTitle("Verifer Notification")
						.setContentText("you have " + NewNotification.size() + " new Notifications")
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setAutoCancel(true)
						.setContentIntent(i);
			} else {
				// With a single row, its SubstitutionParams are split using regex-escaped '|' and
				// '^' as separators, and matching $$Name$$ placeholders in the texts are filled
				// in.
				HashMap<String, String> Myparams = commonCode.GetParameters(
						NewNotification.get(0).get("SubstitutionParams"), "\\|", "\\^");
				String Shortdesc = NewNotification.get(0).get("NotificationTextShortDesc");
				String longdesc = NewNotification.get(0).get("NotificationTextLongDesc");
				if (Myparams.get("FromDate") != null) {
					// String.replace matches the placeholder literally, so the '$' characters need
					// no escaping. A key absent from the parameters leaves its placeholder in the
					// text.
					Shortdesc = Shortdesc.replace("$$FromDate$$", Myparams.get("FromDate"));
					longdesc = longdesc.replace("$$FromDate$$", Myparams.get("FromDate"));
				}
				if (Myparams.get("ToDate") != null) {
					Shortdesc = Shortdesc.replace("$$ToDate$$", Myparams.get("ToDate"));
					longdesc = longdesc.replace("$$ToDate$$", Myparams.get("ToDate"));
				}
				if (Myparams.get("DesignationName") != null) {
					longdesc = longdesc.replace("$$DesignationName$$", Myparams.get("DesignationName"));
					Shortdesc = Shortdesc.replace("$$DesignationName$$", Myparams.get("DesignationName"));
				}
				if (Myparams.get("UserName") != null) {
					longdesc.replace("$$UserName$$", Myparams.get("UserName"));
					Shortdesc = Shortdesc.replace("$$UserName$$", Myparams.get("UserName"));
				}

				mBuilder.setContentTitle("Verifer Notification").setContentText(Shortdesc)
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setAutoCancel(true)
						.setContentIntent(i);
			}

			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			mBuilder.setDefaults(Notification.DEFAULT_ALL);// this is so that we
															// get the same
															// vibrate/etc
															// settings

			// Pass the Notification to the NotificationManager:
			mgr.notify(NOTIFY_ME_ID, mBuilder.build());

		}
		// Community branch, posted under its own id so it does not replace the general
		// notification.
		if (newMessageNotificationArrmap.size() > 0) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.verifer_noti_logo).setWhen(System.currentTimeMillis());
			Intent CominityIntent = new Intent(this, MainActivity.class);
			CominityIntent.putExtra("KeyFragment", "Community");
			// Carries the "Community" extra so MainActivity can open that screen;
			// FLAG_UPDATE_CURRENT writes the extras into any existing PendingIntent with this
			// request code.
			PendingIntent i = PendingIntent.getActivity(this, COMMUNITY_NOTIFY_ME_ID, CominityIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Both branches produce the same count text; one new thread gives "you have 1 new
			// Message".
			if (newMessageNotificationArrmap.size() > 1) {
				mBuilder.setContentTitle("Verifer Notification")
						.setContentText("you have " + newMessageNotificationArrmap.size() + " new Message")
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setAutoCancel(true)
						.setContentIntent(i);
			} else {
				mBuilder.setContentTitle("Verifer Notification")
						.setContentText("you have " + newMessageNotificationArrmap.size() + " new Message")
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setAutoCancel(true)
						.setContentIntent(i);
			}
			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			// Pass the Notification to the NotificationManager:
			mgr.notify(COMMUNITY_NOTIFY_ME_ID, mBuilder.build());

		}

	}

	/**
	 * Fetches one-to-one discussion threads changed since the community poll time, inserts new
	 * threads or updates known ones, and notifies for the inserts.
	 */
	public class GetMyDiscussionThreads extends AsyncTask<android.R.integer, Integer, String> {

		int myProgress;

		@Override
		protected String doInBackground(android.R.integer... params) {
			String strLastPollTime = Communitydbhelper.getcommunityThreadLasPollTime(UserId);
			commonCode.writeToFile("Notification service", "getdiscussion from notification " + strLastPollTime);
			// A local object that hides the field of the same name, so this request shares no
			// state with the notifications request.
			JSONObject localJSONObject = new JSONObject();

			try {
				localJSONObject.put("instituteid", InstituteId);
				localJSONObject.put("creatordossiereid", UserId);
				localJSONObject.put("entityId", "");
				localJSONObject.put("entitytype", "OneToOne");
				localJSONObject.put("discussionthreadid", "0");
				localJSONObject.put("Operation", "select");
				localJSONObject.put("message", "");
				localJSONObject.put("lastPollTime", strLastPollTime);
				localJSONObject.put("sessionid", sessionId);
			} catch (JSONException e) {
				commonCode.writeToFile("Notificationservice", e.getMessage());
			}
			String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer + "DiscussionThreads",
					localJSONObject.toString());
			return ResponceData;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				commonCode.writeToFile("Notification service", "getdiscussion from notification1 " + result);
				JSONArray jsonMainNode = null;
				// The poll time is taken before parsing and saved only at the end of the try
				// block, after a response has parsed.
				String strcurruntDateTime = commonCode.getDateTime().toString();
				try {
					jsonResponse = new JSONObject(result);
					jsonMainNode = jsonResponse.getJSONArray("d");
					OldcommunityArr.clear();
					// The list is replaced with a fresh copy from the database, so the matching
					// below sees threads saved by earlier runs.
					OldcommunityArr = Communitydbhelper.getOldCommunities(UserId);
					ArrayList<HashMap<String, String>> newCommunitiesinboxList = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < jsonMainNode.length(); i++) {
						String strExam = jsonMainNode.get(i).toString();
						// Each element is one thread record with its fields joined by "newcol", so
						// "7newcolHinewcol..." gives Token[0] "7" and Token[1] "Hi". A record
						// holding "newcolnewcolnewcol" (a run of empty fields) is skipped. Nine
						// tokens are needed; the limit -1 keeps trailing empty ones.
						if (!(strExam.contains("newcolnewcolnewcol"))) {
							// Nine tokens are read by index, so a record with fewer fields throws
							// ArrayIndexOutOfBoundsException. That is not a JSONException, so the
							// catch below does not handle it.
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
					// Each fetched thread is matched by DiscussionThreadId against every stored
					// one. Any match turns the insert into an update.
					for (int i = 0; i < newCommunitiesinboxList.size(); i++) {
						String newCommunitiesinboxListDiscussionThreadId = newCommunitiesinboxList.get(i)
								.get("DiscussionThreadId");
						String Myflag = "Insert";
						for (int j = 0; j < OldcommunityArr.size(); j++) {
							String OldOldcommunityArrDiscussionThreadId = OldcommunityArr.get(j).get("DiscussionThreadId");
							if (OldOldcommunityArrDiscussionThreadId.equals(newCommunitiesinboxListDiscussionThreadId)) {
								Myflag = "Update";
							}
						}
						if (Myflag.equals("Update")) {
							String strDiscussionThreadId = newCommunitiesinboxList.get(i).get("DiscussionThreadId");
							String strLastUpdated = newCommunitiesinboxList.get(i).get("LastUpdated");
							String strReadUnread = newCommunitiesinboxList.get(i).get("ReadUnread");
							String strInstituteId = newCommunitiesinboxList.get(i).get("InstituteId");
							String strComment = newCommunitiesinboxList.get(i).get("Comment");
							// An update refreshes the stored comment, read flag, last-updated time
							// and poll time. Updated threads are not counted as new messages.
							Communitydbhelper.updateOldCommunity(strDiscussionThreadId, strLastUpdated, strReadUnread,
									UserId, strInstituteId, strComment, strcurruntDateTime);
						} else if (Myflag.equals("Insert")) {
							ContentValues dbvalues = new ContentValues();
							dbvalues.put("DiscussionThreadId", newCommunitiesinboxList.get(i).get("DiscussionThreadId"));
							dbvalues.put("CreatorDossiereId", newCommunitiesinboxList.get(i).get("CreatorDossiereId"));
							dbvalues.put("LastUpdated", newCommunitiesinboxList.get(i).get("LastUpdated"));
							dbvalues.put("EntityType", newCommunitiesinboxList.get(i).get("EntityType"));
							dbvalues.put("EntityId", newCommunitiesinboxList.get(i).get("EntityId"));
							dbvalues.put("Comment", newCommunitiesinboxList.get(i).get("Comment"));
							dbvalues.put("InstituteId", newCommunitiesinboxList.get(i).get("InstituteId"));
							dbvalues.put("displayUserDisplayName",
									newCommunitiesinboxList.get(i).get("displayUserDisplayName"));
							dbvalues.put("ReadUnread", newCommunitiesinboxList.get(i).get("ReadUnread"));
							dbvalues.put("UserId", UserId);
							dbvalues.put("UserId", UserId);
							dbvalues.put("LastPollTime", strcurruntDateTime);
							long rownum = CommunityDb.insert("CommunityTable", null, dbvalues);

							if (rownum <= 0) {
							} else {
								if (rownum > 0) {
									// Only threads whose insert returned a positive row id count
									// as new messages for the notification.
									newMessageNotificationArrmap.add(newCommunitiesinboxList.get(i));
								}
							}
						}
					}
					// Posts notifications before the poll time is saved; a failure inside
					// notifyNotification would leave the poll time unchanged.
					notifyNotification();
					// The poll time advances only after a parsed response.
					Communitydbhelper.updateCommunityThreadLastPollTIme(UserId, strcurruntDateTime);
				} catch (JSONException e) {
					commonCode.writeToFile("Notificationservice", e.getMessage());
				}
			}
			stopSelf();
		}

	}

	@Override

	public void onDestroy() {
	}

	/**
	 * Looks up the fragment tagged NotificationFragment through MainActivity.context. It returns
	 * that tag only when the fragment is visible, otherwise "". A missing activity or fragment
	 * throws inside the try and also yields "". The parameter is not read.
	 */
	public String getRunningFragment(Context mconContext) {
		String runfragment = "";
		try {
			Fragment currentFragment = ((FragmentActivity) MainActivity.context).getSupportFragmentManager()
					.findFragmentByTag("NotificationFragment");

			if (currentFragment.isVisible()) {
				runfragment = currentFragment.getTag().toString();
			} else {
				runfragment = "";
			}
		} catch (Exception e) {
		}

		return runfragment;
	}

	/**
	 * Runs for each start request after onCreate. The lists hold entries only after a task's
	 * onPostExecute has run on this instance, so an early start posts nothing.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (NewNotification.size() > 0) {
			String notificationText;
			if (NewNotification.size() > 1) {
				// Several rows give a count, such as "you have 2 new Notification"; a single row
				// shows its raw short text without placeholder substitution.
				notificationText = "you have " + String.valueOf(NewNotification.size()) + " new" + " Notification";

			} else {

				notificationText = NewNotification.get(0).get("NotificationTextShortDesc");
			}
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.verifer_noti_logo).setContentTitle("Verifer Notification!")
					.setContentText(notificationText);
			mBuilder.setAutoCancel(true);
			// Creates an Intent for the Activity
			Intent NotificationIntent = new Intent(this, MainActivity.class);
			NotificationIntent.putExtra("KeyFragment", "Notification");
			// Flags 0 means an existing PendingIntent with request code 0 keeps its earlier extras
			// rather than taking this "Notification" extra.
			PendingIntent i = PendingIntent.getActivity(this, 0, NotificationIntent, 0);
			mBuilder.setContentIntent(i);
			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			// Clears all of this app's notifications, including the community one, which the block
			// below posts again if its list is non-empty.
			mgr.cancelAll();
			mgr.notify(NOTIFY_ME_ID, mBuilder.build());
		}

		if (newMessageNotificationArrmap.size() > 0) {
			String notificationText;
			if (newMessageNotificationArrmap.size() > 1) {
				notificationText = "you have " + String.valueOf(newMessageNotificationArrmap.size()) + " New messages";
			} else {
				// A single new thread names its sender, giving "<display name> message you".
				notificationText = newMessageNotificationArrmap.get(0).get("displayUserDisplayName") + " message you";
			}
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.verifer_noti_logo).setContentTitle("Verifer Notification!")
					.setContentText(notificationText);
			mBuilder.setAutoCancel(true);
			Intent CominityIntent = new Intent(this, MainActivity.class);
			CominityIntent.putExtra("KeyFragment", "Community");
			// Same request code as the community intent in notifyNotification. With flags 0, an
			// existing PendingIntent keeps the extras it already had.
			PendingIntent CominityPendingIntent = PendingIntent.getActivity(this, COMMUNITY_NOTIFY_ME_ID, CominityIntent, 0);
			mBuilder.setContentIntent(CominityPendingIntent);
			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			mgr.notify(COMMUNITY_NOTIFY_ME_ID, mBuilder.build());
		}

	}

}
