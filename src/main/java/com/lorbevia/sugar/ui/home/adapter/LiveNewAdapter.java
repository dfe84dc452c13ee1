/*
 * Binds Anchor rows to the new-live layout, showing only the title and a rounded cover. It uses
 * the same single-selection scheme as the other live adapters: the inherited selectedPosition and
 * each Anchor's select flag change together, and convert restores the overlay from the flag.
 */
package com.lorbevia.sugar.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.loader.GlideHelper;

public class LiveNewAdapter extends BaseLiveAdapter<Anchor, BaseViewHolder> {

    public LiveNewAdapter() {
        super(R.layout.item_new_live);
    }

    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        // Header count plus data index gives the adapter position; null means the row is off
        // screen, and the flag handles it at bind time.
        View llSelect = getViewByPosition(getHeaderLayoutCount() + position, R.id.ll_select);
        if (llSelect != null) {
            llSelect.setVisibility(View.VISIBLE);
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            // The stored index must still fit the data; only remove() resets it automatically.
            getData().get(selectedPosition).setSelect(false);
            View preSelect = getViewByPosition(getHeaderLayoutCount()
                    + selectedPosition, R.id.ll_select);
            if (preSelect != null) {
                preSelect.setVisibility(View.INVISIBLE);
            }
        }
        selectedPosition = position;
        Anchor anchor = getItem(position);
        anchor.setSelect(true);
    }

    @Override
    public void onItemDeselected(int position) {
        super.onItemDeselected(position);
        View llSelect = getViewByPosition(getHeaderLayoutCount()
                + position, R.id.ll_select);
        if (llSelect != null) {
            llSelect.setVisibility(View.INVISIBLE);
        }
        // Set to -1, the base class's "nothing selected" value.
        selectedPosition = RecyclerView.NO_POSITION;
        Anchor anchor = getItem(position);
        anchor.setSelect(false);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        TextView textTitle = helper.getView(R.id.text_title);
        LinearLayoutCompat llSelect = helper.getView(R.id.ll_select);
        Live live = item.getLive();
        // Title and cover are written only when a Live exists.
        if (live != null) {
            textTitle.setText(live.getTitle());
            // The cover is rounded on all four corners with a radius argument of 8, and the same
            // square placeholder is passed for both placeholder arguments.
            GlideHelper.loadRoundedCornersAll(mContext, live.getCover(), 8, R.drawable.ic_placeholder_square_corner,
                    R.drawable.ic_placeholder_square_corner, (ImageView) helper.getView(R.id.iv_cover));
        }
        // The overlay comes from the flag, so a rebound row shows the selection recorded while it
        // was off screen.
        llSelect.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        helper.addOnClickListener(R.id.layout_live, R.id.fl_cover, R.id.ll_info);
    }

}
