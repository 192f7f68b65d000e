/*
 * Static string helpers: one joins any number of strings, one checks for a whole decimal integer.
 */
package com.zendetix.common.utils;

public class StringUtil {

    /**
     * A null element is appended as the text "null".
     */
    public static String contact(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }

    public static boolean isInt(String str) {
        // Accepts "-42" and "7"; rejects "", "+5" and "4.0".
        return str != null && str.matches("-?\\d+");
    }
}
