/*
 * Stand-in for Firebase Crashlytics (the Firebase SDK is not served here): nothing is reported
 * anywhere; recorded exceptions are written to the log with the current user id.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile String userId = "";

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal (user " + userId + ")", throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }
}
