/*
 * Shows the signed-in user's father and mother escorts. onCreateView reads the session values and
 * binds the views, then calls GetAllEscorts if the device has a network. GetAllEscorts posts the
 * session identifiers to the web service and, on the main thread, passes the parsed record to
 * SetEscortsData. SetEscortsData fills or hides the father and mother cards. The lazily created
 * Volley queue is shared across calls and is stopped in onDestroy.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EscortsFrgment extends Fragment {
    ImageView FatherPhoto,MotherPhoto,MatePhoto;
    TextView FatherName,MotherName,MateName,MateStatus;
    CardView FatherCardView,MotherCardView,MateCardView;
    FloatingActionButton AddEscortsButton;

    IsConnectivity connectivity;
    ProgressDialog dialog;
    HashMap<String,String> user=new HashMap<String, String>();
    SessionManagement sessionManagement;

    /**
     * Filled from the stored session in onCreateView; GetAllEscorts sends UserId, InstituteId,
     * SessionId and IMEI as the request body.
     */
    String UserId="",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="",IMEI="";
    CommonCode commonCode=new CommonCode();
    URLLinks url=new URLLinks();
    /**
     * VerifierURLverifer1 is the site root that SetEscortsData puts in front of relative photo
     * paths from the response.
     */
    String VerifierURLverifer1,VerifierURLverifer;
    /**
     * Created on the first request and reused for later ones; onDestroy stops it and sets it to
     * null, so a later call builds a new queue.
     */
    RequestQueue requestQueue;
    public EscortsFrgment(){
        VerifierURLverifer1="https://www.school-service.example/";
        VerifierURLverifer="https://www.school-service.example/androidwebservice.asmx/";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.escorts_layout, container, false);

        // The session must already hold the user's details, because every value sent to the
        // service comes from this map.
        sessionManagement=new SessionManagement(getActivity());
        user=sessionManagement.getUserDetails();

        UserId=user.get("USERID");
        InstituteId=user.get("INSTITUTE");
        struserType=user.get("USERTYPE");
        DisplayName=user.get("DISPLAYNAME");
        strDesignation=user.get("DESIGNATION");
        strYear=user.get("YEAR");
        SessionId=user.get("SESSIONID");
        IMEI=user.get("IMEI");

        connectivity=new IsConnectivity(getActivity());

        FatherPhoto=(ImageView)rootView.findViewById(R.id.fatherphoto);
        MotherPhoto=(ImageView)rootView.findViewById(R.id.mothersphoto);
        MatePhoto=(ImageView)rootView.findViewById(R.id.matephoto);

        FatherName=(TextView)rootView.findViewById(R.id.fatherescorname);
        MotherName=(TextView)rootView.findViewById(R.id.mothersescorname);
        MateName=(TextView)rootView.findViewById(R.id.matescorname);
        MateStatus=(TextView)rootView.findViewById(R.id.matefather);

        FatherCardView=(CardView)rootView.findViewById(R.id.cardviewfather);
        MotherCardView=(CardView)rootView.findViewById(R.id.cardviewmother);
        MateCardView=(CardView)rootView.findViewById(R.id.cardviewmate);

        AddEscortsButton=(FloatingActionButton)rootView.findViewById(R.id.AddEscortsbutton);

        // Without a network no request is made, so the cards stay as the layout inflated them.
        if (connectivity.hasNetwork()){
            GetAllEscorts();
        }

        AddEscortsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, so nothing is returned to this fragment and the
                // shown escorts are not reloaded here.
                Intent intent=new Intent(getActivity(),AddEscortsActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }
    /**
     * Builds a JSON body from the session fields and POSTs it to GetParentDataForEscorts. Volley
     * runs the request in the background and delivers the response on the main thread. Any
     * exception while building the request is printed and no request is sent.
     */
    private void GetAllEscorts() {
        try {

            final JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("UserId",UserId);
            localJSONObject.put("InstituteId",InstituteId);
            localJSONObject.put("sessionId",SessionId);
            localJSONObject.put("IMEI",IMEI);

            // This local variable hides the field of the same name and holds the same base
            // address.
            String VerifierURLverifer="https://www.school-service.example/androidwebservice.asmx/";
            String URL=VerifierURLverifer+"GetParentDataForEscorts";
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            JsonObjectRequest jsObjRequest =  new JsonObjectRequest(Request.Method.POST, URL, localJSONObject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The response can arrive after the fragment has left its activity;
                            // the result is then dropped, because Picasso and the views below need
                            // a context.
                            if (getActivity() == null) {
                                return;
                            }
                            String strDatapResult = String.valueOf(response);
                            // The service returns its result as a string under "d", so that string
                            // is parsed a second time as a JSON array.
                            String strJsonobject = response.optString("d");

                            try {
                                JSONArray jsonMainNodee = new JSONArray(strJsonobject);
                                HashMap<String, String> visitordata = new HashMap<String, String>();
                                // Each element writes the same six keys into one map, so only the
                                // last element's values reach SetEscortsData. An empty array
                                // leaves the map empty.
                                for (int i = 0; i < jsonMainNodee.length(); i++) {

                                    JSONObject jsonObject = jsonMainNodee.getJSONObject(i);

                                    visitordata.put("FathersUserId", jsonObject.getString("FathersUserId"));
                                    visitordata.put("MothersUserId", jsonObject.getString("MothersUserId"));
                                    visitordata.put("FathersName", jsonObject.getString("FathersName"));
                                    visitordata.put("MothersName", jsonObject.getString("MothersName"));
                                    visitordata.put("FathersPhoto", jsonObject.getString("FathersPhoto"));
                                    visitordata.put("MothersPhoto", jsonObject.getString("MothersPhoto"));

                                }/* end for loop*/
                                // A missing key in any element throws JSONException before this
                                // call, and then no card is updated.
                                SetEscortsData(visitordata);
                            }/* end try */ catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                // Failures are ignored, so the cards keep their inflated state.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            requestQueue.add(jsObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the father card and then the mother card with the same rules. A card is hidden when
     * its name key is absent or empty. With an empty map, both cards are hidden.
     */
    private void SetEscortsData(HashMap<String, String> visitordata) {

        String vistor = "";
        if (visitordata.containsKey("FathersName") && !visitordata.get("FathersName").equals("")) {
            String fathersPhoto = visitordata.get("FathersPhoto").toString();
            // For a relative path such as "Photos/a.jpg", the loaded address is
            // VerifierURLverifer1 followed by "Photos/a.jpg".
            vistor = VerifierURLverifer1 + fathersPhoto;
            // A path containing the blank-photo placeholder gets the bundled person image instead
            // of a network load.
            if (!fathersPhoto.contains("~/Images/BlankPhoto.jpg")) {
                if (!fathersPhoto.equals("") && !fathersPhoto.equals(null)) {
                    Picasso.with(getActivity()).load(vistor).into(FatherPhoto);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.personimg).into(FatherPhoto);
                }
            }else{
                Picasso.with(getActivity()).load(R.drawable.personimg).into(FatherPhoto);
            }
            FatherName.setText(visitordata.get("FathersName"));

        } else {
            // GONE removes the card from the layout, so the mother card moves up into its space.
            FatherCardView.setVisibility(View.GONE);
        }


        if (visitordata.containsKey("MothersName") && !visitordata.get("MothersName").equals("")) {
            String mothersPhoto = visitordata.get("MothersPhoto").toString();
            vistor = VerifierURLverifer1 + mothersPhoto;
            if (!mothersPhoto.contains("~/Images/BlankPhoto.jpg")) {
                if (!mothersPhoto.equals("") && !mothersPhoto.equals(null)) {
                    Picasso.with(getActivity()).load(vistor).into(MotherPhoto);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.personimg).into(MotherPhoto);
                }
            }else{
                Picasso.with(getActivity()).load(R.drawable.personimg).into(MotherPhoto);
            }

            MotherName.setText(visitordata.get("MothersName"));

        } else {
            MotherCardView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Stopping the queue ends its dispatcher threads. Requests still in the queue never
        // deliver, and nulling it lets GetAllEscorts build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
