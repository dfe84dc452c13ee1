/*
 * ButterKnife view binding for MainActivity. The constructor looks up the four Lottie tab views,
 * the unread-count image and the "more" icon in the source view tree, stores the typed views in
 * the activity's fields, and routes clicks on the tabs and on more_iv to target.onViewClick. It
 * also keeps its own references to the clicked views so that unbind can detach their listeners
 * later. unbind undoes everything and may be called only once per binding.
 */
package com.lorbevia.sugar.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorbevia.sugar.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeLavView;

  private View rankLavView;

  private View msgLavView;

  private View meLavView;

  private View moreView;

  /**
   * Each lookup goes through findRequiredView, which throws IllegalStateException naming the field
   * or method when the id is missing from the layout. The binding therefore fails at once rather
   * than leaving a field null.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_lav, "field 'mHomeLav' and method 'onViewClick'");
    target.mHomeLav = Utils.castView(view, R.id.home_lav, "field 'mHomeLav'", LottieAnimationView.class);
    homeLavView = view;
    // DebouncingOnClickListener drops a second click that arrives before its reset runs, so a fast
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_lav, "field 'mRankLav' and method 'onViewClick'");
    target.mRankLav = Utils.castView(view, R.id.rank_lav, "field 'mRankLav'", LottieAnimationView.class);
    rankLavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_lav, "field 'mMsgLav' and method 'onViewClick'");
    target.mMsgLav = Utils.castView(view, R.id.msg_lav, "field 'mMsgLav'", LottieAnimationView.class);
    msgLavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_lav, "field 'mMeLav' and method 'onViewClick'");
    target.mMeLav = Utils.castView(view, R.id.me_lav, "field 'mMeLav'", LottieAnimationView.class);
    meLavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The unread badge is only assigned to a field and gets no listener, so unbind nulls it but
    // has no listener to remove.
    target.mUnreadCountIv = Utils.findRequiredViewAsType(source, R.id.unread_count_iv, "field 'mUnreadCountIv'", AppCompatImageView.class);
    // more_iv has a click handler but no field on MainActivity, so it is held only in moreView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.more_iv, "method 'onViewClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every click listener. The anonymous listeners
   * capture target, so leaving them on the views would keep the activity reachable from its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields so that any later call fails the null check above.
    this.target = null;

    target.mHomeLav = null;
    target.mRankLav = null;
    target.mMsgLav = null;
    target.mMeLav = null;
    target.mUnreadCountIv = null;

    homeLavView.setOnClickListener(null);
    homeLavView = null;
    rankLavView.setOnClickListener(null);
    rankLavView = null;
    msgLavView.setOnClickListener(null);
    msgLavView = null;
    meLavView.setOnClickListener(null);
    meLavView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
