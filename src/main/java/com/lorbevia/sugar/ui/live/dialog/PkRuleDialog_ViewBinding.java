/*
 * Routes taps on PkRuleDialog's close view to onCloseClick. unbind detaches the listener and may
 * run only once.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class PkRuleDialog_ViewBinding implements Unbinder {
  private PkRuleDialog target;

  private View closeView;

  @UiThread
  public PkRuleDialog_ViewBinding(PkRuleDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the close view.
    view = Utils.findRequiredView(source, R.id.mRuleCloseIv, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
