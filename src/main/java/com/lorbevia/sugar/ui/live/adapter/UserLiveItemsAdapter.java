/*
 * Binds each UserLiveItems.LiveItem into a cell with icon and label images loaded by URL, the
 * item's name, and either a lock or a count badge. Lock state takes precedence, so a locked item
 * shows only the lock whatever its count.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.UserLiveItems;
import com.lorbevia.sugar.loader.GlideHelper;

public class UserLiveItemsAdapter extends BaseQuickAdapter<UserLiveItems.LiveItem, BaseViewHolder> {

    public UserLiveItemsAdapter() {
        super(R.layout.item_live_charge_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserLiveItems.LiveItem item) {
        GlideHelper.loadImage(mContext, item.getIconUrl(), helper.getView(R.id.item_live_charge_icon));

        GlideHelper.loadImage(mContext, item.getLabelUrl(), helper.getView(R.id.item_live_charge_label));

        helper.setText(R.id.item_live_charge_name, item.getName());

        AppCompatTextView countText = helper.getView(R.id.item_live_charge_count);
        AppCompatImageView lockImage = helper.getView(R.id.item_live_charge_lock);

        // INVISIBLE rather than GONE keeps the hidden view's space, so cells keep the same layout
        // whether the lock or the count is shown.
        if (item.isLock()) {
            countText.setVisibility(View.INVISIBLE);
            lockImage.setVisibility(View.VISIBLE);
        } else {
            lockImage.setVisibility(View.INVISIBLE);
            // A count of 5 shows as x5, while a zero or negative count hides the badge.
            if (item.getCount() > 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText("x" + item.getCount());
            } else {
                countText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
