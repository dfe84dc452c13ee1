/*
 * Charge order body naming a catalog code and a country code, both passed through unchanged.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class CreateChargeOrderParam {

    @SerializedName("catalogCode")
    private String mCatalogCode;

    @SerializedName("countryCode")
    private String mCountryCode;

    public CreateChargeOrderParam(String catalogCode, String countryCode) {
        mCatalogCode = catalogCode;
        mCountryCode = countryCode;
    }
}
