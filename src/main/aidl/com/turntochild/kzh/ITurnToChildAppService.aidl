package com.turntochild.kzh;

interface ITurnToChildAppService {
	void turnToChildApps(String encryptCode);
}
