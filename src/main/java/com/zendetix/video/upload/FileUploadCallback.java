/*
 * The outcome of one file upload: the uploaded bean, or failure.
 */
package com.zendetix.video.upload;

public interface FileUploadCallback {
    void onSuccess(FileUploadBean file);

    void onFailure();
}
