package com.cydavia.sdk.appcatalog.model;

/**
 * A media group as MediaGroupsRequest reads it. psk and count stay 0 and the strings null until set.
 */
public class MediaGroupDescriptor {
  private int psk;
  private String name;
  private String constant;
  private String description;
  private String iconPath;
  private int count;

  public void setPsk(int psk) {
    this.psk = psk;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setConstant(String constant) {
    this.constant = constant;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
