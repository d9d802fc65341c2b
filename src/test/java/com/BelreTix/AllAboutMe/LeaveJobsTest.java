/*
 * Robolectric tests that drive the app's leave features end to end: applying, listing, escalating,
 * cancelling, approving, rejecting and forwarding staff and student leaves, and answering
 * replacement requests. Each test logs in through AppDriver, moves through screens by taps, fills
 * fields, waits for dialogs, then reads the JSON collections kept by TestServer to check what was
 * stored. Some tests first read a seeded collection with TestServer.get, change it and write it
 * back with TestServer.set, so the change has to happen before the login or screen load that
 * should see it. The static helpers at the end share one pattern: act on a view, then let queued
 * work run through AppDriver's idle calls before asserting.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leave jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {
    /**
     * JUnit applies this rule around every test in the class, so each test runs against the server
     * store that TestServer.rule sets up.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void applyForLeaveWithAReplacement() throws Exception {
        // TemporalAdjusters.next always moves strictly forward, so on a Wednesday this is the
        // Wednesday a week later, never today.
        LocalDate wednesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY));
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // The application below is a one-day leave, which is why the form reports a count of one
        // day.
        Fragment form = applyLeave(main);
        chooseTypeAndDays(form, "Casual Leave (10)", wednesday, wednesday);
        assertEquals("1 Days", text(form, R.id.leaveApplicationLeaveNoofdaysValueTextView));
        // Next moves the flipper from the dates to the replacement step, where the lectures of the
        // chosen day load.
        click(form.getView().findViewById(R.id.nextbutton));
        ListView lectures = form.getView().findViewById(R.id.replacementListView);
        AppDriver.idleUntil(() -> lectures.getAdapter() != null && lectures.getAdapter().getCount() == 2); // 9:00 and 11:00
        // Tapping the first lecture opens the dialog whose neutral button lists the teachers who
        // are free.
        lectures.performItemClick(null, 0, 0);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL)); // Free Teachers
        AlertDialog free = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Suresh Kulkarni", free.getListView().getAdapter().getItem(0));
        // Position 1 picks the second free teacher, not the first one checked above, so the stored
        // replacement differs from the top entry.
        free.getListView().performItemClick(null, 1, 1); // Kavita Deshmukh
        submit(main, form, "Wedding in the family");
        awaitDialog("Leave Application", "Leave Applied Successfully");

        JSONObject leave = last("staffLeaves");
        // The four fields are joined with spaces so that a single assertEquals checks applicant,
        // approver, start date and reason together.
        assertEquals("teacher1 admin1 " + wednesday + " Wedding in the family", leave.getString("UserId") + " " + leave.getString("approver")
                + " " + leave.getString("from") + " " + leave.getString("reason"));
        JSONObject replacement = leave.getJSONArray("replacements").getJSONObject(0);
        assertEquals("staff1 301 " + wednesday + " Proposed", replacement.getString("UserId") + " " + replacement.getString("lecture") + " "
                + replacement.getString("date") + " " + replacement.getString("status"));
        // The approver must log in on the same activity after logout, so its feed shows the
        // notification the new leave created.
        logOut(main);
        main = AppDriver.logIn("admin1", "admin@123");
        // The notification text carries the start date in the SHOWN pattern, so it is built from
        // the same Wednesday.
        Fragment details = openNotification(main, "admin1", "Meena Joshi has applied for Casual Leave from " + SHOWN.format(wednesday));
        assertTrue(details instanceof ViewSingleLeaveDeatilsFromNotification);
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveReason).equals("Wedding in the family"));
        // The approve button being visible shows the approver can still decide this leave.
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.viewSingleLeave_AproveButton).getVisibility());
    }

    @Test
    public void seeEscalateAndCancelMyLeaves() throws Exception {
        // The supervisor is changed before the teacher logs in, so the escalation later sends the
        // leave to the new supervisor account.
        JSONObject employees = new JSONObject(TestServer.get("employees")); // the principal answers to a trust
        employees.getJSONArray("11-MH-001-1").getJSONObject(0).put("supervisor", "trustee1");
        TestServer.set("employees", employees.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // The leave screen is opened first because the "Applied Leaves" options-menu item belongs
        // to it.
        applyLeave(main);
        tapMenu(main, "Applied Leaves");
        Fragment mine = FeedJobsTest.shown(main);
        assertTrue(mine instanceof AppliedLeavesFragment);
        ListView leaves = awaitRows(mine, R.id.appliedLeaves_LeavesListview, 2);
        // getView with a null convertView builds a fresh row for position 0; this same row object
        // is clicked and later searched for its buttons.
        View row = leaves.getAdapter().getView(0, null, leaves); // newest first: the sick leave of next Monday
        assertEquals("Sick Leave    Applied", text(row, R.id.appliedLeavesCustomLayout_LeaveType) + " " + text(row, R.id.appliedLeavesCustomLayout_status));
        assertEquals("   Approved", text(leaves.getAdapter().getView(1, null, leaves), R.id.appliedLeavesCustomLayout_status));
        // Clicking the row opens its replacement list; the dialog must be closed with its positive
        // button before the row's own buttons are used.
        leaves.performItemClick(row, 0, 0);
        AlertDialog replacements = awaitDialog("Replacement List", null);
        assertTrue(texts(replacements.getWindow().getDecorView()).containsAll(Arrays.asList("Kavita Deshmukh", "Class 5 A", "Mathematics", "Proposed")));
        click(replacements.getButton(AlertDialog.BUTTON_POSITIVE));

        // The escalate button sits inside the row built above, so the click targets the newest
        // leave.
        click(row.findViewById(R.id.btnAppliedLeaves_escalate));
        awaitDialog("Success", "Leave Escalate successfully.").dismiss();
        // Index 1 of the stored staff leaves is the record behind the newest row, the same one the
        // cancel below changes.
        JSONObject leave = new JSONArray(TestServer.get("staffLeaves")).getJSONObject(1);
        assertEquals("Forwarded trustee1", leave.getString("status") + " " + leave.getString("approver"));
        // The list screen is fetched again because escalation reloads it, and the old ListView
        // would keep stale rows.
        Fragment again = FeedJobsTest.shown(main);
        ListView now = awaitRows(again, R.id.appliedLeaves_LeavesListview, 2);
        // The status text carries three leading spaces in the row layout, so the comparison
        // includes them.
        AppDriver.idleUntil(() -> text(now.getAdapter().getView(0, null, now), R.id.appliedLeavesCustomLayout_status).equals("   Forwarded"));
        row = now.getAdapter().getView(0, null, now);
        assertEquals(View.GONE, row.findViewById(R.id.btnAppliedLeaves_escalate).getVisibility()); // forwarded today
        // Cancelling is still offered after forwarding, unlike escalation.
        click(row.findViewById(R.id.btnAppliedLeaves_cancel));
        awaitDialog("Success", "Leave Application Canceled Successfully.");
        assertEquals("Cancelled", new JSONArray(TestServer.get("staffLeaves")).getJSONObject(1).getString("status"));
        // After the cancel the list is awaited once more on the current screen before its first
        // row's status is read.
        ListView after = awaitRows(FeedJobsTest.shown(main), R.id.appliedLeaves_LeavesListview, 2); // the list loads again
        AppDriver.idleUntil(() -> text(after.getAdapter().getView(0, null, after), R.id.appliedLeavesCustomLayout_status).equals("   Cancelled"));
    }

    @Test
    public void approveAStaffLeaveFromTheFeed() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        // The approver's feed row is found by a fragment of its text; the first matching row opens
        // its detail screen.
        Fragment details = openNotification(main, "admin1", "Meena Joshi has applied for Sick Leave; Kavita Deshmukh is proposed for her lecture.");
        assertTrue(details instanceof ViewSingleLeaveDeatilsFromNotification);
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveReason).equals("Medical check-up"));
        assertTrue(text(details, R.id.viewSingleLeave_LeaveTitile).startsWith("' Meena Joshi ' has apllied for leave from Date "));
        // The detail screen lists the proposed replacement's lecture, found by gathering every
        // text under its view.
        assertTrue(texts(details.getView()).containsAll(Arrays.asList("Class 5 A", "Mathematics"))); // the lecture Kavita Deshmukh is proposed for
        ((TextView) details.getView().findViewById(R.id.viewSingleLeave_commentEditText)).setText("Get well soon.");
        // The comment typed above is sent with the approval; the stored comment only has to end
        // with it.
        click(details.getView().findViewById(R.id.viewSingleLeave_AproveButton));
        awaitDialog("Success", "Leave Aproved successfully.");
        // After the success dialog the app restarts MainActivity, which is how the test knows the
        // decision finished.
        AppDriver.awaitStarted(main, MainActivity.class); // the notification is gone and the feed opens again
        JSONObject leave = new JSONArray(TestServer.get("staffLeaves")).getJSONObject(1);
        assertEquals("Approved", leave.getString("status"));
        assertTrue(leave.getString("comment").endsWith("Get well soon."));
        // recipients reports, as a JSON array string, who was told for the given notification; an
        // empty array means nobody.
        assertEquals("[]", FeedJobsTest.recipients(61));
    }

    @Test
    public void acceptAReplacementRequest() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment details = openNotification(main, "teacher1", "Kavita Deshmukh has applied for Casual Leave and lists Meena Joshi as replacement.");
        // The title ending shows the logged-in teacher is viewing someone else's leave as the
        // named replacement, which hides the approver buttons.
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveTitile).endsWith("and has listed you as a replacement faculty."));
        assertEquals(View.GONE, details.getView().findViewById(R.id.buttonLayout).getVisibility());
        click(details.getView().findViewById(R.id.usretimetable)); // her own lectures that day
        AlertDialog timetable = awaitDialog("Time table on leave time.", null);
        assertTrue(texts(timetable.getWindow().getDecorView()).contains("Class 6 B"));
        click(timetable.getButton(AlertDialog.BUTTON_POSITIVE));
        // The replacement Approve button is found by its label, since only visible buttons are
        // searched.
        click(button(details.getView(), "Approve"));
        // Submitting the choice sends it to the server and restarts MainActivity; the toast
        // confirms the save.
        click(details.getView().findViewById(R.id.viewSubmitReplacementLeave));
        AppDriver.awaitStarted(main, MainActivity.class);
        assertEquals("Replacement response saved successfully.", ShadowToast.getTextOfLatestToast());
        // Index 2 of the stored staff leaves is the leave naming this teacher as replacement; its
        // first replacement entry changes to Approved.
        assertEquals("Approved", new JSONArray(TestServer.get("staffLeaves")).getJSONObject(2).getJSONArray("replacements").getJSONObject(0).getString("status"));
        assertEquals("[\"admin1\"]", FeedJobsTest.recipients(62));
    }

    @Test
    public void rejectAForwardedLeaveAfterConfirming() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        Fragment details = openNotification(main, "admin1", "Forwarded by Meena Joshi: Kavita Deshmukh has applied for Casual Leave");
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveStatus).equals("Forwarded"));
        assertEquals("Forwarded to the principal.", text(details, R.id.viewSingleLeave_LeavePrevioiusComment));
        ((TextView) details.getView().findViewById(R.id.viewSingleLeave_commentEditText)).append("Exams that week."); // typed into the box as it opens
        click(details.getView().findViewById(R.id.viewSingleLeave_RejectButton));
        // Rejection needs a confirmation; the neutral button is the yes answer.
        click(awaitDialog("Alert", "Do you want to Reject Leave Application ?").getButton(AlertDialog.BUTTON_NEUTRAL)); // Yes
        awaitDialog("Success", "Leave Application Rejected Successfully.");
        AppDriver.awaitStarted(main, MainActivity.class); // the notification is gone and the feed opens again
        assertEquals("[\"teacher1\"]", FeedJobsTest.recipients(62));
        JSONObject leave = new JSONArray(TestServer.get("staffLeaves")).getJSONObject(2);
        assertEquals("Rejected", leave.getString("status"));
        // The stored comment joins the earlier and the new remark as "<previous>\n <new>".
        assertEquals("Forwarded to the principal.\n Exams that week.", leave.getString("comment"));
    }

    @Test
    public void studentAppliesForLeaveAndTheClassTeacherSeesIt() throws Exception {
        // leaveDay keeps the chosen days inside the academic year and clear of the seeded student
        // leaves.
        LocalDate day = leaveDay();
        // Marking the student paid before login removes the leave lock that the unpaid test checks
        // for.
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment form = studentLeave(main);
        assertEquals(View.GONE, form.getView().findViewById(R.id.Leave_Subscribeermesssage).getVisibility());
        Spinner types = form.getView().findViewById(R.id.StudentLeaveApplicationtypespinner);
        // The type spinner starts on Sick Leave, so no type is chosen by the test.
        assertEquals("Sick Leave", types.getSelectedItem());
        pick(form, R.id.StudentLeaveApplicationtxtfromdate, day);
        pick(form, R.id.StudentLeaveApplicationtxttodate, day.plusDays(1));
        // Choosing both dates makes the form fetch the lectures in that range and show them in a
        // layout that starts hidden.
        AppDriver.idleUntil(() -> form.getView().findViewById(R.id.ShowlectureLayout).getVisibility() == View.VISIBLE); // lectures she misses
        assertTrue(((ViewGroup) form.getView().findViewById(R.id.Subjectlayout)).getChildCount() > 0);
        ((TextView) form.getView().findViewById(R.id.StudentLeaveApplicationtxtreason)).setText("Grandmother's visit");
        click(form.getView().findViewById(R.id.StudentLeaveApplicationbtnApply));
        awaitDialog("Successfull", "Leave Applied successfully!");
        JSONObject leave = last("studentLeaves");
        // Student id, approver, type id and start date are joined so one assertion checks the
        // stored record.
        assertEquals("student1 teacher1 21 " + day, leave.getString("StudentId") + " " + leave.getString("approver") + " "
                + leave.getString("LeaveTypeId") + " " + leave.getString("from"));

        logOut(main);
        main = AppDriver.logIn("teacher1", "teacher@123");
        // The class teacher's feed names the student and the start date in SHOWN form.
        Fragment details = openNotification(main, "teacher1", "Asha Patil has applied for Sick Leave from " + SHOWN.format(day));
        assertTrue(details instanceof viewStudentSingleLeaveNotificationDetails);
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveReasonStud).equals("Grandmother's visit"));
    }

    @Test
    public void classTeacherApprovesAStudentLeaveFromTheFeed() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment details = openNotification(main, "teacher1", "Asha Patil asks for leave");
        assertTrue(details instanceof viewStudentSingleLeaveNotificationDetails);
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveReasonStud).equals("Doctor's appointment"));
        assertTrue(text(details, R.id.viewSingleLeave_LeaveTitileStud).startsWith("' Asha Patil ' has apllied for leave from Date "));
        // The attendance gauge only appears after its data loads, so the comment is typed after
        // this wait.
        AppDriver.idleUntil(() -> details.getView().findViewById(R.id.gauemeterleave).getVisibility() == View.VISIBLE); // her attendance
        ((TextView) details.getView().findViewById(R.id.viewSingleLeave_commentEditTextStud)).setText("Approved.");
        click(details.getView().findViewById(R.id.viewSingleLeave_AproveButtonStud));
        awaitDialog("Success", "Leave Aproved successfully.");
        AppDriver.awaitStarted(main, MainActivity.class);
        // Index 1 of the stored student leaves is the leave the feed row opened.
        assertEquals("Approved", new JSONArray(TestServer.get("studentLeaves")).getJSONObject(1).getString("status"));
        assertEquals("[]", FeedJobsTest.recipients(5));
    }

    /** The approver's chart of the student's subjects closes with its own button and counts each subject once after the leave is shown again. */
    @Test
    public void theStudentsSubjectChartClosesAndCountsEachSubjectOnceWhenTheLeaveIsShownAgain() throws Exception {
        JSONObject timetables = new JSONObject(TestServer.get("timetable"));
        // Slot 0's third value is set to today's day number with Sunday as 0: getValue gives
        // Monday 1 to Sunday 7, so Sunday 7 % 7 = 0 and Wednesday stays 3.
        timetables.getJSONObject("11-MH-001-1").getJSONArray("slots").getJSONArray(0).put(2, LocalDate.now().getDayOfWeek().getValue() % 7); // one of her lectures today, whatever the day
        TestServer.set("timetable", timetables.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        viewStudentSingleLeaveNotificationDetails details = (viewStudentSingleLeaveNotificationDetails) openNotification(main, "teacher1", "Asha Patil asks for leave");
        AppDriver.idleUntil(() -> details.getView().findViewById(R.id.gauemeterleave).getVisibility() == View.VISIBLE);
        // The pie labels are counted on first load to compare with the count after the screen
        // loads again.
        int subjects = details.PieEntryLabels.size();
        assertTrue(subjects > 0);
        // Opening another screen and going back makes the leave fragment rebuild its view and load
        // its attendance a second time.
        SessionJobsTest.listRow(main, "Circulars");
        main.onBackPressed(); // back to the leave: its attendance loads again
        // getView can be null while the fragment is between screens, so the wait checks it before
        // looking up the gauge.
        AppDriver.idleUntil(() -> details.getView() != null && details.getView().findViewById(R.id.gauemeterleave).getVisibility() == View.VISIBLE);
        click(details.getView().findViewById(R.id.speedometerLeave));
        AlertDialog chart = awaitDialog("Subjectwise Avg Attendence", null);
        // An equal label count shows the second load did not add the subjects again.
        assertEquals(subjects, details.PieEntryLabels.size());
        assertEquals("Close", chart.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(chart.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Closing through the negative button must hide the chart.
        assertTrue(!chart.isShowing());
    }

    /** For a parent: the leave form's "Applied Leaves" lists the child's leaves. */
    @Test
    public void appliedLeavesFromTheLeaveForm() {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        // A parent reaches the leave form through the module grid, not the student drawer.
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Apply Leave");
        tapMenu(main, "Applied Leaves");
        assertTrue(FeedJobsTest.shown(main) instanceof AppiedLeaveFragmentForStudent);
        ListView rows = awaitRows(FeedJobsTest.shown(main), R.id.listViewForStudentAppiedLeave, 2);
        // Row 0 is the upcoming leave starting tomorrow and row 1 a past one; both rows are built
        // fresh from the adapter.
        View upcoming = rows.getAdapter().getView(0, null, rows), past = rows.getAdapter().getView(1, null, rows);
        assertEquals("Sick Leave Applied " + SHOWN.format(LocalDate.now().plusDays(1)), text(upcoming, R.id.textViewForLeaveType) + " "
                + text(upcoming, R.id.textViewForSatus) + " " + text(upcoming, R.id.textViewForFromDate));
        // The past row shows its status and the approver's remark in the rejected-reason field.
        assertEquals("Approved Get well soon.", text(past, R.id.textViewForSatus) + " " + text(past, R.id.textViewForRejectedReson));
    }

    // ---- rules and error paths of leave ----

    @Test
    public void staffLeaveBeyondTheBalanceIsRefused() throws Exception {
        JSONObject types = new JSONObject(TestServer.get("leaveTypes"));
        // Lowering the allowance before login makes the type show zero days left in the offered
        // label.
        types.getJSONObject("11-MH-001-1").getJSONArray("Employee").getJSONObject(0).put("NoOfDays", 2); // both taken
        TestServer.set("leaveTypes", types.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // The label must match what the form offers exactly, including the remaining days in
        // brackets.
        apply(main, "Casual Leave (0)", LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY)));
        awaitDialog("Leave Application", "Insufficient leave balance for Casual Leave.");
        // The count of stored staff leaves stays at four, so the refused application added no
        // record.
        assertEquals(4, new JSONArray(TestServer.get("staffLeaves")).length());
    }

    @Test
    public void staffLeaveOverlappingAnotherIsRefused() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        apply(main, "Earned Leave (15)", LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))); // her sick leave's day
        awaitDialog("Leave Application", "You have already applied for leave in this period.");
        // Four records again: the overlap refusal stores nothing.
        assertEquals(4, new JSONArray(TestServer.get("staffLeaves")).length());
    }

    @Test
    public void staffLeaveDatesMustNotLieBehind() {
        LocalDate wednesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY));
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment form = applyLeave(main);
        // A start date of yesterday triggers the previous-date alert as soon as it is picked.
        chooseTypeAndDays(form, "Casual Leave (10)", LocalDate.now().minusDays(1), wednesday);
        awaitDialog("Previous date", "You selected previous date for leave").dismiss();
        // A start after the end date is accepted by the picker but refused when Next is tapped.
        pick(form, R.id.leaveApplicationStartDate, wednesday.plusDays(1));
        click(form.getView().findViewById(R.id.nextbutton));
        awaitDialog("Previous date", "Please select proper date.");
        // Flipper child 1 is the dates page, so the refusal keeps the form from advancing.
        assertEquals(1, ((ViewFlipper) form.getView().findViewById(R.id.flliper)).getDisplayedChild()); // still on the dates
    }

    @Test
    public void aLeaveDecidedMeanwhileCannotBeDecidedAgain() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        Fragment details = openNotification(main, "admin1", "Meena Joshi has applied for Sick Leave");
        // Waiting for Applied ensures the screen loaded the leave before the server copy is
        // changed.
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveStatus).equals("Applied"));
        JSONArray leaves = new JSONArray(TestServer.get("staffLeaves"));
        // The screen now holds a stale status; the server still checks the current one when the
        // approval arrives.
        leaves.getJSONObject(1).put("status", "Cancelled"); // the teacher cancels it meanwhile
        TestServer.set("staffLeaves", leaves.toString());
        click(details.getView().findViewById(R.id.viewSingleLeave_AproveButton));
        awaitDialog("Can not Escalate", "This leave is already Cancelled.");
        // The refused approval leaves the server's Cancelled status unchanged.
        assertEquals("Cancelled", new JSONArray(TestServer.get("staffLeaves")).getJSONObject(1).getString("status"));
    }

    @Test
    public void forwardingPassesTheLeaveToTheApproversSupervisor() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment details = openNotification(main, "teacher1", "Kavita Deshmukh has applied for Sick Leave.");
        // The teacher here acts as approver of a colleague's leave, so the forward button is
        // offered.
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveStatus).equals("Applied"));
        click(details.getView().findViewById(R.id.viewSingleLeave_ForwardButton));
        awaitDialog("Success", "Leave Escalate successfully.");
        AppDriver.awaitStarted(main, MainActivity.class);
        JSONObject leave = new JSONArray(TestServer.get("staffLeaves")).getJSONObject(3);
        // Forwarding changes status, approver and the approval level in one step; level is read as
        // an int.
        assertEquals("Forwarded admin1 2", leave.getString("status") + " " + leave.getString("approver") + " " + leave.getInt("level"));
        // The newest stored notification is the one the forward created, addressed to the new
        // approver.
        JSONObject note = last("notifications");
        assertEquals("[\"admin1\"] AppliedLeavesId=4", note.getJSONArray("to") + " " + note.getString("LinkUrlPostParameters"));
    }

    @Test
    public void theTopApproverCannotForward() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        Fragment details = openNotification(main, "admin1", "Meena Joshi has applied for Sick Leave");
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveStatus).equals("Applied"));
        click(details.getView().findViewById(R.id.viewSingleLeave_ForwardButton));
        // The top approver has no supervisor, so the forward is refused and the status stays
        // Applied.
        awaitDialog("Can not Escalate", "There is no higher authority to forward this leave to.");
        assertEquals("Applied", new JSONArray(TestServer.get("staffLeaves")).getJSONObject(1).getString("status"));
    }

    @Test
    public void decliningAReplacementNeedsAReason() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // Only a fragment of the notification text is matched; the first feed row holding it
        // opens.
        Fragment details = openNotification(main, "teacher1", "lists Meena Joshi as replacement.");
        // The Reject button appears only once the details load, so the wait looks for it by label.
        AppDriver.idleUntil(() -> button(details.getView(), "Reject") != null);
        click(button(details.getView(), "Reject"));
        AlertDialog reason = awaitDialog("Rejection Reason", null);
        // Confirming with an empty reason shows a toast and must keep the dialog open.
        click(reason.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Reason must be compulsory !!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        ((TextView) first((ViewGroup) reason.getWindow().getDecorView(), EditText.class)).setText("Invigilation duty");
        click(reason.getButton(AlertDialog.BUTTON_POSITIVE));
        // The decline with its reason is only sent when the replacement answer is submitted.
        click(details.getView().findViewById(R.id.viewSubmitReplacementLeave));
        AppDriver.awaitStarted(main, MainActivity.class);
        JSONObject replacement = new JSONArray(TestServer.get("staffLeaves")).getJSONObject(2).getJSONArray("replacements").getJSONObject(0);
        assertEquals("Declined Invigilation duty", replacement.getString("status") + " " + replacement.getString("comment"));
    }

    @Test
    public void aStudentLeaveLongerThanTheClassTeachersPolicyIsForwarded() throws Exception {
        JSONArray leaves = new JSONArray(TestServer.get("studentLeaves"));
        leaves.getJSONObject(1).put("LeaveTypeId", "22"); // Personal Leave: the class teacher approves 1 day; this one has 2
        TestServer.set("studentLeaves", leaves.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment details = openNotification(main, "teacher1", "Asha Patil asks for leave");
        // Waiting for the type text ensures the changed type reached the screen before the approve
        // tap.
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveTypeStud).equals("Personal Leave"));
        click(details.getView().findViewById(R.id.viewSingleLeave_AproveButtonStud));
        // The expected message includes literal double quotes around it.
        awaitDialog("Alert", "\"You can not approve leave as per policy. Please forward leave to next step\"").dismiss();
        // After the policy alert the approve button is hidden, leaving forward as the only
        // decision.
        assertEquals(View.GONE, details.getView().findViewById(R.id.viewSingleLeave_AproveButtonStud).getVisibility());
        click(details.getView().findViewById(R.id.viewSingleLeave_ForwardButtonStud));
        awaitDialog("Success", "Leave Escalate successfully.");
        JSONObject leave = new JSONArray(TestServer.get("studentLeaves")).getJSONObject(1);
        // Forwarding a student leave moves it to the next approver account.
        assertEquals("Forwarded admin1", leave.getString("status") + " " + leave.getString("approver"));
    }

    @Test
    public void aDecisionWithASessionTheServerDidNotIssueIsRefused() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment details = openNotification(main, "teacher1", "Kavita Deshmukh has applied for Sick Leave.");
        // The details must be loaded before the reset, so the approval later carries a session the
        // server no longer knows.
        AppDriver.idleUntil(() -> text(details, R.id.viewSingleLeave_LeaveStatus).equals("Applied"));
        TestServer.reset(); // the server forgets every session
        click(details.getView().findViewById(R.id.viewSingleLeave_AproveButton));
        awaitDialog("Can not Escalate", "Invalid Session");
        // The refused approval leaves index 3's status at Applied.
        assertEquals("Applied", new JSONArray(TestServer.get("staffLeaves")).getJSONObject(3).getString("status"));
    }

    @Test
    public void aStudentCannotApplyTwiceForTheSameDays() throws Exception {
        LocalDate day = leaveDay();
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment form = studentLeave(main);
        // The same one-day form is filled twice; the first pass expects the success title, the
        // second the duplicate title and its message.
        for (String answer : new String[] {"Successfull", "Leave already applied"}) {
            pick(form, R.id.StudentLeaveApplicationtxtfromdate, day);
            pick(form, R.id.StudentLeaveApplicationtxttodate, day);
            ((TextView) form.getView().findViewById(R.id.StudentLeaveApplicationtxtreason)).setText("Fever");
            click(form.getView().findViewById(R.id.StudentLeaveApplicationbtnApply));
            awaitDialog(answer, answer.equals("Successfull") ? "Leave Applied successfully!" : "You already applied for this leave.").dismiss();
        }
        // Three stored student leaves remain, so only the first pass added one.
        assertEquals(3, new JSONArray(TestServer.get("studentLeaves")).length());
    }

    @Test
    public void applyingWithoutLeaveTypesAsksForTheType() {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SendingJobsTest.network(false); // the form opens offline: no leave types come
        // The drawer item is opened directly because studentLeave waits for leave types, which
        // never arrive offline.
        SessionJobsTest.drawerItem(main, 6);
        Fragment form = FeedJobsTest.shown(main);
        // The offline alert is dismissed so the Apply tap below reaches the form.
        awaitDialog("No network", "no Internet connection, please try again").dismiss();
        click(form.getView().findViewById(R.id.StudentLeaveApplicationbtnApply));
        // With no types loaded, applying asks for a type instead of sending.
        awaitDialog("Leave type", "Please Select Leave Type");
    }

    @Test
    public void studentLeaveDatesStayInOrderAndInTheAcademicYear() {
        LocalDate day = leaveDay(), now = LocalDate.now();
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment form = studentLeave(main);
        // This picks the last day of May before the current academic year: before June the year is
        // the previous one (a March run uses last year), from June on it is this year.
        pick(form, R.id.StudentLeaveApplicationtxtfromdate, LocalDate.of(now.getYear() - (now.getMonthValue() < 6 ? 1 : 0), 5, 31));
        awaitDialog("Alert", "Selected date should not be previous than Academic Start date.").dismiss();
        // The refused start date is cleared from its field.
        assertEquals("", text(form, R.id.StudentLeaveApplicationtxtfromdate));
        // End is set first, then a start one day after it, which fails the order check.
        pick(form, R.id.StudentLeaveApplicationtxttodate, day);
        pick(form, R.id.StudentLeaveApplicationtxtfromdate, day.plusDays(1));
        awaitDialog("Alert", "End date should not be less than Start Date!");
        // Both fields are cleared after the order failure, so their joined text is empty.
        assertEquals("", text(form, R.id.StudentLeaveApplicationtxtfromdate) + text(form, R.id.StudentLeaveApplicationtxttodate));
    }

    @Test
    public void unpaidStudentSeesTheLeaveLock() {
        // No markPaid call, so the student is unpaid and the form shows its lock.
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment form = studentLeave(main);
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.Leave_Subscribeermesssage).getVisibility());
        assertEquals("Leave is locked", text(form, R.id.Leave_subcriTest));
    }

    // ---- helpers ----

    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);

    /** Three days on, clear of the seed's student leaves, or ten days back at the end of May: inside this academic year (June to May). */
    static LocalDate leaveDay() {
        LocalDate now = LocalDate.now();
        // Only in the last four days of May does today plus four land in June; then the day is ten
        // days back, otherwise three days ahead. Three days before June starts, for example, gives
        // a day ten days earlier in May.
        return now.getMonthValue() == 5 && now.plusDays(4).getMonthValue() == 6 ? now.minusDays(10) : now.plusDays(3);
    }

    /** Opens the student's leave form from the Student drawer (item 6) once its leave types are in. */
    static Fragment studentLeave(MainActivity main) {
        SessionJobsTest.drawerItem(main, 6);
        Fragment form = FeedJobsTest.shown(main);
        // The drawer's sixth item must open the student leave form, or the callers' later lookups
        // would fail.
        assertTrue(form instanceof Student_Leave_Fragment);
        Spinner types = form.getView().findViewById(R.id.StudentLeaveApplicationtypespinner);
        // A non-null adapter on the type spinner shows the leave types have loaded.
        AppDriver.idleUntil(() -> types.getAdapter() != null);
        return form;
    }

    /** Applies for a one-day leave of the type (as offered, with its days left) without replacements. */
    static void apply(MainActivity main, String type, LocalDate day) {
        Fragment form = applyLeave(main);
        // The same day is used as start and end, making a one-day leave.
        chooseTypeAndDays(form, type, day, day);
        // Next leads to the replacement step, where submit takes over without choosing anyone.
        click(form.getView().findViewById(R.id.nextbutton));
        submit(main, form, "Personal work");
    }

    /** On the leave form: taps the leave type, picks the dates (Next then shows). */
    static void chooseTypeAndDays(Fragment form, String type, LocalDate from, LocalDate to) {
        ListView types = awaitRows(form, R.id.leaveApplicationLeaveType, 1);
        int at = -1;
        for (int i = 0; i < types.getAdapter().getCount(); i++) if (type.equals(types.getAdapter().getItem(i))) at = i;
        assertTrue(type + " not offered", at >= 0);
        types.performItemClick(null, at, at);
        pick(form, R.id.leaveApplicationStartDate, from);
        pick(form, R.id.leaveApplicationEndDate, to);
    }

    /** From the replacement step: Next to the details, fills them and taps Submit. */
    static void submit(MainActivity main, Fragment form, String reason) {
        AppDriver.settle(); // the lectures of the leave days are in
        click(form.getView().findViewById(R.id.nextbutton));
        ((TextView) form.getView().findViewById(R.id.leaveApplicationReasonEditText)).setText(reason);
        ((TextView) form.getView().findViewById(R.id.leaveApplicationLeaveTimeAddress)).setText("Nashik");
        ((TextView) form.getView().findViewById(R.id.LeaveApplicationLeaveTimeContact)).setText("9800000003");
        // Submit is an options-menu item, not a view on the form, so it is tapped through tapMenu.
        tapMenu(main, "Submit");
    }

    /** Logs out through the list drawer (employees) or the Student drawer. */
    static void logOut(MainActivity main) {
        // Employees have the list slider menu and log out from its Logout row; otherwise the
        // Student drawer's item 11 is used.
        if (main.findViewById(R.id.list_slidermenu) != null) SessionJobsTest.listRow(main, "Logout");
        else SessionJobsTest.drawerItem(main, 11);
        // Returning only once LoginActivity has started lets the next logIn begin from the login
        // screen.
        AppDriver.awaitStarted(main, LoginActivity.class);
    }

    /** Opens the feed row whose text holds the words, once the feed holds all the user's notifications; returns the screen it shows. */
    static Fragment openNotification(MainActivity main, String user, String words) {
        ListView feed = FeedJobsTest.feed(main, user);
        // Rows are checked in feed order and the first one whose long description contains the
        // words is opened.
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            View row = FeedJobsTest.row(feed, i);
            if (FeedJobsTest.text(row, R.id.notificationLongDescription).contains(words)) {
                // The click goes to the title layout inside the row, which opens the
                // notification's screen.
                row.findViewById(R.id.notificationTitleLinearLayout).performClick();
                return FeedJobsTest.shown(main);
            }
        }
        // No matching row fails the test with the words searched for.
        throw new AssertionError("no notification with " + words);
    }

    /**
     * Waits until the list with the id on the screen has an adapter with at least the given rows;
     * more rows also pass.
     */
    static ListView awaitRows(Fragment screen, int id, int rows) {
        ListView list = screen.getView().findViewById(id);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    /** The texts of every TextView under the view. */
    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        // A pre-order walk: the view's own text comes first, then each child's texts in child
        // order; buttons and edit boxes count as TextViews.
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        // The loop condition checks for ViewGroup on every pass, so a leaf view simply yields no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return all;
    }

    /** The first view of the type under the view. */
    static View first(ViewGroup view, Class<?> type) {
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each child is tested before its subtree is searched, so a match higher and earlier
            // in the tree wins; the root view itself is never tested.
            View child = view.getChildAt(i), found = type.isInstance(child) ? child : child instanceof ViewGroup ? first((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        // Null means no view of the type exists below the root.
        return null;
    }

    /** The first shown button under the view with the text. */
    static View button(View view, String text) {
        // Any view that is not VISIBLE is skipped together with its whole subtree, so buttons in
        // hidden or gone layouts are never returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the label's characters, whatever CharSequence type the button
        // holds.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the leave screen from the module grid's Apply Leave tile, its first load done. */
    static Fragment applyLeave(MainActivity main) {
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Apply Leave");
        // The wait lets the leave screen finish loading so the returned fragment has its lists
        // filled.
        AppDriver.settle();
        return FeedJobsTest.shown(main);
    }

    /** Taps the date field and sets the day in the date picker it opens. */
    static void pick(Fragment screen, int field, LocalDate day) {
        // Clicking the field opens a DatePickerDialog, read back as the latest dialog.
        screen.getView().findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so a LocalDate's month value is lowered by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Confirming through click lets the field's date handler run, including any alerts it
        // shows.
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    /** Clicks the view and runs what the click posted (dialog buttons hand their clicks to the main looper). */
    static void click(View view) {
        // Clicking a view that is not visible fails the test, matching what a user could tap.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        // An always-true condition just runs the work the click queued before returning.
        AppDriver.idleUntil(() -> true);
    }

    /** Taps the visible options-menu item with the title, as a user does. */
    static void tapMenu(MainActivity main, String title) {
        // Queued work runs first so the options menu reflects the current screen.
        AppDriver.idleUntil(() -> true);
        Menu menu = shadowOf(main).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden items are skipped, and the first visible one with the exact title is chosen.
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                ((android.support.v7.view.menu.MenuBuilder) menu).performItemAction(item, 0);
                return;
            }
        }
        // No visible item with the title fails the test.
        throw new AssertionError("no visible menu item " + title);
    }

    /** Waits for a shown alert dialog with the title and checks its message (null: no check). */
    static AlertDialog awaitDialog(String title, String message) {
        AlertDialog[] found = new AlertDialog[1];
        AppDriver.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The title is compared after trimming; if several shown dialogs match, the last
                // one in the list is kept.
                if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()).trim())) found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        // A null message skips the check; otherwise the message is compared as text.
        if (message != null) assertEquals(message, String.valueOf(shadowOf(found[0]).getMessage()));
        return found[0];
    }

    static JSONObject last(String key) throws Exception {
        JSONArray all = new JSONArray(TestServer.get(key));
        // Returns the collection's last element, the record added most recently; an empty
        // collection makes getJSONObject throw.
        return all.getJSONObject(all.length() - 1);
    }

    static String text(Fragment screen, int id) {
        // Reads the TextView with the id from the fragment's current view.
        return text(screen.getView(), id);
    }

    static String text(View view, int id) {
        // The view with the id is cast to TextView and its text read as a String.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** After the replacement list of another leave is closed, the first leave's list opens too. */
    @Test
    public void theFirstLeavesReplacementsOpenAfterAnotherLeavesList() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        applyLeave(main);
        tapMenu(main, "Applied Leaves");
        ListView leaves = awaitRows(FeedJobsTest.shown(main), R.id.appliedLeaves_LeavesListview, 2);
        // The older leave's list is opened first and closed with its positive button.
        leaves.performItemClick(leaves.getAdapter().getView(1, null, leaves), 1, 1);
        click(awaitDialog("Replacement List", null).getButton(AlertDialog.BUTTON_POSITIVE));
        // Then the newest leave's row is clicked; its replacement list must still open and show
        // its replacement.
        leaves.performItemClick(leaves.getAdapter().getView(0, null, leaves), 0, 0);
        AlertDialog replacements = awaitDialog("Replacement List", null);
        assertTrue(texts(replacements.getWindow().getDecorView()).contains("Kavita Deshmukh"));
    }
}
