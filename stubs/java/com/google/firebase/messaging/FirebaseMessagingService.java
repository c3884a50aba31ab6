// Stand-in for Firebase Cloud Messaging's service (not reachable here): a plain Service whose two
// callbacks the app overrides. Nothing pushes messages; a caller may hand one to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Firebase's service invokes these on pushes; here nothing does.
 */
public class FirebaseMessagingService extends Service {

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The device was given a new push token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
