/*
 * Official broadcast model that Gson fills from JSON and that can also travel between Android
 * components as a Parcelable. The five strings are written to and read from a Parcel in one fixed
 * order.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatOfficalBrocasting implements Parcelable {
    /**
     * JSON keys head and name are stored as mAvatar and mUsername.
     */
    @SerializedName("head")
    private String mAvatar;
    @SerializedName("name")
    private String mUsername;
    @SerializedName("jumpUrl")
    private String mJumpUrl;
    @SerializedName("text")
    private String mText;
    @SerializedName("textI18n")
    private String mTextI18n;

    /**
     * Explicit no-arg constructor, needed because declaring the Parcel constructor removes the
     * implicit default one.
     */
    public ChatOfficalBrocasting() {

    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public String getText() {
        return mText;
    }

    public String getTextI18n() {
        return mTextI18n;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setJumpUrl(String mJumpUrl) {
        this.mJumpUrl = mJumpUrl;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTextI18n(String mTextI18n) {
        this.mTextI18n = mTextI18n;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order avatar, username, jumpUrl, text, textI18n must match the read order in the
        // Parcel constructor, or fields come back swapped.
        parcel.writeString(mAvatar);
        parcel.writeString(mUsername);
        parcel.writeString(mJumpUrl);
        parcel.writeString(mText);
        parcel.writeString(mTextI18n);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    protected ChatOfficalBrocasting(Parcel in) {
        mAvatar = in.readString();
        mUsername = in.readString();
        mJumpUrl = in.readString();
        mText = in.readString();
        mTextI18n = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ChatOfficalBrocasting> CREATOR = new Creator<ChatOfficalBrocasting>() {
        @Override
        public ChatOfficalBrocasting createFromParcel(Parcel in) {
            return new ChatOfficalBrocasting(in);
        }

        @Override
        public ChatOfficalBrocasting[] newArray(int size) {
            return new ChatOfficalBrocasting[size];
        }
    };
}
