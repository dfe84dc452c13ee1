/*
 * Keeps one official-message row's views, both the single-image view and the mixed block with its
 * own image and text, so the adapter can switch forms by visibility without new lookups.
 * ButterKnife.bind in the constructor fills every field before use.
 */
package com.lorbevia.sugar.ui.msg.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.R;

/**
 * Views for an official message: plain text, a single image, or the mixed image-and-text block;
 * the adapter shows one of the three.
 */
public class ChatOfficialViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.iv_avatar)
    AppCompatImageView avatarIv;
    @BindView(R.id.chat_left_content_tv)
    AppCompatTextView textTv;
    @BindView(R.id.chat_msg_img_iv)
    AppCompatImageView imgIv;
    @BindView(R.id.ll_mix)
    LinearLayout mixLl;
    @BindView(R.id.iv_mix_img)
    AppCompatImageView mixImgIv;
    @BindView(R.id.tv_mix_text)
    AppCompatTextView mixTextTv;

    public ChatOfficialViewHolder(@NonNull View itemView) {
        super(itemView);
        // Every id is required, so a row layout missing any of the eight views fails here.
        ButterKnife.bind(this, itemView);
    }
}
