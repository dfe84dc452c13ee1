/*
 * Gson model for a PK result message: the outcome, a countdown in seconds, and the pkId it refers
 * to.
 */
package com.lorbevia.sugar.data.im.payload.pk;

import com.google.gson.annotations.SerializedName;

public class PkResult {

    /**
     * Gson matches these constants to the JSON strings "WIN", "LOSE" and "TIE". Any other string
     * is read as null.
     */
    public enum Result {
        WIN, LOSE, TIE
    }

    @SerializedName("result")
    private Result mResult;

    /**
     * This is a long here, while PkBoard, PkInvitation and PkCountdown keep their countdown as an
     * int.
     */
    @SerializedName("countdownSeconds")
    private long mCountdown;

    @SerializedName("pkId")
    private long mPkId;

    public PkResult() {
    }

    public long getCountdown() {
        return mCountdown;
    }

    public long getPkId() {
        return mPkId;
    }

    public Result getResult() {
        return mResult;
    }

    public void setCountdown(long countdown) {
        mCountdown = countdown;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

    public void setResult(Result result) {
        mResult = result;
    }
}
