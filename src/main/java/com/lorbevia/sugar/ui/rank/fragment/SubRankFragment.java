/*
 * Shows one ranking kind as three pages (daily, weekly and monthly) in a ViewPager kept in step
 * with a SegmentTabLayout. Selecting a segment moves the pager, and a page change moves the
 * segment. The country and contribution flag are set through setters or arguments before the pages
 * exist. lazyLoadData then builds the pages with createPages, copying those values into each
 * BaseRankFragment. Views are bound in bindViews, which must come before lazyLoadData because that
 * method uses mPagerVpr.
 */
package com.lorbevia.sugar.ui.rank.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.RankCountryChangedEvent;
import com.lorbevia.sugar.data.model.RankPeriod;
import com.lorbevia.sugar.ui.base.LazyFragment;
import com.lorbevia.sugar.ui.rank.adapter.RankSubTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubRankFragment extends LazyFragment {
    @BindView(R.id.vp_sub_rank)
    ViewPager mPagerVpr;
    @BindView(R.id.seg_sub_rank)
    SegmentTabLayout subRankTab;
    private String[] subTabTitles;
    private boolean contribution;
    private String country;
    private RankSubTabAdapter subTabAdapter;
    private Unbinder unbinder;

    /**
     * Values are copied at call time, so later changes to country or contribution do not reach
     * pages already built. The list order of daily, weekly, monthly matches the order of
     * subTabTitles, so tab and page positions share the same index.
     */
    private List<Fragment> createPages() {
        BaseRankFragment dailyFragment = BaseRankFragment.newInstance();
        dailyFragment.setCountry(country);
        dailyFragment.setContribution(contribution);
        dailyFragment.setPeriod(RankPeriod.DAILY);

        BaseRankFragment weekFragment = BaseRankFragment.newInstance();
        weekFragment.setCountry(country);
        weekFragment.setContribution(contribution);
        weekFragment.setPeriod(RankPeriod.WEEKLY);

        BaseRankFragment monthFragment = BaseRankFragment.newInstance();
        monthFragment.setCountry(country);
        monthFragment.setContribution(contribution);
        monthFragment.setPeriod(RankPeriod.MONTHLY);

        List<Fragment> list = new ArrayList<>();
        list.add(dailyFragment);
        list.add(weekFragment);
        list.add(monthFragment);
        return list;
    }

    public static SubRankFragment createInstance() {
        SubRankFragment fragment = new SubRankFragment();
        return fragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // When arguments exist they override values passed through the setters. A missing
        // "country" key yields null, and a missing "rank_contribution" key yields false.
        if (bundle != null) {
            country = bundle.getString("country");
            contribution = bundle.getBoolean("rank_contribution");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_rank;
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        subTabTitles = new String[]{getString(R.string.weekday_rank)
                , getString(R.string.weekly_rank)
                , getString(R.string.month_rank)};
        subRankTab.setTabData(subTabTitles);
        // Segment 0 is selected before any pages exist. lazyLoadData later gives the pager its
        // daily page at index 0, which the pager shows first.
        subRankTab.setCurrentTab(0);
        subRankTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPagerVpr.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void lazyLoadData() {
        subTabAdapter = new RankSubTabAdapter(getChildFragmentManager(), createPages());
        mPagerVpr.setAdapter(subTabAdapter);
        // A limit of three keeps all three pages retained, more than the two neighbours any page
        // can have.
        mPagerVpr.setOffscreenPageLimit(3);
    }

    public void setContribution(boolean contribution) {
        this.contribution = contribution;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnPageChange(R.id.vp_sub_rank)
    public void onPageChange(int position) {
        subRankTab.setCurrentTab(position);
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRankCountryChanged(RankCountryChangedEvent event) {
        // EventBus delivers this on the main thread in posting order. Only the field changes, so
        // existing pages keep their country unless createPages runs again.
        country = event.getCountry();
    }

}
