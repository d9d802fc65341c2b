// Stand-in for Firebase Instance ID 17.x: no Firebase sign-in service here, so no token is ever issued.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Null until a token exists; none is issued without the push service. */
    public String getToken() {
        return null;
    }
}
