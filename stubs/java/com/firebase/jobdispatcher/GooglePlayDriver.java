// Stand-in for Firebase JobDispatcher's GooglePlayDriver: the jobs would run through Google Play services,
// which are not on this host.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {
    public GooglePlayDriver(Context context) {
    }
}
