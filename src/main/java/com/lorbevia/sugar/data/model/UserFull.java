/*
 * Gson container for one user's combined data: base profile, relation, detail and privacy, under
 * the keys "user", "relation", "detail" and "privacy". Any part missing from the JSON stays null.
 * It is not Parcelable, unlike UserInfo, which carries the same four parts plus counters and live
 * data.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class UserFull {

    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase mUser;
    @SerializedName("detail")
    private UserDetail mUserDetail;
    @SerializedName("privacy")
    private UserPrivacy mUserPrivacy;

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getUserPrivacy() {
        return mUserPrivacy;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }

    public void setUserDetail(UserDetail userDetail) {
        mUserDetail = userDetail;
    }

    public void setUserPrivacy(UserPrivacy userPrivacy) {
        mUserPrivacy = userPrivacy;
    }

}
