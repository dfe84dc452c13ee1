/*
 * Serves a prepared list of fragments as ViewPager pages, taking each page's title from the array
 * entry at the same index.
 */
package com.lorbevia.sugar.ui.me.vip.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * vip tab pager adapter
 */
public class VipTabAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    public VipTabAdapter(FragmentManager fm,String[] mTitles,List<Fragment>fragmentList) {
        super(fm);
        this.titles=mTitles;
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so fragments must have at least as many entries
        // as titles.
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
