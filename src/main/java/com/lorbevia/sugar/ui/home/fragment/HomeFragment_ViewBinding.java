/*
 * Looks up each required child view of the home fragment's layout by id, casts it to the expected
 * type and stores it in the fragment's fields. It also routes taps on the check-in, search and
 * game icons to the fragment's onClick, and page selections on the pager to onPageChanged. The
 * constructor must run once the layout exists, and unbind is its matching teardown: it nulls the
 * fragment's fields and detaches every listener the constructor attached. The private view and
 * listener fields exist only so unbind can reach the same objects.
 */
package com.lorbevia.sugar.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Marks whether the bindings are live; unbind sets it to null, so a second unbind throws.
   */
  private HomeFragment target;

  private View checkinView;

  private View searchView;

  private ViewPager.OnPageChangeListener pageListener;

  private View pagerView;

  private View gameView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout lacking any
    // of these ids fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.checkin_iv, "field 'mCheckinIv' and method 'onClick'");
    fragment.mCheckinIv = Utils.castView(view, R.id.checkin_iv, "field 'mCheckinIv'", androidx.appcompat.widget.AppCompatImageView.class);
    this.checkinView = view;
    // The debouncing listener drops taps that come in quick succession before forwarding. All
    // three icons share fragment.onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'mSearchIv' and method 'onClick'");
    fragment.mSearchIv = Utils.castView(view, R.id.search_iv, "field 'mSearchIv'", androidx.appcompat.widget.AppCompatImageView.class);
    this.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
    fragment.mTabSl = Utils.findRequiredViewAsType(source, R.id.tab_sl, "field 'mTabSl'", com.flyco.tablayout.SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.pager_vpr, "field 'mPagerVpr' and method 'onPageChanged'");
    fragment.mPagerVpr = Utils.castView(view, R.id.pager_vpr, "field 'mPagerVpr'", androidx.viewpager.widget.ViewPager.class);
    this.pagerView = view;
    // Only onPageSelected is forwarded, and the scroll callbacks are ignored. The listener is kept
    // in a field because removeOnPageChangeListener needs this same instance.
    pageListener = new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int i) {
      }

      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
        fragment.onPageChanged(i);
      }
    };
    ((androidx.viewpager.widget.ViewPager) view).addOnPageChangeListener(pageListener);
    fragment.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    view = Utils.findRequiredView(source, R.id.game_icon, "field 'mGameIv' and method 'onClick'");
    fragment.mGameIv = Utils.castView(view, R.id.game_icon, "field 'mGameIv'", androidx.appcompat.widget.AppCompatImageView.class);
    this.gameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views are released, so a repeated call is caught by the check above.
    this.target = null;

    fragment.mCheckinIv = null;
    fragment.mSearchIv = null;
    fragment.mTabSl = null;
    fragment.mPagerVpr = null;
    fragment.mStatusBarView = null;
    fragment.mGameIv = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    this.checkinView.setOnClickListener(null);
    this.checkinView = null;
    this.searchView.setOnClickListener(null);
    this.searchView = null;
    ((androidx.viewpager.widget.ViewPager) this.pagerView).removeOnPageChangeListener(pageListener);
    pageListener = null;
    this.pagerView = null;
    this.gameView.setOnClickListener(null);
    this.gameView = null;
  }
}
