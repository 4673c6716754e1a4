package com.yjz.shotCut;

interface PrepareDataService {
	void preData(String encryptCode);
}
