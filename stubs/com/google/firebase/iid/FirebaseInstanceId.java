package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id, a Google service that can't be had here: it hands out one
 * random push token per process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
