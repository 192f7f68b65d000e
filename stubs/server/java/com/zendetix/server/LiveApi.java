package com.zendetix.server;

/**
 * Live rooms, broadcasting and room management (issue 9).
 */
class LiveApi {

    static void register(ApiServer server, Store store) {
    }
}
