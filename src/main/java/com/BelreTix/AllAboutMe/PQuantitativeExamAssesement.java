/*
 * Holds one student's result record for an assessed exam as plain strings. It carries identifiers
 * for the record, class, subject, exam, student, institute, criteria and user, plus roll number,
 * name, absent and exempt flags, score, percentage, grade, highest and pass levels, weighted,
 * grace and total marks, a description and a pass status. Fields are declared in scattered groups
 * among the accessors, but each has a get and set pair that stores and returns the value
 * unchanged. Nothing is derived or checked here, so related values must be kept consistent by
 * whoever fills the object.
 */
package com.BelreTix.AllAboutMe;

public class PQuantitativeExamAssesement {
	
	/**
	 * The exempt and absent flags are independent of the score fields; setting Absent does not
	 * clear QuantitativeScore or change PassStatus.
	 */
	String Exampt;
	public String getExampt() {
		return Exampt;
	}

	public void setExampt(String exampt) {
		Exampt = exampt;
	}

	public String getAbsent() {
		return Absent;
	}

	public void setAbsent(String absent) {
		Absent = absent;
	}

	String Absent;
	String StudClassSubtQuantitativeExamAssId, CourseClassID, ExamID, StudentId;
	  String InstituteId, RollNo;
	 
	 public String getStudClassSubtQuantitativeExamAssId() {
		return StudClassSubtQuantitativeExamAssId;
	}

	public void setStudClassSubtQuantitativeExamAssId(
			String studClassSubtQuantitativeExamAssId) {
		StudClassSubtQuantitativeExamAssId = studClassSubtQuantitativeExamAssId;
	}

	public String getExamID() {
		return ExamID;
	}

	public void setExamID(String examID) {
		ExamID = examID;
	}

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public String getInstituteId() {
		return InstituteId;
	}

	public void setInstituteId(String instituteId) {
		InstituteId = instituteId;
	}

	public String getQualitativeOrQuantitative() {
		return QualitativeOrQuantitative;
	}

	public void setQualitativeOrQuantitative(String qualitativeOrQuantitative) {
		QualitativeOrQuantitative = qualitativeOrQuantitative;
	}
	/**
	 * QualitativeOrQuantitative is only stored; the class does not use it to decide which score
	 * fields apply.
	 */
	String  QualitativeOrQuantitative, QuantitativeScore;

	public String getQuantitativeScore() {
		return QuantitativeScore;
	}

	public void setQuantitativeScore(String quantitativeScore) {
		QuantitativeScore = quantitativeScore;
	}

	/**
	 * The percentage is not computed from score and total. With QuantitativeScore "45" and
	 * TotalMarks "50", QuantitativePercentage stays whatever was set, not "90", until the caller
	 * stores it.
	 */
	public String getQuantitativePercentage() {
		return QuantitativePercentage;
	}

	public void setQuantitativePercentage(String quantitativePercentage) {
		QuantitativePercentage = quantitativePercentage;
	}

	public String getQuantitativeGrade() {
		return QuantitativeGrade;
	}

	public void setQuantitativeGrade(String quantitativeGrade) {
		QuantitativeGrade = quantitativeGrade;
	}

	String QuantitativePercentage;
	 /**
	  * Weighted and grace marks are separate strings; this class never adds them into TotalMarks.
	  */
	 String QuantitativeGrade, AssesmentCriteria, WeightedMarks;
	 
	 public String getAssesmentCriteria() {
		return AssesmentCriteria;
	}

	public void setAssesmentCriteria(String assesmentCriteria) {
		AssesmentCriteria = assesmentCriteria;
	}

	public String getWeightedMarks() {
		return WeightedMarks;
	}

	public void setWeightedMarks(String weightedMarks) {
		WeightedMarks = weightedMarks;
	}

	public String getGraceMarks() {
		return GraceMarks;
	}

	public void setGraceMarks(String graceMarks) {
		GraceMarks = graceMarks;
	}

	String GraceMarks;
	 String GradeCriteriaId;
	 /**
	  * PassStatus is stored as given and is never compared against QuantitativePassLevel here.
	  */
	 String  TotalMarks, Description, PassStatus;
	   
	 
	public String getTotalMarks() {
		return TotalMarks;
	}

	public void setTotalMarks(String totalMarks) {
		TotalMarks = totalMarks;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPassStatus() {
		return PassStatus;
	}

	public void setPassStatus(String passStatus) {
		PassStatus = passStatus;
	}

	public String getCourseClassSubjectId() {
		return CourseClassSubjectId;
	}

	public void setCourseClassSubjectId(String courseClassSubjectId) {
		CourseClassSubjectId = courseClassSubjectId;
	}

	public String getCourseUnitAssesmentUnitId() {
		return CourseUnitAssesmentUnitId;
	}

	public void setCourseUnitAssesmentUnitId(String courseUnitAssesmentUnitId) {
		CourseUnitAssesmentUnitId = courseUnitAssesmentUnitId;
	}

	String  CourseClassSubjectId, CourseUnitAssesmentUnitId;
	 
	 
	 public String getQuantitativeHighestLevel() {
		return QuantitativeHighestLevel;
	}

	public void setQuantitativeHighestLevel(String quantitativeHighestLevel) {
		QuantitativeHighestLevel = quantitativeHighestLevel;
	}

	public String getQuantitativePassLevel() {
		return QuantitativePassLevel;
	}

	public void setQuantitativePassLevel(String quantitativePassLevel) {
		QuantitativePassLevel = quantitativePassLevel;
	}

	String QuantitativeHighestLevel, QuantitativePassLevel;
	


 public String getCriteriaGroupId() {
		return CriteriaGroupId;
	}

	public void setCriteriaGroupId(String criteriaGroupId) {
		CriteriaGroupId = criteriaGroupId;
	}
	 
	 String CriteriaGroupId;
	 
	 /**
	  * UserId is kept apart from StudentId; each has its own accessors.
	  */
	 String UserId;
	 public String getGradeCriteriaId() {
		return GradeCriteriaId;
	}

		public void setGradeCriteriaId(String gradeCriteriaId) {
			GradeCriteriaId = gradeCriteriaId;
		}
		
		
		public String getUserId() {
			return UserId;
		}
		
		public void setCourseClassID(String courseClassID) {
			CourseClassID = courseClassID;
		}
		
		public String getCourseClassID() {
			return CourseClassID;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

	public String getRollNo() {
		return RollNo;
	}
	
	public void setRollNo(String rollNo) {
		RollNo = rollNo;
	}
	
	String StudentName;
	 
	 
	 public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

}
