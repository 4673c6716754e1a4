package com.turntochild.arcm;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
