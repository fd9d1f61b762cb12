/*
 * Read-only record of one uploaded image: its url and a date string.
 */
package com.melbelor.datacollect.bean;

/**
 * 图片上传记录
 */
public class ImgRecordBean {
    private String url;
    private String date;

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
}
