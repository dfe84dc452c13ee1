/*
 * Binds each Country in the given list to a row showing its full name, code and flag; the flag is
 * set as an image resource, so getFlag must return a drawable id.
 */
package com.lorbevia.sugar.ui.login.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Country;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {

    /**
     * A null list is accepted and starts the adapter empty.
     */
    public SelectCountryAdapter(@Nullable List<Country> data) {
        super(R.layout.item_select_country, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Country item) {
        helper.setText(R.id.country_name_tv, item.getFullName());
        helper.setText(R.id.country_code_tv, item.getCode());
        helper.setImageResource(R.id.country_flag_iv, item.getFlag());
    }
}
