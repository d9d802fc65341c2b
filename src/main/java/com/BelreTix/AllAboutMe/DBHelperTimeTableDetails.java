package com.BelreTix.AllAboutMe;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper for the local SQLite database. The fields below hold the SQL statements that
 * create, alter and drop the tables used for timetable, attendance, assignment,
 * notification and subscription data.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {

	ArrayList<HashMap<String, String>> arrMap;
	HashMap<String, String> Map;
	HashMap<String, String> hashMap;
	HashMap<String, String> map;
	


	/**
	 * DEFAULT 'null' stores the four-letter text null, not SQL NULL. An omitted descriptionN
	 * column therefore reads back as the string "null", and an IS NULL test does not match it. The
	 * key is a TEXT id on an ordinary rowid table, so SQLite accepts a NULL id. Because NULLs
	 * count as distinct, it also accepts several of them.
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
	 * SQLite matches table names without regard to case, so this alters the table built by
	 * Create_Table_student_AssignmentDetails. That statement already declares TeacherName, so this
	 * ALTER succeeds only on a table without that column. Otherwise SQLite raises a duplicate
	 * column error. When it does run, existing rows get the text 'null' in the new column.
	 */
	String StudentAssignmentTableAlter = "Alter Table StudentAssignmentDetails Add "
			+ "`TeacherName`" + " TEXT DEFAULT 'null' " ;

	/**
	 * Create_Table_TeacherClassesAssignment_Details already declares DAYOFWEEK, so this ALTER runs
	 * only against a TeacherClassesAssignment table created without it. Otherwise it fails as a
	 * duplicate column.
	 */
	String TeacherClasss = "Alter Table TeacherClassesAssignment Add "
			+ "`DAYOFWEEK`" + " TEXT DEFAULT 'null' " ;
	int noticount=0;

	
	/**
	 * One row per AppsubscriptionsetupId, so several modules for one user need distinct setup ids.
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
	 * Keyed on EntityID, so a second notification for an entity already stored conflicts with the
	 * first row. Whether the insert fails or replaces that row depends on the conflict handling of
	 * the insert.
	 */
	String SendFcmPushNotification = "CREATE TABLE SendFcmPushNotification("
			+ "`UserId`"
			+ " TEXT," + "`EntityID`" + " TEXT," + "`Comment`"
			+ " TEXT," + "`NotificationId`" + " TEXT, "
			+ "`PersonName`" + " TEXT, " + "`AlertModuleType`"
			+ " TEXT," + "PRIMARY KEY(EntityID))";
	
	/**
	 * This holds the same columns as TimeTableDetails plus STARTTIME, but in a different order.
	 * Inserts that rely on column position rather than names cannot be shared between the two
	 * tables.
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
	 * Without IF EXISTS this throws when Assisment_Details_Data is absent. It must only run while
	 * that table still exists.
	 */
	String droptableAssessmentOld ="DROP TABLE Assisment_Details_Data;";
	
/**
 * The "'null" and "'" pieces join into the literal 'null', giving InstituteId the same default as
 * its neighbours. EntityType is NOT NULL with no default, so every insert must supply it. EntityID
 * is the key, so one pending job is kept per entity.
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
 * Unlike most tables here, ActualActivity and SyllabusCovered default to real SQL NULL rather than
 * the text 'null'. Rows are unique on the pair AttendanceEntityID and CourseUnitSubjectId, so one
 * attendance entity can be stored once per subject. Eight columns are NOT NULL without a default
 * and must all be given on insert.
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
 * DatePosted is declared datetime, which gives NUMERIC affinity. Its default text 'null' cannot
 * convert to a number, so it is stored as text. Rows are unique on MYListNotificationId, not
 * ListNotificationId.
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
 * Rows are unique on the four columns StudentID, CourseSubjectPlanActivityId, StartTime and Date.
 * A student thus has one row per activity, start time and date, and StartTime cannot be NULL.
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
 * Keyed on StudentID alone, so each student has exactly one row here, unlike StudentDetails.
 */
String Create_Table_StuddnetDetailsTimetable = "CREATE TABLE StudentDetailsTimeTable"
	+ " (`StudentID`" + " TEXT," 
	+ "`InstituteId`"
	+ "	TEXT DEFAULT 'null'," + "`CourseClassID`"
	+ "	TEXT DEFAULT 'null'," + "`CourseClassBatchId`"
	+ "	TEXT DEFAULT 'null',"+ "`StudentInfo`" + "	TEXT DEFAULT 'null',"
	+ "PRIMARY KEY(StudentID" + "))";

	/**
	 * One row per institute, student, class and optional subject. A student can hold several
	 * optional subjects in the same class.
	 */
	String Create_Table_StudentOptionalSubjects = "CREATE TABLE StudentOptionalSubjects"
			+ " (`InstituteId`" + "	TEXT ," + "`StudentID`" + "	TEXT,"
			+ "`CourseClassId`" + "	TEXT," + "`OptionalCourseClassSubjectId`"
			+ "	TEXT," + "`CourseClassBatchId`" + "	TEXT,"

			+ "PRIMARY KEY(InstituteId,StudentID" + ",CourseClassId"
			+ ",OptionalCourseClassSubjectId" + "))";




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
	 * Keyed on AssignmentEntityID rather than AssignmentID, and EntityType is NOT NULL with no
	 * default.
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
	 * SQLite takes the single-quoted 'CaptureStatus' in a column definition as a column name, so
	 * the column is named CaptureStatus. NotificationEntityID is NOT NULL and is the key, so each
	 * pending notification needs its own non-null id.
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
	 * The single-quoted names are read as column names. highestMarks defaults to SQL NULL, while
	 * the columns around it default to the text 'null'. A backquoted name written directly against
	 * its type, as in `TeacherName`TEXT, still parses as name followed by type.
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

	String Create_Table_TeacherClassesAssignment_Details = "CREATE TABLE TeacherClassesAssignment"
			+ " (`TempCLassID`" + " TEXT," + "`COURSECLASSID`"
			+ "	TEXT DEFAULT 'null'," + "`CLASS`"
			+ "	TEXT DEFAULT 'null'," + "`InstituteId`"
			+ "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," + "`SUBJECTTYPE`" + "	TEXT DEFAULT 'null',"
			+ "`DAYOFWEEK`" + "	TEXT DEFAULT 'null',"
			+ "PRIMARY KEY(TempCLassID))";
	

	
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


	String Create_table_DistanceLearningLessons = "CREATE TABLE evidya_courseunitsubjectlessons"
			+ " (`CourseUnitSubjectLessonId`" + " TEXT," + "`CourseUnitSubjectLessonShortName`"
			+ "	TEXT DEFAULT 'null'," + "`Description`" + "	TEXT DEFAULT 'null'," + "`CourseUnitSubjectId`"
			+ "	TEXT DEFAULT 'null'," + "`InstituteId`"
			+ "	TEXT DEFAULT 'null'," + "`UserId`"
			+ "	TEXT DEFAULT 'null'," +
			"PRIMARY KEY(CourseUnitSubjectLessonId))";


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
	 * One row per AttendanceId. IsMarked and Sync default to the text 'null', not to a flag value.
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
	 * Every column name is single-quoted and taken as a name. Rows are keyed on LaunchRouteStopId,
	 * so one row is kept per launched route stop.
	 */
	String Create_Table_TransportSeviceSubscription = "CREATE TABLE  TransportSeviceSubscription('pickupstop' TEXT,'DropOffSetInMinutes' TEXT,'InstituteId' TEXT,'droptime' TEXT,'pickupSequence' TEXT,'dropLogitude' TEXT,'dropStop' TEXT,'dropLatitutde' TEXT,'stopSequence' TEXT,'StopName' TEXT,'dropSequence' TEXT,'launchroutename' TEXT,'pickuptime' TEXT,'ProviderId' TEXT,'StopdropTime' TEXT,'pickupLatitutde' TEXT,'LaunchRouteStopId' TEXT,'Latitude' TEXT,'stoppickuptime' TEXT,'Longitude' TEXT,'LaunchRouteId' TEXT,'PickUpOffSetInMinutes' TEXT,'pickupLogitude' TEXT,'UserId' TEXT,"+"PRIMARY KEY(LaunchRouteStopId)) ";

	/**
	 * SQLite does not enforce the lengths in varchar(n) or int(11). varchar gives TEXT affinity,
	 * int gives INTEGER and datetime gives NUMERIC, so values longer than the stated size are kept
	 * whole.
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
	 * The declared types only set affinity: DayOfWeek and StartTime get NUMERIC, EndTime and
	 * UserId get INTEGER. Text that looks like a number is converted on store, so "0930" written
	 * to EndTime comes back as the integer 930.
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
	 * Keyed on SummaryId only. Year and Month default to the text 'null', and the other columns
	 * default to SQL NULL.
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

}
