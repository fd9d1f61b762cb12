/*
 * Formats a Date with fixed patterns under Locale.CHINA, in the device's default time zone.
 */
package com.melbelor.datacollect.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    private static String format(String pattern, Date date) {
        // Creates a new SimpleDateFormat per call, since that class is not safe to share across
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** yyyy-MM-dd HH:mm */
    public static String date2yMdHm(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** yyyy-MM-dd HH，末两位为小时 */
    public static String date2yMdH(Date date) {
        // Hours use a 24-hour clock, so 2 pm prints 14.
        return format("yyyy-MM-dd HH", date);
    }

    /** yyyy-MM-dd */
    public static String date2yyyyMMdd(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** yy-MM-dd */
    public static String date2yyMMdd(Date date) {
        return format("yy-MM-dd", date);
    }
}
