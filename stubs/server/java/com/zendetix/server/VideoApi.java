package com.zendetix.server;

/**
 * My videos: live records and short videos (issue 8).
 */
class VideoApi {

    static void register(ApiServer server, Store store) {
    }
}
