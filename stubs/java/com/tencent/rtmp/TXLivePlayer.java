package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The live player keeps its
 * settings, the URL and a playing state that startPlay, resume and stopPlay change; it decodes
 * and renders nothing and sends no events. startPlay and stopPlay answer 0 (success).
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private final Context mContext;
    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mPlayerView;
    private boolean mHardwareDecode;
    private int mRenderRotation;
    private int mRenderMode;
    private ITXLivePlayListener mPlayListener;
    private String mUrl;
    private int mPlayType;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
        mContext = context;
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        mPlayerView = playerView;
    }

    public void enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mPlayListener = listener;
    }

    public int startPlay(String playUrl, int playType) {
        mUrl = playUrl;
        mPlayType = playType;
        mPlaying = true;
        return 0;
    }

    public void seek(int time) {
    }

    public void resume() {
        if (mUrl != null) {
            mPlaying = true;
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        return 0;
    }
}
