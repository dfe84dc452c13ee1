/*
 * Supplies the two pages of a contact tab pager for one user: position 0 is FollowFragment and
 * position 1 is FansFragment, both built with the same user id. The number of pages and their
 * titles come from the titles array, so its length and order must line up with those two
 * positions.
 */
package com.lorbevia.sugar.ui.me.info.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbevia.sugar.ui.me.info.fragment.FansFragment;
import com.lorbevia.sugar.ui.me.info.fragment.FollowFragment;

public class ContactTabAdapter extends FragmentPagerAdapter {
  private long userId;
  private String[] titles;

  public ContactTabAdapter(FragmentManager fm, String[] titles, long userId) {
    super(fm);
    this.titles = titles;
    this.userId = userId;
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public Fragment getItem(int position) {
    // Each call builds a new fragment through newInstance, which also stores the user id in the
    // fragment's arguments.
    switch (position){
      case 0:
        return FollowFragment.newInstance(userId);
      case 1:
        return FansFragment.newInstance(userId);
      default:
        return null;
    }
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }
}
