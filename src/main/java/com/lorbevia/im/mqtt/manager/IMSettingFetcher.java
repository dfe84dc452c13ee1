/*
 * Fetches a server setting over HTTP with OkHttp and hands the parsed result to a FetchCallback.
 * Each fetch call builds a fresh client whose RetryInterceptor retries requests that throw
 * IOException, then enqueues the request asynchronously. The callback runs later on an OkHttp
 * worker thread with either onFetched or onFailed.
 */
package com.lorbevia.im.mqtt.manager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.lorbevia.im.api.ClientSettings;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class IMSettingFetcher {

    private static final String tag = IMSettingFetcher.class.getName();

    private final FetchCallback callback;

    public IMSettingFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    public void fetch(final ClientSettings connOpts) {
        // connOpts.getLevel() becomes the retry count, so 0 gives a single attempt.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new RetryInterceptor(connOpts.getLevel()));
        if (connOpts.getClientId().startsWith("http://")) {
            builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS));
        }
        final Request request = new Request.Builder().url(connOpts.getClientId()).build();
        FirebasePerfOkHttpClient.enqueue(builder.build().newCall(request), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                String.format("Fetch IM server setting failed, url: %s", connOpts.getClientId());

                callback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked: any response with a body is parsed, and a
                // missing body reports onFailed.
                if (response.body() != null) {
                    String resBody = response.body().string();
                    String.format("Fetch IM Server setting, response body: %s", resBody);

                    // The try also covers onFetched, so an exception thrown by the callback itself
                    // also leads to onFailed.
                    try {
                        IMServerResponse serverResponse = new Gson().fromJson(resBody, IMServerResponse.class);
                        callback.onFetched(serverResponse);
                    } catch (Exception e) {
                        callback.onFailed();
                    }
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public static class IMServerResponse {

        private final String url;

        IMServerResponse(String url) {
            this.url = url;
        }

        public String getUrl() {
            // Drops one trailing slash: "host/im/" becomes "host/im", while "a//" keeps one slash
            // as "a/".
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }

    public interface FetchCallback {

        void onFetched(IMServerResponse response);

        void onFailed();
    }

}
