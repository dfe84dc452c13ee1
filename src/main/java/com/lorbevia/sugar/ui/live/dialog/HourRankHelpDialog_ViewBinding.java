/*
 * Connects the v_back view in the help dialog's layout to the dialog's onBackClick, and removes
 * that link on unbind. The view is kept in a field so unbind can clear its listener.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class HourRankHelpDialog_ViewBinding implements Unbinder {
  private HourRankHelpDialog target;

  private View backView;

  @UiThread
  public HourRankHelpDialog_ViewBinding(final HourRankHelpDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap cannot dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws instead of running twice.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
