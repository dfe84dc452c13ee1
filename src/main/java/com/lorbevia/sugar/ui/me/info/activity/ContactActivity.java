/*
 * Shows a two-page tab screen whose pages come from ContactTabAdapter, built with the "uid" extra
 * and titled with the public service and custom service account strings. initViews reads the
 * intent and builds the adapter before any view is bound, and initEvents then binds views,
 * attaches the adapter and tab strip and opens the requested page, so initViews must run first.
 */
package com.lorbevia.sugar.ui.me.info.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.me.info.adapter.ContactTabAdapter;
import com.lorbevia.sugar.util.StatusBarUtils;

/**
 * 联系我页面
 *
 */
public class ContactActivity extends BaseActivity {
    @BindView(R.id.contact_sl_tab)
    SlidingTabLayout contactSlTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private Unbinder unbinder;

    //默认item在第几位
    private int position;
    private long uid;
    private ContactTabAdapter adapter;
    private String[] tabTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Index of the page shown first; 0, the first tab, when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        uid = getIntent().getLongExtra("uid", 0);
        tabTitles = new String[]{getString(R.string.public_service_account),
                getString(R.string.custom_service_account)};
        adapter = new ContactTabAdapter(getSupportFragmentManager(), tabTitles, uid);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {
        // Binding has to come first, because the view fields used below stay null until it runs.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
        viewPager.setAdapter(adapter);
        // The limit equals the tab count (2), so both pages stay alive while swiping between them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        contactSlTab.setViewPager(viewPager);
        // Called after the strip is linked, so the strip also marks the chosen page.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
    }
}
