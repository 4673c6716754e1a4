/*
 * Display-side model of a catalog app that adds sorting, launch, status, rating, update and
 * version fields to the inherited basic details, and answers whether the app is installed on the
 * device. Installation checks skip web and market apps, whose type makes them URI-launchable. For
 * other apps they query the device package utilities by bundle id, falling back to the stored
 * status when no context or bundle id is available. The version is kept here in lowercase and
 * shadows the base class's own version storage.
 */
package com.cydavia.sdk.appcatalog.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cydavia.sdk.core.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * App data for display purposes
 * 
 */
public class AppDescriptor extends BasicAppDetails implements Serializable {

  /**
   * BasicAppDetails is Serializable too, so a restored copy keeps its bundle id, name, app type,
   * URIs and psk as well as the fields declared here.
   */
  private static final long serialVersionUID = -2328663542479186906L;
  private int sortWeight;
  private String lowAppName;
  private String urlScheme;
  private int status;
  private boolean installable;
  private boolean mandatory;
  private boolean forced;
  private double averageRatingScore;
  private String updateStatus; // 用于描述该app是否需要升级

  // 小写的版本号，在此保存
  private String version;

  private String version_name;

  private String version_code;

  private String uri;

  /**
   * app插件网址项list
   */
  private List<UserResource> resourcelist;

  public String getVersion_name() {
    return version_name;
  }

  public void setVersion_name(String version_name) {
    this.version_name = version_name;
  }

  public String getVersion_code() {
    return version_code;
  }

  public void setVersion_code(String version_code) {
    this.version_code = version_code;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  /**
   * Leaves every field at its default: status 0, not installable, ratings 0.0, and all strings and
   * the resource list null.
   */
  public AppDescriptor() {}

  public List<UserResource> getResourcelist() {
    return resourcelist;
  }

  public void setResourcelist(List<UserResource> resourcelist) {
    this.resourcelist = resourcelist;
  }

  public String getUpdateStatus() {
    return updateStatus;
  }

  public void setUpdateStatus(String updateStatus) {
    this.updateStatus = updateStatus;
  }

  public int getSortWeight() {
    return sortWeight;
  }

  public void setSortWeight(int sortWeight) {
    this.sortWeight = sortWeight;
  }

  public String getLowercaseAppName() {
    return lowAppName;
  }

  public void setLowercaseAppName(String lowAppName) {
    this.lowAppName = lowAppName;
  }

  public String getUrlScheme() {
    return urlScheme;
  }

  public void setUrlScheme(String urlScheme) {
    this.urlScheme = urlScheme;
  }

  /**
   * 返回一个表示应用程序当前处于下载、安装等状态的值
   * 
   * @return Valid values are defined by the APP_STATUS_ values in BasicAppDetails.
   */
  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public boolean isInstallable() {
    return installable;
  }

  public void setInstallable(boolean installable) {
    this.installable = installable;
  }

  /**
   * Returns false for web and market apps without any lookup. For other apps with a context and a
   * non-empty bundle id, the device package check decides. Otherwise the stored status decides, so
   * status 2 (APP_STATUS_INSTALLED) gives true and any other value gives false.
   */
  public boolean isInstalled(Context context) {
    boolean isInstalled = false;

    if (!isURILaunchable()) {
      String pkgName = getBundleId();
      if (context == null || Utils.isEmpty(pkgName)) {
        if (status == BasicAppDetails.APP_STATUS_INSTALLED) {
          isInstalled = true;
        } else {
          isInstalled = false;
        }
      } else {
        isInstalled = com.cydavia.sdk.appcatalog.Utils.isPackageInstalled(context, pkgName);
      }
    }

    return isInstalled;
  }

  /**
   * Returns null for web and market apps, for a null context, or when Utils.isEmpty reports the
   * bundle id empty; otherwise returns the package utility's answer for the bundle id.
   */
  public PackageInfo getPackageInstalledInfo(Context context) {
    PackageInfo pkgInfo = null;

    if (!isURILaunchable()) {
      String pkgName = getBundleId();
      if (context != null && !Utils.isEmpty(pkgName)) {
        pkgInfo = com.cydavia.sdk.appcatalog.Utils.getPackageInstalledInfo(context, pkgName);
      }
    }

    return pkgInfo;
  }

  /**
   * Does the same lookup as the one-argument form, but for the given package name and without the
   * web or market app check, so it runs for any app type.
   */
  public PackageInfo getPackageInstalledInfo(Context context, String pkgName) {
    PackageInfo pkgInfo = null;
    if (context != null && !Utils.isEmpty(pkgName)) {
      pkgInfo = com.cydavia.sdk.appcatalog.Utils.getPackageInstalledInfo(context, pkgName);
    }
    return pkgInfo;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  public void setMandatory(boolean mandatory) {
    this.mandatory = mandatory;
  }

  public boolean isForced() {
    return forced;
  }

  public void setForced(boolean forced) {
    this.forced = forced;
  }

  public double getAverageRatingScore() {
    return averageRatingScore;
  }

  public void setAverageRatingScore(double averageRatingScore) {
    this.averageRatingScore = averageRatingScore;
  }

  /**
   * Reads this class's lowercase field rather than the base class's, so base-class code that calls
   * getVersion also sees the lowercase value.
   */
  @Override
  public String getVersion() {
    return version;
  }

  // 设置app版本的时候，将名称转换为小写，如A变为a
  @Override
  public void setVersion(String version) {
    // Lowercases with the default locale, so "V1.2B" becomes "v1.2b". A null argument throws
    // NullPointerException, and the base class's version field is never written.
    this.version = version.toLowerCase();
  }


  @Override
  public String toString() {
    // Lists the display fields only; version_name, version_code, uri and the resource list are
    // left out.
    return "AppDescriptor [sortWeight=" + sortWeight + ", lowAppName=" + lowAppName + ", iconName="
        + getIconName() + ", urlScheme=" + urlScheme + ", status=" + status + ", installable="
        + installable + ", bundleId=" + getBundleId() + ", mandatory=" + mandatory + ", forced="
        + forced + ", averageRatingScore=" + averageRatingScore + ", updateStatus=" + updateStatus
        + ", version=" + getVersion() + "]";
  }


}
