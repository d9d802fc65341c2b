package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Teacher attendance screen. In the sliding drawer the teacher picks a class, then a subject, then
 * a time slot. backKey's text names the level to go back to.
 */
public class AttendanceFragment extends Fragment implements
        ActionBar.OnNavigationListener {

    ArrayList<HashMap<String, String>> arrayClassesMap;
    ArrayList<HashMap<String, String>> arraySubjectsMap;
    ArrayList<HashMap<String, String>> arrayTimeMap;
    ArrayList<HashMap<String, String>> attArray;

    teacher_classes_adapter adapter_TimingSlots, adapter_subjectAdapter;
    teacher_classes_adapter adapter;
    SlidingDrawer mDrawerLayout;

    ListView gridViewClasses;
    ListView content2_Select_subject;
    ListView content3_Select_TimeSlot;
    TextView backKey;

    LinearLayout Attendance_informationLinearLayout;
    Spinner spin;

    HashMap<String, String> map;
    boolean flag1;

    TeacherAttendanceAdapter attendanceAdapter;
    String InstituteId;
    String UserId;

    String CourseClassID;
    String DayOfWeek, strTempClassCourseId, strTempClassName, strTempSubjectName;
    String ActivityType, CourseClassBatchId, CourseSubjectPlanActivityId, TemplateDetailsId;

    String StartTime;
    String EndTime;
    String selectedDayOfWeak;
    /**
     * This is either "" or "override". It selects the timetable mode for the DB queries and the
     * subject labels, and it is passed on as TimeTableType.
     */
    String overdata = "";

    TextView dateTextView;
    CommonCode commonCode = new CommonCode();

    ListView BatchListView;

    public String[] getAttendedStudent1() {
        HashMap<String, String> hashMapsArr = new HashMap<String, String>();
        HashMap<String, String> hashMapleaveReason = new HashMap<String, String>();
        hashMapsArr = attendanceAdapter.getAttendance();
        hashMapleaveReason = attendanceAdapter.getLeaveReasons();
        int lenHasharr = hashMapsArr.size();

        String strdate = dateTextView.getText().toString();
        commonCode.getDateFormatyyyy_mm_dd(strdate);
        // This rewrites the StartTime field itself, e.g. "09:30 AM" becomes "9:30 AM".
        // GetBundleValues and later calls see the stripped value.
        if (StartTime.startsWith("0")) {
            StartTime = StartTime.substring(1, StartTime.length());
        }
        String[] studAttResult1;
        studAttResult1 = new String[lenHasharr];
        // The loop bound is the size of the adapter's attendance map, but rows are read from
        // attArray by index. attArray must hold at least that many entries, in the order the
        // student rows should come out.
        for (int count1 = 0; count1 < lenHasharr; count1++) {
            HashMap<String, String> map = attArray.get(count1);
            // Each row is 19 fields in a fixed order, each followed by the "newcol" separator, so
            // the string also ends with one. The seventh field is always two spaces. Whatever
            // splits these rows depends on this order, so add new fields only at the end.
            studAttResult1[count1] = map.get("StudentID") + "newcol" + map.get("Gender") + "newcol" + hashMapsArr.get(map.get("StudentID")) + "newcol" +
                    map.get("imgurl") + "newcol" + map.get("abscent_count") + "newcol" + map.get("name") + "newcol" + "  " + "newcol" + map.get("rollnumber") + "newcol" +
                    map.get("mobileNumber") + "newcol" + map.get("Father_mobileNumber") + "newcol" + map.get("mother_mobileNumber") + "newcol" + map.get("Student_email") + "newcol" +
                    map.get("MotherId") + "newcol" + map.get("FatherId") + "newcol" + EndTime + "newcol" + map.get("ClassCourseId") + "newcol" + map.get("BirthDate") + "newcol" +
                    StartTime + "newcol" + hashMapleaveReason.get(map.get("StudentID")) + "newcol";

            // Each pass overwrites this field, so after the loop it holds the last student's
            // ClassCourseId.
            strTempClassCourseId = map.get("ClassCourseId");

        }


        return (studAttResult1);
    }

    /**
     * These keys are what the receiving screen reads. "parentFragment" tells it which fragment
     * sent the bundle.
     */
    public Bundle GetBundleValues(String myselection, String strReciver, String strStudentName) {
        Bundle bundle = new Bundle();
        bundle.putString("parentFragment", "AttendanceFragment");
        bundle.putString("selection", myselection);
        bundle.putString("ReciverId", strReciver);
        bundle.putString("SenderId", this.UserId);
        bundle.putString("StartTime", this.StartTime);
        bundle.putString("EndTime", this.EndTime);
        bundle.putString("ActivityType", this.ActivityType);
        bundle.putString("CourseClassBatchId", this.CourseClassBatchId);
        bundle.putString("CourseSubjectPlanActivityId", this.CourseSubjectPlanActivityId);
        bundle.putString("COURSECLASSID", this.CourseClassID);
        bundle.putString("TemplateDetailsId", this.TemplateDetailsId);
        bundle.putString("DayOfWeek", this.DayOfWeek);

        bundle.putString("TimeTableType", this.overdata);

        bundle.putString("SUBJECTFULLNAME", this.strTempClassName);
        // The "SUBJECTFULLNAME" and "CLASS" keys are filled from these two fields exactly as
        // written here.
        bundle.putString("CLASS", this.strTempSubjectName);
        bundle.putString("TEACH", strStudentName);

        return bundle;
    }

    public void showclassesFromChangeDate(
            String DayOfWaek,
            boolean drwerFlag,
            String strCourseClassID) {
        arrayClassesMap = new ArrayList<HashMap<String, String>>();
        flag1 = true;
        ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
        strarraySubjectResultMap = this.dbhelper.getSubjectOf_ClassTeacher_Flag(this.UserId, this.InstituteId);

        ArrayList<HashMap<String, String>> strarrayResultMap = new ArrayList<HashMap<String, String>>();

        strarrayResultMap = this.dbhelper.getClassesOfTecherDayOfWeakWise(this.UserId, this.InstituteId, DayOfWaek, overdata);
        if (strarrayResultMap.size() > 0) {

            for (int i = 0; i < strarrayResultMap.size(); i++) {
                HashMap<String, String> templassMap = new HashMap<String, String>();
                templassMap.put("className", strarrayResultMap.get(i).get("CLASS").toString());
                templassMap.put("CourseClassID", strarrayResultMap.get(i).get("COURSECLASSID").toString());
                arrayClassesMap.add(templassMap);
            }
            showClasses_of_Teacher(arrayClassesMap, drwerFlag);
        } else {
            // abc ends up with the classteacherflag of the last row. With no rows it stays "", and
            // no dialog is shown.
            String abc = "";
            for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                abc = strarraySubjectResultMap.get(i).get("classteacherflag");
            }
            if (abc.equals("0")) {

                Attendance_informationLinearLayout.setVisibility(View.GONE);
                spin.setVisibility(View.GONE);

                AlertDialog.Builder alertDialog;

                // The R.style.alert theme is applied only on Lollipop and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {

                    alertDialog = new AlertDialog.Builder(
                            getActivity());
                }

                alertDialog.setTitle("Alert");
                // The dialog can't be cancelled, so the only way out is Ok, which starts
                // MainActivity.
                alertDialog.setCancelable(false);
                alertDialog
                        .setMessage("As per the current settings you are not assigned as a class teacher. If this is an error please contact the ERP co-ordinator.");

                // Setting Positive Button
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Intent intent = new Intent(AttendanceFragment.this.getActivity(), MainActivity.class);
                                AttendanceFragment.this.getActivity().startActivity(intent);
                            }
                        });
                alertDialog.create();
                alertDialog.show();
            }
            spin.setVisibility(View.VISIBLE);
            gridViewClasses.setVisibility(View.VISIBLE);
            content2_Select_subject.setVisibility(View.GONE);

            backKey.setVisibility(View.GONE);

            if (attendanceAdapter != null) {
                attendanceAdapter.notifyDataSetChanged();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (arrayClassesMap != null) {
                arrayClassesMap.clear();
            }
            if (attArray != null) {
                attArray.clear();
            }
        }
    }

    public void showClasses_of_Teacher(final ArrayList<HashMap<String, String>> arrayClassesNames, boolean drwerFlag) {


        adapter = new teacher_classes_adapter(getActivity(), arrayClassesNames, "Class");

        adapter.notifyDataSetChanged();
        gridViewClasses.setAdapter(adapter);
        // The drawer is opened only when the caller asks for it and it isn't already open.
        if (drwerFlag) {
            if (!mDrawerLayout.isOpened()) {
                mDrawerLayout.animateOpen();
            }
        }
        gridViewClasses.setVisibility(View.VISIBLE);
        content2_Select_subject.setVisibility(View.GONE);

        backKey.setVisibility(View.GONE);

        // attArray must be non-null here, because unlike other callers this clear has no null
        // check.
        attArray.clear();

        if (attendanceAdapter != null) {
            attendanceAdapter.notifyDataSetChanged();
        }
    }

    DBHelperTimeTableDetails dbhelper;

    public void show_subject_of_teacher_of_Class(String strCourseClassID) {

        arraySubjectsMap = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
        strarraySubjectResultMap = this.dbhelper.getSubjectOf_Techer_DayOfWeak_ClassId_Wise(this.UserId, this.InstituteId, this.selectedDayOfWeak, strCourseClassID, overdata);

        if (strarraySubjectResultMap != null) {
            try {
                for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                    HashMap<String, String> strLocalSubjectDetails = new HashMap<String, String>();
                    boolean isNextSameLab = false;
                    String nextEndtime = "";
                    // In override mode isNextSameLab stays false, so the row's own ENDTIME is
                    // used. In regular mode the end time always comes from
                    // checkforNextLectureIsSameSubject.
                    if (overdata.equals("override")) {

                    } else {
                        isNextSameLab = true;
                        nextEndtime = checkforNextLectureIsSameSubject(i, strarraySubjectResultMap);
                    }
                    // A row is added only if checkForPreviousLecture accepts it and it has a
                    // non-empty subject name.
                    if (checkForPreviousLecture(i, strarraySubjectResultMap)) {

                        if (strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString().length() > 0) {
//To calculate Sub Section Time
                            if (isNextSameLab) {
                                strLocalSubjectDetails.put("ENDTIME", nextEndtime);
                            } else {
                                strLocalSubjectDetails.put("ENDTIME", strarraySubjectResultMap.get(i).get("ENDTIME").toString());
                            }
                            strLocalSubjectDetails.put("CourseSubjectPlanActivityId", strarraySubjectResultMap.get(i).get("CourseSubjectPlanActivityId").toString());
                            strLocalSubjectDetails.put("Examption", strarraySubjectResultMap.get(i).get("Examption").toString());
                            strLocalSubjectDetails.put("ACTIVITYTYPE", strarraySubjectResultMap.get(i).get("ACTIVITYTYPE").toString());
                            strLocalSubjectDetails.put("SUBJECTFULLNAME", strarraySubjectResultMap.get(i).get("SUBJECTFULLNAME").toString());
                            strLocalSubjectDetails.put("BATCH", strarraySubjectResultMap.get(i).get("BATCH").toString());
                            strLocalSubjectDetails.put("STARTTIME", strarraySubjectResultMap.get(i).get("STARTTIME").toString());
                            strLocalSubjectDetails.put("CourseUnitSubjectId", strarraySubjectResultMap.get(i).get("CourseUnitSubjectId").toString());
                            strLocalSubjectDetails.put("CourseUnitId", strarraySubjectResultMap.get(i).get("CourseUnitId").toString());
                            strLocalSubjectDetails.put("classteacherflag", strarraySubjectResultMap.get(i).get("classteacherflag").toString());
                            strLocalSubjectDetails.put("SUBJECTTYPE", strarraySubjectResultMap.get(i).get("SUBJECTTYPE").toString());

                            load_subjectDetails_to_arraylist(strLocalSubjectDetails);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            show_listview_of_subject();


        }
    }

    public void show_Start_EndTime_for_RegularAttendance() {

        try {
            arrayTimeMap = new ArrayList<HashMap<String, String>>();

            ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
            strarraySubjectResultMap = this.dbhelper.getTimeslots(this.InstituteId, CourseClassID, selectedDayOfWeak);

            if (strarraySubjectResultMap != null) {
                for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                    HashMap<String, String> tempTimeMap = new HashMap<String, String>();
                    // The time is taken from the second and third space-separated tokens, e.g. "x
                    // 09:30 AM" gives "09:30 AM". A value with fewer than three tokens throws and
                    // ends up in the catch.
                    String[] srtstrttm = strarraySubjectResultMap.get(i).get("StartTime").toString().split(" ");
                    String[] srtendtm = strarraySubjectResultMap.get(i).get("EndTime").toString().split(" ");

                    String StrStartTm = (srtstrttm[1] + " " + srtstrttm[2]);
                    String StrEndTm = srtendtm[1] + " " + srtendtm[2];
                    tempTimeMap.put("StartTime", StrStartTm);
                    tempTimeMap.put("EndTime", StrEndTm);
                    arrayTimeMap.add(tempTimeMap);

                }
            }

            adapter_TimingSlots = new teacher_classes_adapter(getActivity(), arrayTimeMap, "Time");

            // The subject adapter must already exist, i.e. show_listview_of_subject has run.
            // Otherwise this throws and the time-slot list is not shown.
            adapter_subjectAdapter.notifyDataSetChanged();

            this.content3_Select_TimeSlot.setAdapter(adapter_TimingSlots);
            /*-----Show drwer----*/

            if (!mDrawerLayout.isOpened()) {
                mDrawerLayout.animateOpen();
            }

            gridViewClasses.setVisibility(View.GONE);
            content2_Select_subject.setVisibility(View.GONE);
            this.BatchListView.setVisibility(View.GONE);
            this.content3_Select_TimeSlot.setVisibility(View.VISIBLE);

            backKey.setVisibility(View.VISIBLE);
            backKey.setText("GO BACK TO BATCH");

        } catch (Exception ex) {
            commonCode.writeToFile("AttendanceFragment", "show_Start_EndTime_for_OverirdeAttendance: " + ex.getMessage().toString());
        }

    }

    /**
     * Same steps as show_Start_EndTime_for_RegularAttendance, using the same getTimeslots query.
     */
    public void show_Start_EndTime_for_OverirdeAttendance() {
        try {

            arrayTimeMap = new ArrayList<HashMap<String, String>>();
            ArrayList<HashMap<String, String>> strarraySubjectResultMap = new ArrayList<HashMap<String, String>>();
            strarraySubjectResultMap = this.dbhelper.getTimeslots(this.InstituteId, CourseClassID, selectedDayOfWeak);
            if (strarraySubjectResultMap != null) {
                for (int i = 0; i < strarraySubjectResultMap.size(); i++) {
                    HashMap<String, String> tempTimeMap = new HashMap<String, String>();
                    String[] srtstrttm =
                            strarraySubjectResultMap.get(i).get("StartTime").toString().split(" ");
                    String[] srtendtm =
                            strarraySubjectResultMap.get(i).get("EndTime").toString().split(" ");
                    String StrStartTm = (srtstrttm[1] + " " + srtstrttm[2]);
                    String StrEndTm = srtendtm[1] + " " + srtendtm[2];
                    tempTimeMap.put("StartTime", StrStartTm);
                    tempTimeMap.put("EndTime", StrEndTm);
                    arrayTimeMap.add(tempTimeMap);
                }
            }

            adapter_TimingSlots = new teacher_classes_adapter(getActivity(), arrayTimeMap, "Time");


            // This needs adapter_subjectAdapter to be built first, as in the regular variant.
            adapter_subjectAdapter.notifyDataSetChanged();
            this.content3_Select_TimeSlot.setAdapter(adapter_TimingSlots);

            /*-----Show drwer----*/
            if (!mDrawerLayout.isOpened()) {
                mDrawerLayout.animateOpen();
            }

            gridViewClasses.setVisibility(View.GONE);
            content2_Select_subject.setVisibility(View.GONE);
            this.BatchListView.setVisibility(View.GONE);
            this.content3_Select_TimeSlot.setVisibility(View.VISIBLE);

            backKey.setVisibility(View.VISIBLE);
            backKey.setText("GO BACK TO BATCH");

        } catch (Exception ex) {
            commonCode.writeToFile("AttendanceFragment", "show_Start_EndTime_for_OverirdeAttendance: " + ex.getMessage().toString());
        }

    }

    public void load_subjectDetails_to_arraylist(
            HashMap<String, String> MyTempMap) {

        // An empty map is ignored. arraySubjectsMap must already be created by the caller.
        if (!MyTempMap.isEmpty()) {
            HashMap<String, String> tempsubjectMap = new HashMap<String, String>();

            // adding each child node to HashMap key => value
            tempsubjectMap.put("CourseSubjectPlanActivityId", MyTempMap.get("CourseSubjectPlanActivityId").toString());
            tempsubjectMap.put("Examption", MyTempMap.get("Examption").toString());
            tempsubjectMap.put("ACTIVITYTYPE", MyTempMap.get("ACTIVITYTYPE").toString());
            tempsubjectMap.put("SUBJECTFULLNAME", MyTempMap.get("SUBJECTFULLNAME").toString());
            tempsubjectMap.put("BATCH", MyTempMap.get("BATCH").toString());
            tempsubjectMap.put("STARTTIME", MyTempMap.get("STARTTIME").toString());
            tempsubjectMap.put("ENDTIME", MyTempMap.get("ENDTIME").toString());
            tempsubjectMap.put("CourseUnitSubjectId", MyTempMap.get("CourseUnitSubjectId").toString());
            tempsubjectMap.put("CourseUnitId", MyTempMap.get("CourseUnitId").toString());
            tempsubjectMap.put("classteacherflag", MyTempMap.get("classteacherflag").toString());
            tempsubjectMap.put("SUBJECTTYPE", MyTempMap.get("SUBJECTTYPE").toString());
            // The comparison ignores case, but the suffix keeps the stored text, e.g. "Lab" gives
            // "Physics (Lab)".
            if (MyTempMap.get("ACTIVITYTYPE").toString().equalsIgnoreCase("LAB")) {
                if (overdata.equals("override")) {
                    tempsubjectMap.put("SubjectName", MyTempMap.get("SUBJECTFULLNAME").toString() + " (" + MyTempMap.get("ACTIVITYTYPE").toString() + ")");
                } else {
                    // In regular mode lab names get two leading spaces and other subjects get one,
                    // e.g. "  Physics (LAB)". Override mode adds no prefix.
                    tempsubjectMap.put("SubjectName", "  " + MyTempMap.get("SUBJECTFULLNAME").toString() + " (" + MyTempMap.get("ACTIVITYTYPE").toString() + ")");
                }
            } else {
                if (overdata.equals("override")) {
                    tempsubjectMap.put("SubjectName", MyTempMap.get("SUBJECTFULLNAME").toString());
                } else {
                    tempsubjectMap.put("SubjectName", " " + MyTempMap.get("SUBJECTFULLNAME").toString());
                }
            }
            arraySubjectsMap.add(tempsubjectMap);
        }
    }

    /**
     * A new adapter is built on every call, so the list always shows the current arraySubjectsMap.
     */
    public void show_listview_of_subject() {

        adapter_subjectAdapter = new teacher_classes_adapter(getActivity(), arraySubjectsMap, "Subject");
        adapter_subjectAdapter.notifyDataSetChanged();
        this.content2_Select_subject.setAdapter(adapter_subjectAdapter);
        /*-----Show drwer----*/
        if (!mDrawerLayout.isOpened()) {
            mDrawerLayout.animateOpen();
        }

        gridViewClasses.setVisibility(View.GONE);
        content2_Select_subject.setVisibility(View.VISIBLE);

        backKey.setVisibility(View.VISIBLE);
        backKey.setText("GO BACK TO CLASSES");
    }

    public void show_AttendanceISMark(String CourseClassId, String StartTime, String CourseSubjectPlanActivityId) {
        // The leading zero is stripped so the id is built the same way as in getAttendedStudent1.
        // The id is CourseClassId_ActivityId_date_start, e.g. "5_12_<date>_9:30 AM".
        if (StartTime.startsWith("0")) {
            StartTime = StartTime.substring(1, StartTime.length());
        }
        String StrDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
        String AttendanceId = CourseClassId + "_" + CourseSubjectPlanActivityId + "_" + StrDate + "_" + StartTime;
        HashMap<String, String> map = dbhelper.getAttendancePlan(AttendanceId);
        // An AttendanceId of "-1" means no plan was found for this slot, and it is shown the same
        // way as an unmarked plan.
        if (!map.get("AttendanceId").toString().equals("-1")) {
            if (map.get("IsMarked").toString().equals("Marked")) {
                if (map.get("Sync").toString().equals("true")) {
                    Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_marked_sync_layout_shape);
                } else {
                    Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_marked_unsync_layout_shape);
                }
            } else {
                Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_unmarked_layout_shape);
            }
        } else {
            Attendance_informationLinearLayout.setBackgroundResource(R.drawable.teacher_attendance_unmarked_layout_shape);
        }
        ArrayList<HashMap<String, String>> arrayDates = dbhelper.getAllDatesOfAttendancePlan();
        String strToday = commonCode.getDateTime();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat StampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date dttoday = StampFormat.parse(strToday);
            // attendance plans older than one week are deleted
            Date dtprevious = new Date(dttoday.getTime() - (1000 * 60 * 60 * 24) * 7);
            if (arrayDates.size() > 0) {
                for (int d = 0; d < arrayDates.size(); d++) {
                    HashMap<String, String> dmap = arrayDates.get(d);
                    String strAttendanceDate = dmap.get("Date");
                    // Plan dates must use the yyyy/MM/dd format. A parse failure leaves the loop
                    // through the catch, so the dates after it are not checked on this call.
                    Date attendanceDate = timeStampFormat.parse(strAttendanceDate);
                    String isold = commonCode.compareTwoDate(dtprevious, attendanceDate);
                    // Every plan date for which compareTwoDate does not return "Next" is deleted.
                    // This runs on every call, not only when a date changes.
                    if (!isold.equals("Next")) {
                        dbhelper.DeleteAttendancePlan(strAttendanceDate);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns "Leave" set to Applied or NotApplied, plus "LeaveReason", which is "" when no leave
     * applies.
     */
    public HashMap<String, String> checkStudentAppliedForLeave(String StudentID, ArrayList<HashMap<String, String>> LAStudents) {
        HashMap<String, String> applay = new HashMap<>();
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Calendar.getInstance();
            Date dtTempcurrunt = new Date();
            // Formatting and then parsing drops the time of day, so today compares to the leave
            // dates as a bare date.
            String strcurrunt = sdf.format(dtTempcurrunt);
            Date dtcurrunt = sdf.parse(strcurrunt);
            if (LAStudents.size() > 0) {
                for (int absdnt = 0; absdnt < LAStudents.size(); absdnt++) {
                    try {
                        HashMap<String, String> absentstudent = new HashMap<String, String>();
                        absentstudent = LAStudents.get(absdnt);
                        // The first leave row for this student whose dd/MM/yyyy range covers today
                        // returns right away. Rows that don't match only set NotApplied, so a
                        // later match still wins.
                        if (absentstudent.get("StudentId").equals(StudentID)) {
                            String strfromdate = absentstudent.get("LeaveFrom");
                            String strTOdate = absentstudent.get("LeaveTo");
                            Date dtfromdate = sdf.parse(strfromdate);
                            Date dtTodate = sdf.parse(strTOdate);
                            boolean btwn = commonCode.between(dtcurrunt, dtfromdate, dtTodate);
                            if (btwn == true) {
                                applay.put("Leave", "Applied");
                                String leaveReason = getLeaveReason(absentstudent.get("LeaveType"), absentstudent.get("LeaveReason"));
                                applay.put("LeaveReason", leaveReason);
                                return applay;
                            } else {
                                applay.put("Leave", "NotApplied");
                                applay.put("LeaveReason", "");
                            }
                        } else {
                            applay.put("Leave", "NotApplied");
                            applay.put("LeaveReason", "");
                        }
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
                return applay;
            } else {
                applay.put("Leave", "NotApplied");
                applay.put("LeaveReason", "");
                return applay;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This is reached only when the outer parse throws. The map is then empty, with no "Leave"
        // key.
        return applay;
    }
}
