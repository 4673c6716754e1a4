/*
 * Plain holder for one dependency's seven strings, an int psk and a boolean flag. Setters store
 * their arguments unchanged and getters return them. The strings stay null, psk stays 0 and the
 * flag stays false until set.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * An app that another app depends on, as DependOnPackages reads it. applicationsrc is the
 * download path and packagename the file name; classname holds the package the app is installed
 * under, environment its version name and versioncode its version code. isUpdate is set when an
 * older copy is installed.
 */
public class DependOnPackagesDescriptor {
  private String applicationsrc;
  private String packagename;
  private String classname;
  private String environment;
  private String applicationname;
  /**
   * Kept as text, so comparing it with an installed int version code needs parsing first, e.g.
   * "12" to 12; text that is not a number makes Integer.parseInt throw.
   */
  private String versioncode;
  /**
   * Defaults to 0 until setPsk runs.
   */
  private int psk;
  private boolean isUpdate;

  public String getApplicationsrc() {
    return applicationsrc;
  }

  public void setApplicationsrc(String applicationsrc) {
    this.applicationsrc = applicationsrc;
  }

  public String getPackagename() {
    return packagename;
  }

  public void setPackagename(String packagename) {
    this.packagename = packagename;
  }

  public String getClassname() {
    return classname;
  }

  public void setClassname(String classname) {
    this.classname = classname;
  }

  public String getEnvironment() {
    return environment;
  }

  public void setEnvironment(String environment) {
    this.environment = environment;
  }

  public String getApplicationname() {
    return applicationname;
  }

  public void setApplicationname(String applicationname) {
    this.applicationname = applicationname;
  }

  public String getVersioncode() {
    return versioncode;
  }

  public void setVersioncode(String versioncode) {
    this.versioncode = versioncode;
  }

  public int getPsk() {
    return psk;
  }

  public void setPsk(int psk) {
    this.psk = psk;
  }

  public void setIsUpdate(boolean isUpdate) {
    this.isUpdate = isUpdate;
  }
}
