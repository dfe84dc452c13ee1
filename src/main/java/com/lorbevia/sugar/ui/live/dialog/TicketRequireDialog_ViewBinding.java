/*
 * Fills the annotated view fields of TicketRequireDialog from its layout and routes clicks on the
 * follow and enter buttons to the dialog's onclick method. The constructor looks up each id as a
 * required view and casts it to the declared type. The two clickable views are also kept here, so
 * unbind can detach their debounced listeners. unbind runs once, clearing every field it set on
 * the dialog and then the listeners.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class TicketRequireDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a repeated call.
   */
  private TicketRequireDialog target;

  private View enterView;

  private View followView;

  @UiThread
  public TicketRequireDialog_ViewBinding(TicketRequireDialog target, View source) {
    this.target = target;

    // Each lookup fails with the field name in its message if the id is missing or the view has
    // the wrong type.
    target.mAnchorNameTv = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mAnchorNameTv'", AppCompatTextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_need_tips, "field 'mTipsTv'", AppCompatTextView.class);
    target.mDiamondTv = Utils.findRequiredViewAsType(source, R.id.tv_diamond_price, "field 'mDiamondTv'", AppCompatTextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTypeTv'", AppCompatTextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mBorderIv = Utils.findRequiredViewAsType(source, R.id.iv_anchor_border, "field 'mBorderIv'", AppCompatImageView.class);
    View view;
    // The follow view is both stored as mFollowTv and given a click listener, so it is fetched
    // once and cast separately.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mFollowTv' and method 'onclick'");
    target.mFollowTv = Utils.castView(view, R.id.tv_follow, "field 'mFollowTv'", AppCompatTextView.class);
    followView = view;
    // Debounced, so rapid taps forward a single click until the main thread resets it; for the
    // enter button, the dialog's canRequest flag also guards against repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.iv_live_bg, "field 'mBgIv'", AppCompatImageView.class);
    // The enter button has no field on the dialog, only a handler, so it is kept only here.
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onclick'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketRequireDialog target = this.target;
    // A second unbind throws instead of failing on the views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnchorNameTv = null;
    target.mTipsTv = null;
    target.mDiamondTv = null;
    target.mTypeTv = null;
    target.mAvatarIv = null;
    target.mBorderIv = null;
    target.mFollowTv = null;
    target.mBgIv = null;

    // Listeners are cleared after the dialog's fields, leaving no path from these views back to
    // the dialog.
    followView.setOnClickListener(null);
    followView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
