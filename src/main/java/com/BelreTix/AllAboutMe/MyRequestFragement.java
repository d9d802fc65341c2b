/*
 * Shows a screen of request cards, asks a web service which of them the signed-in user may use,
 * and hides the rest. onCreateView sets a custom action-bar title, copies the session's user
 * details into fields, finds the two cards and calls GetAllRequestInfo only when a network is
 * reported. That method posts the institute and session to the service through a Volley queue
 * shared by every instance, and its response listener sets each card's visibility from the
 * returned flags. Each card's click handler builds a page address from the stored institute and
 * user ids and passes it in a Bundle to a HallTicaketDownlaod fragment through mainActivity.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MyRequestFragement extends Fragment {
    SessionManagement sessionManagement;
    CardView RecountingFrom,ExamForm;
    IsConnectivity connectivity;
    CommonCode commonCode =new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address of the web service, set by the constructor; GetAllRequestInfo appends the
     * method name to it.
     */
    String VerifierURLverifer="";
    HashMap<String, String> user=new HashMap<>();
    MainActivity mainActivity=new MainActivity();
    String RedirectUrl="";
    String UserId = "";
    String  InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String strIME = "";
    /**
     * Static, so the first request creates one Volley queue and every later instance of this
     * fragment reuses it for the life of the process.
     */
    private static RequestQueue sharedRequestQueue;
    public MyRequestFragement() {
        VerifierURLverifer ="https://www.edu-portal.example/androidwebservice.asmx/";
    }

    /**
     * The click handlers read InstituteId and UserId when clicked, not when created, so the
     * session fields filled here must be in place before any click.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_request_fragmnt, container, false);
        setHasOptionsMenu(true);
        android.support.v7.app.ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        // Inflated with a null parent, so the title view gets no layout params from a container;
        // the action bar places it as its custom view.
        View v = inflator.inflate(R.layout.title, null);
        TextView title = (TextView)v.findViewById(R.id.titlefor);
        title.setText("My Requests");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        sessionManagement = new SessionManagement(getActivity());
        // Each value below is read from the session map by key; a missing key leaves the field
        // null instead of its empty default.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName= user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        connectivity = new IsConnectivity(getActivity());
        RecountingFrom=rootView.findViewById(R.id.recounting);
        ExamForm=rootView.findViewById(R.id.examfrom);
        // Without a network no request is made, so the cards keep the visibility set in the layout
        // and only an alert is shown.
        if (connectivity.hasNetwork()) {
            GetAllRequestInfo();
        }else
        {
            commonCode.showAlertDialog(getActivity(),"Alert","No internet connection");
        }

        RecountingFrom.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Bundle bundle=new Bundle();
                // Rebuilt on every click from the current fields, so for example institute 12 and
                // user 34 give a query ending in InstituteId=12&UserId=34.
                RedirectUrl="https://www.edu-portal.example/portal/customisations/341-MH-022-1/Exam_Recounting.aspx?InstituteId="+InstituteId+"&UserId="+UserId;
                bundle.putString("RedirectUrl",RedirectUrl);
                HallTicaketDownlaod obj=new HallTicaketDownlaod();
                // Both cards open the same fragment class under the same tag; only the RedirectUrl
                // in the bundle differs.
                mainActivity.FragmentNavigationOnNextPage(obj, "hallTicaketDownlaod", bundle);
            }
        });

        ExamForm.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Bundle bundle=new Bundle();
                // Here the user id goes in a StudentId parameter, and the Operation,
                // SuccessStatus, ExamId and PaymentId parameters are sent with no value.
                RedirectUrl="https://www.edu-portal.example/portal/customisations/341-MH-022-1/Admi_StudentExamination.aspx?InstituteId="+InstituteId+"&StudentId="+UserId+"&Operation=&SuccessStatus=&ExamId=&PaymentId=";
                bundle.putString("RedirectUrl",RedirectUrl);
                HallTicaketDownlaod obj=new HallTicaketDownlaod();
                mainActivity.FragmentNavigationOnNextPage(obj, "hallTicaketDownlaod", bundle);
            }
        });
        return rootView;
    }

    /**
     * Queues one POST and returns at once; the dialog and the card visibility are updated later by
     * Volley's listeners on the main thread.
     */
    public void GetAllRequestInfo(){
        try {
            JSONObject jsonobject = new JSONObject();
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(),R.style.alert);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setProgressStyle(progressDialog.getMax());
            // Cancelable, so the user can close the dialog while the request keeps running; both
            // listeners still call dismiss when the call ends.
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("IMEI", strIME);
            String URLl = VerifierURLverifer+"GetAllRequestFlagAndName";
            // Created with the application context, so the long-lived static queue does not keep
            // this activity alive.
            if (sharedRequestQueue == null) {
                sharedRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            }
            RequestQueue requestQueue = sharedRequestQueue;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                String RecountingRequest="";
                                String ExamRequest="";
                                // The service wraps its payload as a string under d, and it is
                                // tested as raw text before parsing; both checks are substring
                                // matches, so error or No Record Found anywhere in the text takes
                                // those branches.
                                String strJsonobject = response.getString("d");
                                if (strJsonobject.contains("error")) {
                                    commonCode.showAlertDialog(getActivity(),"Warning","Please try again");
                                } else if (strJsonobject.contains("No Record Found")) {
                                    commonCode.showAlertDialog(getActivity(),"Alert","No record found");
                                } else {
                                    JSONArray jsonArray = new JSONArray(strJsonobject);
                                            // Each element overwrites both flags, so only the last
                                            // element decides visibility; an empty array leaves
                                            // both as empty strings, which hides both cards and
                                            // raises no alert.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
                                                ExamRequest=jsonlocalObject.getString("ExamFormAccess_Info").toString();
                                                RecountingRequest=jsonlocalObject.getString("RecountingFormAccess_Info").toString();
                                            }

                                    // The match is exact and case-sensitive: only Yes shows a
                                    // card, and any other value, such as yes, hides it.
                                    if (ExamRequest.equals("Yes")){
                                        ExamForm.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        ExamForm.setVisibility(View.GONE);
                                    }
                                    if (RecountingRequest.equals("Yes")){
                                        RecountingFrom.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        RecountingFrom.setVisibility(View.GONE);
                                    }
                                    // The alert needs both flags to be exactly No; a mix such as
                                    // Yes and No shows the visible card without an alert.
                                    if (RecountingRequest.equals("No") && ExamRequest.equals("No")){
                                        commonCode.showAlertDialog(getActivity(),"Alert","No record found");
                                    }
                                       }
                                  } catch (JSONException e) {
                                // A malformed payload or missing field ends up here after the
                                // dialog is gone, before any visibility is changed, so the cards
                                // stay as they were and no message is shown.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Failures arrive here. The progress dialog is dismissed and the user
                        // is asked to try again.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            commonCode.showAlertDialog(getActivity(),"Warning","Please try again");
                        }
                    });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            // Failures while building or queueing the request, such as a JSONException from put,
            // are only logged.
            e.printStackTrace();
        }

    }
    }
