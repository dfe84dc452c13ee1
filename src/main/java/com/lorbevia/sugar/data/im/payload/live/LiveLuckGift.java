/*
 * Luck-gift event that adds a gift id, an icon, a count, a "luck" value and its own jump URL to
 * LiveChat. It can convert itself into a LiveNotification whose HTML line names the sender and
 * shows the gift icon.
 */
package com.lorbevia.sugar.data.im.payload.live;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;

/**
 * @describe send luck gift
 */
public class LiveLuckGift extends LiveChat {
    @SerializedName("gid")
    private long mGid;

    @SerializedName("iconUrl")
    private String mIconUrl;

    /**
     * Overriding both jump URL accessors with this field makes the value from "jumpUrl" the one
     * callers see, bypassing LiveText's field.
     */
    @SerializedName("jumpUrl")
    private String mJumpUrl;

    @SerializedName("count")
    private int mCount;

    @SerializedName("luck")
    private int mTimes;

    public int getCount() {
        return mCount;
    }

    public long getGid() {
        return mGid;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    @Override
    public String getJumpUrl() {
        return mJumpUrl;
    }

    public int getTimes() {
        return mTimes;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setGid(long gid) {
        mGid = gid;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    @Override
    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public void setTimes(int times) {
        mTimes = times;
    }

    /**
     * Requires getUser() and its name to be non-null, since both are dereferenced.
     */
    public LiveNotification toLiveNotification() {
        LiveUser liveUser = getUser();
        LiveNotification notification = new LiveNotification();
        notification.setAvatar(liveUser.getAvatar());
        notification.setJumpUrl(mJumpUrl);
        // One image, matching the single img tag added below.
        notification.setImageCount(1);
        String name = liveUser.getName();
        // A 15-character name keeps its first 12 characters and gains "...", giving 15 again;
        // names of 12 or fewer characters pass unchanged.
        if (name.length() > 12) {
            name = name.substring(0, 12) + "...";
        }
        StringBuilder sb = new StringBuilder();
        // Each piece sits in a colored font tag followed by &nbsp;. Only the name and the icon URL
        // are HTML-escaped; the resource strings go in as they are.
        sb.append("<font color='#FFFFFF'>").append(TextUtils.htmlEncode(name)).append("</font>").append("&nbsp;")
                .append("<font color='#FFFFFF'>").append(SugarApplication.getInstance().getString(R.string.im_signal_hit)).append("</font>").append("&nbsp;")
                .append("<font color='#FFF84C'>").append(SugarApplication.getInstance().getString(R.string.im_notify_luck_gift)).append("</font>").append("&nbsp;")
                .append("<font color='#FFFFFF'>").append(SugarApplication.getInstance().getString(R.string.im_notify_win)).append("</font>").append("&nbsp;")
                .append("<img src='").append(mIconUrl == null ? null : TextUtils.htmlEncode(mIconUrl)).append("'").append("'/>")
                .append("<font color='#FFFFFF'>").append("!").append("</font>").append("&nbsp;");
        notification.setHtml(sb.toString());
        return notification;
    }
}
