// Stand-in for the push service's instance id (the real client works only by talking to Google's servers,
// which no machine here may reach): it never has a token, as the real one before its first registration.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
