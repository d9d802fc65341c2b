/*
 * Fetches the attendance and teaching-plan entries recorded for one class subject over a date
 * range, and lists them. onCreateView reads the user's session values and the subject context from
 * the fragment arguments. It defaults the range to the last 14 days, fills the header and date
 * labels, and starts getSubjectTeachingPlanInfo when a network is present. Tapping a date label
 * opens setDate's picker, and picking an end date starts a new fetch. The task posts the session
 * values and the range as JSON, parses the "d" field into AttendanceExamption rows and gives them
 * to ViewMarkedAttendanceAdapter. StartDate and EndDate are shared by the pickers, the request
 * body and every row.
 */
package com.BelreTix.AllAboutMe;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMarkedAttendanceFragement extends Fragment {

	String CourseUnitSubjectId;
	/**
	 * Filled from the fragment arguments in onCreateView. CLASS and SUBJECTFULLNAME are rendered
	 * as HTML headers, BATCH goes to the adapter and ClassTeacherflag is copied into every parsed
	 * row.
	 */
	String BATCH,SUBJECTFULLNAME,CLASS,COURSECLASSSUBJECTID,COURSECLASSID,CourseUnitId,
	SUBJECTTYPE,ClassTeacherflag,ClassTeacherflagforCheckUser;
	JSONObject jsonobject;
	/**
	 * A new dialog is created in onPreExecute for each fetch and is dismissed first thing in
	 * onPostExecute.
	 */
	ProgressDialog dialog;
	/**
	 * Name of the preferences file where picked dates are stored under "StartDate" and "EndDate",
	 * in the display form dd-MMM-yyyy.
	 */
	public final static String mypreference = "mypref";
	DBHelperTimeTableDetails dbhelper;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	ViewMarkedAttendanceAdapter adpterformarkedAttendance;
	SQLiteDatabase db;
	TextView viewMarkedAttendanceFragement_FromDate,viewMarkedAttendanceFragement_ToDate;
	IsConnectivity connectivity;
	String strCourseUnitSubjectId = "",CourseClassID = "";
	/**
	 * Range in the server form yyyy/MM/dd. Both stay empty until the arguments or the two-week
	 * default fill them, and the request reads them only when the task runs in the background.
	 */
	String StartDate = "",EndDate = "";
	TextView ClassNameTextView, SubjectNameTextView;
	TextView FromDateTextView, ToTextView,textView, textviewfromDate, textviewToDate;
	FragmentManager fragmentManager;
	/**
	 * Set only when the default range is used.
	 */
	String format;
	ArrayList<String> navSpinner;
	ArrayAdapter<String> navSpinnerAdapter;
	ListView MarkedAttendanceListView;

	/**
	 * Session details from SessionManagement. The values read from it go into every request body.
	 */
	HashMap<String, String> user = new HashMap<String, String>();
	SessionManagement sessionManagement;
	View v;
	LinearLayout ViewMarkedAttendanceLinearLayout;
	
	String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "";

	CommonCode commonCode = new CommonCode();

	URLLinks url = new URLLinks();
	/**
	 * Base address. The task appends the endpoint name "getSubjectTeachingPlanInfo" to it.
	 */
	String VerifierURLverifer = url.Verifer;
	/**
	 * AttendnaceType comes from the arguments. It is sent under the key "AttendanceType" and also
	 * passed to the adapter.
	 */
	String AttendnaceType = "",FromDate = "",ToDate = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The theme is switched before inflating so the inflated layout uses Holo Light.
		// onDestroyView and onDestroy switch the activity back to AppTheme.
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
        View rootView = inflater.inflate(R.layout.activity_view_marked_attendance_fragement,container, false);

        ActionBar actionBar;
		actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		// The built-in title is hidden and set to empty, so only the custom view with the text
		// "Attendance" shows in the bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
		textView = (TextView) v.findViewById(R.id.titlefor); 
		textView.setText("Attendance");
		actionBar.setTitle("");
		actionBar.setCustomView(v);
		
		ViewMarkedAttendanceLinearLayout = (LinearLayout)rootView.findViewById(R.id.linearLayoutMarkedAttendance);
        
		pref = getActivity().getSharedPreferences(mypreference,Context.MODE_PRIVATE);
		// One editor is kept for the fragment's lifetime, and both date listeners and setDate put
		// values through it.
		editor = pref.edit();
		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
     	InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		
    	Bundle args = this.getArguments();
		if(args !=null){
			// The keys are read in this order. A missing key makes get return null, and toString
			// then throws, so that field and every one after it stay unset; the catch only prints
			// the trace.
			try{
				COURSECLASSID = args.get("COURSECLASSID").toString();
				AttendnaceType = args.get("AttendanceType").toString();
				SUBJECTFULLNAME = args.get("SUBJECTFULLNAME").toString();
				CLASS = args.get("CLASS").toString();
				COURSECLASSSUBJECTID = args.get("COURSECLASSSUBJECTID").toString();
				BATCH = args.get("BATCH").toString();
				CourseUnitSubjectId = args.get("CourseUnitSubjectId").toString();
				CourseUnitId = args.get("CourseUnitId").toString();
				SUBJECTTYPE = args.get("SUBJECTTYPE").toString();
				ClassTeacherflag = args.get("ClassTeacherflag").toString();
				// Only StartDate's presence is checked, and EndDate is read with it, so callers
				// pass the two keys together.
				if(args.containsKey("StartDate"))
				{
					StartDate = args.get("StartDate").toString();
					EndDate = args.get("EndDate").toString();
				}
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Default range: the last two weeks up to today
		if(StartDate.equals("") || EndDate.equals("")){
			// format holds today in display form. StartDate/EndDate use the server form yyyy/MM/dd.
			// With today on the 20th of a month, StartDate falls on the 6th.
			try {
				format = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
				StartDate = new SimpleDateFormat("yyyy/MM/dd").format(getDateBeforeTwoWeeks(new Date()));
				EndDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		ClassNameTextView = (TextView)rootView.findViewById(R.id.textClassName);
		SubjectNameTextView = (TextView)rootView.findViewById(R.id.textSubjectName);
		Calendar cal = Calendar.getInstance();
		FromDateTextView = (TextView)rootView.findViewById(R.id.textFromDate);
		ToTextView = (TextView)rootView.findViewById(R.id.textToDate);
		viewMarkedAttendanceFragement_FromDate = (TextView)rootView.findViewById(R.id.viewMarkedAttendanceFragement_FromDate);
		viewMarkedAttendanceFragement_ToDate = (TextView)rootView.findViewById(R.id.viewMarkedAttendanceFragement_ToDate);
		
		// The labels show the range that is fetched, whether it is the default or came from
		// the arguments.
		try {
			viewMarkedAttendanceFragement_FromDate.setText(new SimpleDateFormat("dd-MMM-yyyy").format(new SimpleDateFormat("yyyy/MM/dd").parse(StartDate)));
			viewMarkedAttendanceFragement_ToDate.setText(new SimpleDateFormat("dd-MMM-yyyy").format(new SimpleDateFormat("yyyy/MM/dd").parse(EndDate)));
		} catch (Exception ex) {
			ex.printStackTrace();
			// If either date fails to parse as yyyy/MM/dd, both labels show the raw strings
			// instead of the dd-MMM-yyyy form.
			viewMarkedAttendanceFragement_FromDate.setText(StartDate);
			viewMarkedAttendanceFragement_ToDate.setText(EndDate);
		}
		// Html.fromHtml renders any markup in the class and subject names instead of showing tags.
		ClassNameTextView.setText(Html.fromHtml(CLASS));
		SubjectNameTextView.setText(Html.fromHtml(SUBJECTFULLNAME));
	    MarkedAttendanceListView = (ListView)rootView.findViewById(R.id.viewMarkedAttendanceFragement_listViewMarkedAttendance);
	    dbhelper = commonCode.getdbhelper(getActivity());
		db = dbhelper.getWritableDatabase();
		// Without a network no fetch starts and no message is shown, so the list stays empty.
		if (connectivity.hasNetwork()) 
		{
			new getSubjectTeachingPlanInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		
		// Picking a start date only updates StartDate. The list is refreshed when an end date is
		// picked.
		viewMarkedAttendanceFragement_FromDate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setDate(viewMarkedAttendanceFragement_FromDate,"StartDate");
				// The date dialog is asynchronous, so this reads the label text from before the
				// user picks; setDate stores the picked date once it is set.
				String strStartDate = viewMarkedAttendanceFragement_FromDate.getText().toString();
				// This put is not committed here. It stays pending in the editor until the next
				// commit().
				editor.putString("StartDate",strStartDate);
				
			}
		});
		
		// Picking an end date stores it and triggers the fetch inside setDate.
		viewMarkedAttendanceFragement_ToDate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setDate(viewMarkedAttendanceFragement_ToDate,"EndDate");
				String strEndDate = viewMarkedAttendanceFragement_ToDate.getText().toString();
				editor.putString("EndDate",strEndDate);
				// This commit runs before the user picks, so it stores the label's old text and
				// flushes a pending StartDate put. If the picked date is accepted, setDate's own
				// commit overwrites the value; if it is refused, the old text stays stored.
				editor.commit();
			}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		getActivity().setTheme(R.style.AppTheme);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		getActivity().setTheme(R.style.AppTheme);
		super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		menu.clear();
		inflater.inflate(R.menu.attendance_type, menu);
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(4).setVisible(false);
		android.app.ActionBar actionbar;

		// This is the platform ActionBar, not the support bar configured in onCreateView.
		actionbar = getActivity().getActionBar();
		actionbar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * Opens a picker preset to today. When a date is set, it is checked against today, written to
	 * the given label and preferences, and stored in StartDate or EndDate according to datetype.
	 */
	public void setDate(View txtView, final String datetype) {
		final TextView DateTextview = (TextView)txtView;
		Calendar mcurrentDate = Calendar.getInstance();
		int mYear = mcurrentDate.get(Calendar.YEAR);
		int mMonth = mcurrentDate.get(Calendar.MONTH);
		int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker datepicker,
					int selectedyear, int selectedmonth,
					int selectedday) {
				final Calendar cal = Calendar.getInstance();
				// Resetting to the epoch instant first drops the current time of day, so the
				// picked date's time part is fixed and does not depend on when the picker was
				// used.
				cal.setTimeInMillis(0);
				cal.set(selectedyear, selectedmonth, selectedday);
				Date date = cal.getTime();
				final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
				final SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
				final SimpleDateFormat ddmmyyyyformat = new SimpleDateFormat("yyyy/MM/dd");
				String tempdt = sdf.format(date);
				Date selecteddate = null;
				Date curruntDate = null;
				try {
					// The date is formatted as dd-MMM-yyyy and parsed back, giving a Date at the
					// start of the picked day for the comparison.
					selecteddate = sdf.parse(tempdt);
					// parse(String) reads only the leading yyyy-MM-dd part of getDateTime's text
					// and ignores anything after it.
					curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// A result of "Next" from compareTwoDate is refused with the future-date toast.
				// Any other result accepts the picked date.
				if (!commonCode.compareTwoDate(curruntDate,selecteddate).equals("Next")) {
					String formatedDate = sdf.format(date);
					DateTextview.setText(formatedDate);
					// datetype is the preference key, "StartDate" or "EndDate". The preference
					// keeps the display form, while the fields below keep yyyy/MM/dd.
					editor.putString(datetype, formatedDate);
					editor.commit();
					if(datetype.endsWith("StartDate"))
					{
						StartDate = ddmmyyyyformat.format(date);
					}else{
						// The fetch uses whatever StartDate holds now. Nothing orders the two
						// dates, so a start after the end is sent as it is.
						EndDate = ddmmyyyyformat.format(date);
						if (connectivity.hasNetwork()){ 
							new getSubjectTeachingPlanInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						
					}
				} 
				else {
					Toast.makeText(getActivity(),"you can't view attendance for future date", Toast.LENGTH_SHORT).show();
				}
			}
		}, mYear, mMonth, mDay);
		mDatePicker.setTitle("Select Date");
		mDatePicker.show();
	}

	@SuppressWarnings("deprecation")
	public Date getDateBeforeTwoWeeks(Date date) {

	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    calendar.add(Calendar.DATE, -14);
	    return calendar.getTime();
	}
	
	/**
	 * Posts the current range and subject to the server, then builds the list from the reply. It
	 * is started from onCreateView and from setDate after an end date is accepted.
	 */
	class getSubjectTeachingPlanInfo extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			// Cancelling only hides the dialog. The task keeps running, and onPostExecute still
			// fills the list.
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		
		protected String doInBackground(String... arg0) {
			// This local object shadows the field of the same name. Only this local object is
			// sent.
			JSONObject jsonobject = new JSONObject();
			try{
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("InstituteId",InstituteId);
				jsonobject.put("StrUserId",UserId);
				jsonobject.put("CourseClassId", COURSECLASSID);
				jsonobject.put("AttendanceType", AttendnaceType);
				jsonobject.put("CourseUnitSubjectId", CourseUnitSubjectId);
				jsonobject.put("FromDate", StartDate);
				jsonobject.put("ToDate", EndDate);
				jsonobject.put("IMEI",strIME);
			} catch (Exception ex){
				commonCode.writeToFile("View Marked Attendance Fragment",ex.getMessage());
			}			

			String strResponse = commonCode.makeHTTPRequest(
					(VerifierURLverifer + "getSubjectTeachingPlanInfo"), jsonobject.toString());
			return strResponse;
		}	
			
		/**
		 * Expects a JSON object whose "d" value is either a message or an array text. A reply that
		 * is not a JSON object ends in the JSONException catch, where it is logged and nothing is
		 * shown.
		 */
		protected void onPostExecute(String strResponse) {
			super.onPostExecute(strResponse);
			dialog.dismiss();
			try {
				JSONObject jsonResponse = new JSONObject(strResponse);
				String strTemp = "";
				try {
					// If "d" is missing, strTemp stays empty. The array branch then runs, and
					// reading "d" there throws into the outer catch.
					strTemp = jsonResponse.getString("d");
				} catch (Exception e) {
				}
				// This is an exact comparison, spelling included. A match shows an alert, and
				// nothing further is done.
				if (strTemp.equals("No Recordes Found")) {
					commonCode.showAlertDialog(getActivity(), "No Records","No Records Found");
				}

				else if (strTemp.contains("Invalid session!")) {
					commonCode.showSessionTimeoutDialog(getActivity(),sessionManagement);
				}
				else if(!strTemp.contains("No Records Found")){
					String strresult = jsonResponse.get("d").toString();
					// Each element is read as text and parsed again as an object, so an element
					// can be an object or a string holding one.
					JSONArray jsonMainNode = new JSONArray(strresult);
					 // One slot per element. A row missing a key stops at that key: earlier fields
					 // keep their values and later ones stay null. An element that is not an
					 // object leaves its slot null.
					 AttendanceExamption[] AttendanceExamption1 = new AttendanceExamption[jsonMainNode.length()];
					for (int i = 0; i < jsonMainNode.length(); i++) {
						try{
							JSONObject jsonChildNode = new JSONObject(jsonMainNode.getString(i));
							AttendanceExamption1[i] = new AttendanceExamption();
							AttendanceExamption1[i].ClassSubjectTimeTableTemplateId = jsonChildNode.getString("ClassSubjectTimeTableTemplateId");
							AttendanceExamption1[i].InstituteId = jsonChildNode.getString("InstituteId");
							// The flag comes from the fragment arguments, not the response, so
							// every row gets the same value.
							AttendanceExamption1[i].SetClassTeacherflagforCheckUser(ClassTeacherflag);
							AttendanceExamption1[i].CourseClassId = jsonChildNode.getString("CourseClassId");
							AttendanceExamption1[i].DayOfWeek = jsonChildNode.getString("DayOfWeek");
							AttendanceExamption1[i].Date = jsonChildNode.getString("Date");
							AttendanceExamption1[i].TeacherId = jsonChildNode.getString("TeacherId");
							AttendanceExamption1[i].CoursePlanActivityId = jsonChildNode.getString("CoursePlanActivityId");
							AttendanceExamption1[i].PlannedActivityDetails = jsonChildNode.getString("PlannedActivityDetails");
							AttendanceExamption1[i].ActivityCompleted = jsonChildNode.getString("ActivityCompleted");
							AttendanceExamption1[i].StartTime = jsonChildNode.getString("StartTime");
							AttendanceExamption1[i].EndTime = jsonChildNode.getString("EndTime");
							AttendanceExamption1[i].ActualActivity = jsonChildNode.getString("ActualActivity");
							AttendanceExamption1[i].Timetable_ClassSubjectTeachingPlanId = jsonChildNode.getString("Timetable_ClassSubjectTeachingPlanId");
							AttendanceExamption1[i].ActivityType = jsonChildNode.getString("ActivityType");
							AttendanceExamption1[i].CourseSubjectPlanActivityId = jsonChildNode.getString("CourseSubjectPlanActivityId");
							AttendanceExamption1[i].CourseClassBatchId = jsonChildNode.getString("CourseClassBatchId");
							AttendanceExamption1[i].MarkedDate = jsonChildNode.getString("MarkedDate");
							AttendanceExamption1[i].MarkedBy = jsonChildNode.getString("MarkedBy");
							AttendanceExamption1[i].Exemption = jsonChildNode.getString("Exemption");
							AttendanceExamption1[i].TeachingResource = jsonChildNode.getString("TeachingResource");
							AttendanceExamption1[i].TeachingResource2 = jsonChildNode.getString("TeachingResource2");
							AttendanceExamption1[i].TeachingResource3 = jsonChildNode.getString("TeachingResource3");
							AttendanceExamption1[i].TeachingResource4 = jsonChildNode.getString("TeachingResource4");
							AttendanceExamption1[i].TeachingResource5 = jsonChildNode.getString("TeachingResource5");
							AttendanceExamption1[i].TeachingResource6 = jsonChildNode.getString("TeachingResource6");
							AttendanceExamption1[i].AttendanceType = jsonChildNode.getString("AttendanceType");
							AttendanceExamption1[i].Present = jsonChildNode.getString("Present");
							AttendanceExamption1[i].Absent = jsonChildNode.getString("Absent");
							AttendanceExamption1[i].SyllabusCoveredId = jsonChildNode.getString("SyllabusCoveredId");
							AttendanceExamption1[i].DisplayName = jsonChildNode.getString("DisplayName");
							AttendanceExamption1[i].Date1 = jsonChildNode.getString("Date1");
							AttendanceExamption1[i].Status = jsonChildNode.getString("Status");
							AttendanceExamption1[i].CourseUnitSubjectId = jsonChildNode.getString("CourseUnitSubjectId");
							AttendanceExamption1[i].Description = jsonChildNode.getString("Description");
							AttendanceExamption1[i].Override1 = jsonChildNode.getString("Override1");
							AttendanceExamption1[i].Days = jsonChildNode.getString("Days");
							AttendanceExamption1[i].MarkedByDisplayName = jsonChildNode.getString("MarkedByDisplayName");
							// These two keys are read in lower camel case, unlike the other keys.
							AttendanceExamption1[i].CourseUnitId = jsonChildNode.getString("courseUnitId");
							AttendanceExamption1[i].subjectType = jsonChildNode.getString("subjectType");
							// Each row carries the range it was fetched with.
							AttendanceExamption1[i].StartDate = StartDate;
							AttendanceExamption1[i].EndDate = EndDate;
						}catch(JSONException e){
							e.printStackTrace();
						}
					}
					try  {
						 FragmentManager  frag = getFragmentManager();
						// The adapter gets the rows array as it stands, including any null or
						// partly filled slots, along with BATCH, the range and the attendance
						// type.
						adpterformarkedAttendance  = new ViewMarkedAttendanceAdapter(getActivity(),AttendanceExamption1,frag,BATCH,StartDate,EndDate,AttendnaceType);
						MarkedAttendanceListView.setAdapter(adpterformarkedAttendance);
						FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();;
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
				     	
				    } catch (Exception e) {
				    	e.printStackTrace();
				    }
				}
				else {
					// Reached when "d" contains "No Records Found" but was not the exact string
					// checked first.
					Toast.makeText(getActivity(),"No Records Found", Toast.LENGTH_LONG).show();
				}
			}
			catch(JSONException e){
				// Parse failures of the reply or its array are logged to file under this tag, and
				// the list is left unchanged.
				e.printStackTrace();
				commonCode.writeToFile("MarkedAttendance:",e.getMessage());
			}
		}
	}
	
	/**
	 * One row of the reply. onPostExecute assigns the private fields directly, which an outer
	 * class may do with a nested class's private members.
	 */
	class AttendanceExamption
	{
		/**
		 * FileName is not filled by the response parsing, so it stays null unless setFileName is
		 * called.
		 */
		private String Timetable_ClassSubjectTeachingPlanId, ClassSubjectTimeTableTemplateId,InstituteId,
		CourseClassId, DayOfWeek, Date, TeacherId, CoursePlanActivityId, PlannedActivityDetails,
		ActivityCompleted, StartTime,EndTime, ActualActivity, ActivityType, CourseSubjectPlanActivityId, 
		CourseClassBatchId, MarkedDate, MarkedBy, Exemption, TeachingResource,TeachingResource2, TeachingResource3,
		TeachingResource4, TeachingResource5, TeachingResource6,FileName, AttendanceType, Present, Absent, SyllabusCoveredId,DisplayName;
		String ClassTeacherflagforCheck;
		private String Date1, Status, CourseUnitSubjectId, Description, Override1, Days, MarkedByDisplayName, StartDate, EndDate;
		public String subjectType, CourseUnitId;
		/**
		 * The start and end dates are returned as Object and hold the yyyy/MM/dd strings copied
		 * from the fragment.
		 */
		public Object getEndDate() {
			return EndDate;
		}
		public Object getStartDate() {
			return StartDate;
		}
		public String getSubjectType() {
			return subjectType;
		}
		public void setSubjectType(String subjectType) {
			this.subjectType = subjectType;
		}
		public String getCourseUnitId() {
			return CourseUnitId;
		}

		public void setEndDate( String number)
		{
			this.EndDate=number;
		}
		public void setStartDate( String date2)
		{
			this.StartDate=date2;
		}
	/**
	 * Stores the flag and returns the same value it was given.
	 */
	public String SetClassTeacherflagforCheckUser( String ClassTeacherflagforCheck2)
		{
		this.ClassTeacherflagforCheck=ClassTeacherflagforCheck2;
			return ClassTeacherflagforCheck2;
		}
		public String GetClassTeacherflagforCheckUser()
		{
			return ClassTeacherflagforCheck;
		}
		public void setCourseUnitId(String courseUnitId) {
			CourseUnitId = courseUnitId;
		}
		public String getClassSubjectTimeTableTemplateId() {
			return ClassSubjectTimeTableTemplateId;
		}
		public void setClassSubjectTimeTableTemplateId(
				String classSubjectTimeTableTemplateId) {
			ClassSubjectTimeTableTemplateId = classSubjectTimeTableTemplateId;
		}
		public String getInstituteId() {
			return InstituteId;
		}
		public void setInstituteId(String instituteId) {
			InstituteId = instituteId;
		}
		public String getCourseClassId() {
			return CourseClassId;
		}
		public void setCourseClassId(String courseClassId) {
			CourseClassId = courseClassId;
		}
		public String getDayOfWeek() {
			return DayOfWeek;
		}
		public void setDayOfWeek(String dayOfWeek) {
			DayOfWeek = dayOfWeek;
		}
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		public String getTeacherId() {
			return TeacherId;
		}
		public void setTeacherId(String teacherId) {
			TeacherId = teacherId;
		}
		public String getCoursePlanActivityId() {
			return CoursePlanActivityId;
		}
		public void setCoursePlanActivityId(String coursePlanActivityId) {
			CoursePlanActivityId = coursePlanActivityId;
		}
		public String getPlannedActivityDetails() {
			return PlannedActivityDetails;
		}
		public void setPlannedActivityDetails(String plannedActivityDetails) {
			PlannedActivityDetails = plannedActivityDetails;
		}
		public String getActivityCompleted() {
			return ActivityCompleted;
		}
		public void setActivityCompleted(String activityCompleted) {
			ActivityCompleted = activityCompleted;
		}
		public String getStartTime() {
			return StartTime;
		}
		public void setStartTime(String startTime) {
			StartTime = startTime;
		}
		public String getEndTime() {
			return EndTime;
		}
		public void setEndTime(String endTime) {
			EndTime = endTime;
		}
		public String getActualActivity() {
			return ActualActivity;
		}
		public void setActualActivity(String actualActivity) {
			ActualActivity = actualActivity;
		}
		public String getTimetable_ClassSubjectTeachingPlanId() {
			return Timetable_ClassSubjectTeachingPlanId;
		}
		public void setTimetable_ClassSubjectTeachingPlanId(
				String timetable_ClassSubjectTeachingPlanId) {
			Timetable_ClassSubjectTeachingPlanId = timetable_ClassSubjectTeachingPlanId;
		}
		public String getActivityType() {
			return ActivityType;
		}
		public void setActivityType(String activityType) {
			ActivityType = activityType;
		}
		public String getCourseSubjectPlanActivityId() {
			return CourseSubjectPlanActivityId;
		}
		public void setCourseSubjectPlanActivityId(String courseSubjectPlanActivityId) {
			CourseSubjectPlanActivityId = courseSubjectPlanActivityId;
		}
		public String getCourseClassBatchId() {
			return CourseClassBatchId;
		}
		public void setCourseClassBatchId(String courseClassBatchId) {
			CourseClassBatchId = courseClassBatchId;
		}
		public String getMarkedDate() {
			return MarkedDate;
		}
		public void setMarkedDate(String markedDate) {
			MarkedDate = markedDate;
		}
		public String getMarkedBy() {
			return MarkedBy;
		}
		public void setMarkedBy(String markedBy) {
			MarkedBy = markedBy;
		}
		public String getExemption() {
			return Exemption;
		}
		public void setExemption(String exemption) {
			Exemption = exemption;
		}
		public String getTeachingResource() {
			return TeachingResource;
		}
		public void setTeachingResource(String teachingResource) {
			TeachingResource = teachingResource;
		}
		public String getTeachingResource2() {
			return TeachingResource2;
		}
		public void setTeachingResource2(String teachingResource2) {
			TeachingResource2 = teachingResource2;
		}
		public String getTeachingResource3() {
			return TeachingResource3;
		}
		public void setTeachingResource3(String teachingResource3) {
			TeachingResource3 = teachingResource3;
		}
		public String getTeachingResource4() {
			return TeachingResource4;
		}
		public void setTeachingResource4(String teachingResource4) {
			TeachingResource4 = teachingResource4;
		}
		public String getTeachingResource5() {
			return TeachingResource5;
		}
		public void setTeachingResource5(String teachingResource5) {
			TeachingResource5 = teachingResource5;
		}
		public String getTeachingResource6() {
			return TeachingResource6;
		}
		public void setTeachingResource6(String teachingResource6) {
			TeachingResource6 = teachingResource6;
		}
		public String getFileName() {
			return FileName;
		}
		public void setFileName(String fileName) {
			FileName = fileName;
		}
		public String getAttendanceType() {
			return AttendanceType;
		}
		public void setAttendanceType(String attendanceType) {
			AttendanceType = attendanceType;
		}
		public String getPresent() {
			return Present;
		}
		public void setPresent(String present) {
			Present = present;
		}
		public String getAbsent() {
			return Absent;
		}
		public void setAbsent(String absent) {
			Absent = absent;
		}
		public String getSyllabusCoveredId() {
			return SyllabusCoveredId;
		}
		public void setSyllabusCoveredId(String syllabusCoveredId) {
			SyllabusCoveredId = syllabusCoveredId;
		}
		public String getDisplayName() {
			return DisplayName;
		}
		public void setDisplayName(String displayName) {
			DisplayName = displayName;
		}
		public String getDate1() {
			return Date1;
		}
		public void setDate1(String date1) {
			Date1 = date1;
		}
		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			Status = status;
		}
		public String getCourseUnitSubjectId() {
			return CourseUnitSubjectId;
		}
		public void setCourseUnitSubjectId(String courseUnitSubjectId) {
			CourseUnitSubjectId = courseUnitSubjectId;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		public String getOverride1() {
			return Override1;
		}
		public void setOverride1(String override1) {
			Override1 = override1;
		}
		public String getDays() {
			return Days;
		}
		public void setDays(String days) {
			Days = days;
		}
		public String getMarkedByDisplayName() {
			return MarkedByDisplayName;
		}
		public void setMarkedByDisplayName(String markedByDisplayName) {
			MarkedByDisplayName = markedByDisplayName;
		}
	}
}
