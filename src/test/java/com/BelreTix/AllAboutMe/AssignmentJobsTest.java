/*
 * Drives assignment flows end to end against the TestServer replacement. Each test logs in through
 * AppDriver and works either the teacher's assignment form, bank and given-assignments screens or
 * the student's own list, then reads the server's JSON lists to check what arrived. Teacher posts,
 * edits and student answers are kept as jobs in the app database and reach the server through the
 * PendingTaskSynchronisation service, which sync() runs for each start the app requested. The
 * helpers build on one another: given() needs form(), edit() needs given(), and menu() fires the
 * first visible item with an id.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Assignment jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentJobsTest {
    /**
     * Tests change the server's lists through markPaid, set and reset. The counts asserted below,
     * such as five assignments and three bank entries, hold only if each test sees the same seeded
     * lists.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void createAndPostAnAssignment() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment form = form(main);
        pick(form.assignmentClassNameListview, "Class 5 A");
        pick(form.assignmentSubjectNameListview, "Mathematics");
        type(form, R.id.assignmentTitleEditText, "Angles");
        type(form, R.id.assignmentDiscriptionText, "Measure the angles on page 12.");
        type(form, R.id.assignmentASSIGNMENTtEXT, "Use a protractor.");
        type(form, R.id.assignmentHighestMarks, "10");
        // dueDate(form, 2) picks the day two days after today, so the DueDate check further down
        // builds its expected date with the same offset of 2.
        dueDate(form, 2);
        dueTime(form, 17, 30);
        menu(main, R.id.Submit_attendance);
        // The dialog only confirms that the job was noted. The assignment is not on the server
        // until sync() runs the queued job.
        LoginJobsTest.assertDialog("Assignment noted.", "Your assignment has been noted, it will be uploaded shortly.");
        sync();

        JSONObject posted = newest("assignments");
        assertEquals("Angles", posted.getString("AssignmentShortName"));
        assertEquals("Measure the angles on page 12.", posted.getString("AssignmentDescription"));
        assertEquals("10", posted.getString("HighestMarks"));
        // 101 and 511 are the seeded ids of Class 5 A and Mathematics, the same pair noted in
        // anEditSendsItsAssignmentsSubjectAndClass.
        assertEquals("101", posted.getString("CourseClassId"));
        assertEquals("511", posted.getString("CourseClassSubjectId"));
        // Date and time are joined as yyyy-MM-dd HH:mm:ss, so day +2 with 17:30 from the 24-hour
        // picker becomes that date followed by " 17:30:00".
        assertEquals(TimetableJobsTest.day(2, "yyyy-MM-dd") + " 17:30:00", posted.getString("DueDate"));
        assertEquals("", text(form, R.id.assignmentTitleEditText)); // the form is cleared for the next one
        // Notifications are matched by their android.title extra, the key under which a
        // Notification stores its title.
        assertTrue(shadowOf(notifications(main)).getAllNotifications().stream().anyMatch(n -> "Assignment Submitted".equals(n.extras.getString("android.title"))));

        // The student's list is locked until paid, so the teacher logs out and student1 is marked
        // paid before the new row is read.
        SessionJobsTest.listRow(main, "Logout");
        TestServer.markPaid("student1", "11-MH-001-1");
        // Five rows are expected: the four seeded assignments of student1 plus the one just
        // posted.
        ListView mine = myAssignments(AppDriver.logIn("student1", "student@123"), 5);
        View row = row(mine, "Angles");
        assertEquals("Awaited", FeedJobsTest.text(row, R.id.view_my_assigment_raw_Assignment_status));
        assertEquals("Meena Joshi", FeedJobsTest.text(row, R.id.Subject_Teachername_textview));
        assertEquals("Mathematics", FeedJobsTest.text(row, R.id.Subject_name_textview));
    }

    @Test
    public void reuseAnAssignmentFromTheBank() throws Exception {
        // bankEntry opens Class 5 A's Mathematics bank and picks the Place value entry, which
        // fills the bank screen's fields.
        Fragment bank = bankEntry(AppDriver.logIn("teacher1", "teacher@123"), "Place value");
        assertEquals("Place value", text(bank, R.id.assignmentTitleEditText));
        bank.getView().findViewById(R.id.viewmyAssignmentBank_Submit).performClick();
        // The first submit, made with no due date chosen, must be refused with this dialog.
        // Dismissing it leaves the bank screen ready for the second attempt.
        LoginJobsTest.assertDialog("Date not selected", "Please select due date for assignment").dismiss();
        dueDate(bank, 1);
        bank.getView().findViewById(R.id.viewmyAssignmentBank_Submit).performClick();
        // No sync() call is made for the bank. The test waits only for the success toast and then
        // expects the assignment on the server.
        AppDriver.idleUntil(() -> "Assignment Assigned successfully".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject posted = newest("assignments");
        assertEquals("Place value", posted.getString("AssignmentShortName"));
        assertEquals("Write ten numbers with tenths and hundredths.", posted.getString("AssignmentDescription"));
        assertEquals("101", posted.getString("CourseClassId"));
        // No time was picked, so the due date carries midnight: day +1 followed by " 00:00:00".
        assertEquals(TimetableJobsTest.day(1, "yyyy-MM-dd") + " 00:00:00", posted.getString("DueDate"));
        // The bank count stays at its seeded three, so posting from the bank does not add a bank
        // entry.
        assertEquals(3, new JSONArray(TestServer.get("assignmentBank")).length()); // reused, not a new bank entry
    }

    @Test
    public void reviewGivenAssignmentsAndGradeASubmission() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AwaitedAssignmentsFragment given = given(main);
        // Rows of the given list are matched by the text of their viewTeacher_assignment_Title
        // child.
        pick(given.awaited_assignments_list, R.id.viewTeacher_assignment_Title, "Water cycle poster");
        assertEquals("Make a poster of the water cycle.", text(given, R.id.awaited_assignment_Descriiiption));
        given.getView().findViewById(R.id.awaited_Ass_submit_student_Button).performClick();
        ListView students = given.awaited_assignments_Student_list;
        // The student list is filled after the button click. The wait requires both an adapter and
        // a shown list before row 0 is read.
        AppDriver.idleUntil(() -> students.getAdapter() != null && students.isShown());
        View asha = students.getAdapter().getView(0, null, students);
        assertEquals("Asha Patil", FeedJobsTest.text(asha, R.id.studentNameTextView));
        // In this row the submission status is shown in rollNumberTextView.
        assertEquals("Submited", FeedJobsTest.text(asha, R.id.rollNumberTextView));

        asha.findViewById(R.id.viewfile).performClick();
        // The answer screen is reached through the activity start that the row's viewfile click
        // requested.
        StudentPostedAssigmentView answer = AppDriver.open(StudentPostedAssigmentView.class, AppDriver.awaitStarted(main, StudentPostedAssigmentView.class));
        assertEquals("Evaporation, condensation, precipitation and collection.", LoginJobsTest.text(answer, R.id.viewassignentasw));
        LoginJobsTest.type(answer, R.id.entermark, "9");
        answer.findViewById(R.id.submitbtnstudent).performClick();
        // The mark button closes the answer screen. The mark is only sent after the teacher
        // confirms the whole list through the menu below.
        assertTrue(answer.isFinishing());
        menu(main, R.id.Submit_attendance);
        AlertDialog confirm = LoginJobsTest.assertDialog("Warning", "Do you want submit?");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginJobsTest.awaitDialog("Assingmnet Submited Student", "Assignment Marked successfully....");
        // After the positive click no shown AlertDialog may still be displaying the same question,
        // so the confirmation was closed and was not asked a second time.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) // asked once only
            assertTrue(!d.isShowing() || !(d instanceof AlertDialog) || !"Do you want submit?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
        // The 9 typed on the answer screen reaches the server as MaxQuantitativeScore on
        // student1's submission for assignment 8.
        assertEquals("9", submission("8", "student1").getString("MaxQuantitativeScore"));

        SessionJobsTest.listRow(main, "Logout");
        TestServer.markPaid("student1", "11-MH-001-1");
        // Four rows again: the student's seeded assignments, now with the poster marked.
        View row = row(myAssignments(AppDriver.logIn("student1", "student@123"), 4), "Water cycle poster");
        assertEquals("Assessed", FeedJobsTest.text(row, R.id.view_my_assigment_raw_Assignment_status));
        assertEquals("9", FeedJobsTest.text(row, R.id.Assignmentobtainmarks_display_textview));
    }

    @Test
    public void editAPostedAssignment() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment edit = edit(main, "Fractions");
        assertEquals("Fractions", text(edit, R.id.assignmentTitleEditText));
        assertEquals("Class 5 A", text(edit, R.id.assignmentSelected_Class));
        assertEquals("Mathematics", text(edit, R.id.assignmentSelected_Subject));
        // The stored 17:00 due time is shown in 12-hour form with seconds, 05:00:00 PM.
        assertEquals("05:00:00 PM", text(edit, R.id.assignmentDueTimeTextView));
        type(edit, R.id.assignmentTitleEditText, "Fractions (part 2)");
        type(edit, R.id.assignmentHighestMarks, "20");
        dueDate(edit, 5);
        menu(main, R.id.Submit_attendance);
        LoginJobsTest.assertDialog("Assignment updated.", "Your assignment has been updated.");
        sync();

        JSONObject updated = assignment("5");
        assertEquals("Fractions (part 2)", updated.getString("AssignmentShortName"));
        assertEquals("20", updated.getString("HighestMarks"));
        // Only the date was changed, so the original time stays: day +5 followed by " 17:00:00".
        assertEquals(TimetableJobsTest.day(5, "yyyy-MM-dd") + " 17:00:00", updated.getString("DueDate"));
        assertEquals("101", updated.getString("CourseClassId"));
        // The existing attachment name notice.pdf comes through the edit unchanged.
        assertEquals("notice.pdf", updated.getString("AssignmentFile"));

        SessionJobsTest.listRow(main, "Logout");
        TestServer.markPaid("student1", "11-MH-001-1");
        ListView mine = myAssignments(AppDriver.logIn("student1", "student@123"), 4);
        // A due date five days ahead shows as "5 Day(s)" in the student's row.
        assertEquals("5 Day(s)", FeedJobsTest.text(row(mine, "Fractions (part 2)"), R.id.view_my_assigment_raw_Assignment_dateDiffrence));
    }

    @Test
    public void anEditSendsItsAssignmentsSubjectAndClass() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment edit = edit(main, "Fractions"); // Class 5 A (101), Mathematics (511)
        type(edit, R.id.assignmentTitleEditText, "Fractions (part 2)");
        menu(main, R.id.Submit_attendance);
        LoginJobsTest.assertDialog("Assignment updated.", "Your assignment has been updated.");
        // Reads the queued update straight from the app database, before any sync, to see the
        // exact fields the update will carry.
        android.database.Cursor c = new CommonCode().getdbhelper(main).getWritableDatabase().rawQuery(
                "select AssignmentDetails from TeacherPendingAssignmentUpdatedetails where AssignmentID=?", new String[] {"5"});
        assertTrue(c.moveToFirst());
        // The stored details are fields joined by "newcol". The -1 limit keeps trailing empty
        // fields, so the indexes stay fixed: field 4 is the subject id and field 7 the class id.
        String[] sent = c.getString(0).split("newcol", -1); // the strAssignmentInfo the update sends
        c.close();
        assertEquals("511", sent[4]);
        assertEquals("101", sent[7]);
    }

    @Test
    public void seeMyAssignments() {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView mine = myAssignments(main, 4);
        // Titles come back in list order, so this also checks the ordering of the four seeded
        // assignments.
        assertEquals(java.util.Arrays.asList("Fractions", "Water cycle poster", "Decimals worksheet", "Parts of a plant"), titles(mine));
        // For a paid student the lock message container is GONE.
        assertEquals(View.GONE, FeedJobsTest.shown(main).getView().findViewById(R.id.Assignment_Subscribeermesssage).getVisibility());
        View fractions = row(mine, "Fractions");
        assertEquals("Awaited", FeedJobsTest.text(fractions, R.id.view_my_assigment_raw_Assignment_status));
        // A future due date is labelled "Due On ", and the day count, 3 Day(s) here, is shown in a
        // separate view.
        assertEquals("Due On ", FeedJobsTest.text(fractions, R.id.view_my_assigment_raw_Assignment_DueDate));
        assertEquals("3 Day(s)", FeedJobsTest.text(fractions, R.id.view_my_assigment_raw_Assignment_dateDiffrence));
        // A past due date without a submission gives the status "Over Due".
        assertEquals("Over Due", FeedJobsTest.text(row(mine, "Decimals worksheet"), R.id.view_my_assigment_raw_Assignment_status));
        View plant = row(mine, "Parts of a plant");
        assertEquals("Assessed", FeedJobsTest.text(plant, R.id.view_my_assigment_raw_Assignment_status));
        assertEquals("8", FeedJobsTest.text(plant, R.id.Assignmentobtainmarks_display_textview));
        // An assessed row's action button reads View instead of Upload, and the marks view shows
        // the obtained 8.
        assertEquals("View", FeedJobsTest.text(plant, R.id.UploadAssignment));
    }

    @Test
    public void submitMyAnswer() throws Exception {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        row(myAssignments(main, 4), "Fractions").findViewById(R.id.UploadAssignment).performClick();
        // The row's upload button starts SendNotificatoion, which is built from the recorded
        // start; its title field is filled with the assignment's title.
        SendNotificatoion upload = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(main, SendNotificatoion.class));
        assertEquals("Fractions", LoginJobsTest.text(upload, R.id.sendNotificationTitleEdittext));
        LoginJobsTest.type(upload, R.id.knife, "1/2 + 1/4 = 3/4");
        upload.findViewById(R.id.submitbtn).performClick();
        // The answer is queued like the teacher's posts. The dialog promises a later upload, and
        // the activity finishes at once.
        LoginJobsTest.assertDialog("Assignement noted.", "Your Assignement has been noted, it will be uploaded shortly.");
        assertTrue(upload.isFinishing());
        sync();
        JSONObject sent = submission("5", "student1");
        assertEquals("Submited", sent.getString("Status"));
        // contains is used because the stored answer may hold more than the typed text. The
        // message argument prints the actual answer when the check fails.
        assertTrue(sent.getString("answer"), sent.getString("answer").contains("1/2 + 1/4 = 3/4"));

        // Logs student1 out so the teacher can log in and see the same submission from the marking
        // side.
        ModuleJobsTest.logOut(main);
        AwaitedAssignmentsFragment given = given(AppDriver.logIn("teacher1", "teacher@123"));
        pick(given.awaited_assignments_list, R.id.viewTeacher_assignment_Title, "Fractions");
        given.getView().findViewById(R.id.awaited_Ass_submit_student_Button).performClick();
        ListView students = given.awaited_assignments_Student_list;
        AppDriver.idleUntil(() -> students.getAdapter() != null && students.isShown());
        // The teacher's student list now shows Submited for student1's new answer on Fractions.
        assertEquals("Submited", FeedJobsTest.text(students.getAdapter().getView(0, null, students), R.id.rollNumberTextView));
    }

    // ---- rules and error paths of assignments ----

    @Test
    public void unpaidStudentSeesTheAssignmentLock() {
        // No markPaid call is made, so student1 is unpaid and the list screen shows its lock.
        MainActivity main = AppDriver.logIn("student1", "student@123");
        myAssignments(main, 4);
        Fragment screen = FeedJobsTest.shown(main);
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.Assignment_Subscribeermesssage).getVisibility());
        assertEquals("Assignment is locked", text(screen, R.id.Assignment_subcriTest));
        screen.getView().findViewById(R.id.Assignment_SubscribeNow).performClick();
        // Subscribe Now must start SubscriptionPaymetInfo. getNextStartedActivity reads the start
        // that the click recorded.
        assertEquals(SubscriptionPaymetInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleAndDueDateAreRequiredBeforePosting() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment form = form(main);
        pick(form.assignmentClassNameListview, "Class 5 A");
        pick(form.assignmentSubjectNameListview, "Science");
        dueDate(form, 1);
        menu(main, R.id.Submit_attendance);
        // With class, subject and date chosen but no title, the title check fires first. Its
        // dialog is dismissed before the next attempt.
        LoginJobsTest.assertDialog("Title not given", "Please Select Title for Assignment").dismiss();
        type(form, R.id.assignmentTitleEditText, "Seeds");
        // Clearing the date field's text after a date was picked must still trigger the date
        // check, so the check reads the field's text.
        type(form, R.id.assignmentDueDateTextView, "");
        menu(main, R.id.Submit_attendance);
        LoginJobsTest.assertDialog("Due Date not Selected", "Please Select Assignment Due Date");
        // Neither refusal queues a job, and the server keeps its five seeded assignments.
        assertEquals(0, pendingJobs(main));
        assertEquals(5, new JSONArray(TestServer.get("assignments")).length());
    }

    @Test
    public void dueDateBeforeTodayIsRefused() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment form = form(main);
        pick(form.assignmentClassNameListview, "Class 5 A");
        pick(form.assignmentSubjectNameListview, "Mathematics");
        // Picking yesterday is refused with a dialog, and the date field is left empty.
        dueDate(form, -1);
        LoginJobsTest.assertDialog("Alert Box", "Please select current \nor future date.");
        assertEquals("", text(form, R.id.assignmentDueDateTextView));
        dueDate(form, 0); // today is allowed
        // Today is accepted and shown as dd-MMM-yyyy, formatted in the default locale and time
        // zone.
        assertEquals(new java.text.SimpleDateFormat("dd-MMM-yyyy").format(new java.util.Date()), text(form, R.id.assignmentDueDateTextView));
    }

    @Test
    public void editingAnOverdueAssignmentNeedsANewDueDate() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment edit = edit(main, "Decimals worksheet");
        type(edit, R.id.assignmentTitleEditText, "Decimals worksheet 2");
        menu(main, R.id.Submit_attendance);
        // Decimals worksheet is already past its due date. Saving the edit without choosing a new
        // date is refused, so sync() has nothing to send and assignment 7 keeps its old title.
        LoginJobsTest.assertDialog("Alert Box", "Due Date can not be date in Past.");
        sync();
        assertEquals("Decimals worksheet", assignment("7").getString("AssignmentShortName"));
    }

    @Test
    public void anAnswerAfterTheDueDateIsMarkedLate() throws Exception {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View overdue = row(myAssignments(main, 4), "Decimals worksheet");
        // The due label of an overdue row reads "Over Due Since ".
        assertEquals("Over Due Since ", FeedJobsTest.text(overdue, R.id.view_my_assigment_raw_Assignment_DueDate));
        overdue.findViewById(R.id.UploadAssignment).performClick();
        SendNotificatoion upload = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(main, SendNotificatoion.class));
        LoginJobsTest.type(upload, R.id.knife, "0.25 is twenty-five hundredths.");
        upload.findViewById(R.id.submitbtn).performClick();
        sync();
        // An answer sent after the due date is recorded with LateSubmission "1".
        assertEquals("1", submission("7", "student1").getString("LateSubmission"));
    }

    @Test
    public void markingKeepsAnAnswerGivenBeforeTheDueDateOnTime() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AwaitedAssignmentsFragment given = given(main);
        pick(given.awaited_assignments_list, R.id.viewTeacher_assignment_Title, "Parts of a plant"); // due 4 days ago, answered 5 days ago
        given.getView().findViewById(R.id.awaited_Ass_submit_student_Button).performClick();
        ListView students = given.awaited_assignments_Student_list;
        AppDriver.idleUntil(() -> students.getAdapter() != null && students.isShown());
        menu(main, R.id.Submit_attendance);
        LoginJobsTest.assertDialog("Warning", "Do you want submit?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginJobsTest.awaitDialog("Assingmnet Submited Student", "Assignment Marked successfully....");
        // Marking happens after the due date, but the answer was given before it, so
        // LateSubmission must stay "0".
        assertEquals("0", submission("6", "student1").getString("LateSubmission"));
    }

    @Test
    public void aSubmittedAnswerCanOnlyBeViewed() {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View poster = row(myAssignments(main, 4), "Water cycle poster");
        assertEquals("View", FeedJobsTest.text(poster, R.id.UploadAssignment));
        poster.findViewById(R.id.UploadAssignment).performClick();
        SendNotificatoion view = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(main, SendNotificatoion.class));
        // An answer that was already submitted opens read-only: the submit button is GONE.
        assertEquals(View.GONE, view.findViewById(R.id.submitbtn).getVisibility());
        // The earlier answer text loads after the screen opens, so the test waits until the field
        // contains it.
        AppDriver.idleUntil(() -> LoginJobsTest.text(view, R.id.knife).contains("Evaporation"));
    }

    @Test
    public void anAssignmentPostedOfflineIsSentWhenTheNetworkReturns() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment form = form(main);
        pick(form.assignmentClassNameListview, "Class 5 A");
        pick(form.assignmentSubjectNameListview, "Science");
        type(form, R.id.assignmentTitleEditText, "Seeds");
        dueDate(form, 3);
        // network(false) makes the app see no connection, so submitting asks to queue the
        // assignment for later.
        SendingJobsTest.network(false);
        menu(main, R.id.Submit_attendance);
        LoginJobsTest.assertDialog("NO internet", "NO internet connection Assignment will be submitted when internet connection connects")
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> true);
        // Exactly one Assignment job is pending, and the server still has its five seeded
        // assignments.
        assertEquals(1, pendingJobs(main));
        assertEquals(5, new JSONArray(TestServer.get("assignments")).length());

        // When the network returns, the queued job is sent, the new assignment becomes the newest
        // entry, and the queue is empty again.
        SendingJobsTest.networkBack(main);
        assertEquals("Seeds", newest("assignments").getString("AssignmentShortName"));
        assertEquals(0, pendingJobs(main));
    }

    @Test
    public void anEditMadeOfflineIsSentWhenTheNetworkReturns() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment edit = edit(main, "Fractions");
        type(edit, R.id.assignmentTitleEditText, "Fractions (part 2)");
        SendingJobsTest.network(false);
        menu(main, R.id.Submit_attendance);
        LoginJobsTest.assertDialog("NO internet", "NO internet connection Assignment will be submitted when internet connection connects")
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        sync();
        SendingJobsTest.networkBack(main);
        assertEquals("Fractions (part 2)", assignment("5").getString("AssignmentShortName"));
        // The count stays at five: the queued update edits assignment 5 and does not post a new
        // one.
        assertEquals(5, new JSONArray(TestServer.get("assignments")).length()); // edited, not posted anew
    }

    @Test
    public void aSessionTheServerDidNotIssueKeepsTheAssignmentQueued() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AssingmentFragment form = form(main);
        pick(form.assignmentClassNameListview, "Class 5 A");
        pick(form.assignmentSubjectNameListview, "Science");
        type(form, R.id.assignmentTitleEditText, "Seeds");
        dueDate(form, 3);
        TestServer.reset(); // the server forgets every session
        menu(main, R.id.Submit_attendance);
        sync();
        assertEquals(5, new JSONArray(TestServer.get("assignments")).length());
        // The post fails against the reset server, so the job stays Pending and the server keeps
        // five assignments.
        assertEquals(1, pendingJobs(main));
    }

    @Test
    public void anEditTheServerDoesNotTakeStaysQueuedUntilItIsSent() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        type(edit(main, "Fractions"), R.id.assignmentTitleEditText, "Fractions (part 2)");
        TestServer.reset(); // the server forgets every session: the update is answered "Invalid Session!"
        menu(main, R.id.Submit_attendance);
        sync();
        // The update was refused, so the server still holds the old title after this sync.
        assertEquals("Fractions", assignment("5").getString("AssignmentShortName"));
        SendingJobsTest.networkBack(AppDriver.logIn("teacher1", "teacher@123")); // the next sync, in a new session, sends it
        assertEquals("Fractions (part 2)", assignment("5").getString("AssignmentShortName"));
    }

    @Test
    public void aSessionTheServerDidNotIssueShowsNoAssignments() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        TestServer.reset(); // the server forgets every session
        SessionJobsTest.drawerItem(main, 2);
        Fragment screen = FeedJobsTest.shown(main);
        // With the session unknown to the server, the screen shows norecordfound and hides the
        // list.
        AppDriver.idleUntil(() -> screen.getView().findViewById(R.id.norecordfound).isShown());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.viewmyAssignment_listview).getVisibility());
    }

    @Test
    public void aRecycledRowShowsItsOwnMarksButtonAndDayCount() {
        TestServer.markPaid("student1", "11-MH-001-1");
        ListView list = myAssignments(AppDriver.logIn("student1", "student@123"), 4);
        View row = list.getAdapter().getView(0, null, list); // Fractions: awaited, no marks
        row = list.getAdapter().getView(3, row, list); // Parts of a plant: assessed, 8 marks
        // The Fractions row's view, reused for the assessed row, must show the marks layout.
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_my_assigment_obtainmarks_LinearLayout).getVisibility());
        row = list.getAdapter().getView(0, list.getAdapter().getView(2, row, list), list); // Fractions again, after the over-due row
        // After being reused for the assessed and over-due rows, the view shown for Fractions must
        // again read Upload and show its day count, so getView has to reset both fields on reuse.
        assertEquals("Upload", FeedJobsTest.text(row, R.id.UploadAssignment));
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_my_assigment_raw_Assignment_dateDiffrence).getVisibility());
    }

    // ---- helpers ----

    /** The edit form of the teacher's given assignment with the title (its "update" button). */
    static AssingmentFragment edit(MainActivity main, String title) {
        AwaitedAssignmentsFragment given = given(main);
        pick(given.awaited_assignments_list, R.id.viewTeacher_assignment_Title, title);
        given.getView().findViewById(R.id.awaited_Ass_update_student_Button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the button's animation and delay
        Fragment shown = FeedJobsTest.shown(main);
        // String.valueOf(shown) puts the fragment actually shown into the failure message.
        assertTrue(String.valueOf(shown), shown instanceof AssingmentFragment);
        return (AssingmentFragment) shown;
    }

    /** Assignment jobs waiting in the app's queue. */
    static int pendingJobs(MainActivity main) {
        // Only rows with EntityType Assignment and EventStatus Pending are counted; jobs for other
        // entities or with other statuses are ignored.
        android.database.Cursor c = new CommonCode().getdbhelper(main).getWritableDatabase().rawQuery(
                "select * from Pending_Batctjobs where EntityType=? and EventStatus=?", new String[] {"Assignment", "Pending"});
        int n = c.getCount();
        c.close();
        return n;
    }

    static JSONObject assignment(String id) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("assignments"));
        // Searches the server list by AssignmentId. A missing id fails the test with an
        // AssertionError instead of returning null.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("AssignmentId").equals(id)) return all.getJSONObject(i);
        throw new AssertionError("no assignment " + id);
    }

    /** The student's assignment list (Student drawer item 2) once it holds the rows. */
    static ListView myAssignments(MainActivity main, int rows) {
        SessionJobsTest.drawerItem(main, 2);
        Fragment screen = FeedJobsTest.shown(main);
        assertTrue(String.valueOf(screen), screen instanceof ViewMyAssignment_fragment);
        ListView list = screen.getView().findViewById(R.id.viewmyAssignment_listview);
        // The wait ends only once the adapter exists and holds exactly rows items, so callers must
        // pass the count they expect, for example 4 for the seeded list.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(FeedJobsTest.text(list.getAdapter().getView(i, null, list), R.id.view_my_assigment_raw_Assignment_AssignmentshortName));
        return titles;
    }

    static View row(ListView list, String title) {
        int at = titles(list).indexOf(title);
        // The titles are listed again only for the failure message. With duplicate titles the
        // first match is returned.
        assertTrue(title + " not in " + titles(list), at >= 0);
        return list.getAdapter().getView(at, null, list);
    }

    /** The teacher's given assignments, opened from the assignment form's menu, once they are listed. */
    static AwaitedAssignmentsFragment given(MainActivity main) {
        // Awaited_assignments belongs to the assignment form's menu, so the form is opened first.
        form(main);
        menu(main, R.id.Awaited_assignments);
        Fragment shown = FeedJobsTest.shown(main);
        assertTrue(String.valueOf(shown), shown instanceof AwaitedAssignmentsFragment);
        AwaitedAssignmentsFragment given = (AwaitedAssignmentsFragment) shown;
        // The list is returned once it has an adapter, which may still be empty.
        AppDriver.idleUntil(() -> given.awaited_assignments_list.getAdapter() != null);
        return given;
    }

    /** The server's record of the student's work on the assignment. */
    static JSONObject submission(String assignment, String student) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("assignmentSubmissions"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            // Both Assignment_Id and StudentId must match; the first such record is returned, and
            // none at all fails the test.
            if (s.getString("Assignment_Id").equals(assignment) && s.getString("StudentId").equals(student)) return s;
        }
        throw new AssertionError("no submission of " + student + " for " + assignment);
    }

    static android.app.NotificationManager notifications(android.app.Activity a) {
        return (android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /**
     * The assignment form, opened from the module grid's Assignments tile once the start-up timetable download
     * (GetTimeTable_On_Login) has stored the teacher's classes and subjects that the form lists.
     */
    static AssingmentFragment form(MainActivity main) {
        // Settles first so the start-up download has stored the classes and subjects before the
        // Assignments tile is tapped.
        AppDriver.settle();
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Assignments");
        Fragment shown = FeedJobsTest.shown(main);
        assertTrue(String.valueOf(shown), shown instanceof AssingmentFragment);
        return (AssingmentFragment) shown;
    }

    /** Taps the list row with the text (a text row, or the row's view with the id). */
    static void pick(ListView list, String text) { pick(list, 0, text); }

    static void pick(ListView list, int id, String text) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // With id 0 the row itself must be the TextView; otherwise the text comes from the
            // child with that id. A row without a TextView there fails with a ClassCastException.
            rows.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        int at = rows.indexOf(text);
        // Every row text is collected first, so a missing entry is reported together with what the
        // list actually holds.
        assertTrue(text + " not in " + rows, at >= 0);
        // The position is passed as both position and item id, which the click handler receives
        // unchanged.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        AppDriver.idleUntil(() -> true);
    }

    static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Picks the due date days from today in the form's date picker. */
    static void dueDate(Fragment form, int days) {
        // Days are counted from today: 0 is today and -1 is yesterday, as the refusal test uses.
        AppDriver.pickDay(form.getView().findViewById(R.id.assignmentDueDateTextView), days);
        AppDriver.idleUntil(() -> true);
    }

    /** Picks the due time in the form's time picker. */
    static void dueTime(Fragment form, int hour, int minute) {
        form.getView().findViewById(R.id.assignmentDueTimeTextView).performClick();
        // The picker is taken as the latest dialog, so the click above must open it. updateTime
        // takes 24-hour values, and the positive button confirms them.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> true);
    }

    /**
     * Taps the visible options menu item with the id as a user does (its own click listener first, then the screens'
     * handlers). The module grid's pages stay in the activity's fragments after a tile opens a screen and add their
     * items to its menu, so several items may share the id.
     */
    static void menu(MainActivity main, int id) {
        android.view.Menu m = shadowOf(main).getOptionsMenu();
        for (int i = 0; i < m.size(); i++) {
            // Items are checked in menu order and the first visible match is used. Hidden items
            // with the same id are skipped.
            if (m.getItem(i).getItemId() == id && m.getItem(i).isVisible()) {
                ((android.support.v7.view.menu.MenuBuilder) m).performItemAction(m.getItem(i), 0);
                AppDriver.idleUntil(() -> true);
                return;
            }
        }
        // When nothing matches, the error names the id's resource entry.
        throw new AssertionError("no visible menu item " + main.getResources().getResourceEntryName(id));
    }

    /** Runs the sync service for every start the app asked for since the last call, as the device does. */
    static void sync() {
        // getNextStartedService removes each recorded start as it is read, so a later sync() sees
        // only newer starts. Starts of other services are drained and dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(PendingTaskSynchronisation.class.getName())) {
                // Each matching start gets its own IntentService, run through create, handleIntent
                // and destroy on the test thread before the loop continues.
                Robolectric.buildIntentService(PendingTaskSynchronisation.class, i).create().handleIntent().destroy();
            }
        }
        AppDriver.idleUntil(() -> true);
    }

    /** Class 5 A's Mathematics assignment bank, opened from the teacher's form, with the entry named title picked. */
    static Fragment bankEntry(MainActivity main, String title) {
        AssingmentFragment form = form(main);
        pick(form.assignmentClassNameListview, "Class 5 A");
        pick(form.assignmentSubjectNameListview, "Mathematics");
        // The bank link is used after class and subject are picked, so the bank opens for Class 5
        // A Mathematics.
        form.getView().findViewById(R.id.assignmentDetails_gotAssignmentBankTextview).performClick();
        Fragment bank = FeedJobsTest.shown(main);
        assertTrue(String.valueOf(bank), bank instanceof AssignmentBankFragment);
        ListView entries = bank.getView().findViewById(R.id.viewmyAssignment_listview);
        AppDriver.idleUntil(() -> entries.getAdapter() != null);
        // Bank rows are matched by the text of their short-name child.
        pick(entries, R.id.assignment_bank__raw_Assignment_AssignmentshortName, title);
        return bank;
    }

    /** The entry of the server list under key with the highest id. */
    static JSONObject newest(String key) throws Exception {
        JSONArray all = new JSONArray(TestServer.get(key));
        // Takes the last element, so it depends on new entries being appended at the end. An empty
        // list makes getJSONObject(-1) throw a JSONException.
        return all.getJSONObject(all.length() - 1);
    }

    /** An afternoon due time picked for an assignment from the bank reaches the server as that afternoon time. */
    @Test
    public void anAfternoonDueTimeFromTheBankStaysInTheAfternoon() throws Exception {
        Fragment bank = bankEntry(AppDriver.logIn("teacher1", "teacher@123"), "Place value");
        dueDate(bank, 1);
        // 16:30 from the 24-hour picker must reach the server as 16:30:00, the same afternoon
        // hour, not a morning one.
        dueTime(bank, 16, 30);
        bank.getView().findViewById(R.id.viewmyAssignmentBank_Submit).performClick();
        AppDriver.idleUntil(() -> "Assignment Assigned successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TimetableJobsTest.day(1, "yyyy-MM-dd") + " 16:30:00", newest("assignments").getString("DueDate"));
    }

    @Test
    public void anEditKeepsEveryAttachedPhoto() throws Exception {
        // Before login, assignment 5's file field on the server is set to two comma-separated
        // names, so the edit form loads both.
        JSONArray all = new JSONArray(TestServer.get("assignments"));
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("AssignmentId").equals("5")) all.getJSONObject(i).put("AssignmentFile", "sports.png,school.png");
        TestServer.set("assignments", all.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        type(edit(main, "Fractions"), R.id.assignmentTitleEditText, "Fractions (part 2)");
        menu(main, R.id.Submit_attendance);
        sync();
        // After the queued edit is sent, both file names are still on the server, in the same
        // order.
        assertEquals("sports.png,school.png", assignment("5").getString("AssignmentFile"));
    }
}
