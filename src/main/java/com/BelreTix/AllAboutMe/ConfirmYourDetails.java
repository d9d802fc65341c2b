/*
 * Loads the signed-in user's profile from a verifier service, lets the user edit address, contact
 * and email, subscribes them to a chosen service offering, and then hands off to payment. onCreate
 * reads session values and the incoming "data" bundle, then calls GetAllConfirmDetals when a
 * network is available. That response fills the form and calls CheckAllreadyExistOrNotUser, which
 * switches the confirm button to "Pay Now" if a subscription record already exists. The button's
 * label holds the screen's state. On "CONFIRM", the fields are copied into tempdata and
 * InsertUserGetServiceDetails posts the newcol-joined strings built by getsubscription and
 * getInvoiceDetails. On any other label, the values in tempdata are forwarded to
 * ServiceProviderPaymentFragment.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.method.KeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the three pencil views, the birthdate checkbox and
 * the confirm button, and onClick tells them apart by reference.
 */
public class ConfirmYourDetails extends Activity implements View.OnClickListener {
    Button confirmdetails;
    TextView DisplayPrice;
    Bundle args;
    TextView textView;
    Button PayNow;
    TextView DisplayServiceName;
    View v;
    private int mYear, mMonth, mDay, mHour, mMinute;

    MainActivity mainActivity = new MainActivity();

    public ConfirmYourDetails() {

    }

    String OfferingId;
    String ServiceName;
    String price;
    TextView EnterUserBirthdate;
    /**
     * Default provider id, replaced in onCreate only when the incoming bundle carries a
     * "ProviderId" key.
     */
    String ProviderId = "SP-00001000";
    String ProviderName;

    /**
     * Stays empty until the CONFIRM branch sets it to "Y" or "N" from the checkbox, and it is sent
     * as the tenth newcol field of the subscription string.
     */
    String ShareBirth = "";
    String birthdateshare;

    URLLinks url = new URLLinks();
    CommonCode commonCode = new CommonCode();
    /**
     * IMEI, SessionId and DossierId are overwritten in onCreate from the session map and sent with
     * every request.
     */
    String IMEI = "";
    String SessionId = "";
    String DossierId = "";
    /**
     * Base URLs from URLLinks, with endpoint names such as "GetUserDetails" appended directly to
     * them.
     */
    String VerifierURL = url.VerifierURL;
    String VerifierServiceProviderURL = url.VerifierServiceProviderURL;

