/*
 * Binds ChargeRecordActivity's refresh layout, record list and status-bar spacer by id, and sends
 * debounced taps on the back view to onBackClick. unbind() nulls those fields, detaches the back
 * listener and fails if it is called a second time.
 */
package com.lorbevia.sugar.ui.me.wallet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChargeRecordActivity_ViewBinding implements Unbinder {
  private ChargeRecordActivity target;

  private View backView;

  @UiThread
  public ChargeRecordActivity_ViewBinding(final ChargeRecordActivity target, View source) {
    this.target = target;

    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.refresh_sl, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.chargeRecordRv = Utils.findRequiredViewAsType(source, R.id.rv_charge_record, "field 'chargeRecordRv'", RecyclerView.class);
    // The untyped lookup is used because the field is a plain View, so no cast check is needed.
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStateBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onBackClick'");
    // The back view has no matching field on the activity, so this reference is the only way
    // unbind() can reach it to remove its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.chargeRecordRv = null;
    target.viewStateBar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
