/*
 * Wraps a single smsCode string from JSON. Gson sets it, and setSMSCode can replace it, null
 * included.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class SMSCode {
    @SerializedName("smsCode")
    private String mSMSCode;

    public String getSMSCode() {
        return mSMSCode;
    }

    public void setSMSCode(String SMSCode) {
        mSMSCode = SMSCode;
    }
}
