/*
 * Carries a code and an optional multiple.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class StoreCodeParam {

    @SerializedName("code")
    private int mCode;
    @SerializedName("multiple")
    private int mMultiple;

    /**
     * Leaves mMultiple at 0; because it is primitive, it is still written as multiple 0.
     */
    public StoreCodeParam(int code) {
        mCode = code;
    }

    public StoreCodeParam(int code, int multiple) {
        mCode = code;
        mMultiple = multiple;
    }
}
