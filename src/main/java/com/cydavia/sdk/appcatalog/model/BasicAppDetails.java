package com.cydavia.sdk.appcatalog.model;

/**
 * Base class for model specific information displayed about an app
 * 
 */
class BasicAppDetails implements java.io.Serializable {
  /**
   * APP_TYPE_ values as defined by server
   */
  static final int APP_TYPE_WEBAPP = 1;
  /**
   * appType starts at -1, which matches neither constant, so a new object is treated as an
   * install-URI app.
   */
  static final int APP_TYPE_MARKET_APP = 5;

  /**
   * APP_STATUS_ values defined by client for examining installation status
   */
  static final int APP_STATUS_INSTALLED = 2;

  /**
   * psk and version_psk stay at -1 until set, while appID defaults to 0.
   */
  private int psk = -1;
  private int version_psk = -1;
  private int appID;
  private int appType = -1;
  private String name;
  private String shortDescription;
  private String releaseDate;
  private String version;
  private String iconName;
  private String installUri;
  private String webAppUri;
  private String marketUri;
  private String bundleId; // 取app的包名

  public int getPsk() {
    return psk;
  }

  public void setPsk(int psk) {
    this.psk = psk;
  }

  public int getVersionPsk() {
    return version_psk;
  }

  public void setVersionPsk(int version_psk) {
    this.version_psk = version_psk;
  }

  /**
   * @return 服务端数据库中对应该app的标识ID
   */
  public int getAppID() {
    return appID;
  }

  public void setAppID(int appID) {
    this.appID = appID;
  }



  /**
   * @return app的类型，1--web app，5--market app
   */
  public int getAppType() {
    return appType;
  }

  public void setAppType(int appType) {
    this.appType = appType;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return app的描述
   */
  public String getShortDescription() {
    return shortDescription;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }

  /**
   * @return app的发布日期
   */
  public String getReleaseDate() {
    return releaseDate;
  }

  public void setReleaseDate(String releaseDate) {
    this.releaseDate = releaseDate;
  }

  /**
   * @return app的版本
   */
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * app的图标描述
   */
  public String getIconName() {
    return iconName;
  }

  public void setIconName(String iconName) {
    this.iconName = iconName;
  }

  /**
   * install link for apps that are neither web apps nor market apps
   */
  public String getInstallUri() {
    return installUri;
  }

  public void setInstallUri(String installUri) {
    this.installUri = installUri;
  }

  public String getWebAppUri() {
    return webAppUri;
  }

  public void setWebAppUri(String webAppUri) {
    this.webAppUri = webAppUri;
  }

  /**
   * market uri for a market app i.e. for google
   */
  public String getMarketUri() {
    return marketUri;
  }

  public void setMarketUri(String marketUri) {
    this.marketUri = marketUri;
  }

  public boolean isWebApp() {
    return appType == BasicAppDetails.APP_TYPE_WEBAPP;
  }

  public boolean isMarketApp() {
    return appType == BasicAppDetails.APP_TYPE_MARKET_APP;
  }

  /**
   * True only for type 1 or 5. Every other type, including the unset -1, counts as not launchable
   * by URI.
   */
  public boolean isURILaunchable() {
    return isMarketApp() || isWebApp();
  }

  /**
   * 返回app安装的链接地址
   */
  public String getActionURI() {
    // Market is checked before web, and any other type falls back to installUri. Only the URI that
    // matches the type is returned, so it is null if that one was never set, even when another URI
    // is present.
    String uri;
    if (isMarketApp()) {
      uri = getMarketUri();
    } else if (isWebApp()) {
      uri = getWebAppUri();
    } else {
      uri = getInstallUri();
    }
    return uri;
  }

  /**
   * app的包名
   * 
   * @return The identifier like 'com.google.example' for android or the bundleid for ios
   */
  public String getBundleId() {
    return bundleId;
  }

  public void setBundleId(String bundleId) {
    this.bundleId = bundleId;
  }
}
