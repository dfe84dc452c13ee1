/*
 * Hosts the rank screen, a ViewPager of two SubRankFragment pages behind a SlidingTabLayout.
 * initViews builds the titles, the two pages and the adapter. bindViews then binds the views
 * through ButterKnife and attaches that adapter, so bindViews depends on initViews having run
 * first. Both pages get the same default country and differ only in their contribution flag.
 * onDestroyView releases the ButterKnife bindings.
 */
package com.lorbevia.sugar.ui.rank.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.rank.adapter.RankTabAdapter;
import com.lorbevia.sugar.util.StatusBarUtils;

import java.util.ArrayList;

public class RankFragment extends BaseFragment {
    @BindView(R.id.sl_tabs)
    SlidingTabLayout mTabSl;
    @BindView(R.id.tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.vp_pager)
    ViewPager mPagerVpr;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private String[] tabTitles;
    private String[] countries;

    private ArrayList<SubRankFragment> subFragments;

    private RankTabAdapter tabAdapter;
    private Unbinder unbinder;

    public static RankFragment newInstance() {
        RankFragment fragment = new RankFragment();
        return fragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        tabTitles = new String[]{getString(R.string.agency_rank_title), getString(R.string.player_rank_title)};
        // Only one country is defined, so countries[0] is the place_default string for both pages.
        countries = new String[]{getString(R.string.place_default)};
        SubRankFragment fragment1 = SubRankFragment.createInstance();
        SubRankFragment fragment2 = SubRankFragment.createInstance();
        fragment1.setCountry(countries[0]);
        fragment1.setContribution(false);

        fragment2.setCountry(countries[0]);
        fragment2.setContribution(true);
        subFragments = new ArrayList<>();
        // fragment2, with contribution true, is added first. List index 0 therefore holds the
        // contribution page, the same index as agency_rank_title in tabTitles.
        subFragments.add(fragment2);
        subFragments.add(fragment1);
        tabAdapter = new RankTabAdapter(getChildFragmentManager(), tabTitles, subFragments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        StatusBarUtils.removeStatusBarPadding(getContext(), viewStateBar);
        mPagerVpr.setAdapter(tabAdapter);
        // With two titles the limit is 2, which keeps both pages alive instead of rebuilding one
        // when the user switches tabs.
        mPagerVpr.setOffscreenPageLimit(tabTitles.length);
        Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Uniform-Rounded-Black.otf");
        mTabSl.setTypeface(mTypeface);
        mTabSl.setViewPager(mPagerVpr);
    }

    @OnClick({R.id.tv_country})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if bindViews never ran, and the guard avoids a NullPointerException
        // in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
