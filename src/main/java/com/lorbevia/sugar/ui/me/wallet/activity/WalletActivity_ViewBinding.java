/*
 * Connects the wallet screen's views to fields of WalletActivity and sends taps on four of them to
 * its onClick. The constructor looks up each required view in the given root and casts it. It
 * fails at once if an id is missing or the view has the wrong type. unbind must then be called
 * exactly once to release everything. The View fields below hold only the clickable views, because
 * unbind needs them to detach their listeners.
 */
package com.lorbevia.sugar.ui.me.wallet.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private WalletActivity target;

  private View countryView;

  private View billView;

  private View backView;

  private View amountIconView;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.mWalletAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mWalletAmountTv'", AppCompatTextView.class);
    target.mChannelRl = Utils.findRequiredViewAsType(source, R.id.channel_rl, "field 'mChannelRl'", RelativeLayout.class);
    // The country label is both a field and a click target, so it is looked up once as a plain
    // View, then cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.country_tv, "field 'mCountryTv' and method 'onClick'");
    target.mCountryTv = Utils.castView(view, R.id.country_tv, "field 'mCountryTv'", AppCompatTextView.class);
    countryView = view;
    // Taps go through ButterKnife's debouncing listener, and the activity's onClick receives the
    // tapped view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mChargeMethodLv = Utils.findRequiredViewAsType(source, R.id.charge_method_lv, "field 'mChargeMethodLv'", ExpandableListView.class);
    target.mBillingRv = Utils.findRequiredViewAsType(source, R.id.bill_rv, "field 'mBillingRv'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", AppCompatTextView.class);
    target.mStateBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStateBar'");
    // The back, amount icon and bill views are click targets only, with no field on the activity,
    // so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amount_iv, "method 'onClick'");
    amountIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_tv, "method 'onClick'");
    billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first makes a second unbind fail with
    // IllegalStateException instead of touching the views twice.
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWalletAmountTv = null;
    target.mChannelRl = null;
    target.mCountryTv = null;
    target.mChargeMethodLv = null;
    target.mBillingRv = null;
    target.mEmptyTv = null;
    target.mStateBar = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it after unbind.
    countryView.setOnClickListener(null);
    countryView = null;
    billView.setOnClickListener(null);
    billView = null;
    backView.setOnClickListener(null);
    backView = null;
    amountIconView.setOnClickListener(null);
    amountIconView = null;
  }
}
