/*
 * Fills rows of the item_income_bean layout from income records for a BaseQuickAdapter list,
 * showing the date, the income and the remark, with a null date or remark shown as empty text.
 */
package com.lorbevia.sugar.ui.me.account.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.LiveIncomeRecord;

public class LiveRevenueAdapter extends BaseQuickAdapter<LiveIncomeRecord, BaseViewHolder> {

    public LiveRevenueAdapter() {
        super(R.layout.item_income_bean);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveIncomeRecord item) {
        // Registers the photo and user-name views as child-click targets, so taps on them reach
        // the list owner's child-click listener.
        helper.addOnClickListener(R.id.iv_photo, R.id.user_name_tv);

        helper.setText(R.id.date_time_tv, item.getDate() == null ? "" : item.getDate());
        // Income is printed as a bare String.valueOf value, with no unit or grouping.
        helper.setText(R.id.diamond_tv, String.valueOf(item.getIncome()));
        helper.setText(R.id.desc_tv, item.getRemark() == null ? "" : item.getRemark());
    }
}
