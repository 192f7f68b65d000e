package com.tencent.rtmp;

import android.content.Context;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The on-demand player keeps
 * nothing it is given; it decodes and renders nothing. startPlay and stopPlay answer 0 (success).
 */
public class TXVodPlayer {

    public TXVodPlayer(Context context) {
    }

    public int startPlay(String playUrl) {
        return 0;
    }

    public int startPlay(TXPlayerAuthBuilder authBuilder) {
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }
}
