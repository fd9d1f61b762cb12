/*
 * Returns the package name of the given Context.
 */
package com.melbelor.datacollect.utils;

import android.content.Context;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
