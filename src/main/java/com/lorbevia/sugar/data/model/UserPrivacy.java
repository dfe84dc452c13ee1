/*
 * Privacy section holding a single birthday value, read by Gson from "birthday". Its Parcelable
 * form writes and reads exactly one long. The only constructor is the Parcel one.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserPrivacy implements Parcelable {

    /**
     * A primitive long, so a missing JSON key leaves it at 0.
     */
    @SerializedName("birthday")
    private long mBirthday;

    protected UserPrivacy(Parcel parcel) {
        mBirthday = parcel.readLong();
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mBirthday);
    }

    public static final Creator<UserPrivacy> CREATOR = new Creator<UserPrivacy>() {
        @Override
        public UserPrivacy createFromParcel(Parcel in) {
            return new UserPrivacy(in);
        }

        @Override
        public UserPrivacy[] newArray(int size) {
            return new UserPrivacy[size];
        }
    };

}
