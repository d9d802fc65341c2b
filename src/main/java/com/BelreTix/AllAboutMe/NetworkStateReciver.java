/*
 * Starts a synchronisation service when a network-change broadcast reports CONNECTED for a
 * logged-in user, and holds background tasks that upload attendance, assignments and notifications
 * saved offline. Each task walks one of three entry lists and loads that entity's pending rows
 * through the database helper. It then posts a JSON body to a web-service method appended to the
 * base URL, uploads media and marks the rows Submitted. Its onPostExecute deletes those rows and
 * raises a status notification. onReceive must run first, since it fills the user, session and
 * helper fields every task reads, and the tasks share strSyllabus and the file-name lists.
 */
package com.BelreTix.AllAboutMe;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps the state of the latest broadcast in fields, so the inner tasks only work
 * after onReceive has run on the same instance.
 */
public class NetworkStateReciver extends BroadcastReceiver {

    //SyllabusCovered details

    String strSyllabus = "";

    /**
     * Queue for InsertAttendance; each map is read for EntityID, InstituteId, ClassCourseId,
     * CourseSubjectPlanActivityId, className and subjectName.
     */
    ArrayList<HashMap<String, String>> AttendanceData;  // added for Offline Attendance
    /**
     * Queue for InsertAssignment; each map is read for EntityID, InstituteId, ClassCourseId,
     * className and subjectName.
     */
    ArrayList<HashMap<String, String>> AssignmentData;  // For Offline Assignments
    /**
     * Queue for sendNotification; each map is read for EntityID, EntityType, InstituteId and
     * className.
     */
    ArrayList<HashMap<String, String>> notificationData;  // For Offline Notification
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    SQLiteDatabase db;
    DBHelperTimeTableDetails dbHelperExamDetails;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();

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
    String strIME = "";

    /**
     * Base address; each request appends a web-method name such as InsertStudentAttendance_V1 to
     * it.
     */
    String VerifierURLverifer = "https://school-portal.example/androidwebservice.asmx/";
    //values added for synchronisation
    ArrayList<String> ImageFileNames = new ArrayList<>();
    /**
     * getfilenames clears and refills the audio, video and image lists for each pending row, so an
     * upload reads the files of the row processed just before it.
     */
    ArrayList<String> AudioFileNames = new ArrayList<>();
    ArrayList<String> VideoFileNames = new ArrayList<>();
    /**
     * Cleared for every record and refilled from its SelectedFiles string.
     */
    ArrayList<String> SelectedFiles = new ArrayList<>();
    //for connectivity status check
    IsConnectivity connectivity;
    ArrayList<String> pendingJobsType = new ArrayList<>();

    /**
     * The three queues start empty, so a task started with nothing queued loops zero times instead
     * of failing.
     */
    public NetworkStateReciver() {
        AttendanceData = new ArrayList<HashMap<String, String>>();  // added for Offline Attendance
        AssignmentData = new ArrayList<HashMap<String, String>>();
        notificationData = new ArrayList<HashMap<String, String>>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This helper is replaced below by the one from commonCode.getdbhelper, and the tasks use
        // that later one.
        dbHelperExamDetails = new DBHelperTimeTableDetails(context);
        sessionManagement = new SessionManagement(context);

        connectivity = new IsConnectivity(context);
        // Copies the session's user details into fields; the tasks read UserId, SessionId,
        // InstituteId and strIME from these copies.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

        SQLiteDatabase.CursorFactory cursorfactory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };

        dbHelperExamDetails = commonCode.getdbhelper(context);
        // Opens the writable database; the tasks do their reads and updates through the helper's
        // own methods.
        db = dbHelperExamDetails.getWritableDatabase();

        ArrayList<String> pendingList = new ArrayList<>();

        // for capturing network connectivity events..


        if (intent.getExtras() != null && sessionManagement.isLoggedIn()) {
            // The EXTRA_NETWORK_INFO extra carries the NetworkInfo of the changed network and may
            // be absent, so ni is null-checked below.
            NetworkInfo ni = (NetworkInfo) intent.getExtras()
                    .get(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Logs the NetworkInfo text, or "null" when the extra is missing, before the state
            // check.
            commonCode.writeToFile("NetworkStateReciver", String.valueOf(ni));

            // Only the CONNECTED state starts PendingTaskSynchronisation; CONNECTING, DISCONNECTED
            // and other states do nothing, and a failure to start the service is ignored.
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                {

                    try {
                        Intent intent2 = new Intent(context, PendingTaskSynchronisation.class);
                        context.startService(intent2);

                    } catch (Exception ex) {

                    }
                }
            }

        }

