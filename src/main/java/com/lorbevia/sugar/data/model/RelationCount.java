/*
 * Three long counters for black, fans and follow, filled by Gson from the keys blackCount,
 * fansCount and followCount. Absent keys leave 0, and the setters let code update a count in
 * place.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class RelationCount {
    @SerializedName("blackCount")
    private long mBlackCount;
    @SerializedName("fansCount")
    private long mFansCount;
    @SerializedName("followCount")
    private long mFollowCount;

    public long getBlackCount() {
        return mBlackCount;
    }

    public long getFansCount() {
        return mFansCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public void setBlackCount(long blackCount) {
        mBlackCount = blackCount;
    }

    public void setFansCount(long fansCount) {
        mFansCount = fansCount;
    }

    public void setFollowCount(long followCount) {
        mFollowCount = followCount;
    }
}
