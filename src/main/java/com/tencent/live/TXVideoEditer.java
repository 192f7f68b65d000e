/*
 * Video editor subclass in which preview setup, processing and generation each reach the SDK only
 * when TXLiveKit reports itself initialised.
 */
package com.tencent.live;

import android.content.Context;

import com.tencent.ugc.TXVideoEditConstants;

public class TXVideoEditer extends com.tencent.ugc.TXVideoEditer {


    public TXVideoEditer(Context context) {
        super(context);
    }

    @Override
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam txPreviewParam) {
        // Every gated method here returns void, so a blocked call leaves no trace except the tip
        // screen that isInited may open.
        if (TXLiveKit.getInstance().isInited()) {
            super.initWithPreview(txPreviewParam);
        }
    }

    @Override
    public void processVideo() {
        if (TXLiveKit.getInstance().isInited()) {
            super.processVideo();
        }
    }

    @Override
    public void generateVideo(int i, String s) {
        // The quality argument and output path are forwarded unchanged only when initialised.
        if (TXLiveKit.getInstance().isInited()) {
            super.generateVideo(i, s);
        }
    }
}
