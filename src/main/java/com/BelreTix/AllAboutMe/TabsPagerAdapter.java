/*
 * Shows a student's fee invoices as cards in a RecyclerView, one card per map in arrSub. Each
 * card's layout depends on the row's "ActiveOnlinePayment" and "Status" values, and the fee heads
 * are parsed from the JSON text in "Particular". Online unpaid cards get an amount field and a pay
 * button. A click checks the amount against the remaining and total amounts, then BeginTransaction
 * posts the session details, InvoiceNo and Amount1 to the "BeginTransaction" service in the
 * background. Its reply goes into arrSub1, and alldata hands it to FeesPaymentGetway. Session
 * details, InvoiceNo, Amount1 and flag are shared adapter fields, so the request uses whatever the
 * last bind, edit or click left in them.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list row is a HashMap of strings keyed by server field names such as "InvoiceNo",
 * "TotalAmount", "RemainingAmount" and "Status".
 */
public class TabsPagerAdapter extends RecyclerView.Adapter<TabsPagerAdapter.ViewHolder> {
    Context mContext;
    FragmentManager fragmentManager;
    ViewHolder viewHolder1;
    URLLinks url = new URLLinks();
    CommonCode commonCode = new CommonCode();
    /**
     * The click handlers and alldata open the next fragment through this instance.
     */
    MainActivity mainActivity = new MainActivity();
    /**
     * The amount sent by BeginTransaction. It is set by a bind of an online unpaid row, by that
     * row's text watcher and by the pay click.
     */
    String Amount1 = "";
    /**
     * These are copied from SessionManagement on every bind, and BeginTransaction reads them when
     * it runs.
     */
    String StudentId = "", SessionId = "", IMEI = "", InstituteId = "";
    String InvoiceNo = "";
    HashMap<String, String> user = new HashMap<String, String>();
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    HashMap<String, String> hashMap = new HashMap<String, String>();
    String[] day;
    ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    /**
     * After a reply this holds exactly one map, the parsed BeginTransaction reply, which alldata
     * reads at index 0.
     */
    ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    ListView listView;
    /**
     * Edits to any row's amount field set this to true, and the shown code never sets it back to
     * false. Once it is true, the pay click sends the typed amount instead of the remaining
     * amount.
     */
    boolean flag;
    String remingamount, remingamount2;
    View view1;

    /**
     * Base address of the service; the method name is appended to it, as in "BeginTransaction".
     */
    String VerifierURLverifer = url.verifyurl;

    public TabsPagerAdapter(Context mContext, FragmentManager fm, ArrayList<HashMap<String, String>> arrSub) {
        this.mContext = mContext;
        fragmentManager = fm;
        // The list is kept by reference, so its size at any moment is the item count.
        this.arrSub = arrSub;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view1 = LayoutInflater.from(mContext).inflate(R.layout.tabs_adptor_for_pager, parent, false);
        viewHolder1 = new ViewHolder(view1);
        return viewHolder1;
    }

