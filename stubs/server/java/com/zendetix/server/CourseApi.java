package com.zendetix.server;

/**
 * Home tab, search, course lists and the course player (issue 3).
 */
class CourseApi {

    static void register(ApiServer server, Store store) {
    }
}
