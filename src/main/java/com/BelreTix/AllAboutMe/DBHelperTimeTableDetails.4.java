package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads and deletes the offline timetable, pending-job and notification rows for the app. Every
 * read uses "select *" and picks columns by position, so each index below depends on the column
 * order of its table. Adding, removing or reordering a table column shifts these indices.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {
    /**
     * Every list method stores its result in this shared field and the row maps in "map". Each
     * call starts a new list, so a list returned earlier is not refilled by a later call.
     */
    ArrayList<HashMap<String, String>> arrMap;
    HashMap<String, String> map;
    int noticount=0;
    CommonCode commonCode=new CommonCode();
    /**
     * Kept between calls. If isPendingTask fails, it returns the value left here by the previous
     * call, or false if it has never run.
     */
    boolean status=false;

    // This method retrieves previous day timetable entries by user id.
    public ArrayList<HashMap<String, String>> getDbPreviousDateTimeTableByUserId(String strUserid) {
        arrMap = new ArrayList<HashMap<String, String>>();

        try {
            String selectQuery = "select * from PreviousDateTimeTableDetails where UserId=?" +
                    " ORDER BY start Asc";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserid)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map = new HashMap<String, String>();
                    map.put("id", cursor.getString(0));
                    map.put("title", cursor.getString(1));
                    map.put("start", cursor.getString(2));
                    map.put("end", cursor.getString(3));
                    map.put("AttendanceStatus", cursor.getString(4));
                    map.put("description1", cursor.getString(6));
                    map.put("description2", cursor.getString(7));
                    map.put("description3", cursor.getString(8));
                    map.put("description4", cursor.getString(9));
                    map.put("description5", cursor.getString(10));
                    map.put("CURRENTDATE", cursor.getString(11));
                    map.put("STARTTIME", cursor.getString(12));
                    map.put("className", cursor.getString(13));
                    // A fixed marker for rows from the previous-day table, not a column value. Its
                    // spelling is the string callers receive.
                    map.put("Status","Privous");
                    map.put("description6", cursor.getString(18));
                    map.put("description7", cursor.getString(19));
                    map.put("description8", cursor.getString(20));
                    map.put("description9", cursor.getString(21));
                    map.put("description10", cursor.getString(22));
                    map.put("description11", cursor.getString(23));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Failures are written to the log file instead of being thrown, so callers cannot tell
            // an empty result from a failed read.
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }

        return arrMap;
    }

    //Delete the existing timetable details.
    public void deleteOldTimeTable(String UserId, String InstituteID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.delete("TimeTableDetails", "UserId = ? ", new String[]{UserId});
        db.delete("PreviousDateTimeTableDetails", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherClassesAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherSubjectAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("CourseUnitSubjectTeachingPlanDetails", "InstituteId = ? ", new String[]{InstituteID});
    }

    //Delete the existing timetable details, keeping the previous day entries.
    public void FirstdeleteOldTimeTable(String UserId, String InstituteID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.delete("TimeTableDetails", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherClassesAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherSubjectAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("CourseUnitSubjectTeachingPlanDetails", "InstituteId = ? ", new String[]{InstituteID});
    }

    //Get the pending job by entity id and user id.
    public HashMap<String, String> getpendingJobsByEntityId(String strUserid, String EntityId) {
        String selectQuery = "select * from Pending_Batctjobs where EntityID=? and UserId=?";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(EntityId), String.valueOf(strUserid)});
        int sd = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("EntityID", cursor.getString(0));
                map.put("EntityType", cursor.getString(1));
                map.put("ClassCourseId", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("Date", cursor.getString(4));
                map.put("UserId", cursor.getString(5));
                map.put("CourseSubjectPlanActivityId", cursor.getString(6));
                map.put("EventStatus", cursor.getString(7));
                map.put("className", cursor.getString(8));
                map.put("subjectName", cursor.getString(9));
            } while (cursor.moveToNext());
        }
        return map;
    }

    //Check whether any pending job has the given status.
    public boolean isPendingTask(String status1) {

        try {
            String selectQuery = "select * from Pending_Batctjobs where EventStatus=? ORDER BY date(Date) DESC";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status1)});
            // An empty result leaves status false. Any failure keeps the earlier value.
            if (cursor.getCount() > 0) {
                status = true;
            } else {
                status = false;
            }

        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  getPendingJob", ex.getMessage());
        }
        return status;
    }

    //Get pending batch jobs with the given status.
    public ArrayList<HashMap<String, String>> getPendingBAchJobs(String strUserid, String strEventStatus) {
        String selectQuery = "select * from Pending_Batctjobs where EventStatus=? ";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strEventStatus)});
        int sd = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("EntityID", cursor.getString(0));
                map.put("EntityType", cursor.getString(1));
                map.put("ClassCourseId", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("Date", cursor.getString(4));
                map.put("UserId", cursor.getString(5));
                map.put("CourseSubjectPlanActivityId", cursor.getString(6));
                map.put("EventStatus", cursor.getString(7));
                map.put("className", cursor.getString(8));
                map.put("subjectName", cursor.getString(9));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    //Get pending update assignment jobs.
    public PUpdatePendingJob getPendingUpdateBAchJobs(String status) {

        PUpdatePendingJob PUpdatePendingJob = null;
        // LIMIT 1 means at most one row is read. The result is null when no assignment update has
        // this status.
        String selectQuery = "select * from TeacherPendingAssignmentUpdatedetails where EventStatus=? Limit 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        int sd = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                PUpdatePendingJob = new PUpdatePendingJob();
                PUpdatePendingJob.AssignmentID = cursor.getString(0);
                PUpdatePendingJob.AssignmentEntityID = cursor.getString(1);
                PUpdatePendingJob.EntityID = cursor.getString(2);
                PUpdatePendingJob.UserId = cursor.getString(3);
                PUpdatePendingJob.AssignmentDetails = cursor.getString(4);
                PUpdatePendingJob.filename = cursor.getString(5);
                PUpdatePendingJob.CourseClassIdforUpdate = cursor.getString(6);
                PUpdatePendingJob.Date = cursor.getString(7);
                PUpdatePendingJob.CourseUnitSubjectId = cursor.getString(8);
                PUpdatePendingJob.SelectedFiles = cursor.getString(9);
                PUpdatePendingJob.EventStatus = cursor.getString(10);
                PUpdatePendingJob.EntityType = cursor.getString(11);
                PUpdatePendingJob.className = cursor.getString(12);
                PUpdatePendingJob.subjectName = cursor.getString(13);
            } while (cursor.moveToNext());
        }
        return PUpdatePendingJob;
    }

    //Get a pending job with the given status.
    public PPendingJob getPendingBAchJobs(String status) {

        PPendingJob PPendingJob = null;
        // Rows are sorted newest date first, and the loop keeps overwriting the result, so the
        // caller gets the last row, which is the oldest. SQLite treats NULL as the lowest value,
        // so a row whose Date does not parse as a date comes last in DESC order and is the one
        // returned.
        String selectQuery = "select * from Pending_Batctjobs where EventStatus=? ORDER BY date(Date) DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        int sd = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                PPendingJob = new PPendingJob();
                PPendingJob.EntityID = cursor.getString(0);
                PPendingJob.EntityType = cursor.getString(1);
                PPendingJob.ClassCourseId = cursor.getString(2);
                PPendingJob.InstituteId = cursor.getString(3);
                PPendingJob.Date = cursor.getString(4);
                PPendingJob.UserId = cursor.getString(5);
                PPendingJob.CourseSubjectPlanActivityId = cursor.getString(6);
                PPendingJob.EventStatus = cursor.getString(7);
                PPendingJob.className = cursor.getString(8);
                PPendingJob.subjectName = cursor.getString(9);
            } while (cursor.moveToNext());
        }
        return PPendingJob;
    }

    //Check the pending job is submitted or not.
    public boolean checkpendingJobSubmitted(String strUserid, String EntityID) {
        boolean isSubmitted = false;
        // The result reflects only the last matching row. For example, with rows "Submitted" then
        // "Pending", the result is false. With no matching row, the result is false.
        String selectQuery = "select * from Pending_Batctjobs where EntityID=? and UserId=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(EntityID), String.valueOf(strUserid)});
        if (cursor.moveToFirst()) {
            do {
                // The comparison is exact and case-sensitive. Each matching row needs a non-null
                // EventStatus at column 7, because equals is called on it.
                if (cursor.getString(7).equals("Submitted")) {
                    isSubmitted = true;
                } else {
                    isSubmitted = false;
                }
            } while (cursor.moveToNext());
        }
        int sd = cursor.getCount();
        return isSubmitted;
    }

    //Get the pending attendance submitted details.
    public ArrayList<HashMap<String, String>> getPendingAttendance_Details(String strUserid, String EntityID) {
        String selectQuery = "select * from Teacher_Attendance_status where EntityID=? ";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(EntityID)});
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AttendanceEntityID", cursor.getString(0));
                map.put("EntityID", cursor.getString(1));
                map.put("UserId", cursor.getString(2));
                map.put("Attendance", cursor.getString(3));
                map.put("ActualActivity", cursor.getString(4));
                map.put("filename", cursor.getString(5));
                map.put("ClassCourseId", cursor.getString(6));
                map.put("Date", cursor.getString(7));
                map.put("STARTTIME", cursor.getString(8));
                map.put("ENDTIME", cursor.getString(9));
                map.put("SyllabusCovered", cursor.getString(10));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    //Update the pending attendance submitted status.
    public void updatePendingAttendance(String strEntityId, String strUserid, String strEventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("EventStatus", strEventStatus);
        // Every Pending_Batctjobs row with this EntityID gets the new status, whatever its UserId.
        long rownum = db.update("Pending_Batctjobs", values, "EntityID = ?", new String[]{strEntityId});

    }

    //Update the pending assignment submitted status.
    public void updatePendingAssignment(String strAssignmentID, String strEventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("EventStatus", strEventStatus);
        long rownum = db.update("TeacherPendingAssignmentUpdatedetails", values, "AssignmentID = ?", new String[]{strAssignmentID});

    }

    //Delete the attendence submitted details.
    public void DeleteAttendanceSubmitted(String strEntityId, String strUserid, String strEventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The selection lists UserId before EntityID, so the arguments must stay in that order.
        long rownum = db.delete("Teacher_Attendance_status", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});

    }

    //Delete the assignment submitted details.
    public void DeleteAssignmentSubmitted(String strEntityId, String strUserid, String strEventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The arguments follow the placeholder order: UserId, then EntityID.
        long rownum = db.delete("TeacherPendingAssignmentdetails", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});

    }

    //Delete the student exam assesment submitted details.
    public void DeleteStudentExamAssesmentSubmitted(String strEntityId, String strUserid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The arguments follow the placeholder order: UserId, then EntityID.
        long rownum = db.delete("StudentAssesmentPendingJob", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});

    }

    //Get circular by id.
    public PcircularDetails getcircularbyid(String circularID, String strUserid) {
        PcircularDetails circularDetails = null;
        try {
            String selectQuery = "select * from Notification where  UserId=? and ListNotificationId=?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserid), String.valueOf(circularID)});
            if (cursor.moveToFirst()) {
                do {
                    circularDetails = new PcircularDetails();
                    circularDetails.ListNotificationId = cursor.getString(1);
                    circularDetails.CurrentYear = cursor.getString(2);
                    circularDetails.PublisherDossierId = cursor.getString(3);
                    circularDetails.UserId = cursor.getString(4);
                    circularDetails.NotificationEvent = cursor.getString(5);
                    circularDetails.InstituteId = cursor.getString(6);
                    circularDetails.DatePosted = cursor.getString(7);
                    circularDetails.TimeToLive = cursor.getString(8);
                    circularDetails.EventStartDate = cursor.getString(9);
                    circularDetails.EventEndDate = cursor.getString(10);
                    circularDetails.Saved_Date = cursor.getString(11);
                    circularDetails.IsImportant = cursor.getString(12);
                    circularDetails.AlertModule_Type = cursor.getString(13);
                    circularDetails.Importance = cursor.getString(14);
                    circularDetails.LinkUrl = cursor.getString(15);
                    circularDetails.LinkUrlPostParameters = cursor.getString(16);
                    circularDetails.NotificationTextShortDesc = cursor.getString(17);
                    circularDetails.NotificationTextLongDesc = cursor.getString(18);
                    circularDetails.Status = cursor.getString(19);
                    circularDetails.NotificationScope = cursor.getString(20);
                    circularDetails.ApproveId = cursor.getString(21);
                    circularDetails.ApprovedDate = cursor.getString(22);
                    circularDetails.Param1 = cursor.getString(23);
                    circularDetails.Param2 = cursor.getString(24);
                    circularDetails.Param3 = cursor.getString(25);
                    circularDetails.Param4 = cursor.getString(26);
                    circularDetails.Param5 = cursor.getString(27);
                    circularDetails.Param6 = cursor.getString(28);
                    circularDetails.Likes = cursor.getString(29);
                    circularDetails.Dislikes = cursor.getString(30);
                    circularDetails.Processed = cursor.getString(31);
                    circularDetails.Offensive = cursor.getString(32);
                    circularDetails.NotificationScopeDetails = cursor.getString(33);
                    circularDetails.Param7 = cursor.getString(34);
                    circularDetails.ApprovePostScope = cursor.getString(35);
                    circularDetails.ApproveScopeDesc = cursor.getString(36);
                    circularDetails.SubstitutionParams = cursor.getString(37);
                    circularDetails.PublisherNameNew = cursor.getString(38);
                    // Column 40 is not copied into this object, although the gallery reads it as
                    // LastPollTime.
                    circularDetails.TotalRecords = cursor.getString(39);
                    circularDetails.TotalRecords = cursor.getString(39);
                    circularDetails.TotalRecords = cursor.getString(39);
                    circularDetails.IsAcknowledgeble = cursor.getString(41);
                    circularDetails.TargetUserId = cursor.getString(42);
                } while (cursor.moveToNext());
            }
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return circularDetails;
    }

    //Get all the notification.
    public ArrayList<HashMap<String, String>> getNotificationGallery(String strUserid, String AlertModule_Type,
       String circularIDfortoday, ArrayList<String> todayarr,String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Notification ";
        ArrayList<String> selectArgs = new ArrayList<String>();
        // The " and ..." filters below extend this where clause, so strUserid must be non-empty
        // whenever a type filter or todayarr is used. A null strUserid throws before the try
        // block.
        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            selectArgs.add(strUserid);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // With an empty todayarr, all matching notifications are returned, newest DatePosted
            // first, and noticount is set to the total. The per-id branch leaves noticount
            // unchanged.
            if(todayarr.size()<=0) {
                if (!AlertModule_Type.equals("")) {
                    selectQuery = selectQuery + " and AlertModule_Type=?";
                    selectArgs.add(AlertModule_Type);
                }
                selectQuery = selectQuery + " ORDER BY DatePosted  DESC";
                Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
                int count=cursor.getCount();
                noticount=count;
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", cursor.getString(1));
                        map.put("CurrentYear", cursor.getString(2));
                        map.put("PublisherDossierId", cursor.getString(3));
                        map.put("UserId", cursor.getString(4));
                        map.put("NotificationEvent", cursor.getString(5));
                        map.put("InstituteId", cursor.getString(6));
                        map.put("DatePosted", cursor.getString(7));
                        map.put("TimeToLive", cursor.getString(8));
                        map.put("EventStartDate", cursor.getString(9));
                        map.put("EventEndDate", cursor.getString(10));
                        map.put("Saved_Date", cursor.getString(11));
                        map.put("IsImportant", cursor.getString(12));
                        map.put("AlertModule_Type", cursor.getString(13));
                        map.put("Importance", cursor.getString(14));
                        map.put("LinkUrl", cursor.getString(15));
                        map.put("LinkUrlPostParameters", cursor.getString(16));
                        map.put("NotificationTextShortDesc", cursor.getString(17));
                        map.put("NotificationTextLongDesc", cursor.getString(18));
                        map.put("Status", cursor.getString(19));
                        map.put("NotificationScope", cursor.getString(20));
                        map.put("ApproveId", cursor.getString(21));
                        map.put("ApprovedDate", cursor.getString(22));
                        map.put("Param1", cursor.getString(23));
                        map.put("Param2", cursor.getString(24));
                        map.put("Param3", cursor.getString(25));
                        map.put("Param4", cursor.getString(26));
                        map.put("Param5", cursor.getString(27));
                        map.put("Param6", cursor.getString(28));
                        map.put("Likes", cursor.getString(29));
                        map.put("Dislikes", cursor.getString(30));
                        map.put("Processed", cursor.getString(31));
                        map.put("Offensive", cursor.getString(32));
                        map.put("NotificationScopeDetails", cursor.getString(33));
                        map.put("Param7", cursor.getString(34));
                        map.put("ApprovePostScope", cursor.getString(35));
                        map.put("ApproveScopeDesc", cursor.getString(36));
                        map.put("SubstitutionParams", cursor.getString(37));
                        map.put("PublisherNameNew", cursor.getString(38));
                        map.put("TotalRecords", cursor.getString(39));
                        map.put("LastPollTime", cursor.getString(40));
                        map.put("IsAcknowledgeble", cursor.getString(41));
                        map.put("TargetUserId", cursor.getString(42));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }else{
                // Each id in todayarr is queried on its own, and the results are appended in the
                // order of todayarr. The ORDER BY sorts only the rows of one id, not the combined
                // list.
                for (int amap=0;amap<todayarr.size();amap++) {
                    String s = todayarr.get(amap);
                    String selectquery2="";
                    // The argument list is copied on each pass, so every query starts with only
                    // the UserId argument and the ids from earlier passes are not carried over.
                    ArrayList<String> selectArgs2 = new ArrayList<String>(selectArgs);
                    // The "Todaycircular" path matches the id as given and also requires
                    // AlertModule_Type. The other path adds the "Notification_" prefix to the id,
                    // for example 15 becomes "Notification_15", and runs only when
                    // AlertModule_Type is empty.
                    if(circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            selectquery2 = selectQuery + " and AlertModule_Type=? and ListNotificationId=?";
                            selectArgs2.add(AlertModule_Type);
                            selectArgs2.add(String.valueOf(s));
                        }
                    }else{
                        if (AlertModule_Type.equals("")) {
                            String s1 = "Notification_" + s;
                            selectquery2 = selectQuery + " and ListNotificationId=?";
                            selectArgs2.add(s1);
                        }
                    }
                    selectquery2 = selectquery2 + " ORDER BY DatePosted  DESC";
                    Cursor cursor = db.rawQuery(selectquery2, selectArgs2.toArray(new String[0]));
                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", cursor.getString(1));
                            map.put("CurrentYear", cursor.getString(2));
                            map.put("PublisherDossierId", cursor.getString(3));
                            map.put("UserId", cursor.getString(4));
                            map.put("NotificationEvent", cursor.getString(5));
                            map.put("InstituteId", cursor.getString(6));
                            map.put("DatePosted", cursor.getString(7));
                            map.put("TimeToLive", cursor.getString(8));
                            map.put("EventStartDate", cursor.getString(9));
                            map.put("EventEndDate", cursor.getString(10));
                            map.put("Saved_Date", cursor.getString(11));
                            map.put("IsImportant", cursor.getString(12));
                            map.put("AlertModule_Type", cursor.getString(13));
                            map.put("Importance", cursor.getString(14));
                            map.put("LinkUrl", cursor.getString(15));
                            map.put("LinkUrlPostParameters", cursor.getString(16));
                            map.put("NotificationTextShortDesc", cursor.getString(17));
                            map.put("NotificationTextLongDesc", cursor.getString(18));
                            map.put("Status", cursor.getString(19));
                            map.put("NotificationScope", cursor.getString(20));
                            map.put("ApproveId", cursor.getString(21));
                            map.put("ApprovedDate", cursor.getString(22));
                            map.put("Param1", cursor.getString(23));
                            map.put("Param2", cursor.getString(24));
                            map.put("Param3", cursor.getString(25));
                            map.put("Param4", cursor.getString(26));
                            map.put("Param5", cursor.getString(27));
                            map.put("Param6", cursor.getString(28));
                            map.put("Likes", cursor.getString(29));
                            map.put("Dislikes", cursor.getString(30));
                            map.put("Processed", cursor.getString(31));
                            map.put("Offensive", cursor.getString(32));
                            map.put("NotificationScopeDetails", cursor.getString(33));
                            map.put("Param7", cursor.getString(34));
                            map.put("ApprovePostScope", cursor.getString(35));
                            map.put("ApproveScopeDesc", cursor.getString(36));
                            map.put("SubstitutionParams", cursor.getString(37));
                            map.put("PublisherNameNew", cursor.getString(38));
                            map.put("TotalRecords", cursor.getString(39));
                            map.put("LastPollTime", cursor.getString(40));
                            map.put("IsAcknowledgeble", cursor.getString(41));
                            map.put("TargetUserId", cursor.getString(42));
                            arrMap.add(map);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();

        }

        return arrMap;
    }

}