    TextView ProviderNametextview;
    ProgressDialog dialog;
    HashMap<String, String> user = new HashMap<String, String>();
    TextView editabletextview, editabletextview1, editabletextview2, editabletextviewshare;
    TextView FirstNameEdttext;
    EditText ContactEdttext, AddressEdttext, EmailidEdttext;
    CheckBox chkboxbirthdate;
    /**
     * Today's date as yyyy-MM-dd, set once in onCreate, used as both the subscription date and the
     * invoice date.
     */
    String date;
    Context context;
    String[] dataArray;
    /**
     * Snapshot of the form taken only in the CONFIRM branch, read later by getsubscription and by
     * the payment hand-off.
     */
    HashMap<String, String> tempdata;
    SessionManagement sessionManagement;
    FragmentManager fragmentManager;
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_your_details);
        context = this;
        connectivity = new IsConnectivity(context);
        tempdata = new HashMap<String, String>();
        // The pattern matches the yyyy-MM-dd output format used for the birthdate in
        // getsubscription.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sessionManagement = new SessionManagement(context);
        user = sessionManagement.getUserDetails();
        // Keys must match those written by SessionManagement, and a missing key yields null, which
        // JSONObject.put stores by removing the key.
        IMEI = user.get("IMEI");
        SessionId = user.get("SESSIONID");
        DossierId = user.get("USERID");

        // getActionBar returns null when the theme has no action bar, and the catch keeps that
        // from stopping onCreate.
        try {

            ActionBar mActionBar = getActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Verifer</b></font>"));

            // setStatusBarColor exists only from API 21, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The request is asynchronous and its response runs on the main thread after onCreate
        // returns, so the views looked up below are assigned before the callback writes to them.
        if (connectivity.hasNetwork()) {
            GetAllConfirmDetals();
        }
        EnterUserBirthdate = (TextView) findViewById(R.id.EnterUserBirthdate);
        confirmdetails = (Button) findViewById(R.id.confirmdetails);
        editabletextview = (TextView) findViewById(R.id.editabletextview);
        editabletextview1 = (TextView) findViewById(R.id.editabletextview1);
        editabletextview2 = (TextView) findViewById(R.id.editabletextview2);
        FirstNameEdttext = (TextView) findViewById(R.id.FirstNameEdttext);
        DisplayServiceName = (TextView) findViewById(R.id.ServiceName);
        DisplayPrice = (TextView) findViewById(R.id.Price);
        chkboxbirthdate = (CheckBox) findViewById(R.id.chkboxbirthdate);

        AddressEdttext = (EditText) findViewById(R.id.AddressEdttext);
        ContactEdttext = (EditText) findViewById(R.id.ContactEdttext);
        EmailidEdttext = (EditText) findViewById(R.id.EmailidEdttext);
        ProviderNametextview = (TextView) findViewById(R.id.ProviderName);

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        editabletextview.setOnClickListener(this);
        editabletextview1.setOnClickListener(this);
        editabletextview2.setOnClickListener(this);
        confirmdetails.setOnClickListener(this);
        chkboxbirthdate.setOnClickListener(this);
        Resources res = context.getResources();
        Drawable rupee = res.getDrawable(R.drawable.rupee);
        Drawable edit = res.getDrawable(R.drawable.editimage);
        // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set first
        // or the icon is not shown at a usable size.
        rupee.setBounds(0, 0, 25, 25);

        DisplayPrice.setCompoundDrawables(rupee, null, null, null);


        res.getDrawable(R.drawable.shareicon);
        // One Drawable instance is shared by all three pencil views, so they share the 45 by 45
        // bounds.
        edit.setBounds(0, 0, 45, 45);
        editabletextview.setCompoundDrawables(null, null, edit, null);
        editabletextview1.setCompoundDrawables(null, null, edit, null);
        editabletextview2.setCompoundDrawables(null, null, edit, null);

        // The caller must pass a Bundle under the "data" extra; without it the price shows 0 and
        // the service fields stay blank.
        Bundle args = getIntent().getBundleExtra("data");
        if (args != null) {
            ServiceName = args.getString("ServiceName");
            price = args.getString("Price");
            OfferingId = args.getString("OfferingId");
            ProviderName = args.getString("ProviderName");
            // The two-argument getString keeps the current default when the key is absent.
            ProviderId = args.getString("ProviderId", ProviderId);

            DisplayServiceName.setText(ServiceName);
            DisplayPrice.setText(price);
            ProviderNametextview.setText(ProviderName);
        } else {
            DisplayPrice.setText("0");
            Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the listener of whichever field was most recently opened for editing.
     */
    private KeyListener originalKeyListener;

    @Override
    public void onClick(View v) {
        // Each pencil view makes its own field focusable by touch, focuses it, asks for the soft
        // keyboard, and turns touch focus off for the other two fields so only one is editable at
        // a time.
        if (v == editabletextview) {
            AddressEdttext.setFocusableInTouchMode(true);
            originalKeyListener = AddressEdttext.getKeyListener();
            AddressEdttext.setKeyListener(originalKeyListener);
            AddressEdttext.requestFocus();
            imm.showSoftInput(AddressEdttext, InputMethodManager.SHOW_IMPLICIT);
            ContactEdttext.setFocusableInTouchMode(false);
            EmailidEdttext.setFocusableInTouchMode(false);
        } else if (v == editabletextview1) {
            ContactEdttext.setFocusableInTouchMode(true);
            originalKeyListener = ContactEdttext.getKeyListener();
            ContactEdttext.setKeyListener(originalKeyListener);
            ContactEdttext.requestFocus();
            imm.showSoftInput(ContactEdttext, InputMethodManager.SHOW_IMPLICIT);
            AddressEdttext.setFocusableInTouchMode(false);
            EmailidEdttext.setFocusableInTouchMode(false);

        } else if (v == chkboxbirthdate) {
            AlertDialog.Builder builder1 = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder1 = new AlertDialog.Builder(context, R.style.alert);
            } else {
                builder1 = new AlertDialog.Builder(context);
            }
            builder1.setTitle("Share birthdate");
            builder1.setMessage(" Do You want share your birthdate...?");
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            chkboxbirthdate.setChecked(true);
                            dialog.cancel();
                        }
                    });
            builder1.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            chkboxbirthdate.setChecked(false);
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else if (v == confirmdetails) {
            // The label is compared literally, so anything other than "CONFIRM", including "Pay
            // Now" set by either server check, takes the payment branch.
            if (confirmdetails.getText().toString().equals("CONFIRM")) {
                tempdata.put("CurrentAddress", AddressEdttext.getText().toString());
                tempdata.put("Mobile", ContactEdttext.getText().toString());
                tempdata.put("Email", EmailidEdttext.getText().toString());
                // The birthdate is stored as shown, and getsubscription must parse it as
                // dd/MM/yyyy or the subscription string comes back empty.
                tempdata.put("BirthDate", EnterUserBirthdate.getText().toString());
                if (chkboxbirthdate.isChecked()) {
                    ShareBirth = "Y";
                } else {
                    ShareBirth = "N";
                }
                tempdata.put("Name", FirstNameEdttext.getText().toString());
                AlertDialog.Builder builder1 = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    builder1 = new AlertDialog.Builder(context, R.style.alert);
                } else {
                    builder1 = new AlertDialog.Builder(context);
                }
                builder1.setIcon(R.drawable.warning);
                builder1.setMessage("     Confrim details...?   ");
                builder1.setCancelable(true);
                builder1.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The task posts on a background thread, and the rotate animation
                                // runs on the button while the request is pending.
                                new InsertUserGetServiceDetails().execute();
                                Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotate);
                                confirmdetails.startAnimation(animation);
                                dialog.cancel();
                            }
                        });
                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {
                // Forwards the confirmed details to the payment screen, reading them from
                // tempdata, which only the CONFIRM branch fills, so values are null if the label
                // changed without a confirm.
                Bundle bundle = new Bundle();
                bundle.putString("ServiceName", ServiceName);
                bundle.putString("UserName", FirstNameEdttext.getText().toString());
                // This put replaces the one above, so UserName carries tempdata's Name rather than
                // the current field text.
                bundle.putString("UserName", tempdata.get("Name"));
                bundle.putString("BirthDate", tempdata.get("BirthDate"));
                bundle.putString("Mobile", tempdata.get("Mobile"));
                bundle.putString("CurrentAddress", tempdata.get("CurrentAddress"));
                bundle.putString("Email", tempdata.get("Email"));
                bundle.putString("Price", price);
                Intent intent = new Intent(context, ServiceProviderPaymentFragment.class);
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        } else {
            // Only five views use this listener, so this branch handles editabletextview2 and
            // opens the email field for editing.
            EmailidEdttext.setFocusableInTouchMode(true);
            originalKeyListener = EmailidEdttext.getKeyListener();
            EmailidEdttext.setKeyListener(originalKeyListener);
            EmailidEdttext.requestFocus();
            imm.showSoftInput(EmailidEdttext, InputMethodManager.SHOW_IMPLICIT);
            ContactEdttext.setFocusableInTouchMode(false);
            AddressEdttext.setFocusableInTouchMode(false);
        }
    }

    /**
     * Shows a cancelable progress dialog and posts IMEI, SessionId and DossierId to
     * GetUserDetails. Both the success and error callbacks dismiss the dialog.
     */
    public void GetAllConfirmDetals() {

        dialog = new ProgressDialog(context, R.style.alert);
        dialog.setMessage("Loading");
        dialog.show();
        dialog.setCancelable(true);
        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("IMEI", IMEI);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("DossierId", DossierId);
            String URL = VerifierURL + "GetUserDetails";
            // A new request queue is created on each call, unlike the reused queue in
            // CheckAllreadyExistOrNotUser.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();

                    try {
                        // The service wraps its payload as a JSON array string inside "d", so it
                        // is parsed a second time. A missing "d" gives "", which throws
                        // JSONException and leaves the form unchanged.
                        String strdata = response.optString("d");
                        JSONArray jsonArray = new JSONArray(strdata);
                        // Each element overwrites the same fields, so the last element wins and an
                        // existence check is posted once per element. An empty array fills nothing
                        // and sends no check.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
                            // getString throws on a missing key, so fields set before that key
                            // keep the new values and later ones keep the old.
                            AddressEdttext.setText(jsonlocalObject.getString("CurrentAddress"));
                            ContactEdttext.setText(jsonlocalObject.getString("Mobile"));
                            EmailidEdttext.setText(jsonlocalObject.getString("Email"));
                            EnterUserBirthdate.setText(jsonlocalObject.getString("BirthDate"));
                            FirstNameEdttext.setText(jsonlocalObject.getString("Name"));

                            CheckAllreadyExistOrNotUser();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(context, "Unable to load details", Toast.LENGTH_SHORT).show();
                }
            });

            // Add the request to the RequestQueue
            requestQueue.add(jsObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the provider service whether this user already subscribes to OfferingId under
     * ProviderId, sending DossierId as StudentdossierId.
     */
    public void CheckAllreadyExistOrNotUser() {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("ProviderId", ProviderId);
            jsonobject.put("StudentdossierId", DossierId);
            jsonobject.put("OfferingId", OfferingId);
            String URL = VerifierServiceProviderURL + "CheckSubscriptionforStudent";
            // Created lazily and reused across calls so onDestroy can stop it.
            if (checkQueue == null) {
                checkQueue = Volley.newRequestQueue(context);
            }
            RequestQueue requestQueue = checkQueue;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String s = response.optString("d");
                    try {
                        // optString returns "" when "d" is absent, and "" also differs from "No
                        // record found", so any reply but that exact text switches the button to
                        // "Pay Now".
                        if (!s.equals("No record found")) {
                            Toast.makeText(context, "User already exist", Toast.LENGTH_SHORT).show();
                            confirmdetails.setText("Pay Now");
                        }
                        System.out.println(response);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        commonCode.dismissDialog(context);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    commonCode.dismissDialog(context);
                }
            });
            requestQueue.add(jsObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Background Async Task that inserts the service subscription and invoice
     */
    public class InsertUserGetServiceDetails extends AsyncTask<String, String, String> {

        /**
         * Adds nothing to the default pre-execute step.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts the subscription and invoice data
         */
        protected String doInBackground(String... params) {
            // Builds one JSON body holding both newcol strings plus session id and IMEI. If
            // building or sending throws, str stays "" for onPostExecute.
            JSONObject Object1;
            String str = "";

            try {
                Object1 = new JSONObject();
                Object1.put("SubscribeInfo", getsubscription());
                Object1.put("strInvoice", getInvoiceDetails());
                Object1.put("sessionid", SessionId);
                Object1.put("IMEI", IMEI);
                str = commonCode.makeHTTPRequest(VerifierServiceProviderURL + "InsertServiceSubscriptionAndInvoice", Object1.toString());


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return str;
        }

        /**
         * Runs on the main thread. An empty or non-JSON result throws in the JSONObject
         * constructor and shows the failure toast. Only the exact text "Record Inserted
         * Successfully" moves the button to "Pay Now".
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("d").equals("Record Inserted Successfully")) {
                    Toast.makeText(context, "You are Registred", Toast.LENGTH_SHORT).show();
                    confirmdetails.setText("Pay Now");
                } else {
                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, "Registration failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Fields are joined with the "newcol" separator
    String getsubscription() {
        // Builds eleven newcol-separated fields: ProviderId, OfferingId, DossierId, "Subscribe",
        // an empty field, today's date, Mobile, CurrentAddress, Email, ShareBirth, and the
        // birthdate converted from dd/MM/yyyy to yyyy-MM-dd.
        String strSubscription = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
            // A null or unparsable birthdate throws here before strSubscription is assigned, so
            // the method returns "". SimpleDateFormat is lenient by default, so an out-of-range
            // day rolls into the next month instead of failing.
            Date data = sdf.parse(tempdata.get("BirthDate"));
            String birthdate = output.format(data);
            strSubscription = ProviderId + "newcol" + OfferingId + "newcol" + DossierId + "newcolSubscribenewcolnewcol" + date +
                    "newcol" + tempdata.get("Mobile") + "newcol" + tempdata.get("CurrentAddress") + "newcol" + tempdata.get("Email") + "newcol" + ShareBirth + "newcol" + birthdate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strSubscription;
    }

    String getInvoiceDetails() {
        String strInvoice = "";
        try {
            // Seven fields: ProviderId, an empty field, DossierId, price, "0", price again, and
            // today's date. With price "500", fields four to six are "500", "0" and "500". A null
            // price is concatenated as the text "null".
            strInvoice = ProviderId + "newcolnewcol" + DossierId + "newcol" + price + "newcol0newcol" + price + "newcol" + date;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strInvoice;
    }

    /**
     * Created in onCreate and checked once to decide whether to load the user's details.
     */
    IsConnectivity connectivity;

    /**
     * Holds the queue used only by CheckAllreadyExistOrNotUser.
     */
    private RequestQueue checkQueue;

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued existence checks are not processed
        // after the activity is destroyed.
        if (checkQueue != null) {
            checkQueue.stop();
        }
        super.onDestroy();
    }

}
