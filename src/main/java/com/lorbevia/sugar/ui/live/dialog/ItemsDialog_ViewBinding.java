/*
 * Binds the items sheet's list, loading layer and tip text to its fields, and forwards debounced
 * taps on the help icon to click(). Each required view must exist under source with the right
 * type, or construction fails with the quoted description. unbind() nulls the three fields and
 * removes the icon's listener.
 */
package com.lorbevia.sugar.ui.live.dialog;

import com.lorbevia.sugar.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the list, loading and tip views and the tip icon click. It is released through unbind().
 */
public class ItemsDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings are already released, and another
   * unbind() then throws.
   */
  private ItemsDialog target;

  private View tipIconView;

  @UiThread
  public ItemsDialog_ViewBinding(final ItemsDialog target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.items_dialog_rv, "field 'mRv'", RecyclerView.class);
    target.mLoadingFl = Utils.findRequiredViewAsType(source, R.id.items_dialog_fl_loading, "field 'mLoadingFl'", FrameLayout.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.items_dialog_tv_tip, "field 'mTipTv'", AppCompatTextView.class);
    // Bound only as a click target. The view is kept so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.items_dialog_iv_help, "method 'click'");
    tipIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v
        );
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views are, so the binder counts as released as soon as this
    // check passes.
    ItemsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLoadingFl = null;
    target.mTipTv = null;

    tipIconView.setOnClickListener(null);
    tipIconView = null;
  }
}
