/*
 * ButterKnife binding for TestAct. The constructor looks up the required views in source, assigns
 * btnFastIgnore and routes cant_fast_click taps to onViewClicked; unbind undoes both steps.
 */
package com.lorbevia.sugar;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestAct_ViewBinding implements Unbinder {
  private TestAct target;

  private View source;

  @UiThread
  public TestAct_ViewBinding(final TestAct target, View source) {
    this.target = target;

    target.btnFastIgnore = Utils.findRequiredViewAsType(source, R.id.btn_fast_ignore, "field 'btnFastIgnore'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cant_fast_click, "method 'onViewClicked'");
    // Keeps the clickable view so that unbind can remove its listener.
    this.source = view;
    // DebouncingOnClickListener drops a click that follows another too closely, unlike TestAct's
    // hand-wired button.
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
    TestAct target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFastIgnore = null;

    source.setOnClickListener(null);
    source = null;
  }
}
