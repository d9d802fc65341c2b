/*
 * Shows a student's overall term attendance as a coloured card with a gauge, and a one-month
 * calendar that colours each day by attendance. onActivityCreated either runs the inner AsyncTask,
 * which fetches the term-wise summary from the web service and caches it in the
 * StudentAttendanceReport_TermWise table, or, when offline, calls showReport1 directly. When the
 * server returns rows they are stored first and then read back by showReport1, so the card comes
 * from the cache whether the device is online or not. ParseDataToP turns rows of per-day JSON into
 * PattendanceReport objects. nextFragment opens a Caldroid calendar that paints days from packed
 * counts and opens a day's lectures on tap.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.util.GaugeView;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session details are copied into fields once in onCreateView, along with the view and database
 * handles that later callbacks reuse, so onCreateView must run before onActivityCreated or the
 * AsyncTask touch them.
 */
public class MyAttendenceStudentFragment extends Fragment   {

	CommonCode commonCode =new CommonCode();
	SessionManagement sessionManagement;
	Context context; 

	URLLinks url = new URLLinks();
	/**
	 * Base address of the web service; doInBackground appends the method name
	 * getstudentattendanceReportby_TermWise to it.
	 */
	String AllaboutmeURLverifer = "https://www.webservice.example/androidwebservice.asmx/",
			AllaboutmeURL = "https://www.portal.example/",classsubid="",Attendance_type="";
	ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> user = new HashMap<String, String>();
	String UserId="", InstituteId = "", struserType = "", DisplayName = "",
			strDesignation = "", strYear = "", SessionId = "",
			strIME = "";
	/**
	 * Static, so these values are shared by every instance of this fragment in the process;
	 * onActivityCreated overwrites strMont1 from preferences, and showReport1 passes strMont to
	 * the cache query.
	 */
	static String strMont = "", strMont1 = "0", stryear = "0",
			stryear1 = "0";
	
	
	GaugeView mGaugeView1,mGaugeView2;
	Calendar cal;
	int selectedmonth;
	HashMap<String, String> HashMap= new HashMap<String, String>();	
	 /**
	  * onPostExecute adds one map to this list per successful fetch; showReport1 declares its own
	  * local list with the same name, so it never reads this one.
	  */
	 ArrayList<HashMap<String, Integer>> arraymap=new ArrayList<>();
	 
	 ProgressDialog dialog;
	 JSONObject jsonResponse;
	 MainActivity mainActivity = new MainActivity();
	 final Random RAND=new Random();
	 
	 LinearLayout myAttendance_ActivityLinearLayout;
	 String CourseUnitSubjectId="";
	String calMonth ="";
	String mystring_termwise = "";
	int mMonth, mYear, mDay, calYear=0;
	Fragment fragment=null;

	String comeFrom, ComfromCourse;
	String abc;
	SharedPreferences pref;
	Bundle args;

