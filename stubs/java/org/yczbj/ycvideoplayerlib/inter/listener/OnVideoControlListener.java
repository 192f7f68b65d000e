package org.yczbj.ycvideoplayerlib.inter.listener;

/**
 * Stand-in for YCVideoPlayer (not served here): told the code of a controller button that was
 * tapped.
 */
public interface OnVideoControlListener {

    void onVideoControlClick(int controlCode);
}
