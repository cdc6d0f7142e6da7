/*
 * Validates 18- and 15-digit ID card numbers by format and embedded birth date, and also checks
 * the final check character for 18 digits. isIdCardValid handles format and checksum, and
 * isValidDate handles the date test.
 */
package com.alvatia.vrnew.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验：18 位（GB 11643，末位为 ISO 7064 MOD 11-2 校验码，可为 X）或 15 位旧号码，
 * 并检查出生日期是否合法。
 */
public class PhoneValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIdCardValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lowercase x check character pass.
        String id = idCard.trim().toUpperCase(Locale.CHINA);
        if (id.length() == 18) {
            if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
                return false;
            }
            // Characters 6 to 13 hold the birth date as yyyyMMdd.
            if (!isValidDate(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            // The weighted sum of the first 17 digits, taken mod 11, indexes CHECK_CODES. For
            // example, a sum of 24 gives 2, so the last character must be 'X'.
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == id.charAt(17);
        } else if (id.length() == 15) {
            // 旧号码：6 位地区码 + 6 位出生日期（yyMMdd，19xx 年）+ 3 位顺序码
            return id.matches("\\d{15}") && isValidDate("19" + id.substring(6, 12));
        }
        return false;
    }

    /** yyyyMMdd 是否为 1900 年以后、不晚于今天的真实日期 */
    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible days such as 30 February instead of rolling them into
        // the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Rejects both birth dates in the future and years before 1900.
            return date.getTime() <= System.currentTimeMillis()
                    && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
