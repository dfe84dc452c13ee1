/*
 * Holds an hourly gift ranking: the ranked GiftRank list under the JSON key list and the current
 * user's own entry under mine, both set by Gson.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftHourRank {

    @SerializedName("list")
    private List<GiftRank> mRanks;

    @SerializedName("mine")
    private GiftRank mSelf;

    public List<GiftRank> getRanks() {
        return mRanks;
    }

    public GiftRank getSelf() {
        return mSelf;
    }

    public void setRanks(List<GiftRank> ranks) {
        mRanks = ranks;
    }

    public void setSelf(GiftRank self) {
        mSelf = self;
    }
}
