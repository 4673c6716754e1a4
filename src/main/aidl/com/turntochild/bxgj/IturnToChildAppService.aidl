package com.turntochild.bxgj;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
