/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * FILE_NAME. Each getter supplies a default, so a missing key never yields null.
 */
package com.melbelor.datacollect.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的 SharedPreferences 文件
 */
public class RxSPTool {

    private static final String FILE_NAME = "datacollect";

    /**
     * Looked up by name on every call, so any Context of the app reaches the same file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a following get through this class already
        // sees the new value in memory.
        sp(context).edit().putString(key, value).apply();
    }

    /** 不存在时返回 "" */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** 不存在时返回 false */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
