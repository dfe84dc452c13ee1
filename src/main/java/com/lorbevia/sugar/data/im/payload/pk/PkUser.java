/*
 * Describes one side of a PK match: a user's ids, name, avatar, cover, score and a list of
 * contributors. Gson fills it from JSON, and Parcelable lets PkBoard and PkInvitation carry it
 * inside their own parcels. writeToParcel and the Parcel constructor go through the fields in the
 * same fixed order. The contributor list is parceled as a typed list using PkContributor.CREATOR.
 */
package com.lorbevia.sugar.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PkUser implements Parcelable {

    /**
     * mId comes from "uid" and mShortId from "shortId". They are two separate numbers, and either
     * can be 0 when its key is missing.
     */
    @SerializedName("uid")
    private long mId;

    @SerializedName("shortId")
    private long mShortId;

    @SerializedName("name")
    private String mUsername;

    @SerializedName("head")
    private String mAvatar;

    @SerializedName("coverUrl")
    private String mCover;

    @SerializedName("score")
    private long mScore;

    /**
     * The contributor list comes from "headList". It is null when the key is missing and empty
     * when the array is empty.
     */
    @SerializedName("headList")
    private List<PkContributor> mContributors;

    public PkUser() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public List<PkContributor> getContributors() {
        return mContributors;
    }

    public String getCover() {
        return mCover;
    }

    public long getId() {
        return mId;
    }

    public long getScore() {
        return mScore;
    }

    public long getShortId() {
        return mShortId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setContributors(List<PkContributor> contributors) {
        mContributors = contributors;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setScore(long score) {
        mScore = score;
    }

    public void setShortId(long shortId) {
        mShortId = shortId;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order is id, shortId, username, avatar, cover, score, contributors. The Parcel
        // constructor reads in this same order, so any change has to be made to both.
        dest.writeLong(mId);
        dest.writeLong(mShortId);
        dest.writeString(mUsername);
        dest.writeString(mAvatar);
        dest.writeString(mCover);
        dest.writeLong(mScore);
        // writeTypedList writes a null list as a marker, and createTypedArrayList then reads it
        // back as null. So a null list stays null, and an empty list stays empty.
        dest.writeTypedList(mContributors);
    }

    protected PkUser(Parcel in) {
        this();
        mId = in.readLong();
        mShortId = in.readLong();
        mUsername = in.readString();
        mAvatar = in.readString();
        mCover = in.readString();
        mScore = in.readLong();
        mContributors = in.createTypedArrayList(PkContributor.CREATOR);
    }

    public static final Creator<PkUser> CREATOR = new Creator<PkUser>() {
        @Override
        public PkUser createFromParcel(Parcel in) { return new PkUser(in); }

        @Override
        public PkUser[] newArray(int size) { return new PkUser[size]; }
    };
}
