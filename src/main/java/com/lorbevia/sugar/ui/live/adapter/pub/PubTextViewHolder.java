/*
 * Holds the rich text view of the default row, which PubAdapter uses for system text, entry,
 * other-action and chat items.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.ui.widget.pub.PubTextView2;

public class PubTextViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so the binding class can assign it.
     */
    @BindView(R.id.item_pub_view_text_tv)
    PubTextView2 textTv;

    public PubTextViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
