/*
 * Turns a LiveGift into a RewardComboItem. It copies the sender's uid, name and avatar, and the
 * gift's id, icon, loop count, burst multiplier and style. Two combos are equal when the sender
 * uid and gift id match, whatever their counts or style. The constructor never sets giftName, so
 * it stays null until setGiftName is called.
 */
package com.lorbevia.sugar.data.model;

import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.ui.widget.rewardlayout.model.RewardComboItem;

import java.util.Objects;

public class GiftCombo extends RewardComboItem {

    private String avatar;
    private String userName;
    private String giftImg;
    private String giftName;
    private long userId;
    private long giftId;
    /**
     * Starts at 1, but the constructor always overwrites it with the gift's loop count.
     */
    private long giftSendSize = 1;
    /**
     * The value getTheGiftStay returns; 3000 unless setTheGiftStay changes it.
     */
    private long giftStayTime = 3000;
    //N倍爆炸
    private int times;
    //X倍礼物
    private int style;

    public GiftCombo(LiveGift gift) {

        // Expects the gift to carry a sender; if getUser() returns null, the next line throws
        // NullPointerException.
        LiveUser liveUser = gift.getUser();

        userId = liveUser.getUid();
        userName = liveUser.getName();
        avatar = liveUser.getAvatar();

        giftId = gift.getGid();
        giftImg = gift.getIconUrl();

        giftSendSize = gift.getLoopCount();

        times = gift.getTimes();

        style = gift.getStyle();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftCombo that = (GiftCombo) o;

        // Only sender and gift id decide equality. For example, two sends of gift 7 by user 5 with
        // loop counts 1 and 10 are equal.
        return userId == that.userId && giftId == that.giftId;

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares. Changing either one through
        // setTheUserId or setTheGiftId while the object is in a HashSet, or is a HashMap key,
        // leaves it in the wrong bucket.
        return Objects.hash(userId, giftId);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getStyle() {
        return style;
    }

    public long getTheGiftId() {
        return giftId;
    }

    @Override
    public long getTheGiftStay() {
        return giftStayTime;
    }

    public long getTheSendGiftSize() {
        return giftSendSize;
    }

    @Override
    public long getTheUserId() {
        return userId;
    }

    public int getTimes() {
        return times;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTheGiftId(long theGiftId) {
        this.giftId = theGiftId;
    }

    public void setTheGiftStay(long theGiftStay) {
        this.giftStayTime = theGiftStay;
    }

    public void setTheSendGiftSize(long theSendGiftSize) {
        this.giftSendSize = theSendGiftSize;
    }

    public void setTheUserId(long theUserId) {
        this.userId = theUserId;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
