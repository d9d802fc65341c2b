// Stand-in for the old GCM client (gcm.jar, no Maven artifact): registration with the push service is not
// available here, so the device stays unregistered. Whether the app's server knows the device is kept in
// preferences, as gcm.jar does.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
    }

    public static boolean isRegisteredOnServer(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }
}
