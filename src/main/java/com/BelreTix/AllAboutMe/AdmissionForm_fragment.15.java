package com.BelreTix.AllAboutMe;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drives the admission steps through background calls to the endpoints under
 * veriferMobileAdmission. Every task shares the session fields, the step fields and the single
 * dialog.
 */
public class AdmissionForm_fragment extends Fragment {

    PMobileStudentAdmissionSteps CurruntSteps;
    PMobileStudentAdmissionSteps[] PMobileStudentAdmissionSteps;

    /**
     * One dialog field serves every task, and each onPreExecute replaces it. Only one task should
     * run at a time so that each dismiss closes its own dialog.
     */
    ProgressDialog dialog ;
    String UserId = "", SessionId = "",strIMEI="";
    String veriferMobileAdmission;

    String AdmProcessId ,LaunchedAdmProcessId,selectedInstituteId;
    ArrayList<HashMap<String, String>>  arryMapForApplicationForm = new ArrayList<HashMap<String, String>>();

    LinearLayout admissionFormMainLinearlayout;

    public String[] mStrings;

    HashMap<String,HashMap<String,String>> ddlValue = new HashMap<String,HashMap<String,String>>();

    Button btnGetApplicationForm ;
    CommonCode commonCode = new CommonCode();

    IsConnectivity connectivity;

    String strmode,strstauts;

    class GetStudentAdmissionStepDataFeeCollection extends AsyncTask<String, String, String> {

