/*
 * Binds the viewer and income text views of SecretLiveDataDialog and sends clicks on the close
 * icon to its onClick. unbind runs from the dialog's onDestroyView and clears the fields and the
 * listener.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class SecretLiveDataDialog_ViewBinding implements Unbinder {
  private SecretLiveDataDialog target;

  private View closeView;

  @UiThread
  public SecretLiveDataDialog_ViewBinding(SecretLiveDataDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing from the layout.
    target.mViewerTv = Utils.findRequiredViewAsType(source, R.id.tv_viewer, "field 'mViewerTv'", AppCompatTextView.class);
    target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mIncomeTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // Debouncing filters rapid repeated taps before calling the dialog's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first unbind clears target, so a second call throws.
    SecretLiveDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the dialog no longer keeps the detached views.
    target.mViewerTv = null;
    target.mIncomeTv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
