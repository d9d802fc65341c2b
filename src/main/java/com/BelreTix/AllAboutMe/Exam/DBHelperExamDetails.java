/*
 * Keeps a local SQLite store of a user's exams: the exam list with its display and rule flags,
 * each exam's questions and the answers given, a per-exam submit flag, stored results and
 * percentile stats. Methods open the database through SQLiteOpenHelper and run one query or
 * update, keyed mostly by exam id together with user and institute. They read cursor columns by
 * fixed position into maps, flat lists or PExamQuestions objects, so every read depends on the
 * column order in the CREATE TABLE strings. Most methods catch failures, log them through
 * CommonCode.writeToFile and return an empty or partly filled result, while a few let SQLite
 * errors reach the caller. The examList and map fields are shared between calls, so two calls
 * running at once would write into the same objects.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * As a SQLiteOpenHelper subclass, the tables are created on the first getReadableDatabase or
 * getWritableDatabase call, not in the constructor.
 */
public class DBHelperExamDetails extends SQLiteOpenHelper {
    /**
     * Reads use these positions: 0 OnlineExamId, 1 ExamName, 2 ScheduleDate, 3 Status, 8
     * ALLOCATEDTIME, 9 MaxMarksNew, 10 PASSMARKS, 11 ExamInstructions, 13 SHOWRESULT, 14
     * SHOWFEEDBACKFORM, 15 NavigationAllowed, 16 ReExamOnFailure, 18 FLAG, 19
     * ReviewAfterEvaluation, 21 ExamInstituteId, 22 EndScheduledDateTime. Inserting or reordering
     * a column shifts every later index. OnlineExamId alone is the primary key, so there is one
     * row per exam whatever the UserId.
     */
    String Crete_Table = "CREATE TABLE ExamListData (\t`OnlineExamId`\tTEXT,\t`ExamName`\tTEXT,\t`ScheduleDate`\tTEXT,\t`Status`\tTEXT,\t`CourseSubjectCode`\tTEXT,\t`StudentId`\tTEXT,\t`EXAMTYPE`\tTEXT,\t`EXAMCATEGORY`\tTEXT,\t`ALLOCATEDTIME`\tTEXT,\t`MaxMarksNew`\tTEXT,\t`PASSMARKS`\tTEXT,\t`ExamInstructions`\tTEXT,\t`SHOWANSWERS`\tTEXT,\t`SHOWRESULT`\tTEXT,\t`SHOWFEEDBACKFORM`\tTEXT,\t`NavigationAllowed`\tTEXT,\t`ReExamOnFailure`\tTEXT,\t`LOGOUTAFTEREXAM`\tTEXT,'FLAG' TEXT,'ReviewAfterEvaluation' TEXT,`UserId` TEXT,`ExamInstituteId` TEXT,`EndScheduledDateTime` TEXT ,PRIMARY KEY(OnlineExamId))";

    /**
     * Reads use 0 QuestionId, 1 ResourceCategory, 2 ResourceType, 7 QuestionText, 8 Answer, 9 to
     * 13 Option1 to Option5, 14 LastAnswer, 23 CourseUnitSubjectId, 24
     * CourseUnitSubjectQuestionBankId, 25 MarkAssesmentCriteria, 27 QuestionGroup, 28 GroupText,
     * 29 GroupSeq and 30 ModelAnswer. The key is MyQuestionId, while the update methods match on
     * QuestionId plus OnlineExamId. DEFAULT 'null' stores the four-letter text, not SQL NULL.
     */
    String Table_ExamQuestions = "CREATE TABLE `ExamQuestions` (`QuestionId`\tTEXT DEFAULT 'null',`ResourceCategory`\tTEXT DEFAULT 'null',`ResourceType`\tTEXT DEFAULT 'null',`logoLocation`\tTEXT DEFAULT 'null',`level`\tTEXT,`CUSQueType`\tTEXT,`MaxMarks`\tTEXT,`QuestionText`\tTEXT,`Answer`\tTEXT,`Option1`\tTEXT,`Option2`\tTEXT,`Option3`\tTEXT,`Option4`\tTEXT,`Option5`\tTEXT,`LastAnswer`\tTEXT,`NumAttempts`\tTEXT,`SectionName`\tTEXT,`QuestionSequence`\tTEXT,`OnlineExamId`\tTEXT,`Status`\tTEXT,`ExamType`\tTEXT,`ExamCategory`\tTEXT,`QuestionTimeNew`\tTEXT,CourseUnitSubjectId TEXT,CourseUnitSubjectQuestionBankId TEXT,MarkAssesmentCriteria TEXT,`MyQuestionId`\tTEXT NOT NULL,QuestionGroup TEXT,GroupText TEXT,GroupSeq TEXT,ModelAnswer TEXT,PRIMARY KEY(MyQuestionId))";
    /**
     * One row per exam id. Columns are read in declared order 0 to 3 by getNonSubmittedExam.
     */
    String Table_ExamSubmit = "CREATE TABLE `ExamSubmit` (`OnlineExamId`\tTEXT NOT NULL,`UserId` TEXT DEFAULT 'null',`ExamName`\tTEXT DEFAULT 'null',`SubmitFlag`\tTEXT DEFAULT 'null',PRIMARY KEY(OnlineExamId))";
    /**
     * Keyed by StatId. getStudentStatinfo reads all ten columns in declared order, 0 to 9.
     */
    String Table_studentStats = "CREATE TABLE `StudentStats` (`StatId`\tTEXT,`InstituteId`\tTEXT,`OnlineExamId`\tTEXT,`ProductId`\tTEXT ,`Section` TEXT ,`Level` TEXT ,`Percentile` TEXT ,`Percentage` TEXT ,`NumStudents` TEXT ,`UserId` TEXT ,PRIMARY KEY(StatId))";

