/*
 * Stand-in for FlycoTabLayout (a patched fork of com.flyco.tablayout 2.1.x; the original is not
 * served here and the Maven Central re-publish lacks setTypeface(Typeface) and
 * showMsg(int, String)):
 * OnTabSelectListener, told when a tab is tapped.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
