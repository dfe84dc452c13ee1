/*
 * Copies each required view of a ChatImgSelfViewHolder row out of the row view into the holder's
 * fields, and clears those fields again when unbinding. The constructor does every lookup up
 * front, so a layout lacking one of the ids fails at binding time rather than at first use.
 */
package com.lorbevia.sugar.ui.msg.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChatImgSelfViewHolder_ViewBinding implements Unbinder {
    private ChatImgSelfViewHolder target;

    @UiThread
    public ChatImgSelfViewHolder_ViewBinding(ChatImgSelfViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or its view is not of the given
        // class; the quoted field name only labels that exception.
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.chat_right_img, "field 'imgIv'", AppCompatImageView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", AppCompatImageView.class);
        target.uploadingPbr = Utils.findRequiredViewAsType(source, R.id.pb_uploading, "field 'uploadingPbr'", ProgressBar.class);
        target.uploadErrorIv = Utils.findRequiredViewAsType(source, R.id.chat_right_img_resend_iv, "field 'uploadErrorIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatImgSelfViewHolder target = this.target;
        // target is nulled before the fields, so a second unbind reaches this check and throws
        // instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.imgIv = null;
        target.avatarIv = null;
        target.uploadingPbr = null;
        target.uploadErrorIv = null;
    }
}
