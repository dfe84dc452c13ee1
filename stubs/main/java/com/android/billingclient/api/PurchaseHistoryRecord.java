/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing 3.0 is not
 * served here; 4.0 lacks PurchaseHistoryRecord.getSku()):
 * PurchaseHistoryRecord, the latest purchase of an item.
 */
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    private final String sku;
    private final String purchaseToken;

    /**
     * Billing Library 3.x builds this from purchase JSON and a signature instead.
     */
    PurchaseHistoryRecord(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord{sku=" + sku + ", purchaseToken=" + purchaseToken + "}";
    }
}
