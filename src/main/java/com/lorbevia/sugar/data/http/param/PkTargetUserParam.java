/*
 * Live id plus target user id; the constructor's uid argument lands in mTid, keyed tid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PkTargetUserParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("tid")
    private long mTid;

    public PkTargetUserParam(long liveId, long uid) {
        mLiveId = liveId;
        mTid = uid;
    }
}
