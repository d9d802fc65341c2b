/*
 * Shows a long "Intent Detected." toast for every broadcast it receives, without reading the
 * intent.
 */
package com.BelreTix.AllAboutMe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ApplicationDataClearBroadcastRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Intent Detected.", Toast.LENGTH_LONG).show();
    }
}
