package com.turntochild.xpx;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
