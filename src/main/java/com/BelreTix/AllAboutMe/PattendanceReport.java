/*
 * Holds one student's attendance for one course subject in one month as plain strings. It stores
 * identifiers for the student, class, subject, institute and activity, the year and month, one
 * mark per calendar day, subject labels, and lecture totals with thresholds. Values go in through
 * setters or direct package-level assignment and come out through getters. getatt adds indexed
 * access to the daily marks, so callers can loop over days 1 to 31 instead of calling 31 named
 * getters. No field has an initializer, so each value reads as null until assigned, and nothing
 * here parses, validates or converts a value.
 */
package com.BelreTix.AllAboutMe;

public class PattendanceReport {

	public String getCourseUnitSubjectId() {
		return CourseUnitSubjectId;
	}
	public void setCourseUnitSubjectId(String courseUnitSubjectId) {
		CourseUnitSubjectId = courseUnitSubjectId;
	}
    /**
     * Every field is declared without an access modifier, so besides the accessors any class in
     * this package can read or write it directly.
     */
    String CourseUnitSubjectId;
	String summaryId;
	String CourseClassId;
	String StudentId;
	String Year;
	String Month;
	/**
	 * Day_1 through Day_31 hold the mark for each date of the month, one field per day; getatt
	 * selects among them by number, so renaming or adding a day field means updating its switch as
	 * well.
	 */
	String Day_1 ;
	String Day_2;
	String Day_3;
	String Day_4;
	String Day_5;
	String Day_6;
	String Day_7;
	String Day_8;
	String Day_9;
	String Day_10;
	String Day_11;
	String Day_12;
	String Day_13;
	String Day_14;
	String Day_15;

	String Day_16;
	String Day_17;
	String Day_18;
	String Day_19;
	String Day_20;
	String Day_21;
	String Day_22;
	String Day_23;
	String Day_24;
	String Day_25;
	String Day_26;
	String Day_27;
	String Day_28;
	String Day_29;
	String Day_30;
	String Day_31;
	
	String InstituteId;
	String CourseplanActivityId;

	String ShortDisplayNAme;
	String CourseSubjectCode;
	String Description;
	/**
	 * This field has neither a getter nor a setter in this class, so only same-package code that
	 * assigns and reads it directly can use it.
	 */
	String subjectname;
	
	String AttendanceType;
	/**
	 * Lecture counts are kept as strings, so any arithmetic, such as a percentage from attended
	 * over taken, needs callers to parse them and to handle null or non-numeric text.
	 */
	String TotalLectureTaken;
	String TotalLectureattended;
	/**
	 * Readable through getClassAttendenceThreshold but with no setter in this class, so it can
	 * only be filled by direct assignment from code in this package.
	 */
	String ClassAttendenceThreshold;
	
	
	
	
	public String getAttendenceThreshold() {
		return AttendenceThreshold;
	}
	public String getClassAttendenceThreshold() {
		return ClassAttendenceThreshold;
	}
	public void setAttendenceThreshold(String attendenceThreshold) {
    	AttendenceThreshold = attendenceThreshold;
		}
	
	/**
	 * Separate from ClassAttendenceThreshold: the two are stored independently, and setting one
	 * leaves the other unchanged.
	 */
	String AttendenceThreshold;
	
	
	
	
	
