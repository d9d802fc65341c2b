/*
 * Checks that feed rows open their attachments and links in the right place after a real login.
 * The rule resets the replacement server before each test and lets the test's background work
 * finish after it. Each test may add a notification, logs in through AppDriver, and finds feed
 * rows through FeedJobsTest. A click is checked through the intent it starts or the fragment it
 * shows; a download is checked by comparing the saved bytes with the server's file.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewer jobs reached from the home feed, from the start of the app, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ViewerJobsTest {
    /**
     * Resetting before each test keeps notifications added by one test out of another test's feed.
     */
    @Rule public TestRule server = TestServer.rule();

    /**
     * Base URL of the attachments of the "Annual sports day" row; no test adds that row, so it
     * comes from the seed state the rule restores.
     */
    static final String FILES = "https://www.feeportal.example/Uploads/Notification/1/";

    @Test
    public void openAnAttachment() throws Exception {
        // Param3 puts speech.mp4 under Notification/11, which is why the video's FullURL below is
        // not built from FILES.
        FeedJobsTest.addNotification(FeedJobsTest.json("{'to': ['student1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Circular',"
                + " 'DatePosted': '2024-06-09 09:00:00', 'PublisherNameNew': 'Suresh Kulkarni', 'Param3': 'Uploads/Notification/11#speech.mp4',"
                + " 'NotificationTextShortDesc': 'Sports day speech', 'NotificationTextLongDesc': 'The speech of the sports day.'}"));
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView feed = FeedJobsTest.feed(main, "student1");

        // The PDF opens in the app's own viewer with the URL as an extra; the viewer is then built
        // from that same intent to see what its WebView loads.
        attachment(FeedJobsTest.row(feed, "Annual sports day"), "notice.pdf").performClick();
        // getNextStartedActivity takes the intent off the list, so each click's intent must be
        // read before the next click.
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(PDFViewForAll.class.getName(), pdf.getComponent().getClassName());
        assertEquals(FILES + "notice.pdf", pdf.getStringExtra("URL"));
        PDFViewForAll viewer = AppDriver.open(PDFViewForAll.class, pdf);
        WebView web = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(FILES + "notice.pdf", shadowOf(web).getLastLoadedUrl());

        attachment(FeedJobsTest.row(feed, "Annual sports day"), "sports.png").performClick();
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertEquals("image/*", image.getType());
        assertEquals(FILES + "sports.png", image.getDataString());

        attachment(FeedJobsTest.row(feed, "Sports day speech"), "speech.mp4").performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VidePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("speech.mp4", video.getStringExtra("FileName"));
        assertEquals("https://www.feeportal.example/Uploads/Notification/11/speech.mp4", video.getStringExtra("FullURL"));
        // The player takes its title from the FileName extra.
        assertEquals("speech.mp4", AppDriver.open(VidePlayerActivity.class, video).getTitle().toString());
    }

    @Test
    public void openAnEmbeddedWebPage() throws Exception {
        // LinkUrlPostParameters holds comma-separated key=value pairs; the expected URL below
        // shows them reordered and joined with InstituteId, UserId, FromPage and strPageFrom.
        FeedJobsTest.addNotification(FeedJobsTest.json("{'to': ['student1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'Admission',"
                + " 'DatePosted': '2024-06-20 09:00:00', 'PublisherNameNew': 'Suresh Kulkarni', 'NotificationTextShortDesc': 'Admission step 2',"
                + " 'LinkUrlPostParameters': 'SelectedUserId=student1,LaunchAdmissionProcessId=4,AdmProcessId=2,RL=1,LoggedUserId=student1,"
                + "LoggedUserRole=Student,MetaNotificationId=12', 'NotificationTextLongDesc': 'Fill in the second step of the admission form.'}"));
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView feed = FeedJobsTest.feed(main, "student1");
        // Clicking the title area shows a fragment in MainActivity instead of starting an
        // activity.
        FeedJobsTest.row(feed, "Admission step 2").findViewById(R.id.notificationTitleLinearLayout).performClick();
        Fragment page = FeedJobsTest.shown(main);
        assertTrue(page instanceof AdmissionFromFragemnt);
        assertEquals("https://www.campus-app.example/Admi_Steps.aspx?InstituteId=11-MH-001-1&UserId=student1&SelectedUserId=student1"
                        + "&LoggedUserId=student1&AdmProcessId=2&LaunchAdmissionProcessId=4&FromPage=AllAtMe&RL=1&LoggedUserRole=Student"
                        + "&strPageFrom=AllAtMe&MetaNotificationId=12",
                shadowOf((WebView) page.getView()).getLastLoadedUrl());
    }

    @Test
    public void downloadAttachments() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        File storage = Environment.getExternalStorageDirectory();
        // the login stores the institute logo with the module's files
        File logo = new File(storage, "Verifer/Other/Photo/school.png");
        // The logo is written in the background, so this polls for up to about 15 s.
        AppDriver.idleUntil(logo::isFile);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/school.png")), Files.readAllBytes(logo.toPath()));

        ListView feed = FeedJobsTest.feed(main, "student1");
        // A long click asks before downloading, unlike the plain click, which opens the file.
        attachment(FeedJobsTest.row(feed, "Annual sports day"), "notice.pdf").performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to download file?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File pdf = new File(storage, "Verifer/Download/Documents/notice.pdf");
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/notice.pdf"));
        // Waiting for the full length, not just for the file to exist, keeps a partly written file
        // from failing the byte comparison.
        AppDriver.idleUntil(() -> pdf.length() == served.length);
        assertTrue(Arrays.equals(served, Files.readAllBytes(pdf.toPath())));
    }

    /** The attachment thumbnail of a feed row, found by its file name. */
    static View attachment(View row, String name) {
        // Thumbnails are tagged with their file name inside the row's preview container. A missing
        // one fails here with that name instead of a NullPointerException at the later click.
        View thumbnail = row.findViewById(R.id.Notification_Linear_Layout_Image_file_preview).findViewWithTag(name);
        if (thumbnail == null) throw new AssertionError("no attachment " + name);
        return thumbnail;
    }
}
