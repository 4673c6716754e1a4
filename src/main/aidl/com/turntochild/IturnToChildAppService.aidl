package com.turntochild;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
