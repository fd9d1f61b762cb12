/*
 * Collects server addresses and external-storage paths as static values, all computed once when
 * the class is first loaded.
 */
package com.melbelor.datacollect.http;

import android.os.Environment;

import com.melbelor.datacollect.MyApplication;
import com.melbelor.datacollect.utils.DateUtils;

import java.io.File;

public class ServerConstant {

    public static final String BASE_URI = "http://www.vendor-site.example/";
    public static final String UPDATE_URI = BASE_URI + "android.html";
    public static final String BASE_URL = "http://qcd.service-host.example:9090/api/app/";
    public final static String APP_FILE_ROOT = getSDPath() + "/";
    public final static String UPLOAD_LOGS_ADDR = APP_FILE_ROOT + "crash/";
    /**
     * Resolves to the same folder as UPLOAD_LOGS_ADDR, but is built with File.separator instead of
     * the "/" appended in APP_FILE_ROOT.
     */
    public final static String UPLOAD_LOGS_ADDR_ = Environment.getExternalStorageDirectory().toString() + File.separator + "crash/";
    /**
     * Not final, and its timestamp is taken at class load, so every read returns the same file
     * name until something reassigns it.
     */
    public static String SHOT_PIC_LOC = APP_FILE_ROOT + "DCIM/Camera/AirRadio_" + DateUtils.getCurrentDateTime() + ".jpg";

    private static String getSDPath() {
        return Environment.getExternalStorageDirectory().toString();
    }

    private static String getCachePath() {
        File cachePath = MyApplication.AppContext.getExternalCacheDir();
        return cachePath.toString();
    }
}
