/*
 * Holds three strings (register token, avatar and username) that are set through the public
 * constructor and setters. No field has @SerializedName, so Gson would match only keys spelled
 * like the fields. As a Parcelable it can travel in an Intent or Bundle.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartRegisterInfo implements Parcelable {
    private String mRegisterToken;
    private String mAvatar;
    private String mUsername;

    /**
     * The empty constructor leaves all three strings null until they are set.
     */
    public ThirdPartRegisterInfo() {

    }

    /**
     * Reads token, avatar and username in the order writeToParcel writes them; any of the three
     * may be null.
     */
    protected ThirdPartRegisterInfo(Parcel in) {
        mRegisterToken = in.readString();
        mAvatar = in.readString();
        mUsername = in.readString();
    }

    public static final Creator<ThirdPartRegisterInfo> CREATOR = new Creator<ThirdPartRegisterInfo>() {
        @Override
        public ThirdPartRegisterInfo createFromParcel(Parcel in) {
            return new ThirdPartRegisterInfo(in);
        }

        @Override
        public ThirdPartRegisterInfo[] newArray(int size) {
            return new ThirdPartRegisterInfo[size];
        }
    };

    public String getAvatar() {
        return mAvatar;
    }

    public String getRegisterToken() {
        return mRegisterToken;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setRegisterToken(String registerToken) {
        mRegisterToken = registerToken;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRegisterToken);
        dest.writeString(mAvatar);
        dest.writeString(mUsername);
    }
}
