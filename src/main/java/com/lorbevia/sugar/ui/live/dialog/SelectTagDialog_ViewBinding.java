/*
 * Binds the tag RecyclerView of SelectTagDialog and sends clicks on the bottom button to
 * onOKClick. unbind runs from the dialog's onDestroyView and clears both.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class SelectTagDialog_ViewBinding implements Unbinder {
  private SelectTagDialog target;

  private View okView;

  @UiThread
  public SelectTagDialog_ViewBinding(SelectTagDialog target, View source) {
    this.target = target;

    View view;
    // A missing rv_tag id makes the lookup throw an exception naming the field.
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mTagRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom, "method 'onOKClick'");
    okView = view;
    // Debouncing filters rapid repeated taps before calling onOKClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOKClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A cleared target marks the bindings as released; a second call throws.
    SelectTagDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagRv = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
