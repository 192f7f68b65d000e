/*
 * Offers two click callbacks, one for video and one for live.
 */
package com.zendetix.main.interfaces;

public interface MainStartChooseCallback {
    void onVideoClick();
    void onLiveClick();
}
