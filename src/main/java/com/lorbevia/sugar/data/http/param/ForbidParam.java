/*
 * Body pairing a live id under lid with a tid, in the order the constructor takes them.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ForbidParam {

    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("tid")
    private long mTid;

    public ForbidParam(long liveId, long tid) {
        mLiveId = liveId;
        mTid = tid;
    }
}
