/*
 * Live id, target user and an on/off flag; the uid argument is stored in mTid and sent as tid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SetAdminParam {

    @SerializedName("lid")
    private long    mLiveId;
    @SerializedName("tid")
    private long    mTid;
    @SerializedName("onoff")
    private boolean mOnoff;

    public SetAdminParam(long liveId, long uid, boolean onoff) {
        mLiveId = liveId;
        mTid = uid;
        mOnoff = onoff;
    }
}
