/*
 * ButterKnife binding for ChatImgOthersViewHolder: the constructor looks up four views by id in
 * the item view and writes them into the holder, and unbind sets those fields back to null. Each
 * binding serves one holder and may be unbound only once.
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

public class ChatImgOthersViewHolder_ViewBinding implements Unbinder {
    private ChatImgOthersViewHolder target;

    @UiThread
    public ChatImgOthersViewHolder_ViewBinding(ChatImgOthersViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is of another type; the quoted field
        // name goes into the error.
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.chat_left_img, "field 'imgIv'", AppCompatImageView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatImgOthersViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so a repeated unbind fails the null check and throws.
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.imgIv = null;
        target.avatarIv = null;
    }
}
