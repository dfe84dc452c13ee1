/*
 * Connects VipActivity's view fields and callbacks to its layout. The constructor looks up each
 * required view and stores it in the activity. It forwards page selection to onPageChange, and
 * clicks on the back and details views to onBackClick. It keeps its own references to those views
 * and to the page listener, so unbind can detach them and null the activity's fields. unbind works
 * only once; a second call throws IllegalStateException.
 */
package com.lorbevia.sugar.ui.me.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * Kept so unbind can remove pageChangeListener from the same ViewPager it was added to.
   */
  private View pagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  private View backView;

  private View detailView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.mTabSl, "field 'mTabSl'", SlidingTabLayout.class);
    View view = Utils.findRequiredView(source, R.id.mPagerVpr, "field 'mPagerVpr' and method 'onPageChange'");
    target.mPagerVpr = Utils.castView(view, R.id.mPagerVpr, "field 'mPagerVpr'", ViewPager.class);
    pagerView = view;
    // Only page selection is forwarded; the scroll-progress and scroll-state callbacks do nothing.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageChange(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.viewStateBar = Utils.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    backView = view;
    // Both click views use a debouncing listener that passes the clicked view to onBackClick,
    // which tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_details, "method 'onBackClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSl = null;
    target.mPagerVpr = null;
    target.viewStateBar = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pagerView = null;
    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
