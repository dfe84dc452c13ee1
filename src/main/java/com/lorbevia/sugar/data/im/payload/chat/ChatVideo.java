/*
 * Gson model for a video chat message, with its URL, length in seconds and a separate list text.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatVideo {
    /**
     * JSON key videoUrl maps to mUrl, and mSeconds stays 0 when seconds is absent.
     */
    @SerializedName("videoUrl")
    private String mUrl;
    @SerializedName("seconds")
    private long mSeconds;
    @SerializedName("textInList")
    private String mTextInList;

    public long getSeconds() {
        return mSeconds;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setSeconds(long mSeconds) {
        this.mSeconds = mSeconds;
    }

    public void setTextInList(String mTextInList) {
        this.mTextInList = mTextInList;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

}
