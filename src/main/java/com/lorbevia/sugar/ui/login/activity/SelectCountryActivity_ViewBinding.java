/*
 * Connects SelectCountryActivity's annotated fields to views from its layout and sends clicks on
 * the back and clear icons to the activity's onClick. The constructor must run before any bound
 * field is used. unbind undoes every step and may run only once. Each click handler is a
 * DebouncingOnClickListener, which ignores rapid repeat taps.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.SideBar;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null target marks the bindings as already released.
   */
  private SelectCountryActivity target;

  /**
   * Kept only so unbind can detach the listener. The clear icon is also a bound field, but the
   * back icon is not.
   */
  private View viewClearIv;

  private View viewBackIv;

  @UiThread
  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout, and the quoted text
    // names the field or method that needed it.
    target.mWordEdt = Utils.findRequiredViewAsType(source, R.id.mWordEdt, "field 'mWordEdt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.mClearIv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = Utils.castView(view, R.id.mClearIv, "field 'mClearIv'", AppCompatImageView.class);
    viewClearIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCountryRv = Utils.findRequiredViewAsType(source, R.id.mCountryRv, "field 'mCountryRv'", RecyclerView.class);
    target.mIndexSb = Utils.findRequiredViewAsType(source, R.id.mIndexSb, "field 'mIndexSb'", SideBar.class);
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.mBackIv, "method 'onClick'");
    viewBackIv = view;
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
    SelectCountryActivity target = this.target;
    // A second call fails at once instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWordEdt = null;
    target.mClearIv = null;
    target.mCountryRv = null;
    target.mIndexSb = null;
    target.viewStateBar = null;
    target.appBar = null;

    // Detaching the listeners means the views stop referring to the activity.
    viewClearIv.setOnClickListener(null);
    viewClearIv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
