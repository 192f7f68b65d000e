package com.zendetix.main.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times (milliseconds) as the screens show them, and reads a day back.
 */
public class DateUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getShortTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String getDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * The same as {@link #getDate(long)}.
     */
    public static String formatDate(long time) {
        return getDate(time);
    }

    /**
     * "yyyy/MM/dd", a line break, then "HH:mm".
     */
    public static String createformatDate_sprit_enter(long time) {
        return format("yyyy/MM/dd\nHH:mm", time);
    }

    /**
     * The start of the day "yyyy-MM-dd" in milliseconds, or 0 when the text is no such day.
     */
    public static long getLongTime(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
