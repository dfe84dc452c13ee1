/*
 * Registration check body with a country code and a phone number, sent under the keys contryCode
 * and phoneNumber exactly as annotated.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class CheckRegisterParam {

    @SerializedName("contryCode")
    private String mCountryCode;

    @SerializedName("phoneNumber")
    private String mPhone;

    public CheckRegisterParam(String countryCode, String phone) {
        mCountryCode = countryCode;
        mPhone = phone;
    }
}
