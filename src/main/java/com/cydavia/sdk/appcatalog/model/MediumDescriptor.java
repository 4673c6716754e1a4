/*
 * Holds one media file's numbers and strings as plain fields. The setters store exactly what they
 * receive and the getters return it. Nothing links the fields to each other or checks them.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * A media file of an application version as MediaItemParser reads it. Numbers stay 0 and
 * strings null until set.
 */
public class MediumDescriptor {
  private int applicationID;
  /**
   * This int and the text versionNumber are independent fields; the class never derives one from
   * the other.
   */
  private int version;
  private String path;
  private String mimeType;
  /**
   * A long, so a file over 2,147,483,647 bytes (the int limit) keeps its true size.
   */
  private long size;
  private String description;
  private String applicationName;
  private String iconPath;
  private String versionNumber;

  public int getApplicationID() {
    return applicationID;
  }

  public void setApplicationID(int applicationID) {
    this.applicationID = applicationID;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public String getIconPath() {
    return iconPath;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  public String getVersionNumber() {
    return versionNumber;
  }

  public void setVersionNumber(String versionNumber) {
    this.versionNumber = versionNumber;
  }
}
