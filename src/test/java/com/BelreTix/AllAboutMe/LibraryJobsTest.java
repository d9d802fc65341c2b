/*
 * Robolectric tests drive the app from login into the Library, Course, subject 360 view, m-Learn
 * and refresh flows, all against a test server whose stored JSON the tests read and sometimes
 * rewrite. Each test logs in through AppDriver, opens a screen through drawer or menu helpers,
 * then idles until a list adapter or dialog appears before asserting. List rows come back as
 * HashMaps keyed by the server's field names. Where a test needs other data, it edits a stored
 * collection with TestServer.set before the screen loads or acts, so the app sees it on its next
 * request. The static helpers wait on their own, so other tests in the package can chain them.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Library and course jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * Every test runs against the server this rule provides; TestServer.get and set read and
     * replace its stored collections.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void reserveABook() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ReserveBookElibraryFragment library = library(main, 3); // Jungle Book x2, Fractions; Wings of Fire is reserved
        // Confirming the reservation makes the screen reload its list without the reserved copy,
        // so the row count drops from three to two.
        reserve(library, "6101");
        alert("successfull", "Book reserved successfully!");
        AppDriver.idleUntil(() -> library.reservBook_BookList_Listview.getCount() == 2);
        // Index 1 assumes the store already held one reservation, the one shown in
        // myReservedBooks, and the new one is appended after it.
        JSONArray all = new JSONArray(TestServer.get("bookReservations"));
        assertEquals("6101", all.getJSONObject(1).getString("ItemCopyId"));
        assertEquals("student1", all.getJSONObject(1).getString("ReserverId"));
    }

    @Test
    public void myReservedBooks() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        library(main, 3);
        LeaveJobsTest.tapMenu(main, "My reserved books");
        // The cast fails the test if the menu tap did not bring up the reserved-books screen.
        MyReservedBooks mine = (MyReservedBooks) FeedJobsTest.shown(main);
        // This waits only for an adapter, not a count, so a wrong count fails the assertion below
        // instead of timing out.
        AppDriver.idleUntil(() -> mine.reservBook_BookList_Listview.getAdapter() != null);
        ListView list = mine.reservBook_BookList_Listview;
        assertEquals(1, list.getCount());
        HashMap<?, ?> row = (HashMap<?, ?>) list.getItemAtPosition(0);
        assertEquals("Wings of Fire", row.get("ItemTitle"));
        assertEquals("GV-L-0201", row.get("AccessionNo"));
    }

    @Test
    public void courseSubjectsAndTeachers() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Course_Teacher_Fragement course = course(main);
        // Teacher rows are HashMaps too; row 0 is the first teacher the server returned.
        HashMap<?, ?> teacher = (HashMap<?, ?>) course.listViewforTeacher.getItemAtPosition(0);
        assertEquals("teacher1", teacher.get("TeacherId"));
        assertEquals("9800000003", teacher.get("MobileNo"));
    }

    @Test
    public void aSubjects360ViewFromItsCourseRow() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Course_Teacher_Fragement course = course(main);
        ViewGroup subjects = subjects(course);
        // Each subject line reads as its number, two spaces, then the subject name.
        assertEquals(Arrays.asList("1  Mathematics", "2  Science"), LeaveJobsTest.texts(subjects));
        subjects.getChildAt(0).performLongClick();
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) instanceof Course_Teacher_Subject);
        ActionBar bar = main.getSupportActionBar();
        // Joining the three tab titles with spaces checks their text and their order in one
        // assertion.
        assertEquals("Session Plan Attendance Assignment", bar.getTabAt(0).getText() + " " + bar.getTabAt(1).getText() + " " + bar.getTabAt(2).getText());
        AppDriver.idleUntil(() -> LeaveJobsTest.texts(main.findViewById(R.id.frame_container)).contains("Overall Attendance")); // the Attendance page
        List<String> shown = LeaveJobsTest.texts(main.findViewById(R.id.frame_container));
        // The pattern needs a digit after the label and a trailing percent sign, so any value such
        // as 75.0% passes; the message lists every shown text if none match.
        assertTrue(String.valueOf(shown), shown.stream().anyMatch(t -> t.matches("Attendance in Percentage: \\d.*%")));
        assertEquals(Arrays.asList("Fractions", "Decimals worksheet"), assignments(main)); // the Assignment page: the subject's own, newest first
        // The row view kept from the Course screen is long-clicked again, opening a second 360
        // view on top of the first.
        subjects.getChildAt(1).performLongClick(); // a second subject: Science's own
        assertEquals(Arrays.asList("Water cycle poster", "Parts of a plant"), assignments(main));
        main.onBackPressed(); // back to Mathematics' view, then to the Course screen again, without the view's tabs
        main.onBackPressed();
        // Waiting for the same fragment instance shows the back presses returned to the original
        // Course screen, not a new one, and that its list reloaded.
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) == course && course.listViewforTeacher.getAdapter() != null && course.listViewforTeacher.getCount() > 0);
        // Standard navigation mode means the 360 view's tabs were removed from the action bar.
        assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, bar.getNavigationMode());
        // Subjects are looked up again because the teacher row may have been rebuilt after the
        // reload.
        assertEquals(Arrays.asList("1  Mathematics", "2  Science"), LeaveJobsTest.texts(subjects(course)));
    }

    @Test
    public void aRecycledTeacherRowWithoutAPhotoShowsThePlaceholder() throws Exception {
        // Clearing admin1's photo and giving that user an English subject adds a second teacher
        // row that has no image.
        org.json.JSONObject users = new org.json.JSONObject(TestServer.get("users"));
        users.getJSONObject("admin1").put("photo", ""); // no photo on record
        TestServer.set("users", users.toString());
        org.json.JSONObject subjects = new org.json.JSONObject(TestServer.get("classSubjects"));
        subjects.getJSONObject("11-MH-001-1").getJSONArray("101").put(new org.json.JSONObject(
                "{'CourseClassSubjectId': '513', 'SubjectId': '4', 'SubjectName': 'English', 'CourseUnitSubjectId': '513', 'CourseUnitId': '51', 'teacher': 'admin1'}"));
        TestServer.set("classSubjects", subjects.toString());
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // The test waits for the first teacher's photo to be saved to external storage, because
        // the row's bitmap is compared with this file.
        java.io.File stored = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Verifer/Other/Photo/person.png"); // Meena's photo
        AppDriver.idleUntil(stored::exists);
        ListView list = course(main).listViewforTeacher;
        AppDriver.idleUntil(() -> list.getCount() == 2);
        // The server does not fix the row order, so teacher1's position is found here; the other
        // teacher is then at 1 minus that index.
        int meena = "teacher1".equals(((HashMap<?, ?>) list.getItemAtPosition(0)).get("TeacherId")) ? 0 : 1;
        // A null convertView makes the adapter build a fresh row.
        View row = list.getAdapter().getView(meena, null, list);
        assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) row.findViewById(R.id.imgTeacher)).getDrawable()).getBitmap()
                .sameAs(android.graphics.BitmapFactory.decodeFile(stored.getPath())));
        // Passing the previous row as convertView checks that the adapter replaces the old bitmap
        // instead of leaving it in the reused ImageView.
        row = list.getAdapter().getView(1 - meena, row, list); // the row reused for the teacher without one
        // Robolectric's shadow records which drawable resource built the image, which identifies
        // the placeholder.
        assertEquals(R.drawable.noimage, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgTeacher)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playAnMLearnLessonOfASubject() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.M_LEARN);
        View learn = FeedJobsTest.shown(main).getView();
        GridView subjects = learn.findViewById(R.id.gridlayout_menu), lessons = learn.findViewById(R.id.gridlayout_lessons);
        // The grid is filled asynchronously, so the test waits for both subjects before reading
        // the first cell.
        AppDriver.idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 2);
        assertTrue(LeaveJobsTest.texts(subjects.getAdapter().getView(0, null, subjects)).contains("Mathematics"));
        // No view is passed; position 0 selects the first subject, and the lesson grid is checked
        // right after without idling.
        subjects.performItemClick(null, 0, 0);
        assertEquals(2, lessons.getAdapter().getCount());
        assertTrue(LeaveJobsTest.texts(lessons.getAdapter().getView(1, null, lessons)).contains("Unlike fractions"));
        lessons.performItemClick(null, 1, 1);
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) instanceof PlayMyTopic);
        // The lesson page address is passed to PlayMyTopic as the StrUrl argument and carries the
        // user, lesson 802 and the institute.
        assertEquals("https://www.portal.example/m_eVidya_PlayLesson.aspx?UserId=student1&SelectedUserId=student1&LessonId=802&InstituteId=11-MH-001-1",
                FeedJobsTest.shown(main).getArguments().getString("StrUrl"));
    }

    // ---- rules and error paths ----

    @Test
    public void aCopyReservedMeanwhileIsRefused() throws Exception {
        // The list is loaded first, so copy 6301 is still offered when another user's reservation
        // for it is stored behind the screen's back.
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ReserveBookElibraryFragment library = library(main, 3);
        JSONArray all = new JSONArray(TestServer.get("bookReservations"));
        all.put(new org.json.JSONObject("{'ItemReservationId': '9', 'ItemCopyId': '6301', 'ReserverId': 'teacher1', 'InstituteId': '11-MH-001-1', 'on': 0, 'till': 7}"));
        TestServer.set("bookReservations", all.toString());
        reserve(library, "6301");
        alert("Fail ", "failed to reserve book ");
        // After the refusal the list still reloads and no longer shows the copy now held by the
        // stored reservation.
        AppDriver.idleUntil(() -> library.reservBook_BookList_Listview.getCount() == 2);
    }

    // ---- helpers ----

    /** Idles until an alert with the title and message shows (the list's reload puts a progress dialog over it). */
    static void alert(String title, String message) {
        // Every shown dialog is searched, not just the newest, because a progress dialog may sit
        // on top; String.valueOf turns a missing title or message into text instead of failing.
        AppDriver.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())) && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
    }

    /** Opens Library (Student drawer id 3) and waits for the available copies. */
    static ReserveBookElibraryFragment library(MainActivity main, int copies) {
        SessionJobsTest.drawerItem(main, 3);
        ReserveBookElibraryFragment library = (ReserveBookElibraryFragment) FeedJobsTest.shown(main);
        // The exact count is required, so a different number of copies makes this wait time out.
        AppDriver.idleUntil(() -> library.reservBook_BookList_Listview.getAdapter() != null && library.reservBook_BookList_Listview.getCount() == copies);
        return library;
    }

    /** Taps the row of the copy and confirms with OK. */
    static void reserve(ReserveBookElibraryFragment library, String copy) {
        ListView list = library.reservBook_BookList_Listview;
        int row = -1;
        // If several rows hold the copy, the last one wins; -1 means none did, and the assertion
        // below names the copy.
        for (int i = 0; i < list.getCount(); i++) if (copy.equals(((HashMap<?, ?>) list.getItemAtPosition(i)).get("ItemCopyId"))) row = i;
        assertTrue(copy, row >= 0);
        // The position doubles as the item id.
        list.performItemClick(null, row, row);
        AlertDialog confirm = LoginJobsTest.awaitDialog("Reserve Book", "Do you want to reserve book?");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> true);
    }

    /** Picks the Assignment tab of the shown subject's 360 view and waits for its list: the assignments' titles. */
    static List<String> assignments(MainActivity main) {
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) instanceof Course_Teacher_Subject);
        // Only the page fragment whose view sits in this 360 view's pager counts, since an earlier
        // subject's assignment fragment can still be registered after a second long-click.
        View pager = FeedJobsTest.shown(main).getView().findViewById(R.id.pager);
        // Tab 2 is Assignment, following the Session Plan, Attendance, Assignment order checked
        // above.
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(2));
        // findFirst().get() throws, failing the test, if no assignment page is attached to this
        // pager.
        ListView list = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ViewMyAssignment_fragment && f.getView() != null
                && f.getView().getParent() == pager).map(f -> ((ViewMyAssignment_fragment) f).viewmyAssignment_listview).findFirst().get();
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return AssignmentJobsTest.titles(list);
    }

    /** Course (Student drawer item 5): the course screen, its teachers' list loaded. */
    static Course_Teacher_Fragement course(MainActivity main) {
        SessionJobsTest.drawerItem(main, 5);
        Course_Teacher_Fragement course = (Course_Teacher_Fragement) FeedJobsTest.shown(main);
        // Waiting for at least one teacher row lets callers read row 0 straight away.
        AppDriver.idleUntil(() -> course.listViewforTeacher.getAdapter() != null && course.listViewforTeacher.getCount() > 0);
        return course;
    }

    /** The subjects on the Course screen's first teacher row. */
    static ViewGroup subjects(Course_Teacher_Fragement course) {
        // The subject list is a layout inside the first teacher row, not a separate list.
        return FeedJobsTest.row(course.listViewforTeacher, 0).findViewById(R.id.view_my_subject_name_discription_Layout);
    }

    /** Refresh on the Course screen loads once; then the refresh button is back and no loading dialog stays open. */
    @Test
    public void refreshTheCourseScreen() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        course(main);
        AppDriver.settle();
        // Dialogs already shown are recorded, so only dialogs opened by the refresh are checked
        // below.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        Menu menu = shadowOf(main).getOptionsMenu();
        menu.performIdentifierAction(R.id.refresh_option_item, 0);
        MenuItem refresh = menu.findItem(R.id.refresh_option_item);
        // While the refresh runs, the menu item shows a progress action view; a null action view
        // means the plain button is back.
        AppDriver.idleUntil(() -> refresh.getActionView() == null);
        AppDriver.settle();
        // Any dialog that was not in the earlier snapshot must be closed by now.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(!before.contains(d) && d.isShowing());
    }
}
