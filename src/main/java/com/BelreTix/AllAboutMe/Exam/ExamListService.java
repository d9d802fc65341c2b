/*
 * Converts exam records, each a positional array of strings, into maps keyed by field name and
 * collects them in inboxList, which getExamList hands out. Each Convertdata call appends one map,
 * so calling it once per record builds the list in call order.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamListService extends Activity {
	String ExamName;
	String ScheduleDate;
	String Status;
	String OnlineExamId;
	String CourseSubjectCode;
	String StudentId;
	String[] string;
	String EXAMTYPE;
	String EXAMCATEGORY;
	String MaxMarksNew;
	String ALLOCATEDTIME;
	String PASSMARKS;
	String ExamInstructions;
	String SHOWANSWERS;
	String SHOWRESULT;
	String SHOWFEEDBACKFORM;
	String NavigationAllowed;
	String ReExamOnFailure;
	String LOGOUTAFTEREXAM;
	String Flag;
	String InstituteId;

	int count = 0;
	HashMap<String, String> map;
	ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();

	public void Convertdata(String[] ExamData) {
		map = new HashMap<String, String>();

		map.put("ExamName", ExamData[0]);
		map.put("ScheduleDate", ExamData[1]);
		map.put("Status", ExamData[2]);
		map.put("OnlineExamId", ExamData[3]);
		map.put("CourseSubjectCode", ExamData[4]);
		map.put("StudentId", ExamData[5]);
		map.put("EXAMTYPE", ExamData[6]);
		map.put("EXAMCATEGORY", ExamData[7]);
		// Field 8 is a minute count, split into hours and leftover minutes. For 135 this gives
		// Hours 2 and Miutes 15, shown as "2:15 HOUR(S)", while 45 gives "0:45 MINUTE(S)". Minutes
		// are not zero-padded, so 65 shows "1:5 HOUR(S)". A non-numeric value throws
		// NumberFormatException and no map is added.
		int TempAllocatedTime = Integer.parseInt(ExamData[8].toString());
		int Hours = TempAllocatedTime / 60;
		int tempMinutes = Hours * 60;
		int Miutes = TempAllocatedTime - tempMinutes;
		
		if(Hours > 0)
	       {
	    	   Flag = "HOUR(S)";
	       }
	       else
	       {
	    	   Flag = "MINUTE(S)";
	       }
	       String ALLOCATEDTIME = String.valueOf(Hours)+":"+ String.valueOf(Miutes) + " "+ Flag;
		map.put("ALLOCATEDTIME", ALLOCATEDTIME);
		map.put("MaxMarksNew", ExamData[9]);
		map.put("PASSMARKS", ExamData[10]);
		map.put("ExamInstructions", ExamData[11]);
		map.put("SHOWANSWERS", ExamData[12]);
		map.put("SHOWRESULT", ExamData[13]);
		map.put("SHOWFEEDBACKFORM", ExamData[14]);
		map.put("NavigationAllowed", ExamData[15]);
		map.put("ReExamOnFailure", ExamData[16]);
		map.put("LOGOUTAFTEREXAM", ExamData[17]);
		// The FLAG key carries field 18 from the record, not the unit stored in the Flag field
		// above.
		map.put("FLAG", ExamData[18]);
		map.put("ReviewAfterEvaluation", ExamData[19]);
		map.put("ExamInstituteId", ExamData[20]);
		
		// Fields 0 to 20 must exist; a record of exactly 21 fields gets "0" as its end time.
		if(ExamData.length>21)
		map.put("EndScheduledDateTime", ExamData[21]);
		else
			map.put("EndScheduledDateTime", "0");
		inboxList.add(map);
	
	}

	public ArrayList<HashMap<String, String>> getExamList() 
	{
		
		// The live list is returned, not a copy, so later Convertdata calls show up in any list a
		// caller already holds.
		return inboxList;
	}
}
