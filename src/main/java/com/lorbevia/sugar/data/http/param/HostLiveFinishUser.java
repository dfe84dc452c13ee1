/*
 * Paging request for one live id under lid; the constructor takes offset, then limit, then the
 * live id.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class HostLiveFinishUser {

    @SerializedName("offset")
    private int mOffset;

    @SerializedName("limit")
    private int mLimit;

    @SerializedName("lid")
    private long mLiveId;

    public HostLiveFinishUser(int offset, int limit, long liveId) {
        mOffset = offset;
        mLimit = limit;
        mLiveId = liveId;
    }
}
