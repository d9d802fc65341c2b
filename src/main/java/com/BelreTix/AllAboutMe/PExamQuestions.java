/*
 * Carries one exam question as plain strings: exam and question identifiers, exam type, category
 * and section, question text with up to five option slots, the answer and last answer, attempt
 * count, timing, level, marks and status. Each value is stored exactly as given and returned
 * unchanged, with no parsing or checks, and any field never set stays null. Fields are
 * package-private, so code in the same package can read or write them directly as well as through
 * the accessors.
 */
package com.BelreTix.AllAboutMe;

public class PExamQuestions {
	
	 /**
	  * The first two are reached through accessors named exactly like the fields, without get or
	  * set prefixes; the other three use ordinary getters and setters.
	  */
	 String  CourseUnitSubjectId,	CourseUnitSubjectQuestionBankId, ExamType, ExamCategory,SectionName;
	 
	 public String getOnlineExamId() {
		return OnlineExamId;
	}


	public void setOnlineExamId(String onlineExamId) {
		this.OnlineExamId = onlineExamId;
	}


	public String getQuestionSequence() {
		return QuestionSequence;
	}


	public void setQuestionSequence(String questionSequence) {
		this.QuestionSequence = questionSequence;
	}


	/**
	 * The attempt count is text, so a value such as "3" must be parsed by the caller before any
	 * arithmetic.
	 */
	public String getNumAttempts() {
		return NumAttempts;
	}


	public void setNumAttempts(String numAttempts) {
		this.NumAttempts = numAttempts;
	}


	String QuestionId;
	 String ResourceCategory;
	 public String getQuestionId() {
		return QuestionId;
	}


	public void setQuestionId(String questionId) {
		QuestionId = questionId;
	}


	public String getResourceCategory() {
		return ResourceCategory;
	}


	public void setResourceCategory(String resourceCategory) {
		ResourceCategory = resourceCategory;
	}


	public String getResourceType() {
		return ResourceType;
	}


	public void setResourceType(String resourceType) {
		ResourceType = resourceType;
	}


	String ResourceType;
	
	 String logoLocation;
	 
	 /**
	  * Option1 to Option5 are independent slots; a question using fewer options leaves the rest
	  * null unless they are set.
	  */
	 String level,CUSQueType,MaxMarks,
	 QuestionText,Answer,Option1,Option2,Option3,Option4,Option5;
	 
	 /**
	  * Kept apart from Answer, each with its own accessors, so setting one never changes the
	  * other.
	  */
	 String LastAnswer;
	 String NumAttempts;
	 /**
	  * ImageName and TaskStatus have no accessors and can only be reached by direct field access
	  * from this package.
	  */
	 String ImageName;
	 String TaskStatus;
	 
	 
	public String getAnswer() {
		return Answer;
	}


	public void setAnswer(String answer) {
		Answer = answer;
	}


	

	public String getLogoLocation() {
		return logoLocation;
	}


	public void setLogoLocation(String logoLocation) {
		this.logoLocation = logoLocation;
	}


	public String getLevel() {
		return level;
	}


	public void setLevel(String level) {
		this.level = level;
	}


	public String getCUSQueType() {
		return CUSQueType;
	}


	public void setCUSQueType(String cUSQueType) {
		CUSQueType = cUSQueType;
	}


	public String getMaxMarks() {
		return MaxMarks;
	}


	public void setMaxMarks(String maxMarks) {
		MaxMarks = maxMarks;
	}


	public String getQuestionText() {
		return QuestionText;
	}


	public void setQuestionText(String questionText) {
		QuestionText = questionText;
	}


	public String getOption1() {
		return Option1;
	}


	public void setOption1(String option1) {
		Option1 = option1;
	}


	public String getOption2() {
		return Option2;
	}


	public void setOption2(String option2) {
		Option2 = option2;
	}


	public String getOption3() {
		return Option3;
	}


	public void setOption3(String option3) {
		Option3 = option3;
	}


	public String getOption4() {
		return Option4;
	}


	public void setOption4(String option4) {
		Option4 = option4;
	}


	public String getOption5() {
		return Option5;
	}


	public void setOption5(String option5) {
		Option5 = option5;
	}


	public String getLastAnswer() {
		return LastAnswer;
	}


	public void setLastAnswer(String lastAnswer) {
		LastAnswer = lastAnswer;
	}


	
	 String OnlineExamId;
	 String Status;

	public String getStatus() {
		return Status;
	}


	public void setStatus(String status) {
		Status = status;
	}


	public String getExamType() {
		return ExamType;
	}


	public void setExamType(String examType) {
		ExamType = examType;
	}


	public String getExamCategory() {
		return ExamCategory;
	}


	public void setExamCategory(String examCategory) {
		ExamCategory = examCategory;
	}


	public String getQuestionTimeNew() {
		return QuestionTimeNew;
	}


	public void setQuestionTimeNew(String questionTimeNew) {
		QuestionTimeNew = questionTimeNew;
	}


	String QuestionSequence,QuestionTimeNew;

	public String getSectionName() {
		return SectionName;
	}


	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}


	/**
	 * Overloaded pair: the no-argument form returns the value and the one-argument form stores it.
	 */
	public String CourseUnitSubjectId() {
		return CourseUnitSubjectId;
	}


	public void CourseUnitSubjectId(String courseUnitSubjectId) {
		CourseUnitSubjectId = courseUnitSubjectId;
	}


	public String CourseUnitSubjectQuestionBankId() {
		return CourseUnitSubjectQuestionBankId;
	}


	public void CourseUnitSubjectQuestionBankId(
			String courseUnitSubjectQuestionBankId) {
		CourseUnitSubjectQuestionBankId = courseUnitSubjectQuestionBankId;
	}
	 

}
