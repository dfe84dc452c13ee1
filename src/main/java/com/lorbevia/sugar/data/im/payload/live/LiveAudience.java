/*
 * Holds an audience snapshot that Gson fills from a live message: a total from "audienceCount" and
 * a list of LiveSimpleUser entries from "audienceList".
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @describe live user size and audiences
 */
public class LiveAudience {
    /**
     * Read from its own key rather than counted from the list, so it need not equal the list size.
     */
    @SerializedName("audienceCount")
    private long mCount;

    @SerializedName("audienceList")
    private List<LiveSimpleUser> mAudiences;

    public List<LiveSimpleUser> getAudiences() {
        return mAudiences;
    }

    public long getCount() {
        return mCount;
    }

    public void setAudiences(List<LiveSimpleUser> audiences) {
        mAudiences = audiences;
    }

    public void setCount(long count) {
        mCount = count;
    }
}
