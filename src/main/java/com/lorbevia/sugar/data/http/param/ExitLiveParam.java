/*
 * Body carrying one live id under the key lid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 退出直播间
 */
public class ExitLiveParam {

    @SerializedName("lid")
    private long mLiveId;

    public ExitLiveParam(long liveId) {
        mLiveId = liveId;
    }
}
