/*
 * Mutable bean assembled field by field through setters; every field stays null or 0 until set, so
 * a reader must handle unset values.
 */
package com.lorbevia.sugar.data.model;

/**
 * What is shared from a live room or its finish page: text, link, cover image and the host's
 * short id and name.
 */
public class ShareInfo {
    /**
     * A long that stays 0 when never set.
     */
    private long mUid;
    private String mUserName;
    private String mContent;
    /**
     * Link, content and image are stored as given, with no format check.
     */
    private String mLink;
    private String mImage;

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
