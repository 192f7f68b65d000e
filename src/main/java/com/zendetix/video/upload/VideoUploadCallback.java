/*
 * The outcome of a video-and-cover upload: the filled bean, or failure.
 */
package com.zendetix.video.upload;

public interface VideoUploadCallback {
    void onSuccess(VideoUploadBean file);

    void onFailure();
}
