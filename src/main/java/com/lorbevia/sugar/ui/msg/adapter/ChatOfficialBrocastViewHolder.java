/*
 * Holds the views of one official broadcast row so the adapter can fill them without repeated
 * lookups. The fields stay package-private so that ButterKnife.bind in the constructor can assign
 * them through the matching binding class.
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
 * Views for an official broadcast card (an anchor went live), with the anchor's avatar and a
 * "go" arrow when the card links somewhere.
 */
public class ChatOfficialBrocastViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.ll_root)
    LinearLayout rootLl;
    @BindView(R.id.iv_avatar)
    AppCompatImageView avatarIv;
    @BindView(R.id.iv_anchor_avatar)
    AppCompatImageView anchorAvatarIv;
    @BindView(R.id.chat_left_content_tv)
    AppCompatTextView textTv;
    @BindView(R.id.tv_go)
    AppCompatTextView goTv;

    public ChatOfficialBrocastViewHolder(@NonNull View itemView) {
        super(itemView);
        // This must run before any field is read; every @BindView id is required, so a row layout
        // missing one fails here.
        ButterKnife.bind(this, itemView);
    }
}
