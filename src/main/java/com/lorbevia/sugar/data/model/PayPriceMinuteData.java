/*
 * Gson model pairing an Account with an int priceInPeriod, each read from its @SerializedName key.
 * A missing key leaves null or 0.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class PayPriceMinuteData {

    @SerializedName("account")
    private Account mAccount;
    @SerializedName("priceInPeriod")
    private int mPriceInPeriod;

    public Account getAccount() {
        return mAccount;
    }

    public int getPriceInPeriod() {
        return mPriceInPeriod;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setPriceInPeriod(int priceInPeriod) {
        mPriceInPeriod = priceInPeriod;
    }
}
