/*
 * Describes one live stream, read from JSON by Gson and passed between Android components as a
 * Parcelable. Gson fills the fields by their annotated keys. The Parcel constructor and
 * writeToParcel copy the same sixteen fields in one fixed order. equals and hashCode look only at
 * the live id.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Live implements Parcelable {

    @SerializedName("audienceCount")
    private long mAudienceCount;
    @SerializedName("coverUrl")
    private String mCover;
    @SerializedName("tagList")
    private List<String> mTags;
    @SerializedName("diamondSum")
    private long mDiamondSum;
    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("passphraseOn")
    private boolean mPassphraseOn;
    @SerializedName("priceOn")
    private boolean mPriceOn;
    @SerializedName("price")
    private int mPrice;
    @SerializedName("priceInPeriodOn")
    private boolean mPriceInPeriodOn;
    @SerializedName("priceInPeriod")
    private int mPriceInPeriod;
    @SerializedName("secret")
    private boolean mSecretOn;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("pullUrlList")
    private List<String> mPullUrls;
    @SerializedName("pk")
    private boolean mInPk;
    @SerializedName("hotNow")
    private boolean mUseHotNow;
    /**
     * Filled from the JSON key hasRedpack but exposed as isHappyTime and setHappyTime. Renaming
     * the accessors does not change the key.
     */
    @SerializedName("hasRedpack")
    private boolean mHappyTime;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so adding, removing or reordering a field on only one side hands every later value to
     * the wrong field.
     */
    protected Live(Parcel in) {
        mAudienceCount = in.readLong();
        mCover = in.readString();
        // createStringArrayList returns null when a null list was written. So mTags and mPullUrls
        // may be null after unparcelling, just as after JSON parsing.
        mTags = in.createStringArrayList();
        mDiamondSum = in.readLong();
        mLiveId = in.readLong();
        // Each boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        mPassphraseOn = in.readByte() != 0;
        mPriceOn = in.readByte() != 0;
        mPrice = in.readInt();
        mPriceInPeriodOn = in.readByte() != 0;
        mPriceInPeriod = in.readInt();
        mSecretOn = in.readByte() != 0;
        mTitle = in.readString();
        mPullUrls = in.createStringArrayList();
        mInPk = in.readByte() != 0;
        mUseHotNow = in.readByte() != 0;
        mHappyTime = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Live objects and arrays of
     * them, so its name and modifiers must stay as they are.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            return new Live(in);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof Live)) {
            return false;
        }

        // Two streams are equal when their live ids match, even if title, counts or URLs differ.
        // For example, a refreshed copy with lid 42 equals an older one with lid 42, so list
        // lookups and removals by object find it.
        return ((Live) obj).mLiveId == mLiveId;
    }

    public long getAudienceCount() {
        return mAudienceCount;
    }

    public String getCover() {
        return mCover;
    }

    public long getDiamondSum() {
        return mDiamondSum;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public int getPrice() {
        return mPrice;
    }

    public int getPriceInPeriod() {
        return mPriceInPeriod;
    }

    public List<String> getPullUrls() {
        return mPullUrls;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        // Hashes only mLiveId so the hash stays consistent with equals. Mixing in any other field
        // would let equal objects hash differently and break lookups in a HashSet or HashMap.
        return Objects.hashCode(mLiveId);
    }

    public boolean inPk() {
        return mInPk;
    }

    public boolean isHappyTime() {
        return mHappyTime;
    }

    public boolean isUseHotNow() {
        return mUseHotNow;
    }

    public boolean passphraseOn() {
        return mPassphraseOn;
    }

    public boolean priceInPeriodOn() {
        return mPriceInPeriodOn;
    }

    public boolean priceOn() {
        return mPriceOn;
    }

    public boolean secretOn() {
        return mSecretOn;
    }

    public void setAudienceCount(long audienceCount) {
        mAudienceCount = audienceCount;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setDiamondSum(long diamondSum) {
        mDiamondSum = diamondSum;
    }

    public void setHappyTime(boolean fight) {
        mHappyTime = fight;
    }

    public void setInPk(boolean inPk) {
        mInPk = inPk;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public void setPassphraseOn(boolean passphraseOn) {
        mPassphraseOn = passphraseOn;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public void setPriceInPeriod(int priceInPeriod) {
        mPriceInPeriod = priceInPeriod;
    }

    public void setPriceInPeriodOn(boolean priceInPeriodOn) {
        mPriceInPeriodOn = priceInPeriodOn;
    }

    public void setPriceOn(boolean priceOn) {
        mPriceOn = priceOn;
    }

    public void setPullUrls(List<String> pullUrls) {
        mPullUrls = pullUrls;
    }

    public void setSecretOn(boolean secretOn) {
        mSecretOn = secretOn;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUseHotNow(boolean useHotNow) {
        mUseHotNow = useHotNow;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mAudienceCount);
        dest.writeString(mCover);
        dest.writeStringList(mTags);
        dest.writeLong(mDiamondSum);
        dest.writeLong(mLiveId);
        dest.writeByte((byte) (mPassphraseOn ? 1 : 0));
        dest.writeByte((byte) (mPriceOn ? 1 : 0));
        dest.writeInt(mPrice);
        dest.writeByte((byte) (mPriceInPeriodOn ? 1 : 0));
        dest.writeInt(mPriceInPeriod);
        dest.writeByte((byte) (mSecretOn ? 1 : 0));
        dest.writeString(mTitle);
        dest.writeStringList(mPullUrls);
        dest.writeByte((byte) (mInPk ? 1 : 0));
        dest.writeByte((byte) (mUseHotNow ? 1 : 0));
        dest.writeByte((byte) (mHappyTime ? 1 : 0));
    }
}
