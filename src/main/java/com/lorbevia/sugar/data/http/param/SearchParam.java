/*
 * Paged search body adding a keyword to offset and limit; under Gson defaults a null keyword is
 * dropped from the JSON.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SearchParam {

    @SerializedName("offset")
    private int    mOffset;
    @SerializedName("limit")
    private int    mLimit;
    @SerializedName("keyword")
    private String mKeyword;

    public SearchParam(int offset, int limit, String keyword) {
        mOffset = offset;
        mLimit = limit;
        mKeyword = keyword;
    }
}
