/*
 * Binds the dialog's single RecyclerView to mCountryRv, throwing if nation_rv is missing or is not
 * a RecyclerView. unbind clears the field once; because target is nulled first, a second call
 * throws IllegalStateException.
 */
package com.lorbevia.sugar.ui.me.wallet.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChargeSupportedCountryDialog_ViewBinding implements Unbinder {
  private ChargeSupportedCountryDialog target;

  @UiThread
  public ChargeSupportedCountryDialog_ViewBinding(ChargeSupportedCountryDialog target,
      View source) {
    this.target = target;

    target.mCountryRv = Utils.findRequiredViewAsType(source, R.id.nation_rv, "field 'mCountryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeSupportedCountryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryRv = null;
  }
}
