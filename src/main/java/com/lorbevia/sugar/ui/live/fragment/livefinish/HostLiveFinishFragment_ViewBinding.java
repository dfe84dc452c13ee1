/*
 * Wires HostLiveFinishFragment's layout to its @BindView fields and its @OnClick method. The
 * constructor looks up each view by id and fails with IllegalStateException when one is missing or
 * has the wrong type. It attaches a debounced listener to five views, each forwarding clicks to
 * the fragment's onClick(View). Three of those five are click targets only and get no fragment
 * field. The binding holds all five so that unbind() can detach their listeners once the fields
 * are cleared.
 */
package com.lorbevia.sugar.ui.live.fragment.livefinish;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class HostLiveFinishFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), so a second unbind() call then throws.
   */
  private HostLiveFinishFragment target;

  private View facebookView;

  private View mvpAvatarView;

  private View shareMoreView;

  private View shareLinkView;

  private View closeView;

  @UiThread
  public HostLiveFinishFragment_ViewBinding(final HostLiveFinishFragment target, View source) {
    this.target = target;

    View view;
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.aiv_finish_cover, "field 'mCoverIv'", AppCompatImageView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.aiv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.atv_duration, "field 'mDurationTv'", AppCompatTextView.class);
    target.mAudienceTv = Utils.findRequiredViewAsType(source, R.id.atv_audience, "field 'mAudienceTv'", AppCompatTextView.class);
    target.mProfitTv = Utils.findRequiredViewAsType(source, R.id.atv_profit, "field 'mProfitTv'", AppCompatTextView.class);
    target.mNewFansTv = Utils.findRequiredViewAsType(source, R.id.atv_new_fans, "field 'mNewFansTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.aiv_facebook, "field 'mFacebookIv' and method 'onClick'");
    target.mFacebookIv = Utils.castView(view, R.id.aiv_facebook, "field 'mFacebookIv'", AppCompatImageView.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_mvp_avatar, "field 'mMvpAvatarIv' and method 'onClick'");
    target.mMvpAvatarIv = Utils.castView(view, R.id.aiv_mvp_avatar, "field 'mMvpAvatarIv'", AppCompatImageView.class);
    mvpAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMvpNameTv = Utils.findRequiredViewAsType(source, R.id.atv_mvp_name, "field 'mMvpNameTv'", AppCompatTextView.class);
    target.mMvpBeanTv = Utils.findRequiredViewAsType(source, R.id.atv_mvp_bean, "field 'mMvpBeanTv'", AppCompatTextView.class);
    // Bound only as a field. The fragment attaches its own click listener to this view in
    // bindViews, and unbind() does not remove that listener.
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.atv_follow, "field 'mFollowTv'", AppCompatTextView.class);
    // Looked up without a type check, since the fragment holds it as a plain View.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mStatusBarView'");
    target.mMvpRootRl = Utils.findRequiredViewAsType(source, R.id.rl_mvp_root, "field 'mMvpRootRl'", RelativeLayout.class);
    // The fragment has no field for this view, so it is stored only here, for listener removal in
    // unbind(); the same goes for the two views that follow.
    view = Utils.findRequiredView(source, R.id.atv_share_more, "method 'onClick'");
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_link, "method 'onClick'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_finish_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HostLiveFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mAvatarIv = null;
    target.mDurationTv = null;
    target.mAudienceTv = null;
    target.mProfitTv = null;
    target.mNewFansTv = null;
    target.mFacebookIv = null;
    target.mMvpAvatarIv = null;
    target.mMvpNameTv = null;
    target.mMvpBeanTv = null;
    target.mFollowTv = null;
    target.mStatusBarView = null;
    target.mMvpRootRl = null;

    facebookView.setOnClickListener(null);
    facebookView = null;
    mvpAvatarView.setOnClickListener(null);
    mvpAvatarView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
