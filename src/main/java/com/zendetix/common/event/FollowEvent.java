package com.zendetix.common.event;

/**
 * Posted when following touid has been set (isAttention 1) or undone (0).
 */
public class FollowEvent {

    private final String mTouid;
    private final int mIsAttention;

    public FollowEvent(String touid, int isAttention) {
        mTouid = touid;
        mIsAttention = isAttention;
    }

    public String getTouid() {
        return mTouid;
    }

    public int getIsAttention() {
        return mIsAttention;
    }
}
