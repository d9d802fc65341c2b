// Stand-in for the old GCM client (gcm.jar, no Maven artifact): registration with the push service is not
// available here, so the device stays unregistered.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
    }

    public static boolean isRegisteredOnServer(Context context) {
        return false;
    }
}
