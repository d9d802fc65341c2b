/*
 * Downloads the signed-in user's recent time table from a web service in a background task and
 * stores it in local SQLite tables. The constructor loads session values and opens a writable
 * database. doInBackground then posts a request covering today and the six days before it, calls
 * deleteOldTimeTable for the user and institute, and splits each entry's '|'-separated KEY$VALUE
 * descriptions into time table, class, subject and attendance rows. For Employee users it then
 * starts further background tasks, one for each class and optional subject the helper returns,
 * which fetch session plans and student lists into more tables. The nested tasks share this
 * instance's session fields, helper and database handle.
 */
package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes no useful params; the request values come from the session read in the constructor. The
 * result is the raw response text of the time table request.
 */
public class GetTimeTable_On_Login extends AsyncTask<String, String, String> {
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address of the web service; each request appends an operation name to it.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    SQLiteDatabase db;
    DBHelperTimeTableDetails dbhelper;
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Session values filled in by the constructor and sent with every request. strCourseClassId
     * starts empty, and is sent as such unless something sets it first.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", ToDt = "", FrmDt = "",
            strDepartment = "", strCourseClassId = "", strResource = "", strIME = "", strCourseClassName = "", strResourceName = "", strTempClassCourseId = "", EndTime = "", strSelectedDate = "",
            StartTime = "", strTempfileNames;
    int mYear, mMonth, mDay;
    SessionManagement sessionManagement;
    Date formatedDate = null, todayDate = null;
    JSONObject jsonLocalResponse;
    IsConnectivity connectivity;
    Calendar currentDT = null;
    String strCourseUnitSubjectId1;
    Context myContext;
    Calendar calendar = Calendar.getInstance();
    /**
     * The pattern ends in a space, so both ToDt and FrmDt are sent with a trailing space after the
     * day.
     */
    SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd ");
    /**
     * Formatted once, when the object is built, before doInBackground moves calendar back six
     * days, so strDate keeps today's date.
     */
    String strDate = mdformat.format(calendar.getTime());
    SimpleDateFormat sdf;

