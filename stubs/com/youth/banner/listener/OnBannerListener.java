/*
 * Stand-in for com.youth.banner's click listener: told the position of the page that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
