/*
 * Gates entry to a paid live room. It shows the anchor, the price and a tip for a ticket room or a
 * time-charged room, and lets the viewer follow the anchor or ask to enter. newInstance packs the
 * room type name and a serializable TicketRequestData into the arguments; initViews reads them
 * back and gets a LiveViewModel shared with the activity plus a RelationViewModel of its own.
 * bindUi needs both the request data and the bound views, so it must run after initViews and
 * bindViews. An entry request picks the server call by room type. Its result posts a
 * LiveSecretState through the shared view model, opens the insufficient-balance dialog, or shows
 * the server message in a toast.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveRoomType;
import com.lorbevia.sugar.data.model.LiveSecretState;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.LiveViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 需要门票才能观看直播间的观众资格判定Fragment
 */
public class TicketRequireDialog extends BaseFragment {
  @BindView(R.id.tv_anchor_name) AppCompatTextView mAnchorNameTv;
  @BindView(R.id.tv_need_tips) AppCompatTextView mTipsTv;
  @BindView(R.id.tv_diamond_price) AppCompatTextView mDiamondTv;
  @BindView(R.id.tv_type_name) AppCompatTextView mTypeTv;
  @BindView(R.id.iv_anchor_avatar) AppCompatImageView mAvatarIv;
  @BindView(R.id.iv_anchor_border) AppCompatImageView mBorderIv;
  @BindView(R.id.tv_follow) AppCompatTextView mFollowTv;
  @BindView(R.id.iv_live_bg) AppCompatImageView mBgIv;
  private Unbinder unbinder;
  /**
   * Read from the arguments in initViews; bindUi and every request dereference it.
   */
  private TicketRequestData requestData;
  private LiveRoomType roomType;
  /**
   * Re-entry guard for requestEnter: false while an entry call is outstanding, and set back to
   * true when onEnterRoomResult runs.
   */
  private boolean canRequest = true;
  /**
   * Scoped to the activity, so the posted secret state reaches every observer of the activity's
   * view model.
   */
  private LiveViewModel liveViewModel;
  private RelationViewModel relationViewModel;
  /**
   * Created on the first balance failure and reused after that.
   */
  private DiamondInsufficientDialog diamondDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_require_ticket;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // The keys must match newInstance; valueOf throws if "ticket_type" is missing or holds an
    // unknown name.
    requestData = (TicketRequestData)bundle.getSerializable("ticket_request_data");
    roomType = LiveRoomType.valueOf(bundle.getString("ticket_type"));
    liveViewModel = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
    relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
  }

  @Override
  protected void bindViews(View view) {
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  protected void initEvents() {
    bindUi();
  }

  private void bindUi() {
    // The border image is tinted white for every room type.
    mBorderIv.setColorFilter(Color.WHITE);
    mAnchorNameTv.setText(requestData.anchorName);
    GlideHelper.loadWithCustomTransform(getContext(), requestData.anchorAvatar,
        R.drawable.ic_default_circle_image, R.drawable.shape_evaluation_invite, mAvatarIv);
    GlideHelper.loadImageWithTransform(getContext(), requestData.backgroundUrl,
        15,
        8,
        0, 0, mBgIv);
    // The follow button starts disabled when the anchor is already followed.
    mFollowTv.setEnabled(!requestData.followed);
    // Only PRICE and PRICE_IN_PERIOD are filled in. Example: PRICE with diamondPrice 50 shows "50"
    // with the gem icon on the left and hides the type label, while PRICE_IN_PERIOD shows the icon
    // on the right and the type label. Any other type leaves these views as the layout has them.
    if (roomType == LiveRoomType.PRICE) {
      mTypeTv.setVisibility(View.GONE);
      mDiamondTv.setText(String.valueOf(requestData.diamondPrice));
      mDiamondTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gem_avatar, 0, 0, 0);
      mTipsTv.setText(getString(R.string.ticket_tips_2));
    } else if (roomType == LiveRoomType.PRICE_IN_PERIOD) {
      mTypeTv.setVisibility(View.VISIBLE);
      mDiamondTv.setText(String.valueOf(requestData.diamondPrice));
      mDiamondTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gem_avatar, 0);
      mTipsTv.setText(getString(R.string.ticket_tips_1));
    }
  }

  @OnClick({R.id.tv_enter, R.id.tv_follow})
  void onclick(View view) {
    switch (view.getId()) {
      case R.id.tv_enter:
        requestEnter();
        break;
      case R.id.tv_follow:
        follow();
        break;
      default:
        break;
    }
  }

  /**
   * 发起关注请求
   */
  private void follow() {
    // Disabled before the call so the button cannot start a second follow; onFollowResult enables
    // it again only on failure.
    mFollowTv.setEnabled(false);
    relationViewModel.follow2(true, requestData.anchorId)
        .observe(this, result -> onFollowResult(result));
  }

  /**
   * 解析拉流地址
   */
  private String extractPullUrl(ApiResponse<LiveEntryData> entryData) {
    // Each getter in the chain needs non-null data at its level; only a null or empty url list is
    // handled, which gives null, and otherwise the first url is used.
    List<String> pullUrls = entryData.getData().getLiveFull().getLive().getPullUrls();
    if (pullUrls == null || pullUrls.isEmpty()) return null;
    return pullUrls.get(0);
  }

  /**
   * 处理进入直播间结果
   */
  private void onEnterRoomResult(ApiResponse<LiveEntryData> entryData) {
    // Reset before branching, so the user can retry after any outcome, including a failure.
    canRequest = true;
    if (entryData.isSuccess()) {
      // Success always posts online as true, even when extractPullUrl returned null.
      enterRoom(true, extractPullUrl(entryData));
      AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.PAYROOM_ENTER);
    } else if (ResultCode.F_BALANCE == entryData.getCode()) {
      showDiamondInsufficientDialog();
    } else {
      ToastUtils.showToast(entryData.getMessage());
    }
  }

  /**
   * 检查关注结果
   */
  private void onFollowResult(ApiResponse result) {
    if (result.isSuccess()) {
      mFollowTv.setEnabled(false);
      // Posts FlagBox(true) to the default EventBus for any subscribers.
      EventBus.getDefault().post(new FlagBox(true));
    } else {
      mFollowTv.setEnabled(true);
    }
    // The server message is shown as a toast on both success and failure.
    ToastUtils.showToast(result.getMessage());
  }

  private void onDialogCancel(View view) {
    diamondDialog.dismissAllowingStateLoss();
  }

  private void onRechargeClick(View view) {
    // Closes the balance dialog before opening the wallet screen.
    diamondDialog.dismissAllowingStateLoss();
    startActivity(new Intent(getContext(), WalletActivity.class));
  }

  /**
   * Stores the values under the keys initViews reads; the type goes in by name and comes back
   * through valueOf.
   */
  public static TicketRequireDialog newInstance(LiveRoomType type, TicketRequestData data) {
    Bundle bundle = new Bundle();
    bundle.putString("ticket_type", type.toString());
    bundle.putSerializable("ticket_request_data", data);
    TicketRequireDialog dialog = new TicketRequireDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  /**
   * 发布私密直播状态，通知上一层进入直播间
   * @param online 可观看与否
   * @param liveOrigin 拉流地址
   */
  private void enterRoom(boolean online,
      String liveOrigin) {
    // The room type travels with the state, so observers know which kind of paid room was entered.
    LiveSecretState state = new LiveSecretState(online, liveOrigin, roomType);
    liveViewModel.postSecretState(state);
  }

  private void showDiamondInsufficientDialog() {
    if (diamondDialog == null) {
      diamondDialog = new DiamondInsufficientDialog();
      diamondDialog.setCancelListener(view -> onDialogCancel(view));
      diamondDialog.setRechargeListener(view -> onRechargeClick(view));
    }
    // The isAdded check keeps the same fragment from being added twice when a balance failure
    // repeats while it is still showing; the analytics event is logged either way.
    if (!diamondDialog.isAdded()) {
      diamondDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
    }
    AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_PRIVATE_ROOM_NOMONEY);
  }

  private void requestEnter() {
    // Example: on two quick taps of tv_enter, the first sets canRequest to false and starts a
    // call, and the second returns here until onEnterRoomResult resets the flag.
    if (!canRequest) return;
    canRequest = false;
    // PRICE_IN_PERIOD uses the time-charge entry call; every other type, PRICE included, uses the
    // ticket entry call.
    if (roomType == LiveRoomType.PRICE_IN_PERIOD) {
      liveViewModel.firstEntryTimeChargeLive2(requestData.liveId)
          .observe(this, result -> onEnterRoomResult(result));
    } else {
      liveViewModel.entryTicketLive2(requestData.liveId)
          .observe(this, result -> onEnterRoomResult(result));
    }
  }

  /**
   * Serializable so that it can go in the fragment's argument Bundle.
   */
  public static class TicketRequestData implements Serializable {
    public long liveId;
    public long anchorId;
    public String anchorAvatar;
    public String backgroundUrl;
    public String anchorName;
    public boolean followed;
    public int diamondPrice;

    public TicketRequestData(long liveId, long anchorId, String anchorAvatar,
        String backgroundUrl, String anchorName, boolean followed, int diamondPrice) {
      this.liveId = liveId;
      this.anchorId = anchorId;
      this.anchorAvatar = anchorAvatar;
      this.backgroundUrl = backgroundUrl;
      this.anchorName = anchorName;
      this.followed = followed;
      this.diamondPrice = diamondPrice;
    }
  }
}
