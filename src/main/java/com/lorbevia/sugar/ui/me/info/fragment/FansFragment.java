package com.lorbevia.sugar.ui.me.info.fragment;

/** Description: 粉丝列表模块 */
public class FansFragment extends BaseContactFragment {
  /**
   * Only set by the one-argument constructor; the no-argument constructor leaves it at zero.
   */
  private long userId;

  public FansFragment() {}

  public FansFragment(long userId) {
    this.userId = userId;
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
    return userId;
  }
}
