/*
 * Event holding one link-mic flag, fixed in the constructor and read through isLinkMic.
 */
package com.zendetix.live.event;

/**
 * 连麦状态改变事件
 */
public class LinkMicTxAccEvent {

    private boolean mLinkMic;

    public LinkMicTxAccEvent(boolean linkMic) {
        mLinkMic = linkMic;
    }

    public boolean isLinkMic() {
        return mLinkMic;
    }
}
