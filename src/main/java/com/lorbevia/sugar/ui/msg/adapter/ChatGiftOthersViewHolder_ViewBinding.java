/*
 * Fills a ChatGiftOthersViewHolder's four view fields from the source view, each looked up by id
 * and checked against its declared class, and sets them back to null on unbind.
 */
package com.lorbevia.sugar.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChatGiftOthersViewHolder_ViewBinding implements Unbinder {
    private ChatGiftOthersViewHolder target;

    @UiThread
    public ChatGiftOthersViewHolder_ViewBinding(ChatGiftOthersViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class fails here with an exception whose message
        // uses the field description given.
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'giftIv'", AppCompatImageView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGiftOthersViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of clearing them
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.giftIv = null;
        target.avatarIv = null;
    }
}
