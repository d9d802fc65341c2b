package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFragment extends Fragment implements ActionBar.OnNavigationListener {

    ArrayList<HashMap<String, String>> ArrMpSyallabusList;
    IsConnectivity connectivity;
    TextView dateTextView;
    SQLiteDatabase db;
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    String strCourseUnitSubjectId1;
    String strListNotificationId;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierURLverifer;
    DBHelperTimeTableDetails dbhelper;
    String UserId;
    String InstituteId;
    String SessionId;
    String strIME;
    String strTempClassCourseId;
    String CourseClassID;
    String CourseSubjectPlanActivityId;
    String selectedDayOfWeak;
    String ActivityFile;
    ArrayList<HashMap<String, String>> arrSub;
    HashMap<String, String> map;
    String strCourseUnitSubjectId;
    String strCourseUnitId;

    /**
     * Looks up today's activity rows for the current activity, user and date. Only when none exist
     * does it build attendance status rows from the user's previous timetable entries and store
     * them. It returns the lookup result, or an empty list if anything before the lookup throws.
     */
    public ArrayList<HashMap<String, String>> ShowActivity(String StartTime, String EndTime, String CurrentDate,
                                                           String COURSEPLANACTIVITYID, String strCourseUnitSubjectId) {

        strCourseUnitSubjectId1 = strCourseUnitSubjectId;
        ArrayList<HashMap<String, String>> arrmap = new ArrayList<>();
        ArrayList<HashMap<String, String>> Arrmap;
        try {
            // The date label text is parsed as dd-MMM-yyyy and rewritten by rdt as eight digits,
            // ddMMyyyy. MMM month names follow the default locale, so text in another locale's
            // names fails to parse, and the method returns an empty list with nothing inserted.
            SimpleDateFormat dt = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat rdt = new SimpleDateFormat("ddMMyyyy");
            Date date = new Date();
            Date dateconver = date;

            dateconver = dt.parse(dateTextView.getText().toString());
            String displayFormatDate = rdt.format(dateconver);
            String format2 = displayFormatDate;

            String subjectcode = dateTextView.getText().toString().replaceAll("\\-", "_");
            // The parts are joined with no separator: activity "12", user "7" and date text D give
            // "127D". The same key is used for the lookup and for every row inserted below.
            String AttendanceEntityID = CourseSubjectPlanActivityId + "" + UserId + "" + CurrentDate;

            arrmap = dbhelper.getTodaysActivity(AttendanceEntityID, strCourseUnitSubjectId1);
            if (arrmap.size() > 0) {
                for (int i = 0; i < arrmap.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    HashMap<String, String> tempmap = new HashMap<String, String>();
                    tempmap.put("AttendanceEntityID", map.get("AttendanceEntityID"));
                    tempmap.put("EntityID", map.get("EntityID"));
                    tempmap.put("UserId", map.get("UserId"));
                    tempmap.put("Attendance", map.get("Attendance"));
                    tempmap.put("ActualActivity", map.get("ActualActivity"));
                    tempmap.put("filename", map.get("filename"));
                    tempmap.put("ClassCourseId", map.get("ClassCourseId"));
                    tempmap.put("Date", map.get("Date"));
                    tempmap.put("STARTTIME", map.get("STARTTIME"));
                    tempmap.put("ENDTIME", map.get("ENDTIME"));
                    tempmap.put("SyllabusCovered", map.get("SyllabusCovered"));
                    tempmap.put("CourseUnitSubjectId", map.get("CourseUnitSubjectId"));
                }
            } else {
                ContentValues dbValues = new ContentValues();

                String strUserid = UserId;
                Arrmap = dbhelper.getDbPreviousDateTimeTableByUserId(strUserid);

                if (Arrmap.size() > 0) {
                    for (int i = 0; i < Arrmap.size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        HashMap<String, String> tempmap = new HashMap<String, String>();
                        map = Arrmap.get(i);
                        String Attendance[],Status[],Start[],End[],PlanActivity[],ActivityTopic[],ActivityFile[],SyllabuscovredID[],ClassCourseId[],StudentList[];
                        // description1 is split on "|" and must have at least 36 fields. Fields 6,
                        // 17, 22, 26, 27 and 35 are split on "$" and element 1 is read, so each
                        // needs text after its "$". String.split drops trailing empty strings, so
                        // a field "x$" gives one element and [1] throws. The outer catch then ends
                        // the whole method, keeping rows already inserted and skipping the
                        // remaining ones.
                        Attendance = map.get("description1").split("\\|");

                        Status = Attendance[17].split("\\$");
                        Start = Attendance[8].split("\\$");
                        End = Attendance[9].split("\\$");
                        PlanActivity = Attendance[12].split("\\$");
                        ActivityTopic = Attendance[27].split("\\$");
                        ActivityFile = Attendance[22].split("\\$");
                        SyllabuscovredID = Attendance[26].split("\\$");
                        ClassCourseId = Attendance[35].split("\\$");
                        StudentList = Attendance[6].split("\\$");

                        tempmap.put("id", Start + "" + End + "" + PlanActivity);
                        tempmap.put("title", map.get("title").toString());
                        tempmap.put("start", map.get("start").toString());
                        tempmap.put("end", map.get("end").toString());
                        tempmap.put("AttendanceStatus", Status[1].toString());
                        tempmap.put("description", map.get("description1").toString());
                        tempmap.put("description2", map.get("description2").toString());
                        tempmap.put("description3", map.get("description3").toString());
                        tempmap.put("description4", map.get("description4").toString());
                        tempmap.put("description5", map.get("description5").toString());
                        tempmap.put("className", map.get("className").toString());

                        // Institute, class course, activity, user and the ddMMyyyy date are
                        // appended with no separators, e.g. "1", "20", "12", "7" and the date give
                        // "120127" followed by the eight date digits.
                        String EntityID = InstituteId + "" + strTempClassCourseId + "" + CourseSubjectPlanActivityId + "" + UserId + "" + format2;

                        tempmap.put("UserId", UserId);

                        // dbValues is shared across iterations, but every key is put again on each
                        // pass, so no value from an earlier row carries over.
                        dbValues.put("AttendanceEntityID", AttendanceEntityID);
                        dbValues.put("ActualActivity", ActivityTopic[1].toString());
                        dbValues.put("filename", ActivityFile[1].toString());
                        dbValues.put("EntityID", EntityID);
                        dbValues.put("UserId", UserId);
                        dbValues.put("Attendance", StudentList[1].toString());
                        dbValues.put("ClassCourseId", ClassCourseId[1].toString());
                        dbValues.put("Date", format2);
                        // StartTime and EndTime must be non-null: toString on null throws, and the
                        // outer catch ends the method.
                        dbValues.put("STARTTIME", StartTime.toString());
                        dbValues.put("ENDTIME", EndTime.toString());
                        dbValues.put("SyllabusCovered", SyllabuscovredID[1].toString());
                        dbValues.put("CourseUnitSubjectId", strCourseUnitSubjectId);
                        // SQLiteDatabase.insert returns -1 on failure, such as a constraint
                        // conflict, instead of throwing. ActivityUpdate is called for every row
                        // whatever the insert returned.
                        db.insert("Teacher_Attendance_status", null, dbValues);
                        dbhelper.ActivityUpdate(dbValues);

                    }
                } else {
                    long DateTime = dateconver.getTime();
                    String strDate = String.valueOf(DateTime);
                    long LastDateTime = dateconver.getDate() - 6;
                    String strLastDate = String.valueOf(LastDateTime);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, but only with a network. Offline, the session is not
        // checked.
        if (connectivity.hasNetwork()) {
            CheckSessionOut();
        }
    }

    /**
     * Asks the service whether the IMEI and session pair is still valid. The timeout dialog is
     * shown only when "d" is exactly "False".
     */
    public void CheckSessionOut() {
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("IMEI", strIME);
            localJSONObject.put("SessionId", SessionId);

            // fixed service base URL, independent of the field of the same name
            String VerifierURLverifer = "https://www.schoolportal.example/androidwebservice.asmx/";
            String URL = VerifierURLverifer + "CheckSessionOutFlag";
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, URL, localJSONObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // optString returns "" when "d" is absent, so a reply without it never
                            // ends the session.
                            if (response.optString("d").equals("False")) {
                                commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                            }
                        }
                    }, new Response.ErrorListener() {
                // Errors are ignored, so a network failure never logs the user out.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            requestQueue.add(jsonObjectRequest);
            requestQueue.getCache().clear();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In-place exchange sort by integer roll number, O(n²). It reorders and returns the same list,
     * and equal roll numbers are never swapped.
     */
    public ArrayList<HashMap<String, String>> sortedList(ArrayList<HashMap<String, String>> tempArraylist) {
        //sorted by roll number
        Log.d("TAG", "sortedList: method()");

        for (int i1 = 0; i1 < tempArraylist.size(); i1++) {
            // A missing "rollnumber" throws here, before any sorting, and the exception reaches
            // the caller.
            Log.d("tag", " RollNo before- " + tempArraylist.get(i1).get("rollnumber").toString());

        }

        for (int i1 = 0; i1 < tempArraylist.size(); i1++) {

            for (int j1 = (i1 + 1); j1 < tempArraylist.size(); j1++) {

                HashMap<String, String> t;
                try {
                    // A pair where either roll number is missing or not an integer is skipped by
                    // the catch, so those entries stay where that comparison found them.
                    if (Integer.parseInt(tempArraylist.get(j1).get("rollnumber")) < Integer.parseInt(tempArraylist.get(i1).get("rollnumber"))) {
                        t = tempArraylist.get(i1);
                        tempArraylist.set(i1, tempArraylist.get(j1));
                        tempArraylist.set(j1, t);
                    } else {
                    }
                } catch (Exception e) {

                }
            }
        }

        for (int i1 = 0; i1 < tempArraylist.size(); i1++) {
            Log.d("tag", " RollNo after- " + tempArraylist.get(i1).get("rollnumber").toString());

        }

        return tempArraylist;
    }

   class DeleteNotification extends AsyncTask<String, String, String> {
        String str2 = "";
        String ListNotificationId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject requestJson = new JSONObject();
            try {
                // Only the last "_" segment is used for the local delete: "5_17_230" gives "230".
                // The full id is what is sent to the server.
                String stralertIds[] = strListNotificationId.split("_");
                ListNotificationId = stralertIds[stralertIds.length - 1];

                requestJson.put("dossierAlertId", strListNotificationId);
                requestJson.put("userId", UserId);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

                str2 = commonCode.makeHTTPRequest(VerifierURLverifer + "DeleteNotificationByDossierAlertId", requestJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str2;
        }

        @Override
        protected void onPostExecute(String s) {
            // The local delete runs for any non-null result. str2 starts as "", so it also runs
            // when building the request throws before the HTTP call.
            if (s != null) {
                try {
                    dbhelper.DeleteOldNotification(UserId, ListNotificationId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }

    public class InsertSessionPlanDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            JSONObject jsonobject = new JSONObject();
            try {
                JSONArray strsyllabusJSONArray = new JSONArray(Arrays.asList(getsyallabusCoveredTopics()));

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("strTeachingPlanData", strsyllabusJSONArray);
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment  getSessionPlanDetails", ex.getMessage());
            }
            // The request is sent even if building the JSON threw, carrying only the fields put
            // before the exception.
            String s = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertSessionPlanDetails", jsonobject.toString());
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            // dialog must already exist. It is assigned only in
            // GetAllTimeTableSlotsByCourseClassId.onPreExecute.
            dialog.dismiss();
            super.onPostExecute(s);
        }
    }

    /**
     * Downloads the teaching plan for the current subject, unit and class and upserts each entry
     * into CourseUnitSubjectTeachingPlanDetails.
     */
    public class getSessionPlanDetails extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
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
            String s = commonCode.makeHTTPRequest(VerifierURLverifer + "getSessionPlanDetails", jsonobject.toString());

            try {
                if (!s.equals("TimeOut Exception") || !s.equals("null")) {
                    JSONObject json1 = new JSONObject(s);
                    String jsonstring = json1.getString("d");
                    if (jsonstring.contains("No records found")) {
                    } else {
                        JSONObject obj = new JSONObject(s);
                        if (!s.contains("Invalid Session!") || s.equals("null")) {
                            String notes = obj.getString("d");
                            // "d" holds the array as a JSON string, so it is parsed a second time.
                            JSONArray jsonlocalMainNode = new JSONArray(notes);
                            int intlimit = jsonlocalMainNode.length();
                            ArrMpSyallabusList = new ArrayList<>();
                            for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                                // A record with a missing field is skipped by this catch while the
                                // rest continue.
                                try {
                                    JSONObject obj1 = (JSONObject) jsonlocalMainNode.get(i);
                                    ContentValues dbvalues = new ContentValues();

                                    // Composite key from four server fields joined by "_": detail
                                    // 11, plan 4, subject 9 and unit/sequence "3" give "11_4_9_3".
                                    String syllabusId = obj1.getString("CourseUnitSubjectTeachingPlanDetailId") + "_" + obj1.getString("SubjectTeachingPlanId") +
                                            "_" + obj1.getString("CourseUnitSubjectId") + "_" + obj1.getString("UnitAndSequenceNo");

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

                                    // insert returns -1 instead of throwing when the row cannot be
                                    // added, so any failed insert is handed to the update call
                                    // instead. Time slots follow the same pattern.
                                    long rownum = db.insert("CourseUnitSubjectTeachingPlanDetails", null, dbvalues);
                                    if (rownum <= 0) {
                                        dbhelper.UpdateCourseUnitSubjectTeachingPlanDetails(dbvalues);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }

        protected void onPostExecute(String str) {
            // Reloads from the database whether or not the download succeeded, so stored rows are
            // still shown offline.
            getSyllabusFromDB();

            super.onPostExecute(str);
        }
    }

    /**
     * Fetches the batch names for the class into arrSub.
     */
    public class GetBatches extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("ClassCourseId", CourseClassID);
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str2 = commonCode.makeHTTPRequest(VerifierURLverifer + "GetBatechs", requestJson.toString());
            return str2;
        }

        @Override
        protected void onPostExecute(String str2) {
            // Both are reset before parsing, so a null response leaves the list empty.
            arrSub.clear();
            map.clear();
            if (str2 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(str2);
                    JSONArray jsonarray = new JSONArray(jsonObject.get("d").toString());

                    // When "d" parses, the list always starts with an "N/A" entry ahead of the
                    // server's batches.
                    map.put("BatchName", "N/A");
                    arrSub.add(map);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonLocalObject = jsonarray.getJSONObject(i);

                        // A new map is needed for each entry, because arrSub holds references and
                        // reusing one map would make every entry show the last name.
                        map = new HashMap<>();
                        map.put("BatchName", jsonLocalObject.getString("BatchName"));
                        arrSub.add(map);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            super.onPostExecute(str2);
        }
    }


    /**
     * Shows a progress dialog, downloads the class's time slots for selectedDayOfWeak and upserts
     * them into TimeTableTimeSlot.
     */
    public class GetAllTimeTableSlotsByCourseClassId extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog
                    (getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("ClassCourseId", CourseClassID);
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("DayofWeak", selectedDayOfWeak);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String str2 = commonCode.makeHTTPRequest(VerifierURLverifer + "GetAllTimeTableSlotsByCourseClassId_V1", requestJson.toString());
            return str2;
        }

        @Override
        protected void onPostExecute(String str2) {
            // Dismissed first, so the dialog closes on every outcome.
            dialog.dismiss();
            if (str2 != null) {
                if (str2.contains("Invalid Session")) {
                    commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        JSONArray jsonarray = new JSONArray(jsonObject.get("d").toString());
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonLocalObject = jsonarray.getJSONObject(i);

                            // Key is class course, institute and start time joined by "_", so one
                            // slot per start time is kept per class.
                            String SlotId = jsonLocalObject.getString("CourseClassId") + "_" + jsonLocalObject.getString("InstituteId")
                                    + "_" + jsonLocalObject.getString("StartTime");
                            ContentValues dbvalues2 = new ContentValues();
                            dbvalues2.put("SlotId", SlotId);
                            dbvalues2.put("CourseClassId", jsonLocalObject.getString("CourseClassId"));
                            dbvalues2.put("InstituteId", jsonLocalObject.getString("InstituteId"));
                            dbvalues2.put("PeriodSeq", jsonLocalObject.getString("PeriodSeq"));
                            dbvalues2.put("DayOfWeek", jsonLocalObject.getString("DayOfWeek"));
                            dbvalues2.put("StartTime", jsonLocalObject.getString("StartTime"));
                            dbvalues2.put("EndTime", jsonLocalObject.getString("EndTime"));
                            dbvalues2.put("UserId", UserId);

                            long rownum2 = db.insert("TimeTableTimeSlot", null, dbvalues2);
                            if (rownum2 <= 0) {
                                dbhelper.UpdateTimeTableSlots(dbvalues2);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Runs after success, failure and session timeout alike, using whatever slots are
            // stored.
            show_Start_EndTime_for_OverirdeAttendance();
            super.onPostExecute(str2);
        }
    }



}
