package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The pusher keeps the preview
 * view, the URL and a pushing state that startPusher and stopPusher change; it captures, encodes
 * and sends nothing. startPusher answers 0 (success).
 */
public class TXLivePusher {

    private final Context mContext;
    private TXCloudVideoView mPreviewView;
    private String mUrl;
    private boolean mPushing;

    public TXLivePusher(Context context) {
        mContext = context;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
    }

    public int startPusher(String url) {
        mUrl = url;
        mPushing = true;
        return 0;
    }

    public void stopPusher() {
        mPushing = false;
    }
}
