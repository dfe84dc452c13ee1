/*
 * Gson model for a level-up message, holding the new level as an int.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatUserLevelUp {

    @SerializedName("level")
    private int mLevel;

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }
}
