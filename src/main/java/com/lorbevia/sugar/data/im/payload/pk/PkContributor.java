/*
 * Gson and Parcelable model for one contributor to a PK side: a user id and an avatar URL taken
 * from the JSON key "head". PkUser keeps a list of these and parcels them through CREATOR as a
 * typed list.
 */
package com.lorbevia.sugar.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PkContributor implements Parcelable {

    @SerializedName("uid")
    private long mUid;

    @SerializedName("head")
    private String mAvatar;

    public PkContributor() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor below: the uid first, then the avatar. A null
        // avatar goes through as a null string.
        dest.writeLong(mUid);
        dest.writeString(mAvatar);
    }

    protected PkContributor(Parcel in) {
        this();
        mUid = in.readLong();
        mAvatar = in.readString();
    }

    /**
     * PkUser.createTypedArrayList uses this CREATOR to rebuild each contributor in its list.
     */
    public static final Creator<PkContributor> CREATOR = new Creator<PkContributor>() {
        @Override
        public PkContributor createFromParcel(Parcel in) {return new PkContributor(in);}

        @Override
        public PkContributor[] newArray(int size) {return new PkContributor[size];}
    };
}
