package com.BelreTix.AllAboutMe.Exam;

/**
 * JSON helper of the exam list. OnlineExamListActivity keeps one as a field; the list itself is
 * parsed with org.json and ExamListService, so it offers nothing more.
 */
public class JSONParser {
}
