/*
 * Lists TimeCharge options as price tiles in a bundled condensed DIN font, marking a tile selected
 * when its item reports checked. The selection lives in the data items, not in the adapter.
 * getCheckedCharge and hasCheckedCharge read it back by scanning the current data.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.TimeCharge;

public class TimeChargeAdapter extends BaseQuickAdapter<TimeCharge, BaseViewHolder> {

    public TimeChargeAdapter() {
        super(R.layout.item_active_time_charge_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TimeCharge item) {
        TextView charge = helper.getView(R.id.active_time_charge_goods_price);
        FrameLayout wrapper = helper.getView(R.id.active_time_charge_goods_layout);

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensed-Bold.otf");
        charge.setTypeface(typeface);

        wrapper.setSelected(item.checked());

        charge.setText(String.valueOf(item.getPrice()));
    }

    /**
     * Returns the first checked item in list order, or null when none is checked or the list is
     * empty.
     */
    public TimeCharge getCheckedCharge() {
        for (TimeCharge charge : getData()) if (charge.checked()) return charge;
        return null;
    }

    public boolean hasCheckedCharge() {
        for (TimeCharge charge : getData()) if (charge.checked()) return true;
        return false;
    }



}
