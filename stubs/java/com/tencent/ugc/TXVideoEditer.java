package com.tencent.ugc;

import android.content.Context;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The video editor keeps
 * nothing it is given; it previews, processes and generates nothing, so no video file is written.
 */
public class TXVideoEditer {

    public TXVideoEditer(Context context) {
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam previewParam) {
    }

    public void processVideo() {
    }

    public void generateVideo(int videoCompressed, String videoOutputPath) {
    }
}
