package com.turntochild.wdyj;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
