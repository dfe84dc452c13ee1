/*
 * Fills a PubFollowViewHolder's two view fields from its item view and clears them on unbind. Each
 * view is looked up by id with Utils.findRequiredViewAsType, which fails with an exception naming
 * the field when the id is missing or the view has another type.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PubFollowViewHolder_ViewBinding implements Unbinder {
  private PubFollowViewHolder target;

  @UiThread
  public PubFollowViewHolder_ViewBinding(PubFollowViewHolder target, View source) {
    this.target = target;

    target.followTv = Utils.findRequiredViewAsType(source, R.id.item_pub_view_follow_tv, "field 'followTv'", AppCompatTextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_pub_view_follow_avatar_iv, "field 'avatarIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubFollowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw rather than clear the fields twice.
    this.target = null;

    target.followTv = null;
    target.avatarIv = null;
  }
}
