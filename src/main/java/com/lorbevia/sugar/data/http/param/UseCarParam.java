/*
 * A code and a use flag; the flag is sent under the key onoff.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UseCarParam {

    @SerializedName("code")
    private int        mCode;
    @SerializedName("onoff")
    private boolean    mUse;

    public UseCarParam(int code, boolean use) {
        mCode = code;
        mUse = use;
    }
}
