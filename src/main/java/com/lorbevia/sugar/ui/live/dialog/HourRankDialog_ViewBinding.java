/*
 * Wires the hour-rank dialog's views into its fields when it is built from a root view, and sets
 * two debounced click listeners that forward to the dialog's onHelpClick and onSendGiftClick. Each
 * lookup fails at once if its id is missing from the tree or has the wrong type, and the quoted
 * description names the field or method in the error. unbind() undoes construction: it nulls every
 * field it set, then detaches both listeners through the views saved in helpIvView and
 * sendGiftTvView.
 */
package com.lorbevia.sugar.ui.live.dialog;

import com.lorbevia.sugar.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the dialog's views and click handlers to the view tree. It releases them once through unbind();
 * a second unbind() throws.
 */
public class HourRankDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind() sets it to null, which is how a repeat call is detected.
   */
  private HourRankDialog target;

  /**
   * Kept only so unbind() can remove the help click listener; the dialog's own field is nulled
   * separately.
   */
  private View helpIvView;

  private View sendGiftTvView;

  /**
   * Runs on the main thread; source is the inflated root that every id is searched under.
   */
  @UiThread
  public HourRankDialog_ViewBinding(final HourRankDialog target, View source) {
    this.target = target;

    View view;
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.rank_hour_rl_top, "field 'mTopRl'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_title, "field 'mTitleTv'", AppCompatTextView.class);
    // Looked up with c.b and then cast with c.a because the same view serves as a field and as a
    // click target. The view is kept in helpIvView so that unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.rank_hour_iv_help, "field 'mHelpIv' and method 'onHelpClick'");
    target.mHelpIv = Utils.castView(view, R.id.rank_hour_iv_help, "field 'mHelpIv'", AppCompatImageView.class);
    helpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v
        );
      }
    });
    target.mSelfRl = Utils.findRequiredViewAsType(source, R.id.rank_hour_rl_self, "field 'mSelfRl'", RelativeLayout.class);
    target.mRankTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_rank, "field 'mRankTv'", AppCompatTextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.rank_hour_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    target.mBeanTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_bean, "field 'mBeanTv'", AppCompatTextView.class);
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.rank_hour_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mRankRv = Utils.findRequiredViewAsType(source, R.id.rank_hour_rv, "field 'mRankRv'", RecyclerView.class);
    target.rankHourIvGender = Utils.findRequiredViewAsType(source, R.id.rank_hour_iv_gender, "field 'rankHourIvGender'", AppCompatImageView.class);
    target.rankHourIvLevel = Utils.findRequiredViewAsType(source, R.id.rank_hour_iv_level, "field 'rankHourIvLevel'", AppCompatImageView.class);
    // The send-gift view uses the same find-then-cast pattern as the help icon, because it is both
    // a field and a click target; it is saved in sendGiftTvView for unbind().
    view = Utils.findRequiredView(source, R.id.hour_rank_send_gift_tv, "field 'sendGiftTv' and method 'onSendGiftClick'");
    target.sendGiftTv = Utils.castView(view, R.id.hour_rank_send_gift_tv, "field 'sendGiftTv'", AppCompatTextView.class);
    sendGiftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendGiftClick(v
        );
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared at once, so the dialog's fields can
    // still be reached below while this binder already counts as released.
    HourRankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopRl = null;
    target.mTitleTv = null;
    target.mHelpIv = null;
    target.mSelfRl = null;
    target.mRankTv = null;
    target.mAvatarIv = null;
    target.mUsernameTv = null;
    target.mTipsTv = null;
    target.mBeanTv = null;
    target.mRefreshSl = null;
    target.mRankRv = null;
    target.rankHourIvGender = null;
    target.rankHourIvLevel = null;
    target.sendGiftTv = null;

    // Listeners are detached last, through the saved views, because the dialog's own references to
    // them were nulled above.
    helpIvView.setOnClickListener(null);
    helpIvView = null;
    sendGiftTvView.setOnClickListener(null);
    sendGiftTvView = null;
  }
}
