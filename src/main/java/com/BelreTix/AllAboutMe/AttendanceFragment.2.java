package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Screen for marking a class's attendance. Without arguments it lists the classes for a day. With
 * arguments it opens one lecture, and the "From" key picks which set of bundle keys is read.
 */
public class AttendanceFragment extends Fragment implements ActionBar.OnNavigationListener
{
	RadioButton Absentcheck, Presentcheck;
	ImageView Addstudent, Attendance_Add_Activity_imageview, Attendance_syllabusCovered;
	LinearLayout Attendance_informationLinearLayout, listLinearLayout;
	ListView BatchListView, content2_Select_subject, content3_Select_TimeSlot, gridViewClasses, studentListView;
	TextView BatchName, attendance_Time, backKey, className, dateTextView, halfday, latetext, presenttext, subjectNametv, textView, upsenttext;
	String Formdate, Todate, format, subject1;
	Animation animationLeft;
	TeacherAttendanceAdapter attendanceAdapter;
	IsConnectivity connectivity;
	SQLiteDatabase db;
	ProgressDialog dialog;
	boolean flag1;
	int mDay, mMonth, mYear;
	SlidingDrawer mDrawerLayout;
	private MenuItem refresh;
	SessionManagement sessionManagement;
	Spinner spin;
	View v;
	String overdata = "", CurrentDate = "", strdate = "";
	CommonCode commonCode = new CommonCode();
	MainActivity mainActivity;
	DBHelperTimeTableDetails dbhelper;
	HashMap<String, String> user;
	String UserId, InstituteId, struserType, DisplayName, strDesignation, strYear, SessionId, strIME;
	String CourseClassBatchId, ActivityType, CourseClassID, CourseClasssubjectID, CourseSubjectPlanActivityId, CourseSubjectPlanActivityId1, AttendnaceExamption, subjectName, courseclassbatchid1, DayOfWeek, EndTime, StartTime, CourseClassID1, Starttime1, AttendanceType, fragmentFlag, comefrom, selectedDayOfWeak, selectedtSUBJECTTYPE, AttendnaceFlag;
	ArrayList<HashMap<String, String>> arrayClassesMap, arraySubjectsMap, arrayTimeMap, attArray, arrSub;
	String className1, batch2, Attendance_Topic, strTempSubjectName, strTempClassName, VistingId, VistingType, strSelectedDate, strCourseUnitSubjectId, strCourseUnitId, classteacherFlag, strBatch, batch;
	BroadcastReceiver broadCastAttendanceMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{ 
		// The cast requires the host activity to be an AppCompatActivity.
		android.support.v7.app.ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		View rootView = inflater.inflate(R.layout.fragment_attendance, container,false); 
		// Listens for broadcasts with the action "AttendanceSubmitted" while this view exists.
		getActivity().registerReceiver(broadCastAttendanceMessage, new IntentFilter("AttendanceSubmitted"));
		setHasOptionsMenu(true);

		actionbar.setDisplayShowTitleEnabled(false);  
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		v = inflator.inflate(R.layout.title, null);
		textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setVisibility(View.GONE);
		spin = (Spinner) v.findViewById(R.id.spin);
		spin.setVisibility(View.GONE);
		
		textView.setText("Attendance");
		actionbar.setTitle("");
		// The title and attendance-type spinner live in a custom action-bar view. Both start
		// hidden, and the spinner is shown once a lecture or class is chosen.
		actionbar.setCustomView(v);
		
		final String[] dropdownValues = { "present"};
		setAttendanceTypeDropDown();
		
		mDrawerLayout = (SlidingDrawer)rootView.findViewById(R.id.slidingDrawer1);
		
		animationLeft = AnimationUtils.loadAnimation(getActivity(),R.anim.layout_left_animation);
		
		gridViewClasses = (ListView) rootView.findViewById(R.id.content1);
		
		content2_Select_subject=(ListView)rootView.findViewById(R.id.content2_Select_subject);
		
		BatchListView=(ListView)rootView.findViewById(R.id.content3_Select_Batch);
		
		content3_Select_TimeSlot= (ListView)rootView.findViewById(R.id.content3_Select_TimeSlot);
		Attendance_informationLinearLayout = (LinearLayout) rootView.findViewById(R.id.informationLinearLayout);
		className = (TextView) rootView.findViewById(R.id.className);
		dateTextView = (TextView) rootView.findViewById(R.id.date);
		subjectNametv = (TextView) rootView.findViewById(R.id.subjectName);
		BatchName = (TextView) rootView.findViewById(R.id.Attendance_LAB_BactchName);
		
		backKey = (TextView) rootView.findViewById(R.id.backKey);
		Attendance_Add_Activity_imageview = (ImageView) rootView.findViewById(R.id.Attendance_Add_Activity_imageview);
		Attendance_syllabusCovered = (ImageView) rootView.findViewById(R.id.Attendance_syllabusCovered);
		Addstudent=(ImageView)rootView.findViewById(R.id.AddStudent);
		presenttext = (TextView) rootView.findViewById(R.id.presenttext);
		upsenttext = (TextView) rootView.findViewById(R.id.upsenttext);
		latetext = (TextView) rootView.findViewById(R.id.latetext);
		halfday = (TextView) rootView.findViewById(R.id.halftext);
		attendance_Time=(TextView)rootView.findViewById(R.id.attendance_Time);
		studentListView = (ListView) rootView.findViewById(R.id.studentListView);
		listLinearLayout = (LinearLayout) rootView.findViewById(R.id.listLinearLayout);

		Presentcheck = (RadioButton)rootView.findViewById(R.id.presentcheck);
		Absentcheck = (RadioButton)rootView.findViewById(R.id.absentcheck);
		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		UserId= user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		
		try {
			commonCode.writeToFile("AttendanceFragment","Attendance fragment called : ");

		} catch (Exception e1) {
		e1.printStackTrace();
		}

		SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};

