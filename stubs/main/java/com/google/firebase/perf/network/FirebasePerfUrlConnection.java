/*
 * Stand-in for Firebase Performance Monitoring's URLConnection wrapper (the Firebase SDK is not
 * served here): it measures nothing and hands back the connection it was given.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
