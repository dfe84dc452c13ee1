/*
 * Holds one match snapshot that Gson parses from JSON: the round state, the standing of the local
 * user ("self") and of the opponent ("match"), and the channel credentials. There are no setters,
 * so values come only from deserialization.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class PkData {
    @SerializedName("state")
    private State mState;
    @SerializedName("self")
    private PkGrade mSelfGrade;
    @SerializedName("match")
    private PkGrade mOpponentGrade;
    @SerializedName("agoraChannelToken")
    private RtcConfig mRtcConfig;

    public PkGrade getOpponentGrade() {
        return mOpponentGrade;
    }

    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }

    public PkGrade getSelfGrade() {
        return mSelfGrade;
    }

    public State getState() {
        return mState;
    }

    /**
     * Gson maps each constant by its exact name, so an unknown state string leaves mState null.
     */
    public enum State {
        // 未匹配
        IDLE,

        // 匹配中(自己)
        WAIT,

        // 匹配成功，pk进行中
        PROCESS,

        // 一轮结束
        SUMMARY
    }
}
