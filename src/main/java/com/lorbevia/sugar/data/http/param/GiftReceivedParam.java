/*
 * Paging request for gifts received by one tid; the constructor takes limit before offset.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 用户收到的礼物
 */
public class GiftReceivedParam {

    @SerializedName("tid")
    private long mTid;

    @SerializedName("limit")
    private int mLimit;

    @SerializedName("offset")
    private int mOffset;

    public GiftReceivedParam(long tid, int limit, int offset) {
        mTid = tid;
        mLimit = limit;
        mOffset = offset;
    }
}
