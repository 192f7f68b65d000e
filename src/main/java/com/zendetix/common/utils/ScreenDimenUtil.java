/*
 * A lazily created singleton that reports screen width and height in pixels, read from the
 * application resources' display metrics on each call.
 */
package com.zendetix.common.utils;

import android.util.DisplayMetrics;

import com.zendetix.common.CommonAppContext;

public class ScreenDimenUtil {

    private static ScreenDimenUtil sInstance;

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    /**
     * Nothing is cached; each getter asks the resources again.
     */
    private DisplayMetrics metrics() {
        return CommonAppContext.sInstance.getResources().getDisplayMetrics();
    }

    public int getScreenWdith() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}
