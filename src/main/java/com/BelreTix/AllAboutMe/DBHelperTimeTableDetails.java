/*
 * Holds the app's on-device SQLite database, DB_TimeTable: every table's schema is kept as CREATE
 * text in the fields below, onCreate builds the tables, onUpgrade migrates older versions, and the
 * remaining methods read, update and delete rows for timetables, attendance, pending uploads,
 * notifications, assessments, institutes, modules, providers and coupons. Most read methods open
 * the database with getWritableDatabase, run a query and copy each cursor row into a HashMap keyed
 * by column name, using fixed column positions that depend on the column order in the CREATE text.
 * Many list readers reassign the shared arrMap and map fields before filling them. The
 * notification readers store their row count in noticount, which getNotificationCount reads back
 * after calling getNotification. Many failures are caught and printed or passed to
 * commonCode.writeToFile, so callers usually get an empty or partial result rather than an
 * exception.
 */
package com.BelreTix.AllAboutMe;

import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentValues;
import android.database.Cursor;

/**
 * Helper for the local SQLite database. The fields below hold the SQL statements that
 * create, alter and drop the tables used for timetable, attendance, assignment,
 * notification and subscription data.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {

	/**
	 * Result list shared by most list-returning queries. Each of those methods assigns a fresh
	 * ArrayList here before filling it and returns that same object. A list a caller already holds
	 * is therefore not changed by later calls, but the field itself only points at the newest
	 * result.
	 */
	ArrayList<HashMap<String, String>> arrMap;
	/**
	 * Row map used only by getInstitute, which assigns a new HashMap to it for every cursor row
	 * before adding it to arrMap.
	 */
	HashMap<String, String> Map;
	/**
	 * Row map shared by getUserRollDetails, getUserDetails,
	 * getTeacherPendingNotificationDetailsByID and GetFcmData. The single-row lookups among them
	 * first reset it to an empty map, so when nothing matches they return an empty map rather than
	 * null.
	 */
	HashMap<String, String> hashMap;
	/**
	 * Row map shared by most other queries. The methods that return a single map
	 * (getpendingJobsByEntityId and getLaunchAdmisionProcessdetailsByInstituteID) return this
	 * field without resetting it first. When their query matches nothing, the value handed back is
	 * whatever the field already held, which may be null or a row from an earlier query.
	 */
	HashMap<String, String> map;
	


	/**
	 * Schema of TimeTableDetails, keyed by id. Readers address its columns by position: id 0,
	 * title 1, start 2, end 3, AttendanceStatus 4, url 5, description1 to description5 at 6 to 10,
	 * className 11, CURRENTDATE 12, color 13, fontColor 14, width 15, UserId 16, and description6
	 * to description11 at 17 to 22. Reordering columns here shifts every index. DEFAULT 'null'
	 * stores the four-letter text null, not SQL NULL.
	 */
	String Crete_Table = "CREATE TABLE TimeTableDetails (`id`" + "	TEXT,"
			+ "	`title`	TEXT," + "	`start`	TEXT,"
			+ "	`end`	TEXT, " + "	`AttendanceStatus`	TEXT,"
			+ "	`url`	TEXT," + "`description1`" + "	TEXT,"
			+ "`description2`" + "	TEXT DEFAULT 'null',"
			+ "`description3`" + "	TEXT DEFAULT 'null',"
			+ "`description4`" + "	TEXT DEFAULT 'null',"
			+ "`description5`" + "	TEXT DEFAULT 'null'," + "`className`"
			+ "	TEXT," + "`CURRENTDATE` TEXT,"
			+ "`color`" + "	TEXT," + "	`fontColor`	TEXT,"
			+ "	`width`	TEXT,"+ "`UserId` TEXT," +"`description6`"
			+ "	TEXT DEFAULT 'null'," + "`description7`"
			+ "	TEXT DEFAULT 'null'," + "`description8`"
			+ "	TEXT DEFAULT 'null'," + "`description9`"
			+ "	TEXT DEFAULT 'null'," + "`description10`"
			+ "	TEXT DEFAULT 'null'," + "`description11`"
			+ "	TEXT DEFAULT 'null',"

			+ "PRIMARY KEY(id))";

	/**
	 * Adds TeacherName to the student assignment table. SQLite matches table names without regard
	 * to case, so StudentAssignmentDetails reaches the table created as studentAssignmentDetails.
	 * It is run only from onUpgrade; if the column already exists the ALTER throws and the catch
	 * there reports it.
	 */
	String StudentAssignmentTableAlter = "Alter Table StudentAssignmentDetails Add "
			+ "`TeacherName`" + " TEXT DEFAULT 'null' " ;

	String TeacherClasss = "Alter Table TeacherClassesAssignment Add "
			+ "`DAYOFWEEK`" + " TEXT DEFAULT 'null' " ;
	/**
	 * Row count of the last single-query notification read, set by getNotification,
	 * getNotificationGallery, getNotificationSocial, getNotificationForNotificationFragment,
	 * getNotificationForAnnouncements and getNotificationForAnnouncements_Discussion. Their per-id
	 * paths leave it unchanged. getNotificationCount returns it after running getNotification.
	 */
	int noticount=0;

	
	/**
	 * Schema of the app-subscription table, one row per AppsubscriptionsetupId.
	 * GetAppSubscriptionInfoDetails reads columns 0 to 7 in declared order, and
	 * updateGetAppSubscriptionInfo matches on the key.
	 */
	String GetAppSubscriptionInfo = "CREATE TABLE GetAppSubscriptionInfo("
			+ "`AppsubscriptionsetupId`"
			+ " TEXT," + "`SubscriptionStatus`" + " TEXT,"
			+  "`ModuleId`" + " TEXT," 
			+ "`ModuleName`" + " TEXT, "
			+ "`SubscriptionStartDate`" + " TEXT, " 
			+ "`SubscriptionEndDate`" + " TEXT, "
			+ "`UserId`" + " TEXT, "+ "`EmailId`" + " TEXT,"
			+ "PRIMARY KEY(AppsubscriptionsetupId))";
	





	/**
	 * Schema for push notification payloads. The key is EntityID, the second column, so
	 * GetFcmData's lookup by EntityID finds at most one row. UserId sits first, at position 0.
	 */
	String SendFcmPushNotification = "CREATE TABLE SendFcmPushNotification("
			+ "`UserId`"
			+ " TEXT," + "`EntityID`" + " TEXT," + "`Comment`"
			+ " TEXT," + "`NotificationId`" + " TEXT, "
			+ "`PersonName`" + " TEXT, " + "`AlertModuleType`"
			+ " TEXT," + "PRIMARY KEY(EntityID))";
	
	/**
	 * Schema of PreviousDateTimeTableDetails. It mirrors TimeTableDetails but inserts STARTTIME
	 * after CURRENTDATE. That moves className to position 13 and description6 to description11 to
	 * positions 18 to 23, which are the positions getDbPreviousDateTimeTableByUserId reads.
	 */
	String Create_Table_PreviousDateTimeTableDetails = "CREATE TABLE PreviousDateTimeTableDetails"
			+ "(`id`"
			+ " TEXT," + "`title`" + " TEXT," + "`start`" + " TEXT," + "`end`"
			+ " TEXT, " + "`AttendanceStatus`" + " TEXT, " + "`url`" + " TEXT,"
			+ "`description1`" + " TEXT," + "`description2`"
			+ " TEXT DEFAULT 'null'," + "`description3`"
			+ " TEXT DEFAULT 'null'," + "`description4`"
			+ " TEXT DEFAULT 'null'," + "`description5`"
			+ " TEXT DEFAULT 'null'," + "`CURRENTDATE`" + " TEXT,"
			+ "`STARTTIME`" + " TEXT," + "`className`" + " TEXT, "
			+ "`color`" + " TEXT, " + "`fontColor`" + " TEXT," + "`width`"
			+ " TEXT," + "`UserId`" + " TEXT," + "`description6`"
			+ " TEXT DEFAULT 'null'," + "`description7`"
			+ " TEXT DEFAULT 'null'," + "`description8`"
			+ " TEXT DEFAULT 'null'," + "`description9`"
			+ " TEXT DEFAULT 'null'," + "`description10`"
			+ " TEXT DEFAULT 'null'," + "`description11`"
			+ " TEXT DEFAULT 'null'," + "PRIMARY KEY(id))";
	
	/**
	 * Drops Assisment_Details_Data. The version 1 upgrade runs it between two creations of that
	 * table, so afterwards the table has the current Create_Table_Assisment_detail definition even
	 * if an older one existed.
	 */
	String droptableAssessmentOld ="DROP TABLE Assisment_Details_Data;";
	
/**
 * Queue of pending batch jobs, keyed by EntityID. Position 7 is EventStatus, which isPendingTask
 * and the getPendingBAchJobs overloads filter on and checkpendingJobSubmitted compares. Positions
 * 0 to 9 are what the pending-job readers copy. EntityType is NOT NULL, so every insert must
 * supply it. DeleteOldUserData leaves this table's rows in place.
 */
String Create_table_pending_bactjobs = "CREATE TABLE Pending_Batctjobs ("
			+ "`EntityID`" + "	TEXT,"
			+ "`EntityType`" + "	TEXT NOT NULL,"
			+ "`ClassCourseId`"
			+ "	TEXT DEFAULT 'null'," + "`InstituteId`"
			+ "	TEXT DEFAULT 'null"
			+ "'," + "`Date`"
			+ "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," + "`CourseSubjectPlanActivityId`"
			+ "	TEXT," + "`EventStatus`"
			+ "	TEXT DEFAULT 'null'," + "`className`"
	        + "	TEXT DEFAULT 'null',"+"`subjectName`"
	        + "	TEXT DEFAULT 'null',"
	        +"`SelectedClassCourseId`"+
			"TEXT DEFAULT 'null',"
			+ "PRIMARY KEY(EntityID))";
	
/**
 * Per-subject attendance submissions. The key is the pair AttendanceEntityID and
 * CourseUnitSubjectId, so one attendance entity can hold one row per subject. getTodaysActivity
 * and ActivityUpdate address a row by exactly that pair. Position 11 is CourseUnitSubjectId.
 */
String Create_attedance_status = "CREATE TABLE Teacher_Attendance_status ("
		+ "`AttendanceEntityID`" + "	TEXT," 
		+ "`EntityID`"
		+ "	TEXT NOT NULL," + "`UserId`"
		+ " TEXT NOT NULL," + "`Attendance`"
		+ "	TEXT NOT NULL," + "`ActualActivity`"
		+ "	TEXT default null," + "`filename`"
		+ "	TEXT NOT NULL," + "`ClassCourseId`"
		+ "	TEXT NOT NULL," +"`Date`"
		+ "	TEXT NOT NULL," + "`STARTTIME`"
		+ "	TEXT NOT NULL," + "`ENDTIME`"
		+ "	TEXT NOT NULL," + "`SyllabusCovered`"
		+ "	TEXT DEFAULT NULL," + "`CourseUnitSubjectId`"
		+ " Text , " + "PRIMARY KEY(AttendanceEntityID,CourseUnitSubjectId))";
									

/**
 * Schema of Notification, keyed by MYListNotificationId at position 0. The readers skip that key
 * and copy positions 1 to 42, ListNotificationId through TargetUserId, so a new column must go at
 * the end or every reader's indices move. DatePosted is declared datetime, which gives NUMERIC
 * affinity in SQLite, and it drives the DESC ordering of the notification listings.
 */
String Create_Table_Notification = "CREATE TABLE Notification("
		+ "`MYListNotificationId`" + "	TEXT,"
		+ "`ListNotificationId`" + "	TEXT,"
		+ "`CurrentYear`" + " TEXT DEFAULT 'null'," 
		+ "`PublisherDossierId`"
		+ " TEXT DEFAULT 'null'," + "`UserId`"
		+ " TEXT DEFAULT 'null'," + "`NotificationEvent`"
		+ " TEXT DEFAULT 'null'," + "`InstituteId`"
		+ " TEXT DEFAULT 'null'," + "`DatePosted`"
		+ " datetime DEFAULT 'null'," + "`TimeToLive`"
		+ " TEXT DEFAULT 'null'," + "`EventStartDate`"
		+ " TEXT DEFAULT 'null'," + "`EventEndDate`"
		+ " TEXT DEFAULT 'null'," + "`Saved_Date`"
		+ " TEXT DEFAULT 'null'," + "`IsImportant`"
		+ " TEXT DEFAULT 'null'," + "`AlertModule_Type`"
		+ " TEXT DEFAULT 'null'," + "`Importance`"
		+ " TEXT DEFAULT 'null'," + "`LinkUrl`"
		+ " TEXT DEFAULT 'null'," + "`LinkUrlPostParameters`"
		+ " TEXT DEFAULT 'null'," + "`NotificationTextShortDesc`"
		+ " TEXT DEFAULT 'null'," + "`NotificationTextLongDesc`"
		+ " TEXT DEFAULT 'null'," + "`Status`" + " TEXT DEFAULT 'null',"
		+ "`NotificationScope`" + " TEXT DEFAULT 'null'," + "`ApproveId`"
		+ " TEXT DEFAULT 'null'," 
		+ "`ApprovedDate`"
		+ " TEXT DEFAULT 'null'," + "`Param1`"
		+ " TEXT DEFAULT 'null'," + "`Param2`"
		+ " TEXT DEFAULT 'null'," + "`Param3`"
		+ " TEXT DEFAULT 'null'," + "`Param4`"
		+ " TEXT DEFAULT 'null'," + "`Param5`"
		+ " TEXT DEFAULT 'null'," + "`Param6`"
		+ " TEXT DEFAULT 'null'," 
		+ "`Likes`"
		+ " TEXT DEFAULT 'null'," + "`Dislikes`"
		+ " TEXT DEFAULT 'null'," 
		+ "`Processed`"
		+ " TEXT DEFAULT 'null'," 
		+ "`Offensive`"
		+ " TEXT DEFAULT 'null'," 
		+ "`NotificationScopeDetails`"
		+ " TEXT DEFAULT 'null'," 
		+ "`Param7`"
		+ " TEXT DEFAULT 'null'," 
		+ "`ApprovePostScope`"
		+ " TEXT DEFAULT 'null'," 
		+ "`ApproveScopeDesc`"
		+ " TEXT DEFAULT 'null'," 
		+ "`SubstitutionParams`"
		+ " TEXT DEFAULT 'null'," 
		+ "`PublisherNameNew`"
		+ " TEXT DEFAULT 'null'," 
		+ "`TotalRecords`"
		+ " TEXT DEFAULT 'null'," 
		+ "`LastPollTime`"
		+ " TEXT DEFAULT 'null'," 
		+ "`IsAcknowledgeble`"
		+ " TEXT DEFAULT 'null'," 
		+ "`TargetUserId`"
		+ " TEXT DEFAULT 'null'," 
		+ "PRIMARY KEY(MYListNotificationId))";

/**
 * Students for attendance taking. The key combines StudentID, CourseSubjectPlanActivityId,
 * StartTime and Date, so one student appears once per activity slot and day. StartTime is NOT
 * NULL. UpdateStudentDetails matches on those key parts plus InstituteId, CourseClassID and
 * ActivityType.
 */
String Create_Table_StudDetails = "CREATE TABLE StudentDetails"
	+ " (`StudentID`" + " TEXT," 
	+ "`InstituteId`"
	+ "	TEXT DEFAULT 'null'," + "`CourseClassID`"
	+ "	TEXT DEFAULT 'null'," + "`CourseClassBatchId`"
	+ "	TEXT DEFAULT 'null',"
	+ "`StudentInfo`" + "	TEXT DEFAULT 'null',"
	+ "`StartTime` TEXT NOT NULL," + "`Date`" 
	+ " TEXT DEFAULT 'null'," + "`ActivityType`"
	+ " TEXT DEFAULT 'null'," + "`AttendanceType`"
	+ " TEXT DEFAULT 'null'," + "`CourseSubjectPlanActivityId`"
	+ " TEXT DEFAULT 'null'," + "PRIMARY KEY(StudentID," +
	"CourseSubjectPlanActivityId,StartTime,Date))";

/**
 * Class roster without slot columns, keyed only by StudentID, so it holds one row per student. Its
 * columns 0 to 4 match the first five of StudentDetails, which lets
 * getDbStudentforAttendanceFromStudentDetailsTimeTable read both tables by the same positions.
 */
