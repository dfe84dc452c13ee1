/*
 * A pair of country code and country name, decoded by Gson and passed between components as a
 * Parcelable. The Parcel constructor reads the two strings in the same order that writeToParcel
 * writes them.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChargeSupportedCountry implements Parcelable {
    @SerializedName("countryCode")
    private String mCountryCode;
    @SerializedName("countryName")
    private String mCountryName;

    /**
     * Reads the code and then the name. Reversing this order against writeToParcel would swap the
     * two values without any error.
     */
    protected ChargeSupportedCountry(Parcel in) {
        mCountryCode = in.readString();
        mCountryName = in.readString();
    }

    public static final Creator<ChargeSupportedCountry> CREATOR = new Creator<ChargeSupportedCountry>() {
        @Override
        public ChargeSupportedCountry createFromParcel(Parcel in) {
            return new ChargeSupportedCountry(in);
        }

        @Override
        public ChargeSupportedCountry[] newArray(int size) {
            return new ChargeSupportedCountry[size];
        }
    };

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryCode);
        dest.writeString(mCountryName);
    }
}
