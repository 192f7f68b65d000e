package com.alibaba.android.arouter.utils;

/**
 * Stand-in for ARouter's TextUtils (see ARouter): tells whether a text is null or empty.
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
