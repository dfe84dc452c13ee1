/*
 * Pairs an emoji's name with its Unicode code point stored as an int, and turns the code point
 * into displayable text on demand. It is Parcelable, so it can be passed between components.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Emoji implements Parcelable {

    @SerializedName("name")
    private String mName;

    @SerializedName("unicode")
    private int mUnicode;

    public Emoji(String mName, int mUnicode) {
        this.mName = mName;
        this.mUnicode = mUnicode;
    }

    public String getName() {
        return mName;
    }

    /**
     * Builds a new string on each call. Character.toChars gives one char for code points up to
     * 0xFFFF and a surrogate pair above that, so 0x1F600 becomes two chars. A code point outside
     * the Unicode range makes toChars throw IllegalArgumentException.
     */
    public String getUnicode() {
        return String.valueOf(Character.toChars(mUnicode));
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUnicode(int unicode) {
        mUnicode = unicode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then code point; the Parcel constructor reads them back in this same order.
        dest.writeString(this.mName);
        dest.writeInt(this.mUnicode);
    }

    protected Emoji(Parcel in) {
        this.mName = in.readString();
        this.mUnicode = in.readInt();
    }

    public static final Parcelable.Creator<Emoji> CREATOR = new Parcelable.Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel source) {
            return new Emoji(source);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };
}
