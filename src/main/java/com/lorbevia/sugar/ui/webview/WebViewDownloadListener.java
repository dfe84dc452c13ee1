/*
 * Hands each WebView download to the system as a view intent for its URL; the other download
 * details are ignored.
 */
package com.lorbevia.sugar.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.lorbevia.sugar.util.Logger;

/**
 * A download started from an H5 page (an APK or another file link) is handed to the system, which
 * opens it in the browser or the app registered for it.
 */
public class WebViewDownloadListener implements DownloadListener {
    private final Context context;

    public WebViewDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The stored Context need not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("WebViewDownloadListener", e.getMessage());
        }
    }
}
