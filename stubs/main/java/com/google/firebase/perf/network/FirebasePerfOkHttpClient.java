/*
 * Stand-in for Firebase Performance Monitoring's OkHttp wrapper (the Firebase SDK is not served
 * here): it measures nothing and hands the call straight to OkHttp.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
