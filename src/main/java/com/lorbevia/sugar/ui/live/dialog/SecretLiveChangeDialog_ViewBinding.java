/*
 * Binds the RecyclerView field of SecretLiveChangeDialog and routes clicks on the confirm button
 * and the help icon to its onClick. The constructor runs inside ButterKnife.bind in
 * onCreateDialog, and unbind runs from the dialog's onDestroyView.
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

public class SecretLiveChangeDialog_ViewBinding implements Unbinder {
  private SecretLiveChangeDialog target;

  private View confirmView;

  private View helpView;

  @UiThread
  public SecretLiveChangeDialog_ViewBinding(SecretLiveChangeDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field or method when the id is not in the
    // layout.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling through to the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    helpView = view;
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
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    SecretLiveChangeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    // Listeners are removed so the views no longer hold references to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
