/*
 * Loads the course types open to the logged-in user from a remote service and shows them as
 * tappable coloured cards, or moves straight on to the next screen when there are fewer than two.
 * onCreateView copies the session's user details into fields, then GetCourseType posts them as
 * JSON through Volley. Its reply carries a JSON array encoded as a string under the key "d".
 * GetLonchProcessName runs the same request and parse for the course units of the CourseType
 * field; tapping one of its cards copies that unit's values into the *_Next fields, which
 * AdmissionProcessForLeads later sends.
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

/**
 * Fields are filled once per view in onCreateView and then read by the request methods. If the
 * session map lacks a key, the matching field becomes null, and JSONObject.put with a null value
 * drops that key from the request body instead of sending an empty string.
 */
public class AdmissionForIndiraCollage extends Fragment
{
    IsConnectivity connectivity;
     Thread timer;
    SessionManagement sessionManagement;
    /**
     * Replaced in onCreateView by the map the session manager returns; the empty map created here
     * is only a default.
     */
    HashMap<String, String> user = new HashMap<>();
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String strIME = "";
    LinearLayout selectindividualCampuse;
    String ClassTeacherflagforCheckUser = "";
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    MainActivity mainActivity = new MainActivity();
    /**
     * The ten *_Next fields hold the course unit chosen by the last tap in GetLonchProcessName
     * whose RedirectUrl was not the text "null". They stay "" until such a tap, and a later tap
     * overwrites them all, so AdmissionProcessForLeads sends whichever unit was tapped last.
     */
    String CourseUnitName_Next = "";
    String CourseUnitId_Next = "";
    String LaunchedCourseUnitId_Next = "";
    String CourseId_Next = "";
    String RedirectUrl_Next = "";
    String NextStep_Next = "";
    String AdmissionProcessId_Next = "";
    String AdmissionProcessName_Next = "";
    String LaunchedAdmissionProcessId_Next = "";
    String LaunchedYear_Next = "";
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * CourseType is written when a type is picked, either by tapping a card or through the
     * single-type path, and is then posted by GetLonchProcessName.
     */
    String SelectedInstitueName = "", SelectedInstituteID = "", CourseType="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.indira_collage_layout, container, false);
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
        // The course units below are asked for the session's institute, so a lead goes to that institute.
        SelectedInstituteID = InstituteId;
        Random rnfordelay = new Random();
        // Every card built by the response handlers is appended to this container. A new root view
        // comes from each onCreateView, so cards from an earlier view are not carried over.
        selectindividualCampuse = (LinearLayout) rootView.findViewById(R.id.selectindividualCampuse);
        // The request starts as soon as the view exists. Its cards are added later on the main
        // thread, where Volley delivers responses, after this method has already returned
        // rootView.
        GetCourseType();
        return rootView;
    }

    /**
     * Posts the IMEI, session, institute and user ids and branches on the "d" text of the reply.
     * Empty or missing text gives an alert. An array of two or more items gives one card per type.
     * Fewer items navigate directly: for example "[{"Type":"UG",...}]" opens the next page once
     * with CourseType "UG", and "[]" does nothing visible once the dialog closes.
     */
    private void GetCourseType()
    {
        try {
            JSONObject jsonobject = new JSONObject();

            // Every callback path below, including the JSON error path, dismisses this dialog.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.alert);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            // The user can dismiss the dialog with Back. The request still runs and its callback
            // still updates the layout, unless the user has left the screen by then.
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();

            jsonobject.put("IMEI", strIME);
            jsonobject.put("strSessionId", SessionId);
            jsonobject.put("instituteId", InstituteId);
            jsonobject.put("UserId", UserId);
            // The method name is appended to the base service address, so the base must end where
            // a method name can follow.
            String URLl = url.VerifierURLverifer + "GetCourseType";
            // A new request queue is created on each call rather than shared.
            RequestQueue requestQueue = Volley.newRequestQueue(this.getContext());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>()
            {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onResponse(JSONObject response)
                {
                    // The user left the screen while the types loaded: there is no screen to build on.
                    if (getActivity() == null) return;
                    String strJsomObject = "";
                    ArrayList<String> listsemester = new ArrayList<String>();
                    try {
                        // optString returns "" both when "d" is absent and when it is empty, so
                        // both cases take the alert branch.
                        strJsomObject = response.optString("d");
                        if (strJsomObject.equals(""))
                        {
                            commonCode.showAlertDialog(getActivity(), "Alert", "Sorry, There is no admission process available that matches your profile");
                            progressDialog.dismiss();
                        }
                        else
                        {
                            progressDialog.dismiss();
                            // The array arrives as text inside the JSON reply and is parsed a
                            // second time here. Text that is not a JSON array throws JSONException
                            // and goes to the catch below.
                            JSONArray jsonArray = new JSONArray(strJsomObject);
                            int size = jsonArray.length();

                            // Only a choice between several types needs cards; with one type the
                            // next page opens directly.
                            if (size > 1)
                            {
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject subObj = jsonArray.getJSONObject(i);
                                    // getString throws JSONException if any of these keys is
                                    // missing. That stops the loop but leaves the cards already
                                    // added for earlier items on screen.
                                    final String CourseId = subObj.getString("CourseId");
                                    final String AdmissionProcessName = subObj.getString("Type");
                                    final String Status = subObj.getString("Status");
                                    // Cards fill the width of the container and grow only as tall
                                    // as their text.
                                    LinearLayout.LayoutParams cardparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    cardparams.setMargins(15, 15, 15, 15);
                                    CardView mCardView = new CardView(getContext());
                                    // setElevation exists only from API 21. Older devices rely on
                                    // the card's own max elevation set next.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        mCardView.setElevation(10);
                                    }
                                    mCardView.setMaxCardElevation(15);
                                    // Card ids are the array indexes 0, 1, 2…, in the order the
                                    // server sent the items.
                                    mCardView.setId(i);
                                    mCardView.setPadding(30, 30, 30, 30);
                                    final TextView textview = new TextView(getContext());
                                    textview.setText(AdmissionProcessName);
                                    textview.setPadding(30, 30, 30, 30);
                                    textview.setTextSize(15);
                                    textview.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                                    // This bold default typeface replaces the condensed one set on
                                    // the line above.
                                    textview.setTypeface(Typeface.DEFAULT_BOLD);
                                    textview.setTextColor(Color.parseColor("#FFFFFF"));
                                    mCardView.addView(textview);
                                    mCardView.setLayoutParams(cardparams);
                                    selectindividualCampuse.addView(mCardView);
                                    Random rnd = new Random();
                                    // Alpha 120 of 255 gives partial transparency, and each colour
                                    // channel is drawn from 0 to 119, so the white text stays
                                    // readable. For example, draws of 30, 80 and 110 give
                                    // argb(120, 30, 80, 110).
                                    int stokecolor = Color.argb(120, rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120));
                                    mCardView.setBackgroundColor(stokecolor);
                                    // The listener captures this item's final
                                    // AdmissionProcessName, so each card opens its own type.
                                    mCardView.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            String s = SelectedInstitueName;
                                            // Network access is checked at tap time, not when the
                                            // cards were built.
                                            connectivity = new IsConnectivity(getContext());
                                            if (connectivity.hasNetwork())
                                            {
                                                // Kept in the field so that a later
                                                // GetLonchProcessName call posts this type.
                                                CourseType = AdmissionProcessName;
                                                Bundle myBundle = new Bundle();
                                                Fragment mFragment = new SelectCourseClasses();
                                                myBundle.putString("CourseType", CourseType);
                                                // The next page receives the chosen type under the
                                                // key "CourseType".
                                                mainActivity.FragmentNavigationOnNextPage(mFragment, "", myBundle);
                                            }

                                            // The toast appears whether or not the network check
                                            // passed.
                                            Toast.makeText(getContext(), AdmissionProcessName, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                            else
                            {
                                // With zero items this loop does not run; with one item it
                                // navigates once.
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject subObj = jsonArray.getJSONObject(i);
                                    final String CourseId = subObj.getString("CourseId");
                                    final String AdmissionProcessName = subObj.getString("Type");
                                    final String Status = subObj.getString("Status");
                                    CourseType = AdmissionProcessName;
                                    Bundle myBundle = new Bundle();
                                    Fragment mFragment = new SelectCourseClasses();
                                    myBundle.putString("CourseType", CourseType);
                                    // Navigation happens inside the loop, once per item.
                                    mainActivity.FragmentNavigationOnNextPage(mFragment, "", myBundle);
                                }
                            }
                        }
                    } catch (JSONException e)
                    {
                        // A parse failure shows nothing to the user; it only dismisses the dialog.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener()
            {
                // On failure no cards are built; the dialog is closed and a message is shown.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // The dialog is dismissed before the activity check so that it is closed even
                    // if the user has left.
                    progressDialog.dismiss();
                    if (getActivity() == null) return; // the user left the screen meanwhile
                    Toast.makeText(getActivity(), "Unable to load courses. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            // The request runs in the background, and this method returns before either listener
            // fires.
            requestQueue.add(jsObjRequest);
        } catch (Exception e)
        {
            // Failures while building the body or the dialog are only logged.
            e.printStackTrace();
        }
    }

    /**
     * Posts the session ids together with the CourseType field, so that field should be set first;
     * otherwise it goes as "". Every unit in the reply gets a card labelled with its
     * AdmissionProcessName, even when there is only one unit. A tap while online copies the unit's
     * values into the *_Next fields when RedirectUrl is not "null"; a tap while offline shows an
     * alert instead.
     */
    public void GetLonchProcessName()
    {
        try {
            JSONObject jsonobject = new JSONObject();

            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.alert);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();

            jsonobject.put("IMEI", strIME);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("StudentId", UserId);
            jsonobject.put("CourseType", CourseType);

            // The endpoint name is appended to the same base address the other requests use.
            String URLl = url.VerifierURLverifer + "GetCourseUnitInstituteAdmission_V1";
            RequestQueue requestQueue = Volley.newRequestQueue(this.getContext());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onResponse(JSONObject response) {
                    if (getActivity() == null) return; // the user left the screen while the units loaded
                    String strJsomObject = "";

                    ArrayList<String> listsemester = new ArrayList<String>();
                    try {
                        strJsomObject = response.optString("d");
                        if (strJsomObject.equals("")) {
                            commonCode.showAlertDialog(getActivity(), "Alert", "Sorry, There is no admission process available that matches your profile");
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            JSONArray jsonArray = new JSONArray(strJsomObject);
                            // Unlike GetCourseType, this loop does not check the item count.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject subObj = jsonArray.getJSONObject(i);
                                final String CourseUnitName = subObj.getString("CourseUnitName");
                                final String CourseUnitId = subObj.getString("CourseUnitId");
                                final String LaunchedCourseUnitId = subObj.getString("LaunchedCourseUnitId");
                                final String CourseId = subObj.getString("CourseId");
                                // org.json's getString turns a JSON null into the text "null",
                                // which is why the tap handler compares against that string.
                                final String RedirectUrl = subObj.getString("RedirectUrl");
                                final String NextStep = subObj.getString("NextStep");
                                final String AdmissionProcessId = subObj.getString("AdmissionProcessId");
                                final String AdmissionProcessName = subObj.getString("AdmissionProcessName");
                                final String LaunchedAdmissionProcessId = subObj.getString("LaunchedAdmissionProcessId");
                                final String LaunchedYear = subObj.getString("LaunchedYear");
                                LinearLayout.LayoutParams cardparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                cardparams.setMargins(15, 15, 15, 15);
                                CardView mCardView = new CardView(getContext());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mCardView.setElevation(10);
                                }
                                mCardView.setMaxCardElevation(15);
                                mCardView.setId(i);
                                mCardView.setPadding(30, 30, 30, 30);
                                final TextView textview = new TextView(getContext());
                                // The card is labelled with the admission process name, not the
                                // course unit name.
                                textview.setText(AdmissionProcessName);
                                textview.setPadding(30, 30, 30, 30);
                                textview.setTextSize(15);
                                textview.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                                textview.setTypeface(Typeface.DEFAULT_BOLD);
                                textview.setTextColor(Color.parseColor("#FFFFFF"));
                                mCardView.addView(textview);
                                mCardView.setLayoutParams(cardparams);
                                selectindividualCampuse.addView(mCardView);
                                Random rnd = new Random();
                                // The colour is drawn the same way as in GetCourseType: alpha 120
                                // with channels from 0 to 119.
                                int stokecolor = Color.argb(120, rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120));
                                mCardView.setBackgroundColor(stokecolor);
                                mCardView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        String s = SelectedInstitueName;
                                        // Network access is rechecked when the card is tapped.
                                        connectivity = new IsConnectivity(getContext());
                                        if (connectivity.hasNetwork())
                                        {
                                            // A string compare: only a JSON null, or the literal
                                            // text "null", takes this branch.
                                            if (RedirectUrl.equals("null"))
                                            {
                                                Bundle myBundle = new Bundle();
                                                myBundle.putString("InstituteId", SelectedInstituteID);
                                                myBundle.putString("InstituteName", SelectedInstitueName);
                                                myBundle.putString("CourseUnitId", CourseUnitId);
                                            }
                                            else
                                            {
                                                Bundle myBundle = new Bundle();
                                                myBundle.putString("CourseUnitName", CourseUnitName);
                                                myBundle.putString("CourseUnitId", CourseUnitId);
                                                myBundle.putString("LaunchedCourseUnitId", LaunchedCourseUnitId);
                                                myBundle.putString("CourseId", CourseId);
                                                myBundle.putString("RedirectUrl", RedirectUrl);
                                                myBundle.putString("NextStep", NextStep);
                                                myBundle.putString("AdmissionProcessId", AdmissionProcessId);
                                                myBundle.putString("AdmissionProcessName", AdmissionProcessName);
                                                myBundle.putString("LaunchedAdmissionProcessId", LaunchedAdmissionProcessId);
                                                myBundle.putString("LaunchedYear", LaunchedYear);
                                                    // The values are read back from the bundle into
                                                    // fields so that they outlive this listener. For
                                                    // example, tapping card A and then card B leaves
                                                    // every *_Next field holding B's values.
                                                    CourseUnitName_Next = myBundle.getString("CourseUnitName");
                                                    CourseUnitId_Next = myBundle.getString("CourseUnitId");
                                                    LaunchedCourseUnitId_Next = myBundle.getString("LaunchedCourseUnitId");
                                                    CourseId_Next = myBundle.getString("CourseId");
                                                    RedirectUrl_Next = myBundle.getString("RedirectUrl");
                                                    NextStep_Next = myBundle.getString("NextStep");
                                                    AdmissionProcessId_Next = myBundle.getString("AdmissionProcessId");
                                                    AdmissionProcessName_Next = myBundle.getString("AdmissionProcessName");
                                                    LaunchedAdmissionProcessId_Next = myBundle.getString("LaunchedAdmissionProcessId");
                                                    LaunchedYear_Next = myBundle.getString("LaunchedYear");
                                            }
                                            // Only taps made while online reach this toast,
                                            // whichever branch ran.
                                            Toast.makeText(getContext(), AdmissionProcessName, Toast.LENGTH_LONG).show();
                                        }
                                        else
                                        {
                                            AlertDialog.Builder alertDialog;
                                            // The themed builder is used from API 21; older
                                            // versions get the default dialog style.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                alertDialog = new AlertDialog.Builder(getContext(), R.style.alert);
                                            }
                                            else
                                            {
                                                alertDialog = new AlertDialog.Builder(getContext());
                                            }
                                            // Setting Dialog Title
                                            alertDialog.setTitle("NO internet");
                                            alertDialog.setMessage("Please check your internet connection");
                                            // The only button closes the dialog; the tap is not
                                            // retried.
                                            alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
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
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                // On failure no cards are built; the dialog is closed and a message is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    if (getActivity() == null) return; // the user left the screen meanwhile
                    Toast.makeText(getActivity(), "Unable to load courses. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored *_Next unit together with the session ids. It therefore expects an earlier
     * unit-card tap whose RedirectUrl was not "null"; otherwise every unit value goes as "". On
     * success the reply body is not read: the dialog closes and a bundle is built from the same
     * stored fields.
     */
    public void AdmissionProcessForLeads()
    {
        try {
            JSONObject jsonobject = new JSONObject();

            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.alert);
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();

            // These values come from the fields the last unit-card tap filled, not from the reply
            // of any request.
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
            // The endpoint name is appended to the shared base address.
            String URLl = url.VerifierURLverifer + "AdmissionProcessForLeads";
            RequestQueue requestQueue = Volley.newRequestQueue(this.getContext());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>()
            {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onResponse(JSONObject response)
                {
                    ArrayList<String> listsemester = new ArrayList<String>();
                    try
                    {
                        // Any successful reply counts as done; its content is not checked.
                        progressDialog.dismiss();
                        // The bundle carries the same ten keys that the unit-card tap used, read
                        // from the stored fields.
                        Bundle myBundle = new Bundle();
                        myBundle.putString("CourseUnitName", CourseUnitName_Next);
                        myBundle.putString("CourseUnitId", CourseUnitId_Next);
                        myBundle.putString("LaunchedCourseUnitId", LaunchedCourseUnitId_Next);
                        myBundle.putString("CourseId", CourseId_Next);
                        myBundle.putString("RedirectUrl", RedirectUrl_Next);
                        myBundle.putString("NextStep", NextStep_Next);
                        myBundle.putString("AdmissionProcessId", AdmissionProcessId_Next);
                        myBundle.putString("AdmissionProcessName", AdmissionProcessName_Next);
                        myBundle.putString("LaunchedAdmissionProcessId", LaunchedAdmissionProcessId_Next);
                        myBundle.putString("LaunchedYear", LaunchedYear_Next);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // When the request fails no lead is recorded; the dialog is closed and a message is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is closed first so that it does not stay open if the user has
                    // left the screen.
                    progressDialog.dismiss();
                    if (getActivity() == null) return; // the user left the screen meanwhile
                    Toast.makeText(getActivity(), "Unable to submit. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            // The request is queued and the method returns at once; the listeners run later on the
            // main thread.
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
