/*
 * Holds mutable static fields shared across the process; tips starts at 0.
 */
package com.cydavia.sdk.core.utils;

public class UtilsValue {
 
	public static String Sxtb;
	public static int    tips=0;
	
	public static String installname;
	public static String installversion;
	public static String currtenttime;
	
}
