package com.turntochild.xqgl;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
