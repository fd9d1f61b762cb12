/*
 * Collects every file in the crash-log directory named by ServerConstant.UPLOAD_LOGS_ADDR_ and
 * reads each into a SysAppCrash filled with device and app details. Gson serialises each record,
 * and a Handler deletes the whole directory five seconds later. sendCrashes stores the Context in
 * a static field that initCrashInfo reads, so sendCrashes must run before anything that reaches
 * initCrashInfo. Each step catches and prints or logs its own exceptions instead of passing them
 * to the caller.
 */
package com.github.florent37.camerafragment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.melbelor.datacollect.crash.po.SysAppCrash;
import com.melbelor.datacollect.http.ServerConstant;
import com.melbelor.datacollect.utils.AppUtils;
import com.melbelor.datacollect.utils.DateUtils;
import com.melbelor.datacollect.utils.Ln;
import com.melbelor.datacollect.utils.RxSPTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class UploadCrashAction {

    /**
     * Static so the static helpers can reach it; it stays null until sendCrashes is first called.
     */
    private static Context mContext;

    /**
     * Made during class initialisation with the no-argument Handler constructor, which binds to
     * the calling thread's Looper and throws if that thread has none.
     */
    private static Handler handler = new Handler();
    /**
     * removeCallbacks(this) also cancels any later posts of this same task, so two sendCrashes
     * calls 2 seconds apart give one deletion, at 5 seconds after the first call.
     */
    private static Runnable mDeleteThread = new Runnable() {
        @Override
        public void run() {
            deleteDir(ServerConstant.UPLOAD_LOGS_ADDR_);

            handler.removeCallbacks(this);
        }
    };


    /**
     * 处理日志目录下的所有异常日志文件，5秒后删除该目录
     *
     * @param context
     */
    public static void sendCrashes(Context context) {
        // When the directory is missing or listFiles fails, files stays null and nothing is read,
        // but the deletion is still scheduled.
        try {
            mContext = context;
            File file = new File(ServerConstant.UPLOAD_LOGS_ADDR_);
            File[] files = null;
            if (file.exists()) {
                files = file.listFiles();
            }
            if (files != null) {
                for (File f : files) {
                    sendCrash(f);
                }
            }
            // 删除文件及目录
            handler.postDelayed(mDeleteThread, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 仅将日志序列化为 JSON，结果未被使用
    public static void sendCrash(File exceptionLogFile) {
        try {
            // getCrash reports read errors only through its log, so a record whose file could not
            // be read is still serialised, with whatever text was collected.
            SysAppCrash crash = getCrash(exceptionLogFile);
            Gson gson = new Gson();
            gson.toJson(crash);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the File overload this one has no try block, so an exception from Gson reaches the
     * caller.
     */
    public static void sendCrash(SysAppCrash crash) {
        Gson gson = new Gson();
        gson.toJson(crash);
    }

    /**
     * 获取异常日志内容
     */
    private static SysAppCrash getCrash(File crashFile) {
        // Device and app fields are filled before the file is read, so they are present even when
        // reading fails.
        SysAppCrash crash = new SysAppCrash();
        initCrashInfo(crash);
        FileInputStream fin = null;
        InputStreamReader inR = null;
        BufferedReader bfR = null;
        StringBuilder sb = new StringBuilder();
        try {
            fin = new FileInputStream(crashFile);
            inR = new InputStreamReader(fin);
            bfR = new BufferedReader(inR);
            String temp = "";
            // readLine drops line endings, and each line gets "\r\n" appended: a file holding
            // "a\nb" yields "a\r\nb\r\n", and an empty file yields "".
            while ((temp = bfR.readLine()) != null) {
                sb.append(temp).append("\r\n");
            }
        } catch (FileNotFoundException e) {
            Ln.e(e, "异常日志文件读取异常");
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
                if (inR != null) {
                    inR.close();
                }
                if (bfR != null) {
                    bfR.close();
                }
            } catch (IOException e) {
                Ln.e(e, "关闭流异常");
            }
            // 其他读取异常在此被忽略，返回已读取的内容
            crash.setCrashInfo(sb.toString());
            return crash;
        }
    }

    /**
     * If any call throws, the remaining setters are skipped and those fields stay unset. With SDK
     * 28 and release "9", osVersion becomes "SDK_INT: 28, VERSION.RELEASE: 9". The app name always
     * gets a trailing underscore.
     */
    public static void initCrashInfo(SysAppCrash crash) {
        try {
            crash.setRemark(getDeviceInfo());
            crash.setOsCategory(Build.MANUFACTURER);
            String osVersion = "SDK_INT: " + Build.VERSION.SDK_INT;
            osVersion += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
            crash.setOsVersion(osVersion);
            crash.setAppName(AppUtils.getPackageName(mContext) + "_");
            crash.setPhoneType(Build.MANUFACTURER);
            crash.setPhoneModel(Build.MODEL);
            crash.setCreatePeople(RxSPTool.getString(mContext, "mobile"));
            crash.setCreateDateStr(DateUtils.getCurrentTime());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds one comma-separated "key: value" line from Build constants, and VERSION_CODES.BASE is
     * written as the fixed text 1.
     */
    private static String getDeviceInfo() {
        String info = "Product: " + Build.PRODUCT;
        info += ", CPU_ABI: " + Build.CPU_ABI;
        info += ", TAGS: " + Build.TAGS;
        info += ", VERSION_CODES.BASE: 1";
        info += ", MODEL: " + Build.MODEL;
        info += ", SDK: " + Build.VERSION.SDK_INT;
        info += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
        info += ", DEVICE: " + Build.DEVICE;
        info += ", DISPLAY: " + Build.DISPLAY;
        info += ", BRAND: " + Build.BRAND;
        info += ", BOARD: " + Build.BOARD;
        info += ", FINGERPRINT: " + Build.FINGERPRINT;
        info += ", ID: " + Build.ID;
        info += ", MANUFACTURER: " + Build.MANUFACTURER;
        info += ", USER: " + Build.USER;
        return info;
    }

    //文件夹（以绝对路径）

    public static void deleteDir(String pPath) {
        // The path is taken as given and wrapped in a File; all checks happen in
        // deleteDirWihtFile.
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * Works depth first, deleting plain files, recursing into subdirectories, then deleting the
     * directory itself. A null, missing, non-directory or empty dir makes it return at once
     * without deleting anything.
     */
    public static void deleteDirWihtFile(File dir) {
        try {
            if (dir == null || !dir.exists() || !dir.isDirectory() || dir.listFiles() == null || dir.listFiles().length == 0)
                return;
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
                else if (file.isDirectory())
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
            dir.delete();// 删除目录本身
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
