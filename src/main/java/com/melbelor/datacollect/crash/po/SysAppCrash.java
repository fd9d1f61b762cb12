/*
 * Write-only crash report: it has setters and no getters, so its values can leave only through a
 * serializer that reads fields directly, as Gson does. The creation time is carried as a
 * preformatted string, so the caller decides its format.
 */
package com.melbelor.datacollect.crash.po;

/**
 * 崩溃日志记录，以 JSON 发送
 */
public class SysAppCrash {
    private String crashInfo;
    private String remark;
    private String osCategory;
    private String osVersion;
    private String appName;
    private String phoneType;
    private String phoneModel;
    private String createPeople;
    private String createDateStr;

    public void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOsCategory(String osCategory) {
        this.osCategory = osCategory;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setCreatePeople(String createPeople) {
        this.createPeople = createPeople;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }
}
