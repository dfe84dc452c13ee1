/*
 * Live id plus offset and limit, sent as lid, offset and limit; the constructor stores all three
 * without range checks.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LivePageParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("offset")
    private int  mOffset;
    @SerializedName("limit")
    private int  mLimit;

    public LivePageParam(long liveId, int offset, int limit) {
        mLiveId = liveId;
        mOffset = offset;
        mLimit = limit;
    }
}
