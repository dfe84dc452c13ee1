/*
 * Describes one anchor list item: live info, a relation and a user, plus a local selection flag.
 * It works as a multi-type adapter item and as a Parcelable. Two anchors count as equal when their
 * live and user objects are equal. The relation and the selection flag do not affect equality or
 * the hash. The parcel holds live, relation, user and then the flag, in that order.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Anchor implements MultiItemEntity, Parcelable {

    @SerializedName("live")
    private Live mLive;

    @SerializedName("relation")
    private Relation mRelation;

    @SerializedName("user")
    private UserBase mUserBase;

    private boolean mIsSelect;

    /**
     * Declared protected, so outside the package new instances come from Gson or CREATOR.
     */
    protected Anchor() { }

    /**
     * Compares mLive and mUserBase only, using null-safe Objects.equals. Two anchors that differ
     * only in relation or selection are still equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Anchor)) {
            return false;
        }

        Anchor other = (Anchor) obj;
        Live live = other.getLive();
        UserBase userBase = other.getUserBase();
        return Objects.equals(live, mLive) && Objects.equals(userBase, mUserBase);
    }

    @Override
    public int getItemType() {
        // Every Anchor gives item type 1 to a multi-item adapter.
        return 1;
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

    /**
     * Hashes the same two fields that equals compares. This keeps hash-based collections
     * consistent; if equals changes, this must change with it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mLive, mUserBase);
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }

    public void setUserBase(UserBase userBase) {
        mUserBase = userBase;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is live, relation, user, selection. The Parcel constructor reads in the same
        // order.
        dest.writeParcelable(mLive, flags);
        dest.writeParcelable(mRelation, flags);
        dest.writeParcelable(mUserBase, flags);
        // The boolean is stored as byte 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte((byte) (mIsSelect ? 1 : 0));
    }

    protected Anchor(Parcel in) {
        this();
        mLive = in.readParcelable(Live.class.getClassLoader());
        mRelation = in.readParcelable(Relation.class.getClassLoader());
        mUserBase = in.readParcelable(UserBase.class.getClassLoader());
        mIsSelect = in.readByte() != 0;
    }

    public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel in) { return new Anchor(in); }

        @Override
        public Anchor[] newArray(int size) { return new Anchor[size]; }
    };
}
