/*
 * Holds six text values, each stored by its setter unchanged and returned by its getter. Numbers
 * and times stay strings, so callers must convert them themselves.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * The catalog's own version information as SoftInfoParser reads it; every value is text.
 */
public class SoftInfo {
  private String version;
  /**
   * Text rather than a boolean; nothing here fixes which strings mean yes.
   */
  private String update;
  private String softurl;
  private String softmessage;
  /**
   * Kept as received; no time zone or format is applied here.
   */
  private String servertime;
  /**
   * Text, not a number: a caller that needs the interval must parse it, and text that is not a
   * number fails there.
   */
  private String timeinterval;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getUpdate() {
    return update;
  }

  public void setUpdate(String update) {
    this.update = update;
  }

  public String getSofturl() {
    return softurl;
  }

  public void setSofturl(String softurl) {
    this.softurl = softurl;
  }

  public String getSoftmessage() {
    return softmessage;
  }

  public void setSoftmessage(String softmessage) {
    this.softmessage = softmessage;
  }

  public String getServertime() {
    return servertime;
  }

  public void setServertime(String servertime) {
    this.servertime = servertime;
  }

  public String getTimeinterval() {
    return timeinterval;
  }

  public void setTimeinterval(String timeinterval) {
    this.timeinterval = timeinterval;
  }
}
