/*
 * Read-only item carrying one image reference for a material entry.
 */
package com.melbelor.datacollect.bean;

/**
 * 医学资料
 */
public class KnowledgeListBean {
    private String image;

    public String getImage() {
        return image;
    }
}
