/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing 3.0 is not
 * served here; 4.0 lacks PurchaseHistoryRecord.getSku()): BillingClient.
 *
 * There is no store behind it, so nothing is ever paid: the connection comes up, a billing flow
 * ends as cancelled by the user with no purchase, the purchase history is empty, nothing is
 * owned (consuming answers ITEM_NOT_OWNED) and product queries return no products. Only a
 * test's own call changes that, through the package-visible hooks at the end (a test class in
 * this package): setTestSkuDetails lists products, setTestPurchase makes the next flow for a
 * product end paid. All answers arrive on the main thread, as from the real library.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final int PURCHASED = 1;

    private static final Object LOCK = new Object();
    /** Products the store lists; set only by a test. */
    private static final List<SkuDetails> testSkuDetails = new ArrayList<>();
    /** sku -> purchase token the next flow for that sku is paid with; set only by a test. */
    private static final Map<String, String> testPayments = new HashMap<>();
    /** purchase token -> purchase, owned until consumed. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored and no billing service is bound. Every client shares the static
        // product, payment and ownership tables.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always connects at once with OK and never reports a lost connection, where the Play
        // library binds to the Play Store service and can fail or disconnect.
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(
                new BillingResult(BillingResponseCode.OK, "")));
    }

    /**
     * No purchase screen is shown and the activity is not used. The call itself answers OK
     * whatever outcome the listener later gets.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            BillingResult result = disconnected();
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
            return result;
        }
        SkuDetails skuDetails = params.getSkuDetails();
        String sku = skuDetails == null ? null : skuDetails.getSku();
        BillingResult outcome;
        List<Purchase> purchases = null;
        synchronized (LOCK) {
            if (ownedSku(sku)) {
                outcome = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED,
                        "Item is already owned");
            } else if (sku != null && testPayments.containsKey(sku)) {
                String token = testPayments.remove(sku);
                Purchase purchase = new Purchase(sku, token, PURCHASED);
                owned.put(token, purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
                outcome = new BillingResult(BillingResponseCode.OK, "");
            } else {
                outcome = new BillingResult(BillingResponseCode.USER_CANCELED,
                        "No payment was made");
            }
        }
        List<Purchase> delivered = purchases;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, delivered));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            BillingResult result = disconnected();
            mainHandler.post(() -> listener.onSkuDetailsResponse(result, null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        synchronized (LOCK) {
            for (SkuDetails details : testSkuDetails) {
                String type = details.getType();
                boolean typeMatches = type.isEmpty() || type.equals(params.getSkuType());
                if (typeMatches && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(
                new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            BillingResult result = disconnected();
            mainHandler.post(() -> listener.onConsumeResponse(result, token));
            return;
        }
        BillingResult result;
        synchronized (LOCK) {
            result = owned.remove(token) != null
                    ? new BillingResult(BillingResponseCode.OK, "")
                    : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned");
        }
        mainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    /**
     * History lists only purchases still owned, so a consumed purchase drops out, unlike Play,
     * which keeps consumed purchases in the history. A subs query is always empty here.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            BillingResult result = disconnected();
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(result, null));
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (LOCK) {
            if (SkuType.INAPP.equals(skuType)) {
                for (Purchase purchase : owned.values()) {
                    records.add(new PurchaseHistoryRecord(purchase.getSku(),
                            purchase.getPurchaseToken()));
                }
            }
        }
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(
                new BillingResult(BillingResponseCode.OK, ""), records));
    }

    private static boolean ownedSku(String sku) {
        for (Purchase purchase : owned.values()) {
            if (purchase.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED,
                "Billing service is not connected");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Does nothing here, and build works without it. The Play library's build throws
         * IllegalArgumentException unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }

    // ---- test hooks: only a test's own call sets these ----

    /** Products the store lists from now on (JSON with productId, type, price, ...). */
    static void setTestSkuDetails(List<SkuDetails> skuDetails) {
        synchronized (LOCK) {
            testSkuDetails.clear();
            testSkuDetails.addAll(skuDetails);
        }
    }

    /** The next billing flow for this sku ends paid, with this purchase token. */
    static void setTestPurchase(String sku, String purchaseToken) {
        synchronized (LOCK) {
            testPayments.put(sku, purchaseToken);
        }
    }

    /** Back to "nothing listed, nothing paid, nothing owned". */
    static void resetForTest() {
        synchronized (LOCK) {
            testSkuDetails.clear();
            testPayments.clear();
            owned.clear();
        }
    }
}
