/*
 * Formats digit strings through one shared instance, created lazily on the first call.
 */
package com.zendetix.main.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shortens big counts for display: 12345 becomes "1.2万" (or "1.2w").
 */
public class DataUtil {

    private static DataUtil sInstance;

    public static DataUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DataUtil();
        }
        return sInstance;
    }

    public String formatBigNum(String num, boolean latinUnit) {
        // Null, and anything that isn't plain digits with an optional fraction, such as "-5" or
        // "1,000", comes back untouched.
        if (num == null || !num.matches("\\d+(\\.\\d+)?")) {
            return num;
        }
        BigDecimal value = new BigDecimal(num);
        if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
            return num;
        }
        // RoundingMode.DOWN truncates rather than rounds: 19999 gives 1.9999, shown as "1.9" and
        // never "2.0". Exactly 10000 gives "1.0".
        return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).toPlainString() + (latinUnit ? "w" : "万");
    }
}
