/*
 * Renders past charges, one ChargeRecord per row. Each row shows the amount, the price and its
 * unit formatted through the charge_price string, the time, and a coloured state label.
 */
package com.lorbevia.sugar.ui.me.wallet.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChargeRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChargeRecordAdapter extends BaseQuickAdapter<ChargeRecord, BaseViewHolder> {

    public ChargeRecordAdapter() {
        super(R.layout.item_charge_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargeRecord item) {
        AppCompatTextView amount = helper.getView(R.id.charge_amount_tv);
        AppCompatTextView price = helper.getView(R.id.charge_price_tv);
        AppCompatTextView time = helper.getView(R.id.time_tv);
        AppCompatTextView state = helper.getView(R.id.state_tv);
        amount.setText(String.valueOf(item.getAmount()));
        price.setText(mContext.getString(R.string.charge_price, item.getPrice(), item.getPriceUnit()));
        // The date pattern is fixed while the locale comes from the current configuration;
        // item.getTime() is read as milliseconds since the epoch and shown in the device's default
        // time zone.
        Locale locale = mContext.getResources().getConfiguration().locale;
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", locale).format(new Date(item.getTime())));
        // State strings are compared ignoring case, so "FAILED" and "failed" both get the failed
        // label and colour. A state matching none of the three branches leaves the label's text
        // and colour as they were.
        if ("Failed".equalsIgnoreCase(item.getState())) {
            state.setText(R.string.failed);
            state.setTextColor(mContext.getResources().getColor(R.color.state_failed));
        // "Wating" is accepted as a misspelled variant of the waiting state
        } else if ("Waiting".equalsIgnoreCase(item.getState()) || "Wating".equalsIgnoreCase(item.getState())) {
            state.setText(R.string.waiting);
            state.setTextColor(mContext.getResources().getColor(R.color.state_waiting));
        } else if ("Success".equalsIgnoreCase(item.getState())) {
            state.setText(R.string.success);
            state.setTextColor(mContext.getResources().getColor(R.color.state_success));
        }
    }
}
