package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Query helpers over the local tables. Every read returns a list of string maps keyed by column
 * name. Each map is filled by cursor column index, so these methods depend on the column order
 * that "select *" yields for each table.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {

    /**
     * Each query method replaces this with a new list before filling it, so a list returned
     * earlier is not changed by a later call.
     */
    ArrayList<HashMap<String, String>> arrMap;
    HashMap<String, String> map;
    /**
     * Only the branch of getNotification that runs when todayarr is empty sets this.
     * getNotificationCount reads it after that call.
     */
    int noticount = 0;
    CommonCode commonCode=new CommonCode();

    //Query for getting details of notification

    public ArrayList<HashMap<String, String>> getNotification(String strUserid,String AlertModule_Type, String circularIDfortoday, final ArrayList<String> todayarr,String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Notification ";
        ArrayList<String> selectArgs = new ArrayList<String>();

        // With an empty user id the query has no WHERE clause, so Gallery notifications are not
        // excluded. The trailing space after "Notification" keeps the later ORDER BY separated
        // from the table name.
        if (!strUserid.equals(""))
        {
            selectQuery += "where  UserId=?" + " and NotificationEvent NOT IN ('Gallery')";
            selectArgs.add(strUserid);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // When todayarr has entries, results are appended in todayarr order. Each group is
            // sorted by DatePosted, but the combined list is not sorted as a whole.
            if (todayarr.size() > 0)
            {

                for (int amap = 0; amap < todayarr.size(); amap++)
                {

                    String s = todayarr.get(amap);
                    String selectquery2="";
                    // The base arguments are copied for each entry, so placeholders added for one
                    // entry do not pile up into the next query.
                    ArrayList<String> selectArgs2 = new ArrayList<String>(selectArgs);
                    // For "Todaycircular", rows match the raw entry and the given
                    // AlertModule_Type. The query is only filled in when AlertModule_Type is
                    // non-empty.
                    if(circulartodaycheck.equals("Todaycircular"))
                    {
                        if (!AlertModule_Type.equals(""))
                        {
                            selectquery2 = selectQuery + " and AlertModule_Type=? and ListNotificationId=?";
                            selectArgs2.add(AlertModule_Type);
                            selectArgs2.add(s);
                        }
                    }
                    else
                    {
                        // Outside the "Todaycircular" case, rows match only when no
                        // AlertModule_Type is given. The entry is prefixed, so "42" is looked up
                        // as "Notification_42".
                        if (AlertModule_Type.equals(""))
                        {
                            String s1 = "Notification_"+s;
                            selectquery2 = selectQuery + " and ListNotificationId=?";
                            selectArgs2.add(s1);
                        }
                    }


                    selectquery2+=" ORDER BY DatePosted  DESC";
                    Cursor cursor = db.rawQuery(selectquery2, selectArgs2.toArray(new String[0]));

                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            // Index 0 is skipped. Indexes 1 to 42 map to these keys in the table's
                            // column order, so adding or reordering Notification columns shifts
                            // every key.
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

            } else {
                if (!AlertModule_Type.equals("")) {
                    selectQuery += " and AlertModule_Type=? ";
                    selectArgs.add(AlertModule_Type);
                }
                // There is no leading space here. This relies on the preceding text ending in a
                // space or in the closing parenthesis of the NOT IN list.
                selectQuery+="ORDER BY DatePosted  DESC";
                Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
                // This is the total number of matching rows, kept for getNotificationCount.
                int count = cursor.getCount();
                this.noticount = count;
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


        catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrMap;
    }

    //Query for updating details of table based on notificationId
    public void updateNoytificatiuonByNotificationId(ContentValues cn){
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.update("Notification",cn,"UserId = ? and ListNotificationId=?",new String[]{cn.get("UserId").toString(),cn.get("ListNotificationId").toString()});

    }


    //Query for updating circular details of table based on notificationId
    public void updateCircularByNotificationId(ContentValues cn){
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.update("Notification",cn,"UserId = ? and ListNotificationId=?",new String[]{cn.get("UserId").toString(),cn.get("ListNotificationId").toString()});

    }


    //Query for deleting details of table based on notificationId
    public void DeleteOldNotification(String Struserid, String ListNotificationId){
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("Notification","UserId = ? AND ListNotificationId=? ",new String[]{Struserid,ListNotificationId });

    }


    //get notification count (getNotification stores the row count in noticount)
    public int getNotificationCount(String strUserid)
    {
        ArrayList<String> todayarr = new ArrayList<String>();
        ArrayList<HashMap<String, String>> list = getNotification( strUserid, "", "", todayarr,"");

        return this.noticount;
    }




    //Query for getting details of student details for take attendance

    public ArrayList<HashMap<String, String>> getDbStudentforAttendance(String strInstituteId, String strCourseClassID, String strcourseClassBatchId) {
        String selectQuery;
        String[] selectArgs;
        // A null batch id returns students from every batch of the class. An empty string is not
        // null, so it filters on an empty CourseClassBatchId.
        if(strcourseClassBatchId!=null){
             selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?" + " and CourseClassBatchId=?";
             selectArgs = new String[]{strInstituteId, strCourseClassID, strcourseClassBatchId};
        }else{
              selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?";
              selectArgs = new String[]{strInstituteId, strCourseClassID};
        }

        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectArgs);
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("StudentID", cursor.getString(0));
                    map.put("InstituteId", cursor.getString(1));
                    map.put("CourseClassID", cursor.getString(2));
                    map.put("CourseClassBatchId", cursor.getString(3));
                    map.put("StudentInfo", cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            // The failure is printed and logged to file. The caller still gets the rows read so
            // far.
            e.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails",e.getMessage().toString());
        }
        return arrMap;
    }


    /**
     * With a null batch id, only institute and class are matched, and startTime, strdate,
     * activityType and courseSubjectPlanActivityId are ignored. Otherwise all seven values must
     * match. The argument order follows the placeholders: StartTime, then Date, then ActivityType.
     */
    public ArrayList<HashMap<String , String >> getDbStudentforAttendance1(String strInstituteId,String strCourseClassID,String strcourseClassBatchId,String startTime,String activityType,String strdate,String courseSubjectPlanActivityId){
            String selectQuery;
            String[] selectArgs;

        if(strcourseClassBatchId!=null){
            selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?" + " and CourseClassBatchId=?" + " and StartTime=?" + " and " + "Date=?" + " and ActivityType=?" + " and CourseSubjectPlanActivityId=?";
            selectArgs = new String[]{strInstituteId, strCourseClassID, strcourseClassBatchId, startTime, strdate, activityType, courseSubjectPlanActivityId};
        }else{
            selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?";
            selectArgs = new String[]{strInstituteId, strCourseClassID};
        }

        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectArgs);
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("StudentID", cursor.getString(0));
                    map.put("InstituteId", cursor.getString(1));
                    map.put("CourseClassID", cursor.getString(2));
                    map.put("CourseClassBatchId", cursor.getString(3));
                    map.put("StudentInfo", cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails",e.getMessage().toString());
        }
        return arrMap;
    }


    /**
     * strselectedSubjectType must not be null. Only the exact value "Optional" takes the join
     * path.
     */
    public ArrayList<HashMap<String, String>> getDbStudentforAttendanceFromStudentDetailsTimeTable(String strInstituteId, String strCourseClassID, String strcourseClassBatchId, String strselectedSubjectType, String strCourseUnitSubjectId) {
        String selectQuery;
        ArrayList<String> selectArgs = new ArrayList<String>();
        if(strselectedSubjectType.equals("Optional")){
            // For optional subjects, only students listed in StudentOptionalSubjects for the same
            // institute, class and student are kept. strCourseUnitSubjectId is matched against
            // OptionalCourseClassSubjectId.
            selectQuery = "select * from StudentDetailsTimeTable sdtt inner join StudentOptionalSubjects sos on (sdtt.InstituteId=sos.InstituteId and sdtt.CourseClassID=sos.CourseClassId and sdtt.StudentID=sos.StudentID)"+  " where sdtt.InstituteId=?" + " and sdtt.CourseClassID=?" + " and sdtt.OptionalCourseClassSubjectId=?";
            selectArgs.add(strInstituteId);
            selectArgs.add(strCourseClassID);
            selectArgs.add(strCourseUnitSubjectId);
        }else{
             selectQuery = "select * from StudentDetailsTimeTable sdtt where sdtt.InstituteId=?" + " and sdtt.CourseClassID=?";
             selectArgs.add(strInstituteId);
             selectArgs.add(strCourseClassID);
        }
         // Unlike the StudentDetails queries, both a null and an empty batch id skip the batch
         // filter here.
         if( strcourseClassBatchId!=null && strcourseClassBatchId.length()>0){
                selectQuery+=" and sdtt.CourseClassBatchId=?";
                selectArgs.add(strcourseClassBatchId);
         }


        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    // With the join, "select *" lists the sdtt columns first, so indexes 0 to 4
                    // still come from StudentDetailsTimeTable.
                    map.put("StudentID", cursor.getString(0));
                    map.put("InstituteId", cursor.getString(1));
                    map.put("CourseClassID", cursor.getString(2));
                    map.put("CourseClassBatchId", cursor.getString(3));
                    map.put("StudentInfo", cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails",e.getMessage().toString());
        }
        return arrMap;
    }


    //Query for deleting old student details based on InstituteId and courseclassId
    public void deleteOldStudentforAttendance(String strInstituteId, String strCourseClassID){
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("StudentDetails","InstituteId = ? AND  CourseClassID = ?",new String[]{strInstituteId,strCourseClassID });

    }

    //Query for getting details of pending assignment details

    public ArrayList<HashMap<String, String>> getPendingAssignment_Details(String strUserid,String EntityID) {
        // Rows are selected by EntityID only. strUserid takes no part in the filter.
        String selectQuery ="select * from TeacherPendingAssignmentdetails"+
                " where EntityID=?";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{EntityID});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssignmentEntityID", cursor.getString(0));
                map.put("EntityID", cursor.getString(1));
                map.put("UserId", cursor.getString(2));
                map.put("AssignmentDetails", cursor.getString(3));
                map.put("filename", cursor.getString(4));
                map.put("ClassCourseId", cursor.getString(5));
                map.put("Date", cursor.getString(6));
                map.put("CourseUnitSubjectId", cursor.getString(7));
                map.put("SelectedFiles", cursor.getString(8));
                // Index 9 is not read. Indexes 10 and 11 hold the media file and capture flag.
                map.put("Mediafile", cursor.getString(10));
                map.put("CaptureFlag", cursor.getString(11));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }




    //get pending assignment update details

    public ArrayList<HashMap<String, String>> getPendingAssignmentUpdate_Details(String strUserid,String EntityID) {
        // As with the pending-assignment query, only EntityID filters the rows.
        String selectQuery ="select * from TeacherPendingAssignmentUpdatedetails"+
                " where EntityID=?";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{EntityID});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssignmentID", cursor.getString(0));
                map.put("AssignmentEntityID", cursor.getString(1));
                map.put("EntityID", cursor.getString(2));
                map.put("UserId", cursor.getString(3));
                map.put("AssignmentDetails", cursor.getString(4));
                map.put("filename", cursor.getString(5));
                map.put("CourseClassIdforUpdate", cursor.getString(6));
                map.put("Date", cursor.getString(7));
                map.put("CourseUnitSubjectId", cursor.getString(8));
                map.put("SelectedFiles", cursor.getString(9));
                map.put("EventStatus", cursor.getString(10));
                map.put("EntityType", cursor.getString(11));
                map.put("className", cursor.getString(12));
                map.put("subjectName", cursor.getString(13));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * The filters take this precedence. A non-empty subjectId wins over everything, including
     * ShowSelectedAssignmentKey. Next comes a non-empty selectedAssignmentId, and then
     * strCourseClassSubjectsId. subjectId, selectedAssignmentId and strCourseClassSubjectsId must
     * not be null.
     */
    public ArrayList<HashMap<String, String>> getStudentMyAssignments(String strUserid, String InstituteId, String subjectId, String strCourseClassSubjectsId,String selectedAssignmentId,String showSelectedAssignmentKey,String selectedid) {
        String selectQuery ;
        ArrayList<String> selectArgs = new ArrayList<String>();
        // Only the exact key "ShowSelectedAssignmentKey" narrows the query to the assignment in
        // selectedid. That query has no ORDER BY.
        if(showSelectedAssignmentKey!=null && showSelectedAssignmentKey.equals("ShowSelectedAssignmentKey")){
            selectQuery ="select * from studentAssignmentDetails"
                    + " where InstituteId=?"
                    + " and UserId=?";
                selectQuery+= " and AssignmentID=?";
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
            selectArgs.add(selectedid);

        }else {
         selectQuery ="select * from studentAssignmentDetails"
                + " where InstituteId=?"
                + " and UserId=?" + " ORDER BY AssignmentDate DESC";
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
        }

        // subjectId is compared with the column named strCourseClassSubjectsId, and the results
        // are newest first by AssignmentDate.
        if (!subjectId.equals("")) {
            selectQuery ="select * from studentAssignmentDetails"
                 + " where InstituteId=?"
                 + " and UserId=?";
            selectQuery+=" and strCourseClassSubjectsId=? ORDER BY AssignmentDate DESC " ;
            // The query is rebuilt with its own three placeholders, so earlier arguments are
            // cleared to keep the count matching.
            selectArgs.clear();
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
            selectArgs.add(subjectId);
        }
        else if (!selectedAssignmentId.equals("")) {
            // Results for a selected assignment id come back without any ordering.
            selectQuery ="select * from studentAssignmentDetails"
                    + " where InstituteId=?"
                    + " and UserId=?";
            selectQuery+=" and AssignmentID=?" ;
            selectArgs.clear();
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
            selectArgs.add(selectedAssignmentId);
        }
        else if (!strCourseClassSubjectsId.equals(""))
        {
            // The parameter strCourseClassSubjectsId is compared with the column
            // CourseUnitSubjectId.
            selectQuery+=" and CourseUnitSubjectId=? ORDER BY AssignmentDate DESC";
            selectArgs.add(strCourseClassSubjectsId);
        }




        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssignmentID", cursor.getString(0));
                map.put("AssignmentshortName", cursor.getString(1));
                map.put("DueDate", cursor.getString(2));
                map.put("AssignmentFile", cursor.getString(3));
                map.put("status", cursor.getString(4));
                map.put("AssignmentDescription", cursor.getString(5));
                map.put("dateDiffrence", cursor.getString(6));
                map.put("strCourseClassSubjectsId", cursor.getString(7));
                map.put("strSubjectsName", cursor.getString(8));
                map.put("InstituteId", cursor.getString(9));
                map.put("UserId", cursor.getString(10));
                map.put("AssignmentText1", cursor.getString(11));
                map.put("CourseUnitSubjectId", cursor.getString(12));
                map.put("highestMarks", cursor.getString(13));
                map.put("AssignmentDate", cursor.getString(14));
                map.put("TeacherName", cursor.getString(15));
                map.put("TeacherId", cursor.getString(16));
                map.put("AssignmentMarks", cursor.getString(17));
                map.put("Remarks", cursor.getString(18));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }





    /**
     * Returns one row per COURSECLASSID. With "select *" and GROUP BY, SQLite takes the other
     * columns from one row of each group.
     */
    public ArrayList<HashMap<String, String>> getTecherClassesAssignment(String strUserid, String InstituteId) {
        String selectQuery = "select  * from TeacherClassesAssignment"+
                " where InstituteId=?"
                + " and UserId=?"+
                " GROUP BY COURSECLASSID";

        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{InstituteId, strUserid});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempCLassID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("CLASS", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("UserId", cursor.getString(4));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }


    /**
     * Same as getTecherClassesAssignment, limited to one DAYOFWEEK.
     */
    public ArrayList<HashMap<String, String>> getTecherClassesAssignment_V1(String strUserid, String InstituteId,int dayofweek1) {
        String selectQuery = "select  * from TeacherClassesAssignment"+
                " where InstituteId=?"
                + " and UserId=?"
                + " and DAYOFWEEK=?"+
                " GROUP BY COURSECLASSID";

        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The day is bound as text, so 3 becomes "3". Whether it matches depends on the DAYOFWEEK
        // column's type affinity.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{InstituteId, strUserid, String.valueOf(dayofweek1)});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempCLassID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("CLASS", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("UserId", cursor.getString(4));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }




    /**
     * Returns one row per COURSECLASSSUBJECTID for the class, with the other columns taken from
     * one row of each group.
     */
    public ArrayList<HashMap<String, String>> getTeacherSubjectAssignment(String strUserid, String InstituteId, String COURSECLASSID) {
        String selectQuery ="select * from TeacherSubjectAssignment"
                + " where InstituteId=?"
                + " and UserId=?" +" and COURSECLASSID=?" +" GROUP BY COURSECLASSSUBJECTID";

        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{InstituteId, strUserid, COURSECLASSID});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                // The indexes are not in sequence: CLASS is column 9, and InstituteId through
                // CourseUnitId are columns 13 to 16. The mapping follows the
                // TeacherSubjectAssignment column layout.
                map.put("CLASS", cursor.getString(9));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));

                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    public void updateLastPolTimeNotification(String UserId, String pollTime){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LastPollTime",pollTime);
         // Sets the poll time on every notification row of the user, not on a single notification.
         long rownum = db.update("Notification",values,"UserId = ? ",new String[]{UserId });
    }

}
