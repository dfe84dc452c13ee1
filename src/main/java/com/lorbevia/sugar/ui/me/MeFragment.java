/*
 * Profile tab that shows the current user's id, name, labels, counters, balance and VIP expiry,
 * and opens the related screens. It first paints the cached user from UserManager, then on every
 * resume and pull-to-refresh observes the account and, when a user is cached, the user info from
 * UserViewModel. A successful user info reply with a VIP level starts a ShopViewModel VIP data
 * request that drives the expiry tip, and a complete reply is written back to UserManager and
 * UserRepo. The avatar's animation is paused on pause or hide and restarted on resume or show.
 */
package com.lorbevia.sugar.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Account;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserDetail;
import com.lorbevia.sugar.data.model.UserInfo;
import com.lorbevia.sugar.data.model.UserPrivacy;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.model.VipData;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.UserRepo;
import com.lorbevia.sugar.event.FlagWrapper;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.me.account.activity.LiveDataActivity;
import com.lorbevia.sugar.ui.me.info.activity.ContactActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.me.level.MyLevelActivity;
import com.lorbevia.sugar.ui.me.setting.activity.SettingActivity;
import com.lorbevia.sugar.ui.me.store.StoreActivity;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;
import com.lorbevia.sugar.vm.ShopViewModel;
import com.lorbevia.sugar.vm.UserViewModel;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我Fragment
 */
