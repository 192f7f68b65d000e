/*
 * Error-level log shortcut that always uses one fixed tag.
 */
package com.zendetix.common.utils;

import android.util.Log;

public class L {

    public static void e(String s) {
        Log.e("phonelive", s);
    }
}