        // for getting connectivity status.

        if (intent.getExtras() != null
                && intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {

        }


    }


    //TO Generate Notification
    public void Notification(Context context, String strClassName, String strSubjectName, String jobType) {
        Intent intent = new Intent(context, NotificationView.class);

        String msg = "";

        // Assignment and Attendance share one wording and Notification uses another; any other
        // jobType leaves msg empty. The parts are joined without spaces, so subject "Maths" and
        // class "5A" give "Mathsof class5AAttendance submitted".
        if (jobType.equals("Assignment")) {
            msg = strSubjectName + "of class" + strClassName + jobType + " submitted";

        } else if (jobType.equals("Attendance")) {
            msg = strSubjectName + "of class" + strClassName + jobType + " submitted";
        } else if (jobType.equals("Notification")) {
            msg = "Notification has been sent successfully for class" + strClassName;
        }
        intent.putExtra("title", jobType + " Submitted");
        intent.putExtra("text", msg);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so tapping an older notice opens NotificationView with the newest title and
        // text.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.verifer_noti_logo)
                        .setContentTitle(jobType + "Submitted")
                        .setContentText(msg)
                        .setContentIntent(pIntent)
                        .setAutoCancel(true);

        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every call uses notification id 0, so each post replaces the previous one; after a batch
        // only the last entry's notice is shown.
        notificationmanager.notify(0, builder.build());
    }


    //Submit covered syllabus (session plan) details

    public class InsertSessionPlanDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonobjectsyllabus;
            JSONObject jsonobject = new JSONObject();
            try {
                // strSyllabus is set by InsertAttendance just before this runs. If parsing or a
                // put fails, the error is logged and the request still carries the keys put before
                // the failure.
                jsonobjectsyllabus = new JSONObject(strSyllabus);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("strTeachingPlanData", jsonobjectsyllabus.getJSONArray("strTeachingPlanData"));

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("NetworkStateReciver  getSessionPlanDetails", ex.getMessage());
            }
            // Posts synchronously and returns the raw reply text; the caller ignores it.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "InsertSessionPlanDetails", jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    //Submit Offline Attendance
    class InsertAttendance extends AsyncTask<Context, Context, Context> {


        String Exam_name;
        /**
         * EntityIDs whose attendance the server accepted; onPostExecute deletes and announces only
         * these.
         */
        ArrayList<String> submittedIds = new ArrayList<>();