    /**
     * Keyed by OnlineExamId alone, although every query here also filters on UserId and
     * InstituteId. Reads use positions 0 to 8, with ResultInfo at 2, NoOfAttempt at 3 and
     * TotalQuetions at 4.
     */
    String Crete_TableExamResult = "CREATE TABLE `ExamResult` (`OnlineExamId`\tTEXT,`NoOfSections`\tTEXT ,`ResultInfo` TEXT ,`NoOfAttempt` TEXT ,`TotalQuetions` TEXT ,`MarkAssesmentCriteria` TEXT ,`InstituteId` TEXT ,`UserId` TEXT ,`LastUpdatedResult` TEXT ,PRIMARY KEY(OnlineExamId))";
    /**
     * Shared buffer filled by getExamListData and getNonSubmittedExam. Each clears it first and
     * returns a new ArrayList copy, so a list already handed to a caller is not emptied by the
     * next call.
     */
    ArrayList<HashMap<String, String>> examList = new ArrayList<>();
    /**
     * Reassigned to a fresh HashMap for each row in the list methods and in getExamFlags. Maps
     * returned earlier are therefore replaced, not cleared, and keep their contents.
     */
    HashMap<String, String> map;
    /**
     * Holds the array that getOnlineExamQuestions returns. If that method fails before allocating
     * a new array, the previous call's array, or null on the first call, is returned.
     */
    PExamQuestions[] pExamQuestions;
    ArrayList<HashMap<String, String>> examflags;

    /**
     * Both CommonCode instances are used here only for writeToFile(tag, message). onUpgrade logs
     * through commonCode, and the other methods log through code.
     */
    com.BelreTix.AllAboutMe.CommonCode commonCode = new com.BelreTix.AllAboutMe.CommonCode();
    com.BelreTix.AllAboutMe.CommonCode code = new com.BelreTix.AllAboutMe.CommonCode();

    /**
     * Opens the file "DB_project" at schema version 2. An existing file at version 1 makes the
     * first open call onUpgrade(db, 1, 2).
     */
    public DBHelperExamDetails(Context context) {
        super(context, "DB_project", null, 2);
    }


