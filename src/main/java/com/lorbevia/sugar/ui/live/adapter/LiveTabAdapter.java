/*
 * Serves a caller-supplied list of fragments to a ViewPager, returning the fragment at each
 * position and the list size as the page count; the given FragmentManager is passed to
 * FragmentPagerAdapter.
 */
package com.lorbevia.sugar.ui.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LiveTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public LiveTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

}
