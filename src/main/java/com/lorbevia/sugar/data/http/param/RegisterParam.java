/*
 * Registration body assembled entirely in the constructor, with no accessors, so the values are
 * fixed once built. Its country code key is countryCode, unlike the contryCode key of the login
 * and SMS types.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class RegisterParam {

    @SerializedName("head")
    private String mAvatar;
    /**
     * Declared as the raw Enum type, so any enum constant is accepted here.
     */
    @SerializedName("gender")
    private Enum   mGender;
    @SerializedName("birthday")
    private long   mBirthday;
    @SerializedName("countryCode")
    private String mCountryCode;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("pwd")
    private String mPwd;
    @SerializedName("registerToken")
    private String mRegisterToken;

    public RegisterParam(String avatar, Enum gender, long birthday, String countryCode, String country, String pwd, String registerToken) {
        mAvatar = avatar;
        mGender = gender;
        mBirthday = birthday;
        mCountryCode = countryCode;
        mCountry = country;
        mPwd = pwd;
        mRegisterToken = registerToken;
    }
}
