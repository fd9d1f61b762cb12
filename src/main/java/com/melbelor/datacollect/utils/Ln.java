/*
 * Logs errors with their stack traces under one shared tag.
 */
package com.melbelor.datacollect.utils;

import android.util.Log;

public class Ln {

    private static final String TAG = "datacollect";

    public static void e(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
