package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.File;
import java.nio.file.Files;
import java.net.URL;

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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P2 sending jobs (D1-D7) from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SendingJobsTest {
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void d1_sendAnActivityNoteWithAPhotoToAClass() throws Exception {
        JSONObject institutes = new JSONObject(TestServer.get("institutes")); // the FAB follows the teacher's last class: make it a "Class" one
        institutes.getJSONObject("11-MH-001-1").getJSONObject("classes").getJSONObject("102").put("attendanceType", "Class");
        TestServer.set("institutes", institutes.toString());
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        View fab = main.findViewById(R.id.floatingMenu1);
        AppDriver.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        ListView classes = (ListView) FeedJobsTest.shown(main).getView().findViewById(R.id.ActivityClassNameListview);
        assertEquals("Class 5 A", classes.getAdapter().getItem(0));
        classes.performItemClick(null, 0, 0);
        Fragment compose = FeedJobsTest.shown(main);
        assertTrue(compose instanceof SendNotificationFragment);
        type(compose, "Fraction relay, round two", "Class 5 A played the relay again.");
        byte[] photo = takePhoto(main, compose.getView().findViewById(R.id.sendNotification_addPhotoImageView));
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("Your Activity has been noted, it will be uploaded shortly.", dialogMessage());
        sync();

        JSONObject posted = last("notifications");
        assertEquals("Fraction relay, round two", posted.getString("NotificationTextShortDesc"));
        assertEquals("[\"teacher1\",\"student1\",\"parent1\"]", posted.getJSONArray("to").toString()); // the class's student and parent
        String[] file = posted.getString("Param2").split("#"); // Uploads/Notification/<id>#<photo>
        assertArrayEquals(photo, get("https://www.feeportal.example/" + file[0] + "/" + file[1]));
        android.app.Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Activity Submitted", shadowOf(note).getContentTitle().toString());

        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 13, 13); // Logout
        MainActivity student = AppDriver.logIn("student1", "student@123");
        ListView feed = FeedJobsTest.feed(student, 1);
        AppDriver.idleUntil(() -> FeedJobsTest.titles(feed).contains("Fraction relay, round two"));
    }

    @Test
    public void d2_notifySelectedStaff() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        ListView staff = myStaff(main, 1);
        staffRow(staff, 0).findViewById(R.id.boxImageButton).performClick();
        tapMenu(main, R.id.Submit_attendance); // "Notify"
        Fragment compose = FeedJobsTest.shown(main);
        assertTrue(compose instanceof SendNotificationFragment);
        assertEquals("Notify To : Meena Joshi", FeedJobsTest.text(compose.getView(), R.id.sendNotification_SendingNotificationTO_Textview));
        type(compose, "Staff meeting moved", "The staff meeting moves to Thursday.");
        tapMenu(main, R.id.Submit_attendance);
        assertEquals("Your notification has been noted, it will be uploaded shortly.", dialogMessage());
        sync();
        JSONObject posted = last("notifications");
        assertEquals("Staff meeting moved", posted.getString("NotificationTextShortDesc"));
        assertEquals("[\"admin1\",\"teacher1\"]", posted.getJSONArray("to").toString());
    }

    @Test
    public void p1_seeMyReportees() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        ListView staff = myStaff(main, 1);
        assertEquals(1, staff.getAdapter().getCount());
        View row = staffRow(staff, 0);
        assertEquals("Kavita Deshmukh", FeedJobsTest.text(row, R.id.my_course_teacher_adapter_EmployeeDisplayName_textView));
        assertEquals("Lab Assistant", FeedJobsTest.text(row, R.id.my_course_authority_adapter_designation_textView));
        assertEquals("kavita@mail.example", FeedJobsTest.text(row, R.id.my_course_authority_adapter_Email_textView));
        row.findViewById(R.id.callbtn).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000005", call.getDataString());
    }

    // ---- helpers ----

    /** Taps the photo button, answers the camera intent as a camera app does (writes the picture to EXTRA_OUTPUT) and returns the picture. */
    static byte[] takePhoto(MainActivity main, View button) throws Exception {
        button.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // FileProvider root "Verifer" = <storage>/Verifer
        Files.write(new File(Environment.getExternalStorageDirectory(), target.getPath()).toPath(), jpeg.toByteArray());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppDriver.idleUntil(() -> true);
        return jpeg.toByteArray();
    }

    /** Downloads a file from the replacement server. */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Opens "My staff" from the module grid and returns its list once it has rows. Its tile (case 12) exists only in the
     * fixed grid the page shows when no modules are stored, but then the pager has no page at all (pages are counted
     * from the stored modules) and no module name maps to case 12: so the grid's own tile action is called, as that tile would.
     */
    static ListView myStaff(MainActivity main, int rows) {
        AllAboutInstituteMenu grid = ModuleJobsTest.modules(main);
        grid.load_newFragmennt(12, new SessionManagement(main).getUserDetails().get("USERTYPE"), new android.os.Bundle());
        Fragment shown = FeedJobsTest.shown(main);
        assertTrue(String.valueOf(shown), shown instanceof Authority_Fragment);
        ListView list = (ListView) shown.getView().findViewById(R.id.listViewforauthority);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    static View staffRow(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The last row of a list in the server state. */
    static JSONObject last(String key) throws Exception {
        JSONArray all = new JSONArray(TestServer.get(key));
        return all.getJSONObject(all.length() - 1);
    }

    static void type(Fragment compose, String title, String text) {
        ((TextView) compose.getView().findViewById(R.id.sendNotificationTitleEdittext)).setText(title);
        ((TextView) compose.getView().findViewById(R.id.knife)).setText(text);
    }

    /** Taps an item of the activity's options menu as a user does (its own listener first, then the screens'). */
    static void tapMenu(MainActivity main, int id) {
        AppDriver.idleUntil(() -> shadowOf(main).getOptionsMenu() != null && shadowOf(main).getOptionsMenu().findItem(id) != null);
        Menu menu = shadowOf(main).getOptionsMenu();
        menu.performIdentifierAction(id, 0);
        AppDriver.idleUntil(() -> true);
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage().toString() : String.valueOf(d);
    }

    /** Runs the started PendingTaskSynchronisation intents (the queue's jobs, one per intent) as the system would. */
    static void sync() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(PendingTaskSynchronisation.class.getName()))
                Robolectric.buildIntentService(PendingTaskSynchronisation.class, i).create().handleIntent();
        }
    }
}