	public String getTotalLectureTaken() {
		return TotalLectureTaken;
	}
	

	
	/**
	 * Maps a day number to its field, so getatt(5) returns Day_5 and getatt(31) returns Day_31,
	 * and a day never assigned gives null. Numbers outside 1 to 31, such as 0 or 32, fall to
	 * default and return the empty string the local started with, so callers can tell an invalid
	 * day from an unset one. Month and Year are not consulted, so day 31 of a 30-day month just
	 * returns whatever Day_31 holds.
	 */
	public String getatt(int day) {
		String att ="";
		  switch (day) {
	        case 1:  att=Day_1;
	                 break;
	        case 2:  att=Day_2;
	                 break;
	        case 3:  att=Day_3;
	                 break;
	        case 4:  att=Day_4;
	                 break;
	        case 5:  att=Day_5;
	                 break;
	        case 6:  att=Day_6;
	                 break;
	        case 7:  att=Day_7;
	        break;
	        case 8:  att=Day_8;
	        break;
	        case 9:  att=Day_9;
	        break;
	        case 10:  att=Day_10;
	        break;
	        case 11:  att=Day_11;
	        break;
	        case 12:  att=Day_12;
	        break;
	        case 13:  att=Day_13;
	        break;
	        case 14:  att=Day_14;
	        break;
	        case 15:  att=Day_15;
	        break;
	        case 16:  att=Day_16;
	        break;
	        case 17:  att=Day_17;
	        break;
	        case 18:  att=Day_18;
	        break;
	        case 19:  att=Day_19;
	        break;
	        case 20:  att=Day_20;
	        break;
	        case 21:  att=Day_21;
	        break;
	        case 22:  att=Day_22;
	        break;
	        case 23:  att=Day_23;
	        break;
	        case 24:  att=Day_24;
	        break;
	        case 25:  att=Day_25;
	        break;
	        case 26:  att=Day_26;
	        break;
	        case 27:  att=Day_27;
	        break;
	        case 28:  att=Day_28;
	        break;
	        case 29:  att=Day_29;
	        break;
	        case 30:  att=Day_30;
	        break;
	        case 31:  att=Day_31;
	        break;
	        // No exception is raised for an invalid day; att keeps its initial empty string.
	        default:
	                 break;
	    }
		  
		  return att;
		}


	public void setTotalLectureTaken(String totalLectureTaken) {
		TotalLectureTaken = totalLectureTaken;
	}
	
	
	public String getTotalLectureattended() {
		return TotalLectureattended;
	}
	
	
	public void setTotalLectureattended(String totalLectureattended) {
		TotalLectureattended = totalLectureattended;
	}
	
	public String getSummaryId() {
		return summaryId;
	}

	public void setSummaryId(String summaryId) {
		
		// The this qualifier is needed because the parameter has the same name as the field;
		// without it the assignment would write the parameter to itself and leave the field
		// unchanged.
		this.summaryId = summaryId;
	}

	
	
	
	public String getCourseClassId() {
		return CourseClassId;
	}
	public void setCourseClassId(String courseClassId) {
		CourseClassId = courseClassId;
	}
	
	public String getStudentId() {
		return StudentId;
	}
	public void setStudentId(String studentId) {
		StudentId = studentId;
	}
	
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	
	public String getMonth() {
		return Month;
	}
	public void setMonth(String month) {
		Month = month;
	}
	
	public String getDay_1() {
		return Day_1;
	}
	public void setDay_1(String day_1) {
		Day_1 = day_1;
	}
	
	public String getDay_2() {
		return Day_2;
	}
	public void setDay_2(String day_2) {
		Day_2 = day_2;
	}
	
	public String getDay_3() {
		return Day_3;
	}
	public void setDay_3(String day_3) {
		Day_3 = day_3;
	}
	
	public String getDay_4() {
		return Day_4;
	}
	public void setDay_4(String day_4) {
		Day_4 = day_4;
	}
	
	public String getDay_5() {
		return Day_5;
	}
	public void setDay_5(String day_5) {
		Day_5 = day_5;
	}
	
	public String getDay_6() {
		return Day_6;
	}
	public void setDay_6(String day_6) {
		Day_6 = day_6;
	}
	
	public String getDay_7() {
		return Day_7;
	}
	public void setDay_7(String day_7) {
		Day_7 = day_7;
	}
	
	public String getDay_8() {
		return Day_8;
	}
	public void setDay_8(String day_8) {
		Day_8 = day_8;
	}
	
	public String getDay_9() {
		return Day_9;
	}
	public void setDay_9(String day_9) {
		Day_9 = day_9;
	}
	
