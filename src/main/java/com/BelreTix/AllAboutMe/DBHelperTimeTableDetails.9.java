package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper for the app's local SQLite database. Queries return rows as string maps.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {

    /**
     * These fields are reassigned at the start of each query method. Every call builds a new list
     * and new row maps, so a list returned earlier is not changed by later calls.
     */
    CommonCode commonCode=new CommonCode();
    ArrayList<HashMap<String, String>> arrMap;

    HashMap<String, String> map;
    HashMap<String, String> hashMap;

    /**
     * Removes every institute and role row for this user, whatever the institute.
     */
    public void deleteAllROlesANdInstitute(String UserID) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("UserInstituteDetails", "UserID = ?", new String[]{UserID});
    }

    public HashMap<String, String> getTeacherPendingNotificationDetailsByID(String EntityID) {

        // Starts empty, so no matching row gives an empty map rather than null.
        hashMap = new HashMap<>();
        try {
            String selectQuery = "select * from TeacherPendingNotificationDetails where EntityID=?";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{EntityID});
            cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    // A new map per row, so when several rows share the EntityID only the last
                    // row's values are returned.
                    hashMap = new HashMap<String, String>();
                    hashMap.put("NotificationEntityID", cursor.getString(0));
                    hashMap.put("EntityID", cursor.getString(1));
                    hashMap.put("ClassCourseId", cursor.getString(2));

                    hashMap.put("Messege", cursor.getString(3));

                    hashMap.put("MediaNames", cursor.getString(4));
                    hashMap.put("UserId", cursor.getString(5));
                    hashMap.put("Picturnames", cursor.getString(6));

                    hashMap.put("ClassName", cursor.getString(7));
                    hashMap.put("title", cursor.getString(8));

                    hashMap.put("SelectedFiles", cursor.getString(9));
                    hashMap.put("isAcknowledgeble", cursor.getString(10));

                    hashMap.put("ScopeType", cursor.getString(11));
                    hashMap.put("ScopeValue", cursor.getString(12));

                    hashMap.put("CaptureStatus", cursor.getString(13));

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // On failure the stack trace is only printed, and whatever map was built so far is
            // returned.
            ex.printStackTrace();
        }

        return hashMap;
    }

    public void DeleteSubmittedNotification(String strEntityId, String strUserid, String strEventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Every row matching both UserId and EntityID is removed, including duplicates.
        long rownum = db.delete("TeacherPendingNotificationDetails", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});


    }

    /**
     * Holds the row count of the last bulk query. The per-id path leaves it unchanged.
     */
    int noticount = 0;

    /**
     * Two modes. With an empty todayarr, one query returns every matching notification, newest
     * first. Otherwise one query runs per id in todayarr, and the rows are appended in todayarr
     * order, each id's rows newest first.
     */
    public ArrayList<HashMap<String, String>> getNotificationForAnnouncements_Discussion(String strUserid, String AlertModule_Type, String circularIDfortoday, ArrayList<String> todayarr, String circulartodaycheck) {
        arrMap = new ArrayList<>();
        String selectQuery5 = "select * from Notification ";
        ArrayList<String> userArgs = new ArrayList<>();
        // An empty user id adds no WHERE clause and no bind value, so userArgs stays empty.
        if (!strUserid.equals("")) {
            selectQuery5 = selectQuery5 + "where  UserId=?";
            userArgs.add(strUserid);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            if (todayarr.size() <= 0) {
                if (!AlertModule_Type.equals("")) {
                    // The event-type list is fixed in the SQL. AlertModule_Type only switches the
                    // filter on and is not itself bound here.
                    selectQuery5 = selectQuery5 + " and NotificationEvent IN ('Assignment','GeneralDiscussion','Circular','Discussions')";
                }
                selectQuery5 = selectQuery5 + " ORDER BY DatePosted  DESC";
                // The bind array is empty when no user filter was added, matching the query's
                // placeholders.
                Cursor cursor = db.rawQuery(selectQuery5, userArgs.toArray(new String[0]));
                int count = cursor.getCount();
                noticount = count;
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        // Column 0 is never read and mapping starts at index 1, so these positions
                        // depend on the Notification table's column order. Adding or reordering
                        // columns shifts every key below.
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
            } else {

                // The same base query, including any UserId filter, is reused for each id in
                // todayarr.
                for (int amap = 0; amap < todayarr.size(); amap++) {
                    String s = todayarr.get(amap);
                    String selectquery2 = "";
                    // A fresh copy of the user argument per id, so one id's bind values never
                    // carry over into the next id's query.
                    ArrayList<String> queryArgs = new ArrayList<>(userArgs);

                    // With "Todaycircular" the id is matched as given and AlertModule_Type is
                    // bound as well. In the other mode the stored id is prefixed, e.g. "42" is
                    // looked up as "Notification_42", and only when AlertModule_Type is empty.
                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            selectquery2 = selectQuery5 + " and AlertModule_Type=? and ListNotificationId=?";
                            queryArgs.add(AlertModule_Type);
                            queryArgs.add(s);
                        }
                    } else {
                        if (AlertModule_Type.equals("")) {
                            // The stored ids carry a "Notification_" prefix in this mode, while
                            // todayarr holds them without it.
                            String s1 = "Notification_" + s;
                            selectquery2 = selectQuery5 + " and ListNotificationId=?";
                            queryArgs.add(s1);
                        }

                    }
                    selectquery2 = selectquery2 + " ORDER BY DatePosted  DESC";

                    // Placeholder order must match queryArgs: the UserId value (if any) first,
                    // then AlertModule_Type and/or the notification id.
                    Cursor cursor = db.rawQuery(selectquery2, queryArgs.toArray(new String[0]));
                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<>();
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
            // Any failure stops further ids from being queried. Rows gathered before it are still
            // returned.
            ex.printStackTrace();
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getSuggesstion(String UserId,String suggestionType) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "";
            String[] selectionArgs;
            // "All" drops the type filter. Any other value must match SuggestionType exactly.
            if(suggestionType.equals("All")){
                 selectQuery = "select * from Suggestion where UserId=?";
                 selectionArgs = new String[]{UserId};
            }
            else {
                selectQuery = "select * from Suggestion where UserId=? and SuggestionType=?";
                selectionArgs = new String[]{UserId, suggestionType};
            }
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, selectionArgs);
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("UserId", cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        map.put("SuggestionId", cursor.getString(2));
                        map.put("SuggestionType", cursor.getString(3));
                        map.put("Suggestion", cursor.getString(4));
                        map.put("Response", cursor.getString(5));
                        map.put("SuggestedBy", cursor.getString(6));
                        map.put("SuggestedOn", cursor.getString(7));
                        map.put("RespondedBy", cursor.getString(8));
                        map.put("RespondedOn", cursor.getString(9));
                        map.put("Attachments", cursor.getString(10));
                        map.put("SuggestedByPhotoUrl", cursor.getString(11));
                        // Rows keep the order the query returned them in, since no ORDER BY is
                        // given.
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            // Errors are written through commonCode rather than printed, and the rows read so far
            // are returned.
            commonCode.writeToFile("DBHelperTimeTableDetails",ex.getMessage().toString());
        }
        return arrMap;
    }

    // Empties every table except the ones holding data still pending upload.
    public void DeleteOldUserData() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c;
        String name;

        try {
            // Table names come from sqlite_master at run time, so any table added later is emptied
            // too unless it is added to the exclusions below.
            c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            c.getCount();
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Each table has its own try, so one failing DELETE does not stop the
                    // remaining tables from being emptied.
                    try {
                        name = c.getString(c.getColumnIndex("name"));
                        // Exclusions are exact, case-sensitive table names. Rows in these tables
                        // survive.
                        if (!name.equals("Pending_Batctjobs")) {

                            if (!name.equals("Teacher_Attendance_status")) {

                                if (!name.equals("TeacherPendingAssignmentdetails")) {
                                    if (!name.equals("TeacherPendingNotificationDetails")) {

                                        if (!name.equals("AttendancePlan")) {
                                            // DELETE removes rows but keeps the table and its
                                            // schema, so no tables need to be recreated
                                            // afterwards.
                                            db.execSQL("DELETE FROM " + name);
                                        }

                                    }

                                }
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public ArrayList<HashMap<String, String>> getMyModulesByUserRoleAndInstituteId(String UserId, String InstituteId, String Catagory) {
        arrMap = new ArrayList<>();
        try {
            // Rows come back in their stored sequence order, which callers get as list order.
            String selectQuery = "select * from MyModules where UserId=? and InstituteId=? and Catagory=? ORDER BY sequence";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId, Catagory});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ModuleId", cursor.getString(0));
                        map.put("ModuleName", cursor.getString(1));
                        map.put("InstituteId", cursor.getString(2));
                        map.put("Catagory", cursor.getString(3));
                        map.put("Role", cursor.getString(4));
                        map.put("Params1", cursor.getString(5));
                        map.put("Params2", cursor.getString(6));
                        map.put("Accessible", cursor.getString(7));
                        map.put("UserId", cursor.getString(8));
                        map.put("sequence", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyModules..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    public void UpdateMyModules(ContentValues cv) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The where values are read from cv itself, so cv must carry InstituteId, ModuleId,
            // Catagory and Role. Those key columns are rewritten with the same values they were
            // matched on.
            db.update("MyModules", cv, "InstituteId = ? and ModuleId = ? and Catagory = ? and Role = ?", new String[]{cv.getAsString("InstituteId"), cv.getAsString("ModuleId"), cv.getAsString("Catagory")
                    , cv.getAsString("Role")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getMyModulesCountByUserRoleAndInstituteId(String UserId, String InstituteId, String Catagory) {

        int Count = 0;
        try {
            // Only rows with Accessible exactly 'Y' are counted. Full rows are selected just to
            // read the cursor count.
            String selectQuery = "select * from MyModules where UserId=? and InstituteId=? and Catagory=? and Accessible='Y'";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId, Catagory});
            // The count is the number of accessible modules. It stays 0 when the query fails.
            Count = cursor.getCount();


        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyModules..." + ex.getMessage().toString());

        }
        return Count;
    }

    // Returns 1 when module 113 (service provider) is accessible, otherwise 0.
    public int checkServiceProviderEnableOrDesable(String UserId, String InstituteId, String Catagory) {
        int i = 0;
        try {
            String selectQuery = "select * from MyModules where UserId=? and InstituteId=? and Catagory=? and ModuleId='113'";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId, Catagory});
            // Only the first matching row is checked. No match leaves the result at 0.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Column 7 is Accessible, as mapped in getMyModulesByUserRoleAndInstituteId. A
                // null there throws, the exception is logged, and 0 is returned.
                if(cursor.getString(7).equals("Y"))
                {
                    i=1;
                }
            }

        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...checkServiceProviderEnableOrDesable..." + ex.getMessage().toString());
        }
        return i;
    }


    public void UpdateTeacher(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // The TeacherId condition is bound to the ResourceId entry of contentvalue, so that
            // key must be present alongside CourseUnitSubjectId and InstituteId.
            db.update("Course_Resource_Data", contentvalue
                    , "TeacherId = ? and CourseUnitSubjectId= ? and InstituteId= ? "
                    , new String[]{contentvalue.getAsString("ResourceId")
                            , contentvalue.getAsString("CourseUnitSubjectId")
                            , contentvalue.getAsString("InstituteId")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void UpdateAuthority(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Updates every row of this user at this institute with the same values.
            db.update("Authority_Resource_Data", contentvalue
                    , "UserId = ? and InstituteId= ? "
                    , new String[]{contentvalue.getAsString("UserId")
                            , contentvalue.getAsString("InstituteId")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public ArrayList<HashMap<String, String>> GetMyCourseResourcesFromDB(String InstituteId, String UserId) {

        arrMap = new ArrayList<>();
        try {
            // GROUP BY TeacherId yields one row per teacher. Which of that teacher's rows supplies
            // columns such as SubjectName is chosen by SQLite and is not defined here.
            String selectQuery = "select * from Course_Resource_Data where UserId=? and InstituteId=? GROUP BY  TeacherId ORDER BY TeacherName";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("UserId", cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        map.put("TeacherId", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("TeacherName", cursor.getString(4));
                        map.put("CourseUnitId", cursor.getString(5));
                        map.put("CourseClassId", cursor.getString(6));
                        map.put("SubjectName", cursor.getString(7));
                        map.put("TeacherPhoto", cursor.getString(8));
                        map.put("MobileNo", cursor.getString(9));
                        // One map per teacher, keyed with the same names as
                        // GetMyTeacherDisplaySubjectFromDB so both lists can be handled alike.
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyTeachers..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> GetMyTeacherDisplaySubjectFromDB(String TeacherId) {

        arrMap = new ArrayList<>();
        try {
            // Filtered by teacher only, so rows from every user and institute holding this
            // TeacherId are returned.
            String selectQuery = "select * from Course_Resource_Data where TeacherId=? ORDER BY SubjectName";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{TeacherId});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("UserId", cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        map.put("TeacherId", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("TeacherName", cursor.getString(4));
                        map.put("CourseUnitId", cursor.getString(5));
                        map.put("CourseClassId", cursor.getString(6));
                        map.put("SubjectName", cursor.getString(7));
                        map.put("TeacherPhoto", cursor.getString(8));
                        map.put("MobileNo", cursor.getString(9));
                        // Same column layout as GetMyCourseResourcesFromDB, since both read
                        // Course_Resource_Data.
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyTeachers..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    public void UpdateAssismentDetail(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.update("Assisment_Details_Data", contentvalue
                    , "CourseClassId = ? and ExamID=? and CourseClassSubjectId=?"
                    , new String[]{contentvalue.getAsString("CourseClassId").toString()
                            , contentvalue.getAsString("ExamID").toString(),
                            contentvalue.getAsString("CourseClassSubjectId").toString()});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Rows are matched on CourseClassId and CourseUnitSubjectId. The column positions below follow
     * the Assisment_Details_Data table order.
     */
    public ArrayList<HashMap<String, String>> GetMyCourseAssismentFromDB(String courseClassId, String strCourseUnitSubjectId) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from Assisment_Details_Data where CourseClassId=? " +
                    " and CourseUnitSubjectId=?";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{courseClassId, strCourseUnitSubjectId});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("StudentId", cursor.getString(0));
                        map.put("ExamShortName", cursor.getString(1));
                        map.put("QuantitativeScore", cursor.getString(2));
                        map.put("ExamDate", cursor.getString(3));
                        map.put("CourseUnitSubjectId", cursor.getString(4));
                        map.put("ExamID", cursor.getString(5));
                        map.put("CourseClassSubjectId", cursor.getString(6));
                        map.put("QuantitativeHighestLevel", cursor.getString(7));
                        map.put("QuantitativePassLevel", cursor.getString(8));
                        map.put("CourseClassId", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MySubject..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> GetMyCourseAuthority(String strSupervsiorID, String strUserId) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from Authority_Resource_Data where SupervsiorID=?";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{strSupervsiorID});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        // The column positions follow Authority_Resource_Data's order, with
                        // EmployeeName first and SupervsiorID at index 9.
                        map.put("EmployeeName", cursor.getString(0));
                        map.put("UserId", cursor.getString(1));
                        map.put("EmployeeDisplayName", cursor.getString(2));
                        map.put("Photo", cursor.getString(3));
                        map.put("BloodGroup", cursor.getString(4));
                        map.put("EmployeeId", cursor.getString(5));
                        map.put("designation", cursor.getString(6));
                        map.put("MobileNo", cursor.getString(7));
                        map.put("Email", cursor.getString(8));
                        map.put("SupervsiorID", cursor.getString(9));
                        // Status is not read from the table. Every row starts as "NO" for callers
                        // to change.
                        map.put("Status", "NO");
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyAuthority..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    public void UpdateProvider(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Date is compared as text, so the value in contentvalue must match the stored format
            // exactly.
            db.update("ServiceProviderDetails", contentvalue
                    , "ProviderId = ? and TargetObjectId= ? and Date= ?"
                    , new String[]{contentvalue.getAsString("ProviderId"),
                            contentvalue.getAsString("TargetObjectId"),
                            contentvalue.getAsString("Date")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
