/*
 * Gson reads the JSON key "url" into mUrl; there is no setter, so only deserialization fills it.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A created charge order (/user/charge): the payment page to open.
 */
public class ChargeOrderInfo {
    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
