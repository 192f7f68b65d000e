/*
 * Holds the custom push-message permission name as a constant.
 */
package com.zendetix.phonelive;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zendetix.phonelive.permission.JPUSH_MESSAGE";
    }
}
