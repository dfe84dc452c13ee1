/*
 * Wraps one live id, written under the key lid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PkParam {

    @SerializedName("lid")
    private long mLiveId;

    public PkParam(long liveId) {
        mLiveId = liveId;
    }
}
