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
     * Gson sets this from "vipLevel", but the parcel methods below do not write it. It comes back
     * null after unparcelling.
     */
    @SerializedName("vipLevel")
    private Vip.Level mVipLevel;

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
        return 0;
    }

    /**
     * Writes only the uid and avatar, so the VIP level is lost when this object is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mUid);
        dest.writeString(this.mAvatar);
    }

    /**
     * Reads in the same order as writeToParcel. A field added to only one side misaligns every
     * read after it.
     */
    protected LiveSimpleUser(Parcel in) {
        this.mUid = in.readLong();
        this.mAvatar = in.readString();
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
