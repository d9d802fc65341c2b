/*
 * A broadcast receiver whose onReceive body is empty, so each intent it is given is dropped
 * unhandled.
 */
package com.BelreTix.AllAboutMe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmBroadcastReceiver1 extends BroadcastReceiver {
    private final String TAG = "GcmBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        
    }
}
