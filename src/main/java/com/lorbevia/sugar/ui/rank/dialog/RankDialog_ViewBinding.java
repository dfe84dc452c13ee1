/*
 * Binds RankDialog's tab strip and pager from the inflated view by id, throwing at bind time if
 * either view is missing or of the wrong type. unbind clears the target and both fields, and a
 * second unbind throws because the target is already null.
 */
package com.lorbevia.sugar.ui.rank.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;

public class RankDialog_ViewBinding implements Unbinder {
  private RankDialog target;

  @UiThread
  public RankDialog_ViewBinding(RankDialog target, View source) {
    this.target = target;

    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.tab_range, "field 'mTabSl'", SlidingTabLayout.class);
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.vp_range, "field 'mPagerVpr'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSl = null;
    target.mPagerVpr = null;
  }
}
