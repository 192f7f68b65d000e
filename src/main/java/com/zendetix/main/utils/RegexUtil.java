package com.zendetix.main.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of what the user types in.
 */
public class RegexUtil {

    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_DIGITS = "10X98765432";

    /**
     * Whether the text is an 18-digit resident ID number: a region code, a birth date (yyyyMMdd,
     * a real day from 1900 to today), a sequence number and the ISO 7064 MOD 11-2 check digit.
     */
    public static boolean isRealIDCard(String idCard) {
        if (idCard == null || !idCard.matches("[1-9]\\d{16}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (idCard.substring(6, 10).compareTo("1900") < 0 || birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_DIGITS.charAt(sum % 11);
    }
}
