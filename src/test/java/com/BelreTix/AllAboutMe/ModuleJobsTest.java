/*
 * Drives the module grid end to end under Robolectric. Each test logs in through AppDriver against
 * the TestServer rule, opens the grid with modules(), and taps a tile by its ModuleName with
 * tap(). It then checks which fragment FeedJobsTest.shown reports, or which intent the activity
 * started. Server data is changed through TestServer.set or markPaid before the login whose fetch
 * should see it. The static helpers modules, tap and logOut are also used by ProfileJobsTest.
 */
package com.BelreTix.AllAboutMe;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module-grid jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ModuleJobsTest {
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void openTheInstitutesExternalLibrary() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AllAboutInstituteMenu grid = modules(main);
        // The Library tile branches on LibraryFlag, which arrives after login. Tapping before it
        // reads "True" could take the reserve-screen branch that the test with an empty
        // libraryLink checks.
        AppDriver.idleUntil(() -> grid.LibraryFlag.equals("True"));
        tap(grid, "Library");
        // getNextStartedActivity hands back the next intent the activity started, here the one the
        // Library tap fired.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected address is the institute's libraryLink record on the test server; blanking
        // that field instead sends the tap to ReserveBookElibraryFragment.
        assertEquals(Uri.parse("https://www.learnsite.example/library/green-valley"), browser.getData());
    }

    @Test
    public void payrollPage() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        tap(modules(main), "Payroll");
        Fragment page = FeedJobsTest.shown(main);
        // Payroll opens a PlayMyTopic page whose root view is a WebView, which is why getView()
        // can be cast for the loaded-URL check.
        assertTrue(page instanceof PlayMyTopic);
        assertEquals("http://www.app-host.example/wp-admin", shadowOf((WebView) page.getView()).getLastLoadedUrl());
    }

    @Test
    public void kpiTilesOpenTheDashboardPages() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        tap(modules(main), "KPI");
        GridView tiles = FeedJobsTest.shown(main).getView().findViewById(R.id.KPIMENU);
        // The names are kept URL-encoded (%20 for spaces) because they are compared inside the
        // loaded URL; entry i belongs to tile position i.
        String[] kpis = {"Student%20Subject%20Attendence", "Staff%20attendence"};
        for (int i = 0; i < kpis.length; i++) {
            // No view is passed, only position i and id i, which is enough for the grid's
            // item-click listener.
            tiles.performItemClick(null, i, i);
            Fragment page = FeedJobsTest.shown(main);
            assertEquals("https://www.feeportal.example/SupperAdmin_KPI_InstituteInfo.aspx?InstituteId=11-MH-001-1&KpiName=" + kpis[i]
                    + "&UserId=teacher1&FromPage=KPIMaster", shadowOf((WebView) page.getView()).getLastLoadedUrl());
            // Back takes the KPI page away so the grid is current again and the next tile's click
            // opens a fresh page.
            main.onBackPressed();
        }
    }

    @Test
    public void studentNeedsAnActiveInstituteAccessToOpenModules() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        AllAboutInstituteMenu grid = modules(main);
        // A visible subscribe message means no active institute access. A tap on Circulars then
        // leaves the pager shown instead of opening CirclularFragment.
        assertEquals(View.VISIBLE, grid.Subscribeermesssage.getVisibility());
        tap(grid, "Circulars");
        assertTrue(FeedJobsTest.shown(main) instanceof MenuSlidePagerFragment);

        // The access is changed between two logins, so the second login's fetch is the one that
        // sees the student marked paid.
        logOut(main);
        TestServer.markPaid("student1", "11-MH-001-1");
        main = AppDriver.logIn("student1", "student@123");
        grid = modules(main);
        assertEquals(View.GONE, grid.Subscribeermesssage.getVisibility());
        tap(grid, "Circulars");
        assertTrue(FeedJobsTest.shown(main) instanceof CirclularFragment);
    }

    // ---- rules and error paths of the module grid ----

    @Test
    public void expiredInstituteAccessKeepsModulesClosed() {
        // The third argument gives the paid access an end date already past. The grid then behaves
        // as if the student never paid.
        TestServer.markPaid("student1", "11-MH-001-1", "01/01/2020");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        AllAboutInstituteMenu grid = modules(main);
        assertEquals(View.VISIBLE, grid.Subscribeermesssage.getVisibility());
        tap(grid, "Circulars");
        assertTrue(FeedJobsTest.shown(main) instanceof MenuSlidePagerFragment);
    }

    @Test
    public void parentsAreNotAskedForInstituteAccess() {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        // No markPaid is needed: a parent's Circulars tap opens the page directly.
        tap(modules(main), "Circulars");
        assertTrue(FeedJobsTest.shown(main) instanceof CirclularFragment);
    }

    @Test
    public void libraryTileOpensTheReserveScreenWhenTheInstituteHasNoLink() throws Exception {
        // The institutes store is read as JSON, its libraryLink blanked and written back, all
        // before login, so the flag the login fetches comes back "False".
        JSONObject institutes = new JSONObject(TestServer.get("institutes"));
        institutes.getJSONObject("11-MH-001-1").put("libraryLink", "");
        TestServer.set("institutes", institutes.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AllAboutInstituteMenu grid = modules(main);
        AppDriver.idleUntil(() -> grid.LibraryFlag.equals("False"));
        tap(grid, "Library");
        assertTrue(FeedJobsTest.shown(main) instanceof ReserveBookElibraryFragment);
    }

    // ---- helpers ----

    /** Opens the module grid from the drawer (Student: the institute item; others: the institute row) and returns its first page once its modules are in. */
    static AllAboutInstituteMenu modules(MainActivity main) {
        // The session map supplies the USERID, INSTITUTE and USERTYPE keys the module count is
        // looked up by.
        HashMap<String, String> user = new SessionManagement(main).getUserDetails();
        // Opening the grid before then would start it from an empty MyModules table, a different
        // path that the last test covers.
        AppDriver.idleUntil(() -> new DBHelperTimeTableDetails(main).getMyModulesCountByUserRoleAndInstituteId(user.get("USERID"),
                user.get("INSTITUTE"), user.get("USERTYPE")) > 0); // the modules the login fetched are stored
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // Which drawer exists decides the path: a NavigationView item by id when nav_view is
        // present, otherwise the list drawer's row at position 4.
        if (nav != null) {
            nav.getMenu().performIdentifierAction(MainActivity.MODULES, 0);
        } else {
            ListView drawer = (ListView) main.findViewById(R.id.list_slidermenu);
            drawer.performItemClick(null, 4, 4);
        }
        // A one-element array lets the polling lambda, which can only capture effectively final
        // locals, hand the found page back.
        AllAboutInstituteMenu[] page = new AllAboutInstituteMenu[1];
        AppDriver.idleUntil(() -> {
            Fragment pager = main.getSupportFragmentManager().findFragmentById(R.id.frame_container); // the pages are its children
            // Until the container holds a MenuSlidePagerFragment this loops over an empty list, so
            // the wait just polls again.
            for (Fragment f : pager instanceof MenuSlidePagerFragment ? pager.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // tabNo 0 selects the first page, and a null view skips pages not yet created. If
                // several match, the last one found wins.
                if (f instanceof AllAboutInstituteMenu && f.getView() != null && f.getArguments().getInt("tabNo") == 0) page[0] = (AllAboutInstituteMenu) f;
            }
            // A page with an empty ModuleList still counts as not ready, since tap() looks tiles
            // up in that list.
            return page[0] != null && !page[0].ModuleList.isEmpty();
        });
        return page[0];
    }

    /** Taps the grid tile of the named module. */
    static void tap(AllAboutInstituteMenu grid, String module) {
        // ModuleList index i is taken as the grid position of that tile, so the click goes to the
        // same position.
        for (int i = 0; i < grid.ModuleList.size(); i++) {
            if (grid.ModuleList.get(i).get("ModuleName").equals(module)) {
                grid.gridlayout_menu.performItemClick(null, i, i);
                return;
            }
        }
        // The message lists every module map so a failure shows which tiles did exist.
        throw new AssertionError("no tile " + module + " in " + grid.ModuleList);
    }

    /** Logs out through the Student drawer's Logout item. */
    static void logOut(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(11, 0);
        // Logout finishes MainActivity. Waiting for that keeps the next login from racing the old
        // activity.
        AppDriver.idleUntil(() -> main.isFinishing());
    }

    /** A module the server closes after the login drops out of the grid, and the tile now in its place opens its own screen. */
    @Test
    public void tilesFollowTheModulesTheServerSendsAgain() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        AppDriver.settle(); // the login's modules are stored
        JSONObject modules = new JSONObject(TestServer.get("modules"));
        // Only the stored JSON changes, after login, so just the grid's own fetch sees the closed
        // module.
        modules.getJSONArray("Parent").getJSONArray(1).put(2, "N"); // Assignments closes
        TestServer.set("modules", modules.toString());
        AllAboutInstituteMenu grid = modules(main);
        AppDriver.settle(); // the grid is built again from the modules the server sends
        grid.gridlayout_menu.performItemClick(null, 1, 1); // the second tile is Timetable now
        AppDriver.settle();
        // The shown fragment is the failure message, so a wrong screen names itself.
        assertTrue(String.valueOf(FeedJobsTest.shown(main)), FeedJobsTest.shown(main) instanceof TimetableFragment);
    }

    @Test
    public void aModuleScreenOpenedBeforeAnyModuleIsStoredShowsThePagesItDownloads() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle();
        DBHelperTimeTableDetails db = new DBHelperTimeTableDetails(main);
        // Emptying MyModules makes the grid start from no stored modules and download them itself.
        db.getWritableDatabase().delete("MyModules", null, null); // as at a first launch, before any download
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 4, 4);
        AppDriver.settle();
        Fragment pager = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(pager instanceof MenuSlidePagerFragment);
        HashMap<String, String> user = new SessionManagement(main).getUserDetails();
        // Pages are the stored module count over six, rounded up. For example, 7 modules give
        // ceil(1.17) = 2 pages and 6 give 1.
        int pages = (int) Math.ceil(db.getMyModulesCountByUserRoleAndInstituteId("teacher1", user.get("INSTITUTE"), user.get("USERTYPE")) / 6.0);
        // This rules out a pass where both sides are zero because nothing was downloaded.
        assertTrue(pages > 0);
        // The ViewPager's page count and the action bar's tab count must both match the derived
        // page count.
        assertEquals(pages, ((android.support.v4.view.ViewPager) pager.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(pages, main.getSupportActionBar().getTabCount());
    }
}
