package com.turntochild.sxcb;

interface ITurnToChildAppService {
	void turnToChildApps(String encryptCode);
}
