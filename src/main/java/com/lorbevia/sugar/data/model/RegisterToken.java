/*
 * Gson fills mRegisterToken for each instance, while the static sToken is a single process-wide
 * value that all code shares.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class RegisterToken {
    public static String sToken;

    @SerializedName("registerToken")
    private String mRegisterToken;

    public String getRegisterToken() {
        return mRegisterToken;
    }
}
