/*
 * Robolectric tests that log in through AppDriver, then drive the signed-in screens and check the
 * activities started, the "UserDetails" and "UserInstituteDetails" preferences, the local module
 * table and records held by TestServer. Each test starts with a login and then acts through the
 * navigation drawer, the list drawer or the profile list. drawerItem and listRow open the drawer
 * and trigger an item by menu id or by row title. assertSignedOut checks the return to the login
 * screen. The static helpers are package-visible, and this class itself calls ModuleJobsTest,
 * FeedJobsTest and LoginJobsTest helpers.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Session jobs after login: resume, log out, switch profile, session expiry, help walkthrough, error report. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    /**
     * JUnit applies this rule around every test, so each test runs with the server set up by
     * TestServer.rule().
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void secondStartResumesSavedSession() {
        AppDriver.logIn("teacher1", "teacher@123");
        // With a saved session, a fresh LoginActivity finishes at once and starts MainActivity;
        // the next line opens that started intent.
        LoginActivity again = AppDriver.start();
        assertTrue(again.isFinishing());
        MainActivity main = AppDriver.open(MainActivity.class, AppDriver.awaitStarted(again, MainActivity.class));
        assertFalse(main.isFinishing());
        // The teacher1 login stored USERTYPE "Employee", and the resumed session still holds it.
        assertEquals("Employee", main.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString("USERTYPE", ""));
    }

    @Test
    public void studentLogsOutFromDrawer() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        drawerItem(main, 11);
        assertSignedOut(main);
    }

    @Test
    public void teacherLogsOutFromListDrawer() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // The teacher's drawer is a ListView of NavDrawerItem rows, so the row is chosen by title
        // instead of by menu id.
        listRow(main, "Logout");
        assertSignedOut(main);
    }

    @Test
    public void parentSwitchesToChildProfile() {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        listRow(main, "Change Profile");
        ExpandableListView institutes = main.findViewById(R.id.explistviewoflistofinstitutes);
        assertEquals(2, institutes.getExpandableListAdapter().getGroupCount()); // Green Valley, All@Me
        // Position 0 with id 0 picks the first group, which the assertions below expect to be
        // student1 at 11-MH-001-1.
        institutes.performItemClick(null, 0, 0);
        // The preferences are read before the restart intent is opened, so the switch must already
        // be written when MainActivity is asked to restart.
        Intent restart = AppDriver.awaitStarted(main, MainActivity.class);
        SharedPreferences session = main.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        assertEquals("Student", session.getString("USERTYPE", ""));
        assertEquals("student1", session.getString("USERID", ""));
        assertEquals("11-MH-001-1", session.getString("INSTITUTE", ""));
        assertEquals("Green Valley High School", main.getSharedPreferences("UserInstituteDetails", Context.MODE_PRIVATE).getString("InstName", ""));
        MainActivity child = AppDriver.open(MainActivity.class, restart);
        assertNull(child.findViewById(R.id.list_slidermenu)); // the Student drawer replaced the list
    }

    @Test
    public void theChildsTilesFollowTheChildsPaidAccess() {
        // Marking student1 paid at the child's institute before login is why the child's grid
        // hides its subscribe message and opens Circulars.
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        listRow(main, "Change Profile");
        ((ExpandableListView) main.findViewById(R.id.explistviewoflistofinstitutes)).performItemClick(null, 0, 0);
        MainActivity child = AppDriver.open(MainActivity.class, AppDriver.awaitStarted(main, MainActivity.class));
        drawerItem(child, MainActivity.MODULES); // the grid fetches the child's modules
        AllAboutInstituteMenu grid = ModuleJobsTest.modules(child);
        assertEquals(View.GONE, grid.Subscribeermesssage.getVisibility());
        ModuleJobsTest.tap(grid, "Circulars");
        assertTrue(FeedJobsTest.shown(child) instanceof CirclularFragment);
    }

    @Test
    public void firstModuleGridOpensHelpWalkthroughAndStoresFlag() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        drawerItem(main, MainActivity.MODULES);
        // The grid's pages are counted before its module download ends: the user opens it again.
        DBHelperTimeTableDetails db = new CommonCode().getdbhelper(main);
        // Waits until the login's module download has stored at least one MyModules row for
        // student1 as Student at 11-MH-001-1, so the second open counts real pages.
        AppDriver.idleUntil(() -> db.getMyModulesCountByUserRoleAndInstituteId("student1", "11-MH-001-1", "Student") > 0);
        drawerItem(main, MainActivity.MODULES);
        HelpOverlay help = AppDriver.open(HelpOverlay.class, AppDriver.awaitStarted(main, HelpOverlay.class));
        // Seven presses of the showcase button step through the walkthrough, and the overlay must
        // be finishing after the seventh.
        for (int step = 0; step < 7; step++) {
            help.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        }
        assertTrue(help.isFinishing());
        // Passes only once the server's users record contains helpOverlay set to "Yes".
        AppDriver.idleUntil(() -> TestServer.get("users").contains("\"helpOverlay\":\"Yes\""));
    }

    @Test
    public void errorReportSendsTheLogFile() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        drawerItem(main, 10);
        // The report is sent through a chooser whose EXTRA_INTENT wraps the actual SEND_MULTIPLE
        // intent checked below.
        Intent chooser = AppDriver.awaitStarted(main, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The file list is the failure message, so a missing log shows which streams were
        // attached.
        assertTrue(String.valueOf(files), files.stream().anyMatch(u -> u.toString().endsWith("Verifer/VeriferLog.txt")));
    }

    /**
     * A session the server did not issue (TestServer.reset() drops every session): the module grid's calls are refused,
     * so no module is stored again (the ones the login fetched are cleared first) and no walkthrough opens.
     * (The session-expiry dialog has no caller among these screens.)
     */
    @Test
    public void sessionServerDidNotIssueIsRefused() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        DBHelperTimeTableDetails db = new CommonCode().getdbhelper(main);
        AppDriver.idleUntil(() -> db.getMyModulesCountByUserRoleAndInstituteId("student1", "11-MH-001-1", "Student") > 0);
        // Pending work ends before the table is cleared, so a late download cannot refill
        // MyModules after the delete.
        AppDriver.settle();
        db.getWritableDatabase().delete("MyModules", null, null);
        // Reset comes after the clearing, so the login's session is dropped only once the table is
        // empty.
        TestServer.reset();
        drawerItem(main, MainActivity.MODULES);
        AppDriver.settle();
        // Zero rows shows the refused calls stored nothing.
        assertEquals(0, db.getMyModulesCountByUserRoleAndInstituteId("student1", "11-MH-001-1", "Student"));
        drawerItem(main, MainActivity.MODULES);
        AppDriver.settle();
        // Drains every intent recorded as started from main, and none may name HelpOverlay.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("HelpOverlay"));
        }
    }

    /**
     * Opens the start drawer and fires the menu action with this id and flags 0.
     */
    static void drawerItem(MainActivity main, int id) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        AppDriver.idleUntil(() -> true);
    }

    /** The id of the Student drawer's top item with the title. */
    static int drawerId(MainActivity main, String title) {
        android.view.Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Only top-level items are scanned, and the first title match wins; contentEquals compares
        // the CharSequence title as text.
        for (int i = 0; i < menu.size(); i++) if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i).getItemId();
        throw new AssertionError("no drawer item " + title);
    }

    /**
     * Opens the drawer, then clicks every row whose title equals the given one; a title with no
     * row clicks nothing and raises no error.
     */
    static void listRow(MainActivity main, String title) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ListView rows = main.findViewById(R.id.list_slidermenu);
        for (int i = 0; i < rows.getCount(); i++) {
            if (title.equals(((NavDrawerItem) rows.getItemAtPosition(i)).getTitle())) rows.performItemClick(null, i, i);
        }
        AppDriver.idleUntil(() -> true);
    }

    /**
     * Waits for a LoginActivity start and checks that main is finishing. IsLoggedIn must be false,
     * and an absent key also reads false. The opened login screen must stay and show the sign-out
     * dialog, whose title "Verifer " is matched with its trailing space.
     */
    static void assertSignedOut(MainActivity main) {
        Intent login = AppDriver.awaitStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(main.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));
        LoginActivity screen = AppDriver.open(LoginActivity.class, login);
        assertFalse(screen.isFinishing());
        LoginJobsTest.assertDialog("Verifer ", "You have successfully signed out from Verifer");
    }

    @Test
    public void aTappedProfileRestartsTheAppOnce() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        listRow(main, "Change Profile");
        ((ExpandableListView) main.findViewById(R.id.explistviewoflistofinstitutes)).performItemClick(null, 0, 0);
        // Counts only intents aimed at MainActivity among all recorded after the tap, so other
        // starts do not affect the expected single restart.
        int starts = 0;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) starts++;
        assertEquals(1, starts);
    }
}
