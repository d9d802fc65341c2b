/*
 * Shows a payment page for one item passed in the fragment arguments, works out the convenience
 * fee, tax and total for the chosen payment mode, and registers the payment with the server.
 * onCreateView reads the arguments and the session user, then starts getConvenienceFeeDetails; its
 * reply fills pConvenienceFee and calls showConvenienceFeeDetails for debit card, and each radio
 * change calls it again for the selected mode. showConvenienceFeeDetails stores the amounts from
 * getAllCherges and the mode codes in allValues, which getPaymentDetails later sends. That task's
 * reply becomes a PPaymentDetails, which StartforPayment turns into a request parameter map. The
 * fee calculations read the shared Amount string, so the arguments must be parsed before any fee
 * is shown.
 */
package com.BelreTix.AllAboutMe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaytmGateway extends Fragment implements  RadioGroup.OnCheckedChangeListener
 {
    CommonCode commonCode=new CommonCode();
    URLLinks url=new URLLinks();
    /**
     * AllaboutmeURLverifer prefixes both server method calls, and veriferURL is the base of the
     * checksum URL built in StartforPayment.
     */
    String AllaboutmeURLverifer = url.AllaboutmeURLverifer,   veriferURL = url.veriferURL;

    HashMap<String, String> user;
    /**
     * Filled from the session map in onCreateView, and a missing key leaves its field null.
     * InstituteId, UserId, SessionId and strIME go into both request bodies, and DisplayName goes
     * into the header.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "";

    SessionManagement sessionManagement;
    IsConnectivity connectivity;
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());

    TextView paytmHeaderTextView,
            paytm_entityName, paytm_entity_price,
            paytm_entity_convinienceFee, paytm_entity_TotalAmount,
            paytm_entity_Description, paytm_paymentMode_agreeTC_Text;

    RadioGroup paytm_paymentModeRedigroup;
    RadioButton paytm_paymentMode_creditCard, paytm_paymentMode_DebitCard,
            paytm_paymentMode_OnlineBanking;

    Button paytm_proceedtoPayment;
    CheckBox paytm_paymentMode_agreeTC;
     /**
      * Read from the fragment arguments in onCreateView and null until then. Amount is the base
      * price as a string, parsed as a double in getAllCherges and sent unchanged as BasicAmount.
      */
     private String MarchantInstituteId = null, Amount = null,EntityType = null, EntityId = null;

     String description="";
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new spinner and the matching
     * onPostExecute dismisses it.
     */
    ProgressDialog dialog;

    /**
     * pConvenienceFee is set only by the fee task, allValues only by showConvenienceFeeDetails
     * (and read by getPaymentDetails), and paymentDetails holds the last registration reply.
     */
    PConvenienceFee pConvenienceFee = null;
    PPaymentDetails paymentDetails = null;
    HashMap<String,String>allValues=null;
     /**
      * Set in onCreateView; getAllCherges rounds every total through it.
      */
     DecimalFormat f;

     /**
      * Percentage applied to the agreement fee in getAllCherges as govtTax × fee / 100; for
      * example, a fee of 20 gives a tax of 2.472.
      */
     double govtTax = 12.36;
    public PaytmGateway() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paytmgateway_fragment, container, false);

        paytmHeaderTextView = (TextView) rootView.findViewById(R.id.paytmHeaderTextView);
        paytm_entityName = (TextView) rootView.findViewById(R.id.paytm_entityName);
        paytm_entity_price = (TextView) rootView.findViewById(R.id.paytm_entity_price);
        paytm_entity_convinienceFee = (TextView) rootView.findViewById(R.id.paytm_entity_convinienceFee);
        paytm_entity_TotalAmount = (TextView) rootView.findViewById(R.id.paytm_entity_TotalAmount);
        paytm_entity_Description = (TextView) rootView.findViewById(R.id.paytm_entity_Description);
        paytm_paymentMode_agreeTC_Text = (TextView) rootView.findViewById(R.id.paytm_paymentMode_agreeTC_Text);

        paytm_paymentModeRedigroup = (RadioGroup) rootView.findViewById(R.id.paytm_paymentModeRedigroup);
        paytm_proceedtoPayment = (Button) rootView.findViewById(R.id.paytm_proceedtoPayment);
        paytm_paymentMode_agreeTC = (CheckBox) rootView.findViewById(R.id.paytm_paymentMode_agreeTC);
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

       try{

           // Locale.US symbols make the output use '.', so Double.parseDouble can read it back
           // whatever the device locale. With '#' no integer digit is required, so 0.5 formats as
           // ".50", which still parses.
           f = new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US));
          Bundle bundle= this.getArguments();
          // Without arguments all five values stay null; the fee task still runs, getAllCherges
          // then fails to parse Amount, and the fee views stay unfilled while the price reads
          // "null Rs".
          if(bundle!=null)
          {
              // Keys are read in turn, and a missing one makes toString throw; the catch logs it
              // and leaves that field and those after it unchanged.
              MarchantInstituteId=bundle.get("MerchantInstituteId").toString();
              Amount= bundle.get("Amount").toString();
              EntityType=bundle.get("EntityType").toString();
              EntityId=bundle.get("EntityId").toString();
              description=bundle.get("description").toString();
          }

       }catch (Exception ex)
       {
           commonCode.writeToFile("paytmGateway:",ex.getMessage());
       }




        // The name and entity type are wrapped in <B> tags, which Html.fromHtml renders as bold.
        paytmHeaderTextView.setText(Html.fromHtml("Dear" + " <B>" + DisplayName + "" +
                "</B> " + " You Have Selected Payment For:" + "<B>" + EntityType + "</B>"));
        // The fee structure must arrive before a mode is chosen; without a connection
        // pConvenienceFee stays null, and every later fee display fails inside its own catch.
        if (connectivity.hasNetwork()) {
            new getConvenienceFeeDetails().execute();
        } else {
            Toast.makeText(getActivity(), "No data connection awailable check your data connection and try again..!", Toast.LENGTH_SHORT).show();
        }

        // The proceed button is shown only while the terms box is checked and removed from the
        // layout when it is unchecked.
        paytm_paymentMode_agreeTC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    paytm_proceedtoPayment.setVisibility(View.VISIBLE);
                } else {
                    paytm_proceedtoPayment.setVisibility(View.GONE);
                }
            }
        });
        paytm_paymentMode_agreeTC_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"clicked",Toast.LENGTH_SHORT).show();
               showDialog();
            }
        });
        // The fragment itself receives mode changes through its onCheckedChanged.
        paytm_paymentModeRedigroup.setOnCheckedChangeListener(this);
        // The registration sends whatever allValues holds at the time of the tap, which is the
        // last mode whose fees were shown.
        paytm_proceedtoPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectivity.hasNetwork()) {

                    new getPaymentDetails().execute();

                }else
                 {
                    Toast.makeText(getActivity(), "No data connection awailable check your data connection and try again..!", Toast.LENGTH_SHORT).show();
                 }
            }
        });
        return rootView;
    }

    /**
     * Fills the fee and total views for one mode code; any code other than DC, CC or NB only shows
     * a toast. A null pConvenienceFee, or a map without totals, throws inside the try and is only
     * logged, which leaves the fee views unchanged.
     */
    public void showConvenienceFeeDetails(PConvenienceFee pConvenienceFee, String PAYMENT_TYPE_ID, String AUTH_MODE, String payment_mode) {

        // Replaced on each call so that no amounts or codes from an earlier mode remain.
        allValues = new HashMap<>();

        try {
            // DC and CC pass the same card agreement and base values, so those two modes differ
            // only in the codes added below.
            if (PAYMENT_TYPE_ID.equals("DC")) {
                allValues = getAllCherges(pConvenienceFee.AgreementCD, pConvenienceFee.BaseValueCD, pConvenienceFee.VeriferSharingPercentage, pConvenienceFee.ExtraCharge_Policy);
            } else if (PAYMENT_TYPE_ID.equals("CC")) {
                allValues = getAllCherges(pConvenienceFee.AgreementCD, pConvenienceFee.BaseValueCD, pConvenienceFee.VeriferSharingPercentage, pConvenienceFee.ExtraCharge_Policy);
            } else if (PAYMENT_TYPE_ID.equals("NB")) {
                allValues = getAllCherges(pConvenienceFee.AgreementNB, pConvenienceFee.BaseValueNB, pConvenienceFee.VeriferSharingPercentage, pConvenienceFee.ExtraCharge_Policy);
            } else {
                // With an unknown code, allValues holds no totals, so the first setText below
                // throws and the exception is logged.
                Toast.makeText(getActivity(), "Please Select payment mode", Toast.LENGTH_SHORT).show();
            }
            // These codes are added whenever the fee lookup above did not throw, including for an
            // unknown code.
            allValues.put("AUTH_MODE", AUTH_MODE);
            allValues.put("PAYMENT_TYPE_ID", PAYMENT_TYPE_ID);
            allValues.put("payment_mode", payment_mode);
            // The values are strings of doubles already rounded to two places, so 1022.50 shows as
            // "1022.5 Rs".
            paytm_entity_convinienceFee.setText(allValues.get("TotalServiceCharge").toString() +" Rs");
            paytm_entity_TotalAmount.setText(allValues.get("TotalCharge").toString()+" Rs");
        }catch (Exception ex)
        {
            commonCode.writeToFile("paytmGateway:",ex.getMessage());
        }

        // This runs outside the try, so the base price and description appear even when the fee
        // step fails.
        paytm_entity_price.setText(Amount +" Rs");
        paytm_entity_Description.setText(""+description);
    }
       // Builds the payment request parameters from the server's payment details
    private void StartforPayment(PPaymentDetails paymentDetails) {

        // Copies the registration reply into locals and puts them into a map under the gateway
        // parameter names, with REQUEST_TYPE fixed to DEFAULT. CHECKSUM_URL is built from
        // veriferURL rather than taken from paymentDetails. Errors here go to printStackTrace, not
        // to the log file used elsewhere.
        try {
            String ORDER_ID = paymentDetails.ORDER_ID,
                    MID = paymentDetails.MID,
                    CUST_ID = paymentDetails.CUST_ID,
                    CHANNEL_ID = paymentDetails.CHANNEL_ID,
                    INDUSTRY_TYPE_ID = paymentDetails.INDUSTRY_TYPE_ID,
                    WEBSITE = paymentDetails.WEBSITE,
                    TXN_AMOUNT = paymentDetails.TXN_AMOUNT,
                    EMAIL = paymentDetails.EMAIL,
                    MOBILE_NO = paymentDetails.MOBILE,
                    THEME = paymentDetails.THEME,
                    CHECKSUM_URL = veriferURL + "ptmCommonFunction.asmx?op=GenerateChecksum",
                    AUTH_MODE = paymentDetails.AUTH_MODE,
                    PAYMENT_MODE_ONLY = paymentDetails.PAYMENT_MODE_ONLY,
                    PAYMENT_TYPE_ID = paymentDetails.PAYMENT_TYPE_ID,
                    BankMerchankKey = paymentDetails.BankMerchankKey;
            // Reply fields that were null are stored as null values, which HashMap accepts.
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("REQUEST_TYPE", "DEFAULT");

            paramMap.put("ORDER_ID", ORDER_ID);

            paramMap.put("MID", MID);

            paramMap.put("CUST_ID", CUST_ID);

            paramMap.put("CHANNEL_ID", CHANNEL_ID);

            paramMap.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);

            paramMap.put("WEBSITE", WEBSITE);

            paramMap.put("TXN_AMOUNT", TXN_AMOUNT);

            paramMap.put("EMAIL", EMAIL);

            paramMap.put("MOBILE_NO", MOBILE_NO);

            paramMap.put("THEME", THEME);

            paramMap.put("AUTH_MODE", AUTH_MODE);

            paramMap.put("PAYMENT_MODE_ONLY", PAYMENT_MODE_ONLY);
            paramMap.put("PAYMENT_TYPE_ID", PAYMENT_TYPE_ID);
            paramMap.put("BankMerchankKey", BankMerchankKey);

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }

     }

    // isExclusive "ExclusivefeeAmount" adds the fee on top of the amount, otherwise it is taken out of it
    public HashMap<String,String >getAllCherges(String strAgreementCD,String strBaseValueCD,String strVeriferSharingPercentage,
    String isExclusive){

        // Returns TotalServiceCharge, TotalCharge and VeriferShareAmount as strings, or an empty
        // map if any parse fails. A fee ending in % is a percentage of Amount; otherwise it is a
        // flat sum. For example, Amount 1000 with fee "2%" gives a fee of 20 and a tax of 2.472.
        // The exclusive policy gives a TotalCharge of 1022.47, any other policy gives 977.53, and
        // TotalServiceCharge is 22.47 in both cases.
        HashMap<String,String>hashMap=new HashMap<>();

      try {
          double amount = Double.parseDouble(Amount),
                  TotalCharge = 0.0,
                  TotalServiceCharge = 0.0,
                  AgreementCD = 0.0,
                  VeriferSharingPercentage = 0.0,
                  VeriferShareAmount = 0.0;


         // Only the last character is dropped, so the % must end the string: "2.5%" becomes 2.5,
         // while a % placed elsewhere makes the parse throw.
         if (strAgreementCD.contains("%")) {
             double amountAgrrementCD = Double.parseDouble(strAgreementCD.toString().substring(0, strAgreementCD.toString().length() - 1));
             AgreementCD = amount * (amountAgrrementCD / 100);
          }
          else
         {
             double agrrementAmount=Double.parseDouble(strAgreementCD.toString());
             AgreementCD=agrrementAmount;
          }
        double govtTaxAmount=govtTax*AgreementCD/100;

          if (isExclusive.equals("ExclusivefeeAmount"))
          {
              // The value is rounded by formatting it to two places and parsing it back, for
              // example 1022.472 → "1022.47" → 1022.47.
              TotalCharge = Double.valueOf(f.format(amount + AgreementCD + govtTaxAmount));
          }
              else
          {
              // Here the fee and tax are deducted from the amount instead; a fee larger than the
              // amount gives a negative total.
              TotalCharge = Double.parseDouble(f.format(amount - AgreementCD - govtTaxAmount));

          }

         TotalServiceCharge = Double.parseDouble(f.format((AgreementCD+(govtTaxAmount)))); // fee + tax


          // The base value follows the same rule as the fee: a trailing % makes it a percentage of
          // amount, and anything else is a flat sum.
          VeriferSharingPercentage = Double.parseDouble(strVeriferSharingPercentage);
          if (strBaseValueCD.contains("%")) {
              double amountBaseCD = Double.parseDouble(strBaseValueCD.toString().substring(0, strBaseValueCD.toString().length() - 1));

              VeriferShareAmount = getVeriferShareAmountPercentage(AgreementCD, amount, amountBaseCD, VeriferSharingPercentage, "percentage");
          } else {
              double amountBaseCD = Double.parseDouble(strBaseValueCD);
              VeriferShareAmount = getVeriferShareAmountPercentage(AgreementCD, amount, amountBaseCD, VeriferSharingPercentage,  "fixed");
          }

          // VeriferShareAmount is not passed through f, so it can carry more than two decimals.
          hashMap.put("TotalServiceCharge",String.valueOf(TotalServiceCharge));
          hashMap.put("TotalCharge",String.valueOf(TotalCharge));
          hashMap.put("VeriferShareAmount",String.valueOf(VeriferShareAmount));
     }catch(Exception ex)
      {
          ex.printStackTrace();
      }
        return hashMap;
    }

    /**
     * Takes the part of the fee above a base and scales it by the sharing percentage. The base is
     * amount × amountBase / 100 for "percentage" and amountBase itself for any other flag. For
     * example, fee 20, amount 1000, base 1.5 and share 50 give (20 − 15) × 0.5 = 2.5; with "fixed"
     * and base 10 the result is (20 − 10) × 0.5 = 5. A base above the fee gives a negative share,
     * and a null argument throws on unboxing, so 0 is returned.
     */
    public double getVeriferShareAmountPercentage(Double AgreementCD, Double amount, Double amountBase, Double VeriferSharingPercentage, String flag) {
        double VeriferShareAmount = 0;

        try{
            double amountBaseCD = amountBase;
            double TotalBasicAmount = 0;
            double TotalShareAmount = 0;
            if (flag.equals("percentage")) {

                TotalBasicAmount = (amount * (amountBaseCD / 100));
                TotalShareAmount = (AgreementCD - TotalBasicAmount);


            } else {
                TotalShareAmount = (AgreementCD - amountBaseCD);

            }

            VeriferShareAmount = (TotalShareAmount * (VeriferSharingPercentage / 100));

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return VeriferShareAmount;
    }

     /**
      * Maps each radio id to a mode code, auth mode and payment_mode number: debit card gives
      * DC/3D/2, credit card CC/3D/1 and net banking NB/USRPWD/3. Any other id does nothing.
      */
     @Override
     public void onCheckedChanged(RadioGroup radioGroup, int i) {

         if (i == R.id.paytm_paymentMode_DebitCard) {
             showConvenienceFeeDetails(pConvenienceFee, "DC", "3D", "2");

         } else if (i == R.id.paytm_paymentMode_creditCard) {
             showConvenienceFeeDetails(pConvenienceFee, "CC", "3D", "1");

         } else if (i == R.id.paytm_paymentMode_OnlineBanking) {
             showConvenienceFeeDetails(pConvenienceFee, "NB", "USRPWD", "3");
         }

     }

     // Online payment conditions dialog
    public void showDialog() {
        // Reuses the fragment_activity layout as a terms dialog: it hides the layout's date,
        // attachment and media views and shows the conditions text in an EditText sized to the
        // screen width.
        final Dialog mediafiledialog = new Dialog(getActivity());
        mediafiledialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mediafiledialog.setContentView(R.layout.fragment_activity);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight();
        String lineSep = System.getProperty("line.separator");
        String yourString = "<p>1.Only Educational products and fees are payable using this service.</br>2.International cards are blocked " +
                "for paying the invoice/dues.</br>3.Please note that a convenience fee i.e. gateway charges levied by Master/Visa/others will be applicable " +
                "for credit card and debit card and Net banking " +
                "payments.</br>" + "4.The payment service will be unavailable from 11:40 pm to 3:15 am daily.</br>5.In case of duplicate/multiple payment " +
                "and advance payment for a single product, credit for the extra amount paid will be passed on in the subsequent invoice.</br>" +
                "6.To avoid fradulent transaction, it is recommended not to reveal details of your card to anybody; make payment yourself without going " +
                "through any channels/agents.</br>" +
                "7.Do not open multiple payment windows simultaneously. For multiple consumer numbers, make payments one at a time.</br>" +
                "8.In case of Online payment after due date, Consumer agrees to the conditions mentioned in disclaimer.</br>"
                + "9.Please save the transaction reference number for tracking purpose in case of any queries.</br></p>";
        yourString = yourString.replaceAll("<br />", lineSep);

        ScrollView TopicSelectionScrollview = (ScrollView) mediafiledialog.findViewById(R.id.TopicSelectionScrollview);

        TopicSelectionScrollview.setVisibility(View.VISIBLE);
        // ATTACHMENTS
        ImageView attendance_micImageView = (ImageView) mediafiledialog.findViewById(R.id.attendance_micImageView);
        ImageView attendance_addPhotoImageView = (ImageView) mediafiledialog.findViewById(R.id.attendance_addPhotoImageView);
        ImageView attendance_videoImageView = (ImageView) mediafiledialog.findViewById(R.id.attendance_videoImageView);
       TextView Attendance__Attachments_Title = (TextView) mediafiledialog.findViewById(R.id.Attendance__Attachments_Title);
        LinearLayout Attendance_Attachments_Date_SelectionLinearLayout = (LinearLayout) mediafiledialog.findViewById(R.id.Attendance_Attachments_Date_SelectionLinearLayout);

        LinearLayout Attendance_AttachmentsSelectionLinearLayout = (LinearLayout) mediafiledialog.findViewById(R.id.Attendance_AttachmentsSelectionLinearLayout);

        Attendance_Attachments_Date_SelectionLinearLayout.setVisibility(View.GONE);
        Attendance_AttachmentsSelectionLinearLayout.setVisibility(View.GONE);

        attendance_micImageView.setVisibility(View.GONE);
        attendance_addPhotoImageView.setVisibility(View.GONE);
        attendance_videoImageView.setVisibility(View.GONE);
        TextView AttendanceTopicTextView = (TextView) mediafiledialog.findViewById(R.id.AttendanceTopicTextView);
        EditText AttendanceTopicText = (EditText) mediafiledialog.findViewById(R.id.AttendanceTopicText);
        // Disabled so the conditions can be read but not edited.
        AttendanceTopicText.setEnabled(false);

        AttendanceTopicText.setWidth(width);
        // The cast requires the EditText's parent to supply margin layout params; the 10-unit
        // margins are in pixels.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) AttendanceTopicText.getLayoutParams();
        marginLayoutParams.leftMargin = 10;
        marginLayoutParams.rightMargin = 10;
        AttendanceTopicText.setLayoutParams(marginLayoutParams);
        AttendanceTopicText.setWidth(width);
        AttendanceTopicText.setTextSize(16);

        AttendanceTopicTextView.setVisibility(View.GONE);
        Attendance__Attachments_Title.setVisibility(View.VISIBLE);
        Attendance__Attachments_Title.setText("Conditions for Online Payment");

        // Html.fromHtml renders the paragraph markup instead of showing the raw tags.
        AttendanceTopicText.setText(Html.fromHtml(yourString));

        mediafiledialog.show();
    }
    // Registers the online payment on the server and builds the payment request from the reply
    private class getPaymentDetails extends AsyncTask<String, String, String> {
        /**
         * Holds the outer reply object. The sent Amount is TotalCharge from allValues, so a mode
         * must have been computed before this task runs.
         */
        JSONObject jsonResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Cancelable, so the user can dismiss the spinner; the task itself keeps running
            // regardless.
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            JSONObject jsonobject = new JSONObject();
            // If allValues is still null, the Amount line throws; the catch logs it and the
            // request still goes out with only the fields put before that line.
            try {
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("MerchantInstituteId", MarchantInstituteId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("EntityType", EntityType);
                jsonobject.put("EntityId", EntityId);
                jsonobject.put("Amount", allValues.get("TotalCharge")); // amount with fee and tax applied
                jsonobject.put("VeriferShareAmount", allValues.get("VeriferShareAmount"));

                jsonobject.put("BasicAmount", Amount);     // Price of products
                jsonobject.put("PostPaymentReturnUrl", "");
                jsonobject.put("AUTH_MODE", allValues.get("AUTH_MODE"));
                jsonobject.put("PAYMENT_TYPE_ID", allValues.get("PAYMENT_TYPE_ID"));
                jsonobject.put("payment_mode", allValues.get("payment_mode"));
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
            }catch (Exception ex)
            {
                commonCode.writeToFile("paytmGateway:",ex.getMessage());
            }

            // Runs on the background thread and hands the raw reply string to onPostExecute.
            String response = commonCode.makeHTTPRequest(AllaboutmeURLverifer + "IntializeRecordOnlinePayment_V1", jsonobject.toString());

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so a failed parse does not leave the spinner
            // showing.
            dialog.dismiss();
             try {
                 jsonResponse = new JSONObject(result);
                 // A session error is detected by a substring search of the raw reply, and in that
                 // case nothing is parsed and no payment starts. Otherwise field "d" holds a
                 // second JSON document in string form, which is parsed again.
                 if (!result.contains("Invalid Session")) {
                     String strResult = jsonResponse.getString("d");
                     JSONObject jsonLocal = new JSONObject(strResult);

                     // getString throws when any key is missing, so an incomplete reply never
                     // reaches StartforPayment.
                     paymentDetails = new PPaymentDetails();
                     paymentDetails.InstituteId = jsonLocal.getString("InstituteId");
                     paymentDetails.MID = jsonLocal.getString("MID");
                     paymentDetails.BankMerchankKey = jsonLocal.getString("BankMerchankKey");
                     paymentDetails.CHANNEL_ID = jsonLocal.getString("CHANNEL_ID");
                     paymentDetails.WEBSITE = jsonLocal.getString("WEBSITE");
                     paymentDetails.ORDER_ID = jsonLocal.getString("ORDER_ID");
                     paymentDetails.CUST_ID = jsonLocal.getString("CUST_ID");
                     paymentDetails.TXN_AMOUNT = jsonLocal.getString("TXN_AMOUNT");
                     paymentDetails.EMAIL = jsonLocal.getString("EMAIL");
                     paymentDetails.MOBILE = jsonLocal.getString("MOBILE");
                     paymentDetails.INDUSTRY_TYPE_ID = jsonLocal.getString("INDUSTRY_TYPE_ID");
                     paymentDetails.THEME = jsonLocal.getString("THEME");
                     paymentDetails.ChecksumGenerationUrl = jsonLocal.getString("ChecksumGenerationUrl");
                     paymentDetails.ChecksumVerificationUrl = jsonLocal.getString("ChecksumVerificationUrl");
                     paymentDetails.AUTH_MODE = jsonLocal.getString("AUTH_MODE");
                     paymentDetails.PAYMENT_MODE_ONLY = jsonLocal.getString("PAYMENT_MODE_ONLY");
                     paymentDetails.PAYMENT_TYPE_ID = jsonLocal.getString("PAYMENT_TYPE_ID");
                     StartforPayment(paymentDetails);


                }
            }catch (Exception ex)
            {
                commonCode.writeToFile("paytmGateway:",ex.getMessage());
            }

        }

    }
    // Loads the convenience fee structure and shows the debit card charges
private  class  getConvenienceFeeDetails extends AsyncTask<String,String,String>
{
    /**
     * Holds the outer reply object. In the reply, "d" is a JSON array in string form, and only its
     * first element is read.
     */
    JSONObject jsonResponse;

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(getActivity(), R.style.alert);
        dialog.setMessage("Loading");
        dialog.show();
        dialog.setCancelable(true);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {

        JSONObject jsonobject = new JSONObject();
        try {

            jsonobject.put("InstituteId",InstituteId);
            jsonobject.put("MerchantInstituteId",MarchantInstituteId);
            jsonobject.put("UserId",UserId);
            jsonobject.put("EntityType",EntityType);
            jsonobject.put("EntityId",EntityId);
            jsonobject.put("SessionId",SessionId);
            jsonobject.put("IMEI",strIME);
        } catch (Exception e) {
            commonCode.writeToFile("paytmGateway:",e.getMessage());
        }

            String response = commonCode.makeHTTPRequest(AllaboutmeURLverifer + "GetConvienceFeeStructure_V1", jsonobject.toString());
            return response;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dialog.dismiss();
        try{
            // Replies that are not JSON throw here and are logged; the fee display below still
            // runs with whatever pConvenienceFee already holds.
            jsonResponse = new JSONObject(result);
            if(!result.contains("Invalid Session"))
            {
            String strResult=jsonResponse.getString("d");
                JSONArray jsonArray=new JSONArray(strResult);
            // Elements after the first are ignored, and an empty array throws, which leaves
            // pConvenienceFee unset.
            String tepm=  jsonArray.getString(0);
                JSONObject jsonLocal=new JSONObject(tepm);

                pConvenienceFee=new PConvenienceFee();

                pConvenienceFee.InstituteId=jsonLocal.getString("InstituteId");
                pConvenienceFee.BankMid=jsonLocal.getString("BankMid");
                pConvenienceFee.BankMerchankKey=jsonLocal.getString("BankMerchankKey");
                pConvenienceFee.Channel_Id=jsonLocal.getString("Channel_Id");
                pConvenienceFee.Website=jsonLocal.getString("Website");
                pConvenienceFee.ExtraCharge_Policy=jsonLocal.getString("ExtraCharge_Policy");
                pConvenienceFee.BaseValueCD=jsonLocal.getString("BaseValueCD");
                pConvenienceFee.BaseValueNB=jsonLocal.getString("BaseValueNB");
                pConvenienceFee.AgreementCD=jsonLocal.getString("AgreementCD");
                pConvenienceFee.AgreementNB=jsonLocal.getString("AgreementNB");
                pConvenienceFee.VeriferSharingPercentage=jsonLocal.getString("VeriferSharingPercentage");
            }


        }catch (Exception ex)
          {
              commonCode.writeToFile("paytmGateway:",ex.getMessage());
          }
        // Called after the try in every case, so the debit-card amounts show by default; with no
        // parsed fee structure the call fails inside its own catch.
        showConvenienceFeeDetails(pConvenienceFee,"DC","3D","2");
    }
}
 //  objects
     public class PConvenienceFee{
         /**
          * Stores the fee structure as strings. The Agreement and BaseValue fields may end in %,
          * VeriferSharingPercentage is a plain number, and ExtraCharge_Policy is compared with
          * "ExclusivefeeAmount". CD values serve both card modes and NB values serve net banking,
          * and this fragment reads and writes the fields directly.
          */
         public String InstituteId, BankMid, BankMerchankKey, Channel_Id, Website,
             ExtraCharge_Policy, BaseValueCD,BaseValueNB, AgreementCD,
             AgreementNB, VeriferSharingPercentage;

         public String getInstituteId() {
             return InstituteId;
         }

         public void setInstituteId(String instituteId) {
             InstituteId = instituteId;
         }

         public String getBankMid() {
             return BankMid;
         }

         public void setBankMid(String bankMid) {
             BankMid = bankMid;
         }

         public String getBankMerchankKey() {
             return BankMerchankKey;
         }

         public void setBankMerchankKey(String bankMerchankKey) {
             BankMerchankKey = bankMerchankKey;
         }

         public String getChannel_Id() {
             return Channel_Id;
         }

         public void setChannel_Id(String channel_Id) {
             Channel_Id = channel_Id;
         }

         public String getWebsite() {
             return Website;
         }

         public void setWebsite(String website) {
             Website = website;
         }

         public String getExtraCharge_Policy() {
             return ExtraCharge_Policy;
         }

         public void setExtraCharge_Policy(String extraCharge_Policy) {
             ExtraCharge_Policy = extraCharge_Policy;
         }

         public String getBaseValueCD() {
             return BaseValueCD;
         }

         public void setBaseValueCD(String baseValueCD) {
             BaseValueCD = baseValueCD;
         }

         public String getBaseValueNB() {
             return BaseValueNB;
         }

         public void setBaseValueNB(String baseValueNB) {
             BaseValueNB = baseValueNB;
         }

         public String getAgreementCD() {
             return AgreementCD;
         }

         public void setAgreementCD(String agreementCD) {
             AgreementCD = agreementCD;
         }

         public String getAgreementNB() {
             return AgreementNB;
         }

         public void setAgreementNB(String agreementNB) {
             AgreementNB = agreementNB;
         }

         public String getVeriferSharingPercentage() {
             return VeriferSharingPercentage;
         }

         public void setVeriferSharingPercentage(String veriferSharingPercentage) {
             VeriferSharingPercentage = veriferSharingPercentage;
         }
     }
    /**
     * Holds the registration reply; each field is copied from the reply key of the same name, and
     * StartforPayment sends MOBILE under the name MOBILE_NO.
     */
    public class PPaymentDetails{
        /**
         * TXN_AMOUNT comes from the server reply, not from the TotalCharge computed locally.
         */
        public String InstituteId, MID, BankMerchankKey, CHANNEL_ID, WEBSITE,
                ORDER_ID,CUST_ID,TXN_AMOUNT, EMAIL,MOBILE, INDUSTRY_TYPE_ID,
                THEME,ChecksumGenerationUrl, ChecksumVerificationUrl, AUTH_MODE,
                PAYMENT_MODE_ONLY, PAYMENT_TYPE_ID;

        public String getInstituteId() {
            return InstituteId;
        }

        public void setInstituteId(String instituteId) {
            InstituteId = instituteId;
        }

        public String getMID() {
            return MID;
        }

        public void setMID(String mID) {
            MID = mID;
        }

        public String getBankMerchankKey() {
            return BankMerchankKey;
        }

        public void setBankMerchankKey(String bankMerchankKey) {
            BankMerchankKey = bankMerchankKey;
        }

        public String getCHANNEL_ID() {
            return CHANNEL_ID;
        }

        public void setCHANNEL_ID(String cHANNEL_ID) {
            CHANNEL_ID = cHANNEL_ID;
        }

        public String getWEBSITE() {
            return WEBSITE;
        }

        public void setWEBSITE(String wEBSITE) {
            WEBSITE = wEBSITE;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String oRDER_ID) {
            ORDER_ID = oRDER_ID;
        }

        public String getCUST_ID() {
            return CUST_ID;
        }

        public void setCUST_ID(String cUST_ID) {
            CUST_ID = cUST_ID;
        }

        public String getTXN_AMOUNT() {
            return TXN_AMOUNT;
        }

        public void setTXN_AMOUNT(String tXN_AMOUNT) {
            TXN_AMOUNT = tXN_AMOUNT;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String eMAIL) {
            EMAIL = eMAIL;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String mOBILE) {
            MOBILE = mOBILE;
        }

        public String getINDUSTRY_TYPE_ID() {
            return INDUSTRY_TYPE_ID;
        }

        public void setINDUSTRY_TYPE_ID(String iNDUSTRY_TYPE_ID) {
            INDUSTRY_TYPE_ID = iNDUSTRY_TYPE_ID;
        }

        public String getTHEME() {
            return THEME;
        }

        public void setTHEME(String tHEME) {
            THEME = tHEME;
        }

        public String getChecksumGenerationUrl() {
            return ChecksumGenerationUrl;
        }

        public void setChecksumGenerationUrl(String checksumGenerationUrl) {
            ChecksumGenerationUrl = checksumGenerationUrl;
        }

        public String getChecksumVerificationUrl() {
            return ChecksumVerificationUrl;
        }

        public void setChecksumVerificationUrl(String checksumVerificationUrl) {
            ChecksumVerificationUrl = checksumVerificationUrl;
        }

        public String getAUTH_MODE() {
            return AUTH_MODE;
        }

        public void setAUTH_MODE(String aUTH_MODE) {
            AUTH_MODE = aUTH_MODE;
        }

        public String getPAYMENT_MODE_ONLY() {
            return PAYMENT_MODE_ONLY;
        }

        public void setPAYMENT_MODE_ONLY(String pAYMENT_MODE_ONLY) {
            PAYMENT_MODE_ONLY = pAYMENT_MODE_ONLY;
        }

        public String getPAYMENT_TYPE_ID() {
            return PAYMENT_TYPE_ID;
        }

        public void setPAYMENT_TYPE_ID(String pAYMENT_TYPE_ID) {
            PAYMENT_TYPE_ID = pAYMENT_TYPE_ID;
        }
    }






 }
