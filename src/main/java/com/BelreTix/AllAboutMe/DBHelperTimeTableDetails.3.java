package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper that upgrades the app's local schema and reads time table, attendance and assessment rows
 * into lists of string maps. Every query method returns a new list. The list is empty when nothing
 * matches, and it holds only the rows read so far if an exception stops the loop.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {
    String droptableAssessmentOld="DROP TABLE Assisment_Details_Data;";
    /**
     * The CourseId primary key keeps one row per course, whatever the institute or user.
     */
    String Create_Table_InstituteCourse = "Create Table 'InstituteCourse'(`CourseId` varchar(100) DEFAULT NULL,`CourseName` varchar(100) DEFAULT " +
            "NULL,`InstituteId` varchar(100) DEFAULT NULL,`UserId` varchar(100) DEFAULT NULL,PRIMARY KEY(CourseId))";
    /**
     * DEFAULT 'null' stores the four-letter text "null", not SQL NULL. Readers that test for a
     * missing teacher name have to compare against that text.
     */
    String StudentAssignmentTableAlter="Alter Table StudentAssignmentDetails Add `TeacherName` TEXT DEFAULT 'null' ";
    /**
     * EntityID is the primary key, so a second insert with the same EntityID conflicts with the
     * first.
     */
    String SendFcmPushNotification="CREATE TABLE SendFcmPushNotification(`UserId` TEXT,`EntityID` TEXT,`Comment` TEXT,`NotificationId` TEXT, `PersonName` TEXT, " +
            "`AlertModuleType` TEXT,PRIMARY KEY(EntityID))";
    /**
     * The primary key is Date alone, so the table holds one row per date whatever the UserId or
     * InstituteId.
     */
    String Todays_Student_Details = "CREATE TABLE `TodaysStudentDetails`(`TodaysData` text DEFAULT  NULL,`Date` varchar(45) DEFAULT  NULL,`UserId` varchar(45) DEFAULT  NULL,`InstituteId` varchar(45) DEFAULT NULL," +
            "PRIMARY KEY(Date))";
    CommonCode commonCode = new CommonCode();
    ArrayList<HashMap<String, String>> arrMap;
    HashMap<String, String> map;
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every statement sits in its own try block, so a failed CREATE on a table that already
        // exists, or a failed ALTER on a column that is already there, is logged and the upgrade
        // carries on. The outer catch is reached only if something outside those inner blocks
        // throws.
        try {
            commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() upgrading new Verifer version oldVersion : " + oldVersion + " newVersion : " + newVersion);
            // The version 1 path creates every table added since. The shared block at the end of
            // this method then runs as well.
            if (oldVersion==1) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() table is created Table_InstituteCourse");
                try{

                    db.execSQL(Create_MyModules);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_MyModules" + ex.getMessage());
                }
                try{
                    db.execSQL(Create_Table_Course_Teacher);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Course_Teacher" + ex.getMessage());
                }

                try {
                    db.execSQL(Create_Table_InstituteCourse);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_InstituteCourse :" + ex.getMessage());
                }
                try{
                    db.execSQL(Create_Table_Assisment_detail);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Assisment_detail :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Table_Teacher_Authority);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Teacher_Authority :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Service_Provder);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Service_Provder :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Provider_Services_Offering);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Provider_Services_Offering :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_All_ServiceSub_Categories);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_All_ServiceSub_Categories :" + ex.getMessage());
                }
                try {

                    // The old Assisment_Details_Data table is dropped before
                    // Create_Table_Assisment_detail runs again below. Keep this drop ahead of that
                    // second create.
                    db.execSQL(droptableAssessmentOld);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At droptableAssessmentOld :" + ex.getMessage());
                }

                try {
                    db.execSQL(Create_Table_Assisment_detail);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Assisment_detail :" + ex.getMessage());
                }

                try {
                    // ADD COLUMN throws if the column already exists. The error is logged and the
                    // upgrade continues.
                    db.execSQL("ALTER TABLE LaunchAdmisionProcessInstitute ADD COLUMN NewInstituteDecId text DEFAULT null");
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table LaunchAdmisionProcessInstitute :" + ex.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE LaunchAdmisionInstituteCourse ADD COLUMN LaunchAdmisionProcessId text DEFAULT null");
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table LaunchAdmisionInstituteCourse :" + ex.getMessage());
                }

                try {
                    db.execSQL(Genrate_MY_Coupon);
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Genrate_MY_Coupon :" + ex.getMessage());
                }

                try {
                    db.execSQL(Auto_Genrate_Coupon);
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Auto_Genrate_Coupon :" + ex.getMessage());
                }

                try {
                    db.execSQL(Todays_Student_Details);
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Todays_Student_Details :" + ex.getMessage());
                }
            }
            else if((oldVersion==7 || oldVersion==8 || oldVersion==9 || oldVersion==10 || oldVersion==11 || oldVersion==12 || oldVersion==13 || oldVersion==14 || oldVersion==15 || oldVersion==16 ) && newVersion==17)
            {
                // The DROP and CREATE share one try block. If the DROP throws, for example because
                // the table does not exist, the CREATE in that block is skipped and only the error
                // is logged.
                try {
                    db.execSQL("DROP TABLE TeacherPendingNotificationDetails");
                    db.execSQL(Create_table_TeacherPendingNotificationDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherPendingNotificationDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE TeacherClassesAssignment");
                    db.execSQL(Create_Table_TeacherClassesAssignment_Details);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherClassesAssignment :" + ex.getMessage());
                }
                try {
                    db.execSQL(GetAppSubscriptionInfo);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter GetAppSubscriptionInfo :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Table_Course_Teacher);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter Course_Resource_Data :" + ex.getMessage());
                }
                try {
                    db.execSQL(Crete_Table);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TimeTableDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Table_TeacherSubjectAssignment_Details);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherSubjectAssignment :" + ex.getMessage());
                }
                try {
                    db.execSQL(StudentAssignmentTableAlter);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter PreviousDateTimeTableDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE PreviousDateTimeTableDetails");
                    db.execSQL(Create_Table_PreviousDateTimeTableDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter PreviousDateTimeTableDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE Teacher_Attendance_status");
                    db.execSQL(Create_attedance_status);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE Teacher_Attendance_status");
                    db.execSQL(Create_attedance_status);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE TimeTableDetails");
                    db.execSQL(Crete_Table);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE PreviousDateTimeTableDetails");
                    db.execSQL(Create_Table_PreviousDateTimeTableDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE TeacherPendingAssignmentdetails");
                    db.execSQL(Create_Table_TeacherPendingAssignmentdetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE studentAssignmentDetails");
                    db.execSQL(Create_Table_student_AssignmentDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE SendFcmPushNotification");
                    db.execSQL(SendFcmPushNotification);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter SendFcmPushNotification :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE TeacherSubjectAssignment");
                    db.execSQL(Create_Table_TeacherSubjectAssignment_Details);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherSubjectAssignment :" + ex.getMessage());
                }
            }

            // This block runs after either version branch and for every other version pair too, so
            // each upgrade drops SendFcmPushNotification and re-creates it empty. For versions 7
            // to 16 this follows the same drop and create done inside the branch.
            try {
                db.execSQL("DROP TABLE SendFcmPushNotification");
                db.execSQL(SendFcmPushNotification);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter SendFcmPushNotification :" + ex.getMessage());
            }

            try {
                db.execSQL(Create_All_MyWishList);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Create_All_MyWishList :" + ex.getMessage());
            }
            try {
                db.execSQL(Create_Table_student_AssignmentDetails);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Create_Table_student_AssignmentDetails :" + ex.getMessage());
            }

            try {
                db.execSQL(Genrate_MY_Coupon);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Genrate_MY_Coupon :" + ex.getMessage());
            }
            try{
                db.execSQL(Auto_Genrate_Coupon);
            }catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Auto_Genrate_Coupon :" + ex.getMessage());
            }
            try{
                // Unlike the other blocks, a failure here goes only to printStackTrace and is not
                // written to the log file.
                db.execSQL(Create_Table_PreviousDateTimeTableDetails);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            try{
                db.execSQL(Todays_Student_Details);
            }catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Todays_Student_Details :" + ex.getMessage());
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public ArrayList<HashMap<String, String>> getQuantitativeExamDetails(String strExamID, String strCourseclassID, String strCourseClassSubjectId) {
        // arrMap is replaced on each call, so a list returned earlier is not changed by later
        // calls.
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from StudentQuantitativeExamAssesment where ExamID=? and CourseClassSubjectId=? and CourseClassId=?";
            // The first call to getWritableDatabase opens the database. If the stored version
            // differs, SQLiteOpenHelper runs onUpgrade before the query.
            SQLiteDatabase database = this.getWritableDatabase();
            // The arguments follow the placeholder order, not the parameter order: exam id, then
            // subject id, then class id. String.valueOf on a null String returns the text "null",
            // so a null argument matches only rows that hold that literal text, never SQL NULL.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strExamID), String.valueOf(strCourseClassSubjectId), String.valueOf(strCourseclassID)});
            cursor.getCount();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    // Values are read by column position from select *, starting at index 1, so
                    // index 0 is not returned. Any change to the column order of
                    // StudentQuantitativeExamAssesment shifts every key.
                    map.put("StudClassSubtQuantitativeExamAssId", cursor.getString(1));
                    map.put("ExamID", cursor.getString(2));
                    map.put("StudentId", cursor.getString(3));
                    map.put("InstituteId", cursor.getString(4));
                    map.put("QualitativeOrQuantitative", cursor.getString(5));
                    map.put("QuantitativeScore", cursor.getString(6));
                    map.put("QuantitativePercentage", cursor.getString(7));
                    map.put("QuantitativeGrade", cursor.getString(8));
                    map.put("AssesmentCriteria", cursor.getString(9));
                    map.put("WeightedMarks", cursor.getString(10));
                    map.put("GraceMarks", cursor.getString(11));
                    map.put("TotalMarks", cursor.getString(12));
                    map.put("Description", cursor.getString(13));
                    map.put("PassStatus", cursor.getString(14));
                    map.put("CourseClassSubjectId", cursor.getString(15));
                    map.put("CourseUnitAssesmentUnitId", cursor.getString(16));
                    map.put("QuantitativeHighestLevel", cursor.getString(17));
                    map.put("QuantitativePassLevel", cursor.getString(18));
                    map.put("CriteriaGroupId", cursor.getString(19));
                    map.put("GradeCriteriaId", cursor.getString(20));
                    map.put("UserId", cursor.getString(21));
                    map.put("RollNo", cursor.getString(22));
                    map.put("StudentName", cursor.getString(23));
                    map.put("CourseClassID", cursor.getString(24));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    public void updateStudentQuantitativeExamAssesment(ContentValues cnValues) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            // The WHERE arguments come from cnValues itself, so it must contain StudentAssesmentID
            // and UserId. Those two columns are written back with the same values. If no row
            // matches, nothing changes and no error is raised.
            database.update("StudentQuantitativeExamAssesment", cnValues, "StudentAssesmentID=?" + " AND " + "UserId=?",
                    new String[]{cnValues.getAsString("StudentAssesmentID"), cnValues.getAsString("UserId")});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<HashMap<String, String>> getAssesmentReportDetails(String strCourseClassID, String strCourseClassSubjectId, String strInstituteId) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from AssesmentAddMarkExam where CourseClassId=? and CourseClassSubjectId=? and InstituteId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strCourseClassID), String.valueOf(strCourseClassSubjectId), String.valueOf(strInstituteId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    // The indexes reach column 35, so AssesmentAddMarkExam must keep at least 36
                    // columns in its current order.
                    map.put("ExamShortName", cursor.getString(5));
                    map.put("ScheduleDate", cursor.getString(11));
                    map.put("SubjectName", cursor.getString(34));
                    map.put("ClassName", cursor.getString(35));
                    map.put("ExamID", cursor.getString(0));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getStudentAttendanceReportDetails(String strUserid, String strInstitudeId, String strDate, String from,String StartTime) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from StudentAttendanceDetails where userId=? and InstituteId=? and Attend_date=?";
            String[] selectionArgs;
            // The "from" value is compared by exact text. GetLectureActivitiesOfDay groups the
            // rows to one per date and start time, so StartTime is ignored. Any other value
            // filters to the single given StartTime.
            if (from.equals("GetLectureActivitiesOfDay")) {
                selectQuery = selectQuery + " Group By Attend_date,StartTime";
                selectionArgs = new String[]{String.valueOf(strUserid), String.valueOf(strInstitudeId), String.valueOf(strDate)};
            } else {
                selectQuery = selectQuery + "  and StartTime=?";
                selectionArgs = new String[]{String.valueOf(strUserid), String.valueOf(strInstitudeId), String.valueOf(strDate), String.valueOf(StartTime)};
            }
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    // Only column 3 is returned, under the key "Attandance", spelled as it stands.
                    map.put("Attandance", cursor.getString(3));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getDbTimeTableByUserId(String strUserid) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from TimeTableDetails where UserId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strUserid)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("id", cursor.getString(0));
                    map.put("title", cursor.getString(1));
                    map.put("start", cursor.getString(2));
                    map.put("end", cursor.getString(3));
                    // These indexes differ from those in getDbTimeTableByUserId1. Here
                    // description1 comes from column 6 and CURRENTDATE from 12, and description6
                    // to description11 come from columns 17 to 22. Both methods read the same
                    // TimeTableDetails table.
                    map.put("description1", cursor.getString(6));
                    map.put("description2", cursor.getString(7));
                    map.put("description3", cursor.getString(8));
                    map.put("description4", cursor.getString(9));
                    map.put("description5", cursor.getString(10));
                    map.put("className", cursor.getString(11));
                    map.put("CURRENTDATE", cursor.getString(12));
                    map.put("description6", cursor.getString(17));
                    map.put("description7", cursor.getString(18));
                    map.put("description8", cursor.getString(19));
                    map.put("description9", cursor.getString(20));
                    map.put("description10", cursor.getString(21));
                    map.put("description11", cursor.getString(22));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getDbTimeTableByUserId1(String strUserid, String currentDate) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            // Rows must match both the user and the exact CURRENTDATE text. A date stored in a
            // different format returns no rows.
            String selectQuery = "select * from TimeTableDetails where UserId=? and CURRENTDATE=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strUserid), String.valueOf(currentDate)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("id", cursor.getString(0));
                    map.put("title", cursor.getString(1));
                    map.put("start", cursor.getString(2));
                    map.put("end", cursor.getString(3));
                    // This method maps description1 from column 5 and className from 10. It skips
                    // column 11 and does not return description6 to description11.
                    map.put("description1", cursor.getString(5));
                    map.put("description2", cursor.getString(6));
                    map.put("description3", cursor.getString(7));
                    map.put("description4", cursor.getString(8));
                    map.put("description5", cursor.getString(9));
                    map.put("className", cursor.getString(10));
                    map.put("CURRENTDATE", cursor.getString(12));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

}
