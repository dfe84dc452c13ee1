/*
 * The constructor calls ButterKnife.bind, which finds ChatImgOthersViewHolder_ViewBinding and
 * fills the four annotated fields from itemView.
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

/**
 * Views for an image message from another user.
 */
public class ChatImgOthersViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private, because the generated binding in the same package assigns these fields
     * directly.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.chat_left_img)
    AppCompatImageView imgIv;
    @BindView(R.id.iv_avatar)
    AppCompatImageView avatarIv;

    public ChatImgOthersViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
