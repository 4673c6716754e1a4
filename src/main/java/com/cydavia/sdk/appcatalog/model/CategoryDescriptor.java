/*
 * Holds one category's int psk and four strings as plain fields. Setters store exactly what they
 * receive and getters return it, with no checks. A descriptor starts empty and is filled field by
 * field.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * An application category as CategoryParser reads it. psk stays 0 and the strings null until set.
 */
public class CategoryDescriptor {
  private int psk;
  private String name;
  /**
   * Nothing here lowercases or checks this value; it holds whatever the setter was given.
   */
  private String lowercaseCategoryName;
  private String iconName;
  private String description;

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

  public String getLowercaseCategoryName() {
    return lowercaseCategoryName;
  }

  public void setLowercaseCategoryName(String lowercaseCategoryName) {
    this.lowercaseCategoryName = lowercaseCategoryName;
  }

  public String getIconName() {
    return iconName;
  }

  public void setIconName(String iconName) {
    this.iconName = iconName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
