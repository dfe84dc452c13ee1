/*
 * Stand-in for Banner 1.4.x by youth5201314 (com.youth.banner; on JCenter only, not served here,
 * and the 2.x line has another API):
 * OnBannerListener, told which page of the banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
