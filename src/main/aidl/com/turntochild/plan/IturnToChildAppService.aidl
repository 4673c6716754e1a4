package com.turntochild.plan;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
