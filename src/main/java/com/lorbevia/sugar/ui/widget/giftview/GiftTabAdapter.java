/*
 * Feeds a ViewPager2 from a prebuilt list of fragments. createFragment returns the existing
 * instance at that position instead of making a new one, and the page count is the list size.
 */
package com.lorbevia.sugar.ui.widget.giftview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class GiftTabAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public GiftTabAdapter(@NonNull FragmentManager fm,
                          @NonNull Lifecycle lifecycle,
                          List<Fragment> fragments) {
        super(fm, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
