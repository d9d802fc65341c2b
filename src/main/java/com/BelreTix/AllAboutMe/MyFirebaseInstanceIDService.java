package com.BelreTix.AllAboutMe;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Log tag used by this service.
     */
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Here i am requesting for the refreshed token
        String RefreshedTokan = FirebaseInstanceId.getInstance().getToken();
        // Kept in a static field so other code can read the latest token.
        Tokan = RefreshedTokan;
        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(RefreshedTokan);


        super.onTokenRefresh();
    }

    /**
     * Stays empty until the first token refresh in this process.
     */
    public static String Tokan = "";

    // Sending the token to the server is not implemented
    private static void sendRegistrationToServer(String Token) {
    }

}
