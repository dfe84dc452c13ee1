/*
 * Fills StoreAlertActivity's five view fields from the layout, sends back-icon clicks to
 * onViewClicked, and reverses both in unbind. Missing or mistyped views throw with the field's
 * name in the message.
 */
package com.lorbevia.sugar.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class StoreAlertActivity_ViewBinding implements Unbinder {
  private StoreAlertActivity target;

  /**
   * Held so unbind can detach the back listener after the field has been nulled.
   */
  private View mBackIvView;

  @UiThread
  public StoreAlertActivity_ViewBinding(final StoreAlertActivity target, View source) {
    this.target = target;

    View view;
    target.viewStateBar = Utils.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.mBackIv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.mBackIv, "field 'mBackIv'", AppCompatImageView.class);
    mBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    // The field name and the id differ here, so renaming the layout id means changing this lookup.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mAlertTitleTv, "field 'mTitleTv'", AppCompatTextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.mContentTv, "field 'mContentTv'", AppCompatTextView.class);
    target.mBgLl = Utils.findRequiredViewAsType(source, R.id.mBgLl, "field 'mBgLl'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAlertActivity target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStateBar = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mBgLl = null;

    mBackIvView.setOnClickListener(null);
    mBackIvView = null;
  }
}
