/*
 * Pairs the server's user object, read from the JSON key "user", with a selection flag.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A host recommended after sign-up (/main/recommend/user/register); the selection is local.
 */
public class RecommendAnchor {
    @SerializedName("user")
    private UserBase mUserBase;

    /**
     * Defaults to false and changes only through setSelect.
     */
    private boolean mIsSelect;

    public UserBase getUserBase() {
        return mUserBase;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }
}
