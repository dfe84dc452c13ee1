/*
 * Pager adapter that shows the fragments from its list, one page per element. Each position maps
 * to that index, and the list size gives the page count.
 */
package com.lorbevia.sugar.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    protected MainTabAdapter() {
        super(null);
    }
}
