/*
 * Stand-in for Twitter Kit for Android (twitter-core / tweet-composer, not served here at any
 * version):
 * TweetComposer, which hands a tweet's text and image to the Twitter app, or to twitter.com's
 * web composer (text only) when the app is not installed.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class TweetComposer {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    /**
     * Twitter Kit's web intent also carries a url parameter, but this stub has no url option, so
     * only the text is sent.
     */
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=%s";

    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private String text;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        /**
         * A second call replaces the text here, while Twitter Kit throws IllegalStateException
         * when text is already set, as it also does for image.
         */
        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            this.text = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            if (imageUri == null) {
                throw new IllegalArgumentException("imageUri must not be null.");
            }
            this.imageUri = imageUri;
            return this;
        }

        public void show() {
            Intent intent = createIntent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        private Intent createIntent() {
            String body = text == null ? "" : text;
            Intent send = new Intent(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_TEXT, body);
            if (imageUri != null) {
                send.putExtra(Intent.EXTRA_STREAM, imageUri);
                send.setType("image/jpeg");
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            send.setPackage(TWITTER_PACKAGE);
            List<?> handlers = context.getPackageManager()
                    .queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY);
            if (!handlers.isEmpty()) {
                return send;
            }
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(WEB_INTENT, Uri.encode(body))));
        }
    }
}