	String ModuleName="Attendance";
	LinearLayout subscribeermesssage;
	TextView subcriTest,subscribeNow,subcriTestSecond;
	DBHelperTimeTableDetails dbhelper;
	/**
	 * Writable database from the helper assigned at the end of onCreateView; onPostExecute inserts
	 * into it directly, while reads and deletes go through dbhelper.
	 */
	SQLiteDatabase db;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.onclick, container, false);
		myAttendance_ActivityLinearLayout = (LinearLayout)rootView.findViewById(R.id.myAttendance_ActivityLinearLayout);
		getActivity().getApplicationContext().getSharedPreferences("MyPref123", Context.MODE_PRIVATE);

		sessionManagement =new SessionManagement(getActivity());
		
		// The AsyncTask sends InstituteId, UserId, SessionId and IMEI from these copies, so a
		// session change made elsewhere reaches this fragment only when it is created again.
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		
		// Used again in onActivityCreated and when a calendar date is tapped, so it has to be set
		// here before either of those runs.
		connectivity = new IsConnectivity(this.getActivity());
		
		setHasOptionsMenu(true);
		// The cast expects the host to be an AppCompatActivity with a support action bar; the
		// visible title comes from the custom view inflated below, not from the bar's own title.
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater1 = LayoutInflater.from(getActivity());
		View v = inflater1.inflate(R.layout.title, null);
		TextView textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("Attendance");
		actionbar.setTitle("");

		actionbar.setCustomView(v);
		dbhelper = new DBHelperTimeTableDetails(getActivity());

		try{
			// Arguments choose the subject filter: with no ComeFrom and Course360 equal to
			// "Course360", CourseUnitSubjectId narrows showReport1's query, and otherwise it stays
			// empty. If both keys are missing, the equals call throws and the catch leaves the
			// filter empty.
			args = getArguments();
			if(args!=null){

				comeFrom = args.getString("ComeFrom");
				ComfromCourse = args.getString("Course360");
				// Read from the activity's own preferences, defaulting to AllAboutInstituteMenu
				// when Comefrom was never written.
				String cmfrm = this.getActivity().getPreferences(getActivity().MODE_PRIVATE).getString("Comefrom", "AllAboutInstituteMenu");

				if(comeFrom == null) {
					if(ComfromCourse.equals("Course360")){
						CourseUnitSubjectId = args.getString("CourseUnitSubjectId");
					}
				}
				else if (comeFrom.equals("AllAboutInstituteMenu") && cmfrm.equals("AllAboutInstituteMenu")) {
					actionbar.setDisplayShowHomeEnabled(true);
				}
			}
		}
		catch (Exception err) {


		}

		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
				return null;
			}
		};

		// This helper replaces the one created above, and db as well as every later query use it.
		dbhelper = commonCode.getdbhelper(getActivity());
		db = dbhelper.getWritableDatabase();

		// Get AllowSubcription for Module
		try {
			subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Attendance_Subscribeermesssage);
			subcriTest = (TextView) rootView.findViewById(R.id.Attendance_subcriTest);
			subcriTestSecond = (TextView) rootView.findViewById(R.id.Attendance_subcriTestSecond);
			subscribeNow = (TextView) rootView.findViewById(R.id.Attendance_SubscribeNow);
			// The subscription check runs only for students and parents; a null user type throws
			// here, the catch swallows it, and the check is skipped.
			if (struserType.equals("Student") || struserType.equals("Parent")) {
				context =this.getActivity();
				commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName,struserType);
			}
		} catch (Exception err) {

		}

		return rootView;
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.attendance_type, menu);

		// The attendance_type menu must hold at least five items, or getItem(4) throws; items 0,
		// 1, 2 and 4 are hidden, so item 3 stays visible.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(4).setVisible(false);
	}

	/**
	 * Assigned in onCreateView, which runs before onActivityCreated reads it.
	 */
	IsConnectivity connectivity;
	
	/**
	 * Rebuilds the summary card from cached term-wise rows only, so it works offline and is called
	 * after onPostExecute stores fresh rows. A failure before the card is built, such as a
	 * non-numeric total, lands in the outer catch and leaves the container empty.
	 */
	public void showReport1()
	{

		try {
			SharedPreferences pref = this.getActivity().getPreferences(
					getActivity().MODE_PRIVATE);
			// This stored origin decides what happens when no rows exist, in the else branch at
			// the end.
			String comeFrom = pref.getString("Comefrom", "");

			// Clearing first keeps repeated calls from stacking cards.
			myAttendance_ActivityLinearLayout.removeAllViews();

			ArrayList<HashMap<String, String>> arraymap;
			DecimalFormat df = new DecimalFormat("##.##");

			arraymap = dbhelper.getStudentAttendanceReport_TermWise(UserId, strMont, String.valueOf(mYear), UserId, CourseUnitSubjectId);

			int sumtotaltaken = 0;

			int sumtotalattended = 0;

			float percent;
			// Every row stores the same full response body in dstring, so reading it from the
			// first row is enough. An empty list gives empty values and reaches the fallback below.
			final String dstring = arraymap.size() > 0 ? arraymap.get(0).get("dstring") : "";
			mystring_termwise = "";
			mystring_termwise = dstring;
			
			// Only the first row's threshold is used; thresholds on other rows are ignored.
			String ClassAttendenceThreshold = arraymap.size() > 0 ? arraymap.get(0).get("ClassAttendenceThreshold") : "";

			// Totals add up every row, e.g. rows of 8 attended of 10 and 6 of 8 give 14 attended
			// of 18 held.
			for (int i = 0; i < arraymap.size(); i++) {

				int sumtaken = Integer
						.parseInt(arraymap.get(i).get("sumtotaltaken"));
				int sumattended = Integer.parseInt(arraymap.get(i).get(
						"sumtotalattended"));


				sumtotaltaken = sumtotaltaken + sumtaken;
				sumtotalattended = sumtotalattended + sumattended;

			}
			if (arraymap != null && arraymap.size() > 0) {
				// 75 is the default threshold, kept when the stored value is "0".
				float ClassAttendenceThreshold1=75;
				CardView cardView=new CardView(getActivity());
				LinearLayout.LayoutParams TVParams123 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				cardView.setLayoutParams(TVParams123);
				cardView.setRadius(10);
				cardView.setMaxCardElevation(5);
				cardView.setMinimumHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				
				LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					 try {
						 
						 // An empty or non-numeric threshold makes parseFloat throw, and the catch
						 // at the end of this block leaves the card out.
						 if(ClassAttendenceThreshold.equals("0")){
								ClassAttendenceThreshold1  = ClassAttendenceThreshold1;
							}else{
								ClassAttendenceThreshold1  =  Float.parseFloat(ClassAttendenceThreshold);
							}
							
							// Ten points either side of the threshold pick the card colour. With
							// threshold 75, the band runs from 65 to 85; 2 of 3 sessions gives
							// percent1 66 by int division, which falls in the middle band, while
							// 60 takes the first colour and 90 the third.
							float minthre=ClassAttendenceThreshold1-10;
							float maxthre=ClassAttendenceThreshold1+10;
							// The percentage keeps its fraction, so 2 of 3 gives about 66.67. If no
							// sessions were held, the int division below throws ArithmeticException
							// and the catch at the end of this block leaves the card out.
							percent = sumtotalattended * 100f / sumtotaltaken;
							int percent1 = sumtotalattended * 100 / sumtotaltaken;
							LinearLayout lLayout = new LinearLayout(getActivity());
							lLayout.setOrientation(LinearLayout.VERTICAL);
							
							myLayoutParams.gravity = Gravity.CENTER;
							lLayout.setGravity(Gravity.CENTER);
							lLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
							lLayout.setLayoutParams(myLayoutParams);
							
							if (percent1 < minthre) {
								cardView.setCardBackgroundColor(Color.parseColor("#ffebee"));
							}
							else if (percent1 >= minthre && percent1 < maxthre) {
								cardView.setCardBackgroundColor(Color.parseColor("#fafbed"));
							}
							else if (percent1 >= maxthre) {
								cardView.setCardBackgroundColor(Color.parseColor("#eef7ee"));
							}

							LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
							
							cardView.setCardElevation(5);
							
							LinearLayout.LayoutParams totalatt = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							
							TextView tvtotalattandelecture = new TextView(getActivity());
							tvtotalattandelecture
									.setText("Total no. of Sessions Attended : "
											+ df.format(sumtotalattended));
							tvtotalattandelecture.setTextColor(Color
									.parseColor("#757575"));
							tvtotalattandelecture.setLayoutParams(totalatt);
							tvtotalattandelecture.setPadding(0, 10, 0, 0);
							tvtotalattandelecture.setTypeface(Typeface.create(
									"sans-serif-condensed", Typeface.NORMAL));
							tvtotalattandelecture.setGravity(Gravity.CENTER);
							tvtotalattandelecture.setTextSize(18);

							TextView tvtotaltekenlecture = new TextView(getActivity());
							tvtotaltekenlecture
									.setText("Total no. of Sessions Conducted: "
											+ df.format(sumtotaltaken));
							tvtotaltekenlecture.setTextColor(Color
									.parseColor("#757575"));
							tvtotaltekenlecture.setLayoutParams(totalatt);
							tvtotaltekenlecture.setTypeface(Typeface
									.create("sans-serif-condensed", Typeface.NORMAL));
							tvtotaltekenlecture.setGravity(Gravity.CENTER);
							tvtotaltekenlecture.setTextSize(18);									

							
							TextView tv1 = new TextView(getActivity());
							tv1.setText(Html.fromHtml("<b>" + "Overall Attendance" + "</b>"));
							tv1.setTextColor(Color.parseColor("#0698bc"));
							tv1.setLayoutParams(totalatt);

							tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
							tv1.setTypeface(Typeface
									.create("sans-serif-condensed", Typeface.NORMAL));
							tv1.setGravity(Gravity.CENTER);
							tv1.setPadding(0, 50, 0, 0);
							tv1.setTextSize(20);

							lLayout.addView(tv1);
							lLayout.addView(tvtotalattandelecture);
							lLayout.addView(tvtotaltekenlecture);

							TextView tv2 = new TextView(getActivity());
							// Float.toString prints the raw float, e.g. 66.666664 for 2 of 3, not
							// the two-decimal df format.
							tv2.setText("Attendance in Percentage: " + Float.toString(percent) + "%");
							tv2.setTextColor(Color.parseColor("#00ACC1"));
							tv2.setLayoutParams(totalatt);
							tv2.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
							tv2.setGravity(Gravity.CENTER);
							tv2.setTextSize(18);

							lLayout.addView(tv2);
							
							GaugeView gv = new GaugeView(getActivity());
							// Reparsed for the gauge, here also treating a single space as unset;
							// on a parse failure the catch keeps the value already held.
							try {
								if (ClassAttendenceThreshold.equals(" ") || ClassAttendenceThreshold.equals("0")) {
									ClassAttendenceThreshold1 = ClassAttendenceThreshold1;
								} else {
									ClassAttendenceThreshold1 = Float.parseFloat(ClassAttendenceThreshold);
								}
							} catch (Exception err) {
								err.printStackTrace();
							}
							// The gauge gets the truncated percentage, the same one used for the
							// colour band.
							gv.setTargetValue(percent1,ClassAttendenceThreshold1);
							gv.setLayoutParams(Params);

							// The listener goes on the whole container, not the card, so a tap
							// anywhere in it opens the detail screen with the full cached response
							// in dstring; it is set again each time the card is rebuilt.
							myAttendance_ActivityLinearLayout.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v){
									lLayout.setEnabled(false);
									try {
										Bundle bundle = new Bundle();
										bundle.putString("dstring", dstring);
										simple on = new simple();
										mainActivity.FragmentNavigationOnNextPage(on,"InnerAttendance",bundle);
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							});
							
							lLayout.addView(gv);
							
							cardView.addView(lLayout);
							myAttendance_ActivityLinearLayout.addView(cardView);
							myAttendance_ActivityLinearLayout.setVisibility(View.VISIBLE);
						} catch (Exception err) {
							err.printStackTrace();
						}
			}
			else {
				// With no cached rows, only when the stored origin is
				// MyAttendenceStudentDetailsfragment does the screen move to
				// AllAboutInstituteMenu; otherwise the container stays empty.
				if (comeFrom.equals("MyAttendenceStudentDetailsfragment")) {
					Fragment fragment = new AllAboutInstituteMenu();
					mainActivity.FragmentNavigationOnNextPage(fragment,"InnerAttendance", null);
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();	
		}			
	}

	String day1;
	/**
	 * Turns rows whose AttData holds one subject-month as JSON into reports, copying keys such as
	 * 1_Day to fields such as Day_1. Each row has its own try: when AttData isn't JSON that index
	 * stays null, and a missing key stops that row with the fields read so far. With rows present
	 * the array is only returned; null or empty input gives one blank report and opens the
	 * calendar from here.
	 */
	public PattendanceReport[] ParseDataToP(ArrayList<HashMap<String, String>> Data)
	{
		PattendanceReport[] pattendanceReport=null;
		try {
			if (Data != null && Data.size() > 0) {
				pattendanceReport = new PattendanceReport[Data.size()];
				for (int i = 0; i < Data.size(); i++) {
					try {
						// A row with no AttData throws on toString, and that row's own catch
						// absorbs it.
						JSONObject jsonObject = new JSONObject(Data.get(i).get("AttData").toString());

						pattendanceReport[i] = new PattendanceReport();
						// CourseUnitSubjectId comes from the row itself, and every other field is
						// read from the AttData JSON.
						pattendanceReport[i].CourseUnitSubjectId = Data.get(i).get("CourseUnitSubjectId").toString();
						pattendanceReport[i].AttendanceType = jsonObject.getString("AttendanceType");
						pattendanceReport[i].ClassAttendenceThreshold = jsonObject.getString("ClassAttendenceThreshold");
						pattendanceReport[i].InstituteId = jsonObject.getString("InstituteId");
						pattendanceReport[i].CourseClassId = jsonObject.getString("CourseClassId");
						pattendanceReport[i].CourseplanActivityId = jsonObject.getString("CourseSubjectPlanActivityId");
						pattendanceReport[i].CourseSubjectCode = jsonObject.getString("CourseSubjectCode");
						pattendanceReport[i].Description = jsonObject.getString("Description");
						pattendanceReport[i].subjectname = jsonObject.getString("subjectname");
						pattendanceReport[i].Month = jsonObject.getString("Month");
						pattendanceReport[i].ShortDisplayNAme = jsonObject.getString("ShortDisplayName");
						pattendanceReport[i].StudentId = jsonObject.getString("StudentId");
						pattendanceReport[i].summaryId = jsonObject.getString("SummaryId");
						pattendanceReport[i].Year = jsonObject.getString("Year");
						pattendanceReport[i].Day_1 = jsonObject.getString("1_Day");
						pattendanceReport[i].Day_2 = jsonObject.getString("2_Day");
						pattendanceReport[i].Day_3 = jsonObject.getString("3_Day");
						pattendanceReport[i].Day_4 = jsonObject.getString("4_Day");
						pattendanceReport[i].Day_5 = jsonObject.getString("5_Day");

						jsonObject.getString("6_Day");
						pattendanceReport[i].Day_6 = jsonObject.getString("6_Day");
						pattendanceReport[i].Day_7 = jsonObject.getString("7_Day");
						pattendanceReport[i].Day_8 = jsonObject.getString("8_Day");
						pattendanceReport[i].Day_9 = jsonObject.getString("9_Day");
						pattendanceReport[i].Day_10 = jsonObject.getString("10_Day");
						pattendanceReport[i].Day_11 = jsonObject.getString("11_Day");
						pattendanceReport[i].Day_12 = jsonObject.getString("12_Day");
						pattendanceReport[i].Day_13 = jsonObject.getString("13_Day");
						pattendanceReport[i].Day_14 = jsonObject.getString("14_Day");
						pattendanceReport[i].Day_15 = jsonObject.getString("15_Day");
						pattendanceReport[i].Day_16 = jsonObject.getString("16_Day");
						pattendanceReport[i].Day_17 = jsonObject.getString("17_Day");
						pattendanceReport[i].Day_18 = jsonObject.getString("18_Day");
						pattendanceReport[i].Day_19 = jsonObject.getString("19_Day");
						pattendanceReport[i].Day_20 = jsonObject.getString("20_Day");
						pattendanceReport[i].Day_21 = jsonObject.getString("21_Day");
						pattendanceReport[i].Day_22 = jsonObject.getString("22_Day");
						pattendanceReport[i].Day_23 = jsonObject.getString("23_Day");
						pattendanceReport[i].Day_24 = jsonObject.getString("24_Day");
						pattendanceReport[i].Day_25 = jsonObject.getString("25_Day");
						pattendanceReport[i].Day_26 = jsonObject.getString("26_Day");
						pattendanceReport[i].Day_27 = jsonObject.getString("27_Day");
						pattendanceReport[i].Day_28 = jsonObject.getString("28_Day");
						pattendanceReport[i].Day_29 = jsonObject.getString("29_Day");
						pattendanceReport[i].Day_30 = jsonObject.getString("30_Day");
						pattendanceReport[i].Day_31 = jsonObject.getString("31_Day");
						pattendanceReport[i].TotalLectureTaken = jsonObject.getString("TotalLectureTaken");
						pattendanceReport[i].TotalLectureattended = jsonObject.getString("TotalLectureAttendant");
						pattendanceReport[i].AttendenceThreshold = jsonObject.getString("AttendenceThreshold");

					} catch (Exception err) {
						err.printStackTrace();
					}
				}
			} else {
				// No data: open the calendar with an empty report
				pattendanceReport = new PattendanceReport[1];
				try {
					pattendanceReport[0] = new PattendanceReport();
					pattendanceReport[0].CourseUnitSubjectId = "";
					pattendanceReport[0].AttendanceType = "";
					pattendanceReport[0].InstituteId = "";
					pattendanceReport[0].CourseClassId = "";
					pattendanceReport[0].CourseplanActivityId = "0";
					pattendanceReport[0].CourseSubjectCode = "";
					pattendanceReport[0].ClassAttendenceThreshold = "";
					pattendanceReport[0].Description = "";
					pattendanceReport[0].subjectname = "";
					pattendanceReport[0].ShortDisplayNAme = "";
					pattendanceReport[0].StudentId = "";
					pattendanceReport[0].summaryId = "";
					// The placeholder uses the current year and month, so the calendar opens on
					// that month. nextFragment needs both to be integer strings.
					pattendanceReport[0].Year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
					pattendanceReport[0].Month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
					pattendanceReport[0].Day_1 = "";
					pattendanceReport[0].Day_2 = "";
					pattendanceReport[0].Day_3 = "";
					pattendanceReport[0].Day_4 = "";
					pattendanceReport[0].Day_5 = "";
					pattendanceReport[0].Day_6 = "";
					pattendanceReport[0].Day_7 = "";
					pattendanceReport[0].Day_8 = "";
					pattendanceReport[0].Day_9 = "";
					pattendanceReport[0].Day_10 = "";
					pattendanceReport[0].Day_11 = "";
					pattendanceReport[0].Day_12 = "";
					pattendanceReport[0].Day_13 = "";
					pattendanceReport[0].Day_14 = "";
					pattendanceReport[0].Day_15 = "";
					pattendanceReport[0].Day_16 = "";
					pattendanceReport[0].Day_17 = "";
					pattendanceReport[0].Day_18 = "";
					pattendanceReport[0].Day_19 = "";
					pattendanceReport[0].Day_20 = "";
					pattendanceReport[0].Day_21 = "";
					pattendanceReport[0].Day_22 = "";
					pattendanceReport[0].Day_23 = "";
					pattendanceReport[0].Day_24 = "";
					pattendanceReport[0].Day_25 = "";
					pattendanceReport[0].Day_26 = "";
					pattendanceReport[0].Day_27 = "";
					pattendanceReport[0].Day_28 = "";
					pattendanceReport[0].Day_29 = "";
					pattendanceReport[0].Day_30 = "";
					pattendanceReport[0].Day_31 = "";
					pattendanceReport[0].TotalLectureTaken = "";
					pattendanceReport[0].TotalLectureattended = "";
					pattendanceReport[0].AttendenceThreshold = "";
				} catch (Exception err) {
					err.printStackTrace();
				}
				// Only the empty case opens the calendar from inside this method.
				nextFragment(pattendanceReport[0]);
			}
		}
		catch (Exception  ex)
		{
			ex.printStackTrace();
			// An unexpected failure is written to the log file, and whatever array was built so
			// far is returned.
			commonCode.writeToFile("AllAboutProductFragment",  ex.getMessage());
		}
		return pattendanceReport;
	}

	/**
	 * Copies the report's subject and period fields into a Bundle for the day-detail screen.
	 * CourseUnitId is always empty, and the per-day values are not copied; the calendar listener
	 * reads them from the report itself.
	 */
	public Bundle getattadata(PattendanceReport report) {
		Bundle b = new Bundle();
		
		b.putString("CourseUnitId", "");
		b.putString("summaryId", report.summaryId);
		b.putString("CourseClassId", report.CourseClassId);
		b.putString("StudentId", report.StudentId);
		b.putString("InstituteId", report.InstituteId);
		b.putString("CourseplanActivityId", report.CourseplanActivityId);
		b.putString("ShortDisplayNAme", report.ShortDisplayNAme);
		b.putString("CourseSubjectCode", report.CourseSubjectCode);
		b.putString("Description", report.Description);
		b.putString("subjectname", report.subjectname);
		b.putString("AttendanceType", report.AttendanceType);
		b.putString("TotalLectureTaken", report.TotalLectureTaken);
		b.putString("AttendenceThreshold", report.AttendenceThreshold);
		b.putString("Year", report.Year);
		b.putString("Month", report.Month);
		b.putString("CourseUnitSubjectId", report.CourseUnitSubjectId);
		String strdate;
		for (int i = 1; i < 32; i++) {
			strdate = report.getatt(i);
		}
		return b;
	}

	/**
	 * Opens a one-month Caldroid calendar for the report's Month and Year and wires a listener
	 * that paints days from the report and opens a day's lectures on tap. Month and Year must be
	 * integer strings, or parseInt throws before the calendar opens. Bundle b is shared by every
	 * tap, which overwrites its Day and mydate.
	 */
	public void nextFragment(final PattendanceReport report) {
		Bundle b = getattadata(report);

		final Object month = b.get("Month");
		final Object year = b.get("Year");
		Log.d("month", "Month: " + month);

		// Strings are immutable, so the Bundle holds these fields' values as they are now.
		b.putString("classsubid", classsubid);
		b.putString("Attendance_type", Attendance_type);

		final CaldroidFragment caldroidFragment = new CaldroidFragment();
		Bundle args = new Bundle();
		cal = Calendar.getInstance();
		String month1 = (String) month;

		// Caldroid takes the month as 1 to 12, which the placeholder report matches by adding 1 to
		// Calendar.MONTH.
		args.putInt(CaldroidFragment.MONTH, Integer.parseInt(month1));
		args.putInt(CaldroidFragment.YEAR, Integer.valueOf((String) year));
		// Swipe is off and the arrows are hidden once the view exists, so the calendar stays on
		// the one month that the painting and the tap check rely on.
		args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
		args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);

		// Pads the month to two digits, e.g. "3" becomes "03", so it compares equal to a tapped
		// date formatted as "MM".
		if (Integer.parseInt(month1) < 10)
			month1 = "0" + month1;

		mainActivity.FragmentNavigationOnNextPage(caldroidFragment,"calenderAttendance",args);

		final SimpleDateFormat formater = new SimpleDateFormat("dd.MM.yyyy");
		final String finalMonth = month1;
		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {

				final SimpleDateFormat formater = new SimpleDateFormat("MM");
				String myparsedate = formater.format(date);
				// Dates from neighbouring months that show in the grid fail this comparison and
				// are ignored.
				if (myparsedate.equals(finalMonth)) {

					// Only cells whose background colour, taken as an absolute ARGB value, equals
					// one of three fixed numbers go on, and all others return; a background that
					// isn't a ColorDrawable throws ClassCastException at this cast.
					ColorDrawable buttonColor = (ColorDrawable) view.getBackground();
					int colorbtn = buttonColor.getColor();

					int colorbtn1 = Math.abs(colorbtn);
					if(colorbtn1!=6104158 && colorbtn1!=21592 && colorbtn1!=15872)
						return;

					long time = System.currentTimeMillis();
					// getDay is the day of the week (0 for Sunday), stored as Day, and getDate
					// below is the day of the month, stored as mydate, both in the device time
					// zone.
					int day = date.getDay();

					Log.d("day", "day: " + day);

					day1 = String.valueOf(day);
					b.putString("Day", day1);

					int mydate = date.getDate();

					String mydate1 = String.valueOf(mydate);
					b.putString("mydate", mydate1);

					// Day details are fetched only online; offline the user gets an alert and
					// stays on the calendar.
					if (connectivity.hasNetwork()) {
						try {
							Fragment fragment = new GetLectureActivitiesOfDay();
							mainActivity.FragmentNavigationOnNextPage(fragment,"InnerAttendence",b);
						} catch (Exception e) {
							System.out.print(e);
						}
					}
					else{
						commonCode.showAlertDialog(getActivity(),
								"No Internet Connection",
								"Data not available for offline mode. Please connect to the internet.");
					}
				}
			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}

			@Override
			public void onChangeMonth(int month, int year) {
				String text = "month: " + month + " year: " + year;
			}

			@Override
			public void onCaldroidViewCreated() {

				if (caldroidFragment.getLeftArrowButton() != null) {
					caldroidFragment.setShowNavigationArrows(false);
				}

				if (caldroidFragment.getRightArrowButton() != null) {
					caldroidFragment.setShowNavigationArrows(false);
				}

				caldroidFragment.getWeekdayGridView().setBackgroundColor(Color.parseColor("#69CFF5"));

				// Days 1 to 31 are painted from the report; because SimpleDateFormat is lenient by
				// default, a day such as 31/2 rolls over into the next month instead of failing.
				for (int i = 1; i < 32; i++) {

					final String value = report.getatt(i);
					Log.d("val", "value: " + value);

					// An empty value paints the day white; the placeholder report has every day
					// empty.
					if (value.equals("")) {
						ColorDrawable myColor = new ColorDrawable(Color.WHITE);
						caldroidFragment.setBackgroundDrawableForDate(
								myColor,
								ParseDate(i + "/" + month + "/" + year)
						);
					} else {
						// low byte: sessions attended, second byte: sessions held
						int value1 = Integer.decode(value);
						// Integer.decode accepts decimal, 0x or # hex and leading-zero octal. For
						// example, 0x0302 gives 770: 2 attended of 3 held, so the partial colour
						// is used, while 0x0303 takes the full colour and 0x0300 the none colour.
						// Equal counts, including 0 of 0, take the full colour; more attended than
						// held matches no branch and leaves the day unpainted.
						int total_present = value1 & 0xFF;
						int total_lect = (value1 & 0xFF00) >> 8;
						if (total_lect == total_present) {
							ColorDrawable myColor = new ColorDrawable(Color.parseColor("#a2dba2"));
							caldroidFragment.setBackgroundDrawableForDate(
									myColor,
									ParseDate(i + "/" + month + "/" + year));
						} else if (total_lect > total_present && total_present == 0) {
							ColorDrawable myColor = new ColorDrawable(Color.parseColor("#FFaBa8"));
							caldroidFragment.setBackgroundDrawableForDate(
									myColor,
									ParseDate(i + "/" + month + "/" + year));

						} else if (total_lect > total_present && total_present > 0) {
							ColorDrawable myColor = new ColorDrawable(Color.parseColor("#FFC200"));
							caldroidFragment.setBackgroundDrawableForDate(
									myColor,
									ParseDate(i + "/" + month + "/" + year));
						}
					}
				}
				caldroidFragment.getSavedStates();
			}

			/**
			 * Parse string to date
			 */
			public Date ParseDate(String date_str) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"dd/MM/yyyy", Locale.getDefault());
				// Stays null when the string can't be parsed, and that null is passed on to
				// setBackgroundDrawableForDate.
				Date dateStr = null;

				try {
					dateStr = simpleDateFormat.parse(date_str);
				}
				catch (ParseException e) {
					e.printStackTrace();
				}
				return dateStr;
			}
		};
		caldroidFragment.setCaldroidListener(listener);
	}

	public String[] getYearMonthName() {
		// getResources needs the fragment attached to its activity, or it throws
		// IllegalStateException.
		return getResources().getStringArray(R.array.month_names);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs after onCreateView, so connectivity, dbhelper and the views are ready. Online it
	 * fetches fresh data; offline it draws from the cache. Any failure here is swallowed and the
	 * screen stays empty.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Stored in the static strMont1, with "empty" as the default when no month was chosen.
			strMont1 = getActivity().getPreferences(getActivity().MODE_PRIVATE).getString("selected_month","empty");
			if (connectivity.hasNetwork())
				new getstudentattendanceReportbyYearAndMonth_TermWise().execute();
			else {
				showReport1();
			}
		}catch (Exception err){

		}
	}

	/**
	 * Fetches the term-wise summary for the session user, replaces that user's cached rows with
	 * the response and then calls showReport1. It must be executed on the main thread, as
	 * AsyncTask requires, since onPreExecute and onPostExecute touch views.
	 */
	public class getstudentattendanceReportbyYearAndMonth_TermWise extends AsyncTask<String, String, String> {

		float sumtaotaltakenavg = 0, sumtaotalattenedeavg = 0;

		int sumtotaltaken=0, sumtotalattended=0;

		/**
		 * After the first loop in onPostExecute, holds the last row's threshold.
		 */
		String ClassAttendenceThreshold="";




		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			// Cancelling the dialog only hides it; the task keeps running and onPostExecute still
			// fills the screen.
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {


			// A failure while building the body is only logged, and the request goes out with
			// whichever keys were added.
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("InstituteId", InstituteId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SessionID", SessionId);
				jsonobject.put("IMEI", strIME);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			String result = commonCode.makeHTTPRequest(AllaboutmeURLverifer
							+ "getstudentattendanceReportby_TermWise",
					jsonobject.toString());

			// A null response becomes this plain text, which is not JSON: onPostExecute then has
			// no JSONObject, notes stays empty and the no-record message appears.
			if (result == null)
				result = "No records found";


			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			int summaryID_count = 0;
			super.onPostExecute(result);
			if (dialog != null)
				dialog.dismiss();


			try {

				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);
				} catch (Exception e) {
					System.out.print(e);
				}

				// Session expiry is detected by text anywhere in the raw response, even when it
				// isn't JSON.
				if (!result.contains("Invalid Session")) {
					JSONArray jsonlocalMainNode = null;
					String notes = "";
					try {
						// The payload under "d" is itself a JSON array serialised as text; a null
						// jsonObject or a missing key leaves notes empty.
						notes = jsonObject.getString("d");
					} catch (Exception e) {

					}

					if (notes.equals("No records found") || notes.equals("")) {
						// Only the server's own answer clears the cached rows; a failed request gives "".
						if (notes.equals("No records found"))
							dbhelper.deleteStudentAttendanceReport_TermWise(UserId);
						// The message is appended without clearing the container first, unlike
						// showReport1.
						TextView textView = new TextView(getActivity());
						textView.setText("No Record Found");
						textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
						textView.setTextColor(Color.parseColor("#007c91"));
						textView.setTextSize(20);
						textView.setTypeface(Typeface.DEFAULT_BOLD);
						textView.setGravity(Gravity.CENTER_HORIZONTAL);
						myAttendance_ActivityLinearLayout.addView(textView);
						myAttendance_ActivityLinearLayout.setVisibility(View.VISIBLE);
					} else {



						sumtotaltaken = 0;
						sumtotalattended = 0;
						jsonlocalMainNode = new JSONArray(notes);

						// The first pass counts rows and keeps the last threshold. A row missing
						// any of these keys throws JSONException before the cached rows are
						// deleted, so the cache stays as it was and showReport1 isn't called.
						for (int i = 0; i < jsonlocalMainNode.length(); i++) {
							summaryID_count++;
							JSONObject jsonLocal = jsonlocalMainNode.getJSONObject(i);
							String taken = jsonLocal.getString("TotalLectureTaken");
							String attended = jsonLocal.getString("TotalLectureAttendant");
							ClassAttendenceThreshold=jsonLocal.getString("ClassAttendenceThreshold");


						}
						HashMap<String, Integer> map = new HashMap<String, Integer>();

						map.put("TotalLectureTaken", sumtotaltaken);
						map.put("TotalLectureAttendant", sumtotalattended);
						arraymap.add(map);

						try {
							// The cached rows are cleared only once the response has been read.
							dbhelper.deleteStudentAttendanceReport_TermWise(UserId);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The second pass stores one row per summary, each carrying the whole "d"
						// text as dstring, which showReport1 later passes to the detail screen.
						// When insert returns -1, the helper's update is tried instead.
						jsonlocalMainNode = new JSONArray(notes);
						// A JSONException in this pass leaves the table with only the rows stored
						// so far and skips showReport1.
						for (int i = 0; i < jsonlocalMainNode.length(); i++) {

							JSONObject jsonLocal = jsonlocalMainNode.getJSONObject(i);
							ContentValues dbvalues = new ContentValues();
							dbvalues.put("UserId", UserId);
							dbvalues.put("SummaryId", jsonLocal.getString("SummaryId"));
							dbvalues.put("sumtotaltaken", jsonLocal.getString("TotalLectureTaken"));
							dbvalues.put("sumtotalattended", jsonLocal.getString("TotalLectureAttendant"));
							dbvalues.put("ClassAttendenceThreshold", jsonLocal.getString("ClassAttendenceThreshold"));
							dbvalues.put("dstring", jsonObject.getString("d"));
							long rownum = db.insert("StudentAttendanceReport_TermWise", null, dbvalues);
							if (rownum < 0) {
								dbhelper.UpdateStudentAttendanceReport_TermWise(dbvalues);


							}
						}
						// Reads back the rows just written, so the online and offline views share
						// one drawing path.
						showReport1();
					}
				} else {
					// On an invalid session, commonCode's dialog handles the timeout, and nothing
					// is cached or drawn.
					commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
