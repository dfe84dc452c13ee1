/*
 * Fills a ChatOfficialViewHolder's eight view fields from its row view and empties them on unbind.
 * All three content forms (text, single image and mixed block) are looked up, so the row layout
 * has to contain all of them. A missing id or a view of another class makes the constructor throw.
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

public class ChatOfficialViewHolder_ViewBinding implements Unbinder {
    private ChatOfficialViewHolder target;

    @UiThread
    public ChatOfficialViewHolder_ViewBinding(ChatOfficialViewHolder target, View source) {
        this.target = target;

        // The quoted name only labels the exception thrown for a missing or mistyped view.
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", AppCompatImageView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.chat_left_content_tv, "field 'textTv'", AppCompatTextView.class);
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.chat_msg_img_iv, "field 'imgIv'", AppCompatImageView.class);
        target.mixLl = Utils.findRequiredViewAsType(source, R.id.ll_mix, "field 'mixLl'", LinearLayout.class);
        target.mixImgIv = Utils.findRequiredViewAsType(source, R.id.iv_mix_img, "field 'mixImgIv'", AppCompatImageView.class);
        target.mixTextTv = Utils.findRequiredViewAsType(source, R.id.tv_mix_text, "field 'mixTextTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatOfficialViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns any later unbind into an IllegalStateException, so the fields
        // are cleared exactly once.
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.avatarIv = null;
        target.textTv = null;
        target.imgIv = null;
        target.mixLl = null;
        target.mixImgIv = null;
        target.mixTextTv = null;
    }
}
