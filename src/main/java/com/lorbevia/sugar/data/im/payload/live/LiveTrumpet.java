/*
 * Trumpet message with an avatar, an item type, content, a sender name and a jump URL; no field
 * has @SerializedName.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.lorbevia.sugar.data.model.LiveItems;

/**
 * @describe 喇叭
 */
public class LiveTrumpet {
    private String mAvatar;
    private LiveItems mItemType;
    private String mContent;
    private String mName;
    private String mJumpUrl;

    public String getAvatar() {
        return mAvatar;
    }

    public String getContent() {
        return mContent;
    }

    public LiveItems getItemType() {
        return mItemType;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public String getName() {
        return mName;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setItemType(LiveItems itemType) {
        mItemType = itemType;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Looks up the LiveItems constant whose name equals type exactly, case included. An unknown
     * name is ignored and leaves the previous item type in place, unlike the other overload, which
     * stores whatever it is given, null included.
     */
    public void setItemType(String type) {
        try {
            mItemType = LiveItems.valueOf(type);
        } catch (IllegalArgumentException e) {
        }
    }
}
