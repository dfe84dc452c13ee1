/*
 * Lists supported charge countries, one item_nation row per ChargeSupportedCountry showing only
 * its country name. ChargeSupportedCountryDialog supplies the data and handles taps.
 */
package com.lorbevia.sugar.ui.me.wallet.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChargeSupportedCountry;

public class ChargeSupportedCountryAdapter extends BaseQuickAdapter<ChargeSupportedCountry, BaseViewHolder> {

    public ChargeSupportedCountryAdapter() {
        super(R.layout.item_nation);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargeSupportedCountry item) {
        helper.setText(R.id.nation_tv, item.getCountryName());
    }
}
