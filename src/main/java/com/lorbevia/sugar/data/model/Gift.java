/*
 * Describes one gift item parsed from JSON by Gson. Its fields are an id, a name, a description,
 * an icon, a price with its unit, a multiple count, a corner tag image and a quick-send flag. Two
 * further fields, a loop id and a gift type, carry no SerializedName annotation. The whole object
 * can be sent through a Parcel, so writeToParcel and the Parcel constructor must keep the same
 * field order and types.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description:礼物实体
 */
public class Gift implements Parcelable {

    /**
     * 礼物ID
     */
    @SerializedName("gid")
    private long mGid;

    /**
     * 礼物名字
     */
    @SerializedName("name")
    private String mName;

    /**
     * 礼物介绍
     */
    @SerializedName("description")
    private String mDescription;

    /**
     * 图标
     */
    @SerializedName("iconUrl")
    private String mIconUrl;

    /**
     * 礼物的价格
     */
    @SerializedName("price")
    private int mPrice;

    /**
     * 价格的单位
     */
    @SerializedName("priceUnit")
    private String mPriceUnit;

    /**
     * 礼物的多倍数量
     */
    @SerializedName("count")
    private long mCount;

    /**
     * 角标图片Url
     */
    @SerializedName("tagUrl")
    private String mTag;

    /**
     * 多倍礼物是否需要快捷发送view
     */
    @SerializedName("multiple")
    private boolean mShowQuicklySendView;

    /**
     * 连击id
     */
    private Long mLoopId;

    /**
     * 礼物类型
     */
    private int mGIftType;

    public long getCount() {
        return mCount;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Defaults to 0 until setGIftType is called; it has no SerializedName, so Gson would match it
     * only by the field name mGIftType.
     */
    public int getGIftType() {
        return mGIftType;
    }

    public long getGid() {
        return mGid;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * Returns a boxed Long so that null can mean no loop id has been set; unboxing the result into
     * a long without a null check throws NullPointerException.
     */
    public Long getLoopId() {
        return mLoopId;
    }

    public String getName() {
        return mName;
    }

    public int getPrice() {
        return mPrice;
    }

    public String getPriceUnit() {
        return mPriceUnit;
    }

    public String getTag() {
        return mTag;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setGIftType(int GIftType) {
        mGIftType = GIftType;
    }

    public void setGid(long gid) {
        mGid = gid;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setLoopId(Long loopId) {
        mLoopId = loopId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public void setPriceUnit(String priceUnit) {
        mPriceUnit = priceUnit;
    }

    public void setShowQuicklySendView(boolean showQuicklySendView) {
        mShowQuicklySendView = showQuicklySendView;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public boolean showQuicklySendView() {
        return mShowQuicklySendView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order written here is the parcel format, and the constructor below reads the
        // same sequence.
        dest.writeLong(this.mGid);
        dest.writeString(this.mName);
        dest.writeString(this.mDescription);
        dest.writeString(this.mIconUrl);
        dest.writeInt(this.mPrice);
        dest.writeString(this.mPriceUnit);
        dest.writeLong(this.mCount);
        dest.writeString(this.mTag);
        dest.writeByte(this.mShowQuicklySendView ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mGIftType);
        // Parcel has no direct write for a nullable Long, so a marker byte comes first: 0 means
        // null, and 1 means a long follows. For a loop id of 42 the tail is byte 1 then long 42;
        // for null it is only byte 0.
        if (mLoopId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.mLoopId);
        }
    }

    protected Gift(Parcel in) {
        this.mGid = in.readLong();
        this.mName = in.readString();
        this.mDescription = in.readString();
        this.mIconUrl = in.readString();
        this.mPrice = in.readInt();
        this.mPriceUnit = in.readString();
        this.mCount = in.readLong();
        this.mTag = in.readString();
        this.mShowQuicklySendView = in.readByte() != 0;
        // The gift type is read before the loop id marker, matching the order in which
        // writeToParcel wrote them.
        this.mGIftType = in.readInt();
        // Reads the marker byte written by writeToParcel. A long is read only when the marker is
        // nonzero, so a null loop id comes back as null and not as 0.
        if (in.readByte() == 0) {
            mLoopId = null;
        } else {
            mLoopId = in.readLong();
        }
    }

    public static final Parcelable.Creator<Gift> CREATOR = new Parcelable.Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel source) {
            return new Gift(source);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
