package com.ralsavia.reader.billing;

/**
 * Collection point for 
 * checking times.
 */
public class CheckTimes {
	
	/**
	 * Shared mutable static; holds -1 until something assigns it.
	 */
	public static long lastCheckTime = -1;
	
}
