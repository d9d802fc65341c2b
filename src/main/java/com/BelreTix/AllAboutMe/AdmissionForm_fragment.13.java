package com.BelreTix.AllAboutMe;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionForm_fragment extends Fragment  {

    String GatewayName;
    PMobileStudentAdmissionSteps[] PMobileStudentAdmissionSteps;
    String Status;
    LinearLayout admissionFormMainLinearlayout;
    ArrayList<HashMap<String, String>> arrforBoarduniversity;
    ProgressDialog dialog;
    String key;
    String sault;
    String UserId = "";
    String SessionId = "";
    String strIMEI = "";
    ArrayList<HashMap<String, String>> arrMapforQualification = new ArrayList<>();
    ArrayList<HashMap<String, String>> arryMapForApplicationForm = new ArrayList<>();
    CommonCode commonCode = new CommonCode();
    String veriferMobileAdmission;
    ArrayList<HashMap<String, String>> ddldValue;
    String AdmProcessId;
    String LaunchedAdmProcessId;
    String selectedInstituteId;
    String instName;
    String instLogo;
    ArrayList<HashMap<String, String>> allFieldsList;
    HashMap<String, TextView> fieldsMap;
    ArrayList<HashMap<String, EditText>> allFieldsListForUpdateQualification;
    ArrayList<HashMap<String, TextView>> allFieldsListForUpdateIdentities;
    ArrayList<HashMap<String, EditText>> allFieldsListForUpdateActivity;
    ArrayList<HashMap<String, EditText>> allFieldsListForSubjects;
    ArrayList<HashMap<String, EditText>> allFieldsListForSubjectsGrouping;
    ArrayList<HashMap<String, View>> newqualification;
    ArrayList<HashMap<String, View>> newActivity;
    ArrayList<HashMap<String, View>> newIdentity;
    ArrayList<HashMap<String, String[]>> listForSubjectGruoping;
    String strCurruntStepType;
    String LaunchedStepId;
    View rootView;
    String str1;
    String str12;
    String data;

    /**
     * THIS CLASS FOR UPDATE THE STUDENT ACHIEVEMENT(QUALIFICATION) TO THE DATABASE
     */
    class UpdateStudentQualifications extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * params[0] is required and is sent unchanged as CustomField1, so execute() with no
         * argument throws. SelectedUserId and UserId both carry the current user.
         */
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            String valueOfUpdate = params[0];
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", valueOfUpdate);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            // The method name is appended directly to veriferMobileAdmission, so that prefix must
            // already end with any separator the URL needs.
            return commonCode.makeHTTPRequest(veriferMobileAdmission + "UpdateStudentAchievements",
                    jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or non-JSON response only prints a stack trace, and nothing reaches the user.
            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    class InsertStudentQualifications extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Ignores params. CustomField1 comes from getQualificationDetails(), which is evaluated on
         * the background thread.
         */
        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonobject = new JSONObject();
            try {
                String resultstr=getQualificationDetails();
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", resultstr);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            return commonCode.makeHTTPRequest(veriferMobileAdmission + "InsertStudentAchievements",
                    jsonobject.toString());
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

     /**
     * THIS CLASS FOR UPDATE THE STUDENT IDENTITIES TO THE DATABASE
     */
    class UpdateStudentIdentities extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Same contract as the qualification update: params[0] is required and goes out unchanged
         * as CustomField1.
         */
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            String valueOfUpdate = params[0];
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", valueOfUpdate);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            return commonCode.makeHTTPRequest(veriferMobileAdmission + "UpdateStudentIdentities",
                    jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }
    class InsertStudentIdentities extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Ignores params. CustomField1 comes from getIdentityDeatils(), which is evaluated on the
         * background thread.
         */
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            try {
                String resultstr=getIdentityDeatils();
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1",resultstr );
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            return commonCode.makeHTTPRequest(veriferMobileAdmission + "InsertStudentIdentities",
                    jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }
/**
 * THIS CLASS FOR UPLOAD THE PERTICULAR APPLICATION FORM STUDENT ALL INFORMATION ON SERVER
 */
@SuppressWarnings("deprecation")
class SubmitForm extends AsyncTask<String, TextView, String> {
    /**
     * Validation runs here on the UI thread before any request. doInBackground sends only if no
     * check left a stop marker in str12.
     */
    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(getActivity(), R.style.alert);
        dialog.setMessage("Loading");
        dialog.show();
        int criteria = 0;

        String[] srt = new String[0];
        String a = null;
        String c = null;
        Boolean b = false;
        TextView txtView = getUserEnteredDataAndValidate();
        getQualificationDetails();
        str12 = txtView.getText().toString();
        // Each qualification row is checked on its own, and every listed field must be non-empty.
        // StudentId is read but not required. A row missing a key throws inside the try, and only
        // that row is skipped.
        for (int i = 0; i < allFieldsListForUpdateQualification.size(); i++) {

            try {
                EditText studentId = allFieldsListForUpdateQualification.get(i).get("StudentId");
                EditText achivmentId = allFieldsListForUpdateQualification.get(i).get("AchievementId");
                EditText achivmentName = allFieldsListForUpdateQualification.get(i).get("AchievementName");
                EditText achivmentType = allFieldsListForUpdateQualification.get(i).get("AchievementType");
                EditText achivmentInstituteName = allFieldsListForUpdateQualification.get(i).get("AttendingInstituteName");
                EditText gradeType = allFieldsListForUpdateQualification.get(i).get("GradeType");
                EditText grade = allFieldsListForUpdateQualification.get(i).get("Grade");
                EditText status = allFieldsListForUpdateQualification.get(i).get("Status");
                EditText achivmentDate = allFieldsListForUpdateQualification.get(i).get("AchievementDate");
                EditText seatNo = allFieldsListForUpdateQualification.get(i).get("SeatNo");

                if (allFieldsListForUpdateQualification.get(i).get("AchievementId").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AchievementName").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AchievementType").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AttendingInstituteName").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("GradeType").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("Grade").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("Status").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AchievementDate").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("SeatNo").getText().toString().equals("")
                    )

                {

                    dialog.dismiss();
                    str12 = "Correct data";

                    // Shown once per incomplete row, so several incomplete rows give several
                    // toasts.
                    Toast.makeText(getActivity(), "Please fill Educational Data ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // criteria is always 0 here.
        boolean crt = validateGroupingSujectPercetage(criteria);
        if (crt == false) {
            str12 = "Criteria";

        }
        // str12 is both the payload and a stop marker. Each failing check overwrites it, so the
        // last failing check decides what reaches doInBackground. The values "0", "Age",
        // "Criteria" and "Correct data" all stop submission.
        if (str12.equals("Criteria")) {
            dialog.dismiss();
            commonCode.showAlertDialog(getActivity(), "Criteria", "Sorry You are not Eligiable for Getting the Adimission");
        }
        try {

            // The tag is split on a literal caret, escaped because split takes a regex. For a tag
            // "12^x", srt is ["12", "x"]. srt[0] is used as a view id, and srt[1], when present,
            // goes to the age check.
            srt = txtView.getTag().toString().split("\\^");
            if (srt.length > 1) {
                a = "25";
                c = "17";
                b = commonCode.validateAge(a, c, srt[1]);

                if (b == false) {
                    str12 = "Age";
                    dialog.dismiss();
                    commonCode.showAlertDialog(getActivity(), "Age Validation", "Your Age is not between" + a + "And" + c);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        int i;
        // srt[0] must parse as an integer. This parse sits outside the try, so it throws here if
        // the tag's first part is not numeric, or if no tag left srt empty.
        i = Integer.parseInt(srt[0]);
        // "0" means getUserEnteredDataAndValidate reported a missing required field. The error
        // goes on the returned TextView, or on the view with id srt[0] when rootView exists.
        if (str12.equals("0")) {
            if (rootView != null) {
                commonCode.showAlertDialog(getActivity(), "Filed Validation", "Please Enter Required Filed:");
                txtView = (TextView) rootView.findViewById(i);
            }

            CommonCode.setErrorMsg("Mandatory Field", txtView);
            dialog.dismiss();
        }

         // InsertSubject runs even when an earlier check failed. Its "No Data" result also blocks
         // the request.
         data = InsertSubject();

        dialog.setCancelable(true);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        JSONObject jsonobject = new JSONObject();
        String str1 = "";
        try {

            // Any stop marker set in onPreExecute, or "No Data" from InsertSubject, skips the
            // request and leaves str1 as "". onPostExecute then fails to parse "" as JSON, so the
            // navigation and the form reset never run.
            if (str12.equals("0") || str12.equals("Age") ||
                    str12.equals("Criteria")
                    || data.equals("No Data") || str12.equals("Correct data")) {
               dialog.dismiss();
            }
            else
            {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("StepType", strCurruntStepType);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", str12);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
                // Only the first admission step's LaunchedStepId is sent, so the array needs at
                // least one element.
                jsonobject.put("LaunchedAdmProcessStepId", PMobileStudentAdmissionSteps[0].LaunchedStepId);
                str1 = commonCode.makeHTTPRequest(veriferMobileAdmission + "SubmitForm",
                        jsonobject.toString());



            }

        } catch (Exception e) {
        }

        return str1;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(result);
            jsonobject.optString("d");
            HashMap<String, String> tempMap = new HashMap<String, String>();

            for (int i = 0; i < allFieldsList.size(); i++) {
                tempMap = allFieldsList.get(i);
                if (tempMap.get("FieldDataKey").equals("AF_STUDQUAL")) {
                    // This calls a method that shares the AsyncTask's name, not the class itself.
                    // There is no new here, and it takes nineteen arguments.
                    InsertStudentQualifications(0, "", null, null, null, null, null, null, null, null, null, null, null, null, null, "submit", "",null,"");
                } else if (tempMap.get("FieldDataKey").equals("AF_STUDIDENTITY")) {
                    InsertStudentIdentities();
                } else if (tempMap.get("FieldDataKey").equals("50_sportActivity")) {
                    InsertStudentActivity();
                }
            }
            Fragment frag = new FragmentForShowApplicationForm();
            Bundle b = new Bundle();
            b.putString("InstituteLogo",instLogo );
            b.putString("InstituteName", instName);
            b.putString("AdmissionProcessId",AdmProcessId);
            b.putString("LaunchedAdmissionProcessId",LaunchedAdmProcessId);
            b.putString("InstituteId",selectedInstituteId);
            commonCode.switchFragment(getActivity(), b, frag, "");
            // Every list and map cleared below must already exist. A null one throws, the catch
            // swallows it, and GetStudentAdmissionStatus is not started.
            admissionFormMainLinearlayout.removeAllViews();
            arrMapforQualification.clear();
            arryMapForApplicationForm.clear();
            arrforBoarduniversity.clear();
            ddldValue.clear();
            allFieldsList.clear();
           fieldsMap.clear();
           allFieldsListForUpdateQualification.clear();
          allFieldsListForUpdateIdentities.clear();
           allFieldsListForUpdateActivity.clear();
            allFieldsListForSubjects.clear();
           allFieldsListForSubjectsGrouping.clear();
          newqualification.clear();
           newActivity.clear();
            newIdentity.clear();
          listForSubjectGruoping.clear();

            // Runs only after the reset, so the status reload starts from empty form state.
            new GetStudentAdmissionStatus().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
/**
 * Fetches gateway settings for the selected institute. For each record returned, it shows payment
 * data in the main form layout.
 */
class getGatewayInfo extends AsyncTask<String, String, String> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        JSONObject jsonobject = new JSONObject();
        try {
            getQualificationDetails();
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("IMEI", strIMEI);
        } catch (Exception e) {
        }

        return commonCode.makeHTTPRequest(veriferMobileAdmission + "getGatewayInfo", jsonobject.toString());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            JSONObject jsonobject = new JSONObject(result);

            String str = jsonobject.optString("d");
            // optString returns "" rather than null when "d" is absent, so this test never fails.
            // An absent "d" instead makes new JSONArray("") throw, and the outer catch handles it.
            if (str != null) {
                // "d" carries the gateway records as a JSON array
                JSONArray jsonMainNode = new JSONArray(str);
                // Each record overwrites key, sault, GatewayName and Status and shows the payment
                // data again. With several records, the fields keep the last record's values.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    try {
                        JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
                        // Response key names are matched exactly as written, including
                        // "BankMerchankKey" and "StringMetadata7".
                        key = jsonolocalbject.getString("BankMid");
                        sault = jsonolocalbject.getString("BankMerchankKey");
                        GatewayName = jsonolocalbject.getString("GatewayName");
                        Status = jsonolocalbject.getString("StringMetadata7");
                        showPaymentData(admissionFormMainLinearlayout);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

}
