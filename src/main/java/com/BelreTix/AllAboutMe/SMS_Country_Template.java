/*
 * Lets the signed-in user send one SMS to a group of students, fathers or mothers whose numbers
 * arrive in the launching Intent. onCreate picks the recipient list by the KEY extra, cleans each
 * number and joins them into Mobile. It also starts a balance check when the network is up. Two
 * text watchers keep a 160-character counter and force the body to start with a fixed phrase. The
 * send button builds Msgtext and, when balance and length allow, posts it with Mobile through
 * SendMessageToParent; balance, Mobile and Msgtext are fields shared by the UI code and both
 * tasks.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMS_Country_Template extends Activity {

    /**
     * alist1 collects student names for the spinner and alist5 collects every cleaned number from
     * all three sources; alist2 to alist4 receive ID lists from the Intent.
     */
    ArrayList<String> alist1 = new ArrayList<String>();
    ArrayList<String> alist2 = new ArrayList<String>();
    ArrayList<String> alist3 = new ArrayList<String>();
    ArrayList<String> alist4 = new ArrayList<String>();
    ArrayList<String> alist5 = new ArrayList<String>();
    ArrayList<String> alist6 = new ArrayList<String>();
    ArrayList<String> alist7 = new ArrayList<String>();
    ArrayList<String> alist8 = new ArrayList<String>();
    String StudentMobi;

    Button SendMessage;
    Spinner studentname;
    EditText MsgText;
    TextView msgtext3;
    TextView countTxt;
    TextView msgstring2;
    TextView msgstring3;
    LinearLayout linnamelyt;

    JSONObject jsonResponse;
    ProgressDialog dialog;
    String SessionId = "";
    String strIME = "";
    String InstituteId = "";
    String UserId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    HashMap<String, String> user = new HashMap<String, String>();
    SessionManagement sessionManagement;
    String ClassTeacherflagforCheckUser = "";
    HashMap<String, String> user1 = new HashMap<String, String>();
    URLLinks url = new URLLinks();
    String VerifierURLverifer = "https://www.schoolhub.example/androidwebservice.asmx/";
    CommonCode commonCode = new CommonCode();
    IsConnectivity connectivity;
    /**
     * Recipient maps from the Intent: arrSub for students (keys Name and StudentMobi), arrSub1 for
     * fathers (FatherMobi), arrSub2 for mothers (MotherMobi). Only the one matching KEY is
     * replaced, so the other loops below are skipped.
     */
    ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrSub2 = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrSub3 = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrSub4 = new ArrayList<HashMap<String, String>>();

    TextView UserId1;
    TextView Name;
    LinearLayout layout1;
    LinearLayout layout3;
    LinearLayout studentMain;

    String FatherMobi = "";
    String MotherMobi = "";
    /**
     * Numbers joined with "~ "; stays null when no number was collected.
     */
    String Mobile;
    String Msgtext = "";
    String UserName = "";
    String password = "";
    String APIKEY = "";
    /**
     * Set by Get_SMSCountry_Check_Balance, where "0" blocks sending; until that task succeeds it
     * stays empty, which does not block.
     */
    String strSMSCreditBal = "";
    String MobileNo = "";
    String FatherMobi1;
    String MotherMobi1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_country_template);

        //initialise views
        SendMessage = (Button) findViewById(R.id.sendmssge);
        studentname = (Spinner) findViewById(R.id.studentname);
        MsgText = (EditText) findViewById(R.id.msgtext1);
        msgtext3 = (TextView) findViewById(R.id.msgtext3);
        countTxt = (TextView) findViewById(R.id.count);
        msgstring2 = (TextView) findViewById(R.id.Msgstring);
        msgstring3 = (TextView) findViewById(R.id.Msgstring2);
        linnamelyt = (LinearLayout) findViewById(R.id.linnamelyt);

        connectivity = new IsConnectivity(SMS_Country_Template.this);
        sessionManagement = new SessionManagement(SMS_Country_Template.this);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

        Intent nextScreen = getIntent();
        // A missing KEY extra throws at toString, and the catch leaves every recipient list empty.
        // Any KEY other than Student or Father is treated as the mother list, and the name spinner
        // row is hidden for both parent cases.
        try{
            String KEY = nextScreen.getStringExtra("KEY").toString();
            if(KEY.equals("Student")){
                msgstring2.setText("Dear students");
                alist2 = nextScreen.getStringArrayListExtra("arramap");
                arrSub = (ArrayList<HashMap<String, String>>) nextScreen.getSerializableExtra("alist8");
            }
            else if(KEY.equals("Father")){
                alist3 = nextScreen.getStringArrayListExtra("FatherId");
                arrSub1 = (ArrayList<HashMap<String, String>>) nextScreen.getSerializableExtra("FMobino");
                msgstring2.setText("Dear parent/guardian");
                linnamelyt.setVisibility(View.GONE);
            }else{
                msgstring2.setText("Dear parent/guardian");
                alist4 = nextScreen.getStringArrayListExtra("MotherID");
                arrSub2 = (ArrayList<HashMap<String, String>>) nextScreen.getSerializableExtra("MMobino");
                linnamelyt.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        msgtext3.setText(DisplayName);

        //Get Balance Count
        if (connectivity.hasNetwork()) {
            new Get_SMSCountry_Check_Balance().execute();
        }

        // Each number loses its dashes, then its plus signs and outer spaces. A result longer than
        // 10 characters keeps all but its first two: "+12-3456-789012" becomes "123456789012",
        // then "3456789012". A shorter one is added with only its dashes removed, so "98765-43210"
        // is added as "9876543210". Every name goes to alist1.
        if(arrSub.size() > 0){
            String mobi = "";
            for (int i = 0; i < arrSub.size(); i++) {
                String studentname = arrSub.get(i).get("Name");
                StudentMobi = arrSub.get(i).get("StudentMobi");
                Log.d("TAG", "onCreate: StudentMobi - "+StudentMobi);
                String StudentMobi1 = StudentMobi.replace("-", "");
                String StudentMobi2 = StudentMobi1.replace("+", "").trim();
                if (StudentMobi2.length() > 10) {
                    // Inside this branch the length is at least 11, so mobi always takes the
                    // cleaned number from its third character on.
                    if (StudentMobi2.length() >= 11) {
                        mobi = StudentMobi2.substring(2);
                    }
                    if (!StudentMobi1.equals("")) {
                        alist5.add(mobi);
                    }
                } else {
                    if (!StudentMobi1.equals("")) {
                        alist5.add(StudentMobi1);
                    }
                }
                alist1.add(studentname);
            }
            // alist5 is shared by all three loops, so Mobile holds every number gathered so far,
            // e.g. "3456789012~ 9876543210".
            Mobile = TextUtils.join("~ ", alist5);
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(SMS_Country_Template.this.getApplicationContext(), R.layout.custom_spinner, alist1);
            studentname.setAdapter(spinnerAdapter);
        }
        // Father numbers get the same cleaning as student numbers; no names are collected because
        // the spinner row is hidden for parents.
        if(arrSub1.size() > 0) {
            String mobi = "";
            for (int i = 0; i < arrSub1.size(); i++) {
                FatherMobi = arrSub1.get(i).get("FatherMobi");
                String FatherMobi1 = FatherMobi.replace("-", "");
                String FatherMobi2 = FatherMobi1.replace("+", "").trim();
                if (FatherMobi2.length() > 10) {
                    if (FatherMobi2.length() >= 11) {
                        mobi = FatherMobi2.substring(2);
                    }
                    if (!FatherMobi1.equals("")) {
                        alist5.add(mobi);
                    }
                } else {
                    if (!FatherMobi1.equals("")) {
                        alist5.add(FatherMobi1);
                    }
                }
            }
            Mobile = TextUtils.join("~ ", alist5);
        }
        if(arrSub2.size() > 0) {
            String mobi = "";
            for (int i = 0; i < arrSub2.size(); i++) {
                MotherMobi = arrSub2.get(i).get("MotherMobi");
                // A missing MotherMobi becomes empty, falls to the short branch and is dropped by
                // the emptiness check there.
                String MotherMobi1 = (MotherMobi == null ? "" : MotherMobi).replace("-", "");
                String MotherMobi2 = MotherMobi1.replace("+", "").trim();
                if (MotherMobi2.length() > 10) {
                    if (MotherMobi2.length() >= 11) {
                        mobi = MotherMobi2.substring(2);
                    }
                    if (!MotherMobi1.equals("")) {
                        alist5.add(mobi);
                    }
                } else {
                    if (!MotherMobi1.equals("")) {
                        alist5.add(MotherMobi1);
                    }
                }
            }
            Mobile = TextUtils.join("~ ", alist5);

        }
        Log.d("TAG", "onCreate: Mobile - "+Mobile);
        // This watcher counts the four parts joined without spaces. The second watcher below runs
        // after it on each edit and, while its own count is not negative, overwrites the label
        // with the spaced count.
        MsgText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String Msglength =msgstring2.getText().toString() + MsgText.getText().toString() + msgstring3.getText().toString() +
                        msgtext3.getText().toString() ;
                int count = 160 - Msglength.length();
                if(count >= 0){
                    countTxt.setText("character - " + count);
                }

            }
            @Override
            public void afterTextChanged(Editable edt) {
                try {
                    // If an edit removes or changes the fixed opening phrase, the box is reset to
                    // just that phrase with the cursor at its end. The reset fires the watchers
                    // again, but the new text starts with the phrase, so it does not loop.
                    if (!edt.toString().startsWith("this is to inform you")) {
                        MsgText.setText("this is to inform you");
                        Selection.setSelection(MsgText.getText(), MsgText.getText().length());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Moves the cursor after any text the layout preset, so typing appends.
        Selection.setSelection(MsgText.getText(), MsgText.getText().length());


        SendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!strSMSCreditBal.equals("0")) {
                    // Joins the four parts with single spaces, the same string the second watcher
                    // counts, so the counter and the length check agree.
                    Msgtext =  msgstring2.getText().toString() + " " +  MsgText.getText().toString() + " " + msgstring3.getText().toString() +
                            " " + msgtext3.getText().toString() ;
                    if (connectivity.hasNetwork()) {
                         // Up to 160: a full message of 160 characters sends, matching the
                         // counter reading 0.
                         if ((Msgtext.length() <= 160)) {
                            new SendMessageToParent().execute();
                        }else{
                            Toast.makeText(SMS_Country_Template.this, "Please note that your message can have maximum of 160 character when using this module", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        commonCode.showAlertDialog(SMS_Country_Template.this, "No Internet", "Please check your internet connection");

                    }
                } else {
                    commonCode.showAlertDialog(SMS_Country_Template.this, "Alert", "Please check your balance");
                }
            }

        });

        // Sets the starting count before any edit; e.g. parts totalling 44 characters plus three
        // spaces make 47, and the label reads character - 113.
        String Msglength = msgstring2.getText().toString() + " " + MsgText.getText().toString() + " " + msgstring3.getText().toString() +
                " " + msgtext3.getText().toString() ;
        int count = 160 - Msglength.length();
        countTxt.setText("character - " + count);

        MsgText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String Msglength = msgstring2.getText().toString() + " " + MsgText.getText().toString() + " " + msgstring3.getText().toString() +
                        " " + msgtext3.getText().toString();
                int count = 160 - Msglength.length();
                // Past 160 characters the label keeps its last non-negative value; it is the send
                // button's toast that stops an overlong message.
                if(count >= 0){
                    countTxt.setText("character - " + count);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Posts the message to the SendMessageToParentAndStudent web method and reports the outcome;
     * on success the confirmation's OK button closes this screen.
     */
    private class SendMessageToParent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(SMS_Country_Template.this, R.style.alert);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... floats) {
            String response = "";
            // Carries institute, session, message text, the joined numbers under arrstub and the
            // IMEI; if Mobile is still null, org.json leaves arrstub out, since put with a null
            // value removes the key.
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("instituteId", InstituteId);
                requestJson.put("strSessionId", SessionId);
                requestJson.put("msgtext", Msgtext);
                requestJson.put("arrstub", Mobile);
                requestJson.put("IMEI", strIME);
            } catch (Exception ex) {
                commonCode.writeToFile("SMSCountry_Fragement", ex.getMessage());
            }
            response = commonCode.makeHTTPRequest(VerifierURLverifer + "SendMessageToParentAndStudent", requestJson.toString());
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dialog.dismiss();
            try {
                jsonResponse = new JSONObject(response);
                // The service's answer is in the d field. Only the exact strings below are
                // recognised; anything else, including a body that is not JSON, ends in the Please
                // try again alert.
                String strResponse = jsonResponse.getString("d");

                if (strResponse.equals("SMS Send Succssfully")) {

                    AlertDialog.Builder builder = null;
                    // From Lollipop on the builder uses the alert style; earlier versions get the
                    // default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(SMS_Country_Template.this, R.style.alert);
                    } else {
                        builder = new AlertDialog.Builder(SMS_Country_Template.this);
                    }
                    builder.setMessage("SMS send successfully. ");
                    // Not cancelable, so the user must press OK, which finishes this activity.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                finish();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();

                } else if (strResponse.equals("Invalid Session")) {
                    commonCode.showSessionTimeoutDialog(SMS_Country_Template.this, sessionManagement);
                } else {
                    commonCode.showAlertDialog(SMS_Country_Template.this, "Alert", "Please try again");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.showAlertDialog(SMS_Country_Template.this, "Alert", "Please try again");
            }

        }
    }

    /**
     * Fetches the SMS account record for the institute and stores its credentials and credit
     * balance for the send button to check.
     */
    private class Get_SMSCountry_Check_Balance extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(SMS_Country_Template.this, R.style.alert);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String chkBalance = "";
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("instituteId", InstituteId);
                requestJson.put("strSessionId", SessionId);
                requestJson.put("IMEI", strIME);
            } catch (Exception ex) {
                commonCode.writeToFile("SMSCountry_Fragement", ex.getMessage());
            }
            chkBalance = commonCode.makeHTTPRequest(VerifierURLverifer + "Get_SMSCountry_Check_Balance", requestJson.toString());

            return chkBalance;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dialog.dismiss();
            try {
                jsonResponse = new JSONObject(response);
                String strResponse = jsonResponse.getString("d");

                // d holds a JSON array as a string, so it is parsed a second time. With several
                // entries the last one's values remain; an empty array leaves the fields
                // unchanged.
                JSONArray jsonArray = new JSONArray(strResponse);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonob = jsonArray.getJSONObject(i);
                    UserName = jsonob.getString("UserName");
                    APIKEY = jsonob.getString("APIKey");
                    password = jsonob.getString("password");
                    strSMSCreditBal = jsonob.getString("strSMSCreditBal");

                    // An empty or -1 balance is stored as "0", which the send button treats as no
                    // credit.
                    if (strSMSCreditBal.equals("") || strSMSCreditBal.equals("-1")) {
                        strSMSCreditBal = "0";
                    }
                }
            } catch (Exception ex) {
                // A parse failure is written to the log file and leaves strSMSCreditBal as it was,
                // so sending stays allowed while it is still empty.
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
        }
    }
}
