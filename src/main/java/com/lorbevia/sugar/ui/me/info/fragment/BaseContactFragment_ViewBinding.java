/*
 * Finds the contact RecyclerView and SwipeRefreshLayout by id in the given root view and stores
 * them in BaseContactFragment's fields, and clears them again on unbind.
 * BaseContactFragment.bindViews creates it through ButterKnife.bind and keeps the returned
 * Unbinder for onDestroyView.
 */
package com.lorbevia.sugar.ui.me.info.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class BaseContactFragment_ViewBinding implements Unbinder {
  private BaseContactFragment target;

  @UiThread
  public BaseContactFragment_ViewBinding(BaseContactFragment target, View source) {
    this.target = target;

    target.contactRv = Utils.findRequiredViewAsType(source,R.id.fragment_base_contact_rv, "field 'contactRv'", RecyclerView.class);
    target.contactRefresh = Utils.findRequiredViewAsType(source,R.id.fragment_base_contact_refresh, "field 'contactRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second call throws instead of
    // running again.
    BaseContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactRv = null;
    target.contactRefresh = null;
  }
}
