/*
 * Mutable holder for the settings of a live session about to start: cover, title, tag, stream
 * name, two prices, and the private, password and fan-reminder options. It has no JSON name
 * annotations and is not Parcelable, so it moves around only as a plain object. Each field stays
 * null, zero or false until its setter is called.
 */
package com.lorbevia.sugar.data.model;

public class LiveOnConfig {

    private String mCover;
    /**
     * Both price fields are plain ints with no range check, so a setter stores a negative value
     * unchanged.
     */
    private int mPrice;
    private int mPriceInPeriod;
    private boolean mPrivate;
    private String mPwd;
    private boolean mRemindFans;
    private String mStreamName;
    private String mTag;
    private String mTitle;

    public String getCover() {
        return mCover;
    }

    public int getPrice() {
        return mPrice;
    }

    public int getPriceInPeriod() {
        return mPriceInPeriod;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public String getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isPrivate() {
        return mPrivate;
    }

    /**
     * Returns false until setRemindFans(true) has been called.
     */
    public boolean remindFans() {
        return mRemindFans;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public void setPriceInPeriod(int priceInPeriod) {
        mPriceInPeriod = priceInPeriod;
    }

    public void setPrivate(boolean value) {
        mPrivate = value;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setRemindFans(boolean remind) {
        mRemindFans = remind;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
