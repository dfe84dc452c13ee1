/*
 * Describes one effect entry parsed from JSON by Gson: a display name, a description, an icon URL,
 * a source URL for download, a maximum face count and an integer type code. It holds no logic, and
 * callers read every value through its getters.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class EffectBundle {

    /**
     * 分类名称
     */
    @SerializedName("name")
    private String mName;

    /**
     * 描述
     */
    @SerializedName("desc")
    private String mDesc;

    /**
     * 图标
     */
    @SerializedName("iconUrl")
    private String mIcon;

    /**
     * 下载链接
     */
    @SerializedName("sourceUrl")
    private String mUrl;

    /**
     * 最大脸数
     */
    @SerializedName("maxFace")
    private int mMaxFace;

    /**
     * 类型
     */
    @SerializedName("type")
    private int mType;

    public String getDesc() {
        return mDesc;
    }

    public String getIcon() {
        return mIcon;
    }

    /**
     * Stays 0 when the JSON has no maxFace key, because Gson leaves an absent primitive field at
     * its Java default.
     */
    public int getMaxFace() {
        return mMaxFace;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns the value of the JSON sourceUrl key, not iconUrl, which getIcon returns.
     */
    public String getUrl() {
        return mUrl;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setMaxFace(int maxFace) {
        mMaxFace = maxFace;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
