/*
 * Home screen with three swipeable tabs of anchor lists (hot, new, follow), plus search, check-in
 * and game-center buttons in the top bar. initViews reads the check-in data from the arguments and
 * builds the tab fragments and adapter. bindViews then wires the pager and tabs, registers with
 * EventBus, and applies the stored app configuration to the game button. Later AppConfs events
 * update that button through the same method. On lazy load, the check-in page opens automatically
 * when the check-in data and CheckinManager allow it.
 */
package com.lorbevia.sugar.ui.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.data.model.AppConfs;
import com.lorbevia.sugar.data.model.Checkin;
import com.lorbevia.sugar.data.model.manager.CheckinManager;
import com.lorbevia.sugar.data.repository.AppConfsRepo;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.base.LazyFragment;
import com.lorbevia.sugar.ui.home.activity.SearchActivity;
import com.lorbevia.sugar.ui.home.adapter.HomeTabAdapter;
import com.lorbevia.sugar.ui.webview.WebViewDialog;
import com.lorbevia.sugar.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends LazyFragment {
    private HomeTabAdapter tabAdapter;
    private String[] tabTitles;
    private Typeface typeface;
    private List<BaseLiveFragment> fragments;
    /**
     * Parcelable taken from the arguments; it is null when none was passed, which hides the
     * check-in button and skips the automatic opening.
     */
    private Checkin checkin;
    private Unbinder unbinder;
    /**
     * Current game-center URL; when empty or null, the game button is hidden and a game click does
     * nothing.
     */
    private String gameUrl;

    @BindView(R.id.view_status_bar)
    View mStatusBarView;
    @BindView(R.id.iv_search)
    AppCompatImageView mSearchIv;
    @BindView(R.id.iv_checkin)
    AppCompatImageView mCheckinIv;
    @BindView(R.id.iv_game)
    AppCompatImageView mGameIv;
    @BindView(R.id.sl_tab)
    SlidingTabLayout mTabSl;
    @BindView(R.id.vpr_pager)
    ViewPager mPagerVpr;

    public static HomeFragment newInstance(Checkin checkin) {
        Bundle arg = new Bundle();
        arg.putParcelable("checkin", checkin);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(arg);
        return homeFragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Uniform-Rounded-Black.otf");
        Bundle arg = getArguments();
        if (arg != null) {
            checkin = arg.getParcelable("checkin");
        }

        // Titles and fragments are listed in the same order, so tab i shows fragments.get(i);
        // onPageChanged relies on this order, with 1 for new and 2 for follow.
        tabTitles = new String[]{
                getString(R.string.sg_tab_hot),
                getString(R.string.sg_tab_new),
                getString(R.string.sg_tab_follow),
        };

        fragments = new ArrayList<>();
        fragments.add(HotLiveFragment.newInstance());
        fragments.add(NewLiveFragment.newInstance());
        fragments.add(FollowLiveFragment.newInstance());

        tabAdapter = new HomeTabAdapter(getChildFragmentManager(), tabTitles, fragments);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        // Pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        StatusBarUtils.addStatusBarPadding(getContext(), mStatusBarView);

        boolean showCheckinTip = checkin != null && checkin.showCheckin();
        mCheckinIv.setVisibility(showCheckinTip ? View.VISIBLE : View.GONE);
        mPagerVpr.setAdapter(tabAdapter);
        // An offscreen limit equal to the tab count keeps all three list fragments alive while
        // switching tabs.
        mPagerVpr.setOffscreenPageLimit(tabTitles.length);
        mTabSl.setTypeface(typeface);
        mTabSl.setViewPager(mPagerVpr);
        AppConfsRepo repo = new AppConfsRepo();
        AppConfs confs = repo.getConfs();
        // Applies the stored configuration right away; later AppConfs events go through the same
        // method.
        handleGameCenter(confs);
    }

    @Override
    protected void lazyLoadData() {
        // Opens the check-in page automatically only when check-in is enabled, the user has not
        // checked in yet, and CheckinManager allows it; the shown flag is set before the page
        // opens.
        if (checkin != null
                && checkin.showCheckin()
                && !checkin.hadCheckin()) {
            CheckinManager checkinManager = new CheckinManager();
            if (checkinManager.shouldShowCheckinDialog()) {
                checkinManager.setHaveShowCheckinDialog();
                showCheckinDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameCenter(AppConfs confs) {
        if (confs == null) {
            return;
        }
        gameUrl = confs.getGameCenterUrl();
        if (TextUtils.isEmpty(gameUrl)) {
            mGameIv.setVisibility(View.GONE);
        } else {
            mGameIv.setVisibility(View.VISIBLE);
            GlideHelper.loadWithPlaceholder(getContext(), confs.getGameIconUrl(), 0, R.drawable.logo_small, mGameIv);
        }
    }

    /**
     * Handles the three top-bar buttons by view id. The game click returns early when no URL is
     * known; otherwise it opens the URL in a WebViewDialog on the child fragment manager and logs
     * an analytics event.
     */
    @OnClick({R.id.search_iv, R.id.checkin_iv, R.id.game_icon})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.checkin_iv:
                showCheckinDialog();
                break;
            case R.id.game_icon:
                if (TextUtils.isEmpty(gameUrl)) {
                    return;
                }
                WebViewDialog dialog = WebViewDialog.newInstance(
                        PageRouter.buildUrl(gameUrl, ""));
                dialog.show(getChildFragmentManager(), "gameDialog");
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.HOME_GAMELIST_VIEW);
                break;
        }
    }

    private void showCheckinDialog() {
        // Requires a non-null checkin.
        PageRouter.openPage(this, checkin.getCheckinUrl());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragments != null && !fragments.isEmpty()) {
            // Passes hidden-state changes only to the first tab's fragment.
            fragments.get(0).onHiddenChanged(hidden);
        }
    }

    @OnPageChange(R.id.vpr_pager)
    public void onPageChanged(int position) {
        // Position 0 logs nothing.
        if (position == 1) {
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.HOME_NEWLIST);
        } else if (position == 2) {
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.HOME_FOLLOWING);
        }
    }
}
