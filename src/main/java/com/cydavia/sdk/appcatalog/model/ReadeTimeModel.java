/*
 * Holds an int result and a text message; only result has a getter.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * Answer to a read-time upload: result is 1 on success; message is the server's text.
 */
public class ReadeTimeModel {
  /**
   * Defaults to 0, so a result that was never set does not read as success (1).
   */
  private int result;
  private String message;

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
