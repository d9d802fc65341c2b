/*
 * Holds one feedback criterion of an exam: its group id, assessment-criterion id, short name,
 * allowed default values, marks and the value picked. Each field has a plain getter and setter.
 */
package com.BelreTix.AllAboutMe.Exam;

import java.util.ArrayList;

 public class PExamFeedback {
		
		
		String GroupId;
		public String getGroupId() {
			return GroupId;
		}


		public void setGroupId(String groupId) {
			GroupId = groupId;
		}


		String AssessCritId;
		
		public String getAssessCritId() {
			return AssessCritId;
		}


		public void setAssessCritId(String assessCritId) {
			AssessCritId = assessCritId;
		}


		String CriteriaShortName;
		
		public String getCriteriaShortName() {
			return CriteriaShortName;
		}


		public void setCriteriaShortName(String criteriaShortName) {
			CriteriaShortName = criteriaShortName;
		}


		/**
		 * The setter keeps the given list itself rather than a copy, so later changes to that list
		 * show through the getter.
		 */
		ArrayList<String> DefultValues;
		
		public ArrayList<String> getDefultValues() {
			return DefultValues;
		}


		public void setDefultValues(ArrayList<String> defultValues) {
			DefultValues = defultValues;
		}


		String AssessmentMarks;


		public String getAssessmentMarks() {
			return AssessmentMarks;
		}


		public void setAssessmentMarks(String assessmentMarks) {
			AssessmentMarks = assessmentMarks;
		}
		String selectedDefultValues;
		public void setselectedDefultValues(String selectedDefultValues) {
			this.selectedDefultValues = selectedDefultValues;
		}


		public String getselectedDefultValues() {
			return selectedDefultValues;
		}
	
	}
