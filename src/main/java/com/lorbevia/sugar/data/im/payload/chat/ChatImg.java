/*
 * Gson model for an image chat message, holding the image URL under JSON key imgUrl and a list
 * text.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatImg {
    @SerializedName("textInList")
    private String mTextInList;
    @SerializedName("imgUrl")
    private String mUrl;

    public String getTextInList() {
        return mTextInList;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTextInList(String mTextInList) {
        this.mTextInList = mTextInList;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
