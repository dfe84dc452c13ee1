/*
 * Fills one grid cell of item_charge_method_sub from a charge catalog: the amount goes in one
 * text, and the currency and price, joined by two spaces, go in the other. ChargeMethodAdapter
 * creates one of these for each bound group.
 */
package com.lorbevia.sugar.ui.me.wallet.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChargeMethod;

public class ChargeMethodSubAdapter extends BaseQuickAdapter<ChargeMethod.ChargeCatalog, BaseViewHolder> {

    public ChargeMethodSubAdapter() {
        super(R.layout.item_charge_method_sub);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargeMethod.ChargeCatalog item) {
        helper.setText(R.id.sub_amount_tv, String.valueOf(item.getAmount()));
        helper.setText(R.id.sub_price_tv, item.getCurrency()+"  "+item.getPrice());
    }
}