	public String getDay_10() {
		return Day_10;
	}
	public void setDay_10(String day_10) {
		Day_10 = day_10;
	}
	
	public String getDay_11() {
		return Day_11;
	}
	public void setDay_11(String day_11) {
		Day_11 = day_11;
	}
	
	public String getDay_12() {
		return Day_12;
	}
	public void setDay_12(String day_12) {
		Day_12 = day_12;
	}
	
	public String getDay_13() {
		return Day_13;
	}
	public void setDay_13(String day_13) {
		Day_13 = day_13;
	}
	
	public String getDay_14() {
		return Day_14;
	}
	public void setDay_14(String day_14) {
		Day_14 = day_14;
	}
	
	public String getDay_15() {
		return Day_15;
	}
	public void setDay_15(String day_15) {
		Day_15 = day_15;
	}
	
	public String getDay_16() {
		return Day_16;
	}

	public void setDay_16(String day_16) {
		Day_16 = day_16;
	}
	
	public String getDay_17() {
		return Day_17;
	}

	public void setDay_17(String day_17) {
		Day_17 = day_17;
	}
	
	public String getDay_18() {
		return Day_18;
	}

	public void setDay_18(String day_18) {
		Day_18 = day_18;
	}
	
	public String getDay_19() {
		return Day_19;
	}

	public void setDay_19(String day_19) {
		Day_19 = day_19;
	}
	
	public String getDay_20() {
		return Day_20;
	}

	public void setDay_20(String day_20) {
		Day_20 = day_20;
	}
	
	public String getDay_21() {
		return Day_21;
	}

	public void setDay_21(String day_21) {
		Day_21 = day_21;
	}
	
	public String getDay_22() {
		return Day_22;
	}

	public void setDay_22(String day_22) {
		Day_22 = day_22;
	}
	
	public String getDay_23() {
		return Day_23;
	}

	public void setDay_23(String day_23) {
		Day_23 = day_23;
	}
	
	public String getDay_24() {
		return Day_24;
	}

	public void setDay_24(String day_24) {
		Day_24 = day_24;
	}
	
	public String getDay_25() {
		return Day_25;
	}

	public void setDay_25(String day_25) {
		Day_25 = day_25;
	}
	
	public String getDay_26() {
		return Day_26;
	}

	public void setDay_26(String day_26) {
		Day_26 = day_26;
	}
	
	public String getDay_27() {
		return Day_27;
	}

	public void setDay_27(String day_27) {
		Day_27 = day_27;
	}
	
	public String getDay_28() {
		return Day_28;
	}

	public void setDay_28(String day_28) {
		Day_28 = day_28;
	}
	
	public String getDay_29() {
		return Day_29;
	}

	public void setDay_29(String day_29) {
		Day_29 = day_29;
	}
	
	public String getDay_30() {
		return Day_30;
	}

	public void setDay_30(String day_30) {
		Day_30 = day_30;
	}
	
	public String getDay_31() {
		return Day_31;
	}

	public void setDay_31(String day_31) {
		Day_31 = day_31;
	}
	
	public String getInstituteId() {
		return InstituteId;
	}

	public void setInstituteId(String instituteId) {
		InstituteId = instituteId;
	}
	
	public String getCourseplanActivityId() {
		return CourseplanActivityId;
	}

	public void setCourseplanActivityId(String courseplanActivityId) {
		CourseplanActivityId = courseplanActivityId;
	}
	
	public String getShortDisplayNAme() {
		return ShortDisplayNAme;
	}

	public void setShortDisplayNAme(String shortDisplayNAme) {
		ShortDisplayNAme = shortDisplayNAme;
	}

	public String getCourseSubjectCode() {
		return CourseSubjectCode;
	}

	public void setCourseSubjectCode(String courseSubjectCode) {
		CourseSubjectCode = courseSubjectCode;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getAttendanceType() {
		return AttendanceType;
	}

	public void setAttendanceType(String attendanceType) {
		AttendanceType = attendanceType;
	}
	
	
	
}
