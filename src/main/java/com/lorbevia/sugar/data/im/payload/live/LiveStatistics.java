/*
 * Live statistics filled by Gson: income as a long from "diamondCount" and an hourly rank as an
 * int from "rank". Both default to 0 when their keys are absent.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * @describe live statistics
 */
public class LiveStatistics {
    @SerializedName("diamondCount")
    private long mIncome;

    @SerializedName("rank")
    private int mHourRank;

    public int getHourRank() {
        return mHourRank;
    }

    public long getIncome() {
        return mIncome;
    }

    public void setHourRank(int hourRank) {
        mHourRank = hourRank;
    }

    public void setIncome(long income) {
        mIncome = income;
    }
}
