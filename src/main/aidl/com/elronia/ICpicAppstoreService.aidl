package com.elronia;

interface ICpicAppstoreService {
	void returnAppstore(String encryptCode);
}
