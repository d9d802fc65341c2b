/*
 * Scans a QR code with the camera and sends its text, with the signed-in user's session values, to
 * a web service, then shows an alert based on the reply. onCreateView reads the session and, for
 * Employee and Admin users only, asks through a radio dialog which login mode to use, storing the
 * choice in Verifer_Flag. It then checks the local subscription table and returns the scanner view
 * as the fragment's whole layout. onResume and onPause start and stop the camera, and each decoded
 * code arrives in handleResult, which launches QRScannerResultSend. That task posts the payload
 * off the UI thread and branches on the reply's d field to log in, rescan, log out or report an
 * error.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the scanner view's result handler; onResume registers this instance, so decoded codes
 * come back to handleResult on this fragment.
 */
public class QRCodeScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {
    DBHelperTimeTableDetails dbhelper;
    SessionManagement sessionmanagement;
    IsConnectivity connectivity;
    SQLiteDatabase db;
    /**
     * Copied from the session map in onCreateView and sent with each request; they stay null until
     * that method runs.
     */
    String StudentId,SessionId,UserType,IMEIno;
    HashMap<String, String> hash = new HashMap<String, String>();
    AlertDialog dialog;
    /**
     * Sent as Verifer_Flag with each scan: "" for the first radio option or for users who never
     * see the dialog, "true" for the second option.
     */
    String Verifer_Flag="";
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierServiceProviderURL;
    private ZXingScannerView zXingScannerView;
    /**
     * Holds the last decoded text; handleResult writes it on the UI thread and QRScannerResultSend
     * reads it in doInBackground.
     */
    String ScanResultCode="";
    /**
     * Labels for the two radio buttons; index 0 leads to flag "" and index 1 to flag "true" in the
     * click listener.
     */
    String [] countryName={"All@me","Verifer"};
    Button buttonqr;

