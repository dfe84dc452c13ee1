/*
 * Body carrying one country code under the key countryCode.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class CountryCodeParam {

    @SerializedName("countryCode")
    private String mCountryCode;

    public CountryCodeParam(String countryCode) {
        mCountryCode = countryCode;
    }
}
