package com.turntochild.addpeople;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
