/*
 * Paged ranking request with two shapes: one constructor sets country and tid, the other sets
 * selfUid. Whatever the chosen constructor leaves null is omitted by Gson by default. Both
 * constructors take limit before offset.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.data.model.RankPeriod;

public class GiftRankParam {

    @SerializedName("selfUid")
    private Long mSelfId;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("tid")
    private Long mTid;

    @SerializedName("period")
    private RankPeriod mPeriod;

    @SerializedName("limit")
    private int mLimit;

    @SerializedName("offset")
    private int mOffset;

    public GiftRankParam(String country, Long tid, RankPeriod period, int limit, int offset) {
        mCountry = country;
        mTid = tid;
        mPeriod = period;
        mLimit = limit;
        mOffset = offset;
    }

    public GiftRankParam(Long selfId, RankPeriod period, int limit, int offset) {
        mSelfId = selfId;
        mPeriod = period;
        mLimit = limit;
        mOffset = offset;
    }
}
