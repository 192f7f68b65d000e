package com.tencent.rtmp;

import android.content.Context;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The on-demand player keeps
 * the URL (or the file description) and a playing state that startPlay and stopPlay change; it
 * decodes and renders nothing. startPlay and stopPlay answer 0 (success).
 */
public class TXVodPlayer {

    private final Context mContext;
    private String mUrl;
    private TXPlayerAuthBuilder mAuthBuilder;
    private boolean mPlaying;

    public TXVodPlayer(Context context) {
        mContext = context;
    }

    public int startPlay(String playUrl) {
        mUrl = playUrl;
        mAuthBuilder = null;
        mPlaying = true;
        return 0;
    }

    public int startPlay(TXPlayerAuthBuilder authBuilder) {
        mUrl = null;
        mAuthBuilder = authBuilder;
        mPlaying = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        return 0;
    }
}
