/*
 * Holds the rich-text view of one plain text row; ButterKnife.bind fills the package-private field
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

public class PubTextViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.item_pub_text_tv)
	PubTextView textTv;

	public PubTextViewHolder(@NonNull View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
