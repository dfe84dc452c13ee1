/*
 * Holds check-in state parsed from JSON by Gson (whether the user has checked in, whether the
 * check-in entry is shown, and a template URL) and can be passed between components as a
 * Parcelable.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Checkin implements Parcelable {

    /**
     * 是否签到
     */
    @SerializedName("checkin")
    private boolean mHadCheckin;

    /**
     * 签名模板地址
     */
    @SerializedName("checkinUrl")
    private String mCheckinUrl;

    /**
     * 是否显示
     */
    @SerializedName("showCheckin")
    private boolean mShowCheckin;

    public String getCheckinUrl() {
        return mCheckinUrl;
    }

    public boolean hadCheckin() {
        return mHadCheckin;
    }

    public void setCheckinUrl(String checkinUrl) {
        mCheckinUrl = checkinUrl;
    }

    public void setHadCheckin(boolean hadCheckin) {
        mHadCheckin = hadCheckin;
    }

    public void setShowCheckin(boolean showCheckin) {
        mShowCheckin = showCheckin;
    }

    public boolean showCheckin() {
        return mShowCheckin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mHadCheckin ? (byte) 1 : (byte) 0);
        dest.writeString(this.mCheckinUrl);
        dest.writeByte(this.mShowCheckin ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the exact order writeToParcel wrote: byte, string, byte. Swapping the two boolean
     * reads here would silently exchange their values.
     */
    protected Checkin(Parcel in) {
        this.mHadCheckin = in.readByte() != 0;
        this.mCheckinUrl = in.readString();
        this.mShowCheckin = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Checkin> CREATOR = new Parcelable.Creator<Checkin>() {
        @Override
        public Checkin createFromParcel(Parcel source) {
            return new Checkin(source);
        }

        @Override
        public Checkin[] newArray(int size) {
            return new Checkin[size];
        }
    };
}
