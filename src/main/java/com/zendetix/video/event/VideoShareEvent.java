package com.zendetix.video.event;

/**
 * A video was shared (EventBus), with its share count as the server counted it.
 */
public class VideoShareEvent {

    private final String mVideoId;
    private final String mShareNum;

    public VideoShareEvent(String videoId, String shareNum) {
        mVideoId = videoId;
        mShareNum = shareNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getShareNum() {
        return mShareNum;
    }
}
