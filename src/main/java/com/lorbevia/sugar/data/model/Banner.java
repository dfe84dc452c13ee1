/*
 * Gson and Parcelable model for a banner: a title, an image URL and a jump URL, all strings. The
 * only constructor reads from a Parcel. writeToParcel writes the three strings in the same order
 * that constructor reads them.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("imgUrl")
    private String mImgUrl;

    @SerializedName("jumpUrl")
    private String mJumpUrl;

    /**
     * The read order title, image URL, jump URL must match writeToParcel. There is no no-arg
     * constructor, so Gson cannot run one and builds the object without any constructor.
     */
    protected Banner(Parcel in) {
        mTitle = in.readString();
        mImgUrl = in.readString();
        mJumpUrl = in.readString();
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor. Null strings come back as null.
        dest.writeString(mTitle);
        dest.writeString(mImgUrl);
        dest.writeString(mJumpUrl);
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
