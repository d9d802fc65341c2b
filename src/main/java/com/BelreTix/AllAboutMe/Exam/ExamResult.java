/*
 * Shows the result of a finished online exam and lets the student leave, review or retake it.
 * onCreateView binds the views, reads the session and the exam flags from the "ExamType"
 * preferences, then calls GetExamResult. GetExamResult reads per-section results from the
 * "ExamResult" preferences, fills the header, progress bar and pie chart, and picks the review
 * button's label. The labels then act as state: the click listeners branch on the text, so
 * whatever sets a label decides what a click does. Review and Reset either open the exam activity
 * directly or first download the questions into the local ExamQuestions table through the
 * getExamQuestions task.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResult extends android.app.Fragment {


    //for bar graph charting
    LinearLayout Bargraph_section_wise;
    LinearLayout piegraph_section_wise;
    /**
     * Used only to build customFields in onCreateView; the download task keeps its own instance.
     */
    CommonCode commoncode;
    /**
     * Pie slices and their renderers are added by drawPiechartUsingAchartEngine; the constructor
     * creates both, so each new fragment starts with an empty chart.
     */
    private CategorySeries mSeries;
    private DefaultRenderer mRenderer;
    private GraphicalView mChartView;
    String ResultNoOfattempt;
    //variables
    float values_maxMArk;
    String ExamInstitute, StudentId, AllAboutMeURLverifer, sessionId;
    com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();
    URLLinks url = new URLLinks();
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    JSONObject jsonResponse;
    HashMap<String, String> map;
    ProgressDialog dialog;
    /**
     * Count of stored result sections, read from "NoOfSections"; it sizes the per-section arrays
     * in GetExamResult, and the loop reads keys "SectionName0" through "SectionName" + (count -
     * 1).
     */
    int jsn_objct_length;
    String resourceName = "ExamResults";
    SharedPreferences sharedPreferences;
    SharedPreferences shref;
    /**
     * Index of the last section named "Exam" seen by the loop in GetExamResult.
     */
    int flagint;
    String OnlineExamId;
    String examName = null;
    /**
     * Assigned by the review button's listener before the download task starts, and reused by that
     * task's onPostExecute to store MarkAssesmentCriteria.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedprefSession;
    com.BelreTix.AllAboutMe.CommonCode code2 = new com.BelreTix.AllAboutMe.CommonCode();
    DBHelperExamDetails dbHelper;


    /**
     * Writable database from dbHelper; the download task inserts question rows through it.
     */
    SQLiteDatabase db;
    String attempt;
    //flag values
    String ReviewExamAfterEvaluate = "";
    String examFlag = "";
    String ShowResult = "";
    String ReExamOnFailure = "";
    String Showfeedback = "";
    String totalQuestions = "";

    //linearlayout
    LinearLayout onlineExamAnalysisPieChartMeaningLinearLayout;

    //layout elements

    ProgressBar onlineExamAnalysisProgressBar;
    TextView onlineExamAnalysisExamNameTextView;
    TextView onlineExamAnalysisTestDateTextView;
    TextView onlineExamAnalysisPassTextView;
    TextView onlineExamAnalysisMarksScoredTextView;
    TextView onlineExamAnalysisRightWrongTextView;
    TextView onlineExamAnalysisAttemptTotalMarksTextView;
    TextView onlineExamAnalysisProgressHorizontalTextView;
    TextView onlineExamAnalysisMarksScoredValueTextView;
    TextView onlineExamAnalysisSelectExamTextView;
    TextView onlineExamAnalysisDividerTextView;

    //table layout
    TableLayout onlineExamAnalysisTableLayout2;

    //button
    Button onlineExamAnalysisReviewExamButton;
    Button onlineExamAnalysisSubmitFeedbackButton;

    String customFields;
    /**
     * Whole-exam totals taken from the section named "Exam"; if no such section exists they stay
     * 0, so the percentage is 0/0, which is NaN, and casting NaN to int gives a progress of 0.
     */
    float MarksObtained, MaxMarks;
    int NumQuestions;


    public ExamResult() {

        // Base address of the web service; the download task appends the method name "GetListData"
        // to it.
        AllAboutMeURLverifer = "https://www.exam-portal.example/populateExamWebservice.asmx/";
        mSeries = new CategorySeries("");
        // Created once per fragment instance; GetExamResult appends one map per section, so index
        // 0 is the first stored section.
        inboxList = new ArrayList<HashMap<String, String>>();
        mRenderer = new DefaultRenderer();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before GetExamResult runs, because it writes into them straight
        // away.
        View rootView = inflater.inflate(R.layout.online_exam_analysis_layout, container, false);


        // initialization

        onlineExamAnalysisProgressBar = (ProgressBar) rootView.findViewById(R.id.onlineExamAnalysisProgressBar);
        onlineExamAnalysisProgressBar.setMax(100);
        onlineExamAnalysisExamNameTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisExamNameTextView);
        onlineExamAnalysisTestDateTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisTestDateTextView);
        onlineExamAnalysisPassTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisPassTextView);
        onlineExamAnalysisMarksScoredTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisMarksScoredTextView);
        onlineExamAnalysisProgressHorizontalTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisProgressHorizontalTextView);
        onlineExamAnalysisAttemptTotalMarksTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisAttemptTotalMarksTextView);
        onlineExamAnalysisRightWrongTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisRightWrongTextView);
        onlineExamAnalysisMarksScoredValueTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisMarksScoredValueTextView);
        onlineExamAnalysisSelectExamTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisSelectExamTextView);
        onlineExamAnalysisDividerTextView = (TextView) rootView.findViewById(R.id.onlineExamAnalysisDividerTextView);
        onlineExamAnalysisSelectExamTextView.setVisibility(View.GONE);
        onlineExamAnalysisDividerTextView.setVisibility(View.GONE);

        Bargraph_section_wise = (LinearLayout) rootView.findViewById(R.id.Bargraph_section_wise);

        onlineExamAnalysisPieChartMeaningLinearLayout = (LinearLayout) rootView.findViewById(R.id.onlineExamAnalysisPieChartMeaningLinearLayout);

        //table layout
        onlineExamAnalysisTableLayout2 = (TableLayout) rootView.findViewById(R.id.onlineExamAnalysisTableLayout2);

        //Button

        onlineExamAnalysisReviewExamButton = (Button) rootView.findViewById(R.id.onlineExamAnalysisReviewExamButton);
        onlineExamAnalysisSubmitFeedbackButton = (Button) rootView.findViewById(R.id.onlineExamAnalysisSubmitFeedbackButton);


        // The session must hold USERID, EXAMINSTITUTE and SESSIONID; a missing key makes get
        // return null, and the toString call then throws NullPointerException.
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        StudentId = user.get("USERID").toString();
        ExamInstitute = user.get("EXAMINSTITUTE").toString();
        sessionId = user.get("SESSIONID").toString();

        // A missing key reads as "", which matches none of the flag values
        // compared below.
        shref = getActivity().getSharedPreferences("ExamType", Context.MODE_PRIVATE);
        ReviewExamAfterEvaluate = shref.getString("ReviewExamAfterEvaluate", "");
        examFlag = shref.getString("examFlag", "");
        ShowResult = shref.getString("ShowResult", "");
        ReExamOnFailure = shref.getString("ReExamOnFailure", "");
        Showfeedback = shref.getString("Showfeedback", "");
        // OnlineExamId keys every database query below and is passed as an intent extra to the
        // exam activity.
        OnlineExamId = shref.getString("OnlineExamId", "");
        examName = shref.getString("examName", "");
        attempt = shref.getString("NoOfAttmpted", "");

        dbHelper = new DBHelperExamDetails(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("ExamResult", Context.MODE_PRIVATE);
        new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return null;
            }
        };
        // Must be opened before any click can start getExamQuestions, since that task inserts
        // through db.
        db = dbHelper.getWritableDatabase();

        commoncode = new CommonCode();
        // Computed once here and sent unchanged as "customfield" in the question download request.
        customFields = commoncode.GetCustomField(OnlineExamId, ExamInstitute, StudentId);
        code2.writeToFile("ExamResult", "Showing result for ExamID:" + OnlineExamId + "Institute ID:" + ExamInstitute + "userid:" + StudentId);
        // Runs after the flags are read because it relies on ReExamOnFailure and
        // ReviewExamAfterEvaluate; the checks below then adjust the labels it set.
        GetExamResult();

        // When the student is already reviewing, both buttons are shown and relabelled, which
        // replaces any "Reset" or "Review" label GetExamResult chose; for example, a failed retake
        // that had "Reset" now shows "Review".
        if (examFlag.equals("Review")) {

            onlineExamAnalysisReviewExamButton.setVisibility(View.VISIBLE);
            onlineExamAnalysisSubmitFeedbackButton.setVisibility(View.VISIBLE);
            onlineExamAnalysisSubmitFeedbackButton.setText("Exit");
            onlineExamAnalysisReviewExamButton.setText("Review");
        } else {
            // A "Reset" label stays enabled so a failed student can retake; any other label is
            // disabled when the exam does not allow review after evaluation.
            if (!onlineExamAnalysisReviewExamButton.getText().toString().equals("Reset") && (ReviewExamAfterEvaluate.equals("N") || examFlag.equals("Review"))) {

                onlineExamAnalysisReviewExamButton.setEnabled(false);
            }
            onlineExamAnalysisSubmitFeedbackButton.setText("End Exam");
        }


        onlineExamAnalysisReviewExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reset and Review both set examFlag to "Review" so the next screen opens in
                // review mode. commit writes synchronously, so the flag is stored before the exam
                // activity starts.
                if (onlineExamAnalysisReviewExamButton.getText().toString().equals("Reset")) {
                    editor = shref.edit();
                    editor.putString("examFlag", "Review");
                    editor.commit();

                    // Questions not yet in the local database are fetched first; the task's
                    // onPostExecute calls StartExamFragment after inserting them.
                    if (!dbHelper.checkquetionsForExamIsdownloaded(OnlineExamId)) {
                        new getExamQuestions().execute();
                    } else {
                        StartExamFragment();
                    }
                }


                // The label does not change between these two checks, so at most one of them runs
                // per click.
                if (onlineExamAnalysisReviewExamButton.getText().toString().equals("Review")) {
                    code2.writeToFile("ExamResult", "Review button clicked ExamID:" + OnlineExamId + "Institute ID:" + ExamInstitute + "userid:" + StudentId);
                    editor = shref.edit();
                    editor.putString("examFlag", "Review");
                    editor.commit();
                    if (!dbHelper.checkquetionsForExamIsdownloaded(OnlineExamId)) {
                        new getExamQuestions().execute();
                    } else {
                        StartExamFragment();
                    }


                }


            }
        });

        onlineExamAnalysisSubmitFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All three exit labels go back to the exam list; finishing this activity keeps
                // the back button from returning to the result.
                if (onlineExamAnalysisSubmitFeedbackButton.getText().toString().equals("End Exam") || onlineExamAnalysisSubmitFeedbackButton.getText().toString().equals("End Review") || onlineExamAnalysisSubmitFeedbackButton.getText().toString().equals("Exit")) {
                    code2.writeToFile("ExamResult", "Quit button clicked");
                    Intent intent = new Intent(getActivity(), OnlineExamListActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }


            }
        });
        // Built after GetExamResult; it adds its own chart to Bargraph_section_wise and does not
        // depend on the values computed there.
        showStudentStatGraph();

        return rootView;
    }

    ArrayList<HashMap<String, String>> inboxList;

    /**
     * Parses marks leniently for display and totals, for example "12.50" gives 12.5 and "abc"
     * gives 0. A null string would throw NullPointerException, which is not caught here.
     */
    static float parseMarks(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * Rebuilds one map per stored section from keys suffixed by the section index, takes the
     * whole-exam totals from the "Exam" section, fills the header views and progress bar, chooses
     * the review button's label and draws the pie chart. At least one section must be stored,
     * because the header reads inboxList index 0.
     */
    public void GetExamResult() {


        sharedPreferences = getActivity().getSharedPreferences("ExamResult", Context.MODE_PRIVATE);

        // With no "NoOfSections" value the count is 0, the arrays below are empty and the loop
        // does not run.
        jsn_objct_length = sharedPreferences.getInt("NoOfSections", 0);
        ResultNoOfattempt = sharedPreferences.getString("attempt", "");

        float[] values_MarksObtained = new float[jsn_objct_length];
        float[] values_TotalQuestion = new float[jsn_objct_length];//dynamic array based on the section


        float[] values_ObtainMarks = new float[jsn_objct_length];
        float[] values_TotalQuation = new float[jsn_objct_length];

        // Palette for the pie chart; only its first entries are used, one per slice.
        int[] colors = getRandomColor();
        String[] sectionNames = new String[jsn_objct_length];

        for (int i = 0; i < jsn_objct_length; i++) {

            // A fresh map each pass, so every entry in inboxList is a separate object.
            map = new HashMap<String, String>();


            map.put("SectionName", sharedPreferences.getString("SectionName" + i, ""));
            map.put("MaxMarks", sharedPreferences.getString("MaxMarks" + i, ""));
            map.put("PassMarks", sharedPreferences.getString("PassMarks" + i, ""));
            map.put("MarksObtained", sharedPreferences.getString("MarksObtained" + i, ""));
            map.put("PassFail", sharedPreferences.getString("PassFail" + i, ""));
            map.put("Status", sharedPreferences.getString("Status" + i, ""));
            map.put("ScheduledDateTime", sharedPreferences.getString("ScheduledDateTime" + i, ""));
            map.put("DateTimeTaken", sharedPreferences.getString("DateTimeTaken" + i, ""));
            // Unlike the other entries, this one is stored under the indexed key, for example
            // "CourseClassSubjectExaminationId2", so readers of the map must add the index.
            map.put("CourseClassSubjectExaminationId" + i, sharedPreferences.getString("CourseClassSubjectExaminationId" + i, ""));
            map.put("NumQuestions", sharedPreferences.getString("NumQuestions" + i, ""));
            map.put("VHardQ", sharedPreferences.getString("VHardQ" + i, ""));
            map.put("HardQ", sharedPreferences.getString("HardQ" + i, ""));
            map.put("AvgQ", sharedPreferences.getString("AvgQ" + i, ""));
            map.put("EasyQ", sharedPreferences.getString("EasyQ" + i, ""));
            map.put("PAvgObtainedMarks", sharedPreferences.getString("PAvgObtainedMarks" + i, ""));
            map.put("PMaxObtainedMarks", sharedPreferences.getString("PMaxObtainedMarks" + i, ""));
            map.put("PMinObtainedMarks", sharedPreferences.getString("PMinObtainedMarks" + i, ""));
            map.put("IsReportble", sharedPreferences.getString("IsReportble" + i, ""));
            map.put("EvaluationFormula", sharedPreferences.getString("EvaluationFormula" + i, ""));
            map.put("SectionName", sharedPreferences.getString("SectionName" + i, ""));

            // the "Exam" section carries the totals for the whole exam
            if (sharedPreferences.getString("SectionName" + i, "").equals("Exam")) {

                // These parses run only for the "Exam" section. NumQuestions must be an integer
                // string and MaxMarks must be numeric; an empty MarksObtained counts as 0.
                NumQuestions = Integer.parseInt(sharedPreferences.getString("NumQuestions" + i, "").toString());
                MaxMarks = Float.parseFloat(sharedPreferences.getString("MaxMarks" + i, "").toString());
                MarksObtained = parseMarks(sharedPreferences.getString("MarksObtained" + i, "").toString());
                flagint = i;

            }


            // An empty stored NumQuestions for any section makes Integer.parseInt throw, which
            // escapes GetExamResult and onCreateView.
            sectionNames[i] = sharedPreferences.getString("SectionName" + i, "").toString();
            // Every section's NumQuestions goes through Integer.parseInt. MarksObtained is read
            // as a float, so "7.5" is kept, and an empty or non-numeric value counts as 0.
            values_ObtainMarks[i] = parseMarks(map.get("MarksObtained").toString());
            values_TotalQuation[i] = Integer.parseInt(map.get("NumQuestions").toString());
            //adding maps to list
            inboxList.add(map);

        }


        totalQuestions = sharedPreferences.getString("totalQuestions", "").toString();


        onlineExamAnalysisExamNameTextView.setText(examName);
        // The date, pass/fail text and marks shown come from the first stored section, which need
        // not be the "Exam" section.
        onlineExamAnalysisTestDateTextView.setText(inboxList.get(0).get("DateTimeTaken"));
        onlineExamAnalysisPassTextView.setText(inboxList.get(0).get("PassFail"));

        onlineExamAnalysisMarksScoredTextView.setText(inboxList.get(0).get("MarksObtained"));

        // Example: 45 of 60 marks gives 75.0, so the bar is set to 75 and the text reads "75.00
        // %"; 37 of 60 gives 61.666…, the int cast truncates the bar to 61, and DecimalFormat
        // rounds the text to "61.67 %".
        float percentage = (MarksObtained / MaxMarks) * 100;
        int progressbarval = (int) percentage;

        DecimalFormat form = new DecimalFormat("0.00");
        String FormattedText = form.format(percentage);
        onlineExamAnalysisProgressBar.setProgress(progressbarval);
        onlineExamAnalysisProgressHorizontalTextView.setText(FormattedText + " %");

        onlineExamAnalysisMarksScoredValueTextView.setText(inboxList.get(0).get("MarksObtained"));
        try {


            // Both counts come back as strings and are shown as "attempted/total", for example
            // "15/20"; if either lookup throws, the table holding them is hidden instead.
            String DBAttempted = dbHelper.getAttemptedCount(OnlineExamId);
            String DBTotal = dbHelper.getQuestionCount(OnlineExamId);
            onlineExamAnalysisAttemptTotalMarksTextView.setText(DBAttempted + "/" + DBTotal);


        } catch (Exception ex) {
            onlineExamAnalysisTableLayout2.setVisibility(View.GONE);
        }


        // The label is chosen in priority order: a failed first section with retakes allowed gives
        // "Reset" and hides the exit button; otherwise review permission gives "Review"; otherwise
        // the button is hidden.
        if (ReExamOnFailure.equals("Yes") && inboxList.get(0).get("PassFail").equals("Fail")) {


            onlineExamAnalysisReviewExamButton.setText("Reset");
            onlineExamAnalysisSubmitFeedbackButton.setVisibility(View.GONE);

        } else if (ReviewExamAfterEvaluate.equals("Y")) {

            onlineExamAnalysisReviewExamButton.setText("Review");
        } else {

            onlineExamAnalysisReviewExamButton.setVisibility(View.GONE);
        }


        // Returns correct, wrong and unattempted counts; all zeros if the database lookup fails,
        // and the chart is then skipped.
        double[] values = getPiechartValues(totalQuestions);
        //method call for create pie chart


        drawPiechartUsingAchartEngine(values, colors);
        onlineExamAnalysisPieChartMeaningLinearLayout.setOrientation(LinearLayout.VERTICAL);


    }

    /**
     * The first eight entries are fixed orange shades; later entries keep full red with random
     * green and blue. The pie chart uses indices 0, 1 and 2 only, so its colours are always the
     * fixed ones.
     */
    private int[] getRandomColor() {

        Random rnd = new Random();
        int[] color = new int[17];

        color[0] = Color.rgb(242, 133, 0);
        color[1] = Color.rgb(228, 155, 15);
        color[2] = Color.rgb(153, 101, 21);
        color[3] = Color.rgb(255, 117, 24);
        color[4] = Color.rgb(204, 119, 34);
        color[5] = Color.rgb(255, 179, 71);
        color[6] = Color.rgb(227, 168, 87);
        color[7] = Color.rgb(255, 103, 0);
        color[8] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));
        color[9] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));
        color[10] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));
        color[11] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));
        color[12] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));
        color[13] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));
        color[14] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));

        color[16] = Color.rgb(255, rnd.nextInt(256), rnd.nextInt(256));
        return color;
    }

    /**
     * Charts per-section statistics from getStudentStatinfo: each row's Percentage is drawn as a
     * bar and its Level as a line at x equal to the row index. "Exam" rows are skipped, so their
     * index leaves a gap on the x axis. Any exception, such as a non-numeric value, ends the
     * method before the chart is added, leaving the area empty.
     */
    public void showStudentStatGraph() {

        ArrayList<HashMap<String, String>> arrmap = new ArrayList<HashMap<String, String>>();

        arrmap = dbHelper.getStudentStatinfo(OnlineExamId, StudentId, ExamInstitute);


        try {


            // use XYSeries objects to display the section info in the chart
            XYSeries Sectionnumber = new XYSeries("Section");
            // Series titles appear in the chart legend; the first series becomes the bars and the
            // second the line.
            XYSeries percentage = new XYSeries("Leval");

            for (int i = 0; i < arrmap.size(); i++) {
                if (!arrmap.get(i).get("Section").equals("Exam")) {
                    Sectionnumber.add(i, Double.parseDouble(arrmap.get(i).get("Percentage")));


                    percentage.add(i, Double.parseDouble(arrmap.get(i).get("Level")));

                }
            }


            // adding into dataset
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            dataset.addSeries(Sectionnumber);
            dataset.addSeries(percentage);

            XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
            incomeRenderer.setColor(Color.rgb(242, 133, 0));
            incomeRenderer.setFillPoints(true);
            incomeRenderer.setLineWidth(3);
            incomeRenderer.setGradientEnabled(false);
            incomeRenderer.setDisplayChartValues(true);

            XYSeriesRenderer percentageRenderer = new XYSeriesRenderer();
            percentageRenderer.setColor(Color.rgb(255, 68, 68));
            percentageRenderer.setFillPoints(true);
            percentageRenderer.setLineWidth(3);
            percentageRenderer.setGradientEnabled(false);
            percentageRenderer.setDisplayChartValues(true);


            // multiple series renderer
            XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
            // Zero numeric x labels so that only the section-name text labels added below appear
            // on the axis.
            multiRenderer.setXLabels(0);

            multiRenderer.setXTitle("Section Name");

            multiRenderer.setYTitle("Percentage");

            multiRenderer.setLabelsColor(getResources().getColor(android.R.color.holo_orange_light));
            multiRenderer.setShowLabels(true);
            multiRenderer.setMarginsColor(getResources().getColor(android.R.color.white));

            multiRenderer.setAxesColor(getResources().getColor(android.R.color.holo_red_dark));
            multiRenderer.setAxisTitleTextSize(20);

            multiRenderer.setDisplayValues(true);
            multiRenderer.setBarWidth(20);
            multiRenderer.setXLabelsColor(getResources().getColor(android.R.color.black));
            multiRenderer.setGridColor(getResources().getColor(android.R.color.black));

            multiRenderer.setPointSize(5);
            multiRenderer.setBarSpacing(0);
            // Fixed visible ranges: y from 0 to 50 and x from -2 to 10, so with rows at indices 0
            // upward the first bar has space on its left.
            multiRenderer.setYAxisMin(0);
            multiRenderer.setXAxisMin(-2);
            multiRenderer.setYAxisMax(50);
            multiRenderer.setXAxisMax(10);


            multiRenderer.setLegendHeight(50);


            multiRenderer.setXLabelsAlign(Paint.Align.CENTER);
            multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
            multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
            multiRenderer.setYLabels(10);
            multiRenderer.setClickEnabled(true);


            // Labels use the same index j as the data points above, so each name sits under its
            // own bar.
            for (int j = 0; j < arrmap.size(); j++) {
                if (!arrmap.get(j).get("Section").equals("Exam")) {

                    multiRenderer.addXTextLabel(j, arrmap.get(j).get("Section"));
                }

            }

            // Renderer order must match the dataset order, and the type array below follows the
            // same order: first series "Bar", second series "Line".
            multiRenderer.addSeriesRenderer(incomeRenderer);
            multiRenderer.addSeriesRenderer(percentageRenderer);


            String[] type = new String[]{"Bar", "Line"};


            View graphview = ChartFactory.getCombinedXYChartView(getActivity(), dataset, multiRenderer, type);

            Bargraph_section_wise.addView(graphview);
        } catch (Exception ex) {

        }


    }


    /**
     * Opens the exam screen for the same exam and institute, marking the caller as "ExamResult",
     * and finishes this activity.
     */
    public void StartExamFragment() {
        Intent intentNew = new Intent(getActivity(), OnlineExamMainFragment.class);
        intentNew.putExtra("OnlineExamId", OnlineExamId);
        intentNew.putExtra("CameFrom", "ExamResult");
        intentNew.putExtra("ExamInstituteId", ExamInstitute);
        startActivity(intentNew);
        getActivity().finish();
    }

    //piechart code

    public double[] getPiechartValues(String TotalQuesetion) {

        double[] values = new double[3];
        try {


            String Qcorrect = dbHelper.getcorrectAttemptedQuestionCount(OnlineExamId);
            String Qattempted = dbHelper.getAttemptedCount(OnlineExamId);
            String Qtotal = dbHelper.getQuestionCount(OnlineExamId);
            int total = Integer.parseInt(Qtotal);
            int attempted = Integer.parseInt(Qattempted);
            int correct = Integer.parseInt(Qcorrect);
            int unattempte = total - attempted;
            int wrong = attempted - correct;
            values[0] = correct;
            values[1] = wrong;

            values[2] = unattempte;
        } catch (Exception ex) {

        }


        return values;
    }

    /**
     * Sums the slice values, styles the shared renderer, adds one slice per value and adds the
     * chart view only when the sum is positive.
     */
    public void drawPiechartUsingAchartEngine(double[] values, int[] rndmColores) {
        int[] COLORS = rndmColores;
        double[] VALUES = values;
        try {
            double values_of_Questions = 0;

            for (int v = 0; v < VALUES.length; v++) {
                values_of_Questions += VALUES[v];

            }


            // Names line up with getPiechartValues' order: correct, wrong, unattempted.
            String[] NAME_LIST = new String[]{"Correct", "Wrong", "Unattempted"};
            mRenderer.setApplyBackgroundColor(true);
            mRenderer.setBackgroundColor(getResources().getColor(android.R.color.white));
            mRenderer.setChartTitleTextSize(20);
            mRenderer.setLabelsTextSize(20);
            mRenderer.setLegendTextSize(15);
            mRenderer.setMargins(new int[]{10, 10, 10, 10});
            mRenderer.setZoomButtonsVisible(false);
            mRenderer.setStartAngle(180);
            mRenderer.setLabelsColor(getResources().getColor(android.R.color.black));
            mRenderer.setLegendTextSize(20);
            mRenderer.setLegendHeight(60);


            for (int i = 0; i < VALUES.length; i++) {
                // The slice label shows the value as a double, for example "Correct 9.0".
                mSeries.add(NAME_LIST[i] + " " + VALUES[i], VALUES[i]);

                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
                // The colour is chosen by the slice's position in mSeries modulo the palette
                // length, so on a first call the slices get colours 0, 1 and 2.
                renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);
                mRenderer.addSeriesRenderer(renderer);
            }

            // an empty chart is not drawn
            if (values_of_Questions > 0) {
                GraphicalView piechartview = ChartFactory.getPieChartView(getActivity(), mSeries, mRenderer);
                // Fixed height of 500 pixels, full parent width.
                ActionBar.LayoutParams linearLayoutparams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 500);
                linearLayoutparams.gravity = Gravity.CENTER_VERTICAL;
                onlineExamAnalysisPieChartMeaningLinearLayout.addView(piechartview, linearLayoutparams);

            }

        } catch (Exception ex) {

        }
    }


    // Async task class to get json by making HTTP call
    public class getExamQuestions extends AsyncTask<android.R.integer, String, String> {
        /**
         * Used by the background step to post the question request; the task as a whole fetches
         * the exam's questions, stores them in ExamQuestions and then opens the exam screen.
         */
        CommonCode commoncode = new CommonCode();


        @Override
        protected void onPreExecute() {
            //Display progress bar

            dialog = new ProgressDialog(getActivity(), R.style.alert);
            // dialog is the fragment's field; onPostExecute dismisses it on each of its paths.
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(android.R.integer... params) {

            // Request body with the user, session, resource "ExamPaper" and custom fields; a
            // JSONException is only logged and the request is still sent with whatever fields were
            // added.
            JSONObject localJSONObject = new JSONObject();
            try {

                localJSONObject.put("userid", StudentId);
                localJSONObject.put("sessionid", sessionId);
                localJSONObject.put("resourcename", "ExamPaper");
                localJSONObject.put("customfield", customFields);

            } catch (JSONException e) {
                code.writeToFile("ExamResult", e.getMessage());
            }
            String ResponceData = "";
            // Runs off the UI thread; the raw response string is handed to onPostExecute on the UI
            // thread.
            ResponceData = commoncode.makeHTTPRequest(AllAboutMeURLverifer + "GetListData", localJSONObject.toString());
            return ResponceData;


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try {
                // The response must be an object with an array "d"; any parse failure goes to the
                // catch at the end, which shows a toast and stays on this screen.
                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                // An empty question list shows an alert whose OK button returns to the exam list.
                if (jsonMainNode.length() <= 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("No questions");
                    alertDialog.setMessage("This exam does not have questions..");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intentNew = new Intent(getActivity(), OnlineExamListActivity.class);
                            startActivity(intentNew);
                            getActivity().finish();

                        }
                    });
                    // The progress dialog is closed before the alert appears so they do not
                    // overlap.
                    dialog.dismiss();
                    alertDialog.show();

                } else {

                    // Param25 and Param18 of the first question alone decide whether every
                    // question keeps its order or is shuffled.
                    JSONObject d = jsonMainNode.getJSONObject(0);
                    String tempMArkassmentcriteria = d.getString("Param25").toString();
                    String tempExamCatagory = d.getString("Param18").toString();
                    Random rand = new Random();

                    // questions keep their order for "HM" criteria and practice exams, otherwise they are shuffled
                    if (tempMArkassmentcriteria.equals("HM") || tempExamCatagory.equals("PracticeExam")) {

                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject c = jsonMainNode.getJSONObject(i);
                            ContentValues dbvalues = new ContentValues();
                            dbvalues.put("QuestionId", c.getString("ListResourceId"));
                            dbvalues.put("ResourceCategory", c.getString("ListResourceCategory"));
                            dbvalues.put("ResourceType", c.getString("ListResourceType"));
                            dbvalues.put("logoLocation", c.getString("LogoLocation"));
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
                            // Built by plain concatenation of the resource id and Param15, for
                            // example "123" and "45" give "12345".
                            dbvalues.put("MyQuestionId", c.getString("ListResourceId") + c.getString("Param15"));
                            // Each question overwrites this preference, so the value from the last
                            // one inserted is kept; it is committed once after the loop.
                            editor.putString("MarkAssesmentCriteria", c.getString("Param25"));
                            dbvalues.put("ModelAnswer", c.getString("ModalSUBAnswer"));
                            // SQLiteDatabase.insert returns the new row id, or -1 when the row
                            // cannot be inserted.
                            long result1 = db.insert("ExamQuestions", null, dbvalues);

                            if (result1 <= 0) {

                            }


                        }

                    } else {
                        // Indices 0 to n-1 are shuffled as strings and parsed back, so for n = 3
                        // the rows might be inserted in the order 2, 0, 1.
                        ArrayList<String> temp = new ArrayList<String>();
                        for (int l = 0; l < jsonMainNode.length(); l++) {
                            temp.add(String.valueOf(l));
                        }

                        Collections.shuffle(temp);

                        // The rows and their columns match the ordered branch; only the insertion
                        // order differs.
                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            int j = Integer.parseInt(temp.get(i));
                            JSONObject c = jsonMainNode.getJSONObject(j);
                            ContentValues dbvalues = new ContentValues();
                            dbvalues.put("QuestionId", c.getString("ListResourceId"));
                            dbvalues.put("ResourceCategory", c.getString("ListResourceCategory"));
                            dbvalues.put("ResourceType", c.getString("ListResourceType"));
                            dbvalues.put("logoLocation", c.getString("LogoLocation"));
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
                            long result1 = db.insert("ExamQuestions", null, dbvalues);

                            if (result1 <= 0) {

                            }


                        }


                    }


                    // The preference is saved before the exam screen opens, and the dialog is
                    // closed before this activity finishes.
                    editor.commit();
                    dialog.dismiss();
                    StartExamFragment();

                }

            } catch (Exception ex) {
                // On any failure the error is logged, the dialog is closed and the student stays
                // on the result screen with a toast.
                code.writeToFile("ExamResult", ex.getMessage());
                dialog.dismiss();
                Toast.makeText(getActivity(), "Unable to load the exam questions.", Toast.LENGTH_LONG).show();
            }
        }

    }

}
