/*
 * Downloads a JSON payload of localized text entries from a URL and passes the parsed result to a
 * callback. fetch builds a fresh OkHttp client with RetryInterceptor and enqueues the request
 * through the Firebase performance wrapper, so the outcome arrives asynchronously, off the calling
 * thread. On a response, the body is read as a string and parsed by Gson into ApiResp, whose
 * DynamicResource list carries id and content pairs. A transport failure, a null body or an
 * exception while parsing or inside onFetched is reported through FetchCallback.onFailed.
 */
package com.lorbevia.im.recruiter;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class ResourceFetcher {

    private final static String tag = ResourceFetcher.class.getCanonicalName();

    /**
     * Receives the outcome of every fetch; a null or empty URL produces no request and no callback
     * at all.
     */
    private final FetchCallback callback;


    ResourceFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    /**
     * The client is rebuilt on each call, so the retry policy and connection specs apply per fetch
     * rather than being shared.
     */
    void fetch(final String fetchUrl) {
        if (TextUtils.isEmpty(fetchUrl)) {
            return;
        }
        // With 5 retries spaced 10 s apart, a request that keeps failing can sleep about 50 s in
        // total before onFailed is called.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor(5))
                ;
        if ("http".startsWith(fetchUrl)) {
            okHttpClientBuilder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS));
        }
        OkHttpClient client = okHttpClientBuilder.build();
        Request request = new Request.Builder().url(fetchUrl).build();

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(tag, String.format("Fetch resources failed, url: %s", fetchUrl));
                callback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) {
                    Log.d(tag, "Fetch resources failed, response body null");
                    callback.onFailed();
                    return;
                }
                // string() consumes the body stream, so the content can be read only once; the
                // whole body is then logged.
                String content = response.body().string();
                Log.d(tag, String.format("Fetch resources, response body: %s", content));
                try {
                    // Gson fills the package-private fields by JSON key name (language, region,
                    // resources, resId, content), and keys that are absent stay null. The catch
                    // also covers exceptions thrown from onFetched itself, which are then reported
                    // as onFailed.
                    ApiResp apiResp = new Gson().fromJson(content, ApiResp.class);
                    callback.onFetched(apiResp);
                } catch (Exception e) {
                    Log.e(tag, String.valueOf(e.getLocalizedMessage()));
                    callback.onFailed();
                }
            }
        });
    }

    interface FetchCallback {
        void onFetched(ApiResp resp);

        void onFailed();
    }

    /**
     * A single language and region pair in the reply applies to every entry in resources.
     */
    static final class ApiResp {

        String language;

        String region;

        List<DynamicResource> resources;

        String getLanguage() {
            return language;
        }

        String getRegion() {
            return region;
        }

        List<DynamicResource> getResources() {
            return resources;
        }
    }

    static final class DynamicResource {
        String resId;

        String getResId() {
            return resId;
        }

        String content;

        String getContent() {
            return content;
        }
    }

    /**
     * Retries a request when proceeding throws an IOException, sleeping between attempts, and
     * rethrows the last failure so that OkHttp reports it through onFailure.
     */
    private static class RetryInterceptor implements Interceptor {
        private final int maxRetry;

        RetryInterceptor(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        /**
         * Wraps one attempt so the caller can inspect either the response or the exception without
         * repeating try/catch.
         */
        private RespOrException tryResponse(Chain chain) {
            RespOrException roe = new RespOrException();
            try {
                Response resp = chain.proceed(chain.request());
                roe.response = resp;
            } catch (IOException e) {
                roe.ioe = e;
            }
            return roe;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // A response with any HTTP status is returned at once. Only an IOException on the
            // first attempt leads into the retry loop.
            RespOrException roe = tryResponse(chain);
            if (roe.response != null) {
                return roe.response;
            }
            int count = 0;
            // Makes up to maxRetry further attempts, each after a 10000 ms sleep, and stops early
            // on a 2xx response. For example, with maxRetry 5 there are at most 6 attempts in
            // total.
            while (!roe.isRespSuccessful() && count < maxRetry) {
                count++;
                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException ignored) {

                }
                roe = tryResponse(chain);
            }
            if (roe.isRespSuccessful()) {
                return roe.response;
            }
            // If the last attempt produced a non-2xx response, no exception was captured, so a
            // bare IOException is thrown instead.
            if (roe.ioe == null) {
                roe.ioe = new IOException();
            }
            throw roe.ioe;
        }

        /**
         * tryResponse sets at most one of the two fields on each attempt.
         */
        private static class RespOrException {
            Response response;
            IOException ioe;

            boolean isRespSuccessful() {
                return response != null && response.isSuccessful();
            }
        }
    }
}