String Create_Table_StuddnetDetailsTimetable = "CREATE TABLE StudentDetailsTimeTable"
	+ " (`StudentID`" + " TEXT," 
	+ "`InstituteId`"
	+ "	TEXT DEFAULT 'null'," + "`CourseClassID`"
	+ "	TEXT DEFAULT 'null'," + "`CourseClassBatchId`"
	+ "	TEXT DEFAULT 'null',"+ "`StudentInfo`" + "	TEXT DEFAULT 'null',"
	+ "PRIMARY KEY(StudentID" + "))";

	/**
	 * Links students to their optional subjects. The four-part key allows one row per institute,
	 * student, class and optional subject. It is joined to StudentDetailsTimeTable on institute,
	 * class and student for optional-subject attendance.
	 */
	String Create_Table_StudentOptionalSubjects = "CREATE TABLE StudentOptionalSubjects"
			+ " (`InstituteId`" + "	TEXT ," + "`StudentID`" + "	TEXT,"
			+ "`CourseClassId`" + "	TEXT," + "`OptionalCourseClassSubjectId`"
			+ "	TEXT," + "`CourseClassBatchId`" + "	TEXT,"

			+ "PRIMARY KEY(InstituteId,StudentID" + ",CourseClassId"
			+ ",OptionalCourseClassSubjectId" + "))";




	/**
	 * Assignments waiting to upload, keyed by AssignmentEntityID. Position 9 is
	 * SelectedClassCourseId, which getPendingAssignment_Details skips; that method reads Mediafile
	 * at 10 and CaptureFlag at 11. DeleteOldUserData keeps these rows.
	 */
	String Create_Table_TeacherPendingAssignmentdetails = "CREATE TABLE TeacherPendingAssignmentdetails"
			+ " (`AssignmentEntityID`" + " TEXT," + "`EntityID`" + "	TEXT DEFAULT 'null',"
			+ "`UserId`" + "	TEXT DEFAULT 'null'," + "`AssignmentDetails`"
			+ "	TEXT DEFAULT 'null'," + "`filename`"
			+ "	TEXT DEFAULT 'null'," + "`ClassCourseId`"
			+ "	TEXT DEFAULT 'null'," + "`Date`" + "	TEXT DEFAULT 'null',"
			+ "`CourseUnitSubjectId`" + "	TEXT DEFAULT 'null'," + "`SelectedFiles`"
			+ "	TEXT DEFAULT 'null'," + "`SelectedClassCourseId`"
			+ " TEXT DEFAULT 'null'," + "`Mediafile`"
			+ " Text DEFAULT 'null'," + "`CaptureFlag`"
			+ " Text DEFAULT 'null',"


			+ "PRIMARY KEY(AssignmentEntityID))";

	/**
	 * Assignment edits waiting to upload, keyed by AssignmentEntityID; AssignmentID is a separate
	 * first column. updatePendingAssignment sets EventStatus by AssignmentID, and
	 * getPendingUpdateBAchJobs selects by EventStatus, which sits at position 10. EntityType is
	 * NOT NULL.
	 */
	String Create_Table_TeacherPendingAssignmentUpdatedetails = "CREATE TABLE TeacherPendingAssignmentUpdatedetails"
			+ " (`AssignmentID`" + " TEXT," +"`AssignmentEntityID`" + " TEXT," + "`EntityID`" + "	TEXT DEFAULT 'null',"
			+ "`UserId`" + "	TEXT DEFAULT 'null'," + "`AssignmentDetails`"
			+ "	TEXT DEFAULT 'null'," + "`filename`"
			+ "	TEXT DEFAULT 'null'," + "`CourseClassIdforUpdate`"
			+ " TEXT DEFAULT 'null'," + "`Date`" + "	TEXT DEFAULT 'null',"
			+ "`CourseUnitSubjectId`" + "	TEXT DEFAULT 'null'," + "`SelectedFiles`"
			+ "	TEXT DEFAULT 'null'," + "`EventStatus`"
			+ " TEXT DEFAULT 'null',"
			+ "`EntityType`"
			+ " TEXT NOT NULL," + "`className`"
	        + " TEXT DEFAULT 'null',"+"`subjectName`"
	        + " TEXT DEFAULT 'null',"
	        +"PRIMARY KEY(AssignmentEntityID))";
	
	

	/**
	 * Notifications composed by the teacher and not yet sent, keyed by NotificationEntityID. The
	 * last column is written in single quotes, which SQLite accepts as a column name where an
	 * identifier is expected; it is CaptureStatus, at position 13. The upgrade from versions 7 to
	 * 16 drops and re-creates this table, which discards its rows.
	 */
	String Create_table_TeacherPendingNotificationDetails = "CREATE TABLE TeacherPendingNotificationDetails"
			+ " (`NotificationEntityID`" + "	TEXT NOT NULL,"
			+ "`EntityID`" + "	TEXT DEFAULT 'null'," + "`ClassCourseId`"
			+ "	TEXT DEFAULT 'null'," + "`Messege`"
			+ "	TEXT DEFAULT 'null'," + "`MediaNames`"
			+ "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," + "`Picturnames`" + "	TEXT,"
			+ "`ClassName`" + "	TEXT DEFAULT 'null'," + "`title`"
			+ "	TEXT DEFAULT 'null'," + "`SelectedFiles`"
			+ "	TEXT DEFAULT 'null'," + "`isAcknowledgeble`"
			+ "	TEXT DEFAULT 'null'," + "`ScopeType`"
			+ "	TEXT DEFAULT 'null'," + "`ScopeValue`"
			+ "	TEXT DEFAULT 'null'," 
			+ "'CaptureStatus'"
			+ " TEXT DEFAULT 'null'," 
			+ "PRIMARY KEY(NotificationEntityID))";

	/**
	 * Student assignment list keyed by AssignmentID. Several names are in single quotes, which
	 * SQLite reads as identifiers here. Positions 0 to 18 run from AssignmentID to Remarks.
	 * strCourseClassSubjectsId at 7 and CourseUnitSubjectId at 12 are two different columns, and
	 * getStudentMyAssignments filters on each in different cases. AssignmentDate is datetime and
	 * orders the list newest first.
	 */
	String Create_Table_student_AssignmentDetails = "CREATE TABLE studentAssignmentDetails"
			+ " (`AssignmentID`" + " TEXT," + "`AssignmentshortName`"
			+ "	TEXT DEFAULT 'null'," + "`DueDate`" + "	datetime,"
			+ "`AssignmentFile`" + "	TEXT DEFAULT 'null'," + "`status`"
			+ "	TEXT DEFAULT 'null'," + 

			"`AssignmentDescription`"
			+ " TEXT DEFAULT 'null'," + 


			"`dateDiffrence`" + "	TEXT DEFAULT 'null',"
			+ "`strCourseClassSubjectsId`" + "	TEXT DEFAULT 'null',"
			+ "`strSubjectsName`" + "	TEXT DEFAULT 'null'," + "`InstituteId`"
			+ "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," + "`AssignmentText1`"
			+ "	TEXT DEFAULT 'null'," 
			+ "'CourseUnitSubjectId' TEXT DEFAULT 'null',"
			+"'highestMarks' TEXT DEFAULT NULL,"
			+"'AssignmentDate' datetime,"
			+"`TeacherName`TEXT DEFAULT 'null',"
			+"`TeacherId`TEXT DEFAULT 'null',"
			+"`AssignmentMarks`TEXT DEFAULT 'null',"
			+"`Remarks`TEXT DEFAULT 'null',"


			+ "PRIMARY KEY(AssignmentID))";



	/**
	 * One row per role a user holds at an institute, keyed by DossierInstituteId. Readers rely on
	 * these positions: InstituteId 1, institutename 2, instituteLogo 3, RoleName 4, EmployeePhoto
	 * 5, ChildId 6, StudentName 9, UserID 11, and the three Access columns at 12 to 14.
	 */
	String Create_Table_User_Istitute_Details = "CREATE TABLE UserInstituteDetails"
			+ "(`DossierInstituteId`" + " TEXT,"
			+ "`InstituteId`" + " TEXT DEFAULT 'null'," + "`institutename`"
			+ "	TEXT DEFAULT 'null'," + "`instituteLogo`"
			+ "	TEXT DEFAULT 'null'," + "`RoleName`"
			+ "	TEXT DEFAULT 'null'," + "`EmployeePhoto`"
			+ "	TEXT DEFAULT 'null'," + "`ChildId`"
			+ "	TEXT DEFAULT 'null'," + "`ChildName`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`ChildPhoto`"
			+ "	TEXT DEFAULT 'null'," + "`StudentName`"
			+ "	TEXT DEFAULT 'null'," + "`StudentPhoto`"
			+ "	TEXT DEFAULT 'null',"
			+ "`UserID`" + "	TEXT DEFAULT 'null',"+
			"`AccessProductID`" + " TEXT DEFAULT 'null'," +
             "`AccessSubscriptionID`" + " TEXT DEFAULT 'null'," +
			"`AccessExpiryDate`" + " TEXT DEFAULT 'null'," +
			"PRIMARY KEY(DossierInstituteId))";

	/**
	 * Classes assigned to a teacher, keyed by TempCLassID. DAYOFWEEK lets
	 * getTecherClassesAssignment_V1 narrow the list to one day. The 7-to-16 upgrade drops and
	 * re-creates this table.
	 */
	String Create_Table_TeacherClassesAssignment_Details = "CREATE TABLE TeacherClassesAssignment"
			+ " (`TempCLassID`" + " TEXT," + "`COURSECLASSID`"
			+ "	TEXT DEFAULT 'null'," + "`CLASS`"
			+ "	TEXT DEFAULT 'null'," + "`InstituteId`"
			+ "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," + "`SUBJECTTYPE`" + "	TEXT DEFAULT 'null',"
			+ "`DAYOFWEEK`" + "	TEXT DEFAULT 'null',"
			+ "PRIMARY KEY(TempCLassID))";
	

	
	/**
	 * Teacher timetable entries, one per TempSubjectID. Positions read elsewhere: STARTTIME 5,
	 * ENDTIME 6, DAYOFWEEK 7, classteacherflag 8, CLASS 9, ACTIVITYTYPE 10, BATCH 11, InstituteId
	 * 13, UserId 14, CourseUnitSubjectId 15, CourseUnitId 16, SUBJECTTYPE 17, Examption 18 and
	 * TeacherId 19. STARTTIME is TEXT, so ORDER BY and GROUP BY on it compare strings.
	 */
	String Create_Table_TeacherSubjectAssignment_Details = "CREATE TABLE TeacherSubjectAssignment"
			+ " (`TempSubjectID`" + " TEXT,"
			+ "`COURSECLASSID`" + "	TEXT DEFAULT 'null'," + "`COURSECLASSSUBJECTID`"
			+ "	TEXT DEFAULT 'null'," + "`SUBJECTFULLNAME`"
			+ "	TEXT DEFAULT 'null'," + "`CourseSubjectPlanActivityId`"
			+ "	TEXT DEFAULT 'null'," + "`STARTTIME`" + "	TEXT DEFAULT 'null',"
			+ "`ENDTIME`"
			+ "	TEXT DEFAULT 'null',"
			
			+ "`DAYOFWEEK`" + "	TEXT DEFAULT 'null',"
			+ "`classteacherflag`" + "	TEXT DEFAULT 'null',"
			+ "`CLASS`" + "	TEXT DEFAULT 'null',"
			+ "  `ACTIVITYTYPE`" + "	TEXT DEFAULT 'null',"
			+ " `BATCH`" + "	TEXT DEFAULT 'null',"
			+ " `COURSEPLANACTIVITYID`" + "	TEXT DEFAULT 'null',"
			+ "`InstituteId`" + "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," +
			"`CourseUnitSubjectId`" + " TEXT DEFAULT 'null'," + 

					"`CourseUnitId`" + " TEXT DEFAULT 'null'," +
			"`SUBJECTTYPE`" + " TEXT DEFAULT 'null'," +
			"`Examption`" + " TEXT DEFAULT 'null'," +
			"`TeacherId`" + " TEXT DEFAULT 'null'," +
			"PRIMARY KEY(TempSubjectID))";
	

	
	String Create_Table_Template_Details = "CREATE TABLE TemplateDetails"
			+ "(`TemplateID`"
			+ " TEXT," + "`TEMPLATE`" + "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," + "PRIMARY KEY(TemplateID))";
	/**
	 * Admission processes open at institutes, one row per InstituteId, so an institute holds a
	 * single process row at a time. Applied at position 10 is compared with the text Applied to
	 * list the user's own admissions. NewInstituteDecId is added to older databases by an ALTER in
	 * the version 1 upgrade.
	 */
	String CreateTable_LaunchAdmisionProcessInstitute ="CREATE TABLE LaunchAdmisionProcessInstitute"
			+ "(`InstituteId`"
			+ " TEXT," + "`InstituteName`" + "	TEXT DEFAULT 'null',"
			+ "`Logo`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`UnitDesc`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`Name`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`AdmissionProcessName`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`LaunchYear`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`LaunchedAdmissionProcessId`"
			+ "	TEXT DEFAULT 'null',"
			+ "`AdmissionProcessId`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`Description`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`Applied`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`NewInstituteDecId`"
			+ "	TEXT DEFAULT 'null'," 
			+ "PRIMARY KEY(InstituteId))";
	/**
	 * Courses open for admission, keyed by CourseUnitId. Several units can share one courseid, and
	 * getLaunchAdmisionInstituteCourse collapses them with GROUP BY courseid.
	 * LaunchAdmisionProcessId ties a course to its process and is added to older databases by
	 * ALTER.
	 */
	String CreateTable_LaunchAdmisionInstituteCourse="CREATE TABLE LaunchAdmisionInstituteCourse"
			+ "(`CourseUnitId`"
			+ " TEXT," + "`courseid`" + "	TEXT DEFAULT 'null',"
			+ "`Name`"
			+ "	TEXT DEFAULT 'null'," + "`UnitDesc`"
			+ "	TEXT DEFAULT 'null'," + "`NoOfVacancies`"
			+ "	TEXT DEFAULT 'null'," + "`InstituteId`"
			+ "	TEXT DEFAULT 'null'," + "`Applied`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`LaunchAdmisionProcessId`"
			+ "	TEXT DEFAULT 'null',"
			+ "PRIMARY KEY(CourseUnitId))";
	

	
	
	
	/**
	 * Product subscriptions keyed by ProductId. getproductDetails copies positions 0 to 13, and
	 * updateProductDetails matches on ProductId.
	 */
	String Create_Table_ProductDetails = "CREATE TABLE ProductDetails"
			+ "(`ProductId`"
			+ " TEXT," + "`DateSubscribed`" + "	TEXT DEFAULT 'null',"
			+ "`ValidTill`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`Price`"
			+ "	TEXT DEFAULT 'null'," + "`ProductName`"
			+ "	TEXT DEFAULT 'null'," + "`Description`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`InstituteId`"
			+ "	TEXT DEFAULT 'null',"
			+ "`UserId`" + "	TEXT DEFAULT 'null'," + "`Status`"
			+ "	TEXT DEFAULT 'null'," + "`PaymentId`"
			+ "	TEXT DEFAULT 'null'," + "`EntityType`"
			+ "	TEXT DEFAULT 'null'," + "`NextExamGenerationDate`"
			+ "	TEXT DEFAULT 'null'," + "`PeriodicityOfNextExam`"
			+ "	TEXT DEFAULT 'null',"
			+ "`VeriferProductSubscriptionscol`"
			+ "	TEXT DEFAULT 'null'," 
			+ "PRIMARY KEY(ProductId))";


	/**
	 * Lessons per subject, keyed by lesson id. Position 3 is CourseUnitSubjectId, used both for
	 * grouping and for lookup.
	 */
	String Create_table_DistanceLearningLessons = "CREATE TABLE evidya_courseunitsubjectlessons"
			+ " (`CourseUnitSubjectLessonId`" + " TEXT," + "`CourseUnitSubjectLessonShortName`"
			+ "	TEXT DEFAULT 'null'," + "`Description`" + "	TEXT DEFAULT 'null'," + "`CourseUnitSubjectId`"
			+ "	TEXT DEFAULT 'null'," + "`InstituteId`"
			+ "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," +
			"PRIMARY KEY(CourseUnitSubjectLessonId))";


	/**
	 * Monthly attendance reports keyed by reportId. Position 2 holds the Report text and position
	 * 5 the CourseUnitSubjectId. UpdateStudentAttendanceReport also requires Month and Year to
	 * match.
	 */
	String Create_Table_StudentAttendaanceReport = "CREATE TABLE studentAttendanceReport"
			+ "(`reportId`"
			+ " TEXT," + "`UserId`" + "	TEXT DEFAULT 'null',"
			+ "`Report`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`InstituteId`"
			+ "	TEXT DEFAULT 'null'," 
			+ "`Month`"
			+ "	TEXT DEFAULT 'null'," 
			+"`CourseUnitSubjectId`"
			+ "	TEXT DEFAULT 'null'," 
			+"`Year`"
			+ " TEXT DEFAULT 'null',"
			+ "PRIMARY KEY(reportId))";

	/**
	 * Attendance slots planned for classes, keyed by AttendanceId. IsMarked at position 5 is
	 * tested by checkAttendanceMarked with a substring match. DeleteOldUserData keeps these rows,
	 * and DeleteAttendancePlan removes them by Date.
	 */
	String Create_Table_AttendancePlan = "CREATE TABLE AttendancePlan"
			+ "(`AttendanceId`"
			+ " TEXT," + "`CourseClassId`" + "	TEXT DEFAULT 'null',"
			+ "`Date`"
			+ "	TEXT DEFAULT 'null',"
			+ "`InstituteId`"+"	TEXT DEFAULT 'null',"
			+"`CourseSubjectPlanActivityId`"
			+ "	TEXT DEFAULT 'null',"
			+"`IsMarked`"
			+ "	TEXT DEFAULT 'null',"
			+"`StartTime`"
			+ "	TEXT DEFAULT 'null',"
			+"`EndTime`"
			+ "	TEXT DEFAULT 'null',"
			+"`Sync`"
			+ "	TEXT DEFAULT 'null',"
			+ "PRIMARY KEY(AttendanceId))";



	/**
	 * Bus-route stops for a subscriber. The column names are single-quoted, which SQLite treats as
	 * identifiers here. Every column is TEXT, so numeric-looking fields such as stopSequence sort
	 * as text. UserId is last, at position 23; getRootDetails filters on it but does not copy it.
	 */
	String Create_Table_TransportSeviceSubscription = "CREATE TABLE  TransportSeviceSubscription('pickupstop' TEXT,'DropOffSetInMinutes' TEXT,'InstituteId' TEXT,'droptime' TEXT,'pickupSequence' TEXT,'dropLogitude' TEXT,'dropStop' TEXT,'dropLatitutde' TEXT,'stopSequence' TEXT,'StopName' TEXT,'dropSequence' TEXT,'launchroutename' TEXT,'pickuptime' TEXT,'ProviderId' TEXT,'StopdropTime' TEXT,'pickupLatitutde' TEXT,'LaunchRouteStopId' TEXT,'Latitude' TEXT,'stoppickuptime' TEXT,'Longitude' TEXT,'LaunchRouteId' TEXT,'PickUpOffSetInMinutes' TEXT,'pickupLogitude' TEXT,'UserId' TEXT,"+"PRIMARY KEY(LaunchRouteStopId)) ";

	/**
	 * Leaves applied for by students, keyed by StudentAppliedLeaveId. The MySQL-style types map to
	 * SQLite affinities: varchar and Text give TEXT, int(11) gives INTEGER and datetime gives
	 * NUMERIC. The declared lengths are not enforced by SQLite.
	 */
	String Create_Table_student_appliedleaves = "CREATE TABLE `student_appliedleaves`("
			+ "`StudentAppliedLeaveId` varchar(50) NOT NULL,"
			+ "`StudentId` varchar(50) DEFAULT NULL ,"
			+ "`InstituteId` varchar(50) DEFAULT NULL,"
			+ "`LeaveFrom` datetime DEFAULT NULL ,"
			+ "`LeaveTo` datetime DEFAULT NULL ,"
			+ "`NumDays` int(11) DEFAULT NULL ,"
			+ "`DateApplied` datetime DEFAULT NULL ,"
			+ "`LeaveType` varchar(45) DEFAULT NULL,"
			+ "`LeaveReason` Text DEFAULT NULL ,"
			+ "`DocumentName` varchar(500) DEFAULT NULL,"
			+ "`studentName` varchar(150) DEFAULT NULL ,"
			+ "`CourseClassId` varchar(100) DEFAULT NULL,"
			+ "`ClassName` varchar(100) DEFAULT NULL,"
			+ "`Division` varchar(45) DEFAULT NULL,"
			+ "`RollNo` varchar(45) DEFAULT NULL,"
			+ "PRIMARY KEY(StudentAppliedLeaveId))";

	/**
	 * Period slots for a class timetable, keyed by SlotId. The declared types map to affinities:
	 * DayOfWeek and StartTime are datetime, so NUMERIC; EndTime and UserId are int(11), so
	 * INTEGER.
	 */
	String Create_Table_TimeTableTimeSlot = "CREATE TABLE `TimeTableTimeSlot` ("
			+ "`SlotId` varchar(50) NOT NULL,"
			+ "`CourseClassId` varchar(50) DEFAULT NULL ,"
			+ "`PeriodSeq` varchar(50) DEFAULT NULL ,"
			+ "`InstituteId` varchar(50) DEFAULT NULL,"
			+ "`DayOfWeek` datetime DEFAULT NULL ,"
			+ "`StartTime` datetime DEFAULT NULL ,"
			+ "`EndTime` int(11) DEFAULT NULL,"
			+ "`UserId` int(11) DEFAULT NULL,"
			+ "PRIMARY KEY(SlotId))";

	/**
	 * Term-wise attendance summary keyed by SummaryId. UserId comes first here, unlike in
	 * studentAttendanceReport. Elsewhere the table is also named studentAttendanceReport_TermWise,
	 * and SQLite resolves that to this table because table names ignore case.
	 */
	String Create_Table_StudentAttendanceReportTermwiseDetails = "CREATE TABLE studentAttendanceReport_termwise ("
			+ "`UserId` TEXT, "
			+ "`SummaryId` TEXT, "
			+ "`sumtotaltaken` TEXT,"
			+ "`sumtotalattended` TEXT,"
			+ "`ClassAttendenceThreshold` TEXT,"
			+ "`dstring` TEXT,"
			+ "`Year` TEXT DEFAULT 'null',"
			+ "`Month` TEXT DEFAULT 'null',"
			+ "PRIMARY KEY(SummaryId))";



    /**
     * Opens the default database file DB_TimeTable at schema version 17. On the first
     * getWritableDatabase call, SQLiteOpenHelper calls onCreate when the file is new and onUpgrade
     * when the stored version is lower.
     */
    public DBHelperTimeTableDetails(Context context){
        super(context,"DB_TimeTable",null,17);
    }
    /**
     * Lets a caller choose the file name, cursor factory and version. With a version other than
     * 17, the onUpgrade branch that tests newVersion==17 does not run.
     */
    public DBHelperTimeTableDetails(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    //Board / University
    String Crete_Table_Board_University = "CREATE TABLE Board_University (`boardId`\tTEXT,\t`boardName`\tTEXT,\t`type`\tTEXT " +
            ",PRIMARY KEY(boardId))";
    //Student Attendance Details
    String Create_Table_StudentAttendanceReportDetails =  "CREATE TABLE StudentAttendanceDetails (`ReprtId` TEXT NOT NULL,`userId`\tTEXT,`InstituteId`\tTEXT ," +
            "`Attandance`\tTEXT,`Attend_date` TEXT,`allEmployeeDisplayName` TEXT,`MarkedByname` TEXT," +
            "`ActualActivity` TEXT,`StartTime`\tTEXT,`CourseUnitSubjectTeachingPlanDetailId`\tTEXT,`CourseSubjectPlanActivityId`\tTEXT," +
            "`CourseClassId`\tTEXT,PRIMARY KEY(ReprtId))";
    //Exams for adding marks
    String Create_Table_AssesmentAddMarkExam = "CREATE TABLE AssesmentAddMarkExam (`ExamID` TEXT NOT NULL,`InstituteId`\tTEXT,`CourseClassSubjectId`\tTEXT ," +
            "`CourseUnitAssesmentUnitId`\tTEXT,`CourseUnitAssesmentSubUnitsId`\tTEXT," +
            "'ExamShortName'  TEXT,'ExamLongName'  TEXT,'ExamDesc'  TEXT," +
            "'QualitativeOrQuantitative'  TEXT,'QuantitativeHighestLevel'  TEXT,"+
            "'QuantitativePassLevel'  TEXT,'ScheduleDate'  TEXT,"+
            "'CriteriaGroupId'  TEXT,'GradeCriteriaId'  TEXT,"+
            "'ExamTemplateId'  TEXT,'ExamCode'  TEXT,"+
            "'ExamType'  TEXT,'MaxAllowedAttempts'  TEXT,"+
            "'PreviousExamId' TEXT,'ReExamStatus'  TEXT,"+
            "'CourseUnitId'  TEXT,'Supervisor1' TEXT,"+
            "'Supervisor1_LockDate'  TEXT,'Supervisor2'  TEXT,"+
            "'Supervisor2_LockDate'  TEXT,'UserId'  TEXT,"+
            "'CreatedOn'  TEXT,'Updatedon'  TEXT,"+
            "'StartTime'  TEXT,'EndTime'  TEXT,"+
            "'MandatoryPassing'  TEXT,'ReportSequence'  TEXT,"+
            "'EnrolledExamId'  TEXT,'IgnoreExam'  TEXT,"+
            "'SubjectName'  TEXT,'ClassName'  TEXT"+
            ",'CourseClassId'  TEXT," +
            "PRIMARY KEY(ExamID))";

    //Student Quantitative Exam Assesment table
    String Create_Table_Student_QuantitativeExamAssesment = "CREATE TABLE StudentQuantitativeExamAssesment(`StudentAssesmentID` TEXT NOT NULL,"+
            "`StudClassSubtQuantitativeExamAssId`  TEXT,`ExamID`\tTEXT ," +
            "`StudentId`\tTEXT,'InstituteId'  TEXT,"+
            "'QualitativeOrQuantitative'  TEXT,\t'QuantitativeScore'  TEXT," +
            "'QuantitativePercentage'  TEXT,'QuantitativeGrade'  TEXT," +
            "'AssesmentCriteria'  TEXT," +
            "'WeightedMarks'  TEXT," +
            "'GraceMarks'  TEXT," +
            "'TotalMarks' TEXT," +
            "'Description'  TEXT," +
            "'PassStatus'  TEXT," +
            "'CourseClassSubjectId'  TEXT," +
            "'CourseUnitAssesmentUnitId'  TEXT," +
            "'QuantitativeHighestLevel' TEXT," +
            "'QuantitativePassLevel'  TEXT," +
            "'CriteriaGroupId'  TEXT," +
            "'GradeCriteriaId' TEXT," +
            "'UserId'  TEXT," +
            "'RollNo'  TEXT," +
            "'StudentName'  TEXT," +
            "'CourseClassID'  TEXT," +
            "PRIMARY KEY(StudentAssesmentID))";

    //Student Assesment Pending Job
    String createTable_StudentAssesmentPendingJob = "CREATE TABLE StudentAssesmentPendingJob (`AssesmentEntityID` TEXT,`EntityID`\tTEXT DEFAULT 'null'," +
            "`UserId`\tTEXT DEFAULT 'null',`AsessmentDetails`\tTEXT DEFAULT 'null'," +
            "`ExamID`\tTEXT DEFAULT 'null',`ExamShortName`\tTEXT DEFAULT 'null'," +
            "`ClassCourseId`\tTEXT DEFAULT 'null',`CourseClassSubjectID`\tTEXT DEFAULT 'null'," +
            "PRIMARY KEY(AssesmentEntityID))";
    //Course Unit Subject Teaching Plan

    String Create_table_CourseUnitSubjectTeachingPlanDetails = "CREATE TABLE CourseUnitSubjectTeachingPlanDetails (" +
            "`syllabusId`\tTEXT,`UnitAndSequenceNo`\tTEXT NOT NULL,`NoOfSession`\tTEXT DEFAULT 'null',`CourseUnitSubjectTeachingPlanDetailId`\tTEXT DEFAULT 'null',`InstituteId`\tTEXT DEFAULT 'null',`SubjectTeachingPlanId`\t" +
            "TEXT DEFAULT 'null',`SubjectTopicName`\tTEXT,`SubjectSubTopicName`\tTEXT DEFAULT 'null'," +
            "`CourseUnitSubjectID`\tTEXT DEFAULT 'null',`LessonID`\tTEXT DEFAULT 'null',`SequenceNo`\t" +
            "TEXT DEFAULT 'null',`Description`\tTEXT DEFAULT 'null',`UnitNo`\tTEXT DEFAULT 'null',`SyllabusCoverdID`\tTEXT DEFAULT 'null', " +
            "`CourseClassId`\tTEXT DEFAULT 'null',`ConductedSessions`\tTEXT DEFAULT 'null',  PRIMARY KEY(syllabusId))";

    //Suggestion Table
    String Create_Table_Suggestion = "CREATE TABLE Suggestion (`UserId` TEXT DEFAULT 'null'," +
            "`InstituteId` TEXT DEFAULT 'null',`SuggestionId`\tTEXT NOT NULL,`SuggestionType`\tTEXT DEFAULT 'null'," +
            "`Suggestion`\tTEXT DEFAULT 'null',`Response`\tTEXT DEFAULT 'null',`SuggestedBy`\tTEXT DEFAULT 'null',`SuggestedOn`" +
            "\tTEXT DEFAULT 'null',`RespondedBy`\tTEXT DEFAULT 'null',`RespondedOn`\tTEXT DEFAULT 'null',`Attachments`\tTEXT DEFAULT 'null'" +
            ",`SuggestedByPhotoUrl`\tTEXT DEFAULT 'null',PRIMARY KEY(SuggestionId))";

    //My All Modules
    String Create_MyModules = "CREATE TABLE `MyModules` (`ModuleId` varchar(50) NOT NULL,`ModuleName` varchar(50) DEFAULT NULL " +
            ",`InstituteId` varchar(50) DEFAULT NULL,`Catagory` datetime DEFAULT NULL " +
            ",`Role` datetime DEFAULT NULL ,`Params1` varchar(50) DEFAULT NULL " +
            ",`Params2` varchar(50) DEFAULT NULL ,`Accessible` int(11) DEFAULT NULL,`UserId` int(50) DEFAULT NULL,`sequence` int(4) DEFAULT NULL," +
            "PRIMARY KEY(ModuleId,Catagory,InstituteId))";

    //Course Resource Data Teacher
    String Create_Table_Course_Teacher = "Create Table 'Course_Resource_Data'" +
            "(`UserId` int(50) DEFAULT NULL,`InstituteId` varchar(50) DEFAULT NULL," +
            "'TeacherId' int(50) NOT NULL,'CourseUnitSubjectId' int(50) NOT NULL," +
            "'TeacherName' varchar(50) DEFAULT NULL,'CourseUnitId' varchar(50) DEFAULT NULL,'CourseClassId' varchar(50) DEFAULT NULL,'SubjectName' varchar(50) DEFAULT NULL,'TeacherPhoto' varchar(50) DEFAULT NULL,'MobileNo' varchar(50) DEFAULT NULL,PRIMARY KEY(TeacherId,CourseUnitSubjectId))";

    //Assisment Details Table
    String Create_Table_Assisment_detail = "CREATE TABLE 'Assisment_Details_Data'" +
            "(`StudentId` varchar(50) DEFAULT NULL,`ExamShortName` varchar(50) DEFAULT NULL,`QuantitativeScore` varchar(50) DEFAULT NULL," +
            "`ExamDate` datetime DEFAULT NULL,`CourseUnitSubjectId` varchar(150) DEFAULT NULL,`ExamID` text(50) NOT NULL,`CourseClassSubjectId` text(100) NOT NULL,`QuantitativeHighestLevel` varchar(50) DEFAULT NULL,`QuantitativePassLevel` varchar(50) DEFAULT NULL,`CourseClassId` text(50) NOT NULL," +
            "PRIMARY KEY(CourseClassId,ExamID,CourseClassSubjectId))";

    //Authority Resource Data
    String Create_Table_Teacher_Authority = "Create Table 'Authority_Resource_Data'" +
            "(`EmployeeName` varchar(50) DEFAULT NULL,`UserId` int(50) NOT NULL," +
            "`EmployeeDisplayName` varchar(50) DEFAULT NULL,`Photo` varchar(50) DEFAULT NULL,`BloodGroup` varchar(50) DEFAULT NULL,`EmployeeId` varchar(50) DEFAULT NULL,`designation` varchar(50) DEFAULT NULL,`MobileNo` varchar(50) DEFAULT NULL,`Email` varchar(50) DEFAULT NULL,`SupervsiorID` varchar(50) DEFAULT NULL," +
            "PRIMARY KEY(UserId))";

    //Institute Course Details
    String Create_Table_InstituteCourse ="Create Table 'InstituteCourse'" +
            "(`CourseId` varchar(100) DEFAULT NULL,`CourseName` varchar(100) DEFAULT NULL," +
            "`InstituteId` varchar(100) DEFAULT NULL,`UserId` varchar(100) DEFAULT NULL" +
            ",PRIMARY KEY(CourseId))";

    //Service Provider Table
    String Create_Service_Provder = "CREATE TABLE `ServiceProviderDetails`" +
            "(`ProviderId` text(50) NOT NULL,`UserId` varchar(50) DEFAULT  NULL " +
            ",`ProviderType` varchar(50) DEFAULT NULL,`Name` varchar(50) DEFAULT NULL " +
            ",`Address` varchar(50) DEFAULT NULL ,`CityId` int(50) DEFAULT NULL " +
            ",`AdminId` varchar(50) DEFAULT NULL ,`PinCode` int(45) DEFAULT NULL" +
            ",`StateId` varchar(50) DEFAULT NULL ,`EmailAddress` varchar(100) DEFAULT NULL" +
            ",`PhoneNumber` int(50) DEFAULT NULL ,`EmailPassword` varchar(100)" +
            " DEFAULT NULL,`SMTPHost` varchar(100) DEFAULT NULL,`SMTPPort` varchar(45) DEFAULT NULL" +
            "," +
            "`Latitude` varchar(42) DEFAULT NULL,`Longitude` varchar(42) DEFAULT NULL" +
            ",`ProviderIdDec` varchar(45) DEFAULT NULL" +
            ",`ProviderSerialNumber` varchar(45) DEFAULT NULL," +
            "`ProviderId1` varchar(45) DEFAULT NULL,`TargetObject` varchar(45) DEFAULT NULL," +
            "`TargetObjectId` text(45) NOT NULL,`ArtifactType` varchar(45) DEFAULT NULL," +
            "`ArtifactName` varchar(45) DEFAULT NULL,`ArtifcactURL` varchar(45) DEFAULT NULL," +
            "`Date` text(20) NOT NULL,PRIMARY KEY(ProviderId,TargetObjectId,Date))";

    /**
     * Cached daily student data, keyed only by Date, so there is one row per date whatever the
     * UserId or InstituteId. updateTodaysStudentDetails and getTodaysStudentDetails both address
     * rows by Date.
     */
    String Todays_Student_Details="CREATE TABLE `TodaysStudentDetails`" +
            "(`TodaysData` text DEFAULT  NULL,`Date` varchar(45) DEFAULT  NULL" +
            ",`UserId` varchar(45) DEFAULT  NULL,`InstituteId` varchar(45) DEFAULT NULL" +
            ",PRIMARY KEY(Date))";

    /**
     * Service offerings keyed by provider and offering id. It mixes backquoted and single-quoted
     * names, all of which SQLite reads as column names. Positions 0 to 20 run from ProviderId to
     * LocationName, in the order GetMyProviderServicesOffers reads them.
     */
    String Create_Provider_Services_Offering = "CREATE TABLE `ProviderServicesOfferingDetails`" +
            "(`ProviderId` text(50) NOT NULL,`OfferingId` text(50)  NOT NULL" +
            ",`Capacity` int(50) DEFAULT NULL,`DaysOffered` varchar(50) DEFAULT NULL " +
            ",`EndDate` datetime DEFAULT NULL ,`StartDate`  datetime DEFAULT NULL " +
            ",`EndTime` datetime DEFAULT NULL ,`StartTime` datetime DEFAULT NULL" +
            ",`OfferDescription` varchar(150) DEFAULT NULL ,`Price` int(60) DEFAULT NULL" +
            ",`ServiceId` text(50) DEFAULT NULL ,`Subscriptions` varchar(100) DEFAULT NULL" +
            ",`ProviderName` varchar(100) DEFAULT NULL,`Address` varchar(150) DEFAULT NULL" +
            ",`EmailAddress` varchar(150) DEFAULT NULL,'PhoneNumber' int(100),'ServiceName' " +
            " varchar(100),'ServiceCategory' varchar(100),'ArtifcactURL' varchar(50) " +
            " DEFAULT NULL,'State' varchar(100)  DEFAULT NULL,'LocationName' varchar(50)" +
            ",PRIMARY KEY(ProviderId,OfferingId))";

    /**
     * Service catalogue keyed by ServiceId. getServiceCategoryWiseData filters on ServiceCategory
     * at position 1, and getUpdateService matches on ServiceId.
     */
    String Create_All_ServiceSub_Categories = "CREATE TABLE 'ServiceSubCategory'('ServiceId' text(50) NOT NULL" +
            ",'ServiceCategory' varchar(50) DEFAULT NULL,'ServiceSubcategory' varchar(50) DEFAULT NULL" +
            ",'ServiceName' varchar(50) DEFAULT NULL,'BannerUrl' varchar(50) DEFAULT NULL" +
            ",'CourseId' varchar(50) DEFAULT NULL ,PRIMARY KEY(ServiceId))";

    /**
     * Wish list of offerings keyed by OfferingId alone, so an offering is stored once whatever its
     * Student_DossierId. UpdateWishList matches on that key.
     */
    String Create_All_MyWishList = "CREATE TABLE 'MyAllWishList'('Student_DossierId' varchar(80) DEFAULT NULL" +
            ",'Name' varchar(150) DEFAULT NULL,'PhoneNumber' varchar(50) DEFAULT NULL" +
            ",'OfferingId' text(100) NOT NULL,'ServiceId'  varchar(50) DEFAULT NULL" +
            ",'OfferDescription' varchar(50) DEFAULT NULL,'DaysOffered' varchar(50) DEFAULT NULL" +
            ",'StartDate' datetime DEFAULT NULL,'StartTime' datetime DEFAULT NULL" +
            ",'Price' int(50) DEFAULT NULL,PRIMARY KEY(OfferingId))";

    //Generated Coupons
    String Genrate_MY_Coupon = "CREATE TABLE 'GenrateCouponsPorovider'('ProviderName' VARCHAR(150) DEFAULT NULL" +
            ",'ProviderId' text NOT NULL,'TemplateName' VARCHAR(168)  DEFAULT NULL" +
            ",'TemplateId' text NOT NULL,'BatchName' VARCHAR(120) DEFAULT NULL" +
            ",'BatchId' VARCHAR(32)  DEFAULT NULL,'CouponId' text NOT NULL" +
            ",'CouponMessage' VARCHAR(150) DEFAULT NULL,'GeneratedDate' text DEFAULT NULL" +
            ",'ExpireOn' text DEFAULT NULL,Primary Key(ProviderId,CouponId,TemplateId))";

    /**
     * Coupon generation templates keyed by provider and template. After the four name and id
     * columns the order is CouponIdPattern, CouponMessage, Discount, MinPurchase,
     * NumCouponsGenerated, CouponsUsed, ChargePerCoupon, DaysValid, LastSerNum and
     * AllowAutoGenrate.
     */
    String Auto_Genrate_Coupon = "CREATE TABLE 'AutoGenrateCoupon'('ProviderName' VARCHAR(150) DEFAULT NULL" +
            ",'ProviderId' TEXT NOT NULL,'TemplateName' VARCHAR(168)  DEFAULT NULL,'TemplateId' text NOT NULL" +
            ",'CouponIdPattern' VARCHAR(80) DEFAULT NULL,'CouponMessage'  VARCHAR(150) DEFAULT NULL" +
            ",'Discount' text DEFAULT NULL,'MinPurchase' varchar(80) DEFAULT NULL,'NumCouponsGenerated' text DEFAULT NULL" +
            ",'CouponsUsed' TEXT DEFAULT NULL,'ChargePerCoupon' text (60) DEFAULT NULL,'DaysValid' TEXT DEFAULT NULL" +
            ",'LastSerNum' TEXT DEFAULT NULL,'AllowAutoGenrate' VARCHAR(80) DEFAULT NULL" +
            ",Primary key (ProviderId,TemplateId))";

    /**
     * Helper whose writeToFile receives this class's progress and error messages. Each call is
     * tagged with a source name as its first argument.
     */
    CommonCode commonCode = new CommonCode();
    /**
     * Last result of isPendingTask. Because it is kept as a field, a query that throws in that
     * method returns the value from the previous call, which is false before the first call.
     */
    boolean status = false;



    /**
     * Runs once, when the database file is first created, executing every CREATE inside one try.
     * SQLiteOpenHelper wraps this call in a transaction. Because the exception is caught here, a
     * failure part way leaves the tables created so far in place, skips the rest, and the database
     * is still stamped with version 17.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            commonCode.writeToFile("DBHelperTimeTableDetails", "Creating Tables in database");
            // The order below decides which tables exist after a failure: every statement before
            // the failing one has run, and none after it.
            db.execSQL(Crete_Table_Board_University);
            db.execSQL(Crete_Table);
            db.execSQL(Create_Table_PreviousDateTimeTableDetails);
            db.execSQL(Create_Table_StudentAttendanceReportTermwiseDetails);
            db.execSQL(Create_table_pending_bactjobs);

            db.execSQL(Create_attedance_status);
            db.execSQL(Create_Table_Notification);
            db.execSQL(Create_Table_StudDetails);

            db.execSQL(Create_Table_TeacherPendingAssignmentdetails);
            db.execSQL(Create_Table_TeacherPendingAssignmentUpdatedetails);

            db.execSQL(Create_Table_student_AssignmentDetails);

            db.execSQL(Create_Table_User_Istitute_Details);
            db.execSQL(Create_Table_TeacherClassesAssignment_Details);

            db.execSQL(Create_Table_TeacherSubjectAssignment_Details);
            db.execSQL(Create_Table_Template_Details);
            db.execSQL(CreateTable_LaunchAdmisionProcessInstitute);
            db.execSQL(CreateTable_LaunchAdmisionInstituteCourse);
            db.execSQL(Create_Table_ProductDetails);
            db.execSQL(Create_table_DistanceLearningLessons);
            db.execSQL(Create_Table_StudentAttendaanceReport);
            db.execSQL(Create_Table_AttendancePlan);
            db.execSQL(Create_Table_TransportSeviceSubscription);
            db.execSQL(Create_Table_student_appliedleaves);
            db.execSQL(Create_Table_TimeTableTimeSlot);
            db.execSQL(Create_Table_StudentAttendanceReportDetails);
            db.execSQL(Create_Table_AssesmentAddMarkExam);
            db.execSQL(Create_Table_Student_QuantitativeExamAssesment);
            db.execSQL(createTable_StudentAssesmentPendingJob);
            db.execSQL(Create_table_CourseUnitSubjectTeachingPlanDetails);
            db.execSQL(Create_Table_StuddnetDetailsTimetable);
            db.execSQL(Create_Table_StudentOptionalSubjects);
            db.execSQL(Create_table_TeacherPendingNotificationDetails);
            db.execSQL(Create_Table_Suggestion);
            db.execSQL(Create_MyModules);
            db.execSQL(Create_Table_Course_Teacher);
            db.execSQL(Create_Table_InstituteCourse);
            db.execSQL(Create_Table_Assisment_detail);
            db.execSQL(Create_Table_Teacher_Authority);
            db.execSQL(Create_Service_Provder);
            db.execSQL(Create_Provider_Services_Offering);
            db.execSQL(Create_All_ServiceSub_Categories);
            db.execSQL(Create_All_MyWishList);
            db.execSQL(Genrate_MY_Coupon);
            db.execSQL(Auto_Genrate_Coupon);
            db.execSQL(Todays_Student_Details);
            db.execSQL(GetAppSubscriptionInfo);
            db.execSQL(SendFcmPushNotification);
        }catch(Exception e)
        {
            commonCode.writeToFile("DBHelperTimeTableDetails",e.getMessage().toString());
        }
        // Written after the try, so it appears even when creation stopped at an error.
        commonCode.writeToFile("DBHelperTimeTableDetails", " Tables created");
    }

    public void DeleteTables()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(Crete_Table_Board_University,null,null);
        db.delete(Crete_Table,null,null);db.delete(Crete_Table,null,null);
        db.delete(Create_table_pending_bactjobs,null,null);
        db.delete(Create_attedance_status,null,null);
        db.delete(Create_Table_Notification,null,null);
        db.delete(Create_Table_StudDetails,null,null);
        db.delete(Create_Table_TeacherPendingAssignmentdetails,null,null);
        db.delete(Create_Table_student_AssignmentDetails,null,null);
        db.delete(Create_Table_User_Istitute_Details,null,null);
        db.delete(Create_Table_TeacherClassesAssignment_Details,null,null);
        db.delete(Create_Table_TeacherSubjectAssignment_Details,null,null);
        db.delete(Create_Table_Template_Details,null,null);
        db.delete(CreateTable_LaunchAdmisionProcessInstitute,null,null);
        db.delete(CreateTable_LaunchAdmisionInstituteCourse,null,null);
        db.delete(Create_Table_ProductDetails,null,null);
        db.delete(Create_table_DistanceLearningLessons,null,null);
        db.delete(Create_Table_StudentAttendaanceReport,null,null);
        db.delete(Create_Table_AttendancePlan,null,null);
        db.delete(Create_Table_TransportSeviceSubscription,null,null);
        db.delete(Create_Table_student_appliedleaves,null,null);
        db.delete(Create_Table_TimeTableTimeSlot,null,null);
        db.delete(Create_Table_StudentAttendanceReportDetails,null,null);
        db.delete(Create_Table_StudentAttendanceReportTermwiseDetails,null,null);
        db.delete(Create_Table_AssesmentAddMarkExam,null,null);
        db.delete(Create_Table_Student_QuantitativeExamAssesment,null,null);
        db.delete(createTable_StudentAssesmentPendingJob,null,null);
        db.delete(Create_table_CourseUnitSubjectTeachingPlanDetails,null,null);
        db.delete(Create_Table_StuddnetDetailsTimetable,null,null);
        db.delete(Create_Table_StudentOptionalSubjects,null,null);
        db.delete(Create_table_TeacherPendingNotificationDetails,null,null);
        db.delete(Create_Table_Suggestion,null,null);
        db.delete(Create_MyModules,null,null);
        db.delete(Create_Table_Course_Teacher,null,null);
        db.delete(Create_Table_InstituteCourse,null,null);
        db.delete(Create_Table_Assisment_detail,null,null);
        db.delete(Create_Table_Teacher_Authority,null,null);
        db.delete(Create_Service_Provder,null,null);
        db.delete(Create_Provider_Services_Offering,null,null);
        db.delete(Create_All_ServiceSub_Categories,null,null);
        db.delete(Create_All_MyWishList,null,null);
        db.delete(droptableAssessmentOld,null,null);
        // Closes the helper's database handle; the next getWritableDatabase call opens it again.
        db.close();
    }
    /**
     * Migrates an existing database to the helper's version in three stages. The first block runs
     * only for version 1. The second runs only for versions 7 to 16 when the target is 17. The
     * trailing block runs for every upgrade, so versions 2 to 6 get only that block. Each step
     * sits in its own try, so a failing statement is reported and the next step still runs; the
     * usual failure is a table that already exists or does not exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() upgrading new Verifer version oldVersion : " + oldVersion + " newVersion : " + newVersion);
            // Version 1 block: creates the module, resource, provider, coupon and daily-student
            // tables, re-creates the assessment table and adds columns to the two admission
            // tables.
            if (oldVersion==1) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() table is created Table_InstituteCourse");
                try{

                    // CREATE TABLE has no IF NOT EXISTS, so on a database that already has this
                    // table the call throws and only the log entry results.
                    db.execSQL(Create_MyModules);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_MyModules" + ex.getMessage());
                }
                try{
                    db.execSQL(Create_Table_Course_Teacher);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Course_Teacher" + ex.getMessage());
                }

                try {
                    db.execSQL(Create_Table_InstituteCourse);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_InstituteCourse :" + ex.getMessage());
                }
                try{
                    // First creation attempt. If an older Assisment_Details_Data exists this
                    // fails, and the drop and re-create that follow replace it with the current
                    // definition.
                    db.execSQL(Create_Table_Assisment_detail);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Assisment_detail :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Table_Teacher_Authority);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Teacher_Authority :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Service_Provder);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Service_Provder :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Provider_Services_Offering);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Provider_Services_Offering :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_All_ServiceSub_Categories);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_All_ServiceSub_Categories :" + ex.getMessage());
                }
                try {

                    // Runs after the attempt above, so it drops whichever definition is present;
                    // the next step then creates the table afresh, and any rows are lost.
                    db.execSQL(droptableAssessmentOld);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At droptableAssessmentOld :" + ex.getMessage());
                }

                try {
                    db.execSQL(Create_Table_Assisment_detail);
                }
                catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Create_Table_Assisment_detail :" + ex.getMessage());
                }

                try {
                    // Adds the column to admission tables that predate it. On a table built from
                    // the current schema the column already exists, the ALTER throws, and the
                    // error is caught. Existing rows get SQL NULL from this DEFAULT null, whereas
                    // freshly created tables default to the text null.
                    db.execSQL("ALTER TABLE LaunchAdmisionProcessInstitute ADD COLUMN NewInstituteDecId text DEFAULT null");
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table LaunchAdmisionProcessInstitute :" + ex.getMessage());
                }

                try {
                    // Same pattern for LaunchAdmisionProcessId; existing course rows then read
                    // back as null from the cursor.
                    db.execSQL("ALTER TABLE LaunchAdmisionInstituteCourse ADD COLUMN LaunchAdmisionProcessId text DEFAULT null");
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table LaunchAdmisionInstituteCourse :" + ex.getMessage());
                }

                try {
                    // The coupon tables and TodaysStudentDetails are created again in the trailing
                    // block, so on this path that second attempt throws and is caught.
                    db.execSQL(Genrate_MY_Coupon);
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Genrate_MY_Coupon :" + ex.getMessage());
                }

                try {
                    db.execSQL(Auto_Genrate_Coupon);
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Auto_Genrate_Coupon :" + ex.getMessage());
                }

                try {
                    db.execSQL(Todays_Student_Details);
                }catch (Exception ex){
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Todays_Student_Details :" + ex.getMessage());
                }
            }
            else if((oldVersion==7 || oldVersion==8 || oldVersion==9 || oldVersion==10 || oldVersion==11 || oldVersion==12 || oldVersion==13 || oldVersion==14 || oldVersion==15 || oldVersion==16 ) && newVersion==17)
            {
                // Only reached when upgrading from versions 7 through 16 to exactly 17. Tables
                // whose schema changed are dropped and re-created, which discards their rows. Drop
                // and create share one try, so if the DROP fails because the table is absent, the
                // CREATE in that try is skipped as well.
                try {
                    db.execSQL("DROP TABLE TeacherPendingNotificationDetails");
                    db.execSQL(Create_table_TeacherPendingNotificationDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherPendingNotificationDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE TeacherClassesAssignment");
                    db.execSQL(Create_Table_TeacherClassesAssignment_Details);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherClassesAssignment :" + ex.getMessage());
                }
                try {
                    // Plain CREATEs for tables that may be absent at these versions. When a table
                    // already exists the error is caught and the table is left as it is.
                    db.execSQL(GetAppSubscriptionInfo);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter GetAppSubscriptionInfo :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Table_Course_Teacher);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter Course_Resource_Data :" + ex.getMessage());
                }
                try {
                    // Tried first as a plain CREATE; TimeTableDetails is dropped and re-created
                    // further down in this block in any case.
                    db.execSQL(Crete_Table);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TimeTableDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL(Create_Table_TeacherSubjectAssignment_Details);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherSubjectAssignment :" + ex.getMessage());
                }
                try {
                    // studentAssignmentDetails is dropped and re-created later in this block, and
                    // that definition already contains TeacherName.
                    db.execSQL(StudentAssignmentTableAlter);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter PreviousDateTimeTableDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE PreviousDateTimeTableDetails");
                    db.execSQL(Create_Table_PreviousDateTimeTableDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter PreviousDateTimeTableDetails :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE Teacher_Attendance_status");
                    db.execSQL(Create_attedance_status);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE Teacher_Attendance_status");
                    db.execSQL(Create_attedance_status);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    // After this step succeeds, TimeTableDetails matches Crete_Table and is empty.
                    db.execSQL("DROP TABLE TimeTableDetails");
                    db.execSQL(Crete_Table);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE PreviousDateTimeTableDetails");
                    db.execSQL(Create_Table_PreviousDateTimeTableDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE TeacherPendingAssignmentdetails");
                    db.execSQL(Create_Table_TeacherPendingAssignmentdetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    // Re-creating the student assignment table discards any stored assignments. A
                    // change to its column count must also be reflected in the positions
                    // getStudentMyAssignments reads.
                    db.execSQL("DROP TABLE studentAssignmentDetails");
                    db.execSQL(Create_Table_student_AssignmentDetails);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter alterTeacherAttendanceStatus :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE SendFcmPushNotification");
                    db.execSQL(SendFcmPushNotification);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter SendFcmPushNotification :" + ex.getMessage());
                }
                try {
                    db.execSQL("DROP TABLE TeacherSubjectAssignment");
                    db.execSQL(Create_Table_TeacherSubjectAssignment_Details);
                } catch (Exception ex) {
                    commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherSubjectAssignment :" + ex.getMessage());
                }
            }

            try {
                // Start of the trailing block, which every upgrade path runs.
                // SendFcmPushNotification is dropped and re-created here, so its rows do not
                // survive an upgrade; on the 7-to-16 path this repeats the drop done above.
                db.execSQL("DROP TABLE SendFcmPushNotification");
                db.execSQL(SendFcmPushNotification);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter SendFcmPushNotification :" + ex.getMessage());
            }

            try {
                // From here on, plain CREATEs bring these tables into any database that lacks them
                // and fail harmlessly, with the error caught, where the table exists.
                db.execSQL(Create_All_MyWishList);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Create_All_MyWishList :" + ex.getMessage());
            }
            try {
                db.execSQL(Create_Table_student_AssignmentDetails);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Create_Table_student_AssignmentDetails :" + ex.getMessage());
            }

            try {
                db.execSQL(Genrate_MY_Coupon);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Genrate_MY_Coupon :" + ex.getMessage());
            }
            try{
                db.execSQL(Auto_Genrate_Coupon);
            }catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Auto_Genrate_Coupon :" + ex.getMessage());
            }
            try{
                // A failure here is only printed, not passed to commonCode.
                db.execSQL(Create_Table_PreviousDateTimeTableDetails);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            try{
                db.execSQL(Todays_Student_Details);
            }catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade() Error At Alter table Todays_Student_Details :" + ex.getMessage());
            }

        } catch (Exception ex){
            // Catches anything that escapes the per-step handlers, such as a failure inside
            // writeToFile itself. onUpgrade then returns normally and SQLiteOpenHelper still
            // records the new version.
            ex.printStackTrace();
        }
    }

    /**
     * Lists every student's score row for one exam, subject and class. The placeholders are
     * ExamID, CourseClassSubjectId and CourseClassId, so strCourseClassSubjectId is bound before
     * strCourseclassID even though the parameters are declared the other way round. SQLite matches
     * CourseClassId to the CourseClassID column because identifiers ignore case.
     */
    public ArrayList<HashMap<String, String>> getQuantitativeExamDetails(String strExamID, String strCourseclassID, String strCourseClassSubjectId) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from StudentQuantitativeExamAssesment where ExamID=? and CourseClassSubjectId=? and CourseClassId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            // String.valueOf turns a null argument into the text null. Such a value then matches
            // rows whose column holds the default 'null' text instead of causing an error.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strExamID), String.valueOf(strCourseClassSubjectId), String.valueOf(strCourseclassID)});
            cursor.getCount();
            // Positions 1 to 24 follow the table's column order. Position 0, StudentAssesmentID,
            // is not copied into the map.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("StudClassSubtQuantitativeExamAssId", cursor.getString(1));
                    map.put("ExamID", cursor.getString(2));
                    map.put("StudentId", cursor.getString(3));
                    map.put("InstituteId", cursor.getString(4));
                    map.put("QualitativeOrQuantitative", cursor.getString(5));
                    map.put("QuantitativeScore", cursor.getString(6));
                    map.put("QuantitativePercentage", cursor.getString(7));
                    map.put("QuantitativeGrade", cursor.getString(8));
                    map.put("AssesmentCriteria", cursor.getString(9));
                    map.put("WeightedMarks", cursor.getString(10));
                    map.put("GraceMarks", cursor.getString(11));
                    map.put("TotalMarks", cursor.getString(12));
                    map.put("Description", cursor.getString(13));
                    map.put("PassStatus", cursor.getString(14));
                    map.put("CourseClassSubjectId", cursor.getString(15));
                    map.put("CourseUnitAssesmentUnitId", cursor.getString(16));
                    map.put("QuantitativeHighestLevel", cursor.getString(17));
                    map.put("QuantitativePassLevel", cursor.getString(18));
                    map.put("CriteriaGroupId", cursor.getString(19));
                    map.put("GradeCriteriaId", cursor.getString(20));
                    map.put("UserId", cursor.getString(21));
                    map.put("RollNo", cursor.getString(22));
                    map.put("StudentName", cursor.getString(23));
                    map.put("CourseClassID", cursor.getString(24));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * Updates one assessment row matched on StudentAssesmentID and UserId, both read from cnValues
     * itself; the same values are written back, so those columns stay unchanged. A missing key
     * leaves a null bind argument, which Android rejects with an exception, and the catch here
     * prints it.
     */
    public void updateStudentQuantitativeExamAssesment(ContentValues cnValues) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.update("StudentQuantitativeExamAssesment", cnValues, "StudentAssesmentID=?" + " AND " + "UserId=?",
                    new String[]{cnValues.getAsString("StudentAssesmentID"), cnValues.getAsString("UserId")});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Exams set for one class subject at an institute, reduced to ExamShortName (position 5),
     * ScheduleDate (11), SubjectName (34), ClassName (35) and ExamID (0).
     */
    public ArrayList<HashMap<String, String>> getAssesmentReportDetails(String strCourseClassID, String strCourseClassSubjectId, String strInstituteId) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from AssesmentAddMarkExam where CourseClassId=? and CourseClassSubjectId=? and InstituteId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strCourseClassID), String.valueOf(strCourseClassSubjectId), String.valueOf(strInstituteId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("ExamShortName", cursor.getString(5));
                    map.put("ScheduleDate", cursor.getString(11));
                    map.put("SubjectName", cursor.getString(34));
                    map.put("ClassName", cursor.getString(35));
                    map.put("ExamID", cursor.getString(0));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * Attendance marks for one user, institute and date. from must not be null.
     */
    public ArrayList<HashMap<String, String>> getStudentAttendanceReportDetails(String strUserid, String strInstitudeId, String strDate, String from,String StartTime) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from StudentAttendanceDetails where userId=? and InstituteId=? and Attend_date=?";
            String[] selectionArgs;
            // GetLectureActivitiesOfDay groups by date and start time, giving one row per lecture
            // slot with the Attandance value of one row in that slot. Any other value requires
            // StartTime to match exactly and returns every matching row.
            if (from.equals("GetLectureActivitiesOfDay")) {
                selectQuery = selectQuery + " Group By Attend_date,StartTime";
                selectionArgs = new String[]{String.valueOf(strUserid), String.valueOf(strInstitudeId), String.valueOf(strDate)};
            } else {
                selectQuery = selectQuery + "  and StartTime=?";
                selectionArgs = new String[]{String.valueOf(strUserid), String.valueOf(strInstitudeId), String.valueOf(strDate), String.valueOf(StartTime)};
            }
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("Attandance", cursor.getString(3));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * Entire stored timetable of a user across all dates. Positions 4, 5 and 13 to 16
     * (AttendanceStatus, url, color, fontColor, width and UserId) are left out of the map.
     */
    public ArrayList<HashMap<String, String>> getDbTimeTableByUserId(String strUserid) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from TimeTableDetails where UserId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strUserid)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("id", cursor.getString(0));
                    map.put("title", cursor.getString(1));
                    map.put("start", cursor.getString(2));
                    map.put("end", cursor.getString(3));
                    map.put("description1", cursor.getString(6));
                    map.put("description2", cursor.getString(7));
                    map.put("description3", cursor.getString(8));
                    map.put("description4", cursor.getString(9));
                    map.put("description5", cursor.getString(10));
                    map.put("className", cursor.getString(11));
                    map.put("CURRENTDATE", cursor.getString(12));
                    map.put("description6", cursor.getString(17));
                    map.put("description7", cursor.getString(18));
                    map.put("description8", cursor.getString(19));
                    map.put("description9", cursor.getString(20));
                    map.put("description10", cursor.getString(21));
                    map.put("description11", cursor.getString(22));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * Same table limited to one CURRENTDATE value. The comparison is string equality, so the date
     * must be passed in exactly the text form that is stored.
     */
    public ArrayList<HashMap<String, String>> getDbTimeTableByUserId1(String strUserid, String currentDate) {
        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            String selectQuery = "select * from TimeTableDetails where UserId=? and CURRENTDATE=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(strUserid), String.valueOf(currentDate)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("id", cursor.getString(0));
                    map.put("title", cursor.getString(1));
                    map.put("start", cursor.getString(2));
                    map.put("end", cursor.getString(3));
                    map.put("description1", cursor.getString(5));
                    map.put("description2", cursor.getString(6));
                    map.put("description3", cursor.getString(7));
                    map.put("description4", cursor.getString(8));
                    map.put("description5", cursor.getString(9));
                    map.put("className", cursor.getString(10));
                    map.put("CURRENTDATE", cursor.getString(12));
                    arrMap.add(map);
                } while (cursor.moveToNext());

            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    // This method retrieves previous day timetable entries by user id.
    public ArrayList<HashMap<String, String>> getDbPreviousDateTimeTableByUserId(String strUserid) {
        // Rows come back ordered by start, compared as text, and carry AttendanceStatus and
        // STARTTIME in addition to the fields the current-day reader copies.
        arrMap = new ArrayList<HashMap<String, String>>();

        try {
            String selectQuery = "select * from PreviousDateTimeTableDetails where UserId=?" +
                    " ORDER BY start Asc";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserid)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map = new HashMap<String, String>();
                    map.put("id", cursor.getString(0));
                    map.put("title", cursor.getString(1));
                    map.put("start", cursor.getString(2));
                    map.put("end", cursor.getString(3));
                    map.put("AttendanceStatus", cursor.getString(4));
                    map.put("description1", cursor.getString(6));
                    map.put("description2", cursor.getString(7));
                    map.put("description3", cursor.getString(8));
                    map.put("description4", cursor.getString(9));
                    map.put("description5", cursor.getString(10));
                    map.put("CURRENTDATE", cursor.getString(11));
                    map.put("STARTTIME", cursor.getString(12));
                    map.put("className", cursor.getString(13));
                    // Fixed marker stored under Status in every map from this table; the
                    // current-day readers do not set this key.
                    map.put("Status","Privous");
                    map.put("description6", cursor.getString(18));
                    map.put("description7", cursor.getString(19));
                    map.put("description8", cursor.getString(20));
                    map.put("description9", cursor.getString(21));
                    map.put("description10", cursor.getString(22));
                    map.put("description11", cursor.getString(23));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }

        return arrMap;
    }

    //Delete the existing timetable details.
    public void deleteOldTimeTable(String UserId, String InstituteID) {
        // Clears the user's current and previous-day timetable and class and subject assignments.
        // The teaching plan is removed for the whole institute, not only for this user.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.delete("TimeTableDetails", "UserId = ? ", new String[]{UserId});
        db.delete("PreviousDateTimeTableDetails", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherClassesAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherSubjectAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("CourseUnitSubjectTeachingPlanDetails", "InstituteId = ? ", new String[]{InstituteID});
    }

    //Delete the existing timetable details, keeping the previous day entries.
    public void FirstdeleteOldTimeTable(String UserId, String InstituteID) {
        // The institute-wide teaching plan is removed here as well.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.delete("TimeTableDetails", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherClassesAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("TeacherSubjectAssignment", "UserId = ? ", new String[]{UserId});
        db.delete("CourseUnitSubjectTeachingPlanDetails", "InstituteId = ? ", new String[]{InstituteID});
    }

    //Get the pending job by entity id and user id.
    public HashMap<String, String> getpendingJobsByEntityId(String strUserid, String EntityId) {
        // EntityID is the primary key, so at most one row matches, and its ten leading columns are
        // copied into the shared map field, which is returned. When no row matches, map is not
        // reassigned here, so the result is the field's current content.
        String selectQuery = "select * from Pending_Batctjobs where EntityID=? and UserId=?";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(EntityId), String.valueOf(strUserid)});
        int sd = cursor.getCount();
        // With at most one row this loop runs once; getCount above has no effect on the result.
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("EntityID", cursor.getString(0));
                map.put("EntityType", cursor.getString(1));
                map.put("ClassCourseId", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("Date", cursor.getString(4));
                map.put("UserId", cursor.getString(5));
                map.put("CourseSubjectPlanActivityId", cursor.getString(6));
                map.put("EventStatus", cursor.getString(7));
                map.put("className", cursor.getString(8));
                map.put("subjectName", cursor.getString(9));
            } while (cursor.moveToNext());
        }
        return map;
    }

    //Check whether any pending job has the given status.
    public boolean isPendingTask(String status1) {

        // Only the row count matters, so the ORDER BY has no effect on the result. The method
        // returns true when at least one queued job has EventStatus equal to status1.
        try {
            String selectQuery = "select * from Pending_Batctjobs where EventStatus=? ORDER BY date(Date) DESC";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status1)});
            if (cursor.getCount() > 0) {
                status = true;
            } else {
                status = false;
            }

        } catch (Exception ex) {
            commonCode.writeToFile("PendingTaskSynchronisation  getPendingJob", ex.getMessage());
        }
        return status;
    }

    //Get pending batch jobs with the given status.
    public ArrayList<HashMap<String, String>> getPendingBAchJobs(String strUserid, String strEventStatus) {
        // The query filters on EventStatus alone, across every user's queued jobs, and returns
        // them in table order.
        String selectQuery = "select * from Pending_Batctjobs where EventStatus=? ";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strEventStatus)});
        int sd = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("EntityID", cursor.getString(0));
                map.put("EntityType", cursor.getString(1));
                map.put("ClassCourseId", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("Date", cursor.getString(4));
                map.put("UserId", cursor.getString(5));
                map.put("CourseSubjectPlanActivityId", cursor.getString(6));
                map.put("EventStatus", cursor.getString(7));
                map.put("className", cursor.getString(8));
                map.put("subjectName", cursor.getString(9));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    //Get pending update assignment jobs.
    public PUpdatePendingJob getPendingUpdateBAchJobs(String status) {

        // Returns null when no row has the status.
        PUpdatePendingJob PUpdatePendingJob = null;
        // LIMIT 1 without ORDER BY returns a single matching row chosen by SQLite's scan order.
        String selectQuery = "select * from TeacherPendingAssignmentUpdatedetails where EventStatus=? Limit 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        int sd = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                PUpdatePendingJob = new PUpdatePendingJob();
                PUpdatePendingJob.AssignmentID = cursor.getString(0);
                PUpdatePendingJob.AssignmentEntityID = cursor.getString(1);
                PUpdatePendingJob.EntityID = cursor.getString(2);
                PUpdatePendingJob.UserId = cursor.getString(3);
                PUpdatePendingJob.AssignmentDetails = cursor.getString(4);
                PUpdatePendingJob.filename = cursor.getString(5);
                PUpdatePendingJob.CourseClassIdforUpdate = cursor.getString(6);
                PUpdatePendingJob.Date = cursor.getString(7);
                PUpdatePendingJob.CourseUnitSubjectId = cursor.getString(8);
                PUpdatePendingJob.SelectedFiles = cursor.getString(9);
                PUpdatePendingJob.EventStatus = cursor.getString(10);
                PUpdatePendingJob.EntityType = cursor.getString(11);
                PUpdatePendingJob.className = cursor.getString(12);
                PUpdatePendingJob.subjectName = cursor.getString(13);
            } while (cursor.moveToNext());
        }
        return PUpdatePendingJob;
    }

    //Get a pending job with the given status.
    public PPendingJob getPendingBAchJobs(String status) {

        // Returns null when no job has the status.
        PPendingJob PPendingJob = null;
        String selectQuery = "select * from Pending_Batctjobs where EventStatus=? ORDER BY date(Date) DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        int sd = cursor.getCount();
        // Each pass replaces the object, so it ends up holding the final row of the ordering: the
        // job with the earliest date. Rows whose Date date() cannot parse give NULL, and SQLite
        // sorts those after the dated rows in DESC, so such a row would come back if present.
        if (cursor.moveToFirst()) {
            do {
                PPendingJob = new PPendingJob();
                PPendingJob.EntityID = cursor.getString(0);
                PPendingJob.EntityType = cursor.getString(1);
                PPendingJob.ClassCourseId = cursor.getString(2);
                PPendingJob.InstituteId = cursor.getString(3);
                PPendingJob.Date = cursor.getString(4);
                PPendingJob.UserId = cursor.getString(5);
                PPendingJob.CourseSubjectPlanActivityId = cursor.getString(6);
                PPendingJob.EventStatus = cursor.getString(7);
                PPendingJob.className = cursor.getString(8);
                PPendingJob.subjectName = cursor.getString(9);
            } while (cursor.moveToNext());
        }
        return PPendingJob;
    }

    //Check the pending job is submitted or not.
    public boolean checkpendingJobSubmitted(String strUserid, String EntityID) {
        // EntityID is the primary key, so the loop sees at most one row. The result is true only
        // when that row's EventStatus, at position 7, is exactly Submitted, and false when no row
        // exists.
        boolean isSubmitted = false;
        String selectQuery = "select * from Pending_Batctjobs where EntityID=? and UserId=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(EntityID), String.valueOf(strUserid)});
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(7).equals("Submitted")) {
                    isSubmitted = true;
                } else {
                    isSubmitted = false;
                }
            } while (cursor.moveToNext());
        }
        int sd = cursor.getCount();
        return isSubmitted;
    }

    //Get the pending attendance submitted details.
    public ArrayList<HashMap<String, String>> getPendingAttendance_Details(String strUserid, String EntityID) {
        // Every attendance row for the entity, one per subject under the composite key, whatever
        // its UserId. Position 11, CourseUnitSubjectId, is not copied.
        String selectQuery = "select * from Teacher_Attendance_status where EntityID=? ";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(EntityID)});
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AttendanceEntityID", cursor.getString(0));
                map.put("EntityID", cursor.getString(1));
                map.put("UserId", cursor.getString(2));
                map.put("Attendance", cursor.getString(3));
                map.put("ActualActivity", cursor.getString(4));
                map.put("filename", cursor.getString(5));
                map.put("ClassCourseId", cursor.getString(6));
                map.put("Date", cursor.getString(7));
                map.put("STARTTIME", cursor.getString(8));
                map.put("ENDTIME", cursor.getString(9));
                map.put("SyllabusCovered", cursor.getString(10));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    //Update the pending attendance submitted status.
    public void updatePendingAttendance(String strEntityId, String strUserid, String strEventStatus) {
        // Sets EventStatus on the queued job with this EntityID, matching on EntityID alone. Since
        // that is the key, at most one row changes.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("EventStatus", strEventStatus);
        long rownum = db.update("Pending_Batctjobs", values, "EntityID = ?", new String[]{strEntityId});

    }

    //Update the pending assignment submitted status.
    public void updatePendingAssignment(String strAssignmentID, String strEventStatus) {
        // AssignmentID is not the key of this table, so every row sharing the id has its
        // EventStatus changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("EventStatus", strEventStatus);
        long rownum = db.update("TeacherPendingAssignmentUpdatedetails", values, "AssignmentID = ?", new String[]{strAssignmentID});

    }

    //Delete the attendence submitted details.
    public void DeleteAttendanceSubmitted(String strEntityId, String strUserid, String strEventStatus) {
        // Removes every per-subject row stored for that entity and user.
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("Teacher_Attendance_status", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});

    }

    //Delete the assignment submitted details.
    public void DeleteAssignmentSubmitted(String strEntityId, String strUserid, String strEventStatus) {
        // Removes the user's pending assignment rows for the entity; the rows are matched without
        // their AssignmentEntityID key.
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("TeacherPendingAssignmentdetails", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});

    }

    //Delete the student exam assesment submitted details.
    public void DeleteStudentExamAssesmentSubmitted(String strEntityId, String strUserid) {
        // Removes the user's queued assessment uploads for the entity, whatever their ExamID.
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("StudentAssesmentPendingJob", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});

    }

    //Get circular by id.
    public PcircularDetails getcircularbyid(String circularID, String strUserid) {
        // Fetches a notification of the user by ListNotificationId. Returns null when none matches
        // or the query throws; if several rows share that id, the object holds the last one.
        PcircularDetails circularDetails = null;
        try {
            String selectQuery = "select * from Notification where  UserId=? and ListNotificationId=?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserid), String.valueOf(circularID)});
            if (cursor.moveToFirst()) {
                do {
                    circularDetails = new PcircularDetails();
                    circularDetails.ListNotificationId = cursor.getString(1);
                    circularDetails.CurrentYear = cursor.getString(2);
                    circularDetails.PublisherDossierId = cursor.getString(3);
                    circularDetails.UserId = cursor.getString(4);
                    circularDetails.NotificationEvent = cursor.getString(5);
                    circularDetails.InstituteId = cursor.getString(6);
                    circularDetails.DatePosted = cursor.getString(7);
                    circularDetails.TimeToLive = cursor.getString(8);
                    circularDetails.EventStartDate = cursor.getString(9);
                    circularDetails.EventEndDate = cursor.getString(10);
                    circularDetails.Saved_Date = cursor.getString(11);
                    circularDetails.IsImportant = cursor.getString(12);
                    circularDetails.AlertModule_Type = cursor.getString(13);
                    circularDetails.Importance = cursor.getString(14);
                    circularDetails.LinkUrl = cursor.getString(15);
                    circularDetails.LinkUrlPostParameters = cursor.getString(16);
                    circularDetails.NotificationTextShortDesc = cursor.getString(17);
                    circularDetails.NotificationTextLongDesc = cursor.getString(18);
                    circularDetails.Status = cursor.getString(19);
                    circularDetails.NotificationScope = cursor.getString(20);
                    circularDetails.ApproveId = cursor.getString(21);
                    circularDetails.ApprovedDate = cursor.getString(22);
                    circularDetails.Param1 = cursor.getString(23);
                    circularDetails.Param2 = cursor.getString(24);
                    circularDetails.Param3 = cursor.getString(25);
                    circularDetails.Param4 = cursor.getString(26);
                    circularDetails.Param5 = cursor.getString(27);
                    circularDetails.Param6 = cursor.getString(28);
                    circularDetails.Likes = cursor.getString(29);
                    circularDetails.Dislikes = cursor.getString(30);
                    circularDetails.Processed = cursor.getString(31);
                    circularDetails.Offensive = cursor.getString(32);
                    circularDetails.NotificationScopeDetails = cursor.getString(33);
                    circularDetails.Param7 = cursor.getString(34);
                    circularDetails.ApprovePostScope = cursor.getString(35);
                    circularDetails.ApproveScopeDesc = cursor.getString(36);
                    circularDetails.SubstitutionParams = cursor.getString(37);
                    circularDetails.PublisherNameNew = cursor.getString(38);
                    circularDetails.TotalRecords = cursor.getString(39);
                    circularDetails.TotalRecords = cursor.getString(39);
                    circularDetails.TotalRecords = cursor.getString(39);
                    circularDetails.IsAcknowledgeble = cursor.getString(41);
                    circularDetails.TargetUserId = cursor.getString(42);
                } while (cursor.moveToNext());
            }
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return circularDetails;
    }

    //Get all the notification.
    public ArrayList<HashMap<String, String>> getNotificationGallery(String strUserid, String AlertModule_Type,
       String circularIDfortoday, ArrayList<String> todayarr,String circulartodaycheck) {
        // Two modes. With an empty todayarr it runs one query, optionally narrowed to an
        // AlertModule_Type, newest DatePosted first, and stores the row count in noticount.
        // Otherwise it runs one query per id in todayarr and appends their rows in todayarr order.
        // The user filter is added only for a non-empty strUserid, yet the later conditions start
        // with and, so a user id is needed whenever a filter or ids are passed.
        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Notification ";
        ArrayList<String> selectArgs = new ArrayList<String>();
        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            selectArgs.add(strUserid);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // todayarr must not be null; an empty list selects the single-query mode.
            if(todayarr.size()<=0) {
                if (!AlertModule_Type.equals("")) {
                    selectQuery = selectQuery + " and AlertModule_Type=?";
                    selectArgs.add(AlertModule_Type);
                }
                selectQuery = selectQuery + " ORDER BY DatePosted  DESC";
                // toArray(new String[0]) sizes the array to the arguments added so far. The
                // placeholders in selectQuery and the entries in selectArgs are added together,
                // which keeps their counts equal.
                Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
                int count=cursor.getCount();
                // Only this mode updates noticount; the per-id mode leaves the previous count.
                noticount=count;
                if (cursor.moveToFirst()) {
                    do {
                        // Position 0, the MYListNotificationId key, is not copied; positions 1 to
                        // 42 map to keys spelled like their columns.
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", cursor.getString(1));
                        map.put("CurrentYear", cursor.getString(2));
                        map.put("PublisherDossierId", cursor.getString(3));
                        map.put("UserId", cursor.getString(4));
                        map.put("NotificationEvent", cursor.getString(5));
                        map.put("InstituteId", cursor.getString(6));
                        map.put("DatePosted", cursor.getString(7));
                        map.put("TimeToLive", cursor.getString(8));
                        map.put("EventStartDate", cursor.getString(9));
                        map.put("EventEndDate", cursor.getString(10));
                        map.put("Saved_Date", cursor.getString(11));
                        map.put("IsImportant", cursor.getString(12));
                        map.put("AlertModule_Type", cursor.getString(13));
                        map.put("Importance", cursor.getString(14));
                        map.put("LinkUrl", cursor.getString(15));
                        map.put("LinkUrlPostParameters", cursor.getString(16));
                        map.put("NotificationTextShortDesc", cursor.getString(17));
                        map.put("NotificationTextLongDesc", cursor.getString(18));
                        map.put("Status", cursor.getString(19));
                        map.put("NotificationScope", cursor.getString(20));
                        map.put("ApproveId", cursor.getString(21));
                        map.put("ApprovedDate", cursor.getString(22));
                        map.put("Param1", cursor.getString(23));
                        map.put("Param2", cursor.getString(24));
                        map.put("Param3", cursor.getString(25));
                        map.put("Param4", cursor.getString(26));
                        map.put("Param5", cursor.getString(27));
                        map.put("Param6", cursor.getString(28));
                        map.put("Likes", cursor.getString(29));
                        map.put("Dislikes", cursor.getString(30));
                        map.put("Processed", cursor.getString(31));
                        map.put("Offensive", cursor.getString(32));
                        map.put("NotificationScopeDetails", cursor.getString(33));
                        map.put("Param7", cursor.getString(34));
                        map.put("ApprovePostScope", cursor.getString(35));
                        map.put("ApproveScopeDesc", cursor.getString(36));
                        map.put("SubstitutionParams", cursor.getString(37));
                        map.put("PublisherNameNew", cursor.getString(38));
                        map.put("TotalRecords", cursor.getString(39));
                        map.put("LastPollTime", cursor.getString(40));
                        map.put("IsAcknowledgeble", cursor.getString(41));
                        map.put("TargetUserId", cursor.getString(42));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }else{
                for (int amap=0;amap<todayarr.size();amap++) {
                    String s = todayarr.get(amap);
                    String selectquery2="";
                    // Each id starts from a copy of the user-only arguments, so placeholders from
                    // an earlier id do not carry into the next query.
                    ArrayList<String> selectArgs2 = new ArrayList<String>(selectArgs);
                    // Two combinations build a query. Todaycircular with a non-empty
                    // AlertModule_Type matches the id as given. Any other check value with an
                    // empty AlertModule_Type matches the id prefixed with Notification_, so id 57
                    // looks up Notification_57. In other combinations selectquery2 stays empty,
                    // the text sent is only the ORDER BY clause, rawQuery throws, and the outer
                    // catch ends the loop with the rows gathered so far.
                    if(circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            selectquery2 = selectQuery + " and AlertModule_Type=? and ListNotificationId=?";
                            selectArgs2.add(AlertModule_Type);
                            selectArgs2.add(String.valueOf(s));
                        }
                    }else{
                        if (AlertModule_Type.equals("")) {
                            String s1 = "Notification_" + s;
                            selectquery2 = selectQuery + " and ListNotificationId=?";
                            selectArgs2.add(s1);
                        }
                    }
                    selectquery2 = selectquery2 + " ORDER BY DatePosted  DESC";
                    Cursor cursor = db.rawQuery(selectquery2, selectArgs2.toArray(new String[0]));
                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", cursor.getString(1));
                            map.put("CurrentYear", cursor.getString(2));
                            map.put("PublisherDossierId", cursor.getString(3));
                            map.put("UserId", cursor.getString(4));
                            map.put("NotificationEvent", cursor.getString(5));
                            map.put("InstituteId", cursor.getString(6));
                            map.put("DatePosted", cursor.getString(7));
                            map.put("TimeToLive", cursor.getString(8));
                            map.put("EventStartDate", cursor.getString(9));
                            map.put("EventEndDate", cursor.getString(10));
                            map.put("Saved_Date", cursor.getString(11));
                            map.put("IsImportant", cursor.getString(12));
                            map.put("AlertModule_Type", cursor.getString(13));
                            map.put("Importance", cursor.getString(14));
                            map.put("LinkUrl", cursor.getString(15));
                            map.put("LinkUrlPostParameters", cursor.getString(16));
                            map.put("NotificationTextShortDesc", cursor.getString(17));
                            map.put("NotificationTextLongDesc", cursor.getString(18));
                            map.put("Status", cursor.getString(19));
                            map.put("NotificationScope", cursor.getString(20));
                            map.put("ApproveId", cursor.getString(21));
                            map.put("ApprovedDate", cursor.getString(22));
                            map.put("Param1", cursor.getString(23));
                            map.put("Param2", cursor.getString(24));
                            map.put("Param3", cursor.getString(25));
                            map.put("Param4", cursor.getString(26));
                            map.put("Param5", cursor.getString(27));
                            map.put("Param6", cursor.getString(28));
                            map.put("Likes", cursor.getString(29));
                            map.put("Dislikes", cursor.getString(30));
                            map.put("Processed", cursor.getString(31));
                            map.put("Offensive", cursor.getString(32));
                            map.put("NotificationScopeDetails", cursor.getString(33));
                            map.put("Param7", cursor.getString(34));
                            map.put("ApprovePostScope", cursor.getString(35));
                            map.put("ApproveScopeDesc", cursor.getString(36));
                            map.put("SubstitutionParams", cursor.getString(37));
                            map.put("PublisherNameNew", cursor.getString(38));
                            map.put("TotalRecords", cursor.getString(39));
                            map.put("LastPollTime", cursor.getString(40));
                            map.put("IsAcknowledgeble", cursor.getString(41));
                            map.put("TargetUserId", cursor.getString(42));
                            arrMap.add(map);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();

        }

        return arrMap;
    }

    public ArrayList<HashMap<String, String>> getNotificationSocial(String strUserid,
                                                                    String AlertModule_Type,
                                                                    String circularIDfortoday,
                                                                    ArrayList<String> todayarr,
                                                                    String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();

        String selectQuery = "select * from Notification ";
        ArrayList<String> queryArgs = new ArrayList<String>();

        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            queryArgs.add(strUserid);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            if (todayarr.size() <= 0) {

                if (!AlertModule_Type.equals("")) {
                    selectQuery = selectQuery + " and AlertModule_Type=?";
                    queryArgs.add(AlertModule_Type);
                }


                // There is no space before ORDER here. SQLite still splits ?ORDER into a
                // placeholder and the keyword; without a user id the text is Notification ORDER
                // BY, which also parses.
                selectQuery = selectQuery + "ORDER BY DatePosted  DESC";


                Cursor todo =
                        db.rawQuery(selectQuery, queryArgs.toArray(new String[0]));
                int TodoCount = todo.getCount();
                noticount = TodoCount;
                if (todo.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", todo.getString(1));
                        map.put("CurrentYear", todo.getString(2));
                        map.put("PublisherDossierId", todo.getString(3));
                        map.put("UserId", todo.getString(4));
                        map.put("NotificationEvent", todo.getString(5));
                        map.put("InstituteId", todo.getString(6));
                        map.put("DatePosted", todo.getString(7));
                        map.put("TimeToLive", todo.getString(8));
                        map.put("EventStartDate", todo.getString(9));
                        map.put("EventEndDate", todo.getString(10));
                        map.put("Saved_Date", todo.getString(11));

                        map.put("IsImportant", todo.getString(12));

                        map.put("AlertModule_Type", todo.getString(13));
                        map.put("Importance", todo.getString(14));
                        map.put("LinkUrl", todo.getString(15));
                        map.put("LinkUrlPostParameters", todo.getString(16));
                        map.put("NotificationTextShortDesc", todo.getString(17));
                        map.put("NotificationTextLongDesc", todo.getString(18));
                        map.put("Status", todo.getString(19));
                        map.put("NotificationScope", todo.getString(20));
                        map.put("ApproveId", todo.getString(21));
                        map.put("ApprovedDate", todo.getString(22));
                        map.put("Param1", todo.getString(23));
                        map.put("Param2", todo.getString(24));
                        map.put("Param3", todo.getString(25));
                        map.put("Param4", todo.getString(26));
                        map.put("Param5", todo.getString(27));
                        map.put("Param6", todo.getString(28));
                        map.put("Likes", todo.getString(29));
                        map.put("Dislikes", todo.getString(30));
                        map.put("Processed", todo.getString(31));
                        map.put("Offensive", todo.getString(32));
                        map.put("NotificationScopeDetails", todo.getString(33));
                        map.put("Param7", todo.getString(34));
                        map.put("ApprovePostScope", todo.getString(35));
                        map.put("ApproveScopeDesc", todo.getString(36));
                        map.put("SubstitutionParams", todo.getString(37));
                        map.put("PublisherNameNew", todo.getString(38));
                        map.put("TotalRecords", todo.getString(39));
                        map.put("LastPollTime", todo.getString(40));
                        map.put("IsAcknowledgeble", todo.getString(41));
                        map.put("TargetUserId", todo.getString(42));


                        arrMap.add(map);
                    } while (todo.moveToNext());
                }


            } else {


                for (int j = 0; j < todayarr.size(); j++) {

                    String calid = todayarr.get(j);
                    String Queryforday = "";
                    // A fresh copy of the user argument per id keeps each day query's placeholders
                    // and arguments aligned.
                    ArrayList<String> dayArgs = new ArrayList<String>(queryArgs);
                    // Same two accepted combinations as in getNotificationGallery: Todaycircular
                    // with a type looks up the bare id, and an empty type with any other check
                    // looks up Notification_ followed by the id.
                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            Queryforday = selectQuery +
                                    " and AlertModule_Type=? and ListNotificationId=?";
                            dayArgs.add(AlertModule_Type);
                            dayArgs.add(calid);
                        }


                    } else {
                        if (AlertModule_Type.equals("")) {
                            String calitemtoday = "Notification_" + calid;
                            Queryforday = selectQuery + " and ListNotificationId=?";
                            dayArgs.add(calitemtoday);

                        }
                    }
                    Queryforday = Queryforday + " ORDER BY DatePosted  DESC";

                    Cursor todo =
                            db.rawQuery(Queryforday, dayArgs.toArray(new String[0]));

                    if (todo.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", todo.getString(1));
                            map.put("CurrentYear", todo.getString(2));
                            map.put("PublisherDossierId", todo.getString(3));
                            map.put("UserId", todo.getString(4));
                            map.put("NotificationEvent", todo.getString(5));
                            map.put("InstituteId", todo.getString(6));
                            map.put("DatePosted", todo.getString(7));
                            map.put("TimeToLive", todo.getString(8));
                            map.put("EventStartDate", todo.getString(9));
                            map.put("EventEndDate", todo.getString(10));
                            map.put("Saved_Date", todo.getString(11));

                            map.put("IsImportant", todo.getString(12));

                            map.put("AlertModule_Type", todo.getString(13));
                            map.put("Importance", todo.getString(14));
                            map.put("LinkUrl", todo.getString(15));
                            map.put("LinkUrlPostParameters", todo.getString(16));
                            map.put("NotificationTextShortDesc", todo.getString(17));
                            map.put("NotificationTextLongDesc", todo.getString(18));
                            map.put("Status", todo.getString(19));
                            map.put("NotificationScope", todo.getString(20));
                            map.put("ApproveId", todo.getString(21));
                            map.put("ApprovedDate", todo.getString(22));
                            map.put("Param1", todo.getString(23));
                            map.put("Param2", todo.getString(24));
                            map.put("Param3", todo.getString(25));
                            map.put("Param4", todo.getString(26));
                            map.put("Param5", todo.getString(27));
                            map.put("Param6", todo.getString(28));
                            map.put("Likes", todo.getString(29));
                            map.put("Dislikes", todo.getString(30));
                            map.put("Processed", todo.getString(31));
                            map.put("Offensive", todo.getString(32));
                            map.put("NotificationScopeDetails", todo.getString(33));
                            map.put("Param7", todo.getString(34));
                            map.put("ApprovePostScope", todo.getString(35));
                            map.put("ApproveScopeDesc", todo.getString(36));
                            map.put("SubstitutionParams", todo.getString(37));
                            map.put("PublisherNameNew", todo.getString(38));
                            map.put("TotalRecords", todo.getString(39));
                            map.put("LastPollTime", todo.getString(40));
                            map.put("IsAcknowledgeble", todo.getString(41));
                            map.put("TargetUserId", todo.getString(42));


                            arrMap.add(map);
                        } while (todo.moveToNext());
                    }


                }


            }


        } catch (Exception e) {

            e.printStackTrace();
        }


        return arrMap;
    }

    /**
     * Works like getNotificationSocial, except the single-query path drops rows whose
     * NotificationEvent is one of the AlertModule_Type names. The per-id path still filters on the
     * AlertModule_Type column.
     */
    public ArrayList<HashMap<String, String>> getNotificationForNotificationFragment(String strUserid,
                                                                                     String AlertModule_Type,
                                                                                     String circularIDfortoday,
                                                                                     ArrayList<String> todayarr,
                                                                                     String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();

        String selectQuery = "select * from Notification ";
        ArrayList<String> queryArgs = new ArrayList<String>();

        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            queryArgs.add(strUserid);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            if (todayarr.size() <= 0) {

                if (!AlertModule_Type.equals("")) {
                    // The names come quote-comma-quote joined ("a','b"); each is bound to its own
                    // placeholder, so rows of every listed event are left out.
                    String[] events = AlertModule_Type.split("','");
                    // Example: AlertModule_Type A','B','C splits into three names, so the clause
                    // reads NotificationEvent NOT IN (?,?,?) and A, B and C follow the user id in
                    // the arguments. A value with no separator yields one name and one
                    // placeholder. Rows whose NotificationEvent is SQL NULL also drop out, because
                    // NOT IN against NULL is not true.
                    selectQuery = selectQuery + " and NotificationEvent NOT IN (" + android.text.TextUtils.join(",", java.util.Collections.nCopies(events.length, "?")) + ")";
                    java.util.Collections.addAll(queryArgs, events);
                }


                selectQuery = selectQuery + "ORDER BY DatePosted  DESC";


                Cursor todo =
                        db.rawQuery(selectQuery, queryArgs.toArray(new String[0]));

                int TodoCount = todo.getCount();
                // noticount counts the rows left after the event exclusion.
                noticount = TodoCount;

                if (todo.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", todo.getString(1));
                        map.put("CurrentYear", todo.getString(2));
                        map.put("PublisherDossierId", todo.getString(3));
                        map.put("UserId", todo.getString(4));
                        map.put("NotificationEvent", todo.getString(5));
                        map.put("InstituteId", todo.getString(6));
                        map.put("DatePosted", todo.getString(7));
                        map.put("TimeToLive", todo.getString(8));
                        map.put("EventStartDate", todo.getString(9));
                        map.put("EventEndDate", todo.getString(10));
                        map.put("Saved_Date", todo.getString(11));

                        map.put("IsImportant", todo.getString(12));

                        map.put("AlertModule_Type", todo.getString(13));
                        map.put("Importance", todo.getString(14));
                        map.put("LinkUrl", todo.getString(15));
                        map.put("LinkUrlPostParameters", todo.getString(16));
                        map.put("NotificationTextShortDesc", todo.getString(17));
                        map.put("NotificationTextLongDesc", todo.getString(18));
                        map.put("Status", todo.getString(19));
                        map.put("NotificationScope", todo.getString(20));
                        map.put("ApproveId", todo.getString(21));
                        map.put("ApprovedDate", todo.getString(22));
                        map.put("Param1", todo.getString(23));
                        map.put("Param2", todo.getString(24));
                        map.put("Param3", todo.getString(25));
                        map.put("Param4", todo.getString(26));
                        map.put("Param5", todo.getString(27));
                        map.put("Param6", todo.getString(28));
                        map.put("Likes", todo.getString(29));
                        map.put("Dislikes", todo.getString(30));
                        map.put("Processed", todo.getString(31));
                        map.put("Offensive", todo.getString(32));
                        map.put("NotificationScopeDetails", todo.getString(33));
                        map.put("Param7", todo.getString(34));
                        map.put("ApprovePostScope", todo.getString(35));
                        map.put("ApproveScopeDesc", todo.getString(36));
                        map.put("SubstitutionParams", todo.getString(37));
                        map.put("PublisherNameNew", todo.getString(38));
                        map.put("TotalRecords", todo.getString(39));
                        map.put("LastPollTime", todo.getString(40));
                        map.put("IsAcknowledgeble", todo.getString(41));
                        map.put("TargetUserId", todo.getString(42));


                        arrMap.add(map);
                    } while (todo.moveToNext());
                }


            } else {


                for (int j = 0; j < todayarr.size(); j++) {

                    String calid = todayarr.get(j);
                    String Queryforday = "";
                    ArrayList<String> dayArgs = new ArrayList<String>(queryArgs);
                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            Queryforday = selectQuery +
                                    " and AlertModule_Type=? and ListNotificationId=?";
                            dayArgs.add(AlertModule_Type);
                            dayArgs.add(calid);
                        }


                    } else {
                        if (AlertModule_Type.equals("")) {
                            String calitemtoday = "Notification_" + calid;
                            Queryforday = selectQuery + " and ListNotificationId=?";
                            dayArgs.add(calitemtoday);

                        }
                    }
                    Queryforday = Queryforday + " ORDER BY DatePosted  DESC";

                    Cursor todo =
                            db.rawQuery(Queryforday, dayArgs.toArray(new String[0]));

                    if (todo.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", todo.getString(1));
                            map.put("CurrentYear", todo.getString(2));
                            map.put("PublisherDossierId", todo.getString(3));
                            map.put("UserId", todo.getString(4));
                            map.put("NotificationEvent", todo.getString(5));
                            map.put("InstituteId", todo.getString(6));
                            map.put("DatePosted", todo.getString(7));
                            map.put("TimeToLive", todo.getString(8));
                            map.put("EventStartDate", todo.getString(9));
                            map.put("EventEndDate", todo.getString(10));
                            map.put("Saved_Date", todo.getString(11));

                            map.put("IsImportant", todo.getString(12));

                            map.put("AlertModule_Type", todo.getString(13));
                            map.put("Importance", todo.getString(14));
                            map.put("LinkUrl", todo.getString(15));
                            map.put("LinkUrlPostParameters", todo.getString(16));
                            map.put("NotificationTextShortDesc", todo.getString(17));
                            map.put("NotificationTextLongDesc", todo.getString(18));
                            map.put("Status", todo.getString(19));
                            map.put("NotificationScope", todo.getString(20));
                            map.put("ApproveId", todo.getString(21));
                            map.put("ApprovedDate", todo.getString(22));
                            map.put("Param1", todo.getString(23));
                            map.put("Param2", todo.getString(24));
                            map.put("Param3", todo.getString(25));
                            map.put("Param4", todo.getString(26));
                            map.put("Param5", todo.getString(27));
                            map.put("Param6", todo.getString(28));
                            map.put("Likes", todo.getString(29));
                            map.put("Dislikes", todo.getString(30));
                            map.put("Processed", todo.getString(31));
                            map.put("Offensive", todo.getString(32));
                            map.put("NotificationScopeDetails", todo.getString(33));
                            map.put("Param7", todo.getString(34));
                            map.put("ApprovePostScope", todo.getString(35));
                            map.put("ApproveScopeDesc", todo.getString(36));
                            map.put("SubstitutionParams", todo.getString(37));
                            map.put("PublisherNameNew", todo.getString(38));
                            map.put("TotalRecords", todo.getString(39));
                            map.put("LastPollTime", todo.getString(40));
                            map.put("IsAcknowledgeble", todo.getString(41));
                            map.put("TargetUserId", todo.getString(42));


                            arrMap.add(map);
                        } while (todo.moveToNext());
                    }


                }


            }


        } catch (Exception e) {

            e.printStackTrace();
        }


        return arrMap;
    }

    /**
     * Two-mode read like getNotificationSocial. In the single query, AlertModule_Type is compared
     * with the NotificationEvent column, while the per-id path compares it with the
     * AlertModule_Type column. Example: Circular with an empty todayarr returns the user's rows
     * whose NotificationEvent is Circular, newest first.
     */
    public ArrayList<HashMap<String, String>> getNotificationForAnnouncements(String strUserid,
                                                                              String AlertModule_Type,
                                                                              String circularIDfortoday,
                                                                              ArrayList<String> todayarr,
                                                                              String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();

        String selectQuery = "select * from Notification ";
        ArrayList<String> queryArgs = new ArrayList<String>();

        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            queryArgs.add(strUserid);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            if (todayarr.size() <= 0) {

                if (!AlertModule_Type.equals("")) {
                    // NotificationEvent, not AlertModule_Type, is the column tested in this mode.
                    selectQuery = selectQuery + " and NotificationEvent=?";
                    queryArgs.add(AlertModule_Type);
                }


                selectQuery = selectQuery + "ORDER BY DatePosted  DESC";


                Cursor todo =
                        db.rawQuery(selectQuery, queryArgs.toArray(new String[0]));

                int TodoCount = todo.getCount();
                noticount = TodoCount;

                if (todo.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", todo.getString(1));
                        map.put("CurrentYear", todo.getString(2));
                        map.put("PublisherDossierId", todo.getString(3));
                        map.put("UserId", todo.getString(4));
                        map.put("NotificationEvent", todo.getString(5));
                        map.put("InstituteId", todo.getString(6));
                        map.put("DatePosted", todo.getString(7));
                        map.put("TimeToLive", todo.getString(8));
                        map.put("EventStartDate", todo.getString(9));
                        map.put("EventEndDate", todo.getString(10));
                        map.put("Saved_Date", todo.getString(11));

                        map.put("IsImportant", todo.getString(12));

                        map.put("AlertModule_Type", todo.getString(13));
                        map.put("Importance", todo.getString(14));
                        map.put("LinkUrl", todo.getString(15));
                        map.put("LinkUrlPostParameters", todo.getString(16));
                        map.put("NotificationTextShortDesc", todo.getString(17));
                        map.put("NotificationTextLongDesc", todo.getString(18));
                        map.put("Status", todo.getString(19));
                        map.put("NotificationScope", todo.getString(20));
                        map.put("ApproveId", todo.getString(21));
                        map.put("ApprovedDate", todo.getString(22));
                        map.put("Param1", todo.getString(23));
                        map.put("Param2", todo.getString(24));
                        map.put("Param3", todo.getString(25));
                        map.put("Param4", todo.getString(26));
                        map.put("Param5", todo.getString(27));
                        map.put("Param6", todo.getString(28));
                        map.put("Likes", todo.getString(29));
                        map.put("Dislikes", todo.getString(30));
                        map.put("Processed", todo.getString(31));
                        map.put("Offensive", todo.getString(32));
                        map.put("NotificationScopeDetails", todo.getString(33));
                        map.put("Param7", todo.getString(34));
                        map.put("ApprovePostScope", todo.getString(35));
                        map.put("ApproveScopeDesc", todo.getString(36));
                        map.put("SubstitutionParams", todo.getString(37));
                        map.put("PublisherNameNew", todo.getString(38));
                        map.put("TotalRecords", todo.getString(39));
                        map.put("LastPollTime", todo.getString(40));
                        map.put("IsAcknowledgeble", todo.getString(41));
                        map.put("TargetUserId", todo.getString(42));


                        arrMap.add(map);
                    } while (todo.moveToNext());
                }


            } else {


                for (int j = 0; j < todayarr.size(); j++) {

                    String calid = todayarr.get(j);
                    String Queryforday = "";
                    ArrayList<String> dayArgs = new ArrayList<String>(queryArgs);
                    // The per-id path keeps the AlertModule_Type column test used by the other
                    // notification readers.
                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            Queryforday = selectQuery +
                                    " and AlertModule_Type=? and ListNotificationId=?";
                            dayArgs.add(AlertModule_Type);
                            dayArgs.add(calid);
                        }


                    } else {
                        if (AlertModule_Type.equals("")) {
                            String calitemtoday = "Notification_" + calid;
                            Queryforday = selectQuery + " and ListNotificationId=?";
                            dayArgs.add(calitemtoday);

                        }
                    }
                    Queryforday = Queryforday + " ORDER BY DatePosted  DESC";

                    Cursor todo =
                            db.rawQuery(Queryforday, dayArgs.toArray(new String[0]));

                    if (todo.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", todo.getString(1));
                            map.put("CurrentYear", todo.getString(2));
                            map.put("PublisherDossierId", todo.getString(3));
                            map.put("UserId", todo.getString(4));
                            map.put("NotificationEvent", todo.getString(5));
                            map.put("InstituteId", todo.getString(6));
                            map.put("DatePosted", todo.getString(7));
                            map.put("TimeToLive", todo.getString(8));
                            map.put("EventStartDate", todo.getString(9));
                            map.put("EventEndDate", todo.getString(10));
                            map.put("Saved_Date", todo.getString(11));

                            map.put("IsImportant", todo.getString(12));

                            map.put("AlertModule_Type", todo.getString(13));
                            map.put("Importance", todo.getString(14));
                            map.put("LinkUrl", todo.getString(15));
                            map.put("LinkUrlPostParameters", todo.getString(16));
                            map.put("NotificationTextShortDesc", todo.getString(17));
                            map.put("NotificationTextLongDesc", todo.getString(18));
                            map.put("Status", todo.getString(19));
                            map.put("NotificationScope", todo.getString(20));
                            map.put("ApproveId", todo.getString(21));
                            map.put("ApprovedDate", todo.getString(22));
                            map.put("Param1", todo.getString(23));
                            map.put("Param2", todo.getString(24));
                            map.put("Param3", todo.getString(25));
                            map.put("Param4", todo.getString(26));
                            map.put("Param5", todo.getString(27));
                            map.put("Param6", todo.getString(28));
                            map.put("Likes", todo.getString(29));
                            map.put("Dislikes", todo.getString(30));
                            map.put("Processed", todo.getString(31));
                            map.put("Offensive", todo.getString(32));
                            map.put("NotificationScopeDetails", todo.getString(33));
                            map.put("Param7", todo.getString(34));
                            map.put("ApprovePostScope", todo.getString(35));
                            map.put("ApproveScopeDesc", todo.getString(36));
                            map.put("SubstitutionParams", todo.getString(37));
                            map.put("PublisherNameNew", todo.getString(38));
                            map.put("TotalRecords", todo.getString(39));
                            map.put("LastPollTime", todo.getString(40));
                            map.put("IsAcknowledgeble", todo.getString(41));
                            map.put("TargetUserId", todo.getString(42));


                            arrMap.add(map);
                        } while (todo.moveToNext());
                    }


                }


            }


        } catch (Exception e) {

            e.printStackTrace();
        }


        return arrMap;
    }

    //Query for getting details of notification

    public ArrayList<HashMap<String, String>> getNotification(String strUserid,String AlertModule_Type, String circularIDfortoday, final ArrayList<String> todayarr,String circulartodaycheck) {
        // Default notification read, used by getNotificationCount. The two branches come in the
        // reverse order of the other readers, the per-id loop first.
        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Notification ";
        ArrayList<String> selectArgs = new ArrayList<String>();

        if (!strUserid.equals(""))
        {
            // Gallery rows are excluded only inside this user clause; without a user id no WHERE
            // is written and Gallery rows stay in the result.
            selectQuery += "where  UserId=?" + " and NotificationEvent NOT IN ('Gallery')";
            selectArgs.add(strUserid);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // A non-empty todayarr takes the per-id mode, which does not touch noticount.
            if (todayarr.size() > 0)
            {

                for (int amap = 0; amap < todayarr.size(); amap++)
                {

                    String s = todayarr.get(amap);
                    String selectquery2="";
                    ArrayList<String> selectArgs2 = new ArrayList<String>(selectArgs);
                    if(circulartodaycheck.equals("Todaycircular"))
                    {
                        if (!AlertModule_Type.equals(""))
                        {
                            selectquery2 = selectQuery + " and AlertModule_Type=? and ListNotificationId=?";
                            selectArgs2.add(AlertModule_Type);
                            selectArgs2.add(s);
                        }
                    }
                    else
                    {
                        if (AlertModule_Type.equals(""))
                        {
                            String s1 = "Notification_"+s;
                            selectquery2 = selectQuery + " and ListNotificationId=?";
                            selectArgs2.add(s1);
                        }
                    }


                    selectquery2+=" ORDER BY DatePosted  DESC";
                    Cursor cursor = db.rawQuery(selectquery2, selectArgs2.toArray(new String[0]));

                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", cursor.getString(1));
                            map.put("CurrentYear", cursor.getString(2));
                            map.put("PublisherDossierId", cursor.getString(3));
                            map.put("UserId", cursor.getString(4));
                            map.put("NotificationEvent", cursor.getString(5));
                            map.put("InstituteId", cursor.getString(6));
                            map.put("DatePosted", cursor.getString(7));
                            map.put("TimeToLive", cursor.getString(8));
                            map.put("EventStartDate", cursor.getString(9));
                            map.put("EventEndDate", cursor.getString(10));
                            map.put("Saved_Date", cursor.getString(11));
                            map.put("IsImportant", cursor.getString(12));
                            map.put("AlertModule_Type", cursor.getString(13));
                            map.put("Importance", cursor.getString(14));
                            map.put("LinkUrl", cursor.getString(15));
                            map.put("LinkUrlPostParameters", cursor.getString(16));
                            map.put("NotificationTextShortDesc", cursor.getString(17));
                            map.put("NotificationTextLongDesc", cursor.getString(18));
                            map.put("Status", cursor.getString(19));
                            map.put("NotificationScope", cursor.getString(20));
                            map.put("ApproveId", cursor.getString(21));
                            map.put("ApprovedDate", cursor.getString(22));
                            map.put("Param1", cursor.getString(23));
                            map.put("Param2", cursor.getString(24));
                            map.put("Param3", cursor.getString(25));
                            map.put("Param4", cursor.getString(26));
                            map.put("Param5", cursor.getString(27));
                            map.put("Param6", cursor.getString(28));
                            map.put("Likes", cursor.getString(29));
                            map.put("Dislikes", cursor.getString(30));
                            map.put("Processed", cursor.getString(31));
                            map.put("Offensive", cursor.getString(32));
                            map.put("NotificationScopeDetails", cursor.getString(33));
                            map.put("Param7", cursor.getString(34));
                            map.put("ApprovePostScope", cursor.getString(35));
                            map.put("ApproveScopeDesc", cursor.getString(36));
                            map.put("SubstitutionParams", cursor.getString(37));
                            map.put("PublisherNameNew", cursor.getString(38));
                            map.put("TotalRecords", cursor.getString(39));
                            map.put("LastPollTime", cursor.getString(40));
                            map.put("IsAcknowledgeble", cursor.getString(41));
                            map.put("TargetUserId", cursor.getString(42));
                            arrMap.add(map);

                        } while (cursor.moveToNext());
                    }

                }

            } else {
                if (!AlertModule_Type.equals("")) {
                    selectQuery += " and AlertModule_Type=? ";
                    selectArgs.add(AlertModule_Type);
                }
                selectQuery+="ORDER BY DatePosted  DESC";
                Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
                int count = cursor.getCount();
                // The value getNotificationCount returns.
                this.noticount = count;
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", cursor.getString(1));
                        map.put("CurrentYear", cursor.getString(2));
                        map.put("PublisherDossierId", cursor.getString(3));
                        map.put("UserId", cursor.getString(4));
                        map.put("NotificationEvent", cursor.getString(5));
                        map.put("InstituteId", cursor.getString(6));
                        map.put("DatePosted", cursor.getString(7));
                        map.put("TimeToLive", cursor.getString(8));
                        map.put("EventStartDate", cursor.getString(9));
                        map.put("EventEndDate", cursor.getString(10));
                        map.put("Saved_Date", cursor.getString(11));
                        map.put("IsImportant", cursor.getString(12));
                        map.put("AlertModule_Type", cursor.getString(13));
                        map.put("Importance", cursor.getString(14));
                        map.put("LinkUrl", cursor.getString(15));
                        map.put("LinkUrlPostParameters", cursor.getString(16));
                        map.put("NotificationTextShortDesc", cursor.getString(17));
                        map.put("NotificationTextLongDesc", cursor.getString(18));
                        map.put("Status", cursor.getString(19));
                        map.put("NotificationScope", cursor.getString(20));
                        map.put("ApproveId", cursor.getString(21));
                        map.put("ApprovedDate", cursor.getString(22));
                        map.put("Param1", cursor.getString(23));
                        map.put("Param2", cursor.getString(24));
                        map.put("Param3", cursor.getString(25));
                        map.put("Param4", cursor.getString(26));
                        map.put("Param5", cursor.getString(27));
                        map.put("Param6", cursor.getString(28));
                        map.put("Likes", cursor.getString(29));
                        map.put("Dislikes", cursor.getString(30));
                        map.put("Processed", cursor.getString(31));
                        map.put("Offensive", cursor.getString(32));
                        map.put("NotificationScopeDetails", cursor.getString(33));
                        map.put("Param7", cursor.getString(34));
                        map.put("ApprovePostScope", cursor.getString(35));
                        map.put("ApproveScopeDesc", cursor.getString(36));
                        map.put("SubstitutionParams", cursor.getString(37));
                        map.put("PublisherNameNew", cursor.getString(38));
                        map.put("TotalRecords", cursor.getString(39));
                        map.put("LastPollTime", cursor.getString(40));
                        map.put("IsAcknowledgeble", cursor.getString(41));
                        map.put("TargetUserId", cursor.getString(42));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }

            }

        }


        catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrMap;
    }

    //Query for updating details of table based on notificationId
    public void updateNoytificatiuonByNotificationId(ContentValues cn){
        // The WHERE values come from cn's own UserId and ListNotificationId entries, so cn must
        // carry both. A missing key makes get(...).toString() throw before any update. Every
        // column present in cn is written to the matching rows.
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.update("Notification",cn,"UserId = ? and ListNotificationId=?",new String[]{cn.get("UserId").toString(),cn.get("ListNotificationId").toString()});

    }


    //Query for updating circular details of table based on notificationId
    public void updateCircularByNotificationId(ContentValues cn){
        SQLiteDatabase db = this.getWritableDatabase();
        // Same statement as updateNoytificatiuonByNotificationId, with the same requirement that
        // cn carry UserId and ListNotificationId.
        long rownum = db.update("Notification",cn,"UserId = ? and ListNotificationId=?",new String[]{cn.get("UserId").toString(),cn.get("ListNotificationId").toString()});

    }


    //Query for deleting details of table based on notificationId
    public void DeleteOldNotification(String Struserid, String ListNotificationId){
        SQLiteDatabase db = this.getWritableDatabase();
        // Several rows can share a ListNotificationId under different MYListNotificationId keys,
        // and all of the user's rows with that id are removed.
        long rownum = db.delete("Notification","UserId = ? AND ListNotificationId=? ",new String[]{Struserid,ListNotificationId });

    }


    //get notification count (getNotification stores the row count in noticount)
    public int getNotificationCount(String strUserid)
    {
        // An empty todayarr with empty type and check values sends getNotification down its
        // single-query path, the only path that sets noticount; the returned list itself is
        // discarded. With a user id the count excludes Gallery rows.
        ArrayList<String> todayarr = new ArrayList<String>();
        ArrayList<HashMap<String, String>> list = getNotification( strUserid, "", "", todayarr,"");

        return this.noticount;
    }




    //Query for getting details of student details for take attendance

    public ArrayList<HashMap<String, String>> getDbStudentforAttendance(String strInstituteId, String strCourseClassID, String strcourseClassBatchId) {
        // A null batch id drops the batch condition and returns the whole class. An empty string
        // is still bound and matches only rows whose batch is that text. StudentDetails holds a
        // row per slot, so a student appears once for each stored activity slot and date.
        String selectQuery;
        String[] selectArgs;
        if(strcourseClassBatchId!=null){
             selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?" + " and CourseClassBatchId=?";
             selectArgs = new String[]{strInstituteId, strCourseClassID, strcourseClassBatchId};
        }else{
              selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?";
              selectArgs = new String[]{strInstituteId, strCourseClassID};
        }

        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectArgs);
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("StudentID", cursor.getString(0));
                    map.put("InstituteId", cursor.getString(1));
                    map.put("CourseClassID", cursor.getString(2));
                    map.put("CourseClassBatchId", cursor.getString(3));
                    map.put("StudentInfo", cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails",e.getMessage().toString());
        }
        return arrMap;
    }


    /**
     * With a batch id all seven conditions apply, narrowing the result to one activity slot. With
     * a null batch id only institute and class are used, so startTime, activityType, strdate and
     * courseSubjectPlanActivityId have no effect and every slot row of the class comes back.
     */
    public ArrayList<HashMap<String , String >> getDbStudentforAttendance1(String strInstituteId,String strCourseClassID,String strcourseClassBatchId,String startTime,String activityType,String strdate,String courseSubjectPlanActivityId){
            String selectQuery;
            String[] selectArgs;

        if(strcourseClassBatchId!=null){
            selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?" + " and CourseClassBatchId=?" + " and StartTime=?" + " and " + "Date=?" + " and ActivityType=?" + " and CourseSubjectPlanActivityId=?";
            selectArgs = new String[]{strInstituteId, strCourseClassID, strcourseClassBatchId, startTime, strdate, activityType, courseSubjectPlanActivityId};
        }else{
            selectQuery = "select * from StudentDetails where InstituteId=?" + " and CourseClassID=?";
            selectArgs = new String[]{strInstituteId, strCourseClassID};
        }

        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectArgs);
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("StudentID", cursor.getString(0));
                    map.put("InstituteId", cursor.getString(1));
                    map.put("CourseClassID", cursor.getString(2));
                    map.put("CourseClassBatchId", cursor.getString(3));
                    map.put("StudentInfo", cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails",e.getMessage().toString());
        }
        return arrMap;
    }


    /**
     * strselectedSubjectType must not be null; only the exact text Optional selects the join.
     */
    public ArrayList<HashMap<String, String>> getDbStudentforAttendanceFromStudentDetailsTimeTable(String strInstituteId, String strCourseClassID, String strcourseClassBatchId, String strselectedSubjectType, String strCourseUnitSubjectId) {
        String selectQuery;
        ArrayList<String> selectArgs = new ArrayList<String>();
        if(strselectedSubjectType.equals("Optional")){
            // select * lists StudentDetailsTimeTable's columns first, so positions 0 to 4 still
            // read the roster columns when the optional-subject table is joined on institute,
            // class and student.
            selectQuery = "select * from StudentDetailsTimeTable sdtt inner join StudentOptionalSubjects sos on (sdtt.InstituteId=sos.InstituteId and sdtt.CourseClassID=sos.CourseClassId and sdtt.StudentID=sos.StudentID)"+  " where sdtt.InstituteId=?" + " and sdtt.CourseClassID=?" + " and sdtt.OptionalCourseClassSubjectId=?";
            selectArgs.add(strInstituteId);
            selectArgs.add(strCourseClassID);
            selectArgs.add(strCourseUnitSubjectId);
        }else{
             selectQuery = "select * from StudentDetailsTimeTable sdtt where sdtt.InstituteId=?" + " and sdtt.CourseClassID=?";
             selectArgs.add(strInstituteId);
             selectArgs.add(strCourseClassID);
        }
         // Both null and empty mean the whole class; only a non-empty batch id adds the condition
         // and its argument.
         if( strcourseClassBatchId!=null && strcourseClassBatchId.length()>0){
                selectQuery+=" and sdtt.CourseClassBatchId=?";
                selectArgs.add(strcourseClassBatchId);
         }


        arrMap = new ArrayList<HashMap<String, String>>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("StudentID", cursor.getString(0));
                    map.put("InstituteId", cursor.getString(1));
                    map.put("CourseClassID", cursor.getString(2));
                    map.put("CourseClassBatchId", cursor.getString(3));
                    map.put("StudentInfo", cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails",e.getMessage().toString());
        }
        return arrMap;
    }


    //Query for deleting old student details based on InstituteId and courseclassId
    public void deleteOldStudentforAttendance(String strInstituteId, String strCourseClassID){
        // Removes the class's StudentDetails rows for every slot and date.
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("StudentDetails","InstituteId = ? AND  CourseClassID = ?",new String[]{strInstituteId,strCourseClassID });

    }

    //Query for getting details of pending assignment details

    public ArrayList<HashMap<String, String>> getPendingAssignment_Details(String strUserid,String EntityID) {
        // Every pending assignment row for the entity, whatever its UserId, with
        // SelectedClassCourseId at position 9 left out.
        String selectQuery ="select * from TeacherPendingAssignmentdetails"+
                " where EntityID=?";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{EntityID});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssignmentEntityID", cursor.getString(0));
                map.put("EntityID", cursor.getString(1));
                map.put("UserId", cursor.getString(2));
                map.put("AssignmentDetails", cursor.getString(3));
                map.put("filename", cursor.getString(4));
                map.put("ClassCourseId", cursor.getString(5));
                map.put("Date", cursor.getString(6));
                map.put("CourseUnitSubjectId", cursor.getString(7));
                map.put("SelectedFiles", cursor.getString(8));
                map.put("Mediafile", cursor.getString(10));
                map.put("CaptureFlag", cursor.getString(11));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }




    //get pending assignment update details

    public ArrayList<HashMap<String, String>> getPendingAssignmentUpdate_Details(String strUserid,String EntityID) {
        // Every pending assignment edit for the entity, whatever its UserId; positions 0 to 13 in
        // column order.
        String selectQuery ="select * from TeacherPendingAssignmentUpdatedetails"+
                " where EntityID=?";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{EntityID});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssignmentID", cursor.getString(0));
                map.put("AssignmentEntityID", cursor.getString(1));
                map.put("EntityID", cursor.getString(2));
                map.put("UserId", cursor.getString(3));
                map.put("AssignmentDetails", cursor.getString(4));
                map.put("filename", cursor.getString(5));
                map.put("CourseClassIdforUpdate", cursor.getString(6));
                map.put("Date", cursor.getString(7));
                map.put("CourseUnitSubjectId", cursor.getString(8));
                map.put("SelectedFiles", cursor.getString(9));
                map.put("EventStatus", cursor.getString(10));
                map.put("EntityType", cursor.getString(11));
                map.put("className", cursor.getString(12));
                map.put("subjectName", cursor.getString(13));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * Chooses one query out of four, tested in this order. A non-empty subjectId filters
     * strCourseClassSubjectsId. Otherwise a non-empty selectedAssignmentId filters AssignmentID.
     * Otherwise a non-empty strCourseClassSubjectsId adds a CourseUnitSubjectId condition to the
     * base query. Otherwise the base query stands: one assignment by selectedid when
     * showSelectedAssignmentKey is ShowSelectedAssignmentKey, or else all of the user's
     * assignments, newest AssignmentDate first. subjectId, selectedAssignmentId and
     * strCourseClassSubjectsId must not be null.
     */
    public ArrayList<HashMap<String, String>> getStudentMyAssignments(String strUserid, String InstituteId, String subjectId, String strCourseClassSubjectsId,String selectedAssignmentId,String showSelectedAssignmentKey,String selectedid) {
        String selectQuery ;
        ArrayList<String> selectArgs = new ArrayList<String>();
        if(showSelectedAssignmentKey!=null && showSelectedAssignmentKey.equals("ShowSelectedAssignmentKey")){
            selectQuery ="select * from studentAssignmentDetails"
                    + " where InstituteId=?"
                    + " and UserId=?";
                selectQuery+= " and AssignmentID=?";
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
            selectArgs.add(selectedid);

        }else {
         selectQuery ="select * from studentAssignmentDetails"
                + " where InstituteId=?"
                + " and UserId=?" + " ORDER BY AssignmentDate DESC";
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
        }

        // This replaces the base query entirely, so showSelectedAssignmentKey and selectedid have
        // no effect once subjectId is set.
        if (!subjectId.equals("")) {
            selectQuery ="select * from studentAssignmentDetails"
                 + " where InstituteId=?"
                 + " and UserId=?";
            selectQuery+=" and strCourseClassSubjectsId=? ORDER BY AssignmentDate DESC " ;
            // clear() drops the base arguments so that the placeholder and argument counts restart
            // together.
            selectArgs.clear();
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
            selectArgs.add(subjectId);
        }
        else if (!selectedAssignmentId.equals("")) {
            selectQuery ="select * from studentAssignmentDetails"
                    + " where InstituteId=?"
                    + " and UserId=?";
            selectQuery+=" and AssignmentID=?" ;
            selectArgs.clear();
            selectArgs.add(InstituteId);
            selectArgs.add(strUserid);
            selectArgs.add(selectedAssignmentId);
        }
        else if (!strCourseClassSubjectsId.equals(""))
        {
            // The parameter strCourseClassSubjectsId is compared with the column
            // CourseUnitSubjectId; the condition goes before the ordering.
            selectQuery=selectQuery.replace(" ORDER BY AssignmentDate DESC","")+" and CourseUnitSubjectId=? ORDER BY AssignmentDate DESC";
            // Example: key null, subjectId and selectedAssignmentId empty,
            // strCourseClassSubjectsId 42. The base text loses its ORDER BY and gains and
            // CourseUnitSubjectId=? ORDER BY AssignmentDate DESC, and the arguments become
            // institute, user, 42. With the key set, the base already filters AssignmentID, so
            // four arguments result.
            selectArgs.add(strCourseClassSubjectsId);
        }




        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectArgs.toArray(new String[0]));
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssignmentID", cursor.getString(0));
                map.put("AssignmentshortName", cursor.getString(1));
                map.put("DueDate", cursor.getString(2));
                map.put("AssignmentFile", cursor.getString(3));
                map.put("status", cursor.getString(4));
                map.put("AssignmentDescription", cursor.getString(5));
                map.put("dateDiffrence", cursor.getString(6));
                map.put("strCourseClassSubjectsId", cursor.getString(7));
                map.put("strSubjectsName", cursor.getString(8));
                map.put("InstituteId", cursor.getString(9));
                map.put("UserId", cursor.getString(10));
                map.put("AssignmentText1", cursor.getString(11));
                map.put("CourseUnitSubjectId", cursor.getString(12));
                map.put("highestMarks", cursor.getString(13));
                map.put("AssignmentDate", cursor.getString(14));
                map.put("TeacherName", cursor.getString(15));
                map.put("TeacherId", cursor.getString(16));
                map.put("AssignmentMarks", cursor.getString(17));
                map.put("Remarks", cursor.getString(18));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }





    /**
     * One row per COURSECLASSID for the teacher at the institute. SQLite fills the other columns
     * of each group from one of its rows, so TempCLassID is that of one assignment of the class.
     */
    public ArrayList<HashMap<String, String>> getTecherClassesAssignment(String strUserid, String InstituteId) {
        String selectQuery = "select  * from TeacherClassesAssignment"+
                " where InstituteId=?"
                + " and UserId=?"+
                " GROUP BY COURSECLASSID";

        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{InstituteId, strUserid});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempCLassID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("CLASS", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("UserId", cursor.getString(4));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }


    /**
     * Same as getTecherClassesAssignment, limited to one DAYOFWEEK. The int is bound as its
     * decimal text, so 3 becomes the string 3, and DAYOFWEEK must hold that same text for rows to
     * match.
     */
    public ArrayList<HashMap<String, String>> getTecherClassesAssignment_V1(String strUserid, String InstituteId,int dayofweek1) {
        String selectQuery = "select  * from TeacherClassesAssignment"+
                " where InstituteId=?"
                + " and UserId=?"
                + " and DAYOFWEEK=?"+
                " GROUP BY COURSECLASSID";

        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{InstituteId, strUserid, String.valueOf(dayofweek1)});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempCLassID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("CLASS", cursor.getString(2));
                map.put("InstituteId", cursor.getString(3));
                map.put("UserId", cursor.getString(4));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }




    /**
     * Subjects of one class for the teacher, one row per COURSECLASSSUBJECTID. CLASS is read from
     * position 9 and the institute, user and subject ids from positions 13 to 16.
     */
    public ArrayList<HashMap<String, String>> getTeacherSubjectAssignment(String strUserid, String InstituteId, String COURSECLASSID) {
        String selectQuery ="select * from TeacherSubjectAssignment"
                + " where InstituteId=?"
                + " and UserId=?" +" and COURSECLASSID=?" +" GROUP BY COURSECLASSSUBJECTID";

        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{InstituteId, strUserid, COURSECLASSID});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                map.put("CLASS", cursor.getString(9));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));

                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * Writes the same LastPollTime into every notification row of the user, which is why
     * getLastPolTimeNotification can read it from any single row.
     */
    public void updateLastPolTimeNotification(String UserId, String pollTime){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LastPollTime",pollTime);
         long rownum = db.update("Notification",values,"UserId = ? ",new String[]{UserId });
    }

    /**
     * With the user fixed, GROUP BY UserId yields at most one row; position 40 is LastPollTime.
     * Returns the empty string when the user has no notifications.
     */
    public String getLastPolTimeNotification(String UserId) {
        String LastPolTime = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select * from Notification where  UserId=? GROUP BY UserId";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(UserId)});


        if (cursor.moveToFirst()) {
            do {
                LastPolTime = cursor.getString(40);


            } while (cursor.moveToNext());
        }

        return LastPolTime;
    }

    /**
     * With attendanceType override, every class of the teacher is listed, one row per class,
     * regardless of day or class-teacher flag. Otherwise only classes scheduled on DAYOFWEEK whose
     * classteacherflag is not the text 0 are listed. attendanceType must not be null.
     */
    public ArrayList<HashMap<String, String>> getClassesOfTecherDayOfWeakWise(String strUserid, String InstituteId, String DAYOFWEEK, String attendanceType) {
        String selectQuery = "";
        String[] selectionArgs;
        if (attendanceType.equals("override")) {
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=? GROUP BY COURSECLASSID ";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid)};
        } else {

             // A SQL NULL flag also fails the != test, while the column default, the text null,
             // passes it.
             selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?  and DAYOFWEEK=?  and classteacherflag !='0'  " +
                "GROUP BY COURSECLASSID ";
             selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(DAYOFWEEK)};
        }
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * Every subject the teacher has at the institute, one row per COURSECLASSSUBJECTID regardless
     * of day. TeacherId is added from position 19.
     */
    public ArrayList<HashMap<String, String>> getClassesOfTecher_Discussion(String strUserid, String InstituteId) {
        String selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?" +
                "  GROUP BY COURSECLASSSUBJECTID ";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(strUserid)});

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));
                map.put("TeacherId", cursor.getString(19));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * override lists every activity of the class for the teacher, one row per
     * CourseSubjectPlanActivityId. Optional ignores day and class and binds the word Optional
     * against SUBJECTTYPE. Any other value lists the class's entries for that day that carry the
     * class-teacher flag, ungrouped. STARTTIME is ordered as text: 10:00 comes before 09:30 in
     * DESC, but 9:30 would come before 10:00.
     */
    public ArrayList<HashMap<String, String>> getSubjectOf_Techer_DayOfWeak_ClassId_Wise(String strUserid, String InstituteId, String DAYOFWEEK, String COURSECLASSID, String attendanceTyp) {
        String selectQuery = "";
        String[] selectionArgs;
        if (attendanceTyp.equals("override")) {
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=? and COURSECLASSID=? GROUP BY CourseSubjectPlanActivityId ORDER BY STARTTIME DESC  ";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(COURSECLASSID)};
        }

        else if (attendanceTyp.equals("Optional")) {
            // attendanceTyp itself, always Optional here, is bound as the SUBJECTTYPE value.
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=? and SUBJECTTYPE=? GROUP BY CourseSubjectPlanActivityId ORDER BY STARTTIME DESC";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), attendanceTyp};
        } else {
            selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?  and DAYOFWEEK=?" +
                    "  and classteacherflag !='0' and COURSECLASSID=? ORDER BY STARTTIME DESC";
            selectionArgs = new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(DAYOFWEEK), String.valueOf(COURSECLASSID)};
        }


        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("TempSubjectID", cursor.getString(0));
                map.put("COURSECLASSID", cursor.getString(1));
                map.put("COURSECLASSSUBJECTID", cursor.getString(2));
                map.put("SUBJECTFULLNAME", cursor.getString(3));
                map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("ACTIVITYTYPE", cursor.getString(10));
                map.put("BATCH", cursor.getString(11));

                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));
                map.put("Examption", cursor.getString(18));

                map.put("SUBJECTTYPE", cursor.getString(17));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }


    /**
     * One row per distinct STARTTIME on the teacher's day, with the ENDTIME of one row that has
     * that start.
     */
    public ArrayList<HashMap<String, String>> getAll_Start_End_Time_By_DayodWeak(String strUserid, String InstituteId, String DAYOFWEEK) {
        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?  and DAYOFWEEK=? " +
                "GROUP BY STARTTIME";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(strUserid), String.valueOf(DAYOFWEEK)});

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("STARTTIME", cursor.getString(5));
                map.put("ENDTIME", cursor.getString(6));
                map.put("InstituteId", cursor.getString(14));
                map.put("UserId", cursor.getString(15));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }


    /**
     * One row per subject id among the student's assignments, giving positions 7 and 8: the
     * subject id and its name.
     */
    public ArrayList<HashMap<String, String>> getStudentViewMyassignmentSubjects(String strUserid, String InstituteId) {
        String selectQuery = "select * from studentAssignmentDetails where InstituteId=? and UserId=? GROUP BY strCourseClassSubjectsId";
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(strUserid)});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("strCourseClassSubjectsId", cursor.getString(7));
                map.put("strSubjectsName", cursor.getString(8));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * The flag My Admisions selects only rows whose Applied column holds the text Applied; any
     * other flag returns every stored process. The Applied column is exposed under the key
     * IsApplied.
     */
    public ArrayList<HashMap<String, String>> getLaunchAdmisionProcessInstitute(String myadmissionflag) {
       String selectQuery="";

        if (myadmissionflag.equals("My Admisions")) {
            selectQuery = "select * from LaunchAdmisionProcessInstitute where Applied='Applied'";
        }else{
            selectQuery = "select * from LaunchAdmisionProcessInstitute ";
        }
        arrMap = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("InstituteId", cursor.getString(0));
                map.put("InstituteName", cursor.getString(1));
                map.put("Logo", cursor.getString(2));
                map.put("UnitDesc", cursor.getString(3));
                map.put("Name", cursor.getString(4));
                map.put("AdmissionProcessName", cursor.getString(5));
                map.put("LaunchYear", cursor.getString(6));
                map.put("LaunchedAdmissionProcessId", cursor.getString(7));
                map.put("AdmissionProcessId", cursor.getString(8));
                map.put("Description", cursor.getString(9));
                map.put("IsApplied", cursor.getString(10));
                map.put("NewInstituteDecId", cursor.getString(11));


                arrMap.add(map);

            } while (cursor.moveToNext());
        }
        return arrMap;
    }

    /**
     * InstituteId is the key, so at most one row matches. The shared map field is returned and is
     * left as it was when nothing matches. Positions 10 and 11 are not copied here.
     */
    public HashMap<String, String> getLaunchAdmisionProcessdetailsByInstituteID(String InstituteId) {
        String selectQuery = "select * from LaunchAdmisionProcessInstitute where InstituteId=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId)});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();

                map.put("InstituteId", cursor.getString(0));
                map.put("InstituteName", cursor.getString(1));
                map.put("Logo", cursor.getString(2));
                map.put("UnitDesc", cursor.getString(3));
                map.put("Name", cursor.getString(4));
                map.put("AdmissionProcessName", cursor.getString(5));
                map.put("LaunchYear", cursor.getString(6));
                map.put("LaunchedAdmissionProcessId", cursor.getString(7));
                map.put("AdmissionProcessId", cursor.getString(8));
                map.put("Description", cursor.getString(9));


            } while (cursor.moveToNext());
        }
        return map;
    }

    /**
     * Three queries. My Admisions keeps applied courses only. Otherwise a non-empty
     * LaunchAdmisionProcessId narrows the list to that process, and without it every course of the
     * institute is listed. Each query groups by courseid, so several units of one course collapse
     * to a single row taken from one of them.
     */
    public ArrayList<HashMap<String, String>> getLaunchAdmisionInstituteCourse(String InstituteId, String myadmissionflag, String LaunchAdmisionProcessId) {
        String selectQuery = "";
        String[] selectionArgs;

        if (myadmissionflag.equals("My Admisions")) {
            selectQuery = "select * from LaunchAdmisionInstituteCourse where InstituteId=? and  Applied='Applied' GROUP BY courseid";
            selectionArgs = new String[]{String.valueOf(InstituteId)};
        }else {
            if (LaunchAdmisionProcessId != null && LaunchAdmisionProcessId.length() > 0) {
                selectQuery = "select * from LaunchAdmisionInstituteCourse where InstituteId=? and LaunchAdmisionProcessId=? GROUP BY courseid";
                selectionArgs = new String[]{String.valueOf(InstituteId), LaunchAdmisionProcessId};
            } else {
                selectQuery = "select * from LaunchAdmisionInstituteCourse where InstituteId=?" +
                        " GROUP BY courseid";
                selectionArgs = new String[]{String.valueOf(InstituteId)};
            }


        }
        arrMap = new ArrayList<HashMap<String, String>>();

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            int count = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();

                    map.put("CourseUnitId", cursor.getString(0));
                    map.put("courseid", cursor.getString(1));
                    map.put("Name", cursor.getString(2));
                    map.put("UnitDesc", cursor.getString(3));
                    map.put("NoOfVacancies", cursor.getString(4));
                    map.put("InstituteId", cursor.getString(5));
                    map.put("IsApplied", cursor.getString(6));
                    map.put("LaunchAdmisionProcessId", cursor.getString(7));


                    arrMap.add(map);

                } while (cursor.moveToNext());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return arrMap;
    }

    public int getallinstituteCount(String userid)
    {
        // COUNT(*) yields exactly one row even when nothing matches, holding 0 in that case. The
        // cursor is closed on success, and count stays 0 if anything throws.
        String querry="SELECT COUNT (*) FROM  UserInstituteDetails  WHERE UserID=?";
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(querry,new String[]{String.valueOf(userid)});
        int count=0;
        try {
            if(cursor!=null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        catch(Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting InstituteCount"+ex.toString());
        }
        return count;
    }
    /**
     * Returns the empty string when the user has no row for the institute; with several roles
     * there, the name comes from the first row returned.
     */
    public String getInstituteNamebyUserIdAndInstituteID(String InstituteID,String UserID)
    {
        String instituteName="";
        String querry="SELECT * FROM  UserInstituteDetails  WHERE UserID=? and InstituteId=?";
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(querry,new String[]{String.valueOf(UserID), String.valueOf(InstituteID)});

        if(cursor.moveToFirst()) {

            try {
                instituteName=cursor.getString(2);

                cursor.close();
            } catch (Exception ex) {
                commonCode.writeToFile("DBhelperTImtable", "Error while getting InstituteName" + ex.toString());
            }
        }
        return instituteName;
    }
    /**
     * Rows for every role of the user. The getCount check keeps moveToFirst from running on an
     * empty cursor, and the list is empty if the query throws.
     */
    public  ArrayList<HashMap<String,String>> getallUserinstituts(String userID)
    {
        String querry="SELECT * FROM  UserInstituteDetails  WHERE UserID=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(userID)});
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int rowCount = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("DossierInstituteId",cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        // the app's own default institute is listed without a name
                        if(cursor.getString(2).equals("All@Me- All About Managed Education")) {
                            map.put("institutename", "");
                        }else
                        {

                            map.put("institutename", cursor.getString(2));
                        }
                        map.put("RoleName", cursor.getString(3));
                        map.put("UserID", cursor.getString(4));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        catch(Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting Institute"+ex.toString());
        }
        return arrMap;
    }
    public void clearInstituteDetails(String UserID)
    {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every role and institute row of the user; exceptions are printed rather than
            // thrown.
            int count = db.delete("UserInstituteDetails", "UserID" + "=?", new String[]{String.valueOf(UserID)});
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    public ArrayList<HashMap<String, String>> getproductDetails(String userID) {
        // UserID in the WHERE matches the UserId column, because SQLite ignores the case of column
        // names.
        String querry = "SELECT * FROM  ProductDetails  WHERE UserID=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(userID)});
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int rowCount = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("ProductId", cursor.getString(0));
                        map.put("DateSubscribed", cursor.getString(1));
                        map.put("ValidTill", cursor.getString(2));
                        map.put("Price", cursor.getString(3));
                        map.put("ProductName", cursor.getString(4));
                        map.put("Description", cursor.getString(5));
                        map.put("InstituteId", cursor.getString(6));
                        map.put("UserId", cursor.getString(7));
                        map.put("Status", cursor.getString(8));
                        map.put("PaymentId", cursor.getString(9));
                        map.put("EntityType", cursor.getString(10));
                        map.put("NextExamGenerationDate", cursor.getString(11));
                        map.put("PeriodicityOfNextExam", cursor.getString(12));
                        map.put("VeriferProductSubscriptionscol", cursor.getString(13));

                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            commonCode.writeToFile("DBhelperTImtable", "Error while getting productDetails" + ex.toString());
        }
        return arrMap;
    }

    /**
     * One row per subject among the user's lessons, grouped by CourseUnitSubjectId; the lesson
     * fields come from one lesson of each subject.
     */
    public ArrayList<HashMap<String, String>> getlessonsDetails(String userid, String InstituteId) {
        String querry = "SELECT * FROM  evidya_courseunitsubjectlessons  WHERE UserID=? GROUP BY CourseUnitSubjectId";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(userid)});
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int rowCount = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("CourseUnitSubjectLessonId", cursor.getString(0));
                        map.put("CourseUnitSubjectLessonShortName", cursor.getString(1));
                        map.put("Description", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("InstituteId", cursor.getString(4));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            commonCode.writeToFile("DBhelperTImtable", "Error while gettingLessonsDetails" + ex.toString());
        }
        return arrMap;
    }

    /**
     * All lessons of one subject, whatever their user or institute.
     */
    public ArrayList<HashMap<String, String>> getSubjectLessons(String InstituteId, String SubjectId) {
        String querry = "SELECT * FROM  evidya_courseunitsubjectlessons  WHERE CourseUnitSubjectId=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, new String[]{String.valueOf(SubjectId)});
            arrMap = new ArrayList<HashMap<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                int rowCount = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();

                        map.put("CourseUnitSubjectLessonId", cursor.getString(0));
                        map.put("CourseUnitSubjectLessonShortName", cursor.getString(1));
                        map.put("Description", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("InstituteId", cursor.getString(4));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            commonCode.writeToFile("DBhelperTImtable", "Error while gettingsubjectLessonsDetails" + ex.toString());
        }
        return arrMap;
    }

    public void updateProductDetails(ContentValues cnValues) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Matches on the ProductId in cnValues. String.valueOf turns a missing key into the
            // text null, which matches no product unless one has that id.
            int count = db.update("ProductDetails", cnValues, "ProductId" + " = ?", new String[]{String.valueOf(cnValues.getAsString("ProductId"))});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * With flag Myattendancestudentfragment the query reads the term-wise table for one year and
     * month; otherwise it reads the monthly table for one month. Rows go into a local list, not
     * arrMap. flag and CourseUnitSubjectId must not be null.
     */
    public ArrayList<HashMap<String, String>> getStudentAttendanceReport(String Userid, String strMont, String mYear, String CourseUnitSubjectId, String flag) {
        String querry;
        ArrayList<String> queryArgs = new ArrayList<>();
        ArrayList<HashMap<String, String>> ArrMap = new ArrayList<>();
        if (flag.equals("Myattendancestudentfragment")) {
            querry = "SELECT * FROM  studentAttendanceReport_termwise  WHERE UserId=? and Year= ? and Month=?";
            queryArgs.add(String.valueOf(Userid));
            queryArgs.add(String.valueOf(mYear));
            queryArgs.add(String.valueOf(strMont));
        }else{
            querry = "SELECT * FROM  studentAttendanceReport  WHERE UserId=? and Month=?";
            queryArgs.add(String.valueOf(Userid));
            queryArgs.add(String.valueOf(strMont));
        }
        // The subject condition is added only when the id is longer than one character: 12 adds
        // it, while 7 or an empty string does not.
        if(CourseUnitSubjectId.length()>1){
             querry+=" and CourseUnitSubjectId=?";
             queryArgs.add(CourseUnitSubjectId);
        }

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, queryArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("AttData", cursor.getString(2));
                    map.put("CourseUnitSubjectId", cursor.getString(5));
                    ArrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            // Errors go to System.out, and the rows gathered so far are returned.
            System.out.print(e);
        }
        return ArrMap;
    }


    /**
     * Term-wise summaries: for the fragment flag, one year and month; otherwise every summary of
     * the user. Positions 0 to 5 are copied, while Year and Month are not.
     */
    public ArrayList<HashMap<String, String>> getStudentAttendanceReport_TermWise(String Userid, String strMont, String mYear, String CourseUnitSubjectId, String flag) {
        String querry;
        String[] queryArgs;
        ArrayList<HashMap<String, String>> ArrMap = new ArrayList<>();
        if (flag.equals("Myattendancestudentfragment")) {
            querry = "SELECT * FROM  studentAttendanceReport_termwise  WHERE UserId=? and Year= ? and Month=?";
            queryArgs = new String[]{String.valueOf(Userid), String.valueOf(mYear), String.valueOf(strMont)};
        }else{
            querry = "SELECT * FROM  studentAttendanceReport_termwise  WHERE UserId=?";
            queryArgs = new String[]{String.valueOf(Userid)};
        }

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(querry, queryArgs);
            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("UserId", cursor.getString(0));
                    map.put("SummaryId", cursor.getString(1));
                    map.put("sumtotaltaken", cursor.getString(2));
                    map.put("sumtotalattended", cursor.getString(3));
                    map.put("ClassAttendenceThreshold", cursor.getString(4));
                    map.put("dstring", cursor.getString(5));

                    ArrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            System.out.print(e);
        }
        return ArrMap;
    }

    public void UpdateStudentAttendanceReport(ContentValues cnValues) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The WHERE values come from cnValues, the same values being written, so only a row
            // that already holds that reportId, Month and Year is changed.
            int count = db.update("studentAttendanceReport", cnValues, "reportId = ? and Month=? and Year=?", new String [] {cnValues.getAsString("reportId"),cnValues.getAsString("Month"), cnValues.getAsString("Year")});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void UpdateStudentAttendanceReport_TermWise(ContentValues cnValues) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches by SummaryId alone, the table's key.
            int count = db.update("studentAttendanceReport_TermWise", cnValues, "SummaryId = ?", new String []{cnValues.getAsString("SummaryId")});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Looks up the attendance row of one entity and subject; with the composite key that is at
     * most one row. The cursor is closed only when nothing throws before close.
     */
    public ArrayList<HashMap<String, String>> getTodaysActivity(String AttendanceEntityID,String strCourseUnitSubjectId)
    {
        try{
            SQLiteDatabase dbq = this.getWritableDatabase();
            arrMap=new ArrayList<>();
            String querry = "SELECT * FROM  Teacher_Attendance_status  WHERE AttendanceEntityID=? and CourseUnitSubjectId=?";
            Cursor cursor = dbq.rawQuery(querry, new String[]{String.valueOf(AttendanceEntityID), String.valueOf(strCourseUnitSubjectId)});
            int rowCount=cursor.getCount();

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("AttendanceEntityID", cursor.getString(0));
                    map.put("EntityID", cursor.getString(1));
                    map.put("UserId", cursor.getString(2));
                    map.put("Attendance", cursor.getString(3));
                    map.put("ActualActivity", cursor.getString(4));
                    map.put("filename", cursor.getString(5));
                    map.put("ClassCourseId", cursor.getString(6));
                    map.put("Date", cursor.getString(7));
                    map.put("STARTTIME", cursor.getString(8));
                    map.put("ENDTIME", cursor.getString(9));
                    map.put("SyllabusCovered", cursor.getString(10));
                    map.put("CourseUnitSubjectId", cursor.getString(11));

                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting Teacher Attendance Details"+ex.toString());

        }
        return arrMap;
    }
    /**
     * Both key parts come from dbvalues, so it must carry AttendanceEntityID and
     * CourseUnitSubjectId. They are written back unchanged along with the other columns.
     */
    public void ActivityUpdate(ContentValues dbvalues)
    {
      try {
          SQLiteDatabase db=getWritableDatabase();
          db.update("Teacher_Attendance_status", dbvalues, "AttendanceEntityID = ? and CourseUnitSubjectId= ?",
                  new String[]{dbvalues.getAsString("AttendanceEntityID"), dbvalues.getAsString("CourseUnitSubjectId")});

      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
    }


    /**
     * Returns null if the query throws, a map whose AttendanceId is -1 when no plan has that id,
     * and otherwise the columns of the single keyed row.
     */
    public HashMap<String, String> getAttendancePlan(String AttendanceId)
    {
        // Local map, separate from the shared map field.
        HashMap<String, String> map=null;

        String querry = "SELECT * FROM  AttendancePlan  WHERE AttendanceId=?" ;
        try{
            Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(AttendanceId)});
            int rowCount=cursor.getCount();

            if(cursor!=null) {
                if (cursor.getCount() > 0) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("AttendanceId", cursor.getString(0));
                            map.put("CourseClassId", cursor.getString(1));
                            map.put("Date", cursor.getString(2));
                            map.put("InstituteId", cursor.getString(3));
                            map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                            map.put("IsMarked", cursor.getString(5));
                            map.put("StartTime", cursor.getString(6));
                            map.put("EndTime", cursor.getString(7));
                            map.put("Sync", cursor.getString(8));

                        } while (cursor.moveToNext());
                    }
                }
                else {
                    // no plan stored for this id
                    map = new HashMap<String, String>();
                    map.put("AttendanceId","-1");
                }
            }
            cursor.close();
        }catch (Exception e)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while gettingsubjectLessonsDetails"+e.toString());

        }
        return map;
    }
    /**
     * Every planned slot of every class and date, in table order.
     */
    public ArrayList<HashMap<String, String>> getAllDatesOfAttendancePlan( )
    {
        arrMap = new ArrayList<HashMap<String, String>>();
        String querry = "SELECT * FROM  AttendancePlan ";
        try {
            Cursor cursor = this.getWritableDatabase().rawQuery(querry, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("AttendanceId", cursor.getString(0));
                    map.put("CourseClassId", cursor.getString(1));
                    map.put("Date", cursor.getString(2));
                    map.put("InstituteId", cursor.getString(3));
                    map.put("CourseSubjectPlanActivityId", cursor.getString(4));
                    map.put("IsMarked", cursor.getString(5));
                    map.put("StartTime", cursor.getString(6));
                    map.put("EndTime", cursor.getString(7));
                    map.put("Sync", cursor.getString(8));

                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting attandancePlanAllDates"+ex.toString());

        }
        return arrMap;
    }
    public void UpdateAttendancePlan(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Updates the slot whose key is the AttendanceId in cnValues.
            db.update("AttendancePlan", cnValues, "AttendanceId = ?",
                    new String[]{cnValues.getAsString("AttendanceId")});

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public void DeleteAttendancePlan(String  strDate)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every planned slot on strDate across all classes; the date must be passed in the
        // stored text form.
        long rownum = db.delete("AttendancePlan", "Date = ?",
                new String[] { strDate });
    }
    /**
     * Stops of the subscriber ordered by stopSequence. That column is TEXT, so the order is
     * textual: 10 sorts before 2 unless sequence numbers are padded.
     */
    public ArrayList<HashMap<String, String>> getRootDetails( String StudId)
    {
        String querry = "SELECT * FROM  TransportSeviceSubscription  WHERE UserId=? ORDER BY stopSequence ASC";
        try{
            Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(StudId)});
            arrMap = new ArrayList<HashMap<String, String>>();

            if(cursor!=null&& cursor.getCount() > 0&&cursor.moveToFirst()) {

                do {
                    map = new HashMap<String, String>();
                    map.put("pickupstop",cursor.getString(0));
                    map.put("DropOffSetInMinutes",cursor.getString(1));
                    map.put("InstituteId",cursor.getString(2));
                    map.put("droptime",cursor.getString(3) );
                    map.put("pickupSequence",cursor.getString(4) );
                    map.put("dropLogitude",cursor.getString(5) );
                    map.put("dropStop",cursor.getString(6) );
                    map.put("dropLatitutde",cursor.getString(7) );
                    map.put("stopSequence",cursor.getString(8) );
                    map.put("StopName",cursor.getString(9) );
                    map.put("dropSequence",cursor.getString(10) );
                    map.put("launchroutename",cursor.getString(11) );
                    map.put("pickuptime",cursor.getString(12) );
                    map.put("ProviderId",cursor.getString(13) );
                    map.put("StopdropTime",cursor.getString(14) );
                    map.put("pickupLatitutde",cursor.getString(15) );
                    map.put("LaunchRouteStopId",cursor.getString(16) );
                    map.put("Latitude",cursor.getString(17) );
                    map.put("stoppickuptime",cursor.getString(18) );
                    map.put("Longitude",cursor.getString(19) );
                    map.put("LaunchRouteId",cursor.getString(20) );
                    map.put("PickUpOffSetInMinutes",cursor.getString(21) );
                    map.put("pickupLogitude",cursor.getString(22) );

                    arrMap.add(map);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while gettingsubjectLessonsDetails"+ex.toString());

        }
        return arrMap;
    }
    /**
     * Returns the StudentId, at position 1, of every leave record for the class and institute,
     * whatever the leave dates.
     */
    public ArrayList<String> getAbsentStudentDatewise(String DtAttendance, String CourseClassId, String InstituteId)
    {
        ArrayList<String> arrMap = new ArrayList<String>();
        try {
            String querry = "SELECT * FROM  student_appliedleaves  WHERE CourseClassId=? and InstituteId=?";
            try {
                Cursor cursor = this.getWritableDatabase().rawQuery(querry, new String[]{String.valueOf(CourseClassId), String.valueOf(InstituteId)});
                int A = cursor.getCount();
                if (cursor.moveToFirst()) {
                    do {
                        arrMap.add(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return arrMap;
    }
    /**
     * Full leave records for the class and institute across all dates, positions 0 to 14 in column
     * order.
     */
    public ArrayList<HashMap<String, String>> getAbsentStudnetInfoById(String CourseClassId, String InstituteId)
    {
        arrMap = new ArrayList<HashMap<String, String>>();
        try{
            String querry = "SELECT * FROM  student_appliedleaves  WHERE CourseClassId=? and InstituteId=?";
            try
            {
                Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(CourseClassId), String.valueOf(InstituteId)});
                if(cursor.moveToFirst())
                {
                    do {
                        map = new HashMap<String, String>();
                        map.put("StudentAppliedLeaveId",cursor.getString(0));
                        map.put("StudentId",cursor.getString(1));
                        map.put("InstituteId",cursor.getString(2));
                        map.put("LeaveFrom",cursor.getString(3));
                        map.put("LeaveTo",cursor.getString(4));
                        map.put("NumDays",cursor.getString(5));
                        map.put("DateApplied",cursor.getString(6));
                        map.put("LeaveType",cursor.getString(7));
                        map.put("LeaveReason",cursor.getString(8));
                        map.put("DocumentName",cursor.getString(9));
                        map.put("studentName",cursor.getString(10));
                        map.put("CourseClassId",cursor.getString(11));
                        map.put("ClassName",cursor.getString(12));
                        map.put("Division",cursor.getString(13));
                        map.put("RollNo",cursor.getString(14));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrMap;
    }
    /**
     * True when any planned slot matching class, institute, activity, date and start time has an
     * IsMarked text that contains Marked. Missing map keys become the text null through
     * String.valueOf.
     */
    public boolean checkAttendanceMarked(HashMap<String, String> mapAtt){
        boolean ismarked =false;
        try {
            String querry = "SELECT * FROM  AttendancePlan  WHERE CourseClassId=? and InstituteId=? and CourseSubjectPlanActivityId=? and Date=? and StartTime=?";
            Cursor cursor = this.getWritableDatabase().rawQuery(querry, new String[]{String.valueOf(mapAtt.get("CourseClassId")), String.valueOf(mapAtt.get("InstituteId")), String.valueOf(mapAtt.get("CourseSubjectPlanActivityId")), String.valueOf(mapAtt.get("Date")), String.valueOf(mapAtt.get("StartTime"))});
            if (cursor.moveToFirst()) {

                do {
                    // contains is a case-sensitive substring test: Marked and AttendanceMarked
                    // both count, while lower-case marked does not.
                    if (cursor.getString(5).contains("Marked")) {
                        ismarked = true;
                    }
                } while (cursor.moveToNext());
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ismarked;
    }
    public void UpdateTimeTableSlots(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Updates the slot whose key is the SlotId in cnValues.
            db.update("TimeTableTimeSlot", cnValues, "SlotId = ?",
                    new String[]{cnValues.getAsString("SlotId")});

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Slots of one class on one day. DayOfWeek has NUMERIC affinity, so SQLite applies that
     * affinity to the bound text and a value such as 3 is compared with stored numbers as the
     * number 3.
     */
    public ArrayList<HashMap<String, String>> getTimeslots(String InstituteId, String CourseClassId,String DayofWeak)
    {
            arrMap=new ArrayList<>();
          String querry = "SELECT * FROM  TimeTableTimeSlot where InstituteId=? AND CourseClassId=? AND DayOfWeek=?";
        try{
            Cursor cursor = this.getWritableDatabase().rawQuery(querry,new String[]{String.valueOf(InstituteId), String.valueOf(CourseClassId), String.valueOf(DayofWeak)});
            int rowCount=cursor.getCount();
            if(cursor!=null&&cursor.getCount() > 0&&cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("SlotId", cursor.getString(0));
                    map.put("CourseClassId",cursor.getString(1));
                    map.put("PeriodSeq",cursor.getString(2) );
                    map.put("InstituteId",cursor.getString(3) );
                    map.put("DayOfWeek",cursor.getString(4));
                    map.put("StartTime",cursor.getString(5) );
                    map.put("EndTime",cursor.getString(6) );
                    arrMap.add(map);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex)
        {
            commonCode.writeToFile("DBhelperTImtable","Error while getting attandancePlanAllDates"+ex.toString());

        }
        return arrMap;
    }
    /**
     * Assessment uploads queued for one entity and user, positions 0 to 7 in column order.
     */
    public ArrayList<HashMap<String, String>> getStudentAssesmentPendingJob(String EntityID,String UserId) {

        String selectQuery = "select * from StudentAssesmentPendingJob where EntityID=? and UserId=?";
        arrMap = new ArrayList<>();
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,new String[]{String.valueOf(EntityID), String.valueOf(UserId)});
        int rowCount=cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("AssesmentEntityID",cursor.getString(0));
                map.put("EntityID", cursor.getString(1));
                map.put("UserId", cursor.getString(2));
                map.put("AsessmentDetails", cursor.getString(3));
                map.put("ExamID", cursor.getString(4));
                map.put("ExamShortName", cursor.getString(5));
                map.put("ClassCourseId", cursor.getString(6));
                map.put("CourseClassSubjectID", cursor.getString(7));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }
        return arrMap;
    }
    public void UpdateStudentAssesmentPendingJob(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Four-part match on AssesmentEntityID, UserId, EntityID and ExamID, all taken from
            // cnValues.
            db.update("StudentAssesmentPendingJob", cnValues, "AssesmentEntityID = ? AND UserId = ? AND  EntityID = ? AND ExamID=?",
                    new String[]{cnValues.getAsString("AssesmentEntityID"), cnValues.getAsString("UserId"),cnValues.getAsString("EntityID"),cnValues.getAsString("ExamID")});

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    public void UpdateStudentQuantitativeExamAssesment1(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Matches on StudentAssesmentID alone, unlike updateStudentQuantitativeExamAssesment,
            // which also needs UserId.
            db.update("StudentQuantitativeExamAssesment", cnValues, "StudentAssesmentID = ?",
                    new String[]{cnValues.getAsString("StudentAssesmentID")});

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Returns the number of rows updated, or -1 when the update throws.
     */
    public long UpdateCourseUnitSubjectTeachingPlanDetails(ContentValues cnValues)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.update("CourseUnitSubjectTeachingPlanDetails", cnValues, "syllabusId = ?",
                    new String[]{cnValues.getAsString("syllabusId")});

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return -1;
    }
    /**
     * All topic rows of a subject in one class, positions 0 to 15 in column order.
     */
    public ArrayList<HashMap<String, String>> getsyllabusByCourseUnitSubjectId(String CourseUnitSubjectID, String CourseClassId) {

        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from CourseUnitSubjectTeachingPlanDetails where CourseUnitSubjectID=? and CourseClassId=?";
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId)});
        int rowCount=cursor.getCount();

        if (cursor.moveToFirst()) {
            do{
                map = new HashMap<String, String>();
                map.put("syllabusId",cursor.getString(0));
                map.put("UnitAndSequenceNo",cursor.getString(1));
                map.put("NoOfSession",cursor.getString(2));
                map.put("CourseUnitSubjectTeachingPlanDetailId",cursor.getString(3));
                map.put("InstituteId",cursor.getString(4));
                map.put("SubjectTeachingPlanId",cursor.getString(5));
                map.put("SubjectTopicName",cursor.getString(6));
                map.put("SubjectSubTopicName",cursor.getString(7));
                map.put("CourseUnitSubjectID",cursor.getString(8));
                map.put("LessonID",cursor.getString(9));
                map.put("SequenceNo",cursor.getString(10));
                map.put("Description",cursor.getString(11));
                map.put("UnitNo",cursor.getString(12));
                map.put("SyllabusCoverdID",cursor.getString(13));
                map.put("CourseClassId",cursor.getString(14));
                map.put("ConductedSessions",cursor.getString(15));
                arrMap.add(map);
            }while (cursor.moveToNext());
        }
        return arrMap;
    }
    /**
     * Sums ConductedSessions and NoOfSession over the subject's topics in a class. An aggregate
     * without GROUP BY returns exactly one row, so the map is rebuilt on every successful call,
     * with null values when no topic matches. Example: topics at 3 of 4, 5 of 5 and 0 of 2
     * conducted give ConductedSessions 8 and NoOfSession 11; the keys keep the column names
     * although they hold totals.
     */
    public HashMap<String, String> getsyllabusTotalSyllabusCovered(String CourseUnitSubjectID,String CourseClassId, String CourseUnitSubjectTeachingPlanDetailId) {

       String selectQuery = "select sum(ConductedSessions) as TotalCunductedSession,sum(NoOfSession) as plannesSession from CourseUnitSubjectTeachingPlanDetails where CourseUnitSubjectID=? and CourseClassId=?";
        String[] selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId)};
        // An empty plan detail id covers every plan detail; the argument must not be null.
        if(CourseUnitSubjectTeachingPlanDetailId.length()>0){
            selectQuery+=" and CourseUnitSubjectTeachingPlanDetailId=?";
            selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId), CourseUnitSubjectTeachingPlanDetailId};
        }
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,selectionArgs);
        int rowCount=cursor.getCount();

        if (cursor.moveToFirst()) {
            do{
                map = new HashMap<String, String>();
                map.put("ConductedSessions",cursor.getString(0));
                map.put("NoOfSession",cursor.getString(1));

            }while (cursor.moveToNext());
        }
        return map;
    }

    /**
     * Per-topic sessions, with ExtraSessions computed as ConductedSessions minus NoOfSession: 7
     * conducted against 5 planned gives 2, and 3 against 5 gives -2. An empty UnitNo covers all
     * units.
     */
    public ArrayList<HashMap<String, String>> getsyllabusSyllabusTopicCovered(String CourseUnitSubjectID, String CourseClassId, String UnitNo) {

        arrMap = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select ConductedSessions,NoOfSession, (ConductedSessions-NoOfSession) as ExtraSessions from CourseUnitSubjectTeachingPlanDetails where CourseUnitSubjectID=? and CourseClassId=?";
        String[] selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId)};
        if(UnitNo.length()>0){
            selectQuery+=" and UnitNo=?";
            selectionArgs = new String[]{String.valueOf(CourseUnitSubjectID), String.valueOf(CourseClassId), UnitNo};
        }
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery,selectionArgs);
        int rowCount=cursor.getCount();

        if (cursor.moveToFirst()) {
            do{
                map = new HashMap<String, String>();
                map.put("ConductedSessions",cursor.getString(0));
                map.put("NoOfSession",cursor.getString(1));
                map.put("ExtraSessions",cursor.getString(2));
                arrMap.add(map);
            }while (cursor.moveToNext());
        }
        return arrMap;
    }
    /**
     * One row per InstituteId across all users and roles; the role, child and user values come
     * from one row of each group. The result is also passed to commonCode.writeToFile.
     */
    public ArrayList<HashMap<String, String>> getInstitute() {
        Map = new HashMap<>();
        arrMap = new ArrayList<>();

        String selectQuery =  "select * from UserInstituteDetails group By InstituteId";
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);
        int rowCount=cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                Map = new HashMap<>();
                Map.put("InstituteId", cursor.getString(1));
                Map.put("institutename", cursor.getString(2));
                Map.put("instituteLogo", cursor.getString(3));
                Map.put("RoleName", cursor.getString(4));
                Map.put("ChildId", cursor.getString(6));
                Map.put("UserID",  cursor.getString(11));
                arrMap.add(Map);
            } while (cursor.moveToNext());
        }

        commonCode.writeToFile("DBHelperTimeTableDetails"," select * from UserInstituteDetails group By InstituteId : "+arrMap);
        return arrMap;
    }

    /**
     * Every role row at the institute ordered by RoleName, which is exposed under the key
     * RollName.
     */
    public ArrayList<HashMap<String, String>> getUserRollDetails(String name) {
        hashMap = new HashMap<>();
        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from UserInstituteDetails where InstituteId=? ORDER BY RoleName";
            Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(name)});
            int rowCount = cursor.getCount();

            if (cursor.moveToFirst()) {
                do {
                    hashMap = new HashMap<>();
                    hashMap.put("InstituteId", cursor.getString(1));
                    hashMap.put("InstituteName", cursor.getString(2));
                    hashMap.put("RollName", cursor.getString(4));
                    hashMap.put("EmployeePhoto", cursor.getString(5));
                    hashMap.put("ChildId", cursor.getString(6));
                    hashMap.put("ChildName", cursor.getString(7));
                    hashMap.put("ChildPhoto", cursor.getString(8));
                    String InstituteId=cursor.getString(9);
                    hashMap.put("StudentName", cursor.getString(9));
                    hashMap.put("StudentPhoto", cursor.getString(10));
                    hashMap.put("UserID", cursor.getString(11));
                    arrMap.add(hashMap);
                } while (cursor.moveToNext());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrMap;
    }
    /**
     * Looks up the row for one role at the institute; getUserDetails keeps the last of several
     * matches.
     */
    public HashMap<String, String> getUserDetailsByRoleAndInstituteId(String name,String UserRole) {
        String selectQuery = "select * from UserInstituteDetails where InstituteId=? and RoleName=?";
        return getUserDetails(selectQuery, name, UserRole);
    }

    /** The same for the Parent row that names the child at the institute: a parent acting for the child. */
    public HashMap<String, String> getUserDetailsByChildAndInstituteId(String name, String ChildId) {
        // Passes ChildId in the slot that getUserDetailsByRoleAndInstituteId fills with the role
        // name.
        return getUserDetails("select * from UserInstituteDetails where InstituteId=? and ChildId=?", name, ChildId);
    }

    /**
     * Runs the given query with two placeholders and copies positions 1 to 14 of the last returned
     * row. Returns an empty map when nothing matches or the query throws. Both callers pass the
     * institute as the first argument.
     */
    private HashMap<String, String> getUserDetails(String selectQuery, String name, String UserRole) {
        hashMap = new HashMap<>();
  try {
            Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(UserRole)});
            int rowCount = cursor.getCount();

            if (cursor.moveToFirst()) {
                do {
                    hashMap = new HashMap<>();
                    hashMap.put("InstituteId", cursor.getString(1));
                    hashMap.put("InstituteName", cursor.getString(2));
                    hashMap.put("instituteLogo", cursor.getString(3));
                    hashMap.put("RollName", cursor.getString(4));
                    hashMap.put("EmployeePhoto", cursor.getString(5));
                    hashMap.put("ChildId", cursor.getString(6));
                    hashMap.put("ChildName", cursor.getString(7));
                    hashMap.put("ChildPhoto", cursor.getString(8));
                    hashMap.put("StudentName", cursor.getString(9));
                    hashMap.put("StudentPhoto", cursor.getString(10));
                    hashMap.put("UserID", cursor.getString(11));
                    hashMap.put("AccessProductID", cursor.getString(12));
                    hashMap.put("AccessSubscriptionID", cursor.getString(13));
                    hashMap.put("AccessExpiryDate", cursor.getString(14));

                } while (cursor.moveToNext());
            }
  }catch (Exception e)
  {
      e.printStackTrace();
  }
        return hashMap;
    }

    /**
     * Same deletion as clearInstituteDetails, but without catching errors.
     */
    public void deleteAllROlesANdInstitute(String UserID) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("UserInstituteDetails", "UserID = ?", new String[]{UserID});
    }

    /**
     * EntityID is not this table's key, so several drafts may match; the map holds the last one,
     * or is empty when none matches.
     */
    public HashMap<String, String> getTeacherPendingNotificationDetailsByID(String EntityID) {

        hashMap = new HashMap<>();
        try {
            String selectQuery = "select * from TeacherPendingNotificationDetails where EntityID=?";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{EntityID});
            cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    hashMap = new HashMap<String, String>();
                    hashMap.put("NotificationEntityID", cursor.getString(0));
                    hashMap.put("EntityID", cursor.getString(1));
                    hashMap.put("ClassCourseId", cursor.getString(2));

                    hashMap.put("Messege", cursor.getString(3));

                    hashMap.put("MediaNames", cursor.getString(4));
                    hashMap.put("UserId", cursor.getString(5));
                    hashMap.put("Picturnames", cursor.getString(6));

                    hashMap.put("ClassName", cursor.getString(7));
                    hashMap.put("title", cursor.getString(8));

                    hashMap.put("SelectedFiles", cursor.getString(9));
                    hashMap.put("isAcknowledgeble", cursor.getString(10));

                    hashMap.put("ScopeType", cursor.getString(11));
                    hashMap.put("ScopeValue", cursor.getString(12));

                    hashMap.put("CaptureStatus", cursor.getString(13));

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hashMap;
    }

    public void DeleteSubmittedNotification(String strEntityId, String strUserid, String strEventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes the user's drafts for that entity, whatever their NotificationEntityID.
        long rownum = db.delete("TeacherPendingNotificationDetails", "UserId = ? AND  EntityID = ? ", new String[]{strUserid, strEntityId});


    }

    /**
     * Two-mode read like getNotificationGallery. In the per-id mode AlertModule_Type is matched as
     * in the other notification readers.
     */
    public ArrayList<HashMap<String, String>> getNotificationForAnnouncements_Discussion(String strUserid, String AlertModule_Type, String circularIDfortoday, ArrayList<String> todayarr, String circulartodaycheck) {
        arrMap = new ArrayList<>();
        String selectQuery5 = "select * from Notification ";
        ArrayList<String> userArgs = new ArrayList<>();
        if (!strUserid.equals("")) {
            selectQuery5 = selectQuery5 + "where  UserId=?";
            userArgs.add(strUserid);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            if (todayarr.size() <= 0) {
                if (!AlertModule_Type.equals("")) {
                    // The value of AlertModule_Type is not bound in this mode. Any non-empty value
                    // applies the fixed list Assignment, GeneralDiscussion, Circular and
                    // Discussions, and an empty one returns every event type.
                    selectQuery5 = selectQuery5 + " and NotificationEvent IN ('Assignment','GeneralDiscussion','Circular','Discussions')";
                }
                selectQuery5 = selectQuery5 + " ORDER BY DatePosted  DESC";
                Cursor cursor = db.rawQuery(selectQuery5, userArgs.toArray(new String[0]));
                int count = cursor.getCount();
                noticount = count;
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ListNotificationId", cursor.getString(1));
                        map.put("CurrentYear", cursor.getString(2));

                        map.put("PublisherDossierId", cursor.getString(3));
                        map.put("UserId", cursor.getString(4));

                        map.put("NotificationEvent", cursor.getString(5));
                        map.put("InstituteId", cursor.getString(6));

                        map.put("DatePosted", cursor.getString(7));
                        map.put("TimeToLive", cursor.getString(8));

                        map.put("EventStartDate", cursor.getString(9));
                        map.put("EventEndDate", cursor.getString(10));


                        map.put("Saved_Date", cursor.getString(11));
                        map.put("IsImportant", cursor.getString(12));

                        map.put("AlertModule_Type", cursor.getString(13));
                        map.put("Importance", cursor.getString(14));


                        map.put("LinkUrl", cursor.getString(15));
                        map.put("LinkUrlPostParameters", cursor.getString(16));

                        map.put("NotificationTextShortDesc", cursor.getString(17));
                        map.put("NotificationTextLongDesc", cursor.getString(18));

                        map.put("Status", cursor.getString(19));
                        map.put("NotificationScope", cursor.getString(20));

                        map.put("ApproveId", cursor.getString(21));
                        map.put("ApprovedDate", cursor.getString(22));

                        map.put("Param1", cursor.getString(23));
                        map.put("Param2", cursor.getString(24));
                        map.put("Param3", cursor.getString(25));
                        map.put("Param4", cursor.getString(26));
                        map.put("Param5", cursor.getString(27));
                        map.put("Param6", cursor.getString(28));
                        map.put("Likes", cursor.getString(29));
                        map.put("Dislikes", cursor.getString(30));
                        map.put("Processed", cursor.getString(31));
                        map.put("Offensive", cursor.getString(32));
                        map.put("NotificationScopeDetails", cursor.getString(33));
                        map.put("Param7", cursor.getString(34));
                        map.put("ApprovePostScope", cursor.getString(35));
                        map.put("ApproveScopeDesc", cursor.getString(36));


                        map.put("SubstitutionParams", cursor.getString(37));
                        map.put("PublisherNameNew", cursor.getString(38));
                        map.put("TotalRecords", cursor.getString(39));

                        map.put("LastPollTime", cursor.getString(40));
                        map.put("IsAcknowledgeble", cursor.getString(41));
                        map.put("TargetUserId", cursor.getString(42));

                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            } else {

                for (int amap = 0; amap < todayarr.size(); amap++) {
                    String s = todayarr.get(amap);
                    String selectquery2 = "";
                    ArrayList<String> queryArgs = new ArrayList<>(userArgs);

                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            selectquery2 = selectQuery5 + " and AlertModule_Type=? and ListNotificationId=?";
                            queryArgs.add(AlertModule_Type);
                            queryArgs.add(s);
                        }
                    } else {
                        if (AlertModule_Type.equals("")) {
                            String s1 = "Notification_" + s;
                            selectquery2 = selectQuery5 + " and ListNotificationId=?";
                            queryArgs.add(s1);
                        }

                    }
                    selectquery2 = selectquery2 + " ORDER BY DatePosted  DESC";

                    Cursor cursor = db.rawQuery(selectquery2, queryArgs.toArray(new String[0]));
                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<>();
                            map.put("ListNotificationId", cursor.getString(1));
                            map.put("CurrentYear", cursor.getString(2));

                            map.put("PublisherDossierId", cursor.getString(3));
                            map.put("UserId", cursor.getString(4));

                            map.put("NotificationEvent", cursor.getString(5));
                            map.put("InstituteId", cursor.getString(6));

                            map.put("DatePosted", cursor.getString(7));
                            map.put("TimeToLive", cursor.getString(8));

                            map.put("EventStartDate", cursor.getString(9));
                            map.put("EventEndDate", cursor.getString(10));


                            map.put("Saved_Date", cursor.getString(11));
                            map.put("IsImportant", cursor.getString(12));

                            map.put("AlertModule_Type", cursor.getString(13));
                            map.put("Importance", cursor.getString(14));


                            map.put("LinkUrl", cursor.getString(15));
                            map.put("LinkUrlPostParameters", cursor.getString(16));

                            map.put("NotificationTextShortDesc", cursor.getString(17));
                            map.put("NotificationTextLongDesc", cursor.getString(18));

                            map.put("Status", cursor.getString(19));
                            map.put("NotificationScope", cursor.getString(20));

                            map.put("ApproveId", cursor.getString(21));
                            map.put("ApprovedDate", cursor.getString(22));

                            map.put("Param1", cursor.getString(23));
                            map.put("Param2", cursor.getString(24));
                            map.put("Param3", cursor.getString(25));
                            map.put("Param4", cursor.getString(26));
                            map.put("Param5", cursor.getString(27));
                            map.put("Param6", cursor.getString(28));
                            map.put("Likes", cursor.getString(29));
                            map.put("Dislikes", cursor.getString(30));
                            map.put("Processed", cursor.getString(31));
                            map.put("Offensive", cursor.getString(32));
                            map.put("NotificationScopeDetails", cursor.getString(33));
                            map.put("Param7", cursor.getString(34));
                            map.put("ApprovePostScope", cursor.getString(35));
                            map.put("ApproveScopeDesc", cursor.getString(36));

                            map.put("SubstitutionParams", cursor.getString(37));
                            map.put("PublisherNameNew", cursor.getString(38));
                            map.put("TotalRecords", cursor.getString(39));

                            map.put("LastPollTime", cursor.getString(40));
                            map.put("IsAcknowledgeble", cursor.getString(41));
                            map.put("TargetUserId", cursor.getString(42));

                            arrMap.add(map);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrMap;
    }

    /**
     * The value All, compared exactly, returns every suggestion of the user; any other value
     * filters on SuggestionType. suggestionType must not be null.
     */
    public ArrayList<HashMap<String, String>> getSuggesstion(String UserId,String suggestionType) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "";
            String[] selectionArgs;
            if(suggestionType.equals("All")){
                 selectQuery = "select * from Suggestion where UserId=?";
                 selectionArgs = new String[]{UserId};
            }
            else {
                selectQuery = "select * from Suggestion where UserId=? and SuggestionType=?";
                selectionArgs = new String[]{UserId, suggestionType};
            }
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, selectionArgs);
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("UserId", cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        map.put("SuggestionId", cursor.getString(2));
                        map.put("SuggestionType", cursor.getString(3));
                        map.put("Suggestion", cursor.getString(4));
                        map.put("Response", cursor.getString(5));
                        map.put("SuggestedBy", cursor.getString(6));
                        map.put("SuggestedOn", cursor.getString(7));
                        map.put("RespondedBy", cursor.getString(8));
                        map.put("RespondedOn", cursor.getString(9));
                        map.put("Attachments", cursor.getString(10));
                        map.put("SuggestedByPhotoUrl", cursor.getString(11));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails",ex.getMessage().toString());
        }
        return arrMap;
    }

    // Empties every table except the ones holding data still pending upload.
    public void DeleteOldUserData() {

        // Reads table names from sqlite_master and runs DELETE FROM on each, so rows go while the
        // tables stay. The kept names are compared exactly as written in the CREATE statements.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c;
        String name;

        try {
            c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            c.getCount();
            if (c.moveToFirst()) {
                // Each DELETE has its own try, so one failing table does not stop the loop from
                // reaching the next.
                while (!c.isAfterLast()) {
                    try {
                        name = c.getString(c.getColumnIndex("name"));
                        if (!name.equals("Pending_Batctjobs")) {

                            if (!name.equals("Teacher_Attendance_status")) {

                                if (!name.equals("TeacherPendingAssignmentdetails")) {
                                    if (!name.equals("TeacherPendingNotificationDetails")) {

                                        if (!name.equals("AttendancePlan")) {
                                            db.execSQL("DELETE FROM " + name);
                                        }

                                    }

                                }
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Modules for a user, institute and Catagory, ordered by sequence. sequence has INTEGER
     * affinity from int(4), so 10 follows 9 numerically.
     */
    public ArrayList<HashMap<String, String>> getMyModulesByUserRoleAndInstituteId(String UserId, String InstituteId, String Catagory) {
        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from MyModules where UserId=? and InstituteId=? and Catagory=? ORDER BY sequence";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId, Catagory});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ModuleId", cursor.getString(0));
                        map.put("ModuleName", cursor.getString(1));
                        map.put("InstituteId", cursor.getString(2));
                        map.put("Catagory", cursor.getString(3));
                        map.put("Role", cursor.getString(4));
                        map.put("Params1", cursor.getString(5));
                        map.put("Params2", cursor.getString(6));
                        map.put("Accessible", cursor.getString(7));
                        map.put("UserId", cursor.getString(8));
                        map.put("sequence", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyModules..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * The four conditions include the table's whole key (ModuleId, Catagory, InstituteId), so at
     * most one row changes. Returns the count of rows updated, or -1 on error.
     */
    public long UpdateMyModules(ContentValues cv) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.update("MyModules", cv, "InstituteId = ? and ModuleId = ? and Catagory = ? and Role = ?", new String[]{cv.getAsString("InstituteId"), cv.getAsString("ModuleId"), cv.getAsString("Catagory")
                    , cv.getAsString("Role")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Counts rows whose Accessible holds exactly the text Y.
     */
    public int getMyModulesCountByUserRoleAndInstituteId(String UserId, String InstituteId, String Catagory) {

        int Count = 0;
        try {
            String selectQuery = "select * from MyModules where UserId=? and InstituteId=? and Catagory=? and Accessible='Y'";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId, Catagory});
            Count = cursor.getCount();


        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyModules..." + ex.getMessage().toString());

        }
        return Count;
    }

    // Returns 1 when module 113 (service provider) is accessible, otherwise 0.
    public int checkServiceProviderEnableOrDesable(String UserId, String InstituteId, String Catagory) {
        int i = 0;
        try {
            // The key covers ModuleId, Catagory and InstituteId, so at most one row matches;
            // Accessible is at position 7.
            String selectQuery = "select * from MyModules where UserId=? and InstituteId=? and Catagory=? and ModuleId='113'";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId, Catagory});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if(cursor.getString(7).equals("Y"))
                {
                    i=1;
                }
            }

        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...checkServiceProviderEnableOrDesable..." + ex.getMessage().toString());
        }
        return i;
    }


    public void UpdateTeacher(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // The TeacherId condition is bound from the ResourceId entry of contentvalue, while
            // CourseUnitSubjectId and InstituteId come from entries of their own names.
            db.update("Course_Resource_Data", contentvalue
                    , "TeacherId = ? and CourseUnitSubjectId= ? and InstituteId= ? "
                    , new String[]{contentvalue.getAsString("ResourceId")
                            , contentvalue.getAsString("CourseUnitSubjectId")
                            , contentvalue.getAsString("InstituteId")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void UpdateAuthority(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.update("Authority_Resource_Data", contentvalue
                    , "UserId = ? and InstituteId= ? "
                    , new String[]{contentvalue.getAsString("UserId")
                            , contentvalue.getAsString("InstituteId")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * One row per teacher for the user and institute, ordered by TeacherName; the subject fields
     * are those of one of the teacher's rows. GetMyTeacherDisplaySubjectFromDB lists all of them.
     */
    public ArrayList<HashMap<String, String>> GetMyCourseResourcesFromDB(String InstituteId, String UserId) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from Course_Resource_Data where UserId=? and InstituteId=? GROUP BY  TeacherId ORDER BY TeacherName";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{UserId, InstituteId});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("UserId", cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        map.put("TeacherId", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("TeacherName", cursor.getString(4));
                        map.put("CourseUnitId", cursor.getString(5));
                        map.put("CourseClassId", cursor.getString(6));
                        map.put("SubjectName", cursor.getString(7));
                        map.put("TeacherPhoto", cursor.getString(8));
                        map.put("MobileNo", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyTeachers..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * All subject rows of a teacher across every user and institute, ordered by SubjectName.
     */
    public ArrayList<HashMap<String, String>> GetMyTeacherDisplaySubjectFromDB(String TeacherId) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from Course_Resource_Data where TeacherId=? ORDER BY SubjectName";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{TeacherId});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("UserId", cursor.getString(0));
                        map.put("InstituteId", cursor.getString(1));
                        map.put("TeacherId", cursor.getString(2));
                        map.put("CourseUnitSubjectId", cursor.getString(3));
                        map.put("TeacherName", cursor.getString(4));
                        map.put("CourseUnitId", cursor.getString(5));
                        map.put("CourseClassId", cursor.getString(6));
                        map.put("SubjectName", cursor.getString(7));
                        map.put("TeacherPhoto", cursor.getString(8));
                        map.put("MobileNo", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyTeachers..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * The three key values are fetched with getAsString(...).toString(), so a missing key raises
     * NullPointerException, the catch prints it, and nothing is updated.
     */
    public void UpdateAssismentDetail(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.update("Assisment_Details_Data", contentvalue
                    , "CourseClassId = ? and ExamID=? and CourseClassSubjectId=?"
                    , new String[]{contentvalue.getAsString("CourseClassId").toString()
                            , contentvalue.getAsString("ExamID").toString(),
                            contentvalue.getAsString("CourseClassSubjectId").toString()});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Scores of a class for one subject, matched on CourseUnitSubjectId, positions 0 to 9 in
     * column order.
     */
    public ArrayList<HashMap<String, String>> GetMyCourseAssismentFromDB(String courseClassId, String strCourseUnitSubjectId) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from Assisment_Details_Data where CourseClassId=? " +
                    " and CourseUnitSubjectId=?";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{courseClassId, strCourseUnitSubjectId});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("StudentId", cursor.getString(0));
                        map.put("ExamShortName", cursor.getString(1));
                        map.put("QuantitativeScore", cursor.getString(2));
                        map.put("ExamDate", cursor.getString(3));
                        map.put("CourseUnitSubjectId", cursor.getString(4));
                        map.put("ExamID", cursor.getString(5));
                        map.put("CourseClassSubjectId", cursor.getString(6));
                        map.put("QuantitativeHighestLevel", cursor.getString(7));
                        map.put("QuantitativePassLevel", cursor.getString(8));
                        map.put("CourseClassId", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MySubject..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * Employees under one supervisor, matched on SupervsiorID. Each map also gets a Status entry
     * fixed at NO.
     */
    public ArrayList<HashMap<String, String>> GetMyCourseAuthority(String strSupervsiorID, String strUserId) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from Authority_Resource_Data where SupervsiorID=?";
            SQLiteDatabase db0 = this.getWritableDatabase();
            Cursor cursor = db0.rawQuery(selectQuery, new String[]{strSupervsiorID});
            cursor.getCount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("EmployeeName", cursor.getString(0));
                        map.put("UserId", cursor.getString(1));
                        map.put("EmployeeDisplayName", cursor.getString(2));
                        map.put("Photo", cursor.getString(3));
                        map.put("BloodGroup", cursor.getString(4));
                        map.put("EmployeeId", cursor.getString(5));
                        map.put("designation", cursor.getString(6));
                        map.put("MobileNo", cursor.getString(7));
                        map.put("Email", cursor.getString(8));
                        map.put("SupervsiorID", cursor.getString(9));
                        map.put("Status", "NO");
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", "...MyAuthority..." + ex.getMessage().toString());
        }
        return arrMap;
    }

    public void UpdateProvider(ContentValues contentvalue) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Matches the three key parts ProviderId, TargetObjectId and Date from contentvalue.
            db.update("ServiceProviderDetails", contentvalue
                    , "ProviderId = ? and TargetObjectId= ? and Date= ?"
                    , new String[]{contentvalue.getAsString("ProviderId"),
                            contentvalue.getAsString("TargetObjectId"),
                            contentvalue.getAsString("Date")});


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Provider artifacts for a user on one date, positions 0 to 24. Each map also gets
     * AlertModule_Type set to Artifact, a key the Notification readers produce too.
     */
    public  ArrayList<HashMap<String, String>> getProviderNotification(String UserId,String strDate){

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from ServiceProviderDetails" + " where UserId=? and " + "Date" + "=? ";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(UserId), String.valueOf(strDate)});
            int count = cursor.getCount();
            if (count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ProviderId", cursor.getString(0));
                        map.put("UserId", cursor.getString(1));
                        map.put("ProviderType", cursor.getString(2));
                        map.put("Name", cursor.getString(3));
                        map.put("Address",cursor.getString(4));
                        map.put("CityId", cursor.getString(5));
                        map.put("AdminId", cursor.getString(6));
                        map.put("PinCode", cursor.getString(7));
                        map.put("StateId", cursor.getString(8));
                        map.put("EmailAddress", cursor.getString(9));
                        map.put("PhoneNumber", cursor.getString(10));
                        map.put("EmailPassword", cursor.getString(11));
                        map.put("SMTPHost", cursor.getString(12));
                        map.put("SMTPPort", cursor.getString(13));
                        map.put("Latitude", cursor.getString(14));
                        map.put("Longitude", cursor.getString(15));
                        map.put("ProviderIdDec", cursor.getString(16));
                        map.put("ProviderSerialNumber", cursor.getString(17));
                        map.put("ProviderId1", cursor.getString(18));
                        map.put("TargetObject", cursor.getString(19));
                        map.put("TargetObjectId",cursor.getString(20));
                        map.put("ArtifactType", cursor.getString(21));
                        map.put("ArtifactName",cursor.getString(22));
                        map.put("ArtifcactURL", cursor.getString(23));
                        map.put("AlertModule_Type","Artifact");
                        map.put("Date",cursor.getString(24));

                        arrMap.add(map);


                    } while (cursor.moveToNext());
                }
            }
        } catch (final Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    public  void servicesUpdate(ContentValues dbvalues)
     {
         try {
             SQLiteDatabase db = this.getWritableDatabase();
             db.update("ProviderServicesOfferingDetails", dbvalues, "ProviderId = ? and OfferingId = ?",
                     new String[]{dbvalues.getAsString("ProviderId"), dbvalues.getAsString("OfferingId")});

         } catch (Exception ex) {
             ex.printStackTrace();
         }




     }

    /**
     * IsPlan true lists one row per ServiceName of the provider whose id is passed as UserId.
     * IsPlan false with a Serviceid lists that service's offerings from every provider; with a
     * null Serviceid it lists all offerings of the provider. IsPlan must not be null, since it is
     * unboxed.
     */
    public ArrayList<HashMap<String, String>> GetMyProviderServicesOffers(String UserId,String Serviceid,Boolean IsPlan) {
        arrMap = new ArrayList<>();
        String selectQuery= "";
        String[] selectionArgs;
        if(!IsPlan) {
            if (Serviceid != null) {
                selectQuery = "select * from ProviderServicesOfferingDetails where ServiceId=? ";
                selectionArgs = new String[]{Serviceid};
            } else {
                selectQuery = "select * from ProviderServicesOfferingDetails where ProviderId=?";
                selectionArgs = new String[]{String.valueOf(UserId)};
            }
        }
        else
        {
            selectQuery = "select * from ProviderServicesOfferingDetails where ProviderId=? Group By ServiceName";
            selectionArgs = new String[]{String.valueOf(UserId)};
        }

        try {
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, selectionArgs);
            int count = cursor.getCount();
            if (count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ProviderId",cursor.getString(0));
                        map.put("OfferingId",cursor.getString(1));
                        map.put("Capacity",cursor.getString(2));
                        map.put("DaysOffered",cursor.getString(3));
                        map.put("EndDate",cursor.getString(4));
                        map.put("StartDate",cursor.getString(5));
                        map.put("EndTime",cursor.getString(6));
                        map.put("StartTime",cursor.getString(7));
                        map.put("OfferDescription",cursor.getString(8));
                        map.put("Price",cursor.getString(9));
                        map.put("ServiceId",cursor.getString(10));
                        map.put("Subscriptions",cursor.getString(11));
                        map.put("ProviderName",cursor.getString(12));
                        map.put("Address",cursor.getString(13));
                        map.put("EmailAddress",cursor.getString(14));
                        map.put("PhoneNumber",cursor.getString(15));
                        map.put("ServiceName",cursor.getString(16));
                        map.put("ServiceCategory",cursor.getString(17));
                        map.put("ArtifcactURL",cursor.getString(18));
                        map.put("State",cursor.getString(19));
                        map.put("LocationName",cursor.getString(20));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrMap;
    }
    public void getUpdateService(ContentValues dbValues) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Updates the ServiceSubCategory row whose key is the ServiceId in dbValues.
            db.update("ServiceSubCategory", dbValues, "ServiceId = ?", new String[]{dbValues.getAsString("ServiceId")});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Services in one category, matched on position 1, ServiceCategory.
     */
    public ArrayList<HashMap<String, String>> getServiceCategoryWiseData(String s) {

        arrMap = new ArrayList<>();
        try {

            String selectQuery = "select * from ServiceSubCategory where ServiceCategory=?";
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(s)});
            int cnt=cursor.getCount();

            if (cnt>0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ServiceId",cursor.getString(0));
                        map.put("ServiceCategory",cursor.getString(1));
                        map.put("ServiceSubcategory",cursor.getString(2));
                        map.put("ServiceName",cursor.getString(3));
                        map.put("BannerUrl",cursor.getString(4));
                        map.put("CourseId",cursor.getString(5));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrMap;
    }

    //get all course data
    public ArrayList<HashMap<String, String>> getAllCourse(String strUserid)
    {
        // Courses stored for the user; only the id and name are returned.
        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from InstituteCourse where UserId=?";
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(strUserid)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("CourseId", cursor.getString(0));
                    map.put("CourseName", cursor.getString(1));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        } catch (final Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    //-----------------------------------------select board and university data----------------------------------------
    public ArrayList<HashMap<String, String>> getBoardUniversity(String strType) {

        // An empty strType returns every board and university; otherwise only rows whose type
        // equals it. The keys id and name hold boardId and boardName.
        arrMap = new ArrayList<>();
        try {
            String selectQuery;
            String[] selectionArgs;
            if (strType.equals("")){
                 selectQuery = "select * from Board_University";
                 selectionArgs = null;
            }
            else {

                selectQuery = "select * from Board_University where type=?";
                selectionArgs = new String[]{strType};
            }
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, selectionArgs);
            int cnt=cursor.getCount();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("id", cursor.getString(0));
                        map.put("name", cursor.getString(1));
                        map.put("type", cursor.getString(2));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
        } catch (final Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    public  void UpdateWishList(ContentValues dbValue)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches by OfferingId, the table's whole key.
            db.update("MyAllWishList",dbValue,"OfferingId = ?",new String[]{dbValue.getAsString("OfferingId")});

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Wish-list entries stored for one Student_DossierId, positions 0 to 9 in column order.
     */
    public ArrayList<HashMap<String, String>> GetMyWishListData(String DossierId)
    {
        arrMap = new ArrayList<>();
        try
        {
            String selectQuery="select * from MyAllWishList where Student_DossierId=?";
            SQLiteDatabase db =this.getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(DossierId)});
            int cnt=cursor.getCount();
            if (cnt>0)
            {
                if (cursor.moveToFirst())

                {
                    do {

                        map=new HashMap<>();
                        map.put("Student_DossierId",cursor.getString(0));
                        map.put("Name",cursor.getString(1));
                        map.put("PhoneNumber",cursor.getString(2));
                        map.put("OfferingId",cursor.getString(3));
                        map.put("ServiceId",cursor.getString(4));
                        map.put("OfferDescription",cursor.getString(5));
                        map.put("DaysOffered",cursor.getString(6));
                        map.put("StartDate",cursor.getString(7));
                        map.put("StartTime",cursor.getString(8));
                        map.put("Price",cursor.getString(9));
                        arrMap.add(map);
                    }while (cursor.moveToNext());
                }

            }

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return arrMap;
    }
public void UpdateBoardUniversity(ContentValues dbValue)
{
    try
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches by boardId, the table's key.
        db.update("Board_University",dbValue,"boardId = ?",new String[]{dbValue.getAsString("boardId")});
    }catch (Exception e)
    {
        e.printStackTrace();
    }
}

    public void UpdateInstituteCourse(ContentValues dbvalues)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches by CourseId, the table's key.
            db.update("InstituteCourse",dbvalues,"CourseId = ?",new String[]{dbvalues.getAsString("CourseId")});
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public  void updateTodaysStudentDetails(ContentValues dbvalue)
    {
        try
            {
                SQLiteDatabase db = this.getWritableDatabase();
                // Date is the key, so at most one row changes.
                db.update("TodaysStudentDetails", dbvalue, "Date =?", new String[]{dbvalue.getAsString("Date")});


            } catch (Exception e)
        {
            e.printStackTrace();
        }

}
    public  void updateGetAppSubscriptionInfo(ContentValues dbvalue)
    {
        try
            {
                SQLiteDatabase db = this.getWritableDatabase();
                // Matches by AppsubscriptionsetupId, the table's key.
                db.update("GetAppSubscriptionInfo", dbvalue, "AppsubscriptionsetupId = ?", new String[]{dbvalue.getAsString("AppsubscriptionsetupId")});


            } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Date is the key, so at most one row comes back for DueDate.
     */
    public ArrayList<HashMap<String, String>> getTodaysStudentDetails(String DueDate) {

        arrMap = new ArrayList<>();
        try {

            String selectQuery="select * from TodaysStudentDetails WHERE Date=?";
            SQLiteDatabase db=this.getWritableDatabase();
                Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(DueDate)});
                int cnt = cursor.getCount();
                if (cnt>0) {
                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<>();
                            map.put("TodaysData", cursor.getString(0));
                            map.put("Date", cursor.getString(1));
                            map.put("UserId", cursor.getString(2));
                            map.put("InstituteId", cursor.getString(3));
                            arrMap.add(map);

                        } while (cursor.moveToNext());
                    }
                }
            }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return arrMap;

    }
    /**
     * Every stored subscription row, for all users.
     */
    public ArrayList<HashMap<String, String>>  GetAppSubscriptionInfoDetails() {

        arrMap = new ArrayList<>();
        try {

            String selectQuery = "select * from GetAppSubscriptionInfo";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            int cnt = cursor.getCount();
            if (cnt > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("AppsubscriptionsetupId", cursor.getString(0));
                        map.put("SubscriptionStatus", cursor.getString(1));
                        map.put("ModuleId", cursor.getString(2));
                        map.put("ModuleName", cursor.getString(3));
                        map.put("SubscriptionStartDate", cursor.getString(4));
                        map.put("SubscriptionEndDate", cursor.getString(5));
                        map.put("UserId", cursor.getString(6));
                        map.put("EmailId", cursor.getString(7));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrMap;

    }
    public  void UpdateAssignmentDetails(ContentValues dbvalues)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches by AssignmentID, the table's key.
            db.update("studentAssignmentDetails", dbvalues, "AssignmentID =?", new String[]{dbvalues.getAsString("AssignmentID")});
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
public  void GenrateservicesUpdate(ContentValues dbvalues)
{
    SQLiteDatabase db = this.getWritableDatabase();
    try {
        // Matches all three key parts of the coupon.
        db.update("GenrateCouponsPorovider", dbvalues, "ProviderId =? and CouponId=? and TemplateId=?", new String[]{dbvalues.getAsString("ProviderId"), dbvalues.getAsString("CouponId"), dbvalues.getAsString("TemplateId")});

    }catch (Exception ex)
    {
        ex.printStackTrace();
    }


}
    /**
     * Every generated coupon of all providers, positions 0 to 9 in column order.
     */
    public ArrayList<HashMap<String, String>> GetMyCouponsForProvider()
     {
         arrMap=new ArrayList<>();
        try
        {
            String selectQuery ="select * from GenrateCouponsPorovider";
            SQLiteDatabase db =this.getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,null);
            int cnt=cursor.getCount();
            if (cnt>0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ProviderName", cursor.getString(0));
                        map.put("ProviderId", cursor.getString(1));
                        map.put("TemplateName", cursor.getString(2));
                        map.put("TemplateId", cursor.getString(3));
                        map.put("BatchName", cursor.getString(4));
                        map.put("BatchId", cursor.getString(5));
                        map.put("CouponId", cursor.getString(6));
                        map.put("CouponMessage", cursor.getString(7));
                        map.put("GeneratedDate", cursor.getString(8));
                        map.put("ExpireOn", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());

                }

            }


        }catch (Exception ex)

        {
            ex.printStackTrace();
        }
         return arrMap;
    }
    public  void AutoGenrateservicesUpdate(ContentValues dbvalues)
     {
         SQLiteDatabase db = this.getWritableDatabase();
         try {
             // Matches the template by ProviderId and TemplateId, the table's key.
             db.update("AutoGenrateCoupon", dbvalues, "ProviderId =? and  TemplateId=?", new String[]{dbvalues.getAsString("ProviderId"),
                     dbvalues.getAsString("TemplateId")});

         }catch (Exception ex)
         {
             ex.printStackTrace();
         }
     }
     /**
      * Every coupon template stored, for all providers.
      */
     public ArrayList<HashMap<String, String>> GetMyCouponsForProviderDeals()
     {
         arrMap=new ArrayList<>();
         try
         {
             String selectQuery="select * from AutoGenrateCoupon";
             SQLiteDatabase db=this.getWritableDatabase();
             Cursor cursor=db.rawQuery(selectQuery,null);
             int cnt=cursor.getCount();
             if (cnt>0)
             {
                 if (cursor.moveToFirst())
                 {
                     do {
                         map = new HashMap<>();
                         map.put("ProviderName", cursor.getString(0));
                         map.put("ProviderId", cursor.getString(1));
                         map.put("TemplateName", cursor.getString(2));
                         map.put("TemplateId", cursor.getString(3));
                         map.put("CouponIdPattern", cursor.getString(4));
                         map.put("Discount", cursor.getString(5));
                         map.put("MinPurchase", cursor.getString(6));
                         map.put("CouponMessage", cursor.getString(7));
                         map.put("NumCouponsGenerated", cursor.getString(8));
                         map.put("CouponsUsed", cursor.getString(9));
                         map.put("ChargePerCoupon", cursor.getString(10));
                         map.put("DaysValid", cursor.getString(11));
                         map.put("LastSerNum", cursor.getString(12));
                         map.put("AllowAutoGenrate", cursor.getString(13));
                         arrMap.add(map);
                     }
                     while (cursor.moveToNext());
                 }
             }

         }catch (Exception ex) {
             ex.printStackTrace();
         }
         return arrMap;
     }

    /**
     * Deletes only when Status is exactly Redem, removing every row with that CouponId whatever
     * its provider or template, and returns true. Any other status returns false without touching
     * the table. Returns the empty string if the delete throws. The database handle is closed
     * after either case.
     */
    public String deleteCouponFragment(String DossierId,String CouponId,String Status) {
        String StudentInfo = "";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (Status.equals("Redem"))
            {
                // execSQL with a bind array keeps CouponId out of the SQL text.
                db.execSQL("delete from GenrateCouponsPorovider where CouponId=?", new Object[]{String.valueOf(CouponId)});

                StudentInfo = "true";
            }
            else
            {
                StudentInfo = "false";
            }
            db.close();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return StudentInfo;
    }


    /**
     * Matches the queued job by EntityID, its key, so the fields in dbvalues1 are written to at
     * most one job.
     */
    public  void UpdatePendingJobAttendacne (ContentValues dbvalues1) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.update("Pending_Batctjobs", dbvalues1, "EntityID =?", new String[]{dbvalues1.getAsString("EntityID")});
        }
        catch (Exception ex)
        {
            commonCode.writeToFile("UpdatePendingAttendance","Does not update Pending attendance........."+ex.getMessage());
        }
    }

    public  void deleteStudentAttendanceReport(String UserId) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all of the user's monthly reports.
        db.delete("studentAttendanceReport", "UserId = ? ", new String[]{UserId});

    }

    public  void deleteStudentAttendanceReport_TermWise(String UserId) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all of the user's term-wise summaries; SQLite matches this table name to the one
        // created despite the difference in case.
        db.delete("studentAttendanceReport_TermWise", "UserId = ? ", new String[]{UserId});

    }

    public ArrayList<HashMap<String, String>> getteacherAttendancedata(String CourseClassifId, String InstituteId, String CourseClassBatchId)
    {
        String selectQuery ="";
        if (CourseClassBatchId!=null)
        {
            selectQuery = "select * from OfflineAttendance where InstituteId=? and CourseClassID=?";
        }
        else
        {
            selectQuery = "select * from OfflineAttendance where InstituteId=? and CourseClassID=?";
        }
        // Any query error is caught and logged, and the list returned is empty or holds the rows
        // read before the error.
        arrMap = new ArrayList<>();
        try {

            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(CourseClassifId)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("InstituteId",cursor.getString(1));
                    map.put("CourseClassID",cursor.getString(2));
                    map.put("CourseClassBatchId",cursor.getString(3));
                    map.put("StudentInfo",cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * The seven conditions cover StudentDetails' whole key plus InstituteId, CourseClassID and
     * ActivityType, so at most one row changes; all seven values come from db1.
     */
    public  void UpdateStudentDetails(ContentValues db1) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.update("StudentDetails", db1, "StudentID =? and InstituteId = ? and CourseClassID=? and StartTime=? and Date=? and ActivityType=? and CourseSubjectPlanActivityId=?",

                    new String[]{db1.getAsString("StudentID"), db1.getAsString("InstituteId"), db1.getAsString("CourseClassID"),
                             db1.getAsString("StartTime"), db1.getAsString("Date"), db1.getAsString("ActivityType"),db1.getAsString("CourseSubjectPlanActivityId")});

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }
    /**
     * Clears the roster of one class in StudentDetailsTimeTable.
     */
    public  void Deletestudentattendance(String InstituteId ,String CourseClassId){

        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("StudentDetailsTimeTable", "InstituteId = ? AND  CourseClassID = ? ", new String[]{InstituteId, CourseClassId});

    }

    /**
     * Every assignment row of the teacher at the institute, ungrouped, with the flag, class,
     * activity and subject fields.
     */
    public ArrayList<HashMap<String, String>> getSubjectOf_ClassTeacher_Flag(String strUserId, String strInstituteId) {

        String selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?";
        arrMap = new ArrayList<>();
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(strInstituteId), String.valueOf(strUserId)});
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<>();
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("ACTIVITYTYPE", cursor.getString(10));
                map.put("BATCH", cursor.getString(11));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));
                map.put("Examption", cursor.getString(18));
                map.put("SUBJECTTYPE", cursor.getString(17));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }

        return arrMap;

    }

    /**
     * EntityID is the key, so at most one row comes back, and the map is empty when none matches.
     * UserId is read from position 0 and EntityID from position 1.
     */
    public HashMap<String,String> GetFcmData(String EntityId)
    {
        hashMap = new HashMap<>();
        try
        {

            String selectQuery="select * from SendFcmPushNotification where EntityID=?";
            SQLiteDatabase db =this.getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(EntityId)});
            int cnt=cursor.getCount();
            if (cursor.moveToFirst())

            {
                do {

                    hashMap=new HashMap<>();
                    hashMap.put("EntityID",cursor.getString(1));
                    hashMap.put("UserId",cursor.getString(0));
                    hashMap.put("Comment",cursor.getString(2));
                    hashMap.put("NotificationId",cursor.getString(3));
                    hashMap.put("PersonName",cursor.getString(4));
                    hashMap.put("AlertModuleType", cursor.getString(5));
                }while (cursor.moveToNext());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return hashMap;
    }
}
