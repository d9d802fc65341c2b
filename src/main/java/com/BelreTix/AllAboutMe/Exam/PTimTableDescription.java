/*
 * A package-private group of String fields with no methods and only the implicit constructor, so
 * every field starts null and code in this package sets and reads them directly.
 */
package com.BelreTix.AllAboutMe.Exam;

class PTimTableDescription {
	String strUserid;
	
	String BATCH;
	String CLASS;
	String CLSRM;
	String COURSEPLANACTIVITYID;
	String EVENTID;
	String PERIODSEQ;
	String STARTTIME;
	String ENDTIME;
	String SUBJECT;
	String TEACH;
	String STARTTIME24;
	String ENDTIME24;
	String description_number;
	String DAYOFWEEK;
	String ACTIVITYTYPE;
	String COURSESUBJECTCODE;
	String COURSECLASSSUBJECTID;
	String DISPTEACH;
	String SUBJECTFULLNAME;
	String TEACHFULLNAME;
	String ClassDisplayName;
	
}
