/*
 * Looks up the seven required views of a ChatOfficialBrocastViewHolder row, including the
 * LinearLayout block and the anchor avatar, and stores them on the holder; unbind clears them so
 * the holder stops referencing the row's views. All lookups happen in the constructor, so a layout
 * that lacks an id or uses another view class fails as soon as binding runs.
 */
package com.lorbevia.sugar.ui.msg.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChatOfficialBrocastViewHolder_ViewBinding implements Unbinder {
    private ChatOfficialBrocastViewHolder target;

    @UiThread
    public ChatOfficialBrocastViewHolder_ViewBinding(ChatOfficialBrocastViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception thrown when the id is absent from
        // source or its view has the wrong class.
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.rootLl = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootLl'", LinearLayout.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", AppCompatImageView.class);
        target.anchorAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avatar, "field 'anchorAvatarIv'", AppCompatImageView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.chat_left_content_tv, "field 'textTv'", AppCompatTextView.class);
        target.goTv = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'goTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatOfficialBrocastViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.rootLl = null;
        target.avatarIv = null;
        target.anchorAvatarIv = null;
        target.textTv = null;
        target.goTv = null;
    }
}
