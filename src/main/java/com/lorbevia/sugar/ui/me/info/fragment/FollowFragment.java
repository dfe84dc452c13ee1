package com.lorbevia.sugar.ui.me.info.fragment;

import android.os.Bundle;

/** Description: 关注列表模块 */
public class FollowFragment extends BaseContactFragment {
  /**
   * Set by the one-argument constructor, which also keeps it in the arguments; getUserId reads
   * it from there, so a fragment the framework recreates keeps it.
   */
  private long userId;

  public FollowFragment() {}

  public FollowFragment(long userId) {
    this.userId = userId;
    Bundle args = new Bundle();
    args.putLong("userId", userId);
    setArguments(args);
  }

  public static FollowFragment newInstance(long userId) {
    return new FollowFragment(userId);
  }

  @Override
  protected int getMode() {
    // Mode 0 selects the follows request in the base class.
    return 0;
  }

  @Override
  protected long getUserId() {
    return requireArguments().getLong("userId");
  }
}
