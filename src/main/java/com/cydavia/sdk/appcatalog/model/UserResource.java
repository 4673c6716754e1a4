/*
 * Keeps a resource's name, URL, version and state as four strings. Each setter stores its value
 * unchanged, and every field is null until set.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * A resource file of an application as AppParser reads it.
 */
public class UserResource {
  private String resourceName;
  private String resourceUrl;
  private String resourceVersion;
  /**
   * Free text; no fixed set of allowed values is enforced here.
   */
  private String resourceState;

  public void setResourceName(String resourceName) {
    this.resourceName = resourceName;
  }

  public void setResourceUrl(String resourceUrl) {
    this.resourceUrl = resourceUrl;
  }

  public void setResourceVersion(String resourceVersion) {
    this.resourceVersion = resourceVersion;
  }

  public void setResourceState(String resourceState) {
    this.resourceState = resourceState;
  }
}
