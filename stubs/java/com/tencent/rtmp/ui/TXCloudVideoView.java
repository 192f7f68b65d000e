package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here: the view a player or pusher
 * renders into. Nothing is rendered, so there is no frame to clear or release.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearLastFrame(boolean clear) {
    }

    public void onDestroy() {
    }
}
