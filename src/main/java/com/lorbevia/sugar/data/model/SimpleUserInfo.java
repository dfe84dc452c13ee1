/*
 * Wraps one UserBase that Gson parses from the JSON key "user". It becomes Parcelable by nesting
 * the UserBase's own parcel form.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimpleUserInfo implements Parcelable {
    @SerializedName("user")
    private UserBase mUserBase;

    protected SimpleUserInfo(Parcel in) {
        // UserBase's class loader is passed so the nested Parcelable can be resolved when
        // unparceling. writeParcelable and readParcelable also carry a null value through.
        mUserBase = in.readParcelable(UserBase.class.getClassLoader());
    }

    public static final Creator<SimpleUserInfo> CREATOR = new Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel in) {
            return new SimpleUserInfo(in);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };

    public UserBase getUserBase() {
        return mUserBase;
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
        dest.writeParcelable(mUserBase, flags);
    }
}
