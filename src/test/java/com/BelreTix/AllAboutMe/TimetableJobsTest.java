/*
 * Robolectric tests that drive the timetable screens from login: stepping through days, opening
 * the timetable from a notification, choosing a room as admin, slot menus, the coordinator's slot
 * editor, visiting-faculty registration and the offline pre-load into the local database. Expected
 * slots are worked out by expected from the server's "timetable" and "institutes" seed stores.
 * They are compared with slots, which binds every RecyclerView row through its adapter. Any test
 * that changes the seed does so before logging in, because login pre-loads the timetable. Every
 * helper that triggers loading ends with settle, which waits until the AsyncTask serial queue is
 * empty and then calls AppDriver.settle.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Timetable jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {
    /**
     * Every test runs inside the TestServer rule, and the tests read and replace its stores
     * through TestServer.get and TestServer.set.
     */
    @Rule public TestRule server = TestServer.rule();

    /**
     * This is the institute key under which the "timetable" and "institutes" seed stores hold
     * their data.
     */
    static final String INST = "11-MH-001-1";
    /** Seed slots: [id, class, weekday, period, subject, teacher, type, batch, periods, room]. */
    static final Predicate<JSONArray> TEACHER1 = s -> s.optString(5).equals("teacher1"),
            STUDENT1 = s -> s.optString(1).equals("101") && (s.optString(7).isEmpty() || s.optString(7).equals("Batch A"));

    @Test
    public void teacherViewsHerTimetableDayByDay() throws Exception {
        TimetableFragment tt = timetable(AppDriver.logIn("teacher1", "teacher@123"));
        // The heading reads "Today <date>" for the current day. Any other day is headed with its
        // weekday name and date.
        assertEquals("Today " + day(0, "dd-MMM-yyyy"), heading(tt));
        assertEquals(expected(TEACHER1, 0), slots(tt));
        step(tt, R.id.timeTableNextDateTextView);
        assertEquals(day(1, "EEEE dd-MMM-yyyy"), heading(tt));
        assertEquals(expected(TEACHER1, 1), slots(tt));
        // Stepping back twice from tomorrow lands on yesterday.
        step(tt, R.id.timeTablePreviousDateTextView);
        step(tt, R.id.timeTablePreviousDateTextView);
        assertEquals(day(-1, "EEEE dd-MMM-yyyy"), heading(tt));
        assertEquals(expected(TEACHER1, -1), slots(tt));
    }

    @Test
    public void studentOpensHerTimetableFromATimetableNotification() throws Exception {
        // The timetable subscription is marked paid before the student logs in, so her timetable
        // opens unlocked.
        TestServer.markPaid("student1", INST);
        TimetableFragment tt = fromNotification();
        assertEquals(View.GONE, tt.getView().findViewById(R.id.Timetable_Subscribeermesssage).getVisibility());
        assertEquals(expected(STUDENT1, 0), slots(tt));
        step(tt, R.id.timeTableNextDateTextView);
        assertEquals(expected(STUDENT1, 1), slots(tt));
    }

    @Test
    public void adminViewsARoomsTimetable() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        TimetableFragment tt = timetable(main);
        main.getSupportActionBar().getCustomView().findViewById(R.id.custom_Action_bar_change_selction).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The three drop-downs are filled one after another; pick waits for each option to appear
        // before selecting it.
        pick((Spinner) choose.findViewById(R.id.change_timetable_selection_Department), "Middle School");
        pick((Spinner) choose.findViewById(R.id.change_timetable_selection_Class), "Class 6 B");
        pick((Spinner) choose.findViewById(R.id.change_timetable_selection_Resorce), "Room 6B");
        choose.findViewById(R.id.change_timetable_selection_button_ok).performClick();
        settle();
        // The room predicate matches class "102" at field 1 and room "R2" at field 9 of a seed
        // slot.
        Predicate<JSONArray> room6B = s -> s.optString(1).equals("102") && s.optString(9).equals("R2");
        assertEquals(expected(room6B, 0), slots(tt));
        step(tt, R.id.timeTableNextDateTextView);
        assertEquals(expected(room6B, 1), slots(tt));
    }

    @Test
    public void actOnALectureFromTheTimetable() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        TimetableFragment tt = timetable(main);
        int slot = firstSlot(tt);
        // The part after the time is split at the space before a final capitalised word. For
        // example, "Class 5 A Science" becomes ["Class 5 A", "Science"], giving the class and the
        // subject.
        String[] lecture = slotsOf(tt).get(slot).split(" ", 3)[2].split(" (?=[A-Z][a-z]+$)"); // class, subject
        AlertDialog menu = menu(tt, slot);
        assertEquals(List.of("Attendance/Activity", "Assignment", "Send Notification", "Add Marks", "Attendance Summary", "My Student"), items(menu));
        // Menu item 2 is "Send Notification". The fragment it opens must receive the lecture's
        // class and subject.
        shadowOf(menu).clickOnItem(2);
        Fragment send = FeedJobsTest.shown(main);
        assertTrue(send instanceof SendNotificationFragment);
        assertEquals("Notification", send.getArguments().getString("Flag"));
        assertEquals(lecture[0], send.getArguments().getString("CLASS"));
        assertEquals(lecture[1], send.getArguments().getString("SUBJECTFULLNAME"));
        assertEquals("TimeTable", send.getArguments().getString("From"));

        main.onBackPressed();
        // After the back press the timetable fragment is found again and waited on before its menu
        // is used a second time.
        tt = loaded((TimetableFragment) FeedJobsTest.shown(main));
        shadowOf(menu(tt, firstSlot(tt))).clickOnItem(5);
        Fragment students = FeedJobsTest.shown(main);
        assertTrue(students instanceof MyStudentActivity);
        // "Class 5 A" is class 101; any other class is taken to be 102.
        assertEquals(lecture[0].equals("Class 5 A") ? "101" : "102", students.getArguments().getString("COURSECLASSID"));
        // class 101: teacher1 is its class teacher ("2"); class 102 takes attendance by subject ("1")
        assertEquals(lecture[0].equals("Class 5 A") ? "2" : "1", students.getArguments().getString("ClassTeacherflag"));
    }

    @Test
    public void aPeriodWithTwoLecturesOpensThePickedOnesAttendanceOnce() throws Exception {
        JSONObject timetables = new JSONObject(TestServer.get("timetable"));
        // For each weekday 1 to 6 the loop adds two period-6 slots: for example, d = 1 adds id
        // 2001 for class 101 and id 2011 for class 102.
        for (int d = 1; d <= 6; d++) // teacher1 also teaches Class 6 B in Class 5 A's sixth period
            timetables.getJSONObject(INST).getJSONArray("slots").put(new JSONArray("['" + (2000 + d) + "', '101', " + d + ", 6, '511', 'teacher1', 'CLASS', '', 1, 'R1']"))
                    .put(new JSONArray("['" + (2010 + d) + "', '102', " + d + ", 6, '611', 'teacher1', 'CLASS', '', 1, 'R2']"));
        TestServer.set("timetable", timetables.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        TimetableFragment tt = timetable(main);
        int slot = firstSlot(tt);
        while (!String.valueOf(slotsOf(tt).get(slot)).startsWith("12:00 PM")) slot++;
        shadowOf(menu(tt, slot)).clickOnItem(0); // "Attendance/Activity"
        AlertDialog lectures = (AlertDialog) ShadowDialog.getLatestDialog();
        // The choice dialog lists each lecture of the period. The Class 6 B entry is picked by its
        // text, not by its position.
        shadowOf(lectures).clickOnItem(items(lectures).indexOf("Class 6 B [ Mathematics ] -[]"));
        settle();
        Fragment attendance = FeedJobsTest.shown(main);
        assertTrue(attendance instanceof AttendanceFragment);
        assertEquals("102", attendance.getArguments().getString("COURSECLASSID"));
        // A single back press returning to the timetable shows that the attendance screen was
        // pushed only once.
        main.onBackPressed(); // one step back is the timetable again
        assertTrue(FeedJobsTest.shown(main) instanceof TimetableFragment);
    }

    @Test
    public void coordinatorOverridesALectureAndTheTimetableShowsIt() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // lectureDay is 1 only on a Sunday, so the editor always works on a day with lectures.
        int day = lectureDay();
        Activity edit = editor(main, day);
        // The first 8 characters are the "hh:mm AM" start time, which is used later to find the
        // edited slot in the day list.
        String time = ((TextView) edit.findViewById(R.id.timeTableSectionTimeTextView1)).getText().toString().substring(0, 8);
        String subject = ((TextView) edit.findViewById(R.id.timeTabledescriptionClassRoomTextView1)).getText().toString();
        // The swapped subject is whichever of Science and Mathematics the slot does not already
        // have. The spinner entry carries the subject's code in parentheses.
        String other = subject.equals("Science") ? "Mathematics" : "Science";
        pick((Spinner) edit.findViewById(R.id.material_spinner1), other + (other.equals("Science") ? " (SCI5)" : " (MAT5)"));
        pick((Spinner) edit.findViewById(R.id.material_spinner2), "Meena Joshi");
        pick((Spinner) edit.findViewById(R.id.lab), "TUTORIAL");
        assertEquals("Event Override Successfully. ", SendingJobsTest.dialogAfter(edit.findViewById(R.id.UpdateTimeTable)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> edit.isFinishing());
        // The first stored override must start on the edited day and carry the chosen teacher and
        // type.
        JSONObject override = new JSONObject(TestServer.get("timetable")).getJSONObject(INST).getJSONArray("overrides").getJSONObject(0);
        assertEquals(day(day, "yyyy-MM-dd"), override.getString("from"));
        assertEquals("teacher1", override.getString("teacher"));
        assertEquals("TUTORIAL", override.getString("type"));

        main.onBackPressed(); // back to the timetable, then reload it
        TimetableFragment tt = loaded((TimetableFragment) FeedJobsTest.shown(main));
        // On a Sunday the edited day is tomorrow, so the timetable is stepped one day on before it
        // is refreshed.
        if (day == 1) step(tt, R.id.timeTableNextDateTextView);
        shadowOf(main).clickMenuItem(R.id.refresh_option_item);
        // After the refresh the slot at that time must show the new subject and no longer the old
        // one.
        AppDriver.idleUntil(() -> slots(tt).contains(time + " Class 5 A " + other));
        assertFalse(slots(tt).contains(time + " Class 5 A " + subject));
    }

    @Test
    public void registerAVisitingFacultyForASlot() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Activity edit = editor(main, lectureDay());
        Intent slot = edit.getIntent();
        edit.findViewById(R.id.faclty1).performClick();
        VistingFaclty visiting = AppDriver.open(VistingFaclty.class, AppDriver.awaitStarted(edit, VistingFaclty.class));
        WebView form = (WebView) visiting.findViewById(R.id.visting);
        // The form address carries the institute, the selected user and the user type as query
        // parameters.
        assertEquals("https://www.staff-registry.example/VisitingEmployeeRegistrationForm.aspx?InstituteId=" + INST
                + "&SelectedUserId=teacher1&USERTYPE=Employee&FromPage=AllAboutMe", shadowOf(form).getLastLoadedUrl());
        // the form reports a registration by loading a page whose address carries flag=True
        form.loadUrl("https://www.staff-registry.example/VisitingEmployeeRegistrationForm.aspx?flag=True");
        // Finishing a page whose address holds flag=True closes the form and restarts the slot
        // editor.
        shadowOf(form).getWebViewClient().onPageFinished(form, form.getUrl());
        assertTrue(visiting.isFinishing());
        Intent back = AppDriver.awaitStarted(visiting, Edit_TableActitvity.class);
        assertEquals("FromVisting", back.getStringExtra("FromVisting"));
        // Every slot extra is carried over unchanged to the restarted editor, and the slot's
        // "Date" comes back as "OverrideStratDate".
        for (String key : new String[]{"EVENTID", "CourseClassId", "PERIODSEQ", "SUBJECTFULLNAME", "TEACHERID"})
            assertEquals(key, slot.getStringExtra(key), back.getStringExtra(key));
        assertEquals(slot.getStringExtra("Date"), back.getStringExtra("OverrideStratDate"));
        Activity again = AppDriver.open(Edit_TableActitvity.class, back);
        assertEquals(slot.getStringExtra("SUBJECTFULLNAME"), ((TextView) again.findViewById(R.id.timeTabledescriptionClassRoomTextView1)).getText().toString());
    }

    @Test
    public void loginPreloadsTheWeekStudentsAndSyllabusForOfflineUse() throws Exception {
        JSONObject timetables = new JSONObject(TestServer.get("timetable"));
        // Subject 512 becomes an optional Science subject of class 101, taken by student1. Field 1
        // of a subject entry is its name, and expected reads that field.
        timetables.getJSONObject(INST).getJSONObject("subjects").put("512", new JSONArray("['101', 'Science', 'SCI5', ['student1']]"));
        TestServer.set("timetable", timetables.toString()); // Science of class 101 becomes an optional subject that student1 takes
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        settle();
        SQLiteDatabase db = new DBHelperTimeTableDetails(main).getReadableDatabase();
        int week = 0;
        // The pre-load covers today and the six days before it, so the expected row count is the
        // sum of teacher1's slots over those seven days.
        for (int d = -6; d <= 0; d++) week += expected(TEACHER1, d).size();
        assertEquals(week, DatabaseUtils.queryNumEntries(db, "PreviousDateTimeTableDetails", "UserId=?", new String[]{"teacher1"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "StudentDetailsTimeTable", "StudentID=? AND CourseClassID=?", new String[]{"student1", "101"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "StudentOptionalSubjects", "StudentID=? AND OptionalCourseClassSubjectId=?", new String[]{"student1", "512"}));
        // The teaching plan of subject 512 must be stored too, here as its topic "Plants".
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "CourseUnitSubjectTeachingPlanDetails", "CourseUnitSubjectID=? AND SubjectTopicName=?", new String[]{"512", "Plants"}));

        // Offline, opening the timetable shows a connection dialog, yet today's slots are still
        // drawn from the pre-loaded local data.
        SendingJobsTest.network(false);
        TimetableFragment tt = timetable(main);
        assertEquals("Please check your internet Connection", SendingJobsTest.dialogMessage());
        assertEquals(expected(TEACHER1, 0), slots(tt));
    }

    // ---- rules and error paths of the timetable ----

    @Test
    public void onlyCoordinatorsMayEdit_aStudentMayOnlyViewTheActivity() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View fab = timetable(main).getView().findViewById(R.id.floating_action_button_fab_with_listview);
        AppDriver.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 13, 13); // Logout
        AppDriver.idleUntil(() -> main.isFinishing());

        TestServer.markPaid("student1", INST);
        MainActivity student = AppDriver.logIn("student1", "student@123");
        TimetableFragment tt = timetable(student);
        // An empty LoginActivity.json is the sign that the co-ordinator check has returned, after
        // which the edit button's state is final.
        AppDriver.idleUntil(() -> "".equals(LoginActivity.json)); // the co-ordinator check answered "[]"
        assertEquals(View.GONE, tt.getView().findViewById(R.id.floating_action_button_fab_with_listview).getVisibility());
        AlertDialog menu = menu(tt, firstSlot(tt));
        // A student's slot menu holds only "view Activity". It opens the topic screen with "From"
        // set to "TimeTable".
        assertEquals(List.of("view Activity"), items(menu));
        shadowOf(menu).clickOnItem(0);
        Fragment activity = FeedJobsTest.shown(student);
        assertTrue(activity instanceof Today_Topic);
        assertEquals("TimeTable", activity.getArguments().getString("From"));
    }

    @Test
    public void aStudentWithoutTheTimetableSubscriptionSeesItLocked() throws Exception {
        TimetableFragment tt = fromNotification();
        // Without markPaid the student's timetable shows the lock banner.
        assertEquals(View.VISIBLE, tt.getView().findViewById(R.id.Timetable_Subscribeermesssage).getVisibility());
        assertEquals("Time Table is locked", ((TextView) tt.getView().findViewById(R.id.Timetable_subcriTest)).getText().toString());
    }

    @Test
    public void aSessionEndedOnTheServerAsksToLogInAgainAndKeepsTheDay() throws Exception {
        TimetableFragment tt = timetable(AppDriver.logIn("teacher1", "teacher@123"));
        List<String> today = slots(tt);
        // The reset drops every session, so the refresh gets an invalid-session reply. The day
        // already drawn stays on screen.
        TestServer.reset(); // the server forgets every session
        shadowOf(tt.getActivity()).clickMenuItem(R.id.refresh_option_item);
        settle();
        assertEquals("Invalid session please login again", SendingJobsTest.dialogMessage());
        assertEquals(today, slots(tt));
    }

    @Test
    public void offlineTheDayStaysAndNeitherReloadNorEditingStarts() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        TimetableFragment tt = timetable(main);
        View fab = tt.getView().findViewById(R.id.floating_action_button_fab_with_listview);
        AppDriver.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        List<String> today = slots(tt);
        SendingJobsTest.network(false);
        shadowOf(main).clickMenuItem(R.id.refresh_option_item);
        assertEquals("NO internet connection", SendingJobsTest.dialogMessage());
        assertEquals(today, slots(tt));
        // Offline, the edit button still opens the editor, but the class drop-down never receives
        // an adapter.
        fab.performClick();
        Fragment edit = FeedJobsTest.shown(main);
        assertTrue(edit instanceof EditTimetableFragment);
        assertEquals("Please check your internet connection", SendingJobsTest.dialogMessage());
        assertEquals(null, ((Spinner) edit.getView().findViewById(R.id.selectright2)).getAdapter());
    }

    @Test
    public void bookingAFreePeriodNeedsASubject() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // A "red" row is a free period, and its subject drop-down starts at "--Select--".
        Activity edit = editor(main, lectureDay(), "red");
        assertEquals("--Select--", ((Spinner) edit.findViewById(R.id.material_spinner1)).getSelectedItem());
        pick((Spinner) edit.findViewById(R.id.material_spinner1), "--Select--");
        pick((Spinner) edit.findViewById(R.id.material_spinner2), "Meena Joshi");
        pick((Spinner) edit.findViewById(R.id.lab), "CLASS");
        edit.findViewById(R.id.UpdateTimeTable).performClick();
        assertEquals("Please select subject", SendingJobsTest.dialogMessage());
        settle();
        // The rejected submission stores nothing, so the institute has no "overrides" key at all.
        assertFalse(new JSONObject(TestServer.get("timetable")).getJSONObject(INST).has("overrides"));
    }

    @Test
    public void aClassWithoutBatchesIsEditedForTheWholeClass() throws Exception {
        JSONObject timetables = new JSONObject(TestServer.get("timetable"));
        timetables.getJSONObject(INST).getJSONObject("batches").remove("101");
        TestServer.set("timetable", timetables.toString()); // Class 5 A is not split into batches
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // The batch drop-down lab2 is left out of the drop-downs to wait for, because with no
        // batches it never receives an adapter.
        Activity edit = editor(main, lectureDay(), "Blue", R.id.material_spinner1, R.id.material_spinner2, R.id.lab);
        AppDriver.idleUntil(() -> "No Record Found.".equals(SendingJobsTest.dialogMessage())); // the batch list's empty reply
        assertEquals(null, ((Spinner) edit.findViewById(R.id.lab2)).getSelectedItem());
        assertEquals("Event Override Successfully. ", SendingJobsTest.dialogAfter(edit.findViewById(R.id.UpdateTimeTable)));
        JSONObject override = new JSONObject(TestServer.get("timetable")).getJSONObject(INST).getJSONArray("overrides").getJSONObject(0);
        // Without batches the override is saved with an empty batch, which covers the whole class.
        assertEquals("", override.getString("batch"));
    }

    @Test
    public void aPeriodWithFiveLecturesShowsEachOnesTimeInTheEditor() throws Exception {
        JSONObject timetables = new JSONObject(TestServer.get("timetable"));
        JSONArray week = timetables.getJSONObject(INST).getJSONArray("slots");
        // The "u" pattern gives Monday as 1 through Sunday as 7. Taking it mod 7 gives Sunday 0
        // through Saturday 6, the same numbering as field 2 of a seed slot.
        int wd = Integer.parseInt(day(lectureDay(), "u")) % 7;
        // This adds ids "1061" to "1065" in period 6, using subject 511 for odd n and 512 for even
        // n.
        for (int n = 1; n <= 5; n++) // five lectures of Class 5 A in the day's last period, 12:00 to 12:45
            week.put(new JSONArray().put("106" + n).put("101").put(wd).put(6).put(n % 2 == 0 ? "512" : "511").put("teacher1").put("CLASS").put("").put(1).put("R1"));
        TestServer.set("timetable", timetables.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View fab = timetable(main).getView().findViewById(R.id.floating_action_button_fab_with_listview);
        AppDriver.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        EditTimetableFragment edit = (EditTimetableFragment) FeedJobsTest.shown(main);
        pick((Spinner) edit.getView().findViewById(R.id.selectright2), "Class 5 A");
        if (lectureDay() != 0) {
            AppDriver.pickDay(edit.getView().findViewById(R.id.viewMarkedAttendanceFragement_FromDate2), lectureDay());
            settle();
        }
        RecyclerView list = (RecyclerView) edit.getView().findViewById(R.id.timeTableListView);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int i = 0;
        while (edit.arrTempMap.get(i).get("description5").length() <= 5) i++;
        View row = row(list, i);
        for (int card : new int[]{R.id.timeTabledescription, R.id.timeTabledescription2, R.id.timeTabledescription3, R.id.timeTabledescription4, R.id.timeTabledescription5})
            assertTrue(LeaveJobsTest.texts(row.findViewById(card)).contains("12:00 PM - 12:45 PM"));
    }

    @Test
    public void aDayAfterAWeekReloadedFurtherBackShowsItsOwnLectures() throws Exception {
        TimetableFragment tt = timetable(AppDriver.logIn("teacher1", "teacher@123"));
        // Seven steps back from today reach the day one week ago, as the trailing comment notes.
        for (int d = 0; d < 7; d++) step(tt, R.id.timeTablePreviousDateTextView); // a week back: that week is reloaded
        // The day chosen is six days back, or five if that day is a Sunday; wd is its weekday
        // number in the seed numbering.
        int day = day(-6, "EEEE").equals("Sunday") ? -5 : -6, wd = Integer.parseInt(day(day, "u")) % 7;
        JSONObject timetables = new JSONObject(TestServer.get("timetable")), inst = timetables.getJSONObject(INST);
        JSONArray week = inst.getJSONArray("slots");
        int i = 0;
        while (!TEACHER1.test(week.getJSONArray(i)) || week.getJSONArray(i).getInt(2) != wd) i++;
        String base = week.getJSONArray(i).getString(0);
        inst.put("overrides", new JSONArray().put(new JSONObject().put("id", "9001").put("base", base).put("day", wd).put("unbooked", true)
                .put("from", day(day, "yyyy-MM-dd")).put("to", day(day, "yyyy-MM-dd")))); // one lecture of that day is cancelled
        TestServer.set("timetable", timetables.toString());
        // The loop steps from day -7 forward to the chosen day, taking day + 7 steps; for day = -6
        // that is one step.
        for (int d = -7; d < day; d++) step(tt, R.id.timeTableNextDateTextView);
        // The expected lectures are teacher1's slots for that day, minus the cancelled base slot.
        assertEquals(expected(TEACHER1.and(s -> !s.optString(0).equals(base)), day), slots(tt));
    }

    @Test
    public void aSundayShowsItsOwnLecturesOnce() throws Exception {
        JSONObject timetables = new JSONObject(TestServer.get("timetable")), inst = timetables.getJSONObject(INST);
        inst.getJSONArray("days").put(0); // the school also meets on Sundays, teacher1 in the first period
        // Adding weekday 0 to "days" lets Sunday hold lectures, and slot 3001 gives teacher1
        // period 1 on that day.
        inst.getJSONArray("slots").put(new JSONArray("['3001', '101', 0, 1, '511', 'teacher1', 'CLASS', '', 1, 'R1']"));
        TestServer.set("timetable", timetables.toString());
        TimetableFragment tt = timetable(AppDriver.logIn("teacher1", "teacher@123"));
        // The value is 7 minus the weekday number mod 7. On a Monday (u = 1) it is 6; on a Sunday
        // (u = 7) it is 7, so the coming Sunday is never today.
        int sunday = 7 - Integer.parseInt(day(0, "u")) % 7;
        for (int d = 0; d < sunday; d++) step(tt, R.id.timeTableNextDateTextView); // the coming Sunday, from the weekly timetable
        assertEquals(expected(TEACHER1, sunday), slots(tt));
        // Seven steps back from the coming Sunday reach the previous Sunday, which is today when
        // today is a Sunday.
        for (int d = 0; d < 7; d++) step(tt, R.id.timeTablePreviousDateTextView); // the last Sunday, from the week's attendance
        assertEquals(expected(TEACHER1, sunday - 7), slots(tt));
    }

    // ---- helpers ----

    /** AppDriver.settle, also across the hand-over between two queued AsyncTasks (the list's binds queue one each). */
    static void settle() {
        // The serial executor's private mActive and mTasks fields are read by reflection. The wait
        // ends only when no task is running and none is queued.
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        AppDriver.idleUntil(() -> {
            // The executor object is locked while both fields are read, so that a hand-over
            // between two queued tasks is not mistaken for an empty queue.
            synchronized (serial) {
                return ReflectionHelpers.getField(serial, "mActive") == null && ((Collection<?>) ReflectionHelpers.getField(serial, "mTasks")).isEmpty();
            }
        });
        AppDriver.settle();
    }

    /** Posts a Timetable notification to student1, logs her in and opens it from her feed. */
    static TimetableFragment fromNotification() throws Exception {
        // The notification targets student1 at this institute with module type Timetable, so
        // tapping it in her feed opens the timetable.
        FeedJobsTest.addNotification(FeedJobsTest.json("{'to': ['student1'], 'InstituteId': '" + INST + "', 'AlertModule_Type': 'Timetable',"
                + " 'DatePosted': '2024-06-20 09:00:00', 'PublisherNameNew': 'Suresh Kulkarni', 'NotificationTextShortDesc': 'New timetable',"
                + " 'NotificationTextLongDesc': 'The timetable for the term is out.'}"));
        MainActivity main = AppDriver.logIn("student1", "student@123");
        settle();
        // The feed row titled "New timetable" is found and its title area is tapped.
        FeedJobsTest.row(FeedJobsTest.feed(main, "student1"), "New timetable").findViewById(R.id.notificationTitleLinearLayout).performClick();
        return loaded((TimetableFragment) FeedJobsTest.shown(main));
    }

    /** Days from today to the next day with lectures (classes meet Monday to Saturday). */
    static int lectureDay() {
        // The value is 1 on a Sunday and 0 on every other day.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : 0;
    }

    /** Opens the Timetable tile of the module grid once the login's pre-load has ended; returns the screen with its day drawn. */
    static TimetableFragment timetable(MainActivity main) {
        // settle runs first so that the login's pre-load has ended before the Timetable tile is
        // tapped.
        settle();
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Timetable");
        return loaded((TimetableFragment) FeedJobsTest.shown(main));
    }

    static TimetableFragment loaded(TimetableFragment tt) {
        settle();
        RecyclerView list = (RecyclerView) tt.getView().findViewById(R.id.timeTableListView);
        // An adapter being set on the list is taken as the sign that the day has been drawn.
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return tt;
    }

    /** Taps the previous/next day control and waits for the day's reloads. */
    static void step(TimetableFragment tt, int control) {
        tt.getView().findViewById(control).performClick();
        settle();
    }

    static String heading(TimetableFragment tt) {
        return ((TextView) tt.getView().findViewById(R.id.timeTableDayTextView)).getText().toString();
    }

    /** Today plus days, formatted. */
    static String day(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // Locale.US keeps weekday and month names in English, matching the headings that are
        // compared.
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    /** "hh:mm a <class> <subject>" of each drawn slot card of the list (a row's first card; hidden cards are not on the day). */
    static List<String> slots(TimetableFragment tt) {
        List<String> out = new ArrayList<>();
        // Null entries stand for rows with no visible card, and they are dropped.
        for (String s : slotsOf(tt)) if (s != null) out.add(s);
        return out;
    }

    static List<String> slotsOf(TimetableFragment tt) {
        RecyclerView list = (RecyclerView) tt.getView().findViewById(R.id.timeTableListView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A row whose first card is hidden yields null, so that list positions stay equal to
            // adapter positions. Otherwise the first 8 characters of the time are joined with the
            // two description texts.
            out.add(row.findViewById(R.id.timeTabledescription).getVisibility() != View.VISIBLE ? null
                    : FeedJobsTest.text(row, R.id.timeTableSectionTimeTextView).substring(0, 8) + " " + FeedJobsTest.text(row, R.id.timeTabledescriptionSubjectNameTextView)
                    + " " + FeedJobsTest.text(row, R.id.timeTabledescriptionClassRoomTextView));
        }
        return out;
    }

    /** Row view at the position, drawn by the list's adapter. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound at the position, so each call returns a new view
        // that is not a child of the list. Clicks on it reach the listeners that binding set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Position of the first slot drawn on the day shown, moving a day on from a Sunday. */
    static int firstSlot(TimetableFragment tt) {
        // If today draws no slot, the day is stepped on exactly once. The position of the first
        // non-null entry is then returned.
        if (slots(tt).isEmpty()) step(tt, R.id.timeTableNextDateTextView);
        for (int i = 0; ; i++) if (slotsOf(tt).get(i) != null) return i;
    }

    /** Taps the slot row and returns the menu it opens (students and parents get it after the 3 s wait for the teacher's user type). */
    static AlertDialog menu(TimetableFragment tt, int position) {
        Dialog before = ShadowDialog.getLatestDialog();
        row((RecyclerView) tt.getView().findViewById(R.id.timeTableListView), position).performClick();
        settle();
        // The main looper is advanced 3 seconds to cover the wait noted above before the newest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu must be a new AlertDialog, which is checked by identity against the dialog seen
        // before the tap.
        assertTrue(menu != before && menu instanceof AlertDialog);
        return (AlertDialog) menu;
    }

    static List<String> items(AlertDialog menu) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) items.add(String.valueOf(menu.getListView().getAdapter().getItem(i)));
        return items;
    }

    /** Selects the spinner's item with the text (once it is there) as a user's pick does. */
    static void pick(Spinner spinner, String text) {
        // The one-element array lets the lambda record the index it finds. Only the first matching
        // item is kept.
        int[] at = {-1};
        AppDriver.idleUntil(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
                if (at[0] < 0 && text.equals(spinner.getAdapter().getItem(i))) at[0] = i;
            return at[0] >= 0;
        });
        spinner.setSelection(at[0]);
        // The listener is called directly with the chosen position, so the screen's selection
        // handler runs at once.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), at[0], at[0]);
        settle();
    }

    /** Timetable → edit button → class "Class 5 A" on today plus days → the first booked period's slot editor. */
    static Activity editor(MainActivity main, int days) {
        return editor(main, days, "Blue");
    }

    /** As above, for the first period of the colour (Blue: booked, red: free). */
    static Activity editor(MainActivity main, int days, String colour) {
        return editor(main, days, colour, R.id.material_spinner1, R.id.material_spinner2, R.id.lab, R.id.lab2);
    }

    /** As above, waiting for the given drop-downs to be filled. */
    static Activity editor(MainActivity main, int days, String colour, int... dropDowns) {
        View fab = timetable(main).getView().findViewById(R.id.floating_action_button_fab_with_listview);
        AppDriver.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        EditTimetableFragment edit = (EditTimetableFragment) FeedJobsTest.shown(main);
        // The editor must open with the "Right" argument set to "IClass".
        assertEquals("IClass", edit.getArguments().getString("Right"));
        pick((Spinner) edit.getView().findViewById(R.id.selectright2), "Class 5 A");
        if (days != 0) {
            AppDriver.pickDay(edit.getView().findViewById(R.id.viewMarkedAttendanceFragement_FromDate2), days);
            settle();
        }
        RecyclerView list = (RecyclerView) edit.getView().findViewById(R.id.timeTableListView);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; ; i++) {
            // Rows are chosen by the "color" value in the fragment's arrTempMap at the same
            // position, so the first row of that colour is opened.
            if (!colour.equals(edit.arrTempMap.get(i).get("color"))) continue;
            row(list, i).performClick();
            Activity slot = AppDriver.open(Edit_TableActitvity.class, AppDriver.awaitStarted(main, Edit_TableActitvity.class));
            for (int id : dropDowns) // drop-downs filled
                AppDriver.idleUntil(() -> ((Spinner) slot.findViewById(id)).getAdapter() != null);
            return slot;
        }
    }

    /** "hh:mm a <class> <subject>" of each period the matching weekly seed slots take on today plus days, in period order. */
    static List<String> expected(Predicate<JSONArray> slot, int days) throws Exception {
        JSONObject tt = new JSONObject(TestServer.get("timetable")).getJSONObject(INST);
        JSONObject classes = new JSONObject(TestServer.get("institutes")).getJSONObject(INST).getJSONObject("classes");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        TreeMap<Integer, String> periods = new TreeMap<>();
        JSONArray slots = tt.getJSONArray("slots");
        for (int i = 0; i < slots.length(); i++) {
            JSONArray s = slots.getJSONArray(i);
            // A seed slot counts only if field 2 equals DAY_OF_WEEK minus 1, which is Sunday 0
            // through Saturday 6, and the predicate accepts it.
            if (s.getInt(2) != c.get(Calendar.DAY_OF_WEEK) - 1 || !slot.test(s)) continue;
            // A slot covers the period count in field 8, starting at field 3. For example, a slot
            // starting in period 3 with count 2 fills periods 3 and 4.
            for (int p = s.getInt(3); p < s.getInt(3) + s.getInt(8); p++) {
                // Periods are numbered from 1, so period p takes its start time from entry p - 1
                // of "periods".
                String start = tt.getJSONArray("periods").getJSONArray(p - 1).getString(0);
                // The "HH:mm" start time is rewritten as "hh:mm a", so 13:30 becomes "01:30 PM".
                // The TreeMap keeps one line per period, in period order, and a later slot in the
                // same period replaces an earlier one.
                periods.put(p, new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm").parse(start)) + " "
                        + classes.getJSONObject(s.getString(1)).getString("ClassName") + " " + tt.getJSONObject("subjects").getJSONArray(s.getString(4)).getString(1));
            }
        }
        return new ArrayList<>(periods.values());
    }

    @Test
    public void aSessionEndedOnTheServerAsksToLogInAgainWhenTheEditorLoadsADay() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View fab = timetable(main).getView().findViewById(R.id.floating_action_button_fab_with_listview);
        AppDriver.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        View edit = FeedJobsTest.shown(main).getView();
        pick((Spinner) edit.findViewById(R.id.selectright2), "Class 5 A");
        // The sessions are reset after the class is picked, so the day load triggered by picking
        // tomorrow is the request that gets the invalid-session reply.
        TestServer.reset(); // the server forgets every session
        AppDriver.pickDay(edit.findViewById(R.id.viewMarkedAttendanceFragement_FromDate2), 1);
        settle();
        assertEquals("Invalid session please login again", SendingJobsTest.dialogMessage());
    }

    @Test
    public void aLectureNotYetMarkedForTheStudentKeepsTheRestOfHerWeek() throws Exception {
        JSONObject timetables = new JSONObject(TestServer.get("timetable"));
        JSONObject tt = timetables.getJSONObject(INST), marks = new JSONObject();
        JSONArray slots = tt.getJSONArray("slots");
        for (int d = -6; d <= 0; d++)
            for (int i = 0; i < slots.length(); i++)
                if (STUDENT1.test(slots.getJSONArray(i))) marks.put(slots.getJSONArray(i).getString(0) + "|" + day(d, "yyyy-MM-dd"), new JSONObject().put("student1", ""));
        TestServer.set("timetable", timetables.put(INST, tt.put("marks", marks)).toString()); // her status in each lecture is still empty
        MainActivity main = AppDriver.logIn("student1", "student@123");
        settle();
        int week = 0;
        for (int d = -6; d <= 0; d++) week += expected(STUDENT1, d).size();
        // The pre-load must still store every lecture of her week, with the count equal to the sum
        // of expected over the seven days.
        assertEquals(week, DatabaseUtils.queryNumEntries(new DBHelperTimeTableDetails(main).getReadableDatabase(), "PreviousDateTimeTableDetails",
                "UserId=?", new String[]{"student1"}));
    }
}
