/*
 * Drains the app's queue of work saved while offline. On each intent it reads the logged-in user's
 * session values. When a session and a network both exist, it takes one job marked "Pending" from
 * the local helper and sends it to a web method on the Verifier server, then takes one pending
 * assignment update. getPendingJob picks a submit method by the job's EntityType; each one builds
 * a JSON body from the queued row plus session fields such as SessionId and IMEI, posts it with
 * commonCode.makeHTTPRequest, reads the reply, and marks the job "Submitted" when the reply allows
 * it, then may upload media and show a local notification. getSessionVeriables must run before
 * anything else, because every submit method reads the helper, session and connectivity objects
 * and the session fields it fills. The file-name lists, BrowseFilePath and SelectedFiles are also
 * shared fields refilled per job, so a job's media upload must follow the parsing of that same
 * job's row.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService hands intents to onHandleIntent one at a time on a single worker thread, so within
 * this instance the mutable fields below are used by one job at a time, and they keep their values
 * from one intent to the next.
 */
public class PendingTaskSynchronisation extends IntentService {

    /**
     * Writable handle opened at the end of getSessionVeriables from the helper that commonCode
     * supplies.
     */
    SQLiteDatabase db;
    /**
     * Helper behind every pending-job read and status write in this class; getSessionVeriables
     * assigns it twice, and the second value, from commonCode.getdbhelper, is the one the jobs
     * use.
     */
    DBHelperTimeTableDetails dbHelperExamDetails;
    SessionManagement sessionManagement;
    IsConnectivity connectivity;
    SimpleDateFormat sdf;
    /**
     * Date strings in yyyy-MM-dd form set by getSessionVeriables: Todate is today and Fromdate is
     * six days earlier, a seven-day window that includes today.
     */
    String Fromdate, Todate;
    SimpleDateFormat sdf1;
    Calendar currentDT, mcurrentDate;
    /**
     * Session values copied from SessionManagement.getUserDetails on every intent; the
     * empty-string defaults are replaced by whatever the map holds, which is null for a missing
     * key. SessionId, strIME, UserId and InstituteId go into request bodies and status updates
     * below.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", InstInstituteId = "",
            InstName = "", InstAddress = "", InstDesignation = "", strIME = "";
    MainActivity mainActivity = new MainActivity();
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * AttendanceType is read from the queued attendance JSON in submitAttendance and decides
     * whether the extra posts run; type is copied from the intent's "type" extra.
     */
    String AttendanceType = "", type = "";
    /**
     * Copied from the intent extras on every call. FCMFlag is compared with the literal "FCMFlag"
     * in getPendingJob, and a missing extra leaves it null, which that comparison treats as no
     * match.
     */
    String UpdateNotificationId = "", FCMFlag = "";
    String ID = "";
    /**
     * Date of the attendance being sent. StrDate1 is the row's Date value, AttendnaceDate is that
     * value after getDateFormatyyyy_mm_dd1, and AttendnaceDate2 is that result with each '/'
     * turned into '-'; PostNtification and PostNtification1 read AttendnaceDate2 from this field.
     */
    String StrDate1 = "", AttendnaceDate = "", AttendnaceDate2 = "";
    Date AttendnaceDate1 = null;
    private NotificationManager mNotificationManager;
    /**
     * sendNotification declares its own constant with the same value 1, and Android replaces a
     * shown notification when another is posted with the same id, so each confirmation replaces
     * the one before.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * Static, so other classes can read it without this instance;
     * SubmitNotificationForTeacherOrStudent stores the "d" value of its server reply here.
     */
    public static String NotificationId = "";

    /**
     * The service itself as a Context; submitAttendance registers its receiver through it, and the
     * assignment uploads receive it as their last argument.
     */
    Context context = this;
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(context);

    /**
     * Sent as Title and Message by PostNtification and PostNtification1. Within this class only
     * their empty initial values are set; the local Title1 array in SubmitNotification_V1 is a
     * separate variable.
     */
    String Title1 = "", Message1 = "";
    final ArrayList<HashMap<String, String>> arrSub2 = new ArrayList<>();


    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address that each web method name is appended to, for example VerifierURLverifer +
     * "InsertStudentAttendance_V1"; read from URLLinks when the service object is built.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * Image, audio and video names split out of one job's file string by getfilenames, which
     * clears all three first. submitAttendance, ActivityNotification and the assignment methods
     * pass them to the media uploads.
     */
    ArrayList<String> ImageFileNames = new ArrayList<>();
    ArrayList<String> AudioFileNames = new ArrayList<>();
    ArrayList<String> VideoFileNames = new ArrayList<>();
    /**
     * Cleared before each job and refilled from the job's comma-separated SelectedFiles column
     * when that column is non-empty.
     */
    ArrayList<String> SelectedFiles = new ArrayList<>();
    /**
     * Second '$'-separated segment of the last string given to getfilenames. It is only assigned
     * when such a segment exists, so a string without one leaves the value from an earlier job in
     * place.
     */
    String BrowseFilePath = "";
    ArrayList<String> allit = new ArrayList<>();

    Date todayDate = null;
    /**
     * Set to true by isPendingTask when a pending job exists and never reset, so later calls on
     * the same instance keep returning true.
     */
    boolean status = false;

    /**
     * The class name passed to super becomes the name of the worker thread that IntentService
     * starts.
     */
    public PendingTaskSynchronisation() {
        super(PendingTaskSynchronisation.class.getName());
    }

    /**
     * Runs on the worker thread for each queued intent. Session values are loaded first because
     * the checks below need sessionManagement and connectivity, which only getSessionVeriables
     * creates. Then one insert-style job and one update job are processed, and any exception they
     * let out is printed so the intent ends quietly.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        getSessionVeriables();
        FCMFlag = intent.getStringExtra("FCM");
        type = intent.getStringExtra("type");
        UpdateNotificationId = intent.getStringExtra("UpdateNotificationId");

        // When the user is logged out or the device has no network, nothing is sent and every
        // queued job stays "Pending" for a later intent.
        if (sessionManagement.isLoggedIn() && connectivity.hasNetwork()) {

            try {
                // An attendance job that succeeds chains on to further jobs inside this call;
                // every other job type handles only the one job taken.
                getPendingJob();
                getUpdatePendingJob();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }


    }


    //------------get session vereables ------------------------------
    public void getSessionVeriables() {
        // Rebuilt on every intent, so the next job sees a login change made between intents. A
        // failure anywhere below is only printed; fields assigned after the failing step keep
        // their earlier values, and on the first intent those are null for the helper, session and
        // connectivity objects.
        try {

            dbHelperExamDetails = new DBHelperTimeTableDetails(getApplicationContext());
            sessionManagement = new SessionManagement(getApplicationContext());
            connectivity = new IsConnectivity(getApplicationContext());
            //-------------get user session variable----------
            user = sessionManagement.getUserDetails();
            UserId = user.get("USERID");
            InstituteId = user.get("INSTITUTE");
            struserType = user.get("USERTYPE");
            DisplayName = user.get("DISPLAYNAME");
            strDesignation = user.get("DESIGNATION");
            strYear = user.get("YEAR");
            SessionId = user.get("SESSIONID");
            strIME = user.get("IMEI");
            //----------------get current date-------------
            mcurrentDate = Calendar.getInstance();
            // currentDT is cleared to time zero and then set to today by the setTime call below,
            // so only that later value matters for the window.
            currentDT = Calendar.getInstance();
            currentDT.setTimeInMillis(0);
            todayDate = mcurrentDate.getTime();
            // dd-MMM-yyyy prints the day, the short month name and the four-digit year.
            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            sdf1 = new SimpleDateFormat("dd-mm-yyyy");


            currentDT.setTime(todayDate);
            Date ToDate = currentDT.getTime();
            // Calendar.add with -6 days rolls across month and year boundaries, so Fromdate is six
            // calendar days before Todate whatever today is.
            currentDT.add(Calendar.DATE, -6);
            Date FromDate = currentDT.getTime();
            // Both ends of the window are formatted yyyy-MM-dd, with the month as a two-digit
            // number.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Fromdate = dateFormat.format(FromDate);
            Todate = dateFormat.format(ToDate);

            //------------------db creation-----------------------
            SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase sqLiteDatabase, SQLiteCursorDriver sqLiteCursorDriver, String s, SQLiteQuery sqLiteQuery) {
                    return null;
                }
            };
            // Replaces the helper built from the application context above with the one commonCode
            // returns; the writable database is then opened from that helper.
            dbHelperExamDetails = commonCode.getdbhelper(getApplicationContext());
            db = dbHelperExamDetails.getWritableDatabase();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns true when getPendingBAchJobs finds a job with status "Pending". Because status is a
     * field that is only ever set to true, once this has returned true it keeps doing so on this
     * instance even after the queue empties.
     */
    public boolean isPendingTask() {

        PPendingJob PPendingJob = dbHelperExamDetails.getPendingBAchJobs("Pending");
        if (PPendingJob != null) {
            status = true;
        }

        return status;
    }

