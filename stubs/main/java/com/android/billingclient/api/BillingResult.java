/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing 3.0 is not
 * served here; 4.0 lacks PurchaseHistoryRecord.getSku()):
 * BillingResult, the response code and debug message of a billing call.
 */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
