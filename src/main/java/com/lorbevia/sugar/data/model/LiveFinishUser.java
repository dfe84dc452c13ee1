/*
 * Pairs a user with their relation, a live, a count and a rank, all filled by Gson and passed
 * between components as a Parcelable. The parcel order (live, relation, user, count, rank) differs
 * from the field declaration order. Only the constructor and writeToParcel must agree on that
 * order.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveFinishUser implements Parcelable {

    @SerializedName("user")
    private UserBase mUserBase;
    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("live")
    private Live mLive;
    /**
     * count is a long and rank an int, both in the JSON and in the parcel. Changing either type
     * means changing the matching read and write calls together.
     */
    @SerializedName("count")
    private long mCount;
    @SerializedName("rank")
    private int mRank;

    protected LiveFinishUser(Parcel in) {
        // Each nested object is read with its own class's loader so that the right CREATOR is
        // found. A nested object written as null comes back null.
        mLive = in.readParcelable(Live.class.getClassLoader());
        mRelation = in.readParcelable(Relation.class.getClassLoader());
        mUserBase = in.readParcelable(UserBase.class.getClassLoader());
        mCount = in.readLong();
        mRank = in.readInt();
    }

    public static final Creator<LiveFinishUser> CREATOR = new Creator<LiveFinishUser>() {
        @Override
        public LiveFinishUser createFromParcel(Parcel in) {
            return new LiveFinishUser(in);
        }

        @Override
        public LiveFinishUser[] newArray(int size) {
            return new LiveFinishUser[size];
        }
    };

    public long getCount() {
        return mCount;
    }

    public Live getLive() {
        return mLive;
    }

    public int getRank() {
        return mRank;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUserBase(UserBase userBase) {
        mUserBase = userBase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mLive, flags);
        dest.writeParcelable(mRelation, flags);
        dest.writeParcelable(mUserBase, flags);
        dest.writeLong(mCount);
        dest.writeInt(mRank);
    }
}
