/*
 * Holds the rich-text view of one gift row; ButterKnife.bind fills the package-private field
 * before the constructor returns.
 */
package com.lorbevia.sugar.ui.live.adapter;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.ui.widget.PubTextView;

public class PubGiftViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.item_pub_gift_text_tv)
	PubTextView textTv;

	public PubGiftViewHolder(@NonNull View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
