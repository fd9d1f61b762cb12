/*
 * Reminder entry whose type is compared as text, not as a number; content and url are read-only.
 */
package com.melbelor.datacollect.bean;

/**
 * 提醒：type "1" 音频，"2" 网页，"3" 引导后播放音频
 */
public class RemindBean {
    private String content;
    private String type;
    private String url;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
