package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceFragment extends Fragment implements
        ActionBar.OnNavigationListener {
    TextView AttendanceTopicText;
    ListView studentListView;
    String overdata = "";
    CommonCode commonCode = new CommonCode();
    IsConnectivity connectivity;
    ProgressDialog dialog;
    String UserId;
    String InstituteId;
    private MenuItem refresh;
    private MenuItem submit;
    Spinner spin;
    DBHelperTimeTableDetails dbhelper;
    TeacherAttendanceAdapter attendanceAdapter;
    URLLinks url = new URLLinks();
    JSONArray strTempJSONArray;
    String struserType;
    SlidingDrawer mDrawerLayout;
    String strTempClassCourseId;

    TextView latetext, halfday, presenttext, upsenttext;
    String strTempfileNames;
    TextView dateTextView;
    String CourseClassBatchId;
    String strCourseUnitSubjectId;
    String ActivityType;
    String CourseClassID;
    String CourseSubjectPlanActivityId;
    String EndTime;
    String StartTime;
    String AttendanceType;
    String TemplateDetailsId;
    String AttendnaceFlag;
    ArrayList<HashMap<String, String>> attArray;
    ArrayList<String> ImageFileNames;
    ArrayList<String> AudioFileNames;
    HashMap<String, String> map;
    ArrayList<String> SelecteedImageFile;
    ArrayList<String> VideoFileNames;
    HashMap<String, String> SelectedFileForAcitivity;
    HashMap<String, String> ImageFileNameshashMap;
    HashMap<String, String> AudioFileNameshashMap;
    HashMap<String, String> VideoFileNameshashMap;
    String Attendance_Topic;
    String VistingId;
    String VistingType;

    /**
     * Loads the students for a class and batch from the local database, normalises each row into
     * one map, and shows them. With a network it uses one query; offline it narrows by start time,
     * activity type, date and activity id. Any failure is printed and the list is left as it was.
     */
    public void GetStudentFromDB(
            String strInstituteId, String strCourseClassID,
            String CourseClassBatchId,
            String strselectedSubjectType,
            String startTime,String activityType,
            String strdate,String courseSubjectPlanActivityId) {

        spin.setVisibility(View.VISIBLE);
        try {
            ArrayList<HashMap<String, String>> temparrmap;

            // This clears only the parameter, which hides the field of the same name. The field
            // keeps "N/A" and is what getAttendedStudent writes into each record. A null
            // ActivityType throws here and is swallowed by the Throwable catch.
            if((!ActivityType.equalsIgnoreCase("CLASS"))
                    && (CourseClassBatchId.equalsIgnoreCase("N/A"))){
                CourseClassBatchId="";
            }

            temparrmap = new ArrayList<HashMap<String, String>>();
            ArrayList<HashMap<String, String>> temparrmap1 = new ArrayList<HashMap<String, String>>();
            if (connectivity.hasNetwork()) {
                temparrmap1 = dbhelper
                        .getDbStudentforAttendance(strInstituteId,
                                strCourseClassID,
                                CourseClassBatchId);
            } else {
                temparrmap1 = dbhelper.getDbStudentforAttendance1(strInstituteId,
                                strCourseClassID,
                                CourseClassBatchId,
                                startTime,activityType,strdate,courseSubjectPlanActivityId);
            }

            // If the attendance query returns nothing, the timetable student details are tried.
            // Those rows carry JSON instead of "newcol" fields.
            if (temparrmap1.size() <= 0) {
                temparrmap1 = dbhelper
                        .getDbStudentforAttendanceFromStudentDetailsTimeTable(strInstituteId,
                                strCourseClassID,
                                CourseClassBatchId,
                                strselectedSubjectType,strCourseUnitSubjectId);
                // When no students are found at all, the list stays empty and the refresh and
                // submit items are left unchanged.
                if (temparrmap1.size() <= 0) {
                    try {
                        dialog.dismiss();
                        attArray.clear();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    // Fallback rows hold the student info as JSON
                    for (int s = 0; s < temparrmap1.size(); s++) {
                        HashMap<String, String> tempmap = temparrmap1.get(s);
                        HashMap<String, String> tempmap1 = new HashMap<String, String>();

                        // getString throws when a key is missing. The outer catch then drops every
                        // student parsed so far.
                        JSONObject jsonObject = new JSONObject(tempmap
                                .get("StudentInfo"));
                        tempmap1.put("StudentInfo", tempmap.get("StudentInfo"));
                        tempmap1.put("StudentID",
                                jsonObject.getString("UserId"));
                        tempmap1.put("Gender",
                                jsonObject.getString("Gender"));
                        // Students from the timetable fallback start as Present with no absences
                        // and no leave result.
                        tempmap1.put("Status", "Present");
                        String imurl = "";
                        // The first character of Photo is dropped before it is appended to the
                        // base URL, so "/p/a.jpg" becomes ".../androidwebservice.asmx/p/a.jpg". An
                        // empty Photo leaves imgurl empty, which later forces the status to
                        // Present.
                        if (jsonObject.getString("Photo").length() > 0) {
                            imurl = "https://www.attendance-host.example/androidwebservice.asmx/"
                                    + jsonObject.getString("Photo").substring(
                                    1);
                        }
                        tempmap1.put("imgurl", imurl);
                        tempmap1.put("abscent_count", "0");
                        tempmap1.put("name",
                                jsonObject.getString("StudentName")
                        );
                        tempmap1.put("rollnumber",
                                jsonObject.getString("RollNoNew")
                        );

                        tempmap1.put("mobileNumber",
                                jsonObject.getString("MobileNo")
                        );
                        tempmap1.put("Father_mobileNumber",
                                jsonObject.getString("FathersCellNo")
                        );
                        tempmap1.put("mother_mobileNumber",
                                jsonObject.getString("MothersCellNo")
                        );
                        tempmap1.put("Student_email",
                                jsonObject.getString("StudentEmail")
                        );
                        tempmap1.put("MotherId",
                                jsonObject.getString("MothersUserId")
                        );
                        tempmap1.put("FatherId",
                                jsonObject.getString("FathersUserId")
                        );
                        tempmap1.put("res", "");
                        tempmap1.put("ClassCourseId",
                                jsonObject.getString("CurrentCourseId")
                        );
                        tempmap1.put("BirthDate",
                                jsonObject.getString("BirthDate")
                        );

                        temparrmap.add(tempmap1);
                    }
                }
            } else {
                // Attendance rows hold the student info as "newcol"-separated fields
                for (int s = 0; s < temparrmap1.size(); s++) {
                    HashMap<String, String> tempmap = temparrmap1.get(s);
                    HashMap<String, String> tempmap1 = new HashMap<String, String>();
                    String tempstudinfo = tempmap.get("StudentInfo");
                    // Java's split drops trailing empty strings, so a row whose last fields are
                    // empty yields fewer than 16 parts. Reading index 15 then throws, and the
                    // outer catch abandons the whole load, so no list is shown.
                    String[] tokenTempStudInfo = tempstudinfo
                            .split("newcol");
                    tempmap1.put("StudentInfo", tempmap.get("StudentInfo"));
                    tempmap1.put("StudentID", tokenTempStudInfo[0]);
                    tempmap1.put("Gender", tokenTempStudInfo[1]);
                    tempmap1.put("Status", tokenTempStudInfo[2]);
                    tempmap1.put("imgurl",
                            tokenTempStudInfo[3]);
                    tempmap1.put("abscent_count", tokenTempStudInfo[4]);
                    // The name is made from fields 5 and 6 joined by a space.
                    tempmap1.put("name",
                            tokenTempStudInfo[5] + " "
                                    + tokenTempStudInfo[6]);
                    tempmap1.put("rollnumber",
                            tokenTempStudInfo[7]
                    );
                    tempmap1.put("mobileNumber",
                            tokenTempStudInfo[8]
                    );
                    tempmap1.put("Father_mobileNumber",
                            tokenTempStudInfo[9]
                    );
                    tempmap1.put("mother_mobileNumber",
                            tokenTempStudInfo[10]
                    );
                    tempmap1.put("Student_email",
                            tokenTempStudInfo[11]
                    );
                    tempmap1.put("MotherId",
                            tokenTempStudInfo[12]
                    );
                    tempmap1.put("FatherId",
                            tokenTempStudInfo[13]
                    );
                    // Field 15 is the class course id and field 14 is the leave result, in the
                    // reverse of the order they are stored.
                    tempmap1.put("ClassCourseId",
                            tokenTempStudInfo[15]
                    );
                    tempmap1.put("res",
                            tokenTempStudInfo[14]
                    );
                    temparrmap.add(tempmap1);
                }
            }

            // Only when at least one student is loaded is refresh hidden and submit shown.
            if (temparrmap.size() > 0) {
                showStudentAttendance(temparrmap);
                refresh.setVisible(false);
                submit.setVisible(true);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds attArray from the given rows, works out each status and leave flag, recounts the
     * totals into the four labels, and replaces the list adapter.
     */
    public void showStudentAttendance(
            ArrayList<HashMap<String, String>> ArrMap) {
        // All four labels read zero until the recount below sets them.
        int pres = 0, upsent = 0, late = 0, half = 0;
        latetext.setText(String.valueOf(late));
        halfday.setText(String.valueOf(half));
        presenttext.setText(String.valueOf(pres));
        upsenttext.setText(String.valueOf(upsent));
        try {
            dialog.dismiss();
            attArray.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ArrayList<HashMap<String, String>> tempArrMap = new ArrayList<HashMap<String, String>>();
            // This is the caller's list, not a copy.
            tempArrMap = ArrMap;

            HashMap<String, String> mpatt = new HashMap<String, String>();
            String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
            mpatt.put("CourseClassId", CourseClassID);
            mpatt.put("InstituteId", InstituteId);
            mpatt.put("CourseSubjectPlanActivityId", CourseSubjectPlanActivityId);
            mpatt.put("Date", StrDate);
            // A null StartTime throws here, and nothing is shown.
            mpatt.put("StartTime", StartTime.toString());
            // Whether attendance is already stored for this class, activity, date and start time
            // decides the status rules below.
            boolean ismarked = dbhelper.checkAttendanceMarked(mpatt);

            dbhelper.getAbsentStudnetInfoById(
                    CourseClassID, InstituteId);

            for (int i = 0; i < tempArrMap.size(); i++) {

                HashMap<String, String> attmap = new HashMap<String, String>();

                HashMap<String, String> map = tempArrMap.get(i);

                attmap.put("StudentID", map.get("StudentID"));
                attmap.put("Gender", map.get("Gender"));
                attmap.put("imgurl", map.get("imgurl"));
                attmap.put("abscent_count", map.get("abscent_count"));
                attmap.put("name", map.get("name"));
                attmap.put("rollnumber", map.get("rollnumber"));

                attmap.put("mobileNumber", map.get("mobileNumber"));
                attmap.put("Father_mobileNumber", map.get("Father_mobileNumber"));
                attmap.put("mother_mobileNumber", map.get("mother_mobileNumber"));
                attmap.put("Student_email", map.get("Student_email"));
                attmap.put("MotherId", map.get("MotherId"));
                attmap.put("FatherId", map.get("FatherId"));
                attmap.put("res",map.get("res"));
                attmap.put("ClassCourseId", map.get("ClassCourseId"));

                // Before attendance is marked, leave results decide the status. Approved leave
                // means Absent, and applied or cancelled leave means Present. Otherwise the stored
                // Status is used, falling back to Present when Status is empty or there is no
                // image URL.
                if(!ismarked){
                    if (map.get("res").equals("Approved")) {
                        attmap.put("status", "Absent");
                    } else if (map.get("res").equals("Applied")) {
                        attmap.put("status", "Present");
                    } else if (map.get("res").equals("Cancelled")) {
                        attmap.put("status", "Present");
                    }
                    else  {
                        // The single | evaluates both sides, so Status and imgurl must both be
                        // non-null.
                        if ((map.get("Status").equals(""))
                                | (map.get("imgurl").length() == 0)) {
                            attmap.put("status", "Present");
                        } else {
                            attmap.put("status", map.get("Status"));
                        }
                    }

                }
                else {

                    // Once attendance is marked, the stored status is kept even for approved or
                    // applied leave. Only a cancelled leave forces Present.
                    if (((map.get("Status").equals("")))
                            | (map.get("imgurl").toString().length() == 0)) {
                        attmap.put("status", "Present");
                    } else {
                        attmap.put("status", map.get("Status"));
                    }

                    if (map.get("res").equals("Cancelled")) {
                        attmap.put("status", "Present");
                    }

                }

                // A cancelled leave adds no LeaveReason key, while the other branches always add
                // one.
                if (map.get("res").equals("Approved")) {
                    attmap.put("LeaveReason", map.get("LeaveReason"));
                    attmap.put("Leave", "Approved");
                } else if (map.get("res").equals("Applied")) {
                    attmap.put("LeaveReason", map.get("LeaveReason"));
                    attmap.put("Leave", "Applied");
                } else if (map.get("res").equals("Cancelled")) {
                    attmap.put("Leave", "NotApplied");
                }
                else {
                    attmap.put("LeaveReason", "");
                    attmap.put("Leave", "NotApplied");
                }

                attArray.add(attmap);

                try {
                    // One image download starts per student. A failure is logged to file and the
                    // loop moves on to the next student.
                    new Download_student_Image(getActivity(),"Attendance").execute(map
                            .get("StudentInfo"));
                } catch (Exception e) {

                    commonCode
                            .writeToFile(
                                    "Attendance",
                                    "Error in downloadImage of "
                                            + map.get("StudentInfo") + e.getMessage());

                }

            }
            // When no students are listed, the adapter receives empty count and label maps.
            HashMap<String,String> countMap=new HashMap<String,String>();
            HashMap<String,TextView> TextViewMap=new HashMap<String,TextView>();

            // An empty status counts as present, and any status other than Late, Half Day or
            // Present counts as absent. For example, Present, Late, Absent and "" give Present 2,
            // Late 1, Absent 1 and HalfDay 0.
            if(attArray.size()>0)
            {
                for (int i = 0; i < attArray.size(); i++) {
                    if ((attArray.get(i).get("status").equals(""))) {
                        pres++;
                        presenttext.setText(String.valueOf(pres));
                    } else if (attArray.get(i).get("status").equals("Late")) {
                        late++;
                        latetext.setText(String.valueOf(late));
                    } else if (attArray.get(i).get("status").equals("Half Day")) {
                        half++;
                        halfday.setText(String.valueOf(half));
                    } else if (attArray.get(i).get("status").equals("Present")) {
                        pres++;
                        presenttext.setText(String.valueOf(pres));
                    } else {
                        upsent++;
                        upsenttext.setText(String.valueOf(upsent));
                    }
                }
                countMap.put("Present",String.valueOf(pres));
                countMap.put("Absent",String.valueOf(upsent));
                countMap.put("Late",String.valueOf(late));
                countMap.put("HalfDay",String.valueOf(half));
                TextViewMap.put("Present",presenttext);
                TextViewMap.put("Absent",upsenttext);
                TextViewMap.put("Late",latetext);
                TextViewMap.put("HalfDay",halfday);
            }
            attendanceAdapter = new TeacherAttendanceAdapter(getActivity(),
                    attArray,getLectureTempData(),countMap,TextViewMap,AttendanceType,AttendnaceFlag);
            studentListView.setAdapter(attendanceAdapter);
            attendanceAdapter.notifyDataSetChanged();

            // The drawer is closed once the list has been refreshed.
            if(mDrawerLayout.isOpened())
            {
                mDrawerLayout.animateClose();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Removes the cached students for this institute and class.
     */
    public void DeleteOldStudentDetails(String strInstituteId,
                                        String strCourseClassID,
                                        String strcourseClassBatchId) {

        dbhelper.deleteOldStudentforAttendance(strInstituteId, strCourseClassID);

    }

    /**
     * Builds one attendance record per student and, as side effects, sets strTempJSONArray,
     * strTempClassCourseId and strTempfileNames and strips StartTime.
     */
    public String[] getAttendedStudent() {
        HashMap<String, String> hashMaps = attendanceAdapter.getAttendance();
        HashMap<String, String> hashMapleaveReason = attendanceAdapter
                .getLeaveReasons();
        String[] studAttResult;
        int lenHasharr = hashMaps.size();
        String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());

        // This changes the field itself, so the stripped value persists. "09:30" becomes "9:30",
        // but "00:30" becomes "0:30" on one call and ":30" on a second.
        if (StartTime.startsWith("0")) {
            StartTime = StartTime.substring(1, StartTime.length());
        }


        // The result size comes from the adapter's attendance map, but students are read from
        // attArray by position. attArray must have at least that many entries.
        studAttResult = new String[lenHasharr];

        String[] ss = new String[lenHasharr];

        // One "newcol"-separated record per student
        if(VistingType.equals("Visiting Faculty")) {

            // Visiting faculty and Student users both write VistingId in the tenth field. All
            // other users write UserId there.
            for (int i = 0; i < lenHasharr; i++) {
                HashMap<String, String> map = new HashMap<String, String>();

                map = attArray.get(i);
                // Each record has 17 "newcol"-separated fields in this order: student id, status,
                // class course id, institute, date, template, end time, start time, activity type,
                // visiting or user id, activity id, leave reason, overdata, batch, father id,
                // mother id, attendance type. Null values are written as the text "null".
                studAttResult[i] = map.get("StudentID") + "newcol"
                        + hashMaps.get(map.get("StudentID")) + "newcol"
                        + map.get("ClassCourseId") + "newcol" + InstituteId
                        + "newcol" + strAttendanceDate + "newcol" + TemplateDetailsId
                        + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType
                        + "newcol" + VistingId + "newcol" + CourseSubjectPlanActivityId
                        + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol"+overdata
                        + "newcol" + CourseClassBatchId + "newcol"
                        + map.get("FatherId") + "newcol" + map.get("MotherId")
                        + "newcol" + AttendanceType;
                // After the loop this holds the class course id of the last student.
                strTempClassCourseId = map.get("ClassCourseId");

            }
        }
        else {
            if (struserType.equals("Student")) {
                for (int i = 0; i < lenHasharr; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map = attArray.get(i);
                    studAttResult[i] = map.get("StudentID") + "newcol"
                            + hashMaps.get(map.get("StudentID")) + "newcol"
                            + map.get("ClassCourseId") + "newcol" + InstituteId
                            + "newcol" + strAttendanceDate + "newcol" + TemplateDetailsId
                            + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType
                            + "newcol" + VistingId + "newcol" + CourseSubjectPlanActivityId
                            + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol"+overdata
                            + "newcol" + CourseClassBatchId + "newcol"
                            + map.get("FatherId") + "newcol" + map.get("MotherId")
                            + "newcol" + AttendanceType;
                    strTempClassCourseId = map.get("ClassCourseId");
                }

            } else {
                for (int i = 0; i < lenHasharr; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map = attArray.get(i);
                    studAttResult[i] = map.get("StudentID") + "newcol"
                            + hashMaps.get(map.get("StudentID")) + "newcol"
                            + map.get("ClassCourseId") + "newcol" + InstituteId
                            + "newcol" + strAttendanceDate + "newcol" + TemplateDetailsId
                            + "newcol" + EndTime + "newcol" + StartTime + "newcol" + ActivityType
                            + "newcol" + UserId + "newcol" + CourseSubjectPlanActivityId
                            + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol"+overdata
                            + "newcol" + CourseClassBatchId + "newcol"
                            + map.get("FatherId") + "newcol" + map.get("MotherId")
                            + "newcol" + AttendanceType;
                    strTempClassCourseId = map.get("ClassCourseId");
                }
            }
        }

        // The same records are also kept as a JSON array.
        strTempJSONArray = new JSONArray(Arrays.asList(studAttResult));

        try {
            // These lists are rebuilt from the maps on every call. Their order follows HashMap
            // iteration, not selection order.
            ImageFileNames.clear();
            AudioFileNames.clear();
            VideoFileNames.clear();
            SelecteedImageFile.clear();

            Attendance_Topic=AttendanceTopicText.getText().toString();
            for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
                ImageFileNames.add(ImageFileNameshashMap.get(entry.getKey()));

            }
            for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
                AudioFileNames.add(AudioFileNameshashMap.get(entry.getKey()));

            }
            for (Map.Entry<String, String> entry : VideoFileNameshashMap.entrySet()) {
                VideoFileNames.add(VideoFileNameshashMap.get(entry.getKey()));

            }

            for (Map.Entry<String, String> entry : SelectedFileForAcitivity.entrySet()) {
                SelecteedImageFile.add(SelectedFileForAcitivity.get(entry.getKey()));

            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

            // The file list is videos, then audio, then images, then the base names of the
            // selected files, followed by "$" and their directories. For example, v.mp4 plus
            // /sd/a/p.jpg and /sd/b/q.jpg give "v.mp4,p.jpg,q.jpg$/sd/a/,/sd/b/".
            strTempfileNames = "";
            int IMagecountfiles = ImageFileNames.size();
            int Audiocountfiles = AudioFileNames.size();
            int Videocountfiles = VideoFileNames.size();
            int selectFileCount=SelecteedImageFile.size();

            for(int k=0;k<Videocountfiles;k++) {
                // Only the very first name goes in without a leading comma.
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames+VideoFileNames.get(k);
                }
                else {
                    strTempfileNames = strTempfileNames+","+ VideoFileNames.get(k);
                }
            }

            for(int j=0;j<Audiocountfiles;j++) {
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames+AudioFileNames.get(j);
                }
                else {
                    strTempfileNames = strTempfileNames+","+ AudioFileNames.get(j);
                }
            }


            for(int i=0;i<IMagecountfiles;i++) {
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames+ImageFileNames.get(i);
                }
                else {
                    strTempfileNames = strTempfileNames+","+ ImageFileNames.get(i);
                }
            }
            String[] tempfilename;
            for(int f=0;f<selectFileCount;f++) {
                // Only the part after the last "/" is listed here. A path with no "/" is kept
                // whole.
                tempfilename= SelecteedImageFile.get(f).split("/");
                if (strTempfileNames.length() <= 0 && strTempfileNames.equals("")) {
                    strTempfileNames = strTempfileNames + tempfilename[tempfilename.length-1];
                }
                else {
                    strTempfileNames = strTempfileNames + "," + tempfilename[tempfilename.length-1];
                }
            }

            // Append the directories of the selected files after a "$"
            for (int k = 0; k < SelecteedImageFile.size(); k++) {

                String pathfileactual = "";

                // With no selected files, no "$" section is appended.
                if (k == 0) {
                    String PathFile = SelecteedImageFile.get(k);
                    // A path without "/" gives an index of -1+1=0, so an empty directory is
                    // appended.
                    pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/")+1);

                    strTempfileNames = strTempfileNames + "$" + pathfileactual;
                } else {
                    String PathFile = SelecteedImageFile.get(k);
                    pathfileactual = PathFile.substring(0, PathFile.lastIndexOf("/")+1);

                    strTempfileNames = strTempfileNames + ","
                            + pathfileactual;
                }
            }

        return studAttResult;
    }
}
