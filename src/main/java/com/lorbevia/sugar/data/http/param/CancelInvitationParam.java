/*
 * Body for cancelling an invitation; it carries only the live id, sent under the key lid.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 取消邀请
 */
public class CancelInvitationParam {

    @SerializedName("lid")
    private long mLiveId;

    public CancelInvitationParam(long liveId) {
        mLiveId = liveId;
    }
}
