/*
 * Handles a broadcast whose extras hold ComponentName values. It loads the user's details from the
 * stored session and resolves each extra's package to its application label through the
 * PackageManager. It then posts the user id, display name, label and institute id to the
 * UpdateShareAppName service. Each loop pass overwrites AppName, so the last extra that resolves
 * wins. A static request queue is reused by every instance of this receiver.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class ApplicationSelectorReceiver extends BroadcastReceiver {
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * Filled from the session in onReceive. Only UserId, DisplayName, AppName and InstituteId are
     * sent in the request body.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "",strDesignation = "", strYear = ""  ,SessionId = "",  strIME = "", AppName = "";
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Static, so it outlives individual receiver instances. It is created lazily from the
     * application context rather than the broadcast context.
     */
    private static RequestQueue sharedRequestQueue;

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {

        // If reading the session fails, the error is printed and the fields keep their earlier
        // values.
        try {
            connectivity = new IsConnectivity(context);
            sessionManagement = new SessionManagement(context);
            user = sessionManagement.getUserDetails();
            UserId = user.get("USERID");
            InstituteId = user.get("INSTITUTE");
            struserType = user.get("USERTYPE");
            DisplayName = user.get("DISPLAYNAME");
            strDesignation = user.get("DESIGNATION");
            strYear = user.get("YEAR");
            SessionId = user.get("SESSIONID");
            strIME = user.get("IMEI");
        }catch (Exception e){
            e.printStackTrace();
        }
        // requireNonNull throws when the intent has no extras, which ends onReceive before
        // UpdateAPPName runs.
        for (String key : Objects.requireNonNull(intent.getExtras()).keySet()) {
            try {
                // A non-ComponentName extra throws ClassCastException, which is caught per key.
                // For example, with one String extra and one ComponentName extra, the String fails
                // and the component sets AppName.
                ComponentName chosenComponent = (ComponentName)intent.getExtras().get(key);
                PackageManager packageManager = context.getPackageManager();
                // Asserts are usually disabled at runtime, so a null extra instead fails at
                // getPackageName and is caught.
                assert chosenComponent != null;
                // Throws NameNotFoundException when the package is not installed, and AppName then
                // keeps its previous value.
                ApplicationInfo ai = packageManager.getApplicationInfo(chosenComponent.getPackageName(), PackageManager.GET_META_DATA);

                AppName = String.valueOf(packageManager.getApplicationLabel(ai));
                Log.i("Selected Application Name",AppName);

            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs once after the loop, even if no extra resolved, in which case AppName is still ""
        // or left over.
        UpdateAPPName(context);
    }

    private void UpdateAPPName(Context context) {
        try {
            JSONObject localjsonobject = new JSONObject();
            localjsonobject.put("UserId", UserId);
            localjsonobject.put("Name", DisplayName);
            localjsonobject.put("AppName", AppName);
            localjsonobject.put("InstituteId", InstituteId);
            String URL = VerifierURLverifer + "UpdateShareAppName";
            // Created only on first use, then shared by every later broadcast.
            if (sharedRequestQueue == null) {
                sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue requestQueue = sharedRequestQueue;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, localjsonobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                   // The reply's content is discarded.
                   String.valueOf(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            requestQueue.add(jsObjRequest);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
