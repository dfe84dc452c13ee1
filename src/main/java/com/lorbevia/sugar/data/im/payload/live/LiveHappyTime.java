/*
 * Describes one happy-time round in a live room, filled by Gson: the living id, the round id,
 * amounts, a maximum reward, timing values, a spend value and an avatar. These fields drop the m
 * prefix used elsewhere in this package but still map through @SerializedName, so renaming a Java
 * field does not change its JSON key.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveHappyTime {

    @SerializedName("livingId")
    private long livingId;

    /**
     * The round id is read from the "redpackId" key, so the JSON and Java names differ.
     */
    @SerializedName("redpackId")
    private long happyTimeId;

    @SerializedName("amount")
    private int amount;

    @SerializedName("maxReward")
    private int maxReward;

    /**
     * time is an int while startTime is a long; both are stored as received, with no unit
     * conversion here.
     */
    @SerializedName("time")
    private int time;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("amountBeLeft")
    private int amountBeLeft;

    @SerializedName("spend")
    private int spend;

    /**
     * Avatar URL comes from "head", the same key that LiveUser and LiveFollow use.
     */
    @SerializedName("head")
    private String avatar;

    public int getAmount() {
        return amount;
    }

    public int getAmountBeLeft() {
        return amountBeLeft;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getHappyTimeId() {
        return happyTimeId;
    }

    public long getLivingId() {
        return livingId;
    }

    public int getMaxReward() {
        return maxReward;
    }

    public int getSpend() {
        return spend;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTime() {
        return time;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountBeLeft(int amountBeLeft) {
        this.amountBeLeft = amountBeLeft;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHappyTimeId(long happyTimeId) {
        this.happyTimeId = happyTimeId;
    }

    public void setLivingId(long livingId) {
        this.livingId = livingId;
    }

    public void setMaxReward(int maxReward) {
        this.maxReward = maxReward;
    }

    public void setSpend(int spend) {
        this.spend = spend;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
