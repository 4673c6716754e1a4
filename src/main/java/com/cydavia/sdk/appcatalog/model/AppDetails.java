/*
 * Full detail model of a catalog app that extends the basic details with posting date, author,
 * long description, update notes, company, package size, screenshot list and average rating.
 * Callers set the fields one by one, and screenshots can only be appended. toString combines these
 * fields with the inherited identifiers and URIs for logging.
 */
package com.cydavia.sdk.appcatalog.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的详细信息
 * 
 */
public class AppDetails extends BasicAppDetails {

  /**
   * Unset strings are null, exeSize is 0 and the rating is 0.0.
   */
  private String postedDate;
  private String author;

  private String longDescription;

  private boolean allowOTA;

  private String changeDescription; // -- 更新说明描述

  private String companyName;

  private long exeSize;

  /**
   * Starts empty rather than null, so addScreen can append without a check.
   */
  private List<String> screens = new ArrayList<String>();

  /**
   * Kept apart from the rating field in AppDescriptor; the two classes do not share it.
   */
  private double averageRatingScore;

  public String getPostedDate() {
    return postedDate;
  }

  public void setPostedDate(String postedDate) {
    this.postedDate = postedDate;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getLongDescription() {
    return longDescription;
  }

  public void setLongDescription(String longDescription) {
    this.longDescription = longDescription;
  }

  /**
   * @return 判断该app是否可以进行覆盖安装
   */
  public boolean isAllowOTA() {
    return allowOTA;
  }

  public void setAllowOTA(boolean allowOTA) {
    this.allowOTA = allowOTA;
  }

  /**
   * @return 更新说明描述
   */
  public String getChangeDescription() {
    return changeDescription;
  }

  public void setChangeDescription(String changeDescription) {
    this.changeDescription = changeDescription;
  }

  /**
   * @return 返回app安装包大小
   */
  public long getExeSize() {
    return exeSize;
  }

  public void setExeSize(long exeSize) {
    this.exeSize = exeSize;
  }

  /**
   * @return 公司名称
   */
  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  /**
   * Returns the live list, so changes the caller makes show up in this object.
   */
  public List<String> getScreens() {
    return screens;
  }

  /**
   * Appends in call order, keeping duplicates and null entries as given.
   */
  public void addScreen(String screen) {
    this.screens.add(screen);
  }

  public double getAverageRatingScore() {
    return averageRatingScore;
  }

  public void setAverageRatingScore(double averageRatingScore) {
    this.averageRatingScore = averageRatingScore;
  }

  @Override
  public String toString() {
    // The version shown comes from the base class, because AppDetails does not override
    // getVersion, so it is not lowercased.
    return "AppDetails [psk=" + getPsk() + ", name=" + getName() + ", appID=" + getAppID()
        + ", postedDate=" + postedDate + ", releaseDate=" + getReleaseDate() + ", author="
        + author + ", shortDescription=" + getShortDescription() + ", longDescription="
        + longDescription + ", allowOTA=" + allowOTA + ", version=" + getVersion() + ", appType="
        + getAppType() + ", changeDescription=" + changeDescription + ", exeSize=" + exeSize
        + ", companyName=" + companyName + ", install uri=" + getInstallUri() + ", web app uri="
        + getWebAppUri() + ", market uri=" + getMarketUri() + ", bundleId=" + getBundleId()
        + ", iconName=" + getIconName() + ", screens=" + screens + ", averageRatingScore="
        + averageRatingScore + "]";
  }

}
