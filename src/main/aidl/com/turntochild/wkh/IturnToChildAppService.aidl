package com.turntochild.wkh;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
