/*
 * Shows the stored result of an online exam, with one row of obtained marks per section, then
 * loads analysis text for those marks and offers review, retake or exit. onCreateView reads
 * session data and exam settings, then calls GetExamResult. GetExamResult rebuilds the per-section
 * results from the ExamResult preferences, fills the header, labels the buttons and starts
 * GetExamResultAnalysis when a network is present. A Review or Reset tap marks the exam as under
 * review and either opens the exam screen at once or first runs getExamQuestions, which stores the
 * downloaded questions and then opens it. The handlers and both inner tasks read fields set in
 * onCreateView, so that setup must run before any of them.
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
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in the fields below; onCreateView fills them, and the click handlers and
 * both inner tasks read them.
 */
public class ExamResultDetails extends Fragment {
	com.BelreTix.AllAboutMe.CommonCode code=new com.BelreTix.AllAboutMe.CommonCode();
	SQLiteDatabase db;
	String resourceName="ExamResults";
	/**
	 * Assigned only in the review button handler, which runs before getExamQuestions writes
	 * MarkAssesmentCriteria through it; it edits the ExamType preferences.
	 */
	SharedPreferences.Editor editor;
	String examName=null;
	TextView onlineExamAnalysisDividerTextView,onlineExamAnalysisPassTextView,
			onlineExamAnalysisExamNameTextView,onlineExamAnalysisTestDateTextView,
			onlineExamAnalysisMarksScoredHeadingTextView,onlineExamAnalysisMarksScoredTextView,
			onlineExamAnalysisSelectExamTextView,onlineExamAnalysisDivider5TextView;
	TableLayout onlineExamAnalysisTableLayout2;;
	/**
	 * Exam settings copied from the ExamType preferences in onCreateView and compared against
	 * exact strings such as Y, N, Yes, Fail and Review.
	 */
	String ReviewExamAfterEvaluate="",examFlag="",ShowResult="",ReExamOnFailure="",Showfeedback="";
	TableLayout onlineExamAnalysisTableLayout;
	TableRow tableRow5,tableRow3,tableRow4;
	LinearLayout onlineExamAnalysisSectionDetailed,onlineExamAnalysisPieChartMeaningLinearLayout;
	Button onlineExamAnalysisReviewExamButton,onlineExamAnalysisSubmitFeedbackButton;
	/**
	 * Section count read from NoOfSections in the ExamResult preferences; it sizes every
	 * per-section array in GetExamResult.
	 */
	int jsn_objct_length;
	CommonCode commoncode;
	String StudentId;
	String ExamInstitute;
	URLLinks url=new URLLinks();
    String AllAboutMeURLveriferurl,customFields,sessionId,ResultNoOfattempt;
    String  AllAboutMeURLverifer,OnlineExamId;
    /**
     * Progress dialog shown by getExamQuestions while questions download; each path through its
     * onPostExecute dismisses it.
     */
    ProgressDialog dialog;
    HashMap<String, String> user = new HashMap<String, String>();
    int inboxLength;
    String MSG;
    /**
     * One map per section in preference index order; entry 0 supplies the date and pass or fail
     * text shown at the top.
     */
    ArrayList<HashMap<String, String>> inboxList=new ArrayList<HashMap<String,String>>();
    IsConnectivity connectivity;
    HashMap<String, String> map;
    SharedPreferences shref,sharedPreferences,sharedprefSession;
	JSONObject jsonResponse;
    /**
     * Index of the section named Exam, which is left out of the marks rows and the analysis
     * request; it starts at 0, so when no section has that name, section 0 is the one left out.
     */
    int flagint;
    SessionManagement sessionManagement;
    /**
     * Entries of the form section name|marks|exam id, one per section other than flagint, sent by
     * GetExamResultAnalysis as a JSON array.
     */
    ArrayList<String> arrayListCustomfields=new ArrayList<>();
	DBHelperExamDetails dbHelper;
    /**
     * Sets the two service base addresses; both inner tasks append an endpoint name, GetListData
     * or getAnalysisDetails, to AllAboutMeURLverifer.
     */
    public ExamResultDetails() {
        url.getClass();
        AllAboutMeURLveriferurl="https://portal-a.example/androidwebservice.asmx/";
        url.getClass();
        AllAboutMeURLverifer="https://portal-b.example/populateExamWebservice.asmx/";
	}
	/**
	 * Inflates the shared analysis layout and adapts it to this screen, loads session data and
	 * exam settings, fills the result through GetExamResult, then sets button labels and handlers.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.online_exam_analysis_layout, container, false);
		onlineExamAnalysisDividerTextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisDividerTextView);
		onlineExamAnalysisPassTextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisPassTextView);
		onlineExamAnalysisExamNameTextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisExamNameTextView);
		onlineExamAnalysisTestDateTextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisTestDateTextView);
		onlineExamAnalysisMarksScoredHeadingTextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisMarksScoredHeadingTextView);
		onlineExamAnalysisMarksScoredTextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisMarksScoredTextView);
		onlineExamAnalysisSelectExamTextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisSelectExamTextView);
		onlineExamAnalysisTableLayout=(TableLayout)rootView.findViewById(R.id.onlineExamAnalysisTableLayout);
		onlineExamAnalysisTableLayout2=(TableLayout)rootView.findViewById(R.id.onlineExamAnalysisTableLayout2);
		tableRow4=(TableRow)rootView.findViewById(R.id.tableRow4);
		tableRow5=(TableRow)rootView.findViewById(R.id.tableRow5);
		onlineExamAnalysisSectionDetailed=(LinearLayout)rootView.findViewById(R.id.onlineExamAnalysisSectionDetailed);
		onlineExamAnalysisPieChartMeaningLinearLayout=(LinearLayout)rootView.findViewById(R.id.onlineExamAnalysisPieChartMeaningLinearLayout);
		onlineExamAnalysisDivider5TextView=(TextView)rootView.findViewById(R.id.onlineExamAnalysisDivider5TextView);
		onlineExamAnalysisReviewExamButton=(Button)rootView.findViewById(R.id.onlineExamAnalysisReviewExamButton);
		onlineExamAnalysisSubmitFeedbackButton=(Button)rootView.findViewById(R.id.onlineExamAnalysisSubmitFeedbackButton);
		// The second table, the divider lines and the select-exam prompt stay hidden; only the
		// heading row and the section list are used here.
		tableRow5.setVisibility(View.GONE);
		onlineExamAnalysisTableLayout2.setVisibility(View.GONE);
		onlineExamAnalysisDivider5TextView.setVisibility(View.GONE);
		onlineExamAnalysisSelectExamTextView.setVisibility(View.GONE);
		onlineExamAnalysisDividerTextView.setVisibility(View.GONE);
		// The heading pair is reused as the column titles for the section rows that GetExamResult
		// adds.
		onlineExamAnalysisMarksScoredHeadingTextView.setText("Section Name");
		onlineExamAnalysisMarksScoredTextView.setText("Obtain Marks");
		onlineExamAnalysisMarksScoredTextView.setTextSize(15);
		onlineExamAnalysisMarksScoredTextView.setTypeface(null, Typeface.BOLD);

		dbHelper = new DBHelperExamDetails(getActivity());
		sessionManagement = new SessionManagement(
				getActivity());
		// The session must hold USERID, EXAMINSTITUTE and SESSIONID; a missing key makes toString
		// throw on null and the view is never created.
		user = sessionManagement.getUserDetails();
		StudentId = user.get("USERID").toString();
		ExamInstitute = user.get("EXAMINSTITUTE").toString();
		sessionId = user.get("SESSIONID").toString();
		connectivity = new IsConnectivity(getActivity());

		// Each missing key reads as an empty string, which matches none of the exact values tested
		// later, so the defaults fall to the else branches.
		shref =getActivity(). getSharedPreferences("ExamType",Context.MODE_PRIVATE);
		ReviewExamAfterEvaluate=shref.getString("ReviewExamAfterEvaluate", "");
		examFlag=shref.getString("examFlag", "");
		ShowResult=shref.getString("ShowResult", "");
		ReExamOnFailure=shref.getString("ReExamOnFailure", "");
		Showfeedback=shref.getString("Showfeedback", "");
		OnlineExamId=shref.getString("OnlineExamId", "");
		examName=shref.getString("examName", "");

		sharedPreferences =getActivity().getSharedPreferences("ExamResult",Context.MODE_PRIVATE);
		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
										SQLiteCursorDriver masterQuery, String editTable,
										SQLiteQuery query) {
				return null;
			}
		};
		// The writable handle is kept in db so getExamQuestions can insert the downloaded
		// questions in one transaction.
		db = dbHelper.getWritableDatabase();
		commoncode=new CommonCode();
		// commoncode must be set before GetExamResult runs, because the analysis task started from
		// there sends its request through this field; customFields is the value posted with the
		// question request.
		customFields=commoncode.GetCustomField(OnlineExamId,ExamInstitute,StudentId);
		// GetExamResult has to run before the branch below, which reads the review button label
		// that GetExamResult has just set to Reset or Review.
		GetExamResult();
		String ss[]=new String[inboxLength];

		// Review mode shows both buttons as Review and Exit and overrides what GetExamResult set,
		// including a Reset label or a hidden review button.
		if(examFlag.equals("Review")){
			onlineExamAnalysisReviewExamButton.setVisibility(View.VISIBLE);
			onlineExamAnalysisSubmitFeedbackButton.setVisibility(View.VISIBLE);
			onlineExamAnalysisSubmitFeedbackButton.setText("Exit");
			onlineExamAnalysisReviewExamButton.setText("Review");
		}else{
			// Outside review mode, a Reset button stays usable; any other label is disabled when
			// ReviewExamAfterEvaluate is N.
			if(!onlineExamAnalysisReviewExamButton.getText().toString().equals("Reset")){
				if(ReviewExamAfterEvaluate.equals("N") || examFlag.equals("Review")){
					onlineExamAnalysisReviewExamButton.setEnabled(false);
				}
			}
			onlineExamAnalysisSubmitFeedbackButton.setText("End Exam");
		}
		// Reset and Review taps do the same thing: they store examFlag Review, then open the exam
		// screen directly if its questions are already stored, or download them first with
		// getExamQuestions, which opens it when done.
		onlineExamAnalysisReviewExamButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onlineExamAnalysisReviewExamButton.getText().toString().equals("Reset")){
					// Assigning editor here is what gives getExamQuestions an editor to use;
					// commit writes examFlag synchronously before either path leaves this screen.
					editor=shref.edit();
					editor.putString("examFlag","Review");
					editor.commit();
				if(!dbHelper.checkquetionsForExamIsdownloaded(OnlineExamId)){
					new getExamQuestions().execute();
				}else {
					StartExamFragment();
				}
				}else if(onlineExamAnalysisReviewExamButton.getText().toString().equals("Review")){
					editor=shref.edit();
					editor.putString("examFlag","Review");
					editor.commit();
				if(!dbHelper.checkquetionsForExamIsdownloaded(OnlineExamId)){
					new getExamQuestions().execute();
				}else {
					StartExamFragment();
				}
				}
			}
		});
		// Each of the three accepted labels returns to the exam list and finishes the host
		// activity; a tap with any other label does nothing.
		onlineExamAnalysisSubmitFeedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onlineExamAnalysisSubmitFeedbackButton.getText().toString().equals("End Exam") ||
						onlineExamAnalysisSubmitFeedbackButton.getText().toString().equals("End Review") ||
						onlineExamAnalysisSubmitFeedbackButton.getText().toString().equals("Exit") ){


					Intent intent=new Intent(getActivity(),OnlineExamListActivity.class);
					startActivity(intent);
					getActivity().finish();
					}
			  }
			});
         return rootView;
	}
	/**
	 * Rebuilds one map per section from the ExamResult preferences, whose keys carry the section
	 * index as a suffix, such as SectionName0 or MarksObtained0. It then fills the header, sets
	 * the buttons, adds a row per section and requests the analysis. NoOfSections must be at least
	 * 1, because the header reads section 0; with 0, get(0) throws.
	 */
	public void GetExamResult(){
		sharedPreferences =getActivity().getSharedPreferences("ExamResult",Context.MODE_PRIVATE);
		jsn_objct_length=sharedPreferences.getInt("NoOfSections", 0);
		ResultNoOfattempt=sharedPreferences.getString("attempt", "");
		int values_ObtainMarks[] = new int[jsn_objct_length];
		String OnlineExamId[] = new String[jsn_objct_length];
		String sectionNames[] = new String[jsn_objct_length];
		// Every value is read with an empty-string default, so a missing key gives an empty entry
		// rather than null.
		for(int i=0;i<jsn_objct_length;i++){
			map=new HashMap<String, String>();
			map.put("SectionName",sharedPreferences.getString("SectionName"+i,""));
			map.put("MaxMarks",sharedPreferences.getString("MaxMarks"+i,""));
			map.put("PassMarks",sharedPreferences.getString("PassMarks"+i,""));
			map.put("OnlineExamId",sharedPreferences.getString("OnlineExamId"+i,""));
			map.put("MarksObtained",sharedPreferences.getString("MarksObtained"+i,""));
			map.put("PassFail",sharedPreferences.getString("PassFail"+i,""));
			map.put("Status",sharedPreferences.getString("Status"+i,""));
			map.put("ScheduledDateTime",sharedPreferences.getString("ScheduledDateTime"+i,""));
			map.put("DateTimeTaken",sharedPreferences.getString("DateTimeTaken"+i,""));
			map.put("CourseClassSubjectExaminationId"+i,
					sharedPreferences.getString("CourseClassSubjectExaminationId"+i,""));
			map.put("NumQuestions",sharedPreferences.getString("NumQuestions"+i,""));
			map.put("VHardQ",sharedPreferences.getString("VHardQ"+i,""));
			map.put("HardQ",sharedPreferences.getString("HardQ"+i,""));
			map.put("AvgQ",sharedPreferences.getString("AvgQ"+i,""));
			map.put("EasyQ",sharedPreferences.getString("EasyQ"+i,""));
			map.put("PAvgObtainedMarks",sharedPreferences.getString("PAvgObtainedMarks"+i,""));
			map.put("PMaxObtainedMarks",sharedPreferences.getString("PMaxObtainedMarks"+i,""));
			map.put("PMinObtainedMarks",sharedPreferences.getString("PMinObtainedMarks"+i,""));
			map.put("IsReportble",sharedPreferences.getString("IsReportble"+i,""));
			map.put("EvaluationFormula",sharedPreferences.getString("EvaluationFormula"+i,""));
			map.put("SectionName",sharedPreferences.getString("SectionName"+i,""));
			// The section named exactly Exam is recorded in flagint; if several sections match,
			// the last one wins.
			if(sharedPreferences.getString("SectionName"+i, "").equals("Exam")){
				flagint=i;
			}
			sectionNames[i]=sharedPreferences.getString("SectionName"+i, "").toString();
			// MarksObtained is sent as whole marks: a decimal value is cut to its whole part and an
			// empty or non-numeric value counts as 0, as on the result screen.
			values_ObtainMarks[i]=(int)ExamResult.parseMarks(map.get("MarksObtained").toString());
			inboxList.add(map);
			OnlineExamId[i]=map.get("OnlineExamId").toString();
		}
		String ss[]=new String[jsn_objct_length];
		// For example, sections Exam, Maths and Logic with marks 9, 7 and 2 in exam E1 give
		// Maths|7|E1 and Logic|2|E1, and Exam is left out because flagint is 0.
		for(int i=0;i<jsn_objct_length;i++){
			if(i!=flagint){
				arrayListCustomfields.add(sectionNames[i].toString()+"|"+
						String.valueOf(values_ObtainMarks[i])+"|"+
						OnlineExamId[i].toString());
			}
		}
		// The exam name comes from the ExamType settings; the date and result come from section 0
		// only.
		onlineExamAnalysisExamNameTextView.setText(examName);
		onlineExamAnalysisTestDateTextView.setText(inboxList.get(0).get("DateTimeTaken"));
		// Only the exact stored text Not Evaluated followed by one space is replaced; any other
		// value is shown as stored.
		if(inboxList.get(0).get("PassFail").equals("Not Evaluated ")){
			onlineExamAnalysisPassTextView.setText("Not To Be Evaluated");
		}else {
			onlineExamAnalysisPassTextView.setText(inboxList.get(0).get("PassFail"));
		}
		// A Fail result with ReExamOnFailure Yes turns the review button into Reset and hides the
		// exit button. Otherwise the button reads Review when ReviewExamAfterEvaluate is Y and is
		// hidden in every other case. onCreateView may still override this in review mode.
		if(ReExamOnFailure.equals("Yes") && inboxList.get(0).get("PassFail").equals("Fail")){
			onlineExamAnalysisReviewExamButton.setText("Reset");
			onlineExamAnalysisSubmitFeedbackButton.setVisibility(View.GONE);
		}else{
			if(ReviewExamAfterEvaluate.equals("Y")){
				onlineExamAnalysisReviewExamButton.setText("Review");
				onlineExamAnalysisSubmitFeedbackButton.setEnabled(true);
			}else{
				onlineExamAnalysisReviewExamButton.setVisibility(View.GONE);
			}

		}
		// Both text columns get weight 1, so name and marks split each row evenly, with 20 px side
		// margins and 5 px top and bottom.
		ActionBar.LayoutParams linearLayoutparams=new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textViewSectionNameParams=new LinearLayout.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
		textViewSectionNameParams.weight=1.0f;
		textViewSectionNameParams.setMargins(20,5,20,5);
		LinearLayout.LayoutParams textViewSectinMarksPartrams=new LinearLayout.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
		textViewSectinMarksPartrams.weight=1.0f;
		textViewSectinMarksPartrams.setMargins(20,5,20,5);


		// One horizontal LinearLayout is made for every section, including the Exam section, which
		// is added with no children, so the n-th child of the section list is section n; each
		// row's id is its section index.
		LinearLayout linearlayoutsetioininfo[]=new LinearLayout[jsn_objct_length];
		TextView tv[][]=new TextView[jsn_objct_length][2];
		// tempval rises by 100 after each text view, so ids grow quickly: with section 0 as Exam,
		// section 1 gets ids 100 and 400 and section 2 gets 600 and 1200.
		int tempval=100;
		for(int l=0;l< jsn_objct_length;l++){
			linearlayoutsetioininfo[l]=new LinearLayout(getActivity());
			linearlayoutsetioininfo[l].setId(l);
			linearlayoutsetioininfo[l].setLayoutParams(linearLayoutparams);
			// One row per section (the overall "Exam" section is skipped): name and obtained marks
			if(l!=flagint){
				for(int m=0;m<2;m++){
					if(m==0){
						tv[l][m]=new TextView(getActivity());
						tv[l][m].setLayoutParams(textViewSectionNameParams);
						tv[l][m].setId((l+m)*tempval);
						tv[l][m].setGravity(Gravity.CENTER);
						tv[l][m].setText(sectionNames[l]);
						tv[l][m].setTextColor(Color.BLACK);
						tv[l][m].setTextSize(15);
						tv[l][m].setTypeface(null, Typeface.BOLD);
					}else{
						tv[l][m]=new TextView(getActivity());
						tv[l][m].setLayoutParams(textViewSectinMarksPartrams);
						tv[l][m].setId((l+m)*tempval);
						tv[l][m].setGravity(Gravity.CENTER);
						tv[l][m].setText(String.valueOf(values_ObtainMarks[l]));
						tv[l][m].setTextColor(Color.BLACK);
						tv[l][m].setTextSize(15);
						tv[l][m].setTypeface(null, Typeface.BOLD);
					}
					tempval=tempval+100;
					linearlayoutsetioininfo[l].addView(tv[l][m]);
				}
			}
			onlineExamAnalysisSectionDetailed.addView(linearlayoutsetioininfo[l]);
		}
		// Analysis is requested only when a network is present; otherwise the alert's OK only
		// closes it and the analysis area stays empty.
		if(connectivity.hasNetwork()){
			new GetExamResultAnalysis().execute();
		}else{
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("NO internet");
			alertDialog.setMessage("No internet connection, Please check your internet connection");
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		}
	}
	/**
	 * Opens the exam screen for OnlineExamId with CameFrom set to ExamResult and finishes the host
	 * activity; it is called from the review handler directly or after getExamQuestions has stored
	 * the questions.
	 */
	public void StartExamFragment(){
		Intent intentNew=new Intent(getActivity()  ,OnlineExamMainFragment.class);
		intentNew.putExtra("OnlineExamId", OnlineExamId);
		intentNew.putExtra("CameFrom", "ExamResult");
		startActivity(intentNew);
		getActivity(). finish();
	}
	///Get questions from server..
	public class getExamQuestions extends AsyncTask<android.R.integer, String, String> {
		/**
		 * Downloads the exam paper, stores each question as a row of ExamQuestions and then opens
		 * the exam screen. It uses the fragment's editor, db and dialog fields, so it must start
		 * from the review handler after editor is set.
		 */
		CommonCode commoncode = new CommonCode();

