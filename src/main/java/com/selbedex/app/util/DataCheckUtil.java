/*
 * Validates an 18-character ID number in three steps: its shape by regular expression, the birth
 * date by strict parsing, then the weighted check character.
 */
package com.selbedex.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 数据校验工具
 */
public class DataCheckUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 校验18位居民身份证号：前17位数字，出生日期真实，末位为ISO 7064 MOD 11-2校验码 */
    public static boolean CheckIdCard(String idCard) {
        // A null idCard throws NullPointerException here, and the pattern must match the whole
        // string, so a lowercase x fails.
        if (!idCard.matches("[0-9]{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the expected character by index; for example, a sum leaving
        // remainder 2 requires 'X'.
        return idCard.charAt(17) == CHECK_CODES[sum % 11];
    }
}
