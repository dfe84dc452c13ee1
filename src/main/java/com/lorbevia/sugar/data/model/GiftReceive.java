/*
 * Gson model for one received gift kind: name, icon url and count come from the JSON keys in the
 * annotations and are read-only.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One gift kind a user has received, with how many (/gift/list/receive/summary).
 */
public class GiftReceive {
    @SerializedName("name")
    private String mName;
    @SerializedName("iconUrl")
    private String mIconUrl;
    /**
     * A long, so large counts do not overflow an int.
     */
    @SerializedName("count")
    private long mCount;

    public String getName() {
        return mName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public long getCount() {
        return mCount;
    }
}
