/*
 * Describes one option parsed from JSON (code, day count, jewel amount, discount percent, multiple
 * and validity flag) plus a local selection flag. As a Parcelable it can pass between Android
 * components, so writeToParcel and the Parcel constructor must keep the same field order.
 * Instances come from Gson or from the Parcel constructor, since there is no public constructor.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {
    @SerializedName("code")
    private int mCode;
    @SerializedName("days")
    private int mDays;
    @SerializedName("jewel")
    private int mJewel;
    @SerializedName("discountInPercent")
    private int mDiscount;
    @SerializedName("multiple")
    private int mMultiple;
    @SerializedName("valid")
    private boolean mValid;
    private boolean mSelected;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean comes back from a
     * single byte, and any non-zero byte means true.
     */
    protected Price(Parcel in) {
        mCode = in.readInt();
        mDays = in.readInt();
        mJewel = in.readInt();
        mDiscount = in.readInt();
        mMultiple = in.readInt();
        mValid = in.readByte() != 0;
        mSelected = in.readByte() != 0;
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    public int getCode() {
        return mCode;
    }

    public int getDays() {
        return mDays;
    }

    public int getDiscount() {
        return mDiscount;
    }

    public int getJewel() {
        return mJewel;
    }

    public int getMultiple() {
        return mMultiple;
    }

    public boolean selected() {
        return mSelected;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setDays(int days) {
        mDays = days;
    }

    public void setDiscount(int discount) {
        mDiscount = discount;
    }

    public void setJewel(int jewel) {
        mJewel = jewel;
    }

    public void setMultiple(int multiple) {
        mMultiple = multiple;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setValid(boolean valid) {
        mValid = valid;
    }

    public boolean valid() {
        return mValid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCode);
        dest.writeInt(mDays);
        dest.writeInt(mJewel);
        dest.writeInt(mDiscount);
        dest.writeInt(mMultiple);
        dest.writeByte((byte) (mValid ? 1 : 0));
        dest.writeByte((byte) (mSelected ? 1 : 0));
    }
}
