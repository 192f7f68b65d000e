package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The pusher keeps nothing it
 * is given; it captures, encodes and sends nothing. startPusher answers 0 (success).
 */
public class TXLivePusher {

    public TXLivePusher(Context context) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public int startPusher(String url) {
        return 0;
    }

    public void stopPusher() {
    }
}
