/*
 * Thin ViewModel over BillingPurchaseManager. SKU queries post their results to a LiveData, and
 * purchase launches pass straight through. Because the constructor takes the manager, instances
 * must come from BillingViewModelFactory.
 */
package com.lorbevia.sugar.vm;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.SkuDetails;
import com.lorbevia.sugar.data.model.manager.BillingPurchaseManager;

import java.util.List;

/**
 * Store SKUs and purchases for the recharge screen, through BillingPurchaseManager (set up by
 * MainActivity on the store channel).
 */
public class BillingViewModel extends ViewModel {

    private final BillingPurchaseManager purchaseManager;
    private final MutableLiveData<List<SkuDetails>> skuDetailsList = new MutableLiveData<>();

    /**
     * With no no-argument constructor, the default ViewModelProvider factory cannot create this
     * class.
     */
    public BillingViewModel(BillingPurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    public MutableLiveData<List<SkuDetails>> getSkuDetailsList() {
        return skuDetailsList;
    }

    /**
     * Posts the details found; a failed query posts nothing.
     */
    public void querySkuDetails(List<String> skuIds) {
        purchaseManager.fetchSkuDetails(skuIds, new BillingPurchaseManager.SkuDetailsCallback() {
            @Override
            public void onSucceed(List<SkuDetails> list) {
                // postValue is safe from any thread and delivers on the main thread.
                skuDetailsList.postValue(list);
            }

            // Failure leaves the LiveData at its previous value, so observers are not told.
            @Override
            public void onFailed() {
            }
        });
    }

    public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        // Purchase results are not routed back through this ViewModel.
        purchaseManager.launchBillingFlow(activity, skuDetails);
    }
}
