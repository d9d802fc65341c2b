/*
 * Each of register and unregister sends one form POST through post. The registered-on-server flag
 * changes only when post reports success. A failure is only logged, with no retry, so the flag
 * keeps its earlier value.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the app's GCM server (CommonUtilities.SERVER_URL) about this device's registration id: a form POST of
 * "regId" to /register or /unregister. GCMRegistrar records whether the server knows the device.
 */
public final class ServerUtilities {
    private static final String TAG = "ServerUtilities";

    public static void register(Context context, String regId) {
        if (post(CommonUtilities.SERVER_URL + "/register", regId)) {
            GCMRegistrar.setRegisteredOnServer(context, true);
        }
    }

    public static void unregister(Context context, String regId) {
        if (post(CommonUtilities.SERVER_URL + "/unregister", regId)) {
            GCMRegistrar.setRegisteredOnServer(context, false);
        }
    }

    /** True when the server answers 200. */
    private static boolean post(String endpoint, String regId) {
        HttpURLConnection conn = null;
        try {
            // The body is built before connecting so its byte length is known for fixed-length
            // mode. URL-encoding keeps characters such as '+' or '=' in an id from breaking the
            // form field. A null regId makes URLEncoder throw; the catch turns that into false.
            byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(endpoint).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // The length must equal body.length exactly, or the write fails.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any other status, even another 2xx such as 204, counts as failure.
            return conn.getResponseCode() == 200;
        } catch (Exception e) {
            Log.e(TAG, "Post to " + endpoint + " failed", e);
            return false;
        } finally {
            // conn is still null when encoding or URL parsing failed before a connection was
            // opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
