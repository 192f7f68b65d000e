package com.tencent.rtmp;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here: the description of a video
 * on demand by file id, which the app only passes along.
 */
public class TXPlayerAuthBuilder {
}
