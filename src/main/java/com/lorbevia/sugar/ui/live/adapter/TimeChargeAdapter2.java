/*
 * Binds TimeCharge options the same way as TimeChargeAdapter but into its second layout. The price
 * is shown in a bundled condensed DIN font, and each tile's selected state comes from the item's
 * checked flag.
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

public class TimeChargeAdapter2 extends BaseQuickAdapter<TimeCharge, BaseViewHolder> {

    public TimeChargeAdapter2() {
        super(R.layout.item_active_time_charge_layout_2);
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
     * Returns the first checked item in list order, or null if none is checked.
     */
    public TimeCharge getCheckedCharge() {
        for (TimeCharge charge : getData()) if (charge.checked()) return charge;
        return null;
    }

}
