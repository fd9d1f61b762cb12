/*
 * Validates mobile numbers with one precompiled pattern.
 */
package com.melbelor.datacollect.utils;

import java.util.regex.Pattern;

public class RegExUtil {

    /**
     * The pattern is a 1, then a digit from 3 to 9, then nine more digits, 11 in all, so a number
     * starting with 12 fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11位大陆手机号
     */
    public static boolean checkPhoneNum(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
