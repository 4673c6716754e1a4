/*
 * Carries one string result through a setter and a getter; it is null until set.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * Answer to an app click log: the "status" text of the server's result.
 */
public class ClickOnApp {
  private String result;

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }
}
