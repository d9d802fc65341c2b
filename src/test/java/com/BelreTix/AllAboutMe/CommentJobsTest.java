/*
 * Robolectric tests of the comment screen: posting to a discussion thread, birthday wishes and
 * their threads, refusing empty or late comments, who may end a discussion, and refreshing after
 * the screen is left. The comment helper taps a feed row's comment button, takes the intent the
 * app started and builds the CommentActivity itself, recording its controller in the static opened
 * list so the @After method can stop its polling. awaitThread reads the visible bubbles through
 * thread and idles until they equal the expected texts. Server comments live in the "comments"
 * store, keyed by notification id, e.g. "10" for the Science club discussion.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comment jobs from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    @Rule public TestRule server = TestServer.rule();
    static final List<ActivityController<CommentActivity>> opened = new ArrayList<>();

    /** Stops the comment screens so their 5 s polling timers end with the test. */
    @After
    public void stopCommentScreens() {
        // Pausing before stopping follows the activity lifecycle.
        for (ActivityController<CommentActivity> c : opened) c.pause().stop();
        opened.clear();
    }

    @Test
    public void commentOnADiscussionThread() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        ListView threads = CommunicationJobsTest.list(CommunicationJobsTest.open(main, "Discussion"));
        CommentActivity comments = comment(main, CommunicationJobsTest.row(threads, "Science club projects"));
        assertEquals("Discussion on Science club projects", LoginJobsTest.text(comments, R.id.titledesc));
        // The seeded thread holds these two comments, oldest first.
        awaitThread(comments, "Can we build a solar oven?", "Yes, we will test it on Friday.");

        // Drains services already started so the check at the end sees only the service the send
        // starts.
        while (shadowOf(comments).getNextStartedService() != null) { } // the shell's own services
        LoginJobsTest.type(comments, R.id.emojicon_edit_text, "Let's vote on Friday, 3 ideas!");
        comments.findViewById(R.id.button1).performClick();
        awaitThread(comments, "Can we build a solar oven?", "Yes, we will test it on Friday.", "Let's vote on Friday, 3 ideas!");
        // A successful send clears the input.
        assertEquals("", LoginJobsTest.text(comments, R.id.emojicon_edit_text));
        // Index 2 is the third comment, the one just sent after the two seeded.
        JSONObject posted = new JSONObject(TestServer.get("comments")).getJSONArray("10").getJSONObject(2);
        assertEquals("teacher1", posted.getString("Param1"));
        assertEquals("Meena Joshi", posted.getString("Person"));
        assertEquals(PendingTaskSynchronisation.class.getName(), shadowOf(comments).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sendABirthdayWish() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        CommentActivity wish = comment(main, CommunicationJobsTest.row(FeedJobsTest.feed(main, 10), "Birthday alert for colleagues bday!"));
        assertEquals("It's, Suresh Kulkarni birthday today.", LoginJobsTest.text(wish, R.id.titledesc));
        LoginJobsTest.type(wish, R.id.emojicon_edit_text, "Happy birthday, sir!");
        wish.findViewById(R.id.button1).performClick();
        // A wish closes its screen once it is sent, unlike a discussion comment.
        AppDriver.idleUntil(wish::isFinishing);

        JSONObject sent = newest();
        String id = sent.getString("id");
        assertEquals("BirthdayAlertComment", sent.getString("AlertModule_Type"));
        assertEquals("[\"teacher1\",\"admin1\"]", sent.getJSONArray("to").toString());
        // Param3 is stored encoded, so decodeEmoji turns it back into the typed text.
        assertEquals("Happy birthday, sir!", CommentActivity.decodeEmoji(new JSONObject(TestServer.get("comments")).getJSONArray(id).getJSONObject(0).getString("Param3")));
        // The birthday alert's flag now holds the wish notification's id.
        assertEquals(id, CommunicationJobsTest.notification(13).getJSONObject("flag").getString("Param2")); // the alert now links its wish
    }

    // ---- rules and error paths of comments ----

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        CommentActivity comments = comment(main, CommunicationJobsTest.row(FeedJobsTest.feed(main, 9), "Science club projects"));
        awaitThread(comments, "Can we build a solar oven?", "Yes, we will test it on Friday.");
        comments.findViewById(R.id.button1).performClick();
        AppDriver.settle();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        // The thread still holds only the two seeded comments.
        assertEquals(2, new JSONObject(TestServer.get("comments")).getJSONArray("10").length());
    }

    @Test
    public void endedDiscussionTakesNoComments() throws Exception {
        JSONObject n = CommunicationJobsTest.notification(10);
        // Param6 "True" marks the discussion ended.
        n.put("Param6", "True");
        CommunicationJobsTest.replace(n);
        MainActivity main = AppDriver.logIn("student1", "student@123");
        CommentActivity comments = comment(main, CommunicationJobsTest.row(FeedJobsTest.feed(main, 9), "Science club projects"));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.endedflag).getVisibility());
        // The input is disabled, yet the test still types and taps to show nothing reaches the
        // server.
        assertFalse(comments.findViewById(R.id.emojicon_edit_text).isEnabled());
        LoginJobsTest.type(comments, R.id.emojicon_edit_text, "Too late?");
        comments.findViewById(R.id.button1).performClick();
        AppDriver.settle();
        assertEquals(2, new JSONObject(TestServer.get("comments")).getJSONArray("10").length());
    }

    @Test
    public void onlyTheStarterMayEndADiscussion() throws Exception {
        MainActivity student = AppDriver.logIn("student1", "student@123");
        CommentActivity comments = comment(student, CommunicationJobsTest.row(FeedJobsTest.feed(student, 9), "Science club projects"));
        // The student did not start the discussion, so End discussion is hidden.
        assertFalse(menu(comments).findItem(R.id.enddiscussion).isVisible());
        ModuleJobsTest.logOut(student);

        MainActivity teacher = AppDriver.logIn("teacher1", "teacher@123");
        comments = comment(teacher, CommunicationJobsTest.row(CommunicationJobsTest.list(CommunicationJobsTest.open(teacher, "Discussion")), "Science club projects"));
        assertTrue(menu(comments).findItem(R.id.enddiscussion).isVisible());
        shadowOf(comments).clickMenuItem(R.id.enddiscussion);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure do you want end discussion.", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming ends the discussion and closes the screen.
        AppDriver.idleUntil(comments::isFinishing);
        assertEquals("True", CommunicationJobsTest.notification(10).getString("Param6"));
    }

    @Test
    public void aSecondWishJoinsTheFirstWishesThread() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        // The first wish creates the wish notification and thread.
        wish(main, "Happy birthday!");

        String id = newest().getString("id");
        int notifications = new JSONArray(TestServer.get("notifications")).length();
        CommentActivity again = comment(main, CommunicationJobsTest.row(FeedJobsTest.feed(main, 10), "Birthday alert for colleagues bday!"));
        awaitThread(again, "Happy birthday!"); // the wish the alert links to
        LoginJobsTest.type(again, R.id.emojicon_edit_text, "Have a great year");
        again.findViewById(R.id.button1).performClick();
        awaitThread(again, "Happy birthday!", "Have a great year");
        // The second wish joins the first wish's thread instead of starting another.
        assertEquals(2, new JSONObject(TestServer.get("comments")).getJSONArray(id).length());
        assertEquals(notifications, new JSONArray(TestServer.get("notifications")).length()); // no second wish notification
    }

    /** The notification the server stored last. */
    static JSONObject newest() throws Exception {
        JSONArray all = new JSONArray(TestServer.get("notifications"));
        // With an empty store this throws rather than returning null.
        return all.getJSONObject(all.length() - 1);
    }

    // ---- helpers ----

    /** Taps the row's Comment/Discuss/Wish button and returns the CommentActivity it starts, set up. */
    static CommentActivity comment(MainActivity main, View row) {
        row.findViewById(R.id.notificationcommButton1).performClick();
        // The app only starts the intent; Robolectric builds and sets up the activity from it.
        Intent intent = AppDriver.awaitStarted(main, CommentActivity.class);
        ActivityController<CommentActivity> c = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        // Registered so stopCommentScreens ends its timers.
        opened.add(c);
        return c.get();
    }

    /**
     * The screen's options menu as the window builds it (the activity's onCreateOptionsMenu, which does not call super,
     * so Robolectric keeps no copy of the window's menu).
     */
    static Menu menu(CommentActivity comments) {
        Menu menu = new RoboMenu(comments);
        comments.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Idles until the thread shows exactly these comments, oldest first. */
    static void awaitThread(CommentActivity comments, String... texts) {
        // Equality needs the same count and order, so an extra or missing comment keeps it
        // waiting.
        AppDriver.idleUntil(() -> thread(comments).equals(Arrays.asList(texts)));
    }

    /** Sends text as a wish on the colleague's birthday alert and waits for the screen to close. */
    static void wish(MainActivity main, String text) {
        CommentActivity wish = comment(main, CommunicationJobsTest.row(FeedJobsTest.feed(main, 10), "Birthday alert for colleagues bday!"));
        LoginJobsTest.type(wish, R.id.emojicon_edit_text, text);
        wish.findViewById(R.id.button1).performClick();
        AppDriver.idleUntil(wish::isFinishing);
    }

    /** The comment texts in the thread (each bubble's last text view), oldest first. */
    static List<String> thread(CommentActivity comments) {
        // Children that are not groups are skipped; each bubble's last child is taken to be its
        // text view.
        ViewGroup bubbles = comments.findViewById(R.id.layout1);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            if (bubbles.getChildAt(i) instanceof ViewGroup) {
                ViewGroup b = (ViewGroup) bubbles.getChildAt(i);
                texts.add(((TextView) b.getChildAt(b.getChildCount() - 1)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theWishesPushCarriesItsText() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        wish(main, "Happy birthday, sir!");
        // The push is sent by the sync, not by the wish itself.
        SendingJobsTest.sync();
        JSONArray pushes = new JSONArray(TestServer.get("pushes"));
        assertEquals("Happy birthday, sir!", pushes.getJSONObject(pushes.length() - 1).getString("text"));
    }

    @Test
    public void aThreadLeftAndReturnedToKeepsRefreshing() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        CommentActivity comments = comment(main, CommunicationJobsTest.row(FeedJobsTest.feed(main, 9), "Science club projects"));
        awaitThread(comments, "Can we build a solar oven?", "Yes, we will test it on Friday.");
        // The @After method cleared the list, so index 0 is this test's only screen.
        ActivityController<CommentActivity> screen = opened.get(0);
        screen.pause().stop(); // the user leaves the app for a moment
        JSONObject all = new JSONObject(TestServer.get("comments"));
        // Copies the second comment through toString so the stored one stays unchanged, then gives
        // the copy a new plus-encoded text.
        all.getJSONArray("10").put(new JSONObject(all.getJSONArray("10").getJSONObject(1).toString()).put("Param3", "Bring+a+shoebox."));
        TestServer.set("comments", all.toString());
        // Restarting the screen must resume polling; the wait below sees the new comment only if
        // it does.
        screen.restart().start().resume();
        awaitThread(comments, "Can we build a solar oven?", "Yes, we will test it on Friday.", "Bring a shoebox.");
    }
}
