package com.turntochild.ydlp;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
