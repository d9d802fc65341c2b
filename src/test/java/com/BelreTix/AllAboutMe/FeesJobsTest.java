/*
 * Robolectric tests that drive the fee screens and the product and service-provider payment
 * screens through taps, against TestServer's stored invoices, receipts, transactions,
 * subscriptions and users. The PostingWebView shadow, registered in the class's Config, keeps the
 * address and form each payment page posts, so tests check what a gateway would receive without
 * any network. The navigation helpers (fees, list, invoices, product, confirm, book, awaitShown)
 * each wait until their screen and its adapter are filled before returning. Row, fragment and
 * dialog helpers are shared with FeedJobsTest and the other job tests. After each step the tests
 * read server state back through transaction and the named stores.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fee and payment jobs from the start of the app, logged in through the login screen, against the
 * replacement server. The payment gateways are outside services that are not here: no payment ever completes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeesJobsTest.PostingWebView.class)
public class FeesJobsTest {
    /**
     * The rule wraps every test; the tests change and read its stores by name.
     */
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void seeFeeInvoicesAndDues() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        List<View> rows = invoices(fees(main));
        // The adapter binds the invoices in this order: one fully paid, one partly paid and one
        // without online payment.
        View paid = rows.get(0), due = rows.get(1), offline = rows.get(2);
        assertEquals("GV-2425-0101", text(paid, R.id.ivoiceno1));
        assertEquals("Paid", text(paid, R.id.stutus1));
        assertEquals("15500 INR", text(paid, R.id.paidamt1));
        assertEquals(View.GONE, paid.findViewById(R.id.layout7).getVisibility());

        assertEquals("GV-2425-0102", text(due, R.id.ivoiceno1));
        assertEquals("Green Valley High School", text(due, R.id.instu));
        assertEquals("Unpaid", text(due, R.id.stutus1));
        assertEquals("7500 INR", text(due, R.id.total));
        assertEquals("6000 INR", text(due, R.id.paidamt1));
        assertEquals("100 INR", text(due, R.id.latefeeamount1));
        // The 1500 left equals the 7500 total less the 6000 paid; the 100 late fee is shown on its
        // own line.
        assertEquals("1500 INR", text(due, R.id.reming1));
        // The expected date is worked out from the day the test runs: five days back, in
        // dd/MM/yyyy.
        assertEquals(LocalDate.now().minusDays(5).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(due, R.id.duedate));
        // texts flattens each fee-head row into its name followed by its amount.
        assertEquals(List.of("Tuition Fee", "6000 INR", "Computer Lab Fee", "1400 INR"), texts(due.findViewById(R.id.totald1)));
        // The amount field starts with what is left to pay, 1500.
        assertEquals("1500", text(due, R.id.amount));
        assertEquals(View.VISIBLE, due.findViewById(R.id.makepayment).getVisibility());

        assertEquals("GV-2425-0103", text(offline, R.id.ivoiceno1)); // no online payment: no pay, receipt or transaction buttons
        assertEquals("4500 INR", text(offline, R.id.reming1));
        for (int id : new int[] {R.id.layout5, R.id.layout7, R.id.viewrecipt, R.id.leatest}) {
            assertEquals(View.GONE, offline.findViewById(id).getVisibility());
        }
    }

    @Test
    public void payAFeeInvoiceOnlineOpensTheGatewayButNeverCompletes() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // Row 1 is the partly paid invoice; its pay button sends the prefilled 1500.
        invoices(fees(main)).get(1).findViewById(R.id.makepayment).performClick();
        FeesPaymentGetway gateway = awaitShown(main, FeesPaymentGetway.class);
        WebView page = gateway.getView().findViewById(R.id.mywebview);
        // The shadow from the class's Config; it holds what the page posted.
        PostingWebView posted = Shadow.extract(page);
        assertEquals("https://test.payu.in/_payment", posted.url);
        // Everything after hash= is left unchecked.
        assertTrue(posted.form, posted.form.startsWith("key=gvPayuKey1&txnid=TXN100002&amount=1500&productinfo=Fee invoice GV-2425-0102"
                + "&firstname=Asha Patil&email=asha@mail.example&phone=9800000001&surl=" + FeesPaymentGetway.SUCCESS_URL
                + "&furl=" + FeesPaymentGetway.FAILURE_URL + "&hash="));
        // The transaction is stored as InProcess as soon as the gateway page is posted, before any
        // answer.
        assertEquals("InProcess", transaction("TXN100002").getString("Status"));

        // the gateway is not here; the page comes back at its failure address and the payment is closed
        shadowOf(page).getWebViewClient().onPageFinished(page, FeesPaymentGetway.FAILURE_URL);
        // The title keeps the leading spaces the app writes.
        AlertDialog verdict = LoginJobsTest.awaitDialog("  Transaction Failed!", "Status: PAYMENT PENDING. If the amount has been deducted"
                + " from your bank, please use Revalidate in the transactions of this invoice.");
        // A return at the failure address stores PAYMENT PENDING, not a failure.
        assertEquals("PAYMENT PENDING", transaction("TXN100002").getString("Status"));
        verdict.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK goes back to the fee details; the invoice still shows unpaid with the same 1500 left.
        View due = invoices(list(awaitShown(main, StudentFeesDetails.class))).get(1);
        assertEquals("Unpaid", text(due, R.id.stutus1));
        assertEquals("1500 INR", text(due, R.id.reming1));
    }

    @Test
    public void seeFeeReceiptsAndMailOne() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        invoices(fees(main)).get(0).findViewById(R.id.viewrecipt).performClick();
        ListView list = awaitShown(main, ReciptFragment.class).getView().findViewById(R.id.list_items1);
        // The paid invoice has exactly two receipts.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = FeedJobsTest.row(list, 0), second = FeedJobsTest.row(list, 1);
        assertEquals("GV-R-0451", text(first, R.id.recpt));
        assertEquals("9500 INR", text(first, R.id.stutus12));
        // What remains after each receipt: 15500 paid in all, less 9500 on the first, leaves 6000;
        // the second leaves 0.
        assertEquals("6000 INR", text(first, R.id.rem));
        assertEquals("Cash", text(first, R.id.mode));
        assertEquals(List.of("Tuition Fee", "6000 INR", "Development Fee", "3000 INR", "Library Fee", "500 INR"), texts(first.findViewById(R.id.totald)));
        assertEquals("GV-R-0517", text(second, R.id.recpt));
        assertEquals("0 INR", text(second, R.id.rem));

        // the receipt goes to the student's address on file through an SMTP host that is not here
        second.findViewById(R.id.sendrecipt).performClick();
        // The "Error" toast is how the screen reports the failed send.
        AppDriver.idleUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown while sending is the latest dialog, and it must be closed
        // after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog is closed
    }

    @Test
    public void seePaymentTransactionsAndRevalidate() throws Exception {
        JSONArray all = new JSONArray(TestServer.get("paymentTransactions")); // a payment whose gateway page was opened
        // Copies the first stored transaction and changes its id, amount, date and status, giving
        // an open payment alongside the failed one.
        all.put(new JSONObject(all.getJSONObject(0).toString()).put("PaymentId", "TXN100002").put("Amount", "700")
                .put("PaymentDate", "14/06/2024 11:05:00").put("Status", "InProcess"));
        TestServer.set("paymentTransactions", all.toString());
        MainActivity main = AppDriver.logIn("student1", "student@123");
        invoices(fees(main)).get(1).findViewById(R.id.leatest).performClick();
        ListView list = awaitShown(main, LeatestTransactionFragment.class).getView().findViewById(R.id.list_oftransaction);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is the added open payment and row 1 the seeded failed one.
        View open = FeedJobsTest.row(list, 0), failed = FeedJobsTest.row(list, 1);
        assertEquals("TXN100002", text(open, R.id.Tid));
        assertEquals("InProcess", text(open, R.id.status));
        assertEquals("700 INR", text(open, R.id.transactionamt));
        assertEquals("TXN100001", text(failed, R.id.Tid));
        assertEquals("PAYMENT FAILURE", text(failed, R.id.status));
        assertEquals("GV-2425-0102", text(failed, R.id.invoice));

        open.findViewById(R.id.revalidate).performClick();
        // Waiting for a view that only the result dialog has tells it apart from any progress
        // dialog shown while revalidating.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.InvoiceNo13) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("GV-2425-0102", ((TextView) result.findViewById(R.id.InvoiceNo1)).getText().toString());
        assertEquals("PAYMENT PENDING", ((TextView) result.findViewById(R.id.InvoiceNo13)).getText().toString());
        assertEquals("700", ((TextView) result.findViewById(R.id.TransactionAmount2)).getText().toString());
        // Revalidating also stores the new status on the server.
        assertEquals("PAYMENT PENDING", transaction("TXN100002").getString("Status"));
    }

    @Test
    public void payForAProductWithPaytm() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        PaytmGateway pay = product(main);
        assertEquals("Dear Ravi Patil You Have Selected Payment For:Product", text(pay.getView(), R.id.paytmHeaderTextView));
        // Debit card: 2% of 499 is 9.98, tax of 12.36% on it is 1.23, so the fee is 11.21 and the
        // total 510.21.
        AppDriver.idleUntil(() -> text(pay.getView(), R.id.paytm_entity_TotalAmount).equals("510.21 Rs")); // debit card: 2% fee + 12.36% tax on it
        assertEquals("499 Rs", text(pay.getView(), R.id.paytm_entity_price));
        assertEquals("11.21 Rs", text(pay.getView(), R.id.paytm_entity_convinienceFee));
        assertEquals("Mock tests for the mathematics olympiad.", text(pay.getView(), R.id.paytm_entity_Description));
        pay.getView().findViewById(R.id.paytm_paymentMode_OnlineBanking).performClick();
        // Net banking: a 25 fee plus 12.36% tax (3.09) is 28.09, and 499 + 28.09 = 527.09.
        assertEquals("527.09 Rs", text(pay.getView(), R.id.paytm_entity_TotalAmount)); // net banking: 25 Rs fee + tax

        View proceed = pay.getView().findViewById(R.id.paytm_proceedtoPayment);
        // Accepting the terms makes the proceed button visible.
        pay.getView().findViewById(R.id.paytm_paymentMode_agreeTC).performClick();
        assertEquals(View.VISIBLE, proceed.getVisibility());
        proceed.performClick();
        // Proceeding stores a transaction; its id follows the seeded TXN100001.
        AppDriver.idleUntil(() -> TestServer.get("paymentTransactions").contains("TXN100002"));
        JSONObject t = transaction("TXN100002");
        // The fields are joined into one string so a single assertion shows every mismatch at
        // once; NB is the net banking mode picked above.
        assertEquals("21-MH-0000-7 Product 303 527.09 NB InProcess", t.getString("InstituteId") + " " + t.getString("EntityType") + " "
                + t.getString("EntityId") + " " + t.getString("Amount") + " " + t.getString("PaymentType") + " " + t.getString("Status"));
        AppDriver.settle(); // the Paytm SDK call is absent from the app: nothing more happens and nothing is paid
        // Identity check: the same PaytmGateway fragment is still the one shown.
        assertTrue(FeedJobsTest.shown(main) == pay);
    }

    /** Two offerings of two providers, each booked from All@Me → Service Provider → a service → Book Now → Confirm → Pay Now. */
    @Test
    public void payForAServiceProviderOffering() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        PostingWebView posted = book(main, "Tuition"); // Maths coaching, 1500
        assertEquals("https://test.payu.in/_payment", posted.url);
        assertTrue(posted.form, posted.form.startsWith("key=YOUR_MERCHANT_KEY&txnid=TXN_1&amount=1500&productinfo=Maths coaching&firstname="));
        // The form ends with a service_provider field.
        assertTrue(posted.form.endsWith("&service_provider=payu_paisa"));
        posted = book(main, "Sports"); // Swimming lessons, 2500
        // The second booking posts its own amount and product name.
        assertTrue(posted.form, posted.form.contains("&amount=2500&productinfo=Swimming lessons&"));

        JSONArray booked = new JSONArray(TestServer.get("serviceSubscriptions"));
        assertEquals(2, booked.length()); // registered on Confirm, under each offering's provider; the gateway never answers
        for (int i = 0; i < 2; i++) {
            JSONObject b = booked.getJSONObject(i);
            // The first booking is under provider 71 and offering 801, the second under 72 and
            // 803; each is stored for the parent with status Payment Pending.
            assertEquals((i == 0 ? "71 801" : "72 803") + " parent1 Payment Pending", b.getString("ProviderId") + " " + b.getString("OfferingId")
                    + " " + b.getString("user") + " " + b.getString("status"));
        }
    }

    // ---- rules and error paths of fees and payments ----

    @Test
    public void amountAboveWhatRemainsIsRefusedAndAnEmptyAmountIsAskedFor() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View due = invoices(fees(main)).get(1);
        TextView amount = due.findViewById(R.id.amount);
        // An empty amount is refused before any amount check.
        amount.setText("");
        due.findViewById(R.id.makepayment).performClick();
        LoginJobsTest.assertDialog("Alert", "Please enter amount").dismiss();

        amount.setText("5000");
        due.findViewById(R.id.makepayment).performClick();
        // 5000 is more than the 1500 left, so the amount is refused.
        LoginJobsTest.assertDialog("Alert", "Please enter valid amount").dismiss(); // only 1500 remains: nothing is sent
        AppDriver.settle();
        assertTrue(FeedJobsTest.shown(main) instanceof StudentFeesDetails); // no gateway
        // Only the one seeded transaction is stored; neither tap recorded a payment.
        assertEquals(1, new JSONArray(TestServer.get("paymentTransactions")).length());
    }

    @Test
    public void eachInvoiceIsPaidWithTheAmountOfItsOwnRow() throws Exception {
        JSONArray all = new JSONArray(TestServer.get("feeInvoices"));
        // Gives the paid invoice 200 still to pay, so its pay button has an amount of its own.
        all.getJSONObject(0).put("LateFeeAmount", 200); // GV-2425-0101 has 200 left to pay
        TestServer.set("feeInvoices", all.toString());
        MainActivity main = AppDriver.logIn("student1", "student@123");
        List<View> rows = invoices(fees(main));
        ((TextView) rows.get(1).findViewById(R.id.amount)).setText("100"); // typed in GV-2425-0102's row
        rows.get(0).findViewById(R.id.makepayment).performClick();
        PostingWebView posted = Shadow.extract(awaitShown(main, FeesPaymentGetway.class).getView().findViewById(R.id.mywebview));
        // The form carries the 200 of the tapped row, not the 100 typed into the other row.
        assertTrue(posted.form, posted.form.contains("&amount=200&productinfo=Fee invoice GV-2425-0101&"));
    }

    @Test
    public void receiptMailAsksForAnAddressWhenNoneIsKnownAndSavesNoneWhenTheMailFails() throws Exception {
        JSONObject users = new JSONObject(TestServer.get("users"));
        // The student has no stored address, so sending a receipt first asks for one.
        users.getJSONObject("student1").put("email", "");
        TestServer.set("users", users.toString());
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // The partly paid invoice has one receipt.
        invoices(fees(main)).get(1).findViewById(R.id.viewrecipt).performClick();
        ListView list = awaitShown(main, ReciptFragment.class).getView().findViewById(R.id.list_items1);
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        FeedJobsTest.row(list, 0).findViewById(R.id.sendrecipt).performClick();
        // Lets the no-address notice appear before askForAddress reads it.
        AppDriver.settle();
        AlertDialog ask = askForAddress();
        ((TextView) ask.findViewById(R.id.mailid)).setText("asha.mail");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An address without an @ is refused.
        LoginJobsTest.awaitDialog("Alert", "Enter valid email").dismiss();

        FeedJobsTest.row(list, 0).findViewById(R.id.sendrecipt).performClick();
        AppDriver.settle();
        ask = askForAddress();
        ((TextView) ask.findViewById(R.id.mailid)).setText("asha@mail.example");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast())); // no SMTP host: the address is saved only after a sent mail
        AppDriver.settle();
        // The send failed, so the stored address stays empty.
        assertEquals("", new JSONObject(TestServer.get("users")).getJSONObject("student1").getString("email"));
    }

    @Test
    public void feesWithASessionTheServerDidNotIssueAskToLogInAgain() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        // The app still holds its session, which the server no longer knows.
        TestServer.reset(); // the server forgets every session
        // Drawer item 7 opens Fees.
        SessionJobsTest.drawerItem(main, 7);
        LoginJobsTest.awaitDialog("Session Timeout", "Invalid session please login again");
    }

    /** A device whose language writes decimals with a comma still gets the fee and total of a product. */
    @Test
    public void productChargesAreWorkedOutOnADeviceWithADecimalComma() throws Exception {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma, for example 11,21.
        Locale.setDefault(Locale.GERMANY);
        try {
            PaytmGateway pay = product(main);
            AppDriver.idleUntil(() -> text(pay.getView(), R.id.paytm_entity_TotalAmount).equals("510.21 Rs"));
            assertEquals("11.21 Rs", text(pay.getView(), R.id.paytm_entity_convinienceFee));
        } finally {
            // Restored in finally so later tests run under the original locale even if an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    /** A product of an institute without Paytm settings: no convenience-fee structure, no amounts, nothing recorded. */
    @Test
    public void productOfAnInstituteWithoutPaytmShowsNoChargesAndRecordsNothing() throws Exception {
        JSONObject gateways = new JSONObject(TestServer.get("paymentGateways"));
        // Copies the other institute's settings, which hold only PayU data, under the product's
        // institute id.
        gateways.put("21-MH-0000-7", gateways.get("IN-MH-0000-342")); // PayU settings only
        TestServer.set("paymentGateways", gateways.toString());
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        PaytmGateway pay = product(main);
        AppDriver.settle();
        // Without gateway settings no fee structure is loaded, so the total stays empty.
        assertEquals("", text(pay.getView(), R.id.paytm_entity_TotalAmount));
        pay.getView().findViewById(R.id.paytm_paymentMode_agreeTC).performClick();
        pay.getView().findViewById(R.id.paytm_proceedtoPayment).performClick();
        AppDriver.settle();
        // Still only the seeded transaction: proceeding recorded nothing.
        assertEquals(1, new JSONArray(TestServer.get("paymentTransactions")).length());
    }

    // ---- helpers ----

    /** Robolectric's WebView keeps no record of postUrl; this one keeps the last address and form a page posted. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Each postUrl call overwrites both fields, so they describe the last post only.
         */
        String url, form;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            // The posted bytes are decoded as UTF-8 into the form string the tests match.
            form = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /**
     * Opens the marketplace menu's Service Provider tile, the service category's tab, its first service and books that service's
     * offering: Book Now, Confirm (answered Yes), then Pay Now. Returns the payment page's posted form.
     */
    static PostingWebView book(MainActivity main, String category) {
        ConfirmYourDetails confirm = confirm(main, category);
        // Confirm's Yes registers the booking and reports it with this toast; confirm cleared
        // earlier toasts just before the Yes.
        AppDriver.idleUntil(() -> "You are Registred".equals(ShadowToast.getTextOfLatestToast()));
        // After registration the same button is Pay Now.
        confirm.findViewById(R.id.confirmdetails).performClick(); // now Pay Now
        ServiceProviderPaymentFragment pay = AppDriver.open(ServiceProviderPaymentFragment.class,
                AppDriver.awaitStarted(confirm, ServiceProviderPaymentFragment.class));
        return Shadow.extract(pay.findViewById(R.id.mywebview));
    }

    /** As book, up to Confirm answered Yes; returns the confirm screen. */
    static ConfirmYourDetails confirm(MainActivity main, String category) {
        AdmissionJobsTest.facebookReady();
        AdmissionJobsTest.menuTile(main, R.drawable.in);
        ActionBar tabs = main.getSupportActionBar();
        // Every tab is checked and the one whose text equals the category is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) if (category.equals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        AppDriver.settle();
        ListView services = null; // the category's page, the latest one the pager added
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last matching fragment, so the page the pager added most recently
            // wins.
            if (f instanceof GetAllProviderListFragment && category.equals(f.getArguments().getString("ServiceCategory"))) {
                services = f.getView().findViewById(R.id.ListOfAllServiceProiders);
            }
        }
        // Row 0 is the category's first service.
        FeedJobsTest.row(services, 0).findViewById(R.id.layoutforservicecategory).performClick();
        ServiceProviderDetailsActivity details = AppDriver.open(ServiceProviderDetailsActivity.class,
                AppDriver.awaitStarted(main, ServiceProviderDetailsActivity.class));
        ListView offers = details.findViewById(R.id.listforservicedetail);
        // Waits until the service's offerings are loaded before booking the first one.
        AppDriver.idleUntil(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
        FeedJobsTest.row(offers, 0).findViewById(R.id.Booknow).performClick();
        ConfirmYourDetails confirm = AppDriver.open(ConfirmYourDetails.class, AppDriver.awaitStarted(details, ConfirmYourDetails.class));
        AppDriver.settle(); // the user's details and the subscription check
        confirm.findViewById(R.id.confirmdetails).performClick();
        // Confirm asks with an alert dialog; its message keeps the app's spacing and spelling.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("     Confrim details...?   ", shadowOf(ask).getMessage().toString());
        // Clears earlier toasts so the toast waits after Yes see only toasts raised by it.
        ShadowToast.reset();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    /** Opens Fees from the Student drawer (item 7) and returns its invoice list once the invoices are in. */
    static RecyclerView fees(MainActivity main) {
        SessionJobsTest.drawerItem(main, 7);
        return list(awaitShown(main, StudentFeesDetails.class));
    }

    /** The invoice rows, bound by the list's adapter as the list shows them. */
    static List<View> invoices(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // The double cast lets createViewHolder and bindViewHolder be called with a plain
        // ViewHolder whatever the adapter's holder type is.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for each position, so every row is built even if
            // the RecyclerView has not laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static RecyclerView list(StudentFeesDetails fees) {
        RecyclerView list = fees.getView().findViewById(R.id.recyleview);
        // The exact count of 3 ties every caller to the three seeded invoices.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** Opens All@Me from the drawer, its Products tile, the paid product (Olympiad preparation) and its "Pay and Subscribe"; returns the PaytmGateway that opens. */
    static PaytmGateway product(MainActivity main) {
        SessionJobsTest.listRow(main, "All@Me");
        ((GridView) FeedJobsTest.shown(main).getView().findViewById(R.id.gridlayout_menu)).performItemClick(null, 1, 1); // Products
        View products = awaitShown(main, AllAboutProductFragment.class).getView();
        GridView grid = products.findViewById(R.id.gridlayout_menu);
        // The products grid holds three products; position 2 is the paid one.
        AppDriver.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 2, 2);
        assertEquals("Olympiad preparation", text(products, R.id.productDetails_Name));
        assertEquals("Pay and Subscribe", text(products, R.id.productDetails_Subcribe));
        products.findViewById(R.id.productDetails_Subcribe).performClick();
        return awaitShown(main, PaytmGateway.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T awaitShown(MainActivity main, Class<T> type) {
        // Both checks: a fragment can be the shown one before its view exists, and callers read
        // the view at once.
        AppDriver.idleUntil(() -> type.isInstance(FeedJobsTest.shown(main)) && FeedJobsTest.shown(main).getView() != null);
        return (T) FeedJobsTest.shown(main);
    }

    /** Answers the "no address" notice with OK and returns the address prompt it opens. */
    static AlertDialog askForAddress() {
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No email id found please enter your email id", shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> true); // a dialog button's listener runs from the looper
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Email", shadowOf(ask).getTitle().toString());
        return ask;
    }

    static JSONObject transaction(String id) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("paymentTransactions"));
        // Returns the first stored transaction with this PaymentId, or fails naming the id.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("PaymentId").equals(id)) return all.getJSONObject(i);
        throw new AssertionError("no transaction " + id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the rows a screen added to the container (fee heads and their amounts). */
    static List<String> texts(LinearLayout container) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each child is a LinearLayout row whose children are all TextViews.
            LinearLayout row = (LinearLayout) container.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) texts.add(((TextView) row.getChildAt(j)).getText().toString());
        }
        return texts;
    }

    /** A service provider's offering on a full batch: the server refuses the registration, so the screen keeps Confirm and offers no payment. */
    @Test
    public void aFullBatchIsNotOfferedForPayment() throws Exception {
        // Both seats of offering 803 are already booked by other users before the parent tries.
        TestServer.set("serviceSubscriptions", "[{'ProviderId': '72', 'OfferingId': '803', 'user': 'student1', 'status': 'Payment Pending'},"
                + " {'ProviderId': '72', 'OfferingId': '803', 'user': 'teacher1', 'status': 'Payment Pending'}]");
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        ConfirmYourDetails confirm = confirm(main, "Sports"); // Swimming lessons: both seats taken
        AppDriver.idleUntil(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        // The button still reads CONFIRM, so no payment step is offered.
        assertEquals("CONFIRM", ((TextView) confirm.findViewById(R.id.confirmdetails)).getText().toString());
        // No third subscription was stored.
        assertEquals(2, new JSONArray(TestServer.get("serviceSubscriptions")).length());
    }
}
