/*
 * Extra profile details (age, bio and photo URLs) that Gson reads from JSON keys "age", "bio" and
 * "photoList". The Parcelable form writes and reads an int, a string and a string list, in that
 * order. The only constructor is the Parcel one.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetail implements Parcelable {

    @SerializedName("age")
    private int mAge;
    @SerializedName("bio")
    private String mBio;
    /**
     * Filled from the JSON key "photoList" and exposed as covers.
     */
    @SerializedName("photoList")
    private List<String> mCovers;

    protected UserDetail(Parcel in) {
        mAge = in.readInt();
        mBio = in.readString();
        // If writeStringList was given null, createStringArrayList returns null, so a missing
        // photo list survives the round trip as null.
        mCovers = in.createStringArrayList();
    }

    public int getAge() {
        return mAge;
    }

    public String getBio() {
        return mBio;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public void setCovers(List<String> covers) {
        mCovers = covers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mAge);
        parcel.writeString(mBio);
        parcel.writeStringList(mCovers);
    }

    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };

}
