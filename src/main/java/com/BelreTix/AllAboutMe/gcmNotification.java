/*
 * Polls the server for the session user's notifications in the background, stores each new one in
 * the local Notification table, and then raises one status-bar alert. The constructor reads the
 * session details and opens a writable database. doInBackground posts a GetListData request built
 * from the last stored poll time. onPostExecute parses the "d" array, inserts the rows, starts
 * exam downloads for OLExam entries and prunes old rows once more than 400 are stored. It then
 * broadcasts "bcNewMessage" and calls notifyNotification, which counts only the rows collected in
 * NewNotification during the insert loop.
 */
package com.BelreTix.AllAboutMe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.BelreTix.AllAboutMe.Exam.GetAllExamDetailsOnNotification;
import com.BelreTix.AllAboutMe.Exam.getExamQuations;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class gcmNotification extends
		AsyncTask<String, String, String> {
	/**
	 * Request body for doInBackground; the same object is filled once per task.
	 */
	JSONObject localJSONObject = new JSONObject();
	JSONObject jsonResponse;
	Context context;
	String UserId = "";
	String DisplayName =null;
	String InstituteId = "";
	String sessionId = "";
	String strIME = "";
	CommonCode commonCode = new CommonCode();
	HashMap<String, String> map;
	ArrayList<HashMap<String, String>> OLDnotifiactionArr;
	/**
	 * Maps of notifications whose insert succeeded in this run; filled in onPostExecute and read
	 * by notifyNotification.
	 */
	ArrayList<HashMap<String, String>> NewNotification;
	ArrayList<String> todayarr;
	HashMap<String, String> notifiactionArrMap;
	URLLinks url = new URLLinks();
	String URLallAboutme,VerifierURLverifer;
    NotificationManager mgr;
	/**
	 * One fixed id is used for every alert, so each new alert replaces the previous one from this
	 * class instead of stacking.
	 */
	private static final int NOTIFY_ME_ID = 1337;
	SessionManagement sessionManagement;
	HashMap<String, String> user;
	DBHelperTimeTableDetails dbhelper;
	IsConnectivity connectivity;
	SQLiteDatabase db;

	public gcmNotification(Context context) {
		URLallAboutme = url.URLallAboutme;
		VerifierURLverifer = url.VerifierURLverifer;
		OLDnotifiactionArr = new ArrayList<HashMap<String, String>>();
		NewNotification = new ArrayList<HashMap<String,String>>();
        this.context = context;
        dbhelper = new DBHelperTimeTableDetails(context);
        sessionManagement = new SessionManagement(this.context);
		user = sessionManagement.getUserDetails();
		todayarr = new ArrayList<String>();
		// HashMap.get returns null for a missing key, so any of these session values can be null.
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		DisplayName = user.get("DISPLAYNAME");
		sessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		connectivity = new IsConnectivity(context);
		// Replaces the helper built above; db and all later dbhelper calls use this instance.
		dbhelper = commonCode.getdbhelper(context);
		db = dbhelper.getWritableDatabase();
	}

	@Override
	protected String doInBackground(String... StrArrrUsrId) {
		String UserID;
		if (StrArrrUsrId.length <= 0) {
			UserID = UserId;
		} else {
			UserID = StrArrrUsrId[0];
		}
		String str = "";
		try {
			
			String strLastPolTime = dbhelper.getLastPolTimeNotification(UserId);
			// The last poll time is passed into the custom field sent with the request.
			String custumField = commonCode.GetCustomField("No", "", UserID,
					"0", "50", "function", strLastPolTime);
			localJSONObject.put("userid", UserID);
			localJSONObject.put("sessionid", sessionId);
			localJSONObject.put("resourcename", "Notifications");
			localJSONObject.put("customfield", custumField);
			// Endpoint is URLallAboutme followed by "GetListData".
			str = commonCode.makeHTTPRequest((URLallAboutme + "GetListData"), localJSONObject.toString());
			
		} catch (Exception e) {
			commonCode.writeToFile("Notificationservice",e.getMessage());
			str = null;
		}
		return str;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				
				commonCode.writeToFile("Notification service","Notifications " + result);
				// Read once so the stored poll time and each row's LastPollTime get the same
				// value.
				String strcurruntDateTime = commonCode.getDateTime().toString();
				jsonResponse = new JSONObject(result);
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				// The stored poll time moves forward only once the body has parsed.
				dbhelper.updateLastPolTimeNotification(UserId,strcurruntDateTime);

				// getString throws JSONException when a key is missing. The dbvalues lines sit
				// outside the inner try, so one incomplete element jumps to the outer catch,
				// skipping later elements and the pruning. Rows already inserted stay.
				for (int i = 0; i < jsonMainNode.length(); i++) {

					JSONObject c = jsonMainNode.getJSONObject(i);
					map = new HashMap<String, String>();
					map = new HashMap<String, String>();
					map.put("ListNotificationId",c.getString("ListNotificationId"));
					map.put("CurrentYear", c.getString("CurrentYear"));
					map.put("PublisherDossierId",c.getString("PublisherDossierId"));
					map.put("UserId", c.getString("UserId"));
					map.put("NotificationEvent",c.getString("NotificationEvent"));
					map.put("InstituteId", c.getString("InstituteId"));
					map.put("DatePosted", c.getString("DatePosted"));
					map.put("TimeToLive", c.getString("TimeToLive"));
					map.put("EventStartDate", c.getString("EventStartDate"));
					map.put("EventEndDate", c.getString("EventEndDate"));
					map.put("Saved_Date", c.getString("Saved_Date"));
					map.put("IsImportant", c.getString("IsImportant"));
					map.put("AlertModule_Type",c.getString("AlertModule_Type"));
					map.put("Importance", c.getString("Importance"));
					map.put("LinkUrl", c.getString("LinkUrl"));
					map.put("LinkUrlPostParameters",c.getString("LinkUrlPostParameters"));
					map.put("NotificationTextShortDesc",c.getString("NotificationTextShortDesc"));
					map.put("NotificationTextLongDesc",c.getString("NotificationTextLongDesc"));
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
					map.put("NotificationScopeDetails",c.getString("NotificationScopeDetails"));
					map.put("Param7", c.getString("Param7"));
					map.put("ApprovePostScope", c.getString("ApprovePostScope"));
					map.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
					map.put("SubstitutionParams",c.getString("SubstitutionParams"));
					map.put("PublisherNameNew", c.getString("PublisherNameNew"));
					map.put("TotalRecords", c.getString("TotalRecords"));
					map.put("TargetUserId", c.getString("TargetUserId"));
					
					// for local notification
					ContentValues dbvalues = new ContentValues();
					// Concatenates the two ids with no separator: ListNotificationId "42" and
					// UserId "7" give "427".
					dbvalues.put("MYListNotificationId",c.getString("ListNotificationId") + c.getString("UserId"));	
					dbvalues.put("ListNotificationId",c.getString("ListNotificationId"));
					dbvalues.put("CurrentYear", c.getString("CurrentYear"));
					dbvalues.put("PublisherDossierId",c.getString("PublisherDossierId"));
					dbvalues.put("UserId", c.getString("UserId"));
					dbvalues.put("NotificationEvent",c.getString("NotificationEvent"));
					dbvalues.put("InstituteId", c.getString("InstituteId"));
					dbvalues.put("DatePosted", c.getString("DatePosted"));
					dbvalues.put("TimeToLive", c.getString("TimeToLive"));
					dbvalues.put("EventStartDate", c.getString("EventStartDate"));
					dbvalues.put("EventEndDate", c.getString("EventEndDate"));
					dbvalues.put("Saved_Date", c.getString("Saved_Date"));
					dbvalues.put("IsImportant", c.getString("IsImportant"));
					dbvalues.put("AlertModule_Type",c.getString("AlertModule_Type"));
					dbvalues.put("Importance", c.getString("Importance"));
					dbvalues.put("LinkUrl", c.getString("LinkUrl"));
					dbvalues.put("LinkUrlPostParameters",c.getString("LinkUrlPostParameters"));
					dbvalues.put("NotificationTextShortDesc",c.getString("NotificationTextShortDesc"));
					dbvalues.put("NotificationTextLongDesc",c.getString("NotificationTextLongDesc"));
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
					dbvalues.put("NotificationScopeDetails",c.getString("NotificationScopeDetails"));
					dbvalues.put("Param7", c.getString("Param7"));
					dbvalues.put("ApprovePostScope", c.getString("ApprovePostScope"));
					dbvalues.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
					dbvalues.put("SubstitutionParams",c.getString("SubstitutionParams"));
					dbvalues.put("PublisherNameNew", c.getString("PublisherNameNew"));
					dbvalues.put("TotalRecords", c.getString("TotalRecords"));
					// LastPollTime and IsAcknowledgeble go only to the database and are not put in
					// map.
					dbvalues.put("LastPollTime",strcurruntDateTime);
					dbvalues.put("IsAcknowledgeble", c.getString("IsAcknowledgeble"));
					dbvalues.put("TargetUserId", c.getString("TargetUserId"));
					try {
						// SQLiteDatabase.insert returns -1 on failure, for example a row rejected
						// by a table constraint. Such a row is only logged and never reaches
						// NewNotification or the exam download.
						long rownum = db.insert("Notification", null, dbvalues);
						if (rownum <= 0) {
							commonCode.writeToFile("Notification Serice","Notification is not inserted"+dbvalues);
						}
						else if (rownum >0){
							NewNotification.add(map);
							
							if (c.getString("AlertModule_Type").equals("OLExam"))
							{
								HashMap<String, String> arr;
								// Post parameters are split with GetParameters using "," and "="
								// as separators.
								arr = commonCode.GetParameters(c.getString("LinkUrlPostParameters"), "," , "=");
								String s = arr.get("ExamId");
								String s1 = arr.get("InstituteId");
								commonCode.writeToFile("Notification service", "Exam Questions Downloading on get notification Exam ID:"+arr.get("ExamId")
										+"Institute ID:"+arr.get("InstituteId") );
								
								// Both downloads start as separate tasks, and this method does not
								// wait for either one.
								GetAllExamDetailsOnNotification getAllExams = 	new GetAllExamDetailsOnNotification(context,arr.get("InstituteId"));
								getAllExams.execute();
								getExamQuations getallquations = new getExamQuations(context,arr.get("InstituteId"));
								getallquations.execute(arr.get("ExamId"));
								
							}
							
							if (map.get("Param2") != null) {
	    						
								
	    					}
	    					if (map.get("Param3") != null) {
	    					}
	    					if (map.get("Param4") != null) {
							
	    					}
						}
						
					} catch (Exception ex) {
						
					commonCode.writeToFile("Notification service",ex.toString());
					}
					
				}
				// Reloads every stored notification for the user. Pruning happens only when more
				// than 400 are stored.
				OLDnotifiactionArr = dbhelper.getNotification(UserId, "", "",todayarr,"");
				if(OLDnotifiactionArr.size() > 400)
				{
					for (int k = 0; k < OLDnotifiactionArr.size(); k++) 
	      	        {
					String strnotificationdate =OLDnotifiactionArr.get(k).get("DatePosted");
					String strTodayDate = commonCode.getDateTime();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// A DatePosted that is not in "yyyy-MM-dd HH:mm:ss" throws ParseException,
					// which ends the pruning loop in the outer catch.
					Date notificationdate = sdf.parse(strnotificationdate);
				
					// 604800000 ms is seven days after DatePosted.
					Date afterweaknotificationdate = new Date(notificationdate.getTime()+ 604800000L);
					Date Todaydate = sdf.parse(strTodayDate);
					String deleteflag = commonCode.compareTwoDate(Todaydate, afterweaknotificationdate);
				
					
					// The row is deleted when compareTwoDate reports "Before" or "Today" for now
					// against that seven-day mark.
					if(deleteflag.equals("Before")||deleteflag.equals("Today"))
					{
						String DBListNotificationId = OLDnotifiactionArr.get(k).get("ListNotificationId");
						dbhelper.DeleteOldNotification(UserId,DBListNotificationId);
					}

	      	        }
				}
				
				NewNotification.size();
			} catch (Exception ex) {
				commonCode.writeToFile("Notificationservice",ex.toString());
			}
			// The broadcast is sent whether or not any row was inserted.
			context.sendBroadcast(new Intent().setAction("bcNewMessage"));
			notifyNotification();
		}
		super.onPostExecute(result);
	}

	/**
	 * Shows nothing when NewNotification is empty. More than one new row gives a count message,
	 * and exactly one shows its short description with placeholders filled in.
	 */
	public void notifyNotification() {
		
		mgr = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

		if (NewNotification.size() > 0) {

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context).setWhen(System.currentTimeMillis());
			mBuilder.setSmallIcon(R.drawable.verifer_noti_logo).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.verifer_noti_logo));
			// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each call;
			// tapping opens MainActivity.
			PendingIntent i = PendingIntent.getActivity(context, 0, new Intent(
					context, MainActivity.class),
					PendingIntent.FLAG_UPDATE_CURRENT);

			if (NewNotification.size() > 1) {
				mBuilder.setContentTitle("Verifer")
						.setContentText(
								"you have " + NewNotification.size()
										+ " new Notifications")
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
						.setAutoCancel(true).setContentIntent(i);
			} else {
				String Shortdesc = "";
				String longdesc ="";
				// SubstitutionParams is split on regex-escaped pipe and caret separators. Each key
				// found replaces its $$Key$$ token: with FromDate mapped to "Monday", "Leave from
				// $$FromDate$$" becomes "Leave from Monday".
				HashMap<String, String> Myparams = commonCode.GetParameters(NewNotification.get(0).get("SubstitutionParams"),"\\|","\\^");
				Shortdesc =NewNotification.get(0).get("NotificationTextShortDesc");
				longdesc =NewNotification.get(0).get("NotificationTextLongDesc");
				if (Myparams.get("FromDate")!= null ) {
					 
					 Shortdesc = Shortdesc.replace("$$FromDate$$", Myparams.get("FromDate"));
		        	 longdesc = longdesc.replace("$$FromDate$$", Myparams.get("FromDate"));
					 
				}
				// Only the ToDate replacement is guarded, so an exception there leaves the later
				// substitutions still to run.
				try{
				if (Myparams.get("ToDate")!= null ) {
					 
					 Shortdesc = Shortdesc.replace("$$ToDate$$", Myparams.get("ToDate"));
		        	 longdesc = longdesc.replace("$$ToDate$$", Myparams.get("ToDate"));
					 
				}

				}catch(Exception ex){ex.printStackTrace();}
				
				if (Myparams.get("DesignationName")!= null ) {
					 
					 longdesc = longdesc.replace("$$DesignationName$$", Myparams.get("DesignationName"));
					 Shortdesc = Shortdesc.replace("$$DesignationName$$", Myparams.get("DesignationName"));
				}
				if (Myparams.get("UserName")!= null ) {
					 
					 longdesc.replace("$$UserName$$", Myparams.get("UserName"));
					 Shortdesc = Shortdesc.replace("$$UserName$$", Myparams.get("UserName"));
				}
				 
				// A single notification shows only its short description; the long text is not put
				// into the alert.
				mBuilder.setContentTitle("Verifer")
						.setContentText(Shortdesc)
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
						.setAutoCancel(true).setContentIntent(i);
			}
			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
			// DEFAULT_ALL asks for the default sound, vibration and lights.
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			mgr.notify(NOTIFY_ME_ID, mBuilder.build());
		}

	}

}
