package com.lorbevia.sugar.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.common.base.Objects;
import com.lorbevia.sugar.data.db.converters.BillingStatusConverter;

@Entity(tableName = "billing_purchase")
@TypeConverters(BillingStatusConverter.class)
public class BillingPurchase {

    /**
     * The order of these stages is how they are defined here. Renaming or reordering them can
     * change what the converter writes or reads for rows already stored.
     */
    public enum Status {
        CREATEED, PAYED, ACKED, CONSUMED
    }

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long mId;

    @ColumnInfo(name = "token")
    private String mPurchaseToken;

    @ColumnInfo(name = "uid")
    private long mUid;

    @ColumnInfo(name = "sku")
    private String mSku;

    @ColumnInfo(name = "currency")
    private String mCurrency;

    /**
     * The price is kept twice: as a display string and as a long in micros. The code never checks
     * that the two agree.
     */
    @ColumnInfo(name = "price")
    private String mPrice;

    @ColumnInfo(name = "price_micros")
    private long mPriceMicros;

    @ColumnInfo(name = "time")
    private long mTime;

    @ColumnInfo(name = "status")
    private Status mStatus;

    /**
     * Two purchases are equal only if both the id and the token match. Two unsaved records with id
     * 0 and the same token are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BillingPurchase)) {
            return false;
        }

        BillingPurchase other = (BillingPurchase) o;
        // Guava's Objects.equal is null-safe, so two null tokens count as equal.
        return mId == other.mId && Objects.equal(mPurchaseToken, other.mPurchaseToken);
    }

    public String getCurrency() {
        return mCurrency;
    }

    public long getId() {
        return mId;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceMicros() {
        return mPriceMicros;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getSku() {
        return mSku;
    }

    public Status getStatus() {
        return mStatus;
    }

    public long getTime() {
        return mTime;
    }

    public long getUid() {
        return mUid;
    }

    /**
     * Hashes the same id and token pair that equals compares, using Guava Objects.hashCode.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(mId, mPurchaseToken);
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setPriceMicros(long priceMicros) {
        mPriceMicros = priceMicros;
    }

    public void setPurchaseToken(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    /**
     * Leaves out the id, time and status. String.format uses the default locale for the numbers.
     */
    @Override
    public String toString() {
        return String.format("BillingPurchase {uid:%d, sku:%s, token:%s, currency:%s, price:%s, price_micros:%d}",
                mUid, mSku, mPurchaseToken, mCurrency, mPrice, mPriceMicros);
    }
}
