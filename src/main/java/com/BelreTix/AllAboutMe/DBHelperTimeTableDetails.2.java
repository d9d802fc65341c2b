package com.BelreTix.AllAboutMe;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * SQLite helper for the timetable database: holds the table definitions,
 * creates the tables and clears them.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {

    /**
     * Uses the fixed database file "DB_TimeTable" at schema version 17. Raising the number makes
     * SQLiteOpenHelper treat an existing file as needing an upgrade instead of calling onCreate.
     */
    public DBHelperTimeTableDetails(Context context){
        super(context,"DB_TimeTable",null,17);
    }
    /**
     * Lets the caller choose the file name, cursor factory and version. A different name yields a
     * separate database file with its own onCreate run.
     */
    public DBHelperTimeTableDetails(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    //Board / University
    String Crete_Table_Board_University = "CREATE TABLE Board_University (`boardId`\tTEXT,\t`boardName`\tTEXT,\t`type`\tTEXT " +
            ",PRIMARY KEY(boardId))";

    //Template Details
    String Create_Table_Template_Details = "CREATE TABLE TemplateDetails (`TemplateID` TEXT," +
            "`TEMPLATE`\tTEXT DEFAULT 'null'," +
            "`UserId`\tTEXT DEFAULT 'null',PRIMARY KEY(TemplateID))";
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
     * Keyed on Date alone, so only one row is kept per Date value, regardless of UserId or
     * InstituteId. SQLite lets a non-INTEGER primary key hold NULL, and NULL keys do not clash
     * with each other.
     */
    String Todays_Student_Details="CREATE TABLE `TodaysStudentDetails`" +
            "(`TodaysData` text DEFAULT  NULL,`Date` varchar(45) DEFAULT  NULL" +
            ",`UserId` varchar(45) DEFAULT  NULL,`InstituteId` varchar(45) DEFAULT NULL" +
            ",PRIMARY KEY(Date))";

    /**
     * SQLite does not enforce declared lengths such as varchar(50), so longer values are stored
     * whole. int(...) columns get integer affinity and datetime columns numeric affinity. Text
     * that looks like a number is converted when stored, so a PhoneNumber of "0123" is read back
     * as 123.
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
     * In a column definition SQLite reads a single-quoted name as an identifier, so these columns
     * are named without the quotes, the same as the backtick-quoted ones.
     */
    String Create_All_ServiceSub_Categories = "CREATE TABLE 'ServiceSubCategory'('ServiceId' text(50) NOT NULL" +
            ",'ServiceCategory' varchar(50) DEFAULT NULL,'ServiceSubcategory' varchar(50) DEFAULT NULL" +
            ",'ServiceName' varchar(50) DEFAULT NULL,'BannerUrl' varchar(50) DEFAULT NULL" +
            ",'CourseId' varchar(50) DEFAULT NULL ,PRIMARY KEY(ServiceId))";

    /**
     * OfferingId is the whole key, so one offering appears once in the wish list however many
     * Student_DossierId values exist.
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
     * One row per ProviderId and TemplateId pair. Counters such as LastSerNum and
     * NumCouponsGenerated are TEXT, so SQL ordering compares them as strings, putting "10" before
     * "9". Arithmetic on them has to convert first.
     */
    String Auto_Genrate_Coupon = "CREATE TABLE 'AutoGenrateCoupon'('ProviderName' VARCHAR(150) DEFAULT NULL" +
            ",'ProviderId' TEXT NOT NULL,'TemplateName' VARCHAR(168)  DEFAULT NULL,'TemplateId' text NOT NULL" +
            ",'CouponIdPattern' VARCHAR(80) DEFAULT NULL,'CouponMessage'  VARCHAR(150) DEFAULT NULL" +
            ",'Discount' text DEFAULT NULL,'MinPurchase' varchar(80) DEFAULT NULL,'NumCouponsGenerated' text DEFAULT NULL" +
            ",'CouponsUsed' TEXT DEFAULT NULL,'ChargePerCoupon' text (60) DEFAULT NULL,'DaysValid' TEXT DEFAULT NULL" +
            ",'LastSerNum' TEXT DEFAULT NULL,'AllowAutoGenrate' VARCHAR(80) DEFAULT NULL" +
            ",Primary key (ProviderId,TemplateId))";

    /**
     * Keyed on EntityID only, so a second notification for the same entity conflicts with the
     * first even when NotificationId differs.
     */
    String SendFcmPushNotification = "CREATE TABLE SendFcmPushNotification(`UserId` TEXT,`EntityID` TEXT,`Comment` TEXT" +
            ",`NotificationId` TEXT, `PersonName` TEXT, `AlertModuleType` TEXT" +
            ",PRIMARY KEY(EntityID))";


    String droptableAssessmentOld="DROP TABLE Assisment_Details_Data;";

    /**
     * Shared by onCreate and its error path to append progress and failure messages through
     * writeToFile.
     */
    CommonCode commonCode = new CommonCode();
    boolean status = false;



    /**
     * Runs only when the database file does not exist yet, inside a transaction that
     * SQLiteOpenHelper opens and commits. Editing any table string therefore reaches fresh
     * installs only. An existing database keeps the tables it was built with until the version
     * passed to the constructor changes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // If one execSQL throws, every statement after it is skipped. The exception is caught here
        // and not rethrown, so the transaction still commits with only the earlier tables, and the
        // stored version is set anyway. onCreate will not run again for that file.
        try {
            // Logged before any statement runs, so the log shows table creation was attempted even
            // when the first statement fails.
            commonCode.writeToFile("DBHelperTimeTableDetails", "Creating Tables in database");
            // No table declares a foreign key on another, so this order is not a dependency order.
            // It matters only because a failure at one statement skips all the ones below it.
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
            // The attendance report rows are keyed by ReprtId as declared above. Keep that
            // spelling in queries, because the column is created exactly as written.
            db.execSQL(Create_Table_StudentAttendanceReportDetails);
            // Quoted and backticked column names are mixed in this table; both produce plain
            // names, for example ExamShortName.
            db.execSQL(Create_Table_AssesmentAddMarkExam);
            db.execSQL(Create_Table_Student_QuantitativeExamAssesment);
            db.execSQL(createTable_StudentAssesmentPendingJob);
            // Keyed on syllabusId. UnitAndSequenceNo is declared NOT NULL, so an insert without it
            // fails while other columns fall back to the text 'null'.
            db.execSQL(Create_table_CourseUnitSubjectTeachingPlanDetails);
            db.execSQL(Create_Table_StuddnetDetailsTimetable);
            db.execSQL(Create_Table_StudentOptionalSubjects);
            db.execSQL(Create_table_TeacherPendingNotificationDetails);
            db.execSQL(Create_Table_Suggestion);
            // MyModules is keyed on ModuleId, Catagory and InstituteId together, so one module id
            // can appear once per category and institute.
            db.execSQL(Create_MyModules);
            db.execSQL(Create_Table_Course_Teacher);
            db.execSQL(Create_Table_InstituteCourse);
            // Assisment_Details_Data is keyed on CourseClassId, ExamID and CourseClassSubjectId,
            // all NOT NULL. A row without one of them is rejected.
            db.execSQL(Create_Table_Assisment_detail);
            db.execSQL(Create_Table_Teacher_Authority);
            // ServiceProviderDetails is keyed on ProviderId, TargetObjectId and Date, so the same
            // provider and target can hold one row per Date value.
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
        // This is written after the catch, so it is logged whether or not every statement ran.
        commonCode.writeToFile("DBHelperTimeTableDetails", " Tables created");
    }

    /**
     * getWritableDatabase creates the database if it does not exist, so calling this first on a
     * new install runs onCreate before anything is cleared.
     */
    public void DeleteTables()
    {
        // Each delete below passes a null where-clause and null arguments, which places no row
        // filter on the delete.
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
        // This closes the connection cached by the helper. Later callers get a fresh one from
        // getWritableDatabase, and any caller still holding the old SQLiteDatabase object can no
        // longer use it.
        db.close();
    }

}
