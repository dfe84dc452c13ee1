/*
 * Gson model of a user's profile as seen inside a live room: base user, detail and privacy
 * objects, the relation, fan and follow counts, gift totals and three permission flags. Each field
 * is filled from the JSON key in its @SerializedName, and some keys are shorter than the fields,
 * so "admin" fills mHasAdminPermission. A missing numeric key leaves 0, a missing flag leaves
 * false and a missing object leaves null.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveUserInfo {

    /**
     * The counts are longs, so totals above the int maximum of 2,147,483,647 still fit.
     */
    @SerializedName("fansCount")
    private long mFansCount;
    @SerializedName("followCount")
    private long mFollowCount;
    @SerializedName("giftReceiveCount")
    private long mGiftReceiveCount;    // 礼物接收总数
    @SerializedName("giftSendCount")
    private long mGiftSendCount;   // 礼物赠送总数
    /**
     * The three permission flags come from "admin", "forbid" and "kick" and are exposed through
     * has...Permission getters. Their setters take the short key names as parameters.
     */
    @SerializedName("admin")
    private boolean mHasAdminPermission;
    @SerializedName("forbid")
    private boolean mHasForbidPermission;
    @SerializedName("kick")
    private boolean mHasKickPermission;
    /**
     * The same Relation type that LiveUser holds.
     */
    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("user")
    private UserBase mUserBase;
    @SerializedName("detail")
    private UserDetail mUserDetail;
    @SerializedName("privacy")
    private UserPrivacy mUserPrivacy;

    public long getFansCount() {
        return mFansCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getGiftReceiveCount() {
        return mGiftReceiveCount;
    }

    public long getGiftSendCount() {
        return mGiftSendCount;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getUserPrivacy() {
        return mUserPrivacy;
    }

    public boolean hasAdminPermission() {
        return mHasAdminPermission;
    }

    public boolean hasForbidPermission() {
        return mHasForbidPermission;
    }

    public boolean hasKickPermission() {
        return mHasKickPermission;
    }

    public void setFansCount(long fansCount) {
        mFansCount = fansCount;
    }

    public void setFollowCount(long followCount) {
        mFollowCount = followCount;
    }

    public void setGiftReceiveCount(long giftReceiveCount) {
        mGiftReceiveCount = giftReceiveCount;
    }

    public void setGiftSendCount(long giftSendCount) {
        mGiftSendCount = giftSendCount;
    }

    public void setHasAdminPermission(boolean admin) {
        mHasAdminPermission = admin;
    }

    public void setHasForbidPermission(boolean forbid) {
        mHasForbidPermission = forbid;
    }

    public void setHasKickPermission(boolean kick) {
        mHasKickPermission = kick;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUserBase(UserBase userBase) {
        mUserBase = userBase;
    }

    public void setUserDetail(UserDetail userDetail) {
        mUserDetail = userDetail;
    }

    public void setUserPrivacy(UserPrivacy userPrivacy) {
        mUserPrivacy = userPrivacy;
    }
}
