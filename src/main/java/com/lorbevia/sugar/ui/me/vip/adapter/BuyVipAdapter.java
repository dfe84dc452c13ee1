/*
 * Lists VIP duration options, each row showing its day count and price, with a single selection.
 * Tapping an unselected row selects it, clears every other row and redraws the list.
 * getSelectedItem and getSelectedPosition report the first selected row.
 */
package com.lorbevia.sugar.ui.me.vip.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.OpenVip;

import java.util.List;

public class BuyVipAdapter extends BaseQuickAdapter<OpenVip, BaseViewHolder> {
    public BuyVipAdapter(@Nullable List<OpenVip> data) {
        super(R.layout.item_vip_time, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OpenVip item) {
        holder.setText(R.id.tv_date, String.format(mContext.getString(R.string.activity), item.getDays()));
        holder.setText(R.id.tv_diamond, String.valueOf(item.getPrice()));
        RelativeLayout relativeLayout = holder.getView(R.id.relay);
        relativeLayout.setSelected(item.isSelect());
        // A new listener is set each time a row is bound and captures the item bound at that
        // moment. Tapping a row that is already selected does nothing, so tapping can never clear
        // the selection.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isSelect()) {
                    item.setSelect(true);
                    for (int i = 0; i < getData().size(); i++) {
                        OpenVip temp = getItem(i);
                        if (item != temp) {
                            getItem(i).setSelect(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the first selected item, or null when nothing is selected, which includes an empty
     * list.
     */
    public OpenVip getSelectedItem() {
        for (int i = 0; i < getData().size(); i++) {
            if (this.getItem(i).isSelect()) {
                return this.getItem(i);
            }
        }
        return null;
    }

    /**
     * Same scan as getSelectedItem, but returns the index, or -1 when nothing is selected.
     */
    public int getSelectedPosition() {
        int index=-1;
        for (int i = 0; i < getData().size(); i++) {
            if (this.getItem(i).isSelect()) {
                index=i;
                break;
            }
        }
        return index;
    }

}
