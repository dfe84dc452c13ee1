/*
 * upload takes the content type, upload url and download url from the token, sends the file as the
 * PUT body through a shared, lazily built OkHttpClient, and reports either the download url or an
 * error text to the callback.
 */
package com.lorbevia.sugar.loader;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file with one PUT to the token's upload url, sent with the token's content type. On
 * success the file is read from the token's download url, which the callback receives. Callbacks
 * run on OkHttp's thread.
 */
public class FileUploader {

    /**
     * Shared by all uploads so connections and threads are reused; created on first use.
     */
    private static OkHttpClient client;

    /**
     * synchronized so two first uploads on different threads cannot build two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void upload(com.lorbevia.sugar.data.model.FileUploadToken token, File file, UploadCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse(token.getContentType()), file);
        Request request = new Request.Builder()
                .url(token.getUploadUrl())
                .put(body)
                .build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures such as no connection or a timeout land here; getMessage may
                // return null.
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Only 2xx counts as success; otherwise the HTTP reason phrase is passed on, and
                // it can be empty.
                if (response.isSuccessful()) {
                    callback.onSuccess(token.getDownloadUrl());
                } else {
                    callback.onFailure(response.message());
                }
                // Closing releases the connection; the response body is never read.
                response.close();
            }
        });
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String message);
    }
}
