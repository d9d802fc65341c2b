/*
 * Lists the admission processes for a course unit as coloured cards and starts the chosen one.
 * onCreateView reads session values, plus the institute and course unit from the arguments.
 * GetInstituteAdmission then posts them to the web service and turns each element of the returned
 * array into a card. Tapping a card with a redirect URL copies that element's values into the
 * _Next fields and calls AdmissionProcessForLeads. That method posts them and, on a successful
 * response, opens AdmissionFromFragemnt with the same values. Both requests share one lazily built
 * Volley queue that onDestroy stops.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class selectSecondaryLonchProcess extends Fragment {
    HashMap<String, String> user = new HashMap<String, String>();
    IsConnectivity connectivity;
    /**
     * Values copied from the session in onCreateView; UserId, InstituteId, SessionId and strIME go
     * into the request bodies.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "", ClassTeacherflagforCheckUser = "";
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    MainActivity mainActivity = new MainActivity();
    LinearLayout selectindividualCampuse;
    /**
     * Most of these hold the values of the last tapped card, written by its click handler and read
     * by AdmissionProcessForLeads and its response listener. A second tap before the response
     * arrives replaces them, so navigation uses the newer card's values.
     */
    String CourseUnitName_Next="",CourseUnitId_Next="",LaunchedCourseUnitId_Next="",CourseId_Next="",RedirectUrl_Next="",NextStep_Next="",
    AdmissionProcessId_Next="",AdmissionProcessName_Next="",LaunchedAdmissionProcessId_Next="",LaunchedYear_Next="";
    SessionManagement sessionManagement;
    Thread timer;
    private RequestQueue requestQueue;
    String VerifierURLverifer = "https://www.portal.example/androidwebservice.asmx/";
    /**
     * Set from the fragment arguments; SelectedInstituteID is sent as InstituteId by
     * AdmissionProcessForLeads, and CourseUnitId selects the admissions to list.
     */
    String SelectedInstitueName = "", SelectedInstituteID = "", CourseUnitId = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rooView = inflater.inflate(R.layout.select_classes, container, false);
        ((MainActivity) getActivity()).setTitle("Select a Course");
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
        new Random();
        selectindividualCampuse = (LinearLayout) rooView.findViewById(R.id.selectindividualCampuse);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // All three argument keys must be present, since toString on a missing value throws
            // and nothing here catches it.
            SelectedInstitueName = bundle.get("InstituteName").toString();
            SelectedInstituteID = bundle.getString("InstituteId").toString();
            CourseUnitId = bundle.get("CourseUnitId").toString();
            // Without arguments no request is made and the card container stays empty.
            GetInstituteAdmission();
        }
        return rooView;
    }

    private RequestQueue getRequestQueue() {
        // Built once from the application context and shared by both request methods; after
        // onDestroy clears it, a later call builds a new queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts its dispatch threads when the fragment is destroyed.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    public void GetInstituteAdmission() {
        try {

            JSONObject jsonobject = new JSONObject();
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            // A cancelable dialog lets the user dismiss it with Back while the request is pending.
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
            // InstituteId here is the session's institute, not the one from the arguments;
            // AdmissionProcessForLeads sends these two separately as ClientId and InstituteId.
            jsonobject.put("CourseUnitId", CourseUnitId);
            jsonobject.put("IMEI", strIME);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("StudentId", UserId);

            String VerifierURLverifer = "https://www.portal.example/androidwebservice.asmx/";
            // The service method name is appended to the base URL to form the endpoint.
            String URLl = VerifierURLverifer + "GetInstituteAdmission";
            RequestQueue requestQueue = getRequestQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onResponse(JSONObject jsonObject) {
                    String strJsonobject;
                    ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();
                    try {
                        // The service returns its result as a JSON array encoded in a string under
                        // the key d, so it is parsed a second time. A missing d gives an empty
                        // string, which JSONArray rejects with a JSONException.
                        strJsonobject = jsonObject.optString("d");
                        JSONArray jsonArray = new JSONArray(strJsonobject);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject subObj = jsonArray.getJSONObject(i);
                            // getString throws a JSONException for any missing key, ending the
                            // loop with the cards built so far. A JSON null comes back as the text
                            // "null", which the checks below compare against.
                            String CourseClassId = subObj.getString("CourseClassId");
                            final String CourseUnitId = subObj.getString("CourseUnitId");
                            final String LaunchedCourseUnitId = subObj.getString("LaunchedCourseUnitId");
                            final String CourseId = subObj.getString("CourseId");
                            final String RedirectUrl = subObj.getString("RedirectUrl");
                            final String AdmissionProcessId = subObj.getString("AdmissionProcessId");
                            final String AdmissionProcessName = subObj.getString("AdmissionProcessName");
                            final String LaunchedAdmissionProcessId = subObj.getString("LaunchedAdmissionProcessId");
                            final String LaunchedYear = subObj.getString("LaunchedYear");
                            String AdmissionProcessDescription = subObj.getString("AdmissionProcessDescription");
                            String TotalSeats = subObj.getString("TotalSeats");
                            String AvailableSeats = subObj.getString("AvailableSeats");
                            String comment = subObj.getString("comment");


                            // Each element gets a vertical layout holding its name and optional
                            // comment, wrapped in a full-width card with 15-pixel margins.
                            final LinearLayout linearLayout = new LinearLayout(getContext());
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.setMargins(15, 15, 15, 15);
                            final CardView cardView = new CardView(getContext());
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                cardView.setElevation(10f);
                            }
                            cardView.setMaxCardElevation(15f);

                            // Card ids are the array indexes, from 0 to length minus 1.
                            cardView.setId(Integer.valueOf(i));
                            cardView.setPadding(30, 30, 30, 30);
                            final TextView textView = new TextView(getContext());
                            final TextView coment = new TextView(getContext());
                            textView.setText(AdmissionProcessName);
                            textView.setPadding(30, 30, 30, 30);
                            textView.setTextSize(15f);
                            textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                            textView.setTextColor(Color.parseColor("#FFFFFF"));
                            coment.setText("Comment : "+comment);
                            coment.setPadding(30, 0, 30, 30);
                            coment.setTextSize(15f);
                            coment.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                            coment.setTypeface(Typeface.DEFAULT_BOLD);
                            coment.setTextColor(Color.parseColor("#FFFFFF"));


                            linearLayout.addView(textView);
                            // The comment line is added only when the server value is not null,
                            // which arrives here as the text "null".
                            if (!comment.equals("null")){
                                linearLayout.addView(coment);
                            }
                            cardView.addView(linearLayout);
                            cardView.setLayoutParams(param);
                            selectindividualCampuse.addView(cardView);
                            // random translucent background colour per card
                            Random rnd = new Random();
                            // Each channel is drawn from 0 to 119, so cards stay in the darker
                            // half of the range behind the white text, for example argb(120, 40,
                            // 90, 10) with alpha fixed at 120 of 255.
                            int currentStrokeColor = Color.argb(120, rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120));
                            cardView.setBackgroundColor(currentStrokeColor);

                            // The handler captures this element's final values, so each card
                            // starts its own admission process however many cards the loop
                            // creates.
                            cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Connectivity is checked again at tap time, as the network
                                    // may have dropped since the list loaded.
                                    connectivity = new IsConnectivity(getContext());
                                    if (connectivity.hasNetwork()) {
                                        // A RedirectUrl of "null" means no follow-up request; the
                                        // toast with the process name is shown either way.
                                        if (!RedirectUrl.equals("null")) {
                                            // The values must be copied into the fields before the
                                            // call, since AdmissionProcessForLeads reads its
                                            // request body from them rather than from arguments.
                                            CourseUnitId_Next=CourseUnitId;
                                            LaunchedCourseUnitId_Next=LaunchedCourseUnitId;
                                            CourseId_Next=CourseId;
                                            RedirectUrl_Next=RedirectUrl;
                                            AdmissionProcessId_Next=AdmissionProcessId;
                                            AdmissionProcessName_Next=AdmissionProcessName;
                                            LaunchedAdmissionProcessId_Next=LaunchedAdmissionProcessId;
                                            LaunchedYear_Next=LaunchedYear;
                                            AdmissionProcessForLeads();
                                        }

                                        Toast.makeText(getContext(),
                                                AdmissionProcessName, Toast.LENGTH_LONG).show();
                                    } else {
                                        AlertDialog.Builder alertDialog = null;
                                        // Lollipop and later use the app's alert style; older
                                        // versions get the default dialog theme.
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

                                }
                            });
                        }
                        // The dialog closes only after every card has been added.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                // A network or server error closes the progress dialog and shows a message.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(progressDialog.getContext(),
                            "Unable to load admissions. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            // Adding to the queue sends the request asynchronously; this method returns at once
            // and Volley runs the listeners later on the main thread.
            requestQueue.add(jsObjRequest);


        } catch (
                Exception e) {


            // Any exception while setting up the request is printed, and no request is queued.
            e.printStackTrace();
        }
    }

    /**
     * Requires the _Next fields to be set by a card tap first. It posts them with the session and
     * argument values and, on success, navigates to the admission form.
     */
    public void AdmissionProcessForLeads() {
        try {

            JSONObject jsonobject = new JSONObject();
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
            jsonobject.put("LaunchedYear", LaunchedYear_Next);
            jsonobject.put("CourseId", CourseId_Next);
            jsonobject.put("CourseUnitId", CourseUnitId_Next);
            jsonobject.put("LaunchedCourseUnitId", LaunchedCourseUnitId_Next);
            jsonobject.put("AdmissionProcessName", AdmissionProcessName_Next);
            jsonobject.put("LaunchedAdmissionProcessId", LaunchedAdmissionProcessId_Next);
            jsonobject.put("AdmissionProcessId", AdmissionProcessId_Next);
            // The session institute goes as ClientId and the institute chosen in the arguments
            // goes as InstituteId.
            jsonobject.put("ClientId", InstituteId);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", SelectedInstituteID);
            jsonobject.put("StudentId", UserId);
            jsonobject.put("IMEI", strIME);

            String VerifierURLverifer = "https://www.portal.example/androidwebservice.asmx/";
            String URLl = VerifierURLverifer + "AdmissionProcessForLeads";
            RequestQueue requestQueue = getRequestQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onResponse(JSONObject jsonObject) {
                    ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();
                    try {
                        // The response body is not read; any successful response closes the dialog
                        // and moves to the next page.
                        progressDialog.dismiss();
                        // The bundle is filled from the fields at response time, so it carries the
                        // values of the most recent tap.
                        Bundle myBundle = new Bundle();
                        myBundle.putString("CourseUnitId", CourseUnitId_Next);
                        myBundle.putString("LaunchedCourseUnitId", LaunchedCourseUnitId_Next);
                        myBundle.putString("CourseId", CourseId_Next);
                        myBundle.putString("RedirectUrl", RedirectUrl_Next);
                        myBundle.putString("AdmissionProcessId", AdmissionProcessId_Next);
                        myBundle.putString("AdmissionProcessName", AdmissionProcessName_Next);
                        myBundle.putString("LaunchedAdmissionProcessId", LaunchedAdmissionProcessId_Next);
                        myBundle.putString("LaunchedYear", LaunchedYear_Next);
                        AdmissionFromFragemnt admissionFromFragemnt = new AdmissionFromFragemnt();
                        // Hands AdmissionFromFragemnt and the bundle to
                        // FragmentNavigationOnNextPage of the MainActivity held in the field,
                        // under the name admissionFromFragemnt.
                        mainActivity.FragmentNavigationOnNextPage(admissionFromFragemnt, "admissionFromFragemnt", myBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed submission closes the dialog and leaves the card list in place, so
                    // the user can tap again.
                    progressDialog.dismiss();
                    Toast.makeText(progressDialog.getContext(),
                            "Unable to submit request. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            requestQueue.add(jsObjRequest);


        } catch (
                Exception e) {


            // A failure while filling the request body is only printed; the request is never
            // queued and no page change follows.
            e.printStackTrace();
        }
    }
}
