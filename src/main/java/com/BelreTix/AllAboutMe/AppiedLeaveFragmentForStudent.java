/*
 * Shows the logged-in student's leave applications in a list. When the view is built, it reads the
 * user, institute and session ids from the stored session and checks the network. If there is a
 * connection, it posts the student and institute ids to the GetStudentLeaveInfo service; if not,
 * it shows a "No network" alert. The reply's "d" field holds either a JSON array string or a plain
 * no-records message, and the response handler turns it into one string map per leave for the list
 * adapter. The request is asynchronous, so the list fills only after onCreateView has returned.
 */
package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppiedLeaveFragmentForStudent extends Fragment {

    ListView list;
    AdapterForStudentAppliedLeaveFragment adapter;
    IsConnectivity connectivity;
    CommonCode commonCode;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * These start as empty strings, but onCreateView replaces them with user.get results, which
     * are null for keys missing from the session map.
     */
    String UserId = "", InstituteId = "", SessionId = "";

    public AppiedLeaveFragmentForStudent() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Session values are read again on every view creation, so each request uses whatever ids
        // are stored at that moment.
        connectivity = new IsConnectivity(getActivity());
        commonCode = new CommonCode();
        sessionManagement =new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        SessionId = user.get("SESSIONID");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_appied_leave_fragment_for_student, container, false);
        list = (ListView) rootView.findViewById(R.id.listViewForStudentAppiedLeave);
        // Without a network no request is made, so the list stays empty and only the alert is
        // shown.
        if (connectivity.hasNetwork()) {
            getAllAppliedLeave(UserId, InstituteId, list);
        } else {
            commonCode.showAlertDialog(getActivity(), "No network", "no Internet connection, please try again");
        }
        return rootView;
    }

    /**
     * Sends a POST body of the form {"studentId": userId, "InstituteId": instituteId}. The list is
     * final so the response callback can capture it. Any exception while building the request is
     * swallowed and nothing is queued.
     */
    public void getAllAppliedLeave(String userId, String instituteId, final ListView list) {
        try {
            URLLinks url = new URLLinks();
            String VerifierURLverifer = url.VerifierURLverifer;
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("studentId", userId);
            jsonobject.put("InstituteId", instituteId);
            final String URL = VerifierURLverifer + "GetStudentLeaveInfo";
            // A new request queue tied to the hosting activity is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue((getActivity()));
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        ListView list1 = list;
                        // optString returns "" when "d" is absent. new JSONArray("") then throws,
                        // which is caught below, so no adapter is set.
                        String strJsonobject = response.optString("d");
                        // The service answers with plain text instead of a JSON array when there are no records
                        JSONArray jsonMainNode = strJsonobject.equals("No Recordes Found") ? new JSONArray() : new JSONArray(strJsonobject);
                        ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
                        // Every element must carry all five keys, because getString throws on a
                        // missing one and that aborts the whole list.
                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject jsonolocalbject = jsonMainNode.getJSONObject(i);
                            HashMap<String, String> tempMap = new HashMap<String, String>();
                            tempMap.put("LeaveType", jsonolocalbject.getString("LeaveType"));
                            tempMap.put("LeaveFrom", jsonolocalbject.getString("LeaveFrom"));
                            tempMap.put("LeaveTo", jsonolocalbject.getString("LeaveTo"));
                            tempMap.put("LeaveStatus", jsonolocalbject.getString("LeaveStatus"));
                            tempMap.put("RejectReason", jsonolocalbject.getString("RejectReason"));
                            arrlist.add(tempMap);
                        }
                        // The alert appears only for the no-records reply. The adapter below is
                        // still set with the empty list, which clears any rows shown before.
                        if (strJsonobject.equals("No Recordes Found")) {
                            if (response != null) {
                                commonCode.showAlertDialog(getActivity(), "Message", "No Recordes Found");
                            }
                        }
                        if (!strJsonobject.equals("No Recordes Found")) {
                            if (response != null) {
                            }
                        }
                        // The adapter receives the maps in server order, one row per leave entry.
                        AdapterForStudentAppliedLeaveFragment adapter = new AdapterForStudentAppliedLeaveFragment(getActivity(), arrlist);
                        list1.setAdapter(adapter);

                    } catch (Exception e) {
                        // Parse failures are only printed, and the list keeps its previous
                        // adapter.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Network and server errors are ignored, leaving the list unchanged with no
                // message.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // Volley runs the request off the main thread and delivers onResponse on the main
            // thread.
            requestQueue.add(jsObjRequest);

        } catch (Exception ex) {

        }
    }
}
