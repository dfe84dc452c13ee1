/*
 * Gives a ViewPager a fixed set of fragments and tab titles, supplied as two parallel arrays.
 */
package com.lorbevia.sugar.ui.me.account.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class LiveTimeRevenueTabAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[] titles;

    public LiveTimeRevenueTabAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);

        // The caller's arrays are stored, not copied, and must be the same length: getCount counts
        // titles while getItem indexes fragments.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's existing instance instead of creating one, so the pager shows the
        // very fragments the activity holds.
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
