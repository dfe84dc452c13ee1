/*
 * Binds every view field of LiveContainerFragment by id, with a type check, and forwards the
 * pager's page selections to its onPageSelected. unbind clears those fields and removes the same
 * listener it added.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.LiveSlideView;
import com.lorbevia.sugar.ui.widget.QuicklySendView;
import com.lorbevia.sugar.ui.widget.ScrollableViewPager;

public class LiveContainerFragment_ViewBinding implements Unbinder {
  private LiveContainerFragment target;

  private View sourceView;

  /**
   * Kept so unbind can remove exactly the listener that was added.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public LiveContainerFragment_ViewBinding(final LiveContainerFragment target, View source) {
    this.target = target;
    target.mSlideLsv = Utils.findRequiredViewAsType(source, R.id.lsv_slide, "field 'mSlideLsv'", LiveSlideView.class);
    sourceView = Utils.findRequiredView(source, R.id.vp_live_container, "field 'mContainerVp' and method 'onPageSelected'");
    target.mContainerVp = Utils.castView(sourceView, R.id.vp_live_container, "field 'mContainerVp'", ScrollableViewPager.class);
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      // Only page selection is forwarded; scroll and state changes are ignored.
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) sourceView).addOnPageChangeListener(pageChangeListener);
    target.mSendQsv = Utils.findRequiredViewAsType(source, R.id.qsv_flowing, "field 'mSendQsv'", QuicklySendView.class);
    target.mSpecialFl = Utils.findRequiredViewAsType(source, R.id.fl_special_container, "field 'mSpecialFl'", FrameLayout.class);
    target.mPreCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_pre_cover, "field 'mPreCoverIv'", AppCompatImageView.class);
    target.mNextCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_next_cover, "field 'mNextCoverIv'", AppCompatImageView.class);
    target.mGuideBgIv = Utils.findRequiredViewAsType(source, R.id.iv_guide_bg, "field 'mGuideBgIv'", AppCompatImageView.class);
    target.mGuideSiv = Utils.findRequiredViewAsType(source, R.id.siv_guide, "field 'mGuideSiv'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveContainerFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlideLsv = null;
    target.mContainerVp = null;
    target.mSendQsv = null;
    target.mSpecialFl = null;
    target.mPreCoverIv = null;
    target.mNextCoverIv = null;
    target.mGuideBgIv = null;
    target.mGuideSiv = null;

    ((ViewPager) sourceView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    sourceView = null;
  }
}
