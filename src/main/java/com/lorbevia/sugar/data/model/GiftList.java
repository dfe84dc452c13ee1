/*
 * Holds a gift catalog reply: the Account object under the JSON key account and the Gift items
 * under list, both filled by Gson and exposed through getters and setters.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftList {

    @SerializedName("account")
    private Account mAccount;

    @SerializedName("list")
    private List<Gift> mGifts;

    public Account getAccount() {
        return mAccount;
    }

    public List<Gift> getGifts() {
        return mGifts;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setGifts(List<Gift> gifts) {
        mGifts = gifts;
    }
}
