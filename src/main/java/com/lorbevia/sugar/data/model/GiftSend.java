/*
 * Carries the reply to sending a gift: a loop id and an Account object, both filled by Gson.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class GiftSend {

    @SerializedName("loopId")
    private long mLoopId;

    @SerializedName("account")
    private Account mAccount;

    public Account getAccount() {
        return mAccount;
    }

    /**
     * A primitive long, so an absent loopId reads as 0, unlike the nullable loop id in Gift.
     */
    public long getLoopId() {
        return mLoopId;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setLoopId(long loopId) {
        mLoopId = loopId;
    }
}
