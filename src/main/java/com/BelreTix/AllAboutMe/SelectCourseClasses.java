/*
 * Lists the admission processes available to the signed-in user as tappable cards and routes a tap
 * to the next screen. onCreateView reads the session and takes CourseType from the arguments; if
 * the device is online, it calls GetLonchProcessName, which posts to the verifier service and
 * builds one card per returned entry. A card whose RedirectUrl is the text "null" opens
 * selectSecondaryLonchProcess. Any other card copies its entry into the *_Next fields and calls
 * AdmissionProcessForLeads, which posts a lead request and on response opens AdmissionFromFragemnt
 * with those same fields. Both requests share one lazily created Volley queue that onDestroy stops
 * and clears.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCourseClasses  extends Fragment{
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    String  UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "", ClassTeacherflagforCheckUser ="";
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    Thread timer;
    /**
     * Created by the first request and reused by both methods; onDestroy stops it and sets it to
     * null, so any later request builds a fresh queue.
     */
    private RequestQueue requestQueue;
    LinearLayout selectindividualCampuse;
    MainActivity mainActivity = new MainActivity();
    FragmentManager fragmentManager;
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * SelectedInstitueName keeps its empty initial value throughout this class. CourseType stays
     * empty when no arguments are passed and becomes null if the arguments lack the key.
     */
    String SelectedInstitueName = "", SelectedInstituteID = "", CourseType = "";
    /**
     * Holds the entry of the most recently tapped card. AdmissionProcessForLeads and its response
     * listener read the entry only from these fields, so they must be filled before that method is
     * called.
     */
    String CourseUnitName_Next = "", CourseUnitId_Next = "", LaunchedCourseUnitId_Next = "", CourseId_Next = "", RedirectUrl_Next = "", NextStep_Next = "", AdmissionProcessId_Next = "", AdmissionProcessName_Next = "", LaunchedAdmissionProcessId_Next = ""
            , LaunchedYear_Next = "";

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_classes, container, false);
        ((MainActivity) getActivity()).setTitle("Select a Course");
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        // Each value is null if the session map lacks that key.
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        // The course units below are asked for the session's institute, so a lead goes to that institute.
        SelectedInstituteID = InstituteId;
        new Random();
        Bundle bundle = getArguments();
        if (bundle != null) {
         // If this is null, JSONObject.put in GetLonchProcessName removes the mapping, so the
         // request is sent without a CourseType field.
         CourseType = bundle.getString("CourseType");
        }
        selectindividualCampuse = (LinearLayout)rootView.findViewById(R.id.selectindividualCampuse);
        // When offline, no request is made and the list stays empty without any message.
        if (connectivity.hasNetwork()) {
            GetLonchProcessName();
        }
        return rootView;
    }
    /**
     * Posts the session identity and CourseType, then builds one card per returned entry. The
     * progress dialog is dismissed on the empty, success, parse-failure and error paths.
     */
    public void GetLonchProcessName() {
        try {
            JSONObject jsonobject = new JSONObject();
            // Kept as a local that the response and error listeners capture, so each call closes
            // its own dialog.
            ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.alert);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            // The user may also cancel the dialog while the request is pending.
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
            jsonobject.put("IMEI", strIME);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("StudentId", UserId);
            jsonobject.put("CourseType", CourseType);
            String VerifierURLverifer = url.VerifierURLverifer;
            // The endpoint name is appended directly to the verifier base URL.
            String URLl = VerifierURLverifer + "GetCourseUnitInstituteAdmission_V1";
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray jsonarray;
                    List<String> details = new ArrayList<String>();
                    try {
                        // optString gives "" when "d" is absent, so a missing key and an empty
                        // string both take the no-results branch. Otherwise "d" holds a JSON array
                        // encoded as text, which is parsed below.
                        String strJsonobject = response.optString("d");
                        //if string from result is empty
                        if(strJsonobject.equals("")){
                            commonCode.showAlertDialog(getActivity(), "Alert", "Sorry, There is no admission process available that matches your profile");
                            progressDialog.dismiss();
                        } else{
                            progressDialog.dismiss();
                            jsonarray = new JSONArray(strJsonobject);
                            //Lets add the courses of individual campuses
                            for(int index = 0; index < jsonarray.length(); index ++){
                                // getString throws when a key is missing; the catch below then
                                // dismisses the dialog and stops the loop, while cards already
                                // added for earlier entries stay on screen. A JSON null value
                                // comes back as the text "null".
                                JSONObject subObj = jsonarray.getJSONObject(index);
                                final String CourseUnitName = subObj.getString("CourseUnitName");
                                final String CourseUnitId = subObj.getString("CourseUnitId");
                                final String LaunchedCourseUnitId = subObj.getString("LaunchedCourseUnitId");
                                final String CourseId = subObj.getString("CourseId");
                                final String RedirectUrl = subObj.getString("RedirectUrl");
                                final String NextStep = subObj.getString("NextStep");
                                final String AdmissionProcessId = subObj.getString("AdmissionProcessId");
                                final String AdmissionProcessName = subObj.getString("AdmissionProcessName");
                                final String LaunchedAdmissionProcessId = subObj.getString("LaunchedAdmissionProcessId");
                                final String LaunchedYear = subObj.getString("LaunchedYear");;
                                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(15,15,15,15);
                                final CardView cardView = new CardView(getActivity());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    cardView.setElevation(10);
                                }
                                cardView.setMaxCardElevation(15);
                                // Card ids are the entry positions 0 to n-1.
                                cardView.setId(index);
                                cardView.setPadding(30,30,30,30);

                                final TextView textView = new TextView(getActivity());
                                textView.setText(AdmissionProcessName);
                                textView.setPadding(30,30,30,30);
                                textView.setTextSize(15);
                                textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                                textView.setTypeface(Typeface.DEFAULT_BOLD);
                                textView.setTextColor(Color.parseColor("#FFFFFF"));
                                cardView.addView(textView);
                                cardView.setLayoutParams(layoutParams);
                                selectindividualCampuse.addView(cardView);
                                Random rnd = new Random();
                                // Alpha is 120 of 255 and each colour channel falls in 0 to 119,
                                // so every card gets a dark, semi-transparent background behind
                                // its white text. For example, draws of 10, 60 and 110 give
                                // argb(120, 10, 60, 110).
                                int currentStrokeColor = Color.argb(120, rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120));
                                cardView.setBackgroundColor(currentStrokeColor);
                                cardView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final String InstituteName = SelectedInstitueName;
                                        // Connectivity is checked again at tap time, independently
                                        // of the check made when the list was loaded.
                                        connectivity = new IsConnectivity(getActivity());
                                        if (connectivity.hasNetwork()) {
                                            // The comparison is with the four-letter text "null",
                                            // which is what getString returns for a JSON null
                                            // RedirectUrl.
                                            if(RedirectUrl.equals("null")) {
                                                Bundle myBundle = new Bundle();
                                                // Only the institute and the course unit go forward
                                                // on this path; the other fields of the entry are
                                                // not passed.
                                                myBundle.putString("InstituteId", SelectedInstituteID); myBundle.putString("InstituteName", SelectedInstitueName); myBundle.putString("CourseUnitId", CourseUnitId);
                                                selectSecondaryLonchProcess selectSecondaryLonchProcess = new selectSecondaryLonchProcess();
                                                mainActivity.FragmentNavigationOnNextPage(selectSecondaryLonchProcess, "selectSecondaryLonchProcess", myBundle);
                                            }
                                            else {
                                                //Course ID and Course Name
                                                Bundle myBundle = new Bundle();
                                                myBundle.putString("CourseUnitName", CourseUnitName); myBundle.putString("CourseUnitId", CourseUnitId);
                                                myBundle.putString("LaunchedCourseUnitId", LaunchedCourseUnitId); myBundle.putString("CourseId", CourseId); myBundle.putString("RedirectUrl", RedirectUrl); myBundle.putString("NextStep", NextStep);
                                                myBundle.putString("AdmissionProcessId", AdmissionProcessId); myBundle.putString("AdmissionProcessName", AdmissionProcessName); myBundle.putString("LaunchedAdmissionProcessId", LaunchedAdmissionProcessId);
                                                myBundle.putString("LaunchedYear", LaunchedYear);
                                                //Set it to global variables of the whole Fragment Class
                                                CourseUnitName_Next = CourseUnitName; CourseUnitId_Next = CourseUnitId; LaunchedCourseUnitId_Next = LaunchedCourseUnitId; CourseId_Next = CourseId; RedirectUrl_Next = RedirectUrl; NextStep_Next = NextStep;
                                                AdmissionProcessId_Next = AdmissionProcessId; AdmissionProcessName_Next = AdmissionProcessName; LaunchedAdmissionProcessId_Next = LaunchedAdmissionProcessId; LaunchedYear_Next = LaunchedYear;
                                                AdmissionProcessForLeads();
                                            }
                                            // The toast with the process name is shown after
                                            // either navigation path is started.
                                            Toast.makeText(getActivity(), AdmissionProcessName, Toast.LENGTH_LONG).show();
                                        } else {
                                            AlertDialog.Builder alertDialog;
                                            // The themed builder is used only on API 21 and above;
                                            // older devices get the default dialog style.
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
                        }
                    } catch (JSONException e) {
                        // A parse error stops card building for the rest of the array; it is only
                        // logged, apart from closing the dialog.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                // On failure no cards are built; the dialog is closed and a message is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Unable to load courses. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This Method is used to ADD leads to the institute ID
    public void AdmissionProcessForLeads() {
        try {
            JSONObject jsonobject = new JSONObject();
            ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.alert);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
            // The body is built entirely from the *_Next fields of the tapped card and from
            // session values.
            jsonobject.put("LaunchedYear", LaunchedYear_Next);
            jsonobject.put("CourseId", CourseId_Next);
            jsonobject.put("CourseUnitId", CourseUnitId_Next);
            jsonobject.put("LaunchedCourseUnitId", LaunchedCourseUnitId_Next);
            jsonobject.put("AdmissionProcessName", AdmissionProcessName_Next);
            jsonobject.put("LaunchedAdmissionProcessId", LaunchedAdmissionProcessId_Next);
            jsonobject.put("AdmissionProcessId", AdmissionProcessId_Next);
            // ClientId and InstituteId (SelectedInstituteID) both carry the session's institute.
            jsonobject.put("ClientId", InstituteId);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", SelectedInstituteID);
            jsonobject.put("StudentId", UserId);
            jsonobject.put("IMEI", strIME);
            String VerifierURLverifer = url.VerifierURLverifer;
            String URLl = VerifierURLverifer + "AdmissionProcessForLeads";
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray jsonarray;
                    List<String> details = new ArrayList<String>();
                    try {
                        // The response body is not read: any successful response closes the dialog
                        // and opens the admission form with the tapped entry's values.
                        progressDialog.dismiss();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("CourseUnitName", CourseUnitName_Next); myBundle.putString("CourseUnitId", CourseUnitId_Next);
                        myBundle.putString("LaunchedCourseUnitId", LaunchedCourseUnitId_Next); myBundle.putString("CourseId", CourseId_Next); myBundle.putString("RedirectUrl", RedirectUrl_Next); myBundle.putString("NextStep", NextStep_Next);
                        myBundle.putString("AdmissionProcessId", AdmissionProcessId_Next); myBundle.putString("AdmissionProcessName", AdmissionProcessName_Next); myBundle.putString("LaunchedAdmissionProcessId", LaunchedAdmissionProcessId_Next);
                        myBundle.putString("LaunchedYear", LaunchedYear_Next);
                        AdmissionFromFragemnt admissionFromFragemnt = new AdmissionFromFragemnt();
                        // The same ten entry values sent in the request are passed on to the next
                        // fragment.
                        mainActivity.FragmentNavigationOnNextPage(admissionFromFragemnt, "", myBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // When the request fails the user stays on this list; the dialog is closed and a
                // message is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Unable to submit. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // stop() halts the queue's dispatchers, so requests still queued are no longer dispatched
        // after the fragment is destroyed. Clearing the field lets a later call create a new
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