    /**
     * Takes at most one job per call, the one getPendingBAchJobs returns for status "Pending", and
     * routes it by an exact, case-sensitive match on EntityType. A type that matches no branch is
     * logged but not sent, so it stays pending. Any exception that escapes a submit method is
     * logged and stopSelf is called; the job keeps whatever status the submit method had set
     * before it failed.
     */
    private void getPendingJob() {
        try {
            // Network is checked again here because submitAttendance and submitSessionPLanDetails
            // call this method again after finishing a job, possibly long after onHandleIntent
            // made its check.
            if (connectivity.hasNetwork()) {
                PPendingJob PPendingJob = dbHelperExamDetails.getPendingBAchJobs("Pending");
                if (PPendingJob != null) {  // pending job is not null
                    commonCode.writeToFile("PendingTaskSynchronisation ", " getPendingJob " + PPendingJob.toString());
                    // Cleared before dispatch so that a job whose row has an empty SelectedFiles
                    // column does not upload the previous job's list; the submit methods refill it
                    // only when their column is non-empty.
                    SelectedFiles.clear();
                    //--- get json object and submit it to the server ------
                    if (PPendingJob.EntityType.equals("Attendance")) {
                        submitAttendance(PPendingJob);
                    } else if (PPendingJob.EntityType.equals("Assignment")) {
                        SubmitAssignments(PPendingJob);
                    } else if (PPendingJob.EntityType.equals("Notification") || PPendingJob.EntityType.equals("Activity")) {
                        // Notification and Activity share one method, which picks the web method
                        // from EntityType.
                        SubmitNotification(PPendingJob);
                    } else if (PPendingJob.EntityType.equals("NotificationForUser")) {
                        SubmitNotificationForUser(PPendingJob);
                    } else if (PPendingJob.EntityType.equals("TeacherNotification")) {
                        SubmitNotificationForTeacherOrStudent(PPendingJob);
                    }
                    else if (PPendingJob.EntityType.equals("BirthdayNotification")) {
                        BirthdayNotification(PPendingJob);
                    }
                    else if (PPendingJob.EntityType.equals("AssignmentNotification")) {
                        SubmitNotification_V1(PPendingJob);
                    }
                    else if (PPendingJob.EntityType.equals("GeneralDiscussion") || PPendingJob.EntityType.equals("DiscussionSubject")) {
                        // Both discussion types share StartGeneralDiscussion, which chooses the
                        // StartGeneralDiscussion or SyllabusOnDiscussion web method from
                        // EntityType.
                        StartGeneralDiscussion(PPendingJob);
                    }
                    else if (PPendingJob.EntityType.equals("UploadAssignemnt")) {
                        // The literal must match the stored EntityType character for character.
                        UploadAssignment(PPendingJob);
                    }
                    else if (PPendingJob.EntityType.equals("SendPushNotification")) {
                        SendFcmNotification(PPendingJob);
                    }
                    else if (PPendingJob.EntityType.equals("StudentExamAssesment")) {
                        SubmitStudentExamMarks(PPendingJob);
                    }
                } else if ("FCMFlag".equals(FCMFlag)) {
                    // The FCM token is only sent when the queue has no pending job and the intent
                    // carried "FCMFlag" as its FCM extra; the literal comes first, so a null extra
                    // simply fails the test.
                    SendFCMTokenToServer();
                }
            } else {
                commonCode.writeToFile("PendingTaskSynchronisation  getPendingJob", "No Internet connection found");
            }
        } catch (Exception ex) {
            // The failure is logged before stopSelf, so it is recorded even though the service is
            // then asked to stop.
            commonCode.writeToFile("PendingTaskSynchronisation  getPendingJob", ex.getMessage());
            stopSelf();
        }
    }



