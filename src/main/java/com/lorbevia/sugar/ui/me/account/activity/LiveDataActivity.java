/*
 * Shows live record data in two swipeable pages, daily and monthly, under a sliding tab strip,
 * with a summary of time, time unit and income above them. initViews builds the tab titles, the
 * two LiveDataFragment pages and the pager adapter, and initEvents binds the views and connects
 * the adapter, pager and tabs. initEvents reads titles and pagerAdapter, so initViews must have
 * run first. Each page reports a loaded record through showSummary, and a page switch redraws the
 * summary from the record held by the newly selected page.
 */
package com.lorbevia.sugar.ui.me.account.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.LiveRecordData;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.me.account.adapter.LiveTimeRevenueTabAdapter;
import com.lorbevia.sugar.ui.me.account.fragment.LiveDataFragment;
import com.lorbevia.sugar.util.StatusBarUtils;

public class LiveDataActivity extends BaseActivity {

    @BindView(R.id.sl_tab)
    SlidingTabLayout slTab;
    @BindView(R.id.time_tv)
    AppCompatTextView timeTv;
    @BindView(R.id.time_unit_tv)
    AppCompatTextView timeUnitTv;
    @BindView(R.id.revenue_tv)
    AppCompatTextView revenueTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    /**
     * Tab labels; index i names page i, and the length sets both the page count and the offscreen
     * limit.
     */
    private String[] titles;
    /**
     * Parallel to titles: index 0 is the daily page (monthMode false) and index 1 the monthly one;
     * showPageData casts entries back to LiveDataFragment by position.
     */
    private Fragment[] fragments;
    private LiveTimeRevenueTabAdapter pagerAdapter;
    private Unbinder unbinder;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        titles = new String[]{
                getString(R.string.live_daily_data_tab),
                getString(R.string.live_monthly_data_tab)
        };
        // Both pages report to showSummary, so a page whose load completes updates the summary
        // whether or not it is the visible page.
        fragments = new Fragment[]{
                new LiveDataFragment(false, this::showSummary),
                new LiveDataFragment(true, this::showSummary)
        };
        pagerAdapter = new LiveTimeRevenueTabAdapter(getSupportFragmentManager(), titles, fragments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_data;
    }

    @Override
    protected void initEvents() {
        // Views exist only after this bind, so every line below that touches slTab, viewPager or
        // viewStateBar must stay after it.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);

        viewPager.setAdapter(pagerAdapter);
        // With a limit equal to the page count, the pager keeps both fragments alive off screen,
        // so switching tabs keeps the other page and its cached record.
        viewPager.setOffscreenPageLimit(titles.length);
        slTab.setViewPager(viewPager);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        // Detaches the pager and back-button listeners and clears the view fields; a second unbind
        // would throw, so it must run once only.
        unbinder.unbind();
        super.onDestroy();
    }

    private void showPageData(int pos) {
        // Reads the record cached by the page at that index, which stays null until that page's
        // first successful load.
        showSummary(((LiveDataFragment) fragments[pos]).getRecord());
    }

    private void showSummary(LiveRecordData record) {
        // A null record leaves the summary showing whatever was drawn last.
        if (record == null) {
            return;
        }

        timeTv.setText("" + record.getTime());
        revenueTv.setText(String.valueOf(record.getIncome()));
        timeUnitTv.setText(String.format(getString(R.string.living_count), record.getTimeUnit()));
    }

    @OnPageChange
    public void onPageChange(int position) {
        showPageData(position);
    }

    @OnClick
    public void onViewClicked() {
        finish();
    }
}
