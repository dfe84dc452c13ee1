/*
 * Shows a centered profile card for user tid inside live room liveId. onCreate reads the
 * arguments, registers with EventBus and obtains the user and relation view models. onCreateDialog
 * builds the dialog, hides the actions when the profile is the viewer's own, and fetches the user
 * info. bindUserInfo then fills the views and stores the permission flags, the blacklist state and
 * userBase, which the settings popup and chat rely on later. The follow state can change through a
 * follow tap or a FlagBox event. The blacklist state can change through a FlagHolder event.
 * EventBus registration lasts from onCreate until onDestroyView.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.LiveUserInfo;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserDetail;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.event.FlagHolder;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.ui.live.popw.ProfileSettingPopw;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.msg.dialog.ChatDialog;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;
import com.lorbevia.sugar.vm.LiveUserViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileDialog extends AppCompatDialogFragment {
  @BindView(R.id.mBgLl) LinearLayoutCompat mBgLl;
  @BindView(R.id.mAvatarIv) SugarAvatarView mAvatarIv;
  @BindView(R.id.mUsernameTv) AppCompatTextView mUsernameTv;
  @BindView(R.id.mUidTv) AppCompatTextView mUidTv;
  @BindView(R.id.mBioTv) AppCompatTextView mBioTv;
  @BindView(R.id.mLabelView) LabelView mLabelView;
  @BindView(R.id.mVipLl) LinearLayoutCompat mVipLl;
  @BindView(R.id.mLeftVipIv) AppCompatImageView mLeftVipIv;
  @BindView(R.id.mRightVipIv) AppCompatImageView mRightVipIv;
  @BindView(R.id.mFansTv) AppCompatTextView mFansTv;
  @BindView(R.id.mFollowingTv) AppCompatTextView mFollowingTv;
  @BindView(R.id.mGainTv) AppCompatTextView mGainTv;
  @BindView(R.id.mSendTv) AppCompatTextView mSendTv;
  @BindView(R.id.mActionLl) LinearLayoutCompat mActionLl;
  @BindView(R.id.mFollowTv) AppCompatTextView mFollowTv;
  @BindView(R.id.mFollowFl) FrameLayout mFollowFl;

  @BindView(R.id.mSettingIv) AppCompatImageView mSettingIv;
  @BindView(R.id.mReportTv) AppCompatTextView mReportTv;

  private Unbinder unbinder;
  private long liveId;
  /**
   * Id of the user whose profile is shown; it is 0 if no arguments were given.
   */
  private long tid;
  private boolean isAnchor;
  /**
   * Starts from the fetched relation and is then updated by FlagHolder events. The settings popup
   * receives its value at the moment it opens.
   */
  private boolean blacklisted;
  /**
   * All three permission flags stay false until the user info has loaded.
   */
  private boolean hasAdminPermission;
  private boolean hasKickPermission;
  private boolean hasForbidPermission;
  private LiveUserViewModel liveUserViewModel;
  private RelationViewModel relationViewModel;
  /**
   * Null until the user info loads, so openChat does nothing before then.
   */
  private UserBase userBase;

  /**
   * Dispatches clicks by view id to the matching action.
   */
  @OnClick void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_avatar) {
      openUserInfo();
    } else if (id == R.id.fl_follow) {
      // A follow tap always sends a follow request and never an unfollow.
      observeFollowState();
    } else if (id == R.id.extra_container) {
      openChat();
    } else if (id == R.id.tv_report) {
      openReport();
    } else if (id == R.id.iv_setting) {
      openSettings();
    }
  }

  /**
   * Opens the profile as a non-anchor, so follow changes are not broadcast.
   */
  public static ProfileDialog newInstance(long liveId, long tid) {
    return newInstance(liveId, tid, false);
  }

  public static ProfileDialog newInstance(long liveId, long tid, boolean isAnchor) {
    Bundle bundle = new Bundle();
    bundle.putLong("live_id", liveId);
    bundle.putLong("tid", tid);
    bundle.putBoolean("is_anchor", isAnchor);
    ProfileDialog dialog = new ProfileDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  private boolean isSelf() {
    // The profile counts as the viewer's own when the current user's uid equals tid.
    return UserManager.getInstance().getUser().getUid() == tid;
  }

  private void initState() {
    // Paired with the unregister call in onDestroyView.
    EventBus.getDefault().register(this);

    Bundle bundle = getArguments();
    if (bundle != null) {
      liveId = bundle.getLong("live_id");
      tid = bundle.getLong("tid");
      isAnchor = bundle.getBoolean("is_anchor");
    }

    liveUserViewModel = ViewModelProviders.of(this).get(LiveUserViewModel.class);
    relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initState();
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = View.inflate(getActivity(), R.layout.dialog_profile, null);
    unbinder = ButterKnife.bind(this, view);
    Dialog dialog = new Dialog(getContext(), R.style.MediumDialogTheme);
    dialog.setContentView(view);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);

    // Visibility depends only on tid, so it is set before any data arrives.
    updateVisibility();
    loadData();
    return dialog;
  }

  // Actions, settings and report are hidden when viewing one's own profile.
  private void updateVisibility() {
    boolean isSelf = isSelf();
    mActionLl.setVisibility(isSelf ? View.GONE : View.VISIBLE);
    mSettingIv.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
    mReportTv.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
  }

  private void openUserInfo() {
    startActivity(UserInfoActivity.createIntent(getContext(), tid));
  }

  private void observeFollowState() {
    // Each tap observes a new request tied to this fragment's lifecycle.
    relationViewModel.follow2(true, tid).observe(this, this::handleFollowResult);
  }

  private void openChat() {
    if (userBase == null) {
      return;
    }

    ChatUser user = new ChatUser();
    user.setId(userBase.getUid());
    user.setName(userBase.getName());
    user.setAvatar(userBase.getAvatar());
    user.setGender(userBase.getGender());
    // The chat labels hold only the level icon.
    user.setLabels(Arrays.asList(userBase.getLevelIcon()));
    ChatDialog.newInstance(liveId, user).show(getChildFragmentManager(), "chatDetailMsgDialog");
  }

  private void openReport() {
    // The child fragment manager keeps the report dialog nested under this one.
    ReportDialog.newInstance(tid).show(getChildFragmentManager(), "reportDialog");
  }

  private void openSettings() {
    ProfileSettingPopw popw =
        new ProfileSettingPopw(getActivity(), hasAdminPermission, hasKickPermission,
            hasForbidPermission, blacklisted);
    popw.setRoomId(liveId);
    popw.setUserId(tid);
    int padding = DensityUtils.dpToPx(12);
    // The popup is placed under the settings icon and raised by 12dp, so it overlaps the icon
    // slightly.
    popw.showAsDropDown(mSettingIv, 0, -padding);
  }

  private void handleFollowResult(ApiResponse result) {
    if (result.isSuccess()) {
      if (isAnchor) {
        // When the profile belongs to the anchor, a successful follow is broadcast. This dialog's
        // own onFollowAnchor also receives the event.
        EventBus.getDefault().post(new FlagBox(true));
      }
      updateFollowButton(true);
    }
    // The server message is toasted for both success and failure.
    ToastUtils.showToast(result.getMessage());
  }

  private void handleUserInfo(ApiResponse result) {
    if (result.isSuccess()) {
      // The fetched data is read as LiveUserInfo.
      bindUserInfo((LiveUserInfo) result.getData());
    } else {
      ToastUtils.showToast(result.getMessage());
    }
  }

  private void bindUserInfo(LiveUserInfo liveUserInfo) {
    hasAdminPermission = liveUserInfo.hasAdminPermission();
    hasKickPermission = liveUserInfo.hasKickPermission();
    hasForbidPermission = liveUserInfo.hasForbidPermission();

    userBase = liveUserInfo.getUserBase();
    UserDetail userDetail = liveUserInfo.getUserDetail();
    Relation relation = liveUserInfo.getRelation();
    // A missing relation counts as not blacklisted and, further down, as not followed.
    boolean hasBlacklisted = relation != null && relation.black();
    blacklisted = hasBlacklisted;

    mUsernameTv.setText(userBase.getName());
    mUidTv.setText(String.format(getString(R.string.live_profile_uid), userBase.getShortId()));
    mBioTv.setText(userDetail.getBio());
    String gender = userBase.getGender();
    boolean isMale = Gender.male.toString().equals(gender);
    // Labels are shown in this order: VIP icon, gender drawable, level icon. Any gender other than
    // male gets the female drawable.
    List<Object> labels = new LinkedList<>();
    labels.add(userBase.getVipLevelIcon());
    labels.add(isMale ? R.drawable.ic_gender_color_male : R.drawable.ic_gender_color_female);
    labels.add(userBase.getLevelIcon());
    mLabelView.setData(labels);

    mFansTv.setText(NumberFormatter.formatCount(liveUserInfo.getFansCount()));
    mFollowingTv.setText(NumberFormatter.formatCount(liveUserInfo.getFollowCount()));
    mGainTv.setText(NumberFormatter.formatCount(liveUserInfo.getGiftReceiveCount()));
    mSendTv.setText(NumberFormatter.formatCount(liveUserInfo.getGiftSendCount()));

    boolean followed = relation != null && relation.follow();
    if (isAnchor) {
      // When the profile belongs to the anchor, the loaded follow state is broadcast so other
      // listeners can match it.
      EventBus.getDefault().post(new FlagBox(followed));
    }
    updateFollowButton(followed);
    updateAvatarAndVip();
  }

  private void updateAvatarAndVip() {
    mAvatarIv.updateAvatar(userBase.getAvatar(), userBase.getVipLevel());
    // With no VIP level, the VIP row is hidden and the plain background is used.
    if (userBase.getVipLevel() == null) {
      mVipLl.setVisibility(View.GONE);
      mBgLl.setBackgroundResource(R.drawable.profile_star_bg);
      return;
    }

    mVipLl.setVisibility(View.VISIBLE);
    // Only vip1 to vip3 change the images. Any other level leaves the row visible with the images
    // from the layout.
    switch (userBase.getVipLevel()) {
      case vip1:
        mLeftVipIv.setImageResource(R.drawable.vip_left_bg_1);
        mRightVipIv.setImageResource(R.drawable.vip_right_bg_1);
        mBgLl.setBackgroundResource(R.drawable.profile_bg_1);
        break;
      case vip2:
        mLeftVipIv.setImageResource(R.drawable.vip_left_bg_2);
        mRightVipIv.setImageResource(R.drawable.vip_right_bg_2);
        mBgLl.setBackgroundResource(R.drawable.profile_bg_2);
        break;
      case vip3:
        mLeftVipIv.setImageResource(R.drawable.vip_left_bg_3);
        mRightVipIv.setImageResource(R.drawable.vip_right_bg_3);
        mBgLl.setBackgroundResource(R.drawable.profile_bg_3);
        break;
    }
  }

  /**
   * Only the user info is fetched.
   */
  private void loadData() {
    loadUserInfo();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops FlagBox and FlagHolder delivery once the views are unbound.
    EventBus.getDefault().unregister(this);
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  /**
   * The handler runs on the main thread, queued after the code that posted the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED) public void onFollowAnchor(FlagBox flagBox) {
    updateFollowButton(flagBox.getValue());
  }

  // Once followed, the follow button is disabled and hidden.
  private void updateFollowButton(boolean visible) {
    mFollowFl.setEnabled(!visible);
    // The label switches to the following text even though a followed button is then hidden.
    mFollowTv.setText(visible ? R.string.following : R.string.live_text_follow);
    if (visible) {
      mFollowFl.setVisibility(View.GONE);
    } else {
      mFollowFl.setVisibility(View.VISIBLE);
    }
  }

  private void loadUserInfo() {
    liveUserViewModel.fetchUserInfo2(liveId, tid).observe(this, this::handleUserInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED) public void onBlack(FlagHolder flagHolder) {
    // The new blacklist state takes effect the next time the settings popup opens.
    blacklisted = flagHolder.getValue();
  }

  // Commits allowing state loss so showing after the host saved its state does not crash.
  @Override public void show(FragmentManager manager, String tag) {
    try {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException e) {
      // If the transaction throws, the error is only logged and the dialog is not shown.
      Logger.logError("ProfileDialog", e.getLocalizedMessage());
    }
  }
}
