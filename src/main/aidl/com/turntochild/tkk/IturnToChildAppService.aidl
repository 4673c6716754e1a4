package com.turntochild.tkk;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
