/*
 * Lets a user enter obtained and grace marks for each student in one exam, working from a local
 * SQLite cache whether or not the device is online. On creation it reads session values and the
 * exam, class and subject ids, then either fetches the roster from the web service or reads it
 * straight from the cache. Online loads are written into the cache first, so both paths fill the
 * shared array p from the database. showStudentsDynamically builds one card per element of p, and
 * its listeners write each edit back into that element. Submitting validates p and saves it to the
 * cache, then uploads it or, when offline, queues it as a pending job.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler in this fragment reads and changes the shared roster p by index, so p must be
 * loaded before any submit path runs.
 */
public class AddStudentsExamMarks extends Fragment {
	View v;
	TextView tv;
	LinearLayout activity_add_studentmaiLayout;
	ProgressDialog dialog;
	MenuItem refresh, Submit;
	CommonCode commonCode;
	ListView listviewofAddstudentmark;
	AdapterForAddStudentExamMark adapterForAddStudentExamMark;
	ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();
	int pos = 0;

	IsConnectivity connectivity;

	SessionManagement sessionManagement;
	JSONObject jsonResponse;
	String totalData;
	URLLinks url;
	/**
	 * Base address of the web service; each request appends a method name such as
	 * GetStudentsForExamAssesment or InsertStudentsExamMarksAssesment.
	 */
	String VerifierURLverifer;
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * SessionId, UserId, strIME and InstituteId are filled from the session in onCreateView and
	 * sent with every request or stored with every cached row.
	 */
	String Year = "", Month = "", Day = "", SessionId = "", InstituteId = "",
			strIME = "", CourseClassId = "", CoursePlanActivityId = "",
			Date = "", UserId = "";
	/**
	 * Filled from the fragment arguments; they stay empty strings when no arguments were passed,
	 * and they are the keys used to look up cached rows.
	 */
	String ExamID = "", CourseClassID = "", CourseClassSubjectId = "";
	public int lastPosition = -1;
	SQLiteDatabase db;
	DBHelperTimeTableDetails dbhelper;
	/**
	 * Roster of the current exam, one element per student. It stays null until a load finds at
	 * least one row, and a failed later load leaves the previous array in place.
	 */
	PQuantitativeExamAssesement[] p;
	TextView textView;

	/**
	 * The dbhelper built here is replaced in onCreateView by the one from commonCode.getdbhelper,
	 * and every later call uses that one.
	 */
	public AddStudentsExamMarks() {
		commonCode = new CommonCode();
		url=new URLLinks();
		VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
		dbhelper = new DBHelperTimeTableDetails(getActivity());
	}

