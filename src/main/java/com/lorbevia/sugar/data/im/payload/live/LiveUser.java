/*
 * Sender profile (uid, short id, avatar, name and a list of label URLs) that Gson fills from a
 * live message and that Android passes between components as a Parcelable. LiveChat, LiveComplete
 * and LiveRecommendCard each hold one, and LiveLuckGift reads its avatar and name to build
 * notifications.
 */
package com.lorbevia.sugar.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUser implements Parcelable {
    @SerializedName("uid")
    private long mUid;

    @SerializedName("shortId")
    private long mShortId;

    @SerializedName("head")
    private String mAvatar;

    @SerializedName("name")
    private String mName;

    @SerializedName("labelUrlList")
    private List<String> mLabels;

    public LiveUser() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public long getShortId() {
        return mShortId;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setShortId(long shortId) {
        mShortId = shortId;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is uid, shortId, avatar, name, labels. The Parcel constructor reads in the same
        // order, so a new field must take the same position in both.
        dest.writeLong(this.mUid);
        dest.writeLong(this.mShortId);
        dest.writeString(this.mAvatar);
        dest.writeString(this.mName);
        // A null list comes back as null from createStringArrayList; a non-null list comes back as
        // a new ArrayList of the same strings.
        dest.writeStringList(this.mLabels);
    }

    protected LiveUser(Parcel in) {
        this.mUid = in.readLong();
        this.mShortId = in.readLong();
        this.mAvatar = in.readString();
        this.mName = in.readString();
        this.mLabels = in.createStringArrayList();
    }

    public static final Creator<LiveUser> CREATOR = new Creator<LiveUser>() {
        @Override
        public LiveUser createFromParcel(Parcel source) {
            return new LiveUser(source);
        }

        @Override
        public LiveUser[] newArray(int size) {
            return new LiveUser[size];
        }
    };
}
