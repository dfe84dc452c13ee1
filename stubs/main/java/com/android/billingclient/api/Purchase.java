/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing 3.0 is not
 * served here; 4.0 lacks PurchaseHistoryRecord.getSku()):
 * Purchase, a paid item. The stand-in client only ever hands one out after a test has set it up
 * (BillingClient.setTestPurchase).
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String sku, String purchaseToken, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    /**
     * Package-private in this stub; Purchase.getSku() is public in Billing Library 3.x.
     */
    String getSku() {
        return sku;
    }

    /** 1 = purchased, 2 = pending. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
