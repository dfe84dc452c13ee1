/*
 * Holds three flags (fan, follow, black) parsed by Gson from JSON. As a Parcelable it can be
 * passed between Android components, and each flag is written as one byte.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Relation implements Parcelable {
    @SerializedName("fan")
    private boolean mFan;
    @SerializedName("follow")
    private boolean mFollow;
    @SerializedName("black")
    private boolean mBlack;

    /**
     * The public no-arg constructor lets code build a Relation directly; all three flags start
     * false until the setters change them.
     */
    public Relation() {
    }

    public boolean black() {
        return mBlack;
    }

    public boolean fan() {
        return mFan;
    }

    public boolean follow() {
        return mFollow;
    }

    public void setBlack(boolean black) {
        mBlack = black;
    }

    public void setFan(boolean fan) {
        mFan = fan;
    }

    public void setFollow(boolean follow) {
        mFollow = follow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte order fan, follow, black must match the Parcel constructor below, or flag
        // values are silently swapped.
        dest.writeByte((byte) (mFan ? 1 : 0));
        dest.writeByte((byte) (mFollow ? 1 : 0));
        dest.writeByte((byte) (mBlack ? 1 : 0));
    }

    protected Relation(Parcel in) {
        mFan = in.readByte() != 0;
        mFollow = in.readByte() != 0;
        mBlack = in.readByte() != 0;
    }

    public static final Creator<Relation> CREATOR = new Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel in) {
            return new Relation(in);
        }

        @Override
        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };
}
