/*
 * Holds one string result, null until set; nothing here parses it or checks that it is JSON.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * Answer to an app install log: the server's whole "result" object as JSON text.
 */
public class InstallInfo {
  private String result;

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }
}
