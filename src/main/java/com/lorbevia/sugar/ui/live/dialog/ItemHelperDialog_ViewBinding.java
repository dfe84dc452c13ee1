package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.c;

/**
 * Binds only the back click; there are no field bindings to clear.
 */
public class ItemHelperDialog_ViewBinding implements Unbinder {
  private ItemHelperDialog target;

  private View backView;

  @UiThread
  public ItemHelperDialog_ViewBinding(final ItemHelperDialog target, View source) {
    this.target = target;

    View view;
    view = c.b(source, 2131296993, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onBackClick(v
        );
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    // A second call throws, because target is set to null on the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
