/*
 * Describes a car item that Gson reads from JSON and that Android passes between components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so adding or reordering a field means changing both. The item type serves list adapters that
 * show several kinds of row, and it is local state only.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Car implements Parcelable, MultiItemEntity {
    @SerializedName("name")
    private String mName;
    @SerializedName("iconUrl")
    private String mIcon;
    @SerializedName("svgaUrl")
    private String mSvga;
    @SerializedName("expireTime")
    private long mExpireTime;
    /**
     * The JSON "selected" flag, read through use() and changed with setUse.
     */
    @SerializedName("selected")
    private boolean mUse;
    @SerializedName("price")
    private Price mPrice;
    /**
     * A list of further price options beside the single price; both hold Price parcelables.
     */
    @SerializedName("priceInMultiple")
    private List<Price> mPrices;
    @SerializedName("codeForVip")
    private int mCodeForVip;
    @SerializedName("description")
    private String mDesc;

    /**
     * Has no JSON key and is not written to the Parcel, so a car rebuilt from a Parcel always
     * reports type 0, whatever was set before.
     */
    private int mItemType = 0;

    /**
     * The order here must match writeToParcel field by field; a mismatch shifts every later read.
     */
    protected Car(Parcel in) {
        mName = in.readString();
        mIcon = in.readString();
        mSvga = in.readString();
        mExpireTime = in.readLong();
        // The boolean travels as one byte, and any nonzero value means true.
        mUse = in.readByte() != 0;
        mPrice = in.readParcelable(Price.class.getClassLoader());
        // Rebuilds the list with Price.CREATOR, to match writeTypedList in writeToParcel.
        mPrices = in.createTypedArrayList(Price.CREATOR);
        mCodeForVip = in.readInt();
        mDesc = in.readString();
    }

    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel in) {
            return new Car(in);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };

    public int getCodeForVip() {
        return mCodeForVip;
    }

    public String getDesc() {
        return mDesc;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public String getIcon() {
        return mIcon;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public String getName() {
        return mName;
    }

    public Price getPrice() {
        return mPrice;
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public String getSvga() {
        return mSvga;
    }

    public void setCodeForVip(int codeForVip) {
        mCodeForVip = codeForVip;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrice(Price price) {
        mPrice = price;
    }

    public void setPrices(List<Price> prices) {
        mPrices = prices;
    }

    public void setSvga(String svga) {
        mSvga = svga;
    }

    public void setUse(boolean use) {
        mUse = use;
    }

    public boolean use() {
        return mUse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mIcon);
        dest.writeString(mSvga);
        dest.writeLong(mExpireTime);
        dest.writeByte((byte) (mUse ? 1 : 0));
        dest.writeParcelable(mPrice, flags);
        dest.writeTypedList(mPrices);
        dest.writeInt(mCodeForVip);
        dest.writeString(mDesc);
    }
}
