/*
 * Plain holder for a media group's int psk and count and four strings. Each setter stores its
 * argument unchecked and each getter returns it.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * A media group as MediaGroupsRequest reads it. psk and count stay 0 and the strings null until set.
 */
public class MediaGroupDescriptor {
  private int psk;
  private String name;
  private String constant;
  private String description;
  /**
   * Stored as given; nothing here resolves it against a base URL or a directory.
   */
  private String iconPath;
  /**
   * A plain int with no range check, so any value, negative included, is kept as set.
   */
  private int count;

  public int getPsk() {
    return psk;
  }

  public void setPsk(int psk) {
    this.psk = psk;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getConstant() {
    return constant;
  }

  public void setConstant(String constant) {
    this.constant = constant;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getIconPath() {
    return iconPath;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
