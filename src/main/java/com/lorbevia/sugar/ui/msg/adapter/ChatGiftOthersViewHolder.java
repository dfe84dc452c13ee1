/*
 * Holds the views of a gift row from someone else: root layout, time header, gift image and
 * avatar. The constructor has ButterKnife find them in itemView, and ChatAdapter reads the
 * package-private fields when binding.
 */
package com.lorbevia.sugar.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.R;

public class ChatGiftOthersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.iv_gift)
    AppCompatImageView giftIv;
    @BindView(R.id.iv_avatar)
    AppCompatImageView avatarIv;

    public ChatGiftOthersViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