public class MeFragment extends BaseFragment {
    @BindView(R.id.view_state_bar)
    View viewStateBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_head_icon)
    SugarAvatarView headImg;
    @BindView(R.id.id_tv)
    AppCompatTextView mUidTv;
    @BindView(R.id.name_tv)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.label_view)
    LabelView mLabelView;
    @BindView(R.id.views_red_point_setting)
    View settingRedPointView;

    //关注数
    @BindView(R.id.following_count_tv)
    AppCompatTextView followCountTv;
    //粉丝数
    @BindView(R.id.fans_count_tv)
    AppCompatTextView fansCountTv;
    //收礼豆总数
    @BindView(R.id.beans_count_tv)
    AppCompatTextView beansCountTv;
    //送礼数
    @BindView(R.id.send_gift_count_tv)
    AppCompatTextView sendCountTv;
    //我的糖果
    @BindView(R.id.balance_tv)
    AppCompatTextView balanceTv;
    //VIP
    @BindView(R.id.tv_vip_tip)
    AppCompatTextView vipTipTv;

    /**
     * Items handed to LabelView in fixed order: gender drawable id as an Integer, then level icon
     * URL, then VIP icon URL; the list is cleared and refilled on each showUserInfo call.
     */
    private LinkedList<Object> menuLabels;

    private Unbinder unbinder;
    private Context appContext;
    /**
     * Cached user from UserManager, read once in initEvents; its uid keys the user info request,
     * and while it is null that request, the profile entry and both contact entries do nothing.
     */
    private User user;
    private UserViewModel userViewModel;
    /**
     * Latest successful user info payload, replaced on each reply.
     */
    private UserInfo userInfo;
    private ShopViewModel shopViewModel;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    private void openUserInfo() {
        if (user != null) {
            startActivity(UserInfoActivity.createIntent(getContext(), user.getUid()));
        }
    }

    /**
     * Both contact entries open ContactActivity with the user's uid; position 1 here and 0 for
     * following let ContactActivity tell them apart.
     */
    private void openContactFans() {
        Intent intent = new Intent(getActivity(), ContactActivity.class);
        if (user != null) {
            intent.putExtra("uid", user.getUid());
            intent.putExtra("position", 1);
            startActivity(intent);
        }
    }

    private void openContactFollowing() {
        Intent intent = new Intent(getActivity(), ContactActivity.class);
        if (user != null) {
            intent.putExtra("uid", user.getUid());
            intent.putExtra("position", 0);
            startActivity(intent);
        }
    }

    private void openMyLevel() {
        startActivity(new Intent(getActivity(), MyLevelActivity.class));
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_MYLEVEL_CLICK);
    }

    private void openLiveData() {
        startActivity(new Intent(getActivity(), LiveDataActivity.class));
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_HOSTDATA_CLICK);
    }

    private void openSetting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Uses the context captured in initViews, so initViews must have run first.
     */
    private void openStore() {
        startActivity(StoreActivity.newIntent(appContext));
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_STORE_VIEW);
    }

    private void openVip() {
        startActivity(VipActivity.createIntent(appContext));
    }

    private void openWallet() {
        startActivity(new Intent(getActivity(), WalletActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // All four fields set here are used by later callbacks: appContext by openStore and
        // openVip, menuLabels by showUserInfo, and both view models by the observe helpers.
        appContext = getContext();
        menuLabels = new LinkedList<>();
        // Scoped to this fragment, so the models outlive configuration changes but are not shared
        // with the activity.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Pull-to-refresh re-runs both observers; the spinner is stopped only in updateUserInfo,
        // when a user info reply arrives.
        refreshLayout.setOnRefreshListener(this::refreshData);
        StatusBarUtils.addStatusBarPadding(getContext(), viewStateBar);
    }

    @Override
    protected void initEvents() {
        // Shows cached data straight away, before any network reply; this touches bound views, so
        // it must run after bindViews.
        user = UserManager.getInstance().getUser();
        if (user != null) {
            showUserInfo(user.getShortId(), user.getName(), user.getAvatar(), user.getGender(), user.getLevelIcon(), user.getVipLevelIcon());
            headImg.updateAvatar(user.getAvatar(), user.getVipLevelEnum());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Views are null before binding and after unbind, so headImg is checked first.
        if (headImg == null) {
            return;
        }

        if (hidden) {
            headImg.pauseSvga();
        } else {
            headImg.startSvga();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headImg != null) {
            headImg.pauseSvga();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-observes on every resume so counters, balance and header refresh each time the tab
        // comes back to the foreground.
        observeUserInfo();
        observeAccount();

        // The setting red dot follows the application-wide launched flag, re-read on each resume.
        settingRedPointView.setVisibility(SugarApplication.launched ? View.VISIBLE : View.GONE);

        if (headImg != null) {
            headImg.startSvga();
        }
    }

    @OnClick({R.id.user_info_entry, R.id.fans_entry, R.id.following_entry, R.id.wallet_entry,
            R.id.vip_entry, R.id.store_entry, R.id.live_data_entry, R.id.store_card_entry,
            R.id.my_level_entry, R.id.setting_entry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_entry:
                openUserInfo();
                break;
            case R.id.fans_entry:
                openContactFans();
                break;
            case R.id.following_entry:
                openContactFollowing();
                break;
            case R.id.wallet_entry:
                openWallet();
                break;
            case R.id.vip_entry:
                openVip();
                break;
            case R.id.store_entry:
                openStore();
                break;
            case R.id.store_card_entry:
                // Opens StoreActivity with its second argument true; unlike openStore, no
                // analytics event is logged here.
                startActivity(StoreActivity.newIntent(getContext(), true));
                break;
            case R.id.my_level_entry:
                openMyLevel();
                break;
            case R.id.live_data_entry:
                openLiveData();
                break;
            case R.id.setting_entry:
                openSetting();
                break;
        }
    }

    private void showUserInfo(long uid, String userName, String headIcon, String gender,
                              String levelDrawableUrl, String vipLevelDrawableUrl) {
        // The id label shows whatever short id the caller passes as uid, formatted into the
        // user_info_uid string.
        mUidTv.setText(String.format(getString(R.string.user_info_uid), uid));
        mUsernameTv.setText(userName == null ? "" : userName);
        // Any gender other than female, including null, gets the male icon.
        boolean isFemale = TextUtils.equals(gender, Gender.female.name());
        menuLabels.clear();
        menuLabels.add(isFemale ? R.drawable.ic_female : R.drawable.ic_male);
        menuLabels.add(levelDrawableUrl);
        menuLabels.add(vipLevelDrawableUrl);
        mLabelView.setData(menuLabels);
    }

    private void observeAccount() {
        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        userViewModel.getAccount().observe(this, this::updateBalance);
    }

    private void observeUserInfo() {
        if (user != null) {
            userViewModel.getUserInfo(user.getUid()).observe(this, this::updateUserInfo);
        }
    }

    private void refreshData() {
        observeUserInfo();
        observeAccount();
    }

    private void observeVipData() {
        shopViewModel.getVipData().observe(this, this::onVipDataLoaded);
    }

    /**
     * A failed VIP request falls back to the default buy-VIP prompt in the dark text colour.
     */
    private void onVipDataLoaded(ApiResponse<VipData> response) {
        if (response.isSuccess()) {
            updateVipTip(response);
        } else {
            vipTipTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            vipTipTv.setText(R.string.buy_vip_please);
        }
    }

    /**
     * Chooses tip text and colour from the user's own VIP level and that plan's expiry time; each
     * missing piece along the way falls back to the buy-VIP prompt.
     */
    private void updateVipTip(ApiResponse<VipData> response) {
        VipData vipData = response.getData();
        Vip.Level level = vipData.getMine().getVipLevel();
        if (level == null) {
            vipTipTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            vipTipTv.setText(R.string.buy_vip_please);
            return;
        }

        Vip vip = null;
        try {
            // Maps vip1, vip2 and vip3 to list positions 0, 1 and 2; any other level leaves vip
            // null, and a list too short for the index throws, is caught here and also leaves vip
            // null.
            switch (level) {
                case vip1:
                    vip = vipData.getVips().get(0);
                    break;
                case vip2:
                    vip = vipData.getVips().get(1);
                    break;
                case vip3:
                    vip = vipData.getVips().get(2);
                    break;
            }
        } catch (Exception e) {
            //ignore
        }

        if (vip == null) {
            vipTipTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            vipTipTv.setText(R.string.buy_vip_please);
            return;
        }

        // A null or zero expiry is treated as no active plan and shows the buy prompt.
        Long time = vip.getExpireTime();
        if (time == null || time == 0) {
            vipTipTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            vipTipTv.setText(R.string.buy_vip_please);
            return;
        }

        long rest = time - System.currentTimeMillis();
        if (rest > 0) {
            // Whole days left, rounded down at 86400000 ms per day: 3.5 days left gives 3 in the
            // highlight colour, 10 days gives 10 in the normal colour, and under one day gives 0.
            long diffDay = rest / 86400000L;
            if (diffDay > 7) {
                vipTipTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            } else {
                vipTipTv.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.picture_color_ff572e));
            }
            vipTipTv.setText(String.format(getString(R.string.expiring_on_tip_day), diffDay));
        } else {
            // An expiry at or before now is treated as no plan.
            vipTipTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            vipTipTv.setText(R.string.buy_vip_please);
        }
    }

    private void updateBalance(ApiResponse<Account> response) {
        // Balance shows the account's jewel count as a plain number; a failure only toasts the
        // server message and keeps the old value.
        if (response.isSuccess()) {
            Account account = response.getData();
            balanceTv.setText(String.valueOf(account.getJewel()));
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void updateUserInfo(ApiResponse<UserInfo> response) {
        // Stops the pull-to-refresh spinner first, so it ends on both success and failure.
        refreshLayout.setRefreshing(false);

        if (response.isSuccess()) {
            userInfo = response.getData();
            fansCountTv.setText(NumberFormatter.formatCount(userInfo.getFansCount()));
            followCountTv.setText(NumberFormatter.formatCount(userInfo.getFollowCount()));
            sendCountTv.setText(NumberFormatter.formatCount(userInfo.getGiftSendCount()));
            beansCountTv.setText(NumberFormatter.formatCount(userInfo.getGiftReceiveCount()));

            // Posts FlagWrapper(true) on the default EventBus whenever the user follows at least
            // one account; nothing is posted when the count is zero.
            if (userInfo.getFollowCount() > 0) {
                EventBus.getDefault().post(new FlagWrapper(true));
            }

            UserBase userBase = userInfo.getUserBase();
            if (userBase != null) {
                showUserInfo(
                        userBase.getShortId(),
                        userBase.getName(),
                        userBase.getAvatar(),
                        userBase.getGender(),
                        userBase.getLevelIcon(),
                        userBase.getVipLevelIcon()
                );
                // Uses the user base's VIP level here, while initEvents passes the cached user's
                // VIP level enum.
                headImg.updateAvatar(userBase.getAvatar(), userBase.getVipLevel());
            }

            // VIP data is fetched only when the reply carries a VIP level; otherwise the tip falls
            // back to the buy prompt without a request.
            if (userBase != null && userBase.getVipLevel() != null) {
                observeVipData();
            } else {
                vipTipTv.setTextColor(getResources().getColor(R.color.text_color_333333));
                vipTipTv.setText(R.string.buy_vip_please);
            }

            // The cache is written only when base, detail and privacy are all present, since
            // saveUserToManager reads all three.
            if (userInfo.getUserBase() != null && userInfo.getUserDetail() != null && userInfo.getUserPrivacy() != null) {
                saveUserToManager(userInfo.getUserBase(), userInfo.getUserDetail(), userInfo.getUserPrivacy());
            }
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * Copies the reply into UserManager field by field, then builds a fresh User with the same
     * values and persists it through UserRepo. The token is taken from the current UserManager
     * user, so one must be present or this throws; shortId is set only on the persisted User, not
     * through UserManager.
     */
    public void saveUserToManager(UserBase userBase, UserDetail userDetail, UserPrivacy userPrivacy) {
        //UserManager
        UserManager.getInstance().updateName(userBase.getName());
        UserManager.getInstance().updateAvatar(userBase.getAvatar());
        UserManager.getInstance().updateCountry(userBase.getCountry());
        UserManager.getInstance().updateGender(userBase.getGender());
        UserManager.getInstance().updateLevel(userBase.getLevel());
        UserManager.getInstance().updateLevelIcon(userBase.getLevelIcon());
        UserManager.getInstance().updateVipLevel(userBase.getVipLevel());
        UserManager.getInstance().updateVipLevelIcon(userBase.getVipLevelIcon());
        UserManager.getInstance().updateAge(userDetail.getAge());
        UserManager.getInstance().updateBio(userDetail.getBio());
        UserManager.getInstance().updateCovers(userDetail.getCovers());
        UserManager.getInstance().updateBirthday(userPrivacy.getBirthday());

        User user = new User();
        user.setToken(UserManager.getInstance().getUser().getToken());
        user.setUid(userBase.getUid());
        user.setShortId(userBase.getShortId());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setCountry(userBase.getCountry());
        user.setGender(userBase.getGender());
        user.setLevelIcon(userBase.getLevelIcon());
        user.setLevel(userBase.getLevel());
        user.setVipLevel(userBase.getVipLevel());
        user.setVipLevelIcon(userBase.getVipLevelIcon());
        user.setAge(userDetail.getAge());
        user.setBio(userDetail.getBio());
        user.setCovers(userDetail.getCovers());
        user.setBirthday(userPrivacy.getBirthday());

        new UserRepo().update(user);
    }
}
