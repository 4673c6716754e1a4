package com.cydavia.sdk.appcatalog.model;

/**
 * An application category as CategoryParser reads it. psk stays 0 and the strings null until set.
 */
public class CategoryDescriptor {
  private int psk;
  private String name;
  private String lowercaseCategoryName;
  private String iconName;
  private String description;

  public void setPsk(int psk) {
    this.psk = psk;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLowercaseCategoryName(String lowercaseCategoryName) {
    this.lowercaseCategoryName = lowercaseCategoryName;
  }

  public void setIconName(String iconName) {
    this.iconName = iconName;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
