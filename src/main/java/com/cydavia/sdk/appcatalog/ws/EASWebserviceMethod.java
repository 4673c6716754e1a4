/*
 * Numbers the call types sent with catalog requests: CatalogRequest passes toInt() of the chosen
 * constant to SDKRequest as the call ID. Codes come from declaration order, so a constant's
 * position, not its name, fixes the number it sends.
 */
package com.cydavia.sdk.appcatalog.ws;

import com.cydavia.sdk.core.EASEWebserviceMethod;

public enum EASWebserviceMethod {
	/**
	 * Inserting, removing or reordering a constant shifts the code of every constant after it;
	 * append new constants at the end to keep existing codes.
	 */
	EASWebserviceMethodLogin, // 0
	EASWebserviceMethodAddUser, // 1
	EASWebserviceMethodAllApps, // 2
	EASWebserviceMethodAppsByCategory, // 3
	EASWebserviceMethodAppsByOrganization, // 4
	EASWebserviceMethodAppsWithSearchQuery, // 5
	EASWebserviceMethodStoreFilesForAppVersion, // 6
	EASWebserviceMethodInstallFilesForAppVersion, // 7
	EASWebserviceMethodRequestAppForDownload, // 8
	EASWebserviceMethodGetAppsMarkedForDownload, // 9
	EASWebserviceMethodGetDownloadInfo, // 10
	EASWebserviceMethodMarkDownloadComplete, // 11
	EASWebserviceMethodClearMarkedApplications, // 12
	EASWebserviceMethodCategoriesForUser, // 13
	EASWebserviceMethodScreenshotsForVersion, // 14
	EASWebserviceMethodIconForApp, // 15
	EASWebserviceMethodAppDetailsForVersion, // 16
	EASWebserviceMethodMediaForVersion, // 17
	EASWebserviceMethodGetMediaGroups, // 18
	EASWebserviceMethodGetMediaForGroup, // 19
	EASWebserviceMethodGetUpdatesForUser, // 20
	EASWebserviceMethodGetUpdateCountForUser, // 21
	EASWebserviceMethodClearQueuesForUser, // 22
	EASWebserviceMethodRegisterEnterpriseCatalog, // 23
	EASWebserviceMethodRegisterRecoedCatalog, // 24静默安装记录
	EASWebserviceMethodRegisterInstallAppCatalog, // 25安装/卸载应用记录
	EASWebserviceMethodRegisterClickOnAppCatalog, // 26点击应用记录
	EASWebserviceMethodThirdPartyLogin, // 27
	EASWebserviceMethodHasManditoryApplications, // 28
	EASWebserviceMethodALLVIDEOS, // 29视频地址
	EASEWebserviceMethodAuthenticate, // 30认证
	EASEWebserviceMethodGetApplicationEnv, // 31
	EASWebserviceMethodWSDMGetByPSK, // 32
	EASWebserviceMethodWSDMGetByFilter, // 33
	EASWebserviceMethodWSDMAdd, // 34
	EASWebserviceMethodWSDMEdit, // 35
	EASWebserviceMethodWSDMDelete, // 36
	EASWebserviceMethodFileUploadStart, // 37
	EASWebserviceMethodFileUploadChunk, // 38
	EASWebserviceMethodFileUploadComplete, // 39
	EASWebserviceMethodSettingsForAccount, // 40
	EASWebserviceMethodInstallsForUser, // 41
	EASWebserviceMethodGetMediaForUser, // 42
	EASWebserviceMethodRegisterForNotifications, // 43
	EASWebserviceMethodAppswellUrlForRating, // 44
	EASWebserviceMethodAppswellUrlForAppIdeas, // 45
	/**
	 * As the last constant, at index 46, this one sends code 47.
	 */
	EASWebserviceMethodClearRatingsCache; // 46

	// API call codes are the enum index plus one
	public int toInt() {
		// EASWebserviceMethodIconForApp, listed at index 15, yields 16; the first constant yields
		// 1, so 0 is never produced.
		return ordinal() + 1;
	}

	public static EASEWebserviceMethod fromInt(int i) {
		return EASEWebserviceMethod.values()[i - 1];
	}

}
