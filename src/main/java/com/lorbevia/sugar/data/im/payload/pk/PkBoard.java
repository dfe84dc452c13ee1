/*
 * Holds the state of a PK match between two users: a shared pkId, a countdown in seconds, the
 * result, and a PkUser for each side. Gson fills it from JSON, and Parcelable lets it travel in
 * Android bundles and intents. When parceled, the fields are written and read back in one fixed
 * order by writeToParcel and the Parcel constructor. Each PkUser is parceled as a nested
 * Parcelable.
 */
package com.lorbevia.sugar.data.im.payload.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PkBoard implements Parcelable {

    /**
     * Uses the same WIN/LOSE/TIE enum as PkResult, so one value can move between the two types.
     */
    @SerializedName("result")
    private PkResult.Result mResult;

    @SerializedName("self")
    private PkUser mSelf;

    /**
     * The JSON key is "match", but the field and its accessors call it the opponent.
     */
    @SerializedName("match")
    private PkUser mOpponent;

    @SerializedName("pkId")
    private long mPkId;

    @SerializedName("countdownSeconds")
    private int mCountdown;

    public PkBoard() {
    }

    public int getCountdown() {
        return mCountdown;
    }

    public PkUser getOpponent() {
        return mOpponent;
    }

    public long getPkId() {
        return mPkId;
    }

    public PkResult.Result getResult() {
        return mResult;
    }

    public PkUser getSelf() {
        return mSelf;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setOpponent(PkUser opponent) {
        mOpponent = opponent;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

    public void setResult(PkResult.Result result) {
        mResult = result;
    }

    public void setSelf(PkUser self) {
        mSelf = self;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in this exact order: long, int, self, opponent. Moving
        // or adding a write here without the same change there shifts every later read.
        dest.writeLong(mPkId);
        dest.writeInt(mCountdown);
        dest.writeParcelable(mSelf, flags);
        dest.writeParcelable(mOpponent, flags);
    }

    protected PkBoard(Parcel in) {
        this();
        mPkId = in.readLong();
        mCountdown = in.readInt();
        // readParcelable gives null when writeParcelable was handed a null PkUser, so self and
        // opponent can both come back null.
        mSelf = in.readParcelable(PkUser.class.getClassLoader());
        mOpponent = in.readParcelable(PkUser.class.getClassLoader());
    }

    public static final Creator<PkBoard> CREATOR = new Creator<PkBoard>() {
        @Override
        public PkBoard createFromParcel(Parcel in) { return new PkBoard(in); }

        @Override
        public PkBoard[] newArray(int size) { return new PkBoard[size]; }
    };
}
