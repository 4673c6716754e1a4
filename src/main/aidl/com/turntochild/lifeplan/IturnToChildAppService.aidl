package com.turntochild.lifeplan;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
