/*
 * Finds the SVGAImageView with id siv_level_upgrade in the inflated view and assigns it to the
 * dialog's field, failing if the view is missing or of another type; unbind clears the field
 * again.
 */
package com.lorbevia.sugar.ui.home.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;

public class LevelUpgradeDialog_ViewBinding implements Unbinder {
  private LevelUpgradeDialog target;

  @UiThread
  public LevelUpgradeDialog_ViewBinding(LevelUpgradeDialog target, View source) {
    this.target = target;

    target.mLevelUpgradeSiv = Utils.findRequiredViewAsType(source, R.id.siv_level_upgrade, "field 'mLevelUpgradeSiv'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpgradeDialog target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelUpgradeSiv = null;
  }
}
