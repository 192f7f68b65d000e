package com.zendetix.video.event;

/**
 * Posted by the recorder when a video is ready: its file, how it was saved, whether beauty was on
 * and the background music.
 */
public class VideoUploadEvent {

    private final String mVideoPath;
    private final int mSaveType;
    private final boolean mUserBeauty;
    private final int mMusicId;

    public VideoUploadEvent(String videoPath, int saveType, boolean userBeauty, int musicId) {
        mVideoPath = videoPath;
        mSaveType = saveType;
        mUserBeauty = userBeauty;
        mMusicId = musicId;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public int getSaveType() {
        return mSaveType;
    }

    public boolean isUserBeauty() {
        return mUserBeauty;
    }

    public int getMusicId() {
        return mMusicId;
    }
}
