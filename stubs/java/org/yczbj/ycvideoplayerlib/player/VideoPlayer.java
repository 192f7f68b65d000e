package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;

import java.util.Map;

/**
 * Stand-in for YCVideoPlayer (not served here). A FrameLayout that holds the controller and keeps
 * the URL it was set up with and a playing or paused state that start, pause, restart and release
 * change. It renders no video, and it never enters full screen or a tiny window.
 */
public class VideoPlayer extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private int mPlayerType;
    private String mUrl;
    private Map<String, String> mHeaders;
    private int mState = STATE_IDLE;
    private VideoPlayerController mController;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
        mState = STATE_IDLE;
    }

    public void setController(VideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (mUrl != null) {
            mState = STATE_PLAYING;
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSED;
        }
    }

    public void restart() {
        if (mState == STATE_PAUSED) {
            mState = STATE_PLAYING;
        }
    }

    public void release() {
        mUrl = null;
        mHeaders = null;
        mState = STATE_IDLE;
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