    /**
     * Sends a queued push request: the row GetFcmData returns for the job's EntityID supplies the
     * five fields posted to SendPushBirthdayNotification. An empty map sends nothing and leaves
     * the job pending.
     */
    private void SendFcmNotification(PPendingJob pPendingJob) {


        JSONObject jsonobject = null;
        HashMap<String, String> GetFcmData = dbHelperExamDetails.GetFcmData(pPendingJob.EntityID);
        if (GetFcmData.size() > 0)
        {

            try {
                jsonobject = new JSONObject();
                jsonobject.put("UserId", GetFcmData.get("UserId"));
                jsonobject.put("Comment", GetFcmData.get("Comment"));
                jsonobject.put("NotificationId", GetFcmData.get("NotificationId"));
                jsonobject.put("PersonName", GetFcmData.get("PersonName"));
                jsonobject.put("AlertModuleType", GetFcmData.get("AlertModuleType"));
            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
            }
            // The reply is not read, so the job is marked Submitted after this post whatever the
            // server answered.
            String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "SendPushBirthdayNotification", jsonobject.toString());
            // updatePendingAttendance sets the status for jobs of every type that getPendingJob
            // takes, not only attendance; UserId here is the session user, not the job's.
            dbHelperExamDetails.updatePendingAttendance(pPendingJob.EntityID, UserId, "Submitted");

        }

    }


    /** Sends the marks AddStudentsExamMarks queued offline, as its online submit does, and closes the job on success. */
    private void SubmitStudentExamMarks(PPendingJob pPendingJob) throws JSONException {
        // Only the first row is used. An empty result throws IndexOutOfBoundsException, which the
        // declared JSONException does not cover, so getPendingJob's general catch logs it and the
        // job stays pending. AsessmentDetails must hold a JSON object, and the session fields are
        // added to it.
        JSONObject marks = new JSONObject(dbHelperExamDetails.getStudentAssesmentPendingJob(pPendingJob.EntityID, pPendingJob.UserId).get(0).get("AsessmentDetails"));
        // JSONObject.put returns the same object, so the three puts chain; a key already present
        // in the stored marks is overwritten.
        marks.put("IMEI", strIME).put("SessionId", SessionId).put("InstituteId", pPendingJob.InstituteId);
        // Success is a substring test on the raw reply text; any other answer leaves the job
        // pending for a later intent.
        if (commonCode.makeHTTPRequest(VerifierURLverifer + "InsertStudentsExamMarksAssesment", marks.toString()).contains("Marks Added Successfully")) {
            dbHelperExamDetails.updatePendingAttendance(pPendingJob.EntityID, UserId, "Submitted");
        }
    }

    //--------- pending job update for assignments ================================
    private void getUpdatePendingJob() {

        // Works like getPendingJob but for the assignment-update queue from
        // getPendingUpdateBAchJobs: one job per intent, and only EntityType "Assignment" is
        // handled, so other types stay pending. It does not chain to a next job, so each intent
        // moves this queue forward by at most one job.
        try {
            if (connectivity.hasNetwork()) {
                PUpdatePendingJob PUpdatePendingJob = dbHelperExamDetails.getPendingUpdateBAchJobs("Pending");
                if (PUpdatePendingJob != null) {  // pending job is not null
                    commonCode.writeToFile("PendingTaskSynchronisation ", " getPendingJob " + PUpdatePendingJob.toString());
                    // SelectedFiles still holds whatever the insert-style job left in it, so it is
                    // cleared before this job.
                    SelectedFiles.clear();
                    //--- get json object and submit it to the server ------
                    if (PUpdatePendingJob.EntityType.equals("Assignment")) {
                        UpdateAssignments(PUpdatePendingJob);
                    }
                }
            } else {
                commonCode.writeToFile("PendingTaskSynchronisation  getPendingJob", "No Internet connection found");
            }
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  getPendingJob", ex.getMessage());
            stopSelf();
        }
    }


    //---------- send values to webservice start here -----------------
    private void submitAttendance(PPendingJob PPendingJob) {
        // Sends one queued attendance job. On the reply "Attendance Added Successfully !!" it
        // uploads the lecture media, closes the job, marks the matching plan row as synced,
        // broadcasts and shows a confirmation, makes the extra posts for non-lecture types and
        // then chains on. An empty row list, an unparsable reply or the session error leaves the
        // job pending and ends the chain for this intent.
        String strStudentArray_JSON = "";
        String  strDatefilepath="";
        // Registered on every call for the "AttendanceSubmitted" action, which this method
        // broadcasts after a successful submit.
        context.registerReceiver((this.broadCastAttendanceMessage), new IntentFilter("AttendanceSubmitted"));
        // All rows for the job's EntityID; only the first one supplies values below.
        ArrayList<HashMap<String, String>> pArraylist = dbHelperExamDetails.getPendingAttendance_Details("", PPendingJob.EntityID);
        String strres = "";
        String attendanceMediaPath = "Verifer/Attendance";
        String strTempfileNames = "", strTempClassCourseId = "", strTempAttendance = "",strSyllabus="";
        String classcourseId = "", AttendanceDate = "";
        String StrDate = "", StrStartTime = "", StrEndTime = "";
        String Attendance_Topic = "";
        String DeviceSourcePathAttendance = "/AttendanceArtifact";
        JSONObject jsonobject = null;
        if (pArraylist.size() > 0) {
            try {

                HashMap<String, String> hashMap = pArraylist.get(0);
                for (int i = 0; i < pArraylist.size(); i++) {
                    strTempAttendance = pArraylist.get(i).get("Attendance");
                }
                strTempAttendance = hashMap.get("Attendance");
                // After a success this column is tested by length: text over three characters is
                // parsed as session-plan JSON by submitSessionPLanDetails.
                strSyllabus = hashMap.get("SyllabusCovered");
                try {
                    // The Attendance column holds a JSON object whose strStudentArray is sent
                    // below. If it does not parse, jsonobject stays null and the getJSONArray call
                    // further down throws a NullPointerException, which the outer catch prints;
                    // nothing is sent and the job stays pending.
                    jsonobject = new JSONObject(hashMap.get("Attendance"));
                    // The type the attendance screen queued with the job; an activity has none.
                    AttendanceType = jsonobject.optString("AttendanceType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Attendance_Topic = hashMap.get("ActualActivity");
                strTempfileNames = hashMap.get("filename");

                StrDate = hashMap.get("Date");
                StrDate1=hashMap.get("Date");
                StrStartTime = hashMap.get("STARTTIME");
                StrEndTime = hashMap.get("ENDTIME");
                // Fills the image, audio and video lists and BrowseFilePath from this job's
                // filename column; the media upload after a success and ActivityNotification both
                // read them.
                getfilenames(hashMap.get("filename"));

                AttendanceDate = commonCode.getDateFormatyyyy_mm_dd(StrDate);
                // Each '/' in the row's date becomes '_', so the date forms a single folder name.
                strDatefilepath = StrDate.replaceAll("\\/", "_");
                // Example: STARTTIME "10:00 AM" and ENDTIME "11:00 AM" give "10:00 AM_to_11:00
                // AM", then "10_00 AM_to_11_00 AM" once the colons are replaced, and
                // "10_00_AM_to_11_00_AM" once the spaces are replaced; this is the last folder of
                // the server path.
                String strlecturTime = StrStartTime+"_to_"+StrEndTime;
                strlecturTime = strlecturTime.replaceAll(":","_");
                strlecturTime = strlecturTime.replaceAll(" ","_");
                // Server folder for this lecture: Verifer/Attendance/<date with
                // underscores>/<lecture time>.
                attendanceMediaPath = attendanceMediaPath + "/" + strDatefilepath+"/"+strlecturTime;
                // Only JSONException is swallowed here; a null jsonobject throws a
                // NullPointerException instead, which the outer catch takes before any request is
                // made.
                JSONObject objData = new JSONObject();
                try {
                    objData.put("strStudentArray", jsonobject.getJSONArray("strStudentArray"));
                    objData.put("strActualActivity", Attendance_Topic);
                    objData.put("strfilename", strTempfileNames);
                    objData.put("sessionid", SessionId);
                    objData.put("IMEI", strIME);
                } catch (JSONException ex) {
                }
                strStudentArray_JSON = objData.toString();
                // Local source folder: /AttendanceArtifact/<InstituteId>/<ClassCourseId>/<date
                // with underscores>/, ending in a slash.
                DeviceSourcePathAttendance = "/AttendanceArtifact" + "/" + PPendingJob.InstituteId + "/" + PPendingJob.ClassCourseId + "/" + strDatefilepath+"/";
                // The body carries only the student array, activity text, file names, session id
                // and IMEI; institute, class and date are not in it.
                strres = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertStudentAttendance_V1", objData.toString());
                commonCode.writeToFile("PendingTaskSynchronisation", "Attendance webservicecalled,  anttendance submitted for: classcourseId: " + classcourseId + " Date: " + StrDate + " Lecture StartTime:" + StrStartTime + " Lecture EndTIme: " + StrEndTime);


                try {
                    JSONObject jsonResponse = new JSONObject(strres);
                    // The reply is a JSON object whose "d" value holds the server's answer. A
                    // reply that is not JSON or lacks "d" goes to the JSONException catch, and the
                    // job stays pending.
                    String strResult_sub = jsonResponse.get("d").toString();
                    // On the session error the message itself is broadcast as the intent action,
                    // and the job is neither closed nor chained.
                    if (strResult_sub.equals("Invalid Session!")) {
                        Intent intent1 = new Intent();
                        sendBroadcast(intent1.setAction("Opps Sorry Attendance Not Submitted..........Please Logut in app And login again"));
                    } else {


                        if (strResult_sub.contains("Attendance Added Successfully !!")) {

                            // Media go up before the job is closed, with "Delete" as the last
                            // argument. If the upload throws, the exception passes the
                            // JSONException catch and reaches the outer catch, so the job stays
                            // pending.
                            commonCode.AttendanceUploadMediafiles(ImageFileNames, AudioFileNames, VideoFileNames,attendanceMediaPath,BrowseFilePath,DeviceSourcePathAttendance,"Delete");
                            dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");


                            // strTempClassCourseId is still empty at this point, so the key starts
                            // with an underscore: with plan activity id 7, a Date of D and
                            // STARTTIME "10:00 AM" it is "_7_D_10:00 AM". UpdateAttendancePlan
                            // receives this key with Sync "true".
                            String AttendanceId = strTempClassCourseId + "_" + PPendingJob.CourseSubjectPlanActivityId + "_" + StrDate + "_" + StrStartTime;
                            ContentValues dbvalues = new ContentValues();
                            dbvalues.put("AttendanceId", AttendanceId);
                            dbvalues.put("Sync", "true");

                            dbHelperExamDetails.UpdateAttendancePlan(dbvalues);
                            // Subject and class names travel as extras on the
                            // "AttendanceSubmitted" broadcast, which broadCastAttendanceMessage
                            // receives.
                            Intent intent1 = new Intent();
                            intent1.putExtra("SubjectName", PPendingJob.subjectName);
                            intent1.putExtra("ClassName", PPendingJob.className);
                            sendBroadcast(intent1.setAction("AttendanceSubmitted"));
                            sendNotification("Attendance Submitted", PPendingJob.subjectName + " of class: " + PPendingJob.className + " attendance submitted");
                            // Must be set before PostNtification and PostNtification1 run, because
                            // both read AttendnaceDate2 from the field rather than taking it as an
                            // argument.
                            AttendnaceDate = commonCode.getDateFormatyyyy_mm_dd1(StrDate1);
                            AttendnaceDate2 = AttendnaceDate.replace("/","-");
                            // optString gives "" when the queued JSON has no AttendanceType, and
                            // "" is not "Lecture", so such jobs also get the two extra posts.
                            if (!AttendanceType.equals("Lecture")) {
                                PostNtification(PPendingJob);
                                PostNtification1(PPendingJob);
                                // A null ActualActivity makes this test throw. The outer catch
                                // prints it after the job was already marked Submitted, so the job
                                // is not resent, but no next job is taken in this intent.
                                if(!Attendance_Topic.equals("")) {
                                    ActivityNotification(PPendingJob);
                                }

                            }

                        // A syllabus value longer than three characters is sent as a session plan,
                        // and submitSessionPLanDetails then takes the next job. Otherwise the next
                        // job is taken directly. Only a job closed above chains on: any other
                        // reply leaves it pending for a later intent, as getPendingJob would take
                        // the same job again.
                        if (strSyllabus.length()>3){
                            submitSessionPLanDetails(strSyllabus);
                        }
                    else {
                            // The chain is recursive: each closed attendance job nests another
                            // getPendingJob call, and the nesting unwinds only when a job of
                            // another type, a failed job or an empty queue ends it.
                            getPendingJob();

                        }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Posts the lecture's activity text as a notification to PostNotification_V4, with the class's
     * student list as UserData, then uploads the lecture media against the notification id the
     * server returns. It reads the job's first attendance row again and rebuilds the same server
     * folder that submitAttendance used.
     */
    private void ActivityNotification(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;
        ArrayList<String> SelectedFile = new ArrayList<>();
        String attendanceMediaPath = "";
        String strDatefilepath = "",Actvity="";
        // Example: class "X" and subject "Maths" give the title "X-Maths".
        String Titile=PPendingJob.className + "-" + PPendingJob.subjectName;
        ArrayList<HashMap<String, String>> pArraylist = dbHelperExamDetails.getPendingAttendance_Details("", PPendingJob.EntityID);
        JSONObject jsonObject1 = null;
        HashMap<String, String> hashMap = null;
        try {
            hashMap = pArraylist.get(0);
            Actvity=hashMap.get("ActualActivity");
            jsonObject1 = new JSONObject(hashMap.get("Attendance"));

            String StrDate = hashMap.get("Date");
            // Assigns the shared StrDate1 the same row value that submitAttendance already stored.
            StrDate1 = hashMap.get("Date");
            String StrStartTime = hashMap.get("STARTTIME");
            String StrEndTime = hashMap.get("ENDTIME");
            String attendanceMediaPath1 = "Verifer/Attendance";
            commonCode.getDateFormatyyyy_mm_dd(StrDate);
            strDatefilepath = StrDate.replaceAll("\\/", "_");
            String strlecturTime = StrStartTime + "_to_" + StrEndTime;
            strlecturTime = strlecturTime.replaceAll(":", "_");
            strlecturTime = strlecturTime.replaceAll(" ", "_");
            // Same folder shape as in submitAttendance:
            // Verifer/Attendance/<date>/<start>_to_<end>, with ':' and ' ' replaced by '_'.
            attendanceMediaPath = attendanceMediaPath1 + "/" + strDatefilepath + "/" + strlecturTime;
        } catch (
                Exception e) {
            // If the row is missing or its Attendance JSON does not parse, hashMap or jsonObject1
            // stays null. The payload block below then throws partway, its catch logs it, and the
            // post still goes out with only the keys put before the failure.
            e.printStackTrace();
        }

        try {
            // The scope literal is sent as written, with an empty ScopeValue and the student list
            // in UserData.
            String scoprtype = "IIndividual";
            String scopeval="";
            // Fixed text sent as attachedMedia; the actual file names go in attachedPictures, from
            // the row's filename column.
            final String mediaNames="Attendnace";
            jsonobject = new JSONObject();
            jsonobject.put("ScopeType", scoprtype);
            jsonobject.put("ScopeValue", scopeval);
            jsonobject.put("Message", Actvity);
            jsonobject.put("Title", Titile);
            jsonobject.put("attachedPictures", hashMap.get("filename"));
            jsonobject.put("attachedMedia", mediaNames);
            jsonobject.put("InstituteId", PPendingJob.InstituteId);
            jsonobject.put("UserId",UserId);
            jsonobject.put("UserData", jsonObject1.getJSONArray("strStudentArray"));
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", strIME);

        } catch (Exception e) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
        }

        String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V4", jsonobject.toString());

        commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);

        //----------------------// submit notification images here
        try {
            JSONObject tempJsonObject = new JSONObject(strResult);
            // The "d" value is the id the media upload is attached to; a reply without it throws
            // here and the catch logs it, so no media is uploaded.
            String NotificationId = tempJsonObject.getString("d");

            if (!NotificationId.equals("") || NotificationId.equals(null)) {
                // Runs when the returned id is non-empty. The lists are still the ones
                // getfilenames built for this job in submitAttendance, and SelectedFile is an
                // empty local list.
                commonCode.UploadNotificationMediaFiles1(NotificationId, ImageFileNames, AudioFileNames, ImageFileNames, SelectedFile, attendanceMediaPath, BrowseFilePath);
            }
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
        }

    }

    /**
     * Posts the class's student list, with the attendance date and class name, to
     * PostNotification_V5 using the Title1 and Message1 fields, then shows a local confirmation
     * once the reply yields a "d" value. PostNtification1 builds the same body for
     * PostNotification_V6; submitAttendance calls both, in this order, for every non-lecture job.
     */
    private void PostNtification(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;

        ArrayList<HashMap<String, String>> pArraylist = dbHelperExamDetails.getPendingAttendance_Details("", PPendingJob.EntityID);
        JSONObject jsonObject1 = null;
        HashMap<String, String> hashMap = null;
        try {
            hashMap = pArraylist.get(0);

            // Same row and student array as submitAttendance. A read or parse failure leaves
            // jsonObject1 null, the UserData put then throws, and the request goes out without
            // UserData, SessionId or IMEI.
            jsonObject1 = new JSONObject(hashMap.get("Attendance"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            String scopeval = "";
            String scoprtype = "IIndividual";
            jsonobject = new JSONObject();
            jsonobject.put("ScopeType", scoprtype);
            jsonobject.put("ScopeValue", scopeval);
            jsonobject.put("Message", Message1);
            jsonobject.put("Title", Title1);
            // Date in getDateFormatyyyy_mm_dd1 form with '-' separators, taken from the field that
            // submitAttendance set just before the call.
            jsonobject.put("Attendnacedate", AttendnaceDate2);
            jsonobject.put("ClassName", PPendingJob.className);
            jsonobject.put("InstituteId", PPendingJob.InstituteId);
            jsonobject.put("UserId",UserId);
            jsonobject.put("UserData", jsonObject1.getJSONArray("strStudentArray"));
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", strIME);

        } catch (Exception e) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
        }

        String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V5", jsonobject.toString());

        commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);

        try {
            JSONObject tempJsonObject = new JSONObject(strResult);
            // The id is not used further, but reading it still matters: a reply that is not JSON
            // or has no "d" skips the local confirmation.
            String NotificationId = tempJsonObject.getString("d");

            ArrayList<String> SelectedFile = new ArrayList<>();
            // Example: EntityType "Attendance" and class "X" give "Attendance has been sent
            // successfully for class: X submitted"; with no class name the sentence ends after
            // "successfully".
            if (PPendingJob.className == null) {
                sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully");
            } else {
                sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully" + " for class: " + PPendingJob.className + " submitted");
            }
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
        }

    }

    /**
     * Same body and flow as PostNtification, sent to PostNotification_V6. Both post the same local
     * confirmation, and with the fixed notification id the second replaces the first.
     */
    private void PostNtification1(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;

        ArrayList<HashMap<String, String>> pArraylist = dbHelperExamDetails.getPendingAttendance_Details("", PPendingJob.EntityID);
        JSONObject jsonObject1 = null;
        HashMap<String, String> hashMap = null;
        try {
            hashMap = pArraylist.get(0);

            jsonObject1 = new JSONObject(hashMap.get("Attendance"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            String scopeval = "";
            String scoprtype = "IIndividual";
            jsonobject = new JSONObject();
            jsonobject.put("ScopeType", scoprtype);
            jsonobject.put("ScopeValue", scopeval);
            jsonobject.put("Message", Message1);
            jsonobject.put("Title", Title1);
            jsonobject.put("Attendnacedate", AttendnaceDate2);
            jsonobject.put("ClassName", PPendingJob.className);
            jsonobject.put("InstituteId", PPendingJob.InstituteId);
            jsonobject.put("UserId",UserId);
            jsonobject.put("UserData", jsonObject1.getJSONArray("strStudentArray"));
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", strIME);

        } catch (Exception e) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
        }

        // The reply is logged in full before parsing, so a failed post can still be traced in the
        // log commonCode writes.
        String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V6", jsonobject.toString());

        commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);

        try {
            JSONObject tempJsonObject = new JSONObject(strResult);
            // As in PostNtification, only a JSON reply that has "d" leads to the confirmation
            // below.
            String NotificationId = tempJsonObject.getString("d");

            ArrayList<String> SelectedFile = new ArrayList<>();
            if (PPendingJob.className == null) {
                sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully");
            } else {
                sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully" + " for class: " + PPendingJob.className + " submitted");
            }
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
        }

    }

    /**
     * Sends the syllabus covered in a lecture as session-plan data, then takes the next pending
     * job whatever the reply. Only the strTeachingPlanData array of the stored JSON is sent,
     * together with the session id, IMEI and the session's InstituteId.
     */
    private void submitSessionPLanDetails(String strSyllabus) {
        JSONObject jsonobjectsyllabus = null;
        JSONObject jsonobject = new JSONObject();
        try {
            // Parsing comes first. If the text is not JSON, nothing is put and "{}" is posted; if
            // the array key is missing, the three session fields are posted without plan data.
            jsonobjectsyllabus = new JSONObject(strSyllabus);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", strIME);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("strTeachingPlanData", jsonobjectsyllabus.getJSONArray("strTeachingPlanData"));
        } catch (Exception ex) {
            ex.printStackTrace();
            commonCode.writeToFile("PendingTaskSynchronisation  getSessionPlanDetails", ex.getMessage());
        }
        String s = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertSessionPlanDetails", jsonobject.toString());
        // The reply is only logged; no status changes here, since the attendance job was closed
        // before this method was called.
        commonCode.writeToFile("PendingTaskSynchronisation ", " InsertSessionPlanDetails, session plan inserted Result : " + s.toString());
        // Continues the recursive chain started in submitAttendance.
        getPendingJob();

    }


    /**
     * Shows an alert through commonCode.showAlertDialog only when the action equals one of the two
     * texts it compares against; any other action, including "AttendanceSubmitted" itself, shows
     * nothing.
     */
    BroadcastReceiver broadCastAttendanceMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String InValid = intent.getAction().toString();
            String s = intent.getStringExtra("SubjectName") + ">>" + intent.getStringExtra("ClassName") + "...." + intent.getAction();
            if (InValid.equals("Opps Sorry Attendance Not Submitted..........Please Logut in app And login again")) {
                commonCode.showAlertDialog(context, "Student Attendance", InValid);
            } else if (InValid.equals("Attendance Submitted Successfully....")) {
                commonCode.showAlertDialog(context, "Student Attendance", "Attendance Submitted Successfully....");
            }
        }
    };

    /**
     * Inserts one queued assignment with InsertAssignment_V1, then uploads its media once for each
     * browse path after the first '$' segment of the Mediafile column. It closes the job only when
     * the reply contains "newcol". A null column value or any other exception is logged by the
     * outer catch, and the job stays pending.
     */
    private void SubmitAssignments(PPendingJob PPendingJob) {

        try {
            String assignmentAudioPath = "Verifer/Assignment/Audio";
            String assignmentPhotoPath = "Verifer/Assignment/Photo";
            String assignmentVideoPath = "Verifer/Assignment/Video";
            String FileName = "";
            // Only the first detail row is used; an empty list leaves the job pending.
            ArrayList<HashMap<String, String>> pArraylist = dbHelperExamDetails.getPendingAssignment_Details("", PPendingJob.EntityID);
            if (pArraylist.size() > 0) {
                HashMap<String, String> hashMap = pArraylist.get(0);
                String strAssignmentInfo = hashMap.get("AssignmentDetails");
                String strTempfileNames = hashMap.get("filename");
                String strTempClassCourseId = hashMap.get("ClassCourseId");
                // Fills the image, audio and video lists and BrowseFilePath from the filename
                // column before the uploads below.
                getfilenames(strTempfileNames);
                String StrDate = hashMap.get("Date");
                String CourseUnitSubjectId = hashMap.get("CourseUnitSubjectId");
                //-------------------//
                String strSelectedFiles = hashMap.get("SelectedFiles");
                String strSelectedClassCourseId = hashMap.get("SelectedClassCourseId");
                String MediaFile = hashMap.get("Mediafile");
                String CaptureStatus = hashMap.get("CaptureFlag");
                // file names before the first '$' are '|'-separated
                String[] arraySelectedfils1 = MediaFile.split("\\$");
                // String.split always returns at least one element, so index 0 exists; an empty
                // Mediafile gives an empty FileName.
                if (arraySelectedfils1.length >= 0) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    String[] getpsotionarray = arraySelectedfils1[0].split("\\|");
                    for (int i = 0; i < getpsotionarray.length; i++) {
                        arrayList.add(getpsotionarray[i]);
                    }
                    // Example: a Mediafile value of "a.jpg|b.mp4$/p1$/p2" has the first segment
                    // "a.jpg|b.mp4" and gives FileName "a.jpg,b.mp4", the comma list sent as
                    // strFiles.
                    FileName = TextUtils.join(",", arrayList);
                }

                // The raw SelectedFiles column text, passed to the uploads as the browse location.
                String assignmentBrowsePath = "" + strSelectedFiles;
                // Server folder /Assignment/<session InstituteId>/<job ClassCourseId>/Teacher/,
                // passed to the upload twice below.
                String DestinationPathAssingment = "/Assignment/" + InstituteId + "/" + PPendingJob.ClassCourseId + "/Teacher/";
                String DestinationPathAssignBank = "/AssignmentBank/" + InstituteId + "/" + strTempClassCourseId + "/" + CourseUnitSubjectId + "/";

                if (strSelectedFiles.length() > 0) {
                    SelectedFiles.clear();
                    // Comma-separated entries; the list was cleared by getPendingJob and is
                    // cleared again here before it is refilled.
                    String[] arraySelectedfils = strSelectedFiles.split(",");
                    for (int r = 0; r < arraySelectedfils.length; r++) {
                        SelectedFiles.add(arraySelectedfils[r]);
                    }
                }

                //--------- call WebService Api -----------//
                JSONObject localjsonobject = new JSONObject();
                try {
                    localjsonobject.put("strAssignmentInfo", strAssignmentInfo);
                    localjsonobject.put("strFiles", FileName);
                    localjsonobject.put("SessionId", SessionId);
                    localjsonobject.put("IMEI", strIME);
                } catch (JSONException e) {
                    commonCode.writeToFile("PendingTaskSynchronisation  SubmitAssignments", e.getMessage());
                }
                String s = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertAssignment_V1", localjsonobject.toString());
                commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitAssignments, Assignment inserted Result : " + s.toString());

                //-------- get the assignment id for the assignment submitted --------
                try {
                    // The reply is expected to contain "newcol". Without it, the index 1 access
                    // throws, the catch prints it, and the flow continues to the session check.
                    String Result_data = s.split("newcol")[1];
                    String courseunitid = Result_data.substring(0, Result_data.length() - 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The whole raw reply is compared, not a "d" value; on the session error no upload
                // runs and the job stays pending.
                if (s.equals("Invalid Session!")) {
                    sessionLogOut(s);
                } else {

                    // With the example above this yields "a.jpg|b.mp4", "/p1" and "/p2", so
                    // browseLength is 3 and the loop uploads for "/p1" and "/p2", skipping index
                    // 0, which holds the names.
                    String[] arraySelectedfils = SplitedpathFileOrPath(MediaFile);
                    int browseLength = arraySelectedfils.length;
                    // CaptureFlag "true" forces two passes. When the array has a single element,
                    // index 1 throws, the catch sets BrowsPathFile to "", and one upload still
                    // runs with an empty browse path.
                    if (CaptureStatus.equals("true")) {
                        browseLength = 2;
                    }
                    for (int i = 0; i < browseLength; i++) {
                        if (browseLength > 0) {
                            String s1 = arraySelectedfils[0];

                            // With only one segment and CaptureFlag not "true", browseLength is 1
                            // and no upload runs at all.
                            if (browseLength > 1) {
                                if (i == 0) {
                                    continue;
                                } else {
                                    String BrowsPathFile = null;
                                    {
                                        try {
                                            BrowsPathFile = arraySelectedfils[i];
                                        } catch (Exception e) {
                                            BrowsPathFile = "";
                                        }
                                        try {
                                            // Every pass sends the same file lists and
                                            // SelectedFiles and changes only BrowsPathFile; an
                                            // upload failure is printed and the next path is still
                                            // tried.
                                            commonCode.AssignmentUploadMediafiles(ImageFileNames, AudioFileNames, VideoFileNames, assignmentPhotoPath, assignmentAudioPath, BrowsPathFile, assignmentBrowsePath, DestinationPathAssingment, DestinationPathAssingment, SelectedFiles, "Assignment Submitted", PPendingJob.subjectName + " of class: " + PPendingJob.className + "assignment submitted", context);
                                            commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitAssignments, AssignmentUploadMediafiles Uploaded Result : " + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }

                    }

                    // The uploads above run before this test, so a reply without "newcol" leaves
                    // the job pending, and a later intent repeats both the insert and the uploads.
                    if (s.contains("newcol")) {
                        dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");
                    }
                }
            }


        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitAssignments", ex.getMessage());
        }
    }

    /**
     * Sends one queued assignment update. It uploads media first, then posts the row's
     * AssignmentDetails and raw filename column to UpdateAssignment_V1, and closes the update
     * through updatePendingAssignment, keyed by the job's AssignmentID.
     */
    private void UpdateAssignments(PUpdatePendingJob PUpdatePendingJob) {

        try {

            String assignmentAudioPath = "Verifer/Assignment/Audio";
            String assignmentPhotoPath = "Verifer/Assignment/Photo";
            String assignmentVideoPath = "Verifer/Assignment/Video";
            // Only the first update row is read; with none, the update job stays pending.
            ArrayList<HashMap<String, String>> updateArrayList = dbHelperExamDetails.getPendingAssignmentUpdate_Details("", PUpdatePendingJob.EntityID);
            if (updateArrayList.size() > 0) {
                HashMap<String, String> hashMap1 = updateArrayList.get(0);
                String strAssignmentInfo = hashMap1.get("AssignmentDetails");
                String strAssignmentId = hashMap1.get("AssignmentID");
                String strEventStatus = hashMap1.get("EventStatus");
                String strTempfileNames = hashMap1.get("filename");
                String strTempClassCourseId = hashMap1.get("CourseClassIdforUpdate");
                String StrDate = hashMap1.get("Date");
                String CourseUnitSubjectId = hashMap1.get("CourseUnitSubjectId");
                //-------------------//
                String strSelectedFiles = hashMap1.get("SelectedFiles");
                getfilenames(strTempfileNames);
                // The class segment of both server folders comes from the row's
                // CourseClassIdforUpdate, not from the job as in SubmitAssignments.
                String DestinationPathAssingment = "/Assignment/" + InstituteId + "/" + strTempClassCourseId + "/Teacher/";
                String DestinationPathAssignBank = "/AssignmentBank/" + InstituteId + "/" + strTempClassCourseId + "/" + CourseUnitSubjectId + "/";
                String assignmentBorosePath = "" + strSelectedFiles;
                try {

                    // A single upload call with the fixed audio, photo and video folders; a
                    // failure is printed and the update request is still sent.
                    commonCode.AssignmentUploadMediafiles(ImageFileNames, AudioFileNames, VideoFileNames, assignmentPhotoPath, assignmentAudioPath, assignmentVideoPath, assignmentBorosePath, DestinationPathAssingment, DestinationPathAssignBank, SelectedFiles, "Assignment Updated", PUpdatePendingJob.subjectName + " of class: " + PUpdatePendingJob.className + "assignment Updated", context);
                    commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitAssignments, AssignmentUploadMediafiles Uploaded Result : " + "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                //--------- call WebService Api -----------//
                JSONObject localjsonobjectUpdate = new JSONObject();
                // Same comma split as in SubmitAssignments.
                if (strSelectedFiles.length() > 0) {
                    SelectedFiles.clear();
                    String[] arraySelectedfils = strSelectedFiles.split(",");
                    for (int r = 0; r < arraySelectedfils.length; r++) {
                        SelectedFiles.add(arraySelectedfils[r]);
                    }
                }
                try {

                    localjsonobjectUpdate.put("strAssignmentInfo", strAssignmentInfo);

                    // Unlike SubmitAssignments, the filename column is sent unchanged, including
                    // any '$' segments.
                    localjsonobjectUpdate.put("strFiles", strTempfileNames);
                    localjsonobjectUpdate.put("SessionId", SessionId);
                    localjsonobjectUpdate.put("IMEI", strIME);
                } catch (JSONException e) {
                    commonCode.writeToFile("PendingTaskSynchronisation  SubmitAssignments", e.getMessage());
                }
                String str3 = commonCode.makeHTTPRequest(VerifierURLverifer + "UpdateAssignment_V1", localjsonobjectUpdate.toString());
                commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitAssignments, Assignment inserted Result : " + str3.toString());
                try {
                    String courseunitid = str3.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A raw reply of "Invalid Session!" leaves the update pending.
                if (str3.equals("Invalid Session!")) {

                    sessionLogOut(str3);

                } else {

                    // Closed only on a reply whose "d" is not the session error, as
                    // AssingmentFragment reads an update reply. Any other reply throws or skips
                    // here and leaves the job pending for a later intent.
                    if (!new JSONObject(str3).getString("d").contains("Invalid Session")) {
                        // Closes the update by the job's AssignmentID through
                        // updatePendingAssignment, not by EntityID through updatePendingAttendance
                        // as the insert-style jobs do.
                        dbHelperExamDetails.updatePendingAssignment(PUpdatePendingJob.AssignmentID, "Submitted");

                    }
                }
            }

        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitAssignments", ex.getMessage());
        }
    }


    /**
     * Sends a queued notification or activity, read by EntityID from the teacher notification
     * table, using PostCircular for "Activity" and PostNotification_V1 otherwise. Once the reply
     * has a "d" id it closes the job, sorts the attached names into pictures and recordings,
     * uploads media for each browse path and shows a local confirmation. An empty map leaves the
     * job pending.
     */
    private void SubmitNotification(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;

        HashMap<String, String> notificationMap = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID(PPendingJob.EntityID);
        if (notificationMap.size() > 0) {
            String strSelectedFiles = notificationMap.get("SelectedFiles");
            // A null SelectedFiles column throws here, outside any catch in this method, so
            // getPendingJob logs it and the job stays pending.
            if (strSelectedFiles.length() > 0) {
                SelectedFiles.clear();
                String[] arraySelectedfils = strSelectedFiles.split(",");
                for (int r = 0; r < arraySelectedfils.length; r++) {
                    SelectedFiles.add(arraySelectedfils[r]);
                }
            }
            try {
                jsonobject = new JSONObject();
                jsonobject.put("ScopeType", notificationMap.get("ScopeType"));
                jsonobject.put("ScopeValue", notificationMap.get("ScopeValue"));
                // A column missing from the map yields null, and JSONObject.put with a null value
                // leaves that key out of the body.
                jsonobject.put("Message", notificationMap.get("Messege"));
                jsonobject.put("Title", notificationMap.get("title"));
                jsonobject.put("attachedPictures", notificationMap.get("Picturnames"));
                jsonobject.put("attachedMedia", "");
                jsonobject.put("InstituteId", PPendingJob.InstituteId);
                jsonobject.put("UserId", notificationMap.get("UserId"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("ISAcknowledgeble", notificationMap.get("isAcknowledgeble"));

            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisationService  SubmitNotification", e.getMessage());
            }

            String strResult = "";
            if (PPendingJob.EntityType.equals("Activity")) {
                strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostCircular", jsonobject.toString());
                commonCode.writeToFile("PendingTaskSynchronisationService ", " SubmitActivity, Activity submitted successfully Result : " + strResult);
            } else {
                strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V1", jsonobject.toString());
                commonCode.writeToFile("PendingTaskSynchronisationService ", " SubmitNotification, notifications submitted successfully Result : " + strResult);
            }

            //----------------------// submit notification images here
            try {
                // A reply that is not JSON or lacks "d" throws here; the catch logs it, and the
                // job stays pending with no uploads.
                JSONObject tempJsonObject = new JSONObject(strResult);
                String NotificationId = tempJsonObject.getString("d");

                ArrayList<String> arrPictureNames = new ArrayList<>();
                ArrayList<String> arrRecordingNames = new ArrayList<>();
                // Example: "a.jpg|b.amr|c.mp4" puts a.jpg in the pictures and both b.amr and c.mp4
                // in the recordings, since getfileTypeFromName calls mp4 "Audio"; names of type
                // "Other" are dropped.
                if (notificationMap.get("Picturnames") != null && notificationMap.get("Picturnames").length() > 0) {
                    String[] strarrPicture = notificationMap.get("Picturnames").split("\\|");
                    for (int i = 0; i < strarrPicture.length; i++) {
                        if (getfileTypeFromName(strarrPicture[i]).equals("Audio") || getfileTypeFromName(strarrPicture[i]).equals("Recording")) {
                            arrRecordingNames.add(strarrPicture[i]);
                        } else if (getfileTypeFromName(strarrPicture[i]).equals("Image")) {
                            arrPictureNames.add(strarrPicture[i]);
                        }
                    }
                }

                // The job is closed before any media is uploaded, so a later upload failure does
                // not put it back in the queue.
                dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");
                String isOnlyCameraOrAudio = notificationMap.get("CaptureStatus");
                Log.d("TAG", "SubmitNotification: isOnlyCameraOrAudio - " + isOnlyCameraOrAudio);
                String filepathbrowse[];
                filepathbrowse = SplitedpathFileOrPath(notificationMap.get("MediaNames"));
                HashMap<Integer, String> SelectedIds = new HashMap<>();
                int browseLength = filepathbrowse.length;
                // CaptureStatus "true" forces two passes. A null CaptureStatus throws here, and
                // everything after it, including the confirmation, is skipped, with the job
                // already closed.
                if (isOnlyCameraOrAudio.equals("true")) {
                    browseLength = 2;
                }
                for (int i = 0; i < browseLength; i++) {
                    if (browseLength > 0) {
                        // With CaptureStatus "true" and a null MediaNames the array is empty, so
                        // this read throws on the first pass and the catch ends the loop.
                        String s1 = filepathbrowse[0];

                        if (browseLength > 1) {
                            if (i == 0) {
                                continue;
                            } else {
                                String BrowsPathFile = null;
                                {
                                    try {
                                        BrowsPathFile = filepathbrowse[i];


                                    } catch (Exception e) {
                                        BrowsPathFile = "";
                                    }
                                    Log.d("TAG", "uploadMedia frag: notificationId - " + NotificationId);
                                    Log.d("TAG", "uploadMedia frag: arrPictureNames - " + arrPictureNames.size());
                                    Log.d("TAG", "uploadMedia frag: arrRecordingNames - " + arrRecordingNames.size());
                                    Log.d("TAG", "uploadMedia frag: SelectedFiles - " + SelectedFiles.size());
                                    Log.d("TAG", "uploadMedia frag: BrowsPathFile - " + BrowsPathFile);
                                    // The picture list is passed in both the first and the third
                                    // list position; NotificationId links the files to the post
                                    // just made.
                                    commonCode.UploadNotificationMediaFiles2(NotificationId, arrPictureNames, arrRecordingNames, arrPictureNames, SelectedFiles, BrowsPathFile);
                                }
                            }
                        }
                    }
                }
                if (PPendingJob.className == null) {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully");
                } else {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully" + " for class: " + PPendingJob.className + " submitted");
                }
            } catch (Exception ex) {
                commonCode.writeToFile("PendingTaskSynchronisationService  SubmitNotification", ex.getMessage());
            }
        }
    }

    /**
     * Posts an assignment notice to StartDiscussionsAssignment. The stored title holds two parts
     * joined by "newcol": the first is sent as Title and the second as attachedMedia, and the
     * ClassName column is sent as TeacherId. It closes the job and uploads media as
     * SubmitNotification does, but shows no local confirmation.
     */
    private void SubmitNotification_V1(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;
        String BindTitle="";
        HashMap<String, String> notificationMap = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID(PPendingJob.EntityID);
        if (notificationMap.size() > 0) {
            String strSelectedFiles = notificationMap.get("SelectedFiles");
            String MainTitle="";
            String Title = notificationMap.get("title");

            // getPendingJob only routes "AssignmentNotification" here, so the split branch is the
            // one taken. Example: "HomeworknewcolChapter 2" gives "Homework" and "Chapter 2". A
            // title without "newcol" makes index 1 throw outside any catch, so getPendingJob logs
            // it and the job stays pending.
            if(PPendingJob.EntityType.equals("AssignmentNotification")){
                 String[] Title1=Title.split("newcol");
                 MainTitle =Title1[0];
                 BindTitle=Title1[1];
            }
            else {
                MainTitle=Title;
            }
            if (strSelectedFiles.length() > 0) {
                SelectedFiles.clear();
                String[] arraySelectedfils = strSelectedFiles.split(",");
                for (int r = 0; r < arraySelectedfils.length; r++) {
                    SelectedFiles.add(arraySelectedfils[r]);
                }
            }
            try {
                jsonobject = new JSONObject();
                jsonobject.put("ScopeType", notificationMap.get("ScopeType"));
                jsonobject.put("ScopeValue", notificationMap.get("ScopeValue"));
                jsonobject.put("Message", notificationMap.get("Messege"));
                jsonobject.put("Title", MainTitle);
                jsonobject.put("attachedPictures", notificationMap.get("Picturnames"));
                jsonobject.put("attachedMedia", BindTitle);
                jsonobject.put("TeacherId", notificationMap.get("ClassName"));
                jsonobject.put("InstituteId", PPendingJob.InstituteId);
                jsonobject.put("UserId", notificationMap.get("UserId"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("ISAcknowledgeble", notificationMap.get("isAcknowledgeble"));

            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
            }

            String strResult = "";

                // This type always uses this one web method; the reply is logged before parsing.
                strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "StartDiscussionsAssignment", jsonobject.toString());
                commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);


            try {
                JSONObject tempJsonObject = new JSONObject(strResult);
                String NotificationId = tempJsonObject.getString("d");

                ArrayList<String> arrPictureNames = new ArrayList<>();
                ArrayList<String> arrRecordingNames = new ArrayList<>();
                if (notificationMap.get("Picturnames") != null && notificationMap.get("Picturnames").length() > 0) {

                    String[] strarrPicture = notificationMap.get("Picturnames").split("\\|");
                    for (int i = 0; i < strarrPicture.length; i++) {
                        if (getfileTypeFromName(strarrPicture[i]).equals("Audio") || getfileTypeFromName(strarrPicture[i]).equals("Recording")) {
                            arrRecordingNames.add(strarrPicture[i]);
                        } else if (getfileTypeFromName(strarrPicture[i]).equals("Image")) {
                            arrPictureNames.add(strarrPicture[i]);
                        }
                    }
                }

                // Closed before the uploads, as in SubmitNotification.
                dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");
                String isOnlyCameraOrAudio = notificationMap.get("CaptureStatus");
                Log.d("TAG", "SubmitNotification: isOnlyCameraOrAudio - " + isOnlyCameraOrAudio);
                String filepathbrowse[];
                filepathbrowse = SplitedpathFileOrPath(notificationMap.get("MediaNames"));
                HashMap<Integer, String> SelectedIds = new HashMap<>();
                int browseLength = filepathbrowse.length;
                if (isOnlyCameraOrAudio.equals("true")) {
                    browseLength = 2;
                }
                for (int i = 0; i < browseLength; i++) {
                    if (browseLength > 0) {
                        String s1 = filepathbrowse[0];

                        if (browseLength > 1) {
                            if (i == 0) {
                                continue;
                            } else {
                                String BrowsPathFile = null;
                                {
                                    try {
                                        BrowsPathFile = filepathbrowse[i];


                                    } catch (Exception e) {
                                        BrowsPathFile = "";
                                    }
                                    Log.d("TAG", "uploadMedia frag: notificationId - " + NotificationId);
                                    Log.d("TAG", "uploadMedia frag: arrPictureNames - " + arrPictureNames.size());
                                    Log.d("TAG", "uploadMedia frag: arrRecordingNames - " + arrRecordingNames.size());
                                    Log.d("TAG", "uploadMedia frag: SelectedFiles - " + SelectedFiles.size());
                                    Log.d("TAG", "uploadMedia frag: BrowsPathFile - " + BrowsPathFile);
                                    commonCode.UploadNotificationMediaFiles2(NotificationId, arrPictureNames, arrRecordingNames, arrPictureNames, SelectedFiles, BrowsPathFile);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
            }
        }
    }

    /**
     * Posts a notification addressed to listed users through PostNotification_V2: the ScopeValue
     * column goes out as UserData while the ScopeValue key is sent empty, and MediaNames goes as
     * attachedMedia. Closing, sorting and uploading then follow SubmitNotification, with uploads
     * through UploadNotificationMediaFiles_Notification.
     */
    private void SubmitNotificationForUser(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;

        HashMap<String, String> notificationMap = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID(PPendingJob.EntityID);
        if (notificationMap.size() > 0) {
            String strSelectedFiles = notificationMap.get("SelectedFiles");
            if (strSelectedFiles.length() > 0) {
                SelectedFiles.clear();
                String[] arraySelectedfils = strSelectedFiles.split(",");
                for (int r = 0; r < arraySelectedfils.length; r++) {
                    SelectedFiles.add(arraySelectedfils[r]);
                }
            }
            try {
                jsonobject = new JSONObject();
                jsonobject.put("ScopeType", notificationMap.get("ScopeType"));
                jsonobject.put("ScopeValue", "");
                jsonobject.put("Message", notificationMap.get("Messege"));
                jsonobject.put("Title", notificationMap.get("title"));
                jsonobject.put("attachedPictures", notificationMap.get("Picturnames"));
                jsonobject.put("attachedMedia", notificationMap.get("MediaNames"));
                jsonobject.put("InstituteId", PPendingJob.InstituteId);
                jsonobject.put("UserId", notificationMap.get("UserId"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("UserData", notificationMap.get("ScopeValue"));
            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
            }

            String strResult = "";
            // The reply is also written to Logcat under the tag "TAG".
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "PostNotification_V2", jsonobject.toString());
            commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);
            Log.d("TAG", "SubmitNotificationForUser: strResult notifications -" + strResult);
            //----------------------// submit notification images here
            try {
                JSONObject tempJsonObject = new JSONObject(strResult);
                String NotificationId = tempJsonObject.getString("d");

                ArrayList<String> arrPictureNames = new ArrayList<>();
                ArrayList<String> arrRecordingNames = new ArrayList<>();
                if (notificationMap.get("Picturnames") != null && notificationMap.get("Picturnames").length() > 0) {
                    String[] strarrPicture = notificationMap.get("Picturnames").split("\\|");
                    for (int i = 0; i < strarrPicture.length; i++) {
                        if (getfileTypeFromName(strarrPicture[i]).equals("Audio") || getfileTypeFromName(strarrPicture[i]).equals("Recording")) {
                            arrRecordingNames.add(strarrPicture[i]);
                        } else if (getfileTypeFromName(strarrPicture[i]).equals("Image")) {
                            arrPictureNames.add(strarrPicture[i]);
                        }
                    }

                }
                // Closed as soon as the reply yields an id, before the uploads.
                dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");
                String isOnlyCameraOrAudio = notificationMap.get("CaptureStatus");
                Log.d("TAG", "SubmitNotification: isOnlyCameraOrAudio - " + isOnlyCameraOrAudio);
                String filepathbrowse[];
                filepathbrowse = SplitedpathFileOrPath(notificationMap.get("MediaNames"));
                HashMap<Integer, String> SelectedIds = new HashMap<>();
                int browseLength = filepathbrowse.length;
                if (isOnlyCameraOrAudio.equals("true")) {
                    browseLength = 2;

                }

                for (int i = 0; i < browseLength; i++) {
                    if (browseLength > 0) {
                        String s1 = filepathbrowse[0];


                        if (browseLength > 1) {
                            if (i == 0) {
                                continue;
                            } else {
                                String BrowsPathFile = null;
                                {
                                    try {
                                        BrowsPathFile = filepathbrowse[i];


                                    } catch (Exception e) {
                                        BrowsPathFile = "";
                                    }
                                    Log.d("TAG", "uploadMedia frag: notificationId - " + NotificationId);
                                    Log.d("TAG", "uploadMedia frag: arrPictureNames - " + arrPictureNames.size());
                                    Log.d("TAG", "uploadMedia frag: arrRecordingNames - " + arrRecordingNames.size());
                                    Log.d("TAG", "uploadMedia frag: SelectedFiles - " + SelectedFiles.size());
                                    Log.d("TAG", "uploadMedia frag: BrowsPathFile - " + BrowsPathFile);
                                    // An upload failure for one path is ignored, and the loop goes
                                    // on to the next path.
                                    try {
                                        commonCode.UploadNotificationMediaFiles_Notification(NotificationId, arrPictureNames, arrRecordingNames, arrPictureNames, SelectedFiles, BrowsPathFile);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                    }
                }
                if (PPendingJob.className == null) {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully");
                } else {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully" + " for class: " + PPendingJob.className + " submitted");
                }
            } catch (Exception ex) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
            }
        }
    }


    /**
     * Sends a student's queued assignment upload to UploadStudentAssignment, reading the row by
     * EntityID from the same notification table. The ScopeValue column is sent as the
     * AssignmentId, and no session id or IMEI is added to this body.
     */
    private void UploadAssignment(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;

        HashMap<String, String> UploadAssignment = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID(PPendingJob.EntityID);
        if (UploadAssignment.size() > 0) {
            String strSelectedFiles = UploadAssignment.get("SelectedFiles");
            if (strSelectedFiles.length() > 0) {
                SelectedFiles.clear();
                String[] arraySelectedfils = strSelectedFiles.split(",");
                for (int r = 0; r < arraySelectedfils.length; r++) {
                    SelectedFiles.add(arraySelectedfils[r]);
                }
            }
            try {
                jsonobject = new JSONObject();
                jsonobject.put("AssignmentId", UploadAssignment.get("ScopeValue"));
                jsonobject.put("Message", UploadAssignment.get("Messege"));
                jsonobject.put("attachedPictures", UploadAssignment.get("Picturnames"));
                jsonobject.put("attachedMedia", UploadAssignment.get("MediaNames"));
                jsonobject.put("InstituteId", PPendingJob.InstituteId);
                jsonobject.put("UserId", UploadAssignment.get("UserId"));
            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
            }

            String strResult = "";
            // The "d" value read below is used only in log lines; a reply that is not JSON or
            // lacks "d" leaves the job pending.
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "UploadStudentAssignment", jsonobject.toString());
            try {
                JSONObject tempJsonObject = new JSONObject(strResult);
                String NotificationId = tempJsonObject.getString("d");

                ArrayList<String> arrPictureNames = new ArrayList<>();
                ArrayList<String> arrRecordingNames = new ArrayList<>();
                if (UploadAssignment.get("Picturnames") != null && UploadAssignment.get("Picturnames").length() > 0) {
                    // Names are split on '/' here, not on '|' as in the other notification
                    // methods; "a.jpg/b.amr" gives one picture and one recording.
                    String[] strarrPicture = UploadAssignment.get("Picturnames").split("/");
                    for (int i = 0; i < strarrPicture.length; i++) {
                        if (getfileTypeFromName(strarrPicture[i]).equals("Audio") || getfileTypeFromName(strarrPicture[i]).equals("Recording")) {
                            arrRecordingNames.add(strarrPicture[i]);
                        } else if (getfileTypeFromName(strarrPicture[i]).equals("Image")) {
                            arrPictureNames.add(strarrPicture[i]);
                        }
                    }
                }

                dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");
                String isOnlyCameraOrAudio = UploadAssignment.get("CaptureStatus");
                String filepathbrowse[];
                filepathbrowse = SplitedpathFileOrPath(UploadAssignment.get("MediaNames"));
                HashMap<Integer, String> SelectedIds = new HashMap<>();
                int browseLength = filepathbrowse.length;
                if (isOnlyCameraOrAudio.equals("true")) {
                    browseLength = 2;
                }
                for (int i = 0; i < browseLength; i++) {
                    if (browseLength > 0) {
                        String s1 = filepathbrowse[0];


                        if (browseLength > 1) {
                            if (i == 0) {
                                continue;
                            } else {
                                String BrowsPathFile = null;
                                {
                                    try {
                                        BrowsPathFile = filepathbrowse[i];
                                    } catch (Exception e) {
                                        BrowsPathFile = "";
                                    }
                                    Log.d("TAG", "uploadMedia frag: notificationId - " + NotificationId);
                                    Log.d("TAG", "uploadMedia frag: arrPictureNames - " + arrPictureNames.size());
                                    Log.d("TAG", "uploadMedia frag: arrRecordingNames - " + arrRecordingNames.size());
                                    Log.d("TAG", "uploadMedia frag: SelectedFiles - " + SelectedFiles.size());
                                    Log.d("TAG", "uploadMedia frag: BrowsPathFile - " + BrowsPathFile);
                                    try {
                                        // Uploads are keyed by the session InstituteId rather than
                                        // by a returned id; failures are ignored for each path.
                                        commonCode.UploadNotificationAssigenmtMediaFiles(InstituteId, arrPictureNames, arrRecordingNames, arrPictureNames, SelectedFiles, BrowsPathFile);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
                if (PPendingJob.className == null) {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully");
                } else {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully" + " for class: " + PPendingJob.className + " submitted");
                }
            } catch (Exception ex) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
            }
        }
    }

    /**
     * Starts a discussion: EntityType "GeneralDiscussion" posts to StartGeneralDiscussion and
     * "DiscussionSubject" to SyllabusOnDiscussion, with the same body. The ClassName column is
     * sent as ClassTeacherId and ScopeValue as UserData. Closing, uploading and the confirmation
     * then follow SubmitNotificationForUser.
     */
    private void StartGeneralDiscussion(PPendingJob PPendingJob) {

        JSONObject jsonobject = null;
        String Strtype="";

        Strtype=PPendingJob.EntityType;
        HashMap<String, String> notificationMap = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID(PPendingJob.EntityID);
        if (notificationMap.size() > 0) {
            String strSelectedFiles = notificationMap.get("SelectedFiles");
            if (strSelectedFiles.length() > 0) {
                SelectedFiles.clear();
                String[] arraySelectedfils = strSelectedFiles.split(",");
                for (int r = 0; r < arraySelectedfils.length; r++) {
                    SelectedFiles.add(arraySelectedfils[r]);
                }
            }
            try {
                jsonobject = new JSONObject();
                jsonobject.put("ScopeType", notificationMap.get("ScopeType"));
                jsonobject.put("ScopeValue", "");
                jsonobject.put("Message", notificationMap.get("Messege"));
                jsonobject.put("Title", notificationMap.get("title"));
                jsonobject.put("attachedPictures", notificationMap.get("Picturnames"));
                jsonobject.put("attachedMedia", notificationMap.get("MediaNames"));
                jsonobject.put("InstituteId", PPendingJob.InstituteId);
                jsonobject.put("UserId", notificationMap.get("UserId"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("UserData", notificationMap.get("ScopeValue"));
                jsonobject.put("ClassTeacherId", notificationMap.get("ClassName"));
            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
            }

            String strResult = "";
            // Any EntityType other than "GeneralDiscussion" takes the SyllabusOnDiscussion branch.
            if(Strtype.equals("GeneralDiscussion")) {
                strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "StartGeneralDiscussion", jsonobject.toString());
                commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);
            }
            else{
                strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "SyllabusOnDiscussion", jsonobject.toString());
                commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitSyllabusOnDiscussionNotification, notifications submitted successfully Result : " + strResult);
            }
            Log.d("TAG", "SubmitNotificationForUser: strResult notifications -" + strResult);
            //----------------------// submit notification images here
            try {
                JSONObject tempJsonObject = new JSONObject(strResult);
                String NotificationId = tempJsonObject.getString("d");

                ArrayList<String> arrPictureNames = new ArrayList<>();
                ArrayList<String> arrRecordingNames = new ArrayList<>();
                if (notificationMap.get("Picturnames") != null && notificationMap.get("Picturnames").length() > 0) {
                    String[] strarrPicture = notificationMap.get("Picturnames").split("\\|");
                    for (int i = 0; i < strarrPicture.length; i++) {
                        if (getfileTypeFromName(strarrPicture[i]).equals("Audio") || getfileTypeFromName(strarrPicture[i]).equals("Recording")) {
                            arrRecordingNames.add(strarrPicture[i]);
                        } else if (getfileTypeFromName(strarrPicture[i]).equals("Image")) {
                            arrPictureNames.add(strarrPicture[i]);
                        }
                    }

                }

                // Closed before the uploads, as in the other notification methods.
                dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");
                String isOnlyCameraOrAudio = notificationMap.get("CaptureStatus");
                Log.d("TAG", "SubmitNotification: isOnlyCameraOrAudio - " + isOnlyCameraOrAudio);
                String filepathbrowse[];
                filepathbrowse = SplitedpathFileOrPath(notificationMap.get("MediaNames"));
                HashMap<Integer, String> SelectedIds = new HashMap<>();
                int browseLength = filepathbrowse.length;
                if (isOnlyCameraOrAudio.equals("true")) {
                    browseLength = 2;

                }

                for (int i = 0; i < browseLength; i++) {
                    if (browseLength > 0) {
                        String s1 = filepathbrowse[0];


                        if (browseLength > 1) {
                            if (i == 0) {
                                continue;
                            } else {
                                String BrowsPathFile = null;
                                {
                                    try {
                                        BrowsPathFile = filepathbrowse[i];


                                    } catch (Exception e) {
                                        BrowsPathFile = "";
                                    }
                                    Log.d("TAG", "uploadMedia frag: notificationId - " + NotificationId);
                                    Log.d("TAG", "uploadMedia frag: arrPictureNames - " + arrPictureNames.size());
                                    Log.d("TAG", "uploadMedia frag: arrRecordingNames - " + arrRecordingNames.size());
                                    Log.d("TAG", "uploadMedia frag: SelectedFiles - " + SelectedFiles.size());
                                    Log.d("TAG", "uploadMedia frag: BrowsPathFile - " + BrowsPathFile);
                                    try {
                                        commonCode.UploadNotificationMediaFiles_Notification(NotificationId, arrPictureNames, arrRecordingNames, arrPictureNames, SelectedFiles, BrowsPathFile);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                    }
                }

                if (PPendingJob.className == null) {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully");
                } else {
                    sendNotification(PPendingJob.EntityType + " Submitted", PPendingJob.EntityType + " has been sent successfully" + " for class: " + PPendingJob.className + " submitted");
                }
            } catch (Exception ex) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
            }
        }
    }

    /**
     * Sends a birthday wish through SendBirthdayWishNotification. The ClassName column is sent as
     * NotificationId and is also passed to StoreBirthFlag, with the id the server returns and the
     * flag "True". The job is closed after StoreBirthFlag returns; a flag reply that fails to
     * parse is only logged inside it.
     */
    private void BirthdayNotification(PPendingJob PPendingJob) {

        JSONObject jsonobject = null;
        String Flag="True";

        HashMap<String, String> notificationMap = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID(PPendingJob.EntityID);
        if (notificationMap.size() > 0) {
            String strSelectedFiles = notificationMap.get("SelectedFiles");
            String Class=notificationMap.get("ClassName");

            if (strSelectedFiles.length() > 0) {
                SelectedFiles.clear();
                String[] arraySelectedfils = strSelectedFiles.split(",");
                for (int r = 0; r < arraySelectedfils.length; r++) {
                    SelectedFiles.add(arraySelectedfils[r]);
                }
            }
            try {
                jsonobject = new JSONObject();
                jsonobject.put("ScopeType", notificationMap.get("ScopeType"));
                jsonobject.put("ScopeValue", "");
                jsonobject.put("Message", notificationMap.get("Messege"));
                jsonobject.put("Title", notificationMap.get("title"));
                jsonobject.put("attachedPictures", notificationMap.get("Picturnames"));
                jsonobject.put("attachedMedia", notificationMap.get("MediaNames"));
                jsonobject.put("InstituteId", PPendingJob.InstituteId);
                jsonobject.put("UserId", notificationMap.get("UserId"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("UserData", notificationMap.get("ScopeValue"));
                jsonobject.put("NotificationId", notificationMap.get("ClassName"));
            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
            }

            String strResult = "";

            strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "SendBirthdayWishNotification", jsonobject.toString());
            commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);

            Log.d("TAG", "SubmitNotificationForUser: strResult notifications -" + strResult);
            try {
                JSONObject tempJsonObject = new JSONObject(strResult);
                String UNotificationId = tempJsonObject.getString("d");
                // Runs when the returned id is non-empty.
                if (!UNotificationId.equals("") || UNotificationId.equals(null)) {
                    StoreBirthFlag(Class,UNotificationId,Flag);
                }

                // A reply without "d" skips both the flag call and this status update, so the job
                // stays pending.
                dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");
            } catch (Exception ex) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
            }
        }
    }

    /**
     * Posts the birthday flag to UpdateNotificationIdFlag. The parameter named Notification is
     * sent under the key NotificationId, and the parameter NotificationId under UNotificationId.
     * The reply's "d" is read but not acted on, and parse failures are only logged.
     */
    private void StoreBirthFlag(String Notification, String NotificationId,String flag) {
        JSONObject localJSONObject = null;
        try {
            localJSONObject = new JSONObject();
            localJSONObject.put("NotificationId", Notification);
            localJSONObject.put("UNotificationId", NotificationId);
            localJSONObject.put("Flag", flag);
        } catch (Exception e) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
        }
        String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "UpdateNotificationIdFlag", localJSONObject.toString());
        try {
            JSONObject jsonResponse = new JSONObject(strResult);
            String jsonReturnData = jsonResponse.getString("d");
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
        }

    }


    /**
     * Registers the device token with SaveAppRegisterDetails_V1, reading it from
     * LoginActivity.TokenId. Only the exact "d" reply "MobileRegisterKey is inserted
     * successfully." sets MainActivity.SucessFlag to "True"; any other reply leaves the flag
     * unchanged.
     */
    private void SendFCMTokenToServer() {
        JSONObject localJSONObject = null;
        try {
            localJSONObject = new JSONObject();
            localJSONObject.put("regId", LoginActivity.TokenId);
            localJSONObject.put("IMEI", strIME);
            localJSONObject.put("strInstituteId", InstituteId);
            localJSONObject.put("strUserId", UserId);
            localJSONObject.put("GCMAPIkey", "YOUR_GCM_API_KEY");
            localJSONObject.put("strProjectId", "YOUR_PROJECT_ID");
            localJSONObject.put("SessionID", SessionId);
        } catch (Exception e) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
        }
        String strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "SaveAppRegisterDetails_V1", localJSONObject.toString());
        try {
            JSONObject jsonResponse = new JSONObject(strResult);
            String jsonReturnData = jsonResponse.getString("d");
            if (jsonReturnData.equals("MobileRegisterKey is inserted successfully.")) {
                MainActivity.SucessFlag = "True";
            }
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
        }
    }

    /**
     * Posts a visitor confirmation to SendVistorConfiromationNotification, with ScopeValue as
     * UserData. The returned "d" is kept in the static NotificationId before the job is closed; no
     * files are uploaded and SelectedFiles is not read.
     */
    private void SubmitNotificationForTeacherOrStudent(PPendingJob PPendingJob) {
        JSONObject jsonobject = null;

        HashMap<String, String> notificationMap = dbHelperExamDetails.getTeacherPendingNotificationDetailsByID(PPendingJob.EntityID);
        if (notificationMap.size() > 0) {
            try {
                jsonobject = new JSONObject();
                jsonobject.put("ScopeType", notificationMap.get("ScopeType"));
                jsonobject.put("ScopeValue", "");
                jsonobject.put("Message", notificationMap.get("Messege"));
                jsonobject.put("Title", notificationMap.get("title"));
                jsonobject.put("attachedPictures", notificationMap.get("Picturnames"));
                jsonobject.put("attachedMedia", notificationMap.get("MediaNames"));
                jsonobject.put("InstituteId", PPendingJob.InstituteId);
                jsonobject.put("UserId", notificationMap.get("UserId"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("UserData", notificationMap.get("ScopeValue"));
            } catch (Exception e) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", e.getMessage());
            }

            String strResult = "";
            strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "SendVistorConfiromationNotification", jsonobject.toString());
            commonCode.writeToFile("PendingTaskSynchronisation ", " SubmitNotification, notifications submitted successfully Result : " + strResult);
            Log.d("TAG", "SubmitNotificationForUser: strResult notifications -" + strResult);
            try {
                JSONObject tempJsonObject = new JSONObject(strResult);
                String notificationId = tempJsonObject.getString("d");

                NotificationId = notificationId;
                dbHelperExamDetails.updatePendingAttendance(PPendingJob.EntityID, UserId, "Submitted");

            } catch (Exception ex) {
                commonCode.writeToFile("PendingTaskSynchronisation  SubmitNotification", ex.getMessage());
            }
        }
    }

    /**
     * Splits on '$' and returns the parts; a null argument throws inside the try, and an empty
     * array is returned. Example: "names$/p1$/p2" gives three parts. String.split drops trailing
     * empty strings, so "names$" gives one part, and an empty string gives one empty part.
     */
    String[] SplitedpathFileOrPath(String str) {
        String[] fileName = new String[0];
        try {
            fileName = str.split("\\$");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileName;
    }

    /**
     * Shows a local confirmation on a fixed channel. On API 26 and above the channel is created on
     * every call; creating a channel with an existing id keeps the settings it already has, and
     * the channel's lights and vibration apply instead of the builder's. The fixed id 1 makes each
     * notification replace the previous one.
     */
    @SuppressLint("WrongConstant")
    private void sendNotification(String title, String msg) {
        final int NOTIFICATION_ID = 1;
        final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // On versions below API 26 these builder settings supply the vibration and the default
        // notification sound.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setVibrate(new long[]{0, 100, 100, 100, 100, 100})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.verifer_noti_logo)
                .setContentTitle(title)
                .setContentText(msg);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Splits a stored file string into the shared lists: the part before the first '$' is a comma
     * list of names, and the second '$' part, if any, becomes BrowseFilePath. Example:
     * "a.jpg,b.amr,c.mp4$/dir" gives images [a.jpg], audio [b.amr], video [c.mp4] and
     * BrowseFilePath "/dir".
     */
    public void getfilenames(String strFiles) {

        String[] TempfileName;
        String filenameforspliting;
        String[] strTemp = new String[0];
        try {
            TempfileName = SplitedpathFileOrPath(strFiles);
            if (TempfileName.length > 0) {
                filenameforspliting = TempfileName[0];
                if (TempfileName.length > 1) {
                    BrowseFilePath = TempfileName[1];
                }
                strTemp = filenameforspliting.split(",");
            }
            // The lists are cleared even when the string is null or empty, so a job without files
            // uploads none of the previous job's.
            AudioFileNames.clear();
            VideoFileNames.clear();
            ImageFileNames.clear();
            for (int n = 0; n < strTemp.length; n++) {
                String tempName = strTemp[n];
                // Matching is by substring, in this order. A name with none of these extensions,
                // such as a .pdf, is left out of all three lists, and an upper-case ".PNG" is not
                // matched here.
                if (tempName.contains(".3gpp") || tempName.contains(".amr")) {
                    AudioFileNames.add(tempName);
                } else if (tempName.contains(".mp4")) {
                    VideoFileNames.add(tempName);
                } else if ((tempName.contains(".jpg")) || (tempName.contains(".JPG")) || (tempName.contains(".jpeg")) || tempName.contains(".JPEG") || tempName.contains(".png")) {
                    ImageFileNames.add(tempName);
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation ", " getPendingJob :  getfilenames() :" + strFiles + " : " + ex.getMessage());
        }
    }

    /**
     * Classifies a name by the extension MimeTypeMap.getFileExtensionFromUrl extracts: 3gpp or amr
     * give "Recording", mp4 gives "Audio", jpg, jpeg or png in lower or upper case give "Image",
     * and anything else gives "Other". A null name throws, and "" is returned. The notification
     * methods put "Audio" and "Recording" names in their recording list and "Image" names in their
     * picture list.
     */
    public String getfileTypeFromName(String FileName) {
        String tempName;
        String fileType = "";
        try {
            tempName = MimeTypeMap.getFileExtensionFromUrl(FileName.toString());
            if (tempName.contains("3gpp") || tempName.contains("amr")) {
                fileType = "Recording";
            } else if (tempName.contains("mp4")) {
                fileType = "Audio";
            } else if ((tempName.contains("jpg")) || (tempName.contains("JPG")) || (tempName.contains("jpeg")) || (tempName.contains("JPEG")) || (tempName.endsWith("PNG"))||(tempName.endsWith("png"))) {
                fileType = "Image";
            } else {
                fileType = "Other";
            }
        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation ", " getPendingJob :  getfileTypeFromName() :" + FileName + " : " + ex.getMessage());
        }

        return fileType;
    }

    public void sessionLogOut(String str) {
        if (str.equals("Invalid Session!")) {

        }
    }
}
