/*
 * Shows an online exam's result and decides what the student sees next. onCreate reads the session
 * identity and the exam settings saved in the "ExamType" preferences, then starts a background
 * stats download into the StudentStats table. In review mode with a stored result, it reads the
 * result from the local database; otherwise it fetches the result from the web service.
 * GetExamResult writes a fetched result to the ExamResult table, and getResultFromDb then spreads
 * it section by section into the "ExamResult" preferences and reloads the exam flags.
 * checkFeedbackflag and checkFlags then pick a fragment for the frame container, offer a re-exam
 * dialog, or close the screen, so getResultFromDb must run before them.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts its content as fragments in R.id.frame_container. The fields hold the session identity,
 * the exam flags copied from preferences and one writable database that insertResult and
 * GetstudentStat share.
 */
public class OnlineExamResultFragment extends Activity {

    LinearLayout piegraph_section_wise;
    LinearLayout onlineExamAnalysisPieChartMeaningLinearLayout;
    SharedPreferences sharedPreferences, sharedprefSession;
    SharedPreferences.Editor editor;
    String OnlineExamResult;
    int NumQuestions;
    SQLiteDatabase db;
    CommonCode commoncode;
    /**
     * Scratch field for the last parsed JSON response. GetExamResult, GetstudentStat and
     * getResultFromDb each overwrite it; all of them run on the main thread.
     */
    JSONObject jsonResponse;
    int jsn_objct_length;
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    IsConnectivity connectivity;
    SharedPreferences pref;
    String resourceName = "ExamResults";
    String examName = null;
    String OnlineExamId, ExamInstitute, StudentId, sessionId;
    /**
     * These flags start as "" and are replaced by preference reads that also default to "", so the
     * equals checks in checkFlags never meet null.
     */
    String ReviewExamAfterEvaluate = "";
    String examFlag = "";
    String ShowResult = "";
    String ReExamOnFailure = "";
    String Showfeedback = "";
    String Examtype = "";
    URLLinks url = new URLLinks();
    String customFields;
    float MarksObtained;
    float values_maxMArk;
    float MaxMarks;
    /**
     * Base address for the GetListData call in GetExamResult; the method name is appended to it.
     */
    String AllAboutMeURLverifer = "https://www.exam-portal.example/populateExamWebservice.asmx/";
    /**
     * Base address for the GetstudentStat call.
     */
    String veriferurl = "https://www.edu-service.example/androidwebservice.asmx/";
    int flagint;
    SharedPreferences shref;
    String attempt, totalQuestions;
    ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();
    /**
     * Replaced in onCreate by a helper opened on "DB_project" at version 2; every later call uses
     * that replacement.
     */
    DBHelperExamDetails dbHelper = new DBHelperExamDetails(this);

