/*
 * Shows the VIP membership screen. loadData fetches VIP data through ShopViewModel. The first
 * successful response builds one ViewPager page per VIP level (up to three) under a sliding tab
 * strip, and opens on the first level marked selected. purchaseVip buys a level by its scene code;
 * on success it shows a confirmation, fetches the data again and logs analytics events. Later
 * fetches keep the existing tabs, refresh the visible page and post the new VipData on the default
 * EventBus.
 */
package com.lorbevia.sugar.ui.me.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.model.VipData;
import com.lorbevia.sugar.data.repository.NewFunRepo;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.me.store.StoreAlertActivity;
import com.lorbevia.sugar.ui.me.vip.adapter.VipTabAdapter;
import com.lorbevia.sugar.ui.me.vip.dialog.BuyVipSuccessfulDialog;
import com.lorbevia.sugar.ui.me.vip.fragment.VipFragment;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.vm.ShopViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipActivity extends BaseActivity {

    /**
     * Static, so every VipActivity instance shares it and it outlives this one. It is null until
     * the first successful fetch and is replaced on each later fetch.
     */
    private static VipData vipData;
    /**
     * 页面标题数组
     */
    private String[] titles;
    /**
     * 页面fragment集合
     */
    private List<Fragment> fragments;
    /**
     * 页面adapter
     */
    private VipTabAdapter tabAdapter;
    /**
     * Created in initViews. Every fetch and purchase goes through it, so initViews must run before
     * loadData or purchaseVip.
     */
    private ShopViewModel shopViewModel;
    private Unbinder unbinder;
    @BindView(R.id.mTabSl)
    SlidingTabLayout mTabSl;
    @BindView(R.id.mPagerVpr)
    ViewPager mPagerVpr;
    @BindView(R.id.viewStateBar)
    View viewStateBar;
    /**
     * Supplies the flags behind the NEW badges on the second and third tabs: setupTabs reads them
     * and onPageChange passes false to them.
     */
    private NewFunRepo newFunRepo;

    public static Intent createIntent(Context context) {
        return new Intent(context, VipActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        newFunRepo = new NewFunRepo();
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.VIP_VIEW);
    }

    @Override
    protected void initEvents() {
        // Bound view fields stay null until this bind, so it must come before viewStateBar is used
        // on the next line.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    }

    @Override
    protected void setStatusBarColor(int color, boolean isHasId) {
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @OnClick({R.id.tv_vip_details, R.id.tv_back})
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_vip_details:
                startActivity(StoreAlertActivity.newIntent(this,true));
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.VIP_DETAIL_CLICK);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, so the bound views and listeners are released while the
        // activity is still intact.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Runs when a page is selected. Indexes 1 and 2 are the only tabs that can carry a badge;
     * selecting one passes false to the matching newFunRepo setter and hides that badge. Index 0
     * is ignored.
     */
    @OnPageChange(R.id.mPagerVpr)
    void onPageChange(int index) {
        if (index == 1) {
            newFunRepo.vip2(false);
            mTabSl.hideMsg(index);
        } else if (index == 2) {
            newFunRepo.vip3(false);
            mTabSl.hideMsg(index);
        }
    }

    /**
     * Maps the level to a list position (vip1 to 0, vip2 to 1, vip3 to 2) and buys with that
     * entry's scene code. For example, vip2 reads getVips().get(1).getScene().getCode(). vipData
     * must already be loaded with enough entries.
     */
    public void purchaseVip(Vip.Level level) {
        showDefaultLoading();
        int sceneCode = 0;
        switch (level) {
            case vip1:
                sceneCode = vipData.getVips().get(0).getScene().getCode();
                break;
            case vip2:
                sceneCode = vipData.getVips().get(1).getScene().getCode();
                break;
            case vip3:
                sceneCode = vipData.getVips().get(2).getScene().getCode();
                break;
            default:
                break;
        }
        shopViewModel.buyVip(sceneCode).observe(this, response -> handlePurchaseResult(level, response));
    }

    /**
     * On success it hides the loading view, shows the success dialog, fetches the data again and
     * tracks the purchase. The new fetch goes through applyVipData's refresh branch because the
     * tabs already exist. An insufficient-balance code opens the recharge dialog; any other
     * failure shows the server message. Both failure paths then refresh the visible page's expiry
     * info.
     */
    private void handlePurchaseResult(Vip.Level level, ApiResponse response) {
        if (response.isSuccess()) {
            dismissLoading();
            showBuySuccessDialog(level);
            observeVipData();
            trackPurchase(level);
        } else {
            if (ResultCode.F_BALANCE == response.getCode()) {
                dismissLoading();
                showDiamondInsufficientDialog();
            } else {
                showLoadingMessage(response.getMessage(), false);
            }
            ((VipFragment) fragments.get(mPagerVpr.getCurrentItem())).updateExpireInfo();
        }
    }

    public VipData getVipData() {
        return vipData;
    }

    /**
     * Sends one AppsFlyer event for every purchase, then one Firebase event for the level: vip1
     * gold, vip2 platinum, vip3 diamond.
     */
    private void trackPurchase(Vip.Level level) {
        AnalyticsTracker.getInstance().trackAppsFlyerEvent(AnalyticsEvent.USER_VIP);
        switch (level) {
            case vip1:
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.VIP_GOLD_PURCHASE);
                break;
            case vip2:
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.VIP_PLATINUM_PURCHASE);
                break;
            case vip3:
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.VIP_DIAMOND_PURCHASE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the data in the static field, then stops if the list is null or empty. The first
     * non-empty result builds the tabs and opens the first level whose selected() is true, or page
     * 0 if none is; for example, flags false, true, false open page 1. Later results keep the
     * tabs, refresh the visible page and broadcast the data.
     */
    private void applyVipData(ApiResponse<VipData> response) {
        vipData = response.getData();
        List<Vip> vips = vipData.getVips();
        if (vips != null && !vips.isEmpty()) {
            if (tabAdapter == null) {
                setupTabs(vips.size());
                int currentItem = 0;
                for (int i = 0; i < vips.size(); i++) {
                    if (vips.get(i).selected()) {
                        currentItem = i;
                        break;
                    }
                }
                mPagerVpr.setCurrentItem(currentItem);
            } else {
                ((VipFragment) fragments.get(mPagerVpr.getCurrentItem())).updateExpireInfo();
                EventBus.getDefault().post(vipData);
            }
        }
    }

    /**
     * Chooses pages from the list size. A size of 1 hides the tab strip and shows gold only, 2
     * adds platinum, and any larger size shows exactly gold, platinum and diamond, so entries
     * after the third get no page.
     */
    private void setupTabs(int vipSize) {
        if (vipSize == 1) {
            mTabSl.setVisibility(View.GONE);
            titles = new String[]{getString(R.string.gold_vip)};
            fragments = new ArrayList<>();
            fragments.add(VipFragment.newInstance(Vip.Level.vip1.name()));
        } else if (vipSize == 2) {
            mTabSl.setVisibility(View.VISIBLE);
            titles = new String[]{getString(R.string.gold_vip), getString(R.string.platinum_vip)};
            fragments = new ArrayList<>();
            fragments.add(VipFragment.newInstance(Vip.Level.vip1.name()));
            fragments.add(VipFragment.newInstance(Vip.Level.vip2.name()));
        } else {
            mTabSl.setVisibility(View.VISIBLE);
            titles = new String[]{getString(R.string.gold_vip), getString(R.string.platinum_vip), getString(R.string.diamond_vip)};
            fragments = new ArrayList<>();
            fragments.add(VipFragment.newInstance(Vip.Level.vip1.name()));
            fragments.add(VipFragment.newInstance(Vip.Level.vip2.name()));
            fragments.add(VipFragment.newInstance(Vip.Level.vip3.name()));
        }
        tabAdapter = new VipTabAdapter(getSupportFragmentManager(), titles, fragments);
        mPagerVpr.setAdapter(tabAdapter);
        // With the limit set to the level count, every page stays loaded while swiping; with 3
        // levels, all 3 fragments stay attached.
        mPagerVpr.setOffscreenPageLimit(vipSize);
        mTabSl.setViewPager(mPagerVpr);

        // Only tabs 1 and 2 can get a badge, each only when its newFunRepo flag is set. The badge
        // is a small pill reading NEW and is hidden again in onPageChange.
        if (vipSize > 1) {
            for (int i = 1; i < vipSize; i++) {
                if (i == 1 && newFunRepo.getVip2()) {
                    MsgView msgView = mTabSl.getMsgView(i);
                    msgView.setTextSize(6);
                    msgView.setStrokeWidth(0);
                    msgView.setIsRadiusHalfHeight(true);
                    mTabSl.showMsg(i, "NEW");
                    mTabSl.setMsgMargin(i, -5, 5);
                } else if (i == 2 && newFunRepo.getVip3()) {
                    MsgView msgView = mTabSl.getMsgView(i);
                    msgView.setTextSize(6);
                    msgView.setStrokeWidth(0);
                    msgView.setIsRadiusHalfHeight(true);
                    mTabSl.showMsg(i, "NEW");
                    mTabSl.setMsgMargin(i, -5, 5);
                }
            }

        }
    }

    @Override
    protected void loadData() {
        observeVipData();
    }

    private void observeVipData() {
        showDefaultLoading();
        shopViewModel.fetchVipData().observe(this, this::handleVipResponse);
    }

    /**
     * Only a success hides the loading view and applies the data. A failure shows the server
     * message and leaves any existing tabs unchanged.
     */
    private void handleVipResponse(ApiResponse response) {
        if (response.isSuccess()) {
            dismissLoading();
            applyVipData(response);
        } else {
            showLoadingMessage(response.getMessage(), false);
        }
    }

    private void onWalletClick(DiamondInsufficientDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        startActivity(new Intent(this, WalletActivity.class));
    }

    private void showBuySuccessDialog(Vip.Level level) {
        BuyVipSuccessfulDialog dialog = new BuyVipSuccessfulDialog(level);
        dialog.show(getSupportFragmentManager(), "BuyVipSuccessfulDialog");
    }

    private void showDiamondInsufficientDialog() {
        DiamondInsufficientDialog dialog = new DiamondInsufficientDialog();
        // Cancelling only closes the dialog. Recharging closes it and then opens WalletActivity.
        dialog.setCancelListener(view -> dialog.dismissAllowingStateLoss());
        dialog.setRechargeListener(view -> onWalletClick(dialog, view));
        dialog.show(getSupportFragmentManager(), "diamondInsufficientDialog");
    }
}
