/*
 * Holds one resource's name, version and URL as strings. Setters store them unchanged and getters
 * return them; all are null until set.
 */
package com.welretor.com.tools.xml.models;

/**
 * 应用资源信息
 */
public class ResourceModel {
    private String resName;
    /**
     * Kept as text; nothing here parses or compares versions.
     */
    private String resVersion;
    private String resUrl;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
