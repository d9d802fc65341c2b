/*
 * Holds one exam question as a mutable bean: its text, up to five options, marks, grouping,
 * section and exam identifiers, and the answer state recorded for it. Every field is a String,
 * including counts and marks, so readers must parse them themselves. Fields are package-private,
 * so code in this package can read them without the accessors, as Submit_Exam does with QuestionId
 * and LastAnswer when it builds its request.
 */
package com.BelreTix.AllAboutMe.Exam;

/**
 * Only the implicit no-argument constructor exists, so every field is null until a setter or
 * same-package code assigns it.
 */
public class PExamQuestions {
	/**
	 * Five separate option fields with no array or count; any option never set stays null, so
	 * callers must check each one.
	 */
	String Option1,Option2,Option3,Option4,Option5;
	String Answer;
	String CUSQueType;
	String QuestionText;
	String MaxMarks;
	String QuestionId;
	String ResourceCategory;
	String ResourceType;
	String logoLocation;
	String level;

	/**
	 * QuestionGroup and its neighbours are declared further down; Java lets these accessors refer
	 * to them before their declaration.
	 */
	public String getQuestionGroup() {
		return QuestionGroup;
	}

	public void setQuestionGroup(String questionGroup) {
		QuestionGroup = questionGroup;
	}

	public String getGroupText() {
		return GroupText;
	}

	public void setGroupText(String groupText) {
		GroupText = groupText;
	}

	public String getGroupSeq() {
		return GroupSeq;
	}

	public void setGroupSeq(String groupSeq) {
		GroupSeq = groupSeq;
	}

	public String getModelAnswer() {
		return ModelAnswer;
	}

	public void setModelAnswer(String modelAnswer) {
		ModelAnswer = modelAnswer;
	}

	String QuestionGroup;
	String ModelAnswer;
	String GroupText;
	String GroupSeq;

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

	/**
	 * MaxMarks is text, so totalling marks needs parsing, which fails on a null or non-numeric
	 * value.
	 */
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

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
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




	/**
	 * LastAnswer is the value Submit_Exam sends as Param10 for this question when it finishes an
	 * exam.
	 */
	String LastAnswer;

	public String getLastAnswer() {
		return LastAnswer;
	}

	public void setLastAnswer(String lastAnswer) {
		LastAnswer = lastAnswer;
	}
	/**
	 * NumAttempts is a String like every other count here, so incrementing it means parse, add and
	 * store the text back.
	 */
	String NumAttempts;

	public String getNumAttempts() {
		return NumAttempts;
	}

	public void setNumAttempts(String numAttempts) {
		NumAttempts = numAttempts;
	}


	/**
	 * QuestionTimeNew and the fields above it have accessors; ImageName, MarkAssesmentCriteria and
	 * TaskStatus have none, so code in this package reaches them by direct field access.
	 */
	String SectionName;
	String ImageName;
	String QuestionSequence;
	String OnlineExamId;
	String Status;
	String ExamType;
	String ExamCategory;
	String QuestionTimeNew;
	String CourseUnitSubjectId;
	String CourseUnitSubjectQuestionBankId;
	String MarkAssesmentCriteria;
	String TaskStatus;

	public String getSectionName() {
		return SectionName;
	}

	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}

	public String getQuestionSequence() {
		return QuestionSequence;
	}

	public void setQuestionSequence(String questionSequence) {
		QuestionSequence = questionSequence;
	}

	public String getOnlineExamId() {
		return OnlineExamId;
	}

	public void setOnlineExamId(String onlineExamId) {
		OnlineExamId = onlineExamId;
	}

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

	/**
	 * These two pairs use the field name itself instead of get/set: the no-argument overload reads
	 * and the one-argument overload writes, so property lookups keyed on get/set prefixes will not
	 * find them.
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
