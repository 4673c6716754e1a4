package com.turntochild.ydcrm;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
