package com.tencent.ugc;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here: the editor's preview
 * settings, which the app only passes along.
 */
public class TXVideoEditConstants {

    public static final class TXPreviewParam {
    }
}
