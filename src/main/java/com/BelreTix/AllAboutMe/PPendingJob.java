package com.BelreTix.AllAboutMe;

/**
 * One row of Pending_Batctjobs (columns 0-9, filled by DBHelperTimeTableDetails.getPendingBAchJobs):
 * a job PendingTaskSynchronisation still has to send. Every field is a String and starts null.
 */
public class PPendingJob {
	public String EntityID, EntityType, ClassCourseId, InstituteId, Date, UserId, CourseSubjectPlanActivityId,
			EventStatus, className, subjectName;
}
