/*
 * Entry body for a ticketed room; the live id goes under lid and the password field goes under
 * passphrase.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 进入票价房
 */
public class EntryTicketLiveParam {

    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("passphrase")
    private String mPwd;

    public EntryTicketLiveParam(long liveId, String pwd) {
        mLiveId = liveId;
        mPwd = pwd;
    }
}
