/*
 * Latest release info. versionCode is an int so it can be compared numerically with the installed
 * version, as DownloadAPKUtils does.
 */
package com.melbelor.datacollect.bean;

/**
 * 服务端的app最新版本信息
 */
public class VersonBean {
    private int versionCode;
    private String versionName;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
