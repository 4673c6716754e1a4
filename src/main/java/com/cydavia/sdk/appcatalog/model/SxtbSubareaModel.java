/*
 * Plain holder for an integer result and a subarea URL string, both stored as given with no
 * checks.
 */
package com.cydavia.sdk.appcatalog.model;

public class SxtbSubareaModel {
  private int result;
  private String subareaurl;

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public String getSubareaurl() {
    return subareaurl;
  }

  public void setSubareaurl(String subareaurl) {
    this.subareaurl = subareaurl;
  }


}
