/*
 * Keeps three boolean flags in the "newFun" preferences file: vip2 and vip3, which callers can
 * read and write freely, and a happy-time open reminder flag. Every flag reads as true until a
 * value is stored.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevia.sugar.SugarApplication;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class NewFunRepo {

    private static final String NEW_FUN = "newFun";
    private static final String VIP2 = "vip2";
    private static final String VIP3 = "vip3";
    private static final String HAPPY_TIME_OPEN_REMIND = "happy_time_open_remind";

    private SharedPreferences mPreferences = SugarApplication.getInstance().getSharedPreferences(NEW_FUN, Context.MODE_PRIVATE);

    /**
     * This only ever writes false, and nothing in this class sets the reminder back to true, so
     * after this call happyTimeOpenRemind keeps returning false.
     */
    public void doNotRemindHappyTimeOpen() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HAPPY_TIME_OPEN_REMIND, false);
        editor.apply();
    }

    public boolean getVip2() {
        return mPreferences.getBoolean(VIP2, true);
    }

    public boolean getVip3() {
        return mPreferences.getBoolean(VIP3, true);
    }

    public boolean happyTimeOpenRemind() {
        return mPreferences.getBoolean(HAPPY_TIME_OPEN_REMIND, true);
    }

    public void vip2(boolean vip2) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(VIP2, vip2);
        editor.apply();
    }

    public void vip3(boolean vip3) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(VIP3, vip3);
        editor.apply();
    }
}
