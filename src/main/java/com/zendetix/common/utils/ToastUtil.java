/*
 * Shows a short toast on the application context, from text or from a string resource id; null or
 * empty text shows nothing.
 */
package com.zendetix.common.utils;

import android.widget.Toast;

import com.zendetix.common.CommonAppContext;

public class ToastUtil {

    public static void show(int res) {
        show(WordUtil.getString(res));
    }

    public static void show(String s) {
        if (s == null || s.length() == 0) {
            return;
        }
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
