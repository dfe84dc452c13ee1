/*
 * Request body holding a single anchor id, sent under the JSON key tid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class AnchorParam {

    /**
     * 主播id
     */
    @SerializedName("tid")
    private long mTid;

    public AnchorParam(long tid) {
        mTid = tid;
    }
}
