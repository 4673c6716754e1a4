/*
 * Filename filter that accepts only names ending in ".txt", case-sensitive, and ignores the
 * directory.
 */
package com.cydavia.ease.appcatalog;

import java.io.File;
import java.io.FilenameFilter;

class txtFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".txt");
	}

}
