/*
 * Follows a teacher entering exam marks and a student or parent reading them through the app's own
 * screens under Robolectric, checking the records the test server keeps under "assessmentMarks"
 * and the rows My Marks lists. marksForm walks from the Timetable tile through the lecture's
 * options to one exam's marks form, myMarks turns the My Marks rows of one subject into
 * pipe-joined strings, and mark looks up the stored record by exam id, returning null when there
 * is none. The tests cover a plain submit, a submit queued offline and sent on reconnect, a mark
 * over the maximum, a session the server has dropped, and grace and decimal input.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Offline marks jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MarksJobsTest {
    /**
     * JUnit applies only public rule fields; the server's data is read by key through
     * TestServer.get.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void enterStudentsExamMarks() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View form = marksForm(main, "Maths Unit Test 2");
        // Entries 1 to 4 of the form's texts are the first student's name label and name, then
        // roll label and roll number.
        assertEquals(Arrays.asList("Student Name:", "Asha Patil", "Roll no:", "1"), SendingJobsTest.texts(form).subList(1, 5));
        ((EditText) form.findViewById(OBTAINED)).setText("21");
        ((EditText) form.findViewById(GRACE)).setText("2");
        // The marks form submits through the same menu id that attendance uses.
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        LoginJobsTest.awaitDialog("Successfull", "Marks submitted Successfully");
        // The record with ExamID 42 is the one this submit must create; score is read back as a
        // string and grace as an int, as stored.
        JSONObject mark = mark("42");
        assertEquals("21", mark.getString("score"));
        assertEquals(2, mark.getInt("grace"));
        assertEquals("Present", mark.getString("status"));

        // After logout the student's row for the second unit test shows 23 obtained, the 21 typed
        // plus 2 grace.
        SessionJobsTest.listRow(main, "Logout"); // the student sees them
        assertEquals(Arrays.asList("Maths Unit Test 1 | 19 | 25 | 9 | Pass", "Maths Unit Test 2 | 23 | 25 | 9 | Pass"),
                myMarks(AppDriver.logIn("student1", "student@123"), "511"));
    }

    @Test
    public void marksEnteredOfflineAreSentWhenTheNetworkReturns() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View form = marksForm(main, "Maths Unit Test 2");
        ((EditText) form.findViewById(OBTAINED)).setText("18");
        // Offline, the tap shows the no-internet dialog instead of sending, and the marks wait to
        // be sent later.
        SendingJobsTest.network(false);
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        LoginJobsTest.assertDialog("NO internet", "NO internet connection, attendance will be submitted when internet connection connects")
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running pending work while still offline must leave the server without the record.
        SendingJobsTest.sync();
        assertNull(mark("42"));
        // Once the network is back the queued marks are sent, and the stored score is the 18 typed
        // offline.
        SendingJobsTest.networkBack(main);
        assertEquals("18", mark("42").getString("score"));
    }

    /** For a parent: the child's marks. */
    @Test
    public void seeMyExamMarks() {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        assertEquals(Arrays.asList("Maths Unit Test 1 | 19 | 25 | 9 | Pass"), myMarks(main, "511"));
        assertEquals(Arrays.asList("Science Unit Test 1 | 14 | 20 | 7 | Pass"), myMarks(main, "512")); // 13 and 1 grace
    }

    // ---- rules and error paths ----

    @Test
    public void marksAboveTheMaximumAreRefused() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View form = marksForm(main, "Maths Unit Test 2");
        EditText obtained = form.findViewById(OBTAINED);
        obtained.setText("30");
        // The field error is set while typing, before any submit; the maximum 25 is shown as 25.0,
        // so it is held as a decimal number.
        assertEquals("Max=25.0", String.valueOf(obtained.getError()));
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        LoginJobsTest.awaitDialog("Error", " Please Enter Proper Mark:");
        // Letting all pending work finish makes the null check prove nothing was sent, not merely
        // that it had not arrived yet.
        AppDriver.settle();
        assertNull(mark("42"));
    }

    @Test
    public void marksWithAnExpiredSessionAreNotStored() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View form = marksForm(main, "Maths Unit Test 2");
        // Resetting after the form is open means the form loaded under a valid session but the
        // submit is refused.
        TestServer.reset(); // the server forgets every session
        ((EditText) form.findViewById(OBTAINED)).setText("21");
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        LoginJobsTest.awaitDialog("Error", "Please try Again:");
        assertNull(mark("42"));
    }

    // ---- helpers ----

    /** The first student's obtained and grace mark fields of the marks form. */
    static final int OBTAINED = 11000, GRACE = 12000;

    /**
     * Opens the marks form of the exam as a teacher does: Timetable tile, the day's Class 5 A mathematics lecture, "Add
     * Marks", the exam. Returns the form once its students are in.
     */
    static View marksForm(MainActivity main, String exam) {
        // The Timetable tile opens the day's lectures in a RecyclerView, which is searched once
        // its adapter has rows.
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Timetable");
        RecyclerView rows = FeedJobsTest.shown(main).getView().findViewById(R.id.timeTableListView);
        AppDriver.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out; the tall layout
        // height lets it bind every row so all can be searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 20000);
        View lecture = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = SendingJobsTest.texts(rows.getChildAt(i));
            // The first row with both texts is kept; if none matches, lecture stays null and the
            // click throws.
            if (lecture == null && texts.contains("Class 5 A") && texts.contains("Mathematics")) lecture = rows.getChildAt(i);
        }
        lecture.performClick();
        AppDriver.idleUntil(() -> true);
        // Item 3 of the lecture's option dialog is Add Marks.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // Add Marks
        AppDriver.idleUntil(() -> true);
        if (!(FeedJobsTest.shown(main) instanceof AssesmentAddMarkExam)) { // several lectures in the slot: pick one
            ListView lectures = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int i = 0; i < lectures.getAdapter().getCount(); i++) {
                // Entries are matched by the text they start with, and the first match is clicked.
                if (String.valueOf(lectures.getAdapter().getItem(i)).startsWith("Class 5 A [ Mathematics ]")) {
                    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
                    break;
                }
            }
            AppDriver.idleUntil(() -> true);
        }
        Fragment exams = FeedJobsTest.shown(main);
        ListView list = exams.getView().findViewById(R.id.assesmentExamListView);
        // Waiting for exactly two exams keeps the search from running on a list that is still
        // filling.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row whose texts contain the exam name is clicked; with distinct exam names
            // that is one row.
            if (SendingJobsTest.texts(list.getAdapter().getView(i, null, list)).contains(exam)) list.performItemClick(null, i, i);
        }
        // Waits for both the marks fragment and the first student's field, so the view returned
        // already holds its students.
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) instanceof AddStudentsExamMarks && FeedJobsTest.shown(main).getView().findViewById(OBTAINED) != null);
        return FeedJobsTest.shown(main).getView();
    }

    /**
     * Opens My Marks from the drawer (the Student drawer, or a parent's list drawer) and returns the marks of a class 101
     * subject: "exam | obtained | max | pass | status".
     */
    static List<String> myMarks(MainActivity main, String subject) {
        CommunicationJobsTest.open(main, "My Marks");
        ListView list = FeedJobsTest.shown(main).getView().findViewById(R.id.assismentlistViewfor);
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are HashMaps; rows whose CourseUnitSubjectId differs from subject are
            // skipped, so "511" keeps only its own exams.
            if (!subject.equals(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("CourseUnitSubjectId"))) continue;
            // getView with no view to reuse inflates a fresh row, so rows are read whether or not
            // they are on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(FeedJobsTest.text(row, R.id.my_course_examid_adapter_textview) + " | " + FeedJobsTest.text(row, R.id.ObtainedMarksDisplay_textView)
                    + " | " + FeedJobsTest.text(row, R.id.MaxMarksDisplay_textView) + " | " + FeedJobsTest.text(row, R.id.PassMarksDisplay_textView)
                    + " | " + FeedJobsTest.text(row, R.id.ExamStatusDisplay_textView));
        }
        return rows;
    }

    /** student1's stored mark for the assessment exam on the server, or null. */
    static JSONObject mark(String exam) throws Exception {
        // Parses the whole marks list the server holds and scans it in order; the first record
        // with the exam id is returned.
        JSONArray all = new JSONArray(TestServer.get("assessmentMarks"));
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("ExamID").equals(exam)) return all.getJSONObject(i);
        return null;
    }

    /** Grace typed before the mark, and a mark typed from its decimal point: both are kept, and 9 of pass level 9 is a Pass. */
    @Test
    public void graceTypedFirstAndADecimalMarkAreKeptAndThePassLevelPasses() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View form = marksForm(main, "Maths Unit Test 2");
        ((EditText) form.findViewById(GRACE)).setText("8.5");
        EditText obtained = form.findViewById(OBTAINED);
        // Typing "." and then appending "5" passes the field through a lone "." before it reads
        // ".5", as a user typing it would.
        obtained.setText(".");
        obtained.append("5");
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        LoginJobsTest.awaitDialog("Successfull", "Marks submitted Successfully");
        // The delta of 0 demands exactly 8.5.
        assertEquals(8.5, mark("42").getDouble("grace"), 0);
        SessionJobsTest.listRow(main, "Logout");
        // 0.5 obtained plus 8.5 grace gives 9, equal to the pass level 9, so the row reads Pass;
        // index 1 is the second maths exam.
        assertEquals("Maths Unit Test 2 | 9 | 25 | 9 | Pass", myMarks(AppDriver.logIn("student1", "student@123"), "511").get(1));
    }
}
