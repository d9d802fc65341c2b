/*
 * Robolectric tests that drive the app from login through the timetable to take attendance, record
 * lecture activities, exempt lectures and show a student her attendance, all against TestServer's
 * JSON stores. Tests reach a lecture through the lecture, summaryLecture or activityScreen
 * helpers, answer the app's dialogs in the order it shows them (mostly through ok()), then read
 * the server stores ("timetable", "attendance", "notifications") or local SQLite tables to check
 * the result. AppDriver.settle and idleUntil run queued work between steps, so a step that follows
 * a tap relies on them before it reads the screen. The shared INST id names the seeded institute
 * in every server lookup.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    /**
     * TestServer's rule is applied around every test here; the tests read and change the server's
     * stores by name through TestServer.get, set, reset and markPaid.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void teacherMarksALecturesAttendance() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // With the seeded institute this menu item opens the roster screen for teacher1;
        // activityScreen shows the same item opening TakeAudioVIdeoImage once the class teacher is
        // changed.
        AttendanceFragment att = (AttendanceFragment) lecture(main, "Attendance/Activity");
        ListView roster = roster(att);
        // Builds the first row with no recycled view, so the click listeners are the ones the
        // adapter sets on a new row.
        View row = roster.getAdapter().getView(0, null, roster);
        assertEquals("Asha Patil", FeedJobsTest.text(row, R.id.studentNameTextView));
        row.findViewById(R.id.StudentDetailsLinearLayout).performClick(); // Present -> Absent
        // After this single tap the counters read 0 present and 1 absent.
        assertEquals("0", FeedJobsTest.text(att.getView(), R.id.presenttext));
        assertEquals("1", FeedJobsTest.text(att.getView(), R.id.upsenttext));
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        // Submitting with no topic asks first; the negative answer below opens the activity dialog
        // instead of submitting.
        assertEquals("Oops You have not marked a topic for today, would you like to submit attendance without topic?", SendingJobsTest.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // No: the activity dialog opens
        AppDriver.settle();
        Dialog activity = ShadowDialog.getLatestDialog();
        // Registers camera 0 with the shadow camera before takePhoto uses the add-photo view.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SendingJobsTest.takePhoto(main, activity.findViewById(R.id.attendance_addPhotoImageView));
        ((TextView) activity.findViewById(R.id.AttendanceTopicText)).setText("Fraction strips in pairs");
        // The first submit of the activity dialog; the "+" tap then opens it again and the same
        // topic is submitted a second time, which the single file name checked at the end depends
        // on.
        activity.findViewById(R.id.Attendance_Activity_Dialog_Submit).performClick();
        att.getView().findViewById(R.id.Attendance_Add_Activity_imageview).performClick(); // "+": the dialog opens again
        activity = ShadowDialog.getLatestDialog();
        ((TextView) activity.findViewById(R.id.AttendanceTopicText)).setText("Fraction strips in pairs");
        activity.findViewById(R.id.Attendance_Activity_Dialog_Submit).performClick();
        // The topic is now recorded, so the menu submit goes straight to the confirmation rather
        // than the no-topic prompt.
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        assertEquals("Your attendance has been noted, it will be uploaded shortly.", SendingJobsTest.dialogMessage());
        ok();
        // Sync pushes the queued attendance to the server; settle lets the app finish before the
        // stores are read.
        SendingJobsTest.sync();
        AppDriver.settle();
        // Server key of a lecture: its activity id, a bar and today's date, e.g. activity 1001
        // gives "1001|" followed by today as yyyy-MM-dd.
        String lecture = att.getArguments().getString("CourseSubjectPlanActivityId") + "|" + TimetableJobsTest.day(0, "yyyy-MM-dd");
        JSONObject marks = new JSONObject(TestServer.get("timetable")).getJSONObject(INST).getJSONObject("marks");
        assertEquals("Absent", marks.getJSONObject(lecture).getString("student1"));
        String file = new JSONObject(TestServer.get("attendance")).getJSONObject(INST).getJSONObject("lectures").getJSONObject(lecture).optString("files");
        // Both dialog submits carried the photo, yet the store holds a single .jpg name and no
        // comma-separated list.
        assertTrue(file, file.endsWith(".jpg") && !file.contains(",")); // the photo is named once

        // g5: the student sees the lecture counted in her attendance
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 13, 13); // Logout
        // Item 13 of the slider menu logs out; waiting until the activity is finishing makes the
        // next login start clean.
        AppDriver.idleUntil(() -> main.isFinishing());
        // student1 is marked paid for INST before logging in, as the other student tests here do.
        TestServer.markPaid("student1", INST);
        MainActivity student = AppDriver.logIn("student1", "student@123");
        List<String> mine = myAttendance(student);
        // held counts every lecture key in the marks snapshot read above, attended those where
        // student1 is not "Absent"; e.g. 3 keys with one Absent give held 3 and attended 2.
        int held = 0, attended = 0;
        for (String key : keys(marks)) {
            held++;
            if (!marks.getJSONObject(key).getString("student1").equals("Absent")) attended++;
        }
        // containsAll lets the screen show other texts too; the two labels differ in spacing
        // before the colon and must match exactly.
        assertTrue(mine.toString(), mine.containsAll(List.of("Total no. of Sessions Attended : " + attended, "Total no. of Sessions Conducted: " + held)));

        // g6: she views the lecture's activity and its photo is fetched
        TimetableFragment tt = TimetableJobsTest.timetable(student);
        // The teacher's slot arguments build the label the student's timetable shows, "StartTime
        // Class 5 A SUBJECTFULLNAME".
        Bundle slot = att.getArguments();
        AlertDialog menu = TimetableJobsTest.menu(tt, TimetableJobsTest.slotsOf(tt).indexOf(slot.getString("StartTime") + " Class 5 A " + slot.getString("SUBJECTFULLNAME")));
        shadowOf(menu).clickOnItem(TimetableJobsTest.items(menu).indexOf("view Activity"));
        AppDriver.settle();
        Today_Topic topic = (Today_Topic) FeedJobsTest.shown(student);
        assertEquals("Fraction strips in pairs", FeedJobsTest.text(topic.getView(), R.id.todaysTopic_Activity));
        assertEquals(1, topic.imagelist.size());
        // Fetches the bytes at the first image address the topic screen holds, the same address
        // its view loads.
        byte[] seen = SendingJobsTest.get(topic.imagelist.get(0)); // the picture its view loads
        Bitmap picture = BitmapFactory.decodeByteArray(seen, 0, seen.length);
        // 40x30 is the size of the photo takePhoto supplies, so the student is shown the teacher's
        // picture.
        assertEquals("40x30", picture.getWidth() + "x" + picture.getHeight()); // the teacher's photo (as takePhoto makes it)
    }

    @Test
    public void exemptAndUnexemptALectureOfAClassMarkedBySubject() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        TimetableFragment tt = TimetableJobsTest.timetable(main);
        int slot = TimetableJobsTest.firstSlot(tt);
        while (!String.valueOf(TimetableJobsTest.slotsOf(tt).get(slot)).contains("Class 6 B")) slot++;
        AlertDialog menu = TimetableJobsTest.menu(tt, slot);
        shadowOf(menu).clickOnItem(TimetableJobsTest.items(menu).indexOf("Attendance Summary"));
        AppDriver.settle();
        ListView lectures = (ListView) FeedJobsTest.shown(main).getView().findViewById(R.id.viewMarkedAttendanceFragement_listViewMarkedAttendance);
        AppDriver.idleUntil(() -> lectures.getAdapter() != null);
        View row = lectures.getAdapter().getView(0, null, lectures);
        // The empty reason goes first and must be refused with a message; "Sports day" then
        // exempts the lecture.
        for (String reason : new String[] {"", "Sports day"}) {
            row.findViewById(R.id.BtnExampted).performClick();
            ok(); // Yes
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_type_alert_dialogue_TextView)).setText(reason);
            // The first ok confirms the exemption, this one submits the typed reason.
            ok();
            if (reason.isEmpty()) assertEquals("You must provide reason for exemption.", SendingJobsTest.dialogMessage());
        }
        // The server records the reason together with the teacher who gave it.
        assertTrue(TestServer.get("attendance").contains("{\"reason\":\"Sports day\",\"by\":\"teacher1\"}"));

        // The row is rebuilt from the adapter for the unexempt tap, then the confirmation and its
        // follow-up are both accepted.
        lectures.getAdapter().getView(0, null, lectures).findViewById(R.id.btnUnexamption).performClick();
        ok(); // Yes
        ok();
        assertFalse(TestServer.get("attendance").contains("Sports day"));
    }

    @Test
    public void studentSeesAnActivityRecordedWithoutAFile() throws Exception {
        TestServer.markPaid("student1", INST);
        TimetableFragment tt = TimetableJobsTest.timetable(AppDriver.logIn("student1", "student@123"));
        // seed: the last Tuesday's period 2 (slot 1012, Class 5 A Mathematics) has the activity "Worksheet on like fractions." and no file
        for (int back = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 3) % 7 + 1; back > 0; back--)
            TimetableJobsTest.step(tt, R.id.timeTablePreviousDateTextView);
        AlertDialog menu = TimetableJobsTest.menu(tt, TimetableJobsTest.slotsOf(tt).indexOf("08:45 AM Class 5 A Mathematics"));
        shadowOf(menu).clickOnItem(TimetableJobsTest.items(menu).indexOf("view Activity"));
        AppDriver.settle();
        View topic = FeedJobsTest.shown((MainActivity) tt.getActivity()).getView();
        assertEquals("Worksheet on like fractions.", FeedJobsTest.text(topic, R.id.todaysTopic_Activity));
        // The card is visible even though the seeded activity has no file.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.cardview).getVisibility());
    }

    // ---- rules and error paths ----

    @Test
    public void aTimedOutSessionKeepsTheStudentsCachedAttendance() throws Exception {
        TestServer.markPaid("student1", INST);
        MainActivity student = AppDriver.logIn("student1", "student@123");
        // The first visit fills the local termwise report table while the session is valid.
        myAttendance(student);
        // Resetting the server drops the session, so the second visit gets the invalid-session
        // answer.
        TestServer.reset(); // the session times out
        myAttendance(student);
        assertEquals("Invalid session please login again", SendingJobsTest.dialogMessage());
        // The cached report rows stay after the failed refresh.
        assertTrue(android.database.DatabaseUtils.queryNumEntries(new DBHelperTimeTableDetails(student).getReadableDatabase(), "studentAttendanceReport_TermWise") > 0);
    }

    @Test
    public void halfDayTwiceCountsOnceAndClosingTheOptionsLeavesRowsTappable() throws Exception {
        AttendanceFragment att = (AttendanceFragment) lecture(AppDriver.logIn("teacher1", "teacher@123"), "Attendance/Activity");
        ListView roster = roster(att);
        View row = roster.getAdapter().getView(0, null, roster).findViewById(R.id.StudentDetailsLinearLayout);
        for (int i = 0; i < 2; i++) {
            row.performLongClick();
            // Item 1 of the long-press options is Mark as Half Day; each time it is followed by a
            // comment prompt.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // Mark as Half Day
            ok(); // the comment prompt
        }
        // Two half-day marks of one student count once.
        assertEquals("1", FeedJobsTest.text(att.getView(), R.id.halftext));
        row.performLongClick();
        // Cancelling the options dialog must leave the row's plain tap working, which the next
        // step checks.
        ShadowDialog.getLatestDialog().cancel(); // Back closes the options
        AppDriver.settle();
        row.performClick(); // Half Day -> Present
        assertEquals("0", FeedJobsTest.text(att.getView(), R.id.halftext));
    }

    @Test
    public void theSummaryOpensTheActivityScreenOfALectureWhoseClassTheTeacherDoesNotLead() throws Exception {
        // An empty topic is enough here; activityScreen has already made admin1 the class teacher
        // of Class 5 A.
        Fragment activity = activityScreen(""); // teacher1, who no longer leads Class 5 A
        Fragment opened = summaryLecture((MainActivity) activity.getActivity());
        assertTrue(String.valueOf(opened), opened instanceof TakeAudioVIdeoImage);
    }

    @Test
    public void theSummaryReopenedAfterMarkingShowsItsRange() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // Waiting for the roster to load means the submit below has students to send.
        roster((AttendanceFragment) summaryLecture(main));
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        ok(); // Yes, without a topic: back to the summary
        View summary = FeedJobsTest.shown(main).getView();
        // The reopened summary spans 14 days back through today, both dates in dd-MMM-yyyy.
        assertEquals(TimetableJobsTest.day(-14, "dd-MMM-yyyy") + " " + TimetableJobsTest.day(0, "dd-MMM-yyyy"), FeedJobsTest.text(summary, R.id.viewMarkedAttendanceFragement_FromDate)
                + " " + FeedJobsTest.text(summary, R.id.viewMarkedAttendanceFragement_ToDate));
    }

    @Test
    public void attendanceTakenFromItsNotificationDeletesTheNotification() throws Exception {
        // The notification carries the lecture's slot parameters (class 101, activity 1001,
        // today's date) that the app uses to open its roster.
        int id = FeedJobsTest.addNotification(FeedJobsTest.json("{'to': ['teacher1'], 'InstituteId': '" + INST + "', 'AlertModule_Type': 'Attendance',"
                + " 'DatePosted': '" + TimetableJobsTest.day(0, "yyyy-MM-dd") + " 07:00:00', 'PublisherNameNew': 'Suresh Kulkarni',"
                + " 'NotificationTextShortDesc': 'Attendance not marked', 'NotificationTextLongDesc': 'Mark the attendance of Class 5 A.',"
                + " 'LinkUrlPostParameters': 'STARTTIME=08:00,ENDTIME=08:45,ACTIVITYTYPE=CLASS,CourseClassBatchId=N/A,CourseSubjectPlanActivityId=1001,"
                + "COURSECLASSID=101,DayOfWeek=1,CLASS=Class 5 A,SUBJECTFULLNAME=Mathematics,Date=" + TimetableJobsTest.day(0, "dd/MM/yyyy")
                + ",BATCH=,CourseUnitSubjectId=511,CourseUnitId=51'}"));
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle();
        // Tapping the notification's title opens the roster of that lecture.
        FeedJobsTest.row(FeedJobsTest.feed(main, "teacher1"), "Attendance not marked").findViewById(R.id.notificationTitleLinearLayout).performClick();
        roster((AttendanceFragment) FeedJobsTest.shown(main));
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        ok(); // Yes, without a topic
        // Once attendance is submitted, the notification has no recipients left.
        assertEquals("[]", FeedJobsTest.recipients(id));
    }

    @Test
    public void offlineAttendanceIsQueuedNotSent() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AttendanceFragment att = (AttendanceFragment) lecture(main, "Attendance/Activity");
        roster(att);
        SendingJobsTest.network(false);
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        ok(); // Yes, without a topic
        assertEquals("NO internet connection, attendance will be submitted when internet connection connects", SendingJobsTest.dialogMessage());
        ok();
        SendingJobsTest.sync();
        String lecture = att.getArguments().getString("CourseSubjectPlanActivityId") + "|" + TimetableJobsTest.day(0, "yyyy-MM-dd");
        // No marks reach the server for the lecture while offline.
        assertTrue(new JSONObject(TestServer.get("timetable")).getJSONObject(INST).getJSONObject("marks").isNull(lecture));
        // Exactly one job waits in the local pending table.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(new DBHelperTimeTableDetails(main).getReadableDatabase(), "Pending_Batctjobs"));
    }

    @Test
    public void attendanceTakenOfflineIsSentAndTheAbsenceToldWhenTheNetworkReturns() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AttendanceFragment att = (AttendanceFragment) lecture(main, "Attendance/Activity");
        ListView roster = roster(att);
        roster.getAdapter().getView(0, null, roster).findViewById(R.id.StudentDetailsLinearLayout).performClick(); // Present -> Absent
        // The first student was tapped to Absent before the offline submit.
        submitOffline(main);
        SendingJobsTest.networkBack(main);
        String lecture = att.getArguments().getString("CourseSubjectPlanActivityId") + "|" + TimetableJobsTest.day(0, "yyyy-MM-dd");
        assertEquals("Absent", new JSONObject(TestServer.get("timetable")).getJSONObject(INST).getJSONObject("marks").getJSONObject(lecture).getString("student1"));
        JSONArray notices = new JSONArray(TestServer.get("notifications"));
        // The second-to-last notice is the one to the parent; the last goes to the student.
        JSONObject toParent = notices.getJSONObject(notices.length() - 2); // then the one to the student
        assertEquals("[\"teacher1\",\"parent1\"]", toParent.getJSONArray("to").toString());
        assertTrue(toParent.getString("NotificationTextLongDesc"), toParent.getString("NotificationTextLongDesc").startsWith("Asha Patil was marked absent on "));
    }

    @Test
    public void attendanceTheServerDoesNotTakeStaysQueuedForTheNextSync() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AttendanceFragment att = (AttendanceFragment) lecture(main, "Attendance/Activity");
        roster(att);
        submitOffline(main);
        String timetable = TestServer.get("timetable");
        JSONObject without = new JSONObject(timetable);
        // Without INST in the timetable store the server does not know the lecture and answers
        // with an empty d.
        without.remove(INST);
        TestServer.set("timetable", without.toString()); // the lecture is unknown: the server answers {"d": ""}
        SendingJobsTest.networkBack(main);
        android.database.sqlite.SQLiteDatabase db = new DBHelperTimeTableDetails(main).getReadableDatabase();
        // The failed send leaves the attendance job in place and still Pending.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "Pending_Batctjobs", "EntityType=? and EventStatus=?", new String[] {"Attendance", "Pending"}));
        TestServer.set("timetable", timetable);
        SendingJobsTest.networkBack(main); // the next sync sends it
        String lecture = att.getArguments().getString("CourseSubjectPlanActivityId") + "|" + TimetableJobsTest.day(0, "yyyy-MM-dd");
        // No student was tapped, so the mark sent on the later sync is Present.
        assertEquals("Present", new JSONObject(TestServer.get("timetable")).getJSONObject(INST).getJSONObject("marks").getJSONObject(lecture).getString("student1"));
    }

    @Test
    public void anActivityRecordedOnlineIsSentOnce() throws Exception {
        Fragment activity = activityScreen("Number line walk");
        // On the activity screen the submit button sends the activity directly.
        activity.getView().findViewById(R.id.Attendance_Activity_Dialog_Submit).performClick();
        AppDriver.settle();
        ok(); // Activity Submitted Shortly: its circular goes
        // Counts notifications after the first send so the network-return sync can be shown to add
        // none.
        int sent = new JSONArray(TestServer.get("notifications")).length();
        assertEquals("Number line walk", SendingJobsTest.last("notifications").getString("NotificationTextLongDesc"));
        SendingJobsTest.networkBack(activity.getActivity());
        assertEquals(sent, new JSONArray(TestServer.get("notifications")).length());
    }

    @Test
    public void theSubmitMenuSendsAnActivityOnce() throws Exception {
        Fragment activity = activityScreen("Shapes around the room");
        SendingJobsTest.tapMenu((MainActivity) activity.getActivity(), R.id.Submit_attendance);
        AppDriver.settle();
        // Exactly one "Activity Submitted Shortly..." dialog was shown, so the menu sent the
        // activity once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "Activity Submitted Shortly...".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).count());
    }

    @Test
    public void anActivityRecordedOfflineIsSentWhenTheNetworkReturns() throws Exception {
        Fragment activity = activityScreen("Fraction strips in pairs");
        MainActivity main = (MainActivity) activity.getActivity();
        SendingJobsTest.network(false);
        activity.getView().findViewById(R.id.Attendance_Activity_Dialog_Submit).performClick();
        ok(); // NO internet: kept for later
        TimetableFragment tt = TimetableJobsTest.timetable(main); // and the class's lecture of an earlier day
        // The do-while steps back at least one day and stops on the first earlier day that shows a
        // Class 5 A slot.
        do TimetableJobsTest.step(tt, R.id.timeTablePreviousDateTextView); while (!TimetableJobsTest.slots(tt).toString().contains("Class 5 A"));
        Fragment earlier = lecture(tt, "Attendance/Activity");
        ((TextView) earlier.getView().findViewById(R.id.AttendanceTopicText)).setText("Number line hops");
        earlier.getView().findViewById(R.id.Attendance_Activity_Dialog_Submit).performClick();
        ok(); // NO internet: kept for later
        // Both offline activities are queued; sync and then the network return send them.
        SendingJobsTest.sync();
        SendingJobsTest.networkBack(main);
        String lecture = activity.getArguments().getString("CourseSubjectPlanActivityId") + "|" + TimetableJobsTest.day(0, "yyyy-MM-dd");
        assertEquals("Fraction strips in pairs", new JSONObject(TestServer.get("attendance")).getJSONObject(INST).getJSONObject("lectures").getJSONObject(lecture).getString("activity"));
        assertEquals("Class 5 A-Mathematics", SendingJobsTest.last("notifications").getString("NotificationTextShortDesc"));
        JSONArray notices = new JSONArray(TestServer.get("notifications"));
        // The loop checks the last two notices, one per lecture sent.
        for (int i = notices.length() - 2; i < notices.length(); i++) // each lecture's circular reaches the class's student and her parent
            assertEquals(notices.getJSONObject(i).toString(), "[\"teacher1\",\"student1\",\"parent1\"]", notices.getJSONObject(i).getJSONArray("to").toString());
    }

    // ---- helpers ----

    static final String INST = "11-MH-001-1";

    /** Opens the Attendance tile and returns the texts of the screen once its report is in. */
    static List<String> myAttendance(MainActivity main) {
        // Settling first lets the home screen finish loading before the tile is tapped.
        AppDriver.settle();
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Attendance");
        AppDriver.settle();
        Fragment f = FeedJobsTest.shown(main);
        assertTrue(f instanceof MyAttendenceStudentFragment);
        // The texts of the student's attendance screen, as callers compare them.
        return SendingJobsTest.texts(f.getView());
    }

    static List<String> keys(JSONObject o) {
        List<String> out = new java.util.ArrayList<>();
        // Copies the keys in JSONObject's iteration order; callers only count them.
        o.keys().forEachRemaining(out::add);
        return out;
    }

    /** The roster list of the attendance screen once its students are in. */
    static ListView roster(AttendanceFragment att) {
        ListView list = (ListView) att.getView().findViewById(R.id.studentListView);
        // Without this wait getView(0) could run on a missing or empty adapter.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Presses the positive button of the latest dialog and lets the app settle. */
    /** Submits the roster without a network: the attendance is kept for later, and a sync finds no network. */
    static void submitOffline(MainActivity main) {
        // Network off, submit without topic, accept the offline notice, then a sync that finds no
        // network, leaving the job queued.
        SendingJobsTest.network(false);
        SendingJobsTest.tapMenu(main, R.id.Submit_attendance);
        ok(); // Yes, without a topic
        ok(); // NO internet: kept for later
        SendingJobsTest.sync();
    }

    /**
     * Presses the positive button of the latest dialog, so the caller must know which dialog is
     * newest; settling after runs what the press queued.
     */
    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    /** teacher1, neither class teacher nor co-ordinator of Class 5 A, opens its lecture's activity screen and types the topic. */
    static Fragment activityScreen(String topic) throws Exception {
        JSONObject institutes = new JSONObject(TestServer.get("institutes"));
        // Class 101 is Class 5 A; making admin1 its class teacher and clearing the groups leaves
        // teacher1 without a lead role there, so the menu item opens the activity screen.
        institutes.getJSONObject(INST).getJSONObject("classes").getJSONObject("101").put("classTeacher", "admin1");
        institutes.getJSONObject(INST).put("groups", new JSONObject());
        TestServer.set("institutes", institutes.toString());
        Fragment activity = lecture(AppDriver.logIn("teacher1", "teacher@123"), "Attendance/Activity");
        // Fails at once if the role change did not take effect.
        assertTrue(String.valueOf(activity), activity instanceof TakeAudioVIdeoImage);
        ((TextView) activity.getView().findViewById(R.id.AttendanceTopicText)).setText(topic);
        return activity;
    }

    /** Timetable → the first Class 5 A lecture → Attendance Summary → a tap on its first lecture; returns the screen that opens. */
    static Fragment summaryLecture(MainActivity main) {
        // Opens Attendance Summary for the first Class 5 A lecture of the shown day.
        ListView lectures = (ListView) lecture(main, "Attendance Summary").getView().findViewById(R.id.viewMarkedAttendanceFragement_listViewMarkedAttendance);
        // Waits for at least one marked lecture before building its row.
        AppDriver.idleUntil(() -> lectures.getAdapter() != null && lectures.getAdapter().getCount() > 0);
        lectures.getAdapter().getView(0, null, lectures).findViewById(R.id.linearlayout_operation).performClick();
        AppDriver.settle();
        return FeedJobsTest.shown(main);
    }

    /** Timetable → the first Class 5 A lecture of the day shown → the menu item; returns the screen it opens. */
    static Fragment lecture(MainActivity main, String item) {
        // Uses the timetable of the day shown when the timetable opens.
        return lecture(TimetableJobsTest.timetable(main), item);
    }

    static Fragment lecture(TimetableFragment tt, String item) {
        // Scans forward from the first slot to the first one whose label contains "Class 5 A";
        // with none the lookup fails with an index error.
        int slot = TimetableJobsTest.firstSlot(tt);
        while (!TimetableJobsTest.slotsOf(tt).get(slot).contains("Class 5 A")) slot++;
        AlertDialog menu = TimetableJobsTest.menu(tt, slot);
        shadowOf(menu).clickOnItem(TimetableJobsTest.items(menu).indexOf(item));
        // Settling lets the menu item's fragment replace the timetable before it is returned.
        AppDriver.settle();
        return FeedJobsTest.shown((MainActivity) tt.getActivity());
    }
}
