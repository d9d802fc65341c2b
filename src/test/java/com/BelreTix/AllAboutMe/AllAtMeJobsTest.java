/*
 * Robolectric tests drive the All@Me screens as a logged-in student and check what the screens
 * show and what the test server stored for interests, wishes, coupons and admissions. Each test
 * logs in through AppDriver, opens a tile or drawer item, and then polls with AppDriver.idleUntil,
 * because the screens load their data in the background. Server data is read back as JSON text
 * through TestServer.get, and one test replaces it with TestServer.set to force a bad reply.
 * Static helpers find lists and cards in whichever fragment is shown.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student's jobs in the All@Me menu, opened from the Student drawer, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AllAtMeJobsTest {
    /**
     * JUnit requires a rule field to be public; it wraps each test so that TestServer.get and set
     * work on that test's stored data.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void browseServiceProvidersByCategoryAndMarkAFavourite() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        tile(main, 2); // Service Provider
        ActionBar bar = main.getSupportActionBar();
        // The tabs are added asynchronously, so reading them before both exist would fail on
        // getTabAt(1).
        AppDriver.idleUntil(() -> bar.getTabCount() == 2);
        assertEquals("Tuition Sports", bar.getTabAt(0).getText() + " " + bar.getTabAt(1).getText());
        // The wait lasts until some provider list contains Languages, so this returns the tuition
        // list rather than the sports one.
        ListView tuition = services(main, "Languages");
        assertEquals(Arrays.asList("Mathematics", "Languages"), LeaveJobsTest.texts(tuition));
        // Position 1 is Languages in the list checked above; the row comes from the adapter rather
        // than from the screen, and its star listener still fires.
        tuition.getAdapter().getView(1, null, tuition).findViewById(R.id.FavouriteStar).performClick();
        AlertDialog level = LeaveJobsTest.awaitDialog("Select your level", null);
        // The assertion below expects Level 2 for this position 1, so the stored level is one
        // above the picked position.
        level.getListView().performItemClick(null, 1, 1); // Intermediate
        // The raw stored text is searched for the course id before it is parsed, which only proves
        // the entry has arrived.
        AppDriver.idleUntil(() -> TestServer.get("interests").contains("902"));
        // Index 0 relies on this being the only stored interest.
        JSONObject interest = new JSONArray(TestServer.get("interests")).getJSONObject(0);
        assertEquals("student1 902 2", interest.getString("user") + " " + interest.getString("CourseId") + " " + interest.getString("Level"));
    }

    @Test
    public void seeAProvidersOfferingsAndWishForOne() throws Exception {
        ListView offerings = swimmingOfferings();
        View swimming = offerings.getAdapter().getView(0, null, offerings);
        assertEquals("Aqua Sports Club", FeedJobsTest.text(swimming, R.id.serviceprovidername));
        assertEquals("2500/-", FeedJobsTest.text(swimming, R.id.offeringprice));
        swimming.findViewById(R.id.addtowishlist).performClick();
        AppDriver.idleUntil(() -> TestServer.get("wishes").contains("803"));
        assertEquals("student1", new JSONArray(TestServer.get("wishes")).getJSONObject(0).getString("user"));
    }

    @Test
    public void aProvidersOfferingsOpenedForTheFirstTimeAskNothingWhileTheyLoad() throws Exception {
        swimmingOfferings();
        // ProgressDialog extends AlertDialog, so it is excluded here; only a plain message dialog
        // with that text would fail the test.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)
                && "No record found.".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
    }

    @Test
    public void aProvidersOfferingsClosedWhileTheyLoadLeaveNoLoadingDialogBehind() throws Exception {
        Intent providers = swimmingProviders();
        CountDownLatch slow = new CountDownLatch(1);
        // The latch caps the blocking task at ten seconds, so a failed test cannot hold the queue
        // forever, and an interruption just ends the wait.
        AsyncTask.execute(() -> { try { slow.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { } }); // a slow network: the offerings' request queues behind this
        ActivityController<ServiceProviderDetailsActivity> details = Robolectric.buildActivity(ServiceProviderDetailsActivity.class, providers).setup();
        // Right after setup the latest dialog is taken to be the loading dialog, which is already
        // showing before the blocked request can run.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        details.pause().stop().destroy(); // the screen is closed before the offerings arrive
        // Releasing the latch lets the queued offerings request go on after the screen has been
        // destroyed.
        slow.countDown();
        assertFalse(loading.isShowing());
    }

    /** A student opens the Swimming providers' offerings, as the Sports tile lists them, and waits for the one offering. */
    static ListView swimmingOfferings() {
        ServiceProviderDetailsActivity details = AppDriver.open(ServiceProviderDetailsActivity.class, swimmingProviders());
        ListView offerings = details.findViewById(R.id.listforservicedetail);
        // Both checks are needed: the adapter is null until the reply arrives, and the test
        // expects exactly one Swimming offering.
        AppDriver.idleUntil(() -> offerings.getAdapter() != null && offerings.getAdapter().getCount() == 1);
        return offerings;
    }

    /** A student taps the Swimming providers, as the Sports tile lists them; returns the intent of the offerings screen. */
    static Intent swimmingProviders() {
        // the offerings start the Facebook SDK, which waits for the Google advertising-id service that this device does not have
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // Position 2 is the Service Provider tile, as in the first test.
        tile(main, 2);
        ListView sports = services(main, "Swimming");
        // Tapping the category layout of the first Swimming row is what starts the offerings
        // screen.
        sports.getAdapter().getView(0, null, sports).findViewById(R.id.layoutforservicecategory).performClick();
        // The intent is returned rather than the activity, so callers can build the screen
        // themselves, with setup or with AppDriver.open.
        return AppDriver.awaitStarted(main, ServiceProviderDetailsActivity.class);
    }

    @Test
    public void redeemMyCouponAndGenerateOneFromADeal() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        tile(main, 5); // Coupons
        Fragment coupons = FeedJobsTest.shown(main);
        // The wait is for the coupon list to get a row; the next line then checks that there is
        // exactly one.
        ListView mine = LeaveJobsTest.awaitRows(coupons, R.id.list_itemsforCoupns, 1);
        assertEquals(1, mine.getAdapter().getCount()); // the expired pass is not offered
        assertTrue(LeaveJobsTest.texts(mine.getAdapter().getView(0, null, mine)).contains("Pool week pass"));
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.mainLayoutforCoupns).performClick();
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) instanceof TabsForCouponDeatilsFragment);
        FeedJobsTest.shown(main).getView().findViewById(R.id.redeem).performClick();
        // The polling calls redeemed, which returns false until the server marks AQS-0003 and
        // throws if no such coupon exists.
        AppDriver.idleUntil(() -> redeemed("AQS-0003"));

        // Back is expected to return to the coupon tabs, where the more-coupons button lives.
        main.onBackPressed();
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) instanceof TabForCoupnsFragment);
        View more = FeedJobsTest.shown(main).getView();
        more.findViewById(R.id.morecopon).performClick();
        ListView deals = more.findViewById(R.id.list_itemsforCoupns);
        AppDriver.idleUntil(() -> LeaveJobsTest.texts(deals).contains("New student discount"));
        // The count is taken before generating, so the new coupon shows up as length plus one and
        // as the last entry.
        int before = new JSONArray(TestServer.get("coupons")).length();
        // Rows are matched by text, since the position of the deal in the list is not fixed.
        for (int i = 0; i < deals.getAdapter().getCount(); i++) {
            View deal = deals.getAdapter().getView(i, null, deals);
            if (LeaveJobsTest.texts(deal).contains("New student discount")) deal.findViewById(R.id.mainLayoutforCoupns).performClick();
        }
        // The same latest dialog is checked three ways so that the loading ProgressDialog is
        // skipped and only a shown message dialog ends the wait.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        // The expected message keeps the app's own spelling.
        assertEquals("Coupon Genrated", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        JSONArray all = new JSONArray(TestServer.get("coupons"));
        assertEquals(before + 1, all.length());
        JSONObject generated = all.getJSONObject(all.length() - 1);
        assertEquals("student1 71", generated.getString("user") + " " + generated.getString("ProviderId"));
    }

    @Test
    public void registerInterestInACourseThenTheLeadForm() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.ALL_AT_ME);
        LeaveJobsTest.tapMenu(main, "Register Interest");
        // cards waits until the container has children, so this also covers the load of the course
        // types.
        assertEquals(Arrays.asList("Science", "Commerce"), cards(main));
        card(main, "Science");
        card(main, "Junior College Admissions"); // the course unit of that type
        card(main, "Comment : Biology and Mathematics group"); // its class B
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main) instanceof AdmissionFromFragemnt);
        // The admissions store is an object holding an applications array, and the newest lead is
        // its last entry.
        JSONArray leads = new JSONObject(TestServer.get("admissions")).getJSONArray("applications");
        JSONObject lead = leads.getJSONObject(leads.length() - 1);
        assertEquals("student1 1101 11S", lead.getString("user") + " " + lead.getString("process") + " " + lead.getString("CourseId"));
    }

    @Test
    public void courseTypesThatCannotBeLoadedCloseTheLoadingDialogAndSaySo() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // The store is replaced before the menu is opened, so the very first course-type request
        // already gets the bad reply.
        TestServer.set("admissions", "'unreadable'"); // the course types' reply is a server error
        SessionJobsTest.drawerItem(main, MainActivity.ALL_AT_ME);
        LeaveJobsTest.tapMenu(main, "Register Interest");
        AppDriver.idleUntil(() -> "Unable to load courses. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // At this point the latest dialog is the loading dialog the screen opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void courseTypesThatArriveAfterTheUserLeftAreNotShown() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.ALL_AT_ME);
        // The menu fragment is kept so that its identity can be compared after going back.
        Fragment menu = FeedJobsTest.shown(main);
        LeaveJobsTest.tapMenu(main, "Register Interest");
        main.getSupportFragmentManager().executePendingTransactions(); // the screen opens and asks for the course types
        ShadowDialog.getLatestDialog().onBackPressed(); // back closes the loading dialog
        main.onBackPressed(); // and leaves the screen before the types arrive
        // Reference equality proves that the same menu instance is back, not a new one.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) == menu);
        LeaveJobsTest.tapMenu(main, "Register Interest"); // the first visit's types arrive meanwhile
        // Exactly two cards means the late reply of the first visit added no cards.
        assertEquals(Arrays.asList("Science", "Commerce"), cards(main));
    }

    // ---- helpers ----

    /** Opens All@Me from the Student drawer and taps its tile at the position. */
    static void tile(MainActivity main, int position) {
        SessionJobsTest.drawerItem(main, MainActivity.ALL_AT_ME);
        ((AllAboutDossierUser_Menu) FeedJobsTest.shown(main)).gridlayout_menu.performItemClick(null, position, position);
        AppDriver.idleUntil(() -> true);
    }

    /** The service list of the category page that lists the subcategory. */
    static ListView services(MainActivity main, String subcategory) {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the list back out.
        ListView[] found = new ListView[1];
        AppDriver.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only provider list fragments are searched; every other fragment gives null and
                // is skipped.
                ListView list = f instanceof GetAllProviderListFragment ? f.getView().findViewById(R.id.ListOfAllServiceProiders) : null;
                // A later matching fragment overwrites an earlier one, so the last list containing
                // the text wins.
                if (list != null && LeaveJobsTest.texts(list).contains(subcategory)) found[0] = list;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the server holds the coupon as redeemed. */
    static boolean redeemed(String id) {
        try {
            JSONArray all = new JSONArray(TestServer.get("coupons"));
            // This returns the flag of the first coupon with the id; optBoolean gives false when
            // the field is absent, so a caller's poll keeps waiting.
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("CouponId").equals(id)) return all.getJSONObject(i).optBoolean("redeemed");
        } catch (org.json.JSONException e) {
            // A JSON error becomes an assertion failure, so a polling caller fails instead of
            // swallowing it.
            throw new AssertionError(e);
        }
        // A missing coupon fails at once rather than being polled as not yet redeemed.
        throw new AssertionError("no coupon " + id);
    }

    /** The texts of the cards the lead screens show, once they arrived. */
    static List<String> cards(MainActivity main) {
        // The fragment's view can be null while a transaction is pending, so it is checked before
        // the card container is searched.
        AppDriver.idleUntil(() -> FeedJobsTest.shown(main).getView() != null
                && ((ViewGroup) FeedJobsTest.shown(main).getView().findViewById(R.id.selectindividualCampuse)).getChildCount() > 0);
        ViewGroup cards = FeedJobsTest.shown(main).getView().findViewById(R.id.selectindividualCampuse);
        List<String> texts = new ArrayList<>();
        // Each card's texts are joined with spaces, so a card showing Science and a subtitle
        // becomes one string such as Science followed by the subtitle.
        for (int i = 0; i < cards.getChildCount(); i++) texts.add(String.join(" ", LeaveJobsTest.texts(cards.getChildAt(i))));
        return texts;
    }

    /** Taps the card that shows the text. */
    static void card(MainActivity main, String text) {
        // Calling cards first does the waiting and also gives the list used in the failure
        // message.
        List<String> texts = cards(main);
        ViewGroup cards = FeedJobsTest.shown(main).getView().findViewById(R.id.selectindividualCampuse);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // contains on the list needs one of the card's texts to match the whole given text,
            // not just a part of it.
            if (LeaveJobsTest.texts(cards.getChildAt(i)).contains(text)) {
                cards.getChildAt(i).performClick();
                AppDriver.idleUntil(() -> true);
                return;
            }
        }
        // Listing the shown cards makes the failure show what was there instead.
        throw new AssertionError(text + " not in " + texts);
    }
}
