/*
 * Holds the views of an own gift row (the GIFT_SELF type): root layout, time header, gift image
 * and avatar, found by ButterKnife in the constructor. Its fields mirror ChatGiftOthersViewHolder,
 * so ChatAdapter fills both kinds through bindGiftContent.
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

public class ChatGiftSelfViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.iv_gift)
    AppCompatImageView giftIv;
    @BindView(R.id.iv_avatar)
    AppCompatImageView avatarIv;

    public ChatGiftSelfViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
