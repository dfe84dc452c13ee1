/*
 * Binds BaseRankFragment's refresh layout and ranking list from the inflated view by id, throwing
 * at bind time if a view is missing or of the wrong type. unbind clears the target and both
 * fields, and calling it a second time throws because the target is already null.
 */
package com.lorbevia.sugar.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class BaseRankFragment_ViewBinding implements Unbinder {
  private BaseRankFragment target;

  @UiThread
  public BaseRankFragment_ViewBinding(BaseRankFragment target, View source) {
    this.target = target;

    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mRankRv = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRankRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mRankRv = null;
  }
}
