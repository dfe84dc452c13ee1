/*
 * App update information parsed by Gson: download URL, tip text, and flags for forced update,
 * update available and show newest. The Parcelable form writes a string, a byte, a byte, a string,
 * then a byte. The Parcel constructor reads them back in exactly that order.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionInfo implements Parcelable {

    @SerializedName("downloadUrl")
    private String mDownloadUrl;
    @SerializedName("force")
    private boolean mForce;
    @SerializedName("update")
    private boolean mUpdate;
    @SerializedName("updateTips")
    private String mUpdateTips;
    @SerializedName("showNewest")
    private boolean mShowNewest;

    /**
     * No-argument constructor, so an empty instance can be created and then filled through the
     * setters.
     */
    public VersionInfo() {

    }

    protected VersionInfo(Parcel in) {
        mDownloadUrl = in.readString();
        // Each boolean travels as one byte. The writer maps true to 1 and false to 0, and the
        // reader treats any nonzero byte as true.
        mForce = in.readByte() != 0;
        mUpdate = in.readByte() != 0;
        mUpdateTips = in.readString();
        mShowNewest = in.readByte() != 0;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getUpdateTips() {
        return mUpdateTips;
    }

    public boolean isForce() {
        return mForce;
    }

    public boolean isShowNewest() {
        return mShowNewest;
    }

    public boolean isUpdate() {
        return mUpdate;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setForce(boolean force) {
        mForce = force;
    }

    public void setShowNewest(boolean showNewest) {
        mShowNewest = showNewest;
    }

    public void setUpdate(boolean update) {
        mUpdate = update;
    }

    public void setUpdateTips(String updateTips) {
        mUpdateTips = updateTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mDownloadUrl);
        // The three flags are interleaved with the strings, so the read order must follow the same
        // sequence.
        parcel.writeByte((byte) (mForce ? 1 : 0));
        parcel.writeByte((byte) (mUpdate ? 1 : 0));
        parcel.writeString(mUpdateTips);
        parcel.writeByte((byte) (mShowNewest ? 1 : 0));
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel parcel) {
            return new VersionInfo(parcel);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

}
