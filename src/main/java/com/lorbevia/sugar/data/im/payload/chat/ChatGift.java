/*
 * Gson model for a gift chat message: the gift's name and icon, its amount, count and price, the
 * name and icon of the price unit, and two text strings. It has no logic, so values arrive exactly
 * as the server sends them.
 */
package com.lorbevia.sugar.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatGift {
    /**
     * The numeric fields are long and default to 0 when their JSON keys are missing, since the
     * implicit no-arg constructor leaves them unset.
     */
    @SerializedName("amount")
    private long mAmount;
    @SerializedName("count")
    private long mCount;
    @SerializedName("giftIconUrl")
    private String mGiftIconUrl;
    @SerializedName("giftName")
    private String mGiftName;
    /**
     * Price comes with its own unit name and icon fields, so the unit is read from the message
     * rather than fixed here.
     */
    @SerializedName("price")
    private long mPrice;
    @SerializedName("priceUnitIconUrl")
    private String mPriceUnitIconUrl;
    @SerializedName("priceUnitName")
    private String mPriceUnitName;
    /**
     * The text and textInList strings map to separate JSON keys and are never derived from one
     * another here.
     */
    @SerializedName("text")
    private String mText;
    @SerializedName("textInList")
    private String mTextInList;

    public long getAmount() {
        return mAmount;
    }

    public long getCount() {
        return mCount;
    }

    public String getGiftIconUrl() {
        return mGiftIconUrl;
    }

    public String getGiftName() {
        return mGiftName;
    }

    public long getPrice() {
        return mPrice;
    }

    public String getPriceUnitIconUrl() {
        return mPriceUnitIconUrl;
    }

    public String getPriceUnitName() {
        return mPriceUnitName;
    }

    public String getText() {
        return mText;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public void setAmount(long mAmount) {
        this.mAmount = mAmount;
    }

    public void setCount(long mCount) {
        this.mCount = mCount;
    }

    public void setGiftIconUrl(String mGiftIconUrl) {
        this.mGiftIconUrl = mGiftIconUrl;
    }

    public void setGiftName(String mGiftName) {
        this.mGiftName = mGiftName;
    }

    public void setPrice(long mPrice) {
        this.mPrice = mPrice;
    }

    public void setPriceUnitIconUrl(String mPriceUnitIconUrl) {
        this.mPriceUnitIconUrl = mPriceUnitIconUrl;
    }

    public void setPriceUnitName(String mPriceUnitName) {
        this.mPriceUnitName = mPriceUnitName;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTextInList(String mTextInList) {
        this.mTextInList = mTextInList;
    }
}
