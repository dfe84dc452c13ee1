/*
 * Feeds a view pager with live-list fragments, pairing each tab title with the fragment at the
 * same index.
 */
package com.lorbevia.sugar.ui.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbevia.sugar.ui.home.fragment.BaseLiveFragment;

import java.util.List;

public class HomeTabAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseLiveFragment> fragments;

    public HomeTabAdapter(FragmentManager fm, String[] titles, List<BaseLiveFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragments list must hold at least
        // titles.length entries, or getItem throws for the trailing tabs.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
