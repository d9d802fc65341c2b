/*
 * Shows one subject's attendance for a month as a calendar grid, coloring each date by the lecture
 * and presence counts stored for it. onCreateView loads the session user and opens the local
 * database. When arguments are supplied, it copies them into a report object through getparsedata,
 * which also sets the shared month, year, subject name and subject id fields, and then draws the
 * grid. Tapping the month name picks another month, which travels through the activity preferences
 * to an AsyncTask that fetches the report from the server, saves each subject row in the
 * studentAttendanceReport table and redraws from the database through ParseDataToP. Tapping a date
 * opens GetLectureActivitiesOfDay for that day.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAttendenceStudentDetailsfragment extends Fragment {
	
	TextView myAttendance_Year,myAttendance_Month;
	LinearLayout myAttendance_ActivityLinearLayout,myAttendance_Monthwise_reportLayout,myAttendance_selectLinearlayout;
	CommonCode commonCode=new CommonCode();
	HashMap<String,String>user=new HashMap<String, String>();
	/**
	 * Session values come from SessionManagement in onCreateView. getparsedata then overwrites
	 * strYear, strMonth, strSubName and strCourseUnitSubjectId from the arguments, and the month
	 * picker overwrites strMonth again. Together these fields choose which rows the database query
	 * and the server request use.
	 */
	String UserId = "",InstituteId = "",struserType = "",DisplayName = "",strDesignation = "",SessionId="",strYear,strCourseUnitSubjectId,strIME="",strMonth;
	/**
	 * onCreateView replaces this with the helper from commonCode.getdbhelper before any query
	 * runs, so every database call below goes through that instance.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());

	URLLinks url = new URLLinks();
	/**
	 * Base address; doInBackground appends the request method name to it.
	 */
	String VerifierURLverifer = url.VerifierURLverifer;
	/**
	 * Writable handle opened in onCreateView and used by onPostExecute to insert downloaded report
	 * rows.
	 */
	SQLiteDatabase db;
	IsConnectivity connectivity;

	public MyAttendenceStudentDetailsfragment() {

	}


	Bundle args;
	String comeFrom,strSubName;

	/**
	 * Shared between onPreExecute, which creates and shows it, and onPostExecute, which dismisses
	 * it when it is not null.
	 */
	ProgressDialog dialog;
	SessionManagement sessionManagement;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.my_attendance, container,
				false);
		// Reads the saved login details; HashMap.get gives null for any key the map lacks, so a
		// missing entry leaves the matching field null.
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		connectivity=new IsConnectivity(getActivity());
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear= user.get("YEAR");
		strIME= user.get("IMEI");
		SessionId= user.get("SESSIONID");
		// Both flags are written to the activity's private preferences with commit, which writes
		// synchronously before the view is built.
		SharedPreferences pref = getActivity().getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor edt=pref.edit();
		edt.putString("Attandance","Attendance");
		edt.commit();
		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory()
		{
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
				return null;
			}
		};
		SharedPreferences pref1 = getActivity().getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor edt1=pref1.edit();
		edt1.putString("Comefrom","MyAttendenceStudentDetailsfragment");
		edt1.commit();
		// The helper must be set before getWritableDatabase and before ParseDataToP queries
		// through it.
		dbhelper=commonCode.getdbhelper(getActivity());
		db=dbhelper.getWritableDatabase();
		myAttendance_Year=(TextView)rootView.findViewById(R.id.myAttendance_Year);
		myAttendance_Month=(TextView)rootView.findViewById(R.id.myAttendance_Month);
		myAttendance_ActivityLinearLayout=(LinearLayout)rootView.findViewById(R.id.myAttendance_ActivityLinearLayout);
		myAttendance_Monthwise_reportLayout=(LinearLayout)rootView.findViewById(R.id.myAttendance_Monthwise_reportLayout);
		myAttendance_selectLinearlayout=(LinearLayout)rootView.findViewById(R.id.myAttendance_selectLinearlayout);
		// The selection row stays hidden, so month changes come only from tapping the month name
		// inside the grid.
		myAttendance_selectLinearlayout.setVisibility(View.GONE);
		// Without arguments no report is parsed and the grid area stays empty.
		Bundle args = getArguments();
		if(args!=null)
		{
			// Must run before drawing. Besides building the report, it sets strMonth, strYear,
			// strSubName and strCourseUnitSubjectId, which ParseDataToP and its blank fallback
			// rely on after a month change.
			PattendanceReport PattendanceReport=getparsedata(args,strSubName);
			show_Attendance_ReportBy_LectureWise(PattendanceReport);
		}
		return rootView;
	}

	/**
	 * Builds the report from the local table for the current strMonth and strCourseUnitSubjectId.
	 * Each row's AttData value is a JSON object whose keys map onto the report fields, with
	 * CourseSubjectPlanActivityId going to CourseplanActivityId and TotalLectureAttendant to
	 * TotalLectureattended. A new object is created for every row, so the returned report carries
	 * the last row handled. A row whose JSON throws partway keeps only the fields assigned before
	 * the exception.
	 */
	public PattendanceReport ParseDataToP() {

		// The query is keyed by the fields UserId, strMonth and strCourseUnitSubjectId, so
		// strMonth must already hold the month to show.
		ArrayList<HashMap<String, String>> arrMap = dbhelper.getStudentAttendanceReport(UserId, strMonth, null, strCourseUnitSubjectId,null);
		PattendanceReport PattendanceReport = null;

		try {
			if (arrMap != null && arrMap.size() > 0) {
				PattendanceReport = new PattendanceReport();
				for (int i = 0; i < arrMap.size(); i++) {
					try {
						// getString throws JSONException for any missing key; the inner catch logs
						// it and moves on to the next row.
						JSONObject jsonObject = new JSONObject(arrMap.get(i).get("AttData").toString());
						PattendanceReport = new PattendanceReport();
						PattendanceReport.CourseUnitSubjectId = arrMap.get(i).get("CourseUnitSubjectId").toString();
						PattendanceReport.AttendanceType = jsonObject.getString("AttendanceType");
						PattendanceReport.ClassAttendenceThreshold = jsonObject.getString("ClassAttendenceThreshold");
						PattendanceReport.InstituteId = jsonObject.getString("InstituteId");
						PattendanceReport.CourseClassId = jsonObject.getString("CourseClassId");
						PattendanceReport.CourseplanActivityId = jsonObject.getString("CourseSubjectPlanActivityId");
						PattendanceReport.CourseSubjectCode = jsonObject.getString("CourseSubjectCode");
						PattendanceReport.Description = jsonObject.getString("Description");
						PattendanceReport.Month = jsonObject.getString("Month");
						PattendanceReport.ShortDisplayNAme = jsonObject.getString("ShortDisplayName");
						PattendanceReport.StudentId = jsonObject.getString("StudentId");
						PattendanceReport.summaryId = jsonObject.getString("SummaryId");
						PattendanceReport.Year = jsonObject.getString("Year");
						PattendanceReport.Day_1 = jsonObject.getString("1_Day");
						PattendanceReport.Day_2 = jsonObject.getString("2_Day");
						PattendanceReport.Day_3 = jsonObject.getString("3_Day");
						PattendanceReport.Day_4 = jsonObject.getString("4_Day");
						PattendanceReport.Day_5 = jsonObject.getString("5_Day");
						PattendanceReport.Day_6 = jsonObject.getString("6_Day");
						PattendanceReport.Day_6 = jsonObject.getString("6_Day");
						PattendanceReport.Day_7 = jsonObject.getString("7_Day");
						PattendanceReport.Day_8 = jsonObject.getString("8_Day");
						PattendanceReport.Day_9 = jsonObject.getString("9_Day");
						PattendanceReport.Day_10 = jsonObject.getString("10_Day");
						PattendanceReport.Day_11 = jsonObject.getString("11_Day");
						PattendanceReport.Day_12 = jsonObject.getString("12_Day");
						PattendanceReport.Day_13 = jsonObject.getString("13_Day");
						PattendanceReport.Day_14 = jsonObject.getString("14_Day");
						PattendanceReport.Day_15 = jsonObject.getString("15_Day");
						PattendanceReport.Day_16 = jsonObject.getString("16_Day");
						PattendanceReport.Day_17 = jsonObject.getString("17_Day");
						PattendanceReport.Day_18 = jsonObject.getString("18_Day");
						PattendanceReport.Day_19 = jsonObject.getString("19_Day");
						PattendanceReport.Day_20 = jsonObject.getString("20_Day");
						PattendanceReport.Day_21 = jsonObject.getString("21_Day");
						PattendanceReport.Day_22 = jsonObject.getString("22_Day");
						PattendanceReport.Day_23 = jsonObject.getString("23_Day");
						PattendanceReport.Day_24 = jsonObject.getString("24_Day");
						PattendanceReport.Day_25 = jsonObject.getString("25_Day");
						PattendanceReport.Day_26 = jsonObject.getString("26_Day");
						PattendanceReport.Day_27 = jsonObject.getString("27_Day");
						PattendanceReport.Day_28 = jsonObject.getString("28_Day");
						PattendanceReport.Day_29 = jsonObject.getString("29_Day");
						PattendanceReport.Day_30 = jsonObject.getString("30_Day");
						PattendanceReport.Day_31 = jsonObject.getString("31_Day");
						PattendanceReport.TotalLectureTaken = jsonObject.getString("TotalLectureTaken");
						PattendanceReport.TotalLectureattended = jsonObject.getString("TotalLectureAttendant");
						PattendanceReport.AttendenceThreshold = jsonObject.getString("AttendenceThreshold");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			// Reached when the query returned null or no rows. A blank report takes its subject
			// name, year and month from the fields, so the grid still draws the chosen month, with
			// empty day strings that it treats as no lecture.
			if (PattendanceReport == null) {
				PattendanceReport = new PattendanceReport();
				PattendanceReport.AttendanceType = "";
				PattendanceReport.InstituteId = "";
				PattendanceReport.CourseClassId = "";
				// Stays "0" rather than empty and is forwarded unchanged to the day view by
				// getattadata1.
				PattendanceReport.CourseplanActivityId = "0";
				PattendanceReport.CourseSubjectCode = "";
				PattendanceReport.Description = strSubName;
				PattendanceReport.ShortDisplayNAme = "";
				PattendanceReport.StudentId = "";
				PattendanceReport.summaryId = "";
				PattendanceReport.Year = strYear;
				PattendanceReport.Month = strMonth;
				PattendanceReport.Day_1 = "";
				PattendanceReport.Day_2 = "";
				PattendanceReport.Day_3 = "";
				PattendanceReport.Day_4 = "";
				PattendanceReport.Day_5 = "";
				PattendanceReport.Day_6 = "";
				PattendanceReport.Day_7 = "";
				PattendanceReport.Day_8 = "";
				PattendanceReport.Day_9 = "";
				PattendanceReport.Day_10 = "";
				PattendanceReport.Day_11 = "";
				PattendanceReport.Day_12 = "";
				PattendanceReport.Day_13 = "";
				PattendanceReport.Day_14 = "";
				PattendanceReport.Day_15 = "";
				PattendanceReport.Day_16 = "";
				PattendanceReport.Day_17 = "";
				PattendanceReport.Day_18 = "";
				PattendanceReport.Day_19 = "";
				PattendanceReport.Day_20 = "";
				PattendanceReport.Day_21 = "";
				PattendanceReport.Day_22 = "";
				PattendanceReport.Day_23 = "";
				PattendanceReport.Day_24 = "";
				PattendanceReport.Day_25 = "";
				PattendanceReport.Day_26 = "";
				PattendanceReport.Day_27 = "";
				PattendanceReport.Day_28 = "";
				PattendanceReport.Day_29 = "";
				PattendanceReport.Day_30 = "";
				PattendanceReport.Day_31 = "";
				PattendanceReport.TotalLectureTaken = "";
				PattendanceReport.TotalLectureattended = "";
				PattendanceReport.AttendenceThreshold = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return PattendanceReport;

	}

	/**
	 * Copies the fragment arguments into a new report and records the subject id, name, year and
	 * month in the fragment fields for later reloads. Bundle.getString returns null for absent
	 * keys, so a missing value becomes null instead of failing. An exception in the outer block
	 * leaves the remaining fields unset, and the partly filled report is still returned.
	 */
	public PattendanceReport getparsedata(Bundle args,String subjectName)
    {
        PattendanceReport Patte = new PattendanceReport();
        try
		{
            Patte.CourseUnitSubjectId = args.getString("CourseUnitSubjectId");
			strCourseUnitSubjectId= args.getString("CourseUnitSubjectId");
            Patte.summaryId = args.getString("summaryId");
            Patte.CourseClassId = args.getString("CourseClassId");
            Patte.StudentId = args.getString("StudentId");
            Patte.InstituteId = args.getString("InstituteId");
            Patte.CourseplanActivityId = args.getString("CourseplanActivityId");
            Patte.ShortDisplayNAme = args.getString("ShortDisplayNAme");
            Patte.CourseSubjectCode = args.getString("CourseSubjectCode");
            Patte.Description = args.getString("Description");
			strSubName= args.getString("Description");
            Patte.AttendanceType = args.getString("AttendanceType");
            Patte.TotalLectureTaken = args.getString("TotalLectureTaken");
            Patte.AttendenceThreshold = args.getString("AttendenceThreshold");
            Patte.Year = args.getString("Year");
			strYear= args.getString("Year");
			// Holds the month as the caller's string, the same form used as the filter in
			// ParseDataToP and as the Month field of the server request.
			strMonth= args.getString("Month");
            Patte.Month = args.getString("Month");

        // The day values sit in their own try, so a failure there keeps the header fields already
        // copied.
        try
		{
			Patte.Day_1 = args.getString("1_Day");
			Patte.Day_2 = args.getString("2_Day");
			Patte.Day_3 = args.getString("3_Day");
			Patte.Day_4 = args.getString("4_Day");
			Patte.Day_5 = args.getString("5_Day");
			Patte.Day_6 = args.getString("6_Day");
			Patte.Day_7 = args.getString("7_Day");
			Patte.Day_8 = args.getString("8_Day");
			Patte.Day_9 = args.getString("9_Day");
			Patte.Day_10 = args.getString("10_Day");
			Patte.Day_11 = args.getString("11_Day");
			Patte.Day_12 = args.getString("12_Day");
			Patte.Day_13 = args.getString("13_Day");
			Patte.Day_14 = args.getString("14_Day");
			Patte.Day_15 = args.getString("15_Day");
			Patte.Day_16 = args.getString("16_Day");
			Patte.Day_17 = args.getString("17_Day");
			Patte.Day_18 = args.getString("18_Day");
			Patte.Day_19 = args.getString("19_Day");
			Patte.Day_20 = args.getString("20_Day");
			Patte.Day_21 = args.getString("21_Day");
			Patte.Day_22 = args.getString("22_Day");
			Patte.Day_23 = args.getString("23_Day");
			Patte.Day_24 = args.getString("24_Day");
			Patte.Day_25 = args.getString("25_Day");
			Patte.Day_26 = args.getString("26_Day");
			Patte.Day_27 = args.getString("27_Day");
			Patte.Day_28 = args.getString("28_Day");
			Patte.Day_29 = args.getString("29_Day");
			Patte.Day_30 = args.getString("30_Day");
			Patte.Day_31 = args.getString("31_Day");
		}
		catch (Exception ex)
		{

		}

        } catch (Exception ex)
		{

        }
        return Patte;
    }
    /**
     * Rebuilds the calendar. It clears the layout, then adds the subject name, a clickable month
     * name, a weekday header row and six date rows. The first date row starts with blank cells up
     * to the weekday of the 1st. Later rows hold up to seven dates each and stop adding cells past
     * the month's last day. A non-numeric Year or Month throws before anything is added, and the
     * outer catch logs it.
     */
    public void show_Attendance_ReportBy_LectureWise(PattendanceReport PattendanceReport) {
		myAttendance_Monthwise_reportLayout.removeAllViews();
		try{

			// Month of the report

			int year = Integer.parseInt(PattendanceReport.Year);
			// Report months are 1-based while Calendar.MONTH is 0-based, so "3" becomes 2, which
			// is March.
			int month = Integer.parseInt(PattendanceReport.Month) - 1;
			Calendar cal =new GregorianCalendar();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			// Pinning the day to 1 makes DAY_OF_WEEK below give the weekday of the 1st. Without
			// it, today's day of month could roll the date into the next month, for example the
			// 31st in a 30-day month.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
			// Full month name in the default locale, shown as the clickable title.
			String monthName = month_date.format(cal.getTime());
			// Number of blank cells before the 1st. Calendar counts Sunday as 1, so a month
			// starting on Wednesday (4) gets 3 blanks, which lines up with the header that starts
			// on Sunday.
			int fisrtdayofMonth = cal.get(Calendar.DAY_OF_WEEK)-1;
			int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			// Last day of the month, for example 28 or 29 for February; the later rows add no
			// cells after it.
			int maxdate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

			// Weak day 7 textview

			LinearLayout.LayoutParams TVParams = new LinearLayout.LayoutParams(65,80);
			// Each day cell is 65 by 80 pixels with a 1 pixel margin on every side.
			TVParams.setMargins(1, 1, 1, 1);
			LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			myLayoutParams.leftMargin =1;
			myLayoutParams.topMargin =1;
			myLayoutParams.rightMargin =1;
			myLayoutParams.bottomMargin =1;

			//SubjectName View

			TextView TVSubjectName = new TextView(getActivity());
			// Title row holding the subject name from Description.
			TVSubjectName.setLayoutParams(myLayoutParams);
			TVSubjectName.setId(123456);
			TVSubjectName.setText(PattendanceReport.Description);
			TVSubjectName.setTypeface(Typeface.DEFAULT_BOLD);
			TVSubjectName.setGravity(Gravity.CENTER);
			TVSubjectName.setTextColor(getActivity().getResources().getColor(android.R.color.black));
			TVSubjectName.setTextSize(15f);
			myAttendance_Monthwise_reportLayout.addView(TVSubjectName);
			myAttendance_Monthwise_reportLayout.setBackgroundResource(R.drawable.online_exam_details_layout_style);

			// Monthname

			LinearLayout.LayoutParams myLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			myLayoutParams1.leftMargin =1;
			myLayoutParams1.topMargin =1;
			myLayoutParams1.rightMargin =1;
			myLayoutParams1.bottomMargin =1;
			TextView monthname = new TextView(getActivity());
			monthname.setLayoutParams(myLayoutParams1);
			monthname.setId(12345634);
			monthname.setText(PattendanceReport.Description);
			monthname.setTypeface(Typeface.DEFAULT_BOLD);
			monthname.setGravity(Gravity.CENTER);
			monthname.setTextColor(getActivity().getResources().getColor(android.R.color.holo_blue_dark));
			monthname.setTextSize(15f);
			// The month name replaces the Description text set a few lines above.
			monthname.setText(monthName);
			// Tapping the month name opens a single-choice list of twelve months. Choosing one
			// stores its number and, when the network is available, reloads the report for it.
			monthname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
					builderSingle.setTitle("Select Month");
					final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
					arrayAdapter.add("Jan");
					arrayAdapter.add("Feb");
					arrayAdapter.add("Mar");
					arrayAdapter.add("April");
					arrayAdapter.add("May");
					arrayAdapter.add("Jun");
					arrayAdapter.add("Jul");
					arrayAdapter.add("Aug");
					arrayAdapter.add("Sapt");
					arrayAdapter.add("Oct");
					arrayAdapter.add("Nov");
					arrayAdapter.add("Dec");
					builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// which is the 0-based position in the list, so the fourth entry
							// (which 3) is stored as month "4".
							String strMont1 = String.valueOf(which + 1);
							myAttendance_Month.setText(arrayAdapter.getItem(which));
							SharedPreferences pref = getActivity().getPreferences(Activity.MODE_PRIVATE);
							SharedPreferences.Editor edt = pref.edit();
							// onPreExecute reads this preference back, and it is the only path by
							// which the choice reaches strMonth.
							edt.putString("selected_month", strMont1);
							edt.commit();
							// Without a network the label changes but no reload happens, and the
							// grid keeps showing the previous month.
							if (connectivity.hasNetwork()) {
								new getstudentattendanceReportbyYearAndMonth().execute();
							}

						}
					});
					builderSingle.show();
				}
			});
			myAttendance_Monthwise_reportLayout.addView(monthname);
			myAttendance_Monthwise_reportLayout.setBackgroundResource(R.drawable.online_exam_details_layout_style);

			//  Weekday Row

			LinearLayout lLayout[] = new LinearLayout[7];
			// Header labels start on Sunday, matching the blank-cell offset computed from
			// DAY_OF_WEEK.
			String wday[]={"Su","Mo","Tu","We","Th","Fr","Sa"};
			try{
				// Running date shared by all rows. It advances once per date cell, including the
				// cells past maxdate in later rows.
				int date=1;
				// Six date rows fill indices 1 to 6 of lLayout, and index 0 holds the header. The
				// five rows after the first cover 35 dates, which is enough when the 1st falls on
				// a Saturday and only one date fits in the first row.
				for(int weak=1;weak<7;weak++){
					// The header row is built once, just before the first date row.
					if(weak==1)
					{
						lLayout[0] = new LinearLayout(getActivity());
						lLayout[0].setId(2000);
						lLayout[0].setOrientation(LinearLayout.HORIZONTAL);
						lLayout[0].setLayoutParams(myLayoutParams);
						lLayout[0].setGravity(Gravity.CENTER);
						for(int day=0;day<7;day++)
						{
							LinearLayout grandchildLL = new LinearLayout(getActivity());
							grandchildLL.setId(day + 1500);
							grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.myattandstudentdetailsweakdayselector));
							TextView tv1 = new TextView(getActivity());
							tv1.setId(day + 5000);
							tv1.setText(wday[day]);
							tv1.setTextColor(getActivity().getResources().getColor(R.color.weakdays));
							tv1.setBackgroundColor(getActivity().getResources().getColor(R.color.satsundayback));
							// The Sunday and Saturday labels use the weekend color.
							if (day == 0) {
								tv1.setTextColor(getActivity().getResources().getColor(R.color.satsunday));
							}
							if (day == 6) {
								tv1.setTextColor(getActivity().getResources().getColor(R.color.satsunday));
							}
							tv1.setLayoutParams(TVParams);
							tv1.setTypeface(Typeface.DEFAULT_BOLD);
							tv1.setGravity(Gravity.CENTER);
							lLayout[0].setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
							grandchildLL.addView(tv1);
							lLayout[0].addView(grandchildLL);
						}
						myAttendance_Monthwise_reportLayout.addView(lLayout[0]);
					}
					lLayout[weak] = new LinearLayout(getActivity());
					lLayout[weak].setId(weak + 300);
					lLayout[weak].setOrientation(LinearLayout.HORIZONTAL);
					lLayout[weak].setLayoutParams(myLayoutParams);
					lLayout[weak].setGravity(Gravity.CENTER);
					if(weak==1){
						// Blank placeholders that shift date 1 under its weekday column.
						for(int j=0;j<fisrtdayofMonth;j++){
							LinearLayout grandchildLL = new LinearLayout(getActivity());
							grandchildLL.setId(j + 1500);
							grandchildLL.setLayoutParams(TVParams);
							TextView tv1 = new TextView(getActivity());
							tv1.setId(j+50);
							tv1.setText("");
							tv1.setTextColor(getActivity().getResources().getColor(android.R.color.secondary_text_dark));
							tv1.setLayoutParams(TVParams);
							tv1.setTypeface(Typeface.DEFAULT_BOLD);
							tv1.setGravity(Gravity.CENTER);
							grandchildLL.addView(tv1);
							lLayout[weak].addView(grandchildLL);
						}
						// Fills the rest of the first row; with 3 blanks it draws dates 1 to 4.
						for(int i=fisrtdayofMonth;i<7;i++){
							final  int dt=date;
							LinearLayout grandchildLL = new LinearLayout(getActivity());
							grandchildLL.setId(i + 1600);
							grandchildLL.setLayoutParams(TVParams);
							grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.attendance_student_list_layout_selector));
							int lect =0;
							int per =0;
							try
							{
								// The day's value packs two counts into its low and high byte
								String tempatt= PattendanceReport.getatt(date);
								// For example 770 (0x0302) gives lect 3 and per 2. A null,
								// non-numeric or missing value leaves both counts at 0, so the day
								// is drawn as having no lecture.
								per = Integer.parseInt(tempatt) & 0xff;
								lect=(Integer.parseInt(tempatt) & 0xff00) >> 8;
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
							TextView tv1 = new TextView(getActivity());
							tv1.setId(i+1000);
							tv1.setText(String.valueOf(date));
							// The Saturday column gets the weekend color, which the lecture
							// coloring below overrides when that day had lectures.
							if(i==6)
							{
								tv1.setTextColor(getActivity().getResources().getColor(R.color.satsunday));
							}
							// With lectures, the cell shows present if at least one was attended
							// and absent otherwise. With no lectures, it shows gray text on the
							// normal selector.
							if(lect>0)
						   {
							 if(per>0)
							 {
								 grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.student_attendence_report_present));
								 tv1.setTextColor(getActivity().getResources().getColor(android.R.color.white));
							 }
							 else
							 {
								 grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.student_attendance_report_absent));
								 tv1.setTextColor(getActivity().getResources().getColor(android.R.color.white));
							 }
							}
							else
							{
								tv1.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
								grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.attendance_student_list_layout_selector));
							}

							tv1.setLayoutParams(TVParams);
							tv1.setTypeface(Typeface.DEFAULT_BOLD);
							tv1.setGravity(Gravity.CENTER);
							final int lct = lect;
							final int pr =per;
							grandchildLL.addView(tv1);
							{
							// Every date cell opens the day view for its date, whether or not
							// lectures were recorded. dt captures the date because date keeps
							// changing.
							grandchildLL.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {

									int dayNumber =dt;
									if(lct>0) {
										String s="You Attended " + pr + " lecture out of " + lct;
										nextFragment(PattendanceReport, dt);
									}
									else
									  {
										nextFragment(PattendanceReport, dt);
									  }
								}
							});
						   }
							lLayout[weak].addView(grandchildLL);
							date++;
							// The Sunday cell gets the weekend color only when it had no lectures,
							// so the present and absent colors stay visible.
							if(i==0 && lect==0)
							{
								tv1.setTextColor(getActivity().getResources().getColor(R.color.satsunday));
							}
						}
						myAttendance_Monthwise_reportLayout.addView(lLayout[weak]);
					}
					else
					{

						// Rows after the first hold seven cells, with n equal to 1 for Sunday.
						for(int n=1;n<=7;n++) {
							final  int dt=date;
							final int lct;
							final int per;
							LinearLayout grandchildLL = new LinearLayout(getActivity());
							grandchildLL.setId(n+1600);
							grandchildLL.setLayoutParams(TVParams);
							grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.attendance_student_list_layout_selector));
							int lect =0;
							int per1 =0;
							try
							{
								String tempatt= PattendanceReport.getatt(date);
								per1 = Integer.parseInt(tempatt) & 0xff;
								lect=(Integer.parseInt(tempatt) & 0xff00) >> 8;
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}

							TextView tv1 = new TextView(getActivity());
							tv1.setId(n+500);

							if(lect>0)
							{
								if(per1>0)
								{
									grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.student_attendence_report_present));
									tv1.setTextColor(getActivity().getResources().getColor(android.R.color.white));
								}
								else
								{
									grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.student_attendance_report_absent));
									tv1.setTextColor(getActivity().getResources().getColor(android.R.color.white));
								}
							}
							else
							{
								tv1.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
								grandchildLL.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.attendance_student_list_layout_selector));
							}
							// Sunday first gets gray text; the check below then turns it to the
							// weekend color when there were no lectures.
							if(n==1){
								tv1.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
							}
							tv1.setLayoutParams(TVParams);
							tv1.setTypeface(Typeface.DEFAULT_BOLD);
							tv1.setGravity(Gravity.CENTER);
							// Dates past the month's end get a blank label.
							if(date<=maxdate){
								tv1.setText(String.valueOf(date));
							}
							else
								tv1.setText(" ");
							grandchildLL.addView(tv1);
							if(n==1 && lect==0)
							{
								tv1.setTextColor(getActivity().getResources().getColor(R.color.satsunday));
							}

							// Copied into final locals so the click listener can capture them.
							lct=lect;
							per=per1;
							grandchildLL.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {

									if(lct>0) {
										String s="You Attended " + per + "  lecture out of " + lct;
										nextFragment(PattendanceReport, dt);
									}
									else
									{
										nextFragment(PattendanceReport, dt);
									}
								}
							});
							// Only cells up to the last day are attached, so the final row is
							// shorter and any rows past the end stay empty.
							if(date<=maxdate){
								lLayout[weak].setGravity(Gravity.CENTER);
								lLayout[weak].addView(grandchildLL);

							}
							date++;

						}
						// Rows are added even when the month has already ended, so they appear as
						// empty rows.
						myAttendance_Monthwise_reportLayout.addView(lLayout[weak]);

					}
				}

			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Runs after drawing even when parsing failed, switching the screen from the activity list
		// to the grid.
		myAttendance_ActivityLinearLayout.setVisibility(View.GONE);
		myAttendance_Monthwise_reportLayout.setGravity(Gravity.CENTER);
		myAttendance_Monthwise_reportLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the day view for one date by replacing the frame_container content. The new fragment
	 * has just been created and is not yet added, so the transaction always goes on the back stack
	 * and Back returns to this calendar.
	 */
	public void nextFragment(PattendanceReport PattendanceReport,int day){

		Bundle b = getattadata1(PattendanceReport,day);
		// Pass the selected day's details to the next fragment
		Fragment fragment2 = new GetLectureActivitiesOfDay();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		fragment2.setArguments(b);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (!fragment2.isAdded()) {
			ft.addToBackStack(fragment2.getClass().getName());
		}

		ft.replace(R.id.frame_container, fragment2);
		ft.commit();

	}

	/**
	 * Arguments for the day view: the date as a string (day 7 gives "7"), plus the class,
	 * institute, plan activity, year and month taken from the report.
	 */
	public Bundle getattadata1(PattendanceReport PattendanceReport1,int day) {
		Bundle b=new Bundle();
		b.putString("Day"	,""+day);
		b.putString("CourseClassId"	,PattendanceReport1.CourseClassId);
		b.putString("InstituteId"	,PattendanceReport1.InstituteId);
		b.putString("CourseplanActivityId"	,PattendanceReport1.CourseplanActivityId);
		b.putString("Year"	,PattendanceReport1.Year);
		b.putString("Month"	,PattendanceReport1.Month);
		return b;
	}

	/**
	 * Month names from the month_names string array resource.
	 */
	public String[] getYearMonthName() {
		return getResources().getStringArray(R.array.month_names);
	}

	/**
	 * Reloads one month from the server. onPreExecute reads the chosen month into strMonth and
	 * shows a progress dialog. doInBackground posts the request off the main thread.
	 * onPostExecute, back on the main thread, saves the rows and redraws the grid from the
	 * database.
	 */
	public class getstudentattendanceReportbyYearAndMonth extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			SharedPreferences pref = getActivity().getPreferences(Activity.MODE_PRIVATE);
			// The default "0" applies only when no month is stored; the month picker writes a
			// value before it starts this task.
			strMonth= pref.getString( "selected_month","0");
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Request body built from the session values and the selected month. If a put fails,
			// the exception is logged and the partial object is still sent.
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("InstituteId", InstituteId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SessionID", SessionId);
				jsonobject.put("Month", strMonth);
				jsonobject.put("IMEI", strIME);
				jsonobject.put("Year", strYear);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Waits for the response; the returned string becomes the result passed to
			// onPostExecute.
			return commonCode.makeHTTPRequest(VerifierURLverifer + "getstudentattendanceReportbyYearAndMonth_V1", jsonobject.toString());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Dismissed before parsing, so the dialog closes even when the response cannot be
			// read.
			if (dialog != null) {
				dialog.dismiss();
			}
			try {
				JSONObject jsonLocalResponse = new JSONObject(result);

				// The raw text is checked for the session message before d is read. A match shows
				// the timeout dialog and saves nothing.
				if (!result.contains("Invalid Session")) {
					String notes = jsonLocalResponse.getString("d");
					// This exact text in d means there is no data. An alert shows it and nothing
					// is saved, but the grid is still redrawn from whatever the table already
					// holds.
					if (notes.equals("No records found")) {
						commonCode.showAlertDialog(getActivity(), "Attendance Status", notes);
					} else {

						// Otherwise d holds a JSON array as text, with one object per subject.
						JSONArray jsonlocalMainNode = new JSONArray(notes);
						for (int i = 0; i < jsonlocalMainNode.length(); i++) {
							JSONObject jsonLocal = jsonlocalMainNode.getJSONObject(i);
							ContentValues dbvalues = new ContentValues();
							// The key joins institute, user and month with underscores and then
							// appends the subject id directly. Institute "5", user "12", month "3"
							// and subject "40" give "5_12_340".
							String repoetid = InstituteId + "_" + UserId + "_" + strMonth + jsonLocal.getString("CourseUnitSubjectId");
							dbvalues.put("reportId", repoetid);
							dbvalues.put("UserId", UserId);
							dbvalues.put("Report", jsonLocal.toString());
							dbvalues.put("Month", strMonth);
							dbvalues.put("InstituteId", InstituteId);
							dbvalues.put("CourseUnitSubjectId",jsonLocal.getString("CourseUnitSubjectId"));

							// SQLiteDatabase.insert returns -1 when the row cannot be added, and
							// in that case the row goes through the helper's update instead.
							long rownum=db.insert("studentAttendanceReport", null, dbvalues);
							if (rownum<0) {
								dbhelper.UpdateStudentAttendanceReport(dbvalues);
							}
						}
					}

				} else {
					commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
				}

			} catch (Exception ex) {
				// A parse or database failure is logged and passed to writeToFile, and the
				// remaining rows of the array are skipped.
				ex.printStackTrace();
				commonCode.writeToFile("AllAboutProductFragment", ex.getMessage());


			}
			// Runs after every response, including errors, and redraws from the local table for
			// the new strMonth.
			show_Attendance_ReportBy_LectureWise(ParseDataToP());
		}

	}
}
