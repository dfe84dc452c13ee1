package com.lorbevia.sugar.ui.me.info.fragment;

/** Description: 关注列表模块 */
public class FollowFragment extends BaseContactFragment {
  /**
   * Only set by the one-argument constructor; the no-argument constructor leaves it at zero.
   */
  private long userId;

  public FollowFragment() {}

  public FollowFragment(long userId) {
    this.userId = userId;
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
    return userId;
  }
}
