/*
 * Describes one app by its name, package, version, install status, download URL, resource list and
 * webapp flag. Identity depends on the package name alone. equals and hashCode agree on that key.
 * So list lookups, contains and hash sets treat two models with the same package as one app, even
 * when every other field differs.
 */
package com.welretor.com.tools.xml.models;

import java.util.List;

/**
 * 应用信息。两个实例的包名相同即视为同一应用（CheckAppInfoes 按包名 indexOf 查找）。
 */
public class AppModel {
    private String appName;
    private String appPackageName;
    private String versionName;
    /** AppStatus 的名称 */
    private String installStatus;
    private String downloadUrl;
    /**
     * The same list reference is stored and returned, so changes made through the getter reach
     * this model; it is null until set.
     */
    private List<ResourceModel> resourceList;
    private boolean webapp;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public List<ResourceModel> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceModel> resourceList) {
        this.resourceList = resourceList;
    }

    public boolean isWebapp() {
        return webapp;
    }

    public void setWebapp(boolean webapp) {
        this.webapp = webapp;
    }

    @Override
    public boolean equals(Object o) {
        // Null and objects of other types are never equal; instances of subclasses can be.
        if (!(o instanceof AppModel)) {
            return false;
        }
        String other = ((AppModel) o).appPackageName;
        // Two null package names count as equal.
        return appPackageName == null ? other == null : appPackageName.equals(other);
    }

    @Override
    public int hashCode() {
        // Null maps to 0, matching equals; changing appPackageName after adding the model to a
        // hash set or map leaves it in the wrong bucket.
        return appPackageName == null ? 0 : appPackageName.hashCode();
    }
}
