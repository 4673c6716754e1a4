package com.turntochild.sxtb;

interface IturnToChildAppService {
	void turnToChildApps(String encryptCode);
}
