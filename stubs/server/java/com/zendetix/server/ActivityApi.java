package com.zendetix.server;

/**
 * Organization activities (events) (issue 7).
 */
class ActivityApi {

    static void register(ApiServer server, Store store) {
    }
}
