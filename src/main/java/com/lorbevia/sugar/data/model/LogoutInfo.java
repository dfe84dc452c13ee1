/*
 * Parcelable record of a logout event: a type string, content text and a long time value. It has
 * no JSON annotations, so values arrive through setters. It travels by parcel, written and read in
 * the order type, content, time.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutInfo implements Parcelable {

    private String mContent;
    private long mExpirtTime;
    private String mType;

    public LogoutInfo() {
    }

    public String getContent() {
        return mContent;
    }

    public long getExpirtTime() {
        return mExpirtTime;
    }

    public String getType() {
        return mType;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * The setter's parameter is named timestamp, while the field and getter keep the name
     * ExpirtTime.
     */
    public void setExpirtTime(long timestamp) {
        mExpirtTime = timestamp;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mContent);
        dest.writeLong(mExpirtTime);
    }

    protected LogoutInfo(Parcel in) {
        mType = in.readString();
        mContent = in.readString();
        mExpirtTime = in.readLong();
    }

    public static final Creator<LogoutInfo> CREATOR = new Creator<LogoutInfo>() {
        @Override
        public LogoutInfo createFromParcel(Parcel in) {
            return new LogoutInfo(in);
        }

        @Override
        public LogoutInfo[] newArray(int size) {
            return new LogoutInfo[size];
        }
    };

    /**
     * Nested enum of three logout kinds. mType is a String, and nothing here converts between the
     * two.
     */
    public static enum Type {
        AUTH,
        BAN,
        KICK
    }
}
