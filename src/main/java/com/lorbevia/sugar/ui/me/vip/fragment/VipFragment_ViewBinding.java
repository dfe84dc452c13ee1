/*
 * Binds a VipFragment's view fields to views looked up by id inside a source view, and routes taps
 * on the buy and renew views to the fragment through debounced click listeners. The constructor
 * does all lookups and wiring at once. unbind() undoes it: it clears the fragment's fields,
 * detaches both listeners, and can run only once per binding. Any change to the fragment's bound
 * fields or click methods has to be mirrored in both the constructor and unbind().
 */
package com.lorbevia.sugar.ui.me.vip.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the fragment's fields; it is set to null in unbind(), which marks
   * the binding as used up.
   */
  private VipFragment target;

  /**
   * The buy view is kept separately from the typed field so unbind() can remove its click listener
   * after the fragment's fields are nulled.
   */
  private View buyView;

  private View renewVipView;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    // Each findRequired call below fails with its quoted description if the layout lacks the id or
    // the view has another type, so the layout must contain all of these views.
    this.target = target;

    target.mDiamondsTv = Utils.findRequiredViewAsType(source, R.id.tv_diamonds, "field 'mDiamondsTv'", AppCompatTextView.class);
    target.mValidTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'mValidTimeTv'", AppCompatTextView.class);
    View view;
    // The view is looked up once and used for both the field cast and the click listener, so the
    // field and the tap target are the same view.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mBuyTv' and method 'onBuyVipClick'");
    target.mBuyTv = Utils.castView(view, R.id.tv_buy, "field 'mBuyTv'", AppCompatTextView.class);
    buyView = view;
    // The debouncing listener drops taps that follow too closely, so rapid double taps do not call
    // onBuyVipClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVipClick(p0);
      }
    });
    target.rlNotVipRoot = Utils.findRequiredViewAsType(source, R.id.rl_not_vip_root, "field 'rlNotVipRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_renew_vip, "field 'tvRenewVip' and method 'onRenewVipClicked'");
    target.tvRenewVip = Utils.castView(view, R.id.tv_renew_vip, "field 'tvRenewVip'", TextView.class);
    renewVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the buy handler, onRenewVipClicked takes no view argument, so the tapped view is
        // not passed on.
        target.onRenewVipClicked();
      }
    });
    target.mVipIconRv = Utils.findRequiredViewAsType(source, R.id.rv_vip_icon, "field 'mVipIconRv'", RecyclerView.class);
    target.mVipIconSiv = Utils.findRequiredViewAsType(source, R.id.siv_vip_icon, "field 'mVipIconSiv'", SVGAImageView.class);
    target.mExpiresTv = Utils.findRequiredViewAsType(source, R.id.tv_expires, "field 'mExpiresTv'", AppCompatTextView.class);
    target.mExclusiveTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_items_title, "field 'mExclusiveTitleTv'", AppCompatTextView.class);
    target.mItemsRootLl = Utils.findRequiredViewAsType(source, R.id.ll_items_root, "field 'mItemsRootLl'", LinearLayoutCompat.class);
    target.mItemsRootLl1 = Utils.findRequiredViewAsType(source, R.id.ll_items_root_1, "field 'mItemsRootLl1'", LinearLayoutCompat.class);
    target.mItemsRootLl2 = Utils.findRequiredViewAsType(source, R.id.ll_items_root_2, "field 'mItemsRootLl2'", LinearLayoutCompat.class);
    target.mItemsTip1Tv = Utils.findRequiredViewAsType(source, R.id.tv_items_tip_1, "field 'mItemsTip1Tv'", AppCompatTextView.class);
    target.mItemsTip2Tv = Utils.findRequiredViewAsType(source, R.id.tv_items_tip_2, "field 'mItemsTip2Tv'", AppCompatTextView.class);
    target.mItem1Iv = Utils.findRequiredViewAsType(source, R.id.iv_item_icon_1, "field 'mItem1Iv'", AppCompatImageView.class);
    target.mItem2Iv = Utils.findRequiredViewAsType(source, R.id.iv_item_icon_2, "field 'mItem2Iv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A second call fails here instead of quietly clearing fields that belong to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the binding counts as released even if a
    // later step throws.
    this.target = null;

    target.mDiamondsTv = null;
    target.mValidTimeTv = null;
    target.mBuyTv = null;
    target.rlNotVipRoot = null;
    target.tvRenewVip = null;
    target.mVipIconRv = null;
    target.mVipIconSiv = null;
    target.mExpiresTv = null;
    target.mExclusiveTitleTv = null;
    target.mItemsRootLl = null;
    target.mItemsRootLl1 = null;
    target.mItemsRootLl2 = null;
    target.mItemsTip1Tv = null;
    target.mItemsTip2Tv = null;
    target.mItem1Iv = null;
    target.mItem2Iv = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so a view that
    // outlives the fragment does not keep it alive.
    buyView.setOnClickListener(null);
    buyView = null;
    renewVipView.setOnClickListener(null);
    renewVipView = null;
  }
}
