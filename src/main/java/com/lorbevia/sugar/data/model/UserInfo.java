/*
 * Profile data that Gson reads from JSON. It holds four counters (fans, follows, gifts received
 * and gifts sent) plus nested relation, base profile, detail, privacy and live objects. For the
 * Parcelable form, writeToParcel writes the four longs and then the five nested objects with
 * writeParcelable. The Parcel constructor reads them back in the same order, passing each nested
 * type's class loader so the stored class can be resolved.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {

    @SerializedName("fansCount")
    private long mFansCount;
    @SerializedName("followCount")
    private long mFollowCount;
    @SerializedName("giftReceiveCount")
    private long mGiftReceiveCount;
    @SerializedName("giftSendCount")
    private long mGiftSendCount;
    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase mUserBase;
    @SerializedName("detail")
    private UserDetail mUserDetail;
    @SerializedName("privacy")
    private UserPrivacy mUserPrivacy;
    @SerializedName("live")
    private Live mLive;

    /**
     * The order must match writeToParcel: fans, follows, gifts received, gifts sent, then
     * relation, base profile, detail, privacy and live. Swapping any two reads makes later values
     * decode from the wrong bytes.
     */
    protected UserInfo(Parcel in) {
        mFansCount = in.readLong();
        mFollowCount = in.readLong();
        mGiftReceiveCount = in.readLong();
        mGiftSendCount = in.readLong();
        // readParcelable returns null where writeParcelable was given null, so missing nested
        // parts stay null after the round trip.
        mRelation = in.readParcelable(Relation.class.getClassLoader());
        mUserBase = in.readParcelable(UserBase.class.getClassLoader());
        mUserDetail = in.readParcelable(UserDetail.class.getClassLoader());
        mUserPrivacy = in.readParcelable(UserPrivacy.class.getClassLoader());
        mLive = in.readParcelable(Live.class.getClassLoader());
    }

    public long getFansCount() {
        return mFansCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getGiftReceiveCount() {
        return mGiftReceiveCount;
    }

    public long getGiftSendCount() {
        return mGiftSendCount;
    }

    public Live getLive() {
        return mLive;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getUserPrivacy() {
        return mUserPrivacy;
    }

    public void setFansCount(long fansCount) {
        mFansCount = fansCount;
    }

    public void setFollowCount(long followCount) {
        mFollowCount = followCount;
    }

    public void setGiftReceiveCount(long giftReceiveCount) {
        mGiftReceiveCount = giftReceiveCount;
    }

    public void setGiftSendCount(long giftSendCount) {
        mGiftSendCount = giftSendCount;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUserBase(UserBase userBase) {
        mUserBase = userBase;
    }

    public void setUserDetail(UserDetail userDetail) {
        mUserDetail = userDetail;
    }

    public void setUserPrivacy(UserPrivacy userPrivacy) {
        mUserPrivacy = userPrivacy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mFansCount);
        parcel.writeLong(mFollowCount);
        parcel.writeLong(mGiftReceiveCount);
        parcel.writeLong(mGiftSendCount);
        // The same flags argument is passed to each nested writer.
        parcel.writeParcelable(mRelation, i);
        parcel.writeParcelable(mUserBase, i);
        parcel.writeParcelable(mUserDetail, i);
        parcel.writeParcelable(mUserPrivacy, i);
        parcel.writeParcelable(mLive, i);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

}
