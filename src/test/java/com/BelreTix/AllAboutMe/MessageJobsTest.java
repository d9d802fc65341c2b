/*
 * Exercises message threads and background deliveries under Robolectric against the test server:
 * the thread list, chatting in a thread with its five-second poll, marking a thread read, a GCM
 * message push, Firebase pushes, NotificationService's start poll and the push token registration.
 * Tests edit the server's "threads" JSON directly to play the other side of a chat, then drive the
 * app through helpers: threads opens the thread list from whichever drawer is present, open taps a
 * thread, send types and sends a reply, tick advances the looper past one poll, and push delivers
 * a GCM message by broadcast and runs the service it starts. Posted notifications are read back
 * from the shadow NotificationManager by id.
 */
package com.BelreTix.AllAboutMe;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message jobs and background jobs (pushes, start polls, push token) from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * JUnit applies only public rule fields; the tests change the server's "threads" and read
     * "pushRegistrations" through TestServer.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void seeMyMessageThreads() throws Exception {
        JSONArray all = new JSONArray(TestServer.get("threads"));
        // A one-to-one thread from the teacher to the student is added with one message the
        // student has not read; its row must show the creator's name and that last message.
        all.put(FeedJobsTest.json("{'id': 2, 'institute': '11-MH-001-1', 'creator': 'teacher1', 'entityId': 'student1', 'entitytype': 'OneToOne', 'messages':"
                + " [{'id': 1, 'user': 'teacher1', 'text': 'Please bring your atlas on Monday.', 'time': '2024-06-15 10:00:00', 'readBy': ['teacher1']}]}"));
        TestServer.set("threads", all.toString());
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView threads = threads(main, 1);
        View row = FeedJobsTest.row(threads, 0);
        assertEquals("Meena Joshi", FeedJobsTest.text(row, R.id.tvEntityName));
        assertEquals("Please bring your atlas on Monday.", FeedJobsTest.text(row, R.id.tvLastComment));
    }

    @Test
    public void chatInAThread() throws Exception {
        // Every "id":2 in the stored JSON becomes "id":3, so message ids jump from 1 to 3 and the
        // chat must not rely on consecutive ids.
        TestServer.set("threads", TestServer.get("threads").replace("\"id\":2", "\"id\":3")); // a gap in message ids: 1, 3
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        ListView messages = open(main, threads(main, 1), 0, 2);
        assertEquals(List.of("Asha will be late tomorrow because of a doctor's visit.", "Thank you, I have noted it."), texts(messages));
        Fragment chat = FeedJobsTest.shown(main);
        ((TextView) chat.getView().findViewById(R.id.tvUserMessage)).setText("She is back on Monday.");
        chat.getView().findViewById(R.id.button1).performClick();
        // The reply shows as the third row, and the server's first thread holds it at index 2 with
        // parent1 as its author.
        AppDriver.idleUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals("She is back on Monday.", texts(messages).get(2));
        JSONArray sent = new JSONArray(TestServer.get("threads")).getJSONObject(0).getJSONArray("messages");
        assertEquals("parent1", sent.getJSONObject(2).getString("user"));
        assertEquals("She is back on Monday.", sent.getJSONObject(2).getString("text"));
    }

    @Test
    public void receiveAMessagePush() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // what the institute's server pushes for a new message: creator, name, text, thread, time, message id, -, unread, sequence
        push("$$VeriferIM$$newcolparent1newcolRavi PatilnewcolCan we meet on Friday?newcol1newcol2024-06-20 10:00:00newcol3newcol-newcol1newcol3");
        // Notification id 1 is the one the message push posts; its content intent, opened as a new
        // MainActivity, must show CommunityFragment.
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Message from Ravi Patil", shadowOf(note).getContentText().toString());
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        MainActivity opened = AppDriver.open(MainActivity.class, tap);
        assertTrue(FeedJobsTest.shown(opened) instanceof CommunityFragment);
        // The chat must have three rows, the third being the pushed message, so the push stored it
        // with its thread.
        ListView messages = open(opened, threads(opened, 1), 0, 3); // the pushed message is stored with the thread
        assertEquals("Can we meet on Friday?", texts(messages).get(2));
    }

    // ---- rules and error paths of messages ----

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        open(main, threads(main, 1), 0, 2);
        // Sending an empty box only shows a toast; after settling, the server's first thread still
        // holds its two messages.
        FeedJobsTest.shown(main).getView().findViewById(R.id.button1).performClick();
        assertEquals("Type message first", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        assertEquals(2, new JSONArray(TestServer.get("threads")).getJSONObject(0).getJSONArray("messages").length());
    }

    @Test
    public void aMessageShortenedByOneCharacterKeepsTheSendButton() {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        open(main, threads(main, 1), 0, 2);
        View chat = FeedJobsTest.shown(main).getView();
        EditText box = chat.findViewById(R.id.tvUserMessage);
        box.setText("She is back on Monday!");
        // Deleting the last character keeps the box non-empty, so the send button stays shown and
        // the snapshot button stays hidden.
        box.getText().delete(box.length() - 1, box.length()); // one character taken back
        assertEquals(View.VISIBLE, chat.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.TakeSnapShot).getVisibility());
    }

    @Test
    public void aPollWithNothingNewKeepsTheChatPolling() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        // settledChat lets the first poll finish, so the ticks that follow are the polls under
        // test.
        ListView messages = settledChat(main);
        tick(); // a poll that brings nothing new
        answer("Yes, see you on Monday.");
        tick(); // the next poll brings the teacher's answer
        AppDriver.idleUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals("Yes, see you on Monday.", texts(messages).get(2));
    }

    @Test
    public void aReplyStillFetchesTheAnswerPostedSinceTheLastPoll() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        ListView messages = settledChat(main);
        // Timestamps have whole-second resolution, so the pause gives the reply a later time than
        // the answer.
        answer("Yes, see you on Monday."); // the teacher answers before the next poll
        Thread.sleep(1000); // and she replies a second later
        send(main, "Thank you.");
        // At least three rows are awaited, as the reply and the answer may arrive in either order;
        // after settling, row 2 must be the answer.
        AppDriver.idleUntil(() -> messages.getAdapter().getCount() >= 3);
        AppDriver.settle();
        assertEquals("Yes, see you on Monday.", texts(messages).get(2));
    }

    @Test
    public void aReplyWhileTheNetworkDropsKeepsTheChatPolling() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        ListView messages = settledChat(main);
        send(main, "She is back on Monday.");
        // The network drops just after the reply is tapped, so the send is cut off while pending
        // work settles.
        SendingJobsTest.network(false); // the network drops while the reply goes out
        AppDriver.settle();
        SendingJobsTest.network(true);
        tick(); // the next poll once it is back
        AppDriver.idleUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals("She is back on Monday.", texts(messages).get(2));
    }

    @Test
    public void openingAThreadMarksItRead() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        ListView threads = threads(main, 1);
        // The count text carries a leading space; the one unread message is the teacher's answer.
        assertEquals(" 1", FeedJobsTest.text(FeedJobsTest.row(threads, 0), R.id.tvNewMsgCount)); // the teacher's answer
        open(main, threads, 0, 2);
        // Opening the thread must add parent1 to readBy on the server, which is checked in the raw
        // JSON.
        AppDriver.idleUntil(() -> TestServer.get("threads").contains("\"readBy\":[\"teacher1\",\"parent1\"]"));
    }

    @Test
    public void storedThreadsStayAfterTheSessionEnded() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        threads(main, 1);
        // Going back leaves the thread list, so the next threads call opens it again and reloads
        // it.
        main.onBackPressed();
        TestServer.reset(); // the server forgets every session: DiscussionThreads answers "Invalid Session"
        ListView threads = threads(main, 1);
        AppDriver.settle();
        // The thread list still shows the stored thread even though the server now refuses the
        // call.
        assertEquals(1, threads.getAdapter().getCount());
        assertEquals("Ravi Patil", FeedJobsTest.text(FeedJobsTest.row(threads, 0), R.id.tvEntityName));
    }

    // ---- background: pushes, polls and the push token ----

    @Test
    public void aNotificationPushFetchesTheNewNotifications() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle();
        // The added notification with id 99 is newer than the feed, so the poll that the push
        // starts must pick it up.
        FeedJobsTest.addNotification(FeedJobsTest.newer("teacher1").put("id", 99));
        push("notification");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1337 is the one the notification poll posts under.
        AppDriver.idleUntil(() -> shadowOf(manager).getNotification(1337) != null); // once the poll it starts is in
        Notification note = shadowOf(manager).getNotification(1337);
        assertEquals("Exam duty list", shadowOf(note).getContentText().toString());
    }

    @Test
    public void aFailedPollKeepsTheLastPollTime() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle();
        // getdbhelper gives the device database that keeps each user's last poll time.
        DBHelperTimeTableDetails db = new CommonCode().getdbhelper(main);
        db.updateLastPolTimeNotification("teacher1", "2024-06-01 08:00:00");
        TestServer.reset(); // the server forgets every session: GetListData answers "Invalid session!"
        push("notification");
        // The refused poll leaves the stored time as it was, so the next poll still asks from that
        // time.
        assertEquals("2024-06-01 08:00:00", db.getLastPolTimeNotification("teacher1")); // what was posted since is fetched next time
    }

    @Test
    public void aFirebasePushShowsItsTextAndOpensItsNotification() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        FeedJobsTest.feed(main, "teacher1"); // the feed is stored on the device
        Intent fcm = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1234567890").putExtra("NotificationId", "6")
                .putExtra("ModuleType", "Timetable").putExtra("title", "Timetable changed").putExtra("body", "Class 6 B mathematics moves to period 3.");
        // startCommand hands the Firebase intent to the service as a delivered push.
        Robolectric.buildService(MyFirebaseMessagingService.class, fcm).create().startCommand(0, 1);
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Timetable changed", shadowOf(note).getContentTitle().toString());
        assertEquals("Class 6 B mathematics moves to period 3.", shadowOf(note).getContentText().toString());
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        // The push's NotificationId extra comes back on the tap intent under the key
        // NotificationID.
        assertEquals("6", tap.getStringExtra("NotificationID"));
        MainActivity opened = AppDriver.open(MainActivity.class, tap);
        Fragment shown = FeedJobsTest.shown(opened);
        assertTrue(shown instanceof HomeFragment);
        // HomeFragment receives the ids as a serialized list, so a single id prints as "[6]", and
        // its feed narrows to that one notification.
        assertEquals("[6]", String.valueOf(shown.getArguments().getSerializable("NotificationId")));
        assertEquals(List.of("Timetable changed"), FeedJobsTest.titles(FeedJobsTest.feed(opened, 1))); // the feed narrowed to it
    }

    @Test
    public void aTappedPushOfANewNotificationShowsItOnce() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        FeedJobsTest.feed(main, "teacher1"); // the feed is stored on the device
        // addNotification returns the new notification's id, which the push carries as a string.
        String id = String.valueOf(FeedJobsTest.addNotification(FeedJobsTest.newer("teacher1")));
        Intent fcm = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("NotificationId", id)
                .putExtra("title", "Exam duty list").putExtra("body", "The duty list is out.");
        Robolectric.buildService(MyFirebaseMessagingService.class, fcm).create().startCommand(0, 1);
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        MainActivity opened = AppDriver.open(MainActivity.class, shadowOf(note.contentIntent).getSavedIntent());
        // The feed waits for one row; after settling it must still hold exactly one, so the pushed
        // notification is not listed twice.
        ListView feed = FeedJobsTest.feed(opened, 1);
        AppDriver.settle();
        assertEquals(List.of("Exam duty list"), FeedJobsTest.titles(feed));
    }

    @Test
    public void aFirebasePushWithAPercentSignShowsItsText() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // The body contains a percent sign and must come through unchanged.
        Intent fcm = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Results").putExtra("body", "Asha scored 95% in mathematics.");
        Robolectric.buildService(MyFirebaseMessagingService.class, fcm).create().startCommand(0, 1);
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Asha scored 95% in mathematics.", shadowOf(note).getContentText().toString());
    }

    @Test
    public void thePushTokenIsRegisteredWhenTheAppStarts() throws Exception {
        // SucessFlag is a static field; clearing it makes this login's registration the one
        // observed.
        MainActivity.SucessFlag = ""; // not yet registered in this process
        AppDriver.logIn("teacher1", "teacher@123");
        SendingJobsTest.sync();
        // Registrations are keyed by user id, and the entry holds the institute of the session.
        JSONObject registered = new JSONObject(TestServer.get("pushRegistrations")).getJSONObject("teacher1");
        assertEquals("11-MH-001-1", registered.getString("InstituteId"));
        assertEquals("True", MainActivity.SucessFlag);
    }

    @Test
    public void theStartPollAnnouncesNewNotificationsAndMessageThreads() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123"); // it starts NotificationService
        AppDriver.settle();
        FeedJobsTest.addNotification(FeedJobsTest.newer("teacher1").put("id", 99));
        // Started services are taken off the queue until NotificationService's intent turns up; if
        // it never does, started becomes null and getComponent throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(NotificationService.class.getName()))
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Only create is called; the poll that posts notifications 1337 and 1222 is started from
        // it.
        Robolectric.buildService(NotificationService.class, started).create();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.idleUntil(() -> shadowOf(manager).getNotification(1337) != null && shadowOf(manager).getNotification(1222) != null);
        assertEquals("Exam duty list", shadowOf(shadowOf(manager).getNotification(1337)).getContentText().toString());
        // The count covers the message thread the device has not stored yet.
        assertEquals("you have 1 new Message", shadowOf(shadowOf(manager).getNotification(1222)).getContentText().toString()); // the thread not stored yet
    }

    @Test
    public void aStartPollTheServerRefusesKeepsItsNotificationsForTheNextFetch() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle();
        // A last poll time far back makes the new notification's DatePosted fall after it.
        new CommonCode().getdbhelper(main).updateLastPolTimeNotification("teacher1", "2024-01-01 00:00:00"); // the last poll long ago
        TestServer.reset(); // the server forgets every session: the poll is answered "Invalid session!"
        FeedJobsTest.addNotification(FeedJobsTest.newer("teacher1").put("DatePosted", "2024-06-25 09:00:00"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(NotificationService.class.getName()))
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(NotificationService.class, started).create();
        AppDriver.settle();
        // After logging out and in again, the feed must contain the notification the refused poll
        // missed.
        new SessionManagement(main).logoutUser(); // she logs in again
        MainActivity again = AppDriver.logIn("teacher1", "teacher@123");
        // once the feed has all her notifications but the gallery post, which the feed does not list from stored rows
        assertTrue(FeedJobsTest.titles(FeedJobsTest.feed(again, FeedJobsTest.serverTitles("teacher1").size() - 1)).contains("Exam duty list"));
    }

    @Test
    public void aVersionPushOffersTheUpgrade() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        AppDriver.settle();
        // A version push posts notification 0 whose content intent opens the app's store page.
        push("Version missmatch");
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("New version available please upgrade new version of Verifer", shadowOf(note).getContentText().toString());
        assertEquals("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en", shadowOf(note.contentIntent).getSavedIntent().getDataString());
    }

    // ---- helpers ----

    /** Delivers a GCM message the way the GCM broadcast receiver does, and runs the GCM service it starts. */
    static void push(String message) {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package limits the broadcast to this app's receivers, as a delivered GCM
        // message would be.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("message", message));
        AppDriver.idleUntil(() -> true);
        // Drains every started service, running each GCMIntentService intent through handleIntent
        // on the test thread; other started services are dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(GCMIntentService.class.getName()))
                Robolectric.buildIntentService(GCMIntentService.class, i).create().handleIntent();
        }
        AppDriver.settle();
    }

    /** Opens the first thread's chat with its two messages and lets its first poll finish. */
    static ListView settledChat(MainActivity main) {
        ListView messages = open(main, threads(main, 1), 0, 2);
        AppDriver.settle();
        return messages;
    }

    /** The teacher's answer in the first thread, posted now. */
    static void answer(String text) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("threads"));
        // The time uses the server's format at whole-second resolution, in the device's default
        // time zone.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Id 3 follows the thread's two messages; the text goes between single quotes in the JSON
        // source, so it must not contain one.
        all.getJSONObject(0).getJSONArray("messages").put(FeedJobsTest.json("{'id': 3, 'user': 'teacher1', 'text': '" + text + "', 'time': '"
                + now + "', 'readBy': ['teacher1']}"));
        TestServer.set("threads", all.toString());
    }

    /** Types the reply in the open chat and taps send. */
    static void send(MainActivity main, String text) {
        Fragment chat = FeedJobsTest.shown(main);
        ((TextView) chat.getView().findViewById(R.id.tvUserMessage)).setText(text);
        chat.getView().findViewById(R.id.button1).performClick();
    }

    /** Lets the chat's 5-second poll timer fire once and the poll it starts finish. */
    static void tick() {
        // Advancing the main looper's clock by five seconds runs everything posted with a delay
        // due by then, including the chat's poll timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppDriver.settle();
    }

    /** Opens Messages from the drawer and returns the thread list once it has the given rows. */
    static ListView threads(MainActivity main, int rows) {
        // The drawer is only used when the thread list is not already shown; the Student drawer
        // has no list_slidermenu, while the other list drawer has Messages at position 2.
        if (!(FeedJobsTest.shown(main) instanceof CommunityFragment)) {
            if (main.findViewById(R.id.list_slidermenu) == null) SessionJobsTest.drawerItem(main, MainActivity.MESSAGES); // the Student drawer
            else ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 2, 2);
        }
        ListView list = (ListView) FeedJobsTest.shown(main).getView().findViewById(R.id.CommunityThreadsMessageListView);
        // More rows than asked for also satisfy the wait, so the count is a minimum.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    /** Taps a thread and returns its message list once it has the given rows. */
    static ListView open(MainActivity main, ListView threads, int position, int rows) {
        threads.performItemClick(null, position, position);
        ListView list = (ListView) FeedJobsTest.shown(main).getView().findViewById(R.id.MessagesList);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    /** The message texts of the chat, mine and theirs. */
    static List<String> texts(ListView messages) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            View row = FeedJobsTest.row(messages, i);
            // Each message row has two layouts; a visible write layout marks the user's own
            // message, and the text is read from the matching view.
            boolean mine = row.findViewById(R.id.message_list_write_LinearLayout).getVisibility() == View.VISIBLE;
            texts.add(FeedJobsTest.text(row, mine ? R.id.message_list_write_tvLastMessage : R.id.message_list_Reader_tvLastMessage));
        }
        return texts;
    }
}
