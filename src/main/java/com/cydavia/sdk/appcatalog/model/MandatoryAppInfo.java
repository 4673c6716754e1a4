package com.cydavia.sdk.appcatalog.model;

import java.io.Serializable;

/**
 * app更新信息
 */
public class MandatoryAppInfo implements Serializable {

  /**
   * Changing this UID makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = -1250524744350228424L;
  /**
   * Defaults to 0 here, whereas BasicAppDetails starts version_psk at -1.
   */
  private int version_psk;
  private boolean mandatory;
  private boolean forced;
  private String packageName;
  private String install_uri;


  /**
   * @return the versionPsk
   */
  public int getVersioPsk() {
    // Returns version_psk, the same value set through setVersionPsk.
    return version_psk;
  }

  /**
   * @param versionPsk the versionPsk to set
   */
  public void setVersionPsk(int versionPsk) {
    this.version_psk = versionPsk;
  }

  /**
   * @return the mandatory
   */
  public boolean isMandatory() {
    return mandatory;
  }

  /**
   * @param mandatory the mandatory to set
   */
  public void setMandatory(boolean mandatory) {
    this.mandatory = mandatory;
  }

  /**
   * @return the forced
   */
  public boolean isForced() {
    return forced;
  }

  /**
   * @param forced the forced to set
   */
  public void setForced(boolean forced) {
    this.forced = forced;
  }

  /**
   * @return the packageName
   */
  public String getPackageName() {
    return packageName;
  }

  /**
   * @param packageName the packageName to set
   */
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /**
   * @return the install_uri
   */
  public String getInstallUri() {
    return install_uri;
  }

  /**
   * @param install_uri the install_uri to set
   */
  public void setInstallUri(String install_uri) {
    this.install_uri = install_uri;
  }

  @Override
  public String toString() {
    // Reads the fields directly, so the output matches the getters.
    return "MandatoryAppInfo [version_psk=" + version_psk + ", mandatory=" + mandatory + ", forced="
        + forced + ", packageName=" + packageName + ", intsall_uri=" + install_uri + "]";
  }


}
