// Replacement-server endpoints of the fees part (fee invoices and receipts, the receipt e-mail address, online fee and
// product payments, app subscription plans and payments), written from the app's callers; each handler returns the value
// of "d". The payment gateways (PayU, Paytm) are outside services that are not rebuilt: a payment is recorded "InProcess"
// when the app opens the gateway, and asking for its end (EndTransaction, EndTransaction_Global) can only answer
// "PAYMENT PENDING" – no gateway ever confirms a payment here, so no invoice, product or app subscription becomes paid,
// and no offline voucher is valid.
// State (seed.json, besides Core's): feeInvoices[{InvoiceNo, InstituteId, StudentId, CourseClassId, DueDate (days from
// today), ActiveOnlinePayment, LateFeeAmount, heads[[FeeHeadName, amount]]}]; feeReceipts[{ReceiptNo, InvoiceNo,
// PaymentDate (days from today), PaymentMode, PaymentId_Cheque_DraftNo, paid[[FeeHeadName, amount]], late?}];
// paymentTransactions[{PaymentId, InstituteId (the merchant), StudentId, EntityType, EntityId, Amount, PaymentType,
// PaymentDate (dd/MM/yyyy HH:mm:ss, or days from today), Status}]; paymentGateways{merchant institute: PayU settings
// (MerchantKey, MerchantSalt, MerchantMID, PostUrl) and/or Paytm settings and convenience-fee rules (BankMid,
// BankMerchankKey, Channel_Id, Website, IndustryTypeId, Theme, ChecksumGenerationUrl, ChecksumVerificationUrl and the
// GetConvienceFeeStructure_V1 keys)}; subscriptionPlans[GetAvailableSubscriptionPlan rows, each with the InstituteId that
// offers it]. The app subscription's merchant is the fixed institute id the app sends with it.
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.list;
import static stubserver.StubServer.date;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each handler reads its fields from the request object r, checks the session first where it
 * checks one, and builds its JSON reply from the lists in s.state through the static helpers
 * below. Invoice figures are worked out again on every call rather than stored: total() adds the
 * heads and the late fee, paid() adds each receipt's heads and late part, and invoiceRow marks an
 * invoice Paid once no more than half a cent remains. BeginTransaction refuses an amount above the
 * remaining balance plus that half cent, then record() appends an InProcess payment whose id is
 * TXN plus 100001 plus the list's earlier length, so the first one in an empty list is TXN100001.
 * end() finds a payment by id, institute and student and moves it from InProcess to the pending
 * status, while a PaymentId that matches no recorded payment gives "No records found". amt()
 * prints whole amounts without decimals (1500) and others with two (1500.50).
 */
final class Fees {
    static final String STAMP = "dd/MM/yyyy HH:mm:ss", DAY = "dd/MM/yyyy";
    /** Status of a payment whose gateway page was opened, and of one the gateway has not confirmed when asked. */
    static final String IN_PROCESS = "InProcess", PENDING = "PAYMENT PENDING";
    static final String[] FEE_KEYS = {"BankMid", "BankMerchankKey", "Channel_Id", "Website", "ExtraCharge_Policy", "BaseValueCD",
        "BaseValueNB", "AgreementCD", "AgreementNB", "VeriferSharingPercentage"};

