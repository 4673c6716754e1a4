package com.cydavia.ease.appcatalog;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FilenameFilter;

@SuppressLint("SimpleDateFormat")
class txtFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".txt");
	}

}
