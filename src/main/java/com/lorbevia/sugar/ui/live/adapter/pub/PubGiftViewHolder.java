/*
 * Holds the one rich text view of a gift row, found by ButterKnife.bind in the constructor and
 * filled by PubAdapter.bindGift.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.ui.widget.pub.PubTextView2;

public class PubGiftViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so the binding class can assign it.
     */
    @BindView(R.id.item_pub_view_gift_text_tv)
    PubTextView2 textTv;

    public PubGiftViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
