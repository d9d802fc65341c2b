/*
 * Runs profile, password, escort, suggestion and Verifer Web jobs end to end against the
 * TestServer data. Students reach screens through the NavigationView drawer
 * (SessionJobsTest.drawerItem); other roles use the list drawer or the module grid, so helpers
 * such as suggestions branch on whether nav_view exists. The password and profile-edit flows run
 * in one order: changePassword or the edit screen submits, otp pulls the five-digit code from the
 * SMS URL loaded in the screen's webView, and enterOtp types it and confirms the OTP dialog.
 * Assertions check both the screens and the server's JSON stores (users, profiles, suggestions,
 * webLogins).
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * Profile jobs from the start of the app, logged in through the login screen, against the replacement
 * server. The OTP of a profile edit or password change goes out through the outside SMS provider's URL in a hidden WebView (not reachable here): the
 * tests read the OTP from the message text of that URL, as the user reads it from the SMS, and type it in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void studentViewsProfileFromMyProfile() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.PROFILE);
        // mapValue is keyed by the field labels the Details tab shows, such as "Mobile No" and
        // "Birth Place".
        user_details details = details(profile(main));
        assertEquals("9800000001", details.mapValue.get("Mobile No"));
        assertEquals("asha@mail.example", details.mapValue.get("Email"));
        assertEquals("Pune", details.mapValue.get("Birth Place"));
        assertEquals("Asha Ravi Patil", details.UserName);
    }

    @Test
    public void teacherViewsProfileFromDrawerHeader() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        user_profile2 profile = teacherProfile(main);
        assertEquals(4, ((TabLayout) profile.findViewById(R.id.tabs)).getTabCount()); // Details, Qualification, Certificate, Health
        user_details details = details(profile);
        assertEquals("Teacher", details.mapValue.get("Designation"));
        assertEquals("B-12 Kothrud, Pune 411038", details.mapValue.get("Local Add"));
        assertEquals("Meena Anil Joshi", details.UserName);
    }

    @Test
    public void theProfileShowsThePhotoItsReplyNames() {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        File stored = new File(Environment.getExternalStorageDirectory(), "Verifer/Other/Photo/person.png"); // her photo, stored at login
        // The photo is written some time after login, so the test waits for the file before
        // opening the profile.
        AppDriver.idleUntil(stored::exists);
        user_profile2 profile = teacherProfile(main);
        details(profile);
        android.graphics.drawable.Drawable photo = ((android.widget.ImageView) profile.findViewById(R.id.UserImage)).getDrawable();
        // sameAs compares pixels, so this holds only if the ImageView shows the very photo decoded
        // from the stored file.
        assertTrue(((android.graphics.drawable.BitmapDrawable) photo).getBitmap().sameAs(android.graphics.BitmapFactory.decodeFile(stored.getPath())));
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.PROFILE);
        // changePassword returns once the submit has loaded the SMS URL into the screen's webView,
        // which is where otp() reads the code from.
        ChangePassword screen = changePassword(profile(main), "student@123", "asha#2026");
        enterOtp(otp(screen.webView.getUrl()), screen.commentbox1);
        DialogInterface done = LoginJobsTest.awaitDialog("Alert", "Password updated successfully.");
        ((android.app.AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog must start user_profile2 again and finish the change-password
        // screen.
        AppDriver.awaitStarted(screen, user_profile2.class);
        assertTrue(screen.isFinishing());

        ModuleJobsTest.logOut(main);
        // The old password is now refused on a fresh login screen, while the new one leaves
        // MainActivity running.
        assertRefused("student1", "student@123");
        assertFalse(AppDriver.logIn("student1", "asha#2026").isFinishing());
    }

    /** The password change's OTP and the gateway login go to the SMS provider over https, not in clear text. */
    @Test
    public void changePasswordSendsItsOtpOverHttps() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.PROFILE);
        ChangePassword screen = changePassword(profile(main), "student@123", "asha#2026");
        // Only the scheme and host prefix are checked, and the URL itself is the failure message.
        assertTrue(screen.webView.getUrl(), screen.webView.getUrl().startsWith("https://api.smscountry.com/"));
    }

    @Test
    public void editMobileEmailAndAddress() throws Exception {
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        user_profile2 profile = teacherProfile(main);
        details(profile);
        // menu() returns the intent the EditProfile item started, and AppDriver.open builds the
        // edit screen from it.
        UpdateUserProfile edit = AppDriver.open(UpdateUserProfile.class, menu(profile, R.id.EditProfile, UpdateUserProfile.class));
        // The form starts pre-filled from the server's record, which is read before the fields are
        // overwritten.
        assertEquals("9800000003", LoginJobsTest.text(edit, R.id.mobNoEditText));
        LoginJobsTest.type(edit, R.id.mobNoEditText, "9811111111");
        LoginJobsTest.type(edit, R.id.emailIdEditText, "meena.joshi@mail.example");
        LoginJobsTest.type(edit, R.id.localAddressEditText, "C-4 Aundh, Pune 411007");
        edit.findViewById(R.id.updateDetails).performClick();
        enterOtp(otp(edit.webView.getUrl()), edit.commentbox1);
        LoginJobsTest.awaitDialog("Alert", "Record Updated successfully.");
        // Mobile and email are checked in the users store, the local address in the profiles
        // store.
        JSONObject teacher = new JSONObject(TestServer.get("users")).getJSONObject("teacher1");
        assertEquals("9811111111", teacher.getString("mobile"));
        assertEquals("meena.joshi@mail.example", teacher.getString("email"));
        assertEquals("C-4 Aundh, Pune 411007", new JSONObject(TestServer.get("profiles")).getJSONObject("teacher1").getString("LocalAdd"));
    }

    @Test
    public void studentSeesEscorts() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.ESCORTS);
        android.view.View page = FeedJobsTest.shown(main).getView();
        TextView father = page.findViewById(R.id.fatherescorname), mother = page.findViewById(R.id.mothersescorname);
        // The escort names arrive after the page shows, so the check waits for the father's text
        // to be filled.
        AppDriver.idleUntil(() -> father.getText().length() > 0);
        // The father's name is read from the server's users store rather than written out.
        assertEquals(userName("parent1"), father.getText().toString());
        assertEquals("Sunita Patil", mother.getText().toString()); // no mother account: the profile's name
    }

    @Test
    public void studentSeesOwnSuggestionsFilteredByType() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // suggestions() waits for exactly two rows in the list.
        SuggessionFragment page = suggestions(main, 2);
        page.typeoffSuggestion.setSelection(2); // Grievance
        // After the type filter changes, the list shrinks to the one matching row.
        AppDriver.idleUntil(() -> page.listViewOfSuggestionList.getCount() == 1);
        assertEquals("The drinking water tap near Class 5 A leaks.", page.myArrayMap.get(0).get("Suggestion"));
    }

    @Test
    public void studentMakesASuggestion() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SuggessionFragment page = suggestions(main, 2);
        page.typeoffSuggestion.setSelection(1);
        // An always-true condition serves as a single idle pass, so the filter selection has taken
        // effect before the add button is tapped.
        AppDriver.idleUntil(() -> true);
        page.btnAddSuggessstion.performClick();
        ((android.widget.Spinner) page.dialog1.findViewById(R.id.spinnerforSuggestion)).setSelection(1);
        ((TextView) page.dialog1.findViewById(R.id.txtsuggesstion)).setText("A reading corner in the library, please.");
        page.dialog1.findViewById(R.id.btnsubmit1).performClick();
        // The toast comes first, then the list refresh, so the two waits run in that order.
        AppDriver.idleUntil(() -> "Suggestion Add successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        AppDriver.idleUntil(() -> page.listViewOfSuggestionList.getCount() == 2); // the Suggestions filter: the old one and the new one
        // The store is checked as raw text, so this needs these keys to appear adjacent and in
        // this order.
        assertTrue(TestServer.get("suggestions").contains("\"by\":\"student1\",\"SuggestionType\":\"Suggestions\",\"Suggestion\":\"A reading corner"));
    }

    @Test
    public void aRecordingClosedWithoutSavingStillOpens() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SuggessionFragment page = suggestions(main, 2);
        page.typeoffSuggestion.setSelection(1);
        AppDriver.idleUntil(() -> true);
        page.btnAddSuggessstion.performClick();
        page.dialog1.findViewById(R.id.voicerecorderbtn).performClick();
        Dialog recorder = ShadowDialog.getLatestDialog();
        android.view.View record = recorder.findViewById(R.id.Assingment_play_stop_record);
        record.performClick(); // Record
        // The second tap on the same button stops the recording.
        record.performClick(); // Stop: its preview row shows
        recorder.findViewById(R.id.btncancel).performClick(); // closed, not saved
        // The first child of feedbacklinearlayout is the recording's preview row, and its second
        // child is the view that opens the file.
        ViewGroup row = (ViewGroup) ((ViewGroup) page.dialog1.findViewById(R.id.feedbacklinearlayout)).getChildAt(0);
        row.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The recording is still opened as an .amr file through an ACTION_VIEW intent, even though
        // the recorder dialog was cancelled.
        assertTrue(String.valueOf(opened.getData()), opened.getData().getPath().endsWith(".amr"));
    }

    @Test
    public void adminRespondsVisibleToAll() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Suggestion");
        // The admin sees all three suggestions in the store.
        SuggessionFragment page = shownSuggestions(main, 3);
        int row = -1;
        // The loop keeps the last row whose SuggestionId is "3"; the index stays -1 if none
        // matches.
        for (int i = 0; i < page.myArrayMap.size(); i++) if ("3".equals(page.myArrayMap.get(i).get("SuggestionId"))) row = i;
        // The row view is built from the adapter, so its edit icon carries the listener the
        // adapter binds for that row.
        android.view.View view = page.listViewOfSuggestionList.getAdapter().getView(row, null, page.listViewOfSuggestionList);
        view.findViewById(R.id.editicon).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.responseedittext)).setText("The bus will wait till 7:40.");
        ((android.widget.RadioGroup) prompt.findViewById(R.id.radiogroup)).getChildAt(0).performClick(); // Yes
        prompt.findViewById(R.id.responsesubitbtn).performClick();
        AppDriver.idleUntil(() -> "Response given successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The third suggestion in the server's store holds the response and the visibility the
        // admin just set.
        JSONObject third = new org.json.JSONArray(TestServer.get("suggestions")).getJSONObject(2);
        assertEquals("The bus will wait till 7:40.", third.getString("Response"));
        assertEquals("Yes", third.getString("VisibalToAll"));
        // The parent's list has two rows after relogin, and one of them carries the admin's
        // response.
        SuggessionFragment parents = suggestions(relogin(main, "parent1", "parent@123"), 2); // their own, now answered, and one visible to all
        assertTrue(String.valueOf(parents.myArrayMap), parents.myArrayMap.stream().anyMatch(m -> "The bus will wait till 7:40.".equals(m.get("Response"))));
    }

    @Test
    public void veriferWebQrLoginNeedsPaidAccess() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, 9);
        // The unpaid student gets the subscription prompt; its negative button leaves the scanner
        // open.
        LoginJobsTest.awaitDialog("Subscription!", main.getString(R.string.SubscriptionMsg)).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        scan((QRCodeScannerFragment) FeedJobsTest.shown(main), "VWEB-LOGIN-4821"); // the scanner stays usable, the server refuses
        LoginJobsTest.awaitDialog("Re-scan QR code", "Please Re-scan your QR code.");
        // The refused scan leaves the first web login without a loggedIn mark.
        assertFalse(new org.json.JSONArray(TestServer.get("webLogins")).getJSONObject(0).has("loggedIn"));

        ModuleJobsTest.logOut(main);
        TestServer.markPaid("student1", "11-MH-001-1");
        main = AppDriver.logIn("student1", "student@123");
        // The latest alert dialog is remembered so an identity check can prove no new prompt
        // appeared.
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        SessionJobsTest.drawerItem(main, 9);
        QRCodeScannerFragment scanner = (QRCodeScannerFragment) FeedJobsTest.shown(main);
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == before); // no subscription prompt
        scan(scanner, "VWEB-LOGIN-1177"); // expired
        LoginJobsTest.awaitDialog("Re-scan QR code", "Please Re-scan your QR code.");
        // The same code refused while unpaid now succeeds after the student was marked paid.
        scan(scanner, "VWEB-LOGIN-4821");
        LoginJobsTest.awaitDialog("Success..", "You login successfully.");
        // The first web-login record now names the student and the institute.
        JSONObject web = new org.json.JSONArray(TestServer.get("webLogins")).getJSONObject(0);
        assertEquals("student1", web.getString("user"));
        assertEquals("11-MH-001-1", web.getString("institute"));
    }

    /** Verifer Web for staff (the Verifer login chosen) and for a parent, from the list drawer's Verifer Web row. */
    @Test
    public void staffAndParentsReachVeriferWebFromTheirDrawer() throws Exception {
        TestServer.markPaid("teacher1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        SessionJobsTest.listRow(main, "Verifer Web");
        // The Login Options dialog is found by title only, and its "Verifer" button picks the
        // Verifer login.
        LeaveJobsTest.button(LeaveJobsTest.awaitDialog("Login Options", null).getWindow().getDecorView(), "Verifer").performClick();
        scan((QRCodeScannerFragment) FeedJobsTest.shown(main), "VWEB-LOGIN-4821");
        LoginJobsTest.awaitDialog("Success..", "You login successfully.");
        JSONObject web = new org.json.JSONArray(TestServer.get("webLogins")).getJSONObject(0);
        // Joining user and verifer flag lets one assertion check both fields.
        assertEquals("teacher1 true", web.getString("user") + " " + web.getBoolean("verifer"));

        SessionJobsTest.listRow(main, "Logout");
        main = AppDriver.logIn("parent1", "parent@123"); // unpaid: Subscribe Now asks for the child's details, not for a payment
        SessionJobsTest.listRow(main, "Verifer Web");
        LoginJobsTest.awaitDialog("Subscription!", main.getString(R.string.SubscriptionMsg)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        // Every intent started during the prompt is drained, and none may target the payment-info
        // screen.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started), String.valueOf(started.getComponent()).contains("SubscriptionPaymetInfo"));
        }
    }

    // ---- rules and error paths ----

    @Test
    public void wrongOldPasswordOrOtpChangesNothing() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.PROFILE);
        ChangePassword screen = changePassword(profile(main), "not-my-password", "asha#2026");
        String otp = otp(screen.webView.getUrl());
        // An OTP is chosen that is sure to differ from the real one: "22222" when the real code is
        // "11111", otherwise "11111".
        enterOtp(otp.equals("11111") ? "22222" : "11111", screen.commentbox1);
        LoginJobsTest.awaitDialog("Alert", "OTP doesn't match. Please try again.");
        screen.findViewById(R.id.ChangePassword).performClick(); // the same OTP stays valid for its 5 minutes
        enterOtp(otp, screen.commentbox1);
        // The old password is checked only after a matching OTP, which is why its message comes
        // second.
        LoginJobsTest.awaitDialog("Alert", "Old password does not match.");
        // Neither failure may change the stored password.
        assertEquals("student@123", new JSONObject(TestServer.get("users")).getJSONObject("student1").getString("password"));
    }

    @Test
    public void mismatchedOrMissingPasswordsSendNoOtp() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.PROFILE);
        // Two fresh values fill the new field with "a" and the re-entry field with "b", so they
        // mismatch.
        ChangePassword screen = changePassword(profile(main), "student@123", "a", "b");
        LoginJobsTest.awaitDialog("Alert", "Password not matched. ");
        LoginJobsTest.type(screen, R.id.Old_PasswordEditText, "");
        screen.findViewById(R.id.ChangePassword).performClick();
        LoginJobsTest.awaitDialog("Alert", "Please fill all the details. ");
        // A null webView means no SMS URL was loaded, so no OTP went out.
        assertEquals(null, screen.webView);
    }

    @Test
    public void sessionServerDidNotIssueCannotChangePassword() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.PROFILE);
        ChangePassword screen = changePassword(profile(main), "student@123", "asha#2026");
        // Resetting the server after the OTP went out means the session the app holds is not one
        // the server issued.
        TestServer.reset();
        enterOtp(otp(screen.webView.getUrl()), screen.commentbox1);
        LoginJobsTest.awaitDialog("Alert", "Something went wrong Password not updated.");
        assertEquals("student@123", new JSONObject(TestServer.get("users")).getJSONObject("student1").getString("password"));
    }

    @Test
    public void aPhotoTakenWhileTheProfileIsRecreatedIsUploaded() throws Exception {
        // A registered camera lets the profile's camera option start a capture.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 0, 0);
        org.robolectric.android.controller.ActivityController<user_profile2> screen =
                org.robolectric.Robolectric.buildActivity(user_profile2.class, AppDriver.awaitStarted(main, user_profile2.class)).setup();
        details(screen.get());
        screen.get().findViewById(R.id.UserImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_camera).performClick();
        // EXTRA_OUTPUT is the Uri where the camera app is expected to write the photo.
        Uri target = shadowOf(screen.get()).getNextStartedActivityForResult().intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // No camera app runs here, so a real 40x30 PNG is written to that path under external
        // storage.
        try (java.io.OutputStream photo = Files.newOutputStream(new File(Environment.getExternalStorageDirectory(), target.getPath()).toPath())) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 90, photo);
        }
        screen.recreate(); // the system recreates the screen while the camera app is open
        // The result reaches the recreated instance with an empty intent, so the upload works only
        // if that instance can still locate the photo.
        screen.get().onActivityResult(1, Activity.RESULT_OK, new Intent());
        LoginJobsTest.awaitDialog("Alert", "Profile picture updated successfully.");
        String uploaded = new JSONObject(TestServer.get("users")).getJSONObject("teacher1").getString("photo");
        // The stored name must match ~/image/<folder>/teacher1_<digits>.png.
        assertTrue(uploaded, uploaded.matches("~/image/.+/teacher1_\\d+\\.png"));
    }

    @Test
    public void aStudentProfileWithoutABirthDateAsksForOneOnUpdate() throws Exception {
        JSONObject profiles = new JSONObject(TestServer.get("profiles"));
        profiles.getJSONObject("student1").put("BirthDates", ""); // not recorded
        TestServer.set("profiles", profiles.toString());
        // A teacher logs in, since the student profile is edited from the teacher's timetable.
        MainActivity main = AppDriver.logIn("teacher1", "teacher@123");
        TimetableFragment tt = TimetableJobsTest.timetable(main);
        // From the first slot, the loop below steps forward to the first slot whose entry mentions
        // Class 5 A.
        int slot = TimetableJobsTest.firstSlot(tt);
        while (!String.valueOf(TimetableJobsTest.slotsOf(tt).get(slot)).contains("Class 5 A")) slot++;
        shadowOf(TimetableJobsTest.menu(tt, slot)).clickOnItem(5); // "My Student"
        android.support.v7.widget.RecyclerView list = FeedJobsTest.shown(main).getView().findViewById(R.id.Studentlist);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TimetableJobsTest.row(list, 0).findViewById(R.id.StudentDetailsLinearLayout1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // Edit Student Profile
        EditStudentProfileActivity student = AppDriver.open(EditStudentProfileActivity.class, AppDriver.awaitStarted(main, EditStudentProfileActivity.class));
        student.findViewById(R.id.EditProfile).performClick();
        UpdateStudentProfileActivity edit = AppDriver.open(UpdateStudentProfileActivity.class, AppDriver.awaitStarted(student, UpdateStudentProfileActivity.class));
        // With no birth date on record, the date field shows its "Select Date" placeholder.
        assertEquals("Select Date", LoginJobsTest.text(edit, R.id.DateofBieth));
        edit.findViewById(R.id.Update).performClick();
        // Update is refused with a toast instead of a request.
        assertEquals("Select BirthDate", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    static String userName(String user) {
        // JSON errors are rethrown as AssertionError so callers need no checked exception.
        try {
            JSONObject p = new JSONObject(TestServer.get("users")).getJSONObject(user);
            return p.getString("name");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs out (list drawer) and in as another user. */
    static MainActivity relogin(MainActivity main, String user, String password) {
        SessionJobsTest.listRow(main, "Logout");
        // Waiting for LoginActivity makes sure the logout has finished before the next login
        // starts.
        AppDriver.awaitStarted(main, LoginActivity.class);
        return AppDriver.logIn(user, password);
    }

    /** Opens Suggestion (Student drawer id 8; others the module tile) and waits for the rows. */
    static SuggessionFragment suggestions(MainActivity main, int rows) {
        // nav_view exists in the Student layout, whose drawer id 8 opens Suggestion.
        if (main.findViewById(R.id.nav_view) != null) SessionJobsTest.drawerItem(main, 8);
        else ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Suggestion");
        return shownSuggestions(main, rows);
    }

    static SuggessionFragment shownSuggestions(MainActivity main, int rows) {
        SuggessionFragment page = (SuggessionFragment) FeedJobsTest.shown(main);
        // The wait needs both an adapter and exactly the given row count; any other count keeps it
        // polling.
        AppDriver.idleUntil(() -> page.listViewOfSuggestionList.getAdapter() != null && page.listViewOfSuggestionList.getCount() == rows);
        return page;
    }

    /** Hands the scanner a decoded QR code, as its camera does. */
    static void scan(QRCodeScannerFragment scanner, String code) {
        // The Result carries only the text and format, with no raw bytes or result points.
        scanner.handleResult(new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
    }

    /** The profile screen MainActivity started. */
    static user_profile2 profile(MainActivity main) {
        return AppDriver.open(user_profile2.class, AppDriver.awaitStarted(main, user_profile2.class));
    }

    /** Opens the profile from the list drawer's header row (row 0). */
    static user_profile2 teacherProfile(MainActivity main) {
        ListView rows = main.findViewById(R.id.list_slidermenu);
        rows.performItemClick(null, 0, 0);
        return profile(main);
    }

    /** The Details tab once its GetProfileDetails reply is shown. */
    static user_details details(user_profile2 profile) {
        user_details[] tab = new user_details[1];
        AppDriver.idleUntil(() -> {
            for (android.support.v4.app.Fragment f : profile.getSupportFragmentManager().getFragments())
                if (f instanceof user_details && ((user_details) f).recyclerView.getAdapter() != null) tab[0] = (user_details) f;
            return tab[0] != null;
        });
        // An adapter with no items would mean the reply was empty, so that fails here.
        assertTrue(tab[0].recyclerView.getAdapter().getItemCount() > 0);
        return tab[0];
    }

    /** Taps the profile toolbar's menu item and returns the intent of the screen it starts. */
    static Intent menu(user_profile2 profile, int id, Class<?> screen) {
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return AppDriver.awaitStarted(profile, screen);
    }

    static ChangePassword changePassword(user_profile2 profile, String old, String... fresh) {
        // The Details tab must load before the toolbar menu is used.
        details(profile);
        ChangePassword screen = AppDriver.open(ChangePassword.class, menu(profile, R.id.chenge_password, ChangePassword.class));
        LoginJobsTest.type(screen, R.id.Old_PasswordEditText, old);
        LoginJobsTest.type(screen, R.id.New_PasswordEditText, fresh[0]);
        // The last fresh value goes into the re-entry field, so one value fills both fields and
        // two make a mismatch.
        LoginJobsTest.type(screen, R.id.Re_enter_PasswordEditText, fresh[fresh.length - 1]);
        screen.findViewById(R.id.ChangePassword).performClick();
        // An always-true wait is one idle pass, so the submit's work, such as loading the SMS URL,
        // has run.
        AppDriver.idleUntil(() -> true);
        return screen;
    }

    /** The OTP in the SMS text the app hands to the SMS provider's URL. */
    static String otp(String smsUrl) {
        // The code is five digits right after a ^ and before " is One Time Password"; for example,
        // ...^48213 is One Time Password... yields 48213.
        Matcher m = Pattern.compile("\\^(\\d{5}) is One Time Password").matcher(smsUrl);
        // A URL without the message fails with the URL itself as the message.
        assertTrue(smsUrl, m.find());
        return m.group(1);
    }

    /** Types the OTP in the "OTP Verification" dialog and taps Ok. */
    static void enterOtp(String otp, TextView box) {
        // The code goes into the box before Ok is tapped, since Ok reads the box.
        box.setText(otp);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The OTP dialog is picked from all shown dialogs by its support AlertDialog type, its
            // showing state and its exact message.
            if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()
                    && "Please enter the 5 digit OTP sent on your registered mobile number.".equals(
                    ((TextView) d.findViewById(android.R.id.message)).getText().toString())) {
                ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Tapping Ok sends the check; the idle pass lets the reply's dialog appear before
                // the caller waits for it.
                AppDriver.idleUntil(() -> true);
                return;
            }
        }
        // No matching dialog fails the test.
        throw new AssertionError("no OTP dialog");
    }

    /** A login with the credentials leaves the login screen with "Invalid UserId or Password". */
    static void assertRefused(String user, String password) {
        // A new login screen is started rather than reusing one.
        LoginActivity login = AppDriver.start();
        LoginJobsTest.type(login, R.id.etUserId, user);
        LoginJobsTest.type(login, R.id.etPassword, password);
        TextView field = login.findViewById(R.id.etPassword);
        // Tapping the footer view submits the login form.
        login.findViewById(R.id.footer).performClick();
        // The refusal appears as an error on the password field, which is polled until set.
        AppDriver.idleUntil(() -> field.getError() != null);
        assertEquals("Invalid UserId or Password", field.getError().toString());
    }

    /** The visibility picked in one suggestion's response prompt is not sent with the response to another. */
    @Test
    public void visibilityPickedForOneSuggestionIsNotSentForTheNext() throws Exception {
        MainActivity main = AppDriver.logIn("admin1", "admin@123");
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Suggestion");
        ListView rows = shownSuggestions(main, 3).listViewOfSuggestionList;
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.editicon).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) first.findViewById(R.id.radiogroup)).getChildAt(0).performClick(); // Yes, with no response yet
        first.findViewById(R.id.responsesubitbtn).performClick();
        // Both the alert and the first prompt are dismissed before the second row's prompt opens.
        LoginJobsTest.awaitDialog("Alert", "Please give respone").dismiss();
        first.dismiss();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.editicon).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((TextView) second.findViewById(R.id.responseedittext)).setText("The plumber comes on Monday.");
        second.findViewById(R.id.responsesubitbtn).performClick();
        // The second prompt asks for a visibility again, so nothing from the first was kept.
        LoginJobsTest.awaitDialog("Alert", "Please  select visibility option");
        // No request with the second response reached the server.
        assertFalse(TestServer.get("suggestions").contains("The plumber comes on Monday."));
    }

    /** A .jpeg picked from storage is attached; removing it again leaves the user's file in place and sends no attachment. */
    @Test
    public void aPickedJpegIsAttachedAndCanBeRemovedAgain() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        suggestions(main, 2).btnAddSuggessstion.performClick(); // "All" is selected: the full suggestion screen
        AddsuggestionActivity add = AppDriver.open(AddsuggestionActivity.class, AppDriver.awaitStarted(main, AddsuggestionActivity.class));
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/trip.jpeg");
        photo.getParentFile().mkdirs();
        // Three bytes are enough; only the .jpeg name and the file's presence matter here.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        add.findViewById(R.id.addattachment).performClick();
        // The file's Uri is delivered as the result of the picker intent the add-attachment tap
        // started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ViewGroup previews = add.findViewById(R.id.AttendanceLinear_Layout_Image_file_preview_linear_layout);
        assertEquals(1, previews.getChildCount());
        // A long click on the preview asks to remove it, and the positive button confirms.
        previews.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> true); // a dialog button's listener runs from the looper
        assertEquals(0, previews.getChildCount());
        // Removing the attachment drops only the preview, not the user's file.
        assertTrue(photo.exists());

        ((TextView) add.findViewById(R.id.txtsuggesstion)).setText("More benches in the playground, please.");
        ((Spinner) add.findViewById(R.id.spinnerforSuggestion)).setSelection(1);
        add.findViewById(R.id.btnsubmit1).performClick();
        AppDriver.idleUntil(add::isFinishing);
        JSONArray all = new JSONArray(TestServer.get("suggestions"));
        // The newest suggestion in the store has an empty Attachments field.
        assertEquals("", all.getJSONObject(all.length() - 1).getString("Attachments"));
    }
}
