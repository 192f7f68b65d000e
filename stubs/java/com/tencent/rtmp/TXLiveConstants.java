package com.tencent.rtmp;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here: the constants the app reads.
 * The event codes are those the app also compares as numbers (2005 progress, 2006 end).
 */
public class TXLiveConstants {

    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
}
