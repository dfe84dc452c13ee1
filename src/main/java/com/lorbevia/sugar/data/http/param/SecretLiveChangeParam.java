/*
 * Mutable body holding a live id and a ticket price, set in the constructor and changeable through
 * setters.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SecretLiveChangeParam {

    /**
     * Keyed livingId rather than the lid key the other live parameter types use.
     */
    @SerializedName("livingId")
    private long liveId;
    @SerializedName("ticketPrice")
    private int ticketPrice;

    public SecretLiveChangeParam(long liveId, int ticketPrice) {
        this.liveId = liveId;
        this.ticketPrice = ticketPrice;
    }

    public long getLiveId() {
        return liveId;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
}
