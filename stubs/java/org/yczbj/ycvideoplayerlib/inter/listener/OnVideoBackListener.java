package org.yczbj.ycvideoplayerlib.inter.listener;

/**
 * Stand-in for YCVideoPlayer (not served here): told when the controller's back button is tapped.
 */
public interface OnVideoBackListener {

    void onBackClick();
}
