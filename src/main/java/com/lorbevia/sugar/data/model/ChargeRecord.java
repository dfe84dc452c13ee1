/*
 * Read-only Gson model: each field is filled from the JSON key in its annotation and exposed by a
 * getter, with no setters.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the recharge history (/user/charge/record). state is "Success", "Waiting" or
 * "Failed"; time is epoch milliseconds.
 */
public class ChargeRecord {
    @SerializedName("amount")
    private int mAmount;
    /**
     * Read as given; it is paired with priceUnit for display.
     */
    @SerializedName("price")
    private int mPrice;
    @SerializedName("priceUnit")
    private String mPriceUnit;
    /**
     * A long, so millisecond timestamps fit without overflow.
     */
    @SerializedName("time")
    private long mTime;
    @SerializedName("state")
    private String mState;

    public int getAmount() {
        return mAmount;
    }

    public int getPrice() {
        return mPrice;
    }

    public String getPriceUnit() {
        return mPriceUnit;
    }

    public long getTime() {
        return mTime;
    }

    public String getState() {
        return mState;
    }
}
