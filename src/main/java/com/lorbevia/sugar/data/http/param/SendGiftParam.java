/*
 * Gift-sending body with gift, live and target ids and a count.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SendGiftParam {

    @SerializedName("gid")
    private long mGid;
    @SerializedName("lid")
    private long mLid;
    @SerializedName("tid")
    private long mTid;
    /**
     * Boxed so it can be null; under Gson's default settings a null loopId is left out, while the
     * primitive fields are always written.
     */
    @SerializedName("loopId")
    private Long mLoopId;
    @SerializedName("count")
    private long mCount;


    public SendGiftParam(long gid, long lid, long tid, Long loopId, long count) {
        mGid = gid;
        mLid = lid;
        mTid = tid;
        mLoopId = loopId;
        mCount = count;
    }
}