		dbhelper = commonCode.getdbhelper(getActivity());
		// One writable database is opened here and kept in db for the fragment's lifetime.
		db = dbhelper.getWritableDatabase();

		
	
		final Calendar mcurrentDate=Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");	
		CurrentDate = df.format(mcurrentDate.getTime());
		mYear=mcurrentDate.get(Calendar.YEAR);
		mMonth=mcurrentDate.get(Calendar.MONTH);
		mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);


		 // Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for
		 // Saturday. Monday is 2 and becomes "1". This matches Date.getDay(), which the date
		 // picker uses below.
		 selectedDayOfWeak=String.valueOf(mcurrentDate.get(Calendar.DAY_OF_WEEK)-1);

		 // The session is checked only when a network is available; offline the fragment goes on
		 // with the stored session.
		 if(connectivity.hasNetwork())
		     {
			 CheckSessionOut();
		      }


		// "hh" is the 12-hour clock, so a time of 14:05:09 gives 020509 as the last six digits,
		// the same as 02:05:09.
		format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());

		Bundle arg = getArguments();

		// With no arguments, today's classes are listed. The boolean is true only on a fresh
		// creation, not when state is being restored.
		if (arg == null)
		{  
			if(savedInstanceState==null)
			{
				showclassesFromChangeDate(selectedDayOfWeak,true,CourseClassID);
			}
			else
			{
				showclassesFromChangeDate(selectedDayOfWeak,false,CourseClassID);
			}
		} 

		else 
		{
			try 
			{
				Attendance_informationLinearLayout.setVisibility(View.VISIBLE);	
			// A missing key makes get(...).toString() throw. The catch at the end of this block
			// swallows it, so fields read after that key stay unset.
			if (arg.get("From").toString().equals("Notification")) 
			{
				comefrom = arg.get("From").toString();
				EndTime = arg.get("ENDTIME").toString();					
				StartTime = arg.get("STARTTIME").toString();
				// Drops one leading zero, so "09:00" becomes "9:00". "00:30" becomes "0:30",
				// because only the first character is checked.
				if (StartTime.startsWith("0")) 
				{
					StartTime = StartTime.substring(1,StartTime.length());
				}
				// ActualActivity is optional, while every other key here is required. Notification
				// bundles use upper-case STARTTIME, ENDTIME and ACTIVITYTYPE, unlike the other
				// sources.
				if (arg.containsKey("ActualActivity")) 
				{
					Attendance_Topic = arg.get("ActualActivity").toString();
				} 
				ActivityType = arg.get("ACTIVITYTYPE").toString();
				CourseClassBatchId = arg.get("CourseClassBatchId").toString();
				CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
				CourseClassID = arg.get("COURSECLASSID").toString();
				DayOfWeek = arg.get("DayOfWeek").toString();
				strTempClassName = arg.get("CLASS").toString();
				strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
				strSelectedDate = arg.get("Date").toString();
				className1 = arg.get("CLASS").toString();
				batch2 = arg.get("BATCH").toString();
				subject1 = arg.get("SUBJECTFULLNAME").toString();
				className.setText(arg.get("CLASS").toString());
                
				strCourseUnitSubjectId=arg.get("CourseUnitSubjectId").toString();
				strCourseUnitId=arg.get("CourseUnitId").toString();
			} 
			else if(arg.get("From").toString().equals("viewmarkedattendence"))
			{
                      // With COURSECLASSSUBJECTID present, only that id is read, and none of the
                      // lecture fields below are.
                      if(arg.containsKey("COURSECLASSSUBJECTID"))
                      {
                    	  	CourseClasssubjectID=arg.get("COURSECLASSSUBJECTID").toString();
                      }
                      else
                      {
                          CourseClassID=arg.get("COURSECLASSID").toString();
			              strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
					      strTempClassName = arg.get("CLASS").toString();
					      strBatch = arg.get("BATCH").toString();
					      strCourseUnitSubjectId=arg.get("CourseUnitSubjectId").toString();
						  comefrom = arg.get("From").toString();
						  EndTime = arg.get("EndTime").toString();					
						  StartTime = arg.get("StartTime").toString();
						  strBatch = arg.get("BATCH").toString();
						if (StartTime.startsWith("0")) 
						{
							StartTime = StartTime.substring(1,StartTime.length());
						}
						ActivityType = arg.get("ActivityType").toString();
						CourseClassBatchId = arg.get("CourseClassBatchId").toString();
						CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
						DayOfWeek = arg.get("DayOfWeek").toString();
						className.setText(arg.get("CLASS").toString());
						strSelectedDate = arg.get("SelectedDate").toString();
						Formdate = arg.get("FromDate").toString();
						Todate = arg.get("ToDate").toString();
						strCourseUnitId=arg.get("CourseUnitId").toString();
					    selectedtSUBJECTTYPE=arg.get("SUBJECTTYPE").toString();
                      }
				
			}
			else 
			{
				    classteacherFlag = arg.get("ClassTeacherflag").toString();
				    EndTime = arg.get("EndTime").toString();					
					StartTime = arg.get("StartTime").toString();
					if (StartTime.startsWith("0")) 
					{
						StartTime = StartTime.substring(1,StartTime.length());
					}
					ActivityType = arg.get("ActivityType").toString();
					CourseClassBatchId = arg.get("CourseClassBatchId").toString();
					CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
					CourseClassID = arg.get("COURSECLASSID").toString();
					// The fields ending in 1 keep the values the fragment was opened with. The
					// unsuffixed fields are overwritten when the user picks another class, subject
					// or slot.
					CourseClassID1 = arg.get("COURSECLASSID").toString();
					Starttime1 = arg.get("StartTime").toString();
					CourseSubjectPlanActivityId1 = arg.get("CourseSubjectPlanActivityId").toString();
					DayOfWeek = arg.get("DayOfWeek").toString();
					overdata = arg.getString("TimeTableType").toString();
					strTempClassName = arg.get("CLASS").toString();
					strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
					strSelectedDate = arg.get("SelectedDate").toString();
					strCourseUnitSubjectId=arg.get("CourseUnitSubjectId").toString();
					strCourseUnitId=arg.get("CourseUnitId").toString();
					selectedtSUBJECTTYPE=arg.get("SUBJECTTYPE").toString();
					VistingId = arg.getString("vistingId").toString();
					// Only students have a visiting type read from the bundle; every other user
					// type gets an empty one.
					if(!struserType.equals("Student"))
					{
						VistingType = "";
					}
					else
					{
						VistingType = arg.getString("vistingtype").toString();
					}
					courseclassbatchid1 = CourseClassBatchId;  
					

				}

				// CLASS and SUBJECTFULLNAME may carry HTML markup, so they are rendered through
				// Html.fromHtml. This replaces the plain text set in the branches above.
				className.setText(Html.fromHtml(arg.get("CLASS").toString()));
				// Only LAB lectures show a batch line.
				if (ActivityType.equals("LAB"))
				{
					BatchName.setText(" Batch: "+ arg.get("BATCH").toString());
					BatchName.setVisibility(View.VISIBLE);
				}
				else
				{
					BatchName.setVisibility(View.GONE);
				}
				subjectNametv.setText(Html.fromHtml(arg.get("SUBJECTFULLNAME").toString()));

				fragmentFlag="true";
				attendance_Time.setText(StartTime+" to "+EndTime);
				// Data is loaded only on a fresh creation. Online, the type list and session plan
				// come from the server; offline, students and syllabus come from the local
				// database.
				if(savedInstanceState==null)
				{
					try
					{
						if (connectivity.hasNetwork()) 
						{
							try
							{
								spin.setVisibility(View.VISIBLE);
								Attendance_type();
								getSessionPlanDetails getSessionPlan = new getSessionPlanDetails();
								getSessionPlan.execute();

							}
							catch(RuntimeException e)
							{
								e.printStackTrace();
							}
						}

						else 
						{
							GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strSelectedDate,CourseSubjectPlanActivityId);
							getSyllabusFromDB();
						}

					}catch (RuntimeException e) 
					{
						e.printStackTrace();
					}
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
			
		final Calendar mcurrentDate1=Calendar.getInstance();
		// Starting from epoch fixes the time-of-day fields. Dates built with set(y, m, d) then
		// differ only by day, which the past/future comparison relies on.
		mcurrentDate1.setTimeInMillis(0);
		SimpleDateFormat selecteddateformat;
		try 
		{
			// comefrom is set only by the Notification and the second view-marked branch. When it
			// is null, the NullPointerException lands in the catch, which uses the same yyyy/MM/dd
			// pattern as the else branch.
			if (comefrom.equals("Notification"))
			{
				// Each source sends the date differently: a notification sends "25/12/2023",
				// view-marked sends "25-12-2023", and everything else sends "2023/12/25".
				selecteddateformat = new SimpleDateFormat("dd/MM/yyyy");
			}
		
			else if (comefrom.equals("viewmarkedattendence")) 
			{
				selecteddateformat = new SimpleDateFormat("dd-MM-yyyy");
		
			} 
			else 
			{
				selecteddateformat = new SimpleDateFormat("yyyy/MM/dd");
			}
				

		} catch (Exception e1) 
		{
			selecteddateformat = new SimpleDateFormat("yyyy/MM/dd");
		}  


		if (strSelectedDate == null || strSelectedDate.isEmpty()) 
		{
			mcurrentDate1.set(mYear,mMonth, mDay);
		} 
		else
		{
			try 
			{
				Date myselectedDate = null;
				myselectedDate =   selecteddateformat.parse(strSelectedDate);				
				SimpleDateFormat yyyymmddformat = new SimpleDateFormat(	"yyyy-MM-dd");
				Date curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
				// Any result other than "Next" accepts the selected date. "Next" falls back to
				// today and warns that the attendance will count as today's.
				if(!(commonCode.compareTwoDate(curruntDate,myselectedDate).equals("Next")))
				{
					mcurrentDate1.setTime(myselectedDate);
				}
				else
				{
					mcurrentDate1.set(mYear, mMonth, mDay);

					commonCode.showAlertDialog(getActivity(), "future Attendance", "You can't mark future attendance. Even if you mark it ,It  will be marked as today's attendance.");
				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				commonCode.writeToFile("AssignmentFragment", e.getMessage());

			}
		}	
		Date mdate = mcurrentDate1.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		String formatedDate = sdf.format(mdate);
		dateTextView.setText(formatedDate);

		// Runs on every path, including the no-argument path, where the ids may still be null.
		show_AttendanceISMark(CourseClassID,StartTime,CourseSubjectPlanActivityId);

		mDrawerLayout.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener()
		{
		
			@Override
			public void onScrollEnded() 
			{
			}
			
			@Override
			public void onScrollStarted() 
			{
				mDrawerLayout.startAnimation(animationLeft);
			}
		});
		className.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}
				else
				{
					mDrawerLayout.animateOpen();
				}


			}
		});
		
		subjectNametv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}
				else
				{
					mDrawerLayout.animateOpen();
				}


			}
		});

		dateTextView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// The picker opens at mYear, mMonth and mDay, which are set to today above.
				DatePickerDialog mDatePicker= new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() 
				{
					public void onDateSet(DatePicker datepicker,int selectedyear, int selectedmonth,int selectedday)
					{
						Calendar cal = Calendar.getInstance();
						// Uses the same epoch base as above so only the chosen day varies.
						cal.setTimeInMillis(0);
						cal.set(selectedyear, selectedmonth,	selectedday);
						Date date = cal.getTime();
						// The counters are zeroed before the date is checked, so they also read 0
						// when a future date is rejected.
						upsenttext.setText("0");
						presenttext.setText("0");
						latetext.setText("0");
						halfday.setText("0");
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
						SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
						String tempdt=sdf.format(date);
						Date selecteddate = null;
						Date curruntDate = null;
						try
						{
							// Formatting and reparsing with dd-MMM-yyyy drops everything but the
							// day. A ParseException leaves both dates null going into the
							// comparison.
							selecteddate = sdf.parse(tempdt);
							curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
						}
						catch (ParseException e) 
						{
							e.printStackTrace();
						}
						
						if(!(commonCode.compareTwoDate(curruntDate,selecteddate).equals("Next")))
						{
							String formatedDate = sdf.format(date);					
							dateTextView.setText(formatedDate);
							// getDay() counts 0 for Sunday to 6 for Saturday, the same encoding as
							// selectedDayOfWeak at creation.
							int selectedDayofweak = selecteddate.getDay();
							selectedDayOfWeak =String.valueOf(selectedDayofweak);
							showclassesFromChangeDate(selectedDayOfWeak,true,CourseClassID);
						}
						else
						{
							Toast.makeText(getActivity(), "you can't mark future attendance..!", Toast.LENGTH_LONG).show();

						}
					}


				},mYear,mMonth,mDay);
				mDatePicker.setTitle("Select Date");
				mDatePicker.show();

			}
		});



		Attendance_Add_Activity_imageview.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				showDialog();

			}
		});
		
		Attendance_syllabusCovered.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				showSyllabusTopics();

			}
		});

	
	
		Addstudent.setOnClickListener(new View.OnClickListener() 
		{


			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), AddStudentInNewBatch.class);
				intent.putExtra("list",attArray);
				startActivity(intent);
			}
		});





		gridViewClasses.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0,View view, int pos, long arg3) 
			{
				arrayClassesMap.get(pos).get("className");
				CourseClassID=arrayClassesMap.get(pos).get("CourseClassID"); 
				className.setText(Html.fromHtml(arrayClassesMap.get(pos).get("className")));
				strTempClassName=arrayClassesMap.get(pos).get("className"); 

				spin.setVisibility(View.VISIBLE);
				// Batches load in the background while the subjects list is filled on this thread.
				// The two are not ordered against each other.
				new GetBatches().execute();
				show_subject_of_teacher_of_Class(CourseClassID);

			}
		});

		content2_Select_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
				{
				 refresh.setVisible(false);
					HashMap<String, String> tempSubjectMap=new HashMap<String, String>();
					tempSubjectMap=arraySubjectsMap.get(arg2);
					CourseSubjectPlanActivityId=tempSubjectMap.get("CourseSubjectPlanActivityId");
					String classteacherflag=tempSubjectMap.get("classteacherflag");
					// Only "2" sets the flag. Any other value leaves classteacherFlag as it was
					// from an earlier choice or the arguments.
					if (classteacherflag.equals("2")) 
					{
						classteacherFlag="True";
					}
					ActivityType=tempSubjectMap.get("ACTIVITYTYPE");
					StartTime=tempSubjectMap.get("STARTTIME");
					EndTime=tempSubjectMap.get("ENDTIME");
					strCourseUnitSubjectId=tempSubjectMap.get("CourseUnitSubjectId");
					strCourseUnitId=tempSubjectMap.get("CourseUnitId");
					selectedtSUBJECTTYPE=tempSubjectMap.get("SUBJECTTYPE");
					AttendnaceExamption=tempSubjectMap.get("Examption");
					CourseClassBatchId=tempSubjectMap.get("BATCH").toString();
					String bacth=tempSubjectMap.get("BATCH").toString();
					String SubjectName=tempSubjectMap.get("SUBJECTFULLNAME").toString();
				 // An exemption value of "2" blocks marking. The only way forward is to open the
				 // marked-attendance screen, where the exemption can be removed.
				 if (AttendnaceExamption.equals("2")) 
				 {
					 AlertDialog.Builder alertDialog = null;
						// The R.style.alert theme is applied only on Lollipop and later.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
						{
							alertDialog = new AlertDialog.Builder(getActivity(),R.style.alert);
						} 
						else 
						{
							alertDialog = new AlertDialog.Builder(getActivity());
						}
						alertDialog.setTitle("Lecture exempted");
						alertDialog.setMessage("This lecture has been marked as exempted previously.");
						alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which)
							{
								dialog.dismiss();
							}
						});
					  
						alertDialog.setPositiveButton("Remove exemption", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which)
							{
								Bundle bundle = new Bundle();
								bundle.putString("COURSECLASSID", CourseClassID);
								bundle.putString("SUBJECTFULLNAME",SubjectName);
								bundle.putString("CLASS", strTempClassName);
								bundle.putString("COURSECLASSSUBJECTID", CourseClasssubjectID);
								bundle.putString("BATCH",bacth);
								// Empty start and end dates are passed on together with the
								// subject's ids.
								bundle.putString("StartDate","");
								bundle.putString("EndDate","");
								bundle.putString("CourseUnitSubjectId", strCourseUnitSubjectId);
								bundle.putString("SUBJECTTYPE", selectedtSUBJECTTYPE);
								bundle.putString("CourseUnitId", strCourseUnitId);
								bundle.putString("ClassTeacherflag",classteacherflag);
								bundle.putString("ActivityType", ActivityType);
								ViewMarkedAttendanceFragement viewMarkedAttendanceFragement= new ViewMarkedAttendanceFragement();	
								mainActivity.FragmentNavigationOnNextPage(viewMarkedAttendanceFragement,"ViewMarkedAttendanceFragement", bundle);
							}
						});
						
						alertDialog.create();
						alertDialog.show();
	           }
	         else
		     {
	
					if(ActivityType.equals("LAB"))
					{
						// If Batch is available for lab
						BatchName.setText(" Batch: "+(String) tempSubjectMap.get("BATCH"));
						CourseClassBatchId = tempSubjectMap.get("BATCH");
						BatchName.setVisibility(View.VISIBLE);
					}
					else
					{
						BatchName.setVisibility(View.GONE);
					}
					subjectNametv.setText(Html.fromHtml(tempSubjectMap.get("SUBJECTFULLNAME")));
					strTempSubjectName=Html.fromHtml(tempSubjectMap.get("SUBJECTFULLNAME")).toString();
					// if class teacher flag is 0 then that means this class is not own by teacher
					if(!(classteacherflag.equals("0")))
					{
							Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
							// In override mode the time slots are fetched on the thread-pool
							// executor. This lets them load in parallel with the session plan,
							// which runs on AsyncTask's default serial executor.
							if(overdata.equals("override"))
							{
								if (connectivity.hasNetwork())
								{

									try 
									{
										GetAllTimeTableSlotsByCourseClassId actualActivity = new GetAllTimeTableSlotsByCourseClassId();
										actualActivity.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										getSessionPlanDetails getSessionPlan = new getSessionPlanDetails();
										getSessionPlan.execute();


									}
									catch (Throwable e)
									{
										e.printStackTrace();
									}


								}

								else
								{
									show_Start_EndTime_for_OverirdeAttendance();
									getSyllabusFromDB();

								}

							}
							else
							{

								if (connectivity.hasNetwork())
								{
									Attendance_type();
									getSessionPlanDetails getSessionPlan=new getSessionPlanDetails();
									getSessionPlan.execute();


								}


								else 
								{
									GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
									getSyllabusFromDB();
								}


								attendance_Time.setText(StartTime+" to "+EndTime);
								show_AttendanceISMark(CourseClassID,StartTime,CourseSubjectPlanActivityId);
							}
							
				}
					else
					{
	
						try
						{
	
							Toast.makeText(getActivity(), "You can't mark attendance of this class, you can add activity by clicking on time table slot", Toast.LENGTH_LONG).show();
							// Clearing the shared list and rebinding makes sure no students from
							// the previous choice stay on screen.
							attArray.clear();
							studentListView.setAdapter(attendanceAdapter);
							attendanceAdapter.notifyDataSetChanged();
	
	
	
						} catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
		
			}
			}
		});




		BatchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				
				refresh.setVisible(false);
				// In override mode this list shows arrSub batches; otherwise it shows arrayTimeMap
				// slots. position indexes whichever list is bound, so the two must not be mixed
				// up.
				if(overdata.equals("override"))
				{
					HashMap<String, String> tempSubjectMap=new HashMap<String, String>();
					tempSubjectMap=arrSub.get(position);
					// In override mode the batch name itself is used as CourseClassBatchId.
					CourseClassBatchId = tempSubjectMap.get("BatchName");
					BatchName.setText(CourseClassBatchId);
					BatchName.setVisibility(View.VISIBLE);
					attendance_Time.setText(StartTime+" to "+EndTime);
					Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
					if (connectivity.hasNetwork())
					{
						Attendance_type();
					}

					else 
					{
						GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
					}
				
				}

				else
				{
					Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
					StartTime=arrayTimeMap.get(position).get("StartTime");
					EndTime=arrayTimeMap.get(position).get("EndTime");
					if (connectivity.hasNetwork())
					{
						Attendance_type();
					}

					else 
					{
						GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
					}

				}



			}
		});
		
		
		content3_Select_TimeSlot.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				
				// When the class has batches, picking a slot leads to batch selection first.
				// Without batches, the students load straight away.
				if(arrSub.size()>0)
				{
				
				StartTime=arrayTimeMap.get(arg2).get("StartTime");
				EndTime=arrayTimeMap.get(arg2).get("EndTime");
				showBatches(arrSub);
				}
				else
				{
				
				Attendance_informationLinearLayout.setVisibility(View.VISIBLE);
				StartTime=arrayTimeMap.get(arg2).get("StartTime");
				EndTime=arrayTimeMap.get(arg2).get("EndTime");
				if (connectivity.hasNetwork())
				{
					Attendance_type();
				}

				else 
				{
					GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strdate,CourseSubjectPlanActivityId);
					
				}
				attendance_Time.setText(StartTime+" to "+EndTime);
				}
				
			}
		});




		backKey.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// In override mode back steps one level at a time: time slots go back to subjects,
				// and subjects go back to classes. Otherwise it returns straight to the classes
				// list.
				if(overdata.equals("override"))
				{
					if(content2_Select_subject.getVisibility()==View.VISIBLE)
					{
						Attendance_informationLinearLayout.setVisibility(View.GONE);
						
						gridViewClasses.setVisibility(View.VISIBLE);
						content2_Select_subject.setVisibility(View.GONE);
						content3_Select_TimeSlot.setVisibility(View.GONE);
						BatchListView.setVisibility(View.GONE);
						backKey.setVisibility(View.GONE);
					}
					else if(content3_Select_TimeSlot.getVisibility()==View.VISIBLE)
			         {
						Attendance_informationLinearLayout.setVisibility(View.GONE);
						gridViewClasses.setVisibility(View.GONE);
						content2_Select_subject.setVisibility(View.VISIBLE);
						content3_Select_TimeSlot.setVisibility(View.GONE);
						BatchListView.setVisibility(View.GONE);
						backKey.setVisibility(View.VISIBLE);
						backKey.setText("GO BACK TO CLASSES");

			         }
					
				}

				else
				{
					Attendance_informationLinearLayout.setVisibility(View.GONE);
					gridViewClasses.setVisibility(View.VISIBLE);
					content2_Select_subject.setVisibility(View.GONE);
					backKey.setVisibility(View.GONE);
					backKey.setText("GO BACK TO CLASSES");
					

				}
			}
		});
		
		
		
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) 
			{
				// Android also calls this for the spinner's initial selection, not only for user
				// picks.
				overdata = spin.getSelectedItem().toString();
				if (overdata.equals("override"))
				{
					
					attendance_Time.setText("");
					
					showclassesFromChangeDate(selectedDayOfWeak,true,CourseClassID);
				}
				else if (overdata.equals("Regular")) 
				{
					// flag1 skips one Regular selection. It is cleared after every selection, so
					// only the next one is ignored.
					if(flag1==false)
					{
						if (connectivity.hasNetwork())
						{
							try
							{
								Bundle arg = getArguments(); 
								// Regular restores the lecture the fragment was opened with, even
								// if the user has since chosen another. Bundles with only the
								// Notification keys lack StartTime, so the read throws and the
								// catch leaves the view unchanged.
								if (arg!=null) 
								{
									CourseClassID = arg.get("COURSECLASSID").toString();
									CourseClassBatchId = arg.get("CourseClassBatchId").toString();
									StartTime = arg.get("StartTime").toString();
									strSelectedDate = arg.get("SelectedDate").toString();
									ActivityType = arg.get("ActivityType").toString();
									CourseSubjectPlanActivityId = arg.get("CourseSubjectPlanActivityId").toString();
									EndTime = arg.get("EndTime").toString();
									strTempClassName = arg.get("CLASS").toString();
									strTempSubjectName = arg.get("SUBJECTFULLNAME").toString();
									batch = arg.get("BATCH").toString();


								}
								else
								{
									ArrayList<HashMap<String, String>> strarrayResultMap1 = new ArrayList<HashMap<String, String>>();
									strarrayResultMap1 = dbhelper.getClassesOfTecherDayOfWeakWise(UserId,InstituteId,selectedDayOfWeak,overdata);
									CourseClassID = strarrayResultMap1.get(position).get("COURSECLASSID").toString();
									strTempSubjectName = strarrayResultMap1.get(position).get("SUBJECTFULLNAME").toString();
									strTempClassName = strarrayResultMap1.get(position).get("CLASS").toString();
									StartTime = strarrayResultMap1.get(position).get("STARTTIME").toString();
									EndTime = strarrayResultMap1.get(position).get("ENDTIME").toString();
									CourseSubjectPlanActivityId = strarrayResultMap1.get(position).get("CourseSubjectPlanActivityId").toString();
								}							
								getSyllabusFromDB();
								GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strSelectedDate,CourseSubjectPlanActivityId);
								Attendance_type();
								attendance_Time.setText(StartTime+" to "+EndTime);
								className.setText(Html.fromHtml(strTempClassName).toString());

								if (ActivityType.equals("LAB")) 
								{
									BatchName.setText(batch);
									BatchName.setVisibility(View.VISIBLE);
								}
								else 
								{
									BatchName.setVisibility(View.GONE);
								}
								
								subjectNametv.setText(Html.fromHtml(strTempSubjectName).toString());
								getSessionPlanDetails getSessionPlan=new getSessionPlanDetails();
								getSessionPlan.execute();


							}catch (RuntimeException e)
							{
								e.printStackTrace();
							}
						} 
						else 
						{
							GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,selectedtSUBJECTTYPE,StartTime,ActivityType,strSelectedDate,CourseSubjectPlanActivityId);
							getSyllabusFromDB();
						} 
					}
				}
				flag1 = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{

			}
		});



		Presentcheck.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				HashMap<String, String> countMap = new HashMap<String, String>();
				HashMap<String, TextView> TextViewMap  = new HashMap<String, TextView>();
				int pres = 0, upsent = 0;
				// The flag is set even for an empty list. Absent changes it only when there are
				// rows.
				AttendnaceFlag="Presnt";

				// Every row counts as present and is set to "Present", so Present ends at the list
				// size. With 30 students of any mix, the counts are Present 30 and Absent, Late
				// and Half Day 0.
				if (attArray.size() > 0) 
				{
					for (int i = 0; i < attArray.size(); i++)
					{
						HashMap<String, String> hashMap = attArray.get(i);
						if (attArray.get(i).get("status").equals("")) 
						{
							pres++;
							presenttext.setText(String.valueOf(pres));
							
						}
						else if (attArray.get(i).get("status").equals("Late")) 
						{
							int late = 0;
							pres++;
							presenttext.setText(String.valueOf(pres));
							latetext.setText(String.valueOf(late));
							
						}
						else if(attArray.get(i).get("status").equals("Half Day"))
						{
							int half = 0;
							pres++;
							presenttext.setText(String.valueOf(pres));
							halfday.setText(String.valueOf(half));
							
						}
						else if(attArray.get(i).get("status").equals("Present"))
						{
							pres++;
							presenttext.setText(String.valueOf(pres));
							
						}
						else
						{
							upsent = 0;
							pres++;
							presenttext.setText(String.valueOf(pres));
							upsenttext.setText(String.valueOf(upsent));
						}
						
						if(!attArray.get(i).get("status").equals("Present"))
						{
							// The maps inside attArray are changed in place, so the adapter built
							// below and every other holder of attArray see the new status.
							hashMap.put("status", "Present");

						}
						
						
					}
					int late = 0;
					int half = 0;

					latetext.setText(String.valueOf(late));
					halfday.setText(String.valueOf(half));
					countMap.put("Present",String.valueOf(pres));
					countMap.put("Absent",String.valueOf(upsent));			
					countMap.put("Late",String.valueOf(late));
					countMap.put("HalfDay",String.valueOf(half));

					TextViewMap.put("Present",presenttext);
					TextViewMap.put("Absent",upsenttext);			
					TextViewMap.put("Late",latetext);
					TextViewMap.put("HalfDay",halfday);

					
				}

				// With an empty list, empty count and view maps are passed to the adapter.
				attendanceAdapter = new  TeacherAttendanceAdapter(getActivity(), attArray, getLectureTempData(), countMap, TextViewMap, AttendanceType,AttendnaceFlag);
				
				studentListView.setAdapter(attendanceAdapter);
				attendanceAdapter.notifyDataSetChanged();

				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}

			}
		});

		Absentcheck.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				HashMap<String, String> countMap = new HashMap<String, String>();
				HashMap<String, TextView> TextViewMap  = new HashMap<String, TextView>();
				int pres = 0, upsent = 0;
				// Every row is set to "Absent" by the end of the loop, whatever its earlier
				// status.
				if (attArray.size() > 0) 
				{
					AttendnaceFlag="Absent";
					for (int i = 0; i < attArray.size(); i++)
					{
						HashMap<String, String> hashMap = attArray.get(i);
						if (attArray.get(i).get("status").equals("")) 
						{
							pres++;
							presenttext.setText(String.valueOf(pres));
							
						}
						else if (attArray.get(i).get("status").equals("Late")) 
						{
							int late = 0;
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							latetext.setText(String.valueOf(late));
							
						}
						else if(attArray.get(i).get("status").equals("Half Day"))
						{
							int half = 0;
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							halfday.setText(String.valueOf(half));
							
						}
						else if(attArray.get(i).get("status").equals("Present"))
						{
							pres = 0;
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							presenttext.setText(String.valueOf(pres));
							
						}
						else
						{
							upsent++;
							upsenttext.setText(String.valueOf(upsent));
							
						}
						

						if(!attArray.get(i).get("status").equals("Absent"))
						{
							// Updates the shared row maps in place, as the Present handler does.
							hashMap.put("status", "Absent");

						}
					}
					int late = 0;
					int half = 0;
					latetext.setText(String.valueOf(late));
					halfday.setText(String.valueOf(half));
					countMap.put("Present",String.valueOf(pres));
					countMap.put("Absent",String.valueOf(upsent));			
					countMap.put("Late",String.valueOf(late));
					countMap.put("HalfDay",String.valueOf(half));

					TextViewMap.put("Present",presenttext);
					TextViewMap.put("Absent",upsenttext);			
					TextViewMap.put("Late",latetext);
					TextViewMap.put("HalfDay",halfday);

					
				}

				attendanceAdapter = new TeacherAttendanceAdapter(getActivity(), attArray, getLectureTempData(), countMap, TextViewMap, AttendanceType,AttendnaceFlag);
				studentListView.setAdapter(attendanceAdapter);
				attendanceAdapter.notifyDataSetChanged();



				if(mDrawerLayout.isOpened())
				{
					mDrawerLayout.animateClose();
				}

			}
		});

		return rootView;
	}
}
