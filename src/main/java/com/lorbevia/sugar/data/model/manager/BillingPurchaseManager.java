/*
 * Drives in-app purchases of consumable products through Play Billing and confirms each one with
 * the wallet server before consuming it. A stored record is CREATEED when the billing flow is
 * launched, becomes PAYED once Play reports it with a token, becomes ACKED after the server
 * accepts it, and is deleted after a successful consume. Failed server acks and consumes are
 * retried on a two-thread executor with exponential backoff, counted per token. Stored PAYED and
 * ACKED records are replayed each time the client connects. Only init builds the billing client,
 * so every method that uses it needs init to have run first.
 */
package com.lorbevia.sugar.data.model.manager;

import android.app.Activity;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.ApiCallback;
import com.lorbevia.sugar.core.data.ServiceFactory;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.BillingPurchaseAckParam;
import com.lorbevia.sugar.data.http.service.WalletService;
import com.lorbevia.sugar.data.model.BillingPurchase;
import com.lorbevia.sugar.data.repository.BillingPurchaseRepo;
import com.lorbevia.sugar.event.OwnershipHolder;
import com.lorbevia.sugar.util.ChannelUtils;
import com.lorbevia.sugar.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class BillingPurchaseManager implements BillingClientStateListener, PurchasesUpdatedListener {

    private static final String TAG = BillingPurchaseManager.class.getSimpleName();
    /**
     * With the check count > RETRY_COUNT, a token gets at most nine delayed retries before its
     * counter is dropped.
     */
    private static final int RETRY_COUNT = 8;
    /**
     * Base delay in ms, multiplied by 2 to the power of the retry count.
     */
    private static final int RETRY_INTERVAL = 1000;
    /**
     * 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms.
     */
    private static final long VALIDITY = 5L * 24 * 60 * 60 * 1000;

    private BillingClient mBillingClient;
    private BillingPurchaseRepo mPurchaseRepo;
    /**
     * Ack retry counters keyed by purchase token; an entry is removed on success or once the limit
     * is passed.
     */
    private final Map<String, Integer> mAckRetryCount = new HashMap<>();
    /**
     * The same counters for consume retries, kept apart so the two limits are independent.
     */
    private final Map<String, Integer> mConsumeRetryCount = new HashMap<>();
    /**
     * Runs database work, replay and backoff sleeps off the caller's thread; a sleeping retry
     * holds one of the two threads for its whole wait.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(2);
    private boolean mSetupSucceed;
    /**
     * Row id of the record saved by the latest launchBillingFlow, used to mark that record paid or
     * to delete it on cancel; it is assigned on the executor after the flow is launched.
     */
    private long mPurchaseId;
    private boolean mInited;

    private static class SingletonFactory {
        private static BillingPurchaseManager instance = new BillingPurchaseManager();
    }

    public static BillingPurchaseManager getInstance() {
        // The holder already creates the instance when it is first loaded, so the locked check
        // builds one only if that field is null.
        if (SingletonFactory.instance == null) {
            synchronized (BillingPurchaseManager.class) {
                if (SingletonFactory.instance == null) {
                    SingletonFactory.instance = new BillingPurchaseManager();
                }
            }
        }
        return SingletonFactory.instance;
    }

    private BillingPurchaseManager() {
        mPurchaseRepo = new BillingPurchaseRepo();
    }

    public void init() {
        // Billing is set up only when ChannelUtils.isSggpChannel is true; otherwise mBillingClient
        // stays null.
        if (ChannelUtils.isSggpChannel() && !mInited) {
            mInited = true;
            if (mBillingClient == null) {
                initBillingClient();
                startConnection();
            }
        }
    }

    public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(getObfuscatedAccountId())
                .build();
        mBillingClient.launchBillingFlow(activity, flowParams);
        // The local record is saved asynchronously after the flow starts; its id then lands in
        // mPurchaseId.
        savePurchase(skuDetails);
    }

    public void ackPurchases() {
        mExecutorService.submit(this::processStoredPurchases);
    }

    /**
     * The callback receives the list only for an OK response with a non-null list; any other
     * result calls onFailed.
     */
    public void fetchSkuDetails(List<String> skuIds, SkuDetailsCallback callback) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuIds)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                Logger.logInfo(TAG, "query skuDetails successful");
                callback.onSucceed(skuDetailsList);
            } else {
                Logger.logError(TAG, "query skuDetails failed");
                callback.onFailed();
            }
        });
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // A successful connection first replays stored records, then consumes everything found in
        // purchase history.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            mSetupSucceed = true;
            Logger.logInfo(TAG, "billing client setup successful");
            ackPurchases();
            consumeOwnedPurchases();
        } else {
            mSetupSucceed = false;
            Logger.logError(TAG, String.format("billing client setup failed:%s", billingResult.getDebugMessage()));
        }
    }

    public boolean setupSucceed() {
        return mSetupSucceed;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.logError(TAG, "onBillingServiceDisconnected");
        // Reconnects on every disconnect; startConnection skips the call if the client is already
        // ready.
        startConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Logger.logInfo(TAG, "onPurchasesUpdated:OK");
                // Hands Play's list to the executor, where only its first entry is matched with
                // the last saved record.
                ack(purchases);
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                Logger.logError(TAG, "onPurchasesUpdated:FEATURE_NOT_SUPPORTED");
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                Logger.logError(TAG, "onPurchasesUpdated:SERVICE_DISCONNECTED");
                startConnection();
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Logger.logError(TAG, "onPurchasesUpdated:USER_CANCELED");
                // Removes the CREATEED record saved for the cancelled flow.
                deletePurchase(mPurchaseId);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                Logger.logError(TAG, "onPurchasesUpdated:SERVICE_UNAVAILABLE");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                Logger.logError(TAG, "onPurchasesUpdated:BILLING_UNAVAILABLE");
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                Logger.logError(TAG, "onPurchasesUpdated:ITEM_UNAVAILABLE");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Logger.logError(TAG, "onPurchasesUpdated:DEVELOPER_ERROR");
                break;
            case BillingClient.BillingResponseCode.ERROR:
                Logger.logError(TAG, "onPurchasesUpdated:ERROR");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Logger.logError(TAG, "onPurchasesUpdated:ITEM_ALREADY_OWNED");
                // Tells subscribers the product is already owned, then consumes the history so it
                // can be bought again.
                EventBus.getDefault().post(new OwnershipHolder(OwnershipHolder.Ownership.OWNED));
                consumeOwnedPurchases();
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                Logger.logError(TAG, "onPurchasesUpdated:ITEM_NOT_OWNED");
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                Logger.logError(TAG, "onPurchasesUpdated:SERVICE_TIMEOUT");
                break;
            default:
                break;
        }
    }

    private void startConnection() {
        if (mBillingClient.isReady()) {
            Logger.logInfo(TAG, "billing client is ready");
        } else {
            Logger.logInfo(TAG, "billing client start connection");
            mBillingClient.startConnection(this);
        }
    }

    private void initBillingClient() {
        Logger.logInfo(TAG, "init billing client");
        // Pending purchases are enabled, and this manager receives every purchase update.
        mBillingClient = BillingClient.newBuilder(SugarApplication.getInstance())
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    private void ack(List<Purchase> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            mExecutorService.submit(() -> handlePurchasedList(purchases));
        }
    }

    /**
     * Runs on the executor and uses only the first Play purchase. The record is found by
     * mPurchaseId in CREATEED state for the current user. It moves to PAYED with the token and is
     * sent to the server only when the purchase state is 1, the library's PURCHASED value. A
     * pending purchase or a missing record changes nothing.
     */
    private void handlePurchasedList(List<Purchase> purchases) {
        long uid = UserManager.getInstance().getUser().getUid();
        BillingPurchase purchase = mPurchaseRepo.load(uid, mPurchaseId, BillingPurchase.Status.CREATEED);
        Purchase target = purchases.get(0);
        if (purchase != null && target.getPurchaseState() == 1) {
            String token = target.getPurchaseToken();
            // The token is also set on the in-memory object, because ack and consume read it from
            // there.
            purchase.setPurchaseToken(token);
            mPurchaseRepo.update(uid, purchase.getId(), token, BillingPurchase.Status.PAYED);
            ack(purchase);
        }
    }

    /**
     * Runs on the executor at connection time. It prunes expired rows, gathers the loadAllCompact
     * records plus every PAYED and ACKED one, then resumes each where it stopped. PAYED records
     * are acked with the server, ACKED ones are consumed, and any other status is skipped.
     */
    private void processStoredPurchases() {
        long uid = UserManager.getInstance().getUser().getUid();
        long invalidTime = System.currentTimeMillis() - VALIDITY; // 5天前的数据无效，删除
        mPurchaseRepo.deleteExpires(uid, invalidTime);

        List<BillingPurchase> purchases = new ArrayList<>();
        List<BillingPurchase> compact = mPurchaseRepo.loadAllCompact(uid);
        purchases.addAll(compact);
        List<BillingPurchase> localDatas = mPurchaseRepo.loadAll(uid, BillingPurchase.Status.PAYED, BillingPurchase.Status.ACKED);
        purchases.addAll(localDatas);

        // The two queries can return the same record; without this, a purchase would be acked or
        // consumed twice.
        List<BillingPurchase> uniquePurchases = removeDuplicates(purchases);
        if (uniquePurchases.isEmpty()) {
            Logger.logInfo(TAG, "no purchase need to ack");
        } else {
            for (BillingPurchase purchase : uniquePurchases) {
                BillingPurchase.Status status = purchase.getStatus();
                if (status == BillingPurchase.Status.PAYED) {
                    ack(purchase);
                } else if (status == BillingPurchase.Status.ACKED) {
                    consume(purchase);
                }
            }
        }
    }

    /**
     * Keeps the first occurrence of each record in input order, as judged by
     * BillingPurchase.equals; the cost grows with the square of the list size.
     */
    private List<BillingPurchase> removeDuplicates(List<BillingPurchase> purchases) {
        List<BillingPurchase> noDuplicates = new ArrayList<>();
        for (BillingPurchase purchase : purchases) {
            if (!noDuplicates.contains(purchase)) {
                noDuplicates.add(purchase);
            }
        }
        return noDuplicates;
    }

    private void deletePurchase(long id) {
        mExecutorService.submit(() -> deletePurchaseById(id));
    }

    private void deletePurchaseById(long id) {
        long uid = UserManager.getInstance().getUser().getUid();
        mPurchaseRepo.delete(uid, id);
    }

    private void deletePurchase(String purchaseToken) {
        mExecutorService.submit(() -> deletePurchaseByToken(purchaseToken));
    }

    private void deletePurchaseByToken(String purchaseToken) {
        long uid = UserManager.getInstance().getUser().getUid();
        mPurchaseRepo.delete(uid, purchaseToken);
    }

    /**
     * Sends the sku, token, currency and micros price to the wallet server. A network failure and
     * a response whose isSuccess is false both go to retryAck. Only success clears the token's
     * counter, marks the record ACKED and moves on to consume.
     */
    private void ack(BillingPurchase purchase) {
        BillingPurchaseAckParam param = new BillingPurchaseAckParam();
        param.setSku(purchase.getSku());
        param.setPurchaseToken(purchase.getPurchaseToken());
        param.setCurrency(purchase.getCurrency());
        param.setPrice(purchase.getPriceMicros());
        ServiceFactory.create(WalletService.class)
                .ackBillingPurchase(new BaseParam<>(param))
                .enqueue(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailed(String errorMsg) {
                        Logger.logError(TAG, String.format("ack purchase failed:%s", purchase.toString()));
                        retryAck(purchase);
                    }

                    @Override
                    public void onSucceed(ApiResponse data) {
                        if (data.isSuccess()) {
                            Logger.logInfo(TAG, String.format("ack purchase successful:%s", purchase.toString()));
                            mAckRetryCount.remove(purchase.getPurchaseToken());
                            long uid = UserManager.getInstance().getUser().getUid();
                            mPurchaseRepo.update(uid, purchase.getId(), BillingPurchase.Status.ACKED);
                            consume(purchase);
                        } else {
                            Logger.logError(TAG, String.format("ack purchase failed:%s", purchase.toString()));
                            retryAck(purchase);
                        }
                    }
                });
    }

    private void retryAck(BillingPurchase purchase) {
        Logger.logInfo(TAG, String.format("retry ack purchase:%s", purchase.toString()));
        String token = purchase.getPurchaseToken();
        mExecutorService.submit(() -> retryAckWithBackoff(token, purchase));
    }

    /**
     * Trace: with no counter this is retry 1 and waits 2^1 × 1000 = 2000 ms; a counter of 1 gives
     * retry 2 and 4000 ms, and so on up to retry 9 and 512,000 ms. The next failure finds 9 > 8,
     * drops the counter and stops. An interrupted sleep is logged and the ack is sent anyway.
     */
    private void retryAckWithBackoff(String purchaseToken, BillingPurchase purchase) {
        Integer retryCount;
        Integer count = mAckRetryCount.get(purchaseToken);
        if (count == null) {
            retryCount = 1;
            mAckRetryCount.put(purchaseToken, retryCount);
        } else if (count > RETRY_COUNT){
            mAckRetryCount.remove(purchaseToken);
            return;
        } else {
            retryCount = count;
            retryCount++;
            mAckRetryCount.put(purchaseToken, retryCount);
        }
        try {
            long wait = (long) Math.pow(2, retryCount) * RETRY_INTERVAL;
            Logger.logInfo(TAG, String.format("waiting %dms and retry ack purchase:%s", wait, purchase.toString()));
            Thread.sleep(wait);
        } catch (InterruptedException e) {
            String msg = String.format("waiting error:%s, purchase:%s", e.getMessage(), purchase.toString());
            Logger.logError(TAG, msg);
        }
        ack(purchase);
    }

    private void consume(BillingPurchase purchase) {
        String token = purchase.getPurchaseToken();
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        mBillingClient.consumeAsync(consumeParams, (billingResult, s) -> onConsumeResult(purchase, token, billingResult, s));
    }

    private void retryConsume(BillingPurchase purchase) {
        Logger.logInfo(TAG, String.format("retry consume purchase:%s", purchase.toString()));
        mExecutorService.submit(() -> retryConsumeWithBackoff(purchase));
    }

    /**
     * Same counting and delays as retryAckWithBackoff, using the consume counter map.
     */
    private void retryConsumeWithBackoff(BillingPurchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        Integer retryCount;
        Integer count = mConsumeRetryCount.get(purchaseToken);
        if (count == null) {
            retryCount = 1;
            mConsumeRetryCount.put(purchaseToken, retryCount);
        } else if (count > RETRY_COUNT){
            mConsumeRetryCount.remove(purchaseToken);
            return;
        } else {
            retryCount = count;
            retryCount++;
            mConsumeRetryCount.put(purchaseToken, retryCount);
        }
        try {
            long wait = (long) Math.pow(2, retryCount) * RETRY_INTERVAL;
            Logger.logInfo(TAG, String.format("waiting %dms and retry consume purchase:%s", wait, purchase.toString()));
            Thread.sleep(wait);
        } catch (InterruptedException e) {
            String msg = String.format("waiting error:%s, purchase:%s", e.getMessage(), purchase.toString());
            Logger.logError(TAG, msg);
        }
        consume(purchase);
    }

    /**
     * OK clears the retry counter, deletes the local record by token, posts a completion ownership
     * event and reports the purchase to analytics. ITEM_NOT_OWNED and USER_CANCELED are final and
     * keep the record; every other code is retried with backoff.
     */
    private void onConsumeResult(BillingPurchase purchase, String token, BillingResult billingResult, String s) {
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Logger.logInfo(TAG, String.format("purchase successful:%s", purchase.toString()));
                mConsumeRetryCount.remove(token);
                deletePurchase(token);
                EventBus.getDefault().post(new OwnershipHolder(OwnershipHolder.Ownership.COMPETED));
                AnalyticsTracker.getInstance().trackPurchase(purchase);
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Logger.logError(TAG, String.format("purchase failed(ITEM_NOT_OWNED/USER_CANCELED):%s", purchase.toString()));
                break;
            default:
                Logger.logError(TAG, String.format("purchase failed:%s", purchase.toString()));
                retryConsume(purchase);
                break;
        }
    }

    /**
     * Queries Play's in-app purchase history and tries to consume every returned token, whether or
     * not a local record exists.
     */
    private void consumeOwnedPurchases() {
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> {
            onPurchaseHistoryResult(billingResult, list);
        });
    }

    /**
     * The response code is not checked; a null or empty list is only logged. Each record is
     * consumed on its own, and failures are logged without retry.
     */
    private void onPurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        if (list != null && !list.isEmpty()) {
            for (PurchaseHistoryRecord record : list) {
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(record.getPurchaseToken())
                        .build();
                mBillingClient.consumeAsync(consumeParams, (billingResult2, s) -> {
                    onHistoryConsumeResult(record, billingResult2, s);
                });
            }
        } else {
            Logger.logInfo(TAG, "queryPurchaseHistoryAsync: empty");

        }
    }

    private void onHistoryConsumeResult(PurchaseHistoryRecord record, BillingResult billingResult, String s) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Logger.logInfo(TAG, String.format("consumePurchase purchase successful:%s", record.toString()));
            deleteConsumedPurchase(record);
        } else {
            Logger.logError(TAG, String.format("consumePurchase purchase failed:%s", record.toString()));
        }
    }

    private void deleteConsumedPurchase(PurchaseHistoryRecord record) {
        mExecutorService.submit(() -> deleteMatchingPurchase(record));
    }

    /**
     * Runs on the executor. For each of the current user's CREATEED records with the same sku as
     * the consumed history record, it queues a delete by that history record's token; with no
     * match, nothing is deleted.
     */
    private void deleteMatchingPurchase(PurchaseHistoryRecord record) {
        long uid = UserManager.getInstance().getUser().getUid();
        List<BillingPurchase> purchases = mPurchaseRepo.loadAll(uid, BillingPurchase.Status.CREATEED);
        if (purchases != null && !purchases.isEmpty()) {
            for (BillingPurchase purchase : purchases) {
                if (purchase.getSku().equals(record.getSku())) {
                    deletePurchase(record.getPurchaseToken());
                }
            }
        }
    }

    private void savePurchase(SkuDetails skuDetails) {
        mExecutorService.submit(() -> savePurchaseRecord(skuDetails));
    }

    /**
     * Stores a CREATEED record with the sku's price text, micros, currency and the current time;
     * the row id that save returns becomes mPurchaseId.
     */
    private void savePurchaseRecord(SkuDetails skuDetails) {
        long uid = UserManager.getInstance().getUser().getUid();
        BillingPurchase purchase = new BillingPurchase();
        purchase.setUid(uid);
        purchase.setSku(skuDetails.getSku());
        purchase.setPrice(skuDetails.getPrice());
        purchase.setPriceMicros(skuDetails.getPriceAmountMicros());
        purchase.setCurrency(skuDetails.getPriceCurrencyCode());
        purchase.setStatus(BillingPurchase.Status.CREATEED);
        purchase.setTime(System.currentTimeMillis());
        mPurchaseId = mPurchaseRepo.save(purchase);
    }

    /**
     * Encodes the uid's decimal text as Base64 without line breaks; uid 42 becomes "42", then
     * "NDI=".
     */
    private String getObfuscatedAccountId() {
        String accountId = String.valueOf(UserManager.getInstance().getUser().getUid());
        return Base64.encodeToString(accountId.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Receives fetchSkuDetails results; each query calls exactly one of the two methods.
     */
    public interface SkuDetailsCallback {

        void onSucceed(List<SkuDetails> list);

        void onFailed();
    }
}
