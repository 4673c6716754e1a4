/*
 * Holds the server's status and description as two strings, both null until set.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * Answer to a mobile number change: result is the server's "status" ("1" on success) and
 * state its "desc".
 */
public class UpdateMobilePhone {
  private String result;
  private String state;

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public void setState(String state) {
    this.state = state;
  }

  /**
   * Prints both fields and shows an unset one as null, e.g. UpdateMobilePhone [result=1,
   * state=null].
   */
  @Override
  public String toString() {
    return "UpdateMobilePhone [result=" + result + ", state=" + state + "]";
  }
}