	/**
	 * Sets a custom action-bar title, opens the writable database and reads the session and
	 * arguments before the first load, because both load paths need those ids.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_add_student,
				container, false);
		ActionBar bar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowTitleEnabled(false);
		v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
		textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("Add Marks");
		bar.setTitle("");
		bar.setCustomView(v);
		// Without this the framework does not call onCreateOptionsMenu, and the Submit and refresh
		// items would never be wired up.
		setHasOptionsMenu(true);
		dbhelper = commonCode.getdbhelper(getActivity());
		// This handle is used for the direct inserts in the fetch task and in
		// StoreAsessedStudentInDB; the other writes go through dbhelper.
		db = dbhelper.getWritableDatabase();
		tv = (TextView) rootView.findViewById(R.id.todays_lectures);

		activity_add_studentmaiLayout = (LinearLayout) rootView
				.findViewById(R.id.activity_add_student_main_linearLayout);

		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		SessionId = user.get("SESSIONID");
		UserId = user.get("USERID");
		strIME = user.get("IMEI");
		InstituteId = user.get("INSTITUTE");

		Bundle bundle = getArguments();
		if (bundle != null) {
			ExamID = bundle.getString("ExamID");
			CourseClassID = bundle.getString("CourseClassID");
			CourseClassSubjectId = bundle.getString("CourseClassSubjectId");
		}
		// The online path also ends in showStudentsFromDB, called from the task's onPostExecute,
		// so the screen is always rendered from the cache.
		if (connectivity.hasNetwork()) {
			new GetStudentsForExamAssesment().execute();
		} else {
			showStudentsFromDB(ExamID, CourseClassID, CourseClassSubjectId);
		}
		return rootView;
	}

	/**
	 * Reads cached rows matching the three ids and renders them. p is replaced only when at least
	 * one row is found; otherwise the old cards stay and a toast is shown.
	 */
	public void showStudentsFromDB(String strExamID, String strCourseClassID,
			String strCourseClassSubjectId) {

		ArrayList<HashMap<String, String>> oflinearraymap = new ArrayList<>();
		oflinearraymap = dbhelper.getQuantitativeExamDetails(strExamID,
				strCourseClassID, strCourseClassSubjectId);
		PQuantitativeExamAssesement[] p1 = setValues(oflinearraymap);
		if (p1 != null) {
			p = p1;
			showStudentsDynamically();
		} else {
			Toast.makeText(getActivity(), "No Exam Found:", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Copies each cached row into a PQuantitativeExamAssesement by column name. It returns null
	 * for an empty list, and that is how showStudentsFromDB detects that no exam was found.
	 */
	public PQuantitativeExamAssesement[] setValues(
			ArrayList<HashMap<String, String>> oflinearraymap) {
		// This local p shadows the field; only the caller assigns the result to the field.
		PQuantitativeExamAssesement[] p = null;
		if (oflinearraymap.size() > 0) {
			p = new PQuantitativeExamAssesement[oflinearraymap.size()];
			for (int i = 0; i < oflinearraymap.size(); i++) {

				p[i] = new PQuantitativeExamAssesement();
				p[i].StudClassSubtQuantitativeExamAssId = oflinearraymap
						.get(i).get("StudClassSubtQuantitativeExamAssId");
				p[i].ExamID = oflinearraymap.get(i).get("ExamID");
				p[i].StudentId = oflinearraymap.get(i).get("StudentId");
				p[i].InstituteId = oflinearraymap.get(i).get("InstituteId");
				p[i].QualitativeOrQuantitative = oflinearraymap.get(i).get(
						"QualitativeOrQuantitative");
				p[i].QuantitativeScore = oflinearraymap.get(i).get(
						"QuantitativeScore");
				p[i].QuantitativePercentage = oflinearraymap.get(i).get(
						"QuantitativePercentage");
				p[i].QuantitativeGrade = oflinearraymap.get(i).get(
						"QuantitativeGrade");
				p[i].AssesmentCriteria = oflinearraymap.get(i).get(
						"AssesmentCriteria");
				p[i].WeightedMarks = oflinearraymap.get(i).get("WeightedMarks");
				p[i].GraceMarks = oflinearraymap.get(i).get("GraceMarks");
				p[i].TotalMarks = oflinearraymap.get(i).get("TotalMarks");
				p[i].Description = oflinearraymap.get(i).get("Description");
				p[i].PassStatus = oflinearraymap.get(i).get("PassStatus");
				p[i].CourseClassSubjectId = oflinearraymap.get(i).get(
						"CourseClassSubjectId");
				p[i].CourseUnitAssesmentUnitId = oflinearraymap.get(i).get(
						"CourseUnitAssesmentUnitId");
				p[i].QuantitativeHighestLevel = oflinearraymap.get(i).get(
						"QuantitativeHighestLevel");
				p[i].QuantitativePassLevel = oflinearraymap.get(i).get(
						"QuantitativePassLevel");
				p[i].CriteriaGroupId = oflinearraymap.get(i).get(
						"CriteriaGroupId");
				p[i].GradeCriteriaId = oflinearraymap.get(i).get(
						"GradeCriteriaId");
				p[i].UserId = oflinearraymap.get(i).get("UserId");
				p[i].RollNo = oflinearraymap.get(i).get("RollNo");
				p[i].StudentName = oflinearraymap.get(i).get("StudentName");
				p[i].CourseClassID = oflinearraymap.get(i).get("CourseClassID");
				// "Absent" is matched later, in showStudentsDynamically and ValidateStudent, and
				// "Exempted" in showStudentsDynamically. The other values travel to the server
				// unchanged in getAssesedStudent.
				if (oflinearraymap.get(i).get("PassStatus").equals("Absent")) {
					p[i].Absent = "Absent";
					p[i].Exampt = "NotExempted";
				} else if (oflinearraymap.get(i).get("PassStatus")
						.equals("Exempted")) {
					p[i].Exampt = "Exempted";
					p[i].Absent = "Prsent";
				} else {
					p[i].Absent = "Prsent";
					p[i].Exampt = "NotExempted";
				}
			}
		}
		return p;
	}

	/**
	 * Submit and refresh also get click listeners in onCreateOptionsMenu that run the same steps,
	 * so any change to these branches must be made in both places.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Submit_attendance:
			// Validation runs first, and it also normalises p, for example turning an empty grace
			// mark into "-1". The cache is updated before any upload is tried, so the edits are
			// kept locally even if the upload fails.
			boolean isValid = ValidateStudent();
			if (isValid) {
				upDateStudentQuantitativeExamAssesment();
			if (connectivity.hasNetwork()) {
					new InsertStudentsExamMarksAssesment().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					// Offline, nothing is queued until the user presses OK; that button alone
					// calls StoreAsessedStudentInDB.
					AlertDialog.Builder alertDialog;
					// The themed dialog style is applied only from Lollipop on; older versions get
					// the default builder.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						alertDialog = new AlertDialog.Builder(getActivity(),
								R.style.alert);
					} else {
						alertDialog = new AlertDialog.Builder(getActivity());
					}
				
					alertDialog.setTitle("NO internet");
					alertDialog
							.setMessage("NO internet connection, attendance will be submitted when internet connection connects");
					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									StoreAsessedStudentInDB();
								}
							});
				
					alertDialog.create();
					alertDialog.show();
				}
				}
				else
				{
					// On a failed validation nothing is written, neither to the cache nor to the
					// server.
					commonCode.showAlertDialog(getActivity(), "Error", " Please Enter Proper Mark:");
				}
			
			break;
		case R.id.refresh_option_item:
			if (connectivity.hasNetwork()) {

				// The spinner put in place of the refresh icon is removed again in the fetch
				// task's onPostExecute.
				refresh.setActionView(R.layout.actionbar_indeterminate_progress);
				new GetStudentsForExamAssesment().execute();
			} else {
				Toast.makeText(getActivity(), "No Internet Connection!",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:

			break;
		}

		return true;
	}

	/**
	 * Items are shown or hidden by position, so indexes 0, 1, 2 and 4 depend on the order of items
	 * in the attendance_type menu resource. refresh and Submit are found by id instead.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
		super.onCreateOptionsMenu(menu, menuinflater);
		menuinflater.inflate(R.menu.attendance_type, menu);
		menu.getItem(0).setVisible(true);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		refresh = menu.findItem(R.id.refresh_option_item);
		Submit = menu.findItem(R.id.Submit_attendance);
		menu.getItem(4).setVisible(false);

		// Same steps as the Submit case in onOptionsItemSelected: validate, update the cache, then
		// upload or ask to queue.
		Submit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				boolean isValid = ValidateStudent();
				if (isValid) {
					upDateStudentQuantitativeExamAssesment();
					if (connectivity.hasNetwork()) {
						new InsertStudentsExamMarksAssesment().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{
						AlertDialog.Builder alertDialog;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							alertDialog = new AlertDialog.Builder(getActivity(),
									R.style.alert);
						} else {
							alertDialog = new AlertDialog.Builder(getActivity());
						}
					
						alertDialog.setTitle("NO internet");
						alertDialog
								.setMessage("NO internet connection, attendance will be submitted when internet connection connects");
						alertDialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										StoreAsessedStudentInDB();
									}
								});
					
						alertDialog.create();
						alertDialog.show();
					}
					}
					else
					{
						commonCode.showAlertDialog(getActivity(), "Error", " Please Enter Proper Mark:");
					}
				return true;
			}
		});
		// Same steps as the refresh case in onOptionsItemSelected.
		refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (connectivity.hasNetwork()) {
					refresh.setActionView(R.layout.actionbar_indeterminate_progress);
					new GetStudentsForExamAssesment().execute();
				} else {
					Toast.makeText(getActivity(), "No Internet Connection!",
							Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
	}

	/**
	 * Clears the container, then builds one vertical card per student from five horizontal rows:
	 * name, roll number, the Absent and Exempt boxes, the two labels, then the two inputs. Labels
	 * are added before inputs so each caption sits above its field. When p is null only the
	 * clearing happens.
	 */
	public void showStudentsDynamically() {
		activity_add_studentmaiLayout.removeAllViews();
		if (p != null) {
			final LinearLayout[] MLL = new LinearLayout[p.length];
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams GCLLParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			GCLLParam.setMargins(2, 2, 2, 2);
			for (int i = 0; i < p.length; i++) {
				// Captured by every listener in this iteration, so each card always writes into
				// its own element of p.
				final int position = i;
				TextView lblStudentNameTXT = new TextView(getActivity());
				TextView lblStudentRollNoTXT = new TextView(getActivity());
				TextView StudentNameTXT = new TextView(getActivity());
				TextView StudentRollNoTXT = new TextView(getActivity());
				TextView lblObtainedMark = new TextView(getActivity());
				TextView lblGressMark = new TextView(getActivity());
				final CheckBox absentChkBox = new CheckBox(getActivity());
				final CheckBox exmptChkBox = new CheckBox(getActivity());
				final EditText ObtainMarksEditTXT = new EditText(getActivity());
				ObtainMarksEditTXT
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.selectorfileformllofaddstudentexammark));
				final EditText GraceMarksEditTXT = new EditText(getActivity());
				GraceMarksEditTXT
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.selectorfileformllofaddstudentexammark));

				LinearLayout CLL1 = new LinearLayout(getActivity());
				LinearLayout CLL2 = new LinearLayout(getActivity());
				LinearLayout CLL3 = new LinearLayout(getActivity());
				LinearLayout CLL4 = new LinearLayout(getActivity());
				LinearLayout CLL5 = new LinearLayout(getActivity());
				CLL1.setId(i + 1000);
				CLL1.setOrientation(LinearLayout.HORIZONTAL);
				CLL1.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams CLL1Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				CLL1.setLayoutParams(CLL1Param);

				CLL2.setId(i + 2000);
				CLL2.setOrientation(LinearLayout.HORIZONTAL);
				CLL2.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams CLL2Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				CLL2.setLayoutParams(CLL2Param);

				CLL3.setId(i + 3000);
				CLL3.setOrientation(LinearLayout.HORIZONTAL);
				CLL3.setBackgroundColor(Color.WHITE);
				CLL3.setLayoutParams(CLL1Param);

				CLL4.setId(i + 4000);
				CLL4.setOrientation(LinearLayout.HORIZONTAL);
				CLL4.setBackgroundColor(Color.WHITE);
				CLL4.setLayoutParams(CLL1Param);

				CLL5.setId(i + 40);
				CLL5.setOrientation(LinearLayout.HORIZONTAL);
				CLL5.setBackgroundColor(Color.WHITE);
				CLL5.setLayoutParams(CLL1Param);

				lblStudentNameTXT.setId(i + 5000);
				lblStudentNameTXT.setText("Student Name:");
				lblStudentNameTXT.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				lblStudentNameTXT.setLayoutParams(GCLLParam);
				lblObtainedMark.setId(i + 1200);
				lblObtainedMark.setText("Obtained Mark");
				lblObtainedMark.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				lblObtainedMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				lblObtainedMark.setTypeface(null, Typeface.BOLD);
				lblObtainedMark.setLayoutParams(GCLLParam);
				lblGressMark.setId(i + 120);
				lblGressMark.setText("Grace Mark");
				lblGressMark.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				lblGressMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				lblGressMark.setTypeface(null, Typeface.BOLD);
				lblGressMark.setLayoutParams(GCLLParam);
				lblStudentNameTXT
						.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				lblStudentNameTXT.setTypeface(null, Typeface.BOLD);
				lblStudentNameTXT.setLayoutParams(GCLLParam);
				StudentNameTXT.setId(i + 6000);
				StudentNameTXT.setText(p[i].StudentName);
				StudentNameTXT.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				StudentNameTXT.setLayoutParams(GCLLParam);
				lblStudentRollNoTXT.setId(i + 7000);
				lblStudentRollNoTXT.setText("Roll no:");
				lblStudentRollNoTXT.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				lblStudentRollNoTXT.setLayoutParams(GCLLParam);
				lblStudentRollNoTXT.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				lblStudentRollNoTXT.setTypeface(null, Typeface.BOLD);
				StudentRollNoTXT.setId(8001);
				StudentRollNoTXT.setText(p[i].RollNo);
				StudentRollNoTXT.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				StudentRollNoTXT.setLayoutParams(GCLLParam);

				absentChkBox.setId(i + 9000);
				absentChkBox.setText("Absent");
				absentChkBox.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				absentChkBox.setLayoutParams(GCLLParam);

				exmptChkBox.setId(i + 10000);
				exmptChkBox.setText("Exempt");
				exmptChkBox.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				exmptChkBox.setLayoutParams(GCLLParam);

				ObtainMarksEditTXT.setId(i + 11000);
				ObtainMarksEditTXT.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				ObtainMarksEditTXT.setLayoutParams(GCLLParam);
				ObtainMarksEditTXT
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.addstudentmarkedittextselectorfiletrue));
				GraceMarksEditTXT.setId(i + 12000);
				GraceMarksEditTXT.setHint("Grace Marks");
				GraceMarksEditTXT.setTextColor(getResources().getColor(
						R.color.textColorForAll));
				GraceMarksEditTXT.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				GraceMarksEditTXT.setLayoutParams(GCLLParam);
				GraceMarksEditTXT
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.addstudentmarkedittextselectorfiletrue));
				// The first render follows the cached status. Absent or exempted rows get fixed
				// placeholder values ("AB" or "EX", zero grace and total) and both inputs are
				// disabled. Other rows are enabled and prefilled with the cached score and grace.
				if (p[i].getAbsent().equals("Absent")) {
					p[i].setPassStatus("Absent");
					p[i].setGraceMarks("0");
					p[i].setTotalMarks("0");
					p[i].setQuantitativeScore("AB");
					p[i].setAbsent("Absent");
					p[i].setExampt(" ");
					p[i].setQuantitativePercentage("0");
					p[i].setQuantitativeGrade("");
					absentChkBox.setChecked(true);
					exmptChkBox.setChecked(false);
					ObtainMarksEditTXT.setEnabled(false);
					GraceMarksEditTXT.setEnabled(false);
				} else if (p[i].getExampt().equals("Exempted")) {
					p[i].setPassStatus("Exampt");
					p[i].setGraceMarks("0");
					p[i].setTotalMarks("0");
					p[i].setQuantitativeScore("EX");
					p[i].setExampt("Exampted");
					p[i].setAbsent(" ");
					p[i].setQuantitativePercentage("0");
					p[i].setQuantitativeGrade("");
					// for checkBox checked
					absentChkBox.setChecked(false);
					exmptChkBox.setChecked(true);
					ObtainMarksEditTXT.setEnabled(false);
					GraceMarksEditTXT.setEnabled(false);
				} else {
					// for checkBox unchecked
					absentChkBox.setChecked(false);
					exmptChkBox.setChecked(false);
					ObtainMarksEditTXT.setEnabled(true);
					GraceMarksEditTXT.setEnabled(true);
					// The text is set before the watchers are attached, so prefilling does not
					// trigger the mark checks.
					ObtainMarksEditTXT.setText(p[position]
							.getQuantitativeScore());
					GraceMarksEditTXT.setText(p[position].getGraceMarks());
				}

				// On each edit the score is compared with QuantitativeHighestLevel, which must
				// parse as a float. A grace value that is empty, "-" or "-1" counts as no grace.
				// Otherwise score plus grace is checked, and an over-limit score is still stored
				// in p but flagged. Example: highest 50, grace 5, typed 47: 47 is not over 50, but
				// 50 < 47+5, so the field is flagged with "Max=45.0".
				ObtainMarksEditTXT.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						int l = s.length();
						if (GraceMarksEditTXT.getText().toString().equals("")) {
							p[position].setGraceMarks("");
						}
						// Clearing the field blanks the stored score, which ValidateStudent then
						// rejects. A lone "." skips every branch below and leaves the previous
						// score in p.
						if (l == 0) {
							p[position].setQuantitativeScore("");

						}
						String eventName = ObtainMarksEditTXT.getText()
								.toString();
						if (eventName.length() > 0 && !eventName.equals(".")) {
							// ValidateStudent writes "-1" into p for an empty grace mark, and
							// re-rendering prefills the field with it, so "-1" is handled like an
							// empty grace field throughout.
							if (GraceMarksEditTXT.getText().toString()
									.equals("-1")
									|| GraceMarksEditTXT.getText().toString()
											.equals("")) {
								if (Float
										.parseFloat(p[position]
												.getQuantitativeHighestLevel()
												.toString()) < Float
										.parseFloat(s.toString())) {
									// to show message of orriginal max marks
									commonCode.setErrorMsg1(
											"Max="
													+ Float.parseFloat(p[position]
															.getQuantitativeHighestLevel()
															.toString()),
											ObtainMarksEditTXT);
								}
							}

							// With no grace, a score over the highest level is stored and flagged.
							// Example: highest 50, typed 60 gives the error background and
							// "Max=50.0".
							if (GraceMarksEditTXT.getText().toString()
									.equals("")) {
								if (Float
										.parseFloat(p[position]
												.getQuantitativeHighestLevel()
												.toString()) < Float
										.parseFloat(s.toString())) {

									ObtainMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.selectorfileforerrorofaddstudentmark));
									p[position]
											.setQuantitativeScore(ObtainMarksEditTXT
													.getText().toString());
									commonCode.setErrorMsg1(
											"Max="
													+ Float.parseFloat(p[position]
															.getQuantitativeHighestLevel()
															.toString()),
											ObtainMarksEditTXT);
									ObtainMarksEditTXT.setFocusable(true);
								}
							}

							else if (!GraceMarksEditTXT.getText().toString()
									.equals("")
									&& !ObtainMarksEditTXT.getText().toString()
											.equals("")
									&& !ObtainMarksEditTXT.getText().toString()
											.equals("-")
									&& !ObtainMarksEditTXT.getText().toString()
											.equals("-1")
									&& !GraceMarksEditTXT.getText().toString()
											.equals("")
									&& !GraceMarksEditTXT.getText().toString()
											.equals("-")
									&& !GraceMarksEditTXT.getText().toString()
											.equals("-1")) {
								// Each float is parsed separately, so a single dot in either field
								// would throw. The non-empty, "-" and "-1" checks above keep such
								// values out of this branch.
								if (Float
										.parseFloat((s.toString())) > Float
										.parseFloat(p[position]
												.getQuantitativeHighestLevel()
												.toString())) {

									commonCode
											.showAlertDialog(
													getActivity(),
													"Error",
													"Please Enter Proper Obtain Mark");
									commonCode
											.setErrorMsg1(
													"Max="
															+ Float.parseFloat(p[position]
																	.getQuantitativeHighestLevel()
																	.toString()),
													ObtainMarksEditTXT);
									p[position]
											.setQuantitativeScore(ObtainMarksEditTXT
													.getText().toString());
								}

								else if (Float.parseFloat(p[position]
										.getQuantitativeHighestLevel()
										.toString()) < Float
										.parseFloat(s.toString())
										+ Float.parseFloat(GraceMarksEditTXT
												.getText().toString())) {

									ObtainMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.selectorfileforerrorofaddstudentmark));
									p[position]
											.setQuantitativeScore(ObtainMarksEditTXT
													.getText().toString());
									commonCode
											.setErrorMsg1(
													"Max="
															+ (Float.parseFloat(p[position]
																	.getQuantitativeHighestLevel()
																	.toString()) - Float
																	.parseFloat(GraceMarksEditTXT
																			.getText()
																			.toString())),
													ObtainMarksEditTXT);
									ObtainMarksEditTXT.setFocusable(true);
								} else {
									ObtainMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.addstudentmarkedittextselectorfiletrue));
									GraceMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.addstudentmarkedittextselectorfiletrue));
									p[position]
											.setQuantitativeScore(ObtainMarksEditTXT
													.getText().toString());
								}

							}
							if (ObtainMarksEditTXT.getText().toString()
									.equals("")
									&& ObtainMarksEditTXT.getText().toString()
											.equals("")) {
								Toast.makeText(getActivity(),
										"Blank not allow:", Toast.LENGTH_LONG)
										.show();
							}
							// For a missing grace mark, this is the only place a score within the
							// limit is copied into p and the normal background restored.
							if (GraceMarksEditTXT.getText().toString()
									.equals("")
									|| GraceMarksEditTXT.getText().toString()
											.equals("-")
									|| GraceMarksEditTXT.getText().toString()
											.equals("-1")) {
								if (Float.parseFloat(p[position]
										.getQuantitativeHighestLevel()
										.toString()) < Float.parseFloat(s
										.toString())) {

									ObtainMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.selectorfileforerrorofaddstudentmark));
									ObtainMarksEditTXT.setFocusable(true);
								} else {
									ObtainMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.addstudentmarkedittextselectorfiletrue));
									p[position]
											.setQuantitativeScore(ObtainMarksEditTXT
													.getText().toString());
								}

							}

						}

					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					public void afterTextChanged(Editable s) {

					}
				});
				// Mirrors the obtained-mark watcher for grace. A grace mark over the highest level
				// raises an alert. If grace plus score exceeds the level, the remaining allowance
				// is shown, and the grace is stored either way. Example: highest 50, score 45,
				// grace typed 8: 50 < 53, so the field is flagged with "Max=5.0".
				GraceMarksEditTXT.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (ObtainMarksEditTXT.getText().toString().equals("")) {
							p[position].setQuantitativeScore("");
						}
						if (s.equals("")) {
							p[position].setGraceMarks("");
						}
						String repeteMinimumCount = GraceMarksEditTXT.getText()
								.toString();
						// An empty field or a lone "." drops through to the last else and blanks
						// the grace mark in p.
						if (repeteMinimumCount.length() > 0 && !repeteMinimumCount.equals(".")) {
							if (!ObtainMarksEditTXT.getText().toString()
									.equals("")
									&& !GraceMarksEditTXT.getText().toString()
											.equals("")
									&& !ObtainMarksEditTXT.getText().toString()
											.equals("-")
									&& !ObtainMarksEditTXT.getText().toString()
											.equals("-1")
									&& !GraceMarksEditTXT.getText().toString()
											.equals("")
									&& !GraceMarksEditTXT.getText().toString()
											.equals("-")
									&& !GraceMarksEditTXT.getText().toString()
											.equals("-1")) {
								if (Float
										.parseFloat((s.toString())) > Float
										.parseFloat(p[position]
												.getQuantitativeHighestLevel()
												.toString())) {
									commonCode
											.showAlertDialog(
													getActivity(),
													"Error",
													"Please Enter Proper Grace Mark");
									commonCode
											.setErrorMsg1(
													"Max="
															+ Float.parseFloat(p[position]
																	.getQuantitativeHighestLevel()
																	.toString()),
													GraceMarksEditTXT);
									p[position].setGraceMarks(GraceMarksEditTXT
											.getText().toString());
								}

								else if (Float.parseFloat(p[position]
										.getQuantitativeHighestLevel()
										.toString()) < Float
										.parseFloat(s.toString())
										+ Float.parseFloat(ObtainMarksEditTXT
												.getText().toString())) {
									GraceMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.selectorfileforerrorofaddstudentmark));
									GraceMarksEditTXT.setFocusable(true);
									p[position].setGraceMarks(GraceMarksEditTXT
											.getText().toString());
									commonCode
											.setErrorMsg1(
													"Max="
															+ (Float.parseFloat(p[position]
																	.getQuantitativeHighestLevel()
																	.toString()) - Float
																	.parseFloat(ObtainMarksEditTXT
																			.getText()
																			.toString())),
													GraceMarksEditTXT);

								} else {
									GraceMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.addstudentmarkedittextselectorfiletrue));
									p[position].getGraceMarks();

									ObtainMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.addstudentmarkedittextselectorfiletrue));
									p[position].setGraceMarks(GraceMarksEditTXT
											.getText().toString());
								}

							}

							if (ObtainMarksEditTXT.getText().toString()
									.equals("")
									&& ObtainMarksEditTXT.getText().toString()
											.equals("")) {
								Toast.makeText(getActivity(),
										"Blank not allow:", Toast.LENGTH_LONG)
										.show();
							}

							// With no usable score, only the grace mark is checked against the
							// highest level. The score field's text, which may be empty, is copied
							// into p only when the grace fits.
							if (ObtainMarksEditTXT.getText().toString()
									.equals("")
									|| ObtainMarksEditTXT.getText().toString()
											.equals("-")
									|| ObtainMarksEditTXT.getText().toString()
											.equals("-1")) {
								p[position].setGraceMarks(GraceMarksEditTXT
										.getText().toString());
								if (Float.parseFloat(p[position]
										.getQuantitativeHighestLevel()
										.toString()) >= Float.parseFloat(s
										.toString())) {
									GraceMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.addstudentmarkedittextselectorfiletrue));
									p[position]
											.setQuantitativeScore(ObtainMarksEditTXT
													.getText().toString());
								} else {
									GraceMarksEditTXT
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.selectorfileforerrorofaddstudentmark));
									GraceMarksEditTXT.setFocusable(true);
								}
							}
						} else {
							p[position].setGraceMarks("");
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

				// Checking Absent writes the absent placeholders into p and disables both inputs.
				// setChecked does not fire the Exempt box's click listener, so this branch also
				// clears the exempt flag itself. Unchecking resets score and grace in p to "0" and
				// enables the inputs, but leaves their old text until the user edits them.
				absentChkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (absentChkBox.isChecked()) {
							ObtainMarksEditTXT.setEnabled(false);
							GraceMarksEditTXT.setEnabled(false);
							exmptChkBox.setChecked(false);
							p[position].setPassStatus("Absent");
							p[position].setGraceMarks("0");
							p[position].setTotalMarks("0");
							p[position].setQuantitativeScore("AB");
							p[position].setAbsent("Absent");
							p[position].setExampt(" ");
							p[position].setQuantitativePercentage("0");
							p[position].setQuantitativeGrade("");
						} else {
							ObtainMarksEditTXT.setEnabled(true);
							GraceMarksEditTXT.setEnabled(true);
							p[position].setPassStatus("");
							p[position].setGraceMarks("0");
							p[position].setTotalMarks("0");
							p[position].setQuantitativeScore("0");
							p[position].setExampt(" ");
							p[position].setAbsent("Present");
							p[position].setQuantitativePercentage("0");
							p[position].setQuantitativeGrade("");
						}
					}
				});

				// Same pattern as the Absent box, with "EX" as the score placeholder and the
				// absent flag cleared.
				exmptChkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (exmptChkBox.isChecked()) {
							ObtainMarksEditTXT.setEnabled(false);
							GraceMarksEditTXT.setEnabled(false);
							absentChkBox.setChecked(false);
							p[position].setPassStatus("Exampt");
							p[position].setGraceMarks("0");
							p[position].setTotalMarks("0");
							p[position].setQuantitativeScore("EX");
							p[position].setExampt("Exampted");
							p[position].setAbsent(" ");
							p[position].setQuantitativePercentage("0");
							p[position].setQuantitativeGrade("");
						} else {
							ObtainMarksEditTXT.setEnabled(true);
							GraceMarksEditTXT.setEnabled(true);
							p[position].setPassStatus("");
							p[position].setGraceMarks("0");
							p[position].setTotalMarks("0");
							p[position].setQuantitativeScore("0");
							p[position].setExampt("NotExamptd");
							p[position].setAbsent(" ");
							p[position].setQuantitativePercentage("0");
							p[position].setQuantitativeGrade("");
						}
					}
				});
				CLL1.addView(lblStudentNameTXT);
				CLL1.addView(StudentNameTXT);
				CLL2.addView(lblStudentRollNoTXT);
				CLL2.addView(StudentRollNoTXT);
				CLL3.addView(absentChkBox);
				CLL3.addView(exmptChkBox);

				CLL5.addView(lblObtainedMark);
				CLL5.addView(lblGressMark);

				CLL4.addView(ObtainMarksEditTXT);
				CLL4.addView(GraceMarksEditTXT);
				MLL[i] = new LinearLayout(getActivity());
				MLL[i].setId(i + 13000);
				MLL[i].setOrientation(LinearLayout.VERTICAL);
				MLL[i].setBackgroundColor(android.R.color.white);
				MLL[i].setLayoutParams(param);
				MLL[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.selectorfileformllofaddstudentexammark));
				param.setMargins(5, 5, 5, 5);
				MLL[i].addView(CLL1);
				MLL[i].addView(CLL2);
				MLL[i].addView(CLL3);
				MLL[i].addView(CLL5);
				MLL[i].addView(CLL4);
				activity_add_studentmaiLayout.addView(MLL[i]);
			}
		}
	}

	/**
	 * Asks the service for the exam's students, caches every returned row, then re-renders from
	 * the cache. The progress dialog is opened in onPreExecute and closed in onPostExecute.
	 */
	private class GetStudentsForExamAssesment extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {
				JSONObject localjsonobject = new JSONObject();
				localjsonobject.put("IMEI", strIME);// IMEI
				localjsonobject.put("SessionId", SessionId);// SessionId
				localjsonobject.put("InstituteId", InstituteId);// InstituteId
				localjsonobject.put("strExamId", ExamID);

				// The request body is a JSON object with the session fields and strExamId. An
				// exception here leaves response null.
				response = commonCode.makeHTTPRequest(VerifierURLverifer
						+ "GetStudentsForExamAssesment",
						localjsonobject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String resultResponse) {
			String jsonstring = null;
			super.onPostExecute(resultResponse);

			try {
				// refresh is null until the menu is created; the surrounding catch absorbs that
				// case when a load finishes first.
				if (dialog != null) {
					dialog.dismiss();
					refresh.setActionView(null);
				}
			} catch (Exception e) {

			}

			arraymap.clear();

			// makeHTTPRequest reports a timeout by returning this exact text instead of a response
			// body.
			if (!resultResponse.equals("TimeOut Exception")) {

				try {
					JSONObject json1 = new JSONObject(resultResponse);
					// The payload sits in the "d" field as a string. When it reads "No records
					// found", nothing is cached or re-rendered, so the previous cards stay on
					// screen.
					jsonstring = json1.getString("d");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jsonstring != null && !jsonstring.equals("No records found")) {
					try {

						JSONObject obj = new JSONObject(resultResponse);
						JSONArray jsonlocalMainNode = null;

						// The check looks for the text anywhere in the raw response, before the
						// payload is parsed.
						if (!resultResponse.contains("Invalid Session")) {

							String notes = obj.getString("d");
							// The "d" string holds a JSON array encoded as text, so it is parsed a
							// second time.
							jsonlocalMainNode = new JSONArray(notes);
							for (int i = 0; i < jsonlocalMainNode.length(); i++) {
								JSONObject obj1 = null;
								try {
									obj1 = (JSONObject) jsonlocalMainNode
											.get(i);
									ContentValues dbvalues = new ContentValues();
									// The cache key is the three ids joined with no separator, for
									// example "12" + "7" + "305" gives "127305".
									// upDateStudentQuantitativeExamAssesment builds the key the
									// same way, so both address the same row.
									String StudentAssesmentID = obj1
											.getString("StudClassSubtQuantitativeExamAssId")
											+ obj1.getString("ExamID")
											+ obj1.getString("StudentId");
									dbvalues.put("StudentAssesmentID",
											StudentAssesmentID);
									dbvalues.put(
											"StudClassSubtQuantitativeExamAssId",
											obj1.getString("StudClassSubtQuantitativeExamAssId"));
									dbvalues.put("ExamID",
											obj1.getString("ExamID"));
									dbvalues.put("StudentId",
											obj1.getString("StudentId"));
									dbvalues.put("InstituteId",
											obj1.getString("InstituteId"));
									dbvalues.put(
											"QualitativeOrQuantitative",
											obj1.getString("QualitativeOrQuantitative"));
									dbvalues.put("QuantitativeScore",
											obj1.getString("QuantitativeScore"));
									dbvalues.put(
											"QuantitativePercentage",
											obj1.getString("QuantitativePercentage"));
									dbvalues.put("QuantitativeGrade",
											obj1.getString("QuantitativeGrade"));
									dbvalues.put("AssesmentCriteria",
											obj1.getString("AssesmentCriteria"));
									dbvalues.put("WeightedMarks",
											obj1.getString("WeightedMarks"));
									dbvalues.put("GraceMarks",
											obj1.getString("GraceMarks"));
									dbvalues.put("TotalMarks",
											obj1.getString("TotalMarks"));
									dbvalues.put("Description",
											obj1.getString("Description"));
									dbvalues.put("PassStatus",
											obj1.getString("PassStatus"));
									// The class and subject ids come from this fragment's
									// arguments, not from the response, so showStudentsFromDB's
									// lookup with those ids finds the rows stored here.
									dbvalues.put("CourseClassSubjectId",
											CourseClassSubjectId);
									dbvalues.put(
											"CourseUnitAssesmentUnitId",
											obj1.getString("CourseUnitAssesmentUnitId"));
									dbvalues.put(
											"QuantitativeHighestLevel",
											obj1.getString("QuantitativeHighestLevel"));
									dbvalues.put("QuantitativePassLevel",
											obj1.getString("QuantitativePassLevel"));
									dbvalues.put("CriteriaGroupId",
											obj1.getString("CriteriaGroupId"));
									dbvalues.put("GradeCriteriaId",
											obj1.getString("GradeCriteriaId"));
									dbvalues.put("UserId", UserId);
									dbvalues.put("RollNo",
											obj1.getString("RollNo"));
									// The display name is stored as first and last name joined by
									// one space.
									dbvalues.put("StudentName", obj1
											.getString("FirstName")
											+ " "
											+ obj1.getString("LastName"));
									dbvalues.put("CourseClassID", CourseClassID);

									// SQLiteDatabase.insert returns -1 on failure, for example
									// when the row already exists. The same values are then passed
									// to updateStudentQuantitativeExamAssesment instead.
									long rownum = db.insert(
											"StudentQuantitativeExamAssesment",
											null, dbvalues);
									if (rownum < 0) {

										dbhelper.updateStudentQuantitativeExamAssesment(dbvalues);

									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							showStudentsFromDB(ExamID, CourseClassID,
									CourseClassSubjectId);
						} else {
							commonCode.showSessionTimeoutDialog(getActivity(),
									sessionManagement);

						}
					} catch (Exception e) {
						e.printStackTrace();
						commonCode.writeToFile("AllAboutProductFragment",
								e.getMessage());
					}
				}
			} else {
				Toast.makeText(getActivity(), "Connection Time out",
						Toast.LENGTH_LONG).show();
			}

			super.onPostExecute(resultResponse);
		}
	}

	/**
	 * Uploads every element of p as the strings built by getAssesedStudent, under the key
	 * strStudentArray along with the session fields.
	 */
	private class InsertStudentsExamMarksAssesment extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			
			try {
				JSONArray strTempJSONArray = new JSONArray(
						Arrays.asList(getAssesedStudent()));
				JSONObject localjsonobject = new JSONObject();
				localjsonobject.put("IMEI", strIME);
				localjsonobject.put("SessionId", SessionId);
				localjsonobject.put("InstituteId", InstituteId);
				localjsonobject.put("strStudentArray", strTempJSONArray);
				response = commonCode.makeHTTPRequest(VerifierURLverifer
						+ "InsertStudentsExamMarksAssesment",
						localjsonobject.toString());
			} catch (Exception e) {
				e.printStackTrace();

			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (dialog != null) {
				dialog.dismiss();
			}
			// The result is matched by substring. Any response containing neither phrase shows no
			// message at all.
			if (result.contains("Marks Added Successfully")) {
				commonCode.showAlertDialog(getActivity(), "Successfull",
						"Marks submitted Successfully");
			}

			if (result.contains("Invalid Session!")) {
				commonCode.showAlertDialog(getActivity(), "Error",
						"Please try Again:");

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Joins twelve fields of each student with the separator "newcol". Their order is the format
	 * the upload and the pending job both carry, so fields must not be reordered. A null field
	 * becomes the text "null" through string concatenation. p must be non-null.
	 */
	public String[] getAssesedStudent() {
		String studAttResult[] = new String[p.length];
		for (int i = 0; i < p.length; i++) {
			studAttResult[i] = p[i].StudentId + "newcol" + p[i].ExamID
					+ "newcol" + p[i].InstituteId + "newcol"
					+ p[i].StudClassSubtQuantitativeExamAssId + "newcol"
					+ p[i].QuantitativeScore + "newcol" + p[i].GraceMarks
					+ "newcol" + p[i].CriteriaGroupId + "newcol" + p[i].Absent
					+ "newcol" + p[i].Exampt + "newcol"
					+ p[i].QuantitativeHighestLevel + "newcol"
					+ p[i].QuantitativePassLevel + "newcol"
					+ p[i].CourseClassSubjectId;

		}

		return studAttResult;
	}

	/**
	 * Queues the same payload offline. The full roster goes into StudentAssesmentPendingJob as
	 * JSON, keyed by exam, class, subject and user ids joined together. A marker row with
	 * EventStatus "Pending" is added to Pending_Batctjobs.
	 */
	public void StoreAsessedStudentInDB() {
		JSONObject localjsonobject = new JSONObject();
		try {
			String[] studAttResult = getAssesedStudent();
			JSONArray strTempJSONArray = new JSONArray(
					Arrays.asList(studAttResult));
			localjsonobject.put("strStudentArray", strTempJSONArray);
			String EntityID = ExamID + CourseClassID + CourseClassSubjectId
					+ UserId;
			String AssesmentEntityID = ExamID + UserId;
			ContentValues dbvalues = new ContentValues();
			dbvalues.put("AssesmentEntityID", AssesmentEntityID);
			dbvalues.put("EntityID", EntityID);
			dbvalues.put("UserId", UserId);
			dbvalues.put("AsessmentDetails", localjsonobject.toString());
			dbvalues.put("ExamID", ExamID);
			dbvalues.put("ExamShortName", "");
			dbvalues.put("ClassCourseId", CourseClassID);
			dbvalues.put("CourseClassSubjectID", CourseClassSubjectId);
			long rownum = db.insert("StudentAssesmentPendingJob", null, dbvalues);
			// When the insert fails, for example because a pending job for this key already
			// exists, the same values go to UpdateStudentAssesmentPendingJob.
			if (rownum <= 0) {

				dbhelper.UpdateStudentAssesmentPendingJob(dbvalues);

			}
			dbvalues = new ContentValues();
			dbvalues.put("EntityID", EntityID);
			dbvalues.put("EntityType", "StudentExamAssesment");
			dbvalues.put("ClassCourseId", CourseClassID);
			dbvalues.put("InstituteId", InstituteId);
			dbvalues.put("Date", "");
			dbvalues.put("UserId", UserId);
			dbvalues.put("CourseSubjectPlanActivityId", CourseClassSubjectId);
			dbvalues.put("EventStatus", "Pending");
			dbvalues.put("className", "");
			dbvalues.put("subjectName", "");
			db.insert("Pending_Batctjobs", null, dbvalues);
		} catch (Exception ex) {
			// Any failure is only printed; the user gets no message that queuing failed.
			ex.printStackTrace();
		}

	}

	/**
	 * Returns false at the first student with an empty score, or whose score, plus grace when
	 * present, exceeds QuantitativeHighestLevel. Example: highest 50, score 48, grace 5 fails
	 * because 50 < 53. Along the way it writes "-1" into p for empty grace marks, and those values
	 * are then saved and uploaded.
	 */
	public boolean ValidateStudent() {
		boolean flag = true;
		for (int i = 0; i < p.length; i++) {
			if (p[i].getExampt().equals("Exampt")) {
				p[i].setQuantitativeScore("EX");
				p[i].setAbsent("Present");
			}
			if (p[i].getAbsent().equals("Absent")) {
				p[i].setQuantitativeScore("AB");

			}
			// Absent and exempted rows carry "AB" or "EX" with grace "0", so parsing the score
			// throws NumberFormatException. The inner catch swallows it and the row passes.
			try {
				if (!p[i].getGraceMarks().toString().equals("")
						&& !p[i].getGraceMarks().toString().equals("-1")
						&& !p[i].getQuantitativeScore().equals("")) {
					try {

						if (Float.parseFloat(p[i].getQuantitativeHighestLevel()
								.toString()) < Float.parseFloat(p[i]
								.getQuantitativeScore().toString())
								+ Float.parseFloat(p[i].getGraceMarks()
										.toString()))
						{
							return false;
						}
					} catch (NumberFormatException ex) {
						ex.printStackTrace();

						
					}
				} else {
					// This branch is also taken when grace is already "-1", so only the score is
					// checked against the highest level.
					if (p[i].getGraceMarks().toString().equals("")) {
						p[i].setGraceMarks("-1");
					}

					if (p[i].getQuantitativeScore().equals("")) {
						return false;
					}
					if (Float.parseFloat(p[i].getQuantitativeHighestLevel()
							.toString()) < Float.parseFloat(p[i]
							.getQuantitativeScore().toString())) {
						return false;
					}
				}

			} catch (NumberFormatException ex) {

				ex.printStackTrace();
			}
		}
		return flag;

	}

	/**
	 * Writes each student's score, grace and description into the cache row found by the composite
	 * key. The ContentValues object is reused, but every pass overwrites the same four keys, so no
	 * values carry over between students.
	 */
	public void upDateStudentQuantitativeExamAssesment() {
		ContentValues cvalue = new ContentValues();
		for (int i = 0; i < p.length; i++) {
			String StudentAssesmentID = p[i]
					.getStudClassSubtQuantitativeExamAssId()
					+ p[i].getExamID() + p[i].getStudentId();
			cvalue.put("StudentAssesmentID", StudentAssesmentID);
			cvalue.put("QuantitativeScore", p[i].getQuantitativeScore());
			cvalue.put("GraceMarks", p[i].getGraceMarks());
			cvalue.put("Description", p[i].getDescription());
			dbhelper.UpdateStudentQuantitativeExamAssesment1(cvalue);

		}
	}

}
