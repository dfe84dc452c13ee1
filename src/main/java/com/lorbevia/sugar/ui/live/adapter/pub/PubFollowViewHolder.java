/*
 * Holds the avatar image and follow button of one follow row; the constructor fills both fields
 * through ButterKnife.bind, and PubAdapter.bindFollow then sets them up.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PubFollowViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so the binding class in this package can assign it.
     */
    @BindView(R.id.item_pub_view_follow_avatar_iv)
    AppCompatImageView avatarIv;
    @BindView(R.id.item_pub_view_follow_tv)
    AppCompatTextView followTv;

    public PubFollowViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
