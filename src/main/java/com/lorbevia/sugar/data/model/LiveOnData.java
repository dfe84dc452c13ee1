/*
 * Parcelable result of starting a live session, holding a stream push URL, an RTC push URL and the
 * entry data. Gson fills the two annotated fields from "publishStreamUrl" and "liveEntryData".
 * writeToParcel and the Parcel constructor must move the fields in the same order, or values land
 * in the wrong fields.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveOnData implements Parcelable {

    @SerializedName("liveEntryData")
    private LiveEntryData mEntryData;
    @SerializedName("publishStreamUrl")
    private String mPushStreamUrl;
    /**
     * Unlike the other two fields, this one carries no JSON name annotation.
     */
    private String mRtcPushStreamUrl;

    public LiveOnData(String pushStreamUrl, LiveEntryData entryData, String rtcPushStreamUrl) {
        mPushStreamUrl = pushStreamUrl;
        mEntryData = entryData;
        mRtcPushStreamUrl = rtcPushStreamUrl;
    }

    public LiveEntryData getEntryData() {
        return mEntryData;
    }

    public String getPushStreamUrl() {
        return mPushStreamUrl;
    }

    public String getRtcPushStreamUrl() {
        return mRtcPushStreamUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPushStreamUrl);
        dest.writeString(mRtcPushStreamUrl);
        // Written last, after both strings, and read back with LiveEntryData's class loader, so
        // LiveEntryData must itself be Parcelable.
        dest.writeParcelable(mEntryData, flags);
    }

    protected LiveOnData(Parcel in) {
        mPushStreamUrl = in.readString();
        mRtcPushStreamUrl = in.readString();
        mEntryData = in.readParcelable(LiveEntryData.class.getClassLoader());
    }

    public static final Creator<LiveOnData> CREATOR = new Creator<LiveOnData>() {
        @Override
        public LiveOnData createFromParcel(Parcel in) {
            return new LiveOnData(in);
        }

        @Override
        public LiveOnData[] newArray(int size) {
            return new LiveOnData[size];
        }
    };
}
