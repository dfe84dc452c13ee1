/*
 * Gson model for an official chat message with an image URL, a jump URL, plain text and a separate
 * textI18n string.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatOffical {
    @SerializedName("imgUrl")
    private String mImgUrl;
    @SerializedName("jumpUrl")
    private String mJumpUrl;
    @SerializedName("text")
    private String mText;
    /**
     * textI18n is a separate JSON key from text, and nothing here picks between them.
     */
    @SerializedName("textI18n")
    private String mTextI18n;

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public String getText() {
        return mText;
    }

    public String getTextI18n() {
        return mTextI18n;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public void setJumpUrl(String mJumpUrl) {
        this.mJumpUrl = mJumpUrl;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTextI18n(String mTextI18n) {
        this.mTextI18n = mTextI18n;
    }
}
