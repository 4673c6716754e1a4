package com.turntochild.llf;

interface ITurnToChildAppService {
	void turnToChildApps(String encryptCode);
}
