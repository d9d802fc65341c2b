/*
 * Turns incoming push messages into system notifications and, for chat messages, into local
 * database rows. onMessageReceived is the Firebase entry point: it builds one tap intent to
 * MainActivity carrying the data payload's NotificationId and ModuleType, then posts the data
 * payload and the notification payload through NotificationViewForFCM. sendNotiWithParsingNotiMSG
 * is a separate entry that dispatches a plain string by its prefix to background tasks, a
 * store-page notification, a chat insert plus notification, or a generic notification.
 * insertDataInDiscussionThread uses the dbhelper field that sendNotiWithParsingNotiMSG assigns at
 * its start, so that method must run first.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private static final String TAG1 ="GCMIntentService";
    /**
     * Set from getBaseContext() in sendNotiWithParsingNotiMSG; it is null until that method runs.
     */
    Context messageContext;
    /**
     * Assigned in sendNotiWithParsingNotiMSG and used by insertDataInDiscussionThread to update an
     * existing thread row.
     */
    DBHelperCommunityDetails dbhelper;
    DBHelperTimeTableDetails dbhelperTimeTable;
    CommonCode commoncode = new CommonCode();
    /**
     * Session values for the current user; insertDataInDiscussionThread refreshes it from
     * SessionManagement on each call.
     */
    HashMap<String, String> user = new HashMap<String, String>();
    SessionManagement sessionManagement;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        PendingIntent pIntent = null;
        Intent intent = new Intent(this, MainActivity.class);
        // Both extras come from the data payload, so a message with only a notification payload
        // gives null extras.
        intent.putExtra("NotificationID",remoteMessage.getData().get("NotificationId"));
        intent.putExtra("AlertType",remoteMessage.getData().get("ModuleType"));
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call resolve to the same
        // PendingIntent, so the extras of the newest message replace those on any notification
        // still showing.
        pIntent= PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        String GetBody=remoteMessage.getData().get("body");
        GetBody = commoncode.decodeEmoji(GetBody);
        // The body is decoded before this check, but it is only shown when the data map has
        // entries.
        if (remoteMessage.getData().size() > 0) {
            NotificationViewForFCM(remoteMessage.getData().get("ModuleType"),remoteMessage.getData().get("title"),GetBody,pIntent);
        }
        if (remoteMessage.getNotification() != null) {
            String GetBody1 = commoncode.decodeEmoji(remoteMessage.getNotification().getBody());
            // A message with both payloads posts twice, and both posts use notification id 0, so
            // the second replaces the first.
            NotificationViewForFCM("",remoteMessage.getNotification().getTitle(),GetBody1,pIntent);
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Builds and posts one notification on the "Default" channel. The body is rendered as HTML,
     * and a tap opens pIntent and clears the notification. Any exception is printed and the
     * notification is dropped. Type is accepted but not read.
     */
    private void NotificationViewForFCM(String Type,String title, String body,PendingIntent pIntent)
    {
        try {
            String channelId = "Default";
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.verifer_noti_logo)
                            .setContentTitle(title)
                            .setContentText(Html.fromHtml(body))
                            .setAutoCancel(true)
                            .setContentIntent(pIntent);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Default channel",
                        NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            // The fixed id 0 keeps one notification from this path on screen at a time; each new
            // message replaces the last.
            manager.notify(0, builder.build());
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // Builds a job that runs MyJobService under the tag "my-job-tag" and hands it to the
        // Google Play driver for scheduling.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }
    public void sendNotiWithParsingNotiMSG(String message)
    {
        try {
            // Each helper below is created inside this try. If one fails, the stack trace is
            // printed and dispatch continues with whatever was assigned.
            messageContext=getBaseContext();
            dbhelper = new DBHelperCommunityDetails(getBaseContext());
            dbhelperTimeTable = new DBHelperTimeTableDetails(getBaseContext());
            // Replaces the helper built on the line above, so the instance from
            // commoncode.getdbhelper is the one used below.
            dbhelperTimeTable = commoncode.getdbhelper(getBaseContext());
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        Log.i(TAG, "Received message");
        try {
            Log.i(TAG, "Received message :" + message);
            // For "notification", one gcmNotification task starts per role row of each stored
            // institute. Student and Employee rows pass UserID, Parent rows pass ChildId, and
            // other roles pass nothing. For example, an institute with a Student row whose UserID
            // is "123" and a Parent row with an empty ChildId starts two tasks, one with "123" and
            // one with no argument.
            if(message.equalsIgnoreCase("notification"))
            {
                ArrayList<HashMap<String,String>> institute=dbhelperTimeTable.getInstitute();
                ArrayList<HashMap<String,String>> RollDetails=new ArrayList<HashMap<String,String>>();
                // With no institutes at all, a single no-argument task still runs.
                if(institute.size()>0)
                {
                    for(int i=0;i<institute.size();i++) {
                        String instituteId=institute.get(i).get("InstituteId");
                        RollDetails=dbhelperTimeTable.getUserRollDetails(instituteId);
                        if(RollDetails.size()>0)
                        {
                            for(int j=0;j<RollDetails.size();j++) {
                                String TempUserID="";
                                if (RollDetails.get(j).get("RollName").equals("Student")|| RollDetails.get(j).get("RollName").equals("Employee")) {
                                    TempUserID=RollDetails.get(j).get("UserID");
                                }else
                                {
                                    if(RollDetails.get(j).get("RollName").equals("Parent")) {if(!RollDetails.get(j).get("RollName").equals("")) {
                                        TempUserID = RollDetails.get(j).get("ChildId");
                                    }
                                    }
                                }

                                // An id of one character or less goes to the no-argument branch,
                                // the same as a missing id.
                                if(TempUserID!=null && TempUserID.length()>1)
                                {
                                    gcmNotification gcmNotification=new gcmNotification(getApplicationContext());
                                    gcmNotification.execute(TempUserID);
                                }
                                else
                                {
                                    gcmNotification gcmNotification=new gcmNotification(getApplicationContext());
                                    gcmNotification.execute();
                                }
                            }
                        }
                        else
                        {
                            gcmNotification gcmNotification=new gcmNotification(getApplicationContext());
                            gcmNotification.execute();
                        }
                    }
                }
                else
                {
                    gcmNotification gcmNotification=new gcmNotification(getApplicationContext());
                    gcmNotification.execute();
                }
            }
            else if(message.startsWith("StudentAbsenty")) {

                GetStudentLeaves getStudentLeaves=new GetStudentLeaves(getApplicationContext());
                getStudentLeaves.execute(message);
            }
            else if(message.startsWith("Version missmatch"))

            {
                // Id 0 is passed, so this replaces any other notification posted under id 0.
                generateNotification(getApplicationContext(), "New version available please upgrade new version of Verifer","Version missmatch",0);}
            else if(message.startsWith("$$VeriferIM$$")){
                // Chat messages are fields joined by the literal "newcol": index 2 is the sender
                // name and index 4 the thread id. The other indices are read in
                // insertDataInDiscussionThread.
                String[] parts=message.split("newcol");

                // The row is written before the id is parsed, so a thread id that is not a number
                // still stores the message. The outer catch then skips the notification.
                insertDataInDiscussionThread(message);
                String name=parts[2];
                    long ntID=Long.parseLong(parts[4]);
                    // The thread id, cast to int, is the notification id, so each thread keeps its
                    // own notification and a new message replaces only that thread's. Values above
                    // the int range wrap around.
                    generateNotification(getApplicationContext(), "Message from "+name,"VeriferIM",(int)ntID);
            }
            else {
                // Any other text is shown as-is under id 1, replacing the previous generic
                // notification.
                sendNotification("Verifer", message);}

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Posts title and msg on "my_notification_channel", which has red lights and vibration on API
     * 26 and later. No content intent is set, so a tap opens nothing. The fixed id 1 keeps only
     * the latest such notification.
     */
    @SuppressLint("WrongConstant") private void sendNotification(String title, String msg) {
        int NOTIFICATION_ID = 1;
        String NOTIFICATION_CHANNEL_ID = "my_notification_channel";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // On API 26 and later the channel's pattern and sound settings apply. setVibrate and
            // setSound on the builder apply only to older versions.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
        Uri sound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(sound);
        builder.setSmallIcon(R.drawable.verifer_noti_logo);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
  /** Send Notification*/
  private void sendNotification(String messageBody) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
              PendingIntent.FLAG_UPDATE_CURRENT);

      Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      NotificationManager mNotificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
      Intent notificationIntent = new Intent(getBaseContext(), MainActivity.class);

      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
              Intent.FLAG_ACTIVITY_CLEAR_TOP);

      PendingIntent intent11 = PendingIntent.getActivity(getBaseContext(), 0,
              notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.allatme);
      String message = messageBody;
      String title = "Verifer";
      int icon1 = R.drawable.allatme;
      long when = System.currentTimeMillis();
      // The builder is given no channel id, so on API 26 and later this notification has no
      // channel.
      final Notification notification = new android.support.v4.app.NotificationCompat.Builder(getBaseContext())
              .setContentTitle(title)
              .setContentText(message)
              .setContentIntent(intent11)
              .setSmallIcon(icon1)
              .setWhen(when)
              .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(messageBody))
              .build();

      // Auto-cancel, sound and vibration are added to the built Notification's flags and defaults
      // instead of through the builder; OR-ing keeps any bits already set.
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      //to set default sound
      notification.defaults |= Notification.DEFAULT_SOUND;

      //to set default vibrate
      notification.defaults |= Notification.DEFAULT_VIBRATE;

      // Id 0 is shared with NotificationViewForFCM, so each of these replaces the other.
      mNotificationManager.notify(0, notification);
  }
    /**
     * Posts a notification under ntID titled with the app name. Any exception is swallowed
     * silently, so a failure posts nothing and logs nothing.
     */
    private static void generateNotification(Context context, String message,String type,int ntID) {

        try{
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.support . v4 . app . NotificationCompat . Builder  mBuilder=new android.support . v4 . app . NotificationCompat .Builder(context).setSmallIcon(R.drawable.verifer_noti_logo)
                .setWhen(System.currentTimeMillis());
        String title = context.getString(R.string.app_name);
        Intent notificationIntent;
            // "Version missmatch" opens a fixed web address with ACTION_VIEW; every other type
            // opens MainActivity with targetFragment set to "CommunityFragment".
            if(type.equals("Version missmatch")) {
                notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en"));
            }
            else
            {
                notificationIntent = new Intent(context, MainActivity.class);

                notificationIntent.putExtra("targetFragment", "CommunityFragment");
            }
        // Using ntID as the request code keeps a separate intent per thread. FLAG_CANCEL_CURRENT
        // invalidates the earlier PendingIntent for the same code before a new one is made.
        PendingIntent intent =
                PendingIntent.getActivity(context, ntID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true)
                .setContentIntent(intent);
        mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(ntID, mBuilder.build());
        }catch(Exception exx){
        }

    }
    /**
     * Stores one chat message from a "newcol"-separated string. Index 1 is the creator id, 2 the
     * display name, 3 the text, 4 the thread id, 5 the last-updated value, 6 the message id, 8 the
     * read flag and 9 the sequence. Index 7 is read but not stored.
     */
    public void insertDataInDiscussionThread(String msg){

        DBHelperCommunityDetails Communitydbhelper=null;
        try{

            sessionManagement=new SessionManagement(getApplicationContext());
            user = sessionManagement.getUserDetails();
            final String UserId = user.get("USERID");
            final String InstituteId = user.get("INSTITUTE");
            // A new helper opens the community database for this call only and is closed in
            // finally.
            Communitydbhelper=new DBHelperCommunityDetails(getApplicationContext(),"DBCommunityProject", null, 1);
            SQLiteDatabase CommunityDb=Communitydbhelper.getWritableDatabase();

            String[] parts=msg.split("newcol");
            String CreatorDossiereId=parts[1];
            String displayUserDisplayName=parts[2];
            String massage=parts[3];
            String DiscussionThreadId=parts[4];
            String LastUpdated=parts[5];
            String DiscussionmsgId=parts[6];
            String s =parts[7];
            String readuread=parts[8];
            String date=commoncode.getDateTime();
            ContentValues dbvalues =new ContentValues();
            dbvalues.put("DiscussionThreadId",DiscussionThreadId);
            dbvalues.put("CreatorDossiereId",CreatorDossiereId);
            dbvalues.put("LastUpdated",LastUpdated);
            dbvalues.put("EntityType","OneToOne");
            dbvalues.put("Comment",massage);
            dbvalues.put("InstituteId",InstituteId);
            dbvalues.put("displayUserDisplayName",displayUserDisplayName);
            dbvalues.put("ReadUnread",readuread);
            dbvalues.put("UserId",UserId);
            dbvalues.put("LastPollTime",date);
            // SQLiteDatabase.insert returns -1 on failure, such as a conflict with a stored row,
            // and that case falls through to an update of the thread.
            long rownum= CommunityDb.insert("CommunityTable", null, dbvalues);
            if(rownum<=0){
                // thread already exists, update old community
                dbhelper.updateOldCommunity(DiscussionThreadId,LastUpdated,readuread,UserId,InstituteId,massage,date);
            }
            dbvalues =new ContentValues();
            dbvalues.put("DiscussionMessageId",DiscussionmsgId);
            dbvalues.put("DiscussionThreadId",DiscussionThreadId);
            dbvalues.put("CreatorDossiereId",CreatorDossiereId);
            dbvalues.put("LastUpdated",LastUpdated);
            dbvalues.put("Comment",massage);
            dbvalues.put("InstituteId",InstituteId);
            dbvalues.put("displayUserDisplayName",displayUserDisplayName);
            dbvalues.put("ReadUnread",readuread);
            // A message with fewer than ten fields fails here, after the thread row has been
            // written. The message row is then never inserted, and the empty catch hides the
            // error.
            dbvalues.put("MessageSequence",parts[9]);
            dbvalues.put("UserId",UserId);
            dbvalues.put("LastPollTime",date);
            rownum= CommunityDb.insert("CommunityMessageTable", null, dbvalues);

        }catch(Exception exx){
        }finally{
            if(Communitydbhelper!=null) Communitydbhelper.close();
        }
    }

}
