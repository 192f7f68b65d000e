/*
 * Uploads one file and reports through a callback; cancel abandons it.
 */
package com.zendetix.video.upload;

public interface FileUploadStrategy {
    void upload(FileUploadBean bean, FileUploadCallback callback);

    void cancel();
}
