/*
 * Keeps per-user event flags and running counters in the private "app_event" SharedPreferences
 * file. Every read and write goes through getKey, so values are scoped to whichever user
 * UserManager returns at the moment of the call.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.UserManager;

/**
 * 事件记录类
 */

public class EventRepo {

    private static final String APP_EVENT        = "app_event";
    private static final String FOLLOW_ANCHOR_EVENT  = "follow_anchor_event";
    private static final String FOLLOW_ANCHOR_NUM    = "follow_anchor_num";

    private static final String SEND_GIFT_EVENT  = "send_gift_event";
    private static final String SEND_GIFT_NUM    = "send_gift_num";

    private SharedPreferences mPreferences;

    public EventRepo() {
        mPreferences = SugarApplication.getInstance().getSharedPreferences(APP_EVENT, Context.MODE_PRIVATE);

    }

    /**
     * Appends "_" and the current user's short id, so "send_gift_num" becomes "send_gift_num_"
     * plus that id; with no user the bare key is used, so values written while logged out are
     * shared and are not seen after login.
     */
    private String getKey(String key) {
        User u = UserManager.getInstance().getUser();
        if (u == null) {
            return key;
        } else {
            return key + "_" + u.getShortId();
        }
    }

    /**
     *
     * 关注主播事件
     */
    public void saveFollowAnchorEvent(boolean clear) {
        // Stores the argument as given; the matching read falls back to false when nothing was
        // saved for this user.
        mPreferences.edit().putBoolean(getKey(FOLLOW_ANCHOR_EVENT), clear).apply();
    }

    public boolean getFollowAnchorEvent() {
        return mPreferences.getBoolean(getKey(FOLLOW_ANCHOR_EVENT), false);
    }

    /**
     * Adds num to the stored total and writes it back, e.g. with 3 stored and num 2 it saves and
     * returns 5; a negative num lowers the total.
     */
    public int saveFollowAnchorNum(int num) {
        num = getFollowAnchorNum() + num;
        mPreferences.edit().putInt(getKey(FOLLOW_ANCHOR_NUM), num).apply();
        return num;
    }

    public int getFollowAnchorNum() {
        return mPreferences.getInt(getKey(FOLLOW_ANCHOR_NUM), 0);
    }

    /**
     *
     * 送礼的事件
     */
    public void saveSendGiftEvent(boolean clear) {
        mPreferences.edit().putBoolean(getKey(SEND_GIFT_EVENT), clear).apply();
    }

    public boolean getSendGiftEvent() {
        return mPreferences.getBoolean(getKey(SEND_GIFT_EVENT), false);
    }

    public long saveSendGiftNum(long num) {
        num = getSendGiftNum() + num;
        mPreferences.edit().putLong(getKey(SEND_GIFT_NUM), num).apply();
        return num;
    }

    public long getSendGiftNum() {
        return mPreferences.getLong(getKey(SEND_GIFT_NUM), 0);
    }

}
