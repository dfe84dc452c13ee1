/*
 * Connects a GiftDialog to its inflated layout. The constructor finds each view by id, casts it
 * and stores it in the dialog's fields, then attaches debouncing click listeners to five ids; each
 * listener forwards to GiftDialog.onClick. unbind reverses this by nulling the dialog's view
 * fields and detaching the listeners, and it may run only once. GiftDialog gets an instance
 * through ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.lorbevia.sugar.ui.rank.dialog;

import com.lorbevia.sugar.R;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.ui.widget.giftview.GiftView;

public class GiftDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private GiftDialog target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener.
   */
  private View view2131296707;

  private View view2131296710;

  private View view2131296700;

  private View view2131296699;

  private View view2131296702;

  @UiThread
  public GiftDialog_ViewBinding(final GiftDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent or has a
    // different view type.
    target.mGiftGv = Utils.findRequiredViewAsType(source, R.id.gift_gv_gift, "field 'mGiftGv'", GiftView.class);
    target.mVipGv = Utils.findRequiredViewAsType(source, R.id.gift_gv_vip, "field 'mVipGv'", GiftView.class);
    target.mBagGv = Utils.findRequiredViewAsType(source, R.id.gift_gv_bag, "field 'mBagGv'", GiftView.class);
    target.mLoadingPbr = Utils.findRequiredViewAsType(source, R.id.gift_pb_loading, "field 'mLoadingPbr'", ProgressBar.class);
    target.mDiamondTv = Utils.findRequiredViewAsType(source, R.id.gift_tv_diamond, "field 'mDiamondTv'", AppCompatTextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.gift_iv_arrow, "field 'mArrowIv'", AppCompatImageView.class);
    target.viewBottomGift = Utils.findRequiredView(source, R.id.view_bottom_gift, "field 'viewBottomGift'");
    target.viewBottomBag = Utils.findRequiredView(source, R.id.view_bottom_bag, "field 'viewBottomBag'");
    target.mGiftTv = Utils.findRequiredViewAsType(source, R.id.gift_tv_gift, "field 'mGiftTv'", AppCompatTextView.class);
    target.mPackageTv = Utils.findRequiredViewAsType(source, R.id.gift_tv_package, "field 'mPackageTv'", AppCompatTextView.class);
    // gift_tv_get_vip is both a field and a click target, so it is found once, cast, stored and
    // then wired.
    view = Utils.findRequiredView(source, R.id.gift_tv_get_vip, "field 'mGetVipTv' and method 'onClick'");
    target.mGetVipTv = Utils.castView(view, R.id.gift_tv_get_vip, "field 'mGetVipTv'", AppCompatTextView.class);
    view2131296707 = view;
    // The debouncing listener drops a click that follows another before the debounce resets, which
    // keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewBottomVip = Utils.findRequiredView(source, R.id.view_bottom_vip, "field 'viewBottomVip'");
    target.mVipTv = Utils.findRequiredViewAsType(source, R.id.gift_tv_vip, "field 'mVipTv'", AppCompatTextView.class);
    // Recharge and the three tab rows are click targets only, with no field in the dialog.
    view = Utils.findRequiredView(source, R.id.gift_tv_recharge, "method 'onClick'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_ll_gift, "method 'onClick'");
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_ll_bag, "method 'onClick'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_ll_vip, "method 'onClick'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDialog target = this.target;
    // A second call throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the dialog's null checks in updateJewel and updateArrow skip work
    // once its view is gone.
    target.mGiftGv = null;
    target.mVipGv = null;
    target.mBagGv = null;
    target.mLoadingPbr = null;
    target.mDiamondTv = null;
    target.mArrowIv = null;
    target.viewBottomGift = null;
    target.viewBottomBag = null;
    target.mGiftTv = null;
    target.mPackageTv = null;
    target.mGetVipTv = null;
    target.viewBottomVip = null;
    target.mVipTv = null;

    // Detaching the listeners drops the views' references back to the dialog through the
    // forwarding callbacks.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;

    view2131296710.setOnClickListener(null);
    view2131296710 = null;

    view2131296700.setOnClickListener(null);
    view2131296700 = null;

    view2131296699.setOnClickListener(null);
    view2131296699 = null;

    view2131296702.setOnClickListener(null);
    view2131296702 = null;
  }
}
