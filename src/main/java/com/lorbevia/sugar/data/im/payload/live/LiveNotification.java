/*
 * Notification content filled by Gson from "html", "avatar", "iconUrl" and "jumpUrl", plus the
 * image count inherited from LiveHtml. LiveLuckGift.toLiveNotification builds one and sets all of
 * these except the icon URL.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * @describe show live notification
 */
public class LiveNotification extends LiveHtml {
    /**
     * Holds markup rather than plain text, as the string built by LiveLuckGift shows.
     */
    @SerializedName("html")
    private String mHtml;

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("iconUrl")
    private String mIconUrl;

    @SerializedName("jumpUrl")
    private String mJumpUrl;

    public String getAvatar() {
        return mAvatar;
    }

    public String getHtml() {
        return mHtml;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setHtml(String html) {
        mHtml = html;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }
}
