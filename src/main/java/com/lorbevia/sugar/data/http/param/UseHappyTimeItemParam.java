/*
 * Request body with two constructors that fill different subsets: one targets a live and host by
 * lid and tid, the other names an item by pid. Fields the chosen constructor skips keep their
 * defaults, and setters can change any field afterwards.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UseHappyTimeItemParam {

    /**
     * 金额
     */
    @SerializedName("diamond")
    private int diamond;
    /**
     * 数量
     */
    @SerializedName("amount")
    private int amount;
    /**
     * 是否提醒粉丝
     */
    @SerializedName("remind")
    private boolean remind;
    @SerializedName("time")
    private int time;
    /**
     * 直播ID
     */
    @SerializedName("lid")
    private long lid;
    /**
     * 主播用户Id
     */
    @SerializedName("tid")
    private long tid;
    /**
     * 请求商品id
     */
    @SerializedName("pid")
    private String pid;

    /**
     * Leaves pid null, so under Gson's default settings no pid key is written.
     */
    public UseHappyTimeItemParam(int diamond, int amount, boolean remind, int time,long lid, long tid) {
        this.diamond = diamond;
        this.amount = amount;
        this.remind = remind;
        this.time = time;
        this.lid = lid;
        this.tid = tid;
    }

    /**
     * Leaves lid and tid at 0, and because they are primitives they are still written. For
     * example, diamond 10, amount 2, remind true, time 30 and pid p1 produce lid 0 and tid 0
     * alongside pid.
     */
    public UseHappyTimeItemParam(int diamond, int amount, boolean remind, int time, String pid) {
        this.diamond = diamond;
        this.amount = amount;
        this.remind = remind;
        this.time = time;
        this.pid = pid;
    }

    public int getAmount() {
        return amount;
    }

    public int getDiamond() {
        return diamond;
    }

    public long getLid() {
        return lid;
    }

    public String getPid() {
        return pid;
    }

    public long getTid() {
        return tid;
    }

    public int getTime() {
        return time;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
