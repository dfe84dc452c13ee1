/*
 * Mutable body for acknowledging a purchase, filled through its setters; any field left unset
 * stays null or 0. The mSku field goes out under the key productId, so the server sees productId,
 * not sku.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class BillingPurchaseAckParam {

    public String getCurrency() {
        return mCurrency;
    }

    public long getPrice() {
        return mPrice;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getSku() {
        return mSku;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setPrice(long price) {
        mPrice = price;
    }

    public void setPurchaseToken(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    /**
     * 货币代码
     */
    @SerializedName("currency")
    private String mCurrency;

    /**
     * 货币价格
     */
    @SerializedName("price")
    private long mPrice;

    @SerializedName("purchaseToken")
    private String mPurchaseToken;

    @SerializedName("productId")
    private String mSku;

}
