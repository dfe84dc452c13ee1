/*
 * Shows Play Billing SkuDetails in the same cell layout as charge catalogs, with the SKU
 * description in the amount text and its formatted price string in the price text.
 */
package com.lorbevia.sugar.ui.me.wallet.adapter;

import androidx.annotation.NonNull;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;

public class SkuDetailsAdapter extends BaseQuickAdapter<SkuDetails, BaseViewHolder> {

    public SkuDetailsAdapter() {
        super(R.layout.item_charge_method_sub);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SkuDetails item) {
        helper.setText(R.id.sub_amount_tv, item.getDescription());
        helper.setText(R.id.sub_price_tv, item.getPrice());
    }
}
