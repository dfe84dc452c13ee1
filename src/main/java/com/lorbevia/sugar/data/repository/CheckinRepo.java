/*
 * Records in the checkin preferences when the check-in dialog was last shown, so callers can limit
 * it to once per day. setHaveShowCheckinDialog stores the current time, and
 * shouldShowCheckinDialog compares that time with now.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.util.TimeUtils;

public class CheckinRepo {
    private static final String SHOW_CHECKIN_DIALOG_TIME = "show_checkin_dialog_time";
    private final SharedPreferences mPreferences;

    public CheckinRepo() {
        mPreferences = SugarApplication.getInstance().getSharedPreferences("checkin", Context.MODE_PRIVATE);
    }

    public void setHaveShowCheckinDialog() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The stored value comes from System.currentTimeMillis, in milliseconds, and
        // shouldShowCheckinDialog reads it against the same clock.
        long timeBySecond = System.currentTimeMillis();
        editor.putLong(SHOW_CHECKIN_DIALOG_TIME, timeBySecond);
        editor.apply();
    }

    public boolean shouldShowCheckinDialog() {
        long lastTimeBySecond = mPreferences.getLong(SHOW_CHECKIN_DIALOG_TIME, 0L);
        // 0 means the dialog has never been shown, so it is due on first use.
        if (lastTimeBySecond == 0L) {
            return true;
        }

        long currentTimeBySecond = System.currentTimeMillis();
        // The dialog is due again only once TimeUtils.isSameDay reports that the current time
        // falls on a different day from the stored one.
        return !TimeUtils.isSameDay(currentTimeBySecond, lastTimeBySecond);
    }
}
