/*
 * ViewModelProvider factory that supplies the BillingPurchaseManager singleton to the
 * BillingViewModel constructor.
 */
package com.lorbevia.sugar.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorbevia.sugar.data.model.manager.BillingPurchaseManager;

/**
 * Creates BillingViewModel over the shared BillingPurchaseManager.
 */
public class BillingViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored and a BillingViewModel is always returned, so this factory must be
        // used only for that class.
        return (T) new BillingViewModel(BillingPurchaseManager.getInstance());
    }
}
