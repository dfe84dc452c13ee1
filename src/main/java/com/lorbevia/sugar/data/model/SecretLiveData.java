/*
 * Two int totals, audiences and totalAmount, read by Gson from JSON and passed between Android
 * components as a Parcelable. The Java field names differ from the JSON keys, so renaming a field
 * leaves parsing unchanged, but editing an annotation changes which key is read.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SecretLiveData implements Parcelable {
    @SerializedName("audiences")
    private int mLiveAudiences;
    @SerializedName("totalAmount")
    private int mLiveTotalAmount;

    /**
     * Reads audiences and then totalAmount, the same order writeToParcel uses. A JSON number
     * beyond the int range fails to parse instead of wrapping.
     */
    protected SecretLiveData(Parcel in) {
        mLiveAudiences = in.readInt();
        mLiveTotalAmount = in.readInt();
    }

    public static final Creator<SecretLiveData> CREATOR = new Creator<SecretLiveData>() {
        @Override
        public SecretLiveData createFromParcel(Parcel in) {
            return new SecretLiveData(in);
        }

        @Override
        public SecretLiveData[] newArray(int size) {
            return new SecretLiveData[size];
        }
    };

    public int getLiveAudiences() {
        return mLiveAudiences;
    }

    public int getLiveTotalAmount() {
        return mLiveTotalAmount;
    }

    public void setLiveAudiences(int liveAudiences) {
        mLiveAudiences = liveAudiences;
    }

    public void setLiveTotalAmount(int liveTotalAmount) {
        mLiveTotalAmount = liveTotalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLiveAudiences);
        dest.writeInt(mLiveTotalAmount);
    }
}
