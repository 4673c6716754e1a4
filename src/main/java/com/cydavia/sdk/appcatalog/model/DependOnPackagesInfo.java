package com.cydavia.sdk.appcatalog.model;

import java.util.ArrayList;
import java.util.List;

/**
 * size is stored independently and is not derived from result.size().
 */
public class DependOnPackagesInfo {

  private String appname;



  /**
   * This can differ from the number of entries in result, since nothing keeps the two in step.
   */
  private int size;

  private List<DependOnPackagesDescriptor> result;


  /**
   * @return the appname
   */
  public String getAppname() {
    return appname;
  }

  /**
   * @param appname the appname to set
   */
  public void setAppname(String appname) {
    this.appname = appname;
  }



  /**
   * @return the result
   */
  public List<DependOnPackagesDescriptor> getResult() {
    return result;
  }

  /**
   * @param result the result to set
   */
  public void setResult(List<DependOnPackagesDescriptor> result) {
    this.result = result;
  }

  /**
   * @return the size
   */
  public int getSize() {
    return size;
  }

  /**
   * @param size the size to set
   */
  public void setSize(int size) {
    this.size = size;
  }


  /**
   * Clone a DependOnPackagesInfo
   */
  public DependOnPackagesInfo cloneObj() {
    // This is a shallow copy. The list is new, so adding to or removing from it does not affect
    // the source, but the descriptor elements are shared. A null result stays null. size is copied
    // as stored, not recomputed.
    DependOnPackagesInfo clone = new DependOnPackagesInfo();
    clone.setAppname(this.getAppname());
    clone.setSize(this.getSize());
    if (this.getResult() != null) {
      List<DependOnPackagesDescriptor> newList =
          new ArrayList<DependOnPackagesDescriptor>(this.getResult());
      clone.setResult(newList);
    }

    return clone;

  }

}
