package com.lorbevia.sugar.ui.me.info.fragment;

import android.os.Bundle;

/** Description: 粉丝列表模块 */
public class FansFragment extends BaseContactFragment {
  /**
   * Set by the one-argument constructor, which also keeps it in the arguments; getUserId reads
   * it from there, so a fragment the framework recreates keeps it.
   */
  private long userId;

  public FansFragment() {}

  public FansFragment(long userId) {
    this.userId = userId;
    Bundle args = new Bundle();
    args.putLong("userId", userId);
    setArguments(args);
  }

  public static FansFragment newInstance(long userId) {
    return new FansFragment(userId);
  }

  @Override
  protected int getMode() {
    // Mode 1 selects the fans request in the base class.
    return 1;
  }

  @Override
  protected long getUserId() {
    return requireArguments().getLong("userId");
  }
}
