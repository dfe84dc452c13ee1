/*
 * Gson model that holds one long from the JSON key "time", which is 0 when missing.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class Ban {

    @SerializedName("time")
    private long mTime;

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
