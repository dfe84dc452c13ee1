/*
 * Gson pair of a user's base profile and relation, under the keys "user" and "relation", with no
 * detail or privacy parts.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class UserRelation {

    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase mUser;

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }

}
