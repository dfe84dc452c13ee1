/*
 * Serves a list of fragments to a ViewPager as pages, one per entry in list order. The list is
 * stored as passed, not copied, so the caller's list decides both the page count and the content
 * of each page.
 */
package com.lorbevia.sugar.ui.rank.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RankSubTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public RankSubTabAdapter(@NonNull FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
