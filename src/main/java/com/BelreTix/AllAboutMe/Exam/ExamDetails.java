/*
 * Shows one online exam's stored details and, when the start button is pressed, decides whether
 * the student may begin and where the questions come from. onCreateView reads the session user and
 * the exam id from the fragment arguments, fills the screen through show_ExamDetails and sets up a
 * click handler that branches on the exam status held by the shared CommonCode and on the stored
 * start and end times. When no questions are stored locally, the handler runs the StartExam call
 * (for an allocated exam only) and the GetListData download as AsyncTasks. getExamQuestions writes
 * the rows into the ExamQuestions table and the settings into the ExamType preferences, then
 * replaces this fragment with OnlineExamStart. Both tasks share the progress dialog and the
 * questionsLoading flag, and once rows exist locally later clicks open OnlineExamStart without any
 * network call.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references, session ids, schedule strings and open database for the life of its
 * view; most fields are filled in onCreateView or show_ExamDetails and then read by the click
 * handler and the two tasks.
 */
public class ExamDetails extends Fragment {
	TextView ExamInstructions;
    TextView onlineExamDetailsExamNameTextView;
    TextView onlineExamDetailsExamTimeTextView;
    TextView onlineExamDetailsTotalMarksTextView;
    TextView onlineExamDetailsCorrectMarksTextView;
    Button onlineExamDetailsStartButton;
    /**
     * Writable database opened in onCreateView from dbhelper; getExamQuestions inserts the
     * downloaded question rows into its ExamQuestions table through this handle.
     */
    SQLiteDatabase dbExam;
    /**
     * Opened on the "ExamType" preferences in getExamQuestions.onPostExecute; the matching editor
     * gathers the question and exam settings and writes them with a single commit before
     * OnlineExamStart is shown.
     */
    SharedPreferences pref;
    SharedPreferences prefExam;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editorExam;
    CommonCode commoncode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address of the exam web service; "GetListData" and "StartExam" are appended to it to
     * form the two request URLs used by the tasks below.
     */
    String AllAboutMeURLverifer = "https://www.exams.example/populateExamWebservice.asmx/";
    String VerifierURLverifer = "https://www.records.example/androidwebservice.asmx/";
    /**
     * Current time in sdf's pattern, such as "03/15/2024 10:31:05 AM"; the click handler parses it
     * back to compare with the exam's start and end times.
     */
    String strDate = "";
    String CurrentDateTime = "";
    String ExamDateTime = "";

    /**
     * Values of the exam's stored row, read by position: 1 is shown as the name, 2 is the start
     * time, 4 the allotted time, 5 and 6 the two mark labels, 7 the instructions, 8 the navigation
     * flag and 14 the end date.
     */
    ArrayList<String> ExamDetails = new ArrayList<String>();
    /**
     * Stored question rows for this exam, reloaded from the database on each click; when non-empty
     * the handler opens OnlineExamStart instead of downloading.
     */
    ArrayList<String> ExamQuestions = new ArrayList<String>();
    JSONObject jsonResponse;
    PExamQuestions[] pExamQuestions;
    /**
     * EndDate and ExamStartTime are copied from the stored row by show_ExamDetails; an EndDate of
     * "0" makes the click handler skip the start/end window check.
     */
    String resourceName = "ExamPaper", getSelectedExamStatus, ExamStatus, ExamInstitute = "", EndDate = "", ExamStartTime = "";
    String StudentId, InstituteId, OnlineExamId, flag;
    String sessionId, examName, examTime, examFlag, navigationFlag;
    DBHelperExamDetails dbhelper = new DBHelperExamDetails(getActivity());
    HashMap<String, String> user = new HashMap<String, String>();
    IsConnectivity connectivity;
    SimpleDateFormat sdf;
    ProgressDialog dialog;
    HashMap<String, String> sessionfromAllaboutme;
    SessionManagement sessionManagement;
    com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();
    boolean allaboutMeFlag = false;
    /**
     * True from getExamQuestions.onPreExecute until its onPostExecute, so that startStudentExam
     * can tell whether the shared dialog is still needed.
     */
    boolean questionsLoading = false;
    Date formatedDate = null;

