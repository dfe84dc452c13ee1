/*
 * Uses the same lid, offset and limit keys as LivePageParam but is a separate type; values are
 * stored without validation.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PkPageParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("offset")
    private int    mOffset;
    @SerializedName("limit")
    private int    mLimit;

    public PkPageParam(long liveId, int offset, int limit) {
        mLiveId = liveId;
        mOffset = offset;
        mLimit = limit;
    }
}
