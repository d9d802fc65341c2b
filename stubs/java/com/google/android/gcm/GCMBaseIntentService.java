// Stand-in for the old GCM client (gcm.jar, no Maven artifact): the IntentService that GCMBroadcastReceiver
// starts; it hands registration results and messages to the app's subclass as gcm.jar does.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * onHandleIntent sorts REGISTRATION intents by which extra is set, checking registration id first,
 * then unregistered, then error, and passes RECEIVE intents to onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            String unregistered = intent.getStringExtra("unregistered");
            if (registrationId != null) {
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else if (error != null) {
                onError(context, error);
            }
        } else if (RECEIVE.equals(intent.getAction())) {
            onMessage(context, intent);
        }
    }
}
