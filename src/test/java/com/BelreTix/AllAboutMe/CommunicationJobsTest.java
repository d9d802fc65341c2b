/*
 * Drives the app's communication screens end to end: each test seeds or changes the replacement
 * server's state, logs in through the login screen, opens a feed from the drawer and checks what
 * the lists, detail views, dialogs and started activities show. The helpers below are shared by
 * other test classes: open picks the drawer row, settles the app and returns the shown fragment;
 * list, row, position, tap and titles read and work each screen's notification list by title.
 * Notification rows arrive through Volley, so the helpers wait for them to appear before
 * asserting. Server state is read and written as JSON through TestServer.get and set.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Communication feed jobs (circulars, announcements, activity posts, discussions, gallery, social media, all notifications, today's updates) from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest {
    /**
     * Installs the replacement server around each test, so every test starts from its seeded
     * users, notifications and sessions.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void readCircularsAndAcknowledge() throws Exception {
        // Marking the parent paid keeps the communication lock off this screen; the unpaid case is
        // checked in unpaidParentSeesTheCommunicationLockButTheCircularsLoad.
        TestServer.markPaid("parent1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        Fragment circulars = open(main, "Circulars");
        // The parent's circular list holds two rows in this order, including an activity post, so
        // the order here is the one the screen draws from the server's rows.
        assertTitles(circulars, Arrays.asList("Fraction relay", "Annual sports day"));
        tap(list(circulars), "Annual sports day");
        assertEquals("Annual sports day", text(circulars, R.id.hoemfragment_circularTitle));
        assertTrue(text(circulars, R.id.hoemfragmentDatePostedValueTextview).startsWith("Posted By: Suresh Kulkarni"));
        TextView ack = circulars.getView().findViewById(R.id.hoemfragment_circularAcknowledge);
        assertEquals("Acknowledge", ack.getText().toString());
        // Acknowledging sends a request; the dialog must appear before the label changes, so the
        // wait comes first.
        ack.performClick();
        LoginJobsTest.awaitDialog("Success", "Successfully Acknowledge");
        assertEquals("Acknowledged", ack.getText().toString());
        // Checks the server side as well as the label: the acknowledgement must be stored under
        // the user's id in notification 1's acks object.
        assertTrue(notification(1).getJSONObject("acks").has("parent1"));
    }

    @Test
    public void readAnnouncements() throws Exception {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment announcements = open(main, "Announcements");
        assertTitles(announcements, Arrays.asList("Science exhibition"));
        tap(list(announcements), "Science exhibition");
        assertEquals("The science exhibition opens on 28 June in the main hall. Parents are invited.", text(announcements, R.id.hoemfragment_circularLongDescription));
        // Announcements cannot be acknowledged, so their detail view hides the acknowledge control
        // entirely.
        assertEquals(View.GONE, announcements.getView().findViewById(R.id.hoemfragment_circularAcknowledge).getVisibility());
    }

    @Test
    public void readClassActivityPosts() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment activity = open(main, "Activity");
        assertTitles(activity, Arrays.asList("Fraction relay"));
        tap(list(activity), "Fraction relay");
        assertEquals("Class 5 A played a fraction relay game in the mathematics period.", text(activity, R.id.hoemfragment_circularLongDescription));
    }

    @Test
    public void readGeneralDiscussions() {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView discussions = list(open(main, "Discussion"));
        // The discussion screen mixes discussions with other posted items, so its full title list
        // is compared in order.
        assertEquals(Arrays.asList("Science club projects", "New assignment: Fractions", "Annual sports day"), titles(discussions));
        View thread = row(discussions, "Science club projects");
        assertEquals("Discussion", ((TextView) thread.findViewById(R.id.notificationTypeTextview)).getText().toString());
        // The comment area is visible only on discussion rows; the type label confirms the row is
        // treated as a discussion.
        assertEquals(View.VISIBLE, thread.findViewById(R.id.CommentLayout).getVisibility());
    }

    @Test
    public void photoGalleryOpensAndDownloadsAnImage() {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView albums = list(open(main, "Gallery"));
        assertEquals("Sports day photos", ((TextView) row(albums, "Sports day photos").findViewById(R.id.heading)).getText().toString());
        tap(albums, "Sports day photos");
        // Tapping an album replaces the screen with the album's image list, read from the fragment
        // now shown.
        Fragment album = FeedJobsTest.shown(main);
        assertTrue(album instanceof gallerylist);
        ListView images = album.getView().findViewById(R.id.listview);
        assertEquals(2, images.getAdapter().getCount());
        // A null view is passed because the list's item click handler works from the position
        // alone here.
        images.performItemClick(null, 0, 0);
        Fragment image = FeedJobsTest.shown(main);
        assertTrue(image instanceof show_gal_dwnld);
        // The image screen gets its download URL as the "url" argument, built from the server's
        // upload folder and the album's file.
        assertEquals("https://www.edu-service.example/Uploads/Gallery/11/sports.png", image.getArguments().getString("url"));
        // Tapping the image asks for confirmation first; only the positive button queues the
        // download.
        image.getView().performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must reach the DownloadManager, and it must point at the same URL
        // the screen was given.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("https://www.edu-service.example/Uploads/Gallery/11/sports.png"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void instituteSocialMediaLinksOpen() {
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment social = open(main, "Social");
        // The social links are filled in after a load, so the test waits until the facebook button
        // is shown before clicking.
        AppDriver.idleUntil(() -> social.getView().findViewById(R.id.facebook).isShown());
        assertEquals(Uri.parse("fb://profile/100000000000001"), click(main, social.getView().findViewById(R.id.facebook)));
        assertEquals(Uri.parse("https://twitter.com/greenvalley_hs"), click(main, social.getView().findViewById(R.id.twiter)));
        assertEquals(Uri.parse("https://www.linkedin.com/company/green-valley-school-pvt-ltd"), click(main, social.getView().findViewById(R.id.linkedin)));
        assertEquals(Uri.parse("https://www.campus-portal.example/green-valley/blog"), click(main, social.getView().findViewById(R.id.blog)));
        View post = row(list(social), "Sports day on our page");
        // A social post's card opens the same page as the facebook button, taken from the
        // institute's links.
        assertEquals(Uri.parse("fb://profile/100000000000001"), click(main, post.findViewById(R.id.cardview)));
    }

    /** "All Notifications" lists the notifications other than circulars, announcements, gallery, activity and social posts. */
    @Test
    public void allNotificationsLeaveOutTheFeedsOwnTypes() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment all = open(main, "All Notifications");
        assertTrue(all instanceof NotificationFragment);
        // Eight rows are expected, with "Leave application" twice; the list keeps duplicates and
        // orders rows as the server returns them.
        assertTitles(all, Arrays.asList("Visitor at the gate", "Leave application", "Leave application", "Birthday alert for colleagues bday!",
                "Science club projects", "Timetable changed", "Leave request from Asha Patil", "School reopens"));
    }

    @Test
    public void todaysUpdatesForAStudent() throws Exception {
        TestServer.markPaid("student1", "11-MH-001-1");
        // A circular dated now is added so today's circular count becomes 1 when today is picked
        // below.
        FeedJobsTest.addNotification(FeedJobsTest.json("{'id': 14, 'to': ['student1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Circular',"
                + " 'DatePosted': '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "', 'PublisherNameNew': 'Suresh Kulkarni',"
                + " 'NotificationTextShortDesc': 'Uniform check today', 'NotificationTextLongDesc': 'Bring the full uniform.'}"));
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // Drawer item 1 opens the today's updates screen.
        SessionJobsTest.drawerItem(main, 1);
        Fragment today = FeedJobsTest.shown(main);
        assertTrue(today instanceof showAllTodaysStudentDetails);
        ListView subjects = today.getView().findViewById(R.id.ListviewforTodaysDetails);
        // Gives the offset to the most recent Monday strictly before today, from -1 to -7:
        // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so Tuesday (3) gives -((3 + 4) % 7 + 1) =
        // -1 and Monday (2) gives -((6) % 7 + 1) = -7.
        int lastMonday = -((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 4) % 7 + 1);
        AppDriver.pickDay(today.getView().findViewById(R.id.DateTimePika), lastMonday); // Class 5 A's Monday timetable
        // The timetable loads after the day is picked, so the test waits for the three Monday
        // subjects.
        AppDriver.idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) subjects.getAdapter().getView(i, null, subjects).findViewById(R.id.textViewForSubject)).getText().toString());
        assertEquals(Arrays.asList("Mathematics", "Science", "English"), names);

        // Offset 0 switches back to today, where the circular, attendance and fee figures are
        // read.
        AppDriver.pickDay(today.getView().findViewById(R.id.DateTimePika), 0);
        AppDriver.idleUntil(() -> text(today, R.id.textViewForStudentCircularCount).equals("1"));
        assertEquals(" Not Marked", text(today, R.id.textViewForStudentAttendanceDetailsMainActivity));
        assertEquals("92.1%", text(today, R.id.textViewForStudentAverageAttendanceDetailsCount)); // 35 of the 38 lectures of the seeded weeks
        assertEquals(View.GONE, today.getView().findViewById(R.id.Todays_Update_Subscribeermesssage).getVisibility());

        // The cash label opens a plain dialog whose message states the pending fee amount.
        today.getView().findViewById(R.id.textViewCash).performClick();
        assertEquals("Pending Fees - 1500/- Only", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The circular counter leads to the circular screen, which must list the circular added
        // above.
        today.getView().findViewById(R.id.textViewForStudentCircular).performClick();
        Fragment circulars = FeedJobsTest.shown(main);
        assertTrue(circulars instanceof CirclularFragment);
        AppDriver.settle();
        assertTitles(circulars, Arrays.asList("Uniform check today"));
    }

    @Test
    public void expiredSessionOnAcknowledgeLogsOut() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment circulars = open(main, "Circulars");
        tap(list(circulars), "Annual sports day");
        TestServer.reset(); // the server forgets every session
        circulars.getView().findViewById(R.id.hoemfragment_circularAcknowledge).performClick();
        // The acknowledge request meets a lost session, so the app shows the session timeout
        // dialog instead of success.
        AlertDialog timeout = LoginJobsTest.awaitDialog("Session Timeout", "Invalid session please login again");
        // Confirming the dialog logs out: it starts the login screen with IsLogedOut set to "true"
        // and clears IsLoggedIn in the UserDetails preferences.
        timeout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = AppDriver.awaitStarted(main, LoginActivity.class);
        assertEquals("true", login.getStringExtra("IsLogedOut"));
        assertFalse(main.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));
        // Opening the started login intent must keep the login screen alive and show its
        // signed-out message.
        assertFalse(AppDriver.open(LoginActivity.class, login).isFinishing());
        LoginJobsTest.assertDialog("Verifer ", "You have successfully signed out from Verifer");
    }

    // ---- rules and error paths of the feeds ----

    @Test
    public void unpaidParentSeesTheCommunicationLockButTheCircularsLoad() {
        // Without markPaid the parent sees the lock banner, yet the circular rows below it still
        // load.
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        Fragment circulars = open(main, "Circulars");
        assertEquals(View.VISIBLE, circulars.getView().findViewById(R.id.Notification_Subscribeermesssage).getVisibility());
        assertEquals("Communication is locked", text(circulars, R.id.Notification_subcriTest));
        assertTitles(circulars, Arrays.asList("Fraction relay", "Annual sports day"));
        // The subscribe button leaves the feed for the subscription payment screen.
        circulars.getView().findViewById(R.id.Notification_SubscribeNow).performClick();
        assertEquals(SubscriptionPaymetInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acknowledgingTwiceIsRefused() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment circulars = open(main, "Circulars");
        tap(list(circulars), "Annual sports day");
        circulars.getView().findViewById(R.id.hoemfragment_circularAcknowledge).performClick();
        LoginJobsTest.awaitDialog("Success", "Successfully Acknowledge").dismiss();
        // The acks object is captured after the first acknowledgement so the refused second try
        // can be shown to leave it unchanged.
        String first = notification(1).getJSONObject("acks").toString();

        circulars = open(main, "Circulars"); // the server now reports the circular acknowledged
        tap(list(circulars), "Annual sports day");
        TextView ack = circulars.getView().findViewById(R.id.hoemfragment_circularAcknowledge);
        assertEquals("Acknowledged", ack.getText().toString());
        // A second tap on an already acknowledged circular must show the refusal dialog and send
        // nothing that changes the server's acks.
        ack.performClick();
        LoginJobsTest.awaitDialog("Already Acknowledge", "Already Acknowledge");
        assertEquals(first, notification(1).getJSONObject("acks").toString());
    }

    @Test
    public void acknowledgedStateIsKeptOffline() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        Fragment circulars = open(main, "Circulars");
        tap(list(circulars), "Annual sports day");
        circulars.getView().findViewById(R.id.hoemfragment_circularAcknowledge).performClick();
        LoginJobsTest.awaitDialog("Success", "Successfully Acknowledge").dismiss();

        // With the network off, reopening the screen can only use what the first visit stored on
        // the device.
        SendingJobsTest.network(false);
        circulars = open(main, "Circulars"); // drawn from the stored rows
        tap(list(circulars), "Annual sports day");
        // The acknowledged label survives offline, so the stored row keeps the acknowledgement
        // made online.
        assertEquals("Acknowledged", text(circulars, R.id.hoemfragment_circularAcknowledge));
    }

    @Test
    public void socialScreenShowsAPostNewerThanTheFeed() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // Loads and stores the home feed first, so the social post added next is newer than
        // anything the device holds.
        FeedJobsTest.feed(main, 10);
        FeedJobsTest.addNotification(FeedJobsTest.json("{'id': 14, 'to': ['teacher1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Social',"
                + " 'DatePosted': '2099-01-01 08:00:00', 'PublisherNameNew': 'Suresh Kulkarni', 'Param4': 'https://twitter.com/greenvalley_hs',"
                + " 'NotificationTextShortDesc': 'Exhibition live', 'NotificationTextLongDesc': 'Follow the exhibition live.'}"));
        Fragment social = open(main, "Social");
        // The social list must grow to two rows, the stored post plus the new one from the server.
        AppDriver.idleUntil(() -> list(social).getAdapter() != null && list(social).getAdapter().getCount() == 2);
        // The new post's card opens the link from its Param4 field.
        assertEquals(Uri.parse("https://twitter.com/greenvalley_hs"), click(main, row(list(social), "Exhibition live").findViewById(R.id.cardview)));
    }

    @Test
    public void socialPostsStoredOnTheDeviceShowOffline() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // Finding the row once is enough; the visit stores the social posts on the device.
        row(list(open(main, "Social")), "Sports day on our page"); // stored on the device

        SendingJobsTest.network(false);
        assertEquals(Arrays.asList("Sports day on our page"), titles(list(open(main, "Social"))));
    }

    @Test
    public void unpaidStudentSeesTheTodaysUpdateLock() {
        // No markPaid here, so the today's updates screen shows its lock banner.
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, 1);
        Fragment today = FeedJobsTest.shown(main);
        assertEquals(View.VISIBLE, today.getView().findViewById(R.id.Todays_Update_Subscribeermesssage).getVisibility());
        assertEquals("Todays Update is locked", text(today, R.id.Todays_Update_subcriTest));
    }

    @Test
    public void todaysNotificationsOpenInTheFeed() throws Exception {
        TestServer.markPaid("student1", "11-MH-001-1");
        // A newer notification dated now is what makes today's notification count 1.
        FeedJobsTest.addNotification(FeedJobsTest.newer("student1").put("DatePosted", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // Loading the feed stores it on the device, where the today's screen counts notifications.
        FeedJobsTest.feed(main, "student1"); // the feed is stored on the device
        SessionJobsTest.drawerItem(main, 1);
        Fragment today = FeedJobsTest.shown(main);
        AppDriver.idleUntil(() -> text(today, R.id.textViewForStudentNotificationCount).equals("1"));
        // The notification counter leads back to the home feed, which shows only the notification
        // added for today.
        today.getView().findViewById(R.id.textViewForStudentNotification).performClick();
        assertTrue(FeedJobsTest.shown(main) instanceof HomeFragment);
        assertEquals(Arrays.asList("Exam duty list"), FeedJobsTest.titles(FeedJobsTest.feed(main, 1)));
    }

    // ---- helpers ----

    /** Opens the drawer row with the title (the list drawer's, or the Student drawer's) and returns the screen it shows, its first load done. */
    static Fragment open(MainActivity main, String title) {
        // The drawer kind differs by user: a screen with list_slidermenu uses the list drawer,
        // others the Student drawer looked up by title.
        if (main.findViewById(R.id.list_slidermenu) != null) SessionJobsTest.listRow(main, title);
        else SessionJobsTest.drawerItem(main, SessionJobsTest.drawerId(main, title));
        // Lets queued work finish so the returned fragment has done its first load.
        AppDriver.settle();
        return FeedJobsTest.shown(main);
    }

    /** Waits for the screen's list to show the titles (its rows arrive through Volley), then checks them. */
    static void assertTitles(Fragment screen, List<String> expected) {
        // If the wait gives up with an AssertionError, assertEquals runs again to fail with both
        // lists in the message.
        try {
            AppDriver.idleUntil(() -> titles(list(screen)).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, titles(list(screen)));
        }
    }

    static ListView list(Fragment screen) {
        return screen.getView().findViewById(R.id.notificationListView);
    }

    /** The row whose title (notificationTitle, or heading in the gallery and social lists) is the text. */
    static View row(ListView list, String title) {
        // Builds a fresh row view from the adapter, so reading it does not depend on what the
        // ListView has laid out.
        int at = position(list, title);
        return list.getAdapter().getView(at, null, list);
    }

    static int position(ListView list, String title) {
        try {
            // A timeout is swallowed here so the assertTrue below fails with the titles that did
            // arrive.
            AppDriver.idleUntil(() -> list.getAdapter() != null && titles(list).contains(title)); // rows arrive through Volley
        } catch (AssertionError timedOut) {
            // reported below with the rows there are
        }
        List<String> all = titles(list);
        assertTrue(title + " not in " + all, all.contains(title));
        // indexOf returns the first match, so with duplicate titles the first such row is used.
        return all.indexOf(title);
    }

    /** Taps the row with the title, as a user does. */
    static void tap(ListView list, String title) {
        int at = position(list, title);
        // Passes the row view and its position as both position and id, as a user's tap would
        // reach the item click listener.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        AppDriver.settle();
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet gives an empty title list rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(R.id.notificationTitle);
            // Rows without notificationTitle, as in the gallery and social lists, fall back to the
            // heading view.
            titles.add((title != null ? title : (TextView) row.findViewById(R.id.heading)).getText().toString());
        }
        return titles;
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the data of the activity it starts. */
    static Uri click(MainActivity main, View view) {
        // Drains activities started earlier so the next one read is the one this click starts.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        view.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Every link on these screens must open through ACTION_VIEW; the returned data is the
        // link's Uri.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    static JSONObject notification(int id) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("notifications"));
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
        // Fails the test naming the id when the server state holds no such notification.
        throw new AssertionError("no notification " + id);
    }

    /** Puts the changed notification back in the server state. */
    static void replace(JSONObject n) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("notifications"));
        // Swaps in every entry whose id matches, then writes the whole array back as the new
        // state.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == n.getInt("id")) all.put(i, n);
        TestServer.set("notifications", all.toString());
    }

    /** After acknowledging one activity post, the next one still to acknowledge offers "Acknowledge" again. */
    @Test
    public void nextActivityPostToAcknowledgeIsNotShownAcknowledged() throws Exception {
        // Two acknowledgeable activity posts are added so that acknowledging the first can be
        // checked against the second.
        for (String title : Arrays.asList("Plant a tree day", "Clean-up drive")) {
            FeedJobsTest.addNotification(FeedJobsTest.json("{'to': ['student1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Circular',"
                    + " 'NotificationEvent': 'Activity', 'IsAcknowledgeble': '1', 'DatePosted': '2024-06-16 10:00:00', 'PublisherNameNew': 'Meena Joshi',"
                    + " 'NotificationTextShortDesc': '" + title + "', 'NotificationTextLongDesc': 'Please acknowledge.'}"));
        }
        MainActivity main = AppDriver.logIn("student1", "student@123");
        Fragment activity = open(main, "Activity");
        tap(list(activity), "Plant a tree day");
        TextView ack = activity.getView().findViewById(R.id.hoemfragment_circularAcknowledge);
        ack.performClick();
        LoginJobsTest.awaitDialog("Success", "Successfully Acknowledge").dismiss();
        // Going back returns to the list while the detail view, and the ack TextView held here,
        // stays the same.
        activity.getView().findViewById(R.id.homeFragment_gobackCircular).performClick();
        tap(list(activity), "Clean-up drive");
        // The reused label must be reset for the next post; it must not keep the first post's
        // acknowledged state.
        assertEquals("Acknowledge", ack.getText().toString());
    }
}
