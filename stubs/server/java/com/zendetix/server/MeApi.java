package com.zendetix.server;

/**
 * The me tab: profile, details, grade, team, ranking, settings and share (issue 4).
 */
class MeApi {

    static void register(ApiServer server, Store store) {
    }
}
