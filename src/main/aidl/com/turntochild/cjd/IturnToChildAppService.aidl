package com.turntochild.cjd;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
