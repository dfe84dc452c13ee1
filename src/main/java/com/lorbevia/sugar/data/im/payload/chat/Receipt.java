/*
 * Gson model for a delivery receipt, pairing a client message id with its outcome.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class Receipt {
    @SerializedName("clientMsgId")
    private long mClientMsgId;
    @SerializedName("type")
    private Type mType;

    public long getClientMsgId() {
        return mClientMsgId;
    }

    public Type getType() {
        return mType;
    }

    public void setClientMsgId(long mClientMsgId) {
        this.mClientMsgId = mClientMsgId;
    }

    public void setType(Type mType) {
        this.mType = mType;
    }

    /**
     * Gson matches these by constant name, so an unrecognized type string yields a null mType.
     */
    public enum Type {
        DELIVER,
        REFUSE_BLACK,
        REFUSE_BALANCE,
        REFUSE_UNKNOWN,
    }
}
