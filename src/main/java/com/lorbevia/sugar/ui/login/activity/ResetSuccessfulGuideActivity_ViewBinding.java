/*
 * Connects ResetSuccessfulGuideActivity to its layout. It stores the status bar view in the
 * activity and routes debounced clicks on back and confirm to onViewClicked. It keeps those two
 * views so unbind can remove their listeners, clear the field and drop the target.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ResetSuccessfulGuideActivity_ViewBinding implements Unbinder {
  private ResetSuccessfulGuideActivity target;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public ResetSuccessfulGuideActivity_ViewBinding(final ResetSuccessfulGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing from the layout.
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetSuccessfulGuideActivity target = this.target;
    // Makes a second unbind fail immediately rather than on null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStateBar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
