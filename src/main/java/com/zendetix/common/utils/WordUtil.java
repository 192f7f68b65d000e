/*
 * Resolves a string resource id through the application context.
 */
package com.zendetix.common.utils;

import com.zendetix.common.CommonAppContext;

public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getString(res);
    }
}
