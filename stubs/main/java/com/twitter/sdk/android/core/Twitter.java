/*
 * Stand-in for Twitter Kit for Android (twitter-core / tweet-composer, not served here at any
 * version):
 * Twitter, the kit's entry point. The stand-in keeps the configuration; it signs nobody in.
 */
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {

    private static volatile Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static void initialize(TwitterConfig config) {
        synchronized (Twitter.class) {
            if (instance == null) {
                instance = new Twitter(config);
                config.logger.log(Log.INFO, "Twitter", "Twitter kit initialized");
            }
        }
    }
}