        /**
         * mode and stapeType are written to outer fields, so a task created later replaces the
         * values that an earlier, still running task passes to showPaymentData.
         */
        public GetStudentAdmissionStepDataFeeCollection(String mode, String stapeType) {
            strmode=mode;
            strstauts=stapeType;

        }
        protected void onPreExecute() {

            // Cancelling the dialog only closes it. The task keeps running, and its onPostExecute
            // still updates the layout.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        /**
         * temparr must hold three values: step type, launched step id and step id. With only two,
         * temparr[2] throws before any put, the catch swallows it, and the request still goes out
         * with an empty body "{}".
         */
        protected String doInBackground(String... temparr) {
            JSONObject jsonobject = new JSONObject();
            try {
                // These go to outer fields rather than locals because onPostExecute copies them
                // into the payment map.
                strCurruntStepType = temparr[0];
                LaunchedStepId = temparr[1];
                StepId = temparr[2];
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("UserId", UserId);
                // SelectedUserId always equals UserId in these requests.
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("StepType", strCurruntStepType);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("LaunchedAdmProcessStepId", LaunchedStepId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception ex) {
            }
            // The request is sent even if building the body failed part-way.
            return commonCode.makeHTTPRequest(veriferMobileAdmission
                    + "GetStudentAdmissionStepData", jsonobject.toString());
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {
                JSONObject jsonobject = new JSONObject(result);
                String strJsonobject = jsonobject.optString("d");
                // A JSON null under "d" reads back as the text "null" and means no data. A missing
                // "d" gives "" instead, which fails the parse below and ends in the catch.
                if (strJsonobject.equals("null")) {
                    commonCode.showAlertDialog(getActivity(), "Information", "No Data");
                } else {

                    // "d" carries a JSON object encoded as a string, so it is parsed a second time
                    // here.
                    JSONObject jsonolocalbject1 = new JSONObject(strJsonobject);
                    int len =  strJsonobject.length();
                    ArrayList<HashMap<String, String>> arryMapForPaymentInformation =new ArrayList<HashMap<String, String>>();
                    if(len!=0){
                        HashMap<String, String> mapforApplicationFrom = new HashMap<String, String>();

                        mapforApplicationFrom.put("SessionId", SessionId);
                        mapforApplicationFrom.put("UserId", UserId);
                        mapforApplicationFrom.put("SelectedUserId", UserId);
                        mapforApplicationFrom.put("InstituteId", selectedInstituteId);
                        mapforApplicationFrom.put("StepType", strCurruntStepType);
                        mapforApplicationFrom.put("AdmProcessId", AdmProcessId);
                        mapforApplicationFrom.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                        mapforApplicationFrom.put("LaunchedAdmProcessStepId", LaunchedStepId);
                        mapforApplicationFrom.put("IMEI", strIMEI);
                        mapforApplicationFrom.put("StepId", StepId);

                        // getString throws if any of these keys is absent, so the whole result
                        // drops to the catch and no payment view is built.
                        mapforApplicationFrom.put("BankMid", jsonolocalbject1.getString("BankMid"));
                        mapforApplicationFrom.put("BankMerchankKey", jsonolocalbject1.getString("BankMerchankKey"));
                        mapforApplicationFrom.put("GatewayName", jsonolocalbject1.getString("GatewayName"));
                        // The server field StringMetadata7 is stored under the key "Stauts", which
                        // is the key the payment view receives.
                        mapforApplicationFrom.put("Stauts", jsonolocalbject1.getString("StringMetadata7"));
                        mapforApplicationFrom.put("Amount", jsonolocalbject1.getString("Amount"));


                        arryMapForPaymentInformation.add(mapforApplicationFrom);
                    }

                    // The layout is cleared first so the payment view replaces whatever step was
                    // drawn before.
                    admissionFormMainLinearlayout.removeAllViewsInLayout();
                    showPaymentData(arryMapForPaymentInformation,admissionFormMainLinearlayout,strmode,strstauts);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    String strCurruntStepType ;
    String LaunchedStepId,StepId;
    String str1;
    class GetCurrentStudentAdmissionName extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        protected String doInBackground(String... temparr) {
            JSONObject jsonobject = new JSONObject();
            try {
                strCurruntStepType = temparr[0];
                LaunchedStepId = temparr[1];
                StepId = temparr[2];
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                // The logged-in UserId is sent as StudentDossiereId.
                jsonobject.put("StudentDossiereId", UserId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception ex) {
            }
            return commonCode.makeHTTPRequest(veriferMobileAdmission
                    + "GetCurrentStudentAdmissionName", jsonobject.toString());
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {
                JSONObject jsonobject = new JSONObject(result);
                String strJsonobject = jsonobject.optString("d");
                if (strJsonobject.equals("null")) {
                    commonCode.showAlertDialog(getActivity(), "Information", "No Data");
                } else {

                    JSONObject jsonolocalbject1 = new JSONObject(strJsonobject);
                    int len =  strJsonobject.length();
                    ArrayList<HashMap<String, String>> arryMapForPaymentInformation =new ArrayList<HashMap<String, String>>();
                    if(len!=0){
                        HashMap<String, String> mapforApplicationFrom = new HashMap<String, String>();

                        jsonobject.put("SessionId", SessionId);
                        jsonobject.put("InstituteId", selectedInstituteId);
                        jsonobject.put("StudentDossiereId", UserId);
                        jsonobject.put("IMEI", strIMEI);
                        mapforApplicationFrom.put("BankMid", jsonolocalbject1.getString("BankMid"));
                        mapforApplicationFrom.put("BankMerchankKey", jsonolocalbject1.getString("BankMerchankKey"));
                        mapforApplicationFrom.put("GatewayName", jsonolocalbject1.getString("GatewayName"));
                        mapforApplicationFrom.put("Stauts", jsonolocalbject1.getString("StringMetadata7"));
                        mapforApplicationFrom.put("Amount", jsonolocalbject1.getString("Amount"));

                        arryMapForPaymentInformation.add(mapforApplicationFrom);
                    }

                    admissionFormMainLinearlayout.removeAllViews();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    String ElementId,stepeType;
    class newGetDDLData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Unlike the other tasks, this dialog cannot be cancelled with back, which blocks
            // input until the dropdown data returns.
            dialog.setCancelable(false);
            super.onPreExecute();
        }

        /**
         * params[0] is the step type and params[1] is the element id. The id is kept in a field so
         * onPostExecute can key ddlValue by it.
         */
        protected String doInBackground(String... params) {
            JSONObject jsonobject = new JSONObject();
            try {
                ElementId=params[1];
                stepeType=params[0];
            }catch (Exception e){
                e.printStackTrace();
            }
            try {

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("UserId",UserId);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("ElementId", ElementId);
                // CustomField1 is always sent empty.
                jsonobject.put("CustomField1", "");
                jsonobject.put("StepType",stepeType);

            } catch (Exception ex) {}

            str1=commonCode.makeHTTPRequest(veriferMobileAdmission+"GetDdlData",jsonobject.toString());
            return str1;
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);

            try {
                JSONObject jsonobject=new JSONObject(result);
                String strJsonobject=jsonobject.optString("d");

                // For dropdowns, "d" must be a JSON array encoded as a string.
                JSONArray jsonMainNode = new JSONArray(strJsonobject);

                int len =  jsonMainNode.length();
                // The array is sized to every row, so rows skipped below leave a null slot in
                // mStrings.
                mStrings = new String[len];

                for (int i = 0; i < len; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
                    if(jsonolocalbject.getString("Display")!= "")
                    {
                        mStrings[i] = jsonolocalbject.getString("Display");
                        map.put(jsonolocalbject.getString("Display"),jsonolocalbject.getString("Value"));
                        ddlValue.put(ElementId,map);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads every admission step, records which one is current, then opens that step or falls back
     * to the first.
     */
    class GetStudentAdmissionStatus extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        protected String doInBackground(String... temparr) {
            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI",strIMEI);

            } catch (Exception ex) {
            }
            return commonCode.makeHTTPRequest(veriferMobileAdmission
                    + "GetStudentAdmissionStatus", jsonobject.toString());
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {

                JSONObject jsonobject = new JSONObject(result);
                String strJsonobject = jsonobject.optString("d");
                // Only this exact text marks an expired session. Any other non-array text fails
                // the JSONArray parse and lands in the catch.
                if (strJsonobject.equals("Invalid Session!")) {
                    commonCode.showAlertDialog(getActivity(), "Massege", "Invalid Session Please Login Again");
                } else {

                    JSONArray jsonMainNode = new JSONArray(strJsonobject);

                    int len =  jsonMainNode.length();
                    // The step array is rebuilt on each run. arryMapForApplicationForm is appended
                    // to and is not cleared here.
                    PMobileStudentAdmissionSteps = new PMobileStudentAdmissionSteps[len];

                    for (int i = 0; i < len; i++) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);

                        PMobileStudentAdmissionSteps[i] = new PMobileStudentAdmissionSteps();
                        PMobileStudentAdmissionSteps[i].stepName = jsonolocalbject.getString("StepName");
                        map.put("StepName", jsonolocalbject.getString("StepName"));
                        PMobileStudentAdmissionSteps[i].stepSeq = jsonolocalbject.getInt("StepSeq");
                        PMobileStudentAdmissionSteps[i].stepType = jsonolocalbject.getString("StepType");
                        map.put("StepType", jsonolocalbject.getString("StepType"));
                        PMobileStudentAdmissionSteps[i].isCurrent = jsonolocalbject.getString("IsCurrent");
                        PMobileStudentAdmissionSteps[i].StepId = jsonolocalbject.getString("StepId");
                        PMobileStudentAdmissionSteps[i].LaunchedStepId = jsonolocalbject.getString("LaunchedStepId");
                        map.put("LaunchedStepId", jsonolocalbject.getString("LaunchedStepId"));
                        arryMapForApplicationForm.add(map);

                        // IsCurrent is compared as the string "1". If several steps carry it, the
                        // last one in the array becomes CurruntSteps.
                        if (jsonolocalbject.getString("IsCurrent").equals("1")) {
                            CurruntSteps = new PMobileStudentAdmissionSteps();
                            CurruntSteps.stepName = jsonolocalbject.getString("StepName");
                            CurruntSteps.stepSeq = jsonolocalbject.getInt("StepSeq");
                            CurruntSteps.stepType = jsonolocalbject.getString("StepType");
                            CurruntSteps.isCurrent = jsonolocalbject.getString("IsCurrent");
                            CurruntSteps.StepId = jsonolocalbject.getString("StepId");
                            CurruntSteps.LaunchedStepId = jsonolocalbject.getString("LaunchedStepId");
                        }
                    }
                    if (CurruntSteps!= null && CurruntSteps.stepType!= null && !CurruntSteps.stepType.equals("")) {
                        // With no network nothing is fetched and no message is shown.
                        if (connectivity.hasNetwork()) {

                            // The button is shown only when the current step is not named
                            // "Application Form". It is never hidden again here.
                            if(!CurruntSteps.stepName.equals("Application Form")){
                                btnGetApplicationForm.setVisibility(View.VISIBLE);
                            }


                            // Fee Collection goes to the payment status check, and Final Admission
                            // only shows a toast. Every other type fetches the step data with its
                            // type and launched step id.
                            if(CurruntSteps.stepType.toString().equals("Fee Collection")){
                                getPaymentStatus(CurruntSteps.stepType.toString(),CurruntSteps.LaunchedStepId,
                                        CurruntSteps.StepId);
                            }else if(CurruntSteps.stepType.toString().equals("Final Admission")){
                                Toast.makeText(getActivity(), "Please wait for the Admission", Toast.LENGTH_LONG).show();
                            }else{
                                new GetStudentAdmissionStepData().execute(CurruntSteps.stepType.toString(),CurruntSteps.LaunchedStepId);
                            }
                        }

                    } else {
                        // No current step reported: fall back to the first step
                        if (connectivity.hasNetwork()) {

                            // This indexes [0] without a length check, so an empty step list
                            // throws here and is only printed by the catch. The fallback takes the
                            // first step in server order, not the lowest stepSeq.
                            String[] user = {PMobileStudentAdmissionSteps[0].stepType.toString(),
                                    PMobileStudentAdmissionSteps[0].LaunchedStepId.toString()};

                            new GetStudentAdmissionStepData().execute(user);

                            CurruntSteps = new PMobileStudentAdmissionSteps();
                            CurruntSteps.stepName = PMobileStudentAdmissionSteps[0].stepName;
                            CurruntSteps.stepSeq = PMobileStudentAdmissionSteps[0].stepSeq;
                            CurruntSteps.stepType = PMobileStudentAdmissionSteps[0].stepType;
                            CurruntSteps.isCurrent = PMobileStudentAdmissionSteps[0].isCurrent;
                            CurruntSteps.StepId = PMobileStudentAdmissionSteps[0].StepId;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
