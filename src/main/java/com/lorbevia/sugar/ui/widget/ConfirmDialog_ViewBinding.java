/*
 * Connects a ConfirmDialog's three text-view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.lorbevia.sugar.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws here and does not
    // leave the field null.
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'mMsgTv'", AppCompatTextView.class);
    target.mOKTv = Utils.findRequiredViewAsType(source, R.id.tvOK, "field 'mOKTv'", AppCompatTextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mCancelTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgTv = null;
    target.mOKTv = null;
    target.mCancelTv = null;
  }
}
