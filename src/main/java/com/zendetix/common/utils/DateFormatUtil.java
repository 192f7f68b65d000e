/*
 * Current local time as 17 digits: year, month, day, hour, minute, second and milliseconds, with
 * no separators.
 */
package com.zendetix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static String getCurTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
