/*
 * Turns each file in the crash-log directory into a SysAppCrash record, serializes it with Gson
 * and passes it to UMCrash as a custom log, then deletes the directory after five seconds.
 * sendCrashes drives the flow: it calls sendCrash for each file, which builds the record through
 * getCrash and initCrashInfo, and then posts a deletion runnable on a static Handler.
 * initCrashInfo reads the static Context that sendCrashes stores, so sendCrashes must run first.
 */
package com.melbelor.datacollect.crash.action;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.umeng.umcrash.UMCrash;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.crash.po.SysAppCrash;
import com.melbelor.datacollect.http.ServerConstant;
import com.melbelor.datacollect.utils.AppUtils;
import com.melbelor.datacollect.utils.DateUtils;
import com.melbelor.datacollect.utils.Ln;
import com.melbelor.datacollect.utils.RxSPTool;
import com.melbelor.datacollect.utils.SoftUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class UploadCrashAction {

    /**
     * Set by sendCrashes and read by initCrashInfo; while it is null, mContext.getString throws,
     * the exception is caught there, and the app name, phone type, model, creator and date stay
     * unset.
     */
    private static Context mContext;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the thread
     * that first initializes this class, and the delayed deletion runs on that thread.
     */
    private static Handler handler = new Handler();
    private static Runnable mDeleteThread = new Runnable() {
        @Override
        public void run() {
            deleteDir(ServerConstant.UPLOAD_LOGS_ADDR_);
            // Removing this runnable drops any other pending posts of it, so several sendCrashes
            // calls in a row lead to a single deletion.
            handler.removeCallbacks(mDeleteThread);
        }
    };

    public static void sendCrashes(Context context) {
        try {
            mContext = context;
            File file = new File(ServerConstant.UPLOAD_LOGS_ADDR_);
            File[] files = null;
            if (file.exists()) {
                files = file.listFiles();
            }

            if (files != null) {
                for (File file2 : files) {
                    sendCrash(file2);
                }
            }
            // 5秒后删除日志目录
            handler.postDelayed(mDeleteThread, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCrash(File file) {

        try {
            SysAppCrash appCrash = getCrash(file);
            String gson = new Gson().toJson(appCrash);
            UMCrash.generateCustomLog(gson,"UmengException");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendCrash(SysAppCrash appCrash) {
        String gson = new Gson().toJson(appCrash);

    }

    private static SysAppCrash getCrash(File file) {
        SysAppCrash crash = new SysAppCrash();
        initCrashInfo(crash);
        // 读取文件的所有异常内容，作为crashinfo的值
        StringBuilder stringBuilder = new StringBuilder();

        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            String line = null;
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            while ((line = bufferedReader.readLine()) != null) {
                // Each line gets a CRLF ending, so the content "a\nb" becomes "a\r\nb\r\n"; the
                // last line gains one even if the file had none.
                stringBuilder.append(line).append("\r\n");
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged, and the method still returns a record whose crash text is
            // empty.
            Ln.e(e, "异常日志文件读取异常");
        } catch (IOException e) {
            // 读取中断时保留已读取的内容
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Ln.e(e, "关闭流异常");
            }
        }
        crash.setCrashInfo(stringBuilder.toString());

        return crash;
    }

    public static void initCrashInfo(SysAppCrash crash) {
        try {
            // 获取手机机型完整参数，手机操作系统信息
            String deviceInfo = getDeviceInfo();
            crash.setRemark(deviceInfo);
            crash.setOsCategory(Build.MANUFACTURER);
            // Yields, for example, "SDK_INT: 30, VERSION.RELEASE: 11".
            String versionInfo = "SDK_INT: " + Build.VERSION.SDK_INT;
            versionInfo += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
            crash.setOsVersion(versionInfo);
            // Joins the package name, "_", a string resource and the version name, with no
            // separator after the resource, so the parts "a.b", "v" and "1.0" give "a.b_v1.0".
            crash.setAppName(
                    AppUtils.getPackageName(mContext) + "_" + mContext.getString(R.string.ui_personcenter_about_ver)
                            + SoftUtil.getVersionName(mContext));
            crash.setPhoneType(Build.MANUFACTURER);
            crash.setPhoneModel(Build.MODEL);
            crash.setCreatePeople(RxSPTool.getString(mContext, "mobile"));
            crash.setCreateDateStr(DateUtils.getCurrentTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static String getDeviceInfo() {
        String info = "Product: " + Build.PRODUCT;
        info += ", CPU_ABI: " + Build.CPU_ABI;
        info += ", TAGS: " + Build.TAGS;
        info += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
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

    public static void deleteDir(String uriStr) {
        File file = new File(uriStr);
        deleteDirWihtFile(file);
    }

    public static void deleteDirWihtFile(File dir) {
        try {
            // Returns without deleting anything when the directory is null, absent, not a
            // directory, has no entries or cannot be listed, so an empty directory is left in
            // place.
            if (dir == null || !dir.exists() || !dir.isDirectory())
                return;

            if (dir.listFiles() == null || dir.listFiles().length == 0) {
                return;
            }

            // Files are deleted first and subdirectories recursively, so the directory is empty
            // when its own delete runs; delete results are not checked.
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