    /**
     * Sets the base URL to which ScanQrcode is appended; dbhelper is assigned again in
     * onCreateView before AllowSubcription queries it.
     */
    public QRCodeScannerFragment() {
        VerifierServiceProviderURL="https://www.schoolportal.example/androidwebservice.asmx/";
        dbhelper = new DBHelperTimeTableDetails(getActivity());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sessionmanagement = new SessionManagement(getActivity());
        // The session map supplies USERID, INSTITUTE, SESSIONID, USERTYPE and IMEI; the institute
        // id goes into a static field on MainActivity that QRScannerResultSend reads when building
        // its payload.
        hash = sessionmanagement.getUserDetails();
        StudentId = hash.get("USERID");
        MainActivity.InstituteId = hash.get("INSTITUTE");
        SessionId = hash.get("SESSIONID");
        UserType=hash.get("USERTYPE");
        IMEIno=hash.get("IMEI");
        setHasOptionsMenu(true);

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        TextView titletv = (TextView) v.findViewById(R.id.titlefor);
        titletv.setText("Verifer Web");
        actionbar.setTitle("");
        actionbar.setCustomView(v);

        // dbhelper must be set here, before AllowSubcription runs further down, since that method
        // reads its subscription rows from it.
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        connectivity = new IsConnectivity(getActivity());
        // USERTYPE must be present in the session, since equals is called on it. Only Employee and
        // Admin choose a login mode; every other user type scans with Verifer_Flag left at "".
        if((UserType.equals("Employee"))|| (UserType.equals("Admin"))){
            AlertDialog.Builder builder;
            // Themed builder from Lollipop on and a plain builder below it; the same pattern
            // repeats for every alert in this class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getActivity(), R.style.alert);
            } else {
                builder = new AlertDialog.Builder(getActivity());
            }
            builder.setTitle("Login Options");
            FrameLayout container1 = new FrameLayout(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(25, 40, 50, 50);
            // Not cancelable and given no buttons, so the only way to close it is to tap one of
            // the radio options.
            builder.setCancelable(false);
            RadioButton[] rb = new RadioButton[2];
            RadioGroup rg = new RadioGroup(getActivity()); //create the RadioGroup
            rg.setOrientation(RadioGroup.VERTICAL);

            // Builds one radio button per countryName entry; finalI captures the index so each
            // listener knows which option it belongs to.
            for (int i = 0; i < 2; i++) {
                rb[i] = new RadioButton(getActivity());
                rg.addView(rb[i]); //the RadioButtons are added to the radioGroup instead of the layout
                rg.setLayoutParams(params);
                rb[i].setText(countryName[i]); //dynamically creating RadioButtons and adding them to the RadioGroup.
                final int finalI = i;
                rb[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 0) {
                            Verifer_Flag = "";
                            // Dismissal is posted 300 ms later so the checked state is visible
                            // before the dialog closes; the dialog field is assigned by create
                            // below, so it exists before any click can happen.
                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    dialog.dismiss();
                                }
                            };
                            handler.postDelayed(r, 300);
                        } else if (finalI == 1) {
                            // Sets the flag to "true", so every scan that follows carries
                            // Verifer_Flag "true" in its payload.
                            Verifer_Flag = "";
                            Verifer_Flag = "true";
                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    dialog.dismiss();
                                }
                            };
                            handler.postDelayed(r, 300);
                        }
                    }
                });
            }
            container1.addView(rg);//you add the whole RadioGroup to the layout
            builder.setView(container1);
            dialog = builder.create();
            dialog.show();
        }
        AllowSubcription();
        // The scanner view is both the fragment's layout and the object the lifecycle methods
        // drive, so it must exist before onResume runs.
        zXingScannerView = new ZXingScannerView(getActivity());
        return zXingScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is registered on each resume before the camera starts; onPause stops
        // the camera so it is released while the fragment is not in front.
        zXingScannerView.setResultHandler(this);
        zXingScannerView.startCamera();
    }
    @Override
    public void onPause() {
        super.onPause();
        zXingScannerView.stopCamera();
    }
    @Override
    public void handleResult(Result result) {
        // The decoded result's string form is stored in the field and the upload runs as an
        // AsyncTask, keeping the network call off the UI thread. The scanner delivers no further
        // codes until resumeCameraPreview is called, which only the error dialog does.
        ScanResultCode="";
        ScanResultCode= String.valueOf(result);
        new QRScannerResultSend().execute();
    }
    /**
     * Walks the locally stored subscription rows and, for the "Verifer Web" module with
     * SubscriptionStatus "0", shows a non-cancelable dialog offering to subscribe. Rows for other
     * modules or other statuses show nothing. Any exception, such as a row without ModuleName or
     * SubscriptionStatus, is printed and ends the loop, so later rows are not checked.
     */
    public void AllowSubcription() {
        try {

            ArrayList<HashMap<String, String>> arrList = dbhelper.GetAppSubscriptionInfoDetails();
            for (int i = 0; i < arrList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map = arrList.get(i);
                String  SubscriptionStartDate=map.get("SubscriptionStartDate");
                String   UserId=map.get("UserId");
                String   ModuleId=map.get("ModuleId");
                String   SubscriptionEndDate=map.get("SubscriptionEndDate");
                String   AppsubscriptionsetupId=map.get("AppsubscriptionsetupId");
                String   ModuleName=map.get("ModuleName");
                String  SubscriptionStatus=map.get("SubscriptionStatus");
                // Exact, case-sensitive match on the module name; status "0" is the only value
                // that brings up the prompt.
                if(ModuleName.equals("Verifer Web")){
                    if(SubscriptionStatus.equals("0")){
                        AlertDialog.Builder alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                        } else {
                            alertDialog = new AlertDialog.Builder(getActivity());
                        }
                        alertDialog.setTitle("Subscription!");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(R.string.SubscriptionMsg);
                        alertDialog.setNegativeButton("Subscribe Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With a network, Parent users go to GetChildInfo and every other
                                // user type opens SubscriptionPaymetInfo; without one, a "NO
                                // internet" alert is shown instead. The subscription prompt is
                                // dismissed in both cases.
                                if(connectivity.hasNetwork()) {
                                    if (UserType.equals("Parent")) {
                                        GetChildInfo();
                                    } else {
                                        Intent intent = new Intent(getActivity(), SubscriptionPaymetInfo.class);
                                        startActivity(intent);
                                    }
                                }else{
                                    AlertDialog.Builder alertDialog;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                                    } else {
                                        alertDialog = new AlertDialog.Builder(getActivity());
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
                                // Here dialog is the callback parameter, the subscription prompt
                                // itself, not the login-options dialog field.
                                dialog.dismiss();
                            }
                        });
                        alertDialog.create();
                        alertDialog.show();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows a cancelable progress dialog, then posts UserId, SessionId and IMEI as JSON to the
     * GetChildInfo service through a new Volley queue. Volley delivers onResponse on the main
     * thread, where the reply's d string is parsed as a JSON array and the progress dialog is
     * dismissed.
     */
    public void GetChildInfo() {
        ProgressDialog progressDialog = null;
        try {
            progressDialog = new ProgressDialog(getActivity(), R.style.alert);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("UserId", StudentId);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", IMEIno);
            final String VerifierURLverifer = "https://www.schoolportal.example/androidwebservice.asmx/";
            String URLl = VerifierURLverifer + "GetChildInfo";

            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            // Copied into a final local so the anonymous listener can reach it; it is null if
            // building the progress dialog threw.
            final ProgressDialog finalProgressDialog = progressDialog;
           JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<HashMap<String, String>> arrSub = new ArrayList();
                        try {
                            // optString returns "" when d is absent, so the array is parsed only
                            // for a non-empty value. A malformed value throws JSONException before
                            // the dismiss, leaving the dialog open until the user cancels it.
                            String strJsonobject=response.optString("d");
                            if (!strJsonobject.equals("")&&!strJsonobject.equals(null)) {
                                JSONArray jsonarray = new JSONArray(strJsonobject);
                            }
                            finalProgressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only printed; nothing is shown to the user.
                        error.printStackTrace();
                    }
                });
            requestQueue.add(jsObjRequest);

        }  catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Sends the last scan and the session values to ScanQrcode and turns the reply into an alert.
     * It reads the outer fragment's fields, so ScanResultCode and Verifer_Flag must be set before
     * execute is called.
     */
    public class QRScannerResultSend extends AsyncTask<String, String, String> {

        /**
         * Shadows the fragment's dialog field; this one is the loading spinner that belongs to the
         * task.
         */
        ProgressDialog dialog;
        @Override
        protected void onPreExecute(){
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            JSONObject myjson = new JSONObject();
            // Stays "" if building the payload throws. onPostExecute then fails to parse it and
            // shows the technical-issue alert.
            String response = "";
            try {
                // The key names, including "parmeter", are sent exactly as written here.
                myjson.put("parmeter", ScanResultCode);
                myjson.put("UserId", StudentId);
                myjson.put("strInstituteId", MainActivity.InstituteId);
                myjson.put("strSessionId", SessionId);
                myjson.put("IMEI", IMEIno);
                myjson.put("Verifer_Flag", Verifer_Flag);
                response = commonCode.makeHTTPRequest(VerifierServiceProviderURL + "ScanQrcode", myjson.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject local = null;
            try {
                // The loading dialog is dismissed only after the body parses as JSON. A non-JSON
                // body goes to the catch, which dismisses it and shows an error.
                local = new JSONObject(result);
                dialog.dismiss();
                // getString throws when the reply has no d key, which also leads to the catch and
                // its error alert.
                String strdata = local.getString("d");
                AlertDialog.Builder alertDialog;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity());
                }
                alertDialog.setCancelable(false);
                // The replies handled are "SUCCESS", "RE-Scan QRCODE" and "Invalid Session",
                // compared exactly and case-sensitively. Any other string, including "", gets the
                // technical-issue alert.
                if(strdata.equals("SUCCESS")){
                    alertDialog.setTitle("Success..");
                    alertDialog.setMessage("You login successfully.");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(getActivity(), MainActivity.class);
                            getActivity().startActivity(myIntent);
                            dialog.dismiss();
                        }
                    });
                }else if (strdata.equals("RE-Scan QRCODE")){
                    alertDialog.setTitle("Re-scan QR code");
                    alertDialog.setMessage("Please Re-scan your QR code.");
                    alertDialog.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                // Yes swaps in a fresh scanner fragment, which repeats
                                // onCreateView: session read, login-mode dialog, subscription
                                // check and a new camera view.
                                Fragment scannerFragment = new QRCodeScannerFragment();
                                FragmentManager frManager = getFragmentManager();
                                FragmentTransaction ft = frManager.beginTransaction();
                                ft.replace(R.id.frame_container, scannerFragment);
                                ft.commit();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                    });
                    // No, like the Ok buttons of the success and technical-issue alerts, starts
                    // MainActivity.
                    alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(getActivity(), MainActivity.class);
                            getActivity().startActivity(myIntent);
                            dialog.dismiss();
                        }
                    });

                }else if(strdata.equals("Invalid Session")){
                    alertDialog.setTitle("Invalid Session");
                    alertDialog.setMessage("Session invalid please login again.");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ok clears the session through logoutUser; what follows is decided by
                            // that method.
                            sessionmanagement.logoutUser();
                            dialog.dismiss();
                        }
                    });
                }else{
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Some technical issue please try again later.");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(getActivity(), MainActivity.class);
                            getActivity().startActivity(myIntent);
                            dialog.dismiss();
                        }
                    });
                }
                // The alert is not cancelable, so one of its buttons must be pressed to close it.
                alertDialog.create();
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                // The task can finish after the fragment is detached; getActivity is then null and
                // no dialog is built.
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
                errorDialog.setTitle("Alert");
                errorDialog.setMessage("Some technical issue please try again later.");
                errorDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Resumes the preview with this fragment as handler, so the user can scan
                        // again without leaving the screen.
                        zXingScannerView.resumeCameraPreview(QRCodeScannerFragment.this);
                        d.dismiss();
                    }
                });
                errorDialog.show();
            }
        }

    }
}
