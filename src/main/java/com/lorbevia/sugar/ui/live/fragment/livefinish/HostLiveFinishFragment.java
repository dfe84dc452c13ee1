/*
 * Shows the host's summary screen after a live broadcast ends. A LiveComplete, passed in
 * newInstance's arguments, supplies the cover, avatar, duration and counts. It also supplies the
 * text, image and user details of the share payload used by the three share buttons. After the
 * fixed stats are shown, the fragment asks GiftViewModel for the live's finish-user list; if the
 * list is not empty, the first entry fills an MVP row whose follow button works through
 * RelationViewModel. The follow button's enabled state is set from three places: the loaded
 * relation, the result of the follow request, and FlagBox events from EventBus.
 */
package com.lorbevia.sugar.ui.live.fragment.livefinish;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.im.payload.live.LiveComplete;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.model.LiveFinishUser;
import com.lorbevia.sugar.data.model.ShareInfo;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.ShareHelper;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.TimeUtils;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.vm.GiftViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HostLiveFinishFragment extends BaseFragment {
  @BindView(R.id.aiv_finish_cover)
  AppCompatImageView mCoverIv;
  @BindView(R.id.aiv_avatar)
  AppCompatImageView mAvatarIv;
  @BindView(R.id.atv_duration)
  AppCompatTextView mDurationTv;
  @BindView(R.id.atv_audience)
  AppCompatTextView mAudienceTv;
  @BindView(R.id.atv_profit)
  AppCompatTextView mProfitTv;
  @BindView(R.id.atv_new_fans)
  AppCompatTextView mNewFansTv;
  @BindView(R.id.aiv_facebook)
  AppCompatImageView mFacebookIv;
  @BindView(R.id.aiv_mvp_avatar)
  AppCompatImageView mMvpAvatarIv;
  @BindView(R.id.atv_mvp_name)
  AppCompatTextView mMvpNameTv;
  @BindView(R.id.atv_mvp_bean)
  AppCompatTextView mMvpBeanTv;
  @BindView(R.id.atv_follow)
  AppCompatTextView mFollowTv;
  @BindView(R.id.v_status_bar)
  View mStatusBarView;
  @BindView(R.id.rl_mvp_root)
  RelativeLayout mMvpRootRl;

  private ShareInfo shareInfo;
  private Context context;
  private LiveComplete liveComplete;
  private Typeface typeface;
  private GiftViewModel giftViewModel;
  private Unbinder unbinder;
  private RelationViewModel relationViewModel;
  /**
   * Stays 0 until onMvpLoaded sets it, so an avatar tap before then opens the user page for uid 0.
   */
  private long mvpUid;

  /**
   * The button is disabled before the request is sent, so a repeated tap cannot send a second
   * follow while the first is pending; onFollowResult decides whether the button is enabled again.
   */
  private void followMvp(long uid) {
    mFollowTv.setEnabled(false);
    relationViewModel.follow2(true, uid).observe(this, this::onFollowResult);
  }

  private String getDurationText() {
    // The elapsed value is stopTime minus startTime, in whatever unit LiveComplete stores, and
    // TimeUtils.formatDuration turns it into the displayed text.
    return TimeUtils.formatDuration(liveComplete.getStopTime() - liveComplete.getStartTime());
  }

  private void loadMvpList() {
    // Requires the host activity to be a LivePushActivity, because the live id comes from it; any
    // other host throws ClassCastException. Results are observed with this fragment as lifecycle
    // owner, so they stop arriving once the fragment is destroyed.
    giftViewModel.getLiveFinishUsers(((LivePushActivity) getActivity()).getLiveId(), 0, 1).observe(this, this::onMvpLoaded);
  }

  /**
   * A null user gives the generic share text; otherwise the user's name fills the format string.
   */
  private String buildShareText(LiveUser liveUser) {
    if (null == liveUser) {
      return getString(R.string.live_finish_share_tips_empty);
    }
    return String.format(getString(R.string.live_finish_share_tips_1), liveUser.getName());
  }

  @OnClick({R.id.aiv_facebook, R.id.aiv_mvp_avatar, R.id.atv_share_more, R.id.iv_share_link, R.id.aiv_finish_close})
  void onClick(View view) {
    // Each case is an id listed in @OnClick above. The follow button is not among them because
    // bindViews gives it its own listener.
    switch (view.getId()) {
      case R.id.aiv_finish_close:
        getActivity().finish();
        break;
      case R.id.atv_share_more:
        ShareHelper.shareToTwitter(getActivity(), shareInfo);
        break;
      case R.id.iv_share_link:
        ShareHelper.shareToInstagram(getActivity(), shareInfo);
        break;
      case R.id.aiv_facebook:
        ShareHelper.shareToFacebook(getActivity(), shareInfo);
        break;
      case R.id.aiv_mvp_avatar:
        startActivity(UserInfoActivity.createIntent(context, mvpUid));
        break;
    }
  }

  private void onFollowResult(ApiResponse apiResponse) {
    // On success the button stays disabled, so the MVP cannot be followed twice; on failure it is
    // enabled again for a retry. The server message is shown as a toast in both cases.
    if (apiResponse.isSuccess()) {
      mFollowTv.setEnabled(false);
    } else {
      mFollowTv.setEnabled(true);
    }
    ToastUtils.showToast(apiResponse.getMessage());
  }

  private void onMvpLoaded(ApiResponse apiResponse) {
    // A failed response or an empty list leaves the MVP row hidden, as initEvents set it.
    if (apiResponse.isSuccess()) {
      // Unchecked cast: the response data is assumed to be a list of LiveFinishUser.
      List<LiveFinishUser> liveFinishUsers = (List<LiveFinishUser>) apiResponse.getData();
      if (!liveFinishUsers.isEmpty()) {
        LiveFinishUser liveFinishUser = liveFinishUsers.get(0);
        GlideHelper.loadWithCustomTransform(context, liveFinishUser.getUserBase().getAvatar(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar_mask, mMvpAvatarIv);
        mMvpNameTv.setText(liveFinishUser.getUserBase().getName());
        mMvpBeanTv.setText(liveFinishUser.getCount() + "");
        // The follow button is enabled only when this user is not already followed.
        mFollowTv.setEnabled(!liveFinishUser.getRelation().follow());
        mvpUid = liveFinishUser.getUserBase().getUid();
        mMvpRootRl.setVisibility(View.VISIBLE);
      }
    }
  }

  private void onFollowClick(View view) {
    followMvp(mvpUid);
  }

  /**
   * The LiveComplete is stored in the arguments bundle under "live_complete", where initViews
   * reads it back. Because it lives in the arguments, it is still available when the fragment is
   * re-created.
   */
  public static HostLiveFinishFragment newInstance(LiveComplete liveComplete) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("live_complete", liveComplete);
    HostLiveFinishFragment liveCompleteFragment = new HostLiveFinishFragment();
    liveCompleteFragment.setArguments(bundle);
    return liveCompleteFragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_host_live_finish_layout;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    context = getContext();
    EventBus.getDefault().register(this);
    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/D-DIN-Bold.otf");
    // getArguments() is null if the fragment was created without newInstance, and this line then
    // throws NullPointerException.
    liveComplete = getArguments().getParcelable("live_complete");
    shareInfo = new ShareInfo();
    shareInfo.setContent(buildShareText(liveComplete.getUser()));
    shareInfo.setLink(UrlManager.getInstance().getShareOfficialWebsite());
    shareInfo.setImage(liveComplete.getCover());
    shareInfo.setUid(liveComplete.getUser().getShortId());
    shareInfo.setUserName(liveComplete.getUser().getName());
    giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
    relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
  }

  @Override
  protected void bindViews(View view) {
    // The bind call must come first, because the @BindView fields stay null until ButterKnife.bind
    // returns. Its Unbinder is kept for onDestroyView.
    unbinder = ButterKnife.bind(this, view);
    StatusBarUtils.removeStatusBarPadding(getContext(), mStatusBarView);
    mDurationTv.setTypeface(typeface);
    mAudienceTv.setTypeface(typeface);
    mProfitTv.setTypeface(typeface);
    mNewFansTv.setTypeface(typeface);
    mFollowTv.setOnClickListener(this::onFollowClick);
  }

  @Override
  protected void initEvents() {
    GlideHelper.loadImageWithTransform(context, liveComplete.getCover(), 15, 8, 0, 0, mCoverIv);
    String avatar = liveComplete.getUser().getAvatar();
    GlideHelper.loadWithCustomTransform(context, avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar_mask, mAvatarIv);
    mDurationTv.setText(getDurationText());
    // The new-fan count is shown with a leading plus sign; all three counts are formatted by
    // NumberFormatter.formatCount.
    mNewFansTv.setText("+" + NumberFormatter.formatCount(liveComplete.getFollowCount()));
    mAudienceTv.setText(NumberFormatter.formatCount(liveComplete.getAudienceCount()));
    mProfitTv.setText(NumberFormatter.formatCount(liveComplete.getDiamondCount()));
    // The MVP row stays hidden until onMvpLoaded has a user to show.
    mMvpRootRl.setVisibility(View.GONE);
    loadMvpList();
  }

  @Subscribe
  public void notifyFollowState(FlagBox flagBox) {
    mFollowTv.setEnabled(!flagBox.getValue());
  }

  @Override
  public void onDestroyView() {
    // Unregisters from EventBus before the view is released. The unbind call is guarded because
    // bindViews may not have run, which would leave unbinder null.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
    if (null != unbinder) {
      unbinder.unbind();
    }
  }
}
