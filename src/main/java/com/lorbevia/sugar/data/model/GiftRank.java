/*
 * One row of a gift ranking as parsed by Gson: a count, the user it belongs to, that user's Live
 * object and a Relation object. Each nested object is null when its JSON key is absent.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class GiftRank {

    @SerializedName("count")
    private long mCount;

    @SerializedName("live")
    private Live mLive;

    @SerializedName("relation")
    private Relation mRelation;

    @SerializedName("user")
    private UserBase mUser;

    /**
     * A long, so that large totals do not overflow an int; it stays 0 when the count key is
     * absent.
     */
    public long getCount() {
        return mCount;
    }

    public Live getLive() {
        return mLive;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }
}
