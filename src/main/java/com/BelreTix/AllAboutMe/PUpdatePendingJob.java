/*
 * Holds one pending assignment update as plain strings: file name, event status, user, date,
 * course class, subject, entity type, assignment details, selected files, assignment and entity
 * identifiers, and class and subject names. Each accessor stores or returns its field unchanged,
 * and unset fields are null.
 */
package com.BelreTix.AllAboutMe;

public class PUpdatePendingJob {
	String filename,EventStatus, UserId, Date, CourseClassIdforUpdate, CourseUnitSubjectId, EntityType, AssignmentDetails, SelectedFiles, 
	AssignmentEntityID, AssignmentID, EntityID, className, subjectName;
	
	
	public String getEntityID() {
		return EntityID;
	}

	public void setEntityID(String entityID) {
		EntityID = entityID;
	}

	public String getAssignmentID() {
		return AssignmentID;
	}

	public void setAssignmentID(String assignmentID) {
		AssignmentID = assignmentID;
	}

	public String getAssignmentEntityID() {
		return AssignmentEntityID;
	}

	public void setAssignmentEntityID(String assignmentEntityID) {
		AssignmentEntityID = assignmentEntityID;
	}

	/**
	 * The whole file selection is one string; any splitting into separate files is left to the
	 * caller.
	 */
	public String getSelectedFiles() {
		return SelectedFiles;
	}

	public void setSelectedFiles(String selectedFiles) {
		SelectedFiles = selectedFiles;
	}

	public String getAssignmentDetails() {
		return AssignmentDetails;
	}

	public void setAssignmentDetails(String assignmentDetails) {
		AssignmentDetails = assignmentDetails;
	}

	public String getEntityType() {
		return EntityType;
	}

	public void setEntityType(String entityType) {
		EntityType = entityType;
	}

	/**
	 * The date is kept as text in whatever format the caller supplies; nothing here parses it.
	 */
	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * The getter is spelled getfilename with a lower-case f while the setter is setFilename, so
	 * callers use both spellings.
	 */
	public  String getfilename()
	{
		return filename;
	}
	public void setFilename(String ffilename){
		
		filename=ffilename;	
	}
	
	public String getEventStatus() {
		return EventStatus;
	}

	public void setEventStatus(String eventStatus) {
		EventStatus = eventStatus;
	}
	
	/**
	 * These accessors read and write CourseClassIdforUpdate, whose name differs from the accessor
	 * name.
	 */
	public String getSelectedClassCourseId() {
		return CourseClassIdforUpdate;
	}

	public void setSelectedClassCourseId(String courseClassIdforUpdate) {
		CourseClassIdforUpdate = courseClassIdforUpdate;
	}
	
	public String getCourseUnitSubjectId() {
		return CourseUnitSubjectId;
	}

	public void setCourseUnitSubjectId(String courseUnitSubjectId) {
		CourseUnitSubjectId = courseUnitSubjectId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	
}
