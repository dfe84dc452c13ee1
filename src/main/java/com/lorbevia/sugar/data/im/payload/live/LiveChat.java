/*
 * Extends LiveText with the sender's LiveUser and a style number. LiveAction, LiveEntry, LiveGift
 * and LiveLuckGift all build on it, so a field added here reaches each of them.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * @describe live chat but with leading user info
 */
public class LiveChat extends LiveText {
    @SerializedName("user")
    private LiveUser mUser;

    private String mHtml;

    @SerializedName("style")
    private int mStyle;

    public String getHtml() {
        return mHtml;
    }

    public int getStyle() {
        return mStyle;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public void setHtml(String html) {
        mHtml = html;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public void setUser(LiveUser user) {
        mUser = user;
    }
}
