/*
 * Gson model holding only the client id carried by a kick message.
 */
package com.lorbevia.sugar.data.im.payload;

import com.google.gson.annotations.SerializedName;

public class Kick {

    @SerializedName("clientId")
    private String mClientId;

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }
}
