package com.zendetix.video.event;

/**
 * A video the user deleted (EventBus): lists drop it.
 */
public class VideoDeleteEvent {

    private final String mVideoId;

    public VideoDeleteEvent(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }
}