    Calendar mcurrentDate;
    String customFields;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.online_exam_details_layout,
                container, false);
        onlineExamDetailsExamNameTextView = (TextView) rootView.findViewById(R.id.onlineExamDetailsExamNameTextView);
        onlineExamDetailsExamTimeTextView = (TextView) rootView.findViewById(R.id.onlineExamDetailsExamTimeTextView);
        onlineExamDetailsTotalMarksTextView = (TextView) rootView.findViewById(R.id.onlineExamDetailsTotalMarksTextView);
        onlineExamDetailsCorrectMarksTextView = (TextView) rootView.findViewById(R.id.onlineExamDetailsCorrectMarksTextView);
        ExamInstructions = (TextView) rootView.findViewById(R.id.ExamInstructions);
        onlineExamDetailsStartButton = (Button) rootView.findViewById(R.id.onlineExamDetailsStartButton);
        // This helper, bound to the attached activity and the "DB_project" database at version 2,
        // is the one every later query and onDestroyView use.
        dbhelper = new DBHelperExamDetails(getActivity(), "DB_project", null, 2);

        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory(){
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };

        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        // USERID, INSTITUTE and SESSIONID must all be present in the session map, because toString
        // is called on each value.
        user = sessionManagement.getUserDetails();

        StudentId = user.get("USERID").toString();
        InstituteId = user.get("INSTITUTE").toString();
        sessionId = user.get("SESSIONID").toString();

        // strDate is first taken when the view is created and taken again on every click, so the
        // start/end checks in the click handler compare against the time of the click. The "a"
        // marker follows the default locale, and the same locale is used when it is parsed back.
        sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        mcurrentDate = Calendar.getInstance();
        formatedDate = mcurrentDate.getTime();
        strDate = sdf.format(formatedDate.getTime());
        // dbExam stays open until onDestroyView closes the helper, so the question task can insert
        // through it.
        dbExam = dbhelper.getWritableDatabase();
        commoncode = new CommonCode();

        Bundle bundle_exam = this.getArguments();
        // When arguments are given, OnlineExamId, ExamInstitute and flag must each be present,
        // since toString is called on each; without arguments they stay as their initial values.
        if (bundle_exam != null) {
            OnlineExamId = bundle_exam.get("OnlineExamId").toString();
            ExamInstitute = bundle_exam.get("ExamInstitute").toString();
            flag = bundle_exam.get("flag").toString();
        }

        // The custom field string is fetched once here and sent with every question download; this
        // is called on the same CommonCode instance whose OnlineExamStatus and flags are read
        // later in this fragment.
        customFields = commoncode.GetCustomField(OnlineExamId, ExamInstitute, StudentId);

        // show_ExamDetails has to run before any click, because it fills EndDate and
        // ExamStartTime, which the handler compares against.
        show_ExamDetails();
        onlineExamDetailsStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Questions are reloaded on every click, so rows saved by an earlier download,
                // even a partial one, are found here and the network is skipped.
                ExamQuestions = dbhelper.getExamQuestions(OnlineExamId);
                strDate = sdf.format(Calendar.getInstance().getTime());
                // Only an "Allocated" exam sends StartExam before fetching questions; a status
                // other than Allocated, Started, Evaluated or Completed makes the click do
                // nothing.
                if (commoncode.OnlineExamStatus.equals("Allocated")) {
                    if (EndDate.equals("0")) {

                        if (ExamQuestions.isEmpty()) {
                            // The download starts only when IsConnectivity reports a network;
                            // otherwise an alert is shown and nothing is fetched.
                            if (connectivity.hasNetwork()) {
                                code.writeToFile("ExamDetails", "Exam Start Button clicked ");
                                // StartExam is sent only for an "Allocated" exam. getExamQuestions
                                // must be executed right after it, because its onPreExecute
                                // creates the shared dialog that startStudentExam leaves open while questions load.
                                new startStudentExam().execute();
                                new getExamQuestions().execute();
                            } else {
                                // Without a network the click only shows this alert; its OK button
                                // just closes it and the student can press Start again.
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("NO internet");
                                alertDialog.setMessage("Please check your internet connection");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();
                            }
                        } else {
                            StartExamFragment(new OnlineExamStart(), "OnlineExamStart");
                        }

                    } else {

                        try {

                            // Both values use a two-letter year pattern; when parsing,
                            // SimpleDateFormat reads a four-digit year such as 2024 literally, so
                            // the yyyy text written by sdf comes back as the same date.
                            Date ExamEnddate1 = new SimpleDateFormat("MM/dd/yy hh:mm:ss a").parse(EndDate);
                            Date Currentdate2 = new SimpleDateFormat("MM/dd/yy hh:mm:ss a").parse(strDate);
                            // CovertDate turns the stored start time into the same pattern; if it
                            // returns an empty string the parse below throws and the catch shows
                            // the schedule warning.
                            String Estart = CovertDate(ExamStartTime);
                            Date ExamStartdate3 = new SimpleDateFormat("MM/dd/yy hh:mm:ss a").parse(Estart);

                            // The window includes both ends: a click at exactly the start or end
                            // time passes, because before() is false for equal times, e.g. start
                            // 10:30:00 and click 10:30:00 goes on to load questions.
                            if (Currentdate2.before(ExamStartdate3)) {
                                commoncode.showAlertDialog(getActivity(), "Warning", "Please wait until your exam starts as scheduled.");
                            } else if (ExamEnddate1.before(Currentdate2)) {
                                commoncode.showAlertDialog(getActivity(), "Warning", "Regret to inform you that your scheduled exam is over.");
                            } else {
                                if (ExamQuestions.isEmpty()) {
                                    if (connectivity.hasNetwork()) {
                                        code.writeToFile("ExamDetails", "Exam Start Button clicked ");
                                        new startStudentExam().execute();
                                        new getExamQuestions().execute();
                                    } else {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setTitle("NO internet");
                                        alertDialog.setMessage("Please check your internet connection");
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        alertDialog.show();
                                    }
                                } else {
                                    StartExamFragment(new OnlineExamStart(), "OnlineExamStart");
                                }
                            }

                        } catch (Exception e) {
                            // Any parse failure, including an EndDate that is neither "0" nor in
                            // the expected pattern, ends here and shows a warning instead of
                            // starting the exam.
                            e.printStackTrace();
                            commoncode.showAlertDialog(getActivity(), "Warning", "The exam schedule could not be read.");
                        }

                    }

                } else if (commoncode.OnlineExamStatus.equals("Started")) {
                    // A "Started" exam only downloads questions and never sends StartExam again,
                    // so getExamQuestions creates and dismisses the dialog on its own.
                    if (EndDate.equals("0")) {

                        if (ExamQuestions.isEmpty()) {
                            if (connectivity.hasNetwork()) {
                                new getExamQuestions().execute();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("NO Network");
                                alertDialog.setMessage("Please check your network connection");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        } else {
                            StartExamFragment(new OnlineExamStart(), "OnlineExamStart");
                        }

                    } else {

                        try {

                            Date ExamEnddate1 = new SimpleDateFormat("MM/dd/yy hh:mm:ss a").parse(EndDate);
                            Date Currentdate2 = new SimpleDateFormat("MM/dd/yy hh:mm:ss a").parse(strDate);
                            String Estart = CovertDate(ExamStartTime);
                            Date ExamStartdate3 = new SimpleDateFormat("MM/dd/yy hh:mm:ss a").parse(Estart);

                            if (Currentdate2.before(ExamStartdate3)) {
                                commoncode.showAlertDialog(getActivity(), "Warning", "Please wait until your exam starts as scheduled.");
                            } else if (ExamEnddate1.before(Currentdate2)) {
                                commoncode.showAlertDialog(getActivity(), "Warning", "Regret to inform you that your scheduled exam is over.");
                            } else {
                                if (ExamQuestions.isEmpty()) {
                                    if (connectivity.hasNetwork()) {
                                        new getExamQuestions().execute();
                                    } else {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setTitle("NO Network");
                                        alertDialog.setMessage("Please check your network connection");
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                } else {
                                    StartExamFragment(new OnlineExamStart(), "OnlineExamStart");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            commoncode.showAlertDialog(getActivity(), "Warning", "The exam schedule could not be read.");
                        }
                    }

                } else if (commoncode.OnlineExamStatus.equals("Evaluated") ||commoncode.OnlineExamStatus.equals("Completed") ) {
                    if (ExamQuestions.isEmpty()) {
                        if (connectivity.hasNetwork()) {
                            new getExamQuestions().execute();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle("NO Network");
                            alertDialog.setMessage("Please check your network connection");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                    } else {
                        StartExamFragment(new OnlineExamStart(), "OnlineExamStart");
                    }
                }

            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The helper is closed together with the view, so dbExam must not be used after this
        // point.
        if (dbhelper != null) {
            dbhelper.close();
        }
        super.onDestroyView();
    }

    /**
     * Rewrites a "day-Mon-year hh:mm AM" string into the click handler's pattern: "15-Mar-2024
     * 10:30 AM" splits into [15, Mar, 2024 10:30 AM], then [2024, 10:30, AM], giving "03/15/2024
     * 10:30:00 AM". Seconds are always added as ":00", and any exception, such as a null input or
     * too few parts, returns an empty string.
     */
    public String CovertDate(String SDate) {
        String s = "";
        try {
            String[] arr = SDate.split("-");
            String[] arr2 = arr[2].split(" ");

            HashMap<String, String> DateHashMap = new HashMap<String, String>();
            DateHashMap.put("Jan", "01");
            DateHashMap.put("Feb", "02");
            DateHashMap.put("Mar", "03");
            DateHashMap.put("Apr", "04");
            DateHashMap.put("May", "05");
            DateHashMap.put("Jun", "06");
            DateHashMap.put("Jul", "07");
            DateHashMap.put("Aug", "08");
            DateHashMap.put("Sep", "09");
            DateHashMap.put("Oct", "10");
            DateHashMap.put("Nov", "11");
            DateHashMap.put("Dec", "12");

            // A month abbreviation not in the map puts the text "null" in the month position,
            // which then fails to parse in the click handler.
            s = DateHashMap.get(arr[1]) + "/" + arr[0] + "/" + arr2[0] + " " + arr2[1] + ":00 " + arr2[2];
        } catch (Exception ex) {

        }
        return s;
    }

    /**
     * Loads the stored exam row, fills the labels and the schedule fields, and sets the button
     * from the exam status; indexes up to 14 are read, so the row from getExamDetails must hold at
     * least 15 values.
     */
    public void show_ExamDetails() {
        ExamDetails.clear();
        ExamDetails = dbhelper.getExamDetails(OnlineExamId);

        EndDate = ExamDetails.get(14).toString();
        ExamStartTime = ExamDetails.get(2).toString();

        onlineExamDetailsExamNameTextView.setText(ExamDetails.get(1).toString());
        examName = ExamDetails.get(1).toString();

        onlineExamDetailsExamTimeTextView.setText(ExamDetails.get(4).toString());
        examTime = ExamDetails.get(4).toString();

        onlineExamDetailsTotalMarksTextView.setText(ExamDetails.get(5).toString());
        onlineExamDetailsCorrectMarksTextView.setText(ExamDetails.get(6).toString());
        ExamInstructions.setText(ExamDetails.get(7));

        navigationFlag = ExamDetails.get(8).toString();

        // Allocated and Started both show "Start"; any other status leaves the button text
        // unchanged.
        if (commoncode.OnlineExamStatus.equals("Allocated")) {
            onlineExamDetailsStartButton.setText("Start");
        } else if (commoncode.OnlineExamStatus.equals("Started")) {
            onlineExamDetailsStartButton.setText("Start");
        } else if (commoncode.OnlineExamStatus.equals("Evaluated") || commoncode.OnlineExamStatus.equals("Completed") ) {
            // With ReviewExamAfterEvaluate set to "Y" the result screen is started and the host
            // activity finished while this view is still being created; otherwise the button is
            // disabled so no click can reach the handler.
            if (commoncode.ReviewExamAfterEvaluate.equals("Y")) {
                onlineExamDetailsStartButton.setText("Review");
                code.writeToFile("Exam Details", "Exam is already evaluated open in review mode");
                Intent intentAnalysis = new Intent(getActivity(), OnlineExamResultFragment.class);
                startActivity(intentAnalysis);
                getActivity().finish();
            } else {
                code.writeToFile("Exam Details", "Exam is already evaluated");
                onlineExamDetailsStartButton.setText("Already Evaluated");
                onlineExamDetailsStartButton.setEnabled(false);
            }

        }
    }

    /**
     * Replaces this fragment in OnlineExam_frame_container with the given one and passes EndDate
     * as "ExamEndDate", so the next screen gets the same end time ("0" when there is none); a null
     * fragment does nothing.
     */
    public void StartExamFragment(Fragment Fragment_obj, String FragmentName) {
        if (Fragment_obj != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ExamEndDate", EndDate);
            FragmentManager frgManager = getFragmentManager();
            Fragment_obj.setArguments(bundle);
            frgManager.beginTransaction()
                    .replace(R.id.OnlineExam_frame_container, Fragment_obj, FragmentName).commit();
        }
    }

    /**
     * Downloads this exam's questions, stores them locally, saves exam settings to preferences and
     * opens OnlineExamStart; every click path that finds no stored questions and has a network
     * starts it.
     */
    public class getExamQuestions extends AsyncTask<android.R.integer, String, String> {
        @Override
        protected void onPreExecute() {
            // This dialog is the shared field that startStudentExam dismisses only when no question
            // download is running. It exists from this point, because execute() runs onPreExecute
            // on the calling thread.
            questionsLoading = true;
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        /**
         * The settings copied into preferences below (ReviewExamAfterEvaluate, ShowResult,
         * ReExamOnFailure, Showfeedback) are read from this task's own CommonCode instance, not
         * from the fragment's commoncode.
         */
        CommonCode commoncode = new CommonCode();
        @Override
        protected String doInBackground(android.R.integer... params) {

            // Request body for GetListData: userid, sessionid, resourcename "ExamPaper" and the
            // custom field; a JSONException is only logged and the request still goes out with the
            // fields added so far.
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("userid", StudentId);
                localJSONObject.put("sessionid", sessionId);
                localJSONObject.put("resourcename", resourceName);
                localJSONObject.put("customfield", customFields);
            } catch (JSONException e) {
                code.writeToFile("ExamDetails", e.getMessage());
            }
            return commoncode.makeHTTPRequest(AllAboutMeURLverifer + "GetListData", localJSONObject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The flag is cleared before the dialog closes, so a startStudentExam that finishes
            // after this point dismisses the dialog itself.
            questionsLoading = false;
            dialog.dismiss();

            JSONArray jsonMainNode;
            try {

                pref = getActivity().getSharedPreferences("ExamType", getActivity().MODE_PRIVATE);
                editor = pref.edit();

                // The reply must be a JSON object whose "d" member is the array of question rows.
                // A null or non-JSON reply throws here, is logged and shown to the user, with the
                // dialog already dismissed.
                jsonResponse = new JSONObject(result);
                jsonMainNode = jsonResponse.getJSONArray("d");
                int lengthJsonArr = jsonMainNode.length();
                // An empty array stores nothing; the alert's OK button returns to
                // OnlineExamListActivity and finishes the current activity.
                if (lengthJsonArr <= 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("No questions");
                    alertDialog.setMessage("This exam does not have questions..");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intentNew = new Intent(getActivity(), OnlineExamListActivity.class);
                            startActivity(intentNew);
                            getActivity().finish();
                        }
                    });
                    alertDialog.show();
                } else {
                    pExamQuestions = new PExamQuestions[lengthJsonArr];
                    // The body runs once: the first row's Param25 and Param18 decide the ordering
                    // for the whole exam, the inner loops reuse i to walk every row, and the break
                    // leaves the outer loop afterwards.
                    for (int i = 0; i < lengthJsonArr;i++) {
                        JSONObject temp = jsonMainNode.getJSONObject(i);
                        String tempMArkassmentcriteria = temp.getString("Param25").toString();
                        String tempExamCatagory = temp.getString("Param18").toString();

                        Random r = new Random();

                        // questions keep their order for "HM" assessment and practice exams, otherwise they are shuffled
                        if (tempMArkassmentcriteria.equals("HM") || tempExamCatagory.equals("PracticeExam")) {

                            for (i = 0; i < jsonMainNode.length(); i++) {
                                JSONObject c = jsonMainNode.getJSONObject(i);

                                //get question details and store it in db to show next activity
                                ContentValues dbvalues = new ContentValues();
                                dbvalues.put("QuestionId", c.getString("ListResourceId"));
                                dbvalues.put("ResourceCategory", c.getString("ListResourceId"));
                                dbvalues.put("ResourceType", c.getString("ListResourceId"));
                                dbvalues.put("logoLocation", c.getString("ListResourceId"));
                                dbvalues.put("level", c.getString("Param1"));
                                dbvalues.put("CUSQueType", c.getString("Param2"));
                                dbvalues.put("MaxMarks", c.getString("Param3"));
                                dbvalues.put("QuestionText", c.getString("ShortDescription"));
                                dbvalues.put("Answer", c.getString("Param4"));
                                dbvalues.put("Option1", c.getString("Param5"));
                                dbvalues.put("Option2", c.getString("Param6"));
                                dbvalues.put("Option3 ", c.getString("Param7"));
                                dbvalues.put("Option4", c.getString("Param8"));
                                dbvalues.put("Option5 ", c.getString("Param9"));
                                dbvalues.put("LastAnswer", c.getString("Param10"));
                                dbvalues.put("NumAttempts", c.getString("Param11"));
                                dbvalues.put("SectionName", c.getString("Param13"));
                                dbvalues.put("QuestionSequence ", c.getString("Param14"));
                                dbvalues.put("OnlineExamId", c.getString("Param15"));
                                dbvalues.put("Status", c.getString("Param16"));
                                dbvalues.put("ExamType ", c.getString("Param17"));
                                dbvalues.put("ExamCategory ", c.getString("Param18"));
                                dbvalues.put("QuestionTimeNew", c.getString("Param24"));
                                dbvalues.put("CourseUnitSubjectId", c.getString("CourseUnitSubjectId"));
                                dbvalues.put("CourseUnitSubjectQuestionBankId", c.getString("CourseUnitSubjectQuestionBankId"));
                                dbvalues.put("MarkAssesmentCriteria", c.getString("Param25"));
                                dbvalues.put("QuestionGroup", c.getString("QuestionGroup"));
                                dbvalues.put("GroupText", c.getString("GroupText"));
                                dbvalues.put("GroupSeq", c.getString("GroupSeq"));
                                // MyQuestionId joins ListResourceId and Param15 as text, e.g.
                                // "812" and "37" give "81237".
                                dbvalues.put("MyQuestionId", c.getString("ListResourceId") + c.getString("Param15"));
                                dbvalues.put("ModelAnswer", c.getString("ModalSUBAnswer"));

                                // Set on every row, so the preference keeps the last stored row's
                                // criteria value.
                                editor.putString("MarkAssesmentCriteria", c.getString("Param25"));
                                // insert returns -1 when a row cannot be stored; such a row is not
                                // retried and the loop goes on with the next one.
                                long response = dbExam.insert("ExamQuestions", null, dbvalues);
                                if (response <= 0) {
                                }
                            }

                        }else{
                            // temp1 holds the row positions "0" to "n-1" as strings; after
                            // shuffling, row temp1.get(i) is stored i-th, so for three rows a
                            // shuffle of [2, 0, 1] inserts rows 2, 0, then 1, each exactly once.
                            ArrayList<String> temp1 = new ArrayList<String>();

                            for (int k = 0; k < jsonMainNode.length(); k++) {
                                temp1.add("" + k);
                            }
                            Collections.shuffle(temp1);

                            for (i = 0; i < jsonMainNode.length(); i++) {

                                int length = Integer.parseInt(temp1.get(i));
                                JSONObject c = jsonMainNode.getJSONObject(length);
                                //get question details and store it in db to show next activity
                                ContentValues dbvalues = new ContentValues();
                                dbvalues.put("QuestionId", c.getString("ListResourceId"));
                                dbvalues.put("ResourceCategory", c.getString("ListResourceId"));
                                dbvalues.put("ResourceType", c.getString("ListResourceId"));
                                dbvalues.put("logoLocation", c.getString("ListResourceId"));
                                dbvalues.put("level", c.getString("Param1"));
                                dbvalues.put("CUSQueType", c.getString("Param2"));
                                dbvalues.put("MaxMarks", c.getString("Param3"));
                                dbvalues.put("QuestionText", c.getString("ShortDescription"));
                                dbvalues.put("Answer", c.getString("Param4"));
                                dbvalues.put("Option1", c.getString("Param5"));
                                dbvalues.put("Option2", c.getString("Param6"));
                                dbvalues.put("Option3 ", c.getString("Param7"));
                                dbvalues.put("Option4", c.getString("Param8"));
                                dbvalues.put("Option5 ", c.getString("Param9"));
                                dbvalues.put("LastAnswer", c.getString("Param10"));
                                dbvalues.put("NumAttempts", c.getString("Param11"));
                                dbvalues.put("SectionName", c.getString("Param13"));
                                dbvalues.put("QuestionSequence ", c.getString("Param14"));
                                dbvalues.put("OnlineExamId", c.getString("Param15"));
                                dbvalues.put("Status", c.getString("Param16"));
                                dbvalues.put("ExamType ", c.getString("Param17"));
                                dbvalues.put("ExamCategory ", c.getString("Param18"));
                                dbvalues.put("QuestionTimeNew", c.getString("Param24"));
                                dbvalues.put("CourseUnitSubjectId", c.getString("CourseUnitSubjectId"));
                                dbvalues.put("CourseUnitSubjectQuestionBankId", c.getString("CourseUnitSubjectQuestionBankId"));
                                dbvalues.put("MarkAssesmentCriteria", c.getString("Param25"));
                                dbvalues.put("QuestionGroup", c.getString("QuestionGroup"));
                                dbvalues.put("GroupText", c.getString("GroupText"));
                                dbvalues.put("GroupSeq", c.getString("GroupSeq"));
                                dbvalues.put("MyQuestionId", c.getString("ListResourceId") + c.getString("Param15"));
                                dbvalues.put("ModelAnswer", c.getString("ModalSUBAnswer"));

                                editor.putString("MarkAssesmentCriteria", c.getString("Param25"));
                                long response = dbExam.insert("ExamQuestions", null, dbvalues);

                                if (response <= 0) {

                                }
                            }
                        }
                        break;
                    }

                    // Exam-level settings join the question settings in the same editor; commit
                    // writes them synchronously, so they are saved before OnlineExamStart is
                    // created.
                    editor.putString("allocatedTime", examTime);
                    editor.putString("examName", examName);
                    editor.putString("examFlag", examFlag);
                    editor.putString("navigationFlag", navigationFlag);
                    editor.putString("ReviewExamAfterEvaluate", commoncode.ReviewExamAfterEvaluate);
                    editor.putString("ShowResult", commoncode.ShowResult);
                    editor.putString("ReExamOnFailure", commoncode.ReExamOnFailure);
                    editor.putString("Showfeedback", commoncode.Showfeedback);
                    editor.putString("OnlineExamId", OnlineExamId);
                    editor.putString("NoOfAttmpted", "");
                    editor.commit();

                    // The dialog was already dismissed at the top of onPostExecute; this second
                    // call leaves it closed before the fragment is replaced.
                    dialog.dismiss();
                    StartExamFragment(new OnlineExamStart(), "OnlineExamStart");

                }
            }catch(Exception ex){
                try {
                    // A JSON or database error, such as a missing key in a row, stops storing at
                    // that row; rows already inserted stay in the table, so the next click finds
                    // them and opens OnlineExamStart.
                    code.writeToFile("ExamDetails", ex.toString());
                    commoncode.showAlertDialog(getActivity(), "Warning", "The exam questions could not be loaded. Please try again.");
                }catch(Exception e){

                }
            }
        }
    }


    /**
     * Sends StartExam for an allocated exam and is always executed together with getExamQuestions;
     * with AsyncTask's default serial executor its request completes before the question download
     * begins.
     */
    public class startStudentExam extends AsyncTask<android.R.integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        CommonCode commoncode = new CommonCode();
        @Override
        protected String doInBackground(android.R.integer... params) {
            // Request body for StartExam: userid, the exam's institute taken from the fragment
            // arguments rather than the session, and OnlineExamId.
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("userid", StudentId);
                localJSONObject.put("Instituteid", ExamInstitute);
                localJSONObject.put("OnlineExamId", OnlineExamId);
            } catch (JSONException e) {
                try {
                    code.writeToFile("DBHElperExamDetails", e.toString());
                }catch(Exception ex){

                }
                e.printStackTrace();
            }
            return commoncode.makeHTTPRequest(AllAboutMeURLverifer + "StartExam", localJSONObject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This relies on dialog having been created by getExamQuestions, which every path that
            // runs this task executes right after it. The dialog stays open while questions load.
            if (!questionsLoading) {
                dialog.dismiss();
            }
            try {
                // The raw reply is kept in ExamStatus; its content does not change what this task
                // does next.
                ExamStatus = result;
                code.writeToFile("Exam Details", "StartExam webservice call");
            } catch(Exception ex){
                try {
                    code.writeToFile("ExamDetails", ex.toString());
                }catch(Exception e){

                }
            }
            try {
                // Second dismissal attempt under the same questionsLoading condition, guarded by a
                // null check and with any exception from dismiss or cancel swallowed.
                if (dialog != null && !questionsLoading) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            } catch(Exception ex){

            }
        }
    }
}
