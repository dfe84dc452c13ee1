/*
 * Gson model for one VIP offer: expiry, giveaway items, a price object, its tier and a selected
 * flag. The nested Level enum names the tiers. Its constant names are the text stored in User's
 * vip_level column and passed to Level.valueOf, so renaming a constant breaks parsing of existing
 * values. isVipMatching links a position index 0 to 3 to a tier.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vip {

    /**
     * A boxed Long, so a missing key leaves null rather than 0.
     */
    @SerializedName("expireTime")
    private Long mExpireTime;
    @SerializedName("giveaways")
    private List<Giveaway> mGiveaways;
    /**
     * Filled from the JSON key "price" and exposed as getScene.
     */
    @SerializedName("price")
    private Price mScene;
    @SerializedName("vipLevel")
    private Vip.Level mVipLevel;
    @SerializedName("selected")
    private boolean mSelected;

    /**
     * Index 0 matches a null level or Level.none; indexes 1 to 3 match vip1 to vip3. Any other
     * index, such as 4 or -1, returns false. For example, (null, 0) returns true and (vip2, 1)
     * returns false.
     */
    public static boolean isVipMatching(Level level, int index) {
        switch (index) {
            case 0:
                return level == null || level == Level.none;
            case 1:
                return level == Level.vip1;
            case 2:
                return level == Level.vip2;
            case 3:
                return level == Level.vip3;
        }
        return false;
    }

    public Long getExpireTime() {
        return mExpireTime;
    }

    public List<Giveaway> getGiveaways() {
        return mGiveaways;
    }

    public Price getScene() {
        return mScene;
    }

    public Vip.Level getVipLevel() {
        return mVipLevel;
    }

    public boolean selected() {
        return mSelected;
    }

    public enum Level {
        none,
        vip1,
        vip2,
        vip3
    }

    public static class Giveaway {

        @SerializedName("icon")
        private String mIcon;
        @SerializedName("name")
        private String mName;
        @SerializedName("svga")
        private String mSvga;

        public String getIcon() {
            return mIcon;
        }

        public String getName() {
            return mName;
        }

        public String getSvga() {
            return mSvga;
        }

    }

}
