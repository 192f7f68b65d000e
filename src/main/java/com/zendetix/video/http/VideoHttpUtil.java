package com.zendetix.video.http;

import com.zendetix.common.http.HttpClient;

/**
 * The video module's requests.
 */
public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    // ---- organization activities (issue 7) ----

    // ---- my videos (issue 8) ----
}
