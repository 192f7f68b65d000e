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

    /**
     * The live records of that user, page p.
     */
    public static void getLiveRecord(String touid, int p, com.zendetix.common.http.HttpCallback callback) {
        HttpClient.post("getLiveRecord").params("touid", touid).params("p", p).execute(callback);
    }

    /**
     * The play URL of a live record (info[0].url).
     */
    public static void getAliCdnRecord(String id, com.zendetix.common.http.HttpCallback callback) {
        HttpClient.post("getAliCdnRecord").params("id", id).execute(callback);
    }

    // ---- live rooms (issue 9) ----
}
