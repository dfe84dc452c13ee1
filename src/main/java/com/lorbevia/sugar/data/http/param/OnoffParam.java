/*
 * Carries a boolean switch and a user id, written as onoff and tid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class OnoffParam {

    @SerializedName("onoff")
    private boolean mOnoff;
    @SerializedName("tid")
    private long    mUid;

    public OnoffParam(boolean onoff, long uid) {
        mOnoff = onoff;
        mUid = uid;
    }
}
