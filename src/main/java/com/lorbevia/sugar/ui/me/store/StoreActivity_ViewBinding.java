/*
 * Assigns StoreActivity's five annotated view fields from the layout, wires the back and My Car
 * views to its onClick, and reverses all of this in unbind. Each lookup throws with a message
 * naming the field or method when the id is missing or the type does not match. The activity's
 * onClick tells the two views apart by id, so both listeners pass on the clicked view.
 */
package com.lorbevia.sugar.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View mMyCarTvView;

  /**
   * The back view has no field on the activity; this reference is the only one unbind can use to
   * detach its listener.
   */
  private View backView;

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.mMyCarTv, "field 'mMyCarTv' and method 'onClick'");
    target.mMyCarTv = Utils.castView(view, R.id.mMyCarTv, "field 'mMyCarTv'", AppCompatTextView.class);
    mMyCarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.mRefreshSl, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mCarRv = Utils.findRequiredViewAsType(source, R.id.mCarRv, "field 'mCarRv'", RecyclerView.class);
    // Looked up as a plain View, so no type cast is checked.
    target.viewStateBar = Utils.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // Only one unbind is allowed, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMyCarTv = null;
    target.mRefreshSl = null;
    target.mCarRv = null;
    target.viewStateBar = null;

    mMyCarTvView.setOnClickListener(null);
    mMyCarTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
