/*
 * Carries a PK invitation: the pkId, the inviting user and a countdown in seconds. Gson fills it
 * from JSON, and Parcelable lets it be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the pkId, the countdown and the user in the same order. The user
 * goes through PkUser's own Parcelable code.
 */
package com.lorbevia.sugar.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PkInvitation implements Parcelable {

    @SerializedName("pkId")
    private long mPkId;

    /**
     * The PkUser under the JSON key "user"; it may be null if the key is missing.
     */
    @SerializedName("user")
    private PkUser mUser;

    @SerializedName("countdownSeconds")
    private int mCountdown;

    public PkInvitation() {
    }

    public int getCountdown() {
        return mCountdown;
    }

    public long getPkId() {
        return mPkId;
    }

    public PkUser getUser() {
        return mUser;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

    public void setUser(PkUser user) {
        mUser = user;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as long, int, then user. The Parcel constructor reads them in this same order,
        // so both must be changed together.
        dest.writeLong(mPkId);
        dest.writeInt(mCountdown);
        dest.writeParcelable(mUser, flags);
    }

    protected PkInvitation(Parcel in) {
        this();
        mPkId = in.readLong();
        mCountdown = in.readInt();
        // Gives null if a null user was written.
        mUser = in.readParcelable(PkUser.class.getClassLoader());
    }

    public static final Creator<PkInvitation> CREATOR = new Creator<PkInvitation>() {
        @Override
        public PkInvitation createFromParcel(Parcel in) { return new PkInvitation(in);}

        @Override
        public PkInvitation[] newArray(int size) { return new PkInvitation[size];}
    };
}
