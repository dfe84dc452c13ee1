/*
 * Compact user profile that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Some JSON keys differ from the field names; for example, "head" fills the avatar.
 * Equality and hashing use only uid, so two instances with the same uid but different names count
 * as equal, and hash sets or map keys keep just one of them. writeToParcel and the Parcel
 * constructor must handle the same ten fields in the same order.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class UserBase implements Parcelable {

    @SerializedName("country")
    private String mCountry;
    @SerializedName("gender")
    private String mGender;
    /**
     * The JSON key is "head", not "avatar".
     */
    @SerializedName("head")
    private String mAvatar;
    @SerializedName("level")
    private int mLevel;
    @SerializedName("levelIconUrl")
    private String mLevelIcon;
    @SerializedName("name")
    private String mName;
    @SerializedName("shortId")
    private long mShortId;
    @SerializedName("uid")
    private long mUid;
    @SerializedName("vipLevelIconUrl")
    private String mVipLevelIcon;
    @SerializedName("vipLevel")
    private Vip.Level mVipLevel;

    /**
     * Only uid is compared; every other field is ignored. A null argument fails instanceof and
     * returns false, while a subclass instance passes the check.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof UserBase)) return false;
        return ((UserBase) obj).mUid == mUid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getGender() {
        return mGender;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getLevelIcon() {
        return mLevelIcon;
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

    public Vip.Level getVipLevel() {
        return mVipLevel;
    }

    public String getVipLevelIcon() {
        return mVipLevelIcon;
    }

    @Override
    public int hashCode() {
        // Hashes uid alone, which keeps equal objects at equal hash codes as equals requires.
        return Objects.hashCode(mUid);
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setLevelIcon(String levelIcon) {
        mLevelIcon = levelIcon;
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

    public void setVipLevel(Vip.Level vipLevel) {
        mVipLevel = vipLevel;
    }

    public void setVipLevelIcon(String vipLevelIcon) {
        mVipLevelIcon = vipLevelIcon;
    }

    /**
     * Field order here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mCountry);
        parcel.writeString(mGender);
        parcel.writeString(mAvatar);
        parcel.writeInt(mLevel);
        parcel.writeString(mLevelIcon);
        parcel.writeString(mName);
        parcel.writeLong(mShortId);
        parcel.writeLong(mUid);
        parcel.writeString(mVipLevelIcon);
        // The enum goes through writeValue, which also accepts null. The constructor reads it back
        // with readValue and the enum's class loader.
        parcel.writeValue(mVipLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBase> CREATOR = new Creator<UserBase>() {
        @Override
        public UserBase createFromParcel(Parcel parcel) {
            return new UserBase(parcel);
        }

        @Override
        public UserBase[] newArray(int size) {
            return new UserBase[size];
        }
    };

    /**
     * Reads in exactly the write order: three strings, an int, two strings, two longs, a string,
     * then the enum value. Moving any one read shifts every value after it.
     */
    protected UserBase(Parcel parcel) {
        mCountry = parcel.readString();
        mGender = parcel.readString();
        mAvatar = parcel.readString();
        mLevel = parcel.readInt();
        mLevelIcon = parcel.readString();
        mName = parcel.readString();
        mShortId = parcel.readLong();
        mUid = parcel.readLong();
        mVipLevelIcon = parcel.readString();
        // A null written by writeValue reads back as null, so a missing VIP level stays null.
        mVipLevel = (Vip.Level) parcel.readValue(Vip.Level.class.getClassLoader());
    }

    /**
     * No-argument constructor, so instances can be created empty and then filled through the
     * setters.
     */
    public UserBase() {

    }

}
