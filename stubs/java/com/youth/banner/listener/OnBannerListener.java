package com.youth.banner.listener;

/**
 * Stand-in for the banner 1.x library (not served here): told which slide was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
