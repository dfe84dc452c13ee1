/*
 * Read-only standing for one side, filled by Gson: the user, the rounds counted under "times" and
 * the wins; any absent number stays 0.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class PkGrade {
    @SerializedName("times")
    private long mTimes;
    @SerializedName("user")
    private UserBase mUser;
    @SerializedName("wins")
    private long mWins;

    public long getTimes() {
        return mTimes;
    }

    public UserBase getUser() {
        return mUser;
    }

    public long getWins() {
        return mWins;
    }
}
