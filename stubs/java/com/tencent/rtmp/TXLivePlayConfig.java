package com.tencent.rtmp;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here: a player configuration the
 * app passes with its defaults.
 */
public class TXLivePlayConfig {
}
