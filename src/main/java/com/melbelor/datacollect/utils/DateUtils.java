/*
 * Formats the current moment as text; both methods use a 24-hour clock under Locale.CHINA.
 */
package com.melbelor.datacollect.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** 用于文件名：yyyyMMddHHmmss */
    public static String getCurrentDateTime() {
        // Fixed-width digits with no separators, so these names sort in time order.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
