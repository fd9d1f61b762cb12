/*
 * Stand-in for Umeng's crash service (not rebuilt): keeps each custom log where a run can see it,
 * in the log and appended to umcrash_custom.log in the app's files folder.
 */
package com.umeng.umcrash;

import android.app.ActivityThread;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class UMCrash {

    public static final String LOG_FILE = "umcrash_custom.log";

    public static void generateCustomLog(String log, String type) {
        Log.i("UMCrash", type + ": " + log);
        File file = new File(ActivityThread.currentApplication().getFilesDir(), LOG_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(type + "\t" + log + "\n");
        } catch (IOException e) {
            Log.e("UMCrash", "custom log not kept", e);
        }
    }
}
