/*
 * Read-only patient profile returned after login or profile completion. Every field, the date
 * included, stays a String as received, so any parsing or formatting is left to the caller.
 */
package com.melbelor.datacollect.bean;

/**
 * 登录或完善信息后返回的患者信息
 */
public class LoginBean {
    private String id;
    private String mobile;
    private String testNumber;
    private String date;
    private String audio;
    private String registrationId;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTestNumber() {
        return testNumber;
    }

    public String getDate() {
        return date;
    }

    public String getAudio() {
        return audio;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
