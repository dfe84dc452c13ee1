/*
 * Login body carrying a single ID token under the key idToken.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GoogleLoginParam {

    @SerializedName("idToken")
    private String mToken;

    public GoogleLoginParam(String token) {
        mToken = token;
    }
}