		/**
		 * The dialog is made cancelable after show, so back can dismiss the spinner while the
		 * download carries on.
		 */
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(android.R.integer... params) {
			String ResponceData;
			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("userid", StudentId);
				localJSONObject.put("sessionid", sessionId);
				localJSONObject.put("resourcename", "ExamPaper");
				localJSONObject.put("customfield", customFields);

			} catch (JSONException localJSONException) {
			}
			ResponceData = commoncode.makeHTTPRequest(AllAboutMeURLverifer+ "GetListData", localJSONObject.toString());
			return ResponceData;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A response that is not a JSON object holding array d throws into the catch
				// below, which shows Unable to load questions.
				jsonResponse = new JSONObject(result);
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				if (jsonMainNode.length() > 0) {
					// All inserts share one transaction, committed only if
					// setTransactionSuccessful is reached. A missing key in any question throws
					// from getString, and the catch ends the transaction unmarked, rolling every
					// insert back. A row SQLite rejects makes insert return -1 without throwing,
					// so that row is left out.
					db.beginTransaction();
					JSONObject d=jsonMainNode.getJSONObject(0);
					// The order mode is read from the first question only and applied to the whole
					// list.
					String tempMArkassmentcriteria=d.getString("Param25").toString();
					String tempExamCatagory=d.getString("Param18").toString();
					Random r = new Random();
					// Questions keep their order for "HM" assessment or practice exams; otherwise they are shuffled
					if(tempMArkassmentcriteria.equals("HM") || tempExamCatagory.equals("PracticeExam") ){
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
							dbvalues.put("CourseUnitSubjectId",c.getString("CourseUnitSubjectId"));
							dbvalues.put("CourseUnitSubjectQuestionBankId",c.getString("CourseUnitSubjectQuestionBankId"));
							dbvalues.put("MarkAssesmentCriteria",c.getString("Param25"));
							dbvalues.put("QuestionGroup",c.getString("QuestionGroup"));
							dbvalues.put("GroupText",c.getString("GroupText"));
							dbvalues.put("GroupSeq",c.getString("GroupSeq"));
							// MyQuestionId joins question id and exam id with no separator, so 12
							// and E1 give 12E1.
							dbvalues.put("MyQuestionId",c.getString("ListResourceId")+c.getString("Param15"));
							dbvalues.put("ModelAnswer",c.getString("ModalSUBAnswer"));
							// This is written for every question, so the last question's Param25
							// is the value kept; it reaches the ExamType preferences only at
							// editor.commit after the transaction.
							editor.putString("MarkAssesmentCriteria",c.getString("Param25"));
							long num = db.insert("ExamQuestions", null, dbvalues);
							if (num > 0) {
							}
						}
					}else {
						// Indexes 0 to n-1 are shuffled as strings and questions are inserted in
						// that order; with three questions the order might be 2, 0, 1, so each
						// question is still inserted exactly once.
						ArrayList<String> temp=new ArrayList<>();
						for (int l = 0; l < jsonMainNode.length(); l++) {
							temp.add(String.valueOf(l));
						}
						Collections.shuffle(temp);
						for (int i = 0; i < jsonMainNode.length(); i++) {
							int j=Integer.parseInt(temp.get(i));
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
							dbvalues.put("CourseUnitSubjectId",c.getString("CourseUnitSubjectId"));
							dbvalues.put("CourseUnitSubjectQuestionBankId",c.getString("CourseUnitSubjectQuestionBankId"));
							dbvalues.put("MarkAssesmentCriteria",c.getString("Param25"));
							dbvalues.put("QuestionGroup",c.getString("QuestionGroup"));
							dbvalues.put("GroupText",c.getString("GroupText"));
							dbvalues.put("GroupSeq",c.getString("GroupSeq"));
							dbvalues.put("MyQuestionId",c.getString("ListResourceId")+c.getString("Param15"));
							dbvalues.put("ModelAnswer",c.getString("ModalSUBAnswer"));
							editor.putString("MarkAssesmentCriteria",c.getString("Param25"));
							long num = db.insert("ExamQuestions", null, dbvalues);
							if (num > 0) {
							}
						}
					}
					// The success mark must come before endTransaction, or SQLite rolls the
					// inserts back.
					db.setTransactionSuccessful();
					db.endTransaction();
					editor.commit();
					// The progress dialog is dismissed here when questions were found. The empty
					// case dismisses it and switches to its own dialog instead.
					dialog.dismiss();
					StartExamFragment();
				}else{
					// An empty list stores nothing and sends the user back to the exam list when
					// OK is tapped.
					dialog.dismiss();
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("No questions");
					alertDialog.setMessage("This exam does not have questions..");
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Intent intentNew=new Intent(getActivity()  ,OnlineExamListActivity.class);
									startActivity(intentNew);
									getActivity(). finish();
								}
							});
					alertDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Ends any open transaction without the success mark, so a partial batch is rolled
				// back; an error after the commit finds no open transaction.
				if (db.inTransaction()) {
					db.endTransaction();
				}
				dialog.dismiss();
				Toast.makeText(getActivity(), "Unable to load questions", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Posts the section entries and InstituteId to getAnalysisDetails and lists the returned texts
	 * in onlineExamAnalysisPieChartMeaningLinearLayout. It relies on GetExamResult having filled
	 * arrayListCustomfields before execute. A JSONException while building returns an empty
	 * string, which then fails to parse in onPostExecute, so nothing is added.
	 */
	public class GetExamResultAnalysis extends AsyncTask<android.R.integer, String, String> {
		@Override
		protected String doInBackground(android.R.integer... params) {
			String ResponceData;
			JSONArray CustomFields=new JSONArray();
			for(int i=0;i< arrayListCustomfields.size();i++){
				CustomFields.put(arrayListCustomfields.get(i));
			}
			JSONObject localJSONObject =new JSONObject();
			try {
				localJSONObject.put("customFields", CustomFields);
				localJSONObject.put("InstituteId", ExamInstitute);
				ResponceData = commoncode.makeHTTPRequest(AllAboutMeURLverifer
						+ "getAnalysisDetails", localJSONObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				ResponceData="";
			}
			return ResponceData;
		}
		@Override
		protected void onPostExecute(String result) {
			// Vertical orientation stacks each title above its body.
			onlineExamAnalysisPieChartMeaningLinearLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams textViewparam=new LinearLayout.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
			textViewparam.weight=1.0f;
			textViewparam.setMargins(20,5,20,5);
			try {
				jsonResponse = new JSONObject(result);
				JSONArray jsonMainArray = jsonResponse.getJSONArray("d");

				int len=jsonMainArray.length();
				TextView textView[]=new TextView[len];
				TextView textViewTitle[]=new TextView[len];
				for(int i=0;i<len;i++){
				// Each entry is split at ':'. The first piece becomes the title and the second the
				// body, after CR and LF are turned into spaces. "Logic:Good at\nreasoning" gives
				// title "Logic" and body "Good at reasoning". Text after a second colon stays in
				// the body. An entry with no colon throws at arr[1], and the catch below then stops
				// the remaining entries.
				String[] arr=jsonMainArray.getString(i).toString().replaceAll("(\\r|\\n)", " ").split(":", 2);
				String traits=arr[0].toString();
				String traitsText=arr[1].toString();
					textViewTitle[i]=new TextView(getActivity());
					// Title ids are 1234567 plus 3 per entry and body ids are 123456711 plus 2 per
					// entry, so entry 2 gets 1234573 and 123456715.
					textViewTitle[i].setId(1234567+(i*3));
					textViewTitle[i].setTextSize(20);
					textViewTitle[i].setGravity(Gravity.CENTER);
					textViewTitle[i].setLayoutParams(textViewparam);
					textViewTitle[i].setText(traits.toString());
					onlineExamAnalysisPieChartMeaningLinearLayout.addView(textViewTitle[i]);

					textView[i]=new TextView(getActivity());
					textView[i].setId(123456711+(i*2));
					textView[i].setGravity(Gravity.CENTER);
					textView[i].setLayoutParams(textViewparam);
					textView[i].setText(traitsText.toString());
					onlineExamAnalysisPieChartMeaningLinearLayout.addView(textView[i]);
				}
			} catch (Exception e) {
				// A failure is only printed; views already added for earlier entries stay on
				// screen.
				e.printStackTrace();
			}
		}
	}
}
