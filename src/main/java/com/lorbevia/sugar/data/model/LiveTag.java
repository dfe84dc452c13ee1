/*
 * Parcelable pair of a tag name and a checked flag. The public constructor sets only the name, so
 * a new tag starts unchecked. Parcelling carries both values, the name first and then the flag as
 * one byte.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTag implements Parcelable {

    private boolean mChecked;
    private String mName;

    public LiveTag(String name) {
        mName = name;
    }

    public boolean checked() {
        return mChecked;
    }

    public String getName() {
        return mName;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        // Writes 1 for checked and 0 otherwise; the Parcel constructor reads a nonzero byte as
        // true. It relies on this name-then-flag order.
        dest.writeByte(this.mChecked ? (byte) 1 : (byte) 0);
    }

    protected LiveTag(Parcel in) {
        this.mName = in.readString();
        this.mChecked = in.readByte() != 0;
    }

    public static final Creator<LiveTag> CREATOR = new Creator<LiveTag>() {
        @Override
        public LiveTag createFromParcel(Parcel source) {
            return new LiveTag(source);
        }

        @Override
        public LiveTag[] newArray(int size) {
            return new LiveTag[size];
        }
    };
}
