package com.zendetix.video.upload;

import java.io.File;

/**
 * A file to upload and, once uploaded, the URL it is served at.
 */
public class FileUploadBean {

    private final File mOriginFile;
    private String mResultUrl;

    public FileUploadBean(File originFile) {
        mOriginFile = originFile;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public String getResultUrl() {
        return mResultUrl;
    }

    public void setResultUrl(String resultUrl) {
        mResultUrl = resultUrl;
    }
}
