/*
 * Handles GCM events: registration and unregistration are reported through CommonUtilities and
 * passed to ServerUtilities, and incoming messages are dispatched by their "message" extra. A
 * "notification" message starts gcmNotification tasks per stored user role, a "StudentAbsenty"
 * prefix starts GetStudentLeaves, a "Version missmatch" prefix posts a notification opening the
 * store page, and a "$$VeriferIM$$" message is stored in the community tables and then notified.
 * onMessage sets the dbhelper field that insertDataInDiscussionThread falls back on. Every handler
 * swallows its exceptions, so a failure ends it silently.
 */
package com.BelreTix.AllAboutMe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService {
	
	private static final String TAG = "GCMIntentService";
	Context messageContext;
    
    CommonCode commoncode = new CommonCode();
    DBHelperCommunityDetails dbhelper;
    DBHelperTimeTableDetails dbhelperTimeTable;
    SessionManagement sessionManagement;
    
    HashMap<String, String> user = new HashMap<String, String>();
	
	public GCMIntentService() {
		
		// The sender ID given here is the one the GCM base service registers with.
		super("YOUR_GCM_SENDER_ID");
		
	}
	
	@Override
	protected void onRegistered(Context context, String registrationId) {
		try{
			Log.i(TAG, "Device registered: regId = " + registrationId);
			CommonUtilities.displayMessage(context, getString(R.string.gcm_registered));
			ServerUtilities.register(context, registrationId);
		}
		catch(Exception ex)
		{}

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		
		Log.i(TAG, "Device unregistered");
		try
		{
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
		// Server unregistration only happens while GCMRegistrar still marks the device as
		// registered on the server.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
		ServerUtilities.unregister(context, registrationId);
		} else {
		Log.i(TAG, "Ignoring unregister callback");
		}
		}catch(Exception ex)
		{}
		
	}

	@Override
	protected void onError(Context context, String errorId) {
		try 
		{
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
		}catch (Exception ex){}
	}

	

 	@Override
	protected void onMessage(Context context, Intent intent) {
	   String message;
	   messageContext = context;
	   // dbhelper is set here and used later by insertDataInDiscussionThread when its thread
	   // insert fails, so a message must pass through here first.
	   dbhelper = new DBHelperCommunityDetails(messageContext);
	   
	   dbhelperTimeTable = new DBHelperTimeTableDetails(messageContext);
	   dbhelperTimeTable= commoncode.getdbhelper(messageContext);
	   Log.i(TAG, "Received message");
	   try {
		// A missing extras Bundle or message extra throws here and the message is dropped by the
		// outer catch.
		message = intent.getExtras().getString("message");
		  Log.i(TAG, "Received message :" + message);
		  // Only this branch matches case-insensitively; the others test case-sensitive prefixes
		  // in this order.
		  if(message.equalsIgnoreCase("notification")) {
			  
			  ArrayList<HashMap<String, String>> institute = dbhelperTimeTable.getInstitute();
			  ArrayList<HashMap<String, String>> RollDetails = new  ArrayList<HashMap<String, String>>();
			  
			  String instituteId;
			  // One task runs per roll row, one argument-free task per institute with no rows, or
			  // a single one when there are no institutes; for example, two institutes with three
			  // rows and zero rows start four tasks.
			  if(institute.size()>0)
			  {
				  for(int i=0;i<institute.size();i++)
				  {
					  instituteId = institute.get(i).get("InstituteId");
					  RollDetails = dbhelperTimeTable.getUserRollDetails(instituteId);
					  if(RollDetails.size()>0)
					  {
						  for(int j=0;j<RollDetails.size();j++)
						  {
							  String TempUserID="";
							  // Students and employees use their own UserID, parents their
							  // ChildId; any other role keeps the empty ID. A row whose RollName
							  // is null throws and ends the whole message.
							  if((RollDetails.get(j).get("RollName").equals("Student")) ||(RollDetails.get(j).get("RollName").equals("Employee")))
							  {
								  TempUserID = RollDetails.get(j).get("UserID");
							  }
							  
							  if ((RollDetails.get(j).get("RollName").equals("Parent"))
										&& (!RollDetails.get(j).get("RollName").equals(""))) {
									TempUserID = RollDetails.get(j).get("ChildId");
								}
							  
							  // IDs of one character or less, such as "" or "7", run the task
							  // without arguments.
							  if(TempUserID!=null && TempUserID.length()>1)
							  {
								new gcmNotification(getApplicationContext()).execute(TempUserID);  
							  }
							  else
							  {
								  new gcmNotification(getApplicationContext()).execute();
							  }							 
						  }
					  }
					  else
					  {
						  new gcmNotification(getApplicationContext()).execute();
					  }					  
				  }				  
			  }
			  else
			  {
				  new gcmNotification(getApplicationContext()).execute();
			  }
			}else if(message.startsWith("StudentAbsenty"))
			{
				new GetStudentLeaves(getApplicationContext()).execute(message);
				
			}
			else if (message.startsWith("Version missmatch")) {
				generateNotification(getApplicationContext(),
						"New version available please upgrade new version of Verifer",
						"Version missmatch", 0);
			}
		 // VeriferIM notification
			else if(message.startsWith("$$VeriferIM$$")){
				
				// The payload is split on "newcol": parts[2] is the sender name and parts[4] the
				// thread ID, which becomes the notification ID. Storing comes first, so a
				// non-numeric thread ID is still stored but throws before any notification. The
				// cast keeps the long's low 32 bits, so 4294967297 becomes 1.
				String[] parts = message.split("newcol");
				insertDataInDiscussionThread(message);
				String name=parts[2];
				String ntID=parts[4];
				long notID = Long.parseLong(ntID);
				generateNotification(getApplicationContext(), "Message from "+name,"VeriferIM",(int)notID);
			}	  
		} catch (Exception e) {}
	}

 	/**
 	 * Posts a notification titled with the app name; a "Version missmatch" type opens the store
 	 * page, any other opens MainActivity with targetFragment set to CommunityFragment. ntID is
 	 * also the PendingIntent request code, so a later call with the same ID, such as another
 	 * message in one thread, replaces the earlier notification.
 	 */
 	private static void generateNotification(Context mcontext, String message,String type,int ntID) { 		try
 		{
		    long when = System.currentTimeMillis();
		    NotificationManager notificationManager = (NotificationManager) mcontext.
		    		getSystemService(Context.NOTIFICATION_SERVICE);

		    NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(mcontext)
			        .setSmallIcon(R.drawable.verifer_noti_logo)
			        .setWhen(System.currentTimeMillis());
		    Intent notificationIntent;
		    
			String title = mcontext.getString(R.string.app_name);
			if (type.equals("Version missmatch")) {
				notificationIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en"));
				
			} else {
				notificationIntent = new Intent(mcontext,
						MainActivity.class);
				notificationIntent.putExtra("targetFragment", "CommunityFragment");
			}	
		
			// The notification ID is the request code, so with FLAG_CANCEL_CURRENT each call cancels
			// only the PendingIntent made earlier for the same ID and creates a new one.
			PendingIntent intent = PendingIntent.getActivity(mcontext, ntID,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);	    
			mBuilder.setContentTitle(title)
			        .setContentText(message)
			        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI) 
			        .setAutoCancel(true)
			        .setContentIntent(intent);

			mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;     
		    notificationManager.notify(ntID, mBuilder.build());
	    }catch (Exception ex){}
	}
