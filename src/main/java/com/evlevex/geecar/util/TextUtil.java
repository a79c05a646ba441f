/*
 * Small text helpers: integer parsing with a fallback, formatting with up to two decimals, and
 * cleanup of phone numbers.
 */
package com.evlevex.geecar.util;

import java.text.DecimalFormat;

public class TextUtil {
    /**
     * Returns defValue for null or unparsable text, so "12" gives 12 while "1.5" or "" gives the
     * default.
     */
    public static int parseIntOr(String text, int defValue) {
        int result = defValue;
        try {
            if (text != null) {
                result = Integer.valueOf(text);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String formatDecimal(double dec) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(dec);
    }

    /**
     * Either removes a leading "+86" or removes spaces, never both. So "+86 1 2" becomes " 1 2"
     * and "1 2" becomes "12".
     */
    public static String stripCountryCode(String phone) {
        if (phone == null) {
            return "";
        } else if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        } else {
            phone = phone.replace(" ", "");
        }
        return phone;
    }
}
