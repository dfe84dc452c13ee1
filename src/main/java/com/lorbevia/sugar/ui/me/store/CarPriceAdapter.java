/*
 * Fills one price row per Price item in a quick-adapter list: the container shows the selected
 * state, the price text is the jewel amount, the days line is formatted from the day count, and a
 * discount label appears only for a positive discount.
 */
package com.lorbevia.sugar.ui.me.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Price;

public class CarPriceAdapter extends BaseQuickAdapter<Price, BaseViewHolder> {

    public CarPriceAdapter() {
        super(R.layout.item_pirce_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Price item) {
        FrameLayout frameLayout = helper.getView(R.id.flContain);
        TextView tvDays = (AppCompatTextView) helper.getView(R.id.tvDays);
        TextView tvPrice = (AppCompatTextView) helper.getView(R.id.tvPrice);
        TextView tvDiscount = (AppCompatTextView) helper.getView(R.id.tvDiscount);

        frameLayout.setSelected(item.selected());
        tvPrice.setText(String.valueOf(item.getJewel()));
        tvDays.setText(mContext.getString(R.string.days_format, item.getDays()));

        // A zero or negative discount hides the label; because rows are recycled, the GONE branch
        // is needed to clear a label left from an earlier item.
        if (item.getDiscount() > 0) {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(mContext.getString(R.string.discount_format, item.getDiscount()));
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
    }
}
