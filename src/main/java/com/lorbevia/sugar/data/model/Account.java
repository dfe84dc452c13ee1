/*
 * Gson model for a user's account balances: score, jewel and bean, each a long that is 0 when its
 * key is missing.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class Account {

    /**
     * Each balance keeps the raw number from the JSON. No unit or conversion is applied.
     */
    @SerializedName("score")
    private long mScore;

    @SerializedName("jewel")
    private long mJewel;

    @SerializedName("bean")
    private long mBean;

    public long getBean() {
        return mBean;
    }

    public long getJewel() {
        return mJewel;
    }

    public long getScore() {
        return mScore;
    }

    public void setBean(long bean) {
        mBean = bean;
    }

    public void setJewel(long jewel) {
        mJewel = jewel;
    }

    public void setScore(long score) {
        mScore = score;
    }
}
