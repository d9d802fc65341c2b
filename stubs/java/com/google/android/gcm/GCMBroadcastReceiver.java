// Stand-in for the old GCM client (gcm.jar): the manifest receiver of the C2DM broadcasts; it passes each one
// to the app's GCMIntentService (<package>.GCMIntentService), as gcm.jar does.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
    }
}
