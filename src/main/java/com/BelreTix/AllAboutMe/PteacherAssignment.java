package com.BelreTix.AllAboutMe;

/**
 * One assignment a teacher has given, as AwaitedAssignmentsFragment reads it from
 * GetTeachersAssignments: every field is the String of the JSON key of the same name.
 */
public class PteacherAssignment {
	public String AssignmentId, AssignmentDate, AssignmentDescription, SubjectName, CourseClassId, CourseClassSubjectId,
			DueDate, AssignmentFile, ClassName, AssignmentShortName, AssignmentText1, HighestMarks;

	public String getDueDate() {
		return DueDate;
	}

	public String getAssignmentDate() {
		return AssignmentDate;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public String getAssignmentDescription() {
		return AssignmentDescription;
	}

	public String getAssignmentText1() {
		return AssignmentText1;
	}

	public String getHighestMarks() {
		return HighestMarks;
	}

	public String getCourseClassId() {
		return CourseClassId;
	}

	public String getAssignmentShortName() {
		return AssignmentShortName;
	}

	public String getAssignmentFile() {
		return AssignmentFile;
	}
}
