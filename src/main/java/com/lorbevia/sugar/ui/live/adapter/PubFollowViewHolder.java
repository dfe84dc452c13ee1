/*
 * Holds the avatar image and follow button of one follow row; ButterKnife.bind fills the
 * package-private fields through PubFollowViewHolder_ViewBinding, so both are set once the
 * constructor returns.
 */
package com.lorbevia.sugar.ui.live.adapter;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PubFollowViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.item_pub_follow_avatar_iv)
	AppCompatImageView avatarIv;
	@BindView(R.id.item_pub_follow_tv)
	AppCompatTextView followTv;

	public PubFollowViewHolder(@NonNull View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
