/*
 * Password reset body combining the SMS login fields with a new password, using the contryCode,
 * phoneNumber, smsCode and pwd keys.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SetPwdParam {

    @SerializedName("contryCode")
    private String mCountryCode;
    @SerializedName("phoneNumber")
    private String mPhone;
    @SerializedName("smsCode")
    private String mSMSCode;
    @SerializedName("pwd")
    private String mPwd;

    public SetPwdParam(String countryCode, String phone, String smsCode, String pwd) {
        mCountryCode = countryCode;
        mPhone = phone;
        mSMSCode = smsCode;
        mPwd = pwd;
    }
}
