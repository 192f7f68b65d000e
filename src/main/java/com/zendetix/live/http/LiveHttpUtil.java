package com.zendetix.live.http;

import com.zendetix.common.http.HttpClient;

/**
 * The live module's requests.
 */
public class LiveHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    // ---- my videos (issue 8) ----

    // ---- live rooms (issue 9) ----
}