    static void register(StubServer s) {
        s.on(A + "GetFeesInvoice", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            for (JSONObject v : invoices(s, r.optString("InstituteId"), r.optString("StudentId"))) {
                JSONObject row = invoiceRow(s, v);
                if (r.optString("Status").isEmpty() || r.optString("Status").equals(row.getString("Status"))) rows.put(row);
            }
            return rows.toString();
        });
        s.on(A + "GetFeesReceipt", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            JSONObject u = s.user(r.optString("StudentId"));
            for (JSONObject v : invoices(s, r.optString("InstituteId"), r.optString("StudentId"))) {
                if (!r.optString("InvoiceNo").isEmpty() && !r.optString("InvoiceNo").equals(v.getString("InvoiceNo"))) continue;
                double total = total(v), sum = 0;
                for (JSONObject p : receipts(s, v)) {
                    JSONArray heads = new JSONArray();
                    double late = p.optDouble("late", 0), paid = heads(p.getJSONArray("paid"), heads, "AmountPaid") + late;
                    sum += paid;
                    rows.put(new JSONObject().put("ReceiptNo", p.getString("ReceiptNo")).put("InvoiceNo", v.getString("InvoiceNo"))
                            .put("CourseClassName", className(s, v)).put("PaidAmount", amt(paid)).put("InstituteName", instituteName(s, v.getString("InstituteId")))
                            .put("StudentName", u.optString("name")).put("Email", u.optString("email")).put("LateFeeAmount", amt(late))
                            .put("OverPaidAmount", amt(Math.max(0, sum - total))).put("PaymentMode", p.optString("PaymentMode"))
                            .put("Particular", heads.length() == 0 ? "null" : heads.toString()).put("PaymentDate", date(DAY, p.getInt("PaymentDate")))
                            .put("RemainingAmount", amt(Math.max(0, total - sum))).put("PaymentId_Cheque_DraftNo", p.optString("PaymentId_Cheque_DraftNo")));
                }
            }
            return rows.toString();
        });
        s.on(A + "SaveEmailId", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject u = s.user(r.optString("StudentId"));
            String mail = r.optString("Emailid").trim();
            if (u == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "false";
            u.put("email", mail);
            return "true";
        });
        s.on(A + "BeginTransaction", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), student = r.optString("StudentId");
            JSONObject v = null, g = gateway(s, inst);
            for (JSONObject x : invoices(s, inst, student)) if (x.getString("InvoiceNo").equals(r.optString("InvoiceNo"))) v = x;
            if (v == null || s.user(student) == null) return "Invalid Invoice";
            if (g == null || !g.has("PostUrl") || !v.optString("ActiveOnlinePayment").equals("1")) return "Online payment is not active for this invoice";
            double a = amount(r.optString("Amount"));
            if (!(a > 0) || a > total(v) - paid(s, v) + 0.005) return "Invalid Amount";
            JSONObject t = record(s, inst, student, "Fees", v.getString("InvoiceNo"), amt(a), "Online");
            return payment(s, t, g, v.getString("InvoiceNo"), "Fee invoice " + v.getString("InvoiceNo")).toString();
        });
        s.on(A + "BeginTransaction_Global", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), student = r.optString("StudentId");
            JSONObject plan = null, g = gateway(s, inst);
            for (JSONObject p : all(s, "subscriptionPlans")) if (p.optString("SubscriptionPricingId").equals(r.optString("EntityId"))) plan = p;
            if (plan == null || g == null || !g.has("PostUrl") || s.user(student) == null || !r.optString("EntityType").equals("App Subscription")
                    || amount(r.optString("Amount")) != amount(plan.optString("Price"))) return "";
            JSONObject t = record(s, inst, student, "App Subscription", plan.getString("SubscriptionPricingId"), plan.getString("Price"), "Online");
            return payment(s, t, g, "", "App Subscription " + plan.optString("NoofMonth") + " Months").toString();
        });
        s.on(A + "EndTransaction", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject t = end(s, r);
            return t == null ? "No records found" : new JSONObject().put("InvoiceNo", t.getString("EntityId"))
                    .put("PaymentStatus", t.getString("Status")).put("TransactionAmount", t.getString("Amount")).toString();
        });
        s.on(A + "EndTransaction_Global", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject t = end(s, r);
            return t == null ? "No records found" : new JSONObject().put("PaymentId", t.getString("PaymentId"))
                    .put("PaymentStatus", t.getString("Status")).put("TransactionAmount", t.getString("Amount")).toString();
        });
        // an offline voucher would turn the subscription paid; none is issued here, so every code is refused
        s.on(A + "EndTransaction_Globaloffline", r -> s.badSession(r, "SessionId") ? "Invalid Session"
                : new JSONObject().put("PaymentStatus", "Invalid Coupon Code").toString());
        s.on(A + "GetLatestTransaction", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            for (JSONObject t : transactions(s, r.optString("InstituteId"), r.optString("StudentId"), "Fees", r.optString("InvoiceNo")))
                rows.put(new JSONObject().put("InvoiceNo", t.getString("EntityId")).put("Status", t.getString("Status"))
                        .put("InstituteName", instituteName(s, t.getString("InstituteId"))).put("PaymentId", t.getString("PaymentId"))
                        .put("TransactionAmount", t.getString("Amount")).put("PaymentDate", when(t)));
            return rows.toString();
        });
        s.on(A + "GetLatestTransaction_Global", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            for (JSONObject t : transactions(s, r.optString("InstituteId"), r.optString("StudentId"), r.optString("EntityType"), r.optString("EntityId")))
                rows.put(new JSONObject().put("PaymentId", t.getString("PaymentId")).put("PaymentType", t.optString("PaymentType"))
                        .put("PaymentDate", when(t)).put("Status", t.getString("Status")).put("TransactionAmount", t.getString("Amount")));
            return rows.toString();
        });
        s.on(A + "GetAvailableSubscriptionPlan", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject p : all(s, "subscriptionPlans")) if (p.optString("InstituteId").equals(r.optString("instituteId"))) rows.put(p);
            return rows.toString();
        });
        s.on(A + "GetConvienceFeeStructure_V1", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String m = merchant(r);
            JSONObject g = gateway(s, m), row = new JSONObject().put("InstituteId", m);
            if (g == null || !g.has("BankMid")) return "[]";
            for (String k : FEE_KEYS) row.put(k, g.optString(k));
            return new JSONArray().put(row).toString();
        });
        s.on(A + "IntializeRecordOnlinePayment_V1", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String m = merchant(r), user = r.optString("UserId");
            JSONObject g = gateway(s, m), u = s.user(user);
            double a = amount(r.optString("Amount"));
            if (g == null || !g.has("BankMid") || u == null || !(a > 0) || r.optString("EntityId").isEmpty()) return "Payment could not be initialised";
            JSONObject t = record(s, m, user, r.optString("EntityType"), r.optString("EntityId"), amt(a), r.optString("PAYMENT_TYPE_ID"));
            return new JSONObject().put("InstituteId", m).put("MID", g.getString("BankMid")).put("BankMerchankKey", g.optString("BankMerchankKey"))
                    .put("CHANNEL_ID", g.optString("Channel_Id")).put("WEBSITE", g.optString("Website")).put("ORDER_ID", t.getString("PaymentId"))
                    .put("CUST_ID", user).put("TXN_AMOUNT", t.getString("Amount")).put("EMAIL", u.optString("email")).put("MOBILE", u.optString("mobile"))
                    .put("INDUSTRY_TYPE_ID", g.optString("IndustryTypeId")).put("THEME", g.optString("Theme"))
                    .put("ChecksumGenerationUrl", g.optString("ChecksumGenerationUrl")).put("ChecksumVerificationUrl", g.optString("ChecksumVerificationUrl"))
                    .put("AUTH_MODE", r.optString("AUTH_MODE")).put("PAYMENT_MODE_ONLY", "YES").put("PAYMENT_TYPE_ID", r.optString("PAYMENT_TYPE_ID")).toString();
        });
    }

    /** One GetFeesInvoice row: total = heads + late fee, paid = its receipts; "Paid" once nothing remains. */
    static JSONObject invoiceRow(StubServer s, JSONObject v) throws Exception {
        double total = total(v), paid = paid(s, v), left = Math.max(0, total - paid);
        JSONArray heads = new JSONArray();
        heads(v.getJSONArray("heads"), heads, "TotalAmount");
        return new JSONObject().put("InvoiceNo", v.getString("InvoiceNo")).put("InstituteName", instituteName(s, v.getString("InstituteId")))
                .put("CourseClassName", className(s, v)).put("PaidAmount", amt(paid)).put("Status", left > 0.005 ? "Unpaid" : "Paid")
                .put("RemainingAmount", amt(left)).put("DueDate", date(DAY, v.getInt("DueDate")))
                .put("Particular", heads.length() == 0 ? "null" : heads.toString()).put("ActiveOnlinePayment", v.optString("ActiveOnlinePayment", "0"))
                .put("LateFeeAmount", amt(v.optDouble("LateFeeAmount", 0))).put("TotalAmount", amt(total));
    }

    /** The PayU fields BeginTransaction* hand to the gateway page. */
    static JSONObject payment(StubServer s, JSONObject t, JSONObject g, String invoice, String product) throws Exception {
        JSONObject u = s.user(t.getString("StudentId"));
        return new JSONObject().put("InvoiceNo", invoice).put("EntityType", t.getString("EntityType")).put("EntityId", t.getString("EntityId"))
                .put("PaymentStatus", t.getString("Status")).put("PaymentId", t.getString("PaymentId")).put("PaymentDate", when(t))
                .put("MerchantKey", g.optString("MerchantKey")).put("MerchantSalt", g.optString("MerchantSalt")).put("MerchantMID", g.optString("MerchantMID"))
                .put("StudentName", u.optString("name")).put("Phone", u.optString("mobile")).put("Email", u.optString("email"))
                .put("TransactionAmount", t.getString("Amount")).put("ProductDetails", product).put("PostUrl", g.getString("PostUrl"));
    }

    /** Records a payment handed to a gateway (status InProcess). */
    static JSONObject record(StubServer s, String inst, String user, String type, String entity, String amount, String paymentType) throws Exception {
        JSONArray all = list(s, "paymentTransactions");
        JSONObject t = new JSONObject().put("PaymentId", "TXN" + (100001 + all.length())).put("InstituteId", inst).put("StudentId", user)
                .put("EntityType", type).put("EntityId", entity).put("Amount", amount).put("PaymentType", paymentType)
                .put("PaymentDate", date(STAMP, 0)).put("Status", IN_PROCESS);
        all.put(t);
        return t;
    }

    /** EndTransaction*: the gateway never confirms a payment here, so an open one becomes "PAYMENT PENDING" (never a success). */
    static JSONObject end(StubServer s, JSONObject r) throws Exception {
        for (JSONObject t : all(s, "paymentTransactions"))
            if (t.optString("PaymentId").equals(r.optString("PaymentId")) && t.optString("InstituteId").equals(r.optString("InstituteId"))
                    && t.optString("StudentId").equals(r.optString("StudentId"))) {
                if (t.getString("Status").equals(IN_PROCESS)) t.put("Status", PENDING);
                return t;
            }
        return null;
    }

    /** The user's payments to the institute of the given type (and entity, when given), newest first. */
    static List<JSONObject> transactions(StubServer s, String inst, String user, String type, String entity) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject t : all(s, "paymentTransactions"))
            if (t.optString("InstituteId").equals(inst) && t.optString("StudentId").equals(user) && t.optString("EntityType").equals(type)
                    && (entity.isEmpty() || t.optString("EntityId").equals(entity))) hits.add(0, t);
        return hits;
    }

    static List<JSONObject> invoices(StubServer s, String inst, String student) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject v : all(s, "feeInvoices"))
            if (v.optString("InstituteId").equals(inst) && v.optString("StudentId").equals(student)) hits.add(v);
        return hits;
    }

    /** The invoice's receipts, oldest first. */
    static List<JSONObject> receipts(StubServer s, JSONObject v) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : all(s, "feeReceipts")) if (p.optString("InvoiceNo").equals(v.getString("InvoiceNo"))) hits.add(p);
        hits.sort((a, b) -> Integer.compare(a.optInt("PaymentDate"), b.optInt("PaymentDate")));
        return hits;
    }

    static double total(JSONObject v) throws Exception { return heads(v.getJSONArray("heads"), null, null) + v.optDouble("LateFeeAmount", 0); }

    static double paid(StubServer s, JSONObject v) throws Exception {
        double sum = 0;
        for (JSONObject p : receipts(s, v)) sum += heads(p.getJSONArray("paid"), null, null) + p.optDouble("late", 0);
        return sum;
    }

    /** Sum of [[FeeHeadName, amount]]; adds {FeeHeadName, <key>: amount} rows to out when given. */
    static double heads(JSONArray heads, JSONArray out, String key) throws Exception {
        double sum = 0;
        for (int i = 0; i < heads.length(); i++) {
            JSONArray h = heads.getJSONArray(i);
            sum += h.getDouble(1);
            if (out != null) out.put(new JSONObject().put("FeeHeadName", h.getString(0)).put(key, amt(h.getDouble(1))));
        }
        return sum;
    }

    static JSONObject gateway(StubServer s, String inst) {
        JSONObject all = s.state.optJSONObject("paymentGateways");
        return all == null ? null : all.optJSONObject(inst);
    }

    /** The institute that is paid (a product's own institute), else the user's. */
    static String merchant(JSONObject r) {
        String m = r.optString("MerchantInstituteId");
        return m.isEmpty() ? r.optString("InstituteId") : m;
    }

    static String instituteName(StubServer s, String inst) {
        JSONObject in = s.institute(inst);
        return in == null ? "" : in.optString("name");
    }

    static String className(StubServer s, JSONObject v) throws Exception {
        JSONObject c = Core.courseClass(s, v.getString("InstituteId"), v.optString("CourseClassId"));
        return c == null ? "" : c.optString("ClassName");
    }

    /** A stored payment time; a number is days from today. */
    static String when(JSONObject t) {
        Object v = t.opt("PaymentDate");
        return v instanceof Number ? date(DAY, ((Number) v).intValue()) + " 10:30:00" : String.valueOf(v);
    }

    static List<JSONObject> all(StubServer s, String key) throws Exception {
        JSONArray a = list(s, key);
        List<JSONObject> o = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) o.add(a.getJSONObject(i));
        return o;
    }

    static double amount(String v) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    static String amt(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v); }
}
