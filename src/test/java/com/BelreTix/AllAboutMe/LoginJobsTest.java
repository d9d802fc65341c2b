/*
 * Drives the login screen of the app under Robolectric against the server that TestServer's rule
 * provides, and checks what each login job leaves behind: the "UserDetails" preferences, the
 * activity started next, the dialog, toast or field error shown, and the records the server holds.
 * Each test builds its screen through AppDriver, fills views with type, taps them with
 * performClick, and idles the main looper until the work the tap started has shown its result. The
 * static helpers type, text, awaitDialog and assertDialog are package-visible, so the other job
 * tests reuse them on their own screens.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs on the login screen and the rules they rest on: wrong password, unknown user, empty fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * JUnit applies only public rule fields, so this must stay public; the tests read and change
     * the server's data by key through TestServer.get, set and reset.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void logInOpensMainWithSession() {
        // AppDriver.logIn returns the MainActivity that the login leads to, and the checks below
        // read what that login stored in the "UserDetails" preferences.
        MainActivity main = AppDriver.logIn("student1", "student@123");
        assertFalse(main.isFinishing());
        // The empty default makes a missing key fail the equality check with a readable message
        // instead of throwing.
        SharedPreferences session = main.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        assertEquals("student1", session.getString("USERID", ""));
        assertEquals("Student", session.getString("USERTYPE", ""));
        assertEquals("11-MH-001-1", session.getString("INSTITUTE", ""));
        // The tagged fragment being present shows that Main has already put its notification
        // screen in place by the time logIn returns.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("NotificationFragment"));
    }

    @Test
    public void registerNewUserWithCompulsoryPromoCode() {
        // The registration form sits inside the login screen's sliding drawer, which is opened
        // before its fields are used.
        LoginActivity login = AppDriver.start();
        ((SlidingDrawer) login.findViewById(R.id.slidingDrawer1)).open();
        type(login, R.id.RagisterNew_user_user_firstName, "Kiran");
        type(login, R.id.RagisterNew_user_user_lastName, "Desai");
        login.findViewById(R.id.RagisterNew_user_female).performClick();
        login.findViewById(R.id.RagisterNew_user_user_dob).performClick();
        // Tapping the date of birth field shows a DatePickerDialog, and getLatestDialog hands back
        // that dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from zero, so month 4 is May, which the field shows by its
        // three-letter name between day and year.
        picker.updateDate(2008, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's callback is posted to the main looper, so it has to run before the field
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("17-May-2008", text(login, R.id.RagisterNew_user_user_dob));
        type(login, R.id.RagisterNew_user_user_MobileNo, "9800000042");
        type(login, R.id.RagisterNew_user_user_Emailid, "kiran@mail.example");
        // "Next" checks the personal details first and only then reveals the password section,
        // which isShown confirms.
        login.findViewById(R.id.RagisterNew_user_nextToPassword).performClick();
        assertTrue(login.findViewById(R.id.RagisterNew_user_UserPasswordDetails).isShown());
        type(login, R.id.RagisterNew_user_user_Password, "kiran@123");
        type(login, R.id.RagisterNew_user_user_repassword, "kiran@123");

        // This first sign-up has no promo code, so the app refuses it with a dialog and sends
        // nothing; the server's users list must not hold the name yet.
        login.findViewById(R.id.RagisterNew_user_signUp).performClick();
        assertDialog("Promocode is Compelsury", "Please Enter Promocode");
        assertFalse(TestServer.get("users").contains("Kiran Desai"));

        // With a promo code the sign-up reaches the server; awaitStarted waits for the
        // MainActivity intent and idleUntil waits for the login screen to finish.
        type(login, R.id.RagisterNew_user_promocode, "ALLME10");
        login.findViewById(R.id.RagisterNew_user_signUp).performClick();
        Intent main = AppDriver.awaitStarted(login, MainActivity.class);
        AppDriver.idleUntil(login::isFinishing);
        // Nothing is queued after Main, so a sign-up starts exactly one screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Main receives a flag for a new user and the promo code as extras, and the INSTITUTE
        // preference afterwards holds the institute the server gave the new account.
        assertEquals("NewUser", main.getStringExtra("NewUser"));
        assertEquals("ALLME10", main.getStringExtra("NewUserPromocode"));
        assertTrue(TestServer.get("users").contains("\"name\":\"Kiran Desai\""));
        assertEquals("21-MH-0000-7", login.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString("INSTITUTE", ""));
    }

    @Test
    public void forgotPasswordSendsItToTheUser() {
        LoginActivity login = AppDriver.start();
        // The link queues an intent for ForgotUsernamePassword, and AppDriver.open builds that
        // activity from the queued intent.
        login.findViewById(R.id.ForgetPass_textview).performClick();
        ForgotUsernamePassword forgot = AppDriver.open(ForgotUsernamePassword.class,
                AppDriver.awaitStarted(login, ForgotUsernamePassword.class));
        type(forgot, R.id.forgot_DossierId, "parent1");
        forgot.findViewById(R.id.forgot_submit).performClick();
        // The screen finishes only after the server accepts the id, so the toast is read once it
        // has finished.
        AppDriver.idleUntil(forgot::isFinishing);
        assertEquals("Your password has been sent to your registered mobile number and email id.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first link carries an institute id and a promo code in its query, the second is read
     * from the institute's share data and has no promo code; each must land on AdmissionViewPager
     * listing its own institute's courses.
     */
    @Test
    public void tappedInviteLinksOpenTheAdmissionTheyName() throws Exception {
        // GetUrlForAndroid_V2's link with the process's promo code (sharing the admission sends it too)
        MainActivity main = AdmissionJobsTest.tap("https://www.feeportal.example/OnlineAdmission.aspx?EntityType=LaunchedAdmissionProcess"
                + "&EntityId=1201&Param1=11-MH-002-1&SC=RJCFYADM");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("AdmissionViewPager") instanceof AdmissionViewPager);
        assertEquals(Arrays.asList("F.Y. B.Com. / Seats :- 80", "F.Y. B.Sc. / Seats :- 60"), AdmissionJobsTest.courses(main));
        // The first link's session is ended before the second link is tapped.
        LeaveJobsTest.logOut(main);

        // GetShareDataForPromotion's admission portal link, without a promo code
        main = AdmissionJobsTest.tap(new JSONObject(TestServer.get("institutes")).getJSONObject("11-MH-001-1").getJSONObject("share").getString("AddmissionProcessUrl"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("AdmissionViewPager") instanceof AdmissionViewPager);
        assertEquals(Arrays.asList("Standard 11 Commerce / Seats :- 40", "Standard 11 Science / Seats :- 60"), AdmissionJobsTest.courses(main));
    }

    @Test
    public void oldVersionIsAskedToUpdate() {
        // A minimum version code of 99 on the server is above the version of the app under test,
        // so the login stops at the version dialog.
        TestServer.set("minVersionCode", "99");
        LoginActivity login = AppDriver.start();
        type(login, R.id.etUserId, "student1");
        type(login, R.id.etPassword, "student@123");
        // The footer view acts as the login button: it is tapped after the user id and password
        // are typed.
        login.findViewById(R.id.footer).performClick();
        AlertDialog dialog = awaitDialog("Version Problem", "Please Upgrade your Verifer App to version 99");
        // The positive button opens the app's store page with ACTION_VIEW; awaitStarted picks the
        // first started intent with that action.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = AppDriver.awaitStarted(login, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en", store.getDataString());
        // IsLoggedIn stays false, because the version check stopped the login before a session was
        // kept.
        assertFalse(login.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() {
        LoginActivity login = AppDriver.start();
        // Each pair is tried in turn, a known user with a wrong password and then an unknown user
        // with a valid password; both must end with the same error.
        for (String[] attempt : new String[][] {{"student1", "wrong"}, {"nobody", "student@123"}}) {
            type(login, R.id.etUserId, attempt[0]);
            type(login, R.id.etPassword, attempt[1]);
            TextView password = login.findViewById(R.id.etPassword);
            // The error is cleared before each try, so idleUntil waits for this attempt's error
            // and not the one left by the previous pass.
            password.setError(null);
            login.findViewById(R.id.footer).performClick();
            AppDriver.idleUntil(() -> password.getError() != null);
            assertEquals("Invalid UserId or Password", password.getError().toString());
            // A refused login also empties the user id field.
            assertEquals("", text(login, R.id.etUserId));
        }
        // Takes started intents off the queue one by one until it is empty, checking each against
        // MainActivity's name.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), String.valueOf(started.getComponent()));
        }
        assertFalse(login.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));

        login.findViewById(R.id.ForgetPass_textview).performClick();
        ForgotUsernamePassword forgot = AppDriver.open(ForgotUsernamePassword.class, shadowOf(login).getNextStartedActivity());
        type(forgot, R.id.forgot_DossierId, "nobody");
        forgot.findViewById(R.id.forgot_submit).performClick();
        // The unknown id is refused by the server asynchronously, so the test waits for a toast to
        // appear before reading it.
        AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid DossierId", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRejectedBeforeAnyCall() {
        LoginActivity login = AppDriver.start();
        login.findViewById(R.id.ForgetPass_textview).performClick();
        ForgotUsernamePassword forgot = AppDriver.open(ForgotUsernamePassword.class, shadowOf(login).getNextStartedActivity());
        // An empty DossierId is rejected on the screen with a field error; isFinishing staying
        // false shows that no request was made that could close it.
        forgot.findViewById(R.id.forgot_submit).performClick();
        assertEquals("Please Enter your DossierID.", ((TextView) forgot.findViewById(R.id.forgot_DossierId)).getError().toString());
        assertFalse(forgot.isFinishing());

        ((SlidingDrawer) login.findViewById(R.id.slidingDrawer1)).open();
        // "Next" with an empty first name shows a dialog, and the password section stays hidden.
        login.findViewById(R.id.RagisterNew_user_nextToPassword).performClick();
        assertDialog("Fill all fields", "Please Enter First Name");
        assertFalse(login.findViewById(R.id.RagisterNew_user_UserPasswordDetails).isShown());
    }

    /**
     * Sets the text directly instead of typing key by key; the id must name a TextView or one of
     * its subclasses such as EditText, or the cast throws.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the view's current text as a String; the same cast rule as type applies.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles until an alert (not a progress dialog) shows, then checks its title and message. */
    static AlertDialog awaitDialog(String title, String message) {
        // ProgressDialog extends AlertDialog, so without this check the wait would stop at the
        // app's busy dialog and check the wrong title and message.
        AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return assertDialog(title, message);
    }

    /**
     * Checks the latest alert without waiting, so it only suits dialogs a tap shows at once; with
     * no alert shown the isShowing call fails.
     */
    static AlertDialog assertDialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }
}
