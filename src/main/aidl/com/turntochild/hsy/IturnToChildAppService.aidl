package com.turntochild.hsy;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
