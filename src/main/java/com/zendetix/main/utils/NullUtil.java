package com.zendetix.main.utils;

/**
 * Turns a missing text into an empty one.
 */
public class NullUtil {

    private static NullUtil sInstance;

    public static NullUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NullUtil();
        }
        return sInstance;
    }

    public String isNull(String s) {
        return s == null ? "" : s;
    }
}
