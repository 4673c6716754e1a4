package com.turntochild.md;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
