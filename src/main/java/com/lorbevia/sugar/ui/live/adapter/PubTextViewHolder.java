package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.ui.widget.PubTextView;

/**
 * Default text row used for chat, system, action and entry messages.
 */
public class PubTextViewHolder extends RecyclerView.ViewHolder {
	@BindView(2131296894)
	PubTextView textTv;

	public PubTextViewHolder(@NonNull View itemView) {
		super(itemView);
		// Fields are set here, before the adapter binds.
		ButterKnife.bind(this, itemView);
	}
}