    /**
     * Fully qualified to tell it apart from the package-local CommonCode in the commoncode field.
     * This instance is used for file logging and date display.
     */
    com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_exam_result_fragment);

        // Session class instance
        sessionManagement = new SessionManagement(this);
        connectivity = new IsConnectivity(this);
        user = sessionManagement.getUserDetails();
        // Each value is dereferenced with toString, so a session map without USERID, EXAMINSTITUTE
        // or SESSIONID makes onCreate throw.
        StudentId = user.get("USERID").toString();
        ExamInstitute = user.get("EXAMINSTITUTE").toString();
        sessionId = user.get("SESSIONID").toString();

        dbHelper = new DBHelperExamDetails(
                getApplicationContext(), "DB_project", null, 2);

        // setflags rewrites these same "ExamType" keys and getFlags reads them back, so the values
        // read here last only until a result is loaded.
        shref = getSharedPreferences("ExamType", Context.MODE_PRIVATE);
        Examtype = shref.getString("MarkAssesmentCriteria", "");
        ReviewExamAfterEvaluate = shref.getString("ReviewExamAfterEvaluate", "");
        examFlag = shref.getString("examFlag", "");
        ShowResult = shref.getString("ShowResult", "");
        ReExamOnFailure = shref.getString("ReExamOnFailure", "");
        Showfeedback = shref.getString("Showfeedback", "");
        OnlineExamId = shref.getString("OnlineExamId", "");
        examName = shref.getString("examName", "");
        attempt = shref.getString("NoOfAttmpted", "");
        totalQuestions = shref.getString("totalQuestions", "");

        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };

        // Kept open for the activity's life and closed in onDestroy. insertResult and
        // GetstudentStat write through it directly.
        this.db = dbHelper.getWritableDatabase();

        commoncode = new CommonCode();

        // Sent as the "customfield" value in the GetExamResult request, which identifies which
        // exam result to return.
        customFields = commoncode.GetCustomField(OnlineExamId, ExamInstitute, StudentId);
        // Starts in every case, whatever the mode or network state. It runs alongside the result
        // path, and its failures are swallowed inside the task.
        new GetstudentStat().execute();
        code.writeToFile("OnlineExamResultFrasgment", "Fragment Activity Sterted for :Exam ID:" + OnlineExamId + "Exam Name:" + examName);

        // Only review mode may use a stored result and skip the network. Any other mode always
        // fetches a fresh result when a network is available.
        if (examFlag.equals("Review")) {

            if (dbHelper.checkResultisAwailable(OnlineExamId, ExamInstitute, StudentId)) {
                getResultFromDb();
                // Called directly here because no async task runs on this path; GetExamResult
                // makes the same two calls in onPostExecute.
                checkFeedbackflag();

            } else {
                if (connectivity.hasNetwork()) {
                    new GetExamResult().execute();
                } else {
                    // Without a network there is nothing to show. The dialog's OK button returns
                    // to the exam list and finishes this activity.
                    AlertDialog NonetworkDialog = new AlertDialog.Builder(
                            this).create();

                    NonetworkDialog.setTitle("No Internet");
                    NonetworkDialog.setMessage("No Internet connection, please check internet connection");
                    NonetworkDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intentAnalysis = new Intent(
                                            OnlineExamResultFragment.this,
                                            OnlineExamListActivity.class);
                                    startActivity(intentAnalysis);
                                    finish();
                                }
                            });

                    NonetworkDialog.show();

                }
            }
        } else {
            // Outside review mode, the stored result is never consulted.
            if (connectivity.hasNetwork()) {
                new GetExamResult().execute();
            } else {
                AlertDialog NonetworkDialog = new AlertDialog.Builder(this)
                        .create();

                NonetworkDialog.setTitle("No Internet");
                NonetworkDialog
                        .setMessage("No Internet connection, please check internet connection");
                NonetworkDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intentAnalysis = new Intent(
                                        OnlineExamResultFragment.this,
                                        OnlineExamListActivity.class);
                                startActivity(intentAnalysis);
                                finish();
                            }
                        });

                NonetworkDialog.show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null) {
            db.close();
        }
    }

    /**
     * The screen choice itself is made in checkFlags, which every path through this method
     * reaches.
     */
    public void checkFeedbackflag() {
        code.writeToFile("OnlineExamResultFragment", " checking feedbackflags");
        Fragment fragobjectfeed = null;
        if (Showfeedback.equals("Yes")) {
            if (!examFlag.equals("Review")) {
                fragobjectfeed = new OnlineExamFeedBAckFragment();
            } else {

                checkFlags();
            }
        } else {
            if (!examFlag.equals("Review")) {

                Intent intent = new Intent(OnlineExamResultFragment.this, OnlineExamListActivity.class);
            }
        }
        checkFlags();
    }

    /**
     * Chooses the next screen from Showfeedback, the pass/fail value, examFlag, ReExamOnFailure,
     * ShowResult and the assessment type. For example, Showfeedback "No", a "Fail" result,
     * ReExamOnFailure "Yes" and examFlag other than "Review" show the re-exam dialog and load
     * nothing. With examFlag "Review", the same inputs fall through to the ShowResult check
     * instead.
     */
    public void checkFlags() {
        code.writeToFile("OnlineExamResultFragment", " checking Exam flags");

        // Stays null when a dialog is shown or the screen finishes; LoadFragment then does
        // nothing.
        Fragment fragment = null;

        try {
            // When a feedback form is required, the first visit after an attempt goes to the
            // feedback fragment. The exception is a failed attempt that allows a re-exam, which
            // gets the retry dialog.
            if (Showfeedback.equals("Yes")) {
                // OnlineExamResult is set only by getResultFromDb() from the section named "Exam".
                // While it is null (no result fetched or stored) this throws, and the catch says
                // the result could not be loaded and closes this screen.
                if (OnlineExamResult.equals("Pass")) {
                    if (!examFlag.equals("Review")) {
                        fragment = new OnlineExamFeedBAckFragment();
                    } else {
                        if (ShowResult.equals("Yes")) {
                            // The "HM" assessment type gets the detailed result fragment; any
                            // other type gets ExamResult.
                            if (Examtype.equals("HM")) {

                                fragment = new ExamResultDetails();
                            } else {
                                fragment = new ExamResult();
                            }
                        } else {
                            Intent intent = new Intent(
                                    OnlineExamResultFragment.this,
                                    OnlineExamListActivity.class);
                            // With results hidden, the screen closes and fragment stays null.
                            finish();
                        }
                    }
                } else {
                    // A failed attempt, or any value other than "Pass".
                    if (ReExamOnFailure.equals("Yes")) {

                        if (!examFlag.equals("Review")) {

                            // Retry is offered only outside review mode; in review mode the result
                            // display rules apply.
                            showDialogue(this);

                        } else {
                            if (ShowResult.equals("Yes")) {
                                if (Examtype.equals("HM")) {

                                    fragment = new ExamResultDetails();
                                } else

                                {
                                    fragment = new ExamResult();
                                }
                            } else {
                                Intent intent = new Intent(
                                        OnlineExamResultFragment.this,
                                        OnlineExamListActivity.class);
                                finish();
                            }
                        }
                    } else {
                        if (!examFlag.equals("Review")) {
                            fragment = new OnlineExamFeedBAckFragment();
                        } else {
                            if (ShowResult.equals("Yes")) {
                                if (Examtype.equals("HM")) {

                                    fragment = new ExamResultDetails();
                                } else

                                {
                                    fragment = new ExamResult();
                                }
                            } else {
                                Intent intent = new Intent(
                                        OnlineExamResultFragment.this,
                                        OnlineExamListActivity.class);
                                finish();
                            }
                        }

                    }
                }
            } else {
                // Without a feedback form, a pass goes straight to the result display rules,
                // whatever the review mode.
                if (OnlineExamResult.equals("Pass")) {

                    if (ShowResult.equals("Yes")) {
                        if (Examtype.equals("HM")) {

                            fragment = new ExamResultDetails();
                        } else

                        {
                            fragment = new ExamResult();
                        }
                    } else {
                        Intent intent = new Intent(
                                OnlineExamResultFragment.this,
                                OnlineExamListActivity.class);
                        finish();
                    }

                } else {
                    // A failed attempt with re-exam allowed outside review mode shows the dialog;
                    // every other failed case uses ShowResult.
                    if (ReExamOnFailure.equals("Yes")) {
                        if (!examFlag.equals("Review")) {

                            showDialogue(this);

                        } else {
                            if (ShowResult.equals("Yes")) {
                                if (Examtype.equals("HM")) {

                                    fragment = new ExamResultDetails();
                                } else

                                {
                                    fragment = new ExamResult();
                                }
                            } else {
                                Intent intent = new Intent(
                                        OnlineExamResultFragment.this,
                                        OnlineExamListActivity.class);
                                finish();
                            }
                        }

                    } else {

                        if (ShowResult.equals("Yes")) {
                            if (Examtype.equals("HM")) {

                                fragment = new ExamResultDetails();
                            } else

                            {
                                fragment = new ExamResult();
                            }
                        } else {
                            Intent intent = new Intent(
                                    OnlineExamResultFragment.this,
                                    OnlineExamListActivity.class);
                            finish();
                        }

                    }
                }
            }
        } catch (Exception e) {
            // getMessage can return null, so calling toString on it throws; the inner catch then
            // logs a fixed message instead.
            try {
                code.writeToFile("OnlineExamResultFragment", e.getMessage()
                        .toString());
            } catch (Exception ex) {
                code.writeToFile("OnlineExamResultFragment",
                        "Exception in checking flag");
            }
            // Reached mainly when OnlineExamResult is still null. The user is told, and the
            // activity finishes.
            Toast.makeText(this, "Unable to load the exam result.", Toast.LENGTH_LONG).show();
            finish();
        }
        // Runs after both the normal and the failed path; a null fragment leaves the container
        // unchanged.
        LoadFragment(fragment);
    }

    /**
     * Turns a "/Date(n)/" timestamp into display text by stripping the wrapper and every '-' and
     * reading what remains as epoch milliseconds. For example, "/Date(86400000)/" becomes 86400000
     * ms, which is 24 hours after the epoch, and is then formatted by the shared helper. A
     * remainder that is not all digits, such as one with a '+' zone suffix, makes Long.valueOf
     * throw to the caller.
     */
    public String getDateformat(String date) {

        String ackwardDate = date.toString();
        Calendar calendar = Calendar.getInstance();

        String ackwardRipOff = ackwardDate.replace("/Date(", "");
        ackwardRipOff = ackwardRipOff.replace(")/", "");
        ackwardRipOff = ackwardRipOff.replace("-", "");

        Long timeInMillis = Long.valueOf(ackwardRipOff);
        calendar.setTimeInMillis(timeInMillis);

        return code.getDateForDisplay_dd_MMM_yyyy(calendar.getTime());
    }

    /**
     * Offers a new attempt after a failed exam. The dialog has a single OK button, and pressing it
     * does not finish this activity.
     */
    public void showDialogue(Context context) {

        AlertDialog WarningalertDialog = new AlertDialog.Builder(context)
                .create();

        WarningalertDialog.setTitle("Attempt Exam again");
        WarningalertDialog
                .setMessage("You are fail in exam, press 'OK' to attempt exam again  ");
        WarningalertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Passes "" as the stored last answer for this exam's questions before the new
                // attempt starts.
                dbHelper.updateExamAllQuestionLastAnswer(OnlineExamId, "");
                // OnlineExamStart is a fragment: its host opens it directly for any CameFrom
                // other than "ExamList" or "Notification".
                Intent intentReExam = new Intent(
                        OnlineExamResultFragment.this,
                        OnlineExamMainFragment.class);
                // The new screen receives the exam id, the institute id and CameFrom "ReExam".
                intentReExam.putExtra("OnlineExamId", OnlineExamId);
                intentReExam.putExtra("CameFrom", "ReExam");
                intentReExam.putExtra("ExamInstituteId", ExamInstitute);
                startActivity(intentReExam);
            }
        });
        WarningalertDialog.show();
    }

    /**
     * Replaces whatever is in frame_container. A failed commit, such as one after the activity
     * state has been saved, is logged and the current screen stays.
     */
    public void LoadFragment(Fragment myfragment) {
        if (myfragment != null) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, myfragment).commit();
            } catch (Exception ex) {
                try {
                    // If logging the message itself throws, the fallback logs the fragment's
                    // toString.
                    code.writeToFile("OnlineExamResultFragment", ex.getMessage());
                } catch (Exception e) {
                    code.writeToFile("OnlineExamResultFragment", "Exception in fragment Loding:" + myfragment.toString());
                }
            }
        }

    }

    /**
     * Saves a fetched result as one ExamResult row. Resultinfo is the whole raw response and
     * TotalSections is its section count as text. It tries an update first and inserts when the
     * update reports no change.
     */
    public void updateResult(String Resultinfo, String TotalSections) {

        HashMap<String, String> map = new HashMap<String, String>();
        try {

            // The attempt count, question total and assessment criteria come from the local
            // helper. When it returns an empty map, all three are stored as "".
            HashMap<String, String> myval = dbHelper
                    .gettotalquetion_AttemptedQuetions(OnlineExamId, ExamInstitute, StudentId);
            // size() is called before the null test, so a null map throws here. The catch then
            // inserts the map, which is still empty at that point.
            if (myval.size() > 0 && myval != null) {
                map.put("NoOfAttempt", myval.get("NoOfAttempt").toString());
                map.put("TotalQuetions", myval.get("TotalQuetions").toString());
                map.put("MarkAssesmentCriteria", myval.get("MarkAssesmentCriteria")
                        .toString());

            } else {
                map.put("NoOfAttempt", "");
                map.put("TotalQuetions", "");
                map.put("MarkAssesmentCriteria", "");
            }

            map.put("OnlineExamId", OnlineExamId);
            map.put("NoOfSections", TotalSections);
            map.put("ResultInfo", Resultinfo);
            map.put("InstituteId", ExamInstitute);
            map.put("UserId", StudentId);
            // Fourteen digits with the day first, so these stamps do not sort chronologically as
            // text.
            map.put("LastUpdatedResult", new SimpleDateFormat("ddMMyyyyHHmmss")
                    .format(new Date()).toString());

            boolean isupdate = dbHelper.UpdateExamResult(StudentId,
                    ExamInstitute, OnlineExamId, map);
            // A false result from UpdateExamResult is taken to mean no row exists yet, so a new
            // row is inserted.
            if (!isupdate) {
                insertResult(map);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                code.writeToFile("OnlineExamResultFragment", ex.getMessage()
                        .toString());
            } catch (Exception e1) {
                code.writeToFile("OnlineExamResultFragment",
                        "Exception in upadating result");
            }
            // Any failure above still attempts an insert with whatever the map holds by then.
            insertResult(map);
        }

    }

    /**
     * Copies every map entry into a ContentValues row of ExamResult. A null key or value throws on
     * toString, is logged, and the row is not inserted.
     */
    public void insertResult(HashMap<String, String> map) {
        try {
            ContentValues dbvalues = new ContentValues();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                dbvalues.put(entry.getKey().toString(), entry.getValue()
                        .toString());
            }
            db.insert("ExamResult", null, dbvalues);
        } catch (Exception e) {
            try {
                code.writeToFile("OnlineExamResultFragment", e.getMessage()
                        .toString());
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Reads the first stored ExamResult row and copies its per-section data into the "ExamResult"
     * preferences. Along the way it sets OnlineExamResult from the section named "Exam". Finally
     * it refreshes the flag fields from the database through setflags and getFlags.
     */
    public void getResultFromDb() {
        sharedPreferences = getSharedPreferences("ExamResult",
                MODE_PRIVATE);
        editor = sharedPreferences.edit();

        ArrayList<HashMap<String, String>> ArraResultMap = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> mapresult = new HashMap<String, String>();

        ArraResultMap = dbHelper.getExamResultDetails(OnlineExamId,
                ExamInstitute, StudentId);
        code.writeToFile("OnlineExamResultFragment", "Resultfrom DB"
                + ArraResultMap);

        int NoOfSections = 0;

        String ResultInfo = "";
        String NoOfAttempt = "";
        String TotalQuetions = "";
        String MarkAssesmentCriteria = "";
        try {
            // With no stored row, get(0) throws and the defaults stay: 0 sections and "" for the
            // rest. Parsing "" as JSON then fails below, so OnlineExamResult keeps its previous
            // value.
            NoOfSections = Integer.parseInt(ArraResultMap.get(0).get(
                    "NoOfSections"));
            String OnlineExamId = ArraResultMap.get(0).get("OnlineExamId");
            ResultInfo = ArraResultMap.get(0).get("ResultInfo");
            NoOfAttempt = ArraResultMap.get(0).get("NoOfAttempt");
            TotalQuetions = ArraResultMap.get(0).get("TotalQuetions");
            MarkAssesmentCriteria = ArraResultMap.get(0)
                    .get("MarkAssesmentCriteria");

        } catch (Exception e) {
            e.printStackTrace();
        }

        editor.putString("attempt", NoOfAttempt);
        // set total number of sections to shared preferance
        editor.putInt("NoOfSections", NoOfSections);
        // Using json parsing get MaxMarks of section,PassMarks of Section,Pass
        // /Fail of section,Marks Obtained in section ,
        try {
            // ResultInfo holds the raw web service response saved by updateResult, whose "d" array
            // has one object per section.
            jsonResponse = new JSONObject(ResultInfo);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
            jsn_objct_length = jsonMainNode.length();

            // Section Wise Information
            for (int i = 0; i < jsn_objct_length; i++) {
                JSONObject c = jsonMainNode.getJSONObject(i);

                // Keys carry the section index. Section 0, for example, writes "SectionName0",
                // "MaxMarks0" and so on. A missing key makes getString throw, which ends the loop.
                editor.putString("SectionName" + i,
                        c.getString("SectionName").toString());
                // Maximum Marks per section
                editor.putString("MaxMarks" + i,
                        c.getString("MaxMarks").toString());
                // Pass Marks per section
                editor.putString("PassMarks" + i,
                        c.getString("PassMarks").toString());
                editor.putString("OnlineExamId" + i,
                        c.getString("OnlineExamId").toString());

                // Marks Obtained by student per section
                editor.putString("MarksObtained" + i,
                        c.getString("MarksObtained").toString());
                // PassFail flag :Pass /Fail
                editor.putString("PassFail" + i,
                        c.getString("PassFail").toString());

                editor.putString("Status" + i, c.getString("Status").toString());
                // Both timestamps pass through getDateformat, so an unparsable value also ends the
                // loop at this section.
                editor.putString(
                        "ScheduledDateTime" + i,
                        getDateformat(c.getString("ScheduledDateTime")
                                .toString()));
                editor.putString("DateTimeTaken" + i,
                        getDateformat(c.getString("DateTimeTaken").toString()));
                editor.putString("CourseClassSubjectExaminationId" + i,
                        c.getString("CourseClassSubjectExaminationId")
                                .toString());
                editor.putString("NumQuestions" + i,
                        c.getString("NumQuestions").toString());
                editor.putString("VHardQ" + i, c.getString("VHardQ").toString());
                editor.putString("HardQ" + i, c.getString("HardQ").toString());
                editor.putString("AvgQ" + i, c.getString("AvgQ").toString());
                editor.putString("EasyQ" + i, c.getString("EasyQ").toString());
                editor.putString("PAvgObtainedMarks" + i,
                        c.getString("PAvgObtainedMarks").toString());
                editor.putString("PMaxObtainedMarks" + i,
                        c.getString("PMaxObtainedMarks").toString());
                editor.putString("PMinObtainedMarks" + i,
                        c.getString("PMinObtainedMarks").toString());

                editor.putString("IsReportble" + i,
                        c.getString("IsReportble").toString());

                // An empty formula is stored as the text "NULL", so the stored value is never
                // empty.
                String formula = c.getString("EvaluationFormula").toString();
                if (formula.equals(null) || formula.equals("")) {
                    formula = "NULL";
                }
                editor.putString("EvaluationFormula" + i, formula);
                // Only the section named "Exam" carries the overall pass/fail value that
                // checkFlags branches on. It also writes the unindexed ResultFLag, totalQuestions
                // and SectionName keys.
                if (c.getString("SectionName").equals("Exam")) {
                    OnlineExamResult = c.getString("PassFail").toString();
                    editor.putString("ResultFLag", c.getString("PassFail")
                            .toString());

                    editor.putString("totalQuestions", TotalQuetions);
                    editor.putString("SectionName",
                            c.getString("SectionName").toString());
                }
                editor.putString("SectionName" + i,
                        c.getString("SectionName").toString());

                // The commit runs inside the loop, so each finished section is saved even if a
                // later one throws. The attempt and section-count values set above go out with the
                // first commit.
                editor.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                code.writeToFile("OnlineExamResultFragment", e.getMessage());
            } catch (Exception e1) {

            }
        }

        // After this, the flag fields hold the database's values rather than those read in
        // onCreate. examFlag is not written by setflags, so it keeps its earlier stored value.
        setflags(NoOfAttempt, MarkAssesmentCriteria);
        getFlags();

    }

    /**
     * Copies the exam's flags from getExamFlags into the "ExamType" preferences, together with the
     * attempt count and assessment criteria from the stored result.
     */
    public void setflags(String attempted, String markassmentcriteria) {
        pref = getSharedPreferences("ExamType", MODE_PRIVATE);

        editor = pref.edit();

        HashMap<String, String> Map = dbHelper.getExamFlags(OnlineExamId);

        // Editor.putString with a null value removes the key, so a flag missing from the map reads
        // back as "" in getFlags.
        editor.putString("allocatedTime", Map.get("ALLOCATEDTIME"));
        editor.putString("examName", Map.get("ExamName"));
        editor.putString("navigationFlag", Map.get("NavigationAllowed"));
        editor.putString("ReviewExamAfterEvaluate",
                Map.get("ReviewAfterEvaluation"));
        editor.putString("ShowResult", Map.get("SHOWRESULT"));
        editor.putString("ReExamOnFailure",
                Map.get("ReExamOnFailure"));
        editor.putString("Showfeedback",
                Map.get("SHOWFEEDBACKFORM"));
        editor.putString("OnlineExamId", Map.get("OnlineExamId"));
        editor.putString("NoOfAttmpted", attempted);

        editor.putString("MarkAssesmentCriteria", markassmentcriteria);
        editor.commit();
    }

    /**
     * Repeats the preference reads from onCreate so that the fields pick up what setflags just
     * committed.
     */
    public void getFlags() {

        shref = getSharedPreferences("ExamType", Context.MODE_PRIVATE);
        Examtype = shref.getString("MarkAssesmentCriteria", "");
        ReviewExamAfterEvaluate = shref.getString("ReviewExamAfterEvaluate", "");
        examFlag = shref.getString("examFlag", "");
        ShowResult = shref.getString("ShowResult", "");
        ReExamOnFailure = shref.getString("ReExamOnFailure", "");
        Showfeedback = shref.getString("Showfeedback", "");
        OnlineExamId = shref.getString("OnlineExamId", "");
        examName = shref.getString("examName", "");
        attempt = shref.getString("NoOfAttmpted", "");
        totalQuestions = shref.getString("totalQuestions", "");
    }

    // Call Web services for exam results
    public class GetExamResult extends AsyncTask<android.R.integer, String, String> {
        /**
         * The progress dialog can be cancelled by the user, but onPostExecute still runs when the
         * request returns.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(OnlineExamResultFragment.this,
                    R.style.alert);

            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(android.R.integer... arg0) {
            // The request body carries the user id, session id, the "ExamResults" resource name
            // and the custom field built in onCreate.
            JSONObject localJSONObject = new JSONObject();
            String ResponceData = "";

            try {
                localJSONObject.put("userid", StudentId);
                localJSONObject.put("sessionid", sessionId);
                localJSONObject.put("resourcename", resourceName);
                localJSONObject.put("customfield", customFields);
                code.writeToFile("OnlineExamResultFragment", "Getting ExamResult for " + customFields.toString());

            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }

            ResponceData = commoncode.makeHTTPRequest(AllAboutMeURLverifer + "GetListData",
                    localJSONObject.toString());
            return ResponceData;

        }

        /**
         * Stores the response only if it parses and has a "d" array. getResultFromDb runs either
         * way, so a failed fetch can still show an earlier stored result.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                jsonResponse = new JSONObject(result);

                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                code.writeToFile("OnlineExamResultFragment", " ExamResult for " + customFields.toString() + jsonMainNode.toString());
                jsn_objct_length = jsonMainNode.length();

                // A response whose "d" array holds three section objects, for example, is stored
                // with NoOfSections "3".
                updateResult(result, String.valueOf(jsn_objct_length));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            getResultFromDb();
            checkFeedbackflag();

        }
    }

    // Get user Specific Stat
    public class GetstudentStat extends AsyncTask<android.R.integer, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        /**
         * Posts the student and exam ids; the response is handled on the main thread in
         * onPostExecute.
         */
        @Override
        protected String doInBackground(android.R.integer... arg0) {
            JSONObject localJSONObject = new JSONObject();
            String ResponceData = "";

            try {
                localJSONObject.put("StudentId", StudentId);
                localJSONObject.put("OnlineExamId", OnlineExamId);

                code.writeToFile("OnlineExamResultFragment", "Getting ExamResult for " + customFields.toString());
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }

            ResponceData = commoncode.makeHTTPRequest(veriferurl + "GetstudentStat",
                    localJSONObject.toString());
            return ResponceData;

        }

        /**
         * Each element of "d" is a string split on "newcol". Positions 0 to 6 are read as
         * institute, product, section, level, percentile, percentage and student count.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    ContentValues dbvalues = new ContentValues();
                    // An element with fewer than seven parts throws here; the outer catch ends the
                    // loop and keeps the rows already inserted.
                    String[] strstat = jsonMainNode.getString(i).split("newcol");

                    // The row id joins product, section and exam id with underscores, e.g. product
                    // P7 and section S2 give "P7_S2_" followed by the exam id.
                    dbvalues.put("StatId", strstat[1] + "_" + strstat[2] + "_" + OnlineExamId);
                    dbvalues.put("InstituteId", strstat[0]);
                    dbvalues.put("OnlineExamId", OnlineExamId);
                    dbvalues.put("ProductId", strstat[1]);
                    dbvalues.put("Section", strstat[2]);
                    dbvalues.put("Level", strstat[3]);
                    dbvalues.put("Percentile", strstat[4]);
                    dbvalues.put("Percentage", strstat[5]);
                    dbvalues.put("NumStudents", strstat[6]);
                    dbvalues.put("UserId", StudentId);

                    // SQLiteDatabase.insert returns -1 when the row cannot be written.
                    long insetid = db.insert("StudentStats", null, dbvalues);
                    if (insetid <= 0) {
                    }


                }

            } catch (Exception ex) {
            }
        }
    }
}
