package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;

import java.util.Map;

/**
 * Stand-in for YCVideoPlayer (not served here). A FrameLayout that holds the controller and keeps
 * the URL it was set up with until release. It renders no video, and it never enters full screen
 * or a tiny window.
 */
public class VideoPlayer extends FrameLayout {

    private String mUrl;
    private VideoPlayerController mController;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
    }

    public void setController(VideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
    }

    public void pause() {
    }

    public void restart() {
    }

    public void release() {
        mUrl = null;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean exitFullScreen() {
        return false;
    }

    public boolean isTinyWindow() {
        return false;
    }

    public boolean exitTinyWindow() {
        return false;
    }

    public String getUrl() {
        return mUrl;
    }
}
