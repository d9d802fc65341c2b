/*
 * Lets the signed-in user buy an app subscription, either by choosing a plan and moving on to the
 * payment gateway screen, or by entering an offline voucher code. It also lists past subscription
 * transactions, and payments that are neither succeeded nor failed get a Revalidate button.
 * onCreate copies the session details into fields that every request reads, then starts two
 * independent Volley requests: one for the plan list and one for the history. The voucher and
 * Revalidate actions run as AsyncTasks that call commonCode.makeHTTPRequest. Each task stores its
 * argument in an activity field and shares the dialog field. When a voucher is reported as paid,
 * the subscription info is fetched again and written to a local SQLite table, and then a new
 * MainActivity is started.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen holds both payment paths. The online and offline layouts are switched by two radio
 * buttons, and the plan radio buttons are added at runtime once the plan list arrives.
 */
public class SubscriptionPaymetInfo extends Activity {
    RadioGroup radioGroup;
    SQLiteDatabase  db;
    Button PaynowButton,OflineSubmitButton;
    TextView GST_Note;
    RadioButton OnlineRadioButton,OflineeRadioButton;
    LinearLayout SubscriptionOnline_OflinePaymentSelection_Layout,SubscriptionOflinePaymentLayout,SubscriptiononlinePymentLayout,LestestTransactionLayout;
    /**
     * Written by the EndTransaction_Globaloffline constructor and read in its doInBackground, so
     * the voucher code reaches the background thread through this field rather than through
     * execute arguments.
     */
    String subscriptionVoucherNumber;
    /**
     * Shared progress dialog for both AsyncTasks. Each task creates it in onPreExecute and
     * dismisses it at the end of onPostExecute.
     */
    ProgressDialog dialog ;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base service address used by the two AsyncTasks. The Volley methods declare a local variable
     * with the same name, which shadows this field.
     */
    String VerifierURLverifer = "https://www.edu-portal.example/androidwebservice.asmx/";
    String code = "APP_CODE_PLACEHOLDER";
    String VerifierURLveriferForProvider = "https://www.edu-portal.example/WebServiceProvider.asmx/";
    EditText SubscriptionVoucherNumber;
    /**
     * Filled from SessionManagement in onCreate. Its values are copied into the string fields
     * below.
     */
    HashMap<String, String> user = new HashMap<String, String>();
    SessionManagement sessionManagement;
    /**
     * These stay empty strings until onCreate reads the session. Every request payload in this
     * class is built from them, so no request may run before that.
     */
    String UserId="",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="",IMEI="";
    /**
     * This instance is replaced in onCreate by the helper that commonCode.getdbhelper returns.
     * Later code uses that replacement.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(this);
    IsConnectivity connectivity;
    /**
     * Set by the EndTransaction constructor and read in its doInBackground as the PaymentId to
     * revalidate.
     */
    String payemtnId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_payment_info);
        // Action bar and status bar styling sit in a try block, so a missing action bar or an
        // unsupported call only logs the exception and the rest of onCreate still runs.
        try {
            ActionBar mActionBar = getActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));
            // setStatusBarColor and the system bar background flag only exist from API 21, so
            // older devices keep the default status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.getResources().getColor(R.color.primarydark21));
            }

            } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The session must be read before the requests at the end of onCreate, because their
        // payloads use UserId, InstituteId, SessionId and IMEI.
        sessionManagement = new SessionManagement(SubscriptionPaymetInfo.this);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName=user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId =user.get("SESSIONID");
        IMEI = user.get("IMEI");
        connectivity= new IsConnectivity(this);
        // The writable database opened here is what GetAppSubscriptionInfo later clears and
        // refills.
        dbhelper = commonCode.getdbhelper(this);
        db = dbhelper.getWritableDatabase();
        radioGroup = (RadioGroup)findViewById(R.id.radiogroupSub);
        PaynowButton=(Button)findViewById(R.id.PayNowButton);
        GST_Note=(TextView)findViewById(R.id.GST_Note);
        GST_Note.setVisibility(View.GONE);
        LestestTransactionLayout=(LinearLayout)findViewById(R.id.LestestTransactionLayout);
        SubscriptionOnline_OflinePaymentSelection_Layout=(LinearLayout)findViewById(R.id.SubscriptionOnline_OflinePaymentSelection_Layout);
        SubscriptionOflinePaymentLayout=(LinearLayout)findViewById(R.id.SubscriptionOflinePaymentLayout);
        SubscriptiononlinePymentLayout=(LinearLayout)findViewById(R.id.SubscriptiononlinePymentLayout);
        LestestTransactionLayout=(LinearLayout)findViewById(R.id.LestestTransactionLayout);
        SubscriptionVoucherNumber=(EditText)findViewById(R.id.SubscriptionVoucherNumber);
        OflineSubmitButton=(Button)findViewById(R.id.OflineSubmitButton);
        OflineeRadioButton=(RadioButton)findViewById(R.id.OflineeRadioButton);
        OnlineRadioButton=(RadioButton)findViewById(R.id.OnlineRadioButton);
        // The online and offline buttons uncheck each other by hand, so only one mode is selected
        // and only its layout is visible.
        OnlineRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OflineeRadioButton.setChecked(false);
                SubscriptiononlinePymentLayout.setVisibility(View.VISIBLE);
                SubscriptionOflinePaymentLayout.setVisibility(View.GONE);

            }
        });
        OflineeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnlineRadioButton.setChecked(false);
                SubscriptiononlinePymentLayout.setVisibility(View.GONE);
                SubscriptionOflinePaymentLayout.setVisibility(View.VISIBLE);

            }
        });
        // An empty voucher field does nothing. Any other text starts a new offline-payment task,
        // so each click sends its own request.
        OflineSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String voucherNo=SubscriptionVoucherNumber.getText().toString();
                if(!voucherNo.equals(""))
                new EndTransaction_Globaloffline(voucherNo).execute();

            }
        });
        // Pay Now stays hidden until the plan response has been turned into radio buttons and its
        // click handler is set.
        PaynowButton.setVisibility(View.GONE);
        // Both calls only queue Volley requests and return at once, so the plan list and the
        // history can arrive in either order.
        GetAvailableSubscriptionPlan();
        GetLatestTransaction_Global();

    }

    /**
     * Posts the institute id and expects a field "d" holding a JSON array string of plans. Each
     * plan becomes a radio button whose id is its array index, and the click handlers later use
     * that id to read the plan back.
     */
    public void GetAvailableSubscriptionPlan() {
        ProgressDialog running1 = null;
        try {
            // If building or showing the dialog throws, the exception is printed and running1
            // stays null. The return in the inner catch is reached only if printing itself throws,
            // so the request is still sent either way.
            running1 = new ProgressDialog(getApplicationContext());
            running1.setMessage("In Progress...Please Wait.");
            running1.setProgressStyle(running1.getMax());
            running1.setCancelable(true);
            running1.setMax(100);
            running1.setProgress(0);
            running1.show();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception f) {
                f.printStackTrace();
                return;
            }
        }
        // An effectively final copy so the anonymous response listener can reach the dialog.
        ProgressDialog finalRunning = running1;

        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("instituteId", InstituteId);
            // make request to the url
            url.getClass();
            // This local variable shadows the field with the same name, and the endpoint name is
            // appended to it.
            String VerifierURLverifer = "https://www.edu-portal.example/androidwebservice.asmx/";
            String URLl = VerifierURLverifer + "GetAvailableSubscriptionPlan";
            RequestQueue requestQueue = Volley.newRequestQueue(SubscriptionPaymetInfo.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {

                // take the response  and convert the response in json array

                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // optString gives "" when "d" is missing, and new JSONArray("") throws a
                        // JSONException. That exception is caught below, so no buttons are added
                        // and Pay Now stays hidden.
                        String strJsonobject = response.optString("d");
                        JSONArray jsonArray = new JSONArray(strJsonobject);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject subObj = jsonArray.getJSONObject(i);
                            radioGroup.setOrientation(LinearLayout.VERTICAL);
                            RadioButton rdbtn = new RadioButton(getApplication());
                            // The id equals the array index, so getCheckedRadioButtonId can index
                            // jsonArray directly. For example, the third plan gets id 2, and
                            // checking it makes the handlers read jsonArray.getJSONObject(2).
                            rdbtn.setId(i);
                            rdbtn.setTag(subObj.getString("SubscriptionPricingId"));
                            // Label format: a plan with Price 499 and NoofMonth 12 shows as "  499
                            // rs /- for  12 Months".
                            rdbtn.setText("  " + subObj.getString("Price") + " rs /- for  " + subObj.getString("NoofMonth") + " Months");
                            rdbtn.setTextColor(Color.BLACK);
                            rdbtn.setTextSize(17);
                            rdbtn.setTextColor(Color.parseColor("#757575"));
                            int colorredioButton=Color.parseColor("#00ACC1");
                            ColorStateList colorStateList=ColorStateList.valueOf(colorredioButton);
                            rdbtn.setButtonTintList(colorStateList);
                            radioGroup.addView(rdbtn);
                            // Clicking a plan shows which tax applies. An IGST value whose string
                            // is exactly "0" shows the CGST and SGST split; any other IGST value,
                            // for example 18, shows "IGST 18% included...".
                            rdbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int id = radioGroup.getCheckedRadioButtonId();

                                    try {
                                        final JSONObject PaymentPlanDetails = jsonArray.getJSONObject(id);
                                        final String PaymentPalnId=String.valueOf(PaymentPlanDetails.get("GST_Treatment"));
                                        final String SGST = String.valueOf(PaymentPlanDetails.get("SGST"));
                                        final String CGST = String.valueOf(PaymentPlanDetails.get("CGST"));
                                        final String IGST = String.valueOf(PaymentPlanDetails.get("IGST"));
                                        if (IGST.equals("0")) {
                                            GST_Note.setText("CGST " + CGST + "% and SGST " + SGST + "% included in the above mentioned amount.");
                                            GST_Note.setVisibility(View.VISIBLE);
                                        } else {
                                            GST_Note.setText("IGST " + IGST + "% included in the above mentioned amount. ");
                                            GST_Note.setVisibility(View.VISIBLE);

                                        }
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            // This listener is set again for every plan, so only the last one set
                            // stays. Each copy reads the checked id at click time, so all copies
                            // act the same.
                            PaynowButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With no plan checked, the id is -1 and getJSONObject(-1)
                                    // throws a JSONException. That exception is caught, so nothing
                                    // is started.
                                    int id = radioGroup.getCheckedRadioButtonId();

                                    try {
                                        final JSONObject PaymentPlanDetails = jsonArray.getJSONObject(id);
                                        final String PaymentPalnId=String.valueOf(PaymentPlanDetails.get("SubscriptionPricingId"));
                                        final String PaymentPalnPrice=String.valueOf(PaymentPlanDetails.get("Price"));
                                        Bundle bundle =new Bundle();
                                        bundle.putString("PaymentPalnId",PaymentPalnId);
                                        bundle.putString("PaymentPalnPrice",PaymentPalnPrice);
                                        // The gateway screen receives the pricing id and price as
                                        // strings, and finish removes this screen from the back
                                        // stack.
                                        Intent intent = new Intent(SubscriptionPaymetInfo.this,AppSubscriptionPaymentGatway.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();

                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                         }
                        // Pay Now is shown, and the dialog dismissed, only after every plan button
                        // exists and the listener is set.
                        PaynowButton.setVisibility(View.VISIBLE);
                        finalRunning.dismiss();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors are only logged, and no message is shown to the
                    // user.
                    error.printStackTrace();
                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Posts a fixed institute id, the user id, the session id, the IMEI and the entity type "App
     * Subscription". For each returned transaction it adds a block of labels, plus a Revalidate
     * button when the status is pending.
     */
    public void GetLatestTransaction_Global() {
        ProgressDialog running1 = null;
        try {
            running1 = new ProgressDialog(getApplicationContext());
            running1.setMessage("In Progress...Please Wait.");
            running1.setProgressStyle(running1.getMax());
            running1.setCancelable(true);
            running1.setMax(100);
            running1.setProgress(0);
            running1.show();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception f) {
                f.printStackTrace();
                return;
            }
        }
        ProgressDialog finalRunning = running1;

        try {
            JSONObject jsonobject = new JSONObject();
            // This is a fixed value, not the session's InstituteId. The voucher task sends the
            // session value separately as StudentInstituteId.
            jsonobject.put("InstituteId", "IN-MH-0000-342");
            jsonobject.put("StudentId", UserId);
            jsonobject.put("EntityId", "");
            jsonobject.put("EntityType", "App Subscription");
            jsonobject.put("SessionId",SessionId);
            jsonobject.put("IMEI", IMEI);

            // make request to the url
            url.getClass();
            String VerifierURLverifer = "https://www.edu-portal.example/androidwebservice.asmx/";
            String URLl = VerifierURLverifer + "GetLatestTransaction_Global";
            RequestQueue requestQueue = Volley.newRequestQueue(SubscriptionPaymetInfo.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {

                // take the response  and convert the response in json array

                @Override
                public void onResponse(JSONObject response) {

                    try {
                        String strJsonobject = response.optString("d");
                        // A "d" that is empty or an empty array "[]" means there is no history, so
                        // nothing is added to the layout, not even the heading.
                        if (!strJsonobject.equals("") && !strJsonobject.equals(null) && !strJsonobject.equals("[]")) {
                            final JSONArray jsonArray = new JSONArray(strJsonobject);

                            // The heading is added once, before the entries, and only when at
                            // least some history text came back.
                            TextView TransactionHistroryHeading =new TextView(SubscriptionPaymetInfo.this);
                            TransactionHistroryHeading.setText("Transaction History");
                            TransactionHistroryHeading.setTextSize(17);
                            TransactionHistroryHeading.setTextColor(Color.parseColor("#3D5AFE"));
                            TransactionHistroryHeading.setTypeface(Typeface.DEFAULT_BOLD);
                            TransactionHistroryHeading.setPadding(0,10,0,10);
                            LestestTransactionLayout.addView(TransactionHistroryHeading);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject subObj = jsonArray.getJSONObject(i);
                                LinearLayout SetAllTansactionData = new LinearLayout(SubscriptionPaymetInfo.this);
                                SetAllTansactionData.setOrientation(LinearLayout.VERTICAL);
                                SetAllTansactionData.setPadding(0,10,0,10);
                                TextView PaymentId=new TextView(SubscriptionPaymetInfo.this);
                                TextView PaymentType=new TextView(SubscriptionPaymetInfo.this);
                                TextView PaymentDate=new TextView(SubscriptionPaymetInfo.this);
                                TextView Status=new TextView(SubscriptionPaymetInfo.this);
                                TextView TransactionAmount =new TextView(SubscriptionPaymetInfo.this);
                                TextView dash=new TextView(SubscriptionPaymetInfo.this);
                                TextView space=new TextView(SubscriptionPaymetInfo.this);
                                Button RevalidatButton=new Button(SubscriptionPaymetInfo.this);
                                PaymentId.setText("PaymentId : "+subObj.get("PaymentId").toString());
                                PaymentType.setText("PaymentType : "+subObj.get("PaymentType").toString());
                                PaymentDate.setText("PaymentDate : "+subObj.get("PaymentDate").toString());
                                Status.setText("Status : "+subObj.get("Status").toString());
                                TransactionAmount.setText("TransactionAmount : "+subObj.get("TransactionAmount").toString());
                                TransactionAmount.setPadding(0,0,0,10);
                                RevalidatButton.setText("Revalidate");
                                RevalidatButton.setPadding(10,5,10,5);
                                RevalidatButton.setTextColor(Color.parseColor("#FFFFFF"));
                                RevalidatButton.setTypeface(Typeface.DEFAULT_BOLD);
                                RevalidatButton.setBackground(getDrawable(R.color.primarydark21));
                                RevalidatButton.setWidth(200);
                                dash.setHeight(2);
                                dash.setBackground(getDrawable(R.color.list_divider));
                                space.setText("");
                                // Status decides colour and button. "PAYMENT SUCCESS" or "Paid"
                                // shows green with no button, and "PAYMENT FAILURE" shows red with
                                // no button. Any other status, for example "PENDING", shows red
                                // with Revalidate visible.
                                if((subObj.get("Status").toString().equals("PAYMENT SUCCESS"))||(subObj.get("Status").toString().equals("Paid"))){
                                    Status.setTextColor(Color.parseColor("#FF0F9C2B"));
                                    RevalidatButton.setVisibility(View.GONE);}
                                else if(subObj.get("Status").toString().equals("PAYMENT FAILURE")){
                                    Status.setTextColor(Color.parseColor("#DD2C00"));
                                    RevalidatButton.setVisibility(View.GONE);
                                }
                                else{
                                    // pending payments can be checked again with the server
                                    Status.setTextColor(Color.parseColor("#DD2C00"));
                                    RevalidatButton.setVisibility(View.VISIBLE);

                                }
                                // The loop index is copied to a final variable so each button's
                                // listener reads the PaymentId of its own entry from the array.
                                final int finalI = i;
                                RevalidatButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            String PaymentID = jsonArray.getJSONObject(finalI).get("PaymentId").toString();
                                           // Each click starts a new EndTransaction. Its
                                           // constructor stores this id in payemtnId before
                                           // execute runs the background call.
                                           new EndTransaction(PaymentID).execute();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // The views are added in display order: id, type, date, status,
                                // amount, button, an empty spacer and finally a 2-pixel divider.
                                SetAllTansactionData.addView(PaymentId);
                                SetAllTansactionData.addView(PaymentType);
                                SetAllTansactionData.addView(PaymentDate);
                                SetAllTansactionData.addView(Status);
                                SetAllTansactionData.addView(TransactionAmount);
                                SetAllTansactionData.addView(RevalidatButton);
                                SetAllTansactionData.addView(space);
                                SetAllTansactionData.addView(dash);
                                LestestTransactionLayout.addView(SetAllTansactionData);
                            }
                            finalRunning.dismiss();

                    }}
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled. The given style is used only on API 21 and later.
     * When paymentStatus is "Paid", pressing OK refreshes the subscription info, or warns when
     * there is no network. Any other status just closes the dialog.
     */
    public void subscriptionVoucherAleart(String Title, String MSG, int icon, int alerStyleType, final String paymentStatus) {
        AlertDialog.Builder builder1;
        if (Build.VERSION.SDK_INT >= 21)
            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this, alerStyleType);
        else
            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this);
        builder1.setIcon(icon);
        builder1.setTitle(Title);
        builder1.setMessage(MSG);
        builder1.setCancelable(false);
        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if(paymentStatus.equals("Paid")){
                    try{
                        // The refresh needs the network. Without it, a separate "NO internet"
                        // dialog is shown and no request is made.
                        if (connectivity.hasNetwork())
                        {
                            GetAppSubscriptionInfo(UserId,InstituteId);

                        }
                        else{
                            AlertDialog.Builder alertDialog;
                            if (Build.VERSION.SDK_INT >= 21)
                                alertDialog = new AlertDialog.Builder(SubscriptionPaymetInfo.this,R.style.alert);
                            else
                                alertDialog = new AlertDialog.Builder(SubscriptionPaymetInfo.this);

                            alertDialog.setTitle("NO internet");
                            alertDialog.setMessage("Please check your internet connection");
                            alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create();
                            alertDialog.show();

                        }
                    }
                    catch (Exception e)
                    {

                    }

                    // The dialog is cancelled after the refresh has been queued or the warning
                    // shown, and exceptions in between are swallowed, so OK always closes it.
                    dialog.cancel();
                }
                else
                    dialog.cancel();


            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();

    }
    /**
     * Posts the user id as dossierId together with the institute id. It then replaces every row of
     * the local GetAppSubscriptionInfo table with the returned modules and rebuilds MainActivity.
     */
    public void GetAppSubscriptionInfo(final String username,String InstituteId) {
        ProgressDialog progress = null;
        try {
            progress = new ProgressDialog(SubscriptionPaymetInfo.this);
            progress.setMessage("In Progress...Please Wait.");
            progress.setProgressStyle(progress.getMax());
            progress.setCancelable(true);
            progress.setMax(100);
            progress.setProgress(0);
            progress.show();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception f) {
                f.printStackTrace();
                return;
            }

        }
        // Holds the dialog, possibly null, so the response listener can dismiss it after the
        // screen switch.
        ProgressDialog r = progress;
        // Set up the POST parameters
        try {
            JSONObject jsonobject = new JSONObject();

            jsonobject.put("dossierId", username);
            jsonobject.put("instituteId", InstituteId);
            url.getClass();
            String VerifierURLverifer = "https://www.edu-portal.example/androidwebservice.asmx/";
            String URLl = VerifierURLverifer + "GetAppSubscriptionInfo";
            RequestQueue requestQueue = Volley.newRequestQueue(SubscriptionPaymetInfo.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try
                    {
                        // One ContentValues object is reused for every row. All eight keys are put
                        // again on each pass, so no value from the previous module carries over.
                        final ContentValues dbvalue = new ContentValues();
                        // The table is cleared before "d" is checked, so an empty response still
                        // leaves the table empty, and a parse error after this point leaves it
                        // empty too.
                        db.delete("GetAppSubscriptionInfo", null, null);
                        String strJsonobject = (String) response.optString("d");

                        // An empty "d" skips the inserts but still falls through to the
                        // MainActivity restart below.
                        if (!strJsonobject.equals(""))
                        {
                            JSONArray jsonArray = new JSONArray(strJsonobject);
                            for(int i=0;i<jsonArray.length();++i)
                            {
                                JSONObject subObj = jsonArray.getJSONObject(i);
                                dbvalue.put("AppsubscriptionsetupId",subObj.getString("AppsubscriptionsetupId"));
                                dbvalue.put("SubscriptionStatus",subObj.getString("SubscriptionStatus"));
                                dbvalue.put("ModuleId",subObj.getString("ModuleId"));
                                dbvalue.put("ModuleName", subObj.getString("ModuleName"));
                                dbvalue.put("SubscriptionStartDate", subObj.getString("SubscriptionStartDate"));
                                dbvalue.put("SubscriptionEndDate", subObj.getString("SubscriptionEndDate"));
                                // UserId is taken from the method argument, not from the response
                                // row.
                                dbvalue.put("UserId",username);
                                dbvalue.put("EmailId", subObj.getString("EmailId"));


                                try
                                {
                                    // SQLiteDatabase.insert returns -1 when the row cannot be
                                    // inserted. In that case the helper's update method is tried
                                    // with the same values, and any exception from either call is
                                    // logged so the loop goes on to the next row.
                                    if ((db.insert("GetAppSubscriptionInfo", null, dbvalue)) < 0)
                                    {
                                        dbhelper.updateGetAppSubscriptionInfo(dbvalue);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }


                            }



                        }
                        // The existing main screen is closed through its static accessor and a new
                        // one is started, so it is rebuilt only after the table has been
                        // rewritten. This screen then finishes.
                        MainActivity.getInstace().finish();
                        Intent intent = new Intent(SubscriptionPaymetInfo.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                        r.dismiss();

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Back always replaces the main screen with a new instance instead of simply returning to the
     * old one, and finish runs before the default back handling.
     */
    @Override
    public void onBackPressed() {
        MainActivity.getInstace().finish();
        Intent intent = new Intent(SubscriptionPaymetInfo.this,MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    /**
     * Sends the offline voucher code to EndTransaction_Globaloffline. It shows an alert for
     * "Coupon Already Used", "Invalid Coupon Code" or "Paid". Any other status closes the loading
     * dialog without any message.
     */
    class EndTransaction_Globaloffline extends AsyncTask<String, String, String> {
        public EndTransaction_Globaloffline(String subscriptionVoucherNumb) {
            subscriptionVoucherNumber=subscriptionVoucherNumb;

        }
        @Override
        protected void onPreExecute() {
            String message = "Loading";
            // The dialog is created on the UI thread before doInBackground and stored in the
            // shared field, where onPostExecute dismisses it.
            dialog = new ProgressDialog(SubscriptionPaymetInfo.this,R.style.alert);
            dialog.setMessage(message);
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonobject = new JSONObject();
            try{
                // The voucher code is sent as PaymentId, and the session's institute id travels as
                // StudentInstituteId next to the fixed InstituteId.
                jsonobject.put("InstituteId",  "IN-MH-0000-342");
                jsonobject.put("StudentId",  UserId);
                jsonobject.put("PaymentId",  subscriptionVoucherNumber);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", IMEI);
                jsonobject.put("StudentInstituteId", InstituteId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String URLl = VerifierURLverifer + "EndTransaction_Globaloffline";
            // The blocking HTTP call runs on the background thread, and its raw string result is
            // passed to onPostExecute.
            String jsonresult = commonCode.makeHTTPRequest(URLl, jsonobject.toString());
            return jsonresult;
        }
        @Override
        protected void onPostExecute(String resultJson) {
            super.onPostExecute(resultJson);
            try
            {
                // The response wraps its data twice: the outer object's "d" is itself a JSON text
                // holding an object with PaymentStatus. If "d" is empty, the second parse throws a
                // JSONException, which is caught below, so no alert appears.
                JSONObject jsonObj = new JSONObject(resultJson);
                String strJsonobject = (String) jsonObj.optString("d");
                String temp= strJsonobject.toString();
                JSONObject object = new JSONObject(temp);
                if (!strJsonobject.equals("") && !strJsonobject.equals(null) && !strJsonobject.equals("[]"))
                {
                    // getString throws a JSONException when PaymentStatus is absent, and that
                    // exception ends up in the same catch block.
                    final String  PaymentStatus =object.getString("PaymentStatus").toString();
                    // Used and invalid vouchers get a negative-styled alert that can only be
                    // closed with OK. Neither case changes local data.
                    if(PaymentStatus.equals("Coupon Already Used")){
                        AlertDialog.Builder builder1;
                        if (Build.VERSION.SDK_INT >= 21)
                            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this, R.style.alert_dialog_for_negative);
                        else
                            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this);
                        builder1.setIcon(R.drawable.cancel_icon_transaction);
                        builder1.setTitle("Sorry! Coupon already used");
                        builder1.setMessage("This coupon code has already been consumed. If you need assistance please send an email to support@edu-portal.example");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                    else if (PaymentStatus.equals("Invalid Coupon Code"))
                    {
                        AlertDialog.Builder builder1;
                        if (Build.VERSION.SDK_INT >= 21)
                            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this, R.style.alert_dialog_for_negative);
                        else
                            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this);                                    builder1.setIcon(R.drawable.cancel_icon_transaction);
                        builder1.setTitle("Sorry! Invalid Coupon number");
                        builder1.setMessage("The coupon code you had entered is not valid. Please try again. If the problem persists please send an email to support@edu-portal.example");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                    else if (PaymentStatus.equals("Paid"))
                    {

                        AlertDialog.Builder builder1;
                        if (Build.VERSION.SDK_INT >= 21)
                            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this,R.style.alert);
                        else
                            builder1 = new AlertDialog.Builder(SubscriptionPaymetInfo.this);
                        builder1.setIcon(R.drawable.correct_transation);
                        builder1.setTitle("Successful");
                        builder1.setMessage("Thank you for subscribing to verifer services.");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try{
                                            if (connectivity.hasNetwork())
                                            {
                                                GetAppSubscriptionInfo(UserId,InstituteId);

                                            }
                                            else{
                                                AlertDialog.Builder alertDialog;
                                                if (Build.VERSION.SDK_INT >= 21)
                                                    alertDialog = new AlertDialog.Builder(SubscriptionPaymetInfo.this,R.style.alert);
                                                else
                                                    alertDialog = new AlertDialog.Builder(SubscriptionPaymetInfo.this);
                                                alertDialog.setTitle("NO internet");
                                                alertDialog.setMessage("Please check your internet connection");
                                                alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                alertDialog.create();
                                                alertDialog.show();
                                            }
                                        }
                                        catch (Exception e)
                                        {

                                        }
                                        // Runs after the refresh has been queued or the warning
                                        // shown, and exceptions in between are swallowed, so the
                                        // success alert always closes.
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Dismissed after every path, including the JSON failures caught above, so the loading
            // dialog does not stay open after a malformed reply.
            dialog.dismiss();
        }}
    /**
     * Revalidates one pending payment by posting its PaymentId to EndTransaction_Global. It then
     * reopens this screen so the plan list and history are loaded again with the updated status.
     */
    class EndTransaction extends AsyncTask<String, String, String> {
        public EndTransaction(String paymentID) {
            payemtnId=paymentID;
        }
        @Override
        protected void onPreExecute() {
            String message = "Loading";
            dialog = new ProgressDialog(SubscriptionPaymetInfo.this,R.style.alert);
            dialog.setMessage(message);
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonobject = new JSONObject();
            try{
                // Unlike the voucher task, this payload carries no StudentInstituteId. The
                // institute field is the same fixed value that the history request uses.
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId",  "IN-MH-0000-342");
                jsonobject.put("StudentId",  UserId);
                jsonobject.put("PaymentId",  payemtnId);
                jsonobject.put("IMEI", IMEI);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String URLl = VerifierURLverifer + "EndTransaction_Global";
            String jsonresult = commonCode.makeHTTPRequest(URLl, jsonobject.toString());
            return jsonresult;
        }
        @Override
        protected void onPostExecute(String resultJson) {
            super.onPostExecute(resultJson);
            try
            {
                JSONObject jsonObj = new JSONObject(resultJson);
                String strJsonobject = (String) jsonObj.optString("d");
                String temp= strJsonobject.toString();
                JSONObject object = new JSONObject(temp);
                // The status is read, but both branches start a fresh copy of this activity and
                // finish the current one, so the reloaded history shows whatever the server now
                // reports.
                String  PaymentStatus =object.getString("PaymentStatus").toString();
                if(PaymentStatus.equals("PAYMENT SUCCESS"))
                {

                    Intent intent = new Intent(SubscriptionPaymetInfo.this,SubscriptionPaymetInfo.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(SubscriptionPaymetInfo.this,SubscriptionPaymetInfo.class);
                    startActivity(intent);
                    finish();

                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Runs after both outcomes and after a JSON failure, closing the dialog opened in
            // onPreExecute.
            dialog.dismiss();
        }}
}
