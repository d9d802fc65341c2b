package com.BelreTix.AllAboutMe;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionForm_fragment extends Fragment {


    String UserId = "", SessionId = "", strIMEI = "",
            veriferMobileAdmission, search,
            AdmProcessId, LaunchedAdmProcessId, selectedInstituteId, instName, instLogo;
    HashMap<String, ArrayList<HashMap<String, String>>> AllSubjectsMap;
    PMobileStudentAdmissionSteps CurruntSteps;
    CommonCode commonCode = new CommonCode();
    ArrayList<HashMap<String, String>> arrMapforQualification = new ArrayList<HashMap<String, String>>();
    ProgressDialog dialog;
    ArrayList<HashMap<String, String>> list12;
    String amt, payId;
    /**
     * Sends BeginPayment for the first step in list1; only index 0 is read, so list1 must be
     * non-empty. On success the returned Amount and PaymentId start GetStudentDeatails. Network
     * errors are dropped silently.
     */
    public void getBeggingTransaction(ArrayList<HashMap<String, String>> list1, String customData) {
        // Final copy so the anonymous listener can capture the list.
        final ArrayList<HashMap<String, String>> list = list1;


        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("UserId", UserId);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("StepType", list1.get(0).get("StepType"));
            jsonobject.put("AdmProcessId", AdmProcessId);
            jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
            jsonobject.put("LaunchedAdmProcessStepId", list1.get(0).get("LaunchedAdmProcessStepId"));
            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("StepId", list1.get(0).get("StepId"));
            jsonobject.put("CustomField1", customData);

            String URL = veriferMobileAdmission + "BeginPayment";
            // A new queue is built for each call from getActivity(), so the fragment must still be
            // attached when this runs.
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

            com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new com.android.volley.toolbox.JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new com.android.volley.Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // The service returns its payload as a JSON string inside "d", so
                                // it is parsed a second time. A missing "d" yields "", which makes
                                // the JSONObject constructor throw, and the catch below ends the
                                // flow.
                                String strJsonobject = response.optString("d");

                                JSONObject jsonolocalbject = new JSONObject(strJsonobject);

                                new GetStudentDeatails(jsonolocalbject.getString("Amount"),

                                        jsonolocalbject.
                                                getString("PaymentId"),
                                        list).execute();


                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // Each attempt waits 10000 ms, and Volley's default policy allows one retry with
            // backoff multiplier 1, so the retry waits 10000 + 10000 × 1 = 20000 ms before the
            // request fails.
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        } catch (Exception exp) {
        }

    }

    /**
     * The constructor stores amount, payment id and step list in the enclosing fragment's fields,
     * not in the task. onPostExecute reads them back from there, so the most recently constructed
     * task's values are the ones used.
     */
    class GetStudentDeatails extends AsyncTask<String, String, String> {
        public GetStudentDeatails(String amout, String paymentId, ArrayList<HashMap<String, String>> list) {
            list12 = list;
            amt = amout;
            payId = paymentId;

        }

        @Override
        protected void onPreExecute() {
            // The dialog is kept in a fragment field and dismissed in onPostExecute.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... value) {
            String result = null;
            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("StudentDossiereId", UserId);
                jsonobject.put("AdmissionProcessId", AdmProcessId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception e) {
            }
            // Runs on the background thread. The result may be null, and onPostExecute allows for
            // that.
            result = commonCode.makeHTTPRequest(veriferMobileAdmission + "GetAchivementStudentName", jsonobject.toString());
            return result;
        }

        @Override

        protected void onPostExecute(final String result) {

            dialog.dismiss();
            super.onPostExecute(result);


            String strJsonobject;
            final Fragment fragment = new PayUMoneyGetway();
            Bundle b = new Bundle();


            try {
                // Student name, email and phone are added only for a non-null result other than
                // the literal "Invalid Session!". The payment hand-off below still runs without
                // them. With several entries, the last one's values win.
                if (result != null && !result.equals("Invalid Session!")) {
                    JSONObject jsonObject = null;

                    jsonObject = new JSONObject(result);

                    strJsonobject = jsonObject.optString("d");
                    JSONArray jsonMainNode = null;

                    jsonMainNode = new JSONArray(strJsonobject);

                    int len = jsonMainNode.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonolocalbject = null;

                        jsonolocalbject = (JSONObject) jsonMainNode.get(i);


                        b.putString("FirstName", jsonolocalbject.getString("FirstName"));
                        b.putString("Email", jsonolocalbject.getString("EmailId"));
                        b.putString("Phoneno", jsonolocalbject.getString("MobileNo"));
                    }


                }

                // Indexing list12 throws when the step list is empty. The catch below then skips
                // the fragment switch, so no payment screen opens.
                b.putString("key", list12.get(0).get("BankMid"));
                b.putString("Sault", list12.get(0).get("BankMerchankKey"));
                b.putString("StepType", list12.get(0).get("StepType"));
                b.putString("Amount", amt);
                b.putString("PaymentId", payId);
                b.putString("ProductInformation", "Student Addmission");
                b.putString("From", "Addmission");
                b.putString("SessionId", SessionId);
                b.putString("UserId", UserId);
                b.putString("IMEI", strIMEI);
                b.putString("SelectedUserId", UserId);
                b.putString("InstituteId", selectedInstituteId);
                b.putString("AdmProcessId", AdmProcessId);
                b.putString("LaunchedAdmProcessId", LaunchedAdmProcessId);
                b.putString("InstituteLogo", instLogo);
                b.putString("InstituteName", instName);
                b.putString("StepId", list12.get(0).get("StepId"));
                b.putString("LaunchedAdmProcessStepId", list12.get(0).get("LaunchedAdmProcessStepId"));

                commonCode.switchFragment(getActivity(), b, fragment, "Online Admission");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the stored subjects of one achievement and shows them in layout. When the server has
     * none, it uses AllSubjectsMap, which must already hold an entry for sCourseUnitId.
     */
    public void GetStudentAchievementSubjects(
            final EditText sCourseUnitAchievementId,
            final String sCourseUnitId, final LinearLayout layout, final String Achienm, final Button addnw) {

        final LinearLayout layoutSub = layout;
        final String nm = Achienm;
        try {
            JSONObject jsonobject = new JSONObject();
            final String cID = sCourseUnitId;
            jsonobject.put("SessionId", SessionId);
            final String cuId = sCourseUnitId;
            jsonobject.put("sCourseUnitId", sCourseUnitId);
            for (int i = 0; i < arrMapforQualification.size(); i++) {
                HashMap<String, String> hasMap = new HashMap<>();
                hasMap = arrMapforQualification.get(i);
            }
            // The achievement id is read from the field's text at request time, not when the
            // subjects are shown.
            jsonobject.put("sCourseUnitAchievementId", sCourseUnitAchievementId.getText().toString());
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);
            String URL = veriferMobileAdmission + "GetStudentAchievementSubjects";
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                String strJsonobject = response.optString("d");
                                // A null payload arrives as the text "null" inside "d". A missing
                                // "d" gives "" instead, which is not "null", so JSONArray throws
                                // and neither branch shows subjects.
                                if (!strJsonobject.equals("null")) {


                                    ArrayList<HashMap<String, String>> listforResponse = new ArrayList<HashMap<String, String>>();
                                    JSONArray node = new JSONArray(strJsonobject);
                                    for (int i = 0; i < node.length(); i++) {
                                        HashMap<String, String> map1 = new HashMap<>();
                                        JSONObject localJsonObject = null;

                                        localJsonObject = node.getJSONObject(i);

                                        // getString throws if any of these keys is missing, which
                                        // drops the whole list rather than one row.
                                        map1.put("GroupPercentage", localJsonObject.getString("GroupPercentage"));
                                        map1.put("SubjectId", localJsonObject.getString("SubjectId"));
                                        map1.put("AchivementId", localJsonObject.getString("AchivementId"));
                                        map1.put("SubjectName", localJsonObject.getString("SubjectName"));
                                        map1.put("marksObtain", localJsonObject.getString("marksObtain"));
                                        map1.put("maxMarks", localJsonObject.getString("maxMarks"));
                                        map1.put("GradeType", localJsonObject.getString("GradeType"));
                                        map1.put("Grade", localJsonObject.getString("Grade"));
                                        map1.put("Citation", localJsonObject.getString("Citation"));
                                        map1.put("CourseUnitId", localJsonObject.getString("CourseUnitId"));
                                        listforResponse.add(map1);
                                    }


                                    showSubjectDetails(listforResponse, layoutSub, cID, nm, sCourseUnitAchievementId);


                                } else {
                                    // No stored subjects for this achievement: fall back to the course unit's subject list
                                    ArrayList<HashMap<String, String>> list = AllSubjectsMap.get(cuId);
                                    showSubjectDetails(list, layoutSub, cID, nm, sCourseUnitAchievementId);

                                }


                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        } catch (Exception exp) {
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // The root view receives key events only while it holds focus, so it is made focusable and
        // focused before the listener is attached.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fragmentBack;
                    boolean isFragmentBack = false;
                    Fragment fragmentBackNew = null;
                    boolean isFragmentBack2 = false;
                    fragmentBack = getActivity().getSupportFragmentManager().findFragmentByTag("AdmissionForm");
                    getFragmentManager().beginTransaction();
                    if (isFragmentBack) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentBack).commit();
                    }

                    if (isFragmentBack2) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentBackNew).commit();
                    }

                    // If no fragment tagged "AdmissionForm" is found, the event is consumed. After
                    // a removal, false is returned and the event passes on.
                    if (fragmentBack != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentBack).commit();
                    } else {
                        return true;
                    }
                }
                return false;
            }

        });
    }


    /**
     * month is 0-based, as Calendar.set expects; for example, 0 is January.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();

        return ageS;
    }

    /**
     * LimitationDate must be "dd-MM-yyyy" and Birthdate "dd-MMM-yyyy". The year part is the year
     * difference times 12 divided back by 12; for example, 2020 against 2005 gives 180 months,
     * shown as Year:15.
     */
    private String getDateDifferent(String LimitationDate, String Birthdate) {

        String LimitationDate1 = commonCode.formateDateFromstringgetDate("dd-MM-yyyy", "dd-MMM-yyyy", LimitationDate);
        java.util.Date LimitationDate2 = stringToDate(LimitationDate1, "dd-MMM-yyyy");
        Date Birthdate1 = stringToDate(Birthdate, "dd-MMM-yyyy");
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(Birthdate1);

        Calendar calendar1 = Calendar.getInstance(TimeZone.getDefault());
        calendar1.setTime(LimitationDate2);

        int age = calendar1.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        age *= 12;

        int months = 0;
        months = calendar1.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
        int overallLimitOneMonth = age + calendar.get(Calendar.MONTH);
        int overallLimitSecondMonth = age + calendar1.get(Calendar.MONTH);
        int finalyear = (age + calendar.get(Calendar.MONTH)) - (age + calendar1.get(Calendar.MONTH));
        return ("Year:" + (age / 12) + " " + "Months:" + finalyear);
    }

    /**
     * Returns null for null input, and also for text that does not match. With a ParsePosition,
     * SimpleDateFormat returns null instead of throwing, and it ignores trailing text. Month names
     * for "MMM" follow the device's default locale.
     */
    private Date stringToDate(String aDate, String aFormat) {

        if (aDate == null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
        java.util.Date stringDate = simpledateformat.parse(aDate, pos);
        return stringDate;

    }


    /**
     * Each row with a non-empty Grade adds its percentage; 45 of MaxMarks 60 adds 75. A MaxMarks
     * of 0 gives Infinity or NaN without an exception. A row with unparsable text is skipped. The
     * list must be non-null and hold at least one row.
     */
    public boolean validateGroupingSujectPercetage(int criteria) {
        boolean value = false;
        float persentage = 0;
        HashMap<String, EditText> map = null;
        for (int i = 0; i < allFieldsListForSubjectsGrouping.size(); i++) {
            map = allFieldsListForSubjectsGrouping.get(i);
            if (!map.get("Grade").getText().toString().equals("")) {
                try {
                    float obtainedMarks = Float.parseFloat(map.get("Grade").getText().toString());
                    float maximumMarks = Float.parseFloat(map.get("MaxMarks").getText().toString());
                    Float calculatedValue = (obtainedMarks / maximumMarks) * 100;
                    persentage = persentage + calculatedValue;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        persentage = persentage / map.size();
        if (criteria <= persentage) {
            value = true;
        }
        return value;
    }

    ArrayList<HashMap<String, EditText>> allFieldsListForSubjectsGrouping;

    /**
     * An exact, case-sensitive "PAYMENT SUCCESS" only shows a toast. Any other status passes the
     * mode, status and step ids to GetStudentAdmissionStepDataFeeCollection.
     */
    public void getPaymentStatus(final String stpeType, final String launchstapeID, final String StapeId)

    {

        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("UserId", UserId);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("AdmProcessId", AdmProcessId);
            jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
            jsonobject.put("StepId", StapeId);
            jsonobject.put("LaunchedAdmProcessStepId", launchstapeID);
            jsonobject.put("IMEI", strIMEI);
            String URL = veriferMobileAdmission + "GetPaymentDetails";
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

            com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new com.android.volley.toolbox.JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new com.android.volley.Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String strJsonobject = response.optString("d");
                                final JSONObject obj = new JSONObject(strJsonobject);

                                String paymentMode = obj.getString("PaymentMode");
                                String paymentStatus = obj.getString("PaymentStatus");

                                if (obj.getString("PaymentStatus").equals("PAYMENT SUCCESS")) {
                                    Toast.makeText(getActivity(), "Form Fee received thank you. Please wait for further insrtuction from  " + instName, Toast.LENGTH_LONG).show();
                                } else {
                                    new GetStudentAdmissionStepDataFeeCollection(paymentMode, paymentStatus).execute(stpeType, launchstapeID, StapeId);
                                }


                            } catch (final JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        } catch (Exception exp) {

            exp.printStackTrace();
        }
    }


    String StepId;


    /**
     * par_Value[0] is the search prefix. tempAutoCompleteTextView must be assigned before execute,
     * since onPostExecute fills and opens its dropdown.
     */
    class GetCourseClass extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... par_Value) {
            String strtxt = par_Value[0];
            String result = null;

            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("prefix", strtxt);
            } catch (Exception e) {
            }
            result = commonCode.makeHTTPRequest(search + "GetCourseClass", jsonobject.toString());
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {

            super.onPostExecute(result);

            String strJsonobject;
            try {
                JSONObject jsonObject = new JSONObject(result);
                strJsonobject = jsonObject.optString("d");

                JSONArray jsonMainNode = new JSONArray(strJsonobject);
                final ArrayList<HashMap<String, String>> sreachMaplist = new ArrayList<HashMap<String, String>>();

                String item[] = new String[(jsonMainNode.length())];

                // Each entry comes as "courseId:CourseName"
                for (int i = 0; i < jsonMainNode.length(); i++) {

                    // Each entry must contain ":" or index 1 throws, and the catch abandons the
                    // whole suggestion list. A name with further colons keeps only the text up to
                    // the next colon.
                    String srrtmp[] = jsonMainNode.get(i).toString().split(":");
                    HashMap<String, String> srchMap = new HashMap<String, String>();
                    item[i] = srrtmp[1];
                    srchMap.put("courseId", srrtmp[0]);
                    srchMap.put("CourseName", srrtmp[1]);
                    sreachMaplist.add(srchMap);
                }
                tempAutoCompleteTextView.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, item));
                tempAutoCompleteTextView.showDropDown();
                tempAutoCompleteTextView.requestFocus();

                tempAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        HashMap<String, String> tmp = sreachMaplist.get(arg2);
                        // The chosen course id is kept as the view's tag, looked up by the clicked
                        // position in sreachMaplist.
                        tempAutoCompleteTextView.setTag(tmp.get("courseId"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class getPaymentInfoInfo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... par_Value) {
            String result = null;

            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("SelectedUserId", UserId);
                // CurruntSteps must be assigned before execute. A null value throws here on the
                // background thread, outside the try.
                jsonobject.put("StepId", CurruntSteps.StepId);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception e) {
            }
            result = commonCode.makeHTTPRequest(veriferMobileAdmission + "getPaymentInfoInfo", jsonobject.toString());
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {

            super.onPostExecute(result);

            String strJsonobject;
            try {
                JSONObject jsonObject = new JSONObject(result);
                strJsonobject = jsonObject.optString("d");


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    AutoCompleteTextView tempAutoCompleteTextView;

}
