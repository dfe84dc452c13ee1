/*
 * Pairs a live id with a user id; the user id goes out under the key tid, not uid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveUserInfoParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("tid")
    private long mUid;

    public LiveUserInfoParam(long liveId, long uid) {
        mLiveId = liveId;
        mUid = uid;
    }
}
