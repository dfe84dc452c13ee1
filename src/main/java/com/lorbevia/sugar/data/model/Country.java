/*
 * Immutable country record that can travel in an Intent as a Parcelable: the constructor sets all
 * four fields, writeToParcel flattens them, and CREATOR rebuilds them through the Parcel
 * constructor.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country of the phone-number picker: dialing code ("+62"), short name ("ID"), full name and
 * flag drawable. Passed between the login screens as the "country" extra.
 */
public class Country implements Parcelable {
    private String mCode;
    private String mShortName;
    private String mFullName;
    /**
     * Drawable resource id of the flag, stored as an int.
     */
    private int mFlag;

    public Country(String code, String shortName, String fullName, int flag) {
        mCode = code;
        mShortName = shortName;
        mFullName = fullName;
        mFlag = flag;
    }

    /**
     * Reads in exactly the order writeToParcel writes (code, short name, full name, flag);
     * changing one order without the other shifts values into the wrong fields.
     */
    protected Country(Parcel in) {
        mCode = in.readString();
        mShortName = in.readString();
        mFullName = in.readString();
        mFlag = in.readInt();
    }

    /**
     * Required by Parcelable; Android uses it to recreate Country objects and arrays from a
     * Parcel.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getCode() {
        return mCode;
    }

    public String getShortName() {
        return mShortName;
    }

    public String getFullName() {
        return mFullName;
    }

    public int getFlag() {
        return mFlag;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mShortName);
        dest.writeString(mFullName);
        dest.writeInt(mFlag);
    }
}
