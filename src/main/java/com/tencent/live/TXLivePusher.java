/*
 * Live pusher subclass in which pushing and camera preview both reach the SDK only when TXLiveKit
 * reports itself initialised.
 */
package com.tencent.live;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher extends com.tencent.rtmp.TXLivePusher {

    public TXLivePusher(Context context) {
        super(context);
    }

    @Override
    public int startPusher(String s) {
        // Returns 0 and never starts pushing when the flag is false.
        return TXLiveKit.getInstance().isInited() ? super.startPusher(s) : 0;
    }

    @Override
    public void startCameraPreview(TXCloudVideoView txCloudVideoView) {
        // Preview is skipped silently otherwise; the caller gets no return value telling it so.
        if (TXLiveKit.getInstance().isInited()) {
            super.startCameraPreview(txCloudVideoView);
        }
    }

}
