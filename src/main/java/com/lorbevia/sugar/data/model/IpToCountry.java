/*
 * Gson fills mCountry from the JSON key "country"; with the key absent the getter returns null.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The country the server places the client's IP in (/country), as a short name such as "ID".
 */
public class IpToCountry {
    @SerializedName("country")
    private String mCountry;

    public String getCountry() {
        return mCountry;
    }
}
