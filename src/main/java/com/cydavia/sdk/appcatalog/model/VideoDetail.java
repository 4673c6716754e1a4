/*
 * Plain holder for a video's URL, version, picture URL and name as strings, plus a long size.
 * Setters store their arguments unchanged and getters return them.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * A video or zip package as VideoDetailsParser reads it. Strings stay null and fileSize 0 until
 * set.
 */
public class VideoDetail {
  private String videoUrl;
  private String videoVersion;
  private String videoPicUrl;
  private String videoName;
  /**
   * A long, so sizes above 2,147,483,647 bytes, the int limit, fit without overflow.
   */
  private long fileSize;

  public String getVideoUrl() {
    return videoUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public String getVideoVersion() {
    return videoVersion;
  }

  public void setVideoVersion(String videoVersion) {
    this.videoVersion = videoVersion;
  }

  public String getVideoPicUrl() {
    return videoPicUrl;
  }

  public void setVideoPicUrl(String videoPicUrl) {
    this.videoPicUrl = videoPicUrl;
  }

  public String getVideoName() {
    return videoName;
  }

  public void setVideoName(String videoName) {
    this.videoName = videoName;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }
}