    @Override
    public int getItemCount() {
        return arrSub.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means RecyclerView can only reuse a holder for
        // the position it was made for.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, from 0 to size minus 1.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are not recycled, so the fee-head rows added to feedheads and the listeners set
        // below stay with this one invoice. A reused holder would pile more rows onto feedheads,
        // because nothing clears them.
        holder.setIsRecyclable(false);
        sessionManagement = new SessionManagement(mContext);
        user = sessionManagement.getUserDetails();
        HashMap<String, String> map = new HashMap<String, String>();
        // Both names refer to the same row map.
        hashMap = arrSub.get(position);
        map = arrSub.get(position);

        StudentId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        SessionId = user.get("SESSIONID");
        IMEI = user.get("IMEI");

        String paidamount = "";
        String totalamount = "";
        remingamount = map.get("RemainingAmount");
        remingamount2 = map.get("RemainingAmount");
        paidamount = arrSub.get(position).get("PaidAmount");
        totalamount = arrSub.get(position).get("TotalAmount");
        String latefees = arrSub.get(position).get("LateFeeAmount");
        String statusapp = "";
        // If "Status" is missing, get returns null and toString throws. statusapp then stays "",
        // so neither online branch below styles the card.
        try {
            statusapp = map.get("Status").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A value of "1" means online payment is on for this invoice and "0" means it is off. Any
        // other value leaves the card with its layout defaults.
        if (map.get("ActiveOnlinePayment").equals("1")) {
            if (statusapp.equals("Paid")) {
                holder.layout.setBackgroundResource(R.drawable.marked_border_shape3);
                holder.invo.setText(arrSub.get(position).get("InvoiceNo"));
                holder.inst.setText(arrSub.get(position).get("InstituteName"));
                holder.scls.setText(arrSub.get(position).get("CourseClassName"));
                holder.latefeeamount1.setText(latefees + " INR");
                holder.paid.setText(paidamount + " INR");
                holder.total.setText(totalamount + " INR");
                holder.stus.setText(statusapp);
                holder.stus.setTextColor(Color.parseColor("#5cb85c"));
                // Paid invoices hide these two sections; online unpaid cards keep them.
                holder.layout5.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
            } else if (statusapp.equals("Unpaid")) {
                holder.layout.setBackgroundResource(R.drawable.marked_border_shape1);
                holder.viewrecipt.setVisibility(View.VISIBLE);
                holder.stus.setTextColor(Color.parseColor("#d9534f"));
                holder.invo.setText(arrSub.get(position).get("InvoiceNo"));
                holder.inst.setText(arrSub.get(position).get("InstituteName"));
                holder.scls.setText(arrSub.get(position).get("CourseClassName"));
                holder.latefeeamount1.setText(latefees + " INR");
                holder.paid.setText(paidamount + " INR");
                holder.stus.setText(statusapp);
                holder.reming1.setText(remingamount + " INR");
                holder.due1.setText(arrSub.get(position).get("DueDate"));
                holder.total.setText(totalamount + " INR");
                // Prefills the field with the remaining amount. For example, remaining "1500"
                // shows 1500, and paying without edits sends 1500.
                holder.Amount3.setText(remingamount);
                Amount1 = holder.Amount3.getText().toString();
                // TYPE_CLASS_NUMBER without extra flags gives a digits-only keyboard, with no
                // decimal point or sign.
                holder.Amount3.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                    holder.Amount3.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Keeps the amount to pay in step with what the user types
                holder.Amount3.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Marks that the user typed, so the pay click keeps the typed Amount1
                        // instead of the remaining amount.
                        flag = true;
                        Amount1 = s.toString();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Amount1 = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Amount1 = s.toString();
                    }
                });
            }
        } else if (map.get("ActiveOnlinePayment").equals("0")) {

            // Offline invoices hide the receipt and latest-transaction buttons along with the
            // payment sections. Only the details can be seen.
            if (map.get("Status").equals("Unpaid")) {
                holder.layout.setBackgroundResource(R.drawable.marked_border_shape1);
                holder.viewrecipt.setVisibility(View.GONE);
                holder.leatest.setVisibility(View.GONE);
                holder.stus.setTextColor(Color.parseColor("#d9534f"));
                holder.invo.setText(arrSub.get(position).get("InvoiceNo"));
                holder.inst.setText(arrSub.get(position).get("InstituteName"));
                holder.scls.setText(arrSub.get(position).get("CourseClassName"));
                holder.paid.setText(paidamount + " INR");
                holder.latefeeamount1.setText(latefees + " INR");
                holder.stus.setText(arrSub.get(position).get("Status"));
                holder.reming1.setText(remingamount + " INR");
                holder.due1.setText(arrSub.get(position).get("DueDate"));
                holder.total.setText(totalamount + " INR");
                holder.layout5.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);

            }
            // This is a separate if rather than an else, but Status can equal only one of the two
            // values.
            if (map.get("Status").equals("Paid")) {
                holder.layout.setBackgroundResource(R.drawable.marked_border_shape3);

                holder.leatest.setVisibility(View.GONE);
                holder.invo.setText(arrSub.get(position).get("InvoiceNo"));
                holder.inst.setText(arrSub.get(position).get("InstituteName"));
                holder.scls.setText(arrSub.get(position).get("CourseClassName"));
                holder.paid.setText(paidamount + " INR");
                holder.total.setText(totalamount + " INR");
                holder.latefeeamount1.setText(latefees + " INR");
                holder.stus.setText(arrSub.get(position).get("Status"));
                holder.stus.setTextColor(Color.parseColor("#5cb85c"));
                holder.layout5.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
            }
        }

        // Opens ReciptFragment with this row's invoice number in the Bundle under "InvoiceNo". The
        // button is shown for online unpaid rows and hidden for offline unpaid ones.
        holder.viewrecipt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InvoiceNo = arrSub.get(position).get("InvoiceNo");
                Bundle data1 = new Bundle();
                data1.putString("InvoiceNo", InvoiceNo);
                ReciptFragment reciptFragment = new ReciptFragment();
                mainActivity.FragmentNavigationOnNextPage(reciptFragment, "Recipt", data1);
            }
        });
        // Opens LeatestTransactionFragment with this row's invoice number under "InvoiceNo".
        holder.leatest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InvoiceNo = arrSub.get(position).get("InvoiceNo");
                Bundle data = new Bundle();
                data.putString("InvoiceNo", InvoiceNo);
                LeatestTransactionFragment LeatestTransaction = new LeatestTransactionFragment();
                mainActivity.FragmentNavigationOnNextPage(LeatestTransaction, "LeatestTransaction", data);

            }
        });


        holder.makepayment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rereads the field on every click, so the last typed value counts.
                Amount1 = holder.Amount3.getText().toString();
                if (Amount1.equals("")) {
                    commonCode.showAlertDialog(mContext, "Alert", "Please enter amount");
                } else {
                    // Example: total 2000 and remaining 1500. Typing 1600 fails because 1600 is
                    // greater than 1500, while typing 500 passes.
                    Double total = Double.valueOf(arrSub.get(position).get("TotalAmount"));
                    Double reming = Double.parseDouble(arrSub.get(position).get("RemainingAmount"));
                    if (reming > total || Double.parseDouble(Amount1) > reming) {
                        commonCode.showAlertDialog(mContext, "Alert", "Please enter valid amount");
                    } else {

                        // If any row was edited, the typed value is kept. Otherwise the full
                        // remaining amount is sent.
                        if (flag) {
                            InvoiceNo = arrSub.get(position).get("InvoiceNo");

                        } else {
                            Amount1 = arrSub.get(position).get("RemainingAmount");

                            InvoiceNo = arrSub.get(position).get("InvoiceNo");
                        }

                        // Catches a typed "0", which passes the range check above because 0 is not
                        // greater than the remaining amount.
                        if (Amount1.equals("0") || Amount1.equals("")) {
                            commonCode.showAlertDialog(mContext, "Alert", "Please enter amount.");
                        } else {
                            // A new task on every click, because an AsyncTask instance can be
                            // executed only once.
                            new BeginTransaction().execute();
                        }
                    }
                }
            }

        });

        // The server's JSON null reaches the map as the text "null", and parsing is skipped for
        // it.
        if (!arrSub.get(position).get("Particular").equals("null")) {

            String strParticular = arrSub.get(position).get("Particular");

            // Each fee head of the invoice is shown as a row of name and amount
            try {
                // Example: [{"FeeHeadName":"Tuition","TotalAmount":"1200"}] adds one row reading
                // "Tuition" and "1200 INR". Both cells have weight 1, so they share the width
                // equally.
                JSONArray particularJsonArray = new JSONArray(strParticular);
                for (int i = 0; i < particularJsonArray.length(); i++) {

                    JSONObject jObjectlocal = particularJsonArray.getJSONObject(i);
                    LinearLayout layout1 = new LinearLayout(mContext);
                    layout1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutptm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    final String fees = jObjectlocal.getString("FeeHeadName");
                    final String amount = jObjectlocal.getString("TotalAmount");

                    TextView Feeheads = new TextView(mContext);
                    Feeheads.setLayoutParams(layoutptm);
                    Feeheads.setPadding(4, 0, 0, 0);
                    Feeheads.setTypeface(Typeface.DEFAULT_BOLD);
                    Feeheads.setTextColor(Color.parseColor("#757575"));
                    Feeheads.setText(fees);
                    layout1.addView(Feeheads);

                    LinearLayout.LayoutParams layoutptm1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    TextView amount1 = new TextView(mContext);
                    amount1.setLayoutParams(layoutptm1);
                    amount1.setText(amount + " INR");
                    amount1.setTextColor(Color.parseColor("#17202A"));
                    layout1.addView(amount1);
                    holder.feedheads.addView(layout1);

                }


            } catch (Exception e) {
                // A bad element stops the loop. Rows already added stay on the card.
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds each view once per inflated tabs_adptor_for_pager layout, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout6, layout5, layout1, feedheads;
        TextView invo, inst, scls, paid, stus, reming1, due1, latefeeamount1;
        LinearLayout layout;
        TextView total;
        Button makepayment, leatest, viewrecipt;
        TableLayout table;
        EditText Amount3;

        public ViewHolder(View mView) {
            super(mView);

            invo = (TextView) mView.findViewById(R.id.ivoiceno1);
            inst = (TextView) mView.findViewById(R.id.instu);
            scls = (TextView) mView.findViewById(R.id.Class1);
            paid = (TextView) mView.findViewById(R.id.paidamt1);
            stus = (TextView) mView.findViewById(R.id.stutus1);
            reming1 = (TextView) mView.findViewById(R.id.reming1);
            due1 = (TextView) mView.findViewById(R.id.duedate);
            latefeeamount1 = (TextView) mView.findViewById(R.id.latefeeamount1);
            table = (TableLayout) mView.findViewById(R.id.layout8);
            Amount3 = (EditText) mView.findViewById(R.id.amount);
            total = (TextView) mView.findViewById(R.id.total);

            layout = (LinearLayout) mView.findViewById(R.id.mainlayout1);
            layout1 = (LinearLayout) mView.findViewById(R.id.layout7);
            makepayment = (Button) mView.findViewById(R.id.makepayment);
            viewrecipt = (Button) mView.findViewById(R.id.viewrecipt);
            leatest = (Button) mView.findViewById(R.id.leatest);
            layout6 = (LinearLayout) mView.findViewById(R.id.layout6);
            layout5 = (LinearLayout) mView.findViewById(R.id.layout5);
            feedheads = (LinearLayout) mView.findViewById(R.id.totald1);


        }


    }

    /**
     * Runs the start-payment call off the main thread. It reads StudentId, InvoiceNo, Amount1 and
     * the other adapter fields at the moment doInBackground runs.
     */
    private class BeginTransaction extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

            // Kept in the adapter field so that onPostExecute can dismiss it.
            dialog = new ProgressDialog(mContext, R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // Stays "" if building the JSON fails. The parse in onPostExecute then throws and the
            // alert is shown.
            String returnResult = "";
            JSONObject jsonobject = new JSONObject();

            try {

                jsonobject.put("StudentId", StudentId);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("InvoiceNo", InvoiceNo);
                jsonobject.put("Amount", Amount1);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", IMEI);

                // The body is the JSON text of the six fields above, posted to the service base
                // plus "BeginTransaction".
                returnResult = commonCode.makeHTTPRequest((VerifierURLverifer + "BeginTransaction"), jsonobject.toString());


            } catch (JSONException e) {

                e.printStackTrace();
            }

            return returnResult;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                dialog.dismiss();

                JSONObject jsonObject1 = new JSONObject(s);
                // ASMX web services wrap a JSON reply in a "d" property. Here its value is itself
                // JSON text, so it is parsed a second time.
                String jsonstring = jsonObject1.getString("d");
                JSONObject json = new JSONObject(jsonstring);
                // This local map hides the adapter field of the same name.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // When the object has any keys, each of these fifteen must be present. A missing
                // one makes getString throw, and the catch below shows the alert instead of
                // navigating.
                for (int i = 0; i < json.length(); i++) {
                    hashMap.put("InvoiceNo", json.getString("InvoiceNo"));
                    hashMap.put("EntityType", json.getString("EntityType"));
                    hashMap.put("EntityId", json.getString("EntityId"));
                    hashMap.put("PaymentStatus", json.getString("PaymentStatus"));
                    hashMap.put("PaymentId", json.getString("PaymentId"));
                    hashMap.put("PaymentDate", json.getString("PaymentDate"));
                    hashMap.put("MerchantKey", json.getString("MerchantKey"));
                    hashMap.put("MerchantSalt", json.getString("MerchantSalt"));
                    hashMap.put("MerchantMID", json.getString("MerchantMID"));
                    hashMap.put("StudentName", json.getString("StudentName"));
                    hashMap.put("Phone", json.getString("Phone"));
                    hashMap.put("Email", json.getString("Email"));
                    hashMap.put("TransactionAmount", json.getString("TransactionAmount"));
                    hashMap.put("ProductDetails", json.getString("ProductDetails"));
                    hashMap.put("PostUrl", json.getString("PostUrl"));


                }


                // Clearing before adding keeps this reply at index 0, where alldata reads it.
                arrSub1.clear();
                arrSub1.add(hashMap);

                alldata();
            } catch (Exception e) { // also a null reply: the server was not reached
                e.printStackTrace();
                commonCode.showAlertDialog(mContext, "Alert", "Unable to start payment. Please try again.");
            }

        }
    }

    /**
     * Precondition: arrSub1 holds the reply map at index 0. The only caller fills it just before
     * calling.
     */
    private void alldata() {

        Bundle b = new Bundle();
        b.putString("StudentId", StudentId);
        b.putString("InstituteId", InstituteId);
        b.putString("SessionId", SessionId);
        b.putString("IMEI", IMEI);
        b.putString("MerchantKey", arrSub1.get(0).get("MerchantKey"));
        b.putString("MerchantSalt", arrSub1.get(0).get("MerchantSalt"));
        b.putString("MerchantMID", arrSub1.get(0).get("MerchantMID"));
        b.putString("StudentName", arrSub1.get(0).get("StudentName"));
        b.putString("Phone", arrSub1.get(0).get("Phone"));
        b.putString("Email", arrSub1.get(0).get("Email"));
        b.putString("ProductDetails", arrSub1.get(0).get("ProductDetails"));
        b.putString("TransactionAmount", arrSub1.get(0).get("TransactionAmount"));
        b.putString("PaymentStatus", arrSub1.get(0).get("PaymentStatus"));
        b.putString("PaymentId", arrSub1.get(0).get("PaymentId"));
        b.putString("PaymentDate", arrSub1.get(0).get("PaymentDate"));
        b.putString("InvoiceNo", arrSub1.get(0).get("InvoiceNo"));
        b.putString("EntityType", arrSub1.get(0).get("EntityType"));
        b.putString("EntityId", arrSub1.get(0).get("EntityId"));
        b.putString("PostUrl", arrSub1.get(0).get("PostUrl"));
        FeesPaymentGetway feesPaymentGetway = new FeesPaymentGetway();
        // The Bundle carries the session fields and every reply value to the gateway fragment
        // under the same key names.
        mainActivity.FragmentNavigationOnNextPage(feesPaymentGetway, "FeesPaymentGetway", b);
    }
}
