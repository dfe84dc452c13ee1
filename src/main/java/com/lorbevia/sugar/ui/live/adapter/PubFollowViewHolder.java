package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Follow-prompt row. ButterKnife fills the fields from the ids in the annotations.
 */
public class PubFollowViewHolder extends RecyclerView.ViewHolder {
	@BindView(2131296888)
	AppCompatImageView avatarIv;
	@BindView(2131296889)
	AppCompatTextView followTv;

	public PubFollowViewHolder(@NonNull View itemView) {
		super(itemView);
		// Bound in the constructor, so the fields are set before any bind call.
		ButterKnife.bind(this, itemView);
	}
}
