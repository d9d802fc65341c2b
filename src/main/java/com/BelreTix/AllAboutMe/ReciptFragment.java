/*
 * Shows fee receipts for the signed-in student in a list. onCreateView reads the session values
 * and an optional InvoiceNo argument, then starts GetFeesReceipt, which posts them to the
 * GetFeesReceipt service off the UI thread. onPostExecute parses the reply's d string as a JSON
 * array, turns each object into a map of strings and hands the list to ReciptPageAdptor for
 * display.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReciptFragment extends Fragment {
    ListView listView;
    FragmentManager FManager;
    ReciptPageAdptor adapter1;
    URLLinks url = new URLLinks();
    String VerifierURLverifer="https://www.schoolportal.example/androidwebservice.asmx/";
    String VerifierServiceProviderURL="https://www.schoolportal.example/WebServiceProvider.asmx/";
    DBHelperTimeTableDetails DbHelper;
    CommonCode commonCode = new CommonCode();
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Filled from the session in onCreateView and sent with the receipt request.
     */
    String StudentId = "",Status="",InstituteId="",SessionId="",IMEI="",InvoiceNo="";
    ProgressDialog dialog;
    SessionManagement sessionManagement;
    /**
     * Reassigned to a new map for each receipt row, so the list holds one distinct map per row.
     */
    HashMap<String, String> map = new HashMap<String, String>();
    HashMap<String, String> map1 = new HashMap<String, String>();
    SQLiteDatabase db;
    private String Amount, Feesheads;
    /**
     * Stays "" when the fragment has no arguments, and "" is then sent as InvoiceNo.
     */
    String invoiceno="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState){
        // Sets the Holo Light theme on the whole host activity, not only on this fragment.
        getActivity().setTheme(android.R.style.Theme_Holo_Light);
        View RootView = inflater.inflate(R.layout.reciptfragmnet_details , container, false);
        listView = (ListView)RootView.findViewById(R.id.list_items1);
        FManager=getActivity().getSupportFragmentManager();
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        StudentId = user.get("USERID");
        InstituteId=user.get("INSTITUTE");
        SessionId=user.get("SESSIONID");
        IMEI=user.get("IMEI");
        Bundle arg = getArguments();
        // When arguments exist they must carry InvoiceNo; a missing key makes getString return
        // null, and toString then throws.
        if (arg != null) {
            invoiceno = getArguments().getString("InvoiceNo").toString();
        }
        new GetFeesReceipt().execute();
        return RootView;
    }

    private class GetFeesReceipt extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // dialog is the fragment field, shown on the UI thread before the request and
            // dismissed in onPostExecute.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonobject = new JSONObject();
            String response = "";
            try {
                jsonobject.put("StudentId", StudentId);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InvoiceNo", invoiceno);
                jsonobject.put("IMEI", IMEI);
                // A JSONException while building the body leaves response at "", which then fails
                // to parse in onPostExecute and shows the error message.
                response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetFeesReceipt", jsonobject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<HashMap<String, String>> arrSub = new ArrayList();
            try {
                // Any "[]" substring in the reply shows No Record Found, but parsing still goes
                // on. For a reply of {"d":"[]"} the alert appears, the loop runs zero times and
                // the list gets an empty adapter.
                if (result.contains("[]")) {
                    dialog.dismiss();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage("No Record Found");
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
                JSONObject jsonarray = new JSONObject(result);
                String strJsonobject=jsonarray.getString("d");
                JSONArray jsonArray=new JSONArray(strJsonobject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A new map per row is needed: reusing one map would make every list entry the
                    // same object, holding the last row's values.
                    map = new HashMap<String, String>();
                    JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
                    // Every key must be present in each object, because getString throws on a
                    // missing one. That aborts the whole list and an error message is shown
                    // instead.
                    map.put("ReceiptNo",jsonlocalObject.getString("ReceiptNo"));
                    map.put("InvoiceNo", jsonlocalObject.getString("InvoiceNo"));
                    map.put("CourseClassName", jsonlocalObject.getString("CourseClassName"));
                    map.put("PaidAmount", jsonlocalObject.getString("PaidAmount"));
                    map.put("InstituteName", jsonlocalObject.getString("InstituteName"));
                    map.put("StudentName", jsonlocalObject.getString("StudentName"));
                    map.put("Email", jsonlocalObject.getString("Email"));
                    map.put("LateFeeAmount",jsonlocalObject.getString("LateFeeAmount"));
                    map.put("OverPaidAmount",jsonlocalObject.getString("OverPaidAmount"));
                    map.put("PaymentMode",jsonlocalObject.getString("PaymentMode"));
                    map.put("Particular",jsonlocalObject.getString("Particular"));
                    map.put("PaymentDate",jsonlocalObject.getString("PaymentDate"));
                    map.put("LateFeeAmount",jsonlocalObject.getString("LateFeeAmount"));
                    map.put("RemainingAmount",jsonlocalObject.getString("RemainingAmount"));
                    map.put("PaymentId_Cheque_DraftNo",jsonlocalObject.getString("PaymentId_Cheque_DraftNo"));

                    arrSub.add(map);

                }

                // The adapter is built from the full list only once every row has parsed;
                // notifyDataSetChanged then redraws the list.
                dialog.dismiss();
                adapter1 = new ReciptPageAdptor(getActivity(), arrSub);
                listView.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                // The task may finish after the fragment is detached; the alert is skipped when
                // there is no activity.
                if (getActivity() != null)
                    new AlertDialog.Builder(getActivity()).setMessage("Unable to load receipts").setPositiveButton("OK", null).show();
            }
            super.onPostExecute(result);
        }
    }


}
