/*
 * Fills rows of the same item_income_bean layout used for income rows from live time records,
 * showing the date, the duration with its time unit, and the valid-date value.
 */
package com.lorbevia.sugar.ui.me.account.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.LiveTimeRecord;

public class LiveTimeAdapter extends BaseQuickAdapter<LiveTimeRecord, BaseViewHolder> {

    public LiveTimeAdapter() {
        super(R.layout.item_income_bean);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveTimeRecord item) {
        helper.addOnClickListener(R.id.iv_photo, R.id.user_name_tv);

        helper.setText(R.id.date_time_tv, item.getDate() == null ? "" : item.getDate());
        // Duration and unit are joined directly: a duration of 90 with unit "h" shows "90h", and a
        // null unit shows just "90".
        helper.setText(R.id.diamond_tv, item.getDuration() + (item.getTimeUnit() != null ? item.getTimeUnit() : ""));
        // Zero or negative values show as "0", and positive ones get a plus sign, so 3 shows "+3".
        helper.setText(R.id.desc_tv, item.getValidDate() <= 0 ? "0" : ("+" + item.getValidDate()));
    }
}
