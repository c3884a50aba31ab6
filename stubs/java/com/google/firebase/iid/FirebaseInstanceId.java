// Stand-in for Firebase's instance id (push token), which cannot reach Google's servers here: the token is
// made locally, once per run of the app, and stays the same until the app stops.
package com.google.firebase.iid;

import java.security.SecureRandom;

/**
 * Per-process random token, never null; Firebase's persists across launches and can be null.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token;

    private FirebaseInstanceId() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder("local:");
        for (byte b : bytes) sb.append(String.format("%02x", b));
        token = sb.toString();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    /** This installation's push token. */
    public String getToken() {
        return token;
    }
}
