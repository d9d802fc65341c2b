/*
 * Loads the signed-in user's profile from a remote service and shows it as labelled fields in a
 * RecyclerView. onCreateView sets up the action bar and reads the session values into fields. It
 * finds the header image view in the host activity, then calls getUserDetails only when the
 * network check passes. getUserDetails posts the session values as JSON through Volley and parses
 * the nested reply. From the reply it fills mapValue with fields chosen by user type, loads the
 * photo from local storage and sets the adapter. The last parsed profile record is kept in the
 * static passForEdit, which ForEdit returns.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class user_details extends Fragment {
    SessionManagement sessionManagement;
    ProgressDialog dialog;


    IsConnectivity connectivity;

    FloatingActionButton fab;
    ImageView UserImage;
    JSONObject jsonResponse;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;


    String SessionId = "";
    String UserId = "";
    String InstituteId = "";
    String IMEI = "";
    String Usertype = "";
    /**
     * Static, so it is shared by every instance of this fragment; the response callback writes it
     * and ForEdit reads it.
     */
    static JSONObject passForEdit = null;

    RecyclerView recyclerView;
    ActionBar actionBar;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Read once when the fragment is constructed; getUserDetails reads the same base URL again
     * into a local of the same name.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * Replaced in onCreateView by the map from SessionManagement.getUserDetails.
     */
    HashMap<String, String> user = new HashMap<>();
    /**
     * Maps display label to value, and the labels differ by user type. Being a field, it keeps
     * entries from earlier responses unless a later response overwrites the same key.
     */
    HashMap<String, String> mapValue = new HashMap<String, String>();
    String UserName = "";
    String UserImg = "";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootview = inflater.inflate(R.layout.user_details, container, false);
        setHasOptionsMenu(true);
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // Installs a custom title layout whose text is set to empty, with the default title turned
        // off just above.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        TextView titlefor = (TextView) v.findViewById(R.id.titlefor);
        titlefor.setText("");
        actionbar.setTitle("");
        actionbar.setCustomView(v);


        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());


        // A key missing from the session map gives null here, and org.json's put then leaves that
        // name out of the request body.
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        IMEI = user.get("IMEI");
        Usertype = user.get("USERTYPE");


        recyclerView = (RecyclerView) rootview.findViewById(R.id.card_recycler_view);
        // The photo is shown in the header of the profile screen that hosts this tab.
        UserImage = (ImageView) getActivity().findViewById(R.id.UserImage);
        // The RecyclerView's own size does not depend on how many rows the adapter holds, which
        // lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Without a network only an alert is shown, no request is made and the list stays empty.
        if (connectivity.hasNetwork()) {
            getUserDetails();
        } else {
            commonCode.showAlertDialog(getActivity(), "No network", "No Internet connection, please try to connect Internet.");
        }

        return rootview;
    }


    /**
     * Sends the session values to GetProfileDetails and fills the list when the reply arrives; it
     * returns before the reply does.
     */
    public void getUserDetails() {
        ProgressDialog progressDialog = null;
        // Dialog setup is wrapped separately so that a failure there still lets the request go
        // out, leaving progressDialog null.
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("In Progress...Please Wait.");
            progressDialog.setProgressStyle(progressDialog.getMax());
            // Cancelable, so the user can dismiss the dialog with Back while the request is
            // pending.
            progressDialog.setCancelable(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("IMEI", IMEI);
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("UserId", UserId);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("Usertype", Usertype);
            String VerifierURLverifer = url.VerifierURLverifer;
            // The endpoint is the base URL with the method name appended.
            String URLl = VerifierURLverifer + "GetProfileDetails";

            // A new request queue is created on each call.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            // progressDialog is reassigned above, so it is not effectively final, and the
            // anonymous listener needs a final copy to capture.
            final ProgressDialog finalProgressDialog = progressDialog;
            // Volley delivers onResponse on the main thread, so the views can be touched directly
            // inside it.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URLl, jsonobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    List<String> listdata = new ArrayList<String>();
                    try {
                        // The reply is wrapped twice. "d" holds a JSON string, and its
                        // "User_Profile" holds another string with the array. A missing "d" yields
                        // "" and the parse throws, which the catch below handles, so no adapter is
                        // set.
                        String strJsonobject = response.optString("d");
                        JSONObject jsonolocalbject = new JSONObject(strJsonobject);
                        String strUserProfile = jsonolocalbject.getString("User_Profile");
                        JSONArray jsonArray = new JSONArray(strUserProfile);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject subObj = jsonArray.getJSONObject(i);
                            // Assigned on every pass, so after the loop it holds the last record
                            // of the array.
                            passForEdit = jsonArray.getJSONObject(i);
                            // Usertype decides which field names are read. Any other type adds
                            // nothing, but the adapter is still set with whatever mapValue holds.
                            if (Usertype.equals("Employee")) {
                                String Fname = subObj.getString("FirstName");
                                String Mname = subObj.getString("MiddleName");
                                String Lname = subObj.getString("LastName");
                                // Example: FirstName "Asha", MiddleName "K", LastName "Rao" gives
                                // "Asha K Rao".
                                UserName = Fname + " " + Mname + " " + Lname;
                                String s = "<b>" + UserName + "</b>";


                                // getString throws JSONException when a key is absent, which ends
                                // parsing for the whole response.
                                mapValue.put("UserId", subObj.getString("UserId"));
                                mapValue.put("Institute", subObj.getString("InstituteName"));
                                mapValue.put("Designation", subObj.getString("DesignationName"));
                                mapValue.put("Permanent Add", subObj.getString("PermentAdd"));
                                mapValue.put("Local Add", subObj.getString("LocalAdd"));
                                mapValue.put("Birth Date", subObj.getString("BirthDates"));
                                mapValue.put("Joining Date", subObj.getString("JoiningDates"));
                                mapValue.put("Gender", subObj.getString("Gender"));
                                mapValue.put("MobileNo", subObj.getString("MobileNo"));
                                mapValue.put("Email", subObj.getString("Email"));


                                // Only the last path segment of Photo is used. Example:
                                // "~/Photos/u12.jpg" splits to "u12.jpg", which is loaded from
                                // Verifer/Other/Photo under external storage. A failure is only
                                // written to the log file, so the field list still appears.
                                try {
                                    String Url = subObj.getString("Photo");
                                    String[] separated = Url.split("/");
                                    String actualphoto;
                                    actualphoto = separated[separated.length - 1];
                                    commonCode.setimagethumbnilfromurl(UserImage, Environment.getExternalStorageDirectory() + "//Verifer/Other/Photo/" + actualphoto);
                                } catch (Exception e) {
                                    commonCode.writeToFile("UserProfile", "Getting user actualphoto " + e.getMessage());
                                }

                            } else if (Usertype.equals("Student")) {
                                String Fname = subObj.getString("FirstName");
                                String Mname = subObj.getString("FathersName");
                                String Lname = subObj.getString("LastName");
                                // For students the middle part is the father's name.
                                UserName = Fname + " " + Mname + " " + Lname;
                                String s = "<b>" + UserName + "</b>";
                                String ImgUrl = "http://www.school-portal.example/portal";
                                String UserImgLink = subObj.getString("Photo");
                                String createImgUrlSplit = UserImgLink.replace("~", "");
                                // Example: Photo "~/img/a.jpg" becomes "/img/a.jpg" after removing
                                // "~", then gets the portal base prefixed.
                                UserImg = ImgUrl + createImgUrlSplit;
                                String InstituteImgLink = subObj.getString("logo");
                                String createInstitueImgUrlSplit = InstituteImgLink.replace("~", "");
                                String InstitueImg = ImgUrl + createInstitueImgUrlSplit;
                                mapValue.put("UserId", subObj.getString("UserId"));
                                mapValue.put("Birth Place", subObj.getString("PlaceOfBirth"));
                                mapValue.put("Institute", subObj.getString("smsShortName"));
                                mapValue.put("Class Name", subObj.getString("Class_Name"));
                                mapValue.put("Permanent Add", subObj.getString("PermanentAdd"));
                                mapValue.put("LocalAdd", subObj.getString("LocalAdd"));
                                mapValue.put("Birth Date", subObj.getString("BirthDates"));
                                mapValue.put("Admission Date", subObj.getString("AdmissionDates"));
                                mapValue.put("Gender", subObj.getString("Gender"));
                                mapValue.put("Mobile No", subObj.getString("MobileNo"));
                                mapValue.put("Email", subObj.getString("StudentEmail"));


                                // Same local-file photo lookup as for employees; UserImg built
                                // above is not used for the image view.
                                try {
                                    String Url = subObj.getString("Photo");
                                    String[] separated = Url.split("/");
                                    String actualphoto;
                                    actualphoto = separated[separated.length - 1];
                                    commonCode.setimagethumbnilfromurl(UserImage, Environment.getExternalStorageDirectory() + "//Verifer/Other/Photo/" + actualphoto);
                                } catch (Exception e) {
                                    commonCode.writeToFile("UserProfile", "Getting user actualphoto " + e.getMessage());
                                }

                            }
                        }
                        // specify an adapter
                        RecyclerView.Adapter adapter = new adapter_For_User_Profile_With_Recycler_View(mapValue);
                        recyclerView.setAdapter(adapter);
                        // Reached only when parsing succeeds, so the dialog stays open if a
                        // JSONException is thrown.
                        finalProgressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // Adding to the queue starts the request asynchronously.
            requestQueue.add(jsObjRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until a response has been parsed, and afterwards the last profile record,
     * shared across instances.
     */
    public JSONObject ForEdit() {
        return passForEdit;

    }


}
