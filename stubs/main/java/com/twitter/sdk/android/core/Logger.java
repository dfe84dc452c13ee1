/*
 * Stand-in for Twitter Kit for Android (twitter-core / tweet-composer, not served here at any
 * version):
 * Logger, where the kit writes its log lines.
 */
package com.twitter.sdk.android.core;

public interface Logger {
    boolean isLoggable(String tag, int level);

    void log(int priority, String tag, String msg);
}
