/*
 * Login body carrying a single access token under the key accessToken.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class FacebookLoginParam {

    @SerializedName("accessToken")
    private String mToken;

    public FacebookLoginParam(String token) {
        mToken = token;
    }
}
