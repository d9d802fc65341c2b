/*
 * Robolectric tests that drive the app's paid-subscription flow, from login through the Fees
 * screen's lock banner to the plan screen, the payment web page and the offline voucher form. Each
 * check is made against what the UI shows, against the server's stored "paymentTransactions" list,
 * or against the local subscription table. The helpers chain in a fixed order: feesBanner opens
 * drawer item 7 and waits for the Fees fragment, and subscribeNow taps its button and waits until
 * the plan screen has loaded. Every test logs in first, because all helpers take the resulting
 * MainActivity.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App-subscription jobs from the start of the app, logged in through the login screen, against the
 * replacement server. No subscription is ever paid there: the gateway is not here and no voucher is valid; only
 * TestServer.markPaid makes one paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeesJobsTest.PostingWebView.class)
public class SubscriptionJobsTest {
    /**
     * Every test runs inside the TestServer rule, and the tests read and replace its stores
     * through TestServer.get and TestServer.set.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void moduleBannerOffersSubscriptionUntilPaid() {
        // The banner is read while the student is still unpaid; the paid mark is only applied
        // later, between a logout and a fresh login.
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View banner = feesBanner(main);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Fees is locked", FeesJobsTest.text(banner, R.id.Fees_subcriTest));
        assertEquals("Subscribe Now", FeesJobsTest.text(banner, R.id.Fees_SubscribeNow));
        banner.findViewById(R.id.Fees_SubscribeNow).performClick();
        // Tapping the banner's button is enough to start the plan screen; the test only confirms
        // that the start happened and does not open it.
        AppDriver.awaitStarted(main, SubscriptionPaymetInfo.class);

        ModuleJobsTest.logOut(main);
        // markPaid takes the student and the institute id. The banner is then checked on the Fees
        // screen of a new session, where it must be gone.
        TestServer.markPaid("student1", "11-MH-001-1");
        assertEquals(View.GONE, feesBanner(AppDriver.logIn("student1", "student@123")).getVisibility());
    }

    @Test
    public void choosePlanAndPayTheAppSubscriptionWhichNeverBecomesPaid() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // The group's children are the three plans in order. Clicking child index 1 selects the
        // 6-month plan at 349.
        SubscriptionPaymetInfo plans = subscribeNow(main);
        RadioGroup group = plans.findViewById(R.id.radiogroupSub);
        assertEquals(List.of("  199 rs /- for  3 Months", "  349 rs /- for  6 Months", "  599 rs /- for  12 Months"), texts(group));
        group.getChildAt(1).performClick();
        assertEquals("CGST 9% and SGST 9% included in the above mentioned amount.", text(plans, R.id.GST_Note));
        plans.findViewById(R.id.PayNowButton).performClick();
        Intent pay = AppDriver.awaitStarted(plans, AppSubscriptionPaymentGatway.class);
        // Both extras are joined so that one assertion checks them together. Picking child index 1
        // gives plan id "2" and price "349".
        assertEquals("2 349", pay.getStringExtra("PaymentPalnId") + " " + pay.getStringExtra("PaymentPalnPrice"));
        // Handing off to the gateway finishes the plan screen, so a back press cannot return to a
        // stale plan choice.
        assertTrue(plans.isFinishing());

        AppSubscriptionPaymentGatway gateway = AppDriver.open(AppSubscriptionPaymentGatway.class, pay);
        WebView page = gateway.findViewById(R.id.SubscriptionPaymentGatway_webView);
        // The WebView's shadow is the PostingWebView registered in @Config. It records the address
        // and the form body that the page posts.
        FeesJobsTest.PostingWebView posted = Shadow.extract(page);
        AppDriver.idleUntil(() -> posted.url != null);
        assertEquals("https://test.payu.in/_payment", posted.url);
        // Only the form up to "hash=" is compared, so the hash value itself is never checked. The
        // product text and the amount follow from the 6-month plan.
        assertTrue(posted.form, posted.form.startsWith("key=amPayuKey342&txnid=TXN100002&amount=349&productinfo=App Subscription 6 Months"
                + "&firstname=Asha Patil&email=asha@mail.example&phone=9800000001&surl=https://www.payumoney.com/mobileapp/payumoney/success.php"
                + "&furl=https://www.payumoney.com/mobileapp/payumoney/failure.php&hash="));
        // The server has already recorded the transaction as InProcess before the page comes back,
        // with entity id "2" matching the chosen plan id.
        JSONObject t = FeesJobsTest.transaction("TXN100002");
        assertEquals("IN-MH-0000-342 App Subscription 2 InProcess", t.getString("InstituteId") + " " + t.getString("EntityType") + " "
                + t.getString("EntityId") + " " + t.getString("Status"));

        // the gateway is not here; the page comes back at its failure address
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.payumoney.com/mobileapp/payumoney/failure.php");
        // Returning at the failure address raises this dialog. The test then waits for the server
        // to move the transaction to "PAYMENT PENDING" before tapping OK.
        AlertDialog failed = LoginJobsTest.awaitDialog("  Transaction Failed!",
                "Oops.. something went wrong. If the amount has been deducted from your bank, please try pressing the revalidate button.");
        AppDriver.idleUntil(() -> TestServer.get("paymentTransactions").contains("PAYMENT PENDING"));
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the old MainActivity, and the gateway starts a new one.
        // That new one is opened from the captured intent.
        AppDriver.idleUntil(() -> main.isFinishing());
        MainActivity again = AppDriver.open(MainActivity.class, AppDriver.awaitStarted(gateway, MainActivity.class));
        assertEquals(View.VISIBLE, feesBanner(again).getVisibility());
        ModuleJobsTest.logOut(again); // the server's answer at the next login is still "not subscribed"
        assertEquals(View.VISIBLE, feesBanner(AppDriver.logIn("student1", "student@123")).getVisibility());
    }

    @Test
    public void offlineVoucherIsRefused() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SubscriptionPaymetInfo plans = subscribeNow(main);
        // Choosing the offline option swaps the two payment layouts: the voucher form is shown and
        // the online plan list is hidden.
        plans.findViewById(R.id.OflineeRadioButton).performClick();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.SubscriptionOflinePaymentLayout).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.SubscriptiononlinePymentLayout).getVisibility());
        ((TextView) plans.findViewById(R.id.SubscriptionVoucherNumber)).setText("VF-2024-000123");
        plans.findViewById(R.id.OflineSubmitButton).performClick();
        LoginJobsTest.awaitDialog("Sorry! Invalid Coupon number", "The coupon code you had entered is not valid. Please try again."
                + " If the problem persists please send an email to support@edu-portal.example");
        // A refused voucher leaves the locally stored Fees subscription status at "0".
        assertEquals("0", feesStatus(plans));
    }

    @Test
    public void subscriptionPaymentHistoryAndRevalidate() throws Exception {
        // Two extra transactions are appended to the server's existing list before login, so that
        // the plan screen's history has rows to draw.
        JSONArray all = new JSONArray(TestServer.get("paymentTransactions"));
        JSONObject earlier = new JSONObject().put("InstituteId", "IN-MH-0000-342").put("StudentId", "student1").put("EntityType", "App Subscription")
                .put("EntityId", "1").put("Amount", "199").put("PaymentType", "Online").put("PaymentDate", "02/06/2024 09:15:00");
        // Each row is built from a fresh copy of "earlier". JSONObject.put changes the object it
        // is called on, so without the copy both rows would share one object and one PaymentId.
        all.put(new JSONObject(earlier.toString()).put("PaymentId", "TXN100002").put("Status", "PAYMENT FAILURE"));
        all.put(new JSONObject(earlier.toString()).put("PaymentId", "TXN100003").put("Status", "InProcess"));
        TestServer.set("paymentTransactions", all.toString());
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SubscriptionPaymetInfo plans = subscribeNow(main);
        LinearLayout history = plans.findViewById(R.id.LestestTransactionLayout);
        // Three children means the heading plus two rows. TXN100003, which was appended last, is
        // drawn first.
        AppDriver.idleUntil(() -> history.getChildCount() == 3);
        assertEquals("Transaction History", ((TextView) history.getChildAt(0)).getText().toString());
        ViewGroup open = (ViewGroup) history.getChildAt(1), failed = (ViewGroup) history.getChildAt(2);
        // A row's first six children are the id, type, date, status, amount and the Revalidate
        // button, which sits at index 5.
        assertEquals(List.of("PaymentId : TXN100003", "PaymentType : Online", "PaymentDate : 02/06/2024 09:15:00", "Status : InProcess",
                "TransactionAmount : 199", "Revalidate"), texts(open).subList(0, 6));
        assertEquals(View.VISIBLE, open.getChildAt(5).getVisibility());
        assertEquals("Status : PAYMENT FAILURE", ((TextView) failed.getChildAt(3)).getText().toString());
        // Revalidate is visible for the InProcess row and hidden for the PAYMENT FAILURE row.
        assertEquals(View.GONE, failed.getChildAt(5).getVisibility());

        // Revalidating restarts the plan screen and finishes the old one. In the reloaded history,
        // the InProcess entry now reads PAYMENT PENDING and still offers Revalidate.
        open.getChildAt(5).performClick();
        SubscriptionPaymetInfo reloaded = AppDriver.open(SubscriptionPaymetInfo.class, AppDriver.awaitStarted(plans, SubscriptionPaymetInfo.class));
        assertTrue(plans.isFinishing());
        LinearLayout after = reloaded.findViewById(R.id.LestestTransactionLayout);
        AppDriver.idleUntil(() -> after.getChildCount() == 3);
        ViewGroup pending = (ViewGroup) after.getChildAt(1);
        assertEquals("Status : PAYMENT PENDING", ((TextView) pending.getChildAt(3)).getText().toString());
        assertEquals(View.VISIBLE, pending.getChildAt(5).getVisibility());
    }

    // ---- rules and error paths of the subscription ----

    @Test
    public void payNowNeedsAPlanAndAnEmptyVoucherIsNotSent() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SubscriptionPaymetInfo plans = subscribeNow(main);
        // Pressing Pay Now with no plan picked starts no activity and does not finish the screen.
        plans.findViewById(R.id.PayNowButton).performClick();
        assertNull(shadowOf(plans).getNextStartedActivity());
        assertFalse(plans.isFinishing());

        plans.findViewById(R.id.OflineeRadioButton).performClick();
        // The latest dialog is kept so that a new one can be detected by identity; if the dialog
        // is still the same object, no reply arrived.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        plans.findViewById(R.id.OflineSubmitButton).performClick();
        AppDriver.settle();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog()); // no request, no verdict
        // The server list still holds only its single seeded transaction, so the empty voucher
        // produced no request.
        assertEquals(1, new JSONArray(TestServer.get("paymentTransactions")).length());
    }

    @Test
    public void subscribeNowNeedsTheNetwork() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View banner = feesBanner(main);
        // With the network off, tapping the banner shows a connection dialog instead of starting
        // the plan screen.
        SendingJobsTest.network(false);
        banner.findViewById(R.id.Fees_SubscribeNow).performClick();
        LoginJobsTest.assertDialog("NO internet", "Please check your internet connection");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The subscription banner of the Fees screen (Student drawer item 7). */
    static View feesBanner(MainActivity main) {
        // Drawer item 7 is the Fees screen of the Student menu.
        SessionJobsTest.drawerItem(main, 7);
        return FeesJobsTest.awaitShown(main, StudentFeesDetails.class).getView().findViewById(R.id.Fees_Subscribeermesssage);
    }

    /** Taps the Fees banner's "Subscribe Now" and returns the plan screen it opens, its plans loaded. */
    static SubscriptionPaymetInfo subscribeNow(MainActivity main) {
        feesBanner(main).findViewById(R.id.Fees_SubscribeNow).performClick();
        SubscriptionPaymetInfo plans = AppDriver.open(SubscriptionPaymetInfo.class, AppDriver.awaitStarted(main, SubscriptionPaymetInfo.class));
        // A visible Pay Now button is taken as the sign that the plans have loaded.
        AppDriver.idleUntil(() -> plans.findViewById(R.id.PayNowButton).getVisibility() == View.VISIBLE);
        return plans;
    }

    /** The stored subscription status of the Fees module. */
    static String feesStatus(SubscriptionPaymetInfo screen) {
        // The loop reads the subscription rows from the local database. It returns the first row
        // whose ModuleName is "Fees", or null when no such row exists.
        for (HashMap<String, String> row : new CommonCode().getdbhelper(screen).GetAppSubscriptionInfoDetails()) {
            if ("Fees".equals(row.get("ModuleName"))) return row.get("SubscriptionStatus");
        }
        return null;
    }

    static String text(SubscriptionPaymetInfo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        // Every child is cast to TextView, so this helper only suits groups made of text views,
        // such as radio buttons or history rows.
        for (int i = 0; i < group.getChildCount(); i++) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }
}
