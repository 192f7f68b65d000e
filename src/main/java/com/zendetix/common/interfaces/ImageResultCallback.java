/*
 * Callbacks for getting a picture: one before the camera opens, then a file or a failure.
 */
package com.zendetix.common.interfaces;

import java.io.File;

public interface ImageResultCallback {
    void beforeCamera();

    void onSuccess(File file);

    void onFailure();
}
