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

    // ---- organization activities ----

    /**
     * A token for uploading files to the upload host (FileUploadQnImpl).
     */
    public static void getQiNiuToken(HttpCallback callback) {
        HttpClient.post("getQiniuToken").execute(callback);
    }

    // ---- my videos ----

    /**
     * The short videos of that user, page p.
     */
    public static void getHomeVideo(String touid, int p, HttpCallback callback) {
        HttpClient.post("getHomeVideo").params("touid", touid).params("p", p).execute(callback);
    }

    public static void videoDelete(String videoid, HttpCallback callback) {
        HttpClient.post("videoDelete").params("videoid", videoid).execute(callback);
    }

    /**
     * Counts a share of the video; info[0].shares is the new count.
     */
    public static void setVideoShare(String videoid, HttpCallback callback) {
        HttpClient.post("setVideoShare").params("videoid", videoid).execute(callback);
    }
}