    /**
     * Lets the caller choose the file name, cursor factory and version. onUpgrade changes tables
     * only when upgrading from version 1 or to version 2, so other version pairs leave every table
     * as it was.
     */
    public DBHelperExamDetails(Context context, String name,
                               final SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // The five tables are created in this order inside one try. If one statement throws, the
        // later ones are skipped and the error is logged and swallowed. onCreate then returns
        // normally and the helper records the version, so onCreate does not run again.
        try {
            db.execSQL(Crete_Table);
            db.execSQL(Table_ExamQuestions);
            db.execSQL(Table_ExamSubmit);
            db.execSQL(Crete_TableExamResult);
            db.execSQL(Table_studentStats);

        } catch (Exception e) {
            // The logging call has its own try, so a failure while writing the log still lets the
            // stack trace below print.
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.getMessage());
            } catch (Exception ex) {

            }

            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Both branches drop and recreate only ExamListData, so its rows are lost. The other four
        // tables keep their data and schema. With the default constructor, an upgrade from 1 takes
        // the first branch.
        if (oldversion == 1) {
            try {
                // DROP TABLE has no IF EXISTS, so a missing table throws here. The CREATE that
                // follows is then skipped and the error goes to the log.
                db.execSQL("DROP TABLE ExamListData");
                db.execSQL(Crete_Table);
            } catch (Exception ex) {

                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherPendingNotificationDetails :" + ex.getMessage());
            }

        } else if (newversion == 2) {

            try {
                db.execSQL("DROP TABLE ExamListData");
                db.execSQL(Crete_Table);
            } catch (Exception ex) {
                commonCode.writeToFile("DBHelperTimeTableDetails", "onUpgrade()Error At Alter TeacherPendingNotificationDetails :" + ex.getMessage());
            }

        }
    }

    /**
     * Returns one map per exam whose FLAG, UserId and ExamInstituteId equal the arguments.
     * ScheduleDate is TEXT, so ORDER BY compares strings character by character; for example, "10"
     * sorts before "9".
     */
    public ArrayList<HashMap<String, String>> getExamListData(
            String flag, String UserId, String InstituteID) {
        examList.clear();
        try {
            // SQLite matches column names case-insensitively, so Flag finds the FLAG column
            // declared as 'FLAG'.
            String selectQuery = "select * from ExamListData where Flag=?"
                    + " and UserId=?"
                    + "  and ExamInstituteId=? ORDER BY ScheduleDate  ASC";

            SQLiteDatabase database = this.getReadableDatabase();
            // String.valueOf turns a null argument into the text "null". A null flag therefore
            // matches rows holding that text instead of raising an error.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{
                    String.valueOf(flag), String.valueOf(UserId), String.valueOf(InstituteID)});

            // Each map carries only ExamName, ScheduleDate, OnlineExamId, Status, MaxMarksNew and
            // ExamInstituteId, read from positions 1, 2, 0, 3, 9 and 21.
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("ExamName", cursor.getString(1));
                    map.put("ScheduleDate", cursor.getString(2));
                    map.put("OnlineExamId", cursor.getString(0));
                    map.put("Status", cursor.getString(3));
                    map.put("MaxMarksNew", cursor.getString(9));
                    map.put("ExamInstituteId", cursor.getString(21));

                    examList.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            // On an exception, the rows already added stay in examList and are still returned in
            // the copy below.
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        ex.getMessage());
            } catch (Exception e) {
                ex.printStackTrace();
            }
            ex.printStackTrace();
        }
        return new ArrayList<>(examList);

    }

    //get exam details...........................................................................................
    public ArrayList<String> getExamDetails(String OnlineExamId) {

        // Returns a flat, position-indexed list. Because OnlineExamId is the primary key, it holds
        // either no entries or 15: 0 OnlineExamId, 1 ExamName, 2 ScheduleDate, 3 Status, 4
        // ALLOCATEDTIME, 5 MaxMarksNew, 6 PASSMARKS, 7 ExamInstructions, 8 NavigationAllowed, 9
        // ReExamOnFailure, 10 ReviewAfterEvaluation, 11 SHOWRESULT, 12 SHOWFEEDBACKFORM, 13
        // ExamInstituteId, 14 EndScheduledDateTime. Callers must index by this order, not by the
        // column order.
        ArrayList<String> ExamDetails = new ArrayList<String>();
        try {
            String selectQuery = "select * from ExamListData where OnlineExamId\t=? ";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(OnlineExamId)});

            if (cursor.moveToFirst()) {
                do {
                    ExamDetails.add(cursor.getString(0));//OnlineExamId
                    ExamDetails.add(cursor.getString(1));//ExamName
                    ExamDetails.add(cursor.getString(2));//ScheduleDate
                    ExamDetails.add(cursor.getString(3));//Status
                    ExamDetails.add(cursor.getString(8));//ALLOCATEDTIME
                    ExamDetails.add(cursor.getString(9));//MaxMarksNew
                    ExamDetails.add(cursor.getString(10));//PASSMARKS


                    ExamDetails.add(cursor.getString(11));//ExamInstructions

                    ExamDetails.add(cursor.getString(15));//NavigationAllowed
                    ExamDetails.add(cursor.getString(16));//ReExamOnFailure
                    ExamDetails.add(cursor.getString(19));//ReviewAfterEvaluation
                    ExamDetails.add(cursor.getString(13));//SHOWRESULT
                    ExamDetails.add(cursor.getString(14));//SHOWFEEDBACKFORM
                    ExamDetails.add(cursor.getString(21));//ExamInstituteId
                    ExamDetails.add(cursor.getString(22));//EndScheduledDateTime

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            // After a failure, the list is returned with whatever entries were added before it,
            // which may be fewer than 15.
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        ex.getMessage());
            } catch (Exception e) {
                ex.printStackTrace();
            }

        }
        return ExamDetails;

    }

    //Get Exam Questions........................
    public ArrayList<String> getExamQuestions(String OnlineExamId) {

        // Flattens six entries per question: QuestionId, ResourceCategory, ResourceType, Answer,
        // Option1 and Option2. Question k occupies indexes 6k to 6k+5; for example, 3 questions
        // give 18 entries, and the third starts at 12. The query sets no order.
        ArrayList<String> ExamQuestions = new ArrayList<String>();
        try {
            String selectQuery = "select * from ExamQuestions where OnlineExamId\t=?";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(OnlineExamId)});

            if (cursor.moveToFirst()) {
                do {
                    ExamQuestions.add(cursor.getString(0));//QuestionId
                    ExamQuestions.add(cursor.getString(1));//ResourceCategory
                    ExamQuestions.add(cursor.getString(2));//ResourceType
                    ExamQuestions.add(cursor.getString(8));//Answer
                    ExamQuestions.add(cursor.getString(9));//Option1
                    ExamQuestions.add(cursor.getString(10));//Option2

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        ex.getMessage());
            } catch (Exception ex1) {

            }

        }
        return ExamQuestions;

    }

    //get Exam Questions details.................................................

    public PExamQuestions[] getOnlineExamQuestions(String OnlineExamId) {
        // The cursor is declared outside the try so that finally can close it on every path,
        // including after an exception. This method builds one PExamQuestions per ExamQuestions
        // row of the exam, in the order the query returns them.
        Cursor cursor = null;
        try {
            String selectQuery = "select * from ExamQuestions where OnlineExamId\t=?";

            SQLiteDatabase database = this.getWritableDatabase();
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(OnlineExamId)});
            // The array is sized to the row count before any row is read. If a row throws partway
            // through, the slots from that row onward stay null in the returned array.
            pExamQuestions = new PExamQuestions[cursor.getCount()];
            cursor.moveToFirst();
            map = new HashMap<>();
            // When the exam has no questions, moveToFirst returns false and this getString throws.
            // The error is logged, and the zero-length array allocated above is returned.
            map.put("QuestionID", cursor.getString(0));

            // The loop runs getCount times instead of testing moveToNext. Each pass reads the
            // current row and advances only at the end.
            for (int i = 0; i < cursor.getCount(); i++) {
                pExamQuestions[i] = new PExamQuestions();
                // Calling toString on getString means that a SQL NULL in any of these columns
                // raises NullPointerException and ends the loop. ModelAnswer, at position 30, is
                // copied without it and may be null.
                String QuestionId = cursor.getString(0).toString();
                String QuestionText = cursor.getString(7).toString();
                String strOption1 = cursor.getString(9).toString();
                String strOption2 = cursor.getString(10).toString();
                String strOption3 = cursor.getString(11).toString();
                String strOption4 = cursor.getString(12).toString();
                String strOption5 = cursor.getString(13).toString();
                String courseunitsubjectId = cursor.getString(23).toString();
                String CourseUnitSubjectQuestionBankId = cursor.getString(24).toString();
                CourseUnitSubjectQuestionBankId.replaceAll(" ","_").toLowerCase();
                pExamQuestions[i].QuestionId = QuestionId;
                if(QuestionText.contains("$$")) {

                }
                pExamQuestions[i].QuestionText = cursor.getString(7).toString();
                pExamQuestions[i].Option1 = cursor.getString(9).toString();
                pExamQuestions[i].Option2 = cursor.getString(10).toString();
                pExamQuestions[i].Option3 = cursor.getString(11).toString();
                pExamQuestions[i].Option4 = cursor.getString(12).toString();
                pExamQuestions[i].Option5 = cursor.getString(13).toString();
                pExamQuestions[i].Answer = cursor.getString(8).toString();
                pExamQuestions[i].LastAnswer = cursor.getString(14).toString();
                pExamQuestions[i].CourseUnitSubjectId = courseunitsubjectId;
                pExamQuestions[i].CourseUnitSubjectQuestionBankId = CourseUnitSubjectQuestionBankId;
                pExamQuestions[i].MarkAssesmentCriteria = cursor.getString(25).toString();
                pExamQuestions[i].QuestionGroup = cursor.getString(27).toString();
                pExamQuestions[i].GroupText = cursor.getString(28).toString();
                pExamQuestions[i].GroupSeq = cursor.getString(29).toString();
                pExamQuestions[i].ModelAnswer = cursor.getString(30);

                cursor.moveToNext();
            }

        } catch (Exception ex) {
            try {
                // Logs ex.toString() rather than getMessage(), so the exception class is included
                // in the log line.
                code.writeToFile(
                        "DBHElperExamDetails",
                        ex.toString());
            } catch (Exception ex1) {

            }
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pExamQuestions;

    }

    /**
     * Sets LastAnswer on every row of the exam with this QuestionId. The table key is
     * MyQuestionId, so more than one row can match. When none match, nothing changes and no error
     * is raised.
     */
    public void updateExamQuestionLastAnswer(String QuestionId,
                                             String LastAnswer, String strOnlineExamId) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("LastAnswer", LastAnswer);

            long rownum = db.update("ExamQuestions", values,
                    "QuestionId = ? and OnlineExamId=?", new String[]{QuestionId, strOnlineExamId});
            if (rownum > 0) {

            }

        } catch (Exception e) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.toString());
            } catch (Exception ex) {

            }
            e.printStackTrace();

        }
    }

    /**
     * Same matching as updateExamQuestionLastAnswer, but writes the per-question Status column.
     */
    public void updateExamQuestionstatus(String QuestionId, String Status, String strOnlineExamId) {

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Status", Status);
            long rownum = db.update("ExamQuestions", values,
                    "QuestionId = ? and OnlineExamId=?", new String[]{QuestionId, strOnlineExamId});
        } catch (Exception e) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.toString());
            } catch (Exception ex) {

            }
            e.printStackTrace();
        }


    }

    /**
     * Passes the arguments straight to SQLiteDatabase.delete. A null WhereCondition deletes every
     * row, and ExamType supplies values for the ? placeholders in order. There is no try, so
     * SQLite errors reach the caller.
     */
    public void clearTableData(
            String table_Name, String WhereCondition, String[] ExamType) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table_Name, WhereCondition, ExamType);
    }

    //clear table data..........................
    public void clearExamList(String table_Name) {
        // Empties the named table of all rows while the table itself remains. Errors propagate to
        // the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table_Name, null, null);
    }

    // update ExamListData Status.................................
    public void updateExamtatus(String OnlineExamId, String Status, String UserId) {

        try {
            // Matches on OnlineExamId, the primary key, plus UserId, so at most one ExamListData
            // row changes.
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Status", Status);

            long rownum = db.update("ExamListData", values,
                    "OnlineExamId = ? AND  UserId = ?", new String[]{OnlineExamId, UserId});
            if (rownum > 0) {

            }
        } catch (Exception e) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.toString());
            } catch (Exception ex) {

            }

            e.printStackTrace();

        }
    }

    /**
     * Overwrites LastAnswer for every question of the exam. For example, passing "" makes
     * getAttemptedCount return "0" for it.
     */
    public void updateExamAllQuestionLastAnswer(String OnlineExamId,
                                                String LastAnswer) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("LastAnswer", LastAnswer);

            long rownum = db.update("ExamQuestions", values,
                    "OnlineExamId = ?", new String[]{OnlineExamId});
            if (rownum > 0) {

            }

        } catch (Exception e) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.toString());
            } catch (Exception ex) {

            }

            e.printStackTrace();

        }
    }


    //get NonSubmitted Exam......................................................
    public ArrayList<HashMap<String, String>> getNonSubmittedExam(
            String UserId, String SubmitFlag) {

        // Clears the shared examList before filling it. There is no try here, so query errors
        // reach the caller. As in getExamListData, null arguments become the text "null".
        examList.clear();
        String selectQuery = "select * from ExamSubmit where UserId=?"
                + " and SubmitFlag=?";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{
                String.valueOf(UserId), String.valueOf(SubmitFlag)});

        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("OnlineExamId", cursor.getString(0));
                map.put("UserId", cursor.getString(1));
                map.put("ExamName", cursor.getString(2));
                map.put("SubmitFlag", cursor.getString(3));
                examList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return new ArrayList<>(examList);

    }

    // update NonSubmittedExam SubmitFlag
    public void updateNonSubmittedExam(String OnlineExamId, String UserId, String SubmitFlag) {

        // Only updates an existing ExamSubmit row. If no row exists for the exam and user, nothing
        // is inserted and the call changes nothing.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("SubmitFlag", SubmitFlag);

            long rownum = db.update("ExamSubmit", values,
                    "OnlineExamId = ? AND  UserId = ?", new String[]{OnlineExamId, UserId});
            if (rownum > 0) {

            }
        } catch (Exception e) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.toString());
            } catch (Exception ex) {

            }

            e.printStackTrace();

        }
    }

    //delete rows SubmittedExam
    public void DeleteRowsSubmittedExam(String OnlineExamId, String UserId, String SubmitFlag) {
        // Removes the ExamSubmit row matching the exam and user. Since OnlineExamId is the primary
        // key, at most one row is deleted.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("SubmitFlag", SubmitFlag);

            long rownum = db.delete("ExamSubmit",
                    "OnlineExamId = ? AND  UserId = ?", new String[]{OnlineExamId, UserId});
            if (rownum > 0) {

            }


        } catch (Exception e) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.toString());
            } catch (Exception ex) {

            }

            e.printStackTrace();

        }
    }

    //check exam quetions are downloaded or not;
    public boolean checkquetionsForExamIsdownloaded(String OnlineExamId) {
        // True when at least one ExamQuestions row exists for the exam. The cursor count is read
        // and the cursor closed before the test. Errors are not caught.
        boolean isQuations = false;
        String selectQuery = "select * from ExamQuestions where OnlineExamId\t=?";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(OnlineExamId)});

        int cursorCounr = cursor.getCount();
        cursor.close();
        if (cursorCounr > 0) {
            isQuations = true;
        }

        return isQuations;

    }

    /**
     * Returns up to 13 keys describing one exam's settings, taken from its ExamListData row. An
     * unknown id yields an empty map.
     */
    public HashMap<String, String> getExamFlags(String Examid) {

        map = new HashMap<String, String>();
        try {

            String selectQuery = "select * from ExamListData where OnlineExamId\t=?";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Examid)});

            // OnlineExamId is the primary key, so the loop body runs at most once.
            if (cursor.moveToFirst()) {
                do {
                    map.put("OnlineExamId", cursor.getString(0));
                    map.put("ExamName", cursor.getString(1));
                    map.put("ScheduleDate", cursor.getString(2));
                    map.put("Status", cursor.getString(3));
                    map.put("ALLOCATEDTIME", cursor.getString(8));
                    map.put("MaxMarksNew", cursor.getString(9));
                    map.put("PASSMARKS", cursor.getString(10));
                    map.put("ExamInstructions", cursor.getString(11));
                    map.put("NavigationAllowed", cursor.getString(15));
                    map.put("ReExamOnFailure", cursor.getString(16));
                    map.put("ReviewAfterEvaluation", cursor.getString(19));
                    map.put("SHOWRESULT", cursor.getString(13));
                    map.put("SHOWFEEDBACKFORM", cursor.getString(14));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // On failure, the map is returned with whatever keys were set before the error.
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        ex.toString());
            } catch (Exception exx) {

            }

        }
        return map;

    }

    /**
     * Copies each map entry into ContentValues as column name to value. Every key must be an
     * ExamResult column, or the update throws. A null value makes toString throw
     * NullPointerException, and neither error is caught.
     */
    public boolean UpdateExamResult(String UserId, String InstituteId, String ExamId, HashMap<String, String> map) {

        ContentValues dbvalues = new ContentValues();
        HashMap<String, String> mymap = map;
        for (Map.Entry<String, String> entry : mymap.entrySet()) {
            dbvalues.put(entry.getKey().toString(), entry.getValue().toString());
        }
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.update("ExamResult", dbvalues,
                "OnlineExamId = ? AND  UserId = ? AND InstituteId= ?", new String[]{ExamId, UserId, InstituteId});
        // True when the row was changed. With no matching row it returns false and inserts
        // nothing.
        if (rownum > 0) {
            return true;
        } else {
            return false;
        }

    }

    //select  totalusre Question and attempted question;....................................
    public HashMap<String, String> gettotalquetion_AttemptedQuetions(String ExamId, String InstituteId, String UserId) {
        // Returns NoOfAttempt, TotalQuetions and MarkAssesmentCriteria for the exam's result row.
        // Errors are swallowed without logging, and a missing row yields an empty map.
        HashMap<String, String> mapval = new HashMap<>();
        try {

            String selectQuery = "select * from ExamResult where OnlineExamId\t=?"
                    + " and UserId=? and InstituteId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{
                    String.valueOf(ExamId), String.valueOf(UserId), String.valueOf(InstituteId)});

            if (cursor.moveToFirst()) {
                do {
                    mapval.put("NoOfAttempt", cursor.getString(3));
                    mapval.put("TotalQuetions", cursor.getString(4));
                    mapval.put("MarkAssesmentCriteria", cursor.getString(5));


                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {


        }
        return mapval;
    }

    /**
     * Returns every ExamResult column for the exam, user and institute. OnlineExamId is the
     * primary key, so the list holds at most one map. Errors are swallowed, giving an empty list.
     */
    public ArrayList<HashMap<String, String>> getExamResultDetails(String ExamId, String InstituteId, String UserId) {
        ArrayList<HashMap<String, String>> ExamResultDetails = new ArrayList<>();

        try {

            String selectQuery = "select * from ExamResult where OnlineExamId\t=?"
                    + " and UserId=? and InstituteId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{
                    String.valueOf(ExamId), String.valueOf(UserId), String.valueOf(InstituteId)});
            int rec = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> mymap = new HashMap<>();
                    mymap.put("OnlineExamId", cursor.getString(0));
                    mymap.put("NoOfSections", cursor.getString(1));
                    mymap.put("ResultInfo", cursor.getString(2));
                    mymap.put("NoOfAttempt", cursor.getString(3));
                    mymap.put("TotalQuetions", cursor.getString(4));
                    mymap.put("MarkAssesmentCriteria", cursor.getString(5));
                    mymap.put("InstituteId", cursor.getString(6));
                    mymap.put("UserId", cursor.getString(7));
                    mymap.put("LastUpdatedResult", cursor.getString(8));
                    ExamResultDetails.add(mymap);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {


        }
        return ExamResultDetails;
    }

    /**
     * Returns true only when a matching row exists and its ResultInfo passes the length test
     * below. A SQL NULL ResultInfo makes toString throw, and the error is logged with flag still
     * false.
     */
    public boolean checkResultisAwailable(String ExamId, String InstituteId, String UserId) {
        HashMap<String, String> mymap = new HashMap<>();
        String selectQuery = "select * from ExamResult where OnlineExamId\t=?"
                + " and UserId=? and InstituteId=?";
        boolean flag = false;
        try {

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{
                    String.valueOf(ExamId), String.valueOf(UserId), String.valueOf(InstituteId)});
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    mymap.put("OnlineExamId", cursor.getString(0));
                    mymap.put("NoOfSections", cursor.getString(1));
                    mymap.put("ResultInfo", cursor.getString(2));
                    mymap.put("NoOfAttempt", cursor.getString(3));
                    mymap.put("TotalQuetions", cursor.getString(4));
                    mymap.put("MarkAssesmentCriteria", cursor.getString(5));
                    mymap.put("InstituteId", cursor.getString(6));
                    mymap.put("UserId", cursor.getString(7));
                    mymap.put("LastUpdatedResult", cursor.getString(8));

                    // a result counts as available only when ResultInfo is longer than 4 characters
                    String tempResultinfo = cursor.getString(2).toString();
                    // For example, a 4-character ResultInfo gives false and a 5-character one
                    // gives true.
                    if (tempResultinfo.length() <= 4) {
                        flag = false;
                    } else {
                        flag = true;
                    }

                }
            } else {
                flag = false;
            }
            cursor.close();
        } catch (Exception ex) {
            code.writeToFile("DBHElperExamDetails",
                    "Error in checkExam Result is available method" + ex.toString());
        }
        return flag;
    }

    /**
     * Writes only NoOfAttempt. With no matching row nothing changes, and errors reach the caller.
     */
    public void updateToatalAttemptedQuetions(String ExamId, String InstituteId, String UserId, String strAttempted) {

        ContentValues dbvalues = new ContentValues();

        dbvalues.put("NoOfAttempt", strAttempted);

        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.update("ExamResult", dbvalues,
                "OnlineExamId = ? AND  UserId = ? AND InstituteId= ?", new String[]{ExamId, UserId, InstituteId});
        if (rownum < 0) {

        }

    }

    /**
     * Writes NoOfAttempt and TotalQuetions in one update, so both change together or not at all.
     */
    public void updateToatal_And_AttemptedQuetions(String ExamId, String InstituteId, String UserId, String strAttempted, String strTotalQuestions) {

        ContentValues dbvalues = new ContentValues();

        dbvalues.put("NoOfAttempt", strAttempted);
        dbvalues.put("TotalQuetions", strTotalQuestions);
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.update("ExamResult", dbvalues,
                "OnlineExamId = ? AND  UserId = ? AND InstituteId= ?", new String[]{ExamId, UserId, InstituteId});
        if (rownum < 0) {

        }

    }

    // get group text....................................................................................
    public String getGroupText(String strOnlineExamId, String strQuestionGroup) {

        // Returns the GroupText of the last matching row whose GroupText is non-empty. For
        // example, rows "", "Read the passage", "" give "Read the passage", and no non-empty row
        // gives "". A SQL NULL GroupText throws, and the error is logged, leaving the text found
        // so far.
        String groupText = "";
        try {
            String selectQuery = "select * from ExamQuestions where OnlineExamId\t=?"
                    + " and QuestionGroup=?";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{
                    String.valueOf(strOnlineExamId), String.valueOf(strQuestionGroup)});

            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(28).toString().length() > 0) {
                        groupText = cursor.getString(28).toString();
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        ex.toString());
            } catch (Exception ex1) {

            }

        }

        return groupText;

    }

    //update flag and status
    public void updateExamFlag_and_Status(String strOnlineExamId, String Status, String flag, String UserId) {
        // Status and FLAG are set in one update. FLAG is the value getExamListData filters on, so
        // changing it moves the exam into the list for the new flag.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Status", Status);
            values.put("FLAG", flag);
            long rownum = db.update("ExamListData", values,
                    "OnlineExamId = ? AND  UserId = ?", new String[]{strOnlineExamId, UserId});
            if (rownum > 0) {

            }
        } catch (Exception e) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        e.toString());
            } catch (Exception ex) {

            }

            e.printStackTrace();

        }
    }

    /**
     * The signature takes the user before the institute, while the query binds exam, institute,
     * then user. The array order below matches the SQL placeholders.
     */
    public ArrayList<HashMap<String, String>> getStudentStatinfo(String strOnlineExamId, String struserid, String InstituteId) {
        ArrayList<HashMap<String, String>> arrmap = new ArrayList<>();
        try {
            String selectQuery = "select * from StudentStats where OnlineExamId\t=?"
                    + " and InstituteId=? and UserId=?";

            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{
                    String.valueOf(strOnlineExamId), String.valueOf(InstituteId), String.valueOf(struserid)});

            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("StatId", cursor.getString(0));
                    map.put("InstituteId", cursor.getString(1));
                    map.put("OnlineExamId", cursor.getString(2));
                    map.put("ProductId", cursor.getString(3));
                    map.put("Section", cursor.getString(4));
                    map.put("Level", cursor.getString(5));
                    map.put("Percentile", cursor.getString(6));
                    map.put("Percentage", cursor.getString(7));
                    map.put("NumStudents", cursor.getString(8));
                    map.put("UserId", cursor.getString(9));
                    arrmap.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            try {
                code.writeToFile(
                        "DBHElperExamDetails",
                        "getting student stats info" + ex.toString());
            } catch (Exception ex1) {

            }

        }
        return arrmap;
    }

    /**
     * Counts the exam's questions whose LastAnswer is not the empty string. SQL NULL rows are also
     * left out, because a comparison with NULL is never true. The count is returned as text, or ""
     * on error.
     */
    public String getAttemptedCount(String ExamId) {
        String count = "";
        try {
            String selectQuery = "select count(*) from ExamQuestions where OnlineExamId=? and LastAnswer!=''";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ExamId)});

            cursor.moveToFirst();
            count = cursor.getString(0);
        } catch (Exception ex) {

        }
        return count;

    }

    /**
     * Counts questions whose LastAnswer equals Answer exactly. Under SQLite's default binary
     * collation "B" and "b" differ, and rows where either value is NULL are not counted.
     */
    public String getcorrectAttemptedQuestionCount(String ExamId) {

        String count = "";
        try {
            String selectQuery = "select count(*) from ExamQuestions where OnlineExamId=? and LastAnswer=Answer";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ExamId)});

            cursor.moveToFirst();
            count = cursor.getString(0);
        } catch (Exception ex) {

        }
        return count;
    }

    /**
     * Returns the exam's total question count as text, "0" when it has none and "" on error.
     */
    public String getQuestionCount(String ExamId) {
        String count = "";
        try {
            String selectQuery = "select count(*) from ExamQuestions where OnlineExamId=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ExamId)});

            cursor.moveToFirst();
            count = cursor.getString(0);
        } catch (Exception ex) {

        }
        return count;
    }

    /**
     * SQLite matches UserID to the UserId column case-insensitively. ExamQuestions has no user
     * column and is emptied for every user. There is no try, so a failure stops the remaining
     * deletes.
     */
    public void deleteAllExam(String UserID) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("ExamResult", "UserID = ?", new String[]{UserID});
        long rownum1 = db.delete("ExamListData", "UserID = ?", new String[]{UserID});
        long rownum2 = db.delete("ExamQuestions", null, null);
        long rownum3 = db.delete("StudentStats", "UserID = ?", new String[]{UserID});
        long rownum4 = db.delete("ExamSubmit", "UserID = ?", new String[]{UserID});
    }


}
