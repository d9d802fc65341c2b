package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read and write helpers over the app's local tables. Rows are read by column position from select
 * *, so reordering or inserting table columns shifts every mapping below. getWritableDatabase is
 * used even for reads; it opens or creates the database on first use. List methods assign a fresh
 * list to arrMap on each call, so a list returned earlier is not altered by a later call.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {

    /**
     * Used only to record read failures to a file.
     */
    CommonCode commonCode = new CommonCode();

    ArrayList<HashMap<String, String>> arrMap;
    HashMap<String, String> map;

    public String getLastPolTimeNotification(String UserId) {
        String LastPolTime = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select * from Notification where  UserId=? GROUP BY UserId";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(UserId)});


        if (cursor.moveToFirst()) {
            do {
                // Column 40 is read by position. Filtering and grouping on UserId leave at most
                // one row, so the loop runs once at most. An empty string is returned when the
                // user has no row.
                LastPolTime = cursor.getString(40);


            } while (cursor.moveToNext());
        }

        return LastPolTime;
    }

    public ArrayList<HashMap<String, String>> getClassesOfTecherDayOfWeakWise(String strUserid, String InstituteId, String DAYOFWEEK, String attendanceType) {
        String selectQuery = "";
        String[] selectionArgs;
        // Override mode ignores the day and the classteacherflag filter and lists every class
        // assigned to the teacher. A null attendanceType throws here.
        if (attendanceType.equals("override")) {
            // With select * and GROUP BY, SQLite returns one row per COURSECLASSID. The other
            // columns come from an arbitrary row of that group, not a chosen one.
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=? GROUP BY COURSECLASSID ";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid)};
        } else {

             // Rows whose classteacherflag is NULL are also dropped, because NULL != '0' is not
             // true in SQL.
             selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?  and DAYOFWEEK=?  and classteacherflag !='0'  " +
                "GROUP BY COURSECLASSID ";
             selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(DAYOFWEEK)};
        }
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getClassesOfTecher_Discussion(String strUserid, String InstituteId) {
        String selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?" +
                "  GROUP BY COURSECLASSSUBJECTID ";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(strUserid)});

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));
                map.put("TeacherId", cursor.getString(19));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getSubjectOf_Techer_DayOfWeak_ClassId_Wise(String strUserid, String InstituteId, String DAYOFWEEK, String COURSECLASSID, String attendanceTyp) {
        String selectQuery = "";
        String[] selectionArgs;
        // Override ignores the day. It returns one row per planned activity in the class.
        if (attendanceTyp.equals("override")) {
            // Latest start time comes first. If STARTTIME is stored as text, the order is by
            // character, so times need a fixed-width form to sort by clock time.
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=? and COURSECLASSID=? GROUP BY CourseSubjectPlanActivityId ORDER BY STARTTIME DESC  ";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(COURSECLASSID)};
        }

        else if (attendanceTyp.equals("Optional")) {
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=? and SUBJECTTYPE=? GROUP BY CourseSubjectPlanActivityId ORDER BY STARTTIME DESC";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), attendanceTyp};
        } else {
            // This branch has no GROUP BY, so an activity stored in several rows appears several
            // times.
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?  and DAYOFWEEK=?" +
                    "  and classteacherflag !='0' and COURSECLASSID=? ORDER BY STARTTIME DESC";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(DAYOFWEEK), String.valueOf(COURSECLASSID)};
        }


        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("ACTIVITYTYPE", cursor.getString(10));
                map.put("BATCH", cursor.getString(11));

                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));
                map.put("Examption", cursor.getString(18));

                map.put("SUBJECTTYPE", cursor.getString(17));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }


    /**
     * One row per distinct start time on that day. The remaining columns come from an arbitrary
     * row of each group.
     */
    public ArrayList<HashMap<String, String>> getAll_Start_End_Time_By_DayodWeak(String strUserid, String InstituteId, String DAYOFWEEK) {
        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?  and DAYOFWEEK=? " +
                "GROUP BY STARTTIME";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(DAYOFWEEK)});

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("InstituteId", cursor.getString(14));
                map.put("UserId", cursor.getString(15));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }


    public ArrayList<HashMap<String, String>> getStudentViewMyassignmentSubjects(String strUserid, String InstituteId) {
        // One row per subject. Only columns 7 and 8 are mapped, so the rest of the chosen row is
        // not used.
        String selectQuery = "select * from studentAssignmentDetails where InstituteId=? and UserId=? GROUP BY strCourseClassSubjectsId";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(strUserid)});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("strCourseClassSubjectsId", cursor.getString(7));
                map.put("strSubjectsName", cursor.getString(8));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getLaunchAdmisionProcessInstitute(String myadmissionflag) {
       String selectQuery="";

        // The flag must match this exact spelling. Any other value, including a near miss, lists
        // every institute instead of only applied ones.
        if (myadmissionflag.equals("My Admisions")) {
            selectQuery = "select * from LaunchAdmisionProcessInstitute where Applied='Applied'";
        }else{
            selectQuery = "select * from LaunchAdmisionProcessInstitute ";
        }
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("InstituteId", cursor.getString(0));
                map.put("InstituteName", cursor.getString(1));
                map.put("Logo", cursor.getString(2));
                map.put("UnitDesc", cursor.getString(3));
                map.put("Name", cursor.getString(4));
                map.put("AdmissionProcessName", cursor.getString(5));
                map.put("LaunchYear", cursor.getString(6));
                map.put("LaunchedAdmissionProcessId", cursor.getString(7));
                map.put("AdmissionProcessId", cursor.getString(8));
                map.put("Description", cursor.getString(9));
                map.put("IsApplied", cursor.getString(10));
                map.put("NewInstituteDecId", cursor.getString(11));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * With several matching rows the map from the last one is returned. With none, the shared map
     * field is returned unchanged, which is whatever an earlier call on this instance left there,
     * or null if none has built one.
     */
    public HashMap<String, String> getLaunchAdmisionProcessdetailsByInstituteID(String InstituteId) {
        String selectQuery = "select * from LaunchAdmisionProcessInstitute where InstituteId=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId)});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("InstituteId", cursor.getString(0));
                map.put("InstituteName", cursor.getString(1));
                map.put("Logo", cursor.getString(2));
                map.put("UnitDesc", cursor.getString(3));
                map.put("Name", cursor.getString(4));
                map.put("AdmissionProcessName", cursor.getString(5));
                map.put("LaunchYear", cursor.getString(6));
                map.put("LaunchedAdmissionProcessId", cursor.getString(7));
                map.put("AdmissionProcessId", cursor.getString(8));
                map.put("Description", cursor.getString(9));


            } while (cursor.moveToNext());
        }
        return map;
    }

    public ArrayList<HashMap<String, String>> getLaunchAdmisionInstituteCourse(String InstituteId, String myadmissionflag, String LaunchAdmisionProcessId) {
        String selectQuery = "";
        String[] selectionArgs;

        if (myadmissionflag.equals("My Admisions")) {
            selectQuery = "select * from LaunchAdmisionInstituteCourse where InstituteId=? and  Applied='Applied' GROUP BY courseid";
            selectionArgs = new String[]{String.valueOf(InstituteId)};
        }else {
            // A null or empty process id drops the process filter and lists the institute's
            // courses for all processes.
            if (LaunchAdmisionProcessId != null && LaunchAdmisionProcessId.length() > 0) {
                selectQuery = "select * from LaunchAdmisionInstituteCourse where InstituteId=? and LaunchAdmisionProcessId=? GROUP BY courseid";
                selectionArgs = new String[]{String.valueOf(InstituteId), LaunchAdmisionProcessId};
            } else {
                selectQuery = "select * from LaunchAdmisionInstituteCourse where InstituteId=?" +
                        " GROUP BY courseid";
                selectionArgs = new String[]{String.valueOf(InstituteId)};
            }


        }
        arrMap = new ArrayList<HashMap<String, String>>();

        // On any failure the error is printed and the rows read so far are returned, possibly
        // none.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            int count = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();

                    map.put("CourseUnitId", cursor.getString(0));
                    map.put("courseid", cursor.getString(1));
                    map.put("Name", cursor.getString(2));
                    map.put("UnitDesc", cursor.getString(3));
                    map.put("NoOfVacancies", cursor.getString(4));
                    map.put("InstituteId", cursor.getString(5));
                    map.put("IsApplied", cursor.getString(6));
                    map.put("LaunchAdmisionProcessId", cursor.getString(7));


                    arrMap.add(map);

                } while (cursor.moveToNext());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return arrMap;
    }

    /**
     * COUNT(*) always yields one row, so the count is 0 only when no rows match or an error
     * occurs.
     */
    public int getallinstituteCount(String userid)
    {
        String querry="SELECT COUNT (*) FROM  UserInstituteDetails  WHERE UserID=?";
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(querry,new String[]{String.valueOf(userid)});
        int count=0;
        try {
            if(cursor!=null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        catch(Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting InstituteCount"+ex.toString());
        }
        return count;
    }
    /**
     * An empty string is returned when there is no match or the read fails. Column 2 holds the
     * name, as in getallUserinstituts.
     */
    public String getInstituteNamebyUserIdAndInstituteID(String InstituteID,String UserID)
    {
        String instituteName="";
        String querry="SELECT * FROM  UserInstituteDetails  WHERE UserID=? and InstituteId=?";
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(querry,new String[]{String.valueOf(UserID), String.valueOf(InstituteID)});

        if(cursor.moveToFirst()) {

            try {
                instituteName=cursor.getString(2);

                cursor.close();
            } catch (Exception ex) {
                commonCode.writeToFile("DBhelperTImtable", "Error while getting InstituteName" + ex.toString());
            }
        }
        return instituteName;
    }
    public  ArrayList<HashMap<String,String>> getallUserinstituts(String userID)
    {
        String querry="SELECT * FROM  UserInstituteDetails  WHERE UserID=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(userID)});
            // arrMap is replaced only after the database opens and the query runs. If either of
            // those fails, the list from the previous call on this instance, or null, is returned.
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int abc = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("DossierInstituteId",cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        // the app's own default institute is listed without a name
                        if(cursor.getString(2).equals("All@Me- All About Managed Education")) {
                            map.put("institutename", "");
                        }else
                        {

                            map.put("institutename", cursor.getString(2));
                        }
                        map.put("RoleName", cursor.getString(3));
                        map.put("UserID", cursor.getString(4));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        catch(Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting Institute"+ex.toString());
        }
        return arrMap;
    }
    /**
     * Every institute row of the user is removed, and failures are printed only.
     */
    public void clearInstituteDetails(String UserID)
    {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int count = db.delete("UserInstituteDetails", "UserID" + "=?", new String[]{String.valueOf(UserID)});
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    public ArrayList<HashMap<String, String>> getproductDetails(String userID) {
        String querry = "SELECT * FROM  ProductDetails  WHERE UserID=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(userID)});
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int abc = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("ProductId", cursor.getString(0));
                        map.put("DateSubscribed", cursor.getString(1));
                        map.put("ValidTill", cursor.getString(2));
                        map.put("Price", cursor.getString(3));
                        map.put("ProductName", cursor.getString(4));
                        map.put("Description", cursor.getString(5));
                        map.put("InstituteId", cursor.getString(6));
                        map.put("UserId", cursor.getString(7));
                        map.put("Status", cursor.getString(8));
                        map.put("PaymentId", cursor.getString(9));
                        map.put("EntityType", cursor.getString(10));
                        map.put("NextExamGenerationDate", cursor.getString(11));
                        map.put("PeriodicityOfNextExam", cursor.getString(12));
                        map.put("VeriferProductSubscriptionscol", cursor.getString(13));

                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            commonCode.writeToFile("DBhelperTImtable", "Error while getting productDetails" + ex.toString());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getlessonsDetails(String userid, String InstituteId) {
        // Grouping returns a single lesson row per subject, not every lesson.
        String querry = "SELECT * FROM  evidya_courseunitsubjectlessons  WHERE UserID=? GROUP BY CourseUnitSubjectId";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(userid)});
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int abc = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("CourseUnitSubjectLessonId", cursor.getString(0));
                        map.put("CourseUnitSubjectLessonShortName", cursor.getString(1));
                        map.put("Description", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("InstituteId", cursor.getString(4));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            commonCode.writeToFile("DBhelperTImtable", "Error while gettingLessonsDetails" + ex.toString());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getSubjectLessons(String InstituteId, String SubjectId) {
        String querry = "SELECT * FROM  evidya_courseunitsubjectlessons  WHERE CourseUnitSubjectId=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(SubjectId)});
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int abc = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("CourseUnitSubjectLessonId", cursor.getString(0));
                        map.put("CourseUnitSubjectLessonShortName", cursor.getString(1));
                        map.put("Description", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("InstituteId", cursor.getString(4));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            commonCode.writeToFile("DBhelperTImtable", "Error while gettingsubjectLessonsDetails" + ex.toString());
        }
        return arrMap;
    }

    public void updateProductDetails(ContentValues cnValues) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // The where argument comes from the same values being written, so ProductId is
            // rewritten with its own value. Without a ProductId, String.valueOf turns the null
            // into the text "null", and only a row holding that text would match.
            int count = db.update("ProductDetails", cnValues, "ProductId" + " = ?", new String[]{String.valueOf(cnValues.getAsString("ProductId"))});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public ArrayList<HashMap<String, String>> getStudentAttendanceReport(String Userid, String strMont, String mYear, String CourseUnitSubjectId, String flag) {
        String querry;
        ArrayList<String> queryArgs = new ArrayList<>();
        ArrayList<HashMap<String, String>> ArrMap = new ArrayList<>();
        // This flag reads the term-wise table and filters by year. Otherwise the monthly table is
        // read and filtered by month only.
        if (flag.equals("Myattendancestudentfragment")) {
            querry = "SELECT * FROM  studentAttendanceReport_termwise  WHERE UserId=? and Year= ? and Month=?";
            queryArgs.add(String.valueOf(Userid));
            queryArgs.add(String.valueOf(mYear));
            queryArgs.add(String.valueOf(strMont));
        }else{
            querry = "SELECT * FROM  studentAttendanceReport  WHERE UserId=? and Month=?";
            queryArgs.add(String.valueOf(Userid));
            queryArgs.add(String.valueOf(strMont));
        }
        // A subject filter is added only for ids longer than one character, so an empty or
        // single-character id returns every subject. The argument is appended after the others,
        // matching the order of the placeholders.
        if(CourseUnitSubjectId.length()>1){
             querry+=" and CourseUnitSubjectId=?";
             queryArgs.add(CourseUnitSubjectId);
        }

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, queryArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    // The local map shadows the shared field, so this method leaves the field and
                    // arrMap untouched.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("AttData", cursor.getString(2));
                    map.put("CourseUnitSubjectId", cursor.getString(5));
                    ArrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            // On error the message is printed and the rows gathered before it are returned.
            System.out.print(e);
        }
        return ArrMap;
    }


    public ArrayList<HashMap<String, String>> getStudentAttendanceReport_TermWise(String Userid, String strMont, String mYear, String CourseUnitSubjectId, String flag) {
        String querry;
        String[] queryArgs;
        ArrayList<HashMap<String, String>> ArrMap = new ArrayList<>();
        if (flag.equals("Myattendancestudentfragment")) {
            querry = "SELECT * FROM  studentAttendanceReport_termwise  WHERE UserId=? and Year= ? and Month=?";
            queryArgs = new String[]{String.valueOf(Userid), String.valueOf(mYear), String.valueOf(strMont)};
        }else{
            // Without the flag, month and year are ignored, and every term row of the user is
            // returned.
            querry = "SELECT * FROM  studentAttendanceReport_termwise  WHERE UserId=?";
            queryArgs = new String[]{String.valueOf(Userid)};
        }

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, queryArgs);
            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("UserId", cursor.getString(0));
                    map.put("SummaryId", cursor.getString(1));
                    map.put("sumtotaltaken", cursor.getString(2));
                    map.put("sumtotalattended", cursor.getString(3));
                    map.put("ClassAttendenceThreshold", cursor.getString(4));
                    map.put("dstring", cursor.getString(5));

                    ArrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            System.out.print(e);
        }
        return ArrMap;
    }

    public void UpdateStudentAttendanceReport(ContentValues cnValues) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The values must carry reportId, Month and Year because they form the match key. A
            // missing one becomes a null bind argument, which the update rejects with an
            // exception. The catch below swallows it, so nothing is changed.
            int count = db.update("studentAttendanceReport", cnValues, "reportId = ? and Month=? and Year=?", new String [] {cnValues.getAsString("reportId"),cnValues.getAsString("Month"), cnValues.getAsString("Year")});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void UpdateStudentAttendanceReport_TermWise(ContentValues cnValues) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The table name differs only in letter case from the one queried as
            // studentAttendanceReport_termwise, and SQLite matches table names without regard to
            // case, so both refer to the same table.
            int count = db.update("studentAttendanceReport_TermWise", cnValues, "SummaryId = ?", new String []{cnValues.getAsString("SummaryId")});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
