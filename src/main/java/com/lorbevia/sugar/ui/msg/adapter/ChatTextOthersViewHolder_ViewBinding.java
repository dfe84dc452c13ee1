/*
 * Assigns the four required views of a ChatTextOthersViewHolder row to the holder and later nulls
 * them. Lookup happens once in the constructor; an absent id or a view that is not the expected
 * class throws there, with the quoted field name in the message.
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

public class ChatTextOthersViewHolder_ViewBinding implements Unbinder {
    private ChatTextOthersViewHolder target;

    @UiThread
    public ChatTextOthersViewHolder_ViewBinding(ChatTextOthersViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.chat_left_content_tv, "field 'textTv'", AppCompatTextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatTextOthersViewHolder target = this.target;
        // Only the first unbind passes: target is cleared right after this check, so a repeat call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.textTv = null;
        target.avatarIv = null;
    }
}
