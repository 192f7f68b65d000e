package com.zendetix.video.upload;

import java.io.File;

/**
 * A video and its cover image to upload, and the URLs both are served at once uploaded.
 */
public class VideoUploadBean {

    private final File mVideoFile;
    private final File mImageFile;
    private String mResultVideoUrl;
    private String mResultImageUrl;

    public VideoUploadBean(File videoFile, File imageFile) {
        mVideoFile = videoFile;
        mImageFile = imageFile;
    }

    public File getVideoFile() {
        return mVideoFile;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public String getResultVideoUrl() {
        return mResultVideoUrl;
    }

    public void setResultVideoUrl(String resultVideoUrl) {
        mResultVideoUrl = resultVideoUrl;
    }

    public String getResultImageUrl() {
        return mResultImageUrl;
    }

    public void setResultImageUrl(String resultImageUrl) {
        mResultImageUrl = resultImageUrl;
    }

    /**
     * Deletes the local video and cover files.
     */
    public void deleteFile() {
        if (mVideoFile != null && mVideoFile.exists()) {
            mVideoFile.delete();
        }
        if (mImageFile != null && mImageFile.exists()) {
            mImageFile.delete();
        }
    }
}
