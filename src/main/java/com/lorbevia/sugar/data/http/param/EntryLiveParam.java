/*
 * Body carrying one live id under the key lid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 进入直播间
 */
public class EntryLiveParam {

    @SerializedName("lid")
    private long mLiveId;

    public EntryLiveParam(long liveId) {
        mLiveId = liveId;
    }
}
