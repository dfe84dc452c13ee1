/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (the Firebase SDK is not served here):
 * a pushed message, carried as the Bundle it arrived in.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
