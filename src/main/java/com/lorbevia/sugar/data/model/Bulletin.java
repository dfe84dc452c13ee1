/*
 * Turns a bulletin received as JSON into fields ready for display. Gson fills the type and the raw
 * contentJson string, then the static parse call decodes that string into the nested Content. It
 * copies Content's jump URL and avatar onto the bulletin, and builds a tag and a formatted tips
 * line from string resources according to the type. Tag, tips, avatar and jump URL stay null until
 * parse has run on the instance.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;

public class Bulletin {
    /**
     * Values of the "type" field. parse picks the tag and tips text by these, and any other value
     * leaves tag and tips unset.
     */
    public static final int LUCKY_GIFT = 0;
    public static final int TUMTABLE = 1;
    public static final int SUPER_GIFT = 2;
    public static final int TREASURE_BOX = 3;

    private String mAvatar;
    /**
     * Holds a second JSON document as a plain string, which parse decodes separately into Content.
     */
    @SerializedName("contentJson")
    private String mContent;
    private String mJumpUrl;
    @SerializedName("type")
    private int mType;
    private String mTag;
    private String mTips;

    /**
     * Changes the given bulletin in place and returns nothing. getContent must hold JSON: Gson
     * returns null for a null string, and the next line would then throw. The resources come from
     * the application singleton, so this must run after that instance exists.
     */
    public static void parse(Bulletin bulletin) {
        String contentJson = bulletin.getContent();
        Content content = new Gson().fromJson(contentJson, Content.class);
        bulletin.setJumpUrl(content.getJumpUrl());
        bulletin.setAvatar(content.getAvatar());
        switch (bulletin.getType()) {
            case LUCKY_GIFT:
                // For LUCKY_GIFT and TUMTABLE the tips format takes the integer times as its one
                // argument; for example, a times of 5 is passed as 5.
                bulletin.setTag(SugarApplication.getInstance().getString(R.string.msg_lucky_gift_bulletin_tag));
                bulletin.setTips(String.format(SugarApplication.getInstance().getString(
                        R.string.msg_lucky_gift_bulletin_tips), content.getTimes()));
                break;
            case TUMTABLE:
                bulletin.setTag(SugarApplication.getInstance().getString(R.string.msg_tumtable_bulletin_tag));
                bulletin.setTips(String.format(SugarApplication.getInstance().getString(
                        R.string.msg_lucky_gift_bulletin_tips), content.getTimes()));
                break;
            // SUPER_GIFT and TREASURE_BOX share one tips format, filled with the gift name instead
            // of a count. String.format writes a null gift name as "null".
            case SUPER_GIFT:
                bulletin.setTag(SugarApplication.getInstance().getString(R.string.msg_super_gift_bulletin_tag));
                bulletin.setTips(String.format(SugarApplication.getInstance().getString(
                        R.string.msg_super_treasure_box_bulletin_tips), content.getGiftName()));
                break;
            case TREASURE_BOX:
                bulletin.setTag(SugarApplication.getInstance().getString(R.string.msg_treasure_box_bulletin_tag));
                bulletin.setTips(String.format(SugarApplication.getInstance().getString(
                        R.string.msg_super_treasure_box_bulletin_tips), content.getGiftName()));
                break;
        }
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getContent() {
        return mContent;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public String getTag() {
        return mTag;
    }

    public String getTips() {
        return mTips;
    }

    public int getType() {
        return mType;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Shape of the decoded contentJson. times is 0 when the key is absent, and the strings are
     * null.
     */
    public static class Content {
        @SerializedName("avatar")
        private String mAvatar;
        @SerializedName("giftName")
        private String mGiftName;
        @SerializedName("jumpUrl")
        private String mJumpUrl;
        @SerializedName("times")
        private int mTimes;

        public String getAvatar() {
            return mAvatar;
        }

        public String getGiftName() {
            return mGiftName;
        }

        public String getJumpUrl() {
            return mJumpUrl;
        }

        public int getTimes() {
            return mTimes;
        }

        public void setAvatar(String avatar) {
            mAvatar = avatar;
        }

        public void setGiftName(String giftName) {
            mGiftName = giftName;
        }

        public void setJumpUrl(String jumpUrl) {
            mJumpUrl = jumpUrl;
        }

        public void setTimes(int times) {
            mTimes = times;
        }
    }
}
