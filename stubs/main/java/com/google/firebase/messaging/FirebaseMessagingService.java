/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the Firebase SDK is not
 * served here): a plain Service; with no push service nothing delivers messages to it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
