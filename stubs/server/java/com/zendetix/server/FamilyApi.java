package com.zendetix.server;

/**
 * Anchor application and families (issue 6).
 */
class FamilyApi {

    static void register(ApiServer server, Store store) {
    }
}
