package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceFragment extends Fragment implements
        ActionBar.OnNavigationListener {

    String UserId, InstituteId;
    TextView subjectNametv, className;
    String CourseClassBatchId;
    String strTempfileNames;
    ArrayList<String> ImageFileNames;
    String EndTime;
    CommonCode commonCode = new CommonCode();
    DBHelperTimeTableDetails dbhelper;
    String CourseClassID;
    String ActivityType;
    String CourseSubjectPlanActivityId;
    ArrayList<String> AudioFileNames;
    ArrayList<String> VideoFileNames;
    HashMap<String, String> ImageFileNameshashMap;
    HashMap<String, String> AudioFileNameshashMap;
    HashMap<String, String> VideoFileNameshashMap;
    String AttendanceType;
    String StartTime;
    TextView dateTextView;
    LinearLayout Attendance_informationLinearLayout;
    String strCourseUnitSubjectId;
    String strTempClassCourseId;
    SQLiteDatabase db;
    String comefrom;
    String strListNotificationId;
    HashMap<String, String> ArrMpSyallabusCoveredList;
    String Attendance_Topic;


    /**
     * Saves one attendance entry in four tables in turn: Teacher_Attendance_status,
     * StudentDetails, Pending_Batctjobs and AttendancePlan. Any exception stops the remaining
     * steps, but rows already written stay in place.
     */
    public void StoreAttendanceInDB() {
        commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB method called : ");
        JSONArray mtempJsonArray = null;
        JSONArray mtempJsonArray1 = null;
        JSONArray SynlabusArray = null;

        JSONObject localjsonobject = new JSONObject();
        JSONObject localjsonobject1 = new JSONObject();
        JSONObject localjsonobjectSyllabus = new JSONObject();
        try {
            String[] studAttResult = getAttendedStudent();
            String[] studAttResult1 = getAttendedStudent1();
            mtempJsonArray = new JSONArray(Arrays.asList(studAttResult));
            mtempJsonArray1 = new JSONArray(Arrays.asList(studAttResult1));
            localjsonobject.put("strStudentArray", mtempJsonArray);
            localjsonobject1.put("strStudentArray", mtempJsonArray1);

            // The syllabus list is added only when the map is non-empty. Otherwise the
            // SyllabusCovered column gets "{}".
            if (ArrMpSyallabusCoveredList != null) {
                if (ArrMpSyallabusCoveredList.size() > 0) {
                    String[] SyllabusResult = getsyallabusCoveredTopics();
                    SynlabusArray = new JSONArray(Arrays.asList(SyllabusResult));
                    localjsonobjectSyllabus.put("strTeachingPlanData", SynlabusArray);
                }
            }


            String format2 = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
            // The IDs are joined with no separator. For example, InstituteId "5", class "8",
            // activity "3" and user "9" followed by date string D give "5839D".
            String EntityID = InstituteId + "" + strTempClassCourseId + "" + CourseSubjectPlanActivityId + "" + UserId + "" + format2;
            String AttendanceEntityID = CourseSubjectPlanActivityId + "" + UserId + "" + format2;
            // This is the same value as format2, parsed again from the date text view.
            String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("AttendanceEntityID", AttendanceEntityID);
            dbvalues.put("EntityID", EntityID);
            dbvalues.put("UserId", UserId);
            dbvalues.put("Attendance", localjsonobject.toString());
            dbvalues.put("ActualActivity", Attendance_Topic);
            dbvalues.put("filename", strTempfileNames);
            dbvalues.put("ClassCourseId", strTempClassCourseId);
            dbvalues.put("Date", StrDate);
            // A null StartTime or EndTime throws here, before any insert, so nothing is written
            // and the error only reaches the log.
            dbvalues.put("STARTTIME", StartTime.toString());
            dbvalues.put("ENDTIME", EndTime.toString());
            dbvalues.put("SyllabusCovered", localjsonobjectSyllabus.toString());
            dbvalues.put("CourseUnitSubjectId", strCourseUnitSubjectId);
            //Teacher_Attendance_status
            long rownum = db.insert("Teacher_Attendance_status", null, dbvalues);
            // insert failed (row already there): update the existing row instead
            if (rownum <= 0) {
                dbhelper.ActivityUpdate(dbvalues);
            }
            commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in Teacher_Attendance_status  dbvalues: " + dbvalues.toString());


            if (!localjsonobject1.get("strStudentArray").equals("null")) {
                String ab = String.valueOf(localjsonobject1.get("strStudentArray"));
                String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(StrDate);
                JSONArray aa = new JSONArray(ab);
                for (int k = 0; k < aa.length(); k++) {
                    String aaaa = aa.getString(k);
                    // StudentID is the text before the first "newcol" in each entry, so
                    // "S1newcolX" gives "S1". The full entry is kept as StudentInfo.
                    String acc = aaaa.split("newcol")[0];
                    ContentValues db1 = new ContentValues();
                    db1.put("StudentID", acc);
                    db1.put("InstituteId", InstituteId);
                    db1.put("CourseClassID", CourseClassID);
                    db1.put("CourseClassBatchId", CourseClassBatchId);
                    db1.put("StudentInfo", aaaa.toString());
                    db1.put("StartTime", StartTime);
                    db1.put("Date", strAssignmentDueDate);
                    db1.put("ActivityType", ActivityType);
                    db1.put("AttendanceType", AttendanceType);
                    db1.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
                    long rownum3 = db.insert("StudentDetails", null, db1);
                    if (rownum3 <= 0) {
                        dbhelper.UpdateStudentDetails(db1);
                    }

                    commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in StudentDetails  db1: " + db1.toString());
                }
            }


            // insert into batchjob

            ContentValues dbvalues1 = new ContentValues();
            // The batch job uses the same EntityID as the Teacher_Attendance_status row, which
            // ties the pending job to that row.
            dbvalues1.put("EntityID", EntityID);
            dbvalues1.put("EntityType", "Attendance");
            dbvalues1.put("ClassCourseId", strTempClassCourseId);
            dbvalues1.put("InstituteId", InstituteId);
            dbvalues1.put("Date", StrDate);
            dbvalues1.put("UserId", UserId);
            dbvalues1.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
            dbvalues1.put("EventStatus", "Pending");
            dbvalues1.put("className", className.getText().toString());
            dbvalues1.put("subjectName", subjectNametv.getText().toString());

            long rownum1 = db.insert("Pending_Batctjobs", null, dbvalues1);
            if (rownum1 <= 0) {
                dbhelper.UpdatePendingJobAttendacne(dbvalues1);
            }
            commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in Pending_Batctjobs dbvalues1: " + dbvalues1.toString());


            // Unlike EntityID, this ID uses "_" separators and includes StartTime. Two sessions of
            // one activity on the same date therefore get separate rows: "8_3_D_T1" and
            // "8_3_D_T2".
            String AttendanceId = strTempClassCourseId + "_" + CourseSubjectPlanActivityId + "_" + StrDate + "_" + StartTime;

            ContentValues dbvalues2 = new ContentValues();
            dbvalues2.put("AttendanceId", AttendanceId);
            dbvalues2.put("CourseClassId", strTempClassCourseId);
            dbvalues2.put("Date", StrDate);
            dbvalues2.put("InstituteId", InstituteId);
            dbvalues2.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
            dbvalues2.put("IsMarked", "Marked");
            dbvalues2.put("StartTime", StartTime.toString());
            dbvalues2.put("EndTime", EndTime.toString());
            // The row is stored as marked but not yet synced, which matches the background set
            // below.
            dbvalues2.put("Sync", "false");

            long rownum2 = db.insert("AttendancePlan", null, dbvalues2);
            if (rownum2 < 0) {
                dbhelper.UpdateAttendancePlan(dbvalues2);
            }

            commonCode.writeToFile("AttendanceFragment", "StoreAttendanceInDB data inserted in AttendancePlan  " + dbvalues2.toString());

            try {
                // A failure here is only printed, so the attachment lists below are still cleared.
                Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_marked_unsync_layout_shape);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These lists are cleared only after all four tables were written. After an exception
            // they keep their contents.
            ImageFileNames.clear();
            AudioFileNames.clear();
            VideoFileNames.clear();
            ImageFileNameshashMap.clear();
            AudioFileNameshashMap.clear();
            VideoFileNameshashMap.clear();

            commonCode.writeToFile("AttendanceFragment", "Recordes inserted in pendingattwndance batchjob" +

                    " InsertStudentAttendance_V1 " + ":Teacher_Attendance_status= " + rownum + " Pending_Batctjobs=: " + rownum1 + " AttendancePlan= " + rownum2);

            // comefrom must be non-null. Otherwise this throws and the notification is left in
            // place. The local notification row is removed before the background delete starts.
            if (comefrom.equals("Notification")) {
                dbhelper.DeleteOldNotification(UserId, strListNotificationId);
                new DeleteNotification().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception ex) {
            // Errors are logged and not rethrown, so the caller cannot tell whether the save
            // completed.
            commonCode.writeToFile("AttendanceFragment", "Error in inserting pendingattwndance batchjob" + " InsertStudentAttendance_V1 : " + ex.getMessage());
        }
    }
}
