/*
 * Generic envelope Gson fills from an IM message, with the message id, payload type, sender, time
 * and the typed payload. Callers read payloadType to decide which class T the payload holds.
 */
package com.lorbevia.sugar.data.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.data.model.ChatUser;

/**
 * Gson only builds a concrete T when given a full generic type such as a TypeToken, otherwise
 * mPayload arrives as a generic map.
 */
public class PayloadWrapper<T> {
    @SerializedName("msgId")
    private String mMsgId;
    @SerializedName("payloadType")
    private PayloadType mPayloadType;
    @SerializedName("payload")
    private T mPayload;
    @SerializedName("user")
    private ChatUser mUser;
    @SerializedName("time")
    private long mTime;
    /**
     * JSON key liveUid is stored as mAnchorUid, and stays 0 when the key is absent.
     */
    @SerializedName("liveUid")
    private long mAnchorUid;

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public T getPayload() {
        return mPayload;
    }

    public PayloadType getPayloadType() {
        return mPayloadType;
    }

    public long getTime() {
        return mTime;
    }

    public ChatUser getUser() {
        return mUser;
    }

    public void setAnchorUid(long mAnchorUid) {
        this.mAnchorUid = mAnchorUid;
    }

    public void setMsgId(String mMsgId) {
        this.mMsgId = mMsgId;
    }

    public void setPayload(T mPayload) {
        this.mPayload = mPayload;
    }

    public void setPayloadType(PayloadType mPayloadType) {
        this.mPayloadType = mPayloadType;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public void setUser(ChatUser mUser) {
        this.mUser = mUser;
    }
}
