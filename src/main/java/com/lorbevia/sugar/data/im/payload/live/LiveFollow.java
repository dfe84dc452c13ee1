/*
 * Follow state for one user: Gson fills the uid and the avatar from "uid" and "head".
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * @describe follow or unfollow
 */
public class LiveFollow {
    @SerializedName("uid")
    private long mUid;

    @SerializedName("head")
    private String mAvatar;

    private boolean mFollowed;

    public boolean followed() {
        return mFollowed;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setFollowed(boolean followed) {
        mFollowed = followed;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
