package com.tencent.ugc;

import android.content.Context;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The video editor keeps its
 * preview settings; it previews, processes and generates nothing, so no video file is written.
 */
public class TXVideoEditer {

    private final Context mContext;
    private TXVideoEditConstants.TXPreviewParam mPreviewParam;

    public TXVideoEditer(Context context) {
        mContext = context;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam previewParam) {
        mPreviewParam = previewParam;
    }

    public void processVideo() {
    }

    public void generateVideo(int videoCompressed, String videoOutputPath) {
    }
}
