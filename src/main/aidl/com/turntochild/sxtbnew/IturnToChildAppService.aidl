package com.turntochild.sxtbnew;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
