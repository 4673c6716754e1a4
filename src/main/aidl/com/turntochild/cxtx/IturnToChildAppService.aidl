package com.turntochild.cxtx;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
