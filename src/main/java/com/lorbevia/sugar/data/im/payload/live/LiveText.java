/*
 * Text payload with a plain string, a "textI18n" string and a jump URL, extending LiveHtml;
 * LiveChat and its subclasses build on it.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * @describe live text without leading user info
 */
public class LiveText extends LiveHtml {
    @SerializedName("text")
    private String mText;

    @SerializedName("textI18n")
    private String mTextI18n;

    private String mJumpUrl;

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public String getText() {
        return mText;
    }

    public String getTextI18n() {
        return mTextI18n;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextI18n(String textI18n) {
        mTextI18n = textI18n;
    }
}
