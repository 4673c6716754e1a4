package com.turntochild.i09;

interface ITurnToChildAppService {
	void turnToChildApps(String encryptCode);
}
