/*
 * Gift event in a live room. It adds to the LiveChat sender fields the gift id and count, an icon,
 * SVGA and WebP animation details, loop values and a public-display flag, each mapped by Gson from
 * the key named in its annotation. Keys absent from a message leave numbers at 0, the flag false
 * and strings null.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * @describe send gift
 */
public class LiveGift extends LiveChat {
    @SerializedName("gid")
    private long mGid;

    @SerializedName("iconUrl")
    private String mIconUrl;

    /**
     * Read from "pub" and exposed through showInPub() rather than a get or is prefix, so search
     * for that name when tracing it.
     */
    @SerializedName("pub")
    private boolean mShowInPub;

    @SerializedName("svgaUrl")
    private String mSvgaUrl;

    @SerializedName("count")
    private int mCount;

    /**
     * Comes from the "luck" key, not from a "times" key, despite the accessor names.
     */
    @SerializedName("luck")
    private int mTimes;

    /**
     * Loop id and loop count come from "loopId" and "loopCount" and are stored as int.
     */
    @SerializedName("loopId")
    private int mLoopId;

    @SerializedName("loopCount")
    private int mLoopCount;

    @SerializedName("webpUrl")
    private String mWebpUrl;

    /**
     * The WebP width, height and millisecond values arrive as plain ints from "webpWidth",
     * "webpHeight" and "webpMillis"; the last is kept in the longer-named mWebpMillisecond.
     */
    @SerializedName("webpWidth")
    private int mWebpWidth;

    @SerializedName("webpHeight")
    private int mWebpHeight;

    @SerializedName("webpMillis")
    private int mWebpMillisecond;

    public int getCount() {
        return mCount;
    }

    public long getGid() {
        return mGid;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getLoopCount() {
        return mLoopCount;
    }

    public int getLoopId() {
        return mLoopId;
    }

    public String getSvgaUrl() {
        return mSvgaUrl;
    }

    public int getTimes() {
        return mTimes;
    }

    public int getWebpHeight() {
        return mWebpHeight;
    }

    public int getWebpMillisecond() {
        return mWebpMillisecond;
    }

    public String getWebpUrl() {
        return mWebpUrl;
    }

    public int getWebpWidth() {
        return mWebpWidth;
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

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void setLoopId(int loopId) {
        mLoopId = loopId;
    }

    public void setShowInPub(boolean showInPub) {
        mShowInPub = showInPub;
    }

    public void setSvgaUrl(String svgaUrl) {
        mSvgaUrl = svgaUrl;
    }

    public void setTimes(int times) {
        mTimes = times;
    }

    public void setWebpHeight(int webpHeight) {
        mWebpHeight = webpHeight;
    }

    public void setWebpMillisecond(int webpMillisecond) {
        mWebpMillisecond = webpMillisecond;
    }

    public void setWebpUrl(String webpUrl) {
        mWebpUrl = webpUrl;
    }

    public void setWebpWidth(int webpWidth) {
        mWebpWidth = webpWidth;
    }

    public boolean showInPub() {
        return mShowInPub;
    }
}
