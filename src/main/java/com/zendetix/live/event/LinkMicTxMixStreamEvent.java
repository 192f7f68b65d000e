/*
 * Event pairing an int type with a target stream name. Both values are fixed at construction and
 * only read back through the two getters.
 */
package com.zendetix.live.event;

/**
 * 连麦混流事件
 */

public class LinkMicTxMixStreamEvent {


    private int mType;
    private String mToStream;

    public LinkMicTxMixStreamEvent(int type, String toStream) {
        mType = type;
        mToStream = toStream;
    }

    public int getType() {
        return mType;
    }

    /**
     * 目标流
     */
    public String getToStream() {
        return mToStream;
    }
}
