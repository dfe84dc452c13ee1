/*
 * Connects LiveDataActivity's annotated view fields and handlers to views found in a source view
 * tree, and reverses that on unbind. The constructor looks up each required view by id, assigns it
 * to the target's field, and attaches a page-change listener to the pager and a debounced click
 * listener to the back view. It keeps the views that carry listeners so unbind can detach them.
 * unbind then clears the target's fields and listeners and drops the target, so it can succeed
 * only once.
 */
package com.lorbevia.sugar.ui.me.account.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;

public class LiveDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a repeated
   * call.
   */
  private LiveDataActivity target;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  private View backView;

  @UiThread
  public LiveDataActivity_ViewBinding(final LiveDataActivity target, View source) {
    this.target = target;

    View view;
    target.slTab = Utils.findRequiredViewAsType(source, R.id.sl_tab, "field 'slTab'", SlidingTabLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", AppCompatTextView.class);
    target.timeUnitTv = Utils.findRequiredViewAsType(source, R.id.time_unit_tv, "field 'timeUnitTv'", AppCompatTextView.class);
    target.revenueTv = Utils.findRequiredViewAsType(source, R.id.revenue_tv, "field 'revenueTv'", AppCompatTextView.class);
    // The pager is fetched as a plain View first so the same reference can be kept in
    // viewPagerView for later listener removal, then cast for the field.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Only page selection is forwarded; scroll callbacks do nothing, so onPageChange fires when
      // a page becomes current, not while it is being dragged.
      @Override
      public void onPageSelected(int position) {
        target.onPageChange(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    // back_iv has no field in the activity; it is looked up only to wire its click to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a fast double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDataActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slTab = null;
    target.timeTv = null;
    target.timeUnitTv = null;
    target.revenueTv = null;
    target.viewPager = null;
    target.viewStateBar = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
