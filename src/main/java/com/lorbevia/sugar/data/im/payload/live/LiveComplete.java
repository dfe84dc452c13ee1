/*
 * Summarizes a finished live session: cover, title, audience, diamond and follow counts, start and
 * stop times, the host user and a quiet flag. Gson fills it from a message, and Android passes it
 * between components as a Parcelable. writeToParcel and the Parcel constructor must visit the
 * fields in the same order, and CREATOR is how the platform rebuilds instances from that parcel.
 */
package com.lorbevia.sugar.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @describe end the live
 */
public class LiveComplete implements Parcelable {
    @SerializedName("coverUrl")
    private String mCover;

    private boolean mQuiet;

    @SerializedName("audienceCount")
    private long mAudienceCount;

    @SerializedName("diamondCount")
    private long mDiamondCount;

    @SerializedName("followCount")
    private long mFollowCount;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("stopTime")
    private long mStopTime;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("user")
    private LiveUser mUser;

    /**
     * No-argument constructor, used by Gson and by code that fills the fields through the setters.
     */
    public LiveComplete() {
    }

    public long getAudienceCount() {
        return mAudienceCount;
    }

    public String getCover() {
        return mCover;
    }

    public long getDiamondCount() {
        return mDiamondCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getStopTime() {
        return mStopTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public boolean isQuiet() {
        return mQuiet;
    }

    public void setAudienceCount(long audienceCount) {
        mAudienceCount = audienceCount;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setDiamondCount(long diamondCount) {
        mDiamondCount = diamondCount;
    }

    public void setFollowCount(long followCount) {
        mFollowCount = followCount;
    }

    public void setQuiet(boolean quiet) {
        mQuiet = quiet;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setStopTime(long stopTime) {
        mStopTime = stopTime;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUser(LiveUser user) {
        mUser = user;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is cover, title, the five longs, user, then quiet. The Parcel constructor reads in
        // exactly this order, so adding or moving a field needs the same change in both places, or
        // every later value is read from the wrong position.
        dest.writeString(this.mCover);
        dest.writeString(this.mTitle);
        dest.writeLong(this.mAudienceCount);
        dest.writeLong(this.mDiamondCount);
        dest.writeLong(this.mFollowCount);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mStopTime);
        // The user is written with its own type information and may be null, in which case
        // readParcelable returns null.
        dest.writeParcelable(this.mUser, flags);
        // True becomes 1 and false becomes 0.
        dest.writeByte((byte) (this.mQuiet ? 1 : 0));
    }

    protected LiveComplete(Parcel in) {
        this.mCover = in.readString();
        this.mTitle = in.readString();
        this.mAudienceCount = in.readLong();
        this.mDiamondCount = in.readLong();
        this.mFollowCount = in.readLong();
        this.mStartTime = in.readLong();
        this.mStopTime = in.readLong();
        // The LiveUser class loader lets the parcel find the LiveUser class when unmarshalling.
        this.mUser = in.readParcelable(LiveUser.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1 or 0 written above.
        this.mQuiet = in.readByte() != 0;
    }

    /**
     * Required static field that the platform uses to rebuild LiveComplete objects and arrays from
     * a parcel.
     */
    public static final Creator<LiveComplete> CREATOR = new Creator<LiveComplete>() {
        @Override
        public LiveComplete createFromParcel(Parcel source) {
            return new LiveComplete(source);
        }

        @Override
        public LiveComplete[] newArray(int size) {
            return new LiveComplete[size];
        }
    };
}
