/*
 * Collects nine strings of one notification through setters. Only title and htmlUrl have getters
 * here. Each value is stored exactly as passed.
 */
package com.cydavia.sdk.appcatalog.model;

/**
 * A notification as NotificationInfoParser reads it. Every field is null until set.
 */
public class NotificationDescriptor {
  private String title;
  private String content;
  private String author;
  /**
   * Kept as text exactly as received; no date parsing or format check happens here.
   */
  private String createtime;
  private String imgurl;
  /**
   * Stored as received text; nothing here validates it as a color.
   */
  private String bgcolor;
  private String linkurl;
  private String linktext;
  private String htmlUrl;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setCreatetime(String createtime) {
    this.createtime = createtime;
  }

  public void setImgurl(String imgurl) {
    this.imgurl = imgurl;
  }

  public void setBgcolor(String bgcolor) {
    this.bgcolor = bgcolor;
  }

  public void setLinkurl(String linkurl) {
    this.linkurl = linkurl;
  }

  public void setLinktext(String linktext) {
    this.linktext = linktext;
  }

  public String getHtmlUrl() {
    return htmlUrl;
  }

  public void setHtmlUrl(String htmlUrl) {
    this.htmlUrl = htmlUrl;
  }
}
