/*
 * Drives the app end to end under Robolectric against the TestServer rule, covering sending
 * notices, discussions and SMS messages and reading the staff, student and syllabus screens. Each
 * test reaches its screen through the static helpers further down: AppDriver logs a user in, and
 * the helpers tap drawer rows, menu items and dialog entries, then wait with AppDriver.idleUntil
 * or settle. Submitting only queues work on the device, so a test then calls sync, which runs each
 * started PendingTaskSynchronisation intent, and reads what was posted back from server state with
 * last. Helpers that rewrite server state must run before logIn so the downloaded data already
 * carries the change.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending and syllabus jobs ("My staff" and "My Students" too) from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SendingJobsTest {
    /**
     * Every test runs inside TestServer.rule(), which backs the state that TestServer.get, set and
     * reset read and write, including the seeded rows some tests count before acting.
     */
    @Rule public TestRule server = TestServer.rule();

    /**
     * Composes a class notice with a photo, checks that the server got the text, the recipients
     * and the same photo bytes, and checks that the status bar and the student's feed show the
     * notice.
     */
    @Test
    public void sendAnActivityNoteWithAPhotoToAClass() throws Exception {
        // Robolectric reports no cameras until camera info is added, so this registers camera 0
        // before the photo button is tapped.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Fragment compose = composeForClass();
        MainActivity main = (MainActivity) compose.getActivity();
        type(compose, "Fraction relay, round two", "Class 5 A played the relay again.");
        // takePhoto returns the exact JPEG bytes it wrote for the camera intent, and these are
        // kept to compare against the file the server serves later.
        byte[] photo = takePhoto(main, compose.getView().findViewById(R.id.sendNotification_addPhotoImageView));
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("Your Activity has been noted, it will be uploaded shortly.", dialogMessage());
        // The confirmation dialog appears before anything is sent; the post and the photo upload
        // only happen when sync runs the queued jobs.
        sync();

        JSONObject posted = last("notifications");
        assertEquals("Fraction relay, round two", posted.getString("NotificationTextShortDesc"));
        assertEquals("[\"teacher1\",\"student1\",\"parent1\"]", posted.getJSONArray("to").toString()); // the class's student and parent
        String[] file = posted.getString("Param2").split("#"); // Uploads/Notification/<id>#<photo>
        // Param2 splits on '#' into a folder path and a file name, and the download rebuilt from
        // those two halves must return byte for byte what takePhoto wrote, which proves the upload
        // was neither lost nor altered.
        assertArrayEquals(photo, get("https://www.feeportal.example/" + file[0] + "/" + file[1]));
        // The local status-bar notification with id 1 is read from the shadowed
        // NotificationManager to confirm the app reported the finished upload.
        android.app.Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Activity Submitted", shadowOf(note).getContentTitle().toString());

        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 13, 13); // Logout
        // Logging in again as the class's student shows that the notice reached a recipient's
        // feed, not only the server's list.
        MainActivity student = AppDriver.logIn("student1", "student@123");
        ListView feed = FeedJobsTest.feed(student, 1);
        // The feed fills asynchronously, so the test polls until the title appears instead of
        // reading once.
        AppDriver.idleUntil(() -> FeedJobsTest.titles(feed).contains("Fraction relay, round two"));
    }

    /**
     * The admin ticks the first staff row and uses "Notify", which must open the compose screen
     * addressed to that employee and return to the staff list once the notice is queued.
     */
    @Test
    public void notifySelectedStaff() throws Exception {
        // Logs in as admin1 because this "My staff" list has the row the test ticks; teacher1 sees
        // only a reportee.
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        ListView staff = myStaff(main, 1);
        // The row comes straight from the adapter's getView, not from the laid-out ListView, and
        // its box button click still records the choice in the adapter's selection map that the
        // Notify action reads.
        staffRow(staff, 0).findViewById(R.id.boxImageButton).performClick();
        tapMenu(main, R.id.Submit_attendance); // "Notify"
        Fragment compose = FeedJobsTest.shown(main);
        assertTrue(compose instanceof SendNotificationFragment);
        assertEquals("Notify To : Meena Joshi", FeedJobsTest.text(compose.getView(), R.id.sendNotification_SendingNotificationTO_Textview));
        type(compose, "Staff meeting moved", "The staff meeting moves to Thursday.");
        tapMenu(main, R.id.Submit_attendance);
        // The same confirmation text is used for both compose screens, so it is checked before
        // sync, while nothing has reached the server yet.
        assertEquals("Your notification has been noted, it will be uploaded shortly.", dialogMessage());
        assertTrue(FeedJobsTest.shown(main) instanceof Authority_Fragment); // back to the staff list
        sync();
        JSONObject posted = last("notifications");
        assertEquals("Staff meeting moved", posted.getString("NotificationTextShortDesc"));
        // The sender is listed first in "to", followed by each ticked employee.
        assertEquals("[\"admin1\",\"teacher1\"]", posted.getJSONArray("to").toString());
    }

    /**
     * Checks the teacher's single reportee row (name, designation, mail) and that its call button
     * starts a dial intent for that reportee's number.
     */
    @Test
    public void seeMyReportees() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        ListView staff = myStaff(main, 1);
        // Exactly one row means the list holds only this teacher's reportees, not every staff
        // member.
        assertEquals(1, staff.getAdapter().getCount());
        View row = staffRow(staff, 0);
        assertEquals("Kavita Deshmukh", FeedJobsTest.text(row, R.id.my_course_teacher_adapter_EmployeeDisplayName_textView));
        assertEquals("Lab Assistant", FeedJobsTest.text(row, R.id.my_course_authority_adapter_designation_textView));
        assertEquals("kavita@mail.example", FeedJobsTest.text(row, R.id.my_course_authority_adapter_Email_textView));
        row.findViewById(R.id.callbtn).performClick();
        // getNextStartedActivity takes the intent the call button started, without running another
        // activity.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction()); // no phone-call permission granted: the dialer opens with the number
        assertEquals("tel:9800000005", call.getDataString());
    }

    /**
     * Opens "My Students" as a teacher and checks the two tab labels and that the mentee tab
     * eventually lists the teacher's mentee.
     */
    @Test
    public void myStudentsAndMentees() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        SessionJobsTest.listRow(main, "My Students");
        Fragment students = FeedJobsTest.shown(main);
        // The fragment's string form is the failure message, so a wrong screen names itself in the
        // report.
        assertTrue(String.valueOf(students), students instanceof MyGFMStudent);
        android.support.design.widget.TabLayout tabs = students.getView().findViewById(R.id.tabs1);
        // Both tab labels are joined with a space so one assertion checks their order and their
        // text.
        assertEquals("Class My Mentis", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        // Mentees load after the tabs are built, so the test polls the child fragments until a
        // GFMSTUDENTFARGMENT shows the expected name.
        AppDriver.idleUntil(() -> students.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GFMSTUDENTFARGMENT
                && texts(f.getView()).contains("Asha Patil"))); // the teacher's mentee
    }

    /**
     * Picks "Notification to Student" in the student list's choice dialog, submits on the
     * SendNotificatoion screen that starts, and checks that the notice goes to the teacher and the
     * ticked student.
     */
    @Test
    public void notifySelectedStudents() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AlertDialog to = sendToAsha(main, R.id.sendnoti);
        // The choice dialog must offer the three audiences in this order, because the next line
        // picks by index 0.
        assertEquals(List.of("Notification to Student", "Notification to Father", "Notification to Mother"), TimetableJobsTest.items(to));
        shadowOf(to).clickOnItem(0);
        SendNotificatoion compose = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(main, SendNotificatoion.class));
        submit(compose, "Bring your atlas", "Asha, please bring your atlas on Monday.");
        assertEquals("Your notification has been noted, it will be uploaded shortly.", dialogMessage());
        // The compose activity finishes itself once the notice is queued, so the user returns to
        // the student list.
        assertTrue(compose.isFinishing());
        sync();
        JSONObject posted = last("notifications");
        assertEquals("Bring your atlas", posted.getString("NotificationTextShortDesc"));
        assertEquals("[\"teacher1\",\"student1\"]", posted.getJSONArray("to").toString());
    }

    /**
     * Sends an SMS to the ticked student through the SMS_Country_Template screen and checks its
     * fixed header and signature, its protected opening phrase, the server's sms row and the
     * account balance.
     */
    @Test
    public void smsStudents() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        SMS_Country_Template sms = openSms(main, sendToAsha(main, R.id.sendmessg));
        // The greeting and the sender's name are drawn by the template, not typed, and both sit in
        // the window's decor view.
        assertEquals("Dear students", FeedJobsTest.text(sms.getWindow().getDecorView(), R.id.Msgstring));
        assertEquals("Meena Joshi", FeedJobsTest.text(sms.getWindow().getDecorView(), R.id.msgtext3));
        EditText body = (EditText) sms.findViewById(R.id.msgtext1);
        // Setting a body without the opening phrase is undone by the screen, which puts the phrase
        // back, so a message cannot lose it.
        body.setText("the picnic is on Saturday.");
        assertEquals("this is to inform you", body.getText().toString()); // the body keeps its opening phrase
        body.setText("this is to inform you that the picnic is on Saturday.");
        // dialogAfter skips any progress dialog and returns the message of the result dialog that
        // follows the send.
        assertEquals("SMS send successfully. ", dialogAfter(sms.findViewById(R.id.sendmssge)));
        JSONObject sent = last("sms");
        assertEquals("[\"9800000001\"]", sent.getJSONArray("to").toString());
        // startsWith lets the check pass whatever the template appends after the body; the stored
        // text is also the failure message.
        assertTrue(sent.getString("text"), sent.getString("text").startsWith("Dear students this is to inform you that the picnic is on Saturday."));
        // The balance stored under the institute key is read after the send, so the test covers
        // the account as well as the stored message.
        assertEquals(249, new JSONObject(TestServer.get("smsAccounts")).getJSONObject("11-MH-001-1").getInt("balance"));
    }

    /**
     * A student starts a discussion from an assignment's Discussion button; the compose fragment
     * must name the assignment, retitle the menu item and post an "Assignment" alert tagged with
     * the assignment's name.
     */
    @Test
    public void startADiscussionOnAnAssignment() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView mine = AssignmentJobsTest.myAssignments(main, 4);
        // settle lets the student's class finish loading, since the Discussion button hands that
        // class on to the compose screen.
        AppDriver.settle(); // the student's class, which the Discussion button hands on
        AssignmentJobsTest.row(mine, "Fractions").findViewById(R.id.startchatting).performClick();
        // An always-true condition lets AppDriver run pending work once, so the fragment switch
        // has happened before it is read.
        AppDriver.idleUntil(() -> true);
        SendNotificationFragment compose = (SendNotificationFragment) FeedJobsTest.shown(main);
        // Submitting before compose.User is filled would send to nobody, so the test waits for the
        // participant list.
        AppDriver.idleUntil(() -> !compose.User.isEmpty()); // the participants (teacher and class)
        assertEquals("Discussion on Fractions", FeedJobsTest.text(compose.getView(), R.id.discussion));
        assertEquals("Start Discussion", shadowOf(main).getOptionsMenu().findItem(R.id.Submit_attendance).getTitle().toString());
        type(compose, "Exercise 4.2", "How do we add 1/3 and 1/4?");
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("Your Discussion has been noted, it will be uploaded shortly.", dialogMessage());
        sync();
        JSONObject posted = last("notifications");
        // AlertModule_Type records which module the discussion belongs to, and Param4 carries the
        // assignment's name.
        assertEquals("Assignment", posted.getString("AlertModule_Type"));
        assertEquals("Exercise 4.2", posted.getString("NotificationTextShortDesc"));
        assertEquals("Fractions", posted.getString("Param4"));
        assertEquals("[\"student1\",\"teacher1\"]", posted.getJSONArray("to").toString());
    }

    /**
     * When the assignment's students cannot be fetched, submitting must show an error and queue
     * nothing in the pending table.
     */
    @Test
    public void aDiscussionWhoseStudentsCannotBeLoadedIsNotStored() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView mine = AssignmentJobsTest.myAssignments(main, 4);
        AppDriver.settle();
        // Emptying assignmentSubmissions after the class has loaded makes only the student lookup
        // fail, while the earlier screens still work.
        TestServer.set("assignmentSubmissions", "{}"); // GetStudentAssignments now fails (HTTP 500)
        AssignmentJobsTest.row(mine, "Fractions").findViewById(R.id.startchatting).performClick();
        AppDriver.settle();
        SendNotificationFragment compose = (SendNotificationFragment) FeedJobsTest.shown(main);
        type(compose, "Exercise 4.2", "How do we add 1/3 and 1/4?");
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("The students of this assignment could not be loaded, please open the discussion again.", dialogMessage());
        // queryNumEntries counts the rows of the pending notification table that sync reads from;
        // zero means nothing was queued.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(new DBHelperTimeTableDetails(main).getReadableDatabase(), "TeacherPendingNotificationDetails"));
    }

    /**
     * A teacher opens a general group discussion from the forum, picks the first group card and
     * submits; the post must carry the GeneralDiscussion type and reach that group's members.
     */
    @Test
    public void startAGroupDiscussion() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        GorupDiscussionForum forum = discussionForum(main);
        AppDriver.idleUntil(() -> forum.arrSub.size() == 2); // the user's groups but "All Students"
        // The general button lists the groups already counted above, as cards in the ShowAllGroup
        // activity.
        forum.findViewById(R.id.general).performClick();
        ShowAllGroup groups = AppDriver.open(ShowAllGroup.class, AppDriver.awaitStarted(forum, ShowAllGroup.class));
        ViewGroup cards = (ViewGroup) groups.findViewById(R.id.selectindividualCampuse);
        // Each card's first child holds the group name, and the cards keep the order the forum
        // received.
        assertEquals("Class 5 A Science Club", ((TextView) ((ViewGroup) cards.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Staff Room", ((TextView) ((ViewGroup) cards.getChildAt(1)).getChildAt(0)).getText().toString());
        cards.getChildAt(0).performClick();
        SendNotificatoion compose = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(groups, SendNotificatoion.class));
        // The participants arrive asynchronously into user1; submitting earlier would leave "to"
        // without the group's members.
        AppDriver.idleUntil(() -> !compose.user1.isEmpty()); // the group's participants
        submit(compose, "Solar oven test", "We test the solar oven on Friday in the playground.");
        assertEquals("Your Discussion has been noted, it will be uploaded shortly.", dialogMessage());
        sync();
        JSONObject posted = last("notifications");
        assertEquals("GeneralDiscussion", posted.getString("AlertModule_Type"));
        assertEquals("Solar oven test", posted.getString("NotificationTextShortDesc"));
        assertEquals("[\"teacher1\",\"student1\",\"parent1\"]", posted.getJSONArray("to").toString());
    }

    /**
     * A teacher discusses a syllabus topic: the subject card opens the syllabus, a topic opens
     * compose prefilled with chapter and topic, and the post is typed "Discussions" with the
     * chapter in Param4.
     */
    @Test
    public void discussASyllabusTopic() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle(); // the start-up timetable download stores the subjects the forum lists
        // The forum is opened only after settle, so the subject cards come from the stored
        // timetable.
        GorupDiscussionForum forum = discussionForum(main);
        forum.findViewById(R.id.subject).performClick();
        ShowAllGroup subjects = AppDriver.open(ShowAllGroup.class, AppDriver.awaitStarted(forum, ShowAllGroup.class));
        ViewGroup cards = (ViewGroup) subjects.findViewById(R.id.selectindividualCampuse);
        assertEquals("Mathematics", ((TextView) ((ViewGroup) cards.getChildAt(0)).getChildAt(0)).getText().toString());
        cards.getChildAt(0).performClick();
        Subject_Syllabus_Fragment syllabus = AppDriver.open(Subject_Syllabus_Fragment.class, AppDriver.awaitStarted(subjects, Subject_Syllabus_Fragment.class));
        // Topic rows are built in code with numeric ids, so the test waits until the id it taps
        // exists.
        AppDriver.idleUntil(() -> syllabus.findViewById(100001) != null);
        syllabus.findViewById(100001).performClick(); // 1.2 Unlike fractions
        SendNotificatoion compose = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(syllabus, SendNotificatoion.class));
        // The title is prefilled with the chapter name and the text with the topic, which is why
        // the test submits without typing.
        assertEquals("Fractions", ((TextView) compose.findViewById(R.id.sendNotificationTitleEdittext)).getText().toString());
        assertEquals("Unlike fractions", ((TextView) compose.findViewById(R.id.knife)).getText().toString());
        // The submit uses user3 as the roster, so the test waits for it to fill before tapping.
        AppDriver.idleUntil(() -> !compose.user3.isEmpty()); // the class roster
        compose.findViewById(R.id.submitbtn).performClick();
        sync();
        JSONObject posted = last("notifications");
        assertEquals("Discussions", posted.getString("AlertModule_Type"));
        assertEquals("Fractions", posted.getString("Param4"));
        // In this path the parent is listed before the student, unlike the group discussion.
        assertEquals("[\"teacher1\",\"parent1\",\"student1\"]", posted.getJSONArray("to").toString());
    }

    /**
     * A student reads a subject's syllabus, where chapters and their numbered topics are laid out
     * in order and the row backgrounds tell covered topics from the others.
     */
    @Test
    public void readASubjectsSyllabus() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Subject_Syllabus_Fragment syllabus = courseSubject(main, "1  Mathematics");
        // The layout is built asynchronously, so the test waits for a late-built view before
        // reading the whole tree.
        AppDriver.idleUntil(() -> syllabus.findViewById(100002) != null);
        // texts walks the layout depth first, so each chapter name is followed by its topics'
        // numbers and names.
        assertEquals(List.of("Fractions", "1.1", "Like fractions", "1.2", "Unlike fractions", "Decimals", "2.1", "Place value"),
                texts(syllabus.findViewById(R.id.Subject_Syllabus_Fragment_LinearLayout)));
        assertEquals(Color.parseColor("#fafbed"), ((ColorDrawable) syllabus.findViewById(300000).getBackground()).getColor()); // covered
        // The second row's colour comes from the app's resources, for comparison with the fixed
        // colour of the first.
        assertEquals(syllabus.getResources().getColor(R.color.satsundaybacksyllabus), ((ColorDrawable) syllabus.findViewById(300001).getBackground()).getColor());
    }

    /**
     * Checks that leaving "My Students" while its loads are still pending does not bring the
     * screen back when they finish.
     */
    @Test
    public void leaveMyStudentsWhileTheyLoad() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle();
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time, so a task parked on this latch holds
        // back every AsyncTask queued after it until the latch is counted down.
        java.util.concurrent.CountDownLatch reply = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { reply.await(); } catch (InterruptedException e) { } }); // a slow server
        SessionJobsTest.listRow(main, "My Students");
        Fragment students = FeedJobsTest.shown(main);
        // Waiting until a GFMSTUDENTFARGMENT has a view means the tabs are built while their data
        // is still blocked.
        AppDriver.idleUntil(() -> students.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GFMSTUDENTFARGMENT && f.getView() != null));
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.onBackPressed(); // back closes the "Loading" dialogs
        // Back is pressed repeatedly because the first presses may be consumed before the fragment
        // is popped.
        while (FeedJobsTest.shown(main) == students) { main.onBackPressed(); AppDriver.idleUntil(() -> true); } // and leaves the screen
        reply.countDown();
        // Releasing the latch lets the queued loads finish after the screen is gone, and the check
        // below proves they did not reopen it.
        AppDriver.settle(); // the mentees arrive after the user left
        assertTrue(FeedJobsTest.shown(main) != students);
    }

    // ---- rules and error paths of sending ----

    @Test
    public void aNoticeNeedsATitleAndAText() throws Exception {
        // The seeded count taken before composing is compared after sync, so neither rejected
        // submit may add a row.
        int seeded = new JSONArray(TestServer.get("notifications")).length();
        Fragment compose = composeForClass();
        MainActivity main = (MainActivity) compose.getActivity();
        // The title is checked before the text, so an empty title is reported even though the text
        // is filled.
        type(compose, "", "Class 5 A played the relay again.");
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("You have to give the title for notification", dialogMessage());
        // type overwrites both fields, so this call clears the text while restoring the title.
        type(compose, "Fraction relay", "");
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("You have to give the description about notification", dialogMessage());
        sync();
        assertEquals(seeded, new JSONArray(TestServer.get("notifications")).length());
    }

    @Test
    public void aNoticeWrittenOfflineIsSentWhenTheNetworkReturns() throws Exception {
        // The count is taken at the start so the offline submit can be shown to add nothing until
        // the network returns.
        int seeded = new JSONArray(TestServer.get("notifications")).length();
        Fragment compose = composeForClass();
        MainActivity main = (MainActivity) compose.getActivity();
        type(compose, "Rain drill", "We practise the rain drill tomorrow.");
        // The network goes down after typing and before the submit, which is the point where the
        // app checks connectivity.
        network(false);
        tapMenu(main, R.id.Submit_attendance);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("NO internet connection! Notification will be send when internet connection available", shadowOf(offline).getMessage().toString());
        // Accepting the offline dialog keeps the notice queued instead of dropping it.
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // kept for later
        sync();
        assertEquals(seeded, new JSONArray(TestServer.get("notifications")).length());

        // networkBack raises the connectivity broadcast and runs sync, after which the queued
        // notice must be the last row.
        networkBack(main);
        assertEquals("Rain drill", last("notifications").getString("NotificationTextShortDesc"));
    }

    /** A second student, Kiran Rao (student2), joins Asha's Class 5 A. */
    static void kiranJoinsClass5A() throws Exception {
        // student1 is copied through its JSON text, so changing the copy's name leaves student1's
        // record as it was.
        JSONObject users = new JSONObject(TestServer.get("users"));
        users.put("student2", new JSONObject(users.getJSONObject("student1").toString()).put("name", "Kiran Rao"));
        TestServer.set("users", users.toString());
        JSONObject institutes = new JSONObject(TestServer.get("institutes"));
        // Appending to the class's students array adds the new user to the roster the teacher
        // downloads.
        institutes.getJSONObject("11-MH-001-1").getJSONObject("classes").getJSONObject("101").getJSONArray("students").put("student2"); // Kiran joins Class 5 A
        TestServer.set("institutes", institutes.toString());
    }

    @Test
    public void aNoticeToTwoStudentsWrittenOfflineIsSentWhenTheNetworkReturns() throws Exception {
        // The roster change must land before logIn, so the teacher's student list shows both
        // students.
        kiranJoinsClass5A();
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        shadowOf(sendToAsha(main, R.id.sendnoti)).clickOnItem(0); // "Notification to Student", Asha and Kiran ticked
        SendNotificatoion compose = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(main, SendNotificatoion.class));
        network(false);
        submit(compose, "Library day", "Return your books on Friday.");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // kept for later
        sync();
        // The compose screen finishes even though nothing was sent, because the notice waits in
        // the local queue.
        assertTrue(compose.isFinishing());
        networkBack(main);
        assertEquals("Library day", last("notifications").getString("NotificationTextShortDesc"));
        // Both ticked students must be in the queued notice's "to", which shows that a
        // multi-recipient notice keeps all its recipients while offline.
        assertEquals("[\"teacher1\",\"student1\",\"student2\"]", last("notifications").getJSONArray("to").toString());
    }

    @Test
    public void aStudentUntickedAfterSelectAllStaysOutWhenTheListRedraws() throws Exception {
        // With two students listed, ticking both one by one switches "select all" on, which is the
        // state under test.
        kiranJoinsClass5A();
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        sendToAsha(main, R.id.sendnoti).dismiss(); // both ticked one by one: "select all" turns on
        RecyclerView list = FeedJobsTest.shown(main).getView().findViewById(R.id.Studentlist);
        ((CheckBox) TimetableJobsTest.row(list, 1).findViewById(R.id.checkbox1)).setChecked(false); // Kiran
        TimetableJobsTest.row(list, 0); // the list draws a row again, as on scrolling
        shadowOf(navigate(main)).clickOnItem(0); // "Notification to Student"
        SendNotificatoion compose = AppDriver.open(SendNotificatoion.class, AppDriver.awaitStarted(main, SendNotificatoion.class));
        // Only the remaining ticked student may receive the notice, so the untick must survive the
        // row redraw.
        submit(compose, "Library day", "Return your books on Friday.");
        sync();
        assertEquals("[\"teacher1\",\"student1\"]", last("notifications").getJSONArray("to").toString());
    }

    /**
     * The staff Notify action with no employee ticked shows a toast and stays on the list; "Select
     * All" flips its title and marks every employee, after which Notify opens compose.
     */
    @Test
    public void aStaffNoticeNeedsAChosenEmployee_selectAllChoosesEveryone() {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        ListView staff = myStaff(main, 1);
        // No row is ticked yet, so Notify must refuse.
        tapMenu(main, R.id.Submit_attendance); // "Notify"
        assertEquals("Select atleast one Employee", ShadowToast.getTextOfLatestToast());
        assertTrue(FeedJobsTest.shown(main) instanceof Authority_Fragment);
        tapMenu(main, R.id.MyAssignment); // "Select All"
        assertEquals("Unselect All", shadowOf(main).getOptionsMenu().findItem(R.id.MyAssignment).getTitle().toString());
        // getSelectedResources maps user ids to "Yes" for chosen employees, which is what Select
        // All fills.
        assertEquals("Yes", ((AdapterForAuthority) staff.getAdapter()).getSelectedResources().get("teacher1"));
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("Notify To : Meena Joshi", FeedJobsTest.text(FeedJobsTest.shown(main).getView(), R.id.sendNotification_SendingNotificationTO_Textview));
    }

    /**
     * Cancelling the camera must leave the queued notice without a photo reference.
     */
    @Test
    public void aCancelledPhotoIsNotSent() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Fragment compose = composeForClass();
        MainActivity main = (MainActivity) compose.getActivity();
        type(compose, "Fraction relay, round two", "Class 5 A played the relay again.");
        compose.getView().findViewById(R.id.sendNotification_addPhotoImageView).performClick();
        // The camera intent is answered with RESULT_CANCELED and no file is written, as when the
        // user backs out of the camera.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        tapMenu(main, R.id.Submit_attendance);
        sync();
        // optString gives "" both for a missing key and for an empty value, so either outcome
        // means no photo was attached.
        assertEquals("", last("notifications").optString("Param2"));
    }

    @Test
    public void smsNeedsCreditAndAtMost160Characters() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        SMS_Country_Template sms = openSms(main, sendToAsha(main, R.id.sendmessg));
        EditText body = (EditText) sms.findViewById(R.id.msgtext1);
        // This body runs past 160 characters with the header and signature excluded, which is
        // enough to trip the limit check.
        body.setText("this is to inform you that the school bus leaves at 7:40 from tomorrow, so please be at the stop by 7:30 with your identity card.");
        sms.findViewById(R.id.sendmssge).performClick();
        assertEquals("Please note that your message can have maximum of 160 character when using this module", ShadowToast.getTextOfLatestToast());

        JSONObject accounts = new JSONObject(TestServer.get("smsAccounts"));
        // The balance is zeroed on the server after the first send attempt, so the reopened screen
        // reads an empty account.
        accounts.getJSONObject("11-MH-001-1").put("balance", 0);
        TestServer.set("smsAccounts", accounts.toString());
        sms = openSms(main, navigate(main)); // back on the student list, Asha still ticked
        ((EditText) sms.findViewById(R.id.msgtext1)).setText("this is to inform you that the picnic is on Saturday.");
        assertEquals("Please check your balance", dialogAfter(sms.findViewById(R.id.sendmssge)));
        AppDriver.settle();
        // TestServer.get yields the text "null" for the sms key here, meaning no SMS row was ever
        // stored.
        assertEquals("null", TestServer.get("sms"));
    }

    @Test
    public void smsAfterTheSessionEndedAsksToLogInAgain() {
        // Ending every server session after the SMS screen has its balance makes only the send
        // call meet the expired session.
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        SMS_Country_Template sms = openSms(main, sendToAsha(main, R.id.sendmessg));
        TestServer.reset(); // the server forgets every session
        ((EditText) sms.findViewById(R.id.msgtext1)).setText("this is to inform you that the picnic is on Saturday.");
        assertEquals("Invalid session please login again", dialogAfter(sms.findViewById(R.id.sendmssge)));
        // The refused send must leave the server's sms state untouched.
        assertEquals("null", TestServer.get("sms"));
    }

    @Test
    public void aSubjectWithoutATeachingPlanOpensASyllabusDiscussionAtOnce() throws Exception {
        // Removing Science's teaching plan from the seed makes that subject open with no syllabus
        // to list.
        JSONObject plans = new JSONObject(TestServer.get("teachingPlans"));
        plans.getJSONArray("11-MH-001-1").remove(1); // Science's plan
        TestServer.set("teachingPlans", plans.toString());
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Subject_Syllabus_Fragment syllabus = courseSubject(main, "2  Science");
        AppDriver.settle();
        // Every activity the syllabus screen started is drained into a list, so the size proves it
        // started exactly one.
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(syllabus).getNextStartedActivity()) != null; ) started.add(i);
        assertEquals(1, started.size()); // opened once
        Intent discussion = started.get(0);
        // The extras tell SendNotificatoion to open as a subject discussion with no main topic.
        assertEquals("DiscussionSubject", discussion.getStringExtra("KEY"));
        assertEquals("", discussion.getStringExtra("MainTopic"));
        // The syllabus screen finishes after handing off, so back does not return to an empty
        // syllabus.
        assertTrue(syllabus.isFinishing());
    }

    // ---- helpers ----

    /** Logs teacher1 in and opens the notice screen for Class 5 A from the home button (it shows when the teacher's last class takes attendance by class). */
    static Fragment composeForClass() throws Exception {
        // The class's attendance type is edited before logIn, so the data the teacher downloads
        // already carries it.
        JSONObject institutes = new JSONObject(TestServer.get("institutes"));
        institutes.getJSONObject("11-MH-001-1").getJSONObject("classes").getJSONObject("102").put("attendanceType", "Class");
        TestServer.set("institutes", institutes.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View fab = main.findViewById(R.id.floatingMenu1);
        // The home button shows only after the login data is processed, so its visibility is
        // polled before the click.
        AppDriver.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        ListView classes = (ListView) FeedJobsTest.shown(main).getView().findViewById(R.id.ActivityClassNameListview);
        assertEquals("Class 5 A", classes.getAdapter().getItem(0));
        // performItemClick on position 0 picks the class just checked, as a tap on that row does.
        classes.performItemClick(null, 0, 0);
        Fragment compose = FeedJobsTest.shown(main);
        assertTrue(compose instanceof SendNotificationFragment);
        return compose;
    }

    /** Opens Course from the Student drawer and taps the subject on its teacher's row; returns the syllabus screen that starts. */
    static Subject_Syllabus_Fragment courseSubject(MainActivity main, String subject) {
        ViewGroup subjects = LibraryJobsTest.subjects(LibraryJobsTest.course(main));
        // Each child whose whole text equals the given label is clicked; labels carry the subject
        // number and two spaces, and the loop does not stop at the first match.
        for (int i = 0; i < subjects.getChildCount(); i++) if (((TextView) subjects.getChildAt(i)).getText().toString().equals(subject)) subjects.getChildAt(i).performClick();
        return AppDriver.open(Subject_Syllabus_Fragment.class, AppDriver.awaitStarted(main, Subject_Syllabus_Fragment.class));
    }

    /** Turns the device's WIFI on or off; returns its NetworkInfo. */
    static NetworkInfo network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same boolean sets both the detailed and the coarse state, so a caller cannot get a
        // half-connected WIFI; the info is of type WIFI with subtype 0 and marked available.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The type name is written by reflection so getTypeName on this info returns "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // A null active network is what getActiveNetworkInfo returns when offline, which is how
        // the app sees the drop.
        shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
        return wifi;
    }

    /** The network returns: WIFI up and the CONNECTIVITY_CHANGE broadcast that NetworkStateReciver receives; then the sync it starts runs. */
    static void networkBack(Context context) {
        // network(true) updates the ConnectivityManager before the broadcast goes out, and the
        // same info is attached as EXTRA_NETWORK_INFO.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(true)));
        AppDriver.idleUntil(() -> true);
        // The receiver only starts PendingTaskSynchronisation; sync runs it so the queued jobs
        // reach the server.
        sync();
    }

    /** Types the title and text of a SendNotificatoion screen and taps Submit. */
    static void submit(SendNotificatoion compose, String title, String text) {
        ((TextView) compose.findViewById(R.id.sendNotificationTitleEdittext)).setText(title);
        ((TextView) compose.findViewById(R.id.knife)).setText(text);
        // The title and text are set directly on the views before the submit button is clicked,
        // and idling afterwards lets the confirmation or error dialog appear.
        compose.findViewById(R.id.submitbtn).performClick();
        AppDriver.idleUntil(() -> true);
    }

    /** teacher1's Class 5 A timetable slot (Asha's class) -> My Student -> the notify or message button -> tick each student listed (Asha alone in the seed) -> navigate; returns the choice dialog. */
    static AlertDialog sendToAsha(MainActivity main, int send) {
        // The timetable screen is opened for the logged-in teacher and scanned from its first
        // slot.
        TimetableFragment tt = TimetableJobsTest.timetable(main);
        int slot = TimetableJobsTest.firstSlot(tt);
        while (!String.valueOf(TimetableJobsTest.slotsOf(tt).get(slot)).contains("Class 5 A")) slot++;
        shadowOf(TimetableJobsTest.menu(tt, slot)).clickOnItem(5); // "My Student"
        MyStudentActivity students = (MyStudentActivity) FeedJobsTest.shown(main);
        RecyclerView list = students.getView().findViewById(R.id.Studentlist);
        // Students load after the screen opens, so the test waits until the adapter holds at least
        // one row.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The chosen send button is pressed before ticking, which puts the list into the mode the
        // navigate button acts on.
        students.getView().findViewById(send).performClick();
        // Each student row is built through the row helper and its checkbox ticked, so every
        // listed student is selected.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) ((CheckBox) TimetableJobsTest.row(list, i).findViewById(R.id.checkbox1)).setChecked(true);
        return navigate(main);
    }

    /** Taps the student list's navigate button; returns the choice dialog it shows. */
    static AlertDialog navigate(MainActivity main) {
        // The navigate button lives in the action bar's custom view, not in the fragment's layout.
        main.getSupportActionBar().getCustomView().findViewById(R.id.navigate).performClick();
        // The latest shown dialog is taken to be the choice dialog the button opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks "Message to Student" in the student list's choice dialog, opens the SMS screen it starts and waits for its credit balance. */
    static SMS_Country_Template openSms(MainActivity main, AlertDialog to) {
        // The first entry must be the message choice before it is clicked by index.
        assertEquals("Message to Student", TimetableJobsTest.items(to).get(0));
        shadowOf(to).clickOnItem(0);
        SMS_Country_Template sms = AppDriver.open(SMS_Country_Template.class, AppDriver.awaitStarted(main, SMS_Country_Template.class));
        // strSMSCreditBal is filled when the balance reply arrives, and the send check needs it,
        // so the helper waits for it.
        AppDriver.idleUntil(() -> !sms.strSMSCreditBal.isEmpty());
        return sms;
    }

    /** Clicks the view and returns the message of the dialog that follows (progress dialogs aside). */
    static String dialogAfter(View button) {
        // The dialog shown before the click is remembered, so the wait ignores it and only a new
        // dialog ends it.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // Progress dialogs shown during the request are skipped, so the wait ends on the result
        // dialog.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return dialogMessage();
    }

    /** Opens Discussion from the drawer and its "+" button: the forum's General/Subject/Assignment cards. */
    static GorupDiscussionForum discussionForum(MainActivity main) {
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 9, 9);
        // The fragment's "add" button starts the GorupDiscussionForum activity, which is then
        // opened from its intent.
        FeedJobsTest.shown(main).getView().findViewById(R.id.add).performClick();
        return AppDriver.open(GorupDiscussionForum.class, AppDriver.awaitStarted(main, GorupDiscussionForum.class));
    }

    /** The texts of the TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView adds its own text before its children's, which keeps layout order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // The ViewGroup test is part of the loop condition, so leaf views add nothing further and
        // the recursion stops there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Taps the photo button, answers the camera intent as a camera app does (writes the picture to EXTRA_OUTPUT) and returns the picture. */
    static byte[] takePhoto(MainActivity main, View button) throws Exception {
        button.performClick();
        // The next started-for-result intent is the camera request; taking it consumes it from the
        // shadow's queue.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40 by 30 bitmap compressed as JPEG at quality 90 gives a small real image file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // FileProvider root "Verifer" = <storage>/Verifer
        // The target path resolves under external storage, where the app expects the camera app to
        // have written the picture.
        Files.write(new File(Environment.getExternalStorageDirectory(), target.getPath()).toPath(), jpeg.toByteArray());
        // RESULT_OK tells the app the file at EXTRA_OUTPUT is ready to attach.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppDriver.idleUntil(() -> true);
        // The same bytes that were written are returned, so the test can compare them with the
        // download.
        return jpeg.toByteArray();
    }

    /** Downloads a file from the replacement server. */
    static byte[] get(String url) throws Exception {
        // try-with-resources closes the stream even when reading fails, and readAllBytes returns
        // the whole body.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Opens "My staff" from the drawer and returns its list once it has rows. */
    static ListView myStaff(MainActivity main, int rows) {
        // The drawer row is found by its label, so the list position does not matter.
        SessionJobsTest.listRow(main, "My staff");
        Fragment shown = FeedJobsTest.shown(main);
        assertTrue(String.valueOf(shown), shown instanceof Authority_Fragment);
        ListView list = (ListView) shown.getView().findViewById(R.id.listViewforauthority);
        // The wait ends once the adapter has at least the requested number of rows; it may hold
        // more.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    /**
     * Builds a fresh row view from the adapter with no recycled view, so the row is bound even if
     * the ListView has not laid it out.
     */
    static View staffRow(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The last row of a list in the server state. */
    static JSONObject last(String key) throws Exception {
        JSONArray all = new JSONArray(TestServer.get(key));
        // The last element is the newest row; an empty array makes getJSONObject throw for index
        // -1.
        return all.getJSONObject(all.length() - 1);
    }

    /**
     * Sets the title and text of a compose fragment without submitting; passing "" clears a field,
     * which the validation tests rely on.
     */
    static void type(Fragment compose, String title, String text) {
        ((TextView) compose.getView().findViewById(R.id.sendNotificationTitleEdittext)).setText(title);
        ((TextView) compose.getView().findViewById(R.id.knife)).setText(text);
    }

    /** Taps an item of the activity's options menu as a user does (its own listener first, then the screens'). */
    static void tapMenu(MainActivity main, int id) {
        // The options menu is created asynchronously and may be rebuilt per screen, so the wait
        // requires both the menu and the item to exist.
        AppDriver.idleUntil(() -> shadowOf(main).getOptionsMenu() != null && shadowOf(main).getOptionsMenu().findItem(id) != null);
        Menu menu = shadowOf(main).getOptionsMenu();
        // performIdentifierAction with flags 0 dispatches the item's selection as a tap would.
        menu.performIdentifierAction(id, 0);
        // Idling afterwards lets the dialog, toast or fragment switch caused by the item show up
        // before the caller checks.
        AppDriver.idleUntil(() -> true);
    }

    static String dialogMessage() {
        // Reads whatever dialog was shown most recently, so callers must call it right after the
        // action they check.
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that is not an AlertDialog yields its string form, and no dialog yields "null",
        // so a wrong dialog fails the assertion.
        return d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage().toString() : String.valueOf(d);
    }

    /** Runs the started PendingTaskSynchronisation intents (the queue's jobs, one per intent) as the system would. */
    static void sync() {
        // getNextStartedService removes each intent as it is read, and the loop re-reads after
        // every run, so jobs started while a job is handled are also run.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Intents for other services are taken off the queue and dropped without running.
            if (i.getComponent().getClassName().equals(PendingTaskSynchronisation.class.getName()))
                Robolectric.buildIntentService(PendingTaskSynchronisation.class, i).create().handleIntent();
        }
    }

    /**
     * The "no record" text must hide once the server's staff rows arrive, even though the first
     * local read was empty.
     */
    @Test
    public void theNoRecordTextGoesOnceTheStaffArrive() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        myStaff(main, 1); // the first local read is empty, the server's rows come after
        // GONE rather than INVISIBLE is required, so the text takes no space above the list.
        assertEquals(View.GONE, FeedJobsTest.shown(main).getView().findViewById(R.id.norecordfoundtext).getVisibility());
    }
}