/**
 * Stores one VeriferIM push message for the session's user and institute as a thread row in
 * CommunityTable and a message row in CommunityMessageTable. The split must yield at least ten
 * parts; fewer throws before any insert and is swallowed.
 */
public void insertDataInDiscussionThread(String msg){
		DBHelperCommunityDetails Communitydbhelper = null;
		
		try{
		
		sessionManagement = new SessionManagement(getApplicationContext());
		user = sessionManagement.getUserDetails();
		
		String UserId = user.get("USERID");
		String InstituteId = user.get("INSTITUTE");
		
		Communitydbhelper = new DBHelperCommunityDetails(getApplicationContext(), "DBCommunityProject", null, 1);
		
		SQLiteDatabase CommunityDb = Communitydbhelper.getWritableDatabase();
		
		String[] parts = msg.split("newcol");
				
		String CreatorDossiereId = parts[1];
		String displayUserDisplayName = parts[2];
		String massage = parts[3];
		String DiscussionThreadId = parts[4];
		String LastUpdated = parts[5];
		String DiscussionmsgId = parts[6];
		String s = parts[7];
		String readuread = parts[8];
		
		String date = commoncode.getDateTime();	
	
		ContentValues dbvalues = new ContentValues();//for CommunityTable
		
		
		dbvalues.put("DiscussionThreadId",DiscussionThreadId);
		dbvalues.put("CreatorDossiereId",CreatorDossiereId);
		dbvalues.put("LastUpdated", LastUpdated);
		dbvalues.put("EntityType","OneToOne");
		dbvalues.put("Comment", massage);
		dbvalues.put("InstituteId",InstituteId);
		dbvalues.put("displayUserDisplayName",displayUserDisplayName);
		dbvalues.put("ReadUnread", readuread);
		dbvalues.put("UserId",UserId);
		// LastPollTime is the current time from CommonCode, while LastUpdated comes from the
		// message itself.
		dbvalues.put("LastPollTime",date);
		// insert returns -1 when the row can't be added, and the thread is then updated through
		// the dbhelper field set in onMessage instead.
		long rownum = CommunityDb.insert("CommunityTable", null,dbvalues);
		if (rownum<=0)
		{
			dbhelper.updateOldCommunity(DiscussionThreadId, LastUpdated, readuread, UserId, InstituteId, massage,date);
		}
		
		
		ContentValues dbvalues1 = new ContentValues(); // for CommunityMessageTable
		
		dbvalues1.put("DiscussionMessageId",DiscussionmsgId);
		dbvalues1.put("DiscussionThreadId",DiscussionThreadId);
		dbvalues1.put("CreatorDossiereId",CreatorDossiereId);
		dbvalues1.put("LastUpdated", LastUpdated);
		dbvalues1.put("Comment", massage);
		dbvalues1.put("InstituteId",InstituteId);	
		dbvalues1.put("displayUserDisplayName",displayUserDisplayName);
		dbvalues1.put("ReadUnread", readuread);
		dbvalues1.put("MessageSequence",parts[9]);
		dbvalues1.put("UserId",UserId);
		dbvalues1.put("LastPollTime",date);
		
		// The message row's insert result is not checked, so a -1 here leaves only the thread row
		// written.
		CommunityDb.insert("CommunityMessageTable",null,dbvalues1);
		
		}catch(Exception ae){}
		finally{ if (Communitydbhelper != null) Communitydbhelper.close(); }
		
		}

}
