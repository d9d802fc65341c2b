/*
 * Runs an in-app subscription payment from start to finish. onCreate reads the session user and
 * the plan id and price from the launching intent, sets up a WebView, and calls
 * BeginTransaction_Global. That method posts the plan to the server and stores the returned
 * merchant and transaction fields in instance fields. getPostString then builds a hashed form from
 * those fields, which is posted into the WebView. When the gateway redirects to its success or
 * failure page, EndTransaction reports the payment id; on a confirmed success,
 * GetAppSubscriptionInfo rewrites the local subscription table and restarts MainActivity, so the
 * begin response must arrive before any later step runs.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSubscriptionPaymentGatway extends Activity {

    WebView webviewPayment1;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Copied once from the URLLinks instance when the activity is built; each request appends an
     * endpoint name to this base.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    String code = url.code;
    String VerifierURLveriferForProvider = url.VerifierURLveriferForProvider;
    /**
     * Replaced in onCreate by the map from SessionManagement; a key it lacks yields null in the
     * matching field.
     */
    HashMap<String, String> user = new HashMap<String, String>();
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String IMEI = "";
    /**
     * Replaced in onCreate by the helper from commonCode.getdbhelper, which also supplies the
     * writable db used by GetAppSubscriptionInfo.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(this);
    SQLiteDatabase db;
    SessionManagement sessionManagement;

    /**
     * Shared transaction state: every field down to PostUrl stays "" until the
     * BeginTransaction_Global response fills it, and getPostString and EndTransaction read the
     * values from there.
     */
    String InvoiceNo = "";
    String EntityType = "";
    String EntityId = "";
    String PaymentStatus = "";
    String PaymentId = "";
    String PaymentDate = "";
    String MerchantKey = "";
    String MerchantSalt = "";
    String MerchantMID = "";
    String StudentName = "";
    String Phone = "";
    String Email = "";
    String TransactionAmount = "";
    String ProductDetails = "";
    String PostUrl = "";

    /**
     * Created in EndTransaction.onPreExecute and dismissed at the start of onPostExecute.
     */
    ProgressDialog dialog;
    ProgressDialog progressDialog;
    IsConnectivity connectivity;

    /**
     * Taken from the intent extras and sent to the begin call as EntityId and Amount.
     */
    String PaymentPalnId;
    String PaymentPalnPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_subscription_payment_gatway);
        // Styling sits in its own try block so a failure, such as getActionBar returning null
        // under a theme without an action bar, is only logged and setup goes on.
        try {
            ActionBar mActionBar = getActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));
            // setStatusBarColor exists only from Lollipop on, so older devices keep the default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //action bar background color code closed
        sessionManagement = new SessionManagement(this);
        user = sessionManagement.getUserDetails();

        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");

        SessionId = user.get("SESSIONID");
        IMEI = user.get("IMEI");

        dbhelper = commonCode.getdbhelper(this);
        // Opened once here and kept for the lifetime of the activity; GetAppSubscriptionInfo
        // deletes from and inserts into it.
        db = dbhelper.getWritableDatabase();


        connectivity = new IsConnectivity(this);

        // The launching intent must carry extras; getExtras returns null otherwise, and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        PaymentPalnId = bundle.getString("PaymentPalnId");
        PaymentPalnPrice = bundle.getString("PaymentPalnPrice");

        webviewPayment1 = (WebView) findViewById(R.id.SubscriptionPaymentGatway_webView);

        // The gateway page runs with JavaScript, DOM storage and pop-up windows allowed, and
        // LOAD_NO_CACHE sends every load to the network.
        webviewPayment1.getSettings().setJavaScriptEnabled(true);
        webviewPayment1.getSettings().setDomStorageEnabled(true);
        webviewPayment1.getSettings().setLoadWithOverviewMode(true);
        webviewPayment1.getSettings().setUseWideViewPort(true);
        webviewPayment1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviewPayment1.getSettings().setSupportMultipleWindows(true);
        webviewPayment1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webviewPayment1.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                super.onPageStarted(view, url, favicon);
                                            }

                                            // The gateway redirects to these pages when the payment ends
                                            public void onPageFinished(final WebView view, final String url) {
                                                super.onPageFinished(view, url);
                                                // The match is on the exact string, so a redirect
                                                // carrying a query string or any other variation
                                                // matches neither branch. On success, EndTransaction
                                                // alone decides which dialog appears, based on the
                                                // status the server returns.
                                                if (url.equals("https://www.payumoney.com/mobileapp/payumoney/success.php")) {
                                                    new EndTransaction().execute();
                                                }
                                                // The failure page also runs EndTransaction so the
                                                // server receives the payment id, and it shows a
                                                // non-cancelable dialog whose OK button replaces
                                                // MainActivity and closes this screen.
                                                if (url.equals("https://www.payumoney.com/mobileapp/payumoney/failure.php")) {
                                                    AlertDialog.Builder builder1;
                                                    // The negative dialog style is applied only on
                                                    // Lollipop and later; older devices get the default
                                                    // builder.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                        builder1 = new AlertDialog.Builder(AppSubscriptionPaymentGatway.this, R.style.alert_dialog_for_negative);
                                                    } else {
                                                        builder1 = new AlertDialog.Builder(AppSubscriptionPaymentGatway.this);
                                                    }
                                                    new EndTransaction().execute();
                                                    builder1.setIcon(R.drawable.cancel_icon_transaction);
                                                    builder1.setTitle("  Transaction Failed!");
                                                    builder1.setMessage("Oops.. something went wrong. If the amount has been deducted from your bank, please try pressing the revalidate button.");
                                                    builder1.setCancelable(false);
                                                    builder1.setPositiveButton(
                                                            "OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Finishes the activity returned by
                                                                    // MainActivity.getInstace() before a fresh
                                                                    // MainActivity is started, and then closes this one.
                                                                    MainActivity.getInstace().finish();
                                                                    Intent intent = new Intent(AppSubscriptionPaymentGatway.this, MainActivity.class);
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            });
                                                    AlertDialog alert11 = builder1.create();
                                                    alert11.show();
                                                }
                                                super.onPageFinished(view, url);
                                            }

                                            public void onReceivedSslError(WebView view) {
                                                Log.e("Error", "Exception caught!");
                                            }

                                            //Load url in webView itself
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                // Loading the URL here and returning true keeps
                                                // every navigation, including the redirects to the
                                                // result pages, inside this WebView so
                                                // onPageFinished can see them.
                                                view.loadUrl(url);
                                                return true;
                                            }
                                        }

        );

        // Starts the payment as soon as the WebView is ready; the page loads only after the begin
        // response arrives.
        BeginTransaction_Global();
    }

    /**
     * Shows a progress dialog and POSTs the plan to the BeginTransaction_Global endpoint through
     * Volley. On response it fills the shared transaction fields and posts the gateway form into
     * the WebView.
     */
    public void BeginTransaction_Global() {

        ProgressDialog progressDialog = null;
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonobject = new JSONObject();

            // This institute id is a fixed literal, not the InstituteId read from the session;
            // EndTransaction sends the same literal.
            jsonobject.put("InstituteId", "IN-MH-0000-342");
            jsonobject.put("StudentId", UserId);
            jsonobject.put("EntityId", PaymentPalnId);
            jsonobject.put("EntityType", "App Subscription");
            jsonobject.put("Amount", PaymentPalnPrice);
            jsonobject.put("EntitySubId1", "0");
            jsonobject.put("EntitySubId2", "0");
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", IMEI);

            String URL = url.VerifierURLverifer + "BeginTransaction_Global";

            // A new request queue is built on each call rather than shared.
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            final ProgressDialog finalProgressDialog = progressDialog;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(JsonRequest.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ArrayList<HashMap<String, String>> oslist = new ArrayList<HashMap<String, String>>();
                            try {
                                // The server wraps its payload as a JSON string under "d", so the
                                // string is parsed a second time; when "d" is absent, optString
                                // gives "", and parsing that throws JSONException.
                                String strJsonobject = response.optString("d");
                                String temp = strJsonobject.toString();
                                JSONObject object = new JSONObject(temp);

                                if (!strJsonobject.equals(null) || !strJsonobject.equals("")) {
                                    // get throws JSONException for any missing key, which skips
                                    // the WebView post and the dismiss below.
                                    InvoiceNo = object.get("InvoiceNo").toString();
                                    EntityType = object.get("EntityType").toString();
                                    EntityId = object.get("EntityId").toString();
                                    PaymentStatus = object.get("PaymentStatus").toString();
                                    PaymentId = object.get("PaymentId").toString();
                                    PaymentDate = object.get("PaymentDate").toString();
                                    MerchantKey = object.get("MerchantKey").toString();
                                    MerchantSalt = object.get("MerchantSalt").toString();
                                    MerchantMID = object.get("MerchantMID").toString();
                                    StudentName = object.get("StudentName").toString();
                                    Phone = object.get("Phone").toString();
                                    Email = object.get("Email").toString();
                                    TransactionAmount = object.get("TransactionAmount").toString();
                                    ProductDetails = object.get("ProductDetails").toString();
                                    PostUrl = object.get("PostUrl").toString();

                                    String s = PostUrl;
                                    // Fields must be assigned before this call because
                                    // getPostString reads them. The UTF-8 bytes of the form body
                                    // are sent as a POST to PostUrl, the target named by the
                                    // server.
                                    webviewPayment1.postUrl("" + s, EncodingUtils.getBytes(getPostString(), "utf-8"));

                                }


                                // Reached only when parsing and posting succeed.
                                finalProgressDialog.dismiss();

                            } catch (JSONException e) {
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the form body in a fixed order: key, txnid, amount, productinfo, firstname, email,
     * phone, surl, furl, hash, service_provider. Only productinfo, firstname and email pass
     * through FeesPaymentGetway.enc; the other values are appended as they are.
     */
    private String getPostString() {

        StringBuilder post = new StringBuilder();

        post.append("key=");
        post.append(MerchantKey);
        post.append("&");
        post.append("txnid=");
        post.append(PaymentId);
        post.append("&");
        post.append("amount=");
        post.append(TransactionAmount);
        post.append("&");
        post.append("productinfo=");
        post.append(FeesPaymentGetway.enc(ProductDetails));
        post.append("&");

        post.append("firstname=");
        post.append(FeesPaymentGetway.enc(StudentName));
        post.append("&");

        post.append("email=");
        post.append(FeesPaymentGetway.enc(Email));
        post.append("&");

        post.append("phone=");
        post.append(Phone);
        post.append("&");

        // The success and failure URLs are the same strings onPageFinished compares against, so
        // the gateway's redirect to them is what triggers EndTransaction.
        post.append("surl=");
        post.append("https://www.payumoney.com/mobileapp/payumoney/success.php");
        post.append("&");

        post.append("furl=");
        post.append("https://www.payumoney.com/mobileapp/payumoney/failure.php");
        post.append("&");

        // SHA-512 of key|txnid|amount|productinfo|firstname|email|||||||||||salt
        StringBuilder checkSumStr = new StringBuilder();
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("SHA-512");

            // The checksum uses the raw field values, not the encoded ones placed in the form
            // body.
            checkSumStr.append(MerchantKey);
            checkSumStr.append("|");
            checkSumStr.append(PaymentId);
            checkSumStr.append("|");
            checkSumStr.append(TransactionAmount);
            checkSumStr.append("|");
            checkSumStr.append(ProductDetails);
            checkSumStr.append("|");
            checkSumStr.append(StudentName);
            checkSumStr.append("|");
            checkSumStr.append(Email);
            checkSumStr.append("|");
            // With the pipe after Email, this gives eleven separators, leaving ten empty fields
            // between email and salt, as in the layout shown above.
            checkSumStr.append("||||||||||");
            checkSumStr.append(MerchantSalt);

            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            digest.update(checkSumStr.toString().getBytes());
            // SHA-512 yields 64 bytes, which bytesToHexString turns into 128 lowercase hex
            // characters.
            String hash = bytesToHexString(digest.digest());

            post.append("hash=");
            post.append(hash);
            post.append("&");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        // The last pair has no trailing "&", so the body ends cleanly.
        post.append("service_provider=");
        post.append("payu_paisa");

        return post.toString();
    }

    /**
     * Masking with 0xFF turns the signed byte into 0 to 255 before conversion. For example, byte
     * -1 becomes 255 and then "ff", and byte 10 becomes "a", which is padded to "0a" so every byte
     * takes two characters.
     */
    private String bytesToHexString(byte[] bytes) {

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground makes the blocking request
     * off the UI thread, and onPostExecute parses the result and shows dialogs back on the UI
     * thread.
     */
    class EndTransaction extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(AppSubscriptionPaymentGatway.this, R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            try {
                // PaymentId comes from the begin response, so it is "" if that response never
                // arrived.
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", "IN-MH-0000-342");
                jsonobject.put("StudentId", UserId);
                jsonobject.put("PaymentId", PaymentId);
                jsonobject.put("IMEI", IMEI);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The string returned by makeHTTPRequest is handed to onPostExecute as s.
            String result = commonCode.makeHTTPRequest(VerifierURLverifer + "EndTransaction_Global", jsonobject.toString());
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ArrayList<HashMap<String, String>> oslist = new ArrayList<HashMap<String, String>>();
            try {
                dialog.dismiss();
                JSONObject jsonObject = null;
                // The reply uses the same layout as the begin call: an outer object whose "d"
                // string is parsed again as JSON.
                jsonObject = new JSONObject(s);
                String strJsonobject = jsonObject.optString("d");
                String temp = strJsonobject.toString();
                JSONObject object = null;
                object = new JSONObject(temp);

                // This local variable shadows the field, so the field keeps the value from the
                // begin response.
                String PaymentStatus = object.get("PaymentStatus").toString();

                // Only the exact status "PAYMENT SUCCESS" shows the success dialog; any other
                // status shows nothing from here, and the failure page has already shown its own
                // dialog.
                if (PaymentStatus.equals("PAYMENT SUCCESS")) {

                    if (PaymentStatus.equals("PAYMENT SUCCESS")) {
                        AlertDialog.Builder builder1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder1 = new AlertDialog.Builder(AppSubscriptionPaymentGatway.this, R.style.alert);
                        } else {
                            builder1 = new AlertDialog.Builder(AppSubscriptionPaymentGatway.this);
                        }
                        builder1.setIcon(R.drawable.correct_transation);
                        builder1.setTitle("  Payment Successful");
                        builder1.setMessage("Thank you for subscribing to verifer services.");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    // With a network connection, OK refreshes the local
                                    // subscription table, which then restarts MainActivity.
                                    // Without one, a dismiss-only alert appears and this screen
                                    // stays open, so the user can press OK again.
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (connectivity.hasNetwork()) {
                                                GetAppSubscriptionInfo(UserId, InstituteId);
                                            } else {
                                                AlertDialog.Builder alertDialog;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    alertDialog = new AlertDialog.Builder(AppSubscriptionPaymentGatway.this, R.style.alert);
                                                } else {
                                                    alertDialog = new AlertDialog.Builder(AppSubscriptionPaymentGatway.this);
                                                }
                                                alertDialog.setTitle("NO internet");
                                                alertDialog.setMessage("Please check your internet connection");
                                                alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                alertDialog.create();
                                                alertDialog.show();
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else {
                        Toast.makeText(AppSubscriptionPaymentGatway.this, "Transaction Faild.", Toast.LENGTH_SHORT);

                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * POSTs the session user and the session InstituteId to the GetAppSubscriptionInfo endpoint,
     * rewrites the local GetAppSubscriptionInfo table from the JSON array in "d", and then
     * replaces MainActivity.
     */
    public void GetAppSubscriptionInfo(final String username, final String InstituteId) {
        ProgressDialog progressDialog = null;
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("dossierId", username);
            jsonobject.put("instituteId", InstituteId);
            String URL = url.VerifierURLverifer + "GetAppSubscriptionInfo";
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            final ProgressDialog finalProgressDialog = progressDialog;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(JsonRequest.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ArrayList<HashMap<String, String>> oslist = new ArrayList<HashMap<String, String>>();
                            try {
                                // One ContentValues is reused for every row; each row sets the
                                // same eight keys, so no value from an earlier row carries over.
                                ContentValues dbvalue = new ContentValues();
                                // The table is cleared before parsing, so a reply that fails to
                                // parse leaves it empty.
                                db.delete("GetAppSubscriptionInfo", null, null);
                                String strJsonobject = response.optString("d");
                                // An empty "d" inserts no rows but still goes on to restart
                                // MainActivity below.
                                if (!strJsonobject.equals("")) {
                                    JSONArray jsonArray = new JSONArray(strJsonobject);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject subObj = jsonArray.getJSONObject(i);
                                        dbvalue.put("AppsubscriptionsetupId", subObj.getString("AppsubscriptionsetupId"));
                                        dbvalue.put("SubscriptionStatus", subObj.getString("SubscriptionStatus"));
                                        dbvalue.put("ModuleId", subObj.getString("ModuleId"));
                                        dbvalue.put("ModuleName", subObj.getString("ModuleName"));
                                        dbvalue.put("SubscriptionStartDate", subObj.getString("SubscriptionStartDate"));
                                        dbvalue.put("SubscriptionEndDate", subObj.getString("SubscriptionEndDate"));
                                        // UserId is stored from the caller's argument, not from
                                        // the reply.
                                        dbvalue.put("UserId", username);
                                        dbvalue.put("EmailId", subObj.getString("EmailId"));
                                        try {
                                            // insert returns -1 when the row cannot be added, and
                                            // the same values are then passed to the helper's
                                            // update method instead.
                                            long res = db.insert("GetAppSubscriptionInfo", null, dbvalue);
                                            if (res < 0) {
                                                dbhelper.updateGetAppSubscriptionInfo(dbvalue);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // The existing MainActivity instance is finished and a new one
                                // started, so the main screen opens after the table rewrite; this
                                // activity then finishes.
                                MainActivity.getInstace().finish();
                                Toast.makeText(AppSubscriptionPaymentGatway.this, "Transaction Successful.", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(AppSubscriptionPaymentGatway.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                // Dismissed only after a parse succeeds; a JSONException skips
                                // this and the restart above.
                                finalProgressDialog.dismiss();
                            } catch (JSONException e) {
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
