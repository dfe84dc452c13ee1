/*
 * Attaches a debounced click listener to the help sheet's back button that calls onBackClick, and
 * removes it in unbind(); nothing else of the dialog is bound.
 */
package com.lorbevia.sugar.ui.live.dialog;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ItemHelperDialog_ViewBinding implements Unbinder {
  private ItemHelperDialog target;

  private View backView;

  @UiThread
  public ItemHelperDialog_ViewBinding(final ItemHelperDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.items_help_iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v
        );
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws here because the first one cleared target; the saved backView is
    // then used to detach the listener.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
