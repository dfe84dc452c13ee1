/*
 * Limits how often two reminders, live and main, can show by storing the time each was last
 * recorded. The record methods save the current time, and the enabled checks compare the elapsed
 * time against a fixed interval.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevia.sugar.SugarApplication;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class NotificationOpenRemindRepo {

    private static final String NOTIFICATION_OPEN_REMIND = "notification_open_remind";
    private static final String LIVE_REMIND = "live_remind";
    private static final String MAIN_REMIND = "main_remind";

    private final SharedPreferences mPreferences;

    public NotificationOpenRemindRepo() {
        mPreferences = SugarApplication.getInstance().getSharedPreferences(NOTIFICATION_OPEN_REMIND, Context.MODE_PRIVATE);
    }

    public boolean liveRemindEnabled() {
        long time = mPreferences.getLong(LIVE_REMIND, 0);
        // Enabled once more than 86,400,000 ms (24 hours) have passed. With nothing stored the
        // time is 0, so a reminder that was never recorded is enabled.
        return System.currentTimeMillis() - time > 1000 * 60 * 60 * 24;
    }

    public boolean mainRemindEnabled() {
        long time = mPreferences.getLong(MAIN_REMIND, 0);
        // The three-day span, 259,200,000 ms, still fits in an int, so the product does not
        // overflow before the long comparison.
        return System.currentTimeMillis() - time > 1000 * 60 * 60 * 24 * 3;
    }

    public void recordLiveRemind() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(LIVE_REMIND, System.currentTimeMillis());
        editor.apply();
    }

    public void recordMainRemind() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(MAIN_REMIND, System.currentTimeMillis());
        editor.apply();
    }

}
