package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    public static  final String link1="http://www.portal.example";


    public static final String SERVER_URL = "http://www.server.example";

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    /**
     * Receivers register for this action and read the text from the EXTRA_MESSAGE extra.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.BelreTix.AllAboutMe.GCM.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Sent only to receivers in this application that are registered for the action.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
