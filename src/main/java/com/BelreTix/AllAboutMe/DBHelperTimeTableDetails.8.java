package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Database helper methods that read and update attendance, time table,
 * timetable slot, assessment, syllabus and institute records from the
 * local SQLite database.
 */
public class DBHelperTimeTableDetails  extends SQLiteOpenHelper{
    /**
     * These fields are reassigned by most methods of this class. Each call builds a new list or
     * map, so a result already returned is not changed by later calls.
     */
    HashMap<String, String> hashMap;
    ArrayList<HashMap<String, String>> arrMap;
    HashMap<String, String> map;
    HashMap<String, String> Map;
    CommonCode commonCode =new CommonCode();
    public ArrayList<HashMap<String, String>> getTodaysActivity(String AttendanceEntityID,String strCourseUnitSubjectId)
    {
        try{
            SQLiteDatabase dbq = this.getWritableDatabase();
            // The list is created inside the try block. If opening the database throws first, the
            // method returns whatever arrMap last held, which is null before any earlier call.
            arrMap=new ArrayList<>();
            String querry = "SELECT * FROM  Teacher_Attendance_status  WHERE AttendanceEntityID=? and CourseUnitSubjectId=?";
            Cursor cursor = dbq.rawQuery(querry, new String[]{String.valueOf(AttendanceEntityID), String.valueOf(strCourseUnitSubjectId)});
            int iii=cursor.getCount();

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Keys are filled from column positions of SELECT *, so the table's column
                    // order must match this mapping. The same applies to every reader in this
                    // class.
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
                    map.put("CourseUnitSubjectId", cursor.getString(11));

                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting Teacher Attendance Details"+ex.toString());

        }
        return arrMap;
    }
    public void ActivityUpdate(ContentValues dbvalues)
    {
      try {
          SQLiteDatabase db=getWritableDatabase();
          // The WHERE values are read from the same ContentValues being written, so
          // AttendanceEntityID and CourseUnitSubjectId must both be present. A missing one leaves
          // a null bind argument; the resulting exception is only printed and no row changes. The
          // other update methods below follow this pattern with their own key columns.
          db.update("Teacher_Attendance_status", dbvalues, "AttendanceEntityID = ? and CourseUnitSubjectId= ?",
                  new String[]{dbvalues.getAsString("AttendanceEntityID"), dbvalues.getAsString("CourseUnitSubjectId")});

      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
    }


    /**
     * Returns the last row when several rows share the id, and a map whose only key is
     * AttendanceId = "-1" when no row matches. Returns null when the query fails.
     */
    public HashMap<String, String> getAttendancePlan(String AttendanceId)
    {
        HashMap<String, String> map=null;

        String querry = "SELECT * FROM  AttendancePlan  WHERE AttendanceId=?" ;
        try{
            Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(AttendanceId)});
            int iii=cursor.getCount();

            if(cursor!=null) {
                if (cursor.getCount() > 0) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("AttendanceId", cursor.getString(0));
                            map.put("CourseClassId", cursor.getString(1));
                            map.put("Date", cursor.getString(2));
                            map.put("InstituteId", cursor.getString(3));
                            map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                            map.put("IsMarked", cursor.getString(5));
                            map.put("StartTime", cursor.getString(6));
                            map.put("EndTime", cursor.getString(7));
                            map.put("Sync", cursor.getString(8));

                        } while (cursor.moveToNext());
                    }
                }
                else {
                    // no plan stored for this id
                    map = new HashMap<String, String>();
                    map.put("AttendanceId","-1");
                }
            }
            cursor.close();
        }catch (Exception e)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while gettingsubjectLessonsDetails"+e.toString());

        }
        return map;
    }
    public ArrayList<HashMap<String, String>> getAllDatesOfAttendancePlan( )
    {
        arrMap = new ArrayList<HashMap<String, String>>();
        String querry = "SELECT * FROM  AttendancePlan ";
        try {
            Cursor cursor = this.getWritableDatabase().rawQuery(querry, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("AttendanceId", cursor.getString(0));
                    map.put("CourseClassId", cursor.getString(1));
                    map.put("Date", cursor.getString(2));
                    map.put("InstituteId", cursor.getString(3));
                    map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                    map.put("IsMarked", cursor.getString(5));
                    map.put("StartTime", cursor.getString(6));
                    map.put("EndTime", cursor.getString(7));
                    map.put("Sync", cursor.getString(8));

                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting attandancePlanAllDates"+ex.toString());

        }
        return arrMap;
    }
    public void UpdateAttendancePlan(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.update("AttendancePlan", cnValues, "AttendanceId = ?",
                    new String[]{cnValues.getAsString("AttendanceId")});

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Removes every plan stored for that date, across all classes and institutes. The date must
     * match the stored text exactly. There is no try block here, so database errors reach the
     * caller.
     */
    public void DeleteAttendancePlan(String  strDate)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("AttendancePlan", "Date = ?",
                new String[] { strDate });
    }
    public ArrayList<HashMap<String, String>> getRootDetails( String StudId)
    {
        // Stops come back in stopSequence order, so callers can walk the route as listed.
        String querry = "SELECT * FROM  TransportSeviceSubscription  WHERE UserId=? ORDER BY stopSequence ASC";
        try{
            Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(StudId)});
            arrMap = new ArrayList<HashMap<String, String>>();

            if(cursor!=null&& cursor.getCount() > 0&&cursor.moveToFirst()) {

                do {
                    map = new HashMap<String, String>();
                    map.put("pickupstop",cursor.getString(0));
                    map.put("DropOffSetInMinutes",cursor.getString(1));
                    map.put("InstituteId",cursor.getString(2));
                    map.put("droptime",cursor.getString(3) );
                    map.put("pickupSequence",cursor.getString(4) );
                    map.put("dropLogitude",cursor.getString(5) );
                    map.put("dropStop",cursor.getString(6) );
                    map.put("dropLatitutde",cursor.getString(7) );
                    map.put("stopSequence",cursor.getString(8) );
                    map.put("StopName",cursor.getString(9) );
                    map.put("dropSequence",cursor.getString(10) );
                    map.put("launchroutename",cursor.getString(11) );
                    map.put("pickuptime",cursor.getString(12) );
                    map.put("ProviderId",cursor.getString(13) );
                    map.put("StopdropTime",cursor.getString(14) );
                    map.put("pickupLatitutde",cursor.getString(15) );
                    map.put("LaunchRouteStopId",cursor.getString(16) );
                    map.put("Latitude",cursor.getString(17) );
                    map.put("stoppickuptime",cursor.getString(18) );
                    map.put("Longitude",cursor.getString(19) );
                    map.put("LaunchRouteId",cursor.getString(20) );
                    map.put("PickUpOffSetInMinutes",cursor.getString(21) );
                    map.put("pickupLogitude",cursor.getString(22) );

                    arrMap.add(map);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while gettingsubjectLessonsDetails"+ex.toString());

        }
        return arrMap;
    }
    /**
     * Returns the StudentId column (index 1) of every leave row for the class and institute. A
     * student with several leave rows appears more than once. The local list shadows the field, so
     * the field is left untouched.
     */
    public ArrayList<String> getAbsentStudentDatewise(String DtAttendance, String CourseClassId, String InstituteId)
    {
        ArrayList<String> arrMap = new ArrayList<String>();
        try {
            String querry = "SELECT * FROM  student_appliedleaves  WHERE CourseClassId=? and InstituteId=?";
            try {
                Cursor cursor = this.getWritableDatabase().rawQuery(querry, new String[]{String.valueOf(CourseClassId), String.valueOf(InstituteId)});
                int A = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        arrMap.add(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return arrMap;
    }
    public ArrayList<HashMap<String, String>> getAbsentStudnetInfoById(String CourseClassId, String InstituteId)
    {
        arrMap = new ArrayList<HashMap<String, String>>();
        try{
            String querry = "SELECT * FROM  student_appliedleaves  WHERE CourseClassId=? and InstituteId=?";
            try
            {
                // Without a leading count check, an empty result simply skips the loop and returns
                // an empty list.
                Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(CourseClassId), String.valueOf(InstituteId)});
                if(cursor.moveToFirst())
                {
                    do {
                        map = new HashMap<String, String>();
                        map.put("StudentAppliedLeaveId",cursor.getString(0));
                        map.put("StudentId",cursor.getString(1));
                        map.put("InstituteId",cursor.getString(2));
                        map.put("LeaveFrom",cursor.getString(3));
                        map.put("LeaveTo",cursor.getString(4));
                        map.put("NumDays",cursor.getString(5));
                        map.put("DateApplied",cursor.getString(6));
                        map.put("LeaveType",cursor.getString(7));
                        map.put("LeaveReason",cursor.getString(8));
                        map.put("DocumentName",cursor.getString(9));
                        map.put("studentName",cursor.getString(10));
                        map.put("CourseClassId",cursor.getString(11));
                        map.put("ClassName",cursor.getString(12));
                        map.put("Division",cursor.getString(13));
                        map.put("RollNo",cursor.getString(14));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrMap;
    }
    public boolean checkAttendanceMarked(HashMap<String, String> mapAtt){
        boolean ismarked =false;
        try {
            String querry = "SELECT * FROM  AttendancePlan  WHERE CourseClassId=? and InstituteId=? and CourseSubjectPlanActivityId=? and Date=? and StartTime=?";
            // String.valueOf turns a missing map key into the text "null", so such a key matches
            // only rows that literally store "null". The same holds for every String.valueOf
            // argument in this class.
            Cursor cursor = this.getWritableDatabase().rawQuery(querry, new String[]{String.valueOf(mapAtt.get("CourseClassId")), String.valueOf(mapAtt.get("InstituteId")), String.valueOf(mapAtt.get("CourseSubjectPlanActivityId")), String.valueOf(mapAtt.get("Date")), String.valueOf(mapAtt.get("StartTime"))});
            if (cursor.moveToFirst()) {

                do {
                    // Column 5 is IsMarked (see getAttendancePlan). The test is a case-sensitive
                    // substring match, and once any matching row passes, the result stays true. A
                    // null IsMarked throws inside the loop; the exception is caught, and the value
                    // found so far is returned.
                    if (cursor.getString(5).contains("Marked")) {
                        ismarked = true;
                    }
                } while (cursor.moveToNext());
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ismarked;
    }
    public void UpdateTimeTableSlots(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.update("TimeTableTimeSlot", cnValues, "SlotId = ?",
                    new String[]{cnValues.getAsString("SlotId")});

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * DayofWeak is compared as text against DayOfWeek, so it must use the same form that was
     * stored. No match returns an empty list.
     */
    public ArrayList<HashMap<String, String>> getTimeslots(String InstituteId, String CourseClassId,String DayofWeak)
    {
            arrMap=new ArrayList<>();
          String querry = "SELECT * FROM  TimeTableTimeSlot where InstituteId=? AND CourseClassId=? AND DayOfWeek=?";
        try{
            Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(InstituteId), String.valueOf(CourseClassId), String.valueOf(DayofWeak)});
            int iii=cursor.getCount();
            if(cursor!=null&&cursor.getCount() > 0&&cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("SlotId", cursor.getString(0));
                    map.put("CourseClassId",cursor.getString(1));
                    map.put("PeriodSeq",cursor.getString(2) );
                    map.put("InstituteId",cursor.getString(3) );
                    map.put("DayOfWeek",cursor.getString(4));
                    map.put("StartTime",cursor.getString(5) );
                    map.put("EndTime",cursor.getString(6) );
                    arrMap.add(map);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting attandancePlanAllDates"+ex.toString());

        }
        return arrMap;
    }
    /**
     * This reader has no try block, so a query failure propagates to the caller. An empty result
     * returns an empty list.
     */
    public ArrayList<HashMap<String, String>> getStudentAssesmentPendingJob(String EntityID,String UserId) {

        String selectQuery = "select * from StudentAssesmentPendingJob where EntityID=? and UserId=?";
        arrMap = new ArrayList<>();
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,new String[]{String.valueOf(EntityID), String.valueOf(UserId)});
        int iii=cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssesmentEntityID",cursor.getString(0));
                map.put("EntityID", cursor.getString(1));
                map.put("UserId", cursor.getString(2));
                map.put("AsessmentDetails", cursor.getString(3));
                map.put("ExamID", cursor.getString(4));
                map.put("ExamShortName", cursor.getString(5));
                map.put("ClassCourseId", cursor.getString(6));
                map.put("CourseClassSubjectID", cursor.getString(7));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }
    public void UpdateStudentAssesmentPendingJob(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // All four key columns must be present in cnValues, because together they select the
            // row to update.
            db.update("StudentAssesmentPendingJob", cnValues, "AssesmentEntityID = ? AND UserId = ? AND  EntityID = ? AND ExamID=?",
                    new String[]{cnValues.getAsString("AssesmentEntityID"), cnValues.getAsString("UserId"),cnValues.getAsString("EntityID"),cnValues.getAsString("ExamID")});

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    public void UpdateStudentQuantitativeExamAssesment1(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.update("StudentQuantitativeExamAssesment", cnValues, "StudentAssesmentID = ?",
                    new String[]{cnValues.getAsString("StudentAssesmentID")});

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    public void UpdateCourseUnitSubjectTeachingPlanDetails(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.update("CourseUnitSubjectTeachingPlanDetails", cnValues, "syllabusId = ?",
                    new String[]{cnValues.getAsString("syllabusId")});

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * This reader has no try block, so a query failure propagates to the caller. An empty result
     * returns an empty list.
     */
    public ArrayList<HashMap<String, String>> getsyllabusByCourseUnitSubjectId(String CourseUnitSubjectID, String CourseClassId) {

        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from CourseUnitSubjectTeachingPlanDetails where CourseUnitSubjectID=? and CourseClassId=?";
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId)});
        int iii=cursor.getCount();

        if (cursor.moveToFirst()) {
            do{
                map = new HashMap<String, String>();
                map.put("syllabusId",cursor.getString(0));
                map.put("UnitAndSequenceNo",cursor.getString(1));
                map.put("NoOfSession",cursor.getString(2));
                map.put("CourseUnitSubjectTeachingPlanDetailId",cursor.getString(3));
                map.put("InstituteId",cursor.getString(4));
                map.put("SubjectTeachingPlanId",cursor.getString(5));
                map.put("SubjectTopicName",cursor.getString(6));
                map.put("SubjectSubTopicName",cursor.getString(7));
                map.put("CourseUnitSubjectID",cursor.getString(8));
                map.put("LessonID",cursor.getString(9));
                map.put("SequenceNo",cursor.getString(10));
                map.put("Description",cursor.getString(11));
                map.put("UnitNo",cursor.getString(12));
                map.put("SyllabusCoverdID",cursor.getString(13));
                map.put("CourseClassId",cursor.getString(14));
                map.put("ConductedSessions",cursor.getString(15));
                arrMap.add(map);
            }while (cursor.moveToNext());
        }
        return arrMap;
    }
    public HashMap<String, String> getsyllabusTotalSyllabusCovered(String CourseUnitSubjectID,String CourseClassId, String CourseUnitSubjectTeachingPlanDetailId) {

       // Both sums come back under the per-row key names: "ConductedSessions" holds the total
       // conducted and "NoOfSession" the total planned. For example, two matching rows with 3 and
       // 5 conducted and 4 and 4 planned give "8" and "8". An aggregate query always yields
       // exactly one row, so when nothing matches, both values are null rather than the map being
       // empty.
       String selectQuery = "select sum(ConductedSessions) as TotalCunductedSession,sum(NoOfSession) as plannesSession from CourseUnitSubjectTeachingPlanDetails where CourseUnitSubjectID=? and CourseClassId=?";
        String[] selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId)};
        // An empty detail id totals the whole subject for the class, and a non-empty one narrows
        // it to that teaching-plan detail. A null id throws here, because this method has no try
        // block.
        if(CourseUnitSubjectTeachingPlanDetailId.length()>0){
            selectQuery+=" and CourseUnitSubjectTeachingPlanDetailId=?";
            selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId), CourseUnitSubjectTeachingPlanDetailId};
        }
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,selectionArgs);
        int iii=cursor.getCount();

        if (cursor.moveToFirst()) {
            do{
                map = new HashMap<String, String>();
                map.put("ConductedSessions",cursor.getString(0));
                map.put("NoOfSession",cursor.getString(1));

            }while (cursor.moveToNext());
        }
        return map;
    }

    public ArrayList<HashMap<String, String>> getsyllabusSyllabusTopicCovered(String CourseUnitSubjectID, String CourseClassId, String UnitNo) {

        arrMap = new ArrayList<HashMap<String, String>>();
        // ExtraSessions is conducted minus planned for each row, so it is negative when a topic is
        // behind. For example, 5 conducted against 3 planned gives 2, and 2 against 4 gives -2.
        String selectQuery = "select ConductedSessions,NoOfSession, (ConductedSessions-NoOfSession) as ExtraSessions from CourseUnitSubjectTeachingPlanDetails where CourseUnitSubjectID=? and CourseClassId=?";
        String[] selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId)};
        // An empty UnitNo returns every unit of the subject for the class, and a non-empty one
        // restricts the result to that unit.
        if(UnitNo.length()>0){
            selectQuery+=" and UnitNo=?";
            selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId), UnitNo};
        }
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,selectionArgs);
        int iii=cursor.getCount();

        if (cursor.moveToFirst()) {
            do{
                map = new HashMap<String, String>();
                map.put("ConductedSessions",cursor.getString(0));
                map.put("NoOfSession",cursor.getString(1));
                map.put("ExtraSessions",cursor.getString(2));
                arrMap.add(map);
            }while (cursor.moveToNext());
        }
        return arrMap;
    }
    public ArrayList<HashMap<String, String>> getInstitute() {
        Map = new HashMap<>();
        arrMap = new ArrayList<>();

        // Grouping by InstituteId yields one entry per institute. For the other columns, SQLite
        // takes the values from an arbitrary row of each group. Only the columns read below are
        // returned.
        String selectQuery =  "select * from UserInstituteDetails group By InstituteId";
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);
        int iii=cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                Map = new HashMap<>();
                Map.put("InstituteId", cursor.getString(1));
                Map.put("institutename", cursor.getString(2));
                Map.put("instituteLogo", cursor.getString(3));
                Map.put("RoleName", cursor.getString(4));
                Map.put("ChildId", cursor.getString(6));
                Map.put("UserID",  cursor.getString(11));
                arrMap.add(Map);
            } while (cursor.moveToNext());
        }

        // The full result list is written to the log file on every call.
        commonCode.writeToFile("DBHelperTimeTableDetails"," select * from UserInstituteDetails group By InstituteId : "+arrMap);
        return arrMap;
    }

    /**
     * The parameter is compared against InstituteId. Rows come back ordered by RoleName text, one
     * entry per role the user holds at that institute.
     */
    public ArrayList<HashMap<String, String>> getUserRollDetails(String name) {
        hashMap = new HashMap<>();
        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from UserInstituteDetails where InstituteId=? ORDER BY RoleName";
            Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(name)});
            int iii = cursor.getCount();

            if (cursor.moveToFirst()) {
                do {
                    hashMap = new HashMap<>();
                    hashMap.put("InstituteId", cursor.getString(1));
                    hashMap.put("InstituteName", cursor.getString(2));
                    hashMap.put("RollName", cursor.getString(4));
                    hashMap.put("EmployeePhoto", cursor.getString(5));
                    hashMap.put("ChildId", cursor.getString(6));
                    hashMap.put("ChildName", cursor.getString(7));
                    hashMap.put("ChildPhoto", cursor.getString(8));
                    String InstituteId=cursor.getString(9);
                    // Column 9 is stored under StudentName, as in
                    // getUserDetailsByRoleAndInstituteId.
                    hashMap.put("StudentName", cursor.getString(9));
                    hashMap.put("StudentPhoto", cursor.getString(10));
                    hashMap.put("UserID", cursor.getString(11));
                    arrMap.add(hashMap);
                } while (cursor.moveToNext());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrMap;
    }
    /**
     * Returns the last matching row, or an empty map when no row matches or the query fails.
     * Unlike getUserRollDetails, this method also returns the logo and the access product,
     * subscription and expiry columns.
     */
    public HashMap<String, String> getUserDetailsByRoleAndInstituteId(String name,String UserRole) {
        hashMap = new HashMap<>();
  try {
            String selectQuery = "select * from UserInstituteDetails where InstituteId=? and RoleName=?";
            Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(UserRole)});
            int iii = cursor.getCount();

            if (cursor.moveToFirst()) {
                do {
                    hashMap = new HashMap<>();
                    hashMap.put("InstituteId", cursor.getString(1));
                    hashMap.put("InstituteName", cursor.getString(2));
                    hashMap.put("instituteLogo", cursor.getString(3));
                    hashMap.put("RollName", cursor.getString(4));
                    hashMap.put("EmployeePhoto", cursor.getString(5));
                    hashMap.put("ChildId", cursor.getString(6));
                    hashMap.put("ChildName", cursor.getString(7));
                    hashMap.put("ChildPhoto", cursor.getString(8));
                    hashMap.put("StudentName", cursor.getString(9));
                    hashMap.put("StudentPhoto", cursor.getString(10));
                    hashMap.put("UserID", cursor.getString(11));
                    hashMap.put("AccessProductID", cursor.getString(12));
                    hashMap.put("AccessSubscriptionID", cursor.getString(13));
                    hashMap.put("AccessExpiryDate", cursor.getString(14));

                } while (cursor.moveToNext());
            }
  }catch (Exception e)
  {
      e.printStackTrace();
  }
        return hashMap;
    }

}
