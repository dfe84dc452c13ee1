/*
 * Finds the income text, the extra-income text and the extra-income row of the instructions dialog
 * and assigns them to its fields. If an id is missing or has the wrong type, it throws an
 * exception naming the field. unbind clears the same three fields and may run only once.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class HappyTimeInstructionsDialog_ViewBinding implements Unbinder {
  private HappyTimeInstructionsDialog target;

  @UiThread
  public HappyTimeInstructionsDialog_ViewBinding(HappyTimeInstructionsDialog target, View source) {
    this.target = target;

    target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'mIncomeTv'", AppCompatTextView.class);
    target.mExtraIncomeTv = Utils.findRequiredViewAsType(source, R.id.extra_income_tv, "field 'mExtraIncomeTv'", AppCompatTextView.class);
    target.mExtraIncomeLl = Utils.findRequiredViewAsType(source, R.id.extra_income_ll, "field 'mExtraIncomeLl'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyTimeInstructionsDialog target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIncomeTv = null;
    target.mExtraIncomeTv = null;
    target.mExtraIncomeLl = null;
  }
}
