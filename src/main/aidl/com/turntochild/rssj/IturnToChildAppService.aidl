package com.turntochild.rssj;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
