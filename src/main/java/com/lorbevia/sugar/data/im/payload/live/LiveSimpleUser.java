/*
 * Minimal viewer record that Gson fills from "uid", "head" and "vipLevel", and that Android passes
 * between components as a Parcelable. The Parcel constructor must read the three values in the
 * order writeToParcel writes them, and CREATOR is what the platform calls to rebuild instances.
 */
package com.lorbevia.sugar.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.data.model.Vip;

/**
 * @describe watch the live
 */
public class LiveSimpleUser implements Parcelable {
    @SerializedName("uid")
    private long mUid;

    @SerializedName("head")
    private String mAvatar;

    /**
     * Gson sets this from "vipLevel", and the parcel methods below write and read it.
     */
    @SerializedName("vipLevel")
    private Vip.Level mVipLevel;

    /**
     * No-argument constructor used by Gson and by code that fills the fields through setters.
     */
    public LiveSimpleUser() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public long getUid() {
        return mUid;
    }

    public Vip.Level getVipLevel() {
        return mVipLevel;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setVipLevel(Vip.Level vipLevel) {
        mVipLevel = vipLevel;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes the uid, avatar and VIP level.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mUid);
        dest.writeString(this.mAvatar);
        // writeValue stores a type tag with the value, so readValue below can rebuild it, null
        // included, with the Vip.Level class loader.
        dest.writeValue(this.mVipLevel);
    }

    protected LiveSimpleUser(Parcel in) {
        this.mUid = in.readLong();
        this.mAvatar = in.readString();
        this.mVipLevel = (Vip.Level) in.readValue(Vip.Level.class.getClassLoader());
    }

    public static final Creator<LiveSimpleUser> CREATOR = new Creator<LiveSimpleUser>() {
        @Override
        public LiveSimpleUser createFromParcel(Parcel source) {
            return new LiveSimpleUser(source);
        }

        @Override
        public LiveSimpleUser[] newArray(int size) {
            return new LiveSimpleUser[size];
        }
    };
}
