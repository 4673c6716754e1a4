/*
 * Enumerates the remote catalog service methods, each constant carrying the dotted method name the
 * server expects. CatalogRequest sends methodName.toString(), so the string given here is what
 * goes over the wire, not the constant's Java name. Request subclasses pair a constant with a
 * parser and with an EASWebserviceMethod call code chosen by the caller.
 */
package com.cydavia.sdk.appcatalog.ws;

/** Defines API list */
public enum CatalogMethod {
	/**
	 * Editing a string changes which server method is called, while renaming a constant does not.
	 */
	GetAllApps("com.cydavia.eas.apps.getallapplications"),
	GetCategoriesByUser("com.cydavia.eas.apps.getcategoriesbyuser"),
	GetAppsByCategory("com.cydavia.eas.apps.getapplicationsbycategory"),
	GetAppDetails("com.cydavia.eas.apps.getappdetails-iphone"),
	GetIconForApp("com.cydavia.eas.apps.geticonforapp"),
	GetMediaGroups("com.cydavia.eas.media.getmediagroups"),
	GetMediaForGroup("com.cydavia.eas.media.getmediaforgroup"),
	GetMediaForApp("com.cydavia.eas.apps.getmediafilesforappversion"),
	GetAllMediaForUser("com.cydavia.eas.media.getallmediasforuser"),
	UpdateCount("com.cydavia.eas.apps.updatecountforuser"),
	UpdatesForUser("com.cydavia.eas.apps.updatesforuser"),
	UpdatesForUserCPIC("com.cydavia.eas.apps.updatesforusercpic"),
	GetRequiredApps("com.cydavia.eas.apps.getrequiredapplications"),
	GetScreenShots("com.cydavia.eas.apps.getstorefilesforappversion"),
	Search("com.cydavia.eas.apps.search"),
	GetInstallFiles("com.cydavia.eas.apps.getinstallfilesforappversion"),
	RequestAppForDownload("com.cydavia.eas.apps.requestapplicationfordownload"),
	GetAppsForDownload("com.cydavia.eas.apps.getapplicationsfordownload"),
	MarkDownloadComplete("com.cydavia.eas.apps.markdownloadrequestcomplete"),
	RegisterEnterpriseCatalog("com.cydavia.eas.user.registerenterprisecatalog"),
	GetInstallsForUser("com.cydavia.eas.apps.installsforuser"),
	AssociateDeviceWithUser("com.cydavia.eas.user.thirdpartylogin"),
	RegisterForNotifications("com.cydavia.eas.user.notificationregistration"),
	GetAppswellRatingUrl("com.cydavia.eas.appswell.geturlappswellrating"),
	GetAppswellAppIdeasUrl("com.cydavia.eas.appswell.geturlappswellideas"),
	CpicSSoRequestValidate("com.cydavia.easesdk.authenticateserver"),
	GetApplicationEnv("com.cydavia.easesdk.getapplicationenv"),
	GetVideoPathInfoUrl("com.cydavia.easesdk.videolist"),
	GetSoftInfoUrl("com.cydavia.easesdk.deviceversion"),
	ClearRatingsCache("com.cydavia.eas.apps.clearratingcache"),
	GetMyCardInfo("com.cydavia.easesdk.getusercard"), // 我的档案的数据
	GetAppsByPackName("com.cydavia.eas.apps.getapplicationbyname"),
	
	GetReadTime("com.cydavia.easesdk.clientlog"), //上传阅读点击时间
	GetSXTBsubarea("com.cydavia.easesdk.networkchannel"),   //网上分区
	GetClickOnApp("com.cydavia.easesdk.set_click_appinfo_to_p11"), // 记录点击应用
	GetPhoneMobile("com.cydavia.easesdk.update_phone_info"),
	GetInstallAppLog("com.cydavia.easesdk.set_appupdateinfo_to_p11"), // 安装/卸载应用日志
	
	GetNotification("com.cydavia.easesdk.notice"); //获取公告和消息条数

/**
 * Wire name set once by the constructor and read only through toString.
 */
private final String value;
	
	private CatalogMethod(String value) {
		this.value = value;
	}
	
	/**
	 * Overridden so that CatalogRequest's toString call and any string concatenation yield the
	 * wire name; GetIconForApp gives com.cydavia.eas.apps.geticonforapp rather than
	 * "GetIconForApp", and name() still returns the Java identifier.
	 */
	@Override
	public String toString() {
		return value;
	}

}
