/*
 * Mutable item-use body with no declared constructor, so lid and tid start at 0 and pid at null
 * until the setters run.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 使用商品的请求参数
 */

public class UseItemParam {

    /**
     * 直播ID
     */
    @SerializedName("lid")
    private long lid;
    /**
     * 商品ID
     */
    @SerializedName("pid")
    private String pid;
    /**
     * 用户Id
     */
    @SerializedName("tid")
    private long tid;
    /**
     * Starts as an empty string rather than null, so under Gson's default settings the propExtra
     * key is written even if the setter is never called; setting it to null drops the key.
     */
    @SerializedName("propExtra")
    private String propExtra = "";

    public long getLid() {
        return lid;
    }

    public String getPid() {
        return pid;
    }

    public String getPropExtra() {
        return propExtra;
    }

    public long getTid() {
        return tid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPropExtra(String propExtra) {
        this.propExtra = propExtra;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }
}
