package com.google.firebase.iid;

/**
 * Stand-in for Firebase's token service base class, a Google service that can't be had here:
 * subclasses override onTokenRefresh to register the current token.
 */
public class FirebaseInstanceIdService {

    public void onTokenRefresh() {
    }
}
