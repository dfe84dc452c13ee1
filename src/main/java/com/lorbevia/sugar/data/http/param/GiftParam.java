/*
 * Body carrying one boxed live id under lid; a null id is left out by Gson's default settings.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 根据直播间拿礼物
 */
public class GiftParam {

    @SerializedName("lid")
    private Long mLiveId;

    public GiftParam(Long liveId) {
        mLiveId = liveId;
    }
}