        @Override
        protected Context doInBackground(Context... params) {
            int parraylistSize = 0;

            Context context = params[0];
            // For each queued entry the inner loop walks all its pending rows and overwrites the
            // locals each time, so the request and upload use the last row's values.
            for (int k = 0; k < AttendanceData.size(); k++) {
                String attendanceMediaPath = "Verifer/Attendance";
                String strTemptEntityId = AttendanceData.get(k).get("EntityID");
                String strInstituteId = AttendanceData.get(k).get("InstituteId");
                String strCourseClassId = AttendanceData.get(k).get("ClassCourseId");
                String strCourseSubjectPlanActivityId = AttendanceData.get(k).get("CourseSubjectPlanActivityId");
                String Attendance_Topic = "";
                String strTempfileNames = "";
                String strTempClassCourseId = "";
                String StrDate = "";
                String StrStartTime = "";
                String StrEndTime = "";
                JSONObject jsonobject = null;
                ArrayList<HashMap<String, String>> pArraylist = dbHelperExamDetails.getPendingAttendance_Details(UserId, strTemptEntityId);
                parraylistSize = pArraylist.size();
                if (parraylistSize > 0) {
                    for (int i = 0; i < parraylistSize; i++) {
                        HashMap<String, String> map = pArraylist.get(i);
                        String studAttResult1 = map.get("Attendance");
                        // strSyllabus is shared with the receiver; every row's value is sent below
                        // once the entry's attendance is taken.
                        strSyllabus = map.get("SyllabusCovered");

                        try {
                            // A row whose Attendance text fails to parse keeps the previous row's
                            // object. If no row parses, jsonobject stays null and the entry is
                            // skipped below.
                            jsonobject = new JSONObject(studAttResult1);
                        } catch (JSONException e) {
                        }
                        Attendance_Topic = map.get("ActualActivity");
                        strTempfileNames = map.get("filename");

                        strTempClassCourseId = map.get("ClassCourseId");
                        StrDate = map.get("Date");
                        StrStartTime = map.get("STARTTIME");
                        StrEndTime = map.get("ENDTIME");
                        getfilenames(strTempfileNames);


                    }
                    commonCode.getDateFormatyyyy_mm_dd(StrDate);
                    // Slashes in the date become underscores, so "a/b/c" becomes the folder name
                    // "a_b_c".
                    String StrDatefilepath = StrDate.replaceAll("\\/", "_");
                    String strlecturTime = StrStartTime + "to" + StrEndTime;
                    // Colons and spaces become underscores, so start "09:00 AM" and end "10:00 AM"
                    // give "09_00_AMto10_00_AM".
                    strlecturTime = strlecturTime.replaceAll(":", "_");
                    strlecturTime = strlecturTime.replaceAll(" ", "_");

                    attendanceMediaPath = attendanceMediaPath + "/" + StrDatefilepath + "/" + strlecturTime;
                    if (jsonobject == null) {
                        // A skipped entry is not added to submittedIds, so its rows stay pending
                        // for a later run.
                        continue;
                    }

                    JSONObject localjsonobject = new JSONObject();
                    try {
                        localjsonobject.put("strStudentArray", jsonobject.getJSONArray("strStudentArray"));
                        localjsonobject.put("strActualActivity", Attendance_Topic);
                        localjsonobject.put("strfilename", strTempfileNames);
                        localjsonobject.put("sessionid", SessionId);
                        localjsonobject.put("IMEI", strIME);

                    } catch (JSONException e) {
                    }

                    String DeviceSourcePathAttendance = "/AttendanceArtifact" + "/" + strInstituteId + "/" +
                            strCourseClassId + "/" + StrDatefilepath + "/";
                    // The request runs on this background thread, and the log line is written
                    // whatever the server answers.
                    String str3 = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertStudentAttendance_V1", localjsonobject.toString());
                    commonCode.writeToFile("NetworkStateReciver",   "Attendance webservice" +
                            "called,  anttendance submitted for:" + " classcourseId: " + strTempClassCourseId +
                            " Date: " + StrDate + " Lecture StartTime:" + StrStartTime + " Lecture EndTIme: " +
                            StrEndTime);
                    try {
                        JSONObject jsonResponse = new JSONObject(str3);
                        // The service wraps its message in a "d" field. Only a reply containing
                        // the exact success text counts; any other reply leaves the rows pending,
                        // and a reply that is not JSON is caught below.
                        String strResult = jsonResponse.get("d").toString();
                        // check atendance added successfully or not...
                        if (strResult.contains("Attendance Added Successfully !!")) {
                            // Uploads the shared media lists under the date and lecture-time
                            // folders, with "Delete" as the last argument.
                            commonCode.AttendanceUploadMediafiles(ImageFileNames, AudioFileNames, VideoFileNames,
                                    attendanceMediaPath, "", DeviceSourcePathAttendance, "Delete");
                            dbHelperExamDetails.updatePendingAttendance(strTemptEntityId, UserId, "Submitted");
                            submittedIds.add(strTemptEntityId);
                            // Example: class course 7, plan activity 12, date D and start time T
                            // give "7_12_D_T", the key of the attendance-plan record marked as
                            // synced.
                            String AttendanceId = strTempClassCourseId + "_" + strCourseSubjectPlanActivityId + "_" + StrDate +
                                    "_" + StrStartTime;
                            ContentValues dbvalues = new ContentValues();
                            dbvalues.put("AttendanceId", AttendanceId);
                            dbvalues.put("Sync", "true");
                            dbHelperExamDetails.UpdateAttendancePlan(dbvalues);
                            // Three characters or fewer, such as "" or "{}", is treated as no
                            // syllabus. Each row's session plan is sent here, before the next
                            // entry overwrites strSyllabus.
                            for (int i = 0; i < parraylistSize; i++) {
                                strSyllabus = pArraylist.get(i).get("SyllabusCovered");
                                if (strSyllabus.length() > 3) {
                                    // doInBackground is called directly rather than through
                                    // execute, so each session-plan post finishes on this thread
                                    // before the next row is read.
                                    new InsertSessionPlanDetails().doInBackground();
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return context;
        }

        @Override
        protected void onPostExecute(Context result) {
            // Runs after every entry has been processed. For each submitted entry it deletes that
            // entity's rows and posts a notification; an entry not taken keeps its rows.
            try {
                for (int k = 0; k < AttendanceData.size(); k++) {
                    String strTemptEntityId = AttendanceData.get(k).get("EntityID");
                    if (submittedIds.contains(strTemptEntityId)) {
                        dbHelperExamDetails.DeleteAttendanceSubmitted(strTemptEntityId, UserId, "Submitted");
                        // result is the Context that doInBackground returned, which is params[0].
                        Notification(result, AttendanceData.get(k).get("className"), AttendanceData.get(k).get("subjectName"), "Attendance");
                    }
                }
            } catch (Exception ex) {

            }

            super.onPostExecute(result);
        }
    }


    //Submit Offline Assignment
    class InsertAssignment extends AsyncTask<Context, Context, Context> {


        String Exam_name;
        /**
         * EntityIDs for which the server returned a course unit id; onPostExecute deletes and
         * announces only these.
         */
        ArrayList<String> submittedIds = new ArrayList<>();

        @Override
        protected Context doInBackground(Context... params) {
            // The whole loop sits in one try, so an exception ends the pass. Entries already in
            // submittedIds are still deleted and announced in onPostExecute.
            Context context = null;
            try {
                String assignmentAudioPath = "Verifer/Assignment/Audio";
                String assignmentPhotoPath = "Verifer/Assignment/Photo";
                String assignmentVideoPath = "Verifer/Assignment/Video";

                context = params[0];
                for (int k = 0; k < AssignmentData.size(); k++) {
                    String strTemptEntityId = AssignmentData.get(k).get("EntityID");
                    String s = AssignmentData.get(k).get("InstituteId");
                    String strCourseClassId = AssignmentData.get(k).get("ClassCourseId");

                    String strTempfileNames = "";
                    String strAssignmentInfo = "";
                    String CourseUnitSubjectId = "";
                    String assignmentBrowsePath = "";
                    String strSelectedFiles = "";

                    ArrayList<HashMap<String, String>> pArraylist = dbHelperExamDetails.getPendingAssignment_Details(UserId, strTemptEntityId);
                    if (pArraylist.size() > 0) {
                        // Each pending row overwrites the locals, so the details, files and
                        // selections of the last row are what get sent.
                        for (int i = 0; i < pArraylist.size(); i++) {
                            HashMap<String, String> map = pArraylist.get(i);

                            strAssignmentInfo = map.get("AssignmentDetails");
                            strTempfileNames = map.get("filename");

                            String s1 = map.get("ClassCourseId");
                            String s2 = map.get("Date");
                            CourseUnitSubjectId = map.get("CourseUnitSubjectId");
                            strSelectedFiles = map.get("SelectedFiles");
                            getfilenames(strTempfileNames);
                            assignmentBrowsePath = "" + strSelectedFiles;

                        }
                        // SelectedFiles is rebuilt from the comma-separated string; an empty
                        // string leaves it empty.
                        SelectedFiles.clear();
                        if (strSelectedFiles.length() > 0) {
                            String[] arraySelectedfils = strSelectedFiles.split(",");
                            for (int r = 0; r < arraySelectedfils.length; r++) {
                                SelectedFiles.add(arraySelectedfils[r]);
                            }

                        }


                        JSONObject localjsonobject = new JSONObject();
                        try {
                            localjsonobject.put("strAssignmentInfo", strAssignmentInfo);
                            localjsonobject.put("strFiles", strTempfileNames);
                            localjsonobject.put("SessionId", SessionId);
                            localjsonobject.put("IMEI", strIME);

                        } catch (JSONException e) {
                        }

                        // Posts the assignment synchronously on this background thread.
                        String str3 = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertAssignment_V1", localjsonobject.toString());

                        // the new course unit id follows the "newcol" marker in the response
                        String[] responseParts = str3.split("newcol");
                        // Example: a reply ending "newcol42\"}" gives the part "42\"}", and
                        // dropping its last two characters leaves "42". A reply with no marker, or
                        // a part shorter than two characters, is skipped and stays pending; only
                        // the text after the first marker is used.
                        if (responseParts.length < 2 || responseParts[1].length() < 2) {
                            continue;
                        }
                        String courseunitid = responseParts[1];
                        String strcourseunitid = courseunitid.substring(0, courseunitid.length() - 2);


                        // The teacher copy goes under the session's InstituteId and the entry's
                        // ClassCourseId; the bank copy goes under the returned course unit id and
                        // the row's CourseUnitSubjectId.
                        String DestinationPathAssingment = "/Assignment/" + InstituteId + "/" + strCourseClassId + "/Teacher/";

                        String DestinationPathAssignBank = "/AssignmentBank/" + InstituteId + "/" + strcourseunitid +
                                "/" + CourseUnitSubjectId + "/";
                        commonCode.AssignmentUploadMediafiles(ImageFileNames, AudioFileNames, VideoFileNames,
                                assignmentPhotoPath, assignmentAudioPath, assignmentVideoPath,
                                assignmentBrowsePath, DestinationPathAssingment, DestinationPathAssignBank,
                                SelectedFiles, "", "", null);
                        // Marks the entity Submitted through the same helper method the attendance
                        // task uses.
                        dbHelperExamDetails.updatePendingAttendance(strTemptEntityId, UserId, "Submitted");
                        submittedIds.add(strTemptEntityId);

                    }
                }
            } catch (Exception ex) {

            }
            return context;
        }

        @Override
        protected void onPostExecute(Context result) {
            try {

                // Runs on the main thread after doInBackground. Each submitted entity's rows are
                // deleted and an Assignment notice posted, and all notices share the one
                // notification slot.
                for (int k = 0; k < AssignmentData.size(); k++) {
                    String strTemptEntityId = AssignmentData.get(k).get("EntityID");
                    if (submittedIds.contains(strTemptEntityId)) {
                        dbHelperExamDetails.DeleteAssignmentSubmitted(strTemptEntityId, UserId, "Submitted");
                        Notification(result, AssignmentData.get(k).get("className"), AssignmentData.get(k).get("subjectName"), "Assignment");
                    }
                }
            } catch (Exception ex) {

            }

            super.onPostExecute(result);
        }
    }

    /**
     * Sorts a comma-separated list by extension substring: ".3gpp" or ".amr" to audio, ".mp4" to
     * video, ".jpg" to image; other names are dropped. For "a.jpg,b.amr,c.pdf", images get a.jpg
     * and audio gets b.amr. The split comes before the clears, so a null input throws there, is
     * swallowed, and leaves the previous lists unchanged.
     */
    public void getfilenames(String strFiles) {
        try {
            String TempfileName = strFiles;
            String tempName = "";
            String[] strTemp = TempfileName.split(",");
            AudioFileNames.clear();
            VideoFileNames.clear();
            ImageFileNames.clear();
            for (int n = 0; n < strTemp.length; n++) {
                tempName = strTemp[n];
                if (tempName.contains(".3gpp") || tempName.contains(".amr")) {
                    AudioFileNames.add(tempName);
                } else if (tempName.contains(".mp4")) {
                    VideoFileNames.add(tempName);
                } else if (tempName.contains(".jpg")) {
                    ImageFileNames.add(tempName);
                }
            }
        } catch (Exception ex) {
        }
    }

    public class sendNotification extends AsyncTask<Context, Context, Context> {
        /**
         * EntityIDs whose post returned a reply with a "d" field; onPostExecute removes and
         * announces these.
         */
        ArrayList<String> submittedIds = new ArrayList<>();

        @Override
        protected Context doInBackground(Context... params) {
            // send Notification
            Context context = null;
            try {
                // One JSON object serves every entry, and each pass puts the same keys again,
                // overwriting the previous entry's values.
                JSONObject jsonobject = new JSONObject();
                context = params[0];
                for (int k = 0; k < notificationData.size(); k++) {

                    // Rows are looked up by the entry's EntityID. An empty map means nothing is
                    // pending, and the entry is skipped without being marked.
                    HashMap<String, String> notificationMap = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID((notificationData.get(k).get("EntityID")).toString());
                    if (notificationMap.size() > 0) {
                        String strSelectedFiles = notificationMap.get("SelectedFiles");
                        SelectedFiles.clear();
                        if (strSelectedFiles.length() > 0) {
                            String[] arraySelectedfils = strSelectedFiles.split(",");
                            for (int r = 0; r < arraySelectedfils.length; r++) {
                                SelectedFiles.add(arraySelectedfils[r]);
                            }
                        }
                        try {
                            jsonobject.put("ScopeType", "IClass");
                            jsonobject.put("ScopeValue", notificationMap.get("ClassCourseId"));
                            jsonobject.put("Message", notificationMap.get("Messege"));
                            jsonobject.put("Title", notificationMap.get("title"));
                            jsonobject.put("attachedPictures", notificationMap.get("Picturnames"));
                            jsonobject.put("attachedMedia", notificationMap.get("MediaNames"));
                            jsonobject.put("InstituteId", notificationData.get(k).get("InstituteId"));
                            jsonobject.put("UserId", notificationMap.get("UserId"));
                            jsonobject.put("SessionId", SessionId);
                            jsonobject.put("IMEI", strIME);
                            jsonobject.put("ISAcknowledgeble", notificationMap.get("isAcknowledgeble"));
                        } catch (Exception ex) {
                            commonCode.writeToFile("NetworkStateReciver", ex.getMessage());
                        }
                        String strResult = "";
                        // EntityType "Circular" goes to PostCircular and any other value to
                        // PostNotification_V1. A missing EntityType throws and ends the pass
                        // through the outer catch.
                        if (notificationData.get(k).get("EntityType").equals("Circular")) {
                            strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostCircular", jsonobject.toString());
                        } else {

                            strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V1", jsonobject.toString());
                        }

                        try {
                            JSONObject tempJsonObject = new JSONObject(strResult);
                            // The "d" field of the reply is the new notification id that the media
                            // upload is tied to. A reply that is not JSON, or lacks "d", is logged
                            // and the entry stays pending.
                            String notificationId = tempJsonObject.getString("d");

                            ArrayList<String> arrPictureNames = new ArrayList<>();
                            if (notificationMap.get("CourseSubjectPlanActivityId") != null && notificationMap.get("CourseSubjectPlanActivityId").length() > 0) {
                                // Picture names come from the CourseSubjectPlanActivityId column
                                // and recording names from the Date column, each split on '|', so
                                // "p1.jpg|p2.jpg" gives two names.
                                String strarrPicture[] = (notificationMap.get("CourseSubjectPlanActivityId")).split("\\|");
                                for (int i = 0; i < strarrPicture.length; i++) {
                                    arrPictureNames.add(strarrPicture[i]);
                                }
                            }
                            ArrayList<String> arrRecordingNames = new ArrayList<>();
                            if (notificationMap.get("Date") != null && notificationMap.get("Date").length() > 0) {
                                String strarrPicture[] = (notificationMap.get("Date")).split("\\|");

                                for (int i = 0; i < strarrPicture.length; i++) {
                                    arrRecordingNames.add(strarrPicture[i]);
                                }
                            }
                            // The entity is marked before the media upload, so a failed upload is
                            // logged while the entry is already counted in submittedIds.
                            dbHelperExamDetails.updatePendingAttendance(notificationData.get(k).get("EntityID"), UserId, "Submitted");
                            submittedIds.add(notificationData.get(k).get("EntityID"));
                            // The picture list is passed in both the second and the fourth
                            // position.
                            commonCode.UploadNotificationMediaFiles(notificationId, arrPictureNames,
                                    arrRecordingNames, arrPictureNames, SelectedFiles);
                        } catch (Exception ex) {
                            commonCode.writeToFile("NetworkStateReciver", ex.getMessage());
                        }
                    }
                }
            } catch (Exception ex) {

            }
            return context;
        }

        @Override
        protected void onPostExecute(Context result) {
            // For every submitted entry, deletes its rows and posts one notification using the
            // entry's className; an entry not taken keeps its rows.
            try {
                for (int k = 0; k < notificationData.size(); k++) {
                    String strTemptEntityId = notificationData.get(k).get("EntityID");
                    if (submittedIds.contains(strTemptEntityId)) {
                        dbHelperExamDetails.DeleteSubmittedNotification(strTemptEntityId, UserId, "Submitted");
                        // The subject name is passed empty, since the Notification wording for
                        // this job type uses only the class name.
                        Notification(result, notificationData.get(k).get("className"), "", "Notification");
                    }
                }
            } catch (Exception ex) {
            }
            super.onPostExecute(result);
        }
    }

}