    /**
     * Any exception here is only logged to file, so the object can be left with null session
     * values or a null db.
     */
    public GetTimeTable_On_Login(Context context) {
        try {
            myContext = context;
            sessionManagement = new SessionManagement(myContext);
            // The map is read by key, and a key missing from it leaves the matching field null.
            user = sessionManagement.getUserDetails();
            UserId = user.get("USERID");
            InstituteId = user.get("INSTITUTE");
            struserType = user.get("USERTYPE");
            DisplayName = user.get("DISPLAYNAME");
            strDesignation = user.get("DESIGNATION");
            strYear = user.get("YEAR");
            SessionId = user.get("SESSIONID");
            strIME = user.get("IMEI");

            // The request's selectedResource is the signed-in user.
            strResource = UserId;

            SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                    return null;
                }
            };
            // The helper and the writable database opened from it are kept for the task's lifetime
            // and used by the nested tasks too.
            dbhelper = commonCode.getdbhelper(context);
            db = dbhelper.getWritableDatabase();
        } catch (Exception ex) {
            commonCode.writeToFile("GetTimeTable_On_Login", ex.getMessage());
        }
    }

    @Override
    protected String doInBackground(String... params) {
        JSONObject jsonobject = new JSONObject();
        try {
            // ToDt is today, taken from strDate.
            ToDt = strDate;
            // Moving the shared calendar back six days gives a seven-day window, today included;
            // strDate was already formatted, so ToDt is unaffected.
            calendar.add(Calendar.DATE, -6);
            FrmDt = mdformat.format(calendar.getTime());

            jsonobject.put("strInstituteId", InstituteId);
            jsonobject.put("strCourseClassId", strCourseClassId);
            jsonobject.put("strUserId", UserId);
            jsonobject.put("selectedResource", strResource);
            jsonobject.put("strtodate", ToDt);
            jsonobject.put("strfromdate", FrmDt);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", strIME);
            commonCode.writeToFile("getTimeTableLoginTime ", "all About me Main Activity Geting TimeTable class Start");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String response = "";
        // The body is the JSON object built above; if building it failed part way, the keys put so
        // far are still sent.
        response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetTT_CourseClassAttendances_Details", jsonobject.toString());

        try {
            // A response that is not a JSON object throws here and skips all storage below. The
            // Employee student download further down still runs, because it sits outside this try.
            jsonLocalResponse = new JSONObject(response);
            if (jsonLocalResponse != null && !jsonLocalResponse.equals("")) {
                // On a session error the cache is left untouched, because the delete below is only
                // reached with a usable response.
                if (!response.contains("Invalid Session")) {

                    JSONArray jsonlocalMainNode = null;
                    JSONObject jsonObject;
                    String notes;
                    // The service returns its list inside "d" as a JSON-encoded string, so it is
                    // parsed a second time into an array.
                    notes = jsonLocalResponse.getString("d");
                    jsonlocalMainNode = new JSONArray(notes);

                    commonCode.writeToFile("getTimeTableLoginTime ", "all About me Main Activity Geting TimeTable");
                    commonCode.writeToFile("getTimeTableLoginTime ", response);

                    // Runs before any insert, so the stored rows are replaced only once the
                    // response has parsed. An exception on any later entry ends the whole loop,
                    // and the entries before it stay stored.
                    dbhelper.deleteOldTimeTable(UserId, InstituteId);
                    int len = jsonlocalMainNode.length();
                    for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                        jsonObject = jsonlocalMainNode.getJSONObject(i);
                        ContentValues dbvalues = new ContentValues();

                        String contentAttendance = jsonObject.getString("description");
                        String contentAttendancesubjectTeacher = jsonObject.getString("description2");

                        // Each description is a '|'-separated list of KEY$VALUE segments read by
                        // fixed position; a description with fewer segments than an index used
                        // below throws, and the loop ends.
                        String[] Attendance = contentAttendance.split("\\|");
                        String[] AttendancesubjectTeacher = contentAttendancesubjectTeacher.split("\\|");
                        String[] Status;
                        String[] Start;
                        String[] End;
                        String[] COURSEPLANACTIVITYID;
                        String[] STARTTIME24;
                        String[] CURRENTDATE;

                        // Index [1] of each split is the value part of the segment; for example
                        // "X$09:00" splits into ["X", "09:00"].
                        Status = Attendance[17].split("\\$");
                        Start = Attendance[8].split("\\$");
                        End = Attendance[9].split("\\$");
                        COURSEPLANACTIVITYID = Attendance[12].split("\\$");
                        STARTTIME24 = Attendance[10].split("\\$");
                        CURRENTDATE = Attendance[7].split("\\$");

                        // The row id joins three values with no separator; for example the values
                        // 09:00, 10:00 and 41 give "09:0010:0041".
                        dbvalues.put("id", Start[1] + "" + End[1] + "" + COURSEPLANACTIVITYID[1]);

                        dbvalues.put("title", jsonObject.getString("dtitle").toString());
                        dbvalues.put("start", jsonObject.getString("start").toString());
                        dbvalues.put("end", jsonObject.getString("end").toString());
                        // A segment written as "KEY$" splits into a single element, because split
                        // drops trailing empty strings. Such a segment is stored as "".
                        dbvalues.put("AttendanceStatus", Status.length < 2 ? "" : Status[1].toString());
                        dbvalues.put("url", jsonObject.getString("url").toString());
                        dbvalues.put("description1", jsonObject.getString("description").toString());
                        dbvalues.put("description2", jsonObject.getString("description2").toString());
                        dbvalues.put("description3", jsonObject.getString("description3").toString());
                        dbvalues.put("description4", jsonObject.getString("description4").toString());
                        dbvalues.put("description5", jsonObject.getString("description5").toString());
                        dbvalues.put("CURRENTDATE", CURRENTDATE[1].toString());
                        dbvalues.put("STARTTIME", STARTTIME24[1].toString());

                        dbvalues.put("className", jsonObject.getString("className").toString());
                        dbvalues.put("color", jsonObject.getString("color").toString());
                        dbvalues.put("fontColor", jsonObject.getString("fontColor").toString());
                        dbvalues.put("width", jsonObject.getString("width").toString());
                        dbvalues.put("UserId", UserId);
                        // The returned row id is not checked, so a failed insert does not stop the
                        // rest of the entry.
                        long rowid = db.insert("PreviousDateTimeTableDetails", null, dbvalues);

                        // All five descriptions are passed, and the method itself skips any that
                        // are shorter than five characters, such as empty ones.
                        saveclassAndSUbjectOfTecher(jsonObject.getString("description"));
                        saveclassAndSUbjectOfTecher(jsonObject.getString("description2"));
                        saveclassAndSUbjectOfTecher(jsonObject.getString("description3"));
                        saveclassAndSUbjectOfTecher(jsonObject.getString("description4"));
                        saveclassAndSUbjectOfTecher(jsonObject.getString("description5"));


                        // Empty defaults, replaced below from description and then, if present,
                        // from description2.
                        String[] Start1 = {};
                        String[] End1 = {};
                        String[] COURSEPLANACTIVITYID1 = {};
                        String[] CURRENTDATE1 = {};
                        String[] ActivityTopic = {};
                        String[] ActivityFile = {};
                        String[] SyllabuscovredID = {};
                        String[] ClassCourseId = {};
                        String[] StudentList = {};
                        String KeyForChecking = "", secondKeySubjectDescryption = "NO";

                        // String.split returns at least one element even for an empty string, so
                        // this branch always runs and KeyForChecking always becomes "NO".
                        if (Attendance.length > 0) {
                            KeyForChecking = "NO";
                            Start1 = Attendance[8].split("\\$");
                            End1 = Attendance[9].split("\\$");
                            COURSEPLANACTIVITYID1 = Attendance[12].split("\\$");
                            CURRENTDATE1 = Attendance[7].split("\\$");
                            ActivityTopic = Attendance[27].split("\\$");
                            ActivityFile = Attendance[22].split("\\$");
                            SyllabuscovredID = Attendance[26].split("\\$");
                            ClassCourseId = Attendance[35].split("\\$");
                            StudentList = Attendance[6].split("\\$");
                        }
                        // description2 counts as present only when it has more than one '|'
                        // segment; an empty description2 splits into [""] and is skipped.
                        if (AttendancesubjectTeacher.length > 1) {
                            secondKeySubjectDescryption = "Yes";
                            Start1 = AttendancesubjectTeacher[8].split("\\$");
                            End1 = AttendancesubjectTeacher[9].split("\\$");
                            COURSEPLANACTIVITYID1 = AttendancesubjectTeacher[12].split("\\$");
                            CURRENTDATE1 = AttendancesubjectTeacher[7].split("\\$");
                            ActivityTopic = AttendancesubjectTeacher[27].split("\\$");
                            ActivityFile = AttendancesubjectTeacher[22].split("\\$");
                            SyllabuscovredID = AttendancesubjectTeacher[26].split("\\$");
                            ClassCourseId = AttendancesubjectTeacher[35].split("\\$");
                            StudentList = AttendancesubjectTeacher[6].split("\\$");
                        }
                        String AttendanceEntityID;
                        String EntityID;
                        String format2, CourseUnitSubjectId[], UnitSubjectId1[];
                        // One ContentValues object is shared by the description2 row and the
                        // description row below. The second block puts every key again, so no
                        // value carries over from the first row.
                        ContentValues dbValues = new ContentValues();
                        if (secondKeySubjectDescryption.equals("Yes")) {
                            UnitSubjectId1 = AttendancesubjectTeacher[5].split("\\$");
                            CourseUnitSubjectId = AttendancesubjectTeacher[34].split("\\$");
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat rdt = new SimpleDateFormat("yyyy/MM/dd");
                            Date dateconver = new Date();
                            // The value must be in yyyy-MM-dd form; anything else throws
                            // ParseException, which the outer catch takes, ending the loop.
                            dateconver = dt.parse(CURRENTDATE1[1].toString());
                            format2 = rdt.format(dateconver);
                            // The date is rewritten as yyyy/MM/dd before it is joined. With
                            // activity 41 and user u7, AttendanceEntityID is "41u7" followed by
                            // the date; EntityID puts institute and class first, so institute 5
                            // and class 12 give "51241u7" followed by the date.
                            AttendanceEntityID = COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                            EntityID = InstituteId + "" + ClassCourseId[1].toString() + "" + COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format2;
                            dbValues.put("AttendanceEntityID", AttendanceEntityID);
                            int Actlen = ActivityTopic.length;
                            // A segment without a value splits into one element and is stored as
                            // "", here and in the similar checks below.
                            if (ActivityTopic.length < 2) {
                                dbValues.put("ActualActivity", "");
                            } else {
                                dbValues.put("ActualActivity", ActivityTopic[1].toString());
                            }
                            if (ActivityFile.length < 2) {
                                dbValues.put("filename", "");
                            } else {
                                dbValues.put("filename", ActivityFile[1].toString());
                            }
                            dbValues.put("EntityID", EntityID);
                            dbValues.put("UserId", UserId);
                            if (StudentList.length < 2) {
                                dbValues.put("Attendance", "");
                            } else {
                                dbValues.put("Attendance", StudentList[1].toString());
                            }
                            dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                            dbValues.put("Date", format2);
                            dbValues.put("STARTTIME", Start1[1].toString());
                            dbValues.put("ENDTIME", End1[1].toString());
                            dbValues.put("SyllabusCovered", SyllabuscovredID.length < 2 ? "" : SyllabuscovredID[1].toString());
                            dbValues.put("CourseUnitSubjectId", CourseUnitSubjectId[1].toString());
                            // The row is inserted first, and the same values are then handed to
                            // the helper's ActivityUpdate.
                            db.insert("Teacher_Attendance_status", null, dbValues);
                            dbhelper.ActivityUpdate(dbValues);
                        }
                        String AttendanceEntityID1;
                        String EntityID1;
                        String format21;
                        // The *1 arrays are filled again from description here, because
                        // description2 may have overwritten them above.
                        if (KeyForChecking.equals("NO")) {
                            UnitSubjectId1 = Attendance[5].split("\\$");
                            Start1 = Attendance[8].split("\\$");
                            End1 = Attendance[9].split("\\$");
                            COURSEPLANACTIVITYID1 = Attendance[12].split("\\$");
                            CURRENTDATE1 = Attendance[7].split("\\$");
                            ActivityTopic = Attendance[27].split("\\$");
                            ActivityFile = Attendance[22].split("\\$");
                            SyllabuscovredID = Attendance[26].split("\\$");
                            ClassCourseId = Attendance[35].split("\\$");
                            StudentList = Attendance[6].split("\\$");
                            // Unlike the other arrays, this one is declared locally and read only
                            // in this block.
                            String CourseUnitSubjectId1[] = Attendance[34].split("\\$");
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat rdt = new SimpleDateFormat("yyyy/MM/dd");
                            Date dateconver = new Date();
                            dateconver = dt.parse(CURRENTDATE1[1].toString());
                            format21 = rdt.format(dateconver);
                            AttendanceEntityID1 = COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format21;
                            EntityID1 = InstituteId + "" + ClassCourseId[1].toString() + "" + COURSEPLANACTIVITYID1[1].toString() + "" + UserId + "" + format21;
                            dbValues.put("AttendanceEntityID", AttendanceEntityID1);
                            int Actlen = ActivityTopic.length;
                            if (ActivityTopic.length < 2) {
                                dbValues.put("ActualActivity", "");
                            } else {
                                dbValues.put("ActualActivity", ActivityTopic[1].toString());
                            }
                            if (ActivityFile.length < 2) {
                                dbValues.put("filename", "");
                            } else {
                                dbValues.put("filename", ActivityFile[1].toString());
                            }
                            dbValues.put("EntityID", EntityID1);
                            dbValues.put("UserId", UserId);
                            if (StudentList.length < 2) {
                                dbValues.put("Attendance", "");
                            } else {
                                dbValues.put("Attendance", StudentList[1].toString());
                            }
                            dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                            dbValues.put("Date", format21);
                            dbValues.put("STARTTIME", Start1[1].toString());
                            dbValues.put("ENDTIME", End1[1].toString());
                            dbValues.put("SyllabusCovered", SyllabuscovredID.length < 2 ? "" : SyllabuscovredID[1].toString());
                            // A CourseUnitSubjectId segment without a value is stored as "" rather
                            // than read at [1].
                            if (CourseUnitSubjectId1.length < 2) {
                                dbValues.put("CourseUnitSubjectId", "");
                            } else {
                                dbValues.put("CourseUnitSubjectId", CourseUnitSubjectId1[1].toString());
                            }
                            db.insert("Teacher_Attendance_status", null, dbValues);
                            dbhelper.ActivityUpdate(dbValues);
                        }
                    }
                }
            } else {
                // Reached only when the parsed object is null.
                commonCode.writeToFile("GetTimeTable_On_Login.java", "GeTT CourseClassAttendances Details webservise data NULL");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the time table step whether it stored anything or failed, but only for users
        // whose session type is Employee.
        if (struserType.equals("Employee")) {
            getattendanceStudent();
        }
        // Returns the raw response, including error texts such as a session message.
        return response;
    }

    /**
     * Writes one class row and one subject row built from a single description string. A key
     * missing from the description is put as null, which SQLite stores as NULL.
     */
    public void saveclassAndSUbjectOfTecher(String Tempdescription) {
        try {
            // Skips descriptions shorter than five characters, for example the empty descriptions
            // of an entry without extra subjects.
            if (Tempdescription.length() >= 5) {
                HashMap<String, String> tempMap = null;
                String description = Tempdescription;

                // description is a '|'-separated list of KEY$VALUE pairs
                String[] disp = description.split("\\|");
                tempMap = new HashMap<String, String>();
                String StrEntityID, strKeyVal[], strdate = "";

                int dispLen = disp.length;
                // A later segment with the same key overwrites an earlier one in the map.
                for (int j = 0; j < dispLen; j++) {
                    strKeyVal = disp[j].split("\\$");
                    // "KEY$" or a bare "KEY" yields one element, so the key is kept with an empty
                    // value.
                    if (strKeyVal.length < 2) {
                        tempMap.put(strKeyVal[0], "");
                    } else {
                        tempMap.put(strKeyVal[0], strKeyVal[1]);
                    }
                }
                // Both rows take the current time in nanoseconds as their temporary id, so rows
                // written within one millisecond keep ids of their own.
                Long tsLong = System.nanoTime();
                String ts = tsLong.toString();
                ContentValues dbvaluesClasses = new ContentValues();
                // The class row and the subject row get the same temporary id, so the pair can be
                // linked through it.
                dbvaluesClasses.put("TempCLassID", ts);
                dbvaluesClasses.put("COURSECLASSID", tempMap.get("COURSECLASSID"));
                dbvaluesClasses.put("CLASS", tempMap.get("CLASS"));
                dbvaluesClasses.put("InstituteId", InstituteId);
                dbvaluesClasses.put("UserId", UserId);
                dbvaluesClasses.put("SUBJECTTYPE", tempMap.get("SUBJECTTYPE"));
                ContentValues dbvaluesSubjects = new ContentValues();
                dbvaluesSubjects.put("TempSubjectID", ts);
                dbvaluesSubjects.put("COURSECLASSID", tempMap.get("COURSECLASSID"));
                dbvaluesSubjects.put("CLASS", tempMap.get("CLASS"));
                dbvaluesSubjects.put("COURSECLASSSUBJECTID", tempMap.get("COURSECLASSSUBJECTID"));
                dbvaluesSubjects.put("SUBJECTFULLNAME", tempMap.get("SUBJECTFULLNAME"));
                dbvaluesSubjects.put("CourseSubjectPlanActivityId", tempMap.get("COURSEPLANACTIVITYID"));
                dbvaluesSubjects.put("STARTTIME", tempMap.get("STARTTIME"));
                dbvaluesSubjects.put("ENDTIME", tempMap.get("ENDTIME"));
                dbvaluesSubjects.put("DAYOFWEEK", tempMap.get("DAYOFWEEK"));
                dbvaluesSubjects.put("classteacherflag", tempMap.get("classteacherflag"));
                dbvaluesSubjects.put("ACTIVITYTYPE", tempMap.get("ACTIVITYTYPE"));
                dbvaluesSubjects.put("BATCH", tempMap.get("BATCH"));
                dbvaluesSubjects.put("COURSEPLANACTIVITYID", tempMap.get("COURSEPLANACTIVITYID"));
                dbvaluesSubjects.put("InstituteId", InstituteId);
                dbvaluesSubjects.put("UserId", UserId);
                dbvaluesSubjects.put("CourseUnitSubjectId", tempMap.get("CourseUnitSubjectId"));
                dbvaluesSubjects.put("CourseUnitId", tempMap.get("COURSEUNITID"));
                dbvaluesSubjects.put("SUBJECTTYPE", tempMap.get("SUBJECTTYPE"));
                dbvaluesSubjects.put("Examption", tempMap.get("ATTENDANCEEXEMPTION"));

                // Both inserts happen before the file name check below, so they are kept even if
                // that check throws.
                long rowid = db.insert("TeacherClassesAssignment", null, dbvaluesClasses);
                if (rowid <= 0) {
                }
                rowid = db.insert("TeacherSubjectAssignment", null, dbvaluesSubjects);

                if (rowid <= 0) {
                }

                // If the description has no ATTENDANCEFILENAME key, get returns null and the call
                // throws; the catch below takes it after both rows are written.
                if (!tempMap.get("ATTENDANCEFILENAME").isEmpty()) {
                    strdate = commonCode.getDateFormatyyyy_mm_dd(tempMap.get("CURRENTDATE"));
                    StrEntityID = strdate;
                    StrEntityID = tempMap.get("CURRENTDATE").replaceAll("\\-", "_");
                    strTempfileNames = tempMap.get("ATTENDANCEFILENAME");
                    String fileName[] = strTempfileNames.split(",");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * For every cached class this queues a compulsory student download. For each optional subject
     * of that class it queues a session plan download, and then the students of each optional
     * subject. Each class has its own try block, so one failure does not stop the others.
     */
    public void getattendanceStudent() {


        try {
            // Each class the helper returns for this user and institute is handled in its own try,
            // so a failing class does not stop the rest.
            ArrayList<HashMap<String, String>> arrayMapClasses = dbhelper.getClassesOfTecherDayOfWeakWise(UserId, InstituteId, "", "override");
            for (int incol = 0; incol < arrayMapClasses.size(); incol++) {
                try {
                    HashMap<String, String> map = arrayMapClasses.get(incol);
                    // Queues a student download for the whole class; the empty second argument is
                    // the subject id, which only optional downloads use.
                    new getAllStudents().execute("Compulsory", "", map.get("COURSECLASSID"));

                    // Lists the optional subjects of this class, and each one gets a session plan
                    // download.
                    ArrayList<HashMap<String, String>> arrayMapSubjects = dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(UserId, InstituteId, "", map.get("COURSECLASSID"), "Optional");
                    try {
                        for (int i = 0; i < arrayMapSubjects.size(); i++) {
                            try {
                                // Arguments follow the order getSessionPlanDetails reads them:
                                // CourseUnitSubjectId, CourseUnitId, then COURSECLASSID.
                                new getSessionPlanDetails().execute(arrayMapSubjects.get(i).get("CourseUnitSubjectId"), arrayMapSubjects.get(i).get("CourseUnitId"), arrayMapSubjects.get(i).get("COURSECLASSID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // An empty class id is passed here, as opposed to the per-class call above.
            ArrayList<HashMap<String, String>> arrayMapOptional = dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(UserId, InstituteId, "", "", "Optional");
            // This second pass requests the students of each optional subject of the teacher.
            for (int incol = 0; incol < arrayMapOptional.size(); incol++) {
                HashMap<String, String> map = arrayMapOptional.get(incol);
                try {
                    // Arguments follow getAllStudents' order: flag, COURSECLASSSUBJECTID, then
                    // COURSECLASSID.
                    new getAllStudents().execute("Optional", map.get("COURSECLASSSUBJECTID"), map.get("COURSECLASSID"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the teaching plan of one subject of one class and stores each plan line, updating
     * through the helper when the insert fails. As an inner class it uses the outer task's session
     * fields and db.
     */
    public class getSessionPlanDetails extends AsyncTask<String, Void, String> {
        private String strCourseUnitSubjectId1;

        @Override
        protected String doInBackground(String... arrdata) {
            String syllabusId;
            // Expects three values in this order; fewer throw ArrayIndexOutOfBoundsException,
            // which is not caught here.
            String strCourseUnitSubjectId = arrdata[0];
            String strCourseUnitId = arrdata[1];
            String CourseClassID = arrdata[2];
            JSONObject jsonobject = new JSONObject();

            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("CourseUnitSubjectId", strCourseUnitSubjectId);
                jsonobject.put("CourseUnitId", strCourseUnitId);
                jsonobject.put("CourseClassId", CourseClassID);
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            // On failure makeHTTPRequest's text is still returned, and the parsing below may throw
            // into the outer catch.
            String response = commonCode.makeHTTPRequest(VerifierURLverifer + "getSessionPlanDetails", jsonobject.toString());

            try {
                if (!response.equals("TimeOut Exception") || !response.equals("null")) {
                    JSONObject json1 = new JSONObject(response);
                    String jsonstring = json1.getString("d");
                    // The service reports an empty plan as text inside "d" rather than as an empty
                    // array, so that text is checked before parsing.
                    if (!jsonstring.contains("No records found")) {
                        JSONArray jsonlocalMainNode = null;
                        JSONObject obj = new JSONObject(response);
                        if (!response.contains("Invalid Session!") || response.equals("null")) {
                            String notes;
                            notes = obj.getString("d");
                            jsonlocalMainNode = new JSONArray(notes);

                            int len = jsonlocalMainNode.length();
                            // Each plan line has its own try, so a line with a missing key is
                            // skipped and the rest are still stored.
                            for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                                try {
                                    JSONObject obj1 = (JSONObject) jsonlocalMainNode.get(i);
                                    ContentValues dbvalues = new ContentValues();
                                    // The key joins four ids with underscores; detail 3, plan 8,
                                    // subject 21 and unit sequence 1.2 give "3_8_21_1.2".
                                    syllabusId = obj1.getString("CourseUnitSubjectTeachingPlanDetailId") + "_" + obj1.getString("SubjectTeachingPlanId") + "_" + obj1.getString("CourseUnitSubjectId") + "_" + obj1.getString("UnitAndSequenceNo");
                                    dbvalues.put("syllabusId", syllabusId);
                                    dbvalues.put("UnitAndSequenceNo", obj1.getString("UnitAndSequenceNo"));
                                    dbvalues.put("NoOfSession", obj1.getString("NoOfSession"));
                                    dbvalues.put("CourseUnitSubjectTeachingPlanDetailId", obj1.getString("CourseUnitSubjectTeachingPlanDetailId"));
                                    dbvalues.put("InstituteId", obj1.getString("InstituteId"));
                                    dbvalues.put("SubjectTeachingPlanId", obj1.getString("SubjectTeachingPlanId"));
                                    dbvalues.put("SubjectTopicName", obj1.getString("SubjectTopicName"));
                                    dbvalues.put("SubjectSubTopicName", obj1.getString("SubjectSubTopicName"));
                                    dbvalues.put("CourseUnitSubjectID", obj1.getString("CourseUnitSubjectId"));
                                    dbvalues.put("LessonID", obj1.getString("LessionId"));
                                    dbvalues.put("SequenceNo", obj1.getString("SequenceNo"));
                                    dbvalues.put("Description", obj1.getString("Description"));
                                    dbvalues.put("UnitNo", obj1.getString("UnitNo"));
                                    dbvalues.put("SyllabusCoverdID", obj1.getString("SyllabusCoveredId"));
                                    dbvalues.put("CourseClassId", CourseClassID);
                                    dbvalues.put("ConductedSessions", obj1.getString("ConductedSessions"));


                                    // SQLiteDatabase.insert returns -1 when it fails, for example
                                    // on a constraint conflict, and then the same values go to the
                                    // helper's update.
                                    long rowid = db.insert("CourseUnitSubjectTeachingPlanDetails", null, dbvalues);
                                    if (rowid <= 0) {
                                        dbhelper.UpdateCourseUnitSubjectTeachingPlanDetails(dbvalues);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }

    /**
     * Downloads the students of one class, or of one optional subject of a class, and stores a row
     * per student. Optional downloads add a second row linking the student to the subject.
     */
    public class getAllStudents extends AsyncTask<String, String, String> {
        /**
         * Each execution has its own copy of these values; they shadow the outer field
         * strCourseClassId.
         */
        String strIsOptional = "",
                strCourseClassSubjectId = "",
                strCourseClassId = "";

        @Override
        protected String doInBackground(String... params) {
            JSONObject localjsonobject = new JSONObject();
            // params are read as flag ("Compulsory" or "Optional"), course class subject id, then
            // course class id. Missing ones leave the empty defaults, because the exception is
            // caught.
            String[] strdata = params;
            try {
                strIsOptional = strdata[0];
                strCourseClassSubjectId = strdata[1];
                strCourseClassId = strdata[2];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                localjsonobject.put("IsOptional", strIsOptional);
                localjsonobject.put("CourseClassId", strCourseClassId);
                localjsonobject.put("CourseClassSubjectId", strCourseClassSubjectId);
                localjsonobject.put("SessionId", SessionId);
                localjsonobject.put("IMEI", strIME);
                localjsonobject.put("InstituteId", InstituteId);
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("GetTimeTable_On_Login", ex.getMessage().toString());
            }

            // Sends the flag, class, subject, session and device values; the subject id is empty
            // for compulsory downloads.
            String response = commonCode.makeHTTPRequest(VerifierURLverifer + "getstudentForAttendanceOnAppLoginTime", localjsonobject.toString());
            try {
                JSONObject jsonResponse = new JSONObject(response);
                JSONObject localObject;

                // As in the time table reply, "d" holds the list as a string that must be parsed
                // again.
                String localSubObject = jsonResponse.get("d").toString();
                JSONArray jsonMainNode = new JSONArray(localSubObject);
                // An exception for any student, such as a missing key, ends the loop; earlier
                // students stay stored.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    localObject = jsonMainNode.getJSONObject(i);
                    ContentValues dbvalues = new ContentValues();
                    // The student's own id comes from the "UserId" field of each list item.
                    dbvalues.put("StudentID", localObject.getString("UserId"));
                    dbvalues.put("InstituteId", InstituteId);
                    dbvalues.put("CourseClassID", strCourseClassId);
                    dbvalues.put("CourseClassBatchId", localObject.getString("CourseClassBatchId"));
                    // The full JSON of the student is stored as text alongside the separate
                    // columns.
                    dbvalues.put("StudentInfo", localObject.toString());
                    db.insert("StudentDetailsTimeTable", null, dbvalues);
                    // Only optional downloads write this second row; compulsory ones write just
                    // the student details row.
                    if (strIsOptional.equals("Optional")) {
                        ContentValues cvalues = new ContentValues();
                        cvalues.put("StudentID", localObject.getString("UserId"));
                        cvalues.put("InstituteId", InstituteId);
                        cvalues.put("CourseClassId", strCourseClassId);
                        cvalues.put("CourseClassBatchId", localObject.getString("CourseClassBatchId"));
                        cvalues.put("OptionalCourseClassSubjectId", localObject.getString("OptionalCourseClassSubjectId"));
                        db.insert("StudentOptionalSubjects", null, cvalues);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("GetTimeTable_On_Login", ex.getMessage());
            }

            // Returns the raw response whatever happened while storing it.
            return response;
        }
    }
}
