/*
 * Feedback body with text and an image list. The image list is one String, so callers must join
 * several images themselves.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class FeedbackParam {

    @SerializedName("text")
    private String mText;

    @SerializedName("imageList")
    private String mImageList;

    public FeedbackParam(String text, String imageList) {
        mText = text;
        mImageList = imageList;
    }
}
