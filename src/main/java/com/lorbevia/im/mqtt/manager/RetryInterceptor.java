/*
 * OkHttp interceptor that retries a request, waiting ten seconds between tries, only when the
 * first attempt throws IOException. A first attempt that returns any response, even one with an
 * error status, is returned as is.
 */
package com.lorbevia.im.mqtt.manager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    private AttemptResult attempt(Chain chain) {
        AttemptResult result = new AttemptResult();
        try {
            result.response = chain.proceed(chain.request());
        } catch (IOException e) {
            result.error = e;
        }

        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        AttemptResult firstAttempt = attempt(chain);
        if (firstAttempt.response != null) {
            return firstAttempt.response;
        }

        int retryNum = 0;

        AttemptResult result = firstAttempt;
        // Retries continue while there is no successful response. With maxRetries 3 and every try
        // failing, there are four attempts and 30 seconds of waiting; a value of zero or less
        // means no retry.
        while (result.isSuccessful() == false && retryNum < maxRetries) {
            retryNum++;

            try {

                // An interrupt during the wait is ignored, and the next attempt still runs.
                Thread.sleep(1000 * 10); // 10 seconds
            } catch (InterruptedException e) {

            }

            result = attempt(chain);
        }

        if (result.isSuccessful()) {
            return result.response;
        } else {
            // The last attempt returned an unsuccessful response rather than throwing, so an
            // IOException with no message is thrown in its place.
            if (result.error == null) {
                result.error = new IOException();
            }
            throw result.error;
        }
    }

    private static class AttemptResult {

        Response response;

        IOException error;

        boolean isSuccessful() {

            return (response != null && response.isSuccessful());
        }

    }
}
