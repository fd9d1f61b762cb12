/*
 * Holds the audio value of an upload response, exposed read-only.
 */
package com.melbelor.datacollect.bean;

/**
 * 上传图片后返回的提示音频
 */
public class AudioBean {
    private String audio;

    public String getAudio() {
        return audio;
    }
}
