/*
 * Binds a single-type list of Anchor rows to the standard live-square layout and keeps at most one
 * row highlighted. Selection state lives in two places that must move together: the inherited
 * selectedPosition and each Anchor's select flag. onItemSelected and onItemDeselected update both
 * and toggle the overlay of any row on screen, while convert redraws the overlay from the flag.
 * Positions passed in are data indices, offset by the header count for view lookups.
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
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.loader.GlideHelper;

import java.util.List;

public class LiveAdapter extends BaseLiveAdapter<Anchor, BaseViewHolder> {

    public LiveAdapter() {
        super(R.layout.item_live_square_normal);
    }

    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        // Adapter position is the header count plus the data index. A null result means the row is
        // not laid out, and the flag set below covers it when it is bound.
        View llSelect = getViewByPosition(getHeaderLayoutCount() + position, R.id.ll_select);
        if (llSelect != null) {
            llSelect.setVisibility(View.VISIBLE);
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            // The old index must still be valid for the current data: remove() resets it to -1,
            // but other data changes leave it as it is.
            getData().get(selectedPosition).setSelect(false);
            View preSelect = getViewByPosition(getHeaderLayoutCount()
                    + selectedPosition, R.id.ll_select);
            if (preSelect != null) {
                preSelect.setVisibility(View.INVISIBLE);
            }
        }
        // The new index and flag are recorded whether or not the row's view was found above.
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
        // Set to -1, matching the base class's "nothing selected" value.
        selectedPosition = RecyclerView.NO_POSITION;
        Anchor anchor = getItem(position);
        anchor.setSelect(false);
    }

    /**
     * Every row is an Anchor, so there is no type dispatch; the binding matches the anchor rows of
     * the mixed hot list.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        TextView textTag = helper.getView(R.id.text_tag);
        TextView textPk = helper.getView(R.id.text_pk);
        TextView textCount = helper.getView(R.id.text_count);
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView ivFire = helper.getView(R.id.iv_fire);
        ImageView ivHappy = helper.getView(R.id.iv_happy);
        LinearLayoutCompat llSelect = helper.getView(R.id.ll_select);
        Live live = item.getLive();
        if (live != null) {
            textTitle.setText(live.getTitle());
            textCount.setText(NumberFormatter.formatCount(live.getAudienceCount()));
            GlideHelper.loadWithPlaceholder(mContext, live.getCover(), R.drawable.ic_placeholder_square_corner,
                    R.drawable.ic_placeholder_square_corner, (ImageView) helper.getView(R.id.iv_cover));
            List<String> tags = live.getTags();
            // A missing or empty tag list uses GONE so the row closes the gap; otherwise only the
            // first tag is shown.
            if (tags == null || tags.isEmpty()) {
                textTag.setVisibility(View.GONE);
            } else {
                textTag.setVisibility(View.VISIBLE);
                textTag.setText(tags.get(0));
            }
            // PK and happy icons keep their space when hidden (INVISIBLE), while the fire icon
            // collapses (GONE); the happy-time text follows the hot flag.
            textPk.setVisibility(live.inPk() ? View.VISIBLE : View.INVISIBLE);
            ivFire.setVisibility(live.isUseHotNow() ? View.VISIBLE : View.GONE);
            ivHappy.setVisibility(live.isHappyTime() ? View.VISIBLE : View.INVISIBLE);
            helper.setVisible(R.id.text_happy_time, live.isUseHotNow());
        } else {
            textTag.setVisibility(View.INVISIBLE);
            textPk.setVisibility(View.INVISIBLE);
            ivFire.setVisibility(View.GONE);
            ivHappy.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.text_happy_time, false);
        }
        UserBase userBase = item.getUserBase();
        // With no UserBase, the name view is not written.
        if (userBase != null) {
            helper.setText(R.id.text_name, userBase.getName());
        }
        // Driven by the flag that onItemSelected and onItemDeselected maintain, so rebinding
        // restores the highlight.
        llSelect.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // These child taps go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.layout_live, R.id.fl_cover, R.id.ll_info);
    }

}
