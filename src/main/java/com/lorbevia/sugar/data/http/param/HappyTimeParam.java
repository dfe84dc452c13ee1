/*
 * Body with two ids sent under livingId and redpackId, the same names as its fields.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class HappyTimeParam {

    @SerializedName("livingId")
    private long livingId;

    @SerializedName("redpackId")
    private long redpackId;

    public HappyTimeParam(long livingId,long redpackId) {
        this.livingId = livingId;
        this.redpackId = redpackId;
    }
}
