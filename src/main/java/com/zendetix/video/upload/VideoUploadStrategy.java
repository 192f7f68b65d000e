/*
 * Uploads a video with its cover image; cancel abandons the upload.
 */
package com.zendetix.video.upload;

public interface VideoUploadStrategy {
    void upload(VideoUploadBean bean, VideoUploadCallback callback);

    void cancel();
}
