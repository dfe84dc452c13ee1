/*
 * Holds the admin count and limit, the new fan count, and the start and stop times of a live
 * stream. Gson fills these from the annotated keys, and the object travels between components as a
 * Parcelable. The Parcel constructor reads the five fields in the order writeToParcel writes them:
 * two ints, then three longs. Nothing here relates the values to each other, so a stop time of 0,
 * or one earlier than the start time, passes through unchanged.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveDetail implements Parcelable {

    @SerializedName("administerCount")
    private int mAdminCount;
    @SerializedName("administerLimit")
    private int mAdminLimit;
    @SerializedName("newFansCount")
    private long mNewFansCount;
    /**
     * No time unit is fixed here; startTime and stopTime are copied as raw longs from the JSON and
     * through the parcel.
     */
    @SerializedName("startTime")
    private long mStartTime;
    @SerializedName("stopTime")
    private long mStopTime;

    /**
     * The read order must match writeToParcel. A Parcel holds no field names, so swapping two
     * reads of the same type silently hands each value to the other field.
     */
    protected LiveDetail(Parcel in) {
        mAdminCount = in.readInt();
        mAdminLimit = in.readInt();
        mNewFansCount = in.readLong();
        mStartTime = in.readLong();
        mStopTime = in.readLong();
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, so it must stay public static
     * final.
     */
    public static final Creator<LiveDetail> CREATOR = new Creator<LiveDetail>() {
        @Override
        public LiveDetail createFromParcel(Parcel in) {
            return new LiveDetail(in);
        }

        @Override
        public LiveDetail[] newArray(int size) {
            return new LiveDetail[size];
        }
    };

    public int getAdminCount() {
        return mAdminCount;
    }

    public int getAdminLimit() {
        return mAdminLimit;
    }

    public long getNewFansCount() {
        return mNewFansCount;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getStopTime() {
        return mStopTime;
    }

    public void setAdminCount(int adminCount) {
        mAdminCount = adminCount;
    }

    public void setAdminLimit(int adminLimit) {
        mAdminLimit = adminLimit;
    }

    public void setNewFansCount(long newFansCount) {
        mNewFansCount = newFansCount;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setStopTime(long stopTime) {
        mStopTime = stopTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAdminCount);
        dest.writeInt(mAdminLimit);
        dest.writeLong(mNewFansCount);
        dest.writeLong(mStartTime);
        dest.writeLong(mStopTime);
    }
}
