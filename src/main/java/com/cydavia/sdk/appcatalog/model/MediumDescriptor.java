package com.cydavia.sdk.appcatalog.model;

/**
 * A media file of an application version as MediaItemParser reads it. Numbers stay 0 and
 * strings null until set.
 */
public class MediumDescriptor {
  private int applicationID;
  private int version;
  private String path;
  private String mimeType;
  private long size;
  private String description;
  private String applicationName;
  private String iconPath;
  private String versionNumber;

  public void setApplicationID(int applicationID) {
    this.applicationID = applicationID;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  public void setVersionNumber(String versionNumber) {
    this.versionNumber = versionNumber;
  }
}
