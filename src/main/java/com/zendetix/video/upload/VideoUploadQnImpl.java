package com.zendetix.video.upload;

import com.zendetix.common.bean.ConfigBean;

/**
 * Uploads a video and then its cover image, each through {@link FileUploadQnImpl}.
 */
public class VideoUploadQnImpl implements VideoUploadStrategy {

    private final FileUploadQnImpl mFileUpload = new FileUploadQnImpl();

    /**
     * The config is the one the app has; the upload host and token come from the API server.
     */
    public VideoUploadQnImpl(ConfigBean configBean) {
    }

    @Override
    public void upload(final VideoUploadBean bean, final VideoUploadCallback callback) {
        mFileUpload.upload(new FileUploadBean(bean.getVideoFile()), new FileUploadCallback() {
            @Override
            public void onSuccess(FileUploadBean video) {
                bean.setResultVideoUrl(video.getResultUrl());
                mFileUpload.upload(new FileUploadBean(bean.getImageFile()), new FileUploadCallback() {
                    @Override
                    public void onSuccess(FileUploadBean image) {
                        bean.setResultImageUrl(image.getResultUrl());
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void cancel() {
        mFileUpload.cancel();
    }
}
