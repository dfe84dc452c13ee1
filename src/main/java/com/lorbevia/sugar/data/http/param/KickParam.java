/*
 * Body naming a live id under lid and a tid, in the order the constructor takes them.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 送出直播间
 */
public class KickParam {

    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("tid")
    private long mTid;

    public KickParam(long liveId, long tid) {
        mLiveId = liveId;
        mTid = tid;
    }
}
