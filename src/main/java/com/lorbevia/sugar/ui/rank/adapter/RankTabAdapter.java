/*
 * Pages over a fragment list like the sub-tab adapter and adds titles from a parallel array, where
 * titles[i] names fragments.get(i). The count comes only from the fragment list. If titles is
 * shorter than the list, getPageTitle throws ArrayIndexOutOfBoundsException for the extra pages.
 */
package com.lorbevia.sugar.ui.rank.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RankTabAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<? extends Fragment> fragments;

    public RankTabAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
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
