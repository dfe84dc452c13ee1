/*
 * Wraps one user id, sent under the key tid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UserInfoParam {

    @SerializedName("tid")
    private long mUid;

    public UserInfoParam(long uid) {
        mUid = uid;
    }
}
