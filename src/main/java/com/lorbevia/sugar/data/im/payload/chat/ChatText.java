/*
 * Gson model of a plain chat message body; the JSON key "text" fills mText, which the getter and
 * setter expose.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Plain text chat payload.
 */
public class ChatText {

    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }
}
