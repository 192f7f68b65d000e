package com.zendetix.live.http;

import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.http.HttpClient;

/**
 * The live module's requests.
 */
public class LiveHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    // ---- my videos ----

    /**
     * The live records of that user, page p.
     */
    public static void getLiveRecord(String touid, int p, HttpCallback callback) {
        HttpClient.post("getLiveRecord").params("touid", touid).params("p", p).execute(callback);
    }

    /**
     * The play URL of a live record (info[0].url).
     */
    public static void getAliCdnRecord(String id, HttpCallback callback) {
        HttpClient.post("getAliCdnRecord").params("id", id).execute(callback);
    }

    // ---- live rooms ----

    /**
     * The room's current type (normal, password, paid, timed) as the server says.
     */
    public static void checkLive(String liveUid, String stream, HttpCallback callback) {
        HttpClient.post("checkLive")
                .params("liveuid", liveUid)
                .params("stream", stream)
                .execute(callback);
    }

    /**
     * Enters the room (with the password of a password room); the answer holds the pull URL.
     */
    public static void enterRoom(String liveUid, String stream, String pwd, HttpCallback callback) {
        HttpClient.post("enterRoom")
                .params("liveuid", liveUid)
                .params("stream", stream)
                .params("pwd", pwd)
                .execute(callback);
    }

    public static void startLive(HttpCallback callback) {
        HttpClient.post("startLive").execute(callback);
    }

    public static void stopLive(String stream, HttpCallback callback) {
        HttpClient.post("stopLive").params("stream", stream).execute(callback);
    }

    public static void getMyActivelist(HttpCallback callback) {
        HttpClient.post("getMyActivelist").execute(callback);
    }

    /**
     * The activity the anchor picked for the live, with its member count.
     */
    public static void setLiveActivity(String stream, String title, String member, HttpCallback callback) {
        HttpClient.post("setLiveActivity")
                .params("stream", stream)
                .params("title", title)
                .params("member", member)
                .execute(callback);
    }

    public static void getStatisticsVotes(String liveUid, String stream, HttpCallback callback) {
        HttpClient.post("getStatisticsVotes")
                .params("liveuid", liveUid)
                .params("stream", stream)
                .execute(callback);
    }

    public static void getAdminList(int p, HttpCallback callback) {
        HttpClient.post("getAdminList").params("p", p).execute(callback);
    }

    public static void removeAdmin(String touid, HttpCallback callback) {
        HttpClient.post("removeAdmin").params("touid", touid).execute(callback);
    }
}
