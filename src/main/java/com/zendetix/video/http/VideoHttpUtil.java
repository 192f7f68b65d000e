package com.zendetix.video.http;

import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.http.HttpClient;

/**
 * The video module's requests.
 */
public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    // ---- organization activities (issue 7) ----

    /**
     * A token for uploading files to the upload host (FileUploadQnImpl).
     */
    public static void getQiNiuToken(HttpCallback callback) {
        HttpClient.post("getQiniuToken").execute(callback);
    }

    // ---- my videos (issue 8) ----
}
