/*
 * Supplies the pages of a course screen for a teacher or a provider, chosen by the mode string
 * given to the constructor. The constructor reads session details, records the current year and
 * month, and fills the shared bundle b with the course unit, subject and class ids. In teacher
 * mode getItem adds page-specific keys to b and gives each fragment its own copy. The attendance
 * page checks the local database for this month's report; when none exists it builds a blank one
 * with ParseDataToP and turns it into arguments with getattadata. getCount returns 2 for provider
 * mode and 3 otherwise.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TabPageAdapterForTeacher extends FragmentStatePagerAdapter {
	private Object fragments;
	CommonCode commonCode = new CommonCode();
	String strCourseUnitSubjectId = "";
	String strCourseUnitId = "";
	String CourseClassId = "";
	HashMap<String, String> user = new HashMap<>();

	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String strIME = "";
	String Teacher="";
	SessionManagement sessionManagement;
	int mYear, mMonth, mDay;
	DBHelperTimeTableDetails dbhelper;
	SQLiteDatabase db;
	Bundle b;
	String strMont;
	/**
	 * Any exception while reading the session or opening the database is only logged, leaving the
	 * later fields at their defaults.
	 */
	public TabPageAdapterForTeacher(Context mContext, FragmentManager fm, String strCourseUnitSubjectId,
			String strCourseUnitId, String strCourseClassId,String teacher) {
		super(fm);
		try {
			Teacher=teacher;
			sessionManagement = new SessionManagement(mContext);
			user = sessionManagement.getUserDetails();
			UserId = user.get("USERID");
			InstituteId = user.get("INSTITUTE");
			struserType = user.get("USERTYPE");
			DisplayName = user.get("DISPLAYNAME");
			strDesignation = user.get("DESIGNATION");
			strYear = user.get("YEAR");
			SessionId = user.get("SESSIONID");
			strIME = user.get("IMEI");
			final Calendar mcurrentDate = Calendar.getInstance();
			SimpleDateFormat mdformat = new SimpleDateFormat("MMMM");
			
			mYear = mcurrentDate.get(Calendar.YEAR);
			mMonth = mcurrentDate.get(Calendar.MONTH);
			// Calendar.MONTH counts from 0, so March gives 2 and strMont becomes "3", the value
			// used for the attendance query and the blank report.
			strMont=String.valueOf(mMonth+1);
			mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

			dbhelper = commonCode.getdbhelper(mContext);
			db = dbhelper.getWritableDatabase();
			b = new Bundle();
			this.strCourseUnitSubjectId = strCourseUnitSubjectId;
			this.strCourseUnitId = strCourseUnitId;
			CourseClassId = strCourseClassId;
			b.putString("CourseUnitSubjectId", strCourseUnitSubjectId);
			b.putString("CourseUnitId", strCourseUnitId);
			b.putString("CourseClassId", strCourseClassId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		try {
			// Modes are matched exactly; a mode other than "Teacher" or "Provider" leaves fragment
			// null.
			if(Teacher.equals("Teacher")){
			// The Session Plan page has no screen yet: it shows coming soon, as the Provider
			// mode's unbuilt page does (a null page stops the pager).
			switch (i) {
			case 0:
				fragment = new comingSoonFragment();
				break;
			case 1:
				fragment = new MyAttendenceStudentFragment();
				ArrayList<HashMap<String, String>> Arrmap=new ArrayList<>();
				// Looks up the user's attendance for the current month and this subject, passing
				// null for the other two filters.
				Arrmap=dbhelper.getStudentAttendanceReport(UserId,strMont,null,strCourseUnitSubjectId,null);
				if(Arrmap!=null && Arrmap.size()>0){
					b.putString("CourseUnitSubjectId", strCourseUnitSubjectId);
					b.putString("CourseUnitId", strCourseUnitId);
					b.putString("CourseClassId", CourseClassId);
					// Keys put here stay in the shared bundle, so later getItem calls pass them on
					// as well.
					b.putString("Course360", "Course360");
					fragment = new MyAttendenceStudentFragment();
				}else{
					// No attendance stored yet: show details for an empty report
					PattendanceReport[] Attlist = ParseDataToP(null);
					// getattadata returns a new bundle and the field b now points to it, so the
					// course ids are put again and keys added earlier no longer travel with later
					// pages.
					b = getattadata(Attlist[0]);
					b.putString("CourseUnitSubjectId", strCourseUnitSubjectId);
					b.putString("CourseUnitId", strCourseUnitId);
					b.putString("CourseClassId", CourseClassId);
					fragment = new MyAttendenceStudentDetailsfragment();
				}
				break;
			case 2:
					b.putString("CourseUnitSubjectId", strCourseUnitSubjectId);
					b.putString("CourseUnitId", strCourseUnitId);
					b.putString("CourseClassId", CourseClassId);
					b.putString("CourseKey", "Yes");
					fragment = new ViewMyAssignment_fragment();
				break;
			
			default:
				break;
			}
			// A copy is passed so that later changes to b cannot alter arguments already given to
			// a fragment.
			fragment.setArguments(new Bundle(b));
			}else if(Teacher.equals("Provider")){
				// Provider pages receive no arguments; any index past 1 falls back to the service
				// detail page.
				switch (i) {
				case 0:
					fragment = new ProviderGiveNewServiceDetailFragment();
					break;
				case 1:
					fragment = new comingSoonFragment();
					break;

				default:
					fragment = new ProviderGiveNewServiceDetailFragment();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Three pages in teacher mode, two in provider mode, which keeps getItem's index within
		// the cases handled above.
		int count=3;
		if(Teacher.equals("Provider")){
			count=2;
			
		}
		return count;
		
	}

	/**
	 * Returns a one-element array holding a blank report for this subject and the current year and
	 * month, with activity id "0", when Data is null or its AttData text is empty; in any other
	 * case the array stays null. A map without AttData throws inside the try, which writes the
	 * message through writeToFile and also yields null.
	 */
	public PattendanceReport[] ParseDataToP(HashMap Data) {
		PattendanceReport[] pattendanceReport = null;
		try {
			if (Data == null || Data.get("AttData").toString().length() <= 0) {
				pattendanceReport = new PattendanceReport[1];
				try {

					pattendanceReport[0] = new PattendanceReport();
					pattendanceReport[0].AttendanceType = "";
					pattendanceReport[0].CourseUnitSubjectId = strCourseUnitSubjectId;
					pattendanceReport[0].InstituteId = "";
					pattendanceReport[0].CourseClassId = "";
					pattendanceReport[0].CourseplanActivityId = "0";
					pattendanceReport[0].CourseSubjectCode = "";
					pattendanceReport[0].Description = "";
					pattendanceReport[0].ShortDisplayNAme = "";
					pattendanceReport[0].StudentId = "";
					pattendanceReport[0].summaryId = "";
					pattendanceReport[0].Year = String.valueOf(mYear);
					pattendanceReport[0].Month = strMont;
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
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			commonCode.writeToFile("AllAboutProductFragment", ex.getMessage());
		}
		return pattendanceReport;
	}

	/**
	 * Copies a report's fields into a new bundle; CourseUnitId is always blank here, and the
	 * caller in getItem puts the real id afterwards. Day keys run from "1_Day" to "31_Day", each
	 * holding what getatt returns for that day number.
	 */
	public Bundle getattadata(PattendanceReport PattendanceReport1) {
		Bundle b = new Bundle();

		b.putString("CourseUnitId", "");
		b.putString("summaryId", PattendanceReport1.summaryId);
		b.putString("CourseClassId", PattendanceReport1.CourseClassId);
		b.putString("StudentId", PattendanceReport1.StudentId);
		b.putString("InstituteId", PattendanceReport1.InstituteId);
		b.putString("CourseplanActivityId", PattendanceReport1.CourseplanActivityId);
		b.putString("ShortDisplayNAme", PattendanceReport1.ShortDisplayNAme);
		b.putString("CourseSubjectCode", PattendanceReport1.CourseSubjectCode);
		b.putString("Description", PattendanceReport1.Description);
		b.putString("AttendanceType", PattendanceReport1.AttendanceType);
		b.putString("TotalLectureTaken", PattendanceReport1.TotalLectureTaken);
		b.putString("AttendenceThreshold", PattendanceReport1.AttendenceThreshold);
		b.putString("Year", PattendanceReport1.Year);
		b.putString("Month", PattendanceReport1.Month);
		for (int i = 1; i < 32; i++)
			b.putString(i + "_Day", PattendanceReport1.getatt(i));

		return b;
	}
}
