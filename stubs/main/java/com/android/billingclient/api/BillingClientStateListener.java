/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing 3.0 is not
 * served here; 4.0 lacks PurchaseHistoryRecord.getSku()):
 * BillingClientStateListener, told when the connection to the billing service is up or lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
