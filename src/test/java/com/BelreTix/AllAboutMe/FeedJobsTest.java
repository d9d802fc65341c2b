/*
 * Robolectric tests that log in through AppDriver, wait for the notification feed to load from
 * TestServer's stored notifications, and then check rows, taps and the server data they change.
 * The expected titles come from the same stored data: serverTitles filters and orders it the way
 * the feed is checked, and feed(main, user) waits until the list holds that many rows. Rows are
 * drawn through the adapter's getView rather than read from the laid-out list. addNotification and
 * recipients edit and read the stored JSON directly, so a notification added before logIn appears
 * on the first load, while one added later needs refresh.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.Exam.OnlineExamMainFragment;
import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feed jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * JUnit wraps every test in this rule; the tests and helpers read and replace the server's
     * named JSON stores through TestServer.get and set.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void viewMyNotificationFeed() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView feed = feed(main, "student1");
        // The expected list is rebuilt from the stored notifications, so it covers every title the
        // user should see and their newest-first order.
        assertEquals(serverTitles("student1"), titles(feed));
        assertEquals("Circular", text(row(feed, "Annual sports day"), R.id.notificationTypeTextview));
        // startsWith leaves the rest of the posted-by line unchecked.
        assertTrue(text(row(feed, "Annual sports day"), R.id.notificationDatePostedValueTextview).startsWith("Posted By: Suresh Kulkarni"));
    }

    @Test
    public void openTheItemANotificationIsAbout() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView feed = feed(main, "student1");
        // Only the title area carries the tap listener that opens the item; an exam notification
        // starts a new screen whose intent names the exam, the institute and where the user came
        // from.
        row(feed, "Online test: Mathematics").findViewById(R.id.notificationTitleLinearLayout).performClick();
        // Robolectric records each started intent and getNextStartedActivity hands them out oldest
        // first, returning null once none are left.
        Intent exam = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineExamMainFragment.class.getName(), exam.getComponent().getClassName());
        assertEquals("3", exam.getStringExtra("OnlineExamId"));
        assertEquals("11-MH-001-1", exam.getStringExtra("ExamInstituteId"));
        assertEquals("Notification", exam.getStringExtra("CameFrom"));

        // A circular is not started as an activity: it replaces the fragment in frame_container,
        // so shown() lets pending transactions run before the lookup.
        row(feed, "Annual sports day").findViewById(R.id.notificationTitleLinearLayout).performClick();
        Fragment circular = shown(main);
        assertTrue(circular instanceof CirclularFragment);
        assertEquals("Notification_1", circular.getArguments().getCharSequence("CircularID").toString());
    }

    @Test
    public void deleteANotification() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView feed = feed(main, "student1");
        // the adapter keeps the remove control's frame hidden; its own listener is what the row offers
        row(feed, "School reopens").findViewById(R.id.notificationRemoveImageView).performClick();
        // The remove listener opens a confirmation dialog, which is the latest one shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want delete this notification?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete request runs in the background, so the test waits until the stored recipients
        // of notification 2 no longer include this user before comparing rows.
        AppDriver.idleUntil(() -> !recipients(2).contains("student1"));
        assertEquals(serverTitles("student1"), titles(feed));
        // Deleting only takes the user out of the notification's "to" list; the other recipients
        // keep it.
        assertEquals("[\"parent1\",\"teacher1\",\"admin1\"]", recipients(2));
    }

    @Test
    public void shareAnAdmissionPromotion() throws Exception {
        // Added before logIn so the first feed load already contains the promotion.
        addNotification(json("{'to': ['student1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Admissionpromotion',"
                + " 'DatePosted': '2024-06-15 10:00:00', 'PublisherNameNew': 'Suresh Kulkarni', 'NotificationTextShortDesc': 'Admissions open',"
                + " 'NotificationTextLongDesc': 'Admissions for 2025 are open.'}"));
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        // Registers an app that accepts a plain-text send, so the chooser has a target whose label
        // can be reported back.
        install(chat, "Chat", Intent.ACTION_SEND);
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView feed = feed(main, "student1");
        Notification_Custom_Adapter adapter = (Notification_Custom_Adapter) feed.getAdapter();
        // The adapter fills its share text in the background; tapping share only after it is
        // non-empty lets the sent text include it.
        AppDriver.idleUntil(() -> !adapter.StudentShareText.isEmpty());
        row(feed, "Admissions open").findViewById(R.id.notificationShareButton).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; the message text is read from
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("My school is on the app.\nYou can download the institute's admission app here-\nhttps://www.app-host.example/app"));
        assertTrue(text, text.contains("https://www.school-portal.example/admission/green-valley"));

        // the system reports the picked app through the chooser's IntentSender
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Sending EXTRA_CHOSEN_COMPONENT through the chooser's IntentSender plays the system's
        // report of the app the user picked, which the app then records as a share.
        picked.sendIntent(main, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chat), null, null);
        // The null test keeps contains from running while the server has no share store yet;
        // "Chat" is the label given to the app by install above.
        AppDriver.idleUntil(() -> TestServer.get("shares") != null && TestServer.get("shares").contains("\"AppName\":\"Chat\""));
        JSONObject share = new JSONArray(TestServer.get("shares")).getJSONObject(0);
        assertEquals("student1", share.getString("UserId"));
        assertEquals("11-MH-001-1", share.getString("InstituteId"));
    }

    @Test
    public void openTheBusTrackingApp() {
        ComponentName rigv = new ComponentName("com.dolphin.rigvapp", "com.dolphin.rigvapp.Home");
        // Registered with ACTION_MAIN, so install gives it a launcher filter.
        install(rigv, "RIGV", Intent.ACTION_MAIN);
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View gps = main.findViewById(R.id.gps);
        // For a teacher the bus-tracking button is visible.
        assertTrue(gps.isShown());
        gps.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(rigv, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Comparing getFlags with a single constant requires NEW_TASK to be the only flag set on
        // the launch intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void providerBannersTakeEveryThirdCardWhereTheInstituteEnablesThem() throws Exception {
        JSONObject market = new JSONObject(TestServer.get("marketplace"));
        // Adds this institute to the first provider's institutes list, so both providers have a
        // banner for the institute switched to below.
        market.getJSONArray("providers").getJSONObject(0).getJSONArray("institutes").put("11-MH-002-1"); // Bright Minds also there
        TestServer.set("marketplace", market.toString());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        SessionJobsTest.listRow(main, "Change Profile");
        ((ExpandableListView) main.findViewById(R.id.explistviewoflistofinstitutes)).performItemClick(null, 1, 1); // Riverside (module 113)
        // Switching profile starts a new MainActivity; awaitStarted returns its intent and open
        // builds that activity.
        MainActivity riverside = AppDriver.open(MainActivity.class, AppDriver.awaitStarted(main, MainActivity.class));
        ((ListView) riverside.findViewById(R.id.list_slidermenu)).performItemClick(null, 4, 4); // the module grid fetches the institute's modules
        DBHelperTimeTableDetails db = new DBHelperTimeTableDetails(riverside);
        // The banner rule reads the local database, so the test waits until the module grid's
        // fetch stored the provider flag as enabled for this user, institute and role.
        AppDriver.idleUntil(() -> db.checkServiceProviderEnableOrDesable("teacher1", "11-MH-002-1", "Employee") == 1);
        riverside.onBackPressed();
        // Waits on a row count rather than the server titles because banner cards are mixed in
        // with the notifications.
        ListView feed = feed(riverside, 15);
        // all 13 listed notifications (the gallery post is not) and a banner on the 3rd, 6th, 12th and 15th cards (the 9th passes)
        assertEquals(17, feed.getAdapter().getCount());
        List<String> banners = new ArrayList<>();
        // The loop takes only i = 2 and i = 5 (the next value, 8, stops it), the 3rd and 6th
        // cards; sorting makes the check independent of which provider lands on which card.
        for (int i = 2; i < 6; i += 3) banners.add(((Map<?, ?>) feed.getAdapter().getItem(i)).get("Name").toString());
        banners.sort(null);
        assertEquals(List.of("Aqua Sports Club", "Bright Minds Academy"), banners);
        // Row 2 is a banner card, which shows its banner image view.
        assertEquals(View.VISIBLE, row(feed, 2).findViewById(R.id.notificationbutterfly).getVisibility());
    }

    // ---- rules and error paths of the feed ----

    @Test
    public void feedRowsFollowTheUsersRoleAndFillTheirPlaceholders() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        ListView feed = feed(main, "teacher1");
        List<String> titles = titles(feed);
        // The whole title list is the failure message, so a missing row shows what the teacher did
        // see.
        assertTrue(titles.toString(), titles.contains("Leave request from Asha Patil"));
        // The exam notification is addressed to students only, so it must not reach the teacher's
        // feed.
        assertFalse(titles.contains("Online test: Mathematics"));
    }

    @Test
    public void feedRefreshAddsNewNotificationsOnce() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        ListView feed = feed(main, "teacher1");
        int shown = feed.getAdapter().getCount();
        // newer() dates the notification far ahead, so the refresh counts it as posted after the
        // last poll.
        addNotification(newer("teacher1"));
        refresh(main);
        // Exactly one more row: the refresh adds the new notification without repeating the rows
        // already shown.
        assertEquals(shown + 1, feed.getAdapter().getCount());
        assertTrue(titles(feed).contains("Exam duty list"));
    }

    @Test
    public void feedWithAnInvalidSessionKeepsTheRowsItHas() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView feed = feed(main, "student1");
        List<String> shown = titles(feed);
        TestServer.reset(); // the server forgets every session: GetListData answers "Invalid session!"
        addNotification(newer("student1"));
        refresh(main);
        // The refresh fails on the server's session check, and the feed neither loses rows nor
        // gains the newly added one.
        assertEquals(shown, titles(feed));
    }

    @Test
    public void anAssignmentNotificationOffersItsDiscussion() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View row = row(feed(main, "student1"), "New assignment: Fractions");
        // The footer with the discussion button is shown on assignment rows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.notificationFooterLinearLayout).getVisibility());
        assertEquals("Discuss", text(row, R.id.notificationcommButton1));
        row.findViewById(R.id.notificationcommButton1).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPercentSignInTheTextShowsAsWritten() throws Exception {
        // JSONObject.put returns the same object, so the altered long text replaces the default
        // one before the notification is stored.
        addNotification(newer("student1").put("NotificationTextLongDesc", "Asha scored 95% in the maths test."));
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View row = row(feed(main, "student1"), "Exam duty list");
        // A percent sign could be read as a format specifier; the long description must show it
        // literally.
        assertEquals("Asha scored 95% in the maths test.", text(row, R.id.notificationLongDescription));
    }

    @Test
    public void payrollNotificationOpensThePayrollPageForEmployees() throws Exception {
        addNotification(PAYROLL);
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        ListView feed = feed(main, "teacher1");
        row(feed, "Salary slip for June").findViewById(R.id.notificationTitleLinearLayout).performClick();
        Fragment page = shown(main);
        assertTrue(page instanceof PlayMyTopic);
        // The payroll page address carries the notification's institute, the logged-in user and a
        // fixed FromPage value.
        assertEquals("https://www.campus-app.example/EmployeePayrollProfile.aspx?InstituteId=11-MH-001-1&UserId=teacher1&FromPage=AllAboutMe",
                page.getArguments().getString("StrUrl"));
    }

    @Test
    public void payrollNotificationDoesNothingForAdmins() throws Exception {
        addNotification(PAYROLL);
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        row(feed(main, "admin1"), "Salary slip for June").findViewById(R.id.notificationTitleLinearLayout).performClick();
        // For an admin the tap changes nothing, so the home fragment stays in frame_container.
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void busTrackingButtonIsHiddenForStudents() {
        MainActivity student = AppDriver.logIn("student1", "student@123");
        assertEquals(View.GONE, student.findViewById(R.id.gps).getVisibility());
    }

    @Test
    public void busTrackingButtonDoesNothingWithoutTheApp() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // Drains every intent started during login so the null check below sees only what the tap
        // started.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.gps).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    static final JSONObject PAYROLL = json("{'to': ['teacher1', 'admin1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Payroll',"
            + " 'DatePosted': '2024-06-30 18:00:00', 'PublisherNameNew': 'Suresh Kulkarni', 'NotificationTextShortDesc': 'Salary slip for June',"
            + " 'NotificationTextLongDesc': 'Your salary slip for June is ready.'}");

    /** A notification for the user posted after the app's last poll. */
    static JSONObject newer(String user) {
        // The DatePosted value lies after all the stored dates, so the notification sorts first
        // and counts as newer than the last poll.
        return json("{'to': ['" + user + "'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Notification', 'DatePosted': '2099-01-01 08:00:00',"
                + " 'PublisherNameNew': 'Suresh Kulkarni', 'NotificationTextShortDesc': 'Exam duty list', 'NotificationTextLongDesc': 'The duty list is out.'}");
    }

    /**
     * org.json accepts the single-quoted keys and strings used here; its checked exception becomes
     * an AssertionError so static initialisers such as PAYROLL can call this.
     */
    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the feed's refresh menu item and waits until the reload ended (the item's spinner is gone). */
    static void refresh(MainActivity main) {
        // Clicking the item starts the reload; the app shows a spinner as the item's action view
        // while it runs.
        shadowOf(main).clickMenuItem(R.id.refresh_option_item);
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.refresh_option_item);
        // The item is fetched once and polled until its action view is cleared, which marks the
        // reload as ended.
        AppDriver.idleUntil(() -> item.getActionView() == null);
    }

    /** The feed list once it holds a row for each of the user's notifications on the server. */
    static ListView feed(MainActivity main, String user) {
        // The row count the list must reach is the number of the user's notifications stored on
        // the server.
        return feed(main, serverTitles(user).size());
    }

    /** The titles of the user's notifications on the server, newest first (the order GetListData sends). */
    static List<String> serverTitles(String user) {
        List<JSONObject> mine = new ArrayList<>();
        try {
            JSONArray all = new JSONArray(TestServer.get("notifications"));
            // Matching on the quoted name inside the serialized "to" array keeps "student1" from
            // matching a recipient such as "student10".
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getJSONArray("to").toString().contains("\"" + user + "\"")) mine.add(all.getJSONObject(i));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Descending string comparison of DatePosted gives newest first because the "yyyy-MM-dd
        // HH:mm:ss" form orders like time; for example "2099-01-01 08:00:00" sorts before
        // "2024-06-30 18:00:00".
        mine.sort((a, b) -> b.optString("DatePosted").compareTo(a.optString("DatePosted")));
        List<String> titles = new ArrayList<>();
        for (JSONObject n : mine) titles.add(n.optString("NotificationTextShortDesc"));
        return titles;
    }

    /** The feed list once it holds at least the given number of rows. */
    static ListView feed(MainActivity main, int rows) {
        ListView list = (ListView) main.findViewById(R.id.notificationListView);
        // At least, not exactly: extra rows such as banner cards do not stop the wait.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    /** Row view of the notification with the title. */
    static View row(ListView list, String title) {
        int position = titles(list).indexOf(title);
        // Fails with the title when no row has it, instead of asking the adapter for position -1.
        assertTrue("no row " + title, position >= 0);
        return row(list, position);
    }

    /** Row view at the position, drawn by the list's adapter. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build and bind a fresh row on each call; the row
        // has the adapter's listeners but is not a view the list is displaying.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Renders every row to read its title, so the cost grows with the feed's length.
        for (int i = 0; i < adapter.getCount(); i++) titles.add(text(row(list, i), R.id.notificationTitle));
        return titles;
    }

    /** The fragment frame_container shows once pending transactions ran. */
    static Fragment shown(MainActivity main) {
        // An always-true condition only lets queued main-thread work, such as fragment
        // transactions, run before the lookup.
        AppDriver.idleUntil(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Adds the notification to the server under the next free id; returns that id. */
    static int addNotification(JSONObject n) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("notifications"));
        int id = 1;
        // One above the highest stored id, and at least 1: ids 1, 2 and 5 give 6, an empty store
        // gives 1.
        for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).getInt("id") + 1);
        // A copy of the notification is given the id, so callers' objects such as PAYROLL never
        // carry an id between tests.
        all.put(new JSONObject(n.toString()).put("id", id));
        TestServer.set("notifications", all.toString());
        return id;
    }

    static String recipients(int id) {
        try {
            JSONArray all = new JSONArray(TestServer.get("notifications"));
            // Returns the recipients as JSON text, for example ["parent1","teacher1","admin1"].
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i).getJSONArray("to").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // An id that is not stored gives an empty string.
        return "";
    }

    /** Installs another app with one activity answering the action (ACTION_MAIN: a launcher activity). */
    static void install(ComponentName activity, String label, String action) {
        PackageInfo info = new PackageInfo();
        info.packageName = activity.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = activity.getPackageName();
        // The label is what the package manager reports as the app's name.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The activity has to be registered before an intent filter can be attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        // ACTION_MAIN gets the launcher category; any other action gets the default category plus
        // a text/plain type so a plain-text send resolves to it.
        filter.addCategory(action.equals(Intent.ACTION_MAIN) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        if (!action.equals(Intent.ACTION_MAIN)) {
            try {
                filter.addDataType("text/plain");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }
}
