/*
 * Gson model for a PK countdown message, carrying the seconds left and the pkId it belongs to.
 */
package com.lorbevia.sugar.data.im.payload.pk;

import com.google.gson.annotations.SerializedName;

public class PkCountdown {

    /**
     * This is an int here, the same as in PkBoard and PkInvitation.
     */
    @SerializedName("countdownSeconds")
    private int mCountdown;

    @SerializedName("pkId")
    private long mPkId;

    public int getCountdown() {
        return mCountdown;
    }

    public long getPkId() {
        return mPkId;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }
}
